/*
 * Posts the serialized RegistMemberRequest as JSON to api_member/registMember.json and expects a
 * RegistMemberResult. handleErrorResponse maps error result code 2 to a RegisteredMemberError
 * built from the message in the response, the same mapping DmmMemberCoordinationHandler uses. Any
 * other code yields null.
 */
package com.galratix.idol.handler.member;

import com.galratix.idol.api.error.RegisteredMemberError;
import com.galratix.idol.api.request.member.RegistMemberRequest;
import com.galratix.idol.api.result.error.RegisteredErrorResult;
import com.galratix.idol.api.result.member.RegistMemberResult;
import com.galratix.idol.handler.IdolAbstractApiHandler;
import com.galratix.idol.response.ResponseHolder;
import com.palominolabs.http.url.UrlBuilder;
import com.squareup.okhttp.RequestBody;

import jp.co.belsatro.commons.api.ApiError;
import jp.co.belsatro.commons.api.IApiEnvironment;
import jp.co.belsatro.utils.http.ResultContainer;

public class RegistMemberHandler extends IdolAbstractApiHandler<RegistMemberResult>{

	/**
	 * Error result code mapped to RegisteredMemberError; its value equals
	 * DmmMemberCoordinationHandler.REGISTERED_MEMBER.
	 */
	public static final int REGISTERED_MEMBER = 2;
	
	private RegistMemberRequest request;
	
	public RegistMemberHandler(IApiEnvironment environment, RegistMemberRequest request) {
		super(environment);
		this.request = request;
	}

	@Override
	public UrlBuilder getUrlBuilder() {
		return super.getUrlBuilder().pathSegments("api_member", "registMember.json");
	}

	@Override
	protected ResultContainer<RegistMemberResult, ApiError> handleErrorResponse(ResponseHolder holder) {
		// For result 2, the response JSON is read as RegisteredErrorResult and only its message is
		// kept in the new error. A result of 4, for example, falls out of the switch to null.
		switch(holder.getResult()){
			case REGISTERED_MEMBER:
				RegisteredErrorResult result = gson.fromJson(holder.getResponse(), RegisteredErrorResult.class);
				return new ResultContainer<>(new RegisteredMemberError(result.getMessage()));
		}
		return null;
	}

	@Override
	protected Class<? extends RegistMemberResult> getResponseClass() {
		return RegistMemberResult.class;
	}

	@Override
	protected RequestBody getRequestBody() {
		// Serializes the stored request with the inherited gson at call time.
		return RequestBody.create(CONTENT_TYPE_JSON, gson.toJson(request));
	}

	@Override
	protected String getMethod() {
		return "POST";
	}

}
