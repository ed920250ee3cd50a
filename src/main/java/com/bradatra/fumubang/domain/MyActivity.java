/*
 * A flat Serializable bean for one entry in the user's activity lists, holding ids, prices, dates,
 * status and display text almost entirely as strings. Its one structured field, template_ext,
 * reuses the TemplateExtEntity type nested in GetOrderApplyListData, so changes to that type
 * affect this class too. Getters and setters are plain pass-throughs with no checks or
 * conversions.
 */
package com.bradatra.fumubang.domain;

import com.bradatra.fumubang.domain.GetOrderApplyListData;

import java.io.Serializable;
import java.util.List;

/**
 * 我的活动(收藏/报名/浏览记录)条目
 */
public class MyActivity implements Serializable {
    private String aid;
    /**
     * aid_type, type and ticket_type are three separate string fields, and none is derived from
     * another.
     */
    private String aid_type;
    private String app_tag_text;
    private String apply_desc;
    private String apply_id;
    private String apply_total;
    private String area;
    private String banner;
    /**
     * dateTitle and sortDate are camelCase, unlike the other fields. Both are plain strings, so if
     * they are ordered as String values "9" sorts after "10" unless the values have a fixed width.
     */
    private String dateTitle;
    private String sortDate;
    /**
     * Flag-like values such as is_finish, is_share and user_is_black are strings, not booleans, so
     * callers compare text, and null means unset.
     */
    private String is_finish;
    private String is_share;
    /**
     * Prices are strings, so comparing or summing them needs parsing, with null handled first.
     */
    private String min_goods_price;
    private String min_market_price;
    private String play_time;
    private String sell_min_price_unit;
    private String sell_num;
    private String sid;
    /**
     * status holds the raw value and status_name holds its display text; nothing here keeps the
     * two in step.
     */
    private String status;
    private String status_name;
    private String style;
    private String sub_title;
    /**
     * The list is stored and returned by reference and stays null until set.
     */
    private List<GetOrderApplyListData.DataEntity.TemplateExtEntity> template_ext;
    private String ticket_type;
    private String title;
    private String type;
    /**
     * This is a separate string from user_black_tishi, and setting one never changes the other.
     */
    private String user_black_tishi;
    private String user_is_black;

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

    public String getApp_tag_text() {
        return app_tag_text;
    }

    public void setApp_tag_text(String app_tag_text) {
        this.app_tag_text = app_tag_text;
    }

    public String getApply_desc() {
        return apply_desc;
    }

    public void setApply_desc(String apply_desc) {
        this.apply_desc = apply_desc;
    }

    public String getApply_id() {
        return apply_id;
    }

    public void setApply_id(String apply_id) {
        this.apply_id = apply_id;
    }

    public String getApply_total() {
        return apply_total;
    }

    public void setApply_total(String apply_total) {
        this.apply_total = apply_total;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getDateTitle() {
        return dateTitle;
    }

    public void setDateTitle(String dateTitle) {
        this.dateTitle = dateTitle;
    }

    public String getSortDate() {
        return sortDate;
    }

    public void setSortDate(String sortDate) {
        this.sortDate = sortDate;
    }

    public String getIs_finish() {
        return is_finish;
    }

    public void setIs_finish(String is_finish) {
        this.is_finish = is_finish;
    }

    public String getIs_share() {
        return is_share;
    }

    public void setIs_share(String is_share) {
        this.is_share = is_share;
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

    public String getPlay_time() {
        return play_time;
    }

    public void setPlay_time(String play_time) {
        this.play_time = play_time;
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

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus_name() {
        return status_name;
    }

    public void setStatus_name(String status_name) {
        this.status_name = status_name;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getSub_title() {
        return sub_title;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

    public List<GetOrderApplyListData.DataEntity.TemplateExtEntity> getTemplate_ext() {
        return template_ext;
    }

    public void setTemplate_ext(List<GetOrderApplyListData.DataEntity.TemplateExtEntity> template_ext) {
        this.template_ext = template_ext;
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUser_black_tishi() {
        return user_black_tishi;
    }

    public void setUser_black_tishi(String user_black_tishi) {
        this.user_black_tishi = user_black_tishi;
    }

    public String getUser_is_black() {
        return user_is_black;
    }

    public void setUser_is_black(String user_is_black) {
        this.user_is_black = user_is_black;
    }
}
