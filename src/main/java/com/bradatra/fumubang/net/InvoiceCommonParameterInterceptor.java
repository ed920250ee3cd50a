/*
 * Adds common parameters and a signature to requests going to the invoice service. For a POST with
 * a form body it copies the fields, appends version=2.0, and builds a map of the non-empty fields
 * with URL-encoded values. getSignStr sorts that map by name, joins it as name=value pairs with &,
 * and takes the MD5 of the result plus a key. The sign and appid fields are then appended. Every
 * request, form or not, also gets format=json added to its query string.
 */
package com.bradatra.fumubang.net;

import android.text.TextUtils;

import com.bradatra.fumubang.util.LogUtil;
import com.bradatra.fumubang.util.MD5Util;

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

public class InvoiceCommonParameterInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        HttpUrl.Builder urlBuilder = originalRequest.url().newBuilder();

        // GET requests and non-form bodies skip signing entirely but still receive the format
        // query parameter below.
        if ("POST".equalsIgnoreCase(originalRequest.method()) && originalRequest.body() instanceof FormBody) {
            FormBody originalBody = (FormBody) originalRequest.body();
            FormBody.Builder newFormBuilder = new FormBody.Builder();
            for(int i = 0 ; i < originalBody.size() ; i ++){
                // addEncoded copies the already-encoded name and value, so they are not encoded a
                // second time.
                newFormBuilder.addEncoded(originalBody.encodedName(i) , originalBody.encodedValue(i));
            }
            // version is added before the map is built, so it is part of the signed fields.
            newFormBuilder.addEncoded("version", "2.0");
            originalBody = newFormBuilder.build();
            /**
             * 计算sign参数
             */
            HashMap<String, String> map = new HashMap<>();
            // name() and value() return decoded text, which safeEncode re-encodes with URLEncoder;
            // empty values are left out of the signature but still sent, and a repeated name keeps
            // only its last value in the map.
            for (int i = 0; i < originalBody.size(); i++) {
                if(!TextUtils.isEmpty(originalBody.value(i)))
                    map.put(originalBody.name(i), safeEncode(originalBody.value(i)));
            }
            // sign and appid are added after the map is built, so neither is signed; the builder
            // still holds the earlier fields, so the final body carries all of them.
            newFormBuilder.add("sign", getSignStr(map,"YOUR_INVOICE_SIGN_KEY"));
            newFormBuilder.add("appid","YOUR_INVOICE_APP_ID");
            originalBody = newFormBuilder.build();
            originalRequest = originalRequest.newBuilder()
                    .post(originalBody)
                    .build();
        }

        // format=json goes into the URL query rather than the body, so it is never part of the
        // signature.
        urlBuilder.addQueryParameter("format", "json");
        Request request = originalRequest.newBuilder().url(urlBuilder.build()).build();
        return chain.proceed(request);
    }

    /**
     * Example: a map of {version=2.0, mobile=138} sorts to "mobile=138&version=2.0", and the sign
     * is the MD5 of that string with the key appended; an empty map gives the MD5 of the key
     * alone.
     */
    private String getSignStr(HashMap<String, String> map,String token) {

        StringBuffer paramerterbuffer = new StringBuffer();

        // 获取map的entrySet
        List<Map.Entry<String, String>> entryList = new ArrayList<>(map.entrySet());

        // 将entryList的内容按照key的名称由字母顺序进行排序
        Collections.sort(entryList, new Comparator<Map.Entry<String, String>>() {
            @Override
            public int compare(Map.Entry<String, String> mapping1,Map.Entry<String, String> mapping2) {
                return mapping1.getKey().compareTo(mapping2.getKey());
            }
        });

        //遍历排好序的条目,添加到buf中
        for(int i=0;i<entryList.size();i++)
        {
            paramerterbuffer.append("&");
            paramerterbuffer.append(entryList.get(i).getKey());
            paramerterbuffer.append("=");
            paramerterbuffer.append(entryList.get(i).getValue());
        }
        // Each pair is written with a leading &, so dropping the first character leaves the pairs
        // joined only between entries.
        String paramertersString = paramerterbuffer.length() > 0 ? paramerterbuffer.toString().substring(1) : "";
        // URLEncoder leaves * unencoded, so it is rewritten as %2A here to percent-encode it like
        // the other special characters.
        paramertersString = paramertersString.replace("*","%2A");
        return MD5Util.md5(paramertersString + token);
    }

    private String safeEncode(String param){
        try {
            return URLEncoder.encode(param , "UTF-8");
        } catch (UnsupportedEncodingException e) {
            LogUtil.logi("safeEncode" , "UnsupportedEncodingException");
            // UTF-8 is a charset every Java platform must support, so this branch is not expected
            // to run; if it did, the value would be signed as empty.
            return "";
        }
    }
}
