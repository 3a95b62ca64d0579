// Stand-in for XXPermissions' answer (not served): onGranted with the granted ones (all = every one asked
// for), onDenied with the refused ones (never = refused for good, the system will not ask again).
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    void onGranted(List<String> permissions, boolean all);

    void onDenied(List<String> permissions, boolean never);
}
