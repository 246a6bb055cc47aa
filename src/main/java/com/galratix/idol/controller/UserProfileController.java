/*
 * Loads one member's profile from the profile API and fills the read-only profile views with it.
 * onResume starts the request only while no result is held. The response updates the shared love
 * info and server time, is stored in profile, is drawn through updateViews if the views are bound,
 * and is posted on the bus as a UserProfileEvent. The request is tied to subscriptionController's
 * pause signal, so a load cut short leaves profile null and is retried on the next resume. Because
 * the result outlives the views, onPostBindingView redraws from it when the layout is bound again.
 */
package com.galratix.idol.controller;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galratix.idol.R;
import com.galratix.idol.activity.UserProfileLinkActivity;
import com.galratix.idol.api.apis.ProfileApis;
import com.galratix.idol.api.entity.LinkInfo;
import com.galratix.idol.api.entity.MemberInfo;
import com.galratix.idol.api.request.profile.GetProfileRequest;
import com.galratix.idol.api.result.common.GetAppInfoResult;
import com.galratix.idol.api.result.profile.GetProfileResult;
import com.galratix.idol.api.type.MMDDDate;
import com.galratix.idol.api.type.YMDDateTime;
import com.galratix.idol.error.handler.ApiCommonErrorHandler;
import com.galratix.idol.event.UserProfileEvent;
import com.galratix.idol.progress.ProgressManager;
import com.galratix.idol.store.AppInfoStore;
import com.galratix.idol.subscription.SubscriptionController;
import com.galratix.idol.util.CodeUtil;
import com.galratix.idol.util.Logger;
import com.galratix.idol.view.controller.ImageLoaderController;
import com.galratix.idol.yell.LoveInfoManager;
import com.galratix.idol.yell.TimeManager;
import com.google.inject.Inject;
import com.palominolabs.http.url.UrlBuilder;
import com.squareup.otto.Bus;

import java.net.URL;

import jp.co.belsatro.utils.url.UrlBuilderHelper;

import org.joda.time.DateTime;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

/**
 * ユーザープロフィール(閲覧)画面のコントローラ
 * idolNo の会員のプロフィールを取得して表示し、取得結果を {@link UserProfileEvent} で通知する。
 */
public class UserProfileController extends AbstractController {

    /** リンク行の高さ(dp) */
    private static final int LINK_ROW_HEIGHT_DP = 44;
    /** 表示するリンクの最大数 */
    private static final int MAX_LINK = 10;

    @Inject
    private FragmentActivity activity;
    @Inject
    private Context context;
    @Inject
    private Bus bus;
    @Inject
    private ProfileApis profileApis;
    @Inject
    private AppInfoStore appInfoStore;
    @Inject
    private ProgressManager progressManager;
    @Inject
    private SubscriptionController subscriptionController;
    @Inject
    private ApiCommonErrorHandler commonErrorHandler;
    @Inject
    private LoveInfoManager loveInfoManager;
    @Inject
    private TimeManager timeManager;

    // UserProfileController_ViewBinding が設定する
    ImageView profileImage;
    TextView profileNameText;
    TextView profileKanaText;
    TextView profileBirthdayText;
    TextView profileBloodTypeText;
    TextView profileHometownText;
    TextView profileSelfIntroText;
    LinearLayout profileLinkContainer;

    /** 表示する会員のID */
    private int idolNo;

    /** 取得したプロフィール。未取得の間は null */
    private GetProfileResult profile;

    /**
     * Must be called before the first onResume, because loadProfile copies idolNo into the
     * request. Changing it once a profile is held does not reload, since onResume only loads while
     * profile is null.
     */
    public void setIdolNo(int idolNo) {
        this.idolNo = idolNo;
    }

    @Override
    protected void onPostBindingView() {
        // A view rebuilt after the profile was loaded is filled from the kept result.
        if (profile != null) {
            updateViews(profile);
        }
    }

    @Override
    protected void onPreUnbindingView() {
    }

    public void onResume() {
        commonErrorHandler.onResume();
        // 未取得(前回の取得が中断された場合を含む)なら取得する
        if (profile == null) {
            loadProfile();
        }
    }

    /**
     * Hides the progress indicator and pauses the subscription controller, whose untilPause signal
     * the running profile request is tied to through takeUntil. The error handler is paused as
     * well.
     */
    public void onPause() {
        progressManager.hide();
        subscriptionController.pause();
        commonErrorHandler.onPause();
    }

    private void loadProfile() {
        // The app info supplies the app id and member id, and its member info is read without a
        // null check, so app info must already be stored before a profile can load.
        GetAppInfoResult appInfoResult = appInfoStore.fetch();

        GetProfileRequest request = new GetProfileRequest();
        request.setKey("API_KEY_PLACEHOLDER");
        request.setAppId(appInfoResult.getAppId());
        request.setMemberId(appInfoResult.getMemberInfo().getMemberId());
        request.setIdolId(idolNo);
        // 画面幅の1/4の画像を要求する
        request.setMemberImgSize(getDeviceWidth(context) / 4);
        request.setbDate(new YMDDateTime(DateTime.now()));

        // The indicator is hidden again by doOnTerminate on success or error, and also directly by
        // onPause.
        progressManager.show();
        // Callbacks are moved to the main thread because they write views and the profile field.
        profileApis.getProfile(request)
                .takeUntil(subscriptionController.untilPause())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        progressManager.hide();
                    }
                })
                .subscribe(new Action1<GetProfileResult>() {
                    @Override
                    public void call(GetProfileResult result) {
                        // Love info and server time are updated from every response, even when no
                        // view is bound to show it.
                        loveInfoManager.updateLoveInfo(result.getLoveInfo());
                        timeManager.updateServerTime(result.getCreateDatetime().getDateTime());
                        // Keeping the result is what stops onResume from reloading and lets
                        // onPostBindingView redraw a rebuilt view.
                        profile = result;

                        // The response may arrive after the views were unbound, when the view
                        // fields are null; the result is still stored and posted.
                        if (isBound()) {
                            updateViews(result);
                        }
                        // ヘッダーのタイトル更新
                        bus.post(new UserProfileEvent(result));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure profile stays null, so the next onResume requests the profile
                        // again.
                        commonErrorHandler.handle(throwable);
                    }
                });
    }

    /**
     * One field stands for all of them: the view binding sets every view field together and unbind
     * clears them together, so a non-null profileNameText means the whole layout is bound.
     */
    private boolean isBound() {
        return profileNameText != null;
    }

    /**
     * Needs bound views and a result with non-null member info; it can run more than once for the
     * same result, after each rebinding.
     */
    private void updateViews(GetProfileResult result) {
        MemberInfo memberInfo = result.getMemberInfo();
        GetAppInfoResult appInfo = appInfoStore.fetch();

        // プロフィール画像
        if (memberInfo.getMemberImg() != null) {
            try {
                ImageLoaderController.roundDisplayImage(
                        context,
                        UrlBuilderHelper.toString(UrlBuilder.fromUrl(
                                new URL(appInfo.getAppConfig().getImgPath() + memberInfo.getMemberImg()))),
                        profileImage);
            } catch (Throwable e) {
                Logger.t(e);
            }
        }

        profileNameText.setText(memberInfo.getMemberName());
        profileKanaText.setText(memberInfo.getMemberNameKana());

        MMDDDate birthday = memberInfo.getMemberBirthday();
        // Month 3 and day 7 are shown as 3/7; a missing birthday shows empty text.
        profileBirthdayText.setText(birthday == null ? "" : birthday.getMonth() + "/" + birthday.getDay());
        // A code of 0 means not set and shows empty text; any other code is turned into a label by
        // CodeUtil using the list held in app info.
        profileBloodTypeText.setText(memberInfo.getMemberBloodType() == 0 ? ""
                : CodeUtil.getBloodType(activity, memberInfo.getMemberBloodType(), appInfo.getBloodTypeList()));
        profileHometownText.setText(memberInfo.getMemberHomePrefecture() == 0 ? ""
                : CodeUtil.getPrefecture(activity, memberInfo.getMemberHomePrefecture(), appInfo.getHomePrefectureList()));
        profileSelfIntroText.setText(memberInfo.getMemberProfile());

        // Link rows are rebuilt on every call, not appended.
        createLinkViews(result.getLinkList());
    }

    /**
     * リンクの行を作る。行をタップするとリンク先を表示する。
     */
    private void createLinkViews(LinkInfo[] linkList) {
        // Clearing first keeps a redraw after rebinding from doubling the rows; a null list leaves
        // the container empty.
        profileLinkContainer.removeAllViews();
        if (linkList == null) {
            return;
        }
        // Converts the dp height to pixels with rounding: at density 3.0, 44 × 3.0 + 0.5 = 132.5,
        // cast to 132; at density 1.5, 66.5 becomes 66.
        int height = (int) (LINK_ROW_HEIGHT_DP * activity.getResources().getDisplayMetrics().density + 0.5f);

        // At most MAX_LINK rows are built; links past the tenth are not shown.
        for (int i = 0; i < linkList.length && i < MAX_LINK; i++) {
            final LinkInfo linkInfo = linkList[i];

            // Inflated without a parent, so the row's size comes from the layout params given to
            // addView.
            View row = activity.getLayoutInflater().inflate(R.layout.row_profile_link, null);
            profileLinkContainer.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));

            ((TextView) row.findViewById(R.id.profile_link_name)).setText(linkInfo.getLinkName());
            // Each listener captures its own final linkInfo, so a tap opens the link of the row
            // that was tapped.
            row.findViewById(R.id.profile_link_row).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openLink(linkInfo);
                }
            });
            // 最後の行は区切り線を出さない
            if (i == linkList.length - 1 || i == MAX_LINK - 1) {
                // Both ends are covered: with 3 links row 2 hides its line, and with 15 links row
                // 9 does, because only ten rows exist.
                row.findViewById(R.id.profile_link_line).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Passes the link's title and URL as a two-element String array under the key held in
     * R.string.url_info; the link activity must read that key and that order.
     */
    private void openLink(LinkInfo linkInfo) {
        Intent intent = new Intent(activity, UserProfileLinkActivity.class);
        // [0]: タイトル, [1]: URL
        intent.putExtra(activity.getString(R.string.url_info), new String[]{linkInfo.getLinkName(), linkInfo.getLinkUrl()});
        activity.startActivity(intent);
        // The slide-in animation is set right after startActivity so that it applies to this
        // transition.
        activity.overridePendingTransition(R.anim.from_right_to_center, R.anim.do_nothing);
    }
}
