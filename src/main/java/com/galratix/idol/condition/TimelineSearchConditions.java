/*
 * Serializable bundle of timeline search settings that is handed from one screen to the next. It
 * holds a sort key, a search key type and word, a group ID and two integer sort settings. The
 * nested provider interface lets a component hand out its current conditions.
 */
package com.galratix.idol.condition;

import com.galratix.idol.api.type.SearchKeyType;
import com.galratix.idol.api.type.SortKey;

import java.io.Serializable;

/**
 * 画面と画面間で受け渡す情報の塊
 */
public class TimelineSearchConditions implements Serializable{
    private SortKey sortKey;                //ソートキー
    private SearchKeyType searchKeyType;    //検索キー
    private String searchKeyWord;			//検索ワード
    /**
     * Like the other int fields, this reads 0 when it has never been set, and the object fields
     * read null.
     */
    private int searchGroupId; 				//グループID
    private int typeSortDate; 				//日付ソート
    private int sortType; 				//いいね!ソート


    //日付ソート
    public int getTypeSortDate() {
        return typeSortDate;
    }

    public void setTypeSortDate(int typeSortDate) {
        this.typeSortDate = typeSortDate;
    }

    //ソートキー
    public SortKey getSortKey() {
        return sortKey;
    }

    public void setSortKey(SortKey sortKey) {
        this.sortKey = sortKey;
    }

    //検索種類
    public SearchKeyType getSearchKeyType() {
        return searchKeyType;
    }

    public void setSearchKeyType(SearchKeyType searchKeyType) {
        this.searchKeyType = searchKeyType;
    }

    //検索ワード
    public String getSearchKeyWord() {
        return searchKeyWord;
    }

    public void setSearchKeyWord(String searchKeyWord) {
        this.searchKeyWord = searchKeyWord;
    }

    //グループID
    public int getSearchGroupId() {
        return searchGroupId;
    }

    public void setSearchGroupId(int searchGroupId) {
        this.searchGroupId = searchGroupId;
    }

    //いいね!ソート
    public int getSortType() {
        return sortType;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    /**
     * Lets callers obtain the current conditions from whatever component holds them, without
     * knowing that component's type.
     */
    public interface TimelineSearchConditionsProvider{
        TimelineSearchConditions getTimelineSearchConditions();
    }

}
