/*
 * Gathers several lists in one object: banner entries, two activity lists that share one entry
 * type, destinations with nested sub-entries and title/show_name pairs, plus two date strings.
 * Every nested type implements Serializable and only stores values; the lists and strings stay
 * null until their setters run, and getters return the stored references without copying.
 */
package com.bradatra.fumubang.domain;

import com.bradatra.fumubang.net.BaseBean;
import java.io.Serializable;
import java.util.List;

/**
 * Extends BaseBean, while its nested types implement Serializable directly.
 */
public class FamilyHotelData extends BaseBean {
    /**
     * show_date and will_date are kept as raw strings; nothing here parses them or checks that one
     * precedes the other.
     */
    private String show_date;
    private String will_date;
    private List<BannerBean> banner;
    /**
     * choice_activity and hot_activity both hold ChoiceActivityBean, the same type
     * FamilyHotelActivityMoreData pages through, so changes to that class affect all three lists.
     */
    private List<ChoiceActivityBean> choice_activity;
    private List<ChoiceActivityBean> hot_activity;
    private List<DestinationListBean> destination_list;
    /**
     * Typed by a class of its own even though its shape matches DestinationListEntity's
     * DataEntity.DestinationEntity (title and show_name); the two are separate types and are not
     * convertible.
     */
    private List<WeekendDestinationBean> weekend_destination;

    public String getShow_date() {
        return show_date;
    }

    public void setShow_date(String show_date) {
        this.show_date = show_date;
    }

    public String getWill_date() {
        return will_date;
    }

    public void setWill_date(String will_date) {
        this.will_date = will_date;
    }

    /**
     * Like every list getter here, returns the held list itself, so a caller that modifies it
     * modifies this object.
     */
    public List<BannerBean> getBanner() {
        return banner;
    }

    public void setBanner(List<BannerBean> banner) {
        this.banner = banner;
    }

    public List<ChoiceActivityBean> getChoice_activity() {
        return choice_activity;
    }

    public void setChoice_activity(List<ChoiceActivityBean> choice_activity) {
        this.choice_activity = choice_activity;
    }

    public List<ChoiceActivityBean> getHot_activity() {
        return hot_activity;
    }

    public void setHot_activity(List<ChoiceActivityBean> hot_activity) {
        this.hot_activity = hot_activity;
    }

    public List<DestinationListBean> getDestination_list() {
        return destination_list;
    }

    public void setDestination_list(List<DestinationListBean> destination_list) {
        this.destination_list = destination_list;
    }

    public List<WeekendDestinationBean> getWeekend_destination() {
        return weekend_destination;
    }

    public void setWeekend_destination(List<WeekendDestinationBean> weekend_destination) {
        this.weekend_destination = weekend_destination;
    }

    /**
     * Every field, type included, is a String; which of banner_id, news_id or pageurl applies to
     * an entry is not decided in this class.
     */
    public static class BannerBean implements Serializable {
        private String banner;
        private String banner_id;
        private String news_id;
        private String pageurl;
        private String ticket_type;
        private String title;
        private String type;

        public String getBanner() {
            return banner;
        }

        public void setBanner(String banner) {
            this.banner = banner;
        }

        public String getBanner_id() {
            return banner_id;
        }

        public void setBanner_id(String banner_id) {
            this.banner_id = banner_id;
        }

        public String getNews_id() {
            return news_id;
        }

        public void setNews_id(String news_id) {
            this.news_id = news_id;
        }

        public String getPageurl() {
            return pageurl;
        }

        public void setPageurl(String pageurl) {
            this.pageurl = pageurl;
        }

        public String getTicket_type() {
            return ticket_type;
        }

        public void setTicket_type(String ticket_type) {
            this.ticket_type = ticket_type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * Shared element type for two lists here and for FamilyHotelActivityMoreData.list;
     * min_goods_price and sell_num are Strings, so numeric use needs parsing and handling of null
     * or non-numeric text.
     */
    public static class ChoiceActivityBean implements Serializable {
        private String aid;
        private String ticket_type;
        private String app_tag_text;
        private String banner;
        private String min_goods_price;
        private String sell_num;
        private String sub_title;
        private String title;

        public String getAid() {
            return aid;
        }

        public void setAid(String aid) {
            this.aid = aid;
        }

        public String getTicket_type() {
            return ticket_type;
        }

        public void setTicket_type(String ticket_type) {
            this.ticket_type = ticket_type;
        }

        public String getApp_tag_text() {
            return app_tag_text;
        }

        public void setApp_tag_text(String app_tag_text) {
            this.app_tag_text = app_tag_text;
        }

        public String getBanner() {
            return banner;
        }

        public void setBanner(String banner) {
            this.banner = banner;
        }

        public String getMin_goods_price() {
            return min_goods_price;
        }

        public void setMin_goods_price(String min_goods_price) {
            this.min_goods_price = min_goods_price;
        }

        public String getSell_num() {
            return sell_num;
        }

        public void setSell_num(String sell_num) {
            this.sell_num = sell_num;
        }

        public String getSub_title() {
            return sub_title;
        }

        public void setSub_title(String sub_title) {
            this.sub_title = sub_title;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Uses int ids at both levels, unlike the String ids in DestinationActivityListData, so an
     * absent id reads 0 rather than null.
     */
    public static class DestinationListBean implements Serializable {
        private int id;
        private String name;
        /**
         * The sub list is null until set, so iterating it without a check throws
         * NullPointerException.
         */
        private List<SubBean> sub;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<SubBean> getSub() {
            return sub;
        }

        public void setSub(List<SubBean> sub) {
            this.sub = sub;
        }

        /**
         * Sub-entries repeat the id/name shape of their parent but have no further nesting.
         */
        public static class SubBean implements Serializable {
            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }

    /**
     * A flat pair of strings; unlike the destination beans it has no id.
     */
    public static class WeekendDestinationBean implements Serializable {
        private String title;
        private String show_name;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getShow_name() {
            return show_name;
        }

        public void setShow_name(String show_name) {
            this.show_name = show_name;
        }
    }
}
