package com.galratix.idol.event;

import java.io.Serializable;

/**
 * ゲーム内通貨購入リトライダイアログ表示イベント
 */
public class PurchaseRetryEvent implements Serializable {

}
