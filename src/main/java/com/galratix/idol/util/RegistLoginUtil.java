/*
 * Decides from a GetAppInfoResult which post-login popups are pending: login bonus, bonus list,
 * unread news flagged for popup, and a terms version that has not been accepted. The news and
 * terms checks compare against values saved in AppPreferences.
 */
package com.galratix.idol.util;

import android.content.Context;

import com.galratix.idol.api.entity.NewsInfo;
import com.galratix.idol.api.result.common.GetAppInfoResult;
import com.galratix.idol.api.type.PopupType;
import com.galratix.idol.preferences.AppPreferences;

public class RegistLoginUtil {
    public static boolean isNext(Context context, GetAppInfoResult result) {
        // All four checks run, and the result is true if any one of them is.
        boolean isNext = false;
        if (isLoginBonusInfo(result))
            isNext = true;
        if (isBonusList(result))
            isNext = true;
        if (isNewsList(context, result))
            isNext = true;
        if (isAgreementInfo(context, result))
            isNext = true;

        return isNext;
    }

    /**
     * 初回ログインボーナス判別
     *
     * @return true...表示必要, false...表示不要
     */
    public static boolean isLoginBonusInfo(GetAppInfoResult result) {
        // Only the presence of the bonus info matters; its content is not inspected.
        return (result.getLoginBonusInfo() == null) ? false : true;
    }

    /**
     * 継続ログインボーナス判別
     *
     * @return true...表示必要, false...表示不要
     */
    public static boolean isBonusList(GetAppInfoResult result) {
        return (result.getBonusList() == null) ? false : true;
    }

    /**
     * お知らせ判別
     *
     * @param context
     * @return true...表示必要, false...表示不要
     */
    public static boolean isNewsList(Context context, GetAppInfoResult result) {
        if (result.getNewsList() != null) {
            NewsInfo[] newsInfo = result.getNewsList();
            AppPreferences preferences = new AppPreferences(context);
            // An item needs a popup only if its id exceeds the saved news id and its popup type is
            // VISIBLE. For example, with a saved id of 5 and visible items 4 and 6, the method
            // returns true because of item 6.
            for (NewsInfo aNewsInfo : newsInfo) {
                if (aNewsInfo.getNewsId() > preferences.getNewsId() && aNewsInfo.getPopupType() == PopupType.VISIBLE) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * お知らせ表示件数判別
     *
     * @param context
     * @return ポップアップ表示対象のお知らせ件数
     */
    public static int getNewsCountByPopupDisp(Context context, GetAppInfoResult result) {

        int count = 0;
        if (result.getNewsList() != null) {

            NewsInfo[] newsInfo = result.getNewsList();
            // Unlike isNewsList, this counts every VISIBLE item regardless of the saved news id,
            // and it returns 0 when the list is null.
            for (NewsInfo aNewsInfo : newsInfo) {
                if (aNewsInfo.getPopupType() == PopupType.VISIBLE) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * 利用規約判別
     *
     * @param context
     * @return true...要同意, false..同意済み
     */
    public static boolean isAgreementInfo(Context context, GetAppInfoResult result) {
        if (result.getAgreementInfo() != null) {
            AppPreferences preferences = new AppPreferences(context);
            // Any difference from the saved agreement version, not only a newer one, means
            // agreement is required.
            if (!result.getAgreementInfo().getAgreementVer().equals(preferences.getAgreementVer())) {
                return true;
            }
        }
        return false;
    }
}
