/*
 * Sits between a ViewPager and a real PagerAdapter, reports two more pages than the real adapter
 * has, and translates each inner position before passing a call on. Page creation, destruction and
 * the primary item go through toAdapterPosition, titles and widths through toRealPosition, and
 * state, update and view-matching calls pass straight through. With boundary caching on, pages
 * destroyed at boundary positions are parked in mToDestroy and handed back by the next
 * instantiateItem for that position.
 */
package com.galratix.idol.view.custom;

import android.os.Parcelable;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * LoopViewPager用のアダプタ。
 * 実ページの前後に1ページずつ加え（先頭に最終ページ、末尾に先頭ページ）、端からの連続スクロールを可能にする。
 * With 3 real pages the inner positions 0..4 show real pages 2, 0, 1, 2, 0.
 * Fragment adapters get the inner position, so each inner page has its own fragment (their getItem
 * converts it with LoopViewPager.toRealPosition); any other adapter gets the real position.
 */
public class LoopPagerAdapterWrapper extends PagerAdapter {

    private final PagerAdapter mAdapter;

    /** 境界ページ（先頭・末尾の追加ページ）を破棄せずに保持する */
    private boolean mBoundaryCaching;

    /**
     * Parked pages keyed by inner position; filled only by destroyItem while boundary caching is
     * on, emptied by instantiateItem or notifyDataSetChanged.
     */
    private SparseArray<Object> mToDestroy = new SparseArray<Object>();

    public LoopPagerAdapterWrapper(PagerAdapter adapter) {
        this.mAdapter = adapter;
    }

    public void setBoundaryCaching(boolean flag) {
        mBoundaryCaching = flag;
    }

    @Override
    public void notifyDataSetChanged() {
        // A fresh map drops parked pages without passing them to the real adapter's destroyItem,
        // so the next instantiateItem at those positions asks the real adapter again.
        mToDestroy = new SparseArray<Object>();
        super.notifyDataSetChanged();
    }

    public int toRealPosition(int position) {
        int realCount = getRealCount();
        // With no real pages, 0 is returned instead of calling LoopViewPager.toRealPosition with a
        // count of 0.
        if (realCount == 0) {
            return 0;
        }
        return LoopViewPager.toRealPosition(position, realCount);
    }

    /**
     * Inner position 0 holds the copy of the last page, so real position 2 is inner position 3.
     */
    public int toInnerPosition(int realPosition) {
        return realPosition + 1;
    }

    private int getRealFirstPosition() {
        return 1;
    }

    private int getRealLastPosition() {
        return getRealFirstPosition() + getRealCount() - 1;
    }

    @Override
    public int getCount() {
        int realCount = getRealCount();
        // One extra page at each end; an empty real adapter gives 0, so the pager shows nothing
        // instead of two extra pages.
        return realCount == 0 ? 0 : realCount + 2;
    }

    public int getRealCount() {
        return mAdapter.getCount();
    }

    public PagerAdapter getRealAdapter() {
        return mAdapter;
    }

    /** The position handed to the real adapter for an inner position. */
    private int toAdapterPosition(int position) {
        // Fragment adapters get the inner position unchanged, so with 3 real pages inner positions
        // 0 and 3, both real page 2, don't share a fragment.
        if (mAdapter instanceof FragmentPagerAdapter || mAdapter instanceof FragmentStatePagerAdapter) {
            return position;
        }
        return toRealPosition(position);
    }

    private boolean isBoundary(int position) {
        int realFirst = getRealFirstPosition();
        int realLast = getRealLastPosition();
        // True for the extra page at each end and for the real page next to it: with 3 real pages,
        // inner positions 0, 1, 3 and 4, leaving only 2.
        return position == realFirst - 1 || position == realFirst
                || position == realLast || position == realLast + 1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (mBoundaryCaching) {
            Object cached = mToDestroy.get(position);
            if (cached != null) {
                mToDestroy.remove(position);
                return cached;
            }
        }
        return mAdapter.instantiateItem(container, toAdapterPosition(position));
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (mBoundaryCaching && isBoundary(position)) {
            // Kept for the next instantiateItem of the same position.
            mToDestroy.put(position, object);
        } else {
            // Same translation as instantiateItem, so the real adapter gets back the position it
            // created this object for.
            mAdapter.destroyItem(container, toAdapterPosition(position), object);
        }
    }

    @Override
    public void startUpdate(ViewGroup container) {
        mAdapter.startUpdate(container);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        mAdapter.finishUpdate(container);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return mAdapter.isViewFromObject(view, object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        mAdapter.setPrimaryItem(container, toAdapterPosition(position), object);
    }

    @Override
    public int getItemPosition(Object object) {
        return mAdapter.getItemPosition(object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Always the real position, even for fragment adapters, so both copies of a page get the
        // same title and width.
        return mAdapter.getPageTitle(toRealPosition(position));
    }

    @Override
    public float getPageWidth(int position) {
        return mAdapter.getPageWidth(toRealPosition(position));
    }

    @Override
    public Parcelable saveState() {
        return mAdapter.saveState();
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        mAdapter.restoreState(state, loader);
    }
}
