/*
 * Sends the serialized RegistHandingOverRequest as a JSON POST body to
 * api_handover/registHandingOver.json and expects a RegistHandingOverResult. Unlike
 * ExecHandingOverHandler, it maps no error codes.
 */
package com.galratix.idol.handler.handover;

import com.galratix.idol.api.request.handover.RegistHandingOverRequest;
import com.galratix.idol.api.result.handover.RegistHandingOverResult;
import com.galratix.idol.handler.IdolAbstractApiHandler;
import com.galratix.idol.response.ResponseHolder;
import com.palominolabs.http.url.UrlBuilder;
import com.squareup.okhttp.RequestBody;

import jp.co.belsatro.commons.api.ApiError;
import jp.co.belsatro.commons.api.IApiEnvironment;
import jp.co.belsatro.utils.http.ResultContainer;

public class RegistHandingOverHandler extends IdolAbstractApiHandler<RegistHandingOverResult>{

	/**
	 * Held from construction and serialized to JSON each time the request body is built.
	 */
	private RegistHandingOverRequest request;
	
	public RegistHandingOverHandler(IApiEnvironment apiEnvironment, RegistHandingOverRequest request) {
		super(apiEnvironment);
		this.request = request;
	}

	@Override
	public UrlBuilder getUrlBuilder() {
		return super.getUrlBuilder().pathSegments("api_handover", "registHandingOver.json");
	}

	@Override
	protected Class<? extends RegistHandingOverResult> getResponseClass() {
		return RegistHandingOverResult.class;
	}

	@Override
	protected RequestBody getRequestBody() {
		return RequestBody.create(CONTENT_TYPE_JSON, gson.toJson(request));
	}

	@Override
	protected String getMethod() {
		return "POST";
	}

	@Override
	protected ResultContainer<RegistHandingOverResult, ApiError> handleErrorResponse(ResponseHolder holder) {
		// No result code is translated into an ApiError here, so every error response yields null
		// from this method.
		return null;
	}

}
