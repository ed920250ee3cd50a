// Stand-in for the Aliyun short-video recorder screen (com.aliyun.apsaravideo.recorder.AliyunVideoRecorder); not the vendor SDK.
// There is no camera recorder: startRecordForResult ends as if the user left the recorder
// without recording, i.e. onActivityResult(requestCode, RESULT_CANCELED, null) on the main thread.
package com.aliyun.apsaravideo.recorder;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.aliyun.svideo.sdk.external.struct.snap.AliyunSnapVideoParam;

import java.lang.reflect.Method;

public class AliyunVideoRecorder {
    private AliyunVideoRecorder() {
    }

    public static void startRecordForResult(final Activity activity, final int requestCode, AliyunSnapVideoParam param) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                deliverResult(activity, requestCode, Activity.RESULT_CANCELED, null);
            }
        });
    }

    // onActivityResult is protected; call it the way the framework would after the recorder screen.
    private static void deliverResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        try {
            Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
            m.setAccessible(true);
            m.invoke(activity, requestCode, resultCode, data);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot deliver the recorder result", e);
        }
    }
}
