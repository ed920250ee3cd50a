/*
 * Holds one international hotel order as plain data: order, payment, hotel and map fields, plus
 * nested lists of goods entries, guests, status changes and template extensions. Every field is
 * private and reached only through its getter and setter, which store and return the given
 * reference as is, with no copying, validation or derived values. Money amounts, times and status
 * codes are all kept as strings, so any arithmetic or comparison is left to the caller after
 * parsing. The outer class and each of its nested classes implement Serializable, so the whole
 * order can go through Java serialization as long as every referenced type is Serializable too.
 */
package com.bradatra.fumubang.domain;

import com.bradatra.fumubang.domain.GetOrderApplyListData.DataEntity.TemplateExtEntity;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * No constructor fills defaults, so unset strings and objects stay null and order_status_pay stays
 * false; readers must handle null lists such as goods_details and guest_list.
 */
public class InternationalHotelOrderInfo implements Serializable {
    private String aid;
    private String create_time;
    private String hotel_id;
    private String hotel_name;
    private String hotel_name_en;
    private String mobile;
    private String oa_id;
    private String order_name;
    private String order_sn;
    private String order_status;
    private String order_status_name;
    /**
     * order_status, order_status_name and order_status_tishi are stored separately, so updating
     * the code through its setter leaves the other two as they were.
     */
    private String order_status_tishi;
    private String origin_partner_order;
    private String pay_source;
    private String pay_time;
    /**
     * Kept as text like pay_time; the class runs no countdown, so the value changes only when the
     * setter is called again.
     */
    private String pay_time_remain;
    private String postscript;
    /**
     * realpay_money, relpad_total_money, sum_money and total_money are independent strings;
     * nothing here checks that one equals or adds up to another, so each must be parsed and
     * compared by the caller.
     */
    private String realpay_money;
    private String receiver;
    private String relpad_total_money;
    private String shape_type;
    private String shop_contact;
    private String show_map_address;
    private String show_map_coordinate;
    private String style;
    private String sum_money;
    private String ticket_type;
    private String total_money;
    private String type;
    /**
     * The only boolean in the order; as a primitive it reads false when never set, so an absent
     * value and an explicit false look the same.
     */
    private boolean order_status_pay;
    /**
     * split_order and template_ext use types declared elsewhere; serializing this order throws
     * NotSerializableException unless those types are Serializable too.
     */
    private CommonOrderSplit split_order;
    /**
     * The element type is a nested class of GetOrderApplyListData, so this order shares that
     * class's template entry shape, and changes to that type affect both.
     */
    private List<TemplateExtEntity> template_ext;
    private List<GoodsDetailsBean> goods_details;
    private List<GuestListBean> guest_list;
    /**
     * Declared as ArrayList rather than List, so the setter accepts only an ArrayList; a list from
     * Arrays.asList or List.of has to be copied into a new ArrayList first.
     */
    private ArrayList<OrderChangeStatu> order_change_status;

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getHotel_id() {
        return hotel_id;
    }

    public void setHotel_id(String hotel_id) {
        this.hotel_id = hotel_id;
    }

    public String getHotel_name() {
        return hotel_name;
    }

    public void setHotel_name(String hotel_name) {
        this.hotel_name = hotel_name;
    }

    public String getHotel_name_en() {
        return hotel_name_en;
    }

    public void setHotel_name_en(String hotel_name_en) {
        this.hotel_name_en = hotel_name_en;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getOa_id() {
        return oa_id;
    }

    public void setOa_id(String oa_id) {
        this.oa_id = oa_id;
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

    public String getRelpad_total_money() {
        return relpad_total_money;
    }

    public void setRelpad_total_money(String relpad_total_money) {
        this.relpad_total_money = relpad_total_money;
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

    public String getTicket_type() {
        return ticket_type;
    }

    public void setTicket_type(String ticket_type) {
        this.ticket_type = ticket_type;
    }

    public String getTotal_money() {
        return total_money;
    }

    public void setTotal_money(String total_money) {
        this.total_money = total_money;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isOrder_status_pay() {
        return order_status_pay;
    }

    public void setOrder_status_pay(boolean order_status_pay) {
        this.order_status_pay = order_status_pay;
    }

    public CommonOrderSplit getSplit_order() {
        return split_order;
    }

    public void setSplit_order(CommonOrderSplit split_order) {
        this.split_order = split_order;
    }

    public List<TemplateExtEntity> getTemplate_ext() {
        return template_ext;
    }

    /**
     * Stores the caller's list itself, so later edits to that list through either reference show
     * up here as well.
     */
    public void setTemplate_ext(List<TemplateExtEntity> template_ext) {
        this.template_ext = template_ext;
    }

    public List<GoodsDetailsBean> getGoods_details() {
        return goods_details;
    }

    public void setGoods_details(List<GoodsDetailsBean> goods_details) {
        this.goods_details = goods_details;
    }

    public List<GuestListBean> getGuest_list() {
        return guest_list;
    }

    public void setGuest_list(List<GuestListBean> guest_list) {
        this.guest_list = guest_list;
    }

    /**
     * Returns the live list, so callers that add or remove entries change this order's state
     * directly.
     */
    public ArrayList<OrderChangeStatu> getOrder_change_status() {
        return order_change_status;
    }

    public void setOrder_change_status(ArrayList<OrderChangeStatu> order_change_status) {
        this.order_change_status = order_change_status;
    }

    /**
     * One goods entry of the order: rate plan, bed and breakfast names, a return status text, two
     * times as strings, a count and the guest breakdown.
     */
    public static class GoodsDetailsBean implements Serializable {
        private String goods_id;
        private String rate_plan_name;
        private String bed_type_name;
        private String breakfast_type_name;
        private String display_return_status;
        /**
         * play_time and leave_time are unparsed strings; any date difference between them needs
         * the caller to parse both in one format.
         */
        private String play_time;
        private String leave_time;
        /**
         * Unlike the surrounding text fields this is an int, so it is 0 when unset and a missing
         * count cannot be told from a real zero.
         */
        private int goods_number;
        private GuestDetailsBean guest_details;

        public String getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public String getRate_plan_name() {
            return rate_plan_name;
        }

        public void setRate_plan_name(String rate_plan_name) {
            this.rate_plan_name = rate_plan_name;
        }

        public String getBed_type_name() {
            return bed_type_name;
        }

        public void setBed_type_name(String bed_type_name) {
            this.bed_type_name = bed_type_name;
        }

        public String getBreakfast_type_name() {
            return breakfast_type_name;
        }

        public void setBreakfast_type_name(String breakfast_type_name) {
            this.breakfast_type_name = breakfast_type_name;
        }

        public String getDisplay_return_status() {
            return display_return_status;
        }

        public void setDisplay_return_status(String display_return_status) {
            this.display_return_status = display_return_status;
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

        public int getGoods_number() {
            return goods_number;
        }

        public void setGoods_number(int goods_number) {
            this.goods_number = goods_number;
        }

        public GuestDetailsBean getGuest_details() {
            return guest_details;
        }

        public void setGuest_details(GuestDetailsBean guest_details) {
            this.guest_details = guest_details;
        }

        /**
         * Guest counts for one goods entry; adult_num and child_num are ints defaulting to 0,
         * while child_age_list holds ages as strings.
         */
        public static class GuestDetailsBean implements Serializable {
            private int adult_num;
            private int child_num;
            /**
             * Nothing ties this list's size to child_num: with child_num 2 the list may still hold
             * 0, 2 or 3 entries, or be null, so readers must check both.
             */
            private List<String> child_age_list;

            public int getAdult_num() {
                return adult_num;
            }

            public void setAdult_num(int adult_num) {
                this.adult_num = adult_num;
            }

            public int getChild_num() {
                return child_num;
            }

            public void setChild_num(int child_num) {
                this.child_num = child_num;
            }

            public List<String> getChild_age_list() {
                return child_age_list;
            }

            public void setChild_age_list(List<String> child_age_list) {
                this.child_age_list = child_age_list;
            }
        }
    }

    /**
     * One named guest, split into first and last name; either may be null, and this class builds
     * no combined full name.
     */
    public static class GuestListBean implements Serializable {
        private String first_name;
        private String last_name;

        public String getFirst_name() {
            return first_name;
        }

        public void setFirst_name(String first_name) {
            this.first_name = first_name;
        }

        public String getLast_name() {
            return last_name;
        }

        public void setLast_name(String last_name) {
            this.last_name = last_name;
        }
    }

    /**
     * One entry of the order's status history, pairing a status code with its display words, both
     * strings; entries keep whatever order the list given to the setter had.
     */
    public static class OrderChangeStatu implements Serializable {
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
