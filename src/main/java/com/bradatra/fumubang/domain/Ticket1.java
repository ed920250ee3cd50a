/*
 * Describes one purchasable ticket, both as it is received and as the client fills it in. It
 * covers prices, purchase limits, stock, validity, identity-check needs, partner discounts and
 * subsidy settings, mostly as strings. The price methods pick app_price when it parses above zero
 * and fall back to goods_price otherwise; for partners, getApp_now_price instead returns
 * goods_price minus partner_discount_price. createTile, showCertChoose and queryNeedCertCount read
 * isPartner, is_cert and people_num to build the title, decide whether a certificate picker is
 * shown, and count the certificates needed. TicketSelectInfo prices a selection through
 * getApp_now_price and the subvention fields.
 */
package com.bradatra.fumubang.domain;

import com.bradatra.fumubang.util.StringUtil;

import java.io.Serializable;

public class Ticket1 implements Serializable {
	/**
	 * Compared with third_part in isGewala. The field is static and not final, so reassigning it
	 * changes the result for every instance.
	 */
	private static String GEWALA_TICKET = "gewala_seat";
	String ticket_id;
	String tname;
	String market_price;
	String goods_price;
	String limit_min;
	String limit_max;
	// 选中数量 ,客户端传入参数
	String number;
	String product_image;
	String quantity;// 库存
	// 启始时间
	String valid_start_time;
	// 截止时间
	String valid_end_time;
	// 有效天数
	String ticket_day;
	// 节假日是否有效
	String festival_day;
	// 实名认证类型，"0"表示不需要
	String is_cert;
	String takemethod;
	/**
	 * Read together with is_cert by showCertChoose and queryNeedCertCount. Its default of 0 makes
	 * both report that no certificates are needed.
	 */
	int people_num;// 对应is_cert 各自对应含义
	/** 票券类型 */
	String tickets_type;
	// 快递费用
	String shipping_fee;
	String disid;
	String third_part;
	String money_type;
	String discount_des;
	boolean isPartner;
	/**
	 * Defaults to "0", so a partner ticket with no discount set subtracts nothing from
	 * goods_price.
	 */
	String partner_discount_price = "0";
	// app中show出来的价格
	String app_price;
	// 是否有vip价格
	boolean app_vip_price;
	// 需要补贴的价钱
	String subvention_price;
	// 补贴的标题
	String subvention_name;
	boolean is_subvention;
	// 市场价
	String market_min_price;
	String subvention_text;

	public boolean isIs_subvention() {
		return is_subvention;
	}

	public void setIs_subvention(boolean is_subvention) {
		this.is_subvention = is_subvention;
	}

	public String getSubvention_name() {
		return subvention_name;
	}

	public void setSubvention_name(String subvention_name) {
		this.subvention_name = subvention_name;
	}

	public String getSubvention_price() {
		return subvention_price;
	}

	public void setSubvention_price(String subvention_price) {
		this.subvention_price = subvention_price;
	}

	public String getMarket_min_price() {
		return market_min_price;
	}

	public void setMarket_min_price(String market_min_price) {
		this.market_min_price = market_min_price;
	}

	public String getSubvention_text() {
		return subvention_text;
	}
	public void setSubvention_text(String subvention_text) {
		this.subvention_text = subvention_text;
	}

	public boolean isIs_hotel_reserve_ticket() {
		return is_hotel_reserve_ticket;
	}
	public void setIs_hotel_reserve_ticket(boolean is_hotel_reserve_ticket) {
		this.is_hotel_reserve_ticket = is_hotel_reserve_ticket;
	}

	boolean is_hotel_reserve_ticket;//是否是酒店预定门票
	public String getMoney_type() {
		return money_type;
	}

	public void setMoney_type(String money_type) {
		this.money_type = money_type;
	}

	public String getDiscount_des() {

		return discount_des;
	}

	public void setDiscount_des(String discount_des) {
		this.discount_des = discount_des;
	}

	public boolean isPartner() {
		return isPartner;
	}

	public void setPartner(boolean isPartner) {
		this.isPartner = isPartner;
	}

	public String getPartner_discount_price() {
		return partner_discount_price;
	}

	public void setPartner_discount_price(String partner_discount_price) {
		this.partner_discount_price = partner_discount_price;
	}

	public String getQuantity() {
		return quantity;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	public String getTakemethod() {
		return takemethod;
	}

	public void setTakemethod(String takemethod) {
		this.takemethod = takemethod;
	}

	/**
	 * Calls equals on the constant, so a null third_part returns false instead of throwing.
	 */
	public boolean isGewala() {
		return GEWALA_TICKET.equals(third_part);
	}

	/**
	 * Depends only on disid holding non-blank text and does not look at third_part, so it can be
	 * true while isGewala is false.
	 */
	public boolean isGewalaGroup() {
		return StringUtil.isnotblank(disid);

	}

	public String getDisid() {
		return disid;
	}

	public void setDisid(String disid) {
		this.disid = disid;
	}

	public String getThird_part() {
		return third_part;
	}

	public void setThird_part(String third_part) {
		this.third_part = third_part;
	}

	public String getIs_cert() {
		return is_cert;
	}

	public void setIs_cert(String is_cert) {
		this.is_cert = is_cert;
	}

	public int getPeople_num() {
		return people_num;
	}

	public void setPeople_num(int people_num) {
		this.people_num = people_num;
	}

	public String getShipping_fee() {
		return shipping_fee;
	}

	public void setShipping_fee(String shipping_fee) {
		this.shipping_fee = shipping_fee;
	}

	public String getTickets_type() {
		return tickets_type;
	}

	public void setTickets_type(String tickets_type) {
		this.tickets_type = tickets_type;
	}

	/**
	 * When isPartner is false, app_price is returned as stored when it parses above zero. For
	 * example, app_price "88" returns "88" unchanged, while "0", a blank value or null falls back
	 * to goods_price.
	 */
	public String getApp_now_price() {
		// This starting value is always overwritten by one of the two branches below.
		String result = this.app_price;
		if (StringUtil.isnotblank(app_price)) {
			result = StringUtil.safeParseFloat(app_price) > 0 ? app_price
					: goods_price;
		} else
			result = goods_price;
		// For partners this replaces the result, so app_price is ignored. Example: goods_price
		// "100" minus discount "15" gives 85, passed to formatMoney. safeParseFloat handles
		// null or non-numeric text without throwing.
		if (isPartner) {
			float bool = StringUtil.safeParseFloat(goods_price)
					- StringUtil.safeParseFloat(partner_discount_price);
			// Only this branch reformats the price through formatMoney. The other paths return a
			// stored string exactly as received.
			result = StringUtil.formatMoney(bool);

		}

		return result;

	}

	/**
	 * Makes the same app_price-or-goods_price choice as getApp_now_price without the partner
	 * override. It therefore gives the price before any partner discount.
	 */
	public String getRow_App_now_price() {
		String result = this.app_price;
		if (StringUtil.isnotblank(app_price)) {
			result = StringUtil.safeParseFloat(app_price) > 0 ? app_price : goods_price;
		} else {
			result = goods_price;
		}
		return result;
	}

	public void setApp_vip_price(boolean app_vip_price) {
		this.app_vip_price = app_vip_price;
	}

	/**
	 * Computed from app_price alone and true only when it is non-blank and parses above zero. The
	 * app_vip_price field set by setApp_vip_price is not read here.
	 */
	public boolean isApp_vip_price() {
		return StringUtil.isnotblank(app_price)
				&& StringUtil.safeParseFloat(app_price) > 0;
	}

	public String getApp_price() {
		return app_price;
	}

	public void setApp_price(String app_price) {
		this.app_price = app_price;
	}

	public String getValid_start_time() {
		return valid_start_time;
	}

	public void setValid_start_time(String valid_start_time) {
		this.valid_start_time = valid_start_time;
	}

	public String getValid_end_time() {
		return valid_end_time;
	}

	public void setValid_end_time(String valid_end_time) {
		this.valid_end_time = valid_end_time;
	}

	public String getTicket_day() {
		return ticket_day;
	}

	public void setTicket_day(String ticket_day) {
		this.ticket_day = ticket_day;
	}

	public String getFestival_day() {
		return festival_day;
	}

	public void setFestival_day(String festival_day) {
		this.festival_day = festival_day;
	}

	public String getTicket_id() {
		return ticket_id;
	}

	public void setTicket_id(String ticket_id) {
		this.ticket_id = ticket_id;
	}

	public String getTname() {
		return tname;
	}

	public void setTname(String tname) {
		this.tname = tname;
	}

	public String getMarket_price() {
		return market_price;
	}

	public void setMarket_price(String market_price) {
		this.market_price = market_price;
	}

	public String getGoods_price() {
		return goods_price;
	}

	public String getProduct_image() {
		return product_image;
	}

	public void setProduct_image(String product_image) {
		this.product_image = product_image;
	}

	public void setGoods_price(String goods_price) {
		this.goods_price = goods_price;
	}

	public String getLimit_min() {
		return limit_min;
	}

	public void setLimit_min(String limit_min) {
		this.limit_min = limit_min;
	}

	public String getLimit_max() {
		return limit_max;
	}

	public void setLimit_max(String limit_max) {
		this.limit_max = limit_max;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	/**
	 * For example, a partner ticket with tname "Day pass" and discount_des "10% off" gives "Day
	 * pass\n10% off". A non-partner ticket, or a blank description, gives tname alone, which
	 * becomes "null" text only when the description is appended.
	 */
	public String createTile() {

		if (isPartner && StringUtil.isnotblank(discount_des))
			return tname + "\n" + discount_des;
		return tname;
	}

	/**
	 * Returns false when is_cert is "0" or people_num is zero or negative. Any other is_cert
	 * value, null included, together with a positive people_num returns true.
	 */
	public boolean showCertChoose() {
		if ("0".equals(getIs_cert()))
			return false;
		if (people_num <= 0)
			return false;
		return true;
	}

	/**
	 * The people_num check runs first, so a count of 0 returns 0 whatever is_cert says. For
	 * example, is_cert "1" with people_num 2 needs 1 certificate, while is_cert "2" with
	 * people_num 2 and 3 tickets per person needs 6. Any other is_cert value, null included, needs
	 * 0.
	 */
	public int queryNeedCertCount(int ticket_count_per_person) {
		if (people_num == 0)
			return 0;
		if ("1".equals(is_cert))
			return 1;
		if ("2".equals(is_cert))
			return ticket_count_per_person * people_num;
		return 0;

	}
	/**
	 * Defaults to "1". No method in this class reads it besides its getter.
	 */
	String ticket_valid = "1";

	/**
	 * 门票是否有效
	 */
	public String getTicket_valid() {
		return ticket_valid;
	}
	public void setTicket_valid(String ticket_valid) {
		this.ticket_valid = ticket_valid;
	}
}
