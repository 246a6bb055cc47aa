/*
 * Runs the withdraw-member screen: it shows the user's possessed dias and confirms before
 * withdrawing. onClick opens a confirmation dialog whose buttons carry WithdrawEvent and
 * CancelEvent. The controller is registered on the Otto bus only between onResume and onPause, so
 * onWithdrawEvent runs only for a WithdrawEvent posted while the screen is resumed.
 * onWithdrawEvent sends the withdrawal request. On success it clears the stored app info and the
 * saved preference groups, then restarts the app at the splash screen.
 */
package com.galratix.idol.controller.Settings;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.galratix.idol.R;
import com.galratix.idol.activity.SplashActivity;
import com.galratix.idol.api.apis.MemberApis;
import com.galratix.idol.api.apis.TimelineApis;
import com.galratix.idol.api.request.member.WithdrawMemberRequest;
import com.galratix.idol.api.result.common.GetAppInfoResult;
import com.galratix.idol.api.result.member.WithdrawMemberResult;
import com.galratix.idol.api.type.YMDDateTime;
import com.galratix.idol.controller.AbstractController;
import com.galratix.idol.error.handler.ApiCommonErrorHandler;
import com.galratix.idol.event.CancelEvent;
import com.galratix.idol.event.WithdrawEvent;
import com.galratix.idol.fragment.dialog.AlertDialogFragment;
import com.galratix.idol.preferences.AppPreferences;
import com.galratix.idol.preferences.HandingOverPreferences;
import com.galratix.idol.preferences.PushSettingPreferences;
import com.galratix.idol.preferences.TwitterPreferences;
import com.galratix.idol.sns.TwitterManager;
import com.galratix.idol.store.AppInfoStore;
import com.galratix.idol.yell.LoveInfoManager;
import com.galratix.idol.yell.TimeManager;
import com.google.inject.Inject;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.text.NumberFormat;

import org.joda.time.DateTime;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class SettingsWithdrawMemberController extends AbstractController{

    TextView text_point;
    Button btn_withdraw;

    @Inject
    FragmentActivity activity;
    @Inject
    private LoveInfoManager loveInfoManager;
    @Inject
    private TimeManager timeManager;
    @Inject
    private MemberApis memberApis;
    @Inject
    private TimelineApis timeLineApis;
    @Inject
    private AppInfoStore appInfoStore;
    @Inject
    private Bus bus;
    @Inject 
    private ApiCommonErrorHandler commonErrorHandler;
    
    private GetAppInfoResult fetch;
    
    private TwitterManager twitterManager;

    @Override
    protected void onPostBindingView() {
        // A locale number format adds grouping; for example, 12345 dias is shown as "12,345" in an
        // English locale.
        NumberFormat numberFormat = NumberFormat.getNumberInstance();
        text_point.setText(String.valueOf(numberFormat.format(loveInfoManager.getPossessionDias())));
        btn_withdraw.setEnabled(true);
    }

    @Override
    protected void onPreUnbindingView() {
    }

    public void onClick(View v) {
        // The dialog appears only when the member has a non-empty name. With no name, a tap does
        // nothing.
        if(appInfoStore.fetch().getMemberInfo().getMemberName() != null && !appInfoStore.fetch().getMemberInfo().getMemberName().isEmpty()){
            AlertDialogFragment withdrawDialogFragment = new AlertDialogFragment();
            // The message is the member name followed directly by the text from
            // R.string.message_withdraw_member.
            withdrawDialogFragment.setMessage(appInfoStore.fetch().getMemberInfo().getMemberName() + activity.getString(R.string.message_withdraw_member));
            withdrawDialogFragment.setPositiveString(activity.getString(R.string.dialog_withdraw));
            withdrawDialogFragment.setNegativeString(activity.getString(R.string.dialog_cancel));
            // The event objects are handed to the dialog for its buttons; a WithdrawEvent reaching
            // the bus is handled by onWithdrawEvent below.
            withdrawDialogFragment.setPositiveEvent(new WithdrawEvent());
            withdrawDialogFragment.setNegativeEvent(new CancelEvent());
            withdrawDialogFragment.show(activity.getSupportFragmentManager(), "dialog");
            }
    }

    /**
     * Otto requires register and unregister to be paired; unregistering an object that is not
     * registered throws, so these two calls must stay matched.
     */
    public void onResume() {
        bus.register(this);
    }
    
    public void onPause() {
        bus.unregister(this);
    }
    
    /**
     * Otto calls this for each WithdrawEvent posted while the controller is registered.
     */
    @Subscribe
    public void onWithdrawEvent(WithdrawEvent event) {
        WithdrawMemberRequest withdrawmemberrequest = new WithdrawMemberRequest();
    
        fetch = appInfoStore.fetch();
        
        withdrawmemberrequest.setKey("YOUR_API_KEY");

        // The app and member ids are added only when app info is stored.
        if(appInfoStore.fetch()!=null) {
            withdrawmemberrequest.setAppId(fetch.getAppId());
            withdrawmemberrequest.setMemberId(fetch.getMemberInfo().getMemberId());
        }
        
        withdrawmemberrequest.setbDate(new YMDDateTime(new DateTime()));

        // No progress indicator is shown, and the subscription is not kept, so the call runs to
        // completion even if the screen goes away.
        memberApis.withdrawMember(withdrawmemberrequest)
        .observeOn(AndroidSchedulers.mainThread())

        .subscribe(new Action1<WithdrawMemberResult>() {
            
            @Override
            public void call(WithdrawMemberResult result) {
                timeManager.updateServerTime(result.getCreateDatetime().getDateTime());
                
                // The in-memory app info is cleared first, then each preference group is reset to
                // empty strings, zero, false or null.
                appInfoStore.clear();
                
                AppPreferences appPreferences = new AppPreferences(activity);
                appPreferences.setAgreementVer("");
                appPreferences.setNewsId(0);
                appPreferences.setDeviceToken("");
                appPreferences.setReviewFlg(false);
                appPreferences.setTimeLineManualFlg(false);
                appPreferences.setMyPageManualFlg(false);
                appPreferences.setYellManualFlg1(false);
                appPreferences.setYellManualFlg2(false);
                appPreferences.resetLastRoutineCheckDatetime();
                appPreferences.setPrefAppId(null);
                appPreferences.setPrefVersionName(null);
                appPreferences.setLoveInfo(null);
                appPreferences.setDeviceId("");
                // -1 is written for the push notification id, unlike the 0 used for the news id
                // above.
                appPreferences.setPushBootedNotificationId(-1);
                
                // The handover credentials saved by the registration screen are wiped.
                HandingOverPreferences handingOverPreferences = new HandingOverPreferences(activity);
                handingOverPreferences.setEmail("");
                handingOverPreferences.setPass("");
                
                PushSettingPreferences pushSettingPreferences = new PushSettingPreferences(activity);
                pushSettingPreferences.setPushConfig1(false);
                pushSettingPreferences.setPushConfig2(false);
                pushSettingPreferences.setPushConfig3(false);
                pushSettingPreferences.setPushConfig4(false);
                pushSettingPreferences.setPushConfig5(false);
                pushSettingPreferences.setPushConfig6(false);
     
                // The saved Twitter user id and tokens are reset, so no Twitter session data
                // remains in these preferences.
                TwitterPreferences twitterPreferences = new TwitterPreferences(activity);
                twitterPreferences.setUserId(0L);
                twitterPreferences.setAccessTokenSecret("");
                twitterPreferences.setAccessToken("");
                
                Toast.makeText(activity,activity.getString(R.string.toast_withdraw),Toast.LENGTH_LONG).show();
                // makeRestartActivityTask builds an intent that clears the current task and starts
                // SplashActivity as its new root, so the app starts over on the wiped data.
                final Intent intent = Intent.makeRestartActivityTask(new Intent(activity, SplashActivity.class).getComponent());
                activity.startActivity(intent);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
               commonErrorHandler.handle(throwable);            
            }
        });
    }
}
