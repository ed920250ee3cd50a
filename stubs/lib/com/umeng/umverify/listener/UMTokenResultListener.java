// Stand-in for the Umeng one-key login token listener (com.umeng.umverify.listener); not the vendor SDK.
// Both methods receive a JSON result that UMTokenRet.fromJson reads.
package com.umeng.umverify.listener;

public interface UMTokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
