/*
 * Stand-in for the app's own servers: paying an order (CreateOrderStep3Activity,
 * CartCreateOrderStep3Activity and the other payment screens through AlipayGenOrderInfo,
 * PayInfoUtil / PayChannel) and the payment state the result screens poll (PayResultActivity,
 * CartPayResultActivity).
 * A pay request hands out the data the payment client needs, with a new out_trade_no kept on
 * the order; it does not pay. No payment client here reports a payment to this server, so an
 * order stays unpaid (status 0 / 7) until something else marks it paid; pay_info answers from
 * the order's status. Cart orders (order/cart_submit) share an out_trade_no, and pay_info_more
 * answers for all orders of it.
 */
package com.bradatra.fumubang.stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

final class PayApi {

    private PayApi() {
    }

    static void register(Routes r) {
        r.v2("order/alipay_pay", req -> pay(req, "alipay"));   // API_ORDER_ALIPAY_PAY
        r.v2("order/yinlian_pay", req -> pay(req, "yinlian")); // API_ORDER_YINLIAN_PAY
        r.v2("order/weixin_pay", req -> pay(req, "weixin"));   // API_ORDER_WEIXIN_PAY
        r.v2("order/pay_info", PayApi::payInfo);               // API_PAYMENT_PAY_INFO
        r.v2("order/pay_info_more", PayApi::payInfo);          // API_ORDER_PAY_INFO_MORE
    }

    /** The orders an order_sn names: one order, or every order of a cart checkout (its out_trade_no). */
    static List<JSONObject> orders(Store s, String sn) {
        List<JSONObject> out = s.where("orders", o -> sn.equals(o.getString("order_sn")) || sn.equals(o.getString("cart_sn")));
        if (out.isEmpty()) {
            throw ApiError.notFound("订单");
        }
        return out;
    }

    /** Starts a payment of an unpaid order with a channel: a new trade number and the client's data. */
    static JSONObject pay(Req req, String channel) {
        Store s = req.store;
        String sn = req.require("order_sn");
        List<JSONObject> orders = orders(s, sn);
        for (JSONObject o : orders) {
            if (!OrderDetailApi.unpaid(o)) {
                throw new ApiError(ApiError.REFUSED, "订单已支付或已关闭");
            }
        }
        String tradeNo = "T" + sn + (System.nanoTime() % 100000);
        for (JSONObject o : orders) {
            o.put("out_trade_no", tradeNo);
            o.put("pay_channel", channel);
        }
        JSONObject out = new JSONObject(true);
        out.put("out_trade_no", tradeNo);
        switch (channel) {
            case "alipay":
                out.put("alipay_ret", "out_trade_no=" + tradeNo + "&total_amount=" + total(orders) + "&subject=" + sn);
                break;
            case "yinlian":
                out.put("tn", tradeNo);
                break;
            default:
                out.put("appid", "YOUR_WECHAT_APP_ID");
                out.put("partnerid", "stand-in");
                out.put("prepayid", tradeNo);
                out.put("package", "Sign=WXPay");
                out.put("noncestr", tradeNo);
                out.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                out.put("app_sign", "stand-in");
                break;
        }
        return out;
    }

    static String total(List<JSONObject> orders) {
        java.math.BigDecimal sum = java.math.BigDecimal.ZERO;
        for (JSONObject o : orders) {
            sum = sum.add(Store.money(o.getString("sum_money")));
        }
        return Store.fmt(sum);
    }

    /** Whether the order (or every order of a cart checkout) is paid. */
    static JSONObject payInfo(Req req) {
        List<JSONObject> orders = orders(req.store, req.require("order_sn"));
        boolean paid = true;
        for (JSONObject o : orders) {
            paid &= OrderDetailApi.paid(o);
        }
        JSONObject out = new JSONObject(true);
        out.put("is_success", paid ? 1 : 0);
        out.put("is_cancel", 0);
        out.put("pay_info", paid ? "订单已支付，金额 ￥" + total(orders) : "订单尚未支付");
        out.put("cash_money", ""); // the cash-back text the page shows as it is; the store gives no cash back
        return out;
    }
}
