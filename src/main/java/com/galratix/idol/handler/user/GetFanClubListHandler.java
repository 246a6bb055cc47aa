/*
 * Builds the GET request for the server's api_user/getFanClubList.json endpoint, which returns a
 * page of fan clubs, and takes every value from the GetFanClubListRequest given at construction.
 * The inherited handler calls getUrlBuilder, getMethod, getRequestBody and getResponseClass to
 * make the call and type its result, and calls handleErrorResponse when the server reports an
 * error. The body is null, so all parameters travel in the query string.
 */
package com.galratix.idol.handler.user;

import com.galratix.idol.api.request.user.GetFanClubListRequest;
import com.galratix.idol.api.result.user.GetFanClubListResult;
import com.galratix.idol.handler.IdolAbstractApiHandler;
import com.galratix.idol.response.ResponseHolder;
import com.palominolabs.http.url.UrlBuilder;
import com.squareup.okhttp.RequestBody;

import jp.co.belsatro.commons.api.ApiError;
import jp.co.belsatro.commons.api.IApiEnvironment;
import jp.co.belsatro.utils.http.ResultContainer;

public class GetFanClubListHandler extends IdolAbstractApiHandler<GetFanClubListResult> {

    /**
     * The same request object is read each time getUrlBuilder runs.
     */
    private GetFanClubListRequest request;

    public GetFanClubListHandler(IApiEnvironment environment, GetFanClubListRequest request) {
        super(environment);
        this.request = request;
    }

    /* (非 Javadoc)
     * @see com.galratix.idol.handler.IdolAbstractApiHandler#getUrlBuilder()
     */
    @Override
    public UrlBuilder getUrlBuilder() {
            UrlBuilder builder = super.getUrlBuilder().pathSegments("api_user", "getFanClubList.json");

            builder.queryParam("key", request.getKey());

            // A missing app id is sent as an empty app_id value rather than left out, so the
            // parameter is always in the URL.
            if(request.getAppId() != null) {
                builder.queryParam("app_id", request.getAppId());
            } else {
                builder.queryParam("app_id", "");
            }

            builder.queryParam("member_id", String.valueOf(request.getMemberId()));

            builder.queryParam("member_img_size", String.valueOf(request.getMemberImgSize()));

            builder.queryParam("idol_id", String.valueOf(request.getIdolId()));

            builder.queryParam("page", String.valueOf(request.getPage()));

            // bDate must be set, because calling toString on null throws a NullPointerException
            // before the URL is returned.
            builder.queryParam("b_date", request.getbDate().toString());

            return builder;
    }

    /* (非 Javadoc)
     * @see com.galratix.idol.handler.IdolAbstractApiHandler#getResponseClass()
     */
    @Override
    protected Class<? extends GetFanClubListResult> getResponseClass() {
        return GetFanClubListResult.class;
    }

    /* (非 Javadoc)
     * @see com.galratix.idol.handler.IdolAbstractApiHandler#getMethod()
     */
    @Override
    protected String getMethod() {
        return "GET";
    }

    /* (非 Javadoc)
     * @see com.galratix.idol.handler.IdolAbstractApiHandler#getRequestBody()
     */
    @Override
    protected RequestBody getRequestBody() {
        // No body is sent, because this is a GET call and its data is in the query string.
        return null;
    }

    /* (非 Javadoc)
     * @see com.galratix.idol.handler.IdolAbstractApiHandler#handleErrorResponse(com.galratix.idol.response.ResponseHolder)
     */
    @Override
    protected ResultContainer<GetFanClubListResult, ApiError> handleErrorResponse(ResponseHolder res) {
        // This endpoint maps no error codes, so every error response gives null.
        return null;
    }
}
