/*
 * Template for one OkHttp request: subclasses supply the URL, method and body, and turn a response
 * or a failure into a ResultContainer. call(client) builds the request, executes it synchronously
 * on the calling thread and passes the outcome to handleResponse or handleException. The newest
 * Call is kept in a field so cancel() can abort it from another thread. verifySSL makes the client
 * trust one X.509 certificate read from a file and prepares a Call with it, but does not execute
 * that Call.
 */
package jp.co.belsatro.utils.http;

import com.palominolabs.http.url.UrlBuilder;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.CharacterCodingException;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * okHttpを利用した通信を隠蔽するクラス
 */
public abstract class HttpHandler<T, E extends Throwable> {

    /**
     * Null until call or verifySSL runs; each of them overwrites it with the newest Call.
     */
    private Call call = null;

    /**
     * request発行処理.
     * @param client httpClientの設定
     * @return レスポンスオブジェクト。例外が発生した場合は例外メッセージが格納されることもある。
     */
    public ResultContainer<T, E> call(OkHttpClient client) {
        ResultContainer<T, E> result = null;
        try {
            // getRequestBuilder is evaluated again on the next line, so the URL, method and body
            // hooks run twice per call.
            System.out.print("Link " + getRequestBuilder());
            call = client.newCall(getRequestBuilder().build());
            // execute blocks until the response arrives or the call is cancelled.
            Response response = call.execute();
            result = handleResponse(response);
        } catch (Throwable e) {
            // Every Throwable ends up here, including the Error thrown by getRequestBuilder and
            // exceptions from handleResponse, so each failure comes back as the container
            // handleException builds.
            result = handleException(e);
        }
        return result;
    }

    public void verifySSL(OkHttpClient client) {
        CertificateFactory cf = null;
        try {
            cf = CertificateFactory.getInstance("X.509");
        } catch (CertificateException e) {
            e.printStackTrace();
        }

        InputStream caInput = null; // Or wherever you keep your server.crt
        Certificate ca = null;
        try {
            // A missing or unreadable file is only logged; caInput stays null and the block below
            // deals with the consequence.
            caInput = new BufferedInputStream(new FileInputStream("/sdcard/Download/server.crt"));

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // If the factory or the stream could not be created above, the failure from this line
            // is caught and rethrown as IllegalStateException, as is a certificate that is not
            // X.509.
            ca = cf.generateCertificate(caInput);
            System.out.println("CERTCHECK =" + ((X509Certificate) ca).getSubjectDN());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        } finally {
            if (caInput != null) {
                try {
                    caInput.close();
                } catch (IOException ignored) {
                }
            }
        }
        // ---------------------------------------------------------------------------
        // Create a KeyStore containing our trusted CAs
        String keyStoreType = KeyStore.getDefaultType();
        KeyStore keyStore = null;
        try {
            keyStore = KeyStore.getInstance(keyStoreType);
            // Loading with nulls creates an empty store, so the one certificate becomes its only
            // trusted entry.
            keyStore.load(null, null);
            keyStore.setCertificateEntry("ca", ca);

            // ---------------------------------------------------------------------------
            // Create a TrustManager that trusts the CAs in our KeyStore
            String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
            // Trust managers built from that store accept only chains anchored at this certificate
            // instead of the system defaults.
            tmf.init(keyStore);

            // ---------------------------------------------------------------------------
            // Create an SSLContext that uses our TrustManager
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, tmf.getTrustManagers(), null);

            // setSslSocketFactory configures the passed client itself, so later requests made with
            // it use this trust setup; the Call is only stored here.
            call = client.setSslSocketFactory(context.getSocketFactory())
                    .newCall(getRequestBuilder().build());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }

    }

    /**
     * Requestビルダーを取得する
     * @return URL、メソッド、ボディを設定したRequestビルダー
     */
    protected Request.Builder getRequestBuilder() {
        Request.Builder builder = new Request.Builder();
        try {
            // An encoding failure becomes an Error, which call() still catches and passes to
            // handleException.
            builder.url(getUrlBuilder().toUrlString());

        } catch (CharacterCodingException e) {
            throw new Error(e);
        }

        // OkHttp rejects a method and body pair it considers invalid, and call() routes that
        // exception to handleException.
        builder.method(getMethod(), getRequestBody());
        return builder;
    }

    /**
     * 実行中の通信を強制終了させる
     */
    public void cancel() {
        // Before any Call exists this does nothing; cancelling an executing call makes execute
        // fail, and that failure reaches handleException.
        if(call != null) {
            call.cancel();
        }
    }

    /**
     * UrlBuilderを取得する.
     * @return UrlBuilder
     */
    protected abstract UrlBuilder getUrlBuilder();

    /**
     * HTTPメソッド名を取得する.
     * @return HTTPメソッド名
     */
    protected abstract String getMethod();

    /**
     * リクエストボディを取得する.
     * @return リクエストボディ
     */
    protected abstract RequestBody getRequestBody();

    /**
     * レスポンスを処理する.
     * @param response レスポンス
     * @return レスポンスオブジェクトの変換結果
     */
    protected abstract ResultContainer<T, E> handleResponse(Response response);

    /**
     * エラーが発生したときに呼ばれる.
     * @param e エラー
     * @return ダミーレスポンス
     */
    protected abstract ResultContainer<T, E> handleException(Throwable e);
}
