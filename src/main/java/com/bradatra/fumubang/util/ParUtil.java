/*
 * Copies the login-source fields of a RegistrationSourceDataEvent into request parameters and adds
 * fixed values for loginmycps and loginplat. A null event leaves params untouched.
 */
package com.bradatra.fumubang.util;

import com.bradatra.fumubang.activity.eventbus_domain.RegistrationSourceDataEvent;

import java.util.HashMap;

public class ParUtil {
    public static void setRegistrationSourceParameter(RegistrationSourceDataEvent data, HashMap<String, String> params) {
        if (data == null) {
            return;
        }
        params.put("loginaid", data.getAid());
        params.put("loginrefer", data.getPageName());
        params.put("loginevent", data.getEventType());
        params.put("logincps", data.getCpsSrc());
        params.put("loginmycps", "0");
        params.put("loginplat", "androidApp");

    }
}
