/*
 * Holds shared constants for the HTTP API: scheme names with their default ports, URL suffixes for
 * token and session requests, and the JSON content-type header pair.
 */
package com.galratix.lib.auth.util.network;

/**
 * HTTP API Constants.
 *
 */
public class Const {
	public final static String EMPTY = "";

	public final static String HTTP = "http";
	public final static String HTTPS = "https";
	public final static int SERVER_HTTP_PORT = 80;
	public final static int SERVER_HTTPS_PORT = 443;
	public final static String URL_SUFFIX_TOKEN = "token";
	public final static String URL_SUFFIX_SESSION = "issueSessionId";

	public final static String CONTENT_TYPE = "Content-type";
	public final static String MIME_JSON = "application/json";
}
