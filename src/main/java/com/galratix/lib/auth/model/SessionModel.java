/*
 * Requests session identifiers from the server, stores them in preferences and reads them back.
 * publishDmmSessionId builds a JSON body holding the user ID and sends it, together with the
 * access token, through HttpRequestConnect to the token URL plus the issue path. Each HTTP
 * callback is routed to a handle method, which posts the matching SessionEventListener call to the
 * main thread through the shared handler. A successful response is saved before the listener hears
 * of it. get assembles a Session from the stored IDs without any network call.
 */
package com.galratix.lib.auth.model;

import android.content.Context;

import com.galratix.lib.auth.Auth;
import com.galratix.lib.auth.Urls;
import com.galratix.lib.auth.entity.Session;
import com.galratix.lib.auth.listener.SessionEventListener;
import com.galratix.lib.auth.service.PublishDmmSessionIdParser;
import com.galratix.lib.auth.util.JsonUtils;
import com.galratix.lib.auth.util.L;
import com.galratix.lib.auth.util.NetworkUtils;
import com.galratix.lib.auth.util.StringUtils;
import com.galratix.lib.auth.util.network.HttpError;
import com.galratix.lib.auth.util.network.HttpRequestConnect;
import com.galratix.lib.auth.util.network.HttpResultListener;
import com.galratix.lib.auth.util.network.RequestParams;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

/**
 * セッション登録を管理
 */
public class SessionModel extends Model {

    private final String TAG = "SessionModel";

    private final String ISSUE_SESSION_ID = "issueSessionId";

    /**
     * Shadows Model's protected context field, which Model's constructor leaves unset; this class
     * uses only this copy.
     */
    private Context context = null;

    /**
     * Stays null under the one-argument constructor. Every handle method calls it on the main
     * thread, so publishDmmSessionId needs the two-argument constructor.
     */
    private SessionEventListener callback = null;

    /**
     * @param context Context
     */
    public SessionModel(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * @param context Context
     * @param callback SessionEventListener
     */
    public SessionModel(Context context, SessionEventListener callback) {
        super(context);
        this.context = context;
        this.callback = callback;
    }

    /**
     * セッションID(secure_id/unique_id)発行
     */
    public void publishDmmSessionId() {

        /** リクエストボディの設定 */
        final HashMap<String, String> map = new HashMap<>();
        // The user ID comes from Auth, so the body is a single-key JSON object with user_id set to
        // that ID.
        map.put("user_id", Auth.getUserid(context));

        /** リクエストエンティティの設定 */
        RequestParams entity = new RequestParams();
        // This is plain string concatenation, so the token URL must already end with whatever
        // separator comes before issueSessionId.
        entity.setUrl(Urls.getTokenUrl(context) + ISSUE_SESSION_ID);
        try {
            entity.setContent(JsonUtils.map2json(map).getBytes("UTF-8"));
        } catch (final UnsupportedEncodingException e) {
            // If encoding fails, the request proceeds with no body at all.
            entity.setContent(null);
            L.e(TAG, "Entityのセットに失敗");
            e.printStackTrace();
        }

        /* HTTPリスナ設定 */
        HttpResultListener<Session> listener = new HttpResultListener<Session>() {
            @Override
            public void startLoading() {
                L.d("セッション発行スタート");
                handleStart();
            }

            @Override
            public void onSuccess(final Session result) {
                L.d("セッション発行成功");
                // The IDs are committed before the listener is notified, so a listener that calls
                // get() inside onCompleteSession already sees them.
                SessionModel.this.save(result);
                handleSuccess(result);
            }

            @Override
            public void onFailed(final HttpError error) {
                L.e("セッション発行失敗");
                handleFail(error);
            }

            @Override
            public void onCanceled() {
                L.d("セッション発行キャンセル");
                L.d(TAG, "接続をキャンセルしました");
                handleCancel();
            }
        };

        /** オフラインの場合はエラーとし、オンラインの場合のみ通信を実行 */
        if (NetworkUtils.isOnline(context) == false) {
            final HttpError error = new HttpError();
            error.setErrorCode(10000);
            error.setMessage("Internetと繋がらないので、確認してください。");
            listener.onFailed(error);
            return;
        }
        HttpRequestConnect.initConnect(context, listener, new PublishDmmSessionIdParser(), entity,
                Auth.getAccessToken(context));
    }

    /**
     * セッションを取得
     * @return セッションEntity
     */
    public Session get() {
        // A new entity is built on each call; missing keys read as empty strings, never null.
        final Session session = new Session();
        String unique = getUniqueId();
        String secure = getSecureId();
        session.setUniqueId(unique);
        session.setSecureId(secure);

        // Completed is set only when both IDs are non-blank; for example, unique "u1" with secure
        // "" gives false.
        if(!StringUtils.isBlank(unique) && !StringUtils.isBlank(secure)) {
            session.setCompleted(true);
        } else {
            session.setCompleted(false);
        }
        // The entity is marked successful whether or not it is complete; isCompleted is what tells
        // the caller whether both IDs are stored.
        session.setSuccess(true);
        return session;
    }

    /**
     * セキュアID取得
     * @return secure_id文字列
     */
    public String getSecureId() {
        return getPref().getString(Keys.SECURE_ID, "");
    }

    /**
     * ユニークID取得
     * @return unique_id文字列
     */
    public String getUniqueId() {
        return getPref().getString(Keys.UNIQUE_ID, "");
    }

    /**
     * セッション保存
     * @param session 保存するセッションEntity
     * @return 保存したセッションEntity
     */
    public Session save(Session session) {
        // Each ID is committed on its own, the commit results are not checked, and the same entity
        // is returned.
        savePref(Keys.UNIQUE_ID, session.getUniqueId());
        savePref(Keys.SECURE_ID, session.getSecureId());
        return session;
    }

    /**
     * セッション開始時の呼び出し先リスナ
     */
    private void handleStart() {

        // Posting to the main-looper handler keeps every listener callback on the UI thread,
        // whichever thread the HTTP layer reports from; the three handlers below do the same.
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onStartSession();
            }
        });
    }

    /**
     * セッション発行成功時の呼び出し先リスナ
     * @param result セッション取得結果
     */
    private void handleSuccess(final Session result) {

        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onCompleteSession(result);
            }
        });
    }

    /**
     * セッション発行失敗時の呼び出し先リスナ
     * @param error エラー情報
     */
    private void handleFail(final HttpError error) {

        // The error is logged on the calling thread before the listener call is queued.
        L.e(TAG, error);

        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailedSession(error);
            }
        });
    }

    /**
     * セッション発行キャンセル時の呼び出し先リスナ
     */
    private void handleCancel() {

        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onCancelSessions();
            }
        });
    }

}
