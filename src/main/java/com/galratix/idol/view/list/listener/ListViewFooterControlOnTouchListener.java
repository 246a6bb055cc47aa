/*
 * Turns vertical finger movement on a view into a header offset and posts it on the bus as a
 * HeaderOffsetChangeEvent. ACTION_DOWN records the starting Y. Each ACTION_MOVE goes through
 * touchMove, which adds or removes the distance moved and keeps the hidden amount between zero and
 * the header height. Every event is still handed to the view afterwards.
 */
package com.galratix.idol.view.list.listener;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.galratix.idol.event.HeaderOffsetChangeEvent;
import com.galratix.idol.util.ViewUtil;
import com.squareup.otto.Bus;

public class ListViewFooterControlOnTouchListener implements View.OnTouchListener {

    private Bus bus;
    private int prevFlickY = 0;
    private int actionBarSize;
    /**
     * Hidden part of the header, kept within 0..actionBarSize; ACTION_DOWN resets only prevFlickY,
     * so this value carries over from one gesture to the next.
     */
    private int flickMoveSize = 0;

    public ListViewFooterControlOnTouchListener(Context context, Bus bus) {
        this.bus = bus;
        actionBarSize =  ViewUtil.getHeaderHeight(context);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                prevFlickY = (int) event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                touchMove(event);
                break;
        }
        // The view still receives every event, so the list scrolls normally and this listener only
        // observes.
        return view.onTouchEvent(event);
    }

    private void touchMove(MotionEvent event) {

        int nowFlickY = (int) event.getY();
        // The finger moving up hides more of the header. Each move adds its distance, and a single
        // move longer than the still visible part jumps straight to the full height.
        if (prevFlickY > nowFlickY) {
            if (actionBarSize > flickMoveSize) {
                int offset = prevFlickY - nowFlickY;
                // Example: actionBarSize 100 and flickMoveSize 70, a 40 pixel move up exceeds the
                // remaining 30, so flickMoveSize becomes 100 rather than 110.
                if (offset > actionBarSize - flickMoveSize) {
                    flickMoveSize = actionBarSize;
                } else {
                    flickMoveSize += offset;
                }
            } else {
                flickMoveSize = actionBarSize;
            }
            // The offset is posted negated, so a fully hidden header is sent as -actionBarSize
            // together with the full height.
            bus.post(new HeaderOffsetChangeEvent(-flickMoveSize, actionBarSize));
        } else if (prevFlickY < nowFlickY) {
            if (flickMoveSize > 0) {
                int offset = nowFlickY - prevFlickY;
                // keep the header offset from going below zero
                if (offset > flickMoveSize) {
                    flickMoveSize = 0;
                } else {
                    flickMoveSize -= offset;
                }
            } else {
                flickMoveSize = 0;
            }
            bus.post(new HeaderOffsetChangeEvent(-flickMoveSize, actionBarSize));
        }
        // Storing the current Y makes each move measure only the distance since the previous
        // event; a move with equal Y posts nothing.
        prevFlickY = nowFlickY;
    }
}
