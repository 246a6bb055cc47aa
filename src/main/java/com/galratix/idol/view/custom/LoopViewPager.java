/*
 * A ViewPager whose pages wrap around: the caller's adapter is wrapped in a
 * LoopPagerAdapterWrapper, and positions are translated between the wrapper's inner positions and
 * the caller's real positions in both directions. An inner listener, registered once in init,
 * receives the superclass's page events, converts them and forwards them to the listener the
 * caller set. Touch paging can be locked as in IcsViewPager.
 */
package com.galratix.idol.view.custom;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ループ可能なViewPager
 */
public class LoopViewPager extends ViewPager {
    private static final boolean DEFAULT_BOUNDARY_CASHING = false;
    /**
     * The caller's listener, fed translated positions by the inner listener instead of being
     * registered with the superclass.
     */
    ViewPager.OnPageChangeListener mOuterPageChangeListener;
    private LoopPagerAdapterWrapper mAdapter;
    private boolean mBoundaryCaching = DEFAULT_BOUNDARY_CASHING;
    private boolean mIsSwipeLock = false;
    private OnPageChangeListener onPageChangeListener = new OnPageChangeListener() {
        private float mPreviousOffset = -1;
        private float mPreviousPosition = -1;

        @Override
        public void onPageSelected(final int position) {
            int realPosition = mAdapter.toRealPosition(position);
            // Repeated selections of the same real page are forwarded once; the start value -1
            // lets the first selection through.
            if (mPreviousPosition != realPosition) {
                mPreviousPosition = realPosition;
                if (mOuterPageChangeListener != null) {
                    mOuterPageChangeListener.onPageSelected(realPosition);
                }
            }
        }

        @Override
        public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
            int realPosition = position;
            if (mAdapter != null) {
                realPosition = mAdapter.toRealPosition(position);
                // When scrolling has rested at offset 0 on two calls in a row, at inner position 0
                // or at the last inner position, the pager jumps without animation to the same
                // real page, which setCurrentItem maps back through toInnerPosition.
                final boolean isFirstLoop = positionOffset == 0 && mPreviousOffset == 0 && (position == 0 || position == mAdapter.getCount() - 1);
                if (isFirstLoop) {
                    setCurrentItem(realPosition, false);
                }
            }

            mPreviousOffset = positionOffset;
            if (mOuterPageChangeListener != null) {
                // On the last real page the offset is reported as 0, and past halfway the page is
                // reported as 0: with 3 real pages, position 2 at offset 0.7 forwards (0, 0, 0),
                // and at 0.3 it forwards (2, 0, 0).
                if (mAdapter == null || realPosition != mAdapter.getRealCount() - 1) {
                    mOuterPageChangeListener.onPageScrolled(realPosition, positionOffset, positionOffsetPixels);
                } else {
                    if (positionOffset > .5) {
                        mOuterPageChangeListener.onPageScrolled(0, 0, 0);
                    } else {
                        mOuterPageChangeListener.onPageScrolled(realPosition, 0, 0);
                    }
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(final int state) {
            if (mOuterPageChangeListener != null) {
                mOuterPageChangeListener.onPageScrollStateChanged(state);
            }
        }
    };

    public LoopViewPager(final Context context) {
        super(context);
        init();
    }

    public LoopViewPager(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Maps an inner position to a real one by shifting down one and wrapping: with count 5, inner
     * 0 gives 4, inner 1 gives 0 and inner 6 gives 0.
     */
    public static int toRealPosition(final int position, final int count) {
        int realPosition = position - 1;
        if (realPosition < 0) {
            realPosition += count;
        } else {
            realPosition = realPosition % count;
        }
        return realPosition;
    }

    public void setBoundaryCaching(final boolean flag) {
        // The flag is kept so that an adapter set later receives the same setting.
        mBoundaryCaching = flag;
        if (mAdapter != null) {
            mAdapter.setBoundaryCaching(flag);
        }
    }

    @Override
    public void setAdapter(final PagerAdapter adapter) {
        if (adapter == null) {
            mAdapter = null;
            super.setAdapter(null);
        } else {
            // The wrapper gets the caching flag before the superclass sees it, and the pager then
            // starts on real page 0 without animation.
            mAdapter = new LoopPagerAdapterWrapper(adapter);
            mAdapter.setBoundaryCaching(mBoundaryCaching);
            super.setAdapter(mAdapter);
            setCurrentItem(0, false);
        }
    }

    @Override
    public PagerAdapter getAdapter() {
        // Returns the caller's adapter rather than the wrapper.
        return mAdapter != null ? mAdapter.getRealAdapter() : mAdapter;
    }

    @Override
    public int getCurrentItem() {
        return mAdapter != null ? mAdapter.toRealPosition(super.getCurrentItem()) : 0;
    }

    @Override
    public void setCurrentItem(final int item, final boolean smoothScroll) {
        super.setCurrentItem(mAdapter.toInnerPosition(item), smoothScroll);
    }

    @Override
    public void setCurrentItem(final int item) {
        // Asking for the page already shown does nothing; any other page is scrolled to smoothly.
        if (getCurrentItem() != item) {
            setCurrentItem(item, true);
        }
    }

    @Override
    public void setOnPageChangeListener(final ViewPager.OnPageChangeListener listener) {
        // The listener is stored instead of being passed to the superclass, so the inner listener
        // stays registered there.
        mOuterPageChangeListener = listener;
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        if (mIsSwipeLock) {
            return false;
        } else {
            return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent event) {
        if (mIsSwipeLock) {
            return false;
        } else {
            return super.onInterceptTouchEvent(event);
        }
    }

    /**
     * スワイプロックの設定
     * @param value ロック状態
     */
    public void setSwipeLock(final boolean value) {
        mIsSwipeLock = value;
    }

    private void init() {
        // Calls the superclass directly, because the override would only store the listener.
        super.setOnPageChangeListener(onPageChangeListener);
    }

}
