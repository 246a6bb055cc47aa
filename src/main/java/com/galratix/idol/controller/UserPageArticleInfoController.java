/*
 * Loads one member's user page from the user-page API and shows it as a header of counts, rank and
 * fan images above a grid of their articles, fetched 20 at a time. The paging state is pageNo and
 * rTime: refresh builds each request from it, and the main-thread subscriber advances it only
 * after the adapter has been told about the new rows. onCreate must run first. onResume chooses
 * between a first load, a delayed reload when a refresh was flagged, and redrawing the cached
 * result, then registers on the event bus until onPause. The favorite flag is shared between the
 * latest result, favorite events from the bus and the profile page that is opened from here.
 */
package com.galratix.idol.controller;

import android.content.Context;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galratix.idol.R;
import com.galratix.idol.activity.AdvertiseActivity;
import com.galratix.idol.activity.TimelineActivity;
import com.galratix.idol.api.apis.UserApis;
import com.galratix.idol.api.entity.ArticleInfo;
import com.galratix.idol.api.error.ForBlockError;
import com.galratix.idol.api.error.NotMemberError;
import com.galratix.idol.api.request.user.GetUserPageRequest;
import com.galratix.idol.api.result.common.GetAppInfoResult;
import com.galratix.idol.api.result.user.GetUserPageResult;
import com.galratix.idol.api.type.FavoriteFlg;
import com.galratix.idol.api.type.MemberType;
import com.galratix.idol.api.type.NextPageExistFlag;
import com.galratix.idol.api.type.RankingExcludeFlg;
import com.galratix.idol.api.type.RankingType;
import com.galratix.idol.api.type.YMDDateTime;
import com.galratix.idol.api.type.YMDHMSDateTime;
import com.galratix.idol.application.IdolApplication;
import com.galratix.idol.error.handler.ApiCommonErrorHandler;
import com.galratix.idol.event.TimeLineFinishEvent;
import com.galratix.idol.event.TimelineStartEvent;
import com.galratix.idol.event.UserPageFavoriteEvent;
import com.galratix.idol.event.UserPageFavoriteSetEvent;
import com.galratix.idol.fragment.dialog.AlertDialogFragment;
import com.galratix.idol.fragment.provider.UserProfileFragmentProvider;
import com.galratix.idol.fragment.provider.fanclub.FanClubMemberFragmentProvider;
import com.galratix.idol.fragment.provider.ranking.RankingFanRankingFragmentProvider;
import com.galratix.idol.page.FinishPageInfo;
import com.galratix.idol.page.StartPageInfo;
import com.galratix.idol.progress.ProgressManager;
import com.galratix.idol.store.AppInfoStore;
import com.galratix.idol.subscription.SubscriptionController;
import com.galratix.idol.util.Logger;
import com.galratix.idol.view.controller.ImageLoaderController;
import com.galratix.idol.view.recycler.article.ArticleInfoAdapter;
import com.galratix.idol.yell.LoveInfoManager;
import com.galratix.idol.yell.TimeManager;
import com.google.inject.Inject;
import com.palominolabs.http.url.UrlBuilder;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.belsatro.utils.url.UrlBuilderHelper;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.joda.time.DateTime;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

public class UserPageArticleInfoController extends AbstractGridController implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Sent as the API version on every user-page request that refresh builds.
     */
    private static final String GET_USER_PAGE_REQUEST_API_VERSION = "3";

    @Inject
    Bus bus;

    /**
     * Header views that setUserPageInfo fills in. They are not assigned in this class, so they
     * must be bound before onPostBindingView, refresh or setUserPageInfo run.
     */
    RelativeLayout btnFanClubMember;
    LinearLayout layoutFanClubMemberIcon;
    ImageView imgUser;
    /**
     * Indexed by position in the fan ranking list, so it needs at least as many slots as the
     * response has ranking entries.
     */
    ImageView[] imgRank;
    TextView txtLoveAllCount;
    TextView txtLoveCount;
    TextView txtPostCount;
    ImageView imgRankCountIcon;
    TextView txtRankCount;
    TextView txtFanClubMemberCount;
    SwipeRefreshLayout swipeRefreshWidget;

    @Inject
    UserApis userApis;

    @Inject
    SubscriptionController subscriptionController;

    @Inject
    FragmentActivity activity;

    @Inject
    AppInfoStore appInfoStore;

    @Inject
    ProgressManager progressManager;

    @Inject
    Context context;

    @Inject
    ApiCommonErrorHandler commonErrorHandler;

    @Inject
    LoveInfoManager loveInfoManager;

    @Inject
    TimeManager timeManager;


    /**
     * Member whose page is shown; set in onCreate and sent as the idol id of every request.
     */
    private int idolNo;
    /**
     * Filled from the result's member name by setUserPageInfo, so it is null until the first
     * result has been shown.
     */
    private String idolName;
    /**
     * Number of pages already loaded; refresh asks for pageNo + 1, so 0 requests page 1 and 2
     * requests page 3.
     */
    private int pageNo;
    private int deviceWidth;
    /**
     * Stays true until the first result has been processed, so only the very first onResume starts
     * a load when there is no list yet.
     */
    private boolean isFirstStart;
    /**
     * Set from outside through setIsRefresh; when true, the next onResume reloads from page 1 and
     * a successful load clears it again.
     */
    private boolean isRefresh;
    /**
     * Makes the page-view analytics event go out once per controller instance, however many pages
     * load.
     */
    private boolean sendingGAFlg;
    /**
     * Reference time fixed by the first successful page so later pages are requested against the
     * same moment; null means the current time is used.
     */
    private YMDHMSDateTime rTime;
    /**
     * Most recent response, kept so onResume can redraw the header without a new request.
     */
    private GetUserPageResult userPageResult;
    /**
     * Comes from the latest result or from a favorite event, and is handed to the profile page; it
     * is null until one of those arrives.
     */
    private FavoriteFlg favoriteFlg;


    /**
     * Creates the adapter with an empty list, sets pageNo to 0 and rTime to null, and marks the
     * next page as absent until a response says otherwise.
     */
    public void onCreate(int idolNo) {
        this.idolNo = idolNo;
        this.sendingGAFlg = false;
        adapter = new ArticleInfoAdapter(bus);
        ArrayList<ArticleInfo> articleList = new ArrayList<>();
        adapter.setArticleList(articleList);
        this.isFirstStart = true;
        resetApiParams();
        nextPageExistFlag = NextPageExistFlag.ABSENCE;
    }

    /**
     * Opens the profile page with the current favoriteFlg, which is still null if no result or
     * favorite event has arrived yet.
     */
    void onClickInfo(RelativeLayout layout) {
        bus.post(new TimelineStartEvent(new StartPageInfo("top", new UserProfileFragmentProvider(favoriteFlg, idolNo))));
    }

    /**
     * idolName is only set once setUserPageInfo has run, so a click before the first result passes
     * null to the ranking page.
     */
    void onClickRank(RelativeLayout layout) {
        IdolApplication.sendGAEvent(activity,
                activity.getString(R.string.ga_ca_fan_ranking),
                activity.getString(R.string.ga_ac_Click_fan_ranking),
                String.valueOf(idolNo),
                0);
        bus.post(new TimelineStartEvent(new StartPageInfo("top",
                new RankingFanRankingFragmentProvider(idolNo, RankingType.CUMULATIVE, idolName, true))));
    }

    void onClickFanClubMember(RelativeLayout layout) {
        IdolApplication.sendGAEvent(activity,
                activity.getString(R.string.ga_ca_fan_club),
                activity.getString(R.string.ga_ac_Click_user_fan_club_member),
                String.valueOf(idolNo),
                0);
        bus.post(new TimelineStartEvent(new StartPageInfo("top", new FanClubMemberFragmentProvider(idolNo, idolName))));
    }

    /**
     * Caches the screen width that refresh uses for image sizes; for example a width of 1080
     * requests 270 for members, 216 for rankings, 540 for content and 1080 for info images.
     */
    @Override
    protected void onPostBindingView() {
        super.onPostBindingView();
        deviceWidth = getDeviceWidth(context);
        swipeRefreshWidget.setOnRefreshListener(this);
    }

    /**
     * Removes the swipe listener so the widget no longer calls back into this controller; the null
     * check covers a view that was never bound.
     */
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

        // Three cases: no list on first start loads with a dialog; a flagged refresh resets the
        // scroll state and paging, then reloads 200 ms later on the current thread's looper;
        // otherwise a cached result is redrawn without a request.
        if (this.articleList == null && this.isFirstStart){
            // 初回読込時
            refresh(true);
        } else if (this.isRefresh) {
            // スクロール状態をリセットする。
            scrollListener.resetState();
            // 取得パラメータをリセットする
            resetApiParams();
            // 200ms遅延で再読込する
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    refresh(true);
                }
            }, 200);
        } else if (userPageResult != null) {
            // 取得済みの情報を再表示する。
            setUserPageInfo();
        }
        // Registered at the end of each onResume and unregistered in onPause, so favorite events
        // are only handled while the page is visible.
        bus.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The progress dialog is hidden, and pausing the subscription controller ends any request
        // in flight, because refresh uses takeUntil(untilPause()).
        progressManager.hide();
        bus.unregister(this);
        subscriptionController.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Loads the next page without the progress dialog; which page that is follows from pageNo.
     */
    @Override
    protected void updateContents() {
        refresh(false);
    }

    /**
     * Builds a request from the stored app info, the member, the paging state and the cached
     * device width, then runs it. The success handler merges articles and redraws the header, and
     * the error handler shows dialogs or marks a retry.
     */
    public void refresh(final boolean isShowDialog) {
        GetAppInfoResult appInfoResult = appInfoStore.fetch();
        GetUserPageRequest request = new GetUserPageRequest();
        request.setKey("YOUR_API_KEY");
        request.setAppId(appInfoResult.getAppId());
        request.setMemberId(appInfoResult.getMemberInfo().getMemberId());
        request.setIdolId(idolNo);
        // Pages are counted from 1 on the server, so pageNo 0 requests page 1.
        request.setPageNo(pageNo + 1);
        request.setAcquisitionCount(20);
        request.setMemberImgSize(deviceWidth / 4);
        request.setRankingImgSize(deviceWidth / 5);
        request.setContImgSize(deviceWidth / 2);
        request.setInfoImgSize(deviceWidth);
        request.setbDate(new YMDDateTime(DateTime.now()));
        // The first page uses the current time. Once a page succeeds, rTime takes this value, so
        // every later page reuses it until resetApiParams clears it.
        final YMDHMSDateTime requestRTime = rTime == null ? new YMDHMSDateTime(DateTime.now()) : rTime;
        request.setrTime(requestRTime);
        request.setApiVersion(GET_USER_PAGE_REQUEST_API_VERSION);

        // Stops the swipe spinner at once; when isShowDialog is true the progress dialog shows the
        // wait instead.
        swipeRefreshWidget.setRefreshing(false);

        if (isShowDialog) {
            progressManager.show();
        }
        // The stream ends when the controller pauses, and results are delivered on the main thread
        // because both handlers touch views.
        userApis.getUserPage(request)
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
                                    if (adapter != null) {
                                        // removeLoadDataView(true) reports whether a loading row
                                        // was there; the item count is adjusted only in that case.
                                        boolean hasLoadData = adapter.removeLoadDataView(true);
                                        if (hasLoadData && scrollListener != null) {
                                            scrollListener.adjustItemCount();
                                        }
                                    }
                                }
                            });
                            recyclerView.setLayoutFrozen(false);
                        }
                    }
                })
                .subscribe(new Action1<GetUserPageResult>() {
                    @Override
                    public void call(final GetUserPageResult result) {
                        // 取得したらLove情報/時間を更新
                        loveInfoManager.updateLoveInfo(result.getLoveInfo());
                        // Keeps the shared server clock in step with the response's creation time
                        // before any view work.
                        timeManager.updateServerTime(result.getCreateDatetime().getDateTime());

                        // If the grid or adapter is gone, the result is dropped and pageNo and
                        // rTime stay unchanged, so the same page is asked for next time.
                        if ((recyclerView != null) && (adapter != null)) {
                            // Item count before the new articles are added, used later as the
                            // start of the inserted range.
                            final int offset;
                            if (adapter != null) {
                                offset = adapter.getItemCount();
                            } else {
                                offset = 0;
                            }
                            // pageNo 0 means the first page or a reset, so the grid settings are
                            // reset before it is filled.
                            if (pageNo == 0) {
                                resetRecyclerViewSettings();
                            }

                            // Must come before the loop below, which copies this member info into
                            // articles that have no author name.
                            adapter.setMemberInfo(result.getMemberInfo());

                            // Stored from every response; it controls whether another page may be
                            // requested.
                            nextPageExistFlag = result.getNextPageExistFlag();

                            if(result.getArticleCount() > 0) {
                                final ArrayList<ArticleInfo> articleList = new ArrayList<>(Arrays.asList(result.getArticleList()));

                                // New articles are appended to the list that holdArticleList
                                // returns, and that combined list is given back to the adapter.
                                final ArrayList<ArticleInfo> setList = holdArticleList();
                                adapter.removeLoadDataView(false);
                                // 投稿者名が無い記事にはページのメンバー情報を設定する
                                Observable.from(articleList).forEach(new Action1<ArticleInfo>() {
                                    @Override
                                    public void call(ArticleInfo articleInfo) {
                                        // A null or empty author name gets the page member's id,
                                        // name, group id and group name from the adapter.
                                        if (articleInfo.getMemberName() == null || articleInfo.getMemberName().isEmpty()) {
                                            articleInfo.setMemberId(adapter.getMemberInfo().getMemberId());
                                            articleInfo.setMemberName(adapter.getMemberInfo().getMemberName());
                                            articleInfo.setMemberGroupId(adapter.getMemberInfo().getMemberGroupId());
                                            articleInfo.setMemberGroupName(adapter.getMemberInfo().getMemberGroupName());
                                        }
                                    }
                                });

                                // 取得した記事にレスポンスのお気に入りフラグを設定する
                                for (ArticleInfo article : articleList) {
                                    // Each new article takes the response's favorite flag,
                                    // replacing whatever flag the article had.
                                    article.setFavoriteFlg(result.getFavoriteFlg());

                                    setList.add(article);
                                }

                                adapter.setArticleList(setList);

                                adapter.setImgPath(appInfoStore.fetch().getAppConfig().getImgPath());

                                // The adapter is notified inside a posted runnable, and pageNo and
                                // rTime move forward there as well, so a page counts as loaded
                                // only once its rows are announced.
                                recyclerView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The first page redraws everything and scrolls to the
                                        // top. Later pages insert only the new range; for example,
                                        // 20 held items plus 20 new gives
                                        // notifyItemRangeInserted(20, 20).
                                        if (pageNo == 0) {
                                            if (adapter != null) {
                                                adapter.notifyDataSetChanged();
                                            }
                                            if (recyclerView != null) {
                                                recyclerView.getLayoutManager().scrollToPosition(0);
                                            }
                                        } else {
                                            if (adapter != null) {
                                                adapter.notifyItemRangeInserted(offset, setList.size() - offset);
                                            }
                                        }
                                        pageNo++;
                                        rTime = requestRTime;
                                    }
                                });
                            } else {
                                // An empty page still sets the list, redraws and advances pageNo;
                                // for example, pageNo 2 with no articles becomes 3.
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
                                        pageNo++;
                                        rTime = requestRTime;
                                    }
                                });
                            }
                            // Set only when the result was processed, so a dropped result leaves
                            // the first-start load in place.
                            isFirstStart = false;

                            // Caching the result lets onResume redraw the header later without a
                            // request.
                            userPageResult = result;
                            if (userPageResult != null) {
                                setUserPageInfo();
                            }
                            // The analytics event fires once, after the first processed result.
                            if (!sendingGAFlg) {
                                // Userページが開かれた時にここに来る
                                IdolApplication.sendGAEvent(context,
                                        context.getString(R.string.ga_ca_user_access),
                                        context.getString(R.string.ga_ac_browse_user),
                                        String.valueOf(idolNo),
                                        0);
                                sendingGAFlg = true;
                            }

                            // 再読込要求時はActivityの更新状態を更新する
                            if (isRefresh) {
                                // An AdvertiseActivity host goes back to no refresh; any other
                                // host is cast to TimelineActivity and marked as holding an
                                // updated user page. Clearing isRefresh then stops the next
                                // onResume from reloading.
                                if (activity instanceof AdvertiseActivity) {
                                    ((AdvertiseActivity) activity).setRefreshState(AdvertiseActivity.RefreshState.REFRESH_NONE);
                                } else {
                                    ((TimelineActivity) activity).setRefreshState(TimelineActivity.RefreshState.REFRESH_NECESSARY_UPDATED_USERPAGE);
                                }
                                setIsRefresh(false);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors are ignored when the grid or scroll listener is already gone.
                        if ((UserPageArticleInfoController.this.recyclerView != null) && (scrollListener != null)) {
                            if (throwable instanceof NotMemberError) {
                                // In the background no dialog is shown; the error class is logged
                                // with a stack trace instead.
                                if (((IdolApplication) activity.getApplicationContext()).isBackground()) {
                                    Logger.e("UserPageArticleInfoController", "For background, can not display the dialog.");
                                    Logger.e("UserPageArticleInfoController", ExceptionUtils.getStackTrace(new Throwable(throwable.getClass().getName())));
                                } else {
                                    AlertDialogFragment dailog = new AlertDialogFragment();

                                    // 会員資格が存在しない場合のエラー
                                    dailog.setTitle(context.getString(R.string.dialog_error));
                                    dailog.setMessage(throwable.getMessage());
                                    // Pressing OK posts a finish event with an empty page name,
                                    // which closes the page.
                                    dailog.setPositiveEvent(new TimeLineFinishEvent(new FinishPageInfo("")));
                                    dailog.setPositiveString(context.getString(R.string.dialog_ok));
                                    dailog.show(activity.getSupportFragmentManager(), "error");
                                }
                            } else if (throwable instanceof ForBlockError) {
                                if (((IdolApplication) activity.getApplicationContext()).isBackground()) {
                                    Logger.e("UserPageArticleInfoController", "For background, can not display the dialog.");
                                    Logger.e("UserPageArticleInfoController", ExceptionUtils.getStackTrace(new Throwable(throwable.getClass().getName())));
                                } else {
                                    AlertDialogFragment dailog = new AlertDialogFragment();

                                    dailog.setMessage(throwable.getMessage());
                                    dailog.setPositiveString(context.getString(R.string.dialog_ok));
                                    // For a block error, OK posts a finish event tagged "block"
                                    // instead.
                                    dailog.setPositiveEvent(new TimeLineFinishEvent(new FinishPageInfo("block")));
                                    dailog.show(activity.getSupportFragmentManager(), "error");
                                }
                            } else {
                                // Any other error marks the scroll listener for retry, removes the
                                // loading row, unfreezes the grid and passes the error to the
                                // common handler.
                                scrollListener.setRetry(true);
                                recyclerView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (adapter != null) {
                                            boolean hasLoadData = adapter.removeLoadDataView(true);
                                            if (hasLoadData) {
                                                scrollListener.adjustItemCount();
                                                recyclerView.setLayoutFrozen(false);
                                            }
                                        }
                                    }
                                });
                                commonErrorHandler.handle(throwable);
                            }
                        }
                    }
                });
    }

    /**
     * Adds the configured image path in front of the source, then parses and rebuilds it as a URL
     * before the round image loads. Any exception leaves the view as it was, and the pixel sizes
     * are not used.
     */
    private void setImageLoader(ImageView imageView, String imageSrc, int pixX, int pixY) {
        String url = appInfoStore.fetch().getAppConfig().getImgPath() + imageSrc;
        try {
            URL uriUrl = new URL(url);
            UrlBuilder builder = UrlBuilder.fromUrl(uriUrl);
            String sUrl = UrlBuilderHelper.toString(builder);
            ImageLoaderController.roundDisplayImage(context, sUrl, imageView);
        } catch (Throwable e) {
        }
    }

    /**
     * Delivered only between onResume and onPause. It stores the new flag and writes it into every
     * held article so the grid matches.
     */
    @Subscribe
    public void onUserPageFavoriteEventFired(UserPageFavoriteEvent event) {
        this.favoriteFlg = event.getFavoriteFlg();

        // 保持している記事にお気に入りフラグを反映する
        if (articleList != null && articleList.get() != null) {
            List<ArticleInfo> list = articleList.get();
            for (int i = 0; i < list.size(); ++i) {
                list.get(i).setFavoriteFlg(favoriteFlg);
            }
        }
    }

    /**
     * Shows zero as a hyphen: 0 gives "-" and 12 gives "12".
     */
    private String setValueToHyphen(int value) {
        if (value == 0) {
            return "-";
        } else {
            return String.valueOf(value);
        }
    }

    /**
     * Read by onResume and the success handler; true makes the next onResume reload from page 1.
     */
    public void setIsRefresh(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }

    /**
     * Needs a non-null userPageResult and bound views. It also refreshes idolName and favoriteFlg,
     * and broadcasts the flag so other screens can update.
     */
    private void setUserPageInfo() {
        idolName = userPageResult.getMemberInfo().getMemberName();
        setImageLoader(imgUser, userPageResult.getMemberInfo().getMemberImg(), userPageResult.getMemberInfo().getMemberImgPixX(), userPageResult.getMemberInfo().getMemberImgPixY());
        // The format groups thousands and pads to width 3, so 1234567 gives "1,234,567" and 5
        // gives "  5".
        txtLoveAllCount.setText(String.format("%1$,3d", userPageResult.getMemberInfo().getLoveCount()));
        txtLoveCount.setText((String.format("(%1$,3d)", userPageResult.getMyLoveCount())).trim());
        txtPostCount.setText(String.format("%1$,3d", userPageResult.getMemberInfo().getContributedArtilesCount()) + context.getString(R.string.user_page_count_article));

        // The rank views are made visible only when the member is not excluded from ranking; this
        // method never hides them again.
        if (userPageResult.getMemberInfo().getRankingExcludeFlg() == RankingExcludeFlg.NO_EXCLUDE) {
            imgRankCountIcon.setVisibility(View.VISIBLE);
            txtRankCount.setVisibility(View.VISIBLE);
            txtRankCount.setText(setValueToHyphen(userPageResult.getMemberInfo().getRanking()) + context.getString(R.string.user_page_ranking));
        }

        favoriteFlg = userPageResult.getFavoriteFlg();
        // Sends the member name, group name and favorite flag to bus subscribers.
        bus.post(new UserPageFavoriteSetEvent(
                userPageResult.getMemberInfo().getMemberName(),
                userPageResult.getMemberInfo().getMemberGroupName(),
                userPageResult.getFavoriteFlg()));

        // Entry i of the fan ranking list fills and shows imgRank[i].
        if (userPageResult.getFanRankingList() != null) {
            for (int i = 0; i < userPageResult.getFanRankingList().length; ++i) {
                setImageLoader(imgRank[i],
                        userPageResult.getFanRankingList()[i].getMemberImg(),
                        userPageResult.getFanRankingList()[i].getMemberImgPixX(),
                        userPageResult.getFanRankingList()[i].getMemberImgPixY());
                imgRank[i].setVisibility(View.VISIBLE);
            }
        }

        // The fan club member button and its count appear only for the IDOL member type.
        if(userPageResult.getMemberInfo().getMemberType() == MemberType.IDOL){
            btnFanClubMember.setVisibility(View.VISIBLE);
            txtFanClubMemberCount.setText(String.format(context.getString(R.string.str_user_menu_fan_club_member_count),userPageResult.getFanclubMemberCount()));
        } else {
            btnFanClubMember.setVisibility(View.GONE);
        }

        // Any nonzero fan club flag shows the member icon; zero hides it.
        if(userPageResult.getMemberInfo().getFanclubMemberFlg() != 0){
            layoutFanClubMemberIcon.setVisibility(View.VISIBLE);
        } else {
            layoutFanClubMemberIcon.setVisibility(View.GONE);
        }

    }

    /**
     * Pull to refresh clears the paging state and reloads page 1 with the dialog; refresh stops
     * the spinner straight away.
     */
    @Override
    public void onRefresh() {
        swipeRefreshWidget.setRefreshing(true);
        resetApiParams();
        refresh(true);
    }

    /**
     * Back to the first page with no fixed reference time, so the next request asks for page 1
     * stamped with the current time.
     */
    private void resetApiParams() {
        this.pageNo = 0;
        this.rTime = null;
    }

}
