/*
 * Requests app information for a device at api_common/getAppInfo.json as a GET with no body.
 * getUrlBuilder always emits the parameters app_id, device_id, model, os_ver and device_token,
 * sending an empty value when the request field is null. handleErrorResponse turns result code 2
 * into InvalidMemberError and 3 into ResetBootError, both from messages parsed with gson.
 * GetAppInfoResult is the success type.
 */
package com.galratix.idol.handler.common;

import com.galratix.idol.api.error.InvalidMemberError;
import com.galratix.idol.api.error.ResetBootError;
import com.galratix.idol.api.request.common.GetAppInfoRequest;
import com.galratix.idol.api.result.common.GetAppInfoResult;
import com.galratix.idol.api.result.error.InvalidMemberErrorResult;
import com.galratix.idol.api.result.error.ResetBootErrorResult;
import com.galratix.idol.handler.IdolAbstractApiHandler;
import com.galratix.idol.response.ResponseHolder;
import com.palominolabs.http.url.UrlBuilder;
import com.squareup.okhttp.RequestBody;

import jp.co.belsatro.commons.api.ApiError;
import jp.co.belsatro.commons.api.IApiEnvironment;
import jp.co.belsatro.utils.http.ResultContainer;

public class GetAppInfoHandler extends IdolAbstractApiHandler<GetAppInfoResult> {
    /**
     * Result codes checked in handleErrorResponse: 2 means InvalidMemberError and 3 means
     * ResetBootError.
     */
    public static final int INVALID_MEMBER = 2;
    public static final int RESET_BOOT_MEMBER = 3;
    /**
     * Supplies every query value and is read only while building the URL.
     */
    private GetAppInfoRequest request;

    public GetAppInfoHandler(IApiEnvironment environment, GetAppInfoRequest request) {
        super(environment);
        this.request = request;
    }

    @Override
    protected String getMethod() {
        return "GET";
    }

    @Override
    public UrlBuilder getUrlBuilder() {
        UrlBuilder ub = super.getUrlBuilder().pathSegments("api_common", "getAppInfo.json");
        ub.queryParam("key", this.request.getKey());
        // Null optional fields are replaced by an empty string, so the parameter name is present
        // in every URL; for example, a null app id yields app_id= with no value.
        if (this.request.getAppId() != null) {
            ub.queryParam("app_id", this.request.getAppId());
        } else {
            ub.queryParam("app_id", "");
        }
        if (this.request.getDeviceId() != null) {
            ub.queryParam("device_id", this.request.getDeviceId());
        } else {
            ub.queryParam("device_id", "");
        }
        // getPlatformInfo must be non-null, since getCode is called on it; its code is sent as
        // decimal text.
        ub.queryParam("platform_id", String.valueOf(this.request.getPlatformInfo().getCode()));
        // app_ver, like api_version below, is passed straight through without the null-to-empty
        // substitution used for the other text fields.
        ub.queryParam("app_ver", this.request.getAppVer());
        if (this.request.getModel() != null) {
            ub.queryParam("model", this.request.getModel());
        } else {
            ub.queryParam("model", "");
        }
        if (this.request.getOsVer() != null) {
            ub.queryParam("os_ver", this.request.getOsVer());
        } else {
            ub.queryParam("os_ver", "");
        }
        if (this.request.getDeviceToken() != null) {
            ub.queryParam("device_token", this.request.getDeviceToken());
        } else {
            ub.queryParam("device_token", "");
        }
        // getbDate must be non-null, or toString throws a NullPointerException.
        ub.queryParam("b_date", this.request.getbDate().toString());
        ub.queryParam("api_version", this.request.getApiVersion());
        return ub;
    }

    @Override
    protected ResultContainer<GetAppInfoResult, ApiError> handleErrorResponse(ResponseHolder errorResponse) {
        if (errorResponse.getResult() == INVALID_MEMBER) {
            // The raw response is parsed again into the code-specific error shape, and only its
            // message goes into the error held by the returned container.
            InvalidMemberErrorResult errorResult =
                    this.gson.fromJson(errorResponse.getResponse(), InvalidMemberErrorResult.class);
            return new ResultContainer<GetAppInfoResult, ApiError>(new InvalidMemberError(errorResult.getMessage()));
        } else if (errorResponse.getResult() == RESET_BOOT_MEMBER) {
            ResetBootErrorResult errorResult =
                    this.gson.fromJson(errorResponse.getResponse(), ResetBootErrorResult.class);
            return new ResultContainer<GetAppInfoResult, ApiError>(new ResetBootError(errorResult.getMessage()));
        }
        // Codes other than 2 and 3 give null.
        return null;
    }

    @Override
    protected Class<? extends GetAppInfoResult> getResponseClass() {
        return GetAppInfoResult.class;
    }

    @Override
    protected RequestBody getRequestBody() {
        return null;
    }

}
