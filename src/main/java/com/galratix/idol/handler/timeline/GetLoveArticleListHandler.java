/*
 * Builds a GET request to api_timeline/getLoveArticleList.json from a GetLoveArticleListRequest,
 * placing every value in the query string and sending no body. The parameters cover identity and
 * paging, optional idolkey and sexkey filters sent as their codes, a required sort key, two image
 * sizes and two time values. Result code 2 is decoded as a GetLoveArticleListErrorResult and
 * wrapped in a GetLoveArticleListError. The normal body decodes to GetLoveArticleListResult.
 */
package com.galratix.idol.handler.timeline;

import com.galratix.idol.api.error.GetLoveArticleListError;
import com.galratix.idol.api.request.timeline.GetLoveArticleListRequest;
import com.galratix.idol.api.result.error.GetLoveArticleListErrorResult;
import com.galratix.idol.api.result.timeline.GetLoveArticleListResult;
import com.galratix.idol.handler.IdolAbstractApiHandler;
import com.galratix.idol.response.ResponseHolder;
import com.palominolabs.http.url.UrlBuilder;
import com.squareup.okhttp.RequestBody;

import jp.co.belsatro.commons.api.ApiError;
import jp.co.belsatro.commons.api.IApiEnvironment;
import jp.co.belsatro.utils.http.ResultContainer;

public class GetLoveArticleListHandler extends IdolAbstractApiHandler<GetLoveArticleListResult> {

    /**
     * Compared with ResponseHolder.getResult(); only this code gets a typed error.
     */
    public static final int NO_YELL_ARTICLE_LIST = 2;
    private GetLoveArticleListRequest request;

    public GetLoveArticleListHandler(IApiEnvironment environment, GetLoveArticleListRequest request) {
        super(environment);
        this.request = request;
    }

    @Override
	public UrlBuilder getUrlBuilder() {
        UrlBuilder builder = super.getUrlBuilder().pathSegments("api_timeline", "getLoveArticleList.json");
        builder.queryParam("key", request.getKey());
        builder.queryParam("app_id", request.getAppId());
        builder.queryParam("member_id", String.valueOf(request.getMemberId()));

        // page_no and acquisition_count are sent as the decimal strings of the request's values;
        // no range check is made here.
        builder.queryParam("page_no", String.valueOf(request.getPageNo()));
        builder.queryParam("acquisition_count", String.valueOf(request.getAcquisitionCount()));

        // Each filter is appended only when set: a null getter result omits the parameter, and
        // getCode() supplies the value that is sent.
        if (request.getIdolkey() != null) {
            builder.queryParam("idolkey", String.valueOf(request.getIdolkey().getCode()));
        }
        if (request.getSexkey() != null) {
            builder.queryParam("sexkey", String.valueOf(request.getSexkey().getCode()));
        }
        // No null check here, so getSortKey() must return a value or building the URL fails.
        builder.queryParam("sortkey", String.valueOf(request.getSortKey().getCode()));

        builder.queryParam("cont_img_size", String.valueOf(request.getContImgSize()));
        builder.queryParam("info_img_size", String.valueOf(request.getInfoImgSize()));

        // getrTime() and getbDate() must be non-null since toString() is called on them; the query
        // carries their string form.
        builder.queryParam("r_time", request.getrTime().toString());
        builder.queryParam("b_date", request.getbDate().toString());

        return builder;
    }

    @Override
    protected ResultContainer<GetLoveArticleListResult, ApiError> handleErrorResponse(ResponseHolder responseHolder) {
        if (responseHolder.getResult() == NO_YELL_ARTICLE_LIST) {
            GetLoveArticleListErrorResult errorResult = gson.fromJson(responseHolder.getResponse(), GetLoveArticleListErrorResult.class);
            return new ResultContainer<GetLoveArticleListResult, ApiError>(new GetLoveArticleListError(errorResult.getMessage()));

        }
        // Result codes other than 2 produce null.
        return null;
    }

    @Override
    protected Class<? extends GetLoveArticleListResult> getResponseClass() {
        return GetLoveArticleListResult.class;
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
