/*
 * Declares the advertisement operations as RxJava Observables. Each method takes one request type
 * and returns an Observable of its matching result type, covering advert lists and details, reward
 * detail, video info, the reward incentive dia put and log writing.
 */
package com.galratix.idol.api.apis;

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

import rx.Observable;

/**
 * Interface methods are implicitly public and abstract, so those modifiers change nothing. An
 * implementation must supply all six methods.
 */
public interface AdvertiseApis {
    public abstract Observable<GetAdvertiseListResult> getAdvertiseList(GetAdvertiseListRequest request);
    public abstract Observable<GetAdvertiseDetailResult> getAdvertiseDetail(GetAdvertiseDetailRequest request);
    public abstract Observable<GetRewardDetailResult> getRewardDetail(GetRewardDetailRequest request);
    public abstract Observable<GetVideoInfoResult> getVideoInfo(GetVideoInfoRequest request);
    /**
     * The return type is Observable, so a caller reads both the result and any failure through its
     * subscription to the returned Observable.
     */
    public abstract Observable<PutRewardIncentiveDiaResult> putRewardIncentiveDia(PutRewardIncentiveDiaRequest request);
    public abstract Observable<WriteLogInfoResult> writeLogInfo(WriteLogInfoRequest request);

}
