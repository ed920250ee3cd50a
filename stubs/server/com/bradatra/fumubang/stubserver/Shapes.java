/*
 * Stand-in for the app's own servers: store rows turned into the JSON shapes the app's domain
 * classes read (field names = the classes' fields), shared by the area handlers.
 */
package com.bradatra.fumubang.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public final class Shapes {

    private Shapes() {
    }

    /** One page of a list (page is 1-based). */
    public static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.min(all.size(), (page - 1) * size);
        int to = Math.min(all.size(), from + size);
        return new ArrayList<>(all.subList(from, to));
    }

    /** Number of pages (at least 1, so "page == total" marks the last page of an empty list too). */
    public static int pages(int count, int size) {
        return Math.max(1, (count + size - 1) / size);
    }

    /** The "page" object the XListView screens read (pagemath: count, pagesize). */
    public static JSONObject pageInfo(int count, int page, int size) {
        JSONObject o = new JSONObject(true);
        o.put("count", count);
        o.put("pagesize", size);
        o.put("page", page);
        o.put("totalpage", pages(count, size));
        return o;
    }

    /** tag_list entries: [{tag_name}] */
    public static JSONArray tags(JSONObject product) {
        JSONArray out = new JSONArray();
        JSONArray t = product.getJSONArray("tags");
        for (int i = 0; t != null && i < t.size(); i++) {
            JSONObject o = new JSONObject(true);
            o.put("tag_name", t.getString(i));
            out.add(o);
        }
        return out;
    }

    /** Discount as the app shows it ("6.3" = 6.3 折), "0.0" when there is none. */
    public static String discount(String price, String market) {
        BigDecimal p = Store.money(price);
        BigDecimal m = Store.money(market);
        if (m.signum() <= 0 || p.compareTo(m) >= 0) {
            return "0.0";
        }
        return p.multiply(BigDecimal.TEN).divide(m, 1, RoundingMode.HALF_UP).toPlainString();
    }

    /** Distance "1.2km" from the request's position, "" when either side has none. */
    public static String distance(JSONObject product, String lat, String lng) {
        double la = product.getDoubleValue("lat");
        double lo = product.getDoubleValue("lng");
        double ula;
        double ulo;
        try {
            ula = Double.parseDouble(lat);
            ulo = Double.parseDouble(lng);
        } catch (NumberFormatException | NullPointerException e) {
            return "";
        }
        if ((la == 0 && lo == 0) || (ula == 0 && ulo == 0)) {
            return "";
        }
        double r = Math.toRadians(1);
        double a = Math.pow(Math.sin((la - ula) * r / 2), 2)
                + Math.cos(la * r) * Math.cos(ula * r) * Math.pow(Math.sin((lo - ulo) * r / 2), 2);
        double km = 6371 * 2 * Math.asin(Math.sqrt(a));
        return km < 1 ? Math.round(km * 1000) + "m" : String.format(java.util.Locale.ROOT, "%.1fkm", km);
    }

    /** CategoryActivityResponse.DataBean.ListBean (home and my-page product feeds). */
    public static JSONObject listBean(Store store, JSONObject p, String lat, String lng) {
        JSONObject o = Store.pick(p, "aid", "title", "sub_title", "banner");
        o.put("ticket_type", p.getIntValue("ticket_type"));
        o.put("min_goods_price", store.minPrice(p));
        o.put("min_market_price", store.minMarketPrice(p));
        o.put("sell_num", String.valueOf(p.getIntValue("sell_num")));
        o.put("sell_min_price_unit", p.getString("unit"));
        o.put("distance", distance(p, lat, lng));
        o.put("tag_list", tags(p));
        return o;
    }

    /** GroupBuyList (product lists of the older screens, IndexData.activity_recommend). */
    public static JSONObject groupBuy(Store store, JSONObject p) {
        JSONObject o = Store.pick(p, "aid", "title", "sub_title", "banner", "ticket_type");
        o.put("aid_name", p.getString("title"));
        o.put("aid_banner", p.getString("banner"));
        o.put("min_goods_price", store.minPrice(p));
        o.put("min_market_price", store.minMarketPrice(p));
        o.put("sell_num", String.valueOf(p.getIntValue("sell_num")));
        o.put("aid_sell_num", String.valueOf(p.getIntValue("sell_num")));
        o.put("sell_min_price_unit", p.getString("unit"));
        o.put("destination_city_names", p.getString("destination"));
        o.put("is_sell", p.getIntValue("sell_start_in_days") > 0 ? "0" : "1");
        o.put("is_apply", "1");
        o.put("tag_list", tags(p));
        return o;
    }

    /** Fields shared by the home page's ranking / coming-soon / ending-soon items. */
    public static JSONObject homeItem(Store store, JSONObject p) {
        JSONObject o = Store.pick(p, "aid", "title", "banner");
        String price = store.minPrice(p);
        String market = store.minMarketPrice(p);
        o.put("min_goods_price", price);
        o.put("min_market_price", market);
        o.put("discount", discount(price, market));
        o.put("sell_num", String.valueOf(p.getIntValue("sell_num")));
        o.put("destination_city_names", p.getString("destination"));
        o.put("ticket_type", p.getIntValue("ticket_type"));
        o.put("is_new_activity", p.getBooleanValue("is_new"));
        o.put("tag_list", tags(p));
        return o;
    }

    /** Picks the listed keys and fills absent ones with "" (for the app's jump descriptors). */
    public static JSONObject jump(JSONObject from, String... keys) {
        JSONObject o = new JSONObject(true);
        for (String k : keys) {
            Object v = from.get(k);
            o.put(k, v == null ? "" : v);
        }
        return o;
    }

    /**
     * A city picker's answer: the hot cities ("hot") and all of them under their index letter, in
     * letter order, each in the shape the screen reads.
     */
    public static JSONObject cityIndex(List<JSONObject> cities, Function<JSONObject, JSONObject> shape) {
        JSONArray hot = new JSONArray();
        Map<String, JSONArray> byIndex = new LinkedHashMap<>();
        cities.sort(Comparator.comparing((JSONObject c) -> c.getString("index")));
        for (JSONObject c : cities) {
            // each list gets its own copy: fastjson writes an object met twice as a "$ref"
            if (c.getBooleanValue("hot")) {
                hot.add(shape.apply(c));
            }
            byIndex.computeIfAbsent(c.getString("index"), k -> new JSONArray()).add(shape.apply(c));
        }
        JSONArray lists = new JSONArray();
        for (Map.Entry<String, JSONArray> e : byIndex.entrySet()) {
            JSONObject l = new JSONObject(true);
            l.put("index", e.getKey());
            l.put("city_list", e.getValue());
            lists.add(l);
        }
        JSONObject out = new JSONObject(true);
        out.put("hot_citys", hot);
        out.put("lists", lists);
        return out;
    }

    /** Keys of the app's common jump descriptors (IndexRecommand, NavRecommand, ScrRecommand ...). */
    public static final String[] JUMP_KEYS = {"type", "title", "description", "image_path", "page_url",
            "activity_id", "ticket_type", "article_id", "activity_tag", "tag_list_title", "action_name", "path"};
}
