/*
 * Pages through the fan club members of the idol given to onCreate and shows them in an endlessly
 * scrolling list. refresh(true) after resetApiParams loads page 1, which clears the list and
 * freezes layout; when the server reports another page, the scroll listener's onLoadMore calls
 * updateContents, which runs refresh(false) for the next page. Each response is merged into one
 * list held strongly by heldFanClubMemberInfoList and reached through fanClubMemberInfoList, and
 * pageIndex advances only in a posted runnable after the adapter is notified. isLoading makes
 * pull-to-refresh wait for the current request; the terminate and error paths remove the loading
 * footer, adjust the listener's item count and unfreeze layout.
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

import com.galratix.idol.R;
import com.galratix.idol.api.apis.CommonApis;
import com.galratix.idol.api.apis.UserApis;
import com.galratix.idol.api.entity.FanClubMemberInfo;
import com.galratix.idol.api.request.user.GetFanClubListRequest;
import com.galratix.idol.api.result.common.GetAppInfoResult;
import com.galratix.idol.api.result.user.GetFanClubListResult;
import com.galratix.idol.api.type.NextPageExistFlag;
import com.galratix.idol.api.type.YMDDateTime;
import com.galratix.idol.controller.AbstractController;
import com.galratix.idol.error.handler.ApiCommonErrorHandler;
import com.galratix.idol.progress.ProgressManager;
import com.galratix.idol.store.AppInfoStore;
import com.galratix.idol.subscription.SubscriptionController;
import com.galratix.idol.view.recycler.FanClubListDividerItemDecoration;
import com.galratix.idol.view.recycler.fanclub.FanClubMemberInfoAdapter;
import com.galratix.idol.view.recycler.listener.EndlessRecyclerViewScrollListener;
import com.galratix.idol.yell.LoveInfoManager;
import com.galratix.idol.yell.TimeManager;
import com.google.common.collect.Lists;
import com.google.inject.Inject;
import com.squareup.otto.Bus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

import butterknife.BindView;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

public class FanClubMemberListController extends AbstractController implements SwipeRefreshLayout.OnRefreshListener {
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
	private UserApis userApis;

	@Inject
	private SubscriptionController subscriptionController;

	@Inject
	private TimeManager timeManager;

	@Inject
	private LoveInfoManager loveInfoManager;

	/**
	 * Set to ABSENCE by onCreate, so no further page loads until a non-empty response sets it from
	 * its next-page code.
	 */
	protected NextPageExistFlag nextPageExistFlag;

	private FanClubMemberInfoAdapter adapter;

	private FanClubListDividerItemDecoration dividerItemDecoration;

	private boolean isFirstStart = true;

	private int idolId;

	private int deviceWidth;

	private GetAppInfoResult appInfoResult;

	private GetFanClubListResult fanClubListResult;

	/**
	 * Number of the last page merged into the list; 0 means nothing merged yet or a reset, and
	 * each request asks for pageIndex + 1.
	 */
	private int pageIndex;

	// 制限なし
	private int maxListSizeThreshold = Integer.MAX_VALUE;

	protected EndlessRecyclerViewScrollListener scrollListener;

	/**
	 * Null until the first response or reset; each path that creates it also sets
	 * heldFanClubMemberInfoList, and onDestroy nulls both.
	 */
	protected WeakReference<ArrayList<FanClubMemberInfo>> fanClubMemberInfoList;

	// Keeps the list referenced by fanClubMemberInfoList reachable.
	private ArrayList<FanClubMemberInfo> heldFanClubMemberInfoList;

	public void onCreate(int idolId) {
		this.idolId = idolId;
		this.nextPageExistFlag = NextPageExistFlag.ABSENCE;
	}

	@Override
	protected void onPostBindingView() {
		appInfoResult = appInfoStore.fetch();
		deviceWidth = getDeviceWidth(context);

		if (adapter == null) {
			adapter = new FanClubMemberInfoAdapter(bus, appInfoResult.getAppConfig().getImgPath());
		} else {
			if (fanClubListResult != null) {
				setFanClubMemberList();
			}
		}

		Resources resources = context.getResources();
		swipeRefreshWidget.setOnRefreshListener(this);
		// header_view × 2倍 分の swipeRefreshWidgetを下げる
		swipeRefreshWidget.setProgressViewEndTarget(
				true,
				(int) resources.getDimension(R.dimen.header_height) * 2
				);

		recyclerView.setLayoutManager(
				new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		// Must follow setLayoutManager, since the listener is built from, or re-pointed to, the
		// current layout manager; a listener kept from an earlier bind is reused.
		scrollListener = getOnScrollListenerInstance();
		recyclerView.addOnScrollListener(scrollListener);
		recyclerView.setAdapter(adapter);
		dividerItemDecoration = new FanClubListDividerItemDecoration(context);
		recyclerView.addItemDecoration(dividerItemDecoration);
	}

	@Override
	protected void onPreUnbindingView() {
		if (recyclerView != null) {
			recyclerView.removeItemDecoration(dividerItemDecoration);
			recyclerView.setAdapter(null);
			// This also removes the scroll listener, but the field keeps it for
			// getOnScrollListenerInstance on the next bind.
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

	public void onDestroy() {
		if (adapter != null) {
			adapter.setFanClubMemberList(null);
			adapter = null;
		}
		scrollListener = null;
		fanClubMemberInfoList = null;
		heldFanClubMemberInfoList = null;
	}

	public void onResume() {
		bus.register(this);
		// The first page is loaded only if no list exists and no response has arrived yet;
		// otherwise resuming keeps the current data.
		if (fanClubMemberInfoList == null && isFirstStart) {
			resetApiParams();
			refresh(true);
		}
	}

	public void onPause() {
		progressManager.hide();
		bus.unregister(this);
		subscriptionController.pause();

		// A pause can cut off a page request through untilPause, so the scroll listener is flagged
		// to retry while more pages exist.
		if (nextPageExistFlag == NextPageExistFlag.PRESENCE) {
			scrollListener.setRetry(true);
		}
	}

	@Override
	public void onRefresh() {
		// Ignored while a request is in flight. isLoading is cleared when the request ends,
		// including when a pause cuts it short.
		if (isLoading) {
			return;
		}
		swipeRefreshWidget.setRefreshing(true);
		// Resetting pageIndex to 0 makes refresh request page 1, and the response handler then
		// clears the list before merging.
		resetApiParams();
		refresh(true);
	}

	private void resetApiParams() {
		// 初期化
		pageIndex = 0;
	}


	/**
	 * Loads the next page without the progress indicator; called from the scroll listener.
	 */
	protected void updateContents() {
		refresh(false);
	}

	private boolean isLoading = false;

	public void refresh(final boolean showProgress) {
		isLoading = true;
		// Captured so the posted runnable stores the page actually requested: pageIndex 2 requests
		// page 3, and pageIndex becomes 3 after notify.
		final int nextPageNo = pageIndex + 1;

		GetFanClubListRequest getFanClubListRequest = new GetFanClubListRequest();
		getFanClubListRequest.setKey("API_KEY_PLACEHOLDER");
		getFanClubListRequest.setAppId(appInfoResult.getAppId());
		getFanClubListRequest.setMemberId(appInfoResult.getMemberInfo().getMemberId());
		getFanClubListRequest.setIdolId(idolId);
		getFanClubListRequest.setMemberImgSize(deviceWidth / 5);
		getFanClubListRequest.setbDate(new YMDDateTime(DateTime.now()));
		getFanClubListRequest.setPage(nextPageNo);

		swipeRefreshWidget.setRefreshing(false);
		if (showProgress) {
			// Only the first page passes true to show; later pages pass false.
			progressManager.show(pageIndex == 0 ? true : false);
		}
		userApis.getFanClubList(getFanClubListRequest)
				.observeOn(AndroidSchedulers.mainThread())
				.takeUntil(subscriptionController.<GetFanClubListResult>untilPause())
				.doOnTerminate(new Action0() {
					@Override
					public void call() {
						isLoading = false;
						if (showProgress) {
							progressManager.hide();
						}

						if (recyclerView != null) {
							recyclerView.post(new Runnable() {
								@Override
								public void run() {
									if (adapter != null) {
										if (adapter.removeLoadDataView(true)) {
											if (scrollListener != null) {
												scrollListener.adjustItemCount();
											}
										}
									}
								}
							});

							// Undoes the freeze applied by resetRecyclerViewSettings for a
							// first-page load.
							recyclerView.setLayoutFrozen(false);
						}
					}
				})
				.subscribe(new Action1<GetFanClubListResult>() {
					@Override
					public void call(GetFanClubListResult t) {
						loveInfoManager.updateLoveInfo(t.getLoveInfo());
						timeManager.updateServerTime(t.getCreateDatetime().getDateTime());
						// If the view was unbound meanwhile, only the shared state is updated;
						// doOnTerminate still clears isLoading.
						if (recyclerView == null || adapter == null) {
							return;
						}

						// For the first page, layout is frozen, the list is emptied in place and
						// the scroll listener state is reset before merging.
						if (pageIndex == 0) {
							resetRecyclerViewSettings();
						}

						FanClubMemberInfo[] fanClubMemberInfoArray = t.getFanClubMemberList();
						if (fanClubMemberInfoArray != null && fanClubMemberInfoArray.length > 0) {
							final ArrayList<FanClubMemberInfo> tmpLogList = Lists.newArrayList(fanClubMemberInfoArray);
							if (fanClubMemberInfoList == null) {
								heldFanClubMemberInfoList = new ArrayList<FanClubMemberInfo>();
								fanClubMemberInfoList = new WeakReference<ArrayList<FanClubMemberInfo>>(heldFanClubMemberInfoList);
							}

							final ArrayList<FanClubMemberInfo> currentList = fanClubMemberInfoList.get();

							// The loading footer is removed before the new rows are merged.
							adapter.removeLoadDataView(false);

							// Rows the server sends again move to their new position: current [A,
							// B, C] with page [C, D] becomes [A, B], then [A, B, C, D].
							removeDuplicatedItem(currentList, tmpLogList);
							currentList.addAll(tmpLogList);
							adapter.setFanClubMemberList(currentList);
							// Posting lets notify and the pageIndex update run after the current
							// callback; a page with no rows never reaches this, so pageIndex stays
							// and the same page is requested again.
							recyclerView.post(new Runnable() {
								@Override
								public void run() {
									if (pageIndex == 0) {
										if (adapter != null) {
											adapter.notifyDataSetChanged();
										}
										if (recyclerView != null) {
											recyclerView.getLayoutManager().scrollToPosition(0);
										}
									} else {
										// 座標を維持はしますが、更新はします
										if (adapter != null) {
											adapter.notifyDataSetChanged();
										}
									}

									pageIndex = nextPageNo;
								}
							});

							// Updated only for pages with rows; an empty page keeps the previous
							// flag.
							nextPageExistFlag = NextPageExistFlag.getByCode(t.getNextPage());

						} else {
							if (fanClubMemberInfoList == null) {
								heldFanClubMemberInfoList = new ArrayList<FanClubMemberInfo>();
								fanClubMemberInfoList = new WeakReference<ArrayList<FanClubMemberInfo>>(heldFanClubMemberInfoList);
							}
							final ArrayList<FanClubMemberInfo> currentList = fanClubMemberInfoList.get();

							// 件数が0件のケースもあるのでリストをRecyclerViewに渡す
							// → notifyDataSetChanged を行う
							if (pageIndex == 0) {
								// サイズ変更の検知をさせないようにして relayout の負荷を減らす
								resetRecyclerViewSettings();
							}
							adapter.removeLoadDataView(false);
							adapter.setFanClubMemberList(currentList);
							recyclerView.post(new Runnable() {
								@Override
								public void run() {
									if (adapter != null) {
										adapter.notifyDataSetChanged();
									}
								}
							});
						}

						// Set after any successful response, even an empty one, so onResume will
						// not load again.
						isFirstStart = false;
						isLoading = false;
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						commonErrorHandler.handle(throwable);
						// isFirstStart stays true after an error.
						isLoading = false;

						if (recyclerView == null) {
							return;
						}

						recyclerView.post(new Runnable() {
							@Override
							public void run() {
								if (adapter != null) {
									// Layout is unfrozen here only when a loading footer was
									// actually removed.
									if (adapter.removeLoadDataView(true)) {
										if (scrollListener != null) {
											scrollListener.adjustItemCount();
										}
										if (recyclerView != null) {
											recyclerView.setLayoutFrozen(false);
										}
									}
								}
							}
						});
					}
				});
	}

	/**
	 * Needs a non-null fanClubListResult and adapter; copies the cached member array, or empties
	 * the adapter when it is null, then redraws everything.
	 */
	public void setFanClubMemberList() {
		if (fanClubListResult.getFanClubMemberList() != null) {
			adapter.setFanClubMemberList(Lists.newArrayList(fanClubListResult.getFanClubMemberList()));
		} else {
			adapter.setFanClubMemberList(null);
		}
		adapter.notifyDataSetChanged();
	}


	private void removeDuplicatedItem(List<FanClubMemberInfo> currentInfoList, List<FanClubMemberInfo> newInfoList) {
		// 重複チェック
		for (int i = currentInfoList.size() - 1; i >= 0; i--) {
			if (newInfoList.contains(currentInfoList.get(i))) {
				currentInfoList.remove(i);
			}
		}
	}

	protected void resetRecyclerViewSettings() {
		// サイズ変更の検知をさせないようにして relayout の負荷を減らす
		if (recyclerView != null) {
			// Stays frozen until the request terminates and doOnTerminate unfreezes it.
			recyclerView.setLayoutFrozen(true);
		}

		if (fanClubMemberInfoList != null) {
			// Clearing in place keeps the same list object the adapter already holds.
			fanClubMemberInfoList.get().clear();
		} else {
			heldFanClubMemberInfoList = new ArrayList<FanClubMemberInfo>();
			fanClubMemberInfoList = new WeakReference<ArrayList<FanClubMemberInfo>>(heldFanClubMemberInfoList);
		}

		if (scrollListener != null) {
			scrollListener.resetState();
		}
	}

	protected EndlessRecyclerViewScrollListener getOnScrollListenerInstance() {
		if (scrollListener == null) {
			return new EndlessRecyclerViewScrollListener(
					(StaggeredGridLayoutManager) recyclerView.getLayoutManager()) {
				@Override
				public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
					// 次ページが存在しない
					if (nextPageExistFlag == NextPageExistFlag.ABSENCE) {
						return;
					}
					// Limit を上回る
					if (fanClubMemberInfoList != null
							&& fanClubMemberInfoList.get().size() > maxListSizeThreshold) {
						return;
					}

					if (adapter.addLoadDataView(recyclerView, true)) {
						// The listener's item count is adjusted only when the footer row was
						// actually added.
						adjustItemCount();
					}
					// The load is posted so it starts after the current scroll callback returns.
					recyclerView.post(new Runnable() {
						@Override
						public void run() {
							updateContents();
						}
					});
				}
			};
		} else {
			// A reused listener is pointed at the layout manager created in this bind.
			scrollListener.setLayoutManager(recyclerView.getLayoutManager());
			return scrollListener;
		}
	}

	protected void setMaxListSizeThreshold(int maxListCount) {
		this.maxListSizeThreshold = maxListCount;
	}
}
