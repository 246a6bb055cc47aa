package com.galratix.idol.event;

import java.io.Serializable;

/**
 * ペジネーション処理を始めるためのイベント
 */
public class ArticleDetailePagerContSendEvent implements Serializable {

}
