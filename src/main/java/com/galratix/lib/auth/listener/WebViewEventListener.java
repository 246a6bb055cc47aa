package com.galratix.lib.auth.listener;

/**
 * Webviewのイベントリスナ
 */
public interface WebViewEventListener {

    /**　URLが読み込まれた場合のイベント */
    public abstract void onWebViewLoadStart(String url);

    /**　ローダイング正常終了時のイベント */
    public abstract void onWebViewLoadSuccess(String url);

    /**　ローダイング異常終了時のイベント */
    public abstract void onWebViewLoadFail(int errorCode, String errorText, String url);

}
