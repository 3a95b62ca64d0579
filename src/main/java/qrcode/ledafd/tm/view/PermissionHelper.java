/*
 * Asks through XXPermissions for camera and storage access and reports the outcome through a
 * two-method callback. requestIfNeeded checks first and starts a request only when something is
 * missing. Its return value tells the caller whether to wait for the callback.
 */
package qrcode.ledafd.tm.view;

import android.Manifest;
import android.app.Activity;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.List;

/**
 * Asks at start for what the scanner screens need: the camera and storage.
 */
public class PermissionHelper {
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Returns false when every permission is held already. Otherwise asks for the missing ones and
     * returns true; the callback gets the answer.
     */
    public static boolean requestIfNeeded(Activity activity, PermissionCallback callback) {
        if (XXPermissions.isGranted(activity, PERMISSIONS)) {
            return false;
        }
        XXPermissions.with(activity).permission(PERMISSIONS).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                // A grant that leaves some permissions missing calls nothing here.
                if (all) {
                    callback.onGranted();
                }
            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                // Called for any denial; whether it was permanent is not passed on.
                callback.onDenied();
            }
        });
        return true;
    }

    public interface PermissionCallback {
        void onGranted();

        void onDenied();
    }
}
