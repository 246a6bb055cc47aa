/*
 * Maps integer codes to display titles by their index in server-supplied prefecture and blood-type
 * arrays. Each lookup first builds the whole title array, then returns the entry at the code, or
 * 未設定 when the code is out of range.
 */
package com.galratix.idol.util;

import android.content.Context;

import com.galratix.idol.api.entity.BloodTypeInfo;
import com.galratix.idol.api.entity.HomePrefectureInfo;

public class CodeUtil {

    public static String getPrefecture(Context context, int cd, HomePrefectureInfo[] prefectureInfos) {
        String[] prefectures = getPrefectures(context, prefectureInfos);
        // Codes are zero-based positions: with three entries, cd 0 to 2 return titles, while -1 or
        // 3 return 未設定.
        if (cd < 0 || prefectures.length <= cd) {
            return "未設定";
        }
        return prefectures[cd];
    }

    public static String[] getPrefectures(Context context, HomePrefectureInfo[] prefectureInfos) {
        // The output keeps the input order, so the array index equals the code. An empty input
        // gives an empty array, and every lookup then returns the placeholder.
        String[] prefecturesArray = new String[prefectureInfos.length];
        for (int i = 0; i < prefectureInfos.length; i++) {
            prefecturesArray[i] = prefectureInfos[i].getDataTitle();
        }
        return prefecturesArray;
    }

    public static String getBloodType(Context context, int cd, BloodTypeInfo[] bloodTypeInfos) {
        String[] bloodTypes = getBloodTypes(context, bloodTypeInfos);
        if (cd < 0 || bloodTypes.length <= cd) {
            return "未設定";
        }
        return bloodTypes[cd];
    }

    public static String[] getBloodTypes(Context context, BloodTypeInfo[] blodTypeInfos) {
        String[] bloodTypesArray = new String[blodTypeInfos.length];
        for (int i = 0; i < blodTypeInfos.length; i++) {
            bloodTypesArray[i] = blodTypeInfos[i].getDataTitle();
        }
        return bloodTypesArray;
    }
}
