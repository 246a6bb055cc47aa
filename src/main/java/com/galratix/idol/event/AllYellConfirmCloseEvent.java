package com.galratix.idol.event;

import java.io.Serializable;

/**
 * 全員エールコンファームビューを閉じるためのイベント
 */
public class AllYellConfirmCloseEvent implements Serializable {
}
