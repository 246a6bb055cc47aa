/*
 * Builds the GET call to api_user/getUserPage.json from a GetUserPageRequest. Its query parameters
 * carry paging (page_no, acquisition_count), four image sizes, r_time, b_date and api_version. The
 * inherited handler drives the call through the overridden getters. When the server's result code
 * marks an error, handleErrorResponse reads the raw JSON with the inherited gson instance and
 * turns codes 2 and 3 into typed ApiError values that carry the server's message. Other error
 * codes give null.
 */
package com.galratix.idol.handler.user;

import com.galratix.idol.api.error.ForBlockError;
import com.galratix.idol.api.error.NotMemberError;
import com.galratix.idol.api.request.user.GetUserPageRequest;
import com.galratix.idol.api.result.error.ForBlockErrorResult;
import com.galratix.idol.api.result.error.NotMemberErrorResult;
import com.galratix.idol.api.result.user.GetUserPageResult;
import com.galratix.idol.handler.IdolAbstractApiHandler;
import com.galratix.idol.response.ResponseHolder;
import com.palominolabs.http.url.UrlBuilder;
import com.squareup.okhttp.RequestBody;

import jp.co.belsatro.commons.api.ApiError;
import jp.co.belsatro.commons.api.IApiEnvironment;
import jp.co.belsatro.utils.http.ResultContainer;

public class GetUserPageHandler extends IdolAbstractApiHandler<GetUserPageResult> {

    /**
     * These are the result codes that handleErrorResponse compares against
     * ResponseHolder.getResult().
     */
    public static final int NOT_MEMBER = 2;
    public static final int FOR_BLOCK = 3;

    private GetUserPageRequest request;

    public GetUserPageHandler(IApiEnvironment environment, GetUserPageRequest request) {
        super(environment);
        this.request = request;
    }

    /* (非 Javadoc)
     * @see com.galratix.idol.handler.IdolAbstractApiHandler#getUrlBuilder()
     */
    @Override
    public UrlBuilder getUrlBuilder() {
            UrlBuilder builder = super.getUrlBuilder().pathSegments("api_user", "getUserPage.json");

            builder.queryParam("key", request.getKey());

            // A null app id is sent as app_id with an empty value, so the parameter is never left
            // out.
            if(request.getAppId() != null) {
                builder.queryParam("app_id", request.getAppId());
            } else {
                builder.queryParam("app_id", "");
            }

            builder.queryParam("member_id", String.valueOf(request.getMemberId()));

            builder.queryParam("idol_id", String.valueOf(request.getIdolId()));

            builder.queryParam("page_no", String.valueOf(request.getPageNo()));

            builder.queryParam("acquisition_count", String.valueOf(request.getAcquisitionCount()));

            builder.queryParam("member_img_size", String.valueOf(request.getMemberImgSize()));

            builder.queryParam("ranking_img_size", String.valueOf(request.getRankingImgSize()));

            builder.queryParam("cont_img_size", String.valueOf(request.getContImgSize()));

            builder.queryParam("info_img_size", String.valueOf(request.getInfoImgSize()));

            // rTime and bDate must be non-null, because their toString results are sent as they
            // are; api_version is passed without conversion.
            builder.queryParam("r_time", request.getrTime().toString());

            builder.queryParam("b_date", request.getbDate().toString());

            builder.queryParam("api_version", request.getApiVersion());

            return builder;
    }

    /* (非 Javadoc)
     * @see com.galratix.idol.handler.IdolAbstractApiHandler#handleErrorResponse(com.galratix.idol.response.ResponseHolder)
     */
    @Override
    protected ResultContainer<GetUserPageResult, ApiError> handleErrorResponse(ResponseHolder res) {
        // For example, a response with result 2 is parsed as NotMemberErrorResult and its message
        // becomes a NotMemberError, while result 3 takes the same path into ForBlockError. The two
        // checks exclude each other, so at most one branch runs.
        if (res.getResult()==NOT_MEMBER) {
            NotMemberErrorResult notMemberErrorResult = gson.fromJson(res.getResponse(), NotMemberErrorResult.class);
            return new ResultContainer<GetUserPageResult, ApiError>(new NotMemberError(notMemberErrorResult.getMessage()));
        }
        if (res.getResult()==FOR_BLOCK) {
            ForBlockErrorResult forBlockErrorResult = gson.fromJson(res.getResponse(), ForBlockErrorResult.class);
            return new ResultContainer<GetUserPageResult, ApiError>(new ForBlockError(forBlockErrorResult.getMessage()));
        }
        // Any other result code, such as 1 or 4, falls through to null.
        return null;
    }

    /* (非 Javadoc)
     * @see com.galratix.idol.handler.IdolAbstractApiHandler#getResponseClass()
     */
    @Override
    protected Class<? extends GetUserPageResult> getResponseClass() {
        return GetUserPageResult.class;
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
        // This is a GET request, so it has no body.
        return null;
    }
}
