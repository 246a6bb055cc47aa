/*
 * Shows locale-formatted level and max-love numbers in the level-up dialog and posts CloseEvent on
 * the bus when close is clicked; the TextViews must be bound before either setter runs.
 */
package com.galratix.idol.controller;

import android.widget.TextView;

import com.galratix.idol.event.CloseEvent;
import com.google.inject.Inject;
import com.squareup.otto.Bus;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * レべルアップダイアログController
 */
public class LeveUpController extends AbstractController {

    @Inject
    Bus bus;

    TextView userLevel;

    TextView maxLove;

    /**
     * ユーザレベル
     *
     * @param level
     */
    public void setUserLevel(String level) {
        // The level arrives as text and is parsed first, so a non-numeric value throws
        // NumberFormatException. Example: "12345" shows as 12,345 in an English locale.
        this.userLevel.setText(NumberFormat.getNumberInstance(Locale.getDefault()).format(Integer.parseInt(level)));
    }

    /**
     * 最大 LOVE 数
     *
     * @param goodNumber
     */
    public void setMaxLove(int goodNumber) {
        this.maxLove.setText(NumberFormat.getNumberInstance(Locale.getDefault()).format(goodNumber));
    }

    void onCloseClick() {
       // Closing is left to whoever subscribes to CloseEvent.
       bus.post(new CloseEvent());
    }

    @Override
    protected void onPreUnbindingView() {
    }

    @Override
    protected void onPostBindingView() {
    }

}
