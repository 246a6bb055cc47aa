/*
 * Runs PurchasePointActivity.onGetAccountsPermission only once the GET_ACCOUNTS runtime permission
 * is held. onGetAccountsPermissionWithCheck takes one of three paths: it runs the action at once,
 * hands a pending request to the activity's rationale dialog, or asks the system directly. The
 * activity must forward its permission results to onRequestPermissionsResult, which runs the
 * pending request when the grant results verify. Every call shares one static pending-request
 * field, and that request holds the activity only weakly, so an activity that is already gone is
 * skipped.
 */
package com.galratix.idol.activity;

import android.support.v4.app.ActivityCompat;

import com.galratix.idol.permission.RuntimePermissionCheckListener;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class PurchasePointActivityPermissionsDispatcher {

    /**
     * Request code 3 links the system's answer to this request; onRequestPermissionsResult ignores
     * every other code.
     */
    private static final int REQUEST_ONGETACCOUNTSPERMISSION = 3;

    private static final String[] PERMISSION_ONGETACCOUNTSPERMISSION = new String[]{
            "android.permission.GET_ACCOUNTS"
    };

    /**
     * Holds at most one request, so a second check before an answer replaces the first request and
     * its listener.
     */
    private static GrantableRequest PENDING_ONGETACCOUNTSPERMISSION;

    private PurchasePointActivityPermissionsDispatcher() {
    }

    static void onGetAccountsPermissionWithCheck(PurchasePointActivity target, RuntimePermissionCheckListener listener) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONGETACCOUNTSPERMISSION)) {
            target.onGetAccountsPermission(listener);
        } else {
            // Stored before either path so that the result callback, or the dialog's proceed, can
            // find it later.
            PENDING_ONGETACCOUNTSPERMISSION = new OnGetAccountsPermissionPermissionRequest(target, listener);
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ONGETACCOUNTSPERMISSION)) {
                target.showPermissionDialogForGetAccounts(PENDING_ONGETACCOUNTSPERMISSION);
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_ONGETACCOUNTSPERMISSION, REQUEST_ONGETACCOUNTSPERMISSION);
            }
        }
    }

    static void onRequestPermissionsResult(PurchasePointActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_ONGETACCOUNTSPERMISSION:
                // For an app targeting an SDK below 23 that still lacks the permission, the answer
                // is ignored and the pending request is kept rather than cleared.
                if ((PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_ONGETACCOUNTSPERMISSION))) {
                    return;
                }
                // The pending request's grant runs only when PermissionUtils verifies the grant
                // results; a denial skips straight to clearing.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (PENDING_ONGETACCOUNTSPERMISSION != null) {
                        PENDING_ONGETACCOUNTSPERMISSION.grant();
                    }
                }
                // Cleared after a grant or a denial alike, so a later result for this code cannot
                // run a stale request.
                PENDING_ONGETACCOUNTSPERMISSION = null;
                break;
        }
    }

    private static final class OnGetAccountsPermissionPermissionRequest implements GrantableRequest {

        private final WeakReference<PurchasePointActivity> weakTarget;

        private final RuntimePermissionCheckListener listener;

        private OnGetAccountsPermissionPermissionRequest(PurchasePointActivity target, RuntimePermissionCheckListener listener) {
            this.weakTarget = new WeakReference<>(target);
            this.listener = listener;
        }

        @Override
        public void proceed() {
            PurchasePointActivity target = weakTarget.get();
            // If the activity has been collected, the request is dropped silently.
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_ONGETACCOUNTSPERMISSION, REQUEST_ONGETACCOUNTSPERMISSION);
        }

        /**
         * Does nothing, so a dialog cancel leaves the pending request stored until the next result
         * for this code clears it.
         */
        @Override
        public void cancel() {
        }

        @Override
        public void grant() {
            PurchasePointActivity target = weakTarget.get();
            if (target == null) return;
            target.onGetAccountsPermission(listener);
        }
    }
}
