/*
 * Sends a GET to api_member/putReportMember.json carrying key, app_id, member_id, target_member_id
 * and b_date as query parameters, with no request body, and expects a PutReportMemberResult. Error
 * responses get no typed mapping.
 */
package com.galratix.idol.handler.member;

import com.galratix.idol.api.request.member.PutReportMemberRequest;
import com.galratix.idol.api.result.member.PutReportMemberResult;
import com.galratix.idol.handler.IdolAbstractApiHandler;
import com.galratix.idol.response.ResponseHolder;
import com.palominolabs.http.url.UrlBuilder;
import com.squareup.okhttp.RequestBody;

import jp.co.belsatro.commons.api.ApiError;
import jp.co.belsatro.commons.api.IApiEnvironment;
import jp.co.belsatro.utils.http.ResultContainer;

public class PutReportMemberHandler extends IdolAbstractApiHandler<PutReportMemberResult>{

	private PutReportMemberRequest request;

	public PutReportMemberHandler(IApiEnvironment environment,PutReportMemberRequest request) {
		super(environment);
		this.request = request;
	}

	@Override
	public UrlBuilder getUrlBuilder() {
		// The ids are converted with String.valueOf, so 42 becomes "42". b_date uses its toString
		// form, so getbDate() must not be null, or a NullPointerException is thrown while the URL
		// is built.
		return super.getUrlBuilder().pathSegments("api_member", "putReportMember.json")
				.queryParam("key", request.getKey())
				.queryParam("app_id", request.getAppId())
				.queryParam("member_id", String.valueOf(request.getMemberId()))
				.queryParam("target_member_id", String.valueOf(request.getTargetMemberId()))
				.queryParam("b_date", request.getbDate().toString());
	}

	@Override
	protected Class<? extends PutReportMemberResult> getResponseClass() {
		return PutReportMemberResult.class;
	}

	@Override
	protected String getMethod() {
		return "GET";
	}

	@Override
	protected RequestBody getRequestBody() {
		// With GET every value is already in the URL, so no body is sent.
		return null;
	}

	@Override
	protected ResultContainer<PutReportMemberResult, ApiError> handleErrorResponse(ResponseHolder holder) {
		// Null for all error result codes.
		return null;
	}


}
