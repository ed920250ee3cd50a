/*
 * Collects an invoice request: receiver, address and mobile, plus a list of invoice entries each
 * with an id, title, content and company tax and bank details. Unlike the response classes,
 * dataList starts as an empty ArrayList, so callers can add entries straight away through
 * getDataList without a null check. The class only stores values; it checks no field and enforces
 * no link between entries.
 */
package com.bradatra.fumubang.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class InvoiceSubmit implements Serializable {
    private String receiver;
    private String address;
    private String mobile;
    /**
     * The initializer runs per instance, so each request gets its own list; setDataList(null)
     * replaces it with null and brings back the need for a null check.
     */
    private List<DataListBean> dataList = new ArrayList<>();

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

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

    public List<DataListBean> getDataList() {
        return dataList;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later edits made through the old
     * reference still change this request.
     */
    public void setDataList(List<DataListBean> dataList) {
        this.dataList = dataList;
    }

    /**
     * All eight fields are strings, including invoiceId and bankAccount, so leading zeros are kept
     * and no numeric range applies.
     */
    public static class DataListBean implements Serializable {
        private String invoiceId;
        private String invoiceTitle;
        private String invoiceContent;
        private String taxpayerNum;
        private String companyAddress;
        private String companyTel;
        private String companyBank;
        private String bankAccount;

        public String getInvoiceId() {
            return invoiceId;
        }

        public void setInvoiceId(String invoiceId) {
            this.invoiceId = invoiceId;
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
    }
}
