/*
 * Builds the header objects attached to each upload: device, app and network info. Each getter
 * fills its static field on the first call and returns that same object afterward. Values read at
 * first use therefore stay for the process unless a setter replaces them. DataManagement calls all
 * three getters for every batch it sends.
 */
package com.bradatra.fumubang.statistics;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.bradatra.fumubang.FMBConstant;
import com.bradatra.fumubang.util.DeviceUtil;
import com.bradatra.fumubang.util.NetworkUtil;
import com.bradatra.fumubang.util.PackageInfoUtil;

import java.util.Locale;

public class HeadInfo {

    public static DeviceInfo deviceInfo;

    public static DeviceInfo getDeviceInfo(Context context) {
        if (deviceInfo == null) {
            deviceInfo = new DeviceInfo();
            // getDeviceId can throw, for example without the phone-state permission. The empty
            // catch then leaves device_id and imei unset.
            try {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (telephonyManager != null) {
                    deviceInfo.setDevice_id(telephonyManager.getDeviceId());
                    deviceInfo.setImei(telephonyManager.getDeviceId());
                }
            } catch (Exception ex) {

            }
            // Starts empty, so if the lookup below throws, the imei fallback receives an empty
            // string.
            String androidId = "";
            try {
                androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                deviceInfo.setAndroid_id(androidId);
            } catch (Exception ex) {
            }
            // Falls back to the Android id when no telephony id was read.
            if (TextUtils.isEmpty(deviceInfo.getImei())) {
                deviceInfo.setImei(androidId);
            }
            deviceInfo.setIdfa(FMBConstant.getAppUdid());
            deviceInfo.setMac(DeviceUtil.getMacAddress(context));
            deviceInfo.setModel(Build.MODEL);
            deviceInfo.setOs("Android");
            deviceInfo.setOs_version(Build.VERSION.RELEASE);
            // openudid takes the first non-blank value of device id, Android id and MAC address.
            // Example: with no telephony id but an Android id present, the Android id is used and
            // the MAC is never consulted.
            String openudid = deviceInfo.getDevice_id();
            if (null == openudid || openudid.trim().length() == 0) {
                openudid = deviceInfo.getAndroid_id();
            }
            if (null == openudid || openudid.trim().length() == 0) {
                openudid = deviceInfo.getMac();
            }
            deviceInfo.setOpenudid(openudid);
            // Joined as width, "*", height. Example: width 1080 and height 1920 give "1080*1920".
            deviceInfo.setResolution(DeviceUtil.getScreenWidth(context) + "*" + DeviceUtil.getScreenHeight(context));
            deviceInfo.setDensity(String.valueOf(DeviceUtil.getScreenDensity(context)));
            // Stores only the language code of the default locale, not the country.
            deviceInfo.setLocale(Locale.getDefault().getLanguage());
        }
        return deviceInfo;
    }

    /**
     * Passing null makes the next getDeviceInfo call rebuild every field from scratch.
     */
    public static void setDeviceInfo(DeviceInfo deviceInfo) {
        HeadInfo.deviceInfo = deviceInfo;
    }

    public static AppInfo appInfo;

    public static AppInfo getAppInfo(Context context) {
        if (appInfo == null) {
            appInfo = new AppInfo();
            appInfo.setAppId("YOUR_APP_ID");
            // Version and channel are read once, at the first call.
            appInfo.setAppVersion(PackageInfoUtil.getVersion(context));
            appInfo.setAppChannel(PackageInfoUtil.getChannel(context));
        }
        return appInfo;
    }

    public static void setAppInfo(AppInfo appInfo) {
        HeadInfo.appInfo = appInfo;
    }

    public static NetworkInfo networkInfo;

    public static NetworkInfo getNetworkInfo(Context context) {
        if (networkInfo == null) {
            networkInfo = new NetworkInfo();
            // The IP address is read once. Later network changes do not show up unless
            // setNetworkInfo replaces or clears this object.
            networkInfo.setIpAddress(NetworkUtil.getLocalIpAddress());
        }
        return networkInfo;
    }

    public static void setNetworkInfo(NetworkInfo networkInfo) {
        HeadInfo.networkInfo = networkInfo;
    }
}
