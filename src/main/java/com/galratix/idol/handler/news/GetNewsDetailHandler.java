/*
 * Fetches a single news item with a GET request. getUrlBuilder extends the base handler's URL with
 * the api_news/getNewsDetail.json path and with query values taken from the stored request.
 * getRequestBody supplies no body, and responses are read as GetNewsDetailResult. When the
 * response's result code equals NOT_NEWS_DETAIL, handleErrorResponse parses the body into a
 * GetNewsDetailErrorResult and wraps its message in a GetNewsDetailError; any other code builds no
 * container.
 */
package com.galratix.idol.handler.news;

import com.galratix.idol.api.error.GetNewsDetailError;
import com.galratix.idol.api.request.news.GetNewsDetailRequest;
import com.galratix.idol.api.result.error.GetNewsDetailErrorResult;
import com.galratix.idol.api.result.news.GetNewsDetailResult;
import com.galratix.idol.handler.IdolAbstractApiHandler;
import com.galratix.idol.response.ResponseHolder;
import com.palominolabs.http.url.UrlBuilder;
import com.squareup.okhttp.RequestBody;

import jp.co.belsatro.commons.api.ApiError;
import jp.co.belsatro.commons.api.IApiEnvironment;
import jp.co.belsatro.utils.http.ResultContainer;

public class GetNewsDetailHandler extends IdolAbstractApiHandler<GetNewsDetailResult> {
    /**
     * Set once in the constructor and read by getUrlBuilder for every query value, so it must be
     * non-null before the URL is built; getbDate() must also be non-null because toString() is
     * called on it.
     */
    private GetNewsDetailRequest request;
    
    /**
     * Result code compared in handleErrorResponse; only a response whose getResult() equals it is
     * turned into a GetNewsDetailError.
     */
    public static final int NOT_NEWS_DETAIL = 2;
    
    /**
     * constructor
     * @param env {@link IApiEnvironment}
     * @param request {@link GetNewsDetailRequest}
     */
    public GetNewsDetailHandler(IApiEnvironment env, GetNewsDetailRequest request) {
        super(env);
        this.request = request;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public UrlBuilder getUrlBuilder() {
        UrlBuilder builder = super.getUrlBuilder().pathSegments("api_news","getNewsDetail.json");
    	
    	// key
   		builder.queryParam("key", request.getKey());
   		// appId
   		builder.queryParam("app_id", request.getAppId());
   		// newsID
   		builder.queryParam("news_id", String.valueOf(request.getNewsId()));
   		//バナー画像のサイズ 省略可能
   		if(request.getBannerImgSize() > 0){
   			// Only a positive size is sent: a size of 0 or below leaves banner_img_size out of the
   			// URL, while a size of 120 adds banner_img_size=120.
   			builder.queryParam("banner_img_size", String.valueOf(request.getBannerImgSize()));
   		}
    	// bDate
    	builder.queryParam("b_date", request.getbDate().toString());
    	
        return builder;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected Class<? extends GetNewsDetailResult> getResponseClass() {
        return GetNewsDetailResult.class;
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
    protected ResultContainer<GetNewsDetailResult, ApiError> handleErrorResponse(ResponseHolder response){
        int result = response.getResult();
        if(result == NOT_NEWS_DETAIL) {
            // The raw body is parsed again with the inherited gson instance, this time into the
            // error shape, so that the server's message can be carried by the ApiError.
            GetNewsDetailErrorResult errorResponse = gson.fromJson(response.getResponse(), GetNewsDetailErrorResult.class);
            ApiError error = new GetNewsDetailError(errorResponse.getMessage());
            return new ResultContainer<GetNewsDetailResult, ApiError>(error);
        }else { 
            // Any other result code yields null, so this handler builds no error container for it.
            return null;
        }
    }

}
