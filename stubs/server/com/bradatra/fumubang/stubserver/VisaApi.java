/*
 * Stand-in for the app's own servers: visas (MyVisalistActivity, VisaSetup1-3Activity,
 * TravellerListActivity, AddTravellerActivity, VisaUploadActivity): the user's visa orders, an
 * order's documents, the travellers of the visa, the uploaded document images and handing them in.
 * Rows: visa_orders {vio_id, uid, order_sn, title, banner, country_id, country_name, visa_type
 * ("1" visa only, else part of a tour), visa_total, play_time, last_time, status ("0" documents
 * to complete), visa_status, visa_status_name, ctime, describle [{key, value}], process, stuff
 * [{cate_name, master_cate, info: [{stuff_id, name, is_required, intro}]}], passengers [ids]};
 * visa_passengers {id, uid, name, cert_no, role (occupation 1-5), is_visa, cid};
 * visa_uploads {upload_id, uid, mid, stuff_id, bytes, filename, image (Base64), ctime}: a traveller's
 * document, listed by each of the traveller's orders that asks for it;
 * visa_emails {vio_id, email, roles, ctime}.
 * Status of an order: "0" documents to complete, "1" documents saved, "2" handed in (visa_status
 * "2" 资料审核中).
 */
package com.bradatra.fumubang.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Comparator;
import java.util.List;

final class VisaApi {

    private VisaApi() {
    }

    static void register(Routes r) {
        r.v2("visa/get_visa_order_list", VisaApi::orderList);   // API_VISA_GET_VISA_ORDER_LIST
        r.v2("visa/visa_basic_info", VisaApi::basicInfo);       // API_VISA_VISA_BASIC_INFO
        r.v2("visa/visa_detail_first", VisaApi::basicInfo);     // API_VISA_VISA_DETAIL_FIRST (same base_data)
        r.v2("visa/visa_send_email", VisaApi::sendEmail);       // API_VISA_VISA_SEND_EMAIL
        r.v2("visa/get_visa_passengers", VisaApi::passengers);  // API_VISA_GET_VISA_PASSENGERS
        r.v2("visa/handle_visa_certinfo", VisaApi::savePassenger); // API_VISA_HANDLE_VISA_CERTINFO
        r.v2("visa/visa_detail_second", VisaApi::detailSecond); // API_VISA_VISA_DETAIL_SECOND
        r.v2("util/upload_visa_cert_img", VisaApi::upload);     // API_UTIL_UPLOAD_VISA_CERT_IMG
        r.v2("visa/delete_visa_upload_img", VisaApi::deleteUpload); // API_VISA_DELETE_VISA_UPLOAD_IMG
        r.v2("visa/save_visa_order_stuff", VisaApi::saveStuff); // API_VISA_SAVE_VISA_ORDER_STUFF
    }

    static JSONObject success() {
        JSONObject out = new JSONObject(true);
        out.put("status", "success");
        return out;
    }

    /** Sends the document list to an e-mail address (kept as a visa_emails row). */
    static JSONObject sendEmail(Req req) {
        JSONObject v = order(req);
        String email = req.require("email");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new ApiError(ApiError.BAD_PARAM, "请输入正确的邮箱");
        }
        JSONObject row = new JSONObject(true);
        row.put("vio_id", v.getString("vio_id"));
        row.put("email", email);
        row.put("roles", req.param("roles", "[]"));
        row.put("ctime", Store.now());
        req.store.insert("visa_emails", row);
        return success();
    }

    /** A visa traveller in the VisaListData.VisaDataBean shape. */
    static JSONObject passenger(JSONObject p) {
        JSONObject o = Store.pick(p, "id", "name", "cert_no", "role", "is_visa", "cid");
        o.put("mid", p.getString("id"));
        o.put("index", "");
        return o;
    }

    /** The user's visa travellers: {status, data: [VisaDataBean]} (an empty list is a valid answer). */
    static JSONObject passengers(Req req) {
        String uid = order(req).getString("uid");
        JSONArray data = new JSONArray();
        for (JSONObject p : req.store.where("visa_passengers", p -> uid.equals(p.getString("uid")))) {
            data.add(passenger(p));
        }
        JSONObject out = success();
        out.put("data", data);
        return out;
    }

    /**
     * Adds a visa traveller, or changes one (id): name, cert_no (an 18-character ID card number),
     * role (occupation 1-5), is_visa. Answers status success and the traveller's id.
     */
    static JSONObject savePassenger(Req req) {
        Store s = req.store;
        String uid = order(req).getString("uid");
        String name = req.require("name");
        String certNo = req.require("cert_no");
        if (!certNo.matches("\\d{17}[\\dXx]")) {
            throw new ApiError(ApiError.BAD_PARAM, "请填写正确的身份证");
        }
        String role = req.require("role");
        if (!role.matches("[1-5]")) {
            throw ApiError.badParam("role");
        }
        JSONObject p;
        String id = req.param("id", "");
        if (!id.isEmpty()) {
            p = s.find("visa_passengers", "id", id);
            if (p == null || !uid.equals(p.getString("uid"))) {
                throw ApiError.notFound("出行人");
            }
        } else {
            p = new JSONObject(true);
            p.put("id", s.nextId("visa_passengers", "id", 5301));
            p.put("uid", uid);
            p.put("cid", "");
            s.insert("visa_passengers", p);
        }
        p.put("name", name);
        p.put("cert_no", certNo);
        p.put("role", role);
        p.put("is_visa", req.param("is_visa", "0"));
        JSONObject out = success();
        out.put("id", p.getString("id"));
        return out;
    }

    /** The documents a traveller of the role needs: the order's category of that role, else its first. */
    static JSONObject stuffFor(JSONObject v, String role) {
        JSONArray all = v.getJSONArray("stuff");
        if (all == null || all.isEmpty()) {
            return null;
        }
        for (int i = 0; i < all.size(); i++) {
            if (String.valueOf(all.getJSONObject(i).getIntValue("master_cate")).equals(role)) {
                return all.getJSONObject(i);
            }
        }
        return all.getJSONObject(0);
    }

    static List<JSONObject> uploads(Store s, String mid, String stuffId) {
        return s.where("visa_uploads", u -> mid.equals(u.getString("mid")) && stuffId.equals(u.getString("stuff_id")));
    }

    /** The visa's travellers with their documents and uploads (VisaPassengerBean). */
    static JSONArray passengersOf(Store s, JSONObject v) {
        JSONArray out = new JSONArray();
        JSONArray ids = v.getJSONArray("passengers");
        for (int i = 0; ids != null && i < ids.size(); i++) {
            JSONObject p = s.find("visa_passengers", "id", ids.getString(i));
            if (p == null) {
                continue;
            }
            JSONObject o = passenger(p);
            o.put("role", p.getIntValue("role"));
            o.put("index", i + 1);
            o.put("is_need_upload", "1".equals(p.getString("is_visa")) ? "0" : "1");
            o.put("remark", "");
            o.put("show_remark", "0");
            o.put("stuff_url", "");
            JSONObject stuff = stuffFor(v, p.getString("role"));
            if (stuff != null) {
                JSONObject st = Store.pick(stuff, "cate_name", "master_cate");
                st.put("remark", "");
                JSONArray info = new JSONArray();
                JSONArray items = stuff.getJSONArray("info");
                for (int j = 0; items != null && j < items.size(); j++) {
                    JSONObject item = items.getJSONObject(j);
                    JSONObject in = Store.pick(item, "stuff_id", "name", "is_required", "is_origin", "intro");
                    JSONArray files = new JSONArray();
                    for (JSONObject u : uploads(s, p.getString("id"), item.getString("stuff_id"))) {
                        JSONObject f = new JSONObject(true);
                        f.put("id", u.getString("upload_id"));
                        f.put("img_url", "http://img.tripapp.example/visa/upload/" + u.getString("upload_id") + ".jpg");
                        files.add(f);
                    }
                    in.put("file_data", files);
                    in.put("is_upload", files.isEmpty() ? "0" : "1");
                    info.add(in);
                }
                st.put("info", info);
                o.put("stuff", st);
            }
            out.add(o);
        }
        return out;
    }

    /**
     * The third step: the travellers chosen (visa_passenger, a JSON list of VisaDataBean; empty =
     * those stored) become the order's, each with the documents of its occupation and its uploads.
     */
    static JSONObject detailSecond(Req req) {
        Store s = req.store;
        JSONObject v = order(req);
        String uid = v.getString("uid");
        JSONArray chosen;
        try {
            chosen = JSON.parseArray(req.param("visa_passenger", "[]"));
        } catch (RuntimeException e) {
            throw ApiError.badParam("visa_passenger");
        }
        if (chosen != null && !chosen.isEmpty()) {
            if (chosen.size() != v.getIntValue("visa_total")) {
                throw new ApiError(ApiError.BAD_PARAM, "您必须选择" + v.getIntValue("visa_total") + "位出行人");
            }
            JSONArray ids = new JSONArray();
            for (int i = 0; i < chosen.size(); i++) {
                JSONObject p = s.find("visa_passengers", "id", chosen.getJSONObject(i).getString("id"));
                if (p == null || !uid.equals(p.getString("uid"))) {
                    throw ApiError.notFound("出行人");
                }
                ids.add(p.getString("id"));
            }
            v.put("passengers", ids);
        }
        JSONObject base = basicInfo(req).getJSONObject("base_data");
        base.remove("visa_stuff");
        base.put("is_more", "0");
        base.put("visa_passenger", passengersOf(s, v));
        JSONObject out = success();
        out.put("base_data", base);
        return out;
    }

    /**
     * One document image (multipart cert_image) of a traveller (mid) for a document (stuff_id) that
     * one of the traveller's orders asks for, kept by traveller and document: {status, upload_id}.
     */
    static JSONObject upload(Req req) {
        Store s = req.store;
        String uid = req.requireUser().getString("uid");
        String mid = req.require("mid");
        String stuffId = req.require("stuff_id");
        byte[] image = req.files.get("cert_image");
        if (image == null || image.length == 0) {
            throw ApiError.badParam("cert_image");
        }
        JSONObject p = s.find("visa_passengers", "id", mid);
        if (p == null || !uid.equals(p.getString("uid"))) {
            throw ApiError.notFound("出行人");
        }
        boolean asked = false;
        for (JSONObject o : s.where("visa_orders", o -> uid.equals(o.getString("uid")))) {
            JSONArray ids = o.getJSONArray("passengers");
            JSONObject stuff = stuffFor(o, p.getString("role"));
            if (ids != null && ids.contains(mid) && stuff != null
                    && stuff.getJSONArray("info").stream().anyMatch(i -> stuffId.equals(((JSONObject) i).getString("stuff_id")))) {
                asked = true;
            }
        }
        if (!asked) {
            throw ApiError.notFound("签证订单");
        }
        JSONObject row = new JSONObject(true);
        row.put("upload_id", s.nextId("visa_uploads", "upload_id", 5401));
        row.put("uid", uid);
        row.put("mid", mid);
        row.put("stuff_id", stuffId);
        row.put("bytes", image.length);
        row.put("filename", req.param("cert_image.filename", ""));
        row.put("image", java.util.Base64.getEncoder().encodeToString(image));
        row.put("ctime", Store.now());
        s.insert("visa_uploads", row);
        s.putFile("/visa/upload/" + row.getString("upload_id") + ".jpg", image); // served at the img_url its orders list
        JSONObject out = success();
        out.put("upload_id", row.getString("upload_id"));
        return out;
    }

    /** Deletes an upload (upload_id; of the user when a uid is sent): {status, upload_id}. */
    static JSONObject deleteUpload(Req req) {
        JSONObject user = req.user();
        JSONObject u = req.store.find("visa_uploads", "upload_id", req.require("upload_id"));
        if (u == null || (user != null && !user.getString("uid").equals(u.getString("uid")))) {
            throw ApiError.notFound("图片");
        }
        req.store.remove("visa_uploads", u);
        JSONObject out = success();
        out.put("upload_id", u.getString("upload_id"));
        return out;
    }

    /**
     * Saves the documents (status "1") or hands them in (status "2"): handing in needs every
     * required document of each traveller who needs a visa uploaded.
     */
    static JSONObject saveStuff(Req req) {
        Store s = req.store;
        JSONObject v = order(req);
        String status = req.require("status");
        if ("2".equals(status)) {
            JSONArray people = passengersOf(s, v);
            if (people.isEmpty()) {
                throw new ApiError(ApiError.REFUSED, "请选择出行人");
            }
            for (int i = 0; i < people.size(); i++) {
                JSONObject p = people.getJSONObject(i);
                JSONObject stuff = p.getJSONObject("stuff");
                JSONArray info = stuff == null || "0".equals(p.getString("is_need_upload")) ? new JSONArray() : stuff.getJSONArray("info");
                for (int j = 0; j < info.size(); j++) {
                    JSONObject in = info.getJSONObject(j);
                    if ("1".equals(in.getString("is_required")) && in.getJSONArray("file_data").isEmpty()) {
                        throw new ApiError(ApiError.REFUSED, p.getString("name") + "的" + in.getString("name") + "未上传");
                    }
                }
            }
            v.put("status", "2");
            v.put("visa_status", "2");
            v.put("visa_status_name", "资料审核中");
        } else if ("1".equals(status)) {
            if (!"2".equals(v.getString("status"))) {
                v.put("status", "1");
            }
        } else {
            throw ApiError.badParam("status");
        }
        return success();
    }

    static final String[] RECORD_KEYS = {"vio_id", "order_sn", "title", "banner", "country_id", "country_name",
            "visa_type", "play_time", "last_time", "status", "visa_status", "visa_status_name", "ctime", "uid"};

    /** One visa order in the shape of the list rows and the setup screens' visa_record. */
    static JSONObject record(JSONObject v) {
        JSONObject o = Store.pick(v, RECORD_KEYS);
        o.put("visa_total", v.getIntValue("visa_total"));
        o.put("confirm_status", "0");
        o.put("refund_status", "0");
        o.put("ap_id", "");
        o.put("vic_id", "");
        o.put("ticket_ids", "");
        o.put("market_uid", "0");
        o.put("utime", v.getString("ctime"));
        long days = java.time.temporal.ChronoUnit.DAYS.between(Store.today(), java.time.LocalDate.parse(v.getString("last_time")));
        o.put("total_day", String.valueOf(Math.max(0, days)));
        o.put("last_day", String.valueOf(Math.max(0, days)));
        return o;
    }

    /** The user's visa orders, newest first: {status, visa_data, page: {count, page_size}}; none is "no data". */
    static JSONObject orderList(Req req) {
        String uid = req.requireUser().getString("uid");
        List<JSONObject> all = req.store.where("visa_orders", v -> uid.equals(v.getString("uid")));
        if (all.isEmpty()) {
            throw ApiError.noData();
        }
        all.sort(Comparator.comparing((JSONObject v) -> v.getString("ctime")).reversed());
        int size = req.pageSize(10);
        int page = req.page();
        JSONArray rows = new JSONArray();
        for (JSONObject v : Shapes.page(all, page, size)) {
            rows.add(record(v));
        }
        JSONObject pageInfo = new JSONObject(true);
        pageInfo.put("count", all.size());
        pageInfo.put("page_size", size);
        JSONObject out = new JSONObject(true);
        out.put("status", "1");
        out.put("visa_data", rows);
        out.put("page", pageInfo);
        return out;
    }

    /**
     * The visa order vio_id (with its order_sn when sent). The setup screens send no uid; when one
     * is sent the order must be that user's.
     */
    static JSONObject order(Req req) {
        JSONObject u = req.user();
        JSONObject v = req.store.find("visa_orders", "vio_id", req.require("vio_id"));
        String sn = req.param("order_sn", "");
        if (v == null || (u != null && !u.getString("uid").equals(v.getString("uid")))
                || (!sn.isEmpty() && !sn.equals(v.getString("order_sn")))) {
            throw ApiError.notFound("签证订单");
        }
        return v;
    }

    /** {status, base_data: {visa_record, address, describle, process, visa_stuff}} of the order vio_id. */
    static JSONObject basicInfo(Req req) {
        JSONObject v = order(req);
        JSONObject base = new JSONObject(true);
        base.put("visa_record", record(v));
        JSONObject address = req.store.find("addresses", "uid", v.getString("uid"));
        if (address != null) {
            JSONObject a = new JSONObject(true);
            a.put("ac_id", address.getString("address_id"));
            a.put("receiver", address.getString("name"));
            a.put("mobile", address.getString("phone"));
            a.put("address", address.getString("province") + address.getString("city") + address.getString("area")
                    + address.getString("detail"));
            a.put("is_need_visa", "1");
            base.put("address", a);
        }
        base.put("describle", v.getJSONArray("describle"));
        base.put("process", v.getString("process"));
        base.put("visa_stuff", JSON.parseArray(JSON.toJSONString(v.getJSONArray("stuff"))));
        JSONObject out = new JSONObject(true);
        out.put("status", "1");
        out.put("base_data", base);
        return out;
    }
}
