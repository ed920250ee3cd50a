/*
 * Callback interface with one method, success(), that implementers use to respond to success.
 */
package com.bradatra.fumubang.util;

/**
 * 功能描述：微信支付完成控制页面跳转接口
 * <p>
 */

public interface FmbWxPayJump {
    void success();
}
