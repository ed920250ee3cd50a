/*
 * Holds a list of visa orders: a status string and a list of VisaDataBean entries, each a flat set
 * of one order's ids, title, status codes and times. All entries are plain mutable holders with
 * getter/setter pairs and no logic. The list stays null until set, and its getter hands back the
 * stored list itself.
 */
package com.bradatra.fumubang.domain;

import java.util.List;

public class VisaListData1 {

    private String status;
    private List<VisaDataBean> visa_data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<VisaDataBean> getVisa_data() {
        return visa_data;
    }

    public void setVisa_data(List<VisaDataBean> visa_data) {
        this.visa_data = visa_data;
    }

    /**
     * A separate class from VisaBasicInfo.BaseDataBean.VisaRecordBean, though it shares most of
     * its field names. It adds uid and utime and lacks total_day, last_day, refund_status and
     * banner, so turning one into the other means copying the matching fields by hand.
     */
    public static class VisaDataBean {

        private String ap_id;
        private String confirm_status;
        private String country_id;
        private String country_name;
        private String ctime;
        private String market_uid;
        private String order_sn;
        private String last_time;
        private String play_time;
        private String status;
        private String ticket_ids;
        private String title;
        private String uid;
        private String utime;
        private String vic_id;
        private String vio_id;
        /**
         * visa_status and visa_status_name are set independently; changing one does not update the
         * other.
         */
        private String visa_status;
        private String visa_status_name;
        /**
         * An int, so it reads 0 when never set, while every other field here reads null.
         */
        private int visa_total;
        private String visa_type;

        public String getLast_time() {
            return last_time;
        }

        public void setLast_time(String last_time) {
            this.last_time = last_time;
        }

        public String getAp_id() {
            return ap_id;
        }

        public void setAp_id(String ap_id) {
            this.ap_id = ap_id;
        }

        public String getConfirm_status() {
            return confirm_status;
        }

        public void setConfirm_status(String confirm_status) {
            this.confirm_status = confirm_status;
        }

        public String getCountry_id() {
            return country_id;
        }

        public void setCountry_id(String country_id) {
            this.country_id = country_id;
        }

        public String getCountry_name() {
            return country_name;
        }

        public void setCountry_name(String country_name) {
            this.country_name = country_name;
        }

        public String getCtime() {
            return ctime;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }

        public String getMarket_uid() {
            return market_uid;
        }

        public void setMarket_uid(String market_uid) {
            this.market_uid = market_uid;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public void setOrder_sn(String order_sn) {
            this.order_sn = order_sn;
        }

        public String getPlay_time() {
            return play_time;
        }

        public void setPlay_time(String play_time) {
            this.play_time = play_time;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getTicket_ids() {
            return ticket_ids;
        }

        public void setTicket_ids(String ticket_ids) {
            this.ticket_ids = ticket_ids;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getUtime() {
            return utime;
        }

        public void setUtime(String utime) {
            this.utime = utime;
        }

        public String getVic_id() {
            return vic_id;
        }

        public void setVic_id(String vic_id) {
            this.vic_id = vic_id;
        }

        public String getVio_id() {
            return vio_id;
        }

        public void setVio_id(String vio_id) {
            this.vio_id = vio_id;
        }

        public String getVisa_status() {
            return visa_status;
        }

        public void setVisa_status(String visa_status) {
            this.visa_status = visa_status;
        }

        public String getVisa_status_name() {
            return visa_status_name;
        }

        public void setVisa_status_name(String visa_status_name) {
            this.visa_status_name = visa_status_name;
        }

        public int getVisa_total() {
            return visa_total;
        }

        public void setVisa_total(int visa_total) {
            this.visa_total = visa_total;
        }

        public String getVisa_type() {
            return visa_type;
        }

        public void setVisa_type(String visa_type) {
            this.visa_type = visa_type;
        }
    }
}
