package com.bradatra.fumubang.net;

import java.io.Serializable;

/**
 * Common part of every Retrofit response. BaseObserver treats an empty or "0" error_code as
 * success and shows error_msg otherwise. Subclasses must not declare these fields again (Gson
 * refuses duplicate field names).
 */
public class BaseBean implements Serializable {

    private String error_code;
    private String error_msg;
    private String msg;

    public String getError_code() {
        return error_code;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public String getError_msg() {
        return error_msg;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
