/*
 * Keeps an OAuth-style token set in shared preferences and runs the network calls that obtain,
 * exchange and refresh it. publishToken posts an authorization code, saves the returned token and
 * chains into extendToken, which posts an exchange-token grant, saves the result again and only
 * then reports login completion. refreshAccessToken checks the stored expiry and, when it falls
 * within the next hour, runs doTokenRefresh, which posts a refresh grant and chains into
 * extendToken the same way. Every outcome reaches the LoginEventListener through the inherited
 * handler; when offline, each request is skipped and a locally built error with code 10000 is
 * passed to its listener's onFailed.
 */
package com.galratix.lib.auth.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.galratix.lib.auth.Auth;
import com.galratix.lib.auth.Settings;
import com.galratix.lib.auth.Urls;
import com.galratix.lib.auth.entity.Token;
import com.galratix.lib.auth.listener.LoginEventListener;
import com.galratix.lib.auth.service.ExtendTokenParser;
import com.galratix.lib.auth.service.GetTokenParser;
import com.galratix.lib.auth.util.GrantType;
import com.galratix.lib.auth.util.JsonUtils;
import com.galratix.lib.auth.util.L;
import com.galratix.lib.auth.util.NetworkUtils;
import com.galratix.lib.auth.util.StringUtils;
import com.galratix.lib.auth.util.network.ApiResultParser;
import com.galratix.lib.auth.util.network.HttpError;
import com.galratix.lib.auth.util.network.HttpRequestConnect;
import com.galratix.lib.auth.util.network.HttpResultListener;
import com.galratix.lib.auth.util.network.RequestParams;

import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stores and requests access tokens.
 */
public class TokenModel extends Model {

    private Context context;
    private static final String TAG = "TokenModel";

    /**
     * Used as the expiry when none is stored; it becomes the epoch in refreshAccessToken, so a
     * missing expiry always looks expired there.
     */
    private static final int DEFAULT_TOKEN_EXPIRE = 0;

    /**
     * Endpoint appended to the token URL.
     */
    private static final String URL_SUFFIX = "token";

    /**
     * Holds the header name and the Basic scheme together; the client info from Settings is
     * appended as the credential in each request.
     */
    private static final String HTTP_HEADER = "Authorization:Basic ";

    /**
     * Type of authorization
     */
    private static final String GRANT_TYPE = "grant_type";
    /**
     * Authorization code from Authorization Code Request
     */
    private static final String CODE = "code";
    /**
     * URLallowsustogetbackauthorizationcode.
     */
    private static final String REDIRECT_URI = "redirect_uri";
    /**
     * Access token
     */
    private static final String ACCESS_TOKEN = "access_token";
    /**
     * Refresh token
     */
    private static final String REFRESH_TOKEN = "refresh_token";
    /**
     * Scope
     */
    public static final String SCOPE = "scope";
    /**
     * Claim key read from the decoded ID token payload in getUserid.
     */
    public static final String USER_ID = "user_id";

    public TokenModel(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Access token, type, expiry and scope are always overwritten, even with empty values, but the
     * refresh token and ID token are written only when non-blank, so a response without them keeps
     * the previously stored ones.
     */
    public Token save(Token token) {
        savePref("spAccessToken", token.getAccessToken());
        savePref("spAccessTokenType", token.getTokenType());
        savePref("spAccessTokenExpire", token.getExpire());
        savePref("spAccessTokenScope", token.getScope());
        if (!StringUtils.isBlank(token.getRefreshToken()))
            savePref("spRefreshToken", token.getRefreshToken());
        if (!StringUtils.isBlank(token.getRowIdToken()))
            savePref("spIdToken", token.getRowIdToken());
        return token;
    }

    public String getAccessToken() {
        return getPref().getString("spAccessToken", "");
    }

    public String getTokenType() {
        return getPref().getString("spAccessTokenType", "");
    }

    /**
     * Integer.MIN_VALUE is a sentinel so that a missing key returns null instead of being confused
     * with a stored 0; a stored Integer.MIN_VALUE also reads as null.
     */
    public Integer getTokenExpire() {
        int expire = getPref().getInt("spAccessTokenExpire", Integer.MIN_VALUE);
        if (expire == Integer.MIN_VALUE) {
            return null;
        }
        return expire;
    }

    public String getTokenScope() {
        return getPref().getString("spAccessTokenScope", "");
    }

    public String getRefreshToken() {
        return getPref().getString("spRefreshToken", "");
    }

    public String getRowIdToken() {
        return getPref().getString("spIdToken", "");
    }

    /**
     * Returns null when no ID token is stored, and an empty string when the claims text is not
     * valid JSON or has no user_id key, since JSONObject.getString throws JSONException for a
     * missing key.
     */
    public String getUserid() {
        String tokenId = getRowIdToken();
        if (StringUtils.isEmpty(tokenId)) {
            return null;
        } else {
            try {
                JSONObject payloadJson = new JSONObject(ApiResultParser.getClaimsFromJWT(tokenId));
                return payloadJson.getString(USER_ID);
            } catch (JSONException e) {
                e.printStackTrace();
                return "";
            }
        }
    }

    @Deprecated
    public Token getToken() {
        SharedPreferences prefs = getPref();
        Token token = new Token();
        token.setAccessToken(prefs.getString("spAccessToken", ""));
        token.setTokenType(prefs.getString("spAccessTokenType", ""));
        // Unlike getTokenExpire, a missing expiry here becomes DEFAULT_TOKEN_EXPIRE rather than
        // null.
        token.setExpire(prefs.getInt("spAccessTokenExpire", DEFAULT_TOKEN_EXPIRE));
        token.setScope(prefs.getString("spAccessTokenScope", ""));
        token.setRefreshToken(prefs.getString("spRefreshToken", ""));
        String rowIdToken = prefs.getString("spIdToken", "");
        // The refresh token is copied even when empty, but the ID token only when non-blank, so
        // the Token's ID token stays unset otherwise.
        if (!StringUtils.isBlank(rowIdToken))
            token.setRowIdToken(rowIdToken);
        token.setCompleted(true);
        return token;
    }

    /**
     * Delete stored token information.
     */
    public void delete() {
        // Each key is removed independently; a log line is written only when deletePref returns
        // true for that key.
        if (super.deletePref("spAccessToken")) {
            L.d(TAG, "アクセストークンを削除しました");
        }
        if (super.deletePref("spAccessTokenType")) {
            L.d(TAG, "トークンタイプを削除しました");
        }
        if (super.deletePref("spAccessTokenExpire")) {
            L.d(TAG, "トークン有効期限を削除しました");
        }
        if (super.deletePref("spAccessTokenScope")) {
            L.d(TAG, "トークンスコープを削除しました");
        }
        if (super.deletePref("spRefreshToken")) {
            L.d(TAG, "リフレッシュトークンを削除しました");
        }
        if (super.deletePref("spIdToken")) {
            L.d(TAG, "IDトークンを削除しました");
        }
    }

    public void publishToken(String code, final LoginEventListener callback) {
        // A null or empty code reports a cancel and makes no request.
        if (code == null || code.length() == 0) {
            handleCancel(callback);
            return;
        }

        // 処理開始通知
        handleStart(callback);

        HashMap<String, String> param = new HashMap<String, String>();
        // The JSON body carries grant_type, code and redirect_uri; the redirect URI comes from
        // Settings for this context.
        param.put(GRANT_TYPE, GrantType.AUTHORIZATION_CODE.getType());
        param.put(CODE, code);
        param.put(REDIRECT_URI, Settings.getRedirectUrl(context));

        // // HttpRequestConnect へパラメータ設定
        RequestParams params = new RequestParams();
        // The suffix is concatenated with no separator, so the base token URL decides whether a
        // slash precedes "token".
        params.setUrl(Urls.getTokenUrl(context) + URL_SUFFIX);
        params.setHeader(HTTP_HEADER + Settings.getClientInfo(context));
        try {
            // UTF-8 is a charset every Java platform must support, so the catch branch that sends
            // a null body is not expected to run.
            params.setContent(JsonUtils.map2json(param).getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            params.setContent(null);
            L.e(TAG, "APIに渡すパラメーターの設定に失敗しました");
            e.printStackTrace();
        }
        HttpResultListener<Token> listener = new HttpResultListener<Token>() {
            @Override
            public void startLoading() {
                L.d("トークン発行処理開始");
                // Posts the start event again when the connection begins, in addition to the call
                // before the request was built.
                handleStart(callback);
            }

            @Override
            public void onSuccess(Token result) {
                // 結果を保存します
                save(result);
                // 成功が保存された場合に引き続き、トークンを延長する
                extendToken(callback, result.getAccessToken());
            }

            @Override
            public void onFailed(HttpError error) {
                L.d("トークン発行失敗");
                // A failed or cancelled code exchange calls Auth.logout before notifying the
                // callback, which the extend and refresh paths do not do.
                Auth.logout(context);
                handleFail(callback, error);
            }

            @Override
            public void onCanceled() {
                L.d("トークン発行キャンセル");
                L.d(TAG, "接続をキャンセルしました");
                Auth.logout(context);
                handleCancel(callback);
            }
        };
        // オフライン時は接続せずに失敗として通知する
        if (!NetworkUtils.isOnline(context)) {

            HttpError error = new HttpError();
            error.setErrorCode(10000);
            error.setMessage("Internetと繋がらないので、確認してください。");
            listener.onFailed(error);

        } else {
            HttpRequestConnect.initConnect(context, listener, new GetTokenParser(), params, null);
        }

    }

    /**
     * トークン延長処理
     */
    private void extendToken(final LoginEventListener callback, String accessToken) {
        // With a blank access token this returns without posting any event, so the callback gets
        // neither success nor failure from this step.
        if (StringUtils.isBlank(accessToken)) {
            L.e(TAG, "パラメーターがnullです");
            return;
        }

        HashMap<String, String> param = new HashMap<String, String>();
        param.put(GRANT_TYPE, GrantType.EXCHANGE_TOKEN.getType());
        param.put(ACCESS_TOKEN, accessToken);

        // // HttpRequestConnect へパラメータ設定
        RequestParams params = new RequestParams();
        params.setUrl(Urls.getTokenUrl(context) + URL_SUFFIX);
        params.setHeader(HTTP_HEADER + Settings.getClientInfo(context));
        try {
            params.setContent(JsonUtils.map2json(param).getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            params.setContent(null);
            L.e("Entityのセットに失敗@Token.extendToken");
            e.printStackTrace();
        }

        // リスナーに各処理を割り当てる
        HttpResultListener<Token> listener = new HttpResultListener<Token>() {
            @Override
            public void startLoading() {
                L.d("トークン延長処理開始");
            }

            @Override
            public void onSuccess(Token token) {
                L.d("トークン延長成功");
                // The exchanged token overwrites the one just saved by the caller, and only this
                // success posts onCompleteLogin.
                save(token);
                handleSuccess(callback);
            }

            @Override
            public void onFailed(HttpError error) {
                L.d("トークン延長失敗");
                handleFail(callback, error);
            }

            @Override
            public void onCanceled() {
                L.d("トークン延長キャンセル");
                L.d(TAG, "接続をキャンセルしました");
                handleCancel(callback);
            }
        };

        // オフライン時は接続せずに失敗として通知する
        if (!NetworkUtils.isOnline(context)) {
            HttpError error = new HttpError();
            error.setErrorCode(10000);
            error.setMessage("Internetと繋がらないので、確認してください。");
            listener.onFailed(error);
        } else {
            HttpRequestConnect.initConnect(context, listener, new ExtendTokenParser(), params, null);
        }
    }

    /**
     * When refreshing the access token
     */
    public void refreshAccessToken(final LoginEventListener callback) {
        // One hour in milliseconds, 1000 × 60 × 60 = 3,600,000, added to the current time as a
        // safety margin.
        long nowtime = 1000 * 60 * 60; //一時間を足す
        // The stored expiry is in seconds, e.g. 1,700,000,000 becomes 1,700,000,000,000 ms. The
        // value falls back to DEFAULT_TOKEN_EXPIRE when no expiry is stored.
        long timestamp = (this.getTokenExpire() == null ? DEFAULT_TOKEN_EXPIRE : this.getTokenExpire()) * 1000L; //Convert to millisecond
        Date current = new Date(System.currentTimeMillis() + nowtime);
        Date expireDate = new Date(timestamp);

        // Both instants are logged at error level through android.util.Log, not through L.
        Log.e(TAG, "current：" + current.toString());
        Log.e(TAG, "expireDate：" + expireDate.toString());
        // Refreshes when now plus one hour is past the expiry. Example: expiry 1,700,000,000 s
        // gives 1,700,000,000,000 ms; at now 1,699,998,000,000 ms the shifted time is
        // 1,700,001,600,000, which is later, so a refresh runs; otherwise a cancel is reported.
        if (current.compareTo(expireDate) > 0) {
            doTokenRefresh(callback);
        } else {
            L.d(TAG, String.format("トークン有効期間に猶予があるためリフレッシュしませんでした。(%s)", expireDate.toString()));
            handleCancel(callback);
        }
    }

    private void doTokenRefresh(final LoginEventListener callback) {
        String refreshToken = getRefreshToken();
        String scope = getTokenScope();
        // With no stored refresh token this reports a cancel and returns.
        if (StringUtils.isBlank(refreshToken)) {
            L.e(TAG, "パラメーターがnullです");
            handleCancel(callback);
            return;
        }

        // 処理を作る
        HashMap<String, String> param = new HashMap<String, String>();
        // Scope is sent only when a non-blank scope is stored, so an empty stored scope leaves it
        // out of the body.
        param.put(GRANT_TYPE, GrantType.REFRESH_TOKEN.getType());
        param.put(REFRESH_TOKEN, refreshToken);
        if (!StringUtils.isBlank(scope)) {
            param.put(SCOPE, scope);
        }

        // // HttpRequestConnect へパラメータ設定
        RequestParams params = new RequestParams();
        params.setUrl(Urls.getTokenUrl(context) + URL_SUFFIX);
        params.setHeader(HTTP_HEADER + Settings.getClientInfo(context));
        try {
            params.setContent(JsonUtils.map2json(param).getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            params.setContent(null);
            L.e("Entityのセットに失敗@Token.extendToken");
            e.printStackTrace();
        }

        HttpResultListener<Token> listener = new HttpResultListener<Token>() {
            @Override
            public void startLoading() {
                L.d("トークンリフレッシュ処理開始");
            }

            @Override
            public void onSuccess(Token result) {
                L.d("トークンリフレッシュ成功");
                // Mirrors the code exchange: the refreshed token is saved, then exchanged by
                // extendToken, which reports completion.
                save(result);
                extendToken(callback, result.getAccessToken());
            }

            @Override
            public void onFailed(HttpError error) {
                // A refresh failure only reports the error; stored tokens are left in place and no
                // logout is performed.
                handleFail(callback, error);
            }

            @Override
            public void onCanceled() {
                L.d("トークンリフレッシュキャンセル");
                L.d(TAG, "接続をキャンセルしました");
                handleCancel(callback);
            }
        };
        if (!NetworkUtils.isOnline(context)) {
            HttpError error = new HttpError();
            error.setErrorCode(10000);
            error.setMessage("Internetと繋がらないので、確認してください。");
            listener.onFailed(error);
        } else {
            // The refresh response is parsed with the same GetTokenParser as the code exchange.
            HttpRequestConnect.initConnect(context, listener, new GetTokenParser(), params, null);
        }
    }

    /**
     * Each handle method posts to the inherited handler so the callback runs on that handler's
     * thread; a null callback throws NullPointerException there when the Runnable runs, not at the
     * call site.
     */
    private void handleStart(final LoginEventListener callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onStartPublishToken();
            }
        });
    }

    private void handleSuccess(final LoginEventListener callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onCompleteLogin();
            }
        });
    }

    private void handleFail(final LoginEventListener callback, final HttpError error) {
        // The error is logged immediately on the calling thread, before the failure is posted.
        L.e(TAG, error);
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailedLogin(error);
            }
        });
    }

    private void handleCancel(final LoginEventListener callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onCancelLogin();
            }
        });
    }

}
