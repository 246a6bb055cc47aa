/*
 * Draws the shared divider only when the list is backed by a FanClubMemberInfoAdapter that is not
 * empty, and only under children that are ViewGroups. Item offsets are inherited, so the gap below
 * each row stays reserved even where nothing is drawn.
 */
package com.galratix.idol.view.recycler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.galratix.idol.view.recycler.fanclub.FanClubMemberInfoAdapter;

public class FanClubListDividerItemDecoration extends DividerItemDecoration {

	private Drawable mDivider;

	public FanClubListDividerItemDecoration(Context context) {
		// The base class keeps its drawable private, so it is read back through getDrawableDivider
		// after the super call, and both classes hold the same instance.
		super(context);
		// DividerItemDecorationコンストラクタでセットした特典のDrawableを使う　shape_divider.xml
		mDivider = getDrawableDivider();
	}

	@Override
	public void drawVertical(Canvas c, RecyclerView parent) {

		RecyclerView.Adapter adapter = parent.getAdapter();

		// A null adapter also fails this check, so nothing is drawn before an adapter is attached.
		if (!(adapter instanceof FanClubMemberInfoAdapter)) {
			return;
		}

		// アイテムが無い場合は区切り線を描画しない
		if (((FanClubMemberInfoAdapter) adapter).isEmpty()) {
			return;
		}

		final int left = parent.getPaddingLeft();
		final int right = parent.getWidth() - parent.getPaddingRight();

		final int childCount = parent.getChildCount();
		for (int i = 0; i < childCount; i++) {
			final View child = parent.getChildAt(i);

			// ViewGroupの子にだけ区切り線を引く
			if (!(child instanceof ViewGroup)) {
				continue;
			}

			final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
			final int top = child.getBottom() + params.bottomMargin;
			final int bottom = top + mDivider.getIntrinsicHeight();
			mDivider.setBounds(left, top, right, bottom);
			mDivider.draw(c);
		}
	}
}
