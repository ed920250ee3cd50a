/*
 * Stand-in for the app's own servers: the older product detail page (GroupbuyDetailActivity) and
 * what it opens: questions and answers (ActivityAsklistActivity, ActivityFeedbackActivity),
 * sign-up users (ActivitySignUpUsersActivity), shops and merchants (AvailableShopListActivity,
 * MerchantsDetailActivity), coupons shown on the page, group buying (partners), team custom
 * requests (TeamCustomMadeActivity) and sale reminders.
 * Products are the store's "products" rows; a row's optional "detail" object holds the page's
 * texts: content, summary, other_state, faq, activity_time, activity_age, map_name, address,
 * notice, images (banner pictures), custom_made (offers a team trip); a sign-up product's
 * apply_rules (the form's fields, SignUpInfo: "1" asked, "0" not), city_area [{id, name}] and
 * child_age ["3-6岁" ...]; share_cc_id, the product_coupons row given for sharing the product.
 * Rows: shops {shop_id, aids, shop_name, shop_address, shop_coordinate ("lng,lat"), shop_hours,
 * shop_contact, shop_traffic, shop_content, photos}; product_coupons {cc_id, aids, coupon_type,
 * coupon_name, coupon_money, min_amount, discount_rate_desc, valid_days} (one taken by a user
 * becomes a row of "coupons" with its cc_id); questions {question_id, aid, uid, question, ctime,
 * answers [{question, ctime}]}; partner_groups {pid, aid, uid, tid_create, partner_num,
 * current_num, end_time}; custom_requests {request_id, aid, city_id, contact_name,
 * contact_phone, reserve_num, hope_atime, aprofile, ctime}; sale_notes {uid, aid, con}.
 * Sign-ups are the "applies" rows (MessageApi).
 * A ticket with "hotel_reserve" [{title, packages}] books hotel nights with it
 * (HotelAppointmentInfoActivity): each hotel's packages {ticket_id, name, brief, desc} have a
 * surcharge and stock per day as tickets do (price, weekend_price, daily_stock, days_ahead,
 * closed_weekdays).
 */
package com.bradatra.fumubang.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class ProductDetailApi {

    private ProductDetailApi() {
    }

    /** Days of tickets the order page is offered. */
    static final int TICKET_DAYS = 14;

    static void register(Routes r) {
        r.v2("activity/get_single_info", ProductDetailApi::detail);                 // API_ACTIVITY_GET_SINGLE_INFO
        r.v2("activity/detail_coupon", ProductDetailApi::financeAssistant);         // FmbApiService.detailCoupon
        r.v2("activity/detail_distribute_coupon", ProductDetailApi::takeAllCoupons); // FmbApiService.detailDistributeCoupon
        r.v2("activity/get_activity_coupon", ProductDetailApi::coupons);            // API_ACTIVITY_GET_ACTIVITY_COUPON
        r.v2("activity/distribute_coupon", ProductDetailApi::takeCoupon);           // API_ACTIVITY_ACTIVITY_DISTRIBUTE_COUPON
        r.v2("activity/get_question_list", ProductDetailApi::questions);            // API_ACTIVITY_GET_QUESTION_LIST
        r.v2("activity/ask_question", ProductDetailApi::ask);                       // API_ACTIVITY_ASK_QUESTION
        r.v2("activity/get_apply_list", ProductDetailApi::applyUsers);              // API_GET_APPLY_LIST
        r.v2("activity/get_activity_shops", ProductDetailApi::shops);               // FmbApiService.getShops
        r.v2("shop/get_single_info", ProductDetailApi::merchant);                   // API_MERCHANT_GET_SINGLE_INFO
        r.v2("activity/activity_custom", ProductDetailApi::customRequest);          // API_SUBMIT_ACTIVITY_CUSTOM
        r.v2("activity/get_open_sea_partner_list", ProductDetailApi::openGroups);   // API_GET_OPEN_SEA_PARTNERER_LIST
        r.v2("partner/get_partner_tickets", ProductDetailApi::groupTickets);        // API_GET_PARTNER_TICKETS
        r.v2("other/start_sale_note", ProductDetailApi::saleNote);                  // FmbApiService.setReminder
        r.v2("activity/get_ticket_hotel_reserve_data", ProductDetailApi::hotelReserve);       // FmbApiService.get_ticket_hotel_reserve_data
        r.v2("activity/get_ticket_hotel_reserve_calendar", ProductDetailApi::hotelReserveDays); // FmbApiService.get_ticket_hotel_reserve_calendar
        r.add("/fmbx/front/stay", ProductDetailApi::stay);                          // FmbJavaApiService.stay (leaving a product page)
    }

    static JSONObject product(Req req) {
        JSONObject p = req.store.product(req.require("aid"));
        if (p == null) {
            throw ApiError.notFound("活动");
        }
        return p;
    }

    static JSONObject detailOf(JSONObject p) {
        JSONObject d = p.getJSONObject("detail");
        return d == null ? new JSONObject() : d;
    }

    static String str(JSONObject o, String key) {
        String v = o.getString(key);
        return v == null ? "" : v;
    }

    /** The group-buy offer of a product (a partner_actions item), or null. */
    static JSONObject partnerItem(Store s, String aid) {
        for (JSONObject a : s.rows("partner_actions")) {
            JSONArray items = a.getJSONArray("items");
            for (int i = 0; items != null && i < items.size(); i++) {
                if (aid.equals(items.getJSONObject(i).getString("aid"))) {
                    JSONObject item = items.getJSONObject(i).clone();
                    item.put("partner_wf", a.getString("partner_wf"));
                    return item;
                }
            }
        }
        return null;
    }

    static List<JSONObject> shopsOf(Store s, String aid) {
        return s.where("shops", sh -> sh.getJSONArray("aids") != null && sh.getJSONArray("aids").contains(aid));
    }

    static List<JSONObject> couponsOf(Store s, String aid) {
        return s.where("product_coupons", c -> c.getJSONArray("aids") != null && c.getJSONArray("aids").contains(aid));
    }

    /** Sign-ups of a product that are not refused. */
    static List<JSONObject> appliesOf(Store s, String aid) {
        List<JSONObject> out = s.where("applies", a -> aid.equals(a.getString("aid")) && !"refuse".equals(a.getString("status")));
        out.sort(Comparator.comparing((JSONObject a) -> a.getString("ctime")).reversed());
        return out;
    }

    // ---- the detail page ----

    /**
     * The page of one product: {info, tickets_type, tickets, tickets_partner, aid_type, shop_info,
     * coupon_type, hot_tuan ...}. aid_type "1" (sign-up) for free products, else "2" (buy).
     */
    static JSONObject detail(Req req) {
        Store s = req.store;
        JSONObject p = product(req);
        if (HotelApi.isHotel(p)) {
            return HotelApi.singleInfo(req); // the older hotel pages (types 4, 8, 15)
        }
        JSONObject user = req.user();
        String uid = user == null ? null : user.getString("uid");
        String aid = p.getString("aid");
        JSONObject d = detailOf(p);
        boolean signUp = p.getBooleanValue("free");
        String price = s.minPrice(p);
        String market = s.minMarketPrice(p);

        JSONObject info = new JSONObject(true);
        info.put("aid", aid);
        info.put("title", p.getString("title"));
        info.put("sub_title", str(p, "sub_title"));
        info.put("banner", p.getString("banner"));
        JSONArray banners = new JSONArray();
        List<Object> images = new ArrayList<>();
        images.add(p.getString("banner"));
        if (d.getJSONArray("images") != null) {
            images.addAll(d.getJSONArray("images"));
        }
        for (Object url : images) {
            JSONObject b = new JSONObject(true);
            b.put("type", "image");
            b.put("url", url);
            b.put("cover", "");
            banners.add(b);
        }
        info.put("new_banner", banners);
        JSONObject content = new JSONObject(true);
        content.put("content", str(d, "content"));
        content.put("summary", str(d, "summary"));
        content.put("other_state", str(d, "other_state"));
        content.put("faq", str(d, "faq"));
        content.put("img_text_url", "");
        info.put("content", content);
        info.put("is_old_data", "0");
        info.put("qiangou_status", "0");
        info.put("activity_time", str(d, "activity_time"));
        info.put("activity_age", str(d, "activity_age"));
        info.put("activity_notice", str(d, "notice"));
        info.put("notice_type", "0");
        List<JSONObject> shops = shopsOf(s, aid);
        info.put("show_map_address", str(d, "address"));
        info.put("show_map_name", str(d, "map_name"));
        double lat = p.getDoubleValue("lat");
        double lng = p.getDoubleValue("lng");
        info.put("show_map_coordinate", lat == 0 && lng == 0 ? "" : lng + "," + lat);
        info.put("activity_shop_count", String.valueOf(shops.size()));
        info.put("address", str(d, "address"));
        info.put("min_goods_price", price);
        info.put("min_market_price", market);
        info.put("market_min_price", market);
        info.put("sell_num", String.valueOf(p.getIntValue("sell_num")));
        info.put("question_num", String.valueOf(s.where("questions", q -> aid.equals(q.getString("aid"))).size()));
        info.put("is_like", MyApi.likes(s, uid, aid) ? "1" : "0");
        info.put("is_cart", !signUp && !"2".equals(p.getString("shape_type")));
        info.put("partner_show_coupon", false);
        info.put("third_part", "");
        info.put("money_type", "1");
        info.put("show_calendar", false);
        info.put("show_partner_calendar", false);
        info.put("share_url", "http://m.tripapp.example/activity/" + aid);
        info.put("shared_url", "http://m.tripapp.example/activity/" + aid);
        info.put("wxapp_share_img", p.getString("banner"));
        info.put("activity_url", "http://m.tripapp.example/activity/detail?aid=" + aid);
        info.put("has_visa", "");
        info.put("showBusinessCooperation", "0");
        info.put("is_official", false);
        // not on sale now: the button shows why; a sale to come or a sold-out product offers a reminder
        if (p.getIntValue("sell_end_in_days") < 0) {
            info.put("is_finish", "商品已下架");
        } else if (p.getIntValue("sell_start_in_days") > 0) {
            info.put("is_finish", MyApi.english(req) ? "Coming soon" : "即将开售");
            info.put("start_sell_time", Store.today().plusDays(p.getIntValue("sell_start_in_days")) + " 10:00:00");
        } else if (!hasStockAhead(s, p)) {
            info.put("is_finish", "商品售罄");
        }
        info.put("sale_start_note_flg", noted(s, uid, aid, "sale_start_note") ? "1" : "0");
        info.put("goods_up_note_flg", noted(s, uid, aid, "goods_up_note") ? "1" : "0");
        JSONObject partner = partnerItem(s, aid);
        info.put("activity_partner_status", partner == null ? "0" : "1");
        if (partner != null) {
            info.put("partner_wf", partner.getString("partner_wf"));
            JSONObject sell = new JSONObject(true);
            sell.put("limit_buy_status", "0");
            boolean joined = uid != null && !s.where("partner_groups",
                    g -> aid.equals(g.getString("aid")) && uid.equals(g.getString("uid")) && open(g)).isEmpty();
            sell.put("join_parnter_status", joined ? "1" : "0");
            sell.put("min_partner_price", partner.getString("partner_price"));
            sell.put("partner_num_now", String.valueOf(partner.getIntValue("partner_num")));
            sell.put("min_goods_price", price);
            info.put("sell_detail", sell);
            info.put("partner_tips", partnerTips(req, partner));
            info.put("open_sea_partner", groups(s, aid, 2));
        }
        // sign-up products
        List<JSONObject> applies = appliesOf(s, aid);
        info.put("people_num", p.getString("people_num") == null ? "0" : p.getString("people_num"));
        info.put("apply_num", applies.size());
        JSONArray applyUsers = new JSONArray();
        for (JSONObject a : Shapes.page(applies, 1, 10)) {
            applyUsers.add(applyUser(req, a));
        }
        info.put("apply_user", applyUsers);
        info.put("use_credit", "0");
        info.put("allow_apply_status", "1");
        info.put("is_entered", uid != null && applies.stream().anyMatch(a -> uid.equals(a.getString("uid"))) ? "1" : "0");
        info.put("apply_pass_count", String.valueOf(applies.stream().filter(a -> "pass".equals(a.getString("status"))).count()));
        info.put("is_credit_exchange", "0");
        info.put("buy_aid", "0");
        info.put("child_age", arrayOf(p, "child_age"));
        info.put("city_area", arrayOf(p, "city_area"));
        info.put("apply_is_cert", "0");
        info.put("apply_cert_num", "0");

        JSONObject out = new JSONObject(true);
        out.put("info", info);
        out.put("aid_type", signUp ? "1" : "2");
        out.put("tickets_type", p.getString("ticket_type"));
        out.put("shape_type", p.getString("shape_type"));
        out.put("tickets", tickets(s, p, null));
        if (partner != null) {
            out.put("tickets_partner", tickets(s, p, partner.getString("partner_price")));
        }
        out.put("is_cert", p.getString("is_cert") == null ? "0" : p.getString("is_cert"));
        out.put("cert_desc", p.getString("cert_desc") == null ? "" : p.getString("cert_desc"));
        // the order pages (CreateOrderStep2Activity) read the extra form, empty when the product has none
        out.put("extend_field", arrayOf(p, "extend_field"));
        out.put("show_call_user", "0");
        out.put("shipping_fee", "0.00");
        out.put("app_sub_money", "0");
        out.put("elder", "0");
        out.put("customer_service", s.settings().getString("customer_service"));
        out.put("ruleInfo", p.getJSONObject("apply_rules") == null ? new JSONObject() : p.getJSONObject("apply_rules"));
        if (!shops.isEmpty()) {
            JSONArray shopInfo = new JSONArray();
            for (JSONObject sh : shops) {
                shopInfo.add(Store.pick(sh, "shop_id", "shop_name", "shop_address", "shop_coordinate", "shop_hours", "shop_contact"));
            }
            out.put("shop_info", shopInfo);
        }
        JSONArray couponTypes = new JSONArray();
        for (JSONObject c : couponsOf(s, aid)) {
            couponTypes.add(couponShape(req, c, uid));
        }
        out.put("coupon_type", couponTypes);
        out.put("is_show_wh_coupon", "0");
        out.put("hot_tuan", recommendations(s, p));
        // the product's published shares, as its share list (page_type 2) answers them
        req.params.put("page_type", "2");
        JSONObject shares = ShareApi.list(req);
        if (!shares.getJSONArray("data").isEmpty()) {
            info.put("share_info", shares.getJSONArray("data"));
            info.put("share_choice_total", String.valueOf(shares.getJSONObject("pager").getIntValue("total")));
        }
        JSONObject shareCoupon = p.getString("share_cc_id") == null ? null : s.find("product_coupons", "cc_id", p.getString("share_cc_id"));
        if (shareCoupon != null) {
            JSONObject c = new JSONObject(true);
            c.put("cc_id", shareCoupon.getString("cc_id"));
            c.put("coupon_sum_money", shareCoupon.getString("coupon_money"));
            c.put("coupon_desc", shareCoupon.getString("coupon_name"));
            c.put("days", shareCoupon.getString("valid_days"));
            c.put("number", "1");
            c.put("activity_id", aid);
            c.put("activity_title", p.getString("title"));
            JSONObject sc = new JSONObject(true);
            sc.put("distribute_status", uid != null && taken(s, uid, shareCoupon.getString("cc_id")) ? 1 : 0);
            sc.put("share_coupon_info", c);
            out.put("share_coupon", sc);
        }
        if (uid != null) {
            MyApi.recordView(s, uid, aid);
        }
        return out;
    }

    /**
     * The 活动合伙人 block's words from the product's group offer: {top_tips, middel_tips [three
     * steps]}, with the group's size and price.
     */
    static JSONObject partnerTips(Req req, JSONObject partner) {
        int n = partner.getIntValue("partner_num");
        String price = partner.getString("partner_price");
        boolean en = MyApi.english(req);
        JSONObject tips = new JSONObject(true);
        tips.put("top_tips", en ? n + " people form a group, ¥" + price + " each" : n + "人成团，每人¥" + price);
        JSONArray steps = new JSONArray();
        steps.add(en ? "1. Start or join a group" : "1.开团或参团");
        steps.add(en ? "2. Invite friends (" + (n - 1) + " more)" : "2.邀请" + (n - 1) + "位好友参团");
        steps.add(en ? "3. Group formed" : "3.人满成团");
        tips.put("middel_tips", steps);
        return tips;
    }

    /** How long a user stayed on a page (StayPar), kept as a row of "page_stays". */
    static JSONObject stay(Req req) {
        JSONObject row = new JSONObject(true);
        row.put("uid", req.param("uid", ""));
        row.put("aid", req.param("aid", ""));
        row.put("page_name", req.param("pageName", ""));
        row.put("keep_mill", req.param("keepMill", "0"));
        row.put("ctime", Store.now());
        req.store.insert("page_stays", row);
        return new JSONObject();
    }

    /** A list of a row, empty when the row has none. */
    static JSONArray arrayOf(JSONObject row, String key) {
        return row.getJSONArray(key) == null ? new JSONArray() : row.getJSONArray(key);
    }

    static boolean hasStockAhead(Store s, JSONObject p) {
        for (int i = 0; i < TICKET_DAYS; i++) {
            if (ListApi.hasStock(s, p, Store.today().plusDays(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * The tickets in the shape CreateOrderStep1Activity reads for the product's ticket_type:
     * scenic tickets (2) as one list, others by day; partnerPrice, when given, is the group price
     * of every ticket.
     */
    static JSONArray tickets(Store s, JSONObject p, String partnerPrice) {
        return "2".equals(p.getString("ticket_type")) ? scenicTickets(p, partnerPrice) : ticketsByDay(s, p, partnerPrice);
    }

    /** One ticket t as the app's Ticket1, at the price with the stock. */
    static JSONObject ticket1(JSONObject p, JSONObject t, String price, int stock) {
        JSONObject o = new JSONObject(true);
        o.put("ticket_id", t.getString("ticket_id"));
        o.put("tname", t.getString("name"));
        o.put("goods_price", price);
        o.put("market_price", t.getString("market_price"));
        o.put("quantity", String.valueOf(stock));
        o.put("number", String.valueOf(stock)); // the stock CreateOrderStep1Activity reads
        o.put("limit_min", "1");
        o.put("limit_max", String.valueOf(Math.min(stock, 10)));
        o.put("ticket_valid", "1");
        o.put("tickets_type", p.getString("ticket_type"));
        o.put("shipping_fee", "0.00");
        o.put("money_type", "1");
        o.put("is_cert", p.getString("is_cert") == null ? "0" : p.getString("is_cert"));
        o.put("people_num", t.getIntValue("people_num"));
        o.put("is_hotel_reserve_ticket", t.containsKey("hotel_reserve"));
        return o;
    }

    // ---- hotel nights of a ticket ----

    /** The hotels of a hotel-reserve ticket (ticket_id) as TicketHotelReserveData: {data: {activity: [{title, tickets}]}}. */
    static JSONObject hotelReserve(Req req) {
        JSONArray activity = new JSONArray();
        for (Object h : hotelsOf(req, "ticket_id")) {
            JSONObject hotel = (JSONObject) h;
            JSONArray packages = new JSONArray();
            for (Object pk : arrayOf(hotel, "packages")) {
                JSONObject pkg = (JSONObject) pk;
                JSONObject o = new JSONObject(true);
                o.put("ticket_id", pkg.getString("ticket_id"));
                o.put("tname", pkg.getString("name"));
                o.put("package_brief", str(pkg, "brief"));
                o.put("package_desc", str(pkg, "desc"));
                packages.add(o);
            }
            JSONObject o = new JSONObject(true);
            o.put("title", hotel.getString("title"));
            o.put("tickets", packages);
            activity.add(o);
        }
        JSONObject data = new JSONObject(true);
        data.put("activity", activity);
        JSONObject out = new JSONObject(true);
        out.put("data", data);
        return out;
    }

    /**
     * One month (month "yyyy-MM", the first when blank) of a package (hotel_tid) of the ticket
     * tid as TicketHotelReserveCalendar: {data: {month, all_date {start_date, end_date},
     * date_price "date:surcharge:stock,..."}}.
     */
    static JSONObject hotelReserveDays(Req req) {
        Store s = req.store;
        JSONObject pkg = null;
        for (Object h : hotelsOf(req, "tid")) {
            for (Object pk : arrayOf((JSONObject) h, "packages")) {
                if (((JSONObject) pk).getString("ticket_id").equals(req.require("hotel_tid"))) {
                    pkg = (JSONObject) pk;
                }
            }
        }
        if (pkg == null) {
            throw ApiError.notFound("套餐");
        }
        LocalDate start = Store.today();
        LocalDate end = start.plusDays(pkg.getIntValue("days_ahead") - 1);
        String month = req.param("month");
        LocalDate first = month == null || month.isEmpty() ? start.withDayOfMonth(1) : LocalDate.parse(month + "-01");
        List<String> days = new ArrayList<>();
        for (LocalDate d = first.isBefore(start) ? start : first; d.getMonth() == first.getMonth() && !d.isAfter(end); d = d.plusDays(1)) {
            days.add(d + ":" + s.priceOn(pkg, d) + ":" + s.stockOn(pkg, d));
        }
        JSONObject range = new JSONObject(true);
        range.put("start_date", start.toString());
        range.put("end_date", end.toString());
        JSONObject data = new JSONObject(true);
        data.put("month", first.toString().substring(0, 7));
        data.put("all_date", range);
        data.put("date_price", String.join(",", days));
        JSONObject out = new JSONObject(true);
        out.put("data", data);
        return out;
    }

    /** The hotels of the hotel-reserve ticket named by the parameter key. */
    static JSONArray hotelsOf(Req req, String key) {
        JSONObject[] pt = req.store.ticketById(req.require(key));
        if (pt == null || !pt[1].containsKey("hotel_reserve")) {
            throw ApiError.notFound("门票");
        }
        return pt[1].getJSONArray("hotel_reserve");
    }

    /**
     * Scenic tickets (ticket_type 2): [Ticket1], each valid from today for its days_ahead days on
     * the weekdays it is open (ticket_day, 0 = Sunday); the day is chosen on DatepickActivity.
     */
    static JSONArray scenicTickets(JSONObject p, String partnerPrice) {
        JSONArray out = new JSONArray();
        JSONArray ts = p.getJSONArray("tickets");
        for (int i = 0; ts != null && i < ts.size(); i++) {
            JSONObject t = ts.getJSONObject(i);
            StringBuilder days = new StringBuilder();
            for (int d = 0; d < 7; d++) {
                if (!arrayOf(t, "closed_weekdays").contains(d == 0 ? 7 : d)) {
                    days.append(d);
                }
            }
            JSONObject o = ticket1(p, t, partnerPrice != null ? partnerPrice : t.getString("price"), t.getIntValue("daily_stock"));
            o.put("valid_start_time", Store.today() + " 00:00:00");
            o.put("valid_end_time", Store.today().plusDays(t.getIntValue("days_ahead") - 1) + " 23:59:59");
            o.put("ticket_day", days.toString());
            o.put("festival_day", "");
            out.add(o);
        }
        return out;
    }

    /** Tickets by day (tickets_type 1): [{date, data: [Ticket1]}] for the next days with stock. */
    static JSONArray ticketsByDay(Store s, JSONObject p, String partnerPrice) {
        JSONArray out = new JSONArray();
        JSONArray ts = p.getJSONArray("tickets");
        for (int day = 0; day < TICKET_DAYS; day++) {
            LocalDate date = Store.today().plusDays(day);
            JSONArray data = new JSONArray();
            for (int i = 0; ts != null && i < ts.size(); i++) {
                JSONObject t = ts.getJSONObject(i);
                int stock = s.stockOn(t, date);
                if (stock <= 0) {
                    continue;
                }
                JSONObject o = ticket1(p, t, partnerPrice != null ? partnerPrice : s.priceOn(t, date), stock);
                o.put("ticket_day", date.toString());
                data.add(o);
            }
            if (!data.isEmpty()) {
                JSONObject o = new JSONObject(true);
                o.put("date", date.toString());
                o.put("data", data);
                out.add(o);
            }
        }
        return out;
    }

    /** Other products on sale in the product's city, its category first, best sellers first. */
    static JSONArray recommendations(Store s, JSONObject p) {
        List<JSONObject> others = s.onSale(p.getString("city_id"));
        others.removeIf(o -> o.getString("aid").equals(p.getString("aid")));
        others.sort(Comparator.<JSONObject>comparingInt(o -> o.getIntValue("cate_id") == p.getIntValue("cate_id") ? 0 : 1)
                .thenComparing(HomeApi.BY_SALES));
        JSONArray out = new JSONArray();
        for (JSONObject o : Shapes.page(others, 1, 4)) {
            out.add(Shapes.groupBuy(s, o));
        }
        return out;
    }

    /** A sign-up as the app's ApplyUser; status_name in the request's language. */
    static JSONObject applyUser(Req req, JSONObject a) {
        JSONObject u = req.store.user(a.getString("uid"));
        boolean en = MyApi.english(req);
        JSONObject o = new JSONObject(true);
        o.put("avatar_name", u == null ? "" : u.getString("username"));
        o.put("header_img", u == null ? "" : u.getString("face"));
        o.put("status", a.getString("status"));
        String status = a.getString("status");
        o.put("status_name", "pass".equals(status) ? (en ? "Approved" : "报名成功")
                : "wait".equals(status) ? (en ? "Under review" : "审核中") : (en ? "Not approved" : "未通过"));
        return o;
    }

    /**
     * The page's money saver (省钱助手) for a user, when the product offers coupons: type 3 (一键领券)
     * with their sum while some are not taken yet, type 1 (no button) once the user has them all.
     */
    static JSONObject financeAssistant(Req req) {
        JSONObject p = product(req);
        JSONObject u = req.user();
        List<JSONObject> offered = couponsOf(req.store, p.getString("aid"));
        if (u == null || offered.isEmpty()) {
            return new JSONObject();
        }
        List<JSONObject> open = untaken(req.store, u.getString("uid"), p.getString("aid"));
        BigDecimal sum = BigDecimal.ZERO;
        for (JSONObject c : open.isEmpty() ? offered : open) {
            sum = sum.add(Store.money(c.getString("coupon_money")));
        }
        JSONArray text = new JSONArray();
        text.add(part("text", open.isEmpty() ? "已领取本商品" : "本商品有"));
        text.add(part("money", "¥" + sum.stripTrailingZeros().toPlainString()));
        text.add(part("text", open.isEmpty() ? "优惠券，下单可用" : "优惠券可领，领券下单更省钱"));
        JSONObject data = new JSONObject(true);
        data.put("type", open.isEmpty() ? 1 : 3);
        data.put("text_arr", text);
        JSONObject out = new JSONObject(true);
        out.put("data", data);
        return out;
    }

    private static JSONObject part(String type, String content) {
        JSONObject o = new JSONObject(true);
        o.put("type", type);
        o.put("content", content);
        return o;
    }

    /** The product's coupons (aid) that the user has not taken yet. */
    private static List<JSONObject> untaken(Store s, String uid, String aid) {
        List<JSONObject> open = new ArrayList<>();
        for (JSONObject c : couponsOf(s, aid)) {
            if (!taken(s, uid, c.getString("cc_id"))) {
                open.add(c);
            }
        }
        return open;
    }

    /** The money saver's 一键领券: gives the user every coupon of the product not taken yet. */
    static JSONObject takeAllCoupons(Req req) {
        String uid = req.requireUser().getString("uid");
        List<JSONObject> open = untaken(req.store, uid, product(req).getString("aid"));
        for (JSONObject c : open) {
            give(req.store, uid, c);
        }
        JSONObject data = new JSONObject(true);
        data.put("success", !open.isEmpty());
        data.put("msg", open.isEmpty() ? "您已领取过该优惠券" : "领取成功");
        JSONObject out = new JSONObject(true);
        out.put("data", data);
        return out;
    }

    // ---- coupons ----

    static JSONObject couponShape(Req req, JSONObject c, String uid) {
        Store s = req.store;
        JSONObject o = Store.pick(c, "coupon_type", "coupon_name", "coupon_money", "min_amount", "discount_rate_desc");
        o.put("coupon_id", c.getString("cc_id"));
        o.put("get_coupon", uid != null && taken(s, uid, c.getString("cc_id")) ? 1 : 0);
        o.put("date_desc", c.getIntValue("valid_days") + (MyApi.english(req) ? " days" : "天")); // the app adds "valid for ... after claiming"
        o.put("desc", str(c, "coupon_name"));
        return o;
    }

    static boolean taken(Store s, String uid, String ccId) {
        return !s.where("coupons", x -> uid.equals(x.getString("uid")) && ccId.equals(x.getString("cc_id"))).isEmpty();
    }

    /** The coupons a product offers, each with whether this user took it: {coupon_type: [...]}. */
    static JSONObject coupons(Req req) {
        String uid = req.requireUser().getString("uid");
        JSONObject p = product(req);
        JSONArray list = new JSONArray();
        for (JSONObject c : couponsOf(req.store, p.getString("aid"))) {
            list.add(couponShape(req, c, uid));
        }
        JSONObject out = new JSONObject(true);
        out.put("coupon_type", list);
        return out;
    }

    /** Gives the user one of the product's coupons (once): a new row of "coupons". */
    static JSONObject takeCoupon(Req req) {
        Store s = req.store;
        String uid = req.requireUser().getString("uid");
        JSONObject p = product(req);
        String ccId = req.require("coupon_id");
        JSONObject c = null;
        for (JSONObject x : couponsOf(s, p.getString("aid"))) {
            if (ccId.equals(x.getString("cc_id"))) {
                c = x;
            }
        }
        if (c == null) {
            throw ApiError.notFound("优惠券");
        }
        if (taken(s, uid, ccId)) {
            throw new ApiError(ApiError.REFUSED, "您已领取过该优惠券");
        }
        give(s, uid, c);
        JSONObject out = new JSONObject(true);
        out.put("status", "success");
        return out;
    }

    /** A product_coupons row taken by the user: a new row of "coupons" with its cc_id. */
    static void give(Store s, String uid, JSONObject c) {
        JSONObject row = new JSONObject(true);
        row.put("coupon_id", s.nextId("coupons", "coupon_id", 9001));
        row.put("uid", uid);
        row.put("title", c.getString("coupon_name"));
        row.put("money", c.getString("coupon_money"));
        row.put("min_amount", c.getString("min_amount"));
        row.put("end_date", Store.today().plusDays(c.getIntValue("valid_days")).toString());
        row.put("status", "0");
        row.put("cc_id", c.getString("cc_id"));
        s.insert("coupons", row);
    }

    // ---- questions ----

    /** Questions about a product, newest first: {list: [ActivityAsk], page: {num, pagesize}}. */
    static JSONObject questions(Req req) {
        Store s = req.store;
        String aid = product(req).getString("aid");
        List<JSONObject> all = s.where("questions", q -> aid.equals(q.getString("aid")));
        all.sort(Comparator.comparing((JSONObject q) -> q.getString("ctime")).reversed());
        int size = req.pageSize(10);
        JSONArray list = new JSONArray();
        for (JSONObject q : Shapes.page(all, req.page(), size)) {
            JSONObject u = s.user(q.getString("uid"));
            JSONObject o = new JSONObject(true);
            o.put("question_id", q.getString("question_id"));
            o.put("avatar_name", u == null ? "" : u.getString("username"));
            o.put("avatar", u == null ? "" : u.getString("face"));
            o.put("question", q.getString("question"));
            o.put("ctime", q.getString("ctime"));
            JSONArray children = new JSONArray();
            JSONArray answers = q.getJSONArray("answers");
            for (int i = 0; answers != null && i < answers.size(); i++) {
                children.add(Store.pick(answers.getJSONObject(i), "question", "ctime"));
            }
            o.put("children", children);
            list.add(o);
        }
        JSONObject page = new JSONObject(true);
        page.put("num", all.size());
        page.put("pagesize", size);
        JSONObject out = new JSONObject(true);
        out.put("list", list);
        out.put("page", page);
        return out;
    }

    /** A user's question about a product; it is listed at once, unanswered. */
    static JSONObject ask(Req req) {
        String uid = req.requireUser().getString("uid");
        String aid = product(req).getString("aid");
        String question = req.param("question", "");
        if (question.isEmpty()) {
            throw new ApiError(ApiError.BAD_PARAM, "问题不能为空");
        }
        JSONObject row = new JSONObject(true);
        row.put("question_id", req.store.nextId("questions", "question_id", 1));
        row.put("aid", aid);
        row.put("uid", uid);
        row.put("question", question);
        row.put("ctime", Store.now());
        row.put("answers", new JSONArray());
        req.store.insert("questions", row);
        JSONObject out = new JSONObject(true);
        out.put("status", "1");
        return out;
    }

    // ---- sign-up users ----

    /** Who signed up for a product: {total, list: [ApplyUser]}. */
    static JSONObject applyUsers(Req req) {
        Store s = req.store;
        List<JSONObject> all = appliesOf(s, product(req).getString("aid"));
        JSONArray list = new JSONArray();
        for (JSONObject a : Shapes.page(all, req.page(), req.pageSize(10))) {
            list.add(applyUser(req, a));
        }
        JSONObject out = new JSONObject(true);
        out.put("total", String.valueOf(all.size()));
        out.put("list", list);
        return out;
    }

    // ---- shops ----

    /** The shops of a product, nearest first when the user's position is sent: a bare array. */
    static JSONObject shops(Req req) {
        String aid = product(req).getString("aid");
        String ulat = req.param("lat", req.param("user_latitude", ""));
        String ulng = req.param("lng", req.param("user_longitude", ""));
        JSONArray out = new JSONArray();
        for (JSONObject sh : shopsOf(req.store, aid)) {
            JSONObject o = Store.pick(sh, "shop_id", "shop_name", "shop_address", "shop_contact", "shop_coordinate", "shop_hours");
            o.put("shop_park", str(sh, "shop_park"));
            String[] c = str(sh, "shop_coordinate").split(",");
            JSONObject at = new JSONObject();
            if (c.length > 1) {
                at.put("lng", c[0]);
                at.put("lat", c[1]);
            }
            o.put("distance_num", Shapes.distance(at, ulat, ulng));
            out.add(o);
        }
        return Routes.array(out);
    }

    /** One shop (MerchantInfo) with the products it serves (MerchantActivity). */
    static JSONObject merchant(Req req) {
        Store s = req.store;
        JSONObject sh = s.find("shops", "shop_id", req.require("sid"));
        if (sh == null) {
            throw ApiError.notFound("商家");
        }
        JSONObject o = Store.pick(sh, "shop_name", "shop_hours", "shop_content", "shop_address", "shop_traffic",
                "shop_contact", "shop_coordinate");
        JSONArray banner = new JSONArray();
        JSONArray photos = sh.getJSONArray("photos");
        for (int i = 0; photos != null && i < photos.size(); i++) {
            JSONObject b = new JSONObject(true);
            b.put("photo_path", photos.getString(i));
            banner.add(b);
        }
        o.put("banner", banner);
        JSONArray acts = new JSONArray();
        JSONArray aids = sh.getJSONArray("aids");
        for (int i = 0; aids != null && i < aids.size(); i++) {
            JSONObject p = s.product(aids.getString(i));
            if (p != null) {
                JSONObject a = Shapes.groupBuy(s, p);
                a.put("min_price", s.minPrice(p));
                acts.add(a);
            }
        }
        o.put("activity_recommend", acts);
        return o;
    }

    // ---- team custom made ----

    /** A team trip request: kept; contact_phone must be a mobile number. */
    static JSONObject customRequest(Req req) {
        String aid = product(req).getString("aid");
        String name = req.param("contact_name", "");
        String phone = req.param("contact_phone", "");
        String num = req.param("reserve_num", "");
        String profile = req.param("aprofile", "");
        if (name.isEmpty() || num.isEmpty() || profile.isEmpty()) {
            throw new ApiError(ApiError.BAD_PARAM, "请填写完整的定制信息");
        }
        if (!phone.matches("1\\d{10}")) {
            throw new ApiError(ApiError.BAD_PARAM, "手机号码格式不正确");
        }
        JSONObject row = new JSONObject(true);
        row.put("request_id", req.store.nextId("custom_requests", "request_id", 1));
        row.put("aid", aid);
        row.put("city_id", req.cityId());
        row.put("contact_name", name);
        row.put("contact_phone", phone);
        row.put("reserve_num", num);
        row.put("hope_atime", req.param("hope_atime", ""));
        row.put("aprofile", profile);
        row.put("ctime", Store.now());
        req.store.insert("custom_requests", row);
        JSONObject out = new JSONObject(true);
        out.put("status", "1");
        return out;
    }

    // ---- group buying ----

    static boolean open(JSONObject g) {
        return LocalDateTime.parse(g.getString("end_time"), TIME).isAfter(LocalDateTime.now())
                && g.getIntValue("current_num") < g.getIntValue("partner_num");
    }

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** Open groups of a product that others may join, the soonest ending first (JoinPartner). */
    static JSONArray groups(Store s, String aid, int max) {
        List<JSONObject> all = s.where("partner_groups", g -> aid.equals(g.getString("aid")) && open(g));
        all.sort(Comparator.comparing((JSONObject g) -> g.getString("end_time")));
        JSONArray out = new JSONArray();
        for (JSONObject g : Shapes.page(all, 1, max)) {
            JSONObject u = s.user(g.getString("uid"));
            JSONObject o = new JSONObject(true);
            o.put("pid", g.getIntValue("pid"));
            o.put("tid_create", g.getIntValue("tid_create"));
            o.put("uid", g.getString("uid"));
            o.put("username", u == null ? "" : u.getString("username"));
            o.put("user_face", u == null ? "" : u.getString("face"));
            o.put("partner_num", String.valueOf(g.getIntValue("partner_num")));
            o.put("current_num", String.valueOf(g.getIntValue("current_num")));
            o.put("partner_end_num", g.getIntValue("partner_num") - g.getIntValue("current_num"));
            o.put("end_time", g.getString("end_time"));
            long left = Math.min(Duration.between(LocalDateTime.now(), LocalDateTime.parse(g.getString("end_time"), TIME)).getSeconds(),
                    99 * 3600 + 59 * 60 + 59);
            o.put("partner_end_time", String.format("%02d:%02d:%02d", left / 3600, left / 60 % 60, left % 60));
            out.add(o);
        }
        return out;
    }

    /** {data: [JoinPartner]} of show_num open groups. */
    static JSONObject openGroups(Req req) {
        String aid = product(req).getString("aid");
        JSONObject out = new JSONObject(true);
        out.put("data", groups(req.store, aid, req.intParam("show_num", 2)));
        return out;
    }

    /** The tickets a user may join a group with: {tickets, tid_create, show_partner_calendar}. */
    static JSONObject groupTickets(Req req) {
        Store s = req.store;
        JSONObject p = product(req);
        JSONObject g = s.find("partner_groups", "pid", req.require("pid"));
        if (g == null || !p.getString("aid").equals(g.getString("aid"))) {
            throw ApiError.notFound("拼团");
        }
        if (!open(g)) {
            throw new ApiError(ApiError.REFUSED, "该团已结束");
        }
        JSONObject partner = partnerItem(s, p.getString("aid"));
        JSONObject out = new JSONObject(true);
        out.put("tickets", tickets(s, p, partner == null ? null : partner.getString("partner_price")));
        out.put("tid_create", g.getIntValue("tid_create"));
        out.put("show_partner_calendar", false);
        return out;
    }

    // ---- sale reminder ----

    static boolean noted(Store s, String uid, String aid, String con) {
        return uid != null && !s.where("sale_notes", n -> uid.equals(n.getString("uid")) && aid.equals(n.getString("aid"))
                && con.equals(n.getString("con"))).isEmpty();
    }

    /** type 1 sets a reminder (con: sale_start_note / goods_up_note) for the user, type 2 cancels it. */
    static JSONObject saleNote(Req req) {
        Store s = req.store;
        String uid = req.requireUser().getString("uid");
        String aid = product(req).getString("aid");
        String con = req.require("con");
        String type = req.require("type");
        List<JSONObject> mine = s.where("sale_notes", n -> uid.equals(n.getString("uid")) && aid.equals(n.getString("aid"))
                && con.equals(n.getString("con")));
        if ("1".equals(type)) {
            if (mine.isEmpty()) {
                JSONObject row = new JSONObject(true);
                row.put("uid", uid);
                row.put("aid", aid);
                row.put("con", con);
                row.put("ctime", Store.now());
                s.insert("sale_notes", row);
            }
        } else if ("2".equals(type)) {
            for (JSONObject n : mine) {
                s.remove("sale_notes", n);
            }
        } else {
            throw ApiError.badParam("type");
        }
        return new JSONObject();
    }
}
