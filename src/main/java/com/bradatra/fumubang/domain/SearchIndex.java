/*
 * Holds a response that extends BaseBean with a position, a time, an is_show_outline string, a
 * banner_url and two nested city beans, inline and outline. The nested beans have the same two
 * fields but are separate types, so a value of one cannot be assigned to the other without copying
 * fields. Every member only stores and returns a value.
 */
package com.bradatra.fumubang.domain;

import com.bradatra.fumubang.net.BaseBean;

public class SearchIndex extends BaseBean{

    private String position;
    private InlineBean inline;
    private OutlineBean outline;
    private String time;
    /**
     * Kept as a String, not a boolean; whatever value was set is returned unchanged.
     */
    private String is_show_outline;
    private String banner_url;

    public String getIs_show_outline() {
        return is_show_outline;
    }

    public void setIs_show_outline(String is_show_outline) {
        this.is_show_outline = is_show_outline;
    }

    public String getBanner_url() {
        return banner_url;
    }

    public void setBanner_url(String banner_url) {
        this.banner_url = banner_url;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public InlineBean getInline() {
        return inline;
    }

    public void setInline(InlineBean inline) {
        this.inline = inline;
    }

    public OutlineBean getOutline() {
        return outline;
    }

    public void setOutline(OutlineBean outline) {
        this.outline = outline;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Static nested, so it is created independently of a SearchIndex; both fields stay null until
     * set.
     */
    public static class InlineBean {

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

    /**
     * Same shape as InlineBean, held in the outline field.
     */
    public static class OutlineBean {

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
