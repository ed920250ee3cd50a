/*
 * Builds statistics Event objects for two reward actions, hands events to the shared
 * DataManagement uploader, and reads the user id from a stored JSON user record. Both builders
 * fill the same three parameters (uid, order_sn and a millisecond timestamp) and the event's uid
 * and time, and differ only in the event id.
 */
package com.bradatra.fumubang.util;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.bradatra.fumubang.domain.UserInfo;
import com.bradatra.fumubang.statistics.DataManagement;
import com.bradatra.fumubang.statistics.Event;
import com.bradatra.fumubang.statistics.Parameter;

import java.util.ArrayList;

/**
 * 功能描述：事件统计上传
 * <p>
 */

public class EventUtil {
    public static String EVENT_ID_FMBYXHD_REWARD_SHARE_CLICK = "fmbyxhd_reward_share_click";
    public static String EVENT_ID_FMBYXHD_REWARD_SHOW = "fmbyxhd_reward_show";

    /**
     * @return 奖励展示统计事件
     */
    public static Event getFmbYXHDRewardShowEvent(String uid, String order_sn) {
        Event event = new Event();
        ArrayList<Parameter> list = new ArrayList<>();
        list.add(new Parameter("uid", uid));
        list.add(new Parameter("order_sn", order_sn));
        // The clock is read again for the event's own time, so the parameter and the event time
        // can differ by a millisecond.
        list.add(new Parameter("time", System.currentTimeMillis() + ""));

        event.setPar(list);
        event.setUid(uid);
        event.setTime(System.currentTimeMillis() + "");
        event.setEventID(EVENT_ID_FMBYXHD_REWARD_SHOW);
        return event;
    }

    public static Event getFmbYXHDRewardShareClick(String uid, String order_sn) {
        Event event = new Event();
        ArrayList<Parameter> list = new ArrayList<>();
        list.add(new Parameter("uid", uid));
        list.add(new Parameter("order_sn", order_sn));
        list.add(new Parameter("time", System.currentTimeMillis() + ""));
        event.setPar(list);
        event.setUid(uid);
        event.setTime(System.currentTimeMillis() + "");
        event.setEventID(EVENT_ID_FMBYXHD_REWARD_SHARE_CLICK);
        return event;
    }

    public static void uploadEvent(Event event) {
        try {
            // Any exception from the uploader is printed and swallowed, so callers never learn
            // that an upload failed.
            DataManagement.getInstance().uploadEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 得到uid
     */
    public static String getUid(Context mContext) {
        String uids = "";
        try {
            // The user record is a JSON string stored under the USERINFOJSONSTRING preference; a
            // blank value leaves the result as the empty string.
            String result = PreferenceUtils.getPrefString(mContext, "USERINFOJSONSTRING", "");
            if (StringUtil.isnotblank(result)) {
                UserInfo uinfo = JSON.parseObject(result, UserInfo.class);
                uids = uinfo.getUid();
            }
        } catch (Exception e) {

        }
        // Parse errors are swallowed, so an empty string stands for both "no stored user" and
        // "unreadable record".
        return uids;
    }
}
