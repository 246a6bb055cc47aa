/*
 * Wraps android.util.Log so every log call passes through one isDevelop switch. The single-message
 * overloads use the fixed tag "debug", and the others take a tag. Further overloads format an
 * HttpError, preferring its API error when present, or dump the whole content of an InputStream,
 * which reads the stream to its end and closes it.
 */
package com.galratix.lib.auth.util;

import android.util.Log;

import com.galratix.lib.auth.util.network.HttpApiError;
import com.galratix.lib.auth.util.network.HttpError;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * デバッグ用の{@link Log}クラスRaper<br>
 * ログ出力の一括変更が出来るようにするため。プロダクトにあげるときは使わないように注意。
 */
public class L {
    private static final String TAG = "debug";
    
    /**
     * A compile-time true constant, so every method here logs; setting it false turns all of them
     * into no-ops at once.
     */
    private static final boolean isDevelop = true;

    /**
     * DEBUGレベルのログ出力を行う
     * 
     * @param msg
     */
    public static void d(String msg) {
        if (isDevelop) Log.d(TAG, msg);
    }

    /**
     * WARNレベルのログ出力を行う
     * 
     * @param msg
     */
    public static void w(String msg) {
        if (isDevelop) Log.w(TAG, msg);
    }

    /**
     * ERRORレベルのログ出力を行う
     * 
     * @param msg
     */
    public static void e(String msg) {
        if (isDevelop) Log.e(TAG, msg);
    }


    /**
     * DEBUGレベルのログ出力を行う
     * 
     * @param tag
     * @param msg
     */
    public static void d(String tag, String msg) {
        if (isDevelop) Log.d(tag, msg);
    }

    /**
     * WARNレベルのログ出力を行う
     * 
     * @param tag
     * @param msg
     */
    public static void w(String tag, String msg) {
        if (isDevelop) Log.w(tag, msg);
    }

    /**
     * ERRORレベルのログ出力を行う
     * 
     * @param tag
     * @param msg
     */
    public static void e(String tag, String msg) {
        if (isDevelop) Log.e(tag, msg);
    }

    /**
     * HttpRespnseからの不明エラーを出力する
     * 
     * @param tag
     * @param httpError
     */
    public static void e(String tag, HttpError httpError) {
        if (isDevelop) {
            // An attached HttpApiError supplies the code and message; otherwise the HttpError's
            // own code and message are printed.
            HttpApiError apiError = httpError.getApiError();
            if (apiError != null) {
                Log.e(tag, "error code : " + apiError.getErrorCode() + " error message : " + apiError.getErrorMessage());
            } else {
                Log.e(tag, "error code : " + httpError.getErrorCode() + " error message : " + httpError.getMessage());
            }
        }
    }

    /**
     * InputStreamの中身を出力する
     * 
     * @param is
     */
    public static void d(InputStream is) {
        if (isDevelop) {
            try {
                // Logging consumes and closes the stream, so it cannot be read again afterwards; a
                // read failure is printed as a stack trace and nothing is logged.
                Log.d(TAG, convertIs2String(is));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * InputStreamの中身を出力する
     * 
     * @param msg
     * @param is
     */
    public static void d(InputStream is, String msg) {
        if (isDevelop) {
            try {
                Log.d(TAG, msg + convertIs2String(is));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * InputStreamの中身を出力する
     * 
     * @param tag
     * @param is
     */
    public static void d(String tag, InputStream is) {
        if (isDevelop) {
            try {
                Log.d(tag, convertIs2String(is));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private static String convertIs2String(InputStream is) throws IOException {
        // No charset is given, so the platform default charset decodes the bytes.
        BufferedReader br = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        // Starting from an empty string lets the loop append once before the first read, and the
        // loop ends when readLine returns null. Lines are joined without line breaks, so "a\nb"
        // comes out as "ab".
        String line = "";
        try {
            while (line != null) {
                sb.append(line);
                line = br.readLine();
            }
        } finally {
            br.close();
        }
        return sb.toString();
    }
}
