/*
 * Asks for the idol group list at api_common/getIdolGroupList.json as a bodyless GET.
 * getUrlBuilder always sends key, app_id, b_date and api_version. The genre filters are added only
 * when positive. Errors are left unmapped, and GetIdolGroupListResult is the success type.
 */
package com.galratix.idol.handler.common;

import com.galratix.idol.api.request.common.GetIdolGroupListRequest;
import com.galratix.idol.api.result.common.GetIdolGroupListResult;
import com.galratix.idol.handler.IdolAbstractApiHandler;
import com.galratix.idol.response.ResponseHolder;
import com.palominolabs.http.url.UrlBuilder;
import com.squareup.okhttp.RequestBody;

import jp.co.belsatro.commons.api.ApiError;
import jp.co.belsatro.commons.api.IApiEnvironment;
import jp.co.belsatro.utils.http.ResultContainer;

public class GetIdolGroupListHandler extends IdolAbstractApiHandler<GetIdolGroupListResult> {
	/**
	 * Read only by getUrlBuilder.
	 */
	private GetIdolGroupListRequest request;

	public GetIdolGroupListHandler(IApiEnvironment environment, GetIdolGroupListRequest request) {
		super(environment);
		this.request = request;
	}

	
	@Override
	protected String getMethod() {
		return "GET";
	}

	@Override
	public UrlBuilder getUrlBuilder() {
		UrlBuilder ub = super.getUrlBuilder().pathSegments("api_common", "getIdolGroupList.json");
		ub.queryParam("key", request.getKey());
		ub.queryParam("app_id", request.getAppId());
		// Zero or negative ids leave the filter out: genreId 5 with subgenreId 0 sends genre_id=5
		// and no subgenre_id.
		if (request.getGenreId() > 0) {
			ub.queryParam("genre_id", String.valueOf(request.getGenreId()));
		}
		if (request.getSubgenreId() > 0) {
			ub.queryParam("subgenre_id", String.valueOf(request.getSubgenreId()));
		}
		// getbDate must be non-null, since toString is called on it.
		ub.queryParam("b_date", request.getbDate().toString());
		ub.queryParam("api_version", request.getApiVersion());
		return ub;
	}


	@Override
	protected ResultContainer<GetIdolGroupListResult, ApiError> handleErrorResponse(ResponseHolder errorResponse) {
		// Every error code returns null.
		return null;
	}



	@Override
	protected Class<? extends GetIdolGroupListResult> getResponseClass() {
		return GetIdolGroupListResult.class;
	}


	@Override
	protected RequestBody getRequestBody() {
		return null;
	}

}
