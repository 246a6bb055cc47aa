package com.galratix.idol.response;

import com.google.gson.JsonElement;

/**
 * Envelope of every API response: {"result": code, "response": payload}. Gson reads it with the
 * snake_case policy. The payload stays a JsonElement, so each handler reads it into the class
 * that the code calls for (its result on success, an error result otherwise).
 */
public class ResponseHolder {

    /** 成功 */
    public static final int SUCCESS = 1;

    // 2..8 are errors of each endpoint, mapped by the handler's handleErrorResponse(holder).

    /** 入力エラー */
    public static final int INPUT_ERROR = 90;

    /** ログインが必要 */
    public static final int REQUIRED_LOGIN = 91;

    /** バージョンアップが必要 */
    public static final int REQUIRED_VERSION_UP = 97;

    /** システムメンテナンス中 */
    public static final int SYSTEM_MAINTENANCE = 98;

    /** システムエラー */
    public static final int SYSTEM_ERROR = 99;

    /** 結果コード */
    private int result;

    /** 結果コードに応じたレスポンス本体 */
    private JsonElement response;

    public int getResult() {
        return result;
    }

    public JsonElement getResponse() {
        return response;
    }

    public boolean isSuccess() {
        return result == SUCCESS;
    }

    public boolean isInputError() {
        return result == INPUT_ERROR;
    }

    public boolean isRequiredLogin() {
        return result == REQUIRED_LOGIN;
    }

    public boolean isRequiredVersionUp() {
        return result == REQUIRED_VERSION_UP;
    }

    public boolean isSystemMaintenance() {
        return result == SYSTEM_MAINTENANCE;
    }

    public boolean isSystemError() {
        return result == SYSTEM_ERROR;
    }
}
