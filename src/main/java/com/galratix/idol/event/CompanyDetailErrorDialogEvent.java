package com.galratix.idol.event;

import java.io.Serializable;

/**
 * 企業詳細の画像取得のエラーダイアログ表示イベント
 */
public class CompanyDetailErrorDialogEvent implements Serializable {
}
