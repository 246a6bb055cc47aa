/*
 * Sends a favorite update for one idol to api_user/putFavorite.json as a GET request built from
 * the PutFavoriteRequest given at construction. The query parameters carry the member, the idol,
 * b_date and the numeric code of the update method. The inherited handler uses these overrides to
 * make the call and parse a PutFavoriteResult. No error code is mapped, so error responses give
 * null.
 */
package com.galratix.idol.handler.user;

import com.galratix.idol.api.request.user.PutFavoriteRequest;
import com.galratix.idol.api.result.user.PutFavoriteResult;
import com.galratix.idol.handler.IdolAbstractApiHandler;
import com.galratix.idol.response.ResponseHolder;
import com.palominolabs.http.url.UrlBuilder;
import com.squareup.okhttp.RequestBody;

import jp.co.belsatro.commons.api.ApiError;
import jp.co.belsatro.commons.api.IApiEnvironment;
import jp.co.belsatro.utils.http.ResultContainer;

public class PutFavoriteHandler extends IdolAbstractApiHandler<PutFavoriteResult> {

    private PutFavoriteRequest request;

    public PutFavoriteHandler(IApiEnvironment environment, PutFavoriteRequest request) {
        super(environment);
        this.request = request;
    }

    /* (非 Javadoc)
     * @see com.galratix.idol.handler.IdolAbstractApiHandler#getUrlBuilder()
     */
    @Override
    public UrlBuilder getUrlBuilder() {
            UrlBuilder builder = super.getUrlBuilder().pathSegments("api_user", "putFavorite.json");

            builder.queryParam("key", request.getKey());

            // A null app id becomes an empty app_id value, which keeps the parameter in the URL.
            if(request.getAppId() != null) {
                builder.queryParam("app_id", request.getAppId());
            } else {
                builder.queryParam("app_id", "");
            }

            builder.queryParam("member_id", String.valueOf(request.getMemberId()));

            // The update method is sent as its getCode() number, not its name; getUpdateMethod()
            // must return non-null or this line throws.
            builder.queryParam("update_method", String.valueOf(request.getUpdateMethod().getCode()));

            builder.queryParam("idol_id", String.valueOf(request.getIdolId()));

            // bDate must be set, because toString is called on it.
            builder.queryParam("b_date", request.getbDate().toString());

            return builder;
    }

    /* (非 Javadoc)
     * @see com.galratix.idol.handler.IdolAbstractApiHandler#getResponseClass()
     */
    @Override
    protected Class<? extends PutFavoriteResult> getResponseClass() {
        return PutFavoriteResult.class;
    }

    /* (非 Javadoc)
     * @see com.galratix.idol.handler.IdolAbstractApiHandler#getMethod()
     */
    @Override
    protected String getMethod() {
        // Although this call changes a favorite, it goes out as GET with no body, and all its data
        // is in the query string.
        return "GET";
    }

    /* (非 Javadoc)
     * @see com.galratix.idol.handler.IdolAbstractApiHandler#getRequestBody()
     */
    @Override
    protected RequestBody getRequestBody() {
        return null;
    }

    /* (非 Javadoc)
     * @see com.galratix.idol.handler.IdolAbstractApiHandler#handleErrorResponse(com.galratix.idol.response.ResponseHolder)
     */
    @Override
    protected ResultContainer<PutFavoriteResult, ApiError> handleErrorResponse(ResponseHolder res) {
        return null;
    }
}
