package com.galratix.idol.event;

import java.io.Serializable;

/**
 * スクロールリサイズ実行時のイベント
 */
public class ScrollResizeEvent implements Serializable {

}
