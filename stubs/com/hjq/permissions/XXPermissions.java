// Stand-in for XXPermissions (not served): checks permissions and asks for the missing ones at run time through
// a headless PermissionFragment; MANAGE_EXTERNAL_STORAGE is a settings-page grant on Android 11+ (below it
// stands for the storage group).
package com.hjq.permissions;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class XXPermissions {
    private static boolean scopedStorage;
    private final Context context;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    /** Whether the app has adapted to scoped storage; if not, the storage group on Android 11+ means MANAGE_EXTERNAL_STORAGE. */
    public static void setScopedStorage(boolean scoped) {
        scopedStorage = scoped;
    }

    public XXPermissions permission(String permission) {
        permissions.add(permission);
        return this;
    }

    public XXPermissions permission(String... permissions) {
        Collections.addAll(this.permissions, permissions);
        return this;
    }

    /** Answers at once when all are granted, otherwise after asking the user (context must be a FragmentActivity). */
    public void request(OnPermissionCallback callback) {
        List<String> asked = new ArrayList<>();
        for (String p : permissions) {
            boolean storage = Manifest.permission.READ_EXTERNAL_STORAGE.equals(p) || Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(p);
            String q = storage && !scopedStorage && Build.VERSION.SDK_INT >= 30 ? Manifest.permission.MANAGE_EXTERNAL_STORAGE : p;
            if (!asked.contains(q)) asked.add(q);
        }
        if (isGranted(context, asked.toArray(new String[0]))) {
            callback.onGranted(asked, true);
            return;
        }
        // Only a FragmentActivity context works here, and any other context fails this cast,
        // whereas XXPermissions itself can also ask from a plain Activity.
        PermissionFragment.request((FragmentActivity) context, asked, callback);
    }

    public static boolean isGranted(Context context, String... permissions) {
        for (String p : permissions) {
            if (isSpecial(p)) {
                if (!Environment.isExternalStorageManager(Environment.getExternalStorageDirectory())) return false; // the primary storage
            } else if (Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(p)) {
                if (!isGranted(context, Permission.Group.STORAGE)) return false;
            } else if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Opens the settings page where these permissions are granted. */
    public static void startPermissionActivity(Activity activity, String... permissions) {
        boolean special = false;
        for (String p : permissions) special |= isSpecial(p);
        Intent intent = new Intent(special ? Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION : Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + activity.getPackageName()));
        activity.startActivity(intent);
    }

    /** MANAGE_EXTERNAL_STORAGE on Android 11+: granted on a settings page, not by a runtime request. */
    static boolean isSpecial(String permission) {
        return Build.VERSION.SDK_INT >= 30 && Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(permission);
    }

    /** The runtime permissions to ask for: MANAGE_EXTERNAL_STORAGE below Android 11 stands for the storage group. */
    static List<String> runtime(List<String> permissions) {
        List<String> out = new ArrayList<>();
        for (String p : permissions) {
            if (isSpecial(p)) continue;
            if (Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(p)) out.addAll(Arrays.asList(Permission.Group.STORAGE));
            else out.add(p);
        }
        return out;
    }
}
