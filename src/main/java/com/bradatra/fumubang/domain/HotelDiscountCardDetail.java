/*
 * Holds a nested response as getter/setter beans: the outer object keeps a stauts string and one
 * DataBean, which holds one TicketsBean plus lists of CouponBean and RecommendActivityBean.
 * Nothing here computes or validates. Every getter returns the stored reference and every setter
 * overwrites it. Callers walk getData() down through the nested getters and must null-check each
 * level, since unset objects and lists stay null. Nearly every value is a String, so numbers,
 * times and flags need parsing by the reader.
 */
package com.bradatra.fumubang.domain;

import com.bradatra.fumubang.net.BaseBean;

import java.util.List;

/**
 * Extends BaseBean, so instances can go wherever a BaseBean is expected; this class neither reads
 * nor sets any inherited member.
 */
public class HotelDiscountCardDetail extends BaseBean
{
    /**
     * Sole payload; it stays null until setData runs, and getData then returns that null, so
     * callers must check it before reading nested fields.
     */
    private DataBean data;
    /**
     * Kept as raw text; nothing in this class parses, compares or validates it, so callers decide
     * which values mean what.
     */
    private String stauts;

    /**
     * Returns the stored DataBean itself rather than a copy, so edits made through the result
     * change this object.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getStauts() {
        return stauts;
    }

    public void setStauts(String stauts) {
        this.stauts = stauts;
    }

    /**
     * Static nested class, so it can be created and filled on its own without an enclosing
     * HotelDiscountCardDetail instance.
     */
    public static class DataBean {
        /**
         * Held as given; no format or length check is made on it here.
         */
        private String mobile;
        /**
         * A yes/no state kept as a String, so tests must compare text, and an unset value is null
         * rather than false.
         */
        private String is_buy;
        /**
         * A single ticket object rather than a list; null when never set.
         */
        private TicketsBean tickets;
        private String rule_url;
        /**
         * Null and empty mean different things here: null when never set, empty when set to an
         * empty list, so loops over it need a null guard first.
         */
        private List<CouponBean> coupon;
        /**
         * Same null-versus-empty rule as coupon; the two lists are independent and nothing here
         * links a coupon to an activity.
         */
        private List<RecommendActivityBean> recommend_activity;

        /**
         * Returns the live list, so adding or removing items through the result changes this bean.
         */
        public List<RecommendActivityBean> getRecommend_activity() {
            return recommend_activity;
        }

        /**
         * Stores the caller's list reference without copying, so later edits the caller makes to
         * that list are visible here too.
         */
        public void setRecommend_activity(List<RecommendActivityBean> recommend_activity) {
            this.recommend_activity = recommend_activity;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        /**
         * Returns the raw text; callers decide what counts as bought.
         */
        public String getIs_buy() {
            return is_buy;
        }

        public void setIs_buy(String is_buy) {
            this.is_buy = is_buy;
        }

        public String getRule_url() {
            return rule_url;
        }

        /**
         * Accepts any string, including null or empty, with no URL check.
         */
        public void setRule_url(String rule_url) {
            this.rule_url = rule_url;
        }

        public TicketsBean getTickets() {
            return tickets;
        }

        /**
         * Replaces the whole ticket object; passing null clears it.
         */
        public void setTickets(TicketsBean tickets) {
            this.tickets = tickets;
        }

        public List<CouponBean> getCoupon() {
            return coupon;
        }

        public void setCoupon(List<CouponBean> coupon) {
            this.coupon = coupon;
        }

        /**
         * Flat record of one ticket product; every field is a String, so prices, counts, limits
         * and times arrive as text that must be parsed before arithmetic or ordering, and any
         * field never set reads null.
         */
        public static class TicketsBean {
            /**
             * Separate from CouponBean.number; the two fields share a name but nothing in this
             * code connects them.
             */
            private String number;
            private String ticket_id;
            private String ticket_group_id;
            /**
             * A per-day limit kept as text; nothing here enforces it against any count.
             */
            private String day_limit_number;
            private String ticket_brief;
            private String ticket_desc;
            private String tname;
            private String third_code;
            /**
             * Sale and validity times are plain strings with no format enforced here; comparing
             * two of them as text only orders them correctly when both use the same fixed-width
             * layout.
             */
            private String start_sell_time;
            private String sell_limit_time;
            private String valid_start_time;
            private String valid_end_time;
            private String product_image;
            /**
             * Price fields sit side by side and are never derived from one another here. A caller
             * showing a saving parses two of them: market_price "199" and goods_price "149" give
             * 50. A null makes Double.parseDouble throw NullPointerException, and non-numeric text
             * makes it throw NumberFormatException.
             */
            private String goods_price;
            private String market_price;
            private String settle_price;
            private String ticket_partner_price;
            private String app_price;
            private String cat_id;
            private String ticket_type;
            private String ticket_time;
            private String festival_day;
            /**
             * Same name as RecommendActivityBean.people_num but a separate field in a separate
             * class; values are not shared.
             */
            private String people_num;
            private String admin_uid;
            private String shop_user_id;
            private String channel_type;
            /**
             * Creation and update times, kept as text like the other time fields.
             */
            private String ctime;
            private String utime;
            private String info_desc;
            private String sort_order;
            private String weight;
            /**
             * On-sale and delete flags are text, so compare them as strings; null means the value
             * was never set, which differs from any real flag.
             */
            private String is_on_sale;
            private String is_delete;
            private String auto_offline_time;
            /**
             * Purchase bounds are held as three independent strings. Nothing here checks that
             * limit_min is at most limit_max or relates user_max to either, so callers must parse
             * and compare them.
             */
            private String limit_min;
            private String limit_max;
            private String user_max;
            private String is_tuan;

            /**
             * Like every accessor in this class, returns the stored value unchanged, null
             * included.
             */
            public String getNumber() {
                return number;
            }

            public void setNumber(String number) {
                this.number = number;
            }

            public String getTicket_id() {
                return ticket_id;
            }

            public void setTicket_id(String ticket_id) {
                this.ticket_id = ticket_id;
            }

            public String getTicket_group_id() {
                return ticket_group_id;
            }

            public void setTicket_group_id(String ticket_group_id) {
                this.ticket_group_id = ticket_group_id;
            }

            public String getDay_limit_number() {
                return day_limit_number;
            }

            public void setDay_limit_number(String day_limit_number) {
                this.day_limit_number = day_limit_number;
            }

            public String getTicket_brief() {
                return ticket_brief;
            }

            public void setTicket_brief(String ticket_brief) {
                this.ticket_brief = ticket_brief;
            }

            public String getTicket_desc() {
                return ticket_desc;
            }

            public void setTicket_desc(String ticket_desc) {
                this.ticket_desc = ticket_desc;
            }

            public String getTname() {
                return tname;
            }

            public void setTname(String tname) {
                this.tname = tname;
            }

            public String getThird_code() {
                return third_code;
            }

            public void setThird_code(String third_code) {
                this.third_code = third_code;
            }

            public String getStart_sell_time() {
                return start_sell_time;
            }

            public void setStart_sell_time(String start_sell_time) {
                this.start_sell_time = start_sell_time;
            }

            public String getSell_limit_time() {
                return sell_limit_time;
            }

            public void setSell_limit_time(String sell_limit_time) {
                this.sell_limit_time = sell_limit_time;
            }

            public String getValid_start_time() {
                return valid_start_time;
            }

            public void setValid_start_time(String valid_start_time) {
                this.valid_start_time = valid_start_time;
            }

            public String getValid_end_time() {
                return valid_end_time;
            }

            public void setValid_end_time(String valid_end_time) {
                this.valid_end_time = valid_end_time;
            }

            public String getProduct_image() {
                return product_image;
            }

            public void setProduct_image(String product_image) {
                this.product_image = product_image;
            }

            /**
             * Returns the price text as stored; no currency or decimal handling happens here.
             */
            public String getGoods_price() {
                return goods_price;
            }

            public void setGoods_price(String goods_price) {
                this.goods_price = goods_price;
            }

            public String getMarket_price() {
                return market_price;
            }

            public void setMarket_price(String market_price) {
                this.market_price = market_price;
            }

            public String getSettle_price() {
                return settle_price;
            }

            public void setSettle_price(String settle_price) {
                this.settle_price = settle_price;
            }

            public String getTicket_partner_price() {
                return ticket_partner_price;
            }

            public void setTicket_partner_price(String ticket_partner_price) {
                this.ticket_partner_price = ticket_partner_price;
            }

            public String getApp_price() {
                return app_price;
            }

            public void setApp_price(String app_price) {
                this.app_price = app_price;
            }

            public String getCat_id() {
                return cat_id;
            }

            public void setCat_id(String cat_id) {
                this.cat_id = cat_id;
            }

            public String getTicket_type() {
                return ticket_type;
            }

            public void setTicket_type(String ticket_type) {
                this.ticket_type = ticket_type;
            }

            public String getTicket_time() {
                return ticket_time;
            }

            public void setTicket_time(String ticket_time) {
                this.ticket_time = ticket_time;
            }

            public String getFestival_day() {
                return festival_day;
            }

            public void setFestival_day(String festival_day) {
                this.festival_day = festival_day;
            }

            public String getPeople_num() {
                return people_num;
            }

            public void setPeople_num(String people_num) {
                this.people_num = people_num;
            }

            public String getAdmin_uid() {
                return admin_uid;
            }

            public void setAdmin_uid(String admin_uid) {
                this.admin_uid = admin_uid;
            }

            public String getShop_user_id() {
                return shop_user_id;
            }

            public void setShop_user_id(String shop_user_id) {
                this.shop_user_id = shop_user_id;
            }

            public String getChannel_type() {
                return channel_type;
            }

            public void setChannel_type(String channel_type) {
                this.channel_type = channel_type;
            }

            public String getCtime() {
                return ctime;
            }

            public void setCtime(String ctime) {
                this.ctime = ctime;
            }

            public String getUtime() {
                return utime;
            }

            public void setUtime(String utime) {
                this.utime = utime;
            }

            public String getInfo_desc() {
                return info_desc;
            }

            public void setInfo_desc(String info_desc) {
                this.info_desc = info_desc;
            }

            public String getSort_order() {
                return sort_order;
            }

            public void setSort_order(String sort_order) {
                this.sort_order = sort_order;
            }

            public String getWeight() {
                return weight;
            }

            public void setWeight(String weight) {
                this.weight = weight;
            }

            public String getIs_on_sale() {
                return is_on_sale;
            }

            public void setIs_on_sale(String is_on_sale) {
                this.is_on_sale = is_on_sale;
            }

            public String getIs_delete() {
                return is_delete;
            }

            public void setIs_delete(String is_delete) {
                this.is_delete = is_delete;
            }

            public String getAuto_offline_time() {
                return auto_offline_time;
            }

            public void setAuto_offline_time(String auto_offline_time) {
                this.auto_offline_time = auto_offline_time;
            }

            public String getLimit_min() {
                return limit_min;
            }

            public void setLimit_min(String limit_min) {
                this.limit_min = limit_min;
            }

            public String getLimit_max() {
                return limit_max;
            }

            public void setLimit_max(String limit_max) {
                this.limit_max = limit_max;
            }

            public String getUser_max() {
                return user_max;
            }

            public void setUser_max(String user_max) {
                this.user_max = user_max;
            }

            public String getIs_tuan() {
                return is_tuan;
            }

            public void setIs_tuan(String is_tuan) {
                this.is_tuan = is_tuan;
            }
        }

        /**
         * One coupon entry; aid is its only int field, so an unset aid reads 0 while every other
         * unset field reads null.
         */
        public static class CouponBean {
            private String id;
            /**
             * Primitive int: it starts at 0 and can never be null, so an absent value and a real 0
             * look the same. Its type also differs from the String aid in RecommendActivityBean,
             * so comparing the two needs a conversion.
             */
            private int aid;
            private String number;
            /**
             * Money amount and discount rate are separate text fields; this class applies neither,
             * so any discount arithmetic happens in callers after parsing.
             */
            private String coupon_money;
            private String discount_rate;
            private String coupon_type;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            /**
             * Returns 0 when nothing was set, since int fields default to 0.
             */
            public int getAid() {
                return aid;
            }

            public void setAid(int aid) {
                this.aid = aid;
            }

            public String getNumber() {
                return number;
            }

            public void setNumber(String number) {
                this.number = number;
            }

            public String getCoupon_money() {
                return coupon_money;
            }

            public void setCoupon_money(String coupon_money) {
                this.coupon_money = coupon_money;
            }

            public String getDiscount_rate() {
                return discount_rate;
            }

            public void setDiscount_rate(String discount_rate) {
                this.discount_rate = discount_rate;
            }

            public String getCoupon_type() {
                return coupon_type;
            }

            public void setCoupon_type(String coupon_type) {
                this.coupon_type = coupon_type;
            }
        }

        /**
         * One recommended activity entry; mostly text, with market_min_price and aid_type as the
         * only int fields.
         */
        public static class RecommendActivityBean {
            /**
             * Text here, while CouponBean keeps aid as an int, so comparing this aid with
             * CouponBean.aid needs Integer.parseInt or String.valueOf first.
             */
            private String aid;
            private String banner;
            private String title;
            private String sub_title;
            private String start_time;
            private String end_time;
            private String click_num;
            private String sell_num;
            private String people_num;
            private String city_id;
            /**
             * The selling minimum is text but the market minimum is an int, so a difference needs
             * one parse: "80" parsed against 100 gives 20. An unset market_min_price reads 0,
             * which would turn that example into -80.
             */
            private String sell_min_price;
            private int market_min_price;
            private String sell_stat;
            private String activity_group_type;
            private String type_name;
            private String activity_type;
            private String on_shelves_time;
            /**
             * Apply window bounds are stored without any check that the start comes before the
             * end.
             */
            private String apply_start_time;
            private String apply_end_time;
            private String partner_status;
            /**
             * An int defaulting to 0; kept apart from aid and not derived from it.
             */
            private int aid_type;
            /**
             * Finish state held as text, so it must be compared as a string.
             */
            private String is_finish;
            /**
             * Separate from TicketsBean.ticket_type even though the names match.
             */
            private String ticket_type;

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

            public String getStart_time() {
                return start_time;
            }

            public void setStart_time(String start_time) {
                this.start_time = start_time;
            }

            public String getEnd_time() {
                return end_time;
            }

            public void setEnd_time(String end_time) {
                this.end_time = end_time;
            }

            public String getClick_num() {
                return click_num;
            }

            public void setClick_num(String click_num) {
                this.click_num = click_num;
            }

            public String getSell_num() {
                return sell_num;
            }

            public void setSell_num(String sell_num) {
                this.sell_num = sell_num;
            }

            public String getPeople_num() {
                return people_num;
            }

            public void setPeople_num(String people_num) {
                this.people_num = people_num;
            }

            public String getCity_id() {
                return city_id;
            }

            public void setCity_id(String city_id) {
                this.city_id = city_id;
            }

            public String getSell_min_price() {
                return sell_min_price;
            }

            public void setSell_min_price(String sell_min_price) {
                this.sell_min_price = sell_min_price;
            }

            /**
             * Returns 0, never null, when no value was set.
             */
            public int getMarket_min_price() {
                return market_min_price;
            }

            public void setMarket_min_price(int market_min_price) {
                this.market_min_price = market_min_price;
            }

            public String getSell_stat() {
                return sell_stat;
            }

            /**
             * Stores whatever text it receives; no allowed set of states is enforced.
             */
            public void setSell_stat(String sell_stat) {
                this.sell_stat = sell_stat;
            }

            public String getActivity_group_type() {
                return activity_group_type;
            }

            public void setActivity_group_type(String activity_group_type) {
                this.activity_group_type = activity_group_type;
            }

            public String getType_name() {
                return type_name;
            }

            public void setType_name(String type_name) {
                this.type_name = type_name;
            }

            public String getActivity_type() {
                return activity_type;
            }

            public void setActivity_type(String activity_type) {
                this.activity_type = activity_type;
            }

            public String getOn_shelves_time() {
                return on_shelves_time;
            }

            public void setOn_shelves_time(String on_shelves_time) {
                this.on_shelves_time = on_shelves_time;
            }

            public String getApply_start_time() {
                return apply_start_time;
            }

            public void setApply_start_time(String apply_start_time) {
                this.apply_start_time = apply_start_time;
            }

            public String getApply_end_time() {
                return apply_end_time;
            }

            public void setApply_end_time(String apply_end_time) {
                this.apply_end_time = apply_end_time;
            }

            public String getPartner_status() {
                return partner_status;
            }

            public void setPartner_status(String partner_status) {
                this.partner_status = partner_status;
            }

            public int getAid_type() {
                return aid_type;
            }

            /**
             * Overwrites the previous code; no range check is made.
             */
            public void setAid_type(int aid_type) {
                this.aid_type = aid_type;
            }

            public String getIs_finish() {
                return is_finish;
            }

            public void setIs_finish(String is_finish) {
                this.is_finish = is_finish;
            }

            public String getTicket_type() {
                return ticket_type;
            }

            public void setTicket_type(String ticket_type) {
                this.ticket_type = ticket_type;
            }
        }
    }
}
