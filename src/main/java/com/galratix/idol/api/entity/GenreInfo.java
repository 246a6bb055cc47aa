/*
 * Holds a genre with its sub-genre array and defines value equality over all five fields. Two
 * instances built from the same data therefore compare equal and hash alike, which lets them act
 * as HashMap keys or HashSet members. Changing any field after insertion changes the hash, and the
 * entry is then no longer found.
 */
package com.galratix.idol.api.entity;

import java.io.Serializable;
import java.util.Arrays;

/**
 * ジャンル情報
 */
public class GenreInfo implements Serializable {

    /**
     * ジャンルID
     */
    private int genreId;

    /**
     * ジャンル名
     */
    private String genreName;

    /**
     * ふりがな
     */
    private String genreKana;

    /**
     * カラーコード
     */
    private String genreColor;

    /**
     * サブジャンル情報一覧
     */
    private SubGenreInfo[] subGenreInfoList;

    public int getGenreId() {
        return genreId;
    }

    public void setGenreId(int genreId) {
        this.genreId = genreId;
    }

    public String getGenreName() {
        return genreName;
    }

    public void setGenreName(String genreName) {
        this.genreName = genreName;
    }

    public String getGenreKana() {
        return genreKana;
    }

    public void setGenreKana(String genreKana) {
        this.genreKana = genreKana;
    }

    public String getGenreColor() {
        return genreColor;
    }

    public void setGenreColor(String genreColor) {
        this.genreColor = genreColor;
    }

    public SubGenreInfo[] getSubGenreInfoList() {
        return subGenreInfoList;
    }

    public void setSubGenreInfoList(SubGenreInfo[] subGenreInfoList) {
        this.subGenreInfoList = subGenreInfoList;
    }

    /**
     * Requires the exact same runtime class, so a subclass instance never equals a plain
     * GenreInfo. Each string is compared null-safely: two nulls match, and one null against a
     * value does not.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GenreInfo genreInfo = (GenreInfo) o;

        if (genreId != genreInfo.genreId) return false;
        if (genreName != null ? !genreName.equals(genreInfo.genreName) : genreInfo.genreName != null)
            return false;
        if (genreKana != null ? !genreKana.equals(genreInfo.genreKana) : genreInfo.genreKana != null)
            return false;
        if (genreColor != null ? !genreColor.equals(genreInfo.genreColor) : genreInfo.genreColor != null)
            return false;
        // Arrays.equals counts two null arrays as equal. Otherwise it compares lengths and then
        // each pair of elements through the element's own equals.
        return Arrays.equals(subGenreInfoList, genreInfo.subGenreInfoList);

    }

    /**
     * Mixes the same fields as equals with multiplier 31, and int overflow wraps silently. For
     * genreId 3 with every other field null, each step multiplies by 31 and adds 0, giving 93,
     * 2883, 89373 and then 2770563, since Arrays.hashCode(null) is 0.
     */
    @Override
    public int hashCode() {
        int result = genreId;
        result = 31 * result + (genreName != null ? genreName.hashCode() : 0);
        result = 31 * result + (genreKana != null ? genreKana.hashCode() : 0);
        result = 31 * result + (genreColor != null ? genreColor.hashCode() : 0);
        result = 31 * result + Arrays.hashCode(subGenreInfoList);
        return result;
    }
}
