// Stand-in for the ShareSDK entry point (cn.sharesdk.framework.ShareSDK); not the vendor SDK.
// Platforms are plain objects whose shares end as cancelled (see Platform).
package cn.sharesdk.framework;

public class ShareSDK {
    private ShareSDK() {
    }

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
