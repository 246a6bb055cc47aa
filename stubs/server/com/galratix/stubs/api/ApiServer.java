/*
 * Stand-in for the app's API server (the host that api/env/ProdApiEnvironment builds URLs for). It answers
 * every path the handlers under com.galratix.idol.handler call (/api/<group>/<name>.json, GET query
 * parameters or a POST JSON body) with the envelope {"result": code, "response": ...} that the handlers read:
 * 1 success, 2..8 the endpoint's own errors, 90 input error, 91 login required. Images and movies the app
 * is given are served under /img/ (what the app uploaded, else a generated placeholder PNG), web pages
 * (terms, help, ...) under /web/. Runs on 127.0.0.1 with a free port; its app info names its own address
 * as api_path, so the app stays on it.
 *
 * Start: mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=com.galratix.stubs.api.ApiServer
 * [-Didol.api.port=PORT] (default: a free port); it prints its URL.
 */
package com.galratix.stubs.api;

import static com.galratix.stubs.api.ApiStore.CONTRIBUTOR_ALL;
import static com.galratix.stubs.api.ApiStore.CONTRIBUTOR_IDOL;
import static com.galratix.stubs.api.ApiStore.CONTRIBUTOR_MEMBER;
import static com.galratix.stubs.api.ApiStore.CUMULATIVE;
import static com.galratix.stubs.api.ApiStore.EVENT;
import static com.galratix.stubs.api.ApiStore.GENRE_ALL;
import static com.galratix.stubs.api.ApiStore.IDOL;
import static com.galratix.stubs.api.ApiStore.MEMBER;
import static com.galratix.stubs.api.ApiStore.NONMEMBER;
import static com.galratix.stubs.api.ApiStore.NORMAL_POST;
import static com.galratix.stubs.api.ApiStore.arr;
import static com.galratix.stubs.api.ApiStore.o;

import com.galratix.stubs.api.ApiStore.Advertise;
import com.galratix.stubs.api.ApiStore.App;
import com.galratix.stubs.api.ApiStore.Article;
import com.galratix.stubs.api.ApiStore.Banner;
import com.galratix.stubs.api.ApiStore.Comment;
import com.galratix.stubs.api.ApiStore.Event;
import com.galratix.stubs.api.ApiStore.Media;
import com.galratix.stubs.api.ApiStore.Member;
import com.galratix.stubs.api.ApiStore.News;
import com.galratix.stubs.api.ApiStore.Yell;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ApiServer {

	static final int SUCCESS = 1, INPUT_ERROR = 90, REQUIRED_LOGIN = 91;

	/** An answer other than success: the envelope's result code and its response object. */
	static class Fail extends Exception {
		final int code;
		final JsonObject response;

		Fail(int code, JsonObject response) {
			super(code + "");
			this.code = code;
			this.response = response;
		}
	}

	interface Endpoint {
		JsonObject call(Params p) throws Fail;
	}

	/** Query parameters and, for POST, the fields of the JSON body, under their wire names. */
	static class Params {
		final Map<String, String> values = new HashMap<>();
		JsonObject body = new JsonObject();

		String s(String key) {
			String v = values.get(key);
			return v == null ? "" : v.trim();
		}

		int i(String key) {
			try {
				return s(key).isEmpty() ? 0 : Integer.parseInt(s(key));
			} catch (NumberFormatException e) {
				return 0;
			}
		}
	}

	private final ApiStore store;
	private final HttpServer http;
	private final ExecutorService executor = Executors.newCachedThreadPool();
	private final Map<String, Endpoint> routes = new HashMap<>();
	static final String STORE_URL = "https://play.google.com/store/apps/details?id=com.galratix.idol";

	private ApiServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		store = new ApiStore("http://127.0.0.1:" + http.getAddress().getPort() + "/");
		route("api_common/getAppInfo", this::getAppInfo);
		route("api_common/getIdolGroupList", this::getIdolGroupList);
		route("api_common/getPointRateList", this::getPointRateList);
		route("api_common/putLog", this::putLog);
		route("api_mypage/checkPurchaseDiaLimit", this::checkPurchaseDiaLimit);
		route("api_handover/registHandingOver", this::registHandingOver);
		route("api_handover/execHandingOver", this::execHandingOver);
		route("api_member/assentMemberAgreement", this::assentMemberAgreement);
		route("api_member/registMember", this::registMember);
		route("api_member/loginMember", this::loginMember);
		route("api_member/dmmMemberCoordination", this::dmmMemberCoordination);
		route("api_member/changePassword", this::changePassword);
		route("api_member/updateMemberProfile", this::updateMemberProfile);
		route("api_member/putReportMember", this::putReportMember);
		route("api_member/withdrawMember", this::withdrawMember);
		route("api_mypage/contributeArticle", this::contributeArticle);
		route("api_mypage/deleteArticle", this::deleteArticle);
		route("api_mypage/exchangeDia", this::exchangeDia);
		route("api_mypage/getFanClubList", this::getMyFanClubList);
		route("api_mypage/getMessageMovieList", this::getMessageMovieList);
		route("api_mypage/getMyPage", this::getMyPage);
		route("api_mypage/purchaseDia", this::purchaseDia);
		route("api_mypage/updatePushSetting", this::updatePushSetting);
		route("api_news/getNewsList", this::getNewsList);
		route("api_news/getNewsDetail", this::getNewsDetail);
		route("api_profile/getProfile", this::getProfile);
		route("api_ranking/getEventRanking", this::getEventRanking);
		route("api_ranking/getEventFanRanking", this::getEventFanRanking);
		route("api_timeline/getTimeline", this::getTimeline);
		route("api_timeline/getTimelineArticleList", this::getTimelineArticleList);
		route("api_timeline/getComment", this::getComment);
		route("api_timeline/contributeComment", this::contributeComment);
		route("api_timeline/deleteComment", this::deleteComment);
		route("api_timeline/commentGood", p -> commentGood(p, 1));
		route("api_timeline/commentNotGood", p -> commentGood(p, 0));
		route("api_timeline/commentGoodAll", this::commentGoodAll);
		route("api_timeline/putLove", this::putLove);
		route("api_timeline/putReport", this::putReport);
		route("api_timeline/getFavoriteList", this::getFavoriteList);
		route("api_timeline/getLoveArticleList", this::getLoveArticleList);
		route("api_user/getUserPage", this::getUserPage);
		route("api_user/putFavorite", this::putFavorite);
		route("api_user/getFanClubList", this::getIdolFanClubList);
		route("api_advertise/getAdvertiseList", this::getAdvertiseList);
		route("api_advertise/getAdvertiseDetail", this::getAdvertiseDetail);
		route("api_advertise/getRewardDetail", this::getRewardDetail);
		route("api_advertise/putRewardIncentiveDia", this::putRewardIncentiveDia);
		route("api_video_point/getVideoInfo", this::getVideoInfo);
		route("api_video_point/writeLogInfo", this::writeLogInfo);
		http.createContext("/", this::serve);
		http.setExecutor(executor);
	}

	private void route(String path, Endpoint endpoint) {
		routes.put("/api/" + path + ".json", endpoint);
	}

	/** Starts a server on a free port. */
	public static ApiServer start() throws IOException {
		return start(0);
	}

	public static ApiServer start(int port) throws IOException {
		ApiServer server = new ApiServer(port);
		server.http.start();
		return server;
	}

	/** The app version on sale; getAppInfo offers the update to an app of an older app_ver. None by default. */
	private volatile String latestAppVersion;

	public void setLatestAppVersion(String version) {
		latestAppVersion = version;
	}

	/** The public key (Base64 of the X.509 RSA key) that app info hands out for checking store purchases. None by default. */
	private volatile String googlePlayKey = "";

	public void setGooglePlayKey(String key) {
		googlePlayKey = key;
	}

	/** While set, every API call answers system maintenance (98) with this message. */
	private volatile String maintenance;

	public void setMaintenance(String message) {
		maintenance = message;
	}

	private static boolean older(String version, String than) {
		String[] a = version.split("\\."), b = than.split("\\.");
		for (int i = 0; i < Math.max(a.length, b.length); i++) {
			int x = i < a.length && a[i].matches("\\d+") ? Integer.parseInt(a[i]) : 0;
			int y = i < b.length && b[i].matches("\\d+") ? Integer.parseInt(b[i]) : 0;
			if (x != y) {
				return x < y;
			}
		}
		return false;
	}

	/** Base URL, e.g. "http://127.0.0.1:PORT/", as the app takes it for api_path and idol.api.url. */
	public String url() {
		return store.url;
	}

	public void stop() {
		http.stop(0);
		executor.shutdownNow();
	}

	public static void main(String[] args) throws IOException {
		String port = args.length > 0 ? args[0] : System.getProperty("idol.api.port", "0");
		ApiServer server = start(Integer.parseInt(port));
		System.out.println("API server stand-in listening at " + server.url());
		System.out.println("Point the app at it with -Didol.api.url=" + server.url());
	}

	// ------------------------------------------------------------------ HTTP

	private void serve(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getRawPath();
			Endpoint endpoint = routes.get(path);
			if (endpoint != null) {
				Params p = params(ex);
				JsonObject envelope = new JsonObject();
				synchronized (store) {
					try {
						if (maintenance != null) {
							throw new Fail(98, o("message", maintenance, "reason", ""));
						}
						JsonObject response = endpoint.call(p);
						if (!response.has("create_datetime")) {
							response.addProperty("create_datetime", ApiStore.ymdhms(ApiStore.now()));
						}
						envelope.addProperty("result", SUCCESS);
						envelope.add("response", response);
					} catch (Fail f) {
						if (!f.response.has("create_datetime")) {
							f.response.addProperty("create_datetime", ApiStore.ymdhms(ApiStore.now()));
						}
						envelope.addProperty("result", f.code);
						envelope.add("response", f.response);
					} catch (RuntimeException e) {
						envelope.addProperty("result", 99);
						envelope.add("response", o("message", "システムエラーが発生しました。(" + e + ")"));
					}
				}
				send(ex, 200, "application/json; charset=utf-8", envelope.toString().getBytes(StandardCharsets.UTF_8));
			} else if (path.startsWith("/img/")) {
				String name = URLDecoder.decode(path.substring(5), "UTF-8");
				byte[] bytes;
				synchronized (store) {
					bytes = store.blobs.get(name);
				}
				if (bytes == null && (name.endsWith(".png") || name.endsWith(".jpg"))) {
					bytes = ApiStore.placeholderPng(name);
					name = name.replaceAll("\\.jpg$", ".png");
				}
				if (bytes == null) {
					send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
				} else {
					send(ex, 200, contentType(name), bytes);
				}
			} else if (path.startsWith("/web/")) {
				String html = "<html><head><meta charset=\"utf-8\"><title>" + path.substring(5) + "</title></head><body><h1>"
						+ path.substring(5) + "</h1><p>Stand-in page of the API server.</p></body></html>";
				send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
			} else {
				send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			}
		} finally {
			ex.close();
		}
	}

	private static String contentType(String name) {
		if (name.endsWith(".png")) {
			return "image/png";
		} else if (name.endsWith(".jpg")) {
			return "image/jpeg";
		} else if (name.endsWith(".gif")) {
			return "image/gif";
		} else if (name.endsWith(".mp4")) {
			return "video/mp4";
		}
		return "application/octet-stream";
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		OutputStream os = ex.getResponseBody();
		os.write(body);
		os.close();
	}

	private static Params params(HttpExchange ex) throws IOException {
		Params p = new Params();
		String query = ex.getRequestURI().getRawQuery();
		if (query != null) {
			for (String pair : query.split("&")) {
				int eq = pair.indexOf('=');
				String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
				String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
				p.values.put(k, v);
			}
		}
		if ("POST".equals(ex.getRequestMethod())) {
			InputStream in = ex.getRequestBody();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[65536];
			int n;
			while ((n = in.read(b)) != -1) {
				buf.write(b, 0, n);
			}
			String text = new String(buf.toByteArray(), StandardCharsets.UTF_8).trim();
			if (!text.isEmpty()) {
				JsonElement json = JsonParser.parseString(text);
				if (json.isJsonObject()) {
					p.body = json.getAsJsonObject();
					for (Map.Entry<String, JsonElement> e : p.body.entrySet()) {
						if (e.getValue().isJsonPrimitive()) {
							p.values.put(e.getKey(), e.getValue().getAsString());
						}
					}
				}
			}
		}
		return p;
	}

	// ------------------------------------------------------------------ common checks

	static Fail fail(int code, String message) {
		return new Fail(code, o("message", message));
	}

	private static void require(Params p, String... keys) throws Fail {
		for (String k : keys) {
			if (p.s(k).isEmpty()) {
				throw fail(INPUT_ERROR, "入力内容に誤りがあります。(" + k + ")");
			}
		}
	}

	/** The member the request comes from: the one bound to its app_id, else the member_id it names. */
	private Member caller(Params p) throws Fail {
		require(p, "key");
		String appId = p.s("app_id");
		if (!appId.isEmpty()) {
			App app = store.apps.get(appId);
			if (app == null) {
				app = store.adoptApp(appId);
			}
			if (app.withdrawn) {
				throw fail(INPUT_ERROR, "退会済みのアプリです。");
			}
			return store.members.get(app.memberId);
		}
		Member m = store.member(p.i("member_id"));
		if (m == null) {
			throw fail(INPUT_ERROR, "入力内容に誤りがあります。(app_id)");
		}
		return m;
	}

	private Member loggedIn(Params p, String what) throws Fail {
		Member m = caller(p);
		if (m.type == NONMEMBER) {
			throw new Fail(REQUIRED_LOGIN, o("message", what + "には会員登録が必要です。", "member_info", store.memberInfo(m, m),
					"love_info", store.loveInfo(m), "create_datetime", ApiStore.ymdhms(ApiStore.now())));
		}
		return m;
	}

	private App app(Params p) {
		return p.s("app_id").isEmpty() ? null : store.apps.get(p.s("app_id"));
	}

	private JsonObject withLove(Member m, Object... kv) {
		JsonObject o = o(kv);
		o.add("love_info", store.loveInfo(m));
		return o;
	}

	private Member target(Params p, String key, int code, String message) throws Fail {
		Member t = store.member(p.i(key));
		if (t == null) {
			throw fail(code, message);
		}
		return t;
	}

	// ------------------------------------------------------------------ api_common

	private JsonObject getAppInfo(Params p) throws Fail {
		require(p, "key", "platform_id");
		App app;
		if (p.s("app_id").isEmpty()) {
			app = store.newApp();
		} else {
			app = store.apps.get(p.s("app_id"));
			if (app == null) {
				app = store.adoptApp(p.s("app_id"));
			} else if (app.withdrawn) {
				throw fail(2, "会員情報が無効です。アプリを再起動してください。");
			}
		}
		Member m = store.members.get(app.memberId);
		if (!p.s("device_id").isEmpty()) {
			// A device that a registered member used before, coming back with a fresh app: offer the login once.
			for (Member other : store.members.values()) {
				if (m.type == NONMEMBER && !app.resetBootTold && other != m && !other.withdrawn
						&& other.type != NONMEMBER && p.s("device_id").equals(other.deviceId)) {
					app.resetBootTold = true;
					throw fail(3, "この端末では以前に会員登録されています。ログインしてください。");
				}
			}
			app.deviceId = p.s("device_id");
			m.deviceId = app.deviceId;
		}
		if (!p.s("device_token").isEmpty()) {
			app.deviceToken = p.s("device_token");
			m.deviceToken = app.deviceToken;
		}
		app.model = p.s("model");
		app.osVer = p.s("os_ver");
		app.appVer = p.s("app_ver");
		int bonus = store.loginBonus(m);

		String u = store.url;
		JsonObject config = o("api_path", u, "img_path", u + "img/", "max_img_size", 2048, "max_moview_size", 30,
				"login_bonux_timing", "0400", "operation_guide_url", u + "web/guide.html", "faq_url", u + "web/faq.html",
				"print_faq_url", u + "web/print_faq.html", "twitter_url", u + "web/twitter.html",
				"license_url", u + "web/license.html", "privacy_policy_url", u + "web/privacy.html",
				"legally_url1", u + "web/legally1.html", "legally_url2", u + "web/legally2.html", "info_url", u + "web/info.html",
				"review_url", u + "web/review.html", "corporate_contact_url", u + "web/contact.html",
				"google_play_key", googlePlayKey, "reward_active_flg", 1);
		String[] blood = {"A型", "B型", "O型", "AB型"};
		List<JsonObject> bloodList = new ArrayList<>();
		for (int i = 0; i < blood.length; i++) {
			bloodList.add(o("data_value", String.valueOf(i + 1), "data_title", blood[i]));
		}
		String[] pref = {"北海道", "東京都", "愛知県", "大阪府", "福岡県", "沖縄県"};
		List<JsonObject> prefList = new ArrayList<>();
		for (int i = 0; i < pref.length; i++) {
			prefList.add(o("data_value", String.valueOf(i + 1), "data_title", pref[i]));
		}
		String[] reasons = {"不適切な画像", "誹謗中傷", "スパム・宣伝", "その他"};
		List<JsonObject> reasonList = new ArrayList<>();
		for (int i = 0; i < reasons.length; i++) {
			reasonList.add(o("data_value", String.valueOf(i + 1), "data_title", reasons[i]));
		}
		List<JsonObject> banners = new ArrayList<>();
		for (Banner b : store.banners) {
			banners.add(store.bannerInfo(b));
		}
		List<JsonObject> newsList = new ArrayList<>();
		for (News n : store.news) {
			newsList.add(store.newsInfo(n));
		}
		return withLove(m, "app_id", app.id, "app_config", config,
				"agreement_info", o("agreement_ver", ApiStore.AGREEMENT_VER, "agreement_url", u + "web/agreement.html"),
				"blood_type_count", bloodList.size(), "blood_type_list", arr(bloodList),
				"home_prefecture_count", prefList.size(), "home_prefecture_list", arr(prefList),
				"report_reason_count", reasonList.size(), "report_reason_list", arr(reasonList),
				"member_info", store.memberInfo(m, m), "push_info", store.pushInfo(m),
				"login_bonus_info", bonus > 0 ? o("bonus_dia", bonus) : null,
				"app_update_info", latestAppVersion != null && older(p.s("app_ver"), latestAppVersion)
						? o("app_version", latestAppVersion, "app_url", STORE_URL,
								"message", "新しいバージョン" + latestAppVersion + "が公開されました。アップデートしてください。") : null,
				"genre_count", store.genres.size(), "genre_list", store.genres,
				"subgenre_count", store.subgenres.size(), "subgenre_list", store.subgenres,
				"banner_count", banners.size(), "banner_list", arr(banners),
				"news_count", newsList.size(), "news_list", arr(newsList));
	}

	private JsonObject getIdolGroupList(Params p) throws Fail {
		Member m = caller(p);
		List<JsonObject> list = new ArrayList<>();
		for (JsonElement g : store.groups) {
			JsonObject group = g.getAsJsonObject();
			if ((p.i("genre_id") <= 0 || p.i("genre_id") == GENRE_ALL || group.get("genre_id").getAsInt() == p.i("genre_id"))
					&& (p.i("subgenre_id") <= 0 || group.get("sub_genre_id").getAsInt() == p.i("subgenre_id"))) {
				list.add(group);
			}
		}
		return withLove(m, "group_count", list.size(), "group_list", arr(list));
	}

	private JsonObject getPointRateList(Params p) throws Fail {
		Member m = caller(p);
		return withLove(m, "diarate_count", store.diarates.size(), "diarate_list", store.diarates,
				"legally_info", o("legally1_text", "特定商取引法に基づく表記（スタンドイン）", "legally2_text", "資金決済法に基づく表示（スタンドイン）"));
	}

	private JsonObject checkPurchaseDiaLimit(Params p) throws Fail {
		Member m = caller(p);
		int bought = m.purchases.containsKey(p.i("purchase_dia_id")) ? m.purchases.get(p.i("purchase_dia_id")) : 0;
		return o("limit_check_result", p.i("purchase_limit") <= 0 || bought < p.i("purchase_limit"));
	}

	private JsonObject putLog(Params p) throws Fail {
		require(p, "key", "process_code");
		store.logs.add(o("app_id", p.s("app_id"), "member_id", p.i("member_id"), "process_code", p.s("process_code"),
				"transaction_id", p.s("transaction_id"), "purchase_id", p.s("purchase_id"), "text", p.s("text")));
		return new JsonObject();
	}

	// ------------------------------------------------------------------ api_member, api_handover

	private JsonObject assentMemberAgreement(Params p) throws Fail {
		require(p, "agreement_ver");
		Member m = caller(p);
		m.agreementVer = p.s("agreement_ver");
		if (!p.s("device_token").isEmpty()) {
			m.deviceToken = p.s("device_token");
		}
		return withLove(m);
	}

	private static boolean isMail(String s) {
		return s.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
	}

	private Member findLogin(int authType, String loginId) {
		for (Member m : store.members.values()) {
			if (m.withdrawn) {
				continue;
			}
			if ((authType == ApiStore.AUTH_EMAIL && loginId.equalsIgnoreCase(m.loginMail))
					|| (authType == ApiStore.AUTH_TWITTER && loginId.equals(m.twitterLoginId))
					|| (authType == ApiStore.AUTH_DMM && loginId.equals(m.dmmId))) {
				return m;
			}
		}
		return null;
	}

	private void bind(Params p, Member m) {
		App app = app(p);
		if (app != null) {
			app.memberId = m.id;
		}
		if (!p.s("device_id").isEmpty()) {
			m.deviceId = p.s("device_id");
		}
		if (!p.s("device_token").isEmpty()) {
			m.deviceToken = p.s("device_token");
		}
	}

	private JsonObject registMember(Params p) throws Fail {
		require(p, "key", "authentication_type", "login_id");
		int auth = p.i("authentication_type");
		if (auth == ApiStore.AUTH_EMAIL) {
			require(p, "password");
			if (!isMail(p.s("login_id"))) {
				throw fail(INPUT_ERROR, "メールアドレスの形式が正しくありません。");
			}
		}
		if (findLogin(auth, p.s("login_id")) != null) {
			throw fail(2, "既に登録されている会員です。");
		}
		Member m = p.s("app_id").isEmpty() ? store.newMember(NONMEMBER) : caller(p);
		if (m.type != NONMEMBER) {
			throw fail(2, "既に会員登録されています。");
		}
		m.type = MEMBER;
		m.authType = auth;
		if (auth == ApiStore.AUTH_EMAIL) {
			m.loginMail = p.s("login_id");
			m.mail = m.loginMail;
			m.password = p.s("password");
		} else if (auth == ApiStore.AUTH_TWITTER) {
			m.twitterLoginId = p.s("login_id");
		} else {
			m.dmmId = p.s("login_id");
		}
		m.name = "ファン" + m.id;
		m.agreementVer = p.s("agreement_ver");
		bind(p, m);
		return withLove(m, "member_info", store.memberInfo(m, m));
	}

	private JsonObject loginMember(Params p) throws Fail {
		require(p, "key", "authentication_type", "login_id");
		Member m = findLogin(p.i("authentication_type"), p.s("login_id"));
		if (m == null || (p.i("authentication_type") == ApiStore.AUTH_EMAIL && !p.s("password").equals(m.password))) {
			throw fail(2, "ログインIDまたはパスワードが正しくありません。");
		}
		bind(p, m);
		return loginResult(m);
	}

	private JsonObject loginResult(Member m) {
		int bonus = store.loginBonus(m);
		return withLove(m, "member_info", store.memberInfo(m, m), "push_info", store.pushInfo(m),
				"link_count", m.links.size(), "link_list", store.linkList(m),
				"login_bonus_info", bonus > 0 ? o("bonus_dia", bonus) : null);
	}

	private JsonObject dmmMemberCoordination(Params p) throws Fail {
		require(p, "key", "login_id");
		Member m = caller(p);
		Member holder = findLogin(ApiStore.AUTH_DMM, p.s("login_id"));
		if (holder != null && holder != m) {
			throw fail(2, "このDMMアカウントは既に他の会員に連携されています。");
		}
		m.dmmId = p.s("login_id");
		if (m.type == NONMEMBER) {
			m.type = MEMBER;
			m.authType = ApiStore.AUTH_DMM;
			m.name = "ファン" + m.id;
			m.agreementVer = p.s("agreement_ver");
		}
		bind(p, m);
		return withLove(m, "member_info", store.memberInfo(m, m));
	}

	private JsonObject changePassword(Params p) throws Fail {
		require(p, "password");
		Member m = loggedIn(p, "パスワードの変更");
		if (p.s("password").length() < 4) {
			throw fail(INPUT_ERROR, "パスワードは4文字以上で入力してください。");
		}
		m.password = p.s("password");
		return withLove(m);
	}

	private JsonObject updateMemberProfile(Params p) throws Fail {
		Member m = loggedIn(p, "プロフィールの編集");
		if (p.i("member_id") != 0 && p.i("member_id") != m.id) {
			throw fail(2, "会員情報が一致しません。");
		}
		require(p, "member_name");
		if (!p.s("member_mail").isEmpty() && !isMail(p.s("member_mail"))) {
			throw fail(INPUT_ERROR, "メールアドレスの形式が正しくありません。");
		}
		m.name = p.s("member_name");
		m.nameKana = p.s("member_name_kana");
		m.profile = p.s("member_profile");
		m.mail = p.s("member_mail").isEmpty() ? m.mail : p.s("member_mail");
		m.birthday = p.s("member_birthday").isEmpty() ? m.birthday : p.s("member_birthday");
		m.bloodType = p.i("member_blood_type");
		m.prefecture = p.i("member_home_prefecture");
		if (!p.s("member_img").isEmpty()) {
			byte[] img = decode(p.s("member_img"));
			if (img == null) {
				throw fail(INPUT_ERROR, "画像を読み込めませんでした。");
			}
			m.img = store.putBlob("member/" + m.id + "-" + ApiStore.now() + "." + ApiStore.imageExtension(img), img);
		}
		if (p.i("link_modify_flg") == 1) {
			m.links.clear();
			JsonElement links = p.body.get("link_list");
			if (links != null && links.isJsonArray()) {
				for (JsonElement l : links.getAsJsonArray()) {
					JsonObject link = l.getAsJsonObject();
					String url = link.has("link_url") ? link.get("link_url").getAsString() : "";
					if (!url.isEmpty()) {
						m.links.add(new String[]{link.has("link_name") ? link.get("link_name").getAsString() : url, url});
					}
				}
			}
		}
		return withLove(m, "member_info", store.memberInfo(m, m));
	}

	private JsonObject putReportMember(Params p) throws Fail {
		Member m = caller(p);
		Member t = target(p, "target_member_id", INPUT_ERROR, "対象の会員が存在しません。");
		m.blocked.add(t.id);
		m.favorites.remove(t.id);
		return withLove(m);
	}

	private JsonObject withdrawMember(Params p) throws Fail {
		Member m = caller(p);
		m.withdrawn = true;
		App app = app(p);
		if (app != null) {
			app.withdrawn = true;
		}
		for (App other : store.apps.values()) {
			other.withdrawn |= other.memberId == m.id;
		}
		Member fresh = new Member();
		return withLove(fresh, "member_info", store.memberInfo(fresh, fresh));
	}

	private JsonObject registHandingOver(Params p) throws Fail {
		Member m = loggedIn(p, "引き継ぎ設定");
		require(p, "mail", "password");
		if (!isMail(p.s("mail"))) {
			throw fail(INPUT_ERROR, "メールアドレスの形式が正しくありません。");
		}
		for (Member other : store.members.values()) {
			if (other != m && !other.withdrawn && p.s("mail").equalsIgnoreCase(other.handoverMail)) {
				throw fail(INPUT_ERROR, "このメールアドレスは既に使われています。");
			}
		}
		m.handoverMail = p.s("mail");
		m.handoverPassword = p.s("password");
		return withLove(m);
	}

	private JsonObject execHandingOver(Params p) throws Fail {
		require(p, "key", "mail", "password");
		caller(p);
		for (Member m : store.members.values()) {
			if (!m.withdrawn && p.s("mail").equalsIgnoreCase(m.handoverMail) && p.s("password").equals(m.handoverPassword)) {
				bind(p, m);
				return loginResult(m);
			}
		}
		throw fail(2, "引き継ぎ用のメールアドレスまたはパスワードが正しくありません。");
	}

	// ------------------------------------------------------------------ api_mypage

	private static byte[] decode(String base64) {
		try {
			return Base64.getMimeDecoder().decode(base64);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	private JsonObject contributeArticle(Params p) throws Fail {
		Member m = loggedIn(p, "投稿");
		if (p.s("cont_text").isEmpty() && p.s("cont_img1").isEmpty() && p.s("cont_movie1").isEmpty()) {
			throw fail(INPUT_ERROR, "投稿内容を入力してください。");
		}
		if (p.s("cont_text").length() > 1000) {
			throw fail(INPUT_ERROR, "本文は1000文字以内で入力してください。");
		}
		byte[] img = p.s("cont_img1").isEmpty() ? null : decode(p.s("cont_img1"));
		byte[] movie = p.s("cont_movie1").isEmpty() ? null : decode(p.s("cont_movie1"));
		if ((!p.s("cont_img1").isEmpty() && (img == null || img.length == 0))
				|| (!p.s("cont_movie1").isEmpty() && (movie == null || movie.length == 0))) {
			throw fail(2, "ファイルの保存に失敗しました。");
		}
		Article a = store.addArticle(m, p.s("cont_text"), ApiStore.now());
		if (!p.s("cont_sex").isEmpty()) {
			a.sex = p.i("cont_sex");
		}
		a.fanClub = p.i("fan_club_flg") == 1 && m.type == IDOL ? 1 : 0;
		if (img != null || movie != null) {
			Media md = new Media();
			if (!p.s("cont_type1").isEmpty()) {
				md.type = p.i("cont_type1");
			}
			if (img != null) {
				md.img = store.putBlob("article/" + a.id + "/1." + ApiStore.imageExtension(img), img);
				int[] size = ApiStore.imageSize(img);
				if (size != null) {
					md.w = size[0];
					md.h = size[1];
				}
			} else {
				md.img = "article/" + a.id + "/1.png";
			}
			if (movie != null) {
				md.type = p.s("cont_type1").isEmpty() ? ApiStore.MEDIA_MOVIE : md.type;
				md.movie = store.putBlob("article/" + a.id + "/1.mp4", movie);
			}
			a.media.add(md);
		}
		if (p.i("tweet_flg") == 1) {
			tweet(p.s("twitter_token"), a.text);
		}
		return withLove(m);
	}

	/**
	 * Posts the text as a status of the user the access token belongs to, on the Twitter host named by
	 * the system property idol.twitter.url (the Twitter stand-in); without it no tweet is sent. A tweet
	 * that fails does not fail the post.
	 */
	private static void tweet(String token, String text) {
		String twitter = System.getProperty("idol.twitter.url");
		if (twitter == null || token.isEmpty()) {
			return;
		}
		try {
			java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(twitter + "1.1/statuses/update.json").openConnection();
			c.setRequestMethod("POST");
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			c.setRequestProperty("Authorization", "OAuth oauth_token=\"" + java.net.URLEncoder.encode(token, "UTF-8") + "\"");
			try (OutputStream os = c.getOutputStream()) {
				os.write(("status=" + java.net.URLEncoder.encode(text, "UTF-8")).getBytes(StandardCharsets.UTF_8));
			}
			c.getResponseCode();
			c.disconnect();
		} catch (IOException e) {
			System.err.println("tweet failed: " + e);
		}
	}

	private JsonObject deleteArticle(Params p) throws Fail {
		Member m = caller(p);
		Article a = store.article(p.i("contribution_id"));
		if (a == null || a.memberId != m.id) {
			throw fail(2, "投稿の削除に失敗しました。");
		}
		a.deleted = true;
		return withLove(m);
	}

	private JsonObject exchangeDia(Params p) throws Fail {
		Member m = caller(p);
		int loveFree = p.i("acquisition_love_free"), loveCharge = p.i("acquisition_love_charge");
		int useFree = p.i("use_dia_free"), useCharge = p.i("use_dia_charge");
		if (loveFree < 0 || loveCharge < 0 || useFree < 0 || useCharge < 0 || loveFree + loveCharge == 0
				|| (loveFree + loveCharge) * ApiStore.LOVE_EXCHANGE_VALUE > useFree + useCharge) {
			throw fail(INPUT_ERROR, "交換内容に誤りがあります。");
		}
		if (useFree > m.diasFree || useCharge > m.diasCharge) {
			throw fail(2, "ダイヤが不足しています。");
		}
		store.recover(m);
		m.diasFree -= useFree;
		m.diasCharge -= useCharge;
		m.possession += loveFree + loveCharge;
		return withLove(m);
	}

	private JsonObject getMyFanClubList(Params p) throws Fail {
		Member m = caller(p);
		List<JsonObject> list = new ArrayList<>();
		for (Member idol : store.members.values()) {
			if (idol.type == IDOL && !idol.withdrawn && store.inFanClub(m, idol.id)) {
				long last = store.lastYell(m.id, idol.id);
				list.add(o("member_id", idol.id, "member_name", idol.name, "member_img", idol.img,
						"member_group_name", idol.groupName,
						"fan_club_update_datetime", ApiStore.slashDate(last), "fan_club_end_datetime", ApiStore.slashDate(last + 30L * 86400000L)));
			}
		}
		return withLove(m, "fan_club_list", arr(list));
	}

	private JsonObject getMessageMovieList(Params p) throws Fail {
		Member m = caller(p);
		JsonArray list = m.type == NONMEMBER ? new JsonArray() : store.messageMovies;
		return o("message_movie_count", list.size(), "message_movie_list", list);
	}

	private JsonObject getMyPage(Params p) throws Fail {
		Member m = caller(p);
		List<Article> mine = new ArrayList<>();
		for (Article a : store.articles.values()) {
			if (a.memberId == m.id && !a.deleted) {
				mine.add(a);
			}
		}
		JsonObject o = page(sorted(mine, 1), p, m);
		o.add("member_info", store.memberInfo(m, m));
		o.add("love_info", store.loveInfo(m));
		o.addProperty("message_movie_exist_flg", m.type != NONMEMBER && store.messageMovies.size() > 0 ? 1 : 0);
		o.addProperty("fanclub_member_count", store.fanClubMembers(m.id).size());
		return o;
	}

	private JsonObject purchaseDia(Params p) throws Fail {
		Member m = loggedIn(p, "ダイヤの購入");
		require(p, "purchase_id");
		if (p.s("purchase_receipt").isEmpty() || p.s("purchase_signature").isEmpty() || p.i("purchase_dia") <= 0) {
			throw fail(3, "購入情報が正しくありません。");
		}
		for (Member other : store.members.values()) {
			if (other.purchaseIds.contains(p.s("purchase_id"))) {
				throw fail(2, "この購入は既に登録されています。");
			}
		}
		m.purchaseIds.add(p.s("purchase_id"));
		m.purchases.merge(p.i("purchase_dia_id"), 1, Integer::sum);
		m.diasCharge += p.i("purchase_dia");
		return withLove(m);
	}

	private JsonObject updatePushSetting(Params p) throws Fail {
		Member m = caller(p);
		for (int i = 0; i < 6; i++) {
			m.push[i] = p.i("push_config" + (i + 1));
		}
		return withLove(m);
	}

	// ------------------------------------------------------------------ api_news, api_profile

	private JsonObject getNewsList(Params p) throws Fail {
		Member m = caller(p);
		List<JsonObject> list = new ArrayList<>();
		for (News n : store.news) {
			if (p.s("news_type").isEmpty() || n.type == p.i("news_type")) {
				list.add(store.newsInfo(n));
			}
		}
		return withLove(m, "news_count", list.size(), "news_list", arr(list));
	}

	private JsonObject getNewsDetail(Params p) throws Fail {
		Member m = caller(p);
		for (News n : store.news) {
			if (n.id == p.i("news_id")) {
				return withLove(m, "news_type", n.type, "news_info", store.newsInfo(n));
			}
		}
		throw fail(2, "お知らせが見つかりません。");
	}

	private JsonObject getProfile(Params p) throws Fail {
		Member m = caller(p);
		Member t = p.i("idol_id") == 0 ? m : target(p, "idol_id", 2, "会員が存在しません。");
		return withLove(m, "member_info", store.memberInfo(t, m), "link_count", t.links.size(), "link_list", store.linkList(t));
	}

	// ------------------------------------------------------------------ api_ranking

	private Event rankingEvent(Params p) throws Fail {
		if (p.i("event_id") == 0) {
			return null;
		}
		Event e = store.event(p.i("event_id"));
		if (e == null || e.end < ApiStore.now()) {
			throw fail(2, "このイベントは終了しました。");
		}
		return e;
	}

	private JsonArray currentEvents() {
		List<JsonObject> list = new ArrayList<>();
		for (Event e : store.events) {
			if (e.start <= ApiStore.now() && ApiStore.now() <= e.end) {
				list.add(store.eventInfo(e));
			}
		}
		return arr(list);
	}

	private JsonObject getEventRanking(Params p) throws Fail {
		final Member m = caller(p);
		Event e = rankingEvent(p);
		int type = e != null ? EVENT : p.i("search_key2");
		final long since = store.periodStart(type, e), until = e != null ? e.end : Long.MAX_VALUE;
		List<Member> candidates = new ArrayList<>();
		for (Member c : store.members.values()) {
			if (c.withdrawn || c.rankingExclude == 1 || c.type == NONMEMBER || m.blocked.contains(c.id)) {
				continue;
			}
			boolean in;
			if (e != null) {
				int who = p.i("search_key1");
				in = who == CONTRIBUTOR_ALL || (who == CONTRIBUTOR_IDOL && c.type == IDOL) || (who == CONTRIBUTOR_MEMBER && c.type == MEMBER);
			} else {
				in = p.i("search_key1") <= GENRE_ALL ? c.type == IDOL : store.memberInGenre(c, p.i("search_key1"));
			}
			if (in) {
				candidates.add(c);
			}
		}
		candidates.sort(Comparator.comparingInt((Member c) -> -store.yellsTo(c.id, 0, since, until)).thenComparingInt(c -> c.id));
		int max = p.i("max_rank") > 0 ? p.i("max_rank") : 100;
		List<JsonObject> list = new ArrayList<>();
		for (int i = 0; i < candidates.size() && i < max; i++) {
			Member c = candidates.get(i);
			JsonArray fans = store.fanRankingList(c.id, since, until, 3);
			list.add(o("rank", i + 1, "member_id", c.id, "member_name", c.name, "member_img", c.img,
					"love_count", store.yellsTo(c.id, 0, since, until), "fan_ranking_count", fans.size(),
					"fan_ranking_list", fans, "fanclub_member_flg", store.inFanClub(m, c.id)));
		}
		JsonArray events = currentEvents();
		return withLove(m, "ranking_count", list.size(), "ranking_list", arr(list), "updated", ApiStore.ymdhms(ApiStore.now()),
				"event_count", events.size(), "event_list", events);
	}

	private JsonObject getEventFanRanking(Params p) throws Fail {
		Member m = caller(p);
		Event e = rankingEvent(p);
		Member idol = target(p, "idol_id", INPUT_ERROR, "対象の会員が存在しません。");
		int type = e != null ? EVENT : (p.i("search_key") > 0 ? p.i("search_key") : CUMULATIVE);
		JsonArray list = store.fanRankingList(idol.id, store.periodStart(type, e), e != null ? e.end : Long.MAX_VALUE,
				p.i("max_rank") > 0 ? p.i("max_rank") : 10);
		return withLove(m, "ranking_count", list.size(), "ranking_list", list, "updated", ApiStore.ymdhms(ApiStore.now()));
	}

	// ------------------------------------------------------------------ api_timeline

	/** Articles the member may see: not deleted, poster not withdrawn and not blocked by him. */
	private List<Article> visible(Member viewer) {
		List<Article> list = new ArrayList<>();
		for (Article a : store.articles.values()) {
			if (store.article(a.id) != null && !viewer.blocked.contains(a.memberId)) {
				list.add(a);
			}
		}
		return list;
	}

	/** One page (page_no from 1, acquisition_count per page) of the list, which is sorted already. */
	private JsonObject page(List<Article> list, Params p, Member viewer) {
		int pageNo = Math.max(1, p.i("page_no")), count = p.i("acquisition_count") > 0 ? p.i("acquisition_count") : 20;
		long rTime = ApiStore.parseYmdhms(p.s("r_time"));
		List<Article> pinned = new ArrayList<>();
		for (Article a : list) {
			// Later pages keep to what was there at the first page's time, so pages do not shift.
			if (pageNo == 1 || rTime < 0 || a.updated / 1000 <= rTime / 1000) {
				pinned.add(a);
			}
		}
		List<JsonObject> items = new ArrayList<>();
		for (int i = (pageNo - 1) * count; i < pinned.size() && i < pageNo * count; i++) {
			items.add(store.articleInfo(pinned.get(i), viewer));
		}
		return o("article_count", items.size(), "next_page_exist_flag", pinned.size() > pageNo * count ? 1 : 0, "article_list", arr(items));
	}

	private JsonObject getTimeline(Params p) throws Fail {
		final Member m = caller(p);
		require(p, "sortkey");
		int sort = p.i("sortkey");
		long since = p.i("period_type") > 0 ? store.periodStart(p.i("period_type"), null) : 0;
		String word = p.s("searchkey");
		int searchType = p.s("searchkey_type").isEmpty() ? -1 : p.i("searchkey_type");
		// By advertise group (2): the advertiser's posts, the advertiser named by advertise_id (else by searchkey).
		int advertiser = p.i("advertise_id") > 0 ? p.i("advertise_id") : p.i("searchkey");
		List<Article> list = new ArrayList<>();
		for (Article a : visible(m)) {
			Member poster = store.members.get(a.memberId);
			boolean movie = false;
			for (Media md : a.media) {
				movie |= md.movie != null;
			}
			if (!store.inGenre(a, p.i("idolkey"), p.i("subidolkey")) || a.updated < since
					|| (!p.s("sexkey").isEmpty() && (a.sex == null || a.sex != p.i("sexkey")))
					|| (p.i("advertise_id") > 0 && a.advertiseId != p.i("advertise_id"))
					|| (sort == 4 && !movie) || (sort == 5 && a.printNo == null)
					|| (searchType == 0 && !word.isEmpty() && !(contains(a.text, word) || contains(poster.name, word) || contains(poster.groupName, word)))
					|| (searchType == 1 && !word.equals(poster.groupId))
					|| (searchType == 2 && (a.type != NORMAL_POST || a.advertiseId != advertiser))) {
				continue;
			}
			list.add(a);
		}
		return withLove(m, page(sorted(list, sort), p, m));
	}

	private JsonObject withLove(Member m, JsonObject o) {
		o.add("love_info", store.loveInfo(m));
		return o;
	}

	private static boolean contains(String s, String word) {
		return s != null && s.contains(word);
	}

	private Article article(Params p) throws Fail {
		Article a = store.article(p.i("contribution_id"));
		if (a == null) {
			throw fail(2, "投稿が存在しないか、削除されました。");
		}
		return a;
	}

	private List<JsonObject> comments(Article a, int from, int count) {
		List<Comment> sorted = new ArrayList<>(a.comments);
		sorted.sort(Comparator.comparingLong((Comment c) -> -c.at).thenComparingInt(c -> -c.no));
		List<JsonObject> list = new ArrayList<>();
		for (int i = from; i < sorted.size() && i < from + count; i++) {
			list.add(store.commentInfo(sorted.get(i)));
		}
		return list;
	}

	private JsonObject getTimelineArticleList(Params p) throws Fail {
		Member m = caller(p);
		Article a = article(p);
		List<JsonObject> list = comments(a, 0, p.i("acquisition_count") > 0 ? p.i("acquisition_count") : 20);
		return withLove(m, "article_info", store.articleInfo(a, m), "media_count", a.media.size(), "media_list", store.mediaList(a),
				"comment_count", list.size(), "comment_list", arr(list), "my_love_count", store.yellsOnArticle(a.id, m.id));
	}

	private JsonObject getComment(Params p) throws Fail {
		Member m = caller(p);
		Article a = article(p);
		int count = p.i("acquisition_count") > 0 ? p.i("acquisition_count") : 20;
		List<JsonObject> list = comments(a, (Math.max(1, p.i("page_no")) - 1) * count, count);
		return withLove(m, "comment_count", list.size(), "comment_list", arr(list), "article_info", store.articleInfo(a, m));
	}

	private JsonObject contributeComment(Params p) throws Fail {
		Member m = loggedIn(p, "コメント");
		Article a = article(p);
		require(p, "comment_text");
		if (p.s("comment_text").length() > 500) {
			throw fail(INPUT_ERROR, "コメントは500文字以内で入力してください。");
		}
		Comment c = new Comment();
		for (Comment other : a.comments) {
			c.no = Math.max(c.no, other.no);
		}
		c.no++;
		c.memberId = m.id;
		c.text = p.s("comment_text");
		c.at = ApiStore.now();
		a.comments.add(c);
		return withLove(m);
	}

	private JsonObject deleteComment(Params p) throws Fail {
		Member m = caller(p);
		Article a = article(p);
		for (Comment c : a.comments) {
			if (c.no == p.i("comment_no") && (c.memberId == m.id || a.memberId == m.id)) {
				a.comments.remove(c);
				return withLove(m);
			}
		}
		throw fail(2, "コメントが存在しないか、削除されました。");
	}

	/** Thanks (good 1) or takes back thanks (good 0) for one comment; only the article's poster thanks. */
	private JsonObject commentGood(Params p, int good) throws Fail {
		Member m = caller(p);
		Article a = article(p);
		for (Comment c : a.comments) {
			if (c.no == p.i("comment_no") && a.memberId == m.id) {
				c.good = good;
				return new JsonObject();
			}
		}
		throw fail(2, "コメントが存在しないか、削除されました。");
	}

	private JsonObject commentGoodAll(Params p) throws Fail {
		Member m = caller(p);
		Article a = article(p);
		if (a.memberId != m.id) {
			throw fail(2, "自分の投稿のコメントにのみお礼できます。");
		}
		for (Comment c : a.comments) {
			c.good = 1;
		}
		return new JsonObject();
	}

	private JsonObject putLove(Params p) throws Fail {
		Member m = caller(p);
		Article a = article(p);
		int want = 0;
		for (String d : p.s("love_datetime").split(",")) {
			want += d.trim().isEmpty() ? 0 : 1;
		}
		if (want == 0) {
			throw fail(INPUT_ERROR, "入力内容に誤りがあります。(love_datetime)");
		}
		store.recover(m);
		int used = Math.min(want, m.possession);
		boolean levelUp = false;
		if (used > 0) {
			m.possession -= used;
			m.lovedCount += used;
			m.lastLoved = ApiStore.now();
			Yell y = new Yell();
			y.from = m.id;
			y.articleId = a.id;
			y.to = a.memberId;
			y.count = used;
			y.at = m.lastLoved;
			store.yells.add(y);
			while (m.lovedCount >= store.loveLevelValue(m)) {
				m.lovedCount -= store.loveLevelValue(m);
				m.level++;
				m.possession = store.loveMax(m);
				m.recovery = ApiStore.now();
				levelUp = true;
			}
		}
		JsonObject result = withLove(m, "article_info", store.articleInfo(a, m), "levelup_flg", levelUp,
				"my_love_count", store.yellsOnArticle(a.id, m.id));
		if (levelUp) {
			throw new Fail(3, result);
		} else if (used < want) {
			throw new Fail(4, result);
		}
		return result;
	}

	private JsonObject putReport(Params p) throws Fail {
		Member m = caller(p);
		require(p, "report_type", "contribution_id");
		Article a = store.article(p.i("contribution_id"));
		boolean comment = p.i("report_type") == 2;
		boolean found = a != null;
		if (found && comment) {
			found = false;
			for (Comment c : a.comments) {
				found |= String.valueOf(c.no).equals(p.s("comment_no"));
			}
		}
		if (!found) {
			throw fail(INPUT_ERROR, "通報の対象が存在しません。");
		}
		store.reports.add(o("member_id", m.id, "report_type", p.i("report_type"), "report_reason_id", p.i("report_reason_id"),
				"contribution_id", a.id, "comment_no", comment ? p.s("comment_no") : null));
		return withLove(m);
	}

	private JsonObject getFavoriteList(Params p) throws Fail {
		Member m = caller(p);
		if (m.favorites.isEmpty()) {
			throw fail(2, "お気に入りは登録されていません。");
		}
		List<Article> list = new ArrayList<>();
		for (Article a : visible(m)) {
			if (m.favorites.contains(a.memberId) && keysMatch(p, a)) {
				list.add(a);
			}
		}
		return withLove(m, page(sorted(list, p.i("sortkey")), p, m));
	}

	private JsonObject getLoveArticleList(Params p) throws Fail {
		Member m = caller(p);
		List<Article> list = new ArrayList<>();
		for (Article a : visible(m)) {
			if (store.yellsOnArticle(a.id, m.id) > 0 && keysMatch(p, a)) {
				list.add(a);
			}
		}
		if (list.isEmpty()) {
			throw fail(2, "YELLした投稿はありません。");
		}
		return withLove(m, page(sorted(list, p.i("sortkey")), p, m));
	}

	/** idolkey: the poster's MemberType code (0 or absent: any); sexkey: the post's Sex code (absent or not a code: any). */
	private boolean keysMatch(Params p, Article a) {
		return (p.i("idolkey") == 0 || store.members.get(a.memberId).type == p.i("idolkey"))
				&& (!p.s("sexkey").matches("-?[0-9]+") || (a.sex != null && a.sex == p.i("sexkey")));
	}

	/** Newest first; by SortKey LOVE (2) most yelled first, COMMENT (3) most commented first. */
	private List<Article> sorted(List<Article> list, int sortKey) {
		list.sort(Comparator.comparingLong((Article a) -> -a.updated));
		if (sortKey == 2) {
			list.sort(Comparator.comparingInt((Article a) -> -store.yellsOnArticle(a.id, 0)));
		} else if (sortKey == 3) {
			list.sort(Comparator.comparingInt((Article a) -> -a.comments.size()));
		}
		return list;
	}

	// ------------------------------------------------------------------ api_user

	private JsonObject getUserPage(Params p) throws Fail {
		Member m = caller(p);
		Member t = target(p, "idol_id", 2, "このユーザーは存在しません。");
		if (m.blocked.contains(t.id)) {
			throw fail(3, "ブロックしたユーザーのページは表示できません。");
		}
		List<Article> list = new ArrayList<>();
		for (Article a : visible(m)) {
			if (a.memberId == t.id) {
				list.add(a);
			}
		}
		JsonObject o = page(sorted(list, 1), p, m);
		JsonArray fans = store.fanRankingList(t.id, 0, Long.MAX_VALUE, 3);
		o.addProperty("favorite_flg", m.favorites.contains(t.id) ? 1 : 0);
		o.addProperty("my_love_count", store.yellsTo(t.id, m.id, 0, Long.MAX_VALUE));
		o.add("member_info", store.memberInfo(t, m));
		o.addProperty("fan_ranking_count", fans.size());
		o.add("fan_ranking_list", fans);
		o.addProperty("fanclub_member_count", store.fanClubMembers(t.id).size());
		return withLove(m, o);
	}

	private JsonObject putFavorite(Params p) throws Fail {
		Member m = loggedIn(p, "お気に入り登録");
		Member t = target(p, "idol_id", INPUT_ERROR, "対象の会員が存在しません。");
		if (p.i("update_method") == 1) {
			if (t.id == m.id) {
				throw fail(INPUT_ERROR, "自分をお気に入りに登録することはできません。");
			}
			m.favorites.add(t.id);
		} else if (p.i("update_method") == 2) {
			m.favorites.remove(t.id);
		} else {
			throw fail(INPUT_ERROR, "入力内容に誤りがあります。(update_method)");
		}
		return withLove(m);
	}

	private JsonObject getIdolFanClubList(Params p) throws Fail {
		Member m = caller(p);
		Member idol = target(p, "idol_id", INPUT_ERROR, "対象の会員が存在しません。");
		List<Member> fans = store.fanClubMembers(idol.id);
		int pageNo = Math.max(1, p.i("page")), count = 20;
		List<JsonObject> list = new ArrayList<>();
		for (int i = (pageNo - 1) * count; i < fans.size() && i < pageNo * count; i++) {
			Member f = fans.get(i);
			list.add(o("member_id", f.id, "member_name", f.name, "member_img", f.img, "member_love_level", f.level));
		}
		return withLove(m, "fan_club_member_list", arr(list), "next_page", fans.size() > pageNo * count ? 1 : 0);
	}

	// ------------------------------------------------------------------ api_advertise, api_video_point

	private JsonObject getAdvertiseList(Params p) throws Fail {
		caller(p);
		List<JsonObject> list = new ArrayList<>();
		for (Advertise a : store.advertises) {
			if (a.end > ApiStore.now()) {
				list.add(store.advertiseInfo(a));
			}
		}
		return o("advertise_count", list.size(), "advertise_list", arr(list));
	}

	private JsonObject getAdvertiseDetail(Params p) throws Fail {
		caller(p);
		Advertise a = store.advertise(p.i("advertise_id"));
		if (a == null) {
			throw fail(2, "企業情報が存在しません。");
		} else if (a.end < ApiStore.now()) {
			throw fail(3, "掲載期間が終了しました。");
		}
		return o("advertise_info", store.advertiseInfo(a));
	}

	private int rewardViews(Member m) {
		if (!ApiStore.today().equals(m.rewardDay)) {
			m.rewardDay = ApiStore.today();
			m.rewardViews = 0;
		}
		return m.rewardViews;
	}

	private JsonObject getRewardDetail(Params p) throws Fail {
		Member m = caller(p);
		int views = rewardViews(m);
		return withLove(m, "reward_activate_flg", views < ApiStore.REWARD_DAILY_LIMIT, "viewing_count", ApiStore.REWARD_DAILY_LIMIT - views,
				"giving_dia", ApiStore.REWARD_DIA);
	}

	private JsonObject putRewardIncentiveDia(Params p) throws Fail {
		Member m = caller(p);
		int given = 0;
		if (rewardViews(m) < ApiStore.REWARD_DAILY_LIMIT) {
			m.rewardViews++;
			m.diasFree += ApiStore.REWARD_DIA;
			given = ApiStore.REWARD_DIA;
		}
		return withLove(m, "viewing_count", ApiStore.REWARD_DAILY_LIMIT - m.rewardViews, "giving_dia", given);
	}

	private JsonObject getVideoInfo(Params p) throws Fail {
		require(p, "key");
		String u = store.url;
		return o("video", u + "img/video/reward.mp4", "banner", u + "img/video/banner.png", "url", u + "web/store.html");
	}

	private JsonObject writeLogInfo(Params p) throws Fail {
		require(p, "key");
		store.logs.add(o("member_id", p.i("member_id"), "device_id", p.s("device_id"), "type_id", p.s("type_id"),
				"video_name", p.s("video_name"), "log_id", p.s("log_id")));
		return new JsonObject();
	}
}
