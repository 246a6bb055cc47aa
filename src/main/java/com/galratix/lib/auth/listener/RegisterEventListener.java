package com.galratix.lib.auth.listener;

/**
 * 会員登録のイベントリスナ
 */
public interface RegisterEventListener extends WebViewEventListener {

    /** 会員登録完了時イベント。ログイン画面が返って来た時 */
    public abstract void onReceivedLoginScreen(String url);

    /** URLリダイレクト時イベント */
    public abstract void onReceivedMailScheme(String url);

}
