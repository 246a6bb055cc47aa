/*
 * Requests the news list with a GET call. getUrlBuilder adds the api_news/getNewsList.json path
 * and query values from the stored request, getRequestBody supplies no body, and responses are
 * read as GetNewsListResult. handleErrorResponse returns null for every response, so unlike the
 * detail handler it turns no result code into an ApiError.
 */
package com.galratix.idol.handler.news;

import com.galratix.idol.api.request.news.GetNewsListRequest;
import com.galratix.idol.api.result.news.GetNewsListResult;
import com.galratix.idol.handler.IdolAbstractApiHandler;
import com.galratix.idol.response.ResponseHolder;
import com.palominolabs.http.url.UrlBuilder;
import com.squareup.okhttp.RequestBody;

import jp.co.belsatro.commons.api.ApiError;
import jp.co.belsatro.commons.api.IApiEnvironment;
import jp.co.belsatro.utils.http.ResultContainer;

public class GetNewsListHandler extends IdolAbstractApiHandler<GetNewsListResult> {
    /**
     * Read only while the URL is built. key, app_id and b_date are always sent, and getbDate()
     * must not be null because toString() is called on it.
     */
    private GetNewsListRequest request;
    
    /**
     * constructor
     * @param env {@link IApiEnvironment}
     * @param request {@link GetNewsListRequest}
     */
    public GetNewsListHandler(IApiEnvironment env, GetNewsListRequest request) {
        super(env);
        this.request = request;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public UrlBuilder getUrlBuilder() {
        UrlBuilder builder = super.getUrlBuilder().pathSegments("api_news","getNewsList.json");
   		
        // key
   		builder.queryParam("key", request.getKey());
   		// appId
		builder.queryParam("app_id", request.getAppId());
		// newsType
		if(request.getNewsType() != null) {
		    // news_type is optional. A null type leaves the parameter out; otherwise the type's
		    // code is sent as text via String.valueOf.
		    builder.queryParam("news_type", String.valueOf(request.getNewsType().getCode()));
		}
    	// bDate
    	builder.queryParam("b_date", request.getbDate().toString());
    	
        return builder;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected Class<? extends GetNewsListResult> getResponseClass() {
        return GetNewsListResult.class;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected RequestBody getRequestBody() {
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
    protected ResultContainer<GetNewsListResult, ApiError> handleErrorResponse(ResponseHolder response){
        return null;
    }

}
