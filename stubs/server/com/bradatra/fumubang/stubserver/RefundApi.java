/*
 * Stand-in for the app's own servers: refunds of e-codes and returns of goods.
 * Refund screens: ActivityReqReturnMoneyNewActivity (get_order_return_info / save_good_return),
 * the older ActivityReqReturnMoneyActivity (apply_return / submit_return), the hotel one
 * NewHotelReqReturnMoneyActivity (Java API hotelReserveCodeReturn[Submit]); progress:
 * MyOrderReturnActivity (my_returninfo, cancel_return); goods: ReturnGoodsActivity
 * (return_list, order/returns). Registered by OrderApi.register.
 * Rows of table "returns": return_id, uid, order_sn, rec_id, goods_id, kind (refund / goods),
 * codes, num, money, reason, reason_txt, status_name (待审核 / 取消退货 ...), apply_time,
 * return_pass_time, receiver, mobile. A refund puts its codes in status "returning"; nobody
 * reviews in the stand-in, so a request stays 待审核 until the user cancels it.
 */
package com.bradatra.fumubang.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class RefundApi {

    private RefundApi() {
    }

    static void register(Routes r) {
        r.v2("user/get_order_return_info", RefundApi::returnInfo);   // FmbApiService.getOrderReturnInfo
        r.v2("user/save_good_return", RefundApi::saveReturn);        // FmbApiService.saveGoodReturn
        r.v2("user/my_returninfo", RefundApi::progress);             // API_USER_MY_RETURNINFO
        r.v2("user/cancel_return", RefundApi::cancelReturn);         // FmbApiService.cancelReturn
        r.v2("user/apply_return", RefundApi::applyReturnOld);        // API_USER_APPLY_RETURN
        r.v2("user/submit_return", RefundApi::submitReturnOld);      // API_USER_SUBMIT_RETURN
        r.add("/fmbx/front/order/hotelReserveCodeReturn", RefundApi::hotelReturnInfo);
        r.add("/fmbx/front/order/hotelReserveCodeReturnSubmit", RefundApi::hotelReturnSubmit);
        r.v2("user/return_list", RefundApi::goodsReturnReasons);     // API_USER_RETURN_LIST
        r.v2("order/returns", RefundApi::returnGoods);               // API_ORDER_RETURNS
    }

    static final List<String> REASONS_ME = Arrays.asList("计划有变，没时间去", "买多了/买错了", "其他原因");
    static final List<String> REASONS_SHOP = Arrays.asList("商家无法接待", "商品与描述不符");
    static final List<String> GOODS_REASONS = Arrays.asList("商品质量问题", "收到的商品与描述不符", "不想要了");
    static final String WAITING = "待审核";
    static final String CANCELLED = "取消退货";

    // ---- shared ----

    static List<JSONObject> returnsOf(Store s, JSONObject order, String kind) {
        return s.where("returns", r -> order.getString("order_sn").equals(r.getString("order_sn"))
                && kind.equals(r.getString("kind")));
    }

    /** Goods.display_return_status: 0 none, 1 "申请退款", 2 "退款详情" (a request exists). */
    static int displayReturnStatus(Store s, JSONObject o) {
        JSONObject p = s.product(o.getString("aid"));
        if (!"1".equals(o.getString("status")) || p == null || !"1".equals(p.getString("shape_type"))) {
            return 0;
        }
        if (!returnsOf(s, o, "refund").isEmpty()) {
            return 2;
        }
        return OrderDetailApi.codesWithStatus(o, "unused").isEmpty() ? 0 : 1;
    }

    /** Codes of the order that can be refunded now (paid ticket order, code unused). */
    static List<String> refundable(Store s, JSONObject o) {
        JSONObject p = s.product(o.getString("aid"));
        if (!"1".equals(o.getString("status")) || p == null || !"1".equals(p.getString("shape_type"))) {
            return new ArrayList<>();
        }
        return OrderDetailApi.codesWithStatus(o, "unused");
    }

    static BigDecimal refundFor(JSONObject o, int codes) {
        return Store.money(o.getString("price")).multiply(BigDecimal.valueOf(codes));
    }

    /** Records a refund of the given codes (all must be refundable) and returns its row. */
    static JSONObject newRefund(Req req, JSONObject o, List<String> codes, String reason, String text) {
        if (codes.isEmpty()) {
            throw new ApiError(ApiError.BAD_PARAM, "请选择要退款的电子码");
        }
        if (reason == null || reason.isEmpty()) {
            throw new ApiError(ApiError.BAD_PARAM, "请选择退款原因");
        }
        List<String> ok = refundable(req.store, o);
        for (String c : codes) {
            if (!ok.contains(c)) {
                throw new ApiError(ApiError.REFUSED, "电子码 " + c + " 不能退款");
            }
        }
        codes = new ArrayList<>(codes);
        codes.sort((a, b) -> Integer.compare(ok.indexOf(a), ok.indexOf(b))); // in the order's order
        JSONObject r = new JSONObject(true);
        r.put("return_id", req.store.nextId("returns", "return_id", 60001));
        r.put("uid", o.getString("uid"));
        r.put("order_sn", o.getString("order_sn"));
        r.put("rec_id", OrderDetailApi.recId(o));
        r.put("goods_id", o.getString("ticket_id"));
        r.put("kind", "refund");
        r.put("codes", new JSONArray(new ArrayList<Object>(codes)));
        r.put("num", codes.size());
        r.put("money", Store.fmt(refundFor(o, codes.size())));
        r.put("reason", reason);
        r.put("reason_txt", text == null ? "" : text);
        r.put("status_name", WAITING);
        r.put("apply_time", Store.now());
        req.store.insert("returns", r);
        OrderDetailApi.setCodeStatus(o, codes, "returning");
        return r;
    }

    static List<String> split(String csv) {
        List<String> out = new ArrayList<>();
        if (csv != null) {
            for (String c : csv.split(",")) {
                if (!c.trim().isEmpty()) {
                    out.add(c.trim());
                }
            }
        }
        return out;
    }

    static JSONArray strings(List<String> l) {
        return new JSONArray(new ArrayList<Object>(l));
    }

    // ---- refund (current screen) ----

    /** GoodsReturnInfoData of one goods line. */
    static JSONObject returnInfo(Req req) {
        Store s = req.store;
        JSONObject o = OrderDetailApi.orderByRecId(req, req.require("rec_id"));
        List<String> ok = refundable(s, o);
        if (ok.isEmpty()) {
            throw new ApiError(ApiError.REFUSED, "该订单没有可退款的电子码");
        }
        JSONObject out = new JSONObject(true);
        out.put("num", String.valueOf(ok.size()));
        out.put("order_service_money", "0");
        out.put("order_service_money_title", "手续费");
        out.put("return_notice", "");
        out.put("submit_notice", "");
        out.put("user_money", req.requireUser().getString("user_money"));
        out.put("good_return_max_money", Store.fmt(refundFor(o, ok.size())));
        out.put("good_return_coupon_money", "0");
        out.put("good_return_order_cash_money", "0");
        out.put("good_return_order_return_money", "0");
        out.put("is_reserve", 0);
        out.put("show_codes", true);
        out.put("reason_list_me", strings(REASONS_ME));
        out.put("reason_list_shop", strings(REASONS_SHOP));
        out.put("new_reason_list", strings(REASONS_ME));
        out.put("return_instructions", strings(Arrays.asList("退款将原路退回，预计 1-3 个工作日到账")));
        JSONArray codes = new JSONArray();
        JSONArray all = OrderDetailApi.codes(o);
        for (int i = 0; i < all.size(); i++) {
            JSONObject c = all.getJSONObject(i);
            JSONObject row = new JSONObject(true);
            row.put("is_return", ok.contains(c.getString("code")));
            row.put("exchange_code", c.getString("code"));
            row.put("code", c.getString("code"));
            row.put("total_num", "1");
            row.put("no_used_num", "unused".equals(c.getString("status")) ? "1" : "0");
            codes.add(row);
        }
        // the screen preselects the first code, so refundable ones come first
        codes.sort((a, b) -> Boolean.compare(((JSONObject) b).getBooleanValue("is_return"), ((JSONObject) a).getBooleanValue("is_return")));
        out.put("codes", codes);
        JSONObject goods = new JSONObject(true);
        goods.put("goods_id", o.getString("ticket_id"));
        out.put("order_good_info", goods);
        JSONObject order = new JSONObject(true);
        order.put("order_sn", o.getString("order_sn"));
        out.put("order_info", order);
        return out;
    }

    static JSONObject saveReturn(Req req) {
        JSONObject o = OrderDetailApi.orderByRecId(req, req.require("rec_id"));
        JSONObject r = newRefund(req, o, split(req.param("codes")), req.param("reason"), req.param("reason_txt"));
        JSONObject out = new JSONObject(true);
        out.put("return_id", r.getString("return_id"));
        out.put("msg", "退款申请已提交");
        return out;
    }

    // ---- progress ----

    /** The order's refund requests, newest first, in the OrderReturn shape. */
    static JSONObject progress(Req req) {
        Store s = req.store;
        JSONObject o = OrderDetailApi.ownOrder(req);
        JSONObject p = s.product(o.getString("aid"));
        List<JSONObject> rows = returnsOf(s, o, "refund");
        rows.sort((a, b) -> b.getString("return_id").compareTo(a.getString("return_id")));
        JSONArray list = new JSONArray();
        for (JSONObject r : rows) {
            JSONObject x = new JSONObject(true);
            x.put("return_id", r.getString("return_id"));
            x.put("rec_id", r.getString("rec_id"));
            x.put("order_sn", r.getString("order_sn"));
            x.put("status_name", r.getString("status_name"));
            x.put("apply_time", r.getString("apply_time"));
            x.put("return_pass_time", r.getString("return_pass_time") == null ? "" : r.getString("return_pass_time"));
            x.put("review_acceptance_name", "");
            x.put("refund_acceptance_name", "");
            x.put("return_progress", WAITING.equals(r.getString("status_name")) ? "预计 1-3 个工作日内审核" : "");
            x.put("cancel_return_status", WAITING.equals(r.getString("status_name")) ? "1" : "0");
            x.put("is_reserve_type", "0");
            x.put("goods_type", "1");
            x.put("shape_type", p == null ? "1" : p.getString("shape_type"));
            x.put("reason", r.getString("reason"));
            x.put("return_codes", String.join(",", r.getJSONArray("codes").toJavaList(String.class)));
            x.put("money", r.getString("money"));
            x.put("cash_money", "0");
            x.put("goods_num", String.valueOf(r.getIntValue("num")));
            x.put("hotel_ticket_name", OrderDetailApi.ticketName(s, o));
            x.put("return_house_time", o.getString("play_date"));
            x.put("package_night_num", "1");
            x.put("order_returns_intro", "");
            list.add(x);
        }
        JSONObject out = new JSONObject(true);
        out.put("order_returns", list);
        out.put("order_sn", o.getString("order_sn"));
        out.put("is_new_activity", p != null && p.getString("hotel_id") != null ? 1 : 0);
        out.put("order_returns_intro", "");
        out.put("display_return", refundable(s, o).isEmpty() ? "0" : "1");
        return out;
    }

    /** Withdraws a request that is still waiting; its codes become usable again. */
    static JSONObject cancelReturn(Req req) {
        JSONObject u = req.requireUser();
        JSONObject r = req.store.find("returns", "return_id", req.require("return_id"));
        if (r == null || !u.getString("uid").equals(r.getString("uid"))) {
            throw ApiError.notFound("退款申请");
        }
        if (!WAITING.equals(r.getString("status_name"))) {
            throw new ApiError(ApiError.REFUSED, "该退款申请不能取消");
        }
        r.put("status_name", CANCELLED);
        r.put("return_pass_time", Store.now());
        JSONObject o = req.store.find("orders", "order_sn", r.getString("order_sn"));
        if (o != null && "refund".equals(r.getString("kind"))) {
            OrderDetailApi.setCodeStatus(o, r.getJSONArray("codes").toJavaList(String.class), "unused");
        }
        return new JSONObject();
    }

    // ---- refund (older screen) ----

    /** ReturnMoneyMapInfo: the refundable codes and the refund for each count of them. */
    static JSONObject applyReturnOld(Req req) {
        Store s = req.store;
        JSONObject o = OrderDetailApi.orderByRecId(req, req.require("rec_id"));
        List<String> ok = refundable(s, o);
        if (ok.isEmpty()) {
            throw new ApiError(ApiError.REFUSED, "该订单没有可退款的电子码");
        }
        JSONObject item = new JSONObject(true);
        item.put("rec_id", OrderDetailApi.recId(o));
        item.put("order_sn", o.getString("order_sn"));
        item.put("uid", o.getString("uid"));
        item.put("aid", o.getString("aid"));
        item.put("goods_id", o.getString("ticket_id"));
        item.put("goods_number", String.valueOf(o.getIntValue("num")));
        item.put("goods_price", o.getString("price"));
        item.put("play_time", o.getString("play_date"));
        item.put("product_detail", OrderDetailApi.ticketName(s, o));
        item.put("is_return", 1);
        item.put("codes", strings(ok));
        List<String> show = new ArrayList<>();
        for (String c : ok) {
            show.add(c + " " + OrderDetailApi.ticketName(s, o));
        }
        item.put("codes_show", strings(show));
        JSONArray money = new JSONArray();
        for (int n = 1; n <= ok.size(); n++) {
            JSONObject m = new JSONObject(true);
            m.put("key", n);
            m.put("return_money", Store.fmt(refundFor(o, n)));
            m.put("coupon_fentan", "0.00");
            money.add(m);
        }
        item.put("return_money", money);
        JSONArray items = new JSONArray();
        items.add(item);
        JSONObject out = new JSONObject(true);
        out.put("status", "success");
        out.put("coupon_money", "0");
        out.put("reason_list", strings(REASONS_ME));
        out.put("goods_item", items);
        return out;
    }

    static JSONObject submitReturnOld(Req req) {
        JSONObject o = OrderDetailApi.orderByRecId(req, req.require("rec_id"));
        String raw = req.param("return_codes");
        List<String> codes = raw == null || raw.isEmpty() ? new ArrayList<>() : JSON.parseArray(raw, String.class);
        checkMoney(o, codes.size(), req.param("money"));
        newRefund(req, o, codes, req.param("reason"), req.param("reason_txt"));
        JSONObject out = OrderDetailApi.success();
        out.put("msg", "退款申请已提交");
        return out;
    }

    /** The amount the screen shows must be the refund of that many codes. */
    static void checkMoney(JSONObject o, int codes, String money) {
        if (money == null || Store.money(money).compareTo(refundFor(o, codes)) != 0) {
            throw new ApiError(ApiError.REFUSED, "退款金额有误，请重新选择");
        }
    }

    // ---- refund (hotel screen, Java API) ----

    static JSONObject hotelReturnInfo(Req req) {
        Store s = req.store;
        JSONObject o = OrderDetailApi.ownOrder(req);
        List<String> ok = refundable(s, o);
        if (ok.isEmpty()) {
            throw new ApiError(ApiError.REFUSED, "该订单没有可退款的房券");
        }
        JSONArray codes = new JSONArray();
        for (String c : ok) {
            JSONObject x = new JSONObject(true);
            x.put("code", c);
            x.put("codeDesc", " " + OrderDetailApi.ticketName(s, o));
            x.put("status", 1);
            codes.add(x);
        }
        JSONArray money = new JSONArray();
        for (int n = 1; n <= ok.size(); n++) {
            String m = Store.fmt(refundFor(o, n));
            JSONObject x = new JSONObject(true);
            x.put("money", m);
            x.put("submitReturnMoney", m);
            x.put("coupon", "0");
            x.put("cash", "0");
            money.add(x);
        }
        JSONObject data = new JSONObject(true);
        data.put("codes", codes);
        data.put("new_reason_list", strings(REASONS_ME));
        data.put("reason_list_me", strings(REASONS_ME));
        data.put("reason_list_shop", strings(REASONS_SHOP));
        data.put("returnMoneyList", money);
        data.put("return_instructions", strings(Arrays.asList("退款将原路退回，预计 1-3 个工作日到账")));
        JSONObject out = new JSONObject(true);
        out.put("data", data);
        return out;
    }

    static JSONObject hotelReturnSubmit(Req req) {
        JSONObject o = OrderDetailApi.ownOrder(req);
        JSONArray raw = req.json == null ? null : req.json.getJSONArray("reserveCode");
        List<String> codes = raw == null ? new ArrayList<>() : raw.toJavaList(String.class);
        checkMoney(o, codes.size(), req.param("returnMoney"));
        newRefund(req, o, codes, req.param("reason"), req.param("reasonUserInput"));
        JSONObject data = new JSONObject(true);
        data.put("goodsId", o.getString("ticket_id"));
        data.put("result", 1);
        JSONObject out = new JSONObject(true);
        out.put("data", data);
        return out;
    }

    // ---- returning goods ----

    static JSONObject goodsReturnReasons(Req req) {
        JSONObject out = new JSONObject(true);
        out.put("list", strings(GOODS_REASONS));
        return out;
    }

    /** A return request for shipped or received goods (one per order while it waits). */
    static JSONObject returnGoods(Req req) {
        Store s = req.store;
        JSONObject o = OrderDetailApi.ownOrder(req);
        JSONObject p = s.product(o.getString("aid"));
        String st = o.getString("status");
        if (p == null || !"2".equals(p.getString("shape_type")) || (!"2".equals(st) && !"3".equals(st))) {
            throw new ApiError(ApiError.REFUSED, "该订单不能申请退货");
        }
        String reason = req.param("returns_reason");
        if (reason == null || !GOODS_REASONS.contains(reason)) {
            throw ApiError.badParam("returns_reason");
        }
        String receiver = req.param("receiver");
        String mobile = req.param("mobile");
        if (receiver == null || receiver.isEmpty() || mobile == null || mobile.isEmpty()) {
            throw new ApiError(ApiError.BAD_PARAM, "请选择收货地址");
        }
        for (JSONObject r : returnsOf(s, o, "goods")) {
            if (WAITING.equals(r.getString("status_name"))) {
                throw new ApiError(ApiError.REFUSED, "该订单已有待审核的退货申请");
            }
        }
        JSONObject r = new JSONObject(true);
        r.put("return_id", s.nextId("returns", "return_id", 60001));
        r.put("uid", o.getString("uid"));
        r.put("order_sn", o.getString("order_sn"));
        r.put("rec_id", OrderDetailApi.recId(o));
        r.put("goods_id", o.getString("ticket_id"));
        r.put("kind", "goods");
        r.put("codes", new JSONArray());
        r.put("num", o.getIntValue("num"));
        r.put("money", o.getString("sum_money"));
        r.put("reason", reason);
        r.put("reason_txt", req.param("reason", ""));
        r.put("receiver", receiver);
        r.put("mobile", mobile);
        r.put("status_name", WAITING);
        r.put("apply_time", Store.now());
        s.insert("returns", r);
        return OrderDetailApi.success();
    }
}
