/*
 * A ViewPager whose touch paging can be switched off: while the lock flag is set, both touch
 * handlers return false, so it neither intercepts nor consumes gestures.
 */
package com.galratix.idol.view.custom;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * スワイプをロックできるViewPager
 */
public class IcsViewPager extends ViewPager {
    private boolean mIsSwipeLock = false;

    public IcsViewPager(final Context context) {
        super(context);
    }

    public IcsViewPager(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // Returning false leaves the event to other views; page changes made from code are not
        // affected.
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
        // Takes effect from the next touch event.
        mIsSwipeLock = value;
    }
}
