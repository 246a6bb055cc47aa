/*
 * Drives a reward-video ad button that earns dia for watching. callApiGetRewardDetail fills the
 * shared rewardInfo from the server, and the button methods derive visibility, enablement, text
 * and badge from it. A click on the button goes to showVideoAd, which fetches video info and opens
 * AdVideoPlayerActivity. Ad events come in over the Otto bus through RewardAdCallbacksHandler,
 * which is registered only while views are bound. callApiPutRewardIncentiveDia requests the grant.
 * The result toast or error appears only after both the grant response and the ad's close event
 * have arrived, in either order, and then the shared flags are reset for the next cycle.
 */
package com.galratix.idol.controller.advertise;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galratix.idol.R;
import com.galratix.idol.activity.AdVideoPlayerActivity;
import com.galratix.idol.activity.AdvertiseActivity;
import com.galratix.idol.activity.TimelineActivity;
import com.galratix.idol.advertise.RewardAdManager;
import com.galratix.idol.advertise.YellRewardInfo;
import com.galratix.idol.api.apis.AdvertiseApis;
import com.galratix.idol.api.request.advertise.GetRewardDetailRequest;
import com.galratix.idol.api.request.advertise.GetVideoInfoRequest;
import com.galratix.idol.api.request.advertise.PutRewardIncentiveDiaRequest;
import com.galratix.idol.api.result.advertise.GetRewardDetailResult;
import com.galratix.idol.api.result.advertise.GetVideoInfoResult;
import com.galratix.idol.api.result.advertise.PutRewardIncentiveDiaResult;
import com.galratix.idol.api.result.common.GetAppInfoResult;
import com.galratix.idol.api.type.RewardActivateFlg;
import com.galratix.idol.api.type.YMDDateTime;
import com.galratix.idol.controller.AbstractController;
import com.galratix.idol.error.handler.ApiCommonErrorHandler;
import com.galratix.idol.event.AdsEvent;
import com.galratix.idol.progress.ProgressManager;
import com.galratix.idol.store.AppInfoStore;
import com.galratix.idol.subscription.SubscriptionController;
import com.galratix.idol.util.Logger;
import com.galratix.idol.yell.LoveInfoManager;
import com.galratix.idol.yell.TimeManager;
import com.google.inject.Inject;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import org.joda.time.DateTime;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

/**
 * リワード広告に関するコントローラ
 */
public abstract class AbstractRewardAdController extends AbstractController {

    @Inject
    protected AdvertiseApis advertiseApis;
    @Inject
    protected Context context;
    @Inject
    protected FragmentActivity activity;
    @Inject
    protected ProgressManager progressManager;
    @Inject
    protected Bus bus;
    /**
     * Shared reward state. Results of both reward API calls and the ad events from the bus are
     * written into it, and every button decision below is read from it.
     */
    @Inject
    protected YellRewardInfo rewardInfo;
    @Inject
    protected AppInfoStore appInfoStore;
    @Inject
    protected LoveInfoManager loveInfoManager;
    @Inject
    protected TimeManager timeManager;
    @Inject
    protected ApiCommonErrorHandler commonErrorHandler;
    @Inject
    protected SubscriptionController subscriptionController;

    /**
     * The four view fields are assigned by the ViewBinding class and set back to null on unbind,
     * so the display methods below only work while the views are bound.
     */
    protected View rewardButtonLayout;
    protected Button rewardButton;
    protected ImageView rewardBadgeImage;
    protected TextView rewardBadgeText;

    /**
     * This is non-null exactly while a handler is registered on the bus, so registerBus and
     * unregisterBus use it as their registration flag.
     */
    protected RewardAdCallbacksHandler rewardAdCallbacksHandler;

    /**
     * Registers one handler instance, so that unregisterBus removes the same object that was
     * registered. Nothing is registered until the views are bound, and a call while a handler is
     * registered (a screen resumed again) does nothing.
     */
    public void registerBus() {
        if (isBoundViewOnButterKnife() && rewardAdCallbacksHandler == null) {
            rewardAdCallbacksHandler = new RewardAdCallbacksHandler();
            bus.register(rewardAdCallbacksHandler);
        }
    }

    /**
     * The null check skips unregistering when no handler is registered.
     */
    public void unregisterBus() {
        if (isBoundViewOnButterKnife() && rewardAdCallbacksHandler != null) {
            bus.unregister(rewardAdCallbacksHandler);
            rewardAdCallbacksHandler = null;
        }
    }

    /**
     * 「イベント広告視聴でDia獲得」ボタンの表示可否
     *
     * @return true:表示する。(API GetRewardDetail正常終了後のみtrue)
     */
    protected boolean isRewardBtnVisibility() {
        // All three checks must pass. If the OS version is not activated, the detail call has not
        // succeeded, or the activate flag is not valid, the button stays hidden.
        if (RewardAdManager.isActivateCurrentOSVersion()) {
            if (rewardInfo != null && rewardInfo.isApiGetRewardDetailSuccessful()) {
                // リワード広告 有効フラグの判定
                if (RewardActivateFlg.isValid(rewardInfo.getRewardActivateFlg())) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 「イベント広告視聴でDia獲得」ボタンの有効/無効
     *
     * @return true:有効
     */
    protected boolean isRewardBtnEnable() {
        if (isRewardBtnVisibility()) {
            // Being visible is not enough. For example, a viewingCount of 3 with canShowReward
            // false still gives false, and so does a count of 0.
            if (rewardInfo.getViewingCount() > 0 && rewardInfo.canShowReward()) {
                return true;
            }
        }

        return false;
    }

    /**
     * 「イベント広告視聴でDia獲得」ボタンの表示と活動状態を設定する。
     */
    public void setRewardButtonDisplay() {
        if (isRewardBtnVisibility()) {

            // リワード残り表示回数(viewingCount) が0 であれば、特殊なデザインのボタン
            if (rewardInfo.getViewingCount() < 1) {
                setRewardButtonTextByState(RewardButtonState.VIEWING_COUNT_ZERO);
                setRewardButtonDisplayByState(RewardButtonState.VIEWING_COUNT_ZERO);
            } else {
                rewardBadgeText.setText(String.valueOf(rewardInfo.getViewingCount()));
                setRewardButtonTextByState(RewardButtonState.NORMAL);
                setRewardButtonDisplayByState(RewardButtonState.NORMAL);
            }
        } else {
            // DEACTIVATE hides the button and badge but leaves the button text as it was.
            setRewardButtonDisplayByState(RewardButtonState.DEACTIVATE);
        }

        // This runs on every path, so the resource text keeps its own letter case.
        rewardButton.setAllCaps(false);
    }

    /**
     * 「イベント広告視聴でDia獲得」ボタンの表示状態を指定して、ボタンに表示するテキストをセットする。
     *
     * @param buttonState ボタンの表示状態。
     */
    protected void setRewardButtonTextByState(RewardButtonState buttonState) {
        // DEACTIVATE has no case here, so passing it leaves the current text unchanged.
        switch (buttonState) {
            case VIEWING_COUNT_ZERO:
                String zeroText = context.getResources()
                        .getString(R.string.reward_ad_button_text_closed);
                rewardButton.setText(String.format(zeroText));
                break;
            case NORMAL:
                String normalText = context.getResources()
                        .getString(R.string.reward_ad_button_text);
                // The giving dia amount fills the format argument. For example, getGivingDia() of
                // 5 is passed as "5".
                rewardButton.setText(String.format(normalText,
                        String.valueOf(rewardInfo.getGivingDia())));
                break;
            // setRewardButtonDisplay never picks this state, so it appears only when some other
            // caller passes it.
            case REWARD_SDK_WAIT:
                String waitText = context.getResources()
                        .getString(R.string.reward_ad_button_text_wait);
                rewardButton.setText(String.format(waitText));
                break;
        }
    }

    /**
     * 「イベント広告視聴でDia獲得」ボタンの表示状態を指定して、ボタンの表示状態をセットする。
     *
     * @param buttonState ボタンの表示状態。
     */
    protected void setRewardButtonDisplayByState(RewardButtonState buttonState) {
        if (buttonState.isRewardBtnVisibility()) {
            rewardButton.setVisibility(View.VISIBLE);
            // The state's flag and canShowReward are both required. NORMAL with canShowReward
            // false shows the button but disables it.
            rewardButton.setEnabled(buttonState.isRewardBtnEnabled() && rewardInfo.canShowReward());

            // The badge image and count text are always shown or hidden together.
            // rewardButtonLayout is not touched by this method.
            if (buttonState.isRewardBadgeVisibility()) {
                rewardBadgeImage.setVisibility(View.VISIBLE);
                rewardBadgeText.setVisibility(View.VISIBLE);
            } else {
                rewardBadgeImage.setVisibility(View.GONE);
                rewardBadgeText.setVisibility(View.GONE);
            }
        } else {
            rewardButton.setVisibility(View.GONE);
            rewardBadgeImage.setVisibility(View.GONE);
            rewardBadgeText.setVisibility(View.GONE);
        }
    }

    /**
     * 視聴確認ダイアログの表示
     *
     * @param builder ダイアログのビルダー
     */
    protected void showRewardViewingConfirmDialog(AlertDialog.Builder builder) {
        // The view is inflated with no parent, so the dialog window that receives it through
        // setView decides its layout.
        View inflaterView = View.inflate(context, R.layout.reward_ad_viewing_confirm, null);

        // 説明文1
        TextView text1 = (TextView) inflaterView.findViewById(R.id.reward_ad_viewing_confirm_text1);
        // The first text receives the giving dia amount, and the second receives the love exchange
        // value from loveInfoManager.
        text1.setText(String.format(context.getString(R.string.reward_ad_viewing_confirm_text1),
                String.valueOf(rewardInfo.getGivingDia())));

        // 説明文2
        TextView text2 = (TextView) inflaterView.findViewById(R.id.reward_ad_viewing_confirm_text2);
        text2.setText(String.format(context.getString(R.string.reward_ad_viewing_confirm_text2),
                String.valueOf(loveInfoManager.getLoveExchangeValue())));

        // The caller's builder supplies title, buttons and style. Touches outside do not dismiss
        // the dialog, and the transparent window background lets the inflated layout draw its own
        // background.
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setView(inflaterView);
        dialog.show();
    }

    /**
     * This is read again on every bus event. Returning null makes the handler ignore that event.
     */
    abstract protected AdsEventListener getAdsEventListener();

    /**
     * ボタンを押下して広告を表示したい際にコールする
     */
    void showVideoAd() {
        // The bound click listener calls this. With no rewardInfo, or when a reward cannot be
        // shown, the click does nothing and gives no feedback.
        if (rewardInfo != null && rewardInfo.canShowReward()) {
            getVideoInfo();
        }
    }

    /**
     * APIから動画情報を取得
     */
    private void getVideoInfo() {
        GetVideoInfoRequest request = new GetVideoInfoRequest();
        request.setKey("REWARD_ADS_KEY_PLACEHOLDER");
        request.setbDate(new YMDDateTime(DateTime.now()));

        // The progress indicator shown here is hidden in doOnTerminate, which runs on both success
        // and error.
        progressManager.show();

        // Delivery on the main thread keeps the progress hide, the activity launch and the error
        // handling on the UI thread.
        advertiseApis.getVideoInfo(request)
                .observeOn((AndroidSchedulers.mainThread()))
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        progressManager.hide();
                    }
                })
                .subscribe(new Action1<GetVideoInfoResult>() {
                    @Override
                    public void call(GetVideoInfoResult videoInfoResult) {
                        // The three URLs are passed under these extra keys, and the player
                        // activity must read the same keys.
                        // The network queue keeps running while the player covers the screen, so
                        // the dia grant goes out before the player closes.
                        setOnPausedNetworkJobQueueContinues(true);
                        // The player slides in from the right while the current screen stays in
                        // place.
                        Intent intent = new Intent(activity, AdVideoPlayerActivity.class);
                        intent.putExtra("VIDEO_URL", videoInfoResult.getVideo());
                        intent.putExtra("BANNER_URL", videoInfoResult.getBanner());
                        intent.putExtra("APP_STORE_URL", videoInfoResult.getUrl());
                        activity.startActivity(intent);
                        activity.overridePendingTransition(R.anim.from_right_to_center,
                                R.anim.do_nothing);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure nothing is launched, and the error goes only to the common
                        // handler.
                        commonErrorHandler.handle(throwable);
                    }
                });
    }

    /**
     * Whether the network queue of the screen that hosts this controller, a TimelineActivity or an
     * AdvertiseActivity, keeps running while the screen is paused.
     */
    protected void setOnPausedNetworkJobQueueContinues(boolean onPausedNetworkJobQueueContinues) {
        // For any other host activity the call does nothing.
        if (activity instanceof TimelineActivity) {
            ((TimelineActivity) activity).setOnPausedNetworkJobQueueContinues(onPausedNetworkJobQueueContinues);
        } else if (activity instanceof AdvertiseActivity) {
            ((AdvertiseActivity) activity).setOnPausedNetworkJobQueueContinues(onPausedNetworkJobQueueContinues);
        }
    }

    /**
     * リワード動画広告詳細の取得API
     *
     * @param listener APIコール後のイベントのコールバック
     */
    protected void callApiGetRewardDetail(final RewardAdApiResultListener listener) {
        // The state is reset before the request. The error path below then sets only the success
        // flag, which keeps the button hidden.
        rewardInfo.reset();

        GetRewardDetailRequest request = new GetRewardDetailRequest();
        request.setKey("REWARD_ADS_KEY_PLACEHOLDER");
        // The app id is sent only when it is non-empty, and the member id comes from the stored
        // member info. With nothing stored, neither id is sent.
        if (appInfoStore.fetch() != null) {
            GetAppInfoResult getAppInfoResult = appInfoStore.fetch();

            if (getAppInfoResult.getAppId() != null && !getAppInfoResult.getAppId().isEmpty()) {
                request.setAppId(getAppInfoResult.getAppId());
            }
            request.setMemberId(getAppInfoResult.getMemberInfo().getMemberId());
        }
        request.setbDate(new YMDDateTime(DateTime.now()));

        progressManager.show();

        // takeUntil ends the stream when the screen pauses. Neither callback then runs, so the
        // listener is never told, but doOnTerminate still hides the progress indicator.
        advertiseApis.getRewardDetail(request)
                .takeUntil(subscriptionController.untilPause())
                .observeOn((AndroidSchedulers.mainThread()))
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        // An exception from hiding the indicator is logged instead of escaping the
                        // termination callback.
                        try {
                            progressManager.hide();
                        } catch (Throwable e) {
                            Logger.t(e);
                        }
                    }
                }).subscribe(
                new Action1<GetRewardDetailResult>() {
                    @Override
                    public void call(GetRewardDetailResult rewardDetailResult) {
                        // Love info and the server clock are refreshed from the response before
                        // the reward fields are stored.
                        loveInfoManager.updateLoveInfo(rewardDetailResult.getLoveInfo());
                        timeManager.updateServerTime(rewardDetailResult.getCreateDatetime().getDateTime());

                        // GetRewardDetailが正常終了
                        rewardInfo.setApiGetRewardDetailSuccessful(true);
                        rewardInfo.setRewardActivateFlg(rewardDetailResult.getRewardActivateFlg());
                        rewardInfo.setGivingDia(rewardDetailResult.getGivingDia());
                        rewardInfo.setViewingCount(rewardDetailResult.getViewingCount());

                        // The listener runs after all fields are stored, so it can call
                        // setRewardButtonDisplay and see the new state.
                        listener.onSuccessful();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        Logger.t(e);

                        // この状態の場合、リワード動画を表示しない方針となる
                        rewardInfo.setApiGetRewardDetailSuccessful(false);

                        listener.onFailed(e);
                    }
                }
        );
    }

    /**
     * 獲得Diaの加算をリクエストする
     */
    protected void callApiPutRewardIncentiveDia(final RewardAdApiResultListener listener) {
        // This sends the same key and ids as the detail request, but no progress indicator is
        // shown.
        PutRewardIncentiveDiaRequest request = new PutRewardIncentiveDiaRequest();
        request.setKey("REWARD_ADS_KEY_PLACEHOLDER");

        GetAppInfoResult appInfoResult = appInfoStore.fetch();
        if (appInfoResult != null) {
            if (appInfoResult.getAppId() != null && !appInfoResult.getAppId().isEmpty()) {
                request.setAppId(appInfoResult.getAppId());
            }
            request.setMemberId(appInfoResult.getMemberInfo().getMemberId());
        }
        request.setbDate(new YMDDateTime(DateTime.now()));

        // If the screen pauses before the response, nothing below runs. The finished flag then
        // stays false, and no toast or error appears for this grant.
        advertiseApis.putRewardIncentiveDia(request)
                .takeUntil(subscriptionController.untilPause())
                .observeOn((AndroidSchedulers.mainThread()))
                .subscribe(new Action1<PutRewardIncentiveDiaResult>() {
                    @Override
                    public void call(PutRewardIncentiveDiaResult putRewardIncentiveDiaResult) {
                        loveInfoManager.updateLoveInfo(putRewardIncentiveDiaResult.getLoveInfo());
                        timeManager.updateServerTime(putRewardIncentiveDiaResult.getCreateDatetime().getDateTime());

                        // ユーザーがDia獲得の処理が成功する
                        rewardInfo.setApiPutRewardIncentiveDiaSuccessful(true);
                        rewardInfo.setApiThrowable(null);
                        // The response replaces the dia amount and the remaining count. A count
                        // going from 1 to 0 hides the badge through updateAvatarBadge.
                        rewardInfo.setGivingDia(putRewardIncentiveDiaResult.getGivingDia());
                        rewardInfo.setViewingCount(putRewardIncentiveDiaResult.getViewingCount());

                        // Dia獲得APIコール完了を通知する
                        rewardInfo.setApiPutRewardIncentiveDiaFinished(true);
                        // This shows the toast only if the ad display has already closed.
                        // Otherwise the ON_CLOSED_AD handler calls it later.
                        notifyPutRewardIncentiveDiaApiFinished();
                        updateAvatarBadge();
                        updateVisibilityVideoAdButton();

                        listener.onSuccessful();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        // ユーザーがDia獲得の処理失敗する
                        rewardInfo.setApiPutRewardIncentiveDiaSuccessful(false);
                        // The error is kept so that it can be reported once the ad closes, through
                        // the same gate as the toast.
                        rewardInfo.setApiThrowable(e);

                        // Dia獲得APIコール完了を通知する
                        rewardInfo.setApiPutRewardIncentiveDiaFinished(true);
                        notifyPutRewardIncentiveDiaApiFinished();

                        listener.onFailed(e);
                    }
                });
    }

    private void updateAvatarBadge() {
        // The badge is looked up through the activity rather than the bound field. It is hidden
        // only at exactly 0 and never shown again here.
        if (rewardInfo != null && rewardInfo.getViewingCount() == 0) {
            activity.findViewById(R.id.reward_ad_button_badge_image).setVisibility(View.GONE);
        }
    }

    private void updateVisibilityVideoAdButton() {
        // With no activate flag stored, the layout visibility is left as it is.
        if (rewardInfo == null || rewardInfo.getRewardActivateFlg() == null) return;

        boolean isValid = RewardActivateFlg.isValid(rewardInfo.getRewardActivateFlg());
        rewardButtonLayout.setVisibility(isValid ? View.VISIBLE : View.GONE);
    }

    /**
     * Dia獲得APIコールが完了時に
     * トースト表示をして、コールの終わり
     */
    private void notifyPutRewardIncentiveDiaApiFinished() {
        // This is called from both the grant callbacks and ON_CLOSED_AD, and only the second of
        // the two calls passes. For example, if the grant finishes first, the gate fails until the
        // close event sets rewardDisplayClosed.
        if (rewardInfo.isRewardDisplayClosed() && rewardInfo.isApiPutRewardIncentiveDiaFinished()) {
            if (rewardInfo.isApiPutRewardIncentiveDiaSuccessful()) {
                Toast.makeText(context,
                        String.format(context.getResources()
                                .getString(R.string.reward_ad_toast_point_get_message), String.valueOf(rewardInfo.getGivingDia())),
                        Toast.LENGTH_SHORT)
                        .show();
            } else if (rewardInfo.getApiThrowable() != null) {
                commonErrorHandler.handle(rewardInfo.getApiThrowable());
            }

            // Dia獲得の表示処理が完了したのリセット
            rewardInfo.setApiPutRewardIncentiveDiaSuccessful(false);
            rewardInfo.setApiThrowable(null);
            rewardInfo.setRewardAdFinished(false);
            rewardInfo.setRewardDisplayClosed(false);

            rewardInfo.setApiPutRewardIncentiveDiaFinished(false);
        }
    }

    /**
     * リワード広告のイベントを受け取るハンドラ
     */
    public class RewardAdCallbacksHandler {

        @Subscribe
        public void onRewardAdCallbacks(AdsEvent event) {
            handle(event, getAdsEventListener());
        }

        public void handle(AdsEvent event, AdsEventListener listener) {
            // Without a listener the event is dropped and no flags change.
            if (listener == null) return;

            switch (event.getAdsEventType()) {
                case ON_FINISHED_AD:
                    // Recording the finish is what lets a later ON_CLOSED_AD count. An ad closed
                    // before it finished is ignored.
                    rewardInfo.setRewardAdFinished(true);
                    listener.onFinishedAd();
                    break;

                case ON_CLOSED_AD:
                    if (rewardInfo.isRewardAdFinished()) {
                        rewardInfo.setRewardDisplayClosed(true);
                        notifyPutRewardIncentiveDiaApiFinished();
                        listener.onClosedAd();
                    }
                    break;

                case ON_FAILED:
                    // A failure is only forwarded, and the reward flags are left unchanged.
                    listener.onFailed();
                    break;
            }
        }
    }

    /**
     * シンプルなリワード広告のイベントのコールバック
     */
    public interface AdsEventListener {
        void onFinishedAd();

        void onClosedAd();

        void onFailed();
    }

    /**
     * API後の処理に対するコールバック
     */
    public interface RewardAdApiResultListener {
        void onSuccessful();

        void onFailed(Throwable e);
    }

    /**
     * リワード広告ボタンの表示状態
     */
    public enum RewardButtonState {
        /**
         * The arguments are, in order, button visible, button enabled and badge visible. Only
         * NORMAL enables the button, and even then canShowReward must also hold.
         */
        DEACTIVATE(false, false, false), // リワード広告ボタン非表示
        VIEWING_COUNT_ZERO(true, false, false),
        REWARD_SDK_WAIT(true, false, true),
        NORMAL(true, true, true),;

        boolean rewardBtnVisibility;
        boolean rewardBtnEnabled;
        boolean rewardBadgeVisibility;

        private RewardButtonState(boolean rewardBtnVisibility, boolean rewardBtnEnabled, boolean rewardBadgeVisibility) {
            this.rewardBtnVisibility = rewardBtnVisibility;
            this.rewardBtnEnabled = rewardBtnEnabled;
            this.rewardBadgeVisibility = rewardBadgeVisibility;
        }

        public boolean isRewardBtnVisibility() {
            return rewardBtnVisibility;
        }

        public boolean isRewardBtnEnabled() {
            return rewardBtnEnabled;
        }

        public boolean isRewardBadgeVisibility() {
            return rewardBadgeVisibility;
        }
    };
}
