/*
 * Loads the member's favorite articles page by page from the timeline API into a recycler grid.
 * Pull-to-refresh, sort events from the bus, login and resume-time reloads all go through refresh.
 * Paging state is pageNo plus rTime: resetApiParams zeroes both to start again, refresh asks for
 * page pageNo + 1 with the kept rTime, and each successful response advances pageNo and stores the
 * rTime it used, inside a posted runnable. onResume registers on the bus; onPause unregisters and
 * pauses the subscription controller, whose untilPause signal each request is bound to with
 * takeUntil. The text of each error is saved to preferences, where FavoritePagerController reads
 * it when the user switches pages.
 */
package com.galratix.idol.controller.Favorite;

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
import com.galratix.idol.api.error.FavoriteError;
import com.galratix.idol.api.request.timeline.GetFavoriteListRequest;
import com.galratix.idol.api.result.common.GetAppInfoResult;
import com.galratix.idol.api.result.timeline.GetFavoriteListResult;
import com.galratix.idol.api.type.FavoriteFlg;
import com.galratix.idol.api.type.NextPageExistFlag;
import com.galratix.idol.api.type.SortKey;
import com.galratix.idol.api.type.YMDDateTime;
import com.galratix.idol.api.type.YMDHMSDateTime;
import com.galratix.idol.controller.AbstractGridController;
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

public class FavoriteGridController extends AbstractGridController implements SwipeRefreshLayout.OnRefreshListener {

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

    /**
     * Count of pages already loaded; the next request asks for pageNo + 1, and zero means the next
     * response rebuilds the list and scrolls to the top instead of appending.
     */
    private int pageNo;
    private SortKey sortKey;

    private int deviceWidth;
    /**
     * Request time of the current listing; null until the first success, after which every later
     * page sends the same value until resetApiParams clears it.
     */
    private YMDHMSDateTime rTime;
    /**
     * Activity given to onCreate, used for preferences and the error dialog; the injected activity
     * field is the one checked against TimelineActivity.
     */
    private Activity activityFavvorite;

    @Inject
    ApiCommonErrorHandler commonErrorHandler;
    @Inject
    ProgressManager progressManager;
    /**
     * Tab index last read from the favorites fragment; the progress dialog is requested on most
     * paths only while it is 0.
     */
    private int selectTab;


    /**
     * Set by FavoriteGridController_ViewBinding and cleared to null on unbind.
     */
    SwipeRefreshLayout swipeRefreshWidget;
    /**
     * True until the first successful response or FavoriteError; onResume does its initial load
     * only while this holds and articleList is still null.
     */
    private boolean isFirstStart = true;


    /**
     * Creates the adapter and resets paging, so it must run before binding and before any refresh;
     * a null sort key is replaced with RECENT in onResume.
     */
    public void onCreate(Bundle savedInstanceState, SortKey pageName, Activity activity) {
        this.adapter = new ArticleInfoAdapter(bus);
        sortKey = pageName;
        this.activityFavvorite = activity;
        this.resetApiParams();
        this.nextPageExistFlag = NextPageExistFlag.ABSENCE;
    }

    @Override
    protected void onPostBindingView() {
        super.onPostBindingView();

        // refresh derives its image sizes from this width, so it must be read before the first
        // request; a 1080 px width asks for 540 px content images and 1080 px info images.
        deviceWidth = getDeviceWidth(context);
        swipeRefreshWidget.setOnRefreshListener(this);
    }


    @Override
    protected void onPreUnbindingView() {
        super.onPreUnbindingView();
        // Guarded because the binding may already have set the field to null.
        if (swipeRefreshWidget != null) {
            swipeRefreshWidget.setOnRefreshListener(null);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered here and unregistered in onPause, so sort and move-to-top events arrive only
        // while the screen is resumed and the view is bound.
        bus.register(this);
        if (sortKey == null) {
            sortKey = SortKey.RECENT;
        }

        // The first visit loads at once. The dialog is requested only inside TimelineActivity,
        // with no post dialog open and tab 0 selected. Later resumes reload only when the activity
        // reports a pending refresh.
        selectTab = getSelectedTab();
        if((articleList == null) && (isFirstStart)) {
            refresh(sortKey,
                    (activity instanceof TimelineActivity)
                            && (!((TimelineActivity) activity).isPostDialogShowing()) && (selectTab == 0));


        } else {
            if((activity instanceof TimelineActivity) && (((TimelineActivity) activity).isRefresh())) {
                // Paging restarts from page one: the scroll listener state and pageNo/rTime are
                // reset before the 200 ms delayed reload on a new main-thread Handler.
                scrollListener.resetState();
                resetApiParams();
                new Handler().postDelayed(
                        new Runnable() {
                            public void run() {
                                 refresh(sortKey,
                                        ((TimelineActivity) activity).isPostDialogShowing() == false && selectTab == 0);
                            }
                        },
                        200);

            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Undoes what onResume and refresh set up: hides any open progress dialog, stops bus
        // delivery, and pauses the subscription controller that the pending request is tied to.
        progressManager.hide();
        bus.unregister(this);
        subscriptionController.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void onSaveInstanceState(Bundle outState) {

    }

    /**
     * Sends one request for page pageNo + 1 of 20 items and handles the result on the main thread.
     * pageNo changes only in the posted success runnables, so callers that want page one call
     * resetApiParams first. The sortKey argument goes into the request but does not update the
     * field. isShowDialog controls the progress dialog and whether errors other than FavoriteError
     * reach the common error handler.
     */
    public void refresh(SortKey sortKey, final boolean isShowDialog) {

        // The stored app info must already hold the app id and member info; its member id selects
        // whose favorites are listed.
        final GetAppInfoResult appInfoResult = appInfoStore.fetch();
        final GetFavoriteListRequest request = new GetFavoriteListRequest();
        request.setKey("YOUR_API_KEY");
        request.setAppId(appInfoResult.getAppId());
        request.setMemberId(appInfoResult.getMemberInfo().getMemberId());
        request.setPageNo(pageNo + 1);
        request.setAcquisitionCount(20);
        request.setSortKey(sortKey);
        // Content images ask for half the device width, info images for the full width.
        request.setContImgSize(deviceWidth / 2);
        request.setInfoImgSize(deviceWidth);
        request.setbDate(new YMDDateTime(DateTime.now()));
        final AppPreferences appPreference = new AppPreferences(activityFavvorite);

        final YMDHMSDateTime requestRTime = null != rTime ? rTime : new YMDHMSDateTime(DateTime.now()); //初回なら現再の時間、その後はリクエスト用のrTimeを使う
        request.setrTime(requestRTime);
        //APIに投げる
        swipeRefreshWidget.setRefreshing(false);
        if(isShowDialog) {
            progressManager.show(false);
        }

        timelineApis.getFavoriteList(request).takeUntil(subscriptionController.untilPause())
                .observeOn(AndroidSchedulers.mainThread()).doOnTerminate(new Action0() {
            @Override
            public void call() {
                Log.e("TAN ", "1");
                if(isShowDialog) {
                    progressManager.hide();
                }
                if (recyclerView != null) {
                    recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (adapter != null && adapter.removeLoadDataView(true) && scrollListener != null) {
                                scrollListener.adjustItemCount();
                            }
                        }
                    });

                    recyclerView.setLayoutFrozen(false);
                }
            }
        })
                .subscribe(new Action1<GetFavoriteListResult>() {
                               @Override
                               public void call(final GetFavoriteListResult result) {
                                   // Adapter size before this page is added; the later insert
                                   // notification starts from this position.
                                   final int itemCount;

                                   // A success clears the stored error, so the pager no longer
                                   // shows the empty-favorites dialog for this page.
                                   appPreference.setFavoriteErr("");
                                   loveInfoManager.updateLoveInfo(result.getLoveInfo());

                                   // The response's creation time is passed on as the current
                                   // server time.
                                   timeManager.updateServerTime(result.getCreateDatetime().getDateTime());
                                   if (recyclerView != null && adapter != null) {

                                       if (adapter != null) {
                                           itemCount = adapter.getItemCount();
                                       } else {
                                           itemCount = 0;
                                       }
                                       // Page zero resets the recycler settings before the list is
                                       // rebuilt.
                                       if (pageNo == 0) {
                                           resetRecyclerViewSettings();
                                       }

                                       nextPageExistFlag = result.getNextPageExistFlag();

                                       if (result.getArticleCount() > 0) {
                                           ArrayList<ArticleInfo> articleList1 = Lists.newArrayList(result.getArticleList());
                                           // holdArticleList supplies the list the page is
                                           // appended to; each received article is marked
                                           // REGISTERED before it is added.
                                           final ArrayList<ArticleInfo> setList = holdArticleList();
                                           // The loading row is removed before the adapter gets
                                           // the new list.
                                           adapter.removeLoadDataView(false);

                                           for (ArticleInfo article : articleList1) {
                                               article.setFavoriteFlg(FavoriteFlg.REGISTERED);
                                               setList.add(article);
                                           }

                                           adapter.setArticleList(setList);
                                           adapter.setImgPath(appInfoStore.fetch().getAppConfig().getImgPath());

                                           recyclerView.post(new Runnable() {
                                               @Override
                                               public void run() {

                                                   // First page: full redraw and scroll to the top.
                                                   // Later pages notify from the old count, loading
                                                   // row included. With 20 items and the loading row
                                                   // shown and 20 added, this calls
                                                   // notifyItemRangeInserted(21, 19).
                                                   if (pageNo == 0) {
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

                                                   pageNo++; //成功したらページを繰り上げる
                                                   // pageNo and rTime advance only when this runnable
                                                   // runs, so a refresh started before then asks for
                                                   // the same page again.
                                                   rTime = requestRTime;
                                               }
                                           });
                                       } else {
                                           // An empty page still counts as loaded: the held list
                                           // gets a full redraw and pageNo advances, with no range
                                           // notification.
                                           final ArrayList<ArticleInfo> setList = holdArticleList();

                                           if (pageNo == 0) {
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
                                                   pageNo++; //成功したらページを繰り上げる
                                                   rTime = requestRTime;
                                               }
                                           });
                                       }

                                       // Marks the first load as done and clears the activity's
                                       // refresh state, which onResume reads through isRefresh.
                                       isFirstStart = false;
                                       if(activity instanceof TimelineActivity) {
                                           ((TimelineActivity) activity).setRefreshState(TimelineActivity.RefreshState.REFRESH_NONE);
                                       }
                                   }
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable t) {
                                // Keeps the text after the first colon of toString(), normally the
                                // message after the class name; for example "pkg.FavoriteError:
                                // msg" gives " msg". If there is no colon, indexOf returns -1 and
                                // the whole string is kept.
                                String error = (t.toString()).substring((t.toString()).indexOf(":")+1);
                                appPreference.setFavoriteErr(error);
                                Log.e("select ", getSelectedTab() + "");

                                // The dialog opens here only on tab 0 and only for this exact
                                // message after trimming; other errors are stored but not shown
                                // here.
                                if(getSelectedTab() == 0 && error.trim().equals("お気に入りは登録されていません。")) {
                                    setDialogError(activityFavvorite, error);
                                }

                                if (recyclerView != null && adapter != null) {
                                        // FavoriteError is handled as a finished load: the
                                        // first-start flag and refresh state are cleared, the held
                                        // list is redrawn, and the scroll listener is set to
                                        // retry. pageNo is not advanced.
                                        if (t instanceof FavoriteError) {
                                            isFirstStart = false;
                                            if(activity instanceof TimelineActivity) {
                                                ((TimelineActivity) activity).setRefreshState(TimelineActivity.RefreshState.REFRESH_NONE);
                                            }
                                            final ArrayList<ArticleInfo> setList = holdArticleList();

                                            if (pageNo == 0) {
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
                                            if (scrollListener != null) {
                                                scrollListener.setRetry(true);
                                            }

                                        } else {
                                            // Any other error drops the loading row and unfreezes
                                            // the layout once the row is removed; the common
                                            // handler shows the error only when a dialog was
                                            // requested.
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
                                            if(isShowDialog) {
                                                commonErrorHandler.handle(t);
                                            }
                                        }
                                }
                            }
                        });
    }
    @Subscribe
    public void onTimeLineSortEventFired(TimeLineSortEvent event) {

        // The event's sort key and tab replace the stored ones, and paging restarts from page one.
        this.sortKey = event.getPageInfo().getKey();
        selectTab = event.getSelectTab();
        resetApiParams();
        refresh(event.getPageInfo().getKey(),
                (activity instanceof TimelineActivity)
                        && (!((TimelineActivity)activity).isPostDialogShowing()) && (selectTab == 0));
    }
    @Subscribe
    public void onMoveToTopEventFired(MoveToTopEvent event) {

        // Relies on the view being bound, which holds while the bus registration from onResume is
        // active.
        recyclerView.getLayoutManager().scrollToPosition(0);
    }

    /**
     * Reads the tab from the active FavoriteFragment when hosted by TimelineActivity and falls
     * back to 0 otherwise; the result is also stored in selectTab.
     */
    private int getSelectedTab() {
        selectTab = 0;

        if(activity instanceof TimelineActivity) {
            Fragment fragment = ((TimelineActivity) activity).getFragmentController().getActiveFragment();

            if(fragment instanceof  FavoriteFragment) {
                selectTab = ((FavoriteFragment) fragment).getSelectedTab();
            }

        }

        return  selectTab;
    }

    @Override
    public void onRefresh() {
        // Unlike the other callers, this ignores the selected tab when deciding on the dialog, and
        // refresh turns the spinner back off at once.
        swipeRefreshWidget.setRefreshing(true);
            resetApiParams();
            refresh(sortKey,
                    (activity instanceof TimelineActivity)
                            && (!((TimelineActivity) activity).isPostDialogShowing()));
    }

    public void loginRefresh() {
        // Uses the stored selectTab without re-reading it and does not check for an open post
        // dialog.
        boolean isShowDialog = (activity instanceof TimelineActivity)
                && (selectTab == 0);

        resetApiParams();
        refresh(sortKey, isShowDialog);
    }


    private void resetApiParams() {
        pageNo = 0;
        rTime = null;
    }


    @Override
    protected void updateContents() {
        refresh(sortKey, false);
    }

    /**
     * Shows msg in a dialog that can't be cancelled and has a single OK button that dismisses it;
     * the error path above uses it for the empty-favorites message.
     */
    public void setDialogError(Context context, String msg) {

        AlertDialog.Builder alertDialogBuilde = new AlertDialog.Builder(context);
        alertDialogBuilde.setMessage(msg);
        alertDialogBuilde.setCancelable(false);
        alertDialogBuilde.setPositiveButton("OK", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface alertDialog, int which) {

                alertDialog.dismiss();

            }

        });

        alertDialogBuilde.create().show();

    }
}
