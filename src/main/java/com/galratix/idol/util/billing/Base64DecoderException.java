package com.galratix.idol.util.billing;

/**
 * Thrown when a string is not valid Base64.
 */
@SuppressWarnings("serial")
public class Base64DecoderException extends Exception {

    public Base64DecoderException(String message) {
        super(message);
    }
}
