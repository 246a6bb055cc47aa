package com.galratix.lib.auth.util.codec;

/**
 * Base64 decoding, e.g. of the parts of a JSON Web Token.
 */
public class Base64 {

	private Base64() {
	}

	/**
	 * Decodes Base64 text in either alphabet, the standard one (+ /) or the URL-safe one (- _),
	 * with or without '=' padding: "eyJhIjoxfQ" gives the bytes of {"a":1}.
	 */
	public static byte[] decodeBase64(String base64) {
		String urlSafe = base64.replace('+', '-').replace('/', '_');
		return android.util.Base64.decode(urlSafe, android.util.Base64.URL_SAFE);
	}
}
