/*
 * Static helpers that report the device and app environment: a device identifier, the OS release,
 * the model, a fixed app version string, whether the active network uses Wi-Fi, cellular or
 * Ethernet, and the app's target SDK. Each call reads its source afresh, and nothing is kept in
 * fields here.
 */
package com.galratix.idol.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

import com.galratix.idol.preferences.AppPreferences;

import org.apache.commons.lang3.StringUtils;

public class AppEnvironmentUtil {

    public static String getDeviceId(Context context) {
        String appDevId = new AppPreferences(context).getDeviceId();
        String ret = null;

        // A device id saved in AppPreferences takes priority, and ANDROID_ID is read only when the
        // saved value is null or empty.
        if (StringUtils.isNoneEmpty(appDevId)) {
            ret = appDevId;
        } else {
            // ANDROID_ID == SSAID
            ret = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // When ANDROID_ID is null, the build serial is used with a SERIAL_ prefix; if the
            // serial is also null, the method returns null.
            if (ret == null) {
                String serial = Build.SERIAL;
                if (serial != null) {
                    ret = "SERIAL_" + serial;
                }
            }
        }
        return ret;
    }

    public static String getOsVer() {
        return Build.VERSION.RELEASE;
    }

    public static String getModel() {
        return Build.MODEL;
    }
    public static String getAppVer() {
        // The version is returned as a fixed literal, not read from the package manager.
        return "4.1.8";
    }

    public static boolean isConnection(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // From API 23 the capabilities of the active Network decide, and a network with none of
        // the Wi-Fi, cellular or Ethernet transports counts as disconnected. Older releases only
        // ask NetworkInfo.isConnected.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Network network = cm.getActiveNetwork();
            if (null == network) {
                return false;
            }

            NetworkCapabilities cap = cm.getNetworkCapabilities(network);
            if (null == cap || (!cap.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                    && !cap.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                    && !cap.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))) {
                return false;
            }
        } else {
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return false;
            }
        }
        return true;
    }

    public static int getTargetSdkVersion(Context context) {
        PackageManager pm = context.getPackageManager();
        ApplicationInfo ai;
        try {
            ai = pm.getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.t(e);
            // The method returns -1 when the package lookup fails, so callers must treat a
            // negative result as unknown.
            return -1;
        }
        return ai.targetSdkVersion;
    }
}
