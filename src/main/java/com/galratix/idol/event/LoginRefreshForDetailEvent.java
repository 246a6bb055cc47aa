package com.galratix.idol.event;

import java.io.Serializable;

/**
 * ＤＭＭログイン後、タイムライン画面から詳細画面に遷移した時のイベント
 */
public class LoginRefreshForDetailEvent implements Serializable {

}
