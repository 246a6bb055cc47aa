/*
 * Draws a horizontal divider drawable under each attached child of a RecyclerView and reserves
 * room for it. getItemOffsets adds the divider's intrinsic height below every item, and onDraw
 * paints the divider into that gap through drawVertical, which subclasses override while reading
 * the same drawable through getDrawableDivider.
 */
package com.galratix.idol.view.recycler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galratix.idol.R;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

	private Drawable mDivider;

	public DividerItemDecoration(Context context) {
		// Loaded once with the context's theme; this one Drawable instance serves every row, and
		// only its bounds change before each draw.
		mDivider = ResourcesCompat.getDrawable(context.getResources(), R.drawable.shape_divider, context.getTheme());
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
		drawVertical(c, parent);
	}

	public void drawVertical(Canvas c, RecyclerView parent) {
		final int left = parent.getPaddingLeft();
		final int right = parent.getWidth() - parent.getPaddingRight();

		final int childCount = parent.getChildCount();
		for (int i = 0; i < childCount; i++) {
			final View child = parent.getChildAt(i);
			final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
			// The divider starts below the child's bottom margin and spans the parent's width
			// minus its left and right padding.
			final int top = child.getBottom() + params.bottomMargin;
			final int bottom = top + mDivider.getIntrinsicHeight();
			mDivider.setBounds(left, top, right, bottom);
			mDivider.draw(c);
		}
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
	}

	protected Drawable getDrawableDivider() {
		return mDivider;
	}
}
