/*
 * Holds one page of a product listing. It extends BaseBean and carries a CityBean, an int count
 * and a list of ListBean entries that each hold a cover image, id, price and name. CityBean has
 * two CityInfoBean slots plus two string flags. Nothing ties count to the list's size, so code
 * paging through results must decide which one to trust. All members are plain storage.
 */
package com.bradatra.fumubang.domain;

import com.bradatra.fumubang.net.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 玩乐产品列表
 */
public class VaritripProductList extends BaseBean implements Serializable {
    /**
     * Null when never set.
     */
    private CityBean city;
    /**
     * Defaults to 0 and is set on its own. It can differ from getList().size(), for example count
     * 40 with a 10-entry list.
     */
    private int count;
    /**
     * Returned by reference and possibly null, so guard it before iterating.
     */
    private List<ListBean> list;

    public CityBean getCity() {
        return city;
    }

    public void setCity(CityBean city) {
        this.city = city;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Groups two city records of the same type, inline and outline, with two string fields next to
     * them.
     */
    public static class CityBean implements Serializable {
        private CityInfoBean inline;
        /**
         * Kept as a string, not a boolean, so callers compare its text themselves.
         */
        private String is_show_outline;
        private CityInfoBean outline;
        private String position;

        public CityInfoBean getInline() {
            return inline;
        }

        public void setInline(CityInfoBean inline) {
            this.inline = inline;
        }

        public String getIs_show_outline() {
            return is_show_outline;
        }

        public void setIs_show_outline(String is_show_outline) {
            this.is_show_outline = is_show_outline;
        }

        public CityInfoBean getOutline() {
            return outline;
        }

        public void setOutline(CityInfoBean outline) {
            this.outline = outline;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        /**
         * Pairs a city code with a display name. Both are strings and either may be null.
         */
        public static class CityInfoBean implements Serializable {
            private String city_code;
            private String cityname_cn;

            public String getCity_code() {
                return city_code;
            }

            public void setCity_code(String city_code) {
                this.city_code = city_code;
            }

            public String getCityname_cn() {
                return cityname_cn;
            }

            public void setCityname_cn(String cityname_cn) {
                this.cityname_cn = cityname_cn;
            }
        }
    }

    /**
     * One listed product. The id is a string, and min_price is text that must be parsed before any
     * numeric sort.
     */
    public static class ListBean implements Serializable {
        private String coverimage;
        private String id;
        private String min_price;
        private String name;

        public String getCoverimage() {
            return coverimage;
        }

        public void setCoverimage(String coverimage) {
            this.coverimage = coverimage;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMin_price() {
            return min_price;
        }

        public void setMin_price(String min_price) {
            this.min_price = min_price;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
