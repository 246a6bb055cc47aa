/*
 * Reports whether the device is online by asking the system connectivity service for its active
 * network, true only when one exists and is connected.
 */
package jp.co.belsatro.commons.conneciton;

import android.content.Context;
import android.net.ConnectivityManager;

import jp.co.belsatro.commons.api.IConnectionStatus;

public class DefaultConnectionStatus implements IConnectionStatus {
    private Context context;

    public DefaultConnectionStatus(Context context) {
        this.context = context;
    }

    @Override
    public boolean isAvailable() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The null check must come first because getActiveNetworkInfo returns null when no network
        // is active.
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
    }
}
