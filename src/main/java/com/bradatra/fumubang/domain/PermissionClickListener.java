/*
 * Declares a two-method callback interface; each implementer supplies both bodies, and callers
 * choose which to invoke.
 */
package com.bradatra.fumubang.domain;

public interface PermissionClickListener {
    void onGetPermissionFailed();

    void onGranted();
}
