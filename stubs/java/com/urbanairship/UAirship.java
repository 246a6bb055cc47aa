/*
 * Stand-in for Urban Airship's com.urbanairship.UAirship (push service SDK, not served by any registry
 * here), started by IdolApplication. takeOff makes the shared instance and calls the ready callback
 * at once; no push service is contacted.
 */
package com.urbanairship;

import android.app.Application;

import com.urbanairship.push.PushManager;

public class UAirship {

    /** Called once the shared instance exists. */
    public interface OnReadyCallback {
        void onAirshipReady(UAirship airship);
    }

    private static UAirship shared;

    private final PushManager pushManager = new PushManager();

    private UAirship() {
    }

    public static synchronized void takeOff(Application application, AirshipConfigOptions options, OnReadyCallback readyCallback) {
        shared = new UAirship();
        if (readyCallback != null) {
            readyCallback.onAirshipReady(shared);
        }
    }

    /** The instance made by takeOff. */
    public static synchronized UAirship shared() {
        return shared;
    }

    public PushManager getPushManager() {
        return pushManager;
    }
}
