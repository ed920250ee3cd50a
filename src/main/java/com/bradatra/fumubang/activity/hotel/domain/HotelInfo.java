/*
 * Serializable bean for one detail record: an Info object, lists of Ticket, HotTuan, shop and
 * TicketRule entries, shared coupon data and many text fields, each with a plain getter and
 * setter. Three methods derive answers from that state: isAppVip reads info, isAppSpecial parses
 * app_sub_money, and getMaxPrice scans every Ticket's hotels for the highest goods_price. Those
 * methods expect their inputs to be set first, since info and tickets are dereferenced without
 * null checks.
 */
package com.bradatra.fumubang.activity.hotel.domain;

import com.bradatra.fumubang.domain.ShareCouponData;
import com.bradatra.fumubang.domain.TicketRule;
import com.bradatra.fumubang.util.StringUtil;

import java.io.Serializable;
import java.util.List;

public class HotelInfo implements Serializable {

	/**
	 * Package-private and filled with a new instance at construction, so getT is non-null unless
	 * setT stores null.
	 */
	HotelTestData t = new HotelTestData();
	
	private String wantedNumStr;//还差多少人参团
	private String app_sub_money;
	
	private String live_show_img;
	private String live_show_total;
	
	private String cert_desc;
	
	private  String shape_type;
	private  String aid_type;

	private Info info;
	
	private List<com.bradatra.fumubang.domain.ShopInfo> shop_info;

	private List<Ticket> tickets;
	private List<HotTuan> hot_tuan;

	private String tickets_type;

	private String ruleInfo;

	private String purchase_desc;
	
	/**
	 * 邮费
	 */
	private String shipping_fee;

	/**
	 * Elements are TicketRule objects from com.bradatra.fumubang.domain; the getter returns the
	 * stored list itself.
	 */
	private  List<TicketRule> extend_field;
	
	/**
	 * Same five subsidy fields as Hotel, also package-private; each object keeps its own values
	 * and nothing copies them between the two.
	 */
	String subvention_text;//补贴文案
	
	String market_min_price;//原价
	String subvention_price;//补贴价
	String subvention_name;//酒店或商圈名
	boolean is_subvention;//是否补贴
	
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
	
	private ShareCouponData share_coupon;

	public ShareCouponData getShare_coupon() {
		return share_coupon;
	}

	public void setShare_coupon(ShareCouponData share_coupon) {
		this.share_coupon = share_coupon;
	}

	public String getWantedNumStr() {
		return wantedNumStr;
	}

	public void setWantedNumStr(String wantedNumStr) {
		this.wantedNumStr = wantedNumStr;
	}

	public String getLive_show_img() {
		return live_show_img;
	}

	public void setLive_show_img(String live_show_img) {
		this.live_show_img = live_show_img;
	}
	

	public String getLive_show_total() {
		return live_show_total;
	}

	public void setLive_show_total(String live_show_total) {
		this.live_show_total = live_show_total;
	}

	public String getCert_desc() {
		return cert_desc;
	}

	public void setCert_desc(String cert_desc) {
		this.cert_desc = cert_desc;
	}

	/**
	 * Putting the "2" literal first means a null app_activity yields false instead of an
	 * exception; only info itself has to be non-null.
	 */
	public boolean isAppVip() {
		if ("2".equals(info.getApp_activity())) {
			return true;
		}
		return false;
	}

	/**
	 * True only when the parsed amount is strictly positive, so text parsing to 0 gives false; how
	 * empty or malformed text parses is up to StringUtil.safeParseMoneyFloat.
	 */
	public boolean isAppSpecial() {
		return StringUtil.safeParseMoneyFloat(app_sub_money) > 0;
	}

	/**
	 * Starting from 0 means an empty ticket list, tickets with no hotels, or only prices at or
	 * below 0 all return 0. Example: prices "120" and "99.5" in one ticket and "300" in another
	 * give 300.
	 */
	public float getMaxPrice() {
		float max = 0;
		// Iterates getTickets() and each ticket's hotel list directly, so both must be non-null or
		// the for-each throws NullPointerException.
		for (Ticket ticket : getTickets()) {
			for (Hotel hotel : ticket.getHotel()) {
				float fl = StringUtil.safeParseMoneyFloat(hotel.getGoods_price());
				if (max < fl) {
					max = fl;
				}
			}
		}
		return max;
	}
	
	public List<TicketRule> getExtend_field() {
		return extend_field;
	}

	public void setExtend_field(List<TicketRule> extend_field) {
		this.extend_field = extend_field;
	}

	public String getTickets_type() {
		return tickets_type;
	}

	public void setTickets_type(String tickets_type) {
		this.tickets_type = tickets_type;
	}

	public String getApp_sub_money() {
		return app_sub_money;
	}

	public void setApp_sub_money(String app_sub_money) {
		this.app_sub_money = app_sub_money;
	}

	public List<HotTuan> getHot_tuan() {
		return hot_tuan;
	}

	public void setHot_tuan(List<HotTuan> hot_tuan) {
		this.hot_tuan = hot_tuan;
	}

	public List<Ticket> getTickets() {
		return tickets;
	}

	public void setTickets(List<Ticket> tickets) {
		this.tickets = tickets;
	}

	public List<com.bradatra.fumubang.domain.ShopInfo> getShop_info() {
		return shop_info;
	}

	public void setShop_info(List<com.bradatra.fumubang.domain.ShopInfo> shop_info) {
		this.shop_info = shop_info;
	}

	public String getRuleInfo() {
		return ruleInfo;
	}

	public void setRuleInfo(String ruleInfo) {
		this.ruleInfo = ruleInfo;
	}

	public Info getInfo() {
		return info;
	}

	public void setInfo(Info info) {
		this.info = info;
	}

	public String getShipping_fee() {
		return shipping_fee;
	}

	public void setShipping_fee(String shipping_fee) {
		this.shipping_fee = shipping_fee;
	}

	public String getShape_type() {
		return shape_type;
	}

	public void setShape_type(String shape_type) {
		this.shape_type = shape_type;
	}

	public String getAid_type() {
		return aid_type;
	}

	public void setAid_type(String aid_type) {
		this.aid_type = aid_type;
	}

	public String getPurchase_desc() {
		return purchase_desc;
	}

	public void setPurchase_desc(String purchase_desc) {
		this.purchase_desc = purchase_desc;
	}

	public HotelTestData getT() {
		return t;
	}

	public void setT(HotelTestData t) {
		this.t = t;
	}
}
