/*
 * Stand-in for the app's own servers: one order (MyOrderdetailActivity), its e-codes
 * (MyEcodelistActivity), cancelling an unpaid order (CancelOrderActivity / CancelOrderNewActivity),
 * confirming receipt, deleting, re-sending codes and changing the phone number codes go to
 * (ChangeEcodePhonenumberActivity). Registered by OrderApi.register.
 * E-codes live in the order row: "codes": [{"code", "status"}], status unused / returning /
 * returned / used; a paid order without them gets one code per ticket on first use.
 * Unpaid orders have status 0 (new) or 7 (waiting for payment); only those can be cancelled.
 */
package com.bradatra.fumubang.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

final class OrderDetailApi {

    private OrderDetailApi() {
    }

    static void register(Routes r) {
        r.v2("order/get_single_info", OrderDetailApi::detail);          // API_ORDER_GET_SINGLE_INFO
        r.v2("order/cancel_reasons", OrderDetailApi::cancelReasons);    // API_ORDER_CANCEL_REASONS
        r.v2("order/cancel", OrderDetailApi::cancel);                   // API_ORDER_CANCLE
        r.add("/fmbx/front/order/orderCancel", OrderDetailApi::cancelJava); // FmbJavaApiService.orderCancel
        r.v2("order/confirm", OrderDetailApi::confirm);                 // API_ORDER_CONFIRM
        r.v2("order/user_del_order", OrderDetailApi::delete);           // API_ORDER_DEL
        r.v2("order/send_exchange_code", OrderDetailApi::sendCodes);    // API_ORDER_SEND_EXCHANGE_CODE
        r.v2("user/my_exchange_code", OrderDetailApi::ecodeList);       // API_USER_MY_EXCHANGE_CODE
        r.v2("user/modfiy_mobile", OrderDetailApi::changeMobile);       // API_USER_MODFIY_MOBILE
    }

    static final String[] CANCEL_REASONS = {"不想买了", "信息填写错误，重新下单", "出行时间有变", "找到了更便宜的", "其他原因"};

    // ---- shared by the order and refund handlers ----

    /** The request's user's order named by any of the app's keys for it, else an error. */
    static JSONObject ownOrder(Req req) {
        JSONObject u = req.requireUser();
        String sn = req.anyParam(null, "order_sn", "order_id", "orderSn", "ordersn");
        if (sn == null) {
            throw ApiError.badParam("order_sn");
        }
        JSONObject o = req.store.find("orders", "order_sn", sn);
        if (o == null || !u.getString("uid").equals(o.getString("uid")) || o.getBooleanValue("deleted")) {
            throw ApiError.notFound("订单");
        }
        return o;
    }

    static boolean unpaid(JSONObject o) {
        String st = o.getString("status");
        return "0".equals(st) || "7".equals(st);
    }

    static boolean paid(JSONObject o) {
        String st = o.getString("status");
        return "1".equals(st) || "2".equals(st) || "3".equals(st) || "5".equals(st);
    }

    /** The goods line id of the order's single ticket line. */
    static String recId(JSONObject o) {
        String r = o.getString("rec_id");
        return r == null || r.isEmpty() ? o.getString("order_sn") + "01" : r;
    }

    /** The user's order whose goods line is rec_id, else an error. */
    static JSONObject orderByRecId(Req req, String recId) {
        JSONObject u = req.requireUser();
        for (JSONObject o : OrderApi.ordersOf(req.store, u.getString("uid"))) {
            if (recId(o).equals(recId)) {
                return o;
            }
        }
        throw ApiError.notFound("订单商品");
    }

    /** The order's e-codes (made on first use for paid orders: one per ticket). */
    static JSONArray codes(JSONObject o) {
        JSONArray c = o.getJSONArray("codes");
        if (c == null) {
            c = new JSONArray();
            if (paid(o)) {
                String sn = o.getString("order_sn");
                for (int i = 1; i <= o.getIntValue("num"); i++) {
                    JSONObject code = new JSONObject(true);
                    code.put("code", "8" + sn.substring(Math.max(0, sn.length() - 6)) + i);
                    code.put("status", "3".equals(o.getString("status")) ? "used" : "unused");
                    c.add(code);
                }
            }
            o.put("codes", c);
        }
        return c;
    }

    static List<String> codesWithStatus(JSONObject o, String status) {
        List<String> out = new ArrayList<>();
        JSONArray c = codes(o);
        for (int i = 0; i < c.size(); i++) {
            if (status.equals(c.getJSONObject(i).getString("status"))) {
                out.add(c.getJSONObject(i).getString("code"));
            }
        }
        return out;
    }

    static void setCodeStatus(JSONObject o, List<String> which, String status) {
        JSONArray c = codes(o);
        for (int i = 0; i < c.size(); i++) {
            if (which.contains(c.getJSONObject(i).getString("code"))) {
                c.getJSONObject(i).put("status", status);
            }
        }
    }

    static String codeStatusName(String status) {
        switch (status) {
            case "returning":
                return "退款中";
            case "returned":
                return "已退款";
            case "used":
                return "已使用";
            default:
                return "未使用";
        }
    }

    static String ticketName(Store s, JSONObject o) {
        JSONObject[] pt = s.ticketById(o.getString("ticket_id"));
        return pt == null ? "" : pt[1].getString("name");
    }

    static JSONObject success() {
        JSONObject out = new JSONObject(true);
        out.put("status", "success");
        return out;
    }

    // ---- the order ----

    /** UserOrderDetail of one order. */
    static JSONObject detail(Req req) {
        Store s = req.store;
        JSONObject o = ownOrder(req);
        JSONObject u = req.requireUser();
        JSONObject p = s.product(o.getString("aid"));
        String status = o.getString("status");
        String shape = p == null ? "1" : p.getString("shape_type");
        int num = o.getIntValue("num");
        BigDecimal money = Store.money(o.getString("price")).multiply(BigDecimal.valueOf(num));
        JSONArray lines = o.getJSONArray("lines"); // orders made by order/submit (CheckoutApi)
        for (int i = 1; lines != null && i < lines.size(); i++) {
            money = money.add(Store.money(lines.getJSONObject(i).getString("price")).multiply(BigDecimal.valueOf(lines.getJSONObject(i).getIntValue("num"))));
        }
        JSONObject out = new JSONObject(true);
        out.put("order_sn", o.getString("order_sn"));
        out.put("order_id", o.getString("order_sn"));
        out.put("order_name", p == null ? "" : p.getString("title"));
        out.put("order_status", status);
        out.put("order_status_name", OrderApi.statusName(s, status));
        out.put("order_status_tishi", statusTip(status));
        out.put("order_status_pay", unpaid(o));
        out.put("create_time", o.getString("ctime"));
        out.put("aid", o.getString("aid"));
        out.put("banner", p == null ? "" : p.getString("banner"));
        out.put("ticket_type", p == null ? "1" : p.getString("ticket_type"));
        out.put("shape_type", shape);
        out.put("goods_type", "1");
        out.put("type", "1");
        out.put("platform_type", "1");
        out.put("money", Store.fmt(money));
        out.put("sum_money", o.getString("sum_money"));
        out.put("realpay_money", o.getString("sum_money"));
        out.put("relpad_total_money", "0.00");
        out.put("use_coupon", o.containsKey("coupon_sn") ? "1" : "0");
        out.put("coupon_desc", "");
        JSONObject hotel = o.getJSONObject("hotel"); // a hotel booking keeps its coupon and contact there
        out.put("coupon_money", firstNonBlank(o.getString("coupon_money"), hotel == null ? "0" : hotel.getString("coupon_money")));
        out.put("cash_money", "0.00");
        out.put("shipping_fee", "0.00");
        out.put("postscript", o.getString("postscript") == null ? "" : o.getString("postscript"));
        JSONObject contact = hotel == null ? o : hotel; // the order's own contact, else the account's
        out.put("receiver", firstNonBlank(contact.getString("receiver"), firstNonBlank(u.getString("realname"), u.getString("username"))));
        out.put("mobile", firstNonBlank(contact.getString("mobile"), u.getString("phone_number")));
        if (o.getString("address") != null) { // a goods order's postal address (CheckoutApi.address)
            JSONObject a = JSONObject.parseObject(o.getString("address"));
            out.put("address", a.getString("province_name") + a.getString("city_name") + a.getString("address"));
        }
        out.put("pay_time", paid(o) ? o.getString("ctime") : "");
        out.put("pay_time_remain", String.valueOf(IntlHotelApi.payMinutesLeft(o, 30))); // the pay page's countdown: 30 minutes from ordering
        out.put("pay_source", payName(o.getString("pay_source")));
        out.put("customer_service", s.settings().getString("customer_service"));
        out.put("is_share", "0");
        out.put("sid", OrderApi.notShared(o) ? "0" : o.getString("sid"));
        out.put("origin_partner_order", "0");
        out.put("is_partner_order", "0");
        out.put("user_is_black", "0");
        List<String> usable = codesWithStatus(o, "unused");
        boolean showCodes = paid(o) && codes(o).size() > 0 && "1".equals(shape);
        JSONArray all = codes(o);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < all.size(); i++) {
            JSONObject c = all.getJSONObject(i);
            shown.add(c.getString("code") + " " + codeStatusName(c.getString("status")));
        }
        out.put("exchange_code", String.join(",", shown));
        out.put("show_code", showCodes ? "1" : "0");
        out.put("show_qrcode", "0");
        out.put("show_send_msg", showCodes && !usable.isEmpty());
        if ("2".equals(shape) && ("2".equals(status) || "3".equals(status))) {
            out.put("order_shpping_url", s.settings().getString("shipping_url") + o.getString("order_sn"));
        }
        out.put("order_change_status", steps(status));
        out.put("activity", tickets(s, o, p));
        return out;
    }

    private static String firstNonBlank(String a, String b) {
        return a != null && !a.isEmpty() ? a : b == null ? "" : b;
    }

    static String payName(String source) {
        if (source == null || source.isEmpty()) {
            return "";
        }
        switch (source) {
            case "alipay":
                return "支付宝";
            case "wxpay":
                return "微信支付";
            default:
                return source;
        }
    }

    static String statusTip(String status) {
        switch (status) {
            case "0":
            case "7":
                return "订单未支付，请尽快完成支付";
            case "1":
                return "订单已支付，请凭电子码入园";
            case "2":
                return "商品已发货，请注意查收";
            case "3":
                return "订单已完成，欢迎再次光临";
            case "5":
                return "订单已退款";
            default:
                return "订单已关闭";
        }
    }

    /** The progress bar: ordered, paid, used (or closed). */
    static JSONArray steps(String status) {
        String[][] rows;
        if ("6".equals(status)) {
            rows = new String[][]{{"提交订单", "on"}, {"订单关闭", "on"}};
        } else if ("5".equals(status)) {
            rows = new String[][]{{"提交订单", "on"}, {"付款成功", "on"}, {"退款完成", "on"}};
        } else {
            boolean paidOrLater = !"0".equals(status) && !"7".equals(status);
            rows = new String[][]{{"提交订单", "on"}, {"付款成功", paidOrLater ? "on" : "off"},
                    {"消费完成", "3".equals(status) ? "on" : "off"}};
        }
        JSONArray out = new JSONArray();
        for (String[] r : rows) {
            JSONObject o = new JSONObject(true);
            o.put("words", r[0]);
            o.put("status", r[1]);
            out.add(o);
        }
        return out;
    }

    /** activity: [UserOrderTicket with a Goods line for each ticket line of the order]. */
    static JSONArray tickets(Store s, JSONObject o, JSONObject p) {
        JSONObject act = new JSONObject(true);
        act.put("aid", o.getString("aid"));
        act.put("title", p == null ? "" : p.getString("title"));
        act.put("banner", p == null ? "" : p.getString("banner"));
        act.put("ticket_type", p == null ? "1" : p.getString("ticket_type"));
        act.put("shape_type", p == null ? "1" : p.getString("shape_type"));
        JSONArray lines = o.getJSONArray("lines"); // orders made by order/submit; others have one line
        JSONArray goods = new JSONArray();
        for (int i = 0; i < (lines == null ? 1 : lines.size()); i++) {
            JSONObject line = lines == null ? o : lines.getJSONObject(i);
            JSONObject t = p == null ? null : s.ticket(p, line.getString("ticket_id"));
            JSONObject g = new JSONObject(true);
            g.put("goods_id", line.getString("ticket_id"));
            g.put("rec_id", recId(o)); // refunds take the order as one goods line
            g.put("group_tickets_name", t == null ? "" : t.getString("name"));
            g.put("pro1", "票种：" + (t == null ? "" : t.getString("name")));
            String date = lines == null ? o.getString("play_date") : line.getString("date");
            g.put("pro2", "出行日期：" + (date == null || date.isEmpty() ? "不限" : date));
            // the pay page of a ticket type 8 order reads the ticket (part 0) and the date (part 2); the app's
            // Goods takes product_detail's parts as pro1..pro3, so other orders keep pro2, their date
            if ("8".equals(act.getString("ticket_type"))) {
                g.put("product_detail", g.getString("pro1") + "<br/>数量：" + line.getIntValue("num") + "<br/>" + g.getString("pro2"));
            }
            g.put("goods_price", line.getString("price"));
            g.put("app_price", line.getString("price"));
            g.put("total_num", String.valueOf(line.getIntValue("num")));
            g.put("display_return_status", RefundApi.displayReturnStatus(s, o));
            g.put("is_reserve_ticket", "0");
            g.put("snapshot_status", false);
            goods.add(g);
        }
        act.put("goods", goods);
        JSONArray out = new JSONArray();
        out.add(act);
        return out;
    }

    // ---- cancel ----

    static JSONObject cancelReasons(Req req) {
        JSONArray list = new JSONArray();
        for (int i = 0; i < CANCEL_REASONS.length; i++) {
            JSONObject r = new JSONObject(true);
            r.put("id", i + 1);
            r.put("name", CANCEL_REASONS[i]);
            list.add(r);
        }
        JSONObject out = new JSONObject(true);
        out.put("cancel_reasons", list);
        return out;
    }

    /** Closes an unpaid order and gives its stock back. */
    static JSONObject cancelOrder(Req req, String reasonId, String note) {
        JSONObject o = ownOrder(req);
        int id;
        try {
            id = Integer.parseInt(reasonId == null ? "" : reasonId);
        } catch (NumberFormatException e) {
            throw ApiError.badParam("cancel_id");
        }
        if (id < 1 || id > CANCEL_REASONS.length) {
            throw ApiError.badParam("cancel_id");
        }
        if (!unpaid(o)) {
            throw new ApiError(ApiError.REFUSED, "该订单不能取消");
        }
        o.put("status", "6");
        o.put("cancel_reason", CANCEL_REASONS[id - 1]);
        o.put("cancel_note", note == null ? "" : note);
        o.put("cancel_time", Store.now());
        JSONObject[] pt = req.store.ticketById(o.getString("ticket_id"));
        String date = o.getString("play_date");
        // a hotel order gives back its rooms of each night
        int nights = o.getJSONObject("hotel") == null ? 1 : o.getJSONObject("hotel").getIntValue("nights");
        for (int i = 0; pt != null && date != null && !date.isEmpty() && i < nights; i++) {
            req.store.giveBackStock(pt[1], java.time.LocalDate.parse(date).plusDays(i), o.getIntValue("num"));
        }
        return o;
    }

    static JSONObject cancel(Req req) {
        cancelOrder(req, req.param("cancel_id"), req.param("mess"));
        return success();
    }

    /** The Java API form: OrderCancelResult {data: {result: 1}}. */
    static JSONObject cancelJava(Req req) {
        cancelOrder(req, req.param("cancelId"), req.param("mess"));
        JSONObject data = new JSONObject(true);
        data.put("result", 1);
        JSONObject out = new JSONObject(true);
        out.put("message", "订单已取消");
        out.put("data", data);
        return out;
    }

    // ---- other order actions ----

    /** Confirms receipt of shipped goods. */
    static JSONObject confirm(Req req) {
        JSONObject o = ownOrder(req);
        if (!"2".equals(o.getString("status"))) {
            throw new ApiError(ApiError.REFUSED, "该订单不能确认收货");
        }
        o.put("status", "3");
        o.put("confirm_time", Store.now());
        return success();
    }

    /** Deletes a refunded or closed order from the user's lists. */
    static JSONObject delete(Req req) {
        JSONObject o = ownOrder(req);
        String st = o.getString("status");
        if (!"5".equals(st) && !"6".equals(st)) {
            throw new ApiError(ApiError.REFUSED, "该订单不能删除");
        }
        o.put("deleted", true);
        return success();
    }

    /** Sends the unused codes to the user's phone again (logged in "sent_codes"). */
    static JSONObject sendCodes(Req req) {
        JSONObject o = ownOrder(req);
        List<String> usable = codesWithStatus(o, "unused");
        if (!paid(o) || usable.isEmpty()) {
            throw new ApiError(ApiError.REFUSED, "该订单没有可发送的电子码");
        }
        JSONObject row = new JSONObject(true);
        row.put("order_sn", o.getString("order_sn"));
        row.put("phone", req.requireUser().getString("phone_number"));
        row.put("codes", String.join(",", usable));
        row.put("ctime", Store.now());
        req.store.insert("sent_codes", row);
        return success();
    }

    // ---- e-codes ----

    /** The user's e-codes (Ecode rows), newest order first. */
    static JSONObject ecodeList(Req req) {
        Store s = req.store;
        JSONObject u = req.requireUser();
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject o : OrderApi.ordersOf(s, u.getString("uid"))) {
            if (!paid(o)) {
                continue;
            }
            JSONObject p = s.product(o.getString("aid"));
            JSONArray c = codes(o);
            for (int i = 0; i < c.size(); i++) {
                JSONObject code = c.getJSONObject(i);
                JSONObject e = new JSONObject(true);
                e.put("order_goods_type", 1);
                e.put("aid", o.getString("aid"));
                e.put("activity_title", p == null ? "" : p.getString("title"));
                e.put("exchange_code", code.getString("code"));
                e.put("order_sn", o.getString("order_sn"));
                e.put("product_detail", ticketName(s, o) + " x1");
                e.put("play_time", o.getString("play_date"));
                e.put("use_time", "used".equals(code.getString("status")) ? o.getString("play_date") : "");
                e.put("status_name", codeStatusName(code.getString("status")));
                all.add(e);
            }
        }
        if (all.isEmpty()) {
            throw ApiError.noData();
        }
        int size = req.pageSize(10);
        int page = req.page();
        JSONObject out = new JSONObject(true);
        out.put("list", new JSONArray(new ArrayList<Object>(Shapes.page(all, page, size))));
        out.put("page", Shapes.pageInfo(all.size(), page, size));
        return out;
    }

    /**
     * New phone number for the account (the one e-codes are sent to): needs the SMS code last
     * sent to that number (store table "sms_codes", filled by the login part's send handlers).
     */
    static JSONObject changeMobile(Req req) {
        JSONObject u = req.requireUser();
        String phone = req.param("phone_num");
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw new ApiError(ApiError.BAD_PARAM, "请输入正确的手机号码");
        }
        String code = req.param("invitation");
        JSONObject sent = null;
        for (JSONObject c : req.store.where("sms_codes", c -> phone.equals(c.getString("phone")))) {
            sent = c;
        }
        if (sent == null || code == null || !code.equals(sent.getString("code"))) {
            throw new ApiError("300011", "验证码错误"); // ApiError.BAD_CODE of the login part
        }
        JSONObject other = req.store.userByAccount(phone);
        if (other != null && !other.getString("uid").equals(u.getString("uid"))) {
            throw new ApiError(ApiError.REFUSED, "该手机号已被其他账号绑定");
        }
        req.store.remove("sms_codes", sent);
        u.put("phone_number", phone);
        return success();
    }
}
