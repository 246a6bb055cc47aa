/*
 * Watches navigation in the login WebView to catch the redirect that carries an authorization
 * code, and turns that code into a token request. shouldOverrideUrlLoading sends registration URLs
 * to the listener and loads other non-redirect URLs through view.loadUrl. For redirect URLs it
 * extracts the code through getAuthCode, which stores the code via AuthCodeModel and returns blank
 * when the code matches the one already stored. The hasSent flag limits TokenModel.publishToken to
 * at most one call per client instance.
 */
package com.galratix.lib.auth.login;

import android.content.Context;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galratix.lib.auth.Settings;
import com.galratix.lib.auth.listener.LoginEventListener;
import com.galratix.lib.auth.model.AuthCodeModel;
import com.galratix.lib.auth.model.TokenModel;
import com.galratix.lib.auth.util.L;
import com.galratix.lib.auth.util.StringUtils;

/**
 * Webviewクライアント
 */
public class LoginWebViewClient extends WebViewClient {

    private static final String TAG = "LoginWebViewClient";

    private Context context = null;

    private LoginEventListener listener = null;

    /** リダイレクト先URL保持変数 */
    private String redirect = "";

    /** AccessToken送信済みか否かの判定フラグ */
    private boolean hasSent = false;

    public LoginWebViewClient(Context context, LoginEventListener listener) {
        this.context = context;
        this.listener = listener;
        // The redirect URL is read once, here; later changes to the setting do not reach an
        // existing instance.
        this.redirect = Settings.getRedirectUrl(context);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // Only errors on a URL that contains the redirect URL trigger loading an empty URL; every
        // other error gets just the default handling.
        if (failingUrl.contains(redirect)) {
            view.loadUrl("");
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // 開発環境でも証明書エラーのページは読み込まない
        if (Settings.isDevelop(context)) {
            L.e(TAG, "SSLエラー発生のため中止");
        }
        // The handshake is cancelled in every environment; develop mode only adds an error log
        // before it.
        handler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        /** URLがnullの場合はエラー */
        if (url == null) {
            L.d(TAG, "URLがnullです");
            return true;
        }

        if (url.contains("https://www.portal.example/my/-/register/")
                || url.contains("https://www.portal.jp.example/my/-/register/")) {
            listener.onCallRegistration();
            return true;
        } else {
            L.d(TAG, "URLリダイレクト: " + url);
            // The check is containment, not equality, so any URL that has the redirect URL as a
            // substring counts as the redirect, for example the redirect URL followed by
            // ?code=abc.
            if (url.contains(redirect) == false) {
                // Non-redirect URLs are loaded by the view itself and true is returned, so the
                // default WebViewClient loading never runs for them.
                view.loadUrl(url);
                return true;
            }
            String authCode = getAuthCode(url);
            if (StringUtils.isBlank(authCode)) {
                L.d(TAG, "認可コードの取得に失敗しました");
                return true;
            }
            // Once a token request has started, later redirects are dropped even though
            // getAuthCode has already stored their code. The flag is never reset within this
            // instance.
            if (hasSent) {
                return true;
            }
            hasSent = true;
            new TokenModel(context).publishToken(authCode, listener);
        }
        return true;
    }

    /**
     * 認可コード取得
     * @param url アクセス先URL
     * @return 認可コード文字列
     */
    private String getAuthCode(final String url) {

        /* 認可コードモデルオペレータ */
        final AuthCodeModel operator = new AuthCodeModel(context);

        /* URLから統合認可コード取得 */
        final String fromUrl = operator.getFromUrl(Uri.parse(url));
        // With no code query parameter nothing is stored, and the caller treats the blank result
        // as a failure.
        if (StringUtils.isBlank(fromUrl)) {
            return "";
        }

        /* Preferenceから取得した認可コード */
        final String fromPref = operator.getFromSharedPreference();

        /* Preferenceから取得した認可コードが空、または保持している認可コードと異なる場合のみ保存し、返す */
        if (StringUtils.isBlank(fromPref)) {
            return operator.save(fromUrl);
        }
        else if (fromPref.equals(fromUrl)) {
            return "";
        }
        else {
            return operator.save(fromUrl);
        }
    }

}
