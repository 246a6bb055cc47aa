/*
 * Builds the app's API objects with Guice from ApiProdModule and ApiImplModule, with this test's
 * job queue and an AppInfoStore over a temporary folder bound in. The objects are pointed at
 * ApiServer through the idol.api.url system property. The test calls getAppInfo, registMember,
 * contributeArticle and getTimeline in that order, each step using ids from the one before, then
 * downloads the posted image and compares its bytes. call runs each request by subscribing and
 * only then starting the queue, and pauses the queue afterwards.
 */
package com.galratix.stubs.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.galratix.idol.api.apis.CommonApis;
import com.galratix.idol.api.apis.MemberApis;
import com.galratix.idol.api.apis.MypageApis;
import com.galratix.idol.api.apis.TimelineApis;
import com.galratix.idol.api.entity.ArticleInfo;
import com.galratix.idol.api.request.common.GetAppInfoRequest;
import com.galratix.idol.api.request.member.RegistMemberRequest;
import com.galratix.idol.api.request.mypage.ContributeArticleRequest;
import com.galratix.idol.api.request.timeline.GetTimelineRequest;
import com.galratix.idol.api.result.common.GetAppInfoResult;
import com.galratix.idol.api.result.timeline.GetTimelineResult;
import com.galratix.idol.api.type.AuthenticationType;
import com.galratix.idol.api.type.Base64BinaryContainer;
import com.galratix.idol.api.type.MediaType;
import com.galratix.idol.api.type.PlatformInfo;
import com.galratix.idol.api.type.SortKey;
import com.galratix.idol.api.type.YMDDateTime;
import com.galratix.idol.api.type.YMDHMSDateTime;
import com.galratix.idol.guice.module.ApiImplModule;
import com.galratix.idol.guice.module.ApiProdModule;
import com.galratix.idol.store.AppInfoStore;
import com.google.inject.AbstractModule;
import com.google.inject.Guice;
import com.google.inject.Injector;

import org.joda.time.DateTime;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import jp.co.belsatro.commons.cache.ICacheDirProvider;
import jp.co.belsatro.commons.jobqueue.NetworkJobQueue;
import rx.Observable;
import rx.subjects.ReplaySubject;

/**
 * The app's own API layer (Guice modules, Apis impls, handlers, ProdApiEnvironment) against the
 * stand-in server: an article posted with MypageApis.contributeArticle shows on
 * TimelineApis.getTimeline, with the uploaded image served back. Robolectric, since OkHttp finds the
 * Android platform classes on the test class path; the app's Application is not needed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ApiServerTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private ApiServer server;
	/**
	 * Bound into the injector as the NetworkJobQueue, so the requests of the injected Apis run on
	 * it; call starts and pauses it around each request, and tearDown stops it.
	 */
	private final NetworkJobQueue queue = new NetworkJobQueue(2);
	private AppInfoStore appInfoStore;
	private Injector injector;

	@Before
	public void setUp() throws IOException {
		server = ApiServer.start();
		System.setProperty("idol.api.url", server.url());
		// One temporary folder serves as both the cache and the files directory; TemporaryFolder
		// deletes it after each test.
		final File dir = tmp.newFolder();
		appInfoStore = new AppInfoStore(new ICacheDirProvider() {
			@Override
			public File getCacheDir() {
				return dir;
			}

			@Override
			public File getFilesDir() {
				return dir;
			}
		});
		// The extra module binds this test's queue and store, so the Apis the injector builds
		// share them with the test.
		injector = Guice.createInjector(new ApiProdModule(), new ApiImplModule(), new AbstractModule() {
			@Override
			protected void configure() {
				bind(NetworkJobQueue.class).toInstance(queue);
				bind(AppInfoStore.class).toInstance(appInfoStore);
			}
		});
	}

	@After
	public void tearDown() {
		queue.stop();
		System.clearProperty("idol.api.url");
		server.stop();
	}

	@Test
	public void postedArticleShowsOnTimeline() throws IOException {
		// First run: app info for an empty app id, kept as the app keeps it (its api_path is used from then on).
		GetAppInfoRequest infoRequest = new GetAppInfoRequest();
		infoRequest.setKey("YOUR_API_KEY");
		infoRequest.setAppId("");
		infoRequest.setPlatformInfo(PlatformInfo.ANDROID);
		infoRequest.setAppVer("1.0");
		infoRequest.setbDate(new YMDDateTime(DateTime.now()));
		infoRequest.setApiVersion("2");
		appInfoStore.store(call(injector.getInstance(CommonApis.class).getAppInfo(infoRequest)));
		GetAppInfoResult app = appInfoStore.fetch();
		// The reported api_path must be the server's own URL, or the later requests would go
		// elsewhere.
		assertEquals(server.url(), app.getAppConfig().getApiPath());

		// Posting needs a member: sign up by e-mail.
		RegistMemberRequest register = new RegistMemberRequest();
		register.setKey("YOUR_API_KEY");
		register.setAppId(app.getAppId());
		register.setAuthenticationType(AuthenticationType.EMAIL);
		register.setLoginId("poster@example.com");
		register.setPassword("secret");
		// The member signs up under the agreement version that the stored app info reports.
		register.setAgreementVer(app.getAgreementInfo().getAgreementVer());
		register.setbDate(new YMDDateTime(DateTime.now()));
		// This member id goes into the post and into the timeline request, and the posted article
		// must carry it.
		int memberId = call(injector.getInstance(MemberApis.class).registMember(register)).getMemberInfo().getMemberId();

		File image = tmp.newFile("post.png");
		// The same file is read back at the end to compare with the downloaded image.
		Files.write(image.toPath(), ApiStore.placeholderPng("post"));
		ContributeArticleRequest post = new ContributeArticleRequest();
		post.setKey("YOUR_API_KEY");
		post.setAppId(app.getAppId());
		post.setMemberId(memberId);
		post.setContText("初投稿です");
		// One media item, in slot 1: type IMAGE, with the file's contents wrapped by
		// Base64BinaryContainer.fromFile.
		post.setMediaCount(1);
		post.setContType1(MediaType.IMAGE);
		post.setContImg1(Base64BinaryContainer.fromFile(image.getPath()));
		post.setbDate(new YMDDateTime(DateTime.now()));
		call(injector.getInstance(MypageApis.class).contributeArticle(post));

		GetTimelineRequest timeline = new GetTimelineRequest();
		timeline.setKey("YOUR_API_KEY");
		timeline.setAppId(app.getAppId());
		timeline.setMemberId(memberId);
		timeline.setApiVersion("2");
		timeline.setPageNo(1);
		timeline.setAcquisitionCount(20);
		timeline.setIdolkey(1);
		timeline.setSortKey(SortKey.RECENT);
		timeline.setContImgSize(540);
		timeline.setInfoImgSize(1080);
		timeline.setbDate(new YMDDateTime(DateTime.now()));
		timeline.setrTime(new YMDHMSDateTime(DateTime.now()));
		GetTimelineResult result = call(injector.getInstance(TimelineApis.class).getTimeline(timeline));

		ArticleInfo posted = null;
		// Keeps the last article with the posted text, so the checks hold wherever it sits on the
		// page.
		for (ArticleInfo article : result.getArticleList()) {
			if ("初投稿です".equals(article.getContText())) {
				posted = article;
			}
		}
		assertNotNull("posted article not on the timeline", posted);
		assertEquals(memberId, posted.getMemberId());
		// The image URL is the app config's image path with the article's contImg appended; the
		// downloaded bytes must equal the file that was posted.
		assertArrayEquals(Files.readAllBytes(image.toPath()), download(app.getAppConfig().getImgPath() + posted.getContImg()));
	}

	/** Subscribes first, then lets the app's job queue run the request, as the app's screens do. */
	private <T> T call(Observable<T> observable) {
		// A ReplaySubject keeps what the observable emits even before toBlocking subscribes to it,
		// so a result that comes quickly is not lost.
		ReplaySubject<T> subject = ReplaySubject.create();
		observable.subscribe(subject);
		queue.start();
		try {
			// single rethrows the request's error, or throws if the stream ends with other than
			// exactly one item, so a failed request fails the test here.
			return subject.toBlocking().single();
		} finally {
			// Pausing in finally leaves the queue idle between steps even when a request failed,
			// so the next call starts it afresh.
			queue.pause();
		}
	}

	/**
	 * Reads the whole response body in 4096-byte chunks until read returns -1.
	 */
	private static byte[] download(String url) throws IOException {
		try (InputStream in = new URL(url).openStream()) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		}
	}
}
