/*
 * Hashes a string's bytes in the platform default charset with MD5 and returns the digest as
 * lowercase hex.
 */
package jp.co.belsatro.utils.digest;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * ダイジェスト値を取得するためのクラス
 */
public class DigestUtils {

    /**
     * 渡された文字列からMD5ダイジェストを取得する。
     * 文字エンコードはOSデフォルトに依存する。
     * @param str 文字列
     * @return MD5ダイジェスト文字列
     */
    public static String md5(String str) {
        String result = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(str.getBytes());

            byte[] bytes = md.digest();
            StringBuffer stringBuffer = new StringBuffer();
            for(int i = 0; i < bytes.length; i++) {
                // Masking with 0xff turns a signed byte such as -1 into 255, giving "ff"; no zero
                // padding is added, so byte 0x0a gives "a" and the result can be shorter than 32
                // characters.
                stringBuffer.append(Integer.toHexString(bytes[i] & 0xff));
            }

            result = stringBuffer.toString();
        } catch (NoSuchAlgorithmException e) {
            // A missing MD5 provider is treated as unrecoverable and rethrown as an Error.
            throw new Error(e);
        }

        return result;
    }
}
