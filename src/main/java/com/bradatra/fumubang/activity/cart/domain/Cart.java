/*
 * Holds the activity cart list with its app_sub_money string, and offers static checks over a list
 * of LTActivity. Each check looks only at activities whose isNotFinish is true, so finished
 * activities never change the result, and each returns true for an empty list.
 */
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
	 * True when no unfinished activity is unchecked; two unfinished activities with only one
	 * checked give false.
	 */
	public static boolean isNowAllNotFinshIsChecked(List<LTActivity> cart){
		boolean allChecked = true;
		for (LTActivity activity : cart) {
			if (activity.isNotFinish()) {
				if (!activity.isChecked()) {
					allChecked = false;
				}
			}
		}
		return allChecked;
	}
	
	public static boolean isNowAllNotFinshIsUnChecked(List<LTActivity> cart){
		boolean allUnchecked = true;
		for (LTActivity activity : cart) {
			if (activity.isNotFinish()) {
				if (activity.isChecked()) {
					allUnchecked = false;
				}
			}
		}
		return allUnchecked;
	}
	
	/**
	 * Ticket.isChecked already reports false for invalid tickets, so only valid checked tickets
	 * make this false; the break leaves just the inner loop, and the remaining activities cannot
	 * change the result.
	 */
	public static boolean isNowAllValidTicketIsUnChecked(List<LTActivity> cart){
		boolean allUnchecked = true;
		for (LTActivity activity : cart) {
			if (activity.isNotFinish()) {
				List<Ticket> list = activity.getListTicketes();
				for (Ticket t : list) {
					if (t.isChecked()) {
						allUnchecked = false;
						break;
					}
				}
			}
		}
		return allUnchecked;
	}
	
	
}
