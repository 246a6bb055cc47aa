/*
 * Fetches an event ranking with a GET request to api_ranking/getEventRanking.json. It sends more
 * query parameters than the fan ranking handler. getUrlBuilder reads every value from the request
 * stored at construction, sends event_id and event_type only when they are set, and adds
 * api_version last; there is no request body. Responses map to GetEventRankingResult. Only the
 * RANKING_EVENT result code is converted into a RankingEventError, using the message from a
 * RankingEventErrorResult.
 */
package com.galratix.idol.handler.ranking;

import com.galratix.idol.api.error.RankingEventError;
import com.galratix.idol.api.request.ranking.GetEventRankingRequest;
import com.galratix.idol.api.result.error.RankingEventErrorResult;
import com.galratix.idol.api.result.ranking.GetEventRankingResult;
import com.galratix.idol.handler.IdolAbstractApiHandler;
import com.galratix.idol.response.ResponseHolder;
import com.palominolabs.http.url.UrlBuilder;
import com.squareup.okhttp.RequestBody;

import jp.co.belsatro.commons.api.ApiError;
import jp.co.belsatro.commons.api.IApiEnvironment;
import jp.co.belsatro.utils.http.ResultContainer;

/**
 *  全アイドルの☆付与数ランキング
 */
public class GetEventRankingHandler extends IdolAbstractApiHandler<GetEventRankingResult> {
    /**
     * Source of every query value. getSearchKey2() and getbDate() must be non-null because methods
     * are called on them, while search_key1 is formatted with String.valueOf directly.
     */
    private GetEventRankingRequest request;
    
    /**
     * Compared with the response's result code; it has the same value and mapping as in
     * GetEventFanRankingHandler.
     */
    public static final int RANKING_EVENT = 2;
    
    /**
     * constructor
     * @param env {@link IApiEnvironment}
     * @param request {@link GetEventRankingRequest}
     */
    public GetEventRankingHandler(IApiEnvironment env, GetEventRankingRequest request) {
        super(env);
        this.request = request;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public UrlBuilder getUrlBuilder() {
        UrlBuilder builder = super.getUrlBuilder().pathSegments("api_ranking", "getEventRanking.json");
   		
     	// key
     	builder.queryParam("key", request.getKey());

        // appID
		if(request.getAppId()!=null){
			builder.queryParam("app_id", request.getAppId());				
		}else{
			// A null app id is still sent, as app_id with an empty value.
			builder.queryParam("app_id", "");
		}

     	// memberID
     	builder.queryParam("member_id", String.valueOf(request.getMemberId()));
         
     	//ランキングイベントID
     	if(request.getEventId() != 0) {
     	    // An event id of 0 is treated as unset, and event_id is left out; any other value,
     	    // such as 7, is sent as text.
     	    builder.queryParam("event_id", String.valueOf(request.getEventId()));
     	}
     	
     	//ランキングイベントTYPE
     	if(request.getEventType() != null) {
     	    // event_type is skipped when it is null. Otherwise String.valueOf is applied to the
     	    // object itself rather than to a code, unlike search_key2 below.
     	    builder.queryParam("event_type", String.valueOf(request.getEventType()));
     	}
     	
     	// 検索属性指定
     	builder.queryParam("search_key1", String.valueOf(request.getSearchKey1()));
     	// 検索属性指定
     	builder.queryParam("search_key2", String.valueOf(request.getSearchKey2().getCode()));
     	
     	//表示人数
     	builder.queryParam("max_rank", String.valueOf(request.getMaxRank()));
     	
     	//プロフィール画像サイズ
     	builder.queryParam("profile_img_size", String.valueOf(request.getProfileImgSize()));
     	//ファン好感度のプロフィール画像サイズ
     	builder.queryParam("fan_profile_img_size", String.valueOf(request.getFanProfileImgSize()));
     	
     	// bDate
     	builder.queryParam("b_date", request.getbDate().toString());
     	// apiVersion
     	builder.queryParam("api_version", request.getApiVersion());

        // Parameters appear in the order they were added; api_version, the last one, is passed
        // through exactly as the request returns it.
        return builder;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected Class<? extends GetEventRankingResult> getResponseClass() {
        return GetEventRankingResult.class;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected RequestBody getRequestBody() {
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String getMethod() {
        return "GET";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected ResultContainer<GetEventRankingResult, ApiError> handleErrorResponse(ResponseHolder response){
        int result = response.getResult();
        if(result == RANKING_EVENT) {
            RankingEventErrorResult errorResponse = gson.fromJson(response.getResponse(), RankingEventErrorResult.class);
            ApiError error = new RankingEventError(errorResponse.getMessage());
            return new ResultContainer<GetEventRankingResult, ApiError>(error);
        }else {
            // Any code other than RANKING_EVENT returns null.
            return null;
        }
    }
}
