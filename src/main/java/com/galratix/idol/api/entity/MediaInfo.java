/*
 * A serializable, mutable holder for one content item's type, image URL and pixel size, movie URL
 * and print number. It has no logic: setters store values as given with no checks. It does not
 * override equals or hashCode, so two instances are equal only when they are the same object.
 */
package com.galratix.idol.api.entity;

import com.galratix.idol.api.type.MediaType;

import java.io.Serializable;

/**
 * コンテンツ情報
 *
 */
public class MediaInfo implements Serializable {

	/** コンテンツタイプ */
	private MediaType contType;
	/** 画像URL */
	private String contImg;
	/** 画像横サイズ */
	private int contImgPixX;
	/** 画像縦サイズ */
	private int contImgPixY;
	/** 動画URL */
	private String contMovie;
	/** 印刷ナンバー */
	private String contPrintNo;

	/**
	 * May be null until set; nothing here requires the image or movie fields to match this type.
	 */
	public MediaType getContType() {
		return contType;
	}

	public void setContType(MediaType contType) {
		this.contType = contType;
	}

	public String getContImg() {
		return contImg;
	}

	public void setContImg(String contImg) {
		this.contImg = contImg;
	}

	public int getContImgPixX() {
		return contImgPixX;
	}

	public void setContImgPixX(int contImgPixX) {
		this.contImgPixX = contImgPixX;
	}

	public int getContImgPixY() {
		return contImgPixY;
	}

	public void setContImgPixY(int contImgPixY) {
		this.contImgPixY = contImgPixY;
	}

	public String getContMovie() {
		return contMovie;
	}

	public void setContMovie(String contMovie) {
		this.contMovie = contMovie;
	}

	public String getContPrintNo() {
		return contPrintNo;
	}

	public void setContPrintNo(String contPrintNo) {
		this.contPrintNo = contPrintNo;
	}
}
