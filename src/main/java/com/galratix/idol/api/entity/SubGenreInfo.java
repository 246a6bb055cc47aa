/*
 * Holds one sub-genre record: its ID, its parent genre ID, its name and its kana name, each set
 * and read through its own accessor. Two records are equal only when they have the same class and
 * all four fields match, and hashCode uses the same four fields so the two methods stay consistent
 * in hash-based collections.
 */
package com.galratix.idol.api.entity;

import java.io.Serializable;

/**
 * サブジャンル情報を格納するクラス
 */
public class SubGenreInfo implements Serializable {
    /**
     * サブジャンルID
     */
    private int subgenreId;
    /**
     * ジャンルID
     */
    private int genreId;
    /**
     * サブジャンル名称
     */
    private String subgenreName;
    /**
     * サブジャンルカナ名称
     */
    private String subgenreKana;

    /**
     * サブジャンルIDを取得する
     *
     * @return サブジャンルID
     */
    public int getSubGenreId() {
        return subgenreId;
    }

    /**
     * サブジャンルIDをセットする
     *
     * @param subgenreId サブジャンルID
     */
    public void setSubGenreId(final int subgenreId) {
        this.subgenreId = subgenreId;
    }

    /**
     * ジャンルIDを取得する
     *
     * @return ジャンルID
     */
    public int getGenreId() {
        return genreId;
    }

    /**
     * ジャンルIDをセットする
     *
     * @param genreId ジャンルID
     */
    public void setGenreId(final int genreId) {
        this.genreId = genreId;
    }

    /**
     * サブジャンル名称を取得する
     *
     * @return サブジャンルの名称
     */
    public String getSubGenreName() {
        return subgenreName;
    }

    /**
     * サブジャンルの名称をセットする
     *
     * @param subgenreName サブジャンルの名称
     */
    public void setSubGenreName(final String subgenreName) {
        this.subgenreName = subgenreName;
    }

    /**
     * サブジャンルのカナ名称を取得する
     *
     * @return サブジャンルのカナ名称
     */
    public String getSubGenreKanaName() {
        return subgenreKana;
    }

    /**
     * サブジャンルのカナ名称をセットする
     *
     * @param subgenreKana サブジャンルのカナ名称
     */
    public void setSubGenreKanaName(final String subgenreKana) {
        this.subgenreKana = subgenreKana;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SubGenreInfo that = (SubGenreInfo) o;

        if (subgenreId != that.subgenreId) return false;
        if (genreId != that.genreId) return false;
        if (subgenreName != null ? !subgenreName.equals(that.subgenreName) : that.subgenreName != null)
            return false;
        if (subgenreKana != null ? !subgenreKana.equals(that.subgenreKana) : that.subgenreKana != null)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = subgenreId;
        result = 31 * result + genreId;
        result = 31 * result + (subgenreName != null ? subgenreName.hashCode() : 0);
        result = 31 * result + (subgenreKana != null ? subgenreKana.hashCode() : 0);
        return result;
    }
}
