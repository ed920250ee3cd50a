/*
 * Models the detail of one product as an outer object, which extends BaseBean, wrapping a
 * DataBean. The DataBean holds the product's scalar fields, image and highlight lists, a
 * LocationBean and a RedemptionsBean. All members are plain storage with no logic, and every type
 * in the tree implements Serializable, so the whole graph can be serialized together.
 */
package com.bradatra.fumubang.domain;

import com.bradatra.fumubang.net.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 玩乐产品详情
 */
public class VaritripProductDetails extends BaseBean implements Serializable {
    /**
     * Null until set. Readers must check it before going further down the tree.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Dates, prices and counts are all stored as strings, so any range check or sort has to parse
     * them outside this class.
     */
    public static class DataBean implements Serializable {
        /**
         * Both calendar bounds are strings with no ordering enforced, so nothing here stops the
         * minimum being later than the maximum.
         */
        private String calendar_max_date;
        private String calendar_min_date;
        private String guide_type;
        /**
         * Both lists are returned by reference and may be null rather than empty when never set.
         */
        private List<String> highlights;
        private List<String> images;
        /**
         * An int that defaults to 0 when never set, so an unset value cannot be told apart from an
         * explicit 0.
         */
        private int is_finish;
        /**
         * Null when never set. Dereferencing getLocation without a check throws a
         * NullPointerException.
         */
        private LocationBean location;
        private String min_goods_price;
        private String more_detail_url;
        private String name;
        /**
         * A nested object with two string fields. It is null when never set.
         */
        private RedemptionsBean redemptions;
        private String returntype;
        /**
         * This count is text, so a sort by sales or a numeric display must parse it first.
         */
        private String sell_num;
        private String share_url;

        public String getCalendar_max_date() {
            return calendar_max_date;
        }

        public void setCalendar_max_date(String calendar_max_date) {
            this.calendar_max_date = calendar_max_date;
        }

        public String getCalendar_min_date() {
            return calendar_min_date;
        }

        public void setCalendar_min_date(String calendar_min_date) {
            this.calendar_min_date = calendar_min_date;
        }

        public String getGuide_type() {
            return guide_type;
        }

        public void setGuide_type(String guide_type) {
            this.guide_type = guide_type;
        }

        public List<String> getHighlights() {
            return highlights;
        }

        public void setHighlights(List<String> highlights) {
            this.highlights = highlights;
        }

        public List<String> getImages() {
            return images;
        }

        public void setImages(List<String> images) {
            this.images = images;
        }

        public int getIs_finish() {
            return is_finish;
        }

        public void setIs_finish(int is_finish) {
            this.is_finish = is_finish;
        }

        public LocationBean getLocation() {
            return location;
        }

        public void setLocation(LocationBean location) {
            this.location = location;
        }

        public String getMin_goods_price() {
            return min_goods_price;
        }

        public void setMin_goods_price(String min_goods_price) {
            this.min_goods_price = min_goods_price;
        }

        public String getMore_detail_url() {
            return more_detail_url;
        }

        public void setMore_detail_url(String more_detail_url) {
            this.more_detail_url = more_detail_url;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public RedemptionsBean getRedemptions() {
            return redemptions;
        }

        public void setRedemptions(RedemptionsBean redemptions) {
            this.redemptions = redemptions;
        }

        public String getReturntype() {
            return returntype;
        }

        public void setReturntype(String returntype) {
            this.returntype = returntype;
        }

        public String getSell_num() {
            return sell_num;
        }

        public void setSell_num(String sell_num) {
            this.sell_num = sell_num;
        }

        public String getShare_url() {
            return share_url;
        }

        public void setShare_url(String share_url) {
            this.share_url = share_url;
        }

        /**
         * Holds an address with lat and lng as primitive doubles.
         */
        public static class LocationBean implements Serializable {
            private String address;
            /**
             * Primitive doubles default to 0.0, so a location that never had its coordinates set
             * reads as the point 0,0 instead of showing as absent.
             */
            private double lat;
            private double lng;

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public double getLat() {
                return lat;
            }

            public void setLat(double lat) {
                this.lat = lat;
            }

            public double getLng() {
                return lng;
            }

            public void setLng(double lng) {
                this.lng = lng;
            }
        }

        /**
         * Holds two free-form strings, mode and type, with no allowed values checked.
         */
        public static class RedemptionsBean implements Serializable {
            private String mode;
            private String type;

            public String getMode() {
                return mode;
            }

            public void setMode(String mode) {
                this.mode = mode;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }
        }
    }
}
