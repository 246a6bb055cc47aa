/*
 * Loads one news article from the server and shows its date, title and body. The caller sets the
 * article id with setNewsId before the view is bound. onPostBindingView builds the request, shows
 * a progress indicator and subscribes to NewsApis. The result updates love info and server time
 * before it fills the three text views. The subscription is kept so that onPreUnbindingView can
 * cancel it.
 */
package com.galratix.idol.controller.Settings;

import android.app.Activity;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import butterknife.BindView;

import com.galratix.idol.R;
import com.galratix.idol.api.apis.NewsApis;
import com.galratix.idol.api.entity.NewsInfo;
import com.galratix.idol.api.request.news.GetNewsDetailRequest;
import com.galratix.idol.api.result.news.GetNewsDetailResult;
import com.galratix.idol.api.type.YMDDateTime;
import com.galratix.idol.api.type.YMDHMSDateTime;
import com.galratix.idol.controller.AbstractController;
import com.galratix.idol.error.handler.ApiCommonErrorHandler;
import com.galratix.idol.progress.ProgressManager;
import com.galratix.idol.store.AppInfoStore;
import com.galratix.idol.yell.LoveInfoManager;
import com.galratix.idol.yell.TimeManager;
import com.google.inject.Inject;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

/**
 * お知らせ詳細画面
 */
public class SettingsNewsDetailController extends AbstractController {

    @Inject
    Activity activity;

    @Inject
    AppInfoStore appInfoStore;

    @Inject
    NewsApis newsApis;

    @Inject
    private LoveInfoManager loveInfoManager;
    @Inject
    private TimeManager timeManager;

    @Inject
    private ProgressManager progressManager;

    @Inject
    private ApiCommonErrorHandler commonErrorHandler;

    @BindView(R.id.news_date)
    TextView news_data;
    @BindView(R.id.news_title)
    TextView news_title;
    @BindView(R.id.news_detail)
    TextView news_detail;

    /**
     * Last article received, assigned in the success callback.
     */
    private NewsInfo newsInfo;

    /**
     * Shared with the success callback. It renders dates as year/month/day with 24-hour hours and
     * minutes.
     */
    private DateTimeFormatter formatter;
    /**
     * Stays 0 if setNewsId is never called before binding.
     */
    private int newsId;
    /**
     * Held so that onPreUnbindingView can cancel the request if the screen goes away before it
     * finishes.
     */
    private Subscription subscription;

    @Override
    protected void onPostBindingView() {
        formatter = DateTimeFormat.forPattern("yyyy/MM/dd HH:mm");
        GetNewsDetailRequest request = new GetNewsDetailRequest();
        // 通信用キーの設定
        request.setKey("YOUR_API_KEY");

        // Without stored app info, the request is sent with no app id.
        if (appInfoStore.fetch() != null) {
            request.setAppId(appInfoStore.fetch().getAppId());
        }
        request.setNewsId(getNewsId());
        // ニュースの基準日
        request.setbDate(new YMDDateTime(new DateTime()));
        // Shown before subscribing. doOnTerminate hides it when the request completes or fails.
        progressManager.show();

        // observeOn delivers the callbacks on the main thread, because they update text views.
        subscription = newsApis.getNewsDetail(request)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        progressManager.hide();
                    }
                })
                .subscribe(new Action1<GetNewsDetailResult>() {
                               @Override
                               public void call(GetNewsDetailResult result) {
                                   // Love info and server time are updated before the views. The
                                   // result's create datetime must be present, or this callback
                                   // throws.
                                   loveInfoManager.updateLoveInfo(result.getLoveInfo());
                                   timeManager.updateServerTime(result.getCreateDatetime().getDateTime());
                                   newsInfo = result.getNewsInfo();

                                   // リリース日時
                                   YMDHMSDateTime release = newsInfo.getNewsDatetime();
                                   // タイトル
                                   String title = newsInfo.getNewsTitle();
                                   // 記事
                                   String detail = newsInfo.getNewsArticle();

                                   // The release time is formatted with formatter, down to
                                   // minutes.
                                   news_data.setText(release.getDateTime().toString(formatter));
                                   news_title.setText(title);

                                   // 文字列の中にhtmlタグを含んでいるとリンクの表示や、
                                   // 改行が正常に表示されてないので対応を行う。
                                   Spanned spanned = Html.fromHtml(detail);
                                   // Html.fromHtml turns tags such as links and line breaks into
                                   // spans. The LinkMovementMethod set next makes those links
                                   // respond to taps.
                                   news_detail.setText(spanned);
                                   // リンクを表示するのに必要な設定とのこと
                                   news_detail.setMovementMethod(LinkMovementMethod.getInstance());
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {

                                // Errors go to the shared API error handler, and the three text
                                // views are left unchanged.
                                commonErrorHandler.handle(throwable);
                            }
                        }

                );
    }

    @Override
    protected void onPreUnbindingView() {
        // Cancels a pending request so that its callbacks no longer write to views the binding
        // clears.
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
    }

    /**
     * Hides the progress indicator whenever the screen pauses, whatever state the request is in.
     */
    public void onPause() {
        progressManager.hide();
    }


    /**
     * Must be called before onPostBindingView, which reads the id through getNewsId.
     */
    public void setNewsId(int id) {
        this.newsId = id;
    }

    public int getNewsId() {
        return newsId;
    }
}
