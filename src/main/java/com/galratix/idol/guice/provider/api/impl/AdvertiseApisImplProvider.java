/*
 * Supplies AdvertiseApis to Guice by building an AdvertiseApisImpl from the injected API
 * environment, network job queue and OkHttp client. Each get() call constructs a new instance, so
 * the fields must be injected before get() runs.
 */
package com.galratix.idol.guice.provider.api.impl;

import com.galratix.idol.api.apis.AdvertiseApis;
import com.galratix.idol.api.apis.impl.AdvertiseApisImpl;
import com.google.inject.Inject;
import com.google.inject.Provider;
import com.squareup.okhttp.OkHttpClient;

import jp.co.belsatro.commons.api.IApiEnvironment;
import jp.co.belsatro.commons.jobqueue.NetworkJobQueue;

public class AdvertiseApisImplProvider implements Provider<AdvertiseApis> {

    @Inject
    private IApiEnvironment env;
    @Inject
    private NetworkJobQueue jobQueue;
    @Inject
    private OkHttpClient client;

    @Override
    public AdvertiseApis get() {
        return new AdvertiseApisImpl(env, jobQueue, client);
    }
}
