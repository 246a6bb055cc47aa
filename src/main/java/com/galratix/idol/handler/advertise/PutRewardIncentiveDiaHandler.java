/*
 * Sends the reward-incentive call to api_advertise/putRewardIncentiveDia.json as a GET, with no
 * request body. All inputs travel as query parameters: key, app_id, member_id and b_date.
 * getResponseClass types the reply as PutRewardIncentiveDiaResult, and handleErrorResponse leaves
 * every error unmapped.
 */
package com.galratix.idol.handler.advertise;

import com.galratix.idol.api.request.advertise.PutRewardIncentiveDiaRequest;
import com.galratix.idol.api.result.advertise.PutRewardIncentiveDiaResult;
import com.galratix.idol.handler.IdolAbstractApiHandler;
import com.galratix.idol.response.ResponseHolder;
import com.palominolabs.http.url.UrlBuilder;
import com.squareup.okhttp.RequestBody;

import jp.co.belsatro.commons.api.ApiError;
import jp.co.belsatro.commons.api.IApiEnvironment;
import jp.co.belsatro.utils.http.ResultContainer;

public class PutRewardIncentiveDiaHandler extends IdolAbstractApiHandler<PutRewardIncentiveDiaResult> {
    /**
     * The parameter source for getUrlBuilder, kept from construction.
     */
    private PutRewardIncentiveDiaRequest request;

    public PutRewardIncentiveDiaHandler(IApiEnvironment environment, PutRewardIncentiveDiaRequest request) {
        super(environment);
        this.request = request;
    }

    @Override
    protected String getMethod() {
        // The verb stays GET, so the data goes in the query string, and getRequestBody returns
        // null.
        return "GET";
    }

    @Override
    public UrlBuilder getUrlBuilder() {
        UrlBuilder ub = super.getUrlBuilder().pathSegments("api_advertise", "putRewardIncentiveDia.json");
        ub.queryParam("key", this.request.getKey());
        ub.queryParam("app_id", this.request.getAppId());
        // member_id is converted with String.valueOf, for example 7 becomes "7".
        ub.queryParam("member_id", String.valueOf(this.request.getMemberId()));
        ub.queryParam("b_date", this.request.getbDate().toString());
        return ub;
    }

    @Override
    protected ResultContainer<PutRewardIncentiveDiaResult, ApiError> handleErrorResponse(ResponseHolder errorResponse) {
        // Returns null for every error code.
        return null;
    }

    @Override
    protected Class<? extends PutRewardIncentiveDiaResult> getResponseClass() {
        return PutRewardIncentiveDiaResult.class;
    }

    @Override
    protected RequestBody getRequestBody() {
        return null;
    }

}
