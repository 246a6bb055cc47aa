/*
 * Carries the isRegisterMember flag, fixed at construction and read back through
 * getIsRegisterMember.
 */
package com.galratix.idol.event;

import java.io.Serializable;

/**
 * TwitterRegisterServiceのイベント
 */
public class TwitterEvent implements Serializable {

    private boolean isRegisterMember;

    public TwitterEvent(boolean isRegisterMember) {
        this.isRegisterMember = isRegisterMember;
    }

    public boolean getIsRegisterMember() {
        return isRegisterMember;
    }
}
