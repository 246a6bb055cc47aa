package com.galratix.idol.sort.provider;

import com.galratix.idol.api.entity.GenreInfo;
import com.galratix.idol.sort.entity.GenreSortInfo;

import java.util.ArrayList;

/**
 * ジャンル並び替え画面のデータ。
 * Built from the API genre list and the saved order: saved genres keep their order and check
 * state (under the API's current name), genres the API no longer has are dropped, and genres not
 * saved yet follow in API order, checked. isSave tells whether the user changed anything.
 */
public class GenreSortProvider {

    private final ArrayList<GenreSortInfo> genreSortList = new ArrayList<GenreSortInfo>();

    /** 並び順・表示を変更したかどうか */
    private boolean isSave = false;

    public GenreSortProvider(GenreInfo[] genreList, ArrayList<GenreSortInfo> savedSortList) {
        if (savedSortList != null) {
            for (GenreSortInfo saved : savedSortList) {
                GenreInfo genreInfo = findGenre(genreList, saved.getGenreId());
                if (genreInfo != null) {
                    genreSortList.add(new GenreSortInfo(genreInfo.getGenreId(), genreInfo.getGenreName(), saved.isChecked()));
                }
            }
        }
        for (GenreInfo genreInfo : genreList) {
            if (indexOf(genreInfo.getGenreId()) < 0) {
                genreSortList.add(new GenreSortInfo(genreInfo.getGenreId(), genreInfo.getGenreName(), true));
            }
        }
    }

    private static GenreInfo findGenre(GenreInfo[] genreList, int genreId) {
        for (GenreInfo genreInfo : genreList) {
            if (genreInfo.getGenreId() == genreId) {
                return genreInfo;
            }
        }
        return null;
    }

    private int indexOf(int genreId) {
        for (int i = 0; i < genreSortList.size(); i++) {
            if (genreSortList.get(i).getGenreId() == genreId) {
                return i;
            }
        }
        return -1;
    }

    public int getCount() {
        return genreSortList.size();
    }

    public GenreSortInfo getItem(int position) {
        return genreSortList.get(position);
    }

    /**
     * Takes the item out of fromPosition and puts it at toPosition; the items between shift by one.
     */
    public void moveItem(int fromPosition, int toPosition) {
        if (fromPosition == toPosition) {
            return;
        }
        GenreSortInfo item = genreSortList.remove(fromPosition);
        genreSortList.add(toPosition, item);
    }

    public ArrayList<GenreSortInfo> getGenreSortList() {
        return genreSortList;
    }

    public boolean isSave() {
        return isSave;
    }

    public void setIsSave(boolean isSave) {
        this.isSave = isSave;
    }
}
