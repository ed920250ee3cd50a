/*
 * Stand-in for the app's own servers: the coupon and benefit part (MyCouponActivity,
 * GetWenHuiCouponActivity, MyWenHuiListActivity, BenefitCenterActivity, SignInActivity,
 * InvitationRewardsActivity, InvitationLeaderboardActivity).
 * Rows: coupons {coupon_id, coupon_sn, uid, title, money, min_amount, start_date, end_date,
 * status (0 unused, 1 used, 3 frozen), coupon_type, cate_id, kind}; coupon_codes {code, title,
 * money, min_amount, valid_days, redeemed_by [uid]}; wenhui_coupons {coupon_id, coupon_name,
 * amount, min_amount, start_day, end_day, img}; wenhui_user_coupons {user_coupon_id, uid,
 * coupon_id, use_status (0 unused, 1 using, 2 used), ctime}; sign_records {uid, date, score};
 * benefit_tasks {uid, task}; invite_activities {id, title, note, start_time, end_time, ...};
 * invites {invite_id, uid (inviter), name, img, accept_time, is_new_user, first_order, award};
 * invite_shares {uid, invite_id, ctime}; wenhui_registrations {uid, idcard, name, ctime}: users
 * who may claim cultural coupons. Settings: sign_in, benefit_center, wenhui.
 */
package com.bradatra.fumubang.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class CouponApi {

    private CouponApi() {
    }

    static void register(Routes r) {
        r.v2("user/my_coupon_list", CouponApi::myCoupons);                  // API_USER_MY_COUPON_LIST
        r.v2("user/activate_coupon", CouponApi::activate);                  // API_USER_ACTIVATE_COUPON
        r.v2("user/get_entp_couponlist", CouponApi::wenHuiCoupons);         // FmbApiService.getWHCoupon
        r.v2("user/get_cultural_coupons", CouponApi::claimWenHui);          // FmbApiService.getCulturalCoupons
        r.v2("user/user_register", CouponApi::registerWenHui);              // FmbApiService.wxUserRegister
        r.v2("user/user_wenhui_list", req -> myWenHui(req, false));         // FmbApiService.getWenHuiConList
        r.v2("user/user_wenhui_used_list", req -> myWenHui(req, true));     // FmbApiService.getUserWenHuiUsedList
        r.v2("user/user_sign_info", CouponApi::signInfo);                   // API_USER_SIGN_INFO
        r.v2("user/add_user_sign", CouponApi::sign);                        // API_USER_ADD_USER_SIGN
        r.v2("index/coupon_center", CouponApi::benefitCenter);              // FmbApiService.couponCenter
        r.v2("index/invite_index", CouponApi::inviteIndex);                 // FmbApiService.inviteIndex
        r.v2("index/invite_share", CouponApi::inviteShare);                 // FmbApiService.inviteShare
        r.v2("index/invite_user_sort", CouponApi::inviteSort);              // FmbApiService.inviteUserSort
    }

    private static String today() {
        return Store.today().toString();
    }

    private static String dots(String date) {
        return date == null ? "" : date.replace('-', '.');
    }

    // ---- my coupons ----

    static boolean expired(JSONObject c) {
        return c.getString("end_date").compareTo(today()) < 0;
    }

    static String sn(JSONObject c) {
        String sn = c.getString("coupon_sn");
        return sn == null || sn.isEmpty() ? c.getString("coupon_id") : sn;
    }

    /** The app's use_status: 0 usable, 2 used, 3 frozen. */
    private static String useStatus(JSONObject c) {
        String st = c.getString("status");
        return "1".equals(st) ? "2" : "3".equals(st) ? "3" : "0";
    }

    /**
     * The user's coupons (Coupon), usable ones first. type=1 (choosing one for an order) lists the
     * usable ones only, is_use_status "1" where the order's products (activity_id, comma-separated)
     * fall in the coupon's category, else "0".
     */
    static JSONObject myCoupons(Req req) {
        JSONObject u = req.requireUser();
        String uid = u.getString("uid");
        boolean choose = "1".equals(req.param("type"));
        List<JSONObject> mine = req.store.where("coupons", c -> uid.equals(c.getString("uid"))
                && (!choose || ("0".equals(useStatus(c)) && !expired(c))));
        mine.sort(Comparator.comparing((JSONObject c) -> !"0".equals(useStatus(c)) || expired(c))
                .thenComparing(c -> c.getString("end_date")));
        List<String> cates = new ArrayList<>();
        for (String aid : req.param("activity_id", "0").split(",")) {
            JSONObject p = req.store.product(aid.trim());
            if (p != null) {
                cates.add(p.getString("cate_id"));
            }
        }
        int size = req.pageSize(10);
        JSONArray list = new JSONArray();
        for (JSONObject c : Shapes.page(mine, req.page(), size)) {
            list.add(coupon(req.store, c, cates));
        }
        CheckoutApi.forOrder(req, list); // an order's list: minimum spend, the best one selected
        JSONObject page = new JSONObject(true);
        page.put("count", String.valueOf(mine.size()));
        page.put("page_size", size);
        JSONObject out = new JSONObject(true);
        out.put("list", list);
        out.put("page", page);
        return out;
    }

    private static JSONObject coupon(Store store, JSONObject c, List<String> orderCates) {
        JSONObject o = new JSONObject(true);
        o.put("coupon_id", c.getString("coupon_id"));
        o.put("coupon_sn", sn(c));
        o.put("coupon_tag", c.getString("title"));
        o.put("coupon_money", Store.fmt(Store.money(c.getString("money"))));
        BigDecimal min = Store.money(c.getString("min_amount"));
        o.put("min_amount", min.signum() == 0 ? "0.00" : "满" + Store.fmt(min) + "可用");
        o.put("coupon_type", c.getString("coupon_type") == null ? "1" : c.getString("coupon_type"));
        String start = c.getString("start_date") != null ? c.getString("start_date")
                : c.getString("ctime") != null ? c.getString("ctime").substring(0, 10) : today();
        o.put("start_time", dots(start));
        o.put("end_time", dots(c.getString("end_date")));
        o.put("use_status", useStatus(c));
        o.put("coupon_status_cn", expired(c) ? "已过期" : "0".equals(useStatus(c)) ? "未使用" : "已使用");
        LocalDate end = LocalDate.parse(c.getString("end_date"));
        o.put("is_kdq", !expired(c) && end.isBefore(Store.today().plusDays(7)) ? "1" : "0");
        o.put("number", 1);
        String cate = c.getString("cate_id");
        boolean fits = cate == null || orderCates.isEmpty() || orderCates.contains(cate);
        o.put("is_use_status", fits ? "1" : "0");
        o.put("cate_name", cate == null ? "" : cateName(store, cate));
        // where 去使用 goes: the product of a product's coupon (cc_id), else its category's list
        JSONObject given = store.find("product_coupons", "cc_id", c.getString("cc_id"));
        JSONObject product = given == null ? null : store.product(given.getJSONArray("aids").getString(0));
        o.put("activity_id", product == null ? "" : product.getString("aid"));
        o.put("ticket_type", product == null ? "" : product.getString("ticket_type"));
        if (cate != null) {
            JSONObject inCate = store.find("products", "cate_id", cate);
            o.put("parent_cate_name", KINDS[inCate == null ? 1 : ListApi.listType(inCate)]);
            o.put("child_cate", cate);
            o.put("child_cate_name", store.find("categories", "id", cate).getString("cate_name"));
        }
        return o;
    }

    /** GroupBuyIndexActivity's tabs by list kind (the labels UIHelper.jumptoActivityList reads). */
    private static final String[] KINDS = {"", "活动", "演出", "好物", "旅行"};

    /** "限亲子乐园可用" for a coupon of one category. */
    private static String cateName(Store store, String cate) {
        JSONObject c = store.find("categories", "id", cate);
        return c == null ? "" : "限" + c.getString("cate_name") + "可用";
    }

    /** Redeems a code from coupon_codes once per user: a new coupon of the code's kind. */
    static JSONObject activate(Req req) {
        JSONObject u = req.requireUser();
        String code = req.require("coupon_sn");
        JSONObject def = null;
        for (JSONObject c : req.store.rows("coupon_codes")) {
            if (code.equalsIgnoreCase(c.getString("code"))) {
                def = c;
            }
        }
        if (def == null) {
            throw new ApiError(ApiError.NOT_FOUND, "兑换码无效");
        }
        JSONArray by = def.getJSONArray("redeemed_by");
        if (by == null) {
            by = new JSONArray();
            def.put("redeemed_by", by);
        }
        if (by.contains(u.getString("uid"))) {
            throw new ApiError(ApiError.REFUSED, "您已兑换过该优惠券");
        }
        by.add(u.getString("uid"));
        JSONObject row = new JSONObject(true);
        String id = req.store.nextId("coupons", "coupon_id", 9001);
        row.put("coupon_id", id);
        row.put("coupon_sn", "FMB" + id);
        row.put("uid", u.getString("uid"));
        row.put("title", def.getString("title"));
        row.put("money", def.getString("money"));
        row.put("min_amount", def.getString("min_amount"));
        row.put("start_date", today());
        row.put("end_date", Store.today().plusDays(def.getIntValue("valid_days")).toString());
        row.put("status", "0");
        row.put("kind", "code");
        req.store.insert("coupons", row);
        JSONObject out = new JSONObject(true);
        out.put("status", 1);
        return out;
    }

    // ---- cultural (wenhui) coupons ----

    /** The cultural coupons on offer (no user is sent, so "have" is false for each). */
    static JSONObject wenHuiCoupons(Req req) {
        JSONObject cfg = req.store.settings().getJSONObject("wenhui");
        JSONObject out = new JSONObject(true);
        out.put("title", cfg.getString("title"));
        out.put("old_wenhui_url", "");
        out.put("keyword", cfg.getString("keyword"));
        out.put("rules", cfg.getString("rules"));
        out.put("wenhui_banner", cfg.getString("banner"));
        JSONArray list = new JSONArray();
        for (JSONObject c : req.store.rows("wenhui_coupons")) {
            if (c.getString("end_day").compareTo(today()) >= 0) {
                JSONObject o = Store.pick(c, "coupon_id", "coupon_name", "amount", "img");
                o.put("coupon_start_time", dots(c.getString("start_day")));
                o.put("coupon_end_time", dots(c.getString("end_day")));
                o.put("have", false);
                list.add(o);
            }
        }
        out.put("coupons", list);
        return out;
    }

    /** Claims a cultural coupon: register_status 0 for a user not registered; once per user. */
    static JSONObject claimWenHui(Req req) {
        JSONObject u = req.requireUser();
        String uid = u.getString("uid");
        JSONObject c = req.store.find("wenhui_coupons", "coupon_id", req.require("coupon_id"));
        if (c == null) {
            throw ApiError.notFound("文惠券");
        }
        JSONObject out = new JSONObject(true);
        if (req.store.find("wenhui_registrations", "uid", uid) == null) {
            out.put("register_status", "0");
            out.put("is_success", "0");
            return out;
        }
        out.put("register_status", "1");
        boolean had = !req.store.where("wenhui_user_coupons", w -> uid.equals(w.getString("uid"))
                && c.getString("coupon_id").equals(w.getString("coupon_id"))).isEmpty();
        if (had) {
            out.put("is_success", "0");
            out.put("error_msg", "您已领取过该文惠券");
            return out;
        }
        JSONObject row = new JSONObject(true);
        row.put("user_coupon_id", req.store.nextId("wenhui_user_coupons", "user_coupon_id", 8001));
        row.put("uid", uid);
        row.put("coupon_id", c.getString("coupon_id"));
        row.put("use_status", "0");
        row.put("ctime", Store.now());
        req.store.insert("wenhui_user_coupons", row);
        out.put("is_success", "1");
        return out;
    }

    /**
     * Registers the user of that mobile for cultural coupons (the register dialog's id number,
     * password and name, each required as its toasts say): register_status "1".
     */
    static JSONObject registerWenHui(Req req) {
        JSONObject u = req.store.userByAccount(req.require("mobile"));
        if (u == null) {
            throw new ApiError(ApiError.NO_USER, "用户不存在，请重新登录");
        }
        String[][] fields = {{"idcard", "身份证不能为空"}, {"password", "密码不能为空"}, {"name", "名称不能为空"}};
        for (String[] f : fields) {
            if (req.param(f[0], "").trim().isEmpty()) {
                throw new ApiError(ApiError.BAD_PARAM, f[1]);
            }
        }
        if (req.store.find("wenhui_registrations", "uid", u.getString("uid")) == null) {
            JSONObject row = new JSONObject(true);
            row.put("uid", u.getString("uid"));
            row.put("idcard", req.param("idcard").trim());
            row.put("name", req.param("name").trim());
            row.put("ctime", Store.now());
            req.store.insert("wenhui_registrations", row);
        }
        JSONObject out = new JSONObject(true);
        out.put("register_status", "1");
        return out;
    }

    /**
     * The user's cultural coupons: usable ones (is_can_use against order_money when sent), or the
     * used and expired ones (history).
     */
    static JSONObject myWenHui(Req req, boolean history) {
        JSONObject u = req.requireUser();
        String uid = u.getString("uid");
        JSONObject cfg = req.store.settings().getJSONObject("wenhui");
        String money = req.param("order_money", "");
        JSONArray list = new JSONArray();
        for (JSONObject w : req.store.where("wenhui_user_coupons", w -> uid.equals(w.getString("uid")))) {
            JSONObject c = req.store.find("wenhui_coupons", "coupon_id", w.getString("coupon_id"));
            boolean over = c.getString("end_day").compareTo(today()) < 0;
            boolean usable = "0".equals(w.getString("use_status")) && !over;
            if (usable == history) {
                continue;
            }
            JSONObject o = new JSONObject(true);
            o.put("user_coupon_id", w.getString("user_coupon_id"));
            o.put("coupon_name", c.getString("coupon_name"));
            o.put("coupon_money", c.getString("amount"));
            o.put("min_amount", c.getString("min_amount"));
            o.put("start_day", dots(c.getString("start_day")));
            o.put("end_day", dots(c.getString("end_day")));
            o.put("img", c.getString("img"));
            o.put("use_status", over && "0".equals(w.getString("use_status")) ? "3" : w.getString("use_status"));
            boolean enough = money.isEmpty() || Store.money(money).compareTo(Store.money(c.getString("min_amount"))) >= 0;
            o.put("is_can_use", usable && enough ? 1 : 0);
            o.put("deny_tips", enough ? "" : "订单金额满" + c.getString("min_amount") + "元可用");
            list.add(o);
        }
        JSONObject data = new JSONObject(true);
        data.put("keyword", cfg.getString("keyword"));
        data.put("notice", cfg.getString("notice"));
        data.put("order_notice", cfg.getString("notice"));
        data.put("receive_url", cfg.getString("receive_url"));
        data.put("third_uid", req.store.find("wenhui_registrations", "uid", uid) == null ? "" : "wh" + uid);
        data.put("list", list);
        JSONObject out = new JSONObject(true);
        out.put("data", data);
        return out;
    }

    // ---- daily check-in ----

    private static List<JSONObject> signs(Store s, String uid) {
        return s.where("sign_records", r -> uid.equals(r.getString("uid")));
    }

    private static boolean signedOn(List<JSONObject> signs, LocalDate day) {
        for (JSONObject r : signs) {
            if (day.toString().equals(r.getString("date"))) {
                return true;
            }
        }
        return false;
    }

    /** Days in a row up to today (or up to yesterday when today has no check-in yet). */
    private static int streak(List<JSONObject> signs) {
        LocalDate d = Store.today();
        if (!signedOn(signs, d)) {
            d = d.minusDays(1);
        }
        int n = 0;
        while (signedOn(signs, d)) {
            n++;
            d = d.minusDays(1);
        }
        return n;
    }

    /** Points for the n-th day in a row: settings.sign_in.scores[n-1], the last one after that. */
    private static int scoreFor(Store s, int day) {
        JSONArray scores = s.settings().getJSONObject("sign_in").getJSONArray("scores");
        return scores.getIntValue(Math.min(day, scores.size()) - 1);
    }

    static JSONObject signInfo(Req req) {
        JSONObject u = req.requireUser();
        Store s = req.store;
        JSONObject cfg = s.settings().getJSONObject("sign_in");
        List<JSONObject> signs = signs(s, u.getString("uid"));
        boolean signed = signedOn(signs, Store.today());
        int num = streak(signs);
        JSONObject data = new JSONObject(true);
        JSONObject info = new JSONObject(true);
        info.put("num", num);
        info.put("tomorrow_score", scoreFor(s, num + 1));
        data.put("sign_info", info);
        data.put("is_sign", signed ? 1 : 0);
        data.put("score", signed ? String.valueOf(scoreFor(s, num)) : "0");
        data.put("user_credit", u.getIntValue("user_credit"));
        for (String k : new String[]{"sign_intro", "help_url", "img_url", "url", "shop_url", "credit_url"}) {
            data.put(k, cfg.getString(k));
        }
        JSONArray texts = cfg.getJSONArray("sign_texts");
        data.put("sign_text", texts.getString(Store.today().getDayOfYear() % texts.size()));
        JSONArray tasks = new JSONArray();
        boolean shared = !s.where("shares", x -> u.getString("uid").equals(x.getString("uid"))).isEmpty();
        tasks.add(task("1", "personalinfo", "完善个人资料", "填写昵称、生日和宝宝信息", MyApi.COMPLETE_INFO_CREDIT,
                "1".equals(u.getString("complete_info_status"))));
        tasks.add(task("2", "share", "发布晒单", "分享一次出游体验", cfg.getIntValue("share_score"), shared));
        data.put("rule_info", tasks);
        data.put("complate_userinfo", "1".equals(u.getString("complete_info_status")) ? 1 : 0);
        data.put("share_userinfo", shared ? 1 : 0);
        data.put("credit_list", cfg.getJSONArray("credit_list"));
        JSONObject out = new JSONObject(true);
        out.put("status", "1");
        out.put("data", data);
        return out;
    }

    private static JSONObject task(String id, String type, String name, String desc, int score, boolean done) {
        JSONObject t = new JSONObject(true);
        t.put("rul_id", id);
        t.put("rul_type", type);
        t.put("rul_name", name);
        t.put("rul_desc", desc);
        t.put("score", String.valueOf(score));
        t.put("is_complate", done ? "1" : "0");
        return t;
    }

    /** Checks the user in for today (once a day): points go onto user_credit and score. */
    static JSONObject sign(Req req) {
        JSONObject u = req.requireUser();
        Store s = req.store;
        String uid = u.getString("uid");
        List<JSONObject> signs = signs(s, uid);
        if (signedOn(signs, Store.today())) {
            throw new ApiError(ApiError.REFUSED, "今天已经签到过了");
        }
        int num = streak(signs) + 1;
        int score = scoreFor(s, num);
        JSONObject row = new JSONObject(true);
        row.put("uid", uid);
        row.put("date", today());
        row.put("score", score);
        s.insert("sign_records", row);
        u.put("user_credit", String.valueOf(u.getIntValue("user_credit") + score));
        u.put("score", String.valueOf(Store.money(u.getString("score")).intValue() + score));
        JSONObject data = new JSONObject(true);
        data.put("num", num);
        data.put("tomorrow_score", scoreFor(s, num + 1));
        data.put("score", String.valueOf(score));
        data.put("luck_num", String.valueOf(signs.size() + 1));
        JSONObject out = new JSONObject(true);
        out.put("data", data);
        return out;
    }

    // ---- benefit centre ----

    /** The current invite activity of the city (today between its start and end), or null. */
    private static JSONObject currentInvite(Store s, String cityId) {
        for (JSONObject a : s.forCity("invite_activities", cityId)) {
            if (a.getString("start_time").compareTo(today()) <= 0 && a.getString("end_time").compareTo(today()) >= 0) {
                return a;
            }
        }
        return null;
    }

    static JSONObject benefitCenter(Req req) {
        Store s = req.store;
        JSONObject u = req.user();
        String uid = u == null ? "" : u.getString("uid");
        JSONObject cfg = s.settings().getJSONObject("benefit_center");
        JSONObject data = new JSONObject(true);
        for (String task : new String[]{"subscribe", "group"}) {
            JSONObject t = Store.pick(cfg.getJSONObject(task), "title", "note", "url");
            t.put("status", s.where("benefit_tasks", b -> uid.equals(b.getString("uid")) && task.equals(b.getString("task"))).isEmpty() ? 0 : 1);
            data.put(task + "_info", t);
        }
        JSONObject sign = Store.pick(cfg.getJSONObject("sign"), "title", "note");
        sign.put("status", signedOn(signs(s, uid), Store.today()) ? 1 : 0);
        data.put("sign_info", sign);
        JSONObject a = currentInvite(s, req.cityId());
        if (a != null) {
            JSONObject inv = Store.pick(a, "title", "note");
            inv.put("id", a.getIntValue("id"));
            data.put("invite_info", inv);
        }
        data.put("free_order", Store.pick(cfg.getJSONObject("free_order"), "title", "url"));
        JSONObject out = new JSONObject(true);
        out.put("data", data);
        return out;
    }

    // ---- invitations ----

    private static JSONObject inviteActivity(Req req) {
        JSONObject a = req.store.find("invite_activities", "id", req.require("invite_id"));
        if (a == null) {
            throw ApiError.notFound("邀请活动");
        }
        return a;
    }

    private static JSONObject record(JSONObject i) {
        JSONObject o = Store.pick(i, "img", "name", "accept_time", "is_new_user");
        boolean first = "1".equals(i.getString("first_order"));
        o.put("guest_gen_first_order", first ? "1" : "0");
        o.put("first_order_award", first ? "奖励" + i.getString("award") + "元" : "");
        o.put("first_order_note", first ? "" : "1".equals(i.getString("lapsed")) ? "有效期内未完成首单" : "待完成首单");
        return o;
    }

    /**
     * One invite activity for the user: its texts, the user's invitees in it (my_invite_record) and
     * in earlier activities (history_invite_record), and the rewards they earned.
     */
    static JSONObject inviteIndex(Req req) {
        JSONObject u = req.requireUser();
        String uid = u.getString("uid");
        JSONObject a = inviteActivity(req);
        String id = a.getString("id");
        JSONObject data = Store.pick(a, "background_color", "background_img", "button_img", "rule_url", "hot_sale_url", "barrage_list");
        data.put("activity_start_time", dots(a.getString("start_time")));
        data.put("activity_end_time", dots(a.getString("end_time")));
        JSONObject ext = new JSONObject(true);
        ext.put("ext_award_top", a.getJSONArray("ext_award_top"));
        ext.put("ext_award_intro", a.getJSONArray("ext_award_intro"));
        data.put("ext_award_list", ext);
        JSONArray mine = new JSONArray();
        JSONArray history = new JSONArray();
        BigDecimal money = BigDecimal.ZERO;
        int coupons = 0;
        for (JSONObject i : req.store.where("invites", i -> uid.equals(i.getString("uid")))) {
            if (id.equals(i.getString("invite_id"))) {
                mine.add(record(i));
                coupons += Store.money(a.getString("coupon_per_invite")).intValue();
                if ("1".equals(i.getString("first_order"))) {
                    money = money.add(Store.money(i.getString("award")));
                }
            } else {
                history.add(record(i));
            }
        }
        data.put("my_invite_record", mine);
        data.put("history_invite_record", history);
        data.put("my_invite_record_coupon", String.valueOf(coupons));
        data.put("my_invite_record_money", Store.fmt(money));
        JSONObject share = Store.pick(a, "share_txt", "pic_url_share");
        share.put("path", a.getString("share_path") + "?invite_id=" + id + "&uid=" + uid);
        data.put("share_data", share);
        JSONObject out = new JSONObject(true);
        out.put("data", data);
        return out;
    }

    /** Records that the user shared the invite card. */
    static JSONObject inviteShare(Req req) {
        JSONObject u = req.requireUser();
        JSONObject a = inviteActivity(req);
        JSONObject row = new JSONObject(true);
        row.put("uid", u.getString("uid"));
        row.put("invite_id", a.getString("id"));
        row.put("ctime", Store.now());
        req.store.insert("invite_shares", row);
        return new JSONObject();
    }

    /** Inviters of the activity by number of invitees, most first (names masked). */
    static JSONObject inviteSort(Req req) {
        JSONObject a = inviteActivity(req);
        JSONObject counts = new JSONObject(true);
        for (JSONObject i : req.store.where("invites", i -> a.getString("id").equals(i.getString("invite_id")))) {
            counts.put(i.getString("uid"), counts.getIntValue(i.getString("uid")) + 1);
        }
        List<String> uids = new ArrayList<>(counts.keySet());
        uids.sort(Comparator.comparing((String k) -> -counts.getIntValue(k)).thenComparing(k -> k));
        JSONArray list = new JSONArray();
        for (String k : uids) {
            JSONObject u = req.store.user(k);
            JSONObject o = new JSONObject(true);
            String phone = u == null ? k : u.getString("phone_number");
            o.put("img", u == null ? "" : u.getString("face"));
            o.put("name", phone.length() > 7 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone);
            o.put("num", String.valueOf(counts.getIntValue(k)));
            list.add(o);
        }
        JSONObject data = new JSONObject(true);
        data.put("activity_start_time", dots(a.getString("start_time")));
        data.put("activity_end_time", dots(a.getString("end_time")));
        data.put("list", list);
        JSONObject out = new JSONObject(true);
        out.put("data", data);
        return out;
    }
}
