/*
 * ApiError subtype wrapping the cause of a failed connection; ApiCommonErrorHandler answers it
 * with the fixed connection-error dialog.
 */
package com.galratix.idol.error;

import jp.co.belsatro.commons.api.ApiError;

public class ConnectionFailedError extends ApiError {
    public ConnectionFailedError(Throwable cause) {
        super(cause);
    }
}
