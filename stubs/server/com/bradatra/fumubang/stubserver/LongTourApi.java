/*
 * Stand-in for the app's own servers: long tours (group tours, travel_type 50) and free tours (51):
 * lists by tag, a tour's page and itinerary, checking a departure and its plan (a group tour's
 * insurances and single rooms; a free tour's flights and hotel rooms), the travellers' saved
 * contacts with their certificates, nationalities, coupons for a tour, tour orders (the user's
 * addresses of MyUserinfoConfigActivity's tabs: CheckoutApi).
 * Rows: longtours {aid, ticket_type, travel_type, title, ..., tag_names, departures [{date, adult,
 * child, differ, stock}], traffic, hotels, schedule [{day_of_trip, title, events}], certs,
 * insurances, plane {combo_id, price a person}, free_hotels [{hotel_name, rooms [{product_id,
 * room_name, night_price ...}]}], contract}; passengers {passenger_id, uid, name, ..., certs [{id,
 * cert_type, cert_no, ...}]}; nationalities {id, name}; tour_sorts {orderby, name}. A tour order goes
 * into "orders" (status 0, unpaid) with type "longtour", adult_num, child_num, play_date,
 * passengers (cert ids), contact fields, extras (insurances), single_rooms, hotels (free tours);
 * the orders tab lists it through its product (Store.product also finds tours).
 */
package com.bradatra.fumubang.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class LongTourApi {

    private LongTourApi() {
    }

    static void register(Routes r) {
        r.v2("group_tickets/get_list_bytag", LongTourApi::listByTag);         // API_GROUP_TICKETS_GET_LIST_BYTAG
        r.v2("longtour/get_product_list_long", LongTourApi::listLong);        // API_GET_PRODUCT_LIST_LONG
        r.v2("longtour/get_single_info", LongTourApi::single);                // API_LONG_TOUR_GET_SINGLE_INFO
        r.v2("longtour/get_trip_schedule", LongTourApi::schedule);            // API_LONG_TOUR_GET_TRIP_SCHEDULE
        r.v2("longtour/check_pack_group_bydate", LongTourApi::checkGroup);    // API_LONG_TOUR_CHECK_PACK_GROUP_BYDATE
        r.v2("longtour/get_coupon_list_long", LongTourApi::coupons);          // API_USER_LONGTOUR_GET_COUPON_LIST_LONG
        r.v2("order_long/add_order_group", LongTourApi::addOrderGroup);       // API_ORDER_LONG_ADD_ORDER_GROUP
        r.v2("longtour/get_pack_free_bydate", LongTourApi::freePlan);         // API_LONG_TOUR_GET_PACK_FREE_BYDATE
        r.v2("longtour/check_pack_free_bydate", LongTourApi::checkFree);      // API_LONG_TOUR_CHECK_PACK_FREE_BYDATE
        r.v2("order_long/add_order_free", LongTourApi::addOrderFree);         // API_ORDER_LONG_ADD_ORDER_FREE
        r.v2("order_long/get_order_info_long", LongTourApi::orderInfo);       // API_LONG_TOUR_GET_ORDER_INFO
        r.v2("user/get_user_cert_passenger", LongTourApi::passengers);        // API_USER_GET_USER_CERT_PASSENGER
        r.v2("user/add_user_cert_passenger", req -> savePassenger(req, false)); // API_USER_ADD_USER_CERT_PASSENGER
        r.v2("user/edit_user_cert_passenger", req -> savePassenger(req, true)); // API_USER_EDIT_USER_CERT_PASSENGER
        r.v2("user/del_user_cert_passenger", LongTourApi::delPassenger);      // API_USER_DEL_USER_CERT_PASSENGER
        r.v2("user/get_nationalitys", LongTourApi::nationalities);            // API_USER_GET_NATIONALITYS
    }

    static JSONObject tour(Store s, String aid) {
        JSONObject t = s.find("longtours", "aid", aid);
        if (t == null) {
            throw ApiError.notFound("线路");
        }
        return t;
    }

    /** Departures from tomorrow on (a departure today or earlier can't be booked). */
    static List<JSONObject> departures(JSONObject t) {
        List<JSONObject> out = new ArrayList<>();
        JSONArray d = t.getJSONArray("departures");
        for (int i = 0; d != null && i < d.size(); i++) {
            JSONObject dep = d.getJSONObject(i);
            if (LocalDate.parse(dep.getString("date")).isAfter(Store.today())) {
                out.add(dep);
            }
        }
        return out;
    }

    static JSONObject departure(JSONObject t, String date) {
        for (JSONObject d : departures(t)) {
            if (d.getString("date").equals(date)) {
                return d;
            }
        }
        return null;
    }

    /** Lowest adult price of the bookable departures ("0.00" without any). */
    static String minPrice(JSONObject t) {
        BigDecimal min = null;
        for (JSONObject d : departures(t)) {
            BigDecimal v = Store.money(d.getString("adult"));
            if (min == null || v.compareTo(min) < 0) {
                min = v;
            }
        }
        return min == null ? "0.00" : Store.fmt(min);
    }

    static boolean onSale(JSONObject t) {
        for (JSONObject d : departures(t)) {
            if (d.getIntValue("stock") > 0) {
                return true;
            }
        }
        return false;
    }

    // ---- lists ----

    /**
     * Tours carrying the tag (tag_name) for the city, optionally of one category (cate_id), sorted
     * by orderby (0 default, 1 sales, 2 price up, 3 price down): {status, result: {page: {num, page,
     * pagesize}, list, order_list, cate_list}}. An empty page is a valid answer.
     */
    static JSONObject listByTag(Req req) {
        Store s = req.store;
        String tag = req.require("tag_name");
        String city = req.cityId();
        int cate = req.intParam("cate_id", 0);
        int orderby = req.intParam("orderby", 0);
        List<JSONObject> tagged = new ArrayList<>();
        for (JSONObject t : s.forCity("longtours", city)) {
            JSONArray names = t.getJSONArray("tag_names");
            if (names != null && names.contains(tag)) {
                tagged.add(t);
            }
        }
        JSONArray cates = new JSONArray();
        List<Integer> seen = new ArrayList<>();
        for (JSONObject t : tagged) {
            if (!seen.contains(t.getIntValue("cate_id"))) {
                seen.add(t.getIntValue("cate_id"));
                JSONObject c = new JSONObject(true);
                c.put("cate_id", t.getIntValue("cate_id"));
                c.put("name", t.getString("cate_name"));
                cates.add(c);
            }
        }
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject t : tagged) {
            if (cate == 0 || t.getIntValue("cate_id") == cate) {
                all.add(t);
            }
        }
        sortTours(all, orderby);
        int size = req.pageSize(10);
        int page = req.page();
        JSONArray list = new JSONArray();
        for (JSONObject t : Shapes.page(all, page, size)) {
            JSONObject o = tourRow(t);
            o.put("min_market_price", minPrice(t));
            o.put("activity_type", t.getString("travel_type"));
            o.put("start_time", "");
            o.put("end_time", "");
            list.add(o);
        }
        JSONObject pageInfo = new JSONObject(true);
        pageInfo.put("num", String.valueOf(all.size()));
        pageInfo.put("page", page);
        pageInfo.put("pagesize", size);
        JSONObject result = new JSONObject(true);
        result.put("page", pageInfo);
        result.put("list", list);
        result.put("order_list", JSON.parseArray(JSON.toJSONString(s.rows("tour_sorts"))));
        result.put("cate_list", cates);
        JSONObject out = new JSONObject(true);
        out.put("status", "1");
        out.put("result", result);
        return out;
    }

    /** A tour's row in a tour list, as both lists send it. */
    private static JSONObject tourRow(JSONObject t) {
        JSONObject o = Store.pick(t, "aid", "title", "sub_title", "banner", "ticket_type", "cate_name", "shop_name");
        o.put("destination_city_names", t.getString("destination"));
        o.put("sell_num", String.valueOf(t.getIntValue("sell_num")));
        o.put("min_goods_price", minPrice(t));
        o.put("app_tag_text", onSale(t) ? "" : "已售罄");
        o.put("tag_list", Shapes.tags(t));
        return o;
    }

    /** Sorts tours by orderby: 1 best-selling first, 2 cheapest first, 3 dearest first. */
    private static void sortTours(List<JSONObject> all, int orderby) {
        Comparator<JSONObject> byPrice = Comparator.comparing(t -> Store.money(minPrice(t)));
        if (orderby == 1) {
            all.sort(Comparator.comparing((JSONObject t) -> t.getIntValue("sell_num")).reversed());
        } else if (orderby == 2) {
            all.sort(byPrice);
        } else if (orderby == 3) {
            all.sort(byPrice.reversed());
        }
    }

    /**
     * LongTourListActivity's tab: long tours (type 2) or, tagged 周边游, nearby tours (type 1) of the
     * city, filtered by a departure on will_date and by destination_ids (the destinations the
     * destination_list offers: one group a category), sorted by orderby as listByTag:
     * {status, data: {page: {num, pagesize}, list, destination_list, order_list}}.
     */
    static JSONObject listLong(Req req) {
        Store s = req.store;
        boolean nearby = "1".equals(req.param("type", "2"));
        String date = req.param("will_date", "");
        List<String> wanted = new ArrayList<>();
        for (String id : req.param("destination_ids", "").split(",")) {
            if (!id.isEmpty()) {
                wanted.add(id);
            }
        }
        List<JSONObject> ofType = new ArrayList<>();
        for (JSONObject t : s.forCity("longtours", req.cityId())) {
            JSONArray names = t.getJSONArray("tag_names");
            if (nearby == (names != null && names.contains("周边游"))) {
                ofType.add(t);
            }
        }
        Map<String, JSONObject> groups = new LinkedHashMap<>();
        for (JSONObject t : ofType) {
            JSONObject g = groups.computeIfAbsent(t.getString("cate_id"), id -> {
                JSONObject n = new JSONObject(true);
                n.put("id", id);
                n.put("name", t.getString("cate_name"));
                n.put("sub", new JSONArray());
                return n;
            });
            JSONObject city = new JSONObject(true);
            city.put("id", t.getString("destination"));
            city.put("name", t.getString("destination"));
            if (!g.getJSONArray("sub").contains(city)) {
                g.getJSONArray("sub").add(city);
            }
        }
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject t : ofType) {
            if ((date.isEmpty() || departure(t, date) != null) && (wanted.isEmpty() || wanted.contains(t.getString("destination")))) {
                all.add(t);
            }
        }
        sortTours(all, req.intParam("orderby", 0));
        int size = req.pageSize(10);
        JSONArray list = new JSONArray();
        for (JSONObject t : Shapes.page(all, req.page(), size)) {
            list.add(tourRow(t));
        }
        JSONObject page = new JSONObject(true);
        page.put("num", String.valueOf(all.size()));
        page.put("pagesize", size);
        JSONObject data = new JSONObject(true);
        data.put("page", page);
        data.put("list", list);
        data.put("destination_list", new JSONArray(new ArrayList<>(groups.values())));
        data.put("order_list", JSON.parseArray(JSON.toJSONString(s.rows("tour_sorts"))));
        JSONObject out = new JSONObject(true);
        out.put("status", "1");
        out.put("data", data);
        return out;
    }

    // ---- one tour ----

    /** A tour's page in the FreeTourData shape; product_id names it. */
    static JSONObject single(Req req) {
        Store s = req.store;
        JSONObject t = tour(s, req.require("product_id"));
        JSONObject u = req.user();
        JSONObject o = Store.pick(t, "title", "sub_title", "travel_type", "travel_days", "recommend_desc", "date_tip",
                "support_passport_info", "child_age_tips", "child_age_tips_info", "age_min", "age_max");
        o.put("package_id", t.getString("aid"));
        JSONArray banner = new JSONArray();
        banner.add(t.getString("banner"));
        o.put("banner", banner);
        o.put("sell_min_price", minPrice(t));
        o.put("sell_num", String.valueOf(t.getIntValue("sell_num")));
        boolean sale = onSale(t);
        o.put("sell_stat", sale ? "1" : "0");
        o.put("sell_stat_name", sale ? "" : "暂无团期");
        o.put("is_like", u != null && MyApi.likes(s, u.getString("uid"), t.getString("aid")) ? "1" : "0");
        o.put("is_fclub", "0");
        o.put("question_num", t.getString("question_num"));
        o.put("share_url", "http://m.tripapp.example/longtour/" + t.getString("aid") + ".html");
        o.put("share_trip_url", "http://m.tripapp.example/longtour/trip/" + t.getString("aid") + ".html");
        o.put("has_visa", "0");
        o.put("visa_intro_url", "");
        JSONArray dates = new JSONArray();
        for (JSONObject d : departures(t)) {
            JSONObject e = new JSONObject(true);
            e.put("date", d.getString("date"));
            e.put("price", d.getString("adult"));
            e.put("stock", String.valueOf(d.getIntValue("stock")));
            e.put("price_group", priceGroup(d));
            dates.add(e);
        }
        o.put("date_price_stock", dates);
        o.put("traffic_info_tip", "航班仅供参考，以出团通知为准");
        o.put("traffic_info", t.getJSONArray("traffic"));
        o.put("hotel_info", t.getJSONArray("hotels"));
        JSONObject journey = new JSONObject(true);
        JSONArray days = new JSONArray();
        JSONArray desc = new JSONArray();
        JSONArray sched = t.getJSONArray("schedule");
        for (int i = 0; sched != null && i < sched.size(); i++) {
            JSONObject day = sched.getJSONObject(i);
            days.add(Store.pick(day, "day_of_trip", "title"));
            JSONObject d = new JSONObject(true);
            d.put("event_type_name", "D" + day.getString("day_of_trip"));
            d.put("title", day.getString("title"));
            d.put("desc", "");
            desc.add(d);
        }
        journey.put("trip_schedule_list", days);
        o.put("journey", journey);
        o.put("trip_desc", desc);
        o.put("special", t.getJSONArray("special"));
        o.put("buy_add_notes", t.getJSONArray("buy_notes"));
        o.put("money_add_notes", t.getJSONArray("money_notes"));
        o.put("line_ticket", t.getJSONObject("contract"));
        if (u != null) {
            MyApi.recordView(s, u.getString("uid"), t.getString("aid"));
        }
        return o;
    }

    static JSONObject priceGroup(JSONObject d) {
        JSONObject g = new JSONObject(true);
        g.put("goods_price_adult", d.getString("adult"));
        g.put("goods_price_child", d.getString("child"));
        g.put("goods_price_differ", d.getString("differ"));
        g.put("goods_price_min", d.getString("adult"));
        return g;
    }

    /** The itinerary day by day (TripScheduleList); pid names the tour. */
    static JSONObject schedule(Req req) {
        JSONObject t = tour(req.store, req.require("pid"));
        JSONArray days = new JSONArray();
        JSONArray sched = t.getJSONArray("schedule");
        for (int i = 0; sched != null && i < sched.size(); i++) {
            JSONObject day = sched.getJSONObject(i);
            JSONObject d = Store.pick(day, "day_of_trip", "title");
            d.put("trip_id", t.getString("aid") + "-" + day.getString("day_of_trip"));
            JSONArray data = new JSONArray();
            JSONArray events = day.getJSONArray("events");
            for (int j = 0; events != null && j < events.size(); j++) {
                JSONObject e = Store.pick(events.getJSONObject(j), "event_type", "event_type_name", "traffic_type", "title", "timeline");
                e.put("images", "");
                e.put("trip_set", "");
                JSONObject item = new JSONObject(true);
                item.put("direction", j % 2 == 0 ? "left" : "right");
                item.put("schedule", e);
                data.add(item);
            }
            d.put("schedule_data", data);
            days.add(d);
        }
        JSONObject out = new JSONObject(true);
        out.put("type_name", "50".equals(t.getString("travel_type")) ? "pack_group" : "pack_free");
        out.put("trip_schedule_list", days);
        return out;
    }

    // ---- booking ----

    static int count(Req req, String name) {
        int n = req.intParam(name, 0);
        if (n < 0) {
            throw ApiError.badParam(name);
        }
        return n;
    }

    /**
     * Checks a group tour's departure for adult_num + child_num travellers: {status: "success",
     * data: {the plan's packs (the tour's insurances), prices, spell_house_status, email/weixin
     * rules, cert_name_arr}}; no such
     * departure or too few places left is refused.
     */
    static JSONObject checkGroup(Req req) {
        req.requireUser();
        JSONObject t = tour(req.store, req.require("product_id"));
        JSONObject d = departure(t, req.require("date"));
        if (d == null) {
            throw new ApiError(ApiError.REFUSED, "该团期不可预订");
        }
        int people = count(req, "adult_num") + count(req, "child_num");
        if (count(req, "adult_num") < 1) {
            throw ApiError.badParam("adult_num");
        }
        if (d.getIntValue("stock") < people) {
            throw new ApiError(ApiError.REFUSED, "该团期余位不足，仅剩" + d.getIntValue("stock") + "个");
        }
        JSONObject data = new JSONObject(true);
        data.put("pack_insur_arr", t.getJSONArray("insurances") == null ? new JSONArray() : t.getJSONArray("insurances"));
        BigDecimal base = Store.money(d.getString("adult")).multiply(BigDecimal.valueOf(count(req, "adult_num")))
                .add(Store.money(d.getString("child")).multiply(BigDecimal.valueOf(count(req, "child_num"))));
        data.put("total_price", Store.fmt(base));
        data.put("adult_price", d.getString("adult"));
        data.put("child_price", d.getString("child"));
        data.put("differ_price", d.getString("differ"));
        data.put("pack_scenic", new JSONArray());
        data.put("pack_taxi", new JSONArray());
        data.put("pack_other_arr", new JSONArray());
        data.put("common_date_arr", new JSONArray());
        data.put("spell_house_status", t.getString("spell_house_status"));
        data.put("email_require", t.getBooleanValue("email_require"));
        data.put("weixin_status", t.getBooleanValue("weixin_status"));
        data.put("weixin_require", t.getBooleanValue("weixin_require"));
        data.put("cert_name_arr", t.getJSONArray("certs"));
        JSONObject out = new JSONObject(true);
        out.put("status", "success");
        out.put("data", data);
        return out;
    }

    // ---- free tours: flights and hotels by departure ----

    /** Nights of a free tour (its days less one). */
    static int nights(JSONObject t) {
        return Math.max(1, Integer.parseInt(t.getString("travel_days")) - 1);
    }

    /** The flights of the departure for all travellers (the plan's goods_price_max). */
    static BigDecimal planePrice(JSONObject t, int people) {
        return Store.money(t.getJSONObject("plane").getString("price")).multiply(BigDecimal.valueOf(people));
    }

    /** A room of the tour's hotels by product id, or null. */
    static JSONObject freeRoom(JSONObject t, String productId) {
        JSONArray hotels = t.getJSONArray("free_hotels");
        for (int i = 0; hotels != null && i < hotels.size(); i++) {
            JSONArray rooms = hotels.getJSONObject(i).getJSONArray("rooms");
            for (int j = 0; j < rooms.size(); j++) {
                if (rooms.getJSONObject(j).getString("product_id").equals(productId)) {
                    return rooms.getJSONObject(j);
                }
            }
        }
        return null;
    }

    /** The departure of a free tour checked for the request's travellers (date, adult_num, child_num). */
    static JSONObject freeDeparture(Req req, JSONObject t) {
        if (!"51".equals(t.getString("travel_type"))) {
            throw ApiError.badParam("product_id");
        }
        JSONObject d = departure(t, req.require("date"));
        if (d == null) {
            throw new ApiError(ApiError.REFUSED, "该日期不可预订");
        }
        int people = count(req, "adult_num") + count(req, "child_num");
        if (count(req, "adult_num") < 1) {
            throw ApiError.badParam("adult_num");
        }
        if (d.getIntValue("stock") < people) {
            throw new ApiError(ApiError.REFUSED, "该日期余位不足，仅剩" + d.getIntValue("stock") + "个");
        }
        return d;
    }

    /**
     * The plan of a free tour's departure (FreeTourPlanData): the flights for all travellers and
     * each hotel's rooms priced for the whole stay, with the room counts the travellers need.
     */
    static JSONObject freePlan(Req req) {
        req.requireUser();
        JSONObject t = tour(req.store, req.require("product_id"));
        freeDeparture(req, t);
        int adults = count(req, "adult_num");
        int people = adults + count(req, "child_num");
        LocalDate start = LocalDate.parse(req.param("date"));
        String end = start.plusDays(nights(t)).toString();
        JSONArray hotels = new JSONArray();
        JSONArray free = t.getJSONArray("free_hotels");
        for (int i = 0; free != null && i < free.size(); i++) {
            JSONObject h = free.getJSONObject(i);
            JSONObject hotel = new JSONObject(true);
            JSONObject data = new JSONObject(true);
            data.put("hotel_name", h.getString("hotel_name"));
            hotel.put("hotel_data", data);
            hotel.put("hotel_start_date", start.toString());
            hotel.put("hotel_end_date", end);
            hotel.put("hotel_end_date_stay", end);
            JSONArray rooms = new JSONArray();
            JSONArray all = h.getJSONArray("rooms");
            for (int j = 0; j < all.size(); j++) {
                JSONObject r = all.getJSONObject(j);
                JSONObject room = new JSONObject(true);
                JSONObject rd = Store.pick(r, "supplier_id", "sell_id", "product_id", "room_name", "building_area", "max_persons");
                rd.put("resize_bed", "0");
                rd.put("images_url", new JSONArray());
                rd.put("bed_types", new JSONArray());
                room.put("room_data", rd);
                room.put("room_price", Store.fmt(Store.money(r.getString("night_price")).multiply(BigDecimal.valueOf(nights(t)))));
                room.put("stock_select_min", (adults + 1) / 2);
                room.put("stock_select_max", people);
                room.put("stock_select_good", (adults + 1) / 2);
                rooms.add(room);
            }
            hotel.put("rooms", rooms);
            hotels.add(hotel);
        }
        JSONObject plane = new JSONObject(true);
        plane.put("combo_id", t.getJSONObject("plane").getString("combo_id"));
        plane.put("goods_price_max", Store.fmt(planePrice(t, people)));
        JSONObject out = new JSONObject(true);
        out.put("pack_hotel_arr", hotels);
        out.put("pack_plane_arr", plane);
        out.put("pack_insur_arr", new JSONArray());
        out.put("pack_scenic", new JSONArray());
        out.put("pack_taxi", new JSONArray());
        out.put("pack_other_arr", new JSONArray());
        out.put("common_date_arr", new JSONArray());
        out.put("free_price_strategy", 0);
        return out;
    }

    /**
     * The price of a free tour plan: the flights plus the rooms chosen (hotels, a JSON list of
     * {product_id, num}; enough rooms for the adults, two to a room). Anything else is refused.
     */
    static BigDecimal freeSum(Req req, JSONObject t) {
        int adults = count(req, "adult_num");
        int people = adults + count(req, "child_num");
        BigDecimal sum = planePrice(t, people);
        int rooms = 0;
        try {
            JSONArray hotels = JSON.parseArray(req.require("hotels"));
            for (int i = 0; hotels != null && i < hotels.size(); i++) {
                JSONObject pick = hotels.getJSONObject(i);
                JSONObject room = freeRoom(t, pick.getString("product_id"));
                int num = pick.getIntValue("num");
                if (room == null || num < 1) {
                    throw ApiError.badParam("hotels");
                }
                rooms += num;
                sum = sum.add(Store.money(room.getString("night_price")).multiply(BigDecimal.valueOf((long) nights(t) * num)));
            }
        } catch (JSONException | ClassCastException e) {
            throw ApiError.badParam("hotels");
        }
        if (rooms < (adults + 1) / 2) {
            throw new ApiError(ApiError.REFUSED, "房间数不足");
        }
        return sum;
    }

    /** Checks a free tour plan (its sum_money must be the plan's price): {status: "success", data: {contact rules, cert_name_arr}}. */
    static JSONObject checkFree(Req req) {
        req.requireUser();
        JSONObject t = tour(req.store, req.require("product_id"));
        freeDeparture(req, t);
        BigDecimal sum = freeSum(req, t);
        if (Store.money(req.param("sum_money")).compareTo(sum) != 0) {
            throw new ApiError(ApiError.REFUSED, "价格已变动，请重新选择");
        }
        JSONObject data = new JSONObject(true);
        data.put("email_require", t.getBooleanValue("email_require"));
        data.put("weixin_status", t.getBooleanValue("weixin_status"));
        data.put("weixin_require", t.getBooleanValue("weixin_require"));
        data.put("cert_name_arr", t.getJSONArray("certs"));
        JSONObject out = new JSONObject(true);
        out.put("status", "success");
        out.put("data", data);
        return out;
    }

    /** A free tour order: the checked plan's parameters with the contact and travellers (as add_order_group). */
    static JSONObject addOrderFree(Req req) {
        JSONObject t = tour(req.store, req.require("product_id"));
        JSONObject d = freeDeparture(req, t);
        BigDecimal sum = freeSum(req, t);
        return addOrder(req, t, d, sum, new JSONArray(), 0);
    }

    /** The user's unused coupons, each marked usable when sum_money reaches its minimum: {data: [Coupon]}. */
    static JSONObject coupons(Req req) {
        String uid = req.requireUser().getString("uid");
        tour(req.store, req.require("product_id"));
        BigDecimal sum = Store.money(req.param("sum_money"));
        JSONArray data = new JSONArray();
        for (JSONObject c : req.store.where("coupons", c -> uid.equals(c.getString("uid")) && "0".equals(c.getString("status")))) {
            JSONObject o = new JSONObject(true);
            o.put("coupon_sn", c.getString("coupon_id"));
            o.put("coupon_name", c.getString("title"));
            o.put("coupon_money", c.getString("money"));
            o.put("min_amount", c.getString("min_amount"));
            o.put("coupon_type", "1");
            o.put("use_end_time", c.getString("end_date"));
            o.put("is_use_status", sum.compareTo(Store.money(c.getString("min_amount"))) >= 0 ? "1" : "0");
            o.put("selected", "0");
            data.add(o);
        }
        JSONObject out = new JSONObject(true);
        out.put("data", data);
        return out;
    }

    /**
     * A group tour order (see addOrder): product_id, date, adult_num, child_num, with the plan's
     * insurances (a JSON list of {product_id, num}, one per traveller) and single rooms
     * (differ_status, differ_num) priced in.
     */
    static JSONObject addOrderGroup(Req req) {
        Store s = req.store;
        JSONObject t = tour(s, req.require("product_id"));
        JSONObject d = departure(t, req.require("date"));
        if (d == null) {
            throw new ApiError(ApiError.REFUSED, "该团期不可预订");
        }
        int adults = count(req, "adult_num");
        int children = count(req, "child_num");
        BigDecimal sum = Store.money(d.getString("adult")).multiply(BigDecimal.valueOf(adults))
                .add(Store.money(d.getString("child")).multiply(BigDecimal.valueOf(children)));
        JSONArray extras = new JSONArray();
        try {
            JSONArray insured = JSON.parseArray(req.param("insurances", "[]"));
            for (int i = 0; insured != null && i < insured.size(); i++) {
                JSONObject pick = insured.getJSONObject(i);
                JSONObject ins = insurance(t, pick.getString("product_id"));
                int num = pick.getIntValue("num");
                if (ins == null || num != adults + children) {
                    throw ApiError.badParam("insurances");
                }
                sum = sum.add(Store.money(ins.getString("goods_price")).multiply(BigDecimal.valueOf(num)));
                JSONObject e = new JSONObject(true);
                e.put("product_name", ins.getString("product_name"));
                e.put("goods_price", ins.getString("goods_price"));
                e.put("goods_number", String.valueOf(num));
                extras.add(e);
            }
        } catch (JSONException | ClassCastException e) {
            throw ApiError.badParam("insurances");
        }
        int singleRooms = "true".equals(req.param("differ_status")) ? count(req, "differ_num") : 0;
        if (singleRooms > adults) {
            throw ApiError.badParam("differ_num");
        }
        sum = sum.add(Store.money(d.getString("differ")).multiply(BigDecimal.valueOf(singleRooms)));
        return addOrder(req, t, d, sum, extras, singleRooms);
    }

    /**
     * Stores a tour order for the departure at the price given: receiver, mobile and identitys
     * (one certificate id of the user's saved travellers per person), an optional coupon_sn.
     * Takes the places from the departure and stores the order unpaid; answers the
     * LongTourFreeOrderGen shape.
     */
    static JSONObject addOrder(Req req, JSONObject t, JSONObject d, BigDecimal price, JSONArray extras, int singleRooms) {
        Store s = req.store;
        JSONObject u = req.requireUser();
        String uid = u.getString("uid");
        int adults = count(req, "adult_num");
        int children = count(req, "child_num");
        String receiver = req.require("receiver");
        String mobile = req.require("mobile");
        if (!mobile.matches("1\\d{10}")) {
            throw new ApiError(ApiError.BAD_PARAM, "请输入正确的手机号");
        }
        String[] ids = req.require("identitys").split(",");
        if (adults < 1 || ids.length != adults + children) {
            throw new ApiError(ApiError.BAD_PARAM, "出行人数与所选出行人不符");
        }
        JSONArray travellers = new JSONArray();
        for (String id : ids) {
            JSONObject[] pc = certById(s, uid, id.trim());
            if (pc == null) {
                throw new ApiError(ApiError.BAD_PARAM, "出行人证件不存在");
            }
            travellers.add(id.trim());
        }
        if (d.getIntValue("stock") < ids.length) {
            throw new ApiError(ApiError.REFUSED, "该团期余位不足，仅剩" + d.getIntValue("stock") + "个");
        }
        BigDecimal sum = price;
        String couponSn = req.param("coupon_sn", "");
        if (!couponSn.isEmpty()) {
            JSONObject c = s.find("coupons", "coupon_id", couponSn);
            if (c == null || !uid.equals(c.getString("uid")) || !"0".equals(c.getString("status"))
                    || sum.compareTo(Store.money(c.getString("min_amount"))) < 0) {
                throw new ApiError(ApiError.REFUSED, "优惠券不可用");
            }
            c.put("status", "1");
            sum = sum.subtract(Store.money(c.getString("money")));
        }
        d.put("stock", d.getIntValue("stock") - ids.length);
        JSONObject o = new JSONObject(true);
        o.put("order_sn", s.nextId("orders", "order_sn", 20240501100001L));
        o.put("uid", uid);
        o.put("aid", t.getString("aid"));
        o.put("ticket_id", "");
        o.put("type", "longtour");
        o.put("num", ids.length);
        o.put("price", d.getString("adult"));
        o.put("sum_money", Store.fmt(sum));
        o.put("status", "0");
        o.put("ctime", Store.now());
        o.put("play_date", d.getString("date"));
        o.put("pay_source", "");
        o.put("adult_num", adults);
        o.put("child_num", children);
        o.put("passengers", travellers);
        o.put("receiver", receiver);
        o.put("mobile", mobile);
        o.put("email", req.param("email", ""));
        o.put("weixin", req.param("weixin", ""));
        o.put("postscript", req.param("postscript", ""));
        o.put("coupon_sn", couponSn);
        o.put("extras", extras);
        o.put("single_rooms", singleRooms);
        o.put("hotels", JSON.parseArray(req.param("hotels", "[]")));
        s.insert("orders", o);
        return orderGen(s, o);
    }

    /** The fields of LongTourFreeOrderGen (and of FreeTourOrderInfoData.order) for an order. */
    static JSONObject orderGen(Store s, JSONObject o) {
        JSONObject t = s.find("longtours", "aid", o.getString("aid"));
        JSONObject out = new JSONObject(true);
        out.put("order_sn", o.getString("order_sn"));
        out.put("sum_money", o.getString("sum_money"));
        out.put("order_name", t == null ? "" : t.getString("title"));
        out.put("play_time", o.getString("play_date"));
        out.put("adult_num", String.valueOf(o.getIntValue("adult_num")));
        out.put("child_num", String.valueOf(o.getIntValue("child_num")));
        out.put("weixin", o.getString("weixin"));
        out.put("email", o.getString("email"));
        out.put("receiver", o.getString("receiver"));
        out.put("mobile", o.getString("mobile"));
        out.put("pay_time_remain", String.valueOf(OrderDetailApi.unpaid(o) ? 1800 : 0));
        out.put("order_status", o.getString("status"));
        out.put("product_id", o.getString("aid"));
        return out;
    }

    /** One tour order of the user (order_id = order number): {status: "success", order: {...}}. */
    static JSONObject orderInfo(Req req) {
        Store s = req.store;
        String uid = req.requireUser().getString("uid");
        JSONObject o = s.find("orders", "order_sn", req.require("order_id"));
        if (o == null || !uid.equals(o.getString("uid")) || !"longtour".equals(o.getString("type"))
                || o.getBooleanValue("deleted")) {
            throw ApiError.notFound("订单");
        }
        JSONObject t = s.find("longtours", "aid", o.getString("aid"));
        JSONObject d = t == null ? null : findDeparture(t, o.getString("play_date"));
        String status = o.getString("status");
        JSONObject order = orderGen(s, o);
        order.put("aid", o.getString("aid"));
        order.put("order_status_name", OrderApi.statusName(s, status));
        order.put("order_status_tishi", OrderDetailApi.unpaid(o) ? "请在 30 分钟内完成支付" : "");
        order.put("order_status_pay", OrderDetailApi.unpaid(o));
        order.put("goods_type", t == null ? "50" : t.getString("travel_type"));
        order.put("shape_type", "1");
        order.put("activity_title", order.getString("order_name"));
        order.put("create_time", o.getString("ctime"));
        order.put("pay_time", "");
        order.put("pay_source", o.getString("pay_source"));
        order.put("money", o.getString("sum_money"));
        order.put("realpay_money", o.getString("sum_money"));
        order.put("relpad_total_money", o.getString("sum_money"));
        order.put("postscript", o.getString("postscript"));
        order.put("sid", "0");
        order.put("is_share", "0");
        order.put("user_is_black", "0");
        order.put("return_status", false);
        JSONObject tourFee = new JSONObject(true);
        if (d != null) {
            tourFee.put("adult", priceItem(d.getString("adult"), o.getIntValue("adult_num")));
            tourFee.put("child", priceItem(d.getString("child"), o.getIntValue("child_num")));
            tourFee.put("differ", priceItem(d.getString("differ"), o.getIntValue("single_rooms")));
        }
        JSONArray extras = new JSONArray();
        JSONArray bought = o.getJSONArray("extras");
        for (int i = 0; bought != null && i < bought.size(); i++) {
            JSONObject e = Store.pick(bought.getJSONObject(i), "product_name", "goods_number");
            e.put("play_time", o.getString("play_date"));
            extras.add(e);
        }
        order.put("addtions", extras);
        if (t != null && "51".equals(t.getString("travel_type"))) {
            order.put("hotels", freeHotels(t, o));
            order.put("planes", freePlanes(t, o));
            order.put("traffic_tips", "航班仅供参考，以出票为准");
        }
        order.put("tour", tourFee);
        JSONArray people = new JSONArray();
        JSONArray ids = o.getJSONArray("passengers");
        for (int i = 0; ids != null && i < ids.size(); i++) {
            JSONObject[] pc = certById(s, uid, ids.getString(i));
            if (pc != null) {
                JSONObject p = new JSONObject(true);
                p.put("name", pc[0].getString("name"));
                p.put("identy_name", pc[1].getString("cert_name"));
                p.put("identy_no", pc[1].getString("cert_no"));
                people.add(p);
            }
        }
        order.put("indentys", people);
        JSONArray steps = new JSONArray();
        steps.add(step("1", "提交订单"));
        steps.add(step(OrderDetailApi.unpaid(o) ? "0" : "1", "支付"));
        steps.add(step("0", "出行"));
        order.put("order_change_status", steps);
        JSONObject out = new JSONObject(true);
        out.put("status", "success");
        out.put("order", order);
        return out;
    }

    /** The rooms of a free tour order (HotelsEntity). */
    static JSONArray freeHotels(JSONObject t, JSONObject o) {
        JSONArray out = new JSONArray();
        JSONArray picked = o.getJSONArray("hotels");
        JSONArray hotels = t.getJSONArray("free_hotels");
        for (int i = 0; picked != null && i < picked.size(); i++) {
            JSONObject pick = picked.getJSONObject(i);
            for (int h = 0; hotels != null && h < hotels.size(); h++) {
                JSONArray rooms = hotels.getJSONObject(h).getJSONArray("rooms");
                for (int r = 0; r < rooms.size(); r++) {
                    if (rooms.getJSONObject(r).getString("product_id").equals(pick.getString("product_id"))) {
                        JSONObject e = new JSONObject(true);
                        e.put("hotel_name", hotels.getJSONObject(h).getString("hotel_name"));
                        e.put("room_name", rooms.getJSONObject(r).getString("room_name"));
                        e.put("start_date", pick.getString("hotel_start_date"));
                        e.put("end_date", pick.getString("hotel_end_date"));
                        e.put("nights_num", String.valueOf(nights(t)));
                        e.put("goods_number", pick.getString("num"));
                        out.add(e);
                    }
                }
            }
        }
        return out;
    }

    /** The flights of a free tour order (PlanesEntity: the tour's first flight plan on the play date). */
    static JSONArray freePlanes(JSONObject t, JSONObject o) {
        JSONArray out = new JSONArray();
        JSONArray plans = t.getJSONArray("traffic");
        JSONArray legs = plans == null || plans.isEmpty() ? new JSONArray() : plans.getJSONArray(0);
        for (int i = 0; i < legs.size(); i++) {
            JSONObject data = Store.pick(legs.getJSONObject(i), "start_city_name", "end_city_name", "start_airport", "end_airport",
                    "start_time", "end_time", "end_day", "company_short_name", "plane_no", "duration_hours", "duration_minute", "classes_name");
            data.put("play_time_date", i == 0 ? o.getString("play_date")
                    : LocalDate.parse(o.getString("play_date")).plusDays(nights(t)).toString());
            JSONObject e = new JSONObject(true);
            e.put("type", i == 0 ? "go" : "back");
            e.put("data", data);
            out.add(e);
        }
        return out;
    }

    static JSONObject insurance(JSONObject t, String productId) {
        JSONArray all = t.getJSONArray("insurances");
        for (int i = 0; all != null && i < all.size(); i++) {
            if (all.getJSONObject(i).getString("product_id").equals(productId)) {
                return all.getJSONObject(i);
            }
        }
        return null;
    }

    static JSONObject findDeparture(JSONObject t, String date) {
        JSONArray all = t.getJSONArray("departures");
        for (int i = 0; all != null && i < all.size(); i++) {
            if (all.getJSONObject(i).getString("date").equals(date)) {
                return all.getJSONObject(i);
            }
        }
        return null;
    }

    static JSONObject priceItem(String price, int num) {
        JSONObject p = new JSONObject(true);
        p.put("goods_price", price);
        p.put("goods_number", String.valueOf(num));
        return p;
    }

    static JSONObject step(String status, String words) {
        JSONObject o = new JSONObject(true);
        o.put("status", status);
        o.put("words", words);
        return o;
    }

    // ---- travellers ----

    /** The user's passenger and certificate with the certificate id, or null. */
    static JSONObject[] certById(Store s, String uid, String certId) {
        for (JSONObject p : s.where("passengers", p -> uid.equals(p.getString("uid")))) {
            JSONArray certs = p.getJSONArray("certs");
            for (int i = 0; certs != null && i < certs.size(); i++) {
                if (certs.getJSONObject(i).getString("id").equals(certId)) {
                    return new JSONObject[]{p, certs.getJSONObject(i)};
                }
            }
        }
        return null;
    }

    /**
     * A saved traveller in the LongtourCertInfo shape. With the tour's age limits (age_min, age_max
     * in years) the identity tells a child ("儿童", younger than age_max) and an infant ("婴儿",
     * younger than age_min) from an adult ("").
     */
    static JSONObject certInfo(JSONObject p, int ageMin, int ageMax) {
        JSONObject o = Store.pick(p, "passenger_id", "name", "first_name", "last_name", "phone_num", "sex", "birthday",
                "nationality", "nationality_name");
        o.put("pid", p.getString("passenger_id"));
        String identity = "";
        try {
            int age = java.time.Period.between(LocalDate.parse(p.getString("birthday")), Store.today()).getYears();
            if (ageMin > 0 && age < ageMin) {
                identity = "婴儿";
            } else if (ageMax > 0 && age < ageMax) {
                identity = "儿童";
            }
        } catch (RuntimeException e) {
            // no birthday: an adult
        }
        o.put("identity", identity);
        o.put("certs", p.getJSONArray("certs"));
        return o;
    }

    /** The user's saved travellers: {status: "1", list: [LongtourCertInfo]}. */
    static JSONObject passengers(Req req) {
        String uid = req.requireUser().getString("uid");
        JSONArray list = new JSONArray();
        for (JSONObject p : req.store.where("passengers", p -> uid.equals(p.getString("uid")))) {
            list.add(certInfo(p, req.intParam("age_min", 0), req.intParam("age_max", 0)));
        }
        JSONObject out = new JSONObject(true);
        out.put("status", "1");
        out.put("list", list);
        return out;
    }

    /**
     * Adds a traveller, or changes one (passenger_id): name, phone_num, birthday, sex, nationality,
     * first_name, last_name and certs (a JSON list of CertsEntity, may be empty; each needs cert_type
     * and cert_no). Answers status "1" and the traveller as cert_info.
     */
    static JSONObject savePassenger(Req req, boolean edit) {
        Store s = req.store;
        String uid = req.requireUser().getString("uid");
        JSONObject p;
        if (edit) {
            p = s.find("passengers", "passenger_id", req.require("passenger_id"));
            if (p == null || !uid.equals(p.getString("uid"))) {
                throw ApiError.notFound("出行人");
            }
        } else {
            p = new JSONObject(true);
            p.put("passenger_id", s.nextId("passengers", "passenger_id", 3001));
            p.put("uid", uid);
        }
        String name = req.require("name");
        JSONArray certs;
        try {
            certs = JSON.parseArray(req.require("certs"));
        } catch (JSONException e) {
            throw ApiError.badParam("certs");
        }
        if (certs == null) {
            certs = new JSONArray();
        }
        long nextCert = Long.parseLong(nextCertId(s));
        JSONArray kept = new JSONArray();
        for (int i = 0; i < certs.size(); i++) {
            JSONObject c = certs.getJSONObject(i);
            if (isBlank(c.getString("cert_type")) || isBlank(c.getString("cert_no"))) {
                throw new ApiError(ApiError.BAD_PARAM, "请填写证件号码");
            }
            JSONObject row = Store.pick(c, "cert_type", "cert_no", "cert_name", "create_address", "start_date", "end_date");
            row.put("id", isBlank(c.getString("id")) ? String.valueOf(nextCert++) : c.getString("id"));
            if (isBlank(row.getString("cert_name"))) {
                row.put("cert_name", c.getString("typeName") == null ? "" : c.getString("typeName"));
            }
            kept.add(row);
        }
        String nat = req.param("nationality", "");
        JSONObject country = s.find("nationalities", "id", nat);
        p.put("name", name);
        p.put("first_name", req.param("first_name", ""));
        p.put("last_name", req.param("last_name", ""));
        p.put("phone_num", req.param("phone_num", ""));
        p.put("sex", req.intParam("sex", 0));
        p.put("birthday", req.param("birthday", ""));
        p.put("nationality", nat);
        p.put("nationality_name", country == null ? "" : country.getString("name"));
        p.put("certs", kept);
        if (!edit) {
            s.insert("passengers", p);
        }
        JSONObject out = new JSONObject(true);
        out.put("status", "1");
        out.put("cert_info", certInfo(p, req.intParam("age_min", 0), req.intParam("age_max", 0)));
        return out;
    }

    static String nextCertId(Store s) {
        long max = 3100;
        for (JSONObject p : s.rows("passengers")) {
            JSONArray certs = p.getJSONArray("certs");
            for (int i = 0; certs != null && i < certs.size(); i++) {
                try {
                    max = Math.max(max, Long.parseLong(certs.getJSONObject(i).getString("id")));
                } catch (NumberFormatException | NullPointerException ignored) {
                    // non-numeric ids do not count
                }
            }
        }
        return String.valueOf(max + 1);
    }

    static boolean isBlank(String v) {
        return v == null || v.trim().isEmpty();
    }

    static JSONObject delPassenger(Req req) {
        String uid = req.requireUser().getString("uid");
        JSONObject p = req.store.find("passengers", "passenger_id", req.require("passenger_id"));
        if (p == null || !uid.equals(p.getString("uid"))) {
            throw ApiError.notFound("出行人");
        }
        req.store.remove("passengers", p);
        JSONObject out = new JSONObject(true);
        out.put("status", "1");
        return out;
    }

    static JSONObject nationalities(Req req) {
        JSONObject out = new JSONObject(true);
        out.put("status", "success");
        out.put("data", JSON.parseArray(JSON.toJSONString(req.store.rows("nationalities"))));
        return out;
    }
}
