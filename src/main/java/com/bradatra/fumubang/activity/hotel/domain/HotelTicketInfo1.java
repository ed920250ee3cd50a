/*
 * Holds a hotel package offer, whose bundled scenic-spot entries are typed as HotelScenery, as a
 * serializable bean and derives lookup structures from compact strings. setDate_price splits the
 * per-date string into datePriceMap and datePriceStocks, and setScenery_time rebuilds
 * sceneryTimes; these collections are filled only through those setters. The room-count helpers
 * share the static unit text: buildRoomCountString appends it to each count, and clean strips it
 * to recover the number. The bed-type helpers read bed_type_list to offer bed requirements and
 * resolve them back to types.
 */
package com.bradatra.fumubang.activity.hotel.domain;

import com.bradatra.fumubang.R;
import com.bradatra.fumubang.RootApp;
import com.bradatra.fumubang.domain.HotelScenery;
import com.bradatra.fumubang.domain.TicketRule;
import com.bradatra.fumubang.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HotelTicketInfo1 implements Serializable {
	
	
	String title;
	String aid;
	String ticket_id;//可以用于订单
	String package_id;
	String package_name;
	String package_brief;
	String package_desc;
	String package_have;
	/**
	 * Has no initializer, so it stays 0 until set.
	 */
	int package_night_num;

	private String is_cert;
	String people_num;

	String channel_type_package;

	/**
	 * 销售限制时间（日期）
	 */
	String sell_limit_time;
	/**
	 * 门店退款地址
	 */
	String shop_address;
	/**
	 * 客房类型
	 */
	String hotel_type_name;
	/**
	 * 图片
	 */
	String image;
	/**
	 * 价格
	 */
	String goods_price;
	String date_goods_price;  //整晚价格，营销房调用

	/**
	 * 入住时间
	 */
	String mintime;
	/**
	 * 退房时间 年月日星期
	 */
	String maxtime;
	/**
	 * 最小房数
	 */
	int limit_min;
	/**
	 * 最大房数
	 * 
	 */
	int limit_max;
	/**
	 * 产品介绍
	 */
	String summary;
	private ArrayList<HotelScenery> hotel_scenery;
	ArrayList<BedTypeDates> bed_date_list;  //营销房调用
	ArrayList<BedType> bed_type_list = new ArrayList<BedType>();
	private ArrayList<String> sceneryTimes = new ArrayList<>();

	String mobile;
	ArrayList<String> receiver;
	//票务系统才有的字段
	String discount_des;//代金券
	String money_type;//现金
	List<TicketRule> extend_field;
	String scenery_time;//：1,2,3,4
	private int stay_night_num;
	/**
	 * Date to DatePriceStock, filled by setDate_price; unordered, and a repeated date keeps the
	 * last record.
	 */
	private Map<String,DatePriceStock> datePriceStocks = new HashMap<String,DatePriceStock>();
	/**
	 * Date to the colon-joined remainder of each date_price segment, kept in input order;
	 * isHotelDate checks its keys.
	 */
	LinkedHashMap<String, String> datePriceMap = new LinkedHashMap<String, String>();
	public ArrayList<BedTypeDates> getBed_date_list() {
		return bed_date_list;
	}

	public void setBed_date_list(ArrayList<BedTypeDates> bed_date_list) {
		this.bed_date_list = bed_date_list;
	}
	public String getDiscount_des() {
		return discount_des;
	}

	public void setDiscount_des(String discount_des) {
		this.discount_des = discount_des;
	}

	public String getMoney_type() {
		return money_type;
	}

	public void setMoney_type(String money_type) {
		this.money_type = money_type;
	}

	public String getDate_goods_price() {
		return date_goods_price;
	}

	public void setDate_goods_price(String date_goods_price) {
		this.date_goods_price = date_goods_price;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public ArrayList<String> getReceiver() {
		return receiver;
	}

	public void setReceiver(ArrayList<String> receiver) {
		this.receiver = receiver;
	}

	public int getStay_night_num() {
		return stay_night_num;
	}

	public void setStay_night_num(int stay_night_num) {
		this.stay_night_num = stay_night_num;
	}

	public String getIs_cert() {
		return is_cert;
	}

	public void setIs_cert(String is_cert) {
		this.is_cert = is_cert;
	}

	public String getScenery_time() {
		return scenery_time;
	}

	/**
	 * Replaces sceneryTimes with the comma-separated segments of the argument, which must be
	 * non-null. Inner colons are kept, so "24:9:30,25:10:00" yields two entries.
	 */
	public void setScenery_time(String scenery_time) {
		this.scenery_time = scenery_time;
		//24:9:30:17:00-17:00:21:00,25:9:30:17:00-17:00:21:00
		String[] array = scenery_time.split(",");
		// Cleared first, so each call replaces the list rather than extending it.
		sceneryTimes.clear();
		for (int i = 0; i < array.length; i++) {
			sceneryTimes.add(array[i]);
		}
	}

	public ArrayList<String> getSceneryTimes() {
		return sceneryTimes;
	}

	public ArrayList<HotelScenery> getHotel_scenery() {
		return hotel_scenery;
	}

	public void setHotel_scenery(ArrayList<HotelScenery> hotel_scenery) {
		this.hotel_scenery = hotel_scenery;
	}

	public String getChannel_type_package() {
		return channel_type_package;
	}

	public void setChannel_type_package(String channel_type_package) {
		this.channel_type_package = channel_type_package;
	}

	public String getPeople_num() {
		return people_num;
	}

	public void setPeople_num(String people_num) {
		this.people_num = people_num;
	}


	public List<TicketRule> getExtend_field() {
		return extend_field;
	}

	public void setExtend_field(List<TicketRule> extend_field) {
		this.extend_field = extend_field;
	}

	public Map<String, DatePriceStock> getDatePriceStocks() {
		return datePriceStocks;
	}

	public void setDatePriceStocks(Map<String, DatePriceStock> datePriceStocks) {
		this.datePriceStocks = datePriceStocks;
	}

	public ArrayList<BedType> getBed_type_list() {
		return bed_type_list;
	}
	public void setBed_type_list(ArrayList<BedType> bed_type_list) {
		this.bed_type_list = bed_type_list;
	}

	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getAid() {
		return aid;
	}
	public void setAid(String aid) {
		this.aid = aid;
	}
	public String getSell_limit_time() {
		return sell_limit_time;
	}
	public void setSell_limit_time(String sell_limit_time) {
		this.sell_limit_time = sell_limit_time;
	}
	public String getShop_address() {
		return shop_address;
	}
	public void setShop_address(String shop_address) {
		this.shop_address = shop_address;
	}
	public String getPackage_id() {
		return package_id;
	}
	public void setPackage_id(String package_id) {
		this.package_id = package_id;
	}
	public String getPackage_name() {
		return package_name;
	}
	public void setPackage_name(String package_name) {
		this.package_name = package_name;
	}
	public String getPackage_brief() {
		return package_brief;
	}
	public void setPackage_brief(String package_brief) {
		this.package_brief = package_brief;
	}
	public String getPackage_desc() {
		return package_desc;
	}
	public void setPackage_desc(String package_desc) {
		this.package_desc = package_desc;
	}
	public String getPackage_have() {
		return package_have;
	}
	public void setPackage_have(String package_have) {
		this.package_have = package_have;
	}
	public int getPackage_night_num() {
		return package_night_num;
	}
	public void setPackage_night_num(int package_night_num) {
		this.package_night_num = package_night_num;
	}
	public String getTicket_id() {
		return ticket_id;
	}
	public void setTicket_id(String ticket_id) {
		this.ticket_id = ticket_id;
	}
	public String getHotel_type_name() {
		return hotel_type_name;
	}
	public void setHotel_type_name(String hotel_type_name) {
		this.hotel_type_name = hotel_type_name;
	}
	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public String getGoods_price() {
		return goods_price;
	}
	public void setGoods_price(String goods_price) {
		this.goods_price = goods_price;
	}
	public String getMintime() {
		return mintime;
	}
	public void setMintime(String mintime) {
		this.mintime = mintime;
	}
	public String getMaxtime() {
		return maxtime;
	}
	public void setMaxtime(String maxtime) {
		this.maxtime = maxtime;
	}

	public String getDate_price() {
		return date_price;
	}

	String date_price;


	/**
	 * Parses each comma-separated "date:price:stock" segment. Blank or null input leaves both maps
	 * as they were, and existing entries are never removed. Example: "24:199.00:5" puts 24 ->
	 * "199.00:5" into datePriceMap and a record with price 199.00 and stock 5 into
	 * datePriceStocks. Fields after the stock stay in the datePriceMap value but are not read into
	 * the record.
	 */
	public void setDate_price(String date_price) {
		this.date_price = date_price;
		//每段格式：日期:价格:库存
		if(StringUtil.isnotblank(date_price)) {
			String[] array = date_price.split(",");
			for (String value : array) {
				// Limit 2 splits only at the first colon, so the date is separated and the rest
				// stays whole.
				String[] day_price = value.split(":", 2);
				//day_price[0] 是日期
				datePriceMap.put(day_price[0], day_price[1]);
				DatePriceStock price = new DatePriceStock();
				price.setDate(day_price[0]);
				// At least a price and a stock must follow the date, otherwise index 1 is missing.
				String[] tmp = day_price[1].split(":");
				price.setPrice(tmp[0]);
				price.setStock(tmp[1]);
				// A repeated date overwrites the earlier record under the same key.
				datePriceStocks.put(price.getDate(), price);
			}
		}
	}

	public String getSummary() {
		return summary;
	}
	public void setSummary(String summary) {
		this.summary = summary;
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

	public LinkedHashMap<String, String> getDatePriceMap() {
		return datePriceMap;
	}

	/**
	 * A choice is offered only when two or more bed types exist.
	 */
	public boolean canChooseBedType() {
		return bed_type_list.size() > 1;
	}

	public ArrayList<String> createBedType() {
		ArrayList<String> list = new ArrayList<String>();
		for (BedType bed : bed_type_list) {
			list.add(bed.getBed_require());
		}
		return list;
	}

	/**
	 * The first match wins, and no match yields "". The argument must be non-null because equals
	 * is called on it.
	 */
	public String queryBedType(String require) {
		for (BedType bed : bed_type_list) {
			if (require.equals(bed.getBed_require())) {
				return bed.getType();
			}
		}
		return "";
	}

	/**
	 * Builds the inclusive range limit_min..limit_max with unit appended: 2..4 gives "2"+unit,
	 * "3"+unit and "4"+unit.
	 */
	public String[] buildRoomCountString() {
		// An inverted range or a non-positive maximum falls back to a bare "1", which clean also
		// accepts.
		if (limit_max < limit_min) {
			return new String[] { "1" };
		}
		if (limit_max <= 0) {
			return new String[] { "1" };
		}

		int dis = limit_max - limit_min + 1;
		String[] rooms = new String[dis];
		for (int i = 0; i < dis; i++) {
			rooms[i] = (limit_min + i) + unit;
		}
		return rooms;
	}

	/**
	 * Loaded once at class initialization from the app's string resources through RootApp.
	 */
	static String unit = RootApp.getRootApp().getString(R.string.txt1724);

	/**
	 * Removes every occurrence of unit and parses the remainder as an int; leftover non-digit text
	 * makes it throw NumberFormatException.
	 */
	public static int clean(String str) {

		String result = str;
		result = result.replace(unit, "");
		return Integer.parseInt(result);
	}

	/**
	 * True only for dates present in datePriceMap, that is, dates added by setDate_price or put
	 * directly into the map returned by getDatePriceMap.
	 */
	public boolean isHotelDate(String date) {
		return getDatePriceMap().containsKey(date);
	}
}
