package com.galratix.idol.event;

import java.io.Serializable;

/**
 * Timeline動画投稿画面の動画選択解除時のイベント
 */
public class TimelinePostDeleteMovieEvent implements Serializable {

}
