/*
 * Declares the app-wide RxJava operations: point rates, app info, idol group list, the purchase
 * dia limit check and a log put. Each takes one request object and returns an Observable of one
 * result type.
 */
package com.galratix.idol.api.apis;

import com.galratix.idol.api.request.common.GetAppInfoRequest;
import com.galratix.idol.api.request.common.GetIdolGroupListRequest;
import com.galratix.idol.api.request.common.GetPointRateListRequest;
import com.galratix.idol.api.request.common.GetPurchaseDiaLimitRequest;
import com.galratix.idol.api.request.common.PutLogRequest;
import com.galratix.idol.api.result.common.GetAppInfoResult;
import com.galratix.idol.api.result.common.GetIdolGroupListResult;
import com.galratix.idol.api.result.common.GetPointRateListResult;
import com.galratix.idol.api.result.common.GetPurchaseDiaLimitResult;
import com.galratix.idol.api.result.common.GetPutLogResult;

import rx.Observable;

public interface CommonApis {
    public abstract Observable<GetPointRateListResult> getPointRateList(GetPointRateListRequest request);
    public abstract Observable<GetAppInfoResult> getAppInfo(GetAppInfoRequest request);
    public abstract Observable<GetIdolGroupListResult> getIdolGroupList(GetIdolGroupListRequest request);
    /**
     * The name starts with check, but the request and result types use the Get prefix.
     */
    public abstract Observable<GetPurchaseDiaLimitResult> checkPurchaseDiaLimit(GetPurchaseDiaLimitRequest request);
    /**
     * Takes PutLogRequest but yields GetPutLogResult. The result type, not the method name,
     * decides what a subscriber receives.
     */
    public abstract Observable<GetPutLogResult> getPutLog(PutLogRequest request);
}
