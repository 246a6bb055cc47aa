/*
 * Posts the serialized AssentMemberAgreementRequest as JSON to
 * api_member/assentMemberAgreement.json and expects an AssentMemberAgreementResult. Only the path,
 * method, body and response type are specialized, and no error result code gets a typed error.
 */
package com.galratix.idol.handler.member;

import com.galratix.idol.api.request.member.AssentMemberAgreementRequest;
import com.galratix.idol.api.result.member.AssentMemberAgreementResult;
import com.galratix.idol.handler.IdolAbstractApiHandler;
import com.galratix.idol.response.ResponseHolder;
import com.palominolabs.http.url.UrlBuilder;
import com.squareup.okhttp.RequestBody;

import jp.co.belsatro.commons.api.ApiError;
import jp.co.belsatro.commons.api.IApiEnvironment;
import jp.co.belsatro.utils.http.ResultContainer;

/**
 * POST ユーザー利用規約同意API
 */
public class AssentMemberAgreementHandler extends IdolAbstractApiHandler<AssentMemberAgreementResult>{

	/**
	 * Request passed in by the caller; it is serialized into the body and not read anywhere else
	 * in this class.
	 */
	private AssentMemberAgreementRequest request;
	
	public AssentMemberAgreementHandler(IApiEnvironment environment, AssentMemberAgreementRequest request) {
		super(environment);
		this.request = request;
	}

	@Override
	public UrlBuilder getUrlBuilder() {
		return super.getUrlBuilder().pathSegments("api_member", "assentMemberAgreement.json");
	}

	@Override
	protected Class<? extends AssentMemberAgreementResult> getResponseClass() {
		return AssentMemberAgreementResult.class;
	}

	@Override
	protected RequestBody getRequestBody() {
		// The inherited gson and CONTENT_TYPE_JSON build the body, so the JSON field names follow
		// gson's mapping of the request class.
		return RequestBody.create(CONTENT_TYPE_JSON, gson.toJson(request));
	}

	@Override
	protected String getMethod() {
		return "POST";
	}

	@Override
	protected ResultContainer<AssentMemberAgreementResult, ApiError> handleErrorResponse(ResponseHolder holder) {
		// Returns null for every error response; no result code has a typed error here.
		return null;
	}

}
