/*
 * Stand-in for the app's own servers: the home tab (fragment/HomePage): the home payload of a
 * city (IndexData) and the product feed of one category (CategoryActivityResponse).
 */
package com.bradatra.fumubang.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class HomeApi {

    private HomeApi() {
    }

    static void register(Routes r) {
        r.v2("other/index_special_recommend_v32", HomeApi::index);             // FmbApiService.getIndexData
        r.v2("other/get_recomment_activity_list", HomeApi::categoryActivities); // fetchActivitiesByCategory
    }

    /** Best sellers first. */
    static final Comparator<JSONObject> BY_SALES =
            Comparator.<JSONObject>comparingInt(p -> -p.getIntValue("sell_num")).thenComparing(p -> p.getString("aid"));

    static final Comparator<JSONObject> BY_SORT = Comparator.comparingInt(o -> o.getIntValue("sort"));

    /** IndexData for city_id (uid optional: new-user coupon and message dot depend on it). */
    static JSONObject index(Req req) {
        Store s = req.store;
        String city = req.cityId();
        if (s.city(city) == null) {
            throw ApiError.notFound("城市");
        }
        JSONObject user = req.user();
        JSONObject settings = s.settings();
        JSONObject out = new JSONObject(true);

        JSONArray banners = new JSONArray();
        List<JSONObject> bs = s.forCity("banners", city);
        bs.sort(BY_SORT);
        for (JSONObject b : bs) {
            banners.add(Shapes.jump(b, "banner", "banner_id", "news_id", "pageurl", "path", "ticket_type", "title", "type"));
        }
        out.put("banner", banners);

        JSONArray recs = new JSONArray();
        List<JSONObject> rs = s.forCity("recommends", city);
        rs.sort(BY_SORT);
        for (JSONObject r : rs) {
            recs.add(Shapes.jump(r, Shapes.JUMP_KEYS));
        }
        out.put("index_recommand", recs);

        List<JSONObject> onSale = s.onSale(city);
        onSale.sort(BY_SALES);
        JSONArray recommend = new JSONArray();
        for (JSONObject p : onSale) {
            recommend.add(Shapes.groupBuy(s, p));
        }
        out.put("activity_recommend", recommend);

        JSONArray icons = new JSONArray();
        for (JSONObject i : s.forCity("icons", city)) {
            icons.add(Store.pick(i, "name", "categoryimage", "is_tuan", "activity_tag", "tag_title", "page_url",
                    "subject_title", "category_id", "parent_name", "cate_name", "path", "level"));
        }
        out.put("activity_type", icons);

        // category tabs and the hot-sale ranking: only categories with products on sale here
        JSONArray groups = new JSONArray();
        JSONArray hotSale = new JSONArray();
        List<JSONObject> cats = s.rows("categories");
        cats.sort(BY_SORT);
        for (JSONObject c : cats) {
            List<JSONObject> inCat = new ArrayList<>();
            for (JSONObject p : onSale) {
                if (c.getIntValue("id") == p.getIntValue("cate_id")) {
                    inCat.add(p);
                }
            }
            if (inCat.isEmpty()) {
                continue;
            }
            JSONObject g = new JSONObject(true);
            g.put("id", c.getIntValue("id"));
            g.put("cate_id", c.getIntValue("id"));
            g.put("sort", c.getIntValue("sort"));
            g.put("cate_name", c.getString("cate_name"));
            g.put("layoutType", c.getString("layout"));
            groups.add(g);

            JSONObject h = new JSONObject(true);
            h.put("cate_name", c.getString("cate_name"));
            h.put("icon", "");
            h.put("url", settings.getString("hot_sale_url") + "?active=" + c.getIntValue("id") + "&city_id=" + city);
            JSONArray aids = new JSONArray();
            for (JSONObject p : Shapes.page(inCat, 1, 3)) {
                aids.add(Shapes.homeItem(s, p));
            }
            h.put("aid_list", aids);
            hotSale.add(h);
        }
        out.put("group_list_data", groups);
        out.put("hote_sale_list", hotSale);
        out.put("hote_sale_url", settings.getString("hot_sale_url"));

        JSONArray keywords = new JSONArray();
        List<JSONObject> ks = s.forCity("hot_keywords", city);
        ks.sort(Comparator.comparingInt(k -> k.getIntValue("ksort")));
        for (JSONObject k : ks) {
            keywords.add(Store.pick(k, "keyword", "ksort"));
        }
        out.put("hot_keyword_list", keywords);

        // ending soon: on sale, sale ends within coming_to_over_days; over_time = seconds left
        long nowSec = System.currentTimeMillis() / 1000;
        int overDays = settings.getIntValue("coming_to_over_days");
        List<JSONObject> ending = new ArrayList<>();
        for (JSONObject p : onSale) {
            if (p.getIntValue("sell_end_in_days") <= overDays) {
                ending.add(p);
            }
        }
        ending.sort(Comparator.comparingInt(p -> p.getIntValue("sell_end_in_days")));
        JSONArray over = new JSONArray();
        for (JSONObject p : ending) {
            JSONObject o = Shapes.homeItem(s, p);
            long end = endOfDay(p.getIntValue("sell_end_in_days"));
            o.put("over_time", String.valueOf(Math.max(0, end - nowSec)));
            over.add(o);
        }
        out.put("comeing_to_over_list", over);
        out.put("comeing_to_over_url", settings.getString("coming_to_over_url") + "?city_id=" + city);

        // coming soon: sale starts in the future
        JSONArray start = new JSONArray();
        List<JSONObject> coming = s.where("products",
                p -> Store.inCity(p, city) && p.getIntValue("sell_start_in_days") > 0);
        coming.sort(Comparator.comparingInt(p -> p.getIntValue("sell_start_in_days")));
        for (JSONObject p : coming) {
            JSONObject o = Shapes.homeItem(s, p);
            o.put("is_start_sale", "0");
            o.put("start_sell_time", (int) (endOfDay(p.getIntValue("sell_start_in_days") - 1)));
            o.put("is_tixing", false);
            o.put("is_like", 0);
            start.add(o);
        }
        out.put("comeing_to_start_list", start);
        out.put("comeing_to_start_url", settings.getString("coming_to_start_url") + "?city_id=" + city);

        out.put("new_user_coupon", newUserCoupon(s, user));
        out.put("have_new_message", user == null ? 0 : MessageApi.unread(s, user.getString("uid"), city));

        JSONObject apk = settings.getJSONObject("apk");
        if (apk != null) {
            out.put("android_apk", UpdateApi.offer(apk, "apk_channel", "version", "apk_url",
                    "update_force_desc", "update_normal_desc"));
        }
        JSONObject upd = new JSONObject(true);
        upd.put("update_version", settings.getString("update_version"));
        if (apk != null) {
            upd.put("update_normal_desc", apk.getString("update_normal_desc"));
            upd.put("update_force_desc", apk.getString("update_force_desc"));
        }
        out.put("update_version_info", upd);
        out.put("kefu_activityDetail", settings.getString("kefu_activityDetail"));
        out.put("kefu_myConfig", settings.getString("kefu_myConfig"));
        out.put("kefu_orderDetail", settings.getString("kefu_orderDetail"));
        out.put("showNotificationPopFlag", settings.getString("show_notification_pop"));
        out.put("showNotificationPopFlagDay", settings.getIntValue("show_notification_pop_days"));
        return out;
    }

    /** Shown to visitors and to users without a paid order; is_receive once they hold the gift. */
    private static JSONObject newUserCoupon(Store s, JSONObject user) {
        JSONObject cfg = s.settings().getJSONObject("new_user_coupon");
        JSONObject o = new JSONObject(true);
        boolean isNew = true;
        boolean received = false;
        if (user != null) {
            String uid = user.getString("uid");
            isNew = s.where("orders", od -> uid.equals(od.getString("uid"))
                    && !"7".equals(od.getString("status")) && !"6".equals(od.getString("status"))).isEmpty();
            received = !s.where("coupons", c -> uid.equals(c.getString("uid"))
                    && "newuser".equals(c.getString("kind"))).isEmpty();
        }
        o.put("is_new_user", cfg != null && isNew);
        o.put("is_receive", received);
        if (cfg != null) {
            o.put("coupon_money", cfg.getString("coupon_money"));
            o.put("coupon_text", cfg.getString("coupon_text"));
            o.put("coupon_use_time", String.valueOf(cfg.getIntValue("valid_seconds")));
            o.put("show_coupon_num", cfg.getString("show_coupon_num"));
            o.put("url", cfg.getString("url"));
        }
        return o;
    }

    /** Epoch seconds at the end of the day that is `days` after today. */
    static long endOfDay(int days) {
        LocalDate d = Store.today().plusDays(days + 1L);
        return d.atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
    }

    /** One page of a category's products in a city (id = category id; total = page count). */
    static JSONObject categoryActivities(Req req) {
        Store s = req.store;
        String city = req.cityId();
        String id = req.require("id");
        JSONObject cat = s.find("categories", "id", id);
        if (cat == null) {
            throw ApiError.notFound("分类");
        }
        List<JSONObject> all = s.onSale(city);
        all.removeIf(p -> !id.equals(p.getString("cate_id")));
        all.sort(BY_SALES);
        int size = req.pageSize(20);
        int page = req.page();
        JSONArray list = new JSONArray();
        for (JSONObject p : Shapes.page(all, page, size)) {
            list.add(Shapes.listBean(s, p, req.param("latitude"), req.param("longitude")));
        }
        JSONObject data = new JSONObject(true);
        data.put("total", Shapes.pages(all.size(), size));
        data.put("count", all.size());
        data.put("type", cat.getString("layout"));
        data.put("list", list);
        JSONObject out = new JSONObject(true);
        out.put("data", data);
        return out;
    }
}
