/*
 * Requests runtime permissions through RxPermissions and, when they are refused, shows a dialog
 * listing the permissions still missing, built by getPermissionRationaleStr. Results reach a
 * PermissionClickListener: onGranted after a grant, and onGetPermissionFailed when the user
 * cancels or is sent to the settings page. Confirming the retry dialog calls getPermission again
 * with the same arguments. isNeedPer and saveCheckPerTime share the "last_req_per_time" preference
 * to tell whether a request time has ever been recorded.
 */
package com.bradatra.fumubang.util;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;

import androidx.fragment.app.FragmentActivity;

import com.bradatra.fumubang.R;
import com.bradatra.fumubang.domain.PermissionClickListener;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.Date;

public class PermissionsUtil {


    /**
     * 获取权限提示：当需要授权多个权限时，只提示需要使用存储权限一次
     */
    public static String getPermissionRationaleStr(RxPermissions rxPermissions, Resources resources, String... permissions) {
        // Each ungranted permission that is recognized appends its string resource. Unrecognized
        // ones append an empty string, and granted ones add nothing.
        String result = "请开启以下权限\n\n";
        //已遇到的存储权限个数
        int storageCount = 0;
        for (String permission : permissions) {
            //如果权限没有被授予
            if (!rxPermissions.isGranted(permission)) {
                String tempResult = "";
                if (Manifest.permission.ACCESS_FINE_LOCATION.equalsIgnoreCase(permission)) {
                    tempResult = resources.getString(R.string.permissions_location);
                } else if (Manifest.permission.CAMERA.equalsIgnoreCase(permission)) {
                    tempResult = resources.getString(R.string.permissions_camera);
                } else if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equalsIgnoreCase(permission)) {
                    tempResult = resources.getString(R.string.permissions_storage);
                    storageCount++;
                } else if (Manifest.permission.READ_EXTERNAL_STORAGE.equalsIgnoreCase(permission)) {
                    tempResult = resources.getString(R.string.permissions_storage);
                    storageCount++;
                } else if (Manifest.permission.READ_PHONE_STATE.equalsIgnoreCase(permission)) {
                    tempResult = resources.getString(R.string.permissions_phone_state);
                }
                // Storage text is added only once. With READ and WRITE both ungranted, the first
                // raises storageCount to 1 and is appended, and the second raises it to 2 and is
                // skipped.
                if ((Manifest.permission.READ_EXTERNAL_STORAGE.equalsIgnoreCase(permission)
                        || Manifest.permission.WRITE_EXTERNAL_STORAGE.equalsIgnoreCase(permission))
                        && storageCount <= 1) {
                    result = result + tempResult;
                } else if (!Manifest.permission.READ_EXTERNAL_STORAGE.equalsIgnoreCase(permission)
                        && !Manifest.permission.WRITE_EXTERNAL_STORAGE.equalsIgnoreCase(permission)) {
                    result = result + tempResult;
                }
            }
        }
        // If every permission is already granted, only the header and this footer remain.
        return result + "\n否则会影响APP功能使用";
    }


    /**
     * 请求权限，未授予时弹框提示
     *
     * @param listener 授权结果回调
     * @param act      activity
     * @param strings  权限字符串
     */
    public static void getPermission(final PermissionClickListener listener, final FragmentActivity act, final String... strings) {
        // The same RxPermissions instance bound to act is used for the request and for the
        // isGranted checks in the dialog text.
        final RxPermissions rxPermissions = new RxPermissions(act);
        //请求权限
        rxPermissions.requestEachCombined(strings)
                .subscribe(new Consumer<Permission>() {
                               @Override
                               public void accept(Permission permission) throws Exception {
                                   // requestEachCombined emits one combined Permission: granted
                                   // only when all are granted, and
                                   // shouldShowRequestPermissionRationale when at least one denial
                                   // can still be asked again.
                                   if (permission.granted) {
                                       // 已经同意，执行操作
                                       if (listener != null) {
                                           listener.onGranted();
                                       }
                                   } else if (permission.shouldShowRequestPermissionRationale) {
                                       // 拒绝了，下次还会询问
                                       final String str = getPermissionRationaleStr(rxPermissions, act.getResources(), strings);
                                       // The dialog cannot be dismissed, so the user must choose.
                                       // Confirming requests the same permissions again, and
                                       // another refusal brings this dialog back.
                                       new AlertDialog.Builder(act)
                                               .setMessage(str)
                                               .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                   @Override
                                                   public void onClick(DialogInterface dialog, int which) {
                                                       getPermission(listener, act, strings);
                                                   }
                                               })
                                               .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                                   @Override
                                                   public void onClick(DialogInterface dialog, int which) {
                                                       if (listener != null) {
                                                           listener.onGetPermissionFailed();
                                                       }
                                                   }
                                               })
                                               .setCancelable(false)
                                               .show();

                                   } else {
                                       // 拒绝了且不再询问，引导去设置
                                       final String str = getPermissionRationaleStr(rxPermissions, act.getResources(), strings);
                                       // This branch covers denials the system will not ask about
                                       // again. Both buttons report failure, and the settings
                                       // button reports it before opening PermissionSettingPage,
                                       // so a later grant made in settings is not reported to this
                                       // listener.
                                       new AlertDialog.Builder(act)
                                               .setMessage(str)
                                               .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                                                   @Override
                                                   public void onClick(DialogInterface dialog, int which) {
                                                       if (listener != null) {
                                                           listener.onGetPermissionFailed();
                                                       }
                                                       PermissionSettingPage.start(act, false);
                                                   }
                                               })
                                               .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                                   @Override
                                                   public void onClick(DialogInterface dialog, int which) {
                                                       if (listener != null) {
                                                           listener.onGetPermissionFailed();
                                                       }
                                                   }
                                               })
                                               .setTitle("提示")
                                               .setCancelable(false)
                                               .show();

                                   }
                               }
                           }
                );
    }


    /**
     * 判断是否需要请求权限：只在从未请求过时需要
     */
    public static boolean isNeedPer(Context context) {
        // Returns true only when no time has been stored (the default 0). Any saved time, however
        // old, or an exception while reading gives false.
        boolean isNeed = false;

        try {
            long lastReqTime = PreferenceUtils.getPrefLong(context, "last_req_per_time", 0);
            if (lastReqTime == 0) {
                isNeed = true;
            } else {
                isNeed = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            isNeed = false;
        }
        return isNeed;
    }

    /**
     * 保存请求权限时的当前时间
     */
    public static void saveCheckPerTime(Context context) {
        // Stores the current time in epoch milliseconds; once it is saved, isNeedPer returns false
        // from then on.
        PreferenceUtils.setPrefLong(context, "last_req_per_time", new Date().getTime());
    }

}
