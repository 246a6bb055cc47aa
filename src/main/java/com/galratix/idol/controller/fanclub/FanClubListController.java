/*
 * Loads the signed-in member's fan club list from the mypage API and shows it in a single-column
 * list with pull-to-refresh. The adapter outlives view binding: onPostBindingView creates it once
 * and, on later binds, refills it from the last cached response, while onPreUnbindingView detaches
 * it and the refresh listener. onResume registers on the bus and fetches until a first response
 * arrives; onPause hides progress, unregisters, and pauses subscriptionController, whose
 * untilPause signal ends an in-flight request. Each response updates the shared love info and
 * server time before it replaces the adapter's contents.
 */
package com.galratix.idol.controller.fanclub;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.Toast;

import com.galratix.idol.R;
import com.galratix.idol.api.apis.CommonApis;
import com.galratix.idol.api.apis.MypageApis;
import com.galratix.idol.api.request.mypage.GetFanClubListRequest;
import com.galratix.idol.api.result.common.GetAppInfoResult;
import com.galratix.idol.api.result.mypage.GetFanClubListResult;
import com.galratix.idol.api.type.YMDDateTime;
import com.galratix.idol.controller.AbstractController;
import com.galratix.idol.error.handler.ApiCommonErrorHandler;
import com.galratix.idol.progress.ProgressManager;
import com.galratix.idol.store.AppInfoStore;
import com.galratix.idol.subscription.SubscriptionController;
import com.galratix.idol.view.recycler.RankingDividerItemDecoration;
import com.galratix.idol.view.recycler.fanclub.FanClubInfoAdapter;
import com.galratix.idol.yell.LoveInfoManager;
import com.galratix.idol.yell.TimeManager;
import com.google.common.collect.Lists;
import com.google.inject.Inject;
import com.squareup.otto.Bus;

import org.joda.time.DateTime;

import butterknife.BindView;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

public class FanClubListController extends AbstractController implements SwipeRefreshLayout.OnRefreshListener {
	@BindView(R.id.swipe_refresh_widget)
	SwipeRefreshLayout swipeRefreshWidget;

	@BindView(R.id.recycler_view)
	RecyclerView recyclerView;

	@Inject
	private CommonApis commonApis;

	@Inject
	private Activity activity;

	@Inject
	private Context context;

	@Inject
	private Bus bus;

	@Inject
	private ProgressManager progressManager;

	@Inject
	private AppInfoStore appInfoStore;

	@Inject
	private ApiCommonErrorHandler commonErrorHandler;

	@Inject
	private MypageApis userApis;

	@Inject
	private SubscriptionController subscriptionController;

	@Inject
	private TimeManager timeManager;

	@Inject
	private LoveInfoManager loveInfoManager;

	private FanClubInfoAdapter adapter;

	private RankingDividerItemDecoration dividerItemDecoration;

	/**
	 * Cleared only by a response, so an error leaves it true and the next onResume fetches again.
	 */
	private boolean isFirstStart = true;

	private int idolId;

	private int deviceWidth;

	/**
	 * Read again on every bind and cleared on unbind; refresh dereferences it, so refresh only
	 * works between onPostBindingView and onPreUnbindingView.
	 */
	private GetAppInfoResult appInfoResult;

	/**
	 * Last response, kept across unbinding so a later bind can refill the reused adapter without a
	 * request.
	 */
	private GetFanClubListResult fanClubListResult;

	public void onCreate(int id) {
		this.idolId = id;
	}

	@Override
	protected void onPostBindingView() {
		appInfoResult = appInfoStore.fetch();
		deviceWidth = getDeviceWidth(context);

		// The adapter is null on the first bind and after onDestroy; otherwise it is the one
		// detached at the last unbind.
		if (adapter == null) {
			adapter = new FanClubInfoAdapter(bus, appInfoResult.getAppConfig().getImgPath());
		} else {
			if (fanClubListResult != null) {
				setFanClubList();
			}
		}
		Resources resources = context.getResources();
		swipeRefreshWidget.setOnRefreshListener(this);
		// header_view × 2倍 分の swipeRefreshWidgetを下げる
		swipeRefreshWidget.setProgressViewEndTarget(
				true,
				(int) resources.getDimension(R.dimen.header_height) * 2
				);

		// A staggered grid with one span lays rows out as a plain vertical list.
		recyclerView.setLayoutManager(
				new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		recyclerView.setAdapter(adapter);
		dividerItemDecoration = new RankingDividerItemDecoration(context);
		recyclerView.addItemDecoration(dividerItemDecoration);
	}

	@Override
	protected void onPreUnbindingView() {
		if (recyclerView != null) {
			recyclerView.removeItemDecoration(dividerItemDecoration);
			// Detaching the adapter here leaves it in the field for reattachment on the next bind.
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
	 * Empties and drops the adapter so the next bind builds a new one.
	 */
	public void onDestroy() {
		if (adapter != null) {
			adapter.setFanClubList(null);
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
		subscriptionController.pause();
	}

	@Override
	public void onRefresh() {
		// refresh sets this back to false at once, so the swipe spinner is replaced by the
		// progressManager indicator.
		swipeRefreshWidget.setRefreshing(true);
		refresh();
	}

	public void refresh() {
		GetFanClubListRequest getFanClubListRequest = new GetFanClubListRequest();
		getFanClubListRequest.setKey("API_KEY_PLACEHOLDER");
		getFanClubListRequest.setAppId(appInfoResult.getAppId());
		getFanClubListRequest.setMemberId(appInfoResult.getMemberInfo().getMemberId());
		// Member images are requested at a fifth of the screen width, e.g. 1080 px gives 216.
		getFanClubListRequest.setMemberImgSize(deviceWidth / 5);
		getFanClubListRequest.setbDate(new YMDDateTime(DateTime.now()));

		swipeRefreshWidget.setRefreshing(false);
		progressManager.show();
		// takeUntil ends the request when the controller pauses; doOnTerminate hides progress
		// after success or error, but not when a pause cuts the request short.
		userApis.getFanClubList(getFanClubListRequest)
				.observeOn(AndroidSchedulers.mainThread())
				.takeUntil(subscriptionController.<GetFanClubListResult>untilPause())
				.doOnTerminate(new Action0() {
					@Override
					public void call() {
						progressManager.hide();
					}
				})
				.subscribe(new Action1<GetFanClubListResult>() {
					@Override
					public void call(GetFanClubListResult t) {
						// Shared love info and server time are updated before the list so other
						// screens see the same response.
						loveInfoManager.updateLoveInfo(t.getLoveInfo());
						timeManager.updateServerTime(t.getCreateDatetime().getDateTime());

						isFirstStart = false;
						fanClubListResult = t;

						if (fanClubListResult != null) {
							setFanClubList();
						}
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						// The common handler runs first, then a short toast; fanClubListResult and
						// the adapter keep their previous contents.
						commonErrorHandler.handle(throwable);
						Toast.makeText(activity,
								activity.getString(R.string.str_api_user_fan_club_list_get_error),
								Toast.LENGTH_SHORT).show();
					}
				});
	}

	/**
	 * Needs a non-null fanClubListResult and adapter; the array is copied into a new list, a null
	 * array empties the adapter, and the whole list is redrawn.
	 */
	public void setFanClubList() {
		if (fanClubListResult.getFanClubList() != null) {
			adapter.setFanClubList(Lists.newArrayList(fanClubListResult.getFanClubList()));
		} else {
			adapter.setFanClubList(null);
		}
		adapter.notifyDataSetChanged();
	}

}
