/*
 * Exposes the user operations (user page, favorite marking and fan club list) as RxJava
 * Observables, in the same way as TimelineApisImpl: each method wraps a newly built handler, made
 * from getEnv() and the request, with the inherited toObservable.
 */
package com.galratix.idol.api.apis.impl;

import com.galratix.idol.api.apis.UserApis;
import com.galratix.idol.api.request.user.GetFanClubListRequest;
import com.galratix.idol.api.request.user.GetUserPageRequest;
import com.galratix.idol.api.request.user.PutFavoriteRequest;
import com.galratix.idol.api.result.user.GetFanClubListResult;
import com.galratix.idol.api.result.user.GetUserPageResult;
import com.galratix.idol.api.result.user.PutFavoriteResult;
import com.galratix.idol.handler.user.GetFanClubListHandler;
import com.galratix.idol.handler.user.GetUserPageHandler;
import com.galratix.idol.handler.user.PutFavoriteHandler;
import com.squareup.okhttp.OkHttpClient;

import jp.co.belsatro.commons.api.IApiEnvironment;
import jp.co.belsatro.utils.jobqueue.JobQueue;

import rx.Observable;

public class UserApisImpl extends AbstractApisImpl implements UserApis {

	/**
	 * Keeps no fields; env, queue and client are handed to AbstractApisImpl unchanged.
	 */
	public UserApisImpl(IApiEnvironment env, JobQueue queue, OkHttpClient client) {
		super(env, queue, client);
	}

	@Override
	public Observable<GetUserPageResult> getUserPage(GetUserPageRequest req) {
		return toObservable(new GetUserPageHandler(getEnv(), req));
	}

	@Override
	public Observable<PutFavoriteResult> putFavorite(PutFavoriteRequest req) {
		// The request goes to PutFavoriteHandler untouched; this method does no checks of its own.
		return toObservable(new PutFavoriteHandler(getEnv(), req));
	}

	@Override
	public Observable<GetFanClubListResult> getFanClubList(GetFanClubListRequest req) {
		return toObservable(new GetFanClubListHandler(getEnv(), req));
	}

}
