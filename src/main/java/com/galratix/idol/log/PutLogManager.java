/*
 * Sends purchase-flow progress logs to the server through CommonApis, each tagged with one of the
 * process codes declared below. A caller first sets the transaction id, either built from the
 * stored member id and the current time or passed in directly. getLogRequest then copies that id,
 * together with the app id, device id, member id, platform and a timestamp, into a new
 * PutLogRequest. The putLogRequest overloads add the purchase id, code and text and start the
 * call, which ends when the subscription controller signals pause. Both the result and any error
 * are received and dropped.
 */
package com.galratix.idol.log;

import android.app.Activity;

import com.galratix.idol.api.apis.CommonApis;
import com.galratix.idol.api.request.common.PutLogRequest;
import com.galratix.idol.api.result.common.GetAppInfoResult;
import com.galratix.idol.api.result.common.GetPutLogResult;
import com.galratix.idol.api.type.PlatformInfo;
import com.galratix.idol.api.type.YMDDateTime;
import com.galratix.idol.store.AppInfoStore;
import com.galratix.idol.subscription.SubscriptionController;
import com.galratix.idol.util.AppEnvironmentUtil;
import com.google.inject.Inject;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class PutLogManager {

    // 成功: ボタンクリック
    public static final String SUCCESS_BTN_CLICK = "S100";
    // 成功: オーソリ完了
    public static final String SUCCESS_STORE_PURCHASE = "S200";
    // 成功: コンシューム
    public static final String SUCCESS_STORE_CONSUME = "S400";
    // 成功: リトライ時コンシューム
    public static final String SUCCESS_STORE_CONSUME_RETRY = "RE400";
    // 成功: 付与
    public static final String SUCCESS_GRANT_POINT = "S300";
    // 成功: リトライ時付与
    public static final String SUCCESS_GRANT_POINT_RETRY = "RE300";
    // 失敗: オーソリエラー
    public static final String ERROR_STORE_PURCHASE = "E200";
    // 失敗: 付与エラー
    public static final String ERROR_GRANT_POINT = "E300";
    // 失敗: コンシュームエラー
    public static final String ERROR_STORE_CONSUME = "E400";

    /**
     * Supplies the pause signal that ends a log call still in progress.
     */
    @Inject
    SubscriptionController mSubscriptionController;
    @Inject
    CommonApis mCommonApis;
    @Inject
    AppInfoStore mAppInfoStore;
    @Inject
    Activity mActivity;
    /**
     * Null until a setTransactionId overload runs, and getLogRequest copies whatever is held at
     * that moment, so it must be set before logging for requests to carry it.
     */
    private String mTransactionId;

    public void setTransactionId() {
        GetAppInfoResult getAppInfoResult = mAppInfoStore.fetch();
        // With no stored app info or member info, the previous id is kept unchanged.
        if (getAppInfoResult != null && getAppInfoResult.getMemberInfo() != null) {
            String memberId = String.valueOf(getAppInfoResult.getMemberInfo().getMemberId());
            DateTime dateTime = new DateTime();
            // Example: member 42 gives "42_" followed by fourteen digits; the resolution is one
            // second, so two calls for the same member within one second give the same id.
            String dateStr = dateTime.toString(DateTimeFormat.forPattern("yyyyMMddHHmmss"));
            mTransactionId = memberId + "_" + dateStr;
        }
    }

    public void setTransactionId(String transactionId) {

        mTransactionId = transactionId;

    }

    public String getTransactionId() {
        return mTransactionId;
    }

    /**
     * 進捗は処理コードのみ
     *
     * @param processCode
     */
    public void putLogRequest(final String processCode) {
        putLogRequest(null, processCode, null);
    }

    /**
     * 進捗は処理コード+テキスト
     *
     * @param processCode
     * @param text
     */
    public void putLogRequest(final String processCode, String text) {
        putLogRequest(null, processCode, text);
    }


    /**
     * Builds a new request on every call, so no field carries over between calls; purchaseId and
     * text are null when a shorter overload is used.
     */
    public void putLogRequest(final String purchaseId, final String processCode, String text) {
        PutLogRequest request = getLogRequest();
        request.setPurchaseId(purchaseId);
        request.setProcessCode(processCode);
        request.setText(text);

        // takeUntil drops the response if the pause signal comes first, and any result is observed
        // on the main thread.
        mCommonApis.getPutLog(request)
                .takeUntil(mSubscriptionController.untilPause())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetPutLogResult>() {
                    @Override
                    public void call(GetPutLogResult getPutLogResult) {
                    }
                }, new Action1<Throwable>() {
                    // Errors from the call are consumed here and do not propagate to the caller.
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }


    /**
     * Expects the store to hold app info with member info, since both are dereferenced without a
     * check.
     */
    public PutLogRequest getLogRequest() {
        GetAppInfoResult getAppInfoResult = mAppInfoStore.fetch();
        PutLogRequest request = new PutLogRequest();
        request.setKey("YOUR_PUT_LOG_KEY");
        request.setAppId(getAppInfoResult.getAppId());
        request.setDeviceId(AppEnvironmentUtil.getDeviceId(mActivity));
        request.setMemberId(getAppInfoResult.getMemberInfo().getMemberId());
        // Null here if neither setTransactionId overload has run yet.
        request.setTransactionId(mTransactionId);
        request.setPlatformInfo(PlatformInfo.ANDROID);
        // The date is stamped when the request is built, not when it is sent.
        request.setbDate(new YMDDateTime(org.joda.time.DateTime.now()));

        return request;
    }


}
