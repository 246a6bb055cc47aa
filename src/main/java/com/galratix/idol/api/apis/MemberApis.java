/*
 * Declares the member account operations as RxJava Observables. Each method pairs a request class
 * from api.request.member with the same-named result class from api.result.member.
 */
package com.galratix.idol.api.apis;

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

import rx.Observable;

/**
 * Because of that pairing, a new operation needs a request class under api.request.member and a
 * result class under api.result.member. An implementation must provide all eight methods.
 */
public interface MemberApis {
    public abstract Observable<RegistMemberResult> registMember(RegistMemberRequest request);
    public abstract Observable<LoginMemberResult> loginMember(LoginMemberRequest request);
    public abstract Observable<UpdateMemberProfileResult> updateMemberProfile(UpdateMemberProfileRequest request);
    public abstract Observable<ChangePasswordResult> changePassword(ChangePasswordRequest request);
    public abstract Observable<WithdrawMemberResult> withdrawMember(WithdrawMemberRequest request);
    /**
     * Distinct from putReport in TimelineApis, which takes the timeline PutReportRequest.
     */
    public abstract Observable<PutReportMemberResult> putReportMember(PutReportMemberRequest request);
    public abstract Observable<AssentMemberAgreementResult> assentMemberAgreement(AssentMemberAgreementRequest request);
    public abstract Observable<DmmMemberCoordinationResult> dmmMemberCoordination(DmmMemberCoordinationRequest request);
}
