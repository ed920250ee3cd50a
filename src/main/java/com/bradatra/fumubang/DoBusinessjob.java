/*
 * Abstract handler for a network reply carried in an Android Message: dojob sorts the reply into
 * success, server error or unreadable data and calls the matching hook. An ApiRes whose domain is
 * an FMBServerError goes to the job's error display or to handle_error; any other ApiRes goes to
 * doBusinessjobUseDomain. A raw String is parsed with fastjson and routed by whether it has an
 * error_code key. Every path that does not throw then hides the job's loading view and calls
 * finaldo.
 */
package com.bradatra.fumubang;

import android.os.Message;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bradatra.fumubang.activity.base.ApiRes;
import com.bradatra.fumubang.activity.base.BusinessJob;
import com.bradatra.fumubang.domain.FMBServerError;
import com.bradatra.fumubang.util.LogUtil;

public abstract class DoBusinessjob {
    /**
     * Receives the raw text and its parsed object only when parsing succeeded and no error_code
     * key is present.
     */
    public abstract void doBusinessjob(String data, JSONObject data_json);

    public boolean isShowLoading(){
        return true;
    }
    public boolean showNetErrorOrContentError(){
        return true;
    }
    public boolean useDefaultErrorHanlder(){
        return true;
    }
    public void doBusinessjobUseDomain(ApiRes ar){
    }

    /**
     * default means show error info,otherwise you should implement handle_error method by yourself.
     */
    public void dojob(Message msg, BusinessJob task) {
        dojob(msg, task, useDefaultErrorHanlder());
    }

    public void noData(){}

    public void handle_error(JSONObject data_json){}

    public void finaldo(){

    }

    public void dojob(Message msg, BusinessJob job, boolean defaultErrorHandler) {
        if (msg.obj instanceof ApiRes) {
            ApiRes ar = (ApiRes) msg.obj;
            if(ar.getBusinessDomain() instanceof FMBServerError){
                FMBServerError e = (FMBServerError) ar.getBusinessDomain();
                if(defaultErrorHandler){
                    // With default handling, code 301001 shows nothing on this path, while the
                    // string path below calls noData for the same code.
                    if(!"301001".equals(e.getError_code())) {
                        job.showerrorinfo(e.getError_msg());
                    }
                }else {
                    handle_error(JSON.parseObject(ar.getContent()));
                }
            }else {
                doBusinessjobUseDomain(ar);
            }
        } else {
            // Any obj that is neither an ApiRes nor a String makes this cast throw
            // ClassCastException.
            String data = (String) msg.obj;

            JSONObject data_json = null;

            try {
                data_json = JSON.parseObject(data);
            } catch (Exception e) {
                LogUtil.logi("parsejson error", e.getMessage());
            }

            if (data_json == null) {
                if(showNetErrorOrContentError()) {
                    job.toast(RootApp.getRootApp().getString(R.string.txt2027));
                }
            } else if (data_json.containsKey("error_code")) {
                if(defaultErrorHandler){
                    String error_code = data_json.containsKey("error_code")? data_json.getString("error_code"):null;
                    if("301001".equals(error_code)) {
                        noData();
                    }else {
                        job.showerrorinfo(data_json.getString("error_msg"));
                    }
                }else {
                    handle_error(data_json);
                }

            } else {
                doBusinessjob(data, data_json);
            }
        }
        View loadingView = job.getLoadingView();
        if (loadingView != null && isShowLoading()) {
            loadingView.setVisibility(View.GONE);
        }
        finaldo();
    }
}
