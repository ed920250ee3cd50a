/*
 * Singleton that lists the identity-document type names read from app string resources. It keeps
 * two maps between each name and a numeric id string assigned by array position from "1". The
 * static names are read at class load and read again by initIDType, which runs in the constructor
 * and on every getCert_types call. Each of those calls rebuilds the array and both maps.
 */
package com.bradatra.fumubang.activity.longtour.domain;

import com.bradatra.fumubang.R;
import com.bradatra.fumubang.RootApp;

import java.util.HashMap;

/***
 * 证件类型基本定义
 */
public class LongtourIDType {

	/**
	 * Static initialisers call RootApp.getRootApp() when the class loads, so the application
	 * object must be available before this class is first touched.
	 */
	private static String TYPENAME_SHENFENZHENG = RootApp.getRootApp().getString(
			R.string.txt192);// 中文身份证
	private static String TYPENAME_HUZHAO = RootApp.getRootApp().getString(
			R.string.txt193);// 护照
	
	
	public static String TYPENAME_GANGAO = RootApp.getRootApp().getString(
			R.string.txt216);// 港澳通行证
	public static String TYPENAME_TAIWAN = RootApp.getRootApp().getString(
			R.string.txt217);// 台湾通行证
	
	
	public static String TYPENAME_HUKOU =  RootApp.getRootApp().getString(
			R.string.txt210);// 户口簿
	// 出生证明
	public static String TYPENAME_CHUSHENG = RootApp.getRootApp().getString(
			R.string.txt212);

	
	public static String TYPENAME_HUIXIANG = RootApp.getRootApp().getString(
			R.string.txt218);// 回乡证

	public static String TYPENAME_TAIBAO = RootApp.getRootApp().getString(
			R.string.txt219);// 台胞证
	// 证件对应的id类型
	public HashMap<String, String> typeIDMap = new HashMap<String, String>();

	public HashMap<String, String> iDTypeMap = new HashMap<String, String>();

	private String[] cert_types;
	/**
	 * The singleton is created in static-init order after the name fields above. Its constructor
	 * reassigns them anyway.
	 */
	private static LongtourIDType ins = new LongtourIDType();

	private LongtourIDType() {
		initIDType();
	}

	public static String getTypenameShenfenzheng() {
		// These read the resource each time instead of returning the static fields.
		return RootApp.getRootApp().getString(R.string.txt192);// 中文身份证
	}

	public static String getTypenameHuzhao() {
		return RootApp.getRootApp().getString(R.string.txt193);// 护照
	}

	private void initIDType() {
		TYPENAME_SHENFENZHENG = RootApp.getRootApp().getString(R.string.txt192);// 中文身份证
		TYPENAME_HUZHAO = RootApp.getRootApp().getString(R.string.txt193);// 护照

		TYPENAME_GANGAO = RootApp.getRootApp().getString(R.string.txt216);// 港澳通行证
		TYPENAME_TAIWAN = RootApp.getRootApp().getString(R.string.txt217);// 台湾通行证

		TYPENAME_HUKOU = RootApp.getRootApp().getString(R.string.txt210);// 户口簿
		// 出生证明
		TYPENAME_CHUSHENG = RootApp.getRootApp().getString(R.string.txt212);
		// 回乡证
		TYPENAME_HUIXIANG = RootApp.getRootApp().getString(R.string.txt218);
		// 台胞证
		TYPENAME_TAIBAO = RootApp.getRootApp().getString(R.string.txt219);
		// Array order fixes the ids: TYPENAME_SHENFENZHENG "1", TYPENAME_HUKOU "2",
		// TYPENAME_CHUSHENG "3", TYPENAME_HUZHAO "4", TYPENAME_GANGAO "5", TYPENAME_TAIWAN "6",
		// TYPENAME_HUIXIANG "7", TYPENAME_TAIBAO "8". Reordering it changes every id that
		// CertsEntity stores.
		cert_types = new String[] { TYPENAME_SHENFENZHENG, TYPENAME_HUKOU,
				TYPENAME_CHUSHENG, TYPENAME_HUZHAO, TYPENAME_GANGAO,
				TYPENAME_TAIWAN, TYPENAME_HUIXIANG,TYPENAME_TAIBAO };

		// 类型id从1开始按数组顺序编号
		typeIDMap = new HashMap<String, String>();
		// New maps replace the old ones, so a map reference taken before a rebuild keeps the old
		// contents.
		iDTypeMap = new HashMap<String, String>();
		int i = 0;
		for (String typename : cert_types) {
			i++;
			// If two resource strings were equal, typeIDMap would keep the later id while
			// iDTypeMap would hold both ids.
			typeIDMap.put(typename, i + "");
			iDTypeMap.put(i + "", typename);
		}

	}

	public String[] getCert_types() {
		// Each call rebuilds names and maps. The returned array is the internal field, so writing
		// into it changes cert_types until the next call.
		initIDType();
		return cert_types;
	}

	public static LongtourIDType getIns() {
		return ins;
	}
}
