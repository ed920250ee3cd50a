/*
 * Serializable bean of string fields for one item that HotelInfo keeps in its hot_tuan list:
 * titles, banners, sale counts, minimum prices, type codes, a group id, and start and end times.
 * Every value is stored and returned unchanged by its own getter and setter, so numbers and times
 * stay as text and each field is null until set. No method here compares, parses or combines
 * fields, and pairs such as sell_num and aid_sell_num or banner and aid_banner are independent and
 * filled separately.
 */
package com.bradatra.fumubang.activity.hotel.domain;

import java.io.Serializable;

public class HotTuan implements Serializable {
	/**
	 * Kept as text like the prices; nothing here links it to min_goods_price or min_market_price.
	 */
	private  String sell_min_price_unit;
	
	public String getSell_min_price_unit() {
		return sell_min_price_unit;
	}

	public void setSell_min_price_unit(String sell_min_price_unit) {
		this.sell_min_price_unit = sell_min_price_unit;
	}
	
	/**
	 * Content also has an aid field; the two classes hold their own copies with no link between
	 * them.
	 */
	private String aid;
	private String sell_num;
	private String aid_sell_num;
	private String title;

	private String sub_title;
	
	private String app_activity;
	/**
	 * Held as a string that nothing here parses, whereas HotelInfo.getMaxPrice turns Hotel prices
	 * into numbers with StringUtil.safeParseMoneyFloat.
	 */
	private String min_goods_price;
	private String min_market_price;
	private String banner;
	private String aid_banner;
	private String activity_type;//活动类型
	private String ticket_type;//商品类型
	private String ticket_group_id;//套餐组id
	/**
	 * Both time pairs are strings with no format enforced here, and this class never checks that a
	 * start comes before its end.
	 */
	private String start_time;//开始时间
	private String end_time;//结束时间
	private String aid_start_time;//活动开始时间
	private String aid_end_time;//活动结束时间
	
	private String aid_name;
		
	public String getBanner() {
		return banner;
	}

	public void setBanner(String banner) {
		this.banner = banner;
	}

	public String getAid_start_time() {
		return aid_start_time;
	}

	public void setAid_start_time(String aid_start_time) {
		this.aid_start_time = aid_start_time;
	}

	public String getMin_market_price() {
		return min_market_price;
	}

	public void setMin_market_price(String min_market_price) {
		this.min_market_price = min_market_price;
	}

	public String getTicket_group_id() {
		return ticket_group_id;
	}

	public void setTicket_group_id(String ticket_group_id) {
		this.ticket_group_id = ticket_group_id;
	}

	public String getSub_title() {
		return sub_title;
	}

	public void setSub_title(String sub_title) {
		this.sub_title = sub_title;
	}

	public String getTicket_type() {
		return ticket_type;
	}

	public void setTicket_type(String ticket_type) {
		this.ticket_type = ticket_type;
	}

	public String getAid_name() {
		return aid_name;
	}

	public void setAid_name(String aid_name) {
		this.aid_name = aid_name;
	}

	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public String getActivity_type() {
		return activity_type;
	}

	public void setActivity_type(String activity_type) {
		this.activity_type = activity_type;
	}

	public String getStart_time() {
		return start_time;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public String getAid_end_time() {
		return aid_end_time;
	}

	public void setAid_end_time(String aid_end_time) {
		this.aid_end_time = aid_end_time;
	}

	public String getAid() {
		return aid;
	}

	public void setAid(String aid) {
		this.aid = aid;
	}

	public String getAid_banner() {
		return aid_banner;
	}

	public void setAid_banner(String aid_banner) {
		this.aid_banner = aid_banner;
	}

	public String getAid_sell_num() {
		return aid_sell_num;
	}

	public void setAid_sell_num(String aid_sell_num) {
		this.aid_sell_num = aid_sell_num;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getApp_activity() {
		return app_activity;
	}

	public void setApp_activity(String app_activity) {
		this.app_activity = app_activity;
	}

	public String getMin_goods_price() {
		return min_goods_price;
	}

	public void setMin_goods_price(String min_goods_price) {
		this.min_goods_price = min_goods_price;
	}

	public String getSell_num() {
		return sell_num;
	}

	public void setSell_num(String sell_num) {
		this.sell_num = sell_num;
	}
	
}
