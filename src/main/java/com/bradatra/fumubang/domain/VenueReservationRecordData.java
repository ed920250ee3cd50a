/*
 * Holds one page of venue reservation records. The outer bean carries paging numbers, a type, a
 * status and a list of ListBean rows, one per order. Every method is a plain getter or setter over
 * a field, and nothing is computed or validated. ListBean declares its fields in several groups,
 * some after the accessors that use them; Java allows this, since field order inside a class does
 * not affect instance methods.
 */
package com.bradatra.fumubang.domain;

import com.bradatra.fumubang.net.BaseBean;

import java.util.List;

//订单记录(场馆)
public class VenueReservationRecordData extends BaseBean {

    /**
     * Belongs to the page as a whole; each ListBean row has its own, unrelated status field of the
     * same name.
     */
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * page, page_size and total_page are ints while total_num is a String, so relating them needs
     * a parse of total_num first. For example, total_num "45" with page_size 20 implies 3 pages,
     * but nothing here derives total_page from the other two, so the stored value is whatever was
     * set.
     */
    private int page;
    private int page_size;
    private String total_num;
    private int total_page;
    private String type;

    /**
     * getList() returns null until setList runs, so callers iterating rows must check for null.
     */
    private List<ListBean> list;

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

    public String getTotal_num() {
        return total_num;
    }

    public void setTotal_num(String total_num) {
        this.total_num = total_num;
    }

    public int getTotal_page() {
        return total_page;
    }

    public void setTotal_page(int total_page) {
        this.total_page = total_page;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One reservation row. Almost every field is a String, including prices, counts and times, so
     * numeric or date use needs parsing at the caller. The only exceptions are is_allow_cancel and
     * is_new_system, which are ints and read 0 when unset.
     */
    public static class ListBean {
        private String or_id;
        private String uid;
        private String mobile;
        private String order_sn;
        private String code;
        private String aid;
        private String ss_id;
        private String shows_name;
        private String valid_time;
        private String ticket_id;


        /**
         * Reads the int declared near the end of the class; when never set it returns 0.
         */
        public int getIs_allow_cancel() {
            return is_allow_cancel;
        }

        public void setIs_allow_cancel(int is_allow_cancel) {
            this.is_allow_cancel = is_allow_cancel;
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

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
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

        public String getShows_name() {
            return shows_name;
        }

        public void setShows_name(String shows_name) {
            this.shows_name = shows_name;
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

        /**
         * Kept as text, so a value such as "2" must be parsed before it is added to other counts.
         */
        public String getReserve_num() {
            return reserve_num;
        }

        public void setReserve_num(String reserve_num) {
            this.reserve_num = reserve_num;
        }

        public String getReserve_times() {
            return reserve_times;
        }

        public void setReserve_times(String reserve_times) {
            this.reserve_times = reserve_times;
        }

        /**
         * Row-level status, separate from the outer bean's status of the same name.
         */
        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getReserve_type() {
            return reserve_type;
        }

        public void setReserve_type(String reserve_type) {
            this.reserve_type = reserve_type;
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

        public String getExt_info() {
            return ext_info;
        }

        public void setExt_info(String ext_info) {
            this.ext_info = ext_info;
        }

        public String getSettle_price() {
            return settle_price;
        }

        public void setSettle_price(String settle_price) {
            this.settle_price = settle_price;
        }

        public String getPredict_settle_price() {
            return predict_settle_price;
        }

        public void setPredict_settle_price(String predict_settle_price) {
            this.predict_settle_price = predict_settle_price;
        }

        public String getSettle_preice_count() {
            return settle_preice_count;
        }

        public void setSettle_preice_count(String settle_preice_count) {
            this.settle_preice_count = settle_preice_count;
        }

        /**
         * An int flag that is returned unchanged; branching on its value is left to callers.
         */
        public int getIs_new_system() {
            return is_new_system;
        }

        public void setIs_new_system(int is_new_system) {
            this.is_new_system = is_new_system;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Second block of row fields; declaring them after their accessors has no effect on
         * behaviour.
         */
        private String rs_id;
        private String target_date;
        private String show_time_begin;
        private String show_time_end;
        private String reserve_num;
        private String reserve_times;
        private String status;
        private String reserve_type;
        private String ctime;
        private String cancel_time;
        private String cancel_type;
        private String clock_time;
        private String clock_type;
        private String cancel_clock_time;
        private String ext_info;
        /**
         * settle_price, predict_settle_price and settle_preice_count are Strings, so arithmetic on
         * them needs parsing, and a null from a value that was never set must be handled first.
         */
        private String settle_price;
        private String predict_settle_price;
        private String settle_preice_count;
        private int is_new_system;
        private String title;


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


        public String getBanner() {
            return banner;
        }

        public void setBanner(String banner) {
            this.banner = banner;
        }

        public String getStatus_val() {
            return status_val;
        }

        public void setStatus_val(String status_val) {
            this.status_val = status_val;
        }

        public String getShow_times() {
            return show_times;
        }

        public void setShow_times(String show_times) {
            this.show_times = show_times;
        }
        /**
         * Third field group; like the others, each of these starts null until its setter runs.
         */
        private String tname;
        private String banner;
        private String status_val;
        private String show_times;
        private String shop_name;

        public String getShop_name() {
            return shop_name;
        }

        public void setShop_name(String shop_name) {
            this.shop_name = shop_name;
        }

        public String getCode_content() {
            return code_content;
        }

        public void setCode_content(String code_content) {
            this.code_content = code_content;
        }

        private String code_content;

        /**
         * Backs getIs_allow_cancel; it stays 0 when never set.
         */
        private int is_allow_cancel;

        /**
         * Typed with ReserveData.ReserveListBean.ExtFieldBean from another bean, so any change to
         * that nested class's shape changes what this list holds.
         */
        private List<ReserveData.ReserveListBean.ExtFieldBean> ext_field;

        /**
         * Returns the live list or null; edits the caller makes to it affect this row.
         */
        public List<ReserveData.ReserveListBean.ExtFieldBean> getExt_field() {

            return ext_field;
        }

        public void setExt_field(List<ReserveData.ReserveListBean.ExtFieldBean> ext_field) {
            this.ext_field = ext_field;
        }

    }
}
