/*
 * Provides the WebView used for member registration; it differs from the platform WebView only by
 * rewriting its User-Agent at construction through NetworkUtils.overrideUserAgent, and it passes
 * key handling and URL loading straight to the superclass.
 */
package com.galratix.lib.auth.register;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.galratix.lib.auth.util.NetworkUtils;

/**
 * {@link android.webkit.WebView}を継承した会員登録時に使用する独自のクラスです。
 * ここで行う処理はなるべく無いようにしてください。
 */
public class RegisterWebView extends WebView {

    /**
     * Every constructor ends with the same User-Agent override, so the custom string is in place
     * before any page loads, whichever constructor layout inflation or code uses.
     */
    public RegisterWebView(Context context) {
        super(context);
        NetworkUtils.overrideUserAgent(this, context);
    }

    public RegisterWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        NetworkUtils.overrideUserAgent(this, context);
    }

    public RegisterWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        NetworkUtils.overrideUserAgent(this, context);
    }

    public RegisterWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        NetworkUtils.overrideUserAgent(this, context);
    }

    @Override
    public boolean onKeyDown(final int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void loadUrl(final String url) {
        super.loadUrl(url);
    }

}
