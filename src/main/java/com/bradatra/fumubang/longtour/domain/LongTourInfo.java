/*
 * Read-only holder for a tour product: the nested HotTuanEntity keeps id, name, lowest price,
 * banner image and ticket type as strings, exposed only through getters.
 */
package com.bradatra.fumubang.longtour.domain;

import java.io.Serializable;

public class LongTourInfo  implements Serializable{

	public static class HotTuanEntity {

		/**
		 * (KEY)景点ID 
		 */
		private String aid;


		/**产品名，包括抢购和跟团产品名*/
		private String aid_name;
		/**
		 * 最低产品价格，被抢购和跟团和达人购物价 
		 */
		private String min_goods_price;

		/**景点图片 */
		private String aid_banner;

		/**
		 * 1是抢购 5是跟团 9是达人购
		 */
		private String ticket_type;

		public String getAid() {
			return aid;
		}

		public String getAid_banner() {
			return aid_banner;
		}

		public String getAid_name() {
			return aid_name;
		}

		public String getMin_goods_price() {
			return min_goods_price;
		}

		/**
		 * Ticket type is a string, so compare it with "1", "5" or "9", not numbers.
		 */
		public String getTicket_type() {
			return ticket_type;
		}
	}
}
