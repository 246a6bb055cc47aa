/*
 * Maps each grant kind to the grant_type string sent to the token API; REFRESH_TOKEN.getType()
 * gives "refresh_token".
 */
package com.galratix.lib.auth.util;

/**
 * トークンAPIへ送るgrant_type
 */
public enum GrantType {

	/** 認可コードでのトークン発行 */
	AUTHORIZATION_CODE("authorization_code"),

	/** リフレッシュトークンでの再発行 */
	REFRESH_TOKEN("refresh_token"),

	/** 発行したアクセストークンの延長 */
	EXCHANGE_TOKEN("exchange_token");

	private final String type;

	private GrantType(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}
}
