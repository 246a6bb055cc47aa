/*
 * Carries one request's URL, single name:value header and body bytes to HttpRequestConnect. The
 * setters store exactly what they are given, with no checks, and the body array is kept by
 * reference.
 */
package com.galratix.lib.auth.util.network;

/**
 * {@link HttpRequestConnect}へ渡すリクエスト内容（URL、ヘッダ、本文）
 */
public class RequestParams {

	private String url;

	/** "名前:値"の形のヘッダ */
	private String header;

	/** POSTする本文 */
	private byte[] content;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getHeader() {
		return header;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	public byte[] getContent() {
		return content;
	}

	public void setContent(byte[] content) {
		this.content = content;
	}
}
