package com.galratix.idol.api.result.common;

import java.io.Serializable;

/**
 * 進捗ログ送信APIのレスポンス
 * 呼び出し元は成否だけを見るので項目を持たない。
 */
public class GetPutLogResult implements Serializable {
}
