package com.galratix.lib.auth.util.network;

import com.galratix.lib.auth.util.StringUtils;
import com.galratix.lib.auth.util.codec.Base64;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * HTTP API Result parser.
 *
 * @param <T> HTTP API Result
 */
public abstract class ApiResultParser<T> {

	protected final static String HEADER = "header";

	protected final static String BODY = "body";

	protected final static String ERR_CODE = "code";

	protected final static String ERR_REASON = "reason";

	protected final static String RESULT_SUCCESS = "0";

	public abstract T parser(JSONObject object) throws JSONException;

	/**
	 * Parse AccessToken and get the JsonWebToken Claims.
	 * (The current implementation does not have JWT verification.)
	 *
	 * @param str AccessToken
	 * @return JWT Claims
	 */
	public static String getClaimsFromJWT(String str) {
		// Blank or null input returns an empty string rather than failing.
		if (StringUtils.isBlank(str)) {
			return Const.EMPTY;
		}
		// The dot is regex-escaped because split takes a pattern; index 1 is the payload between
		// the first and second dots.
		String[] tmpToken = str.split("\\.");
		String encodePayloadStr = tmpToken[1];
		return new String(Base64.decodeBase64(encodePayloadStr));
	}
}
