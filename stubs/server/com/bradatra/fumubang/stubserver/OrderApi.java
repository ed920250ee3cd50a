/*
 * Stand-in for the app's own servers: the orders tab (MyOrderListFragment / OrderListFragment):
 * the user's orders by tab and the orders waiting for an appointment.
 * Order rows: order_sn, uid, aid, ticket_id, num, price, sum_money, status, ctime, play_date,
 * pay_source, sid (share id, "0" = not shared), reserved, deleted, codes (see OrderDetailApi),
 * newui (an order of the new product flow, NewProductApi).
 * Status codes: 0 unpaid (new), 7 waiting for payment, 1 paid (to use / to ship), 2 shipped,
 * 3 done, 5 refunded, 6 closed. One order, cancelling, e-codes: OrderDetailApi; refunds and
 * returns: RefundApi (both registered here).
 */
package com.bradatra.fumubang.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class OrderApi {

    private OrderApi() {
    }

    static void register(Routes r) {
        r.v2("user/my_order_list", OrderApi::orderList);           // API_USER_MY_ORDER_LIST
        r.v2("reserve/get_my_reserve_list", OrderApi::reserveList); // FmbApiService.get_my_reserve_list
        OrderDetailApi.register(r);
        RefundApi.register(r);
    }

    /** The user's orders that are not deleted, newest first. */
    static List<JSONObject> ordersOf(Store s, String uid) {
        List<JSONObject> out = s.where("orders", o -> uid.equals(o.getString("uid")) && !o.getBooleanValue("deleted"));
        out.sort(Comparator.comparing((JSONObject o) -> o.getString("ctime")).reversed());
        return out;
    }

    static boolean notShared(JSONObject order) {
        String sid = order.getString("sid");
        return sid == null || sid.isEmpty() || "0".equals(sid);
    }

    /** Paid orders of tickets that need an appointment which has not been made yet. */
    static List<JSONObject> toReserve(Store s, String uid) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : ordersOf(s, uid)) {
            JSONObject[] pt = s.ticketById(o.getString("ticket_id"));
            if ("1".equals(o.getString("status")) && pt != null && pt[1].getBooleanValue("needs_reserve")
                    && !o.getBooleanValue("reserved")) {
                out.add(o);
            }
        }
        return out;
    }

    /** Which statuses each order tab (the app's "type") lists. */
    private static boolean inTab(JSONObject o, String type) {
        String st = o.getString("status");
        switch (type) {
            case "1": // unpaid
                return "0".equals(st) || "7".equals(st);
            case "2": // paid
                return "1".equals(st) || "2".equals(st) || "3".equals(st);
            case "3": // to use / to ship
                return "1".equals(st);
            case "4": // done, not shared yet
                return "3".equals(st) && notShared(o);
            case "5": // refunds
                return "5".equals(st);
            default: // "0" all
                return true;
        }
    }

    /** One page of a tab; keyword matches the order number or the product title. */
    static JSONObject orderList(Req req) {
        Store s = req.store;
        JSONObject u = req.requireUser();
        String type = req.param("type", "0");
        String keyword = req.param("keyword", "");
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject o : ordersOf(s, u.getString("uid"))) {
            if (!inTab(o, type)) {
                continue;
            }
            JSONObject p = s.product(o.getString("aid"));
            if (!keyword.isEmpty() && !o.getString("order_sn").contains(keyword)
                    && (p == null || !p.getString("title").contains(keyword))) {
                continue;
            }
            all.add(o);
        }
        if (all.isEmpty()) {
            throw ApiError.noData();
        }
        int size = req.pageSize(10);
        int page = req.page();
        JSONArray list = new JSONArray();
        for (JSONObject o : Shapes.page(all, page, size)) {
            list.add(userOrder(s, o));
        }
        JSONObject out = new JSONObject(true);
        out.put("list", list);
        out.put("page", Shapes.pageInfo(all.size(), page, size));
        out.put("noshow_order_sql_count", false);
        if ("4".equals(type)) {
            JSONObject share = new JSONObject(true);
            share.put("image", "http://img.tripapp.example/share/rule_750x200.png");
            share.put("link_url", "http://m.tripapp.example/share/rule?is_app=1");
            out.put("order_share_info", share);
        }
        return out;
    }

    /** An order in the UserOrder shape. */
    static JSONObject userOrder(Store s, JSONObject o) {
        JSONObject p = s.product(o.getString("aid"));
        String status = o.getString("status");
        JSONObject out = new JSONObject(true);
        out.put("order_sn", o.getString("order_sn"));
        out.put("order_status", status);
        out.put("order_status_name", statusName(s, status));
        out.put("order_ctime", o.getString("ctime"));
        out.put("sum_money", o.getString("sum_money"));
        out.put("pay_source", o.getString("pay_source") == null ? "" : o.getString("pay_source"));
        out.put("order_status_pay", OrderDetailApi.unpaid(o));
        String shape = p == null ? "1" : p.getString("shape_type");
        out.put("shape_type", shape);
        out.put("order_type", o.getString("order_type") == null ? "1" : o.getString("order_type"));
        out.put("or_id", o.getString("or_id")); // order_type 2: a stay booked with a hotel code
        out.put("is_tripintl_order", o.getString("is_tripintl_order"));
        out.put("type", 1);
        out.put("is_new_system", o.getBooleanValue("newui") ? 1 : 0);
        out.put("platform_type", "1");
        out.put("is_partner_order", 0);
        out.put("is_reserve", false);
        out.put("is_share", "3".equals(status) && notShared(o) ? 1 : 0);
        out.put("sid", notShared(o) ? "0" : o.getString("sid"));
        out.put("oa_id", o.getString("order_sn"));
        out.put("user_is_black", "0");
        out.put("tags", "");
        out.put("list", new JSONArray());
        if ("2".equals(shape) && ("2".equals(status) || "3".equals(status))) {
            out.put("order_shpping_url", s.settings().getString("shipping_url") + o.getString("order_sn"));
        }
        JSONObject act;
        if (p != null) { // the order's product with a goods line for each of its ticket lines, as one order answers it
            act = OrderDetailApi.tickets(s, o, p).getJSONObject(0);
            act.put("activity_title", p.getString("title"));
            // the app opens an order as a hotel stay by ticket_type "4" (UserOrder.isHotelOrder), whatever its hotel's type
            act.put("ticket_type", o.containsKey("hotel") ? "4" : p.getString("ticket_type"));
        } else { // hotel booking and local trip orders name their hotel or trip themselves
            act = new JSONObject(true);
            act.put("aid", o.getString("aid"));
            act.put("title", o.getString("title"));
            act.put("activity_title", o.getString("title"));
            act.put("banner", o.getString("banner"));
            act.put("goods", new JSONArray());
        }
        JSONArray goods = act.getJSONArray("goods");
        List<String> kinds = new ArrayList<>(); // the row names every ticket kind of the order
        for (int i = 0; i < goods.size(); i++) {
            kinds.add(goods.getJSONObject(i).getString("group_tickets_name") + " x" + goods.getJSONObject(i).getString("total_num"));
        }
        act.put("sub_title", kinds.isEmpty() ? " x" + o.getIntValue("num") : String.join("，", kinds));
        act.put("sum_money", o.getString("sum_money"));
        act.put("order_ctime", o.getString("ctime"));
        JSONArray acts = new JSONArray();
        acts.add(act);
        out.put("activity", acts);
        return out;
    }

    static String statusName(Store s, String status) {
        JSONObject names = s.settings().getJSONObject("order_status_names");
        String n = names == null ? null : names.getString(status);
        return n == null ? status : n;
    }

    /** Orders waiting for an appointment, in the AppointmentListData shape (an empty list is a valid answer). */
    static JSONObject reserveList(Req req) {
        Store s = req.store;
        JSONObject u = req.requireUser();
        List<JSONObject> all = toReserve(s, u.getString("uid"));
        int size = req.pageSize(10);
        JSONArray list = new JSONArray();
        for (JSONObject o : Shapes.page(all, req.page(), size)) {
            JSONObject[] pt = s.ticketById(o.getString("ticket_id"));
            JSONObject p = pt[0];
            JSONObject t = pt[1];
            JSONObject b = new JSONObject(true);
            b.put("id", o.getString("order_sn"));
            b.put("order_sn", o.getString("order_sn"));
            b.put("uid", o.getString("uid"));
            b.put("aid", p.getString("aid"));
            b.put("ticket_id", t.getString("ticket_id"));
            b.put("title", p.getString("title"));
            b.put("banner", p.getString("banner"));
            b.put("tname", t.getString("name"));
            b.put("number", String.valueOf(o.getIntValue("num")));
            b.put("sum_money", o.getString("sum_money"));
            b.put("ctime", o.getString("ctime"));
            b.put("order_status", o.getString("status"));
            b.put("order_status_name", "待预约");
            b.put("valid_time", o.getString("play_date"));
            b.put("total_res_num", o.getIntValue("num"));
            b.put("already_res_num", 0);
            b.put("will_res_num", String.valueOf(o.getIntValue("num")));
            b.put("reserve_num", 0);
            b.put("is_reserve", true);
            b.put("is_go_reserve", true);
            b.put("is_cert", 0);
            boolean venue = !ReservationApi.codesOf(s, o.getString("order_sn"), "venue").isEmpty();
            b.put("history", s.find("reservations", "order_sn", o.getString("order_sn")) == null ? 0 : 1);
            b.put("type", venue ? "2" : "1");
            b.put("is_new_system", 0);
            b.put("platform_type", "1");
            b.put("tags", "");
            b.put("codes", ReservationApi.codeBeans(s, o, "venue"));
            b.put("children_info", new JSONArray());
            b.put("list", new JSONArray());
            JSONObject act = new JSONObject(true);
            act.put("aid", p.getIntValue("aid"));
            act.put("title", p.getString("title"));
            act.put("banner", p.getString("banner"));
            JSONArray acts = new JSONArray();
            acts.add(act);
            b.put("activity", acts);
            list.add(b);
        }
        JSONObject out = new JSONObject(true);
        out.put("count", all.size());
        out.put("pagesize", size);
        out.put("noshow_order_sql_count", false);
        out.put("children_info", ReservationApi.children(s, u.getString("uid")));
        out.put("list", list);
        return out;
    }
}
