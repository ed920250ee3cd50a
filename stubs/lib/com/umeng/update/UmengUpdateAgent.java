// Stand-in for the Umeng update agent (com.umeng.update.UmengUpdateAgent); not the vendor SDK.
// The Umeng update service is not rebuilt: nothing is ever downloaded, so there is never a
// downloaded file, and download/install requests do nothing. (The app's own update path,
// DownLoadService, is separate.)
package com.umeng.update;

import android.content.Context;

import java.io.File;

public class UmengUpdateAgent {
    private UmengUpdateAgent() {
    }

    public static void startDownload(Context context, UpdateResponse response) {
    }

    /** The downloaded package for this update, or null: here always null. */
    public static File downloadedFile(Context context, UpdateResponse response) {
        return null;
    }

    public static void startInstall(Context context, File file) {
    }
}
