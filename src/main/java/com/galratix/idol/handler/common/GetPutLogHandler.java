/*
 * Sends a log record to api_common/putLog.json as a GET with no body, mapping a PutLogRequest onto
 * GetPutLogResult. getUrlBuilder handles missing values in two ways: a null app_id or device_id is
 * sent empty, while a null purchase_id or text is left out. The other overrides fix the verb and
 * the success type and leave every error unmapped.
 */
package com.galratix.idol.handler.common;

import com.galratix.idol.api.request.common.PutLogRequest;
import com.galratix.idol.api.result.common.GetPutLogResult;
import com.galratix.idol.handler.IdolAbstractApiHandler;
import com.galratix.idol.response.ResponseHolder;
import com.palominolabs.http.url.UrlBuilder;
import com.squareup.okhttp.RequestBody;

import jp.co.belsatro.commons.api.ApiError;
import jp.co.belsatro.commons.api.IApiEnvironment;
import jp.co.belsatro.utils.http.ResultContainer;

/**
 * api_common#putLog のハンドラ
 */
public class GetPutLogHandler extends IdolAbstractApiHandler<GetPutLogResult> {
	/**
	 * The log fields to send, read only by getUrlBuilder.
	 */
	private PutLogRequest request;

	public GetPutLogHandler(IApiEnvironment environment, PutLogRequest request) {
		super(environment);
		this.request = request;
	}

	
	@Override
	protected String getMethod() {
		return "GET";
	}

	@Override
	public UrlBuilder getUrlBuilder() {
		UrlBuilder ub = super.getUrlBuilder().pathSegments("api_common", "putLog.json");
		ub.queryParam("key", request.getKey());
		// A null app or device id is sent as an empty value, so those two parameter names appear
		// in every URL.
		if (request.getAppId() != null) {
			ub.queryParam("app_id", request.getAppId());
		} else {
			ub.queryParam("app_id", "");
		}
		if (request.getDeviceId() != null) {
			ub.queryParam("device_id", request.getDeviceId());
		} else {
			ub.queryParam("device_id", "");
		}
		// getPlatformInfo must be non-null, since getCode is called on it.
		ub.queryParam("platform_id", String.valueOf(request.getPlatformInfo().getCode()));
		ub.queryParam("member_id", String.valueOf(request.getMemberId()));
		ub.queryParam("process_code", String.valueOf(request.getProcessCode()));
		// transaction_id is passed as given, without a null check.
		ub.queryParam("transaction_id", request.getTransactionId());
		// Unlike app_id, a null purchase id or text omits the parameter entirely.
		if (request.getPurchaseId() != null) {
			ub.queryParam("purchase_id", request.getPurchaseId());
		}
		if (request.getText() != null) {
			ub.queryParam("text", request.getText());
		}
		// getbDate must be non-null, or toString throws a NullPointerException.
		ub.queryParam("b_date", request.getbDate().toString());
		return ub;
	}


	@Override
	protected ResultContainer<GetPutLogResult, ApiError> handleErrorResponse(ResponseHolder errorResponse) {
        // Null is returned for every error code.
        return null;
    }


	@Override
	protected Class<? extends GetPutLogResult> getResponseClass() {
		return GetPutLogResult.class;
	}


	@Override
	protected RequestBody getRequestBody() {
		return null;
	}

}
