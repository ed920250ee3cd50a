/*
 * Stand-in for the app's own servers: the table of endpoints, by URL path.
 * Every area of the app has one class with a static register(Routes) that adds its paths; add a
 * new area's class to AREAS below. Paths are the ones the app calls, host left out:
 *   "/v2_0/..."       FMbClient (FMBConstant.API_PRE + ...) and FmbApiService (API_BASE_URL + ...)
 *   "/fmbx/front/..." FmbJavaApiService (JSON bodies)
 *   "/fmbcc/api/..."  InvoiceApiService
 * A handler returns the answer's JSON object (never with an "error_code") or throws ApiError.
 */
package com.bradatra.fumubang.stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public final class Routes {

    /** One area class per part of the app. */
    private static final List<Consumer<Routes>> AREAS = Arrays.<Consumer<Routes>>asList(
            LaunchApi::register,
            HomeApi::register,
            SearchApi::register,
            ListApi::register,
            TravelApi::register,
            UserApi::register,
            AccountApi::register,
            OrderApi::register,
            MessageApi::register,
            MyApi::register,
            ProductDetailApi::register,
            LiveShowApi::register,
            ReservationApi::register,
            InvoiceApi::register,
            IntlHotelApi::register,
            VaritripApi::register,
            NewProductApi::register,
            CheckoutApi::register,
            PayApi::register,
            CartApi::register,
            HotelApi::register,
            LongTourApi::register,
            VisaApi::register,
            CouponApi::register,
            ArticleApi::register,
            ShareApi::register,
            CustomerServiceApi::register);

    public interface Handler {
        JSONObject handle(Req req);
    }

    private final Map<String, Handler> table = new HashMap<>();

    static Routes all() {
        Routes r = new Routes();
        for (Consumer<Routes> area : AREAS) {
            area.accept(r);
        }
        return r;
    }

    /** Adds one path, e.g. add("/v2_0/other/ad_index_get", LaunchApi::adIndex). */
    public void add(String path, Handler handler) {
        if (table.put(path, handler) != null) {
            throw new IllegalStateException("two handlers for " + path);
        }
    }

    /** Shortcut for the form API under /v2_0/: v2("other/ad_index_get", ...). */
    public void v2(String path, Handler handler) {
        add("/v2_0/" + path, handler);
    }

    Handler find(String path) {
        Handler h = table.get(path);
        if (h == null && path.endsWith("/")) {
            h = table.get(path.substring(0, path.length() - 1));
        }
        return h;
    }

    /** Key of an answer that stands for a bare JSON array (a few answers, e.g. the area list, are one). */
    static final String ARRAY = "__array__";

    /** An answer that is the array itself, not an object. */
    public static JSONObject array(com.alibaba.fastjson.JSONArray items) {
        JSONObject o = new JSONObject();
        o.put(ARRAY, items);
        return o;
    }

    static Object success(JSONObject body) {
        if (body == null) {
            body = new JSONObject();
        }
        if (body.containsKey("error_code")) {
            throw new IllegalStateException("a successful answer must not carry error_code");
        }
        if (body.size() == 1 && body.get(ARRAY) instanceof com.alibaba.fastjson.JSONArray) {
            return body.get(ARRAY);
        }
        return body;
    }
}
