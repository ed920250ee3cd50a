/*
 * Stand-in for the app's own servers: an error answer.
 * The app treats any body holding "error_code" as an error (FMbClient / DoBusinessjob for the
 * form API; BaseObserver for Retrofit unless the code is "" or "0"), and shows "error_msg".
 * Successful answers therefore carry no error_code at all.
 */
package com.bradatra.fumubang.stubserver;

import com.alibaba.fastjson.JSONObject;

public final class ApiError extends RuntimeException {

    private static final long serialVersionUID = 1L;

    /** A required parameter is missing or malformed. */
    public static final String BAD_PARAM = "300001";
    /** Unknown user, or the call needs a logged-in user. */
    public static final String NO_USER = "300003";
    /** The ukey sent does not belong to an open session of that user. */
    public static final String BAD_SESSION = "300004";
    /** Wrong account or password. */
    public static final String BAD_LOGIN = "300010";
    /** Wrong or expired SMS / e-mail code. */
    public static final String BAD_CODE = "300011";
    /** No data: the app's own code for an empty result (DoBusinessjob.noData). */
    public static final String NO_DATA = "301001";
    /** Unknown id (product, order, article ...). */
    public static final String NOT_FOUND = "302001";
    /** The request is valid but not allowed in the current state (sold out, already paid ...). */
    public static final String REFUSED = "303001";

    public final String code;

    public ApiError(String code, String message) {
        super(message);
        this.code = code;
    }

    /** A "data" object sent with the error, for answers whose beans read it too (null: none). */
    public JSONObject data;

    public JSONObject body() {
        JSONObject o = body(code, getMessage());
        if (data != null) {
            o.put("data", data);
        }
        return o;
    }

    static JSONObject body(String code, String message) {
        JSONObject o = new JSONObject(true);
        o.put("error_code", code);
        o.put("error_msg", message);
        return o;
    }

    public static ApiError noData() {
        return new ApiError(NO_DATA, "暂无数据");
    }

    public static ApiError notFound(String what) {
        return new ApiError(NOT_FOUND, what + "不存在");
    }

    public static ApiError badParam(String name) {
        return new ApiError(BAD_PARAM, "参数错误: " + name);
    }
}
