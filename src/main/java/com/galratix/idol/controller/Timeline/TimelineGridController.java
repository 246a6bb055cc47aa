/*
 * Loads timeline articles page by page into a grid adapter and decides when to reload from page
 * one: first resume, pull-to-refresh, a sort event, after login, or when the shared sort key or
 * period differs from the loaded list's. Every reload first calls resetApiParams, which zeroes the
 * page count and bumps generation. Each request captures its generation, page number and sort
 * state, so late results for an older list or an already applied page are dropped. The bus
 * registration and request subscriptions live between onResume and onPause. Progress and error
 * dialogs appear only when isShowDialog allows.
 */
package com.galratix.idol.controller.Timeline;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;

import com.galratix.idol.activity.TimelineActivity;
import com.galratix.idol.api.apis.TimelineApis;
import com.galratix.idol.api.entity.ArticleInfo;
import com.galratix.idol.api.entity.BannerInfo;
import com.galratix.idol.api.request.timeline.GetTimelineRequest;
import com.galratix.idol.api.result.common.GetAppInfoResult;
import com.galratix.idol.api.result.timeline.GetTimelineResult;
import com.galratix.idol.api.type.NextPageExistFlag;
import com.galratix.idol.api.type.SearchKeyType;
import com.galratix.idol.api.type.SortKey;
import com.galratix.idol.api.type.YMDDateTime;
import com.galratix.idol.api.type.YMDHMSDateTime;
import com.galratix.idol.condition.TimelineSearchConditions;
import com.galratix.idol.controller.AbstractGridController;
import com.galratix.idol.error.handler.ApiCommonErrorHandler;
import com.galratix.idol.event.MoveToTopEvent;
import com.galratix.idol.event.TimeLineRequestCompleteEvent;
import com.galratix.idol.event.TimeLineSortEvent;
import com.galratix.idol.fragment.basic.TimeLineTopFragment;
import com.galratix.idol.progress.ProgressManager;
import com.galratix.idol.store.AppInfoStore;
import com.galratix.idol.subscription.SubscriptionController;
import com.galratix.idol.view.recycler.article.ArticleInfoAdapter;
import com.galratix.idol.view.recycler.article.ArticleInfoBaseViewHolder;
import com.galratix.idol.yell.LoveInfoManager;
import com.galratix.idol.yell.TimeManager;
import com.google.inject.Inject;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

import org.joda.time.DateTime;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

/**
 * タイムライン(ジャンル別)と検索結果のグリッドのコントローラ
 * 検索条件(ソート・期間・検索キーワード)は画面と共有する {@link TimelineSearchConditions} から読み、
 * 20件ずつ取得する。pageNo は取得済みページ数、rTime は1ページ目の取得時刻で、以降のページも同じ時刻で取得する。
 */
public class TimelineGridController extends AbstractGridController implements SwipeRefreshLayout.OnRefreshListener {

    /** 再表示時の再取得までの待ち時間(ミリ秒) */
    private static final int REFRESH_DELAY_MILLIS = 200;

    @Inject
    TimelineApis timelineApis;
    @Inject
    AppInfoStore appInfoStore;
    @Inject
    LoveInfoManager loveInfoManager;
    @Inject
    TimeManager timeManager;
    @Inject
    SubscriptionController subscriptionController;
    @Inject
    Bus bus;
    @Inject
    Activity activity;
    @Inject
    Context context;
    @Inject
    ApiCommonErrorHandler commonErrorHandler;
    @Inject
    ProgressManager progressManager;

    /** TimelineGridController_ViewBinding が設定する(レイアウトに無ければ null) */
    SwipeRefreshLayout swipeRefreshWidget;

    /**
     * Bound to the thread that creates the controller, so delayed refreshes run there; its pending
     * tasks are removed on pause and destroy.
     */
    private final Handler handler = new Handler();

    /** ジャンルID(検索結果は 0) */
    private int genreId;
    /** サブジャンルID(指定なしは 0) */
    private int subGenreId;
    /** 画面と共有する検索条件 */
    private TimelineSearchConditions conditions;

    /**
     * Pages already applied; the next request asks for pageNo + 1, and 0 means the list is rebuilt
     * from page one.
     */
    private int pageNo;
    /**
     * Null means the next request stamps the current time; it is set only after a page succeeds.
     */
    private YMDHMSDateTime rTime;
    /**
     * Set once views are bound and used to size image requests.
     */
    private int deviceWidth;
    /**
     * Cleared only after a page is applied, so until then isConditionsChanged reports no change
     * and onResume retries the initial load while articleList is null.
     */
    private boolean isFirstStart = true;
    /** ログイン後・ソート変更後などで再取得が必要 */
    private boolean isLoginRefresh = false;
    /** 1ページ目を取得中 */
    private boolean isFirstPageRequesting = false;
    /** 取得中の1ページ目のソート条件 */
    private SortKey requestingSortKey;
    private int requestingSortType;
    /** 一覧をリセットするたびに増える。古いリセット前のリクエストの結果は捨てる */
    private int generation = 0;

    /** 表示中の一覧を取得したときのソート条件 */
    private SortKey loadedSortKey;
    private int loadedSortType;

    public void onCreate(Bundle savedInstanceState, int genreId, TimelineSearchConditions conditions) {
        onCreate(savedInstanceState, genreId, 0, conditions);
    }

    public void onCreate(Bundle savedInstanceState, int genreId, int subGenreId, TimelineSearchConditions conditions) {
        this.genreId = genreId;
        this.subGenreId = subGenreId;
        // A null argument gets a fresh instance that no screen holds, so inside TimelineActivity
        // isActiveGrid treats this grid as not visible.
        this.conditions = conditions != null ? conditions : new TimelineSearchConditions();
        this.adapter = new ArticleInfoAdapter(bus);
        this.adapter.setGenreId(genreId);
        // Moves generation from 0 to 1 and leaves the first load to onResume.
        resetApiParams();
        this.nextPageExistFlag = NextPageExistFlag.ABSENCE;
    }

    public int getGenreId() {
        return genreId;
    }

    @Override
    protected void onPostBindingView() {
        super.onPostBindingView();
        // Read once views exist; it is later halved for grid images.
        deviceWidth = getDeviceWidth(context);
        if (swipeRefreshWidget != null) {
            swipeRefreshWidget.setOnRefreshListener(this);
        }
    }

    @Override
    protected void onPreUnbindingView() {
        super.onPreUnbindingView();
        if (swipeRefreshWidget != null) {
            swipeRefreshWidget.setOnRefreshListener(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        bus.register(this);

        // A first resume with no list loads page one at once. Otherwise a reload happens only if
        // the activity asks for one, or if this grid is visible and either a login happened or the
        // sort conditions changed.
        if (articleList == null && isFirstStart) {
            refresh(isShowDialog());
        } else if (((activity instanceof TimelineActivity) && ((TimelineActivity) activity).isRefresh())
                || ((isLoginRefresh || isConditionsChanged()) && isActiveGrid())) {
            // Paging restarts at once; the request follows shortly after. Hidden pages that need a
            // reload get it through toRefresh when they are selected.
            if (scrollListener != null) {
                scrollListener.resetState();
            }
            // Resetting before the delay bumps generation, so a response to an earlier request
            // that lands during the 200 ms wait is ignored.
            resetApiParams();
            isLoginRefresh = false;
            // Cancelled by onPause if the screen is left within the delay.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refresh(isShowDialog());
                }
            }, REFRESH_DELAY_MILLIS);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Drops a pending delayed refresh before unregistering, so none starts while paused.
        handler.removeCallbacksAndMessages(null);
        progressManager.hide();
        bus.unregister(this);
        // 取得中のリクエストは takeUntil で打ち切られる
        subscriptionController.pause();
        // Cleared so a later toRefresh is not blocked by a first-page request that the pause has
        // cut off.
        isFirstPageRequesting = false;
    }

    @Override
    public void onDestroy() {
        // Stops pending work before the base teardown runs.
        removeCallbacksAndMessages();
        super.onDestroy();
    }

    /**
     * 保留中の再取得とバナーの自動送りを止める
     */
    public void removeCallbacksAndMessages() {
        handler.removeCallbacksAndMessages(null);
        if (adapter != null) {
            adapter.removeCallbacksAndMessages();
        }
    }

    /**
     * 次に {@link #toRefresh()} が呼ばれたときに1ページ目から取得し直す
     */
    public void setIsLoginRefresh() {
        this.isLoginRefresh = true;
    }

    /**
     * 再取得が必要な場合(ログイン後、または検索条件が変わった場合)に1ページ目から取得し直す。
     * 同じ条件の1ページ目を取得中なら何もしない。
     */
    public void toRefresh() {
        // The login flag is consumed even when the refresh is then skipped as a duplicate below.
        boolean isNeeded = isLoginRefresh || isConditionsChanged();
        isLoginRefresh = false;
        if (!isNeeded) {
            return;
        }
        // Example: page one for RECENT with period 2 is in flight and the conditions still say
        // RECENT and 2, so no second request is sent. If the period became 3, paging is reset and
        // a new request goes out.
        if (isFirstPageRequesting && requestingSortKey == currentSortKey()
                && requestingSortType == conditions.getSortType()) {
            return;
        }
        if (scrollListener != null) {
            scrollListener.resetState();
        }
        resetApiParams();
        refresh(isShowDialog());
    }

    @Override
    protected void updateContents() {
        // Loads page pageNo + 1 without a progress dialog and without resetting paging.
        refresh(false);
    }

    @Override
    public void onRefresh() {
        if (swipeRefreshWidget != null) {
            // The spinner is switched off again as soon as refresh builds its request.
            swipeRefreshWidget.setRefreshing(true);
        }
        resetApiParams();
        refresh(isShowDialog());
    }

    /**
     * 表示中のグリッドだけが、変更された条件ですぐに取得し直す。他のグリッドは表示されたときに取得し直す。
     */
    @Subscribe
    public void onTimeLineSortEventFired(TimeLineSortEvent event) {
        if (!isActiveGrid()) {
            return;
        }
        if (scrollListener != null) {
            scrollListener.resetState();
        }
        resetApiParams();
        refresh(isShowDialog());
    }

    @Subscribe
    public void onMoveToTopEventFired(MoveToTopEvent event) {
        if (recyclerView != null && isActiveGrid()) {
            recyclerView.getLayoutManager().scrollToPosition(0);
        }
    }

    /**
     * pageNo + 1 ページ目を取得する。pageNo と rTime は成功したときだけ進める。
     */
    private void refresh(final boolean isShowDialog) {
        // App info is read here for the request and the banner row. Image path and member info are
        // read again from the store when the result arrives.
        final GetAppInfoResult appInfoResult = appInfoStore.fetch();
        final int requestPageNo = pageNo + 1;
        final SortKey sortKey = currentSortKey();
        final int sortType = conditions.getSortType();
        // These captured values let the callbacks compare this request with the controller's state
        // at response time, which may have been reset or advanced meanwhile.
        final int requestGeneration = generation;

        GetTimelineRequest request = new GetTimelineRequest();
        request.setKey("YOUR_API_KEY");
        request.setAppId(appInfoResult.getAppId());
        request.setMemberId(appInfoResult.getMemberInfo().getMemberId());
        request.setApiVersion("2");
        request.setPageNo(requestPageNo);
        request.setAcquisitionCount(MAX_ARTICLE_INFO_LIST_PAGE_SIZE);
        request.setIdolkey(genreId);
        request.setSubIdolkey(subGenreId);
        request.setSortKey(sortKey);
        // 期間(1:今日 2:週間 3:月間 4:累計)。0以下は期間指定なし
        request.setpType(sortType > 0 ? sortType : 0);
        setSearchCondition(request);
        // グリッドは画面幅の半分
        request.setContImgSize(deviceWidth / 2);
        // Example: on a 1080-pixel-wide screen, content images are requested at 540 and info
        // images at 1080.
        request.setInfoImgSize(deviceWidth);
        request.setbDate(new YMDDateTime(DateTime.now()));
        // Page one stamps the current time, and later pages reuse the saved rTime.
        final YMDHMSDateTime requestRTime = rTime != null ? rTime : new YMDHMSDateTime(DateTime.now());
        request.setrTime(requestRTime);

        if (swipeRefreshWidget != null) {
            // The pull-to-refresh spinner stops as soon as the request is built; only the progress
            // dialog stays until the response.
            swipeRefreshWidget.setRefreshing(false);
        }
        if (isShowDialog) {
            progressManager.show(false);
        }
        // Only page-one requests are tracked, for the duplicate check in toRefresh.
        if (requestPageNo == 1) {
            isFirstPageRequesting = true;
            requestingSortKey = sortKey;
            requestingSortType = sortType;
        }

        // takeUntil ends the stream when the controller pauses, and callbacks run on the main
        // thread, where the views are touched.
        timelineApis.getTimeline(request)
                .takeUntil(subscriptionController.untilPause())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        // A first page from an older generation leaves the flag alone, since a
                        // newer page-one request may be in flight.
                        if (requestPageNo == 1 && requestGeneration == generation) {
                            isFirstPageRequesting = false;
                        }
                        if (isShowDialog) {
                            progressManager.hide();
                        }
                        if (recyclerView != null) {
                            // Removing the loading row is posted to the view's queue.
                            // adjustItemCount runs only when removeLoadDataView(true) returns
                            // true.
                            recyclerView.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (adapter != null && adapter.removeLoadDataView(true) && scrollListener != null) {
                                        scrollListener.adjustItemCount();
                                    }
                                }
                            });
                            // Unfreezes the list whether the request succeeded or failed.
                            recyclerView.setLayoutFrozen(false);
                        }
                    }
                })
                .subscribe(new Action1<GetTimelineResult>() {
                    @Override
                    public void call(GetTimelineResult result) {
                        // These updates apply even when the page itself is dropped below.
                        loveInfoManager.updateLoveInfo(result.getLoveInfo());
                        timeManager.updateServerTime(result.getCreateDatetime().getDateTime());

                        // 画面が破棄されていれば結果は捨てる
                        if (recyclerView == null || adapter == null) {
                            return;
                        }
                        // A page requested before the list was reset, or already received, is dropped.
                        if (requestGeneration != generation || requestPageNo != pageNo + 1) {
                            // Example: after page 2 is applied pageNo is 2, so a second response
                            // for page 2 fails requestPageNo == 3 and is ignored.
                            return;
                        }

                        // Counted before the list changes, so the insert notification below starts
                        // at the old end.
                        final int itemCount = adapter.getItemCount();
                        if (requestPageNo == 1) {
                            // Page one resets the grid and records the sort conditions the new
                            // list reflects, which isConditionsChanged compares against.
                            resetRecyclerViewSettings();
                            loadedSortKey = sortKey;
                            loadedSortType = sortType;
                        }
                        final ArrayList<ArticleInfo> setList = holdArticleList();
                        adapter.removeLoadDataView(false);

                        if (requestPageNo == 1) {
                            // The banner row is placed before the page-one articles.
                            ArticleInfo banner = createBannerRow(appInfoResult);
                            if (banner != null) {
                                setList.add(banner);
                            }
                        }
                        nextPageExistFlag = result.getNextPageExistFlag();
                        if (result.getArticleList() != null) {
                            for (ArticleInfo article : result.getArticleList()) {
                                setList.add(article);
                            }
                        }

                        GetAppInfoResult current = appInfoStore.fetch();
                        adapter.setArticleList(setList);
                        adapter.setImgPath(current.getAppConfig().getImgPath());
                        adapter.setMemberInfo(current.getMemberInfo());

                        // The notification is posted to run after the adapter update. Page one
                        // redraws everything and scrolls to the top. Later pages report only the
                        // appended range; for example, 21 rows before and 41 after gives an insert
                        // of 20 at position 21.
                        recyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                if (adapter != null) {
                                    if (requestPageNo == 1) {
                                        adapter.notifyDataSetChanged();
                                        if (recyclerView != null) {
                                            recyclerView.getLayoutManager().scrollToPosition(0);
                                        }
                                    } else {
                                        adapter.notifyItemRangeInserted(itemCount, setList.size() - itemCount);
                                    }
                                }
                            }
                        });
                        // 成功したらページを繰り上げる
                        pageNo = requestPageNo;
                        rTime = requestRTime;

                        // Marks the first load as done, which enables isConditionsChanged and the
                        // conditional reloads in onResume.
                        isFirstStart = false;
                        // Clears the activity's reload request once this grid has applied a page.
                        if (activity instanceof TimelineActivity) {
                            ((TimelineActivity) activity).setRefreshState(TimelineActivity.RefreshState.REFRESH_NONE);
                        }
                        if (requestPageNo == 1) {
                            // プッシュ通知から起動した場合の記事表示はこの通知を受けて行う
                            bus.post(new TimeLineRequestCompleteEvent(setList));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable t) {
                        // pageNo and rTime stay as they were, so the next refresh asks for the
                        // same page again.
                        if (scrollListener != null) {
                            scrollListener.setRetry(true);
                        }
                        // エラーは表示中のグリッドだけがダイアログを出す
                        if (isShowDialog) {
                            commonErrorHandler.handle(t);
                        }
                    }
                });
    }

    /**
     * 検索条件をリクエストに設定する。
     * キーワード検索はキーワード、アイドルグループ検索はグループID(不明な場合はグループ名のキーワード検索)、
     * 広告グループ検索は広告IDで絞り込む。
     */
    private void setSearchCondition(GetTimelineRequest request) {
        SearchKeyType searchKeyType = conditions.getSearchKeyType();
        if (searchKeyType == null || searchKeyType == SearchKeyType.NONE) {
            return;
        }
        switch (searchKeyType) {
            case KEYWORD:
                request.setSearchkeyType(SearchKeyType.KEYWORD);
                request.setSearchkey(conditions.getSearchKeyWord());
                break;
            case IDOL_GROUP:
                // Example: a group search with id 0 becomes a keyword search on the stored
                // keyword, while id 12 sends "12" as the key.
                if (conditions.getSearchGroupId() > 0) {
                    request.setSearchkeyType(SearchKeyType.IDOL_GROUP);
                    request.setSearchkey(String.valueOf(conditions.getSearchGroupId()));
                } else {
                    request.setSearchkeyType(SearchKeyType.KEYWORD);
                    request.setSearchkey(conditions.getSearchKeyWord());
                }
                break;
            case ADVERTISE_GROUP:
                request.setSearchkeyType(SearchKeyType.ADVERTISE_GROUP);
                // The group id is sent as the advertise id, and no search key is set.
                request.setAdvertiseId(conditions.getSearchGroupId());
                break;
            default:
                break;
        }
    }

    /**
     * ジャンルのバナーを先頭に置く行。検索結果とバナーが無い場合は null。
     */
    private ArticleInfo createBannerRow(GetAppInfoResult appInfoResult) {
        if (genreId <= 0 || appInfoResult.getBannerList() == null) {
            return null;
        }
        ArrayList<BannerInfo> banners = new ArrayList<>();
        for (BannerInfo banner : appInfoResult.getBannerList()) {
            // ジャンル 0 のバナーは全ジャンルに出す
            if (banner.getGenreId() == 0 || banner.getGenreId() == genreId) {
                banners.add(banner);
            }
        }
        if (banners.isEmpty()) {
            return null;
        }
        ArticleInfo bannerRow = new ArticleInfo();
        // Tagged with the banner marker id from ArticleInfoBaseViewHolder, and all matching
        // banners travel in this one row.
        bannerRow.setContributionId(ArticleInfoBaseViewHolder.CONTRIBUTION_ID_BANNER);
        bannerRow.setBannerList(banners.toArray(new BannerInfo[banners.size()]));
        return bannerRow;
    }

    private void resetApiParams() {
        pageNo = 0;
        rTime = null;
        // Bumping generation invalidates every request already sent, so their results are ignored.
        generation++;
    }

    private SortKey currentSortKey() {
        // A null sort key is treated as RECENT, both for requests and for change checks.
        return conditions.getSortKey() != null ? conditions.getSortKey() : SortKey.RECENT;
    }

    /**
     * 表示中の一覧を取得したときから、共有の検索条件(ソート・期間)が変わったか
     */
    private boolean isConditionsChanged() {
        // Before any page is loaded there is nothing to compare against, so no change is reported.
        if (isFirstStart) {
            return false;
        }
        // Example: the list was loaded with RECENT and period 1 and the conditions now say RECENT
        // and 2, so this returns true.
        return currentSortKey() != loadedSortKey || conditions.getSortType() != loadedSortType;
    }

    /**
     * このグリッドが表示中の画面のものか。
     * 表示中の画面が検索条件の持ち主で、タイムラインの場合は選択中のジャンルであること。
     */
    private boolean isActiveGrid() {
        // Outside TimelineActivity every grid counts as visible.
        if (!(activity instanceof TimelineActivity)) {
            return true;
        }
        if (((TimelineActivity) activity).getFragmentController() == null) {
            return false;
        }
        Fragment active = ((TimelineActivity) activity).getFragmentController().getActiveFragment();
        if (!(active instanceof TimelineSearchConditions.TimelineSearchConditionsProvider)) {
            return false;
        }
        // Identity check: the visible fragment must hold this very conditions object, not an equal
        // copy.
        if (((TimelineSearchConditions.TimelineSearchConditionsProvider) active).getTimelineSearchConditions() != conditions) {
            return false;
        }
        if (active instanceof TimeLineTopFragment) {
            return ((TimeLineTopFragment) active).getActiveGenreId() == genreId;
        }
        return true;
    }

    /**
     * 表示中のグリッドで投稿ダイアログが出ていない場合だけプログレスを出す
     */
    private boolean isShowDialog() {
        if (!(activity instanceof TimelineActivity)) {
            return true;
        }
        // Example: with the post dialog open, even the visible grid loads without progress.
        return !((TimelineActivity) activity).isPostDialogShowing() && isActiveGrid();
    }
}
