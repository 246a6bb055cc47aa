/*
 * Holds Japanese message texts for network, parameter, parsing and client-credential errors as
 * plain string constants.
 */
package com.galratix.lib.auth.util.network;

public class NetworkMessage {

	public static final String PARAMETER_IS_NULL = "パラメーターがnullです";
	public static final String PARAMETER_INVALID = "パラメーターが不正です";
	public static final String URL_INVALID = "URLが不正です";
	/**
	 * A format pattern in which %d takes an integer status code and %s a text.
	 */
	public static final String HTTP_ERROR = "Http Error(%d):%s";
	/**
	 * The texts of UNDEFINED_ERROR, CONNECTION_TIMEOUT, CONNECTION_FAILED and JSON_PARSE_FAILED
	 * equal the literals HttpRequestConnect sets for errors 10002, 10003, 10001 and 10004.
	 */
	public static final String UNDEFINED_ERROR = "未定義のエラーが発生しました";
	public static final String CONNECTION_TIMEOUT = "接続がタイムアウトしました";
	public static final String CONNECTION_FAILED = "接続に失敗しました";
	public static final String CONNECTION_CANCELED = "接続をキャンセルしました";
	public static final String API_RESULT_INVALID = "想定外の戻り値が返されました";
	public static final String FAILED_TO_GET_HTTP_CLIENT = "Http Clientの取得に失敗しました";
	public static final String FAILED_TO_GET_HTTP_RESPONSE = "Http Responseの取得に失敗しました";
	public static final String JSON_PARSE_FAILED = "JSONの解析に失敗しました";
	public static final String REQUEST_PARAM_INVALID = "引数RequestParamが不正です";
	public static final String REQUEST_LISTENER_INVALID = "引数HttpResultListenerが不正です";
	public static final String REQUEST_PARSER_INVALID = "引数HttpResultParserが不正です";
	public static final String RESULT_PARSE_ERROR = "戻り値の解析に失敗しました";
	public static final String RESULT_JSON_PARSE_ERROR = "JSONパースエラーで戻り値の解析に失敗しました";
	public static final String RESULT_SYSTEM_ERROR = "システムエラーが発生しました";
	public static final String STRING_ENTITY_CAST_FAILED = "パラメーターのStringEntity型キャストに失敗しました";
	public static final String UNKNOWN_CLIENT = "登録されていないクライアントID/シークレットです";
	/** Network error message */
	public static final String NETWORK_ERROR = "Internetと繋がらないので、確認してください。";
}
