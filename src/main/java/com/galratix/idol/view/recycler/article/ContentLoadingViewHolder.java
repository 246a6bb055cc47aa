package com.galratix.idol.view.recycler.article;

import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

/**
 * 投稿記事リストの追加読み込み中アイテムのViewHolder。
 * The row spans every column of the staggered grid, like the banner row.
 */
public class ContentLoadingViewHolder extends ArticleInfoBaseViewHolder {

    public ContentLoadingViewHolder(View itemView) {
        super(itemView);

        StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setFullSpan(true);
        itemView.setLayoutParams(params);
    }

    @Override
    protected void releaseViewResources() {
        // 画像を持たないため解放するものはない
    }
}
