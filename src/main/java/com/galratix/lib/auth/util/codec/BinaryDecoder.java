package com.galratix.lib.auth.util.codec;

/**
 * Defines common decoding methods for byte array decoders.
 *
 */
public interface BinaryDecoder extends Decoder {

	/**
	 * Decodes a byte array and returns the results as a byte array.
	 * @param source
	 *            A byte array which has been decoded
	 * @return a byte array
	 * @exception DecoderException
	 *                A decoder exception can be thrown for any number of reasons. Some good candidates are that the parameter passed to this method is null, a param cannot be cast
	 *                to the appropriate type for a specific encoder.
	 */
	byte[] decode(byte[] source) throws DecoderException;

}
