package com.galratix.idol.event;

import java.io.Serializable;

/**
 * 外部ブラウザで開くイベント
 */
public class OpenExternalBrowserEvent implements Serializable {

}
