/*
 * Sends a POST request with an optional byte body to the URL held in a RequestParams, on a new
 * background thread, and reports the result through an HttpResultListener. initConnect starts the
 * thread. request opens the connection through openConnection, chooses a Basic or Bearer
 * Authorization header from the URL through getHeader, writes the body, and on HTTP 200 reads the
 * whole response into memory and gives it as JSON to an ApiResultParser. After startLoading,
 * outcomes are reported through onSuccess, onFailed or onCanceled, and failures carry codes 10001
 * to 10005 in an HttpError.
 */
package com.galratix.lib.auth.util.network;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.galratix.lib.auth.Settings;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpRequestConnect {

    private static final String TAG = "HttpConnect";

    public static final String BEARER_AUTH_HEADER_VALUE = "Bearer ";
    public static final String BASIC_AUTH_HEADER_VALUE = "Basic ";
    /**
     * One header name serves both the Basic and the Bearer variants; the two value constants above
     * are prefixes ending in a space, and the credential is appended to them.
     */
    public static final String BASIC_AUTH_HEADER_KEY = "Authorization";
    /** Default timeout value for HTTP requests */
    public static final int TIMEOUT = 10000;
    /**
     * Size of each chunk copied from the response stream; it does not limit the total response
     * size, which is held fully in memory.
     */
    public static final int DEFAULT_READ_BUFFER_SIZE = 4096;

    /**
     * Returns at once. Each call starts its own thread, so every listener method, startLoading
     * included, runs on that worker thread and not on the caller's thread.
     */
    public static void initConnect(final Context context, final HttpResultListener callback, final ApiResultParser<? extends ApiEntity> httpparser,
                                   final RequestParams params, final String accesstoken) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                request(context, callback, httpparser, params, accesstoken);
            }
        }).start();
    }

    /**
     * Runs on the worker thread and performs the whole exchange synchronously; the parser turns
     * the response JSON into an ApiEntity, and its isSuccess decides between onSuccess and an
     * API-level onFailed.
     */
    private static void request(final Context context, final HttpResultListener callback, final ApiResultParser<? extends ApiEntity> httpparser,
                                final RequestParams params, String accesstoken) {

        // Kept so that the interrupt flag of this worker thread can be checked after the response
        // has been read.
        Thread thread = Thread.currentThread();
        callback.startLoading();

        HttpURLConnection urlConnection = null;
        InputStream is = null;
        OutputStream os = null;

        byte[] writeBytes = params.getContent();

        try {
            URL url = new URL(params.getUrl());
            urlConnection = openConnection(url, context);
            urlConnection.setUseCaches(false);
            urlConnection.setRequestMethod("POST");
            urlConnection.setConnectTimeout(TIMEOUT);
            urlConnection.setReadTimeout(TIMEOUT);
            // Applies only to API levels 14 through 18 inclusive; other levels keep the default
            // connection handling.
            if (Build.VERSION.SDK_INT > 13 && Build.VERSION.SDK_INT < 19) {
                urlConnection.setRequestProperty("Connection", "close");
            }
            // Client info and access token
            if (getHeader(params.getUrl())) {
                urlConnection.setRequestProperty("Content-type", "application/json");
                // Basic sends the client info from Settings, while the Bearer branch below sends
                // the accesstoken argument; both branches set the same JSON content type.
                urlConnection.setRequestProperty(BASIC_AUTH_HEADER_KEY,
                        BASIC_AUTH_HEADER_VALUE + Settings.getClientInfo(context));
            } else {
                urlConnection.setRequestProperty("Content-type", "application/json");
                urlConnection.setRequestProperty(BASIC_AUTH_HEADER_KEY,
                        BEARER_AUTH_HEADER_VALUE + accesstoken);
            }
            // A null body sends no Content-Length, while an empty array still sends Content-Length
            // 0.
            if (writeBytes != null) {
                urlConnection.setRequestProperty("Content-Length", "" + writeBytes.length);
            }
            // Output is enabled only for a non-empty body; for example, a zero-length array gives
            // writeData false, so nothing is written even though Content-Length is set.
            boolean writeData = writeBytes != null && writeBytes.length > 0;
            // Settings
            urlConnection.setDoInput(true);
            urlConnection.setDoOutput(writeData);
            // All request properties and setDoOutput must be set before this point, because an
            // open connection rejects further header changes.
            urlConnection.connect();

            if (writeData) {
                os = urlConnection.getOutputStream();
                os.write(writeBytes);
                os.flush();
            }

            // Any status other than 200, other 2xx codes included, takes the connection-failed
            // branch with code 10001.
            int responseCod = urlConnection.getResponseCode();
            Log.d(TAG, "responseCod\uff1a" + responseCod);
            if (responseCod == HttpURLConnection.HTTP_OK) {
                is = urlConnection.getInputStream();
                int totalLen = urlConnection.getContentLength();
                // The initial capacity follows Content-Length, or 1024 when the length is unknown
                // (-1); the buffer grows as needed either way.
                final ByteArrayOutputStream readOs = new ByteArrayOutputStream(totalLen == -1 ? 1024 : totalLen);
                byte[] buf = new byte[DEFAULT_READ_BUFFER_SIZE];
                int read;

                while ((read = is.read(buf)) != -1) {
                  readOs.write(buf, 0, read);
                }
                // Interruption is checked only after the whole body has been read; an interrupted
                // thread then skips parsing and reports onCanceled.
                if (!thread.isInterrupted()) {
                    // toString decodes the bytes with the platform default charset; malformed JSON
                    // throws JSONException and ends in error 10004.
                    final ApiEntity entity = httpparser.parser(new JSONObject(readOs.toString()));
                    if (entity.isSuccess()) {
                        callback.onSuccess(entity);
                    } else {
                        // Code 10005 marks a well-formed reply that the API reported as failed;
                        // the server's own code and message travel in apiError and message.
                        HttpError apiError = new HttpError();
                        apiError.setErrorCode(10005);
                        apiError.setApiError(entity.getErrorCode());
                        apiError.setMessage(entity.getErrorMessage());
                        callback.onFailed(apiError);
                    }
                } else {
                    // Thread was interrupted; notify listener
                    callback.onCanceled();
                }
            } //The connection failed
            else {
                if (!thread.isInterrupted()) {
                    HttpError httpError = new HttpError();
                    httpError.setErrorCode(10001);
                    httpError.setMessage("接続に失敗しました");
                    callback.onFailed(httpError);
                } else {
                    // Thread was interrupted; notify listener
                    callback.onCanceled();
                }

            }
        } catch (JSONException e) {
            // Listed before the general Exception handler so that JSON failures keep their own
            // code, 10004.
            e.printStackTrace();
            HttpError error = new HttpError();
            error.setErrorCode(10004);
            error.setMessage("JSONの解析に失敗しました");
            callback.onFailed(error);
        } catch (SocketTimeoutException e) {
            // A timeout while connecting or while reading maps to 10003; this clause must stay
            // above the Exception clause, which would otherwise catch it first.
            e.printStackTrace();
            HttpError error = new HttpError();
            error.setErrorCode(10003);
            error.setMessage("接続がタイムアウトしました");
            callback.onFailed(error);
        } catch (Exception e) {
            // Every other failure becomes 10002, including a malformed URL, TLS setup errors from
            // openConnection, I/O errors and any exception thrown from onSuccess.
            e.printStackTrace();
            HttpError error = new HttpError();
            error.setErrorCode(10002);
            error.setMessage("未定義のエラーが発生しました");
            callback.onFailed(error);
        }  finally {
          // Runs after every outcome; forceClose accepts streams that were never opened.
          if (urlConnection != null) {
            urlConnection.disconnect();
          }
          forceClose(is);
          forceClose(os);
        }
    }

    /**
     * Open a connection for communicating with a server.
     * In develop mode, certificates and host names are checked against the platform defaults.
     */
    private static HttpURLConnection openConnection( URL url, Context context) throws IOException, KeyStoreException, CertificateException, NoSuchAlgorithmException, UnrecoverableKeyException, KeyManagementException {
        // Open a connection
        HttpURLConnection urlConnection = (HttpURLConnection)url.openConnection();
        // Only HTTPS connections in develop mode get a custom socket factory and verifier; any
        // other connection is returned as opened.
        if (Settings.isDevelop(context) && urlConnection instanceof HttpsURLConnection) {
          final TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
          // A null KeyStore makes the factory use the platform's default trusted certificates.
          tmf.init((KeyStore) null);
          // Only the first trust manager is used; if it is not an X509TrustManager, the cast
          // throws and request reports error 10002.
          final X509TrustManager defaultTm = (X509TrustManager) tmf.getTrustManagers()[0];
          // Each method forwards to the default trust manager, so the wrapper accepts and rejects
          // the same certificate chains as the default.
          final TrustManager[] tm = new TrustManager[] {
              new X509TrustManager() {
                @Override
                public void checkClientTrusted(X509Certificate[] x509certificates, String s) throws CertificateException {
                  defaultTm.checkClientTrusted(x509certificates, s);
                }

                @Override
                public void checkServerTrusted(X509Certificate[] x509certificates, String s) throws CertificateException {
                  defaultTm.checkServerTrusted(x509certificates, s);
                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                  return defaultTm.getAcceptedIssuers();
                }
              }
          };
          HttpsURLConnection https = (HttpsURLConnection)urlConnection;

          SSLContext context1 = SSLContext.getInstance("SSL");
          // No key managers are passed, so no client certificate is offered.
          context1.init(null, tm, new SecureRandom());
          https.setSSLSocketFactory(context1.getSocketFactory());

          // Fetches the default verifier on every call and returns its verdict.
          HostnameVerifier vf = new HostnameVerifier() {
            @Override
            public boolean verify(String s, SSLSession sslSession) {
              return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
            }
          };
          https.setHostnameVerifier(vf);
       }
        return urlConnection;
    }

    /**
     * Picks the Authorization scheme from the URL text, where true means Basic and false means
     * Bearer. "token" is tested first, so a URL containing both words gets Basic. For example,
     * .../issueSessionId gives false, .../oauth/token gives true, and a URL with neither word also
     * gives true.
     */
    private static boolean getHeader( String realUrl) {
        if (realUrl.contains("token")) {
            return true;
        } else if (realUrl.contains("issueSessionId")) {
            return false;
        }
        return true;
    }

    /**
     * Closes a stream that may be null, and logs an IOException instead of rethrowing it, so
     * cleanup in finally cannot replace the outcome already reported.
     */
    private static void forceClose(Closeable closeable) {
        if(closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
