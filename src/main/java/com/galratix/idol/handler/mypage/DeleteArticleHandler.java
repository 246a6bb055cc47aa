/*
 * Deletes a contribution by sending a GET to api_mypage/deleteArticle.json. The key, app_id,
 * member_id, contribution_id and b_date go in the query string, and no body is sent. Result code 2
 * is answered with a FailProcessError built from the server's message, and other codes return null
 * here.
 */
package com.galratix.idol.handler.mypage;

import com.galratix.idol.api.error.FailProcessError;
import com.galratix.idol.api.request.mypage.DeleteArticleRequest;
import com.galratix.idol.api.result.error.FailProcessErrorResult;
import com.galratix.idol.api.result.mypage.DeleteArticleResult;
import com.galratix.idol.handler.IdolAbstractApiHandler;
import com.galratix.idol.response.ResponseHolder;
import com.palominolabs.http.url.UrlBuilder;
import com.squareup.okhttp.RequestBody;

import jp.co.belsatro.commons.api.ApiError;
import jp.co.belsatro.commons.api.IApiEnvironment;
import jp.co.belsatro.utils.http.ResultContainer;

public class DeleteArticleHandler extends IdolAbstractApiHandler<DeleteArticleResult> {

    /**
     * Result code that handleErrorResponse maps to a FailProcessError.
     */
    public static final int FAILED_SAVE_FILE = 2;

    private DeleteArticleRequest request;

    public DeleteArticleHandler(IApiEnvironment environment, DeleteArticleRequest request) {
        super(environment);
        this.request = request;
    }

    /**
     * All request data travels in the query string. Numeric ids are turned into text with
     * String.valueOf, and getbDate() must be non-null because toString is called on it.
     */
    @Override
    public UrlBuilder getUrlBuilder() {
        UrlBuilder builder = super.getUrlBuilder().pathSegments("api_mypage", "deleteArticle.json");
        builder.queryParam("key", this.request.getKey());
        builder.queryParam("app_id", this.request.getAppId());
        builder.queryParam("member_id", String.valueOf(this.request.getMemberId()));
        builder.queryParam("contribution_id", String.valueOf(this.request.getContributionId()));
        builder.queryParam("b_date", this.request.getbDate().toString());
        return builder;
    }

    @Override
    protected ResultContainer<DeleteArticleResult, ApiError> handleErrorResponse(ResponseHolder holder) {
        // For code 2, the response text is parsed as FailProcessErrorResult and its message
        // becomes the error. For any other code, null is returned.
        if (holder.getResult() == FAILED_SAVE_FILE) {
            FailProcessErrorResult error = this.gson.fromJson(holder.getResponse(), FailProcessErrorResult.class);
            return new ResultContainer<DeleteArticleResult, ApiError>(new FailProcessError(error.getMessage()));
        }
        return null;
    }

    @Override
    protected Class<? extends DeleteArticleResult> getResponseClass() {
        return DeleteArticleResult.class;
    }

    @Override
    protected String getMethod() {
        return "GET";
    }

    /**
     * No body, since this GET carries everything in the URL.
     */
    @Override
    protected RequestBody getRequestBody() {
        return null;
    }
}
