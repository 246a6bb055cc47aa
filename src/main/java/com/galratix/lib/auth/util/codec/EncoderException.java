package com.galratix.lib.auth.util.codec;

/**
 * Thrown by an {@link Encoder} that cannot encode its input.
 */
public class EncoderException extends Exception {

	private static final long serialVersionUID = 1L;
}
