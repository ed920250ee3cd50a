/*
 * Stand-in for the app's own servers: user shares (UserShareListActivity, UserShareDetailActivity,
 * ActivityCommentlistActivity, CreateUserShareActivity through UpLoadManager, MyShareActivity's
 * ShareListFragment, MyChooseSharedOrder).
 * Rows: shares {sid, uid, aid, oa_id, type, style, title, content, status ("1" published, "0"
 * draft), is_great, clicknum, uptime, favours [uid], pics [{pid, big_pic, small_pic, width,
 * height, filter_id}], vid (its video, "" for none)}; share_videos {video_id, file_name, title, uid (owner),
 * sid, pid (the share and the tile id it was added as, "" before), ctime}: the videos whose upload
 * address the app asked for (the Aliyun VOD upload itself is a stand-in in stubs/lib);
 * share_coupon_notices [{title, note, notice [lines]}]: the coupon a share earns; share_replies {content_id, sid, uid, to_uid, pid (the comment replied to,
 * "" for a comment), content, ctime}. Uploaded pictures are kept by the store and served at their
 * URL.
 */
package com.bradatra.fumubang.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class ShareApi {

    private ShareApi() {
    }

    static void register(Routes r) {
        r.v2("share_choice/get_share_choice_list", ShareApi::list);         // API_SHARE_GET_SHARE_CHOICE_LIST
        r.v2("share_choice/get_single_share_choice", ShareApi::detail);     // API_SHARE_GET_SINGLE_SHARE_CHOICE
        r.v2("share_choice/handle_favour", ShareApi::favour);               // FmbApiService.handleFavour
        r.v2("share_choice/get_share_reply_list", ShareApi::replies);       // API_SHARE_CHOICE_GET_SHARE_REPLY_LIST
        r.v2("share_choice/add_share_reply", ShareApi::addReply);           // FmbApiService.addShareReply
        r.v2("share_choice/delete_reply", ShareApi::deleteReply);           // FmbApiService.deleteReply
        r.v2("share_choice/add_share_choice", ShareApi::addShareChoice);    // API_SHARE_CHOICE_ADD_SHARE_CHOICE (UpLoadManager)
        r.v2("share_choice/del_share_choice", ShareApi::delete);            // API_SHARE_DEL_SHARE_CHOICE
        r.v2("share_choice/get_order_apply_list", ShareApi::ordersToShare); // API_SHARE_GET_ORDER_APPLY_LIST (MyChooseSharedOrder)
        r.v2("share_choice/del_share_choice_pic", ShareApi::deletePic);     // FmbApiService.delShareChoicePic, API_SHARE_DEL_SHARE_CHOICE_PIC
        r.v2("share_choice/add_share_clicknum", ShareApi::addClick);        // FmbApiService.addShareClicknum (a share's pictures previewed)
        r.v2("share_choice/create_upload_video", ShareApi::createUploadVideo); // FmbApiService.createUploadVideo
        r.v2("share_choice/delete_video", ShareApi::deleteVideo);           // FmbApiService.deleteVideo
        r.v2("share_choice/get_video_play_auth", ShareApi::playAuth);       // FmbApiService.getVideoPlayAuth (FmbPlayerUtil)
        r.v2("other/get_comment_coupon_notice", ShareApi::couponNotice);    // FmbApiService.getCommentCouponNotice
    }

    private static JSONObject share(Req req) {
        JSONObject s = req.store.find("shares", "sid", req.require("sid"));
        if (s == null) {
            throw ApiError.notFound("share");
        }
        return s;
    }

    private static boolean favoured(JSONObject share, JSONObject user) {
        JSONArray favours = share.getJSONArray("favours");
        return user != null && favours != null && favours.contains(user.getString("uid"));
    }

    private static String face(Store s, String uid) {
        JSONObject u = s.user(uid);
        return u == null ? "" : u.getString("face");
    }

    private static String name(Store s, String uid) {
        JSONObject u = s.user(uid);
        return u == null ? "" : u.getString("username");
    }

    /**
     * One page of shares: page_type "2" the published shares of a product (aid), "3" the user's own
     * (save_type "1" published, else drafts), otherwise every published share, best first.
     * {banner_text, share_rule, pager: {total, page, page_size}, data: [JXListData.DataEntity]}.
     */
    static JSONObject list(Req req) {
        JSONObject user = req.user();
        String type = req.param("page_type", "1");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject s : req.store.rows("shares")) {
            if ("3".equals(type)) {
                String status = "1".equals(req.param("save_type", "1")) ? "1" : "0";
                if (user != null && user.getString("uid").equals(s.getString("uid")) && status.equals(s.getString("status"))) {
                    found.add(s);
                }
            } else if ("1".equals(s.getString("status")) && (!"2".equals(type) || s.getString("aid").equals(req.param("aid")))) {
                found.add(s);
            }
        }
        found.sort(Comparator.comparing((JSONObject s) -> !"1".equals(s.getString("is_great")))
                .thenComparing(s -> s.getString("uptime"), Comparator.reverseOrder()));
        int size = req.pageSize(10);
        JSONArray data = new JSONArray();
        for (JSONObject s : Shapes.page(found, req.page(), size)) {
            JSONObject o = new JSONObject(true);
            o.put("sid", s.getString("sid"));
            o.put("stid", s.getString("style"));
            o.put("style", s.getString("style"));
            o.put("title", s.getString("title").isEmpty() ? s.getString("content") : s.getString("title"));
            o.put("uptime", s.getString("uptime"));
            o.put("clicknum", s.getString("clicknum"));
            o.put("favournum", String.valueOf(s.getJSONArray("favours").size()));
            o.put("is_favour", favoured(s, user) ? "1" : "0");
            o.put("is_great", s.getString("is_great"));
            o.put("has_video", vid(s).isEmpty() ? "0" : "1");
            o.put("video_id", vid(s));
            o.put("username", name(req.store, s.getString("uid")));
            o.put("user_face", face(req.store, s.getString("uid")));
            JSONObject product = req.store.product(s.getString("aid"));
            o.put("buy_des", product == null ? "" : product.getString("title"));
            JSONArray pics = new JSONArray();
            if (!vid(s).isEmpty()) { // with a video, the first cell is its cover
                pics.add(new JSONObject(true).fluentPut("big_pic", cover(vid(s))).fluentPut("thumb_pic", cover(vid(s))));
            }
            for (Object p : s.getJSONArray("pics")) { // JXListData reads big_pic; ShareInfo (the product page) also thumb_pic
                pics.add(Store.pick((JSONObject) p, "big_pic").fluentPut("thumb_pic", ((JSONObject) p).getString("small_pic")));
            }
            o.put("pics", pics);
            o.put("banner", pics.isEmpty() ? "" : pics.getJSONObject(0).getString("big_pic"));
            data.add(o);
        }
        JSONObject pager = new JSONObject(true);
        pager.put("total", found.size());
        pager.put("page", req.page());
        pager.put("page_size", size);
        JSONObject out = new JSONObject(true);
        out.put("banner_text", "");
        out.put("share_rule", "晒出真实体验，精选分享可获积分");
        out.put("pager", pager);
        out.put("data", data);
        return out;
    }

    /** A share's pictures looked at: one more click. */
    static JSONObject addClick(Req req) {
        JSONObject s = share(req);
        s.put("clicknum", String.valueOf(s.getIntValue("clicknum") + 1));
        return new JSONObject();
    }

    /** One share (UserShareDetailData); each view counts a click. */
    static JSONObject detail(Req req) {
        JSONObject user = req.user();
        JSONObject s = share(req);
        boolean own = user != null && user.getString("uid").equals(s.getString("uid"));
        if (!"1".equals(s.getString("status")) && !own) {
            throw ApiError.notFound("share");
        }
        s.put("clicknum", String.valueOf(s.getIntValue("clicknum") + 1));
        JSONArray favours = new JSONArray();
        for (Object uid : s.getJSONArray("favours")) {
            JSONObject f = new JSONObject(true);
            f.put("uid", uid);
            f.put("user_face", face(req.store, (String) uid));
            favours.add(f);
        }
        List<JSONObject> comments = comments(req.store, s.getString("sid"));
        JSONObject info = Store.pick(s, "sid", "aid", "oa_id", "type", "title", "content", "uptime", "clicknum", "uid");
        info.put("seid", "");
        info.put("favournum", String.valueOf(favours.size()));
        info.put("is_favour", favoured(s, user) ? "1" : "0");
        info.put("has_video", vid(s).isEmpty() ? "0" : "1");
        JSONObject video = req.store.find("share_videos", "video_id", vid(s));
        if (video != null) {
            info.put("video_info", new JSONObject(true).fluentPut("video_id", vid(s)).fluentPut("pid", video.getString("pid"))
                    .fluentPut("aliyun_video_pic", cover(vid(s))));
        }
        info.put("face_img", face(req.store, s.getString("uid")));
        info.put("comment_total", req.store.where("share_replies", r -> s.getString("sid").equals(r.getString("sid"))).size());
        info.put("comment_father_total", comments.size());
        info.put("comment_top_coupon_note", own && !"1".equals(s.getString("status")) ? couponNotice(req).getString("note") : "");
        JSONArray pics = new JSONArray();
        for (Object p : s.getJSONArray("pics")) {
            JSONObject pic = (JSONObject) p;
            JSONObject o = Store.pick(pic, "pid", "big_pic", "small_pic");
            o.put("big_pic_width", pic.getIntValue("width"));
            o.put("big_pic_height", pic.getIntValue("height"));
            o.put("lvjing_type", pic.getString("filter_id"));
            pics.add(o);
        }
        info.put("banner", video != null ? cover(vid(s)) : pics.isEmpty() ? "" : pics.getJSONObject(0).getString("big_pic"));
        info.put("banner_width", video != null ? 750 : 0); // the player's height follows the cover's
        info.put("banner_height", video != null ? 500 : 0);
        JSONObject owner = new JSONObject(true);
        owner.put("username", name(req.store, s.getString("uid")));
        owner.put("user_face", face(req.store, s.getString("uid")));
        JSONObject out = new JSONObject(true);
        out.put("info", info);
        out.put("pics", pics);
        out.put("favours", favours);
        out.put("user_info", owner);
        JSONObject product = req.store.product(s.getString("aid"));
        if (product != null) {
            JSONObject a = Store.pick(product, "title", "banner", "ticket_type");
            a.put("sell_min_price", req.store.minPrice(product));
            a.put("is_like", "0");
            a.put("activity_group_type", "");
            out.put("activity", a);
        }
        JSONArray shown = new JSONArray();
        for (JSONObject c : comments) {
            shown.add(comment(req.store, c, user));
        }
        out.put("comments_new", shown);
        out.put("comment_status", "1");
        out.put("title", s.getString("title"));
        out.put("uptime", s.getString("uptime"));
        out.put("erweimapng", "");
        return out;
    }

    /** action_type "1" likes the share, "2" takes the like back; {status: "success"}. */
    static JSONObject favour(Req req) {
        JSONObject user = req.requireUser();
        JSONObject s = share(req);
        JSONArray favours = s.getJSONArray("favours");
        String uid = user.getString("uid");
        String action = req.require("action_type");
        if ("1".equals(action)) {
            if (!favours.contains(uid)) {
                favours.add(uid);
            }
        } else if ("2".equals(action)) {
            favours.remove(uid);
        } else {
            throw ApiError.badParam("action_type");
        }
        JSONObject out = new JSONObject(true);
        out.put("status", "success");
        return out;
    }

    /** The comments of a share (replies to none), newest first. */
    private static List<JSONObject> comments(Store store, String sid) {
        List<JSONObject> out = store.where("share_replies",
                r -> sid.equals(r.getString("sid")) && r.getString("pid").isEmpty());
        out.sort(Comparator.comparingLong((JSONObject r) -> r.getLongValue("content_id")).reversed()); // ids grow; ctime has whole seconds
        return out;
    }

    /**
     * A comment with its replies (SharedDetailsData.CommentsEntity): every reply under it, replies
     * to replies too, in the order they were stored; is_delete "1" on the asking user's own.
     */
    private static JSONObject comment(Store store, JSONObject c, JSONObject user) {
        JSONObject o = entry(store, c, user);
        JSONArray replies = new JSONArray();
        for (JSONObject r : thread(store, c.getString("content_id"))) {
            replies.add(entry(store, r, user));
        }
        o.put("replies", replies);
        return o;
    }

    /** The replies under the comment or reply id, at any depth, in the order they were stored. */
    private static List<JSONObject> thread(Store store, String id) {
        Set<String> under = new HashSet<>(Collections.singleton(id));
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : store.rows("share_replies")) { // a reply is stored after the one it answers
            if (under.contains(r.getString("pid"))) {
                under.add(r.getString("content_id"));
                out.add(r);
            }
        }
        return out;
    }

    private static JSONObject entry(Store store, JSONObject r, JSONObject user) {
        JSONObject o = new JSONObject(true);
        o.put("content_id", r.getString("content_id"));
        o.put("content", r.getString("content"));
        o.put("sender_id", r.getString("uid"));
        o.put("sender_name", name(store, r.getString("uid")));
        o.put("sender_avatar", face(store, r.getString("uid")));
        o.put("username", name(store, r.getString("uid")));
        o.put("user_face", face(store, r.getString("uid")));
        o.put("receiver_id", r.getString("to_uid"));
        o.put("receiver_name", name(store, r.getString("to_uid")));
        o.put("date_msg", r.getString("ctime"));
        o.put("time", r.getString("ctime"));
        o.put("passtime", r.getString("ctime"));
        o.put("is_delete", user != null && user.getString("uid").equals(r.getString("uid")) ? "1" : "0");
        return o;
    }

    /** One page of a share's comments: {comemnt_status, data, pager: {total, page, page_size}}. */
    static JSONObject replies(Req req) {
        JSONObject s = share(req);
        List<JSONObject> all = comments(req.store, s.getString("sid"));
        int size = req.pageSize(10);
        JSONArray data = new JSONArray();
        JSONObject user = req.user();
        for (JSONObject c : Shapes.page(all, req.page(), size)) {
            data.add(comment(req.store, c, user));
        }
        JSONObject pager = new JSONObject(true);
        pager.put("total", all.size());
        pager.put("page", req.page());
        pager.put("page_size", size);
        JSONObject out = new JSONObject(true);
        out.put("comemnt_status", "1");
        out.put("data", data);
        out.put("pager", pager);
        return out;
    }

    /** A comment (pid blank) or a reply to the comment pid; answers {data: [the new entry]}, which the app shows. */
    static JSONObject addReply(Req req) {
        JSONObject user = req.requireUser();
        JSONObject s = share(req);
        String content = req.param("content", "").trim();
        if (content.isEmpty()) {
            throw ApiError.badParam("content");
        }
        String pid = req.param("pid", "");
        if (!pid.isEmpty() && req.store.find("share_replies", "content_id", pid) == null) {
            throw ApiError.notFound("comment");
        }
        JSONObject r = new JSONObject(true);
        r.put("content_id", req.store.nextId("share_replies", "content_id", 9001));
        r.put("sid", s.getString("sid"));
        r.put("uid", user.getString("uid"));
        r.put("to_uid", req.param("to_uid", ""));
        r.put("pid", pid);
        r.put("content", content);
        r.put("ctime", Store.now());
        req.store.insert("share_replies", r);
        JSONArray data = new JSONArray();
        data.add(comment(req.store, r, user));
        JSONObject out = new JSONObject(true);
        out.put("data", data);
        return out;
    }

    /** Deletes one's own comment or reply (content_id), with the replies to it. */
    static JSONObject deleteReply(Req req) {
        JSONObject user = req.requireUser();
        String id = req.anyParam(null, "content_id", "rid", "id");
        JSONObject r = id == null ? null : req.store.find("share_replies", "content_id", id);
        if (r == null) {
            throw ApiError.notFound("comment");
        }
        if (!user.getString("uid").equals(r.getString("uid"))) {
            throw new ApiError(ApiError.REFUSED, "只能删除自己的评论");
        }
        for (JSONObject child : thread(req.store, id)) {
            req.store.remove("share_replies", child);
        }
        req.store.remove("share_replies", r);
        return new JSONObject();
    }

    /**
     * The user's done orders not shared yet, one page: {pager: {total, page, page_size}, data:
     * [GetOrderApplyListData.DataEntity]}.
     */
    static JSONObject ordersToShare(Req req) {
        JSONObject user = req.requireUser();
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject o : OrderApi.ordersOf(req.store, user.getString("uid"))) {
            if ("3".equals(o.getString("status")) && OrderApi.notShared(o)) {
                found.add(o);
            }
        }
        int size = req.pageSize(10);
        JSONArray data = new JSONArray();
        for (JSONObject o : Shapes.page(found, req.page(), size)) {
            JSONObject p = req.store.product(o.getString("aid"));
            JSONObject d = new JSONObject(true);
            d.put("aid", o.getString("aid"));
            d.put("oa_id", o.getString("order_sn"));
            d.put("style", "1");
            d.put("type", "1");
            d.put("title", p == null ? "" : p.getString("title"));
            d.put("banner", p == null ? "" : p.getString("banner"));
            d.put("show_city_name", p == null ? "" : req.store.cityName(p.getString("city_id")));
            d.put("user_is_black", "0");
            d.put("user_black_tishi", "");
            d.put("template_ext", new JSONArray());
            data.add(d);
        }
        JSONObject pager = new JSONObject(true);
        pager.put("total", found.size());
        pager.put("page", req.page());
        pager.put("page_size", size);
        JSONObject out = new JSONObject(true);
        out.put("pager", pager);
        out.put("data", data);
        return out;
    }

    /** Deletes one of the user's shares with its comments; its order may be shared again. */
    static JSONObject delete(Req req) {
        JSONObject user = req.requireUser();
        JSONObject s = share(req);
        if (!user.getString("uid").equals(s.getString("uid"))) {
            throw ApiError.notFound("share");
        }
        for (JSONObject r : req.store.where("share_replies", c -> s.getString("sid").equals(c.getString("sid")))) {
            req.store.remove("share_replies", r);
        }
        JSONObject order = req.store.find("orders", "sid", s.getString("sid"));
        if (order != null) {
            order.put("sid", "0");
        }
        req.store.remove("shares", s);
        JSONObject out = new JSONObject();
        out.put("status", "success");
        return out;
    }

    /** Takes a picture (pid) out of its share (of the user, when a uid is sent): {status: "success"}. */
    static JSONObject deletePic(Req req) {
        JSONObject user = req.user();
        String pid = req.require("pid");
        for (JSONObject s : req.store.rows("shares")) {
            if ((user == null || user.getString("uid").equals(s.getString("uid")))
                    && s.getJSONArray("pics").removeIf(p -> pid.equals(((JSONObject) p).getString("pid")))) {
                JSONObject out = new JSONObject();
                out.put("status", "success");
                return out;
            }
        }
        throw ApiError.notFound("图片");
    }

    // ---- writing a share (UpLoadManager: the "action" names the step) ----

    static JSONObject addShareChoice(Req req) {
        JSONObject user = req.requireUser();
        String action = req.require("action");
        switch (action) {
            case "upload_pic":
                return uploadPic(req, user);
            case "title_content":
                return titleContent(req, user);
            case "style":
                return style(req, user);
            case "publish":
                return publish(req, user);
            case "create":
                return addVideo(req, user);
            default:
                throw ApiError.badParam("action");
        }
    }

    /** The user's share named by sid, or a new draft for the order (oaid) and product (aid). */
    private static JSONObject own(Req req, JSONObject user) {
        String sid = req.param("sid", "");
        if (!sid.isEmpty()) {
            JSONObject s = req.store.find("shares", "sid", sid);
            if (s == null || !user.getString("uid").equals(s.getString("uid"))) {
                throw ApiError.notFound("share");
            }
            return s;
        }
        JSONObject s = new JSONObject(true);
        s.put("sid", req.store.nextId("shares", "sid", 801));
        s.put("uid", user.getString("uid"));
        s.put("aid", req.param("aid", ""));
        s.put("oa_id", req.param("oaid", ""));
        s.put("type", req.param("type", "1"));
        s.put("style", req.param("style", "1"));
        s.put("title", req.param("title", ""));
        s.put("content", req.param("content", ""));
        s.put("status", "0");
        s.put("is_great", "0");
        s.put("clicknum", "0");
        s.put("uptime", Store.now());
        s.put("favours", new JSONArray());
        s.put("pics", new JSONArray());
        req.store.insert("shares", s);
        return s;
    }

    private static JSONObject result(JSONObject s) {
        JSONObject out = new JSONObject(true);
        out.put("sid", s.getString("sid"));
        out.put("seid", "");
        return out;
    }

    /** Keeps one picture ("pic", the filtered one, and "small_pic") at position sort. */
    private static JSONObject uploadPic(Req req, JSONObject user) {
        byte[] pic = req.files.get("pic");
        if (pic == null || pic.length == 0) {
            throw ApiError.badParam("pic");
        }
        JSONObject s = own(req, user);
        JSONArray pics = s.getJSONArray("pics");
        if ("1".equals(req.param("is_clear"))) {
            pics.clear();
        }
        String pid = req.param("pid", "");
        if (pid.isEmpty()) {
            long max = 0;
            for (JSONObject other : req.store.rows("shares")) {
                for (Object p : other.getJSONArray("pics")) {
                    max = Math.max(max, Long.parseLong(((JSONObject) p).getString("pid")));
                }
            }
            pid = String.valueOf(max + 1);
        }
        String big = "/share/" + s.getString("sid") + "_" + pid + ".jpg";
        req.store.putFile(big, pic);
        byte[] small = req.files.get("small_pic");
        String smallPath = small == null ? big : "/share/" + s.getString("sid") + "_" + pid + "_small.jpg";
        if (small != null) {
            req.store.putFile(smallPath, small);
        }
        JSONObject p = new JSONObject(true);
        p.put("pid", pid);
        p.put("big_pic", "http://img.tripapp.example" + big);
        p.put("small_pic", "http://img.tripapp.example" + smallPath);
        p.put("width", 0);
        p.put("height", 0);
        p.put("filter_id", req.param("filter_id", ""));
        String id = pid;
        pics.removeIf(o -> id.equals(((JSONObject) o).getString("pid")));
        pics.add(Math.max(0, Math.min(pics.size(), req.intParam("sort", pics.size() + 1) - 1)), p);
        JSONObject out = result(s);
        JSONObject picOut = new JSONObject(true);
        picOut.put("pid", pid);
        out.put("pic", picOut);
        out.put("pid", pid);
        return out;
    }

    /** Saves the title and text (the share stays as it is: a draft until published). */
    private static JSONObject titleContent(Req req, JSONObject user) {
        JSONObject s = own(req, user);
        s.put("title", req.param("title", ""));
        s.put("content", req.param("content", ""));
        return result(s);
    }

    private static JSONObject style(Req req, JSONObject user) {
        JSONObject s = own(req, user);
        s.put("style", req.require("style"));
        return result(s);
    }

    /** Publishes a draft with its text and at least one picture; its order counts as shared. */
    private static JSONObject publish(Req req, JSONObject user) {
        if (req.param("sid", "").isEmpty()) {
            throw ApiError.badParam("sid");
        }
        JSONObject s = own(req, user);
        String content = req.param("content", s.getString("content"));
        if (content == null || content.trim().isEmpty()) {
            throw ApiError.badParam("content");
        }
        if (s.getJSONArray("pics").isEmpty() && vid(s).isEmpty()) {
            throw new ApiError(ApiError.REFUSED, "需要添加一张图片或者视频");
        }
        s.put("title", req.param("title", s.getString("title")));
        s.put("content", content);
        s.put("status", "1");
        s.put("uptime", Store.now());
        JSONObject order = req.store.find("orders", "order_sn", s.getString("oa_id"));
        if (order != null) {
            order.put("sid", s.getString("sid"));
        }
        JSONObject out = result(s);
        JSONObject product = req.store.product(s.getString("aid"));
        out.put("title", product == null ? "" : product.getString("title"));
        out.put("share_desc", content);
        out.put("banner", vid(s).isEmpty() ? s.getJSONArray("pics").getJSONObject(0).getString("big_pic") : cover(vid(s)));
        out.put("uptime", s.getString("uptime"));
        out.put("share_score", 0);
        out.put("erweimapng", "");
        return out;
    }

    // ---- a share's video (the upload and the playing go through Aliyun VOD, a stand-in) ----

    private static String vid(JSONObject share) {
        String v = share.getString("vid");
        return v == null ? "" : v;
    }

    /** The cover picture of a video, served as a placeholder. */
    private static String cover(String videoId) {
        return "http://img.tripapp.example/share/video_" + videoId + "_750x500.jpg";
    }

    private static String base64(JSONObject o) {
        return java.util.Base64.getEncoder().encodeToString(o.toJSONString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /** A video id with the upload address and auth for the file (file_name): CreateUploadVideoBean. */
    static JSONObject createUploadVideo(Req req) {
        JSONObject v = new JSONObject(true);
        v.put("video_id", req.store.nextId("share_videos", "video_id", 60001));
        v.put("file_name", req.require("file_name"));
        v.put("title", req.param("title", ""));
        v.put("uid", ""); // the app sends no uid here: the share that takes the video names its owner
        v.put("sid", "");
        v.put("pid", "");
        v.put("ctime", Store.now());
        req.store.insert("share_videos", v);
        JSONObject out = new JSONObject(true);
        out.put("RequestId", "req-" + v.getString("video_id"));
        out.put("UploadAddress", base64(new JSONObject(true).fluentPut("Endpoint", "https://oss.tripapp.example")
                .fluentPut("Bucket", "share-video").fluentPut("FileName", "sv/" + v.getString("video_id") + "/" + v.getString("file_name"))));
        out.put("UploadAuth", base64(new JSONObject(true).fluentPut("VideoId", v.getString("video_id")).fluentPut("uid", v.getString("uid"))));
        out.put("VideoId", v.getString("video_id"));
        return out;
    }

    /** The stored video (video_id), or not found. */
    private static JSONObject video(Req req, String videoId) {
        JSONObject v = req.store.find("share_videos", "video_id", videoId);
        if (v == null) {
            throw ApiError.notFound("视频");
        }
        return v;
    }

    /** The user's stored video (video_id, or one no share has taken yet), or not found. */
    private static JSONObject ownVideo(Req req, JSONObject user, String videoId) {
        JSONObject v = video(req, videoId);
        if (!v.getString("uid").isEmpty() && !user.getString("uid").equals(v.getString("uid"))) {
            throw ApiError.notFound("视频");
        }
        return v;
    }

    /** The uploaded video (vid) joins the user's share (sid, or a new draft): SharedResult with the video's pic.pid. */
    private static JSONObject addVideo(Req req, JSONObject user) {
        JSONObject v = ownVideo(req, user, req.require("vid"));
        JSONObject s = own(req, user);
        s.put("vid", v.getString("video_id"));
        v.put("uid", user.getString("uid"));
        v.put("sid", s.getString("sid"));
        v.put("pid", "v" + v.getString("video_id"));
        JSONObject out = result(s);
        out.put("pic", new JSONObject(true).fluentPut("pid", v.getString("pid")));
        out.put("pid", v.getString("pid"));
        JSONObject product = req.store.product(s.getString("aid"));
        out.put("title", product == null ? "" : product.getString("title"));
        out.put("banner", cover(v.getString("video_id")));
        out.put("uptime", s.getString("uptime"));
        out.put("erweimapng", "");
        return out;
    }

    /** Deletes the video (video_id) and takes it out of its share. */
    static JSONObject deleteVideo(Req req) {
        JSONObject v = video(req, req.require("video_id")); // the app sends no uid here
        JSONObject s = req.store.find("shares", "sid", v.getString("sid"));
        if (s != null && v.getString("video_id").equals(vid(s))) {
            s.put("vid", "");
        }
        req.store.remove("share_videos", v);
        return new JSONObject(true).fluentPut("status", "success");
    }

    /** The play auth of a stored video (video_id): VideoPlayAuthBean. */
    static JSONObject playAuth(Req req) {
        JSONObject v = video(req, req.require("video_id"));
        JSONObject out = new JSONObject(true);
        out.put("playAuth", base64(new JSONObject(true).fluentPut("VideoId", v.getString("video_id")).fluentPut("FileName", v.getString("file_name"))));
        return out;
    }

    /** The coupon a share earns: ShaereMoenyResponse {title, notice [lines]} (and the note shown on the share page). */
    static JSONObject couponNotice(Req req) {
        List<JSONObject> rows = req.store.rows("share_coupon_notices");
        if (rows.isEmpty()) {
            throw ApiError.noData();
        }
        return Store.pick(rows.get(0), "title", "note", "notice");
    }
}
