/*
 * Stand-in for the app's own servers: the message tab (MessageCenterFragment).
 * Message rows: msg_id, uid ("0" = every user), city_id ("0" = every city), msg_type, title,
 * content, ctime, read_by (uids that have read it). Types that need login are only shown to a
 * logged-in user.
 */
package com.bradatra.fumubang.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

final class MessageApi {

    private MessageApi() {
    }

    static void register(Routes r) {
        r.v2("message/get_message_list", MessageApi::categories); // API_MESSAGE_GET_MESSAGE_LEST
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
}
