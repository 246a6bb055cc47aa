/*
 * Robolectric tests that drive the app through its screens against a local stub API server. They
 * cover push and reminder notifications, dia purchases and reward videos. Each test starts a fresh
 * server in setUp and points the app at it through the idol.api.url system property. Purchase
 * tests install PayingStore as the billing service and publish its public key to the server, then
 * tap a rate row and feed each started screen's result back through answer. The helpers gather
 * visible texts from view trees and wait on the main looper through AppDriver.
 */
package com.galratix.idol.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import com.galratix.idol.AppDriver;
import com.galratix.idol.activity.AdVideoPlayerActivity;
import com.galratix.idol.R;
import com.galratix.idol.activity.PurchasePointActivity;
import com.galratix.idol.activity.SplashActivity;
import com.galratix.idol.activity.TimelineActivity;
import com.galratix.idol.api.entity.LoveInfo;
import com.galratix.idol.api.result.advertise.GetRewardDetailResult;
import com.galratix.idol.fragment.basic.ArticleDetailleTopFragment;
import com.galratix.idol.fragment.basic.FavoriteFragment;
import com.galratix.idol.localnotification.AlarmIntentService;
import com.galratix.idol.localnotification.AlarmReceiver;
import com.galratix.idol.util.billing.BillingService;
import com.galratix.idol.util.billing.IabException;
import com.galratix.idol.util.billing.IabHelper;
import com.galratix.idol.util.billing.Purchase;
import com.galratix.idol.util.billing.SkuDetails;
import com.galratix.idol.util.billing.StoreBillingService;
import com.galratix.stubs.api.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.security.KeyPair;
import java.text.NumberFormat;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/** Jobs of points (buying dia, reward video) and notifications (push, local reminder). */
@RunWith(RobolectricTestRunner.class)
public class PointsJobsTest {

	/**
	 * One stub server per test: created in setUp and stopped in tearDown.
	 */
	private ApiServer server;

	@Before
	public void setUp() throws Exception {
		server = ApiServer.start();
		// Set before any activity starts, so every request the app makes during the test goes to
		// this test's server.
		System.setProperty("idol.api.url", server.url());
	}

	@After
	public void tearDown() {
		// IabHelper keeps the billing service in shared state, so a PayingStore installed by one
		// test would otherwise still serve the following tests.
		IabHelper.setBillingService(new StoreBillingService());
		server.stop();
	}

	/** A push for an article opens its detail; a push for favorites opens the favorites tab. */
	@Test
	public void pushOpensArticleOrFavorites() {
		AppDriver.startToTimeline();
		// Notification id 1, the result code and content id 1 make the splash route to the article
		// detail fragment.
		final TimelineActivity article = openFromPush(1, "app:F005", 1);
		waitForActive(article, ArticleDetailleTopFragment.class);
		assertTrue(AppDriver.texts(article).contains("今日のライブありがとうございました！"));

		// Content id -1 goes with the favorites code.
		final TimelineActivity favorites = openFromPush(2, "app:L001", -1);
		// The timeline taps the favorites tab one second after it starts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		waitForActive(favorites, FavoriteFragment.class);
		assertTrue(AppDriver.texts(favorites).contains("お気に入り"));
	}

	/** The reminder alarm posts a notification that opens the timeline. */
	@Test
	public void reminderNotificationOpensTimeline() throws Exception {
		AppDriver.startToTimeline();
		Context context = RuntimeEnvironment.getApplication();
		// Calling onReceive directly posts the reminder at the current SDK level without
		// scheduling an alarm, so exactly one notification is expected.
		new AlarmReceiver().onReceive(context, new Intent(context, AlarmReceiver.class));
		ShadowNotificationManager notifications = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
		List<Notification> posted = notifications.getAllNotifications();
		assertEquals(1, posted.size());
		Notification n = posted.get(0);
		assertEquals("推しがみんなのyellを待ってます[\uD83D\uDC95]今すぐチェック！", n.extras.getString(Notification.EXTRA_TITLE));
		// The intent saved in the content PendingIntent shows which activity a tap opens;
		// launching it checks that the timeline really loads.
		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(TimelineActivity.class.getName(), open.getComponent().getClassName());
		Activity timeline = AppDriver.launch(open);
		AppDriver.idle(1000);
		assertTrue(AppDriver.texts(timeline).contains("今日のライブありがとうございました！"));

		// Below API 26 the service posts it, with the alarm's own title and body.
		int sdk = Build.VERSION.SDK_INT;
		// SDK_INT is lowered to N_MR1 only around onReceive, and the finally block restores it
		// even if onReceive throws, so later code sees the real level.
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.N_MR1);
		try {
			new AlarmReceiver().onReceive(context, new Intent(context, AlarmReceiver.class)
					.putExtra("title", "ライブ告知").putExtra("body", "今夜8時から"));
		} finally {
			ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
		}
		// At this level the receiver starts AlarmIntentService instead of posting, and Robolectric
		// does not run started services, so the test builds the service and calls onStart itself.
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(AlarmIntentService.class.getName(), started.getComponent().getClassName());
		Robolectric.buildService(AlarmIntentService.class, started).create().get().onStart(started, 1);
		// The first reminder is still posted, so the count reaches two; the loop then looks for
		// one notification carrying both extras.
		AppDriver.until(() -> notifications.size() == 2);
		boolean shown = false;
		for (Notification notification : notifications.getAllNotifications()) {
			shown |= "ライブ告知".equals(notification.extras.getString(Notification.EXTRA_TITLE))
					&& "今夜8時から".equals(notification.extras.getString(Notification.EXTRA_TEXT));
		}
		assertTrue(shown);
	}

	/**
	 * The buy screen from my page lists the rates; a paid purchase of the limited rate is
	 * checked against its limit, granted by the server and consumed; a second one is refused.
	 */
	@Test
	public void buyDia() {
		// The store is installed before the screen opens, so the screen loads its SKU details and
		// the server already holds the store's key.
		PayingStore store = payingStore();
		ActivityController<PurchasePointActivity> screen = openBuyScreen(loginAsFan());
		assertEquals(Arrays.asList("100ダイヤ", "500ダイヤ", "初回限定1000ダイヤ"), rates(screen.get()));
		// Row 2 is the limited rate. An empty owned list afterwards shows that the purchase was
		// consumed once the server granted it.
		buy(screen, 2, store);
		assertEquals("購入が完了しました", ShadowToast.getTextOfLatestToast());
		assertEquals("1,000", text(screen.get(), R.id.point_charge));
		assertTrue(store.owned.isEmpty());

		// The second purchase of the limited rate is refused and the charged dias stay unchanged.
		buy(screen, 2, store);
		assertTrue(AppDriver.texts(screen.get()).contains("今月の購入上限に達しています"));
		assertEquals("1,000", text(screen.get(), R.id.point_charge));
	}

	/** The unpaid store stand-in never opens its screen, and a purchase signed with another key is not granted. */
	@Test
	public void purchaseUnpaidOrForgedIsNotGranted() {
		ActivityController<PurchasePointActivity> screen = openBuyScreen(loginAsFan());
		// With no store, buy answers only the account picker, so no screen started for a result
		// may remain.
		buy(screen, 0, null);
		assertNull(shadowOf(screen.get()).peekNextStartedActivityForResult());
		assertEquals("0", text(screen.get(), R.id.point_charge));
		// The first screen is destroyed so that only the second one reacts to results.
		screen.pause().stop().destroy();

		PayingStore store = payingStore();
		// The server holds the public half of key, so a signature made with another key fails its
		// check; the purchase stays unconsumed, leaving one entry in owned.
		store.signer = PayingStore.newKey();
		screen = Robolectric.buildActivity(PurchasePointActivity.class).setup();
		AppDriver.idle(1500);
		buy(screen, 0, store);
		assertEquals("0", text(screen.get(), R.id.point_charge));
		assertFalse("購入が完了しました".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, store.owned.size());
	}

	/** A bought purchase that the server could not take (maintenance) is sent again when the timeline resumes. */
	@Test
	public void unsentGrantRetriedOnResume() {
		PayingStore store = payingStore();
		ActivityController<PurchasePointActivity> screen = openBuyScreen(loginAsFan());
		// Maintenance is switched on before buy, so the store payment succeeds but the grant
		// request fails and the message is shown.
		server.setMaintenance("ただいまメンテナンス中です。");
		buy(screen, 0, store);
		assertTrue(AppDriver.texts(screen.get()).contains("ただいまメンテナンス中です。"));
		assertEquals("0", text(screen.get(), R.id.point_charge));

		server.setMaintenance(null);
		String packageName = RuntimeEnvironment.getApplication().getPackageName();
		// A fresh launch from the launcher intent reaches the timeline, which resends the unsent
		// purchase on resume.
		AppDriver.launch(RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(packageName));
		AppDriver.followNext();
		AppDriver.idle(1500);
		// The news popup of the start may cover it.
		assertTrue(dialogTexts().contains("購入処理が完了しました。所持ダイヤ：110"));
	}

	/**
	 * The buy screen's reward video, opened from my page, confirmed and watched to its end,
	 * gives dias once; the screen then resumes and its header shows the new total.
	 */
	@Test
	public void rewardVideoOnBuyScreen() {
		final ActivityController<PurchasePointActivity> screen = openBuyScreen(loginAsFan());
		// The free dias and the toast count are recorded first, so the test can check that exactly
		// five dias and one toast come from a single view.
		int dias = AppDriver.rewardDetail().getLoveInfo().getPossessionDiasFree();
		int toasts = ShadowToast.shownToastCount();
		ActivityController<AdVideoPlayerActivity> player = startRewardVideo(screen);
		// The player's layout is addressed by child index: child 0 is the VideoView and child 2
		// the view tapped after the video ends.
		ViewGroup root = (ViewGroup) ((ViewGroup) player.get().findViewById(android.R.id.content)).getChildAt(0);
		// Firing the completion listener stands for watching the video to its end.
		shadowOf((VideoView) root.getChildAt(0)).getOnCompletionListener().onCompletion(null);
		AppDriver.idle(1000);
		root.getChildAt(2).performClick();
		player.pause().stop().destroy();
		// The screen resumes only after the player is destroyed, then the clock moves on 1100 ms
		// so delayed refresh work runs.
		screen.resume();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		AppDriver.idle(1000);
		assertEquals("5ダイヤを獲得しました", ShadowToast.getTextOfLatestToast());
		assertEquals(toasts + 1, ShadowToast.shownToastCount());
		GetRewardDetailResult now = AppDriver.rewardDetail();
		assertEquals(4, now.getViewingCount());
		LoveInfo dia = now.getLoveInfo();
		assertEquals(dias + 5, dia.getPossessionDiasFree());
		// The header shows free plus charged dias in default-locale grouping; in an English locale
		// 1234 becomes "1,234".
		assertEquals(NumberFormat.getNumberInstance().format(dia.getPossessionDiasFree() + dia.getPossessionDiasCharge()), text(screen.get(), R.id.point_cnt));
	}

	/** A video that fails to play grants no dias and leaves the day's views as they were. */
	@Test
	public void failedRewardVideoGivesNothing() {
		ActivityController<PurchasePointActivity> screen = openBuyScreen(loginAsFan());
		GetRewardDetailResult before = AppDriver.rewardDetail();
		int toasts = ShadowToast.shownToastCount();
		ActivityController<AdVideoPlayerActivity> player = startRewardVideo(screen);
		ViewGroup root = (ViewGroup) ((ViewGroup) player.get().findViewById(android.R.id.content)).getChildAt(0);
		// The error listener fires instead of completion, so no reward request is expected and the
		// counts must match their earlier values.
		shadowOf((VideoView) root.getChildAt(0)).getOnErrorListener().onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		player.pause().stop().destroy();
		screen.resume();
		AppDriver.idle(1000);
		assertEquals(toasts, ShadowToast.shownToastCount());
		GetRewardDetailResult now = AppDriver.rewardDetail();
		assertEquals(before.getViewingCount(), now.getViewingCount());
		assertEquals(before.getLoveInfo().getPossessionDiasFree(), now.getLoveInfo().getPossessionDiasFree());
	}

	/** Taps the buy screen's video row, agrees, and opens the player that the screen starts. */
	private static ActivityController<AdVideoPlayerActivity> startRewardVideo(final ActivityController<PurchasePointActivity> screen) {
		// On the buy screen this footer button brings up a confirmation dialog; its positive
		// button agrees.
		AppDriver.tap(screen.get(), R.id.footer_button_mypage);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Peeking leaves the started intent in place, so getNextStartedActivity can still take it
		// once the screen has paused, as a real launch would pause it.
		AppDriver.until(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return shadowOf(screen.get()).peekNextStartedActivity() != null;
			}
		});
		screen.pause();
		return Robolectric.buildActivity(AdVideoPlayerActivity.class, shadowOf(screen.get()).getNextStartedActivity()).setup();
	}

	/**
	 * The public key goes to the server Base64-encoded in its standard X.509 form, so the server
	 * can verify what the store signs.
	 */
	private PayingStore payingStore() {
		PayingStore store = new PayingStore();
		IabHelper.setBillingService(store);
		server.setGooglePlayKey(java.util.Base64.getEncoder().encodeToString(store.key.getPublic().getEncoded()));
		return store;
	}

	/** Opens the buy screen from the dia row of my page. */
	private static ActivityController<PurchasePointActivity> openBuyScreen(Activity timeline) {
		AppDriver.tap(timeline, R.id.footer_mypage);
		AppDriver.idle(1000);
		AppDriver.tap(timeline, R.id.mypage_possession_dias_row);
		ActivityController<PurchasePointActivity> screen = Robolectric.buildActivity(PurchasePointActivity.class, AppDriver.nextStarted()).setup();
		AppDriver.idle(1500);
		return screen;
	}

	/**
	 * Adapter positions 1 to count-2 are read, skipping the first and last; with five items it
	 * reads positions 1, 2 and 3.
	 */
	private static List<String> rates(Activity purchase) {
		RecyclerView list = (RecyclerView) purchase.findViewById(R.id.recycler_view);
		List<String> rates = new ArrayList<>();
		for (int i = 1; i < list.getAdapter().getItemCount() - 1; i++) {
			rates.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.purchase)).getText().toString());
		}
		return rates;
	}

	/** The texts of every dialog that is showing. */
	private static List<String> dialogTexts() {
		List<String> texts = new ArrayList<>();
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			// Dismissed dialogs and dialogs without a window are skipped.
			if (dialog.isShowing() && dialog.getWindow() != null) {
				collect(dialog.getWindow().getDecorView(), texts);
			}
		}
		return texts;
	}

	/**
	 * The walk is depth-first: a shown TextView, EditText included, is added and not descended
	 * into; a hidden one is dropped; other groups are walked child by child.
	 */
	private static void collect(View view, List<String> texts) {
		if (view instanceof TextView && view.isShown()) {
			texts.add(((TextView) view).getText().toString());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Taps the rate row, picks the Google account and, if the store opens its screen, pays there. */
	private static void buy(ActivityController<PurchasePointActivity> screen, int row, PayingStore store) {
		// Drains the intents started for a result before this purchase, so the peek and answer
		// below see only this purchase's screens.
		while (shadowOf(screen.get()).getNextStartedActivityForResult() != null) {
			// screens started before this purchase
		}
		RecyclerView list = (RecyclerView) screen.get().findViewById(R.id.recycler_view);
		// Rate rows start at adapter position 1, matching rates, so row 0 is the first rate.
		list.findViewHolderForAdapterPosition(row + 1).itemView.findViewById(R.id.layout).performClick();
		AppDriver.idle(300);
		// Answers the account picker with the account name and type that AccountManager's keys
		// expect.
		answer(screen, new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "fan@example.com")
				.putExtra(AccountManager.KEY_ACCOUNT_TYPE, "com.google"));
		AppDriver.idle(1000);
		// The store's screen is paid only when a store is given and the app actually started it;
		// store.result was filled by getBuyIntent.
		if (store != null && shadowOf(screen.get()).peekNextStartedActivityForResult() != null) {
			answer(screen, store.result);
			AppDriver.idle(1500);
		}
	}

	/** The screen that the buy screen started for a result covers it, then answers. */
	private static void answer(ActivityController<PurchasePointActivity> screen, Intent result) {
		// The screen is paused and stopped as if covered, given RESULT_OK for the intent it
		// started, then restarted and resumed, matching the lifecycle order on a device.
		ShadowActivity.IntentForResult started = shadowOf(screen.get()).getNextStartedActivityForResult();
		screen.pause().stop();
		shadowOf(screen.get()).receiveResult(started.intent, Activity.RESULT_OK, result);
		screen.restart().resume();
	}

	/** A store where every purchase is paid and signed with the test's key; the app config hands out its public key. */
	private static class PayingStore implements BillingService {
		/**
		 * key is the pair whose public half the server gets; signer starts as the same pair and
		 * can be swapped; result is set by each getBuyIntent.
		 */
		final KeyPair key = newKey();
		KeyPair signer = key;
		final List<Purchase> owned = new ArrayList<>();
		Intent result;

		@Override
		public List<SkuDetails> getSkuDetails(List<String> skus) {
			List<SkuDetails> details = new ArrayList<>();
			for (String sku : skus) {
				details.add(new SkuDetails(sku, "¥120"));
			}
			return details;
		}

		@Override
		public List<Purchase> getPurchases() {
			// A copy is returned, so a later consume does not change a list a caller is iterating.
			return new ArrayList<>(owned);
		}

		@Override
		public Intent getBuyIntent(String sku, String payload) {
			try {
				String json = "{\"orderId\":\"GPA." + System.nanoTime() + "\",\"productId\":\"" + sku
						+ "\",\"purchaseToken\":\"token-" + sku + "\",\"developerPayload\":\"" + payload + "\"}";
				Signature signature = Signature.getInstance("SHA1withRSA");
				signature.initSign(signer.getPrivate());
				signature.update(json.getBytes("UTF-8"));
				String signed = java.util.Base64.getEncoder().encodeToString(signature.sign());
				owned.add(new Purchase(json, signed));
				result = new Intent().putExtra(EXTRA_RESPONSE_CODE, RESULT_OK)
						.putExtra(EXTRA_PURCHASE_DATA, json).putExtra(EXTRA_PURCHASE_SIGNATURE, signed);
				return new Intent("test.store.BUY");
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}

		@Override
		public void consume(Purchase purchase) throws IabException {
			for (Purchase p : owned) {
				if (p.getToken().equals(purchase.getToken())) {
					owned.remove(p);
					return;
				}
			}
			throw new IabException(RESULT_ITEM_NOT_OWNED, "Item not owned: " + purchase.getSku());
		}

		/**
		 * A new 1024-bit RSA pair on each call; the checked exceptions are wrapped as
		 * RuntimeException.
		 */
		static KeyPair newKey() {
			try {
				KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
				generator.initialize(1024);
				return generator.generateKeyPair();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Starts the app, logs in by mail as the seeded fan from the second guide, and returns the timeline. */
	private Activity loginAsFan() {
		// The permission is granted before launch, so the start does not stop at a permission
		// request.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		String packageName = RuntimeEnvironment.getApplication().getPackageName();
		AppDriver.launch(RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(packageName));
		AppDriver.tap(AppDriver.followNext(), R.id.button_agree);
		Activity secondGuide = AppDriver.followNext();
		AppDriver.tap(secondGuide, R.id.button_register_login);
		// The mail login dialog is opened, its fields are filled, and its register button logs in
		// before the guide is closed.
		tapInDialog(R.id.member_desc_button_mail_login);
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.member_register_mail)).setText("fan@example.com");
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.member_register_password)).setText("password");
		tapInDialog(R.id.member_register_button);
		AppDriver.idle(1500);
		AppDriver.tap(secondGuide, R.id.second_guide_button_close);
		Activity timeline = AppDriver.followNext();
		AppDriver.idle(1000);
		return timeline;
	}

	private static void tapInDialog(int id) {
		ShadowDialog.getLatestDialog().findViewById(id).performClick();
		AppDriver.idle(300);
	}

	/**
	 * The three extras are what the splash reads to choose the timeline's first screen; followNext
	 * returns the timeline it starts.
	 */
	private TimelineActivity openFromPush(int notificationId, String code, int contId) {
		Intent push = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
				.putExtra("push_event_notification_id", notificationId)
				.putExtra("push_event_result_code", code)
				.putExtra("push_result_cont_id", contId);
		AppDriver.launch(push);
		return (TimelineActivity) AppDriver.followNext();
	}

	/**
	 * Polls until the timeline's active fragment has the given type, then idles 500 ms so the
	 * fragment's content can load.
	 */
	private void waitForActive(final TimelineActivity activity, final Class<?> type) {
		AppDriver.until(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return type.isInstance(activity.getFragmentController().getActiveFragment());
			}
		});
		AppDriver.idle(500);
	}
}
