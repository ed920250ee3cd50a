package com.bradatra.fumubang.activity.hotel.domain;

import java.io.Serializable;

/**
 * One row of the price detail of a hotel order: date of a package, room count ("×2") and price
 * text ("￥120"), as built by HotelSubmitInfo.getShowDetails.
 */
public class DateCountPrice implements Serializable {

	private String date;
	private String count;
	private String price;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}
}
