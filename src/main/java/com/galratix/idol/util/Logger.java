/*
 * Logging facade in which every level method, heap and t has an empty body. Every call, including
 * the no-argument heap that forwards the default tag, does nothing, though callers still evaluate
 * their arguments.
 */
package com.galratix.idol.util;

public class Logger {

    /**
     * The default tag is used only by the no-argument heap overload.
     */
    private static final String TAG = "DmmYell_Application";

    public static final void heap() {
        heap(TAG);
    }

    public static final void v(String msg) {
    }

    public static final void d(String msg) {
    }

    public static final void i(String msg) {
    }

    public static final void w(String msg) {
    }

    public static final void e(String msg) {
    }

    public static final void v(String tag, String msg) {
    }

    public static final void d(String tag, String msg) {
    }

    public static final void i(String tag, String msg) {
    }

    public static final void w(String tag, String msg) {
    }

    public static final void e(String tag, String msg) {
    }

    public static final void heap(String tag) {
    }

    public static final void t(Exception e) {
    }

    public static final void t(Throwable t) {
    }
}
