package com.galratix.idol.api.apis.impl;

import com.squareup.okhttp.OkHttpClient;

import jp.co.belsatro.commons.api.AbstractApiHandler;
import jp.co.belsatro.commons.api.IApiEnvironment;
import jp.co.belsatro.utils.http.observable.HttpObservable;
import jp.co.belsatro.utils.job.ObservableJob;
import jp.co.belsatro.utils.jobqueue.JobQueue;

import rx.Observable;

/**
 * Holds the environment, job queue and HTTP client that every API group shares.
 */
public abstract class AbstractApisImpl {
    private IApiEnvironment env;
    private JobQueue queue;
    private OkHttpClient client;

    protected AbstractApisImpl(IApiEnvironment env, JobQueue queue, OkHttpClient client) {
        this.env = env;
        this.queue = queue;
        this.client = client;
    }

    protected IApiEnvironment getEnv() {
        return env;
    }

    protected <T> Observable<T> toObservable(AbstractApiHandler<T> api) {
        ObservableJob<T> job = new ObservableJob<>(Observable.create(new HttpObservable<T>(client, api)));
        // The job is queued here, when the method is called, and may answer before anyone
        // subscribes; the job replays its result to later subscribers.
        queue.add(job);
        return job.publish();
    }
}
