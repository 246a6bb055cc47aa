package com.galratix.idol.event;

import java.io.Serializable;

/**
 * TimeLine画面のゲーム内通貨再購入のイベント
 */
public class TimeLinePurchaseRetryEvent implements Serializable {

}
