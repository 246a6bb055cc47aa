/*
 * Immutable event carrying a URL and its MediaType, both fixed at construction and returned
 * unchanged by the getters.
 */
package com.galratix.idol.event;

import com.galratix.idol.api.type.MediaType;

import java.io.Serializable;

public class ArticleDetailImageEvent implements Serializable {

    private MediaType imgType;
    private String url;

    public ArticleDetailImageEvent(MediaType imgType,String url) {
        this.imgType = imgType;
        this.url = url;
    }

    public MediaType getImagType() {
        return imgType;
    }
    public String getUrl() {
        return url;
    }
}
