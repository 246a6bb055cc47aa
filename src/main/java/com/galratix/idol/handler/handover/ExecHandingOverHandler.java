/*
 * Sends a POST whose JSON body is the serialized ExecHandingOverRequest to the
 * api_handover/execHandingOver.json path and expects an ExecHandingOverResult on success. The
 * overridden hooks give the inherited handler its path, HTTP method, body and response type.
 * handleErrorResponse turns one error result code into a typed ExecHandingOverError.
 */
package com.galratix.idol.handler.handover;

import com.galratix.idol.api.error.ExecHandingOverError;
import com.galratix.idol.api.request.handover.ExecHandingOverRequest;
import com.galratix.idol.api.result.error.RegisteredErrorResult;
import com.galratix.idol.api.result.handover.ExecHandingOverResult;
import com.galratix.idol.handler.IdolAbstractApiHandler;
import com.galratix.idol.response.ResponseHolder;
import com.palominolabs.http.url.UrlBuilder;
import com.squareup.okhttp.RequestBody;

import jp.co.belsatro.commons.api.ApiError;
import jp.co.belsatro.commons.api.IApiEnvironment;
import jp.co.belsatro.utils.http.ResultContainer;

public class ExecHandingOverHandler extends IdolAbstractApiHandler<ExecHandingOverResult>{
	
	/**
	 * Result code that handleErrorResponse converts into an ExecHandingOverError; no other code is
	 * mapped here.
	 */
	public static final int NOT_ALLOWED = 2;

	private ExecHandingOverRequest request;
	
	public ExecHandingOverHandler(IApiEnvironment apiEnvironment, ExecHandingOverRequest request) {
		super(apiEnvironment);
		this.request = request;
	}

	@Override
	public UrlBuilder getUrlBuilder() {
		return super.getUrlBuilder().pathSegments("api_handover", "execHandingOver.json");
	}

	@Override
	protected ResultContainer<ExecHandingOverResult, ApiError> handleErrorResponse(ResponseHolder holder) {
		// Only result 2 is mapped: its response is read as a RegisteredErrorResult and the message
		// is wrapped in an ExecHandingOverError. Any other code, for example 3, skips the switch
		// and returns null.
		switch(holder.getResult()){
		case NOT_ALLOWED:
			RegisteredErrorResult result = gson.fromJson(holder.getResponse(), RegisteredErrorResult.class);
			return new ResultContainer<>(new ExecHandingOverError(result.getMessage()));
		}
		return null;
	}

	@Override
	protected Class<? extends ExecHandingOverResult> getResponseClass() {
		return ExecHandingOverResult.class;
	}

	@Override
	protected RequestBody getRequestBody() {
		// The body is built from the stored request when this method runs, not in the constructor.
		return RequestBody.create(CONTENT_TYPE_JSON, gson.toJson(request));
	}

	@Override
	protected String getMethod() {
		return "POST";
	}

}
