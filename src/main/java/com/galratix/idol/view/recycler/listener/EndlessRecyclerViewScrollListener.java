package com.galratix.idol.view.recycler.listener;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * Calls onLoadMore when the last visible item comes within visibleThreshold of the end. loading
 * stays true from a request until the item count grows, so each page is requested once.
 */
public abstract class EndlessRecyclerViewScrollListener extends RecyclerView.OnScrollListener {
    // The minimum amount of items to have below your current scroll position
    // before loading more.
    private int visibleThreshold = 1;
    int totalItemCount;
    private int previousTotalItemCount = 0;
    /**
     * Starts true so no request is made before the first items arrive.
     */
    private boolean loading = true;

    private int currentPage = 1;
    private int startingPageIndex = 1;
    private boolean retry = false;

    RecyclerView.LayoutManager layoutManager;

    public EndlessRecyclerViewScrollListener(GridLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        // For a grid the threshold is multiplied by the span count, so 3 spans give 1 * 3 = 3.
        visibleThreshold = visibleThreshold * layoutManager.getSpanCount();
    }

    public EndlessRecyclerViewScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public EndlessRecyclerViewScrollListener(StaggeredGridLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        // For a staggered grid the span count is added instead, so 3 spans give 1 + 3 = 4.
        visibleThreshold = visibleThreshold + layoutManager.getSpanCount();
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            recyclerView.invalidateItemDecorations();
            if (!recyclerView.canScrollVertically(1)) {
                // A retry set through setRetry fires only when scrolling stops at the bottom edge.
                // It reloads currentPage without incrementing it.
                if (retry) {
                    retry = false;
                    onLoadMore(currentPage, totalItemCount, recyclerView);
                    this.loading = true;
                }
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        super.onScrolled(view, dx, dy);

        totalItemCount = layoutManager.getItemCount();
        int lastVisibleItemPosition = 0;
        // GridLayoutManager extends LinearLayoutManager, so it must be tested before the linear
        // branch.
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            int[] lastVisibleItemPositions = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
            lastVisibleItemPosition = getLastVisibleItem(lastVisibleItemPositions);
        } else if (layoutManager instanceof GridLayoutManager) {
            lastVisibleItemPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof LinearLayoutManager) {
            lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }

        // If the total item count has dropped below the previous one, assume the
        // list is invalidated and should be reset back to initial state
        if (totalItemCount < previousTotalItemCount) {
            this.currentPage = this.startingPageIndex;
            this.previousTotalItemCount = totalItemCount;
            // After a reset to an empty list, loading is set again, so the next increase in count
            // is treated as the first page arriving.
            if (totalItemCount == 0) {
                this.loading = true;
            }
            this.retry = false;
        }

        // If it’s still loading, we check to see if the dataset count has
        // changed, if so we conclude it has finished loading and update the current page
        // number and total item count.
        if (loading && (totalItemCount > previousTotalItemCount)) {
            loading = false;
            previousTotalItemCount = totalItemCount;
        }

        // If it isn’t currently loading, we check to see if we have breached
        // the visibleThreshold and need to reload more data.
        // If we do need to reload some more data, we execute onLoadMore to fetch the data.
        // threshold should reflect how many total columns there are too
        if (!loading && (lastVisibleItemPosition + visibleThreshold) > totalItemCount) {
            currentPage++;
            onLoadMore(currentPage, totalItemCount, view);
            loading = true;
            retry = false;
        }
    }

    /**
     * Returns the largest of the per-span positions, or 0 for an empty array.
     */
    public int getLastVisibleItem(int[] lastVisibleItemPositions) {
        int maxSize = 0;
        for (int i = 0; i < lastVisibleItemPositions.length; i++) {
            if (i == 0) {
                maxSize = lastVisibleItemPositions[i];
            }
            else if (lastVisibleItemPositions[i] > maxSize) {
                maxSize = lastVisibleItemPositions[i];
            }
        }
        return maxSize;
    }

    /**
     * 予期せず、データ要求が止まってしまった場合再度要求できるようにスクリーンの
     * パラメータを初期化する。
     */
    public void resetState() {
        this.currentPage = this.startingPageIndex;
        this.previousTotalItemCount = 0;
        this.loading = true;
        this.retry = false;
    }

    /**
     * Takes effect only on the next idle scroll state at the bottom of the list.
     */
    public void setRetry(boolean retry) {
        this.retry = retry;
    }

    /**
     * データ要求完了し更新する際に必ず呼び出す。
     * データが更新されているにも係わらず、現在のアイテムの合計をもって比較を行い、
     * 新たにデータ更新が必要なのか判断する。そのためデータが更新完了された時点にて
     * previousTotalItemCountにデータ項目をセットする必要がある。
     */
    public void adjustItemCount() {
        this.previousTotalItemCount = layoutManager.getItemCount();
    }

    /**
     * リスト初期データ要求でパラメータを初期化しても、過去の状態を保持した前に利用していた
     * layoutManagerを見つづけてしまうので、layoutManagerを更新することで、現在データの状態に整合できる。
     */
    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public abstract void onLoadMore(int page, int totalItemsCount, RecyclerView view);
}
