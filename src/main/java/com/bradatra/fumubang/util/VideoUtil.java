package com.bradatra.fumubang.util;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

/**
 * Video file helpers.
 */
public class VideoUtil {

    /**
     * A frame near the start of the local video, or null when the file cannot be read.
     */
    public static Bitmap createVideoThumbnail(String filePath) {
        if (StringUtil.isblank(filePath)) {
            return null;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(filePath);
            return retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
