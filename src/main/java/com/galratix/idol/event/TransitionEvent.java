package com.galratix.idol.event;

import java.io.Serializable;

/**
 * 画面遷移時イベント
 */
public class TransitionEvent implements Serializable {

}
