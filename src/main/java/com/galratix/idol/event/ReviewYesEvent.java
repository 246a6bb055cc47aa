package com.galratix.idol.event;

import java.io.Serializable;

/**
 * レビューするのイベント
 */
public class ReviewYesEvent implements Serializable {

}
