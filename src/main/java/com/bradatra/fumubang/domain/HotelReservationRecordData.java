/*
 * Models a set of hotel reservation records as nested serializable beans. The outer class extends
 * BaseBean and carries a count string plus a list of ListBean rows. Each row carries its own order
 * fields, a list of HotelReserveRecord.DataBean.OtherGoodsBean items and a list of ListBean1
 * key/value pairs. No method computes anything: values enter through setters and leave through
 * getters unchanged. Lists are returned by reference, so a caller that edits a returned list edits
 * the bean itself.
 */
package com.bradatra.fumubang.domain;

import com.bradatra.fumubang.domain.HotelReserveRecord;
import com.bradatra.fumubang.net.BaseBean;
import java.io.Serializable;
import java.util.List;

public class HotelReservationRecordData extends BaseBean {
    /**
     * Kept as a String rather than a number, so any count arithmetic needs a parse by the caller,
     * which must cope with null or non-numeric text.
     */
    private String total_num;
    /**
     * Stays null until setList runs, so callers see a difference between an unset result (null)
     * and an empty one (an empty list).
     */
    private List<ListBean> list;

    public String getTotal_num() {
        return total_num;
    }

    public void setTotal_num(String total_num) {
        this.total_num = total_num;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One reservation row. It is static nested so it can be built and serialized without an outer
     * HotelReservationRecordData instance.
     */
    public static class ListBean implements Serializable {
        private String or_id;
        private String order_sn;
        private String hotel_order_sn;
        private String title;
        private String banner;
        private String bed_type;
        private String change_reserve;
        private String goods_number;
        /**
         * Money is text here, so comparing two amounts as strings gives text order: "9.00" sorts
         * after "10.00".
         */
        private String money;
        private String order_status;
        private String order_status_name;
        private String package_name;
        private String play_time;
        private String leave_time;
        private String reserve_tips;
        private String stay_nights;
        private String use_num;
        /**
         * The only int field of the row. It reads 0 when never set, whereas the String fields read
         * null.
         */
        private int is_new_system;
        /**
         * Reuses the nested item type from HotelReserveRecord, so that type must also be
         * Serializable for a ListBean with a populated other_goods list to serialize.
         */
        private List<HotelReserveRecord.DataBean.OtherGoodsBean> other_goods;
        /**
         * Shares the name list with the outer class's field, but it holds ListBean1 key/value
         * pairs, not reservation rows.
         */
        private List<ListBean1> list;

        public String getOr_id() {
            return or_id;
        }

        public void setOr_id(String or_id) {
            this.or_id = or_id;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public void setOrder_sn(String order_sn) {
            this.order_sn = order_sn;
        }

        public String getHotel_order_sn() {
            return hotel_order_sn;
        }

        public void setHotel_order_sn(String hotel_order_sn) {
            this.hotel_order_sn = hotel_order_sn;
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

        public String getBed_type() {
            return bed_type;
        }

        public void setBed_type(String bed_type) {
            this.bed_type = bed_type;
        }

        public String getChange_reserve() {
            return change_reserve;
        }

        public void setChange_reserve(String change_reserve) {
            this.change_reserve = change_reserve;
        }

        public String getGoods_number() {
            return goods_number;
        }

        public void setGoods_number(String goods_number) {
            this.goods_number = goods_number;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getOrder_status() {
            return order_status;
        }

        public void setOrder_status(String order_status) {
            this.order_status = order_status;
        }

        public String getOrder_status_name() {
            return order_status_name;
        }

        public void setOrder_status_name(String order_status_name) {
            this.order_status_name = order_status_name;
        }

        public String getPackage_name() {
            return package_name;
        }

        public void setPackage_name(String package_name) {
            this.package_name = package_name;
        }

        public String getPlay_time() {
            return play_time;
        }

        public void setPlay_time(String play_time) {
            this.play_time = play_time;
        }

        public String getLeave_time() {
            return leave_time;
        }

        public void setLeave_time(String leave_time) {
            this.leave_time = leave_time;
        }

        public String getReserve_tips() {
            return reserve_tips;
        }

        public void setReserve_tips(String reserve_tips) {
            this.reserve_tips = reserve_tips;
        }

        public String getStay_nights() {
            return stay_nights;
        }

        public void setStay_nights(String stay_nights) {
            this.stay_nights = stay_nights;
        }

        public String getUse_num() {
            return use_num;
        }

        public void setUse_num(String use_num) {
            this.use_num = use_num;
        }

        public int getIs_new_system() {
            return is_new_system;
        }

        public void setIs_new_system(int is_new_system) {
            this.is_new_system = is_new_system;
        }

        public List<HotelReserveRecord.DataBean.OtherGoodsBean> getOther_goods() {
            return other_goods;
        }

        public void setOther_goods(List<HotelReserveRecord.DataBean.OtherGoodsBean> other_goods) {
            this.other_goods = other_goods;
        }

        public List<ListBean1> getList() {
            return list;
        }

        public void setList(List<ListBean1> list) {
            this.list = list;
        }

        /**
         * A key/val pair of strings. Nothing here enforces unique keys, so a list may hold
         * duplicates, and the pairs keep whatever order the list was filled in.
         */
        public static class ListBean1 implements Serializable {
            private String key;
            private String val;

            public String getKey() {
                return key;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public String getVal() {
                return val;
            }

            public void setVal(String val) {
                this.val = val;
            }
        }
    }
}
