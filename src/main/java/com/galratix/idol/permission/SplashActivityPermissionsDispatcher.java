/*
 * Gates SplashActivity's read-phone-state work behind the READ_PHONE_STATE runtime permission. If
 * the permission is already held, the activity method runs at once. Otherwise a pending request is
 * stored in a static field and handed to the activity's dialog, whose proceed asks the system for
 * the permission. The activity must forward the system result to onRequestPermissionsResult, which
 * grants the pending request on success.
 */
package com.galratix.idol.permission;

import android.os.Build;
import android.support.v4.app.ActivityCompat;

import com.galratix.idol.activity.SplashActivity;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

public class SplashActivityPermissionsDispatcher {

    /**
     * Ties the system's result back to this permission; any other request code falls through the
     * switch untouched.
     */
    private static final int REQUEST_ONREADPHONESTATEPERMISSION = 2;

    private static final String[] PERMISSION_ONREADPHONESTATEPERMISSION =
            new String[]{"android.permission.READ_PHONE_STATE"};

    /**
     * Holds one pending request only, so a second check before the result arrives replaces the
     * first.
     */
    private static GrantableRequest PENDING_ONREADPHONESTATEPERMISSION;

    private SplashActivityPermissionsDispatcher() {
    }

    public static void onReadPhoneStatePermissionWithCheck(SplashActivity target, RuntimePermissionCheckListener listener) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONREADPHONESTATEPERMISSION)) {
            target.onReadPhoneStatePermission(listener);
        } else {
            PENDING_ONREADPHONESTATEPERMISSION = new OnReadPhoneStatePermissionPermissionRequest(target, listener);
            target.showPermissionDialogForReadPhoneState(PENDING_ONREADPHONESTATEPERMISSION);
        }
    }

    public static void onRequestPermissionsResult(SplashActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_ONREADPHONESTATEPERMISSION:
                // Returns early on targets below M while the permission is still missing, which
                // leaves the pending request in place.
                if (PermissionUtils.getTargetSdkVersion(target) < Build.VERSION_CODES.M && !PermissionUtils.hasSelfPermissions(target, PERMISSION_ONREADPHONESTATEPERMISSION)) {
                    return;
                }
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (PENDING_ONREADPHONESTATEPERMISSION != null) {
                        PENDING_ONREADPHONESTATEPERMISSION.grant();
                    }
                }
                // Cleared after each result for this code, so a later result cannot grant a
                // request that is no longer current.
                PENDING_ONREADPHONESTATEPERMISSION = null;
                break;
            default:
                break;
        }
    }

    private static final class OnReadPhoneStatePermissionPermissionRequest implements GrantableRequest {
        /**
         * The weak reference does not keep the activity alive; proceed and grant do nothing once
         * it has been collected.
         */
        private final WeakReference<SplashActivity> weakTarget;
        private final RuntimePermissionCheckListener listener;

        private OnReadPhoneStatePermissionPermissionRequest(SplashActivity target, RuntimePermissionCheckListener listener) {
            this.weakTarget = new WeakReference<>(target);
            this.listener = listener;
        }

        @Override
        public void proceed() {
            SplashActivity target = this.weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_ONREADPHONESTATEPERMISSION, REQUEST_ONREADPHONESTATEPERMISSION);
        }

        @Override
        public void cancel() {
        }

        @Override
        public void grant() {
            SplashActivity target = this.weakTarget.get();
            if (target == null) return;
            target.onReadPhoneStatePermission(listener);
        }
    }
}
