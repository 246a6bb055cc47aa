package com.galratix.idol.event;

import java.io.Serializable;

/**
 * 投稿ダイアログ表示イベント
 */
public class PostDialogStartEvent implements Serializable {

}
