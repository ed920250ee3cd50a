/*
 * Serializable bean of four strings, extend_name, extend_value, extend_validate and require, each
 * stored and returned unchanged by its getter and setter with no parsing or checks.
 */
package com.bradatra.fumubang.activity.hotel.domain;

import java.io.Serializable;

/**
 * 扩展字段
 */
public class ExtendField implements Serializable {

	private String extend_name;
	private String extend_value;
	private String extend_validate;
	/**
	 * Text, not a boolean; this class never interprets it, and it is null until setRequire runs.
	 */
	private String require;

	public String getRequire() {
		return require;
	}

	public void setRequire(String require) {
		this.require = require;
	}

	public String getExtend_validate() {
		return extend_validate;
	}

	public void setExtend_validate(String extend_validate) {
		this.extend_validate = extend_validate;
	}

	public String getExtend_name() {
		return extend_name;
	}

	public void setExtend_name(String extend_name) {
		this.extend_name = extend_name;
	}

	public String getExtend_value() {
		return extend_value;
	}

	public void setExtend_value(String extend_value) {
		this.extend_value = extend_value;
	}

}
