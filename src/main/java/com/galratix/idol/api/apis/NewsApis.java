/*
 * Declares the news list and news detail reads as RxJava Observables, each with its own request
 * and result class.
 */
package com.galratix.idol.api.apis;

import com.galratix.idol.api.request.news.GetNewsDetailRequest;
import com.galratix.idol.api.request.news.GetNewsListRequest;
import com.galratix.idol.api.result.news.GetNewsDetailResult;
import com.galratix.idol.api.result.news.GetNewsListResult;

import rx.Observable;

public interface NewsApis {
    public abstract Observable<GetNewsListResult> getNewsList(GetNewsListRequest request);
    public abstract Observable<GetNewsDetailResult> getNewsDetail(GetNewsDetailRequest request);
}
