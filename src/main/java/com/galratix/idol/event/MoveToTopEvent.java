package com.galratix.idol.event;

import java.io.Serializable;

/**
 * トップ移動イベント
 */
public class MoveToTopEvent implements Serializable {

}
