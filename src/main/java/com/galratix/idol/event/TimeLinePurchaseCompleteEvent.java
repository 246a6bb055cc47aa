package com.galratix.idol.event;

import java.io.Serializable;

/**
 * TimeLine画面のゲーム内通貨購入成功のイベント
 */
public class TimeLinePurchaseCompleteEvent implements Serializable {

}
