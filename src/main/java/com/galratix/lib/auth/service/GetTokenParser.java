/*
 * Turns the JSON response of a token request into a Token, copying the header's result_code and
 * response_id. It then reads either the token fields (result_code "0") or the body's code and
 * reason. On success the optional id_token is kept both as the raw string and as an IdToken built
 * from the claims JSON that getClaimsFromJWT returns for it. Both outcomes set completed, and
 * success is true only for "0".
 */
package com.galratix.lib.auth.service;

import com.galratix.lib.auth.entity.IdToken;
import com.galratix.lib.auth.entity.Token;
import com.galratix.lib.auth.util.L;
import com.galratix.lib.auth.util.network.ApiResultParser;

import org.json.JSONException;
import org.json.JSONObject;

public class GetTokenParser extends ApiResultParser<Token> {
	private static final String TAG = "getTokenParser";
	
	private static final String RESPONSE_ID = "response_id";
	private static final String RESULT_CODE = "result_code";
	//token entity
	private static final String ACCESS_TOKEN = "access_token";
	private static final String ID_TOKEN = "id_token";
	private static final String REFRESH_TOKEN = "refresh_token";
	private static final String TOKEN_TYPE = "token_type";
	private static final String EXPIRE = "expires_in";
	private static final String SCOPE = "scope";
	//id-token entity
	private static final String ID_ISS = "iss";
	private static final String ID_USER_ID = "user_id";
	private static final String ID_AUD = "aud";
	private static final String ID_EXP = "exp";
	private static final String ID_IAT = "iat";
	private static final String ID_NONCE = "nonce";
	
	@Override
	public Token parser(JSONObject json) throws JSONException {
		Token token = new Token();
		
		// debug用
		L.d(String.valueOf(json.optJSONObject("header")));
		/**
		 * response body
		 * {
		 * 		"header":{"response_id":"" ,"result_code":""},
		 * 		"body":{"access_token":"" , "token_type":"" ,
		 * 				"expires_in":"","refresh_token":"" , "id_token":"" ,"scope":""}
		 * }
		 */
		JSONObject header = json.getJSONObject("header");
		String resultCode = header.getString(RESULT_CODE);
		token.setResultCode(resultCode);
		token.setResponseId(header.getString(RESPONSE_ID));
		
		JSONObject body = json.getJSONObject("body");
		if ("0".equals(resultCode)) {
			/* トークン取得成功 */
			token.setAccessToken(body.getString(ACCESS_TOKEN));
			// expires_in is read with getInt, so it has to be numeric; unlike id_token,
			// refresh_token, scope and token_type are required, and a missing one throws
			// JSONException.
			token.setExpire(body.getInt(EXPIRE));
			if(body.has(ID_TOKEN)){
				String tokenStr = body.getString(ID_TOKEN);
				token.setIdToken(decodeIdToken(tokenStr));
				// The undecoded string is kept beside the parsed IdToken, which also stores it
				// through setToken.
				token.setRowIdToken(tokenStr);
			} else {
				// なくても問題なし
				token.setIdToken(null);
				token.setRowIdToken(null);
			}
			token.setRefreshToken(body.getString(REFRESH_TOKEN));
			token.setScope(body.getString(SCOPE));
			token.setTokenType(body.getString(TOKEN_TYPE));
			token.setCompleted(true);
			token.setSuccess(true);
		} else {
			/* トークン取得失敗 */
			token.setErrorCode(body.getString("code"));
			// The failure body must carry both code and reason; if either is missing,
			// JSONException is thrown instead of a failed Token being returned.
			token.setErrorMessage(body.getString("reason"));
			token.setCompleted(true);
			token.setSuccess(false);
		}
		
		return token;
	}
	/**
	 * 引数として渡されたid tokenをデコードする。
	 * @param token 通信でもらったそのままのid-token
	 * @return	JSONParseしたIdToken
	 * @throws JSONException 
	 */
	private IdToken decodeIdToken(String token) throws JSONException{
		// id tokenからclaims部分を取り出す
		String jsonStr = getClaimsFromJWT(token);
		// iss, user_id, aud, exp and iat are required claims and are all kept as strings; only
		// nonce may be absent, in which case it is set to null.
		JSONObject json = new JSONObject(jsonStr);
		IdToken rslt = new IdToken();
		rslt.setToken(token);
		rslt.setIss(json.getString(ID_ISS));
		rslt.setUserId(json.getString(ID_USER_ID));
		rslt.setAud(json.getString(ID_AUD));
		rslt.setExp(json.getString(ID_EXP));
		rslt.setIat(json.getString(ID_IAT));
		if(json.has(ID_NONCE)){
			rslt.setNonce(json.getString(ID_NONCE));
		} else {
			rslt.setNonce(null);
		}
		return rslt;
	}
	
}
