/*
 * Holds an order detail as a single data wrapper around DataBean; unlike UserShareDetailData and
 * VaritripCityList, it does not extend BaseBean. DataBean stores the order's identifiers, times,
 * status values, money amounts, contact and guest entries, a status history and a price-type list,
 * all set and read through plain accessors with no checks or derived values. Money and most status
 * values are Strings, so any arithmetic or comparison needs parsing first. The nested types are
 * static and Serializable, matching the outer class, provided any list placed in them is
 * serializable too.
 */
package com.bradatra.fumubang.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 玩乐订单详情
 */
public class VaritripOrderDetail implements Serializable {
    /**
     * Null until set; every other field is reached through it, so callers check it first.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * A single object, not a list, holding both contact and guest entries.
         */
        private ContactListBean contact_list;
        private String create_time;
        /**
         * An int, so it reads 0 when not set; no constant values are defined here.
         */
        private int display_return_status;
        private String is_send_codes;
        /**
         * Declared as ArrayList rather than List, so the setter needs an ArrayList or a subclass;
         * the getter returns this same instance.
         */
        private ArrayList<OrderChangeStatusBean> order_change_status;
        private String order_name;
        private String order_sn;
        /**
         * A text status kept apart from order_status_pay and order_status_tishi; nothing here
         * keeps them consistent, so changing one does not update the others.
         */
        private String order_status;
        /**
         * A primitive, so it reads false until set; its getter uses the is prefix.
         */
        private boolean order_status_pay;
        private String order_status_tishi;
        private String package_name;
        private String pay_source;
        private String pay_time;
        private String play_time;
        private String postscript;
        /**
         * Null until set; entries keep the order they were given in.
         */
        private List<PricetypeListBean> pricetype_list;
        private String product_id;
        /**
         * The four money fields (realpay_money, relpad_total_money, sum_money and total_money) are
         * independent Strings. No sum or difference is computed here, and each needs parsing
         * before arithmetic.
         */
        private String realpay_money;
        private String relpad_total_money;
        private String shape_type;
        private String sum_money;
        private String ticket_time;
        private String total_money;

        public ContactListBean getContact_list() {
            return contact_list;
        }

        public void setContact_list(ContactListBean contact_list) {
            this.contact_list = contact_list;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public int getDisplay_return_status() {
            return display_return_status;
        }

        public void setDisplay_return_status(int display_return_status) {
            this.display_return_status = display_return_status;
        }

        public String getIs_send_codes() {
            return is_send_codes;
        }

        public void setIs_send_codes(String is_send_codes) {
            this.is_send_codes = is_send_codes;
        }

        public ArrayList<OrderChangeStatusBean> getOrder_change_status() {
            return order_change_status;
        }

        public void setOrder_change_status(ArrayList<OrderChangeStatusBean> order_change_status) {
            this.order_change_status = order_change_status;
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

        public String getPackage_name() {
            return package_name;
        }

        public void setPackage_name(String package_name) {
            this.package_name = package_name;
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

        public String getPlay_time() {
            return play_time;
        }

        public void setPlay_time(String play_time) {
            this.play_time = play_time;
        }

        public String getPostscript() {
            return postscript;
        }

        public void setPostscript(String postscript) {
            this.postscript = postscript;
        }

        public List<PricetypeListBean> getPricetype_list() {
            return pricetype_list;
        }

        public void setPricetype_list(List<PricetypeListBean> pricetype_list) {
            this.pricetype_list = pricetype_list;
        }

        public String getProduct_id() {
            return product_id;
        }

        public void setProduct_id(String product_id) {
            this.product_id = product_id;
        }

        public String getRealpay_money() {
            return realpay_money;
        }

        public void setRealpay_money(String realpay_money) {
            this.realpay_money = realpay_money;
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

        public String getSum_money() {
            return sum_money;
        }

        public void setSum_money(String sum_money) {
            this.sum_money = sum_money;
        }

        public String getTicket_time() {
            return ticket_time;
        }

        public void setTicket_time(String ticket_time) {
            this.ticket_time = ticket_time;
        }

        public String getTotal_money() {
            return total_money;
        }

        public void setTotal_money(String total_money) {
            this.total_money = total_money;
        }

        /**
         * contact_info is a flat list of key/value pairs, while guest_info nests one level deeper:
         * the outer list holds groups, and each group is an inner list of key/value pairs.
         */
        public static class ContactListBean implements Serializable {
            private List<ContactInfoBean> contact_info;
            /**
             * An empty outer list and a null one stay distinct here; nothing turns one into the
             * other.
             */
            private List<List<GuestInfoBean>> guest_info;

            public List<ContactInfoBean> getContact_info() {
                return contact_info;
            }

            public void setContact_info(List<ContactInfoBean> contact_info) {
                this.contact_info = contact_info;
            }

            public List<List<GuestInfoBean>> getGuest_info() {
                return guest_info;
            }

            public void setGuest_info(List<List<GuestInfoBean>> guest_info) {
                this.guest_info = guest_info;
            }

            public static class ContactInfoBean implements Serializable {
                private String key;
                private String value;

                public String getKey() {
                    return key;
                }

                public void setKey(String key) {
                    this.key = key;
                }

                public String getValue() {
                    return value;
                }

                public void setValue(String value) {
                    this.value = value;
                }
            }

            /**
             * Same key/value shape as ContactInfoBean but a separate type, so entries cannot be
             * moved between the two lists without copying.
             */
            public static class GuestInfoBean implements Serializable {
                private String key;
                private String value;

                public String getKey() {
                    return key;
                }

                public void setKey(String key) {
                    this.key = key;
                }

                public String getValue() {
                    return value;
                }

                public void setValue(String value) {
                    this.value = value;
                }
            }
        }

        /**
         * One step of the status history: a status String and its words text.
         */
        public static class OrderChangeStatusBean implements Serializable {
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
         * goods_price and number are both Strings, so any arithmetic on them needs parsing first
         * and must allow for null or non-numeric text.
         */
        public static class PricetypeListBean implements Serializable {
            private String pricetype_name;
            private String goods_price;
            private String number;

            public String getPricetype_name() {
                return pricetype_name;
            }

            public void setPricetype_name(String pricetype_name) {
                this.pricetype_name = pricetype_name;
            }

            public String getGoods_price() {
                return goods_price;
            }

            public void setGoods_price(String goods_price) {
                this.goods_price = goods_price;
            }

            public String getNumber() {
                return number;
            }

            public void setNumber(String number) {
                this.number = number;
            }
        }
    }
}
