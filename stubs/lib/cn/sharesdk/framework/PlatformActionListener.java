// Stand-in for the ShareSDK result listener (cn.sharesdk.framework.PlatformActionListener); not the vendor SDK.
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable t);

    void onCancel(Platform platform, int action);
}
