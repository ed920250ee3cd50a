/*
 * Stand-in for the app's own servers: the "my" part (MyHomeUserdetailActivity, MyFavactivitylist-
 * Activity, MyViewHistoryActivity, FeedBackActivity): profile changes, avatar upload, favourites
 * (likes), browsing history and feedback.
 * Rows: likes {uid, aid, ctime}; browse_records {uid, aid, ctime}; feedbacks {feedback_id, uid,
 * type, content, phone_qq, pictures, picture_bytes, language, ctime}; a user's avatar upload is
 * kept on the user row as face_upload {bytes, filename, ctime}.
 * Texts the server makes (history date titles) follow the request's "language" ("eng" = English,
 * else Chinese).
 */
package com.bradatra.fumubang.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class MyApi {

    private MyApi() {
    }

    /** Points a user gets once for completing the profile (complete_info_status 0 -> 1). */
    static final int COMPLETE_INFO_CREDIT = 100;

    static void register(Routes r) {
        r.v2("user/change_user_info", MyApi::changeUserInfo);             // API_USER_CHANGE_USER_INFO
        r.v2("user/user_image", MyApi::uploadFace);                       // API_HEADICON_UPLOAD
        r.v2("activity/like", MyApi::like);                               // API_ACTIVITY_LIKE
        r.v2("activity/get_user_browse_record", MyApi::history);          // API_USER_MY_VIEW_HISTORY
        r.v2("activity/del_user_browse_record", MyApi::clearHistory);     // FmbApiService.delUserBrowseRecord
        r.v2("user/add_feedback_image", MyApi::feedback);                 // API_ADD_FEED_BACK
        r.v2("util/get_city_list", MyApi::areas);                         // API_UTIL_GET_CITY_LIST
    }

    /**
     * The area tree (provinces -> cities -> districts) the profile's city picker and the address
     * form read: a bare array of {id, name, children}. Any "type" gets the whole tree.
     */
    static JSONObject areas(Req req) {
        return Routes.array(JSON.parseArray(JSON.toJSONString(req.store.rows("areas"))));
    }

    static boolean english(Req req) {
        return "eng".equals(req.param("language"));
    }

    // ---- profile ----

    /** Plain profile fields the app changes one or a few at a time. */
    private static final String[] PLAIN_FIELDS = {"realname", "birthday", "child_birthday", "child_gender", "edc",
            "province", "city"};

    /**
     * Changes the fields sent: username (2-16 characters, not another user's), realname, type
     * (0-5), birthday, child_birthday, child_gender, edc, province, city, and children (a JSON
     * list of {sex, birthday}, the app's ChildInfo). Answers status 1 and, when this change
     * completed the profile for the first time, info_status "1" with the credit given.
     */
    static JSONObject changeUserInfo(Req req) {
        JSONObject u = req.requireUser();
        boolean wasComplete = "1".equals(u.getString("complete_info_status"));
        String name = req.param("username");
        if (name != null) {
            if (name.length() < 2 || name.length() > 16) {
                throw new ApiError(ApiError.BAD_PARAM, "昵称长度为2-16个字符");
            }
            for (JSONObject other : req.store.rows("users")) {
                if (name.equals(other.getString("username")) && !other.getString("uid").equals(u.getString("uid"))) {
                    throw new ApiError(ApiError.REFUSED, "该昵称已被使用");
                }
            }
        }
        String type = req.param("type");
        if (type != null && !type.matches("[0-5]")) {
            throw ApiError.badParam("type");
        }
        JSONArray children = null;
        String kids = req.param("children");
        if (kids != null) {
            children = new JSONArray();
            try {
                JSONArray sent = JSON.parseArray(kids);
                for (int i = 0; sent != null && i < sent.size(); i++) {
                    JSONObject c = sent.getJSONObject(i);
                    JSONObject row = new JSONObject(true);
                    row.put("children_sex", c.getString("sex") == null ? "" : c.getString("sex"));
                    row.put("children_birth", c.getString("birthday") == null ? "" : c.getString("birthday"));
                    children.add(row);
                }
            } catch (JSONException | ClassCastException e) {
                throw ApiError.badParam("children");
            }
        }
        // all checked: apply
        if (name != null) {
            u.put("username", name);
        }
        if (type != null) {
            u.put("type", type);
        }
        for (String k : PLAIN_FIELDS) {
            String v = req.param(k);
            if (v != null) {
                u.put(k, v);
            }
        }
        if (children != null) {
            u.put("children", children);
            if (!children.isEmpty()) {
                JSONObject first = children.getJSONObject(0);
                u.put("child_gender", first.getString("children_sex"));
                u.put("child_birthday", first.getString("children_birth"));
            }
        }
        JSONObject out = new JSONObject(true);
        out.put("status", 1);
        if (!wasComplete && complete(u)) {
            u.put("complete_info_status", "1");
            int credit = u.getIntValue("user_credit") + COMPLETE_INFO_CREDIT;
            u.put("user_credit", String.valueOf(credit));
            u.put("score", String.valueOf(Store.money(u.getString("score")).intValue() + COMPLETE_INFO_CREDIT));
            out.put("info_status", "1");
            out.put("credit", String.valueOf(COMPLETE_INFO_CREDIT));
        } else {
            out.put("info_status", u.getString("complete_info_status"));
        }
        return out;
    }

    /** A profile is complete with a name, a birthday, and for a parent (type 2 / 5) a child with sex and birthday. */
    static boolean complete(JSONObject u) {
        if (isBlank(u.getString("username")) || isBlank(u.getString("birthday"))) {
            return false;
        }
        String type = u.getString("type");
        if (!"2".equals(type) && !"5".equals(type)) {
            return true;
        }
        JSONArray kids = u.getJSONArray("children");
        if (kids == null || kids.isEmpty()) {
            return false;
        }
        for (int i = 0; i < kids.size(); i++) {
            JSONObject k = kids.getJSONObject(i);
            if (isBlank(k.getString("children_sex")) || isBlank(k.getString("children_birth"))) {
                return false;
            }
        }
        return true;
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty() || "0000-00-00".equals(s.trim());
    }

    /** The avatar upload (multipart "image"): kept on the user row and served at the user's avatar URL. */
    static JSONObject uploadFace(Req req) {
        JSONObject u = req.requireUser();
        byte[] image = req.files.get("image");
        if (image == null || image.length == 0) {
            throw ApiError.badParam("image");
        }
        JSONObject upload = new JSONObject(true);
        upload.put("bytes", image.length);
        upload.put("filename", req.param("image.filename", ""));
        upload.put("ctime", Store.now());
        u.put("face_upload", upload);
        req.store.putFile(java.net.URI.create(u.getString("face")).getPath(), image);
        JSONObject out = new JSONObject(true);
        out.put("status", 1);
        out.put("face_image_middle", u.getString("face"));
        return out;
    }

    // ---- favourites ----

    /** Likes (type 1) or unlikes (type 0) a product; answers status "1". */
    static JSONObject like(Req req) {
        JSONObject u = req.requireUser();
        String uid = u.getString("uid");
        String aid = req.require("aid");
        if (req.store.product(aid) == null) {
            throw ApiError.notFound("活动");
        }
        String type = req.param("type", "1");
        List<JSONObject> mine = req.store.where("likes", l -> uid.equals(l.getString("uid")) && aid.equals(l.getString("aid")));
        if ("0".equals(type)) {
            for (JSONObject l : mine) {
                req.store.remove("likes", l);
            }
        } else if (mine.isEmpty()) {
            JSONObject row = new JSONObject(true);
            row.put("uid", uid);
            row.put("aid", aid);
            row.put("ctime", Store.now());
            req.store.insert("likes", row);
        }
        JSONObject out = new JSONObject(true);
        out.put("status", "1");
        out.put("like", "0".equals(type) ? "0" : "1");
        return out;
    }

    /** Whether the user likes the product (for product screens). */
    static boolean likes(Store s, String uid, String aid) {
        return uid != null && !s.where("likes", l -> uid.equals(l.getString("uid")) && aid.equals(l.getString("aid"))).isEmpty();
    }

    /** The user's favourites, newest first: {list: [MyActivity], page}; none answers "no data". */
    static JSONObject favourites(Req req) {
        Store s = req.store;
        String uid = req.requireUser().getString("uid");
        List<JSONObject> all = s.where("likes", l -> uid.equals(l.getString("uid")) && s.product(l.getString("aid")) != null);
        if (all.isEmpty()) {
            throw ApiError.noData();
        }
        all.sort(Comparator.comparing((JSONObject l) -> l.getString("ctime")).reversed());
        int size = req.pageSize(10);
        int page = req.page();
        JSONArray rows = new JSONArray();
        for (JSONObject l : Shapes.page(all, page, size)) {
            rows.add(myActivity(s, s.product(l.getString("aid"))));
        }
        JSONObject out = new JSONObject(true);
        out.put("list", rows);
        out.put("page", Shapes.pageInfo(all.size(), page, size));
        return out;
    }

    /** A product in the shape of the app's MyActivity (favourites and history rows). */
    static JSONObject myActivity(Store s, JSONObject p) {
        JSONObject o = Store.pick(p, "aid", "title", "sub_title", "banner", "ticket_type");
        o.put("aid_type", "2");
        o.put("area", p.getString("destination"));
        o.put("min_goods_price", s.minPrice(p));
        o.put("min_market_price", s.minMarketPrice(p));
        o.put("sell_num", String.valueOf(p.getIntValue("sell_num")));
        o.put("sell_min_price_unit", p.getString("unit"));
        o.put("is_finish", p.getIntValue("sell_end_in_days") < 0 ? "1" : "0");
        o.put("app_tag_text", "");
        return o;
    }

    // ---- browsing history ----

    /** Records that the user viewed a product (the latest view of a product replaces older ones). */
    static void recordView(Store s, String uid, String aid) {
        for (JSONObject old : s.where("browse_records", b -> uid.equals(b.getString("uid")) && aid.equals(b.getString("aid")))) {
            s.remove("browse_records", old);
        }
        JSONObject row = new JSONObject(true);
        row.put("uid", uid);
        row.put("aid", aid);
        row.put("ctime", Store.now());
        s.insert("browse_records", row);
    }

    /**
     * One page (page_size records) of the user's views, newest first, grouped by day:
     * {list: [{title, footprint: [MyActivity]}]}. Titles: today / yesterday / the date, in the
     * request's language. No views answers "no data".
     */
    static JSONObject history(Req req) {
        Store s = req.store;
        String uid = req.requireUser().getString("uid");
        List<JSONObject> all = s.where("browse_records", b -> uid.equals(b.getString("uid")) && s.product(b.getString("aid")) != null);
        if (all.isEmpty()) {
            throw ApiError.noData();
        }
        all.sort(Comparator.comparing((JSONObject b) -> b.getString("ctime")).reversed());
        Map<String, JSONArray> days = new LinkedHashMap<>();
        for (JSONObject b : Shapes.page(all, req.page(), req.pageSize(10))) {
            String day = b.getString("ctime").substring(0, 10);
            days.computeIfAbsent(day, d -> new JSONArray()).add(myActivity(s, s.product(b.getString("aid"))));
        }
        JSONArray list = new JSONArray();
        for (Map.Entry<String, JSONArray> e : days.entrySet()) {
            JSONObject group = new JSONObject(true);
            group.put("title", dayTitle(LocalDate.parse(e.getKey()), english(req)));
            group.put("footprint", e.getValue());
            list.add(group);
        }
        JSONObject out = new JSONObject(true);
        out.put("list", list);
        out.put("page", Shapes.pageInfo(all.size(), req.page(), req.pageSize(10)));
        return out;
    }

    static String dayTitle(LocalDate day, boolean english) {
        LocalDate today = Store.today();
        if (day.equals(today)) {
            return english ? "Today" : "今天";
        }
        if (day.equals(today.minusDays(1))) {
            return english ? "Yesterday" : "昨天";
        }
        return english ? day.format(DateTimeFormatter.ofPattern("MMM d", Locale.ENGLISH))
                : day.getMonthValue() + "月" + day.getDayOfMonth() + "日";
    }

    /** Clears all of the user's history. */
    static JSONObject clearHistory(Req req) {
        String uid = req.requireUser().getString("uid");
        for (JSONObject b : req.store.where("browse_records", x -> uid.equals(x.getString("uid")))) {
            req.store.remove("browse_records", b);
        }
        JSONObject out = new JSONObject(true);
        out.put("status", "1");
        return out;
    }

    // ---- feedback ----

    /** A feedback with pictures (multipart files[0..7]); logged-out users may send one too. */
    static JSONObject feedback(Req req) {
        JSONObject u = req.user();
        String content = req.param("content", "");
        if (content.isEmpty()) {
            throw new ApiError(ApiError.BAD_PARAM, "请输入反馈内容");
        }
        List<Integer> sizes = new ArrayList<>();
        for (int i = 0; req.files.containsKey("files[" + i + "]"); i++) {
            sizes.add(req.files.get("files[" + i + "]").length);
        }
        JSONObject row = new JSONObject(true);
        row.put("feedback_id", req.store.nextId("feedbacks", "feedback_id", 1));
        row.put("uid", u == null ? "0" : u.getString("uid"));
        row.put("type", req.param("type", "1"));
        row.put("content", content);
        row.put("phone_qq", req.param("phone_qq", ""));
        row.put("pictures", sizes.size());
        row.put("picture_bytes", new JSONArray(new ArrayList<>(sizes)));
        row.put("language", req.param("language", ""));
        row.put("ctime", Store.now());
        req.store.insert("feedbacks", row);
        JSONObject out = new JSONObject(true);
        out.put("status", "1");
        out.put("feedback_id", row.getString("feedback_id"));
        return out;
    }
}
