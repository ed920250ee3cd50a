/*
 * Models one activity in the cart with its tickets and selection flags. Its checked state is
 * partly derived: isChecked reports false once the activity is finished, and Ticket.setChecked
 * writes this activity's flag when tickets are checked or unchecked. Ticket counts and money
 * totals are recomputed from listTicketes on every call. The plain methods use checked tickets,
 * and the edit-mode and ByValid methods use the valid tickets of an unfinished activity.
 */
package com.bradatra.fumubang.activity.cart.domain;

import com.bradatra.fumubang.domain.TicketRule;
import com.bradatra.fumubang.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LTActivity implements Serializable {
	String aid;
	String app_activity;
	String banner;
	String title;
	String sub_title;
	String is_finish;  //0-未结束 1-已结束
	int ticket_count;
	float activity_money;
	String is_show_wh_coupon;
	float shipping_fee;
	boolean choosed = false;
	boolean checked = false;
	boolean clicked = true;
	List<Ticket> listTicketes = new ArrayList<Ticket>();
	String is_official;
	List<TicketRule> extend_field;
	
	public String getIs_show_wh_coupon() {
		return is_show_wh_coupon;
	}
	public void setIs_show_wh_coupon(String is_show_wh_coupon) {
		this.is_show_wh_coupon = is_show_wh_coupon;
	}
	public void setChoose(boolean choose) {
		choosed = choose;
	}
	public boolean isChoosed() {
		return choosed;
	}
	public String getIs_official() {
		return is_official;
	}
	public void setIs_official(String is_official) {
		this.is_official = is_official;
	}
	public List<TicketRule> getExtend_field() {
		return extend_field;
	}
	public void setExtend_field(List<TicketRule> extend_field) {
		this.extend_field = extend_field;
	}
	/**
	 * Only the exact string "0" means unfinished; null or any other value makes isFinish true.
	 */
	public boolean isNotFinish() {
		return "0".equals(getIs_finish());
	}
	public boolean isFinish() {
		return !isNotFinish();
	}
	public String getIs_cert() {
		return is_cert;
	}

	public void setIs_cert(String is_cert) {
		this.is_cert = is_cert;
	}

	String is_cert;
	
	
	
	public boolean isClicked() {
		return clicked;
	}

	public void setClicked(boolean clicked) {
		this.clicked = clicked;
	}

	/**
	 * A finished activity always reads as unchecked, whatever setChecked stored.
	 */
	public boolean isChecked() {
		if (isFinish()) {
			return false;
		}
		return checked;
	}
	public float getShipping_fee() {
		return shipping_fee;
	}

	public void setShipping_fee(float shipping_fee) {
		this.shipping_fee = shipping_fee;
	}
	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public int getTicket_count() {
		// Recomputes the count from checked tickets on each call and overwrites any value given to
		// setTicket_count; two checked tickets with numbers 2 and 3 give 5.
		ticket_count = 0;
		for (Ticket t : listTicketes) {
			if (t.isChecked()) {
				ticket_count = ticket_count + t.getNumber();
			}
		}
		return ticket_count;
	}
	
	
	//编辑模式
	public int getEditTicket_count() {
		// Counts every valid ticket, checked or not, and gives 0 for a finished activity.
		ticket_count = 0;
		for (Ticket t : listTicketes) {
			if (t.isValid() && isNotFinish()) {
				ticket_count = ticket_count + t.getNumber();
			}
		}
		return ticket_count;
	}

	public void setTicket_count(int ticket_count) {
		this.ticket_count = ticket_count;
	}

	public float getActivity_moneyByChecked() {
		// Sums current price times number over checked tickets and stores the sum in
		// activity_money; 50 times 2 plus 30 times 1 gives 130.
		activity_money = 0;
		for (Ticket t : listTicketes) {
			if (t.isChecked()) {
				activity_money = activity_money + t.getCurrent_price() * t.getNumber();
			}
		}
		return activity_money;
	}
	
	
	public float getActivity_moneyByValid() {
		activity_money = 0;
		for (Ticket t : listTicketes) {
			if (t.isValid() && isNotFinish()) {
				activity_money = activity_money + t.getCurrent_price() * t.getNumber();
			}
		}
		return activity_money;
	}

	public void setActivity_money(float activity_money) {
		this.activity_money = activity_money;
	}

	public String getAid() {
		return aid;
	}

	public void setAid(String aid) {
		this.aid = aid;
	}
	public String getApp_activity() {
		return app_activity;
	}
	/**
	 * True only when app_activity is exactly "2".
	 */
	public boolean getIs_app_vip_activity(){
		return ("2".equals(app_activity));
	}
	/**
	 * True when any ticket's app_price parses to more than zero; an empty ticket list gives false.
	 */
	public boolean getIs_app_vip_price(){
		for (Ticket ticket : listTicketes) {
			float f = StringUtil.safeParseMoneyFloat(ticket.getApp_price());
			if (f>0) {
				return true;
			}
		}
		return false;
	}
	
	public String getShow_call_user() {
		return show_call_user;
	}
	public void setShow_call_user(String show_call_user) {
		this.show_call_user = show_call_user;
	}
	String show_call_user;
	public void setApp_activity(String app_activity) {
		this.app_activity = app_activity;
	}

	public String getBanner() {
		return banner;
	}

	public void setBanner(String banner) {
		this.banner = banner;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSub_title() {
		return sub_title;
	}

	public void setSub_title(String sub_title) {
		this.sub_title = sub_title;
	}

	public String getIs_finish() {
		return is_finish;
	}

	public void setIs_finish(String is_finish) {
		this.is_finish = is_finish;
	}

	public List<Ticket> getListTicketes() {
		return listTicketes;
	}

	public void setListTicketes(List<Ticket> listTicketes) {
		this.listTicketes = listTicketes;
	}
	/**
	 * Turns clicked off when no ticket is valid; this method never turns it back on, so only
	 * setClicked can restore it.
	 */
	public void checkStats(){
		boolean hasValid =false;
		for (Ticket t : listTicketes) {
			if (t.isValid()) {
				hasValid =true;
			}
		}
		if (!hasValid) {
			setClicked(false);
		}
	
	}
	
	String cert_desc;
	public String getCert_desc() {
		return cert_desc;
	}
	public void setCert_desc(String cert_desc) {
		this.cert_desc = cert_desc;
	}
	
}
