package com.galratix.idol.event;

import java.io.Serializable;

/**
 * 全体叫び開始イベント
 */
public class StartAllYellEvent implements Serializable {

}
