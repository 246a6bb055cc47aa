/*
 * Builds the app's API layer from ApiImplModule and ApiProdModule over a parent injector of test
 * bindings, and stores an app config whose api path points at a local MockWebServer. It then sends
 * one call per API family and checks both sides: the request line and body the server recorded,
 * and the fields of the parsed result. Every call goes through send, which queues one JSON
 * envelope, subscribes, then starts and pauses the injected NetworkJobQueue. expect adds the
 * success code and the request check on top of send. The second test shows how non-success result
 * codes come back as typed errors instead of results.
 */
package com.galratix.idol.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.galratix.idol.api.apis.AdvertiseApis;
import com.galratix.idol.api.apis.CommonApis;
import com.galratix.idol.api.apis.HandoverApis;
import com.galratix.idol.api.apis.MemberApis;
import com.galratix.idol.api.apis.MypageApis;
import com.galratix.idol.api.apis.NewsApis;
import com.galratix.idol.api.apis.ProfileApis;
import com.galratix.idol.api.apis.RankingApis;
import com.galratix.idol.api.apis.TimelineApis;
import com.galratix.idol.api.apis.UserApis;
import com.galratix.idol.api.entity.AppConfig;
import com.galratix.idol.api.error.LoginMemberError;
import com.galratix.idol.api.error.MaintenanceError;
import com.galratix.idol.api.request.advertise.GetVideoInfoRequest;
import com.galratix.idol.api.request.common.GetAppInfoRequest;
import com.galratix.idol.api.request.handover.RegistHandingOverRequest;
import com.galratix.idol.api.request.member.LoginMemberRequest;
import com.galratix.idol.api.request.mypage.GetMessageMovieListRequest;
import com.galratix.idol.api.request.news.GetNewsListRequest;
import com.galratix.idol.api.request.profile.GetProfileRequest;
import com.galratix.idol.api.request.ranking.GetEventRankingRequest;
import com.galratix.idol.api.request.timeline.CommentGoodRequest;
import com.galratix.idol.api.request.user.GetFanClubListRequest;
import com.galratix.idol.api.result.advertise.GetVideoInfoResult;
import com.galratix.idol.api.result.common.GetAppInfoResult;
import com.galratix.idol.api.result.handover.RegistHandingOverResult;
import com.galratix.idol.api.result.member.LoginMemberResult;
import com.galratix.idol.api.result.mypage.GetMessageMovieListResult;
import com.galratix.idol.api.result.news.GetNewsListResult;
import com.galratix.idol.api.result.profile.GetProfileResult;
import com.galratix.idol.api.result.ranking.GetEventRankingResult;
import com.galratix.idol.api.result.timeline.CommentGoodResult;
import com.galratix.idol.api.result.user.GetFanClubListResult;
import com.galratix.idol.api.type.AuthenticationType;
import com.galratix.idol.api.type.ContributorType;
import com.galratix.idol.api.type.NewsType;
import com.galratix.idol.api.type.PlatformInfo;
import com.galratix.idol.api.type.PopupType;
import com.galratix.idol.api.type.RankingType;
import com.galratix.idol.api.type.YMDDateTime;
import com.galratix.idol.guice.module.ApiImplModule;
import com.galratix.idol.guice.module.ApiProdModule;
import com.galratix.idol.guice.provider.AppInfoStoreProvider;
import com.galratix.idol.guice.provider.NetworkJobQueueProvider;
import com.galratix.idol.store.AppInfoStore;
import com.google.inject.AbstractModule;
import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.Singleton;
import com.squareup.okhttp.mockwebserver.MockResponse;
import com.squareup.okhttp.mockwebserver.MockWebServer;
import com.squareup.okhttp.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.net.InetAddress;
import java.util.concurrent.TimeUnit;

import jp.co.belsatro.commons.cache.ICacheDirProvider;
import jp.co.belsatro.commons.jobqueue.NetworkJobQueue;
import rx.Observable;
import rx.observers.TestSubscriber;

/**
 * Sends one request of each API family through the Apis that the app's injector makes, to a mock
 * server that the stored app config points at, and reads what comes back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApisTest {

	/** ProdApiEnvironment keeps only scheme and host of the api path, so the server takes port 80. */
	private static final String API_HOST = "127.0.0.1";
	/**
	 * Sent as b_date in every request; the tests look for its eight-digit text both in query
	 * strings and in JSON bodies.
	 */
	private static final YMDDateTime DATE = new YMDDateTime("20240105");

	/**
	 * Both fields are rebuilt in setUp, so no server, queue or stored config carries over from one
	 * test to the next.
	 */
	private MockWebServer server;
	private Injector injector;

	@Before
	public void setUp() throws Exception {
		// The server must listen before any call runs, because the stored api path carries no port
		// and the requests go to port 80.
		server = new MockWebServer();
		server.start(InetAddress.getByName(API_HOST), 80);
		final Context context = RuntimeEnvironment.getApplication();
		// CommonModule's bindings that the API layer uses, then the child injector of IdolProdApplication
		Injector parent = Guice.createInjector(new AbstractModule() {
			@Override
			protected void configure() {
				bind(Context.class).toInstance(context);
				// A singleton, so the queue that send gets from the injector is the one instance
				// this injector hands out, not a fresh queue that holds no jobs.
				bind(NetworkJobQueue.class).toProvider(NetworkJobQueueProvider.class).in(Singleton.class);
				// Backs the cache and files locations with the Robolectric application's
				// directories, so each test works in its own sandboxed storage.
				bind(ICacheDirProvider.class).toInstance(new ICacheDirProvider() {
					@Override public File getCacheDir() { return context.getCacheDir(); }
					@Override public File getFilesDir() { return context.getFilesDir(); }
				});
				// A singleton, so the config stored at the end of setUp is the same store that
				// later API calls read their api path from.
				bind(AppInfoStore.class).toProvider(AppInfoStoreProvider.class).in(Singleton.class);
			}
		});
		// The child injector sees every parent binding, so the API modules can resolve Context,
		// the queue, the cache dirs and the store without binding them again.
		injector = parent.createChildInjector(new ApiImplModule(), new ApiProdModule());
		AppConfig config = new AppConfig();
		// Only scheme and host are kept, so the recorded paths all begin with /api/ and not with
		// anything under this path.
		config.setApiPath("http://" + API_HOST + "/");
		GetAppInfoResult stored = new GetAppInfoResult();
		stored.setAppConfig(config);
		injector.getInstance(AppInfoStore.class).store(stored);
	}

	@After
	public void tearDown() throws Exception { server.shutdown(); }

	/**
	 * Each block follows one pattern: build the request, have expect answer it with a canned
	 * response, check fragments of what was sent, then assert one parsed field. That covers
	 * request encoding and response mapping for each family in one pass.
	 */
	@Test
	public void eachApiFamilySendsItsRequestAndReadsItsResult() throws Exception {
		GetAppInfoRequest appInfo = new GetAppInfoRequest();
		appInfo.setKey("K");
		appInfo.setPlatformInfo(PlatformInfo.ANDROID);
		appInfo.setAppVer("1.0");
		appInfo.setApiVersion("2");
		appInfo.setbDate(DATE);
		// The expected query shows that unset fields still go out, as empty app_id and device_id.
		// ANDROID is sent as platform_id=1. b_date is checked as a separate fragment, so its place
		// in the query does not matter.
		GetAppInfoResult app = (GetAppInfoResult) expect(injector.getInstance(CommonApis.class).getAppInfo(appInfo),
				"{\"app_id\":\"A1\",\"login_bonus_info\":{\"bonus_dia\":5},\"news_list\":[{\"news_id\":3,\"popup_type\":1}]}",
				"GET /api/api_common/getAppInfo.json?key=K&app_id=&device_id=&platform_id=1&app_ver=1.0", "b_date=20240105");
		assertEquals(5, app.getLoginBonusInfo().getBonusDia());
		// popup_type 1 in the response maps to PopupType.VISIBLE. The nested login_bonus_info
		// object is read into its own type, as the bonus_dia of 5 shows.
		assertEquals(PopupType.VISIBLE, app.getNewsList()[0].getPopupType());

		LoginMemberRequest login = new LoginMemberRequest();
		login.setAppId("A1");
		login.setAuthenticationType(AuthenticationType.EMAIL);
		login.setLoginId("fan@example.com");
		login.setbDate(DATE);
		// A POST: the fields travel as JSON in the body and not in the query.
		// AuthenticationType.EMAIL is written as the number 1, and b_date is written as a quoted
		// string.
		LoginMemberResult member = (LoginMemberResult) expect(injector.getInstance(MemberApis.class).loginMember(login),
				"{\"link_list\":[{\"link_name\":\"blog\",\"link_url\":\"http://blog\"}]}",
				"POST /api/api_member/loginMember.json", "\"app_id\":\"A1\"", "\"authentication_type\":1",
				"\"login_id\":\"fan@example.com\"", "\"b_date\":\"20240105\"");
		assertEquals("http://blog", member.getLinkList()[0].getLinkUrl());

		GetMessageMovieListRequest movies = new GetMessageMovieListRequest();
		movies.setKey("K");
		movies.setAppId("A1");
		movies.setMemberId(8);
		movies.setbDate(DATE);
		GetMessageMovieListResult movieList = (GetMessageMovieListResult) expect(
				injector.getInstance(MypageApis.class).getMessageMovieList(movies),
				"{\"message_movie_count\":1,\"message_movie_list\":[{\"member_name\":\"Ai\"}]}",
				"GET /api/api_mypage/getMessageMovieList.json?", "member_id=8");
		assertEquals("Ai", movieList.getMessageMovieList()[0].getMemberName());

		CommentGoodRequest good = new CommentGoodRequest();
		good.setCommentNo(4);
		good.setbDate(DATE);
		// The create_datetime is read into a type whose toString gives back the same fourteen
		// digits, so the round trip keeps the text unchanged.
		CommentGoodResult thanked = (CommentGoodResult) expect(injector.getInstance(TimelineApis.class).commentGood(good),
				"{\"create_datetime\":\"20240105101112\"}", "POST /api/api_timeline/commentGood.json", "\"comment_no\":4");
		assertEquals("20240105101112", thanked.getCreateDatetime().toString());

		GetFanClubListRequest fans = new GetFanClubListRequest();
		fans.setKey("K");
		fans.setIdolId(21);
		fans.setPage(2);
		fans.setbDate(DATE);
		GetFanClubListResult fanClub = (GetFanClubListResult) expect(injector.getInstance(UserApis.class).getFanClubList(fans),
				"{\"fan_club_member_list\":[{\"member_id\":9,\"member_love_level\":3}],\"next_page\":3}",
				"GET /api/api_user/getFanClubList.json?", "idol_id=21", "page=2");
		assertEquals(3, fanClub.getFanClubMemberList()[0].getMemberLoveLevel());

		GetEventRankingRequest ranking = new GetEventRankingRequest();
		ranking.setKey("K");
		ranking.setSearchKey2(RankingType.THIS_WEEK);
		ranking.setMaxRank(100);
		ranking.setApiVersion("2");
		ranking.setbDate(DATE);
		// RankingType.THIS_WEEK is sent as search_key2=2. The response key ranking_list is read
		// through getIdolRankingList, and event_type 2 maps to ContributorType.IDOL.
		GetEventRankingResult idols = (GetEventRankingResult) expect(injector.getInstance(RankingApis.class).getEventRanking(ranking),
				"{\"ranking_list\":[{\"rank\":1,\"fan_ranking_list\":[{\"member_name\":\"Yu\"}]}],"
						+ "\"event_list\":[{\"event_id\":6,\"event_type\":2}]}",
				"GET /api/api_ranking/getEventRanking.json?", "search_key2=2", "max_rank=100");
		assertEquals("Yu", idols.getIdolRankingList()[0].getFanRankingList()[0].getMemberName());
		assertEquals(ContributorType.IDOL, idols.getEventList()[0].getEventType());

		GetNewsListRequest news = new GetNewsListRequest();
		news.setKey("K");
		news.setAppId("A1");
		news.setNewsType(NewsType.SPECIAL);
		news.setbDate(DATE);
		// NewsType.SPECIAL is sent as news_type=1.
		GetNewsListResult newsList = (GetNewsListResult) expect(injector.getInstance(NewsApis.class).getNewsList(news),
				"{\"news_list\":[{\"news_datetime\":\"20240104090000\"}]}",
				"GET /api/api_news/getNewsList.json?", "news_type=1");
		assertEquals("20240104090000", newsList.getNewsList()[0].getNewsDatetime().toString());

		GetProfileRequest profile = new GetProfileRequest();
		profile.setKey("K");
		profile.setIdolId(21);
		profile.setbDate(DATE);
		GetProfileResult profileResult = (GetProfileResult) expect(injector.getInstance(ProfileApis.class).getProfile(profile),
				"{\"link_list\":[{\"link_name\":\"site\"}]}", "GET /api/api_profile/getProfile.json?", "idol_id=21");
		assertEquals("site", profileResult.getLinkList()[0].getLinkName());

		GetVideoInfoRequest video = new GetVideoInfoRequest();
		video.setKey("K");
		video.setbDate(DATE);
		// This family's path is api_video_point. The full query is matched as one fragment, so key
		// must come first and b_date right after it, with no other parameters between them.
		GetVideoInfoResult videoInfo = (GetVideoInfoResult) expect(injector.getInstance(AdvertiseApis.class).getVideoInfo(video),
				"{\"video\":\"http://v\",\"banner\":\"http://b\",\"url\":\"http://store\"}",
				"GET /api/api_video_point/getVideoInfo.json?key=K&b_date=20240105");
		assertEquals("http://v", videoInfo.getVideo());

		RegistHandingOverRequest handover = new RegistHandingOverRequest();
		handover.setMail("fan@example.com");
		handover.setPassword("pw1234");
		handover.setbDate(DATE);
		RegistHandingOverResult registered = (RegistHandingOverResult) expect(
				injector.getInstance(HandoverApis.class).registHandingOver(handover),
				"{\"create_datetime\":\"20240105000000\"}",
				"POST /api/api_handover/registHandingOver.json", "\"mail\":\"fan@example.com\"", "\"password\":\"pw1234\"");
		assertEquals("20240105000000", registered.getCreateDatetime().toString());
	}

	/**
	 * Result code 2 turns into a LoginMemberError that carries the response message. Code 98 turns
	 * into a MaintenanceError whose message joins message and reason: "closed " plus "until 6"
	 * gives "closed until 6".
	 */
	@Test
	public void errorEnvelopesBecomeTheirApiErrors() throws Exception {
		LoginMemberRequest login = new LoginMemberRequest();
		login.setbDate(DATE);
		// The same request object is sent twice. Each send queues its own response, so the two
		// calls get different envelopes.
		Object failed = send(injector.getInstance(MemberApis.class).loginMember(login), 2, "{\"message\":\"wrong password\"}");
		assertTrue(String.valueOf(failed), failed instanceof LoginMemberError);
		assertEquals("wrong password", ((LoginMemberError) failed).getMessage());

		Object maintenance = send(injector.getInstance(MemberApis.class).loginMember(login), 98,
				"{\"message\":\"closed \",\"reason\":\"until 6\"}");
		assertTrue(String.valueOf(maintenance), maintenance instanceof MaintenanceError);
		assertEquals("closed until 6", ((MaintenanceError) maintenance).getMessage());
	}

	/** Answers the call with a success envelope; checks the request line and body hold each of expected. */
	private Object expect(Observable<?> call, String response, String... expected) throws Exception {
		// Result code 1 is the success envelope. String.valueOf(result) is the failure text, so an
		// unexpected error shows its own message.
		Object result = send(call, 1, response);
		assertTrue(String.valueOf(result), !(result instanceof Throwable));
		// Requests are taken in the order they arrived. Each test makes one call at a time, so
		// this is always the request of the call just made.
		RecordedRequest request = server.takeRequest(1, TimeUnit.SECONDS);
		// Method, path and body are joined into one string, so a single contains check covers
		// query parameters and JSON body fields alike. A GET's body reads as empty.
		String sent = request.getMethod() + " " + request.getPath() + " " + request.getBody().readUtf8();
		for (String part : expected) {
			assertTrue(part + " not in " + sent, sent.contains(part));
		}
		return result;
	}

	/** Runs the queued call as the app's job queue does and gives back its result or its error. */
	private Object send(Observable<?> call, int code, String response) {
		// Wraps the canned response in the envelope the API layer parses: a numeric result code
		// plus the response object.
		server.enqueue(new MockResponse().setBody("{\"result\":" + code + ",\"response\":" + response + "}"));
		TestSubscriber<Object> subscriber = new TestSubscriber<>();
		// Subscribing comes before the queue starts, so the result or error is not emitted before
		// anyone listens.
		call.subscribe(subscriber);
		NetworkJobQueue queue = injector.getInstance(NetworkJobQueue.class);
		queue.start();
		// Waits at most ten seconds. Pausing right after stops the queue between calls, and
		// assertTerminalEvent then fails the test if the call never finished.
		subscriber.awaitTerminalEvent(10, TimeUnit.SECONDS);
		queue.pause();
		subscriber.assertTerminalEvent();
		// Gives back the first error if there is one, and otherwise the first value. The callers
		// tell the two apart with instanceof.
		return subscriber.getOnErrorEvents().isEmpty() ? subscriber.getOnNextEvents().get(0)
				: subscriber.getOnErrorEvents().get(0);
	}
}
