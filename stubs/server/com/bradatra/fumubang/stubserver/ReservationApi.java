/*
 * Stand-in for the app's own servers: hotel-code reservations and venue appointments
 * (MyAppointmentActivity and its lists, HotelBookingActivity, the appointment screens, the
 * reservation records).
 * A paid order can carry reserve codes (table reserve_codes: code, order_sn, uid, kind "venue" or
 * "hotel", ticket_id, total = times the code can be used, aids = hotels of a hotel code). Venue
 * codes are used at the shops of their ticket (reserve_shops: rs_id, ticket_id, days_ahead,
 * sessions with ss_id, show_times, stock a day, used_times a booking, max_reserve_num).
 * What is booked goes into reservations: or_id, kind, uid, order_sn, code, status, and for a venue
 * rs_id, ss_id, target_date, show_time, reserve_num, used_count (status 1 booked, 2 done,
 * 3 cancelled); for a hotel aid, ticket_id, hotel_order_sn, package_name, bed_type, play_time,
 * nights, goods_number, money (status 0 the price difference is due, 1 booked, 6 cancelled; a stay
 * booked through a hotel's pages is a hotel order, hotel_order_sn, see HotelOrderApi). A code's
 * times left are its total less what its bookings that are not cancelled used (a hotel stay: a
 * time a room a night).
 */
package com.bradatra.fumubang.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class ReservationApi {

    private ReservationApi() {
    }

    static final String RESERVE_NOTICE = "预约成功后请按时到店打卡，不能到店请提前取消预约";
    static final String HOTEL_TIPS = "入住前一天 18:00 前可改期，每次入住消耗次卡次数与入住晚数相同";
    static final String NOTICE_URL = "http://m.tripapp.example/help/reserve?is_app=1";

    static void register(Routes r) {
        r.v2("reserve/get_reserve_list", ReservationApi::venueList);           // API_RESERVE_GET_RESERVE_LIST
        r.v2("reserve/cancel_reserve", ReservationApi::cancelVenue);           // API_RESERVE_CANCEL_RESERVE
        r.v2("reserve/reserve_shop", ReservationApi::shops);                   // API_RESERVE_RESERVE_SHOP
        r.v2("reserve/reserve_shop_date", ReservationApi::shopDates);          // API_RESERVE_RESERVE_SHOP_DATE
        r.v2("reserve/save_reserve_info", ReservationApi::saveVenue);          // API_RESERVE_RESERVE_SAVE_RESERVE_INFO
        r.v2("reserve/get_my_reserve_history", ReservationApi::history);       // FmbApiService.get_(hotel_)my_reserve_history
        r.v2("reserve/hotel_reserve_list", ReservationApi::hotelCodeList);     // API_RESERVE_HOTEL_RESERVE_LIST
        r.v2("reserve/reserve_hotel", ReservationApi::hotelCodes);             // API_RESERVE_RESERVE_HOTEL
        r.v2("reserve/hotel_reserve_record", ReservationApi::hotelRecords);    // API_RESERVE_HOTEL_RESERVE_RECORD
        r.v2("reserve/hotel_reserve_change_date", ReservationApi::changeDates); // API_RESERVE_HOTEL_RESERVE_CHANGE_DATE
        r.v2("reserve/change_hotel_reserve", ReservationApi::changeHotel);     // API_RESERVE_CHANGE_HOTEL_RESERVE
        r.v2("reserve/reserve_hotel_detail", ReservationApi::hotelDetail);     // API_HOTEL_APPOINTMENT_RECORD
        r.v2("user/save_user_children", ReservationApi::saveChildren);         // FmbApiService.saveUserCertInfo (AppointmentChooseIDActivity)
    }

    // ---- codes ----

    static List<JSONObject> codesOf(Store s, String orderSn, String kind) {
        return s.where("reserve_codes", c -> c.getString("order_sn").equals(orderSn) && kind.equals(c.getString("kind")));
    }

    /** Times the code was used by bookings that are not cancelled. */
    static int usedTimes(Store s, JSONObject code) {
        int used = 0;
        for (JSONObject b : s.where("reservations", b -> code.getString("code").equals(b.getString("code")))) {
            String st = stayStatus(s, b);
            if (!"3".equals(st) && !"6".equals(st)) {
                used += "hotel".equals(b.getString("kind")) ? b.getIntValue("nights") * b.getIntValue("goods_number")
                        : b.getIntValue("used_count");
            }
        }
        return used;
    }

    static int left(Store s, JSONObject code) {
        return Math.max(0, code.getIntValue("total") - usedTimes(s, code));
    }

    /** The logged-in user's hotel code named by param code, of a paid order, that books the hotel aid; or null. */
    static JSONObject hotelCodeFor(Req req, String aid) {
        JSONObject u = req.user();
        JSONObject c = u == null ? null : req.store.find("reserve_codes", "code", req.param("code"));
        JSONObject o = c == null ? null : req.store.find("orders", "order_sn", c.getString("order_sn"));
        return o != null && "hotel".equals(c.getString("kind")) && u.getString("uid").equals(c.getString("uid"))
                && "1".equals(o.getString("status")) && c.getJSONArray("aids").contains(aid) ? c : null;
    }

    /** The hotel code of a stay at the hotel p that uses times more, or the error the screens show. */
    static JSONObject stayCode(Req req, JSONObject p, int times) {
        req.requireUser();
        JSONObject c = hotelCodeFor(req, p.getString("aid"));
        if (c == null) {
            throw ApiError.notFound("次卡");
        }
        if (times > left(req.store, c)) {
            throw new ApiError(ApiError.REFUSED, "本次预约超过次卡剩余次数");
        }
        return c;
    }

    /** Paid orders of the user with codes of that kind. */
    static List<JSONObject> codeOrders(Store s, String uid, String kind) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : OrderApi.ordersOf(s, uid)) {
            if ("1".equals(o.getString("status")) && !codesOf(s, o.getString("order_sn"), kind).isEmpty()) {
                out.add(o);
            }
        }
        return out;
    }

    /** The user's code named by code_str for the order, or the error the screens show. */
    static JSONObject ownCode(Req req, String uid) {
        String codeStr = req.require("code_str");
        JSONObject c = req.store.find("reserve_codes", "code", codeStr);
        if (c == null || !uid.equals(c.getString("uid")) || !c.getString("order_sn").equals(req.param("order_sn"))) {
            throw ApiError.notFound("次卡");
        }
        return c;
    }

    /** ReserveData.ReserveListBean.CodesBean */
    static JSONArray codeBeans(Store s, JSONObject order, String kind) {
        JSONArray out = new JSONArray();
        for (JSONObject c : codesOf(s, order.getString("order_sn"), kind)) {
            JSONObject b = new JSONObject(true);
            b.put("exchange_code", c.getString("code"));
            b.put("ticket_id", c.getString("ticket_id"));
            b.put("total_num", String.valueOf(c.getIntValue("total")));
            b.put("used_num", String.valueOf(usedTimes(s, c)));
            b.put("available_num", String.valueOf(left(s, c)));
            b.put("cancel_num", "0");
            b.put("status", "1");
            b.put("adult_num", String.valueOf(c.getIntValue("adult_num")));
            b.put("child_num", String.valueOf(c.getIntValue("child_num")));
            b.put("is_cert", c.getIntValue("is_cert"));
            b.put("reserve_passport", new JSONArray());
            out.add(b);
        }
        return out;
    }

    /** The user's children and adults on file for appointments that need them (ChildrenInfo). */
    static JSONArray children(Store s, String uid) {
        JSONArray out = new JSONArray();
        for (JSONObject c : s.where("user_children", c -> uid.equals(c.getString("uid")))) {
            out.add(Store.pick(c, "id", "uid", "level", "passport_type", "children_name", "children_sex", "children_birth", "children_pic"));
        }
        return out;
    }

    /**
     * Saves the children and adults of an appointment (children_info, ChildrenInfo rows in list
     * order; a new photo comes as the file part "files[position=...]", kept and served at the
     * child's children_pic, a new URL for each photo). Answers the ids of the children and of the
     * adults, each in list order.
     */
    static JSONObject saveChildren(Req req) {
        Store s = req.store;
        String uid = req.requireUser().getString("uid");
        JSONArray infos;
        try {
            infos = JSON.parseArray(req.require("children_info"));
        } catch (RuntimeException e) {
            throw ApiError.badParam("children_info");
        }
        JSONArray childIds = new JSONArray();
        JSONArray adultIds = new JSONArray();
        for (int i = 0; i < infos.size(); i++) {
            JSONObject in = infos.getJSONObject(i);
            JSONObject c = s.find("user_children", "id", in.getString("id"));
            if (c == null || !uid.equals(c.getString("uid"))) {
                c = new JSONObject(true);
                c.put("id", s.nextId("user_children", "id", 8801));
                c.put("uid", uid);
                c.put("level", "1");
                s.insert("user_children", c);
            }
            for (String k : new String[]{"passport_type", "children_name", "children_sex", "children_birth"}) {
                c.put(k, in.getString(k) == null ? "" : in.getString(k));
            }
            for (String f : req.files.keySet()) {
                if (f.startsWith("files[" + i + "=")) {
                    // a new name for each new photo: the app's image cache keeps a picture by its URL
                    c.put("children_pic", "http://img.tripapp.example/child/" + c.getString("id") + "_" + System.currentTimeMillis() + "_200x200.jpg");
                    s.putFile(java.net.URI.create(c.getString("children_pic")).getPath(), req.files.get(f));
                }
            }
            if (c.getString("children_pic") == null) {
                c.put("children_pic", "");
            }
            ("2".equals(c.getString("passport_type")) ? adultIds : childIds).add(Integer.parseInt(c.getString("id")));
        }
        JSONObject out = new JSONObject(true);
        out.put("children_ids", childIds);
        out.put("adult_ids", adultIds);
        return out;
    }

    /** Fields an order row of the appointment lists shares (ReserveData.ReserveListBean). */
    static JSONObject orderBean(Store s, JSONObject o, String kind) {
        JSONObject[] pt = s.ticketById(o.getString("ticket_id"));
        JSONObject b = new JSONObject(true);
        b.put("order_sn", o.getString("order_sn"));
        b.put("uid", o.getString("uid"));
        b.put("aid", o.getString("aid"));
        b.put("ticket_id", o.getString("ticket_id"));
        b.put("title", pt[0].getString("title"));
        b.put("banner", pt[0].getString("banner"));
        b.put("tname", pt[1].getString("name"));
        b.put("valid_time", o.getString("play_date"));
        b.put("reserve_num", String.valueOf(o.getIntValue("num")));
        int left = 0;
        for (JSONObject c : codesOf(s, o.getString("order_sn"), kind)) {
            left += left(s, c);
        }
        b.put("will_res_num", left);
        b.put("is_cert", 0);
        b.put("is_has_store", true);
        b.put("codes", codeBeans(s, o, kind));
        return b;
    }

    // ---- venue appointments ----

    static final String[] VENUE_STATUS_NAMES = {"", "待打卡", "已结束", "已取消"};

    /** Venue tab type (2 to clock in, 3 ended, 4 cancelled) -> reservation status. */
    static String venueStatus(String type) {
        switch (type) {
            case "2":
                return "1";
            case "3":
                return "2";
            case "4":
                return "3";
            default:
                throw ApiError.badParam("type");
        }
    }

    static List<JSONObject> venueBookings(Store s, String uid, String type, String orderSn) {
        String status = venueStatus(type);
        List<JSONObject> out = s.where("reservations", b -> "venue".equals(b.getString("kind"))
                && uid.equals(b.getString("uid")) && status.equals(b.getString("status"))
                && (orderSn == null || orderSn.isEmpty() || orderSn.equals(b.getString("order_sn"))));
        out.sort(Comparator.comparing((JSONObject b) -> b.getString("ctime")).reversed());
        return out;
    }

    /** A venue booking (ReserveData.ReserveListBean / VenueReservationRecordData.ListBean). */
    static JSONObject bookingBean(Store s, JSONObject b) {
        JSONObject o = s.find("orders", "order_sn", b.getString("order_sn"));
        JSONObject bean = orderBean(s, o, "venue");
        JSONObject shop = s.find("reserve_shops", "rs_id", b.getString("rs_id"));
        String[] times = b.getString("show_time").split("-");
        bean.put("or_id", b.getString("or_id"));
        bean.put("code", b.getString("code"));
        bean.put("rs_id", b.getString("rs_id"));
        bean.put("ss_id", b.getString("ss_id"));
        bean.put("shop_name", shop.getString("shop_name"));
        bean.put("target_date", b.getString("target_date"));
        bean.put("show_times", b.getString("show_time"));
        bean.put("show_time_begin", times[0]);
        bean.put("show_time_end", times.length > 1 ? times[1] : "");
        bean.put("reserve_num", String.valueOf(b.getIntValue("reserve_num")));
        bean.put("reserve_times", String.valueOf(b.getIntValue("used_count")));
        bean.put("status", b.getString("status"));
        bean.put("status_val", VENUE_STATUS_NAMES[b.getIntValue("status")]);
        bean.put("ctime", b.getString("ctime"));
        bean.put("cancel_time", b.getString("cancel_time") == null ? "" : b.getString("cancel_time"));
        bean.put("is_allow_cancel", "1".equals(b.getString("status")) ? 1 : 0);
        bean.put("code_content", "1".equals(b.getString("status")) ? b.getString("code") : "");
        bean.put("is_new_system", 0);
        bean.put("ext_field", new JSONArray());
        JSONObject code = s.find("reserve_codes", "code", b.getString("code"));
        bean.put("is_cert", code.getIntValue("is_cert"));
        JSONArray passports = new JSONArray();
        JSONArray ids = b.getJSONArray("children_ids");
        for (int i = 0; ids != null && i < ids.size(); i++) {
            JSONObject c = s.find("user_children", "id", ids.getString(i));
            passports.add(Store.pick(c, "id", "uid", "level", "passport_type", "children_name", "children_sex", "children_birth", "children_pic"));
        }
        bean.put("reserve_passport", passports);
        return bean;
    }

    /** The venue tabs of MyAppointmentActivity: 1 orders with codes left, 2-4 bookings by state. */
    static JSONObject venueList(Req req) {
        Store s = req.store;
        String uid = req.requireUser().getString("uid");
        String type = req.param("type", "1");
        JSONArray all = new JSONArray();
        if ("1".equals(type)) {
            for (JSONObject o : codeOrders(s, uid, "venue")) {
                all.add(orderBean(s, o, "venue"));
            }
        } else {
            for (JSONObject b : venueBookings(s, uid, type, null)) {
                all.add(bookingBean(s, b));
            }
        }
        int size = req.pageSize(10);
        int page = req.page();
        JSONObject out = new JSONObject(true);
        out.put("status", "success");
        out.put("type", Integer.parseInt(type));
        out.put("reserve_notice", RESERVE_NOTICE);
        out.put("oper_notice_url", NOTICE_URL);
        JSONObject p = new JSONObject(true);
        p.put("page", page);
        p.put("page_size", size);
        p.put("pagesize", size);
        p.put("count", String.valueOf(all.size()));
        out.put("page", p);
        out.put("children_info", children(s, uid));
        out.put("reserve_list", new JSONArray(new ArrayList<>(Shapes.page(all, page, size))));
        return out;
    }

    static JSONObject cancelVenue(Req req) {
        String uid = req.requireUser().getString("uid");
        JSONObject b = req.store.find("reservations", "or_id", req.require("or_id"));
        if (b == null || !uid.equals(b.getString("uid")) || !"venue".equals(b.getString("kind"))) {
            throw ApiError.notFound("预约");
        }
        if (!"1".equals(b.getString("status"))) {
            throw new ApiError(ApiError.REFUSED, "该预约不能取消");
        }
        b.put("status", "3");
        b.put("cancel_time", Store.now());
        return ok();
    }

    /** Booked count of a session on a date (bookings not cancelled). */
    static int booked(Store s, String rsId, String ssId, String date) {
        int n = 0;
        for (JSONObject b : s.where("reservations", b -> rsId.equals(b.getString("rs_id")) && ssId.equals(b.getString("ss_id"))
                && date.equals(b.getString("target_date")) && !"3".equals(b.getString("status")))) {
            n += b.getIntValue("reserve_num");
        }
        return n;
    }

    static JSONObject shops(Req req) {
        Store s = req.store;
        String uid = req.requireUser().getString("uid");
        JSONObject code = ownCode(req, uid);
        JSONArray list = new JSONArray();
        for (JSONObject shop : s.where("reserve_shops", x -> code.getString("ticket_id").equals(x.getString("ticket_id")))) {
            JSONObject b = Store.pick(shop, "rs_id", "ticket_id", "shop_name", "shop_address");
            boolean open = !shop.getBooleanValue("closed") && left(s, code) > 0;
            b.put("is_reserve", open ? 1 : 0);
            b.put("disable_msg", shop.getBooleanValue("closed") ? shop.getString("closed_msg") : "次卡次数已用完");
            b.put("used_times_desc", "已用" + usedTimes(s, code) + "次，剩余" + left(s, code) + "次");
            list.add(b);
        }
        JSONObject out = new JSONObject(true);
        out.put("shop_list", list);
        return out;
    }

    static JSONObject ownShop(Req req) {
        JSONObject shop = req.store.find("reserve_shops", "rs_id", req.require("rs_id"));
        if (shop == null) {
            throw ApiError.notFound("门店");
        }
        return shop;
    }

    /** The shop's bookable days from tomorrow on, with each session's places left. */
    static JSONObject shopDates(Req req) {
        Store s = req.store;
        String uid = req.requireUser().getString("uid");
        JSONObject code = ownCode(req, uid);
        JSONObject shop = ownShop(req);
        if (shop.getBooleanValue("closed")) {
            throw new ApiError(ApiError.REFUSED, shop.getString("closed_msg"));
        }
        LocalDate first = Store.today().plusDays(1);
        LocalDate last = first.plusDays(shop.getIntValue("days_ahead") - 1);
        JSONArray days = new JSONArray();
        for (LocalDate d = first; !d.isAfter(last); d = d.plusDays(1)) {
            JSONArray sessions = new JSONArray();
            int all = 0;
            for (Object x : shop.getJSONArray("sessions")) {
                JSONObject ss = (JSONObject) x;
                int leftPlaces = Math.max(0, ss.getIntValue("stock") - booked(s, shop.getString("rs_id"), ss.getString("ss_id"), d.toString()));
                all += leftPlaces;
                JSONObject b = new JSONObject(true);
                b.put("ss_id", ss.getIntValue("ss_id"));
                b.put("ts_id", ss.getIntValue("ss_id"));
                b.put("show_times", ss.getString("show_times"));
                b.put("number", leftPlaces);
                b.put("reserve_num", 0);
                b.put("used_times", ss.getIntValue("used_times"));
                b.put("max_reserve_num", Math.min(ss.getIntValue("max_reserve_num"), left(s, code) / Math.max(1, ss.getIntValue("used_times"))));
                b.put("is_guoqi", "0");
                sessions.add(b);
            }
            JSONObject day = new JSONObject(true);
            day.put("day", d.toString());
            day.put("status", all > 0 ? 1 : 0);
            day.put("stockAll", all);
            day.put("list", sessions);
            days.add(day);
        }
        JSONObject store = new JSONObject(true);
        JSONObject[] pt = s.ticketById(shop.getString("ticket_id"));
        store.put("aid", pt[0].getString("aid"));
        store.put("ticket_id", shop.getIntValue("ticket_id"));
        store.put("rs_id", shop.getIntValue("rs_id"));
        store.put("shop_name", shop.getString("shop_name"));
        store.put("min_data", first.toString());
        store.put("max_data", last.toString());
        store.put("dataLists", days);
        JSONObject out = new JSONObject(true);
        out.put("status", "success");
        out.put("ext_field", new JSONArray());
        out.put("reserve_ticket_store", store);
        return out;
    }

    /** Books a session with a venue code: places and code times must suffice. */
    static JSONObject saveVenue(Req req) {
        Store s = req.store;
        String uid = req.requireUser().getString("uid");
        JSONObject code = ownCode(req, uid);
        JSONObject shop = ownShop(req);
        String date = req.require("target_date");
        String ssId = req.require("ss_id");
        int num = req.intParam("reserve_num", 0);
        JSONObject session = null;
        for (Object x : shop.getJSONArray("sessions")) {
            if (ssId.equals(((JSONObject) x).getString("ss_id"))) {
                session = (JSONObject) x;
            }
        }
        if (session == null || num <= 0) {
            throw ApiError.badParam(session == null ? "ss_id" : "reserve_num");
        }
        LocalDate d;
        try {
            d = LocalDate.parse(date);
        } catch (RuntimeException e) {
            throw ApiError.badParam("target_date");
        }
        if (!d.isAfter(Store.today()) || d.isAfter(Store.today().plusDays(shop.getIntValue("days_ahead")))) {
            throw new ApiError(ApiError.REFUSED, "该日期不可预约");
        }
        int usedCount = num * session.getIntValue("used_times");
        if (usedCount > left(s, code)) {
            throw new ApiError(ApiError.REFUSED, "次卡剩余次数不足");
        }
        JSONArray childIds = new JSONArray();
        for (String id : req.param("children_ids", "").split(",")) {
            JSONObject c = id.isEmpty() ? null : s.find("user_children", "id", id);
            if (!id.isEmpty() && (c == null || !uid.equals(c.getString("uid")))) {
                throw ApiError.badParam("children_ids");
            }
            if (c != null) {
                childIds.add(id);
            }
        }
        if (childIds.size() < code.getIntValue("is_cert") * code.getIntValue("child_num")) {
            throw new ApiError(ApiError.REFUSED, "请选择" + code.getIntValue("child_num") + "个孩子");
        }
        if (booked(s, shop.getString("rs_id"), ssId, date) + num > session.getIntValue("stock")) {
            throw new ApiError(ApiError.REFUSED, "来晚了，该时段已被约满，快去预约其它时段吧");
        }
        JSONObject b = new JSONObject(true);
        b.put("or_id", s.nextId("reservations", "or_id", 9001));
        b.put("kind", "venue");
        b.put("uid", uid);
        b.put("order_sn", code.getString("order_sn"));
        b.put("code", code.getString("code"));
        b.put("rs_id", shop.getString("rs_id"));
        b.put("ss_id", ssId);
        b.put("target_date", date);
        b.put("show_time", session.getString("show_times"));
        b.put("reserve_num", num);
        b.put("used_count", usedCount);
        b.put("children_ids", childIds);
        b.put("status", "1");
        b.put("ctime", Store.now());
        s.insert("reservations", b);
        JSONObject info = new JSONObject(true);
        info.put("shop_name", shop.getString("shop_name"));
        info.put("shop_address", shop.getString("shop_address"));
        info.put("target_date", date);
        info.put("show_time", session.getString("show_times"));
        info.put("reserve_num", String.valueOf(num));
        info.put("show_code_times", code.getString("code") + "（剩余" + left(s, code) + "次）");
        info.put("code_content", code.getString("code"));
        info.put("notes_title", "预约须知");
        info.put("notes", shop.getString("notes"));
        info.put("ext_field", new JSONArray());
        JSONObject out = new JSONObject(true);
        out.put("order_sn", code.getString("order_sn"));
        out.put("reserve_info", info);
        return out;
    }

    /** Records of one order: a hotel code order's stays (type 4), or venue bookings by tab type. */
    static JSONObject history(Req req) {
        Store s = req.store;
        String uid = req.requireUser().getString("uid");
        String orderSn = req.param("order_sn", "");
        String type = req.require("type");
        int size = req.pageSize(10);
        int page = req.page();
        JSONArray all = new JSONArray();
        JSONObject out = new JSONObject(true);
        if (!orderSn.isEmpty() && !codesOf(s, orderSn, "hotel").isEmpty()) {
            for (JSONObject b : hotelBookings(s, uid, orderSn)) {
                JSONObject bean = hotelBean(s, b);
                bean.put("order_sn", b.getString("order_sn"));
                bean.put("order_status", bean.getString("status"));
                bean.put("order_status_name", bean.getString("status_name"));
                bean.put("is_new_system", 0);
                bean.put("list", new JSONArray());
                all.add(bean);
            }
        } else {
            for (JSONObject b : venueBookings(s, uid, type, orderSn)) {
                all.add(bookingBean(s, b));
            }
            out.put("status", "success");
            out.put("type", type);
            out.put("page", page);
            out.put("page_size", size);
            out.put("total_page", Shapes.pages(all.size(), size));
        }
        out.put("total_num", String.valueOf(all.size()));
        out.put("list", new JSONArray(new ArrayList<>(Shapes.page(all, page, size))));
        return out;
    }

    // ---- hotel codes ----

    /** The hotel tab "可预约": orders with hotel codes (ReserveData). */
    static JSONObject hotelCodeList(Req req) {
        Store s = req.store;
        String uid = req.requireUser().getString("uid");
        JSONArray all = new JSONArray();
        for (JSONObject o : codeOrders(s, uid, "hotel")) {
            all.add(orderBean(s, o, "hotel"));
        }
        if (all.isEmpty()) {
            throw ApiError.noData();
        }
        int size = req.pageSize(10);
        int page = req.page();
        JSONObject out = new JSONObject(true);
        JSONObject p = new JSONObject(true);
        p.put("page", page);
        p.put("page_size", size);
        p.put("count", String.valueOf(all.size()));
        out.put("page", p);
        out.put("reserve_list", new JSONArray(new ArrayList<>(Shapes.page(all, page, size))));
        return out;
    }

    /** An order's hotel codes and, for each, the hotels it books (ReserveHotel). */
    static JSONObject hotelCodes(Req req) {
        Store s = req.store;
        JSONObject o = s.find("orders", "order_sn", req.require("order_sn"));
        List<JSONObject> codes = o == null ? new ArrayList<>() : codesOf(s, o.getString("order_sn"), "hotel");
        if (codes.isEmpty()) {
            throw ApiError.notFound("次卡");
        }
        boolean refunding = !s.where("returns", r -> o.getString("order_sn").equals(r.getString("order_sn"))
                && "待审核".equals(r.getString("status_name"))).isEmpty();
        JSONArray data = new JSONArray();
        for (JSONObject c : codes) {
            int left = left(s, c);
            JSONArray hotels = new JSONArray();
            for (Object aid : c.getJSONArray("aids")) {
                JSONObject p = s.product(String.valueOf(aid));
                JSONObject h = new JSONObject(true);
                h.put("aid", p.getString("aid"));
                h.put("title", p.getString("title"));
                h.put("sub_title", p.getString("sub_title"));
                h.put("banner", p.getString("banner"));
                h.put("more_times", String.valueOf(c.getIntValue("total")));
                h.put("is_reserve", left > 0 ? "1" : "0");
                h.put("deny_reason", left > 0 ? "" : "该次卡次数已用完");
                hotels.add(h);
            }
            JSONObject b = new JSONObject(true);
            b.put("code", c.getString("code"));
            b.put("remain_num", String.valueOf(left));
            b.put("is_available", left > 0);
            b.put("return_status", refunding ? "1" : "0");
            b.put("hotel", hotels);
            data.add(b);
        }
        JSONObject out = new JSONObject(true);
        out.put("data", data);
        return out;
    }

    /** Stores the stay that the hotel order o books with the code; answers its or_id. */
    static String bookStay(Store s, JSONObject code, JSONObject o, String packageName) {
        boolean due = Store.money(o.getString("sum_money")).signum() > 0;
        JSONObject b = new JSONObject(true);
        b.put("or_id", s.nextId("reservations", "or_id", 9001));
        b.put("kind", "hotel");
        b.put("uid", o.getString("uid"));
        b.put("order_sn", code.getString("order_sn"));
        b.put("code", code.getString("code"));
        b.put("aid", o.getString("aid"));
        b.put("ticket_id", o.getString("ticket_id"));
        b.put("hotel_order_sn", o.getString("order_sn"));
        b.put("package_name", packageName);
        b.put("bed_type", o.getJSONObject("hotel").getString("bed_require"));
        b.put("play_time", o.getString("play_date"));
        b.put("nights", o.getJSONObject("hotel").getIntValue("nights"));
        b.put("goods_number", o.getIntValue("num"));
        b.put("money", due ? o.getString("sum_money") : "");
        b.put("status", due ? "0" : "1");
        b.put("ctime", Store.now());
        s.insert("reservations", b);
        return b.getString("or_id");
    }

    /** A stay whose price difference is due follows its hotel order: paid books it, closed cancels it. */
    static String stayStatus(Store s, JSONObject b) {
        JSONObject o = "0".equals(b.getString("status")) ? s.find("orders", "order_sn", b.getString("hotel_order_sn")) : null;
        if (o == null || OrderDetailApi.unpaid(o)) {
            return b.getString("status");
        }
        return "6".equals(o.getString("status")) ? "6" : "1";
    }

    static List<JSONObject> hotelBookings(Store s, String uid, String orderSn) {
        List<JSONObject> out = s.where("reservations", b -> "hotel".equals(b.getString("kind"))
                && uid.equals(b.getString("uid")) && (orderSn == null || orderSn.equals(b.getString("order_sn"))));
        out.sort(Comparator.comparing((JSONObject b) -> b.getString("ctime")).reversed());
        return out;
    }

    /** A hotel stay (HotelReserveRecord.DataBean). */
    static JSONObject hotelBean(Store s, JSONObject b) {
        JSONObject p = s.product(b.getString("aid"));
        String status = stayStatus(s, b);
        boolean booked = "1".equals(status);
        JSONObject bean = new JSONObject(true);
        bean.put("or_id", b.getString("or_id"));
        bean.put("hotel_order_sn", b.getString("hotel_order_sn"));
        bean.put("aid", b.getString("aid"));
        bean.put("title", p.getString("title"));
        bean.put("banner", p.getString("banner"));
        bean.put("status", Integer.parseInt(status));
        bean.put("status_name", booked ? "预约成功" : "0".equals(status) ? "待支付" : "已取消");
        bean.put("use_num", b.getIntValue("nights") * b.getIntValue("goods_number"));
        bean.put("goods_number", b.getIntValue("goods_number"));
        bean.put("stay_nights", b.getIntValue("nights"));
        bean.put("package_name", b.getString("package_name"));
        bean.put("bed_type", b.getString("bed_type"));
        bean.put("play_time", b.getString("play_time"));
        bean.put("leave_time", LocalDate.parse(b.getString("play_time")).plusDays(b.getIntValue("nights")).toString());
        bean.put("money", b.getString("money"));
        bean.put("change_reserve", booked && LocalDate.parse(b.getString("play_time")).isAfter(Store.today()) ? "1" : "0");
        bean.put("reserve_tips", HOTEL_TIPS);
        bean.put("other_goods", new JSONArray());
        return bean;
    }

    /** The hotel tab "预约记录" (HotelReserveRecord). */
    static JSONObject hotelRecords(Req req) {
        Store s = req.store;
        String uid = req.requireUser().getString("uid");
        List<JSONObject> all = hotelBookings(s, uid, null);
        if (all.isEmpty()) {
            throw ApiError.noData();
        }
        int size = req.pageSize(10);
        int page = req.page();
        JSONArray data = new JSONArray();
        for (JSONObject b : Shapes.page(all, page, size)) {
            data.add(hotelBean(s, b));
        }
        JSONObject out = new JSONObject(true);
        out.put("page", Shapes.pageInfo(all.size(), page, size));
        out.put("instructions_desc", HOTEL_TIPS);
        out.put("instructions_url", NOTICE_URL);
        out.put("data", data);
        return out;
    }

    static JSONObject ownHotelBooking(Req req) {
        String uid = req.requireUser().getString("uid");
        JSONObject b = req.store.find("reservations", "or_id", req.require("or_id"));
        if (b == null || !uid.equals(b.getString("uid")) || !"hotel".equals(b.getString("kind"))) {
            throw ApiError.notFound("预约");
        }
        if (!"1".equals(stayStatus(req.store, b))) {
            throw new ApiError(ApiError.REFUSED, "该预约不能改期");
        }
        return b;
    }

    /** One stay (HotelAppointmentRecordInfo). */
    static JSONObject hotelDetail(Req req) {
        Store s = req.store;
        JSONObject u = req.requireUser();
        JSONObject b = s.find("reservations", "or_id", req.require("or_id"));
        if (b == null || !u.getString("uid").equals(b.getString("uid")) || !"hotel".equals(b.getString("kind"))) {
            throw ApiError.notFound("预约");
        }
        JSONObject bean = hotelBean(s, b);
        JSONObject hotel = s.find("hotels", "aid", b.getString("aid"));
        JSONObject stay = new JSONObject(true);
        stay.put("play_time", bean.getString("play_time"));
        stay.put("leave_time", bean.getString("leave_time"));
        stay.put("goods_number", String.valueOf(b.getIntValue("goods_number")));
        stay.put("bed_require", b.getString("bed_type"));
        stay.put("snapshot_status", false);
        JSONArray stays = new JSONArray();
        stays.add(stay);
        JSONObject pkg = new JSONObject(true);
        pkg.put("houses_type", b.getString("package_name"));
        pkg.put("goods_number", String.valueOf(b.getIntValue("goods_number")));
        pkg.put("bed_require", b.getString("bed_type"));
        pkg.put("goods_detail", stays);
        JSONArray pkgs = new JSONArray();
        pkgs.add(pkg);
        JSONObject out = new JSONObject(true);
        out.put("order_id", b.getString("or_id"));
        out.put("order_sn", b.getString("hotel_order_sn"));
        out.put("aid", b.getString("aid"));
        out.put("ticket_type", s.product(b.getString("aid")).getString("ticket_type"));
        out.put("activity_title", bean.getString("title"));
        out.put("order_status", bean.getString("status"));
        out.put("order_status_name", bean.getString("status_name"));
        out.put("order_status_tishi", bean.getString("status_name"));
        out.put("order_status_pay", "0".equals(bean.getString("status")));
        out.put("use_num", String.valueOf(bean.getIntValue("use_num")));
        out.put("money", b.getString("money"));
        // the name and phone the stay was booked with (its hotel order), else the account's
        JSONObject order = s.find("orders", "order_sn", b.getString("hotel_order_sn"));
        JSONObject booked = order == null ? null : order.getJSONObject("hotel");
        out.put("mobile", booked != null ? booked.getString("mobile") : u.getString("phone_number"));
        out.put("receiver", booked != null ? booked.getString("receiver") : u.getString("realname").isEmpty() ? u.getString("username") : u.getString("realname"));
        out.put("receiver_email", "");
        out.put("postscript", "");
        out.put("reserve_tips", HOTEL_TIPS);
        out.put("customer_service", s.settings().getString("customer_service"));
        out.put("shop_contact", hotel == null ? "" : hotel.getString("phone"));
        out.put("show_map_address", hotel == null ? "" : hotel.getString("address"));
        out.put("show_map_coordinate", hotel == null ? "" : hotel.getString("lng") + "," + hotel.getString("lat"));
        out.put("packages", pkgs);
        out.put("order_change_status", new JSONArray());
        out.put("cert_info", new JSONArray());
        out.put("activity", new JSONArray());
        return out;
    }

    /** The room's stock from tomorrow on, for moving a stay (HotelReserveChangeDate). */
    static JSONObject changeDates(Req req) {
        Store s = req.store;
        JSONObject b = ownHotelBooking(req);
        JSONObject room = s.ticketById(b.getString("ticket_id"))[1];
        JSONArray data = new JSONArray();
        for (int i = 1; i < room.getIntValue("days_ahead"); i++) {
            LocalDate d = Store.today().plusDays(i);
            int stock = s.stockOn(room, d);
            if (stock > 0) {
                JSONObject day = new JSONObject(true);
                day.put("date", d.toString());
                day.put("stock", stock);
                data.add(day);
            }
        }
        JSONObject out = new JSONObject(true);
        out.put("reserve_tips", HOTEL_TIPS);
        out.put("data", data);
        return out;
    }

    /** Moves a stay to another check-in date when the room has stock on each night. */
    static JSONObject changeHotel(Req req) {
        Store s = req.store;
        JSONObject b = ownHotelBooking(req);
        LocalDate play;
        try {
            play = LocalDate.parse(req.require("play_time"));
        } catch (RuntimeException e) {
            throw ApiError.badParam("play_time");
        }
        JSONObject room = s.ticketById(b.getString("ticket_id"))[1];
        int rooms = b.getIntValue("goods_number");
        if (!play.isAfter(Store.today())) {
            throw new ApiError(ApiError.REFUSED, "该日期不可预约");
        }
        for (int i = 0; i < b.getIntValue("nights"); i++) {
            if (s.stockOn(room, play.plusDays(i)) < rooms) {
                throw new ApiError(ApiError.REFUSED, play.plusDays(i) + "库存不足！");
            }
        }
        LocalDate old = LocalDate.parse(b.getString("play_time"));
        for (int i = 0; i < b.getIntValue("nights"); i++) {
            s.giveBackStock(room, old.plusDays(i), rooms);
            s.takeStock(room, play.plusDays(i), rooms);
        }
        b.put("play_time", play.toString());
        return ok();
    }

    static JSONObject ok() {
        JSONObject out = new JSONObject(true);
        out.put("status", "success");
        return out;
    }
}
