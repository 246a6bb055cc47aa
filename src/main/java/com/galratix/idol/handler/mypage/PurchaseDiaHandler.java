/*
 * Records a dia purchase with a POST to api_mypage/purchaseDia.json, sending the request both as
 * query parameters and as a gson JSON body. The optional fields (app_id, destination, purchase id,
 * purchase time, receipt and signature) go into the query only when non-null. purchase_dia,
 * purchase_price, purchase_dia_id, key, member_id and b_date are always sent. Result codes 2 and 3
 * both become a FailProcessError carrying the server's message.
 */
package com.galratix.idol.handler.mypage;

import com.galratix.idol.api.error.FailProcessError;
import com.galratix.idol.api.request.mypage.PurchaseDiaRequest;
import com.galratix.idol.api.result.error.FailProcessErrorResult;
import com.galratix.idol.api.result.mypage.PurchaseDiaResult;
import com.galratix.idol.handler.IdolAbstractApiHandler;
import com.galratix.idol.response.ResponseHolder;
import com.palominolabs.http.url.UrlBuilder;
import com.squareup.okhttp.RequestBody;

import jp.co.belsatro.commons.api.ApiError;
import jp.co.belsatro.commons.api.IApiEnvironment;
import jp.co.belsatro.utils.http.ResultContainer;

public class PurchaseDiaHandler extends IdolAbstractApiHandler<PurchaseDiaResult> {

    /**
     * Result codes that handleErrorResponse maps to a FailProcessError; both are treated alike.
     */
    public static final int REGISTERED = 2;
    public static final int INVALID = 3;

    private PurchaseDiaRequest request;

    public PurchaseDiaHandler(IApiEnvironment environment, PurchaseDiaRequest request) {
        super(environment);
        this.request = request;
    }

    @Override
    public UrlBuilder getUrlBuilder() {
        UrlBuilder builder = super.getUrlBuilder().pathSegments("api_mypage", "purchaseDia.json");
        builder.queryParam("key", this.request.getKey());
        if (this.request.getAppId() != null) {
            builder.queryParam("app_id", this.request.getAppId());
        }
        builder.queryParam("member_id", String.valueOf(this.request.getMemberId()));
        if (this.request.getPurchaseDestination() != null) {
            // The destination is sent as its getCode() value turned into text, not as the object's
            // own string form.
            builder.queryParam("purchase_destination", String.valueOf(this.request.getPurchaseDestination().getCode()));
        }
        // Each optional parameter is omitted from the URL when its getter returns null, so it is
        // absent rather than sent empty.
        if (this.request.getPurchaseId() != null) {
            builder.queryParam("purchase_id", this.request.getPurchaseId());
        }
        if (this.request.getPurchaseDatetime() != null) {
            builder.queryParam("purchase_datetime", this.request.getPurchaseDatetime().toString());
        }
        // purchase_dia and purchase_price are always present, converted with String.valueOf.
        builder.queryParam("purchase_dia", String.valueOf(this.request.getPurchaseDia()));
        builder.queryParam("purchase_price", String.valueOf(this.request.getPurchasePrice()));
        if (this.request.getPurchaseReceipt() != null) {
            builder.queryParam("purchase_receipt", this.request.getPurchaseReceipt());
        }
        if (this.request.getPurchaseSignature() != null) {
            builder.queryParam("purchase_signature", this.request.getPurchaseSignature());
        }
        builder.queryParam("purchase_dia_id", String.valueOf(this.request.getPurchaseDiaId()));
        // getbDate() must be non-null, since toString gives the value sent.
        builder.queryParam("b_date", this.request.getbDate().toString());
        return builder;
    }

    @Override
    protected ResultContainer<PurchaseDiaResult, ApiError> handleErrorResponse(ResponseHolder holder) {
        // Codes 2 and 3 parse the response as FailProcessErrorResult and wrap its message. Any
        // other code returns null.
        if ((holder.getResult() == REGISTERED) || (holder.getResult() == INVALID)) {
            FailProcessErrorResult error = this.gson.fromJson(holder.getResponse(), FailProcessErrorResult.class);
            return new ResultContainer<PurchaseDiaResult, ApiError>(new FailProcessError(error.getMessage()));
        }
        return null;
    }

    @Override
    protected Class<? extends PurchaseDiaResult> getResponseClass() {
        return PurchaseDiaResult.class;
    }

    @Override
    protected RequestBody getRequestBody() {
        // The full request is also serialized as the JSON body, alongside the query parameters.
        return RequestBody.create(CONTENT_TYPE_JSON, this.gson.toJson(this.request));
    }

    @Override
    protected String getMethod() {
        return "POST";
    }
}
