/*
 * Holds a city search result as a list of CityListBean entries, each pairing a citycode with a
 * cityname_cn, set and read without conversion.
 */
package com.bradatra.fumubang.domain;

import com.bradatra.fumubang.net.BaseBean;

import java.util.List;

public class InternationalSearchCityBean extends BaseBean {
    /**
     * The list is null until set, so callers must check it before iterating.
     */
    private List<CityListBean> city_list;

    public List<CityListBean> getCity_list() {
        return city_list;
    }

    public void setCity_list(List<CityListBean> city_list) {
        this.city_list = city_list;
    }

    public static class CityListBean {
        private String citycode;
        private String cityname_cn;

        public String getCityname_cn() {
            return cityname_cn;
        }

        public void setCityname_cn(String cityname_cn) {
            this.cityname_cn = cityname_cn;
        }

        public String getCitycode() {
            return citycode;
        }

        public void setCitycode(String citycode) {
            this.citycode = citycode;
        }
    }
}
