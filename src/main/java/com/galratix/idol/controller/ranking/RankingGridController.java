/*
 * Loads and shows the idol ranking for one genre page of the ranking top screen, with
 * pull-to-refresh. There can be one instance per genre, and isActive compares this genre with the
 * fragment's active genre, so most loads and error messages happen only for the visible page.
 * toRefresh decides whether a reload is needed when the view is bound or the pager selects the
 * page. refreshTop sends the request, fills the adapter, finds the event matching eventId and
 * posts a title event with the page info and the event list. If the server answers an event
 * request with a RankingEventError, it falls back to today's ranking and loads again.
 */
package com.galratix.idol.controller.ranking;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.galratix.idol.R;
import com.galratix.idol.api.apis.RankingApis;
import com.galratix.idol.api.entity.EventInfo;
import com.galratix.idol.api.entity.IdolRankingInfo;
import com.galratix.idol.api.error.RankingEventError;
import com.galratix.idol.api.request.ranking.GetEventRankingRequest;
import com.galratix.idol.api.result.common.GetAppInfoResult;
import com.galratix.idol.api.result.ranking.GetEventRankingResult;
import com.galratix.idol.api.type.ContributorType;
import com.galratix.idol.api.type.RankingType;
import com.galratix.idol.api.type.YMDDateTime;
import com.galratix.idol.controller.AbstractController;
import com.galratix.idol.error.handler.ApiCommonErrorHandler;
import com.galratix.idol.event.MoveToTopEvent;
import com.galratix.idol.event.RankingSortEvent;
import com.galratix.idol.event.RankingTopTitleEvent;
import com.galratix.idol.fragment.basic.ranking.RankingTopFragment;
import com.galratix.idol.page.RankingPageInfo;
import com.galratix.idol.progress.ProgressManager;
import com.galratix.idol.store.AppInfoStore;
import com.galratix.idol.subscription.SubscriptionController;
import com.galratix.idol.view.recycler.RankingDividerItemDecoration;
import com.galratix.idol.view.recycler.ranking.RankingInfoAdapter;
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

public class RankingGridController extends AbstractController implements
    SwipeRefreshLayout.OnRefreshListener {
  /**
   * Stays true until the first successful response; toRefresh treats the page as never loaded only
   * while this is true and rankingList is null.
   */
  private boolean isFirstStart = true;
  /**
   * Set by onRefresh when the user pulls to refresh, and reset when a response arrives.
   */
  private boolean topRefreshFlag;
  RecyclerView recyclerView;
  SwipeRefreshLayout swipeRefreshWidget;
  @Inject private Context context;
  @Inject private ProgressManager progressManager;
  @Inject private AppInfoStore appInfoStore;
  @Inject private RankingApis rankingApis;
  @Inject private SubscriptionController subscriptionController;
  @Inject private LoveInfoManager loveInfoManager;
  @Inject private TimeManager timeManager;
  @Inject private Bus bus;
  @Inject private ApiCommonErrorHandler commonErrorHandler;

  private RankingInfoAdapter adapter;
  private RankingDividerItemDecoration dividerItemDecoration;
  /**
   * Owning screen; isActive reads its active genre and toRefresh reads its selected ranking type.
   */
  private RankingTopFragment fragment;
  private RankingType rankingType;
  private int eventId;
  private ContributorType eventType;
  private int mGenreId;
  /**
   * The same list object the adapter was given, so clearing it empties the adapter too; it is null
   * until a load and again after unbinding.
   */
  private ArrayList<IdolRankingInfo> rankingList;

  /**
   * Must run before binding, because onPostBindingView uses the adapter built here; a fragment
   * that is not a RankingTopFragment throws ClassCastException on the cast.
   */
  public void onCreate(Bundle savedInstanceState, Fragment fragment, int genreId, int eventId) {
    this.fragment = (RankingTopFragment) fragment;
    this.mGenreId = genreId;
    this.eventId = eventId;
    adapter = new RankingInfoAdapter(bus);
  }

  @Override protected void onPostBindingView() {
    GetAppInfoResult appInfoResult = appInfoStore.fetch();
    adapter.setImgPath(appInfoResult.getAppConfig().getImgPath());

    // swipeRefresh
    Resources resources = context.getResources();
    swipeRefreshWidget.setOnRefreshListener(this);
    swipeRefreshWidget.setProgressViewEndTarget(true,
        (int) resources.getDimension(R.dimen.header_height) * 3);
    swipeRefreshWidget.setDistanceToTriggerSync(
        (int) resources.getDimension(R.dimen.header_height) * 3);
    // recyclerView
    recyclerView.setLayoutManager(
        new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
    recyclerView.setItemAnimator(new DefaultItemAnimator());
    recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    recyclerView.setAdapter(adapter);
    // itemDecoration
    dividerItemDecoration = new RankingDividerItemDecoration(context);
    recyclerView.addItemDecoration(dividerItemDecoration);
    // Only the active genre's page loads on binding; the others wait until the pager calls
    // toRefresh for them.
    if (!isActive()) {
      return;
    }
    toRefresh();
  }

  @Override protected void onPreUnbindingView() {
    if (recyclerView != null) {
      recyclerView.setAdapter(null);
      recyclerView.clearAnimation();
      recyclerView.removeItemDecoration(dividerItemDecoration);
    }
    dividerItemDecoration = null;
    if (swipeRefreshWidget != null) {
      swipeRefreshWidget.setOnRefreshListener(null);
    }
    // Dropping the list means that, after a rebind, toRefresh reloads only if isFirstStart is
    // still true or the type check asks for it.
    if (rankingList != null) {
      rankingList = null;
    }
  }

  public void onResume() {
    bus.register(this);
  }

  public void onPause() {
    progressManager.hide();
    bus.unregister(this);
    subscriptionController.pause();
  }

  /**
   * Clears the adapter's list, event info and image path, then drops the adapter and fragment,
   * which makes isActive return false from then on.
   */
  public void onDestroy() {
    if (adapter != null) {
      adapter.setIdolRankingList(null);
      adapter.setEventInfo(null);
      adapter.setImgPath(null);
      adapter = null;
    }
    fragment = null;
  }

  public void refreshTop() {
    GetAppInfoResult result = appInfoStore.fetch();
    GetEventRankingRequest request = new GetEventRankingRequest();
    // When no type has been chosen yet, today's ranking is used.
    if (rankingType == null) {
      rankingType = RankingType.TODAY;
    }
    adapter.setRankingType(rankingType);
    request.setKey("YOUR_API_KEY");
    request.setAppId(result.getAppId());
    request.setMemberId(result.getMemberInfo().getMemberId());
    // Event rankings send the event id, the ALL contributor code and the cumulative key; other
    // types send event id 0, this page's genre id and the type.
    if (rankingType == RankingType.EVENT) {
      // イベントランキング
      request.setEventId(eventId);
      request.setSearchKey1(ContributorType.ALL.getCode());
      request.setSearchKey2(RankingType.CUMULATIVE);
    } else {
      request.setEventId(0);
      request.setSearchKey1(mGenreId);
      request.setSearchKey2(rankingType);
    }
    request.setApiVersion("2");
    // Requests the top 100 idols with idol images at size 240 and fan images at size 96, using API
    // version 2 and today's device time as the base date.
    request.setMaxRank(100);
    request.setProfileImgSize(240);
    request.setFanProfileImgSize(96);
    request.setbDate(new YMDDateTime(DateTime.now()));

    swipeRefreshWidget.setRefreshing(false);
    progressManager.show(false);
    rankingApis.getEventRanking(request)
        .takeUntil(subscriptionController.untilPause())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnTerminate(new Action0() {
          @Override public void call() {
            progressManager.hide();
          }
        })
        .subscribe(new Action1<GetEventRankingResult>() {
          @Override public void call(GetEventRankingResult result) {
            loveInfoManager.updateLoveInfo(result.getLoveInfo());
            timeManager.updateServerTime(result.getCreateDatetime().getDateTime());
            isFirstStart = false;
            RankingPageInfo info = new RankingPageInfo(rankingType);
            // Because the adapter holds this same list, clearing it first empties the display even
            // when the new result has no rows.
            if (rankingList != null) {
              rankingList.clear();
            }
            // A positive count installs a copy of the new list; otherwise the adapter gets null.
            if (result.getRankingCount() > 0) {
              rankingList = Lists.newArrayList(result.getIdolRankingList());
              adapter.setIdolRankingList(rankingList);
            } else {
              adapter.setIdolRankingList(null);
            }
            if (rankingType == RankingType.EVENT && !topRefreshFlag) {
            } else {
              topRefreshFlag = false;
            }
            // For an event, the event with the stored eventId is picked from the result's event
            // list; if none matches, info stays the type-based page info and the adapter keeps its
            // old event info.
            if (rankingType == RankingType.EVENT) {
              for (EventInfo eventInfo : result.getEventList()) {
                if (eventInfo.getEventId() == eventId) {
                  info = new RankingPageInfo(eventInfo);
                  adapter.setEventInfo(eventInfo);
                  break;
                }
              }
            } else {
              info = new RankingPageInfo(rankingType);
            }
            // Posts the page info and the full event list on the bus before the list redraws.
            bus.post(new RankingTopTitleEvent(info, result.getEventList()));
            adapter.notifyDataSetChanged();
          }
        }, new Action1<Throwable>() {
          @Override public void call(Throwable e) {
            // Error messages are shown only for the active genre, but the event fallback below
            // runs on every page.
            if (isActive()) {
              commonErrorHandler.handle(e);
            }
            // An event ranking the server rejects falls back to TODAY and is requested again at
            // once.
            if (e instanceof RankingEventError) {
              rankingType = RankingType.TODAY;
              adapter.setRankingType(rankingType);
              refreshTop();
            }
          }
        });
  }

  @Subscribe public void onRankingSortEventFired(RankingSortEvent event) {
    // Event sorts apply to every genre page, so each instance reloads; a non-event key is applied
    // only by the active page.
    if (event.getPageInfo().getKey() == RankingType.EVENT || isActive()) {
      rankingType = event.getPageInfo().getKey();
      adapter.setRankingType(rankingType);
      if (rankingType == RankingType.EVENT) {
        eventId = event.getPageInfo().getEventInfo().getEventId();
        eventType = event.getPageInfo().getEventInfo().getEventType();
        adapter.setEventInfo(event.getPageInfo().getEventInfo());
      }
      refreshTop();
    }
  }

  @Subscribe public void onMoveToTopEventFired(MoveToTopEvent event) {
    recyclerView.scrollToPosition(0);
  }


  /**
   * A null fragment fails the instanceof test, so after onDestroy the page always counts as
   * inactive.
   */
  private boolean isActive() {
    return fragment instanceof RankingTopFragment
        && ((RankingTopFragment) fragment).getActiveGenreId() == mGenreId;
  }

  public int getGenreId() {
    return mGenreId;
  }

  /**
   * Reloads if the page was never loaded, if no type is stored, if the stored type is EVENT, or if
   * it differs from the fragment's type, then adopts the fragment's type. For example, with TODAY
   * stored, TODAY selected and data loaded, nothing reloads, while a stored EVENT always reloads.
   */
  public void toRefresh() {
    // 未取得の場合、または種別が変わった場合のみ再取得する
    boolean isRefresh = rankingList == null && isFirstStart;
    boolean validNullOrNotEquals =
        rankingType == null || rankingType == RankingType.EVENT || !rankingType.equals(
            fragment.getRankingType());
    isRefresh = isRefresh || validNullOrNotEquals;
    rankingType = fragment.getRankingType();
    if (isRefresh) {
      refreshTop();
    }
  }

  @Override public void onRefresh() {
    swipeRefreshWidget.setRefreshing(true);
    topRefreshFlag = true;
    refreshTop();
  }

  /**
   * Nothing is saved; the page restores its state by loading again.
   */
  public void onSaveInstanceState(Bundle outState) {
  }
}
