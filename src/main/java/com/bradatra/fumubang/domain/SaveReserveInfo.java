/*
 * Pairs an order_sn with one nested record of shop, date, code and note texts plus a list of extra
 * name/value fields. ExtFieldBean sits in the outer class, not in ReserveInfoBean, so it is named
 * SaveReserveInfo.ExtFieldBean even though only ReserveInfoBean's list uses it here. All three
 * classes are Serializable, so the object can be passed as one serialized value.
 */
package com.bradatra.fumubang.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 预约结果
 */
public class SaveReserveInfo implements Serializable {
    private String order_sn;
    /**
     * Null until set; every shop or code value is read through getReserve_info first.
     */
    private ReserveInfoBean reserve_info;

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public ReserveInfoBean getReserve_info() {
        return reserve_info;
    }

    public void setReserve_info(ReserveInfoBean reserve_info) {
        this.reserve_info = reserve_info;
    }

    public static class ReserveInfoBean implements Serializable {
        /**
         * Plain text; nothing here decodes or validates it.
         */
        private String code_content;
        /**
         * getExt_field returns the stored list itself, so its order and contents are whatever was
         * set.
         */
        private List<ExtFieldBean> ext_field;
        private String notes;
        private String notes_title;
        /**
         * reserve_num, show_code_times and used_count are Strings, so a count like "1" needs
         * Integer.parseInt before arithmetic, and parseInt on null throws NumberFormatException.
         */
        private String reserve_num;
        private String shop_address;
        private String shop_name;
        private String show_code_times;
        /**
         * show_time and target_date are kept as unparsed text; comparing them as dates needs
         * parsing first, since string order only matches date order for fixed-width formats such
         * as yyyy-MM-dd.
         */
        private String show_time;
        private String target_date;
        private String used_count;

        public String getCode_content() {
            return code_content;
        }

        public void setCode_content(String code_content) {
            this.code_content = code_content;
        }

        public List<ExtFieldBean> getExt_field() {
            return ext_field;
        }

        public void setExt_field(List<ExtFieldBean> ext_field) {
            this.ext_field = ext_field;
        }

        public String getNotes() {
            return notes;
        }

        public void setNotes(String notes) {
            this.notes = notes;
        }

        public String getNotes_title() {
            return notes_title;
        }

        public void setNotes_title(String notes_title) {
            this.notes_title = notes_title;
        }

        public String getReserve_num() {
            return reserve_num;
        }

        public void setReserve_num(String reserve_num) {
            this.reserve_num = reserve_num;
        }

        public String getShop_address() {
            return shop_address;
        }

        public void setShop_address(String shop_address) {
            this.shop_address = shop_address;
        }

        public String getShop_name() {
            return shop_name;
        }

        public void setShop_name(String shop_name) {
            this.shop_name = shop_name;
        }

        public String getShow_code_times() {
            return show_code_times;
        }

        public void setShow_code_times(String show_code_times) {
            this.show_code_times = show_code_times;
        }

        public String getShow_time() {
            return show_time;
        }

        public void setShow_time(String show_time) {
            this.show_time = show_time;
        }

        public String getTarget_date() {
            return target_date;
        }

        public void setTarget_date(String target_date) {
            this.target_date = target_date;
        }

        public String getUsed_count() {
            return used_count;
        }

        public void setUsed_count(String used_count) {
            this.used_count = used_count;
        }
    }

    public static class ExtFieldBean implements Serializable {
        private String name;
        private String value;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
