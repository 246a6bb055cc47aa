package com.galratix.idol.event;

import java.io.Serializable;

/**
 * ポイント消費リトライ実行
 */
public class ConsumeRetryEvent implements Serializable {
}
