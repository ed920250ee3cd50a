/*
 * Holds one page of records: a PageBean with count, page and pagesize, instruction text with a
 * link, and a list of DataBean rows, each of which may hold a list of OtherGoodsBean extras. It
 * imports Gson's SerializedName. Under Gson's default naming each field binds to the JSON key of
 * the same name unless annotated, so the field names double as wire keys. No method computes
 * anything; getters return the stored references and setters replace them, so null objects and
 * lists pass straight through to callers.
 */
package com.bradatra.fumubang.domain;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Unlike HotelDiscountCardDetail it extends no base type and has no status field; the whole
 * response is page data, instruction text and rows.
 */
public class HotelReserveRecord
{
    private PageBean page;
    /**
     * Instruction text and its link are stored independently; neither is checked or derived from
     * the other.
     */
    private String instructions_desc;
    private String instructions_url;
    /**
     * Rows of the current page; null when never set, and getData returns the live list.
     */
    private List<DataBean> data;

    public String getInstructions_desc() {
        return instructions_desc;
    }

    public void setInstructions_desc(String instructions_desc) {
        this.instructions_desc = instructions_desc;
    }

    public String getInstructions_url() {
        return instructions_url;
    }

    public void setInstructions_url(String instructions_url) {
        this.instructions_url = instructions_url;
    }

    public PageBean getPage() {
        return page;
    }

    public void setPage(PageBean page) {
        this.page = page;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * All three ints start at 0, so an unset page reads as page 0 with pagesize 0. A caller
     * deriving a page total as (count + pagesize - 1) / pagesize gets 3 for count 25 and pagesize
     * 10, but must guard pagesize 0, which throws ArithmeticException.
     */
    public static class PageBean {
        private int count;
        private int page;
        private int pagesize;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public int getPagesize() {
            return pagesize;
        }

        public void setPagesize(int pagesize) {
            this.pagesize = pagesize;
        }
    }

    public static class DataBean
    {
        /**
         * Identifiers are kept as text, so leading zeros and long values survive unchanged.
         */
        private String or_id;
        private String hotel_order_sn;
        /**
         * use_num, goods_number and stay_nights are ints that read 0 when unset, so 0 nights
         * cannot be told apart from a missing value.
         */
        private int use_num;
        private String aid;
        private String title;
        /**
         * status is an int code and status_name its text; they are set separately and nothing here
         * keeps them in step, so changing one does not update the other.
         */
        private int status;
        private String status_name;
        private int goods_number;
        private int stay_nights;
        private String package_name;
        private String play_time;
        private String leave_time;
        private String bed_type;
        private String banner;
        private String change_reserve;
        /**
         * Declared without private, so other classes in this package can read and write it
         * directly, bypassing the accessors; Gson still fills it by name like the private fields.
         */
        String reserve_tips;
        /**
         * Extra goods attached to this row; null when absent, so iterate only after a null check.
         */
        private List<OtherGoodsBean> other_goods;
        /**
         * Amount held as text; parse it before any arithmetic.
         */
        private String money;

        public String getReserve_tips() {
            return reserve_tips;
        }

        public void setReserve_tips(String reserve_tips) {
            this.reserve_tips = reserve_tips;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public int getStay_nights() {
            return stay_nights;
        }

        public void setStay_nights(int stay_nights) {
            this.stay_nights = stay_nights;
        }

        public String getAid() {
            return aid;
        }

        public void setAid(String aid) {
            this.aid = aid;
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

        public int getGoods_number() {
            return goods_number;
        }

        public void setGoods_number(int goods_number) {
            this.goods_number = goods_number;
        }

        public String getHotel_order_sn() {
            return hotel_order_sn;
        }

        public void setHotel_order_sn(String hotel_order_sn) {
            this.hotel_order_sn = hotel_order_sn;
        }

        public String getLeave_time() {
            return leave_time;
        }

        public void setLeave_time(String leave_time) {
            this.leave_time = leave_time;
        }

        public String getOr_id() {
            return or_id;
        }

        public void setOr_id(String or_id) {
            this.or_id = or_id;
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

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getStatus_name() {
            return status_name;
        }

        public void setStatus_name(String status_name) {
            this.status_name = status_name;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getUse_num() {
            return use_num;
        }

        public void setUse_num(int use_num) {
            this.use_num = use_num;
        }

        public List<OtherGoodsBean> getOther_goods() {
            return other_goods;
        }

        public void setOther_goods(List<OtherGoodsBean> other_goods) {
            this.other_goods = other_goods;
        }

        /**
         * One extra item; two of its fields reuse key names from the enclosing DataBean through
         * SerializedName.
         */
        public static class OtherGoodsBean {
            private String activity_name;
            /**
             * Gson binds this field to the JSON key play_time, the same key the enclosing DataBean
             * uses for its own play_time. The Java name differs only by the X suffix, and removing
             * the annotation would make Gson look for a play_timeX key instead.
             */
            @SerializedName("play_time")
            private String play_timeX;
            /**
             * Bound to the JSON key goods_number, the key DataBean uses for its own goods_number,
             * but stored in this separate int.
             */
            @SerializedName("goods_number")
            private int goods_numberX;
            private String goods_name;
            /**
             * An int type code that reads 0 when unset; no named constants for it exist here.
             */
            private int goods_type;

            public String getActivity_name() {
                return activity_name;
            }

            public void setActivity_name(String activity_name) {
                this.activity_name = activity_name;
            }

            /**
             * Accessor names carry the X suffix of the Java field, not the JSON key.
             */
            public String getPlay_timeX() {
                return play_timeX;
            }

            public void setPlay_timeX(String play_timeX) {
                this.play_timeX = play_timeX;
            }

            public int getGoods_numberX() {
                return goods_numberX;
            }

            public void setGoods_numberX(int goods_numberX) {
                this.goods_numberX = goods_numberX;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public void setGoods_name(String goods_name) {
                this.goods_name = goods_name;
            }

            public int getGoods_type() {
                return goods_type;
            }

            public void setGoods_type(int goods_type) {
                this.goods_type = goods_type;
            }
        }
    }
}
