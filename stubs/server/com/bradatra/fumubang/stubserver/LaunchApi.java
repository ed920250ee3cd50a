/*
 * Stand-in for the app's own servers: what the app calls while it starts
 * (SplashActivity, IndexActivity, statistics upload).
 */
package com.bradatra.fumubang.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

final class LaunchApi {

    private LaunchApi() {
    }

    static void register(Routes r) {
        r.v2("other/ad_index_get", LaunchApi::adIndex);            // FMBConstant.API_OTHER_AD_INDEX_GET
        r.v2("util/newuser_record", LaunchApi::newUserRecord);     // API_UTIL_NEWUSER_RECORD
        r.v2("util/add_user_handsets_record", LaunchApi::handsets); // API_UTIL_ADD_USER_HANDSETS_REOCORD
        r.v2("other/get_privacy_policy", LaunchApi::privacyPolicy); // FmbApiService.getPrivacyPolicy
        r.v2("other/write_to_log", LaunchApi::writeToLog);         // API_OTHER_WRITE_TO_LOG
    }

    /** Splash: the city's ad, service settings, city list, pop-up and centre-tab recommendations. */
    static JSONObject adIndex(Req req) {
        Store s = req.store;
        String city = req.cityId();
        JSONObject settings = s.settings();
        JSONObject out = new JSONObject(true);

        JSONObject ad = null;
        for (JSONObject a : s.rows("splash_ads")) {
            JSONArray cities = a.getJSONArray("city_ids");
            if (cities == null || cities.isEmpty() || cities.contains(city)) {
                ad = a;
                break;
            }
        }
        out.put("is_exist", ad == null ? "0" : "1");
        if (ad != null) {
            out.put("ad_info", Shapes.jump(ad, "notification_type", "linkurl", "zhuanti_name", "activity_id",
                    "ticket_type", "news_id", "ad_banner", "is_skip"));
        }
        out.put("kefu_phone", settings.getString("kefu_phone"));
        out.put("customer_service", settings.getString("customer_service"));
        out.put("CUSTOMER_SERVICE_TIME", settings.getString("customer_service_time"));
        out.put("credit_url", settings.getString("credit_url"));
        out.put("help_url", settings.getString("help_url"));

        JSONArray sites = new JSONArray();
        for (JSONObject c : s.rows("cities")) {
            sites.add(Store.pick(c, "site_id", "link_city_id", "short_name", "pinyin", "site_logo",
                    "around_city_ids", "around_city_names", "around_provinces_ids", "cover_city_ids",
                    "cover_provinces_ids", "province_name", "city_name"));
        }
        out.put("sites", sites);

        JSONArray scr = new JSONArray();
        for (JSONObject o : s.forCity("scr_recommands", city)) {
            JSONObject j = Shapes.jump(o, Shapes.JUMP_KEYS);
            j.put("rid", o.getString("rid"));
            j.put("city_id", o.getString("city_id"));
            scr.add(j);
        }
        out.put("scr_recommand", scr);

        JSONArray nav = new JSONArray();
        for (JSONObject o : s.forCity("nav_recommands", city)) {
            nav.add(Shapes.jump(o, Shapes.JUMP_KEYS));
        }
        out.put("nav_recomand", nav);
        return out;
    }

    /** First start of a device: newUser is "1" only the first time its idfa is seen. */
    static JSONObject newUserRecord(Req req) {
        String idfa = req.param("idfa", "unknown");
        JSONObject device = req.store.find("devices", "idfa", idfa);
        boolean isNew = device == null;
        if (isNew) {
            device = new JSONObject(true);
            device.put("idfa", idfa);
            device.put("first_seen", Store.now());
            req.store.insert("devices", device);
        }
        device.put("screen", req.param("screenWidth", "") + "x" + req.param("screenHeight", ""));
        device.put("agent", req.param("agent", ""));
        device.put("deviceType", req.param("deviceType", ""));
        JSONObject out = new JSONObject(true);
        out.put("newUser", isNew ? "1" : "0");
        return out;
    }

    /** Records which user and city a device was last used with. */
    static JSONObject handsets(Req req) {
        JSONObject user = req.user();
        String idfa = req.param("idfa", "unknown");
        JSONObject device = req.store.find("devices", "idfa", idfa);
        if (device == null) {
            device = new JSONObject(true);
            device.put("idfa", idfa);
            device.put("first_seen", Store.now());
            req.store.insert("devices", device);
        }
        device.put("uid", user == null ? "0" : user.getString("uid"));
        device.put("city", req.param("city", ""));
        device.put("last_seen", Store.now());
        JSONObject out = new JSONObject(true);
        out.put("status", "success");
        return out;
    }

    static JSONObject privacyPolicy(Req req) {
        JSONObject p = req.store.settings().getJSONObject("privacy");
        return Shapes.jump(p == null ? new JSONObject() : p,
                "title", "update_desc", "user_agreement_last_changed", "privacy_policy_last_changed");
    }

    /** Statistics upload: "data" is a JSON block whose "event" list is kept in the log table. */
    static JSONObject writeToLog(Req req) {
        String raw = req.require("data");
        JSONObject block;
        try {
            block = JSON.parseObject(raw);
        } catch (RuntimeException e) {
            throw ApiError.badParam("data");
        }
        JSONArray events = block == null ? null : block.getJSONArray("event");
        int n = 0;
        for (int i = 0; events != null && i < events.size(); i++) {
            JSONObject row = new JSONObject(true);
            row.put("idfa", req.param("idfa", ""));
            row.put("time", Store.now());
            row.put("event", events.get(i));
            req.store.insert("logs", row);
            n++;
        }
        JSONObject out = new JSONObject(true);
        out.put("status", "ok");
        out.put("count", n);
        List<JSONObject> all = req.store.rows("logs");
        out.put("total", all.size());
        return out;
    }
}
