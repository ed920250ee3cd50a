/*
 * Stand-in for the app's own servers: the customer-service sheet (UIUtil.customerList /
 * showCustomerList, dialog_kf) that the my tab, the hotel and product pages and the order details
 * open, and the WeChat customer-service chat link its WeChat entry asks for.
 * Rows: customer_service {type (1 WeChat chat, 2 phone, 3 mini program), title, desc, img_url,
 * wxapp_url}, shown in their order; the sheet's hours are settings.customer_service_time.
 * kefu_chats {kefu_id, type, aid, order_sn, reserve_order_sn, ctime}: one per chat link handed out.
 */
package com.bradatra.fumubang.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class CustomerServiceApi {

    private CustomerServiceApi() {
    }

    static void register(Routes r) {
        r.v2("activity/get_customer_list", CustomerServiceApi::list);      // FmbApiService.getCustomerList
        r.v2("customer_service/get_kefu_url", CustomerServiceApi::kefuUrl); // FmbApiService.getKeFuUrl
    }

    /**
     * CustomerListData: the hours and every entry. The app sends only the aid (the callers' type
     * and customer_service stay in the app), and no product names its own entries, so all are served.
     */
    static JSONObject list(Req req) {
        JSONArray list = new JSONArray();
        for (JSONObject c : req.store.rows("customer_service")) {
            list.add(Store.pick(c, "type", "title", "desc", "img_url", "wxapp_url"));
        }
        JSONObject out = new JSONObject(true);
        out.put("work_time", req.store.settings().getString("customer_service_time"));
        out.put("customer_list", list);
        return out;
    }

    /** KFDataResult: a new chat for what the user asks about (aid, order), kept, at the settings' kefu_url. */
    static JSONObject kefuUrl(Req req) {
        Store s = req.store;
        JSONObject chat = new JSONObject(true);
        chat.put("kefu_id", s.nextId("kefu_chats", "kefu_id", 1));
        chat.put("type", req.require("type"));
        chat.put("aid", req.param("aid", ""));
        chat.put("order_sn", req.param("order_sn", ""));
        chat.put("reserve_order_sn", req.param("reserve_order_sn", ""));
        chat.put("ctime", Store.now());
        s.insert("kefu_chats", chat);
        String url = s.settings().getString("kefu_url");
        JSONObject data = new JSONObject(true);
        data.put("url", url + (url.contains("?") ? "&" : "?") + "kefu_id=" + chat.getString("kefu_id"));
        JSONObject out = new JSONObject(true);
        out.put("data", data);
        return out;
    }
}
