/*
 * Exposes event ranking and event fan ranking as Rx observables, each backed by a fresh handler
 * queued through toObservable at call time.
 */
package com.galratix.idol.api.apis.impl;

import com.galratix.idol.api.apis.RankingApis;
import com.galratix.idol.api.request.ranking.GetEventFanRankingRequest;
import com.galratix.idol.api.request.ranking.GetEventRankingRequest;
import com.galratix.idol.api.result.ranking.GetEventFanRankingResult;
import com.galratix.idol.api.result.ranking.GetEventRankingResult;
import com.galratix.idol.handler.ranking.GetEventFanRankingHandler;
import com.galratix.idol.handler.ranking.GetEventRankingHandler;
import com.squareup.okhttp.OkHttpClient;

import jp.co.belsatro.commons.api.IApiEnvironment;
import jp.co.belsatro.utils.jobqueue.JobQueue;

import rx.Observable;

public class RankingApisImpl extends AbstractApisImpl implements RankingApis {
    /**
     * Every call made through this instance shares the environment, queue and client held by the
     * base class.
     */
    public RankingApisImpl(IApiEnvironment env, JobQueue queue, OkHttpClient client) {
        super(env, queue, client);
    }

    @Override
    public Observable<GetEventRankingResult> getEventRanking(GetEventRankingRequest param) {
        // Each call returns its own published stream; two rankings requested together become two
        // separately queued jobs, and nothing here orders their results.
        GetEventRankingHandler h = new GetEventRankingHandler(getEnv(), param);
        return toObservable(h);
    }

    @Override
    public Observable<GetEventFanRankingResult> getEventFanRanking(GetEventFanRankingRequest param) {
        GetEventFanRankingHandler h = new GetEventFanRankingHandler(getEnv(), param);
        return toObservable(h);
    }
}
