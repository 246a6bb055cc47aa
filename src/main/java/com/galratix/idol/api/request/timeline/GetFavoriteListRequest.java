/*
 * Holds the values of one page of a favorites timeline as a mutable, serializable bean; its field
 * names and types match GetLoveArticleListRequest one for one, yet the two share no superclass, so
 * a change to one class is not carried into the other.
 */
package com.galratix.idol.api.request.timeline;

import com.galratix.idol.api.type.MemberType;
import com.galratix.idol.api.type.Sex;
import com.galratix.idol.api.type.SortKey;
import com.galratix.idol.api.type.YMDDateTime;
import com.galratix.idol.api.type.YMDHMSDateTime;

import java.io.Serializable;

/**
 * 「お気に入り」タイムライン取得のリクエスト
 *
 */
public class GetFavoriteListRequest implements Serializable {

    /** キー */
    private String key;

    /** アプリID */
    private String appId;

    /** 会員ID */
    private int memberId;

    /** ページNO */
    private int pageNo;

    /** 取得件数 */
    private int acquisitionCount;

    /** アイドルタイプ */
    private MemberType idolkey;

    /** 性別タイプ */
    private Sex sexkey;

    /** ソート条件 */
    private SortKey sortKey;

    /** 詳細画像サイズ */
    private int contImgSize;

    /** 概要画像サイズ */
    private int infoImgSize;

    /** バックデート */
    private YMDDateTime bDate;

    /** 再取得時間 */
    private YMDHMSDateTime rTime;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getAcquisitionCount() {
        return acquisitionCount;
    }

    public void setAcquisitionCount(int acquisitionCount) {
        this.acquisitionCount = acquisitionCount;
    }

    /**
     * idolkey is held as a MemberType here, whereas GetTimelineRequest keeps its idolkey as an
     * int, so code copying between them cannot assign one to the other directly.
     */
    public MemberType getIdolkey() {
        return idolkey;
    }

    public void setIdolkey(MemberType idolkey) {
        this.idolkey = idolkey;
    }

    public Sex getSexkey() {
        return sexkey;
    }

    public void setSexkey(Sex sexkey) {
        this.sexkey = sexkey;
    }

    /**
     * sortKey, sexkey and idolkey are object references and read null until their setters run,
     * unlike the int fields, which read 0.
     */
    public SortKey getSortKey() {
        return sortKey;
    }

    public void setSortKey(SortKey sortKey) {
        this.sortKey = sortKey;
    }

    public int getContImgSize() {
        return contImgSize;
    }

    public void setContImgSize(int contImgSize) {
        this.contImgSize = contImgSize;
    }

    public int getInfoImgSize() {
        return infoImgSize;
    }

    public void setInfoImgSize(int infoImgSize) {
        this.infoImgSize = infoImgSize;
    }

    public YMDDateTime getbDate() {
        return bDate;
    }

    public void setbDate(YMDDateTime bDate) {
        this.bDate = bDate;
    }

    /**
     * Under java.beans.Introspector rules getrTime and setrTime map to a property named rTime;
     * renaming them getRTime and setRTime would change that property name to RTime.
     */
    public YMDHMSDateTime getrTime() {
        return rTime;
    }

    /**
     * rTime is typed YMDHMSDateTime while bDate is YMDDateTime, so the two are not
     * interchangeable; both are stored by reference.
     */
    public void setrTime(YMDHMSDateTime rTime) {
        this.rTime = rTime;
    }

}
