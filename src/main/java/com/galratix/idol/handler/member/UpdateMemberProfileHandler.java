/*
 * Posts the serialized UpdateMemberProfileRequest as JSON to api_member/updateMemberProfile.json
 * and expects an UpdateMemberProfileResult. Its error path differs from the other member handlers:
 * result code 2 is parsed as an InvalidMemberErrorResult and reported as an InvalidMemberError.
 * Other codes give null.
 */
package com.galratix.idol.handler.member;

import com.galratix.idol.api.error.InvalidMemberError;
import com.galratix.idol.api.request.member.UpdateMemberProfileRequest;
import com.galratix.idol.api.result.error.InvalidMemberErrorResult;
import com.galratix.idol.api.result.member.UpdateMemberProfileResult;
import com.galratix.idol.handler.IdolAbstractApiHandler;
import com.galratix.idol.response.ResponseHolder;
import com.palominolabs.http.url.UrlBuilder;
import com.squareup.okhttp.RequestBody;

import jp.co.belsatro.commons.api.ApiError;
import jp.co.belsatro.commons.api.IApiEnvironment;
import jp.co.belsatro.utils.http.ResultContainer;

public class UpdateMemberProfileHandler extends IdolAbstractApiHandler<UpdateMemberProfileResult>{

	/**
	 * Result code 2 for this endpoint selects the InvalidMemberError path, not the
	 * registered-member error used by other handlers with the same value.
	 */
	public static final int INVALID_MEMBER = 2;
	
	private UpdateMemberProfileRequest request;
	
	public UpdateMemberProfileHandler(IApiEnvironment environment, UpdateMemberProfileRequest request) {
		super(environment);
		this.request = request;
	}

	@Override
	public UrlBuilder getUrlBuilder() {
		return super.getUrlBuilder().pathSegments("api_member", "updateMemberProfile.json");
	}

	@Override
	protected ResultContainer<UpdateMemberProfileResult, ApiError> handleErrorResponse(ResponseHolder holder) {
		// The response is read as InvalidMemberErrorResult rather than RegisteredErrorResult, and
		// only its message is carried into the InvalidMemberError. A result of 2 yields that
		// error, while 3 returns null.
		switch(holder.getResult()){
			case INVALID_MEMBER:
				InvalidMemberErrorResult invalidMemberErrorresult = gson.fromJson(holder.getResponse(), InvalidMemberErrorResult.class);
				return new ResultContainer<>(new InvalidMemberError(invalidMemberErrorresult.getMessage()));
		}
		return null;
	}

	@Override
	protected Class<? extends UpdateMemberProfileResult> getResponseClass() {
		return UpdateMemberProfileResult.class;
	}

	@Override
	protected RequestBody getRequestBody() {
		// The body is the gson JSON of the stored request.
		return RequestBody.create(CONTENT_TYPE_JSON, gson.toJson(request));
	}

	@Override
	protected String getMethod() {
		return "POST";
	}

}
