/*
 * Carries a long-tour plan through the order steps. It holds the chosen line and price group,
 * adult and child counts, fee lines, money totals, the contact fields the form must show, and a
 * parameter map for submission. Values are set step by step through the setters. The two build
 * methods turn the start date and the traveller counts into display text using StringUtil and the
 * app's string resources.
 */
package com.bradatra.fumubang.activity.longtour.domain;

import com.bradatra.fumubang.R;
import com.bradatra.fumubang.RootApp;
import com.bradatra.fumubang.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 长线 订单过程中临时使用信息和提交的实体
 */
@SuppressWarnings("serial")
public class LongTourPlanInfo implements Serializable {
	// 是否必须单人间
	public String is_required_single_room = "1";
	// 旅行开始日
	String travel_start_date;
	// 旅游名称
	String title;
	// 次标题
	String sub_title;
	// 方案的产品id
	private String product_id;
	// 所选定的线路 （包括天数小标题啥的）
	private FreeTourData.LineTicketEntity lineTicketEntity;
	// 价格分组选项
	private FreeTourData.DatePriceStockEntity.PriceGroupEntity price_group;
	// 单人间价格
	float singleRoomPrice;
	//订单提交的单人间价格 
	float singleRoomMoney;
	// 本次订单总金额
	private float longTourPlanMoney;
	// 本次订单单次点选的一个订单价格和数量的价格
	private float baseMoney;
	// 费用和数量
	List<LongTourFeeSingle> feeLists = new ArrayList<LongTourFeeSingle>();
	// 成人数
	int adult_num;
	// 儿童数
	int child_num;
	// 是否需要填写邮箱
	boolean needEmail = false;
	// 是否需要填写微信
	boolean needWeixin = false;
	// 是否必须填写微信
	boolean isMustWeixin = false;
	// 当下必要的信息 参数map
	private HashMap<String, String> longTourPlanPar = new HashMap<String, String>();
	/**
	 * Stored and returned as given; nothing in this class reads it.
	 */
	private String resultJson;
	//是否支持护照报名
	private String support_passport_info;
	//最大年龄和最小年龄
	String age_max;
	/**
	 * Both age bounds are strings, so any comparison needs parsing by the caller.
	 */
	String age_min;

	public float getSingleRoomMoney() {
		return singleRoomMoney;
	}

	/**
	 * Stored as given, unlike setSingleRoomPrice, which normalises its value.
	 */
	public void setSingleRoomMoney(float singleRoomMoney) {
		this.singleRoomMoney = singleRoomMoney;
	}

	public float getSingleRoomPrice() {
		return singleRoomPrice;
	}

	public void setSingleRoomPrice(float singleRoomPrice) {
		// Passes the price through StringUtil.formatMoney and back through safeParseFloat. The
		// stored value is whatever the formatted text parses to, not the raw float.
		float safeParseFloat = StringUtil
				.safeParseFloat(StringUtil.formatMoney(singleRoomPrice));
		this.singleRoomPrice = safeParseFloat;
	}

	public FreeTourData.LineTicketEntity getLineTicketEntity() {
		return lineTicketEntity;
	}

	public void setLineTicketEntity(FreeTourData.LineTicketEntity lineTicketEntity) {
		this.lineTicketEntity = lineTicketEntity;
	}

	public String getResultJson() {
		return resultJson;
	}

	public void setResultJson(String resultJson) {
		this.resultJson = resultJson;
	}

	public boolean isMustWeixin() {
		return isMustWeixin;
	}

	public void setMustWeixin(boolean isMustWeixin) {
		this.isMustWeixin = isMustWeixin;
	}

	public String getSupport_passport_info() {
		return support_passport_info;
	}

	public void setSupport_passport_info(String support_passport_info) {
		this.support_passport_info = support_passport_info;
	}

	public HashMap<String, String> getLongTourPlanPar() {
		// Returns the live map, so entries put through the returned reference change this object's
		// parameters.
		return longTourPlanPar;
	}

	public void setLongTourPlanPar(HashMap<String, String> longTourPlanPar) {
		// Replaces the map wholesale, and a null argument makes later getter calls return null.
		this.longTourPlanPar = longTourPlanPar;
	}

	public boolean isNeedEmail() {
		return needEmail;
	}

	public void setNeedEmail(boolean needEmail) {
		this.needEmail = needEmail;
	}

	public boolean isNeedWeixin() {
		return needWeixin;
	}

	public void setNeedWeixin(boolean needWeixin) {
		this.needWeixin = needWeixin;
	}

	public float getBaseMoney() {
		return baseMoney;
	}
	
	public void setBaseMoney(float baseMoney) {
		this.baseMoney = baseMoney;
	}

	public float getLongTourPlanMoney() {
		return longTourPlanMoney;
	}

	public void setLongTourPlanMoney(float longTourPlanMoney) {
		this.longTourPlanMoney = longTourPlanMoney;
	}

	public int getAdult_num() {
		return adult_num;
	}

	public void setAdult_num(int adult_num) {
		this.adult_num = adult_num;
	}

	public int getChild_num() {
		return child_num;
	}

	public void setChild_num(int child_num) {
		this.child_num = child_num;
	}

	public List<LongTourFeeSingle> getFeeLists() {
		// The list is returned directly, so adding fee lines through it updates this plan.
		return feeLists;
	}

	public void setFeeLists(List<LongTourFeeSingle> feeLists) {
		this.feeLists = feeLists;
	}

	public String getSub_title() {
		return sub_title;
	}

	public void setSub_title(String sub_title) {
		this.sub_title = sub_title;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTravel_start_date() {
		return travel_start_date;
	}

	public void setTravel_start_date(String travel_start_date) {
		this.travel_start_date = travel_start_date;
	}

	public String getTravel_type() {
		// travel_type is declared after its accessors, and Java allows fields to be used before
		// their textual declaration inside methods.
		return travel_type;
	}

	public void setTravel_type(String travel_type) {
		this.travel_type = travel_type;
	}

	// 旅行类型
	String travel_type;

	/**
	 * 某日出发的格式
	 */
	public String buildTravel_start_date() {
		// Appends the result of StringUtil.getWeek in parentheses. A start date D with weekday
		// text W yields "D(W)".
		String idTime = StringUtil.getWeek(this.travel_start_date);
		idTime = travel_start_date + "(" + idTime + ")";
		return idTime;
	}

	public String buildChufaren() {
		// The adult part always appears, even for 0 adults, and the child part is added only when
		// child_num is positive. Example: 2 adults and 1 child give "<adult label>×2,<child
		// label>×1". Both labels come from RootApp resources, so the application object must
		// exist.
		String chufaren = RootApp.getRootApp().getString(R.string.txt1092) + "×" + adult_num;
		if (this.child_num > 0) {
			chufaren += "," + RootApp.getRootApp().getString(R.string.txt1353) + "×" + child_num;
		}
		return chufaren;
	}

	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}

	public String getProduct_id() {
		return product_id;
	}

	public void setPrice_group(FreeTourData.DatePriceStockEntity.PriceGroupEntity price_group) {
		this.price_group = price_group;
	}

	public FreeTourData.DatePriceStockEntity.PriceGroupEntity getPrice_group() {
		return price_group;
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
}
