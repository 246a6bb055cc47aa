/*
 * Builds a GET request to api_timeline/getTimelineArticleList.json, sending the
 * GetTimelineArticleListRequest values as query parameters and no body. Unlike the page-based list
 * calls, it selects the data by contribution_id plus acquisition_count and sends no page_no.
 * Result code 2 is read as a NotArticleErrorResult and returned as a NotArticleError with the
 * server's message. The success body becomes a GetTimelineArticleListResult.
 */
package com.galratix.idol.handler.timeline;

import com.galratix.idol.api.error.NotArticleError;
import com.galratix.idol.api.request.timeline.GetTimelineArticleListRequest;
import com.galratix.idol.api.result.error.NotArticleErrorResult;
import com.galratix.idol.api.result.timeline.GetTimelineArticleListResult;
import com.galratix.idol.handler.IdolAbstractApiHandler;
import com.galratix.idol.response.ResponseHolder;
import com.palominolabs.http.url.UrlBuilder;
import com.squareup.okhttp.RequestBody;

import jp.co.belsatro.commons.api.ApiError;
import jp.co.belsatro.commons.api.IApiEnvironment;
import jp.co.belsatro.utils.http.ResultContainer;

public class GetTimelineArticleListHandler extends IdolAbstractApiHandler<GetTimelineArticleListResult> {


    /**
     * Same value and error type as GetCommentHandler.NOT_ARTICLE, though each class declares its
     * own constant.
     */
    public static final int NOT_ARTICLE = 2;
    private GetTimelineArticleListRequest request;

    public GetTimelineArticleListHandler(IApiEnvironment environment, GetTimelineArticleListRequest request) {
        super(environment);
        this.request = request;
    }

    @Override
	public UrlBuilder getUrlBuilder() {
        UrlBuilder builder = super.getUrlBuilder().pathSegments("api_timeline", "getTimelineArticleList.json");

        // Every parameter is added without a null check, so the request must be fully filled in;
        // getbDate() must be non-null because toString() is called on it.
        builder.queryParam("key", request.getKey());
        builder.queryParam("app_id", request.getAppId());
        builder.queryParam("member_id", String.valueOf(request.getMemberId()));

        builder.queryParam("contribution_id", String.valueOf(request.getContributionId()));
        builder.queryParam("acquisition_count", String.valueOf(request.getAcquisitionCount()));
        builder.queryParam("cont_img_size", String.valueOf(request.getContImgSize()));
        builder.queryParam("profile_img_size", String.valueOf(request.getProfileImgSize()));
        builder.queryParam("b_date", request.getbDate().toString());

        return builder;
    }

    @Override
    protected ResultContainer<GetTimelineArticleListResult, ApiError> handleErrorResponse(ResponseHolder responseHolder) {
        if (responseHolder.getResult() == NOT_ARTICLE) {
            NotArticleErrorResult errorResult = gson.fromJson(responseHolder.getResponse(), NotArticleErrorResult.class);
            return new ResultContainer<GetTimelineArticleListResult, ApiError>(new NotArticleError(errorResult.getMessage()));
        }
        // Any other result code gives null.
        return null;
    }

    @Override
    protected Class<? extends GetTimelineArticleListResult> getResponseClass() {
        return GetTimelineArticleListResult.class;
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
