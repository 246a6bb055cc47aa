package com.galratix.idol.event;

import java.io.Serializable;

/**
 * 引き継ぎダイアログイベント
 */
public class HandingOverPointCheckEvent implements Serializable {

}
