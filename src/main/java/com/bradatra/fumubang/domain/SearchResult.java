/*
 * Describes one entry as a flat bean of String fields plus a list of tags, each reached through a
 * plain getter/setter pair. Because it and its nested TagList are Serializable, an entry can be
 * stored or handed on as a single object.
 */
package com.bradatra.fumubang.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 搜索结果条目
 */
public class SearchResult implements Serializable {
    private String aid;
    private String app_tag_text;
    private String banner;
    private String destination_city_names;
    /**
     * Discount and both price fields are text. Any comparison, such as min_goods_price against
     * min_market_price, needs parsing first, and any of them may be null.
     */
    private String discount;
    private String min_goods_price;
    private String min_market_price;
    private String sell_min_price_unit;
    private String sell_num;
    /**
     * SearchResult.TagList is its own type. Its entries cannot share lists with
     * SearchDestinationData's TagList without copying tag_name across.
     */
    private List<TagList> tag_list;
    private String ticket_type;
    private String title;

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getApp_tag_text() {
        return app_tag_text;
    }

    public void setApp_tag_text(String app_tag_text) {
        this.app_tag_text = app_tag_text;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getDestination_city_names() {
        return destination_city_names;
    }

    public void setDestination_city_names(String destination_city_names) {
        this.destination_city_names = destination_city_names;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getMin_goods_price() {
        return min_goods_price;
    }

    public void setMin_goods_price(String min_goods_price) {
        this.min_goods_price = min_goods_price;
    }

    public String getMin_market_price() {
        return min_market_price;
    }

    public void setMin_market_price(String min_market_price) {
        this.min_market_price = min_market_price;
    }

    public String getSell_min_price_unit() {
        return sell_min_price_unit;
    }

    public void setSell_min_price_unit(String sell_min_price_unit) {
        this.sell_min_price_unit = sell_min_price_unit;
    }

    public String getSell_num() {
        return sell_num;
    }

    public void setSell_num(String sell_num) {
        this.sell_num = sell_num;
    }

    /**
     * Returns the live list reference, so a caller adding or removing tags changes this entry.
     */
    public List<TagList> getTag_list() {
        return tag_list;
    }

    public void setTag_list(List<TagList> tag_list) {
        this.tag_list = tag_list;
    }

    public String getTicket_type() {
        return ticket_type;
    }

    public void setTicket_type(String ticket_type) {
        this.ticket_type = ticket_type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Static nested, so it serializes without pulling in an enclosing SearchResult.
     */
    public static class TagList implements Serializable {
        private String tag_name;

        public String getTag_name() {
            return tag_name;
        }

        public void setTag_name(String tag_name) {
            this.tag_name = tag_name;
        }
    }
}
