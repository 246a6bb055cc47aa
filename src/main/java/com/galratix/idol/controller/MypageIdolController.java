/*
 * Drives the signed-in member's own page: a header with the member image and name, a summary of
 * level, loves and dias, a reward video-ad row, and a paged article list inside a swipe-to-refresh
 * recycler. onCreate builds the adapter and fetches reward details, and onResume registers on the
 * Otto bus and loads the first page through loadNextPage. Each successful page result is merged
 * into the shared AppInfoStore and LoveInfoManager, and the header and summary views are then
 * redrawn from those stores. Paging state lives in pageNo and rTime, which resetApiParams clears
 * and a posted runnable advances after each success. The reward flow runs getVideoInfo, then
 * AdVideoPlayerActivity, then an AdsEvent finish that triggers the dia grant, then an AdsEvent
 * close that shows a toast, all gated by videoAdStarted.
 */
package com.galratix.idol.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galratix.idol.R;
import com.galratix.idol.activity.AdVideoPlayerActivity;
import com.galratix.idol.activity.PurchasePointActivity;
import com.galratix.idol.activity.SettingsActivity;
import com.galratix.idol.activity.TimelineActivity;
import com.galratix.idol.advertise.YellRewardInfo;
import com.galratix.idol.api.apis.AdvertiseApis;
import com.galratix.idol.api.apis.MypageApis;
import com.galratix.idol.api.entity.AdvertiseInfo;
import com.galratix.idol.api.entity.ArticleInfo;
import com.galratix.idol.api.entity.MemberInfo;
import com.galratix.idol.api.request.advertise.GetAdvertiseListRequest;
import com.galratix.idol.api.request.advertise.GetRewardDetailRequest;
import com.galratix.idol.api.request.advertise.GetVideoInfoRequest;
import com.galratix.idol.api.request.advertise.PutRewardIncentiveDiaRequest;
import com.galratix.idol.api.request.mypage.GetMypageRequest;
import com.galratix.idol.api.result.advertise.GetAdvertiseListResult;
import com.galratix.idol.api.result.advertise.GetRewardDetailResult;
import com.galratix.idol.api.result.advertise.GetVideoInfoResult;
import com.galratix.idol.api.result.advertise.PutRewardIncentiveDiaResult;
import com.galratix.idol.api.result.common.GetAppInfoResult;
import com.galratix.idol.api.result.mypage.GetMypageResult;
import com.galratix.idol.api.type.FavoriteFlg;
import com.galratix.idol.api.type.NextPageExistFlag;
import com.galratix.idol.api.type.RewardActivateFlg;
import com.galratix.idol.api.type.YMDDateTime;
import com.galratix.idol.api.type.YMDHMSDateTime;
import com.galratix.idol.device.DeviceManager;
import com.galratix.idol.error.handler.ApiCommonErrorHandler;
import com.galratix.idol.event.AdsEvent;
import com.galratix.idol.event.MoveToTopEvent;
import com.galratix.idol.event.MyPageTutorialTouchEvent;
import com.galratix.idol.event.TimelinePostDialogCloseEvent;
import com.galratix.idol.event.TimelineStartEvent;
import com.galratix.idol.event.UpdateEvent;
import com.galratix.idol.fragment.provider.MessageMovieListFragmentProvider;
import com.galratix.idol.fragment.provider.MypageProfileFragmentProvider;
import com.galratix.idol.fragment.provider.ProfileFragmentProvider;
import com.galratix.idol.fragment.provider.fanclub.FanClubFragmentProvider;
import com.galratix.idol.fragment.provider.fanclub.FanClubMemberFragmentProvider;
import com.galratix.idol.page.StartPageInfo;
import com.galratix.idol.preferences.AppPreferences;
import com.galratix.idol.progress.ProgressManager;
import com.galratix.idol.store.AdvertiseListStore;
import com.galratix.idol.store.AppInfoStore;
import com.galratix.idol.subscription.SubscriptionController;
import com.galratix.idol.util.Logger;
import com.galratix.idol.view.controller.ImageLoaderController;
import com.galratix.idol.view.recycler.article.ArticleInfoAdapter;
import com.galratix.idol.yell.LoveInfoManager;
import com.galratix.idol.yell.TimeManager;
import com.google.common.collect.Lists;
import com.google.inject.Inject;
import com.palominolabs.http.url.UrlBuilder;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.net.URL;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;

import jp.co.belsatro.utils.url.UrlBuilderHelper;

import org.joda.time.DateTime;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

/**
 * Acts as its own swipe-refresh listener. The view fields below are dereferenced from
 * onPostBindingView onward, so they must be bound before that hook runs.
 */
public class MypageIdolController extends AbstractGridController implements
		SwipeRefreshLayout.OnRefreshListener {

	/**
	 * Intent extra holding a member id for analytics; when it is absent, onCreate falls back to
	 * the stored member's own id.
	 */
	public static final String INTENT_BUNDLE_KEY_GA_PARAM_MEMBER_ID = "ga_param_member_id";

	/**
	 * Value of the result's message movie flag that shows the message movie row and its border;
	 * any other value hides both.
	 */
	private static final int MESSAGE_MOVIE_EXIST = 1;

	@Inject
	DeviceManager deviceManager;

	@Inject
	Context context;

	@Inject
	FragmentActivity activity;

	@Inject
	MypageApis mypageApis;

	@Inject
	AdvertiseApis advertiseApis;

	@Inject
	ProgressManager progressManager;

	@Inject
	LoveInfoManager loveInfoManager;
	@Inject
	TimeManager timeManager;


	@Inject
	SubscriptionController subscriptionController;

	@Inject
	Bus bus;

	@Inject
	private ApiCommonErrorHandler commonErrorHandler;
	@Inject
	AppInfoStore appInfoStore;

	@Inject
	AdvertiseListStore advertiseListStore;


	@Inject
	PurchasePointRewardController rewardController;

	/**
	 * Advertise array from the last loadAdvertiseList success; it is cleared when the view
	 * unbinds.
	 */
	private AdvertiseInfo[] advertiseInfo;
	/**
	 * Guards the bus calls so later resumes do not register again and onDestroy does not
	 * unregister an object Otto does not hold, which Otto rejects with an exception.
	 */
	private boolean busRegistered;
	/** Set while a reward video that this page started plays; events of other screens' videos are ignored. */
	private boolean videoAdStarted;
	/**
	 * Supplied through setRecoveryYellController; onResume's reload branch, loadNextPage's success
	 * path and onPause call it without a null check, so the setter must run before those.
	 */
	private RecoveryYellController recoveryYellController;

	ImageView memberImg;
	TextView labelTitle;
	ImageButton buttonRight;
	ImageView btnEdit;

	ProgressBar possessionLovesBar;
	ProgressBar nextLvupBar;

	TextView levelText;
	TextView loveRecoveryTimeText;
	TextView possessionLovesText;
	TextView loveMaxText;
	TextView possessionDiasText;
	TextView nextLvupLovesText;

	AppBarLayout appBarLayout;

	RelativeLayout headerLayout;
	LinearLayout summaryLayout;
	LinearLayout tutorialView;

	RelativeLayout possessionDiasRow;
	RelativeLayout messageMovieRow;
	View messageMovieBorderLine;
	RelativeLayout fanClubRow;
	RelativeLayout fanClubMemberRow;
	RelativeLayout videoAdRow;

	TextView txtFanClubMemberCount;
	TextView txtCountVideoAd;
	TextView txtCaptionVideoAd;
	ImageView arrowVideoAd;
	View dmmBorderLine;

	/**
	 * Read in onPostBindingView and used to size requested images; for example a width of 1080
	 * asks for member images of 270, content images of 540 and info images of 1080.
	 */
	private int deviceWidth;

	/**
	 * Count of pages loaded so far. Requests ask for pageNo + 1, and the counter advances only
	 * inside the runnable posted after a success, so a failed load leaves it unchanged.
	 */
	private int pageNo;

	/**
	 * Time sent with the first page request and reused for every following page until
	 * resetApiParams sets it back to null; null means the next request uses the current time.
	 */
	private YMDHMSDateTime rTime;

	public View view;

	protected YellRewardInfo rewardInfo = new YellRewardInfo();

	/**
	 * Pads to two digits for the recovery countdown, so 5 prints as "05".
	 */
	private NumberFormat numberFormat = new DecimalFormat("00");

	private int gaParamMemberId = -1;

	SwipeRefreshLayout swipeRefreshWidget;

	/**
	 * Held in a field so the anonymous listener can remove itself after the first layout pass.
	 */
	private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;

	private GetAppInfoResult fetch;

	@Override
	protected void updateContents() {
		// Calls loadNextPage(false) without resetting paging, so it fetches the page after the
		// last one loaded and shows no dialog.
		refresh(false);
	}

	public void onCreate(Bundle savedInstanceState, Intent intent) {
		// The adapter must exist before any load, because the success path only fills the list
		// when both the adapter and recyclerView are set.
		adapter = new ArticleInfoAdapter(bus);
		fetch = appInfoStore.fetch();
		// Uses the member id from the intent if present; otherwise it uses the id of the member
		// held in AppInfoStore.
		gaParamMemberId = intent.getIntExtra(INTENT_BUNDLE_KEY_GA_PARAM_MEMBER_ID, fetch.getMemberInfo().getMemberId());
		rewardController.setGaParamMemberId(gaParamMemberId);
		// Starts paging from page one and marks that no further page exists until the first result
		// reports otherwise.
		resetApiParams();
		nextPageExistFlag = NextPageExistFlag.ABSENCE;

		// The reward details are fetched here, once per creation, rather than on each resume.
		loadAdvertiseDetail();
	}

	@Override
	protected void onPostBindingView() {
		super.onPostBindingView();
		deviceWidth = getDeviceWidth(context);



		GetAppInfoResult result = appInfoStore.fetch();

		swipeRefreshWidget.setOnRefreshListener(this);

		// One-shot listener: real view heights exist only after layout, and updateTutorialView
		// needs them to size the tutorial. After the first pass the listener unregisters itself so
		// later layouts do not resize it again.
		globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {

				updateTutorialView();

				final ViewTreeObserver observer = summaryLayout.getViewTreeObserver();

				if (summaryLayout.getViewTreeObserver() == null) {
					return;
				}

				// removeOnGlobalLayoutListener exists only from API 16, so older devices use the
				// older removeGlobalOnLayoutListener name.
				if (Build.VERSION.SDK_INT < 16) {
					observer.removeGlobalOnLayoutListener(globalLayoutListener);
				} else {
					observer.removeOnGlobalLayoutListener(globalLayoutListener);
				}
			}
		};

		summaryLayout.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
		buttonRight.setVisibility(View.VISIBLE);
		labelTitle.setText(result.getMemberInfo().getMemberName());

		fanClubRow.setVisibility(View.VISIBLE);
		fanClubMemberRow.setVisibility(View.VISIBLE);

	}

	@Override
	protected void onPreUnbindingView() {
		super.onPreUnbindingView();
		// Detaches the refresh listener so the widget stops calling back into this controller
		// after unbinding.
		if (swipeRefreshWidget != null) {
			swipeRefreshWidget.setOnRefreshListener(null);
		}

		if (advertiseInfo != null) {
			advertiseInfo = null;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters only if onResume registered, keeping register and unregister paired
		// one-to-one.
		if (busRegistered) {
			bus.unregister(this);
			busRegistered = false;
		}
		// Releases the recovery controller and clears the reference so later calls cannot reach
		// it.
		if (recoveryYellController != null) {
			recoveryYellController.onDestroy();
			recoveryYellController = null;
		}
	}

	public Intent myIntent;

	@Override
	public void onResume() {
		super.onResume();
		// Re-enables the dias row that onClick disabled before launching the purchase screen,
		// which stops a double tap from opening two screens.
		possessionDiasRow.setEnabled(true);

		// The bus is registered on the first resume and unregistered only in onDestroy.
		if (!busRegistered) {
			bus.register(this);
			busRegistered = true;
		}

		// A null list means nothing has loaded yet, so page one is fetched. Otherwise the stored
		// data is redrawn at once, paging is reset and page one is fetched again.
		if (articleList == null) {
			loadNextPage(true);
		} else {

			updateHeaderViews();
			recoveryYellController.calculation();
			updateSummaryViews();

			scrollListener.resetState();
			resetApiParams();
			// The host activity must be a TimelineActivity; when it reports a pending refresh, the
			// reload waits 200 ms.
			if (((TimelineActivity) activity).isRefresh()) {
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						// 0.2秒後に再読み込み
						loadNextPage(true);
					}
				}, 200);
			} else {
				loadNextPage(true);
			}

			// Redraws the video-ad row from the reward info already held, without a new request.
			updateVideoCounting();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pausing the subscription controller ends every request chained with
		// takeUntil(untilPause()), so their results are dropped after pause.
		progressManager.hide();
		subscriptionController.pause();
		recoveryYellController.onPause();
	}

	/**
	 * Requests the next page of the member's articles and, on success, appends it to the adapter
	 * list or replaces the list on page one. It also stores the returned member image, love info
	 * and server time, then refreshes the header, summary, message movie row and fan club count.
	 * On failure it reports the error only when isShowDialog is true and arms the scroll listener
	 * for retry.
	 */
	public void loadNextPage(final boolean isShowDialog) {
		// One-element array so the anonymous callbacks can capture the time picked for this
		// request and copy it into rTime only after the page is applied.
		final YMDHMSDateTime[] requestRTime = new YMDHMSDateTime[1];

		GetAppInfoResult result = appInfoStore.fetch();

		GetMypageRequest getMypageRequest = new GetMypageRequest();
		getMypageRequest.setKey("YOUR_API_KEY");
		getMypageRequest.setAppId(result.getAppId());
		getMypageRequest.setMemberId(result.getMemberInfo().getMemberId());
		// Twenty articles per page; page numbers sent to the server start at 1.
		getMypageRequest.setPageNo(pageNo + 1);
		getMypageRequest.setAcquisitionCount(20);
		getMypageRequest.setMemberImgSize(deviceWidth / 4);
		getMypageRequest.setContImgSize(deviceWidth / 2);
		getMypageRequest.setInfoImgSize(deviceWidth);
		getMypageRequest.setbDate(new YMDDateTime(DateTime.now()));

		// The first page uses the current time; later pages reuse the stored time so every page is
		// fetched against the same moment.
		if (rTime != null) {
			requestRTime[0] = rTime;
		} else {
			requestRTime[0] = new YMDHMSDateTime(DateTime.now());
		}
		getMypageRequest.setrTime(requestRTime[0]);

		// Clears the swipe spinner at once, so for a swipe refresh the progress dialog is what
		// shows the load.
		swipeRefreshWidget.setRefreshing(false);
		if (isShowDialog) {
			progressManager.show(false);
		}

		// takeUntil drops the response if the screen pauses first; doOnTerminate runs after either
		// success or error, hiding the dialog and removing the loading row.
		mypageApis
				.getMypage(getMypageRequest)
				.takeUntil(subscriptionController.untilPause()).observeOn(AndroidSchedulers.mainThread())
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
									// removeLoadDataView(true) returning true means a loading row
									// was removed, so the scroll listener's item count must be
									// adjusted to match.
									if (adapter != null && adapter.removeLoadDataView(true)) {
										if (scrollListener != null) {
											scrollListener.adjustItemCount();
										}
									}
								}
							});
							// Unfreezes the layout whether the load succeeded or failed.
							recyclerView.setLayoutFrozen(false);
						}
					}
				})
				.subscribe(
						new Action1<GetMypageResult>() {
							@Override
							public void call(final GetMypageResult result) {
								loveInfoManager.updateLoveInfo(result.getLoveInfo());
								timeManager.updateServerTime(result.getCreateDatetime().getDateTime());

								if (recyclerView != null && adapter != null) {
									// Item count taken before the list grows; for example 20 items
									// before and 40 after gives an insert of 20 items from
									// position 20.
									int itemCountBefore = (adapter != null) ? adapter.getItemCount() : 0;
									// Page one resets the recycler settings and reloads the
									// advertise list.
									if (pageNo == 0) {
										resetRecyclerViewSettings();
										loadAdvertiseList();
									}

									nextPageExistFlag = result.getNextPageExistFlag();
									// Returned articles are appended to the list held by the grid
									// controller and the adapter is pointed at that list.
									if (result.getArticleCount() > 0) {

										final ArrayList<ArticleInfo> list = Lists.newArrayList(result.getArticleList());
										final ArrayList<ArticleInfo> setList = holdArticleList();
										adapter.removeLoadDataView(false);

										// 記事の会員情報はAPPSTOREの会員情報で設定する
										final MemberInfo memberInfo = appInfoStore.fetch().getMemberInfo();
										// Overwrites each article's member id, name and group with
										// the stored member's values before display.
										Observable.from(list).forEach(new Action1<ArticleInfo>() {
											@Override
											public void call(ArticleInfo info) {
												info.setMemberId(memberInfo.getMemberId());
												info.setMemberName(memberInfo.getMemberName());
												info.setMemberGroupId(memberInfo.getMemberGroupId());
												info.setMemberGroupName(memberInfo.getMemberGroupName());
											}
										});

										setList.addAll(list);
										adapter.setArticleList(setList);
										adapter.setImgPath(appInfoStore.fetch().getAppConfig().getImgPath());

										final int itemCountBeforeFinal = itemCountBefore;
										// Notification and paging advance are posted to the
										// recycler, so pageNo is still the old value here when
										// page one is checked, and is incremented only after the
										// change is applied.
										recyclerView.post(new Runnable() {
											@Override
											public void run() {
												if (pageNo == 0) {
													if (adapter != null) {
														adapter.notifyDataSetChanged();
													}
													if (recyclerView != null) {
														recyclerView.getLayoutManager().scrollToPosition(0);
													}
												} else {
													if (adapter != null) {
														adapter.notifyItemRangeInserted(itemCountBeforeFinal, setList.size() - itemCountBeforeFinal);
													}
												}
												// Advancing pageNo and fixing rTime here means a
												// failed request leaves both untouched, so a retry
												// asks for the same page.
												pageNo++;
												rTime = requestRTime[0];
											}
										});
									} else {
										// With no articles the held list is shown unchanged, but
										// pageNo still advances and rTime is still fixed.
										final ArrayList<ArticleInfo> setList = holdArticleList();
										if (pageNo == 0) {
											resetRecyclerViewSettings();
										}

										adapter.removeLoadDataView(false);
										adapter.setArticleList(setList);
										adapter.setImgPath(appInfoStore.fetch().getAppConfig().getImgPath());
										adapter.setMemberInfo(appInfoStore.fetch().getMemberInfo());
										recyclerView.post(new Runnable() {
											@Override
											public void run() {
												if (adapter != null) {
													adapter.notifyDataSetChanged();
												}
												pageNo++;
												rTime = requestRTime[0];
											}
										});
									}

									// Merges the returned member image, image size, love info and
									// creation time into the stored app info before the header and
									// summary redraw from it.
									GetAppInfoResult result2 = appInfoStore.fetch();

									// 閲覧ユーザーの情報を更新
									MemberInfo memberInfo = result2.getMemberInfo();
									memberInfo.setMemberImg(result.getMemberInfo().getMemberImg());
									memberInfo.setMemberImgPixX(result.getMemberInfo().getMemberImgPixX());
									memberInfo.setMemberImgPixY(result.getMemberInfo().getMemberImgPixY());
									result2.setMemberInfo(memberInfo);
									result2.setLoveInfo(result.getLoveInfo());
									result2.setCreateDatetime(result.getCreateDatetime());

									appInfoStore.store(result2);

									updateHeaderViews();

									recoveryYellController.calculation();

									updateSummaryViews();


									// The message movie row and its border line are shown or
									// hidden together.
									if (result.getMessageMovieExistFlg() == MESSAGE_MOVIE_EXIST) {
										messageMovieRow.setVisibility(View.VISIBLE);
										messageMovieBorderLine.setVisibility(View.VISIBLE);
									} else {
										messageMovieRow.setVisibility(View.GONE);
										messageMovieBorderLine.setVisibility(View.GONE);
									}

									txtFanClubMemberCount.setText(String.format(context.getString(R.string.str_user_menu_fan_club_member_count), result.getFanclubMemberCount()));


								}
							}
						}, new Action1<Throwable>() {
							@Override
							public void call(Throwable throwable) {
								// Errors are shown through the common handler only for loads that
								// showed a dialog; background loads fail silently. In both cases
								// the title is restored from the store and the loading row is
								// removed.
								if (recyclerView != null && scrollListener != null) {
									if (isShowDialog) {
										commonErrorHandler.handle(throwable);
									}
									GetAppInfoResult result = appInfoStore.fetch();
									labelTitle.setText(result.getMemberInfo().getMemberName());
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
									// Lets the scroll listener request this same page again, since
									// pageNo was not advanced.
									scrollListener.setRetry(true);
								}
							}
						}
				);
	}

	/**
	 * Fetches the advertise list and stores its entries in AdvertiseListStore. Unlike the page
	 * request, it is not tied to pause, so its result is stored even after the screen pauses.
	 */
	public void loadAdvertiseList() {
		GetAdvertiseListRequest request = new GetAdvertiseListRequest();
		request.setKey("YOUR_API_KEY");
		GetAppInfoResult getAppInfoResult = appInfoStore.fetch();
		if (getAppInfoResult != null) {
			request.setAppId(appInfoStore.fetch().getAppId());
		}
		request.setbDate(new YMDDateTime(DateTime.now()));

		advertiseApis.getAdvertiseList(request)
				.observeOn(AndroidSchedulers.mainThread())
				.doOnTerminate(new Action0() {
					@Override
					public void call() {

					}
				}).subscribe(new Action1<GetAdvertiseListResult>() {
			@Override
			public void call(GetAdvertiseListResult result) {
				timeManager.updateServerTime(result.getCreateDatetime().getDateTime());

				advertiseInfo = result.getAdvertiseList();

				ArrayList<AdvertiseInfo> advertiseInfoListOut = new ArrayList<AdvertiseInfo>();

				// Copies only the first getAdvertiseCount() entries of the returned array into the
				// list that is stored.
				for (int i = 0; i < result.getAdvertiseCount(); i++) {
					advertiseInfoListOut.add(advertiseInfo[i]);
				}
				advertiseListStore.store(advertiseInfoListOut);
			}
		}, new Action1<Throwable>() {
			@Override
			public void call(Throwable throwable) {
				commonErrorHandler.handle(throwable);
			}
		});
	}

	/**
	 * Fetches whether video-ad rewards are active, the dias granted and how many views remain,
	 * then redraws the video-ad row. A progress dialog is shown until the request ends.
	 */
	private void loadAdvertiseDetail() {
		// Clears earlier reward state first so values from a previous fetch are not kept.
		rewardInfo.reset();

		GetRewardDetailRequest request = new GetRewardDetailRequest();
		request.setKey("YOUR_API_KEY");
		if (appInfoStore.fetch() != null) {
			GetAppInfoResult appInfo = appInfoStore.fetch();
			// The app id is sent only when it is non-null and non-empty.
			if (appInfo.getAppId() != null && !appInfo.getAppId().isEmpty()) {
				request.setAppId(appInfo.getAppId());
			}
			request.setMemberId(appInfo.getMemberInfo().getMemberId());
		}
		request.setbDate(new YMDDateTime(DateTime.now()));
		progressManager.show();
		advertiseApis.getRewardDetail(request)
				.takeUntil(subscriptionController.untilPause())
				.observeOn(AndroidSchedulers.mainThread())
				.doOnTerminate(new Action0() {
					@Override
					public void call() {
						// Any throwable from hiding the dialog is logged instead of propagated.
						try {
							progressManager.hide();
						} catch (Throwable t) {
							Logger.t(t);
						}
					}
				})
				.subscribe(new Action1<GetRewardDetailResult>() {
							   @Override
							   public void call(GetRewardDetailResult result) {
								   rewardInfo.setApiGetRewardDetailSuccessful(true);
								   rewardInfo.setRewardActivateFlg(result.getRewardActivateFlg());
								   rewardInfo.setGivingDia(result.getGivingDia());
								   rewardInfo.setViewingCount(result.getViewingCount());
								   updateVideoCounting();
							   }
						   },

						new Action1<Throwable>() {
							@Override
							public void call(Throwable throwable) {
								// Errors are only logged; the video-ad row is not redrawn on
								// failure.
								Logger.t(throwable);
							}
						}
				);
	}

	private void updateHeaderViews() {
		GetAppInfoResult appInfoStoreResult = appInfoStore.fetch();
		MemberInfo memberInfo = appInfoStoreResult.getMemberInfo();
		// The image URL is the configured image path joined with the member's image name; if
		// building or loading it throws, the error is logged and the name is still set.
		String memberImg = appInfoStoreResult.getAppConfig().getImgPath() + memberInfo.getMemberImg();
		try {
			ImageLoaderController.roundDisplayImage(context, UrlBuilderHelper.toString(UrlBuilder.fromUrl(new URL(memberImg))), this.memberImg);
		} catch (Throwable e) {
			Logger.t(e);
		}
		labelTitle.setText(memberInfo.getMemberName());
		labelTitle.setVisibility(View.VISIBLE);
		btnEdit.setVisibility(View.VISIBLE);
		// The edit button opens the profile page through a TimelineStartEvent on the bus.
		btnEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				bus.post(new TimelineStartEvent(new StartPageInfo("mypage_profile", new ProfileFragmentProvider())));
			}
		});
	}

	private void updateSummaryViews() {
		// Every summary value is read from LoveInfoManager, so loveInfoManager.updateLoveInfo must
		// run first for fresh numbers.
		levelText.setText(activity.getString(R.string.mypage_level) + String.valueOf(loveInfoManager.getLoveLevel()));
		possessionLovesText.setText("" + loveInfoManager.getPossessionLoves());
		loveMaxText.setText("" + loveInfoManager.getLoveMaxValue());
		nextLvupBar.setProgress(loveInfoManager.getNextLvupBarValue());
		nextLvupLovesText.setText(activity.getString(R.string.mypage_next_level) + String.valueOf(loveInfoManager.getNextLvupLoves()));
		possessionDiasText.setText(String.valueOf(loveInfoManager.getPossessionDias()) + activity.getString(R.string.mypage_point));
	}

	// ////////////////////////////////////////////////////////////
	// Tutorial
	// ////////////////////////////////////////////////////////////

	protected void updateTutorialView() {
		// チュートリアルフラグの状態をチェックし、ManualViewを「表示/非表示」する。
		AppPreferences appPrefences = new AppPreferences(tutorialView.getContext());

		//チュートリアルの高さ再設定
		int displayHeight = DeviceManager.getDisplayHeight(context);
		// Heights are valid only after layout, which is why this runs from the global layout
		// listener and on tutorial touch events.
		int headerLayoutHeight = headerLayout.getHeight();
		int possessionHeight = possessionDiasRow.getHeight();
		int summaryLayoutHeight = summaryLayout.getHeight();
		ViewGroup.LayoutParams layoutParams = tutorialView.getLayoutParams();
		// The tutorial fills the space left below the fixed parts; for example a display of 1920
		// with header 300, dias row 120, summary 400 and status bar 75 gives 1025.
		layoutParams.height = displayHeight - (headerLayoutHeight + possessionHeight + summaryLayoutHeight + DeviceManager.getStatusBarHeight(activity));
		tutorialView.setLayoutParams(layoutParams);

		// Visibility follows the stored manual flag, independent of the height set above.
		tutorialView.setVisibility(appPrefences.getMyPageManualFlg() ? View.VISIBLE : View.GONE);
	}

	public void onClick(View view) {
		// Disabled until the next onResume, so repeated taps cannot start the purchase screen
		// twice.
		possessionDiasRow.setEnabled(false);
		activity.startActivity(new Intent(activity, PurchasePointActivity.class));
		activity.overridePendingTransition(R.anim.from_right_to_center, R.anim.do_nothing);
	}

	public void onMemberImgClick(View view) {
		GetAppInfoResult result = appInfoStore.fetch();
		// Opens the member's own profile page, passing REGISTERED as the favorite flag.
		bus.post(new TimelineStartEvent(new StartPageInfo("top", new MypageProfileFragmentProvider(FavoriteFlg.REGISTERED, result.getMemberInfo().getMemberId()))));
	}

	public void onMessageMovieCollectionClick(View view) {
		GetAppInfoResult result = appInfoStore.fetch();
		bus.post(new TimelineStartEvent(new StartPageInfo("top", new MessageMovieListFragmentProvider())));
	}

	public void onVideoAdClick(View view) {
		// Taps do nothing while no views remain; the row is also made unclickable by
		// updateVideoCounting.
		if(rewardInfo.getViewingCount() > 0){
			getVideoInfo();
		}
	}
	public void onFanClubClick(View view) {
		bus.post(new TimelineStartEvent(new StartPageInfo("top", new FanClubFragmentProvider())));
	}

	public void onFanClubMemberClick(View view) {
		GetAppInfoResult result = appInfoStore.fetch();
		int memberId = result.getMemberInfo().getMemberId();
		String memberName = result.getMemberInfo().getMemberName();
		bus.post(new TimelineStartEvent(new StartPageInfo("top", new FanClubMemberFragmentProvider(memberId, memberName))));
	}

	void onSettingsClick(View view) {
		activity.startActivity(new Intent(activity, SettingsActivity.class));
		activity.overridePendingTransition(R.anim.from_right_to_center, R.anim.do_nothing);
	}

	// ////////////////////////////////////////////////////////////
	// onEventFired
	// ////////////////////////////////////////////////////////////

	@Subscribe
	public void onTutorialTouchEventFired(MyPageTutorialTouchEvent event) {
		// Re-reads the tutorial flag and recomputes its height after a tutorial touch.
		updateTutorialView();
	}

	@Subscribe
	public void onUpdateEvent(UpdateEvent updateEvent) {
		// At or above the love maximum nothing is recovering, so the timer shows dashes and the
		// bar is empty. Otherwise the countdown prints as minutes and seconds; for example 125
		// seconds gives 02:05.
		if (loveInfoManager.getPossessionLoves() >= loveInfoManager.getLoveMaxValue()) {
			loveRecoveryTimeText.setText("--:--");
			possessionLovesBar.setProgress(0);
		} else {
			loveRecoveryTimeText.setText(
					numberFormat.format(loveInfoManager.getCountDownSeconds() / 60)
							+ ":"
							+ numberFormat.format(loveInfoManager.getCountDownSeconds() % 60));
			possessionLovesBar.setProgress(loveInfoManager.getPossessionLovesBarValue());
		}
		possessionLovesText.setText("" + loveInfoManager.getPossessionLoves());
	}

	@Subscribe
	public void onMoveToTopEventFired(MoveToTopEvent event) {
		// Scrolls the article list back to the first item.
		recyclerView.getLayoutManager().scrollToPosition(0);
	}

	public void setRecoveryYellController(
			RecoveryYellController recoveryYellController) {
		this.recoveryYellController = recoveryYellController;
	}

	@Override
	public void onRefresh() {
		// loadNextPage clears this spinner immediately and shows the progress dialog in its place.
		swipeRefreshWidget.setRefreshing(true);
		resetApiParams();
		loadNextPage(true);
	}

	public void refresh(boolean isShowDialog) {
		loadNextPage(isShowDialog);
	}

	/**
	 * Resets paging so the reload starts again from page one, with the dialog shown.
	 */
	public void loginRefresh() {
		final boolean isTimelineActivity = activity instanceof TimelineActivity;
		resetApiParams();

		refresh(true);
	}

	/**
	 * Nothing is saved; the page is rebuilt from the stores and a fresh load.
	 */
	public void onSaveInstanceState(Bundle bundle, View view) {

	}

	@Subscribe
	public void onTimelinePostDialogCloseEventFired(TimelinePostDialogCloseEvent event) {
		// Only a successful post triggers a reload from page one.
		if (event.isSuccess()) {
			resetApiParams();
			refresh(true);
		}
	}

	private void resetApiParams() {
		// Page zero and a null time make the next loadNextPage fetch page one as of the current
		// time.
		pageNo = 0;
		rTime = null;
	}

	@Subscribe
	public void onRewardAdCallbacks(AdsEvent event) {
		Logger.d("onRewardAdCallbacks..." + event);
		Logger.d("getAdsEventType = " + event.getAdsEventType());
		// Ignores events that have no type and any event that arrives while no video started by
		// this page is running.
		if (event.getAdsEventType() == null || !videoAdStarted) {
			return;
		}

		switch (event.getAdsEventType()) {
			// A finished video records completion and requests the dia grant; the toast is left
			// for the close event.
			case ON_FINISHED_AD:
				rewardInfo.setRewardAdFinished(true);
				callApiPutRewardIncentiveDia();
				break;
			case ON_CLOSED_AD:
				// Clears the started flag and tells the activity to stop keeping its network job
				// queue running while paused.
				videoAdStarted = false;
				((TimelineActivity) activity).setOnPausedNetworkJobQueueContinues(false);
				// The toast shows one second after close, and only if the grant request has
				// already finished and succeeded; if it is still pending at close, no toast
				// appears.
				if (rewardInfo.isApiPutRewardIncentiveDiaSuccessful() && rewardInfo.isApiPutRewardIncentiveDiaFinished()) {
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							notifyPutRewardIncentiveDiaApiFinished();
						}
					}, 1000);
				}
				break;
			default:
				//何もしない
				break;
		}
	}

	/**
	 * Requests the ad's video, banner and store URLs, then opens the video player with them. A
	 * progress dialog covers the request, and errors go to the common handler.
	 */
	private void getVideoInfo() {
		GetVideoInfoRequest getVideoInfoRequest = new GetVideoInfoRequest();
		getVideoInfoRequest.setKey("YOUR_API_KEY");
		getVideoInfoRequest.setbDate(new YMDDateTime(DateTime.now()));
		progressManager.show();

		advertiseApis.getVideoInfo(getVideoInfoRequest)
				.observeOn(AndroidSchedulers.mainThread())
				.doOnTerminate(new Action0() {
									   @Override
									   public void call() {
										   progressManager.hide();
									   }
								   }
				)
				.subscribe(
						new Action1<GetVideoInfoResult>() {
							@Override
							public void call(GetVideoInfoResult result) {
								// Set before the player starts so the AdsEvents it produces are
								// accepted, and the grant flags are cleared so a previous grant
								// cannot trigger the toast.
								videoAdStarted = true;
								rewardInfo.setApiPutRewardIncentiveDiaSuccessful(false);
								rewardInfo.setApiPutRewardIncentiveDiaFinished(false);
								((TimelineActivity) activity).setOnPausedNetworkJobQueueContinues(true);
								Intent intent = new Intent(activity, AdVideoPlayerActivity.class);
								intent.putExtra("VIDEO_URL",
										result.getVideo());
								intent.putExtra("BANNER_URL",
										result.getBanner());
								intent.putExtra("APP_STORE_URL",
										result.getUrl());
								activity.startActivity(intent);
								activity.overridePendingTransition(R.anim.from_right_to_center, R.anim.do_nothing);
							}
						}, new Action1<Throwable>() {
							@Override
							public void call(Throwable throwable) {
								commonErrorHandler.handle(throwable);
							}
						}
				);
	}

	/**
	 * Asks the server to grant dias for the finished video and stores the returned love info, dias
	 * granted and remaining views. The finished flag is set on both success and error, and
	 * onRewardAdCallbacks reads it on close.
	 */
	protected void callApiPutRewardIncentiveDia() {

		PutRewardIncentiveDiaRequest putRewardIncentiveDiaRequest = new PutRewardIncentiveDiaRequest();
		putRewardIncentiveDiaRequest.setKey("YOUR_API_KEY");

		GetAppInfoResult getAppInfoResult = appInfoStore.fetch();
		if (getAppInfoResult != null) {
			// The app id is sent only when it is non-null and non-empty.
			if (getAppInfoResult.getAppId() != null && !getAppInfoResult.getAppId().isEmpty()) {
				putRewardIncentiveDiaRequest.setAppId(getAppInfoResult.getAppId());
			}
			putRewardIncentiveDiaRequest.setMemberId(getAppInfoResult.getMemberInfo().getMemberId());
		}
		putRewardIncentiveDiaRequest.setbDate(new YMDDateTime(DateTime.now()));

		advertiseApis.putRewardIncentiveDia(putRewardIncentiveDiaRequest)
				.takeUntil(subscriptionController.untilPause())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(
						new Action1<PutRewardIncentiveDiaResult>() {
							@Override
							public void call(PutRewardIncentiveDiaResult result) {
								loveInfoManager.updateLoveInfo(result.getLoveInfo());
								timeManager.updateServerTime(result.getCreateDatetime().getDateTime());

								rewardInfo.setApiPutRewardIncentiveDiaSuccessful(true);
								rewardInfo.setApiThrowable(null);
								rewardInfo.setGivingDia(result.getGivingDia());
								rewardInfo.setViewingCount(result.getViewingCount());
								// Finished is set after the success flag and amounts, so a close
								// event that sees both flags also sees the granted amount.
								rewardInfo.setApiPutRewardIncentiveDiaFinished(true);
								updateVideoCounting();
							}
						}, new Action1<Throwable>() {
							@Override
							public void call(Throwable throwable) {
								// On failure the throwable is kept in the reward info and no toast
								// will show.
								rewardInfo.setApiPutRewardIncentiveDiaSuccessful(false);
								rewardInfo.setApiThrowable(throwable);
								rewardInfo.setApiPutRewardIncentiveDiaFinished(true);
							}
						}
				);
	}

	private void notifyPutRewardIncentiveDiaApiFinished() {
		// Shows the dias granted, taken from the latest grant result.
		Toast.makeText(
				context,
				String.format(context.getResources().getString(R.string.reward_ad_toast_point_get_message),
						String.valueOf(rewardInfo.getGivingDia())),
				Toast.LENGTH_SHORT).show();
	}

	/**
	 * Redraws the video-ad row from the current reward info. The row is shown only when
	 * RewardActivateFlg.isValid accepts a non-null flag, and it is clickable with a badge, arrow
	 * and count only while views remain.
	 */
	private void updateVideoCounting() {
		if (rewardInfo == null) {
			return;
		}

		int viewingCount = rewardInfo.getViewingCount();
		boolean dmmReward =
				(rewardInfo.getRewardActivateFlg() != null) ? RewardActivateFlg.isValid(rewardInfo.getRewardActivateFlg()) : false;
		videoAdRow.setVisibility(dmmReward ? View.VISIBLE : View.GONE);
		//視聴可能広告数があるかないか
		if(viewingCount > 0){
			// The badge is looked up by id in the host activity on every call, so that activity's
			// layout must contain it.
			activity.findViewById(R.id.reward_ad_button_badge_image).setVisibility(View.VISIBLE);
			videoAdRow.setClickable(true);
			arrowVideoAd.setVisibility(View.VISIBLE);
			txtCountVideoAd.setText(context.getString(R.string.my_profile_count_video_ad, "" + viewingCount));
			txtCaptionVideoAd.setText(context.getString(R.string.my_profile_show_video_ad));
		} else {
			activity.findViewById(R.id.reward_ad_button_badge_image).setVisibility(View.GONE);
			videoAdRow.setClickable(false);
			arrowVideoAd.setVisibility(View.GONE);
			txtCountVideoAd.setText("");
			txtCaptionVideoAd.setText(context.getString(R.string.my_profile_caption_no_video_ad));
		}
	}
}
