/*
 * Builds the advertise-detail lookup as a bodyless GET and maps its error codes. The constructor
 * keeps the request, and getUrlBuilder adds two path segments and four query parameters to the
 * base URL's builder. getMethod and getRequestBody supply the verb and the absent body to the
 * IdolAbstractApiHandler hooks. getResponseClass names GetAdvertiseDetailResult as the success
 * type, and handleErrorResponse turns result codes 2 and 3 into specific ApiError types.
 */
package com.galratix.idol.handler.advertise;

import com.galratix.idol.api.error.NotExistAdvertiseInfoError;
import com.galratix.idol.api.error.PublishAdvertisePeriodEndError;
import com.galratix.idol.api.request.advertise.GetAdvertiseDetailRequest;
import com.galratix.idol.api.result.advertise.GetAdvertiseDetailResult;
import com.galratix.idol.api.result.error.NotExistAdvertiseInfoErrorResult;
import com.galratix.idol.api.result.error.PublishAdvertisePeriodEndErrorResult;
import com.galratix.idol.handler.IdolAbstractApiHandler;
import com.galratix.idol.response.ResponseHolder;
import com.palominolabs.http.url.UrlBuilder;
import com.squareup.okhttp.RequestBody;

import jp.co.belsatro.commons.api.ApiError;
import jp.co.belsatro.commons.api.IApiEnvironment;
import jp.co.belsatro.utils.http.ResultContainer;

public class GetAdvertiseDetailHandler extends IdolAbstractApiHandler<GetAdvertiseDetailResult> {
    /**
     * Result codes compared with ResponseHolder.getResult in handleErrorResponse: 2 selects
     * NotExistAdvertiseInfoError and 3 selects PublishAdvertisePeriodEndError.
     */
    public static final int NOT_EXIST_ADVERTISE_INFO = 2;
    public static final int PUBLISH_ADVERTISE_PERIOD_END = 3;

    /**
     * Supplies every query value and is read only by getUrlBuilder.
     */
    private GetAdvertiseDetailRequest request;

    public GetAdvertiseDetailHandler(IApiEnvironment environment, GetAdvertiseDetailRequest request) {
        super(environment);
        this.request = request;
    }

    @Override
    protected String getMethod() {
        return "GET";
    }

    @Override
    public UrlBuilder getUrlBuilder() {
        UrlBuilder ub = super.getUrlBuilder().pathSegments("api_advertise", "getAdvertiseDetail.json");
        ub.queryParam("key", this.request.getKey());
        ub.queryParam("app_id", this.request.getAppId());
        // The numeric id is turned into text with String.valueOf, so an id of 15 is sent as
        // advertise_id=15.
        ub.queryParam("advertise_id", String.valueOf(this.request.getAdvertiseId()));
        // getbDate must be non-null, since calling toString on null throws a NullPointerException
        // while the URL is being built.
        ub.queryParam("b_date", this.request.getbDate().toString());
        return ub;
    }

    @Override
    protected ResultContainer<GetAdvertiseDetailResult, ApiError> handleErrorResponse(ResponseHolder errorResponse) {
        if (errorResponse.getResult() == NOT_EXIST_ADVERTISE_INFO) {
            // The raw response text is parsed again with the inherited gson into the code-specific
            // error shape, and only its message is carried into the wrapped error.
            NotExistAdvertiseInfoErrorResult errorResult =
                    this.gson.fromJson(errorResponse.getResponse(), NotExistAdvertiseInfoErrorResult.class);
            return new ResultContainer<GetAdvertiseDetailResult, ApiError>(new NotExistAdvertiseInfoError(
                    errorResult.getMessage()));
        } else if (errorResponse.getResult() == PUBLISH_ADVERTISE_PERIOD_END) {
            PublishAdvertisePeriodEndErrorResult errorResult =
                    this.gson.fromJson(errorResponse.getResponse(), PublishAdvertisePeriodEndErrorResult.class);
            return new ResultContainer<GetAdvertiseDetailResult, ApiError>(new PublishAdvertisePeriodEndError(
                    errorResult.getMessage()));
        }
        // Any code other than 2 or 3, for example 4, gives null rather than a container.
        return null;
    }

    @Override
    protected Class<? extends GetAdvertiseDetailResult> getResponseClass() {
        return GetAdvertiseDetailResult.class;
    }

    @Override
    protected RequestBody getRequestBody() {
        return null;
    }

}
