/*
 * Drives the report screen. The user picks whether a post or a comment is reported, picks a reason
 * from the list held in the app info store or types a comment number, and sends the report to the
 * timeline API. Binding sets up the shared header with cancel and report texts, defaults the type
 * to ARTICLE and builds the reason buttons. The view fields are filled by
 * ReportController_ViewBinding, which also routes the comment text watcher and the header clicks
 * here. The report type, the checked reason and the contribution id set by the caller are read
 * together when report is pressed, and success is announced on the bus.
 */
package com.galratix.idol.controller;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Point;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.galratix.idol.R;
import com.galratix.idol.api.apis.TimelineApis;
import com.galratix.idol.api.entity.MemberInfo;
import com.galratix.idol.api.entity.ReportReasonInfo;
import com.galratix.idol.api.request.timeline.PutReportRequest;
import com.galratix.idol.api.result.common.GetAppInfoResult;
import com.galratix.idol.api.result.timeline.PutReportResult;
import com.galratix.idol.api.type.ReportType;
import com.galratix.idol.api.type.YMDDateTime;
import com.galratix.idol.controller.Header.HeaderController;
import com.galratix.idol.error.handler.ApiCommonErrorHandler;
import com.galratix.idol.event.CancelEvent;
import com.galratix.idol.event.ReportCompleteEvent;
import com.galratix.idol.progress.ProgressManager;
import com.galratix.idol.store.AppInfoStore;
import com.galratix.idol.subscription.SubscriptionController;
import com.galratix.idol.yell.LoveInfoManager;
import com.galratix.idol.yell.TimeManager;
import com.google.inject.Inject;
import com.squareup.otto.Bus;

import org.joda.time.DateTime;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

/**
 * 通報画面に機能を提供する Controller クラス。
 * Controller とは、 bind() メソッドで {@link View}をバインドし、 unbind() でバインドを解除することで、 対応する {@link View}とのライフサイクルをともにするものです。
 */
public class ReportController extends AbstractController {

    /**
     * This and the view fields below are filled and cleared by ReportController_ViewBinding, so
     * they are null outside the bound period.
     */
    TextView headerReport;
    RadioGroup typeGroup;
    LinearLayout reasonArea;
    RadioButton typeArticleButton;
    RadioButton typeCommentButton;
    RadioGroup reasonGroup;
    View commentNumArea;
    EditText reportComment;

    @Inject
    HeaderController header;

    @Inject
    Bus bus;

    @Inject
    FragmentActivity activity;

    @Inject
    TimelineApis timelineApis;

    @Inject
    private AppInfoStore appInfoStore;

    @Inject
    private TimeManager timeManager;

    @Inject
    private LoveInfoManager loveInfoManager;

    @Inject
    private SubscriptionController subscriptionController;

    @Inject
    private ApiCommonErrorHandler commonErrorHandler;

    @Inject
    private ProgressManager progressManager;

    /**
     * The current target type, kept in step by typeGroup's listener; it decides which optional
     * fields doPutReport sends.
     */
    private ReportType reportType;

    private int reportReasonId;
    /**
     * The target post id supplied through setContributionId; it is sent with every report and
     * stays 0 if never set.
     */
    private int contributionId;

    @Override
    protected void onPostBindingView() {
        header.bind(activity.getWindow().getDecorView());
        header.setTitle(activity.getString(R.string.report_header_title));
        header.setTextRightText(activity.getString(R.string.report_header_report));
        header.setTextRightVisibility(View.VISIBLE);
        header.setTextRightEnabled(true);
        header.setTextLeftText(activity.getString(R.string.report_header_cancel));
        header.setTextLeftVisibility(View.VISIBLE);
        header.setTextLeftEnabled(true);

        //デフォルトの通報種別指定
        reportType = ReportType.ARTICLE;

        // init() attaches listeners and fills reasonGroup, so it must run while the views are
        // bound.
        init();
    }

    @Override
    protected void onPreUnbindingView() {

    }

    public void onPause() {
        progressManager.hide();
        subscriptionController.pause();
    }

    private void init(){

        //通報タイプボタンイベント設定
        typeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                if (checkedId == typeArticleButton.getId()) {
                    //記事通報
                    reasonArea.setVisibility(View.VISIBLE);
                    commentNumArea.setVisibility(View.GONE);
                    reportType = ReportType.ARTICLE;
                    header.setTextRightEnabled(true);  //通報種別が「記事」の場合には「通報する」ボタンを活性化する
                } else if (checkedId == typeCommentButton.getId()) {
                    //コメント通報
                    reasonArea.setVisibility(View.GONE);
                    commentNumArea.setVisibility(View.VISIBLE);
                    reportType = ReportType.COMMENT;
                    if(reportComment.getText().toString().isEmpty()){
                        header.setTextRightEnabled(false);  //コメント通報でコメント番号が未入力の場合、「通報する」ボタンを無効にする
                    }
                }
            }
        });

        //通報理由の一覧を設定
        ReportReasonInfo[] reportReasonList = appInfoStore.fetch().getReportReasonList();
        for (int i = 0; i < reportReasonList.length; i++) {
            ReportReasonInfo reportReasonInfo = reportReasonList[i];
            RadioButton radioButtonReportReason = (RadioButton)activity.getLayoutInflater().inflate(R.layout.row_report_radio, null);
            radioButtonReportReason.setText(getAddSpaceReportReasonName(reportReasonInfo.getDataTitle()));
            radioButtonReportReason.setTag(reportReasonInfo);
            reasonGroup.addView(radioButtonReportReason);
            View reportReasonDivider = activity.getLayoutInflater().inflate(R.layout.row_report_divider,null);
            reasonGroup.addView(reportReasonDivider, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2));
            // Checking the first button gives onReportClick a selection even if the user never
            // touches the list. With an empty list nothing is added or checked.
            if (i == 0) {
                //初期状態は第一項目がデフォルトチェック設定
                reasonGroup.check(radioButtonReportReason.getId());
            }
        }
    }

    /**
     * Must be called before the report button is used, otherwise contribution id 0 is sent.
     */
    public void setContributionId(int contributionId) {
        this.contributionId = contributionId;
    }

    void onCancelClick() {
        bus.post(new CancelEvent());
    }

    /**
     * The checked reason is found by id through the activity, and its tag's data value is parsed
     * as an int, so a non-numeric value throws NumberFormatException. The reason is also read for
     * COMMENT reports, where doPutReport ignores it.
     */
    void onReportClick() {
        //選択された通報理由を取得
        int seletedId = reasonGroup.getCheckedRadioButtonId(); //選択された通報理由IDを取得
        RadioButton selectedReportReason = (RadioButton)activity.findViewById(seletedId);
        ReportReasonInfo reportReasonInfo = (ReportReasonInfo)selectedReportReason.getTag();
        //報告API呼び出し
        doPutReport(reportType, Integer.parseInt(reportReasonInfo.getDataValue()), contributionId);
    }

    /**
     * Called from the comment field's TextWatcher on every text change.
     */
    void onCommentChanged(){
        //コメント入力欄に値が入力されたかでボタン表示の活性状態を変更する。
        String comment = reportComment.getText().toString();
        if(reportType == ReportType.COMMENT && comment.isEmpty()){
            //通報対象がコメント(ReportType.COMMENT)で未入力の場合、ボタンを非活性に変更する。
            header.setTextRightEnabled(false);
        }else{
            //通報対象が記事(ReportType.ARTICLE)または、コメントでコメント入力済の場合、ボタンを活性に変更する。
            header.setTextRightEnabled(true);
        }
    }

    /**
     * The member id comes from the stored member info. reportReasonId is added only for ARTICLE,
     * and the comment number, read from the text field as entered, only for COMMENT; the
     * contribution id goes with both.
     */
    private void doPutReport(ReportType putReportType, int putReportReasonId, int putContributionId) {

        //報告
        PutReportRequest request = new PutReportRequest();

        //Key
        request.setKey("YOUR_API_KEY");

        //AppId,MemberId
        if(appInfoStore.fetch() != null) {
            GetAppInfoResult getAppInfoResult = appInfoStore.fetch();
            if(getAppInfoResult.getAppId() != null && !getAppInfoResult.getAppId().isEmpty()) {
                request.setAppId(getAppInfoResult.getAppId());
            }
            MemberInfo memberInfo = getAppInfoResult.getMemberInfo();
            request.setMemberId(memberInfo.getMemberId());
        }
        request.setReportType(putReportType);

        if (putReportType == ReportType.ARTICLE) {
            request.setReportReasonId(putReportReasonId);
        }
        request.setContributionId(putContributionId);

        if(putReportType == ReportType.COMMENT) {
            request.setCommentNo(reportComment.getText().toString());
        }
        DateTime dateTime = DateTime.now();
        request.setbDate(new YMDDateTime(dateTime));

        // The call is cut off by the pause signal, handled on the main thread, and the progress
        // indicator is hidden when it ends.
        progressManager.show();
        timelineApis.putReport(request).takeUntil(subscriptionController.untilPause())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(new Action0() {
                    @Override
                    public void call() {
                        progressManager.hide();
                    }
                }).subscribe(new Action1<PutReportResult>() {
            @Override
            public void call(PutReportResult result) {
                //Yellと時間の更新
                loveInfoManager.updateLoveInfo(result.getLoveInfo());
                timeManager.updateServerTime(result.getCreateDatetime().getDateTime());

                // Posted only after love info and server time have been updated from the response.
                bus.post(new ReportCompleteEvent());

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Errors go to the shared handler, and no report event is posted.
                commonErrorHandler.handle(throwable);
            }
        });
    }

    /**
     * Pads a reason title with trailing spaces so its text reaches about the screen width minus
     * one regular margin. The title and a single space are each measured with a 14-unit Paint and
     * scaled by display density. The space count is the leftover width divided by one space's
     * width, truncated. For example, on a 1080-pixel screen with a 32-pixel margin and a title
     * measuring 280, 768 remain; if a space measures 12, 64 spaces are added. A title already
     * wider gives a count of zero or less and is returned unchanged.
     */
    private String getAddSpaceReportReasonName(String inputName){
        String outputName = inputName;

        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

        Paint p = new Paint();
        int f = (int)14f;
        p.setTextSize(f);
        float nameWidthF = p.measureText(outputName) * dm.density;


        // 半角スペースの計算
        p.reset();
        f = (int)14f;
        p.setTextSize(f);
        String spaceStr = " ";
        float diff = p.measureText(spaceStr) * dm.density;

        WindowManager windowManager = (WindowManager)activity.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();

        Point size = new Point();
        int fixSize;
        int rightMarginFix = (int)activity.getResources().getDimension(R.dimen.common_text_margin_regular);

        display.getSize(size);
        fixSize = (int)(((float)size.x - rightMarginFix - nameWidthF ) / diff);

        for(int i =0; i < fixSize; i++){
            outputName = outputName + spaceStr;
        }
        return outputName;

    }

}
