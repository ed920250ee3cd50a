/*
 * Stand-in for the app's own servers: the message tab (MessageCenterFragment,
 * RemmondMessageListActivity), the user's own messages (MyMessageslistActivity) and sign-ups
 * (MyActivitylistActivity).
 * Message rows: msg_id, uid ("0" = every user), city_id ("0" = every city), msg_type, title,
 * content, ctime, read_by (uids that have read it), and what the message points at: aid, news_id,
 * url, order_sn, goods_id, coupon_id, sid ... Types that need login are only shown to a logged-in
 * user. msg_type: 1 recommend, 2 order, 3 refund, 4 sign-up, 5 reply, 6 coupon, 7 system. A list
 * page served to a user marks its messages read for that user.
 * Sign-up rows ("applies"): apply_id, uid, aid, status (wait / pass / refuse), apply_desc,
 * play_time, ctime, is_share, sid.
 */
package com.bradatra.fumubang.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.time.LocalDate;
import java.util.List;

final class MessageApi {

    private MessageApi() {
    }

    static void register(Routes r) {
        r.v2("message/get_message_list", MessageApi::categories); // API_MESSAGE_GET_MESSAGE_LEST
        r.v2("message/get_recommand_list", req -> list(req, 1));
        r.v2("message/get_order_list", req -> list(req, 2));
        r.v2("message/get_order_return_list", req -> list(req, 3));
        r.v2("message/get_apply_activity_list", req -> list(req, 4));
        r.v2("message/get_ask_list", req -> list(req, 5));
        r.v2("message/get_coupon_list", req -> list(req, 6));
        r.v2("message/get_system_list", req -> list(req, 7));
        r.v2("message/update_message_status", MessageApi::markRead);
        r.v2("user/my_msg_list", MessageApi::myMessages);               // API_USER_MY_MSG_LIST
        r.v2("user/my_activity_list", MessageApi::myApplies);           // API_USER_MY_ACTIVITY_LIST
    }

    /** Messages a user (null = logged out) sees in a city, newest first. */
    static List<JSONObject> visible(Store s, String uid, String city) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject m : s.rows("messages")) {
            String to = m.getString("uid");
            String c = m.getString("city_id");
            boolean forUser = "0".equals(to) || (uid != null && uid.equals(to));
            boolean forCity = c == null || "0".equals(c) || c.equals(city);
            JSONObject type = s.find("message_types", "msg_type", m.getString("msg_type"));
            boolean allowed = uid != null || type == null || !type.getBooleanValue("login");
            if (forUser && forCity && allowed) {
                out.add(m);
            }
        }
        out.sort((a, b) -> b.getString("ctime").compareTo(a.getString("ctime")));
        return out;
    }

    static boolean isRead(JSONObject m, String uid) {
        JSONArray by = m.getJSONArray("read_by");
        return by != null && by.contains(uid);
    }

    /** Unread messages of a user in a city. */
    static int unread(Store s, String uid, String city) {
        if (uid == null) {
            return 0;
        }
        int n = 0;
        for (JSONObject m : visible(s, uid, city)) {
            if (!isRead(m, uid)) {
                n++;
            }
        }
        return n;
    }

    /** One row per message type: its newest message and the unread count (MessageListData). */
    static JSONObject categories(Req req) {
        Store s = req.store;
        JSONObject u = req.user();
        String uid = u == null ? null : u.getString("uid");
        List<JSONObject> msgs = visible(s, uid, req.cityId());
        JSONArray rows = new JSONArray();
        for (JSONObject type : s.rows("message_types")) {
            if (uid == null && type.getBooleanValue("login")) {
                continue;
            }
            int t = type.getIntValue("msg_type");
            JSONObject latest = null;
            int count = 0;
            for (JSONObject m : msgs) {
                if (m.getIntValue("msg_type") != t) {
                    continue;
                }
                if (latest == null) {
                    latest = m;
                }
                if (uid != null && !isRead(m, uid)) {
                    count++;
                }
            }
            JSONObject row = new JSONObject(true);
            row.put("msg_type", t);
            row.put("type_title", type.getString("type_title"));
            row.put("msg_content", latest == null ? "" : latest.getString("content"));
            row.put("msg_date", latest == null ? "" : latest.getString("ctime"));
            row.put("count", String.valueOf(count));
            rows.add(row);
        }
        JSONObject out = new JSONObject(true);
        out.put("msg_list", rows);
        out.put("unread", unread(s, uid, req.cityId()));
        return out;
    }

    // ---- message lists (RemmondMessageListActivity) ----

    static boolean needsLogin(Store s, int msgType) {
        JSONObject type = s.find("message_types", "msg_type", String.valueOf(msgType));
        return type == null || type.getBooleanValue("login");
    }

    /** One page of one message type: {msg_list, page}; an empty type answers "no data". */
    static JSONObject list(Req req, int msgType) {
        Store s = req.store;
        JSONObject u = needsLogin(s, msgType) ? req.requireUser() : req.user();
        String uid = u == null ? null : u.getString("uid");
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject m : visible(s, uid, req.cityId())) {
            if (m.getIntValue("msg_type") == msgType) {
                all.add(m);
            }
        }
        if (all.isEmpty()) {
            throw ApiError.noData();
        }
        int size = req.pageSize(10);
        int page = req.page();
        JSONArray rows = new JSONArray();
        for (JSONObject m : Shapes.page(all, page, size)) {
            rows.add(shape(s, m, msgType));
            if (uid != null) {
                markRead(m, uid);
            }
        }
        JSONObject out = new JSONObject(true);
        out.put("msg_list", rows);
        out.put("page", Shapes.pageInfo(all.size(), page, size));
        if (msgType == 7) {
            JSONObject apk = s.settings().getJSONObject("apk");
            if (apk != null) {
                out.put("android_apk", UpdateApi.offer(apk, "apk_channel", "version", "apk_url"));
            }
        }
        return out;
    }

    static void markRead(JSONObject m, String uid) {
        JSONArray by = m.getJSONArray("read_by");
        if (by == null) {
            by = new JSONArray();
            m.put("read_by", by);
        }
        if (!by.contains(uid)) {
            by.add(uid);
        }
    }

    /** The picture of a message: its own, else its product's or article's banner. */
    static String image(Store s, JSONObject m) {
        if (m.getString("img") != null) {
            return m.getString("img");
        }
        JSONObject p = s.product(m.getString("aid"));
        if (p != null) {
            return p.getString("banner");
        }
        JSONObject a = s.find("articles", "news_id", m.getString("news_id"));
        if (a != null) {
            return a.getString("banner");
        }
        return "http://img.tripapp.example/msg/type" + m.getIntValue("msg_type") + "_200x200.png";
    }

    static String ticketType(Store s, String aid) {
        JSONObject p = s.product(aid);
        return p == null ? "" : p.getString("ticket_type");
    }

    /** A message row in the shape of the list's domain class (*MsgListData.MsgListEntity). */
    static JSONObject shape(Store s, JSONObject m, int msgType) {
        JSONObject o = new JSONObject(true);
        o.put("msg_id", m.getString("msg_id"));
        o.put("msg_title", m.getString("title"));
        o.put("msg_text", m.getString("content"));
        o.put("msg_time", m.getString("ctime"));
        o.put("msg_img", image(s, m));
        String aid = m.getString("aid");
        JSONObject ext = new JSONObject(true);
        switch (msgType) {
            case 1: // RemmondMessageListData
                ext.put("notification_type", m.containsKey("notification_type") ? m.getIntValue("notification_type") : aid == null ? 1 : 3);
                ext.put("activityID", aid == null ? "" : aid);
                ext.put("ticketsType", ticketType(s, aid));
                ext.put("newsID", m.getString("news_id") == null ? "" : m.getString("news_id"));
                ext.put("zhuantiUrl", m.getString("url") == null ? "" : m.getString("url"));
                ext.put("zhuanti_name", m.getString("zhuanti_name") == null ? "" : m.getString("zhuanti_name"));
                ext.put("action_name", m.getString("action_name") == null ? "" : m.getString("action_name"));
                ext.put("tag_list_title", m.getString("tag_list_title") == null ? "" : m.getString("tag_list_title"));
                ext.put("wxapp_path", m.getString("wxapp_path") == null ? "" : m.getString("wxapp_path"));
                break;
            case 2: { // OrderMsgListData
                JSONObject order = s.find("orders", "order_sn", m.getString("order_sn"));
                ext.put("ordersn", m.getString("order_sn"));
                ext.put("tickets_type", order == null ? "" : ticketType(s, order.getString("aid")));
                break;
            }
            case 3: // RefundMsgListData
                ext.put("notification_type", 11);
                ext.put("backtype", m.getString("backtype"));
                ext.put("ordersn", m.getString("order_sn"));
                ext.put("row_index", "0");
                ext.put("goods_id", m.getString("goods_id"));
                break;
            case 4: // SignUpMsgListData
                ext.put("aid", aid);
                ext.put("ticketsType", ticketType(s, aid));
                ext.put("type", m.getString("apply_type"));
                break;
            case 5: // ReplyMsgListData
                reply(s, m, o, ext);
                break;
            case 6: { // CouponMsgListData
                JSONObject c = s.find("coupons", "coupon_id", m.getString("coupon_id"));
                String money = c == null ? "0.00" : c.getString("money");
                boolean expired = c != null && c.getString("end_date") != null
                        && LocalDate.parse(c.getString("end_date")).isBefore(Store.today());
                o.put("coupon_money", money);
                o.put("coupon_money_text", "¥" + Store.money(money).stripTrailingZeros().toPlainString());
                o.put("expire", expired ? "1" : "0");
                ext.put("notification_type", 14);
                ext.put("expire", expired ? "1" : "0");
                break;
            }
            default: // 7 SystemMsgListData
                ext.put("notification_type", 15);
                ext.put("activityID", aid == null ? "" : aid);
                String tt = ticketType(s, aid);
                ext.put("ticketsType", tt.isEmpty() ? 0 : Integer.parseInt(tt));
                break;
        }
        o.put("ext_field", ext);
        return o;
    }

    /**
     * A reply: "ask" = the official answer to the user's question about a product (content is
     * the question, father_question the answer); otherwise someone's comment on the user's share
     * or comment (from_uid).
     */
    private static void reply(Store s, JSONObject m, JSONObject o, JSONObject ext) {
        String opType = m.getString("op_type");
        JSONObject me = s.user(m.getString("uid"));
        JSONObject p = s.product(m.getString("aid"));
        o.put("op_type", opType);
        o.put("mtype", m.getString("mtype") == null ? "" : m.getString("mtype"));
        o.put("sid", m.getIntValue("sid"));
        o.put("share_status", 0);
        o.put("reply_status", 0);
        o.put("banner", p == null ? "" : p.getString("banner"));
        o.put("activity_title", p == null ? "" : p.getString("title"));
        o.put("question_time", m.getString("question_time") == null ? m.getString("ctime") : m.getString("question_time"));
        if ("ask".equals(opType)) {
            o.put("avatar", me == null ? "" : me.getString("face"));
            o.put("avatar_name", me == null ? "" : me.getString("username"));
            o.put("content", m.getString("question"));
            o.put("father_avatar_name", "官方客服");
            o.put("father_question", m.getString("content"));
        } else {
            JSONObject from = s.user(m.getString("from_uid"));
            o.put("avatar", from == null ? "" : from.getString("face"));
            o.put("avatar_name", from == null ? "" : from.getString("username"));
            o.put("content", m.getString("content"));
            o.put("father_avatar_name", me == null ? "" : me.getString("username"));
            o.put("father_question", m.getString("question") == null ? "" : m.getString("question"));
        }
        ext.put("notification_type", 13);
        ext.put("tickets_type", ticketType(s, m.getString("aid")));
        ext.put("to_activity", m.getIntValue("aid"));
    }

    /** Marks the user's messages read: type "0" all, else one msg_type; msg_id only that one. */
    static JSONObject markRead(Req req) {
        Store s = req.store;
        String uid = req.requireUser().getString("uid");
        String type = req.param("type", "0");
        String msgId = req.param("msg_id", "");
        int n = 0;
        for (JSONObject m : visible(s, uid, req.cityId())) {
            boolean typeOk = "0".equals(type) || type.equals(m.getString("msg_type"));
            boolean idOk = msgId.isEmpty() || msgId.equals(m.getString("msg_id"));
            if (typeOk && idOk && !isRead(m, uid)) {
                markRead(m, uid);
                n++;
            }
        }
        JSONObject out = new JSONObject(true);
        out.put("updated", n);
        out.put("unread", unread(s, uid, req.cityId()));
        return out;
    }

    // ---- my messages (MyMessageslistActivity) ----

    /** The messages sent to the user personally, newest first: {list: [Mymessage], page}. */
    static JSONObject myMessages(Req req) {
        Store s = req.store;
        String uid = req.requireUser().getString("uid");
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject m : visible(s, uid, req.cityId())) {
            if (uid.equals(m.getString("uid"))) {
                all.add(m);
            }
        }
        if (all.isEmpty()) {
            throw ApiError.noData();
        }
        int size = req.pageSize(10);
        int page = req.page();
        JSONArray rows = new JSONArray();
        for (JSONObject m : Shapes.page(all, page, size)) {
            JSONObject type = s.find("message_types", "msg_type", m.getString("msg_type"));
            JSONObject o = new JSONObject(true);
            o.put("msgfrom", type == null ? "" : type.getString("type_title"));
            o.put("message", "<b>" + m.getString("title") + "</b><br/>" + m.getString("content"));
            o.put("dateline", m.getString("ctime"));
            rows.add(o);
        }
        JSONObject out = new JSONObject(true);
        out.put("list", rows);
        out.put("page", Shapes.pageInfo(all.size(), page, size));
        return out;
    }

    // ---- my sign-ups (SignUpActivityListFragment) ----

    private static final String[] APPLY_STATUS = {null, null, "wait", "pass", "refuse"};

    static String statusName(String status) {
        switch (status) {
            case "pass":
                return "审核通过";
            case "refuse":
                return "未审核通过";
            default:
                return "待审核";
        }
    }

    /** The user's sign-ups, newest first; status "1" all, "2" waiting, "3" passed, "4" refused. */
    static JSONObject myApplies(Req req) {
        if ("2".equals(req.param("type"))) {
            return MyApi.favourites(req); // type 2: the favourites list (MyFavactivitylistActivity)
        }
        Store s = req.store;
        String uid = req.requireUser().getString("uid");
        int st = req.intParam("status", 1);
        String want = st >= 2 && st <= 4 ? APPLY_STATUS[st] : null;
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject a : s.rows("applies")) {
            if (uid.equals(a.getString("uid")) && (want == null || want.equals(a.getString("status")))) {
                all.add(a);
            }
        }
        if (all.isEmpty()) {
            throw ApiError.noData();
        }
        all.sort((a, b) -> b.getString("ctime").compareTo(a.getString("ctime")));
        int size = req.pageSize(10);
        int page = req.page();
        JSONArray rows = new JSONArray();
        for (JSONObject a : Shapes.page(all, page, size)) {
            JSONObject p = s.product(a.getString("aid"));
            JSONObject o = new JSONObject(true);
            o.put("apply_id", a.getString("apply_id"));
            o.put("aid", a.getString("aid"));
            o.put("title", p == null ? "" : p.getString("title"));
            o.put("sub_title", p == null ? "" : p.getString("sub_title"));
            o.put("banner", p == null ? "" : p.getString("banner"));
            o.put("area", p == null ? "" : p.getString("destination"));
            o.put("ticket_type", p == null ? "" : p.getString("ticket_type"));
            o.put("type", p == null ? "" : p.getString("ticket_type"));
            o.put("min_goods_price", p == null ? "0.00" : s.minPrice(p));
            o.put("status", a.getString("status"));
            o.put("status_name", statusName(a.getString("status")));
            o.put("apply_desc", a.getString("apply_desc"));
            o.put("play_time", a.getString("play_time"));
            o.put("is_share", a.getString("is_share"));
            o.put("sid", a.getString("sid"));
            o.put("style", "1");
            o.put("template_ext", new JSONArray());
            o.put("user_is_black", "0");
            o.put("user_black_tishi", "");
            rows.add(o);
        }
        JSONObject out = new JSONObject(true);
        out.put("list", rows);
        out.put("page", Shapes.pageInfo(all.size(), page, size));
        return out;
    }
}
