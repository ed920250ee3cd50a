package com.bradatra.fumubang.selfview.suspensionIndexBar;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

/**
 * One city row of the city lists: the name shown, the city code and the name sent back with the
 * result. The index letter is set by the page (setBaseIndexTag); the shown name is the target for
 * a derived index when none is set.
 */
public class FmbCityBean extends BaseIndexPinyinBean {

    private String city;
    private String cityCode;
    private String cityname;

    public FmbCityBean() {
    }

    public FmbCityBean(String city) {
        this.city = city;
    }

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

    public String getCityname() {
        return cityname;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    @Override
    public String getTarget() {
        return city;
    }
}
