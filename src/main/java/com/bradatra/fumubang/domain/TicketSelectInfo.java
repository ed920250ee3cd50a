/*
 * Records a chosen Ticket1 with a count, an optional visit date and a selection string, and prices
 * the whole line through getMoney.
 */
package com.bradatra.fumubang.domain;

import com.bradatra.fumubang.util.StringUtil;

import java.io.Serializable;

public class TicketSelectInfo implements Serializable {
	private Ticket1 ticket1;
	private int count;
	private String parSelectResult;
	private String scenicDate;

	public String getScenicDate() {
		return scenicDate;
	}

	public void setScenicDate(String scenicDate) {
		this.scenicDate = scenicDate;
	}

	public TicketSelectInfo(Ticket1 ticket1, int count, String parSelectResult) {
		super();
		this.ticket1 = ticket1;
		this.count = count;
		this.parSelectResult = parSelectResult;
	}
	public TicketSelectInfo(Ticket1 ticket1, int count,String scenicDate,String parSelectResult) {
		super();
		this.ticket1 = ticket1;
		this.count = count;
		this.parSelectResult = parSelectResult;
		this.scenicDate= scenicDate;
	}

	public Ticket1 getTicket1() {
		return ticket1;
	}

	public void setTicket1(Ticket1 ticket1) {
		this.ticket1 = ticket1;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	/**
	 * Uses subvention_price only when the ticket has subvention enabled and isVip is true;
	 * otherwise it uses getApp_now_price. The price is then multiplied by count, so "85" with
	 * count 3 gives 255.0 and count 0 gives 0. ticket1 must be non-null.
	 */
	public float getMoney(boolean isVip) {
		String price = ticket1.getApp_now_price();
		if (ticket1.isIs_subvention()&&isVip){
			price = ticket1.getSubvention_price();
		}
		float priceMoney;
		if (count == 1) {
			priceMoney = StringUtil.safeParseFloat(price);
		} else {
			priceMoney = StringUtil.safeParseFloat(price) * count;
		}
		return priceMoney;
	}

	public String getParSelectResult() {
		return parSelectResult;
	}

	public void setParSelectResult(String parSelectResult) {
		this.parSelectResult = parSelectResult;
	}

}
