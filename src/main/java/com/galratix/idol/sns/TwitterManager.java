package com.galratix.idol.sns;

import android.content.Context;

import com.galratix.idol.preferences.TwitterPreferences;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;
import twitter4j.conf.Configuration;
import twitter4j.conf.ConfigurationBuilder;

/**
 * Twitter sign-in by OAuth, with the access token kept in the given TwitterPreferences. Signing in
 * takes two calls on the same instance: fetchOAuthAuthorizationURL gives the page where the user
 * allows the app, after which Twitter opens the callback URL with oauth_verifier, and
 * fetchOAuthAccessToken exchanges that verifier for the access token.
 */
public class TwitterManager {

    private static final String CONSUMER_KEY = "YOUR_TWITTER_CONSUMER_KEY";
    private static final String CONSUMER_SECRET = "YOUR_TWITTER_CONSUMER_SECRET";

    /**
     * System property that sends the OAuth and REST calls to another host instead of Twitter, e.g.
     * "http://127.0.0.1:8080/" (with the trailing slash).
     */
    public static final String PROPERTY_TWITTER_URL = "idol.twitter.url";

    private final Context context;
    private final TwitterPreferences preferences;
    private final Configuration configuration;
    /** Holds the request token between the two sign-in calls. */
    private final Twitter twitter;

    public TwitterManager(Context context, TwitterPreferences preferences) {
        this.context = context;
        this.preferences = preferences;
        ConfigurationBuilder builder = new ConfigurationBuilder()
                .setOAuthConsumerKey(CONSUMER_KEY)
                .setOAuthConsumerSecret(CONSUMER_SECRET);
        String url = System.getProperty(PROPERTY_TWITTER_URL);
        if (url != null) {
            builder.setOAuthRequestTokenURL(url + "oauth/request_token")
                    .setOAuthAuthorizationURL(url + "oauth/authorize")
                    .setOAuthAccessTokenURL(url + "oauth/access_token")
                    .setRestBaseURL(url + "1.1/");
        }
        configuration = builder.build();
        twitter = new TwitterFactory(configuration).getInstance();
    }

    /**
     * Gets a request token and returns the authorization page for it. The callback URL is
     * "&lt;package name&gt;://twitter/callback", which brings TwitterOAuthActivity back with
     * oauth_verifier.
     */
    public String fetchOAuthAuthorizationURL() throws TwitterException {
        RequestToken requestToken = twitter.getOAuthRequestToken(context.getPackageName() + "://twitter/callback");
        // Built from this configuration: RequestToken.getAuthorizationURL would use twitter4j's
        // global one.
        return configuration.getOAuthAuthorizationURL() + "?oauth_token=" + requestToken.getToken();
    }

    /**
     * Exchanges the verifier for the access token and stores the token, its secret and the user id.
     */
    public void fetchOAuthAccessToken(String oauthVerifier) throws TwitterException {
        AccessToken accessToken = twitter.getOAuthAccessToken(oauthVerifier);
        preferences.setUserId(accessToken.getUserId());
        preferences.setAccessToken(accessToken.getToken());
        preferences.setAccessTokenSecret(accessToken.getTokenSecret());
    }

    /**
     * Forgets the stored sign-in.
     */
    public void discardToken() {
        preferences.setUserId(0L);
        preferences.setAccessToken("");
        preferences.setAccessTokenSecret("");
    }

    /**
     * True while an access token and its secret are stored.
     */
    public boolean isLogined() {
        return !preferences.getAccessToken().isEmpty() && !preferences.getAccessTokenSecret().isEmpty();
    }
}
