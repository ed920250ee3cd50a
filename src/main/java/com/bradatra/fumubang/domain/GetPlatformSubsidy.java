/*
 * Carries a platform subsidy result on top of BaseBean: whether the subsidy applies, its title,
 * the total, cash and return amounts, a note and a selected flag. Money values are kept as
 * Strings, so any arithmetic needs parsing by the caller.
 */
package com.bradatra.fumubang.domain;

import com.bradatra.fumubang.net.BaseBean;

public class GetPlatformSubsidy extends BaseBean{
	// 通用是否享受通用优惠标识 1 享受通用, 0不享受
	private boolean is_subvention;			
	// 通用优惠文字描述   is_subvention=1 时， 此字段有值，文字描述
	private String subvention_title;	
	// 总优惠金额  is_subvention=1 时， 此字段有值
	private String total_money;			
	// 用户现在订单需要支付的现金金额  is_subvention=1 时， 此字段有值
	private String cash_money;			
	private String note;					
	
	// 总返现金额
	private String total_sub_money;		
	// 优惠选中状态 ： true , 选中， false 未选中
	private boolean subvention_selected;	
	
	
	public String getTotal_money() {
		return total_money;
	}
	public void setTotal_money(String total_money) {
		this.total_money = total_money;
	}
	public String getCash_money() {
		return cash_money;
	}
	public void setCash_money(String cash_money) {
		this.cash_money = cash_money;
	}
	public String getNote() {
		return note;
	}
	public void setNote(String note) {
		this.note = note;
	}
	/**
	 * Named isIs_subvention because the boolean field already begins with is_; the bean property
	 * this yields is is_subvention, matching the field.
	 */
	public boolean isIs_subvention() {
		return is_subvention;
	}
	public void setIs_subvention(boolean is_subvention) {
		this.is_subvention = is_subvention;
	}
	public String getSubvention_title() {
		return subvention_title;
	}
	public void setSubvention_title(String subvention_title) {
		this.subvention_title = subvention_title;
	}
	/**
	 * Starts false until a setter or parser assigns it.
	 */
	public boolean isSubvention_selected() {
		return subvention_selected;
	}
	public void setSubvention_selected(boolean subvention_selected) {
		this.subvention_selected = subvention_selected;
	}
	public String getTotal_sub_money() {
		return total_sub_money;
	}
	public void setTotal_sub_money(String total_sub_money) {
		this.total_sub_money = total_sub_money;
	}
	
	
	
}
