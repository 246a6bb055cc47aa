/*
 * Declares the two handover operations as RxJava Observables: one registers a handover and one
 * executes it, and each has its own request and result class.
 */
package com.galratix.idol.api.apis;

import com.galratix.idol.api.request.handover.ExecHandingOverRequest;
import com.galratix.idol.api.request.handover.RegistHandingOverRequest;
import com.galratix.idol.api.result.handover.ExecHandingOverResult;
import com.galratix.idol.api.result.handover.RegistHandingOverResult;

import rx.Observable;

public interface HandoverApis {
    public abstract Observable<RegistHandingOverResult> registHandingOver(RegistHandingOverRequest request);
    public abstract Observable<ExecHandingOverResult> execHandingOver(ExecHandingOverRequest request);
}
