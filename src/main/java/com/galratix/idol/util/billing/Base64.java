/*
 * Converts bytes to Base64 text and back with a lookup table built once in a static block.
 * Encoding takes three bytes at a time and writes four characters. Decoding first strips
 * whitespace, then checks the length and padding before it converts groups of four characters.
 */
package com.galratix.idol.util.billing;

/**
 * Standard Base64 (RFC 4648 alphabet, '=' padding). encode writes no line breaks; decode skips
 * whitespace and rejects anything else outside the alphabet, and bad padding.
 */
public class Base64 {

    private static final char[] ALPHABET =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

    /**
     * Reverse lookup from character to its 6-bit value, covering only ASCII; every entry starts at
     * -1, so any character outside the alphabet reads as invalid.
     */
    private static final int[] VALUES = new int[128];

    static {
        java.util.Arrays.fill(VALUES, -1);
        for (int i = 0; i < ALPHABET.length; i++) {
            VALUES[ALPHABET[i]] = i;
        }
    }

    public static String encode(byte[] source) {
        // Exact output size: every started group of 3 bytes becomes 4 characters, e.g. 5 bytes
        // give (5+2)/3*4 = 8.
        StringBuilder out = new StringBuilder((source.length + 2) / 3 * 4);
        for (int i = 0; i < source.length; i += 3) {
            int b0 = source[i] & 0xff;
            int b1 = i + 1 < source.length ? source[i + 1] & 0xff : 0;
            int b2 = i + 2 < source.length ? source[i + 2] & 0xff : 0;
            // The 24 bits of b0, b1 and b2 are cut into four 6-bit indexes; missing trailing bytes
            // were read as 0 above, and their positions are written as '=' below.
            out.append(ALPHABET[b0 >> 2]);
            out.append(ALPHABET[((b0 & 0x03) << 4) | (b1 >> 4)]);
            out.append(i + 1 < source.length ? ALPHABET[((b1 & 0x0f) << 2) | (b2 >> 6)] : '=');
            out.append(i + 2 < source.length ? ALPHABET[b2 & 0x3f] : '=');
        }
        return out.toString();
    }

    public static byte[] decode(String source) throws Base64DecoderException {
        StringBuilder chars = new StringBuilder(source.length());
        for (int i = 0; i < source.length(); i++) {
            char c = source.charAt(i);
            if (!Character.isWhitespace(c)) {
                chars.append(c);
            }
        }
        int length = chars.length();
        if (length % 4 != 0) {
            throw new Base64DecoderException("Base64 length is not a multiple of 4");
        }
        int padding = 0;
        // With the length a multiple of 4 and above 0, it is at least 4, so the check two
        // characters from the end stays in range; an empty input decodes to an empty array.
        if (length > 0 && chars.charAt(length - 1) == '=') {
            padding++;
            if (chars.charAt(length - 2) == '=') {
                padding++;
            }
        }
        // Each group of 4 characters holds 3 bytes, less one per '='; e.g. 8 characters ending in
        // "=" give 8/4*3-1 = 5 bytes.
        byte[] out = new byte[length / 4 * 3 - padding];
        int o = 0;
        for (int i = 0; i < length; i += 4) {
            int bits = 0;
            for (int j = 0; j < 4; j++) {
                char c = chars.charAt(i + j);
                int value;
                // '=' is accepted only in the padding positions of the last group and counts as
                // zero bits; anywhere else it falls through to the error.
                if (c == '=' && i + 4 == length && j >= 4 - padding) {
                    value = 0;
                } else if (c < 128 && VALUES[c] >= 0) {
                    value = VALUES[c];
                } else {
                    throw new Base64DecoderException("Bad Base64 character at " + (i + j));
                }
                bits = (bits << 6) | value;
            }
            out[o++] = (byte) (bits >> 16);
            // These bounds checks drop the zero bytes that padding produced in the last group.
            if (o < out.length) {
                out[o++] = (byte) (bits >> 8);
            }
            if (o < out.length) {
                out[o++] = (byte) bits;
            }
        }
        return out;
    }
}
