/*
 * Supplies MypageApis to Guice by building a MyPageApisImpl from the injected API environment,
 * network job queue and OkHttp client. Each get() call constructs a new instance, so the fields
 * must be injected first.
 */
package com.galratix.idol.guice.provider.api.impl;

import com.galratix.idol.api.apis.MypageApis;
import com.galratix.idol.api.apis.impl.MyPageApisImpl;
import com.google.inject.Inject;
import com.google.inject.Provider;
import com.squareup.okhttp.OkHttpClient;

import jp.co.belsatro.commons.api.IApiEnvironment;
import jp.co.belsatro.commons.jobqueue.NetworkJobQueue;

public class MypageApisImplProvider implements Provider<MypageApis> {

    @Inject
    private IApiEnvironment env;
    @Inject
    private NetworkJobQueue jobQueue;
    @Inject
    private OkHttpClient client;

    @Override
    public MypageApis get() {
        return new MyPageApisImpl(env, jobQueue, client);
    }
}
