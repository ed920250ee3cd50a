// Stand-in for the Aliyun VOD play-auth source (com.aliyun.vodplayer.media.AliyunPlayAuth); not the vendor SDK.
package com.aliyun.vodplayer.media;

/**
 * The player view here only stores this source and never plays it, so these values are never used
 * to fetch a stream, unlike the SDK player.
 */
public class AliyunPlayAuth {
    private final String vid;
    private final String playAuth;
    private final String quality;

    private AliyunPlayAuth(String vid, String playAuth, String quality) {
        this.vid = vid;
        this.playAuth = playAuth;
        this.quality = quality;
    }

    public static class AliyunPlayAuthBuilder {
        private String vid;
        private String playAuth;
        private String quality;

        public void setVid(String vid) {
            this.vid = vid;
        }

        public void setPlayAuth(String playAuth) {
            this.playAuth = playAuth;
        }

        public void setQuality(String quality) {
            this.quality = quality;
        }

        public AliyunPlayAuth build() {
            return new AliyunPlayAuth(vid, playAuth, quality);
        }
    }
}
