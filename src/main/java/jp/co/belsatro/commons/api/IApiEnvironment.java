/*
 * Per-handler settings: request setup hook, base URL by scheme, logging switch, response cache,
 * and connectivity.
 */
package jp.co.belsatro.commons.api;

import com.palominolabs.http.url.UrlBuilder;
import com.squareup.okhttp.Request;

public interface IApiEnvironment {
    void setupRequestBuilder(Request.Builder builder);

    UrlBuilder getBaseUrlBuilder(String scheme);

    boolean printAllRequestLogs();

    IApiResponseCache getResponseCache();

    IConnectionStatus getConnectionStatus();


}
