/*
 * Stand-in for Google Analytics' com.google.android.gms.analytics.Tracker (not served by any registry
 * here). send keeps each hit, with the screen name set at the time, in a list that getSentHits
 * returns, so a run can read what the app reported.
 */
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {

    /** Key of the screen name in a sent hit. */
    public static final String SCREEN_NAME = "screenName";

    private final String trackingId;
    private String screenName;
    private final List<Map<String, String>> sentHits = new ArrayList<>();

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    /** The screen that later hits belong to. */
    public synchronized void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    /** Sends a hit built by one of the HitBuilders. */
    public synchronized void send(Map<String, String> hit) {
        Map<String, String> sent = new HashMap<>(hit);
        if (screenName != null) {
            sent.put(SCREEN_NAME, screenName);
        }
        sentHits.add(sent);
    }

    /** Every hit sent so far, oldest first. */
    public synchronized List<Map<String, String>> getSentHits() {
        return new ArrayList<>(sentHits);
    }
}
