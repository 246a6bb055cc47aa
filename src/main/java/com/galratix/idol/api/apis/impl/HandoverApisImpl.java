/*
 * Exposes the two handover endpoints as Rx observables, each built by pairing the base environment
 * with the request in a new handler and queuing it through toObservable.
 */
package com.galratix.idol.api.apis.impl;

import com.galratix.idol.api.apis.HandoverApis;
import com.galratix.idol.api.request.handover.ExecHandingOverRequest;
import com.galratix.idol.api.request.handover.RegistHandingOverRequest;
import com.galratix.idol.api.result.handover.ExecHandingOverResult;
import com.galratix.idol.api.result.handover.RegistHandingOverResult;
import com.galratix.idol.handler.handover.ExecHandingOverHandler;
import com.galratix.idol.handler.handover.RegistHandingOverHandler;
import com.squareup.okhttp.OkHttpClient;

import jp.co.belsatro.commons.api.IApiEnvironment;
import jp.co.belsatro.utils.jobqueue.JobQueue;

import rx.Observable;

public class HandoverApisImpl extends AbstractApisImpl implements HandoverApis {
    public HandoverApisImpl(IApiEnvironment env, JobQueue queue, OkHttpClient client) {
        super(env, queue, client);
    }

    @Override
    public Observable<RegistHandingOverResult> registHandingOver(RegistHandingOverRequest param) {
        // Registration and execution are queued as separate jobs; nothing in this class makes the
        // execution wait for the registration, so a caller that needs that order has to chain on
        // the returned observable.
        RegistHandingOverHandler h = new RegistHandingOverHandler(getEnv(), param);
        return toObservable(h);
    }

    @Override
    public Observable<ExecHandingOverResult> execHandingOver(ExecHandingOverRequest param) {
        ExecHandingOverHandler h = new ExecHandingOverHandler(getEnv(), param);
        return toObservable(h);
    }
}
