/*
 * Describes one change to a cart line, built from a Ticket: its numeric cart id, its current
 * number as count, and an operation of OP_DEL or OP_UPDATE.
 */
package com.bradatra.fumubang.activity.cart.domain;

import java.io.Serializable;

public class CartUpdate implements Serializable {
	public static String OP_DEL="del";
	public static String OP_UPDATE="update";
	long cart_id;
	int count;
	String optype=OP_UPDATE;

	public CartUpdate(Ticket ticket, String optype) {
		// Long.parseLong throws NumberFormatException when the ticket's cart_id is null or not a
		// whole number.
		this.cart_id = Long.parseLong(ticket.getCart_id());
		this.count = ticket.getNumber();
		this.optype = optype;
	}

	public long getCart_id() {
		return cart_id;
	}

	public void setCart_id(long cart_id) {
		this.cart_id = cart_id;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getOptype() {
		return optype;
	}

	public void setOptype(String optype) {
		this.optype = optype;
	}

}
