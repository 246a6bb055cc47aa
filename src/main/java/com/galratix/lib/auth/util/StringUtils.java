/*
 * Null-safe string checks; isBlank trims first, so "  " is blank but not empty.
 */
package com.galratix.lib.auth.util;

/**
 * 文字列判定
 */
public class StringUtils {

	private StringUtils() {
	}

	/**
	 * nullまたは空文字か
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * nullまたは空文字、空白のみか
	 */
	public static boolean isBlank(String str) {
		return str == null || str.trim().length() == 0;
	}
}
