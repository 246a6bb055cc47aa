/*
 * Loads a member's profile with a GET request. getUrlBuilder appends the
 * api_profile/getProfile.json path and builds every query value from the request held since
 * construction. There is no request body, and successful responses map to GetProfileResult.
 * handleErrorResponse recognises only the NOT_MEMBER result code: it decodes the body as
 * NotMemberErrorResult and returns a container holding a NotMemberError with the server's message.
 * Other codes give null.
 */
package com.galratix.idol.handler.profile;

import com.galratix.idol.api.error.NotMemberError;
import com.galratix.idol.api.request.profile.GetProfileRequest;
import com.galratix.idol.api.result.error.NotMemberErrorResult;
import com.galratix.idol.api.result.profile.GetProfileResult;
import com.galratix.idol.handler.IdolAbstractApiHandler;
import com.galratix.idol.response.ResponseHolder;
import com.palominolabs.http.url.UrlBuilder;
import com.squareup.okhttp.RequestBody;

import jp.co.belsatro.commons.api.ApiError;
import jp.co.belsatro.commons.api.IApiEnvironment;
import jp.co.belsatro.utils.http.ResultContainer;

public class GetProfileHandler extends IdolAbstractApiHandler<GetProfileResult> {
    private GetProfileRequest request;
    
    /**
     * Result code that handleErrorResponse turns into a NotMemberError. Other handlers declare the
     * same value 2, but each one maps it to its own error type.
     */
    public static final int NOT_MEMBER = 2; 
    
    /**
     * constructor
     * @param env {@link IApiEnvironment}
     * @param request {@link GetProfileRequest}
     */
    public GetProfileHandler(IApiEnvironment env, GetProfileRequest request) {
        super(env);
        this.request = request;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public UrlBuilder getUrlBuilder() {
        UrlBuilder builder = super.getUrlBuilder().pathSegments("api_profile", "getProfile.json");
        
        // key
        builder.queryParam("key", request.getKey());
        // appId
        if(request.getAppId()!=null){
            builder.queryParam("app_id", request.getAppId());
        }else{
            // The parameter is always present: a null app id is sent as an empty value (app_id=)
            // instead of being left out. member_id, idol_id, member_img_size and b_date that
            // follow are also sent unconditionally.
            builder.queryParam("app_id", "");
        }
        // memberId
        builder.queryParam("member_id", String.valueOf(request.getMemberId()));
        // idolId
        builder.queryParam("idol_id", String.valueOf(request.getIdolId()));		
        //アイドルの画像サイズ
        builder.queryParam("member_img_size", String.valueOf(request.getMemberImgSize()));
    	// bDate
    	builder.queryParam("b_date", request.getbDate().toString());
    	
        return builder;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected Class<? extends GetProfileResult> getResponseClass() {
        return GetProfileResult.class;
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
    protected ResultContainer<GetProfileResult, ApiError> handleErrorResponse(ResponseHolder response){
        int result = response.getResult();
        if(result == NOT_MEMBER) {
            // Parsed from the same raw body that a success would be read from, so the server's
            // message text reaches NotMemberError unchanged.
            NotMemberErrorResult errorResponse = gson.fromJson(response.getResponse(), NotMemberErrorResult.class);
            ApiError error = new NotMemberError(errorResponse.getMessage());
            return new ResultContainer<GetProfileResult, ApiError>(error);
        }else {
            // Codes other than NOT_MEMBER return null rather than an error container.
            return null;
        }
    }
        
}
