/*
 * Static checks for the Yell interstitial features: one tests the device's API level, the other
 * whether an activity is one of three screens.
 */
package com.galratix.idol.advertise;

import android.app.Activity;
import android.os.Build;

import com.galratix.idol.activity.AdvertiseActivity;
import com.galratix.idol.activity.PurchasePointActivity;
import com.galratix.idol.activity.TimelineActivity;

public class RewardAdManager {

    /**
     * Yellインタスティシャル表示系を起動するOSバージョンかどうか (15以下) false (15より上) true
     */
    public static boolean isActivateCurrentOSVersion() {
        // API level 16 and above pass. For example, SDK_INT 15 returns false and 16 returns true.
        return Build.VERSION.SDK_INT > 15;
    }

    /**
     * Yellインタスティシャル表示系に対応するアクティビティかどうか
     *
     * @param activity クラス
     * @return boolean 対応/非対応 true/false
     */
    public static boolean isSupportActivity(Activity activity) {
        // The test uses instanceof, so subclasses of these three activities also count as
        // supported.
        return activity instanceof TimelineActivity ||
                activity instanceof AdvertiseActivity ||
                activity instanceof PurchasePointActivity;
    }

    /**
     * 初期設定
     */
    public static void init(Activity activity) {
        if (isActivateCurrentOSVersion() && !(isSupportActivity(activity))) {
        }
    }

}
