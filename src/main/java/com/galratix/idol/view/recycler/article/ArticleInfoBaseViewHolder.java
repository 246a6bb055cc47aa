/*
 * Base holder for every row of the article grid. It defines the view-type codes the adapter
 * returns and the sentinel contribution ids that mark banner and loading rows. Its constructor
 * binds subclass view fields through Butter Knife, and it computes the column width used to size
 * images. Each subclass implements releaseViewResources, which the adapter calls when a row is
 * recycled.
 */
package com.galratix.idol.view.recycler.article;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.galratix.idol.R;
import com.galratix.idol.device.DeviceManager;

/**
 * 投稿記事リストのRecyclerView用ViewHolderの基底クラス
 */
public abstract class ArticleInfoBaseViewHolder extends RecyclerView.ViewHolder {

    /** 投稿記事リストの投稿記事アイテムを表すViewタイプ */
    public static final int VIEW_TYPE_ITEM = 0x1;

    /** 投稿記事リストのバナーアイテムを表すViewタイプ */
    public static final int VIEW_TYPE_BANNER = 0x2;

    /** 投稿記事リストのデータ読み込みアイテムを表すViewタイプ */
    public static final int VIEW_TYPE_CONTENT_LOADING = 0x3;

    /** 投稿記事リストのタイアップ広告アイテムを表すViewタイプ */
    public static final int VIEW_TYPE_TIEUP_AD = 0x4;

    /** 投稿記事リストの純広告アイテムを表すViewタイプ */
    public static final int VIEW_TYPE_PURE_AD = 0x5;

    /** 投稿記事リストのネイティブ広告アイテムを表すViewタイプ */
    public static final int VIEW_TYPE_NATIVE_AD = 0x6;

    /**
     * 投稿記事リストのバナーアイテムを表す投稿IDの値
     */
    public static final int CONTRIBUTION_ID_BANNER = -10000;

    /**
     * 投稿記事リストのデータローディングアイテムを表す投稿IDの値
     */
    public static final int CONTRIBUTION_ID_CONTENT_LOADING = -9999;

    /**
     * コンストラクタ<br>
     * ViewHolderは表示用Viewを引数に取る
     *
     * @param itemView 投稿記事アイテム
     */
    public ArticleInfoBaseViewHolder(View itemView) {
        // Butter Knife binding runs here, inside the super constructor and before subclass field
        // initializers, so bound subclass fields must have no initializer or it would overwrite
        // the bound value.
        super(itemView);
        // butter knifeの初期化
        ButterKnife.bind(this, itemView);
    }

    /**
     * 投稿記事のViewの幅を取得する.
     */
    protected int getArticleWidth(Context context) {
        // Half the device width, for a two-column grid.
        int deviceWidth = DeviceManager.getDeviceWidth(context) / 2;
        int padding = context.getResources().getDimensionPixelSize(R.dimen.timeline_grid_image_thumbnail_width_padding);

        // Subtracts one and a half paddings using integer division: a width of 1080 and a padding
        // of 20 give 540 - (20 + 10) = 510, and a padding of 15 subtracts 15 + 7.
        return deviceWidth - (padding + padding / 2);
    }

    /**
     * ViewHolderが保持しているView内の画像リソースを解放する
     */
    protected abstract void releaseViewResources();
}
