/*
 * Checks a dia purchase limit by calling api_mypage/checkPurchaseDiaLimit.json as a GET with no
 * body. The stored request supplies member, purchase and limit values, which are sent as query
 * parameters along with key, app_id and b_date. The success reply is typed as
 * GetPurchaseDiaLimitResult, and errors are not mapped.
 */
package com.galratix.idol.handler.common;

import com.galratix.idol.api.request.common.GetPurchaseDiaLimitRequest;
import com.galratix.idol.api.result.common.GetPurchaseDiaLimitResult;
import com.galratix.idol.handler.IdolAbstractApiHandler;
import com.galratix.idol.response.ResponseHolder;
import com.palominolabs.http.url.UrlBuilder;
import com.squareup.okhttp.RequestBody;

import jp.co.belsatro.commons.api.ApiError;
import jp.co.belsatro.commons.api.IApiEnvironment;
import jp.co.belsatro.utils.http.ResultContainer;

public class GetPurchaseDiaLimitHandler extends IdolAbstractApiHandler<GetPurchaseDiaLimitResult> {
	/**
	 * Read only while building the URL.
	 */
	private GetPurchaseDiaLimitRequest request;

	public GetPurchaseDiaLimitHandler(IApiEnvironment environment, GetPurchaseDiaLimitRequest request) {
		super(environment);
		this.request = request;
	}

	@Override
	protected String getMethod() {
		return "GET";
	}

	@Override
	public UrlBuilder getUrlBuilder() {
		UrlBuilder ub = super.getUrlBuilder().pathSegments("api_mypage", "checkPurchaseDiaLimit.json");
		ub.queryParam("key", request.getKey());
		ub.queryParam("app_id", request.getAppId());
		// The three numeric values are sent as text through String.valueOf; a limit of 10 becomes
		// purchase_limit=10.
		ub.queryParam("member_id", String.valueOf(request.getMemberId()));
		ub.queryParam("purchase_dia_id", String.valueOf(request.getPurchaseDiaId()));
		ub.queryParam("purchase_limit", String.valueOf(request.getPurchaseDiaLimit()));
		// getbDate must be non-null for toString.
		ub.queryParam("b_date", request.getbDate().toString());
		return ub;
	}


	@Override
	protected ResultContainer<GetPurchaseDiaLimitResult, ApiError> handleErrorResponse(ResponseHolder errorResponse) {
		// Every error code returns null.
		return null;
	}



	@Override
	protected Class<? extends GetPurchaseDiaLimitResult> getResponseClass() {
		return GetPurchaseDiaLimitResult.class;
	}


	@Override
	protected RequestBody getRequestBody() {
		return null;
	}

}
