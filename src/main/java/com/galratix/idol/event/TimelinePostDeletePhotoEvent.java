package com.galratix.idol.event;

import java.io.Serializable;

/**
 * Timelineの写真投稿ページの写真解除イベント
 */
public class TimelinePostDeletePhotoEvent implements Serializable {

}
