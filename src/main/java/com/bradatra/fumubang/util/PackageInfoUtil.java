package com.bradatra.fumubang.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * Facts about the installed app (version, channel) and the downloaded update package, which
 * DownLoadService saves as fmb_update.apk in the cache directory.
 */
public class PackageInfoUtil {

    public static final String UPDATE_FILE_NAME = "fmb_update.apk";

    /**
     * "V" plus the version name, e.g. "V5.2.0"; "V" alone when it cannot be read.
     */
    public static String getVersion(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return "V" + (name == null ? "" : name);
        } catch (Exception e) {
            return "V";
        }
    }

    /**
     * The distribution channel from the UMENG_CHANNEL meta-data, or "" when none is set.
     */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle md = ai.metaData;
            if (md != null && md.get("UMENG_CHANNEL") != null) {
                return String.valueOf(md.get("UMENG_CHANNEL"));
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    public static File getUpdateFile(Context context) {
        return new File(StorageUtils.getCacheDirectory(context.getApplicationContext()), UPDATE_FILE_NAME);
    }

    /**
     * True when the update package is on disk and its MD5 equals md5 (case ignored).
     */
    public static boolean isDownloadUpdateFile(String md5, Context context) {
        if (StringUtil.isblank(md5)) {
            return false;
        }
        File file = getUpdateFile(context);
        if (!file.isFile() || file.length() == 0) {
            return false;
        }
        String fileMd5 = fileMd5(file);
        return fileMd5 != null && fileMd5.equalsIgnoreCase(md5.trim());
    }

    static String fileMd5(File file) {
        InputStream in = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                md.update(buf, 0, n);
            }
            return MD5Util.toHex(md.digest());
        } catch (Exception e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Opens the system installer for the downloaded update package.
     */
    public static void install(Context context) {
        File file = getUpdateFile(context);
        if (!file.exists()) {
            return;
        }
        Uri uri;
        try {
            uri = FileProvider.getUriForFile(context, context.getPackageName(), file);
        } catch (IllegalArgumentException e) {
            uri = Uri.fromFile(file);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context.getApplicationContext(), "无法打开安装程序", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the app store page of packageName, or of this app when it is null.
     */
    public static void toMarket(Context context, String packageName) {
        String pkg = packageName == null ? context.getPackageName() : packageName;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context.getApplicationContext(), "未找到应用市场", Toast.LENGTH_SHORT).show();
        }
    }
}
