package com.galratix.lib.auth.util.codec;

/**
 * Provides the highest level of abstraction for Encoders.
 */
public interface Encoder {

	/**
	 * Encodes an "Object" and returns the encoded content as an Object. The Objects used as input and output can be anything, e.g. a String or byte[]. The specific implementation
	 * will determine its expectations for Objects passed to it.
	 * @param source
	 *            Object to encode
	 * @return An "encoded" Object
	 * @throws EncoderException
	 *             An encoder exception is thrown if the encoder experiences a failure condition during the encoding process.
	 */
	Object encode(Object source) throws EncoderException;

}
