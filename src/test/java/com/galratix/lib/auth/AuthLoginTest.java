/*
 * Runs the login flow under Robolectric against AuthStubServer, whose URL reaches the auth code
 * through the idol.auth.url system property. The test fetches the login URL without following
 * redirects and hands the Location header to LoginWebViewClient.shouldOverrideUrlLoading. It waits
 * with AppDriver.until for a LoginEventListener callback and checks the stored user id and access
 * token against the server. Then it asks Auth.sessionPublish for a session, whose secure id
 * SessionModel must hold.
 */
package com.galratix.lib.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.webkit.WebView;

import com.galratix.idol.AppDriver;
import com.galratix.lib.auth.entity.Session;
import com.galratix.lib.auth.listener.LoginEventListener;
import com.galratix.lib.auth.listener.SessionEventListener;
import com.galratix.lib.auth.login.LoginWebViewClient;
import com.galratix.lib.auth.model.SessionModel;
import com.galratix.lib.auth.util.network.HttpError;
import com.galratix.stubs.auth.AuthStubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

/**
 * The DMM login path against the sign-in stand-in: the login page redirects to the redirect URI
 * with a code, the login WebView's client exchanges it for a token, and a session is issued.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AuthLoginTest {

	private static final String REDIRECT_URI = "idol-auth://login";

	private AuthStubServer server;
	private Context context;

	/**
	 * Written by the listener callbacks; null means no callback has come yet, which is what the
	 * first AppDriver.until waits on.
	 */
	private final String[] outcome = new String[1];
	/**
	 * Set by onCompleteSession; the second wait ends on it or on failure text in outcome.
	 */
	private Session session;

	@Before
	public void setUp() throws Exception {
		server = new AuthStubServer(REDIRECT_URI);
		System.setProperty("idol.auth.url", server.getUrl());
		context = RuntimeEnvironment.getApplication();
		Settings.initialize(context, REDIRECT_URI, "idol", "secret", Settings.ENV_RELEASE);
	}

	@After
	public void tearDown() {
		System.clearProperty("idol.auth.url");
		server.stop();
	}

	@Test
	public void redirectWithCodeLogsInAndIssuesSession() throws Exception {
		// The login page answers with the redirect a browser would follow.
		HttpURLConnection page = (HttpURLConnection) new URL(Urls.getDefaultLoginUrl(context, true) + "&login_id=alice").openConnection();
		// Redirects are not followed, so the 302 and its Location, the redirect URI with the code,
		// can be handed to the WebView client.
		page.setInstanceFollowRedirects(false);
		assertEquals(302, page.getResponseCode());
		String redirect = page.getHeaderField("Location");

		LoginWebViewClient client = new LoginWebViewClient(context, new LoginEventListener() {
			@Override public void onStartPublishToken() { }
			@Override public void onCompleteLogin() { outcome[0] = "complete"; }
			@Override public void onFailedLogin(HttpError error) { outcome[0] = "failed " + error.getErrorCode() + " " + error.getMessage(); }
			@Override public void onCancelLogin() { outcome[0] = "cancel"; }
			@Override public void onCallRegistration() { outcome[0] = "registration"; }
		});
		// true means the client takes the redirect over instead of letting the WebView load it;
		// the login then ends through a callback, hence the wait.
		assertTrue(client.shouldOverrideUrlLoading(new WebView(context), redirect));
		AppDriver.until(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return outcome[0] != null;
			}
		});
		assertEquals("complete", outcome[0]);
		// userIdOf gives the id the server assigned to login id alice. Both the user id Auth
		// stored and the user behind the stored access token must match it.
		String userId = server.userIdOf("alice");
		assertEquals(userId, Auth.getUserid(context));
		assertEquals(userId, server.userIdOfAccessToken(Auth.getAccessToken(context)));
		assertTrue(Auth.isLogin(context));

		Auth.sessionPublish(context, new SessionEventListener() {
			@Override public void onStartSession() { }
			@Override public void onCompleteSession(Session result) { session = result; }
			@Override public void onFailedSession(HttpError error) { outcome[0] = "session failed " + error.getErrorCode(); }
			@Override public void onCancelSessions() { outcome[0] = "session canceled"; }
		});
		AppDriver.until(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Stops on a session, or as soon as outcome moves away from complete, which the
				// session failure and cancel callbacks do; assertNotNull then shows that text as
				// its message.
				return session != null || !"complete".equals(outcome[0]);
			}
		});
		assertNotNull(outcome[0], session);
		String secureId = new SessionModel(context).getSecureId();
		assertEquals(session.getSecureId(), secureId);
		assertEquals(userId, server.userIdOfSession(secureId));
	}
}
