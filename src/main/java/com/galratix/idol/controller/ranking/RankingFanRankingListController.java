/*
 * Loads the fan ranking for one idol and shows it in a single-column list with pull-to-refresh,
 * either for one event or for a ranking period. onCreate stores the idol, type and optional event
 * id, and onPostBindingView wires the views, refilling a reused adapter from the last result.
 * onResume registers on the bus and loads only until the first successful response. refresh builds
 * the request from the app info fetched at binding, updates the shared love info and server time
 * from the reply, then hands a copy of the list to the adapter. Sort events from the bus switch
 * the type or event and reload, and onPause stops listening and ends pending loads.
 */
package com.galratix.idol.controller.ranking;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.galratix.idol.R;
import com.galratix.idol.api.apis.CommonApis;
import com.galratix.idol.api.apis.RankingApis;
import com.galratix.idol.api.request.ranking.GetEventFanRankingRequest;
import com.galratix.idol.api.result.common.GetAppInfoResult;
import com.galratix.idol.api.result.ranking.GetEventFanRankingResult;
import com.galratix.idol.api.type.RankingType;
import com.galratix.idol.api.type.YMDDateTime;
import com.galratix.idol.controller.AbstractController;
import com.galratix.idol.error.handler.ApiCommonErrorHandler;
import com.galratix.idol.event.RankingSortEvent;
import com.galratix.idol.progress.ProgressManager;
import com.galratix.idol.store.AppInfoStore;
import com.galratix.idol.subscription.SubscriptionController;
import com.galratix.idol.view.list.ranking.FanRankingGroupAdapter;
import com.galratix.idol.view.recycler.RankingDividerItemDecoration;
import com.galratix.idol.yell.LoveInfoManager;
import com.galratix.idol.yell.TimeManager;
import com.google.common.collect.Lists;
import com.google.inject.Inject;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import org.joda.time.DateTime;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

public class RankingFanRankingListController extends AbstractController implements
    SwipeRefreshLayout.OnRefreshListener {
  /**
   * Stays true until a response arrives, so onResume reloads only while nothing has loaded; a
   * failed load leaves it true and the next resume retries.
   */
  private boolean isFirstStart = true;
  /**
   * Fetched in onPostBindingView and cleared in onPreUnbindingView; refresh reads the app id and
   * member id from it, so refresh needs the view to be bound.
   */
  private GetAppInfoResult appInfoResult;
  @Inject private AppInfoStore appInfoStore;
  @Inject private CommonApis commonApis;
  @Inject private ProgressManager progressManager;
  @Inject private Context context;
  @Inject private RankingApis rankingApis;
  /**
   * Last successful response, kept across unbinding so a rebuilt view can be filled without a new
   * request.
   */
  private GetEventFanRankingResult eventFanRankingResult;
  @Inject private Bus bus;
  @Inject private LoveInfoManager loveInfoManager;
  @Inject private SubscriptionController subscriptionController;
  @Inject private TimeManager timeManager;
  @Inject private ApiCommonErrorHandler commonErrorHandler;
  private int idolId;
  private RankingType rankingType;

  private int eventId;
  RecyclerView recyclerView;
  SwipeRefreshLayout swipeRefreshWidget;
  private RankingDividerItemDecoration dividerItemDecoration;
  private FanRankingGroupAdapter adapter;

  /**
   * Period ranking; eventId keeps its current value, which refresh ignores for non-event types.
   */
  public void onCreate(int idolId, RankingType rankingType) {
    this.idolId = idolId;
    this.rankingType = rankingType;
  }

  /**
   * Event ranking: the type is forced to EVENT so that refresh sends this eventId.
   */
  public void onCreate(int idolId, int eventId) {
    this.idolId = idolId;
    this.rankingType = RankingType.EVENT;
    this.eventId = eventId;
  }

  @Override protected void onPostBindingView() {
    appInfoResult = appInfoStore.fetch();
    // The adapter is created on the first binding only; unbinding detaches it but keeps it, so
    // later bindings refill it from the cached result.
    if (adapter == null) {
      adapter = new FanRankingGroupAdapter(bus, rankingType, appInfoResult.getAppConfig()
          .getImgPath());
    } else if (eventFanRankingResult != null) {
      setFanRankingList();
    }
    // swipeRefresh
    Resources resources = context.getResources();
    swipeRefreshWidget.setOnRefreshListener(this);
    // The cast happens before the multiply: a header of 147.5px gives 147, and the spinner stops
    // at 294px.
    swipeRefreshWidget.setProgressViewEndTarget(true,
        (int) resources.getDimension(R.dimen.header_height) * 2);
    // recyclerView
    recyclerView.setLayoutManager(
        new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
    recyclerView.setItemAnimator(new DefaultItemAnimator());
    recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    recyclerView.setAdapter(adapter);
    // itemDecoration
    dividerItemDecoration = new RankingDividerItemDecoration(context);
    recyclerView.addItemDecoration(dividerItemDecoration);
  }

  /**
   * Detaches the decoration, adapter, scroll listeners and refresh listener so the views can be
   * released, but keeps the adapter and the cached result.
   */
  @Override protected void onPreUnbindingView() {
    if (recyclerView != null) {
      recyclerView.removeItemDecoration(dividerItemDecoration);
      recyclerView.setAdapter(null);
      recyclerView.clearOnScrollListeners();
    }
    dividerItemDecoration = null;
    if (swipeRefreshWidget != null) {
      swipeRefreshWidget.setOnRefreshListener(null);
    }
    if (appInfoResult != null) {
      appInfoResult = null;
    }
  }

  /**
   * Empties the adapter's list before dropping it; a later binding builds a new adapter.
   */
  public void onDestroy() {
    if (adapter != null) {
      adapter.setFanRankingList(null);
      adapter = null;
    }
  }

  public void onResume() {
    bus.register(this);
    if (isFirstStart) {
      refresh();
    }
  }

  public void onPause() {
    progressManager.hide();
    bus.unregister(this);
    // Paired with the takeUntil on untilPause() in refresh, which ties any pending request to this
    // pause.
    subscriptionController.pause();
  }

  public void refresh() {
    GetEventFanRankingRequest request = new GetEventFanRankingRequest();
    request.setKey("YOUR_API_KEY");
    request.setAppId(appInfoResult.getAppId());
    request.setMemberId(appInfoResult.getMemberInfo().getMemberId());
    // Event rankings send the event id with the cumulative key; other types send event id 0 and
    // the type itself as the key.
    if (rankingType == RankingType.EVENT) {
      // イベントランキング
      request.setEventId(eventId);
      request.setSearchkey(RankingType.CUMULATIVE);
    } else {
      request.setEventId(0);
      request.setSearchkey(rankingType);
    }
    request.setIdolId(idolId);
    // Requests the top 10 fans, profile images at size 100, with today's device time as the base
    // date.
    request.setMaxRank(10);
    request.setProfileImgSize(100);
    request.setbDate(new YMDDateTime(DateTime.now()));

    // onRefresh has just turned the pull spinner on; it is hidden at once and the central progress
    // indicator is shown instead.
    swipeRefreshWidget.setRefreshing(false);
    progressManager.show();
    rankingApis.getEventFanRanking(request)
        .observeOn(AndroidSchedulers.mainThread())
        .takeUntil(subscriptionController.untilPause())
        .doOnTerminate(new Action0() {
          @Override public void call() {
            progressManager.hide();
          }
        })
        .subscribe(new Action1<GetEventFanRankingResult>() {
          @Override public void call(GetEventFanRankingResult result) {
            // Shared love info and server time are updated from every successful reply before the
            // list changes.
            loveInfoManager.updateLoveInfo(result.getLoveInfo());
            timeManager.updateServerTime(result.getCreateDatetime().getDateTime());
            isFirstStart = false;
            eventFanRankingResult = result;
            if (eventFanRankingResult != null) {
              setFanRankingList();
            }
          }
        }, new Action1<Throwable>() {
          @Override public void call(Throwable e) {
            commonErrorHandler.handle(e);
          }
        });
  }

  /**
   * Takes the new key from the page info and reads the event id only for event pages; it reloads
   * at once, whether or not data has already loaded.
   */
  @Subscribe public void onRankingSortEventFired(RankingSortEvent event) {
    rankingType = event.getPageInfo().getKey();
    if (rankingType == RankingType.EVENT) {
      eventId = event.getPageInfo().getEventInfo().getEventId();
    }
    refresh();
  }

  public void setRankingType(RankingType rankingType) {
    this.rankingType = rankingType;
  }

  /**
   * Needs a non-null cached result and adapter; the list is copied into a new ArrayList for the
   * adapter, and a null list clears it.
   */
  public void setFanRankingList() {
    if (eventFanRankingResult.getRankingList() != null) {
      adapter.setFanRankingList(Lists.newArrayList(eventFanRankingResult.getRankingList()));
    } else {
      adapter.setFanRankingList(null);
    }
    adapter.notifyDataSetChanged();
  }

  /**
   * Pull-to-refresh runs the same load as a normal refresh.
   */
  @Override public void onRefresh() {
    swipeRefreshWidget.setRefreshing(true);
    refresh();
  }
}
