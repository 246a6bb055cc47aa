/*
 * Stand-in for Google Analytics' com.google.android.gms.analytics.GoogleAnalytics (play-services-
 * analytics, not served by any registry here), used by IdolApplication. It hands out Trackers that
 * keep the hits sent to them instead of sending them anywhere.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

    private static GoogleAnalytics instance;

    private final Logger logger = new Logger();

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /** Whether the user has opted out of analytics; this stand-in has no opt-out, so false. */
    public boolean getAppOptOut() {
        return false;
    }

    public Logger getLogger() {
        return logger;
    }

    /** A new tracker for the property with the given tracking ID (e.g. "UA-12345-1"). */
    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }
}
