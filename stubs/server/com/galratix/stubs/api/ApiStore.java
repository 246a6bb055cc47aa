/*
 * Stand-in for the app's API server (data side): holds in memory what the app sends (members, their
 * profiles, posted articles with their images, comments, yells, thanks, favorites, reports and blocks,
 * dia, push settings, hand-over mail and password), a compact seed (genres, idol groups, idols, articles,
 * point rates, news, timeline banners, an event, advertisers), and renders the entities in the wire form
 * the app's Gson reads (snake_case keys, enums as their int codes, dates as yyyyMMddHHmmss).
 */
package com.galratix.stubs.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class ApiStore {

	// Codes of the app's enums (api/type) as they travel on the wire.
	static final int NONMEMBER = 0, MEMBER = 1, IDOL = 2;          // MemberType
	static final int SEX_MALE = 1, SEX_FEMALE = 2;                 // Sex
	static final int MEDIA_IMAGE = 1, MEDIA_MOVIE = 2;             // MediaType
	static final int AUTH_EMAIL = 1, AUTH_TWITTER = 2, AUTH_DMM = 3; // AuthenticationType
	static final int VIEW_INTERNAL_BROWSER = 1, VIEW_EXTERNAL_BROWSER = 2; // ViewType
	static final int NORMAL_POST = 1, TIEUP_ADVERTISE = 2;         // ArticleType
	static final int CONTRIBUTOR_MEMBER = 1, CONTRIBUTOR_IDOL = 2, CONTRIBUTOR_ALL = 3; // ContributorType
	static final int TODAY = 1, THIS_WEEK = 2, THIS_MONTH = 3, CUMULATIVE = 4, EVENT = 5; // RankingType

	/** Genre 1 holds everything; genre 4 holds the fans' (plain members') posts. */
	static final int GENRE_ALL = 1, GENRE_FAN = 4;
	static final String AGREEMENT_VER = "1";
	static final int LOGIN_BONUS_DIA = 10, LOVE_RECOVERY_MINUTES = 3, LOVE_EXCHANGE_VALUE = 10;
	static final int REWARD_DIA = 5, REWARD_DAILY_LIMIT = 5, FAN_CLUB_YELLS = 10;

	private static final DateTimeFormatter YMDHMS = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
	private static final DateTimeFormatter SLASH_DATE = DateTimeFormatter.ofPattern("yyyy/MM/dd");

	static class Member {
		int id;
		int type = NONMEMBER;
		String name, nameKana, profile, birthday, img, groupId, groupName, twitterId, mail;
		Integer sex;
		int bloodType, prefecture, rankingExclude;
		int[] genres = {};
		int[] subgenres = {};
		// sign-in
		Integer authType;
		String loginMail, password, dmmId, twitterLoginId, handoverMail, handoverPassword;
		List<String[]> links = new ArrayList<>();
		// yells and dia
		int level = 1, lovedCount, possession = 10, diasFree, diasCharge;
		long recovery, lastLoved;
		int[] push = {1, 1, 1, 1, 1, 1};
		String agreementVer, deviceToken, deviceId, lastBonusDay;
		int loginContinue;
		Set<Integer> favorites = new LinkedHashSet<>();
		Set<Integer> blocked = new LinkedHashSet<>();
		Map<Integer, Integer> purchases = new HashMap<>();
		Set<String> purchaseIds = new LinkedHashSet<>();
		String rewardDay;
		int rewardViews;
		boolean withdrawn;
	}

	static class App {
		String id;
		int memberId;
		boolean withdrawn, resetBootTold;
		String deviceId, deviceToken, model, osVer, appVer;
	}

	static class Media {
		int type = MEDIA_IMAGE;
		String img, movie;
		int w = 640, h = 640;
	}

	static class Comment {
		int no, memberId, good;
		String text;
		long at;
	}

	static class Article {
		int id, memberId, type = NORMAL_POST, advertiseId, fanClub;
		Integer sex;
		String text, printNo;
		long updated;
		boolean deleted;
		List<Media> media = new ArrayList<>();
		List<Comment> comments = new ArrayList<>();
	}

	static class Yell {
		int from, articleId, to, count;
		long at;
	}

	static class Advertise {
		int id;
		String name, description, comment, linkUrl;
		long end;
	}

	/** A timeline banner; its link is a web page or an in-app link that TimelineActivity.onBannerLinkFired follows. */
	static class Banner {
		int id, viewType;
		String title, link;
	}

	static class News {
		int id, type, popup;
		String title, article;
		long at;
	}

	static class Event {
		int id, contributorType;
		String name, rankName;
		long start, end;
	}

	final String url;
	final Map<String, App> apps = new LinkedHashMap<>();
	final Map<Integer, Member> members = new LinkedHashMap<>();
	final Map<Integer, Article> articles = new LinkedHashMap<>();
	final List<Yell> yells = new ArrayList<>();
	final List<JsonObject> reports = new ArrayList<>();
	final List<JsonObject> logs = new ArrayList<>();
	final Map<String, byte[]> blobs = new HashMap<>();
	final List<Advertise> advertises = new ArrayList<>();
	final List<News> news = new ArrayList<>();
	final List<Banner> banners = new ArrayList<>();
	final List<Event> events = new ArrayList<>();
	final JsonArray genres = new JsonArray();
	final JsonArray subgenres = new JsonArray();
	final JsonArray groups = new JsonArray();
	final JsonArray diarates = new JsonArray();
	final JsonArray messageMovies = new JsonArray();
	private int nextMemberId = 1, nextArticleId = 1;

	ApiStore(String url) {
		this.url = url;
		seed();
	}

	// ------------------------------------------------------------------ time

	static long now() {
		return System.currentTimeMillis();
	}

	static String ymdhms(long millis) {
		return LocalDateTime.ofInstant(Instant.ofEpochMilli(millis), ZoneId.systemDefault()).format(YMDHMS);
	}

	static long parseYmdhms(String s) {
		try {
			return LocalDateTime.parse(s, YMDHMS).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
		} catch (RuntimeException e) {
			return -1;
		}
	}

	static String slashDate(long millis) {
		return LocalDateTime.ofInstant(Instant.ofEpochMilli(millis), ZoneId.systemDefault()).format(SLASH_DATE);
	}

	static String today() {
		return LocalDate.now().toString();
	}

	/** Start of the period a RankingType code names: today, this week, this month, else the event's start (0 without one). */
	long periodStart(int rankingType, Event event) {
		LocalDate d = LocalDate.now();
		switch (rankingType) {
			case TODAY:
				break;
			case THIS_WEEK:
				d = d.with(DayOfWeek.MONDAY);
				break;
			case THIS_MONTH:
				d = d.withDayOfMonth(1);
				break;
			default:
				return event != null ? event.start : 0;
		}
		return d.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
	}

	// ------------------------------------------------------------------ members and apps

	Member newMember(int type) {
		Member m = new Member();
		m.id = nextMemberId++;
		m.type = type;
		m.recovery = now();
		members.put(m.id, m);
		return m;
	}

	App newApp() {
		App a = new App();
		a.id = UUID.randomUUID().toString().replace("-", "");
		a.memberId = newMember(NONMEMBER).id;
		apps.put(a.id, a);
		return a;
	}

	/** The app record for an app id the server has not seen (e.g. after a restart) is made on first use. */
	App adoptApp(String appId) {
		App a = new App();
		a.id = appId;
		a.memberId = newMember(NONMEMBER).id;
		apps.put(appId, a);
		return a;
	}

	Member member(int id) {
		Member m = members.get(id);
		return m == null || m.withdrawn ? null : m;
	}

	boolean registered(Member m) {
		return m.type != NONMEMBER;
	}

	/** Grants the daily login bonus once a day to a registered member; returns the dia granted or 0. */
	int loginBonus(Member m) {
		if (!registered(m) || today().equals(m.lastBonusDay)) {
			return 0;
		}
		String yesterday = LocalDate.now().minusDays(1).toString();
		m.loginContinue = yesterday.equals(m.lastBonusDay) ? m.loginContinue + 1 : 1;
		m.lastBonusDay = today();
		m.diasFree += LOGIN_BONUS_DIA;
		return LOGIN_BONUS_DIA;
	}

	// ------------------------------------------------------------------ yells

	int loveMax(Member m) {
		return 10 + (m.level - 1) * 2;
	}

	int loveLevelValue(Member m) {
		return m.level * 10;
	}

	/** Yells come back one per LOVE_RECOVERY_MINUTES up to the maximum. */
	void recover(Member m) {
		long step = LOVE_RECOVERY_MINUTES * 60000L;
		if (m.possession >= loveMax(m)) {
			m.recovery = now();
			return;
		}
		long n = (now() - m.recovery) / step;
		if (n > 0) {
			m.possession = (int) Math.min(loveMax(m), m.possession + n);
			m.recovery = m.possession >= loveMax(m) ? now() : m.recovery + n * step;
		}
	}

	int yellsTo(int idol, int from, long since, long until) {
		int n = 0;
		for (Yell y : yells) {
			if ((idol == 0 || y.to == idol) && (from == 0 || y.from == from) && y.at >= since && y.at <= until) {
				n += y.count;
			}
		}
		return n;
	}

	int yellsOnArticle(int articleId, int from) {
		int n = 0;
		for (Yell y : yells) {
			if (y.articleId == articleId && (from == 0 || y.from == from)) {
				n += y.count;
			}
		}
		return n;
	}

	/** Fans of an idol ranked by the yells they sent in the period: {memberId, count}. */
	List<int[]> fanRanking(int idol, long since, long until) {
		Map<Integer, Integer> counts = new HashMap<>();
		for (Yell y : yells) {
			if (y.to == idol && y.at >= since && y.at <= until && member(y.from) != null) {
				counts.merge(y.from, y.count, Integer::sum);
			}
		}
		List<int[]> list = new ArrayList<>();
		for (Map.Entry<Integer, Integer> e : counts.entrySet()) {
			list.add(new int[]{e.getKey(), e.getValue()});
		}
		list.sort((a, b) -> a[1] != b[1] ? b[1] - a[1] : a[0] - b[0]);
		return list;
	}

	/** A member is in an idol's fan club once he has sent the idol FAN_CLUB_YELLS yells. */
	boolean inFanClub(Member fan, int idol) {
		return fan != null && yellsTo(idol, fan.id, 0, Long.MAX_VALUE) >= FAN_CLUB_YELLS;
	}

	List<Member> fanClubMembers(int idol) {
		List<Member> list = new ArrayList<>();
		for (int[] f : fanRanking(idol, 0, Long.MAX_VALUE)) {
			if (f[1] >= FAN_CLUB_YELLS) {
				list.add(members.get(f[0]));
			}
		}
		return list;
	}

	long lastYell(int from, int to) {
		long last = 0;
		for (Yell y : yells) {
			if (y.from == from && y.to == to) {
				last = Math.max(last, y.at);
			}
		}
		return last;
	}

	// ------------------------------------------------------------------ articles

	Article article(int id) {
		Article a = articles.get(id);
		return a == null || a.deleted || member(a.memberId) == null ? null : a;
	}

	/** The genres an article is listed under: genre 1, and the poster's genres (members: the fan genre). */
	boolean inGenre(Article a, int genre, int subgenre) {
		Member m = members.get(a.memberId);
		if (subgenre > 0) {
			for (int s : m.subgenres) {
				if (s == subgenre) {
					return true;
				}
			}
			return false;
		}
		return genre <= 0 || genre == GENRE_ALL || memberInGenre(m, genre);
	}

	boolean memberInGenre(Member m, int genre) {
		if (genre <= 0 || genre == GENRE_ALL) {
			return true;
		}
		if (m.type == MEMBER) {
			return genre == GENRE_FAN;
		}
		for (int g : m.genres) {
			if (g == genre) {
				return true;
			}
		}
		return false;
	}

	Article addArticle(Member m, String text, long at) {
		Article a = new Article();
		a.id = nextArticleId++;
		a.memberId = m.id;
		a.text = text;
		a.sex = m.sex;
		a.updated = at;
		articles.put(a.id, a);
		return a;
	}

	// ------------------------------------------------------------------ images

	String putBlob(String path, byte[] bytes) {
		blobs.put(path, bytes);
		return path;
	}

	static String imageExtension(byte[] b) {
		if (b.length > 3 && (b[0] & 0xff) == 0x89 && b[1] == 'P') {
			return "png";
		}
		if (b.length > 2 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8) {
			return "jpg";
		}
		if (b.length > 3 && b[0] == 'G' && b[1] == 'I' && b[2] == 'F') {
			return "gif";
		}
		return "png";
	}

	/** Width and height of a PNG or JPEG image, or null. */
	static int[] imageSize(byte[] b) {
		if (b.length > 24 && "png".equals(imageExtension(b))) {
			return new int[]{readInt(b, 16), readInt(b, 20)};
		}
		for (int i = 2; i + 9 < b.length; ) {
			if ((b[i] & 0xff) != 0xff) {
				return null;
			}
			int marker = b[i + 1] & 0xff;
			int len = ((b[i + 2] & 0xff) << 8) | (b[i + 3] & 0xff);
			if (marker >= 0xc0 && marker <= 0xcf && marker != 0xc4 && marker != 0xc8 && marker != 0xcc) {
				return new int[]{((b[i + 7] & 0xff) << 8) | (b[i + 8] & 0xff), ((b[i + 5] & 0xff) << 8) | (b[i + 6] & 0xff)};
			}
			i += 2 + len;
		}
		return null;
	}

	private static int readInt(byte[] b, int o) {
		return ((b[o] & 0xff) << 24) | ((b[o + 1] & 0xff) << 16) | ((b[o + 2] & 0xff) << 8) | (b[o + 3] & 0xff);
	}

	/** A small one-colour PNG, its colour taken from the path so that different images look different. */
	static byte[] placeholderPng(String path) {
		int w = 64, h = 64, c = path.hashCode();
		try {
			ByteArrayOutputStream raw = new ByteArrayOutputStream();
			for (int y = 0; y < h; y++) {
				raw.write(0);
				for (int x = 0; x < w; x++) {
					boolean border = x < 2 || y < 2 || x >= w - 2 || y >= h - 2;
					raw.write(border ? 255 : 128 + ((c >> 16) & 0x7f));
					raw.write(border ? 255 : 128 + ((c >> 8) & 0x7f));
					raw.write(border ? 255 : 128 + (c & 0x7f));
				}
			}
			Deflater deflater = new Deflater();
			deflater.setInput(raw.toByteArray());
			deflater.finish();
			ByteArrayOutputStream z = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			while (!deflater.finished()) {
				z.write(buf, 0, deflater.deflate(buf));
			}
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
			ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
			DataOutputStream d = new DataOutputStream(ihdr);
			d.writeInt(w);
			d.writeInt(h);
			d.write(new byte[]{8, 2, 0, 0, 0});
			chunk(png, "IHDR", ihdr.toByteArray());
			chunk(png, "IDAT", z.toByteArray());
			chunk(png, "IEND", new byte[0]);
			return png.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		DataOutputStream d = new DataOutputStream(out);
		d.writeInt(data.length);
		byte[] t = type.getBytes("US-ASCII");
		d.write(t);
		d.write(data);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		d.writeInt((int) crc.getValue());
	}

	// ------------------------------------------------------------------ JSON views

	/** An object from key/value pairs; null values are left out. */
	static JsonObject o(Object... kv) {
		JsonObject o = new JsonObject();
		for (int i = 0; i < kv.length; i += 2) {
			JsonElement v = el(kv[i + 1]);
			if (!v.isJsonNull()) {
				o.add((String) kv[i], v);
			}
		}
		return o;
	}

	static JsonElement el(Object v) {
		if (v == null) {
			return JsonNull.INSTANCE;
		} else if (v instanceof JsonElement) {
			return (JsonElement) v;
		} else if (v instanceof Number) {
			return new JsonPrimitive((Number) v);
		} else if (v instanceof Boolean) {
			return new JsonPrimitive(((Boolean) v) ? 1 : 0);
		}
		return new JsonPrimitive(v.toString());
	}

	static JsonArray arr(List<? extends JsonElement> items) {
		JsonArray a = new JsonArray();
		for (JsonElement e : items) {
			a.add(e);
		}
		return a;
	}

	JsonObject loveInfo(Member m) {
		recover(m);
		return o("level", String.valueOf(m.level), "loved_count", m.lovedCount, "possession_loves", m.possession,
				"possession_dias_free", m.diasFree, "possession_dias_charge", m.diasCharge,
				"last_loved_datetime", m.lastLoved > 0 ? ymdhms(m.lastLoved) : null, "love_max_value", loveMax(m),
				"love_level_value", loveLevelValue(m), "love_recovery_time", LOVE_RECOVERY_MINUTES,
				"love_exchange_value", LOVE_EXCHANGE_VALUE, "recovery_datetime", ymdhms(m.recovery));
	}

	JsonObject pushInfo(Member m) {
		return o("push_config1", m.push[0], "push_config2", m.push[1], "push_config3", m.push[2],
				"push_config4", m.push[3], "push_config5", m.push[4], "push_config6", m.push[5]);
	}

	JsonArray linkList(Member m) {
		List<JsonObject> list = new ArrayList<>();
		for (String[] l : m.links) {
			list.add(o("link_name", l[0], "link_url", l[1]));
		}
		return arr(list);
	}

	boolean birthdayToday(Member m) {
		LocalDate d = LocalDate.now();
		return m.birthday != null && m.birthday.equals(String.format("%02d%02d", d.getMonthValue(), d.getDayOfMonth()));
	}

	int receivedYells(Member m) {
		return yellsTo(m.id, 0, 0, Long.MAX_VALUE);
	}

	int articleCount(Member m) {
		int n = 0;
		for (Article a : articles.values()) {
			if (a.memberId == m.id && !a.deleted) {
				n++;
			}
		}
		return n;
	}

	/** Rank of an idol among all idols by the yells received so far (0 for members). */
	int totalRank(Member m) {
		if (m.type != IDOL) {
			return 0;
		}
		int mine = receivedYells(m), rank = 1;
		for (Member o : members.values()) {
			if (o.type == IDOL && !o.withdrawn && receivedYells(o) > mine) {
				rank++;
			}
		}
		return rank;
	}

	/** Member info; own = the caller himself, who also sees his mail and sign-in type. */
	JsonObject memberInfo(Member m, Member viewer) {
		boolean own = viewer != null && viewer.id == m.id;
		List<JsonObject> gl = new ArrayList<>();
		for (int g : m.genres) {
			gl.add(genre(g));
		}
		List<JsonObject> sl = new ArrayList<>();
		for (int s : m.subgenres) {
			sl.add(subgenre(s));
		}
		return o("member_id", m.id, "member_type", m.type, "member_name", m.name, "member_name_kana", m.nameKana,
				"member_sex", m.sex, "member_birthday", m.birthday != null ? m.birthday : "",
				"member_blood_type", m.bloodType, "member_home_prefecture", m.prefecture,
				"member_twitterid", m.twitterId, "member_profile", m.profile, "member_img", m.img,
				"member_img_pix_x", m.img != null ? 240 : 0, "member_img_pix_y", m.img != null ? 240 : 0,
				"login_continue_count", m.loginContinue, "member_group_id", m.groupId, "member_group_name", m.groupName,
				"member_birthday_flg", birthdayToday(m), "love_count", receivedYells(m),
				"contributed_artiles_count", articleCount(m), "ranking_total", totalRank(m),
				"ranking_exclude_flg", m.rankingExclude, "ranking", totalRank(m),
				"member_mail", own ? m.mail : null, "genre_count", gl.size(), "genre_list", arr(gl),
				"subgenre_count", sl.size(), "subgenre_list", arr(sl),
				"authentication_type", own ? m.authType : null,
				"fanclub_member_flg", m.type == IDOL && viewer != null && inFanClub(viewer, m.id));
	}

	JsonObject genre(int id) {
		for (JsonElement g : genres) {
			if (g.getAsJsonObject().get("genre_id").getAsInt() == id) {
				return g.getAsJsonObject();
			}
		}
		return o("genre_id", id);
	}

	JsonObject subgenre(int id) {
		for (JsonElement s : subgenres) {
			if (s.getAsJsonObject().get("subgenre_id").getAsInt() == id) {
				return s.getAsJsonObject();
			}
		}
		return o("subgenre_id", id);
	}

	Advertise advertise(int id) {
		for (Advertise a : advertises) {
			if (a.id == id) {
				return a;
			}
		}
		return null;
	}

	JsonObject advertiseInfo(Advertise a) {
		JsonArray links = arr(Collections.singletonList(o("advertise_link_label", "公式サイト", "advertise_link_url", a.linkUrl)));
		return o("advertise_id", a.id, "advertise_alliance_name", a.name,
				"advertise_eyecatch_image_path", "advertise/" + a.id + "/eyecatch.png",
				"advertise_logo_image_path", "advertise/" + a.id + "/logo.png", "advertise_description", a.description,
				"advertise_link_count", 1, "advertise_link_list", links);
	}

	JsonObject mediaInfo(Media md, String printNo) {
		return o("cont_type", md.type, "cont_img", md.img, "cont_img_pix_x", md.w, "cont_img_pix_y", md.h,
				"cont_movie", md.movie, "cont_print_no", printNo);
	}

	JsonArray mediaList(Article a) {
		List<JsonObject> list = new ArrayList<>();
		for (Media md : a.media) {
			list.add(mediaInfo(md, a.printNo));
		}
		return arr(list);
	}

	JsonObject articleInfo(Article a, Member viewer) {
		Member m = members.get(a.memberId);
		Media first = a.media.isEmpty() ? null : a.media.get(0);
		int movies = 0;
		for (Media md : a.media) {
			movies += md.movie != null ? 1 : 0;
		}
		boolean hidden = a.fanClub == 1 && (viewer == null || (viewer.id != m.id && !inFanClub(viewer, m.id)));
		List<JsonObject> eventLinks = new ArrayList<>();
		for (Event e : events) {
			if (e.start <= a.updated && a.updated <= e.end) {
				eventLinks.add(o("event_link_url", url + "web/event" + e.id + ".html", "event_link_label", e.name));
			}
		}
		JsonObject o = o("contribution_id", a.id, "article_type", a.type,
				"cont_img", first != null ? first.img : null, "cont_img_pix_x", first != null ? first.w : 0,
				"cont_img_pix_y", first != null ? first.h : 0, "cont_text", a.text, "cont_sex", a.sex,
				"cont_img_count", a.media.size() - movies, "cont_movie_count", movies, "cont_print_no", a.printNo,
				"love_count", yellsOnArticle(a.id, 0), "comment_count", a.comments.size(), "updated", ymdhms(a.updated),
				"member_id", m.id, "member_type", m.type, "member_name", m.name, "member_group_id", m.groupId,
				"member_group_name", m.groupName, "member_birthday_flg", birthdayToday(m),
				"my_love_count", viewer != null ? yellsOnArticle(a.id, viewer.id) : 0,
				"media_count", a.media.size(), "media_list", mediaList(a),
				"favorite_flg", viewer != null && viewer.favorites.contains(m.id),
				"event_count", eventLinks.size(), "event_list", arr(eventLinks),
				"fan_club_flg", a.fanClub, "hide_img_flg", hidden);
		Advertise ad = a.advertiseId > 0 ? advertise(a.advertiseId) : null;
		if (ad != null) {
			JsonObject info = advertiseInfo(ad);
			for (String k : info.keySet()) {
				o.add(k, info.get(k));
			}
			o.addProperty("advertise_view_type", VIEW_EXTERNAL_BROWSER);
			o.addProperty("advertise_comment", ad.comment);
			o.addProperty("advertise_link_url", ad.linkUrl);
		}
		return o;
	}

	JsonObject commentInfo(Comment c) {
		Member m = members.get(c.memberId);
		return o("comment_no", c.no, "member_id", m.id, "member_name", m.name, "member_img", m.img,
				"member_img_pix_x", m.img != null ? 240 : 0, "member_img_pix_y", m.img != null ? 240 : 0,
				"member_ranking", totalRank(m), "comment_text", c.text, "comment_datetime", ymdhms(c.at), "good_flg", c.good);
	}

	JsonObject newsInfo(News n) {
		return o("news_id", n.id, "news_title", n.title, "news_article", n.article, "news_datetime", ymdhms(n.at),
				"popup_type", n.popup);
	}

	JsonObject bannerInfo(Banner b) {
		return o("news_id", b.id, "news_title", b.title, "banner_img_url", url + "img/banner/" + b.id + ".png",
				"view_type", b.viewType, "banner_url", b.link, "genre_id", GENRE_ALL);
	}

	JsonObject eventInfo(Event e) {
		return o("event_id", e.id, "event_name", e.name, "rank_name", e.rankName, "event_type", e.contributorType);
	}

	Event event(int id) {
		for (Event e : events) {
			if (e.id == id) {
				return e;
			}
		}
		return null;
	}

	JsonObject fanRankingInfo(int rank, Member fan, int count) {
		return o("rank", rank, "member_id", fan.id, "member_name", fan.name, "member_img", fan.img,
				"member_img_pix_x", fan.img != null ? 240 : 0, "member_img_pix_y", fan.img != null ? 240 : 0,
				"love_count", count, "level", fan.level);
	}

	JsonArray fanRankingList(int idol, long since, long until, int max) {
		List<JsonObject> list = new ArrayList<>();
		int rank = 0;
		for (int[] f : fanRanking(idol, since, until)) {
			if (++rank > max) {
				break;
			}
			list.add(fanRankingInfo(rank, members.get(f[0]), f[1]));
		}
		return arr(list);
	}

	// ------------------------------------------------------------------ seed

	private JsonObject seedGenre(int id, String name, String kana, String color) {
		JsonObject g = o("genre_id", id, "genre_name", name, "genre_kana", kana, "genre_color", color);
		genres.add(g);
		return g;
	}

	private void seedSubgenre(int id, int genre, String name, String kana) {
		subgenres.add(o("subgenre_id", id, "genre_id", genre, "subgenre_name", name, "subgenre_kana", kana));
	}

	private Member seedIdol(String name, String kana, int group, String groupName, int genre, int subgenre, String birthday) {
		Member m = newMember(IDOL);
		m.name = name;
		m.nameKana = kana;
		m.sex = SEX_FEMALE;
		m.groupId = String.valueOf(group);
		m.groupName = groupName;
		m.genres = new int[]{GENRE_ALL, genre};
		m.subgenres = new int[]{subgenre};
		m.birthday = birthday;
		m.profile = name + "です。応援よろしくお願いします！";
		m.img = "member/" + m.id + ".png";
		m.links.add(new String[]{"公式ブログ", url + "web/blog" + m.id + ".html"});
		m.agreementVer = AGREEMENT_VER;
		return m;
	}

	private Article seedArticle(Member m, String text, int hoursAgo, boolean movie) {
		Article a = addArticle(m, text, now() - hoursAgo * 3600000L);
		Media md = new Media();
		md.img = "article/" + a.id + "/1.png";
		if (movie) {
			md.type = MEDIA_MOVIE;
			md.movie = "article/" + a.id + "/1.mp4";
		}
		a.media.add(md);
		return a;
	}

	private void seedBanner(String title, String link, int viewType) {
		Banner b = new Banner();
		b.id = banners.size() + 1;
		b.title = title;
		b.link = link;
		b.viewType = viewType;
		banners.add(b);
	}

	private void seedYell(Member from, Article a, int count, int hoursAgo) {
		Yell y = new Yell();
		y.from = from.id;
		y.articleId = a.id;
		y.to = a.memberId;
		y.count = count;
		y.at = now() - hoursAgo * 3600000L;
		yells.add(y);
	}

	private void seed() {
		seedGenre(GENRE_ALL, "総合", "そうごう", "#ff6699");
		seedGenre(2, "アイドル", "あいどる", "#ff9933");
		seedGenre(3, "グラビア", "ぐらびあ", "#3399ff");
		seedGenre(GENRE_FAN, "ファン", "ふぁん", "#66cc66");
		seedSubgenre(21, 2, "地下アイドル", "ちかあいどる");
		seedSubgenre(22, 2, "メジャーアイドル", "めじゃーあいどる");
		seedSubgenre(31, 3, "グラドル", "ぐらどる");
		groups.add(o("group_id", 101, "group_name", "スターライト", "genre_id", 2, "sub_genre_id", 22));
		groups.add(o("group_id", 102, "group_name", "ミッドナイトベル", "genre_id", 2, "sub_genre_id", 21));
		groups.add(o("group_id", 103, "group_name", "サンシャインズ", "genre_id", 3, "sub_genre_id", 31));

		Member aoi = seedIdol("星野あおい", "ほしのあおい", 101, "スターライト", 2, 22, "0314");
		Member mio = seedIdol("月島みお", "つきしまみお", 102, "ミッドナイトベル", 2, 21, "0707");
		Member rina = seedIdol("日向りな", "ひなたりな", 103, "サンシャインズ", 3, 31, "1120");
		aoi.loginMail = "aoi@example.com";
		aoi.mail = aoi.loginMail;
		aoi.password = "password";
		aoi.authType = AUTH_EMAIL;
		Member fan = newMember(MEMBER);
		fan.name = "ファン太郎";
		fan.nameKana = "ふぁんたろう";
		fan.sex = SEX_MALE;
		fan.loginMail = "fan@example.com";
		fan.mail = fan.loginMail;
		fan.password = "password";
		fan.authType = AUTH_EMAIL;
		fan.agreementVer = AGREEMENT_VER;

		Article a1 = seedArticle(aoi, "今日のライブありがとうございました！", 2, false);
		a1.printNo = String.format("1000%04d", a1.id);
		Article a2 = seedArticle(mio, "新曲のMVが公開されました♪", 5, true);
		Article a3 = seedArticle(rina, "撮影会の告知です。", 9, false);
		a3.fanClub = 1;
		seedArticle(aoi, "おはようございます☀", 20, false);
		// Older posts, enough that the timeline's 20-article pages reach a second page.
		Member[] posters = {aoi, mio, rina};
		for (int i = 1; i <= 20; i++) {
			seedArticle(posters[i % 3], "過去の投稿その" + i, 48 + i * 6, false);
		}
		Article a5 = seedArticle(fan, "ライブ最高でした！", 1, false);
		Comment c = new Comment();
		c.no = 1;
		c.memberId = fan.id;
		c.text = "お疲れさまでした！";
		c.at = now() - 3600000L;
		a1.comments.add(c);
		seedYell(fan, a1, 12, 1);
		seedYell(fan, a2, 3, 4);
		seedYell(fan, a5, 1, 1);

		Advertise ad = new Advertise();
		ad.id = 1;
		ad.name = "アイドル通信";
		ad.description = "アイドルの最新情報をお届けします。";
		ad.comment = "公式チャンネル開設！";
		ad.linkUrl = url + "web/advertise1.html";
		ad.end = Long.MAX_VALUE;
		advertises.add(ad);
		Advertise ended = new Advertise();
		ended.id = 2;
		ended.name = "夏フェス特集";
		ended.description = "掲載は終了しました。";
		ended.comment = "";
		ended.linkUrl = url + "web/advertise2.html";
		ended.end = now() - 86400000L;
		advertises.add(ended);
		// The live was the advertiser's: its detail shows the company logo.
		a1.advertiseId = ad.id;
		Article tieup = seedArticle(aoi, "アイドル通信とのコラボ企画スタート！", 3, false);
		tieup.type = TIEUP_ADVERTISE;
		tieup.advertiseId = 1;

		diarates.add(o("product_id", "dia_100", "dia_name", "100ダイヤ", "purchase_dia", 100, "purchase_price", 120,
				"purchase_dia_id", 1, "purchase_dia_limit", 0));
		diarates.add(o("product_id", "dia_500", "dia_name", "500ダイヤ", "purchase_dia", 500, "purchase_price", 600,
				"purchase_dia_id", 2, "purchase_dia_limit", 0));
		diarates.add(o("product_id", "dia_first", "dia_name", "初回限定1000ダイヤ", "purchase_dia", 1000, "purchase_price", 480,
				"purchase_dia_id", 3, "purchase_dia_limit", 1));

		News n1 = new News();
		n1.id = 1;
		n1.title = "サービス開始のお知らせ";
		n1.article = "アイドルのタイムラインアプリをご利用いただきありがとうございます。";
		n1.at = now() - 3 * 86400000L;
		news.add(n1);
		News n2 = new News();
		n2.id = 2;
		n2.type = 1;
		n2.popup = 1;
		n2.title = "イベント開催中！";
		n2.article = "YELLを送ってランキング上位を目指そう！";
		n2.at = now() - 86400000L;
		news.add(n2);

		Event e = new Event();
		e.id = 1;
		e.name = "春のYELLフェス";
		e.rankName = "YELLフェス";
		e.contributorType = CONTRIBUTOR_ALL;
		e.start = now() - 7 * 86400000L;
		e.end = now() + 14 * 86400000L;
		events.add(e);

		for (News n : news) {
			seedBanner(n.title, url + "web/news" + n.id + ".html", VIEW_EXTERNAL_BROWSER);
		}
		// In-app links: the advertiser's posts, its company page, an article, a user page, a group's posts, the favorites.
		seedBanner(ad.name + "の投稿", "app:K002/" + ad.id, VIEW_INTERNAL_BROWSER);
		seedBanner(ad.name, "app:K001/" + ad.id, VIEW_INTERNAL_BROWSER);
		seedBanner(a1.text, "app:F005/" + a1.id, VIEW_INTERNAL_BROWSER);
		seedBanner(aoi.name, "app:F010/" + aoi.id, VIEW_INTERNAL_BROWSER);
		seedBanner(aoi.groupName, "app:F004/" + aoi.groupName, VIEW_INTERNAL_BROWSER);
		seedBanner("お気に入り", "app:L001", VIEW_INTERNAL_BROWSER);

		messageMovies.add(o("ranking", 1, "member_name", aoi.name, "event_ranking_title", e.name + " 1位",
				"message_movie_path", "movie/message1.mp4", "thumbnail_image_path", "movie/message1.png",
				"start_datetime", ymdhms(e.start), "end_datetime", ymdhms(e.end)));
	}
}
