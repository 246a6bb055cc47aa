/*
 * Mutable value object for one tab: the genre and sub-genre ids and names it stands for, the title
 * shown on it, and whether it is the selected one. It can be built empty and filled through
 * setters, or filled at once through the full constructor. Nothing checks or links the fields, so
 * ids and names can disagree if they are set separately.
 */
package com.galratix.idol.entity;

public class TabInfo {

    private int mGenreId;
    private int mSubGenreId;
    private String mGenreName;
    private String mSubGenreName;
    private String tabTitleName;
    private boolean mActive;


    /**
     * Leaves both ids at 0, the names and title null and active false until the setters are
     * called.
     */
    public TabInfo() {}

    /**
     * Arguments are stored as given, with no null or range checks.
     */
    public TabInfo(int genreId
                    , int subGenreId
                    , String genreName
                    , String subGenreName
                    , String tabTitleName
                    , boolean active)
    {
        this.mGenreId = genreId;
        this.mSubGenreId = subGenreId;
        this.mGenreName = genreName;
        this.mSubGenreName = subGenreName;
        this.tabTitleName = tabTitleName;
        this.mActive = active;
    }

    /**
     * ジャンルID
     */
    public int getGenreId() {
        return mGenreId;
    }

    /**
     * ジャンルID
     */
    public void setGenreId(int genreId) {
        this.mGenreId = genreId;
    }

    /**
     * サブジャンルID
     */
    public int getSubGenreId() {
        return mSubGenreId;
    }

    /**
     * サブジャンルID
     */
    public void setSubGenreId(int subGenreId) {
        this.mSubGenreId = subGenreId;
    }

    /**
     * ジャンル名
     */
    public String getGenreName() {
        return mGenreName;
    }

    /**
     * ジャンル名
     */
    public void setGenreName(String genreName) {
        this.mGenreName = genreName;
    }

    /**
     * サブジャンル名
     */
    public String getSubGenreName() {
        return mSubGenreName;
    }

    /**
     * サブジャンル名
     */
    public void setSubGenreName(String subGenreName) {
        this.mSubGenreName = subGenreName;
    }

    /**
     * タブタイトル名
     */
    public String getTabTitleName() {
        return tabTitleName;
    }

    /**
     * タブタイトル名
     */
    public void setTabTitleName(String tabTitleName) {
        this.tabTitleName = tabTitleName;
    }

    /**
     * 選択されているか
     */
    public boolean isActive() {
        return mActive;
    }

    /**
     * 選択されているか
     */
    public void setActive(boolean active) {
        this.mActive = active;
    }
}
