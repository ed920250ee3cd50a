/*
 * Carries a title and a list of MyActivity entries for Java serialization, and nests
 * FootprintBean, a flat holder of activity fields. Every member is a plain getter or setter over
 * one field, so nothing is checked, copied or derived: values come out exactly as stored. Field
 * and accessor names keep their snake_case spelling, so any mapping that matches keys by name
 * depends on those exact spellings.
 */
package com.bradatra.fumubang.domain;

import java.io.Serializable;
import java.util.List;

public class HistoryActData implements Serializable{

    /**
     * Null until setTitle is called; no default is supplied.
     */
    private String title;
    /**
     * Java serialization of this object succeeds only if the list and each MyActivity in it are
     * serializable; the getter returns the stored list itself, so edits through it change this
     * object.
     */
    private List<MyActivity> footprint;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<MyActivity> getFootprint() {
        return footprint;
    }

    /**
     * Stores the caller's list as is; later changes the caller makes to that list show up here.
     */
    public void setFootprint(List<MyActivity> footprint) {
        this.footprint = footprint;
    }

    /**
     * Static nested, so it can be built without a HistoryActData instance; it does not implement
     * Serializable, so ObjectOutputStream throws NotSerializableException if one is written.
     */
    public static class FootprintBean{

        /**
         * Identifiers, times and counts are all held as Strings; callers that compare or do
         * arithmetic must parse them first, and every String field stays null until set.
         */
        private String aid;
        private String title;
        private String sub_title;
        private String activity_type;
        private String area_id;
        private String city_id;
        /**
         * start_time, end_time and apply_end_time are unparsed text; ordering them as strings
         * matches time order only if they share one fixed-width format.
         */
        private String start_time;
        private String banner;
        private String end_time;
        private String sell_num;
        private String apply_end_time;
        private String sell_stat;
        /**
         * Prices are text too, so "12.50" and "12.5" are different values to equals.
         */
        private String min_goods_price;
        private String min_market_price;
        private String type_name;
        private String activity_group_type;
        private String is_fclub;
        private String partner_status;
        private String plat_id;
        private String wxapp_show;
        private String ctime;
        /**
         * Typed as Object, so it holds whatever value is assigned; readers must check its type
         * before casting.
         */
        private Object skip_type;
        private String area;
        /**
         * Also Object; a cast to the wrong type fails at runtime with ClassCastException.
         */
        private Object app_tag_text;
        private String app_activity;
        /**
         * The int flags default to 0 and the boolean below to false when never set, so an unset
         * value cannot be told apart from an explicit 0 or false.
         */
        private int is_sell_apply_show;
        private int aid_type;
        private int is_finish;
        private int ticket_type;
        private int is_official;
        private boolean is_new_activity;

        public String getAid() {
            return aid;
        }

        public void setAid(String aid) {
            this.aid = aid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSub_title() {
            return sub_title;
        }

        public void setSub_title(String sub_title) {
            this.sub_title = sub_title;
        }

        public String getActivity_type() {
            return activity_type;
        }

        public void setActivity_type(String activity_type) {
            this.activity_type = activity_type;
        }

        public String getCity_id() {
            return city_id;
        }

        public void setCity_id(String city_id) {
            this.city_id = city_id;
        }

        public String getArea_id() {
            return area_id;
        }

        public void setArea_id(String area_id) {
            this.area_id = area_id;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public String getBanner() {
            return banner;
        }

        public void setBanner(String banner) {
            this.banner = banner;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public String getSell_num() {
            return sell_num;
        }

        public void setSell_num(String sell_num) {
            this.sell_num = sell_num;
        }

        public String getApply_end_time() {
            return apply_end_time;
        }

        public void setApply_end_time(String apply_end_time) {
            this.apply_end_time = apply_end_time;
        }

        public String getSell_stat() {
            return sell_stat;
        }

        public void setSell_stat(String sell_stat) {
            this.sell_stat = sell_stat;
        }

        public String getMin_goods_price() {
            return min_goods_price;
        }

        public void setMin_goods_price(String min_goods_price) {
            this.min_goods_price = min_goods_price;
        }

        public String getMin_market_price() {
            return min_market_price;
        }

        public void setMin_market_price(String min_market_price) {
            this.min_market_price = min_market_price;
        }

        public String getType_name() {
            return type_name;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }

        public String getActivity_group_type() {
            return activity_group_type;
        }

        public void setActivity_group_type(String activity_group_type) {
            this.activity_group_type = activity_group_type;
        }

        public String getIs_fclub() {
            return is_fclub;
        }

        public void setIs_fclub(String is_fclub) {
            this.is_fclub = is_fclub;
        }

        public String getPartner_status() {
            return partner_status;
        }

        public void setPartner_status(String partner_status) {
            this.partner_status = partner_status;
        }

        public String getPlat_id() {
            return plat_id;
        }

        public void setPlat_id(String plat_id) {
            this.plat_id = plat_id;
        }

        public String getWxapp_show() {
            return wxapp_show;
        }

        public void setWxapp_show(String wxapp_show) {
            this.wxapp_show = wxapp_show;
        }

        public String getCtime() {
            return ctime;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }

        /**
         * Returns the stored reference unchanged; no copy or cast happens here.
         */
        public Object getSkip_type() {
            return skip_type;
        }

        public void setSkip_type(Object skip_type) {
            this.skip_type = skip_type;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public Object getApp_tag_text() {
            return app_tag_text;
        }

        public void setApp_tag_text(Object app_tag_text) {
            this.app_tag_text = app_tag_text;
        }

        public String getApp_activity() {
            return app_activity;
        }

        public void setApp_activity(String app_activity) {
            this.app_activity = app_activity;
        }

        public int getIs_sell_apply_show() {
            return is_sell_apply_show;
        }

        public void setIs_sell_apply_show(int is_sell_apply_show) {
            this.is_sell_apply_show = is_sell_apply_show;
        }

        public int getAid_type() {
            return aid_type;
        }

        public void setAid_type(int aid_type) {
            this.aid_type = aid_type;
        }

        public int getIs_finish() {
            return is_finish;
        }

        public void setIs_finish(int is_finish) {
            this.is_finish = is_finish;
        }

        public int getTicket_type() {
            return ticket_type;
        }

        public void setTicket_type(int ticket_type) {
            this.ticket_type = ticket_type;
        }

        public int getIs_official() {
            return is_official;
        }

        public void setIs_official(int is_official) {
            this.is_official = is_official;
        }

        /**
         * Boolean getter named with the is prefix plus the field name, hence the doubled Is.
         */
        public boolean isIs_new_activity() {
            return is_new_activity;
        }

        public void setIs_new_activity(boolean is_new_activity) {
            this.is_new_activity = is_new_activity;
        }
    }
}
