package com.bradatra.fumubang.activity.coupon.domain;

import android.content.Context;

import com.bradatra.fumubang.util.PreferenceUtils;

import java.io.Serializable;

/**
 * pay_channel of the index data: which payment channels the server allows. "0" switches a
 * channel off; any other value, or a missing one, leaves it on. initPayInfo stores the switches
 * in the preferences that PayInfoUtil.initPayChannelInfo reads (PAY_WEIXIN, PAY_ALIPAY,
 * PAY_UNIONPAY).
 */
public class PayChannelInfo implements Serializable {

    private String weixin;//微信支付
    private String alipay;//支付宝
    private String unionpay;//银联

    public void initPayInfo(Context context) {
        PreferenceUtils.setPrefBoolean(context, "PAY_WEIXIN", isOn(weixin));
        PreferenceUtils.setPrefBoolean(context, "PAY_ALIPAY", isOn(alipay));
        PreferenceUtils.setPrefBoolean(context, "PAY_UNIONPAY", isOn(unionpay));
    }

    private static boolean isOn(String value) {
        return !"0".equals(value);
    }

    public String getWeixin() {
        return weixin;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }

    public String getAlipay() {
        return alipay;
    }

    public void setAlipay(String alipay) {
        this.alipay = alipay;
    }

    public String getUnionpay() {
        return unionpay;
    }

    public void setUnionpay(String unionpay) {
        this.unionpay = unionpay;
    }
}
