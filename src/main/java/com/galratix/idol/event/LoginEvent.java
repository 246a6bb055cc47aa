package com.galratix.idol.event;

import java.io.Serializable;

/**
 * DMM ログインイベント
 */
public class LoginEvent implements Serializable {

}
