package com.bradatra.fumubang.activity.hotel.domain;

import java.io.Serializable;

/**
 * One extra field filled in when the order was made (ext_info of an order package): name and
 * the user's value.
 */
public class ExtendFieldConfirmOrder implements Serializable {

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
