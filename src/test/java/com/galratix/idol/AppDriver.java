package com.galratix.idol;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galratix.idol.api.apis.AdvertiseApis;
import com.galratix.idol.api.request.advertise.GetRewardDetailRequest;
import com.galratix.idol.api.result.advertise.GetRewardDetailResult;
import com.galratix.idol.api.result.common.GetAppInfoResult;
import com.galratix.idol.api.type.YMDDateTime;
import com.galratix.idol.guice.commons.GuiceInjectorApplication;
import com.galratix.idol.store.AppInfoStore;

import org.joda.time.DateTime;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.functions.Action1;

/**
 * Drives the app under Robolectric as Android would: runs the main looper while the app's
 * background jobs answer, starts the activities the app asks for, and reads what a screen shows.
 */
public final class AppDriver {

	private AppDriver() {
	}

	/** Runs the main looper for the given time, letting background jobs post their results. */
	public static void idle(long millis) {
		long end = System.currentTimeMillis() + millis;
		do {
			shadowOf(Looper.getMainLooper()).idle();
			sleep(20);
		} while (System.currentTimeMillis() < end);
	}

	/** Runs the main looper until the condition holds; fails after thirty seconds. */
	public static void until(Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + 30000;
		try {
			while (!condition.call()) {
				if (System.currentTimeMillis() > end) {
					throw new AssertionError("condition not met in time");
				}
				shadowOf(Looper.getMainLooper()).idle();
				sleep(20);
			}
		} catch (AssertionError e) {
			throw e;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private static final Map<Activity, ActivityController<? extends Activity>> launched = new HashMap<>();

	/** Creates, starts and resumes the activity that the intent names. */
	@SuppressWarnings("unchecked")
	public static Activity launch(Intent intent) {
		try {
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
			launched.put(controller.get(), controller);
			return controller.get();
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	/** The lifecycle controller of an activity that {@link #launch} started, to pause and resume it. */
	public static ActivityController<? extends Activity> controller(Activity activity) {
		return launched.get(activity);
	}

	/** The next activity intent that the app started, or null. */
	public static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Waits until the app starts an activity, then launches it. */
	public static Activity followNext() {
		final Intent[] next = new Intent[1];
		until(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				next[0] = nextStarted();
				return next[0] != null;
			}
		});
		return launch(next[0]);
	}

	/**
	 * Starts the app from the manifest's launcher as a first-run user who allows the phone state,
	 * agrees to the terms and closes the second guide, and returns the timeline that follows. The
	 * API server stand-in must be running and idol.api.url set.
	 */
	public static Activity startToTimeline() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		String packageName = RuntimeEnvironment.getApplication().getPackageName();
		launch(RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(packageName));
		tap(followNext(), R.id.button_agree);
		tap(followNext(), R.id.second_guide_button_close);
		Activity timeline = followNext();
		idle(500);
		return timeline;
	}

	/** Clicks the view of the given id as a user would, then lets the looper run. */
	public static void tap(Activity activity, int id) {
		View view = activity.findViewById(id);
		if (view == null || !view.isShown()) {
			throw new AssertionError("no view shown with id " + activity.getResources().getResourceEntryName(id));
		}
		view.performClick();
		idle(300);
	}

	/** The texts that the activity's window and its latest dialog show. */
	public static List<String> texts(Activity activity) {
		List<String> texts = new ArrayList<>();
		collect(activity.getWindow().getDecorView(), texts);
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
			collect(dialog.getWindow().getDecorView(), texts);
		}
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (text != null && text.toString().trim().length() > 0) {
				texts.add(text.toString().trim());
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), texts);
			}
		}
	}

	/** The app's instance of the type, from its injector. */
	public static <T> T instance(Class<T> type) {
		return ((GuiceInjectorApplication) RuntimeEnvironment.getApplication()).getInjector().getInstance(type);
	}

	/** The first answer of an app's API call, while the main looper runs as the app's calls need. */
	public static <T> T first(Observable<T> call) {
		final List<Object> answers = new ArrayList<>();
		call.subscribe(new Action1<T>() {
			@Override
			public void call(T answer) {
				answers.add(answer);
			}
		}, new Action1<Throwable>() {
			@Override
			public void call(Throwable error) {
				answers.add(new AssertionError(error));
			}
		});
		until(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return !answers.isEmpty();
			}
		});
		if (answers.get(0) instanceof AssertionError) {
			throw (AssertionError) answers.get(0);
		}
		@SuppressWarnings("unchecked")
		T answer = (T) answers.get(0);
		return answer;
	}

	/** What the server now says of the signed-in member's reward videos: views left and dias. */
	public static GetRewardDetailResult rewardDetail() {
		GetRewardDetailRequest request = new GetRewardDetailRequest();
		request.setKey("YOUR_API_KEY");
		GetAppInfoResult appInfo = instance(AppInfoStore.class).fetch();
		request.setAppId(appInfo.getAppId());
		request.setMemberId(appInfo.getMemberInfo().getMemberId());
		request.setbDate(new YMDDateTime(DateTime.now()));
		return first(instance(AdvertiseApis.class).getRewardDetail(request));
	}

	private static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
