package com.galratix.idol.event;

import java.io.Serializable;

/**
 * マイページのチュートリアル画面タッチ時イベント
 */
public class MyPageTutorialTouchEvent implements Serializable {

}
