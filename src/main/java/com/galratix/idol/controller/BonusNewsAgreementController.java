/*
 * Builds the dialog list of weekly bonuses, visible news and an optional agreement row from the
 * app info cached in AppInfoStore, and sends the member's assent to the agreement through
 * MemberApis. init runs once the views are bound and stores the cached result in getAppInfoResult,
 * which doAssentMemberAgreement later reuses. The agreement area depends on type being 4 when init
 * runs, so setType has to come before init or be followed by resetNewsList. Taps on news rows open
 * the news detail screen, and taps on the agreement text open the agreement screen.
 */
package com.galratix.idol.controller;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.galratix.idol.R;
import com.galratix.idol.activity.AgreementActivity;
import com.galratix.idol.activity.NewsDetailActivity;
import com.galratix.idol.api.apis.MemberApis;
import com.galratix.idol.api.entity.AgreementInfo;
import com.galratix.idol.api.entity.BonusInfo;
import com.galratix.idol.api.entity.NewsInfo;
import com.galratix.idol.api.request.member.AssentMemberAgreementRequest;
import com.galratix.idol.api.result.common.GetAppInfoResult;
import com.galratix.idol.api.result.member.AssentMemberAgreementResult;
import com.galratix.idol.api.type.PopupType;
import com.galratix.idol.api.type.YMDDateTime;
import com.galratix.idol.error.handler.ApiCommonErrorHandler;
import com.galratix.idol.preferences.AppPreferences;
import com.galratix.idol.progress.ProgressManager;
import com.galratix.idol.store.AppInfoStore;
import com.galratix.idol.subscription.SubscriptionController;
import com.galratix.idol.util.RegistLoginUtil;
import com.galratix.idol.view.list.DialogNewsAdapter;
import com.galratix.idol.view.list.DialogNewsData;
import com.galratix.idol.yell.LoveInfoManager;
import com.galratix.idol.yell.TimeManager;
import com.google.inject.Inject;
import com.squareup.otto.Bus;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

/**
 * ログインボーナス規約画面.
 */
public class BonusNewsAgreementController extends AbstractController {

    /** ログインボーナス・お知らせリスト. */
    ListView newsList;
    /** 規約. */
    TextView agreement;
    /** コンテンツエリア. */
    View layout;
    /** ダイアログ規約エリア. */
    View agreementArea;
    /** 規約メッセージエリア. */
    View agreementMsgArea;

    /** @Inject FragmentActivity. */
    @Inject
    FragmentActivity activity;

    /** @Inject bus. */
    @Inject
    Bus bus;

    /** memberApis. */
    @Inject
    MemberApis memberApis;

    /** progressManager. */
    @Inject
    private ProgressManager progressManager;

    /** commonErrorHandler. */
    @Inject
    private ApiCommonErrorHandler commonErrorHandler;

    /** loveInfoManager. */
    @Inject
    private LoveInfoManager loveInfoManager;

    /** subscriptionController. */
    @Inject
    private SubscriptionController subscriptionController;

    /** appInfoStore. */
    @Inject
    private AppInfoStore appInfoStore;

    /** timeManager. */
    @Inject
    private TimeManager timeManager;

    /** appInfoから取得した値保持. */
    GetAppInfoResult getAppInfoResult;

    /** ログインボーナス情報があるかチェックしたフラグ. */
    boolean isLoginBonusInfo;

    /** ウィークデイボーナス情報があるかチェックしたフラグ. */
    boolean isBonusList;

    /** お知らせカウントがあるかチェックしたフラグ. */
    boolean isNewsList;

    /** 利用規約情報があるかチェックしたフラグ. */
    boolean isAgreementInfo;
    /**
     * Display mode set through setType; only the value 4 enables the agreement row and area in
     * init, and any other value hides the area.
     */
    private int type = 0;

    /**
     * init runs here because it writes to newsList, agreementArea and agreementMsgArea, which are
     * only assigned once the views are bound.
     */
    @Override
    protected void onPostBindingView() {
        init();
    }

    @Override
    protected void onPreUnbindingView() {

    }

    /**
     * 初期化処理.
     */
    public void init() {

        // ログインボーナス・ボーナス・お知らせ・利用規約情報の有無を判定
        getAppInfoResult = appInfoStore.fetch();
        isLoginBonusInfo = RegistLoginUtil.isLoginBonusInfo(getAppInfoResult);
        isBonusList = RegistLoginUtil.isBonusList(getAppInfoResult);
        isNewsList = RegistLoginUtil.isNewsList(activity, getAppInfoResult);
        isAgreementInfo = RegistLoginUtil.isAgreementInfo(activity, getAppInfoResult);

        // DialogNewsAdapter用に設定
        List<DialogNewsData> dialogNewsList = new ArrayList<DialogNewsData>();

        /* 週替わりボーナス内容を登録 */
        if (isBonusList && getAppInfoResult.getBonusCount() > 1) {

            // Bonus rows are added only when the bonus count is above one, so a single weekly
            // bonus produces no row even when isBonusList is true.
            for (BonusInfo weekBonusInfo : getAppInfoResult.getBonusList()) {
                DialogNewsData newsData = new DialogNewsData();
                newsData.setBonusInfo(weekBonusInfo);
                dialogNewsList.add(newsData);
            }
        }

        /* NewsListのPopUpType判断 */
        if ((isLoginBonusInfo || isBonusList || isNewsList) && getAppInfoResult.getNewsCount() > 0) {

            /* PopUpTypeがVISIBLEの物のみリスト表示 */
            for (NewsInfo newsInfo : getAppInfoResult.getNewsList()) {
                // News is considered only when one of the three flags is set and the news count is
                // positive, and even then each news item whose popup type is not VISIBLE is
                // skipped.
                if (newsInfo.getPopupType() == PopupType.VISIBLE) {
                    DialogNewsData newsData = new DialogNewsData();
                    newsData.setNewsInfo(newsInfo);
                    dialogNewsList.add(newsData);
                }
            }
        }


        // 利用規約情報がある場合
        if (isAgreementInfo && type == 4) {
            // リストに規約内容を追加（リスト最上位に追加）
            if (dialogNewsList.size() > 0) {
                // The agreement row goes in at index 0 only when at least one bonus or news row
                // exists; with no rows, the fixed message area further down is used instead. Only
                // the version and URL are copied into the new AgreementInfo.
                AgreementInfo agreementData = new AgreementInfo();
                agreementData.setAgreementVer(getAppInfoResult.getAgreementInfo().getAgreementVer());
                agreementData.setAgreementUrl(getAppInfoResult.getAgreementInfo().getAgreementUrl());
                DialogNewsData newsData = new DialogNewsData();
                newsData.setAgreementInfo(agreementData);
                dialogNewsList.add(0, newsData);
            }

            // Visible
            agreementArea.setVisibility(View.VISIBLE);

            // リストの高さを1つ分減らす
            ViewGroup.LayoutParams params = newsList.getLayoutParams();
            // The list loses one row's height so that it fits beside the agreement area. For
            // example, dimensions of 300 and 60 give the list a height of 240, and the float
            // result of getDimension is truncated by the cast.
            params.height = (int) (activity.getResources().getDimension(R.dimen.latest_info_list_height) - activity
                    .getResources().getDimension(R.dimen.latest_info_height));
            newsList.setLayoutParams(params);
        } else {

            // Invisible
            agreementArea.setVisibility(View.INVISIBLE);
        }


        // 規約のみの時もリストを非表示にして 固定メッセージを表示
        if (isAgreementInfo && dialogNewsList.isEmpty()) {
            // When agreement info exists but no rows were collected, the list is hidden and the
            // message area gets the same reduced height. No adapter is set on this path, so the
            // list keeps any adapter it had before.
            newsList.setVisibility(View.GONE);

            ViewGroup.LayoutParams params = agreementMsgArea.getLayoutParams();
            params.height = (int) (activity.getResources().getDimension(R.dimen.latest_info_list_height) - activity
                    .getResources().getDimension(R.dimen.latest_info_height));
            agreementMsgArea.setLayoutParams(params);
            agreementMsgArea.setVisibility(View.VISIBLE);

        } else {
            // Without agreement info, the adapter is set even when dialogNewsList is empty, which
            // leaves an empty list on screen.
            DialogNewsAdapter dialogNewsAdapter = new DialogNewsAdapter(activity, dialogNewsList);
            // ダイアログ型にしたものをリストにセット
            newsList.setAdapter(dialogNewsAdapter);
        }

    }

    /**
     * Relies on getAppInfoResult having been set by init, and reads agreement and member info
     * without null checks. The agreement version is saved to preferences before the request is
     * sent, so it stays saved even if the request later fails.
     */
    public void doAssentMemberAgreement() {

        // AppPreferencesを作成
        AppPreferences pref = new AppPreferences(activity);

        // 利用規約バージョンを保存
        pref.setAgreementVer(getAppInfoResult.getAgreementInfo().getAgreementVer());

        AssentMemberAgreementRequest request = new AssentMemberAgreementRequest();

        request.setKey("YOUR_PRIVATE_KEY");

        request.setAppId(getAppInfoResult.getAppId());
        request.setMemberId(getAppInfoResult.getMemberInfo().getMemberId());
        request.setAgreementVer(getAppInfoResult.getAgreementInfo().getAgreementVer());
        request.setDeviceToken(pref.getDeviceToken());
        request.setbDate(new YMDDateTime(DateTime.now()));

        // The indicator is hidden in doOnTerminate on both success and error, and onPause also
        // hides it directly.
        progressManager.show();
        // takeUntil ends the request when the subscription controller's pause signal fires, and
        // observeOn delivers the result and any error on the main thread.
        memberApis.assentMemberAgreement(request).takeUntil(subscriptionController.untilPause())
                .observeOn(AndroidSchedulers.mainThread()).doOnTerminate(new Action0() {

            @Override
            public void call() {
                progressManager.hide();
            }

        }).subscribe(new Action1<AssentMemberAgreementResult>() {

            @Override
            public void call(AssentMemberAgreementResult result) {
                // On success only love info and server time are updated; the dialog views are left
                // unchanged.
                loveInfoManager.updateLoveInfo(result.getLoveInfo());
                timeManager.updateServerTime(result.getCreateDatetime().getDateTime());
            }

        }, new Action1<Throwable>() {

            @Override
            public void call(Throwable e) {
                commonErrorHandler.handle(e);
            }
        });
    }

    /**
     * 規約のタップ.
     */
    void onAgreementClick() {

        // 利用規約URLを保持しているかを判定
        if (appInfoStore.fetch().getAgreementInfo().getAgreementUrl() != null) {
            // Fetches the app info again instead of using getAppInfoResult; when the URL is null,
            // the tap does nothing.
            Intent intent = new Intent(activity, AgreementActivity.class);
            intent.setAction("down_in");
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.up_in, R.anim.do_nothing);
        }
    }

    /**
     * お知らせ、ログインボーナス情報のタップ.
     *
     * @param parent {@link AdapterView}
     * @param view {@link View}
     * @param position 何番目か
     * @param id id
     */
    void onNewsItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Every row is a DialogNewsData, but only rows carrying news open details, because bonus
        // and agreement rows have null news info.
        DialogNewsData newsData = (DialogNewsData) parent.getAdapter().getItem(position);
        newsData.getBonusInfo();
        NewsInfo newsInfo = newsData.getNewsInfo();

        if (newsInfo != null) {
            // 選択されたお知らせ情報のニュースIDを詳細画面へ引き渡し
            Intent intent = new Intent(activity, NewsDetailActivity.class);
            intent.setAction("down_in");
            // The news ID is passed under a key taken from the news_info string resource.
            intent.putExtra(activity.getString(R.string.news_info), newsInfo.getNewsId());
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.up_in, R.anim.do_nothing);
        }
    }

    /**
     * Pausing the subscription controller fires the untilPause signal that bounds the assent
     * request.
     */
    public void onPause() {
        progressManager.hide();
        subscriptionController.pause();
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Sets the stored news ID to 0 and then rebuilds the list from the current cached app info,
     * applying the current type.
     */
    public void resetNewsList() {
        AppPreferences pref = new AppPreferences(activity);
        pref.setNewsId(0);
        init();
    }

}
