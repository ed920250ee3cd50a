/*
 * Gathers values for a goods return in one bean. These are a num string, several money amounts and
 * notice texts as Strings, an is_reserve int and a show_codes flag. There are also four String
 * lists of reasons and instructions, a list of CodesBean entries, and two small nested beans
 * holding a goods_id and an order_sn. Every member is a plain stored reference with no checks or
 * derived values. Primitive fields default to 0 and false, while Strings, lists and nested beans
 * default to null, so readers must handle null for anything whose setter was never called.
 */
package com.bradatra.fumubang.domain;

import com.bradatra.fumubang.net.BaseBean;
import java.io.Serializable;
import java.util.List;

public class GoodsReturnInfoData extends BaseBean {
    /**
     * num is a String, so any count it holds must be parsed before use.
     */
    private String num;
    /**
     * order_service_money and its title are set separately and nothing ties them together, so
     * setting one leaves the other unchanged.
     */
    private String order_service_money;
    private String order_service_money_title;
    private String return_notice;
    private String submit_notice;
    private String user_money;
    /**
     * The four good_return money values are independent Strings. This class never adds them or
     * compares one with another, so that arithmetic is the caller's.
     */
    private String good_return_max_money;
    private String good_return_coupon_money;
    private String good_return_order_cash_money;
    private String good_return_order_return_money;
    /**
     * An int rather than a boolean; it reads 0 when never set, and no range of values is enforced
     * here.
     */
    private int is_reserve;
    /**
     * Defaults to false. isShow_codes is the JavaBeans boolean accessor form, so renaming the
     * field also changes the property name that bean tools see.
     */
    private boolean show_codes;
    /**
     * reason_list_me, reason_list_shop and new_reason_list are separate lists. None is derived
     * from another, and each may be null or empty on its own.
     */
    private List<String> reason_list_me;
    private List<String> reason_list_shop;
    private List<String> new_reason_list;
    private List<String> return_instructions;
    /**
     * Lists and nested beans are stored and returned by reference, so a caller that mutates a
     * returned list changes this object.
     */
    private List<CodesBean> codes;
    private OrderGoodInfoBean order_good_info;
    private OrderInfoBean order_info;

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getOrder_service_money() {
        return order_service_money;
    }

    public void setOrder_service_money(String order_service_money) {
        this.order_service_money = order_service_money;
    }

    public String getOrder_service_money_title() {
        return order_service_money_title;
    }

    public void setOrder_service_money_title(String order_service_money_title) {
        this.order_service_money_title = order_service_money_title;
    }

    public String getReturn_notice() {
        return return_notice;
    }

    public void setReturn_notice(String return_notice) {
        this.return_notice = return_notice;
    }

    public String getSubmit_notice() {
        return submit_notice;
    }

    public void setSubmit_notice(String submit_notice) {
        this.submit_notice = submit_notice;
    }

    public String getUser_money() {
        return user_money;
    }

    public void setUser_money(String user_money) {
        this.user_money = user_money;
    }

    public String getGood_return_max_money() {
        return good_return_max_money;
    }

    public void setGood_return_max_money(String good_return_max_money) {
        this.good_return_max_money = good_return_max_money;
    }

    public String getGood_return_coupon_money() {
        return good_return_coupon_money;
    }

    public void setGood_return_coupon_money(String good_return_coupon_money) {
        this.good_return_coupon_money = good_return_coupon_money;
    }

    public String getGood_return_order_cash_money() {
        return good_return_order_cash_money;
    }

    public void setGood_return_order_cash_money(String good_return_order_cash_money) {
        this.good_return_order_cash_money = good_return_order_cash_money;
    }

    public String getGood_return_order_return_money() {
        return good_return_order_return_money;
    }

    public void setGood_return_order_return_money(String good_return_order_return_money) {
        this.good_return_order_return_money = good_return_order_return_money;
    }

    public int getIs_reserve() {
        return is_reserve;
    }

    public void setIs_reserve(int is_reserve) {
        this.is_reserve = is_reserve;
    }

    public boolean isShow_codes() {
        return show_codes;
    }

    public void setShow_codes(boolean show_codes) {
        this.show_codes = show_codes;
    }

    public List<String> getReason_list_me() {
        return reason_list_me;
    }

    public void setReason_list_me(List<String> reason_list_me) {
        this.reason_list_me = reason_list_me;
    }

    public List<String> getReason_list_shop() {
        return reason_list_shop;
    }

    public void setReason_list_shop(List<String> reason_list_shop) {
        this.reason_list_shop = reason_list_shop;
    }

    public List<String> getNew_reason_list() {
        return new_reason_list;
    }

    public void setNew_reason_list(List<String> new_reason_list) {
        this.new_reason_list = new_reason_list;
    }

    public List<String> getReturn_instructions() {
        return return_instructions;
    }

    public void setReturn_instructions(List<String> return_instructions) {
        this.return_instructions = return_instructions;
    }

    public List<CodesBean> getCodes() {
        return codes;
    }

    public void setCodes(List<CodesBean> codes) {
        this.codes = codes;
    }

    public OrderGoodInfoBean getOrder_good_info() {
        return order_good_info;
    }

    public void setOrder_good_info(OrderGoodInfoBean order_good_info) {
        this.order_good_info = order_good_info;
    }

    public OrderInfoBean getOrder_info() {
        return order_info;
    }

    public void setOrder_info(OrderInfoBean order_info) {
        this.order_info = order_info;
    }

    public static class CodesBean implements Serializable {
        /**
         * Its accessor is isIs_return because JavaBeans prefixes boolean getters with is; the
         * field defaults to false.
         */
        private boolean is_return;
        private String exchange_code;
        private String code;
        /**
         * total_num and no_used_num are both Strings, so comparing the two counts requires parsing
         * each one first.
         */
        private String total_num;
        private String no_used_num;

        public boolean isIs_return() {
            return is_return;
        }

        public void setIs_return(boolean is_return) {
            this.is_return = is_return;
        }

        public String getExchange_code() {
            return exchange_code;
        }

        public void setExchange_code(String exchange_code) {
            this.exchange_code = exchange_code;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getTotal_num() {
            return total_num;
        }

        public void setTotal_num(String total_num) {
            this.total_num = total_num;
        }

        public String getNo_used_num() {
            return no_used_num;
        }

        public void setNo_used_num(String no_used_num) {
            this.no_used_num = no_used_num;
        }
    }

    /**
     * OrderGoodInfoBean and OrderInfoBean each wrap a single String, goods_id and order_sn, held
     * as nested objects rather than as top-level fields.
     */
    public static class OrderGoodInfoBean implements Serializable {
        private String goods_id;

        public String getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }
    }

    public static class OrderInfoBean implements Serializable {
        private String order_sn;

        public String getOrder_sn() {
            return order_sn;
        }

        public void setOrder_sn(String order_sn) {
            this.order_sn = order_sn;
        }
    }
}
