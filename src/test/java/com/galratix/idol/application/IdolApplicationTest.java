/*
 * Boots the application named in the manifest under Robolectric, with a stub API server started
 * per test and its URL placed in the idol.api.url system property. One test checks what onCreate
 * leaves in place and that launching the launcher activity clears the background flag. The other
 * launches that activity, fires sendGAEvent, and reads the newest hit the tracker recorded.
 */
package com.galratix.idol.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.galratix.idol.AppDriver;
import com.galratix.idol.api.apis.CommonApis;
import com.galratix.stubs.api.ApiServer;
import com.google.android.gms.analytics.Tracker;
import com.urbanairship.UAirship;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

/**
 * The application from the manifest sets itself up in onCreate (injector with the prod APIs, push,
 * activity tracking) and sends analytics events to its tracker.
 */
@RunWith(RobolectricTestRunner.class)
public class IdolApplicationTest {

	private ApiServer server;

	@Before
	public void setUp() throws Exception {
		server = ApiServer.start();
		// start and the stop in tearDown come in pairs, so each test gets a fresh server and its
		// own URL in the property.
		System.setProperty("idol.api.url", server.url());
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void onCreateSetsUpTheApp() {
		IdolProdApplication app = (IdolProdApplication) RuntimeEnvironment.getApplication();
		// assertSame and not assertEquals: the static accessor must return this very application
		// instance.
		assertSame(app, IdolApplication.getAplContext());
		assertNotNull(app.getInjector().getInstance(CommonApis.class));
		assertTrue(UAirship.shared().getPushManager().isPushEnabled());
		assertTrue(UAirship.shared().getPushManager().getUserNotificationsEnabled());

		// The lifecycle callbacks registered last mark the app as in the foreground.
		assertTrue(app.isBackground());
		// launch runs create, start and resume, and resuming is what the registered callbacks
		// react to.
		AppDriver.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		assertFalse(app.isBackground());
	}

	@Test
	public void sendGAEventReachesTheTracker() {
		IdolApplication app = (IdolApplication) RuntimeEnvironment.getApplication();
		Activity activity = AppDriver.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));

		// The value is passed as a number and shows up in the hit as the string "3". The empty
		// label is checked below.
		IdolApplication.sendGAEvent(activity, "Ranking", "Click", "", 3);

		List<Map<String, String>> hits = app.getTracker().getSentHits();
		assertFalse(hits.isEmpty());
		// Reads the newest hit, so any hits sent during launch do not affect the checks.
		Map<String, String> hit = hits.get(hits.size() - 1);
		assertEquals("event", hit.get("hitType"));
		assertEquals("Ranking", hit.get("category"));
		assertEquals("Click", hit.get("action"));
		assertEquals("3", hit.get("value"));
		// An empty label is sent as no label.
		assertFalse(hit.containsKey("label"));
	}
}
