/*
 * Serializable data holder for one order line. It keeps order, activity, goods, stay and price
 * values as strings, plus a list of extension entries and a list of per-item GoodsDetail records.
 * No method computes or checks anything: every setter stores its argument and every getter returns
 * that same reference, so lists set here stay shared with the caller. GoodsDetail is an inner
 * class, so each instance is bound to an enclosing PackgeInfo.
 */
package com.bradatra.fumubang.activity.hotel.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Numeric-looking values such as prices, counts and ids are held as unparsed strings, so any
 * arithmetic or comparison must parse them first, in the way Ticket.getFloorPrice parses prices
 * through StringUtil.
 */
public class PackgeInfo  implements Serializable {
	private String ctime;
	private String uid;
	private String aid;
	private String play_time;
	/**
	 * Prices are kept exactly as given and never totalled here, so goods_total_price is not
	 * checked against goods_price or count.
	 */
	private String goods_price;
	private String goods_group_id;
	private String count;
	private String activity_title;
	private String activity_type;
	private String goods_id;
	private String goods_number;
	private String goods_number_total;
	private String shop_warehouse_id;
	private String shop_user_id;
	private String goods_total_price;
	private String goods_type;
	private String bed_require;
	private String smoke_require;
	private String breakfast_type_name;
	private String rec_id;
	/**
	 * Both dates are plain strings with no format or order check, so a leave_date earlier than
	 * occupancy_date is stored without complaint.
	 */
	private String leave_date;
	private String houses_type;
	private String market_price;
	private String occupancy_date;
	private String order_sn;
	/**
	 * Stays null until setExt_info is called; no empty list is created by default.
	 */
	private List<ExtendFieldConfirmOrder> ext_info;
	/**
	 * Declared as ArrayList rather than List, so its setter accepts only an ArrayList; it is null
	 * until set.
	 */
	private ArrayList<GoodsDetail> goods_detail;

	/**
	 * Package-private, like the two fields below, so classes in this package can read or write
	 * them without the accessors; it defaults to 0 until set.
	 */
	int display_return_status;
	String display_return;
	String row_index;

	/**
	 * Returns the stored list itself, so elements added or removed by the caller also change this
	 * object.
	 */
	public ArrayList<GoodsDetail> getGoods_detail() {
		return goods_detail;
	}

	public void setGoods_detail(ArrayList<GoodsDetail> goods_detail) {
		this.goods_detail = goods_detail;
	}

	public int getDisplay_return_status() {
		return display_return_status;
	}

	public void setDisplay_return_status(int display_return_status) {
		this.display_return_status = display_return_status;
	}

	public String getDisplay_return() {
		return display_return;
	}

	public void setDisplay_return(String display_return) {
		this.display_return = display_return;
	}

	public String getActivity_title() {
		return activity_title;
	}
	public void setActivity_title(String activity_title) {
		this.activity_title = activity_title;
	}
	public String getActivity_type() {
		return activity_type;
	}
	public void setActivity_type(String activity_type) {
		this.activity_type = activity_type;
	}
	public String getAid() {
		return aid;
	}
	public void setAid(String aid) {
		this.aid = aid;
	}
	public String getBed_require() {
		return bed_require;
	}
	public void setBed_require(String bed_require) {
		this.bed_require = bed_require;
	}
	public String getBreakfast_type_name() {
		return breakfast_type_name;
	}
	public void setBreakfast_type_name(String breakfast_type_name) {
		this.breakfast_type_name = breakfast_type_name;
	}
	public String getCount() {
		return count;
	}
	public void setCount(String count) {
		this.count = count;
	}
	public String getCtime() {
		return ctime;
	}
	public void setCtime(String ctime) {
		this.ctime = ctime;
	}
	public String getGoods_group_id() {
		return goods_group_id;
	}
	public void setGoods_group_id(String goods_group_id) {
		this.goods_group_id = goods_group_id;
	}
	public String getGoods_id() {
		return goods_id;
	}
	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}
	public String getGoods_number() {
		return goods_number;
	}
	public void setGoods_number(String goods_number) {
		this.goods_number = goods_number;
	}
	public String getGoods_number_total() {
		return goods_number_total;
	}
	public void setGoods_number_total(String goods_number_total) {
		this.goods_number_total = goods_number_total;
	}
	public String getGoods_price() {
		return goods_price;
	}
	public void setGoods_price(String goods_price) {
		this.goods_price = goods_price;
	}
	public String getGoods_total_price() {
		return goods_total_price;
	}
	public void setGoods_total_price(String goods_total_price) {
		this.goods_total_price = goods_total_price;
	}
	public String getGoods_type() {
		return goods_type;
	}
	public void setGoods_type(String goods_type) {
		this.goods_type = goods_type;
	}
	public String getHouses_type() {
		return houses_type;
	}
	public void setHouses_type(String houses_type) {
		this.houses_type = houses_type;
	}
	public String getLeave_date() {
		return leave_date;
	}
	public void setLeave_date(String leave_date) {
		this.leave_date = leave_date;
	}
	public String getMarket_price() {
		return market_price;
	}
	public void setMarket_price(String market_price) {
		this.market_price = market_price;
	}
	public String getOccupancy_date() {
		return occupancy_date;
	}
	public void setOccupancy_date(String occupancy_date) {
		this.occupancy_date = occupancy_date;
	}
	public String getOrder_sn() {
		return order_sn;
	}
	public void setOrder_sn(String order_sn) {
		this.order_sn = order_sn;
	}
	public String getPlay_time() {
		return play_time;
	}
	public void setPlay_time(String play_time) {
		this.play_time = play_time;
	}
	public String getRec_id() {
		return rec_id;
	}
	public void setRec_id(String rec_id) {
		this.rec_id = rec_id;
	}
	public String getRow_index() {
		return row_index;
	}
	public void setRow_index(String row_index) {
		this.row_index = row_index;
	}
	public String getShop_user_id() {
		return shop_user_id;
	}
	public void setShop_user_id(String shop_user_id) {
		this.shop_user_id = shop_user_id;
	}
	public String getShop_warehouse_id() {
		return shop_warehouse_id;
	}
	public void setShop_warehouse_id(String shop_warehouse_id) {
		this.shop_warehouse_id = shop_warehouse_id;
	}
	public String getSmoke_require() {
		return smoke_require;
	}
	public void setSmoke_require(String smoke_require) {
		this.smoke_require = smoke_require;
	}
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public List<ExtendFieldConfirmOrder> getExt_info() {
		return ext_info;
	}
	public void setExt_info(List<ExtendFieldConfirmOrder> ext_info) {
		this.ext_info = ext_info;
	}

	/**
	 * Non-static inner class: creating one needs an enclosing PackgeInfo instance (outer.new
	 * GoodsDetail()), and serializing it also writes that enclosing object, which works because
	 * PackgeInfo is Serializable.
	 */
	public class GoodsDetail  implements Serializable {
		private String goods_number;
		private String goods_price;
		/**
		 * These per-item play_time and leave_time values are separate from the outer play_time and
		 * leave_date; setting one never updates the other.
		 */
		private String leave_time;
		private String play_time;
		private String rec_id;
		private String bed_require;
		/**
		 * Defaults to false. Nothing links it to snapshot_url, so a URL can be set while the flag
		 * stays false, and the reverse.
		 */
		private boolean snapshot_status;
		private String snapshot_url;

		public boolean isSnapshot_status() {
			return snapshot_status;
		}

		public void setSnapshot_status(boolean snapshot_status) {
			this.snapshot_status = snapshot_status;
		}

		public String getSnapshot_url() {
			return snapshot_url;
		}

		public void setSnapshot_url(String snapshot_url) {
			this.snapshot_url = snapshot_url;
		}

		public String getRec_id() {
			return rec_id;
		}

		public void setRec_id(String rec_id) {
			this.rec_id = rec_id;
		}

		public String getGoods_number() {
			return goods_number;
		}

		public void setGoods_number(String goods_number) {
			this.goods_number = goods_number;
		}

		public String getGoods_price() {
			return goods_price;
		}

		public void setGoods_price(String goods_price) {
			this.goods_price = goods_price;
		}

		public String getPlay_time() {
			return play_time;
		}

		public void setPlay_time(String play_time) {
			this.play_time = play_time;
		}

		public String getLeave_time() {
			return leave_time;
		}

		public void setLeave_time(String leave_time) {
			this.leave_time = leave_time;
		}

		public String getBed_require() {
			return bed_require;
		}

		public void setBed_require(String bed_require) {
			this.bed_require = bed_require;
		}
	}

}
