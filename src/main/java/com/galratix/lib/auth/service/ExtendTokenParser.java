/*
 * Turns the JSON response of a token extension call into a Token. The header's result_code and
 * response_id are always copied. The body is then read as token fields when the code is "0", or as
 * an error code and reason otherwise. Both branches mark the Token completed, and only the success
 * flag tells them apart.
 */
package com.galratix.lib.auth.service;

import com.galratix.lib.auth.entity.Token;
import com.galratix.lib.auth.util.L;
import com.galratix.lib.auth.util.network.ApiResultParser;

import org.json.JSONException;
import org.json.JSONObject;

public class ExtendTokenParser extends ApiResultParser<Token> {
	private static final String TAG = "ExtendTokenParser";
	
	private static final String RESPONSE_ID = "response_id";
	private static final String RESULT_CODE = "result_code";
	//token entity
	private static final String ACCESS_TOKEN = "access_token";
	private static final String TOKEN_TYPE = "token_type";
	private static final String EXPIRE = "expires_in";
	private static final String SCOPE = "scope";
	
	
	@Override
	public Token parser(JSONObject json) throws JSONException {
		Token token = new Token();
		
		// debug用
		L.d(String.valueOf(json.optJSONObject("header")));
		
		// A missing header, body or required key raises JSONException from the get calls; the
		// debug line above uses optJSONObject, so it only logs null.
		JSONObject header = json.getJSONObject("header");
		String resultCode = header.getString(RESULT_CODE);
		token.setResultCode(resultCode);
		token.setResponseId(header.getString(RESPONSE_ID));
		
		JSONObject body = json.getJSONObject("body");
		if ("0".equals(resultCode)) {
			/* トークン取得成功 */
			token.setAccessToken(body.getString(ACCESS_TOKEN));
			token.setTokenType(body.getString(TOKEN_TYPE));
			token.setExpire(body.getInt(EXPIRE));
			token.setScope(body.getString(SCOPE));
			token.setCompleted(true);
			token.setSuccess(true);
		} else {
			/* トークン取得失敗 */
			token.setErrorCode(body.getString("code"));
			token.setErrorMessage(body.getString("reason"));
			token.setCompleted(true);
			token.setSuccess(false);
		}
		
		return token;
	}	
}
