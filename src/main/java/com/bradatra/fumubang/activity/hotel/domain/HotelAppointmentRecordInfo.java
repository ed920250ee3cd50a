/*
 * Holds one hotel reservation record as plain fields with getters and setters and no logic of its
 * own. Every field is null until set, except order_status_pay, which starts false. Its lists hold
 * ticket activities, traveller certificates, reservation packages and progress steps. All of it,
 * the nested type included, is Serializable, so a record can be put into a Bundle or Intent as one
 * object.
 */
package com.bradatra.fumubang.activity.hotel.domain;

import com.bradatra.fumubang.domain.CertInfo;
import com.bradatra.fumubang.domain.HotelTicketActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A hotel reservation (appointment) record as its detail screen reads it (JSON keys = field
 * names). money is the price difference still to pay, if any.
 */
public class HotelAppointmentRecordInfo implements Serializable {
    /**
     * Null until set; nothing here creates an empty list, so readers must check before iterating.
     */
    private List<HotelTicketActivity> activity;//门票活动
    private String activity_title;
    private String aid;
    private List<CertInfo> cert_info;//出行人证件
    private String customer_service;
    private String discount_des;
    private String mobile;
    /**
     * Kept as text exactly as received, so an amount such as "20.00" must be parsed before it is
     * compared with zero or added to anything.
     */
    private String money;//补差价金额
    /**
     * Typed as this class's own OrderChangeStatu, not HotelOrderInfo.OrderChangeStatu. The two
     * have the same fields but are separate types, so a list of one cannot be assigned to the
     * other.
     */
    private ArrayList<OrderChangeStatu> order_change_status;//预约进度
    private String order_id;
    private String order_sn;
    private String order_status;
    private String order_status_name;
    /**
     * A primitive, so a missing value reads as false rather than null.
     */
    private boolean order_status_pay;
    private String order_status_tishi;
    private String origin_partner_order;
    /**
     * Holds PackgeInfo, the same element type as HotelOrderInfo.packages.
     */
    private List<PackgeInfo> packages;//套餐
    private String postscript;
    private String receiver;
    private String receiver_email;
    private String reserve_tips;
    private String shop_contact;
    private String show_map_address;
    private String show_map_coordinate;
    private String ticket_type;
    /**
     * A count kept as text. Nothing here parses it, so a blank or non-numeric value only fails
     * where a caller parses it.
     */
    private String use_num;//使用次数

    /**
     * Returns the stored list itself, not a copy, so changes made through the result alter this
     * record.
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

    public List<CertInfo> getCert_info() {
        return cert_info;
    }

    public void setCert_info(List<CertInfo> cert_info) {
        this.cert_info = cert_info;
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

    /**
     * The steps keep the order of the list that was set; the setter stores it as given, without
     * copying or sorting.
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

    public List<PackgeInfo> getPackages() {
        return packages;
    }

    public void setPackages(List<PackgeInfo> packages) {
        this.packages = packages;
    }

    public String getPostscript() {
        return postscript;
    }

    public void setPostscript(String postscript) {
        this.postscript = postscript;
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

    public String getReserve_tips() {
        return reserve_tips;
    }

    public void setReserve_tips(String reserve_tips) {
        this.reserve_tips = reserve_tips;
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

    public String getTicket_type() {
        return ticket_type;
    }

    public void setTicket_type(String ticket_type) {
        this.ticket_type = ticket_type;
    }

    public String getUse_num() {
        return use_num;
    }

    public void setUse_num(String use_num) {
        this.use_num = use_num;
    }

    /**
     * One step of the progress bar; status "on" marks a reached step.
     */
    public static class OrderChangeStatu implements Serializable {
        /**
         * status is stored as given, null included; nothing in this class checks it against "on".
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
}
