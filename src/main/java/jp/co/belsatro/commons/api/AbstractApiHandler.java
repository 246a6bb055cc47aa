/*
 * Sends API requests through the parent HttpHandler and caches successful response bodies by
 * request URL string, keeping the Last-Modified time with each body. On a later request the cached
 * time is sent as If-Modified-Since, and a 304 answer is served from the cached body. When the
 * environment reports no connection and the cache holds the URL, call skips the network and feeds
 * a made-up 304 response to handleResponse. Success and 304 bodies go to the subclass's
 * parseResponse, while other status codes become an ApiError whose message is the full request
 * log. Subclasses supply parsing and per-request setup, and may change the scheme or the 304
 * behaviour.
 */
package jp.co.belsatro.commons.api;

import com.palominolabs.http.url.UrlBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Protocol;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.nio.charset.CharacterCodingException;

import jp.co.belsatro.utils.datetime.RFC1123DateTime;
import jp.co.belsatro.utils.http.HttpHandler;
import jp.co.belsatro.utils.http.ResultContainer;
import jp.co.belsatro.utils.url.UrlBuilderHelper;

import okio.Buffer;

/**
 * T is the parsed result type, and every failure is reported as an ApiError.
 */
public abstract class AbstractApiHandler<T> extends HttpHandler<T, ApiError> {

    /**
     * Supplies the base URL, extra request setup, the logging switch, the response cache and the
     * connectivity state used by every method below.
     */
    private IApiEnvironment env;

    public AbstractApiHandler(IApiEnvironment env) {
        this.env = env;
    }


    @Override
    public ResultContainer<T, ApiError> call(OkHttpClient cli) {

        if (env.printAllRequestLogs()) {
            System.out.println("START API REQUEST URL:" + UrlBuilderHelper.toString(getUrlBuilder()));
        }

        // 通信不可の場合, キャッシュがあったら304と見做す
        if (!env.getConnectionStatus().isAvailable()) {
            // When offline and a cached entry exists for this URL, a made-up 304 response is run
            // through handleResponse, and its result is returned. Otherwise the method goes on to
            // super.call(cli).
            IApiResponseCache cache = env.getResponseCache();
            // toUrlString can throw CharacterCodingException; if it does, the lookup is skipped
            // and the request goes to super.call.
            try {
                ApiResponseHolder holder = cache.get(getUrlBuilder().toUrlString());
                if (holder != null) {
                    // The made-up response has no body, and handleResponse does not read one for
                    // code 304 because it takes the body from the cache. The request is set only
                    // because the response builder needs one.
                    Response resp = new Response.Builder()
                            .request(getRequestBuilder().build())
                            .message("OK")
                            .protocol(Protocol.HTTP_1_1)
                            .code(304)
                            .build();
                    return handleResponse(resp);
                }
            } catch (CharacterCodingException e) {
            }
        }

        return super.call(cli);
    }

    @Override
    protected Request.Builder getRequestBuilder() {

        Request.Builder builder = super.getRequestBuilder();

        try {
            IApiResponseCache cache = env.getResponseCache();
            ApiResponseHolder holder = cache.get(getUrlBuilder().toUrlString());
            if (holder != null) {
                // The stored time is turned back into an RFC 1123 string, the format HTTP uses for
                // this header.
                RFC1123DateTime dt = new RFC1123DateTime(holder.getLastModified());
                builder.addHeader("If-Modified-Since", dt.toString());
            }
        } catch (CharacterCodingException e) {
        }

        // The subclass hook runs before the environment hook, so environment-wide settings are
        // added last.
        this.setupRequestBuilder(builder);
        env.setupRequestBuilder(builder);

        return builder;
    }

    @Override
    public UrlBuilder getUrlBuilder() {
        // The URL string from this builder is the cache key in call, getRequestBuilder and
        // handleResponse, so all three look up the same entry.
        return env.getBaseUrlBuilder(getScheme());
    }

    @Override
    public ResultContainer<T, ApiError> handleResponse(Response resp) {

        // isSuccessful covers codes 200 to 299; 304 is let through so the cached body can be used.
        if (resp.isSuccessful() || resp.code() == 304) {

            byte[] responseBody = null;
            ResultContainer<T, ApiError> result = null;
            try {
                IApiResponseCache cache = env.getResponseCache();
                String urlString = this.getUrlBuilder().toUrlString();

                if (resp.code() == 304) {
                    if (this.returnNullIfNotModified()) {
                        return new ResultContainer<>();
                    }
                    // If the entry has gone since the request was sent, holder is null and the
                    // NullPointerException is caught below. The caller then gets an
                    // EmptyResultError.
                    ApiResponseHolder holder = cache.get(urlString);
                    responseBody = holder.getResponseBody();

                } else {
                    responseBody = resp.body().bytes();
                }

                if (env.printAllRequestLogs()) {
                    System.out.println(buildRequestLog(resp, responseBody));
                }

                result = parseResponse(responseBody);


                // The cache is rewritten only when the server sends Last-Modified. The offline 304
                // has no headers, so it leaves the cached entry as it is.
                String lastModified = resp.header("Last-Modified");

                if (lastModified != null) {
                    ApiResponseHolder holder = new ApiResponseHolder();
                    holder.setLastModified((new RFC1123DateTime(lastModified)).toDateTime());
                    holder.setResponseBody(responseBody);
                    cache.put(urlString, holder);
                }

            } catch (Throwable th) {
                if (env.printAllRequestLogs()) {
                    System.out.println("============================");
                    System.out.println("UNKNOWN HTTP ERROR OCCURRED.");
                    System.out.println("============================");
                    System.out.println(buildRequestLog(resp, responseBody));
                    System.out.println("============================");
                    th.printStackTrace();
                    System.out.println("============================");
                }
            }

            // This also covers a subclass whose parseResponse returns null.
            if (result == null) {
                result = new ResultContainer<>(new EmptyResultError("Result is Empty."));
            }

            return result;
        }

        return handleErrorResponse(resp);
    }

    /**
     * Copies the request body into an okio Buffer to read it as UTF-8 text. An IOException leaves
     * the remaining fields as empty strings.
     */
    private String buildRequestLog(Response resp, byte[] responseBody) {

        String url = "";
        String requestBodyBytes = "";
        String responseBodyStr = "";
        try {

            RequestBody reqBody = getRequestBody();
            requestBodyBytes = "";
            if (reqBody != null) {
                Buffer buf = new Buffer();
                reqBody.writeTo(buf);
                requestBodyBytes = buf.readUtf8();
            }

            responseBodyStr = "";
            // The limit is 10240 bytes, so a 10239-byte body is printed and a 10240-byte body is
            // replaced by the notice. A null body also gets the notice.
            if (responseBody != null && responseBody.length < 1024 * 10) {
                responseBodyStr = new String(responseBody, "UTF-8");
            } else {
                responseBodyStr = "OMITTED: responseBody size exceed 10KB";
            }

            url = getUrlBuilder().toUrlString();
        } catch (IOException e) {
        }

        String msg =
                "HTTP REQUEST LOG:\n"
                        + "-------------------------------------------------------\n"
                        + "Url: " + url + "\n"
                        + "Method:" + resp.request().method() + "\n"
                        + "Headers: " + resp.request().headers() + "\n"
                        + "RequestBody: " + requestBodyBytes + "\n"
                        + "-------------------------------------------------------\n"
                        + "Code: " + resp.code() + "\n"
                        + "Message: " + resp.message() + "\n"
                        + "Headers: " + resp.headers() + "\n"
                        + "ResponseBody: " + responseBodyStr + "\n"
                        + "-------------------------------------------------------"
        ;

        return msg;
    }

    /**
     * The log text is built for the ApiError whether or not logging is on. If the body cannot be
     * read, it is null and the log shows the omitted notice.
     */
    protected ResultContainer<T, ApiError> handleErrorResponse(Response resp) {
        byte[] responseBody = null;
        try {
            responseBody = resp.body().bytes();
        } catch (IOException e) {
        }
        if (env.printAllRequestLogs()) {
            System.out.println(buildRequestLog(resp, responseBody));
        }
        return new ResultContainer<>(new ApiError(buildRequestLog(resp, responseBody)));
    }

    @Override
    public ResultContainer<T, ApiError> handleException(Throwable e) {
        return new ResultContainer<>(new ApiError(e));
    }

    /**
     * レスポンス結果のパース処理を実装する.
     */
    protected abstract ResultContainer<T, ApiError> parseResponse(byte[] responseBody);

    /**
     * When overridden to return true, a 304 yields an argument-less ResultContainer instead of the
     * parsed cached body.
     */
    protected boolean returnNullIfNotModified() {
        return false;
    }

    /**
     * スキームを取得(http or https)
     */
    protected String getScheme() {
        // Passed to env.getBaseUrlBuilder, so it picks which base URL the environment returns.
        return "http";
    }

    /**
     * RequestBuilderにリクエスト固有処理を差し込むためのメソッド
     */
    protected abstract void setupRequestBuilder(Request.Builder builder);

    protected abstract Class<? extends T> getResponseClass();

}
