/*
 * Edits the six push notification settings shown as toggle buttons and saves each change to the
 * server right away. After binding, the stored app info seeds three things together: the request
 * that will be sent, a PushInfo copy and the toggles' checked states. Each toggle handler writes 1
 * or 0 into the matching slot of both request and pushInfo, then sends the whole request. Only a
 * successful reply copies pushInfo into the app info store. onPause hides the progress indicator
 * and pauses the subscription controller that limits requests still in flight.
 */
package com.galratix.idol.controller;

import android.app.Activity;
import android.widget.CompoundButton;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.galratix.idol.R;
import com.galratix.idol.api.apis.MypageApis;
import com.galratix.idol.api.entity.PushInfo;
import com.galratix.idol.api.request.mypage.UpdatePushSettingRequest;
import com.galratix.idol.api.result.common.GetAppInfoResult;
import com.galratix.idol.api.result.mypage.UpdatePushSettingResult;
import com.galratix.idol.api.type.YMDDateTime;
import com.galratix.idol.error.handler.ApiCommonErrorHandler;
import com.galratix.idol.progress.ProgressManager;
import com.galratix.idol.store.AppInfoStore;
import com.galratix.idol.subscription.SubscriptionController;
import com.galratix.idol.yell.LoveInfoManager;
import com.galratix.idol.yell.TimeManager;
import com.google.inject.Inject;

import org.apache.commons.lang3.BooleanUtils;
import org.joda.time.DateTime;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

public class UpdatePushSettingController extends AbstractController {

    @Inject
    MypageApis mypageApis;
    ToggleButton pushConfig1;
    ToggleButton pushConfig2;
    ToggleButton pushConfig3;
    ToggleButton pushConfig4;
    ToggleButton pushConfig5;
    ToggleButton pushConfig6;
    @Inject
    Activity activity;
    @Inject
    AppInfoStore appInfoStore;

    @Inject
    private SubscriptionController subscriptionController;
    @Inject
    private ApiCommonErrorHandler commonErrorHandler;
    @Inject
    private ProgressManager progressManager;
    @Inject
    private LoveInfoManager loveInfoManager;
    @Inject
    private TimeManager timeManager;

    /**
     * changeFlg is false while the toggles are being seeded, so handler calls fired by setChecked
     * return without sending anything.
     */
    private boolean changeFlg;
    /**
     * The same request is reused for every update, so it always carries all six current values,
     * not just the one that changed.
     */
    private UpdatePushSettingRequest request;
    private PushInfo pushInfo;

    @Override
    protected void onPostBindingView() {
        // The result of fetch() is used at once, so app info must already be stored when the view
        // is bound.
        final GetAppInfoResult storedAppInfo = appInfoStore.fetch();
        pushInfo = new PushInfo();
        changeFlg = false;
        request = new UpdatePushSettingRequest();
        request.setKey("YOUR_API_KEY");
        // bDate is set here to the current time and is not changed by later updates.
        YMDDateTime bDate = new YMDDateTime(DateTime.now());
        request.setbDate(bDate);
        request.setAppId(storedAppInfo.getAppId());

        request.setPushConfig1(storedAppInfo.getPushInfo().getPushConfig1());
        pushInfo.setPushConfig1(storedAppInfo.getPushInfo().getPushConfig1());
        // BooleanUtils.toBoolean turns a stored 1 into checked and a stored 0 into unchecked.
        pushConfig1.setChecked(BooleanUtils.toBoolean(storedAppInfo.getPushInfo().getPushConfig1()));
        request.setPushConfig2(storedAppInfo.getPushInfo().getPushConfig2());
        pushInfo.setPushConfig2(storedAppInfo.getPushInfo().getPushConfig2());
        pushConfig2.setChecked(BooleanUtils.toBoolean(storedAppInfo.getPushInfo().getPushConfig2()));
        request.setPushConfig3(storedAppInfo.getPushInfo().getPushConfig3());
        pushInfo.setPushConfig3(storedAppInfo.getPushInfo().getPushConfig3());
        pushConfig3.setChecked(BooleanUtils.toBoolean(storedAppInfo.getPushInfo().getPushConfig3()));
        request.setPushConfig4(storedAppInfo.getPushInfo().getPushConfig4());
        pushInfo.setPushConfig4(storedAppInfo.getPushInfo().getPushConfig4());
        pushConfig4.setChecked(BooleanUtils.toBoolean(storedAppInfo.getPushInfo().getPushConfig4()));
        request.setPushConfig5(storedAppInfo.getPushInfo().getPushConfig5());
        pushInfo.setPushConfig5(storedAppInfo.getPushInfo().getPushConfig5());
        pushConfig5.setChecked(BooleanUtils.toBoolean(storedAppInfo.getPushInfo().getPushConfig5()));
        request.setPushConfig6(storedAppInfo.getPushInfo().getPushConfig6());
        pushInfo.setPushConfig6(storedAppInfo.getPushInfo().getPushConfig6());
        pushConfig6.setChecked(BooleanUtils.toBoolean(storedAppInfo.getPushInfo().getPushConfig6()));
        // Handlers become active only after all six toggles have been seeded.
        changeFlg = true;

    }

    public void onPause() {
        // The progress indicator is hidden here as well as when a request ends, so leaving the
        // screen does not leave it showing.
        progressManager.hide();
        subscriptionController.pause();
    }

    @Override
    protected void onPreUnbindingView() {

    }

    /**
     * For example, turning the first toggle on sets slot 1 to 1 in both request and pushInfo, then
     * sends the request with the other five slots as they were last set.
     */
    public void onCheckedChanged1(CompoundButton button, boolean isChecked) {
        if (!changeFlg) {
            return;
        }
        if (isChecked) {
            request.setPushConfig1(1);
            pushInfo.setPushConfig1(1);
        } else {
            request.setPushConfig1(0);
            pushInfo.setPushConfig1(0);
        }
        updatePushSet();
    }

    public void onCheckedChanged2(CompoundButton button, boolean isChecked) {
        if (!changeFlg) {
            return;
        }
        if (isChecked) {
            request.setPushConfig2(1);
            pushInfo.setPushConfig2(1);
        } else {
            request.setPushConfig2(0);
            pushInfo.setPushConfig2(0);
        }
        updatePushSet();
    }

    public void onCheckedChanged3(CompoundButton button, boolean isChecked) {
        if (!changeFlg) {
            return;
        }
        if (pushConfig3.isChecked()) {
            request.setPushConfig3(1);
            pushInfo.setPushConfig3(1);
        } else {
            request.setPushConfig3(0);
            pushInfo.setPushConfig3(0);
        }
        updatePushSet();
    }

    public void onCheckedChanged4(CompoundButton button, boolean isChecked) {
        if (!changeFlg) {
            return;
        }
        if (pushConfig4.isChecked()) {
            request.setPushConfig4(1);
            pushInfo.setPushConfig4(1);
        } else {
            request.setPushConfig4(0);
            pushInfo.setPushConfig4(0);
        }
        updatePushSet();
    }

    public void onCheckedChanged5(CompoundButton button, boolean isChecked) {
        if (!changeFlg) {
            return;
        }
        if (pushConfig5.isChecked()) {
            request.setPushConfig5(1);
            pushInfo.setPushConfig5(1);
        } else {
            request.setPushConfig5(0);
            pushInfo.setPushConfig5(0);
        }
        updatePushSet();
    }

    public void onCheckedChanged6(CompoundButton button, boolean isChecked) {
        if (!changeFlg) {
            return;
        }
        if (pushConfig6.isChecked()) {
            request.setPushConfig6(1);
            pushInfo.setPushConfig6(1);
        } else {
            request.setPushConfig6(0);
            pushInfo.setPushConfig6(0);
        }
        updatePushSet();
    }

    private void updatePushSet() {
        progressManager.show();

        // takeUntil ends the request stream once subscriptionController.untilPause() emits.
        // Results are handled on the Android main thread because the success path shows a Toast.
        mypageApis
                .updatePushSetting(request)
                .takeUntil(subscriptionController.untilPause())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(new Action0() {
                    // doOnTerminate hides the progress indicator on both success and error.
                    @Override
                    public void call() {
                        progressManager.hide();
                    }
                }).subscribe(new Action1<UpdatePushSettingResult>() {
            @Override
            public void call(UpdatePushSettingResult response) {
                // On success, the server's love info and server time are applied first; then the
                // app info is fetched again, given the new pushInfo and stored.
                loveInfoManager.updateLoveInfo(response.getLoveInfo());
                timeManager.updateServerTime(response.getCreateDatetime().getDateTime());
                GetAppInfoResult storedAppInfo = appInfoStore.fetch();
                storedAppInfo.setPushInfo(pushInfo);
                appInfoStore.store(storedAppInfo);
                Toast.makeText(activity, activity.getString(R.string.update_push_message), Toast.LENGTH_LONG).show();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // On error the store keeps its earlier push settings, but request and pushInfo
                // keep the new value, so the next toggle change sends it again.
                commonErrorHandler.handle(throwable);
            }
        });
    }
}
