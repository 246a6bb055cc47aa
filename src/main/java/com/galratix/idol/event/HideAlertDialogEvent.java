package com.galratix.idol.event;

import java.io.Serializable;

/**
 * アラートダイアログ閉じるイベント
 */
public class HideAlertDialogEvent implements Serializable {

}
