/*
 * Adds nothing to CommentGoodRequest; only the type differs, so both carry identical fields.
 */
package com.galratix.idol.api.request.timeline;

public class CommentNotGoodRequest extends CommentGoodRequest {

}
