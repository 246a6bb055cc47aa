/*
 * Narrows the inherited contribution-level request to one comment by adding the commenter's member
 * ID and the comment number, both int and 0 until set.
 */
package com.galratix.idol.api.request.timeline;

public class CommentGoodRequest extends CommentGoodAllRequest {

    /** コメント会員ID */
    private int commentMemberId;

    /** コメントNO */
    private int commentNo;

    public int getCommentMemberId() {
        return commentMemberId;
    }

    public void setCommentMemberId(int commentMemberId) {
        this.commentMemberId = commentMemberId;
    }

    public int getCommentNo() {
        return commentNo;
    }

    public void setCommentNo(int commentNo) {
        this.commentNo = commentNo;
    }

}
