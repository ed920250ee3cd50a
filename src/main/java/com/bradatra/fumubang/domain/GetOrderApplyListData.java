/*
 * Holds a list of DataEntity records. Each record carries aid and oa_id strings, style and type
 * codes, a title, a banner, a city name, the user_is_black and user_black_tishi strings, and a
 * list of TemplateExtEntity items. It implements Serializable itself rather than extending
 * BaseBean. All members are plain stored references; nothing is validated or derived.
 */
package com.bradatra.fumubang.domain;

import java.io.Serializable;
import java.util.List;

public class GetOrderApplyListData implements Serializable {
    /**
     * Java serialization writes this list and every element in it, so DataEntity and
     * TemplateExtEntity must stay Serializable, and the list given to setData must be a
     * serializable List implementation.
     */
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public static class DataEntity implements Serializable {
        private String aid;
        private String oa_id;
        private String style;
        private String type;
        private String title;
        private String banner;
        private String show_city_name;
        /**
         * A String, not a boolean, so a caller must compare it against the text value it expects;
         * null means it was never set.
         */
        private String user_is_black;
        private String user_black_tishi;
        private List<TemplateExtEntity> template_ext;

        public String getAid() {
            return aid;
        }

        public void setAid(String aid) {
            this.aid = aid;
        }

        public String getOa_id() {
            return oa_id;
        }

        public void setOa_id(String oa_id) {
            this.oa_id = oa_id;
        }

        public String getStyle() {
            return style;
        }

        public void setStyle(String style) {
            this.style = style;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getBanner() {
            return banner;
        }

        public void setBanner(String banner) {
            this.banner = banner;
        }

        public String getShow_city_name() {
            return show_city_name;
        }

        public void setShow_city_name(String show_city_name) {
            this.show_city_name = show_city_name;
        }

        public String getUser_is_black() {
            return user_is_black;
        }

        public void setUser_is_black(String user_is_black) {
            this.user_is_black = user_is_black;
        }

        public String getUser_black_tishi() {
            return user_black_tishi;
        }

        public void setUser_black_tishi(String user_black_tishi) {
            this.user_black_tishi = user_black_tishi;
        }

        public List<TemplateExtEntity> getTemplate_ext() {
            return template_ext;
        }

        public void setTemplate_ext(List<TemplateExtEntity> template_ext) {
            this.template_ext = template_ext;
        }

        /**
         * Each entry holds stid, day and descriptions, all Strings. day is not parsed as a number
         * or date here, so ordering entries by it is left to the caller.
         */
        public static class TemplateExtEntity implements Serializable {
            private String stid;
            private String day;
            private String descriptions;

            public String getStid() {
                return stid;
            }

            public void setStid(String stid) {
                this.stid = stid;
            }

            public String getDay() {
                return day;
            }

            public void setDay(String day) {
                this.day = day;
            }

            public String getDescriptions() {
                return descriptions;
            }

            public void setDescriptions(String descriptions) {
                this.descriptions = descriptions;
            }
        }
    }
}
