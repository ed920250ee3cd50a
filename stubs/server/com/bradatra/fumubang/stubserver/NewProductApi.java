/*
 * Stand-in for the app's own servers: the new product and hotel flow (newui, product types 6 and
 * 7): the hotel channel list and its search, the product detail page with its room SKUs, pre-sell
 * room vouchers, date prices and album, order confirmation, order creation and the order detail
 * that the payment, result and order-detail screens read, the hotel's details page that the
 * product page's hotel card opens at its bpsUrl, and the product's detail page at its aidContentInfoUrl.
 * A newui product is a "products" row with ticket_type 6 (hotel) or 7 (package) and hotel_id (a
 * "hotels" row). Its SKUs are the product's tickets: a room SKU names the hotel room it sells
 * (room_id) and its minimum nights (night_min); a pre-sell SKU (presell: true) is a room voucher
 * for "nights" nights, bought without dates. An order made here is an "orders" row (status 0,
 * unpaid) with newui: true, leave_date and the coupon it used, so the orders tab lists it.
 * A paid voucher order holds its room codes (hotel_codes: code, nights left, status 1 usable); a
 * stay booked with a code (hotelReserveCode) is an order of the room SKU that takes the code's
 * nights, costs only the weekend surcharge over the room's weekday price, and is confirmed
 * (status 1) when that is nothing.
 * A pre-sell SKU with sell_start_in_days goes on sale that many days from today (10:00); until
 * then a user may ask to be reminded (saveSkuNote: a "sale_notes" row {uid, aid, con
 * sale_start_note, sku_id}, as the older page's reminders; goods_up_note is the product's).
 */
package com.bradatra.fumubang.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class NewProductApi {

    private NewProductApi() {
    }

    /** Seconds an unpaid order stays open. */
    static final int PAY_SECONDS = 30 * 60;

    static void register(Routes r) {
        r.v2("activity/get_lvxing_param", NewProductApi::channelParam);      // FmbApiService.get_lvxing_param
        r.v2("activity/get_lvxing_activitys", NewProductApi::channelList);   // FmbApiService.get_lvxing_activitys
        r.v2("activity/get_lvxing_list", NewProductApi::search);             // FmbApiService.get_lvxing_list
        r.v2("activity/get_activity_suspend_ball", NewProductApi::productAds);  // FmbApiService.getActivitySuspendBall
        r.add("/fmbx/front/activity/activityDetail", detailError(NewProductApi::detail));
        r.add("/fmbx/front/hotel/roomSkuList", NewProductApi::roomSkuList);
        r.add("/fmbx/front/hotel/roomSkuDetail", NewProductApi::roomSkuDetail);
        r.add("/fmbx/front/hotel/reserveSkuList", NewProductApi::reserveSkuList);
        r.add("/fmbx/front/hotel/hotelSkuDatePrice", NewProductApi::hotelDatePrice);
        r.add("/fmbx/front/hotel/reserveSkuRoom", NewProductApi::voucherRooms);
        r.add("/fmbx/front/hotel/reserveSkuDetail", NewProductApi::voucherDetail);
        r.add("/fmbx/front/hotel/resSkuDatePrice", NewProductApi::voucherDates);
        r.add("/fmbx/front/hotel/skuDatePrice", NewProductApi::skuDatePrice);
        r.add("/fmbx/front/order/roomNumberCal", detailError(NewProductApi::roomNumberCal));
        r.add("/fmbx/front/activity/bpsMediaDetail", NewProductApi::album);
        r.add("/fmbx/front/order/confirmOrder", detailError(NewProductApi::confirmOrder));
        r.add("/fmbx/front/order/createOrder", NewProductApi::createOrder);
        r.add("/fmbx/front/order/orderDetail", NewProductApi::orderDetail);
        r.add("/fmbx/front/coupon/getCouponBySku", NewProductApi::couponsForSku);
        r.add("/fmbx/front/order/hotelCodeQueryInConfirmPage", detailError(NewProductApi::codeConfirmPage));
        r.add("/fmbx/front/activity/saveSkuNote", NewProductApi::saveSkuNote);
    }

    /**
     * The Java API's answers whose data extends ErrorData read an error's message from
     * data.detailError as well (NewActivityDetail.getError_msg dereferences data), so their
     * errors carry it.
     */
    static Routes.Handler detailError(Routes.Handler h) {
        return req -> {
            try {
                return h.handle(req);
            } catch (ApiError e) {
                JSONObject d = new JSONObject(true);
                d.put("detailError", e.getMessage());
                e.data = d;
                throw e;
            }
        };
    }

    // ---- products ----

    static boolean isNewui(JSONObject p) {
        String t = p.getString("ticket_type");
        return "6".equals(t) || "7".equals(t);
    }

    /** The newui product named by xaid, or NOT_FOUND. */
    static JSONObject product(Req req) {
        JSONObject p = req.store.product(req.require("xaid"));
        if (p == null || !isNewui(p)) {
            throw ApiError.notFound("商品");
        }
        return p;
    }

    static JSONObject hotel(Store s, JSONObject p) {
        JSONObject h = s.find("hotels", "hotel_id", p.getString("hotel_id"));
        return h == null ? new JSONObject() : h;
    }

    static JSONObject room(Store s, JSONObject p, JSONObject sku) {
        JSONArray rooms = hotel(s, p).getJSONArray("rooms");
        for (int i = 0; rooms != null && i < rooms.size(); i++) {
            if (rooms.getJSONObject(i).getString("room_id").equals(sku.getString("room_id"))) {
                return rooms.getJSONObject(i);
            }
        }
        return new JSONObject();
    }

    static List<JSONObject> skus(JSONObject p, boolean presell) {
        List<JSONObject> out = new ArrayList<>();
        JSONArray ts = p.getJSONArray("tickets");
        for (int i = 0; ts != null && i < ts.size(); i++) {
            if (ts.getJSONObject(i).getBooleanValue("presell") == presell) {
                out.add(ts.getJSONObject(i));
            }
        }
        return out;
    }

    /** The product's SKU by id (skuId), or BAD_PARAM. */
    static JSONObject sku(Req req, JSONObject p, String skuId) {
        JSONObject t = skuId == null ? null : req.store.ticket(p, skuId);
        if (t == null) {
            throw ApiError.badParam("skuId");
        }
        return t;
    }

    static LocalDate date(String name, String v) {
        try {
            return LocalDate.parse(v);
        } catch (DateTimeParseException | NullPointerException e) {
            throw ApiError.badParam(name);
        }
    }

    /** Hotel products of the city on sale, as HotelAct / HotelSearchResult list rows. */
    static JSONObject listRow(Store s, JSONObject p, String lat, String lng) {
        JSONObject o = Store.pick(p, "aid", "ticket_type", "banner", "title", "sub_title");
        o.put("sell_num", String.valueOf(p.getIntValue("sell_num")));
        o.put("min_goods_price", s.minPrice(p));
        o.put("min_market_price", s.minMarketPrice(p));
        o.put("sell_min_price_unit", p.getString("unit"));
        o.put("distance_num", Shapes.distance(p, lat, lng));
        o.put("purchase_end_time", 0);
        o.put("tag_list", Shapes.tags(p));
        return o;
    }

    static List<JSONObject> hotelsOnSale(Store s, String cityId) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject p : s.onSale(cityId)) {
            if (isNewui(p)) {
                out.add(p);
            }
        }
        return out;
    }

    // ---- hotel channel ----

    /** GetLvXingParam: the channel's banners (the city's, as the home page's) and filters for the city (tags and stars of its hotels). */
    static JSONObject channelParam(Req req) {
        Store s = req.store;
        String city = req.require("city_id");
        if (s.city(city) == null) {
            throw ApiError.notFound("城市");
        }
        Map<String, String> tags = new LinkedHashMap<>();
        Map<Integer, String> stars = new java.util.TreeMap<>();
        for (JSONObject p : hotelsOnSale(s, city)) {
            JSONArray t = p.getJSONArray("tags");
            for (int i = 0; t != null && i < t.size(); i++) {
                tags.putIfAbsent(t.getString(i), String.valueOf(tags.size() + 1));
            }
            int star = hotel(s, p).getIntValue("star");
            if (star > 0) {
                stars.put(star, star + "星");
            }
        }
        JSONArray tagList = new JSONArray();
        tags.forEach((name, id) -> {
            JSONObject o = new JSONObject(true);
            o.put("id", id);
            o.put("tag_name", name);
            tagList.add(o);
        });
        JSONArray starList = new JSONArray();
        stars.forEach((star, name) -> {
            JSONObject o = new JSONObject(true);
            o.put("id", String.valueOf(star));
            o.put("name", name);
            starList.add(o);
        });
        JSONArray orders = new JSONArray();
        String[][] orderBy = {{"0", "推荐排序"}, {"1", "销量优先"}, {"2", "价格从低到高"}, {"3", "价格从高到低"}};
        for (String[] ob : orderBy) {
            JSONObject o = new JSONObject(true);
            o.put("id", ob[0]);
            o.put("name", ob[1]);
            orders.add(o);
        }
        // each city with its whole area (全部: the app sends the city itself) and the cities of the hotels in it
        JSONArray dests = new JSONArray();
        for (JSONObject c : s.rows("cities")) {
            JSONObject d = destination(c.getIntValue("link_city_id"), c.getString("short_name"));
            JSONArray children = new JSONArray();
            children.add(destination(0, "全部"));
            if (s.find("hotels", "city_id", c.getString("link_city_id")) != null) {
                children.add(destination(d.getIntValue("id"), d.getString("text")));
            }
            d.put("children", children);
            dests.add(d);
        }
        JSONObject d = new JSONObject(true);
        d.put("destination_name", s.cityName(city));
        d.put("destination_id", Integer.parseInt(city));
        d.put("start_date", Store.today().toString());
        d.put("end_date", Store.today().plusDays(1).toString());
        d.put("tag_list", tagList);
        d.put("star_list", starList);
        JSONArray banners = new JSONArray();
        List<JSONObject> bs = s.forCity("banners", city);
        bs.sort(HomeApi.BY_SORT);
        for (JSONObject b : bs) {
            banners.add(Shapes.jump(b, "banner", "banner_id", "news_id", "pageurl", "ticket_type", "title", "type"));
        }
        d.put("banner", banners);
        d.put("destination_list", dests);
        d.put("order_list", orders);
        JSONObject out = new JSONObject(true);
        out.put("data", d);
        return out;
    }

    private static JSONObject destination(int id, String text) {
        JSONObject o = new JSONObject(true);
        o.put("id", id);
        o.put("text", text);
        return o;
    }

    /** HotelAct: one page of the channel's hotels, type "1" recommended (seed order), "2" hot (sales). */
    static JSONObject channelList(Req req) {
        Store s = req.store;
        List<JSONObject> all = hotelsOnSale(s, req.require("city_id"));
        if ("2".equals(req.param("type"))) {
            all.sort(Comparator.comparingInt((JSONObject p) -> p.getIntValue("sell_num")).reversed());
        }
        JSONArray list = new JSONArray();
        for (JSONObject p : Shapes.page(all, req.page(), req.pageSize(10))) {
            list.add(listRow(s, p, req.param("user_latitude"), req.param("user_longitude")));
        }
        JSONObject out = new JSONObject(true);
        out.put("list", list);
        return out;
    }

    /**
     * HotelSearchResult: hotels of a destination (city id; "-1" all) filtered by keyword, tag
     * (tagname), star (starid) and, with dates, by a free room for every night; ordered by
     * orderby (0 recommended, 1 sales, 2 price up, 3 price down).
     */
    static JSONObject search(Req req) {
        Store s = req.store;
        String dest = req.param("destnation_id", "-1");
        String keyword = req.param("keyword", "");
        String tag = req.param("tagname", "");
        int star = req.intParam("starid", 0);
        String play = req.param("play_time", "");
        String leave = req.param("leave_time", "");
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject p : s.rows("products")) {
            if (!isNewui(p) || p.getIntValue("sell_start_in_days") > 0 || p.getIntValue("sell_end_in_days") < 0) {
                continue;
            }
            if (!"-1".equals(dest) && !"0".equals(dest) && !Store.inCity(p, dest)) {
                continue;
            }
            JSONObject h = hotel(s, p);
            if (!keyword.isEmpty() && !(p.getString("title") + p.getString("sub_title") + p.getString("keywords")
                    + h.getString("name") + h.getString("address")).contains(keyword)) {
                continue;
            }
            if (!tag.isEmpty() && (p.getJSONArray("tags") == null || !p.getJSONArray("tags").contains(tag))) {
                continue;
            }
            if (star > 0 && h.getIntValue("star") != star) {
                continue;
            }
            if (!play.isEmpty() && !leave.isEmpty() && !hasRoom(s, p, date("play_time", play), date("leave_time", leave))) {
                continue;
            }
            all.add(p);
        }
        String orderby = req.param("orderby", "0");
        if ("1".equals(orderby)) {
            all.sort(Comparator.comparingInt((JSONObject p) -> p.getIntValue("sell_num")).reversed());
        } else if ("2".equals(orderby) || "3".equals(orderby)) {
            Comparator<JSONObject> byPrice = Comparator.comparing((JSONObject p) -> Store.money(s.minPrice(p)));
            all.sort("2".equals(orderby) ? byPrice : byPrice.reversed());
        }
        JSONArray list = new JSONArray();
        for (JSONObject p : Shapes.page(all, req.page(), req.pageSize(10))) {
            list.add(listRow(s, p, req.param("user_latitude"), req.param("user_longitude")));
        }
        JSONObject d = new JSONObject(true);
        d.put("list", list);
        JSONObject out = new JSONObject(true);
        out.put("data", d);
        return out;
    }

    static boolean hasRoom(Store s, JSONObject p, LocalDate play, LocalDate leave) {
        for (JSONObject sku : skus(p, false)) {
            if (freeRooms(s, sku, play, leave) > 0) {
                return true;
            }
        }
        return false;
    }

    /** Rooms of the SKU free on every night from play to the night before leave. */
    static int freeRooms(Store s, JSONObject sku, LocalDate play, LocalDate leave) {
        int min = Integer.MAX_VALUE;
        for (LocalDate d = play; d.isBefore(leave); d = d.plusDays(1)) {
            min = Math.min(min, s.stockOn(sku, d));
        }
        return min == Integer.MAX_VALUE ? 0 : min;
    }

    /** Sum of the nightly prices from play to the night before leave. */
    static BigDecimal nightsPrice(Store s, JSONObject sku, LocalDate play, LocalDate leave) {
        BigDecimal sum = BigDecimal.ZERO;
        for (LocalDate d = play; d.isBefore(leave); d = d.plusDays(1)) {
            sum = sum.add(Store.money(s.priceOn(sku, d)));
        }
        return sum;
    }

    // ---- product detail ----

    /**
     * FloatingBallAd: the product page's floating ball and recommend banners, from the product's
     * "ads" (keys suspend_ball, bottom_recommend, horizontal_recommend); none when it has none.
     */
    static JSONObject productAds(Req req) {
        JSONObject p = req.store.product(req.require("aid"));
        if (p == null) {
            throw ApiError.notFound("商品");
        }
        JSONObject ads = p.getJSONObject("ads");
        return ads == null ? new JSONObject() : Store.pick(ads, "suspend_ball", "bottom_recommend", "horizontal_recommend");
    }

    /** NewActivityDetail: the product page. */
    static JSONObject detail(Req req) {
        Store s = req.store;
        JSONObject p = product(req);
        JSONObject h = hotel(s, p);
        JSONObject u = req.user();
        boolean onSale = p.getIntValue("sell_start_in_days") <= 0 && p.getIntValue("sell_end_in_days") >= 0;
        JSONObject a = new JSONObject(true);
        a.put("bpsId", h.getIntValue("hotel_id"));
        a.put("title", p.getString("title"));
        a.put("subTitle", p.getString("sub_title"));
        a.put("shareImg", p.getString("banner"));
        a.put("hasReserveSuite", skus(p, true).isEmpty() ? 0 : 1);
        a.put("hasRoomSuite", skus(p, false).isEmpty() ? 0 : 1);
        a.put("goodsPrice", s.minPrice(p));
        a.put("marketPrice", s.minMarketPrice(p));
        a.put("goodsPriceStr", "￥" + s.minPrice(p));
        a.put("marketPriceStr", "￥" + s.minMarketPrice(p));
        a.put("goodsPriceUnit", "/" + p.getString("unit") + "起");
        a.put("goodsUpNoteFlg", u != null && !notes(s, u.getString("uid"), p.getString("aid"), "goods_up_note", null).isEmpty() ? "1" : "0");
        a.put("saleNum", p.getIntValue("sell_num"));
        a.put("saleNumStr", "已售" + p.getIntValue("sell_num"));
        a.put("status", 1);
        a.put("sellStatus", onSale ? "1" : "2");
        a.put("sellStatusStr", onSale ? "在售" : "即将开售");
        a.put("address", h.getString("address") == null ? p.getString("destination") : h.getString("address"));
        a.put("longitude", p.getDoubleValue("lng"));
        a.put("latitude", p.getDoubleValue("lat"));
        a.put("aidContent", "<p>" + p.getString("sub_title") + "</p>");
        a.put("aidContentInfoUrl", "http://m.tripapp.example/product/" + p.getString("aid") + ".html");
        a.put("otherNote", "");
        a.put("bdInfoUrl", "http://m.tripapp.example/business.html");
        a.put("elder", "0");
        a.put("timeInterval", 0L);
        a.put("recommendDesc", "");
        a.put("distanceStr", Shapes.distance(p, req.param("latitude"), req.param("longitude")));
        a.put("actvTag", p.getJSONArray("tags") == null ? new JSONArray() : p.getJSONArray("tags"));
        JSONObject bpsInfo = new JSONObject(true);
        JSONObject star = new JSONObject(true);
        star.put("title", "星级");
        star.put("value", h.getIntValue("star") + "星");
        bpsInfo.put("startLevelInfo", star);
        a.put("bpsInfo", bpsInfo);
        if (h.getString("hotel_id") != null) {
            a.put("bpsUrl", "http://m.tripapp.example/hotel/" + h.getString("hotel_id") + ".html");
        }
        JSONObject d = new JSONObject(true);
        d.put("activityDetail", a);
        d.put("xaid", p.getIntValue("aid"));
        d.put("xaidStr", p.getString("aid"));
        JSONArray media = new JSONArray();
        JSONObject m = new JSONObject(true);
        m.put("type", "img");
        m.put("url", p.getString("banner"));
        m.put("imgUrl", p.getString("banner"));
        media.add(m);
        d.put("mediaUrl", media);
        d.put("customer_service", new JSONArray());
        d.put("activityRecommend", new JSONArray());
        d.put("couponType", new JSONArray());
        d.put("isFavorite", u != null && !s.where("likes", l -> p.getString("aid").equals(l.getString("aid"))
                && u.getString("uid").equals(l.getString("uid"))).isEmpty());
        JSONObject out = new JSONObject(true);
        out.put("data", d);
        return out;
    }

    /**
     * The hotel's details page at its bpsUrl (GET m.tripapp.example/hotel/{hotel_id}.html) or the product's
     * picture-and-text detail at its aidContentInfoUrl (GET m.tripapp.example/product/{aid}.html), or null for any other address.
     */
    static byte[] webPage(Store s, Req req) {
        Matcher m = Pattern.compile("^/(hotel|product)/(\\d+)\\.html$").matcher(req.path);
        if (!"GET".equals(req.method) || !"m.tripapp.example".equals(req.host) || !m.matches()) {
            return null;
        }
        boolean hotel = "hotel".equals(m.group(1));
        JSONObject r = hotel ? s.find("hotels", "hotel_id", m.group(2)) : s.find("products", "aid", m.group(2));
        if (r == null) {
            return null;
        }
        String name = hotel ? r.getString("name") : r.getString("title");
        String body = hotel ? "<p>" + r.getIntValue("star") + "星</p><p>" + r.getString("address") + "</p><p>" + r.getString("phone") + "</p>"
                : "<p>" + r.getString("sub_title") + "</p>";
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + name + "</title></head><body><h1>" + name + "</h1>"
                + body + "</body></html>";
        return html.getBytes(StandardCharsets.UTF_8);
    }

    static JSONObject roomSkuRow(Store s, JSONObject p, JSONObject sku, String play, String leave) {
        JSONObject room = room(s, p, sku);
        JSONObject o = new JSONObject(true);
        o.put("skuId", sku.getIntValue("ticket_id"));
        o.put("roomName", room.getString("name") == null ? sku.getString("name") : room.getString("name"));
        o.put("nightMin", Math.max(1, sku.getIntValue("night_min")));
        o.put("mediaUrl", p.getString("banner"));
        o.put("mediaCount", 1);
        String status = "scheduled";
        String price = sku.getString("price");
        if (play != null && leave != null) {
            LocalDate a = date("playDate", play);
            LocalDate b = date("leaveDate", leave);
            price = Store.fmt(nightsPrice(s, sku, a, b));
            status = freeRooms(s, sku, a, b) > 0 ? "available" : "soldOut";
        }
        o.put("status", status);
        o.put("goodsPrice", price);
        o.put("marketPrice", sku.getString("market_price"));
        o.put("marketPriceStr", "￥" + sku.getString("market_price"));
        o.put("discountAndSubsidyInfo", "");
        o.put("subsidyPricePrompt", "");
        JSONArray content = new JSONArray();
        JSONObject c = new JSONObject(true);
        c.put("type", "房型");
        c.put("intro", room.getString("bed"));
        c.put("countStr", room.getIntValue("people") + "人");
        content.add(c);
        o.put("suiteContentGroupList", content);
        return o;
    }

    /** RoomSkuList: the room SKUs, priced for the chosen stay (or from one night when none). */
    static JSONObject roomSkuList(Req req) {
        Store s = req.store;
        JSONObject p = product(req);
        String play = req.param("playDate", "");
        String leave = req.param("leaveDate", "");
        boolean dated = !play.isEmpty() && !leave.isEmpty();
        JSONArray suites = new JSONArray();
        for (JSONObject sku : skus(p, false)) {
            JSONObject suite = new JSONObject(true);
            suite.put("suiteName", sku.getString("suite") == null ? sku.getString("name") : sku.getString("suite"));
            JSONArray rows = new JSONArray();
            rows.add(roomSkuRow(s, p, sku, dated ? play : null, dated ? leave : null));
            suite.put("skuList", rows);
            suites.add(suite);
        }
        JSONObject d = new JSONObject(true);
        d.put("sloganStr", dated ? play + " 至 " + leave : "选择入住日期查看房价");
        d.put("suiteList", suites);
        JSONObject out = new JSONObject(true);
        out.put("data", d);
        return out;
    }

    /** RoomSkuDetail: one room SKU for the room dialog. */
    static JSONObject roomSkuDetail(Req req) {
        Store s = req.store;
        JSONObject[] pt = s.ticketById(req.require("skuId"));
        if (pt == null || !isNewui(pt[0])) {
            throw ApiError.notFound("房型");
        }
        JSONObject d = new JSONObject(true);
        d.put("room", roomDetail(s, pt[0], pt[1]));
        JSONObject out = new JSONObject(true);
        out.put("data", d);
        return out;
    }

    /** The room of a room SKU as the room dialog shows it (RoomSkuDetail's room, also an order's suiteInfo.room). */
    static JSONObject roomDetail(Store s, JSONObject p, JSONObject sku) {
        JSONObject room = room(s, p, sku);
        JSONObject r = new JSONObject(true);
        r.put("skuName", sku.getString("name"));
        r.put("minGoodsPrice", sku.getString("price"));
        r.put("nightMin", Math.max(1, sku.getIntValue("night_min")));
        r.put("roomIntroduce", room.getString("bed"));
        r.put("addBedTypeStr", "");
        r.put("subsidyPricePrompt", "");
        r.put("buyNote", sku.getString("buy_note") == null ? "" : sku.getString("buy_note"));
        JSONArray media = new JSONArray();
        media.add(p.getString("banner"));
        r.put("mediaUrl", media);
        JSONArray info = new JSONArray();
        for (String[] kv : new String[][]{{"床型", room.getString("bed")}, {"面积", room.getString("area") + "㎡"},
                {"可住", room.getIntValue("people") + "人"}}) {
            JSONObject i = new JSONObject(true);
            i.put("icon", "");
            i.put("value", kv[0] + " " + kv[1]);
            info.add(i);
        }
        r.put("roomInfo", info);
        r.put("suiteContentList", new JSONArray());
        return r;
    }

    /** ReserveSkuListResult: the pre-sell room vouchers. */
    static JSONObject reserveSkuList(Req req) {
        JSONObject p = product(req);
        JSONArray list = new JSONArray();
        JSONObject u = req.user();
        for (JSONObject sku : skus(p, true)) {
            JSONObject row = reserveRow(sku);
            row.put("saleStartNoteFlg", noteFlg(req.store, u, p, sku));
            list.add(row);
        }
        JSONObject d = new JSONObject(true);
        d.put("skuCount", list.size());
        d.put("skuList", list);
        d.put("titleStr", "预售房券");
        d.put("sloganStr", "先买券，后预约入住");
        JSONObject out = new JSONObject(true);
        out.put("data", d);
        return out;
    }

    static JSONObject reserveRow(JSONObject sku) {
        JSONObject o = new JSONObject(true);
        o.put("skuId", sku.getIntValue("ticket_id"));
        o.put("suiteId", sku.getIntValue("ticket_id"));
        o.put("suiteName", sku.getString("name"));
        o.put("goodsPrice", sku.getString("price"));
        o.put("marketPrice", sku.getString("market_price"));
        o.put("goodsPriceStr", sku.getString("price"));
        o.put("marketPriceStr", "￥" + sku.getString("market_price"));
        o.put("goodsPriceUnit", "/份");
        o.put("reserveChooseStartTime", Store.today().toString());
        o.put("reserveChooseEndTime", Store.today().plusDays(sku.getIntValue("days_ahead")).toString());
        o.put("reserveDateStr", "有效期至" + Store.today().plusDays(sku.getIntValue("days_ahead")));
        o.put("resvDateInfoStr", "");
        o.put("suiteContentIntro", sku.getIntValue("nights") + "晚");
        o.put("mediaUrl", "");
        o.put("mediaCount", 0);
        o.put("discountAndSubsidyInfo", "");
        o.put("subsidyPricePrompt", "");
        o.put("saleStartNoteFlg", "0");
        o.put("hotelReserveSplit", "2");
        LocalDateTime start = Store.today().plusDays(sku.getIntValue("sell_start_in_days")).atTime(10, 0);
        boolean later = onSaleLater(sku);
        o.put("sellStartTime", later ? start.toString().replace('T', ' ') + ":00" : "");
        o.put("sellStartTimeStr", later ? start.getMonthValue() + "月" + start.getDayOfMonth() + "日 10:00开抢" : "");
        o.put("sellStartTimeInterval", later ? String.valueOf(Math.max(1, Duration.between(LocalDateTime.now(), start).getSeconds())) : "");
        o.put("sellEndTime", "");
        o.put("sellEndTimeStr", "");
        o.put("buttonStr", "立即抢购");
        o.put("suiteContentGroupList", new JSONArray());
        return o;
    }

    /** A pre-sell SKU that goes on sale some days from today (sell_start_in_days). */
    static boolean onSaleLater(JSONObject sku) {
        return sku.getIntValue("sell_start_in_days") > 0;
    }

    /** The user's reminders (con) of the product, or of its SKU when sku is given. */
    static List<JSONObject> notes(Store s, String uid, String aid, String con, String sku) {
        return s.where("sale_notes", n -> uid.equals(n.getString("uid")) && aid.equals(n.getString("aid"))
                && con.equals(n.getString("con")) && (sku == null || sku.equals(n.getString("sku_id"))));
    }

    /** A pre-sell SKU's saleStartNoteFlg for the user (null: none logged in). */
    static String noteFlg(Store s, JSONObject u, JSONObject p, JSONObject sku) {
        return u != null && !notes(s, u.getString("uid"), p.getString("aid"), "sale_start_note", sku.getString("ticket_id")).isEmpty() ? "1" : "0";
    }

    /**
     * Sets (subStatus 1) or cancels (2) the user's reminder: subMsgType sale_start_note for a
     * pre-sell SKU not on sale yet (skuId), goods_up_note for the product back on sale.
     */
    static JSONObject saveSkuNote(Req req) {
        String uid = req.requireUser().getString("uid");
        String aid = product(req).getString("aid");
        String con = req.require("subMsgType");
        String sku = "sale_start_note".equals(con) ? req.require("skuId") : null;
        List<JSONObject> mine = notes(req.store, uid, aid, con, sku);
        String status = req.require("subStatus");
        if ("1".equals(status) && mine.isEmpty()) {
            JSONObject row = new JSONObject(true);
            row.put("uid", uid);
            row.put("aid", aid);
            row.put("con", con);
            if (sku != null) {
                row.put("sku_id", sku);
            }
            row.put("ctime", Store.now());
            req.store.insert("sale_notes", row);
        } else if ("2".equals(status)) {
            for (JSONObject n : mine) {
                req.store.remove("sale_notes", n);
            }
        } else if (!"1".equals(status)) {
            throw ApiError.badParam("subStatus");
        }
        return new JSONObject();
    }

    /** The pre-sell SKU named by skuId with its product, or NOT_FOUND. */
    static JSONObject[] voucher(Req req) {
        JSONObject[] pt = req.store.ticketById(req.require("skuId"));
        if (pt == null || !isNewui(pt[0]) || !pt[1].getBooleanValue("presell")) {
            throw ApiError.notFound("房券");
        }
        return pt;
    }

    /** The room SKUs of the product that sell the voucher's room (what the voucher books). */
    static List<JSONObject> voucherRoomSkus(JSONObject p, JSONObject voucher) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject sku : skus(p, false)) {
            if (sku.getString("room_id").equals(voucher.getString("room_id"))) {
                out.add(sku);
            }
        }
        return out;
    }

    /** ReserveSkuRoomResult: the voucher and the rooms it can be used for. */
    static JSONObject voucherRooms(Req req) {
        JSONObject[] pt = voucher(req);
        return noted(req, pt, voucherRooms(req.store, pt));
    }

    /** A voucher answer (for the product and voucher pt) with the asking user's saleStartNoteFlg on its suite. */
    private static JSONObject noted(Req req, JSONObject[] pt, JSONObject out) {
        out.getJSONObject("data").getJSONObject("suite").put("saleStartNoteFlg", noteFlg(req.store, req.user(), pt[0], pt[1]));
        return out;
    }

    /** The same for the product and voucher pt. */
    static JSONObject voucherRooms(Store s, JSONObject[] pt) {
        JSONObject v = pt[1];
        JSONArray rooms = new JSONArray();
        for (JSONObject sku : voucherRoomSkus(pt[0], v)) {
            JSONObject room = room(s, pt[0], sku);
            JSONObject o = new JSONObject(true);
            o.put("roomId", room.getIntValue("room_id"));
            o.put("roomName", room.getString("name"));
            o.put("skuId", sku.getIntValue("ticket_id"));
            o.put("skuName", sku.getString("name"));
            o.put("resSkuId", v.getString("ticket_id"));
            o.put("goodsPrice", v.getString("price"));
            o.put("goodsPriceUnit", "/份");
            o.put("hotelReserveSplit", "2");
            o.put("maxBuy", v.getIntValue("daily_stock"));
            o.put("subsidyPricePrompt", "");
            JSONArray info = new JSONArray();
            for (String text : new String[]{room.getString("bed"), room.getString("area") + "㎡"}) {
                JSONObject i = new JSONObject(true);
                i.put("value", text);
                info.add(i);
            }
            o.put("roomInfo", info);
            JSONObject simple = new JSONObject(true);
            simple.put("flagOldManTravel", 0);
            simple.put("roomPeopleCfg", new JSONArray());
            o.put("suiteSimple", simple);
            rooms.add(o);
        }
        JSONObject suite = new JSONObject(true);
        suite.put("suiteId", v.getIntValue("ticket_id"));
        suite.put("suiteName", v.getString("name"));
        suite.put("skuName", v.getIntValue("nights") + "晚房券");
        suite.put("stockNum", v.getIntValue("daily_stock"));
        suite.put("eachOrderMinNum", 1);
        suite.put("eachOrderMaxNum", v.getIntValue("daily_stock"));
        suite.put("flagBuyLimit", 0);
        suite.put("maxBuyAllNum", 0);
        suite.put("sellStatus", onSaleLater(v) ? "2" : "1");
        suite.put("saleStartNoteFlg", "0");
        JSONObject d = new JSONObject(true);
        d.put("skuId", v.getIntValue("ticket_id"));
        d.put("buyLimitStr", "");
        d.put("suite", suite);
        d.put("roomList", rooms);
        JSONObject out = new JSONObject(true);
        out.put("data", d);
        return out;
    }

    /** ReserveSkuDetailResult: the voucher's sheet, its rooms with pictures and the suite's price, content and booking window. */
    static JSONObject voucherDetail(Req req) {
        JSONObject[] pt = voucher(req);
        return noted(req, pt, voucherDetail(req.store, pt));
    }

    /** The same for the product and voucher pt (also a pre-sell order's rooms). */
    static JSONObject voucherDetail(Store s, JSONObject[] pt) {
        JSONObject out = voucherRooms(s, pt);
        JSONObject v = pt[1];
        JSONObject suite = out.getJSONObject("data").getJSONObject("suite");
        suite.put("goodsPrice", v.getString("price"));
        suite.put("goodsPriceUnit", "/份");
        suite.put("hotelReserveSplit", "2");
        suite.put("nightMin", v.getIntValue("nights"));
        suite.put("reserveChooseStartTime", Store.today().toString());
        suite.put("reserveChooseEndTime", Store.today().plusDays(v.getIntValue("days_ahead")).toString());
        suite.put("buyNote", v.getString("buy_note") == null ? "" : v.getString("buy_note"));
        JSONArray content = new JSONArray();
        for (Object o : out.getJSONObject("data").getJSONArray("roomList")) {
            JSONObject r = (JSONObject) o;
            JSONObject room = room(s, pt[0], s.ticket(pt[0], r.getString("skuId")));
            JSONArray media = new JSONArray();
            media.add(pt[0].getString("banner"));
            r.put("mediaUrl", media);
            r.put("roomIntroduce", room.getString("bed"));
            r.put("addBedTypeStr", "");
            JSONObject c = new JSONObject(true);
            c.put("type", "房型");
            c.put("intro", room.getString("name") + " " + v.getIntValue("nights") + "晚");
            c.put("content", "");
            content.add(c);
        }
        suite.put("suiteContentList", content);
        return out;
    }

    /** ResSkuDatePriceResult: the days a room SKU (skuId) can be booked with a voucher (suiteId). */
    static JSONObject voucherDates(Req req) {
        Store s = req.store;
        JSONObject[] room = s.ticketById(req.require("skuId"));
        JSONObject[] v = s.ticketById(req.require("suiteId"));
        if (room == null || v == null || !v[1].getBooleanValue("presell") || !voucherRoomSkus(v[0], v[1]).contains(room[1])) {
            throw ApiError.notFound("房型");
        }
        LocalDate today = Store.today();
        int days = Math.min(room[1].getIntValue("days_ahead"), v[1].getIntValue("days_ahead"));
        JSONArray prices = new JSONArray();
        for (int i = 0; i < days; i++) {
            LocalDate d = today.plusDays(i);
            int stock = s.stockOn(room[1], d);
            JSONObject o = new JSONObject(true);
            o.put("dateStr", d.toString());
            o.put("stockNum", stock);
            o.put("goodsPrice", "");
            o.put("goodsPriceStr", stock > 0 ? "可订" : "");
            o.put("chooseStatus", stock > 0 ? 1 : 0);
            o.put("chooseStatusStr", stock > 0 ? "" : "满房");
            o.put("showStatus", stock > 0 ? 1 : 0);
            o.put("showStatusStr", stock > 0 ? "可订" : "满房");
            o.put("holiday", "");
            prices.add(o);
        }
        JSONObject d = new JSONObject(true);
        d.put("skuId", room[1].getIntValue("ticket_id"));
        d.put("nightMin", Math.max(1, room[1].getIntValue("night_min")));
        d.put("suiteTotalNeight", v[1].getIntValue("nights"));
        d.put("showStartDate", today.toString());
        d.put("showEndDate", today.plusDays(Math.max(days, 1)).toString());
        d.put("priceStartDate", today.toString());
        d.put("priceEndDate", today.plusDays(Math.max(days, 1)).toString());
        d.put("roomPrice", prices);
        JSONObject out = new JSONObject(true);
        out.put("data", d);
        return out;
    }

    /** HotelSkuDatePrice for the SKUs given (every room SKU when none): per day the lowest price and stock. */
    static JSONObject datePrice(Req req, JSONObject p, List<JSONObject> skus) {
        Store s = req.store;
        LocalDate today = Store.today();
        int days = 0;
        int nightMin = Integer.MAX_VALUE;
        for (JSONObject sku : skus) {
            days = Math.max(days, sku.getIntValue("days_ahead"));
            nightMin = Math.min(nightMin, Math.max(1, sku.getIntValue("night_min")));
        }
        JSONArray prices = new JSONArray();
        for (int i = 0; i < days; i++) {
            LocalDate d = today.plusDays(i);
            BigDecimal min = null;
            int stock = 0;
            for (JSONObject sku : skus) {
                int st = s.stockOn(sku, d);
                if (st > 0) {
                    stock += st;
                    BigDecimal v = Store.money(s.priceOn(sku, d));
                    min = min == null || v.compareTo(min) < 0 ? v : min;
                }
            }
            JSONObject o = new JSONObject(true);
            o.put("dateStr", d.toString());
            o.put("stockNum", stock);
            o.put("goodsPrice", min == null ? "" : Store.fmt(min));
            o.put("chooseStatus", stock > 0 ? 1 : 0);
            o.put("showStatus", stock > 0 ? 1 : 0);
            o.put("showStatusStr", stock > 0 ? "" : "满房");
            o.put("holiday", "");
            prices.add(o);
        }
        JSONObject d = new JSONObject(true);
        d.put("xaid", p.getIntValue("aid"));
        d.put("nightMin", nightMin == Integer.MAX_VALUE ? 1 : nightMin);
        d.put("suiteTotalNeight", 0);
        d.put("showStartDate", today.toString());
        d.put("showEndDate", today.plusDays(Math.max(days, 1)).toString());
        d.put("priceStartDate", today.toString());
        d.put("priceEndDate", today.plusDays(Math.max(days, 1)).toString());
        d.put("playDate", req.param("playDate", ""));
        d.put("leaveDate", req.param("leaveDate", ""));
        d.put("roomPrice", prices);
        JSONArray nightCfg = new JSONArray();
        if (skus.size() == 1 && nightMin > 1) {
            JSONObject cfg = new JSONObject(true);
            cfg.put("room", 1);
            cfg.put("night", nightMin);
            nightCfg.add(cfg);
        }
        d.put("nightMinCfg", nightCfg);
        JSONObject note = new JSONObject(true);
        note.put("errorText", "该房型需连住" + (nightMin == Integer.MAX_VALUE ? 1 : nightMin) + "晚或其整数倍");
        note.put("topTipReserve", "");
        note.put("topTipDate", "");
        d.put("nightMinCfgErrorNote", note);
        JSONObject out = new JSONObject(true);
        out.put("data", d);
        return out;
    }

    static JSONObject hotelDatePrice(Req req) {
        JSONObject p = product(req);
        return datePrice(req, p, skus(p, false));
    }

    static JSONObject skuDatePrice(Req req) {
        JSONObject p = product(req);
        List<JSONObject> one = new ArrayList<>();
        one.add(sku(req, p, req.param("skuId")));
        return datePrice(req, p, one);
    }

    /**
     * RoomNumberCalResult: rooms needed for the nights (1), with a message when the stay is
     * shorter than the minimum nights of the SKU (skuId) or of the suite (suiteMinNight).
     */
    static JSONObject roomNumberCal(Req req) {
        int min = Math.max(1, req.intParam("suiteMinNight", 1));
        String skuId = req.param("skuId", "");
        if (!skuId.isEmpty()) {
            JSONObject[] pt = req.store.ticketById(skuId);
            if (pt == null) {
                throw ApiError.notFound("房型");
            }
            min = Math.max(1, pt[1].getIntValue("night_min"));
        }
        int nights = req.intParam("nightNum", 0);
        JSONObject d = new JSONObject(true);
        d.put("roomNumMin", 1);
        d.put("message", nights < min ? "该房型最少入住" + min + "晚" : "");
        JSONObject out = new JSONObject(true);
        out.put("data", d);
        return out;
    }

    /** HotelAlbum: the hotel's pictures grouped by kind. */
    static JSONObject album(Req req) {
        Store s = req.store;
        JSONObject h = s.find("hotels", "hotel_id", req.require("bpsId"));
        if (h == null) {
            throw ApiError.notFound("酒店");
        }
        JSONArray groups = new JSONArray();
        JSONArray outside = new JSONArray();
        outside.add(albumImage("外观", 1, h.getString("banner")));
        groups.add(albumGroup("外观", outside));
        JSONArray rooms = new JSONArray();
        JSONArray rs = h.getJSONArray("rooms");
        for (int i = 0; rs != null && i < rs.size(); i++) {
            String id = rs.getJSONObject(i).getString("room_id");
            rooms.add(albumImage("房间", Integer.parseInt(id), h.getString("banner").replace(h.getString("hotel_id") + "_", id + "_")));
        }
        groups.add(albumGroup("房间", rooms));
        JSONObject d = new JSONObject(true);
        d.put("list", groups);
        JSONObject out = new JSONObject(true);
        out.put("data", d);
        return out;
    }

    static JSONObject albumGroup(String name, JSONArray images) {
        JSONObject g = new JSONObject(true);
        g.put("groupvalName", name);
        g.put("num", images.size());
        g.put("imgList", images);
        return g;
    }

    static JSONObject albumImage(String group, int id, String url) {
        JSONObject i = new JSONObject(true);
        i.put("groupvalName", group);
        i.put("mediaId", id);
        i.put("type", 1);
        i.put("url", url);
        i.put("poster", url);
        return i;
    }

    // ---- confirm and create ----

    /** What an order of one SKU costs: checked stay, rooms, nights, total, coupon. */
    static final class Quote {
        JSONObject product;
        JSONObject sku;
        JSONObject user;
        LocalDate play;
        LocalDate leave;
        int nights;
        int num;
        int maxNum;
        BigDecimal unit;
        BigDecimal total;
        JSONObject coupon;
        JSONObject code;
        BigDecimal discount = BigDecimal.ZERO;

        BigDecimal pay() {
            return total.subtract(discount).max(BigDecimal.ZERO);
        }
    }

    static Quote quote(Req req) {
        Store s = req.store;
        Quote q = new Quote();
        q.user = req.requireUser();
        q.product = product(req);
        JSONArray gen = req.json == null ? null : req.json.getJSONArray("reqGenSkus");
        if (gen == null || gen.isEmpty()) {
            throw ApiError.badParam("reqGenSkus");
        }
        JSONObject g = gen.getJSONObject(0);
        q.sku = sku(req, q.product, g.getString("skuId"));
        q.num = g.getIntValue("skuNumber");
        if (q.sku.getBooleanValue("presell")) {
            q.unit = Store.money(q.sku.getString("price"));
            q.maxNum = Math.max(1, q.sku.getIntValue("daily_stock"));
        } else {
            q.play = date("checkInDate", g.getString("checkInDate"));
            q.leave = date("checkOutDate", g.getString("checkOutDate"));
            q.nights = (int) ChronoUnit.DAYS.between(q.play, q.leave);
            int nightMin = Math.max(1, q.sku.getIntValue("night_min"));
            if (q.nights < nightMin) {
                throw new ApiError(ApiError.REFUSED, "该房型最少入住" + nightMin + "晚");
            }
            q.maxNum = freeRooms(s, q.sku, q.play, q.leave);
            if (q.maxNum <= 0) {
                throw new ApiError(ApiError.REFUSED, "所选日期已满房，请重新选择");
            }
            q.unit = nightsPrice(s, q.sku, q.play, q.leave);
        }
        if (q.num <= 0) {
            q.num = 1;
        }
        if (q.num > q.maxNum) {
            throw new ApiError(ApiError.REFUSED, "库存不足，最多可订" + q.maxNum + "间");
        }
        q.total = q.unit.multiply(BigDecimal.valueOf(q.num));
        String code = req.param("hotelReserveCode", "");
        if (!code.isEmpty()) {
            q.code = hotelCode(req, q.user, code);
            if (q.play == null || q.code.getIntValue("nights") < q.nights * q.num) {
                throw new ApiError(ApiError.REFUSED, "房券剩余" + q.code.getIntValue("nights") + "晚，请重新选择日期");
            }
            BigDecimal surcharge = BigDecimal.ZERO;
            for (LocalDate d = q.play; d.isBefore(q.leave); d = d.plusDays(1)) {
                surcharge = surcharge.add(Store.money(s.priceOn(q.sku, d)).subtract(Store.money(q.sku.getString("price"))).max(BigDecimal.ZERO));
            }
            q.unit = surcharge;
            q.total = surcharge.multiply(BigDecimal.valueOf(q.num));
            return q;
        }
        String sn = req.param("couponSn", "");
        if (!sn.isEmpty() && !"1".equals(req.param("userChooseNotUseCoupon"))) {
            JSONObject c = s.find("coupons", "coupon_id", sn);
            if (c == null || !q.user.getString("uid").equals(c.getString("uid")) || !"0".equals(c.getString("status"))
                    || LocalDate.parse(c.getString("end_date")).isBefore(Store.today()) || !fitsProduct(c, q.product)) {
                throw new ApiError(ApiError.REFUSED, "优惠券不可用");
            }
            if (q.total.compareTo(Store.money(c.getString("min_amount"))) < 0) {
                throw new ApiError(ApiError.REFUSED, "未满" + c.getString("min_amount") + "元，不可使用该优惠券");
            }
            q.coupon = c;
            q.discount = Store.money(c.getString("money")).min(q.total);
        }
        return q;
    }

    /** A coupon limited to a category (cate_id) fits only that category's products. */
    static boolean fitsProduct(JSONObject coupon, JSONObject product) {
        String cate = coupon.getString("cate_id");
        return cate == null || cate.isEmpty() || cate.equals(product.getString("cate_id"));
    }

    /**
     * CouponListResult: the user's unused, unexpired coupons for the order of one SKU, each
     * usable when it fits the product and the order reaches its minimum amount.
     */
    static JSONObject couponsForSku(Req req) {
        Store s = req.store;
        Quote q = quote(req);
        JSONArray list = new JSONArray();
        for (JSONObject c : s.where("coupons", c -> q.user.getString("uid").equals(c.getString("uid"))
                && "0".equals(c.getString("status")) && !LocalDate.parse(c.getString("end_date")).isBefore(Store.today()))) {
            boolean usable = fitsProduct(c, q.product) && q.total.compareTo(Store.money(c.getString("min_amount"))) >= 0;
            JSONObject o = new JSONObject(true);
            o.put("couponSn", c.getString("coupon_id"));
            o.put("couponId", c.getIntValue("coupon_id"));
            o.put("couponName", c.getString("title"));
            o.put("couponMoney", c.getString("money"));
            o.put("discountMoney", Store.money(c.getString("money")).intValue());
            o.put("couponType", "1");
            o.put("couponTypeCn", "代金券");
            o.put("minAmount", c.getString("min_amount"));
            o.put("minAmountStr", "满" + Store.money(c.getString("min_amount")).stripTrailingZeros().toPlainString() + "元可用");
            o.put("couponStartTime", Store.today().toString());
            o.put("couponEndTime", c.getString("end_date"));
            o.put("startTime", Store.today().toString());
            o.put("endTime", c.getString("end_date"));
            o.put("limitDate", c.getString("end_date"));
            o.put("useStatus", "0");
            o.put("isUsed", usable ? "1" : "0");
            o.put("canUse", usable);
            o.put("stacked", 0);
            o.put("number", 1);
            o.put("selected", c.getString("coupon_id").equals(req.param("couponStr")) ? 1 : 0);
            o.put("couponTag", c.getString("title"));
            o.put("cateName", "");
            list.add(o);
        }
        JSONObject consume = new JSONObject(true);
        consume.put("totalMoney", q.total.intValue());
        consume.put("mainTitle", skuTitle(s, q));
        consume.put("subTitle", "");
        consume.put("couponSn", "");
        consume.put("minRoomNum", 1);
        consume.put("maxRoomNum", q.maxNum);
        consume.put("groups", new JSONArray());
        consume.put("roomNumStatus", new JSONArray());
        JSONObject d = new JSONObject(true);
        d.put("couponList", list);
        d.put("consumeList", consume);
        JSONObject out = new JSONObject(true);
        out.put("data", d);
        return out;
    }

    static String skuTitle(Store s, Quote q) {
        JSONObject room = room(s, q.product, q.sku);
        return room.getString("name") == null ? q.sku.getString("name") : room.getString("name");
    }

    /** ConfirmOrder: the order as it would be made. */
    static JSONObject confirmOrder(Req req) {
        Store s = req.store;
        Quote q = quote(req);
        JSONObject room = room(s, q.product, q.sku);
        JSONObject basic = new JSONObject(true);
        basic.put("buyLimitStr", "");
        basic.put("validReserveDateInfo", q.play == null ? "有效期至" + Store.today().plusDays(q.sku.getIntValue("days_ahead")) : "");
        basic.put("playDate", q.play == null ? "" : q.play.toString());
        basic.put("leaveDate", q.leave == null ? "" : q.leave.toString());
        basic.put("playDateStr", q.play == null ? "" : q.play.toString());
        basic.put("leaveDateStr", q.leave == null ? "" : q.leave.toString());
        basic.put("chooseDuration", q.nights);
        basic.put("chooseDurationStr", q.play == null ? q.sku.getIntValue("nights") + "晚" : "共" + q.nights + "晚");
        JSONObject suite = new JSONObject(true);
        suite.put("suiteId", q.sku.getIntValue("ticket_id"));
        suite.put("name", q.sku.getString("suite") == null ? q.sku.getString("name") : q.sku.getString("suite"));
        suite.put("nightMin", Math.max(1, q.sku.getIntValue("night_min")));
        suite.put("totalNeight", q.sku.getIntValue("nights"));
        suite.put("isReturn", 1);
        suite.put("returnPolicy", "入住前一天 18:00 前可免费取消");
        suite.put("certFlag", "0");
        suite.put("certTip", "");
        suite.put("isInvoice", 0);
        suite.put("flagRiskWarning", 0);
        suite.put("riskWarningTip", "");
        suite.put("autoCloseOrderSecond", PAY_SECONDS);
        suite.put("xaid", q.product.getIntValue("aid"));
        basic.put("suite", suite);
        JSONObject sku = new JSONObject(true);
        sku.put("skuId", q.sku.getIntValue("ticket_id"));
        sku.put("skuName", q.sku.getString("name"));
        sku.put("suiteId", q.sku.getIntValue("ticket_id"));
        sku.put("goodsPrice", q.sku.getString("price"));
        sku.put("stockNum", q.maxNum);
        sku.put("eachOrderMinNum", 1);
        sku.put("eachOrderMaxNum", q.maxNum);
        sku.put("maxBuyAllNum", q.maxNum);
        sku.put("isReturn", 1);
        sku.put("flagSell", 1);
        sku.put("status", 1);
        basic.put("sku", sku);
        JSONObject roomInfo = new JSONObject(true);
        roomInfo.put("roomId", room.getIntValue("room_id"));
        roomInfo.put("roomName", skuTitle(s, q));
        roomInfo.put("bedTypeStr", room.getString("bed") == null ? "" : room.getString("bed"));
        roomInfo.put("bathtubTypeStr", "");
        roomInfo.put("buildArea", room.getString("area") == null ? "" : room.getString("area"));
        roomInfo.put("maxPeopleNum", room.getIntValue("people"));
        roomInfo.put("nightMin", Math.max(1, q.sku.getIntValue("night_min")));
        roomInfo.put("skuId", q.sku.getIntValue("ticket_id"));
        roomInfo.put("policy", "[{\"text\": \"入住前一天 18:00 前可免费取消\"}]");
        roomInfo.put("title", q.product.getString("title"));
        roomInfo.put("xaid", q.product.getIntValue("aid"));
        roomInfo.put("flagRiskWarning", 0);
        roomInfo.put("riskWarningTip", "");
        roomInfo.put("buyNote", "");
        roomInfo.put("suiteContentIntro", "");
        JSONObject names = new JSONObject(true);
        names.put("nameDesc", "每间房填写 1 位入住人");
        names.put("nameDescList", new JSONArray());
        roomInfo.put("userInfoTxt", names);
        roomInfo.put("suiteContentGroupList", new JSONArray());
        roomInfo.put("suiteContentList", new JSONArray());
        basic.put("orderRoomInfo", roomInfo);
        JSONArray suiteContent = new JSONArray();
        JSONObject content = new JSONObject(true);
        content.put("type", "房型");
        content.put("intro", skuTitle(s, q));
        content.put("content", skuTitle(s, q));
        content.put("countStr", q.play == null ? q.sku.getIntValue("nights") + "晚" : q.nights + "晚");
        suiteContent.add(content);
        basic.put("suiteContent", suiteContent);
        JSONArray unit = new JSONArray();
        unit.add("￥");
        unit.add(Store.fmt(q.unit));
        unit.add(q.play == null ? "/份" : "/间");
        basic.put("priceUnitInfo", unit);
        JSONObject consume = new JSONObject(true);
        consume.put("totalMoney", Store.fmt(q.pay()));
        consume.put("couponDiscountMoney", Store.fmt(q.discount));
        consume.put("couponSn", q.coupon == null ? "" : q.coupon.getString("coupon_id"));
        consume.put("minRoomNum", 1);
        consume.put("maxRoomNum", q.maxNum);
        consume.put("mainTitle", skuTitle(s, q));
        consume.put("subTitle", q.num + (q.play == null ? "份" : "间 " + q.nights + "晚"));
        consume.put("hotelCodeWillUseNum", 0);
        JSONObject fmbxSku = new JSONObject(true);
        fmbxSku.put("skuId", q.sku.getIntValue("ticket_id"));
        fmbxSku.put("skuName", q.sku.getString("name"));
        fmbxSku.put("xaid", q.product.getIntValue("aid"));
        fmbxSku.put("skuType", q.sku.getBooleanValue("presell") ? 2 : 1);
        consume.put("fmbxSku", fmbxSku);
        JSONArray roomNums = new JSONArray();
        for (int i = 1; i <= q.maxNum; i++) {
            JSONObject rn = new JSONObject(true);
            rn.put("roomNum", i);
            rn.put("status", 1);
            rn.put("selected", i == q.num ? 1 : 0);
            roomNums.add(rn);
        }
        consume.put("roomNumStatus", roomNums);
        JSONArray groups = new JSONArray();
        JSONObject group = new JSONObject(true);
        group.put("title", q.play == null ? "房券" : "房费");
        group.put("groupType", 1);
        group.put("skuDesc", "");
        JSONArray items = new JSONArray();
        if (q.play == null) {
            items.add(priceItem(q.sku.getString("name"), q.unit, q.num));
        } else {
            for (LocalDate d = q.play; d.isBefore(q.leave); d = d.plusDays(1)) {
                items.add(priceItem(d.toString(), Store.money(s.priceOn(q.sku, d)), q.num));
            }
        }
        group.put("itemList", items);
        groups.add(group);
        if (q.coupon != null) {
            JSONObject cg = new JSONObject(true);
            cg.put("title", "优惠");
            cg.put("groupType", 2);
            JSONArray ci = new JSONArray();
            JSONObject c = priceItem(q.coupon.getString("title"), q.discount.negate(), 0);
            c.put("skuNumber", "");
            ci.add(c);
            cg.put("itemList", ci);
            groups.add(cg);
        }
        consume.put("groups", groups);
        JSONObject pre = new JSONObject(true);
        pre.put("receiver", q.user.getString("username"));
        pre.put("mobile", q.user.getString("phone_number"));
        JSONObject invoice = new JSONObject(true);
        invoice.put("flagInvoice", "0");
        invoice.put("invoiceTxt", "");
        JSONObject ext = new JSONObject(true);
        ext.put("extendFlag", "0");
        ext.put("extendNote", "");
        ext.put("extendValue", new JSONArray());
        JSONObject sub = new JSONObject(true);
        sub.put("showSubvention", 0);
        sub.put("checkSubvention", 0);
        sub.put("subventionMoney", "0");
        sub.put("labelTxt", "");
        JSONObject d = new JSONObject(true);
        d.put("activityTitle", q.product.getString("title"));
        d.put("basicInfo", basic);
        d.put("consumeList", consume);
        d.put("preOrderInfo", pre);
        d.put("invoice", invoice);
        d.put("extInfo", ext);
        d.put("subventionInfo", sub);
        d.put("balanceShow", "0");
        d.put("balanceHave", "0.00");
        d.put("balanceCanUse", "0.00");
        d.put("balanceTip", "");
        JSONObject out = new JSONObject(true);
        out.put("data", d);
        return out;
    }

    static JSONObject priceItem(String title, BigDecimal price, int num) {
        JSONObject i = new JSONObject(true);
        i.put("leftTitle", title);
        i.put("rightTitle", "￥" + Store.fmt(price));
        i.put("price", Store.fmt(price));
        i.put("skuNumber", num > 0 ? "x" + num : "");
        i.put("skuNumberN", num);
        return i;
    }

    /** CreateOrderResult: makes the order (unpaid), takes the rooms and the coupon. */
    static JSONObject createOrder(Req req) {
        Store s = req.store;
        String mobile = req.param("mobile", "");
        if (!mobile.matches("1\\d{10}")) {
            throw new ApiError(ApiError.BAD_PARAM, "请填写正确的手机号");
        }
        Quote q = quote(req);
        JSONArray names = req.json.getJSONArray("reqGenSkus").getJSONObject(0).getJSONArray("hotelUserName");
        if (!q.sku.getBooleanValue("presell") && (names == null || names.size() < q.num || names.contains(""))) {
            throw new ApiError(ApiError.BAD_PARAM, "请填写每间房的入住人姓名");
        }
        if (q.play != null) {
            for (LocalDate d = q.play; d.isBefore(q.leave); d = d.plusDays(1)) {
                s.takeStock(q.sku, d, q.num);
            }
        }
        if (q.coupon != null) {
            q.coupon.put("status", "1");
        }
        if (q.code != null) {
            q.code.put("nights", q.code.getIntValue("nights") - q.nights * q.num);
        }
        String sn = Store.today().toString().replace("-", "") + s.nextId("orders", "seq", 600001);
        JSONObject o = new JSONObject(true);
        o.put("order_sn", sn);
        o.put("seq", sn.substring(8));
        o.put("uid", q.user.getString("uid"));
        o.put("aid", q.product.getString("aid"));
        o.put("ticket_id", q.sku.getString("ticket_id"));
        o.put("num", q.num);
        o.put("price", Store.fmt(q.unit));
        o.put("sum_money", Store.fmt(q.pay()));
        o.put("status", q.code != null && q.pay().signum() == 0 ? "1" : "0");
        o.put("ctime", Store.now());
        o.put("play_date", q.play == null ? "" : q.play.toString());
        o.put("leave_date", q.leave == null ? "" : q.leave.toString());
        o.put("pay_source", "");
        o.put("newui", true);
        o.put("mobile", mobile);
        o.put("note", req.param("note", ""));
        o.put("guests", names == null ? new JSONArray() : names);
        o.put("coupon_sn", q.coupon == null ? "" : q.coupon.getString("coupon_id"));
        o.put("coupon_money", Store.fmt(q.discount));
        if (q.code != null) {
            o.put("hotel_code", q.code.getString("code"));
        }
        s.insert("orders", o);
        JSONObject d = new JSONObject(true);
        d.put("ordersn", sn);
        JSONObject out = new JSONObject(true);
        out.put("data", d);
        return out;
    }

    // ---- room codes of paid vouchers ----

    static int codesLeft(JSONObject order) {
        int left = 0;
        JSONArray codes = order.getJSONArray("hotel_codes");
        for (int i = 0; codes != null && i < codes.size(); i++) {
            left += codes.getJSONObject(i).getIntValue("nights");
        }
        return left;
    }

    /** The user's usable room code (a paid voucher order's hotel_codes row), or REFUSED. */
    static JSONObject hotelCode(Req req, JSONObject user, String code) {
        for (JSONObject o : req.store.where("orders", o -> user.getString("uid").equals(o.getString("uid"))
                && "1".equals(o.getString("status")) && o.getJSONArray("hotel_codes") != null)) {
            JSONArray codes = o.getJSONArray("hotel_codes");
            for (int i = 0; i < codes.size(); i++) {
                if (code.equals(codes.getJSONObject(i).getString("code")) && codes.getJSONObject(i).getIntValue("nights") > 0) {
                    return codes.getJSONObject(i);
                }
            }
        }
        throw new ApiError(ApiError.REFUSED, "该券码不可用");
    }

    /** The voucher order holding a code. */
    static JSONObject codeOrder(Store s, String code) {
        for (JSONObject o : s.rows("orders")) {
            JSONArray codes = o.getJSONArray("hotel_codes");
            for (int i = 0; codes != null && i < codes.size(); i++) {
                if (code.equals(codes.getJSONObject(i).getString("code"))) {
                    return o;
                }
            }
        }
        return null;
    }

    /** HotelCodeQueryInConfirmPage: what a room code books (its rooms and nights). */
    static JSONObject codeConfirmPage(Req req) {
        Store s = req.store;
        JSONObject u = req.requireUser();
        JSONObject p = product(req);
        JSONObject c = hotelCode(req, u, req.require("hotelReserveCode"));
        JSONObject order = codeOrder(s, c.getString("code"));
        JSONObject v = s.ticket(p, order.getString("ticket_id"));
        if (v == null) {
            throw ApiError.notFound("房券");
        }
        List<JSONObject> roomSkus = voucherRoomSkus(p, v);
        int nights = c.getIntValue("nights");
        JSONArray rooms = new JSONArray();
        for (JSONObject sku : roomSkus) {
            JSONObject room = room(s, p, sku);
            JSONObject r = new JSONObject(true);
            r.put("roomId", room.getIntValue("room_id"));
            r.put("roomName", room.getString("name"));
            r.put("bpsId", hotel(s, p).getIntValue("hotel_id"));
            r.put("skuId", sku.getIntValue("ticket_id"));
            r.put("skuName", sku.getString("name"));
            JSONArray media = new JSONArray();
            media.add(p.getString("banner"));
            r.put("mediaUrl", media);
            JSONArray info = new JSONArray();
            JSONObject i = new JSONObject(true);
            i.put("icon", "");
            i.put("value", room.getString("bed"));
            info.add(i);
            r.put("roomInfo", info);
            rooms.add(r);
        }
        JSONObject codeInfo = new JSONObject(true);
        codeInfo.put("eachCodeRoomNight", v.getIntValue("nights"));
        codeInfo.put("nightMin", 1);
        codeInfo.put("canDivide", 1);
        codeInfo.put("totalRemain", nights);
        JSONArray dateRooms = new JSONArray();
        for (int n = 1; n <= nights; n++) {
            JSONObject dr = new JSONObject(true);
            dr.put("nightNum", n);
            JSONArray can = new JSONArray();
            for (int k = 1; k * n <= nights; k++) {
                can.add(k);
            }
            dr.put("roomNumberCanUse", can);
            dateRooms.add(dr);
        }
        codeInfo.put("dateAndRoomNumInfo", dateRooms);
        codeInfo.put("roomPeopleNum", 0);
        codeInfo.put("roomPeopleCfgArray", new JSONArray());
        codeInfo.put("oldManSuite", 0);
        codeInfo.put("oldManSuiteTip", "");
        codeInfo.put("oldManPeopleNum", 0);
        JSONObject roomInfo = new JSONObject(true);
        roomInfo.put("policy", "[{\"text\": \"预约成功后不可取消\"}]");
        roomInfo.put("riskWarningTip", "");
        JSONObject suite = new JSONObject(true);
        suite.put("suiteId", v.getIntValue("ticket_id"));
        suite.put("xaid", p.getIntValue("aid"));
        suite.put("name", v.getString("name"));
        suite.put("totalNeight", v.getIntValue("nights"));
        suite.put("nightMin", 1);
        suite.put("certFlag", "0");
        suite.put("certTip", "");
        JSONObject basic = new JSONObject(true);
        basic.put("orderRoomInfo", roomInfo);
        basic.put("suite", suite);
        basic.put("suiteContent", new JSONArray());
        basic.put("suiteContentGroupList", new JSONArray());
        JSONObject pre = new JSONObject(true);
        pre.put("receiver", u.getString("username"));
        pre.put("mobile", u.getString("phone_number"));
        JSONObject invoice = new JSONObject(true);
        invoice.put("flagInvoice", "0");
        invoice.put("invoiceTxt", "");
        JSONObject ext = new JSONObject(true);
        ext.put("extendFlag", "0");
        ext.put("extendNote", "");
        ext.put("extendValue", new JSONArray());
        JSONObject nightNote = new JSONObject(true);
        nightNote.put("maxNight", nights);
        nightNote.put("canDivide", 1);
        nightNote.put("nightCanUse", new JSONArray());
        nightNote.put("errorButtonTxt", "超出房券剩余晚数");
        nightNote.put("errorAlertTxt", "房券剩余" + nights + "晚");
        nightNote.put("errorAlertTxtOverMax", "房券剩余" + nights + "晚");
        nightNote.put("topTip", "房券剩余" + nights + "晚，周末入住需补差价");
        JSONObject d = new JSONObject(true);
        d.put("activityTitle", p.getString("title"));
        d.put("hotelCodeSkuId", v.getIntValue("ticket_id"));
        d.put("hotelCodeEachNightPayed", roomSkus.isEmpty() ? "0" : roomSkus.get(0).getString("price"));
        d.put("hotelReserveSplit", "2");
        d.put("hotelReserveSplitRoomId", "");
        d.put("hotelCodeInfo", codeInfo);
        d.put("basicInfo", basic);
        d.put("roomList", rooms);
        d.put("preOrderInfo", pre);
        d.put("invoice", invoice);
        d.put("extInfo", ext);
        d.put("nightSelectErrorNote", nightNote);
        JSONObject out = new JSONObject(true);
        out.put("data", d);
        return out;
    }

    // ---- order detail ----

    static JSONObject kv(String key, String val) {
        JSONObject o = new JSONObject(true);
        o.put("key", key);
        o.put("val", val);
        return o;
    }

    static JSONObject button(String text, int type) {
        JSONObject o = new JSONObject(true);
        o.put("buttonTxt", text);
        o.put("type", String.valueOf(type));
        return o;
    }

    /** Seconds left to pay an unpaid order (0 when the time is up). */
    static long payRemain(JSONObject o) {
        try {
            java.util.Date made = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.ROOT).parse(o.getString("ctime"));
            return Math.max(0, PAY_SECONDS - (System.currentTimeMillis() - made.getTime()) / 1000);
        } catch (java.text.ParseException | NullPointerException e) {
            return 0;
        }
    }

    /** OrderDetailResult: one order of a newui product (payment, result and detail screens). */
    static JSONObject orderDetail(Req req) {
        Store s = req.store;
        JSONObject u = req.requireUser();
        JSONObject o = s.find("orders", "order_sn", req.require("orderSn"));
        if (o == null || !u.getString("uid").equals(o.getString("uid")) || o.getBooleanValue("deleted")) {
            throw ApiError.notFound("订单");
        }
        JSONObject p = s.product(o.getString("aid"));
        if (p == null || !isNewui(p)) {
            throw ApiError.notFound("订单");
        }
        JSONObject sku = s.ticket(p, o.getString("ticket_id"));
        JSONObject h = hotel(s, p);
        JSONObject room = sku == null ? new JSONObject() : room(s, p, sku);
        boolean presell = sku != null && sku.getBooleanValue("presell");
        String st = o.getString("status");
        boolean unpaid = OrderDetailApi.unpaid(o);
        long remain = unpaid ? payRemain(o) : 0;

        JSONObject status = new JSONObject(true);
        status.put("statusStr", OrderApi.statusName(s, st));
        JSONArray buttons = new JSONArray();
        if (unpaid) {
            status.put("statusDetail", "请尽快支付");
            status.put("payRemainSeconds", String.valueOf(remain));
            buttons.add(button("去支付", 2));
            buttons.add(button("取消订单", 6));
        } else {
            status.put("statusDetail", "");
            status.put("payRemainSeconds", "");
            if ("1".equals(st) && codesLeft(o) > 0) {
                buttons.add(button("去预约", 4));
            }
            if ("6".equals(st) || "5".equals(st) || "3".equals(st)) {
                buttons.add(button("删除订单", 1));
            }
            buttons.add(button("再次预订", 3));
        }
        status.put("buttonsList", buttons);

        JSONObject info = new JSONObject(true);
        info.put("aid", p.getIntValue("aid"));
        info.put("orderSn", o.getString("order_sn"));
        info.put("orderId", o.getString("order_sn"));
        info.put("createTime", o.getString("ctime"));
        info.put("goodsType", p.getIntValue("ticket_type"));
        info.put("skipType", p.getString("ticket_type"));
        info.put("realpayMoney", o.getString("sum_money"));
        info.put("postscript", o.getString("note") == null ? "" : o.getString("note"));

        JSONObject buy = new JSONObject(true);
        buy.put("title", p.getString("title"));
        JSONArray lists = new JSONArray();
        String skuName = room.getString("name") != null ? room.getString("name") : sku == null ? "" : sku.getString("name");
        lists.add(kv(presell ? "房券" : "房型", skuName));
        String play = o.getString("play_date");
        String leave = o.getString("leave_date");
        if (play != null && !play.isEmpty()) {
            lists.add(kv("入住", play));
            if (leave != null && !leave.isEmpty()) {
                lists.add(kv("离店", leave));
            }
        }
        lists.add(kv("数量", o.getIntValue("num") + (presell ? "份" : "间")));
        buy.put("lists", lists);

        JSONObject ext = new JSONObject(true);
        JSONArray extList = new JSONArray();
        extList.add(kv("联系电话", o.getString("mobile") == null ? u.getString("phone_number") : o.getString("mobile")));
        JSONArray guests = o.getJSONArray("guests");
        if (guests != null && !guests.isEmpty()) {
            extList.add(kv("入住人", String.join("、", guests.toJavaList(String.class))));
        }
        ext.put("lists", extList);

        JSONObject money = new JSONObject(true);
        money.put("totalMoney", o.getString("sum_money"));
        money.put("subTitle", "");
        JSONArray mg = new JSONArray();
        JSONObject g = new JSONObject(true);
        g.put("title", presell ? "房券" : "房费");
        JSONArray items = new JSONArray();
        JSONObject it = new JSONObject(true);
        it.put("leftTitle", skuName);
        it.put("price", "￥" + o.getString("price"));
        it.put("skuNumber", "x" + o.getIntValue("num"));
        items.add(it);
        String coupon = o.getString("coupon_money");
        if (coupon != null && Store.money(coupon).signum() > 0) {
            JSONObject c = new JSONObject(true);
            c.put("leftTitle", "优惠券");
            c.put("price", "-￥" + coupon);
            c.put("skuNumber", "");
            items.add(c);
        }
        g.put("itemList", items);
        mg.add(g);
        money.put("groups", mg);

        JSONObject hotelInfo = new JSONObject(true);
        hotelInfo.put("name", h.getString("name") == null ? p.getString("title") : h.getString("name"));
        hotelInfo.put("address", h.getString("address") == null ? "" : h.getString("address"));
        hotelInfo.put("phone", h.getString("phone") == null ? "" : h.getString("phone"));
        hotelInfo.put("latitude", p.getDoubleValue("lat"));
        hotelInfo.put("longitude", p.getDoubleValue("lng"));

        JSONObject suiteInfo = new JSONObject(true);
        suiteInfo.put("skuId", sku == null ? 0 : sku.getIntValue("ticket_id"));
        JSONObject suite = new JSONObject(true);
        suite.put("suiteId", sku == null ? 0 : sku.getIntValue("ticket_id"));
        suite.put("suiteName", sku == null ? "" : sku.getString("suite") == null ? sku.getString("name") : sku.getString("suite"));
        suite.put("buyNote", "");
        suite.put("suiteContentList", new JSONArray());
        suiteInfo.put("suite", suite);
        if (sku != null && !presell) {
            suiteInfo.put("room", roomDetail(s, p, sku));
        }
        suiteInfo.put("roomList", presell ? voucherDetail(s, new JSONObject[]{p, sku}).getJSONObject("data").getJSONArray("roomList") : new JSONArray());

        JSONObject d = new JSONObject(true);
        d.put("generalOrderSn", o.getString("order_sn"));
        d.put("orderInfo", info);
        d.put("status", status);
        d.put("buyInfo", buy);
        d.put("orderExtInfo", ext);
        d.put("confirmOrderMoneyInfo", money);
        d.put("hotelBasicInfo", hotelInfo);
        d.put("suiteInfo", suiteInfo);
        JSONArray codes = new JSONArray();
        JSONArray held = "1".equals(st) ? o.getJSONArray("hotel_codes") : null;
        for (int i = 0; held != null && i < held.size(); i++) {
            JSONObject c = held.getJSONObject(i);
            JSONObject hc = new JSONObject(true);
            hc.put("code", c.getString("code"));
            hc.put("codeId", i + 1);
            hc.put("number", c.getIntValue("nights"));
            hc.put("status", c.getIntValue("nights") > 0 ? 1 : 0);
            hc.put("codeDesc", "剩余" + c.getIntValue("nights") + "晚");
            hc.put("alertStr", "");
            codes.add(hc);
        }
        d.put("hotelCode", codes);
        d.put("certsArray", new JSONArray());
        d.put("reserveOKTip", unpaid ? "" : "预订成功，请按时入住");
        if (o.getString("hotel_code") != null) {
            d.put("reserveOKTip", "房券预约成功，酒店将为您保留房间");
        }
        JSONObject ret = new JSONObject(true);
        ret.put("goods_id", o.getString("ticket_id"));
        d.put("returnInfo", ret);
        JSONObject out = new JSONObject(true);
        out.put("data", d);
        return out;
    }
}
