/*
 * Exercises TwitterManager's Twitter sign-in from start to end against a local TwitterStubServer
 * whose URL is passed in through a system property. The test reads the verifier from the
 * authorization page's redirect to the app's own scheme and exchanges it for an access token. It
 * then checks that the token was persisted, posts a status with twitter4j using the stored token
 * and secret, and finally discards the token. The property is set in setUp before any manager is
 * built and cleared in tearDown, so the URL does not carry over to later tests.
 */
package com.galratix.idol.sns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.net.Uri;

import com.galratix.idol.preferences.TwitterPreferences;
import com.galratix.stubs.twitter.TwitterStubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import twitter4j.Twitter;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;
import twitter4j.conf.ConfigurationBuilder;

/**
 * Twitter sign-in against the Twitter stand-in, then a tweet with the stored token.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TwitterManagerTest {

	private TwitterStubServer server;

	@Before
	public void setUp() throws Exception {
		server = new TwitterStubServer();
		System.setProperty(TwitterManager.PROPERTY_TWITTER_URL, server.getUrl());
	}

	@After
	public void tearDown() {
		System.clearProperty(TwitterManager.PROPERTY_TWITTER_URL);
		server.stop();
	}

	@Test
	public void signsInStoresTokenThatCanTweet() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		TwitterPreferences preferences = new TwitterPreferences(context, "POST");
		TwitterManager manager = new TwitterManager(context, preferences);
		assertFalse(manager.isLogined());

		// The user allows the app on the authorization page, which calls back with the verifier.
		HttpURLConnection page = (HttpURLConnection) new URL(manager.fetchOAuthAuthorizationURL()).openConnection();
		// Redirects are not followed, so the 302 and its Location header can be read directly.
		page.setInstanceFollowRedirects(false);
		assertEquals(302, page.getResponseCode());
		Uri callback = Uri.parse(page.getHeaderField("Location"));
		assertEquals(context.getPackageName(), callback.getScheme());

		manager.fetchOAuthAccessToken(callback.getQueryParameter("oauth_verifier"));
		// A new manager over new preferences with the same "POST" name can only see the login if
		// the token was stored, not just held in memory.
		assertTrue(new TwitterManager(context, new TwitterPreferences(context, "POST")).isLogined());
		// The stored user id must match the user the server issued this token to.
		assertEquals(Long.valueOf(preferences.getUserId()), server.userIdOf(preferences.getAccessToken()));

		// The stored token and secret, as TimeLinePostController hands them on, post a status.
		Twitter twitter = new TwitterFactory(new ConfigurationBuilder()
				.setOAuthConsumerKey("consumer").setOAuthConsumerSecret("secret")
				.setRestBaseURL(server.getUrl() + "1.1/").build()).getInstance();
		twitter.setOAuthAccessToken(new AccessToken(preferences.getAccessToken(), preferences.getAccessTokenSecret()));
		twitter.updateStatus("hello idol");
		List<TwitterStubServer.Status> statuses = server.getStatuses();
		// Exactly one status proves the tweet reached the server once.
		assertEquals(1, statuses.size());
		assertEquals("hello idol", statuses.get(0).text);
		assertEquals(preferences.getUserId(), statuses.get(0).userId);

		manager.discardToken();
		assertFalse(manager.isLogined());
	}
}
