/*
 * Exposes the member account endpoints as Rx observables. Each method creates a new handler from
 * the environment the base class holds and the caller's request, then returns toObservable's
 * result. As a result, the request is put on the shared job queue as soon as the method is called.
 * The methods share no state with each other apart from the environment, queue and client given to
 * the constructor.
 */
package com.galratix.idol.api.apis.impl;

import com.galratix.idol.api.apis.MemberApis;
import com.galratix.idol.api.request.member.AssentMemberAgreementRequest;
import com.galratix.idol.api.request.member.ChangePasswordRequest;
import com.galratix.idol.api.request.member.DmmMemberCoordinationRequest;
import com.galratix.idol.api.request.member.LoginMemberRequest;
import com.galratix.idol.api.request.member.PutReportMemberRequest;
import com.galratix.idol.api.request.member.RegistMemberRequest;
import com.galratix.idol.api.request.member.UpdateMemberProfileRequest;
import com.galratix.idol.api.request.member.WithdrawMemberRequest;
import com.galratix.idol.api.result.member.AssentMemberAgreementResult;
import com.galratix.idol.api.result.member.ChangePasswordResult;
import com.galratix.idol.api.result.member.DmmMemberCoordinationResult;
import com.galratix.idol.api.result.member.LoginMemberResult;
import com.galratix.idol.api.result.member.PutReportMemberResult;
import com.galratix.idol.api.result.member.RegistMemberResult;
import com.galratix.idol.api.result.member.UpdateMemberProfileResult;
import com.galratix.idol.api.result.member.WithdrawMemberResult;
import com.galratix.idol.handler.member.AssentMemberAgreementHandler;
import com.galratix.idol.handler.member.ChangePasswordHandler;
import com.galratix.idol.handler.member.DmmMemberCoordinationHandler;
import com.galratix.idol.handler.member.LoginMemberHandler;
import com.galratix.idol.handler.member.PutReportMemberHandler;
import com.galratix.idol.handler.member.RegistMemberHandler;
import com.galratix.idol.handler.member.UpdateMemberProfileHandler;
import com.galratix.idol.handler.member.WithdrawMemberHandler;
import com.squareup.okhttp.OkHttpClient;

import jp.co.belsatro.commons.api.IApiEnvironment;
import jp.co.belsatro.utils.jobqueue.JobQueue;

import rx.Observable;

public class MemberApisImpl extends AbstractApisImpl implements MemberApis {
    /**
     * All three arguments go straight to the base class; this class keeps no fields of its own.
     */
    public MemberApisImpl(IApiEnvironment env, JobQueue queue, OkHttpClient client) {
        super(env, queue, client);
    }

    @Override
    public Observable<RegistMemberResult> registMember(RegistMemberRequest param) {
        // A fresh handler per call means two calls queue two independent jobs, even when the
        // requests are equal.
        RegistMemberHandler h = new RegistMemberHandler(getEnv(), param);
        return toObservable(h);
}

    @Override
    public Observable<LoginMemberResult> loginMember(LoginMemberRequest param) {
        // The return type compiles only because the handler is an AbstractApiHandler of
        // LoginMemberResult; toObservable infers its type parameter from the handler.
        LoginMemberHandler h = new LoginMemberHandler(getEnv(), param);
        return toObservable(h);
}

    @Override
    public Observable<UpdateMemberProfileResult> updateMemberProfile(UpdateMemberProfileRequest param) {
        UpdateMemberProfileHandler h = new UpdateMemberProfileHandler(getEnv(), param);
        return toObservable(h);
    }

    @Override
    public Observable<AssentMemberAgreementResult> assentMemberAgreement(AssentMemberAgreementRequest param) {
        AssentMemberAgreementHandler h = new AssentMemberAgreementHandler(getEnv(), param);
        return toObservable(h);
}

    @Override
    public Observable<WithdrawMemberResult> withdrawMember(WithdrawMemberRequest param) {
        // Like every method here, this queues the request while the method runs; subscribing to
        // the returned observable only reports the outcome and is not what starts the job.
        WithdrawMemberHandler h = new WithdrawMemberHandler(getEnv(), param);
        return toObservable(h);
}

    @Override
    public Observable<ChangePasswordResult> changePassword(ChangePasswordRequest param) {
        ChangePasswordHandler h = new ChangePasswordHandler(getEnv(), param);
        return toObservable(h);
}

    @Override
    public Observable<PutReportMemberResult> putReportMember(PutReportMemberRequest param) {
        PutReportMemberHandler h = new PutReportMemberHandler(getEnv(), param);
        return toObservable(h);
    }

    @Override
    public Observable<DmmMemberCoordinationResult> dmmMemberCoordination(DmmMemberCoordinationRequest param) {
        // Like the others, this method does no checks of its own on the request; whatever param
        // holds, including null, goes unchanged to the handler constructor.
        DmmMemberCoordinationHandler h = new DmmMemberCoordinationHandler(getEnv(), param);
        return toObservable(h);
}
}
