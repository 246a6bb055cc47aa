/*
 * Sends a GET to api_member/withdrawMember.json with key, app_id, member_id and b_date as query
 * parameters and no body, expecting a WithdrawMemberResult. It has the same shape as
 * PutReportMemberHandler minus the target member id, and it maps no error codes.
 */
package com.galratix.idol.handler.member;

import com.galratix.idol.api.request.member.WithdrawMemberRequest;
import com.galratix.idol.api.result.member.WithdrawMemberResult;
import com.galratix.idol.handler.IdolAbstractApiHandler;
import com.galratix.idol.response.ResponseHolder;
import com.palominolabs.http.url.UrlBuilder;
import com.squareup.okhttp.RequestBody;

import jp.co.belsatro.commons.api.ApiError;
import jp.co.belsatro.commons.api.IApiEnvironment;
import jp.co.belsatro.utils.http.ResultContainer;

public class WithdrawMemberHandler extends IdolAbstractApiHandler<WithdrawMemberResult>{

	private WithdrawMemberRequest request;

	public WithdrawMemberHandler(IApiEnvironment environment,WithdrawMemberRequest request) {
		super(environment);
		this.request = request;
	}

	@Override
	public UrlBuilder getUrlBuilder() {
		// member_id goes through String.valueOf, so 7 becomes "7". b_date goes through toString,
		// which requires getbDate() to be non-null, or a NullPointerException is thrown while the
		// URL is built.
		return super.getUrlBuilder().pathSegments("api_member", "withdrawMember.json")
				.queryParam("key", request.getKey())
				.queryParam("app_id", request.getAppId())
				.queryParam("member_id", String.valueOf(request.getMemberId()))
				.queryParam("b_date", request.getbDate().toString());
	}

	@Override
	protected Class<? extends WithdrawMemberResult> getResponseClass() {
		return WithdrawMemberResult.class;
	}

	@Override
	protected String getMethod() {
		return "GET";
	}

	@Override
	protected RequestBody getRequestBody() {
		// All inputs travel in the query string, so the GET carries no body.
		return null;
	}

	@Override
	protected ResultContainer<WithdrawMemberResult, ApiError> handleErrorResponse(ResponseHolder holder) {
		// Every error result code yields null.
		return null;
	}


}
