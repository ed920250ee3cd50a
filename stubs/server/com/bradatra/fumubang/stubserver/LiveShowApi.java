/*
 * Stand-in for the app's own servers: live shows, the photo posts users make at a product's
 * event (LiveShowActivity, opened from the product detail page) and their comments
 * (LiveShowComments screen).
 * Rows: live_shows {live_id, aid, uid, info, ctime, images [url], favour_uids [uid]};
 * live_comments {id, live_id, uid, to_uid, content, ctime}.
 */
package com.bradatra.fumubang.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Comparator;
import java.util.List;

final class LiveShowApi {

    private LiveShowApi() {
    }

    /** Comments shown under each show in the list. */
    static final int COMMENTS_IN_LIST = 3;

    static void register(Routes r) {
        r.v2("live_show/get_live_show_list", LiveShowApi::shows);        // API_LIVE_SHOW_GET_LIVE_SHOW_LIST
        r.v2("live_show/live_show_favour", LiveShowApi::favour);         // API_LIVE_SHOW_FAVOUR
        r.v2("live_show/add_live_show_comment", LiveShowApi::comment);   // API_LIVE_SHOW_ADD_LIVE_SHOW_COMMENT
        r.v2("live_show/live_show_comments", LiveShowApi::comments);     // API_LIVE_LIVE_SHOW_COMMENT
    }

    static JSONObject show(Req req) {
        JSONObject show = req.store.find("live_shows", "live_id", req.require("live_id"));
        if (show == null) {
            throw ApiError.notFound("现场秀");
        }
        return show;
    }

    /** Comments of a show, newest first. */
    static List<JSONObject> commentsOf(Store s, String liveId) {
        List<JSONObject> all = s.where("live_comments", c -> liveId.equals(c.getString("live_id")));
        all.sort(Comparator.comparing((JSONObject c) -> c.getString("ctime")).thenComparing(c -> c.getIntValue("id")).reversed());
        return all;
    }

    static JSONObject commentShape(Store s, JSONObject c) {
        JSONObject u = s.user(c.getString("uid"));
        JSONObject o = Store.pick(c, "id", "live_id", "uid", "to_uid", "content", "ctime");
        o.put("username", u == null ? "" : u.getString("username"));
        o.put("face_image_small", u == null ? "" : u.getString("face"));
        return o;
    }

    /**
     * The shows of a product (aid) or of the city: {activity_info, live_head_img, live_recommand,
     * live_shows, total}; each show with its pictures, likes and latest comments.
     */
    static JSONObject shows(Req req) {
        Store s = req.store;
        String aid = req.param("aid", "");
        JSONObject user = req.user();
        String uid = user == null ? null : user.getString("uid");
        JSONObject product = aid.isEmpty() ? null : s.product(aid);
        if (!aid.isEmpty() && product == null) {
            throw ApiError.notFound("活动");
        }
        String city = req.cityId();
        List<JSONObject> all = s.where("live_shows", l -> product != null ? aid.equals(l.getString("aid"))
                : s.product(l.getString("aid")) != null && Store.inCity(s.product(l.getString("aid")), city));
        all.sort(Comparator.comparing((JSONObject l) -> l.getString("ctime")).reversed());
        JSONArray shows = new JSONArray();
        for (JSONObject l : Shapes.page(all, req.page(), req.pageSize(10))) {
            JSONObject p = s.product(l.getString("aid"));
            JSONObject u = s.user(l.getString("uid"));
            JSONObject o = Store.pick(l, "live_id", "aid", "info", "ctime");
            o.put("activity_title", p.getString("title"));
            o.put("activity_banner", p.getString("banner"));
            o.put("username", u == null ? "" : u.getString("username"));
            o.put("face_image_small", u == null ? "" : u.getString("face"));
            JSONArray favours = l.getJSONArray("favour_uids");
            o.put("favour_total", favours == null ? 0 : favours.size());
            o.put("user_is_favour", uid != null && favours != null && favours.contains(uid));
            JSONArray imgs = new JSONArray();
            JSONArray images = l.getJSONArray("images");
            for (int i = 0; images != null && i < images.size(); i++) {
                JSONObject img = new JSONObject(true);
                img.put("img_url", images.getString(i));
                img.put("img_source_url", images.getString(i));
                imgs.add(img);
            }
            o.put("live_show_img", imgs);
            List<JSONObject> cs = commentsOf(s, l.getString("live_id"));
            o.put("comment_total", cs.size());
            JSONArray latest = new JSONArray();
            for (JSONObject c : Shapes.page(cs, 1, COMMENTS_IN_LIST)) {
                latest.add(commentShape(s, c));
            }
            o.put("live_show_comment", latest);
            o.put("type", 0);
            shows.add(o);
        }
        JSONObject info = new JSONObject(true);
        info.put("activity_title", product == null ? "" : product.getString("title"));
        info.put("activity_banner", product == null ? "" : product.getString("banner"));
        info.put("share_url", product == null ? "" : "http://m.tripapp.example/live_show/" + aid);
        info.put("ticket_type", product == null ? "" : product.getString("ticket_type"));
        JSONObject out = new JSONObject(true);
        out.put("activity_info", info);
        out.put("live_head_img", "");
        out.put("live_recommand", new JSONArray());
        out.put("live_shows", shows);
        out.put("total", String.valueOf(all.size()));
        return out;
    }

    /** type 1 likes a show, any other type takes the like back. */
    static JSONObject favour(Req req) {
        String uid = req.requireUser().getString("uid");
        JSONObject show = show(req);
        JSONArray favours = show.getJSONArray("favour_uids");
        if (favours == null) {
            favours = new JSONArray();
            show.put("favour_uids", favours);
        }
        if ("1".equals(req.param("type", "1"))) {
            if (!favours.contains(uid)) {
                favours.add(uid);
            }
        } else {
            favours.remove(uid);
        }
        JSONObject out = new JSONObject(true);
        out.put("status", "success");
        return out;
    }

    /** A comment on a show (to_uid: a reply to that user); answers the show's latest comments. */
    static JSONObject comment(Req req) {
        Store s = req.store;
        String uid = req.requireUser().getString("uid");
        JSONObject show = show(req);
        String content = req.param("content", "");
        if (content.isEmpty()) {
            throw new ApiError(ApiError.BAD_PARAM, "评论内容不能为空");
        }
        if (content.length() > 1500) {
            throw new ApiError(ApiError.BAD_PARAM, "评论内容过长");
        }
        JSONObject row = new JSONObject(true);
        row.put("id", s.nextId("live_comments", "id", 1));
        row.put("live_id", show.getString("live_id"));
        row.put("uid", uid);
        row.put("to_uid", req.param("to_uid", ""));
        row.put("content", content);
        row.put("ctime", Store.now());
        s.insert("live_comments", row);
        JSONArray latest = new JSONArray();
        for (JSONObject c : Shapes.page(commentsOf(s, show.getString("live_id")), 1, req.pageSize(10))) {
            latest.add(commentShape(s, c));
        }
        JSONObject out = new JSONObject(true);
        out.put("status", "success");
        out.put("show_message", "");
        out.put("live_show_comments", latest);
        return out;
    }

    /** One page of a show's comments: {status, page: {num (all), page, page_size}, live_show_comments}. */
    static JSONObject comments(Req req) {
        Store s = req.store;
        JSONObject show = show(req);
        List<JSONObject> all = commentsOf(s, show.getString("live_id"));
        int size = req.pageSize(10);
        JSONArray list = new JSONArray();
        for (JSONObject c : Shapes.page(all, req.page(), size)) {
            list.add(commentShape(s, c));
        }
        JSONObject page = new JSONObject(true);
        page.put("num", String.valueOf(all.size()));
        page.put("page", req.page());
        page.put("page_size", size);
        JSONObject out = new JSONObject(true);
        out.put("status", "success");
        out.put("page", page);
        out.put("live_show_comments", list);
        return out;
    }
}
