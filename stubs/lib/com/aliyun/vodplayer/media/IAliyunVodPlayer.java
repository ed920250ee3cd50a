// Stand-in for the Aliyun VOD player types (com.aliyun.vodplayer.media.IAliyunVodPlayer); not the vendor SDK.
package com.aliyun.vodplayer.media;

public interface IAliyunVodPlayer {
    enum VideoScalingMode {
        VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING
    }

    interface OnPreparedListener {
        void onPrepared();
    }
}
