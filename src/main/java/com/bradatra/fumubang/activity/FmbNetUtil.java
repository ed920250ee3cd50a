/*
 * Builds the parameters for the user-handset record API and posts them through the activity's
 * apiPost, which reports back to the given handler under argid.
 */
package com.bradatra.fumubang.activity;

import android.os.Handler;

import com.bradatra.fumubang.FMBConstant;
import com.bradatra.fumubang.activity.base.BaseActivity;
import com.bradatra.fumubang.domain.UserInfo;
import com.bradatra.fumubang.util.PreferenceUtils;
import com.bradatra.fumubang.util.StringUtil;

import java.util.HashMap;

public class FmbNetUtil {


	public static void reportUserInfo(UserInfo user, BaseActivity act, Handler handler, int argid)
	{
		HashMap<String, String> apiHashMap = new HashMap<String, String>();
		// uid and ukey are sent together, and only when a user with a non-blank ukey exists; the
		// last saved city is added only when it is non-blank.
		if (user != null && StringUtil.isnotblank(user.getUkey()))
		{
			apiHashMap.put("uid", user.getUid());
			apiHashMap.put("ukey", user.getUkey());
		}
		String city = PreferenceUtils.getPrefString(act, "last_loc_city", "");
		if (StringUtil.isnotblank(city))
		{
			apiHashMap.put("city", city);
		}

		act.apiPost(FMBConstant.API_UTIL_ADD_USER_HANDSETS_REOCORD
				, apiHashMap, handler, argid);
	}

	
	
}
