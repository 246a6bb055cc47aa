/*
 * Builds the GET query for api_timeline/getTimeline.json, the most heavily parameterised of the
 * timeline calls, with no request body. Besides identity, paging, sort key, image sizes, time
 * values and api_version, it appends a set of optional filters, each behind its own guard. Numeric
 * filters are sent only when greater than zero, and object filters only when non-null. It defines
 * no result code of its own, so handleErrorResponse maps nothing to a typed error.
 */
package com.galratix.idol.handler.timeline;

import com.galratix.idol.api.request.timeline.GetTimelineRequest;
import com.galratix.idol.api.result.timeline.GetTimelineResult;
import com.galratix.idol.handler.IdolAbstractApiHandler;
import com.galratix.idol.response.ResponseHolder;
import com.palominolabs.http.url.UrlBuilder;
import com.squareup.okhttp.RequestBody;

import jp.co.belsatro.commons.api.ApiError;
import jp.co.belsatro.commons.api.IApiEnvironment;
import jp.co.belsatro.utils.http.ResultContainer;

public class GetTimelineHandler extends IdolAbstractApiHandler<GetTimelineResult> {


    private GetTimelineRequest request;

    public GetTimelineHandler(IApiEnvironment environment, GetTimelineRequest request) {
        super(environment);
        this.request = request;
    }

    @Override
	public UrlBuilder getUrlBuilder() {
        UrlBuilder builder = super.getUrlBuilder().pathSegments("api_timeline", "getTimeline.json");

        builder.queryParam("key", request.getKey());
        builder.queryParam("app_id", request.getAppId());
        builder.queryParam("member_id", String.valueOf(request.getMemberId()));

        builder.queryParam("page_no", String.valueOf(request.getPageNo()));
        builder.queryParam("acquisition_count", String.valueOf(request.getAcquisitionCount()));

        // Numeric keys treat zero or a negative value as unset. For example, idolkey 0 omits the
        // parameter and idolkey 5 sends idolkey=5. The same rule covers subidolkey, advertise_id
        // and period_type.
        if (request.getIdolkey() > 0) {
            builder.queryParam("idolkey", String.valueOf(request.getIdolkey()));
        }
        if (request.getSubIdolkey() > 0) {
            builder.queryParam("subidolkey", String.valueOf(request.getSubIdolkey()));
        }
        if (request.getSexkey() != null) {
            builder.queryParam("sexkey", String.valueOf(request.getSexkey().getCode()));
        }
        // sortkey is mandatory, so getSortKey() must not return null.
        builder.queryParam("sortkey", String.valueOf(request.getSortKey().getCode()));
        if (request.getSearchkeyType() != null) {
            builder.queryParam("searchkey_type", String.valueOf(request.getSearchkeyType().getCode()));
        }
        // searchkey is sent as given and only when non-null; searchkey_type above is checked
        // separately, so either can be sent without the other.
        if (request.getSearchkey() != null) {
            builder.queryParam("searchkey", request.getSearchkey());
        }
        if (request.getAdvertiseId() > 0) {
            builder.queryParam("advertise_id", String.valueOf(request.getAdvertiseId()));
        }
        builder.queryParam("cont_img_size", String.valueOf(request.getContImgSize()));
        builder.queryParam("info_img_size", String.valueOf(request.getInfoImgSize()));

        // Both time values are required because toString() is called on them; api_version is
        // passed through exactly as the request returns it.
        builder.queryParam("b_date", request.getbDate().toString());
        builder.queryParam("r_time", request.getrTime().toString());
        builder.queryParam("api_version", request.getApiVersion());

        // The request's pType is sent under the name period_type, and only when positive.
        if (request.getpType() > 0) {
            builder.queryParam("period_type", String.valueOf(request.getpType()));
        }

        return builder;
    }

    @Override
    protected Class<? extends GetTimelineResult> getResponseClass() {
        return GetTimelineResult.class;
    }

    @Override
    protected String getMethod() {
        return "GET";
    }

    @Override
    protected RequestBody getRequestBody() {
        return null;
    }

    @Override
    protected ResultContainer<GetTimelineResult, ApiError> handleErrorResponse(ResponseHolder responseHolder) {
        // Returns null for every result code.
        return null;
    }
}
