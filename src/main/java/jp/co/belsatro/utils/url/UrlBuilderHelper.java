package jp.co.belsatro.utils.url;

import com.palominolabs.http.url.UrlBuilder;

import java.nio.charset.CharacterCodingException;

/**
 * UrlBuilder helpers.
 */
public class UrlBuilderHelper {

    private UrlBuilderHelper() {
    }

    /**
     * The URL as a string. A builder whose parts cannot be encoded throws IllegalArgumentException
     * instead of the checked CharacterCodingException, so it can be used inline.
     */
    public static String toString(UrlBuilder builder) {
        try {
            return builder.toUrlString();
        } catch (CharacterCodingException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
