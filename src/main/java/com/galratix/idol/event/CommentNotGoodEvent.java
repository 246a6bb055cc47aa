/*
 * Event wrapping one CommentInfo fixed at construction; getCommentInfo hands back that same
 * instance rather than a copy.
 */
package com.galratix.idol.event;

import com.galratix.idol.api.entity.CommentInfo;

import java.io.Serializable;

public class CommentNotGoodEvent implements Serializable {
    private CommentInfo commentInfo;

    public CommentNotGoodEvent(CommentInfo commentInfo) {
        this.commentInfo = commentInfo;
    }

    public CommentInfo getCommentInfo() {
        return commentInfo;
    }
}
