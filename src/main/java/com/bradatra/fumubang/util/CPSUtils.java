/*
 * Reads, writes and builds CPS tag strings carried in the "cps_par" Intent extra, and holds a set
 * of tag constants and prefix builders. copyIntentCps overwrites the target's tag, while
 * putCPSParToIntent only fills it when blank. addParentCps and addSuffix join tags with commas.
 * putOrderSNToIntent copies a separate "res_order_sn" extra.
 */
package com.bradatra.fumubang.util;

import android.content.Intent;
import android.os.Bundle;

public class CPSUtils {
	/**
	 * 把CPS标识添加到Intent中
	 * @param intent
	 * @param cpsType
	 */
	public static void setCPSPar(Intent intent, String cpsType) {
		intent.putExtra("cps_par", cpsType);
	}
	
	/**
	 * Returns "" for a null Intent or one without extras, but null when extras exist without a
	 * "cps_par" key.
	 */
	public static String getCPSPar(Intent intent) {
		if (intent == null) {
			return "";
		}
		Bundle extras = intent.getExtras();
		if (extras == null) {
			return "";
		} else {
			return extras.getString("cps_par");
		}
	}

	public static void copyIntentCps(Intent fromIntent, Intent toIntent) {
		setCPSPar(toIntent, getCPSPar(fromIntent));
	}
	
	public static void putCPSParToIntent(Intent intent, String cpsType) {
		// An existing non-blank tag wins; e.g. an intent already tagged "app.home_jx" keeps that
		// tag.
		if (StringUtil.isblank(getCPSPar(intent))) {
			setCPSPar(intent, cpsType);
		}
	}
	
	/**
	 * 获取子专题点击新闻cps标识
	 */
	public static String getCPSTypeSubNews(String subId){
		// Both subject helpers build the same "subject_visit.<id>" form, e.g. "subject_visit.12"
		// for id "12".
		return "subject_visit."+subId;
	}
	
	/**
	 * 获取子专题标题点击cps标识
	 */
	public static String getCPSTypeSubTitle(String subId){
		return "subject_visit."+subId;
	}
	
	
	/**
	 * 获取活动Id的cps标识
	 */
	public static String getCPSTypeActAid(String aid){
		return "app.act."+aid;
	}
	
	/**
	 * 活动详情页中的公告栏
	 */
	public static String PAR_APP_NOTICE = "app.activitydetail.notice";
	
	public static String PAR_PLACE_SORT = "app.place_sort";
	public static String PAR_APP_APP_NAVRECOMMEND = "app.navrecommend";
	public static String PAR_APP_FAMILY_BANNER = "app.family_banner";
	public static String PAR_APP_FAMILY_NEW = "app.family_new";
	public static String PAR_APP_FAMILY_HOLIDAY = "app.family_holiday";
	public static String PAR_APP_FAMILY_WEEKENDR = "app.family_weekend";
	public static String PAR_APP_USERSHARE = "app.usershare";
	// Home tabs (featured / new / hot) and hot places of the older home screen (MainFragment).
	public static String PAR_APP_HOME_JX = "app.home_jx";
	public static String PAR_APP_HOME_NEW = "app.home_new";
	public static String PAR_APP_HOME_HOT = "app.home_hot";
	public static String PAR_APP_HOT_PLACE = "app.hot_place";


	public static void putOrderSNToIntent(Intent fromIntent, Intent toIntent) {
		if (fromIntent == null || toIntent == null || fromIntent.getExtras() == null) {
			return;
		}
		Bundle extras = fromIntent.getExtras();
		if (extras.containsKey("res_order_sn")) {
			String res_order_sn = extras.getString("res_order_sn");
			toIntent.putExtra("res_order_sn", res_order_sn);
		}
	}

	/**
	 * Joins with a comma only when the parent is non-blank: ("a", "b") gives "a,b" and ("", "b")
	 * gives "b".
	 */
	public static String addParentCps(String parentCps, String cps) {
		String newCps;
		if (StringUtil.isnotblank(parentCps)) {
			newCps = parentCps + "," +cps;
		} else {
			newCps = cps;
		}
		return newCps;
	}

	public static String addSuffix(String cps) {
		if (StringUtil.isnotblank(cps)) {
			// E.g. "app.home_new" becomes "app.home_new,android"; blank or null input comes back
			// unchanged.
			return cps + ",android";
		} else {
			return cps;
		}
	}

}
