/*
 * Prefers a non-blank error string over a BaseBean's own message: setError writes that string into
 * the bean, and getError returns it or falls back to the bean's message.
 */
package com.bradatra.fumubang.net;

import com.bradatra.fumubang.util.StringUtil;

public class DataUtil {

    public static void setError(String errStr, BaseBean baseBean) {
        if (StringUtil.isnotblank(errStr)) {
            baseBean.setError_msg(errStr);
        }
    }

    public static String getError(String errStr, BaseBean baseBean) {
        if (StringUtil.isnotblank(errStr)) {
            return errStr;
        }
        return baseBean.getError_msg();
    }
}
