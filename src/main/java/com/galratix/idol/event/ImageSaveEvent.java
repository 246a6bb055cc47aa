package com.galratix.idol.event;

import java.io.Serializable;

/**
 * イメージ保存イベント
 */
public class ImageSaveEvent implements Serializable {

}
