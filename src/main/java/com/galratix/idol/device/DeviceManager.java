/*
 * Reads screen sizes in pixels from the window manager's default display, through the injected
 * Context for instance callers or a passed Context for static ones. Nothing is cached: each call
 * asks the display again and fills a new Point or DisplayMetrics. The status bar height is read
 * from an activity's window instead, so it needs an activity.
 */
package com.galratix.idol.device;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.google.inject.Inject;

/**
 * 端末の画面サイズ等を取得する。
 * Sizes are those of the default display's usable area, in pixels.
 */
public class DeviceManager {

    @Inject
    private Context context;

    /** 画面の幅 */
    public int getDeviceWidth() {
        return getDeviceWidth(context);
    }

    /**
     * Fills a new DisplayMetrics on each call, so callers may change the returned object freely.
     */
    public DisplayMetrics getDisplayMetrics() {
        DisplayMetrics metrics = new DisplayMetrics();
        getDisplay(context).getMetrics(metrics);
        return metrics;
    }

    /** 画面の幅 */
    public static int getDeviceWidth(Context context) {
        return getDisplaySize(context).x;
    }

    /** 画面の高さ（ステータスバーを含む） */
    public static int getDisplayHeight(Context context) {
        return getDisplaySize(context).y;
    }

    /** ステータスバーの高さ: the top of the activity window's visible frame. */
    public static int getStatusBarHeight(FragmentActivity activity) {
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        return frame.top;
    }

    private static Display getDisplay(Context context) {
        // The service is cast to WindowManager, so the Context must be able to supply the window
        // service.
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return windowManager.getDefaultDisplay();
    }

    private static Point getDisplaySize(Context context) {
        Point size = new Point();
        getDisplay(context).getSize(size);
        return size;
    }
}
