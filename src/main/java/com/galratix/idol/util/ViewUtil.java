/*
 * Pixel-size helpers for layout: the theme's action bar height, the tab strip height plus a margin
 * dimension, and a banner height scaled to the screen width plus a bottom margin. Results are
 * rounded up to whole pixels.
 */
package com.galratix.idol.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

import com.galratix.idol.R;

public class ViewUtil {

    public static int getHeaderHeight(Context context) {
        TypedArray ta = context.getTheme().obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        // ceil rounds a fractional dimension up, so 56.25 becomes 57. A theme without
        // actionBarSize yields 0.
        int height = (int) Math.ceil(ta.getDimension(0, 0));
        ta.recycle();
        return height;
    }

    public static int getTabHeight(Context context) {
        int tabHeight = (int) Math.ceil(context.getResources().getDimension(R.dimen.timeline_tabs_height));
        int marginTopNegative = (int) Math.ceil(context.getResources().getDimension(R.dimen.genre_tab_negative_margin));
        return tabHeight + marginTopNegative;
    }

    /**
     * バナーの表示高さ取得
     *
     * @param context
     * @return バナーの高さ
     */
    public static int getBannerHeight(Context context) {
        float defaultHeight = context.getResources().getDimension(R.dimen.banner_default_height);
        float defaultWidth = context.getResources().getDimension(R.dimen.banner_default_width);

        // The height follows the default aspect ratio at the full display width. A 320 by 50
        // default on a 1080-pixel screen gives 168.75 before the bottom margin is added and the
        // sum is rounded up.
        Display disp = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        disp.getSize(size);

        // 画面幅に合わせた縦の高さ
        float diffHeight = defaultHeight * size.x / defaultWidth;

        float bottomMargin = context.getResources().getDimension(R.dimen.banner_bottom_margin);

        return (int) Math.ceil(diffHeight + bottomMargin);
    }
}
