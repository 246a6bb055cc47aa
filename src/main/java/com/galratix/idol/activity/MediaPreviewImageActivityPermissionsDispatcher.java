/*
 * Runs the runtime permission flow for WRITE_EXTERNAL_STORAGE on behalf of
 * MediaPreviewImageActivity. The check method either calls the activity's granted callback
 * directly, or stores a pending request in a static field and asks the system, going through the
 * activity's rationale hook when Android says one should be shown. When the activity forwards
 * onRequestPermissionsResult, the result method grants the stored request if the results are all
 * grants, then clears it. Only one pending request is kept, so a new check replaces an earlier
 * unanswered one.
 */
package com.galratix.idol.activity;

import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import com.galratix.idol.permission.RuntimePermissionCheckListener;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

@SuppressWarnings({"WeakerAccess", "unused", "NullableProblems"})
final class MediaPreviewImageActivityPermissionsDispatcher {
    // Request code that ties the system's answer back to this permission; results carrying any
    // other code are ignored by the switch below.
    private static final int REQUEST_ONWRITEEXTERNALSTORAGEPERMISSION = 2;

    private static final String[] PERMISSION_ONWRITEEXTERNALSTORAGEPERMISSION = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};

    // Static, so it is shared by all calls; it holds the listener until the matching result
    // arrives.
    private static GrantableRequest PENDING_ONWRITEEXTERNALSTORAGEPERMISSION;

    private MediaPreviewImageActivityPermissionsDispatcher() {
    }

    static void onWriteExternalStoragePermissionWithCheck(@NonNull MediaPreviewImageActivity target, RuntimePermissionCheckListener listener) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONWRITEEXTERNALSTORAGEPERMISSION)) {
            target.onWriteExternalStoragePermission(listener);
        } else {
            // Stored before asking because the system's answer arrives later, through
            // onRequestPermissionsResult.
            PENDING_ONWRITEEXTERNALSTORAGEPERMISSION = new OnWriteExternalStoragePermissionPermissionRequest(target, listener);
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ONWRITEEXTERNALSTORAGEPERMISSION)) {
                target.showPermissionDialogForWriteExternalStorage(PENDING_ONWRITEEXTERNALSTORAGEPERMISSION);
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_ONWRITEEXTERNALSTORAGEPERMISSION, REQUEST_ONWRITEEXTERNALSTORAGEPERMISSION);
            }
        }
    }

    static void onRequestPermissionsResult(@NonNull MediaPreviewImageActivity target, int requestCode, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_ONWRITEEXTERNALSTORAGEPERMISSION:
                // With a target SDK under 23, permissions are granted at install, so lacking it
                // here means nothing can be granted; this early return also keeps the pending
                // request.
                if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_ONWRITEEXTERNALSTORAGEPERMISSION)) {
                    return;
                }
                // The listener runs only when the grant results pass verification. On a denial the
                // request is just dropped and the listener gets no call.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (PENDING_ONWRITEEXTERNALSTORAGEPERMISSION != null) {
                        PENDING_ONWRITEEXTERNALSTORAGEPERMISSION.grant();
                    }
                }
                PENDING_ONWRITEEXTERNALSTORAGEPERMISSION = null;
        }
    }

    private static final class OnWriteExternalStoragePermissionPermissionRequest implements GrantableRequest {
        /**
         * Weak, so a stored request does not keep a finished activity in memory; proceed and grant
         * do nothing once it has been collected.
         */
        private final WeakReference<MediaPreviewImageActivity> weakTarget;
        private final RuntimePermissionCheckListener listener;

        private OnWriteExternalStoragePermissionPermissionRequest(MediaPreviewImageActivity target, RuntimePermissionCheckListener listener) {
            this.weakTarget = new WeakReference<>(target);
            this.listener = listener;
        }

        @Override
        public void proceed() {
            MediaPreviewImageActivity target = weakTarget.get();
            if (target == null) return;
            // Uses the same request code, so the answer reaches the result method's case.
            ActivityCompat.requestPermissions(target, PERMISSION_ONWRITEEXTERNALSTORAGEPERMISSION, REQUEST_ONWRITEEXTERNALSTORAGEPERMISSION);
        }

        @Override
        public void cancel() {

        }

        @Override
        public void grant() {
            MediaPreviewImageActivity target = weakTarget.get();
            if (target == null) return;
            target.onWriteExternalStoragePermission(listener);
        }
    }
}
