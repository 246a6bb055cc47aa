/*
 * Checked exception that carries an IabResult: every constructor ends in the (IabResult,
 * Exception) one, which takes the result's message as the exception message and keeps the result
 * for getResult.
 */
package com.galratix.idol.util.billing;

@SuppressWarnings("serial")
public class IabException extends Exception {
    IabResult mResult;

    public IabException(IabResult r) {
        this(r, null);
    }

    public IabException(int response, String message) {
        this(new IabResult(response, message));
    }

    public IabException(IabResult r, Exception cause) {
        // r must not be null, because its message is read before the field is set.
        super(r.getMessage(), cause);
        mResult = r;
    }

    public IabException(int response, String message, Exception cause) {
        this(new IabResult(response, message), cause);
    }

    /** Returns the IabResult (and status code) that corresponds to this exception. */
    public IabResult getResult() {
        return mResult;
    }
}
