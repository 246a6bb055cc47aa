package com.galratix.idol.api.result.advertise;

import java.io.Serializable;

/**
 * リワード動画の視聴ログ書き込みAPIのレスポンス
 * 呼び出し元は成否だけを見るので項目を持たない。
 */
public class WriteLogInfoResult implements Serializable {
}
