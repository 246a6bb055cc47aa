/*
 * Turns the JSON response that issues a session into a Session, copying the header's result_code
 * and response_id. Result_code "0" reads unique_id and secure_id from the body, while any other
 * code reads its code and reason. Both outcomes set completed and success tells them apart; any
 * missing key throws JSONException.
 */
package com.galratix.lib.auth.service;

import com.galratix.lib.auth.entity.Session;
import com.galratix.lib.auth.util.L;
import com.galratix.lib.auth.util.network.ApiResultParser;

import org.json.JSONException;
import org.json.JSONObject;

public class PublishDmmSessionIdParser extends ApiResultParser<Session> {
	private static final String TAG = "PublishDmmSessionIdParser";
	
	private static final String RESPONSE_ID = "response_id";
	private static final String RESULT_CODE = "result_code";
	//session entity
	public static final String UNIQUE_ID = "unique_id";
	public static final String SECURE_ID = "secure_id";
	
	
	@Override
	public Session parser(JSONObject json) throws JSONException {
		Session session = new Session();
		
		// debug用
		L.d(String.valueOf(json.optJSONObject("header")));
		
		JSONObject header = json.getJSONObject("header");
		String resultCode = header.getString(RESULT_CODE);
		session.setResultCode(resultCode);
		session.setResponseId(header.getString(RESPONSE_ID));
		
		JSONObject body = json.getJSONObject("body");
		if ("0".equals(resultCode)) {
			/* セッション取得成功 */
			session.setUniqueId(body.getString(UNIQUE_ID));
			session.setSecureId(body.getString(SECURE_ID));
			session.setCompleted(true);
			session.setSuccess(true);
		} else {
			/* セッション取得失敗 */
			session.setErrorCode(body.getString("code"));
			session.setErrorMessage(body.getString("reason"));
			session.setCompleted(true);
			session.setSuccess(false);
		}
		
		return session;
	}
}
