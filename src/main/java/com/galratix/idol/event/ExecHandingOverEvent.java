package com.galratix.idol.event;

import java.io.Serializable;

/**
 * 引き継ぎ実行時ダイアログイベント
 */
public class ExecHandingOverEvent implements Serializable {

}
