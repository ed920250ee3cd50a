/*
 * Groups the content lists for a travel screen: banners, weekend and holiday destinations, weekend
 * and holiday scenic spots, weekend, holiday and new activities, and hot activities. Every list
 * starts as an empty ArrayList, so its getter returns a non-null list unless a setter was given
 * null. Setters store the caller's list reference and getters return the live list, so changes
 * made on either side are shared. The nested entity classes carry only display names, titles and
 * image urls.
 */
package com.bradatra.fumubang.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TravelData implements Serializable {

    public List<HotActivityList> getHot_activity() {
        return hot_activity;
    }

    public void setHot_activity(List<HotActivityList> hot_activity) {
        this.hot_activity = hot_activity;
    }

    /**
     * 周末目的地
     */
    public static class WeekendDestinationEntity {
        public String getShow_name() {
            return show_name;
        }

        private String show_name;
        private String title;

        public void setShow_name(String show_name) {
            this.show_name = show_name;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * 节假日目的地
     */
    public static class HolidayDestinationEntity {

        /**
         * Has the same two fields as WeekendDestinationEntity but is a separate type, so neither
         * list can hold the other's entries.
         */
        private String show_name;
        private String title;

        public void setShow_name(String show_name) {
            this.show_name = show_name;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getShow_name() {
            return show_name;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * Holds a title and image url. The holiday_scenic field uses WeekendScenic rather than this
     * type.
     */
    public static class HolidayScenicEntity {

        private String title;
        private String img_url;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }
    }

    /**
     * Declared as ArrayList rather than List, so setBanner accepts only an ArrayList.
     */
    private ArrayList<IndexBanner> banner = new ArrayList<>();
    private List<WeekendDestinationEntity> weekend_destination = new ArrayList<>();
    public List<WeekendScenic> getWeekend_scenic() {
        return weekend_scenic;
    }

    public void setWeekend_scenic(List<WeekendScenic> weekend_scenic) {
        this.weekend_scenic = weekend_scenic;
    }

    private List<WeekendScenic> weekend_scenic = new ArrayList<>();

    public ArrayList<IndexBanner> getBanner() {
        return banner;
    }

    public void setBanner(ArrayList<IndexBanner> banner) {
        this.banner = banner;
    }

    public List<WeekendDestinationEntity> getWeekend_destination() {
        return weekend_destination;
    }

    public void setWeekend_destination(List<WeekendDestinationEntity> weekend_destination) {
        this.weekend_destination = weekend_destination;
    }


    public List<WeekendScenic> getHoliday_scenic() {
        return holiday_scenic;
    }

    public void setHoliday_scenic(List<WeekendScenic> holiday_scenic) {
        this.holiday_scenic = holiday_scenic;
    }

    /**
     * Uses the same WeekendScenic element type as weekend_scenic, so both lists can be handled by
     * the same code.
     */
    private List<WeekendScenic> holiday_scenic = new ArrayList<>();
    private List<HolidayDestinationEntity> holiday_destination = new ArrayList<>();
    /**
     * Weekend, holiday and new activities all hold GroupBuyList elements, while hot_activity holds
     * HotActivityList elements.
     */
    private List<GroupBuyList> weekend_activity = new ArrayList<>();
    private List<GroupBuyList> holiday_activity = new ArrayList<>();

    public List<HolidayDestinationEntity> getHoliday_destination() {
        return holiday_destination;
    }

    public void setHoliday_destination(List<HolidayDestinationEntity> holiday_destination) {
        this.holiday_destination = holiday_destination;
    }

    private List<HotActivityList> hot_activity = new ArrayList<>();

    public List<GroupBuyList> getWeekend_activity() {
        return weekend_activity;
    }

    public void setWeekend_activity(List<GroupBuyList> weekend_activity) {
        this.weekend_activity = weekend_activity;
    }

    public List<GroupBuyList> getHoliday_activity() {
        return holiday_activity;
    }

    public void setHoliday_activity(List<GroupBuyList> holiday_activity) {
        this.holiday_activity = holiday_activity;
    }

    public List<GroupBuyList> getNew_activity() {
        return new_activity;
    }

    public void setNew_activity(List<GroupBuyList> new_activity) {
        this.new_activity = new_activity;
    }

    private List<GroupBuyList> new_activity = new ArrayList<>();
}
