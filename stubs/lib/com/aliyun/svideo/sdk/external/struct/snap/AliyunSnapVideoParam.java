// Stand-in for the Aliyun short-video recorder settings (com.aliyun.svideo.sdk.external.struct.snap.AliyunSnapVideoParam); not the vendor SDK.
package com.aliyun.svideo.sdk.external.struct.snap;

import com.aliyun.svideo.sdk.external.struct.common.VideoDisplayMode;
import com.aliyun.svideo.sdk.external.struct.common.VideoQuality;
import com.aliyun.svideo.sdk.external.struct.encoder.VideoCodecs;
import com.aliyun.svideo.sdk.external.struct.recorder.CameraType;
import com.aliyun.svideo.sdk.external.struct.recorder.FlashType;

/**
 * Nothing reads these settings in this stub: AliyunVideoRecorder.startRecordForResult ignores its
 * param and reports a cancelled result at once, unlike the SDK's recorder, which records with the
 * resolution, durations, codec and other values set here.
 */
public class AliyunSnapVideoParam {
    private int resolutionMode;
    private int ratioMode;
    private int recordMode;
    private int beautyLevel;
    private boolean beautyStatus;
    private CameraType cameraType;
    private FlashType flashType;
    private boolean needClip;
    private int maxDuration;
    private int minDuration;
    private int minVideoDuration;
    private int maxVideoDuration;
    private VideoQuality videoQuality;
    private int gop;
    private VideoCodecs videoCodec;
    private int frameRate;
    private VideoDisplayMode cropMode;
    private int sortMode;

    private AliyunSnapVideoParam() {
    }

    public static class Builder {
        private final AliyunSnapVideoParam p = new AliyunSnapVideoParam();

        public Builder setResolutionMode(int v) {
            p.resolutionMode = v;
            return this;
        }

        public Builder setRatioMode(int v) {
            p.ratioMode = v;
            return this;
        }

        public Builder setRecordMode(int v) {
            p.recordMode = v;
            return this;
        }

        public Builder setBeautyLevel(int v) {
            p.beautyLevel = v;
            return this;
        }

        public Builder setBeautyStatus(boolean v) {
            p.beautyStatus = v;
            return this;
        }

        public Builder setCameraType(CameraType v) {
            p.cameraType = v;
            return this;
        }

        public Builder setFlashType(FlashType v) {
            p.flashType = v;
            return this;
        }

        public Builder setNeedClip(boolean v) {
            p.needClip = v;
            return this;
        }

        public Builder setMaxDuration(int v) {
            p.maxDuration = v;
            return this;
        }

        public Builder setMinDuration(int v) {
            p.minDuration = v;
            return this;
        }

        public Builder setMinVideoDuration(int v) {
            p.minVideoDuration = v;
            return this;
        }

        public Builder setMaxVideoDuration(int v) {
            p.maxVideoDuration = v;
            return this;
        }

        public Builder setVideoQuality(VideoQuality v) {
            p.videoQuality = v;
            return this;
        }

        public Builder setGop(int v) {
            p.gop = v;
            return this;
        }

        public Builder setVideoCodec(VideoCodecs v) {
            p.videoCodec = v;
            return this;
        }

        public Builder setFrameRate(int v) {
            p.frameRate = v;
            return this;
        }

        public Builder setCropMode(VideoDisplayMode v) {
            p.cropMode = v;
            return this;
        }

        public Builder setSortMode(int v) {
            p.sortMode = v;
            return this;
        }

        public AliyunSnapVideoParam build() {
            return p;
        }
    }
}
