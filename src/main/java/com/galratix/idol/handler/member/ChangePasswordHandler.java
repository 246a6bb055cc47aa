/*
 * Posts a ChangePasswordRequest, serialized with gson, as a JSON body to
 * api_member/changePassword.json and expects a ChangePasswordResult back. Only the path, method,
 * body and response type are specialized, and error responses are not mapped to typed errors.
 */
package com.galratix.idol.handler.member;

import com.galratix.idol.api.request.member.ChangePasswordRequest;
import com.galratix.idol.api.result.member.ChangePasswordResult;
import com.galratix.idol.handler.IdolAbstractApiHandler;
import com.galratix.idol.response.ResponseHolder;
import com.palominolabs.http.url.UrlBuilder;
import com.squareup.okhttp.RequestBody;

import jp.co.belsatro.commons.api.ApiError;
import jp.co.belsatro.commons.api.IApiEnvironment;
import jp.co.belsatro.utils.http.ResultContainer;

public class ChangePasswordHandler extends IdolAbstractApiHandler<ChangePasswordResult>{

	private ChangePasswordRequest request;
	
	public ChangePasswordHandler(IApiEnvironment environment, ChangePasswordRequest request) {
		super(environment);
		this.request = request;
	}

	@Override
	public UrlBuilder getUrlBuilder() {
		return super.getUrlBuilder().pathSegments("api_member", "changePassword.json");
	}

	@Override
	protected Class<? extends ChangePasswordResult> getResponseClass() {
		return ChangePasswordResult.class;
	}

	@Override
	protected RequestBody getRequestBody() {
		// The request's contents travel in the POST body and not in the URL query string.
		return RequestBody.create(CONTENT_TYPE_JSON, gson.toJson(request));
	}

	@Override
	protected String getMethod() {
		return "POST";
	}

	@Override
	protected ResultContainer<ChangePasswordResult, ApiError> handleErrorResponse(ResponseHolder holder) {
		// Null for any error result code, since this endpoint defines no error mapping.
		return null;
	}

}
