package com.galratix.idol.view.recycler.fanclub;

import android.view.View;

/**
 * ファンクラブメンバー一覧の追加読み込み中アイテムのViewHolder。The row only shows the loading view.
 */
public class ContentLoadingViewHolder extends FanClubMemberInfoBaseViewHolder {

    public ContentLoadingViewHolder(View itemView) {
        super(itemView);
    }
}
