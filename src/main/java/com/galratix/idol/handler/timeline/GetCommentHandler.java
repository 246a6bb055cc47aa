/*
 * Builds a GET request to the api_timeline/getComment.json endpoint, carrying every identity,
 * paging and image-size value from the GetCommentRequest as query parameters and sending no body.
 * The inherited base handler supplies the starting URL builder and the gson instance. This class
 * adds the path, names GetCommentResult as the success type, and turns result code 2 into a
 * NotArticleError that carries the server's message.
 */
package com.galratix.idol.handler.timeline;

import com.galratix.idol.api.error.NotArticleError;
import com.galratix.idol.api.request.timeline.GetCommentRequest;
import com.galratix.idol.api.result.error.NotArticleErrorResult;
import com.galratix.idol.api.result.timeline.GetCommentResult;
import com.galratix.idol.handler.IdolAbstractApiHandler;
import com.galratix.idol.response.ResponseHolder;
import com.palominolabs.http.url.UrlBuilder;
import com.squareup.okhttp.RequestBody;

import jp.co.belsatro.commons.api.ApiError;
import jp.co.belsatro.commons.api.IApiEnvironment;
import jp.co.belsatro.utils.http.ResultContainer;

public class GetCommentHandler extends IdolAbstractApiHandler<GetCommentResult> {

    /**
     * Result code compared against ResponseHolder.getResult(); on a match the body is parsed as a
     * NotArticleErrorResult rather than as a comment list.
     */
    public static final int NOT_ARTICLE = 2;
    private GetCommentRequest request;

    public GetCommentHandler(IApiEnvironment environment, GetCommentRequest request) {
        super(environment);
        this.request = request;
    }

    @Override
	public UrlBuilder getUrlBuilder() {
        // All parameters are added unconditionally, so every getter must return a usable value;
        // getbDate() in particular must be non-null because toString() is called on it.
        UrlBuilder builder = super.getUrlBuilder().pathSegments("api_timeline", "getComment.json");
        builder.queryParam("key", request.getKey());
        builder.queryParam("app_id", request.getAppId());
        builder.queryParam("member_id", String.valueOf(request.getMemberId()));

        builder.queryParam("contribution_id", String.valueOf(request.getContributionId()));
        builder.queryParam("page_no", String.valueOf(request.getPageNo()));
        builder.queryParam("acquisition_count", String.valueOf(request.getAcquisitionCount()));
        builder.queryParam("profile_img_size", String.valueOf(request.getProfileImgSize()));
        builder.queryParam("b_date", request.getbDate().toString());

        return builder;
    }

    @Override
    protected ResultContainer<GetCommentResult, ApiError> handleErrorResponse(ResponseHolder responseHolder) {
        if (responseHolder.getResult() == NOT_ARTICLE) {
            NotArticleErrorResult errorResult = gson.fromJson(responseHolder.getResponse(), NotArticleErrorResult.class);
            return new ResultContainer<GetCommentResult, ApiError>(new NotArticleError(errorResult.getMessage()));
        }
        // Any result code other than 2 yields null, so only that code is mapped to a typed error
        // here.
        return null;
    }

    @Override
    protected Class<? extends GetCommentResult> getResponseClass() {
        return GetCommentResult.class;
    }

    @Override
    protected String getMethod() {
        return "GET";
    }

    @Override
    protected RequestBody getRequestBody() {
        return null;
    }
}
