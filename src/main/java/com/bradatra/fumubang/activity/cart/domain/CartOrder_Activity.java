/*
 * Carries one activity's part of a cart order: the activity id, contact, coupon serial,
 * postscript, shipping method and app_activity string, plus lists of ordered tickets, extra fields
 * and identity records. It has getters and setters only, with no logic.
 */
package com.bradatra.fumubang.activity.cart.domain;

import com.bradatra.fumubang.activity.identity.IdentityInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CartOrder_Activity implements Serializable{
	String aid;
	String call_user;//联系人
	/**
	 * coupon_sn and postscript start as empty strings rather than null, so an order built without
	 * setting them still carries empty values.
	 */
	String coupon_sn="";
	String postscript="";
	String shipping_method;//货运方式
	String app_activity;
	/**
	 * The three lists start empty, so their getters return a usable list until a setter replaces
	 * it; the setters store the given list itself, null included.
	 */
	List<CartOrder_Ticket> listTicketes = new ArrayList<CartOrder_Ticket>();
	private List<CarOrderExtendField> extend_field=new ArrayList<CarOrderExtendField>();
	List<IdentityInfo>cert_info=new ArrayList<IdentityInfo>();
	public String getCall_user() {
		return call_user;
	}
	public void setCall_user(String call_user) {
		this.call_user = call_user;
	}
	public String getShipping_method() {
		return shipping_method;
	}
	public void setShipping_method(String shipping_method) {
		this.shipping_method = shipping_method;
	}
	
	public List<CarOrderExtendField> getExtend_field() {
		return extend_field;
	}
	public void setExtend_field(List<CarOrderExtendField> extend_field) {
		this.extend_field = extend_field;
	}
	public String getApp_activity() {
		return app_activity;
	}
	public void setApp_activity(String app_activity) {
		this.app_activity = app_activity;
	}
	public String getCoupon_sn() {
		return coupon_sn;
	}
	public void setCoupon_sn(String coupon_sn) {
		this.coupon_sn = coupon_sn;
	}
	public String getPostscript() {
		return postscript;
	}
	public void setPostscript(String postscript) {
		this.postscript = postscript;
	}
	public String getAid() {
		return aid;
	}
	public void setAid(String aid) {
		this.aid = aid;
	}
	public List<CartOrder_Ticket> getListTicketes() {
		return listTicketes;
	}
	public void setListTicketes(List<CartOrder_Ticket> listTicketes) {
		this.listTicketes = listTicketes;
	}
	
	public List<IdentityInfo> getCert_info() {
		return cert_info;
	}
	public void setCert_info(List<IdentityInfo> cert_info) {
		this.cert_info = cert_info;
	}

}
