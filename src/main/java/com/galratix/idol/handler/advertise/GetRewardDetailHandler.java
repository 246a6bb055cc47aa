/*
 * Requests reward details for one member as a bodyless GET to api_advertise/getRewardDetail.json.
 * The stored request fills key, app_id, member_id and b_date in getUrlBuilder, and the other
 * overrides fix the verb, the success type and the null body. Error responses are never converted.
 */
package com.galratix.idol.handler.advertise;

import com.galratix.idol.api.request.advertise.GetRewardDetailRequest;
import com.galratix.idol.api.result.advertise.GetRewardDetailResult;
import com.galratix.idol.handler.IdolAbstractApiHandler;
import com.galratix.idol.response.ResponseHolder;
import com.palominolabs.http.url.UrlBuilder;
import com.squareup.okhttp.RequestBody;

import jp.co.belsatro.commons.api.ApiError;
import jp.co.belsatro.commons.api.IApiEnvironment;
import jp.co.belsatro.utils.http.ResultContainer;

public class GetRewardDetailHandler extends IdolAbstractApiHandler<GetRewardDetailResult> {
    /**
     * Holds the caller's parameters and is read only when the URL is built.
     */
    private GetRewardDetailRequest request;

    public GetRewardDetailHandler(IApiEnvironment environment, GetRewardDetailRequest request) {
        super(environment);
        this.request = request;
    }

    @Override
    protected String getMethod() {
        return "GET";
    }

    @Override
    public UrlBuilder getUrlBuilder() {
        UrlBuilder ub = super.getUrlBuilder().pathSegments("api_advertise", "getRewardDetail.json");
        ub.queryParam("key", this.request.getKey());
        ub.queryParam("app_id", this.request.getAppId());
        // The member id is sent in decimal text through String.valueOf, so 42 becomes
        // member_id=42.
        ub.queryParam("member_id", String.valueOf(this.request.getMemberId()));
        // A null getbDate would throw a NullPointerException here.
        ub.queryParam("b_date", this.request.getbDate().toString());
        return ub;
    }

    @Override
    protected ResultContainer<GetRewardDetailResult, ApiError> handleErrorResponse(ResponseHolder errorResponse) {
        // Null for every error code, with no code-specific mapping.
        return null;
    }

    @Override
    protected Class<? extends GetRewardDetailResult> getResponseClass() {
        return GetRewardDetailResult.class;
    }

    @Override
    protected RequestBody getRequestBody() {
        return null;
    }

}
