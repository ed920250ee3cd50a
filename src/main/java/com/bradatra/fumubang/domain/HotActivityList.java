/*
 * Holds one activity's listing data as Strings and ints, and derives a styled price label from
 * min_goods_price. calPrice must run after min_goods_price is set and before getPriceSpannable is
 * read, since the label is built once and not refreshed by setMin_goods_price. The label sits in a
 * transient field, so Java serialization drops it and a deserialized copy needs calPrice again.
 * Nested TagList entries carry tag names in tag_list.
 */
package com.bradatra.fumubang.domain;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.bradatra.fumubang.R;
import com.bradatra.fumubang.util.StringUtil;

import java.io.Serializable;
import java.util.List;

public class HotActivityList implements Serializable {

    /**
     * All text fields start null and are stored exactly as given; counts, prices and times stay
     * unparsed Strings.
     */
    private String aid;
    private String title;
    private String sub_title;
    private String banner;
    private String start_time;
    private String end_time;
    private String aid_people_num;
    private String sell_num;
    private String min_goods_price;
    private String min_market_price;
    private String app_activity;
    private String partner_status;
    private String on_shelves_time;
    private String type_name;
    private String rank;
    private String order_sell_num; //预约数量
    private String destination_city_names; // 所有城市拼接
    private String shop_name; // 发起单位
    private String cate_name; // 行程内产品的类型
    private int is_official; // 是否为官方 0：否 1：是
    private String app_tag_text; // app顶部角标 1=>"高浏览量" 2=>"高预约" 3=>"高转化""
    private int ticket_type; // 是否为付费景点
    /**
     * aid_type is a String here, unlike the int flags nearby, so compare it as text.
     */
    private String aid_type;
    /**
     * is_sell, is_apply and apply_total default to 0 when never set, so 0 also means absent.
     */
    private int is_sell;
    private int is_apply;
    private int apply_total;// 预约总人数
    /**
     * is_sell_apply_show is text as well; compare it with equals, not ==.
     */
    private String is_sell_apply_show;
    private String url;
    /**
     * Null until setTag_list is called; the getter returns the stored list itself.
     */
    private List<TagList> tag_list;

    /**
     * Null until calPrice or setPriceSpannable runs; being transient, it is skipped by Java
     * serialization.
     */
    transient SpannableStringBuilder priceSpannable;

    public SpannableStringBuilder getPriceSpannable() {
        return priceSpannable;
    }

    /**
     * Replaces the label directly; a later calPrice call overwrites whatever is set here.
     */
    public void setPriceSpannable(SpannableStringBuilder priceSpannable) {
        this.priceSpannable = priceSpannable;
    }


    /**
     * Builds "￥" + min_goods_price + the txt182 resource text and passes it to
     * StringUtil.setStringColor with color c_ff6600, the value 17, start index 1 and end index
     * length - 1, so the ￥ at index 0 sits before the start. For example, with min_goods_price
     * "99" and a one-character resource text, the string has length 4 and the indices passed are 1
     * and 3. A null min_goods_price becomes the text "null" through string concatenation.
     */
    public void calPrice(Context context) {
        String price8= "￥" + min_goods_price + context.getString(R.string.txt182);
        priceSpannable = StringUtil.setStringColor(context, price8, R.color.c_ff6600, 17, 1, price8.length() - 1);
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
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

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getAid_people_num() {
        return aid_people_num;
    }

    public void setAid_people_num(String aid_people_num) {
        this.aid_people_num = aid_people_num;
    }

    public String getSell_num() {
        return sell_num;
    }

    public void setSell_num(String sell_num) {
        this.sell_num = sell_num;
    }

    public String getMin_goods_price() {
        return min_goods_price;
    }

    /**
     * Does not rebuild priceSpannable; call calPrice again after changing the price.
     */
    public void setMin_goods_price(String min_goods_price) {
        this.min_goods_price = min_goods_price;
    }

    public String getMin_market_price() {
        return min_market_price;
    }

    public void setMin_market_price(String min_market_price) {
        this.min_market_price = min_market_price;
    }

    public String getApp_activity() {
        return app_activity;
    }

    public void setApp_activity(String app_activity) {
        this.app_activity = app_activity;
    }

    public String getPartner_status() {
        return partner_status;
    }

    public void setPartner_status(String partner_status) {
        this.partner_status = partner_status;
    }

    public String getOn_shelves_time() {
        return on_shelves_time;
    }

    public void setOn_shelves_time(String on_shelves_time) {
        this.on_shelves_time = on_shelves_time;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getOrder_sell_num() {
        return order_sell_num;
    }

    public void setOrder_sell_num(String order_sell_num) {
        this.order_sell_num = order_sell_num;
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

    public String getCate_name() {
        return cate_name;
    }

    public void setCate_name(String cate_name) {
        this.cate_name = cate_name;
    }

    public int getIs_official() {
        return is_official;
    }

    public void setIs_official(int is_official) {
        this.is_official = is_official;
    }

    public String getApp_tag_text() {
        return app_tag_text;
    }

    public void setApp_tag_text(String app_tag_text) {
        this.app_tag_text = app_tag_text;
    }


    public int getTicket_type() {
        return ticket_type;
    }

    public void setTicket_type(int ticket_type) {
        this.ticket_type = ticket_type;
    }

    public String getAid_type() {
        return aid_type;
    }

    public void setAid_type(String aid_type) {
        this.aid_type = aid_type;
    }

    public int getIs_sell() {
        return is_sell;
    }

    public void setIs_sell(int is_sell) {
        this.is_sell = is_sell;
    }

    public int getIs_apply() {
        return is_apply;
    }

    public void setIs_apply(int is_apply) {
        this.is_apply = is_apply;
    }

    public int getApply_total() {
        return apply_total;
    }

    public void setApply_total(int apply_total) {
        this.apply_total = apply_total;
    }

    public String getIs_sell_apply_show() {
        return is_sell_apply_show;
    }

    public void setIs_sell_apply_show(String is_sell_apply_show) {
        this.is_sell_apply_show = is_sell_apply_show;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public List<TagList> getTag_list() {
        return tag_list;
    }

    public void setTag_list(List<TagList> tag_list) {
        this.tag_list = tag_list;
    }


    /**
     * Inner, not static: each TagList needs an enclosing HotActivityList to be created, and
     * serializing one also writes that enclosing object through its hidden reference.
     */
    public class TagList implements Serializable {
        private String tag_name;

        public String getTag_name() {
            return tag_name;
        }

        public void setTag_name(String tag_name) {
            this.tag_name = tag_name;
        }
    }
}
