/*
 * Turns each connectivity broadcast into one call on the listener given at construction, asking
 * the system ConnectivityManager for the active network at the moment the broadcast arrives.
 */
package com.galratix.idol.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * ネットワーク接続状態の変化を受け取るレシーバ。
 * On each connectivity broadcast the listener hears whether the device is now connected.
 */
public class ConnectionReceiver extends BroadcastReceiver {

    private final ConnectionReceiverListener listener;

    public ConnectionReceiver(ConnectionReceiverListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // No active network at all (null) and a network that is not yet connected both count as
        // disconnected, so every broadcast ends in exactly one of the two listener calls.
        if (networkInfo != null && networkInfo.isConnected()) {
            listener.onConnect();
        } else {
            listener.onDisconnect();
        }
    }

    public interface ConnectionReceiverListener {
        void onConnect();

        void onDisconnect();
    }
}
