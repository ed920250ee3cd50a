// Stand-in for the ShareSDK share platform (cn.sharesdk.framework.Platform); not the vendor SDK.
// No share service is rebuilt: every share ends as if the user closed the share screen, so the
// listener gets onCancel (posted to the main thread, like a real result).
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

public class Platform {
    // Action codes passed to the listener callbacks.
    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_GETTING_FRIEND_LIST = 2;
    public static final int ACTION_SENDING_DIRECT_MESSAGE = 5;
    public static final int ACTION_FOLLOWING_USER = 6;
    public static final int ACTION_TIMELINE = 7;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    // Share types for ShareParams.setShareType.
    public static final int SHARE_TEXT = 1;
    public static final int SHARE_WEBPAGE = 4;

    private final String name;
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Reports the share as cancelled: nothing is sent anywhere. */
    public void share(ShareParams params) {
        reportCancel(this, listener, ACTION_SHARE);
    }

    /** Posts onCancel for the given platform to the main thread; a null listener is ignored. */
    public static void reportCancel(final Platform platform, final PlatformActionListener l, final int action) {
        if (l == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onCancel(platform, action);
            }
        });
    }

    /** What to share; kept only so callers can fill it in. */
    public static class ShareParams {
        private int shareType;
        private String title;
        private String text;
        private String url;
        private String imageUrl;

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }
    }
}
