/*
 * Sends signed form POST requests to the API through one shared asynchronous HTTP client and
 * delivers each response to a caller's Handler as a message. apiPost sets the shared timeout,
 * wraps its arguments in a RequestPar and runs a ProgressTask. The task's background step adds
 * device and version fields, drops blank values, signs the sorted parameters with an MD5 digest,
 * then appends appid and sign. Its main-thread step posts the form and routes success or failure
 * through sendMessage. The two upload methods post a JPEG file directly and report through a
 * caller-supplied response handler.
 */
package com.bradatra.fumubang.util;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.bradatra.fumubang.AppException;
import com.bradatra.fumubang.FMBConstant;
import com.bradatra.fumubang.RootApp;
import com.bradatra.fumubang.activity.base.ApiRes;
import com.bradatra.fumubang.activity.base.ApiResParser;
import com.bradatra.fumubang.domain.FMBServerError;
import com.bradatra.fumubang.domain.RequestPar;
import com.bradatra.fumubang.domain.RequestResult;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.loopj.android.http.TextHttpResponseHandler;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpResponseException;
import org.apache.http.message.BasicNameValuePair;

public class FMbClient {

    /**
     * Created eagerly; every caller shares one client and therefore one timeout setting.
     */
    private static FMbClient ins = new FMbClient();

    public AsyncHttpClient client;

    private FMbClient() {
        // Uses ports 80 and 443 for HTTP and HTTPS and leaves the library's
        // NoHttpResponseException workaround switched off.
        client = new AsyncHttpClient(false, 80, 443);
        // 20000 ms is also the value apiPost restores whenever it gets no positive timeout.
        client.setTimeout(20000);
    }

    public static FMbClient getIns() {
        return ins;
    }

    public void apiPost(String url, HashMap<String, String> par,
                        Handler mainhandler, int messageid, ApiResParser apiResParser) {
        // Passes timeout 0, which selects the 20-second default.
        apiPost(url, par, mainhandler, messageid, apiResParser, 0);
    }

    public void apiPostFlag(String url, HashMap<String, String> par,
                            Handler mainhandler, int messageid, ApiResParser apiResParser,
                            Object flag) {
        // A non-null flag changes delivery: the result arrives wrapped in a RequestResult under
        // message id 9999 rather than under messageid.
        apiPost(url, par, mainhandler, messageid, apiResParser, 0, flag);
    }

    public void apiPost(String url, HashMap<String, String> par,
                        Handler mainhandler, int messageid, ApiResParser apiResParser,
                        int timeout) {
        // The timeout is set on the shared client, so it applies to every request sent afterwards
        // until another apiPost call changes it. A value of 0 or less restores 20000 ms.
        if (timeout > 0) {
            client.setTimeout(timeout);
        } else {
            client.setTimeout(20000);
        }
        RequestPar requestPar = new RequestPar();
        requestPar.setUrlin(url);
        requestPar.setPar(par);
        requestPar.setMainHandler(mainhandler);
        requestPar.setMessageid(messageid);
        requestPar.setApiResParser(apiResParser);
        // A new task is created per request because an AsyncTask instance can execute only once.
        new ProgressTask().execute(requestPar);
    }

    public void apiPost(String url, HashMap<String, String> par,
                        Handler mainhandler, int messageid, ApiResParser apiResParser,
                        int timeout, Object flag) {
        if (timeout > 0) {
            client.setTimeout(timeout);
        } else {
            client.setTimeout(20000);
        }
        RequestPar requestPar = new RequestPar();
        requestPar.setUrlin(url);
        requestPar.setPar(par);
        requestPar.setMainHandler(mainhandler);
        requestPar.setMessageid(messageid);
        requestPar.setApiResParser(apiResParser);
        requestPar.setFlag(flag);
        new ProgressTask().execute(requestPar);
    }


    /**
     * Compares names only, with String.compareTo, so the order is case-sensitive and uppercase
     * names sort before lowercase ones.
     */
    static final Comparator<NameValuePair> comparator = new Comparator<NameValuePair>() {
        public int compare(NameValuePair o1, NameValuePair o2) {
            return o1.getName().compareTo(o2.getName());
        }

    };

    /**
     * Sorts the list in place, joins name=encodedValue pairs with '&', appends a fixed secret
     * suffix and returns the MD5 of the result. For example, b=2 and a=x y produce a=x+y&b=2
     * before the suffix, because URLEncoder turns a space into '+'.
     */
    private String makemd5(ArrayList<NameValuePair> params) {
        Collections.sort(params, comparator);
        StringBuffer paramsbuffer = new StringBuffer();
        for (NameValuePair obj : params) {
            paramsbuffer.append("&");
            paramsbuffer.append(obj.getName());
            paramsbuffer.append("=");
            paramsbuffer.append(safeEncode(obj.getValue()));
        }

        String makestring = "";

        if (paramsbuffer.length() > 0) {
            // Drops the leading '&' that the loop writes before the first pair; an empty list
            // leaves an empty string, so only the suffix is hashed.
            makestring = paramsbuffer.toString().substring(1);
        }

        //URLEncoder 不会编码 *，这里将签名串中的 * 转为 %2A
        makestring = makestring.replace("*", "%2A");
        // Logs the exact string that is signed, before the secret is appended.
        LogUtil.logi("makemd5", "[" + makestring + "]");

        return MD5Util.md5(makestring + "YOUR_API_SECRET");
    }

    private String safeEncode(String value) {
        try {
            // UTF-8 is a charset every Java platform must support, so the fallback branch does not
            // run in practice.
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            LogUtil.logi("safeEncode", "UnsupportedEncodingException");
            return "";
        }

    }

    /**
     * 上传头像
     *
     * @param imgpath
     * @param uid
     */
    public void uploadImage(String imgpath, String uid, ResponseHandlerInterface handler) {

        // Sends uid and the image with no signature, unlike uploadPassportImage.
        RequestParams params = new RequestParams();
        params.put("uid", uid);


        try {
            // The file must exist at imgpath. Otherwise the handler receives a failure with status
            // 0 and no request is sent.
            params.put("image", new File(imgpath), "image/jpeg");

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            handler.sendFailureMessage(0, null, null, e);
            return;
        }
        client.post(FMBConstant.API_HEADICON_UPLOAD, params, handler);
    }

    /**
     * @param imgpath
     * @param uid
     * @param handler
     * @param index   为空时按 0 参与签名
     */
    public void uploadPassportImage(String imgpath, String uid, ResponseHandlerInterface handler, String index) {

        RequestParams params = new RequestParams();
        params.put("uid", uid);
        // The signature input is uid (or 0 when uid is blank), then a fixed secret, then index,
        // all hashed with MD5. The posted uid field keeps the original blank value even when 0 was
        // signed.
        String sign = "";
        if (StringUtil.isblank(uid)) {
            sign += "" + 0;
        } else {
            sign += uid;
        }
        sign += "YOUR_UPLOAD_SECRET";
        if (StringUtil.isnotblank(index)) {
            sign += index;
        } else {
            sign += "" + 0;
        }
        String md5str = MD5Util.md5(sign);
        params.put("sign", md5str);

        try {
            params.put("image", new File(imgpath), "image/jpeg");

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            handler.sendFailureMessage(0, null, null, e);
            return;
        }
        client.post(FMBConstant.API_PASSPORT_UPLOAD, params, handler);
    }

    private class ProgressTask extends
            AsyncTask<RequestPar, Void, RequestPar> {

        @Override
        protected RequestPar doInBackground(RequestPar... params) {
            // Runs off the main thread and only prepares parameters; the network call happens
            // later in onPostExecute.
            RequestPar param = params[0];

            ArrayList<NameValuePair> others = new ArrayList<NameValuePair>();

            // Writes the common fields straight into the caller's map, so the map given to apiPost
            // must be non-null and mutable, and the caller sees it changed.
            param.getPar().put("version", RootApp.NOWAPIVERSION);
            param.getPar().put("opversion", RootApp.SYS_VERSION);
            param.getPar().put("idfa", FMBConstant.getAppUdid());
            param.getPar().put("deviceType", Build.MODEL);
            // Request time in whole seconds since the epoch.
            long now = System.currentTimeMillis() / 1000;
            param.getPar().put("req_sec", "" + now);

            //language
            param.getPar().put("language", RootApp.language);

            if (param.getPar() != null) {
                for (String key : param.getPar().keySet()) {
                    String value = param.getPar().get(key);
                    // Blank values are left out of both the signature and the posted form, so the
                    // server receives only non-blank fields.
                    if (StringUtil.isblank(value)) {
                        continue;
                    }
                    others.add(new BasicNameValuePair(key, value));
                }
            }
            // Signing happens before appid and sign are appended, so neither one is part of the
            // signed string.
            String sign = makemd5(others);
            others.add(new BasicNameValuePair("appid", "YOUR_APP_ID"));
            others.add(new BasicNameValuePair("sign", sign));

            RequestParams rparams = new RequestParams();
            StringBuffer sbuffer = new StringBuffer();
            // format=json is placed in the URL query rather than in the form, and is not signed.
            sbuffer.append(param.getUrlin() + "?format=json");
            sbuffer.append("&");

            // Builds the posted form and, alongside it, a readable URL with unencoded values that
            // is used only for logging.
            for (NameValuePair localObject : others) {
                rparams.add(localObject.getName(), localObject.getValue());
                sbuffer.append(localObject.getName());
                sbuffer.append("=");
                sbuffer.append(localObject.getValue());
                sbuffer.append("&");
            }
            param.setRparams(rparams);

            /**测试的打印**/
            String allurl = sbuffer.toString().substring(0, sbuffer.length() - 1);
            if (!FMBConstant.PRODUCT_MODE) {
                Log.d("kkkkj", allurl);
            }
            param.setFullurl(allurl);


            return param;
        }

        @Override
        protected void onPostExecute(final RequestPar result) {
            // Runs on the main thread; the client performs the POST asynchronously and calls the
            // handler back with the outcome.
            client.post(result.getUrlin() + "?format=json", result.getRparams(),
                    new TextHttpResponseHandler() {
                        @Override
                        public void onStart() {
                            if (!FMBConstant.PRODUCT_MODE) {
                                LogUtil.logi("apiPost----url",
                                        System.currentTimeMillis()
                                                + "\n"
                                                + StringUtil
                                                .toMutiLineOutPut(result
                                                        .getFullurl()));
                                LogUtil.logi("apiPost----fullurl",
                                        System.currentTimeMillis()
                                                + "\nurl="
                                                + result.getFullurl());
                            }
                            super.onStart();
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

                            // error starts empty, so the branch below always runs and builds an
                            // FMBServerError with code 4000001.
                            String error = "";

                            FMBServerError fmbEr = null;

                            if (StringUtil.isblank(error)) {
                                AppException appExc = null;

                                // HTTP status errors go through AppException.http and IO errors
                                // through AppException.network; any other throwable is cast to
                                // AppException.
                                if (throwable instanceof HttpResponseException) {

                                    HttpResponseException e = (HttpResponseException) throwable;
                                    appExc = AppException.http(statusCode, e);
                                    e.printStackTrace();
                                } else {

                                    if (throwable instanceof IOException) {
                                        IOException e = (IOException) throwable;
                                        appExc = AppException.network(e);
                                    } else {
                                        appExc = (AppException) throwable;
                                    }
                                }
                                String eString = appExc.queryErrorString();
                                // The message combines AppException's error text with the
                                // throwable's own message.
                                fmbEr = new FMBServerError(eString + throwable.getMessage(), "4000001");
                                error = JSON.toJSONString(fmbEr);
                            }

                            // The JSON of this error, not a server body, is delivered as content.
                            ProgressTask.this.sendMessage(error, fmbEr, result);
                        }

                        @Override
                        public void onSuccess(int statusCode, Header[] headers, String responseString) {
                            try {
                                FMBServerError fmbEr = null;
                                // A body whose top-level JSON object has an error_code key is
                                // parsed into FMBServerError. Otherwise fmbEr stays null and the
                                // caller's parser builds the domain object.
                                if (JSON.parseObject(responseString)
                                        .containsKey("error_code")) {
                                    fmbEr = JSON.parseObject(responseString, FMBServerError.class);
                                }
                                ProgressTask.this.sendMessage(responseString, fmbEr, result);
                            } catch (Exception e) {
                                // Reached when the body is not a parsable JSON object. The raw
                                // body is delivered together with a parsing-error FMBServerError.
                                FMBServerError fmbEr = new FMBServerError("数据解析异常",
                                        "4000001");
                                ProgressTask.this.sendMessage(responseString, fmbEr, result);
                            }
                        }

                    });
        }

        /**
         * With an ApiResParser, content goes into an ApiRes whose business domain is the error if
         * there is one, and otherwise the parser's conversion of content. Without a parser, the
         * raw string is sent. In both cases a non-null flag wraps the payload, the flag and the
         * original messageid in a RequestResult sent as message 9999; without a flag, the payload
         * is sent under messageid.
         */
        public void sendMessage(String content, FMBServerError fmbEr, RequestPar result) {
            if (result.getApiResParser() != null) {
                ApiRes res = new ApiRes();
                res.setContent(content);

                if (fmbEr != null) {
                    res.setBusinessDomain(fmbEr);
                } else {
                    res.setBusinessDomain(result.getApiResParser().toBusinessDomain(content));
                }

                if (!FMBConstant.PRODUCT_MODE) {
                    Log.i("sendMessage_new", "---#" + content + "#---");
                }

                if (result.getFlag() != null) {
                    RequestResult requestResult = new RequestResult();
                    requestResult.setFlag(result.getFlag());
                    requestResult.setMessageID(result.getMessageid());
                    requestResult.setObj(res);
                    result.getMainHandler()
                            .obtainMessage(9999, requestResult)
                            .sendToTarget();
                } else {
                    result.getMainHandler()
                            .obtainMessage(result.getMessageid(), res)
                            .sendToTarget();
                }
            } else {
                if (!FMBConstant.PRODUCT_MODE) {
                    Log.i("sendMessage_old", "---#" + content + "#---");
                }
                if (result.getFlag() != null) {
                    RequestResult requestResult = new RequestResult();
                    requestResult.setFlag(result.getFlag());
                    requestResult.setMessageID(result.getMessageid());
                    requestResult.setObj(content);
                    result.getMainHandler()
                            .obtainMessage(9999, requestResult)
                            .sendToTarget();
                } else {
                    result.getMainHandler()
                            .obtainMessage(result.getMessageid(), content)
                            .sendToTarget();
                }
            }
        }
    }

}
