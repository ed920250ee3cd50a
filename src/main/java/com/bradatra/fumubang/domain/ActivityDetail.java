/*
 * Holds the details of one activity as a mutable bean. Each private field has one getter and one
 * setter, with no validation and no derived values. Prices and most counts are kept as strings
 * exactly as they are set. Only apply_num is an int and only is_subvention a boolean, so callers
 * must parse the string values before doing arithmetic. The apply_user list links this class to
 * ApplyUser, and because both are Serializable the whole object can be serialized as long as the
 * list implementation itself is serializable.
 */
package com.bradatra.fumubang.domain;

import java.io.Serializable;
import java.util.List;

public class ActivityDetail implements Serializable {
    private String title;
    /**
     * Status and score are strings, not enums or numbers. The class never interprets them, so any
     * value set is returned unchanged.
     */
    private String allow_apply_status;
    private String apply_score;
    private String market_min_price;
    private String min_goods_price;
    private String min_market_price;
    private String people_num;
    private String question_num;
    private String sell_num;
    private String sub_title;
    private String subvention_name;
    private String subvention_price;
    private String subvention_text;
    private String use_credit;
    /**
     * The only numeric field. It defaults to 0 when never set, while the string counts above
     * default to null, so a missing value looks different for the two kinds.
     */
    private int apply_num;
    /**
     * Defaults to false when never set.
     */
    private boolean is_subvention;
    private List<ApplyUser> apply_user;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAllow_apply_status() {
        return allow_apply_status;
    }

    public void setAllow_apply_status(String allow_apply_status) {
        this.allow_apply_status = allow_apply_status;
    }

    public String getApply_score() {
        return apply_score;
    }

    public void setApply_score(String apply_score) {
        this.apply_score = apply_score;
    }

    public String getMarket_min_price() {
        return market_min_price;
    }

    public void setMarket_min_price(String market_min_price) {
        this.market_min_price = market_min_price;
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

    public String getPeople_num() {
        return people_num;
    }

    public void setPeople_num(String people_num) {
        this.people_num = people_num;
    }

    public String getQuestion_num() {
        return question_num;
    }

    public void setQuestion_num(String question_num) {
        this.question_num = question_num;
    }

    public String getSell_num() {
        return sell_num;
    }

    public void setSell_num(String sell_num) {
        this.sell_num = sell_num;
    }

    public String getSub_title() {
        return sub_title;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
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

    public String getSubvention_text() {
        return subvention_text;
    }

    public void setSubvention_text(String subvention_text) {
        this.subvention_text = subvention_text;
    }

    public String getUse_credit() {
        return use_credit;
    }

    public void setUse_credit(String use_credit) {
        this.use_credit = use_credit;
    }

    public int getApply_num() {
        return apply_num;
    }

    public void setApply_num(int apply_num) {
        this.apply_num = apply_num;
    }

    /**
     * The accessor name is the is-prefix followed by the field name, which gives isIs_subvention.
     * Renaming either one changes the property name that any name-based mapping would see.
     */
    public boolean isIs_subvention() {
        return is_subvention;
    }

    public void setIs_subvention(boolean is_subvention) {
        this.is_subvention = is_subvention;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it show up in this
     * object. It is null until setApply_user is called.
     */
    public List<ApplyUser> getApply_user() {
        return apply_user;
    }

    public void setApply_user(List<ApplyUser> apply_user) {
        this.apply_user = apply_user;
    }
}
