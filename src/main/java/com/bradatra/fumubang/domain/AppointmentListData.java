/*
 * Paged list response extending BaseBean: count, pagesize and two boolean switches sit beside a
 * list of ListBean rows and a list of ChildrenInfo. Each ListBean row carries order identifiers,
 * titles, status strings, money amounts as strings, reservation counters, codes, ChildrenInfo
 * lists and a UserOrder. It also nests lists of ListBean1 key/val pairs and ActivityBean
 * summaries. Every type here only stores values through getters and setters, and no field is
 * derived from another, so consistency between related fields is up to whoever fills them.
 */
package com.bradatra.fumubang.domain;

import com.bradatra.fumubang.net.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class AppointmentListData extends BaseBean{

    /**
     * The explicit false matches the primitive default, so both switches read false until set.
     */
    private boolean noshow_order_sql_count=false;
    private boolean showHis=false;
    /**
     * Plain ints defaulting to 0; nothing ties count or pagesize to the size of list, and any
     * division by pagesize needs a zero check first.
     */
    private int count;
    private int pagesize;
    /**
     * Null until set, with no empty default unlike ActivityAsk's children, so callers must
     * null-check before iterating.
     */
    private List<ListBean> list;
    /**
     * Declared as the concrete ArrayList type, so the setter accepts only an ArrayList, not any
     * List.
     */
    private ArrayList<ChildrenInfo> children_info;

    public boolean isNoshow_order_sql_count() {
        return noshow_order_sql_count;
    }

    public void setNoshow_order_sql_count(boolean noshow_order_sql_count) {
        this.noshow_order_sql_count = noshow_order_sql_count;
    }

    public boolean isShowHis() {
        return showHis;
    }

    public void setShowHis(boolean showHis) {
        this.showHis = showHis;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getPagesize() {
        return pagesize;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }

    public ArrayList<ChildrenInfo> getChildren_info() {
        return children_info;
    }

    public void setChildren_info(ArrayList<ChildrenInfo> children_info) {
        this.children_info = children_info;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One row of list. Its fields are declared in several groups spread through the class body,
     * with accessors in between, so search by name rather than by position when adding or changing
     * a field.
     */
    public static class ListBean {

        /**
         * already_res_num and total_res_num are ints but will_res_num is a String. Arithmetic
         * across them, such as comparing total 5 minus already 2 with will_res_num "3", needs
         * Integer.parseInt first, and nothing here keeps the three consistent.
         */
        private int already_res_num;
        private int total_res_num;
        private String will_res_num;
        private String id;
        private String order_sn;
        private String uid;
        private String order_status_name;
        private String ticket_id;
        private String banner;
        private String title;
        private String tname;
        private String valid_time;
        private String sum_money;
        private String number;
        private String ctime;
        private String reserve_end_status;
        private int reserve_num;
        /**
         * Boolean getters keep the field's is_ prefix, giving isIs_reserve and isIs_go_reserve.
         */
        private boolean is_reserve;
        /**
         * is_cert and is_new_system are ints, not booleans; an unset value reads as 0.
         */
        private int is_cert;
        private String is_has_store;
        private String skip_type;
        /**
         * Reuses the codes element type nested in ReserveData.ReserveListBean, so changing that
         * class changes this field's shape too.
         */
        private List<ReserveData.ReserveListBean.CodesBean> codes;
        private int history;
        /**
         * children_info and reserve_passport share the ChildrenInfo element type but are separate
         * lists; filling one leaves the other untouched.
         */
        private ArrayList<ChildrenInfo> children_info;
        private ArrayList<ChildrenInfo> reserve_passport;
        private int is_new_system;
        private int adult_num;
        private int child_num;
        private String order_name;
        private String goods_type;
        private String order_type;
        private String order_status;
        /**
         * From discount_rate to app_sub_money every amount is a String. Sum them only after
         * parsing, for example as BigDecimal so that "0.1" plus "0.2" gives exactly 0.3. Treat
         * null as an absent amount.
         */
        private String discount_rate;
        private String cultural_coupon_money;
        private String cash_money;
        private String shipping_fee;
        private String money;
        private String coupon_money;
        private String app_sub_money;
        /**
         * Object rather than String, so its runtime type is whatever was stored; check it before
         * formatting or casting.
         */
        private Object realpay_money;
        private String tags;
        private boolean is_go_reserve;
        /**
         * Nested object reference, null until set; reach into it only after a null check.
         */
        private UserOrder userOrder;
        private String platform_type;

        public ArrayList<ChildrenInfo> getChildren_info() {
            return children_info;
        }

        public void setChildren_info(ArrayList<ChildrenInfo> children_info) {
            this.children_info = children_info;
        }

        public String getTags() {
            return tags;
        }

        public void setTags(String tags) {
            this.tags = tags;
        }

        public String getPlatform_type() {
            return platform_type;
        }

        public void setPlatform_type(String platform_type) {
            this.platform_type = platform_type;
        }

        public UserOrder getUserOrder() {
            return userOrder;
        }

        public void setUserOrder(UserOrder userOrder) {
            this.userOrder = userOrder;
        }

        public String getSkip_type() {
            return skip_type;
        }

        public void setSkip_type(String skip_type) {
            this.skip_type = skip_type;
        }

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

        public String getOrder_name() {
            return order_name;
        }

        public void setOrder_name(String order_name) {
            this.order_name = order_name;
        }

        public String getGoods_type() {
            return goods_type;
        }

        public void setGoods_type(String goods_type) {
            this.goods_type = goods_type;
        }

        public String getOrder_type() {
            return order_type;
        }

        public void setOrder_type(String order_type) {
            this.order_type = order_type;
        }

        public String getOrder_status() {
            return order_status;
        }

        public void setOrder_status(String order_status) {
            this.order_status = order_status;
        }

        public String getDiscount_rate() {
            return discount_rate;
        }

        public void setDiscount_rate(String discount_rate) {
            this.discount_rate = discount_rate;
        }

        public String getCultural_coupon_money() {
            return cultural_coupon_money;
        }

        public void setCultural_coupon_money(String cultural_coupon_money) {
            this.cultural_coupon_money = cultural_coupon_money;
        }

        public String getCash_money() {
            return cash_money;
        }

        public void setCash_money(String cash_money) {
            this.cash_money = cash_money;
        }

        public String getShipping_fee() {
            return shipping_fee;
        }

        public void setShipping_fee(String shipping_fee) {
            this.shipping_fee = shipping_fee;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getCoupon_money() {
            return coupon_money;
        }

        public void setCoupon_money(String coupon_money) {
            this.coupon_money = coupon_money;
        }

        public String getApp_sub_money() {
            return app_sub_money;
        }

        public void setApp_sub_money(String app_sub_money) {
            this.app_sub_money = app_sub_money;
        }

        public Object getRealpay_money() {
            return realpay_money;
        }

        public void setRealpay_money(Object realpay_money) {
            this.realpay_money = realpay_money;
        }

        /**
         * Declarations resume here after a run of accessors; list and activity are nested-type
         * lists, both null until set.
         */
        private List<ListBean1> list;
        private List<ActivityBean> activity;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public void setOrder_sn(String order_sn) {
            this.order_sn = order_sn;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        /**
         * call_user, common_id and type are further Strings added mid-class with their accessors
         * right after them.
         */
        private String call_user;
        private String common_id;
        private String type;

        public String getCall_user() {
            return call_user;
        }

        public void setCall_user(String call_user) {
            this.call_user = call_user;
        }

        public String getCommon_id() {
            return common_id;
        }

        public void setCommon_id(String common_id) {
            this.common_id = common_id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * Returns contain_times, which is declared further down; Java lets method bodies read
         * fields declared later in the class.
         */
        public String getContain_times() {
            return contain_times;
        }

        public void setContain_times(String contain_times) {
            this.contain_times = contain_times;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getCtime() {
            return ctime;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }

        public String getReserve_end_status() {
            return reserve_end_status;
        }

        public void setReserve_end_status(String reserve_end_status) {
            this.reserve_end_status = reserve_end_status;
        }

        /**
         * contain_times and desc are declared after the accessors that read them.
         */
        private String contain_times;
        private String desc;


        /**
         * aid here is a String, while ActivityBean.aid below is an int. Matching a row to its
         * activities therefore needs a conversion such as
         * String.valueOf(activity.getAid()).equals(getAid()).
         */
        private String aid;
        private String rec_id;
        private String ord_type;

        public String getAid() {
            return aid;
        }

        public void setAid(String aid) {
            this.aid = aid;
        }

        public String getRec_id() {
            return rec_id;
        }

        public void setRec_id(String rec_id) {
            this.rec_id = rec_id;
        }

        public String getOrd_type() {
            return ord_type;
        }

        public void setOrd_type(String ord_type) {
            this.ord_type = ord_type;
        }

        public String getOrder_status_name() {
            return order_status_name;
        }

        public void setOrder_status_name(String order_status_name) {
            this.order_status_name = order_status_name;
        }

        public String getTicket_id() {
            return ticket_id;
        }

        public void setTicket_id(String ticket_id) {
            this.ticket_id = ticket_id;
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

        public String getSum_money() {
            return sum_money;
        }

        public void setSum_money(String sum_money) {
            this.sum_money = sum_money;
        }

        public int getIs_new_system() {
            return is_new_system;
        }

        public void setIs_new_system(int is_new_system) {
            this.is_new_system = is_new_system;
        }

        public String getTname() {
            return tname;
        }

        public void setTname(String tname) {
            this.tname = tname;
        }

        public String getValid_time() {
            return valid_time;
        }

        public void setValid_time(String valid_time) {
            this.valid_time = valid_time;
        }

        public int getAlready_res_num() {
            return already_res_num;
        }

        public void setAlready_res_num(int already_res_num) {
            this.already_res_num = already_res_num;
        }

        public int getTotal_res_num() {
            return total_res_num;
        }

        public void setTotal_res_num(int total_res_num) {
            this.total_res_num = total_res_num;
        }

        public String getWill_res_num() {
            return will_res_num;
        }

        public void setWill_res_num(String will_res_num) {
            this.will_res_num = will_res_num;
        }

        /**
         * Returns the String field unchanged despite the is prefix; compare its value with equals
         * rather than using it as a boolean.
         */
        public String isIs_has_store() {
            return is_has_store;
        }

        public void setIs_has_store(String is_has_store) {
            this.is_has_store = is_has_store;
        }

        public int getIs_cert() {
            return is_cert;
        }

        public void setIs_cert(int is_cert) {
            this.is_cert = is_cert;
        }

        public int getReserve_num() {
            return reserve_num;
        }

        public void setReserve_num(int reserve_num) {
            this.reserve_num = reserve_num;
        }

        public boolean isIs_reserve() {
            return is_reserve;
        }

        public void setIs_reserve(boolean is_reserve) {
            this.is_reserve = is_reserve;
        }

        public boolean isIs_go_reserve() {
            return is_go_reserve;
        }

        public void setIs_go_reserve(boolean is_go_reserve) {
            this.is_go_reserve = is_go_reserve;
        }

        public int getHistory() {
            return history;
        }

        public void setHistory(int history) {
            this.history = history;
        }

        /**
         * Returns the stored list itself, so a caller's changes to it show up in this row.
         */
        public ArrayList<ChildrenInfo> getReserve_passport() {
            return reserve_passport;
        }

        public void setReserve_passport(ArrayList<ChildrenInfo> reserve_passport) {
            this.reserve_passport = reserve_passport;
        }

        /**
         * Hands back the stored list reference, null until setCodes runs.
         */
        public List<ReserveData.ReserveListBean.CodesBean> getCodes() {
            return codes;
        }

        public void setCodes(List<ReserveData.ReserveListBean.CodesBean> codes) {
            this.codes = codes;
        }

        public List<ActivityBean> getActivity() {
            return activity;
        }

        public void setActivity(List<ActivityBean> activity) {
            this.activity = activity;
        }

        public List<ListBean1> getList() {
            return list;
        }

        public void setList(List<ListBean1> list) {
            this.list = list;
        }

        /**
         * Key/val string pair with accessors before the fields; nothing here checks that keys are
         * unique within a list.
         */
        public static class ListBean1 {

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

            private String key;
            private String val;
        }

        /**
         * Summary of a linked activity. sub_title, ticket_type and app_activity are untyped Object
         * fields, so check their runtime type before casting.
         */
        public static class ActivityBean {

            private int aid;
            private String banner;
            private Object sub_title;
            /**
             * Kept as a String like the row's sum_money, so parse it before any arithmetic.
             */
            private String sum_money;
            private Object ticket_type;
            private String title;
            private Object app_activity;


            public int getAid() {
                return aid;
            }

            public void setAid(int aid) {
                this.aid = aid;
            }

            public String getBanner() {
                return banner;
            }

            public void setBanner(String banner) {
                this.banner = banner;
            }

            public Object getSub_title() {
                return sub_title;
            }

            public void setSub_title(Object sub_title) {
                this.sub_title = sub_title;
            }

            public String getSum_money() {
                return sum_money;
            }

            public void setSum_money(String sum_money) {
                this.sum_money = sum_money;
            }

            public Object getTicket_type() {
                return ticket_type;
            }

            public void setTicket_type(Object ticket_type) {
                this.ticket_type = ticket_type;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public Object getApp_activity() {
                return app_activity;
            }

            public void setApp_activity(Object app_activity) {
                this.app_activity = app_activity;
            }
        }
    }
}
