// Stand-in for the Aliyun VOD upload client (com.alibaba.sdk.android.vod.upload.VODUploadClientImpl); not the vendor SDK.
// The upload service is not rebuilt: start() walks the queued files, reporting for each
// onUploadStarted (where callers hand over their upload credentials) and then onUploadFailed,
// on the main thread. Nothing is sent anywhere.
package com.alibaba.sdk.android.vod.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;

import java.util.ArrayList;
import java.util.List;

public class VODUploadClientImpl implements VODUploadClient {
    static final String FAIL_CODE = "UploadUnavailable";
    static final String FAIL_MESSAGE = "video upload service not available";

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<UploadFileInfo> queue = new ArrayList<UploadFileInfo>();
    private VODUploadCallback callback;
    private long partSize;

    public VODUploadClientImpl(Context context) {
    }

    @Override
    public void init(VODUploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void setPartSize(long partSize) {
        this.partSize = partSize;
    }

    @Override
    public void addFile(String filePath, VodInfo vodInfo) {
        queue.add(new UploadFileInfo(filePath, vodInfo));
    }

    @Override
    public void setUploadAuthAndAddress(UploadFileInfo info, String uploadAuth, String uploadAddress) {
    }

    @Override
    public void start() {
        final List<UploadFileInfo> files = new ArrayList<UploadFileInfo>(queue);
        queue.clear();
        main.post(new Runnable() {
            @Override
            public void run() {
                VODUploadCallback cb = callback;
                if (cb == null) {
                    return;
                }
                for (UploadFileInfo info : files) {
                    cb.onUploadStarted(info);
                    cb.onUploadFailed(info, FAIL_CODE, FAIL_MESSAGE);
                }
            }
        });
    }
}
