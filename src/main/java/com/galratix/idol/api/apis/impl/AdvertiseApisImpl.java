/*
 * Exposes the advertise-related endpoints as Rx observables, each backed by its own request
 * handler. Every method follows one path: it builds a handler from the environment held by the
 * base class and the caller's request, then passes it to toObservable. toObservable wraps the
 * handler with the shared HTTP client into a job, adds that job to the shared queue and returns
 * the job's published stream. This class keeps no state beyond what the base class stores at
 * construction.
 */
package com.galratix.idol.api.apis.impl;

import com.galratix.idol.api.apis.AdvertiseApis;
import com.galratix.idol.api.request.advertise.GetAdvertiseDetailRequest;
import com.galratix.idol.api.request.advertise.GetAdvertiseListRequest;
import com.galratix.idol.api.request.advertise.GetRewardDetailRequest;
import com.galratix.idol.api.request.advertise.GetVideoInfoRequest;
import com.galratix.idol.api.request.advertise.PutRewardIncentiveDiaRequest;
import com.galratix.idol.api.request.advertise.WriteLogInfoRequest;
import com.galratix.idol.api.result.advertise.GetAdvertiseDetailResult;
import com.galratix.idol.api.result.advertise.GetAdvertiseListResult;
import com.galratix.idol.api.result.advertise.GetRewardDetailResult;
import com.galratix.idol.api.result.advertise.GetVideoInfoResult;
import com.galratix.idol.api.result.advertise.PutRewardIncentiveDiaResult;
import com.galratix.idol.api.result.advertise.WriteLogInfoResult;
import com.galratix.idol.handler.advertise.GetAdvertiseDetailHandler;
import com.galratix.idol.handler.advertise.GetAdvertiseListHandler;
import com.galratix.idol.handler.advertise.GetRewardDetailHandler;
import com.galratix.idol.handler.advertise.GetVideoInfoHandler;
import com.galratix.idol.handler.advertise.PutRewardIncentiveDiaHandler;
import com.galratix.idol.handler.advertise.WriteLogInfoHandler;
import com.squareup.okhttp.OkHttpClient;

import jp.co.belsatro.commons.api.IApiEnvironment;
import jp.co.belsatro.utils.jobqueue.JobQueue;

import rx.Observable;

public class AdvertiseApisImpl extends AbstractApisImpl implements AdvertiseApis {
    /**
     * The environment, queue and client are stored by the base class and shared by every call made
     * through this instance.
     */
    public AdvertiseApisImpl(IApiEnvironment env, JobQueue queue, OkHttpClient client) {
        super(env, queue, client);
    }

    @Override
    public Observable<GetAdvertiseListResult> getAdvertiseList(GetAdvertiseListRequest param) {
        // A new handler is built on each call, so calling twice, even with an equal request,
        // queues two separate jobs.
        GetAdvertiseListHandler h = new GetAdvertiseListHandler(getEnv(), param);
        return toObservable(h);
    }

    @Override
    public Observable<GetAdvertiseDetailResult> getAdvertiseDetail(GetAdvertiseDetailRequest param) {
        GetAdvertiseDetailHandler h = new GetAdvertiseDetailHandler(getEnv(), param);
        return toObservable(h);
    }

    @Override
    public Observable<GetRewardDetailResult> getRewardDetail(GetRewardDetailRequest param) {
        GetRewardDetailHandler h = new GetRewardDetailHandler(getEnv(), param);
        return toObservable(h);
    }

    @Override
    public Observable<PutRewardIncentiveDiaResult> putRewardIncentiveDia(PutRewardIncentiveDiaRequest param) {
        // As with the other methods here, the job is added to the queue before this method
        // returns, not when someone subscribes, so dropping the returned observable does not take
        // the job back off the queue.
        PutRewardIncentiveDiaHandler h = new PutRewardIncentiveDiaHandler(getEnv(), param);
        return toObservable(h);
    }

    @Override
    public Observable<GetVideoInfoResult> getVideoInfo(GetVideoInfoRequest param) {
        GetVideoInfoHandler h = new GetVideoInfoHandler(getEnv(), param);
        return toObservable(h);
    }

    @Override
    public Observable<WriteLogInfoResult> writeLogInfo(WriteLogInfoRequest param) {
        WriteLogInfoHandler h = new WriteLogInfoHandler(getEnv(), param);
        return toObservable(h);
    }
}
