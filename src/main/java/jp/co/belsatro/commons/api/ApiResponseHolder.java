package jp.co.belsatro.commons.api;

import org.joda.time.DateTime;

import java.io.Serializable;

/**
 * One cached API response: the body bytes and the Last-Modified time they were sent with. Kept by
 * IApiResponseCache under the request URL and serialized by ApiResponseHolderCache.
 */
public class ApiResponseHolder implements Serializable {

    private DateTime lastModified;

    private byte[] responseBody;

    public DateTime getLastModified() {
        return lastModified;
    }

    public void setLastModified(DateTime lastModified) {
        this.lastModified = lastModified;
    }

    public byte[] getResponseBody() {
        return responseBody;
    }

    public void setResponseBody(byte[] responseBody) {
        this.responseBody = responseBody;
    }
}
