/*
 * Stand-in for the app's own servers: the older hotel pages (HotelDetailActivity for activity
 * types 4/15, HotelDetailTemplate2Activity for type 8), their date and price calendar and the
 * hotel confirm-order screens. Hotel products are rows of "products" with ticket_type 4, 8 or 15,
 * a hotel_id (row of "hotels") and "packages" (package_id, name, brief, desc, ticket_ids); their
 * "tickets" are the rooms a package sells, priced and stocked by date like any ticket (Store
 * priceOn / stockOn), a package of one night unless the ticket says "nights". Hotel orders and their
 * payment page: HotelOrderApi.
 */
package com.bradatra.fumubang.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;

final class HotelApi {

    private HotelApi() {
    }

    static void register(Routes r) {
        // activity/get_single_info (API_HOTEL_GET_LIST_INFO) is ProductDetailApi's; it hands hotel
        // products to singleInfo here
        r.v2("activity/get_hotel_package_bydate", HotelApi::packagesByDate);    // API_GET_HOTEL_PACKAGE_BYDATE
        r.v2("order/hotel_confirm", HotelApi::ticketInfo);                     // API_ORDER_HOTEL_CONFIRM
        r.v2("activity/get_hotel_right_card", HotelApi::rightCard);            // FmbApiService.getHotelDiscountDetail
        HotelOrderApi.register(r);
    }

    static boolean isHotel(JSONObject p) {
        String t = p.getString("ticket_type");
        return p.containsKey("packages") && ("4".equals(t) || "8".equals(t) || "15".equals(t));
    }

    static JSONObject hotelProduct(Store s, String aid) {
        JSONObject p = s.product(aid);
        if (p == null || !isHotel(p)) {
            throw ApiError.notFound("活动");
        }
        return p;
    }

    static JSONObject hotelOf(Store s, JSONObject p) {
        JSONObject h = s.find("hotels", "hotel_id", p.getString("hotel_id"));
        return h == null ? new JSONObject() : h;
    }

    static JSONObject room(Store s, JSONObject p, JSONObject ticket) {
        JSONArray rooms = hotelOf(s, p).getJSONArray("rooms");
        for (int i = 0; rooms != null && i < rooms.size(); i++) {
            if (rooms.getJSONObject(i).getString("room_id").equals(ticket.getString("room_id"))) {
                return rooms.getJSONObject(i);
            }
        }
        return new JSONObject();
    }

    static int nights(JSONObject ticket) {
        return Math.max(1, ticket.getIntValue("nights"));
    }

    static LocalDate date(String v, String name) {
        try {
            return LocalDate.parse(v.trim());
        } catch (DateTimeParseException | NullPointerException e) {
            throw ApiError.badParam(name);
        }
    }

    /**
     * Price of one room for the nights from a check-in date (null when a night is not bookable).
     * A ticket's price is that of one package of nights(ticket) nights, taken on the package's
     * first night, as the app adds it up (HotelSubmitInfo.updateSumMoney).
     */
    static BigDecimal stayPrice(Store s, JSONObject ticket, LocalDate in, int nights) {
        if (stayStock(s, ticket, in, nights) <= 0) {
            return null;
        }
        BigDecimal sum = BigDecimal.ZERO;
        for (int i = 0; i + nights(ticket) <= nights; i += nights(ticket)) {
            sum = sum.add(Store.money(s.priceOn(ticket, in.plusDays(i))));
        }
        return sum;
    }

    /** What a group buy (is_partner=1) takes off a room's night: price less partner_price, else 0. */
    static BigDecimal partnerOff(JSONObject ticket, boolean partner) {
        if (!partner || !ticket.containsKey("partner_price")) {
            return BigDecimal.ZERO;
        }
        return Store.money(ticket.getString("price")).subtract(Store.money(ticket.getString("partner_price")));
    }

    /** Rooms left for a stay: the least stock of its nights. */
    static int stayStock(Store s, JSONObject ticket, LocalDate in, int nights) {
        int min = Integer.MAX_VALUE;
        for (int i = 0; i < nights; i++) {
            min = Math.min(min, s.stockOn(ticket, in.plusDays(i)));
        }
        return min;
    }

    /** Check-in dates that can be booked, in order. */
    static List<LocalDate> bookableDates(Store s, JSONObject ticket) {
        List<LocalDate> out = new ArrayList<>();
        LocalDate today = Store.today();
        for (int i = 0; i < ticket.getIntValue("days_ahead"); i++) {
            if (stayStock(s, ticket, today.plusDays(i), nights(ticket)) > 0) {
                out.add(today.plusDays(i));
            }
        }
        return out;
    }

    /** Lowest price of the rooms (for a date when given, else from their weekday price). */
    static BigDecimal minPrice(Store s, JSONObject p, LocalDate on, String key) {
        BigDecimal min = null;
        JSONArray ts = p.getJSONArray("tickets");
        for (int i = 0; i < ts.size(); i++) {
            BigDecimal v = on == null ? Store.money(ts.getJSONObject(i).getString(key))
                    : stayPrice(s, ts.getJSONObject(i), on, nights(ts.getJSONObject(i)));
            if (v != null && (min == null || v.compareTo(min) < 0)) {
                min = v;
            }
        }
        return min == null ? BigDecimal.ZERO : min;
    }

    /**
     * The packages (Ticket) with their rooms (Hotel); with a date, only rooms bookable on it;
     * reserve: to be booked with a hotel code (is_reserve).
     */
    static JSONArray packages(Store s, JSONObject p, LocalDate on, boolean reserve) {
        JSONArray out = new JSONArray();
        JSONArray pk = p.getJSONArray("packages");
        for (int i = 0; i < pk.size(); i++) {
            JSONObject g = pk.getJSONObject(i);
            JSONArray rooms = new JSONArray();
            JSONArray ids = g.getJSONArray("ticket_ids");
            for (int j = 0; j < ids.size(); j++) {
                JSONObject t = s.ticket(p, ids.getString(j));
                BigDecimal price = on == null ? Store.money(t.getString("price")) : stayPrice(s, t, on, nights(t));
                if (price != null) {
                    rooms.add(roomShape(s, p, t, price));
                }
            }
            if (rooms.isEmpty()) {
                continue;
            }
            JSONObject o = new JSONObject(true);
            o.put("package_id", g.getString("package_id"));
            o.put("package_name", g.getString("name"));
            o.put("package_brief", g.getString("brief"));
            o.put("package_desc", g.getString("desc"));
            o.put("package_have", g.getString("desc"));
            o.put("is_reserve", reserve ? "1" : "0");
            o.put("hotel", rooms);
            out.add(o);
        }
        return out;
    }

    /** One room of a package in the Hotel shape. */
    static JSONObject roomShape(Store s, JSONObject p, JSONObject t, BigDecimal price) {
        JSONObject r = room(s, p, t);
        JSONObject o = new JSONObject(true);
        o.put("ticket_id", t.getString("ticket_id"));
        o.put("hotel_type_name", t.getString("name"));
        o.put("goods_price", Store.fmt(price));
        o.put("market_price", t.getString("market_price"));
        o.put("bed_info", r.getString("bed"));
        o.put("bed_type", r.getString("bed"));
        o.put("build_area", r.getString("area"));
        o.put("floor_number", "");
        o.put("network_desc", "");
        o.put("smoke_type", "");
        o.put("add_bed", "");
        o.put("image", hotelOf(s, p).getString("banner"));
        // the room dialog (HotelDetailActivity.showDialog) pages these pictures and shows the intro
        o.put("house_type_image", java.util.Collections.singletonList(hotelOf(s, p).getString("banner")));
        o.put("info_desc", "可住" + r.getString("people") + "人");
        o.put("chanel_type", "0");
        o.put("is_reserve", "0");
        boolean partner = t.containsKey("partner_price");
        o.put("partner_status", partner ? "1" : "0");
        if (partner) {
            o.put("partner_num", t.getString("partner_num"));
            o.put("partner_min_price", t.getString("partner_price"));
            o.put("partner_discount_price", Store.fmt(Store.money(t.getString("price")).subtract(Store.money(t.getString("partner_price")))));
        }
        return o;
    }

    /** HotelInfo: the detail page of a hotel product. */
    static JSONObject singleInfo(Req req) {
        Store s = req.store;
        JSONObject p = hotelProduct(s, req.require("aid"));
        JSONObject u = req.user();
        JSONObject h = hotelOf(s, p);
        boolean reserve = !req.param("code", "").isEmpty();
        JSONObject info = new JSONObject(true);
        if (reserve) {
            // a code the user does not hold for this hotel points to the card it comes with
            JSONObject c = s.find("reserve_codes", "code", req.param("code"));
            JSONObject cardOrder = c == null ? null : s.find("orders", "order_sn", c.getString("order_sn"));
            info.put("have_buy", ReservationApi.hotelCodeFor(req, p.getString("aid")) != null ? "1" : "0");
            info.put("general_aid", cardOrder == null ? "" : cardOrder.getString("aid"));
        }
        info.put("aid", p.getString("aid"));
        info.put("activity_type", p.getString("ticket_type"));
        info.put("title", p.getString("title"));
        info.put("sub_title", p.getString("sub_title"));
        JSONArray banner = new JSONArray();
        banner.add(p.getString("banner"));
        info.put("banner", banner);
        info.put("city_id", p.getString("city_id"));
        info.put("min_goods_price", Store.fmt(minPrice(s, p, null, "price")));
        info.put("min_market_price", Store.fmt(minPrice(s, p, null, "market_price")));
        info.put("sell_num", String.valueOf(p.getIntValue("sell_num")));
        info.put("is_sell_apply_show", "1");
        info.put("show_price", "1");
        info.put("is_sell", "1");
        info.put("is_old_data", "0");
        info.put("question_num", "0");
        info.put("erlder", "0");
        info.put("has_visa", "0");
        info.put("notice_type", "0");
        info.put("address", h.getString("address"));
        info.put("latitude", h.getString("lat"));
        info.put("longitude", h.getString("lng"));
        String uid = u == null ? null : u.getString("uid");
        info.put("is_like", uid != null && !s.where("likes", l -> uid.equals(l.getString("uid"))
                && p.getString("aid").equals(l.getString("aid"))).isEmpty() ? "1" : "0");
        List<String> dates = new ArrayList<>();
        JSONArray ts = p.getJSONArray("tickets");
        for (int i = 0; i < ts.size(); i++) {
            for (LocalDate d : bookableDates(s, ts.getJSONObject(i))) {
                if (!dates.contains(d.toString())) {
                    dates.add(d.toString());
                }
            }
        }
        dates.sort(String::compareTo);
        info.put("calendar_list", String.join(",", dates));
        // the address row and the map of the page
        info.put("show_map_name", h.getString("name"));
        info.put("show_map_address", h.getString("address"));
        info.put("show_map_coordinate", h.getString("lat") + "," + h.getString("lng"));
        JSONObject card = rightCardOf(s, p.getString("city_id"));
        JSONObject cardTip = new JSONObject(true);
        cardTip.put("display", card != null && (uid == null || rightCardOrder(s, card, uid) == null));
        cardTip.put("card_word_first", card == null ? "" : card.getString("word"));
        info.put("show_hotel_right_card", cardTip);
        JSONObject content = new JSONObject(true);
        content.put("aid", p.getString("aid"));
        content.put("summary", p.getString("summary"));
        content.put("faq", p.getString("faq"));
        content.put("content", p.getString("content"));
        content.put("other_state", "");
        content.put("img_text_url", "");
        info.put("content", content);

        JSONObject shop = new JSONObject(true);
        shop.put("shop_name", h.getString("name"));
        shop.put("shop_address", h.getString("address"));
        shop.put("shop_contact", h.getString("phone"));
        shop.put("shop_coordinate", h.getString("lat") + "," + h.getString("lng"));
        JSONArray shops = new JSONArray();
        shops.add(shop);

        JSONObject out = new JSONObject(true);
        out.put("info", info);
        out.put("shop_info", shops);
        out.put("tickets", packages(s, p, null, reserve));
        out.put("tickets_type", p.getString("ticket_type"));
        out.put("hot_tuan", new JSONArray());
        out.put("coupon_type", new JSONArray());
        out.put("cert_desc", "");
        out.put("shape_type", p.getString("shape_type"));
        out.put("aid_type", p.getString("ticket_type"));
        out.put("customer_service", s.settings().getString("customer_service"));
        return out;
    }

    /** HotelPackageByDate: the packages whose rooms can be booked from target_date. */
    static JSONObject packagesByDate(Req req) {
        Store s = req.store;
        JSONObject p = hotelProduct(s, req.require("aid"));
        String target = req.param("target_date", "");
        boolean reserve = !req.param("code", "").isEmpty();
        JSONObject out = new JSONObject(true);
        if (target.isEmpty()) {
            out.put("tickets", packages(s, p, null, reserve));
            out.put("show_default", true);
        } else {
            JSONArray pk = packages(s, p, date(target, "target_date"), reserve);
            // nothing bookable on that day: the app shows every package with its "from" price
            out.put("show_default", pk.isEmpty());
            out.put("tickets", pk.isEmpty() ? packages(s, p, null, reserve) : pk);
        }
        return out;
    }

    /** HotelTicketInfo: one room of a package with its prices and stock by date. */
    static JSONObject ticketInfo(Req req) {
        Store s = req.store;
        JSONObject u = req.requireUser();
        JSONObject[] pt = s.ticketById(req.require("ticket_id"));
        if (pt == null || !isHotel(pt[0])) {
            throw ApiError.notFound("房型");
        }
        JSONObject p = pt[0];
        JSONObject t = pt[1];
        JSONObject g = packageOf(p, t.getString("ticket_id"));
        int nights = nights(t);
        BigDecimal off = partnerOff(t, "1".equals(req.param("is_partner")));
        JSONObject code = req.param("code") == null ? null : ReservationApi.stayCode(req, p, 0);
        List<LocalDate> dates = bookableDates(s, t);
        StringBuilder datePrice = new StringBuilder();
        for (LocalDate d : dates) {
            if (datePrice.length() > 0) {
                datePrice.append(',');
            }
            // date:price:stock, the price of a package starting that day; with a code what it costs
            // over the room's regular price ("0" for none)
            BigDecimal price = Store.money(s.priceOn(t, d)).subtract(code == null ? off : Store.money(t.getString("price")));
            datePrice.append(d).append(':').append(code != null && price.signum() == 0 ? "0" : Store.fmt(price))
                    .append(':').append(stayStock(s, t, d, nights));
        }
        JSONObject out = new JSONObject(true);
        out.put("title", p.getString("title"));
        out.put("aid", p.getString("aid"));
        out.put("ticket_id", t.getString("ticket_id"));
        out.put("package_id", g.getString("package_id"));
        out.put("package_name", g.getString("name"));
        out.put("package_brief", g.getString("brief"));
        out.put("package_desc", g.getString("desc"));
        out.put("package_have", g.getString("desc"));
        out.put("package_night_num", nights);
        out.put("hotel_type_name", t.getString("name"));
        out.put("image", hotelOf(s, p).getString("banner"));
        out.put("goods_price", Store.fmt(Store.money(t.getString("price")).subtract(off)));
        out.put("mintime", dates.isEmpty() ? Store.today().toString() : dates.get(0).toString());
        out.put("maxtime", dates.isEmpty() ? Store.today().toString() : dates.get(dates.size() - 1).toString());
        out.put("limit_min", 1);
        out.put("limit_max", Math.max(1, t.getIntValue("limit_max")));
        out.put("date_price", datePrice.toString());
        out.put("summary", p.getString("summary"));
        out.put("shop_address", hotelOf(s, p).getString("address"));
        out.put("channel_type_package", "0");
        out.put("is_cert", "0");
        out.put("people_num", room(s, p, t).getString("people"));
        out.put("mobile", u.getString("phone_number"));
        JSONArray receiver = new JSONArray();
        if (u.getString("realname") != null && !u.getString("realname").isEmpty()) {
            receiver.add(u.getString("realname"));
        }
        out.put("receiver", receiver);
        JSONObject bed = new JSONObject(true);
        bed.put("type", "1");
        bed.put("bed_require", room(s, p, t).getString("bed"));
        JSONArray beds = new JSONArray();
        beds.add(bed);
        out.put("bed_type_list", beds);
        JSONArray bedDates = new JSONArray();
        for (LocalDate d : dates) {
            JSONObject bd = new JSONObject(true);
            bd.put("date", d.toString());
            bd.put("bed_list", beds);
            bedDates.add(bd);
        }
        out.put("bed_date_list", bedDates);
        out.put("extend_field", new JSONArray());
        out.put("hotel_scenery", new JSONArray());
        out.put("is_subvention", false);
        if (code != null) {
            out.put("code", code.getString("code"));
            out.put("code_total_num", code.getIntValue("total"));
            out.put("code_end_num", ReservationApi.left(s, code));
            out.put("hotel_end_num", ReservationApi.left(s, code));
            out.put("expend_times", 1);
            out.put("reserve_tips", ReservationApi.HOTEL_TIPS);
        }
        return out;
    }

    /** The hotel right card sold in a city (a card of city "0" is sold everywhere), or null. */
    static JSONObject rightCardOf(Store s, String cityId) {
        List<JSONObject> cards = s.forCity("hotel_right_cards", cityId);
        return cards.isEmpty() ? null : cards.get(0);
    }

    /** The user's order of a card that is not cancelled (a card is bought once), or null. */
    static JSONObject rightCardOrder(Store s, JSONObject card, String uid) {
        List<JSONObject> mine = s.where("orders", o -> uid.equals(o.getString("uid"))
                && card.getString("ticket_id").equals(o.getString("ticket_id")) && !"6".equals(o.getString("status")));
        return mine.isEmpty() ? null : mine.get(0);
    }

    /** HotelDiscountCardDetail: the city's hotel right card, its privileges and hotels. */
    static JSONObject rightCard(Req req) {
        Store s = req.store;
        JSONObject u = req.user();
        JSONObject card = rightCardOf(s, req.cityId());
        if (card == null) {
            throw ApiError.noData();
        }
        JSONObject d = new JSONObject(true);
        d.put("mobile", u == null ? "" : u.getString("phone_number"));
        // the app reads "0" as already bought
        d.put("is_buy", u != null && rightCardOrder(s, card, u.getString("uid")) != null ? "0" : "1");
        JSONObject t = Store.pick(card, "ticket_id", "tname", "goods_price", "market_price");
        t.put("limit_min", "1");
        t.put("limit_max", "1");
        d.put("tickets", t);
        d.put("rule_url", card.getString("rule_url"));
        d.put("coupon", card.getJSONArray("coupon"));
        JSONArray rec = new JSONArray();
        JSONArray aids = card.getJSONArray("recommend_aids");
        for (int i = 0; i < aids.size(); i++) {
            JSONObject p = s.product(aids.getString(i));
            if (p != null) {
                JSONObject o = Store.pick(p, "aid", "banner", "title", "sub_title", "city_id", "ticket_type");
                o.put("sell_num", String.valueOf(p.getIntValue("sell_num")));
                o.put("sell_min_price", Store.fmt(minPrice(s, p, null, "price")));
                rec.add(o);
            }
        }
        d.put("recommend_activity", rec);
        JSONObject out = new JSONObject(true);
        out.put("data", d);
        return out;
    }

    static JSONObject packageOf(JSONObject p, String ticketId) {
        JSONArray pk = p.getJSONArray("packages");
        for (int i = 0; i < pk.size(); i++) {
            if (pk.getJSONObject(i).getJSONArray("ticket_ids").contains(ticketId)) {
                return pk.getJSONObject(i);
            }
        }
        return new JSONObject();
    }
}
