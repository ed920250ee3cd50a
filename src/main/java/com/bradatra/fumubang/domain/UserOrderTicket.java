/*
 * Serializable line item of a user order, with text fields for product, money, payment source,
 * ticket and shape codes, plus a list of Goods. setTitle and setActivity_title each write both
 * title fields. queryActivitySumMoney totals price times quantity over the goods and formats the
 * result with StringUtil.
 */
package com.bradatra.fumubang.domain;

import com.bradatra.fumubang.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserOrderTicket implements Serializable {

	String aid;
	String app_activity;//	产品委托方
	String title;
	String activity_title;
	String sub_title;
	String banner;
	String sum_money;
	String pay_source;

	// 票种区分
	String ticket_type;

	// 商品形式区分
	String shape_type;

	String order_ctime;          //	下单时间

	public String getOrder_ctime() {
		return order_ctime;
	}

	public void setOrder_ctime(String order_ctime) {
		this.order_ctime = order_ctime;
	}

	public String getTicket_type() {
		return ticket_type;
	}

	public void setTicket_type(String ticket_type) {
		this.ticket_type = ticket_type;
	}

	public String getShape_type() {
		return shape_type;
	}

	public void setShape_type(String shape_type) {
		this.shape_type = shape_type;
	}


	/**
	 * Starts empty, so queryActivitySumMoney formats a total of 0 when no goods were set.
	 */
	List<Goods> goods = new ArrayList<Goods>();


	public List<Goods> getGoods() {
		return goods;
	}

	public void setGoods(List<Goods> goods) {
		this.goods = goods;
	}

	public String getPay_source() {
		return pay_source;
	}

	public void setPay_source(String pay_source) {
		this.pay_source = pay_source;
	}

	public String getActivity_title() {
		return activity_title;
	}

	public void setActivity_title(String activity_title) {
		// The chained assignment writes the same text to title and activity_title, so getTitle and
		// getActivity_title return the same value after this setter.
		this.title = this.activity_title = activity_title;
	}

	public String getAid() {
		return aid;
	}

	public void setAid(String aid) {
		this.aid = aid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.activity_title = this.title = title;
	}

	public String getBanner() {
		return banner;
	}

	public void setBanner(String banner) {
		this.banner = banner;
	}

	public String getSum_money() {
		return StringUtil.cleanMoney(sum_money);
	}

	public void setSum_money(String sum_money) {
		this.sum_money = sum_money;
	}

	public String getApp_activity() {
		return app_activity;
	}

	public void setApp_activity(String app_activity) {
		this.app_activity = app_activity;
	}

	public String getSub_title() {
		return sub_title;
	}

	public void setSub_title(String sub_title) {
		this.sub_title = sub_title;
	}

	//计算商品价格总和
	public String queryActivitySumMoney() {
		// Accumulates in a float: for example, prices "12.5" and "3" with total_num "2" and "1"
		// give 25.0 + 3.0 = 28.0. Each price goes through cleanMoney and safeParseFloat, but a
		// missing or non-numeric total_num makes Integer.parseInt throw NumberFormatException.
		float totalPrice = 0;
		for (Goods goodsInfo : goods) {
			totalPrice += StringUtil.safeParseFloat(StringUtil.cleanMoney(goodsInfo.getGoods_price())) * Integer.parseInt(goodsInfo.getTotal_num());
		}
		return StringUtil.formatMoney(totalPrice);
	}
}
