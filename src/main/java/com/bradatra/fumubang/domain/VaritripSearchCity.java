/*
 * Result bean for a city search: it extends BaseBean and adds one list of CityListBean rows. Each
 * row holds two city names and a code, all as Strings, with no conversion or validation.
 */
package com.bradatra.fumubang.domain;

import com.bradatra.fumubang.net.BaseBean;

import java.util.List;

public class VaritripSearchCity extends BaseBean {
    /**
     * cityname : bonaire
     * cityname_cn : 博奈尔岛
     * city_code : BON
     */

    private List<CityListBean> city_list;

    /**
     * Returns the stored list itself, or null if none was set; there is no empty-list default, so
     * callers must check before iterating.
     */
    public List<CityListBean> getCity_list() {
        return city_list;
    }

    public void setCity_list(List<CityListBean> city_list) {
        this.city_list = city_list;
    }

    public static class CityListBean {
        private String cityname;
        private String cityname_cn;
        private String city_code;

        public String getCityname() {
            return cityname;
        }

        public void setCityname(String cityname) {
            this.cityname = cityname;
        }

        public String getCityname_cn() {
            return cityname_cn;
        }

        public void setCityname_cn(String cityname_cn) {
            this.cityname_cn = cityname_cn;
        }

        public String getCity_code() {
            return city_code;
        }

        public void setCity_code(String city_code) {
            this.city_code = city_code;
        }
    }
}
