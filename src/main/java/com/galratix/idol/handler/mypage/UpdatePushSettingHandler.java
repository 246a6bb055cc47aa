/*
 * Updates push notification settings with a GET to api_mypage/updatePushSetting.json. Key, an
 * optional app_id, six push_config values and b_date are sent as query parameters. No body is
 * sent, and handleErrorResponse maps no result code, always returning null.
 */
package com.galratix.idol.handler.mypage;

import com.galratix.idol.api.request.mypage.UpdatePushSettingRequest;
import com.galratix.idol.api.result.mypage.UpdatePushSettingResult;
import com.galratix.idol.handler.IdolAbstractApiHandler;
import com.galratix.idol.response.ResponseHolder;
import com.palominolabs.http.url.UrlBuilder;
import com.squareup.okhttp.RequestBody;

import jp.co.belsatro.commons.api.ApiError;
import jp.co.belsatro.commons.api.IApiEnvironment;
import jp.co.belsatro.utils.http.ResultContainer;

public class UpdatePushSettingHandler extends IdolAbstractApiHandler<UpdatePushSettingResult> {

    private UpdatePushSettingRequest request;

    public UpdatePushSettingHandler(IApiEnvironment environment, UpdatePushSettingRequest request) {
        super(environment);
        this.request = request;
    }

    @Override
    public UrlBuilder getUrlBuilder() {
        UrlBuilder builder = super.getUrlBuilder().pathSegments("api_mypage", "updatePushSetting.json");
        builder.queryParam("key", this.request.getKey());
        // app_id is left out of the URL when null rather than sent empty.
        if (this.request.getAppId() != null) {
            builder.queryParam("app_id", this.request.getAppId());
        }
        // Each of the six settings is sent under its own numbered name, push_config1 through
        // push_config6, in text form from String.valueOf.
        builder.queryParam("push_config1", String.valueOf(this.request.getPushConfig1()));
        builder.queryParam("push_config2", String.valueOf(this.request.getPushConfig2()));
        builder.queryParam("push_config3", String.valueOf(this.request.getPushConfig3()));
        builder.queryParam("push_config4", String.valueOf(this.request.getPushConfig4()));
        builder.queryParam("push_config5", String.valueOf(this.request.getPushConfig5()));
        builder.queryParam("push_config6", String.valueOf(this.request.getPushConfig6()));
        // getbDate() must be non-null, since toString is called on it.
        builder.queryParam("b_date", this.request.getbDate().toString());
        return builder;
    }

    @Override
    protected Class<? extends UpdatePushSettingResult> getResponseClass() {
        return UpdatePushSettingResult.class;
    }

    /**
     * Uses GET, so every setting travels in the URL and getRequestBody returns null.
     */
    @Override
    protected String getMethod() {
        return "GET";
    }

    @Override
    protected RequestBody getRequestBody() {
        return null;
    }

    @Override
    protected ResultContainer<UpdatePushSettingResult, ApiError> handleErrorResponse(ResponseHolder holder) {
        return null;
    }
}
