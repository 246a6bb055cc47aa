/*
 * Posts the serialized DmmMemberCoordinationRequest as JSON to
 * api_member/dmmMemberCoordination.json and expects a DmmMemberCoordinationResult. The inherited
 * handler uses the overridden path, method, body and response type. handleErrorResponse recognizes
 * one error result code and turns its message into a RegisteredMemberError.
 */
package com.galratix.idol.handler.member;

import com.galratix.idol.api.error.RegisteredMemberError;
import com.galratix.idol.api.request.member.DmmMemberCoordinationRequest;
import com.galratix.idol.api.result.error.RegisteredErrorResult;
import com.galratix.idol.api.result.member.DmmMemberCoordinationResult;
import com.galratix.idol.handler.IdolAbstractApiHandler;
import com.galratix.idol.response.ResponseHolder;
import com.palominolabs.http.url.UrlBuilder;
import com.squareup.okhttp.RequestBody;

import jp.co.belsatro.commons.api.ApiError;
import jp.co.belsatro.commons.api.IApiEnvironment;
import jp.co.belsatro.utils.http.ResultContainer;

public class DmmMemberCoordinationHandler extends IdolAbstractApiHandler<DmmMemberCoordinationResult>{
	
	/**
	 * Result code 2, the only error code this handler converts into a typed error.
	 */
	public static final int REGISTERED_MEMBER = 2;
	
	private DmmMemberCoordinationRequest request;

	public DmmMemberCoordinationHandler(IApiEnvironment environment, DmmMemberCoordinationRequest request) {
		super(environment);
		this.request = request;
	}

	@Override
	public UrlBuilder getUrlBuilder() {
		return super.getUrlBuilder().pathSegments("api_member", "dmmMemberCoordination.json");
	}

	@Override
	protected ResultContainer<DmmMemberCoordinationResult, ApiError> handleErrorResponse(ResponseHolder holder) {
		// For result 2, the raw response is parsed as a RegisteredErrorResult and its message
		// becomes a RegisteredMemberError inside the ResultContainer. Any other code, such as 1 or
		// 3, returns null.
		switch(holder.getResult()){
		case REGISTERED_MEMBER:
			RegisteredErrorResult result = gson.fromJson(holder.getResponse(), RegisteredErrorResult.class);
			return new ResultContainer<>(new RegisteredMemberError(result.getMessage()));
		}
		return null;
	}

	@Override
	protected Class<? extends DmmMemberCoordinationResult> getResponseClass() {
		return DmmMemberCoordinationResult.class;
	}

	@Override
	protected RequestBody getRequestBody() {
		// The body is built on each call from the stored request using the inherited gson.
		return RequestBody.create(CONTENT_TYPE_JSON, gson.toJson(request));
	}

	@Override
	protected String getMethod() {
		return "POST";
	}

}
