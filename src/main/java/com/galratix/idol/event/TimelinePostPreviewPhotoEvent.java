package com.galratix.idol.event;

import java.io.Serializable;

/**
 * Timeline写真投稿プレビューイベント
 */
public class TimelinePostPreviewPhotoEvent implements Serializable {

}
