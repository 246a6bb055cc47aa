package com.galratix.idol.event;

import java.io.Serializable;

/**
 * ダイヤ交換時完了のイベント
 */
public class ExchangeDiaCompleteEvent implements Serializable {

}
