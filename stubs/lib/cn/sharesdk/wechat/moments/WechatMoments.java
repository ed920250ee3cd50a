// Stand-in for the ShareSDK WeChat timeline platform name holder; not the vendor SDK.
package cn.sharesdk.wechat.moments;

public class WechatMoments {
    public static final String NAME = "WechatMoments";

    private WechatMoments() {
    }
}
