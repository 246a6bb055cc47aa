/*
 * Fetches a fan ranking for an event with a GET request to api_ranking/getEventFanRanking.json.
 * Every query value comes from the request passed to the constructor. Most values are sent
 * unconditionally, but the event id is sent only when it is set, and the call has no body.
 * Responses are read as GetEventFanRankingResult. A result code equal to RANKING_EVENT is turned
 * into a RankingEventError carrying the message parsed from a RankingEventErrorResult; other codes
 * return null.
 */
package com.galratix.idol.handler.ranking;

import com.galratix.idol.api.error.RankingEventError;
import com.galratix.idol.api.request.ranking.GetEventFanRankingRequest;
import com.galratix.idol.api.result.error.RankingEventErrorResult;
import com.galratix.idol.api.result.ranking.GetEventFanRankingResult;
import com.galratix.idol.handler.IdolAbstractApiHandler;
import com.galratix.idol.response.ResponseHolder;
import com.palominolabs.http.url.UrlBuilder;
import com.squareup.okhttp.RequestBody;

import jp.co.belsatro.commons.api.ApiError;
import jp.co.belsatro.commons.api.IApiEnvironment;
import jp.co.belsatro.utils.http.ResultContainer;

/**
 * ファン好感度ランキングをほぼそのまま利用できるAPI
 */
public class GetEventFanRankingHandler extends IdolAbstractApiHandler<GetEventFanRankingResult> {
    /**
     * Read field by field in getUrlBuilder. getSearchkey() and getbDate() must be non-null there,
     * because a method is called on each of them.
     */
    private GetEventFanRankingRequest request;
    
    /**
     * Result code that handleErrorResponse maps to RankingEventError; GetEventRankingHandler
     * declares the same constant and the same mapping.
     */
    public static final int RANKING_EVENT = 2;
    
    /**
     * GetEventFanRankingHandler
     * @param env {@link IApiEnvironment}
     * @param request {@link GetEventFanRankingRequest}
     */
    public GetEventFanRankingHandler(IApiEnvironment env, GetEventFanRankingRequest request) {
        super(env);
        this.request = request;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public UrlBuilder getUrlBuilder() {
        UrlBuilder builder = super.getUrlBuilder().pathSegments("api_ranking", "getEventFanRanking.json");
 		
     	// key
     	builder.queryParam("key", request.getKey());

     	//appID
		if(request.getAppId()!=null){
			builder.queryParam("app_id", request.getAppId());				
		}else{
			// A missing app id is sent as an empty app_id value rather than dropped, so the
			// parameter is always in the URL.
			builder.queryParam("app_id", "");
		}

     	// memberID
     	builder.queryParam("member_id", String.valueOf(request.getMemberId()));
         
     	//ランキングイベントID
     	if(request.getEventId() != 0) {
     	    // An event id of 0 means unset, and event_id is then left out; an id of 15 would be
     	    // sent as event_id=15. The search key's code, idol_id, max_rank, profile_img_size and
     	    // b_date that follow are always sent.
     	    builder.queryParam("event_id", String.valueOf(request.getEventId()));
     	}
     	
     	// 検索属性指定
     	builder.queryParam("search_key", String.valueOf(request.getSearchkey().getCode()));
     	
         // idolID
     	builder.queryParam("idol_id", String.valueOf(request.getIdolId()));	
     	
     	//表示人数
     	builder.queryParam("max_rank", String.valueOf(request.getMaxRank()));
     	
     	//プロフィール画像サイズ
     	builder.queryParam("profile_img_size", String.valueOf(request.getProfileImgSize()));
     	
     	// bDate
     	builder.queryParam("b_date", request.getbDate().toString());

    	
        return builder;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected Class<? extends GetEventFanRankingResult> getResponseClass() {
        return GetEventFanRankingResult.class;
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
    protected ResultContainer<GetEventFanRankingResult, ApiError> handleErrorResponse(ResponseHolder response){
        int result = response.getResult();
        if(result == RANKING_EVENT) {
            // The error body is decoded with the inherited gson into RankingEventErrorResult, and
            // only its message is passed on to the ApiError.
            RankingEventErrorResult errorResponse = gson.fromJson(response.getResponse(), RankingEventErrorResult.class);
            ApiError error = new RankingEventError(errorResponse.getMessage());
            return new ResultContainer<GetEventFanRankingResult, ApiError>(error);
        }else {
            return null;
        }
    }
}
