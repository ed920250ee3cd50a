/*
 * Serializable record of a long-line group order. Every value is kept as a string, including
 * money, counts and remaining pay time. It is filled either field by field through the setters or
 * in one call from FreeTourOrderInfoData.OrderEntity. The split-order information rides along as a
 * CommonOrderSplit object.
 */
package com.bradatra.fumubang.activity.longtour.domain;

import com.bradatra.fumubang.domain.CommonOrderSplit;

import java.io.Serializable;

/**
 * 长线团购订单结构体
 */
@SuppressWarnings("serial")
public class LongTourFreeOrderGen implements Serializable {
	/**
	 * Numeric values such as sum_money and adult_num stay as text, so callers parse them where
	 * arithmetic is needed.
	 */
	private String order_sn;
	private String sum_money;
	private String order_name;
	private String play_time;
	private String adult_num;
	private String child_num;
	private String weixin;
	private String email;
	private String receiver;
	private String mobile;
	/**
	 * The remaining time to pay is held as the text received, with no unit conversion here.
	 */
	private String pay_time_remain;
	private String order_status;
	private String product_id;
	//拆分订单信息
	private CommonOrderSplit split_order;

	public String getPay_time_remain() {
		return pay_time_remain;
	}

	public void setPay_time_remain(String pay_time_remain) {
		this.pay_time_remain = pay_time_remain;
	}

	public void setOrder_sn(String order_sn) {
		this.order_sn = order_sn;
	}

	public void setSum_money(String sum_money) {
		this.sum_money = sum_money;
	}

	public void setOrder_name(String order_name) {
		this.order_name = order_name;
	}

	public void setPlay_time(String play_time) {
		this.play_time = play_time;
	}

	public void setAdult_num(String adult_num) {
		this.adult_num = adult_num;
	}

	public void setChild_num(String child_num) {
		this.child_num = child_num;
	}

	public void setWeixin(String weixin) {
		this.weixin = weixin;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getOrder_sn() {
		return order_sn;
	}

	public String getSum_money() {
		return sum_money;
	}

	public String getOrder_name() {
		return order_name;
	}

	public String getPlay_time() {
		return play_time;
	}

	public String getAdult_num() {
		return adult_num;
	}

	public String getChild_num() {
		return child_num;
	}

	public String getWeixin() {
		return weixin;
	}

	public String getEmail() {
		return email;
	}

	public String getReceiver() {
		return receiver;
	}

	public String getMobile() {
		return mobile;
	}

	public String getOrder_status() {
		return order_status;
	}

	public void setOrder_status(String order_status) {
		this.order_status = order_status;
	}

	/**
	 * 用订单详情实体配置本对象
	 */
	public void configWithOrderInfoData(
			FreeTourOrderInfoData.OrderEntity orderinfodata) {
		// Every field is overwritten, including with null when the source returns null. This makes
		// the call a full reset from the order-detail entity, not a merge.
		this.order_sn = orderinfodata.getOrder_sn();
		this.sum_money = orderinfodata.getSum_money();
		this.order_name = orderinfodata.getOrder_name();
		this.play_time = orderinfodata.getPlay_time();
		this.adult_num = orderinfodata.getAdult_num();
		this.child_num = orderinfodata.getChild_num();
		this.weixin = orderinfodata.getWeixin();
		this.email = orderinfodata.getEmail();
		this.receiver = orderinfodata.getReceiver();
		this.mobile = orderinfodata.getMobile();
		this.pay_time_remain = orderinfodata.getPay_time_remain();
		this.order_status = orderinfodata.getOrder_status();
		// product_id is filled from the entity's aid value, not from a field of the same name.
		this.product_id = orderinfodata.getAid();
		// The split-order object is assigned as returned, not duplicated.
		this.split_order=orderinfodata.getSplit_order();
	}

	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}

	public String getProduct_id() {
		return product_id;
	}

	public CommonOrderSplit getSplit_order() {
		return split_order;
	}

	public void setSplit_order(CommonOrderSplit split_order) {
		this.split_order = split_order;
	}
}
