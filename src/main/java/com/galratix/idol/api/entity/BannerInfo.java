/*
 * Holds one banner entry as a serializable bean with getters and setters that store and return
 * values unchanged. ArticleInfo carries an array of these in bannerList, so Java serialization
 * writes these entries along with any ArticleInfo that holds them.
 */
package com.galratix.idol.api.entity;

import com.galratix.idol.api.type.ViewType;

import java.io.Serializable;

public class BannerInfo implements Serializable {
    private int newsId;
    private String newsTitle;
    private String bannerImgUrl;
    /**
     * Uses the same ViewType enum as ArticleInfo.advertiseViewType. It is null when unset.
     */
    private ViewType viewType;
    private String bannerUrl;
    /**
     * genreId is a primitive int, so it stays 0 when the input omits it, and an unset id can't be
     * told apart from an id of 0.
     */
    private int genreId;

    public int getNewsId() {
        return newsId;
    }

    public void setNewsId(int newsId) {
        this.newsId = newsId;
    }

    public String getNewsTitle() {
        return newsTitle;
    }

    public void setNewsTitle(String newsTitle) {
        this.newsTitle = newsTitle;
    }

    public String getBannerImgUrl() {
        return bannerImgUrl;
    }

    public void setBannerImgUrl(String bannerImgUrl) {
        this.bannerImgUrl = bannerImgUrl;
    }

    public ViewType getViewType() {
        return viewType;
    }

    public void setViewType(ViewType viewType) {
        this.viewType = viewType;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public int getGenreId() {
        return genreId;
    }

    public void setGenreId(int genreId) {
        this.genreId = genreId;
    }
}
