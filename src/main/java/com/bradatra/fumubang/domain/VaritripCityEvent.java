/*
 * Carries a chosen city's name, code, positon value and display name in one plain object. It has
 * no logic and, unlike the Serializable beans in this package, cannot be written with Java
 * serialization.
 */
package com.bradatra.fumubang.domain;

/**
 * 玩乐城市选择事件
 */
public class VaritripCityEvent {
    private String city;
    private String cityCode;
    private String positon;
    /**
     * Kept apart from city, so the name shown may differ from it.
     */
    private String showCityName;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getPositon() {
        return positon;
    }

    public void setPositon(String positon) {
        this.positon = positon;
    }

    public String getShowCityName() {
        return showCityName;
    }

    public void setShowCityName(String showCityName) {
        this.showCityName = showCityName;
    }
}
