/*
 * Formats a tab's TextView for one of three layouts chosen by the resize argument. Two tabs across
 * the screen get a fixed width just under half the device width, with single-line text cut off
 * with an ellipsis at the end. Three tabs get a minimum width just over a third. Any other value
 * gets only the normal tab padding.
 */
package com.galratix.idol.controller;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import com.galratix.idol.R;
import com.galratix.idol.device.DeviceManager;
import com.google.inject.Inject;

public class TabController extends AbstractController {
    public static final int TEXT_RESIZE_DIVIDED_INTO_TWO = 2;
    public static final int TEXT_RESIZE_DIVIDED_INTO_THREE = 3;
    public static final int TAB_TEXT_SIZE = 14;

    @Inject
    DeviceManager deviceManager;
    @Inject
    Context context;


    public void setTabTextLayout(TextView tv, String text, int resize) {
        tv.setText(text);
        // setTextSize with a bare number uses scaled pixels, so the size of 14 follows the user's
        // font scale.
        tv.setTextSize(TAB_TEXT_SIZE);
        tv.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);

        // Any resize value other than 2 or 3, such as 0, falls to the default branch. getDimension
        // returns pixels as a float, and the int cast drops the fraction.
        switch (resize) {
            case TEXT_RESIZE_DIVIDED_INTO_TWO:
                int padding2 = (int) context.getResources().getDimension(R.dimen.timeline_tabs_resize_padding);
                tv.setPadding(padding2, 0, padding2, 0);
                tv.setWidth(getTextMinimumTwoSplitWidth());
                tv.setSingleLine(true);
                tv.setEllipsize(TextUtils.TruncateAt.END);
                break;
            case TEXT_RESIZE_DIVIDED_INTO_THREE:
                int padding3 = (int) context.getResources().getDimension(R.dimen.timeline_tabs_resize_padding);
                tv.setPadding(padding3, 0, padding3, 0);
                tv.setMinWidth(getTextMinimumThreeSplitWidth());
                break;
            default:
                int padding = (int) context.getResources().getDimension(R.dimen.timeline_tabs_padding);
                tv.setPadding(padding, 0, padding, 0);
                break;
        }
    }

    public int getTextMinimumTwoSplitWidth() {
        // With a device width of 1080 and a density of 2.625, ceil gives 3. The two-split width is
        // then 540 - 3 = 537, and the three-split minimum is 360 + 3 = 363.
        return getDeviceWidth(context) / 2 - (int) Math.ceil(deviceManager.getDisplayMetrics().density);
    }

    public int getTextMinimumThreeSplitWidth() {
        return getDeviceWidth(context) / 3 + (int) Math.ceil(deviceManager.getDisplayMetrics().density);
    }

    @Override
    protected void onPostBindingView() {

    }

    @Override
    protected void onPreUnbindingView() {

    }
}
