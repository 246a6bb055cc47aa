/*
 * Supplies CommonApis to Guice by building a CommonApisImpl from the injected API environment,
 * network job queue and OkHttp client. Each get() call constructs a new instance, so the fields
 * must be injected first.
 */
package com.galratix.idol.guice.provider.api.impl;

import com.galratix.idol.api.apis.CommonApis;
import com.galratix.idol.api.apis.impl.CommonApisImpl;
import com.google.inject.Inject;
import com.google.inject.Provider;
import com.squareup.okhttp.OkHttpClient;

import jp.co.belsatro.commons.api.IApiEnvironment;
import jp.co.belsatro.commons.jobqueue.NetworkJobQueue;

public class CommonApisImplProvider implements Provider<CommonApis> {

    @Inject
    private IApiEnvironment env;
    @Inject
    private NetworkJobQueue jobQueue;
    @Inject
    private OkHttpClient client;

    @Override
    public CommonApis get() {
        return new CommonApisImpl(env, jobQueue, client);
    }
}
