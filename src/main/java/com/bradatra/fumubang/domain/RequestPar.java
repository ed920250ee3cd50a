/*
 * Bundles the pieces of an HTTP request into one mutable object: a full URL and a second URL
 * string, parameters both as a string map and as a loopj RequestParams, an Android Handler with a
 * message id, a response parser and an arbitrary tag object. The class only stores these values
 * and never derives one from another. A caller that fills par therefore does not get rparams
 * filled, and the reverse also holds.
 */
package com.bradatra.fumubang.domain;

import android.os.Handler;

import com.bradatra.fumubang.activity.base.ApiResParser;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;

public class RequestPar {
    private Object flag;
    private String fullurl;
    private String urlin;
    private HashMap<String, String> par;
    /**
     * Holding the Handler here keeps it, and whatever it references, reachable for as long as this
     * object lives.
     */
    private Handler mainHandler;
    private int messageid;
    private RequestParams rparams;
    private ApiResParser apiResParser;

    public Object getFlag() {
        return flag;
    }

    public void setFlag(Object flag) {
        this.flag = flag;
    }

    public String getFullurl() {
        return fullurl;
    }

    public void setFullurl(String fullurl) {
        this.fullurl = fullurl;
    }

    public String getUrlin() {
        return urlin;
    }

    public void setUrlin(String urlin) {
        this.urlin = urlin;
    }

    public HashMap<String, String> getPar() {
        return par;
    }

    public void setPar(HashMap<String, String> par) {
        this.par = par;
    }

    public Handler getMainHandler() {
        return mainHandler;
    }

    public void setMainHandler(Handler mainHandler) {
        this.mainHandler = mainHandler;
    }

    public int getMessageid() {
        return messageid;
    }

    public void setMessageid(int messageid) {
        this.messageid = messageid;
    }

    public RequestParams getRparams() {
        return rparams;
    }

    public void setRparams(RequestParams rparams) {
        this.rparams = rparams;
    }

    public ApiResParser getApiResParser() {
        return apiResParser;
    }

    public void setApiResParser(ApiResParser apiResParser) {
        this.apiResParser = apiResParser;
    }
}
