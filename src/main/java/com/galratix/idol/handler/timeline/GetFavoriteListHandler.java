/*
 * Builds a GET request to api_timeline/getFavoriteList.json from a GetFavoriteListRequest, with
 * all values in the query string and no request body. Identity, paging, sort key, image-size and
 * time fields are always sent, while idolkey and sexkey are sent only when the request holds them.
 * A response whose result code is 2 is parsed as a FavoriteErrorResult and returned as a
 * FavoriteError carrying its message. The success body maps to GetFavoriteListResult.
 */
package com.galratix.idol.handler.timeline;

import com.galratix.idol.api.error.FavoriteError;
import com.galratix.idol.api.request.timeline.GetFavoriteListRequest;
import com.galratix.idol.api.result.error.FavoriteErrorResult;
import com.galratix.idol.api.result.timeline.GetFavoriteListResult;
import com.galratix.idol.handler.IdolAbstractApiHandler;
import com.galratix.idol.response.ResponseHolder;
import com.palominolabs.http.url.UrlBuilder;
import com.squareup.okhttp.RequestBody;

import jp.co.belsatro.commons.api.ApiError;
import jp.co.belsatro.commons.api.IApiEnvironment;
import jp.co.belsatro.utils.http.ResultContainer;

public class GetFavoriteListHandler extends IdolAbstractApiHandler<GetFavoriteListResult> {

    /**
     * Result code that selects the FavoriteError path in handleErrorResponse.
     */
    public static final int NO_FAVORITE_LIST = 2;
    private GetFavoriteListRequest request;

    public GetFavoriteListHandler(IApiEnvironment environment, GetFavoriteListRequest request) {
        super(environment);
        this.request = request;
    }

    @Override
	public UrlBuilder getUrlBuilder() {
        UrlBuilder builder = super.getUrlBuilder().pathSegments("api_timeline", "getFavoriteList.json");

        builder.queryParam("key", request.getKey());
        builder.queryParam("app_id", request.getAppId());
        builder.queryParam("member_id", String.valueOf(request.getMemberId()));

        builder.queryParam("page_no", String.valueOf(request.getPageNo()));
        builder.queryParam("acquisition_count", String.valueOf(request.getAcquisitionCount()));

        // Optional filters: a null value leaves the parameter out entirely rather than sending an
        // empty value, and idolkey is sent as the value of its getCode().
        if (request.getIdolkey() != null) {
            builder.queryParam("idolkey", String.valueOf(request.getIdolkey().getCode()));
        }
        if (request.getSexkey() != null) {
            builder.queryParam("sexkey", String.valueOf(request.getSexkey()));
        }
        // Unlike the two filters above, sortkey has no null check, so the request must always
        // carry a sort key.
        builder.queryParam("sortkey", String.valueOf(request.getSortKey().getCode()));

        builder.queryParam("cont_img_size", String.valueOf(request.getContImgSize()));
        builder.queryParam("info_img_size", String.valueOf(request.getInfoImgSize()));

        // Both time values must be non-null because toString() is called on them; their string
        // form is what goes into the query.
        builder.queryParam("r_time", request.getrTime().toString());
        builder.queryParam("b_date", request.getbDate().toString());

        return builder;
    }

    @Override
    protected ResultContainer<GetFavoriteListResult, ApiError> handleErrorResponse(ResponseHolder responseHolder) {
        if (responseHolder.getResult() == NO_FAVORITE_LIST) {
            FavoriteErrorResult errorResult = gson.fromJson(responseHolder.getResponse(), FavoriteErrorResult.class);
            return new ResultContainer<GetFavoriteListResult, ApiError>(new FavoriteError(errorResult.getMessage()));

        }
        // Other result codes return null.
        return null;
    }

    @Override
    protected Class<? extends GetFavoriteListResult> getResponseClass() {
        return GetFavoriteListResult.class;
    }

    @Override
    protected String getMethod() {
        return "GET";
    }

    @Override
    protected RequestBody getRequestBody() {
        return null;
    }
}
