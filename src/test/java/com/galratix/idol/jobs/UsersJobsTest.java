package com.galratix.idol.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.galratix.idol.AppDriver.first;
import static com.galratix.idol.AppDriver.instance;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import com.galratix.idol.AppDriver;
import com.galratix.idol.R;
import com.galratix.idol.activity.AdVideoPlayerActivity;
import com.galratix.idol.api.apis.MemberApis;
import com.galratix.idol.api.apis.ProfileApis;
import com.galratix.idol.api.request.member.PutReportMemberRequest;
import com.galratix.idol.api.request.profile.GetProfileRequest;
import com.galratix.idol.api.result.advertise.GetRewardDetailResult;
import com.galratix.idol.api.result.common.GetAppInfoResult;
import com.galratix.idol.api.type.YMDDateTime;
import com.galratix.idol.store.AppInfoStore;
import com.galratix.stubs.api.ApiServer;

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

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Jobs of the ranking, favorite and my page tabs of TimelineActivity (user pages, rankings, favorites,
 * my page, profile), run as the seeded fan "ファン太郎" who logs in from the second guide. Seed: the idols
 * 星野あおい (id 1, 12 yells from the fan, who is in her fan club), 月島みお (id 2, 3 yells), 日向りな (id 3).
 */
@RunWith(RobolectricTestRunner.class)
public class UsersJobsTest {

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

	/** The user page shows the idol and her posts; the star makes her a favorite, as the page shows when opened again. */
	@Test
	public void userPageAndFavorite() {
		Activity timeline = openUserPageOfAoi();
		List<String> texts = AppDriver.texts(timeline);
		assertTrue(texts.toString(), texts.contains("今日のライブありがとうございました！"));
		assertFalse(texts.toString(), texts.contains("新曲のMVが公開されました♪"));
		assertFalse(timeline.findViewById(R.id.user_page_favorite_image).isSelected());
		favoriteShownUser(timeline);
		AppDriver.tap(timeline, R.id.footer_ranking);
		AppDriver.idle(1500);
		tapRow(timeline, R.id.idol_info_layout, "星野あおい");
		AppDriver.idle(1500);
		assertTrue(timeline.findViewById(R.id.user_page_favorite_image).isSelected());
	}

	/** The idol's profile, opened from her user page, shows her introduction and links. */
	@Test
	public void userProfileWithLinks() {
		final Activity timeline = openUserPageOfAoi();
		AppDriver.tap(timeline, R.id.user_page_info_layout);
		AppDriver.until(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return AppDriver.texts(timeline).contains("星野あおいです。応援よろしくお願いします！");
			}
		});
		assertTrue(AppDriver.texts(timeline).toString(), AppDriver.texts(timeline).contains("公式ブログ"));
	}

	/** "推しファン" of a ranked idol lists her fans with their yells. */
	@Test
	public void idolFanRanking() {
		Activity timeline = openRanking();
		View row = findRow(timeline.getWindow().getDecorView(), R.id.idol_info_layout, "星野あおい");
		while (row.findViewById(R.id.fan_ranking_layout) == null) {
			row = (View) row.getParent();
		}
		row.findViewById(R.id.fan_ranking_layout).performClick();
		waitFor(timeline, "ファン太郎");
		List<String> texts = AppDriver.texts(timeline);
		assertTrue(texts.toString(), texts.contains("ファン太郎"));
		assertTrue(texts.toString(), texts.contains("12"));
	}

	/** The fan club members of an idol, from her user page. */
	@Test
	public void idolFanClubMembers() {
		Activity timeline = openUserPageOfAoi();
		AppDriver.tap(timeline, R.id.user_page_fan_club_member_layout);
		waitFor(timeline, "ファン太郎");
		assertTrue(AppDriver.texts(timeline).toString(), AppDriver.texts(timeline).contains("ファン太郎"));
	}

	/** The ranking tab ranks idols by the yells they got, most first. */
	@Test
	public void idolRanking() {
		Activity timeline = openRanking();
		List<String> texts = AppDriver.texts(timeline);
		int aoi = texts.indexOf("星野あおい"), mio = texts.indexOf("月島みお");
		assertTrue(texts.toString(), aoi >= 0 && mio > aoi);
		assertEquals("1", texts.get(aoi - 1));
		assertEquals("12", texts.get(aoi + 1));
		assertEquals("3", texts.get(mio + 1));
	}

	/** The favorites tab shows the posts of the favorited idol only. */
	@Test
	public void postsOfFavoritedUsers() {
		Activity timeline = openUserPageOfAoi();
		favoriteShownUser(timeline);
		AppDriver.tap(timeline, R.id.footer_favorite);
		waitFor(timeline, "おはようございます☀");
		List<String> texts = AppDriver.texts(timeline);
		assertTrue(texts.toString(), texts.contains("おはようございます☀"));
		assertFalse(texts.toString(), texts.contains("撮影会の告知です。"));
	}

	/** The second favorites tab lists the articles the fan yelled. */
	@Test
	public void articlesIYelled() {
		Activity timeline = loginAsFan();
		AppDriver.tap(timeline, R.id.footer_favorite);
		AppDriver.tap(timeline, R.id.tabs_button_2nd);
		waitFor(timeline, "新曲のMVが公開されました♪");
		List<String> texts = AppDriver.texts(timeline);
		assertTrue(texts.toString(), texts.contains("新曲のMVが公開されました♪"));
		assertFalse(texts.toString(), texts.contains("おはようございます☀"));
	}

	/** My page shows dias, level, yells, the reward video row and the member's own posts, also after the app comes back. */
	@Test
	public void myPage() {
		Activity timeline = openMyPage();
		AppDriver.controller(timeline).pause();
		AppDriver.controller(timeline).resume();
		AppDriver.idle(1000);
		List<String> texts = AppDriver.texts(timeline);
		assertTrue(texts.toString(), texts.contains("10ダイヤ"));
		assertTrue(texts.toString(), texts.contains("Lv.1"));
		assertTrue(texts.toString(), texts.contains("あと5回"));
		assertTrue(texts.toString(), texts.contains("ライブ最高でした！"));
		assertFalse(texts.toString(), texts.contains("今日のライブありがとうございました！"));
	}

	/** The edited introduction is saved and comes back from the server. */
	@Test
	public void editProfile() {
		final Activity timeline = openMyPage();
		AppDriver.tap(timeline, R.id.mypage_btn_edit);
		AppDriver.until(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return AppDriver.texts(timeline).contains("ふぁんたろう");
			}
		});
		((EditText) timeline.findViewById(R.id.profile_self_introductions_text)).setText("推し活はじめました");
		AppDriver.tap(timeline, R.id.header_text_right);
		AppDriver.idle(1000);
		assertEquals(timeline.getString(R.string.profile_toast_message), ShadowToast.getTextOfLatestToast());
		GetProfileRequest request = new GetProfileRequest();
		request.setKey("YOUR_API_KEY");
		request.setAppId(appInfo().getAppId());
		request.setMemberId(appInfo().getMemberInfo().getMemberId());
		request.setbDate(new YMDDateTime(DateTime.now()));
		assertEquals("推し活はじめました",
				first(instance(ProfileApis.class).getProfile(request)).getMemberInfo().getMemberProfile());
	}

	/** A reward video watched to its end, while it covers the timeline, gives dias once, counts down the views left and shows its toast. */
	@Test
	public void rewardVideoGivesDia() {
		Activity timeline = openMyPage();
		int dias = AppDriver.rewardDetail().getLoveInfo().getPossessionDiasFree();
		int toasts = ShadowToast.shownToastCount();
		AppDriver.tap(timeline, R.id.show_video_ad_row);
		watchVideo(timeline);
		assertEquals("5ダイヤを獲得しました", ShadowToast.getTextOfLatestToast());
		assertEquals(toasts + 1, ShadowToast.shownToastCount());
		assertTrue(AppDriver.texts(timeline).contains("あと4回"));
		GetRewardDetailResult now = AppDriver.rewardDetail();
		assertEquals(4, now.getViewingCount());
		assertEquals(dias + 5, now.getLoveInfo().getPossessionDiasFree());
	}

	/** The fan clubs the fan belongs to. */
	@Test
	public void myFanClubs() {
		Activity timeline = openMyPage();
		AppDriver.tap(timeline, R.id.mypage_fan_club_row);
		waitFor(timeline, "星野あおい");
		List<String> texts = AppDriver.texts(timeline);
		assertTrue(texts.toString(), texts.contains("星野あおい"));
		assertFalse(texts.toString(), texts.contains("月島みお"));
	}

	/** The message movie collection lists the event movie. */
	@Test
	public void messageMovies() {
		Activity timeline = openMyPage();
		waitFor(timeline, "メッセージ動画コレクション");
		AppDriver.tap(timeline, R.id.mypage_message_movie_row);
		waitFor(timeline, "春のYELLフェス 1位");
		List<String> texts = AppDriver.texts(timeline);
		assertTrue(texts.toString(), texts.contains("春のYELLフェス 1位"));
	}

	/** A blocked user's page is refused with the server's message. */
	@Test
	public void blockedUserPageIsRefused() {
		Activity timeline = openRanking();
		PutReportMemberRequest request = new PutReportMemberRequest();
		request.setKey("YOUR_API_KEY");
		request.setAppId(appInfo().getAppId());
		request.setMemberId(appInfo().getMemberInfo().getMemberId());
		request.setbDate(new YMDDateTime(DateTime.now()));
		request.setTargetMemberId(1);
		first(instance(MemberApis.class).putReportMember(request));
		tapRow(timeline, R.id.idol_info_layout, "星野あおい");
		waitFor(timeline, "ブロックしたユーザーのページは表示できません。");
		assertTrue(AppDriver.texts(timeline).toString(), AppDriver.texts(timeline).contains("ブロックしたユーザーのページは表示できません。"));
	}

	/** Without favorites or yells, both favorites tabs show the server's message. */
	@Test
	public void emptyFavoritesShowMessages() {
		Activity timeline = AppDriver.startToTimeline();
		AppDriver.tap(timeline, R.id.footer_favorite);
		waitFor(timeline, "お気に入りは登録されていません。");
		assertTrue(AppDriver.texts(timeline).toString(), AppDriver.texts(timeline).contains("お気に入りは登録されていません。"));
		AppDriver.tap(timeline, R.id.tabs_button_2nd);
		waitFor(timeline, "YELLした投稿はありません。");
		assertTrue(AppDriver.texts(timeline).toString(), AppDriver.texts(timeline).contains("YELLした投稿はありません。"));
	}

	// ------------------------------------------------------------------ steps

	/** Starts the app, logs in by mail as the seeded fan from the second guide, and returns the timeline. */
	private Activity loginAsFan() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		String packageName = RuntimeEnvironment.getApplication().getPackageName();
		AppDriver.launch(RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(packageName));
		AppDriver.tap(AppDriver.followNext(), R.id.button_agree);
		Activity secondGuide = AppDriver.followNext();
		AppDriver.tap(secondGuide, R.id.button_register_login);
		tapInDialog(R.id.member_desc_button_mail_login);
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.member_register_mail)).setText("fan@example.com");
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.member_register_password)).setText("password");
		tapInDialog(R.id.member_register_button);
		AppDriver.until(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "ログインしました".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		AppDriver.tap(secondGuide, R.id.second_guide_button_close);
		Activity timeline = AppDriver.followNext();
		AppDriver.idle(1000);
		return timeline;
	}

	private Activity openMyPage() {
		Activity timeline = loginAsFan();
		AppDriver.tap(timeline, R.id.footer_mypage);
		waitFor(timeline, "あと5回");
		return timeline;
	}

	private Activity openRanking() {
		Activity timeline = loginAsFan();
		AppDriver.tap(timeline, R.id.footer_ranking);
		waitFor(timeline, "星野あおい");
		return timeline;
	}

	private Activity openUserPageOfAoi() {
		Activity timeline = openRanking();
		tapRow(timeline, R.id.idol_info_layout, "星野あおい");
		waitFor(timeline, "今日のライブありがとうございました！");
		return timeline;
	}

	/** Runs the main looper until the activity shows the text. */
	private static void waitFor(final Activity activity, final String text) {
		AppDriver.until(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return AppDriver.texts(activity).contains(text);
			}
		});
	}

	/** Taps the star of the user page shown and waits for the server's answer. */
	private static void favoriteShownUser(Activity timeline) {
		AppDriver.tap(timeline, R.id.user_page_favorite_image);
		AppDriver.idle(1000);
	}

	/** Clicks the first shown view of the id that holds the text, e.g. one row of a list. */
	private static void tapRow(Activity activity, int id, String text) {
		View row = findRow(activity.getWindow().getDecorView(), id, text);
		assertTrue("no row with " + text, row != null);
		row.performClick();
		AppDriver.idle(300);
	}

	private static View findRow(View view, int id, String text) {
		if (!view.isShown()) {
			return null;
		}
		if (view.getId() == id && findText(view, text)) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = findRow(((ViewGroup) view).getChildAt(i), id, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static boolean findText(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return true;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (findText(((ViewGroup) view).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Plays the reward video that the app started to its end over the paused timeline, waits for
	 * the grant to show on my page, then closes the player as the user would.
	 */
	private void watchVideo(final Activity timeline) {
		final Intent[] next = new Intent[1];
		AppDriver.until(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				next[0] = AppDriver.nextStarted();
				return next[0] != null;
			}
		});
		AppDriver.controller(timeline).pause();
		ActivityController<AdVideoPlayerActivity> player = Robolectric.buildActivity(AdVideoPlayerActivity.class, next[0]).setup();
		ViewGroup root = (ViewGroup) ((ViewGroup) player.get().findViewById(android.R.id.content)).getChildAt(0);
		shadowOf((VideoView) root.getChildAt(0)).getOnCompletionListener().onCompletion(null);
		AppDriver.until(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return AppDriver.texts(timeline).contains("あと4回");
			}
		});
		root.getChildAt(2).performClick();
		player.pause();
		AppDriver.controller(timeline).resume();
		player.stop().destroy();
		// The app shows its toast a second after the player closed.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
	}

	private static void tapInDialog(int id) {
		View view = ShadowDialog.getLatestDialog().findViewById(id);
		assertTrue(view.isShown());
		view.performClick();
		AppDriver.idle(300);
	}

	private static GetAppInfoResult appInfo() {
		return instance(AppInfoStore.class).fetch();
	}
}
