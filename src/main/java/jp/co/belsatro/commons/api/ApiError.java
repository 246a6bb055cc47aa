/*
 * Throwable for an API failure, built from a message or a cause.
 */
package jp.co.belsatro.commons.api;

public class ApiError extends Throwable {

    public ApiError(String msg) {
        super(msg);
    }

    public ApiError(Throwable e) {
        super(e);
    }
}
