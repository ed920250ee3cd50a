/*
 * Holds a status string and two separate lists, one of InvoiceDataBean entries and one of
 * OrderDataBean entries, each entry with its own sale_money string. The class only stores and
 * returns what it is given. Nothing links an invoice entry to an order entry, and no amount is
 * parsed or summed, so any matching or arithmetic across the two lists is left to the caller.
 */
package com.bradatra.fumubang.domain;

import com.bradatra.fumubang.net.BaseBean;
import java.io.Serializable;
import java.util.List;

public class GetInvoiceByMobile extends BaseBean {
    /**
     * Kept as a String with no value checked here; it stays null until setStatus is called.
     */
    private String status;
    private List<InvoiceDataBean> invoiceData;
    private List<OrderDataBean> orderData;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<InvoiceDataBean> getInvoiceData() {
        return invoiceData;
    }

    public void setInvoiceData(List<InvoiceDataBean> invoiceData) {
        this.invoiceData = invoiceData;
    }

    public List<OrderDataBean> getOrderData() {
        return orderData;
    }

    public void setOrderData(List<OrderDataBean> orderData) {
        this.orderData = orderData;
    }

    /**
     * Both nested beans implement Serializable so lists of them can be serialized with their
     * holder, which also needs the List implementation passed to the setter to be serializable.
     */
    public static class InvoiceDataBean implements Serializable {
        private String id;
        private String type;
        private String sale_money;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getSale_money() {
            return sale_money;
        }

        public void setSale_money(String sale_money) {
            this.sale_money = sale_money;
        }
    }

    public static class OrderDataBean implements Serializable {
        private String aidTitle;
        private String aid_json;
        private String sale_money;

        public String getAidTitle() {
            return aidTitle;
        }

        public void setAidTitle(String aidTitle) {
            this.aidTitle = aidTitle;
        }

        public String getAid_json() {
            return aid_json;
        }

        public void setAid_json(String aid_json) {
            this.aid_json = aid_json;
        }

        public String getSale_money() {
            return sale_money;
        }

        public void setSale_money(String sale_money) {
            this.sale_money = sale_money;
        }
    }
}
