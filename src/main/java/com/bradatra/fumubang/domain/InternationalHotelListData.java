/*
 * Models a page of hotel search results. It extends BaseBean and holds an int count together with
 * a list of ResultBean entries, each giving a hotel's id, names, address, image, rating, price and
 * coordinates as strings. count is stored apart from result, so nothing keeps it equal to
 * result.size(): a count of 40 with a list of 20 entries is a valid state for this class.
 */
package com.bradatra.fumubang.domain;

import com.bradatra.fumubang.net.BaseBean;
import java.io.Serializable;
import java.util.List;

public class InternationalHotelListData extends BaseBean {
    /**
     * Defaults to 0 when unset, which reads the same as a real count of zero.
     */
    private int count;
    private List<ResultBean> result;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean implements Serializable {
        private String hotelid;
        private String name;
        private String name_cn;
        private String address;
        private String hotel_img;
        /**
         * The rating is text, so ordering hotels by it needs parsing; compared as strings, "4.5"
         * comes before "5".
         */
        private String hotel_rating;
        /**
         * The price is a String; numeric use requires parsing, and the caller must handle null or
         * empty text.
         */
        private String disPrice;
        /**
         * Latitude and longitude are Strings, so each must be parsed before use in distance or map
         * math. Double.parseDouble throws on a null or non-numeric value.
         */
        private String latitude;
        private String longitude;

        public String getHotelid() {
            return hotelid;
        }

        public void setHotelid(String hotelid) {
            this.hotelid = hotelid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getName_cn() {
            return name_cn;
        }

        public void setName_cn(String name_cn) {
            this.name_cn = name_cn;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getHotel_img() {
            return hotel_img;
        }

        public void setHotel_img(String hotel_img) {
            this.hotel_img = hotel_img;
        }

        public String getHotel_rating() {
            return hotel_rating;
        }

        public void setHotel_rating(String hotel_rating) {
            this.hotel_rating = hotel_rating;
        }

        public String getDisPrice() {
            return disPrice;
        }

        public void setDisPrice(String disPrice) {
            this.disPrice = disPrice;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }
    }
}
