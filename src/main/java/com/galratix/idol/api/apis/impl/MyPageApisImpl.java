/*
 * Exposes the my-page endpoints as Rx observables, covering both reads and changes. Each method
 * builds a fresh handler from the environment kept by the base class and the caller's request,
 * then returns what toObservable gives back. That wraps the handler with the shared HTTP client in
 * a job, adds the job to the shared queue right away and returns the job's published stream. No
 * state is held here, and no method depends on another having been called first.
 */
package com.galratix.idol.api.apis.impl;

import com.galratix.idol.api.apis.MypageApis;
import com.galratix.idol.api.request.mypage.ContributeArticleRequest;
import com.galratix.idol.api.request.mypage.DeleteArticleRequest;
import com.galratix.idol.api.request.mypage.ExchangeDiaRequest;
import com.galratix.idol.api.request.mypage.GetFanClubListRequest;
import com.galratix.idol.api.request.mypage.GetMessageMovieListRequest;
import com.galratix.idol.api.request.mypage.GetMypageRequest;
import com.galratix.idol.api.request.mypage.PurchaseDiaRequest;
import com.galratix.idol.api.request.mypage.UpdatePushSettingRequest;
import com.galratix.idol.api.result.mypage.ContributeArticleResult;
import com.galratix.idol.api.result.mypage.DeleteArticleResult;
import com.galratix.idol.api.result.mypage.ExchangeDiaResult;
import com.galratix.idol.api.result.mypage.GetFanClubListResult;
import com.galratix.idol.api.result.mypage.GetMessageMovieListResult;
import com.galratix.idol.api.result.mypage.GetMypageResult;
import com.galratix.idol.api.result.mypage.PurchaseDiaResult;
import com.galratix.idol.api.result.mypage.UpdatePushSettingResult;
import com.galratix.idol.handler.mypage.ContributeArticleHandler;
import com.galratix.idol.handler.mypage.DeleteArticleHandler;
import com.galratix.idol.handler.mypage.ExchangeDiaHandler;
import com.galratix.idol.handler.mypage.GetFanClubListHandler;
import com.galratix.idol.handler.mypage.GetMessageMovieListHandler;
import com.galratix.idol.handler.mypage.GetMypageHandler;
import com.galratix.idol.handler.mypage.PurchaseDiaHandler;
import com.galratix.idol.handler.mypage.UpdatePushSettingHandler;
import com.squareup.okhttp.OkHttpClient;

import jp.co.belsatro.commons.api.IApiEnvironment;
import jp.co.belsatro.utils.jobqueue.JobQueue;

import rx.Observable;

public class MyPageApisImpl extends AbstractApisImpl implements MypageApis {
    /**
     * Stores nothing itself; the base class keeps the environment, queue and client for every
     * call.
     */
    public MyPageApisImpl(IApiEnvironment env, JobQueue queue, OkHttpClient client) {
        super(env, queue, client);
    }

    @Override
    public Observable<GetMypageResult> getMypage(GetMypageRequest param) {
        // toObservable takes its type parameter from the handler, which is how this method's
        // GetMypageResult type is tied to GetMypageHandler.
        GetMypageHandler h = new GetMypageHandler(getEnv(), param);
        return toObservable(h);
    }

    @Override
    public Observable<ContributeArticleResult> contributeArticle(ContributeArticleRequest param) {
        ContributeArticleHandler h = new ContributeArticleHandler(getEnv(), param);
        return toObservable(h);
    }

    @Override
    public Observable<PurchaseDiaResult> purchaseDia(PurchaseDiaRequest param) {
        // The purchase request is queued during the call; calling this method again, for example
        // on a retry, creates and queues another job rather than reusing the first.
        PurchaseDiaHandler h = new PurchaseDiaHandler(getEnv(), param);
        return toObservable(h);
    }

    @Override
    public Observable<ExchangeDiaResult> exchangeDia(ExchangeDiaRequest param) {
        ExchangeDiaHandler h = new ExchangeDiaHandler(getEnv(), param);
        return toObservable(h);
    }

    @Override
    public Observable<UpdatePushSettingResult> updatePushSetting(UpdatePushSettingRequest param) {
        UpdatePushSettingHandler h = new UpdatePushSettingHandler(getEnv(), param);
        return toObservable(h);
    }

    @Override
    public Observable<DeleteArticleResult> deleteArticle(DeleteArticleRequest param) {
        // Several subscribers can share the returned observable without queuing the delete again,
        // since only this call adds a job.
        DeleteArticleHandler h = new DeleteArticleHandler(getEnv(), param);
        return toObservable(h);
    }

    @Override
    public Observable<GetMessageMovieListResult> getMessageMovieList(GetMessageMovieListRequest param) {
        GetMessageMovieListHandler h = new GetMessageMovieListHandler(getEnv(), param);
        return toObservable(h);
    }

    @Override
    public Observable<GetFanClubListResult> getFanClubList(GetFanClubListRequest param) {
        // The request is passed through without any check here, so a null param reaches the
        // handler constructor as is.
        GetFanClubListHandler h = new GetFanClubListHandler(getEnv(), param);
        return toObservable(h);
    }
}
