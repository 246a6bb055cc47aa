/*
 * Receives a request's start, then its result, HttpError or cancellation.
 */
package com.galratix.lib.auth.util.network;

public interface HttpResultListener<T> {
    void startLoading();
    void onSuccess(T result);
    void onFailed(HttpError error);
    void onCanceled();
}
