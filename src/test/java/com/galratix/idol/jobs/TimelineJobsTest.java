package com.galratix.idol.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import com.galratix.idol.AppDriver;
import com.galratix.idol.R;
import com.galratix.idol.api.apis.MemberApis;
import com.galratix.idol.api.entity.BannerInfo;
import com.galratix.idol.api.entity.MemberInfo;
import com.galratix.idol.api.request.member.RegistMemberRequest;
import com.galratix.idol.api.result.common.GetAppInfoResult;
import com.galratix.idol.api.result.member.RegistMemberResult;
import com.galratix.idol.api.type.AuthenticationType;
import com.galratix.idol.entity.TimelineSortInfo;
import com.galratix.idol.fragment.basic.TimeLineTopFragment;
import com.galratix.idol.guice.commons.GuiceInjectorApplication;
import com.galratix.idol.preferences.TwitterPreferences;
import com.galratix.idol.sns.TwitterManager;
import com.galratix.idol.store.AppInfoStore;
import com.galratix.stubs.api.ApiServer;
import com.galratix.stubs.twitter.TwitterStubServer;
import com.google.inject.Injector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;

import java.io.File;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The timeline (TimeLineTopFragment in TimelineActivity) against the API and Twitter stand-ins:
 * browsing and paging the genre grids, banners, the update prompt, posting with a tweet and the
 * official site.
 */
@RunWith(RobolectricTestRunner.class)
public class TimelineJobsTest {

	private ApiServer server;
	private TwitterStubServer twitter;

	@Before
	public void setUp() throws Exception {
		server = ApiServer.start();
		System.setProperty("idol.api.url", server.url());
		twitter = new TwitterStubServer();
		System.setProperty(TwitterManager.PROPERTY_TWITTER_URL, twitter.getUrl());
	}

	@After
	public void tearDown() {
		System.clearProperty(TwitterManager.PROPERTY_TWITTER_URL);
		twitter.stop();
		server.stop();
	}

	/** The genre grids list the server's articles, and scrolling down loads the next page until the last. */
	@Test
	public void genreGridsListArticlesAndLoadTheNextPage() {
		Activity timeline = AppDriver.startToTimeline();
		// The グラビア tab's grid holds only that genre's idol.
		tabText(timeline, "グラビア").performClick();
		advance(500);
		assertEquals(3, topFragment(timeline).getActiveGenreId());
		boolean gravure = false;
		for (RecyclerView grid : grids(timeline)) {
			List<String> texts = texts(grid);
			gravure |= texts.contains("撮影会の告知です。") && !texts.contains("星野あおい") && !texts.contains("月島みお");
		}
		assertTrue(gravure);

		// The 総合 grid shows the first 20 articles; the older ones come with the second page.
		RecyclerView all = allGrid(timeline);
		assertTrue(texts(all).contains("今日のライブありがとうございました！"));
		assertFalse(all.getAdapter().getItemCount() > 22);
		scrollUntil(all, "過去の投稿その20");
		int count = all.getAdapter().getItemCount();
		// Past the last page nothing more is loaded.
		for (int i = 0; i < 5; i++) {
			all.scrollBy(0, 3000);
			advance(200);
		}
		assertEquals(count, all.getAdapter().getItemCount());

		// Sorted by yells, the most cheered article comes before the newest.
		tabText(timeline, "総合").performClick();
		advance(500);
		pickSort(timeline, timeline.getString(R.string.timeline_sort_list_yell));
		pickSort(timeline, timeline.getString(R.string.timeline_menu_total));
		AppDriver.idle(1500);
		advance(500);
		List<String> sorted = texts(all);
		assertTrue(sorted.toString(), sorted.indexOf("今日のライブありがとうございました！") < sorted.indexOf("ライブ最高でした！"));

		// The yell sort also offers today's period, which leaves out posts from days ago.
		pickSort(timeline, timeline.getString(R.string.timeline_menu_today));
		AppDriver.idle(1500);
		advance(500);
		assertTrue(AppDriver.texts(timeline).contains("Yell順/日間"));
		assertFalse(texts(all).contains("過去の投稿その1"));
	}

	/** A member posts a photo with text and a tweet; the tweet carries the text and the post shows after a refresh. */
	@Test
	public void memberPostsPhotoWithTweet() throws Exception {
		Activity timeline = AppDriver.startToTimeline();
		register("poster@example.com");
		signInToTwitter();
		Dialog post = openPostDialog(timeline);
		choosePhoto(timeline, post);
		((EditText) post.findViewById(R.id.time_line_post_text)).setText("はじめての投稿です");
		advance(100);
		post.findViewById(R.id.timeline_dialog_post_btn).performClick();
		AppDriver.idle(2000);
		advance(100);
		assertFalse(post.isShowing());

		assertEquals(1, twitter.getStatuses().size());
		assertEquals("はじめての投稿です", twitter.getStatuses().get(0).text);
		RecyclerView all = allGrid(timeline);
		pullToRefresh(all);
		assertTrue(texts(all).contains("はじめての投稿です"));
	}

	/** Posting rules: a non-member is told to register instead of posting; a photo without text cannot be posted. */
	@Test
	public void postingNeedsMembershipAndText() throws Exception {
		Activity timeline = AppDriver.startToTimeline();
		AppDriver.tap(timeline, R.id.header_button_right);
		advance(300);
		assertEquals("MemberDescDialogFragment",
				((FragmentActivity) timeline).getSupportFragmentManager().findFragmentByTag("dialog").getClass().getSimpleName());

		register("rules@example.com");
		Dialog post = openPostDialog(timeline);
		choosePhoto(timeline, post);
		View button = post.findViewById(R.id.timeline_dialog_post_btn);
		assertFalse(button.isEnabled());
		((EditText) post.findViewById(R.id.time_line_post_text)).setText("本文");
		assertTrue(button.isEnabled());
		((EditText) post.findViewById(R.id.time_line_post_text)).setText("");
		assertFalse(button.isEnabled());
	}

	/** Picking an idol group lists that group's articles; a keyword search lists the matching ones. */
	@Test
	public void searchByGroupAndByKeyword() {
		Activity timeline = AppDriver.startToTimeline();
		AppDriver.tap(timeline, R.id.header_button_left);
		advance(500);
		View group = textView(timeline.getWindow().getDecorView(), "ミッドナイトベル");
		while (!(group.getParent() instanceof ListView)) {
			group = (View) group.getParent();
		}
		ListView groups = (ListView) group.getParent();
		groups.performItemClick(group, groups.getPositionForView(group), 0);
		AppDriver.idle(1500);
		advance(500);
		List<String> texts = AppDriver.texts(timeline);
		assertTrue(texts.toString(), texts.contains("新曲のMVが公開されました♪"));
		assertFalse(texts.contains("撮影会の告知です。"));

		// Back to the search screen.
		timeline.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		timeline.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		advance(500);
		EditText keyword = searchField(timeline);
		keyword.setText("撮影会");
		keyword.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		AppDriver.idle(1500);
		advance(500);
		texts = AppDriver.texts(timeline);
		assertTrue(texts.toString(), texts.contains("撮影会の告知です。"));
		assertFalse(texts.contains("新曲のMVが公開されました♪"));
	}

	/** A web banner opens its page in the browser; the advertiser's in-app banner opens the advertiser's posts. */
	@Test
	public void bannersOpenTheirPageOrTheAdvertisersPosts() {
		Activity timeline = AppDriver.startToTimeline();
		tapBanner(timeline, server.url() + "web/news");
		Intent intent = AppDriver.nextStarted();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertTrue(intent.getDataString().startsWith(server.url() + "web/news"));

		// App info that brings fewer banners: after a refresh the pager pages through the new list.
		ViewPager pager = bannerPager(timeline);
		pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
		AppInfoStore store = AppDriver.instance(AppInfoStore.class);
		GetAppInfoResult info = store.fetch();
		List<BannerInfo> inApp = new ArrayList<>();
		for (BannerInfo banner : info.getBannerList()) {
			if (banner.getBannerUrl().startsWith("app:")) {
				inApp.add(banner);
			}
		}
		info.setBannerList(inApp.toArray(new BannerInfo[inApp.size()]));
		store.store(info);
		pickSort(timeline, timeline.getString(R.string.timeline_sort_list_new));
		AppDriver.idle(1500);
		advance(500);
		pager = bannerPager(timeline);
		assertEquals(inApp.size(), pager.getAdapter().getCount());

		tapBanner(timeline, "app:K002/");
		// The search by the advertiser, titled with its name, lists its post and not the others.
		AppDriver.until(() -> AppDriver.texts(timeline).contains("アイドル通信")
				&& AppDriver.texts(timeline).contains("今日のライブありがとうございました！"));
		assertFalse(AppDriver.texts(timeline).contains("ライブ最高でした！"));
	}

	/** An app older than the version on sale is offered the update, which opens the store page. */
	@Test
	public void olderAppIsOfferedTheUpdate() {
		server.setLatestAppVersion("9.0.0");
		Activity timeline = AppDriver.startToTimeline();
		advance(500);
		// The prompt may sit under the news popup that the start shows after it.
		View prompt = null;
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing() && texts(dialog.getWindow().getDecorView()).contains("新しいバージョン9.0.0が公開されました。アップデートしてください。")) {
				prompt = dialog.getWindow().getDecorView();
			}
		}
		assertNotNull(prompt);
		clickText(prompt, timeline.getString(R.string.dialog_version_up));
		Intent intent = nextWithAction(Intent.ACTION_VIEW);
		assertEquals("https://play.google.com/store/apps/details?id=com.galratix.idol", intent.getDataString());
	}

	/** The speed dial's official site item opens the site in the browser. */
	@Test
	public void officialSiteOpensInTheBrowser() {
		Activity timeline = AppDriver.startToTimeline();
		AppDriver.tap(timeline, R.id.fab_add);
		advance(500);
		AppDriver.tap(timeline, R.id.fab_web);
		advance(500);
		Intent intent = nextWithAction(Intent.ACTION_VIEW);
		assertEquals("https://app.example/lp/special/introduction/", intent.getDataString());
	}

	/** Connection error: with the server unreachable, a refresh of the timeline is answered with the connection error dialog. */
	@Test
	public void refreshWithoutServerShowsConnectionError() {
		Activity timeline = AppDriver.startToTimeline();
		server.stop();
		pullToRefresh(allGrid(timeline));
		AppDriver.idle(1500);
		assertTrue(AppDriver.texts(timeline).toString(),
				AppDriver.texts(timeline).contains(timeline.getString(R.string.dialog_connection_error_message)));
	}

	// ------------------------------------------------------------------ steps

	/** Registers the app's member by mail through the app's API and keeps the answer as the app's register screen does. */
	private void register(String mail) {
		Injector injector = ((GuiceInjectorApplication) RuntimeEnvironment.getApplication()).getInjector();
		AppInfoStore store = injector.getInstance(AppInfoStore.class);
		RegistMemberRequest request = new RegistMemberRequest();
		request.setKey("YOUR_API_KEY");
		request.setAppId(store.fetch().getAppId());
		request.setAuthenticationType(AuthenticationType.EMAIL);
		request.setLoginId(mail);
		request.setPassword("password");
		RegistMemberResult result = injector.getInstance(MemberApis.class).registMember(request).toBlocking().single();
		GetAppInfoResult info = store.fetch();
		MemberInfo member = info.getMemberInfo();
		member.setMemberId(result.getMemberInfo().getMemberId());
		member.setMemberType(result.getMemberInfo().getMemberType());
		member.setAuthenticationType(AuthenticationType.EMAIL);
		info.setMemberInfo(member);
		store.store(info);
	}

	/** Signs in to the Twitter stand-in for posting, allowing the app on its authorization page. */
	private void signInToTwitter() throws Exception {
		TwitterManager manager = new TwitterManager(RuntimeEnvironment.getApplication(),
				new TwitterPreferences(RuntimeEnvironment.getApplication(), "POST"));
		HttpURLConnection page = (HttpURLConnection) new URL(manager.fetchOAuthAuthorizationURL()).openConnection();
		page.setInstanceFollowRedirects(false);
		page.getResponseCode();
		manager.fetchOAuthAccessToken(Uri.parse(page.getHeaderField("Location")).getQueryParameter("oauth_verifier"));
	}

	/** Opens the speed dial and taps its post item; returns the post dialog. */
	private Dialog openPostDialog(Activity timeline) {
		AppDriver.tap(timeline, R.id.fab_add);
		advance(500);
		AppDriver.tap(timeline, R.id.fab_contribute);
		advance(500);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertNotNull(dialog.findViewById(R.id.time_line_post_text));
		return dialog;
	}

	/** Picks a photo from the gallery as the post's media, through the capture screen. */
	private void choosePhoto(Activity timeline, Dialog post) throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.CAMERA);
		post.findViewById(R.id.timeline_post_img).performClick();
		advance(300);
		clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "写真を選択");
		advance(300);
		Activity capture = AppDriver.followNext();
		File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
		javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", photo);
		Intent pick = shadowOf(capture).getNextStartedActivityForResult().intent;
		shadowOf(capture).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		Intent crop = shadowOf(capture).getNextStartedActivityForResult().intent;
		shadowOf(capture).receiveResult(crop, Activity.RESULT_CANCELED, null);
		assertTrue(capture.isFinishing());
		// Back on the timeline, the post dialog takes the photo.
		Instrumentation instrumentation = new Instrumentation();
		instrumentation.callActivityOnPause(timeline);
		instrumentation.callActivityOnResume(timeline);
		advance(300);
	}

	/** The banner pager at the head of the 総合 grid. */
	private static ViewPager bannerPager(Activity timeline) {
		return (ViewPager) find(allGrid(timeline), R.id.timeline_loop_view_pager);
	}

	/** Swipes the 総合 grid's banners a page at a time until the shown one links to the prefix, then taps it. */
	private void tapBanner(Activity timeline, String linkPrefix) {
		ViewPager pager = bannerPager(timeline);
		BannerInfo[] banners = AppDriver.instance(AppInfoStore.class).fetch().getBannerList();
		for (int i = 0; i < banners.length && !banners[pager.getCurrentItem()].getBannerUrl().startsWith(linkPrefix); i++) {
			pager.setCurrentItem(pager.getCurrentItem() + 1, false);
			advance(300);
		}
		for (View v : all(pager)) {
			if (v.getId() == R.id.img_banner && v.isShown() && v.getGlobalVisibleRect(new Rect())) {
				v.performClick();
				advance(300);
				return;
			}
		}
		throw new AssertionError("no banner shown");
	}

	/** Opens the header's sort menu if it is closed and picks the row with the label. */
	private static void pickSort(Activity timeline, String label) {
		try {
			ListPopupWindow popup = ShadowListPopupWindow.getLatestListPopupWindow();
			if (popup == null || !popup.isShowing()) {
				timeline.findViewById(R.id.header_layout_filter)
						.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
				advance(300);
				popup = ShadowListPopupWindow.getLatestListPopupWindow();
			}
			Field adapterField = ListPopupWindow.class.getDeclaredField("mAdapter");
			adapterField.setAccessible(true);
			ListAdapter adapter = (ListAdapter) adapterField.get(popup);
			Field listenerField = ListPopupWindow.class.getDeclaredField("mItemClickListener");
			listenerField.setAccessible(true);
			for (int i = 0; i < adapter.getCount(); i++) {
				if (label.equals(((TimelineSortInfo) adapter.getItem(i)).getTextData())) {
					((AdapterView.OnItemClickListener) listenerField.get(popup)).onItemClick(null, null, i, i);
					advance(300);
					return;
				}
			}
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
		throw new AssertionError("no sort " + label);
	}

	private static EditText searchField(Activity timeline) {
		EditText field = null;
		for (View v : all(timeline.getWindow().getDecorView())) {
			if (v instanceof EditText && v.isShown()) {
				field = (EditText) v;
			}
		}
		return field;
	}

	private static void pullToRefresh(RecyclerView grid) {
		try {
			SwipeRefreshLayout swipe = (SwipeRefreshLayout) grid.getParent();
			Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
			listener.setAccessible(true);
			((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
		AppDriver.idle(1500);
		advance(300);
	}

	private static void scrollUntil(RecyclerView grid, String text) {
		for (int i = 0; i < 40 && !texts(grid).contains(text); i++) {
			grid.scrollBy(0, 3000);
			advance(100);
			AppDriver.idle(200);
		}
		assertTrue(texts(grid).toString(), texts(grid).contains(text));
	}

	/** Runs the main looper with its clock moved on, so delayed tasks and animations run. */
	private static void advance(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
		AppDriver.idle(100);
	}

	private static Intent nextWithAction(String action) {
		for (Intent intent = AppDriver.nextStarted(); intent != null; intent = AppDriver.nextStarted()) {
			if (action.equals(intent.getAction())) {
				return intent;
			}
		}
		throw new AssertionError("no " + action + " started");
	}

	private static TimeLineTopFragment topFragment(Activity timeline) {
		List<Fragment> fragments = new ArrayList<>(((FragmentActivity) timeline).getSupportFragmentManager().getFragments());
		for (int i = 0; i < fragments.size(); i++) {
			Fragment f = fragments.get(i);
			if (f instanceof TimeLineTopFragment) {
				return (TimeLineTopFragment) f;
			}
			if (f != null) {
				fragments.addAll(f.getChildFragmentManager().getFragments());
			}
		}
		throw new AssertionError("no timeline");
	}

	private static TextView tabText(Activity timeline, String label) {
		for (View v : all(timeline.findViewById(R.id.timeline_include_tabs))) {
			if (v instanceof TextView && label.equals(((TextView) v).getText().toString())) {
				return (TextView) v;
			}
		}
		throw new AssertionError("no tab " + label);
	}

	private static List<RecyclerView> grids(Activity timeline) {
		List<RecyclerView> grids = new ArrayList<>();
		for (View v : all(timeline.getWindow().getDecorView())) {
			if (v instanceof RecyclerView) {
				grids.add((RecyclerView) v);
			}
		}
		return grids;
	}

	/** The 総合 grid: the one that carries the banners. */
	private static RecyclerView allGrid(Activity timeline) {
		for (RecyclerView grid : grids(timeline)) {
			if (find(grid, R.id.timeline_loop_view_pager) != null) {
				return grid;
			}
		}
		throw new AssertionError("no 総合 grid");
	}

	private static View find(View root, int id) {
		for (View v : all(root)) {
			if (v.getId() == id) {
				return v;
			}
		}
		return null;
	}

	private static void clickText(View root, String text) {
		textView(root, text).performClick();
		advance(300);
	}

	private static View textView(View root, String text) {
		for (View v : all(root)) {
			if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) {
				return v;
			}
		}
		throw new AssertionError("nothing shows " + text);
	}

	private static List<String> texts(View root) {
		List<String> texts = new ArrayList<>();
		for (View v : all(root)) {
			if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
				texts.add(((TextView) v).getText().toString().trim());
			}
		}
		return texts;
	}

	private static List<View> all(View root) {
		List<View> views = new ArrayList<>();
		views.add(root);
		for (int i = 0; i < views.size(); i++) {
			if (views.get(i) instanceof ViewGroup) {
				ViewGroup group = (ViewGroup) views.get(i);
				for (int j = 0; j < group.getChildCount(); j++) {
					views.add(group.getChildAt(j));
				}
			}
		}
		return views;
	}
}
