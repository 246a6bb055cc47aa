/*
 * Drives the reward-ad button on the point purchase screen. After binding, it registers for bus
 * events and then either fetches the user's reward status or, on OS versions where reward ads do
 * not run, applies the DEACTIVATE state. A tap briefly disables the button and asks for
 * confirmation in a dialog; on acceptance it fetches a video ad description and opens
 * AdVideoPlayerActivity with its URLs. When the listener from getAdsEventListener reports a
 * finished ad, the reward is requested, then the point header, avatar badge and button are
 * refreshed and an analytics event is sent. The host forwards onResume, onPause and onDestroy, and
 * may supply the header holder and member id.
 */
package com.galratix.idol.controller;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.support.percent.PercentRelativeLayout;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.galratix.idol.R;
import com.galratix.idol.activity.AdVideoPlayerActivity;
import com.galratix.idol.advertise.RewardAdManager;
import com.galratix.idol.api.request.advertise.GetVideoInfoRequest;
import com.galratix.idol.api.result.advertise.GetVideoInfoResult;
import com.galratix.idol.api.type.YMDDateTime;
import com.galratix.idol.application.IdolApplication;
import com.galratix.idol.controller.advertise.AbstractRewardAdController;
import com.galratix.idol.view.recycler.PointHeaderViewHolder;

import org.joda.time.DateTime;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

/**
 * ポイント購入画面のリワード広告表示用コントローラ
 */
public class PurchasePointRewardController extends AbstractRewardAdController {

  /*************************************************
   * field
   ************************************************/
  /**
   * ボタンを連続してタップされないように設けるスリープ時間(ミリ秒)
   */
  private static final long REWARD_BUTTON_PRESSED_WAIT_TIME_MILLIS = 300;

  /**
   * 広告のイベントを受け取るリスナー
   */
  private AdsEventListener adsEventListener;
  /**
   * ヘッダーポイント表示部分のViewHolder
   */
  private PointHeaderViewHolder pointHeaderViewHolder;
  /**
   * 画面に関連づいたMemberId
   */
  private int gaParamMemberId;

  /*************************************************
   * binding view
   ************************************************/

  @BindView(R.id.point_text_layout)
  LinearLayout pointTextLayout;

  /**
   * Google Analytics送信に使用するMemberIdを設定する
   */
  public void setGaParamMemberId(int gaParamMemberId) {
    // Used only as the label of the analytics event sent after a reward is added; it stays 0 if
    // this setter is never called.
    this.gaParamMemberId = gaParamMemberId;
  }

  /**
   * 報酬加算後に表示を更新するヘッダーのViewHolderを設定する
   */
  public void setPointHeaderViewHolder(PointHeaderViewHolder pointHeaderViewHolder) {
    // Optional: when left null, the reward is still requested but the header is not refreshed.
    this.pointHeaderViewHolder = pointHeaderViewHolder;
  }

  /**
   * Registers on the bus, then either loads the reward status or sets DEACTIVATE directly, so no
   * reward API call is made on unsupported OS versions.
   */
  @Override
  protected void onPostBindingView() {
    this.registerBus();
    if (RewardAdManager.isActivateCurrentOSVersion()) {
      // リワード広告を動作させるOSバージョンの場合
      // 現在のリワード広告視聴残回数を取得するAPIを呼ぶ
      callApiGetRewardDetail();
    } else {
      // リワード広告を動作させないバージョンの場合はボタンを<非活性化><ボタンの表示を行わない>
      setRewardButtonDisplayByState(RewardButtonState.DEACTIVATE);
    }
  }

  @Override
  protected void onPreUnbindingView() {
  }

  /**
   * onResumeイベントに伴う処理をかく
   */
  public void onResume() {
    // registerBus runs here and also in onPostBindingView, while the only unregisterBus is in
    // onDestroy; onPause only pauses the subscription controller.
    this.registerBus();
  }

  /**
   * onPauseイベントに伴う処理をかく
   */
  public void onPause() {
    subscriptionController.pause();
  }

  /**
   * onDestroyイベントに伴う処理をかく
   */
  public void onDestroy() {
    this.unregisterBus();
  }

  /** リワードボタン表示　ここから */

  @Override
  protected void setRewardButtonTextByState(RewardButtonState state) {
    // Only the three states below change the label; any other state leaves the current text as it
    // is.
    switch (state) {
      case NORMAL:
        // state == 通常
        rewardButton.setText(context.getResources()
                .getString(R.string.pointrate_point_reward_button_text));
        break;
      case VIEWING_COUNT_ZERO:
        // state == 視聴残回数0
        rewardButton.setText(String
                .format(context.getResources().getString(R.string.pointrate_point_reward_button_text_closed)));
        break;
      case REWARD_SDK_WAIT:
        // state == 広告SDK実行完了待ち
        rewardButton.setText(String
                .format(context.getResources().getString(R.string.pointrate_point_reward_button_text_wait)));
        break;
      default:
        break;
    }
  }

  @Override
  protected void setRewardButtonDisplayByState(RewardButtonState state) {
    super.setRewardButtonDisplayByState(state);
    // The parent method runs first, and this part only adjusts the point text. When the state
    // hides the button, the text layout's width percent is set to 1.0, the full width of the
    // PercentRelativeLayout. requestLayout is needed because changing the percent info does not by
    // itself re-measure the view.
    if (!state.isRewardBtnVisibility()) {
      // ここはどのタイミングでも同じ設定を使えばいいので、switch内に入れない
      // ボタンが表示されないときは、ボタンの横幅ぶんのテキストの幅をなくす
      PercentRelativeLayout.LayoutParams layoutParams =
          (PercentRelativeLayout.LayoutParams) pointTextLayout.getLayoutParams();
      layoutParams.getPercentLayoutInfo().widthPercent = 1.0f;
      pointTextLayout.requestLayout();
    } else {
      // 以下はボタンの表示(visible)時にのみ行う
      switch (state) {
        case NORMAL:
          // state == 通常
          rewardButton
                  .setBackgroundResource(R.drawable.selector_purchase_point_reward_button);
          break;
        // VIEWING_COUNT_ZERO falls through to REWARD_SDK_WAIT, so both states show the off
        // background.
        case VIEWING_COUNT_ZERO:
          // state == 視聴残回数0
        case REWARD_SDK_WAIT:
          // state == 広告SDK実行完了待ち
          rewardButton
                  .setBackgroundResource(R.drawable.shape_purchase_point_reward_button_off);
          break;
        default:
          break;
      }
    }
  }
  /** リワードボタン表示　ここまで */

  @Override
  protected AdsEventListener getAdsEventListener() {
    // Created on the first call and reused afterwards, so every caller gets the same listener
    // instance.
    if (adsEventListener == null) {
      adsEventListener = new AdsEventListener() {
        @Override
        public void onFinishedAd() {
          // A finished ad triggers the reward request, while a closed ad only refreshes the
          // button.
          callApiPutRewardIncentiveDia();
        }

        @Override
        public void onClosedAd() {
          setRewardButtonDisplay();
        }

        @Override
        public void onFailed() {
        }
      };
    }

    return adsEventListener;
  }

  /** ボタンタップで呼び出される処理 ここから */

  /**
   * リワード広告を表示するボタンのタップイベント
   */
  @OnClick(R.id.footer_button_mypage)
  void onButtonRewardAds() {
    // 連続タップ防止処理
    rewardButton.setEnabled(false);
    // The button is disabled at once, and 300 ms later setRewardButtonDisplay re-applies the
    // display for the current state. Handler() binds to the looper of the thread handling the
    // click, so that re-apply runs on the UI thread.
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        setRewardButtonDisplay();
      }
    }, REWARD_BUTTON_PRESSED_WAIT_TIME_MILLIS);

    AlertDialog.Builder builder = new AlertDialog.Builder(activity, android.R.style.Theme_Holo_Light_Dialog);

    // 否定ボタンでリワード広告を見ずにダイアログを閉じる
    builder.setNegativeButton(context.getString(R.string.reward_ad_viewing_confirm_negative), new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
      }
    });

    // 肯定ボタンでリワード広告を表示する
    builder.setPositiveButton(context.getString(R.string.reward_ad_viewing_confirm_positive), new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        // canShowReward is checked when the user confirms rather than when the dialog opens, so a
        // change in reward state in between is respected; if it returns false, the dialog just
        // closes.
        if (rewardInfo.canShowReward()) {
          getVideoInfo();
        }
      }
    });

    showRewardViewingConfirmDialog(builder);
  }

  /**
   * ビデオ広告URLを取得する
   */
  private void getVideoInfo() {
    GetVideoInfoRequest request = new GetVideoInfoRequest();
    request.setKey("YOUR_ADVERTISE_API_KEY");
    request.setbDate(new YMDDateTime(DateTime.now()));

    // プログレスバー表示
    progressManager.show();

    // API Call
    advertiseApis
            .getVideoInfo(request)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnTerminate(new Action0() {
              // doOnTerminate fires on both completion and error, and it sits after observeOn, so
              // the progress bar shown above is hidden on the main thread after success or failure
              // alike.
              @Override
              public void call() {
                // プログレスバー非表示
                progressManager.hide();
              }
            })
            .subscribe(
                    new Action1<GetVideoInfoResult>() {
                      @Override
                      public void call(GetVideoInfoResult result) {
                        // ビデオ広告再生
                        Intent intent = new Intent(activity, AdVideoPlayerActivity.class);
                        // The player gets the video, banner and store URLs under these keys, which
                        // must match the names AdVideoPlayerActivity reads.
                        intent.putExtra("VIDEO_URL", result.getVideo());
                        intent.putExtra("BANNER_URL", result.getBanner());
                        intent.putExtra("APP_STORE_URL", result.getUrl());
                        activity.startActivity(intent);
                        // Called right after startActivity because overridePendingTransition
                        // applies to the transition that was just started.
                        activity.overridePendingTransition(R.anim.from_right_to_center, R.anim.do_nothing);
                      }
                    },
                    new Action1<Throwable>() {
                      @Override
                      public void call(Throwable e) {
                        // doOnTerminate has already hidden the progress bar by the time the shared
                        // handler receives the error.
                        commonErrorHandler.handle(e);
                      }
                    }
            );
  }
/** ボタンタップで呼び出される処理 ここまで */

  /*************************************************
   * API call
   ************************************************/
  /**
   * APIを呼んでユーザーのリワード広告情報を取得する
   */
  private void callApiGetRewardDetail() {
    // Both outcomes refresh the button, so it is redrawn from the current reward info whether or
    // not the request succeeded.
    callApiGetRewardDetail(new RewardAdApiResultListener() {
      @Override
      public void onSuccessful() {
        // 呼び出し元のボタン表示更新処理
        setRewardButtonDisplay();
      }

      @Override
      public void onFailed(Throwable e) {
        // 呼び出し元のボタン表示更新処理
        setRewardButtonDisplay();
        // 失敗時のエラーハンドリング
        // 失敗時は処理なしとする
      }
    });
  }

  /**
   * 動画広告の視聴完了後、APIを呼んで報酬の加算を行う
   */
  void callApiPutRewardIncentiveDia() {
    // Order on success: the header first shows the points from loveInfoManager, then the badge and
    // button are refreshed, and last the analytics event is sent with the member id as its label
    // and a value of 0.
    callApiPutRewardIncentiveDia(new RewardAdApiResultListener() {
      @Override
      public void onSuccessful() {
        // 新しいポイント数でヘッダー表示を変える
        if (pointHeaderViewHolder != null) {
          pointHeaderViewHolder.setLoveInfo(loveInfoManager.getLoveInfo());
        }
        updateAvatarBadge();
        // 呼び出し元のボタン表示更新処理
        setRewardButtonDisplay();
        // 報酬加算時のGoogle Analytics送信イベント
        IdolApplication.sendGAEvent(
                context,
                context.getString(R.string.ga_ca_add_reward),
                context.getString(R.string.ga_ac_Click_reward),
                String.valueOf(gaParamMemberId),
                0);
      }

      @Override
      public void onFailed(Throwable e) {
        // 呼び出し元のボタン表示更新処理
        setRewardButtonDisplay();
      }
    });
  }

  private void updateAvatarBadge() {
    // The badge is looked up in the activity's whole view tree, not among this controller's bound
    // views, and is only ever hidden here. A count above 0 leaves it unchanged, and a null
    // rewardInfo skips the check.
    if (rewardInfo != null && rewardInfo.getViewingCount() == 0) {
      // 視聴残回数が0の場合、バッジを非表示にする
      activity.findViewById(R.id.reward_ad_button_badge_image).setVisibility(View.GONE);
    }
  }

}
