/*
 * Immutable event identifying a comment by its contribution id and comment number, both fixed at
 * construction with no checks.
 */
package com.galratix.idol.event;

import java.io.Serializable;

public class DeleteCommentEvent implements Serializable {
    private int contributionId;
    private int commentNo;

    public DeleteCommentEvent(int contributionId, int commentNo) {
        this.contributionId = contributionId;
        this.commentNo = commentNo;
    }

    public int getContributionId() {
        return contributionId;
    }

    public int getCommentNo() {
        return commentNo;
    }
}
