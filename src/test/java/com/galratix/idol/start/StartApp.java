package com.galratix.idol.start;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.galratix.idol.AppDriver;
import com.galratix.stubs.api.ApiServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * The start: does the host's part and no more. It starts the API server stand-in, points the app
 * at it, launches the manifest's launcher activity, lets the looper run and follows each activity
 * that the app starts, printing it with the texts on its screen. Run by `mvn -q -Pstart test`;
 * -Dstart.next=ActivityName (in com.galratix.idol.activity) opens that screen next, with the
 * extras of -Dstart.extras=key=value,... (whole numbers are given as int); -Dstart.tap=id,... taps the
 * views of those resource ids, each on the first screen that shows it, as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		ApiServer server = ApiServer.start();
		System.setProperty("idol.api.url", server.url());
		try {
			// The user allows the phone state that the launcher asks for.
			Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
			String packageName = RuntimeEnvironment.getApplication().getPackageName();
			Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(packageName);
			follow(AppDriver.launch(launch));
			String next = System.getProperty("start.next");
			if (next != null && !next.isEmpty()) {
				Intent intent = new Intent().setComponent(new ComponentName(packageName, packageName + ".activity." + next));
				for (String pair : System.getProperty("start.extras", "").split(",")) {
					if (pair.contains("=")) {
						String key = pair.substring(0, pair.indexOf('=')), value = pair.substring(pair.indexOf('=') + 1);
						if (value.matches("-?\\d+")) {
							intent.putExtra(key, Integer.parseInt(value));
						} else {
							intent.putExtra(key, value);
						}
					}
				}
				follow(AppDriver.launch(intent));
			}
		} finally {
			server.stop();
		}
	}

	private static final List<String> taps = new ArrayList<>(Arrays.asList(System.getProperty("start.tap", "").split(",")));

	private static void follow(Activity activity) {
		while (activity != null) {
			AppDriver.idle(1500);
			System.out.println("== " + activity.getClass().getSimpleName());
			System.out.println("   " + String.join(" | ", AppDriver.texts(activity)));
			for (String tap : new ArrayList<>(taps)) {
				int id = activity.getResources().getIdentifier(tap, "id", activity.getPackageName());
				View view = id == 0 ? null : activity.findViewById(id);
				if (view != null && view.isShown()) {
					System.out.println("-> tap " + tap);
					taps.remove(tap);
					view.performClick();
					AppDriver.idle(1500);
				}
			}
			Intent next = AppDriver.nextStarted();
			while (next != null && next.getComponent() == null) {
				System.out.println("-> outside the app: " + next);
				next = AppDriver.nextStarted();
			}
			activity = next == null ? null : AppDriver.launch(next);
		}
	}
}
