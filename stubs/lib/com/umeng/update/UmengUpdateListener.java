// Stand-in for the Umeng update check listener (com.umeng.update.UmengUpdateListener); not the vendor SDK.
package com.umeng.update;

public interface UmengUpdateListener {
    void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
