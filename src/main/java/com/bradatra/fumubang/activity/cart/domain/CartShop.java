/*
 * Holds a shop-grouped cart, a list of ShopUser entries plus the app_sub_money string. Its three
 * static checks take LTActivity lists, not its own ShopUser list, and behave like those in Cart:
 * they look only at unfinished activities and return true for an empty list.
 */
package com.bradatra.fumubang.activity.cart.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CartShop implements Serializable {
	String app_sub_money;
	List<ShopUser> cart = new ArrayList<ShopUser>();
	
	public String getApp_sub_money() {
		return app_sub_money;
	}

	public void setApp_sub_money(String app_sub_money) {
		this.app_sub_money = app_sub_money;
	}

	public List<ShopUser> getCart() {
		return cart;
	}

	public void setCart(List<ShopUser> cart) {
		this.cart = cart;
	}

	public static boolean isNowAllNotFinshIsChecked(List<LTActivity> cart) {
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

	public static boolean isNowAllNotFinshIsUnChecked(List<LTActivity> cart) {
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
	 * Turns false once any unfinished activity has a ticket whose isChecked is true; invalid
	 * tickets never count, because isChecked returns false for them.
	 */
	public static boolean isNowAllValidTicketIsUnChecked(List<LTActivity> cart) {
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
