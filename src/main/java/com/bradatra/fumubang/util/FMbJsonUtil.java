/*
 * Checks whether a response JSON object has a status field exactly equal to success; a missing or
 * different status gives false.
 */
package com.bradatra.fumubang.util;

import com.alibaba.fastjson.JSONObject;

/**
 * 功能描述：用于统一处理返回的业务json报文
 * <p>
 */

public class FMbJsonUtil {


    public static boolean isSuccess(JSONObject jsonObject){

        if (jsonObject.containsKey("status")
                && "success".equals(jsonObject.getString("status"))) {
            return true;
        }
        return false;
    }
}
