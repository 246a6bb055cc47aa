/*
 * Tells listeners that the post dialog is closing and whether the post succeeded, as one boolean
 * fixed at construction.
 */
package com.galratix.idol.event;

import java.io.Serializable;

/**
 * Timeline投稿完了後閉じるイベント
 */
public class TimelinePostDialogCloseEvent implements Serializable {

    private boolean isSuccess;

    public TimelinePostDialogCloseEvent(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

}
