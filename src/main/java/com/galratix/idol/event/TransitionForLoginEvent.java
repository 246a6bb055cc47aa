package com.galratix.idol.event;

import java.io.Serializable;

/**
 * 画面遷移（ログイン連携時）イベント
 */
public class TransitionForLoginEvent implements Serializable {

}
