/*
 * Stand-in for the app's own servers: hotel orders of the older hotel pages (HotelApi): the
 * order a hotel confirm screen submits (its addresses: CheckoutApi), and the hotel order
 * page shared by HotelPaymentOrderActivity and MyHotelOrderdetailActivity (served through
 * IntlHotelApi); the coupon of an order is preselected in CouponApi's list (CheckoutApi.forOrder).
 * A hotel order is a row of "orders" (see OrderApi) with status "0" (unpaid), ticket_id = the
 * room, num = rooms, price = one room for the whole stay, play_date = check-in, plus "hotel":
 * {nights, check_out, receiver, mobile, bed_require, postscript, coupon_money}; its rooms are taken
 * from stock for each night. Payment requests (PayApi) leave an order unpaid. A stay booked with a
 * hotel code (param code, ReservationApi) is such an order of order_type 2 for what its nights cost
 * over the room's regular price, paid when that is nothing, with its row in "reservations" (or_id).
 * A group-buy order (hotel.partner) belongs to the group of the group-buy orders of its room and
 * check-in day (order/get_partner_info): formed once the room's partner_num of them are paid.
 */
package com.bradatra.fumubang.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

final class HotelOrderApi {

    private HotelOrderApi() {
    }

    static void register(Routes r) {
        // ticket orders (CheckoutApi) send "tickets", hotel orders "tid"
        r.v2("order/submit", req -> req.param("tid") != null ? submit(req) : CheckoutApi.submit(req)); // API_ORDER_SUBMIT
        r.v2("order/get_partner_info", HotelOrderApi::partnerInfo); // API_GET_PARTNER_INFO
        // order/get_order_hotel_info is IntlHotelApi's, which hands these orders to orderInfo here;
        // payment requests are PayApi's
    }

    static boolean usable(JSONObject c, JSONObject product, BigDecimal money) {
        String cate = c.getString("cate_id");
        return (money == null || money.compareTo(Store.money(c.getString("min_amount"))) >= 0)
                && (cate == null || product == null || cate.equals(product.getString("cate_id")));
    }

    static String newOrderSn(Store s) {
        String day = Store.today().format(DateTimeFormatter.BASIC_ISO_DATE);
        int n = s.rows("orders").size() + 1;
        while (s.find("orders", "order_sn", day + (100000 + n)) != null) {
            n++;
        }
        return day + (100000 + n);
    }

    /**
     * A hotel order: rooms for the nights from "date", less a coupon; or a hotel right card
     * (HotelDiscountCardActivity: tid of the card, one a user); unpaid until paid.
     */
    static JSONObject submit(Req req) {
        Store s = req.store;
        JSONObject u = req.requireUser();
        JSONObject card = s.find("hotel_right_cards", "ticket_id", req.require("tid"));
        if (card != null) {
            return submitRightCard(req, u, card);
        }
        JSONObject[] pt = s.ticketById(req.require("tid"));
        if (pt == null || !HotelApi.isHotel(pt[0])) {
            throw ApiError.notFound("房型");
        }
        JSONObject p = pt[0];
        JSONObject t = pt[1];
        int rooms = req.intParam("num", 0);
        int nights = req.intParam("package_night_num", HotelApi.nights(t));
        String receiver = req.require("receiver");
        if (receiver.startsWith("[")) {
            // the group-buy screen sends its guests as a JSON array of names
            receiver = String.join(",", JSON.parseArray(receiver, String.class));
        }
        boolean partner = "1".equals(req.param("is_partner"));
        String mobile = req.require("mobile");
        LocalDate in = HotelApi.date(req.require("date"), "date");
        if (rooms <= 0 || nights <= 0) {
            throw ApiError.badParam(rooms <= 0 ? "num" : "package_night_num");
        }
        if (rooms > Math.max(1, t.getIntValue("limit_max"))) {
            throw new ApiError(ApiError.REFUSED, "每单最多预订" + Math.max(1, t.getIntValue("limit_max")) + "间");
        }
        JSONObject code = req.param("code") == null ? null : ReservationApi.stayCode(req, p, rooms * nights);
        BigDecimal price = HotelApi.stayPrice(s, t, in, nights);
        if (price != null && code != null) {
            // a night booked with a code costs what it costs over the room's regular price
            price = price.subtract(Store.money(t.getString("price")).multiply(BigDecimal.valueOf(nights / HotelApi.nights(t)))).max(BigDecimal.ZERO);
        } else if (price != null) {
            price = price.subtract(HotelApi.partnerOff(t, partner).multiply(BigDecimal.valueOf(nights / HotelApi.nights(t))));
        }
        if (price == null || HotelApi.stayStock(s, t, in, nights) < rooms) {
            throw new ApiError(ApiError.REFUSED, "所选日期房间已售完");
        }
        BigDecimal sum = price.multiply(BigDecimal.valueOf(rooms));
        JSONObject coupon = null;
        String couponSn = req.param("coupon_sn", "");
        if (!couponSn.isEmpty()) {
            List<JSONObject> found = s.where("coupons", c -> couponSn.equals(CouponApi.sn(c)));
            coupon = found.isEmpty() ? null : found.get(0);
            if (coupon == null || !u.getString("uid").equals(coupon.getString("uid")) || !"0".equals(coupon.getString("status"))
                    || !usable(coupon, p, sum)) {
                throw new ApiError(ApiError.REFUSED, "优惠券不可用");
            }
        }
        for (int i = 0; i < nights; i++) {
            s.takeStock(t, in.plusDays(i), rooms);
        }
        BigDecimal couponMoney = coupon == null ? BigDecimal.ZERO : Store.money(coupon.getString("money"));
        if (coupon != null) {
            coupon.put("status", "1");
        }
        JSONObject o = new JSONObject(true);
        o.put("order_sn", newOrderSn(s));
        o.put("uid", u.getString("uid"));
        o.put("aid", p.getString("aid"));
        o.put("ticket_id", t.getString("ticket_id"));
        o.put("num", rooms);
        o.put("price", Store.fmt(price));
        o.put("sum_money", Store.fmt(sum.subtract(couponMoney).max(BigDecimal.ZERO)));
        o.put("status", code != null && sum.signum() == 0 ? "1" : "0");
        o.put("ctime", Store.now());
        o.put("play_date", in.toString());
        o.put("pay_source", "");
        o.put("coupon_sn", couponSn);
        JSONObject hotel = new JSONObject(true);
        hotel.put("nights", nights);
        hotel.put("check_out", in.plusDays(nights).toString());
        hotel.put("receiver", receiver);
        hotel.put("mobile", mobile);
        hotel.put("bed_require", req.param("bed_require", ""));
        hotel.put("postscript", req.param("postscript", ""));
        hotel.put("coupon_money", Store.fmt(couponMoney));
        hotel.put("partner", partner);
        o.put("hotel", hotel);
        s.insert("orders", o);
        JSONObject out = new JSONObject(true);
        if (code != null) {
            o.put("order_type", "2");
            o.put("or_id", ReservationApi.bookStay(s, code, o, t.getString("name") + " " + HotelApi.packageOf(p, t.getString("ticket_id")).getString("brief")));
            out.put("hotel_reserve_pay", sum.signum() > 0 ? "1" : "0");
            out.put("reserve_tips", ReservationApi.HOTEL_TIPS);
        }
        out.put("order_sn", o.getString("order_sn"));
        out.put("money", o.getString("sum_money"));
        out.put("is_free", "0");
        out.put("is_partner", partner);
        return out;
    }

    static JSONObject submitRightCard(Req req, JSONObject u, JSONObject card) {
        Store s = req.store;
        String mobile = req.require("mobile");
        if (HotelApi.rightCardOrder(s, card, u.getString("uid")) != null) {
            throw new ApiError(ApiError.REFUSED, "该权益卡只能购买一次");
        }
        JSONObject o = new JSONObject(true);
        o.put("order_sn", newOrderSn(s));
        o.put("uid", u.getString("uid"));
        o.put("aid", "");
        o.put("ticket_id", card.getString("ticket_id"));
        o.put("num", 1);
        o.put("price", card.getString("goods_price"));
        o.put("sum_money", card.getString("goods_price"));
        o.put("status", "0");
        o.put("ctime", Store.now());
        o.put("play_date", "");
        o.put("pay_source", "");
        o.put("card_id", card.getString("card_id"));
        o.put("mobile", mobile);
        s.insert("orders", o);
        JSONObject out = new JSONObject(true);
        out.put("order_sn", o.getString("order_sn"));
        return out;
    }

    static JSONObject hotelOrder(Req req, JSONObject u, String sn) {
        JSONObject o = req.store.find("orders", "order_sn", sn);
        if (o == null || !u.getString("uid").equals(o.getString("uid")) || o.getBooleanValue("deleted")
                || o.getJSONObject("hotel") == null) {
            throw ApiError.notFound("订单");
        }
        return o;
    }

    /** HotelOrderInfo: one hotel order with its package rows. */
    static JSONObject orderInfo(Req req) {
        Store s = req.store;
        JSONObject u = req.requireUser();
        JSONObject o = hotelOrder(req, u, req.anyParam(null, "order_id", "order_sn"));
        JSONObject h = o.getJSONObject("hotel");
        JSONObject[] pt = s.ticketById(o.getString("ticket_id"));
        JSONObject p = pt[0];
        JSONObject t = pt[1];
        JSONObject g = HotelApi.packageOf(p, t.getString("ticket_id"));
        String status = o.getString("status");
        JSONObject pk = new JSONObject(true);
        pk.put("aid", p.getString("aid"));
        pk.put("activity_title", p.getString("title"));
        pk.put("activity_type", p.getString("ticket_type"));
        pk.put("goods_id", t.getString("ticket_id"));
        pk.put("houses_type", g.getString("name") + "-" + t.getString("name"));
        pk.put("goods_number", String.valueOf(o.getIntValue("num")));
        pk.put("goods_price", o.getString("price"));
        pk.put("goods_total_price", Store.fmt(Store.money(o.getString("price")).multiply(BigDecimal.valueOf(o.getIntValue("num")))));
        pk.put("occupancy_date", o.getString("play_date"));
        pk.put("leave_date", h.getString("check_out"));
        pk.put("play_time", o.getString("play_date"));
        pk.put("bed_require", h.getString("bed_require"));
        pk.put("ctime", o.getString("ctime"));
        JSONArray nightsDetail = new JSONArray();
        LocalDate in = LocalDate.parse(o.getString("play_date"));
        int perPackage = HotelApi.nights(t);
        // one row a package of nights
        for (int i = 0; i + perPackage <= h.getIntValue("nights"); i += perPackage) {
            JSONObject d = new JSONObject(true);
            d.put("rec_id", o.getString("order_sn") + (i + 1));
            d.put("play_time", in.plusDays(i).toString());
            d.put("leave_time", in.plusDays(i + perPackage).toString());
            d.put("goods_price", Store.fmt(Store.money(s.priceOn(t, in.plusDays(i))).subtract(HotelApi.partnerOff(t, h.getBooleanValue("partner")))));
            d.put("goods_number", String.valueOf(o.getIntValue("num")));
            d.put("bed_require", h.getString("bed_require"));
            nightsDetail.add(d);
        }
        pk.put("goods_detail", nightsDetail);
        JSONArray packages = new JSONArray();
        packages.add(pk);
        JSONObject out = new JSONObject(true);
        out.put("order_id", o.getString("order_sn"));
        out.put("order_sn", o.getString("order_sn"));
        out.put("general_order_sn", o.getString("order_sn"));
        out.put("order_name", p.getString("title"));
        out.put("activity_title", p.getString("title"));
        out.put("aid", p.getString("aid"));
        out.put("ticket_type", p.getString("ticket_type"));
        out.put("goods_type", p.getString("ticket_type"));
        out.put("shape_type", p.getString("shape_type"));
        out.put("order_status", status);
        out.put("status", status);
        out.put("order_status_name", OrderApi.statusName(s, status));
        out.put("order_status_pay", "0".equals(status) || "7".equals(status));
        out.put("sum_money", o.getString("sum_money"));
        out.put("money", Store.fmt(Store.money(o.getString("sum_money")).add(Store.money(h.getString("coupon_money")))));
        out.put("realpay_money", o.getString("sum_money"));
        out.put("coupon_money", h.getString("coupon_money"));
        out.put("use_coupon", Store.money(h.getString("coupon_money")).signum() > 0 ? "1" : "0");
        String couponSn = o.getString("coupon_sn");
        List<JSONObject> used = s.where("coupons", c -> CouponApi.sn(c).equals(couponSn));
        JSONObject coupon = used.isEmpty() ? null : used.get(0);
        out.put("coupon_desc", coupon == null ? "" : "（" + coupon.getString("title") + "）");
        out.put("create_time", o.getString("ctime"));
        out.put("receiver", h.getString("receiver"));
        out.put("mobile", h.getString("mobile"));
        out.put("postscript", h.getString("postscript"));
        out.put("pay_source", o.getString("pay_source"));
        out.put("shop_contact", HotelApi.hotelOf(s, p).getString("phone"));
        out.put("show_map_address", HotelApi.hotelOf(s, p).getString("address"));
        out.put("customer_service", s.settings().getString("customer_service"));
        out.put("packages", packages);
        out.put("activity", new JSONArray());
        out.put("order_change_status", new JSONArray());
        out.put("is_partner_order", h.getBooleanValue("partner") ? 1 : 0);
        out.put("user_is_black", "0");
        if ("0".equals(status)) {
            long left = 1800 - java.time.Duration.between(java.time.LocalDateTime.parse(o.getString("ctime").replace(' ', 'T')),
                    java.time.LocalDateTime.now()).getSeconds();
            out.put("pay_time_remain", String.valueOf(Math.max(0, left)));
        }
        return out;
    }

    /** HotelOrderResult: the group of a group-buy hotel order, its members and what is still missing. */
    static JSONObject partnerInfo(Req req) {
        Store s = req.store;
        JSONObject o = hotelOrder(req, req.requireUser(), req.require("order_id"));
        if (!o.getJSONObject("hotel").getBooleanValue("partner")) {
            throw ApiError.notFound("拼团");
        }
        JSONObject[] pt = s.ticketById(o.getString("ticket_id"));
        JSONObject p = pt[0];
        JSONObject t = pt[1];
        JSONObject g = HotelApi.packageOf(p, t.getString("ticket_id"));
        List<JSONObject> members = s.where("orders", m -> m.getJSONObject("hotel") != null && m.getJSONObject("hotel").getBooleanValue("partner")
                && o.getString("ticket_id").equals(m.getString("ticket_id")) && o.getString("play_date").equals(m.getString("play_date"))
                && !"6".equals(m.getString("status")) && !m.getBooleanValue("deleted"));
        int need = t.getIntValue("partner_num");
        long paid = members.stream().filter(m -> !"0".equals(m.getString("status"))).count();
        String end = java.time.LocalDateTime.parse(members.get(0).getString("ctime").replace(' ', 'T')).plusDays(1)
                .format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        String partnerStatus = paid >= need ? "1" : "0";
        JSONObject info = new JSONObject(true);
        info.put("pid", members.get(0).getString("order_sn"));
        info.put("order_sn", o.getString("order_sn"));
        info.put("order_status", o.getString("status"));
        info.put("uid", o.getString("uid"));
        info.put("aid", p.getString("aid"));
        info.put("partner_num", String.valueOf(need));
        info.put("current_num", String.valueOf(paid));
        info.put("partner_end_time", end);
        info.put("partner_status", partnerStatus);
        info.put("activity_title", p.getString("title"));
        info.put("activity_sub_title", g.getString("name") + " " + t.getString("name"));
        info.put("activity_banner", p.getString("banner"));
        info.put("money_one", o.getString("price"));
        info.put("origin_pirce", Store.fmt(Store.money(o.getString("price")).add(HotelApi.partnerOff(t, true)
                .multiply(BigDecimal.valueOf(o.getJSONObject("hotel").getIntValue("nights"))))));
        info.put("money_type", "1");
        info.put("discount_des", g.getString("brief"));
        JSONArray users = new JSONArray();
        for (JSONObject m : members) {
            JSONObject mu = s.find("users", "uid", m.getString("uid"));
            JSONObject d = new JSONObject(true);
            d.put("type1Name", "房型");
            d.put("type1Value", t.getString("name"));
            d.put("type2Name", "套餐");
            d.put("type2Value", g.getString("name"));
            d.put("type3Value", m.getString("play_date"));
            d.put("type4Value", m.getJSONObject("hotel").getString("check_out"));
            JSONObject u = new JSONObject(true);
            u.put("uid", m.getString("uid"));
            u.put("order_sn", m.getString("order_sn"));
            u.put("order_status", m.getString("status"));
            u.put("order_status_name", OrderApi.statusName(s, m.getString("status")));
            u.put("create_time", m.getString("ctime"));
            u.put("username", mu == null ? "" : mu.getString("username"));
            u.put("header_img", mu == null ? "" : mu.getString("face"));
            u.put("ticket_detail", d);
            users.add(u);
        }
        JSONObject tips = new JSONObject(true);
        tips.put("middel_tips", List.of("支付开团", "邀请好友参团", "人满成团"));
        JSONObject dates = new JSONObject(true);
        dates.put("start_date", o.getString("play_date"));
        dates.put("leave_date", o.getJSONObject("hotel").getString("check_out"));
        JSONObject pkg = new JSONObject(true);
        pkg.put("package_id", g.getString("package_id"));
        pkg.put("package_name", g.getString("name"));
        pkg.put("package_brief", g.getString("brief"));
        pkg.put("package_desc", g.getString("desc"));
        JSONObject house = new JSONObject(true);
        house.put("name", t.getString("name"));
        List<JSONObject> actions = s.rows("partner_actions");
        JSONObject out = new JSONObject(true);
        out.put("id", o.getString("order_sn"));
        out.put("server_time", Store.now());
        out.put("order_info", info);
        out.put("hotel_package", pkg);
        out.put("house_data", house);
        out.put("order_hotel_date", dates);
        out.put("partner_tips", tips);
        out.put("part_users", users);
        out.put("top_tips", "0".equals(o.getString("status")) ? "订单待支付\n支付后即开团" : "1".equals(partnerStatus) ? "拼团成功" : "参团成功");
        out.put("middle_tips", "1".equals(partnerStatus) ? "拼团成功，" + need + "人已成团" : "还差" + (need - paid) + "人成团");
        out.put("bottom_tips", "0".equals(partnerStatus) ? "邀请好友参团" : "更多拼团");
        out.put("show_end_time", 0);
        out.put("share_title", p.getString("title"));
        out.put("share_desc", g.getString("desc"));
        out.put("invite_url", "http://m.tripapp.example/partner/hotel?order_sn=" + o.getString("order_sn"));
        out.put("action_name", actions.isEmpty() ? "" : actions.get(0).getString("action_name"));
        out.put("partner_wf", actions.isEmpty() ? "" : actions.get(0).getString("partner_wf"));
        out.put("hd_detail_more", "");
        return out;
    }
}
