/*
 * Gates the timeline screen's camera and storage actions behind Android runtime permissions. Each
 * WithCheck method runs the activity's action at once if the permissions are held. Otherwise it
 * stores a pending request in a static field and either hands it to the activity's rationale
 * dialog or asks the system directly. The activity must pass its permission results to
 * onRequestPermissionsResult, which matches the request code, runs the pending request's grant
 * when the results are all granted, and then clears it. The pending fields are static, so a new
 * WithCheck call replaces any request still waiting for the same permission set.
 */
package com.galratix.idol.activity;

import android.support.v4.app.ActivityCompat;

import com.galratix.idol.permission.RuntimePermissionCheckListener;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class TimelineActivityPermissionsDispatcher {
    /**
     * Request code sent to the system and matched in onRequestPermissionsResult; it must differ
     * from the storage code (1) so the two results are routed apart.
     */
    private static final int REQUEST_ONCAMERAPERMISSION = 0;

    /**
     * Set only when a permission is missing, and reset to null once a code 0 result gets past the
     * SDK check.
     */
    private static GrantableRequest PENDING_ONCAMERAPERMISSION;
    /**
     * The camera action needs both camera and external-storage write, so a result counts as
     * granted only if both are.
     */
    private static final String[] PERMISSION_ONCAMERAPERMISSION = new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};

    private static final int REQUEST_ONWRITEEXTERNALSTORAGEPERMISSION = 1;

    private static GrantableRequest PENDING_ONWRITEEXTERNALSTORAGEPERMISSION;
    private static final String[] PERMISSION_ONWRITEEXTERNALSTORAGEPERMISSION = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};

    private TimelineActivityPermissionsDispatcher() {
    }

    static void onCameraPermissionWithCheck(TimelineActivity target, RuntimePermissionCheckListener runtimePermissionCheckListener) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONCAMERAPERMISSION)) {
            target.onCameraPermission(runtimePermissionCheckListener);
        } else {
            PENDING_ONCAMERAPERMISSION = new OnCameraPermissionPermissionRequest(target, runtimePermissionCheckListener);
            // When a rationale should be shown, the activity's dialog gets the pending request,
            // and the system prompt appears only if that dialog calls proceed.
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ONCAMERAPERMISSION)) {
                target.showPermissionDialogForCamera(PENDING_ONCAMERAPERMISSION);
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_ONCAMERAPERMISSION, REQUEST_ONCAMERAPERMISSION);
            }
        }
    }

    static void onWriteExternalStoragePermissionWithCheck(TimelineActivity target, RuntimePermissionCheckListener runtimePermissionCheckListener) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONWRITEEXTERNALSTORAGEPERMISSION)) {
            target.onWriteExternalStoragePermission(runtimePermissionCheckListener);
        } else {
            PENDING_ONWRITEEXTERNALSTORAGEPERMISSION = new OnWriteExternalStoragePermissionPermissionRequest(target, runtimePermissionCheckListener);
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ONWRITEEXTERNALSTORAGEPERMISSION)) {
                target.showPermissionDialogForWriteExternalStorage(PENDING_ONWRITEEXTERNALSTORAGEPERMISSION);
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_ONWRITEEXTERNALSTORAGEPERMISSION, REQUEST_ONWRITEEXTERNALSTORAGEPERMISSION);
            }
        }
    }

    /**
     * Must be called from the activity's permission-result callback; codes other than 0 and 1 are
     * ignored.
     */
    static void onRequestPermissionsResult(TimelineActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_ONCAMERAPERMISSION:
                // For apps targeting below API 23 whose permissions are still missing, this
                // returns early without running or clearing the pending request.
                if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_ONCAMERAPERMISSION)) {
                    return;
                }

                // The action runs only when verifyPermissions accepts the grant results; on denial
                // nothing is called back, but the pending request is still dropped.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (PENDING_ONCAMERAPERMISSION != null) {
                        PENDING_ONCAMERAPERMISSION.grant();
                    }
                }
                PENDING_ONCAMERAPERMISSION = null;
                break;
            case REQUEST_ONWRITEEXTERNALSTORAGEPERMISSION:
                if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_ONWRITEEXTERNALSTORAGEPERMISSION)) {
                    return;
                }

                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (PENDING_ONWRITEEXTERNALSTORAGEPERMISSION != null) {
                        PENDING_ONWRITEEXTERNALSTORAGEPERMISSION.grant();
                    }
                }
                PENDING_ONWRITEEXTERNALSTORAGEPERMISSION = null;
                break;
            default:
                break;
        }
    }

    /**
     * Wraps a deferred camera action; the weak reference keeps a stored request from holding the
     * activity in memory, and proceed and grant do nothing once it is collected.
     */
    private static final class OnCameraPermissionPermissionRequest implements GrantableRequest {
        private final WeakReference<TimelineActivity> weakTarget;
        private final RuntimePermissionCheckListener listener;

        private OnCameraPermissionPermissionRequest(TimelineActivity target, RuntimePermissionCheckListener runtimePermissionCheckListener) {
            this.weakTarget = new WeakReference<TimelineActivity>(target);
            this.listener = runtimePermissionCheckListener;
        }

        /**
         * Called from the rationale dialog to show the system prompt with code 0, so the answer
         * comes back through onRequestPermissionsResult.
         */
        @Override
        public void proceed() {
            TimelineActivity target = this.weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_ONCAMERAPERMISSION, REQUEST_ONCAMERAPERMISSION);
        }

        /**
         * Does nothing, so declining the rationale leaves the pending field set until a later
         * result or WithCheck call replaces or clears it.
         */
        @Override
        public void cancel() {
        }

        @Override
        public void grant() {
            TimelineActivity target = this.weakTarget.get();
            if (target == null) return;
            target.onCameraPermission(listener);
        }
    }

    /**
     * Same structure as the camera request, but for the storage-only permission set and request
     * code 1.
     */
    private static final class OnWriteExternalStoragePermissionPermissionRequest implements GrantableRequest {
        private final WeakReference<TimelineActivity> weakTarget;
        private final RuntimePermissionCheckListener listener;

        private OnWriteExternalStoragePermissionPermissionRequest(TimelineActivity target, RuntimePermissionCheckListener runtimePermissionCheckListener) {
            this.weakTarget = new WeakReference<TimelineActivity>(target);
            this.listener = runtimePermissionCheckListener;
        }

        @Override
        public void proceed() {
            TimelineActivity target = this.weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_ONWRITEEXTERNALSTORAGEPERMISSION, REQUEST_ONWRITEEXTERNALSTORAGEPERMISSION);
        }

        @Override
        public void cancel() {
        }

        @Override
        public void grant() {
            TimelineActivity target = this.weakTarget.get();
            if (target == null) return;
            target.onWriteExternalStoragePermission(listener);
        }
    }
}
