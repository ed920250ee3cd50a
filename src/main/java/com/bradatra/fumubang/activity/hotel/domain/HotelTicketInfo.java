/*
 * Holds one hotel package offer as a serializable bean and turns its compact string fields into
 * lookup structures. setDate_price splits the per-date price string into datePriceMap (date to the
 * rest of its segment, in input order) and datePriceStocks (date to a DatePriceStock record).
 * setDate_subvention_str fills dateSubsidyPriceMap the same way, and setScenery_time rebuilds
 * sceneryTimes. These collections are filled only through those setters, and the two map-filling
 * setters never clear their maps first, so repeated calls merge entries and a repeated date keeps
 * the last value. buildRoomCountString and clean work as a pair around the shared unit text, and
 * nested beans describe the bundled scenic-spot tickets.
 */
package com.bradatra.fumubang.activity.hotel.domain;

import com.google.gson.annotations.SerializedName;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.RootApp;
import com.bradatra.fumubang.domain.TicketRule;
import com.bradatra.fumubang.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HotelTicketInfo implements Serializable {
	
	String title;
	String aid;
	String ticket_id;
	String package_id;
	String package_name;
	String package_brief;
	String package_desc;
	String package_have;
	/**
	 * Defaults to one night when never set.
	 */
	int package_night_num = 1;

	private String is_cert;
	String people_num;

	private List<HotelSceneryBean> hotel_scenery;//景区门票
	List<TicketRule> extend_field;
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
	String date_subvention_str;  //补贴,营销房调用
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
	ArrayList<BedTypeDates> bed_date_list;  //营销房调用
	ArrayList<BedType> bed_type_list = new ArrayList<BedType>();
	/**
	 * Derived from scenery_time by its setter, one entry per comma-separated segment; it starts
	 * empty, so the getter never returns null.
	 */
	private ArrayList<String> sceneryTimes = new ArrayList<>();

	String mobile;
	ArrayList<String> receiver;
	//票务系统才有的字段
	int code_total_num;//库存总量
	int code_end_num;//已经预定数量
	int expend_times;//当前库存可扩展的次数
	int hotel_end_num;//用于返回当前扩展库存的当前售票数量
	String code;
	String discount_des;//代金券
	String money_type;//现金
	String reserve_note;//预定提示
	String reserve_tips;//预定须知
	String scenery_time;//：1,2,3,4
	private int stay_night_num;
	/**
	 * Per-date price and stock records keyed by the date part of each date_price segment; a
	 * HashMap, so its iteration order does not follow the input string, unlike datePriceMap.
	 */
	private Map<String,DatePriceStock> datePriceStocks = new HashMap<String,DatePriceStock>();
	public ArrayList<BedTypeDates> getBed_date_list() {
		return bed_date_list;
	}

	public void setBed_date_list(ArrayList<BedTypeDates> bed_date_list) {
		this.bed_date_list = bed_date_list;
	}
	public String getDate_subvention_str() {
		return date_subvention_str;
	}

	/**
	 * Stores the raw subsidy string and also adds one entry per comma-separated segment to
	 * dateSubsidyPriceMap, keyed by the text before the first colon. Blank or null input leaves
	 * the map untouched, and each segment must contain a colon so that index 1 of its split
	 * exists. Example: "24:0.00,25:1.50" gives 24 -> 0.00 and 25 -> 1.50; a trailing comma adds
	 * nothing because split drops trailing empty strings.
	 */
	public void setDate_subvention_str(String date_subvention_str) {
		this.date_subvention_str = date_subvention_str;
		//24:0.00,25:0.00,26:0.00,27:0.00,28:0.00,29:0.00,30:0.00,31:0.00,32:0.00,01:0.00,

		if(StringUtil.isnotblank(date_subvention_str)) {
			String[] array = date_subvention_str.split(",");
			for (String value : array) {
				// Limit 2 splits only at the first colon, so any further colons stay inside the
				// stored value.
				String[] day_subvention = value.split(":", 2);
				//day_subvention[0] 是日期
				dateSubsidyPriceMap.put(day_subvention[0], day_subvention[1]);
			}
		}
	}
	public String getSubvention_title() {
		return subvention_title;
	}

	public void setSubvention_title(String subvention_title) {
		this.subvention_title = subvention_title;
	}

	public boolean isSubvention_selected() {
		return subvention_selected;
	}

	public void setSubvention_selected(boolean subvention_selected) {
		this.subvention_selected = subvention_selected;
	}

	private boolean is_subvention;//标识是否可以显示平台是否补贴金额
	private String subvention_title;
	private boolean subvention_selected;//标识是否选中平台补贴

	/**
	 * Date to the remainder of its date_price segment (price, stock and any later fields, still
	 * colon-joined); insertion-ordered, so keys follow the order of the input string. isHotelDate
	 * checks membership here.
	 */
	LinkedHashMap<String, String> datePriceMap = new LinkedHashMap<String, String>();
	/**
	 * Filled by setDate_subvention_str or replaced wholesale by setDateSubsidyPriceMap.
	 */
	LinkedHashMap<String, String> dateSubsidyPriceMap = new LinkedHashMap<String, String>();//平台补贴
	public boolean isIs_subvention() {
		return is_subvention;
	}

	public void setIs_subvention(boolean is_subvention) {
		this.is_subvention = is_subvention;
	}

	public String getReserve_note() {
		return reserve_note;
	}

	public void setReserve_note(String reserve_note) {
		this.reserve_note = reserve_note;
	}

	public String getReserve_tips() {
		return reserve_tips;
	}

	public void setReserve_tips(String reserve_tips) {
		this.reserve_tips = reserve_tips;
	}

	public int getCode_end_num() {
		return code_end_num;
	}

	public void setCode_end_num(int code_end_num) {
		this.code_end_num = code_end_num;
	}

	public int getCode_total_num() {
		return code_total_num;
	}

	public void setCode_total_num(int code_total_num) {
		this.code_total_num = code_total_num;
	}

	public int getExpend_times() {
		return expend_times;
	}

	public void setExpend_times(int expend_times) {
		this.expend_times = expend_times;
	}

	public int getHotel_end_num() {
		return hotel_end_num;
	}

	public void setHotel_end_num(int hotel_end_num) {
		this.hotel_end_num = hotel_end_num;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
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

	public void setScenery_time(String scenery_time) {
		// Rebuilds sceneryTimes on each call; the argument must be non-null because it is split
		// directly. Segments are kept whole, colons included: "24:9:30,25:10:00" gives ["24:9:30",
		// "25:10:00"].
		this.scenery_time = scenery_time;
		//24:9:30:17:00-17:00:21:00,25:9:30:17:00-17:00:21:00
		String[] array = scenery_time.split(",");
		// Clearing first makes a second call replace the earlier list rather than append to it.
		sceneryTimes.clear();
		for (int i = 0; i < array.length; i++) {
			sceneryTimes.add(array[i]);
		}
	}



	/**
	 * Returns the live list, so changes made by a caller show up in this object.
	 */
	public ArrayList<String> getSceneryTimes() {
		return sceneryTimes;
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

	/**
	 * After a replacement, later setDate_price calls add their records to the new map, while
	 * datePriceMap keeps its own entries.
	 */
	public void setDatePriceStocks(Map<String, DatePriceStock> datePriceStocks) {
		this.datePriceStocks = datePriceStocks;
	}

	public LinkedHashMap<String, String> getDateSubsidyPriceMap() {
		return dateSubsidyPriceMap;
	}

	public void setDateSubsidyPriceMap(LinkedHashMap<String, String> dateSubsidyPriceMap) {
		this.dateSubsidyPriceMap = dateSubsidyPriceMap;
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
	 * Stores the raw string and parses each comma-separated segment into datePriceMap and
	 * datePriceStocks; each segment needs at least date, price and stock. Example
	 * "24:199.00:5:20.00": datePriceMap gets 24 -> "199.00:5:20.00", and the record gets date 24,
	 * price and original price 199.00, stock 5 and subsidy amount 20.00. With only "24:199.00:5"
	 * the subsidy amount is left unset. Blank or null input changes nothing.
	 */
	public void setDate_price(String date_price) {
		this.date_price = date_price;
		//每段格式：日期:价格:库存，第四段为平台补贴金额
		if(StringUtil.isnotblank(date_price)) {
			String[] array = date_price.split(",");
			for (String value : array) {
				// Splitting only at the first colon keeps the remainder whole for the datePriceMap
				// value.
				String[] day_price = value.split(":", 2);
				//day_price[0] 是日期
				datePriceMap.put(day_price[0], day_price[1]);
				DatePriceStock price = new DatePriceStock();
				price.setDate(day_price[0]);

				// Index 0 of the remainder is the price and index 1 the stock.
				String[] tmparray = day_price[1].split(":");
				price.setPrice(tmparray[0]);
				price.setOriginalPrice(tmparray[0]);
				price.setStock(tmparray[1]);

				// The whole segment is split again so that the date counts as field 0; index 3 is
				// therefore the field after date, price and stock.
				String[] tmp = value.split(":");
				if(tmp.length>=4){
					price.setPlatformSubsidyAmount(tmp[3]);
				}

				// Keyed by date, so a repeated date replaces the earlier record.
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
	 * True only with two or more bed types; with one or none there is nothing to pick.
	 */
	public boolean canChooseBedType() {
		return bed_type_list.size() > 1;
	}

	/**
	 * Lists each bed type's requirement text in list order; queryBedType maps one of these strings
	 * back to its type.
	 */
	public ArrayList<String> createBedType() {
		ArrayList<String> list = new ArrayList<String>();
		for (BedType bed : bed_type_list) {
			list.add(bed.getBed_require());
		}
		return list;
	}

	/**
	 * Returns the type of the first bed type whose requirement equals the argument, or "" when
	 * none matches. The argument must be non-null because equals is called on it.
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
	 * Builds the room-count choices from limit_min to limit_max, each with unit appended. Example:
	 * limit_min 1 and limit_max 3 give "1"+unit, "2"+unit and "3"+unit.
	 */
	public String[] buildRoomCountString() {
		// An inverted range or a maximum of zero or less falls back to a single bare "1"; clean
		// still parses it, because there is no unit text to remove.
		if (limit_max < limit_min) {
			return new String[] { "1" };
		}
		if (limit_max <= 0) {
			return new String[] { "1" };
		}

		// The range is inclusive, hence the +1: 1..3 gives three entries.
		int dis = limit_max - limit_min + 1;
		String[] rooms = new String[dis];
		for (int i = 0; i < dis; i++) {
			rooms[i] = (limit_min + i) + unit;
		}
		return rooms;
	}

	/**
	 * Read once from the app's string resources when the class is initialized, and shared by
	 * buildRoomCountString and clean.
	 */
	static String unit = RootApp.getRootApp().getString(R.string.txt1724);

	/**
	 * Inverse of buildRoomCountString: it removes every occurrence of unit and parses what
	 * remains, so clean("2"+unit) returns 2. Any other leftover text makes Integer.parseInt throw
	 * NumberFormatException, and a null argument fails at replace.
	 */
	public static int clean(String str) {

		String result = str;
		result = result.replace(unit, "");
		return Integer.parseInt(result);
	}

	/**
	 * True only for dates that setDate_price has added, or that were put directly into the map
	 * returned by getDatePriceMap.
	 */
	public boolean isHotelDate(String date) {
		return getDatePriceMap().containsKey(date);
	}

	public List<HotelSceneryBean> getHotel_scenery() {
		return hotel_scenery;
	}

	public void setHotel_scenery(List<HotelSceneryBean> hotel_scenery) {
		this.hotel_scenery = hotel_scenery;
	}


	/**
	 * 门票信息
	 */
	public static class HotelSceneryBean implements Serializable {
		/**
		 * Gson reads the JSON key "aid" into this field, and reads "package_id" into package_idX
		 * below.
		 */
		@SerializedName("aid")
		private String aidX;
		private String activity_name;
		@SerializedName("package_id")
		private String package_idX;
		private String ticket_type;
		private String play_time;
		private String scenery_time;
		public String getPlay_time() {
			return play_time;
		}

		public void setPlay_time(String play_time) {
			this.play_time = play_time;
		}

		public String getScenery_time() {
			return scenery_time;
		}

		public void setScenery_time(String scenery_time) {
			this.scenery_time = scenery_time;
		}

		public String getAidX() {
			return aidX;
		}

		public void setAidX(String aidX) {
			this.aidX = aidX;
		}

		public String getActivity_name() {
			return activity_name;
		}

		public void setActivity_name(String activity_name) {
			this.activity_name = activity_name;
		}

		public String getPackage_idX() {
			return package_idX;
		}

		public void setPackage_idX(String package_idX) {
			this.package_idX = package_idX;
		}

		public String getTicket_type() {
			return ticket_type;
		}

		public void setTicket_type(String ticket_type) {
			this.ticket_type = ticket_type;
		}

		public List<TicketsBean> getTickets() {
			return tickets;
		}

		public void setTickets(List<TicketsBean> tickets) {
			this.tickets = tickets;
		}

		private List<TicketsBean> tickets;

		/**
		 * One ticket in a scenic-spot bundle: its id, name, count and a list of key/value
		 * attributes.
		 */
		public static class TicketsBean implements Serializable {
			private String ticket_id;
			private String tname;
			private String num;
			private List<AttrBean> attr;

			public String getTicket_id() {
				return ticket_id;
			}

			public void setTicket_id(String ticket_id) {
				this.ticket_id = ticket_id;
			}

			public String getTname() {
				return tname;
			}

			public void setTname(String tname) {
				this.tname = tname;
			}

			public String getNum() {
				return num;
			}

			public void setNum(String num) {
				this.num = num;
			}

			public List<AttrBean> getAttr() {
				return attr;
			}

			public void setAttr(List<AttrBean> attr) {
				this.attr = attr;
			}

			public static class AttrBean implements Serializable{
				/**
				 * key : 票价
				 * value : 1
				 */

				private String key;
				private String value;

				public String getKey() {
					return key;
				}

				public void setKey(String key) {
					this.key = key;
				}

				public String getValue() {
					return value;
				}

				public void setValue(String value) {
					this.value = value;
				}
			}
		}
	}
}
