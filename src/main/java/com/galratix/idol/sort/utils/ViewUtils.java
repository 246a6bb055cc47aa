/*
 * Checks whether a point in the parent's coordinates falls inside a view's laid-out box, shifted
 * by its current translation, with edges counted as inside.
 */
package com.galratix.idol.sort.utils;

import android.support.v4.view.ViewCompat;
import android.view.View;

public class ViewUtils {
    public static boolean hitTest(View v, int x, int y) {
        // Adding 0.5 before truncating rounds a positive translation, so 2.6 becomes 3.
        final int tx = (int) (ViewCompat.getTranslationX(v) + 0.5f);
        final int ty = (int) (ViewCompat.getTranslationY(v) + 0.5f);
        final int left = v.getLeft() + tx;
        final int right = v.getRight() + tx;
        final int top = v.getTop() + ty;
        final int bottom = v.getBottom() + ty;

        return (x >= left) && (x <= right) && (y >= top) && (y <= bottom);
    }
}
