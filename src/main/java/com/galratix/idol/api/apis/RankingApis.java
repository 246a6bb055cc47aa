/*
 * Declares the event ranking and event fan ranking reads as RxJava Observables, each with its own
 * request and result class.
 */
package com.galratix.idol.api.apis;

import com.galratix.idol.api.request.ranking.GetEventFanRankingRequest;
import com.galratix.idol.api.request.ranking.GetEventRankingRequest;
import com.galratix.idol.api.result.ranking.GetEventFanRankingResult;
import com.galratix.idol.api.result.ranking.GetEventRankingResult;

import rx.Observable;

public interface RankingApis {
    public abstract Observable<GetEventRankingResult> getEventRanking(GetEventRankingRequest request);
    public abstract Observable<GetEventFanRankingResult> getEventFanRanking(GetEventFanRankingRequest request);
}
