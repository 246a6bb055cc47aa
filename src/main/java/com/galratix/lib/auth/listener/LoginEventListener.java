package com.galratix.lib.auth.listener;

import com.galratix.lib.auth.util.network.HttpError;

/**
 * ログイン画面でのログインイベントリスナ
 */
public interface LoginEventListener {

    /** トークン発行開始時に呼ばれるイベント */
    public abstract void onStartPublishToken();

    /** トークン発行完了時に呼ばれるイベント */
    public abstract void onCompleteLogin();

    /** トークン発行失敗時に呼ばれるイベント
     * @param error エラー情報 */
    public abstract void onFailedLogin(HttpError error);

    /** ログインキャンセル時に呼ばれるイベント */
    public abstract void onCancelLogin();

    /** 会員登録画面が呼ばれた場合のイベント */
    public abstract void onCallRegistration();

}
