/*
 * Routes registration WebView navigation and load events to a RegisterEventListener. Link clicks
 * to mailto URLs or to the login page are consumed and reported instead of loaded, and every other
 * URL loads normally. A load error sets a flag that from then on silences the start and success
 * callbacks. SSL errors always cancel the load.
 */
package com.galratix.lib.auth.register;

import android.graphics.Bitmap;
import android.net.MailTo;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galratix.lib.auth.Settings;
import com.galratix.lib.auth.listener.RegisterEventListener;
import com.galratix.lib.auth.util.L;
import com.galratix.lib.auth.util.StringUtils;

public class RegisterWebViewClient extends WebViewClient {
    private static final String TAG = "RegisterWebViewClient";

    /**
     * Set by onReceivedError and not cleared anywhere in this class, so after one failed load no
     * later page start or finish is reported.
     */
    private boolean errorFlag = false;

    private RegisterEventListener registerEventListener;

    /**
     * インスタンスを生成します。
     *
     */
    public RegisterWebViewClient(RegisterEventListener registerEventListener) {
        this.registerEventListener = registerEventListener;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (StringUtils.isBlank(url)) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        // With no listener nothing is intercepted, so mail and login links load in the WebView
        // itself.
        if (registerEventListener != null) {
            if (MailTo.isMailTo(url)) {
                registerEventListener.onReceivedMailScheme(url);
                return true;
            }
            else if (isToLoginScreen(url)) {
                registerEventListener.onReceivedLoginScreen(url);
                return true;
            }
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onReceivedError(WebView webView, int code, String description, String failUrl) {
        super.onReceivedError(webView, code, description, failUrl);

        errorFlag = true;
        if (this.registerEventListener != null) {
            this.registerEventListener.onWebViewLoadFail(code, description, failUrl);
        }

    }

    @Override
    public void onLoadResource(final WebView view, final String url) {
        super.onLoadResource(view, url);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // 開発環境でも証明書エラーのページは読み込まない
        if (Settings.isDevelop(view.getContext())) {
            L.e(TAG, "SSLエラー発生のため中止");
        }
        // The load is cancelled in every build; the develop check only decides whether the error
        // is logged.
        handler.cancel();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);

        if (this.errorFlag == false && this.registerEventListener != null) {
            this.registerEventListener.onWebViewLoadStart(url);
        }
    }

    @Override
    public void onPageFinished(final WebView view, final String url) {
        super.onPageFinished(view, url);

        // 正常時のみのコール
        if (this.errorFlag == false && this.registerEventListener != null) {
            this.registerEventListener.onWebViewLoadSuccess(url);
        }
    }

    /**
     * 会員登録後に、login画面に遷移するかどうかを判定します。
     * @param url ロードさせようとしているURLが渡されるので、これで判定します。
     * @return {@code true}の場合は遷移。
     */
    private boolean isToLoginScreen(final String url) {
        // ログイン画面のURLかどうかを判定する
        return !StringUtils.isBlank(url) &&
                url.matches("^(https?):\\/\\/www.dmm.(com|co.jp)/my/-/login/(=\\/.*|\\?.*|$)$");
    }
}
