/*
 * HTTP helpers shared by the sign-in and Twitter stand-in servers (JDK HttpServer exchanges).
 */
package com.galratix.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class StubHttp {

	private StubHttp() {
	}

	/** One endpoint's answer to an exchange. */
	public interface Endpoint {
		void answer(HttpExchange ex) throws IOException;
	}

	/** A handler that answers through the endpoint while holding the server's lock, then closes the exchange. */
	public static HttpHandler handler(final Object lock, final Endpoint endpoint) {
		return new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) throws IOException {
				try {
					synchronized (lock) {
						endpoint.answer(ex);
					}
				} finally {
					ex.close();
				}
			}
		};
	}

	public static Map<String, String> queryParams(String query) throws IOException {
		Map<String, String> params = new HashMap<>();
		if (query == null || query.isEmpty()) {
			return params;
		}
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return params;
	}

	public static String readBody(HttpExchange ex) throws IOException {
		InputStream in = ex.getRequestBody();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) != -1) {
			out.write(buf, 0, n);
		}
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

	public static void send(HttpExchange ex, int code, String contentType, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", contentType + "; charset=utf-8");
		ex.sendResponseHeaders(code, bytes.length);
		OutputStream out = ex.getResponseBody();
		out.write(bytes);
		out.close();
	}

	public static String newToken() {
		return UUID.randomUUID().toString().replace("-", "");
	}
}
