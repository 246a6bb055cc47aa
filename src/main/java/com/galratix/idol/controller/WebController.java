/*
 * Drives one WebView taken from the layout. On binding it enables JavaScript and DOM storage and
 * installs a client that posts page start, finish and error on the bus as WebViewReloadEvent,
 * records the finished page's title, and hands links with other schemes to outside apps. load,
 * reload and the back and forward methods act on the same view. The host forwards onResume,
 * onPause and onDestroy, and must call onDestroy before unbind, because unbind sets webView to
 * null and the null checks would then skip destroy.
 */
package com.galratix.idol.controller;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galratix.idol.event.WebViewReloadEvent;
import com.galratix.idol.util.Logger;
import com.google.inject.Inject;
import com.squareup.otto.Bus;

/**
 * WebViewを表示する画面の共通コントローラ
 * ページの読み込み状態は {@link WebViewReloadEvent} で通知する。
 */
public class WebController extends AbstractController {

    @Inject
    private FragmentActivity activity;

    @Inject
    private Bus bus;

    /** WebController_ViewBinding が設定する */
    public WebView webView;

    /** 読み込みが完了したページのタイトル */
    private String title;

    @Override
    protected void onPostBindingView() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setBuiltInZoomControls(false);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                bus.post(new WebViewReloadEvent(WebViewReloadEvent.STATE_PAGE_STARTED));
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Keeping the title lets getTitle return the last finished page's title while the
                // next page is still loading.
                title = view.getTitle();
                bus.post(new WebViewReloadEvent(WebViewReloadEvent.STATE_PAGE_FINISHED));
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                bus.post(new WebViewReloadEvent(WebViewReloadEvent.STATE_RECEIVED_ERROR));
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // http(s) と file はこのWebViewで表示し、それ以外(mailto:, tel:, market: 等)は外部アプリに渡す
                Uri uri = Uri.parse(url);
                String scheme = uri.getScheme();
                // A URL with no scheme stays in this view; returning false lets the WebView load
                // the URL itself.
                if (scheme == null || "http".equals(scheme) || "https".equals(scheme) || "file".equals(scheme)) {
                    return false;
                }
                // Returning true tells the WebView not to load this URL, since another app handles
                // it.
                openExternal(uri);
                return true;
            }
        });
    }

    @Override
    protected void onPreUnbindingView() {
    }

    /**
     * ページを読み込む
     *
     * @param url       表示するURL
     * @param userAgent 端末のユーザーエージェントの後ろに付ける識別文字列
     */
    public void load(String url, String userAgent) {
        // A null or empty userAgent leaves the agent string as it is.
        if (userAgent != null && !userAgent.isEmpty()) {
            WebSettings settings = webView.getSettings();
            String current = settings.getUserAgentString();
            if (current == null || current.isEmpty()) {
                settings.setUserAgentString(userAgent);
            } else if (!current.endsWith(userAgent)) {
                settings.setUserAgentString(current + " " + userAgent);
            }
        }
        // The agent string has already been updated when a null url returns here.
        if (url == null) {
            Logger.e("WebController", "load: url is null");
            return;
        }
        webView.loadUrl(url);
    }

    public void reload() {
        webView.reload();
    }

    public void goBack() {
        if (webView.canGoBack()) {
            webView.goBack();
        }
    }

    public void goForward() {
        if (webView.canGoForward()) {
            webView.goForward();
        }
    }

    /**
     * 表示中のページを外部ブラウザで開く
     */
    public void externalBrowser() {
        // getUrl gives null while nothing has been loaded, and then nothing is opened.
        String url = webView.getUrl();
        if (url == null) {
            return;
        }
        openExternal(Uri.parse(url));
    }

    /**
     * 読み込み完了したページのタイトル。未完了ならWebViewの現在のタイトル。
     */
    public String getTitle() {
        // The stored title stays null until the first page finishes, so the WebView's own current
        // title is used until then.
        if (title != null) {
            return title;
        }
        return webView != null ? webView.getTitle() : null;
    }

    public void onResume() {
        if (webView != null) {
            webView.onResume();
        }
    }

    public void onPause() {
        if (webView != null) {
            webView.onPause();
        }
    }

    /**
     * WebViewを破棄する。unbind の前に呼ぶ。
     */
    public void onDestroy() {
        if (webView != null) {
            webView.stopLoading();
            // The client is removed so the destroyed view posts no further events on the bus.
            webView.setWebViewClient(null);
            webView.destroy();
        }
    }

    private void openExternal(Uri uri) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            Logger.t(e);
        }
    }
}
