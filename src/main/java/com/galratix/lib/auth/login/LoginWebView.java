/*
 * A WebView for the login screen. Each of its four constructors has NetworkUtils override its user
 * agent. Every loadUrl(String) call goes out with one fixed custom header. The back key walks back
 * through the page history before falling back to the default key handling.
 */
package com.galratix.lib.auth.login;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.galratix.lib.auth.util.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * UserAgentを書き換え、読み込み時に専用ヘッダを付与するWebView
 *
 */
public class LoginWebView extends WebView {

    public LoginWebView(Context context) {
        super(context);
        NetworkUtils.overrideUserAgent(this, context);
    }

    public LoginWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        NetworkUtils.overrideUserAgent(this, context);
    }

    public LoginWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        NetworkUtils.overrideUserAgent(this, context);
    }

    /**
     * This constructor exists only on API 21 and later, which is where WebView gained the
     * four-argument form; the annotation marks that for lint.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LoginWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        NetworkUtils.overrideUserAgent(this, context);
    }

    // 戻るキーが押された場合、履歴があればWebView内で戻る
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Back with history navigates inside the WebView and consumes the event by returning true.
        // With no history, or for any other key, the event goes to WebView's default handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    if (canGoBack()) {
                        goBack();
                        return true;
                    }
                    break;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void loadUrl(final String uri) {
        // Every single-argument load is routed through the overload that takes headers, and the
        // map is sized for its one entry. Callers that use loadUrl(String, Map) directly bypass
        // this method and carry no such header.
        Map<String, String> headers = new HashMap<String, String>(1);
        headers.put("SMARTPHONE_APP", "PORTAL-APP");
        super.loadUrl(uri, headers);
    }

}
