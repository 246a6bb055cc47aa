/*
 * Builds the advertise-list request as a GET with no body, sending key, app_id and b_date under
 * api_advertise/getAdvertiseList.json. The hooks inherited from IdolAbstractApiHandler supply the
 * verb, the URL, the success type and the error handling. No error code is mapped to a specific
 * error here.
 */
package com.galratix.idol.handler.advertise;

import com.galratix.idol.api.request.advertise.GetAdvertiseListRequest;
import com.galratix.idol.api.result.advertise.GetAdvertiseListResult;
import com.galratix.idol.handler.IdolAbstractApiHandler;
import com.galratix.idol.response.ResponseHolder;
import com.palominolabs.http.url.UrlBuilder;
import com.squareup.okhttp.RequestBody;

import jp.co.belsatro.commons.api.ApiError;
import jp.co.belsatro.commons.api.IApiEnvironment;
import jp.co.belsatro.utils.http.ResultContainer;

public class GetAdvertiseListHandler extends IdolAbstractApiHandler<GetAdvertiseListResult> {
    /**
     * The only source of query values, read each time getUrlBuilder runs.
     */
    private GetAdvertiseListRequest request;

    public GetAdvertiseListHandler(IApiEnvironment environment, GetAdvertiseListRequest request) {
        super(environment);
        this.request = request;
    }

    @Override
    protected String getMethod() {
        return "GET";
    }

    @Override
    public UrlBuilder getUrlBuilder() {
        UrlBuilder ub = super.getUrlBuilder().pathSegments("api_advertise", "getAdvertiseList.json");
        ub.queryParam("key", this.request.getKey());
        ub.queryParam("app_id", this.request.getAppId());
        // getbDate must be non-null, or toString throws a NullPointerException.
        ub.queryParam("b_date", this.request.getbDate().toString());
        return ub;
    }

    @Override
    protected ResultContainer<GetAdvertiseListResult, ApiError> handleErrorResponse(ResponseHolder errorResponse) {
        // Every error code yields null, so this handler never produces an ApiError of its own.
        return null;
    }

    @Override
    protected Class<? extends GetAdvertiseListResult> getResponseClass() {
        return GetAdvertiseListResult.class;
    }

    @Override
    protected RequestBody getRequestBody() {
        return null;
    }

}
