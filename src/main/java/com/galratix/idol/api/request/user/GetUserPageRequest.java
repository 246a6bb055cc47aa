/*
 * Holds the thirteen inputs of one request as a mutable bean with a plain getter and setter per
 * field, and no logic between them. Callers fill it through the setters and later read it through
 * the getters. Nothing validates, converts or cross-checks the values, and no call order is
 * needed. Unset strings and dates read as null and unset ints as 0. All paging, sizing and version
 * handling therefore happens in whatever code consumes the bean.
 */
package com.galratix.idol.api.request.user;

import com.galratix.idol.api.type.YMDDateTime;
import com.galratix.idol.api.type.YMDHMSDateTime;

import java.io.Serializable;

/**
 * 会員マイページを取得するAPIの受け取り用リクエストBean
 */
public class GetUserPageRequest implements Serializable {
    /**
     * Both key and appId are null until set, and empty or null strings are accepted without
     * complaint.
     */
    private String key;

    private String appId;

    /**
     * The ids are primitive ints, so a missing id reads as 0 instead of null.
     */
    private int memberId;

    private int idolId;

    /**
     * Neither pageNo nor acquisitionCount is bounded or related to the other here. For example, a
     * pageNo of 0 with an acquisitionCount of -1 is stored unchanged.
     */
    private int pageNo;

    private int acquisitionCount;

    /**
     * The four image-size ints are independent of one another. Each accepts any int and reads 0 if
     * its setter never ran.
     */
    private int memberImgSize;

    private int rankingImgSize;

    private int contImgSize;

    private int infoImgSize;

    /**
     * The two date fields use different types, YMDDateTime for bDate and YMDHMSDateTime for rTime,
     * so a value of one type cannot be passed to the other's setter. Each getter returns the
     * stored reference itself.
     */
    private YMDDateTime bDate;

    private YMDHMSDateTime rTime;

    /**
     * The version is kept as a free-form string, with no parsing or comparison here, and it stays
     * null if never set.
     */
    private String apiVersion;

    /**
     * @return Object.key
     */
    public String getKey() {
        return key;
    }

    /**
     * @param key Object.key
     */
    public void setKey(String key) {
        this.key = key;
    }

    /**
     * @return Object.appId
     */
    public String getAppId() {
        return appId;
    }

    /**
     * @param appId Object.appId
     */
    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * @return Object.memberId
     */
    public int getMemberId() {
        return memberId;
    }

    /**
     * @param memberId Object.memberId
     */
    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    /**
     * @return Object.idolId
     */
    public int getIdolId() {
        return idolId;
    }

    /**
     * @param idolId Object.idolId
     */
    public void setIdolId(int idolId) {
        this.idolId = idolId;
    }

    /**
     * @return Object.pageNo
     */
    public int getPageNo() {
        return pageNo;
    }

    /**
     * @param pageNo Object.pageNo
     */
    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    /**
     * @return Object.acquisitionCount
     */
    public int getAcquisitionCount() {
        return acquisitionCount;
    }

    /**
     * @param acquisitionCount Object.acquisitionCount
     */
    public void setAcquisitionCount(int acquisitionCount) {
        this.acquisitionCount = acquisitionCount;
    }

    /**
     * @return Object.memberImgSize
     */
    public int getMemberImgSize() {
        return memberImgSize;
    }

    /**
     * @param memberImgSize Object.memberImgSize
     */
    public void setMemberImgSize(int memberImgSize) {
        this.memberImgSize = memberImgSize;
    }

    /**
     * @return Object.rankingImgSize
     */
    public int getRankingImgSize() {
        return rankingImgSize;
    }

    /**
     * @param rankingImgSize Object.rankingImgSize
     */
    public void setRankingImgSize(int rankingImgSize) {
        this.rankingImgSize = rankingImgSize;
    }

    /**
     * @return Object.contImgSize
     */
    public int getContImgSize() {
        return contImgSize;
    }

    /**
     * @param contImgSize Object.contImgSize
     */
    public void setContImgSize(int contImgSize) {
        this.contImgSize = contImgSize;
    }

    /**
     * @return Object.infoImgSize
     */
    public int getInfoImgSize() {
        return infoImgSize;
    }

    /**
     * @param infoImgSize Object.infoImgSize
     */
    public void setInfoImgSize(int infoImgSize) {
        this.infoImgSize = infoImgSize;
    }

    /**
     * @return Object.bDate
     */
    public YMDDateTime getbDate() {
        return bDate;
    }

    /**
     * @param bDate Object.bDate
     */
    public void setbDate(YMDDateTime bDate) {
        this.bDate = bDate;
    }

    /**
     * @return Object.rTime
     */
    public YMDHMSDateTime getrTime() {
        return rTime;
    }

    /**
     * @param rTime Object.rTime
     */
    public void setrTime(YMDHMSDateTime rTime) {
        this.rTime = rTime;
    }

    /**
     * @return Object.apiVersion
     */
    public String getApiVersion() {
        return apiVersion;
    }

    /**
     * @param apiVersion Object.apiVersion
     */
    public void setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
    }
}
