/*
 * Holds one record of text values, one String per field, that other code fills through the setters
 * and reads back through the getters. Every field has a plain getter and setter pair that stores
 * or returns the value as given, with no parsing, trimming or checks, so amounts, counts and times
 * all stay as text and may be null until set. No method reads one field to derive another, so
 * nothing here keeps related values, such as the several time fields, consistent with each other.
 */
package com.bradatra.fumubang.activity.hotel.domain;

import java.io.Serializable;

/**
 * Implements Serializable without a serialVersionUID, so Java derives one from the class's
 * members; adding, removing or renaming a field changes it, and instances serialized before the
 * change fail to read back.
 */
public class OrderReturn implements Serializable {
	/**
	 * The fields have no access modifier, so any class in this package can read or overwrite them
	 * directly and skip the setters.
	 */
	String refund_acceptance_time;
	String refund_acceptance_name;
	String review_acceptance_time;
	String review_acceptance_name;
	String return_progress;
	String cancel_return_status;
	String is_reserve_type;
	String goods_type;
	String rec_id;
	String order_returns_intro;
	String shape_type;
	String status_name;
	String admin_desc;
	String return_time;
	String reason;
	String return_id;
	String return_codes;
	String return_house_time;
	/**
	 * package_night_num and goods_num are counts kept as text; code doing arithmetic with them
	 * must parse them and handle null or non-numeric values.
	 */
	String package_night_num;
	/**
	 * money and cash_money are independent strings that nothing ties together. Parsing either one
	 * throws when the text is null or non-numeric, so check before converting.
	 */
	String money;
	String return_pass_time;
	String hotel_ticket_name;
	String apply_time;
	String goods_num;
	String order_sn;
	String cash_money;
	String pricetype_name;

	String order_play_time;

	public String getGoods_type() {
		return goods_type;
	}

	public void setGoods_type(String goods_type) {
		this.goods_type = goods_type;
	}

	public String getIs_reserve_type() {
		return is_reserve_type;
	}

	public void setIs_reserve_type(String is_reserve_type) {
		this.is_reserve_type = is_reserve_type;
	}

	/**
	 * Returns the raw status text; this class gives no value a meaning, so callers comparing it
	 * must match the exact strings that were stored.
	 */
	public String getCancel_return_status() {
		return cancel_return_status;
	}

	public void setCancel_return_status(String cancel_return_status) {
		this.cancel_return_status = cancel_return_status;
	}

	public String getReturn_progress() {
		return return_progress;
	}

	public void setReturn_progress(String return_progress) {
		this.return_progress = return_progress;
	}

	public String getReview_acceptance_time() {
		return review_acceptance_time;
	}

	public void setReview_acceptance_time(String review_acceptance_time) {
		this.review_acceptance_time = review_acceptance_time;
	}

	public String getReview_acceptance_name() {
		return review_acceptance_name;
	}

	public void setReview_acceptance_name(String review_acceptance_name) {
		this.review_acceptance_name = review_acceptance_name;
	}

	public String getRefund_acceptance_time() {
		return refund_acceptance_time;
	}

	public void setRefund_acceptance_time(String refund_acceptance_time) {
		this.refund_acceptance_time = refund_acceptance_time;
	}

	public String getRefund_acceptance_name() {
		return refund_acceptance_name;
	}

	public void setRefund_acceptance_name(String refund_acceptance_name) {
		this.refund_acceptance_name = refund_acceptance_name;
	}

	public String getCash_money() {
		return cash_money;
	}

	public void setCash_money(String cash_money) {
		this.cash_money = cash_money;
	}

	public String getPricetype_name() {
		return pricetype_name;
	}

	public void setPricetype_name(String pricetype_name) {
		this.pricetype_name = pricetype_name;
	}

	public String getPackage_night_num() {
		return package_night_num;
	}

	public void setPackage_night_num(String package_night_num) {
		this.package_night_num = package_night_num;
	}

	public String getAdmin_desc() {
		return admin_desc;
	}

	public void setAdmin_desc(String admin_desc) {
		this.admin_desc = admin_desc;
	}

	public String getRec_id() {
		return rec_id;
	}

	public void setRec_id(String rec_id) {
		this.rec_id = rec_id;
	}

	public String getOrder_returns_intro() {
		return order_returns_intro;
	}

	public void setOrder_returns_intro(String order_returns_intro) {
		this.order_returns_intro = order_returns_intro;
	}

	public String getReturn_pass_time() {
		return return_pass_time;
	}

	public void setReturn_pass_time(String return_pass_time) {
		this.return_pass_time = return_pass_time;
	}

	public String getReturn_time() {
		return return_time;
	}

	public void setReturn_time(String return_time) {
		this.return_time = return_time;
	}

	public String getReturn_codes() {
		return return_codes;
	}

	public void setReturn_codes(String return_codes) {
		this.return_codes = return_codes;
	}

	public String getReturn_id() {
		return return_id;
	}

	public void setReturn_id(String return_id) {
		this.return_id = return_id;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public String getOrder_sn() {
		return order_sn;
	}

	public void setOrder_sn(String order_sn) {
		this.order_sn = order_sn;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getGoods_num() {
		return goods_num;
	}

	public void setGoods_num(String goods_num) {
		this.goods_num = goods_num;
	}

	public String getApply_time() {
		return apply_time;
	}

	public void setApply_time(String apply_time) {
		this.apply_time = apply_time;
	}

	public String getShape_type() {
		return shape_type;
	}

	public void setShape_type(String shape_type) {
		this.shape_type = shape_type;
	}

	public String getStatus_name() {
		return status_name;
	}

	public void setStatus_name(String status_name) {
		this.status_name = status_name;
	}

	public String getHotel_ticket_name() {
		return hotel_ticket_name;
	}

	public void setHotel_ticket_name(String hotel_ticket_name) {
		this.hotel_ticket_name = hotel_ticket_name;
	}

	public String getReturn_house_time() {
		return return_house_time;
	}

	public void setReturn_house_time(String return_house_time) {
		this.return_house_time = return_house_time;
	}

	public String getOrder_play_time() {
		return order_play_time;
	}

	public void setOrder_play_time(String order_play_time) {
		this.order_play_time = order_play_time;
	}
}
