/*
 * Stand-in for the app's own servers: the family-hotel / weekend-trip pages
 * (familyHoltel/FamilyHotelActivity) and the lists by destination they open
 * (DestinationListActivity, DestinationProductListActivity). Weekend trips are the "trip_types" row "weekend"; destinations
 * come from the "destinations" table (see ListApi).
 */
package com.bradatra.fumubang.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Answers the weekend-trip routes from the Store. trips keeps the city's on-sale products whose
 * aid is listed in the "weekend" trip type and, for presell, those with a needs_reserve ticket.
 * activities sorts these trips, and the handlers shape them into banners, pick and popular lists,
 * destination trees and paged search results.
 */
final class TravelApi {

    private TravelApi() {
    }

    static void register(Routes r) {
        r.v2("other/lvxing_hotel_new", TravelApi::familyHotel);          // FmbApiService.lvXingHotelNew
        r.v2("other/travel_hotel_activity", TravelApi::moreActivities);  // FmbApiService.travelHotelActivity
        r.v2("other/get_destination_list", TravelApi::destinationList);  // FmbApiService.getDestinationList
        r.v2("search/search_destnation", TravelApi::byDestination);      // API_SEARCH_DESTNATION
        r.v2("group_tickets/get_destination_keywords", TravelApi::destinationKeywords); // DestinationListActivity
    }

    /**
     * The city's weekend trips on sale; presell (is_currency=1): only those sold as open-dated
     * vouchers, i.e. with a ticket that is booked later ("needs_reserve").
     */
    static List<JSONObject> trips(Store s, String city, boolean presell) {
        JSONObject weekend = s.find("trip_types", "id", "weekend");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject p : s.onSale(city)) {
            if (weekend != null && weekend.getJSONArray("aids").contains(p.getString("aid"))
                    && (!presell || presold(p))) {
                out.add(p);
            }
        }
        return out;
    }

    /** True when one of the product's tickets is bought now and booked later. */
    static boolean presold(JSONObject p) {
        JSONArray ts = p.getJSONArray("tickets");
        for (int i = 0; ts != null && i < ts.size(); i++) {
            if (ts.getJSONObject(i).getBooleanValue("needs_reserve")) {
                return true;
            }
        }
        return false;
    }

    /** type 1: picks (newest first), 2: popular (best sellers). */
    static List<JSONObject> activities(Store s, String city, int type) {
        List<JSONObject> out = trips(s, city, false);
        out.sort(ListApi.order(s, type == 2 ? 1 : 0));
        return out;
    }

    static JSONObject activity(Store s, JSONObject p) {
        JSONObject o = Store.pick(p, "aid", "ticket_type", "banner", "sub_title", "title");
        o.put("min_goods_price", s.minPrice(p));
        o.put("sell_num", String.valueOf(p.getIntValue("sell_num")));
        o.put("app_tag_text", "");
        return o;
    }

    /** Provinces and areas with numeric ids (FamilyHotelData.DestinationListBean). */
    static JSONArray numericDestinations(Store s, List<JSONObject> products) {
        JSONArray out = new JSONArray();
        for (Object d : ListApi.destinations(s, products)) {
            JSONObject prov = (JSONObject) d;
            JSONObject o = new JSONObject(true);
            o.put("id", prov.getIntValue("id"));
            o.put("name", prov.getString("name"));
            JSONArray subs = new JSONArray();
            for (Object x : prov.getJSONArray("sub")) {
                JSONObject sub = (JSONObject) x;
                JSONObject so = new JSONObject(true);
                so.put("id", sub.getIntValue("id"));
                so.put("name", sub.getString("name"));
                subs.add(so);
            }
            o.put("sub", subs);
            out.add(o);
        }
        return out;
    }

    /** The page's first load: FamilyHotelData. */
    static JSONObject familyHotel(Req req) {
        Store s = req.store;
        String city = req.cityId();
        boolean presell = "1".equals(req.param("is_currency"));
        JSONObject out = new JSONObject(true);
        out.put("show_date", Store.today().toString());
        JSONArray banners = new JSONArray();
        List<JSONObject> bs = s.forCity("banners", city);
        bs.sort(HomeApi.BY_SORT);
        for (JSONObject b : bs) {
            banners.add(Shapes.jump(b, "banner", "banner_id", "news_id", "pageurl", "ticket_type", "title", "type"));
        }
        out.put("banner", banners);
        JSONArray choice = new JSONArray();
        for (JSONObject p : Shapes.page(activities(s, city, 1), 1, 20)) {
            choice.add(activity(s, p));
        }
        out.put("choice_activity", choice);
        JSONArray hot = new JSONArray();
        for (JSONObject p : Shapes.page(activities(s, city, 2), 1, 20)) {
            hot.add(activity(s, p));
        }
        out.put("hot_activity", hot);
        out.put("destination_list", numericDestinations(s, trips(s, city, presell)));
        JSONArray weekend = new JSONArray();
        for (Object d : ListApi.destinations(s, trips(s, city, false))) {
            JSONArray subs = ((JSONObject) d).getJSONArray("sub");
            for (int i = 1; i < subs.size(); i++) {
                JSONObject o = new JSONObject(true);
                o.put("title", subs.getJSONObject(i).getString("name"));
                o.put("show_name", subs.getJSONObject(i).getString("name"));
                weekend.add(o);
            }
        }
        out.put("weekend_destination", weekend);
        return out;
    }

    /** Later pages of the picks (type 1) or the popular trips (type 2): FamilyHotelActivityMoreData. */
    static JSONObject moreActivities(Req req) {
        Store s = req.store;
        List<JSONObject> all = activities(s, req.cityId(), req.intParam("type", 1));
        int size = req.pageSize(20);
        int page = req.page();
        JSONArray list = new JSONArray();
        for (JSONObject p : Shapes.page(all, page, size)) {
            list.add(activity(s, p));
        }
        JSONObject pager = new JSONObject(true);
        pager.put("total", all.size());
        pager.put("page", page);
        pager.put("page_size", size);
        JSONObject out = new JSONObject(true);
        out.put("list", list);
        out.put("pager", pager);
        return out;
    }

    /** The destinations that have weekend trips with stock on will_date: DestinaionListData. */
    static JSONObject destinationList(Req req) {
        Store s = req.store;
        List<JSONObject> trips = trips(s, req.cityId(), "1".equals(req.param("is_currency")));
        trips = ListApi.filter(s, trips, null, req.param("will_date"));
        JSONObject out = new JSONObject(true);
        out.put("list", numericDestinations(s, trips));
        return out;
    }

    /**
     * The destinations of a trip type (cate_type) in the city: a "热门" tab with the areas that have
     * the most products, then one tab per province with its areas (DestinationListEntity).
     */
    static JSONObject destinationKeywords(Req req) {
        Store s = req.store;
        String city = req.cityId();
        JSONObject type = s.find("trip_types", "id", req.param("cate_type", "weekend"));
        List<JSONObject> products = new ArrayList<>();
        for (JSONObject p : s.onSale(city)) {
            if (type == null || type.getJSONArray("aids").contains(p.getString("aid"))) {
                products.add(p);
            }
        }
        JSONArray provinces = ListApi.destinations(s, products);
        List<JSONObject> areas = new ArrayList<>();
        JSONArray destinationList = new JSONArray();
        for (Object d : provinces) {
            JSONObject prov = (JSONObject) d;
            JSONObject o = Store.pick(prov, "id", "name");
            o.put("show_name", prov.getString("name"));
            JSONArray subs = new JSONArray();
            for (Object x : prov.getJSONArray("sub")) {
                JSONObject sub = (JSONObject) x;
                JSONObject so = new JSONObject(true);
                so.put("name", sub.getString("name"));
                so.put("show_name", sub.getString("name"));
                subs.add(so);
                if (!"0".equals(sub.getString("id"))) {
                    JSONObject area = new JSONObject(true);
                    area.put("title", sub.getString("name"));
                    area.put("show_name", sub.getString("name"));
                    area.put("n", ListApi.filter(s, products, sub.getString("id"), null).size());
                    areas.add(area);
                }
            }
            o.put("sub", subs);
            destinationList.add(o);
        }
        areas.sort(java.util.Comparator.comparingInt((JSONObject a) -> -a.getIntValue("n")));
        JSONArray hot = new JSONArray();
        for (JSONObject a : Shapes.page(areas, 1, 6)) {
            a.remove("n");
            hot.add(a);
        }
        JSONObject data = new JSONObject(true);
        data.put("destination", hot);
        data.put("scenic", new JSONArray());
        JSONObject hotTab = new JSONObject(true);
        hotTab.put("name", "热门");
        hotTab.put("show_name", "热门");
        hotTab.put("data", data);
        JSONArray list = new JSONArray();
        list.add(hotTab);
        JSONObject result = new JSONObject(true);
        result.put("list", list);
        result.put("destination_list", destinationList);
        JSONObject out = new JSONObject(true);
        out.put("result", result);
        return out;
    }

    /** The city's products in a destination (keyword = an area or province name): SearchDestinationData. */
    static JSONObject byDestination(Req req) {
        Store s = req.store;
        String name = req.require("keyword");
        List<String> aids = new ArrayList<>();
        for (JSONObject prov : s.rows("destinations")) {
            JSONArray subs = prov.getJSONArray("sub");
            for (int i = 0; i < subs.size(); i++) {
                JSONObject sub = subs.getJSONObject(i);
                if (name.equals(prov.getString("name")) || name.equals(sub.getString("name"))) {
                    for (Object aid : sub.getJSONArray("aids")) {
                        aids.add(String.valueOf(aid));
                    }
                }
            }
        }
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject p : s.onSale(req.cityId())) {
            if (aids.contains(p.getString("aid"))) {
                found.add(p);
            }
        }
        found.sort(ListApi.order(s, req.intParam("orderby", 0)));
        JSONObject page = ListApi.page(s, req, found);
        JSONObject result = new JSONObject(true);
        result.put("pager", page.get("pager"));
        result.put("data", page.get("list"));
        result.put("order_list", page.get("order_list"));
        JSONObject out = new JSONObject(true);
        out.put("result", result);
        return out;
    }
}
