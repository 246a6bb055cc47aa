/*
 * Exposes the news list and detail endpoints as Rx observables; each call builds a handler from
 * the base environment and the request and queues it through toObservable.
 */
package com.galratix.idol.api.apis.impl;

import com.galratix.idol.api.apis.NewsApis;
import com.galratix.idol.api.request.news.GetNewsDetailRequest;
import com.galratix.idol.api.request.news.GetNewsListRequest;
import com.galratix.idol.api.result.news.GetNewsDetailResult;
import com.galratix.idol.api.result.news.GetNewsListResult;
import com.galratix.idol.handler.news.GetNewsDetailHandler;
import com.galratix.idol.handler.news.GetNewsListHandler;
import com.squareup.okhttp.OkHttpClient;

import jp.co.belsatro.commons.api.IApiEnvironment;
import jp.co.belsatro.utils.jobqueue.JobQueue;

import rx.Observable;

public class NewsApisImpl extends AbstractApisImpl implements NewsApis {
    public NewsApisImpl(IApiEnvironment env, JobQueue queue, OkHttpClient client) {
        super(env, queue, client);
    }

    @Override
    public Observable<GetNewsListResult> getNewsList(GetNewsListRequest param) {
        // Fetching a list and fetching a detail are independent jobs; to use a list entry for a
        // detail request, the caller chains on this observable.
        GetNewsListHandler h = new GetNewsListHandler(getEnv(), param);
        return toObservable(h);
}

    @Override
    public Observable<GetNewsDetailResult> getNewsDetail(GetNewsDetailRequest param) {
        GetNewsDetailHandler h = new GetNewsDetailHandler(getEnv(), param);
        return toObservable(h);
}
}
