/*
 * Holds an APK download url with its md5 and size, and keeps the version as a float. Because it is
 * a float, versions such as 1.10 and 1.1 compare as equal.
 */
package com.bradatra.fumubang.domain;

public class UpdateIfo {
	int apkfilesize;
	String apkfileurl;
	String md5;

	public int getApkfilesize() {
		return apkfilesize;
	}

	public void setApkfilesize(int apkfilesize) {
		this.apkfilesize = apkfilesize;
	}

	public String getApkfileurl() {
		return apkfileurl;
	}

	public void setApkfileurl(String apkfileurl) {
		this.apkfileurl = apkfileurl;
	}

	public String getMd5() {
		return md5;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	public float getVersion() {
		return version;
	}

	public void setVersion(float version) {
		this.version = version;
	}

	float version;
}
