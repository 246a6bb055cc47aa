/*
 * Single-method callback passed through SplashActivityPermissionsDispatcher to
 * SplashActivity.onReadPhoneStatePermission.
 */
package com.galratix.idol.permission;

public interface RuntimePermissionCheckListener {

    void onAllowed();

}
