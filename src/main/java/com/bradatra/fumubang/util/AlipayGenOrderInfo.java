package com.bradatra.fumubang.util;

import android.os.Handler;

import com.bradatra.fumubang.FMBConstant;
import com.bradatra.fumubang.activity.base.BaseActivity;

import java.util.HashMap;

/**
 * Asks the server for the signed Alipay order string of an order. The reply (JSON with
 * "alipay_ret" and "out_trade_no") arrives on handler as message msgId, and the caller hands
 * alipay_ret to PayTask.payV2.
 */
public class AlipayGenOrderInfo {

    /** Ordinary orders. */
    public static final int TYPE_ORDER = 1;
    /** Cart orders. */
    public static final int TYPE_CART = 2;

    public static void api_rsa(String orderSn, int type, BaseActivity activity, Handler handler, int msgId,
                               String splitMoney) {
        HashMap<String, String> par = new HashMap<String, String>();
        par.put("order_sn", orderSn);
        par.put("type", String.valueOf(type));
        par.put("notify_url", type == TYPE_CART ? FMBConstant.ALIPAY_CART_RSYNCURL : FMBConstant.ALIPAY_RSYNCURL);
        // The split amount is sent only when one was chosen.
        if (StringUtil.isnotblank(splitMoney)) {
            par.put("split_money", splitMoney);
        }
        activity.apiPost(FMBConstant.API_ORDER_ALIPAY_PAY, par, handler, msgId);
    }
}
