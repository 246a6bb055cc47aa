/*
 * Stand-in for Urban Airship's com.urbanairship.push.PushManager (not served by any registry here),
 * reached through UAirship.getPushManager() in IdolApplication. It keeps the settings it is given;
 * the two getters let a run see them.
 */
package com.urbanairship.push;

import com.urbanairship.push.notifications.DefaultNotificationFactory;

public class PushManager {

    private DefaultNotificationFactory notificationFactory;
    private boolean pushEnabled;
    private boolean userNotificationsEnabled;

    /** The factory that would build the notification shown for each push. */
    public void setNotificationFactory(DefaultNotificationFactory factory) {
        notificationFactory = factory;
    }

    /** Turns receiving pushes on or off. */
    public void setPushEnabled(boolean enabled) {
        pushEnabled = enabled;
    }

    public boolean isPushEnabled() {
        return pushEnabled;
    }

    /** Allows or stops showing received pushes to the user. */
    public void setUserNotificationsEnabled(boolean enabled) {
        userNotificationsEnabled = enabled;
    }

    public boolean getUserNotificationsEnabled() {
        return userNotificationsEnabled;
    }
}
