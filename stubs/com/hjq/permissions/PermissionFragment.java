// Part of the XXPermissions stand-in (not served): a headless fragment added to the activity that asks for the
// missing permissions (settings page first for MANAGE_EXTERNAL_STORAGE on Android 11+, then the runtime
// request), answers the callback and removes itself.
package com.hjq.permissions;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

public final class PermissionFragment extends Fragment {
    private static final int SETTINGS = 1, RUNTIME = 2;
    private List<String> permissions;
    private OnPermissionCallback callback;

    static void request(FragmentActivity activity, List<String> permissions, OnPermissionCallback callback) {
        PermissionFragment fragment = new PermissionFragment();
        fragment.permissions = permissions;
        fragment.callback = callback;
        activity.getSupportFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (callback == null) { // re-created by the system after the request: nobody waits for it
            remove();
            return;
        }
        for (String p : permissions) {
            if (XXPermissions.isSpecial(p) && !XXPermissions.isGranted(requireContext(), p)) {
                startActivityForResult(new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                        Uri.parse("package:" + requireContext().getPackageName())), SETTINGS);
                return;
            }
        }
        askRuntime();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SETTINGS) askRuntime();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] asked, int[] grantResults) {
        if (requestCode == RUNTIME) answer();
    }

    private void askRuntime() {
        List<String> missing = new ArrayList<>();
        for (String p : XXPermissions.runtime(permissions)) {
            if (!XXPermissions.isGranted(requireContext(), p)) missing.add(p);
        }
        if (missing.isEmpty()) answer();
        else requestPermissions(missing.toArray(new String[0]), RUNTIME);
    }

    private void answer() {
        List<String> granted = new ArrayList<>(), denied = new ArrayList<>();
        for (String p : permissions) (XXPermissions.isGranted(requireContext(), p) ? granted : denied).add(p);
        boolean never = false; // a refused runtime permission with no rationale left was refused for good
        for (String p : XXPermissions.runtime(denied)) {
            never |= !XXPermissions.isGranted(requireContext(), p) && !shouldShowRequestPermissionRationale(p);
        }
        OnPermissionCallback callback = this.callback;
        remove();
        if (!granted.isEmpty()) callback.onGranted(granted, denied.isEmpty());
        if (!denied.isEmpty()) callback.onDenied(denied, never);
    }

    private void remove() {
        getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }
}
