/*
 * Holds one nested record as a tree of mutable plain objects. The top level carries a few scalar
 * flags and amounts, a single InfoBean with the activity's details, and lists of HotTuanBean,
 * TicketsBeanX and CouponTypeBean entries. No method computes anything: each getter returns its
 * field as stored and each setter overwrites it, so values pass through unchanged in both
 * directions. Nested objects and lists are shared by reference between the bean and its callers,
 * and no call order is enforced. A getter called before its setter yields null, 0 or false. Ticket
 * data nests three levels deep, from TicketsBeanX through TicketsBean to Extendfield2Bean.
 */
package com.bradatra.fumubang.domain;

import com.bradatra.fumubang.net.BaseBean;

import java.util.List;

/**
 * Inherits whatever BaseBean declares, and nothing here overrides or calls into it. No constructor
 * is declared, so the implicit no-argument one leaves every field at its default until a setter
 * runs: null for references, 0 for int, false for boolean.
 */
public class MyTestNormal extends BaseBean {

    /**
     * Held as a primitive int, so a fresh instance reports 0, which cannot be told apart from an
     * explicit 0. The number-like fields stored as Strings report null when unset instead.
     */
    private int aid_type;
    private String tickets_type;
    /**
     * Free text held as is. Nothing here trims it, limits its length or checks it against
     * tickets_type.
     */
    private String purchase_desc;
    private String shape_type;
    /**
     * Held as a String even though it reads as an amount, and nothing here parses it. A caller
     * doing arithmetic must convert it and handle bad input: Double.parseDouble(null) throws
     * NullPointerException, and Double.parseDouble("abc") throws NumberFormatException.
     */
    private String shipping_fee;
    /**
     * A String rather than a boolean, so a yes/no test has to compare text. InfoBean and
     * ContentBean each hold their own apply_is_cert, which is a separate field and is not linked
     * to this one.
     */
    private String is_cert;
    private String cert_desc;
    /**
     * A single nested object rather than a list. It is null until setInfo runs, so a chained call
     * such as getInfo().getTitle() on a fresh instance throws NullPointerException.
     */
    private InfoBean info;
    /**
     * The only boolean on the outer class. Following the JavaBean rule for primitive booleans, its
     * accessor is isRuleInfo rather than getRuleInfo, and it reads false until set.
     */
    private boolean ruleInfo;
    /**
     * Independent of InfoBean.app_max_sub_money. Nothing here compares or clamps the two, so any
     * bound between them must be enforced by whoever sets or reads them.
     */
    private int app_sub_money;
    /**
     * Each element is a flat HotTuanBean. The list may be null, empty, or hold duplicate entries,
     * since the setter stores whatever it is given.
     */
    private List<HotTuanBean> hot_tuan;
    /**
     * Declared with a wildcard, so the element type is unknown at compile time. Callers can read
     * elements only as Object and can add nothing but null through this reference. tickets_partner
     * is typed the same way.
     */
    private List<?> extend_field;
    /**
     * The outer ticket list, whose elements are TicketsBeanX groups. Each group has its own
     * tickets list of TicketsBean, so the same property name appears at two nesting levels with
     * different element types.
     */
    private List<TicketsBeanX> tickets;
    private List<?> tickets_partner;
    /**
     * A list of coupon entries. Each CouponTypeBean also has a String field named coupon_type,
     * which is a different value from this list.
     */
    private List<CouponTypeBean> coupon_type;

    /**
     * Like every getter in this file, returns the field exactly as stored, with no defaulting,
     * copying or conversion.
     */
    public int getAid_type() {
        return aid_type;
    }

    /**
     * Like every setter in this file, assigns without validation, so any int, including negatives,
     * is kept as given.
     */
    public void setAid_type(int aid_type) {
        this.aid_type = aid_type;
    }

    public String getTickets_type() {
        return tickets_type;
    }

    public void setTickets_type(String tickets_type) {
        this.tickets_type = tickets_type;
    }

    public String getPurchase_desc() {
        return purchase_desc;
    }

    public void setPurchase_desc(String purchase_desc) {
        this.purchase_desc = purchase_desc;
    }

    public String getShape_type() {
        return shape_type;
    }

    public void setShape_type(String shape_type) {
        this.shape_type = shape_type;
    }

    public String getShipping_fee() {
        return shipping_fee;
    }

    public void setShipping_fee(String shipping_fee) {
        this.shipping_fee = shipping_fee;
    }

    public String getIs_cert() {
        return is_cert;
    }

    public void setIs_cert(String is_cert) {
        this.is_cert = is_cert;
    }

    public String getCert_desc() {
        return cert_desc;
    }

    public void setCert_desc(String cert_desc) {
        this.cert_desc = cert_desc;
    }

    public InfoBean getInfo() {
        return info;
    }

    /**
     * Replaces the whole nested object and accepts null. The previous InfoBean is no longer
     * reachable from this instance, though other holders of it keep it unchanged.
     */
    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public boolean isRuleInfo() {
        return ruleInfo;
    }

    public void setRuleInfo(boolean ruleInfo) {
        this.ruleInfo = ruleInfo;
    }

    public int getApp_sub_money() {
        return app_sub_money;
    }

    public void setApp_sub_money(int app_sub_money) {
        this.app_sub_money = app_sub_money;
    }

    public List<HotTuanBean> getHot_tuan() {
        return hot_tuan;
    }

    /**
     * Stores the caller's list reference itself, not a copy. Later changes the caller makes to
     * that list show through getHot_tuan, and passing null clears the field.
     */
    public void setHot_tuan(List<HotTuanBean> hot_tuan) {
        this.hot_tuan = hot_tuan;
    }

    public List<?> getExtend_field() {
        return extend_field;
    }

    public void setExtend_field(List<?> extend_field) {
        this.extend_field = extend_field;
    }

    /**
     * Returns the live list, so adding or removing through the result changes this bean's state
     * for every other reader.
     */
    public List<TicketsBeanX> getTickets() {
        return tickets;
    }

    public void setTickets(List<TicketsBeanX> tickets) {
        this.tickets = tickets;
    }

    public List<?> getTickets_partner() {
        return tickets_partner;
    }

    /**
     * The wildcard parameter accepts a List of any element type. Readers then get those elements
     * back only as Object.
     */
    public void setTickets_partner(List<?> tickets_partner) {
        this.tickets_partner = tickets_partner;
    }

    public List<CouponTypeBean> getCoupon_type() {
        return coupon_type;
    }

    public void setCoupon_type(List<CouponTypeBean> coupon_type) {
        this.coupon_type = coupon_type;
    }

    /**
     * A static nested class, so it can be created with new MyTestNormal.InfoBean() without an
     * outer instance, using only the implicit no-argument constructor. Most of its values are
     * Strings, including ids, prices, counts and times. Some flags and counts are ints, and
     * several loosely typed values are Object.
     */
    public static class InfoBean {

        /**
         * Stored as text. HotTuanBean and ContentBean also carry an aid, and nothing ties those
         * copies to this one, so the values can disagree.
         */
        private String aid;
        private String title;
        private String english_title;
        private String sub_title;
        private String shop_id;
        private String shop_type;
        private String activity_type;
        private String activity_group_type;
        private String banner;
        private String seat_img;
        private String banner_list;
        /**
         * age_min and age_max are separate Strings with no check that min is at most max.
         * Comparing them as text orders them lexically, so "9" sorts after "12"; a numeric
         * comparison needs parsing first.
         */
        private String age_min;
        private String age_max;
        private String age_desc;
        private String grade_level;
        private String use_score;
        /**
         * category_id and cat_id are two distinct fields with their own accessor pairs. Setting
         * one leaves the other unchanged.
         */
        private String category_id;
        private String cat_id;
        private String income_id;
        private String city_id;
        /**
         * Plural in name but held as a single String. Any splitting into separate ids is the
         * caller's job, and this class fixes no format for it.
         */
        private String sales_city_ids;
        private String business_type;
        private String provinces_id;
        private String area_id;
        private String district_id;
        private String business_id;
        /**
         * Like destination_city_ids below, a single String that nothing here splits or checks
         * against city_id or provinces_id.
         */
        private String destination_provinces_ids;
        private String destination_city_ids;
        /**
         * Coordinates are Strings and must be parsed before use in distance or map calculations. A
         * null or non-numeric value fails at that parse, not in this class's setters.
         */
        private String longitude;
        private String latitude;
        private String address;
        private String people_num;
        /**
         * Nothing in this class derives price from, or ties it to, sell_min_price,
         * market_min_price, min_market_price or min_goods_price; each is set on its own.
         */
        private String price;
        private String sell_num;
        private String admin_uid;
        private String creator_uid;
        /**
         * Start, end and apply times are raw Strings. No format is enforced, and nothing checks
         * that a start comes before its end.
         */
        private String start_time;
        private String end_time;
        private String apply_start_time;
        private String apply_end_time;
        private String manager;
        private String manager_mobile;
        private String recommend;
        private String is_apply;
        private String is_sell;
        private String is_credit_exchange;
        private String exchange_score;
        private String exchange_num;
        private String sell_stat;
        private String sell_min_price;
        private String market_min_price;
        private String listorder;
        private String click_num;
        /**
         * A String, while partner_status just below is an int. The two are compared differently:
         * status with equals on text, partner_status with ==.
         */
        private String status;
        /**
         * A primitive int that reads 0 when unset, unlike the String status above, which reads
         * null.
         */
        private int partner_status;
        /**
         * Typed Object, so it may hold any value type. Readers need an instanceof check before
         * casting, and a wrong cast throws ClassCastException at the caller.
         */
        private Object partner_create_status;
        private String ticket;
        private String relate_aid;
        private String buy_aid;
        private String plat_id;
        private String editor_uid;
        private String market_uid;
        private String link_utime;
        private String utime;
        private String publish_time;
        private String ctime;
        private String share_url;
        private String category_type;
        private String app_activity;
        /**
         * A count held as an int, so it defaults to 0 when never set and needs no parsing, unlike
         * the String counts such as click_num and sell_num.
         */
        private int question_num;
        private String show_map_coordinate;
        private String show_map_address;
        private String show_map_name;
        /**
         * Independent of market_min_price declared earlier despite the similar name. Both fields
         * exist with separate getters, so reading the wrong one returns a different value.
         */
        private String min_market_price;
        private String min_goods_price;
        private int is_sell_apply_show;
        private int apply_num;
        private String activity_age;
        private String partner_tips;
        private String partner_wf;
        /**
         * SellDetailBean declares no members, so an instance carries no data of its own. Only
         * whether this field is null can be observed.
         */
        private SellDetailBean sell_detail;
        /**
         * A primitive int, so an unset value reads 0. This class defines no constants for which
         * numbers are meaningful.
         */
        private int money_type;
        private String discount_des;
        private String is_old_data;
        private String apply_is_cert;
        private String apply_cert_num;
        /**
         * Holds a title plus a wildcard list. It is null until set, so
         * getRecommend_scenics().getTitle() needs a null guard.
         */
        private RecommendScenicsBean recommend_scenics;
        private String activity_time;
        private String activity_notice;
        /**
         * notice_type, notice_activity_id and notice_topic_title are Object, while notice_url is a
         * String and notice_activity_type is an int. Readers must check each one's type separately
         * before using it.
         */
        private Object notice_type;
        private String notice_url;
        private Object notice_activity_id;
        private Object notice_topic_title;
        private int notice_activity_type;
        /**
         * Nested text holder with its own apply_is_cert, apply_cert_num and is_old_data. These are
         * stored apart from the same-named fields on InfoBean, so updating one copy does not
         * change the other.
         */
        private ContentBean content;
        private String activity_url;
        private String show_map;
        /**
         * has_visa, is_end_app and is_official are flag-like ints that default to 0 when unset.
         * The class defines no constant for which number means yes.
         */
        private int has_visa;
        private String visa_intro_url;
        private int activity_partner_status;
        private int is_end_app;
        private int app_max_sub_money;
        private int is_official;
        /**
         * jump_type, jump_switch and jump_h5_link are independent Strings. Nothing here checks
         * that a link is present when a switch value is set.
         */
        private String jump_type;
        private String jump_switch;
        private String jump_h5_link;
        private int share_choice_total;
        private int show_share;
        /**
         * The only list on InfoBean with a concrete element type. city_area below is a wildcard
         * list whose elements come back only as Object.
         */
        private List<String> basic_info;
        private List<?> city_area;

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

        public String getEnglish_title() {
            return english_title;
        }

        public void setEnglish_title(String english_title) {
            this.english_title = english_title;
        }

        public String getSub_title() {
            return sub_title;
        }

        public void setSub_title(String sub_title) {
            this.sub_title = sub_title;
        }

        public String getShop_id() {
            return shop_id;
        }

        public void setShop_id(String shop_id) {
            this.shop_id = shop_id;
        }

        public String getShop_type() {
            return shop_type;
        }

        public void setShop_type(String shop_type) {
            this.shop_type = shop_type;
        }

        public String getActivity_type() {
            return activity_type;
        }

        public void setActivity_type(String activity_type) {
            this.activity_type = activity_type;
        }

        public String getActivity_group_type() {
            return activity_group_type;
        }

        public void setActivity_group_type(String activity_group_type) {
            this.activity_group_type = activity_group_type;
        }

        public String getBanner() {
            return banner;
        }

        public void setBanner(String banner) {
            this.banner = banner;
        }

        public String getSeat_img() {
            return seat_img;
        }

        public void setSeat_img(String seat_img) {
            this.seat_img = seat_img;
        }

        public String getBanner_list() {
            return banner_list;
        }

        public void setBanner_list(String banner_list) {
            this.banner_list = banner_list;
        }

        public String getAge_min() {
            return age_min;
        }

        public void setAge_min(String age_min) {
            this.age_min = age_min;
        }

        public String getAge_max() {
            return age_max;
        }

        public void setAge_max(String age_max) {
            this.age_max = age_max;
        }

        public String getAge_desc() {
            return age_desc;
        }

        public void setAge_desc(String age_desc) {
            this.age_desc = age_desc;
        }

        public String getGrade_level() {
            return grade_level;
        }

        public void setGrade_level(String grade_level) {
            this.grade_level = grade_level;
        }

        public String getUse_score() {
            return use_score;
        }

        public void setUse_score(String use_score) {
            this.use_score = use_score;
        }

        public String getCategory_id() {
            return category_id;
        }

        public void setCategory_id(String category_id) {
            this.category_id = category_id;
        }

        public String getCat_id() {
            return cat_id;
        }

        public void setCat_id(String cat_id) {
            this.cat_id = cat_id;
        }

        public String getIncome_id() {
            return income_id;
        }

        public void setIncome_id(String income_id) {
            this.income_id = income_id;
        }

        public String getCity_id() {
            return city_id;
        }

        public void setCity_id(String city_id) {
            this.city_id = city_id;
        }

        public String getSales_city_ids() {
            return sales_city_ids;
        }

        public void setSales_city_ids(String sales_city_ids) {
            this.sales_city_ids = sales_city_ids;
        }

        public String getBusiness_type() {
            return business_type;
        }

        public void setBusiness_type(String business_type) {
            this.business_type = business_type;
        }

        public String getProvinces_id() {
            return provinces_id;
        }

        public void setProvinces_id(String provinces_id) {
            this.provinces_id = provinces_id;
        }

        public String getArea_id() {
            return area_id;
        }

        public void setArea_id(String area_id) {
            this.area_id = area_id;
        }

        public String getDistrict_id() {
            return district_id;
        }

        public void setDistrict_id(String district_id) {
            this.district_id = district_id;
        }

        public String getBusiness_id() {
            return business_id;
        }

        public void setBusiness_id(String business_id) {
            this.business_id = business_id;
        }

        public String getDestination_provinces_ids() {
            return destination_provinces_ids;
        }

        public void setDestination_provinces_ids(String destination_provinces_ids) {
            this.destination_provinces_ids = destination_provinces_ids;
        }

        public String getDestination_city_ids() {
            return destination_city_ids;
        }

        public void setDestination_city_ids(String destination_city_ids) {
            this.destination_city_ids = destination_city_ids;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getPeople_num() {
            return people_num;
        }

        public void setPeople_num(String people_num) {
            this.people_num = people_num;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getSell_num() {
            return sell_num;
        }

        public void setSell_num(String sell_num) {
            this.sell_num = sell_num;
        }

        public String getAdmin_uid() {
            return admin_uid;
        }

        public void setAdmin_uid(String admin_uid) {
            this.admin_uid = admin_uid;
        }

        public String getCreator_uid() {
            return creator_uid;
        }

        public void setCreator_uid(String creator_uid) {
            this.creator_uid = creator_uid;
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

        public String getManager() {
            return manager;
        }

        public void setManager(String manager) {
            this.manager = manager;
        }

        public String getManager_mobile() {
            return manager_mobile;
        }

        public void setManager_mobile(String manager_mobile) {
            this.manager_mobile = manager_mobile;
        }

        public String getRecommend() {
            return recommend;
        }

        public void setRecommend(String recommend) {
            this.recommend = recommend;
        }

        public String getIs_apply() {
            return is_apply;
        }

        public void setIs_apply(String is_apply) {
            this.is_apply = is_apply;
        }

        public String getIs_sell() {
            return is_sell;
        }

        public void setIs_sell(String is_sell) {
            this.is_sell = is_sell;
        }

        public String getIs_credit_exchange() {
            return is_credit_exchange;
        }

        public void setIs_credit_exchange(String is_credit_exchange) {
            this.is_credit_exchange = is_credit_exchange;
        }

        public String getExchange_score() {
            return exchange_score;
        }

        public void setExchange_score(String exchange_score) {
            this.exchange_score = exchange_score;
        }

        public String getExchange_num() {
            return exchange_num;
        }

        public void setExchange_num(String exchange_num) {
            this.exchange_num = exchange_num;
        }

        public String getSell_stat() {
            return sell_stat;
        }

        public void setSell_stat(String sell_stat) {
            this.sell_stat = sell_stat;
        }

        public String getSell_min_price() {
            return sell_min_price;
        }

        public void setSell_min_price(String sell_min_price) {
            this.sell_min_price = sell_min_price;
        }

        public String getMarket_min_price() {
            return market_min_price;
        }

        public void setMarket_min_price(String market_min_price) {
            this.market_min_price = market_min_price;
        }

        public String getListorder() {
            return listorder;
        }

        public void setListorder(String listorder) {
            this.listorder = listorder;
        }

        public String getClick_num() {
            return click_num;
        }

        public void setClick_num(String click_num) {
            this.click_num = click_num;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public int getPartner_status() {
            return partner_status;
        }

        public void setPartner_status(int partner_status) {
            this.partner_status = partner_status;
        }

        public Object getPartner_create_status() {
            return partner_create_status;
        }

        /**
         * Accepts any object, including null, with no type check. Whatever is stored comes back
         * unchanged from getPartner_create_status.
         */
        public void setPartner_create_status(Object partner_create_status) {
            this.partner_create_status = partner_create_status;
        }

        public String getTicket() {
            return ticket;
        }

        public void setTicket(String ticket) {
            this.ticket = ticket;
        }

        public String getRelate_aid() {
            return relate_aid;
        }

        public void setRelate_aid(String relate_aid) {
            this.relate_aid = relate_aid;
        }

        public String getBuy_aid() {
            return buy_aid;
        }

        public void setBuy_aid(String buy_aid) {
            this.buy_aid = buy_aid;
        }

        public String getPlat_id() {
            return plat_id;
        }

        public void setPlat_id(String plat_id) {
            this.plat_id = plat_id;
        }

        public String getEditor_uid() {
            return editor_uid;
        }

        public void setEditor_uid(String editor_uid) {
            this.editor_uid = editor_uid;
        }

        public String getMarket_uid() {
            return market_uid;
        }

        public void setMarket_uid(String market_uid) {
            this.market_uid = market_uid;
        }

        public String getLink_utime() {
            return link_utime;
        }

        public void setLink_utime(String link_utime) {
            this.link_utime = link_utime;
        }

        public String getUtime() {
            return utime;
        }

        public void setUtime(String utime) {
            this.utime = utime;
        }

        public String getPublish_time() {
            return publish_time;
        }

        public void setPublish_time(String publish_time) {
            this.publish_time = publish_time;
        }

        public String getCtime() {
            return ctime;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }

        public String getShare_url() {
            return share_url;
        }

        public void setShare_url(String share_url) {
            this.share_url = share_url;
        }

        public String getCategory_type() {
            return category_type;
        }

        public void setCategory_type(String category_type) {
            this.category_type = category_type;
        }

        public String getApp_activity() {
            return app_activity;
        }

        public void setApp_activity(String app_activity) {
            this.app_activity = app_activity;
        }

        public int getQuestion_num() {
            return question_num;
        }

        public void setQuestion_num(int question_num) {
            this.question_num = question_num;
        }

        public String getShow_map_coordinate() {
            return show_map_coordinate;
        }

        public void setShow_map_coordinate(String show_map_coordinate) {
            this.show_map_coordinate = show_map_coordinate;
        }

        public String getShow_map_address() {
            return show_map_address;
        }

        public void setShow_map_address(String show_map_address) {
            this.show_map_address = show_map_address;
        }

        public String getShow_map_name() {
            return show_map_name;
        }

        public void setShow_map_name(String show_map_name) {
            this.show_map_name = show_map_name;
        }

        public String getMin_market_price() {
            return min_market_price;
        }

        public void setMin_market_price(String min_market_price) {
            this.min_market_price = min_market_price;
        }

        public String getMin_goods_price() {
            return min_goods_price;
        }

        public void setMin_goods_price(String min_goods_price) {
            this.min_goods_price = min_goods_price;
        }

        public int getIs_sell_apply_show() {
            return is_sell_apply_show;
        }

        public void setIs_sell_apply_show(int is_sell_apply_show) {
            this.is_sell_apply_show = is_sell_apply_show;
        }

        public int getApply_num() {
            return apply_num;
        }

        public void setApply_num(int apply_num) {
            this.apply_num = apply_num;
        }

        public String getActivity_age() {
            return activity_age;
        }

        public void setActivity_age(String activity_age) {
            this.activity_age = activity_age;
        }

        public String getPartner_tips() {
            return partner_tips;
        }

        public void setPartner_tips(String partner_tips) {
            this.partner_tips = partner_tips;
        }

        public String getPartner_wf() {
            return partner_wf;
        }

        public void setPartner_wf(String partner_wf) {
            this.partner_wf = partner_wf;
        }

        public SellDetailBean getSell_detail() {
            return sell_detail;
        }

        public void setSell_detail(SellDetailBean sell_detail) {
            this.sell_detail = sell_detail;
        }

        public int getMoney_type() {
            return money_type;
        }

        public void setMoney_type(int money_type) {
            this.money_type = money_type;
        }

        public String getDiscount_des() {
            return discount_des;
        }

        public void setDiscount_des(String discount_des) {
            this.discount_des = discount_des;
        }

        public String getIs_old_data() {
            return is_old_data;
        }

        public void setIs_old_data(String is_old_data) {
            this.is_old_data = is_old_data;
        }

        public String getApply_is_cert() {
            return apply_is_cert;
        }

        public void setApply_is_cert(String apply_is_cert) {
            this.apply_is_cert = apply_is_cert;
        }

        public String getApply_cert_num() {
            return apply_cert_num;
        }

        public void setApply_cert_num(String apply_cert_num) {
            this.apply_cert_num = apply_cert_num;
        }

        public RecommendScenicsBean getRecommend_scenics() {
            return recommend_scenics;
        }

        public void setRecommend_scenics(RecommendScenicsBean recommend_scenics) {
            this.recommend_scenics = recommend_scenics;
        }

        public String getActivity_time() {
            return activity_time;
        }

        public void setActivity_time(String activity_time) {
            this.activity_time = activity_time;
        }

        public String getActivity_notice() {
            return activity_notice;
        }

        public void setActivity_notice(String activity_notice) {
            this.activity_notice = activity_notice;
        }

        public Object getNotice_type() {
            return notice_type;
        }

        public void setNotice_type(Object notice_type) {
            this.notice_type = notice_type;
        }

        public String getNotice_url() {
            return notice_url;
        }

        public void setNotice_url(String notice_url) {
            this.notice_url = notice_url;
        }

        public Object getNotice_activity_id() {
            return notice_activity_id;
        }

        public void setNotice_activity_id(Object notice_activity_id) {
            this.notice_activity_id = notice_activity_id;
        }

        public Object getNotice_topic_title() {
            return notice_topic_title;
        }

        public void setNotice_topic_title(Object notice_topic_title) {
            this.notice_topic_title = notice_topic_title;
        }

        public int getNotice_activity_type() {
            return notice_activity_type;
        }

        public void setNotice_activity_type(int notice_activity_type) {
            this.notice_activity_type = notice_activity_type;
        }

        public ContentBean getContent() {
            return content;
        }

        /**
         * Replaces the ContentBean reference outright. Callers holding the old ContentBean keep
         * it, but it is no longer reachable from this InfoBean.
         */
        public void setContent(ContentBean content) {
            this.content = content;
        }

        public String getActivity_url() {
            return activity_url;
        }

        public void setActivity_url(String activity_url) {
            this.activity_url = activity_url;
        }

        public String getShow_map() {
            return show_map;
        }

        public void setShow_map(String show_map) {
            this.show_map = show_map;
        }

        public int getHas_visa() {
            return has_visa;
        }

        public void setHas_visa(int has_visa) {
            this.has_visa = has_visa;
        }

        public String getVisa_intro_url() {
            return visa_intro_url;
        }

        public void setVisa_intro_url(String visa_intro_url) {
            this.visa_intro_url = visa_intro_url;
        }

        public int getActivity_partner_status() {
            return activity_partner_status;
        }

        public void setActivity_partner_status(int activity_partner_status) {
            this.activity_partner_status = activity_partner_status;
        }

        public int getIs_end_app() {
            return is_end_app;
        }

        public void setIs_end_app(int is_end_app) {
            this.is_end_app = is_end_app;
        }

        public int getApp_max_sub_money() {
            return app_max_sub_money;
        }

        public void setApp_max_sub_money(int app_max_sub_money) {
            this.app_max_sub_money = app_max_sub_money;
        }

        public int getIs_official() {
            return is_official;
        }

        public void setIs_official(int is_official) {
            this.is_official = is_official;
        }

        public String getJump_type() {
            return jump_type;
        }

        public void setJump_type(String jump_type) {
            this.jump_type = jump_type;
        }

        public String getJump_switch() {
            return jump_switch;
        }

        public void setJump_switch(String jump_switch) {
            this.jump_switch = jump_switch;
        }

        public String getJump_h5_link() {
            return jump_h5_link;
        }

        public void setJump_h5_link(String jump_h5_link) {
            this.jump_h5_link = jump_h5_link;
        }

        public int getShare_choice_total() {
            return share_choice_total;
        }

        public void setShare_choice_total(int share_choice_total) {
            this.share_choice_total = share_choice_total;
        }

        public int getShow_share() {
            return show_share;
        }

        public void setShow_share(int show_share) {
            this.show_share = show_share;
        }

        public List<String> getBasic_info() {
            return basic_info;
        }

        public void setBasic_info(List<String> basic_info) {
            this.basic_info = basic_info;
        }

        public List<?> getCity_area() {
            return city_area;
        }

        public void setCity_area(List<?> city_area) {
            this.city_area = city_area;
        }

        /**
         * Declares no fields or methods. With only the implicit constructor, every instance
         * carries no state and all instances are interchangeable.
         */
        public static class SellDetailBean {
        }

        /**
         * Pairs one title with a wildcard content list. The list's element type is unknown here,
         * so readers receive Object values.
         */
        public static class RecommendScenicsBean {

            private String title;
            /**
             * Shares its name with InfoBean.content and ContentBean.content but is a list rather
             * than a ContentBean or a String.
             */
            private List<?> content;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public List<?> getContent() {
                return content;
            }

            public void setContent(List<?> content) {
                this.content = content;
            }
        }

        /**
         * Holds the activity's text blocks side by side: summary, faq, content, app_content and
         * policy_desc are all Strings. Choosing which one to display is left to callers.
         */
        public static class ContentBean {

            private String id;
            private String aid;
            private String summary;
            private String faq;
            /**
             * A String field named content inside ContentBean, reached from InfoBean as
             * getContent().getContent(). The two calls return different types, a ContentBean and
             * then a String.
             */
            private String content;
            private String app_content;
            private String policy_desc;
            /**
             * A primitive boolean, so an unset instance reports false through isApply_config.
             */
            private boolean apply_config;
            private String apply_is_cert;
            private String apply_cert_num;
            private String is_old_data;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getAid() {
                return aid;
            }

            public void setAid(String aid) {
                this.aid = aid;
            }

            public String getSummary() {
                return summary;
            }

            public void setSummary(String summary) {
                this.summary = summary;
            }

            public String getFaq() {
                return faq;
            }

            public void setFaq(String faq) {
                this.faq = faq;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getApp_content() {
                return app_content;
            }

            public void setApp_content(String app_content) {
                this.app_content = app_content;
            }

            public String getPolicy_desc() {
                return policy_desc;
            }

            public void setPolicy_desc(String policy_desc) {
                this.policy_desc = policy_desc;
            }

            public boolean isApply_config() {
                return apply_config;
            }

            public void setApply_config(boolean apply_config) {
                this.apply_config = apply_config;
            }

            public String getApply_is_cert() {
                return apply_is_cert;
            }

            public void setApply_is_cert(String apply_is_cert) {
                this.apply_is_cert = apply_is_cert;
            }

            public String getApply_cert_num() {
                return apply_cert_num;
            }

            public void setApply_cert_num(String apply_cert_num) {
                this.apply_cert_num = apply_cert_num;
            }

            public String getIs_old_data() {
                return is_old_data;
            }

            public void setIs_old_data(String is_old_data) {
                this.is_old_data = is_old_data;
            }
        }
    }

    /**
     * A flat entry of the outer hot_tuan list. All nineteen fields are Strings, so every number or
     * time needs parsing by the reader, and an unset value is null rather than 0.
     */
    public static class HotTuanBean {

        private String aid;
        private String ticket_group_id;
        private String ticket_type;
        private String title;
        private String sub_title;
        private String activity_type;
        private String banner;
        /**
         * sell_num, order_sell_num and aid_sell_num are three separate counts. No sum or relation
         * among them is computed here.
         */
        private String sell_num;
        private String start_time;
        private String end_time;
        private String order_sell_num;
        /**
         * The aid_* fields sit beside title, banner, start_time and end_time rather than replacing
         * them. Each pair is set and read independently.
         */
        private String aid_name;
        private String aid_banner;
        private String aid_sell_num;
        private String aid_start_time;
        private String aid_end_time;
        private String app_activity;
        /**
         * The same two price names as on InfoBean, but stored per entry. An entry's values are not
         * copied from or checked against the InfoBean ones.
         */
        private String min_market_price;
        private String min_goods_price;

        public String getAid() {
            return aid;
        }

        public void setAid(String aid) {
            this.aid = aid;
        }

        public String getTicket_group_id() {
            return ticket_group_id;
        }

        public void setTicket_group_id(String ticket_group_id) {
            this.ticket_group_id = ticket_group_id;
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

        public String getBanner() {
            return banner;
        }

        public void setBanner(String banner) {
            this.banner = banner;
        }

        public String getSell_num() {
            return sell_num;
        }

        public void setSell_num(String sell_num) {
            this.sell_num = sell_num;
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

        public String getOrder_sell_num() {
            return order_sell_num;
        }

        public void setOrder_sell_num(String order_sell_num) {
            this.order_sell_num = order_sell_num;
        }

        public String getAid_name() {
            return aid_name;
        }

        public void setAid_name(String aid_name) {
            this.aid_name = aid_name;
        }

        public String getAid_banner() {
            return aid_banner;
        }

        public void setAid_banner(String aid_banner) {
            this.aid_banner = aid_banner;
        }

        public String getAid_sell_num() {
            return aid_sell_num;
        }

        public void setAid_sell_num(String aid_sell_num) {
            this.aid_sell_num = aid_sell_num;
        }

        public String getAid_start_time() {
            return aid_start_time;
        }

        public void setAid_start_time(String aid_start_time) {
            this.aid_start_time = aid_start_time;
        }

        public String getAid_end_time() {
            return aid_end_time;
        }

        public void setAid_end_time(String aid_end_time) {
            this.aid_end_time = aid_end_time;
        }

        public String getApp_activity() {
            return app_activity;
        }

        public void setApp_activity(String app_activity) {
            this.app_activity = app_activity;
        }

        public String getMin_market_price() {
            return min_market_price;
        }

        public void setMin_market_price(String min_market_price) {
            this.min_market_price = min_market_price;
        }

        public String getMin_goods_price() {
            return min_goods_price;
        }

        public void setMin_goods_price(String min_goods_price) {
            this.min_goods_price = min_goods_price;
        }
    }

    /**
     * Groups ticket entries under one attribute name and value pair. Its inner list is typed
     * List<TicketsBean>, unlike the outer tickets list, which holds TicketsBeanX.
     */
    public static class TicketsBeanX {

        private String attr_name;
        private String attr_value;
        /**
         * Null until set, so iterating getTickets() on a fresh group throws NullPointerException.
         * Callers must guard against both null and empty groups.
         */
        private List<TicketsBean> tickets;

        public String getAttr_name() {
            return attr_name;
        }

        public void setAttr_name(String attr_name) {
            this.attr_name = attr_name;
        }

        public String getAttr_value() {
            return attr_value;
        }

        public void setAttr_value(String attr_value) {
            this.attr_value = attr_value;
        }

        public List<TicketsBean> getTickets() {
            return tickets;
        }

        public void setTickets(List<TicketsBean> tickets) {
            this.tickets = tickets;
        }

        /**
         * A static nested class two levels deep, reached as MyTestNormal.TicketsBeanX.TicketsBean.
         * Prices, limits and validity times are Strings; ticket_valid is the only int.
         */
        public static class TicketsBean {

            private String ticket_id;
            private String tname;
            /**
             * market_price, goods_price and app_price are stored independently. Any difference
             * shown to users has to be computed after parsing: for example, "100" and "80" give 20
             * once both are converted.
             */
            private String market_price;
            private String goods_price;
            private String app_price;
            private String ticket_time;
            /**
             * Validity start and end are raw Strings. Nothing here orders them or checks them
             * against ticket_time.
             */
            private String valid_start_time;
            private String valid_end_time;
            /**
             * Lower and upper limits held as text, with no check that min is at most max. A
             * quantity test must parse both: a request of 3 against "1" and "5" passes once
             * converted, while a text comparison of "3" and "10" would wrongly rank 3 above 10.
             */
            private String limit_min;
            private String limit_max;
            private String number;
            private String ticket_day;
            private String sell_limit_time;
            private String people_num;
            /**
             * Defaults to 0 when unset, so an instance that was never filled cannot be told apart
             * from one explicitly set to 0.
             */
            private int ticket_valid;
            /**
             * Extra attribute rows belonging to this single ticket. The field may be null, and its
             * entries are stored in whatever order the setter received them.
             */
            private List<Extendfield2Bean> extendfield2;

            public String getTicket_id() {
                return ticket_id;
            }

            public void setTicket_id(String ticket_id) {
                this.ticket_id = ticket_id;
            }

            public String getTname() {
                return tname;
            }

            public void setTname(String tname) {
                this.tname = tname;
            }

            public String getMarket_price() {
                return market_price;
            }

            public void setMarket_price(String market_price) {
                this.market_price = market_price;
            }

            public String getGoods_price() {
                return goods_price;
            }

            public void setGoods_price(String goods_price) {
                this.goods_price = goods_price;
            }

            public String getApp_price() {
                return app_price;
            }

            public void setApp_price(String app_price) {
                this.app_price = app_price;
            }

            public String getTicket_time() {
                return ticket_time;
            }

            public void setTicket_time(String ticket_time) {
                this.ticket_time = ticket_time;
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

            public String getNumber() {
                return number;
            }

            public void setNumber(String number) {
                this.number = number;
            }

            public String getTicket_day() {
                return ticket_day;
            }

            public void setTicket_day(String ticket_day) {
                this.ticket_day = ticket_day;
            }

            public String getSell_limit_time() {
                return sell_limit_time;
            }

            public void setSell_limit_time(String sell_limit_time) {
                this.sell_limit_time = sell_limit_time;
            }

            public String getPeople_num() {
                return people_num;
            }

            public void setPeople_num(String people_num) {
                this.people_num = people_num;
            }

            public int getTicket_valid() {
                return ticket_valid;
            }

            public void setTicket_valid(int ticket_valid) {
                this.ticket_valid = ticket_valid;
            }

            public List<Extendfield2Bean> getExtendfield2() {
                return extendfield2;
            }

            /**
             * Keeps the given list reference. Sharing one list between two tickets means a change
             * made through either ticket shows in both.
             */
            public void setExtendfield2(List<Extendfield2Bean> extendfield2) {
                this.extendfield2 = extendfield2;
            }

            /**
             * An attribute row attached to one ticket. Its attr_name and attr_value repeat the
             * field names of TicketsBeanX but are stored per ticket rather than per group.
             */
            public static class Extendfield2Bean {
                private String goods_attr_id;
                private String goods_id;
                private String attr_id;
                private String attr_name;
                private String attr_value;
                /**
                 * create_time and update_time are unparsed Strings. Nothing checks that the update
                 * comes after the creation.
                 */
                private String create_time;
                private String update_time;

                public String getGoods_attr_id() {
                    return goods_attr_id;
                }

                public void setGoods_attr_id(String goods_attr_id) {
                    this.goods_attr_id = goods_attr_id;
                }

                public String getGoods_id() {
                    return goods_id;
                }

                public void setGoods_id(String goods_id) {
                    this.goods_id = goods_id;
                }

                public String getAttr_id() {
                    return attr_id;
                }

                public void setAttr_id(String attr_id) {
                    this.attr_id = attr_id;
                }

                public String getAttr_name() {
                    return attr_name;
                }

                public void setAttr_name(String attr_name) {
                    this.attr_name = attr_name;
                }

                public String getAttr_value() {
                    return attr_value;
                }

                public void setAttr_value(String attr_value) {
                    this.attr_value = attr_value;
                }

                public String getCreate_time() {
                    return create_time;
                }

                public void setCreate_time(String create_time) {
                    this.create_time = create_time;
                }

                public String getUpdate_time() {
                    return update_time;
                }

                public void setUpdate_time(String update_time) {
                    this.update_time = update_time;
                }
            }
        }
    }

    /**
     * One entry of the outer coupon_type list. It has twenty-eight fields, all Strings except
     * ext_info, which is Object, and get_coupon, which is an int.
     */
    public static class CouponTypeBean {

        private String coupon_id;
        private String coupon_name;
        private String coupon_tag;
        private String coupon_remark;
        private String coupon_type;
        /**
         * Text rather than a boolean, so deciding whether coupons combine means comparing strings.
         * This class defines no accepted values.
         */
        private String stacked;
        private String belong_type;
        /**
         * coupon_money and min_amount are both text, and a threshold check parses each first. For
         * example, an order of 150 against min_amount "100" qualifies, and coupon_money "20"
         * brings it to 130. That arithmetic is done by callers, not here.
         */
        private String coupon_money;
        private String use_times;
        private String use_rank;
        private String use_limit;
        /**
         * Coupon start and end are raw Strings, separate from limit_date and date_desc. No
         * relation among the four is enforced.
         */
        private String start_time;
        private String end_time;
        private String min_amount;
        private String send_num;
        /**
         * Typed Object, so any value can be stored. Readers must test its runtime type before
         * casting.
         */
        private Object ext_info;
        private String status;
        private String admin_uid;
        private String ctime;
        private String utime;
        private String limit_date;
        private String activity_id;
        private String plat_id;
        private String limit_type;
        private String limit_cate;
        private String desc;
        /**
         * An int that reads 0 when unset. Like every setter here, setGet_coupon stores any value,
         * including negatives, without a range check.
         */
        private int get_coupon;
        private String date_desc;

        public String getCoupon_id() {
            return coupon_id;
        }

        public void setCoupon_id(String coupon_id) {
            this.coupon_id = coupon_id;
        }

        public String getCoupon_name() {
            return coupon_name;
        }

        public void setCoupon_name(String coupon_name) {
            this.coupon_name = coupon_name;
        }

        public String getCoupon_tag() {
            return coupon_tag;
        }

        public void setCoupon_tag(String coupon_tag) {
            this.coupon_tag = coupon_tag;
        }

        public String getCoupon_remark() {
            return coupon_remark;
        }

        public void setCoupon_remark(String coupon_remark) {
            this.coupon_remark = coupon_remark;
        }

        public String getCoupon_type() {
            return coupon_type;
        }

        public void setCoupon_type(String coupon_type) {
            this.coupon_type = coupon_type;
        }

        public String getStacked() {
            return stacked;
        }

        public void setStacked(String stacked) {
            this.stacked = stacked;
        }

        public String getBelong_type() {
            return belong_type;
        }

        public void setBelong_type(String belong_type) {
            this.belong_type = belong_type;
        }

        public String getCoupon_money() {
            return coupon_money;
        }

        public void setCoupon_money(String coupon_money) {
            this.coupon_money = coupon_money;
        }

        public String getUse_times() {
            return use_times;
        }

        public void setUse_times(String use_times) {
            this.use_times = use_times;
        }

        public String getUse_rank() {
            return use_rank;
        }

        public void setUse_rank(String use_rank) {
            this.use_rank = use_rank;
        }

        public String getUse_limit() {
            return use_limit;
        }

        public void setUse_limit(String use_limit) {
            this.use_limit = use_limit;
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

        public String getMin_amount() {
            return min_amount;
        }

        public void setMin_amount(String min_amount) {
            this.min_amount = min_amount;
        }

        public String getSend_num() {
            return send_num;
        }

        public void setSend_num(String send_num) {
            this.send_num = send_num;
        }

        public Object getExt_info() {
            return ext_info;
        }

        public void setExt_info(Object ext_info) {
            this.ext_info = ext_info;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getAdmin_uid() {
            return admin_uid;
        }

        public void setAdmin_uid(String admin_uid) {
            this.admin_uid = admin_uid;
        }

        public String getCtime() {
            return ctime;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }

        public String getLimit_date() {
            return limit_date;
        }

        public void setLimit_date(String limit_date) {
            this.limit_date = limit_date;
        }

        public String getActivity_id() {
            return activity_id;
        }

        public void setActivity_id(String activity_id) {
            this.activity_id = activity_id;
        }

        public String getPlat_id() {
            return plat_id;
        }

        public void setPlat_id(String plat_id) {
            this.plat_id = plat_id;
        }

        public String getUtime() {
            return utime;
        }

        public void setUtime(String utime) {
            this.utime = utime;
        }


        public String getLimit_type() {
            return limit_type;
        }

        public void setLimit_type(String limit_type) {
            this.limit_type = limit_type;
        }

        public String getLimit_cate() {
            return limit_cate;
        }

        public void setLimit_cate(String limit_cate) {
            this.limit_cate = limit_cate;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public int getGet_coupon() {
            return get_coupon;
        }

        /**
         * Overwrites the int directly. No range is enforced, so any value passed in is stored as
         * given.
         */
        public void setGet_coupon(int get_coupon) {
            this.get_coupon = get_coupon;
        }

        public String getDate_desc() {
            return date_desc;
        }

        /**
         * Stored independently of start_time and end_time. Setting this text does not update them,
         * and changing them leaves it as it was.
         */
        public void setDate_desc(String date_desc) {
            this.date_desc = date_desc;
        }
    }
}
