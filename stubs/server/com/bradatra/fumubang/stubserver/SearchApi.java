/*
 * Stand-in for the app's own servers: search (SearchActivity, SearchResultActivity): the city's
 * hot keywords and the keyword search over the city's products.
 */
package com.bradatra.fumubang.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

final class SearchApi {

    private SearchApi() {
    }

    static void register(Routes r) {
        r.v2("other/index_hot_keywrod", SearchApi::hotKeywords); // API_OTHER_INDEX_HOT_KEYWROD
        r.v2("search/search_all", SearchApi::searchAll);          // API_SEARCH_SEARCH_ALL
    }

    /** The city's hot keywords (and those of every city), in their order: {list: [{keyword, ksort}]}. */
    static JSONObject hotKeywords(Req req) {
        List<JSONObject> ks = req.store.forCity("hot_keywords", req.cityId());
        ks.sort(Comparator.comparingInt(k -> k.getIntValue("ksort")));
        JSONArray list = new JSONArray();
        for (JSONObject k : ks) {
            list.add(Store.pick(k, "keyword", "ksort"));
        }
        JSONObject out = new JSONObject(true);
        out.put("list", list);
        return out;
    }

    /** True when every word of the keyword is in the product's title, sub title, keywords, destination or tags. */
    static boolean matches(JSONObject p, String keyword) {
        StringBuilder text = new StringBuilder();
        for (String k : new String[]{"title", "sub_title", "keywords", "destination"}) {
            text.append(' ').append(p.getString(k) == null ? "" : p.getString(k));
        }
        JSONArray tags = p.getJSONArray("tags");
        for (int i = 0; tags != null && i < tags.size(); i++) {
            text.append(' ').append(tags.getString(i));
        }
        String all = text.toString().toLowerCase(Locale.ROOT);
        for (String word : keyword.toLowerCase(Locale.ROOT).trim().split("\\s+")) {
            if (!all.contains(word)) {
                return false;
            }
        }
        return true;
    }

    /**
     * One page of the city's products (on sale or coming soon) matching the keyword, on-sale best
     * sellers first: {list: [SearchResult], page: {num: count, pagesize}}.
     */
    static JSONObject searchAll(Req req) {
        Store s = req.store;
        String keyword = req.param("keyword", "").trim();
        if (keyword.isEmpty()) {
            throw ApiError.badParam("keyword");
        }
        String city = req.cityId();
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject p : s.forCity("products", city)) {
            if (p.getIntValue("sell_end_in_days") >= 0 && matches(p, keyword)) {
                found.add(p);
            }
        }
        found.sort(Comparator.<JSONObject>comparingInt(p -> p.getIntValue("sell_start_in_days") > 0 ? 1 : 0)
                .thenComparing(HomeApi.BY_SALES));
        int size = req.pageSize(10);
        JSONArray list = new JSONArray();
        for (JSONObject p : Shapes.page(found, req.page(), size)) {
            list.add(result(s, p));
        }
        JSONObject page = new JSONObject(true);
        page.put("num", found.size());
        page.put("pagesize", size);
        page.put("page", req.page());
        JSONObject out = new JSONObject(true);
        out.put("list", list);
        out.put("page", page);
        return out;
    }

    /** A SearchResult row. */
    static JSONObject result(Store s, JSONObject p) {
        JSONObject o = Store.pick(p, "aid", "title", "banner");
        String price = s.minPrice(p);
        String market = s.minMarketPrice(p);
        o.put("ticket_type", p.getString("ticket_type"));
        o.put("min_goods_price", price);
        o.put("min_market_price", market);
        o.put("discount", Shapes.discount(price, market).equals("0.0") ? "0" : Shapes.discount(price, market));
        o.put("sell_num", String.valueOf(p.getIntValue("sell_num")));
        o.put("sell_min_price_unit", p.getString("unit"));
        o.put("destination_city_names", p.getString("destination"));
        o.put("app_tag_text", p.getIntValue("sell_start_in_days") > 0 ? "即将开售" : "");
        o.put("tag_list", Shapes.tags(p));
        return o;
    }
}
