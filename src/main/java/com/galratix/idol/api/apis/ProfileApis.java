/*
 * Declares the one profile read as an RxJava Observable.
 */
package com.galratix.idol.api.apis;

import com.galratix.idol.api.request.profile.GetProfileRequest;
import com.galratix.idol.api.result.profile.GetProfileResult;

import rx.Observable;

public interface ProfileApis {
    public abstract Observable<GetProfileResult> getProfile(GetProfileRequest request);
}
