/*
 * Fetches video information as a GET to api_video_point/getVideoInfo.json, carrying only key and
 * b_date in the query string. The constructor stores the request for getUrlBuilder. The other
 * overrides fix the verb, name GetVideoInfoResult as the success type and return no body or error
 * mapping.
 */
package com.galratix.idol.handler.advertise;

import com.galratix.idol.api.request.advertise.GetVideoInfoRequest;
import com.galratix.idol.api.result.advertise.GetVideoInfoResult;
import com.galratix.idol.handler.IdolAbstractApiHandler;
import com.galratix.idol.response.ResponseHolder;
import com.palominolabs.http.url.UrlBuilder;
import com.squareup.okhttp.RequestBody;

import jp.co.belsatro.commons.api.ApiError;
import jp.co.belsatro.commons.api.IApiEnvironment;
import jp.co.belsatro.utils.http.ResultContainer;

public class GetVideoInfoHandler extends IdolAbstractApiHandler<GetVideoInfoResult> {
    /**
     * Read only by getUrlBuilder; just its key and date values are used.
     */
    private GetVideoInfoRequest request;

    public GetVideoInfoHandler(IApiEnvironment environment, GetVideoInfoRequest request) {
        super(environment);
        this.request = request;
    }

    @Override
    protected String getMethod() {
        return "GET";
    }

    @Override
    public UrlBuilder getUrlBuilder() {
        UrlBuilder ub = super.getUrlBuilder().pathSegments("api_video_point", "getVideoInfo.json");
        ub.queryParam("key", this.request.getKey());
        // getbDate must not be null, since toString is called on it directly.
        ub.queryParam("b_date", this.request.getbDate().toString());
        return ub;
    }

    @Override
    protected ResultContainer<GetVideoInfoResult, ApiError> handleErrorResponse(ResponseHolder errorResponse) {
        // Every error code returns null; no ApiError is created here.
        return null;
    }

    @Override
    protected Class<? extends GetVideoInfoResult> getResponseClass() {
        return GetVideoInfoResult.class;
    }

    @Override
    protected RequestBody getRequestBody() {
        return null;
    }

}
