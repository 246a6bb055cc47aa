/*
 * Loads the member's my page with a GET to api_mypage/getMyPage.json. Paging is controlled by
 * page_no and acquisition_count. Three separate size values request the member, contribution and
 * info image sizes. app_id is sent only when set, no body is sent, and no result codes are handled
 * specially.
 */
package com.galratix.idol.handler.mypage;

import com.galratix.idol.api.request.mypage.GetMypageRequest;
import com.galratix.idol.api.result.mypage.GetMypageResult;
import com.galratix.idol.handler.IdolAbstractApiHandler;
import com.galratix.idol.response.ResponseHolder;
import com.palominolabs.http.url.UrlBuilder;
import com.squareup.okhttp.RequestBody;

import jp.co.belsatro.commons.api.ApiError;
import jp.co.belsatro.commons.api.IApiEnvironment;
import jp.co.belsatro.utils.http.ResultContainer;

public class GetMypageHandler extends IdolAbstractApiHandler<GetMypageResult> {

    private GetMypageRequest request;

    public GetMypageHandler(IApiEnvironment environment, GetMypageRequest request) {
        super(environment);
        this.request = request;
    }

    @Override
    public UrlBuilder getUrlBuilder() {
        UrlBuilder builder = super.getUrlBuilder().pathSegments("api_mypage", "getMyPage.json");
        builder.queryParam("key", this.request.getKey());
        // app_id is skipped when null rather than sent empty.
        if (this.request.getAppId() != null) {
            builder.queryParam("app_id", this.request.getAppId());
        }
        builder.queryParam("member_id", String.valueOf(this.request.getMemberId()));
        // page_no and acquisition_count together choose which slice of entries the server returns.
        builder.queryParam("page_no", String.valueOf(this.request.getPageNo()));
        builder.queryParam("acquisition_count", String.valueOf(this.request.getAcquisitionCount()));
        // Each image size is its own parameter, so member, contribution and info images can be
        // requested at different sizes.
        builder.queryParam("member_img_size", String.valueOf(this.request.getMemberImgSize()));
        builder.queryParam("cont_img_size", String.valueOf(this.request.getContImgSize()));
        builder.queryParam("info_img_size", String.valueOf(this.request.getInfoImgSize()));
        // getbDate() must be non-null, since toString is called on it.
        builder.queryParam("b_date", this.request.getbDate().toString());
        return builder;
    }

    @Override
    protected Class<? extends GetMypageResult> getResponseClass() {
        return GetMypageResult.class;
    }

    @Override
    protected String getMethod() {
        return "GET";
    }

    @Override
    protected RequestBody getRequestBody() {
        return null;
    }

    @Override
    protected ResultContainer<GetMypageResult, ApiError> handleErrorResponse(ResponseHolder holder) {
        return null;
    }
}
