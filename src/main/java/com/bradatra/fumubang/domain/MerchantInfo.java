/*
 * Describes one shop through seven string fields plus two lists, one of recommended
 * MerchantActivity entries and one of MerchantBanner images. The getters return the stored lists
 * themselves, so changes made through them show up in this object.
 */
package com.bradatra.fumubang.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 商户详情
 */
public class MerchantInfo implements Serializable {
    private String shop_name;
    private String shop_hours;
    private String shop_content;
    private String shop_address;
    private String shop_traffic;
    private String shop_contact;
    /**
     * The coordinate is a single string. Any split into parts is left to whoever reads it, and
     * null or malformed text is not caught here.
     */
    private String shop_coordinate;
    /**
     * Both lists stay null until set, which differs from an empty list. As List interface fields,
     * they let this object serialize only when the stored instances are serializable.
     */
    private List<MerchantActivity> activity_recommend;
    private List<MerchantBanner> banner;

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getShop_hours() {
        return shop_hours;
    }

    public void setShop_hours(String shop_hours) {
        this.shop_hours = shop_hours;
    }

    public String getShop_content() {
        return shop_content;
    }

    public void setShop_content(String shop_content) {
        this.shop_content = shop_content;
    }

    public String getShop_address() {
        return shop_address;
    }

    public void setShop_address(String shop_address) {
        this.shop_address = shop_address;
    }

    public String getShop_traffic() {
        return shop_traffic;
    }

    public void setShop_traffic(String shop_traffic) {
        this.shop_traffic = shop_traffic;
    }

    public String getShop_contact() {
        return shop_contact;
    }

    public void setShop_contact(String shop_contact) {
        this.shop_contact = shop_contact;
    }

    public String getShop_coordinate() {
        return shop_coordinate;
    }

    public void setShop_coordinate(String shop_coordinate) {
        this.shop_coordinate = shop_coordinate;
    }

    public List<MerchantActivity> getActivity_recommend() {
        return activity_recommend;
    }

    public void setActivity_recommend(List<MerchantActivity> activity_recommend) {
        this.activity_recommend = activity_recommend;
    }

    public List<MerchantBanner> getBanner() {
        return banner;
    }

    public void setBanner(List<MerchantBanner> banner) {
        this.banner = banner;
    }
}
