/*
 * Stand-in for the app's own servers: the product lists opened from the home tab and their
 * filters: by category (CommonActivityListActivity), by trip type (DestinationActivityListActivity)
 * the free sign-up activities (FreeActivityListActivity: products marked "free") and the lists by
 * kind (GroupBuyIndexActivity: 1 activities, 2 shows, 3 goods, 4 travel; a product's kind is its
 * "list_type", else 3 for shipped goods (shape_type 2), 4 for hotels, else 1), and the group-buy
 * campaigns (GroupBuyingActivityListActivity: table "partner_actions", each with its products'
 * group prices and sizes).
 * Tables: "destinations" (provinces with sub areas, each listing its products' aids), "trip_types"
 * (weekend / holiday with their aids) and "list_orders" (the sort options).
 */
package com.bradatra.fumubang.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class ListApi {

    private ListApi() {
    }

    static void register(Routes r) {
        r.v2("group_tickets/get_product_list_bycate", ListApi::byCategory); // API_GROUP_TICKETS_GET_PRODUCT_LIST_BYCATE
        r.v2("group_tickets/get_lvxing_list_new", ListApi::byTripType);    // API_OTHER_LVXING_LIST_NEW
        r.v2("activity/free_activity_list", ListApi::freeActivities);      // API_ACTIVITY_FREE_ACTIVITY_LIST
        r.v2("group_tickets/get_list_info", ListApi::byListType);           // API_GROUP_TICKETS_GET_LIST_INFO
        r.v2("partner/get_list_info", ListApi::partnerList);                // API_PARTNER_GET_LIST_INFO
        r.v2("partner/get_partner_data_new", ListApi::partnerNews);         // API_GET_PARTNER_LIST_INFO
    }

    /** Products of a category ("0" or none = all) in the city, filtered and sorted: CommonActivityListData. */
    static JSONObject byCategory(Req req) {
        Store s = req.store;
        String city = req.cityId();
        String cate = req.param("cate_id", "");
        boolean all = cate.isEmpty() || "0".equals(cate);
        if (!all && s.find("categories", "id", cate) == null) {
            throw ApiError.notFound("分类");
        }
        List<JSONObject> onSale = s.onSale(city);
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject p : onSale) {
            if (all || cate.equals(p.getString("cate_id"))) {
                found.add(p);
            }
        }
        found = filter(s, found, req.anyParam("", "destination_id", "area_id"), req.param("will_date"));
        found.sort(order(s, req.intParam("orderby", 0)));

        JSONObject result = page(s, req, found);
        result.put("module_type", "1");
        JSONArray cates = new JSONArray();
        cates.add(cate("0", "全部", onSale.size()));
        List<JSONObject> cs = s.rows("categories");
        cs.sort(HomeApi.BY_SORT);
        for (JSONObject c : cs) {
            int n = 0;
            for (JSONObject p : onSale) {
                if (c.getString("id").equals(p.getString("cate_id"))) {
                    n++;
                }
            }
            cates.add(cate(c.getString("id"), c.getString("cate_name"), n));
        }
        result.put("cate_list", cates);
        result.put("destination_list", destinations(s, onSale));
        result.put("area_list", new JSONArray());
        JSONObject out = new JSONObject(true);
        out.put("result", result);
        return out;
    }

    /** Products of a trip type in the city (is_currency=1: only open-dated ones): DestinationActivityListData. */
    static JSONObject byTripType(Req req) {
        Store s = req.store;
        String city = req.cityId();
        JSONObject type = s.find("trip_types", "id", req.require("cate_type"));
        if (type == null) {
            throw ApiError.notFound("类型");
        }
        boolean presell = "1".equals(req.param("is_currency"));
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject p : s.onSale(city)) {
            if (type.getJSONArray("aids").contains(p.getString("aid")) && (!presell || TravelApi.presold(p))) {
                found.add(p);
            }
        }
        List<JSONObject> ofType = new ArrayList<>(found);
        found = filter(s, found, req.anyParam("", "destnation_id", "destination_id"), req.param("will_date"));
        found.sort(order(s, req.intParam("orderby", 0)));

        JSONObject result = page(s, req, found);
        JSONArray types = new JSONArray();
        for (JSONObject t : s.rows("trip_types")) {
            types.add(Store.pick(t, "id", "name"));
        }
        result.put("cate_arr", types);
        result.put("destination_list", destinations(s, ofType));
        JSONObject out = new JSONObject(true);
        out.put("result", result);
        return out;
    }

    /**
     * One page of the city's free activities (c_id: a category), newest first or by orderby:
     * {list, page: {count, page_size}, count, cate_list: [{category_id, category_name, total}], orderby}.
     */
    static JSONObject freeActivities(Req req) {
        Store s = req.store;
        List<JSONObject> free = new ArrayList<>();
        for (JSONObject p : s.onSale(req.cityId())) {
            if (p.getBooleanValue("free")) {
                free.add(p);
            }
        }
        String cate = req.param("c_id", "");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject p : free) {
            if (cate.isEmpty() || cate.equals(p.getString("cate_id"))) {
                found.add(p);
            }
        }
        found.sort(order(s, req.intParam("orderby", 0)));
        int size = req.pageSize(10);
        JSONArray list = new JSONArray();
        for (JSONObject p : Shapes.page(found, req.page(), size)) {
            JSONObject o = row(s, p);
            o.put("aid_type", "1");
            o.put("people_num", p.getString("people_num") == null ? "0" : p.getString("people_num"));
            int applied = 0;
            for (JSONObject od : s.where("orders", od -> p.getString("aid").equals(od.getString("aid"))
                    && !"6".equals(od.getString("status")))) {
                applied += Math.max(1, od.getIntValue("num"));
            }
            o.put("apply_total", String.valueOf(applied));
            list.add(o);
        }
        JSONArray cates = new JSONArray();
        List<JSONObject> cs = s.rows("categories");
        cs.sort(HomeApi.BY_SORT);
        for (JSONObject c : cs) {
            int n = 0;
            for (JSONObject p : free) {
                if (c.getString("id").equals(p.getString("cate_id"))) {
                    n++;
                }
            }
            if (n > 0) {
                JSONObject o = new JSONObject(true);
                o.put("category_id", c.getIntValue("id"));
                o.put("category_name", c.getString("cate_name"));
                o.put("total", String.valueOf(n));
                cates.add(o);
            }
        }
        JSONArray orders = new JSONArray();
        for (JSONObject o : s.rows("list_orders")) {
            orders.add(Store.pick(o, "orderby", "name"));
        }
        JSONObject page = new JSONObject(true);
        page.put("count", found.size());
        page.put("page_size", size);
        JSONObject out = new JSONObject(true);
        out.put("list", list);
        out.put("page", page);
        out.put("count", free.size());
        out.put("cate_list", cates);
        out.put("orderby", orders);
        return out;
    }

    /** One page of a group-buy campaign's products on sale in the city: {data, pager, list_banner, partner_wf, share_url}. */
    static JSONObject partnerList(Req req) {
        Store s = req.store;
        JSONObject action = s.find("partner_actions", "action_name", req.require("action_name"));
        if (action == null) {
            throw ApiError.notFound("活动");
        }
        String city = req.cityId();
        List<JSONObject> rows = new ArrayList<>();
        JSONArray items = action.getJSONArray("items");
        for (int i = 0; i < items.size(); i++) {
            JSONObject item = items.getJSONObject(i);
            JSONObject p = s.product(item.getString("aid"));
            if (p != null && s.onSale(city).contains(p)) {
                JSONObject o = Store.pick(p, "aid", "ticket_type", "banner", "title", "sub_title");
                o.put("min_goods_price", s.minPrice(p));
                o.put("min_partner_price", item.getString("partner_price"));
                o.put("partner_num", item.getString("partner_num"));
                o.put("discount_des", item.getString("discount_des") == null ? "" : item.getString("discount_des"));
                o.put("money_type", "1");
                rows.add(o);
            }
        }
        int size = req.pageSize(10);
        JSONArray data = new JSONArray();
        data.addAll(Shapes.page(rows, req.page(), size));
        JSONObject pager = new JSONObject(true);
        pager.put("num", rows.size());
        pager.put("page_size", size);
        JSONObject out = new JSONObject(true);
        out.put("data", data);
        out.put("pager", pager);
        out.put("list_banner", action.getString("list_banner"));
        out.put("partner_wf", action.getString("partner_wf"));
        out.put("share_url", action.getString("share_url"));
        return out;
    }

    /**
     * The newest group-buy order since start_time ("yyyy-MM-dd HH:mm:ss"): who opened or joined a
     * group (orders with "partner_role"); only now_time when there is none.
     */
    static JSONObject partnerNews(Req req) {
        Store s = req.store;
        String since = req.param("start_time", "");
        JSONObject latest = null;
        for (JSONObject od : s.rows("orders")) {
            String role = od.getString("partner_role");
            String ctime = od.getString("ctime");
            if (role != null && ctime != null && ctime.compareTo(since) >= 0
                    && (latest == null || ctime.compareTo(latest.getString("ctime")) > 0)) {
                latest = od;
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("now_time", Store.now());
        if (latest != null) {
            JSONObject u = s.user(latest.getString("uid"));
            data.put("username", u == null ? "" : u.getString("username"));
            data.put("role_des", "1".equals(latest.getString("partner_role")) ? "刚刚开团" : "刚刚参团");
        }
        JSONObject out = new JSONObject(true);
        out.put("data", data);
        return out;
    }

    /** The list kind of a product (GroupBuyIndexActivity's type). */
    static int listType(JSONObject p) {
        if (p.containsKey("list_type")) {
            return p.getIntValue("list_type");
        }
        if ("2".equals(p.getString("shape_type"))) {
            return 3;
        }
        String t = p.getString("ticket_type");
        return "6".equals(t) || "7".equals(t) || "4".equals(t) ? 4 : 1;
    }

    /**
     * One page of the city's products of a kind, by category (cid), area (area_id or the travel
     * destination ids), date and sort: {tuan_list, page: {num, pagesize}, count, cate_id, cate_list,
     * area_list, order_list, destination_list, age_list, show_time_list}.
     */
    static JSONObject byListType(Req req) {
        Store s = req.store;
        int type = req.intParam("type", 1);
        List<JSONObject> ofType = new ArrayList<>();
        for (JSONObject p : s.onSale(req.cityId())) {
            if (listType(p) == type) {
                ofType.add(p);
            }
        }
        String cid = req.param("cid", "");
        List<JSONObject> inCate = new ArrayList<>();
        for (JSONObject p : ofType) {
            if (cid.isEmpty() || cid.equals(p.getString("cate_id"))) {
                inCate.add(p);
            }
        }
        String area = req.anyParam("", "destination_city_id", "area_id");
        if ("0".equals(area)) {
            area = req.param("destination_province_id", "");
        }
        List<JSONObject> found = filter(s, inCate, area, req.param("will_date"));
        found.sort(order(s, req.intParam("orderby", 0)));

        int size = req.pageSize(10);
        JSONArray list = new JSONArray();
        for (JSONObject p : Shapes.page(found, req.page(), size)) {
            JSONObject o = Shapes.groupBuy(s, p);
            o.put("ticket_type", p.getIntValue("ticket_type"));
            o.put("aid_type", "2");
            JSONObject c = s.find("categories", "id", p.getString("cate_id"));
            o.put("cate_name", c == null ? "" : c.getString("cate_name"));
            o.put("shop_name", "");
            o.put("start_time", "");
            o.put("end_time", "");
            o.put("app_tag_text", "");
            list.add(o);
        }
        JSONArray cates = new JSONArray();
        List<JSONObject> cs = s.rows("categories");
        cs.sort(HomeApi.BY_SORT);
        for (JSONObject c : cs) {
            int n = 0;
            for (JSONObject p : ofType) {
                if (c.getString("id").equals(p.getString("cate_id"))) {
                    n++;
                }
            }
            if (n > 0) {
                JSONObject o = new JSONObject(true);
                o.put("cate_id", c.getIntValue("id"));
                o.put("cate_name", c.getString("cate_name"));
                o.put("count", String.valueOf(n));
                cates.add(o);
            }
        }
        JSONArray areas = new JSONArray();
        for (Object d : destinations(s, inCate)) {
            JSONArray subs = ((JSONObject) d).getJSONArray("sub");
            for (int i = 1; i < subs.size(); i++) {
                String id = subs.getJSONObject(i).getString("id");
                int n = filter(s, inCate, id, null).size();
                JSONObject o = new JSONObject(true);
                o.put("area_id", Integer.parseInt(id));
                o.put("area_name", subs.getJSONObject(i).getString("name"));
                o.put("count", String.valueOf(n));
                areas.add(o);
            }
        }
        JSONArray orders = new JSONArray();
        for (JSONObject o : s.rows("list_orders")) {
            orders.add(Store.pick(o, "orderby", "name"));
        }
        JSONObject page = new JSONObject(true);
        page.put("num", found.size());
        page.put("pagesize", size);
        JSONObject out = new JSONObject(true);
        out.put("tuan_list", list);
        out.put("page", page);
        out.put("count", ofType.size());
        out.put("cate_id", cid.isEmpty() ? "0" : cid);
        out.put("cate_list", cates);
        out.put("area_list", areas);
        out.put("order_list", orders);
        out.put("destination_list", destinations(s, ofType));
        // the show filters (type 2): age bands and the next days
        JSONArray ages = new JSONArray();
        String[][] bands = {{"不限", "0", "99"}, {"0-3岁", "0", "3"}, {"3-6岁", "3", "6"}, {"6岁以上", "6", "99"}};
        for (String[] b : bands) {
            JSONObject o = new JSONObject(true);
            o.put("name", b[0]);
            o.put("age_min", b[1]);
            o.put("age_max", b[2]);
            ages.add(o);
        }
        out.put("age_list", ages);
        JSONArray times = new JSONArray();
        String[] names = {"不限", "今天", "明天"};
        for (int i = 0; i < names.length; i++) {
            JSONObject o = new JSONObject(true);
            o.put("name", names[i]);
            o.put("show_time", i == 0 ? "0" : Store.today().plusDays(i - 1).toString());
            times.add(o);
        }
        out.put("show_time_list", times);
        return out;
    }

    private static JSONObject cate(String id, String name, int total) {
        JSONObject o = new JSONObject(true);
        o.put("cate_id", id);
        o.put("cate_name", name);
        o.put("total", String.valueOf(total));
        return o;
    }

    /** Keeps the products in a destination (province or area id) and with stock on the date. */
    static List<JSONObject> filter(Store s, List<JSONObject> products, String destination, String date) {
        List<JSONObject> out = new ArrayList<>();
        LocalDate day = null;
        if (date != null && !date.trim().isEmpty()) {
            try {
                day = LocalDate.parse(date.trim());
            } catch (DateTimeParseException e) {
                throw ApiError.badParam("will_date");
            }
        }
        List<String> aids = destination == null || destination.isEmpty() || "0".equals(destination)
                ? null : aidsIn(s, destination);
        for (JSONObject p : products) {
            if (aids != null && !aids.contains(p.getString("aid"))) {
                continue;
            }
            if (day != null && !hasStock(s, p, day)) {
                continue;
            }
            out.add(p);
        }
        return out;
    }

    static boolean hasStock(Store s, JSONObject p, LocalDate day) {
        JSONArray ts = p.getJSONArray("tickets");
        for (int i = 0; ts != null && i < ts.size(); i++) {
            if (s.stockOn(ts.getJSONObject(i), day) > 0) {
                return true;
            }
        }
        return false;
    }

    /** The aids of a province (all its areas) or of one area. */
    static List<String> aidsIn(Store s, String destination) {
        List<String> out = new ArrayList<>();
        for (JSONObject prov : s.rows("destinations")) {
            JSONArray subs = prov.getJSONArray("sub");
            for (int i = 0; i < subs.size(); i++) {
                JSONObject sub = subs.getJSONObject(i);
                if (destination.equals(prov.getString("id")) || destination.equals(sub.getString("id"))) {
                    for (Object aid : sub.getJSONArray("aids")) {
                        out.add(String.valueOf(aid));
                    }
                }
            }
        }
        return out;
    }

    /** Provinces holding some of the products, each with "全部" and the areas that hold some. */
    static JSONArray destinations(Store s, List<JSONObject> products) {
        List<String> aids = new ArrayList<>();
        for (JSONObject p : products) {
            aids.add(p.getString("aid"));
        }
        JSONArray out = new JSONArray();
        for (JSONObject prov : s.rows("destinations")) {
            JSONArray subs = new JSONArray();
            JSONArray all = prov.getJSONArray("sub");
            for (int i = 0; i < all.size(); i++) {
                JSONObject sub = all.getJSONObject(i);
                for (Object aid : sub.getJSONArray("aids")) {
                    if (aids.contains(String.valueOf(aid))) {
                        subs.add(Store.pick(sub, "id", "name"));
                        break;
                    }
                }
            }
            if (subs.isEmpty()) {
                continue;
            }
            JSONObject whole = new JSONObject(true);
            whole.put("id", "0");
            whole.put("name", "全部");
            subs.add(0, whole);
            JSONObject o = Store.pick(prov, "id", "name");
            o.put("sub", subs);
            out.add(o);
        }
        return out;
    }

    /** 0 newest first, 1 best sellers, 2 lowest price, 3 highest price. */
    static Comparator<JSONObject> order(Store s, int orderby) {
        Comparator<JSONObject> newest = Comparator.comparing((JSONObject p) -> p.getString("aid")).reversed();
        switch (orderby) {
            case 1:
                return HomeApi.BY_SALES;
            case 2:
                return Comparator.comparing((JSONObject p) -> Store.money(s.minPrice(p))).thenComparing(newest);
            case 3:
                return Comparator.comparing((JSONObject p) -> Store.money(s.minPrice(p))).reversed().thenComparing(newest);
            default:
                return newest;
        }
    }

    /** One page of list rows with the pager and the sort options. */
    static JSONObject page(Store s, Req req, List<JSONObject> found) {
        int size = req.pageSize(10);
        JSONArray list = new JSONArray();
        for (JSONObject p : Shapes.page(found, req.page(), size)) {
            list.add(row(s, p));
        }
        JSONObject pager = new JSONObject(true);
        pager.put("total", found.size());
        pager.put("page_size", size);
        pager.put("page", req.page());
        JSONObject result = new JSONObject(true);
        result.put("pager", pager);
        result.put("list", list);
        JSONArray orders = new JSONArray();
        for (JSONObject o : s.rows("list_orders")) {
            orders.add(Store.pick(o, "orderby", "name"));
        }
        result.put("order_list", orders);
        return result;
    }

    /** A list row (CommonActivityListData / DestinationActivityListData ListBean). */
    static JSONObject row(Store s, JSONObject p) {
        JSONObject o = Store.pick(p, "aid", "title", "sub_title", "banner");
        o.put("aid_type", "2");
        o.put("ticket_type", p.getString("ticket_type"));
        JSONObject c = s.find("categories", "id", p.getString("cate_id"));
        o.put("cate_name", c == null ? "" : c.getString("cate_name"));
        o.put("destination_city_names", p.getString("destination"));
        o.put("shop_name", "");
        o.put("min_goods_price", s.minPrice(p));
        o.put("sell_num", String.valueOf(p.getIntValue("sell_num")));
        o.put("sell_min_price_unit", p.getString("unit"));
        o.put("start_time", Store.today().plusDays(p.getIntValue("sell_start_in_days")).toString());
        o.put("end_time", Store.today().plusDays(p.getIntValue("sell_end_in_days")).toString());
        o.put("app_tag_text", "");
        o.put("tag_list", Shapes.tags(p));
        return o;
    }
}
