/*
 * Stand-in for the app's own servers: the ticket order (CreateOrderStep2Activity and the screens
 * it opens): platform subsidy, which of the user's coupons fit an order (the list itself is
 * CouponApi's), balance, cash back, postage,
 * submitting the order, the user's delivery addresses (AddressListActivity, AddressAddActivity)
 * and travellers' identities (IdentityCardActivity, IdentityAddActivity).
 * An order made here is a row of "orders" (see OrderApi): status 0 (unpaid) until paid, a free
 * order is paid at once; its ticket lines are in "lines" [{ticket_id, num, price, date}], the
 * first line also in ticket_id / num / price. Coupons: "coupons" rows (coupon_id is the app's
 * coupon_sn; status 0 unused, 1 used; min_amount; cate_id limits it to one category).
 * Addresses: "addresses" rows (area ids province_id / city_id / area_id of the "areas" tree, their
 * names in province / city / area); identities: "certs" rows {cert_id, uid, name, cert_type,
 * cert_number, phone}. Signing up for a free product (ActivitySignupActivity) adds a row to
 * "applies" (see MessageApi), waiting for the organiser.
 */
package com.bradatra.fumubang.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;

final class CheckoutApi {

    private CheckoutApi() {
    }

    static void register(Routes r) {
        r.v2("order/get_normal_activity_subvention", CheckoutApi::subsidy); // FmbApiService.getPlatformSubsidy
        r.v2("user/user_cash_money", CheckoutApi::balance);                // FmbApiService.getUserBalance
        r.v2("order/get_order_back_money", CheckoutApi::backMoney);        // FmbApiService.getReturnMoneyData
        r.v2("order/get_shipping_fee", CheckoutApi::shippingFee);          // API_GET_SHIPPING_FEE
        r.v2("user/my_address_list", CheckoutApi::addresses);              // API_USER_MY_ADDRESS_LIST
        r.v2("user/add_my_address", CheckoutApi::saveAddress);             // API_USER_ADD_MY_ADDRESS
        r.v2("user/set_my_address", CheckoutApi::setAddress);              // API_USER_SET_MY_ADDRESS
        r.v2("user/get_user_cert", CheckoutApi::certs);                    // API_USER_GET_USER_CERT
        r.v2("user/add_user_cert", CheckoutApi::addCert);                  // API_USER_ADD_USER_CERT
        r.v2("user/edit_user_cert", CheckoutApi::editCert);                // API_USER_MODIFY_USER_CERT
        r.v2("activity/apply", CheckoutApi::apply);                        // API_ACTIVITY_APPLY
    }

    // ---- subsidy, balance, cash back ----

    /** A product's platform subsidy ("subvention_money" per ticket bought), none without one. */
    static JSONObject subsidy(Req req) {
        req.requireUser();
        JSONObject p = req.store.product(req.require("aid"));
        if (p == null) {
            throw ApiError.notFound("商品");
        }
        BigDecimal per = Store.money(p.getString("subvention_money"));
        int count = 0;
        JSONArray lines = parseArray(req.param("ticket_info"), "ticket_info");
        for (int i = 0; lines != null && i < lines.size(); i++) {
            count += lines.getJSONObject(i).getIntValue("num");
        }
        JSONObject out = new JSONObject(true);
        boolean has = per.signum() > 0 && count > 0;
        out.put("is_subvention", has);
        if (has) {
            out.put("subvention_title", "平台补贴");
            out.put("total_sub_money", Store.fmt(per.multiply(BigDecimal.valueOf(count))));
            out.put("subvention_selected", true);
        }
        return out;
    }

    /** The user's balance that can go towards an order. */
    static JSONObject balance(Req req) {
        JSONObject u = req.requireUser();
        BigDecimal have = Store.money(u.getString("user_money"));
        BigDecimal order = Store.money(req.param("order_money"));
        JSONObject out = new JSONObject(true);
        out.put("total_money", Store.fmt(have));
        out.put("cash_money", Store.fmt(have.min(order.max(BigDecimal.ZERO))));
        out.put("note", "");
        return out;
    }

    /** Cash back of a product ("back_money"), none without one. */
    static JSONObject backMoney(Req req) {
        JSONObject p = req.store.product(req.require("aid"));
        if (p == null) {
            throw ApiError.notFound("商品");
        }
        JSONObject out = new JSONObject(true);
        if (p.getString("back_money") != null) {
            JSONObject d = new JSONObject(true);
            d.put("back_money", p.getString("back_money"));
            d.put("back_text", "消费后返现");
            out.put("data", d);
        }
        return out;
    }

    // ---- coupons ----

    static boolean expired(JSONObject c) {
        String end = c.getString("end_date");
        return end != null && !end.isEmpty() && LocalDate.parse(end.substring(0, 10)).isBefore(Store.today());
    }

    /**
     * For the coupon list of an order (CouponApi.myCoupons with filter_info: the order's aid and
     * money): a coupon whose minimum the money does not reach is not usable, and the best usable
     * one is marked selected (the confirm page takes it as the order's coupon).
     */
    static void forOrder(Req req, JSONArray list) {
        String f = req.param("filter_info");
        if (f == null || f.isEmpty()) {
            return;
        }
        JSONObject filter;
        try {
            filter = JSON.parseObject(f);
        } catch (JSONException e) {
            throw ApiError.badParam("filter_info");
        }
        BigDecimal money = Store.money(filter.getString("app_sub_money")).negate();
        JSONArray acts = filter.getJSONArray("activity");
        for (int i = 0; acts != null && i < acts.size(); i++) {
            money = money.add(Store.money(acts.getJSONObject(i).getString("money")));
        }
        JSONObject best = null;
        for (int i = 0; i < list.size(); i++) {
            JSONObject o = list.getJSONObject(i);
            JSONObject row = req.store.find("coupons", "coupon_id", o.getString("coupon_id"));
            if (row == null || money.compareTo(Store.money(row.getString("min_amount"))) < 0) {
                o.put("is_use_status", "0");
            } else if ("1".equals(o.getString("is_use_status"))
                    && (best == null || Store.money(o.getString("coupon_money")).compareTo(Store.money(best.getString("coupon_money"))) > 0)) {
                best = o;
            }
        }
        if (best != null) {
            best.put("selected", "1");
        }
    }

    /** Whether an unused coupon can go towards an order of the product for the money. */
    static boolean fits(JSONObject c, JSONObject product, BigDecimal money) {
        if (money.compareTo(Store.money(c.getString("min_amount"))) < 0) {
            return false;
        }
        String cate = c.getString("cate_id");
        return cate == null || (product != null && cate.equals(product.getString("cate_id")));
    }

    // ---- postage ----

    /**
     * Postage of each group of goods_arr [[{ticket_id, number}]]: the product's shipping_fee
     * ("0.00" without one); an address_id, when sent, must be one of the user's.
     */
    static JSONObject shippingFee(Req req) {
        JSONObject u = req.requireUser();
        String addressId = req.param("address_id");
        if (addressId != null && !addressId.isEmpty()) {
            ownAddress(req.store, u, addressId);
        }
        JSONArray groups = parseArray(req.param("goods_arr"), "goods_arr");
        if (groups == null || groups.isEmpty()) {
            throw ApiError.badParam("goods_arr");
        }
        JSONArray data = new JSONArray();
        for (int i = 0; i < groups.size(); i++) {
            JSONArray g = groups.getJSONArray(i);
            JSONObject[] pt = g == null || g.isEmpty() ? null : req.store.ticketById(g.getJSONObject(0).getString("ticket_id"));
            if (pt == null) {
                throw ApiError.badParam("goods_arr");
            }
            String fee = Store.fmt(Store.money(pt[0].getString("shipping_fee")));
            JSONObject d = new JSONObject(true);
            d.put("shop_user_id", pt[0].getString("aid"));
            d.put("shipping_fee", fee);
            d.put("shipping_fee_ems", fee);
            JSONObject types = new JSONObject(true);
            types.put("shipping_type", 0);
            types.put("shipping_method_template", new JSONArray());
            d.put("shipping_types", types);
            data.add(d);
        }
        JSONObject out = new JSONObject(true);
        out.put("data", data);
        return out;
    }

    // ---- the order ----

    static JSONArray parseArray(String text, String name) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        try {
            return JSON.parseArray(text);
        } catch (JSONException e) {
            throw ApiError.badParam(name);
        }
    }

    /** The leading yyyy-MM-dd of a value, or null. */
    static LocalDate dateOf(String v) {
        if (v == null || v.length() < 10) {
            return null;
        }
        try {
            return LocalDate.parse(v.substring(0, 10));
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    /**
     * Makes the order of the tickets [{ticket_id, number, par}] (par or date: the day), after
     * checking contact or address, stock and coupon; takes the stock and uses the coupon.
     */
    static JSONObject submit(Req req) {
        Store s = req.store;
        JSONObject u = req.requireUser();
        JSONArray tickets = parseArray(req.param("tickets"), "tickets");
        if (tickets == null || tickets.isEmpty()) {
            throw ApiError.badParam("tickets");
        }
        List<JSONObject> lines = new ArrayList<>();
        JSONObject product = null;
        BigDecimal sum = BigDecimal.ZERO;
        for (int i = 0; i < tickets.size(); i++) {
            JSONObject t = tickets.getJSONObject(i);
            JSONObject[] pt = s.ticketById(t.getString("ticket_id"));
            int num = t.getIntValue("number");
            if (pt == null || num <= 0 || (product != null && product != pt[0])) {
                throw ApiError.badParam("tickets");
            }
            product = pt[0];
            LocalDate day = dateOf(t.getString("par"));
            if (day == null) {
                day = dateOf(req.param("date"));
            }
            if (day == null) {
                throw ApiError.badParam("date");
            }
            if (s.stockOn(pt[1], day) < num) {
                throw new ApiError(ApiError.REFUSED, pt[1].getString("name") + " " + day + " 库存不足");
            }
            String price = s.priceOn(pt[1], day);
            JSONObject line = new JSONObject(true);
            line.put("ticket_id", pt[1].getString("ticket_id"));
            line.put("num", num);
            line.put("price", price);
            line.put("date", day.toString());
            lines.add(line);
            sum = sum.add(Store.money(price).multiply(BigDecimal.valueOf(num)));
        }
        JSONObject order = new JSONObject(true);
        if ("2".equals(product.getString("shape_type"))) {
            JSONObject a = ownAddress(s, u, req.require("address_id"));
            order.put("address_id", a.getString("address_id"));
            order.put("receiver", a.getString("name"));
            order.put("address", address(s, a).toJSONString());
            order.put("mobile", a.getString("phone"));
        } else {
            order.put("receiver", req.require("receiver"));
            order.put("mobile", req.require("mobile"));
        }
        checkExtraForm(product, parseArray(req.param("extend_field"), "extend_field"));
        checkTravellers(s, u, product, lines, parseArray(req.param("cert_info"), "cert_info"));
        JSONObject coupon = null;
        String couponSn = req.param("coupon_sn");
        if (couponSn != null && !couponSn.isEmpty()) {
            coupon = s.find("coupons", "coupon_id", couponSn);
            if (coupon == null || !u.getString("uid").equals(coupon.getString("uid"))
                    || "1".equals(coupon.getString("status")) || expired(coupon) || !fits(coupon, product, sum)) {
                throw new ApiError(ApiError.REFUSED, "优惠券不可用");
            }
        }
        return placeOrder(s, u, product, lines, sum, coupon, order, req);
    }

    /**
     * The product's extra form ("extend_field": [{extend_name, extend_value (choices "a;b", none
     * for free text), require, extend_validate}]) against the answers [{name, value}].
     */
    static void checkExtraForm(JSONObject product, JSONArray answers) {
        JSONArray rules = product.getJSONArray("extend_field");
        for (int i = 0; rules != null && i < rules.size(); i++) {
            JSONObject rule = rules.getJSONObject(i);
            String name = rule.getString("extend_name");
            String value = null;
            for (int j = 0; answers != null && j < answers.size(); j++) {
                if (name.equals(answers.getJSONObject(j).getString("name"))) {
                    value = answers.getJSONObject(j).getString("value");
                }
            }
            boolean blank = value == null || value.trim().isEmpty();
            if (blank && rule.getIntValue("require") == 1) {
                throw new ApiError(ApiError.BAD_PARAM, "请填写" + name);
            }
            String choices = rule.getString("extend_value");
            String pattern = rule.getString("extend_validate");
            if (!blank && ((choices != null && !choices.isEmpty() && !java.util.Arrays.asList(choices.split(";")).containsAll(java.util.Arrays.asList(value.split(","))))
                    || (pattern != null && !pattern.isEmpty() && !value.matches(pattern)))) {
                throw new ApiError(ApiError.BAD_PARAM, name + "填写有误");
            }
        }
    }

    /**
     * Travellers a product needs (is_cert 1: one for the order; 2: people_num per ticket) chosen
     * from the user's own (cert_info [IdentityInfo]).
     */
    static void checkTravellers(Store s, JSONObject u, JSONObject product, List<JSONObject> lines, JSONArray chosen) {
        String isCert = product.getString("is_cert");
        int need = 0;
        if ("1".equals(isCert)) {
            need = 1;
        } else if ("2".equals(isCert)) {
            for (JSONObject l : lines) {
                need += l.getIntValue("num") * s.ticket(product, l.getString("ticket_id")).getIntValue("people_num");
            }
        }
        int count = chosen == null ? 0 : chosen.size();
        for (int i = 0; i < count; i++) {
            JSONObject c = s.find("certs", "cert_id", chosen.getJSONObject(i).getString("id"));
            if (c == null || !u.getString("uid").equals(c.getString("uid"))) {
                throw ApiError.notFound("出行人");
            }
        }
        if (count < need) {
            throw new ApiError(ApiError.REFUSED, "请选择" + need + "位出行人");
        }
    }

    /** Stores the order (stock taken, coupon used) and answers as order/submit does. */
    static JSONObject placeOrder(Store s, JSONObject u, JSONObject product, List<JSONObject> lines, BigDecimal sum,
                                 JSONObject coupon, JSONObject order, Req req) {
        for (JSONObject l : lines) {
            s.takeStock(s.ticket(product, l.getString("ticket_id")), LocalDate.parse(l.getString("date")), l.getIntValue("num"));
        }
        BigDecimal off = coupon == null ? BigDecimal.ZERO : Store.money(coupon.getString("money")).min(sum);
        BigDecimal pay = sum.subtract(off);
        String sn = s.nextId("orders", "order_sn", 20240101100001L);
        JSONObject first = lines.get(0);
        order.put("order_sn", sn);
        order.put("uid", u.getString("uid"));
        order.put("aid", product.getString("aid"));
        order.put("ticket_id", first.getString("ticket_id"));
        order.put("num", first.getIntValue("num"));
        order.put("price", first.getString("price"));
        order.put("sum_money", Store.fmt(pay));
        order.put("status", pay.signum() == 0 ? "1" : "0");
        order.put("ctime", Store.now());
        order.put("play_date", first.getString("date"));
        order.put("pay_source", "");
        order.put("lines", new JSONArray(new ArrayList<>(lines)));
        if (coupon != null) {
            coupon.put("status", "1");
            coupon.put("order_sn", sn);
            order.put("coupon_sn", coupon.getString("coupon_id"));
            order.put("coupon_money", Store.fmt(off));
        }
        for (String k : new String[]{"postscript", "extend_field", "cert_info", "call_user"}) {
            String v = req.param(k);
            if (v != null && !v.isEmpty()) {
                order.put(k, v);
            }
        }
        s.insert("orders", order);
        JSONObject out = new JSONObject(true);
        out.put("order_sn", sn);
        out.put("all_money", Store.fmt(pay));
        out.put("is_free", pay.signum() == 0 ? "1" : "0");
        out.put("is_partner", false);
        return out;
    }

    // ---- addresses ----

    static JSONObject ownAddress(Store s, JSONObject u, String id) {
        JSONObject a = s.find("addresses", "address_id", id);
        if (a == null || !u.getString("uid").equals(a.getString("uid"))) {
            throw ApiError.notFound("地址");
        }
        return a;
    }

    /** The name of an area id (province, city or district) in the "areas" tree, "" when unknown. */
    static String areaName(Store s, String id) {
        List<JSONObject> level = s.rows("areas");
        while (id != null && level != null && !level.isEmpty()) {
            List<JSONObject> next = new ArrayList<>();
            for (JSONObject a : level) {
                if (id.equals(a.getString("id"))) {
                    return a.getString("name");
                }
                JSONArray c = a.getJSONArray("children");
                for (int i = 0; c != null && i < c.size(); i++) {
                    next.add(c.getJSONObject(i));
                }
            }
            level = next;
        }
        return "";
    }

    /** An addresses row in the Address shape (province / city / area are area ids). */
    static JSONObject address(Store s, JSONObject a) {
        JSONObject o = new JSONObject(true);
        o.put("address_id", a.getString("address_id"));
        o.put("receiver", a.getString("name"));
        o.put("mobile", a.getString("phone"));
        o.put("province", a.getString("province_id"));
        o.put("city", a.getString("city_id"));
        o.put("area", a.getString("area_id") == null ? "" : a.getString("area_id"));
        o.put("province_name", areaName(s, a.getString("province_id")));
        o.put("city_name", areaName(s, a.getString("city_id")));
        o.put("area_name", areaName(s, a.getString("area_id")));
        o.put("address", a.getString("detail"));
        o.put("zipcode", a.getString("zipcode") == null ? "" : a.getString("zipcode"));
        o.put("is_default", a.getString("is_default"));
        return o;
    }

    /** The user's addresses, the default first (an empty list when there are none). */
    static JSONObject addresses(Req req) {
        JSONObject u = req.requireUser();
        List<JSONObject> all = req.store.where("addresses", a -> u.getString("uid").equals(a.getString("uid")));
        all.sort((a, b) -> Boolean.compare("1".equals(b.getString("is_default")), "1".equals(a.getString("is_default"))));
        JSONArray list = new JSONArray();
        for (JSONObject a : all) {
            list.add(address(req.store, a));
        }
        JSONObject out = new JSONObject(true);
        out.put("user_address", list);
        out.put("seat_province_list", new JSONArray());
        return out;
    }

    /**
     * Adds an address, or changes one when address_id names one of the user's; is_default 1 makes
     * it the default (a user's first address is the default anyway).
     */
    static JSONObject saveAddress(Req req) {
        Store s = req.store;
        JSONObject u = req.requireUser();
        String id = req.param("address_id");
        JSONObject a = id == null || id.isEmpty() ? null : ownAddress(s, u, id);
        String mobile = req.require("mobile");
        if (!mobile.matches("1\\d{10}")) {
            throw new ApiError(ApiError.BAD_PARAM, "手机号码格式不正确");
        }
        String province = req.require("province_id");
        String city = req.require("city_id");
        if (areaName(s, province).isEmpty() || areaName(s, city).isEmpty()) {
            throw ApiError.badParam("city_id");
        }
        List<JSONObject> mine = s.where("addresses", x -> u.getString("uid").equals(x.getString("uid")));
        JSONObject row = a == null ? new JSONObject(true) : a;
        if (a == null) {
            row.put("address_id", s.nextId("addresses", "address_id", 7001));
            row.put("uid", u.getString("uid"));
        }
        row.put("name", req.require("receiver"));
        row.put("phone", mobile);
        row.put("province_id", province);
        row.put("city_id", city);
        row.put("area_id", req.param("area", ""));
        row.put("province", areaName(s, province));
        row.put("city", areaName(s, city));
        row.put("area", areaName(s, row.getString("area_id")));
        row.put("detail", req.require("address"));
        row.put("zipcode", req.require("zipcode"));
        boolean makeDefault = "1".equals(req.param("is_default")) || mine.isEmpty();
        if (makeDefault) {
            for (JSONObject x : mine) {
                x.put("is_default", "0");
            }
        }
        row.put("is_default", makeDefault ? "1" : a == null ? "0" : row.getString("is_default"));
        if (a == null) {
            s.insert("addresses", row);
        }
        JSONObject out = address(s, row);
        out.put("status", "success");
        return out;
    }

    /** act "del": deletes one of the user's addresses (the next one becomes the default). */
    static JSONObject setAddress(Req req) {
        Store s = req.store;
        JSONObject u = req.requireUser();
        JSONObject a = ownAddress(s, u, req.require("address_id"));
        if (!"del".equals(req.param("act"))) {
            throw ApiError.badParam("act");
        }
        s.remove("addresses", a);
        List<JSONObject> rest = s.where("addresses", x -> u.getString("uid").equals(x.getString("uid")));
        if ("1".equals(a.getString("is_default")) && !rest.isEmpty()) {
            rest.get(0).put("is_default", "1");
        }
        JSONObject out = new JSONObject(true);
        out.put("status", "success");
        return out;
    }

    // ---- identities ----

    /** Kinds of identity papers a traveller can give (cert_type: cert_name). */
    static final String[][] CERT_TYPES = {{"1", "身份证"}, {"2", "护照"}, {"3", "港澳通行证"}};

    static String certName(String type) {
        for (String[] t : CERT_TYPES) {
            if (t[0].equals(type)) {
                return t[1];
            }
        }
        return null;
    }

    /** A certs row in the IdentityInfo shape. */
    static JSONObject cert(JSONObject c) {
        JSONObject o = new JSONObject(true);
        o.put("id", c.getString("cert_id"));
        o.put("pid", c.getString("cert_id"));
        o.put("name", c.getString("name"));
        o.put("cert_type", c.getString("cert_type"));
        o.put("cert_name", certName(c.getString("cert_type")));
        o.put("cert_no", c.getString("cert_number"));
        JSONArray certs = new JSONArray();
        certs.add(Store.pick(o, "cert_type", "cert_name", "id", "name", "cert_no"));
        o.put("certs", certs);
        return o;
    }

    /** The user's travellers and the kinds of papers (CertListInfo). */
    static JSONObject certs(Req req) {
        JSONObject u = req.requireUser();
        JSONArray passengers = new JSONArray();
        for (JSONObject c : req.store.where("certs", c -> u.getString("uid").equals(c.getString("uid")))) {
            passengers.add(cert(c));
        }
        JSONArray types = new JSONArray();
        for (String[] t : CERT_TYPES) {
            JSONObject o = new JSONObject(true);
            o.put("cert_type", t[0]);
            o.put("cert_name", t[1]);
            types.add(o);
        }
        JSONObject list = new JSONObject(true);
        list.put("activity_cert_type_arr", types);
        list.put("passengers", passengers);
        JSONObject out = new JSONObject(true);
        out.put("list", list);
        return out;
    }

    /** Name, kind (type) and number (cert_no) of papers: an identity card number has 18 characters. */
    static void fillCert(Req req, JSONObject row) {
        String type = req.param("type", "1");
        String no = req.require("cert_no").toUpperCase(java.util.Locale.ROOT);
        if (certName(type) == null) {
            throw ApiError.badParam("type");
        }
        if ("1".equals(type) && !no.matches("\\d{17}[\\dX]")) {
            throw new ApiError(ApiError.BAD_PARAM, "身份证号码格式不正确");
        }
        row.put("name", req.require("name"));
        row.put("cert_type", type);
        row.put("cert_number", no);
    }

    /** Adds a traveller (id "0"); answers {status: "1", cert_info: IdentityInfo}. */
    static JSONObject addCert(Req req) {
        JSONObject u = req.requireUser();
        JSONObject row = new JSONObject(true);
        row.put("cert_id", req.store.nextId("certs", "cert_id", 6001));
        row.put("uid", u.getString("uid"));
        fillCert(req, row);
        req.store.insert("certs", row);
        JSONObject out = new JSONObject(true);
        out.put("status", "1");
        out.put("cert_info", cert(row));
        return out;
    }

    /** Changes a traveller (id); answers {status: "1", cert_info: [IdentityInfo]}. */
    static JSONObject editCert(Req req) {
        JSONObject u = req.requireUser();
        JSONObject row = req.store.find("certs", "cert_id", req.require("id"));
        if (row == null || !u.getString("uid").equals(row.getString("uid"))) {
            throw ApiError.notFound("出行人");
        }
        fillCert(req, row);
        JSONArray info = new JSONArray();
        info.add(cert(row));
        JSONObject out = new JSONObject(true);
        out.put("status", "1");
        out.put("cert_info", info);
        return out;
    }

    // ---- signing up ----

    /** Signs the user up for a product taking sign-ups, once, while places are left (people_num). */
    static JSONObject apply(Req req) {
        Store s = req.store;
        JSONObject u = req.requireUser();
        JSONObject p = s.product(req.require("aid"));
        if (p == null) {
            throw ApiError.notFound("活动");
        }
        String uid = u.getString("uid");
        List<JSONObject> applies = s.where("applies", a -> p.getString("aid").equals(a.getString("aid")));
        for (JSONObject a : applies) {
            if (uid.equals(a.getString("uid"))) {
                throw new ApiError(ApiError.REFUSED, "您已报名过该活动");
            }
        }
        String places = p.getString("people_num");
        if (places != null && !places.isEmpty() && applies.size() >= Integer.parseInt(places)) {
            throw new ApiError(ApiError.REFUSED, "报名人数已满");
        }
        String mobile = req.param("mobile");
        if (mobile != null && !mobile.matches("1\\d{10}")) {
            throw new ApiError(ApiError.BAD_PARAM, "手机号码格式不正确");
        }
        JSONObject row = new JSONObject(true);
        row.put("apply_id", s.nextId("applies", "apply_id", 8001));
        row.put("uid", uid);
        row.put("aid", p.getString("aid"));
        row.put("status", "wait");
        row.put("apply_desc", req.param("info", ""));
        row.put("play_time", "");
        row.put("ctime", Store.now());
        row.put("is_share", "0");
        row.put("sid", "0");
        for (String k : new String[]{"name", "mobile", "email", "qq", "address_id", "local_area", "child_age", "cert_no", "ext_info"}) {
            String v = req.param(k);
            if (v != null && !v.isEmpty()) {
                row.put(k, v);
            }
        }
        s.insert("applies", row);
        JSONObject out = new JSONObject(true);
        out.put("status", "1");
        out.put("apply_id", row.getString("apply_id"));
        return out;
    }
}
