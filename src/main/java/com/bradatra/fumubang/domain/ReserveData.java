/*
 * Holds a reservation listing: a top-level status, type, notice text and notice URL, paging info,
 * a list of reservation entries and a list of children info. Each ReserveListBean entry carries
 * identifiers, dates and times, counts, status strings, a list of name/value extra fields and a
 * list of code entries. Each code entry can carry its own passport list. All classes are plain
 * mutable beans, and nothing here computes, validates or cross-checks values.
 */
package com.bradatra.fumubang.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ReserveData implements Serializable {

    private String status;
    /**
     * type is an int and reads 0 when not set; status is a String and reads null.
     */
    private int type;
    private String oper_notice_url;
    private String reserve_notice;
    /**
     * page, reserve_list and children_info are all null until their setters run. The getters hand
     * back the same objects, so list edits made by a caller change this holder.
     */
    private PageBean page;
    private List<ReserveListBean> reserve_list;
    /**
     * Typed as ArrayList rather than List, so setChildren_info accepts only an ArrayList or a
     * subclass, unlike setReserve_list, which takes any List.
     */
    private ArrayList<ChildrenInfo> children_info;

    public ArrayList<ChildrenInfo> getChildren_info(){
        return children_info;
    }

    public void setChildren_info(ArrayList<ChildrenInfo> children_info) {
        this.children_info = children_info;
    }

    public String getReserve_notice() {
        return reserve_notice;
    }

    public void setReserve_notice(String reserve_notice) {
        this.reserve_notice = reserve_notice;
    }

    public String getOper_notice_url() {
        return oper_notice_url;
    }

    public void setOper_notice_url(String oper_notice_url) {
        this.oper_notice_url = oper_notice_url;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public PageBean getPage() {
        return page;
    }

    public void setPage(PageBean page) {
        this.page = page;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<ReserveListBean> getReserve_list() {
        return reserve_list;
    }

    public void setReserve_list(List<ReserveListBean> reserve_list) {
        this.reserve_list = reserve_list;
    }

    /**
     * page and page_size are ints that read 0 when absent, while count is a String, so a caller
     * computing page totals must parse it. For example, count "45" with page_size 10 gives 5 pages
     * only after parsing and rounding up, and this class does neither.
     */
    public static class PageBean {

        private int page;
        private int page_size;
        private String count;

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public int getPage_size() {
            return page_size;
        }

        public void setPage_size(int page_size) {
            this.page_size = page_size;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }
    }

    /**
     * One reservation entry. Its fields are declared in several places in the class body, between
     * accessors. Java lets a method use a field declared further down, so already_res_num and
     * status_val compile inside getters placed above their declarations.
     */
    public static class ReserveListBean {
        private String or_id;
        private String uid;
        private String mobile;
        private String order_sn;
        private String aid;//活动id
        private String ticket_id;
        private String rs_id;
        private String ss_id;
        /**
         * target_date and the show_time_* fields are raw Strings; nothing here parses them or
         * checks that begin comes before end.
         */
        private String target_date;
        private String show_time_begin;
        private String show_time_end;
        private String reserve_num;//用户购买数量
        private String status;
        private String ctime;
        /**
         * cancel_time, cancel_type and the clock fields below are independent Strings, and this
         * class applies no ordering or consistency check to them.
         */
        private String cancel_time;
        private String cancel_type;
        private String clock_type;
        private String clock_time;
        private String cancel_clock_time;
        private String title;
        private String banner;
        private String tname;
        private String valid_time;
        private String show_times;
        private String shop_name;
        private String reserve_times;
        /**
         * code and code_content hold a single code on the entry, while codes further down holds a
         * list of CodesBean entries, each with its own exchange_code; neither is derived from the
         * other.
         */
        private String code;
        private String code_content;
        /**
         * adult_num and child_num are ints here but Strings in CodesBean, so values from an entry
         * and from its codes cannot be compared without converting one side.
         */
        private int adult_num;
        private int child_num;

        /**
         * Its getter is named getIs_has_store rather than using the is-prefix boolean pattern, so
         * bean introspection sees a property named is_has_store through that get method.
         */
        private boolean is_has_store;

        public boolean getIs_has_store(){
            return is_has_store;
        }

        public void setIs_has_store(boolean is_has_store) {
            this.is_has_store = is_has_store;
        }

        /**
         * Separate from the outer children_info list and from each CodesBean's reserve_passport;
         * setting one never updates the others.
         */
        private ArrayList<ChildrenInfo> reserve_passport;
        /**
         * will_res_num and already_res_num are ints that read 0 when absent, and the class keeps
         * no rule tying them to reserve_num or to the code counts.
         */
        private int will_res_num;
        /**
         * is_cert is an int here and also on each CodesBean, and the two are stored independently.
         */
        private int is_cert;

        public int getAlready_res_num() {
            return already_res_num;
        }

        public void setAlready_res_num(int already_res_num) {
            this.already_res_num = already_res_num;
        }
        private int already_res_num;

        public int getIs_cert() {
            return is_cert;
        }

        public void setIs_cert(int is_cert) {
            this.is_cert = is_cert;
        }

        public int getChild_num() {
            return child_num;
        }

        public void setChild_num(int child_num) {
            this.child_num = child_num;
        }

        public ArrayList<ChildrenInfo> getReserve_passport() {
            return reserve_passport;
        }

        public void setReserve_passport(ArrayList<ChildrenInfo> reserve_passport) {
            this.reserve_passport = reserve_passport;
        }

        public int getWill_res_num() {
            return will_res_num;
        }

        public void setWill_res_num(int will_res_num) {
            this.will_res_num = will_res_num;
        }

        public String getStatus_val() {
            return status_val;
        }

        public void setStatus_val(String status_val) {
            this.status_val = status_val;
        }

        /**
         * Sits beside status but is a separate String: setting status does not change status_val,
         * and the reverse also holds.
         */
        private String status_val;

        public String getReserve_times() {
            return reserve_times;
        }

        public void setReserve_times(String reserve_times) {
            this.reserve_times = reserve_times;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getCode_content() {
            return code_content;
        }

        public void setCode_content(String code_content) {
            this.code_content = code_content;
        }

        public int getAdult_num() {
            return adult_num;
        }

        public void setAdult_num(int adult_num) {
            this.adult_num = adult_num;
        }

        public String getOr_id() {
            return or_id;
        }

        public void setOr_id(String or_id) {
            this.or_id = or_id;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public void setOrder_sn(String order_sn) {
            this.order_sn = order_sn;
        }

        public String getAid() {
            return aid;
        }

        public void setAid(String aid) {
            this.aid = aid;
        }

        public String getTicket_id() {
            return ticket_id;
        }

        public void setTicket_id(String ticket_id) {
            this.ticket_id = ticket_id;
        }

        public String getRs_id() {
            return rs_id;
        }

        public void setRs_id(String rs_id) {
            this.rs_id = rs_id;
        }

        public String getSs_id() {
            return ss_id;
        }

        public void setSs_id(String ss_id) {
            this.ss_id = ss_id;
        }

        public String getTarget_date() {
            return target_date;
        }

        public void setTarget_date(String target_date) {
            this.target_date = target_date;
        }

        public String getShow_time_begin() {
            return show_time_begin;
        }

        public void setShow_time_begin(String show_time_begin) {
            this.show_time_begin = show_time_begin;
        }

        public String getShow_time_end() {
            return show_time_end;
        }

        public void setShow_time_end(String show_time_end) {
            this.show_time_end = show_time_end;
        }

        public String getReserve_num() {
            return reserve_num;
        }

        public void setReserve_num(String reserve_num) {
            this.reserve_num = reserve_num;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getClock_type() {
            return clock_type;
        }

        public void setClock_type(String clock_type) {
            this.clock_type = clock_type;
        }

        public String getCtime() {
            return ctime;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }

        public String getCancel_time() {
            return cancel_time;
        }

        public void setCancel_time(String cancel_time) {
            this.cancel_time = cancel_time;
        }

        public String getCancel_type() {
            return cancel_type;
        }

        public void setCancel_type(String cancel_type) {
            this.cancel_type = cancel_type;
        }

        public String getClock_time() {
            return clock_time;
        }

        public void setClock_time(String clock_time) {
            this.clock_time = clock_time;
        }

        public String getCancel_clock_time() {
            return cancel_clock_time;
        }

        public void setCancel_clock_time(String cancel_clock_time) {
            this.cancel_clock_time = cancel_clock_time;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getBanner() {
            return banner;
        }

        public void setBanner(String banner) {
            this.banner = banner;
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

        public String getShow_times() {
            return show_times;
        }

        public void setShow_times(String show_times) {
            this.show_times = show_times;
        }

        public String getShop_name() {
            return shop_name;
        }

        public void setShop_name(String shop_name) {
            this.shop_name = shop_name;
        }

        /**
         * is_allow_cancel reads 0 when not set, and ext_field and codes read null, so callers must
         * null-check the lists before iterating.
         */
        private int is_allow_cancel;
        /**
         * Here ext_field is a list of name/value pairs, not a single object with typed fields as
         * in the message data classes.
         */
        private List<ExtFieldBean> ext_field;
        private List<CodesBean> codes;

        public int getIs_allow_cancel() {
            return is_allow_cancel;
        }

        public void setIs_allow_cancel(int is_allow_cancel) {
            this.is_allow_cancel = is_allow_cancel;
        }

        public List<ExtFieldBean> getExt_field() {
            return ext_field;
        }

        public void setExt_field(List<ExtFieldBean> ext_field) {
            this.ext_field = ext_field;
        }

        public List<CodesBean> getCodes() {
            return codes;
        }

        public void setCodes(List<CodesBean> codes) {
            this.codes = codes;
        }

        /**
         * A single name/value pair of Strings. Duplicate names can occur because the enclosing
         * List does not deduplicate.
         */
        public static class ExtFieldBean {

            private String name;
            private String value;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }

        /**
         * One code attached to a reservation entry; its counts are all Strings, while is_cert is
         * an int.
         */
        public static class CodesBean {

            private String adult_num;
            private String child_num;
            private String exchange_code;
            /**
             * total_num, used_num, cancel_num and available_num are stored as given, and nothing
             * here computes available_num from the others. For example, total "5", used "2" and
             * cancel "1" leave available_num at whatever was set, not "2".
             */
            private String total_num;
            private String used_num;
            private String cancel_num;
            /**
             * This status belongs to the individual code and is separate from the entry's status
             * and the outer holder's status.
             */
            private String status;
            private String available_num;
            private int is_cert;

            public String getTicket_id() {
                return ticket_id;
            }

            public void setTicket_id(String ticket_id) {
                this.ticket_id = ticket_id;
            }

            /**
             * ticket_id is package-private here rather than private, so code in this package can
             * read or write it without the accessors. It is unrelated to the ticket_id field of
             * the enclosing entry.
             */
            String ticket_id;
            /**
             * Each code keeps its own passport list, null until set.
             */
            private ArrayList<ChildrenInfo> reserve_passport;

            public String getChild_num() {
                return child_num;
            }

            public void setChild_num(String child_num) {
                this.child_num = child_num;
            }

            public String getAdult_num() {
                return adult_num;
            }

            public void setAdult_num(String adult_num) {
                this.adult_num = adult_num;
            }

            public int getIs_cert() {
                return is_cert;
            }

            public void setIs_cert(int is_cert) {
                this.is_cert = is_cert;
            }

            public ArrayList<ChildrenInfo> getReserve_passport() {
                return reserve_passport;
            }

            public void setReserve_passport(ArrayList<ChildrenInfo> reserve_passport) {
                this.reserve_passport = reserve_passport;
            }

            public String getExchange_code() {
                return exchange_code;
            }

            public void setExchange_code(String exchange_code) {
                this.exchange_code = exchange_code;
            }

            public String getTotal_num() {
                return total_num;
            }

            public void setTotal_num(String total_num) {
                this.total_num = total_num;
            }

            public String getUsed_num() {
                return used_num;
            }

            public void setUsed_num(String used_num) {
                this.used_num = used_num;
            }

            public String getCancel_num() {
                return cancel_num;
            }

            public void setCancel_num(String cancel_num) {
                this.cancel_num = cancel_num;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getAvailable_num() {
                return available_num;
            }

            public void setAvailable_num(String available_num) {
                this.available_num = available_num;
            }
        }
    }
}
