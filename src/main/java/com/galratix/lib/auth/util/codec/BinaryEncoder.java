package com.galratix.lib.auth.util.codec;

/**
 * Defines common encoding methods for byte array encoders.
 *
 */
public interface BinaryEncoder extends Encoder {

	/**
	 * Encodes a byte array and return the encoded data as a byte array.
	 * @param source
	 *            Data to be encoded as a byte array
	 * @return A byte array containing the encoded data
	 * @throws EncoderException
	 */
	byte[] encode(byte[] source) throws EncoderException;
}
