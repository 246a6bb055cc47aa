package com.galratix.idol.jobs;

import static com.galratix.idol.AppDriver.instance;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.galratix.idol.AppDriver;
import com.galratix.idol.R;
import com.galratix.idol.activity.AgreementActivity;
import com.galratix.idol.activity.DmmLoginWebActivity;
import com.galratix.idol.activity.GuideActivity;
import com.galratix.idol.activity.SecondGuideActivity;
import com.galratix.idol.activity.TimelineActivity;
import com.galratix.idol.api.apis.HandoverApis;
import com.galratix.idol.api.apis.MemberApis;
import com.galratix.idol.api.entity.NewsInfo;
import com.galratix.idol.api.request.handover.RegistHandingOverRequest;
import com.galratix.idol.api.request.member.LoginMemberRequest;
import com.galratix.idol.api.request.member.RegistMemberRequest;
import com.galratix.idol.api.result.member.LoginMemberResult;
import com.galratix.idol.api.type.AuthenticationType;
import com.galratix.idol.api.type.MemberType;
import com.galratix.idol.api.type.PopupType;
import com.galratix.idol.api.type.YMDDateTime;
import com.galratix.idol.preferences.AppPreferences;
import com.galratix.idol.store.AppInfoStore;
import com.galratix.lib.auth.Settings;
import com.galratix.stubs.api.ApiServer;
import com.galratix.stubs.auth.AuthStubServer;
import com.google.firebase.iid.FirebaseInstanceId;

import org.joda.time.DateTime;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

/**
 * Onboarding jobs: the launch, the terms, the DMM sign-up and the hand-over on the guide, and the
 * second guide, each run from the manifest's launcher against the API server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class OnboardingJobsTest {

	private ApiServer server;

	@Before
	public void setUp() throws Exception {
		server = ApiServer.start();
		System.setProperty("idol.api.url", server.url());
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** A first run stores the app info and opens the guide; once agreed, a push launch opens the timeline with the push. */
	@Test
	public void launchOpensGuideThenTimelineWithPush() {
		launch(null);
		Intent first = next();
		assertEquals(GuideActivity.class.getName(), first.getComponent().getClassName());
		String appId = store().fetch().getAppId();
		assertFalse(appId.isEmpty());
		assertEquals(FirebaseInstanceId.getInstance().getId(), prefs().getDeviceToken());

		AppDriver.tap(AppDriver.launch(first), R.id.button_agree);
		next();
		launch(new Intent().putExtra("push_event_notification_id", 7)
				.putExtra("push_event_result_code", "app:F005").putExtra("push_result_cont_id", 3));
		Intent timeline = next();
		assertEquals(TimelineActivity.class.getName(), timeline.getComponent().getClassName());
		assertTrue(timeline.getBooleanExtra("appStart", false));
		assertEquals("app:F005", timeline.getStringExtra("push_event_result_code"));
		assertEquals(3, timeline.getIntExtra("push_result_cont_id", -1));
		assertEquals(7, timeline.getIntExtra("push_event_notification_id", -1));
		assertEquals(appId, store().fetch().getAppId());
	}

	/** The terms open from the guide; agreeing keeps the server's terms version and opens the second guide. */
	@Test
	public void agreeToTerms() {
		Activity guide = openGuide();
		AppDriver.tap(guide, R.id.button_terms);
		assertEquals(AgreementActivity.class.getName(), next().getComponent().getClassName());
		AppDriver.tap(guide, R.id.button_agree);
		assertEquals(SecondGuideActivity.class.getName(), next().getComponent().getClassName());
		assertEquals(store().fetch().getAgreementInfo().getAgreementVer(), prefs().getAgreementVer());
		assertFalse(prefs().getAgreementVer().isEmpty());
	}

	/** DMM sign-up on the guide: the login page's redirect signs in, the app registers the DMM member and the guide shows the news. */
	@Test
	public void firstRunDmmSignUp() throws Exception {
		AuthStubServer auth = new AuthStubServer(Settings.getRedirectUrl(RuntimeEnvironment.getApplication()));
		System.setProperty("idol.auth.url", auth.getUrl());
		try {
			launch(null);
			ActivityController<GuideActivity> guide = Robolectric.buildActivity(GuideActivity.class, next()).setup();
			AppDriver.tap(guide.get(), R.id.button_dmm);
			Intent login = next();
			assertEquals(DmmLoginWebActivity.class.getName(), login.getComponent().getClassName());
			guide.pause();
			final Activity dmm = AppDriver.launch(login);
			signInOnLoginPage(dmm, "fan");
			AppDriver.until(new Callable<Boolean>() {
				@Override
				public Boolean call() {
					return dmm.isFinishing();
				}
			});
			assertEquals(dmm.getString(R.string.dmm_login_message_cooperation_complete), ShadowToast.getTextOfLatestToast());
			guide.resume();
			AppDriver.idle(500);
			int memberId = store().fetch().getMemberInfo().getMemberId();
			assertEquals(MemberType.MEMBER, store().fetch().getMemberInfo().getMemberType());
			assertEquals(memberId, serverLogin(AuthenticationType.DMM, auth.userIdOf("fan")).getMemberInfo().getMemberId());
			// Back on the guide, the signed-up member is shown the server's news.
			assertTrue(AppDriver.texts(guide.get()).contains(popupNewsTitle()));
		} finally {
			System.clearProperty("idol.auth.url");
			auth.stop();
		}
	}

	/** A member's hand-over mail and password, typed on a new device's guide, bring that member and its news to it. */
	@Test
	public void takeOverOldAccount() {
		Activity guide = openGuide();
		int oldMemberId = registerHandOver("old@example.com", "handover1");
		execHandOver(guide, "old@example.com", "handover1");
		assertEquals(oldMemberId, store().fetch().getMemberInfo().getMemberId());
		assertEquals(MemberType.MEMBER, store().fetch().getMemberInfo().getMemberType());
		assertFalse(prefs().getAgreementVer().isEmpty());
		assertTrue(AppDriver.texts(guide).contains(popupNewsTitle()));
	}

	/** The second guide ignores back, opens the member dialog for sign-up, and its close button skips to the timeline. */
	@Test
	public void secondGuideSignUpOrSkip() {
		Activity guide = openGuide();
		AppDriver.tap(guide, R.id.button_agree);
		Activity second = AppDriver.followNext();
		second.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		second.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(second.isFinishing());
		AppDriver.tap(second, R.id.button_register_login);
		assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.register_desc_contents).isShown());
		ShadowDialog.getLatestDialog().dismiss();
		AppDriver.tap(second, R.id.second_guide_button_close);
		Intent timeline = next();
		assertEquals(TimelineActivity.class.getName(), timeline.getComponent().getClassName());
		assertTrue(timeline.getBooleanExtra("appStart", false));
		assertTrue(second.isFinishing());
	}

	/**
	 * Rules and error paths: the hand-over button waits for a password of five characters, a wrong
	 * hand-over password shows the server's message, and an unreachable server at launch shows the
	 * connection error instead of moving on.
	 */
	@Test
	public void handOverAndLaunchErrors() {
		Activity guide = openGuide();
		registerHandOver("old@example.com", "handover1");
		AppDriver.tap(guide, R.id.button_handing_over);
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.exec_edit_email)).setText("old@example.com");
		((EditText) dialog.findViewById(R.id.exec_edit_password)).setText("hand");
		assertFalse(dialog.findViewById(R.id.exec_button).isEnabled());
		execHandOver(guide, "old@example.com", "wrongpass");
		assertTrue(AppDriver.texts(guide).contains("引き継ぎ用のメールアドレスまたはパスワードが正しくありません。"));
		assertEquals(MemberType.NONMEMBER, store().fetch().getMemberInfo().getMemberType());

		server.stop();
		Activity splash = launch(null);
		AppDriver.idle(1500);
		assertTrue(AppDriver.texts(splash).contains(splash.getString(R.string.dialog_connection_error_message)));
		assertEquals(null, AppDriver.nextStarted());
	}

	private static Activity launch(Intent extras) {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		String packageName = RuntimeEnvironment.getApplication().getPackageName();
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(packageName);
		if (extras != null) {
			intent.putExtras(extras);
		}
		return AppDriver.launch(intent);
	}

	private static Activity openGuide() {
		launch(null);
		return AppDriver.followNext();
	}

	/** Waits for the next activity that the app starts and returns its intent without opening it. */
	private static Intent next() {
		final Intent[] next = new Intent[1];
		AppDriver.until(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				next[0] = AppDriver.nextStarted();
				return next[0] != null;
			}
		});
		return next[0];
	}

	/** Does the browser's part of the login page that the DMM login screen loaded: signs in and hands the redirect to the screen's web view. */
	private static void signInOnLoginPage(Activity dmm, String loginId) throws Exception {
		WebView web = (WebView) dmm.findViewById(R.id.webView);
		HttpURLConnection page = (HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl() + "&login_id=" + loginId).openConnection();
		page.setInstanceFollowRedirects(false);
		assertEquals(302, page.getResponseCode());
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, page.getHeaderField("Location"));
	}

	private static LoginMemberResult serverLogin(AuthenticationType type, String loginId) {
		LoginMemberRequest request = new LoginMemberRequest();
		request.setKey("YOUR_API_KEY");
		request.setAuthenticationType(type);
		request.setLoginId(loginId);
		return instance(MemberApis.class).loginMember(request).toBlocking().first();
	}

	/** Types the hand-over login into the guide's hand-over dialog (opening it if needed) and sends it. */
	private static void execHandOver(Activity guide, String mail, String password) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog == null || !dialog.isShowing() || dialog.findViewById(R.id.exec_button) == null) {
			AppDriver.tap(guide, R.id.button_handing_over);
			dialog = ShadowDialog.getLatestDialog();
		}
		((EditText) dialog.findViewById(R.id.exec_edit_email)).setText(mail);
		((EditText) dialog.findViewById(R.id.exec_edit_password)).setText(password);
		View exec = dialog.findViewById(R.id.exec_button);
		assertTrue(exec.isEnabled());
		exec.performClick();
		AppDriver.idle(2000);
	}

	/**
	 * Signs a member up by mail on another device and registers its hand-over login, through the
	 * app's own Apis (which run while a screen has started the network job queue).
	 */
	private static int registerHandOver(String mail, String password) {
		RegistMemberRequest regist = new RegistMemberRequest();
		regist.setKey("YOUR_API_KEY");
		regist.setAuthenticationType(AuthenticationType.EMAIL);
		regist.setLoginId(mail);
		regist.setPassword("login123");
		regist.setbDate(new YMDDateTime(DateTime.now()));
		int memberId = instance(MemberApis.class).registMember(regist).toBlocking().first().getMemberInfo().getMemberId();
		RegistHandingOverRequest handOver = new RegistHandingOverRequest();
		handOver.setKey("YOUR_API_KEY");
		handOver.setMemberId(memberId);
		handOver.setMail(mail);
		handOver.setPassword(password);
		handOver.setbDate(new YMDDateTime(DateTime.now()));
		assertNotNull(instance(HandoverApis.class).registHandingOver(handOver).toBlocking().first());
		return memberId;
	}

	/** The title of the server's news that asks for a popup, as the stored app info holds it. */
	private static String popupNewsTitle() {
		for (NewsInfo news : store().fetch().getNewsList()) {
			if (news.getPopupType() == PopupType.VISIBLE) {
				return news.getNewsTitle();
			}
		}
		throw new AssertionError("no popup news");
	}

	private static AppInfoStore store() {
		return instance(AppInfoStore.class);
	}

	private static AppPreferences prefs() {
		return new AppPreferences(RuntimeEnvironment.getApplication());
	}
}
