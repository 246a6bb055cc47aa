/*
 * Records one diamond purchase: its state, diamond count, purchase ID, limit, price, order ID and
 * SKU strings, signature and JSON data, and the time it was recorded. Every field has a setter, so
 * a record can be filled in field by field.
 */
package com.galratix.idol.api.entity;

import com.galratix.idol.api.type.YMDHMSDateTime;

import java.io.Serializable;

/**
 * ダイヤ購入の進捗情報
 * PurchaseStoreに保存するためSerializable。
 */
public class PurchaseInfo implements Serializable {

	/** 購入処理の状態 */
	private int state;

	/** ダイヤ数 */
	private int dia;

	/** 購入ダイヤID */
	private int purchaseDiaId;

	/** 購入上限 */
	private int purchaseDiaLimit;

	/** 価格 */
	private int price;

	/** 注文ID */
	private String itemId;

	/** SKU */
	private String sku;

	/** 購入署名 */
	private String signature;

	/** 購入データ(JSON) */
	private String jsonData;

	/** 記録日時 */
	private YMDHMSDateTime datetime;

	/**
	 * state is a plain int; this class gives it no meaning or range.
	 */
	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getDia() {
		return dia;
	}

	public void setDia(int dia) {
		this.dia = dia;
	}

	public int getPurchaseDiaId() {
		return purchaseDiaId;
	}

	public void setPurchaseDiaId(int purchaseDiaId) {
		this.purchaseDiaId = purchaseDiaId;
	}

	public void setPurchaseDiaLimit(int purchaseDiaLimit) {
		this.purchaseDiaLimit = purchaseDiaLimit;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public String getItemId() {
		return itemId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public String getSku() {
		return sku;
	}

	public void setSku(String sku) {
		this.sku = sku;
	}

	/**
	 * signature and jsonData are held exactly as set; nothing here checks or parses them.
	 */
	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getJsonData() {
		return jsonData;
	}

	public void setJsonData(String jsonData) {
		this.jsonData = jsonData;
	}

	/**
	 * The recorded time uses the same YMDHMSDateTime type as the news timestamp.
	 */
	public YMDHMSDateTime getDatetime() {
		return datetime;
	}

	public void setDatetime(YMDHMSDateTime datetime) {
		this.datetime = datetime;
	}
}
