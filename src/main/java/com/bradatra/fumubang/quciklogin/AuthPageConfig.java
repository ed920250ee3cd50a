/*
 * Contract for an auth page setup: configure the page once, then react to the login activity
 * resuming and being destroyed.
 */
package com.bradatra.fumubang.quciklogin;

public interface  AuthPageConfig {
    /**
     * 自定义配置Verify授权页
     */
    void configAuthPage();

    /**
     * 登录页面activity恢复时回调
     */
    void onResume();

    /**
     *  登录页面activity销毁时回调
     */
    void release();
}
