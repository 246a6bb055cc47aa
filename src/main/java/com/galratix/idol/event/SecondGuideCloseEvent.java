package com.galratix.idol.event;

import java.io.Serializable;

/**
 * 2度目のガイド画面を表示させないイベント
 */
public class SecondGuideCloseEvent implements Serializable {

}
