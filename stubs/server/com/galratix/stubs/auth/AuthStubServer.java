/*
 * Stand-in for the sign-in service behind com.galratix.lib.auth.Urls (the login site's authorize page
 * and the gateway's token and session endpoints), which can't be reached from here. Any login is
 * accepted. Point the app at it with the system property idol.auth.url = getUrl().
 *
 *   GET  /my/-/authorize/?response_type=code&client_id=C[&login_id=L]
 *        signs L in (default "user") and redirects (302) to the registered redirect URI with ?code=...
 *   POST /connect/v1/token           (Authorization: Basic base64(client_id:client_secret), JSON body)
 *        grant_type authorization_code (code, redirect_uri): new access, refresh and id token (JWT)
 *        grant_type exchange_token (access_token): the same access token with a new expiry
 *        grant_type refresh_token (refresh_token): new access, refresh and id token
 *   POST /connect/v1/issueSessionId  (Authorization: Bearer access token, JSON body {"user_id": ...})
 *        a new unique_id and secure_id for that user
 * Answers are {"header":{"response_id","result_code"},"body":{...}}: result_code "0" with the values,
 * or "1" with a body {"code","reason"}. expires_in is the expiry time in epoch seconds (a day ahead).
 */
package com.galratix.stubs.auth;

import static com.galratix.stubs.StubHttp.handler;
import static com.galratix.stubs.StubHttp.newToken;
import static com.galratix.stubs.StubHttp.queryParams;
import static com.galratix.stubs.StubHttp.readBody;
import static com.galratix.stubs.StubHttp.send;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.galratix.stubs.StubHttp.Endpoint;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AuthStubServer {

	private static final int EXPIRES_IN_SECONDS = 24 * 60 * 60;
	private static final String SCOPE = "openid";

	private final HttpServer server;
	private final String redirectUri;
	/** login id to user id */
	private final Map<String, String> users = new HashMap<>();
	/** authorization code to user id, until the code is used */
	private final Map<String, String> codes = new HashMap<>();
	/** access token to user id */
	private final Map<String, String> accessTokens = new HashMap<>();
	/** refresh token to user id */
	private final Map<String, String> refreshTokens = new HashMap<>();
	/** secure id to user id */
	private final Map<String, String> sessions = new HashMap<>();
	private int nextUserId = 10000001;

	/**
	 * Starts on 127.0.0.1 at a free port.
	 *
	 * @param redirectUri the app's registered redirect URI, where the authorize page sends the code
	 */
	public AuthStubServer(String redirectUri) throws IOException {
		this.redirectUri = redirectUri;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/my/-/authorize/", handler(this, new Endpoint() {
			public void answer(HttpExchange ex) throws IOException {
				authorize(ex);
			}
		}));
		server.createContext("/connect/v1/token", handler(this, new Endpoint() {
			public void answer(HttpExchange ex) throws IOException {
				token(ex);
			}
		}));
		server.createContext("/connect/v1/issueSessionId", handler(this, new Endpoint() {
			public void answer(HttpExchange ex) throws IOException {
				issueSessionId(ex);
			}
		}));
		server.start();
	}

	/** The scheme and host to put in idol.auth.url, e.g. "http://127.0.0.1:4321". */
	public String getUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** The user id of the login id, given at its first sign-in; null before. */
	public synchronized String userIdOf(String loginId) {
		return users.get(loginId);
	}

	/** The user an access token was issued to; null for a token this server did not issue. */
	public synchronized String userIdOfAccessToken(String accessToken) {
		return accessTokens.get(accessToken);
	}

	/** The user a session (secure id) was issued to; null for one this server did not issue. */
	public synchronized String userIdOfSession(String secureId) {
		return sessions.get(secureId);
	}

	private void authorize(HttpExchange ex) throws IOException {
		Map<String, String> query = queryParams(ex.getRequestURI().getRawQuery());
		if (!"code".equals(query.get("response_type")) || query.get("client_id") == null) {
			send(ex, 400, "text/html", "<html><body>Bad request.</body></html>");
			return;
		}
		String loginId = query.containsKey("login_id") ? query.get("login_id") : "user";
		String userId = users.get(loginId);
		if (userId == null) {
			userId = String.valueOf(nextUserId++);
			users.put(loginId, userId);
		}
		String code = newToken();
		codes.put(code, userId);
		String location = redirectUri + (redirectUri.contains("?") ? "&" : "?") + "code=" + code;
		ex.getResponseHeaders().set("Location", location);
		send(ex, 302, "text/html", "<html><body><a href=\"" + location + "\">Continue</a></body></html>");
	}

	private void token(HttpExchange ex) throws IOException {
		String clientId = basicClientId(ex);
		JsonObject request = JsonParser.parseString(readBody(ex)).getAsJsonObject();
		if (clientId == null) {
			sendError(ex, "E210002", "Unknown client.");
			return;
		}
		String grantType = string(request, "grant_type");
		if ("authorization_code".equals(grantType)) {
			String userId = codes.remove(string(request, "code"));
			if (userId == null || !redirectUri.equals(string(request, "redirect_uri"))) {
				sendError(ex, "E210007", "Invalid authorization code.");
				return;
			}
			sendNewTokens(ex, userId, clientId);
		} else if ("refresh_token".equals(grantType)) {
			String userId = refreshTokens.remove(string(request, "refresh_token"));
			if (userId == null) {
				sendError(ex, "E210008", "Invalid refresh token.");
				return;
			}
			sendNewTokens(ex, userId, clientId);
		} else if ("exchange_token".equals(grantType)) {
			String accessToken = string(request, "access_token");
			if (!accessTokens.containsKey(accessToken)) {
				sendError(ex, "E210009", "Invalid access token.");
				return;
			}
			JsonObject body = new JsonObject();
			body.addProperty("access_token", accessToken);
			body.addProperty("token_type", "Bearer");
			body.addProperty("expires_in", expiry());
			body.addProperty("scope", SCOPE);
			sendResult(ex, body);
		} else {
			sendError(ex, "E210001", "Unsupported grant_type.");
		}
	}

	private void issueSessionId(HttpExchange ex) throws IOException {
		String authorization = ex.getRequestHeaders().getFirst("Authorization");
		String userId = authorization != null && authorization.startsWith("Bearer ")
				? accessTokens.get(authorization.substring("Bearer ".length())) : null;
		JsonObject request = JsonParser.parseString(readBody(ex)).getAsJsonObject();
		if (userId == null || !userId.equals(string(request, "user_id"))) {
			sendError(ex, "E210010", "Invalid access token.");
			return;
		}
		String secureId = newToken();
		sessions.put(secureId, userId);
		JsonObject body = new JsonObject();
		body.addProperty("unique_id", newToken());
		body.addProperty("secure_id", secureId);
		sendResult(ex, body);
	}

	private void sendNewTokens(HttpExchange ex, String userId, String clientId) throws IOException {
		String accessToken = newToken();
		String refreshToken = newToken();
		accessTokens.put(accessToken, userId);
		refreshTokens.put(refreshToken, userId);

		long now = System.currentTimeMillis() / 1000;
		JsonObject claims = new JsonObject();
		claims.addProperty("iss", getUrl());
		claims.addProperty("user_id", userId);
		claims.addProperty("aud", clientId);
		claims.addProperty("exp", expiry());
		claims.addProperty("iat", now);
		Base64.Encoder base64 = Base64.getUrlEncoder().withoutPadding();
		String idToken = base64.encodeToString("{\"alg\":\"none\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "."
				+ base64.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8)) + "."
				+ base64.encodeToString("stub".getBytes(StandardCharsets.UTF_8));

		JsonObject body = new JsonObject();
		body.addProperty("access_token", accessToken);
		body.addProperty("token_type", "Bearer");
		body.addProperty("expires_in", expiry());
		body.addProperty("refresh_token", refreshToken);
		body.addProperty("id_token", idToken);
		body.addProperty("scope", SCOPE);
		sendResult(ex, body);
	}

	private static long expiry() {
		return System.currentTimeMillis() / 1000 + EXPIRES_IN_SECONDS;
	}

	/** The client id of the "Authorization: Basic base64(client_id:client_secret)" header, or null. */
	private static String basicClientId(HttpExchange ex) {
		String header = ex.getRequestHeaders().getFirst("Authorization");
		if (header == null || !header.startsWith("Basic ")) {
			return null;
		}
		try {
			String pair = new String(Base64.getDecoder().decode(header.substring("Basic ".length()).trim()), StandardCharsets.UTF_8);
			int colon = pair.indexOf(':');
			return colon > 0 ? pair.substring(0, colon) : null;
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	private static String string(JsonObject json, String name) {
		return json.has(name) && !json.get(name).isJsonNull() ? json.get(name).getAsString() : null;
	}

	private void sendResult(HttpExchange ex, JsonObject body) throws IOException {
		send(ex, 200, "application/json", envelope("0", body).toString());
	}

	private void sendError(HttpExchange ex, String code, String reason) throws IOException {
		JsonObject body = new JsonObject();
		body.addProperty("code", code);
		body.addProperty("reason", reason);
		send(ex, 200, "application/json", envelope("1", body).toString());
	}

	private static JsonObject envelope(String resultCode, JsonObject body) {
		JsonObject header = new JsonObject();
		header.addProperty("response_id", newToken());
		header.addProperty("result_code", resultCode);
		JsonObject json = new JsonObject();
		json.add("header", header);
		json.add("body", body);
		return json;
	}

}
