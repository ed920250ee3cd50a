package com.bradatra.fumubang.activity.cart.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Cart implements Serializable {
	String app_sub_money;
	List<LTActivity> cart = new ArrayList<LTActivity>();

	public String getApp_sub_money() {
		return app_sub_money;
	}

	public void setApp_sub_money(String app_sub_money) {
		this.app_sub_money = app_sub_money;
	}
	public List<LTActivity> getCart() {
		return cart;
	}

	public void setCart(List<LTActivity> cart) {
		this.cart = cart;
	}

	
	/**
	 * True when every unfinished activity is checked. Finished activities are ignored, so an empty
	 * list, or one holding only finished activities, returns true.
	 */
	public static boolean isNowAllNotFinshIsChecked(List<LTActivity> cart){
		boolean b = true;
		for (LTActivity a : cart) {
			if (a.isNotFinish()) {
				if (!a.isChecked()) {
					b = false;
				}
			}
		}
		return b;
	}
	
	public static boolean isNowAllNotFinshIsUnChecked(List<LTActivity> cart){
		boolean b = true;
		for (LTActivity a : cart) {
			if (a.isNotFinish()) {
				if (a.isChecked()) {
					b = false;
				}
			}
		}
		return b;
	}
	
	/**
	 * True when no ticket of any unfinished activity is checked. The scan of an activity's tickets
	 * stops at its first checked ticket.
	 */
	public static boolean isNowAllValidTicketIsUnChecked(List<LTActivity> cart){
		boolean b = true;
		for (LTActivity a : cart) {
			if (a.isNotFinish()) {
				List<Ticket> list = a.getListTicketes();
				for (Ticket t : list) {
					if (t.isChecked()) {
						b = false;
						break;
					}
				}
			}
		}
		return b;
	}
	
	
}
