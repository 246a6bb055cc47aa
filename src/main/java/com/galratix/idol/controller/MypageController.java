/*
 * Drives the signed-in member's own page: a paged list of their articles, a header with name and
 * image, a summary of level, loves and dias, and a row for reward videos. Paging runs through
 * resetApiParams, which zeroes pageNo and clears rTime, and loadNextPage, which asks for page
 * pageNo + 1 and, after a successful response, advances pageNo and keeps the reference time that
 * was sent. Each page response updates LoveInfoManager, TimeManager and the member info in
 * AppInfoStore, and the header and summary are then redrawn from them. A reward video runs in
 * steps: getVideoInfo opens the player, the finished event grants dias, and the closed event shows
 * the amount earned.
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
import com.galratix.idol.api.type.MemberType;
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
 * The adapter, recyclerView, scrollListener, articleList and nextPageExistFlag used below are not
 * declared here, so they come from AbstractGridController. The class also serves as the swipe
 * widget's pull-to-refresh listener.
 */
public class MypageController extends AbstractGridController implements SwipeRefreshLayout.OnRefreshListener {

  /**
   * Intent extra read in onCreate; when it is absent, the logged-in member's own id is used
   * instead.
   */
  public static final String INTENT_BUNDLE_KEY_GA_PARAM_MEMBER_ID = "ga_param_member_id";
  /**
   * Only this value of getMessageMovieExistFlg shows the message movie row and its border; any
   * other value hides both.
   */
  private static final int MESSAGE_MOVIE_EXIST = 1;
  /**
   * Raw array from the last advertise list response; onPreUnbindingView drops it.
   */
  private AdvertiseInfo[] advertiseInfo;
  /**
   * Guards against a second register or unregister; Otto throws IllegalArgumentException when
   * asked to unregister an object it does not hold.
   */
  private boolean busRegistered;
  /** Set while a reward video that this page started plays; events of other screens' videos are ignored. */
  private boolean videoAdStarted;
  @Inject
  Context context;
  @Inject
  Bus bus;
  @Inject
  FragmentActivity activity;
  @Inject
  AppInfoStore appInfoStore;
  @Inject
  LoveInfoManager loveInfoManager;
  @Inject
  AdvertiseApis advertiseApis;
  @Inject
  AdvertiseListStore advertiseListStore;
  @Inject
  MypageApis mypageApis;
  @Inject
  ProgressManager progressManager;
  View dmmBorderLine;
  public Intent myIntent;
  public View view;
  @Inject
  PurchasePointRewardController rewardController;
  @Inject
  DeviceManager deviceManager;
  @Inject
  SubscriptionController subscriptionController;
  @Inject
  TimeManager timeManager;
  /**
   * Reward-video state kept across requests: the activate flag, viewing count, dias given and the
   * outcome of the dia grant; loadAdvertiseDetail resets it.
   */
  protected YellRewardInfo rewardInfo = new YellRewardInfo();
  @Inject
  private ApiCommonErrorHandler commonErrorHandler;
  AppBarLayout appBarLayout;
  RelativeLayout headerLayout;
  ImageButton buttonRight;
  ImageView btnEdit;
  ImageView memberImg;
  LinearLayout tutorialView;
  TextView labelTitle;
  LinearLayout summaryLayout;
  ProgressBar possessionLovesBar;
  TextView levelText;
  TextView possessionLovesText;
  TextView loveMaxText;
  ProgressBar nextLvupBar;
  TextView nextLvupLovesText;
  RelativeLayout possessionDiasRow;
  TextView possessionDiasText;
  TextView loveRecoveryTimeText;
  RelativeLayout messageMovieRow;
  View messageMovieBorderLine;
  SwipeRefreshLayout swipeRefreshWidget;
  ImageView imgIdolStick;
  TextView txtCountVideoAd;
  TextView txtCaptionVideoAd;
  ImageView arrowVideoAd;
  RelativeLayout videoAdRow;
  RelativeLayout fanClubButton;

  /**
   * App info snapshot taken in onCreate; the other methods call appInfoStore.fetch() again each
   * time.
   */
  private GetAppInfoResult fetch;
  /**
   * Number of pages loaded so far; at 0 the next response is handled as a first page and replaces
   * the list.
   */
  private int pageNo;
  private int deviceWidth;
  /**
   * Reference time sent with each page request; null until a page has loaded, so the first request
   * uses the current time.
   */
  private YMDHMSDateTime rTime;
  /**
   * Kept in a field so the listener can remove itself after its first call.
   */
  private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;
  /**
   * Supplied through the setter; onResume (when a list already exists) and onPause call it with no
   * null check.
   */
  private RecoveryYellController recoveryYellController;
  /**
   * Pads to two digits, for example 7 becomes "07", for the mm:ss countdown.
   */
  private NumberFormat numberFormat = new DecimalFormat("00");
  private int gaParamMemberId = -1;

  public void onCreate(Bundle saveInstance, Intent intent) {
    adapter = new ArticleInfoAdapter(bus);
    // The default argument is evaluated before getIntExtra runs, so the store is always read and
    // fetch is always set, even when the extra is present.
    gaParamMemberId = intent.getIntExtra(INTENT_BUNDLE_KEY_GA_PARAM_MEMBER_ID, (fetch = appInfoStore.fetch()).getMemberInfo().getMemberId());
    rewardController.setGaParamMemberId(gaParamMemberId);
    resetApiParams();
    // Stays ABSENCE until a page response supplies the real flag.
    nextPageExistFlag = NextPageExistFlag.ABSENCE;
    // Starts the reward detail request at creation so the video row can be shown before the first
    // resume.
    loadAdvertiseDetail();
  }

  @Override
  protected void onPostBindingView() {
    super.onPostBindingView();
    deviceWidth = getDeviceWidth(context);
    final GetAppInfoResult fetch = appInfoStore.fetch();
    swipeRefreshWidget.setOnRefreshListener((this));
    // A one-shot listener: after the first layout pass the header, dias row and summary have real
    // heights, so updateTutorialView can size the overlay. The listener then detaches itself.
    globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public void onGlobalLayout() {

        updateTutorialView();
        ViewTreeObserver obs = summaryLayout.getViewTreeObserver();
        if (summaryLayout.getViewTreeObserver() == null) {
          return;
        }
        // Before API 16 the method is removeGlobalOnLayoutListener; API 16 added
        // removeOnGlobalLayoutListener.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
          obs.removeGlobalOnLayoutListener(MypageController.this.globalLayoutListener);
        }
        else {
          obs.removeOnGlobalLayoutListener(MypageController.this.globalLayoutListener);
        }
      }
    };
    summaryLayout.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    buttonRight.setVisibility(View.VISIBLE);
    labelTitle.setText(fetch.getMemberInfo().getMemberName());
    updateUIWithIdolMode();
    // The fan club entry is shown for every member type except NONMEMBER.
    if (fetch.getMemberInfo().getMemberType() != MemberType.NONMEMBER) {
      fanClubButton.setVisibility(View.VISIBLE);
    }
    else {
      fanClubButton.setVisibility(View.GONE);
    }
  }

	/*
   * View破棄時に呼ばれます.
	 * */

  @Override
  protected void onPreUnbindingView() {
    super.onPreUnbindingView();
    // swipeRefresh delete listener
    if (swipeRefreshWidget != null) {
      // Detaches the listener so that a pull on a widget that is being unbound no longer calls
      // onRefresh.
      swipeRefreshWidget.setOnRefreshListener(null);
    }
    if (advertiseInfo != null) {
      advertiseInfo = null;
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (busRegistered) {
      bus.unregister(this);
      busRegistered = false;
    }
    if (recoveryYellController != null) {
      recoveryYellController.onDestroy();
      recoveryYellController = null;
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // onClick disables this row when it opens the purchase screen; it is enabled again here once
    // this screen is back in front.
    possessionDiasRow.setEnabled(true);
    // Registered on the first resume and kept while paused, so a reward video's events still
    // arrive; unregistered in onDestroy.
    if (!busRegistered) {
      bus.register(this);
      busRegistered = true;
    }
    // With no list yet, the first page is loaded with the progress dialog; pageNo is still 0 from
    // onCreate.
    if (articleList == null) {
      loadNextPage(true);
    }
    else {
      // A returning screen first redraws the header and summary from stored data, then restarts
      // paging from page 1.
      updateHeaderViews();
      recoveryYellController.calculation();
      updateSummaryViews();
      scrollListener.resetState();
      resetApiParams();
      // When TimelineActivity reports isRefresh, the reload waits 200 ms on a new Handler;
      // otherwise it runs at once.
      if (((TimelineActivity) activity).isRefresh()) {
        new Handler().postDelayed(new Runnable() {
          @Override
          public void run() {
            loadNextPage(true);
          }
        }, 200);
      }
      else {
        loadNextPage(true);
      }
      updateVideoCounting();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    // Hides any progress dialog and pauses the subscription controller; requests built with
    // takeUntil(untilPause()) stop emitting once that signal fires.
    progressManager.hide();
    subscriptionController.pause();
    recoveryYellController.onPause();
  }

  /**
   * Loads the page after the ones already loaded (pageNo + 1). It restarts
   * from page 1 only when resetApiParams ran first, as in onRefresh, onResume and the post-close
   * event.
   */
  public void loadNextPage(final boolean isShowDialog) {
    final GetAppInfoResult fetch = appInfoStore.fetch();
    final GetMypageRequest req = new GetMypageRequest();
    req.setKey("YOUR_API_KEY");
    req.setAppId(fetch.getAppId());
    req.setMemberId(fetch.getMemberInfo().getMemberId());
    // Example: right after resetApiParams pageNo is 0, so page 1 is requested; after two
    // successful loads pageNo is 2, so page 3 is requested.
    req.setPageNo(pageNo + 1);
    req.setAcquisitionCount(20);
    // Image sizes are a quarter, half and all of the device width, using integer division; a 1080
    // px width requests 270, 540 and 1080.
    req.setMemberImgSize(deviceWidth / 4);
    req.setContImgSize(deviceWidth / 2);
    req.setInfoImgSize(deviceWidth);
    req.setbDate(new YMDDateTime(DateTime.now()));
    // The first page sends the current time. Each later page sends the time stored after the first
    // success, so every page of one listing shares that reference time.
    YMDHMSDateTime rTime = this.rTime != null ? this.rTime : new YMDHMSDateTime(DateTime.now());
    req.setrTime(rTime);
    final YMDHMSDateTime requestRTime = rTime; // final領域内での宣言のため
    // The swipe spinner is stopped at once; when isShowDialog is true the progress dialog stands
    // in for it.
    swipeRefreshWidget.setRefreshing(false);
    if (isShowDialog) {
      progressManager.show(false);
    }
    // doOnTerminate runs after both success and error. It hides the dialog (if one was shown),
    // removes the loading footer on the next frame and unfreezes the layout.
    mypageApis.getMypage(req).takeUntil(subscriptionController.untilPause()).observeOn(AndroidSchedulers.mainThread()).doOnTerminate(new Action0() {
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
                if (adapter.removeLoadDataView(true)) {
                  if (scrollListener != null) {
                    // The scroll listener's item count is adjusted only when removeLoadDataView
                    // reports true.
                    scrollListener.adjustItemCount();
                  }
                }
              }
            }
          });
          recyclerView.setLayoutFrozen(false);
        }
      }
    }).subscribe(new Action1<GetMypageResult>() {
      @Override
      public void call(final GetMypageResult response) {
        loveInfoManager.updateLoveInfo(response.getLoveInfo());
        timeManager.updateServerTime(response.getCreateDatetime().getDateTime());
        if (recyclerView != null) {
          if (adapter != null) {
            // The count is taken before the list grows, so the later insert notification starts
            // where the old items ended.
            final int itemCount = (adapter != null) ? adapter.getItemCount() : 0;
            // A first page also resets the recycler settings and reloads the advertise list.
            if (pageNo == 0) {
              resetRecyclerViewSettings();
              loadAdvertiseList();
            }
            nextPageExistFlag = response.getNextPageExistFlag();
            if (response.getArticleCount() > 0) {
              final ArrayList<ArticleInfo> setList = Lists.newArrayList(response.getArticleList());
              // 自分の記事であることを渡す。
              final ArrayList<ArticleInfo> list = holdArticleList();
              adapter.removeLoadDataView(false);
              final MemberInfo memberInfo = appInfoStore.fetch().getMemberInfo();
              // Page articles carry no author fields of their own here, so each one is stamped
              // with the stored member's id, name, group id and group name.
              Observable.from(setList).forEach(new Action1<ArticleInfo>() {
                @Override
                public void call(ArticleInfo articleInfo) {
                  articleInfo.setMemberId(memberInfo.getMemberId());
                  articleInfo.setMemberName(memberInfo.getMemberName());
                  articleInfo.setMemberGroupId(memberInfo.getMemberGroupId());
                  articleInfo.setMemberGroupName(memberInfo.getMemberGroupName());
                }
              });
              list.addAll(setList);
              adapter.setArticleList(list);
              adapter.setImgPath(appInfoStore.fetch().getAppConfig().getImgPath());
              // pageNo and rTime advance only when this posted runnable runs. A call made before
              // that requests the same page again.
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
                  }
                  else {
                    if (adapter != null) {
                      // Example: an adapter count of 20 before the page and a list of 40 after it
                      // notifies 20 items inserted at position 20.
                      adapter.notifyItemRangeInserted(itemCount, list.size() - itemCount);
                    }
                  }
                  pageNo++;
                  MypageController.this.rTime = requestRTime;
                }
              });
            }
            else {
              // A page with no articles still rebinds the list and advances pageNo, so the next
              // call asks for the following page.
              final ArrayList<ArticleInfo> list = holdArticleList();
              if (pageNo == 0) {
                resetRecyclerViewSettings();
              }
              adapter.removeLoadDataView(false);
              adapter.setArticleList(list);
              adapter.setImgPath(appInfoStore.fetch().getAppConfig().getImgPath());
              adapter.setMemberInfo(appInfoStore.fetch().getMemberInfo());
              recyclerView.post(new Runnable() {
                @Override
                public void run() {
                  if (adapter != null) {
                    adapter.notifyDataSetChanged();
                  }
                  pageNo++;
                  MypageController.this.rTime = requestRTime;
                }
              });
            }
            // Only the image and its pixel size are copied into the stored member info; the other
            // member fields stay as stored. Love info and create time are replaced.
            final GetAppInfoResult appInfoResult = appInfoStore.fetch();
            final MemberInfo myMemberInfo = appInfoResult.getMemberInfo();
            myMemberInfo.setMemberImg(response.getMemberInfo().getMemberImg());
            myMemberInfo.setMemberImgPixX(response.getMemberInfo().getMemberImgPixX());
            myMemberInfo.setMemberImgPixY(response.getMemberInfo().getMemberImgPixY());
            appInfoResult.setMemberInfo(myMemberInfo);
            appInfoResult.setLoveInfo(response.getLoveInfo());
            appInfoResult.setCreateDatetime(response.getCreateDatetime());
            appInfoStore.store(appInfoResult);
            updateHeaderViews();
            // call rcController calc (recovery yell)
            recoveryYellController.calculation();
            updateSummaryViews();
            if (response.getMessageMovieExistFlg() == MESSAGE_MOVIE_EXIST) {
              messageMovieRow.setVisibility(View.VISIBLE);
              messageMovieBorderLine.setVisibility(View.VISIBLE);
            }
            else {
              messageMovieRow.setVisibility(View.GONE);
              messageMovieBorderLine.setVisibility(View.GONE);
            }
          }
        }
      }
    }, new Action1<Throwable>() {
      @Override
      public void call(final Throwable throwable) {
        // Nothing is done when the list views are already gone. pageNo and rTime are left
        // unchanged, so a retry asks for the same page.
        if (recyclerView != null && scrollListener != null) {
          // エラー表示はダイアログ表示時のみ
          if (isShowDialog) {
            // Quiet loads, such as updateContents, fail without showing an error.
            commonErrorHandler.handle(throwable);
          }
          // UIを一旦戻す。
          final GetAppInfoResult fetch = appInfoStore.fetch();
          labelTitle.setText(fetch.getMemberInfo().getMemberName());
          recyclerView.post(new Runnable() {
            @Override
            public void run() {
              if (adapter != null) {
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
          scrollListener.setRetry(true);
        }
      }
    });
  }

  /**
   * The idol stick icon is shown only for the IDOL member type. Any exception is printed and
   * swallowed, which leaves the icon as it was.
   */
  private void updateUIWithIdolMode() {
    try {
      MemberInfo memberInfo = appInfoStore.fetch().getMemberInfo();
      if (memberInfo != null && memberInfo.getMemberType() == MemberType.IDOL) {
        imgIdolStick.setVisibility(View.VISIBLE);
      }
      else {
        imgIdolStick.setVisibility(View.GONE);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Fetches the advertise list and stores the first getAdvertiseCount entries in
   * advertiseListStore. No takeUntil is applied, so the response is still handled after a pause.
   */
  public void loadAdvertiseList() {
    final GetAdvertiseListRequest req = new GetAdvertiseListRequest();
    req.setKey("YOUR_API_KEY");
    if (appInfoStore.fetch() != null) {
      req.setAppId(appInfoStore.fetch().getAppId());
    }
    req.setbDate(new YMDDateTime(DateTime.now()));
    advertiseApis.getAdvertiseList(req).observeOn(AndroidSchedulers.mainThread()).doOnTerminate(new Action0() {
      @Override
      public void call() {
      }
    }).subscribe(new Action1<GetAdvertiseListResult>() {

      @Override
      public void call(GetAdvertiseListResult getAdvertiseListResult) {
        timeManager.updateServerTime(getAdvertiseListResult.getCreateDatetime().getDateTime());
        advertiseInfo = getAdvertiseListResult.getAdvertiseList();
        ArrayList<AdvertiseInfo> advertiseList = new ArrayList<>();
        for (int i = 0; i < getAdvertiseListResult.getAdvertiseCount(); i++) {
          advertiseList.add(advertiseInfo[i]);
        }
        advertiseListStore.store(advertiseList);
      }
    }, new Action1<Throwable>() {

      @Override
      public void call(Throwable throwable) {
        commonErrorHandler.handle(throwable);
      }
    });
  }

  /**
   * 動画広告情報取得
   */
  private void loadAdvertiseDetail() {
    // Reset first so the new response is not mixed with stale reward values. On error only a log
    // is written, and the row is not redrawn.
    rewardInfo.reset();
    final GetRewardDetailRequest req = new GetRewardDetailRequest();
    req.setKey("YOUR_API_KEY");
    if (appInfoStore.fetch() != null) {
      GetAppInfoResult result = appInfoStore.fetch();
      // The app id is sent only when it is non-null and non-empty; the member id is sent whenever
      // the store returns app info.
      if (result.getAppId() != null && !result.getAppId().isEmpty()) {
        req.setAppId(result.getAppId());
      }
      req.setMemberId(result.getMemberInfo().getMemberId());
    }
    req.setbDate(new YMDDateTime(DateTime.now()));
    progressManager.show();
    advertiseApis.getRewardDetail(req).takeUntil(subscriptionController.untilPause()).observeOn(AndroidSchedulers.mainThread()).doOnTerminate(new Action0() {
      @Override
      public void call() {
        try {
          // Hiding is wrapped so that any failure while hiding is only logged and does not reach
          // the stream.
          progressManager.hide();
        } catch (Throwable t) {
          Logger.t(t);
        }
      }
    }).subscribe(new Action1<GetRewardDetailResult>() {
      @Override
      public void call(GetRewardDetailResult getRewardDetailResult) {
        rewardInfo.setApiGetRewardDetailSuccessful(true);
        rewardInfo.setRewardActivateFlg(getRewardDetailResult.getRewardActivateFlg());
        rewardInfo.setGivingDia(getRewardDetailResult.getGivingDia());
        rewardInfo.setViewingCount(getRewardDetailResult.getViewingCount());
        // 報酬広告導線の有効・無効とディアの動画広告視聴回数による表示更新
        updateVideoCounting();
      }
    }, new Action1<Throwable>() {
      @Override
      public void call(Throwable throwable) {
        Logger.t(throwable);
      }
    });
  }

  private void updateHeaderViews() {
    final GetAppInfoResult fetch = appInfoStore.fetch();
    final MemberInfo memberInfo = fetch.getMemberInfo();
    // The image URL is the configured image path followed by the member image name. Building a URL
    // from it throws for a malformed string; that is logged, and the name and edit button are
    // still set.
    final String memberImg = fetch.getAppConfig().getImgPath() + memberInfo.getMemberImg();
    try {
      ImageLoaderController.roundDisplayImage(context, UrlBuilderHelper.toString(UrlBuilder.fromUrl(new URL(memberImg))), this.memberImg);
    } catch (Throwable t) {
      Logger.t(t);
    }
    labelTitle.setText(memberInfo.getMemberName());
    labelTitle.setVisibility(View.VISIBLE);
    btnEdit.setVisibility(View.VISIBLE);
    btnEdit.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The edit button opens the profile page by posting a TimelineStartEvent on the bus rather
        // than starting an activity.
        bus.post(new TimelineStartEvent(new StartPageInfo("mypage_profile", new ProfileFragmentProvider())));
      }
    });
  }

  private void updateSummaryViews() {
    // All figures come from LoveInfoManager, so this shows whatever the last updateLoveInfo call
    // left there; the numbers follow their localized labels.
    levelText.setText(activity.getString(R.string.mypage_level) + loveInfoManager.getLoveLevel());
    possessionLovesText.setText(loveInfoManager.getPossessionLoves() + "");
    loveMaxText.setText(loveInfoManager.getLoveMaxValue() + "");
    nextLvupBar.setProgress(loveInfoManager.getNextLvupBarValue());
    nextLvupLovesText.setText(activity.getString(R.string.mypage_next_level) + loveInfoManager.getNextLvupLoves());
    possessionDiasText.setText(loveInfoManager.getPossessionDias() + activity.getString(R.string.mypage_point));
  }

  protected void updateTutorialView() {
    AppPreferences preferences = new AppPreferences(tutorialView.getContext());
    int deviceHeight = DeviceManager.getDisplayHeight(context);
    int summaryLayoutHeight = summaryLayout.getHeight();
    ViewGroup.LayoutParams vg = tutorialView.getLayoutParams();
    // ヘッダー・ダイア行・サマリーを除いた残りの高さ
    int remainingHeight = deviceHeight - (headerLayout.getHeight() + possessionDiasRow.getHeight() + summaryLayoutHeight + DeviceManager.getStatusBarHeight(activity));
    vg.height = remainingHeight;
    tutorialView.setLayoutParams(vg);
    // The overlay is shown only while the my-page manual preference flag is set; it runs after the
    // first layout and again on each tutorial touch event.
    tutorialView.setVisibility(preferences.getMyPageManualFlg() ? View.VISIBLE : View.GONE);
  }

  public void onClick(View v) {

    // A disabled view ignores clicks, so further taps on the row do nothing until onResume enables
    // it again.
    possessionDiasRow.setEnabled(false);
    activity.startActivity(new Intent(activity, PurchasePointActivity.class));
    activity.overridePendingTransition(R.anim.from_right_to_center, R.anim.do_nothing);
  }

  public void onMemberImgClick(View v) {
    GetAppInfoResult fetch = appInfoStore.fetch();
    bus.post(new TimelineStartEvent(new StartPageInfo("top", new MypageProfileFragmentProvider(FavoriteFlg.REGISTERED, fetch.getMemberInfo().getMemberId()))));
  }

  public void onMessageMovieCollectionClick(View v) {
    GetAppInfoResult fetch = appInfoStore.fetch();
    bus.post(new TimelineStartEvent(new StartPageInfo("top", new MessageMovieListFragmentProvider())));
  }

  public void onVideoAdClick(View v) {
    // Does nothing when no viewings remain; updateVideoCounting also makes the row unclickable in
    // that case.
    if (rewardInfo.getViewingCount() > 0) {
      getVideoInfo();
    }
  }

  public void onFanClubClick(View v) {
    bus.post(new TimelineStartEvent(new StartPageInfo("top", new FanClubFragmentProvider())));
  }

  void onSettingsClick(View v) {
    activity.startActivity(new Intent(activity, SettingsActivity.class));
    activity.overridePendingTransition(R.anim.from_right_to_center, R.anim.do_nothing);
  }

  @Subscribe
  public void onTutorialTouchEventFired(MyPageTutorialTouchEvent myPageTutorialTouchEvent) {
    updateTutorialView();
  }

  @Subscribe
  public void onUpdateEvent(final UpdateEvent updateEvent) {
    // At or above the love maximum there is nothing to count down, so "--:--" and an empty bar are
    // shown. Otherwise seconds are split into mm:ss; for example 125 becomes "02:05".
    if (loveInfoManager.getPossessionLoves() >= loveInfoManager.getLoveMaxValue()) {
      loveRecoveryTimeText.setText("--:--");
      possessionLovesBar.setProgress(0);
    }
    else {
      loveRecoveryTimeText.setText(numberFormat.format(loveInfoManager.getCountDownSeconds() / 60) + ":" + numberFormat.format(loveInfoManager.getCountDownSeconds() % 60));
      possessionLovesBar.setProgress(loveInfoManager.getPossessionLovesBarValue());
    }
    possessionLovesText.setText(loveInfoManager.getPossessionLoves() + "");
  }

  @Subscribe
  public void onMoveToTopEventFired(MoveToTopEvent event) {
    // Scrolls straight to the top without animation; it relies on recyclerView still being bound.
    recyclerView.getLayoutManager().scrollToPosition(0);
  }

  public void setRecoveryYellController(RecoveryYellController recoveryYellController) {
    this.recoveryYellController = recoveryYellController;
  }

  @Override
  public void onRefresh() {
    // Turns the spinner on, but loadNextPage turns it off at once and shows the progress dialog
    // instead.
    swipeRefreshWidget.setRefreshing(true);
    resetApiParams();
    loadNextPage(true);
  }


  /*
  *
  * Exposed Methods
  *
  * */
  public void refresh(boolean isShowProgress) {
    // Continues from the current pageNo; callers that want page 1 must run resetApiParams first.
    loadNextPage(isShowProgress);
  }

  public void loginRefresh() {
    final boolean isTimelineActivity = activity instanceof TimelineActivity;
    resetApiParams();
    refresh(true);
  }

  @Subscribe
  public void onTimelinePostDialogCloseEventFired(TimelinePostDialogCloseEvent closeEvent) {
    // Only a successful post reloads the list from page 1; a cancelled or failed post leaves it as
    // it is.
    if (closeEvent.isSuccess()) {
      resetApiParams();
      refresh(true);
    }
  }

  private void resetApiParams() {
    pageNo = 0;
    rTime = null;
  }


  @Override
  protected void updateContents() {
    // A quiet load with no dialog and no error display that continues from the current page.
    refresh(false);
  }

  @Subscribe
  public void onRewardAdCallbacks(AdsEvent event) {
    Logger.d("onRewardAdCallbacks..." + event);
    Logger.d("getAdsEventType = " + event.getAdsEventType());
    // Events without a type, or of a video that this page did not start, are ignored.
    if (event.getAdsEventType() == null || !videoAdStarted) {
      return;
    }
    switch (event.getAdsEventType()) {
      // The finished event asks the server for the dias; the closed event, which follows, decides
      // whether the toast is shown.
      case ON_FINISHED_AD:
        rewardInfo.setRewardAdFinished(true);
        this.callApiPutRewardIncentiveDia();
        break;
      case ON_CLOSED_AD:
        // Clears the flag so that later AdsEvents are ignored, and the activity stops running its
        // network queue while paused.
        videoAdStarted = false;
        ((TimelineActivity) activity).setOnPausedNetworkJobQueueContinues(false);
        // The toast appears 1 s after closing, and only if the grant has already succeeded. A
        // grant that completes after the close updates the counts but shows no toast.
        if (rewardInfo.isApiPutRewardIncentiveDiaSuccessful() && rewardInfo.isApiPutRewardIncentiveDiaFinished()) {
          // callPutRewardIncentiveDia OK
          new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
              notifyPutRewardIncentiveDiaApiFinished();
            }
          }, 1000);
        }
        break;
      default:
        break;
    }
  }

  /**
   * 動画情報取得処理
   */
  private void getVideoInfo() {
    // Requests the video, banner and store URLs, then opens AdVideoPlayerActivity with them. No
    // takeUntil is applied here, so the player still opens if the response arrives after a pause.
    GetVideoInfoRequest request = new GetVideoInfoRequest();
    request.setKey("YOUR_API_KEY");
    request.setbDate(new YMDDateTime(DateTime.now()));
    progressManager.show();
    advertiseApis.getVideoInfo(request).observeOn(AndroidSchedulers.mainThread()).doOnTerminate(new Action0() {
      @Override
      public void call() {
        progressManager.hide();
      }
    }).subscribe(new Action1<GetVideoInfoResult>() {
      @Override
      public void call(GetVideoInfoResult getVideoInfoResult) {
        // 動画を再生
        // The network queue keeps running while the player covers the timeline, so the dia grant
        // goes out before the player closes.
        videoAdStarted = true;
        // Clears the previous grant's outcome so the close check sees only this viewing's result.
        rewardInfo.setApiPutRewardIncentiveDiaSuccessful(false);
        rewardInfo.setApiPutRewardIncentiveDiaFinished(false);
        ((TimelineActivity) activity).setOnPausedNetworkJobQueueContinues(true);
        Intent intent = new Intent(activity, AdVideoPlayerActivity.class);
        intent.putExtra("VIDEO_URL", getVideoInfoResult.getVideo());
        intent.putExtra("BANNER_URL", getVideoInfoResult.getBanner());
        intent.putExtra("APP_STORE_URL", getVideoInfoResult.getUrl());
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.from_right_to_center, R.anim.do_nothing);
      }
    }, new Action1<Throwable>() {
      @Override
      public void call(Throwable throwable) {
        // 動画情報の取得に失敗
        commonErrorHandler.handle(throwable);
      }
    });
  }

  /**
   * コールバックイベント「onFinishedAd」からの処理。
   */
  protected void callApiPutRewardIncentiveDia() {
    // The app id is sent only when present; the member id is sent whenever the store returns app
    // info.
    final PutRewardIncentiveDiaRequest request = new PutRewardIncentiveDiaRequest();
    request.setKey("YOUR_API_KEY");

    GetAppInfoResult result = appInfoStore.fetch();
    if (result != null) {
      if (result.getAppId() != null && !result.getAppId().isEmpty()) {
        request.setAppId(result.getAppId());
      }
      request.setMemberId(result.getMemberInfo().getMemberId());
    }
    request.setbDate(new YMDDateTime(DateTime.now()));
    // API呼び出し
    advertiseApis.putRewardIncentiveDia(request).takeUntil(subscriptionController.untilPause()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<PutRewardIncentiveDiaResult>() {
      @Override
      public void call(PutRewardIncentiveDiaResult putRewardIncentiveDiaResult) {
        loveInfoManager.updateLoveInfo(putRewardIncentiveDiaResult.getLoveInfo());
        timeManager.updateServerTime(putRewardIncentiveDiaResult.getCreateDatetime().getDateTime());
        // On success love info, server time and the reward figures are updated, and the finished
        // flag is set last, after the success flag.
        rewardInfo.setApiPutRewardIncentiveDiaSuccessful(true);
        rewardInfo.setApiThrowable(null);
        rewardInfo.setGivingDia(putRewardIncentiveDiaResult.getGivingDia());
        rewardInfo.setViewingCount(putRewardIncentiveDiaResult.getViewingCount());
        rewardInfo.setApiPutRewardIncentiveDiaFinished(true);
        updateVideoCounting();
      }
    }, new Action1<Throwable>() {
      @Override
      public void call(Throwable throwable) {
        // On failure the finished flag is set without the success flag and the throwable is kept,
        // so the close handler shows no toast.
        rewardInfo.setApiPutRewardIncentiveDiaSuccessful(false);
        rewardInfo.setApiThrowable(throwable);
        rewardInfo.setApiPutRewardIncentiveDiaFinished(true);
      }
    });
  }

  /**
   * 獲得したダイア数をトーストで表示する。
   */
  private void notifyPutRewardIncentiveDiaApiFinished() {
    // The dias given, taken from the grant response, fill the placeholder in the localized toast
    // text.
    Toast.makeText(context, String.format(context.getResources().getString(R.string.reward_ad_toast_point_get_message), String.valueOf(rewardInfo.getGivingDia())), Toast.LENGTH_SHORT).show();
  }

  /**
   * 報酬広告導線の有効・無効とディアの動画広告視聴回数による表示更新
   */
  private void updateVideoCounting() {
    // The row is shown only when the activate flag is present and RewardActivateFlg.isValid
    // accepts it. A null flag, as after reset, hides the row.
    if (rewardInfo == null) {
      return;
    }
    int viewingCount = rewardInfo.getViewingCount();
    // 報酬広告導線が有効か
    boolean isActive;
    if (rewardInfo.getRewardActivateFlg() != null) {
      isActive = RewardActivateFlg.isValid(rewardInfo.getRewardActivateFlg());
    }
    else {
      isActive = false;
    }
    // 報酬広告導線(リワード広告導線)ごと非表示
    videoAdRow.setVisibility(isActive ? View.VISIBLE : View.GONE);
    // With viewings left, the badge, arrow and click are enabled and the count is shown; for
    // example a count of 3 is placed into the count text. At 0 the caption switches to the
    // no-video text.
    if (viewingCount > 0) {
      // The badge is looked up through the activity each time, so it has to be present in the
      // activity's layout.
      activity.findViewById(R.id.reward_ad_button_badge_image).setVisibility(View.VISIBLE);
      videoAdRow.setClickable(true);
      arrowVideoAd.setVisibility(View.VISIBLE);
      // 視聴回数
      txtCountVideoAd.setText(context.getString(R.string.my_profile_count_video_ad, viewingCount + ""));
      txtCaptionVideoAd.setText(context.getString(R.string.my_profile_show_video_ad));
    }
    else {
      activity.findViewById(R.id.reward_ad_button_badge_image).setVisibility(View.GONE);
      videoAdRow.setClickable(false);
      arrowVideoAd.setVisibility(View.GONE);
      txtCountVideoAd.setText("");

      txtCaptionVideoAd.setText(context.getString(R.string.my_profile_caption_no_video_ad));
    }
  }

  public void onSaveInstanceState(Bundle outState, View v) {
  }

}
