package com.galratix.idol.event;

import java.io.Serializable;

/**
 * 報告完了のイベント
 */
public class ReportCompleteEvent implements Serializable {

}
