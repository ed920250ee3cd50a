/*
 * Pairs a search keyword with a ksort code; both are plain Strings with no checking, so ksort is
 * compared as text.
 */
package com.bradatra.fumubang.domain;

import java.io.Serializable;

public class HotSearchKey implements Serializable {
	
	private String keyword;
	private String ksort; // 排序 1 上新时间 2 预约量 3 销售额
	public String getKeyword() {
		return keyword;
	}
	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
	public String getKsort() {
		return ksort;
	}
	public void setKsort(String ksort) {
		this.ksort = ksort;
	}

}
