/*
 * Posts a CommentGoodRequest to api_timeline/commentGood.json. The base URL gets only the two path
 * segments and no query parameters. The request travels as a JSON body produced by the inherited
 * gson, and responses are read as CommentGoodResult. Error handling ignores the result code and
 * always produces a NotArticleError.
 */
package com.galratix.idol.handler.timeline;

import com.galratix.idol.api.error.NotArticleError;
import com.galratix.idol.api.request.timeline.CommentGoodRequest;
import com.galratix.idol.api.result.error.NotArticleErrorResult;
import com.galratix.idol.api.result.timeline.CommentGoodResult;
import com.galratix.idol.handler.IdolAbstractApiHandler;
import com.galratix.idol.response.ResponseHolder;
import com.palominolabs.http.url.UrlBuilder;
import com.squareup.okhttp.RequestBody;

import jp.co.belsatro.commons.api.ApiError;
import jp.co.belsatro.commons.api.IApiEnvironment;
import jp.co.belsatro.utils.http.ResultContainer;

public class CommentGoodHandler extends IdolAbstractApiHandler<CommentGoodResult> {
    /**
     * Kept from construction until getRequestBody serialises it; none of its fields go into the
     * URL.
     */
    private CommentGoodRequest request;
    
    /**
     * constructor
     * @param env {@link IApiEnvironment}
     * @param request {@link CommentGoodRequest}
     */
    public CommentGoodHandler(IApiEnvironment env, CommentGoodRequest request) {
        super(env);
        this.request = request;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public UrlBuilder getUrlBuilder() {
        return super.getUrlBuilder().pathSegments("api_timeline", "commentGood.json");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected Class<? extends CommentGoodResult> getResponseClass() {
        return CommentGoodResult.class;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected RequestBody getRequestBody() {
        // The body text is the gson JSON form of the whole request, sent with the inherited
        // CONTENT_TYPE_JSON media type.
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
    protected ResultContainer<CommentGoodResult, ApiError> handleErrorResponse(ResponseHolder response){
        // Every response passed in, whatever its result code, is decoded as NotArticleErrorResult
        // and wrapped in a NotArticleError, so this method never returns null.
        NotArticleErrorResult errorResponse = gson.fromJson(response.getResponse(), NotArticleErrorResult.class);
        ApiError error = new NotArticleError(errorResponse.getMessage());
        return new ResultContainer<CommentGoodResult, ApiError>(error);
    }
}
