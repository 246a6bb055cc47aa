/*
 * Exposes the profile endpoint as an Rx observable: a handler built from the base environment and
 * the request is queued through toObservable when getProfile is called.
 */
package com.galratix.idol.api.apis.impl;

import com.galratix.idol.api.apis.ProfileApis;
import com.galratix.idol.api.request.profile.GetProfileRequest;
import com.galratix.idol.api.result.profile.GetProfileResult;
import com.galratix.idol.handler.profile.GetProfileHandler;
import com.squareup.okhttp.OkHttpClient;

import jp.co.belsatro.commons.api.IApiEnvironment;
import jp.co.belsatro.utils.jobqueue.JobQueue;

import rx.Observable;

public class ProfileApisImpl extends AbstractApisImpl implements ProfileApis {
    public ProfileApisImpl(IApiEnvironment env, JobQueue queue, OkHttpClient client) {
        super(env, queue, client);
    }

    @Override
    public Observable<GetProfileResult> getProfile(GetProfileRequest param) {
        // The result type follows from the handler's type parameter through toObservable.
        GetProfileHandler h = new GetProfileHandler(getEnv(), param);
        return toObservable(h);
    }
}
