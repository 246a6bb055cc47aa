package com.galratix.idol.sort.entity;

import java.io.Serializable;

/**
 * ジャンル並び順の1項目。
 * Saved as part of the user's genre order (GenreCustomStore); checked genres are shown as tabs.
 */
public class GenreSortInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /** ジャンルID */
    private int genreId;

    /** ジャンル名 */
    private String genreName;

    /** 表示するかどうか */
    private boolean checked;

    public GenreSortInfo(int genreId, String genreName, boolean checked) {
        this.genreId = genreId;
        this.genreName = genreName;
        this.checked = checked;
    }

    public int getGenreId() {
        return genreId;
    }

    public String getGenreName() {
        return genreName;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
