/*
 * Gives items of a StaggeredGridLayoutManager left, right and bottom spacing, choosing the margins
 * from each item's span index and full-span flag.
 */
package com.galratix.idol.view.recycler;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * 各アイテムに左右と下の余白を追加するクラス
 * レイアウトが StaggeredGridLayoutManager のみ対応
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spanCount; // xカラム
    private int spacing;   // 余白

    /**
     * 余白のみ指定
     * @param spacing int 余白
     */
    public GridSpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }


    /**
     *
     * @param spanCount int xカラム数
     * @param spacing   int 余白
     */
    public GridSpacingItemDecoration(int spanCount, int spacing) {
        this.spanCount = spanCount;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // The cast requires StaggeredGridLayoutManager layout params. Full-span items keep the
        // zero sides from the super call and get only half the spacing below.
        if (((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).isFullSpan()) {
            // fullのものは下の余白だけ
            outRect.bottom = spacing/2;
        } else {
            // 左カラムはleftいっぱい、rightは間隔の半分を確保
            if (((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex() == 0) {
                outRect.left = spacing;
                outRect.right = spacing/2;

            } else {
                outRect.left = spacing/2;
                outRect.right = spacing;

            }

            // 下だけ確保
            outRect.bottom = spacing;
        }
    }
}
