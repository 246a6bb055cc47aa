/*
 * Exposes the common endpoints as Rx observables. Each method pairs the environment held by the
 * base class with the caller's request in a fresh handler and hands it to toObservable.
 * toObservable adds the job to the shared queue during the call and returns the published result
 * stream. The methods share nothing with each other except the environment, queue and client given
 * to the constructor.
 */
package com.galratix.idol.api.apis.impl;

import com.galratix.idol.api.apis.CommonApis;
import com.galratix.idol.api.request.common.GetAppInfoRequest;
import com.galratix.idol.api.request.common.GetIdolGroupListRequest;
import com.galratix.idol.api.request.common.GetPointRateListRequest;
import com.galratix.idol.api.request.common.GetPurchaseDiaLimitRequest;
import com.galratix.idol.api.request.common.PutLogRequest;
import com.galratix.idol.api.result.common.GetAppInfoResult;
import com.galratix.idol.api.result.common.GetIdolGroupListResult;
import com.galratix.idol.api.result.common.GetPointRateListResult;
import com.galratix.idol.api.result.common.GetPurchaseDiaLimitResult;
import com.galratix.idol.api.result.common.GetPutLogResult;
import com.galratix.idol.handler.common.GetAppInfoHandler;
import com.galratix.idol.handler.common.GetIdolGroupListHandler;
import com.galratix.idol.handler.common.GetPointRateListHandler;
import com.galratix.idol.handler.common.GetPurchaseDiaLimitHandler;
import com.galratix.idol.handler.common.GetPutLogHandler;
import com.squareup.okhttp.OkHttpClient;

import jp.co.belsatro.commons.api.IApiEnvironment;
import jp.co.belsatro.utils.jobqueue.JobQueue;

import rx.Observable;

public class CommonApisImpl extends AbstractApisImpl implements CommonApis {
    public CommonApisImpl(IApiEnvironment env, JobQueue queue, OkHttpClient client) {
        super(env, queue, client);
    }

    @Override
    public Observable<GetAppInfoResult> getAppInfo(GetAppInfoRequest param) {
        // getEnv returns the environment passed to the constructor, so every handler built by this
        // instance sees the same one.
        GetAppInfoHandler h = new GetAppInfoHandler(getEnv(), param);
        return toObservable(h);
}

    @Override
    public Observable<GetIdolGroupListResult> getIdolGroupList(GetIdolGroupListRequest param) {
        GetIdolGroupListHandler h = new GetIdolGroupListHandler(getEnv(), param);
        return toObservable(h);
}

    @Override
    public Observable<GetPointRateListResult> getPointRateList(GetPointRateListRequest param) {
        GetPointRateListHandler h = new GetPointRateListHandler(getEnv(), param);
        return toObservable(h);
}

    @Override
    public Observable<GetPutLogResult> getPutLog(PutLogRequest param) {
        // The request type is PutLogRequest while the handler and result use the GetPutLog names;
        // the CommonApis signature being overridden fixes this pairing.
        GetPutLogHandler h = new GetPutLogHandler(getEnv(), param);
        return toObservable(h);
}

    @Override
    public Observable<GetPurchaseDiaLimitResult> checkPurchaseDiaLimit(GetPurchaseDiaLimitRequest param) {
        // Exposed as checkPurchaseDiaLimit, but built from the GetPurchaseDiaLimit request,
        // handler and result types.
        GetPurchaseDiaLimitHandler h = new GetPurchaseDiaLimitHandler(getEnv(), param);
        return toObservable(h);
}
}
