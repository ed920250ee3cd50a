/*
 * Stand-in for the app's own servers: invoices (MyInvoiceManagerActivity and the screens it opens).
 * The invoice service (InvoiceApiService, /fmbcc/api/userinvoice/...) knows a user by the phone
 * number ("mobile"); the orders that can be invoiced come from the form API
 * (user/get_user_invoice). Invoice rows: id, uid, mobile, kind ("1" person, "2" company), title,
 * taxpayer_num, content, company_* fields, sale_money, delivery ("2" e-mail, "1" post), address
 * (e-mail or postal address), receiver, phone, orders (order numbers), status ("pending" until it
 * is issued, then "done"), create_time. An order is invoiced once.
 */
package com.bradatra.fumubang.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class InvoiceApi {

    private InvoiceApi() {
    }

    static final String INVOICE_URL = "http://m.tripapp.example/help/invoice?is_app=1";

    static void register(Routes r) {
        r.v2("user/get_user_invoice", InvoiceApi::orders);                                   // FmbApiService.getInvoiceOrderListData
        r.add("/fmbcc/api/userinvoice/checkMobileHasInvoice", InvoiceApi::check);
        r.add("/fmbcc/api/userinvoice/getInvoiceByMobile", InvoiceApi::pending);
        r.add("/fmbcc/api/userinvoice/modifyInvoice", InvoiceApi::modify);
        r.add("/fmbcc/api/userinvoice/createInvoice", InvoiceApi::create);
        r.add("/fmbcc/api/userinvoice/getLastInfoByMobile", InvoiceApi::lastInfo);
        r.add("/fmbcc/api/userinvoice/getInvoiceList", InvoiceApi::history);
        r.v2("user/get_info_by_cname", InvoiceApi::companies);                              // FmbApiService.getCouponInfoByCName
    }

    /** The user of the phone number the invoice service is asked about. */
    static JSONObject userOf(Req req) {
        String mobile = req.require("mobile");
        for (JSONObject u : req.store.rows("users")) {
            if (mobile.equals(u.getString("phone_number"))) {
                return u;
            }
        }
        throw new ApiError(ApiError.NO_USER, "该手机号未注册");
    }

    static List<JSONObject> invoicesOf(Store s, String uid, String status) {
        List<JSONObject> out = s.where("invoices", i -> uid.equals(i.getString("uid"))
                && (status == null || status.equals(i.getString("status"))));
        out.sort(Comparator.comparing((JSONObject i) -> i.getString("create_time")).reversed());
        return out;
    }

    static boolean invoiced(Store s, String orderSn) {
        for (JSONObject i : s.rows("invoices")) {
            if (i.getJSONArray("orders").contains(orderSn)) {
                return true;
            }
        }
        return false;
    }

    /** Paid, shipped or done orders of the user, with money, not invoiced yet. */
    static List<JSONObject> invoiceable(Store s, String uid) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : OrderApi.ordersOf(s, uid)) {
            String st = o.getString("status");
            if (("1".equals(st) || "2".equals(st) || "3".equals(st)) && Store.money(o.getString("sum_money")).signum() > 0
                    && !invoiced(s, o.getString("order_sn"))) {
                out.add(o);
            }
        }
        return out;
    }

    static String title(Store s, String orderSn) {
        JSONObject o = s.find("orders", "order_sn", orderSn);
        JSONObject p = o == null ? null : s.product(o.getString("aid"));
        return p == null ? "" : p.getString("title");
    }

    /** InvoiceOrderListData */
    static JSONObject orders(Req req) {
        Store s = req.store;
        JSONObject u = req.requireUser();
        JSONArray data = new JSONArray();
        for (JSONObject o : invoiceable(s, u.getString("uid"))) {
            JSONObject[] pt = s.ticketById(o.getString("ticket_id"));
            JSONObject b = new JSONObject(true);
            b.put("order_sn", o.getString("order_sn"));
            b.put("fapiao_money", o.getString("sum_money"));
            b.put("activity_title", pt[0].getString("title"));
            JSONArray detail = new JSONArray();
            detail.add(pt[1].getString("name") + " x" + o.getIntValue("num"));
            b.put("ticket_detail", detail);
            b.put("create_time", o.getString("ctime"));
            b.put("banner", pt[0].getString("banner"));
            data.add(b);
        }
        JSONObject out = new JSONObject(true);
        out.put("invoice_url", INVOICE_URL);
        out.put("data", data);
        return out;
    }

    /** "haveOne" when an invoice of the phone's user waits to be issued (it can still be changed). */
    static JSONObject check(Req req) {
        JSONObject u = userOf(req);
        JSONObject out = new JSONObject(true);
        out.put("status", invoicesOf(req.store, u.getString("uid"), "pending").isEmpty() ? "noOne" : "haveOne");
        return out;
    }

    /** The invoices waiting to be issued and their orders (GetInvoiceByMobile). */
    static JSONObject pending(Req req) {
        Store s = req.store;
        JSONObject u = userOf(req);
        List<JSONObject> pending = invoicesOf(s, u.getString("uid"), "pending");
        JSONArray invoices = new JSONArray();
        JSONArray orders = new JSONArray();
        for (JSONObject i : pending) {
            JSONObject b = new JSONObject(true);
            b.put("id", i.getString("id"));
            b.put("type", i.getString("delivery"));
            b.put("sale_money", i.getString("sale_money"));
            invoices.add(b);
            for (Object sn : i.getJSONArray("orders")) {
                JSONObject o = s.find("orders", "order_sn", String.valueOf(sn));
                JSONObject aid = new JSONObject(true);
                aid.put("aid", o.getString("aid"));
                aid.put("aidTitle", title(s, o.getString("order_sn")));
                JSONArray aids = new JSONArray();
                aids.add(aid);
                JSONObject ob = new JSONObject(true);
                ob.put("aid_json", aids.toJSONString());
                ob.put("sale_money", o.getString("sum_money"));
                orders.add(ob);
            }
        }
        JSONObject out = new JSONObject(true);
        out.put("status", pending.isEmpty() ? "noInvoice" : "haveInvoice");
        out.put("invoiceData", invoices);
        out.put("orderData", orders);
        return out;
    }

    static JSONObject jsonData(Req req) {
        try {
            return JSON.parseObject(req.require("jsonData"));
        } catch (RuntimeException e) {
            throw ApiError.badParam("jsonData");
        }
    }

    /** Sets the title (and its kind), content and company data of one invoice. */
    static void fill(JSONObject inv, JSONObject d) {
        String taxpayer = d.getString("taxpayerNum");
        inv.put("kind", taxpayer == null || taxpayer.isEmpty() ? "1" : "2");
        inv.put("title", d.getString("invoiceTitle"));
        inv.put("content", d.getString("invoiceContent"));
        inv.put("taxpayer_num", taxpayer == null ? "" : taxpayer);
        inv.put("company_address", d.getString("companyAddress"));
        inv.put("company_tel", d.getString("companyTel"));
        inv.put("company_bank", d.getString("companyBank"));
        inv.put("bank_account", d.getString("bankAccount"));
    }

    static String required(JSONObject d, String key) {
        String v = d.getString(key);
        if (v == null || v.trim().isEmpty()) {
            throw ApiError.badParam(key);
        }
        return v;
    }

    /** Changes the user's invoices that wait to be issued (InvoiceSubmit). */
    static JSONObject modify(Req req) {
        Store s = req.store;
        JSONObject d = jsonData(req);
        String mobile = required(d, "mobile");
        String address = required(d, "address");
        JSONArray list = d.getJSONArray("dataList");
        if (list == null || list.isEmpty()) {
            throw ApiError.badParam("dataList");
        }
        List<JSONObject[]> changes = new ArrayList<>();
        for (int k = 0; k < list.size(); k++) {
            JSONObject item = list.getJSONObject(k);
            JSONObject inv = s.find("invoices", "id", item.getString("invoiceId"));
            if (inv == null) {
                throw ApiError.notFound("发票");
            }
            if (!"pending".equals(inv.getString("status"))) {
                throw new ApiError(ApiError.REFUSED, "发票已开具，不能修改");
            }
            required(item, "invoiceTitle");
            required(item, "invoiceContent");
            changes.add(new JSONObject[]{inv, item});
        }
        for (JSONObject[] c : changes) {
            fill(c[0], c[1]);
            c[0].put("address", address);
            c[0].put("phone", mobile);
            c[0].put("receiver", d.getString("receiver") == null ? "" : d.getString("receiver"));
            c[0].put("delivery", d.getString("receiver") == null ? "2" : "1");
        }
        return ok();
    }

    /**
     * Asks for an invoice over the user's orders (InvoiceSubmitNew); each order only once. Each
     * invoice is for the amount (saleMoney) that its entry names.
     */
    static JSONObject create(Req req) {
        Store s = req.store;
        JSONObject d = jsonData(req);
        String address = required(d, "address");
        String mobile = required(d, "mobile");
        JSONArray list = d.getJSONArray("invoiceList");
        JSONArray orders = d.getJSONArray("orderList");
        if (list == null || list.isEmpty() || orders == null || orders.isEmpty()) {
            throw ApiError.badParam(list == null || list.isEmpty() ? "invoiceList" : "orderList");
        }
        JSONObject first = list.getJSONObject(0);
        JSONObject u = null;
        for (JSONObject x : s.rows("users")) {
            if (required(first, "invoiceMobile").equals(x.getString("phone_number"))) {
                u = x;
            }
        }
        if (u == null) {
            throw new ApiError(ApiError.NO_USER, "该手机号未注册");
        }
        List<JSONObject> allowed = invoiceable(s, u.getString("uid"));
        JSONArray sns = new JSONArray();
        for (int k = 0; k < orders.size(); k++) {
            String sn = orders.getJSONObject(k).getString("order_sn");
            JSONObject o = s.find("orders", "order_sn", sn);
            if (o == null || !allowed.contains(o)) {
                throw new ApiError(ApiError.REFUSED, "订单" + sn + "不能开票或已开票");
            }
            sns.add(sn);
        }
        for (int k = 0; k < list.size(); k++) {
            JSONObject item = list.getJSONObject(k);
            required(item, "invoiceTitle");
            required(item, "invoiceContent");
            JSONObject inv = new JSONObject(true);
            inv.put("id", s.nextId("invoices", "id", 301));
            inv.put("uid", u.getString("uid"));
            inv.put("mobile", u.getString("phone_number"));
            fill(inv, item);
            inv.put("sale_money", Store.fmt(Store.money(item.getString("saleMoney"))));
            inv.put("delivery", "2");
            inv.put("address", address);
            inv.put("receiver", "");
            inv.put("phone", mobile);
            inv.put("orders", sns);
            inv.put("status", "pending");
            inv.put("create_time", Store.now());
            s.insert("invoices", inv);
        }
        return ok();
    }

    /** The user's last company title, to fill in the next request (LastInfoByMobileData). */
    static JSONObject lastInfo(Req req) {
        JSONObject u = userOf(req);
        JSONObject out = new JSONObject(true);
        for (JSONObject i : invoicesOf(req.store, u.getString("uid"), null)) {
            if ("2".equals(i.getString("kind"))) {
                out.put("lastinfo", Store.pick(i, "title", "taxpayer_num"));
                break;
            }
        }
        return out;
    }

    /** The stored company titles holding cname, each once with its taxpayer number (InvoiceCompanyData). */
    static JSONObject companies(Req req) {
        String cname = req.require("cname");
        JSONObject byName = new JSONObject(true);
        for (JSONObject i : req.store.where("invoices", i -> "2".equals(i.getString("kind")) && i.getString("title").contains(cname))) {
            JSONObject c = new JSONObject(true);
            c.put("name", i.getString("title"));
            c.put("creditCode", i.getString("taxpayer_num"));
            byName.put(i.getString("title"), c);
        }
        JSONObject out = new JSONObject(true);
        out.put("data", new JSONArray(new ArrayList<>(byName.values())));
        return out;
    }

    /** The user's invoices, newest first (InvoiceHisData). */
    static JSONObject history(Req req) {
        Store s = req.store;
        JSONObject u = userOf(req);
        List<JSONObject> all = invoicesOf(s, u.getString("uid"), null);
        int size = Math.max(1, req.intParam("numPerPage", 10));
        int page = Math.max(1, req.intParam("currentPage", 1));
        JSONArray data = new JSONArray();
        for (JSONObject i : Shapes.page(all, page, size)) {
            JSONObject b = Store.pick(i, "title", "taxpayer_num", "sale_money", "address", "create_time");
            b.put("type", i.getString("delivery"));
            b.put("type_str", "2".equals(i.getString("delivery")) ? "电子发票" : "纸质发票");
            b.put("context", i.getString("content"));
            b.put("dealstatus_str", "done".equals(i.getString("status")) ? "已开票" : "待开票");
            JSONArray ol = new JSONArray();
            for (Object sn : i.getJSONArray("orders")) {
                JSONObject ob = new JSONObject(true);
                ob.put("order_sn", String.valueOf(sn));
                ob.put("title", title(s, String.valueOf(sn)));
                ol.add(ob);
            }
            b.put("order_list", ol);
            data.add(b);
        }
        JSONObject paging = new JSONObject(true);
        paging.put("totalPage", Shapes.pages(all.size(), size));
        JSONObject out = new JSONObject(true);
        out.put("data", data);
        out.put("paging", paging);
        return out;
    }

    static JSONObject ok() {
        JSONObject out = new JSONObject(true);
        out.put("status", "success");
        return out;
    }
}
