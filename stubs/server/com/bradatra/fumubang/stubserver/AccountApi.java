/*
 * Stand-in for the app's own servers: accounts and passwords (login part).
 * SMS codes: the stand-in sends no SMS; it makes a 6-digit code, keeps it in the store's
 * "sms_codes" table and tells it in its log ("[stand-in] SMS code for <phone>: <code>").
 * Tests read it through StandInServer.lastSmsCode(phone).
 */
package com.bradatra.fumubang.stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

final class AccountApi {

    private AccountApi() {
    }

    static void register(Routes r) {
        r.v2("login/send_invitation", AccountApi::sendLoginCode);       // API_LOGIN_MOBILE_REQ_SMS
        r.v2("login/login_by_invitation", AccountApi::loginByCode);     // API_LOGIN_MOBILE_WITH_SMS
        r.v2("login/mobile_reg_messages", AccountApi::sendRegisterCode); // API_LOGIN_MOBILE_REG_MESSAGES
        r.v2("login/send_messages", AccountApi::sendCode);              // API_LOGIN_SEND_MESSAGES
        r.v2("login/check_phone", AccountApi::checkPhone);              // API_LOGIN_CHECK_PHONE
        r.v2("login/check_invitation", AccountApi::checkInvitation);    // API_LOGIN_CHECK_INVITATION
        r.v2("login/reg_account", AccountApi::register);                // API_LOGIN_REG_ACCOUNT
        r.v2("login/phone_locate_password", AccountApi::resetByPhone);  // API_LOGIN_PHONE_LOCATE_PASSWORD
        r.v2("login/email_locate_password", AccountApi::resetByMail);   // API_LOGIN_EMAIL_LOCATE_PASSWORD
        r.v2("login/modfiy_pass", AccountApi::changePassword);          // API_LOGIN_MODFIY_PASSWORD
        r.v2("login/qq_reg_account", AccountApi::qqLogin);              // API_LOGIN_QQ_REG_ACCOUNT
        r.v2("login/weixin_reg_account", AccountApi::wxLogin);          // API_LOGIN_WEIXIN_REG_ACCOUNT
        r.v2("login/bind_mobile", AccountApi::bindPhone);               // API_LOGIN_BIND_PHONE_NUM
    }

    // ---- SMS codes ----

    /** Makes a new code for the phone (the older ones of that phone stop working). */
    static String newCode(Store s, String phone) {
        for (JSONObject old : s.where("sms_codes", c -> phone.equals(c.getString("phone")))) {
            s.remove("sms_codes", old);
        }
        String code = String.valueOf(100000 + new java.security.SecureRandom().nextInt(900000));
        JSONObject row = new JSONObject(true);
        row.put("phone", phone);
        row.put("code", code);
        row.put("ctime", Store.now());
        s.insert("sms_codes", row);
        System.out.println("[stand-in] SMS code for " + phone + ": " + code);
        return code;
    }

    /** The code last sent to the phone, or null. */
    static String lastCode(Store s, String phone) {
        List<JSONObject> rows = s.where("sms_codes", c -> phone.equals(c.getString("phone")));
        return rows.isEmpty() ? null : rows.get(rows.size() - 1).getString("code");
    }

    /** Checks the code sent to the phone; it is used up when consume is set. */
    static void checkCode(Store s, String phone, String code, boolean consume) {
        JSONObject row = null;
        for (JSONObject c : s.where("sms_codes", c -> phone.equals(c.getString("phone")))) {
            row = c;
        }
        if (row == null || code == null || !code.equals(row.getString("code"))) {
            throw new ApiError(ApiError.BAD_CODE, "验证码错误");
        }
        if (consume) {
            s.remove("sms_codes", row);
        }
    }

    static String requirePhone(Req req, String... names) {
        String phone = req.anyParam(null, names);
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw new ApiError(ApiError.BAD_PARAM, "请输入正确的手机号码");
        }
        return phone;
    }

    static JSONObject success() {
        JSONObject out = new JSONObject(true);
        out.put("status", "success");
        return out;
    }

    /** Answer of every login: status and the user's info with a new session key. */
    static JSONObject loggedIn(Req req, JSONObject u) {
        JSONObject out = success();
        out.put("user_info", UserApi.userInfo(req.store, u, req.store.openSession(u.getString("uid")), req.cityId()));
        return out;
    }

    /** A new user for a phone number (no password yet). */
    static JSONObject newUser(Store s, String phone, String password) {
        JSONObject u = new JSONObject(true);
        u.put("uid", s.nextId("users", "uid", 1001));
        u.put("username", "用户" + phone.substring(phone.length() - 4));
        u.put("phone_number", phone);
        u.put("email", "");
        u.put("password", password == null ? "" : password);
        u.put("type", "1");
        u.put("level", 1);
        u.put("score", "0");
        u.put("user_money", "0.00");
        u.put("user_credit", "0");
        u.put("face", "http://img.tripapp.example/face/" + u.getString("uid") + "_200x200.png");
        u.put("complete_info_status", "0");
        u.put("children", new com.alibaba.fastjson.JSONArray());
        s.insert("users", u);
        return u;
    }

    // ---- login by SMS code ----

    static JSONObject sendLoginCode(Req req) {
        newCode(req.store, requirePhone(req, "phone_num", "phone"));
        return success();
    }

    /** Phone + code; a phone without an account gets one (the login page says so). */
    static JSONObject loginByCode(Req req) {
        String phone = requirePhone(req, "phone", "phone_num");
        checkCode(req.store, phone, req.param("invitation"), true);
        JSONObject u = req.store.userByAccount(phone);
        if (u == null) {
            u = newUser(req.store, phone, null);
        }
        return loggedIn(req, u);
    }

    // ---- registration ----

    /** Code for a new account: refused for a phone that already has one. */
    static JSONObject sendRegisterCode(Req req) {
        String phone = requirePhone(req, "phone_num");
        if (req.store.userByAccount(phone) != null) {
            throw new ApiError(ApiError.REFUSED, "该手机号已注册，请直接登录");
        }
        newCode(req.store, phone);
        return success();
    }

    /** Phone + code + password (+ nickname from UserReg3): a new account, logged in. */
    static JSONObject register(Req req) {
        Store s = req.store;
        String phone = requirePhone(req, "phone_num");
        String password = req.require("password");
        if (!password.matches("\\w{6,30}")) {
            throw new ApiError(ApiError.BAD_PARAM, "密码为6-30位字母、数字或下划线");
        }
        if (s.userByAccount(phone) != null) {
            throw new ApiError(ApiError.REFUSED, "该手机号已注册，请直接登录");
        }
        String name = req.param("username", "");
        if (!name.isEmpty() && s.userByAccount(name) != null) {
            throw new ApiError(ApiError.REFUSED, "该昵称已被使用");
        }
        checkCode(s, phone, req.param("invitation"), true);
        JSONObject u = newUser(s, phone, password);
        if (!name.isEmpty()) {
            u.put("username", name);
        }
        return loggedIn(req, u);
    }

    // ---- codes for password reset and phone binding ----

    static JSONObject sendCode(Req req) {
        newCode(req.store, requirePhone(req, "phone_num"));
        return success();
    }

    /** Password reset step 1: the phone must belong to an account. */
    static JSONObject checkPhone(Req req) {
        if (req.store.userByAccount(requirePhone(req, "phone_num")) == null) {
            throw new ApiError(ApiError.NO_USER, "该手机号未注册");
        }
        return success();
    }

    /** Checks a code without using it up (the next step sends it again). */
    static JSONObject checkInvitation(Req req) {
        checkCode(req.store, requirePhone(req, "phone_num"), req.param("invitation"), false);
        return success();
    }

    // ---- passwords ----

    static JSONObject resetByPhone(Req req) {
        Store s = req.store;
        String phone = requirePhone(req, "phone_num");
        String password = req.require("password");
        JSONObject u = s.userByAccount(phone);
        if (u == null) {
            throw new ApiError(ApiError.NO_USER, "该手机号未注册");
        }
        checkCode(s, phone, req.param("invitation"), true);
        u.put("password", password);
        s.closeSessions(u.getString("uid"));
        JSONObject out = success();
        out.put("msg", "密码已重置，请用新密码登录");
        return out;
    }

    /** "Sends" a reset mail: kept in the store's "mails" table and told in the log. */
    static JSONObject resetByMail(Req req) {
        Store s = req.store;
        String email = req.require("email");
        JSONObject u = s.userByAccount(email);
        if (u == null || !email.equalsIgnoreCase(u.getString("email"))) {
            throw new ApiError(ApiError.NO_USER, "该邮箱未注册");
        }
        JSONObject mail = new JSONObject(true);
        mail.put("to", u.getString("email"));
        mail.put("uid", u.getString("uid"));
        mail.put("subject", "重置密码");
        mail.put("ctime", Store.now());
        s.insert("mails", mail);
        System.out.println("[stand-in] password reset mail to " + u.getString("email"));
        return success();
    }

    static JSONObject changePassword(Req req) {
        JSONObject u = req.requireUser();
        String old = req.require("old_password");
        String p1 = req.require("new_password1");
        if (!old.equals(u.getString("password"))) {
            throw new ApiError(ApiError.BAD_LOGIN, "原密码错误");
        }
        if (!p1.equals(req.param("new_password2"))) {
            throw new ApiError(ApiError.BAD_PARAM, "两次输入的密码不一致");
        }
        u.put("password", p1);
        return success();
    }

    // ---- QQ / WeChat accounts ----

    static JSONObject qqLogin(Req req) {
        return socialLogin(req, "qq_openid", req.require("openid"));
    }

    static JSONObject wxLogin(Req req) {
        return socialLogin(req, "wx_openid", req.require("openid"));
    }

    /** A known QQ / WeChat account logs in; an unknown one is told to bind a phone first. */
    private static JSONObject socialLogin(Req req, String key, String openid) {
        JSONObject u = req.store.find("users", key, openid);
        if (u == null) {
            JSONObject out = success();
            out.put("is_exist_user", false);
            return out;
        }
        JSONObject out = loggedIn(req, u);
        out.put("is_exist_user", true);
        out.getJSONObject("user_info").put("bind_status", "0");
        return out;
    }

    /** Binds a QQ / WeChat account to a phone (code checked); the phone's account is made if new. */
    static JSONObject bindPhone(Req req) {
        Store s = req.store;
        String phone = requirePhone(req, "phonenumber");
        String openid = req.require("openid");
        String key = "qq".equals(req.param("type")) ? "qq_openid" : "wx_openid";
        checkCode(s, phone, req.param("invitation"), true);
        JSONObject other = s.find("users", key, openid);
        JSONObject u = s.userByAccount(phone);
        if (other != null && other != u) {
            throw new ApiError(ApiError.REFUSED, "该账号已绑定其他手机号");
        }
        if (u == null) {
            u = newUser(s, phone, null);
            String nick = req.param("nickname", "");
            if (!nick.isEmpty() && s.userByAccount(nick) == null) {
                u.put("username", nick);
            }
        }
        u.put(key, openid);
        return loggedIn(req, u);
    }
}
