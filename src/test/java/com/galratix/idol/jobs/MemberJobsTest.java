package com.galratix.idol.jobs;

import static com.galratix.idol.AppDriver.instance;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.galratix.idol.AppDriver;
import com.galratix.idol.R;
import com.galratix.idol.api.apis.MemberApis;
import com.galratix.idol.api.request.member.LoginMemberRequest;
import com.galratix.idol.api.result.member.LoginMemberResult;
import com.galratix.idol.api.type.AuthenticationType;
import com.galratix.idol.api.type.MemberType;
import com.galratix.idol.fragment.dialog.MemberDescDialogFragment;
import com.galratix.idol.preferences.AppPreferences;
import com.galratix.idol.preferences.TwitterPreferences;
import com.galratix.idol.sns.TwitterManager;
import com.galratix.idol.store.AppInfoStore;
import com.galratix.idol.util.AppEnvironmentUtil;
import com.galratix.lib.auth.Settings;
import com.galratix.stubs.api.ApiServer;
import com.galratix.stubs.auth.AuthStubServer;
import com.galratix.stubs.twitter.TwitterStubServer;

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
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import jp.co.belsatro.commons.jobqueue.NetworkJobQueue;

/**
 * Jobs of the member dialog (MemberDescDialogFragment), opened as the app opens it for a first-run
 * non-member: the register/login button of the second guide.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberJobsTest {

	private ApiServer server;
	private ActivityController<? extends Activity> secondGuide;
	/** The member dialog that the app shows. */
	private Dialog member;

	@Before
	public void setUp() throws Exception {
		server = ApiServer.start();
		System.setProperty("idol.api.url", server.url());
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** A new member signs up by mail; the server then lets that mail and password log in. */
	@Test
	public void signUpByMail() {
		Activity guide = openMemberDialog();
		submit(R.id.member_desc_button_mail_regist, "new@example.com", "secret123");
		assertEquals(guide.getString(R.string.message_register_complete), ShadowToast.getTextOfLatestToast());
		assertEquals(MemberType.MEMBER, store().fetch().getMemberInfo().getMemberType());
		assertEquals(MemberType.MEMBER, serverLogin("new@example.com", "secret123").getMemberInfo().getMemberType());
	}

	/**
	 * A member logs in by mail, is asked for a new password, which the server then
	 * takes, and is shown the day's login bonus.
	 */
	@Test
	public void logInByMailWithNewPassword() {
		Activity guide = openMemberDialog();
		submit(R.id.member_desc_button_mail_login, "fan@example.com", "password");
		assertEquals(guide.getString(R.string.message_login_complete), ShadowToast.getTextOfLatestToast());
		assertEquals("ファン太郎", store().fetch().getMemberInfo().getMemberName());
		assertTrue(member.findViewById(R.id.password_contents).isShown());

		((EditText) member.findViewById(R.id.password1)).setText("newpass99");
		tapInDialog(R.id.password_button);
		AppDriver.idle(1500);
		assertEquals(guide.getString(R.string.message_change_password_complete), ShadowToast.getTextOfLatestToast());
		assertEquals(MemberType.MEMBER, serverLogin("fan@example.com", "newpass99").getMemberInfo().getMemberType());
		assertTrue(member.findViewById(R.id.bonus_news_agreement_contents).isShown());
		assertEquals(guide.getString(R.string.title_login_bonus), text(R.id.member_dialog_title));
		assertTrue(text(R.id.member_dialog_sub_title).endsWith("ダイヤを獲得しました！"));
	}

	/** Forgot-password login: a restarted app on a device a member used is told to log in, and the member logs in by mail. */
	@Test
	public void forgotPasswordLogin() {
		AppDriver.startToTimeline();
		// A member used this device before; the next start finds the device taken.
		LoginMemberRequest used = loginRequest(AuthenticationType.EMAIL, "fan@example.com", "password");
		used.setDeviceId(AppEnvironmentUtil.getDeviceId(RuntimeEnvironment.getApplication()));
		call(used);
		Activity splash = launchApp();
		AppDriver.until(() -> dialog() instanceof AlertDialog);
		((AlertDialog) dialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		AppDriver.idle(300);
		member = dialog();
		submit(R.id.member_reset_desc_button_mail_login, "fan@example.com", "password");
		assertEquals(splash.getString(R.string.message_login_complete), ShadowToast.getTextOfLatestToast());
		assertEquals(MemberType.MEMBER, store().fetch().getMemberInfo().getMemberType());
		assertTrue(member.findViewById(R.id.password_contents).isShown());
	}

	/** News and terms via RoutineCheck: the timeline pops up the news, then on a later start the new terms, which the app agrees to. */
	@Test
	public void newsAndNewTermsPopUpOnTimeline() {
		Activity timeline = AppDriver.startToTimeline();
		member = dialog();
		assertEquals(timeline.getString(R.string.title_information), text(R.id.member_dialog_title));
		tapInDialog(R.id.member_dialog_button_close);
		assertFalse(member.isShowing());

		AppPreferences preferences = new AppPreferences(timeline);
		preferences.setAgreementVer("0");
		launchApp();
		Activity next = AppDriver.followNext();
		AppDriver.idle(1000);
		Fragment shown = ((FragmentActivity) next).getSupportFragmentManager().findFragmentByTag("dialog");
		assertTrue(String.valueOf(shown), shown instanceof MemberDescDialogFragment);
		member = ((MemberDescDialogFragment) shown).getDialog();
		assertEquals(timeline.getString(R.string.title_agreement), text(R.id.member_dialog_title));
		assertTrue(member.findViewById(R.id.agreement_message).isShown());
		assertEquals("1", preferences.getAgreementVer());
	}

	/** Rules: no sending without mail and password; a wrong password and a taken mail get the server's message. */
	@Test
	public void wrongInputIsRefused() {
		Activity guide = openMemberDialog();
		tapInDialog(R.id.member_desc_button_mail_login);
		assertFalse(member.findViewById(R.id.member_register_button).isEnabled());
		((EditText) member.findViewById(R.id.member_register_mail)).setText("fan@example.com");
		assertFalse(member.findViewById(R.id.member_register_button).isEnabled());

		((EditText) member.findViewById(R.id.member_register_password)).setText("wrongpass");
		member.findViewById(R.id.member_register_button).performClick();
		AppDriver.idle(1500);
		assertTrue(AppDriver.texts(guide).contains("ログインIDまたはパスワードが正しくありません。"));
		assertEquals("", ((EditText) member.findViewById(R.id.member_register_password)).getText().toString());
		assertEquals(MemberType.NONMEMBER, store().fetch().getMemberInfo().getMemberType());

		((AlertDialog) dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		member.findViewById(R.id.member_dialog_button_close).performClick();
		AppDriver.idle(300);
		AppDriver.tap(guide, R.id.button_register_login);
		member = dialog();
		submit(R.id.member_desc_button_mail_regist, "fan@example.com", "secret123");
		assertTrue(AppDriver.texts(guide).contains("既に登録されている会員です。"));
		assertEquals(MemberType.NONMEMBER, store().fetch().getMemberInfo().getMemberType());
	}

	/** A non-member signs up with Twitter; the server then knows him by his Twitter id. */
	@Test
	public void signUpWithTwitter() throws Exception {
		TwitterStubServer twitter = new TwitterStubServer();
		System.setProperty(TwitterManager.PROPERTY_TWITTER_URL, twitter.getUrl());
		try {
			Activity guide = openMemberDialog();
			tapInDialog(R.id.member_desc_button_twitter);
			secondGuide.pause();
			ActivityController<? extends Activity> registration = start(next());
			registration.pause();
			ActivityController<? extends Activity> oauth = start(next());
			// The browser shows Twitter's page; the user allows the app, and Twitter calls the app back.
			HttpURLConnection page = (HttpURLConnection) new URL(next().getData().toString()).openConnection();
			page.setInstanceFollowRedirects(false);
			oauth.pause();
			oauth.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(page.getHeaderField("Location"))));
			oauth.resume();
			AppDriver.until(() -> oauth.get().isFinishing());
			oauth.pause();
			registration.resume();
			AppDriver.until(() -> registration.get().isFinishing());
			assertEquals(guide.getString(R.string.message_register_complete), ShadowToast.getTextOfLatestToast());
			registration.pause();
			secondGuide.resume();
			AppDriver.idle(300);

			String twitterId = String.valueOf(new TwitterPreferences(guide).getUserId());
			assertEquals(twitterId, String.valueOf(twitter.userIdOf(new TwitterPreferences(guide).getAccessToken())));
			LoginMemberResult member = call(loginRequest(AuthenticationType.TWITTER, twitterId, null));
			assertEquals(store().fetch().getMemberInfo().getMemberId(), member.getMemberInfo().getMemberId());
			assertEquals(AuthenticationType.TWITTER, store().fetch().getMemberInfo().getAuthenticationType());
		} finally {
			System.clearProperty(TwitterManager.PROPERTY_TWITTER_URL);
			twitter.stop();
		}
	}

	/** A non-member signs up with DMM on its login page; the server then knows him by his DMM id. */
	@Test
	public void signUpWithDmm() throws Exception {
		AuthStubServer auth = new AuthStubServer(Settings.getRedirectUrl(RuntimeEnvironment.getApplication()));
		System.setProperty("idol.auth.url", auth.getUrl());
		try {
			Activity guide = openMemberDialog();
			tapInDialog(R.id.member_desc_button_dmm);
			ActivityController<? extends Activity> dmm = start(next());
			// The login page signs the user in and redirects to the app with a code.
			WebView web = dmm.get().findViewById(R.id.webView);
			HttpURLConnection page = (HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl() + "&login_id=alice").openConnection();
			page.setInstanceFollowRedirects(false);
			shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, page.getHeaderField("Location"));
			AppDriver.until(() -> dmm.get().isFinishing());
			assertEquals(guide.getString(R.string.dmm_login_message_cooperation_complete), ShadowToast.getTextOfLatestToast());

			String dmmId = auth.userIdOf("alice");
			LoginMemberResult member = call(loginRequest(AuthenticationType.DMM, dmmId, null));
			assertEquals(store().fetch().getMemberInfo().getMemberId(), member.getMemberInfo().getMemberId());
			assertEquals(AuthenticationType.DMM, store().fetch().getMemberInfo().getAuthenticationType());
		} finally {
			System.clearProperty("idol.auth.url");
			auth.stop();
		}
	}

	private Activity openMemberDialog() {
		launchApp();
		AppDriver.tap(AppDriver.followNext(), R.id.button_agree);
		secondGuide = start(next());
		AppDriver.tap(secondGuide.get(), R.id.button_register_login);
		member = dialog();
		assertTrue(member.findViewById(R.id.register_desc_contents).isShown());
		return secondGuide.get();
	}

	/** Waits until the app starts an activity and gives its intent. */
	private static Intent next() {
		final Intent[] next = new Intent[1];
		AppDriver.until(() -> (next[0] = AppDriver.nextStarted()) != null);
		return next[0];
	}

	@SuppressWarnings("unchecked")
	private static ActivityController<? extends Activity> start(Intent intent) {
		try {
			return Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup();
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	private static Activity launchApp() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		String packageName = RuntimeEnvironment.getApplication().getPackageName();
		return AppDriver.launch(RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(packageName));
	}

	/** Picks the way on the description screen, then types mail and password and sends them. */
	private void submit(int way, String mail, String password) {
		tapInDialog(way);
		((EditText) member.findViewById(R.id.member_register_mail)).setText(mail);
		((EditText) member.findViewById(R.id.member_register_password)).setText(password);
		tapInDialog(R.id.member_register_button);
		AppDriver.idle(1500);
	}

	private String text(int id) {
		return ((TextView) member.findViewById(id)).getText().toString();
	}

	private static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	private void tapInDialog(int id) {
		View view = member.findViewById(id);
		assertTrue("not shown: " + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id), view.isShown());
		view.performClick();
		AppDriver.idle(300);
	}

	private static AppInfoStore store() {
		return instance(AppInfoStore.class);
	}

	/** Logs in on the server through the app's own MemberApis. */
	private static LoginMemberResult serverLogin(String mail, String password) {
		return call(loginRequest(AuthenticationType.EMAIL, mail, password));
	}

	/**
	 * Sends a login through the app's own MemberApis and waits for the answer. The app's job queue
	 * is held while the answer is subscribed to, since the Apis queue the request at once.
	 */
	private static LoginMemberResult call(LoginMemberRequest request) {
		NetworkJobQueue queue = instance(NetworkJobQueue.class);
		boolean running = !queue.isStopped();
		queue.pause();
		Future<LoginMemberResult> answer = instance(MemberApis.class).loginMember(request).toBlocking().toFuture();
		queue.start();
		try {
			return answer.get(10, TimeUnit.SECONDS);
		} catch (Exception e) {
			throw new AssertionError(e);
		} finally {
			if (!running) {
				queue.stop();
			}
		}
	}

	private static LoginMemberRequest loginRequest(AuthenticationType type, String loginId, String password) {
		LoginMemberRequest request = new LoginMemberRequest();
		request.setKey("YOUR_API_KEY");
		request.setAuthenticationType(type);
		request.setLoginId(loginId);
		request.setPassword(password);
		return request;
	}
}
