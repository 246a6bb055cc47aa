/*
 * Shows the list of point purchase options loaded from the server and runs a Google Play in-app
 * purchase when the user taps one. onCreate requests the rate list, builds the RecyclerView
 * adapter from it and passes the product IDs to PurchaseRequestController. Taps, point updates,
 * legal-row taps and retries arrive as Otto bus events. A tap passes a member check, a Google
 * account check (direct or through the account chooser) and an optional server purchase-limit
 * check before billing starts. Billing results return through onActivityResult, where the state
 * held in PurchaseStore decides whether the purchase is reported to the server or a consume retry
 * is posted.
 */
package com.galratix.idol.activity;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.galratix.idol.R;
import com.galratix.idol.api.apis.CommonApis;
import com.galratix.idol.api.apis.MypageApis;
import com.galratix.idol.api.entity.DiarateInfo;
import com.galratix.idol.api.entity.PurchaseInfo;
import com.galratix.idol.api.request.common.GetPointRateListRequest;
import com.galratix.idol.api.request.common.GetPurchaseDiaLimitRequest;
import com.galratix.idol.api.request.mypage.PurchaseDiaRequest;
import com.galratix.idol.api.result.common.GetAppInfoResult;
import com.galratix.idol.api.result.common.GetPointRateListResult;
import com.galratix.idol.api.result.common.GetPurchaseDiaLimitResult;
import com.galratix.idol.api.result.mypage.PurchaseDiaResult;
import com.galratix.idol.api.type.MemberType;
import com.galratix.idol.api.type.PurchaseDestination;
import com.galratix.idol.api.type.YMDDateTime;
import com.galratix.idol.application.IdolApplication;
import com.galratix.idol.controller.Header.HeaderController;
import com.galratix.idol.controller.PurchasePointRewardController;
import com.galratix.idol.controller.PurchaseRequestController;
import com.galratix.idol.entity.PointInformationInfo;
import com.galratix.idol.error.ConnectionFailedError;
import com.galratix.idol.error.handler.ApiCommonErrorHandler;
import com.galratix.idol.event.ConsumeRetryEvent;
import com.galratix.idol.event.PointClickEvent;
import com.galratix.idol.event.PointInformationEvent;
import com.galratix.idol.event.PointUpdateEvent;
import com.galratix.idol.event.PurchaseRetryEvent;
import com.galratix.idol.fragment.dialog.AlertDialogFragment;
import com.galratix.idol.fragment.dialog.MemberDescDialogFragment;
import com.galratix.idol.guice.commons.GuiceInjectedActivity;
import com.galratix.idol.log.PutLogManager;
import com.galratix.idol.permission.RuntimePermissionCheckListener;
import com.galratix.idol.progress.ProgressManager;
import com.galratix.idol.store.AppInfoStore;
import com.galratix.idol.store.PurchaseStore;
import com.galratix.idol.subscription.SubscriptionController;
import com.galratix.idol.util.AppEnvironmentUtil;
import com.galratix.idol.util.Logger;
import com.galratix.idol.view.recycler.PointAdapter;
import com.galratix.idol.view.recycler.PointBaseViewHolder;
import com.galratix.idol.view.recycler.PointHeaderViewHolder;
import com.galratix.idol.yell.LoveInfoManager;
import com.galratix.idol.yell.TimeManager;
import com.google.common.collect.Lists;
import com.google.inject.Inject;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import jp.co.belsatro.commons.jobqueue.NetworkJobQueue;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.joda.time.DateTime;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

/** 購入画面 */
@RuntimePermissions
public class PurchasePointActivity extends GuiceInjectedActivity {

    /**
     * Request code for the account chooser started in onPointClickEventFired; onActivityResult
     * matches it before reading the chosen account.
     */
    private static final int ACCOUNT_PICK = 10;
    
    /** 購入画面においてGA送信する会員IDが格納されたIntent Extraキー */
    public static final String INTENT_BUNDLE_KEY_GA_PARAM_MEMBER_ID = "ga_param_member_id";

    @Inject
    Activity activity;

    @Inject
    Context context;

    @Inject
    Bus bus;

    @Inject
    CommonApis commonApis;

    @Inject
    MypageApis myPageApis;

    @Inject
    ProgressManager progressManager;

    @Inject
    AppInfoStore appInfoStore;

    @Inject
    PurchaseStore purchaseStore;

    /**
     * Owns the billing helper and the back-key lock flag, and updates the point info view; its
     * onResume, onPause and onDestroy are called from this activity's lifecycle methods.
     */
    @Inject
    PurchaseRequestController requestController;

    /**
     * Bound to the decor view in onCreate and given the header view holder whenever the adapter
     * creates one.
     */
    @Inject
    PurchasePointRewardController rewardController;

    @Inject
    HeaderController header;

    @Inject
    SubscriptionController subscriptionController;

    /**
     * Receives the layout manager and adapter in updatePurchaseListView, which runs only after the
     * rate list loads.
     */
    RecyclerView purchaseList;

    /**
     * Assigned only when the rate list request succeeds, so the bus handlers and processPurchase
     * that use it depend on that load having finished.
     */
    private PointAdapter pointAdapter;

    /**
     * Holds the tapped item while the account chooser is open, so onActivityResult can continue
     * the purchase with the same event.
     */
    private PointClickEvent pointClickEvent;

    /**
     * App info snapshot taken in onCreate and used for the app ID and member ID of the rate list
     * and limit requests.
     */
    private GetAppInfoResult fetch;

    private Unbinder unbinder;

    /**
     * Restarted in onResume whenever it is found stopped.
     */
    @Inject
    private NetworkJobQueue networkJobQueue;

    @Inject
    private ApiCommonErrorHandler commonErrorHandler;

    @Inject
    private LoveInfoManager loveInfoManager;

    @Inject
    private PutLogManager putLogManager;

    @Inject
    private TimeManager timeManager;

    /** 購入画面においてGA送信する会員ID */
    private int gaParamMemberId = -1;

    /**
     * The order matters: views are bound and the bus is registered before the rate list request,
     * whose callbacks use both.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_purchase_point);
        // Runs after setContentView so the bound views exist in the inflated layout.
        unbinder = ButterKnife.bind(this);
        bus.register(this);
        // Registered once here, like this screen, and unregistered in onDestroy.
        requestController.onResume();

        header.bind(getWindow().getDecorView());
        rewardController.bind(getWindow().getDecorView());
        header.setTitle(getString(R.string.add_point));
        // The lines after this dereference fetch.getMemberInfo() without a check, so app info must
        // already be stored when this screen opens.
        fetch = appInfoStore.fetch();

        // The intent extra takes priority; when it is absent the logged-in member's ID is used,
        // e.g. member 123 gives gaParamMemberId 123.
        this.gaParamMemberId = getIntent().getIntExtra(INTENT_BUNDLE_KEY_GA_PARAM_MEMBER_ID, fetch.getMemberInfo().getMemberId());
        rewardController.setGaParamMemberId(gaParamMemberId);

        GetPointRateListRequest request = new GetPointRateListRequest();
        request.setKey("API_KEY_PLACEHOLDER");
        if (appInfoStore.fetch() != null) {
            request.setAppId(fetch.getAppId());
        }
        request.setPurchaseDestination(PurchaseDestination.GOOGLE_PLAY);
        request.setMemberId(fetch.getMemberInfo().getMemberId());
        // bDate is set to the current device time, as in the other requests built here.
        request.setbDate(new YMDDateTime(DateTime.now()));
        // Hidden again in doOnTerminate on both success and error, and also in onPause.
        progressManager.show();
        // Results are observed on the main thread because both callbacks update views and
        // controllers bound to views.
        commonApis.getPointRateList(request)
                  .observeOn(AndroidSchedulers.mainThread())
                  .doOnTerminate(new Action0() {
                      @Override
                      public void call() {
                          progressManager.hide();
                      }
                  })
                  .subscribe(new Action1<GetPointRateListResult>() {
                      @Override
                      public void call(GetPointRateListResult result) {
                          // Love info and server time are refreshed from this response before the
                          // list is built.
                          loveInfoManager.updateLoveInfo(result.getLoveInfo());
                          timeManager.updateServerTime(result.getCreateDatetime().getDateTime());
                          // Product IDs are collected in rate-list order, e.g. entries with IDs A
                          // and B give [A, B], and become the product keys handed to the
                          // controller.
                          List<String> keyList = new ArrayList<String>();
                          DiarateInfo[] diarateList = result.getDiarateList();
                          for (DiarateInfo diarateInfo : diarateList) {
                              keyList.add(diarateInfo.getProductId());
                          }

                          updatePurchaseListView(result.getDiarateList());
                          // Create receives the keys first, then the controller binds to the decor
                          // view and shows the point info, in that order.
                          requestController.Create(keyList);
                          requestController.bind(getWindow().getDecorView());
                          requestController.updatePointInfoView(result.getLoveInfo());
                      }
                  }, new Action1<Throwable>() {
                      @Override
                      public void call(Throwable t) {
                          commonErrorHandler.handle(t);
                      }
                  });

            // Sent right after subscribing, so the screen view is recorded whether or not the rate
            // list later loads.
            IdolApplication.sendGAScreen(context, getString(R.string.ga_sc_accounting));

    }

    /**
     * Restarts the network job queue if it was stopped while the screen was away.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (networkJobQueue.isStopped()) {
            networkJobQueue.start();
        }
        rewardController.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Hiding the progress here keeps the spinner from staying up if a request was still running
     * when the screen left the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        progressManager.hide();
        requestController.onPause();
    }

    /**
     * While the controller's flag is true the press is swallowed and the screen stays open.
     */
    @Override
    public void onBackPressed() {
        //購入中は戻るキー無効
        if (!requestController.getBackBtnFlag()) {
            super.onBackPressed();
        }
    }

    /**
     * Builds one information row plus one row per rate entry; the counter starts at 1, so the
     * legal row gets ID 1, which onPointUpdateEventFired(PointInformationEvent) matches to open
     * Legally1Activity.
     */
    private void updatePurchaseListView(DiarateInfo[] diarateInfo) {
        List<PointInformationInfo> listItems = new ArrayList<PointInformationInfo>();
        int i = 1;
        PointInformationInfo pointInformationInfo = new PointInformationInfo(i++, getString(R.string.header_title_legally1), false);
        listItems.add(pointInformationInfo);

        // The anonymous subclass only hooks holder creation so the reward controller can reach the
        // header holder; the rate array is converted to a list with Guava.
        pointAdapter = new PointAdapter(Lists.newArrayList(diarateInfo), bus) {
            @Override
            public PointBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                PointBaseViewHolder holder = super.onCreateViewHolder(parent, viewType);
                // The header shows the new dia total after a reward video.
                if (holder instanceof PointHeaderViewHolder) {
                    rewardController.setPointHeaderViewHolder((PointHeaderViewHolder) holder);
                }
                return holder;
            }
        };
        // The layout manager and over-scroll mode are set before the adapter is attached.
        purchaseList.setLayoutManager(new LinearLayoutManager(context));
        purchaseList.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        pointAdapter.setPintInformationInfo(listItems);
        purchaseList.setAdapter(pointAdapter);
        pointAdapter.notifyDataSetChanged();
    }

    /**
     * super runs first, so the exit animation is set on every back key release, including presses
     * that onBackPressed swallowed during a purchase.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean result = super.dispatchKeyEvent(event);
        if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            overridePendingTransition(R.anim.do_nothing, R.anim.from_center_to_right);
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        // Billing is deleted before the controller's onDestroy, and the bus is unregistered before
        // the controllers are torn down.
        super.onDestroy();
        requestController.deleteBilling();

        bus.unregister(this);
        requestController.onDestroy();
        rewardController.onDestroy();
        rewardController.unbind();
        // Guarded because unbinder stays null if onCreate never reached ButterKnife.bind.
        if (unbinder != null) {
            unbinder.unbind();
        }
        header.unbind();

    }

    /**
     * Handles both billing results and the account chooser result; when the controller has no IAB
     * helper yet, billing is set up and the method returns before either is processed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestController.getIabHelper() == null) {
            requestController.setupBilling();
            return;
        } else {

            // IABヘルパーを通してアプリ内決済を実施
            if (!requestController.getIabHelper().handleActivityResult(requestCode, resultCode, data)) {
                super.onActivityResult(requestCode, resultCode, data);
            } else {
                // The state in PurchaseStore picks the next step: 3 sends the purchase to the
                // server via setRequestPurchase, 2 posts ConsumeRetryEvent, and any other state
                // does nothing.
                if (purchaseStore.fetch().getState() == 3) {
                    setRequestPurchase();
                } else if (purchaseStore.fetch().getState() == 2) {
                    bus.post(new ConsumeRetryEvent());
                }

            }
        }

        // The account check below runs after the billing branch for every result, but only acts on
        // the chooser's request code with RESULT_OK.
        boolean hasAccount = false;
        String accountName;
        String accountType;
        String msg;
        if (requestCode == ACCOUNT_PICK && resultCode == RESULT_OK) {
            accountName = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
            Logger.d("account Name=" + accountName);
            accountType = data.getStringExtra(AccountManager.KEY_ACCOUNT_TYPE);
            Logger.d("account type=" + accountType);

            // The account counts only when it has a name and its type is "com.google"; otherwise
            // the error dialog below is shown.
            if (accountName != null && accountType.equals("com.google")) {
                hasAccount = true;
            }

            if (!hasAccount) {
                // ユーザーにError表示
                msg = getString(R.string.purchase_store_google_not_account);

                AlertDialogFragment dialogFragment = new AlertDialogFragment();
                dialogFragment.setMessage(msg);
                dialogFragment.setPositiveString(getString(R.string.dialog_close));
                dialogFragment.show(getSupportFragmentManager(), "google_not_account");
            } else {
                // Continues the purchase with the event saved in onPointClickEventFired before the
                // chooser opened.
                onAllowedPermission(pointClickEvent);
            }
        }
    }

    /**
     * Handles a tap on a purchase row: non-members get a description dialog, and members go
     * through the account and limit checks before billing.
     */
    @Subscribe
    public void onPointClickEventFired(final PointClickEvent event) {
        // Non-members are shown the member description dialog and no purchase starts.
        if (appInfoStore.fetch().getMemberInfo().getMemberType() == MemberType.NONMEMBER) {
            MemberDescDialogFragment dialogFragment = new MemberDescDialogFragment();
            dialogFragment.setType(7);

            dialogFragment.show(getSupportFragmentManager(), "dialog");
        } else {
            // googleanalytics
            IdolApplication.sendGAEvent(context,
                                        context.getString(R.string.ga_ca_add_point),
                                        String.format(context.getString(R.string.ga_ac_Click_points), event.getIndex() + 1, event.getInfo().getPurchaseDia()),
                                        String.valueOf(gaParamMemberId),
                                        0);

            boolean hasAccount = false;
            // Returns while a purchase holds the back-key lock, so a second tap cannot start
            // another billing flow; the GA click event above, with the 1-based position (index 0
            // reported as 1), is still sent.
            if (requestController.getBackBtnFlag()) {
                return;
            }

            // Apps targeting below Android M read accounts directly and need GET_ACCOUNTS already
            // granted, otherwise the tap is silently ignored; newer targets use the system account
            // chooser.
            if (Build.VERSION_CODES.M > AppEnvironmentUtil.getTargetSdkVersion(context)) {
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                // The loop stops at the first account of type "com.google"; one is enough to
                // proceed.
                final Account[] accounts = AccountManager.get(this).getAccounts();
                for (Account account : accounts) {
                    if (account.type.equals("com.google")) {
                        hasAccount = true;
                        break;
                    }
                }

                if (!hasAccount) {
                    // ユーザーにError表示
                    String msg = getString(R.string.purchase_store_google_not_account);

                    AlertDialogFragment dialogFragment = new AlertDialogFragment();
                    dialogFragment.setMessage(msg);
                    dialogFragment.setPositiveString(getString(R.string.dialog_close));
                    dialogFragment.show(getSupportFragmentManager(), "google_not_account");
                } else {
                    onAllowedPermission(event);
                }
            } else {
                // Saved here because the chooser result arrives later in onActivityResult without
                // the event.
                pointClickEvent = event;
                // The chooser is limited to Google accounts and always prompts, even when only one
                // account exists.
                Intent intent = AccountManager.newChooseAccountIntent(
                                                                      null, null, new String[]{"com.google"}, true, null, null, null, null);
                startActivityForResult(intent, ACCOUNT_PICK);
            }
        }
    }

    /**
     * Items with a positive purchase limit are checked on the server first; items with a limit of
     * 0 or less go straight to billing, e.g. limit 3 triggers the check and limit 0 does not.
     */
    private void onAllowedPermission(final PointClickEvent event) {
        try {
            final DiarateInfo diarateInfo = event.getInfo();
            if (diarateInfo.getPurchaseDiaLimit() > 0) {
                // 購入回数制限チェックAPIを実行
                GetPurchaseDiaLimitRequest request = new GetPurchaseDiaLimitRequest();
                request.setKey("API_KEY_PLACEHOLDER");
                if (appInfoStore.fetch() != null) {
                    request.setAppId(fetch.getAppId());
                }
                request.setMemberId(fetch.getMemberInfo().getMemberId());
                request.setPurchaseDiaId(diarateInfo.getPurchaseDiaId());
                request.setPurchaseDiaLimit(diarateInfo.getPurchaseDiaLimit());
                request.setbDate(new YMDDateTime(DateTime.now()));
                progressManager.show();
                commonApis.checkPurchaseDiaLimit(request)
                          .observeOn(AndroidSchedulers.mainThread())
                          .doOnTerminate(new Action0() {
                              @Override
                              public void call() {
                                  progressManager.hide();
                              }
                          })
                          .subscribe(new Action1<GetPurchaseDiaLimitResult>() {
                              @Override
                              public void call(GetPurchaseDiaLimitResult result) {
                                  // A positive check result allows the purchase; 0 or less shows
                                  // the limit-reached dialog and nothing is bought.
                                  if (result.getLimitCheckResult() > 0) {
                                      // Googleに商品情報を問い合わせ
                                      processPurchase(diarateInfo, event.getIndex());
                                  } else {
                                      AlertDialogFragment dialogFragment = new AlertDialogFragment();
                                      dialogFragment.setMessage(getString(R.string.error_reach_purchase_limit));
                                      dialogFragment.setPositiveString(getString(R.string.dialog_ok));

                                      dialogFragment.show(getSupportFragmentManager(), "error_reach_purchase_limit");
                                  }

                              }
                          }, new Action1<Throwable>() {
                              @Override
                              public void call(Throwable t) {
                                  commonErrorHandler.handle(t);
                              }
                          });
            } else {
                // Googleに商品情報を問い合わせ
                processPurchase(diarateInfo, event.getIndex());
            }
        } catch (IllegalStateException e) {
            // 処理をキャンセルする
        }
    }


    /**
     * A new transaction ID is generated before billing starts, so requestBilling and later log
     * entries share it.
     */
    private void processPurchase(DiarateInfo diarateInfo, int index) {

        putLogManager.setTransactionId();

        //// 戻るブロック継続フラグ
        requestController.setWaitScreen(true);
        requestController.requestBilling(index,
                                         diarateInfo.getPurchaseDia(),
                                         diarateInfo.getPurchasePrice(),
                                         diarateInfo.getPurchaseDiaId(),
                                         diarateInfo.getPurchaseDiaLimit(),
                                         putLogManager.getTransactionId() /** トランザクションID */);
        // Refreshes the list after the controller has entered its waiting state.
        pointAdapter.notifyDataSetChanged();
    }

    /**
     * Otto calls this handler for PointUpdateEvent and passes the new love info to the adapter.
     */
    @Subscribe
    public void onPointUpdateEventFired(PointUpdateEvent event) {
        pointAdapter.setLoveInfo(event.getLoveInfo());
        pointAdapter.notifyDataSetChanged();
    }

    /**
     * Overloaded by parameter type, so Otto sends PointInformationEvent here; ID 1 opens
     * Legally1Activity and any other ID opens Legally2Activity.
     */
    @Subscribe
    public void onPointUpdateEventFired(PointInformationEvent event) {
        if (event.getInfo().getId() == 1) {
            // 遷移先の画面をインテントで設定
            Intent intent = new Intent(activity, Legally1Activity.class);
            // 画面遷移
            activity.startActivity(intent);
            // Slides the new screen in from the right, matching the exit animation set in
            // dispatchKeyEvent.
            activity.overridePendingTransition(R.anim.from_right_to_center, R.anim.do_nothing);
        } else {
            // 遷移先の画面をインテントで設定
            Intent intent = new Intent(activity, Legally2Activity.class);
            // 画面遷移
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.from_right_to_center, R.anim.do_nothing);
        }
    }

    /**
     * Reads the stored purchase and a fresh app info snapshot, then sends the receipt and
     * signature to the server; it runs from onActivityResult and again from each
     * PurchaseRetryEvent.
     */
    private void setRequestPurchase() {
        // 購入リクエストの送信

        final PurchaseInfo purchaseInfo = purchaseStore.fetch();
        GetAppInfoResult fetch = appInfoStore.fetch();

        PurchaseDiaRequest request = new PurchaseDiaRequest();
        request.setKey("API_KEY_PLACEHOLDER");
        request.setAppId(fetch.getAppId());
        request.setMemberId(fetch.getMemberInfo().getMemberId());
        request.setPurchaseDestination(PurchaseDestination.GOOGLE_PLAY);
        request.setPurchaseId(purchaseInfo.getItemId());
        request.setPurchaseDatetime(purchaseInfo.getDatetime());
        request.setPurchaseDia(purchaseInfo.getDia());
        request.setPurchasePrice(purchaseInfo.getPrice());
        request.setPurchaseReceipt(purchaseInfo.getJsonData());
        request.setPurchaseSignature(purchaseInfo.getSignature());
        request.setPurchaseDiaId(purchaseInfo.getPurchaseDiaId());
        request.setbDate(new YMDDateTime(DateTime.now()));
        purchaseInfo.getSku();
        // takeUntil completes the stream when untilPause emits, and doOnCompleted runs on any
        // completion, including that cut-off, but not on error.
        myPageApis.purchaseDia(request)
                  .takeUntil(subscriptionController.untilPause())
                  .observeOn(AndroidSchedulers.mainThread())
                  .doOnCompleted(new Action0() {
                      @Override
                      public void call() {
                          requestController.onConsumeRetry(null);
                      }
                  })
                  .subscribe(new Action1<PurchaseDiaResult>() {
                      @Override
                      public void call(PurchaseDiaResult purchaseDiaResult) {
                          PurchaseInfo pInfo = new PurchaseInfo();
                          pInfo.setState(2);
                          pInfo.setDia(purchaseInfo.getDia());
                          pInfo.setPrice(purchaseInfo.getPrice());
                          pInfo.setSku(purchaseInfo.getSku());
                          pInfo.setSignature(purchaseInfo.getSignature());
                          pInfo.setJsonData(purchaseInfo.getJsonData());
                          pInfo.setDatetime(purchaseInfo.getDatetime());
                          purchaseStore.store(purchaseInfo);

                          // The server's love info updates both the shared love info and the point
                          // view.
                          loveInfoManager.updateLoveInfo(purchaseDiaResult.getLoveInfo());

                          requestController.updatePointInfoView(purchaseDiaResult.getLoveInfo());

                          // Logged with the SKU under the transaction ID set in processPurchase.
                          putLogManager.putLogRequest(pInfo.getSku(), "S300", null);

                          Toast.makeText(activity, activity.getString(R.string.purchase_response_ok), Toast.LENGTH_SHORT).show();
                      }
                  }, new Action1<Throwable>() {
                      @Override
                      public void call(Throwable t) {

                          // Failures are logged with the error message before any dialog is
                          // chosen.
                          putLogManager.putLogRequest(purchaseInfo.getSku(), "E300", t.getMessage());

                          // Only ConnectionFailedError offers a retry: state 3 retries the server
                          // request through PurchaseRetryEvent, state 2 posts ConsumeRetryEvent,
                          // other states show nothing, and any other error goes to the common
                          // handler.
                          if (t instanceof ConnectionFailedError) {
                              if (purchaseInfo.getState() == 3) {
                                  Logger.d("purchase", "apiRequest:error");

                                  // While the app is in the background no dialog is shown; the
                                  // error is logged with a stack trace and no retry is offered.
                                  if (((IdolApplication)getApplicationContext()).isBackground()) {
                                      Logger.e("PurchasePointActivity", "For background, can not display the dialog.");
                                      Logger.e("PurchasePointActivity", ExceptionUtils.getStackTrace(new Throwable(t.getClass().getName())));
                                      return;
                                  }

                                  // APIリクエストエラー処理
                                  AlertDialogFragment dialogFragment = new AlertDialogFragment();
                                  dialogFragment.setMessage(getString(R.string.purchase_api_error_msg));
                                  dialogFragment.setPositiveString(getString(R.string.dialog_retry));
                                  dialogFragment.setPositiveEvent(new PurchaseRetryEvent());

                                  dialogFragment.show(getSupportFragmentManager(), "purchase_api_error_retry");
                              } else if (purchaseInfo.getState() == 2) {

                                  if (((IdolApplication)getApplicationContext()).isBackground()) {
                                      Logger.e("PurchasePointActivity", "For background, can not display the dialog.");
                                      Logger.e("PurchasePointActivity", ExceptionUtils.getStackTrace(new Throwable(t.getClass().getName())));
                                      return;
                                  }

                                  // APIリクエストエラー処理
                                  AlertDialogFragment dialogFragment = new AlertDialogFragment();
                                  dialogFragment.setMessage(getString(R.string.purchase_api_error_msg));
                                  dialogFragment.setPositiveString(getString(R.string.dialog_retry));
                                  dialogFragment.setPositiveEvent(new ConsumeRetryEvent());

                                  dialogFragment.show(getSupportFragmentManager(), "consume_error_retry");
                              }
                          } else {
                              commonErrorHandler.handle(t);
                          }
                      }
                  });
    }

    /**
     * Reruns the server request, reading PurchaseStore again each time.
     */
    @Subscribe
    public void onPurchaseRetry(PurchaseRetryEvent event) {
        setRequestPurchase();
    }



    /**
     * Delegates to the PermissionsDispatcher helper for this activity, which checks GET_ACCOUNTS
     * and calls onGetAccountsPermission once it is granted.
     */
    public void onGetAccountsPermissionWithCheck(final RuntimePermissionCheckListener listener) {
        Logger.d("PermissionsDispatcher : onGetAccountsPermissionWithCheck()");

        PurchasePointActivityPermissionsDispatcher.onGetAccountsPermissionWithCheck(this, listener);
    }


    /**
     * The request proceeds at once, with no explanation shown before the system prompt.
     */
    @OnShowRationale(Manifest.permission.GET_ACCOUNTS)
    void showPermissionDialogForGetAccounts(final PermissionRequest request) {
        Logger.d("PermissionsDispatcher : showPermissionDialogForGetAccounts()");

        request.proceed();
    }

    /**
     * Forwards the grant results to the dispatcher so a granted request reaches
     * onGetAccountsPermission.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Logger.d("PermissionsDispatcher : onRequestPermissionsResult()");

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PurchasePointActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }


    /**
     * Runs only once GET_ACCOUNTS is granted and tells the caller's listener it may continue.
     */
    @NeedsPermission(Manifest.permission.GET_ACCOUNTS)
    void onGetAccountsPermission(final RuntimePermissionCheckListener listener) {
        Logger.d("PermissionsDispatcher : onGetAccountsPermission()");

        listener.onAllowed();
    }

}
