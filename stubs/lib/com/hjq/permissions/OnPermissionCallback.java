// Stand-in for XXPermissions' OnPermissionCallback: which of the requested permissions were
// granted (all or some) and which were denied.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    void onGranted(List<String> permissions, boolean all);

    default void onDenied(List<String> permissions, boolean never) {
    }
}
