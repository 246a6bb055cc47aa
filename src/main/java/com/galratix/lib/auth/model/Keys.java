/*
 * Gathers the string constants used as SharedPreferences keys, bundle and intent extra names, and
 * one URL query parameter name, so that whoever writes an entry and whoever reads it share one
 * spelling.
 */
package com.galratix.lib.auth.model;

/**
 * キーをまとめて保存管理
 */
public class Keys {

    public static final String CLIENT_ID = "spClientID";

    public static final String CLIENT_SECRET = "spClientSecret";

    public static final String REDIRECT_URL = "spRedirectUrl";

    public static final String ACCESS_TOKEN = "spAccessToken";

    public static final String REFRESH_TOKEN = "spRefreshToken";

    public static final String ID_TOKEN = "spIdToken";

    public static final String TOKEN_SCOPE = "spAccessTokenScope";

    public static final String TOKEN_TYPE = "spAccessTokenType";

    public static final String TOKEN_EXPIRE = "spAccessTokenExpire";

    public static final String ENVIRONMENT_SWITCH = "spEnvironmentSwitch";

    /**
     * The preference key under which AuthCodeModel stores the last authorization code;
     * LoginWebViewClient compares each new code against the value stored here.
     */
    public static final String AUTH_CODE = "spAuthCode";

    /**
     * Unlike its neighbours, this is not a preferences key. It is the query parameter name that
     * AuthCodeModel.getFromUrl reads from redirect URLs.
     */
    public static final String AUTH_CODE_URL = "code";

    public static final String BUNDLE_TOKEN = "bundleKeyToken";

    public static final String BUNDLE_TOKEN_EXTEND = "bundleKeyTokenExtend";

    public static final String INTENT_LOGIN_IS_GENERAL = "is_general";

    /** セキュアID */
    public static final String SECURE_ID = "spSecureId";

    /** ユニークID */
    public static final String UNIQUE_ID = "spUniqueId";

}
