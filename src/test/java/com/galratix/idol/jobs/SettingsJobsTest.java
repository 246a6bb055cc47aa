package com.galratix.idol.jobs;

import static com.galratix.idol.AppDriver.first;
import static com.galratix.idol.AppDriver.followNext;
import static com.galratix.idol.AppDriver.idle;
import static com.galratix.idol.AppDriver.launch;
import static com.galratix.idol.AppDriver.nextStarted;
import static com.galratix.idol.AppDriver.startToTimeline;
import static com.galratix.idol.AppDriver.tap;
import static com.galratix.idol.AppDriver.texts;
import static com.galratix.idol.AppDriver.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.app.Instrumentation;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.galratix.idol.R;
import com.galratix.idol.activity.AdvertiseActivity;
import com.galratix.idol.activity.CompanyChannelListActivity;
import com.galratix.idol.activity.DmmLoginWebActivity;
import com.galratix.idol.activity.HelpActivity;
import com.galratix.idol.activity.LicensePolicyActivity;
import com.galratix.idol.activity.NewsDetailActivity;
import com.galratix.idol.activity.NewsListActivity;
import com.galratix.idol.activity.RegistHandingOverActivity;
import com.galratix.idol.activity.SettingContactCorporationActivity;
import com.galratix.idol.activity.SettingDmmCooperationActivity;
import com.galratix.idol.activity.SettingExecHandingOverActivity;
import com.galratix.idol.activity.SettingGenreCustomActivity;
import com.galratix.idol.activity.SettingsActivity;
import com.galratix.idol.activity.SplashActivity;
import com.galratix.idol.activity.TwitterFollowActivity;
import com.galratix.idol.activity.UpdatePushSettingActivity;
import com.galratix.idol.activity.WithdrawMemberActivity;
import com.galratix.idol.api.apis.CommonApis;
import com.galratix.idol.api.apis.HandoverApis;
import com.galratix.idol.api.apis.MemberApis;
import com.galratix.idol.api.entity.MemberInfo;
import com.galratix.idol.api.entity.NewsInfo;
import com.galratix.idol.api.request.common.GetAppInfoRequest;
import com.galratix.idol.api.request.handover.RegistHandingOverRequest;
import com.galratix.idol.api.request.member.RegistMemberRequest;
import com.galratix.idol.api.result.common.GetAppInfoResult;
import com.galratix.idol.api.result.member.RegistMemberResult;
import com.galratix.idol.api.type.AuthenticationType;
import com.galratix.idol.api.type.MemberType;
import com.galratix.idol.api.type.PlatformInfo;
import com.galratix.idol.api.type.YMDDateTime;
import com.galratix.idol.guice.commons.GuiceInjectorApplication;
import com.galratix.idol.sort.entity.GenreSortInfo;
import com.galratix.idol.store.AdvertiseListStore;
import com.galratix.idol.store.AppInfoStore;
import com.galratix.idol.store.GenreCustomStore;
import com.galratix.idol.store.NewsListStore;
import com.galratix.idol.view.custom.LoopHScrollView;
import com.galratix.idol.view.list.SettingsViewAdapter;
import com.galratix.stubs.api.ApiServer;
import com.galratix.stubs.auth.AuthStubServer;
import com.google.inject.Injector;

import org.joda.time.DateTime;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The settings screen (from the timeline's floating action button) and the screens it opens:
 * news, genres, push settings, hand-over, withdrawal and the other items.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

	private ApiServer server;
	private Activity timeline;

	@Before
	public void setUp() throws Exception {
		server = ApiServer.start();
		System.setProperty("idol.api.url", server.url());
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Each settings item starts its screen; the version row opens no store while the app is current. */
	@Test
	public void settingsItemsOpenTheirScreens() {
		timeline = startToTimeline();
		Activity settings = openSettings();
		Object[][] items = {
				{R.string.header_title_newslist, NewsListActivity.class},
				{R.string.header_title_twitter, TwitterFollowActivity.class},
				{R.string.header_title_setting_genre_custom, SettingGenreCustomActivity.class},
				{R.string.header_title_NotificationSetting, UpdatePushSettingActivity.class},
				{R.string.header_title_Help, HelpActivity.class},
				{R.string.header_title_dmm_cooperation, SettingDmmCooperationActivity.class},
				{R.string.header_title_license_policy, LicensePolicyActivity.class},
				{R.string.header_title_contact_corporation, SettingContactCorporationActivity.class},
				{R.string.header_title_regist_handing_over, RegistHandingOverActivity.class},
				{R.string.header_title_withdraw, WithdrawMemberActivity.class}};
		for (Object[] item : items) {
			tapItem(settings, (Integer) item[0]);
			Intent started = nextStarted();
			assertEquals(((Class<?>) item[1]).getName(), started == null ? null : started.getComponent().getClassName());
		}
		tapItem(settings, R.string.version);
		assertNull(nextStarted());
	}

	/** Once the server announces a newer version, the version row opens its store page. */
	@Test
	public void versionRowOpensStoreForUpdate() {
		server.setLatestAppVersion("9.0.0");
		timeline = startToTimeline();
		Activity settings = openSettings();
		tapItem(settings, R.string.version);
		Intent store = nextStarted();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=com.galratix.idol", store.getDataString());
	}

	/** Twitter, contact, FAQ (help) and terms (license and policy) show the server's pages. */
	@Test
	public void helpLegalTwitterContactPagesLoad() {
		timeline = startToTimeline();
		Activity settings = openSettings();
		tapItem(settings, R.string.header_title_twitter);
		assertEquals(server.url() + "web/twitter.html", loadedUrl(followNext()));
		tapItem(settings, R.string.header_title_contact_corporation);
		assertEquals(server.url() + "web/contact.html", loadedUrl(followNext()));
		tapItem(settings, R.string.header_title_Help);
		assertEquals(server.url() + "web/faq.html", loadedUrl(tapRow(followNext(), 0)));
		tapItem(settings, R.string.header_title_license_policy);
		assertEquals(server.url() + "web/agreement.html", loadedUrl(tapRow(followNext(), 1)));
	}

	/**
	 * A genre dragged by its handle to the top is saved on leaving, and the timeline's tabs then
	 * follow the new order; a drop on the row's own place stores nothing.
	 */
	@Test
	public void genreOrderChangesTimelineTabs() {
		timeline = startToTimeline();
		Activity settings = openSettings();
		tapItem(settings, R.string.header_title_setting_genre_custom);
		Intent genreIntent = waitStarted();
		Activity genres = launch(genreIntent);
		List<String> order = rowNames(genres);
		int last = order.size() - 1;
		String moved = order.get(last);
		String first = order.get(0);
		assertTrue(tabNames(timeline).indexOf(first) < tabNames(timeline).indexOf(moved));
		dragRow(genres, last, last);
		genres.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertNull(injector().getInstance(GenreCustomStore.class).fetch());

		Activity reordered = launch(genreIntent);
		dragRow(reordered, last, 0);
		order.add(0, order.remove(last));
		assertEquals(order, rowNames(reordered));
		reordered.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(reordered.isFinishing());
		List<String> stored = new ArrayList<>();
		for (GenreSortInfo genre : injector().getInstance(GenreCustomStore.class).fetch()) {
			stored.add(genre.getGenreName());
		}
		assertEquals(order, stored);

		shadowOf(settings).receiveResult(genreIntent, shadowOf(reordered).getResultCode(), null);
		settings.finish();
		assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
		Instrumentation instrumentation = new Instrumentation();
		instrumentation.callActivityOnPause(timeline);
		shadowOf(timeline).receiveResult(new Intent(timeline, SettingsActivity.class), Activity.RESULT_OK, null);
		instrumentation.callActivityOnResume(timeline);
		idle(1000);
		assertTrue(tabNames(timeline).indexOf(moved) >= 0);
		assertTrue(tabNames(timeline).indexOf(moved) < tabNames(timeline).indexOf(first));
	}

	/** Once my page has loaded the company channels, settings lists them and a channel opens its company page. */
	@Test
	public void companyChannelOpensCompanyPage() {
		timeline = startToTimeline();
		tap(timeline, R.id.footer_mypage);
		until(() -> injector().getInstance(AdvertiseListStore.class).fetch() != null);
		tap(timeline, R.id.header_button_right);
		Activity settings = launch(waitStarted());
		tapItem(settings, R.string.header_title_ad_channel_list);
		Activity channels = followNext();
		assertEquals(CompanyChannelListActivity.class, channels.getClass());
		until(() -> texts(channels).contains("アイドル通信"));
		Activity company = tapRow(channels, texts(channels).contains("夏フェス特集")
				&& texts(channels).indexOf("夏フェス特集") < texts(channels).indexOf("アイドル通信") ? 1 : 0);
		assertEquals(AdvertiseActivity.class, company.getClass());
		until(() -> texts(company).contains("アイドルの最新情報をお届けします。"));
	}

	/** The DMM item signs in at the sign-in service and links the DMM account, making the user a member. */
	@Test
	public void dmmLinkMakesMember() throws Exception {
		timeline = startToTimeline();
		AuthStubServer auth = new AuthStubServer("YOUR_DMM_REDIRECT_URI");
		System.setProperty("idol.auth.url", auth.getUrl());
		try {
			Activity cooperation = openItem(R.string.header_title_dmm_cooperation);
			assertEquals(SettingDmmCooperationActivity.class, cooperation.getClass());
			tap(cooperation, R.id.button_dmm);
			Activity login = followNext();
			assertEquals(DmmLoginWebActivity.class, login.getClass());
			WebView web = (WebView) login.findViewById(R.id.webView);
			// The user signs in on the page; the page redirects as a browser would follow.
			HttpURLConnection page = (HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl() + "&login_id=fan49").openConnection();
			page.setInstanceFollowRedirects(false);
			shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, page.getHeaderField("Location"));
			until(() -> login.isFinishing());
			assertEquals(MemberType.MEMBER, appInfoStore().fetch().getMemberInfo().getMemberType());
			assertEquals(login.getString(R.string.dmm_login_message_cooperation_complete), ShadowToast.getTextOfLatestToast());
		} finally {
			System.clearProperty("idol.auth.url");
			auth.stop();
		}
	}

	/** The settings' news item lists the server's news; a tap shows the news in full. */
	@Test
	public void newsListOpensNewsDetail() {
		timeline = startToTimeline();
		Activity list = openItem(R.string.header_title_newslist);
		assertEquals(NewsListActivity.class, list.getClass());
		until(() -> texts(list).contains("イベント開催中！"));
		assertTrue(texts(list).contains("サービス開始のお知らせ"));

		NewsInfo first = injector().getInstance(NewsListStore.class).fetch().get(0);
		((ListView) list.findViewById(R.id.list)).performItemClick(null, 0, 0);
		Activity detail = followNext();
		assertEquals(NewsDetailActivity.class, detail.getClass());
		until(() -> texts(detail).contains(first.getNewsArticle()));
		assertTrue(texts(detail).contains(first.getNewsTitle()));
	}

	/** Switching a push setting sends all six to the server, which gives them back with the app info. */
	@Test
	public void pushSettingReachesServer() {
		timeline = startToTimeline();
		Activity push = openItem(R.string.header_title_NotificationSetting);
		assertEquals(UpdatePushSettingActivity.class, push.getClass());
		ToggleButton first = (ToggleButton) push.findViewById(R.id.push_config1);
		boolean before = first.isChecked();
		first.performClick();
		idle(1000);
		assertEquals(before ? 0 : 1, serverAppInfo().getPushInfo().getPushConfig1());
	}

	/** A member saves a hand-over mail and password; the server then hands the account over with them. */
	@Test
	public void registHandingOverSavesLogin() {
		timeline = startToTimeline();
		MemberInfo member = registerMember("fan50@example.com");
		Activity regist = openItem(R.string.header_title_regist_handing_over);
		assertEquals(RegistHandingOverActivity.class, regist.getClass());
		type(regist, R.id.mailaddress, "hand50@example.com");
		type(regist, R.id.password, "secret50");
		tap(regist, R.id.header_text_right);
		until(() -> "保存しました".equals(ShadowToast.getTextOfLatestToast()));
		// Another app receives this member with the saved pair.
		assertEquals(member.getMemberId(), execHandingOverFromOtherApp("hand50@example.com", "secret50"));
	}

	/** The hand-over screen takes another app's member with its hand-over mail and password. */
	@Test
	public void execHandingOverReceivesAccount() {
		timeline = startToTimeline();
		int memberId = memberWithHandover("hand51@example.com", "secret51");
		Activity exec = openExecHandingOver();
		type(exec, R.id.setting_exec_handing_over_mailaddress, "hand51@example.com");
		type(exec, R.id.setting_exec_handing_over_password, "secret51");
		tap(exec, R.id.header_text_right);
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		until(() -> appInfoStore().fetch().getMemberInfo().getMemberId() == memberId);
		assertEquals(MemberType.MEMBER, appInfoStore().fetch().getMemberInfo().getMemberType());
	}

	/** A member withdraws after confirming; the app restarts on the splash screen with its state cleared. */
	@Test
	public void withdrawRestartsApp() {
		timeline = startToTimeline();
		registerMember("fan52@example.com");
		Activity withdraw = openItem(R.string.header_title_withdraw);
		assertEquals(WithdrawMemberActivity.class, withdraw.getClass());
		tap(withdraw, R.id.btn_withdraw);
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		Intent restart = waitStarted();
		assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
		assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
		assertNull(appInfoStore().fetch());
		assertEquals("退会しました", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Hand-over rules: save and run stay disabled until a mail and a password of five or more
	 * characters are typed; a wrong pair is answered with the server's message and changes nothing.
	 */
	@Test
	public void handingOverRulesAndWrongPassword() {
		timeline = startToTimeline();
		memberWithHandover("hand60@example.com", "secret60");
		Activity exec = openExecHandingOver();
		TextView run = (TextView) exec.findViewById(R.id.header_text_right);
		type(exec, R.id.setting_exec_handing_over_mailaddress, "hand60@example.com");
		type(exec, R.id.setting_exec_handing_over_password, "abcd");
		assertFalse(run.isEnabled());
		type(exec, R.id.setting_exec_handing_over_password, "wrong60");
		assertTrue(run.isEnabled());
		int before = appInfoStore().fetch().getMemberInfo().getMemberId();
		tap(exec, R.id.header_text_right);
		clickDialog(DialogInterface.BUTTON_POSITIVE);
		until(() -> texts(exec).contains("引き継ぎ用のメールアドレスまたはパスワードが正しくありません。"));
		assertEquals(before, appInfoStore().fetch().getMemberInfo().getMemberId());

		Activity regist = launch(new Intent(exec, RegistHandingOverActivity.class));
		type(regist, R.id.mailaddress, "");
		type(regist, R.id.password, "secret61");
		assertFalse(regist.findViewById(R.id.header_text_right).isEnabled());
	}

	// ------------------------------------------------------------------ shared steps

	/** Opens settings from the timeline's floating action button and taps the item with this title. */
	private Activity openItem(int title) {
		Activity settings = openSettings();
		tapItem(settings, title);
		return followNext();
	}

	/** Taps the settings row with this title. */
	private static void tapItem(Activity settings, int title) {
		ListView items = (ListView) settings.findViewById(R.id.list);
		SettingsViewAdapter adapter = (SettingsViewAdapter) items.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			if (settings.getString(title).equals(adapter.getItemName(i))) {
				items.performItemClick(null, i, i);
				idle(300);
				return;
			}
		}
		throw new AssertionError("no settings item " + settings.getString(title));
	}

	/** Taps row {@code position} of a screen's item list and launches the screen it starts. */
	private static Activity tapRow(Activity activity, int position) {
		((ListView) activity.findViewById(R.id.list)).performItemClick(null, position, position);
		return followNext();
	}

	/** The genre names that the rows of the genre screen's list show, from the top. */
	private static List<String> rowNames(Activity genres) {
		RecyclerView list = (RecyclerView) genres.findViewById(R.id.recycler_view);
		List<View> rows = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++) {
			rows.add(list.getChildAt(i));
		}
		rows.sort(Comparator.comparing(View::getY));
		List<String> names = new ArrayList<>();
		for (View row : rows) {
			names.add(((TextView) row.findViewById(R.id.genre_name)).getText().toString());
		}
		return names;
	}

	/**
	 * Drags row {@code from} of the genre screen's list by its handle with touch events on the list
	 * and drops it on the place of row {@code to}.
	 */
	private static void dragRow(Activity genres, int from, int to) {
		RecyclerView list = (RecyclerView) genres.findViewById(R.id.recycler_view);
		View row = list.findViewHolderForAdapterPosition(from).itemView;
		View handle = row.findViewById(R.id.drag_handle);
		int[] handleAt = new int[2];
		int[] listAt = new int[2];
		handle.getLocationInWindow(handleAt);
		list.getLocationInWindow(listAt);
		float x = handleAt[0] - listAt[0] + handle.getWidth() / 2f;
		float y = handleAt[1] - listAt[1] + handle.getHeight() / 2f;
		float dropY = y + (to - from) * row.getHeight();
		long downTime = SystemClock.uptimeMillis();
		// While a drag lasts its edge scroll asks for every next frame; paused, the frames come only as the clock moves on.
		ShadowChoreographer.setPaused(true);
		touch(list, downTime, MotionEvent.ACTION_DOWN, x, y);
		// A third of a row is past the touch slop, so the drag starts before the finger heads for the drop place.
		touch(list, downTime, MotionEvent.ACTION_MOVE, x, y - row.getHeight() / 3f);
		for (int step = 1; step <= 10; step++) {
			touch(list, downTime, MotionEvent.ACTION_MOVE, x, y + (dropY - y) * step / 10);
		}
		touch(list, downTime, MotionEvent.ACTION_UP, x, dropY);
		ShadowChoreographer.setPaused(false);
		// The frame last asked for while paused comes once the clock moves on.
		advance(50);
	}

	/** Sends one touch event at (x, y) of the view, after a frame's time. */
	private static void touch(View view, long downTime, int action, float x, float y) {
		advance(50);
		MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	/** The genre names of the timeline's tab strip, in order. */
	private static List<String> tabNames(Activity timeline) {
		List<String> names = new ArrayList<>();
		collectTabs(timeline.getWindow().getDecorView(), false, names);
		return names;
	}

	private static void collectTabs(View view, boolean inTabs, List<String> names) {
		inTabs |= view instanceof LoopHScrollView;
		if (inTabs && view instanceof TextView) {
			names.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectTabs(((ViewGroup) view).getChildAt(i), inTabs, names);
			}
		}
	}

	/** The URL that the screen's web view was asked to load. */
	private static String loadedUrl(Activity activity) {
		return shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl();
	}

	private Activity openSettings() {
		tap(timeline, R.id.fab_add);
		advance(1000);
		tap(timeline, R.id.fab_settings);
		advance(1000);
		Intent intent = waitStarted();
		assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
		return launch(intent);
	}

	private Activity openExecHandingOver() {
		Activity regist = openItem(R.string.header_title_regist_handing_over);
		tap(regist, R.id.member_change);
		Activity exec = followNext();
		assertEquals(SettingExecHandingOverActivity.class, exec.getClass());
		return exec;
	}

	/** Moves the main looper's clock on, running the animations and delayed tasks due by then. */
	private static void advance(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private static Intent waitStarted() {
		final Intent[] next = new Intent[1];
		until(() -> (next[0] = nextStarted()) != null);
		return next[0];
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
		idle(100);
	}

	private static void clickDialog(int which) {
		until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
		idle(500);
	}

	private static Injector injector() {
		return ((GuiceInjectorApplication) RuntimeEnvironment.getApplication()).getInjector();
	}

	private static AppInfoStore appInfoStore() {
		return injector().getInstance(AppInfoStore.class);
	}

	/** Registers this app's user as a mail member through the app's Apis and stores it as the app does. */
	private static MemberInfo registerMember(String mail) {
		RegistMemberResult result = first(injector().getInstance(MemberApis.class)
				.registMember(registRequest(appInfoStore().fetch().getAppId(), mail)));
		GetAppInfoResult info = appInfoStore().fetch();
		info.getMemberInfo().setMemberId(result.getMemberInfo().getMemberId());
		info.getMemberInfo().setMemberType(result.getMemberInfo().getMemberType());
		info.getMemberInfo().setMemberName(result.getMemberInfo().getMemberName());
		info.getMemberInfo().setAuthenticationType(AuthenticationType.EMAIL);
		appInfoStore().store(info);
		return result.getMemberInfo();
	}

	private static RegistMemberRequest registRequest(String appId, String mail) {
		RegistMemberRequest request = new RegistMemberRequest();
		request.setKey("YOUR_API_KEY");
		request.setAppId(appId);
		request.setAuthenticationType(AuthenticationType.EMAIL);
		request.setLoginId(mail);
		request.setPassword("pass1234");
		request.setbDate(new YMDDateTime(DateTime.now()));
		return request;
	}

	/** Another installation of the app: a new app id from the server, registered as a member with a hand-over pair. */
	private static int memberWithHandover(String mail, String password) {
		String appId = newAppId();
		int memberId = first(injector().getInstance(MemberApis.class).registMember(registRequest(appId, "m-" + mail)))
				.getMemberInfo().getMemberId();
		RegistHandingOverRequest request = new RegistHandingOverRequest();
		request.setKey("YOUR_API_KEY");
		request.setAppId(appId);
		request.setMemberId(memberId);
		request.setMail(mail);
		request.setPassword(password);
		request.setbDate(new YMDDateTime(DateTime.now()));
		first(injector().getInstance(HandoverApis.class).registHandingOver(request));
		return memberId;
	}

	private static int execHandingOverFromOtherApp(String mail, String password) {
		com.galratix.idol.api.request.handover.ExecHandingOverRequest request =
				new com.galratix.idol.api.request.handover.ExecHandingOverRequest();
		request.setKey("YOUR_API_KEY");
		request.setAppId(newAppId());
		request.setMail(mail);
		request.setPassword(password);
		request.setbDate(new YMDDateTime(DateTime.now()));
		return first(injector().getInstance(HandoverApis.class).execHandingOver(request)).getMemberInfo().getMemberId();
	}

	private static String newAppId() {
		return first(injector().getInstance(CommonApis.class).getAppInfo(appInfoRequest(""))).getAppId();
	}

	/** The app info the server gives this app now. */
	private static GetAppInfoResult serverAppInfo() {
		return first(injector().getInstance(CommonApis.class).getAppInfo(appInfoRequest(appInfoStore().fetch().getAppId())));
	}

	private static GetAppInfoRequest appInfoRequest(String appId) {
		GetAppInfoRequest request = new GetAppInfoRequest();
		request.setKey("YOUR_API_KEY");
		request.setAppId(appId);
		request.setPlatformInfo(PlatformInfo.ANDROID);
		request.setAppVer("1.0");
		request.setApiVersion("2");
		request.setbDate(new YMDDateTime(DateTime.now()));
		return request;
	}
}
