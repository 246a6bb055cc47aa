/*
 * Posts a ContributeCommentRequest to api_timeline/contributeComment.json. The whole request is
 * serialised to JSON as the body, and no query parameters are added to the URL. Responses map to
 * ContributeCommentResult. Unlike the other timeline POST handlers, handleErrorResponse checks the
 * result code first and builds a NotArticleError only for NOT_ARTICLE, returning null for anything
 * else.
 */
package com.galratix.idol.handler.timeline;

import com.galratix.idol.api.error.NotArticleError;
import com.galratix.idol.api.request.timeline.ContributeCommentRequest;
import com.galratix.idol.api.result.error.NotArticleErrorResult;
import com.galratix.idol.api.result.timeline.ContributeCommentResult;
import com.galratix.idol.handler.IdolAbstractApiHandler;
import com.galratix.idol.response.ResponseHolder;
import com.palominolabs.http.url.UrlBuilder;
import com.squareup.okhttp.RequestBody;

import jp.co.belsatro.commons.api.ApiError;
import jp.co.belsatro.commons.api.IApiEnvironment;
import jp.co.belsatro.utils.http.ResultContainer;

/**
 * 言葉投稿API
 */
public class ContributeCommentHandler extends IdolAbstractApiHandler<ContributeCommentResult> {
    /**
     * Held until getRequestBody serialises it; the URL does not read from it.
     */
    private ContributeCommentRequest request;
    
    /**
     * The only result code that handleErrorResponse converts into an error container.
     */
    public static final int NOT_ARTICLE = 2; 
    
    /**
     * constructor
     * @param env {@link IApiEnvironment}
     * @param request {@link ContributeCommentRequest}
     */
    public ContributeCommentHandler(IApiEnvironment env, ContributeCommentRequest request) {
        super(env);
        this.request = request;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public UrlBuilder getUrlBuilder() {
        return super.getUrlBuilder().pathSegments("api_timeline", "contributeComment.json");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected Class<? extends ContributeCommentResult> getResponseClass() {
        return ContributeCommentResult.class;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected RequestBody getRequestBody() {
        // The body is built from the request's current field values each time it is requested,
        // using the inherited gson and CONTENT_TYPE_JSON.
        return RequestBody.create(CONTENT_TYPE_JSON, gson.toJson(request));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String getMethod() {
        return "POST";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected ResultContainer<ContributeCommentResult, ApiError> handleErrorResponse(ResponseHolder response){
        int result = response.getResult();
        if(result == NOT_ARTICLE) {
            NotArticleErrorResult errorResponse = gson.fromJson(response.getResponse(), NotArticleErrorResult.class);
            // Only the message of the parsed NotArticleErrorResult is carried into the
            // NotArticleError.
            ApiError error = new NotArticleError(errorResponse.getMessage());
            return new ResultContainer<ContributeCommentResult, ApiError>(error);
        }else {
            // Other result codes produce null rather than an error container.
            return null;
        }
    }
}
