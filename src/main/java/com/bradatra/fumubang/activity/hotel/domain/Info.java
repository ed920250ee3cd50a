/*
 * Holds one detail record as a flat set of mutable properties, nearly all plain Strings, plus a
 * few booleans, lists and nested objects, read and written only through getters and setters that
 * store and return the very references passed in. No method validates or converts a value, so
 * numbers, times, flags and coordinates stay as text, and every caller must parse them and cope
 * with null. The one computed accessor, getCalendarList, splits the comma-joined calendar_list
 * text into a fresh list on each call. Info and both nested types implement Serializable, so the
 * whole object graph takes part in Java serialization.
 */
package com.bradatra.fumubang.activity.hotel.domain;

import com.bradatra.fumubang.domain.ActivityContent;
import com.bradatra.fumubang.domain.MediaUrl;
import com.bradatra.fumubang.domain.RecommendContent;
import com.bradatra.fumubang.domain.RecommendScenics;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements Serializable without a serialVersionUID, so Java derives one from the class's
 * members; adding, removing or retyping a field changes it, and instances serialized before such a
 * change fail to read back. Serializing succeeds only if every non-null object held here, such as
 * the Content, CityArea, MediaUrl, ActivityContent and recommend values, is itself Serializable.
 */
public class Info implements Serializable{

	/**
	 * Like every reference field here, this starts as null and stays null until its setter runs;
	 * the getters pass null through unchanged, so callers must check before use.
	 */
	private String aid;
	

	private String activity_type;
	
	private String general_aid;

	private String have_buy;



	private String show_price;

	private String notice_type;

	private String notice_url;
	
	private String notice_activity_type;
	private String notice_activity_id;
	private String notice_topic_title;

	private String is_old_data;

	private RecommendContent recommend_content;

	private RecommendScenics recommend_scenics;
	
	private ActivityContent activity_content;
	
	// 是否是官方直销
	private boolean is_official;

	private String show_map;

	//活动通知
	private MiddelTipsEntrity partner_tips;

	/**
	 * Returns the stored MiddelTipsEntrity itself, so edits made through the returned object show
	 * up in this Info.
	 */
	public MiddelTipsEntrity getPartner_tips() {
		return partner_tips;
	}

	/**
	 * Stores the reference as given with no copy; a caller that keeps and later mutates its object
	 * changes this Info as well.
	 */
	public void setPartner_tips(MiddelTipsEntrity partner_tips) {
		this.partner_tips = partner_tips;
	}

	//是否是合作共建
	private String  showBusinessCooperation;
	//温馨提示
	private String partner_wf;
	public String getPartner_wf() {
		return partner_wf;
	}

	public void setPartner_wf(String partner_wf) {
		this.partner_wf = partner_wf;
	}
	private String activity_notice;

	public String getActivity_notice() {
		return activity_notice;
	}

	public void setActivity_notice(String activity_notice) {
		this.activity_notice = activity_notice;
	}

	//是否是合作共建活动
	private String is_partner_activity;
	//是否半币支付
	boolean is_subvention;
	private String shop_id;

	//标签显示
	private ShowHotelRightCardBean show_hotel_right_card;

	/**
	 * is_subvention is a primitive boolean, so it reads false until set and can never be null,
	 * unlike the String flags around it. The field has no access modifier, so code in this package
	 * can also read or change it without going through this method.
	 */
	public boolean isIs_subvention() {
		return is_subvention;
	}

	public void setIs_subvention(boolean is_subvention) {
		this.is_subvention = is_subvention;
	}

	//半价名称
	String subvention_name;
	//半价单价
	String subvention_price;
	//市场价格
	String market_min_price;

	/**
	 * subvention_name, subvention_price, market_min_price and subvention_text are package-private
	 * like is_subvention, and the prices are kept as text; any comparison or sum must parse them
	 * first, and parsing null or non-numeric text throws.
	 */
	public String getSubvention_name() {
		return subvention_name;
	}

	public void setSubvention_name(String subvention_name) {
		this.subvention_name = subvention_name;
	}

	public String getSubvention_price() {
		return subvention_price;
	}

	public void setSubvention_price(String subvention_price) {
		this.subvention_price = subvention_price;
	}

	/**
	 * market_min_price is a separate field from min_market_price further down; each has its own
	 * setter, and setting one leaves the other unchanged.
	 */
	public String getMarket_min_price() {
		return market_min_price;
	}

	public void setMarket_min_price(String market_min_price) {
		this.market_min_price = market_min_price;
	}

	/**
	 * The getter sits above the subvention_text declaration; Java resolves fields anywhere in the
	 * class body, so this order has no effect.
	 */
	public String getSubvention_text() {
		return subvention_text;
	}

	public void setSubvention_text(String subvention_text) {
		this.subvention_text = subvention_text;
	}

	//半币免费提示
	String subvention_text;

	private String wantedNumStr;

	private String wxapp_share_img;

	/**
	 * start_sell_time and start_sell_time_s are independent strings; nothing here keeps them in
	 * step, so a caller that sets one must set the other itself if both are read.
	 */
	private String start_sell_time;
	private String start_sell_time_s;

	private String sale_start_note_flg;
	private String goods_up_note_flg;

	private String return_max_money;
	private String return_money_detail;

	/**
	 * A separate list from banner: new_banner holds MediaUrl objects while banner holds plain
	 * Strings, and setting one does not touch the other.
	 */
	private List<MediaUrl> new_banner;

	private String is_like;

	private String manager_mobile;
	
	private String is_apply;
	
	private String manager;
	//申请标识
	private String is_sell_apply_show;
	//问答数量
	private String question_num;
	public String getQuestion_num() {
		return question_num;
	}

	public void setQuestion_num(String question_num) {
		this.question_num = question_num;
	}

	public String getIs_like() {
		return is_like;
	}

	public void setIs_like(String is_like) {
		this.is_like = is_like;
	}

	public String getIs_apply() {
		return is_apply;
	}

	public void setIs_apply(String is_apply) {
		this.is_apply = is_apply;
	}

	public String getManager_mobile() {
		return manager_mobile;
	}

	public void setManager_mobile(String manager_mobile) {
		this.manager_mobile = manager_mobile;
	}

	public String getManager() {
		return manager;
	}

	public void setManager(String manager) {
		this.manager = manager;
	}

	private String is_sell;
	
	private String category_type;

	private String buy_aid;

	public String getCategory_type() {
		return category_type;
	}

	public void setCategory_type(String category_type) {
		this.category_type = category_type;
	}

	public String getBuy_aid() {
		return buy_aid;
	}

	public void setBuy_aid(String buy_aid) {
		this.buy_aid = buy_aid;
	}

	public String getIs_sell() {
		return is_sell;
	}

	public void setIs_sell(String is_sell) {
		this.is_sell = is_sell;
	}

	private List<String> basic_info;
	
	private String activity_url;

	private String city_id;

	/**
	 * Coordinates are stored as text in two unrelated fields; a caller plotting a location must
	 * parse both latitude and longitude and handle either being null or unparsable.
	 */
	private String latitude;
	private String min_goods_price;
	private String shop_type;

	private String price;

	private String longitude;

	private String start_time;

	private String area_id;

	private String click_num;

	private String title;

	private String ctime;
	
	/**
	 * Both apply times are free text; nothing checks that the end comes after the start or that
	 * either is well formed.
	 */
	private String apply_start_time;
	private String apply_end_time;
	public String getApply_start_time() {
		return apply_start_time;
	}

	public void setApply_start_time(String apply_start_time) {
		this.apply_start_time = apply_start_time;
	}

	public String getApply_end_time() {
		return apply_end_time;
	}

	public void setApply_end_time(String apply_end_time) {
		this.apply_end_time = apply_end_time;
	}

	private String ticket;
	
	private Content content;
	
	private String admin_uid;
	
	/**
	 * Independent of market_min_price above; the two are stored and set separately.
	 */
	private String min_market_price;
	
	/**
	 * age_max and age_min are unchecked text, so nothing guarantees age_min is not greater than
	 * age_max, or that either is a number.
	 */
	private String age_max;
	
	private String age_min;
	
	private String sub_title;
	
	private String share_url;
	
	private String people_num;
	
	private String app_activity;
	
	private String business_id;
	
	private String category_id;
	
	private String status;
	
	private String app_max_sub_money;
	
	private String recommend;
	
	private String end_time;
	
	private String listorder;
	
	private String use_score;
	
	private String apply_num;
	
	private String  grade_level;
	private String is_end_app;
	private String sell_num;
	
	/**
	 * Holds plain Strings; the MediaUrl-based list is new_banner.
	 */
	private List<String> banner;


	/**
	 * Comma-joined text; getCalendar_list returns it raw, while getCalendarList splits it into
	 * pieces.
	 */
	private String calendar_list;//日历列表

	private String faq;//注意事项问答

	//地域范围
	private List<CityArea> city_area;
	
	private String address;

	public String getWantedNumStr() {
		return wantedNumStr;
	}

	public void setWantedNumStr(String wantedNumStr) {
		this.wantedNumStr = wantedNumStr;
	}

	public String getWxapp_share_img() {
		return wxapp_share_img;
	}

	public void setWxapp_share_img(String wxapp_share_img) {
		this.wxapp_share_img = wxapp_share_img;
	}

	public String getStart_sell_time() {
		return start_sell_time;
	}

	public void setStart_sell_time(String start_sell_time) {
		this.start_sell_time = start_sell_time;
	}

	public String getStart_sell_time_s() {
		return start_sell_time_s;
	}

	public void setStart_sell_time_s(String start_sell_time_s) {
		this.start_sell_time_s = start_sell_time_s;
	}

	public String getSale_start_note_flg() {
		return sale_start_note_flg;
	}

	public void setSale_start_note_flg(String sale_start_note_flg) {
		this.sale_start_note_flg = sale_start_note_flg;
	}

	public String getGoods_up_note_flg() {
		return goods_up_note_flg;
	}

	public void setGoods_up_note_flg(String goods_up_note_flg) {
		this.goods_up_note_flg = goods_up_note_flg;
	}

	public String getShowBusinessCooperation() {
		return this.showBusinessCooperation;
	}

	public void setShowBusinessCooperation(String showBusinessCooperation) {
		this.showBusinessCooperation = showBusinessCooperation;
	}

	public String getReturn_max_money() {
		return return_max_money;
	}

	public void setReturn_max_money(String return_max_money) {
		this.return_max_money = return_max_money;
	}

	public String getReturn_money_detail() {
		return return_money_detail;
	}

	public void setReturn_money_detail(String return_money_detail) {
		this.return_money_detail = return_money_detail;
	}

	public List<MediaUrl> getNew_banner() {
		return new_banner;
	}

	public void setNew_banner(List<MediaUrl> new_banner) {
		this.new_banner = new_banner;
	}

	public String getShow_price() {
		return show_price;
	}

	public void setShow_price(String show_price) {
		this.show_price = show_price;
	}

	public String getGeneral_aid() {
		return general_aid;
	}

	public void setGeneral_aid(String general_aid) {
		this.general_aid = general_aid;
	}

	public String getHave_buy() {
		return have_buy;
	}

	public void setHave_buy(String have_buy) {
		this.have_buy = have_buy;
	}

	public String getNotice_type() {
		return notice_type;
	}

	public void setNotice_type(String notice_type) {
		this.notice_type = notice_type;
	}

	public String getNotice_url() {
		return notice_url;
	}

	public void setNotice_url(String notice_url) {
		this.notice_url = notice_url;
	}

	public String getNotice_activity_type() {
		return notice_activity_type;
	}

	public void setNotice_activity_type(String notice_activity_type) {
		this.notice_activity_type = notice_activity_type;
	}

	public String getNotice_activity_id() {
		return notice_activity_id;
	}

	public void setNotice_activity_id(String notice_activity_id) {
		this.notice_activity_id = notice_activity_id;
	}

	public String getNotice_topic_title() {
		return notice_topic_title;
	}

	public void setNotice_topic_title(String notice_topic_title) {
		this.notice_topic_title = notice_topic_title;
	}

	public String getIs_old_data() {
		return is_old_data;
	}

	public void setIs_old_data(String is_old_data) {
		this.is_old_data = is_old_data;
	}

	public RecommendContent getRecommend_content() {
		return recommend_content;
	}

	public void setRecommend_content(RecommendContent recommend_content) {
		this.recommend_content = recommend_content;
	}

	public RecommendScenics getRecommend_scenics() {
		return recommend_scenics;
	}

	public void setRecommend_scenics(RecommendScenics recommend_scenics) {
		this.recommend_scenics = recommend_scenics;
	}

	public ActivityContent getActivity_content() {
		return activity_content;
	}

	public void setActivity_content(ActivityContent activity_content) {
		this.activity_content = activity_content;
	}

	public String getShow_map() {
		return show_map;
	}

	public void setShow_map(String show_map) {
		this.show_map = show_map;
	}

	/**
	 * A non-static inner class, so each instance holds a hidden reference to an enclosing Info and
	 * must be created from one, as in info.new MiddelTipsEntrity(). Serializing it therefore also
	 * writes out that whole enclosing Info.
	 */
	public class MiddelTipsEntrity implements Serializable{
		/**
		 * Typed as ArrayList rather than List, so the setter accepts only ArrayList instances and
		 * the getter hands back the stored list itself.
		 */
		private ArrayList<String> middel_tips;
		private String top_tips;

		public ArrayList<String> getMiddel_tips() {
			return middel_tips;
		}

		public void setMiddel_tips(ArrayList<String> middel_tips) {
			this.middel_tips = middel_tips;
		}

		public String getTop_tips() {
			return top_tips;
		}

		public void setTop_tips(String top_tips) {
			this.top_tips = top_tips;
		}
	}

	public String getCalendar_list() {
		return calendar_list;
	}

	/**
	 * Splits calendar_list on commas and copies the pieces, in order, into a new ArrayList on each
	 * call, so edits to the returned list never reach calendar_list. String.split drops trailing
	 * empty pieces: "a,b,c" gives [a, b, c] and "a,b," gives [a, b]. A null calendar_list makes
	 * the split call throw NullPointerException, so check getCalendar_list first when the value
	 * may be unset.
	 */
	public ArrayList<String> getCalendarList(){
		// split takes a regular expression, but a lone comma has no special meaning there, so it
		// matches literally.
		String[] data = calendar_list.split(",");
		ArrayList<String> list = new ArrayList<>();
		for(String aa: data){
			list.add(aa);
		}
		return list;
	}

	/**
	 * Returns the primitive flag, which is false until setIs_official(true) runs.
	 */
	public boolean is_official() {
		return is_official;
	}

	public void setIs_official(boolean is_official) {
		this.is_official = is_official;
	}

	public void setCalendar_list(String calendar_list) {
		this.calendar_list = calendar_list;
	}

	public String getFaq() {
		return faq;
	}

	public void setFaq(String faq) {
		this.faq = faq;
	}

	public String getIs_sell_apply_show() {
		return is_sell_apply_show;
	}

	public void setIs_sell_apply_show(String is_sell_apply_show) {
		this.is_sell_apply_show = is_sell_apply_show;
	}

	public String getIs_partner_activity() {
		return is_partner_activity;
	}

	public void setIs_partner_activity(String is_partner_activity) {
		this.is_partner_activity = is_partner_activity;
	}

	public ShowHotelRightCardBean getShow_hotel_right_card() {
		return show_hotel_right_card;
	}

	public void setShow_hotel_right_card(ShowHotelRightCardBean show_hotel_right_card) {
		this.show_hotel_right_card = show_hotel_right_card;
	}

	/**
	 * Static nested, unlike MiddelTipsEntrity, so it can be created and serialized on its own
	 * without any enclosing Info.
	 */
	public static class ShowHotelRightCardBean implements Serializable {
		//是否展示年卡
		private boolean display;
		private String card_word_first;
		private String card_word_second;

		/**
		 * display is a primitive boolean and reads false until set, while both card word fields
		 * stay null until their setters run.
		 */
		public boolean isDisplay() {
			return display;
		}

		public void setDisplay(boolean display) {
			this.display = display;
		}

		public String getCard_word_first() {
			return card_word_first;
		}

		public void setCard_word_first(String card_word_first) {
			this.card_word_first = card_word_first;
		}

		public String getCard_word_second() {
			return card_word_second;
		}

		public void setCard_word_second(String card_word_second) {
			this.card_word_second = card_word_second;
		}
	}

	public String getSell_num() {
		return sell_num;
	}

	public void setSell_num(String sell_num) {
		this.sell_num = sell_num;
	}

	public String getIs_end_app() {
		return is_end_app;
	}

	public void setIs_end_app(String is_end_app) {
		this.is_end_app = is_end_app;
	}

	/**
	 * Returns the stored list itself; adding or removing entries through it changes this Info's
	 * city_area.
	 */
	public List<CityArea> getCity_area() {
		return city_area;
	}

	public void setCity_area(List<CityArea> city_area) {
		this.city_area = city_area;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public List<String> getBanner() {
		return banner;
	}

	public void setBanner(List<String> banner) {
		this.banner = banner;
	}

	public String getGrade_level() {
		return grade_level;
	}

	public void setGrade_level(String grade_level) {
		this.grade_level = grade_level;
	}

	public String getApply_num() {
		return apply_num;
	}

	public void setApply_num(String apply_num) {
		this.apply_num = apply_num;
	}

	public String getUse_score() {
		return use_score;
	}

	public void setUse_score(String use_score) {
		this.use_score = use_score;
	}

	public String getListorder() {
		return listorder;
	}

	public void setListorder(String listorder) {
		this.listorder = listorder;
	}

	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public String getRecommend() {
		return recommend;
	}

	public void setRecommend(String recommend) {
		this.recommend = recommend;
	}

	public String getApp_max_sub_money() {
		return app_max_sub_money;
	}

	public void setApp_max_sub_money(String app_max_sub_money) {
		this.app_max_sub_money = app_max_sub_money;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getCategory_id() {
		return category_id;
	}

	public void setCategory_id(String category_id) {
		this.category_id = category_id;
	}

	public String getBusiness_id() {
		return business_id;
	}

	public void setBusiness_id(String business_id) {
		this.business_id = business_id;
	}

	public String getApp_activity() {
		return app_activity;
	}

	public void setApp_activity(String app_activity) {
		this.app_activity = app_activity;
	}

	public String getAdmin_uid() {
		return admin_uid;
	}

	public void setAdmin_uid(String admin_uid) {
		this.admin_uid = admin_uid;
	}

	public String getAid() {
		return aid;
	}

	public void setAid(String aid) {
		this.aid = aid;
	}

	public String getPeople_num() {
		return people_num;
	}

	public void setPeople_num(String people_num) {
		this.people_num = people_num;
	}

	public String getShare_url() {
		return share_url;
	}

	public void setShare_url(String share_url) {
		this.share_url = share_url;
	}

	public String getSub_title() {
		return sub_title;
	}

	public void setSub_title(String sub_title) {
		this.sub_title = sub_title;
	}

	public String getAge_max() {
		return age_max;
	}

	public void setAge_max(String age_max) {
		this.age_max = age_max;
	}

	public String getAge_min() {
		return age_min;
	}

	public void setAge_min(String age_min) {
		this.age_min = age_min;
	}

	public String getMin_market_price() {
		return min_market_price;
	}

	public void setMin_market_price(String min_market_price) {
		this.min_market_price = min_market_price;
	}

	public Content getContent() {
		return content;
	}

	public void setContent(Content content) {
		this.content = content;
	}

	public String getTicket() {
		return ticket;
	}

	public void setTicket(String ticket) {
		this.ticket = ticket;
	}

	public String getCtime() {
		return ctime;
	}

	public void setCtime(String ctime) {
		this.ctime = ctime;
	}

	public String getShop_id() {
		return shop_id;
	}

	public void setShop_id(String shop_id) {
		this.shop_id = shop_id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getClick_num() {
		return click_num;
	}

	public void setClick_num(String click_num) {
		this.click_num = click_num;
	}

	public String getArea_id() {
		return area_id;
	}

	public void setArea_id(String area_id) {
		this.area_id = area_id;
	}

	public String getStart_time() {
		return start_time;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	/**
	 * Returned as raw text; see latitude for the parsing every caller has to do.
	 */
	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getActivity_type() {
		return activity_type;
	}

	public void setActivity_type(String activity_type) {
		this.activity_type = activity_type;
	}

	/**
	 * The price stays as text, like min_goods_price and show_price; this class does no rounding,
	 * formatting or numeric check.
	 */
	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getShop_type() {
		return shop_type;
	}

	public void setShop_type(String shop_type) {
		this.shop_type = shop_type;
	}

	public String getMin_goods_price() {
		return min_goods_price;
	}

	public void setMin_goods_price(String min_goods_price) {
		this.min_goods_price = min_goods_price;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getCity_id() {
		return city_id;
	}

	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}

	public String getActivity_url() {
		return activity_url;
	}

	public void setActivity_url(String activity_url) {
		this.activity_url = activity_url;
	}

	/**
	 * Returns the stored list itself, so callers that add to it modify this Info.
	 */
	public List<String> getBasic_info() {
		return basic_info;
	}

	/**
	 * Keeps the caller's list reference with no copy; later changes to that list are visible
	 * through getBasic_info.
	 */
	public void setBasic_info(List<String> basic_info) {
		this.basic_info = basic_info;
	}
	
}
