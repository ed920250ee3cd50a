/*
 * Holds a reservation record as a tree of plain beans: the top level carries one
 * ReserveTicketStoreBean, a status string and a list of ExtFieldBean entries. The store bean owns
 * a list of DataListsBean days, and each day owns a list of ListBean slots, so data is reached by
 * walking store, then day, then slot. Every class only stores and returns values through getters
 * and setters; nothing is parsed, validated or computed. Each nested type implements Serializable
 * so the whole tree can go through Java serialization, as long as the List instances put in are
 * serializable too.
 */
package com.bradatra.fumubang.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape; adding,
 * removing or retyping a field changes it and makes earlier serialized copies unreadable.
 */
public class ReserveShopDate implements Serializable{

    private ReserveTicketStoreBean reserve_ticket_store;
    /**
     * Kept as a String here, while DataListsBean.status below is an int, so the two cannot be
     * compared or assigned without conversion.
     */
    private String status;
    /**
     * Null until setExt_field is called; the getter hands back the same list reference, so edits
     * made through it change this bean.
     */
    private List<ExtFieldBean> ext_field;

    public ReserveTicketStoreBean getReserve_ticket_store() {
        return reserve_ticket_store;
    }

    public void setReserve_ticket_store(ReserveTicketStoreBean reserve_ticket_store) {
        this.reserve_ticket_store = reserve_ticket_store;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<ExtFieldBean> getExt_field() {
        return ext_field;
    }

    public void setExt_field(List<ExtFieldBean> ext_field) {
        this.ext_field = ext_field;
    }

    /**
     * Static nested type, so it can be created without a ReserveShopDate instance; the int ids
     * default to 0 and the String and List fields to null until set.
     */
    public static class ReserveTicketStoreBean implements Serializable {

        private String aid;
        private int ticket_id;
        private int rs_id;
        private String shop_name;
        /**
         * min_data and max_data are stored as plain strings; nothing here parses or compares them,
         * so any ordering between them is up to the code that fills them.
         */
        private String min_data;
        private String max_data;
        private String order_sn;
        private List<DataListsBean> dataLists;

        public String getAid() {
            return aid;
        }

        public void setAid(String aid) {
            this.aid = aid;
        }

        public int getTicket_id() {
            return ticket_id;
        }

        public void setTicket_id(int ticket_id) {
            this.ticket_id = ticket_id;
        }

        public int getRs_id() {
            return rs_id;
        }

        public void setRs_id(int rs_id) {
            this.rs_id = rs_id;
        }

        public String getShop_name() {
            return shop_name;
        }

        public void setShop_name(String shop_name) {
            this.shop_name = shop_name;
        }

        public String getMin_data() {
            return min_data;
        }

        public void setMin_data(String min_data) {
            this.min_data = min_data;
        }

        public String getMax_data() {
            return max_data;
        }

        public void setMax_data(String max_data) {
            this.max_data = max_data;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public void setOrder_sn(String order_sn) {
            this.order_sn = order_sn;
        }

        public List<DataListsBean> getDataLists() {
            return dataLists;
        }

        public void setDataLists(List<DataListsBean> dataLists) {
            this.dataLists = dataLists;
        }

        /**
         * One entry per day string; status and stockAll are ints that read 0 when never set, which
         * cannot be told apart here from an explicit 0.
         */
        public static class DataListsBean implements Serializable{

            private String day;
            private int status;
            private int stockAll;
            /**
             * Slots for this day; the getter returns the stored reference, and a null list means
             * none was set.
             */
            private List<ListBean> list;

            public String getDay() {
                return day;
            }

            public void setDay(String day) {
                this.day = day;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getStockAll() {
                return stockAll;
            }

            public void setStockAll(int stockAll) {
                this.stockAll = stockAll;
            }

            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            /**
             * Holds per-slot counters and two strings; the counters are independent fields and no
             * method checks one against another, so a relation such as reserve_num not exceeding
             * max_reserve_num has to be kept by whoever sets them.
             */
            public static class ListBean implements Serializable{

                private int used_times;
                private int ts_id;
                private int ss_id;
                private String show_times;
                private int number;
                private int reserve_num;
                private int max_reserve_num;

                /**
                 * Kept as a String, not a boolean, and returned exactly as stored.
                 */
                private String is_guoqi;

                public int getUsed_times() {
                    return used_times;
                }

                public void setUsed_times(int used_times) {
                    this.used_times = used_times;
                }

                public String getIs_guoqi() {
                    return is_guoqi;
                }

                public void setIs_guoqi(String is_guoqi) {
                    this.is_guoqi = is_guoqi;
                }

                public int getTs_id() {
                    return ts_id;
                }

                public void setTs_id(int ts_id) {
                    this.ts_id = ts_id;
                }

                public int getSs_id() {
                    return ss_id;
                }

                public void setSs_id(int ss_id) {
                    this.ss_id = ss_id;
                }

                public String getShow_times() {
                    return show_times;
                }

                public void setShow_times(String show_times) {
                    this.show_times = show_times;
                }

                public int getNumber() {
                    return number;
                }

                public void setNumber(int number) {
                    this.number = number;
                }

                public int getReserve_num() {
                    return reserve_num;
                }

                public void setReserve_num(int reserve_num) {
                    this.reserve_num = reserve_num;
                }

                public int getMax_reserve_num() {
                    return max_reserve_num;
                }

                public void setMax_reserve_num(int max_reserve_num) {
                    this.max_reserve_num = max_reserve_num;
                }
            }
        }
    }

    /**
     * Holds one extra field's settings; extend_option is typed as ArrayList rather than List, so
     * setExtend_option accepts only an ArrayList or a subclass of it.
     */
    public static class ExtFieldBean implements Serializable {

        private ArrayList<String> extend_option;
        private String extend_name;
        private String extend_tishi;
        private String extend_value;
        /**
         * require and type are ints that read 0 when never set; this class does not interpret
         * their values.
         */
        private int require;
        private String extend_validate;
        private int type;

        public ArrayList<String> getExtend_option() {
            return extend_option;
        }

        public void setExtend_option(ArrayList<String> extend_option) {
            this.extend_option = extend_option;
        }

        public String getExtend_name() {
            return extend_name;
        }

        public void setExtend_name(String extend_name) {
            this.extend_name = extend_name;
        }

        public String getExtend_tishi() {
            return extend_tishi;
        }

        public void setExtend_tishi(String extend_tishi) {
            this.extend_tishi = extend_tishi;
        }

        public String getExtend_value() {
            return extend_value;
        }

        public void setExtend_value(String extend_value) {
            this.extend_value = extend_value;
        }

        public int getRequire() {
            return require;
        }

        public void setRequire(int require) {
            this.require = require;
        }

        public String getExtend_validate() {
            return extend_validate;
        }

        public void setExtend_validate(String extend_validate) {
            this.extend_validate = extend_validate;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
