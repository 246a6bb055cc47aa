/*
 * Application class that builds the Guice injector and, on creation, sets up messaging, push
 * notifications, the login SDK settings and activity lifecycle callbacks. It also builds one
 * analytics tracker on first use and serves it to static helpers. onCreate stores the instance in
 * a static field, so the no-argument getAplContext() returns null until onCreate has run.
 * sendGAScreen and sendGAEvent resolve the application from any Context and cast it, so this class
 * or a subclass must be the running application. MultiDex is installed in attachBaseContext, which
 * runs before onCreate.
 */
package com.galratix.idol.application;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Build;
import android.support.multidex.MultiDex;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.galratix.idol.R;
import com.galratix.idol.activity.lifecycle.ActivityLifecycleHandler;
import com.galratix.idol.guice.commons.GuiceInjectorApplication;
import com.galratix.idol.guice.module.CommonModule;
import com.galratix.idol.receiver.ConnectionReceiver;
import com.galratix.lib.auth.Settings;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Logger;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.inject.Guice;
import com.google.inject.Injector;
import com.urbanairship.AirshipConfigOptions;
import com.urbanairship.UAirship;
import com.urbanairship.push.notifications.DefaultNotificationFactory;

/**
 * アプリケーション共通処理
 */

public class IdolApplication extends GuiceInjectorApplication {
    // FCMタグ
    private final String TAG = "FCM_TEST";

    /**
     * Returns the flag last given to setStateBackground, or its starting value when the setter has
     * not been called.
     */
    public boolean isBackground() {
        return isBackground;
    }

    public void setStateBackground(boolean stateBackground) {
        isBackground = stateBackground;
    }

    /**
     * Starts as true, so the app counts as in the background until a caller sets otherwise.
     */
    private boolean isBackground = true;
    private Tracker mTracker;
    /**
     * Set in onCreate and returned by getAplContext(). It is static so that code without a Context
     * can still reach the application.
     */
    private static Context context;



    @Override
    protected Injector createInjector() {
        // Combines the parent class's activity module with a CommonModule built on this
        // application. Subclasses can wrap the result, as IdolProdApplication does.
        return Guice.createInjector(getActivityModule(), new CommonModule(this));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored before the registrations below, so the static accessor is already set while they
        // run.
        context = this;
        RegisteFirebaseCloudMessaging();
        RegisterUrbanAirship();
        // DMMログインSDKの設定
        Settings.initialize(this, "YOUR_DMM_REDIRECT_URI", "YOUR_DMM_CLIENT_ID", "YOUR_DMM_CLIENT_SECRET", Settings.ENV_RELEASE);

        // Lifecycle callbacks fire only for activity events that happen after this registration.
        registerActivityLifecycleCallbacks(new ActivityLifecycleHandler());
    }

    /**
     * UrbanAirshipの初期化とネット切断監視の登録
     */
    private void RegisterUrbanAirship() {

        // Both development and production keys are supplied, and setInProduction(true) selects the
        // production pair. The callback configures the push manager once the SDK reports it is
        // ready.
        UAirship.takeOff(this, new AirshipConfigOptions.Builder()
                .setDevelopmentAppKey("YOUR_UA_APP_KEY")
                .setDevelopmentAppSecret("YOUR_UA_APP_SECRET")
                .setProductionAppKey("YOUR_UA_APP_KEY")
                .setProductionAppSecret("YOUR_UA_APP_SECRET")
                .setInProduction(true)
                .setGcmSender("YOUR_GCM_SENDER_ID")
                .build(), new UAirship.OnReadyCallback() {
            public void onAirshipReady(UAirship airship) {
                DefaultNotificationFactory defaultNotificationFactory = new DefaultNotificationFactory(getApplicationContext());

                //通知領域ログゴ色
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // API 21 and later get a separate small icon; older versions fall back to the
                    // other drawable.
                    defaultNotificationFactory.setSmallIconId(R.drawable.android5_x_push_icon);
                } else {
                    defaultNotificationFactory.setSmallIconId(R.drawable.google_icon);
                }
                //通知領域色
                defaultNotificationFactory.setColor(Color.TRANSPARENT);

                // From here on, the configured factory builds the notification shown for each
                // incoming push.
                airship.getPushManager().setNotificationFactory(defaultNotificationFactory);

                // Enables push delivery first; the next line then enables user-visible
                // notifications.
                airship.getPushManager().setPushEnabled(true);

                UAirship.shared().getPushManager().setUserNotificationsEnabled(true);
            }
        });
        //ネット切断チェック
        BroadcastReceiver connectionReceiver = new ConnectionReceiver(new ConnectionReceiver.ConnectionReceiverListener() {
            @Override
            public void onConnect() {
            }

            @Override
            public void onDisconnect() {

                //ネット繋がってない場合Toastを表示
                LayoutInflater inflater = LayoutInflater.from(getApplicationContext());

                // The layout is inflated with no parent view, because it becomes the custom view
                // of a Toast rather than part of a layout.
                View layout = inflater.inflate(R.layout.toast,null);

                Toast toast = new Toast(getApplicationContext());
                toast.setView(layout);
                // Places the toast at the top of the screen with no x or y offset.
                toast.setGravity(Gravity.TOP, 0, 0);
                toast.show();
            }
        });

        // Registered on the application for the connectivity broadcast. No matching unregister
        // exists in this class, so it lasts for the application's lifetime.
        registerReceiver(connectionReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
    /**
     * FCMへ接続
     */
    private void RegisteFirebaseCloudMessaging() {

        FirebaseInstanceId.getInstance().getId();
        Log.v(TAG, "Iid?: msg");
    }

    /**
     * アプリケーション単位なアナリティクスモデルの取得
     * @return Tracker
     */
    synchronized public Tracker getTracker() {
        // The tracker is built only on the first call. synchronized makes concurrent first callers
        // share one tracker.
        if (mTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            Log.e("analys ", analytics.getAppOptOut() + "");
            // Sets the analytics logger to verbose output.
            GoogleAnalytics.getInstance(this).getLogger().setLogLevel(Logger.LogLevel.VERBOSE);

            mTracker = analytics.newTracker("UA-XXXXXXXXX-X");

        }
        return mTracker;
    }

    public static void sendGAScreen(Context context, String screenName) {
        // Get tracker.
        Context application = getAplContext(context);
        // The cast needs the resolved application to be an IdolApplication.
        Tracker tracker = ((IdolApplication) application).getTracker();
        // Set screen name.
        tracker.setScreenName(screenName);
        // Send a screen view.
        tracker.send(new HitBuilders.AppViewBuilder().build());
    }

    /**
     * アナリティクスへイベント送信
     * @param context Context
     * @param category ログ種別
     * @param action アクション
     * @param label ラベル(オプション)
     * @param value 値(オプション)
     */
    public static void sendGAEvent(Context context, String category, String action, String label, int value) {
        // An empty label becomes null, so the event is sent without one. For example, "" is sent
        // as no label, while "tap" is kept.
        if(label != null && label.equals("")) label = null;
        // Get tracker.
        Context application = getAplContext(context);
        Tracker tracker = ((IdolApplication) application).getTracker();
        // Build and send an Event.
        tracker.send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(label).setValue(value).build());
    }


    /**
     * Returns the context unchanged when it already is the application; otherwise returns its
     * application context. For example, an Activity yields its Application.
     */
    private static Context getAplContext(Context context){
        if (context instanceof IdolApplication) {
            return context;
        } else {
            return context.getApplicationContext();
        }
    }
    /**
     * No-argument overload that returns the static field, which is null before onCreate.
     */
    public static Context getAplContext(){
        return context;
    }

    /**
     * MultiDexを有効にする
     * @param base Context
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed here so secondary dex files are loadable before onCreate and the rest of
        // startup.
        MultiDex.install(this);
    }
}
