/*
 * Divider variant that draws nothing when the adapter reports exactly three items. It also skips
 * rows whose view group holds a single child other than the update_text view. Offsets come from
 * the base class, so the space under skipped rows stays reserved.
 */
package com.galratix.idol.view.recycler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.galratix.idol.R;

public class RankingDividerItemDecoration extends DividerItemDecoration {

	private Drawable mDivider;

	public RankingDividerItemDecoration(Context context) {
		super(context);
		// DividerItemDecorationコンストラクタでセットした特典のDrawableを使う　shape_divider.xml
		mDivider = getDrawableDivider();
	}

	@Override
	public void drawVertical(Canvas c, RecyclerView parent) {

		// アイテム数が3件の場合は区切り線を描画しない
		if ( (parent.getAdapter().getItemCount()) == 3 ) {
			return;
		}

		final int left = parent.getPaddingLeft();
		final int right = parent.getWidth() - parent.getPaddingRight();

		final int childCount = parent.getChildCount();

		for (int i = 0; i < childCount; i++) {
			final View child = parent.getChildAt(i);
			// Every attached child must be a ViewGroup, or this cast throws ClassCastException.
			ViewGroup parentView = (ViewGroup) child;
			// 子Viewが1つのみで、それが更新日のTextViewでない場合は区切り線をつけない
			if( ( ( parentView ).getChildCount() == 1 ) && ( parentView.getChildAt( 0 ).getId() != R.id.update_text ) ) {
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
