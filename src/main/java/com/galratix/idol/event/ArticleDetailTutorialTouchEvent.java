package com.galratix.idol.event;

import java.io.Serializable;

/**
 * ArticleDetail用チュートリアル発動用Event
 */
public class ArticleDetailTutorialTouchEvent implements Serializable {
}
