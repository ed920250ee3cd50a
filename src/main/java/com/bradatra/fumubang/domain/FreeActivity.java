/*
 * Describes one listing entry: identifiers, titles, a banner, tag text, category, city and shop
 * names, price and count fields, and a list of tags each wrapping one tag_name. It only stores and
 * returns these values, and it mirrors DestinationActivityListData's ListEntity except that it
 * adds apply_total and people_num and lacks ticket_type and sell_min_price_unit.
 */
package com.bradatra.fumubang.domain;

import java.io.Serializable;
import java.util.List;

public class FreeActivity implements Serializable {
    private String aid;
    private String aid_type;
    private String title;
    private String sub_title;
    private String banner;
    private String app_tag_text;
    /**
     * apply_total, people_num, sell_num and min_goods_price are all Strings, so comparing
     * apply_total with people_num means parsing both, since string comparison misorders values
     * such as "9" and "10".
     */
    private String apply_total;
    private String cate_name;
    /**
     * destination_city_names is one String, not a list; nothing here splits it.
     */
    private String destination_city_names;
    private String shop_name;
    private String min_goods_price;
    private String people_num;
    private String sell_num;
    /**
     * Null until set; the getter hands back this same list, so tags added through it belong to
     * this object.
     */
    private List<TagList> tag_list;

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getAid_type() {
        return aid_type;
    }

    public void setAid_type(String aid_type) {
        this.aid_type = aid_type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSub_title() {
        return sub_title;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getApp_tag_text() {
        return app_tag_text;
    }

    public void setApp_tag_text(String app_tag_text) {
        this.app_tag_text = app_tag_text;
    }

    public String getApply_total() {
        return apply_total;
    }

    public void setApply_total(String apply_total) {
        this.apply_total = apply_total;
    }

    public String getCate_name() {
        return cate_name;
    }

    public void setCate_name(String cate_name) {
        this.cate_name = cate_name;
    }

    public String getDestination_city_names() {
        return destination_city_names;
    }

    public void setDestination_city_names(String destination_city_names) {
        this.destination_city_names = destination_city_names;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getMin_goods_price() {
        return min_goods_price;
    }

    public void setMin_goods_price(String min_goods_price) {
        this.min_goods_price = min_goods_price;
    }

    public String getPeople_num() {
        return people_num;
    }

    public void setPeople_num(String people_num) {
        this.people_num = people_num;
    }

    public String getSell_num() {
        return sell_num;
    }

    public void setSell_num(String sell_num) {
        this.sell_num = sell_num;
    }

    public List<TagList> getTag_list() {
        return tag_list;
    }

    public void setTag_list(List<TagList> tag_list) {
        this.tag_list = tag_list;
    }

    /**
     * Wraps a single tag_name string; it is a different class from DestinationActivityListData's
     * TagListEntity even though both hold the same one field.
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
