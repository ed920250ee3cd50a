// Stand-in for the Umeng one-key login pre-fetch listener (com.umeng.umverify.listener); not the vendor SDK.
package com.umeng.umverify.listener;

public interface UMPreLoginResultListener {
    void onTokenSuccess(String vendor);

    void onTokenFailed(String vendor, String ret);
}
