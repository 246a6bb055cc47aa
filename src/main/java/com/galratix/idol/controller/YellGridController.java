/*
 * Shows a paged, pull-to-refresh grid of loved articles. Each refresh builds a
 * GetLoveArticleListRequest from stored app info and the paging state pageNo and rTime, calls the
 * timeline API, and merges the result into the ArticleInfoAdapter on the main thread. Paging state
 * goes back to its start through resetApiParams on a swipe, a sort change, a login or an
 * activity-requested refresh. It moves forward only inside the runnables posted after a successful
 * response. Bus registration between onResume and onPause lets sort and move-to-top events drive
 * the grid. onCreate must run before onResume, since it creates the adapter and stores the sort
 * key.
 */
package com.galratix.idol.controller;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import com.galratix.idol.activity.TimelineActivity;
import com.galratix.idol.api.apis.TimelineApis;
import com.galratix.idol.api.entity.ArticleInfo;
import com.galratix.idol.api.error.GetLoveArticleListError;
import com.galratix.idol.api.request.timeline.GetLoveArticleListRequest;
import com.galratix.idol.api.result.common.GetAppInfoResult;
import com.galratix.idol.api.result.timeline.GetLoveArticleListResult;
import com.galratix.idol.api.type.NextPageExistFlag;
import com.galratix.idol.api.type.SortKey;
import com.galratix.idol.api.type.YMDDateTime;
import com.galratix.idol.api.type.YMDHMSDateTime;
import com.galratix.idol.error.handler.ApiCommonErrorHandler;
import com.galratix.idol.event.MoveToTopEvent;
import com.galratix.idol.event.TimeLineSortEvent;
import com.galratix.idol.fragment.basic.FavoriteFragment;
import com.galratix.idol.preferences.AppPreferences;
import com.galratix.idol.progress.ProgressManager;
import com.galratix.idol.store.AppInfoStore;
import com.galratix.idol.subscription.SubscriptionController;
import com.galratix.idol.view.recycler.article.ArticleInfoAdapter;
import com.galratix.idol.yell.LoveInfoManager;
import com.galratix.idol.yell.TimeManager;
import com.google.common.collect.Lists;
import com.google.inject.Inject;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

import org.joda.time.DateTime;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

public class YellGridController extends AbstractGridController
        implements SwipeRefreshLayout.OnRefreshListener {

    SwipeRefreshLayout swipeRefreshWidget;

    @Inject
    Activity activity;

    @Inject
    TimelineApis timelineApis;

    @Inject
    Context context;

    /**
     * Context used for AppPreferences and the error alert. The injected activity field is the one
     * checked against TimelineActivity.
     */
    private Activity activityArticle;

    @Inject
    private SubscriptionController subscriptionController;

    @Inject
    private ProgressManager progressManager;

    /**
     * Sort used by refreshes; onResume falls back to RECENT if none was given.
     */
    private SortKey sortKey;
    /**
     * Number of pages already shown. At 0 the next response replaces the list instead of
     * appending, and each request asks for page pageNo+1.
     */
    private int pageNo;
    /**
     * Stays true until a response or a list error has been handled, which limits onResume's
     * initial load to the first visit with no list.
     */
    private boolean isFirstStart = true;
    /**
     * Screen width read once the view is bound, used to size the requested images.
     */
    private int deviceWidth;

    @Inject
    private LoveInfoManager loveInfoManager;

    @Inject
    private ApiCommonErrorHandler commonErrorHandler;

    @Inject
    private TimeManager timeManager;

    @Inject
    AppInfoStore appInfoStore;

    @Inject
    Bus bus;

    /**
     * Tab index cached by getSelectedTab. Only tab 1 allows the progress dialog from onResume,
     * sorting and login.
     */
    private int selectTab;
    /**
     * Request timestamp for the current paging run; null means the next request uses the current
     * time.
     */
    private YMDHMSDateTime rTime;

    public void onCreate(Bundle savedInstanceState, SortKey sortKey, Activity activityArticle) {
        adapter = new ArticleInfoAdapter(bus);
        this.sortKey = sortKey;
        this.activityArticle = activityArticle;
        resetApiParams();
        // No next page is recorded until a response supplies its own flag.
        nextPageExistFlag = NextPageExistFlag.ABSENCE;
    }

    @Override
    protected void onPostBindingView() {
        super.onPostBindingView();
        deviceWidth = getDeviceWidth(context);
        swipeRefreshWidget.setOnRefreshListener(this);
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
        if (sortKey == null) {
            sortKey = SortKey.RECENT;
        }

        // Called here for its side effect: it updates selectTab, which the dialog decisions below
        // read.
        getSelectedTab();
        // On a first visit with no list loaded, page one is loaded. The dialog is shown only on
        // tab 1 of a TimelineActivity whose post dialog is not open.
        if (articleList == null && isFirstStart) {
            final boolean isDialog = activity instanceof TimelineActivity
                    && !((TimelineActivity) activity).isPostDialogShowing() && selectTab == 1;
            this.refresh(sortKey, isDialog);
        } else if (activity instanceof TimelineActivity && ((TimelineActivity) activity).isRefresh()) {
            scrollListener.resetState();
            resetApiParams();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    final boolean isDialog = !((TimelineActivity) activity).isPostDialogShowing() && selectTab == 1;
                    refresh(sortKey, isDialog);
                }
            }, 200);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        progressManager.hide();
        bus.unregister(this);
        subscriptionController.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void updateContents() {
        // A content update reloads with the current sort and never shows the progress dialog.
        this.refresh(sortKey, false);
    }

    public void refresh(final SortKey updateSortKey, final boolean isShowDialog) {
        GetAppInfoResult appInfoResult = appInfoStore.fetch();
        GetLoveArticleListRequest request = new GetLoveArticleListRequest();
        request.setKey("YOUR_API_KEY");
        request.setAppId(appInfoResult.getAppId());
        request.setMemberId(appInfoResult.getMemberInfo().getMemberId());
        // Asks for 20 items on page pageNo+1. With a 1080-pixel-wide screen, content images are
        // requested at 540 and info images at 1080.
        request.setPageNo(pageNo+1);
        request.setAcquisitionCount(20);
        request.setSortKey(updateSortKey);
        request.setContImgSize(deviceWidth / 2);
        request.setInfoImgSize(deviceWidth);
        request.setbDate(new YMDDateTime(DateTime.now()));

        // The first page of a run stamps the time as now. The success runnables store that stamp
        // in rTime, so every later page of the run sends the same value until resetApiParams
        // clears it.
        final YMDHMSDateTime requestRTime = rTime == null ? new YMDHMSDateTime(DateTime.now()) : rTime;
        request.setrTime(requestRTime);

        final AppPreferences app = new AppPreferences(activityArticle);
        // The swipe spinner is switched off when the request is issued, not when it finishes.
        swipeRefreshWidget.setRefreshing(false);

        if (isShowDialog) {
            progressManager.show(false);
        }
        timelineApis.getLoveArticleList(request)
                .takeUntil(subscriptionController.untilPause())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        if (isShowDialog) {
                            progressManager.hide();
                        }
                        if (recyclerView != null) {
                            recyclerView.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (adapter != null && adapter.removeLoadDataView(true)) {
                                        if (scrollListener != null) {
                                            scrollListener.adjustItemCount();
                                        }
                                    }
                                }
                            });
                            recyclerView.setLayoutFrozen(false);
                        }
                    }
                })
                .subscribe(new Action1<GetLoveArticleListResult>() {
                    @Override
                    public void call(final GetLoveArticleListResult result) {
                        // A successful response clears any error text stored earlier in
                        // AppPreferences.
                        app.setArticleErr("");
                        loveInfoManager.updateLoveInfo(result.getLoveInfo());
                        timeManager.updateServerTime(result.getCreateDatetime().getDateTime());

                        // Love info and server time are updated even when the view is gone; only
                        // the list update is skipped.
                        if (recyclerView == null || adapter == null) {
                            return;
                        }

                        // Taken before the load-more view is removed, because it marks where the
                        // new rows start.
                        final int previousSize = adapter != null ? adapter.getItemCount() : 0;
                        if (pageNo==0){
                            resetRecyclerViewSettings();
                        }
                        nextPageExistFlag = result.getNextPageExistFlag();
                        if (result.getArticleCount() > 0) {
                            final ArrayList<ArticleInfo> list = Lists.newArrayList(result.getArticleList());
                            final ArrayList<ArticleInfo> setList = holdArticleList();
                            adapter.removeLoadDataView(false);
                            setList.addAll(list);
                            adapter.setArticleList(setList);
                            adapter.setImgPath(appInfoStore.fetch().getAppConfig().getImgPath());
                            final int itemCount = previousSize;
                            recyclerView.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Page one replaces everything and scrolls to the top. Later
                                    // pages notify only the inserted range. For example, a
                                    // previous count of 20 with a 40-item setList inserts 20 rows
                                    // at position 20.
                                    if (pageNo==0){
                                        if (adapter != null) {
                                            adapter.notifyDataSetChanged();
                                        }
                                        if (recyclerView != null) {
                                            recyclerView.getLayoutManager().scrollToPosition(0);
                                        }
                                    } else {
                                        if (adapter != null) {
                                            adapter.notifyItemRangeInserted(itemCount, setList.size() - itemCount);
                                        }
                                    }
                                    // pageNo and rTime advance only here, after notification, so a
                                    // failed or dropped request leaves paging where it was.
                                    pageNo++;
                                    rTime = requestRTime;
                                }
                            });
                        }else{
                            // An empty page still redisplays the held list and advances pageNo, so
                            // the next request asks for the following page.
                            final ArrayList<ArticleInfo> setList = holdArticleList();
                            if (pageNo==0){
                                resetRecyclerViewSettings();
                            }
                            adapter.removeLoadDataView(false);
                            adapter.setArticleList(setList);
                            adapter.setImgPath(appInfoStore.fetch().getAppConfig().getImgPath());
                            recyclerView.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (adapter != null) {
                                        adapter.notifyDataSetChanged();
                                    }
                                    pageNo++;
                                    rTime = requestRTime;
                                }
                            });
                        }
                        // A handled response, empty or not, ends first-start loading and tells
                        // TimelineActivity that no refresh is pending.
                        isFirstStart = false;
                        if (activity instanceof TimelineActivity) {
                            ((TimelineActivity) activity).setRefreshState(TimelineActivity.RefreshState.REFRESH_NONE);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e("throw  ",throwable.toString()+"");
                        // Keeps the text after the first colon of the throwable's string. If there
                        // is no colon, indexOf gives -1, so the whole string is kept.
                        String err=throwable.toString().substring(throwable.toString().indexOf(":")+1);
                        // Besides logging, this call overwrites the cached selectTab.
                        Log.e("select1 ",getSelectedTab()+"");

                        app.setArticleErr(err);
                        // The alert appears only on tab 1, and only for this one server message
                        // compared after trimming.
                        if(getSelectedTab()==1 && err.trim().equals("YELLした投稿はありません。")) {
                            setDialogError(activityArticle,err);
                        }
                        if (recyclerView == null
                                || adapter == null
                                || scrollListener == null) {
                            return;
                        }
                        // An API-level list error is handled like an empty result. The held list
                        // is shown again and first-start ends, without a retry flag or the common
                        // error handler.
                        if (throwable instanceof GetLoveArticleListError) {
                            isFirstStart = false;
                            if (activity instanceof TimelineActivity) {
                                ((TimelineActivity) activity).setRefreshState(TimelineActivity.RefreshState.REFRESH_NONE);
                            }
                            final ArrayList<ArticleInfo> setList = holdArticleList();
                            if (pageNo==0){
                                resetRecyclerViewSettings();
                            }
                            adapter.removeLoadDataView(false);
                            adapter.setArticleList(setList);
                            recyclerView.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (adapter != null) {
                                        adapter.notifyDataSetChanged();
                                    }
                                    if (recyclerView != null) {
                                        recyclerView.setLayoutFrozen(false);
                                    }
                                }
                            });
                            return;
                        }
                        // Any other failure marks the scroll listener for retry and removes the
                        // load-more view. The error goes to the common handler only when the
                        // dialog was shown, so silent refreshes fail without a message.
                        scrollListener.setRetry(true);
                        recyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                if (adapter != null && adapter.removeLoadDataView(true)) {
                                    if (scrollListener != null) {
                                        scrollListener.adjustItemCount();
                                    }
                                    if (recyclerView != null) {
                                        recyclerView.setLayoutFrozen(false);
                                    }
                                }
                            }
                        });

                        if (isShowDialog) {
                            commonErrorHandler.handle(throwable);
                        }
                    }
                });
    }

    @Subscribe
    public void onTimeLineSortEventFired(TimeLineSortEvent event) {
        // A sort change restarts paging and reloads with the new key. The dialog decision uses the
        // event's tab, not the cached selectTab.
        sortKey = event.getPageInfo().getKey();
        resetApiParams();
        final boolean isDialog = activity instanceof TimelineActivity
                && !((TimelineActivity) activity).isPostDialogShowing() && event.getSelectTab() == 1;
        refresh(event.getPageInfo().getKey(), isDialog);
    }

    @Subscribe
    public void onMoveToTopEventFired(MoveToTopEvent event) {
        recyclerView.scrollToPosition(0);
    }

    /**
     * Returns 0 unless the activity is a TimelineActivity whose active fragment is a
     * FavoriteFragment, and stores the result in selectTab.
     */
    private int getSelectedTab() {
        selectTab = 0;
        if (activity instanceof TimelineActivity) {
            Fragment fragment = ((TimelineActivity) activity).getFragmentController().getActiveFragment();
            if (fragment instanceof FavoriteFragment) {
                selectTab = ((FavoriteFragment) fragment).getSelectedTab();
            }
        }

        return selectTab;
    }

    public void loginRefresh() {
        resetApiParams();
        // Uses selectTab from the last getSelectedTab call and ignores whether the post dialog is
        // open.
        final boolean isDialog = activity instanceof TimelineActivity && selectTab == 1;
        refresh(sortKey, isDialog);
    }

    @Override
    public void onRefresh() {
        // refresh turns this spinner off again as soon as it issues the request.
        swipeRefreshWidget.setRefreshing(true);
        resetApiParams();

        // Unlike the other callers, a swipe shows the dialog whatever the selected tab is.
        final boolean isDialog = activity instanceof TimelineActivity
                && !((TimelineActivity) activity).isPostDialogShowing();
        refresh(sortKey, isDialog);
    }

    /**
     * Sends the next refresh back to page 1 with a fresh timestamp.
     */
    private void resetApiParams(){
        pageNo = 0;
        rTime = null;
    }

    /**
     * Alert that cannot be cancelled and is closed only by its OK button.
     */
    public  void setDialogError(Context c, String message){
        AlertDialog.Builder alert = new AlertDialog.Builder(c);
        alert.setMessage(message);
        alert.setCancelable(false);
        alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alert.create().show();

    }

    public void onSaveInstanceState(Bundle outState) {

    }
}
