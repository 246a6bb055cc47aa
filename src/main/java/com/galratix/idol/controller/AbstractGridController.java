/*
 * Base for two-column staggered grid screens that load more items as the user scrolls.
 * onPostBindingView configures the bound RecyclerView and attaches a scroll listener. That
 * listener's onLoadMore shows a loading item and posts updateContents(), which subclasses
 * implement to fetch the next page. Loading stops when nextPageExistFlag is ABSENCE or when the
 * list is larger than the size threshold. The article list is held only weakly, so
 * holdArticleList() builds a new one when it is missing.
 */
package com.galratix.idol.controller;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.galratix.idol.R;
import com.galratix.idol.api.entity.ArticleInfo;
import com.galratix.idol.api.type.NextPageExistFlag;
import com.galratix.idol.view.recycler.GridSpacingItemDecoration;
import com.galratix.idol.view.recycler.article.ArticleInfoAdapter;
import com.galratix.idol.view.recycler.listener.EndlessRecyclerViewScrollListener;
import com.google.inject.Inject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * RecyclerViewを使ったタイムラインやノミネート一覧等の、
 * グリッド表示コントローラのAbstractクラス
 */
public abstract class AbstractGridController extends AbstractController {

    public static final int MAX_ARTICLE_INFO_LIST_PAGE_SIZE = 20;

    protected WeakReference<ArrayList<ArticleInfo>> articleList;

    /**
     * The list that articleList holds, made anew when there is none or it was collected. The
     * caller's reference keeps it alive while it is filled.
     */
    protected ArrayList<ArticleInfo> holdArticleList() {
        ArrayList<ArticleInfo> list = articleList == null ? null : articleList.get();
        if (list == null) {
            list = new ArrayList<>();
            articleList = new WeakReference<>(list);
        }
        return list;
    }
    protected ArticleInfoAdapter adapter;
    protected EndlessRecyclerViewScrollListener scrollListener;
    protected RecyclerView recyclerView;
    protected NextPageExistFlag nextPageExistFlag;
    @Inject
    Context context;
    /**
     * Default size limit for the list; once the list is larger, onLoadMore stops requesting pages.
     * setMaxArticleInfoListSizeThreshold changes it.
     */
    private int maxArticleInfoListSizeThreshold = 15000;

    @Override
    protected void onPostBindingView() {
        // Two spans laid out vertically. The scroll listener's cast depends on this being a
        // StaggeredGridLayoutManager.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        //上部・下部の座標に触れた時のわずかなバウンスを表示させない
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        //RecyclerView の各要素間にスペースを追加（Pinterestみたく要素間のスペース設定）
        int spaceWidth = context.getResources().getDimensionPixelSize(R.dimen.timeline_grid_image_thumbnail_width_padding);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(spaceWidth));
        // Builds a new listener only the first time; on later binds, the existing listener is
        // pointed at the new layout manager.
        scrollListener = getOnScrollListenerInstance();
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.setHasFixedSize(true);
        // Attaches whatever adapter the subclass assigned before bind().
        recyclerView.setAdapter(adapter);


    }


    @Override
    protected void onPreUnbindingView() {
        // The null check covers unbinding before any view was bound. Detaching the adapter and the
        // listener releases them from the view.
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
            recyclerView.removeOnScrollListener(scrollListener);
            recyclerView.clearAnimation();
        }
    }


    protected void onPause() {
        // Marks the listener for retry only while further pages exist.
        if (nextPageExistFlag == NextPageExistFlag.PRESENCE)
            scrollListener.setRetry(true);
    }


    protected void onResume() {
    }


    protected abstract void updateContents();


    /**
     * Drops the adapter's list and the listener. With articleList set to null, holdArticleList
     * builds a fresh list on its next call.
     */
    protected void onDestroy() {
        if (adapter != null) {
            adapter.setArticleList(null);
            adapter = null;
        }

        scrollListener = null;
        articleList = null;
    }

    protected void resetRecyclerViewSettings() {

        if (recyclerView != null) {

            // A frozen RecyclerView skips layout and scrolling until it is unfrozen, which does
            // not happen in this class.
            recyclerView.setLayoutFrozen(true);
        }

        // Empties the held list, creating one first if none is held.
        holdArticleList().clear();

        if (scrollListener != null) {
            // Resets the listener's paging state so that loading starts over.
            scrollListener.resetState();
        }

    }

    protected EndlessRecyclerViewScrollListener getOnScrollListenerInstance() {

        // Returns a new listener only when none exists. Otherwise it reuses the existing listener
        // after giving it the current layout manager.
        if (scrollListener == null) {
            return new EndlessRecyclerViewScrollListener((StaggeredGridLayoutManager) recyclerView.getLayoutManager()) {

                @Override
                public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {

                    //次ページが存在しない場合は、何もしない
                    if (nextPageExistFlag == NextPageExistFlag.ABSENCE) {
                        // ABSENCE ends paging: no loading item is added and no update is made.
                        return;
                    }

                    //設定したリストの最大個数を超える場合は、何もしない（OutOfMemoryを防ぐため）
                    if (articleList != null && articleList.get().size() > maxArticleInfoListSizeThreshold) {
                        // The comparison is strictly greater. With the default of 15000, a list of
                        // 15001 stops loading while one of 15000 still loads.
                        return;
                    }


                    // 最下部のアイテムがレンダリングされたときに読み込みデータを見せるようにする
                    if (adapter.addLoadDataView(recyclerView, true)) {
                        // adjustItemCount runs only when addLoadDataView reports that it added the
                        // loading item.
                        adjustItemCount();
                    }

                    //次ページのコンテンツを更新
                    recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            // Posting to the view makes updateContents run after the current
                            // scroll callback has finished, not during it.
                            updateContents();
                        }
                    });
                }
            };
        } else {

            scrollListener.setLayoutManager(recyclerView.getLayoutManager());
            return scrollListener;
        }
    }

    protected void setMaxArticleInfoListSizeThreshold(int maxArticleInfoListSizeThreshold) {
        this.maxArticleInfoListSizeThreshold = maxArticleInfoListSizeThreshold;
    }


}
