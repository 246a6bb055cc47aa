/*
 * Posts a CommentNotGoodRequest to api_timeline/commentNotGood.json as a JSON body, with no query
 * parameters on the URL. The request object is serialised whole by the inherited gson with
 * CONTENT_TYPE_JSON. Responses map to CommentNotGoodResult. handleErrorResponse does not look at
 * the result code: any response it receives becomes a NotArticleError.
 */
package com.galratix.idol.handler.timeline;

import com.galratix.idol.api.error.NotArticleError;
import com.galratix.idol.api.request.timeline.CommentNotGoodRequest;
import com.galratix.idol.api.result.error.NotArticleErrorResult;
import com.galratix.idol.api.result.timeline.CommentNotGoodResult;
import com.galratix.idol.handler.IdolAbstractApiHandler;
import com.galratix.idol.response.ResponseHolder;
import com.palominolabs.http.url.UrlBuilder;
import com.squareup.okhttp.RequestBody;

import jp.co.belsatro.commons.api.ApiError;
import jp.co.belsatro.commons.api.IApiEnvironment;
import jp.co.belsatro.utils.http.ResultContainer;

public class CommentNotGoodHandler extends IdolAbstractApiHandler<CommentNotGoodResult> {
    /**
     * Only getRequestBody reads this field, turning the whole object into JSON.
     */
    private CommentNotGoodRequest request;
    
    /**
     * constructor
     * @param env {@link IApiEnvironment}
     * @param request {@link CommentNotGoodRequest}
     */
    public CommentNotGoodHandler(IApiEnvironment env, CommentNotGoodRequest request) {
        super(env);
        this.request = request;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public UrlBuilder getUrlBuilder() {
        return super.getUrlBuilder().pathSegments("api_timeline", "commentNotGood.json");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected Class<? extends CommentNotGoodResult> getResponseClass() {
        return CommentNotGoodResult.class;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected RequestBody getRequestBody() {
        // The JSON mirrors the request object as gson serialises it, sent with the inherited JSON
        // content type.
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
    protected ResultContainer<CommentNotGoodResult, ApiError> handleErrorResponse(ResponseHolder response){
        // Unconditional: the body is always decoded as NotArticleErrorResult, and its message
        // always becomes a NotArticleError, so this method never returns null.
        NotArticleErrorResult errorResponse = gson.fromJson(response.getResponse(), NotArticleErrorResult.class);
        ApiError error = new NotArticleError(errorResponse.getMessage());
        return new ResultContainer<CommentNotGoodResult, ApiError>(error);
    }
        
}
