// Stand-in for the Umeng one-key login page click listener (com.umeng.umverify.listener); not the vendor SDK.
package com.umeng.umverify.listener;

import android.content.Context;

public interface UMAuthUIControlClickListener {
    void onClick(String code, Context context, String jsonString);
}
