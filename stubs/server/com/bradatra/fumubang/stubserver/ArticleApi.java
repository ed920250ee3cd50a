/*
 * Stand-in for the app's own servers: the parenting articles part (BabyAskMainFragment,
 * AllRecommendActivity / RecommendContentFragment, BNMArticleListActivity, BNMSearch(Result)-
 * Activity, ArticleDetailActivity, BNMArticleFavListActivity) and the articles' web pages.
 * Rows: articles {news_id, city_id, cate_id, title, summary, banner, content, ctime, views, tags,
 * aids (related products), show_big_pic}; article_cates {cate_id, cate_name, banner};
 * article_likes {uid, news_id, ctime}; article_live_shows {title, icon} (the first is the one shown).
 * An article's page is http://m.tripapp.example/child_news/index/{news_id}/ (its content as HTML).
 */
package com.bradatra.fumubang.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class ArticleApi {

    private ArticleApi() {
    }

    static void register(Routes r) {
        r.v2("child/child_news_group", ArticleApi::groups);   // API_CHILD_CHILD_NEWS_GROUP
        r.v2("child/search_all", ArticleApi::search);         // API_CHILD_SEARCH_ALL (API_CHID_SEARCH_ALL)
        r.v2("child/news_info", ArticleApi::info);            // API_CHILD_NEWS_INFO
        r.v2("child/like", ArticleApi::like);                 // API_CHILD_LIKE
        r.v2("user/my_news_list", ArticleApi::myLikes);       // API_USER_MY_NEWS_LIST
    }

    static final String PAGE_HOST = "m.tripapp.example";
    private static final Pattern PAGE = Pattern.compile("^/child_news/index/(\\d+)/?$");

    static String newsUrl(JSONObject a) {
        return "http://" + PAGE_HOST + "/child_news/index/" + a.getString("news_id") + "/";
    }

    /** Articles of the city, newest first. */
    private static List<JSONObject> ofCity(Store s, String cityId) {
        List<JSONObject> all = s.forCity("articles", cityId);
        all.sort(Comparator.comparing((JSONObject a) -> a.getString("ctime")).reversed());
        return all;
    }

    private static String cateName(Store s, JSONObject a) {
        JSONObject c = s.find("article_cates", "cate_id", a.getString("cate_id"));
        return c == null ? "" : c.getString("cate_name");
    }

    private static int likes(Store s, String newsId) {
        return s.where("article_likes", l -> newsId.equals(l.getString("news_id"))).size();
    }

    /** CateArticle (list rows). */
    private static JSONObject row(Store s, JSONObject a) {
        JSONObject o = Store.pick(a, "news_id", "title", "banner", "ctime");
        o.put("cate_name", cateName(s, a));
        o.put("like_count", String.valueOf(likes(s, a.getString("news_id"))));
        o.put("view_count", String.valueOf(a.getIntValue("views")));
        o.put("show_big_pic", a.getString("show_big_pic") == null ? "0" : a.getString("show_big_pic"));
        o.put("tag_list", Shapes.tags(a));
        return o;
    }

    /**
     * The parenting page: the article categories, the live show, and the city's articles grouped
     * by publish day (newest day first), page_size days a page; page.num counts the days.
     */
    static JSONObject groups(Req req) {
        Store s = req.store;
        Map<String, JSONArray> days = new LinkedHashMap<>();
        for (JSONObject a : ofCity(s, req.cityId())) {
            days.computeIfAbsent(a.getString("ctime").substring(0, 10), d -> new JSONArray()).add(row(s, a));
        }
        List<String> keys = new ArrayList<>(days.keySet());
        int size = req.pageSize(4);
        JSONArray list = new JSONArray();
        for (String day : Shapes.page(keys, req.page(), size)) {
            JSONObject g = new JSONObject(true);
            g.put("publish_time", day);
            g.put("new_list", days.get(day));
            list.add(g);
        }
        JSONArray cates = new JSONArray();
        for (JSONObject c : s.rows("article_cates")) {
            cates.add(Store.pick(c, "cate_id", "cate_name", "banner"));
        }
        JSONObject page = new JSONObject(true);
        page.put("num", String.valueOf(keys.size()));
        page.put("page_size", size);
        JSONObject out = new JSONObject(true);
        out.put("article_cate", cates);
        List<JSONObject> live = s.rows("article_live_shows");
        if (!live.isEmpty()) {
            out.put("live_show_info", Store.pick(live.get(0), "title", "icon"));
        }
        out.put("list", list);
        out.put("page", page);
        return out;
    }

    /** Articles of the city by category (cate_id, "0" or none = all) and keyword (title, summary, tags). */
    static JSONObject search(Req req) {
        Store s = req.store;
        String cate = req.param("cate_id", "0");
        String key = req.param("keyword", "").toLowerCase(Locale.ROOT);
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject a : ofCity(s, req.cityId())) {
            String text = (a.getString("title") + " " + a.getString("summary") + " " + a.getJSONArray("tags")).toLowerCase(Locale.ROOT);
            if (("0".equals(cate) || cate.equals(a.getString("cate_id"))) && (key.isEmpty() || text.contains(key))) {
                found.add(a);
            }
        }
        int size = req.pageSize(10);
        JSONArray list = new JSONArray();
        for (JSONObject a : Shapes.page(found, req.page(), size)) {
            list.add(row(s, a));
        }
        JSONObject page = new JSONObject(true);
        page.put("num", String.valueOf(found.size()));
        page.put("pagesize", size);
        JSONObject out = new JSONObject(true);
        out.put("list", list);
        out.put("page", page);
        return out;
    }

    private static JSONObject article(Req req) {
        JSONObject a = req.store.find("articles", "news_id", req.require("news_id"));
        if (a == null) {
            throw ApiError.notFound("文章");
        }
        return a;
    }

    /** One article (counted as a view): its page's address, likes (is_like for the uid sent) and related products. */
    static JSONObject info(Req req) {
        Store s = req.store;
        JSONObject a = article(req);
        JSONObject u = req.user();
        a.put("views", a.getIntValue("views") + 1);
        JSONObject o = row(s, a);
        o.put("summary", a.getString("summary"));
        o.put("news_url", newsUrl(a));
        o.put("is_like", u != null && liked(s, u.getString("uid"), a.getString("news_id")) != null ? 1 : 0);
        JSONArray rec = new JSONArray();
        JSONArray aids = a.getJSONArray("aids");
        for (int i = 0; aids != null && i < aids.size(); i++) {
            JSONObject p = s.product(aids.getString(i));
            if (p != null) {
                JSONObject r = Store.pick(p, "aid", "title", "sub_title", "banner", "ticket_type");
                r.put("aid_type", 2);
                r.put("min_goods_price", s.minPrice(p));
                r.put("min_market_price", s.minMarketPrice(p));
                r.put("sell_num", String.valueOf(p.getIntValue("sell_num")));
                rec.add(r);
            }
        }
        if (!rec.isEmpty()) {
            o.put("recommend", rec);
        }
        JSONObject out = new JSONObject(true);
        out.put("info", o);
        return out;
    }

    private static JSONObject liked(Store s, String uid, String newsId) {
        for (JSONObject l : s.rows("article_likes")) {
            if (uid.equals(l.getString("uid")) && newsId.equals(l.getString("news_id"))) {
                return l;
            }
        }
        return null;
    }

    /** type like / unlike: the user's favourite articles; status 1 when it changed. */
    static JSONObject like(Req req) {
        JSONObject u = req.requireUser();
        JSONObject a = article(req);
        String type = req.require("type");
        JSONObject had = liked(req.store, u.getString("uid"), a.getString("news_id"));
        if ("like".equals(type)) {
            if (had != null) {
                throw new ApiError(ApiError.REFUSED, "已经收藏过了");
            }
            JSONObject row = new JSONObject(true);
            row.put("uid", u.getString("uid"));
            row.put("news_id", a.getString("news_id"));
            row.put("ctime", Store.now());
            req.store.insert("article_likes", row);
        } else if ("unlike".equals(type)) {
            if (had == null) {
                throw new ApiError(ApiError.REFUSED, "还没有收藏这篇文章");
            }
            req.store.remove("article_likes", had);
        } else {
            throw ApiError.badParam("type");
        }
        JSONObject out = new JSONObject(true);
        out.put("status", "1");
        return out;
    }

    /** The user's favourite articles (MyFavArticleList), latest first. */
    static JSONObject myLikes(Req req) {
        JSONObject u = req.requireUser();
        Store s = req.store;
        List<JSONObject> mine = s.where("article_likes", l -> u.getString("uid").equals(l.getString("uid")));
        mine.sort(Comparator.comparing((JSONObject l) -> l.getString("ctime")).reversed());
        int size = req.pageSize(10);
        JSONArray list = new JSONArray();
        for (JSONObject l : Shapes.page(mine, req.page(), size)) {
            JSONObject a = s.find("articles", "news_id", l.getString("news_id"));
            if (a != null) {
                JSONObject o = Store.pick(a, "news_id", "title", "banner");
                o.put("cate_name", cateName(s, a));
                o.put("like_count", String.valueOf(likes(s, a.getString("news_id"))));
                list.add(o);
            }
        }
        JSONObject page = new JSONObject(true);
        page.put("count", String.valueOf(mine.size()));
        page.put("page_size", size);
        JSONObject out = new JSONObject(true);
        out.put("list", list);
        out.put("page", page);
        return out;
    }

    /** The web page of an article (GET m.tripapp.example/child_news/index/{id}/), or null for any other address. */
    static byte[] page(Store s, Req req) {
        Matcher m = PAGE.matcher(req.path);
        if (!"GET".equals(req.method) || !PAGE_HOST.equals(req.host) || !m.matches()) {
            return null;
        }
        JSONObject a = s.find("articles", "news_id", m.group(1));
        if (a == null) {
            return null;
        }
        String title = a.getString("title").replace("&", "&amp;").replace("<", "&lt;");
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1>" + a.getString("content") + "</body></html>";
        return html.getBytes(StandardCharsets.UTF_8);
    }
}
