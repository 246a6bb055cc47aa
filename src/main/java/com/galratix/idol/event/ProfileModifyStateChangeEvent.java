/*
 * Reports whether profile edits are pending as one boolean fixed at construction; the false
 * initializer is always replaced by the constructor argument.
 */
package com.galratix.idol.event;

import java.io.Serializable;

/**
 * プロフィール編集の更新ステータス変更イベント
 */
public class ProfileModifyStateChangeEvent implements Serializable {

    private boolean isModified = false;

    public ProfileModifyStateChangeEvent(boolean isModified) {
        this.isModified = isModified;
    }

    public boolean isModified() {
        return isModified;
    }

}
