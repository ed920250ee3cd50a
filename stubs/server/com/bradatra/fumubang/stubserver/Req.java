/*
 * Stand-in for the app's own servers: one parsed request.
 * Parameters come from the query string and the body: form (FMbClient, FmbApiService), JSON
 * (FmbJavaApiService: top-level values become parameters too) or multipart (uploads).
 */
package com.bradatra.fumubang.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public final class Req {

    public final String method;
    public final String host;
    /** Path with duplicate slashes folded, e.g. "/v2_0/other/ad_index_get". */
    public final String path;
    public final Map<String, String> params = new LinkedHashMap<>();
    /** Uploaded files by field name (multipart bodies). */
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    /** The body when it was JSON, else null. */
    public JSONObject json;
    public final Store store;

    private Req(String method, String host, String path, Store store) {
        this.method = method;
        this.host = host;
        this.path = path;
        this.store = store;
    }

    static Req parse(HttpExchange ex, Store store) throws IOException {
        String host = ex.getRequestHeaders().getFirst("Host");
        host = host == null ? "" : host.replaceFirst(":\\d+$", "").toLowerCase(Locale.ROOT);
        String path = ex.getRequestURI().getRawPath().replaceAll("/{2,}", "/");
        Req r = new Req(ex.getRequestMethod().toUpperCase(Locale.ROOT), host, decode(path), store);
        r.addForm(ex.getRequestURI().getRawQuery());
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type;
        String lower = type.toLowerCase(Locale.ROOT);
        if (body.length == 0) {
            return r;
        }
        if (lower.startsWith("application/json")) {
            Object parsed = JSON.parse(new String(body, StandardCharsets.UTF_8));
            if (parsed instanceof JSONObject) {
                r.json = (JSONObject) parsed;
                for (Map.Entry<String, Object> e : r.json.entrySet()) {
                    if (e.getValue() != null && !(e.getValue() instanceof Map) && !(e.getValue() instanceof Iterable)) {
                        r.params.put(e.getKey(), String.valueOf(e.getValue()));
                    }
                }
            }
        } else if (lower.startsWith("multipart/")) {
            r.addMultipart(body, type);
        } else {
            r.addForm(new String(body, StandardCharsets.UTF_8));
        }
        return r;
    }

    // ---- parameters ----

    public String param(String name) {
        String v = params.get(name);
        return v == null ? null : v.trim();
    }

    public String param(String name, String def) {
        String v = param(name);
        return v == null || v.isEmpty() ? def : v;
    }

    /** The first of several names the app uses for one value (city_id / cityid ...). */
    public String anyParam(String def, String... names) {
        for (String n : names) {
            String v = param(n);
            if (v != null && !v.isEmpty()) {
                return v;
            }
        }
        return def;
    }

    public String require(String name) {
        String v = param(name);
        if (v == null || v.isEmpty()) {
            throw ApiError.badParam(name);
        }
        return v;
    }

    public int intParam(String name, int def) {
        String v = param(name);
        if (v == null || v.isEmpty()) {
            return def;
        }
        try {
            return Integer.parseInt(v);
        } catch (NumberFormatException e) {
            throw ApiError.badParam(name);
        }
    }

    /** 1-based page number ("page"). */
    public int page() {
        return Math.max(1, intParam("page", 1));
    }

    /** Page size under any of the app's names ("pagesize", "page_size", "pageSize"). */
    public int pageSize(int def) {
        String v = anyParam(null, "pagesize", "page_size", "pageSize");
        try {
            return v == null ? def : Math.max(1, Integer.parseInt(v));
        } catch (NumberFormatException e) {
            throw ApiError.badParam("pagesize");
        }
    }

    /** The city the request is for (the app's city id = a city's link_city_id); default 1. */
    public String cityId() {
        return anyParam("1", "city_id", "cityid", "cityId");
    }

    /**
     * The user named by "uid", or null when the request has none (logged out sends "0" or
     * nothing). A ukey, when sent, must be one of that user's open sessions.
     */
    public JSONObject user() {
        String uid = param("uid");
        if (uid == null || uid.isEmpty() || "0".equals(uid)) {
            return null;
        }
        JSONObject u = store.user(uid);
        if (u == null) {
            throw new ApiError(ApiError.NO_USER, "用户不存在，请重新登录");
        }
        String ukey = param("ukey");
        if (ukey != null && !ukey.isEmpty() && !store.sessionMatches(uid, ukey)) {
            throw new ApiError(ApiError.BAD_SESSION, "登录已失效，请重新登录");
        }
        return u;
    }

    public JSONObject requireUser() {
        JSONObject u = user();
        if (u == null) {
            throw new ApiError(ApiError.NO_USER, "请先登录");
        }
        return u;
    }

    // ---- body parsing ----

    private void addForm(String raw) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq));
            String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
            params.put(k, v);
        }
    }

    private void addMultipart(byte[] body, String type) {
        int b = type.indexOf("boundary=");
        if (b < 0) {
            return;
        }
        String boundary = type.substring(b + 9).replace("\"", "").split(";")[0].trim();
        // ISO-8859-1 keeps one char per byte, so offsets map back onto the raw bytes
        String all = new String(body, StandardCharsets.ISO_8859_1);
        String delim = "--" + boundary;
        int pos = all.indexOf(delim);
        while (pos >= 0) {
            int start = pos + delim.length();
            if (all.startsWith("--", start)) {
                break;
            }
            int headEnd = all.indexOf("\r\n\r\n", start);
            int next = all.indexOf("\r\n" + delim, headEnd < 0 ? start : headEnd);
            if (headEnd < 0 || next < 0) {
                break;
            }
            String head = all.substring(start, headEnd);
            String name = headerAttr(head, "name");
            String filename = headerAttr(head, "filename");
            byte[] content = new byte[next - (headEnd + 4)];
            System.arraycopy(body, headEnd + 4, content, 0, content.length);
            if (name != null) {
                if (filename != null) {
                    files.put(name, content);
                    params.put(name + ".filename", filename);
                } else {
                    params.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next + 2;
        }
    }

    private static String headerAttr(String head, String attr) {
        java.util.regex.Matcher m = java.util.regex.Pattern
                .compile("(?i)[; ]" + attr + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? new String(m.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8) : null;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
