/*
 * Serializable bean holding the fields of one entry from a Ticket's hotel list, the list
 * HotelInfo.getMaxPrice iterates: bed, floor, area and network details, prices, partner and
 * new-user offer fields, reservation and description text, and subsidy fields. Almost every value
 * is a String stored and returned unchanged by its getter and setter, so numbers stay as text and
 * fields are null until set. The exceptions are the ArrayList of images, the boolean is_subvention
 * and the eagerly created t object. Of all these, goods_price is the one that other shown code
 * reads as a number.
 */
package com.bradatra.fumubang.activity.hotel.domain;

import java.io.Serializable;
import java.util.ArrayList;

public class Hotel implements Serializable {

	/**
	 * Created with a new instance when the Hotel is constructed, so getT returns a non-null object
	 * unless setT is given null.
	 */
	private HotelTestData t = new HotelTestData();
	
	private String build_area;//建筑面积
	
	private String image;//房型图片
	private String floor_number;//楼层数
	private String network_desc;//室内网络描述
	private String smoke_type;
	
	private String market_price;
	/**
	 * Parsed by StringUtil.safeParseMoneyFloat and compared with the same field of every other
	 * Hotel in every Ticket; a value that parses to 0 or less never becomes the maximum, since the
	 * search starts at 0.
	 */
	private String goods_price;
	
	private String ticket_id;//门票id
	
	private String hotel_type_name;//房型名称
	
	private String bed_info;//床位信息
	private String add_bed;//加床标示
	private String bed_type;//床型
	private String info_desc;//房间介绍
	
	private String chanel_type;//渠道

	/**
	 * The getter returns this very list and the setter keeps the caller's list, so changes made
	 * through either reference show up on this Hotel; it is null until set.
	 */
	private ArrayList<String> house_type_image;
	public ArrayList<String> getHouse_type_image() {
		return house_type_image;
	}

	public void setHouse_type_image(ArrayList<String> house_type_image) {
		this.house_type_image = house_type_image;
	}
	private String partner_discount_price;
	private String partner_min_price;
	
	private String discount;//会员折扣
	
	/**
	 * Kept as text even though its own comment calls it a count; nothing here parses it.
	 */
	private String partner_num;//伙伴人数/拼房人数
	private String partner_status;
	private String new_user_status;//新人
	
	private String discount_des;//优惠券说明
	
	private String money_type;//货币标识
	private String new_user_des;//新人

	/**
	 * Unlike is_subvention this flag is a String, so it can be null and any meaning of its values
	 * is left to the code reading this bean.
	 */
	private String is_reserve;//是否可预约
	private String description;//开房说明
	private String description_url;//开房说明H5
	
	/**
	 * These five fields have no access modifier, so classes in this package can read and write
	 * them directly, bypassing the setters below.
	 */
	String subvention_text;//补贴文案
	
	/**
	 * HotelInfo declares the same subsidy fields; the two copies are separate and nothing here
	 * keeps them in step.
	 */
	String market_min_price;//原价
	String subvention_price;//补贴价
	String subvention_name;//酒店或商圈名
	/**
	 * Primitive boolean, so it defaults to false when unset and, unlike the String fields, is
	 * never null; its accessor is named isIs_subvention.
	 */
	boolean is_subvention;//是否补贴
	public boolean isIs_subvention() {
		return is_subvention;
	}

	public void setIs_subvention(boolean is_subvention) {
		this.is_subvention = is_subvention;
	}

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

	public String getMarket_min_price() {
		return market_min_price;
	}

	public void setMarket_min_price(String market_min_price) {
		this.market_min_price = market_min_price;
	}

	public String getSubvention_text() {
		return subvention_text;
	}

	public void setSubvention_text(String subvention_text) {
		this.subvention_text = subvention_text;
	}

	public String getDescription_url() {
		return description_url;
	}

	public void setDescription_url(String description_url) {
		this.description_url = description_url;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getIs_reserve() {
		return is_reserve;
	}

	public void setIs_reserve(String is_reserve) {
		this.is_reserve = is_reserve;
	}

	public String getNew_user_des() {
		return new_user_des;
	}

	public void setNew_user_des(String new_user_des) {
		this.new_user_des = new_user_des;
	}

	public String getMoney_type() {
		return money_type;
	}

	public void setMoney_type(String money_type) {
		this.money_type = money_type;
	}

	public String getDiscount_des() {
		return discount_des;
	}

	public void setDiscount_des(String discount_des) {
		this.discount_des = discount_des;
	}

	public String getNew_user_status() {
		return new_user_status;
	}

	public void setNew_user_status(String new_user_status) {
		this.new_user_status = new_user_status;
	}

	public String getPartner_status() {
		return partner_status;
	}

	public void setPartner_status(String partner_status) {
		this.partner_status = partner_status;
	}

	public String getPartner_num() {
		return partner_num;
	}

	public void setPartner_num(String partner_num) {
		this.partner_num = partner_num;
	}

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public String getPartner_min_price() {
		return partner_min_price;
	}

	public void setPartner_min_price(String partner_min_price) {
		this.partner_min_price = partner_min_price;
	}

	public String getPartner_discount_price() {
		return partner_discount_price;
	}

	public void setPartner_discount_price(String partner_discount_price) {
		this.partner_discount_price = partner_discount_price;
	}

	public String getChanel_type() {
		return chanel_type;
	}

	public void setChanel_type(String chanel_type) {
		this.chanel_type = chanel_type;
	}

	public String getInfo_desc() {
		return info_desc;
	}

	public void setInfo_desc(String info_desc) {
		this.info_desc = info_desc;
	}

	public String getBed_type() {
		return bed_type;
	}

	public void setBed_type(String bed_type) {
		this.bed_type = bed_type;
	}

	public String getAdd_bed() {
		return add_bed;
	}

	public void setAdd_bed(String add_bed) {
		this.add_bed = add_bed;
	}

	public String getBed_info() {
		return bed_info;
	}

	public void setBed_info(String bed_info) {
		this.bed_info = bed_info;
	}

	public String getHotel_type_name() {
		return hotel_type_name;
	}

	public void setHotel_type_name(String hotel_type_name) {
		this.hotel_type_name = hotel_type_name;
	}

	public String getTicket_id() {
		return ticket_id;
	}

	public void setTicket_id(String ticket_id) {
		this.ticket_id = ticket_id;
	}

	public String getGoods_price() {
		return goods_price;
	}

	public void setGoods_price(String goods_price) {
		this.goods_price = goods_price;
	}

	public String getMarket_price() {
		return market_price;
	}

	public void setMarket_price(String market_price) {
		this.market_price = market_price;
	}

	public String getSmoke_type() {
		return smoke_type;
	}

	public void setSmoke_type(String smoke_type) {
		this.smoke_type = smoke_type;
	}

	public String getNetwork_desc() {
		return network_desc;
	}

	public void setNetwork_desc(String network_desc) {
		this.network_desc = network_desc;
	}

	public String getFloor_number() {
		return floor_number;
	}

	public void setFloor_number(String floor_number) {
		this.floor_number = floor_number;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getBuild_area() {
		return build_area;
	}

	public void setBuild_area(String build_area) {
		this.build_area = build_area;
	}

	/**
	 * Returns the held object itself, so changes made to it apply to this Hotel's t.
	 */
	public HotelTestData getT() {
		return t;
	}

	public void setT(HotelTestData t) {
		this.t = t;
	}
}
