package com.bradatra.fumubang.activity.cart.domain;

import java.io.Serializable;

/**
 * One ticket line of a cart order (CartOrder_Activity.listTicketes): cart row, ticket id,
 * count and play time.
 */
public class CartOrder_Ticket implements Serializable {

	private long cartid;
	private long tid;
	private int num;
	private String play_time;

	public long getCartid() {
		return cartid;
	}

	public void setCartid(long cartid) {
		this.cartid = cartid;
	}

	public long getTid() {
		return tid;
	}

	public void setTid(long tid) {
		this.tid = tid;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public String getPlay_time() {
		return play_time;
	}

	public void setPlay_time(String play_time) {
		this.play_time = play_time;
	}
}
