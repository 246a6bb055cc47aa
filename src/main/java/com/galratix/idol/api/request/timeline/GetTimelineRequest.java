/*
 * Holds the values of a timeline query as a mutable, serializable bean with the widest field set
 * of these requests: paging, filter keys, a search keyword and its kind, sort order, image sizes,
 * two date values, an advertise ID, an API version and pType. Setters store their arguments
 * unchecked and getters return them unchanged, so every combination of values, including unset
 * ones, passes through as given.
 */
package com.galratix.idol.api.request.timeline;

import com.galratix.idol.api.type.SearchKeyType;
import com.galratix.idol.api.type.Sex;
import com.galratix.idol.api.type.SortKey;
import com.galratix.idol.api.type.YMDDateTime;
import com.galratix.idol.api.type.YMDHMSDateTime;

import java.io.Serializable;

/**
 * タイムライン取得のリクエスト
 *
 */
public class GetTimelineRequest implements Serializable{
    

    /**キー*/
    private String key;
    
    /**アプリID*/
    private String appId;
    
    /**会員ID*/
    private int memberId;

    /** API共通バージョン */
    private String apiVersion;

    /**ページNO*/
    private int pageNo;

    /**取得件数*/
    private int acquisitionCount;
    
    /**アドバタイズID*/
    private int advertiseId;
    
    /**アイドルタイプ*/
    private int idolkey;
    
    /**子タイプ**/
    private int subIdolkey;

    /**性別タイプ*/
    private Sex sexkey;
    
    /**ソート条件*/
    private SortKey sortKey;

    /**検索キーワードの種類*/
    private SearchKeyType searchkeyType;
    
    /**検索キーワード*/
    private String searchkey;
    
    /**詳細画像サイズ*/
    private int contImgSize;
    
    /**概要画像サイズ*/
    private int infoImgSize;
    
    /**バックデート*/
    private YMDDateTime bDate;
    
    /**再取得時間*/
    private YMDHMSDateTime rTime;

    /** タイムラインのタイプ */
    private int pType;
    
    /**
     * @return apiVersion
     */
    public String getApiVersion() {
        // Returns null until setApiVersion is called; the string is not parsed or compared here.
        return apiVersion;
    }
    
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

    public int getIdolkey() {
        return idolkey;
    }

    /**
     * idolkey is an int here, not the MemberType used by GetFavoriteListRequest and
     * GetLoveArticleListRequest, so values copied between them need an explicit mapping.
     */
    public void setIdolkey(int idolkey) {
        this.idolkey = idolkey;
    }
    
    public int getSubIdolkey() {
        return subIdolkey;
    }

    /**
     * subIdolkey is stored independently of idolkey; nothing here requires idolkey to be set when
     * subIdolkey is.
     */
    public void setSubIdolkey(int subIdolkey) {
        this.subIdolkey = subIdolkey;
    }

    public Sex getSexkey() {
        return sexkey;
    }

    public void setSexkey(Sex sexkey) {
        this.sexkey = sexkey;
    }

    public SortKey getSortKey() {
        return sortKey;
    }

    public void setSortKey(SortKey sortKey) {
        this.sortKey = sortKey;
    }

    public SearchKeyType getSearchkeyType() {
        return searchkeyType;
    }

    /**
     * searchkeyType and searchkey are set separately; nothing here keeps them consistent, so one
     * may be set while the other stays null.
     */
    public void setSearchkeyType(SearchKeyType searchkeyType) {
        this.searchkeyType = searchkeyType;
    }

    public String getSearchkey() {
        return searchkey;
    }

    public void setSearchkey(String searchkey) {
        this.searchkey = searchkey;
    }
    
    public int getAdvertiseId() {
        return advertiseId;
    }

    /**
     * advertiseId is an int that reads 0 until set.
     */
    public void setAdvertiseId(int advertiseId) {
        this.advertiseId = advertiseId;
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

    public YMDHMSDateTime getrTime() {
        return rTime;
    }

    /**
     * rTime and bDate use different types, YMDHMSDateTime and YMDDateTime, and are set
     * independently.
     */
    public void setrTime(YMDHMSDateTime rTime) {
        this.rTime = rTime;
    }

    /**
     * @param apiVersion
     */
    public void setApiVersion(String apiVersion) {
        // Stores the version string unchecked; null or empty is kept.
        this.apiVersion = apiVersion;
    }
    
    public int getpType() {
        return pType;
    }

    /**
     * Under java.beans.Introspector rules getpType and setpType form a property named pType; pType
     * is an int and reads 0 until set.
     */
    public void setpType(int pType) {
        this.pType = pType;
    }

}
