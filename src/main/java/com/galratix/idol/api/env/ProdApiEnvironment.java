/*
 * Production IApiEnvironment. It builds request URLs rooted at the "api" segment, taking the host
 * from the stored app info's API path, or else the idol.api.url system property, or else a fixed
 * https host. Its other overrides are fixed: request logging is off, the response cache keeps
 * nothing, the request builder gets no extra setup, and the connection status always reports
 * available. appInfoStore is injected, so getBaseUrlBuilder only works after injection has run.
 */
package com.galratix.idol.api.env;

import com.galratix.idol.store.AppInfoStore;
import com.google.inject.Inject;
import com.palominolabs.http.url.UrlBuilder;
import com.squareup.okhttp.Request;

import jp.co.belsatro.commons.api.ApiResponseHolder;
import jp.co.belsatro.commons.api.IApiEnvironment;
import jp.co.belsatro.commons.api.IApiResponseCache;
import jp.co.belsatro.commons.api.IConnectionStatus;

/**
 * API環境設定を定義するクラス。
 * 本番環境用
 */
public class ProdApiEnvironment implements IApiEnvironment {

    @Inject
    private AppInfoStore appInfoStore;

    @Override
    public boolean printAllRequestLogs() {
        return false;
    }

    @Override
    public UrlBuilder getBaseUrlBuilder(String clientAppKey) {
        String host;
        String path = null;
        String scheme;
        if (appInfoStore.fetch() != null || System.getProperty("idol.api.url") != null) {
            // Before any app info is stored, the system property idol.api.url (e.g. "http://127.0.0.1:PORT/") is used when set.
            path = appInfoStore.fetch() != null ? appInfoStore.fetch().getAppConfig().getApiPath() : System.getProperty("idol.api.url");
            int index = path.indexOf(":");
            scheme = path.substring(0, index);
            // "://" の後ろから末尾1文字を除いた部分をホストとする
            host = path.substring(index + 3, path.length() - 1);
            // Drops one more slash, so a path ending in "//" still yields a bare host.
            if (host.endsWith("/")) {
                host = host.substring(0, host.length() - 1);
            }
        } else {
            scheme = "https";
            host = "api-host.example";
        }

        // Every request URL starts with the "api" path segment. A "host:port" is split, since forHost would encode the colon.
        if (host.indexOf(':') > 0) {
            // For "h:8080" this passes host "h" and port 8080. A port that is not a number makes
            // parseInt throw NumberFormatException.
            return UrlBuilder.forHost(scheme, host.substring(0, host.indexOf(':')), Integer.parseInt(host.substring(host.indexOf(':') + 1))).pathSegment("api");
        }
        return UrlBuilder.forHost(scheme, host)
                .pathSegment("api");
    }

    @Override
    public IApiResponseCache getResponseCache() {

        // 何も保持しないキャッシュ
        return new IApiResponseCache() {
            @Override
            public ApiResponseHolder get(String keyStr) {
                return null;
            }

            @Override
            public void put(String keyStr, ApiResponseHolder responseHolder) {
            }
        };
    }

    @Override
    public void setupRequestBuilder(Request.Builder requestBuilder) {
    }

    @Override
    public IConnectionStatus getConnectionStatus() {

        // Reports the connection as available on every call, without checking the network.
        return new IConnectionStatus() {
            @Override
            public boolean isAvailable() {
                return true;
            }
        };
    }
}
