package com.galratix.lib.auth;

/**
 * SDK内の定数定義
 *
 */
public class Define {
	
	/**
	 * 定数:K
	 */
	public static final int K = 1000;
	
	/**
	 * 定数:EmptyString
	 */
	public static final String STR_EMPTY = "";
	
	/**
	 * 定数:SPCecial:Space
	 */
	public static final String STR_SPACE = " ";
	
	/**
	 * cookie: url
	 */
	public static final String COOKIE_URL_COM = "https://www.store-global.example";
	/**
	 * cookie: url
	 */
	public static final String COOKIE_URL_JP = "https://www.store-local.example";
	/**
	 * cookie: domain
	 */
	public static final String COOKIE_DOMAIN_COM = ".store-global.example";
	/**
	 * cookie: domain
	 */
	public static final String COOKIE_DOMAIN_JP = ".store-local.example";
	/**
	 * cookie key: secid=
	 */
	public static final String COOKIE_SEC_ID = "secid=";
	/**
	 * cookie key: althash=
	 */
	public static final String COOKIE_ALT_HASH = "althash=";
	/**
	 * cookie key: has_althash=
	 */
	public static final String COOKIE_HAS_ALT_HASH = "has_althash=";
	/**
	 * cookie key: INT_SESID=
	 */
	public static final String COOKIE_INT_SESSION_ID = "INT_SESID=";
	/**
	 * cookie: secIdTemplateCom
	 */
	public static final String COOKIE_COM = "secid=%s; domain=.store-global.example; secure";
	/**
	 * cookie: secIdTemplateJp
	 */
	public static final String COOKIE_JP = "secid=%s; domain=.store-local.example; secure";
	/**
	 * implicit URL 
	 */
	public static final String MATCH_URL_LOGIN = "^(https?):\\/\\/www.store-(global|local).example/my/-/login/(=\\/.*|\\?.*|$)$";
	/**
	 * header unique key: SMARTPHONE
	 */
	public static final String HEADER_UNIQUE_ID = "SMARTPHONE_REQ_INTS";
	/**
	 * header ext key: SMARTPHONE_APP
	 */
	public static final String EXT_HEADER_KEY = "SMARTPHONE_APP";
	/**
	 * header ext value
	 */
	public static final String EXT_HEADER_VALUE = "STORE-APP";
	/**
	 * sec 1h
	 */
	public static final int SEC_1H = 3600000;
	/**
	 * regist url default
	 */
	public static final String REGISTER_USER_URL_COM = "https://www.store-global.example/my/-/register/";
	/**
	 * regist url default
	 */
	public static final String REGISTER_USER_URL_JP = "https://www.store-local.example/my/-/register/";
}
