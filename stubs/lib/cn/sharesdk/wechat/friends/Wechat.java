// Stand-in for the ShareSDK WeChat session platform name holder; not the vendor SDK.
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";

    private Wechat() {
    }
}
