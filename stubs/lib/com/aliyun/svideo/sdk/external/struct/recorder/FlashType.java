// Stand-in for the Aliyun short-video SDK enum com.aliyun.svideo.sdk.external.struct.recorder.FlashType; not the vendor SDK.
package com.aliyun.svideo.sdk.external.struct.recorder;

public enum FlashType {
    AUTO
}
