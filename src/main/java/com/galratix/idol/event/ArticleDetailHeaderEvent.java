/*
 * Immutable event carrying a main title and a subtitle fixed at construction; either may be null,
 * since nothing checks them.
 */
package com.galratix.idol.event;

import java.io.Serializable;

public class ArticleDetailHeaderEvent implements Serializable {

    private String maintitle;
    private String subTitle;

    public ArticleDetailHeaderEvent(String maintitle, String subTitle) {
        this.maintitle = maintitle;
        this.subTitle = subTitle;
    }

    public String getMainTitle() {
        return maintitle;
    }

    public String getSubTitle() {
        return subTitle;
    }

}
