// Stand-in for ShareSDK's one-key share screen (cn.sharesdk.onekeyshare.OnekeyShare); not the vendor code.
// It shows no share menu: show() ends as if the user closed it, so the callback gets onCancel
// for the chosen platform (or WeChat when none was chosen), posted to the main thread.
package cn.sharesdk.onekeyshare;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

public class OnekeyShare {
    private String title;
    private String titleUrl;
    private String text;
    private String url;
    private String imageUrl;
    private String imagePath;
    private String comment;
    private String site;
    private String siteUrl;
    private String platform;
    private boolean ssoDisabled;
    private PlatformActionListener callback;
    private final List<String> hiddenPlatforms = new ArrayList<String>();

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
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

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    /** Shares straight to this platform instead of offering a menu. */
    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void addHiddenPlatform(String platform) {
        hiddenPlatforms.add(platform);
    }

    public void disableSSOWhenAuthorize() {
        ssoDisabled = true;
    }

    public void show(Context context) {
        String name = platform != null ? platform : Wechat.NAME;
        Platform.reportCancel(ShareSDK.getPlatform(name), callback, Platform.ACTION_SHARE);
    }
}
