/*
 * Immutable flag telling the profile-link edit screen's header whether its buttons are enabled;
 * the value is fixed in the constructor.
 */
package com.galratix.idol.event;

import java.io.Serializable;

/**
 * プロフィールリンク編集画面のヘッダーボタンの有効・無効を通知するイベント
 */
public class ProfileLinkHeaderEvent implements Serializable {

    private boolean enabled;

    public ProfileLinkHeaderEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
