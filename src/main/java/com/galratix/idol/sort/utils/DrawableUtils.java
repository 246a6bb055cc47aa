package com.galratix.idol.sort.utils;

import android.graphics.drawable.Drawable;

public class DrawableUtils {
    private static final int[] EMPTY_STATE = new int[] {};

    /**
     * Drops every state (pressed, focused, ...) from the drawable, so no state highlight stays on
     * a row after dragging. A null drawable is ignored.
     */
    public static void clearState(Drawable drawable) {
        if (drawable != null) {
            drawable.setState(EMPTY_STATE);
        }
    }
}
