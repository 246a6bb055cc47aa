package com.galratix.idol.event;

import java.io.Serializable;

/**
 * Timeline動画投稿プレビューイベント
 */
public class TimelinePostPreviewVideoEvent implements Serializable {

}
