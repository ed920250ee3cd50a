/*
 * Models one ticket line of a cart activity, holding prices, quantity limits, stock and selection
 * state. Its checked flag is tied to its owning LTActivity, because setChecked reads and writes
 * that activity, so ltActivity must be set before it. Quantity changes are measured against a
 * baseline: setNumber resets the baseline, changeNumber does not, and isNumberChanged compares the
 * two. updateStockInfo caps the quantity at stock and limit and can mark the ticket invalid.
 */
package com.bradatra.fumubang.activity.cart.domain;

import com.bradatra.fumubang.util.LogUtil;
import com.bradatra.fumubang.util.StringUtil;

import java.io.Serializable;

public class Ticket implements Serializable {
	public static final String NOT_VALID = "0";
	public static final String VALID = "1";

	String is_valid;
	String ticket_id;
	String cart_id;
	String goods_price;
	String app_price;
	int t_number;
	int limit_min;
	int number;
	int old_number;
	int limit_max;
	boolean checked = false;
	String ticket_type;
	String play_time;
	String ticketinfo;
	int people_num;
	LTActivity ltActivity;
	String property1 = "";
	String property2 = "";
	String shape_type;
	boolean useStockNumber; //是否使用库存
    float current_price;
	
	public int getPeople_num() {
		return people_num;
	}
	public void setPeople_num(int people_num) {
		this.people_num = people_num;
	}
	public String getTicket_type() {
		return ticket_type;
	}
	public void setTicket_type(String ticket_type) {
		this.ticket_type = ticket_type;
	}
	public boolean isUseStockNumber() {
		return useStockNumber;
	}
	public void setUseStockNumber(boolean useStockNumber) {
		this.useStockNumber = useStockNumber;
	}
	public int getT_number() {
		return t_number;
	}
	public void setT_number(int t_number) {
		this.t_number = t_number;
	}
	public String getPlay_time() {
		return play_time;
	}
	public void setPlay_time(String play_time) {
		this.play_time = play_time;
	}
	public String getTicketinfo() {
		return ticketinfo;
	}
	public void setTicketinfo(String ticketinfo) {
		this.ticketinfo = ticketinfo;
		if (StringUtil.isnotblank(ticketinfo)) {
			// Splits at the first "|" only: "Adult|Morning 00:00" gives property1 "Adult" and
			// property2 "Morning". Text without a "|" leaves both properties unchanged.
			String splits[] = ticketinfo.split("\\|", 2);
			if (splits.length>=2) {
				setProperty1(splits[0]);
				if (splits[1].endsWith(" 00:00")) {
					setProperty2(splits[1].replace(" 00:00", ""));
				}else{
					setProperty2(splits[1]);
				}
			}
		}
	}
	/**
	 * Only the exact string VALID counts; null or any other value is invalid.
	 */
	public boolean isValid() {
		return VALID.equals(getIs_valid());
	}
	
	public boolean isNotValid() {
		return !isValid();
	}
	
	public String getCart_id() {
		return cart_id;
	}
	public void setCart_id(String cart_id) {
		this.cart_id = cart_id;
	}
	@Override
	public String toString() {
		return "Ticket [ticket_id=" + ticket_id + ", app_price=" + app_price + ", count=" + number + ", checked="
				+ checked + "]";
	}
	public LTActivity getLtActivity() {
		return ltActivity;
	}
	public void setLtActivity(LTActivity ltActivity) {
		this.ltActivity = ltActivity;
	}
	/**
	 * An invalid ticket always reads as unchecked, whatever flag is stored.
	 */
	public boolean isChecked() {
		if (isNotValid()) {
			return false;
		}
		return checked;
	}
	public void setChecked(boolean checked) {
		this.checked = checked;
		// This ticket is already stored as checked when the loop runs, and checking never unchecks
		// the activity. With two valid tickets, checking the first leaves the activity unchanged,
		// and checking the second then marks it checked.
		if (checked) {
				// the activity becomes checked once every valid ticket is checked
				boolean  allValidChecked =true;
				for (Ticket t : getLtActivity().getListTicketes()) {
					if (!t.isChecked()) {
						if (t.isValid()) {
							allValidChecked =false;
							break;
						}
					}
				}
				if (allValidChecked) {
					getLtActivity().setChecked(true);
				}
				return;
		}
		else {
			// Unchecking any one ticket unchecks its whole activity.
			getLtActivity().setChecked(false);
		}
	}
	public String getShape_type() {
		return shape_type;
	}
	public void setShape_type(String shape_type) {
		this.shape_type = shape_type;
	}
	public String getTicket_id() {
		return ticket_id;
	}
	public void setTicket_id(String ticket_id) {
		this.ticket_id = ticket_id;
	}
	public String getProperty1() {
		return property1;
	}
	public void setProperty1(String property1) {
		this.property1 = property1;
	}
	public String getProperty2() {
		return property2;
	}
	public void setProperty2(String property2) {
		this.property2 = property2;
	}
	public String getGoods_price() {
		return goods_price;
	}
	public void setGoods_price(String goods_price) {
		this.goods_price = goods_price;
	}
	public String getApp_price() {
		return app_price;
	}
	public void setApp_price(String app_price) {
		this.app_price = app_price;
	}
	public String getIs_valid() {
		return is_valid;
	}
	public void setIs_valid(String is_valid) {
		this.is_valid = is_valid;
	}
	public int getLimit_min() {
		return limit_min;
	}
	public void setLimit_min(int limit_min) {
		this.limit_min = limit_min;
	}
	public int getLimit_max() {
		return limit_max;
	}
	public void setLimit_max(int limit_max) {
		this.limit_max = limit_max;
	}
	public int getNumber() {
		return number;
	}
	public void setNumber(int number) {
		// Sets the current count and the baseline together, so isNumberChanged is false right
		// after this call.
		this.number = number;
		old_number = this.number;
		LogUtil.logi("setNumber", "ticket old_number="+old_number + " | number="+this.number);
	}
	
	/**
	 * Leaves old_number alone: after setNumber(2), changeNumber(4) makes isNumberChanged true, and
	 * changeNumber(2) makes it false again.
	 */
	public void changeNumber(int number) {
		this.number = number;
		LogUtil.logi("changeNumber", "ticket old_number="+old_number + " | number="+this.number);
	}
	public boolean isNumberChanged() {
		return old_number != number;
	}
	/**
	 * The app price is used only when it is above zero and strictly below the goods price: app 80
	 * with goods 100 gives 80, while app 0 or 120 with goods 100 gives 100.
	 */
	public float getCurrent_price() {
		float fapp_price = StringUtil.safeParseMoneyFloat(app_price);
		float fgoods_price = StringUtil.safeParseMoneyFloat(goods_price);
		if (fapp_price>0&&fapp_price<fgoods_price) {
			return fapp_price;
		}
		return fgoods_price;
	}
	public void setCurrent_price(float current_price) {
		this.current_price = current_price;
	}
	/**
	 * useStockNumber is true when the stock t_number is below limit_max.
	 */
	public void updateStockInfo() {
		if (t_number<limit_max) {
			useStockNumber = true;
		}else{
			useStockNumber = false;
		}
		// The cap is the smaller of stock and limit_max. A cap of zero or less marks the ticket
		// invalid and clears its flag without touching the activity. Otherwise a number above the
		// cap is lowered to it, and limit_max with it. With stock 3, limit 5 and number 4, both
		// become 3, and isNumberChanged turns true because old_number is still 4.
		int tmpLimit_max = t_number>limit_max?limit_max:t_number;
		if (tmpLimit_max<=0) {
			is_valid = NOT_VALID;
			checked = false;
		}else{
			if (tmpLimit_max < number) {
				number = tmpLimit_max;
				limit_max = tmpLimit_max;
			}
		}
	}
	
}
