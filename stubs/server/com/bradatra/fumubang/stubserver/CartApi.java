/*
 * Stand-in for the app's own servers: the shopping cart (BuyCartActivity / BuyCartFragment) and
 * checking out several cart lines at once (CartCreateOrderStep2Activity, CartCreateOrderStep3Activity).
 * Cart rows ("carts"): cart_id, uid, ticket_id, number, play_time (the day). A line is valid while
 * its product is on sale and the day has stock for it. Checking out makes one order per product
 * (CheckoutApi.placeOrder), all with the same pay_sn (kept as cart_sn, paid together through
 * PayApi), and takes the lines out of the cart.
 */
package com.bradatra.fumubang.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CartApi {

    private CartApi() {
    }

    static void register(Routes r) {
        r.v2("cart/get_cart_list", CartApi::list);     // API_BUY_CART
        r.v2("cart/update", CartApi::update);          // API_CART_UPDATE
        r.v2("order/cart_submit", CartApi::submit);    // API_ORDER_CART_SUBMIT
    }

    static List<JSONObject> linesOf(Store s, String uid) {
        return s.where("carts", c -> uid.equals(c.getString("uid")));
    }

    static JSONObject ownLine(Store s, JSONObject u, String cartId) {
        JSONObject c = s.find("carts", "cart_id", cartId);
        if (c == null || !u.getString("uid").equals(c.getString("uid"))) {
            throw ApiError.notFound("购物车商品");
        }
        return c;
    }

    /** The user's cart: one shop per product, each with its lines (Cart / ShopUser / LTActivity / Ticket). */
    static JSONObject list(Req req) {
        Store s = req.store;
        JSONObject u = req.requireUser();
        Map<String, JSONObject> acts = new LinkedHashMap<>();
        for (JSONObject c : linesOf(s, u.getString("uid"))) {
            JSONObject[] pt = s.ticketById(c.getString("ticket_id"));
            if (pt == null) {
                continue;
            }
            JSONObject p = pt[0];
            JSONObject a = acts.get(p.getString("aid"));
            if (a == null) {
                a = new JSONObject(true);
                a.put("aid", p.getString("aid"));
                a.put("title", p.getString("title"));
                a.put("sub_title", p.getString("sub_title"));
                a.put("banner", p.getString("banner"));
                a.put("is_finish", p.getIntValue("sell_end_in_days") < 0 ? "1" : "0");
                a.put("shipping_fee", Store.money(p.getString("shipping_fee")));
                a.put("show_call_user", "0");
                a.put("is_cert", "0");
                a.put("cert_desc", "");
                a.put("is_show_wh_coupon", "0");
                a.put("extend_field", new JSONArray());
                a.put("listTicketes", new JSONArray());
                acts.put(p.getString("aid"), a);
            }
            LocalDate day = LocalDate.parse(c.getString("play_time"));
            int stock = s.stockOn(pt[1], day);
            int num = c.getIntValue("number");
            String price = s.priceOn(pt[1], day);
            JSONObject t = new JSONObject(true);
            t.put("cart_id", c.getString("cart_id"));
            t.put("ticket_id", pt[1].getString("ticket_id"));
            t.put("is_valid", stock >= num && p.getIntValue("sell_start_in_days") <= 0 ? "1" : "0");
            t.put("goods_price", price);
            t.put("app_price", price);
            t.put("number", num);
            t.put("t_number", stock);
            t.put("limit_min", 1);
            t.put("limit_max", Math.max(1, Math.min(10, stock)));
            t.put("ticket_type", "1");
            t.put("play_time", day.toString());
            t.put("ticketinfo", pt[1].getString("name") + "|" + day);
            t.put("people_num", 0);
            t.put("shape_type", p.getString("shape_type"));
            a.getJSONArray("listTicketes").add(t);
        }
        if (acts.isEmpty()) {
            throw ApiError.noData();
        }
        JSONArray shops = new JSONArray();
        for (JSONObject a : acts.values()) {
            JSONObject shop = new JSONObject(true);
            shop.put("shop_user_id", a.getString("aid"));
            shop.put("shipping_fee", Store.fmt(Store.money(a.getString("shipping_fee"))));
            shop.put("combineOrder", false);
            JSONArray one = new JSONArray();
            one.add(a);
            shop.put("activity", one);
            shops.add(shop);
        }
        JSONObject out = new JSONObject(true);
        out.put("app_sub_money", "0");
        out.put("cart", shops);
        return out;
    }

    /** cartinfo {"listTicketes": [{cart_id, count, optype: update / del}]}. */
    static JSONObject update(Req req) {
        Store s = req.store;
        JSONObject u = req.requireUser();
        JSONObject info;
        try {
            info = com.alibaba.fastjson.JSON.parseObject(req.require("cartinfo"));
        } catch (com.alibaba.fastjson.JSONException e) {
            throw ApiError.badParam("cartinfo");
        }
        JSONArray ops = info == null ? null : info.getJSONArray("listTicketes");
        if (ops == null) {
            throw ApiError.badParam("cartinfo");
        }
        for (int i = 0; i < ops.size(); i++) {
            JSONObject op = ops.getJSONObject(i);
            JSONObject c = ownLine(s, u, op.getString("cart_id"));
            if ("del".equals(op.getString("optype"))) {
                s.remove("carts", c);
            } else {
                int count = op.getIntValue("count");
                if (count < 1 || count > 10) {
                    throw ApiError.badParam("count");
                }
                c.put("number", count);
            }
        }
        JSONObject out = new JSONObject(true);
        out.put("status", "success");
        return out;
    }

    /**
     * cart_info {"cart": [{aid, listTicketes: [{cartid, tid, num, play_time}], coupon_sn,
     * postscript, ...}]}: one order per entry, after checking contact or address and stock.
     */
    static JSONObject submit(Req req) {
        Store s = req.store;
        JSONObject u = req.requireUser();
        JSONObject info;
        try {
            info = com.alibaba.fastjson.JSON.parseObject(req.require("cart_info"));
        } catch (com.alibaba.fastjson.JSONException e) {
            throw ApiError.badParam("cart_info");
        }
        JSONArray entries = info == null ? null : info.getJSONArray("cart");
        if (entries == null || entries.isEmpty()) {
            throw ApiError.badParam("cart_info");
        }
        // check everything first, so nothing is ordered when one line fails
        List<Object[]> planned = new ArrayList<>();
        for (int i = 0; i < entries.size(); i++) {
            JSONObject e = entries.getJSONObject(i);
            JSONArray ts = e.getJSONArray("listTicketes");
            if (ts == null || ts.isEmpty()) {
                throw ApiError.badParam("cart_info");
            }
            JSONObject product = null;
            List<JSONObject> lines = new ArrayList<>();
            List<JSONObject> cartRows = new ArrayList<>();
            BigDecimal sum = BigDecimal.ZERO;
            for (int j = 0; j < ts.size(); j++) {
                JSONObject t = ts.getJSONObject(j);
                JSONObject c = ownLine(s, u, t.getString("cartid"));
                JSONObject[] pt = s.ticketById(c.getString("ticket_id"));
                int num = t.getIntValue("num");
                LocalDate day = CheckoutApi.dateOf(t.getString("play_time"));
                if (pt == null || num <= 0 || day == null || (product != null && product != pt[0])) {
                    throw ApiError.badParam("cart_info");
                }
                product = pt[0];
                if (s.stockOn(pt[1], day) < num) {
                    throw new ApiError(ApiError.REFUSED, pt[1].getString("name") + " " + day + " 库存不足");
                }
                JSONObject line = new JSONObject(true);
                line.put("ticket_id", pt[1].getString("ticket_id"));
                line.put("num", num);
                line.put("price", s.priceOn(pt[1], day));
                line.put("date", day.toString());
                lines.add(line);
                cartRows.add(c);
                sum = sum.add(Store.money(line.getString("price")).multiply(BigDecimal.valueOf(num)));
            }
            JSONObject order = new JSONObject(true);
            if ("2".equals(product.getString("shape_type"))) {
                JSONObject a = CheckoutApi.ownAddress(s, u, req.require("address_id"));
                order.put("address_id", a.getString("address_id"));
                order.put("receiver", a.getString("name"));
                order.put("mobile", a.getString("phone"));
            } else {
                order.put("receiver", req.require("receiver"));
                order.put("mobile", req.require("mobile"));
            }
            JSONObject coupon = null;
            String sn = e.getString("coupon_sn");
            if (sn != null && !sn.isEmpty()) {
                coupon = s.find("coupons", "coupon_id", sn);
                if (coupon == null || !u.getString("uid").equals(coupon.getString("uid")) || "1".equals(coupon.getString("status"))
                        || CheckoutApi.expired(coupon) || !CheckoutApi.fits(coupon, product, sum)) {
                    throw new ApiError(ApiError.REFUSED, "优惠券不可用");
                }
            }
            if (e.getString("postscript") != null && !e.getString("postscript").isEmpty()) {
                order.put("postscript", e.getString("postscript"));
            }
            planned.add(new Object[]{product, lines, sum, coupon, order, cartRows});
        }
        String paySn = "P" + s.nextId("orders", "order_sn", 20240101100001L);
        JSONArray orders = new JSONArray();
        BigDecimal total = BigDecimal.ZERO;
        for (Object[] p : planned) {
            @SuppressWarnings("unchecked")
            List<JSONObject> lines = (List<JSONObject>) p[1];
            JSONObject order = (JSONObject) p[4];
            order.put("cart_sn", paySn);
            JSONObject made = CheckoutApi.placeOrder(s, u, (JSONObject) p[0], lines, (BigDecimal) p[2], (JSONObject) p[3], order, req);
            @SuppressWarnings("unchecked")
            List<JSONObject> cartRows = (List<JSONObject>) p[5];
            for (JSONObject c : cartRows) {
                s.remove("carts", c);
            }
            total = total.add(Store.money(made.getString("all_money")));
            JSONObject pr = (JSONObject) p[0];
            JSONObject d = new JSONObject(true);
            d.put("order_sn", made.getString("order_sn"));
            d.put("order_id", made.getString("order_sn"));
            d.put("order_name", pr.getString("title"));
            d.put("order_status", order.getString("status"));
            d.put("aid", pr.getString("aid"));
            d.put("banner", pr.getString("banner"));
            d.put("shape_type", pr.getString("shape_type"));
            d.put("sum_money", made.getString("all_money"));
            d.put("money", Store.fmt((BigDecimal) p[2]));
            d.put("coupon_money", order.getString("coupon_money") == null ? "0" : order.getString("coupon_money"));
            d.put("shipping_fee", "0.00");
            d.put("receiver", order.getString("receiver"));
            d.put("mobile", order.getString("mobile"));
            d.put("activity", OrderDetailApi.tickets(s, order, pr));
            orders.add(d);
        }
        JSONObject out = new JSONObject(true);
        out.put("pay_sn", paySn);
        out.put("sum_money", Store.fmt(total));
        out.put("offset_shiping_fee", 0);
        out.put("orders", orders);
        return out;
    }
}
