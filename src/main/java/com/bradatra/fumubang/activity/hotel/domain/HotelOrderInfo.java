/*
 * Holds one hotel order as plain fields with getters and setters and no logic. The payment
 * summary, progress steps, packages, certificates, split-order and reward-share data all hang off
 * this single object. Every amount and most flags are strings, left unparsed, while
 * is_partner_order, order_status_pay and split_info are primitives that read 0 or false when
 * unset. The class and its two nested types are Serializable, so the whole order can go into a
 * Bundle as one value, provided every referenced domain type is Serializable too.
 */
package com.bradatra.fumubang.activity.hotel.domain;

import com.bradatra.fumubang.domain.ADRecommand;
import com.bradatra.fumubang.domain.CertInfo;
import com.bradatra.fumubang.domain.CommonOrderSplit;
import com.bradatra.fumubang.domain.GetOrderApplyListData;
import com.bradatra.fumubang.domain.HotelTicketActivity;
import com.bradatra.fumubang.domain.RewardShareData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A hotel order as the order detail and payment screens read it (JSON keys = field names).
 * Money values are text as the server sends them.
 */
public class HotelOrderInfo implements Serializable {
    /**
     * Null until set, like every list here. Readers must check before iterating, because no empty
     * list is created.
     */
    private List<HotelTicketActivity> activity;//门票活动
    private String activity_title;//主题名称
    private String aid;
    /**
     * Amounts such as this one are text, so "5" and "10.5" must be parsed, for example with
     * BigDecimal, to sum to 15.5. Joined as strings they would give "510.5".
     */
    private String app_sub_money;//APP立减
    private String cash_money;//余额支付
    private List<CertInfo> cert_info;//出行人证件
    private String comment_coupon_note;
    private String comment_top_coupon_note;
    private String coupon_desc;
    private String coupon_money;
    private String create_time;
    private String customer_service;
    private String discount_des;
    private String exchange_code;
    private String general_order_sn;
    private String goods_type;
    /**
     * A primitive int, so a reply without the key leaves 0, which reads the same as an order that
     * is not a group order.
     */
    private int is_partner_order;//1 拼团订单
    private String is_share;
    private String mobile;
    private String money;
    private String money_type;
    private String oa_id;
    /**
     * Uses the nested OrderChangeStatu below, a separate type from
     * HotelAppointmentRecordInfo.OrderChangeStatu despite having the same fields.
     */
    private ArrayList<OrderChangeStatu> order_change_status;//订单进度
    private String order_id;
    private String order_name;
    private String order_sn;
    /**
     * Separate from the status field further down; the two are set independently and nothing here
     * keeps them in agreement.
     */
    private String order_status;
    private String order_status_name;
    /**
     * A primitive boolean, so a missing key looks the same as an explicit false.
     */
    private boolean order_status_pay;
    private String order_status_tishi;
    private String origin_partner_order;
    /**
     * Null until set. Nothing in this class applies it, so readers choose between it and the
     * per-date package prices themselves.
     */
    private PackageDetail package_detail;
    private List<PackgeInfo> packages;//套餐
    private String partner_discount_price;
    private ADRecommand pay_crossband_recommand;
    private String pay_source;
    private String pay_time;
    /**
     * Text, so a countdown must parse it first: "90" parses to 90 seconds, that is 1 minute 30.
     */
    private String pay_time_remain;//剩余支付秒数
    private String postscript;
    private String realpay_money;
    private String receiver;
    private String receiver_email;
    private String relpad_total_money;
    private RewardShareData reward_share;
    /**
     * Stored as text, so compare with the strings "1" and "2" using equals, not as numbers.
     */
    private String shape_type;//1:电子票 2:实物
    private String shop_contact;
    private String show_map_address;
    private String show_map_coordinate;
    private String sid;
    /**
     * A primitive flag stored beside the split_order object. Their setters are independent, so the
     * flag can be true while split_order is null.
     */
    private boolean split_info;
    private CommonOrderSplit split_order;
    private String status;
    private String style;
    private String sum_money;
    /**
     * Reuses the template extension entity nested in GetOrderApplyListData rather than a
     * hotel-specific type.
     */
    private List<GetOrderApplyListData.DataEntity.TemplateExtEntity> template_ext;
    private String ticket_type;
    private String type;
    private String use_coupon;
    private String user_black_tishi;
    private String user_is_black;

    /**
     * Returns the stored list itself, not a copy, so changes made through the result alter this
     * order.
     */
    public List<HotelTicketActivity> getActivity() {
        return activity;
    }

    public void setActivity(List<HotelTicketActivity> activity) {
        this.activity = activity;
    }

    public String getActivity_title() {
        return activity_title;
    }

    public void setActivity_title(String activity_title) {
        this.activity_title = activity_title;
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getApp_sub_money() {
        return app_sub_money;
    }

    public void setApp_sub_money(String app_sub_money) {
        this.app_sub_money = app_sub_money;
    }

    public String getCash_money() {
        return cash_money;
    }

    public void setCash_money(String cash_money) {
        this.cash_money = cash_money;
    }

    public List<CertInfo> getCert_info() {
        return cert_info;
    }

    public void setCert_info(List<CertInfo> cert_info) {
        this.cert_info = cert_info;
    }

    public String getComment_coupon_note() {
        return comment_coupon_note;
    }

    public void setComment_coupon_note(String comment_coupon_note) {
        this.comment_coupon_note = comment_coupon_note;
    }

    public String getComment_top_coupon_note() {
        return comment_top_coupon_note;
    }

    public void setComment_top_coupon_note(String comment_top_coupon_note) {
        this.comment_top_coupon_note = comment_top_coupon_note;
    }

    public String getCoupon_desc() {
        return coupon_desc;
    }

    public void setCoupon_desc(String coupon_desc) {
        this.coupon_desc = coupon_desc;
    }

    public String getCoupon_money() {
        return coupon_money;
    }

    public void setCoupon_money(String coupon_money) {
        this.coupon_money = coupon_money;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getCustomer_service() {
        return customer_service;
    }

    public void setCustomer_service(String customer_service) {
        this.customer_service = customer_service;
    }

    public String getDiscount_des() {
        return discount_des;
    }

    public void setDiscount_des(String discount_des) {
        this.discount_des = discount_des;
    }

    public String getExchange_code() {
        return exchange_code;
    }

    public void setExchange_code(String exchange_code) {
        this.exchange_code = exchange_code;
    }

    public String getGeneral_order_sn() {
        return general_order_sn;
    }

    public void setGeneral_order_sn(String general_order_sn) {
        this.general_order_sn = general_order_sn;
    }

    public String getGoods_type() {
        return goods_type;
    }

    public void setGoods_type(String goods_type) {
        this.goods_type = goods_type;
    }

    public int getIs_partner_order() {
        return is_partner_order;
    }

    public void setIs_partner_order(int is_partner_order) {
        this.is_partner_order = is_partner_order;
    }

    public String getIs_share() {
        return is_share;
    }

    public void setIs_share(String is_share) {
        this.is_share = is_share;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getMoney_type() {
        return money_type;
    }

    public void setMoney_type(String money_type) {
        this.money_type = money_type;
    }

    public String getOa_id() {
        return oa_id;
    }

    public void setOa_id(String oa_id) {
        this.oa_id = oa_id;
    }

    /**
     * Returns the stored ArrayList; adding or removing steps through it changes this order's
     * progress.
     */
    public ArrayList<OrderChangeStatu> getOrder_change_status() {
        return order_change_status;
    }

    public void setOrder_change_status(ArrayList<OrderChangeStatu> order_change_status) {
        this.order_change_status = order_change_status;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getOrder_name() {
        return order_name;
    }

    public void setOrder_name(String order_name) {
        this.order_name = order_name;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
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

    public boolean isOrder_status_pay() {
        return order_status_pay;
    }

    public void setOrder_status_pay(boolean order_status_pay) {
        this.order_status_pay = order_status_pay;
    }

    public String getOrder_status_tishi() {
        return order_status_tishi;
    }

    public void setOrder_status_tishi(String order_status_tishi) {
        this.order_status_tishi = order_status_tishi;
    }

    public String getOrigin_partner_order() {
        return origin_partner_order;
    }

    public void setOrigin_partner_order(String origin_partner_order) {
        this.origin_partner_order = origin_partner_order;
    }

    /**
     * Null when the reply had no package_detail, so callers check before reading its price or
     * count.
     */
    public PackageDetail getPackage_detail() {
        return package_detail;
    }

    public void setPackage_detail(PackageDetail package_detail) {
        this.package_detail = package_detail;
    }

    public List<PackgeInfo> getPackages() {
        return packages;
    }

    public void setPackages(List<PackgeInfo> packages) {
        this.packages = packages;
    }

    public String getPartner_discount_price() {
        return partner_discount_price;
    }

    public void setPartner_discount_price(String partner_discount_price) {
        this.partner_discount_price = partner_discount_price;
    }

    public ADRecommand getPay_crossband_recommand() {
        return pay_crossband_recommand;
    }

    public void setPay_crossband_recommand(ADRecommand pay_crossband_recommand) {
        this.pay_crossband_recommand = pay_crossband_recommand;
    }

    public String getPay_source() {
        return pay_source;
    }

    public void setPay_source(String pay_source) {
        this.pay_source = pay_source;
    }

    public String getPay_time() {
        return pay_time;
    }

    public void setPay_time(String pay_time) {
        this.pay_time = pay_time;
    }

    public String getPay_time_remain() {
        return pay_time_remain;
    }

    public void setPay_time_remain(String pay_time_remain) {
        this.pay_time_remain = pay_time_remain;
    }

    public String getPostscript() {
        return postscript;
    }

    public void setPostscript(String postscript) {
        this.postscript = postscript;
    }

    public String getRealpay_money() {
        return realpay_money;
    }

    public void setRealpay_money(String realpay_money) {
        this.realpay_money = realpay_money;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getReceiver_email() {
        return receiver_email;
    }

    public void setReceiver_email(String receiver_email) {
        this.receiver_email = receiver_email;
    }

    public String getRelpad_total_money() {
        return relpad_total_money;
    }

    public void setRelpad_total_money(String relpad_total_money) {
        this.relpad_total_money = relpad_total_money;
    }

    public RewardShareData getReward_share() {
        return reward_share;
    }

    public void setReward_share(RewardShareData reward_share) {
        this.reward_share = reward_share;
    }

    public String getShape_type() {
        return shape_type;
    }

    public void setShape_type(String shape_type) {
        this.shape_type = shape_type;
    }

    public String getShop_contact() {
        return shop_contact;
    }

    public void setShop_contact(String shop_contact) {
        this.shop_contact = shop_contact;
    }

    public String getShow_map_address() {
        return show_map_address;
    }

    public void setShow_map_address(String show_map_address) {
        this.show_map_address = show_map_address;
    }

    public String getShow_map_coordinate() {
        return show_map_coordinate;
    }

    public void setShow_map_coordinate(String show_map_coordinate) {
        this.show_map_coordinate = show_map_coordinate;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    /**
     * Reports only the flag; the split_order object must be checked for null on its own.
     */
    public boolean isSplit_info() {
        return split_info;
    }

    public void setSplit_info(boolean split_info) {
        this.split_info = split_info;
    }

    public CommonOrderSplit getSplit_order() {
        return split_order;
    }

    public void setSplit_order(CommonOrderSplit split_order) {
        this.split_order = split_order;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getSum_money() {
        return sum_money;
    }

    public void setSum_money(String sum_money) {
        this.sum_money = sum_money;
    }

    /**
     * May be null; the list is returned as stored, not copied.
     */
    public List<GetOrderApplyListData.DataEntity.TemplateExtEntity> getTemplate_ext() {
        return template_ext;
    }

    public void setTemplate_ext(List<GetOrderApplyListData.DataEntity.TemplateExtEntity> template_ext) {
        this.template_ext = template_ext;
    }

    public String getTicket_type() {
        return ticket_type;
    }

    public void setTicket_type(String ticket_type) {
        this.ticket_type = ticket_type;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUse_coupon() {
        return use_coupon;
    }

    public void setUse_coupon(String use_coupon) {
        this.use_coupon = use_coupon;
    }

    public String getUser_black_tishi() {
        return user_black_tishi;
    }

    public void setUser_black_tishi(String user_black_tishi) {
        this.user_black_tishi = user_black_tishi;
    }

    public String getUser_is_black() {
        return user_is_black;
    }

    public void setUser_is_black(String user_is_black) {
        this.user_is_black = user_is_black;
    }

    /**
     * One step of the order progress bar; status "on" marks a reached step.
     */
    public static class OrderChangeStatu implements Serializable {
        /**
         * Both fields are plain text and null until set; status is stored as given, with no check
         * against "on".
         */
        private String status;
        private String words;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getWords() {
            return words;
        }

        public void setWords(String words) {
            this.words = words;
        }
    }

    /**
     * Order-level package price and count; when set they replace the per-date prices.
     */
    public static class PackageDetail implements Serializable {
        /**
         * Both values are kept as text. "2" and "120" parse to 2 and 120, and this class computes
         * no total from them.
         */
        private String package_num;
        private String package_price;

        public String getPackage_num() {
            return package_num;
        }

        public void setPackage_num(String package_num) {
            this.package_num = package_num;
        }

        public String getPackage_price() {
            return package_price;
        }

        public void setPackage_price(String package_price) {
            this.package_price = package_price;
        }
    }
}
