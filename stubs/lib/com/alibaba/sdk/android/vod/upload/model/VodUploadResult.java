// Stand-in for the Aliyun VOD upload result (com.alibaba.sdk.android.vod.upload.model.VodUploadResult); not the vendor SDK.
// Never produced here: uploads always fail (see VODUploadClientImpl).
package com.alibaba.sdk.android.vod.upload.model;

public class VodUploadResult {
}
