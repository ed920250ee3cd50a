/*
 * Base parameter object whose version strings and timestamp are taken once, when an instance is
 * created.
 */
package com.bradatra.fumubang.net;

import com.bradatra.fumubang.RootApp;

/**
 * 网络请求参数基类Entity
 *
 */
public class FmbJavaApiParBaseEntity {

	public String uid;
	/**
	 * Request field holding the application id.
	 */
	private String appid = "YOUR_APP_ID";// 网络接口状态控制
	/**
	 * Copied from RootApp when the instance is created, so later changes to RootApp do not reach
	 * this object.
	 */
	private String opVersion = RootApp.SYS_VERSION;// 操作系统版本
	private String version = RootApp.NOWAPIVERSION;// 接口版本
	/**
	 * Fixed at construction. A reused instance keeps its first timestamp unless setSeconds is
	 * called.
	 */
	private String seconds = System.currentTimeMillis() + "";// 当前时间(毫秒)

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getAppid() {
		return appid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public String getOpVersion() {
		return opVersion;
	}

	public void setOpVersion(String opVersion) {
		this.opVersion = opVersion;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getSeconds() {
		return seconds;
	}

	public void setSeconds(String seconds) {
		this.seconds = seconds;
	}
}
