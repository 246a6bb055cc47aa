package com.galratix.idol.event;

import java.io.Serializable;

/**
 * レビューしないのイベント
 */
public class ReviewNoEvent implements Serializable {

}
