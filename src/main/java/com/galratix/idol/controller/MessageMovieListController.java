/*
 * Fetches and shows the member's message movies. onCreate builds the adapter and restores any
 * saved list; onPostBindingView attaches it and shows the list if one exists; onResume fetches
 * while the list is null; onPause hides progress and pauses subscriptions. A null list means not
 * yet fetched and an empty one means fetched with no entries, so onCreate must run before binding.
 */
package com.galratix.idol.controller;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import com.galratix.idol.activity.TimelineActivity;
import com.galratix.idol.api.apis.MypageApis;
import com.galratix.idol.api.entity.MessageMovieInfo;
import com.galratix.idol.api.request.mypage.GetMessageMovieListRequest;
import com.galratix.idol.api.result.common.GetAppInfoResult;
import com.galratix.idol.api.result.mypage.GetMessageMovieListResult;
import com.galratix.idol.api.type.YMDDateTime;
import com.galratix.idol.error.handler.ApiCommonErrorHandler;
import com.galratix.idol.event.TimeLineFinishEvent;
import com.galratix.idol.page.FinishPageInfo;
import com.galratix.idol.progress.ProgressManager;
import com.galratix.idol.store.AppInfoStore;
import com.galratix.idol.subscription.SubscriptionController;
import com.galratix.idol.view.list.MessageMovieViewAdapter;
import com.galratix.idol.yell.TimeManager;
import com.google.common.collect.Lists;
import com.google.inject.Inject;
import com.squareup.otto.Bus;

import java.util.ArrayList;

import org.joda.time.DateTime;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

/**
 * マイページのメッセージムービー一覧のコントローラ
 * 行をタップするとムービーを再生する(MessageMovieViewHolder が ArticleDetailImageEvent を送る)。
 */
public class MessageMovieListController extends AbstractController {

    /**
     * Absent from the bundle when nothing had been fetched, so a restore then leaves the list null
     * and onResume fetches again.
     */
    private static final String BUNDLE_KEY_MESSAGE_MOVIE_LIST = "message_movie_list";

    @Inject
    private FragmentActivity activity;
    @Inject
    private Bus bus;
    @Inject
    private MypageApis mypageApis;
    @Inject
    private AppInfoStore appInfoStore;
    @Inject
    private ProgressManager progressManager;
    @Inject
    private SubscriptionController subscriptionController;
    @Inject
    private ApiCommonErrorHandler commonErrorHandler;
    @Inject
    private TimeManager timeManager;

    // MessageMovieListController_ViewBinding が設定する
    RecyclerView recyclerView;
    ImageButton backButton;

    private MessageMovieViewAdapter adapter;

    /** 取得したムービー一覧。未取得の間は null */
    private ArrayList<MessageMovieInfo> messageMovieList;

    public void onCreate(Bundle savedInstanceState) {
        // Created once here, not at binding, so the same adapter and its data survive view
        // rebinding.
        adapter = new MessageMovieViewAdapter(bus);
        if (savedInstanceState != null) {
            // Unchecked cast; the value under this key is the ArrayList stored by
            // onSaveInstanceState.
            messageMovieList = (ArrayList<MessageMovieInfo>) savedInstanceState.getSerializable(BUNDLE_KEY_MESSAGE_MOVIE_LIST);
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        if (messageMovieList != null) {
            outState.putSerializable(BUNDLE_KEY_MESSAGE_MOVIE_LIST, messageMovieList);
        }
    }

    @Override
    protected void onPostBindingView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // A list restored from the bundle, or fetched while no view was bound, is shown now;
        // otherwise onResume's fetch fills it.
        if (messageMovieList != null) {
            showList();
        }
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back posts a finish event carrying the message-movie back flag; this controller
                // closes nothing itself.
                bus.post(new TimeLineFinishEvent(new FinishPageInfo(TimelineActivity.MYPAGE_DISP_FLAG_MESSAGE_MOVIE_BACK)));
            }
        });
    }

    @Override
    protected void onPreUnbindingView() {
        if (recyclerView != null) {
            // Detaching the adapter drops the view's hold on it, while the adapter and its data
            // stay for the next binding.
            recyclerView.setAdapter(null);
        }
        if (backButton != null) {
            backButton.setOnClickListener(null);
        }
    }

    public void onResume() {
        commonErrorHandler.onResume();
        // 未取得(前回の取得が中断された場合を含む)なら取得する
        if (messageMovieList == null) {
            loadMessageMovieList();
        }
    }

    public void onPause() {
        // Hides the spinner immediately on pause rather than waiting for the request stream to
        // end.
        progressManager.hide();
        subscriptionController.pause();
        commonErrorHandler.onPause();
    }

    private void loadMessageMovieList() {
        // Needs app info with member info already in the store; the request is keyed by its app id
        // and member id.
        GetAppInfoResult appInfoResult = appInfoStore.fetch();

        GetMessageMovieListRequest request = new GetMessageMovieListRequest();
        request.setKey("YOUR_API_KEY");
        request.setAppId(appInfoResult.getAppId());
        request.setMemberId(appInfoResult.getMemberInfo().getMemberId());
        // The base date is the device's current time, not the server time kept by timeManager.
        request.setbDate(new YMDDateTime(DateTime.now()));

        progressManager.show();
        // takeUntil ends the request when the controller pauses, observeOn keeps the callbacks and
        // adapter updates on the main thread, and doOnTerminate hides progress on success, error
        // or early completion.
        mypageApis.getMessageMovieList(request)
                .takeUntil(subscriptionController.untilPause())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        progressManager.hide();
                    }
                })
                .subscribe(new Action1<GetMessageMovieListResult>() {
                    @Override
                    public void call(GetMessageMovieListResult result) {
                        if (result.getCreateDatetime() != null) {
                            // Keeps the app's server clock in step with the response time, when
                            // the response has one.
                            timeManager.updateServerTime(result.getCreateDatetime().getDateTime());
                        }
                        // A missing list is stored as empty, not null, so the screen counts as
                        // loaded and onResume does not fetch again.
                        if (result.getMessageMovieList() != null) {
                            messageMovieList = Lists.newArrayList(result.getMessageMovieList());
                        } else {
                            messageMovieList = new ArrayList<>();
                        }
                        // The view may be unbound when the response arrives; the list is then
                        // shown at the next binding.
                        if (recyclerView != null) {
                            showList();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors leave messageMovieList as it was, so a failed first fetch is
                        // retried on the next onResume.
                        commonErrorHandler.handle(throwable);
                    }
                });
    }

    private void showList() {
        // The image path is re-read from the stored app config on every show, not cached from the
        // first one.
        adapter.setImgPath(appInfoStore.fetch().getAppConfig().getImgPath());
        adapter.setMessageMovieList(messageMovieList);
        // A full refresh, since the whole list is replaced at once.
        adapter.notifyDataSetChanged();
    }
}
