/*
 * Exchanges points through api_mypage/exchangeDia.json with a POST that carries the request both
 * as query parameters and as a JSON body serialized by gson. The query holds the acquired free and
 * charged love amounts and the free and charged dia used, plus key, member_id and b_date. app_id
 * is added only when present. Result code 2 is turned into a FailProcessError carrying the
 * server's message.
 */
package com.galratix.idol.handler.mypage;

import com.galratix.idol.api.error.FailProcessError;
import com.galratix.idol.api.request.mypage.ExchangeDiaRequest;
import com.galratix.idol.api.result.error.FailProcessErrorResult;
import com.galratix.idol.api.result.mypage.ExchangeDiaResult;
import com.galratix.idol.handler.IdolAbstractApiHandler;
import com.galratix.idol.response.ResponseHolder;
import com.palominolabs.http.url.UrlBuilder;
import com.squareup.okhttp.RequestBody;

import jp.co.belsatro.commons.api.ApiError;
import jp.co.belsatro.commons.api.IApiEnvironment;
import jp.co.belsatro.utils.http.ResultContainer;

public class ExchangeDiaHandler extends IdolAbstractApiHandler<ExchangeDiaResult> {

    /**
     * Result code mapped to a FailProcessError by handleErrorResponse.
     */
    public static final int POINT_SHORTAGE = 2;

    private ExchangeDiaRequest request;

    public ExchangeDiaHandler(IApiEnvironment environment, ExchangeDiaRequest request) {
        super(environment);
        this.request = request;
    }

    @Override
    public UrlBuilder getUrlBuilder() {
        UrlBuilder builder = super.getUrlBuilder().pathSegments("api_mypage", "exchangeDia.json");
        builder.queryParam("key", this.request.getKey());
        // app_id is left out of the URL entirely when null, rather than sent empty.
        if (this.request.getAppId() != null) {
            builder.queryParam("app_id", this.request.getAppId());
        }
        builder.queryParam("member_id", String.valueOf(this.request.getMemberId()));
        // The free and charged amounts are sent as separate parameters, each converted with
        // String.valueOf.
        builder.queryParam("acquisition_love_free", String.valueOf(this.request.getAcquisitionLoveFree()));
        builder.queryParam("acquisition_love_charge", String.valueOf(this.request.getAcquisitionLoveCharge()));
        builder.queryParam("use_dia_free", String.valueOf(this.request.getUseDiaFree()));
        builder.queryParam("use_dia_charge", String.valueOf(this.request.getUseDiaCharge()));
        // getbDate() must not be null, since its toString is the value sent.
        builder.queryParam("b_date", this.request.getbDate().toString());
        return builder;
    }

    @Override
    protected ResultContainer<ExchangeDiaResult, ApiError> handleErrorResponse(ResponseHolder holder) {
        // Only code 2 is translated: the response is parsed as FailProcessErrorResult and its
        // message is wrapped. Other codes return null.
        if (holder.getResult() == POINT_SHORTAGE) {
            FailProcessErrorResult error = this.gson.fromJson(holder.getResponse(), FailProcessErrorResult.class);
            return new ResultContainer<ExchangeDiaResult, ApiError>(new FailProcessError(error.getMessage()));
        }
        return null;
    }

    @Override
    protected Class<? extends ExchangeDiaResult> getResponseClass() {
        return ExchangeDiaResult.class;
    }

    @Override
    protected RequestBody getRequestBody() {
        // The whole request object is also serialized as the JSON body, so its fields appear both
        // in the URL and in the body.
        return RequestBody.create(CONTENT_TYPE_JSON, this.gson.toJson(this.request));
    }

    @Override
    protected String getMethod() {
        return "POST";
    }
}
