/*
 * Builds a GET to api_mypage/getMessageMovieList.json from the request's key, app_id, member_id
 * and b_date, with no body. No result code gets special handling.
 */
package com.galratix.idol.handler.mypage;

import com.galratix.idol.api.request.mypage.GetMessageMovieListRequest;
import com.galratix.idol.api.result.mypage.GetMessageMovieListResult;
import com.galratix.idol.handler.IdolAbstractApiHandler;
import com.galratix.idol.response.ResponseHolder;
import com.palominolabs.http.url.UrlBuilder;
import com.squareup.okhttp.RequestBody;

import jp.co.belsatro.commons.api.ApiError;
import jp.co.belsatro.commons.api.IApiEnvironment;
import jp.co.belsatro.utils.http.ResultContainer;

/**
 * Idol API メッセージ動画一覧ハンドラクラス。
 *
 */
public class GetMessageMovieListHandler extends IdolAbstractApiHandler<GetMessageMovieListResult> {

    /**
     * Request that supplies the query values; it is read each time getUrlBuilder runs.
     */
    private GetMessageMovieListRequest request;

    /**
     * コンストラクタ。
     *
     * @param environment APIの環境を指定します。
     */
    public GetMessageMovieListHandler(IApiEnvironment environment, GetMessageMovieListRequest request) {
        super(environment);
        this.request = request;
    }

    @Override
    protected RequestBody getRequestBody() {
        return null;
    }

    @Override
    public UrlBuilder getUrlBuilder() {
        UrlBuilder builder = super.getUrlBuilder().pathSegments("api_mypage", "getMessageMovieList.json");
        builder.queryParam("key", this.request.getKey());
        // app_id is passed straight through, with no null check or empty fallback.
        builder.queryParam("app_id", this.request.getAppId());
        builder.queryParam("member_id", String.valueOf(this.request.getMemberId()));
        // getbDate() must be non-null, since its toString is what gets sent.
        builder.queryParam("b_date", this.request.getbDate().toString());
        return builder;
    }

    @Override
    protected Class<? extends GetMessageMovieListResult> getResponseClass() {
        return GetMessageMovieListResult.class;
    }

    @Override
    protected String getMethod() {
        return "GET";
    }

    @Override
    protected ResultContainer<GetMessageMovieListResult, ApiError> handleErrorResponse(ResponseHolder holder) {
        return null;
    }
}
