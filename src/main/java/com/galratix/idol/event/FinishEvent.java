package com.galratix.idol.event;

import java.io.Serializable;

/**
 * 画面終了イベント
 */
public class FinishEvent implements Serializable {

}
