/*
 * Calls the api_timeline/deleteComment.json endpoint with a GET request, carrying every identifier
 * in the query string and sending no body. getUrlBuilder sends key, app_id, member_id,
 * contribution_id, comment_no and b_date unconditionally, taking each one from the stored request.
 * Responses map to DeleteCommentResult. A NOT_ARTICLE result code becomes a NotArticleError built
 * from a NotArticleErrorResult message, and other codes return null.
 */
package com.galratix.idol.handler.timeline;

import com.galratix.idol.api.error.NotArticleError;
import com.galratix.idol.api.request.timeline.DeleteCommentRequest;
import com.galratix.idol.api.result.error.NotArticleErrorResult;
import com.galratix.idol.api.result.timeline.DeleteCommentResult;
import com.galratix.idol.handler.IdolAbstractApiHandler;
import com.galratix.idol.response.ResponseHolder;
import com.palominolabs.http.url.UrlBuilder;
import com.squareup.okhttp.RequestBody;

import jp.co.belsatro.commons.api.ApiError;
import jp.co.belsatro.commons.api.IApiEnvironment;
import jp.co.belsatro.utils.http.ResultContainer;

public class DeleteCommentHandler extends IdolAbstractApiHandler<DeleteCommentResult> {
    /**
     * Read only in getUrlBuilder. Its app id is passed straight through, without the empty-string
     * fallback used by the profile and ranking handlers, and getbDate() must be non-null because
     * toString() is called on it.
     */
    private DeleteCommentRequest request;
    
    /**
     * Result code that handleErrorResponse converts; the timeline POST handlers produce the same
     * NotArticleError type.
     */
    public static final int NOT_ARTICLE = 2; 
    
    /**
     * constructor
     * @param env {@link IApiEnvironment}
     * @param request {@link DeleteCommentRequest}
     */
    public DeleteCommentHandler(IApiEnvironment env, DeleteCommentRequest request) {
        super(env);
        this.request = request;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public UrlBuilder getUrlBuilder() {
        // Each value below is added without any presence check, so member_id, contribution_id and
        // comment_no always appear, formatted through String.valueOf.
        UrlBuilder builder = super.getUrlBuilder().pathSegments("api_timeline", "deleteComment.json");
        
		// key
 		builder.queryParam("key", request.getKey());
 		// appId
		builder.queryParam("app_id", request.getAppId());
		// memberId
		builder.queryParam("member_id", String.valueOf(request.getMemberId()));
		// 言葉ID
		builder.queryParam("contribution_id", String.valueOf(request.getContributionId()));
		// コメントNo
		builder.queryParam("comment_no", String.valueOf(request.getCommentNo()));
    	//bDate
    	builder.queryParam("b_date", request.getbDate().toString());
    	
        return builder;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected Class<? extends DeleteCommentResult> getResponseClass() {
        return DeleteCommentResult.class;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected RequestBody getRequestBody() {
        // The query string fully describes the call, so no body is built.
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String getMethod() {
        return "GET";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected ResultContainer<DeleteCommentResult, ApiError> handleErrorResponse(ResponseHolder response){
        int result = response.getResult();
        if(result == NOT_ARTICLE) {
            // The body is decoded with the inherited gson as NotArticleErrorResult, and its
            // message becomes the NotArticleError.
            NotArticleErrorResult errorResponse = gson.fromJson(response.getResponse(), NotArticleErrorResult.class);
            ApiError error = new NotArticleError(errorResponse.getMessage());
            return new ResultContainer<DeleteCommentResult, ApiError>(error);
        }else {
            // Any other result code returns null.
            return null;
        }
    }
}
