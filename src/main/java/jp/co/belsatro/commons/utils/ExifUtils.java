/*
 * Returns how many degrees an image should be rotated, taking the value from the MediaStore
 * orientation column when it is nonzero and otherwise from the EXIF orientation tag of the image
 * file. For content URIs a cursor row supplies both the stored orientation and the file path;
 * document-provider URIs are first turned into MediaStore or download URIs. For other schemes the
 * URI path is used directly as the file path. Every failure to find a value ends in 0.
 */
package jp.co.belsatro.commons.utils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.IOException;

/**
 * Exifの情報を読み取るクラス
 */
public class ExifUtils {

    /**
     * 画像の回転角度を取得する。
     * MediaStoreのorientationが0以外であればその値を、それ以外はExifの情報から求めた値を返す
     * @param contentResolver コンテントリゾルバ
     * @param imageUri ContentUriかFileUri
     * @return 回転角度( 0, 90, 180, 270 )
     */
    public static int getRotateDegrees(ContentResolver contentResolver, Uri imageUri) {
        int degrees = 0;

        String path="";
        int orientation = 0;

        String[] projection = {
                MediaStore.Images.ImageColumns.ORIENTATION,
                MediaStore.Images.ImageColumns.DATA };

        if ("content".equals(imageUri.getScheme())) {
            Cursor cursor = null;
            // Media document IDs carry a type prefix before a colon, so "image:42" yields row ID
            // "42"; an ID without a colon makes the index [1] throw.
            if ("com.android.providers.media.documents".equals(imageUri.getAuthority())) {
                String docID = DocumentsContract.getDocumentId(imageUri);
                String id = docID.split(":")[1];
                String sel = MediaStore.Images.Media._ID + "=?";

                cursor = contentResolver.query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        projection, sel, new String[]{id}, null);
            } else if ("com.android.providers.downloads.documents".equals(imageUri.getAuthority())) {
                String id = DocumentsContract.getDocumentId(imageUri);
                // The download document ID is parsed as a long, so a non-numeric ID throws
                // NumberFormatException here.
                Uri contentUri = ContentUris.withAppendedId(
                        Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));
                cursor = contentResolver.query(
                        contentUri, projection, null, null, null);
            } else {
                cursor = contentResolver.query(imageUri, projection, null, null, null);
            }
            if (cursor != null) {
                try {
                    // An empty cursor leaves orientation 0 and path empty, which makes the method
                    // return 0 without reading EXIF.
                    if (cursor.moveToFirst()) {
                        int orientationColumnIndex = cursor.getColumnIndex(
                                MediaStore.Images.ImageColumns.ORIENTATION);

                        int dataColumnIndex = cursor.getColumnIndex(
                                MediaStore.Images.ImageColumns.DATA);

                        orientation = cursor.getInt(orientationColumnIndex);
                        path = cursor.getString(dataColumnIndex);
                    }
                } finally {
                    cursor.close();
                }
            }

        } else {
            path = imageUri.getPath();
        }

        // The MediaStore value is already in degrees, so it is returned without the EXIF mapping
        // below.
        if(orientation != 0) {
            return orientation;
        }

        try {
            if(path!= null && !path.isEmpty()) {
                ExifInterface ei = new ExifInterface(path);
                orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
                // Only the three pure rotation values map to degrees; normal, undefined and the
                // flip or transpose values leave degrees at 0.
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        degrees = 90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        degrees = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        degrees = 270;
                        break;
                }
            }
        } catch (IOException e) {
        }

        // An IOException while opening the file also ends here with 0.
        return degrees;
    }

}
