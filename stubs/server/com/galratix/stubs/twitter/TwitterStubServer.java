/*
 * Stand-in for Twitter (api.twitter.com), which can't be reached from here: the OAuth 1.0a sign-in
 * (request token, authorize page, access token) and status updates, for any consumer and any user.
 * Signatures are not checked; tokens must be ones this server issued. Posted statuses are kept in
 * memory. Point the app at it with the system property idol.twitter.url = getUrl().
 */
package com.galratix.stubs.twitter;

import static com.galratix.stubs.StubHttp.handler;
import static com.galratix.stubs.StubHttp.newToken;
import static com.galratix.stubs.StubHttp.queryParams;
import static com.galratix.stubs.StubHttp.readBody;
import static com.galratix.stubs.StubHttp.send;

import com.google.gson.JsonObject;
import com.galratix.stubs.StubHttp.Endpoint;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Runs the sign-in as three steps that share in-memory maps: a request token is issued, approved
 * at the authorize page, then exchanged for an access token, which update.json then accepts for
 * posting.
 */
public class TwitterStubServer {

	/** A posted status. */
	public static final class Status {
		public final long id;
		public final long userId;
		public final String text;

		Status(long id, long userId, String text) {
			this.id = id;
			this.userId = userId;
			this.text = text;
		}
	}

	private static final class RequestToken {
		final String secret;
		final String callback;
		String verifier;
		long userId;

		RequestToken(String secret, String callback) {
			this.secret = secret;
			this.callback = callback;
		}
	}

	private static final Pattern OAUTH_PARAM = Pattern.compile("(\\w+)=\"([^\"]*)\"");

	private final HttpServer server;
	private final Map<String, RequestToken> requestTokens = new HashMap<>();
	/** access token to user id */
	private final Map<String, Long> accessTokens = new HashMap<>();
	private final List<Status> statuses = new ArrayList<>();
	private long nextUserId = 1001;
	private long nextStatusId = 1;

	/** Starts on 127.0.0.1 at a free port. */
	public TwitterStubServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/oauth/request_token", handler(this, new Endpoint() {
			public void answer(HttpExchange ex) throws IOException {
				requestToken(ex);
			}
		}));
		server.createContext("/oauth/authorize", handler(this, new Endpoint() {
			public void answer(HttpExchange ex) throws IOException {
				authorize(ex);
			}
		}));
		server.createContext("/oauth/access_token", handler(this, new Endpoint() {
			public void answer(HttpExchange ex) throws IOException {
				accessToken(ex);
			}
		}));
		server.createContext("/1.1/statuses/update.json", handler(this, new Endpoint() {
			public void answer(HttpExchange ex) throws IOException {
				update(ex);
			}
		}));
		server.start();
	}

	/** The base address, e.g. "http://127.0.0.1:4321/". */
	public String getUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	public void stop() {
		server.stop(0);
	}

	/** Every status posted so far, oldest first. */
	public synchronized List<Status> getStatuses() {
		return new ArrayList<>(statuses);
	}

	/** The user the access token belongs to, or null for a token this server did not issue. */
	public synchronized Long userIdOf(String accessToken) {
		return accessTokens.get(accessToken);
	}

	private void requestToken(HttpExchange ex) throws IOException {
		Map<String, String> oauth = params(ex);
		if (oauth.get("oauth_consumer_key") == null) {
			unauthorized(ex);
			return;
		}
		String callback = oauth.containsKey("oauth_callback") ? oauth.get("oauth_callback") : "oob";
		String token = newToken();
		RequestToken requestToken = new RequestToken(newToken(), callback);
		requestTokens.put(token, requestToken);
		send(ex, 200, "application/x-www-form-urlencoded", "oauth_token=" + token + "&oauth_token_secret=" + requestToken.secret + "&oauth_callback_confirmed=true");
	}

	/** The page where the user allows the app: any user is taken as allowing at once. */
	private void authorize(HttpExchange ex) throws IOException {
		String token = queryParams(ex.getRequestURI().getRawQuery()).get("oauth_token");
		RequestToken requestToken = token == null ? null : requestTokens.get(token);
		if (requestToken == null) {
			send(ex, 401, "text/html", "<html><body>Unknown request token.</body></html>");
			return;
		}
		requestToken.verifier = newToken().substring(0, 16);
		// Each approval mints a new user id, so two sign-ins never share a user, whereas Twitter
		// returns the id of the account that signed in.
		requestToken.userId = nextUserId++;
		if ("oob".equals(requestToken.callback)) {
			send(ex, 200, "text/html", "<html><body>PIN: " + requestToken.verifier + "</body></html>");
			return;
		}
		String location = requestToken.callback + (requestToken.callback.contains("?") ? "&" : "?")
				+ "oauth_token=" + token + "&oauth_verifier=" + requestToken.verifier;
		ex.getResponseHeaders().set("Location", location);
		send(ex, 302, "text/html", "<html><body><a href=\"" + location + "\">Back to the app</a></body></html>");
	}

	private void accessToken(HttpExchange ex) throws IOException {
		Map<String, String> oauth = params(ex);
		String token = oauth.get("oauth_token");
		RequestToken requestToken = token == null ? null : requestTokens.get(token);
		if (requestToken == null || requestToken.verifier == null || !requestToken.verifier.equals(oauth.get("oauth_verifier"))) {
			unauthorized(ex);
			return;
		}
		requestTokens.remove(token);
		String accessToken = requestToken.userId + "-" + newToken();
		String secret = newToken();
		accessTokens.put(accessToken, requestToken.userId);
		send(ex, 200, "application/x-www-form-urlencoded", "oauth_token=" + accessToken + "&oauth_token_secret=" + secret
				+ "&user_id=" + requestToken.userId + "&screen_name=user" + requestToken.userId);
	}

	private void update(HttpExchange ex) throws IOException {
		Map<String, String> params = params(ex);
		Long userId = accessTokens.get(params.get("oauth_token"));
		if (userId == null) {
			unauthorized(ex);
			return;
		}
		String text = params.get("status");
		if (text == null) {
			send(ex, 400, "application/json", "{\"errors\":[{\"code\":170,\"message\":\"Missing required parameter: status.\"}]}");
			return;
		}
		// Any text is accepted, including duplicates and overlong text, whereas Twitter rejects a
		// status identical to the user's previous one and text over its length limit.
		Status status = new Status(nextStatusId++, userId, text);
		statuses.add(status);

		SimpleDateFormat format = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US);
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		String now = format.format(new Date());
		// The reply carries only a handful of the fields Twitter returns for a tweet and its user.
		JsonObject user = new JsonObject();
		user.addProperty("id", userId);
		user.addProperty("id_str", String.valueOf(userId));
		user.addProperty("name", "user" + userId);
		user.addProperty("screen_name", "user" + userId);
		user.addProperty("created_at", now);
		JsonObject json = new JsonObject();
		json.addProperty("id", status.id);
		json.addProperty("id_str", String.valueOf(status.id));
		json.addProperty("text", text);
		json.addProperty("created_at", now);
		json.add("user", user);
		send(ex, 200, "application/json", json.toString());
	}

	private void unauthorized(HttpExchange ex) throws IOException {
		send(ex, 401, "application/json", "{\"errors\":[{\"code\":89,\"message\":\"Invalid or expired token.\"}]}");
	}

	/**
	 * The request's parameters: those of the query, of a form body and of the "Authorization: OAuth
	 * k="v", ..." header (OAuth parameters may come in any of them).
	 */
	private static Map<String, String> params(HttpExchange ex) throws IOException {
		Map<String, String> params = queryParams(ex.getRequestURI().getRawQuery());
		params.putAll(queryParams(readBody(ex)));
		String header = ex.getRequestHeaders().getFirst("Authorization");
		if (header == null || !header.startsWith("OAuth ")) {
			return params;
		}
		Matcher m = OAUTH_PARAM.matcher(header);
		while (m.find()) {
			params.put(m.group(1), URLDecoder.decode(m.group(2), "UTF-8"));
		}
		return params;
	}

}
