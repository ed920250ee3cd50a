package com.bradatra.fumubang.activity.cart.domain;

import java.io.Serializable;

/**
 * One filled-in extra order field (name and the user's value), sent as JSON in extend_field /
 * ext_field and shown again on order pages.
 */
public class CarOrderExtendField implements Serializable {

	private String name;
	private String value;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
