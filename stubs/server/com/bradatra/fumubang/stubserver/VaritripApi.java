/*
 * Stand-in for the app's own servers: local trips (activity/varitrip): destinations, hot
 * keywords, the product list with its filters, one product, its options and prices for a date,
 * the order and the order's detail.
 * Seed: "varitrip_cities" (city_code, pinyin, position inline = at home / outline = abroad),
 * "varitrip_products" (skus: priceTypes, or sessions -> [departureTimes ->] priceTypes as the
 * product's key_sort says; prices by date like tickets: price, weekend_price; travellers a day:
 * daily_stock for days_ahead days, closed on closed_weekdays; shape_type 2 if goods are sent by
 * post, else e-vouchers) and "varitrip_settings" (one row:
 * keywords, the contact and traveller fields asked for, filter options, pay time limit).
 * Orders go into "orders" (order_type "11", status 0 = unpaid; aid = product id).
 */
package com.bradatra.fumubang.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Serves the local-trip routes from the varitrip_cities, varitrip_products and varitrip_settings
 * tables. list filters and sorts a city's products by their lowest price, gathered through
 * priceTypes. prices copies a product's sku tree with each price type's price for the chosen date.
 * createOrder walks the same tree by session and departure time and checks the counts and the
 * contact and traveller fields against the settings. It then takes stock and inserts an order with
 * status 0, which orderInfo and sendCodes later read back.
 */
final class VaritripApi {

    private VaritripApi() {
    }

    static void register(Routes r) {
        r.v2("varitrip/destination_list", VaritripApi::destinations);   // FmbApiService.getVaritripCityList
        r.v2("varitrip/search_city", VaritripApi::searchCity);          // FmbApiService.getVaritripSearchCity
        r.v2("varitrip/hot_keywords", VaritripApi::hotKeywords);        // FmbApiService.getVaritripSearchWords
        r.v2("varitrip/options", VaritripApi::options);                 // FmbApiService.getVaritripOptions
        r.v2("varitrip/get_list", VaritripApi::list);                   // FmbApiService.getVaritripList
        r.v2("varitrip/get_single_info", VaritripApi::product);         // FmbApiService.getVaritripProductDetails
        r.v2("varitrip/get_product_price", VaritripApi::prices);        // FmbApiService.getVaritripProductPrice
        r.v2("varitrip/create_order", VaritripApi::createOrder);        // FmbApiService.varitripCreateOrderData
        r.v2("varitrip/order_info", VaritripApi::orderInfo);            // API_VARITRIP_ORDER_INFO
        r.v2("varitrip/send_varitrip_email", VaritripApi::sendCodes);   // API_VARITRIP_EXCHANGE_CODE
    }

    static JSONObject settings(Store s) {
        return s.rows("varitrip_settings").get(0);
    }

    static JSONObject city(JSONObject c) {
        return Store.pick(c, "city_code", "cityname", "cityname_cn");
    }

    // ---- destinations and keywords ----

    static JSONObject destinations(Req req) {
        String position = req.param("position", "inline");
        return Shapes.cityIndex(req.store.where("varitrip_cities", c -> position.equals(c.getString("position"))), VaritripApi::city);
    }

    static JSONObject searchCity(Req req) {
        String text = req.require("city");
        JSONArray list = new JSONArray();
        for (JSONObject c : req.store.rows("varitrip_cities")) {
            if (c.getString("cityname_cn").contains(text) || c.getString("city_code").equalsIgnoreCase(text)
                    || (!c.getString("cityname").isEmpty() && c.getString("cityname").toLowerCase().contains(text.toLowerCase()))) {
                list.add(city(c));
            }
        }
        JSONObject out = new JSONObject(true);
        out.put("city_list", list);
        return out;
    }

    static JSONObject hotKeywords(Req req) {
        JSONObject out = new JSONObject(true);
        out.put("keywords", settings(req.store).getJSONArray("keywords"));
        return out;
    }

    // ---- list ----

    static JSONObject options(Req req) {
        JSONObject st = settings(req.store);
        JSONArray list = new JSONArray();
        String[][] blocks = {{"during", "during"}, {"price", "prices"}, {"order", "orders"}};
        for (String[] b : blocks) {
            JSONArray opts = new JSONArray();
            JSONArray defs = st.getJSONArray(b[1]);
            for (int i = 0; i < defs.size(); i++) {
                JSONObject o = defs.getJSONObject(i).clone();
                o.put("selected", i == 0);
                opts.add(o);
            }
            JSONObject block = new JSONObject(true);
            block.put("condition", b[0]);
            block.put("options", opts);
            list.add(block);
        }
        JSONObject out = new JSONObject(true);
        out.put("list", list);
        return out;
    }

    /**
     * The products of a city (by city_code, else city_name; the first city at home by default) with
     * keyword, price (lowest adult price) and duration (hours) ranges, sorted; the city block
     * tells the app where the list is.
     */
    static JSONObject list(Req req) {
        Store s = req.store;
        JSONObject c = s.find("varitrip_cities", "city_code", req.param("city_code"));
        String name = req.param("city_name", "");
        if (c == null) { // the app names its own city in Chinese or, in English, in pinyin
            c = s.find("varitrip_cities", "cityname_cn", name);
        }
        if (c == null) {
            c = s.find("varitrip_cities", "pinyin", name.toLowerCase(java.util.Locale.ROOT));
        }
        if (c == null) {
            c = s.find("varitrip_cities", "position", "inline");
        }
        String code = c.getString("city_code");
        String keyword = req.param("keyword", "");
        BigDecimal minPrice = Store.money(req.param("minprice", ""));
        BigDecimal maxPrice = Store.money(req.param("maxprice", ""));
        BigDecimal minTime = Store.money(req.param("mintime", ""));
        BigDecimal maxTime = Store.money(req.param("maxtime", ""));
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject p : s.rows("varitrip_products")) {
            BigDecimal price = minPrice(p);
            BigDecimal hours = BigDecimal.valueOf(p.getIntValue("hours"));
            if (!code.equals(p.getString("city_code")) || (!keyword.isEmpty() && !p.getString("name").contains(keyword))
                    || (minPrice.signum() > 0 && price.compareTo(minPrice) < 0)
                    || (maxPrice.signum() > 0 && price.compareTo(maxPrice) > 0)
                    || (minTime.signum() > 0 && hours.compareTo(minTime) < 0)
                    || (maxTime.signum() > 0 && hours.compareTo(maxTime) > 0)) {
                continue;
            }
            found.add(p);
        }
        switch (req.param("sort", "0")) {
            case "1":
                found.sort(Comparator.comparing(VaritripApi::minPrice));
                break;
            case "2":
                found.sort(Comparator.comparing(VaritripApi::minPrice).reversed());
                break;
            case "3":
                found.sort(Comparator.comparingInt((JSONObject p) -> p.getIntValue("sell_num")).reversed());
                break;
            default:
                found.sort(Comparator.comparingInt((JSONObject p) -> p.getIntValue("sort")));
        }
        int size = req.pageSize(10);
        JSONArray list = new JSONArray();
        for (JSONObject p : Shapes.page(found, req.page(), size)) {
            JSONObject o = Store.pick(p, "id", "name", "coverimage");
            o.put("min_price", Store.fmt(minPrice(p)));
            list.add(o);
        }
        JSONObject cityBlock = new JSONObject(true);
        String position = c.getString("position");
        cityBlock.put("position", position);
        cityBlock.put("is_show_outline", "1");
        JSONObject inline = "inline".equals(position) ? c : s.find("varitrip_cities", "position", "inline");
        JSONObject outline = "outline".equals(position) ? c : s.find("varitrip_cities", "position", "outline");
        cityBlock.put("inline", Store.pick(inline, "city_code", "cityname_cn"));
        cityBlock.put("outline", Store.pick(outline, "city_code", "cityname_cn"));
        JSONObject out = new JSONObject(true);
        out.put("city", cityBlock);
        out.put("count", found.size());
        out.put("list", list);
        return out;
    }

    /** Every price type of a product (through its sessions and departure times). */
    static List<JSONObject> priceTypes(JSONObject node) {
        List<JSONObject> out = new ArrayList<>();
        for (String key : new String[]{"sessions", "departureTimes"}) {
            JSONArray a = node.getJSONArray(key);
            for (int i = 0; a != null && i < a.size(); i++) {
                out.addAll(priceTypes(a.getJSONObject(i)));
            }
        }
        JSONArray pts = node.getJSONArray("priceTypes");
        for (int i = 0; pts != null && i < pts.size(); i++) {
            out.add(pts.getJSONObject(i));
        }
        return out;
    }

    static BigDecimal minPrice(JSONObject p) {
        BigDecimal min = null;
        for (JSONObject pt : priceTypes(p.getJSONObject("skus"))) {
            BigDecimal v = Store.money(pt.getString("price"));
            min = min == null || v.compareTo(min) < 0 ? v : min;
        }
        return min == null ? BigDecimal.ZERO : min;
    }

    // ---- one product ----

    static JSONObject product(Store s, String id) {
        JSONObject p = s.find("varitrip_products", "id", id);
        if (p == null) {
            throw ApiError.notFound("产品");
        }
        return p;
    }

    static JSONObject product(Req req) {
        JSONObject p = product(req.store, req.require("product_id"));
        JSONObject d = Store.pick(p, "name", "images", "highlights", "returntype", "guide_type");
        d.put("min_goods_price", Store.fmt(minPrice(p)));
        d.put("sell_num", String.valueOf(p.getIntValue("sell_num")));
        d.put("is_finish", 0);
        LocalDate today = Store.today();
        d.put("calendar_min_date", today.toString());
        d.put("calendar_max_date", today.plusDays(p.getIntValue("days_ahead") - 1).toString());
        JSONObject loc = new JSONObject(true);
        loc.put("address", p.getString("address"));
        loc.put("lat", p.getDoubleValue("lat"));
        loc.put("lng", p.getDoubleValue("lng"));
        d.put("location", loc);
        JSONObject red = new JSONObject(true);
        red.put("type", p.getBooleanValue("voucher") ? "eVoucher" : "paper");
        red.put("mode", "direct");
        d.put("redemptions", red);
        d.put("share_url", "http://m.tripapp.example/varitrip/" + p.getString("id"));
        d.put("more_detail_url", "http://m.tripapp.example/varitrip/detail/" + p.getString("id"));
        JSONObject out = new JSONObject(true);
        out.put("data", d);
        return out;
    }

    static LocalDate date(String text) {
        try {
            return LocalDate.parse(text.length() > 10 ? text.substring(0, 10) : text);
        } catch (DateTimeParseException e) {
            throw ApiError.badParam("date");
        }
    }

    /**
     * The product's options on a date with the date's prices, and the contact and traveller
     * fields the order asks for; an error when the date takes no booking.
     */
    static JSONObject prices(Req req) {
        Store s = req.store;
        JSONObject p = product(s, req.require("product_id"));
        LocalDate d = date(req.require("date"));
        if (s.stockOn(p, d) <= 0) { // closed that day, out of its range or taken
            throw new ApiError(ApiError.REFUSED, "所选日期不可预订，请选择其他日期");
        }
        JSONObject sku = JSON.parseObject(p.getJSONObject("skus").toJSONString());
        for (JSONObject pt : priceTypes(sku)) {
            pt.put("goods_price", s.priceOn(pt, d));
            pt.remove("price");
            pt.remove("weekend_price");
        }
        JSONObject st = settings(s);
        JSONObject data = new JSONObject(true);
        data.put("name", p.getString("name"));
        data.put("key_sort", p.getJSONArray("key_sort"));
        JSONArray skus = new JSONArray();
        skus.add(sku);
        data.put("skus", skus);
        data.put("contract_data", fieldGroup(st.getJSONArray("contact_fields")));
        data.put("other_data", fieldGroup(st.getJSONArray("guest_fields")));
        JSONObject out = new JSONObject(true);
        out.put("data", data);
        return out;
    }

    private static JSONArray fieldGroup(JSONArray fields) {
        JSONObject g = new JSONObject(true);
        g.put("field", fields);
        JSONArray a = new JSONArray();
        a.add(g);
        return a;
    }

    // ---- order ----

    /** The node (session or departure time) of the id in a list of them, or null. */
    static JSONObject node(JSONObject parent, String key, String id) {
        JSONArray a = parent.getJSONArray(key);
        for (int i = 0; a != null && i < a.size(); i++) {
            if (a.getJSONObject(i).getString("id").equals(id)) {
                return a.getJSONObject(i);
            }
        }
        return null;
    }

    /**
     * An unpaid order for the chosen date, session, departure time and price types (the server's
     * prices for the date), with the contact and one traveller entry per person; takes the
     * travellers from the day's stock.
     */
    static JSONObject createOrder(Req req) {
        Store s = req.store;
        JSONObject u = req.requireUser();
        JSONObject p = product(s, req.require("product_id"));
        LocalDate d = date(req.require("date"));
        JSONObject node = p.getJSONObject("skus");
        String sessionName = "";
        String time = "";
        if (p.getJSONArray("key_sort").contains("sessions")) {
            node = node(node, "sessions", req.param("session_id", ""));
            if (node == null) {
                throw ApiError.badParam("session_id");
            }
            sessionName = node.getString("name");
        }
        if (p.getJSONArray("key_sort").contains("departureTimes")) {
            node = node(node, "departureTimes", req.param("departuretime_id", ""));
            if (node == null) {
                throw ApiError.badParam("departuretime_id");
            }
            time = node.getString("time");
        }
        JSONArray lines = new JSONArray();
        BigDecimal sum = BigDecimal.ZERO;
        int people = 0;
        for (Object o : JSON.parseArray(req.require("pricetype_info"))) {
            JSONObject line = (JSONObject) o;
            JSONObject pt = node(node, "priceTypes", line.getString("pricetype_id"));
            int n = line.getIntValue("number");
            if (pt == null || n <= 0 || n < pt.getIntValue("minPax") || (pt.getIntValue("maxPax") > 0 && n > pt.getIntValue("maxPax"))) {
                throw ApiError.badParam("pricetype_info");
            }
            String price = s.priceOn(pt, d);
            JSONObject l = new JSONObject(true);
            l.put("pricetype_name", pt.getString("name"));
            l.put("goods_price", Store.fmt(Store.money(price)));
            l.put("number", String.valueOf(n));
            lines.add(l);
            sum = sum.add(Store.money(price).multiply(BigDecimal.valueOf(n)));
            people += n;
        }
        if (lines.isEmpty()) {
            throw ApiError.badParam("pricetype_info");
        }
        JSONObject st = settings(s);
        JSONObject contact = JSON.parseObject(req.require("contact_info"));
        JSONArray contactList = new JSONArray();
        for (Object o : st.getJSONArray("contact_fields")) {
            JSONObject f = (JSONObject) o;
            String v = contact.getString(f.getString("key"));
            if (v == null || !v.matches(f.getString("regex"))) {
                throw new ApiError(ApiError.BAD_PARAM, f.getString("name") + "输入不正确");
            }
            contactList.add(keyValue(f.getString("name"), v));
        }
        JSONArray guests = JSON.parseArray(req.require("guest_info"));
        if (guests.size() != people) {
            throw ApiError.badParam("guest_info");
        }
        JSONArray guestList = new JSONArray();
        for (int i = 0; i < guests.size(); i++) {
            JSONArray entries = new JSONArray();
            for (Object o : st.getJSONArray("guest_fields")) {
                JSONObject f = (JSONObject) o;
                String v = guests.getJSONObject(i).getString(f.getString("key"));
                if (v == null || !v.matches(f.getString("regex"))) {
                    throw new ApiError(ApiError.BAD_PARAM, f.getString("name") + "输入不正确");
                }
                entries.add(keyValue("出行人" + (i + 1) + f.getString("name"), v));
            }
            guestList.add(entries);
        }
        if (!s.takeStock(p, d, people)) {
            throw new ApiError(ApiError.REFUSED, "所选日期余量不足，请选择其他日期");
        }
        JSONObject o = new JSONObject(true);
        o.put("order_sn", s.nextId("orders", "order_sn", 20240101000001L));
        o.put("uid", u.getString("uid"));
        o.put("aid", p.getString("id"));
        o.put("order_type", "11");
        o.put("title", p.getString("name"));
        o.put("banner", p.getString("coverimage"));
        o.put("num", people);
        o.put("sum_money", Store.fmt(sum));
        o.put("status", "0");
        o.put("ctime", Store.now());
        o.put("play_date", d.toString());
        o.put("package_name", sessionName);
        o.put("ticket_time", time);
        o.put("lines", lines);
        o.put("contact", contactList);
        o.put("guests", guestList);
        o.put("postscript", req.param("note", ""));
        o.put("pay_source", "");
        s.insert("orders", o);
        JSONObject data = new JSONObject(true);
        data.put("order_sn", o.getString("order_sn"));
        JSONObject out = new JSONObject(true);
        out.put("data", data);
        return out;
    }

    private static JSONObject keyValue(String key, String value) {
        JSONObject kv = new JSONObject(true);
        kv.put("key", key);
        kv.put("value", value);
        return kv;
    }

    static JSONObject ownTrip(Req req) {
        JSONObject o = OrderDetailApi.ownOrder(req);
        if (!"11".equals(o.getString("order_type"))) {
            throw ApiError.notFound("订单");
        }
        return o;
    }

    /** One of the user's trip orders (VaritripOrderInfo / VaritripOrderDetail shape). */
    static JSONObject orderInfo(Req req) {
        Store s = req.store;
        JSONObject o = ownTrip(req);
        String status = o.getString("status");
        boolean unpaid = OrderDetailApi.unpaid(o);
        JSONObject d = new JSONObject(true);
        d.put("order_sn", o.getString("order_sn"));
        d.put("product_id", o.getString("aid"));
        d.put("order_name", o.getString("title"));
        d.put("package_name", o.getString("package_name"));
        d.put("play_time", o.getString("play_date"));
        d.put("ticket_time", o.getString("ticket_time"));
        d.put("order_status", status);
        d.put("order_status_pay", unpaid);
        d.put("order_status_tishi", unpaid ? "订单待支付，请尽快完成支付" : OrderApi.statusName(s, status));
        d.put("create_time", o.getString("ctime"));
        d.put("pay_source", o.getString("pay_source"));
        d.put("pay_time", "");
        d.put("postscript", o.getString("postscript"));
        d.put("sum_money", o.getString("sum_money"));
        d.put("total_money", o.getString("sum_money"));
        d.put("realpay_money", unpaid ? "0.00" : o.getString("sum_money"));
        d.put("relpad_total_money", unpaid ? "0.00" : o.getString("sum_money"));
        String shape = product(s, o.getString("aid")).getString("shape_type"); // 2 = goods sent by post
        d.put("shape_type", shape == null ? "1" : shape);
        d.put("is_send_codes", OrderDetailApi.paid(o) ? "1" : "0");
        d.put("pricetype_list", o.getJSONArray("lines"));
        d.put("pay_time_remain", String.valueOf(IntlHotelApi.payMinutesLeft(o, settings(s).getIntValue("pay_minutes"))));
        JSONObject contacts = new JSONObject(true);
        contacts.put("contact_info", o.getJSONArray("contact"));
        contacts.put("guest_info", o.getJSONArray("guests"));
        d.put("contact_list", contacts);
        JSONArray steps = new JSONArray();
        String[] words = {"提交订单", "支付", "出行"};
        int reached = unpaid || "6".equals(status) ? 1 : "3".equals(status) ? 3 : 2;
        for (int i = 0; i < words.length; i++) {
            JSONObject step = new JSONObject(true);
            step.put("status", i < reached ? "on" : "off");
            step.put("words", words[i]);
            steps.add(step);
        }
        d.put("order_change_status", steps);
        JSONObject out = new JSONObject(true);
        out.put("data", d);
        return out;
    }

    /** Sends the e-vouchers of a paid order to the contact again. */
    static JSONObject sendCodes(Req req) {
        JSONObject o = ownTrip(req);
        if (!OrderDetailApi.paid(o)) {
            throw new ApiError(ApiError.REFUSED, "订单未支付");
        }
        JSONObject out = new JSONObject(true);
        out.put("msg", "发送成功");
        return out;
    }
}
