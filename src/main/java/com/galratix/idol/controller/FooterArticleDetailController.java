/*
 * Runs the footer of an article-detail screen: it switches between the main yell footer and a
 * comment-input sub-footer, posts comments, and drives the "yell" (love) flow. Touch, long-press
 * and all-yell handlers spend possession loves locally, add each yell to passYell and
 * yellDateList, and then doPutLove sends them all in one request. The response updates
 * LoveInfoManager, the server time and the pager counts (posted on the Bus), and then shows an
 * overlay animation or a level-up or shortage dialog. The flags enableYellButton, isLongPressed,
 * isSingleYell, isAllYell and enableAllYellButton are shared by the timers, handlers and Bus
 * subscribers to keep yell inputs from overlapping. register() must be called before any
 * @Subscribe method receives events, and onPause ends pending API subscriptions through
 * subscriptionController.pause().
 */
package com.galratix.idol.controller;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galratix.idol.R;
import com.galratix.idol.activity.AdvertiseActivity;
import com.galratix.idol.activity.TimelineActivity;
import com.galratix.idol.api.apis.TimelineApis;
import com.galratix.idol.api.entity.ArticleInfo;
import com.galratix.idol.api.error.LevelUpError;
import com.galratix.idol.api.error.YellShortageError;
import com.galratix.idol.api.request.timeline.ContributeCommentRequest;
import com.galratix.idol.api.request.timeline.PutLoveRequest;
import com.galratix.idol.api.result.common.GetAppInfoResult;
import com.galratix.idol.api.result.timeline.ContributeCommentResult;
import com.galratix.idol.api.result.timeline.PutLoveResult;
import com.galratix.idol.api.type.BirthdayFlag;
import com.galratix.idol.api.type.MemberType;
import com.galratix.idol.api.type.YMDDateTime;
import com.galratix.idol.api.type.YMDHMSDateTime;
import com.galratix.idol.application.IdolApplication;
import com.galratix.idol.device.DeviceManager;
import com.galratix.idol.error.handler.ApiCommonErrorHandler;
import com.galratix.idol.event.AllYellConfirmCloseEvent;
import com.galratix.idol.event.ArticleDetailFinishEvent;
import com.galratix.idol.event.ArticleDetailPageScrollEvent;
import com.galratix.idol.event.ArticleDetailPagerInfoUpdateEvent;
import com.galratix.idol.event.ArticleDetailePagerContSendEvent;
import com.galratix.idol.event.ExchangeDiaCompleteEvent;
import com.galratix.idol.event.HideAlertDialogEvent;
import com.galratix.idol.event.StartAllYellEvent;
import com.galratix.idol.event.YellRollbackEvent;
import com.galratix.idol.event.YellShortageCloseEvent;
import com.galratix.idol.event.YellShortageUpdateViewEvent;
import com.galratix.idol.event.YellStateEvent;
import com.galratix.idol.fragment.basic.ArticleDetailleTopFragment;
import com.galratix.idol.fragment.dialog.AlertDialogFragment;
import com.galratix.idol.fragment.dialog.LevelUpDialogFragment;
import com.galratix.idol.fragment.dialog.YellShortageDialogFragment;
import com.galratix.idol.preferences.AppPreferences;
import com.galratix.idol.progress.ProgressManager;
import com.galratix.idol.store.AppInfoStore;
import com.galratix.idol.subscription.SubscriptionController;
import com.galratix.idol.util.Logger;
import com.galratix.idol.yell.LoveInfoManager;
import com.galratix.idol.yell.TimeManager;
import com.google.inject.Inject;
import com.plattysoft.leonids.ParticleSystem;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.joda.time.DateTime;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

/**
 * Every view field below is used by onPostBindingView and init without a null check, so all of
 * them must be bound before onPostBindingView runs; updateView is the only method that checks its
 * text views first.
 */
public class FooterArticleDetailController extends AbstractController {

    //フッターエリア
    @Inject FragmentActivity activity;
    /**
     * Collaborators injected by Guice; loveInfoManager holds the shared yell counts, and every
     * view refresh reads from it.
     */
    @Inject Context context;
    @Inject Bus bus;
    @Inject DeviceManager deviceManager;
    @Inject AppInfoStore appInfoStore;
    @Inject private ProgressManager progressManager;
    @Inject private LoveInfoManager loveInfoManager;
    @Inject private TimeManager timeManager;
    @Inject private SubscriptionController subscriptionController;
    @Inject private ApiCommonErrorHandler commonErrorHandler;
    @Inject TimelineApis timelineApis;

    /**
     * footerIconLayout gets its width in init; footerAllBtnLayout is the all-yell button row,
     * toggled between VISIBLE and GONE by switchAllYellButton.
     */
    LinearLayout footerIconLayout;
    LinearLayout footerAllBtnLayout;

    View mainFooter;
    LinearLayout subFooter;
    ImageView footerBackImage;
    ImageView footerBall;
    TextView myYellText;
    TextView maxYellText;
    TextView countDownTime;

    Button yellBtn;
    ProgressBar yellButtonProgress;
    TextView footerNextLvYell;
    ProgressBar footerNextLvYellProgress;
    ProgressBar footerCountDownTimeProgress;

    EditText editText;
    Button sendBtn;

    View articleDetailMask;

    /**
     * Contribution id for comment posting, set through setContId; putLove uses contributionId
     * instead, which comes from ArticleDetailFinishEvent.
     */
    private int contId;

    // setting section
    private static final float BASIC_MDPI_SIZE = 160;
    /**
     * Share of the computed bar width given to each progress bar; the remaining 0.36 goes to
     * footerIconLayout. The pixel sizes below are in dp and are scaled by densityDpi divided by
     * the 160 dpi baseline.
     */
    private static final double PROGRESS_SIZE_RATIO = 0.64;
    private static final int PROGRESS_MARGIN_WIDTH = 22;
    private static final int YELL_BUTTON_IMG_WIDTH = 104;
    /**
     * 24*60*60*1000*10 = 864,000,000 ms, or ten days, which still fits in an int; in practice
     * emission ends only when stopLovedEmitter is called.
     */
    private static final int YELL_EMITING_TIME = 24 * 60 * 60 * 1000 * 10;

    // footer condition
    private boolean bActive;

    // yell
    int passYell         = 0;
    /**
     * passYell (above) counts yells already spent locally but not yet sent; isLongPressed is true
     * during a held press and during the 3-second all-yell effect.
     */
    boolean isLongPressed = false;
    ParticleSystem lovedEmitterPurple;
    ParticleSystem lovedEmitterGreen;
    ParticleSystem lovedEmitterPink;
    /**
     * False while a send is pending or a shortage dialog blocks input; the putLove error path,
     * showLovedAnimation's end, showLevelUpDialogFragment, onResume and YellShortageCloseEvent set
     * it back to true.
     */
    private boolean enableYellButton = true;
    /**
     * One timestamp per pending yell, so its size matches passYell; doPutLove joins the list with
     * commas, and its terminate step clears it.
     */
    private List<YMDHMSDateTime> yellDateList = new ArrayList<>();
    /**
     * Kept so that updateView can refresh the open dialog; it is cleared by
     * YellShortageCloseEvent.
     */
    private YellShortageDialogFragment yellShortageDialog;

    /**
     * Each timer is replaced by its start method and cancelled in cancelTimer; doPutLoveTimer
     * holds the 800 ms delay before a single yell is sent.
     */
    private Timer countDownTimer;
    private Timer doPutLoveTimer;
    private Timer doYellTimer;
    private Timer doAllYellTimer;
    /**
     * Two-digit format for the countdown, so 5 minutes and 7 seconds prints as "05:07".
     */
    private NumberFormat nf = new DecimalFormat("00");

    /**
     * isAllYell marks a running all-yell send; enableAllYellButton is false while the all-yell
     * click is being handled; isSingleYell covers the 800 ms window after one tap.
     */
    private boolean isAllYell = false;
    private boolean enableAllYellButton = true;
    private boolean isSingleYell = false;

    private int contributionId;
    private int contMemberId;
    private int myLoveCount;
    /**
     * Level-up result held during an all-yell so that the level-up dialog is shown only after the
     * overlay animation ends.
     */
    private PutLoveResult backupPutLoveResult = null;
    /**
     * Set by onPressHomeKey while a yell is in progress; rollbackInterruptedYell clears it on
     * resume.
     */
    private boolean isInterrupted = false;
    /**
     * Article from the last page scroll; it is read only by the birthday check that picks the
     * particle images.
     */
    private ArticleInfo currentArticleInfo;

    @Override
    protected void onPreUnbindingView() {
    }

    @Override
    protected void onPostBindingView() {
        // init sizes the bars before the main footer is shown; setActiveFooter(true) makes the
        // yell footer, not the input row, the starting state.
        init();
        setActiveFooter(true);
        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // if user enter text.
                if(getView().getText().toString().length() > 0){
                    final GetAppInfoResult result = appInfoStore.fetch();
                    ContributeCommentRequest request = new ContributeCommentRequest();
                    request.setKey("YOUR_API_KEY");
                    request.setAppId(result.getAppId());
                    request.setMemberId(result.getMemberInfo().getMemberId());
                    // Uses contId from setContId, so setContId must be called before the send
                    // button is pressed.
                    request.setContributionId(contId);
                    request.setCommentText(getView().getText().toString());
                    request.setbDate(new YMDDateTime(DateTime.now()));
                    // The progress indicator is hidden in doOnTerminate, which runs on success, on
                    // error, and when takeUntil ends the stream at pause.
                    progressManager.show();
                    timelineApis.contributeComment(request)
                    .takeUntil(subscriptionController.untilPause())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnTerminate(new Action0() {
                        @Override public void call() {
                            progressManager.hide();
                        }
                    })
                    .subscribe(new Action1<ContributeCommentResult>() {
                        @Override public void call(ContributeCommentResult result) {
                            // On success the shared love info and server time are updated, the
                            // input is cleared, and the pager is told a comment was sent.
                            loveInfoManager.updateLoveInfo(result.getLoveInfo());
                            timeManager.updateServerTime(result.getCreateDatetime().getDateTime());

                            getView().setText("");
                            bus.post(new ArticleDetailePagerContSendEvent());
                            Toast.makeText(activity,activity.getString(R.string.article_detail_cont_result_ok), Toast.LENGTH_SHORT).show();
                        }
                    }, new Action1<Throwable>() {
                        @Override public void call(Throwable e) {
                            commonErrorHandler.handle(e);
                        }
                    });
                    // These run right after subscribing, not after the response, so the footer
                    // switches back and the keyboard closes while the request is still in flight.
                    setActiveFooter(true);
                    InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
                }
            }
        });

        // Tapping the dimming mask closes the keyboard and hides the mask; returning false leaves
        // the touch unconsumed.
        articleDetailMask.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                articleDetailMask.setVisibility(View.GONE);
                return false;
            }
        });

        // set Yell
        myYellText.setText("" +loveInfoManager.getPossessionLoves());
        maxYellText.setText("" + loveInfoManager.getLoveMaxValue());

        // The countdown starts only when possession is below the maximum; at or above it nothing
        // is started, and doPutLove starts the countdown later if the timer is null.
        if (loveInfoManager.getPossessionLoves() >= loveInfoManager.getLoveMaxValue()){
        }else {
            startCountDown();
        }
    }

    public void onResume() {
        // Allows yell input again after onPause disabled it; the FINISH state is posted 100 ms
        // later, and then any interrupted yell is rolled back.
        enableYellButton = true;
        // EventBus
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                bus.post(new YellStateEvent(YellStateEvent.YellState.FINISH));
            }
        }, 100);
        rollbackInterruptedYell();
    }

    public void onPause() {
        // Clears every yell flag and stops the emitters; subscriptionController.pause() makes any
        // takeUntil(untilPause()) stream complete, which runs doPutLove's reset of passYell and
        // yellDateList.
        progressManager.hide();
        enableYellButton  = false;
        isLongPressed     = false;
        isAllYell         = false;
        isSingleYell      = false;
        stopLovedEmitter();
        subscriptionController.pause();
    }

    public void init(){
        // Worked example: width 1080 px at 480 dpi gives density 3.0; 1080/2 - (104/2*3 + 3*22) =
        // 540 - (156 + 66) = 318. The bars become (int)(318*0.64) = 203 and the icon layout
        // (int)(318*0.36) = 114. Note that 104/2 is integer division.
        int deviceWidth          = deviceManager.getDeviceWidth();
        float density            = activity.getResources().getDisplayMetrics().densityDpi / BASIC_MDPI_SIZE;
        float progressBarMaxWidth = deviceWidth/2 - (YELL_BUTTON_IMG_WIDTH/2*density + density*PROGRESS_MARGIN_WIDTH);
        ViewGroup.LayoutParams params = footerNextLvYellProgress.getLayoutParams();
        params.width = (int)(progressBarMaxWidth*PROGRESS_SIZE_RATIO);
        footerNextLvYellProgress.setLayoutParams(params);

        params       = footerCountDownTimeProgress.getLayoutParams();
        params.width = (int)(progressBarMaxWidth*PROGRESS_SIZE_RATIO);
        footerCountDownTimeProgress.setLayoutParams(params);

        params       = footerIconLayout.getLayoutParams();
        params.width = (int)(progressBarMaxWidth*(1-PROGRESS_SIZE_RATIO));
        footerIconLayout.setLayoutParams(params);
    }

    // 메인 푸터와 입력용 서브 푸터 전환
    public void setActiveFooter(boolean flg){
        // True shows the yell footer and hides the mask. False opens the input row and the mask,
        // saves the current text into the text field, clears the box, focuses it, disables send,
        // and writes the saved text back 300 ms later with the cursor at the end.
        bActive = flg;
        // if the footer is main footer.
        if (bActive) {
            mainFooter.setVisibility(View.VISIBLE);
            subFooter.setVisibility(View.GONE);
            articleDetailMask.setVisibility(View.GONE);
        // if the footer is sub footer.
        }else{
            mainFooter.setVisibility(View.GONE);
            subFooter.setVisibility(View.VISIBLE);
            articleDetailMask.setVisibility(View.VISIBLE);

            text = editText.getText().toString();
            editText.getEditableText().clear();

            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
            // The box was just cleared, so this puts the cursor at 0; the delayed runnable moves
            // it to the end of the restored text.
            editText.setSelection(editText.getText().length());
            sendBtn.setEnabled(false);

            // 入力済みテキストを少し遅らせて戻す
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    editText.setText(text);
                    editText.setSelection(editText.getText().length());
                }
            }, 300);
        }
    }

    /**
     * Holds the input between the clear in setActiveFooter(false) and its delayed restore.
     */
    private String text;

    // 푸터가 액티브여부를 리턴
    public boolean getActive(){
        return bActive;
    }

    // 뷰를 리턴
    public EditText getView(){
        return editText;
    }

    public void setContId(int contId){
        this.contId = contId;
    }

    public void register(){
        // Must be called before any @Subscribe method in this class receives Bus events;
        // unregister removes all of them together.
        bus.register(this);
    }

    public void unregister(){
        bus.unregister(this);
    }

    // 타이머 종료
    public void cancelTimer(){
        // Cancels and nulls all four timers. Emitters, passYell and the flags are left as they
        // are, and the countdown restarts only when startCountDown is called again.
        if(countDownTimer != null){
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if(doPutLoveTimer != null){
            doPutLoveTimer.cancel();
            doPutLoveTimer = null;
        }
        if(doYellTimer != null){
            doYellTimer.cancel();
            doYellTimer = null;
        }
        if(doAllYellTimer != null){
            doAllYellTimer.cancel();
            doAllYellTimer = null;
        }
    }

    // 푸터 가시상태 설정
    public void visibilityFooter(int visibility) {
        // Hiding the main footer also hides the all-yell row, but showing it does not show that
        // row again; switchAllYellButton decides that.
        mainFooter.setVisibility(visibility);
        if(visibility == View.GONE){
            footerAllBtnLayout.setVisibility(visibility);
        }
    }

    // 푸터 가시상태 리턴
    public int getVisibleFooter() {
        return mainFooter.getVisibility();
    }

    private void updateView() {
        Log.e("Update view", "1");
        // Returns before any view is touched when the text views are not bound yet.
        if(myYellText == null || maxYellText == null){
            return;
        }
        myYellText.setText("" +loveInfoManager.updateAndGetYell());
        maxYellText.setText("" + loveInfoManager.getLoveMaxValue());
        try {
            // Dialog等展開時にフラグメントのインスタンスが参照可能になるまで
            // 時間がかかる可能性が有るためnullチェックを行う
            if (null == yellShortageDialog) {
                Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("dialog");
                if (fragment instanceof YellShortageDialogFragment) {
                    yellShortageDialog = (YellShortageDialogFragment) fragment;
                }
            }
            if ((null != yellShortageDialog) && (yellShortageDialog.isShowing())) {
                yellShortageDialog.updateDialogViews();
            }
        } catch (NullPointerException e) {
           Logger.t(e);
        }

        yellButtonProgress.setProgress(loveInfoManager.getYellButtonBarValue());
        footerNextLvYell.setText(String.format(activity.getResources().getString(R.string.article_main_footer_next_lv_yell), loveInfoManager.getNextLvupLoves()));
        footerNextLvYellProgress.setProgress(loveInfoManager.getNextLvupBarValue());

        // カウントダウンタイマーとバー
        if (loveInfoManager.getPossessionLoves() < loveInfoManager.getLoveMaxValue() && (loveInfoManager.getPossessionLoves() + passYell)< loveInfoManager.getLoveMaxValue()){
            countDownTime.setText(nf.format(loveInfoManager.getCountDownSeconds()/60)+":"+nf.format(loveInfoManager.getCountDownSeconds()%60));
            footerCountDownTimeProgress.setProgress(loveInfoManager.getPossessionLovesBarValue());
        } else {
            countDownTime.setText("--:--");
            footerCountDownTimeProgress.setProgress(0);
            // The timer is cancelled only when the stored possession itself reaches the maximum;
            // pending yells alone only blank the display.
            if (loveInfoManager.getPossessionLoves() >= loveInfoManager.getLoveMaxValue()){
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
            }
        }
    }

    /**
     * '나의 러브폿' 텍스트 뷰 업데이트 이벤트 리스너
     */
    @Subscribe
    public void updateView(YellRollbackEvent event) {
        // 「나의 러브포트」ロールバック
        if (event.getRollbackState() == YellRollbackEvent.RollbackState.FOOTER_ARTICLE_DETAIL) {
            updateView();
        }
    }

    // 러브 버튼 롱클릭 리스너 아티클 디테일
    boolean onYellButtonLongClick(View v) {
        Logger.d("FooterArticle", "onLongClick");
        // All Yell times
        if (isAllYell) {
            // During an all-yell, long presses are consumed and ignored.
            return true;
        }
        // isLongPressed must be set before startDoYellTimer, because startLovedEmitter emits only
        // when it is true.
        isLongPressed = true;
        enableYellButton = true;
        // 連続Yellタイマー開始
        startDoYellTimer();
        return true;
    }

    // 러브 버튼 터치 리스너 아티클 디테일
    boolean onYellButtonTouch(View arg0, MotionEvent event) {
        // Every touch is consumed without action while an all-yell runs.
        if (isAllYell) {
            return true;
        }

        int action = event.getAction();
        switch (action) {
        case MotionEvent.ACTION_DOWN:
            Logger.d("FooterArticle", "action down");
            // putLoveタイマーを停止
            if (doPutLoveTimer != null) {
                // A new press cancels the delayed send of an earlier tap, so quick taps add up.
                // Two taps within 800 ms leave passYell at 2, which is sent in one request after
                // the last release.
                doPutLoveTimer.cancel();
                doPutLoveTimer = null;
            }

            // Yellボタンクリックできないときはイベントを消費する
            if (!enableYellButton) {
                return true;
            }

            // Shortage case: nothing pending, no possession, and further levels remain. The button
            // stays disabled until YellShortageCloseEvent turns it back on.
            if (passYell <= 0
                    && loveInfoManager.getPossessionLoves() <= 0
                    && loveInfoManager.getNextLvupLoves() > 0) {
                enableYellButton = false;
                showYellShortageDialog();
                return true;
            }
            break;

        case MotionEvent.ACTION_UP:
            Logger.d("FooterArticle", "action up");

            // 連続Yellタイマーを停止
            if (doYellTimer != null) {
                doYellTimer.cancel();
                doYellTimer = null;
            }

            if (enableYellButton) {
                // 「本日のYell数が上限に達しました。」ダイアログ表示中は処理しない
                if (yellShortageDialog != null && yellShortageDialog.isShowing()) {
                    break;
                }

                // A held press is sent at once. With no possession, or nextLvupLoves at 0,
                // whatever is already pending is sent without adding a yell. Otherwise one yell is
                // spent and the send is delayed by 800 ms.
                if (isLongPressed) {
                    // 連続Yell時の処理
                    doPutLoveHandler.sendEmptyMessage(0);
                } else if (loveInfoManager.getPossessionLoves() <= 0
                        || loveInfoManager.getNextLvupLoves() <= 0) {
                    // Yell数が0、又はnextLvupLoveが0の場合は単発Yellを実行しない
                    doPutLoveHandler.sendEmptyMessage(0);
                } else {
                    //単発Yellの場合
                    isSingleYell = true;
                    doYell();
                    doPutLoveTimer = new Timer();
                    // The TimerTask runs on a background thread, so it posts to doPutLoveHandler,
                    // which delivers to the looper of the thread that created this controller; the
                    // check skips the send if a send has already disabled the button.
                    doPutLoveTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // 少し遅らせてputLoveを実行する
                            if (enableYellButton) {
                                doPutLoveHandler.sendEmptyMessage(0);
                            }
                        }
                    }, 800);
                }
            }
            break;
        }
        // Returning false leaves the event unconsumed, so the button's own touch handling,
        // including long-press detection, still runs.
        return false;
    }

    /**
     * フッタータッチリスナー
     */
    boolean onTouchFooterMain(View v, MotionEvent event) {

        // Only ACTION_UP toggles the all-yell row; returning false leaves the event to the view.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            switchAllYellButton();
        }
        return false;
    }

    /**
     * フッタータッチリスナー
     */
    boolean onTouchFooterBall(View v, MotionEvent event) {

        // Same toggle as onTouchFooterMain, for the ball image.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            switchAllYellButton();
        }
        return false;
    }

    // All Yell button setting
    private void switchAllYellButton() {
        // Showing sets the row to VISIBLE and plays the up animation on the main footer. Hiding
        // plays the down animation first and sets the row to GONE 200 ms later, on the thread that
        // called this method.
        Animation mUpAnimation = AnimationUtils.loadAnimation(activity, R.anim.up_in_detail_footer);
        Animation mDownAnimation = AnimationUtils.loadAnimation(activity, R.anim.down_out_detail_footer);

        // ALLYellボタンがGONE状態の場合
        if (footerAllBtnLayout.getVisibility() == View.GONE) {
            // ALLYellボタンを表示
            footerAllBtnLayout.setVisibility(View.VISIBLE);
            // アニメーション開始
            mainFooter.startAnimation(mUpAnimation);
        } else {
            // そうでない場合
            mainFooter.startAnimation(mDownAnimation);

            // Daemon timer that cancels itself after its one run; the view change is posted
            // through hideHandler because TimerTask runs off the UI thread.
            final Timer timerHide = new Timer(true);
            final Handler hideHandler = new Handler();
            // アニメーション時間後にALLYellボタンを非表示にする
            timerHide.schedule(new TimerTask() {
                @Override
                public void run() {
                    timerHide.cancel();
                    hideHandler.post(new Runnable() {
                        public void run() {
                            // ALLYellボタンをGONE状態にする
                            footerAllBtnLayout.setVisibility(View.GONE);
                            // アニメーションをクリアする
                            mainFooter.clearAnimation();
                        }
                    });
                }
            }, 200);
        }
    }

    /**
     * 押下直後の状態はユーザーが触れない状態とし、処理の完了(Emitterの完了)を判断する
     * @return true : Yell処理中, false : 処理していない
     */
    public boolean checkDuringYell() {
        // True when any yell flag is active: an all-yell, a pending all-yell click, a held press
        // or its 3-second effect, a disabled yell button, or a single tap awaiting its send.
        return isAllYell || !enableAllYellButton
                || isLongPressed || !enableYellButton || isSingleYell ? true : false;
    }

    /**
     * All Yell button onClickListener
     */
    void onAllYellButtonClick(View v) {
        // Yell処理中は何もしない
        if (checkDuringYell()) {
            return;
        }

        // Clearing this flag makes checkDuringYell true, which blocks repeat clicks until
        // AllYellConfirmCloseEvent or YellShortageCloseEvent restores it.
        enableAllYellButton = false;
        // 所持Yell数が0の場合、Yellダイアログを表示
        if (loveInfoManager.getPossessionLoves() == 0) {
            showYellShortageDialog();
            return;
        }

        // 確認ダイアログフラグを判断
        if (new AppPreferences(activity).getPrefConfirmAllYellFlg()) {
            // 確認ダイアログを表示
            AlertDialogFragment dialog = new AlertDialogFragment();
            dialog.setMessage(activity.getString(R.string.article_main_footer_all_yell_confirm));
            dialog.setPositiveString(activity.getString(R.string.article_main_footer_all_yell_positive));
            dialog.setPositiveEvent(new StartAllYellEvent());
            dialog.setNegativeString(activity.getString(R.string.article_main_footer_all_yell_negative));
            dialog.setNeutralString(activity.getString(R.string.article_main_footer_all_yell_neutral));
            dialog.setNeutralEvent(new HideAlertDialogEvent());
            dialog.setDismissEvent(new AllYellConfirmCloseEvent());
            dialog.show(activity.getSupportFragmentManager(), "dialog");
        } else {
            // Yell処理を開始
            isAllYell = true;
            enableAllYellButton = true;
            startAllYell();
        }
    }

    @Subscribe
    public void onAllYellConfirmCloseEvent(AllYellConfirmCloseEvent allYellConfirmCloseEvent) {
        // Returns early unless the host activity's active fragment is an
        // ArticleDetailleTopFragment, so this footer does not react when that fragment is not in
        // front.
        if (!checkActiveFragment()) {
            return;
        }
        if (isAllYell) {
            // Yell処理を開始
            startAllYell();
        }
        enableAllYellButton = true;
    }

    @Subscribe
    public void onStartAllYell(StartAllYellEvent event) {
        if (!checkActiveFragment()) {
            return;
        }
        isAllYell = true;
    }

    @Subscribe
    public void onHideAlertDialog(HideAlertDialogEvent event) {
        // Neutral choice: the confirm prompt is not shown on later all-yell clicks; the dialog's
        // dismiss event then still decides whether the send starts.
        new AppPreferences(activity).setPrefConfirmAllYellFlg(false);
    }

    /**
     * 現在表示しているのがArticleDetailleTopFragmentかどうか判断
     * @return true:表示している false:表示していない
     */
    private boolean checkActiveFragment() {
        // Only TimelineActivity and AdvertiseActivity are checked; any other host activity returns
        // false.
        if ((activity instanceof TimelineActivity)) {
            // TimelineActivityが開いている場合
            TimelineActivity timelineActivity = (TimelineActivity) activity;
            Fragment f = timelineActivity.getFragmentController().getActiveFragment();
            if (f != null && f instanceof ArticleDetailleTopFragment) {
                // TimelineActivityでArticleDetailFragmentを開いている場合
                return true;
            }
        } else if (activity instanceof AdvertiseActivity) {
            // ArticleDetailFragmentたちを内包しているActivityがAdvertiseActivityの場合
            AdvertiseActivity advertiseActivity = (AdvertiseActivity) activity;
            Fragment f = advertiseActivity.getFragmentController().getActiveFragment();
            if ((f != null) && (f instanceof ArticleDetailleTopFragment)) {
                // AdvertiseActivityでArticleDetailFragmentを開いている場合
                return true;
            }
        }

        return false;
    }

    private void startAllYell() {
        // Yell数が次のLvへのYellより多い場合はMAX(次のLvへのLoveの数)
        if (loveInfoManager.getPossessionLoves() >= loveInfoManager.getNextLvupLoves()) {
            passYell = loveInfoManager.getNextLvupLoves();
        } else {
            passYell = loveInfoManager.getPossessionLoves();
        }
        // Disabling the button is what lets doPutLove pass its second guard.
        enableYellButton = false;

        loveInfoManager.usePossessionLoves(passYell);
        // Every yell in one all-yell gets the same current time, one list entry per yell.
        for (int i=0; i< passYell; i++) {
            // YMDHMS形式の現在時刻をリストに追加
            yellDateList.add(new YMDHMSDateTime(timeManager.getCurrentTime()));
        }
        // 一括Yellエフェクト用のTimer開始
        startDoAllYellTimer();
        // putLoveを実行
        doPutLove();
    }

    // カウントダウンタイマー開始
    private void startCountDown() {
        // Replaces any running countdown, then ticks at once and every 1000 ms; each tick calls
        // updateView on the handler's thread.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        countDownTimer = new Timer();
        countDownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (countDownHandler != null) {
                    countDownHandler.sendEmptyMessage(0);
                }
            }
        }, 0, 1000);
    }

    private Handler countDownHandler = new Handler() {
        public void handleMessage(Message msg) {
            updateView();
        }
    };

    // 連続Yell時間を計るタイマー開始
    private void startDoYellTimer() {
        // Posts START, starts the held-press particles, and then adds one yell every 150 ms.
        // Holding for 1.5 s gives about 11 ticks, counting the one at time 0, while possession
        // lasts.
        if (doYellTimer != null) {
            doYellTimer.cancel();
            doYellTimer = null;
        }
        bus.post(new YellStateEvent(YellStateEvent.YellState.START));
        startLovedEmitter();
        doYellTimer = new Timer();
        doYellTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (doYellHandler != null) {
                    doYellHandler.sendEmptyMessage(0);
                }
            }
        }, 0, 150);
    }

    // 一括Yellエフェクト時間を計るタイマー開始
    private void startDoAllYellTimer() {
        // Timerがあれば停止
        if (doAllYellTimer != null) {
            doAllYellTimer.cancel();
            doAllYellTimer = null;
        }
        bus.post(new YellStateEvent(YellStateEvent.YellState.START));
        isLongPressed = true;
        startAllYellLovedEmitter();
        doAllYellTimer = new Timer();
        final Handler allYellHandler = new Handler();
        doAllYellTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // After 3000 ms, stops any held-press emitters and clears isLongPressed on the
                // handler's thread; the one-shot all-yell particles are not kept in fields and are
                // not affected.
                allYellHandler.post(new Runnable() {
                    public void run() {
                        stopLovedEmitter();
                        isLongPressed = false;
                    }
                });
            }
        }, 3000);
    }

    // My Yell数を減らし、送信するYellとして保持する
    private void doYell() {
        // START is posted on every call, including repeat ticks.
        bus.post(new YellStateEvent(YellStateEvent.YellState.START));
        int myYell = loveInfoManager.updateAndGetYell();
        int nextLvUpLove = loveInfoManager.getNextLvupLoves();

        // usePossessionLoves(1) is called only when both counts are positive, and the yell is
        // counted only when that call returns a non-negative value. Each counted yell adds one
        // timestamp and refreshes the labels.
        if (myYell > 0 && nextLvUpLove > 0 && loveInfoManager.usePossessionLoves(1) >=0) {
            passYell++;
            yellDateList.add(new YMDHMSDateTime(timeManager.getCurrentTime()));
            updateView();
        } else {
            // When the yell cannot be counted, the repeat timer is cancelled but left in the
            // field, and the particles stop; the release still triggers the send.
            if (doYellTimer != null) {
                doYellTimer.cancel();
            }
            stopLovedEmitter();
        }
    }

    private Handler doYellHandler = new Handler() {
        public void handleMessage(Message msg) {
            doYell();
        }
    };

    // Yell cheer effect
    private void startLovedEmitter() {
        // Draws only during a held press. Birthday images replace the normal ones when
        // isBirthdayOfIdolMember is true. Each of the three systems allows 40 particles living
        // 1800 ms and emits 8 per second from yellBtn for YELL_EMITING_TIME.
        if (isLongPressed) {
            if (isBirthdayOfIdolMember()) {
                // Load Long
                lovedEmitterPurple = new ParticleSystem(activity, 40, R.drawable.art_birthdayyell_star, 1800);
                lovedEmitterGreen  = new ParticleSystem(activity, 40, R.drawable.art_birthdayyell_starline, 1800);
                lovedEmitterPink   = new ParticleSystem(activity, 40, R.drawable.art_birthdayyell_heart, 1800);
            } else {
                // Load Long
                lovedEmitterPurple = new ParticleSystem(activity, 40, R.drawable.art_yell_purple, 1800);
                lovedEmitterGreen  = new ParticleSystem(activity, 40, R.drawable.art_yell_green, 1800);
                lovedEmitterPink   = new ParticleSystem(activity, 40, R.drawable.art_yell_pink, 1800);
            }
            lovedEmitterPurple.setScaleRange(0.3f, 0.7f);
            // Launch angles 235 to 305 degrees, with acceleration at 270 degrees; with screen y
            // growing downward, 270 points up.
            lovedEmitterPurple.setSpeedModuleAndAngleRange(0.3f, 0.5f, 235, 305);
            lovedEmitterPurple.setAcceleration(0.0002f, 270);
            lovedEmitterPurple.setFadeOut(400, new AccelerateInterpolator());
            lovedEmitterPurple.emit(yellBtn, 8, YELL_EMITING_TIME);

            lovedEmitterGreen.setScaleRange(0.3f, 0.7f);
            lovedEmitterGreen.setSpeedModuleAndAngleRange(0.3f, 0.5f, 235, 305);
            lovedEmitterGreen.setAcceleration(0.0002f, 270);
            lovedEmitterGreen.setFadeOut(400, new AccelerateInterpolator());
            lovedEmitterGreen.emit(yellBtn, 8, YELL_EMITING_TIME);

            lovedEmitterPink.setScaleRange(0.3f, 0.7f);
            lovedEmitterPink.setSpeedModuleAndAngleRange(0.3f, 0.5f, 235, 305);
            lovedEmitterPink.setAcceleration(0.0002f, 270);
            lovedEmitterPink.setFadeOut(400, new AccelerateInterpolator());
            lovedEmitterPink.emit(yellBtn, 8, YELL_EMITING_TIME);
        }
    }

    // All Yell cheer effect
    private void startAllYellLovedEmitter() {
        // One burst of 50 particles per colour over the activity content view; the systems are
        // local variables and are not kept.
        if (isLongPressed) {
            // 全画面のじゃまにならなさそうなViewを取得
            ViewGroup contentView = (ViewGroup) activity.findViewById(android.R.id.content);
            ParticleSystem purpleEmitter;
            ParticleSystem greenEmitter;
            ParticleSystem pinkEmitter;
            if (isBirthdayOfIdolMember()) {
                // Load Long
                purpleEmitter = new ParticleSystem(activity, 40, R.drawable.art_birthdayyell_star, 1200);
                greenEmitter  = new ParticleSystem(activity, 40, R.drawable.art_birthdayyell_starline, 1200);
                pinkEmitter   = new ParticleSystem(activity, 40, R.drawable.art_birthdayyell_heart, 1200);
            } else {
                // Load Long
                purpleEmitter = new ParticleSystem(activity, 40, R.drawable.art_yell_purple, 1200);
                greenEmitter  = new ParticleSystem(activity, 40, R.drawable.art_yell_green, 1200);
                pinkEmitter   = new ParticleSystem(activity, 40, R.drawable.art_yell_pink, 1200);
            }
            purpleEmitter.setScaleRange(0.1f,0.3f);
            purpleEmitter.setSpeedRange(0.2f, 0.5f);
            purpleEmitter.setFadeOut(500, new AccelerateInterpolator());

            greenEmitter.setScaleRange(0.1f,0.3f);
            greenEmitter.setSpeedRange(0.2f, 0.5f);
            greenEmitter.setFadeOut(500, new AccelerateInterpolator());

            pinkEmitter.setScaleRange(0.05f, 0.3f);
            pinkEmitter.setSpeedRange(0.2f, 0.5f);
            pinkEmitter.setFadeOut(500, new AccelerateInterpolator());

            purpleEmitter.oneShot(contentView, 50);
            greenEmitter.oneShot(contentView, 50);
            pinkEmitter.oneShot(contentView, 50);

        }
    }

    // すべてのYellエミッタを停止する
    private void stopLovedEmitter() {
        // Stops emission on each held-press system and drops its reference, so a later call finds
        // nothing to stop.
        if(lovedEmitterPurple != null){
            lovedEmitterPurple.stopEmitting();
            lovedEmitterPurple = null;
        }
        if(lovedEmitterGreen != null){
            lovedEmitterGreen.stopEmitting();
            lovedEmitterGreen = null;
        }
        if(lovedEmitterPink != null){
            lovedEmitterPink.stopEmitting();
            lovedEmitterPink = null;
        }
    }

    private void doPutLove() {
        // 送信するYellが0の場合、すでに実行済み
        final int backupPassYell = passYell;
        // Nothing pending means the previous send already ran, so input is re-enabled with no
        // request.
        if (backupPassYell <= 0) {
            enableYellButton = true;
            return;
        }
        // Yell処理中でない場合は送信しない
        if (enableYellButton) {
            return;
        }
        final GetAppInfoResult result = appInfoStore.fetch();
        PutLoveRequest request = new PutLoveRequest();
        request.setKey("YOUR_API_KEY");
        request.setAppId(result.getAppId());
        request.setMemberId(result.getMemberInfo().getMemberId());
        request.setContributionId(this.contributionId);
        request.setContMemberId(this.contMemberId);
        // Three pending yells become "t1,t2,t3", each the toString of a YMDHMSDateTime.
        StringBuilder loveDates = new StringBuilder();
        for(YMDHMSDateTime date: yellDateList){
            if(loveDates.length() > 0) {loveDates.append(",");}
            loveDates.append(date.toString());
        }
        request.setLoveDatetime(loveDates.toString());
        request.setbDate(new YMDDateTime(DateTime.now()));
        progressManager.show();
        timelineApis.putLove(request)
        .takeUntil(subscriptionController.untilPause())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnTerminate(new Action0() {
            // Runs on success, on error, and when takeUntil completes the stream at pause, so
            // pending yells are always cleared once the request ends.
            @Override public void call() {
                passYell = 0;
                yellDateList.clear();
                progressManager.hide();
            }
        })
        .subscribe(new Action1<PutLoveResult>() {
            @Override
            public void call(PutLoveResult loveResult) {
                // 一括Yellの場合はGAイベントを送信
                if(isAllYell){
                    IdolApplication.sendGAEvent(context, context.getString(R.string.ga_ca_yellbutton), context.getString(R.string.ga_ac_Click_send_all), String.valueOf(contMemberId), 0);
                }
                // Previous per-article count, so the animation shows what the server accepted; if
                // myLoveCount goes from 4 to 7, the overlay shows 3.
                int beforeLoveCount = myLoveCount;
                loveInfoManager.updateLoveInfo(loveResult.getLoveInfo());
                timeManager.updateServerTime(loveResult.getCreateDatetime().getDateTime());
                updateLoveCount(loveResult.getArticleInfo().getLoveCount(), loveResult.getMyLoveCount());
                updateView();
                // A level-up during an all-yell is held until the animation ends; a single or held
                // send shows the dialog at once.
                if (loveResult.getLevelupFlg() == 1) {
                    // レベルアップした
                    if (isAllYell) {
                        backupPutLoveResult = loveResult;
                        showLovedAnimation(backupPassYell);
                    } else {
                        showLevelUpDialogFragment(loveResult);
                    }
                } else if (loveInfoManager.getPossessionLoves() == 0) {
                    // 所持LOVEが0だった
                    if (isAllYell) {
                        showLovedAnimation(backupPassYell);
                    } else {
                        showYellShortageDialog();
                    }
                } else {
                    // 実際に送信できた数を表示
                    showLovedAnimation(loveResult.getMyLoveCount() - beforeLoveCount);
                }
                // The countdown was cancelled at the maximum; spending loves makes it needed
                // again.
                if (countDownTimer == null) {
                    startCountDown();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable e) {
                // LevelUpError and YellShortageError carry a PutLoveResult, which is applied just
                // as on success.
                if ((e instanceof com.galratix.idol.api.error.LevelUpError)) {
                     LevelUpError levelupError = (LevelUpError) e;
                    PutLoveResult putLoveResult = levelupError.getPutLoveResult();
                    loveInfoManager.updateLoveInfo(putLoveResult.getLoveInfo());
                    timeManager.updateServerTime(putLoveResult.getCreateDatetime().getDateTime());
                    updateLoveCount(putLoveResult.getArticleInfo().getLoveCount(), putLoveResult.getMyLoveCount());
                    updateView();
                    // レベルアップした
                    if (isAllYell) {
                        backupPutLoveResult = putLoveResult;
                        showLovedAnimation(backupPassYell);
                    } else {
                        showLevelUpDialogFragment(putLoveResult);
                    }
                } else if ((e instanceof YellShortageError)) {
                    YellShortageError yellShortageError = (YellShortageError) e;
                    PutLoveResult putLoveResult = yellShortageError.getPutLoveResult();
                    loveInfoManager.updateLoveInfo(putLoveResult.getLoveInfo());
                    timeManager.updateServerTime(putLoveResult.getCreateDatetime().getDateTime());
                    updateLoveCount(putLoveResult.getArticleInfo().getLoveCount(), putLoveResult.getMyLoveCount());
                    updateView();
                    // Level-up takes priority over the shortage; the shortage dialog or animation
                    // runs only when the returned possession is 0.
                    if (putLoveResult.getLevelupFlg() == 1) {
                        if (isAllYell) {
                            backupPutLoveResult = putLoveResult;
                            // レベルアップした->Yellアニメーションを再生させる
                            showLovedAnimation(backupPassYell);
                        } else {
                            showLevelUpDialogFragment(putLoveResult); //レベルアップした
                        }
                    } else if (putLoveResult.getLoveInfo().getPossessionLoves() == 0) {
                        // Yell終了
                        if (isAllYell) {
                            showLovedAnimation(backupPassYell);
                        } else {
                            showYellShortageDialog();
                        }
                    }
                } else {
                    // Any other error is passed to the common handler, and usePossessionLoves is
                    // called with the negated pending count. A failed send of 5 yells calls
                    // usePossessionLoves(-5), and isAllYell is cleared.
                    commonErrorHandler.handle(e);
                    loveInfoManager.usePossessionLoves(-1*backupPassYell);
                    isAllYell = false;
                }
                if (countDownTimer == null) {
                    startCountDown();
                }
                // Every error branch ends here, so input is re-enabled and FINISH is posted even
                // when a dialog was shown.
                enableYellButton = true;
                bus.post(new YellStateEvent(YellStateEvent.YellState.FINISH));
            }
        });
    }

    // コントリビューションごとのMY LOVE数、ALL LOVE数を更新
    private void updateLoveCount(int allLoveCount, int myLoveCount) {
        // Posts the new totals with contributionId so the pager can update the matching page.
        this.myLoveCount = myLoveCount;
        bus.post(new ArticleDetailPagerInfoUpdateEvent(this.contributionId, allLoveCount, this.myLoveCount));
    }

    private Handler doPutLoveHandler = new Handler() {
        public void handleMessage(Message msg) {
            // Clears the press flags, stops the particles and disables the button before
            // doPutLove, whose guard requires the button to be disabled.
            enableYellButton = false;
            isLongPressed    = false;
            isSingleYell     = false;
            stopLovedEmitter();
            doPutLove();
        }
    };

    // レベルアップ画面の表示
    private void showLevelUpDialogFragment(PutLoveResult loveResult) {
        // ダイアログ表示
        IdolApplication myApplication = (IdolApplication)context.getApplicationContext();
        // The dialog is skipped while the application reports itself as in the background, and a
        // stack trace is logged instead.
        boolean isBackground = myApplication.isBackground();
        if (isBackground) {
            Logger.e("FooterArticleDetailController", "For background, can not display the dialog.");
            Logger.e("FooterArticleDetailController", ExceptionUtils.getStackTrace(new Throwable()));
        } else {
            LevelUpDialogFragment dialog = new LevelUpDialogFragment();
            dialog.setUserLevel(loveResult.getLoveInfo().getLevel());
            dialog.setMaxLove(loveResult.getLoveInfo().getLoveMaxValue());
            dialog.show(activity.getSupportFragmentManager(), "dialog");
        }

        // Runs whether or not the dialog was shown, so the button is re-enabled and FINISH is
        // posted in both cases.
        enableYellButton = true;
        bus.post(new YellStateEvent(YellStateEvent.YellState.FINISH));
    }

    // Yellが足りない画面表示
    private void showYellShortageDialog() {
        IdolApplication myApplication = (IdolApplication) context
                .getApplicationContext();
        // In the background the dialog is skipped and only logged; enableYellButton is not changed
        // here, so it stays disabled until something else restores it.
        boolean isBackground = myApplication.isBackground();
        if (isBackground) {
            Logger.e("FooterArticleDetailController",
                    "For background, can not display the dialog.");
            Logger.e("FooterArticleDetailController",
                    ExceptionUtils.getStackTrace(new Throwable()));
        } else {
            // ダイアログ表示

            YellShortageDialogFragment dialog = new YellShortageDialogFragment();
            dialog.setContMemberId(contMemberId);

            // ダイアログのフラグメントをクラス変数に代入
            yellShortageDialog = dialog;

            dialog.show(activity.getSupportFragmentManager(), "dialog");

        }

        bus.post(new YellStateEvent(YellStateEvent.YellState.FINISH));
    }

    /**
     *
     * @param addedLove 表示するYell数
     */
    private void showLovedAnimation(int addedLove) {

        // Activityのcontentビューを取得
        final ViewGroup mainLayout = (ViewGroup)activity.findViewById(android.R.id.content);
        RelativeLayout mLovedLayout;
        // Inflated with a null parent; the overlay is then added to mainLayout.
        mLovedLayout = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.view_loved_heart, null);
        int yellImage = isBirthdayOfIdolMember() ? R.drawable.art_birthdayyell_end : R.drawable.art_love_end;
        ((ImageView) mLovedLayout.findViewById(R.id.image_yell_end)).setImageResource(yellImage);
        ((TextView) mLovedLayout.findViewById(R.id.passed_yell_text)).setText(String.valueOf(addedLove));
        mainLayout.addView(mLovedLayout);
        final View loved = mLovedLayout;
        // アニメーション読み出し
        Animation anim = AnimationUtils.loadAnimation(activity, R.anim.loved_animation);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // エフェクト表示用のViewを削除
                loved.clearAnimation();
                mainLayout.removeView(loved);
                enableYellButton = true;
                bus.post(new YellStateEvent(YellStateEvent.YellState.FINISH));
                // After an all-yell, a level-up dialog follows if a result was saved, otherwise
                // the shortage dialog; both all-yell fields are reset so the next send starts
                // fresh.
                if (isAllYell) {
                    if (backupPutLoveResult != null) {
                        showLevelUpDialogFragment(backupPutLoveResult);
                    } else {
                        showYellShortageDialog();
                    }
                    isAllYell = false;
                    backupPutLoveResult = null;
                }
            }
        });

        loved.startAnimation(anim);
    }

    // アイテム交換が完了したイベント受信
    @Subscribe
    public void onExchangeDiaCompleteEvent(ExchangeDiaCompleteEvent event) {
        // Refreshes the counts after an item exchange completes.
        updateView();
    }

    // Yell数不足ダイアログの更新
    @Subscribe
    public void onYellShortageUpdateViewEvent(YellShortageUpdateViewEvent event) {
        updateView();
    }

    // Yell数不足ダイアログ終了
    @Subscribe
    public void onYellShortageCloseEvent(YellShortageCloseEvent event) {
        // Closing the shortage dialog re-enables both buttons and drops the dialog reference.
        enableYellButton = true;
        enableAllYellButton = true;
        yellShortageDialog = null;
    }

    // /////////////// コントリビューションデータをイベント経由で受け取る ////////////////
    @Subscribe
    public void onArticleDetailFinishEvent(ArticleDetailFinishEvent event) {
        // Supplies the ids that doPutLove and the shortage dialog use, and the baseline for the
        // animation's count difference; yells sent before this event arrives use whatever ids are
        // held.
        this.contributionId = event.getContributionId();
        this.contMemberId   = event.getContMemberId();
        this.myLoveCount    = event.getMyLoveCount();

        updateView();
    }

    // footer 背景画像のHeight取得
    public int getBackgroundImageHeight() {

        // 表示画像のViewに使用されているRatioを計算する
        float footerImageHeight = activity
                .getResources()
                .getDimension(R.dimen.article_main_footer_default_height);
        // Scales the footer image's default height by screen width over default width, keeping its
        // aspect ratio. A height of 60 and width of 360 on a 1080-pixel-wide screen give 60 * 1080
        // / 360 = 180.
        float footerImageWidth = activity.getResources().getDimension(
                R.dimen.article_main_footer_default_width);

        // 画面のサイズを取得
        WindowManager wm = (WindowManager) activity
                .getSystemService(Context.WINDOW_SERVICE);
        Display disp = wm.getDefaultDisplay();
        Point size = new Point();
        disp.getSize(size);

        return (int)(footerImageHeight * size.x / footerImageWidth);
    }

    // Timeline TextChangedEvent
    void onTimelinePostTextChanged(CharSequence s) {
        // The changed text argument is not used; updateSendButton reads editText's length
        // directly.
        updateSendButton();
    }

    // post button setEnabled
    private void updateSendButton() {
        // Send is enabled only for non-empty input.
        if (editText.length() > 0) {
            sendBtn.setEnabled(true);
        } else {
            sendBtn.setEnabled(false);
        }
    }

    /**
     * ホームボタン押下処理 Yell中に処理を中断する場合に、処理を中断させる
     */
    public void onPressHomeKey() {
        // A yell counts as interrupted only if one was in progress; otherwise longClickYellCancel
        // does nothing.
        if (checkDuringYell()) {
            isInterrupted = true;
        }
        longClickYellCancel();
    }

    private void longClickYellCancel() {
        // Stops the repeat and delayed-send timers and drops pending yells without sending them.
        // The local possession count is left as is; onResume's rollbackInterruptedYell posts the
        // rollback event.
        if (isInterrupted) {
            // 連続Yellタイマーを停止させる
            if (doYellTimer != null) {
                doYellTimer.cancel();
                doYellTimer = null;
            }
            // putLove実行前のTimerを停止させる
            if (doPutLoveTimer != null) {
                doPutLoveTimer.cancel();
                doPutLoveTimer = null;
            }
            // 送信待ちのYell情報をクリアする
            passYell = 0;
            yellDateList.clear();
            // Emitterを停止させる
            stopLovedEmitter();
        }
    }

    private void rollbackInterruptedYell() {
        // Runs from onResume; it clears pending data again and, 100 ms later, posts an
        // ARTICLE_DETAIL_PAGE rollback, which this footer's own rollback subscriber ignores.
        if (isInterrupted) {
            // Yellの回数等の情報データを消す
            passYell = 0;
            yellDateList.clear();
            isInterrupted = false;
            // 少し遅らせてロールバックイベントを送信
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    bus.post(new YellRollbackEvent(YellRollbackEvent.RollbackState.ARTICLE_DETAIL_PAGE));
                }
            }, 100);
        }
    }

    /**
     * 記事詳細を左右にスクロールする時のイベントメソッド
     * @param event ArticleDetailPageScrollEvent
     */
    @Subscribe
    public void onPageScrolledArticleDetail(ArticleDetailPageScrollEvent event) {
        // Keeps the article now shown so that the particles and overlay can pick birthday images.
        currentArticleInfo = event.getArticleInfo();
    }

    /**
     * 表示対象がアイドルの誕生日であるかチェック
     * @return 表示対象がアイドルで誕生日フラグがYESの場合true、それ以外はfalse
     */
    private boolean isBirthdayOfIdolMember() {
        // False until a page-scroll event has supplied an article, so the normal images are used
        // until then.
        return currentArticleInfo != null && MemberType.IDOL == currentArticleInfo.getMemberType()
                && BirthdayFlag.YES == currentArticleInfo.getMemberBirthdayFlg();
    }

}
