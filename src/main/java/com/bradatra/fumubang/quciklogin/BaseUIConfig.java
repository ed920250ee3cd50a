package com.bradatra.fumubang.quciklogin;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;

import com.umeng.umverify.UMVerifyHelper;

/**
 * Common part of the one-key login page styles: the hosting activity, the verify helper and the
 * screen size in dp that a style sizes its dialogs with.
 */
public abstract class BaseUIConfig implements AuthPageConfig {
    public Activity mActivity;
    public Context mContext;
    public UMVerifyHelper mAuthHelper;
    public int mScreenWidthDp;
    public int mScreenHeightDp;

    public BaseUIConfig(Activity activity, UMVerifyHelper authHelper) {
        mActivity = activity;
        mContext = activity.getApplicationContext();
        mAuthHelper = authHelper;
    }

    /**
     * Reads the screen size in dp for the page orientation: landscape orientations give the
     * longer side as width, all others the shorter one.
     */
    protected void updateScreenSize(int authPageScreenOrientation) {
        int widthDp = AppUtils.px2dp(mContext, AppUtils.getPhoneWidthPixels(mContext));
        int heightDp = AppUtils.px2dp(mContext, AppUtils.getPhoneHeightPixels(mContext));
        int shorter = Math.min(widthDp, heightDp);
        int longer = Math.max(widthDp, heightDp);
        if (isLandscape(authPageScreenOrientation)) {
            mScreenWidthDp = longer;
            mScreenHeightDp = shorter;
        } else {
            mScreenWidthDp = shorter;
            mScreenHeightDp = longer;
        }
    }

    private static boolean isLandscape(int orientation) {
        return orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                || orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                || orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                || orientation == ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE;
    }

    @Override
    public void onResume() {
    }

    /**
     * Drops what this style registered on the helper.
     */
    @Override
    public void release() {
        mAuthHelper.setUIClickListener(null);
        mAuthHelper.removeAuthRegisterXmlConfig();
        mAuthHelper.removeAuthRegisterViewConfig();
    }
}
