/*
 * Sends a POST to api_timeline/putLove.json whose JSON body is the whole PutLoveRequest serialised
 * by gson, with no query parameters. handleErrorResponse checks three result codes in turn. Codes
 * 3 and 4 both decode the body as a normal PutLoveResult and wrap it in a LevelUpError or a
 * YellShortageError, so holders of those errors still get the result payload. Code 2 decodes a
 * NotArticleErrorResult and yields a NotArticleError with its message.
 */
package com.galratix.idol.handler.timeline;

import com.galratix.idol.api.error.LevelUpError;
import com.galratix.idol.api.error.NotArticleError;
import com.galratix.idol.api.error.YellShortageError;
import com.galratix.idol.api.request.timeline.PutLoveRequest;
import com.galratix.idol.api.result.error.NotArticleErrorResult;
import com.galratix.idol.api.result.timeline.PutLoveResult;
import com.galratix.idol.handler.IdolAbstractApiHandler;
import com.galratix.idol.response.ResponseHolder;
import com.palominolabs.http.url.UrlBuilder;
import com.squareup.okhttp.RequestBody;

import jp.co.belsatro.commons.api.ApiError;
import jp.co.belsatro.commons.api.IApiEnvironment;
import jp.co.belsatro.utils.http.ResultContainer;

public class PutLoveHandler extends IdolAbstractApiHandler<PutLoveResult> {

    /**
     * Result codes checked in handleErrorResponse: 3 and 4 carry a full PutLoveResult body, while
     * 2 carries only an error message.
     */
    private static int LEVEL_UP = 3;
    public static final int NOT_ARTICLE = 2;
    private static int YELL_SHORTAGE = 4;
    private PutLoveRequest request;

    public PutLoveHandler(IApiEnvironment environment, PutLoveRequest request) {
        super(environment);
        this.request = request;
    }

    @Override
	public UrlBuilder getUrlBuilder() {
        // No query parameters are added; every request value travels in the JSON body built by
        // getRequestBody().
        return super.getUrlBuilder().pathSegments("api_timeline", "putLove.json");
    }


    @Override
    protected ResultContainer<PutLoveResult, ApiError> handleErrorResponse(ResponseHolder responseHolder) {
        if (responseHolder.getResult() == LEVEL_UP) {
            // Uses getResponseClass(), so the same PutLoveResult type as on success is parsed and
            // passed into the error together with a new Throwable.
            PutLoveResult errorResult = gson.fromJson(responseHolder.getResponse(), getResponseClass());
            return new ResultContainer<PutLoveResult, ApiError>(new LevelUpError(new Throwable(), errorResult));
        }
        if (responseHolder.getResult() == YELL_SHORTAGE) {
            PutLoveResult errorResult = gson.fromJson(responseHolder.getResponse(), getResponseClass());
            return new ResultContainer<PutLoveResult, ApiError>(new YellShortageError(new Throwable(), errorResult));
        }
        if (responseHolder.getResult() == NOT_ARTICLE) {
            NotArticleErrorResult errorResult = gson.fromJson(responseHolder.getResponse(), NotArticleErrorResult.class);
            return new ResultContainer<PutLoveResult, ApiError>(new NotArticleError(errorResult.getMessage()));
        }
        // Any other result code returns null.
        return null;
    }

    @Override
    protected Class<? extends PutLoveResult> getResponseClass() {
        return PutLoveResult.class;
    }

    @Override
    protected RequestBody getRequestBody() {
        return RequestBody.create(CONTENT_TYPE_JSON, gson.toJson(request));
    }

    @Override
    protected String getMethod() {
        return "POST";
    }
}
