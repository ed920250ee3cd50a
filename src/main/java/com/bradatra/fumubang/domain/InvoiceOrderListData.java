/*
 * Holds a top-level invoice_url string and a list of row beans, on top of BaseBean. Each row is a
 * DataBean made of strings and one ArrayList of strings, with plain getters and setters. The row
 * type declares Serializable, so rows can be passed whole through Java serialization.
 */
package com.bradatra.fumubang.domain;

import com.bradatra.fumubang.net.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class InvoiceOrderListData extends BaseBean{

    private String invoice_url;

    private List<DataBean> data;

    public String getInvoice_url() {
        return invoice_url;
    }

    public void setInvoice_url(String invoice_url) {
        this.invoice_url = invoice_url;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Declares Serializable itself, and every field with an accessor is a String or an ArrayList
     * of String, both serializable. A row therefore survives serialization whole.
     */
    public static class DataBean implements Serializable{
        private String order_sn;
        private String fapiao_money;
        private String activity_title;
        /**
         * Declared as the concrete ArrayList rather than List, which keeps the field's type
         * serializable for the enclosing Serializable row.
         */
        private ArrayList<String> ticket_detail;
        private String create_time;
        private String banner;
        /**
         * This per-row invoiceUrl is separate from the outer invoice_url field. Neither value is
         * copied into the other here, so setting one leaves the other null.
         */
        private String invoiceUrl;

        public String getInvoiceUrl() {
            return invoiceUrl;
        }

        public void setInvoiceUrl(String invoiceUrl) {
            this.invoiceUrl = invoiceUrl;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public void setOrder_sn(String order_sn) {
            this.order_sn = order_sn;
        }

        public String getFapiao_money() {
            return fapiao_money;
        }

        public void setFapiao_money(String fapiao_money) {
            this.fapiao_money = fapiao_money;
        }

        public String getActivity_title() {
            return activity_title;
        }

        public void setActivity_title(String activity_title) {
            this.activity_title = activity_title;
        }

        public ArrayList<String> getTicket_detail() {
            return ticket_detail;
        }

        public void setTicket_detail(ArrayList<String> ticket_detail) {
            this.ticket_detail = ticket_detail;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getBanner() {
            return banner;
        }

        public void setBanner(String banner) {
            this.banner = banner;
        }

        private boolean isSet = false;
    }
}
