package com.galratix.idol.view.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.galratix.idol.event.ScrollResizeEvent;
import com.squareup.otto.Bus;

/**
 * ループスクロールするHorizontalScrollView。
 * タブ群（setChildViewGroupで渡すViewGroup）の後ろに同じタブ群をもう一度描画し、
 * 末尾の後ろに先頭が続いて見えるようにする。スクロール位置がタブ群1つ分を超えると、
 * 同じ見た目の位置へ戻す。タブ群のサイズが決まるたびにScrollResizeEventをBusに送る。
 */
public class LoopHScrollView extends HorizontalScrollView {

    private LoopContainer container;
    private Bus bus;

    public LoopHScrollView(Context context) {
        super(context);
    }

    public LoopHScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoopHScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Puts the tab strip into this view. The bus receives a ScrollResizeEvent each time the strip
     * gets a new size, so its subscriber can centre a tab once tab positions are known.
     */
    public void setChildViewGroup(LinearLayout childViewGroup, Bus bus) {
        this.bus = bus;
        removeAllViews();
        container = new LoopContainer(getContext(), childViewGroup);
        addView(container, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setHorizontalScrollBarEnabled(false);
    }

    /** Width of one strip, or 0 when looping is not possible (no strip, or narrower than this view). */
    private int getLoopWidth() {
        if (container == null) {
            return 0;
        }
        int stripWidth = container.strip.getWidth();
        return stripWidth >= getWidth() ? stripWidth : 0;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        int loopWidth = getLoopWidth();
        if (loopWidth <= 0) {
            return;
        }
        // Past one strip the copy looks the same as the strip, so jump back by one strip; at the
        // left end jump forward to the start of the copy. Neither jump lands on the other's
        // trigger.
        if (l > loopWidth) {
            scrollTo(l - loopWidth, t);
        } else if (l == 0) {
            scrollTo(loopWidth, t);
        }
    }

    private void postResizeEvent() {
        if (bus == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                bus.post(new ScrollResizeEvent());
            }
        });
    }

    /**
     * Holds the strip and draws it a second time right after itself. Touches on the copy go to
     * the strip at the same place within it.
     */
    private class LoopContainer extends LinearLayout {

        private final View strip;
        /** Offset given to the current gesture, fixed at ACTION_DOWN. */
        private float touchOffset;

        LoopContainer(Context context, View strip) {
            super(context);
            this.strip = strip;
            setOrientation(HORIZONTAL);
            setWillNotDraw(false);
            addView(strip, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            setMeasuredDimension(strip.getMeasuredWidth() * 2, getMeasuredHeight());
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            postResizeEvent();
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            super.dispatchDraw(canvas);
            int save = canvas.save();
            canvas.translate(strip.getRight(), strip.getTop());
            strip.draw(canvas);
            canvas.restoreToCount(save);
        }

        @Override
        public void onDescendantInvalidated(View child, View target) {
            super.onDescendantInvalidated(child, target);
            // The copy is drawn by this view, so it is redrawn whenever the strip changes.
            invalidate();
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                touchOffset = event.getX() >= strip.getRight() ? -strip.getWidth() : 0;
            }
            if (touchOffset == 0) {
                return super.dispatchTouchEvent(event);
            }
            event.offsetLocation(touchOffset, 0);
            boolean handled = super.dispatchTouchEvent(event);
            event.offsetLocation(-touchOffset, 0);
            return handled;
        }
    }
}
