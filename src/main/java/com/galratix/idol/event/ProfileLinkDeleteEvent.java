package com.galratix.idol.event;

import java.io.Serializable;

/**
 * プロフィール リンク削除イベント
 */
public class ProfileLinkDeleteEvent implements Serializable {

}
