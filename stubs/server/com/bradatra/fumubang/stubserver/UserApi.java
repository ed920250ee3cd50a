/*
 * Stand-in for the app's own servers: account and "my" tab (MyHomeLoginedFragment):
 * password login, the user's basic info, the order/coupon counters and the my-page feed.
 */
package com.bradatra.fumubang.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * Handles login, user info, the my-tab counters and the user-center feed from the Store. login
 * checks the password against the stored user and opens a session. userInfo builds the user object
 * that both login and basicInfo return. counters tallies the user's orders by status, along with
 * unused coupons that have not expired.
 */
final class UserApi {

    private UserApi() {
    }

    static void register(Routes r) {
        r.v2("login/login_in", UserApi::login);                // API_LOGIN_IN (UserLoginActivity)
        r.v2("user/my_basic_info", UserApi::basicInfo);        // API_USER_MY_BASIC_INFO
        r.v2("other/get_user_message", UserApi::counters);     // API_OTHER_GET_USER_MESSAGE
        r.v2("other/get_user_center", UserApi::userCenter);    // FmbApiService.getUserCenter
    }

    /** Account (phone, e-mail or name) + password; opens a session whose key is user_info.ukey. */
    static JSONObject login(Req req) {
        String account = req.anyParam(null, "email", "phone", "username");
        String password = req.param("password");
        if (account == null || password == null || password.isEmpty()) {
            throw ApiError.badParam(account == null ? "email" : "password");
        }
        JSONObject u = req.store.userByAccount(account);
        if (u == null || !password.equals(u.getString("password"))) {
            throw new ApiError(ApiError.BAD_LOGIN, "账号或密码错误");
        }
        String ukey = req.store.openSession(u.getString("uid"));
        JSONObject out = new JSONObject(true);
        out.put("status", "success");
        out.put("user_info", userInfo(req.store, u, ukey, req.cityId()));
        return out;
    }

    /** The user_info object UserInfo(JSONObject) reads; ukey only when a session was just opened. */
    static JSONObject userInfo(Store s, JSONObject u, String ukey, String cityId) {
        JSONObject settings = s.settings();
        JSONObject o = new JSONObject(true);
        o.put("uid", u.getString("uid"));
        o.put("username", u.getString("username"));
        o.put("face_image_middle", u.getString("face"));
        o.put("level", u.getIntValue("level"));
        o.put("type", u.getString("type"));
        for (String k : new String[]{"phone_number", "email", "realname", "province", "city", "birthday",
                "child_birthday", "child_gender", "edc", "score", "complete_info_status"}) {
            o.put(k, u.getString(k) == null ? "" : u.getString(k));
        }
        o.put("pms_num", String.valueOf(MessageApi.unread(s, u.getString("uid"), cityId)));
        o.put("package_sign_img", "");
        o.put("package_record", "");
        o.put("package_record_id", "");
        if (ukey != null) {
            o.put("ukey", ukey);
        }
        JSONArray kids = u.getJSONArray("children");
        o.put("child_info", kids == null ? new JSONArray() : kids);
        o.put("credit_url", settings.getString("credit_url"));
        o.put("help_url", settings.getString("help_url"));
        o.put("customer_service", settings.getString("customer_service"));
        JSONObject card = new JSONObject(true);
        card.put("display", false);
        o.put("show_hotel_right_card", card);
        return o;
    }

    static JSONObject basicInfo(Req req) {
        JSONObject u = req.requireUser();
        JSONObject out = new JSONObject(true);
        out.put("status", "success");
        out.put("user_info", userInfo(req.store, u, null, req.cityId()));
        return out;
    }

    /** Badge counts of the my tab: unpaid, to use, not shared, to reserve, coupons, balance. */
    static JSONObject counters(Req req) {
        JSONObject u = req.requireUser();
        Store s = req.store;
        String uid = u.getString("uid");
        List<JSONObject> orders = OrderApi.ordersOf(s, uid);
        int nopay = 0;
        int shipping = 0;
        int noshare = 0;
        for (JSONObject o : orders) {
            String st = o.getString("status");
            if ("7".equals(st)) {
                nopay++;
            } else if ("1".equals(st)) {
                shipping++;
            } else if ("3".equals(st) && OrderApi.notShared(o)) {
                noshare++;
            }
        }
        int coupons = s.where("coupons", c -> uid.equals(c.getString("uid")) && "0".equals(c.getString("status"))
                && c.getString("end_date").compareTo(Store.today().toString()) >= 0).size();
        JSONObject out = new JSONObject(true);
        out.put("message_count", String.valueOf(MessageApi.unread(s, uid, req.cityId())));
        out.put("user_info_show", "1");
        out.put("show_wenhui", s.find("wenhui_registrations", "uid", uid) != null); // cultural coupons (CouponApi)
        out.put("nopay_count", String.valueOf(nopay));
        out.put("shipping_count", String.valueOf(shipping));
        out.put("noshare_order", String.valueOf(noshare));
        out.put("my_reser_count_num", String.valueOf(OrderApi.toReserve(s, uid).size()));
        out.put("user_money", u.getString("user_money"));
        out.put("coupon_count", String.valueOf(coupons));
        out.put("user_credit", u.getString("user_credit"));
        return out;
    }

    /**
     * My-page: menu entries and a page of products of the city, best sellers first
     * (order_city_id, when it names a category, narrows them to it).
     */
    static JSONObject userCenter(Req req) {
        Store s = req.store;
        List<JSONObject> all = s.onSale(req.cityId());
        String cate = req.param("order_city_id", "");
        if (!cate.isEmpty() && s.find("categories", "id", cate) != null) {
            all.removeIf(p -> !cate.equals(p.getString("cate_id")));
        }
        all.sort(HomeApi.BY_SALES);
        int size = req.pageSize(10);
        JSONArray list = new JSONArray();
        for (JSONObject p : Shapes.page(all, req.page(), size)) {
            list.add(Shapes.listBean(s, p, req.param("latitude"), req.param("longitude")));
        }
        JSONObject inner = new JSONObject(true);
        inner.put("total", Shapes.pages(all.size(), size));
        inner.put("list", list);
        JSONArray menu = new JSONArray();
        for (JSONObject m : s.rows("user_center_menu")) {
            menu.add(Shapes.jump(m, "name", "path"));
        }
        JSONObject data = new JSONObject(true);
        data.put("menu_list", menu);
        data.put("data", inner);
        JSONObject out = new JSONObject(true);
        out.put("data", data);
        return out;
    }
}
