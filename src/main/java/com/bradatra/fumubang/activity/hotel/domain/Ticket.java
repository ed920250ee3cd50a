/*
 * Serializable description of a package offer. It holds the offer's text, reservation and
 * subvention values and a list of Hotel entries. Two setters pass their text through
 * StringUtil.replaceBR before storing it, and getFloorPrice derives a display price from the Hotel
 * list, so setHotel must be given a non-null list before that method is used.
 */
package com.bradatra.fumubang.activity.hotel.domain;

import com.bradatra.fumubang.util.StringUtil;

import java.io.Serializable;
import java.util.List;

public class Ticket  implements Serializable{

	private String package_id;
	private String package_name;
	private String package_have;
	private String package_brief;
	private String is_reserve;
	private String package_desc;

    boolean is_subvention;
    String subvention_name;
    String subvention_price;
    String market_min_price;
    String subvention_text;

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

    public String getIs_reserve() {
		return is_reserve;
	}
	public void setIs_reserve(String is_reserve) {
		this.is_reserve = is_reserve;
	}
	private List<Hotel> hotel;
	/**
	 * Finds the lowest parsed Hotel goods price. It seeds the minimum with the first entry, scans
	 * the whole list keeping any smaller value, then prefixes the formatted result with ￥. For
	 * prices 120, 99.5 and 150, the seed is 120, 99.5 replaces it and 150 is skipped, so the
	 * result is ￥ plus formatMoney(99.5).
	 */
	public String getFloorPrice(){
		float floorPrice = 0;
		// With an empty list the seed stays 0 and the loop does nothing, so the result is a
		// formatted zero; a null list throws NullPointerException here.
		if(hotel.size()>=1){
			floorPrice  = StringUtil.safeParseMoneyFloat(hotel.get(0).getGoods_price());
		}
		for (Hotel hotel2 : hotel) {
			if(StringUtil.safeParseMoneyFloat(hotel2.getGoods_price())<floorPrice){
				floorPrice = StringUtil.safeParseMoneyFloat(hotel2.getGoods_price());
			}
		}
		return "￥"+StringUtil.formatMoney(floorPrice);
	}
	public String getPackage_have() {
		return package_have;
	}
	public void setPackage_have(String package_have) {
		this.package_have = package_have;
	}
	public String getPackage_brief() {
		return package_brief;
	}
	/**
	 * Stores the replaceBR result, not the raw argument, so getPackage_brief returns the converted
	 * text; setPackage_desc works the same way.
	 */
	public void setPackage_brief(String brief) {
		this.package_brief = StringUtil.replaceBR(brief);
	}
	public String getPackage_name() {
		return package_name;
	}
	public void setPackage_name(String package_name) {
		this.package_name = package_name;
	}
	public List<Hotel> getHotel() {
		return hotel;
	}
	public void setHotel(List<Hotel> hotel) {
		this.hotel = hotel;
	}
	public String getPackage_desc() {
		return package_desc;
	}

	public void setPackage_desc(String desc) {
		this.package_desc = StringUtil.replaceBR(desc);
	}
	public String getPackage_id() {
		return package_id;
	}
	public void setPackage_id(String package_id) {
		this.package_id = package_id;
	}

}
