/*
 * Stand-in for the app's own servers: the hotel booking part (activity/InternationalHotel): the
 * start page, destinations, hot keywords, the hotel list with its filters, one hotel and its rate
 * plans, the price check before booking ("bookings") and the order made from it.
 * Seed: "intl_cities" (citycode, position inline = at home / outline = abroad), "intl_hotels"
 * (rooms -> plans priced and stocked by date like hotel rooms: price, weekend_price, daily_stock,
 * days_ahead; "minus" = money off per room and night) and "intl_search" (one row: banner, hot
 * keywords, facility filters, pay and booking time limits).
 * Orders go into "orders" (is_tripintl_order "1", status 0 = unpaid; aid = hotel id) with the
 * booking's nights in "nights" and the guests in "guests"; get_order_hotel_info reads them back.
 */
package com.bradatra.fumubang.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

final class IntlHotelApi {

    private IntlHotelApi() {
    }

    static void register(Routes r) {
        r.v2("intlhotel/search_index", IntlHotelApi::searchIndex);         // FmbApiService.getSearchIndex
        r.v2("intlhotel/destination_list", IntlHotelApi::destinations);    // FmbApiService.getDestinationList(position)
        r.v2("intlhotel/search_city", IntlHotelApi::searchCity);           // FmbApiService.searchCity
        r.v2("intlhotel/hot_keywords", IntlHotelApi::hotKeywords);         // API_INTLHOTEL_HOT_KEYWORDS
        r.v2("intlhotel/options", IntlHotelApi::options);                  // FmbApiService.getOptions
        r.v2("intlhotel/hotel_list", IntlHotelApi::hotelList);             // FmbApiService.getHotelList
        r.v2("intlhotel/get_hotel_info", IntlHotelApi::hotelInfo);         // FmbApiService.getInternationalHotelDetail
        r.v2("intlhotel/get_hotel_price", IntlHotelApi::ratePlans);        // FmbApiService.getHotelRatePlan
        r.v2("intlhotel/price_confirm", IntlHotelApi::priceConfirm);       // FmbApiService.priceConfirm
        r.v2("intlhotel/create_order", IntlHotelApi::createOrder);         // FmbApiService.createOrder
        r.v2("order/get_order_hotel_info", IntlHotelApi::orderInfo);       // API_ORDER_GET_ORDER_HOTEL_INFO
    }

    static JSONObject settings(Store s) {
        return s.rows("intl_search").get(0);
    }

    // ---- start page and destinations ----

    /** The start page: the home city (by the app's city) and the first city abroad, dates from today. */
    static JSONObject searchIndex(Req req) {
        Store s = req.store;
        JSONObject inline = s.find("intl_cities", "link_city_id", req.cityId());
        if (inline == null) {
            inline = s.find("intl_cities", "position", "inline");
        }
        JSONObject outline = s.find("intl_cities", "default", "true");
        JSONObject out = new JSONObject(true);
        out.put("position", "inline");
        out.put("inline", startCity(inline));
        out.put("outline", startCity(outline));
        out.put("time", Store.today().toString().replace('-', '/'));
        out.put("is_show_outline", settings(s).getString("is_show_outline"));
        out.put("banner_url", settings(s).getString("banner_url"));
        return out;
    }

    private static JSONObject startCity(JSONObject c) {
        JSONObject o = new JSONObject(true);
        o.put("city_code", c.getString("citycode"));
        o.put("cityname_cn", c.getString("cityname_cn"));
        return o;
    }

    /** Cities at home (inline) or abroad (outline): the hot ones and all by index letter. */
    static JSONObject destinations(Req req) {
        String position = req.require("position");
        return Shapes.cityIndex(req.store.where("intl_cities", c -> position.equals(c.getString("position"))),
                c -> Store.pick(c, "citycode", "cityname_cn"));
    }

    /** Cities whose name or code holds the text (an empty list when none does). */
    static JSONObject searchCity(Req req) {
        String text = req.require("city");
        JSONArray list = new JSONArray();
        for (JSONObject c : req.store.rows("intl_cities")) {
            if (c.getString("cityname_cn").contains(text) || c.getString("citycode").equalsIgnoreCase(text)) {
                list.add(Store.pick(c, "citycode", "cityname_cn"));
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

    // ---- list and filters ----

    /** The filter panels of a city: sort orders, its areas, price ranges and stars, facilities. */
    static JSONObject options(Req req) {
        Store s = req.store;
        String city = req.param("citycode", "");
        JSONArray result = new JSONArray();

        JSONArray sorts = new JSONArray();
        String[][] sortDefs = {{"推荐排序", "0"}, {"价格从低到高", "1"}, {"价格从高到低", "2"}, {"星级从高到低", "3"}};
        for (String[] d : sortDefs) {
            sorts.add(child(d[0], d[1], "0".equals(d[1])));
        }
        result.add(block("synthesize", "children", sorts));

        JSONArray areas = new JSONArray();
        List<String> seen = new ArrayList<>();
        for (JSONObject h : s.where("intl_hotels", h -> city.equals(h.getString("citycode")))) {
            if (!seen.contains(h.getString("area"))) {
                seen.add(h.getString("area"));
                areas.add(child(h.getString("area_cn"), h.getString("area"), false));
            }
        }
        result.add(block("area", "children", areas));

        JSONObject starPrice = block("star_and_price", "price", new JSONArray());
        int[][] ranges = {{0, 800}, {800, 1500}, {1500, 0}};
        for (int[] r : ranges) {
            JSONObject p = new JSONObject(true);
            p.put("lable", r[1] == 0 ? "¥" + r[0] + "以上" : r[0] == 0 ? "¥" + r[1] + "以下" : "¥" + r[0] + "-" + r[1]);
            p.put("min", r[0]);
            p.put("max", r[1]);
            starPrice.getJSONArray("price").add(p);
        }
        JSONArray stars = new JSONArray();
        String[] starNames = {"", "", "", "三星/舒适", "四星/高档", "五星/豪华"};
        for (int v = 5; v >= 3; v--) {
            JSONObject st = new JSONObject(true);
            st.put("lable", starNames[v]);
            st.put("value", v);
            stars.add(st);
        }
        starPrice.put("stars", stars);
        result.add(starPrice);

        JSONObject category = new JSONObject(true);
        category.put("categoryId", "facility");
        category.put("categoryName", "设施");
        category.put("type", "checkbox");
        JSONArray items = new JSONArray();
        for (Object o : settings(s).getJSONArray("facilities")) {
            JSONObject f = (JSONObject) o;
            JSONObject item = new JSONObject(true);
            item.put("itemLable", f.getString("label"));
            item.put("itemValue", f.getString("value"));
            items.add(item);
        }
        category.put("options", items);
        JSONArray filterlist = new JSONArray();
        filterlist.add(category);
        result.add(block("filter", "filterlist", filterlist));

        JSONObject out = new JSONObject(true);
        out.put("result", result);
        return out;
    }

    private static JSONObject child(String label, String value, boolean selected) {
        JSONObject c = new JSONObject(true);
        c.put("lable", label);
        c.put("value", value);
        c.put("selected", selected);
        return c;
    }

    private static JSONObject block(String condition, String key, JSONArray items) {
        JSONObject b = new JSONObject(true);
        b.put("condition", condition);
        b.put(key, items);
        return b;
    }

    /**
     * Hotels of a city (or one of its areas) with a room free on every night of the stay, at their
     * lowest average price; Keyword, Star, MinPrice/MaxPrice, Filter (facilities) narrow it, Order
     * sorts it. Pages from 1.
     */
    static JSONObject hotelList(Req req) {
        Store s = req.store;
        String city = req.require("City");
        List<LocalDate> nights = nights(req.require("CheckInDate"), req.require("CheckOutDate"));
        String keyword = req.param("Keyword", "");
        int star = req.intParam("Star", 0);
        BigDecimal min = Store.money(req.param("MinPrice", "0"));
        BigDecimal max = Store.money(req.param("MaxPrice", "0"));
        List<String> facilities = new ArrayList<>();
        String filter = req.param("Filter", "");
        if (!filter.isEmpty()) {
            for (Object o : JSON.parseArray(filter)) {
                JSONArray sel = ((JSONObject) o).getJSONArray("SelectedItem");
                for (int i = 0; sel != null && i < sel.size(); i++) {
                    facilities.add(sel.getString(i));
                }
            }
        }
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject h : s.rows("intl_hotels")) {
            if (!city.equals(h.getString("citycode")) && !city.equals(h.getString("area"))) {
                continue;
            }
            if (!keyword.isEmpty() && !(h.getString("name_cn").contains(keyword)
                    || h.getString("name").toLowerCase(Locale.ROOT).contains(keyword.toLowerCase(Locale.ROOT))
                    || h.getString("address").contains(keyword) || h.getString("area_cn").contains(keyword))) {
                continue;
            }
            if (star != 0 && h.getIntValue("star") != star) {
                continue;
            }
            if (!h.getJSONArray("facilities").containsAll(facilities)) {
                continue;
            }
            Integer price = null;
            for (JSONObject plan : plans(h)) {
                if (free(s, plan, nights) >= 1) {
                    int avg = average(s, plan, nights);
                    price = price == null ? avg : Math.min(price, avg);
                }
            }
            if (price == null || (min.signum() > 0 && price < min.intValue())
                    || (max.signum() > 0 && price > max.intValue())) {
                continue;
            }
            JSONObject row = new JSONObject(true);
            row.put("hotelid", h.getString("hotelid"));
            row.put("name", h.getString("name"));
            row.put("name_cn", h.getString("name_cn"));
            row.put("address", h.getString("address"));
            row.put("hotel_img", h.getString("image"));
            row.put("hotel_rating", h.getString("rating"));
            row.put("disPrice", String.valueOf(price));
            row.put("latitude", h.getString("lat"));
            row.put("longitude", h.getString("lng"));
            row.put("_star", h.getIntValue("star"));
            row.put("_sort", h.getIntValue("sort"));
            found.add(row);
        }
        switch (req.param("Order", "0")) {
            case "1":
                found.sort(Comparator.comparingInt((JSONObject o) -> o.getIntValue("disPrice")));
                break;
            case "2":
                found.sort(Comparator.comparingInt((JSONObject o) -> o.getIntValue("disPrice")).reversed());
                break;
            case "3":
                found.sort(Comparator.comparingInt((JSONObject o) -> o.getIntValue("_star")).reversed());
                break;
            default:
                found.sort(Comparator.comparingInt((JSONObject o) -> o.getIntValue("_sort")));
        }
        int size = req.intParam("Pagesize", 10);
        int page = Math.max(1, req.intParam("Page", 1));
        JSONArray result = new JSONArray();
        for (JSONObject o : Shapes.page(found, page, Math.max(1, size))) {
            o.remove("_star");
            o.remove("_sort");
            result.add(o);
        }
        JSONObject out = new JSONObject(true);
        out.put("count", found.size());
        out.put("result", result);
        return out;
    }

    // ---- one hotel ----

    static JSONObject hotel(Store s, String id) {
        JSONObject h = s.find("intl_hotels", "hotelid", id);
        if (h == null) {
            throw ApiError.notFound("酒店");
        }
        return h;
    }

    static JSONObject hotelInfo(Req req) {
        JSONObject h = hotel(req.store, req.require("HotelID"));
        JSONObject city = req.store.find("intl_cities", "citycode", h.getString("citycode"));
        JSONObject out = new JSONObject(true);
        out.put("HotelID", h.getIntValue("hotelid"));
        out.put("Name", h.getString("name"));
        out.put("Name_CN", h.getString("name_cn"));
        out.put("Address", h.getString("address"));
        out.put("CityCode", h.getString("citycode"));
        out.put("CityName_CN", city == null ? "" : city.getString("cityname_cn"));
        out.put("Longitude", h.getString("lng"));
        out.put("Latitude", h.getString("lat"));
        out.put("Telephone", h.getString("telephone"));
        out.put("Rating", h.getString("rating"));
        out.put("ShareUrl", "http://m.tripapp.example/intlhotel/" + h.getString("hotelid"));
        out.put("HotelPolicyUrl", "http://m.tripapp.example/intlhotel/policy/" + h.getString("hotelid"));
        out.put("FacilitiesUrl", "http://m.tripapp.example/intlhotel/facilities/" + h.getString("hotelid"));
        JSONArray images = new JSONArray();
        images.add(h.getString("image"));
        for (JSONObject room : rooms(h)) {
            images.add(room.getString("image"));
        }
        out.put("HotelImageUrl", images);
        out.put("Hotel_Room_Image", images);
        return out;
    }

    /**
     * The hotel's rate plans for the stay: per room type the plans with a room free for each of
     * RoomCount rooms on every night and room for the guests (adults and children shared out over
     * the rooms); "no room" when none is left.
     */
    static JSONObject ratePlans(Req req) {
        Store s = req.store;
        JSONObject h = hotel(s, req.require("HotelID"));
        List<LocalDate> nights = nights(req.require("CheckInDate"), req.require("CheckOutDate"));
        int rooms = Math.max(1, req.intParam("RoomCount", 1));
        int perRoom = (req.intParam("AdultCount", 1) + req.intParam("ChildCount", 0) + rooms - 1) / rooms;
        JSONArray list = new JSONArray();
        for (JSONObject room : rooms(h)) {
            JSONArray roomList = new JSONArray();
            int minPrice = Integer.MAX_VALUE;
            for (Object o : room.getJSONArray("plans")) {
                JSONObject plan = (JSONObject) o;
                if (free(s, plan, nights) < rooms || plan.getIntValue("max") < perRoom) {
                    continue;
                }
                int avg = average(s, plan, nights);
                minPrice = Math.min(minPrice, avg);
                JSONObject p = new JSONObject(true);
                p.put("RatePlanID", plan.getString("rate_plan_id"));
                p.put("RoomTypeID", room.getIntValue("room_type_id"));
                p.put("BedTypeNameCN", plan.getString("bed_cn"));
                p.put("BedTypeName", plan.getString("bed"));
                p.put("BreakfastType", plan.getString("breakfast"));
                p.put("BreakfastTypeName", "2".equals(plan.getString("breakfast")) ? "含早餐" : "不含早餐");
                p.put("MaxOccupancy", plan.getIntValue("max"));
                p.put("InventoryCount", free(s, plan, nights));
                p.put("Currency", "CNY");
                p.put("AveragePrice", avg);
                p.put("AverageMarketPrice", Math.max(avg, plan.getIntValue("market_price")));
                p.put("YouHuiMoney", plan.getIntValue("minus"));
                p.put("TotalPrice", String.valueOf(total(s, plan, nights, rooms)));
                p.put("IsCancel", plan.getString("cancel"));
                p.put("ConfirmName", plan.getString("confirm"));
                p.put("HanShuiDescri", "含税费");
                roomList.add(p);
            }
            if (roomList.isEmpty()) {
                continue;
            }
            JSONObject r = new JSONObject(true);
            r.put("RatePlanName", room.getString("name"));
            r.put("Name", room.getString("name"));
            r.put("Name_CN", room.getString("name_cn"));
            r.put("RoomImageUrl", room.getString("image"));
            r.put("RoomTypeID", room.getIntValue("room_type_id"));
            r.put("MinPrice", minPrice);
            r.put("RoomList", roomList);
            list.add(r);
        }
        if (list.isEmpty()) {
            throw new ApiError(ApiError.REFUSED, "所选日期和人数暂无可订房型");
        }
        JSONObject out = new JSONObject(true);
        out.put("HotelID", h.getString("hotelid"));
        out.put("HotelName", h.getString("name_cn"));
        out.put("CheckInDate", nights.get(0).toString());
        out.put("CheckOutDate", nights.get(nights.size() - 1).plusDays(1).toString());
        out.put("RatePlanList", list);
        return out;
    }

    // ---- booking and order ----

    /** Checks the plan is still free for the stay and holds the price as a booking of the user. */
    static JSONObject priceConfirm(Req req) {
        Store s = req.store;
        JSONObject u = req.requireUser();
        JSONObject h = hotel(s, req.require("HotelID"));
        String planId = req.require("RatePlanID");
        JSONObject[] rp = plan(h, planId);
        if (rp == null) {
            throw ApiError.notFound("房型");
        }
        List<LocalDate> nights = nights(req.require("CheckInDate"), req.require("CheckOutDate"));
        int rooms = Math.max(1, req.intParam("NumOfRooms", 1));
        if (free(s, rp[1], nights) < rooms) {
            throw new ApiError(ApiError.REFUSED, "该房型已订完，请选择其他房型");
        }
        int minus = rp[1].getIntValue("minus") * nights.size() * rooms;
        String id = "B" + s.nextId("intl_bookings", "seq", 1);
        JSONObject b = new JSONObject(true);
        b.put("seq", id.substring(1));
        b.put("booking_id", id);
        b.put("uid", u.getString("uid"));
        b.put("hotelid", h.getString("hotelid"));
        b.put("rate_plan_id", planId);
        b.put("check_in", nights.get(0).toString());
        b.put("check_out", nights.get(nights.size() - 1).plusDays(1).toString());
        b.put("rooms", rooms);
        b.put("adults", req.intParam("AdultCount", 1));
        b.put("children", req.intParam("ChildCount", 0));
        b.put("child_ages", JSON.parseArray(req.param("ChildAgeList", "[]")));
        b.put("minus", minus);
        b.put("total", total(s, rp[1], nights, rooms) - minus);
        b.put("ctime", System.currentTimeMillis());
        s.insert("intl_bookings", b);

        JSONArray prices = new JSONArray();
        for (LocalDate d : nights) {
            JSONObject p = new JSONObject(true);
            p.put("play_time", d.toString());
            p.put("market_price", s.priceOn(rp[1], d));
            p.put("goods_number", String.valueOf(rooms));
            prices.add(p);
        }
        JSONObject data = new JSONObject(true);
        data.put("bookingID", id);
        data.put("minus_money", minus);
        data.put("pay_time_remain", settings(s).getIntValue("booking_minutes") * 60);
        data.put("price_list", prices);
        data.put("total_money", String.valueOf(b.getIntValue("total")));
        JSONObject out = new JSONObject(true);
        out.put("data", data);
        return out;
    }

    /**
     * An unpaid order from the user's booking (still within its time) with the contact and one
     * guest per room: takes the rooms for every night.
     */
    static JSONObject createOrder(Req req) {
        Store s = req.store;
        JSONObject u = req.requireUser();
        JSONObject b = s.find("intl_bookings", "booking_id", req.require("BookingID"));
        if (b == null || !u.getString("uid").equals(b.getString("uid")) || b.getBooleanValue("used")) {
            throw ApiError.notFound("预订");
        }
        if (System.currentTimeMillis() - b.getLongValue("ctime") > settings(s).getIntValue("booking_minutes") * 60_000L) {
            throw new ApiError(ApiError.REFUSED, "预订已超时，请重新预订");
        }
        String contact = req.require("ContactName");
        String phone = req.require("ContactPhone");
        JSONArray guests = JSON.parseArray(req.require("GuestInfo"));
        if (guests.size() != b.getIntValue("rooms")) {
            throw ApiError.badParam("GuestInfo");
        }
        for (int i = 0; i < guests.size(); i++) {
            if (guests.getJSONObject(i).getString("first") == null || guests.getJSONObject(i).getString("first").isEmpty()) {
                throw ApiError.badParam("GuestInfo");
            }
        }
        JSONObject h = hotel(s, b.getString("hotelid"));
        JSONObject plan = plan(h, b.getString("rate_plan_id"))[1];
        List<LocalDate> nights = nights(b.getString("check_in"), b.getString("check_out"));
        int rooms = b.getIntValue("rooms");
        if (free(s, plan, nights) < rooms) {
            throw new ApiError(ApiError.REFUSED, "该房型已订完，请选择其他房型");
        }
        for (LocalDate d : nights) {
            s.takeStock(plan, d, rooms);
        }
        b.put("used", true);
        JSONObject o = new JSONObject(true);
        o.put("order_sn", s.nextId("orders", "order_sn", 20240101000001L));
        o.put("uid", u.getString("uid"));
        o.put("aid", h.getString("hotelid"));
        o.put("is_tripintl_order", "1");
        o.put("title", h.getString("name_cn"));
        o.put("banner", h.getString("image"));
        o.put("rate_plan_id", plan.getString("rate_plan_id"));
        o.put("num", rooms);
        o.put("sum_money", Store.fmt(BigDecimal.valueOf(b.getIntValue("total"))));
        o.put("minus", b.getIntValue("minus"));
        o.put("status", "0");
        o.put("ctime", Store.now());
        o.put("play_date", b.getString("check_in"));
        o.put("leave_date", b.getString("check_out"));
        o.put("adults", b.getIntValue("adults"));
        o.put("children", b.getIntValue("children"));
        o.put("child_ages", b.getJSONArray("child_ages"));
        o.put("receiver", contact);
        o.put("mobile", phone);
        o.put("email", req.param("ContactEmail", ""));
        o.put("postscript", req.param("CustomerRequest", ""));
        o.put("guests", guests);
        o.put("pay_source", "");
        s.insert("orders", o);
        JSONObject data = new JSONObject(true);
        data.put("order_sn", o.getString("order_sn"));
        JSONObject out = new JSONObject(true);
        out.put("data", data);
        return out;
    }

    /** One of the user's hotel orders in the InternationalHotelOrderInfo shape. */
    static JSONObject orderInfo(Req req) {
        Store s = req.store;
        JSONObject o = OrderDetailApi.ownOrder(req);
        if (o.getJSONObject("hotel") != null) {
            return HotelOrderApi.orderInfo(req); // an order of the older hotel pages
        }
        if (!"1".equals(o.getString("is_tripintl_order"))) {
            throw ApiError.notFound("订单");
        }
        JSONObject h = hotel(s, o.getString("aid"));
        JSONObject[] rp = plan(h, o.getString("rate_plan_id"));
        String status = o.getString("status");
        boolean unpaid = OrderDetailApi.unpaid(o);
        JSONObject out = new JSONObject(true);
        out.put("order_sn", o.getString("order_sn"));
        out.put("aid", h.getString("hotelid"));
        out.put("hotel_id", h.getString("hotelid"));
        out.put("hotel_name", h.getString("name_cn"));
        out.put("hotel_name_en", h.getString("name"));
        out.put("order_name", h.getString("name_cn"));
        out.put("order_status", status);
        out.put("order_status_name", OrderApi.statusName(s, status));
        out.put("order_status_tishi", unpaid ? "订单待支付，请尽快完成支付" : OrderApi.statusName(s, status));
        out.put("order_status_pay", unpaid);
        out.put("create_time", o.getString("ctime"));
        out.put("receiver", o.getString("receiver"));
        out.put("mobile", o.getString("mobile"));
        out.put("postscript", o.getString("postscript"));
        out.put("sum_money", o.getString("sum_money"));
        out.put("total_money", o.getString("sum_money"));
        out.put("realpay_money", unpaid ? "0.00" : o.getString("sum_money"));
        out.put("relpad_total_money", unpaid ? "0.00" : o.getString("sum_money"));
        out.put("pay_source", o.getString("pay_source"));
        out.put("pay_time_remain", String.valueOf(payMinutesLeft(o, settings(s).getIntValue("pay_minutes"))));
        out.put("origin_partner_order", "0");
        out.put("shop_contact", h.getString("telephone"));
        out.put("show_map_address", h.getString("address"));
        out.put("show_map_coordinate", h.getString("lng") + "," + h.getString("lat"));
        out.put("type", "1");
        out.put("ticket_type", "1");
        out.put("shape_type", "1");
        JSONObject goods = new JSONObject(true);
        goods.put("goods_id", o.getString("rate_plan_id"));
        goods.put("rate_plan_name", rp[0].getString("name_cn"));
        goods.put("bed_type_name", rp[1].getString("bed_cn"));
        goods.put("breakfast_type_name", "2".equals(rp[1].getString("breakfast")) ? "含早餐" : "不含早餐");
        goods.put("play_time", o.getString("play_date"));
        goods.put("leave_time", o.getString("leave_date"));
        goods.put("goods_number", o.getIntValue("num"));
        JSONObject guestDetails = new JSONObject(true);
        guestDetails.put("adult_num", o.getIntValue("adults"));
        guestDetails.put("child_num", o.getIntValue("children"));
        guestDetails.put("child_age_list", o.getJSONArray("child_ages"));
        goods.put("guest_details", guestDetails);
        JSONArray goodsList = new JSONArray();
        goodsList.add(goods);
        out.put("goods_details", goodsList);
        JSONArray guests = new JSONArray();
        for (Object g : o.getJSONArray("guests")) {
            JSONObject guest = new JSONObject(true);
            guest.put("first_name", ((JSONObject) g).getString("first"));
            guest.put("last_name", ((JSONObject) g).getString("last"));
            guests.add(guest);
        }
        out.put("guest_list", guests);
        JSONArray steps = new JSONArray();
        String[] words = {"提交订单", "支付", "确认", "入住"};
        int reached = unpaid ? 1 : "6".equals(status) ? 1 : 2;
        for (int i = 0; i < words.length; i++) {
            JSONObject step = new JSONObject(true);
            step.put("status", i < reached ? "on" : "off");
            step.put("words", words[i]);
            steps.add(step);
        }
        out.put("order_change_status", steps);
        return out;
    }

    /** Seconds left to pay an unpaid order (minutes from its creation), 0 otherwise. */
    static long payMinutesLeft(JSONObject o, int minutes) {
        if (!OrderDetailApi.unpaid(o)) {
            return 0;
        }
        try {
            long created = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).parse(o.getString("ctime")).getTime();
            long left = created + minutes * 60_000L - System.currentTimeMillis();
            return Math.max(0, left / 1000);
        } catch (java.text.ParseException e) {
            return 0;
        }
    }

    // ---- prices and stock ----

    static List<JSONObject> rooms(JSONObject h) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : h.getJSONArray("rooms")) {
            out.add((JSONObject) o);
        }
        return out;
    }

    static List<JSONObject> plans(JSONObject h) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject room : rooms(h)) {
            for (Object o : room.getJSONArray("plans")) {
                out.add((JSONObject) o);
            }
        }
        return out;
    }

    /** {room type, plan} of a rate plan id, or null. */
    static JSONObject[] plan(JSONObject h, String planId) {
        for (JSONObject room : rooms(h)) {
            for (Object o : room.getJSONArray("plans")) {
                if (((JSONObject) o).getString("rate_plan_id").equals(planId)) {
                    return new JSONObject[]{room, (JSONObject) o};
                }
            }
        }
        return null;
    }

    /** The nights from check-in up to the day before check-out (dates as yyyy-MM-dd or yyyy/MM/dd). */
    static List<LocalDate> nights(String checkIn, String checkOut) {
        LocalDate in;
        LocalDate out;
        try {
            in = LocalDate.parse(checkIn.replace('/', '-'));
            out = LocalDate.parse(checkOut.replace('/', '-'));
        } catch (DateTimeParseException e) {
            throw ApiError.badParam("CheckInDate");
        }
        if (!out.isAfter(in)) {
            throw new ApiError(ApiError.BAD_PARAM, "离店日期须晚于入住日期");
        }
        List<LocalDate> list = new ArrayList<>();
        for (LocalDate d = in; d.isBefore(out); d = d.plusDays(1)) {
            list.add(d);
        }
        return list;
    }

    /** Rooms of the plan free on every one of the nights. */
    static int free(Store s, JSONObject plan, List<LocalDate> nights) {
        int free = Integer.MAX_VALUE;
        for (LocalDate d : nights) {
            free = Math.min(free, s.stockOn(plan, d));
        }
        return free;
    }

    static int total(Store s, JSONObject plan, List<LocalDate> nights, int rooms) {
        int sum = 0;
        for (LocalDate d : nights) {
            sum += Store.money(s.priceOn(plan, d)).intValue();
        }
        return sum * rooms;
    }

    static int average(Store s, JSONObject plan, List<LocalDate> nights) {
        return total(s, plan, nights, 1) / nights.size();
    }
}
