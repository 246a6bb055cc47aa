/*
 * ApiError that handleResponse returns when no parsed result exists.
 */
package jp.co.belsatro.commons.api;

public class EmptyResultError extends ApiError {
    public EmptyResultError(String msg) {
        super(msg);
    }

    public EmptyResultError(Throwable e) {
        super(e);
    }
}
