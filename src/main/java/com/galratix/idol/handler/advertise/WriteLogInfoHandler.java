/*
 * Writes a log entry to api_video_point/writeLogInfo.json as a GET with no body, every value
 * carried in the query string. Unlike the other handlers here, it sends no b_date, and it omits
 * app_id entirely when absent. The remaining overrides supply WriteLogInfoResult as the success
 * type and leave errors unmapped.
 */
package com.galratix.idol.handler.advertise;

import com.galratix.idol.api.request.advertise.WriteLogInfoRequest;
import com.galratix.idol.api.result.advertise.WriteLogInfoResult;
import com.galratix.idol.handler.IdolAbstractApiHandler;
import com.galratix.idol.response.ResponseHolder;
import com.palominolabs.http.url.UrlBuilder;
import com.squareup.okhttp.RequestBody;

import jp.co.belsatro.commons.api.ApiError;
import jp.co.belsatro.commons.api.IApiEnvironment;
import jp.co.belsatro.utils.http.ResultContainer;

public class WriteLogInfoHandler extends IdolAbstractApiHandler<WriteLogInfoResult> {
    /**
     * Read only by getUrlBuilder to fill the log parameters.
     */
    private WriteLogInfoRequest request;

    public WriteLogInfoHandler(IApiEnvironment environment, WriteLogInfoRequest request) {
        super(environment);
        this.request = request;
    }

    @Override
    protected String getMethod() {
        return "GET";
    }

    @Override
    public UrlBuilder getUrlBuilder() {
        UrlBuilder ub = super.getUrlBuilder().pathSegments("api_video_point", "writeLogInfo.json");
        ub.queryParam("key", this.request.getKey());
        // A null app id drops the app_id parameter from the URL instead of sending it empty.
        if (this.request.getAppId() != null) {
            ub.queryParam("app_id", this.request.getAppId());
        }
        // These five values are always added, each converted with String.valueOf before being
        // sent.
        ub.queryParam("member_id", String.valueOf(this.request.getMemberId()));
        ub.queryParam("device_id", String.valueOf(this.request.getDeviceId()));
        ub.queryParam("type_id", String.valueOf(this.request.getTypeId()));
        ub.queryParam("video_name", String.valueOf(this.request.getVideoName()));
        ub.queryParam("log_id", String.valueOf(this.request.getLogId()));
        return ub;
    }

    @Override
    protected ResultContainer<WriteLogInfoResult, ApiError> handleErrorResponse(ResponseHolder errorResponse) {
        // Null for every error code; no specific error type is produced.
        return null;
    }

    @Override
    protected Class<? extends WriteLogInfoResult> getResponseClass() {
        return WriteLogInfoResult.class;
    }

    @Override
    protected RequestBody getRequestBody() {
        return null;
    }

}
