/*
 * Result entity of a token API call: as an ApiEntity it also carries the success flag and error
 * code and message, and it adds the access and refresh tokens, their type, scope and expiry, the
 * raw ID token beside its parsed IdToken, the API's result code and response id, and a
 * completeness flag. All fields are plain values with no checks between them.
 */
package com.galratix.lib.auth.entity;

import com.galratix.lib.auth.util.network.ApiEntity;

/**
 * トークン情報保持Entity
 */
public class Token extends ApiEntity {

    /** アクセストークン */
    private String accessToken;

    /** トークンタイプ */
    private String tokenType;

    /** 有効期限（秒単位の日時） */
    private int expire;

    /** スコープ */
    private String scope;

    /** リフレッシュトークン */
    private String refreshToken;

    /** IDトークン(JWT)の文字列 */
    private String rowIdToken;

    /** IDトークンの内容 */
    private IdToken idToken;

    /** APIのリターンコード */
    private String resultCode;

    /** APIのレスポンスユニークID */
    private String responseId;

    /** トークン情報が揃っているか否か */
    private boolean isCompleted;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getTokenType() {
        return tokenType;
    }

    public void setTokenType(String tokenType) {
        this.tokenType = tokenType;
    }

    public int getExpire() {
        return expire;
    }

    public void setExpire(int expire) {
        this.expire = expire;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getRowIdToken() {
        return rowIdToken;
    }

    /**
     * The raw string and the parsed IdToken are set separately, so either can be present without
     * the other.
     */
    public void setRowIdToken(String rowIdToken) {
        this.rowIdToken = rowIdToken;
    }

    public IdToken getIdToken() {
        return idToken;
    }

    public void setIdToken(IdToken idToken) {
        this.idToken = idToken;
    }

    /**
     * resultCode is the API's own code string, separate from the errorCode inherited from
     * ApiEntity.
     */
    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getResponseId() {
        return responseId;
    }

    public void setResponseId(String responseId) {
        this.responseId = responseId;
    }

    public boolean isCompleted() {
        return isCompleted;
    }

    /**
     * Nothing here derives isCompleted from the other fields; it stays false until a caller sets
     * it.
     */
    public void setCompleted(boolean completed) {
        isCompleted = completed;
    }
}
