/*
 * Requests the point-rate list at api_common/getPointRateList.json as a GET with no body. The
 * query string carries key, app_id, a purchase-destination code, member_id and b_date, all taken
 * from the stored request. The other overrides fix the verb, name the success type and leave
 * errors unmapped.
 */
package com.galratix.idol.handler.common;

import com.galratix.idol.api.request.common.GetPointRateListRequest;
import com.galratix.idol.api.result.common.GetPointRateListResult;
import com.galratix.idol.handler.IdolAbstractApiHandler;
import com.galratix.idol.response.ResponseHolder;
import com.palominolabs.http.url.UrlBuilder;
import com.squareup.okhttp.RequestBody;

import jp.co.belsatro.commons.api.ApiError;
import jp.co.belsatro.commons.api.IApiEnvironment;
import jp.co.belsatro.utils.http.ResultContainer;

public class GetPointRateListHandler extends IdolAbstractApiHandler<GetPointRateListResult> {
	/**
	 * The only input to getUrlBuilder.
	 */
	private GetPointRateListRequest request;

	public GetPointRateListHandler(IApiEnvironment environment, GetPointRateListRequest request) {
		super(environment);
		this.request = request;
	}

	@Override
	protected String getMethod() {
		return "GET";
	}

	@Override
	public UrlBuilder getUrlBuilder() {
		UrlBuilder ub = super.getUrlBuilder().pathSegments("api_common", "getPointRateList.json");
		ub.queryParam("key", request.getKey());
		ub.queryParam("app_id", request.getAppId());
		// getPurchaseDestination must be non-null, since getCode is called on it; the code is sent
		// as decimal text.
		ub.queryParam("purchase_destination", String.valueOf(request.getPurchaseDestination().getCode()));
		ub.queryParam("member_id", String.valueOf(request.getMemberId()));
		// A null getbDate would throw a NullPointerException here.
		ub.queryParam("b_date", request.getbDate().toString());
		return ub;
	}


	@Override
	protected ResultContainer<GetPointRateListResult, ApiError> handleErrorResponse(ResponseHolder errorResponse) {
		// Null for every error code.
		return null;
	}



	@Override
	protected Class<? extends GetPointRateListResult> getResponseClass() {
		return GetPointRateListResult.class;
	}



	@Override
	protected RequestBody getRequestBody() {
		return null;
	}

}
