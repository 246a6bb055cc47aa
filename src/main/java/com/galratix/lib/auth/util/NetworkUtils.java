/*
 * Classifies the active network into one of three status strings, and isOnline, is3g and isWifi
 * compare against that result. getNetworkStatus asks ConnectivityManager for the active network on
 * each call, so nothing is cached. overrideUserAgent builds the app-specific User-Agent that
 * RegisterWebView installs, prefixing the WebView's current string with the app name, version and
 * device details read from the package info and Build.
 */
package com.galratix.lib.auth.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;
import android.webkit.WebView;

import java.util.Locale;

/**
 * ネットワークに関するユーティリティを提供します。
 *
 */
public final class NetworkUtils {
    private static final String TAG = "NetworkUtil";

    private static final String NETWORK_REACHABLE_NON   = "NetworkReachableNon";
    private static final String NETWORK_REACHABLE_3G    = "NetworkReachable3G";
    private static final String NETWORK_REACHABLE_WIFI  = "NetworkReachableWiFi";
    private static final String SP = " ";
    /**
     * Placeholder for each User-Agent part that could not be read.
     */
    private static final String UNKNOWN = "不明";

    /**
     * The class is static only; the constructor throws even when reached by reflection.
     */
    private NetworkUtils(){
        throw new UnsupportedOperationException();
    }

    /**
     * 現在インターネットに繋がっているのか否かを判定します。
     * @param context アプリケーションのコンテキストが渡されます。
     * @return インターネットに接続されていればtrueが、そうでなければfalseが返ります。
     */
    public static boolean isOnline(Context context) {
        // Any status other than NetworkReachableNon counts as online, including Bluetooth and
        // Ethernet, which getNetworkStatus reports as WiFi.
        if (NETWORK_REACHABLE_NON.equals(getNetworkStatus(context))) {
            L.e("Internetと繋がらないので、確認してください。");
            return false;
        }
        return true;
    }

    /**
     * 現在3Gで繋がっているのかを判定します。
     * @param context
     * @return 3Gであれば、{@code true}が、そうでなければ{@code false}を返します。
     */
    public static boolean is3g(Context context){
        if(NETWORK_REACHABLE_3G.equals(getNetworkStatus(context))){
            return true;
        }else{
            return false;
        }
    }
    /**
     * 現在WiFiで繋がっているのかを判定します。
     * @param context
     * @return WiFiであれば、{@code true}が、そうでなければ{@code false}を返します。
     */
    public static boolean isWifi(Context context){
        if(NETWORK_REACHABLE_WIFI.equals(getNetworkStatus(context))){
            return true;
        }else{
            return false;
        }
    }

    /**
     * 現在の通信状態を返す
     * (NetworkReachableNon、NetworkReachable3G、NetworkReachableWiFi)
     *
     * @param context
     * @return
     */
    public static String getNetworkStatus(Context context) {
        ConnectivityManager cManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cManager.getActiveNetworkInfo();
        if (networkInfo == null) {
            return NETWORK_REACHABLE_NON;
        }
        if (networkInfo.isConnected()) {
            // Only a connected network is classified. WiFi, Bluetooth and Ethernet map to the WiFi
            // status, mobile and WiMAX map to the 3G status, and any other type maps to not
            // reachable. A network that exists but is not yet connected falls through to not
            // reachable.
            switch (networkInfo.getType()) {
                case ConnectivityManager.TYPE_WIFI:
                    return NETWORK_REACHABLE_WIFI;
                case ConnectivityManager.TYPE_MOBILE:
                    return NETWORK_REACHABLE_3G;
                // その他のネットワーク
                case ConnectivityManager.TYPE_BLUETOOTH:
                case ConnectivityManager.TYPE_ETHERNET:
                    return NETWORK_REACHABLE_WIFI;
                case ConnectivityManager.TYPE_WIMAX:
                    return NETWORK_REACHABLE_3G;
                default:
                    return NETWORK_REACHABLE_NON;
            }
        }
        return NETWORK_REACHABLE_NON;
    }



    /**
     * 上書きするUser-Agentの設定を行います。
     * @param webView 設定したいwebViewのクラスを渡します。
     * @param context コンテキスト
     * @return User-Agentを上書きした{@link WebView}のインスタンスを返します。
     */
    public static WebView overrideUserAgent(WebView webView, Context context){
        StringBuilder builder = new StringBuilder();
        String userAgent;
        String appName = UNKNOWN;
        String versionName = UNKNOWN;
        String osVersion = UNKNOWN;
        String locale = UNKNOWN;
        String model = UNKNOWN;

        PackageManager pac_manager = context.getPackageManager();
        // Everything from versionName to model sits inside the try, so if the package lookup
        // fails, every part, including OS version, locale and model, stays at the placeholder.
        try {
            // アプリバージョン
            PackageInfo packageInfo = pac_manager.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            versionName = packageInfo.versionName;
            // アプリ名
            pac_manager.getApplicationInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            appName = getAppNameFromPackage(packageInfo);
            // Androidバージョン・デフォルト言語コード・端末名
            osVersion = Build.VERSION.RELEASE;
            locale = Locale.getDefault().toString();
            model = Build.MODEL;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        builder.append(appName);
        builder.append(SP);
        builder.append(versionName);
        builder.append(SP);
        // For package com.galratix.app.foo with versionName 1.0, the prefix is "foo 1.0 (ANDROID;
        // <release>; <locale>; <model>) ", with the locale in Locale.toString form such as ja_JP,
        // and the existing User-Agent follows it.
        builder.append(String.format("(ANDROID; %s; %s; %s)", osVersion, locale, model));
        builder.append(SP);
        // デフォルトのUA
        builder.append(webView.getSettings().getUserAgentString());

        userAgent = builder.toString();
        webView.getSettings().setUserAgentString(userAgent);
        Log.d(TAG, "override User-Agent:" + userAgent);
        // The same instance is returned after being modified in place.
        return webView;
    }

    /**
     * "com.galratix.app.foo" becomes "foo"; a package starting with neither prefix keeps its full name.
     */
    private static String getAppNameFromPackage(PackageInfo packageInfo) {
        String appName = packageInfo.packageName;
        if (appName.startsWith("com.galratix.")) {
            appName = appName.replace("com.galratix.", "");
        }
        // This check runs on the result of the first step, so com.galratix.app.foo loses both
        // prefixes while com.galratix.foo loses only the first.
        if (appName.startsWith("app.")) {
            appName = appName.replace("app.", "");
        }
        return appName;
    }
}
