package com.galratix.idol.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galratix.idol.AppDriver;
import com.galratix.idol.R;
import com.galratix.idol.activity.MediaPreviewImageActivity;
import com.galratix.idol.activity.PrintActivity;
import com.galratix.idol.api.apis.MypageApis;
import com.galratix.idol.api.request.mypage.DeleteArticleRequest;
import com.galratix.idol.api.result.common.GetAppInfoResult;
import com.galratix.idol.api.type.YMDDateTime;
import com.galratix.idol.guice.commons.GuiceInjectorApplication;
import com.galratix.idol.page.NextPageInfo;
import com.galratix.idol.store.AppInfoStore;
import com.google.inject.Injector;
import com.galratix.stubs.api.ApiServer;
import com.google.common.io.ByteStreams;

import org.joda.time.DateTime;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import rx.functions.Action1;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class ArticleJobsTest {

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

	/** A timeline tap opens the article; a swipe shows the next article and its comments. */
	@Test
	public void openArticleSwipeAndReadComments() {
		Activity timeline = openFirstArticle(loginAsFan());
		assertTrue(AppDriver.texts(timeline).contains("ライブ最高でした！"));
		swipeTo(timeline, 1);
		waitForText(timeline, "お疲れさまでした！");
		assertEquals("星野あおい", ((TextView) timeline.findViewById(R.id.article_detail_title_text)).getText().toString());
	}

	/** A comment typed in the footer is sent and then shows under the article. */
	@Test
	public void commentShowsUnderArticle() {
		Activity timeline = openFirstArticle(loginAsFan());
		sendComment(timeline, "応援してます！");
		waitForText(timeline, "応援してます！");
		assertEquals("1", ((TextView) timeline.findViewById(R.id.row_article_detail_cont_count)).getText().toString());
	}

	/** Comment rules: an empty comment is not sent; a comment on an article that is gone gets the server's message. */
	@Test
	public void commentRules() {
		Activity timeline = openFirstArticle(loginAsFan());
		int toasts = ShadowToast.shownToastCount();
		sendComment(timeline, "");
		assertEquals(toasts, ShadowToast.shownToastCount());
		deleteShownArticle(timeline);
		sendComment(timeline, "届かないコメント");
		waitForText(timeline, "投稿が存在しないか、削除されました。");
	}

	/** One yell tap raises the article's yell count and lowers the user's yells. */
	@Test
	public void sendYell() {
		Activity timeline = openFirstArticle(AppDriver.startToTimeline());
		TextView loves = (TextView) timeline.findViewById(R.id.row_article_detail_love_count);
		final String before = loves.getText().toString();
		String mine = text(timeline, R.id.my_yell_text);
		View yell = timeline.findViewById(R.id.yell_button);
		touch(yell, MotionEvent.ACTION_DOWN);
		touch(yell, MotionEvent.ACTION_UP);
		AppDriver.idle(1500);
		settle();
		assertEquals(String.valueOf(Integer.parseInt(before) + 1), loves.getText().toString());
		assertEquals(String.valueOf(Integer.parseInt(mine) - 1), text(timeline, R.id.my_yell_text));
	}

	/** All yells and level-up: sending all yells reaches the next level, with a larger maximum. */
	@Test
	public void allYellLevelsUp() {
		Activity timeline = openFirstArticle(AppDriver.startToTimeline());
		allYell(timeline);
		waitForText(timeline, "レベルアップ！");
		ShadowDialog.getLatestDialog().findViewById(R.id.level_up_button_close).performClick();
		settle();
		assertEquals("12", text(timeline, R.id.max_yell_text));
		assertEquals("次のレベルまで 20 Yell", text(timeline, R.id.article_main_footer_next_lv_yell));
	}

	/** The idol thanks the fan's comment on her article; the comment's button then shows the thanks. */
	@Test
	public void thankComment() {
		final Activity timeline = openFirstArticle(loginByMail("aoi@example.com"));
		swipeTo(timeline, 1);
		tapInPage(timeline, AOI_ARTICLE, R.id.btn_thanks_cmt);
		final Drawable.ConstantState thanked = timeline.getResources().getDrawable(R.drawable.ic_thanks).getConstantState();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return thanked.equals(viewInPage(timeline, AOI_ARTICLE, R.id.btn_thanks_cmt).getBackground().getConstantState());
			}
		});
		// Only the shown article's page sends the thanks; its neighbours' pages send nothing.
		settle();
		assertFalse(AppDriver.texts(timeline).contains("コメントが存在しないか、削除されました。"));
	}

	/** Out of yells, the shortage dialog exchanges the fan's dias for a yell. */
	@Test
	public void exchangeDiaWhenOutOfYells() {
		final Activity timeline = openFirstArticle(loginAsFan());
		allYell(timeline);
		waitForText(timeline, "レベルアップ！");
		ShadowDialog.getLatestDialog().findViewById(R.id.level_up_button_close).performClick();
		// The all-yell effect keeps the footer busy for three seconds.
		AppDriver.idle(3000);
		allYell(timeline);
		AppDriver.idle(3000);
		settle();
		Fragment shortage = ((FragmentActivity) timeline).getSupportFragmentManager().findFragmentByTag("dialog");
		Dialog dialog = ((DialogFragment) shortage).getDialog();
		View recovery = dialog.findViewById(R.id.shortage_button_yell_recovery);
		recovery.performClick();
		AppDriver.idle(300);
		// Backing out of the confirmation gives the buttons back.
		ShadowDialog.getLatestDialog().onBackPressed();
		AppDriver.idle(300);
		assertTrue(dialog.findViewById(R.id.shortage_button_buy_point).isEnabled());
		recovery.performClick();
		AppDriver.idle(300);
		confirm();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return timeline.getString(R.string.shortage_toast_exchange).equals(ShadowToast.getTextOfLatestToast());
			}
		});
		settle();
		assertEquals("1", text(timeline, R.id.my_yell_text));
	}

	/** The author deletes the own article from its menu and is back on the timeline. */
	@Test
	public void deleteOwnArticle() {
		final Activity timeline = openFirstArticle(loginAsFan());
		AppDriver.tap(timeline, R.id.row_article_detail_notice_text);
		chooseItem(0);
		confirm();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return timeline.getString(R.string.article_detail_delete_artical_finish).equals(ShadowToast.getTextOfLatestToast());
			}
		});
		settle();
		assertFalse(AppDriver.texts(timeline).contains("ライブ最高でした！"));
	}

	/** Another poster's article menu blocks the poster after confirmation. */
	@Test
	public void blockPoster() {
		final Activity timeline = openFirstArticle(loginAsFan());
		swipeTo(timeline, 1);
		tapInPage(timeline, AOI_ARTICLE, R.id.row_article_detail_notice_text);
		chooseItem(1);
		confirm();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return timeline.getString(R.string.article_detail_block_finish).equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	/** The report menu opens the report screen, which sends the report with the first reason. */
	@Test
	public void reportArticle() {
		Activity timeline = openFirstArticle(loginAsFan());
		swipeTo(timeline, 1);
		tapInPage(timeline, AOI_ARTICLE, R.id.row_article_detail_notice_text);
		chooseItem(0);
		final Activity report = AppDriver.followNext();
		AppDriver.tap(report, R.id.header_text_right);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return report.isFinishing();
			}
		});
		assertEquals(report.getString(R.string.report_complete), ShadowToast.getTextOfLatestToast());
	}

	/** The header star registers the poster as a favorite. */
	@Test
	public void favoritePoster() {
		final Activity timeline = openFirstArticle(loginAsFan());
		swipeTo(timeline, 1);
		AppDriver.tap(timeline, R.id.article_detail_favorite_image);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return timeline.getString(R.string.user_page_response_reg).equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	/**
	 * Tapping the article's image opens the image preview; a long press on the preview asks
	 * whether to save the image. Cancel saves nothing; OK shows the completion toast, and the
	 * picture written to MyPhoto is in the media store.
	 */
	@Test
	public void viewImage() throws Exception {
		Activity timeline = openFirstArticle(AppDriver.startToTimeline());
		AppDriver.tap(timeline, R.id.row_article_detail_image);
		Intent previewIntent = AppDriver.nextStarted();
		assertEquals(MediaPreviewImageActivity.class.getName(), previewIntent.getComponent().getClassName());
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		final Activity preview = AppDriver.launch(previewIntent);
		final ImageView image = (ImageView) preview.findViewById(R.id.preview_image_view);
		waitFor(() -> image.getDrawable() instanceof BitmapDrawable);
		// A finger held on the preview past the long-press timeout, then lifted; the save dialog asks.
		Runnable longPress = () -> {
			View frame = (View) image.getParent();
			long down = SystemClock.uptimeMillis();
			frame.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, 100, 0));
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
			frame.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 100, 100, 0));
			AppDriver.idle(300);
			assertTrue(AppDriver.texts(preview).contains("この画像を端末に保存しますか？"));
		};
		ContentResolver resolver = preview.getContentResolver();
		Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.TITLE};
		int toasts = ShadowToast.shownToastCount();

		longPress.run();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		AppDriver.idle(300);
		try (Cursor none = resolver.query(images, columns, null, null, null)) {
			assertEquals(0, none.getCount());
		}
		assertEquals(toasts, ShadowToast.shownToastCount());

		longPress.run();
		confirm();
		assertEquals(toasts + 1, ShadowToast.shownToastCount());
		assertEquals("画像を保存しました", ShadowToast.getTextOfLatestToast());
		String title;
		Uri row;
		try (Cursor saved = resolver.query(images, columns, null, null, null)) {
			assertEquals(1, saved.getCount());
			saved.moveToFirst();
			row = ContentUris.withAppendedId(images, saved.getLong(0));
			title = saved.getString(1);
		}
		assertTrue(title, title.matches("\\d{8}_\\d{6}\\.jpg"));
		File written = new File(Environment.getExternalStorageDirectory(), "MyPhoto/" + title);
		assertTrue(written.getPath(), written.length() > 0);
		try (InputStream stored = resolver.openInputStream(row)) {
			assertTrue(Arrays.equals(Files.readAllBytes(written.toPath()),
					ByteStreams.toByteArray(stored)));
		}
	}

	/** The shown question mark by the print number opens the print help; the company logo opens the company page. */
	@Test
	public void printHelpAndCompanyPage() {
		Activity timeline = openFirstArticle(AppDriver.startToTimeline());
		swipeTo(timeline, 1);
		View question = viewInPage(timeline, AOI_ARTICLE, R.id.row_article_detail_question_img);
		assertTrue(question.isShown());
		question.performClick();
		Activity print = AppDriver.followNext();
		assertTrue(print instanceof PrintActivity);
		assertFalse(AppDriver.texts(print).isEmpty());

		// A tap on the logo reaches the touch listener of its row.
		View logo = viewInPage(timeline, AOI_ARTICLE, R.id.detail_corporation_ad_logo);
		assertTrue(logo.isShown());
		View row = (View) logo.getParent();
		for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
			long now = SystemClock.uptimeMillis();
			row.dispatchTouchEvent(MotionEvent.obtain(now, now, action, logo.getLeft() + 1, logo.getTop() + 1, 0));
		}
		waitForText(timeline, "アイドルの最新情報をお届けします。");
	}

	// ------------------------------------------------------------------ steps

	/** The second newest article of the seed, by another poster, with one comment of the fan. */
	private static final String AOI_ARTICLE = "今日のライブありがとうございました！";

	/** Taps a view of the pager page that shows the given article text. */
	private static void tapInPage(Activity timeline, String article, int id) {
		viewInPage(timeline, article, id).performClick();
		AppDriver.idle(300);
	}

	private static View viewInPage(Activity timeline, String article, int id) {
		ViewGroup pager = (ViewGroup) timeline.findViewById(R.id.pager_fragments);
		for (int i = 0; i < pager.getChildCount(); i++) {
			TextView text = (TextView) pager.getChildAt(i).findViewById(R.id.row_article_detail_cont_text);
			if (text != null && article.equals(text.getText().toString())) {
				return pager.getChildAt(i).findViewById(id);
			}
		}
		throw new AssertionError("no page shows " + article);
	}

	/** Starts the app, logs in by mail as a seeded member from the second guide, and returns the timeline. */
	private Activity loginAsFan() {
		return loginByMail("fan@example.com");
	}

	private Activity loginByMail(String mail) {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		String packageName = RuntimeEnvironment.getApplication().getPackageName();
		AppDriver.launch(RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(packageName));
		AppDriver.tap(AppDriver.followNext(), R.id.button_agree);
		Activity secondGuide = AppDriver.followNext();
		AppDriver.tap(secondGuide, R.id.button_register_login);
		Dialog member = ShadowDialog.getLatestDialog();
		tapInDialog(R.id.member_desc_button_mail_login);
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.member_register_mail)).setText(mail);
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.member_register_password)).setText("password");
		tapInDialog(R.id.member_register_button);
		AppDriver.idle(1500);
		member.findViewById(R.id.member_dialog_button_close).performClick();
		AppDriver.idle(300);
		AppDriver.tap(secondGuide, R.id.second_guide_button_close);
		Activity timeline = AppDriver.followNext();
		AppDriver.idle(1000);
		return timeline;
	}

	/** Taps the newest article of the timeline and lets the detail screen open. */
	private static Activity openFirstArticle(Activity timeline) {
		timeline.findViewById(R.id.row_grid_layout_main).performClick();
		settle();
		return timeline;
	}

	private static void swipeTo(Activity timeline, int page) {
		((ViewPager) timeline.findViewById(R.id.pager_fragments)).setCurrentItem(page, false);
		settle();
	}

	private static void sendComment(Activity timeline, String text) {
		AppDriver.tap(timeline, R.id.row_article_detail_cont_pop);
		((EditText) timeline.findViewById(R.id.message_detail_edit_message)).setText(text);
		timeline.findViewById(R.id.message_detail_button_message).performClick();
		AppDriver.idle(1000);
	}

	/** Deletes the shown article through the app's own API, as if from another phone. */
	private static void deleteShownArticle(Activity timeline) {
		Injector injector = ((GuiceInjectorApplication) RuntimeEnvironment.getApplication()).getInjector();
		GetAppInfoResult info = injector.getInstance(AppInfoStore.class).fetch();
		Fragment detail = ((FragmentActivity) timeline).getSupportFragmentManager().findFragmentById(R.id.user_page_content);
		NextPageInfo page = (NextPageInfo) detail.getArguments().getSerializable("next_page_info");
		DeleteArticleRequest request = new DeleteArticleRequest();
		request.setKey("YOUR_API_KEY");
		request.setAppId(info.getAppId());
		request.setMemberId(info.getMemberInfo().getMemberId());
		request.setContributionId(page.getArticleInfoList().get(page.getPosition()).getContributionId());
		request.setbDate(new YMDDateTime(DateTime.now()));
		final boolean[] done = new boolean[1];
		injector.getInstance(MypageApis.class).deleteArticle(request).subscribe(new Action1<Object>() {
			@Override
			public void call(Object result) {
				done[0] = true;
			}
		});
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return done[0];
			}
		});
	}

	/** Lets animations and transitions run to their end. */
	private static void settle() {
		for (int i = 0; i < 10; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
			AppDriver.idle(50);
		}
	}

	/** Taps the all-yell button and agrees to send all yells. */
	private static void allYell(Activity timeline) {
		timeline.findViewById(R.id.article_main_footer_all_yell_button).performClick();
		AppDriver.idle(300);
		confirm();
		settle();
	}

	private static void chooseItem(int index) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		shadowOf((AlertDialog) dialog).clickOnItem(index);
		AppDriver.idle(300);
	}

	private static void confirm() {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppDriver.idle(300);
	}

	private static void waitForText(final Activity activity, final String text) {
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return AppDriver.texts(activity).contains(text);
			}
		});
	}

	private static void waitFor(Callable<Boolean> condition) {
		AppDriver.until(condition);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void touch(View view, int action) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1, 1, 0));
	}

	private static void tapInDialog(int id) {
		View view = ShadowDialog.getLatestDialog().findViewById(id);
		assertTrue(view.isShown());
		view.performClick();
		AppDriver.idle(300);
	}
}
