/*
 * Serializable holder for a shop's descriptive values (id, name, hours, rating, address, branch
 * name, url, contact and review count), all kept as strings with plain getters and setters that
 * store and return values unchanged.
 */
package com.bradatra.fumubang.activity.hotel.domain;

import java.io.Serializable;

public class ShopInfo  implements Serializable{

	/**
	 * Every field stays null until its setter is called; no constructor or default supplies a
	 * value.
	 */
	private String shop_id;
	private String shop_name;
	private String shop_hours;
	/**
	 * The rating and the review count are strings like the rest, so callers must parse them before
	 * comparing or sorting them as numbers.
	 */
	private String shop_rating;
	private String shop_address;
	private String shop_branch_name;
	private String shop_url;
	private String shop_contact;
	private String shop_review_count;

	public String getShop_review_count() {
		return shop_review_count;
	}

	public void setShop_review_count(String shop_review_count) {
		this.shop_review_count = shop_review_count;
	}

	public String getShop_address() {
		return shop_address;
	}
	public void setShop_address(String shop_address) {
		this.shop_address = shop_address;
	}
	public String getShop_rating() {
		return shop_rating;
	}
	public void setShop_rating(String shop_rating) {
		this.shop_rating = shop_rating;
	}
	public String getShop_branch_name() {
		return shop_branch_name;
	}
	public void setShop_branch_name(String shop_branch_name) {
		this.shop_branch_name = shop_branch_name;
	}
	public String getShop_id() {
		return shop_id;
	}
	public void setShop_id(String shop_id) {
		this.shop_id = shop_id;
	}
	public String getShop_url() {
		return shop_url;
	}
	public void setShop_url(String shop_url) {
		this.shop_url = shop_url;
	}
	public String getShop_contact() {
		return shop_contact;
	}
	public void setShop_contact(String shop_contact) {
		this.shop_contact = shop_contact;
	}
	public String getShop_name() {
		return shop_name;
	}
	public void setShop_name(String shop_name) {
		this.shop_name = shop_name;
	}
	public String getShop_hours() {
		return shop_hours;
	}
	public void setShop_hours(String shop_hours) {
		this.shop_hours = shop_hours;
	}
}
