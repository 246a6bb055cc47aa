/*
 * Posts a CommentGoodAllRequest to api_timeline/commentGoodAll.json. Unlike the GET handlers, it
 * adds no query parameters to the URL. Instead, getRequestBody serialises the entire request
 * object to JSON, using the inherited gson and CONTENT_TYPE_JSON, and getMethod returns POST to
 * match. Successful responses map to CommentGoodAllResult.
 */
package com.galratix.idol.handler.timeline;

import com.galratix.idol.api.error.NotArticleError;
import com.galratix.idol.api.request.timeline.CommentGoodAllRequest;
import com.galratix.idol.api.result.error.NotArticleErrorResult;
import com.galratix.idol.api.result.timeline.CommentGoodAllResult;
import com.galratix.idol.handler.IdolAbstractApiHandler;
import com.galratix.idol.response.ResponseHolder;
import com.palominolabs.http.url.UrlBuilder;
import com.squareup.okhttp.RequestBody;

import jp.co.belsatro.commons.api.ApiError;
import jp.co.belsatro.commons.api.IApiEnvironment;
import jp.co.belsatro.utils.http.ResultContainer;

/**
 * 言葉全体に対するストック数ＵＰＤ
 */
public class CommentGoodAllHandler extends IdolAbstractApiHandler<CommentGoodAllResult> {
    /**
     * Serialised whole into the request body, so every field that gson picks up from it is sent;
     * the URL never reads from it.
     */
    private CommentGoodAllRequest request;
    
    /**
     * constructor
     * @param env {@link IApiEnvironment}
     * @param request {@link CommentGoodAllRequest}
     */
    public CommentGoodAllHandler(IApiEnvironment env, CommentGoodAllRequest request) {
        super(env);
        this.request = request;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public UrlBuilder getUrlBuilder() {
        return super.getUrlBuilder().pathSegments("api_timeline", "commentGoodAll.json");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected Class<? extends CommentGoodAllResult> getResponseClass() {
        return CommentGoodAllResult.class;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected RequestBody getRequestBody() {
        // A new body is built from the request's current state on each call.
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
    protected ResultContainer<CommentGoodAllResult, ApiError> handleErrorResponse(ResponseHolder response){
        // No result code is checked. Every response handed to this method is parsed as
        // NotArticleErrorResult and wrapped in a NotArticleError, so this method never returns
        // null.
        NotArticleErrorResult errorResponse = gson.fromJson(response.getResponse(), NotArticleErrorResult.class);
        ApiError error = new NotArticleError(errorResponse.getMessage());
        return new ResultContainer<CommentGoodAllResult, ApiError>(error);
    }
}
