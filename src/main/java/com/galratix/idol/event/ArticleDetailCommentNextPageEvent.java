/*
 * Serializable event naming a contribution by id; the id stays 0 until the setter is called.
 */
package com.galratix.idol.event;

import java.io.Serializable;

public class ArticleDetailCommentNextPageEvent implements Serializable {
    private int contributionId;

    public int getContributionId() {
        return contributionId;
    }

    public void setContributionId(int contributionId) {
        this.contributionId = contributionId;
    }
}
