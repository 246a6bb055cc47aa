/*
 * Holds the two session identifiers plus the API result code and response ID for a session
 * request, with plain getters and setters over them. SessionModel fills the IDs either from
 * preferences or from a server response, and its get method sets the completed flag to true only
 * when both IDs are non-blank.
 */
package com.galratix.lib.auth.entity;

import com.galratix.lib.auth.util.network.ApiEntity;

/**
 * セッション情報保持Entity
 */
public class Session extends ApiEntity {

    /** ID種類(ユニークID) */
    private String uniqueId;

    /** ID種類(セキュアID) */
    private String secureId;

    /** APIのリターンコード */
    private String resultCode;

    /** APIのレスポンスユニークID */
    private String responseId;

    /** セッションIDが揃っているか否か */
    private boolean isCompleted;

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String getSecureId() {
        return secureId;
    }

    public void setSecureId(String secureId) {
        this.secureId = secureId;
    }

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

    /**
     * Returns the flag exactly as setCompleted left it; nothing here recomputes it from the two
     * IDs, so it can disagree with them if they are changed afterwards.
     */
    public boolean isCompleted() {
        return isCompleted;
    }

    public void setCompleted(boolean completed) {
        isCompleted = completed;
    }

}
