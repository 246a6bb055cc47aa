package com.galratix.idol.event;

import java.io.Serializable;

/**
 * TimeLine投稿する画面でのCont数値更新イベント
 */
public class TimeLinePostContInputEvent implements Serializable {

}
