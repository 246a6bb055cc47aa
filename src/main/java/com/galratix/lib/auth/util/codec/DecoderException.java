package com.galratix.lib.auth.util.codec;

/**
 * Thrown by a {@link Decoder} that cannot decode its input.
 */
public class DecoderException extends Exception {

	private static final long serialVersionUID = 1L;
}
