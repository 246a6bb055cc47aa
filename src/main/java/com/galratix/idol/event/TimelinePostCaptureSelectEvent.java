/*
 * Carries the MediaCaptureActivity.CaptureMode picked from the timeline post screen; it is set at
 * construction, never changed, and returned as given, null included.
 */
package com.galratix.idol.event;

import com.galratix.idol.activity.MediaCaptureActivity;

import java.io.Serializable;

/**
 * Timeline投稿画面からのキャプチャ押下時のイベント
 */
public class TimelinePostCaptureSelectEvent implements Serializable {

    private MediaCaptureActivity.CaptureMode captureMode;

    public TimelinePostCaptureSelectEvent(MediaCaptureActivity.CaptureMode captureMode) {
        this.captureMode = captureMode;
    }

    public MediaCaptureActivity.CaptureMode getCaptureMode() {
        return captureMode;
    }
}
