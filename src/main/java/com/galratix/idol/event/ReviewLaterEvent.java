package com.galratix.idol.event;

import java.io.Serializable;

/**
 * レビュー後のキャンセルイベント
 */
public class ReviewLaterEvent implements Serializable {

}
