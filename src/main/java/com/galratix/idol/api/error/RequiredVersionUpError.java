/*
 * An ApiError that carries its message plus an app URL, which callers read through getAppUrl. The
 * getMessage override returns the ApiError message unchanged.
 */
package com.galratix.idol.api.error;

import jp.co.belsatro.commons.api.ApiError;

/**
 * アプリのバージョンアップが必要な場合に発生する例外のエラー
 */
public class RequiredVersionUpError extends ApiError {
    private String appUrl;

    public RequiredVersionUpError(String message, String appUrl) {
        super(message);

        this.appUrl = appUrl;
    }

    public String getAppUrl() {
        return appUrl;
    }

    @Override
    public String getMessage() {
        return super.getMessage();
    }
}
