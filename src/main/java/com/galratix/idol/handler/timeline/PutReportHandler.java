/*
 * Sends a POST to api_timeline/putReport.json with the PutReportRequest serialised to JSON by gson
 * as the body and no query parameters. The reply decodes to PutReportResult, and no result code is
 * mapped to a typed error.
 */
package com.galratix.idol.handler.timeline;

import com.galratix.idol.api.request.timeline.PutReportRequest;
import com.galratix.idol.api.result.timeline.PutReportResult;
import com.galratix.idol.handler.IdolAbstractApiHandler;
import com.galratix.idol.response.ResponseHolder;
import com.palominolabs.http.url.UrlBuilder;
import com.squareup.okhttp.RequestBody;

import jp.co.belsatro.commons.api.ApiError;
import jp.co.belsatro.commons.api.IApiEnvironment;
import jp.co.belsatro.utils.http.ResultContainer;

public class PutReportHandler extends IdolAbstractApiHandler<PutReportResult> {

    private PutReportRequest request;

    public PutReportHandler(IApiEnvironment environment, PutReportRequest request) {
        super(environment);
        this.request = request;
    }

    @Override
	public UrlBuilder getUrlBuilder() {
        return super.getUrlBuilder().pathSegments("api_timeline", "putReport.json");
    }

    @Override
    protected Class<? extends PutReportResult> getResponseClass() {
        return PutReportResult.class;
    }

    @Override
    protected RequestBody getRequestBody() {
        // The request object is serialised as a whole, so whatever fields gson writes for it form
        // the entire body.
        return RequestBody.create(CONTENT_TYPE_JSON, gson.toJson(request));
    }

    @Override
    protected String getMethod() {
        return "POST";
    }

    @Override
    protected ResultContainer<PutReportResult, ApiError> handleErrorResponse(ResponseHolder responseHolder) {
        // Returns null whatever the result code.
        return null;
    }


}
