/*
 * Describes a city list response. It extends BaseBean and holds a hot_citys list plus lists, a
 * list of ListsBean groups that each have an index string and their own city_list. HotCitysBean
 * and CityListBean carry the same two fields, citycode and cityname_cn, but are separate classes.
 * One cannot be passed where the other is expected without copying its fields.
 */
package com.bradatra.fumubang.domain;

import com.bradatra.fumubang.net.BaseBean;
import java.io.Serializable;
import java.util.List;

public class InternationalCityData extends BaseBean {
    /**
     * Null until setHot_citys runs; an empty hot list and an unset one differ to callers.
     */
    private List<HotCitysBean> hot_citys;
    private List<ListsBean> lists;

    public List<HotCitysBean> getHot_citys() {
        return hot_citys;
    }

    public void setHot_citys(List<HotCitysBean> hot_citys) {
        this.hot_citys = hot_citys;
    }

    public List<ListsBean> getLists() {
        return lists;
    }

    public void setLists(List<ListsBean> lists) {
        this.lists = lists;
    }

    public static class HotCitysBean implements Serializable {
        private String citycode;
        private String cityname_cn;

        public String getCitycode() {
            return citycode;
        }

        public void setCitycode(String citycode) {
            this.citycode = citycode;
        }

        public String getCityname_cn() {
            return cityname_cn;
        }

        public void setCityname_cn(String cityname_cn) {
            this.cityname_cn = cityname_cn;
        }
    }

    public static class ListsBean implements Serializable {
        /**
         * index is a String for each group. Nothing here sorts the groups by it or checks that it
         * is unique, so the groups keep whatever order the list was given.
         */
        private String index;
        private List<CityListBean> city_list;

        public String getIndex() {
            return index;
        }

        public void setIndex(String index) {
            this.index = index;
        }

        public List<CityListBean> getCity_list() {
            return city_list;
        }

        public void setCity_list(List<CityListBean> city_list) {
            this.city_list = city_list;
        }

        /**
         * Same shape as HotCitysBean. A city can appear in both hot_citys and a group's city_list
         * as two separate objects.
         */
        public static class CityListBean implements Serializable {
            private String citycode;
            private String cityname_cn;

            public String getCitycode() {
                return citycode;
            }

            public void setCitycode(String citycode) {
                this.citycode = citycode;
            }

            public String getCityname_cn() {
                return cityname_cn;
            }

            public void setCityname_cn(String cityname_cn) {
                this.cityname_cn = cityname_cn;
            }
        }
    }
}
