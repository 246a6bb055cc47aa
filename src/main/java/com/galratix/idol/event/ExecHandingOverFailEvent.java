package com.galratix.idol.event;

import java.io.Serializable;

/**
 * 引き継ぎ実行時失敗イベント
 */
public class ExecHandingOverFailEvent implements Serializable {

}
