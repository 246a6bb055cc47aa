/*
 * Turns a string map into JSON object text through org.json's JSONObject; the class has no
 * instances.
 */
package com.galratix.lib.auth.util;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * JSON変換
 */
public class JsonUtils {

	private JsonUtils() {
	}

	/**
	 * Mapを1階層のJSONオブジェクト文字列にする（例: {"grant_type":"authorization_code","code":"abc"}）
	 */
	public static String map2json(HashMap<String, String> map) {
		return new JSONObject(map).toString();
	}
}
