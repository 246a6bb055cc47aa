package com.galratix.idol.event;

import java.io.Serializable;

/**
 * レビュー後クローズのイベント
 */
public class ReviewCloseEvent implements Serializable {

}
