// Stand-in for Mob's main-thread message helper (com.mob.tools.utils.UIHandler); not the vendor SDK.
package com.mob.tools.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class UIHandler {
    private UIHandler() {
    }

    /** Delivers msg to callback.handleMessage on the main thread. */
    public static boolean sendMessage(Message msg, Handler.Callback callback) {
        return new Handler(Looper.getMainLooper(), callback).sendMessage(msg);
    }
}
