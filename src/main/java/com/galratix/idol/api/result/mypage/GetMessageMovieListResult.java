/*
 * Describes the message-movie list response as three independent fields: a movie count, the array
 * of MessageMovieInfo entries and a response timestamp. Nothing ties the count to the array
 * length, so whoever builds the object must set both.
 */
package com.galratix.idol.api.result.mypage;

import com.galratix.idol.api.entity.MessageMovieInfo;
import com.galratix.idol.api.type.YMDHMSDateTime;

import java.io.Serializable;

/**
 * メッセージ動画一覧取得APIのレスポンス
 *
 */
public class GetMessageMovieListResult implements Serializable {

    /** 動画件数 */
    private int messageMovieCount;

    /** メッセージ動画情報配列 */
    private MessageMovieInfo[] messageMovieList;

    /** レスポンス日時 */
    private YMDHMSDateTime createDatetime;
    
    /**
     * 動画件数を取得する。
     *
     * @return  動画件数
     */
    public int getMessageMovieCount() {
        return messageMovieCount;
    }

    /**
     * 動画件数を格納する。
     *
     * @param messageMovieCount 動画件数
     */
    public void setMessageMovieCount(int messageMovieCount) {
        // Stored as given, including zero or negative values; it stays 0 when never set, even if
        // the array holds entries.
        this.messageMovieCount = messageMovieCount;
    }

    /**
     * メッセージ動画情報配列を取得する。
     *
     * @return メッセージ動画情報配列
     */
    public MessageMovieInfo[] getMessageMovieList() {
        return messageMovieList;
    }

    /**
     * メッセージ動画情報配列を格納する。
     *
     * @param messageMovieList メッセージ動画情報配列
     */
    public void setMessageMovieList(MessageMovieInfo[] messageMovieList) {
        // The array reference is kept as passed, with no copy and no update of the count.
        this.messageMovieList = messageMovieList;
    }

    /**
     * レスポンス日時を取得する。
     *
     * @return レスポンス日時
     */
    public YMDHMSDateTime getCreateDatetime() {
        return createDatetime;
    }

    /**
     * レスポンス日時を格納する。
     *
     * @param createDatetime レスポンス日時
     */
    public void setCreateDatetime(YMDHMSDateTime createDatetime) {
        this.createDatetime = createDatetime;
    }


}
