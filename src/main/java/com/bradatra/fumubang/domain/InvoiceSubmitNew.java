/*
 * Collects an invoice request holding an address, a mobile number, a list of invoices and a list
 * of orders. Both lists start as empty ArrayLists per instance, so entries can be added through
 * the getters at once. Each invoice carries an int type, a float amount, title and content,
 * company tax and bank details and its own mobile; each order carries an order_sn and a float
 * amount. Nothing here links invoices to orders or checks that their amounts agree.
 */
package com.bradatra.fumubang.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class InvoiceSubmitNew implements Serializable {
    private String address;
    private String mobile;
    /**
     * Replacing either list with null through its setter undoes the empty default, and callers
     * adding entries through the getter would then throw NullPointerException.
     */
    private List<DataListBean> invoiceList = new ArrayList<>();
    private List<OrderListBean> orderList = new ArrayList<>();

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public List<DataListBean> getInvoiceList() {
        return invoiceList;
    }

    public void setInvoiceList(List<DataListBean> invoiceList) {
        this.invoiceList = invoiceList;
    }

    public List<OrderListBean> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<OrderListBean> orderList) {
        this.orderList = orderList;
    }

    public static class DataListBean implements Serializable {
        /**
         * An int that defaults to 0 when never set, so an unset type and a type of 0 cannot be
         * told apart.
         */
        private int type;
        /**
         * Amounts use float, which keeps about seven significant digits: 123456.78 is stored as
         * 123456.78125, so sums over many entries may drift from the decimal total.
         */
        private float saleMoney;
        private String invoiceTitle;
        private String invoiceContent;
        private String taxpayerNum;
        private String companyAddress;
        private String companyTel;
        private String companyBank;
        private String bankAccount;
        /**
         * invoiceMobile is separate from the request's own mobile field; setting one leaves the
         * other unchanged.
         */
        private String invoiceMobile;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public float getSaleMoney() {
            return saleMoney;
        }

        public void setSaleMoney(float saleMoney) {
            this.saleMoney = saleMoney;
        }

        public String getInvoiceTitle() {
            return invoiceTitle;
        }

        public void setInvoiceTitle(String invoiceTitle) {
            this.invoiceTitle = invoiceTitle;
        }

        public String getInvoiceContent() {
            return invoiceContent;
        }

        public void setInvoiceContent(String invoiceContent) {
            this.invoiceContent = invoiceContent;
        }

        public String getTaxpayerNum() {
            return taxpayerNum;
        }

        public void setTaxpayerNum(String taxpayerNum) {
            this.taxpayerNum = taxpayerNum;
        }

        public String getCompanyAddress() {
            return companyAddress;
        }

        public void setCompanyAddress(String companyAddress) {
            this.companyAddress = companyAddress;
        }

        public String getCompanyTel() {
            return companyTel;
        }

        public void setCompanyTel(String companyTel) {
            this.companyTel = companyTel;
        }

        public String getCompanyBank() {
            return companyBank;
        }

        public void setCompanyBank(String companyBank) {
            this.companyBank = companyBank;
        }

        public String getBankAccount() {
            return bankAccount;
        }

        public void setBankAccount(String bankAccount) {
            this.bankAccount = bankAccount;
        }

        public String getInvoiceMobile() {
            return invoiceMobile;
        }

        public void setInvoiceMobile(String invoiceMobile) {
            this.invoiceMobile = invoiceMobile;
        }
    }

    public static class OrderListBean implements Serializable {
        private String order_sn;
        /**
         * Another float amount; comparing it with invoice amounts using == can fail after
         * arithmetic, since each rounding step loses low bits.
         */
        private float saleMoney;

        public String getOrder_sn() {
            return order_sn;
        }

        public void setOrder_sn(String order_sn) {
            this.order_sn = order_sn;
        }

        public float getSaleMoney() {
            return saleMoney;
        }

        public void setSaleMoney(float saleMoney) {
            this.saleMoney = saleMoney;
        }
    }
}
