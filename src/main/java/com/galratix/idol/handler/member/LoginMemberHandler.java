/*
 * Posts the serialized LoginMemberRequest as a JSON body to api_member/loginMember.json and
 * expects a LoginMemberResult. Result code 2 in an error response becomes a LoginMemberError
 * carrying the message from the response. Other codes produce null from handleErrorResponse.
 */
package com.galratix.idol.handler.member;

import com.galratix.idol.api.error.LoginMemberError;
import com.galratix.idol.api.request.member.LoginMemberRequest;
import com.galratix.idol.api.result.error.RegisteredErrorResult;
import com.galratix.idol.api.result.member.LoginMemberResult;
import com.galratix.idol.handler.IdolAbstractApiHandler;
import com.galratix.idol.response.ResponseHolder;
import com.palominolabs.http.url.UrlBuilder;
import com.squareup.okhttp.RequestBody;

import jp.co.belsatro.commons.api.ApiError;
import jp.co.belsatro.commons.api.IApiEnvironment;
import jp.co.belsatro.utils.http.ResultContainer;

public class LoginMemberHandler extends IdolAbstractApiHandler<LoginMemberResult>{

	/**
	 * Error result code that selects the LoginMemberError path in handleErrorResponse.
	 */
	public static final int FAIL_LOGIN = 2;
	
	private LoginMemberRequest request;
	
	public LoginMemberHandler(IApiEnvironment environment, LoginMemberRequest request) {
		super(environment);
		this.request = request;
	}

	@Override
	public UrlBuilder getUrlBuilder() {
		return super.getUrlBuilder().pathSegments("api_member", "loginMember.json");
	}

	@Override
	protected ResultContainer<LoginMemberResult, ApiError> handleErrorResponse(ResponseHolder holder) {
		// Code 2 reuses RegisteredErrorResult to read the message, then wraps it in a
		// LoginMemberError. A response with result 5, for example, skips the switch and returns
		// null.
		switch(holder.getResult()){
			case FAIL_LOGIN:
				RegisteredErrorResult result = gson.fromJson(holder.getResponse(), RegisteredErrorResult.class);
				return new ResultContainer<>(new LoginMemberError(result.getMessage()));
		}
		return null;
	}

	@Override
	protected Class<? extends LoginMemberResult> getResponseClass() {
		return LoginMemberResult.class;
	}

	@Override
	protected RequestBody getRequestBody() {
		// Login data goes in the POST body, not in query parameters as in the GET member handlers.
		return RequestBody.create(CONTENT_TYPE_JSON, gson.toJson(request));
	}

	@Override
	protected String getMethod() {
		return "POST";
	}

}
