/*
 * Shows the user's possession charge from LoveInfoManager as a locale-formatted number and turns
 * the dialog's buttons into bus events. Confirming posts HandingOverPointCheckEvent, while the no
 * and close buttons both post CloseEvent. The view fields and click methods are wired by the
 * matching view binding.
 */
package com.galratix.idol.controller.Settings;

import android.widget.Button;
import android.widget.TextView;

import com.galratix.idol.controller.AbstractController;
import com.galratix.idol.event.CloseEvent;
import com.galratix.idol.event.HandingOverPointCheckEvent;
import com.galratix.idol.yell.LoveInfoManager;
import com.google.inject.Inject;
import com.squareup.otto.Bus;

import java.text.NumberFormat;
import java.util.Locale;

public class SettingHandingOverPointCheckController extends AbstractController {

    @Inject
    Bus bus;

    @Inject
    LoveInfoManager loveInfoManager;

    TextView charge_point;

    Button buttonYellRecovery;

    Button buttonBuyPoint;

    @Override
    protected void onPostBindingView() {
        updateViews();
    }


    @Override
    protected void onPreUnbindingView() {

    }


    public void updateViews() {
        // Uses the default locale's grouping, e.g. 12345 shows as "12,345" under an English
        // locale.
        final NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.getDefault());
        final int possessionDiasCharge = loveInfoManager.getPossessionDiasCharge();
        charge_point.setText(numberFormat.format(possessionDiasCharge));
    }

    /**
     * 閉じる
     */
    void onCloseClick() {
        bus.post(new CloseEvent());
    }

    void onHandingOverClick() {
        // Both buttons are disabled before posting so a second tap cannot post the event again;
        // nothing in this class enables them again.
        setBtnEnable(false);
        bus.post(new HandingOverPointCheckEvent());
    }

    void onNoClick() {
        bus.post(new CloseEvent());
    }

    /**
     * ボタン押下による二重送信防止
     */
    private void setBtnEnable(boolean isEnable) {
        buttonYellRecovery.setEnabled(isEnable);
        buttonBuyPoint.setEnabled(isEnable);
    }
}
