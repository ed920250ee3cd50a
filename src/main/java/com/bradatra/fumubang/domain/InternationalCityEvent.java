/*
 * Holds three strings for a chosen city: city, cityCode and positon. It is a serializable holder
 * with no logic, and unset fields read as null.
 */
package com.bradatra.fumubang.domain;

import java.io.Serializable;

public class InternationalCityEvent implements Serializable {
    private String city;
    private String cityCode;
    private String positon;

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
}
