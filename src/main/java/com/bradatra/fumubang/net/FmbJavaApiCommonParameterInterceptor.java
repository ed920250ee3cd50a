package com.bradatra.fumubang.net;

import android.os.Build;

import com.bradatra.fumubang.FMBConstant;
import com.bradatra.fumubang.RootApp;
import com.bradatra.fumubang.util.LogUtil;
import com.bradatra.fumubang.util.MD5Util;
import com.bradatra.fumubang.util.StringUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okio.Buffer;

/**
 * Common parameters for the JSON API (FmbJavaApiService). The request beans
 * (FmbJavaApiParBaseEntity) already carry uid, appid, opVersion, version and seconds; this adds
 * the device fields that CommonParameterInterceptor adds to form requests, signs the top-level
 * values the same way (sorted key=value pairs + secret, MD5) and asks for format=json.
 */
public class FmbJavaApiCommonParameterInterceptor implements Interceptor {

    @Override
    public okhttp3.Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        RequestBody body = request.body();
        MediaType type = body == null ? null : body.contentType();
        if ("POST".equalsIgnoreCase(request.method()) && type != null && "json".equalsIgnoreCase(type.subtype())) {
            Buffer buffer = new Buffer();
            body.writeTo(buffer);
            JsonElement parsed;
            try {
                parsed = JsonParser.parseString(buffer.readUtf8());
            } catch (RuntimeException e) {
                parsed = null;
            }
            // Only a JSON object can take the extra keys; anything else is sent as it was.
            if (parsed != null && parsed.isJsonObject()) {
                JsonObject json = parsed.getAsJsonObject();
                if (StringUtil.isnotblank(FMBConstant.getAppUdid()) && !json.has("idfa")) {
                    json.addProperty("idfa", FMBConstant.getAppUdid());
                }
                if (!json.has("deviceType")) {
                    json.addProperty("deviceType", Build.MODEL);
                }
                if (!json.has("language")) {
                    json.addProperty("language", RootApp.language);
                }
                json.remove("sign");
                json.addProperty("sign", getSignStr(json));
                request = request.newBuilder().post(RequestBody.create(type, json.toString())).build();
            }
        }
        HttpUrl url = request.url().newBuilder().addQueryParameter("format", "json").build();
        return chain.proceed(request.newBuilder().url(url).build());
    }

    /** Non-empty top-level primitive values, sorted by key, joined as key=value with "&". */
    private String getSignStr(JsonObject json) {
        List<String> keys = new ArrayList<>();
        for (Map.Entry<String, JsonElement> e : json.entrySet()) {
            JsonElement v = e.getValue();
            if (v.isJsonPrimitive() && v.getAsString().length() > 0) {
                keys.add(e.getKey());
            }
        }
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            sb.append("&").append(key).append("=").append(safeEncode(json.get(key).getAsString()));
        }
        String signSource = sb.length() > 0 ? sb.substring(1) : "";
        signSource = signSource.replace("*", "%2A") + "YOUR_APP_SECRET";
        return MD5Util.md5(signSource);
    }

    private String safeEncode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            LogUtil.logi("safeEncode", "UnsupportedEncodingException");
            return "";
        }
    }
}
