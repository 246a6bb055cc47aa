/*
 * Adapts the shared reward-ad controller to the yell shortage dialog. When the view is bound, it
 * registers on the bus. If the OS version supports reward ads, it shortens the reward button and
 * asks for reward details; otherwise it shows the button as deactivated. Reward-detail results,
 * payouts and closed ads all post YellShortageUpdateViewEvent so the dialog can refresh. It works
 * with YellShortageController: each enables or disables the other's buttons, so both setters must
 * be called before use.
 */
package com.galratix.idol.controller;

import android.view.ViewGroup;

import com.galratix.idol.R;
import com.galratix.idol.advertise.RewardAdManager;
import com.galratix.idol.application.IdolApplication;
import com.galratix.idol.controller.advertise.AbstractRewardAdController;
import com.galratix.idol.event.YellShortageUpdateViewEvent;

public class YellShortageRewardController extends AbstractRewardAdController {
    /**
     * Member id given in onResume; it is used only as the analytics label after a successful
     * reward payout.
     */
    private int contMemberId;
    private YellShortageController yellShortageController;
    private AdsEventListener adsEventListener;

    @Override
    protected void onPostBindingView() {
        registerBus();
        if (!RewardAdManager.isActivateCurrentOSVersion()) {
            setRewardButtonDisplayByState(AbstractRewardAdController.RewardButtonState.DEACTIVATE);
        } else {
            // ショート用に報酬ボタンの縦幅を変更
            ViewGroup.LayoutParams layoutParams = rewardButton.getLayoutParams();
            // getDimension returns pixels as a float, and the cast drops the fraction.
            layoutParams.height = (int) activity.getResources().getDimension(R.dimen.shortage_button_height);
            rewardButton.setLayoutParams(layoutParams);
            callApiGetRewardDetail();
        }
    }

    public void setYellShortageController(YellShortageController yellShortageController) {
        this.yellShortageController = yellShortageController;
    }

    public void onResume(int memberId) {
        registerBus();
        // The id must be set before any reward payout, because the analytics label reads it.
        setContMemberId(memberId);
    }

    public void onPause() {
        progressManager.hide();
        subscriptionController.pause();
    }

    public void onDismiss() {
        unregisterBus();
    }

    public void setBtnEnable(boolean isEnabled) {
        // Enabling runs the display update again, so the button reflects the current reward state
        // instead of being forced on; disabling only turns it off.
        if (isEnabled) {
            setRewardButtonDisplay();
        } else {
            rewardButton.setEnabled(isEnabled);
        }
    }

    @Override
    protected void setRewardButtonDisplayByState(AbstractRewardAdController.RewardButtonState state) {
        // The parent sets its state first; only these three states then get the shortage dialog's
        // backgrounds, and the others keep what the parent set.
        super.setRewardButtonDisplayByState(state);
        // ショートポップアップ用の背景画像に差し替え
        switch(state) {
            case NORMAL:
                rewardButton.setBackgroundResource(R.drawable.selector_dialog_shortage_reward_button);
                break;
            case REWARD_SDK_WAIT:
            case VIEWING_COUNT_ZERO:
                rewardButton.setBackgroundResource(R.drawable.btn_all_green_on);
                break;
        }
    }

    @Override
    protected AdsEventListener getAdsEventListener() {
        // The listener is created once and the same instance is returned on every later call.
        if (adsEventListener == null) {
            adsEventListener = new AdsEventListener() {
                @Override
                public void onFinishedAd() {
                    // Finishing an ad leads to a request for the dia reward.
                    callApiPutRewardIncentiveDia();
                }

                @Override
                public void onFailed() {
                }

                @Override
                public void onClosedAd() {
                    // Reset to false before the refresh event is posted, each time an ad closes.
                    setOnPausedNetworkJobQueueContinues(false);
                    bus.post(new YellShortageUpdateViewEvent());
                }
            };
        }
        return adsEventListener;
    }

    @Override
    protected void onPreUnbindingView() {
    }

    private void callApiGetRewardDetail() {
        callApiGetRewardDetail(new RewardAdApiResultListener() {
            @Override
            public void onSuccessful() {
                bus.post(new YellShortageUpdateViewEvent());
            }

            @Override
            public void onFailed(Throwable e) {
                bus.post(new YellShortageUpdateViewEvent());
                // A failed detail request enables the shortage controller's buttons again; this
                // needs setYellShortageController to have been called.
                yellShortageController.setBtnEnable(true);
            }
        });
    }

    void callApiPutRewardIncentiveDia() {
        callApiPutRewardIncentiveDia(new RewardAdApiResultListener() {
            @Override
            public void onSuccessful() {
                bus.post(new YellShortageUpdateViewEvent());
                // Logged only when the payout succeeds, with the member id as the label and a
                // value of 0.
                IdolApplication.sendGAEvent(activity, activity.getString(R.string.ga_ca_rewardbutton), activity.getString(R.string.ga_ac_Click_reward), String.valueOf(getContMemberId()), 0);
            }

            @Override
            public void onFailed(Throwable throwable) {
                // The view is refreshed whether the payout succeeds or fails, so the displayed
                // balance stays current.
                bus.post(new YellShortageUpdateViewEvent());
            }
        });
    }

    public int getContMemberId() {
        return contMemberId;
    }

    public void setContMemberId(int contMemberId) {
        this.contMemberId = contMemberId;
    }
}
