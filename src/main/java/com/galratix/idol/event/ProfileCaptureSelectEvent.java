/*
 * Carries the MediaCaptureActivity.CaptureMode chosen from the profile capture control; the mode
 * is stored at construction with no null check and returned as is.
 */
package com.galratix.idol.event;

import com.galratix.idol.activity.MediaCaptureActivity;

import java.io.Serializable;

/**
 * プロフィールのキャプチャ押下時のイベント
 */
public class ProfileCaptureSelectEvent implements Serializable {

    private MediaCaptureActivity.CaptureMode captureMode;

    public ProfileCaptureSelectEvent(MediaCaptureActivity.CaptureMode captureMode) {
        this.captureMode = captureMode;
    }

    public MediaCaptureActivity.CaptureMode getCaptureMode() {
        return captureMode;
    }
}
