/*
 * Persists app-wide settings as key/value pairs through SharedPreferencesManager's set and typed
 * getters, one key constant per setting. Every boolean flag reads true until written, both int ids
 * read -1, and strings read "" or null depending on the key. The routine-check time is stored as
 * epoch millis with 0 meaning unset, the device id is written once, and the love info object is
 * kept as Base64 text of its Java serialized bytes through the private serialize and deserialize
 * helpers.
 */
package com.galratix.idol.preferences;

import android.content.Context;

import com.galratix.idol.util.billing.Base64;
import com.galratix.idol.util.billing.Base64DecoderException;

import java.io.Serializable;

import jp.co.belsatro.commons.preferences.SharedPreferencesManager;

import org.apache.commons.lang3.SerializationException;
import org.apache.commons.lang3.SerializationUtils;
import org.apache.commons.lang3.StringUtils;
import org.joda.time.DateTime;

/**
 * アプリケーション固有の設定を保持する。
 */
public class AppPreferences extends SharedPreferencesManager {

    /**
     * Changing any of these key strings makes existing installs read the default instead of their
     * saved value.
     */
    private static final String AGREEMENT_VER_TAG = "agreement_ver";
    private static final String NEWS_ID = "news_id";
    private static final String DEVICE_TOKEN_TAG = "device_token";
    private static final String REVIEW = "review";
    // 投稿一覧チュートリアル
    private static final String TIMELINE_MANUAL = "timeline_manual";
    // マイページチュートリアル
    private static final String MYPAGE_MANUAL = "mypage_manual";
    // エール投稿チュートリアル
    private static final String YELL_MANUAL_1 = "yell_manual_1";
    // エール投稿確認画面チュートリアル
    private static final String YELL_MANUAL_2 = "yell_manual_2";

    private static final String PREF_SECOND_GUIDE = "pref_second_guide";
    private static final String LAST_ROUTINE_CHECK_DATETIME = "last_routine_check_datetime";
    private static final String PREF_APP_ID = "pref_app_id";
    private static final String PREF_VERSION_NAME = "pref_version_name";
    private static final String PREF_CONFIRM_ALL_YELL = "pref_confirm_all_yell";
    private static final String DEVICE_ID = "device_id";

    private static final String PUSH_BOOTED_NOTIFICATION_ID = "push_booted_notification_id";
    private static final String PREF_LOVE_INFO = "pref_love_info";

    private static final String PREF_FAVORITE_ERR = "pref_favorite_err";
    private static final String PREF_ARTICLE_ERR = "pref_article_err";

    public AppPreferences(Context context) {
        super(context);
    }

    /**
     * 利用規約のバージョン設定
     *
     * @param ver バージョン
     */
    public void setAgreementVer(String ver) {

        set(AGREEMENT_VER_TAG, ver);

    }

    /**
     * 利用規約のバージョンを取得
     *
     * @return 既に同意しているバージョン
     */
    public String getAgreementVer() {

        // Returns "" until setAgreementVer has been called.
        return getString(AGREEMENT_VER_TAG, "");

    }

    /**
     * お知らせIDの設定
     */
    public void setNewsId(int id) {
        set(NEWS_ID, id);
    }

    /**
     * お知らせIDの取得
     */
    public int getNewsId() {
        // -1 means no news id has been stored.
        return getInt(NEWS_ID, -1);
    }

    /**
     * Device Token の設定
     *
     * @param deviceToken Device Token
     */
    public void setDeviceToken(String deviceToken)
    {
        set(DEVICE_TOKEN_TAG, deviceToken);
    }

    /**
     * Device Token の取得
     *
     * @return Device Token
     */
    public String getDeviceToken()
    {
        return getString(DEVICE_TOKEN_TAG,"");
    }

    /**
     * レビュー依頼のフラグの設定
     */
    public void setReviewFlg(boolean b) {
        set(REVIEW, b);
    }

    /**
     * レビュー依頼のフラグの取得
     */
    public Boolean getReviewFlg() {
        // Reads true until setReviewFlg(false) stores otherwise.
        return getBoolean(REVIEW, true);
    }

    public void setTimeLineManualFlg(boolean b) {
        set(TIMELINE_MANUAL, b);
    }

    public boolean getTimeLineManualFlg() {
        // Each tutorial flag here also defaults to true, so a fresh install reads true for all of
        // them until a setter stores false.
        return getBoolean(TIMELINE_MANUAL, true);
    }

    public void setMyPageManualFlg(boolean b) {
        set(MYPAGE_MANUAL, b);
    }

    public boolean getMyPageManualFlg() {
        return getBoolean(MYPAGE_MANUAL, true);
    }

    public void setYellManualFlg1(boolean b) {
        set(YELL_MANUAL_1, b);
    }

    public boolean getYellManualFlg1() {
        return getBoolean(YELL_MANUAL_1, true);
    }

    public void setYellManualFlg2(boolean b) {
        set(YELL_MANUAL_2, b);
    }

    public boolean getYellManualFlg2() {
        return getBoolean(YELL_MANUAL_2, true);
    }

    public void setSecondGuideFlg(boolean b) {
        set(PREF_SECOND_GUIDE, b);
    }

    public boolean getSecondGuideFlg() {
        return getBoolean(PREF_SECOND_GUIDE, true);
    }

    /**
     * The date must be non-null, since it is dereferenced for its millis.
     */
    public void setLastRoutineCheckDatetime(DateTime date) {
        set(LAST_ROUTINE_CHECK_DATETIME, date.getMillis());
    }

    /**
     * Writing 0 makes the getter return null, the same as never having set it.
     */
    public void resetLastRoutineCheckDatetime() {
        set(LAST_ROUTINE_CHECK_DATETIME, 0L);
    }

    public DateTime getLastRoutineCheckDatetime() {
        long millis = getLong(LAST_ROUTINE_CHECK_DATETIME, 0L);
        // 0 is the unset marker, so a DateTime at exactly the epoch reads back as null; any other
        // value becomes a DateTime in the default time zone.
        if (millis == 0L) {
            return null;
        }
        return new DateTime(millis);
    }

    public void setPrefAppId(String appId) {
        set(PREF_APP_ID, appId);
    }

    public String getPrefAppId() {
        // Null rather than "" when no app id was ever saved.
        return getString(PREF_APP_ID, null);
    }

    public void setPrefVersionName(String versionName) {
        set(PREF_VERSION_NAME, versionName);
    }

    public String getPrefVersionName() {
        return getString(PREF_VERSION_NAME, null);
    }

    public void setPrefConfirmAllYellFlg(boolean b) {
        set(PREF_CONFIRM_ALL_YELL, b);
    }

    public boolean getPrefConfirmAllYellFlg() {
        return getBoolean(PREF_CONFIRM_ALL_YELL, true);
    }

    /**
     * DeviceIDの設定
     */
    public void setDeviceId(String deviceId){
        // Preferenceにデータが存在しない場合のみ保存する
        String preferenceDeviceId = getString(DEVICE_ID,"");

        // An empty stored value counts as absent: the first non-empty id is kept and later calls,
        // even with a different id, leave it unchanged, while storing "" leaves the slot open for
        // the next call.
        if(StringUtils.isEmpty(preferenceDeviceId)) {
            set(DEVICE_ID, deviceId);
        }
    }

    /**
     * DeviceIDの取得
     * @return DeviceID
     */
    public String getDeviceId() {
        return getString(DEVICE_ID, "");
    }

    public void setPushBootedNotificationId(int id) {
        set(PUSH_BOOTED_NOTIFICATION_ID, id);
    }

    public int getPushBootedNotificationId() {
        // -1 when no notification id has been recorded.
        return getInt(PUSH_BOOTED_NOTIFICATION_ID, -1);
    }

    public void setLoveInfo(Serializable object) {

        // A null object becomes "", which getLoveInfo reads back as null.
        String serializedStr = serialize(object);
        set(PREF_LOVE_INFO, serializedStr);

    }

    public Object getLoveInfo() {

        // Null when nothing is stored or the stored text fails to decode or deserialize; callers
        // cast the result themselves.
        return deserialize(getString(PREF_LOVE_INFO, ""));

    }

    /**
     * Turns the object into Java serialized bytes, then Base64 text; a SerializationException
     * leaves the result "", the same as a null input.
     */
    private String serialize(Serializable objectItem) {
        String encodedStr = "";

        if (objectItem == null) {
            return encodedStr;
        }

        try {

            byte[] objectByte = SerializationUtils.serialize(objectItem);
            encodedStr = Base64.encode(objectByte);

        } catch (SerializationException e) {
        }

        return encodedStr;

    }

    private Object deserialize(String encodedStr) {
        Object deserialized = null;

        // Empty input returns null without calling the decoder.
        if (StringUtils.isEmpty(encodedStr)) {
            return null;
        }

        try {

            byte[] objectByte = Base64.decode(encodedStr);
            deserialized = SerializationUtils.deserialize(objectByte);

        } catch (SerializationException | Base64DecoderException e) {
        }
        // Stays null if either decoding or deserializing threw.
        return deserialized;
    }

    public void setFavoriteErr(String requestStr) {

        set(PREF_FAVORITE_ERR, requestStr);

    }

    public String getFavoriteErr() {

        // Returns "" when no text has been saved.
        return getString(PREF_FAVORITE_ERR, "");

    }

    public void setArticleErr(String requestStr) {

        set(PREF_ARTICLE_ERR, requestStr);

    }

    public String getArticleErr() {

        return getString(PREF_ARTICLE_ERR, "");

    }



}
