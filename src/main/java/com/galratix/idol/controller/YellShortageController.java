/*
 * Shows the dialog that lets a user spend free and paid dias to recover yell (love) when they run
 * short, and also offers point purchase and a reward ad. updateViews reads the holdings from
 * LoveInfoManager and works out how many loves can be recovered, then fills in the labels and the
 * button states. The recovery button asks for confirmation in a dialog, splits the cost between
 * the free and paid dia pools, and sends an exchange request; its result updates LoveInfoManager
 * and TimeManager and is announced on the event bus. The paired reward controller must be set
 * before the view is bound, because updateViews and setBtnEnable both call it. The bus is
 * registered in onResume and unregistered in onDismiss or when point purchase starts.
 */
package com.galratix.idol.controller;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galratix.idol.R;
import com.galratix.idol.api.apis.MypageApis;
import com.galratix.idol.api.request.mypage.ExchangeDiaRequest;
import com.galratix.idol.api.result.common.GetAppInfoResult;
import com.galratix.idol.api.result.mypage.ExchangeDiaResult;
import com.galratix.idol.api.type.YMDDateTime;
import com.galratix.idol.error.handler.ApiCommonErrorHandler;
import com.galratix.idol.event.BuyPointEvent;
import com.galratix.idol.event.CloseEvent;
import com.galratix.idol.event.ExchangeDiaCompleteEvent;
import com.galratix.idol.progress.ProgressManager;
import com.galratix.idol.store.AppInfoStore;
import com.galratix.idol.subscription.SubscriptionController;
import com.galratix.idol.yell.LoveInfoManager;
import com.galratix.idol.yell.TimeManager;
import com.google.inject.Inject;
import com.squareup.otto.Bus;

import java.text.NumberFormat;
import java.util.Locale;

import org.joda.time.DateTime;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

public class YellShortageController extends AbstractController {
    @Inject
    FragmentActivity activity;
    @Inject
    Bus bus;
    @Inject
    AppInfoStore appInfoStore;

    TextView possessionPoint;
    TextView possessionPoint2;
    TextView yellLevel;
    Button buttonYellRecovery;
    Button buttonBuyPoint;
    LinearLayout shortageMessagesArea;

    @Inject
    MypageApis mypageApis;
    @Inject
    private ApiCommonErrorHandler commonErrorHandler;
    @Inject
    private SubscriptionController subscriptionController;
    @Inject
    private TimeManager timeManager;
    @Inject
    LoveInfoManager loveInfoManager;
    @Inject
    private ProgressManager progressManager;

    private YellShortageRewardController rewardController;

    /**
     * Number of dias that buy one love; updateViews refreshes it from LoveInfoManager, and
     * recoveryYell divides by it when it builds the request.
     */
    int loveExchangeValue;
    int possessionDiasFree;
    int possessionDiasCharge;
    /**
     * Loves chosen in updateViews, then reused by recoveryYell, so the request matches the amounts
     * the user was shown.
     */
    private int yellRecover;

    @Override
    protected void onPreUnbindingView() {

    }

    @Override
    protected void onPostBindingView() {
        // Runs after the view fields are bound, so rewardController must already be set or the
        // call at the top of updateViews fails.
        updateViews();
    }

    public void setYellShortageRewardController(YellShortageRewardController yellShortageRewardController) {
        rewardController = yellShortageRewardController;
    }

    public void onResume() {
        bus.register(this);
        // Re-enables the buttons, which may have stayed disabled when a pause cut off an exchange
        // request or the confirm dialog.
        setBtnEnable(true);
    }

    public void onPause() {
        progressManager.hide();
        // Pausing ends the takeUntil in doExchangeDia, so an in-flight exchange stops being
        // observed and its result callbacks do not run.
        subscriptionController.pause();
    }

    public void onDismiss() {
        bus.unregister(this);
    }

    public void updateViews() {
        rewardController.setRewardButtonDisplay();

        loveInfoManager.getPossessionLoves();
        possessionDiasFree = loveInfoManager.getPossessionDiasFree();
        possessionDiasCharge = loveInfoManager.getPossessionDiasCharge();
        int possessionDiasSum = possessionDiasFree + possessionDiasCharge;
        loveInfoManager.getLoveLevelValue();
        loveExchangeValue = loveInfoManager.getLoveExchangeValue();

        possessionPoint.setText("" + NumberFormat.getNumberInstance(Locale.getDefault()).format(possessionDiasSum));

        // Each pool is checked on its own: if neither the free nor the paid pool alone covers one
        // exchange, nothing can be recovered, even when their sum could.
        if (possessionDiasCharge < loveExchangeValue && possessionDiasFree < loveExchangeValue) {
            yellRecover = 0;
        } else {
            // Each pool is divided separately and the remainders are dropped, as recoveryYell
            // spends them. With free 25, paid 12 and exchange value 10, this gives 2 + 1 = 3
            // loves. With 15 and 15 it gives 2, not 3.
            int diaPlusFreeAndCharge = (possessionDiasFree / loveExchangeValue) + (possessionDiasCharge / loveExchangeValue);
            yellRecover = getYellRecover(
                    diaPlusFreeAndCharge,
                    loveInfoManager.getNextLvupLoves(),
                    loveInfoManager.getLoveMaxValue(),
                    loveInfoManager.getPossessionLoves()
            );
        }
        // Dia cost shown to the user; with 3 loves at 10 dias each, this is 30.
        int pointRecover = yellRecover * loveExchangeValue;
        yellLevel.setText(String.format(activity.getResources().getString(R.string.shortage_love_level_value), NumberFormat.getNumberInstance(Locale.getDefault()).format(yellRecover)));
        possessionPoint2.setText(String.format(activity.getResources().getString(R.string.shortage_possession_point2), NumberFormat.getNumberInstance(Locale.getDefault()).format(pointRecover)));
        buttonYellRecovery.setText(String.format(activity.getResources().getString(R.string.shortage_button_yell_recovery), NumberFormat.getNumberInstance(Locale.getDefault()).format(yellRecover), NumberFormat.getNumberInstance(Locale.getDefault()).format(pointRecover)));

        if (possessionDiasFree < loveExchangeValue && possessionDiasCharge < loveExchangeValue) {
            buttonYellRecovery.setEnabled(false);
            buttonYellRecovery.getBackground().setAlpha(120);
            shortageMessagesArea.setVisibility(View.INVISIBLE);
        } else {
            if (yellRecover <= 0) {
                buttonYellRecovery.setEnabled(false);
                buttonYellRecovery.getBackground().setAlpha(120);
                shortageMessagesArea.setVisibility(View.VISIBLE);
            } else {
                buttonYellRecovery.setEnabled(true);
                buttonYellRecovery.getBackground().setAlpha(255);
                shortageMessagesArea.setVisibility(View.VISIBLE);
            }
        }
        // Keeps the formatted label in its own case instead of the button's default all-caps
        // style.
        buttonYellRecovery.setAllCaps(false);
    }

    /**
     * Caps the affordable loves by the room left to the next level and the room left to the
     * maximum, and never returns less than 0. Example: dias 3, next level 5, max 10, held 4 gives
     * min(3, 1, 6) = 1.
     */
    private int getYellRecover(int dias, int lvLoves, int loveMaxValue, int possesionLoves) {
        int yellRecoverRest = lvLoves - possesionLoves;
        int yellRecoverMax = loveMaxValue - possesionLoves;
        int yellRecover = dias;
        yellRecover = Math.min(yellRecover, yellRecoverRest);
        yellRecover = Math.min(yellRecover, yellRecoverMax);
        if (yellRecover < 0) {
            yellRecover = 0;
        }
        return yellRecover;
    }

    void onCloseClick() {
        // Closing is left to whoever listens for CloseEvent on the bus.
        bus.post(new CloseEvent());
    }

    /**
     * Buttons are disabled before the dialog opens so repeated taps cannot stack dialogs. Only
     * Cancel or the back key re-enables them here; OK leaves them disabled for the request.
     */
    void onYellRecoveryClick() {
        setBtnEnable(false);
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity, android.R.style.Theme_Holo_Light_Dialog);
        builder.setMessage(activity.getString(R.string.shortage_yell_recovery_confirm_message));
        builder.setNegativeButton(activity.getString(R.string.dialog_cancel_btn), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                setBtnEnable(true);
            }
        });
        builder.setPositiveButton(activity.getString(R.string.dialog_ok_btn), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // On OK the buttons stay disabled; only the error path of doExchangeDia or a later
                // onResume enables them again.
                recoveryYell();
            }
        });
        final AlertDialog dialog = builder.create();
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                setBtnEnable(true);
            }
        });
        // Taps outside the dialog do nothing, so only Cancel or the back key (through onCancel)
        // re-enables the buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
    }

    private void recoveryYell() {
        // Free dias are used first and each pool is rounded down to whole exchanges. Example: 3
        // loves at 10 with free 25 and paid 12: need 30, free 25 becomes 2 loves and 20 dias, paid
        // min(10, 12) = 10 becomes 1 love and 10 dias.
        int needPoint = yellRecover * loveExchangeValue;
        int useDiasFree = Math.min(needPoint, possessionDiasFree);
        int loveAcquireFree = useDiasFree / loveExchangeValue;
        useDiasFree = (useDiasFree - (useDiasFree % loveExchangeValue));

        // The paid pool covers only what the rounded free amount left uncovered, capped at the
        // paid dias held.
        int useDiasCharge = needPoint - useDiasFree;
        useDiasCharge = Math.min(useDiasCharge, possessionDiasCharge);
        int loveAcquireCharge = useDiasCharge / loveExchangeValue;
        useDiasCharge = (useDiasCharge - (useDiasCharge % loveExchangeValue));

        doExchangeDia(loveAcquireFree, loveAcquireCharge, useDiasFree, useDiasCharge);
    }

    void onBuyPointClick() {
        setBtnEnable(false);
        bus.post(new BuyPointEvent());
        // Both this controller and the reward controller stop getting bus events while the
        // purchase flow runs; onResume registers this one again.
        rewardController.unregisterBus();
        bus.unregister(this);
    }


    private void doExchangeDia(int loveAcquireFree, int loveAcquireCharge, int useDiasFree, int useDiasCharge) {
        ExchangeDiaRequest request = new ExchangeDiaRequest();

        request.setKey("YOUR_EXCHANGE_DIA_KEY");
        // Member id and app id are set only when cached app info exists; the app id also needs to
        // be non-empty.
        if (appInfoStore.fetch() != null) {
            GetAppInfoResult getAppInfoResult = appInfoStore.fetch();
            if (getAppInfoResult.getAppId() != null && !getAppInfoResult.getAppId().isEmpty()) {
                request.setAppId(getAppInfoResult.getAppId());
            }
            request.setMemberId(getAppInfoResult.getMemberInfo().getMemberId());
        }
        request.setAcquisitionLoveFree(loveAcquireFree);
        request.setAcquisitionLoveCharge(loveAcquireCharge);
        request.setUseDiaFree(useDiasFree);
        request.setUseDiaCharge(useDiasCharge);
        // The request is stamped with the device's current time. The server time from the response
        // is stored separately below.
        request.setbDate(new YMDDateTime(DateTime.now()));

        progressManager.show();
        // takeUntil ends the request on pause, and doOnTerminate hides the progress on success,
        // error or that cut-off.
        mypageApis.exchangeDia(request).takeUntil(subscriptionController.untilPause())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        progressManager.hide();
                    }
                })
                .subscribe(
                        new Action1<ExchangeDiaResult>() {
                            @Override
                            public void call(ExchangeDiaResult exchangeDiaResult) {
                                // On success the buttons are not re-enabled here; listeners of
                                // ExchangeDiaCompleteEvent are expected to react.
                                loveInfoManager.updateLoveInfo(exchangeDiaResult.getLoveInfo());
                                timeManager.updateServerTime(exchangeDiaResult.getCreateDatetime().getDateTime());
                                bus.post(new ExchangeDiaCompleteEvent());
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                commonErrorHandler.handle(throwable);
                                setBtnEnable(true);
                            }
                        }
                );
    }

    public void setBtnEnable(boolean isEnabled) {
        // The reward button follows its own rules: enabling makes it recompute its display state
        // instead of simply turning on.
        rewardController.setBtnEnable(isEnabled);
        buttonYellRecovery.setEnabled(isEnabled);
        buttonBuyPoint.setEnabled(isEnabled);
    }
}
