package com.galratix.idol.event;

import java.io.Serializable;

/**
 * Timelineのチュートリアル画面タッチ時イベント
 */
public class TimelineTutorialTouchEvent implements Serializable {

}
