/*
 * Holds a raw ID token string next to separate string fields for its issuer, user, audience,
 * expiry, issue time and nonce. Every field is null until its setter is called, and nothing here
 * checks that the fields agree with the token string.
 */
package com.galratix.lib.auth.entity;

/**
 * IDトークン(JWT)の内容を保持するEntity
 */
public class IdToken {

    /** 受け取ったままのJWT */
    private String token;

    /** 発行者 */
    private String iss;

    /** ユーザID */
    private String userId;

    /** 発行先(クライアントID) */
    private String aud;

    /** 有効期限 */
    private String exp;

    /** 発行日時 */
    private String iat;

    /** nonce（無い場合はnull） */
    private String nonce;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getIss() {
        return iss;
    }

    public void setIss(String iss) {
        this.iss = iss;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAud() {
        return aud;
    }

    public void setAud(String aud) {
        this.aud = aud;
    }

    /**
     * exp and iat are plain strings, so a caller comparing them with the current time has to parse
     * them first.
     */
    public String getExp() {
        return exp;
    }

    public void setExp(String exp) {
        this.exp = exp;
    }

    public String getIat() {
        return iat;
    }

    public void setIat(String iat) {
        this.iat = iat;
    }

    public String getNonce() {
        return nonce;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }
}
