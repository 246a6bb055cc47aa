package com.galratix.lib.auth.listener;

import com.galratix.lib.auth.entity.Session;
import com.galratix.lib.auth.util.network.HttpError;

/**
 * セッション発行のイベントリスナ
 */
public interface SessionEventListener {

    /**　セッション開始時に呼ばれるイベント */
    public abstract void onStartSession();

    /**　セッション完了時に呼ばれるイベント */
    public abstract void onCompleteSession(Session result);

    /**　セッション失敗時に呼ばれるイベント
     * @param error エラー情報 */
    public abstract void onFailedSession(HttpError error);

    /**　セッションキャンセル時に呼ばれるイベント */
    public abstract void onCancelSessions();

}
