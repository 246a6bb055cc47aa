/*
 * Fetches the member's fan club list with a GET to api_mypage/getFanClubList.json. It passes key,
 * app_id, member_id, member_img_size and b_date as query parameters and sends no body. No result
 * code is given special handling, so handleErrorResponse always returns null.
 */
package com.galratix.idol.handler.mypage;

import com.galratix.idol.api.request.mypage.GetFanClubListRequest;
import com.galratix.idol.api.result.mypage.GetFanClubListResult;
import com.galratix.idol.handler.IdolAbstractApiHandler;
import com.galratix.idol.response.ResponseHolder;
import com.palominolabs.http.url.UrlBuilder;
import com.squareup.okhttp.RequestBody;

import jp.co.belsatro.commons.api.ApiError;
import jp.co.belsatro.commons.api.IApiEnvironment;
import jp.co.belsatro.utils.http.ResultContainer;

public class GetFanClubListHandler extends IdolAbstractApiHandler<GetFanClubListResult> {

    private GetFanClubListRequest request;

    public GetFanClubListHandler(IApiEnvironment environment, GetFanClubListRequest request) {
        super(environment);
        this.request = request;
    }

    @Override
    public UrlBuilder getUrlBuilder() {
        UrlBuilder builder = super.getUrlBuilder().pathSegments("api_mypage", "getFanClubList.json");
        builder.queryParam("key", this.request.getKey());
        // Unlike handlers that leave app_id out when null, this one always sends the parameter,
        // using an empty value when the request has none.
        if (this.request.getAppId() != null) {
            builder.queryParam("app_id", this.request.getAppId());
        } else {
            builder.queryParam("app_id", "");
        }
        builder.queryParam("member_id", String.valueOf(this.request.getMemberId()));
        // member_img_size is sent as the text form of the requested image size.
        builder.queryParam("member_img_size", String.valueOf(this.request.getMemberImgSize()));
        // getbDate() must be non-null, since toString is called on it.
        builder.queryParam("b_date", this.request.getbDate().toString());
        return builder;
    }

    @Override
    protected Class<? extends GetFanClubListResult> getResponseClass() {
        return GetFanClubListResult.class;
    }

    @Override
    protected String getMethod() {
        return "GET";
    }

    /**
     * No body; every value goes in the query string.
     */
    @Override
    protected RequestBody getRequestBody() {
        return null;
    }

    @Override
    protected ResultContainer<GetFanClubListResult, ApiError> handleErrorResponse(ResponseHolder holder) {
        return null;
    }
}
