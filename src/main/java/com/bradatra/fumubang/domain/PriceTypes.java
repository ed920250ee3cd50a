/*
 * Describes one price category with an id, name and currency, age bounds, party-size bounds, a
 * chosen count and a unit price. All members are plain get/set pairs, with no checks between them.
 */
package com.bradatra.fumubang.domain;

import java.io.Serializable;

/**
 * 玩乐价格类型(成人/儿童等)
 */
public class PriceTypes implements Serializable {
    private String id;
    private String name;
    private String currency;
    /**
     * A boxed Integer, so an absent bound stays null, and unboxing it without a null check throws
     * NullPointerException; the same holds for maxAge.
     */
    private Integer minAge;
    private Integer maxAge;
    /**
     * Unlike the age bounds these are primitives, so unset values read as 0, and nothing here
     * keeps count within minPax to maxPax.
     */
    private int minPax;
    private int maxPax;
    private int count;
    private float goods_price;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public Integer getMinAge() {
        return minAge;
    }

    public void setMinAge(Integer minAge) {
        this.minAge = minAge;
    }

    public Integer getMaxAge() {
        return maxAge;
    }

    public void setMaxAge(Integer maxAge) {
        this.maxAge = maxAge;
    }

    public int getMinPax() {
        return minPax;
    }

    public void setMinPax(int minPax) {
        this.minPax = minPax;
    }

    public int getMaxPax() {
        return maxPax;
    }

    public void setMaxPax(int maxPax) {
        this.maxPax = maxPax;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public float getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(float goods_price) {
        this.goods_price = goods_price;
    }
}
