/*
 * Stand-in for Urban Airship's com.urbanairship.push.notifications.DefaultNotificationFactory (not
 * served by any registry here): the icon and colour IdolApplication sets for push notifications.
 */
package com.urbanairship.push.notifications;

import android.content.Context;

public class DefaultNotificationFactory {

    private int smallIconId;
    private int color;

    public DefaultNotificationFactory(Context context) {
    }

    public void setSmallIconId(int smallIconId) {
        this.smallIconId = smallIconId;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
