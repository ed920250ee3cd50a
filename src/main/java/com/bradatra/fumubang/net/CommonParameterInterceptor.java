/*
 * Adds common parameters to each outgoing request and signs form posts. For a POST with a form
 * body, it copies the existing fields and appends the API version, OS version, device model, a
 * timestamp in seconds, the language and, when set, a device identifier. It then signs the
 * non-empty values and appends sign and appid. Every request, form or not, also gets format=json
 * in its URL query.
 */
package com.bradatra.fumubang.net;

import android.os.Build;
import android.text.TextUtils;

import com.bradatra.fumubang.FMBConstant;
import com.bradatra.fumubang.RootApp;
import com.bradatra.fumubang.util.LogUtil;
import com.bradatra.fumubang.util.MD5Util;
import com.bradatra.fumubang.util.StringUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 封装请求的公共参数
 *
 */
public class CommonParameterInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        Request request = originalRequest;
        HttpUrl.Builder httpUrl = request.url().newBuilder();
        String method = request.method();
        FormBody.Builder builder = null;
        //添加请求参数统一的参数信息
        if ("POST".equalsIgnoreCase(method) && originalRequest.body() instanceof FormBody) {
            FormBody body = (FormBody) originalRequest.body();
            builder = new FormBody.Builder();//采用FormBody对象，添加参数更加方便
            for (int i = 0; i < body.size(); i++) {
                // Names and values are copied in their encoded form so that they are not encoded a
                // second time.
                builder.addEncoded(body.encodedName(i), body.encodedValue(i));
            }
            builder.addEncoded("version", RootApp.NOWAPIVERSION);
            builder.addEncoded("opversion", RootApp.SYS_VERSION);
            if (StringUtil.isnotblank(FMBConstant.getAppUdid())) {
                //ios的物理地址,uuid
                builder.addEncoded("idfa", FMBConstant.getAppUdid());
            }
            builder.addEncoded("deviceType", Build.MODEL);
            // Whole seconds since the epoch: 1700000000123 ms becomes 1700000000.
            builder.addEncoded("req_sec", "" + System.currentTimeMillis() / 1000);
            builder.addEncoded("language", RootApp.language);

            FormBody body1 = builder.build();
            // Built from the decoded values of the rebuilt body and re-encoded for signing; empty
            // values stay in the form but are left out of the signature.
            HashMap<String, String> map = new HashMap<>();
            for (int i = 0; i < body1.size(); i++) {
                if (!TextUtils.isEmpty(body1.value(i))) {
                    map.put(body1.name(i), safeEncode(body1.value(i)));
                }
            }
            // sign and appid are added after the map was built, so neither is part of the signed
            // string.
            builder.add("sign", getSignStr(map));
            builder.add("appid", "YOUR_APP_ID");//统一通讯签名
            body1 = builder.build();
            request = request.newBuilder().post(body1).build();
        }
        //添加统一参数，后台根据参数返回相应的字段
        httpUrl.addQueryParameter("format", "json");
        return chain.proceed(request.newBuilder().url(httpUrl.build()).build());
    }

    private String getSignStr(HashMap<String, String> parames) {
        StringBuffer sb = new StringBuffer();
        List<Map.Entry<String, String>> entries = new ArrayList<Map.Entry<String, String>>(parames.entrySet());
        // String.compareTo sorts by UTF-16 code unit, so the order is case-sensitive and any
        // uppercase initial sorts before all lowercase ones.
        Collections.sort(entries, new Comparator<Map.Entry<String, String>>() {
            @Override
            public int compare(Map.Entry<String, String> o1, Map.Entry<String, String> o2) {
                return o1.getKey().compareTo(o2.getKey());
            }
        });
        for (int i = 0; i < entries.size(); i++) {
            sb.append("&").append(entries.get(i).getKey()).append("=").append(entries.get(i).getValue());
        }
        // Every pair is prefixed with '&', so the first character is dropped, e.g. "&a=1&b=2"
        // becomes "a=1&b=2". An empty map yields "".
        String signSource = sb.length() > 0 ? sb.toString().substring(1) : "";
        // URLEncoder leaves '*' as it is, so any '*' is written as %2A in the signed string.
        signSource = signSource.replace("*", "%2A");
        signSource = signSource + "YOUR_APP_SECRET";
        return MD5Util.md5(signSource);
    }

    /**
     * url encode
     */
    private String safeEncode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            LogUtil.logi("safeEncode", "UnsupportedEncodingException");
            // On failure the empty string becomes that parameter's value in the signature.
            return "";
        }
    }
}
