// Stand-in for XXPermissions' headless fragment: requests runtime permissions from the platform or,
// for the notification switch, opens the app's notification settings, then reports the outcome.
package com.hjq.permissions;

import android.content.Intent;
import android.provider.Settings;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class PermissionFragment extends Fragment {
    private static final int REQUEST_RUNTIME = 1024;
    private static final int REQUEST_SETTINGS = 1025;
    private static final String TAG = "XXPermissions.PermissionFragment";

    private List<String> mPermissions;
    private OnPermissionCallback mCallback;

    static void launch(FragmentActivity activity, List<String> permissions, OnPermissionCallback callback) {
        PermissionFragment fragment = new PermissionFragment();
        fragment.mPermissions = permissions;
        fragment.mCallback = callback;
        activity.getSupportFragmentManager().beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        fragment.start();
    }

    @SuppressWarnings("deprecation")
    private void start() {
        List<String> runtime = new ArrayList<>();
        boolean special = false;
        for (String p : mPermissions) {
            // Only the notification switch is handled as a settings-page permission here, so every
            // other name goes to the runtime dialog; XXPermissions also sends its other special
            // permissions, such as the overlay or all-files access ones, to their settings
            // screens.
            if (XXPermissions.NOTIFICATION_SERVICE.equals(p)) special = true;
            else if (!XXPermissions.isGranted(requireContext(), p)) runtime.add(p);
        }
        if (special && !XXPermissions.isGranted(requireContext(), XXPermissions.NOTIFICATION_SERVICE)) {
            Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, requireContext().getPackageName());
            try {
                startActivityForResult(intent, REQUEST_SETTINGS);
                return;
            } catch (Exception e) {
                // no settings screen: report as it stands
            }
        }
        if (!runtime.isEmpty()) {
            requestPermissions(runtime.toArray(new String[0]), REQUEST_RUNTIME);
        } else {
            finishRequest();
        }
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_SETTINGS) return;
        List<String> runtime = new ArrayList<>();
        for (String p : mPermissions) {
            if (!XXPermissions.NOTIFICATION_SERVICE.equals(p) && !XXPermissions.isGranted(requireContext(), p)) runtime.add(p);
        }
        if (!runtime.isEmpty()) requestPermissions(runtime.toArray(new String[0]), REQUEST_RUNTIME);
        else finishRequest();
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_RUNTIME) finishRequest();
    }

    private void finishRequest() {
        OnPermissionCallback callback = mCallback;
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        boolean never = false;
        for (String p : mPermissions) {
            if (XXPermissions.isGranted(requireContext(), p)) {
                granted.add(p);
            } else {
                denied.add(p);
                if (!XXPermissions.NOTIFICATION_SERVICE.equals(p) && !shouldShowRequestPermissionRationale(p)) never = true;
            }
        }
        mCallback = null;
        if (isAdded()) getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        if (callback == null) return;
        if (!granted.isEmpty()) callback.onGranted(granted, denied.isEmpty());
        if (!denied.isEmpty()) callback.onDenied(denied, never);
    }
}
