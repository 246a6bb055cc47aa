package com.galratix.idol.event;

import java.io.Serializable;

/**
 * ポイント購入処理時に発行するイベント
 */
public class BuyPointEvent implements Serializable {
}
