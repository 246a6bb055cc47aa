/*
 * Holds the inputs of one update request as a mutable bean with a getter and a setter per field,
 * and no checks or derived values. Callers set the fields in any order and read them back
 * unchanged. Unset reference fields stay null and unset ints stay 0.
 */
package com.galratix.idol.api.request.user;

import com.galratix.idol.api.type.UpdateMethod;
import com.galratix.idol.api.type.YMDDateTime;

import java.io.Serializable;

/**
 * お気に入りアイドルの登録、削除のAPIの受け取り用リクエストBean
 */
public class PutFavoriteRequest implements Serializable {
    /**
     * Both key and appId stay null until set, and nothing here rejects an empty value.
     */
    private String key;

    private String appId;

    /**
     * As a primitive int, an unset memberId reads as 0.
     */
    private int memberId;

    /**
     * Because updateMethod is a reference type, an unset value reads as null and can be told apart
     * from a chosen value, unlike the int ids around it.
     */
    private UpdateMethod updateMethod;

    /**
     * An unset idolId reads as 0, and any int, including a negative one, is stored as given.
     */
    private int idolId;

    /**
     * The setter stores the given YMDDateTime reference, and the getter returns that same object.
     */
    private YMDDateTime bDate;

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
     * @return Object.updateMethod
     */
    public UpdateMethod getUpdateMethod() {
        return updateMethod;
    }

    /**
     * @param updateMethod Object.updateMethod
     */
    public void setUpdateMethod(UpdateMethod updateMethod) {
        this.updateMethod = updateMethod;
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
}
