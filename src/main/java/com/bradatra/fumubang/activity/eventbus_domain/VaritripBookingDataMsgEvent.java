/*
 * Gathers one booking's details: the product name, date, time and package title, the
 * departure-time, product and session ids as strings, and three lists of price types, contract
 * data and guest input requirements. Each field has a plain getter and setter that do no checking.
 * The string fields start null. The three lists start as empty ArrayLists, so callers can add to
 * them through the getters without first calling a setter.
 */
package com.bradatra.fumubang.activity.eventbus_domain;

import com.bradatra.fumubang.domain.ContractDataArray;
import com.bradatra.fumubang.domain.PriceTypes;
import com.bradatra.fumubang.domain.VaritripGuestNeedIpuntArray;

import java.util.ArrayList;

public class VaritripBookingDataMsgEvent {
    String productName;
    /**
     * date and time are free strings; nothing here parses them or checks their format.
     */
    String date;
    String time;
    String packageTitle;
    String departuretime_id;
    String product_id;
    String session_id;
    /**
     * The getters hand back this same list object, so adding to a returned list changes the event.
     * A setter call swaps in the caller's list instead, and passing null makes later getters
     * return null.
     */
    ArrayList<PriceTypes> priceTypes = new ArrayList<>();
    ArrayList<ContractDataArray> contractData = new ArrayList<>();
    ArrayList<VaritripGuestNeedIpuntArray> guestNeedInputData = new ArrayList<>();

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getPackageTitle() {
        return packageTitle;
    }

    public void setPackageTitle(String packageTitle) {
        this.packageTitle = packageTitle;
    }

    public String getDeparturetime_id() {
        return departuretime_id;
    }

    public void setDeparturetime_id(String departuretime_id) {
        this.departuretime_id = departuretime_id;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getSession_id() {
        return session_id;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public ArrayList<PriceTypes> getPriceTypes() {
        return priceTypes;
    }

    public void setPriceTypes(ArrayList<PriceTypes> priceTypes) {
        this.priceTypes = priceTypes;
    }

    public ArrayList<ContractDataArray> getContractData() {
        return contractData;
    }

    public void setContractData(ArrayList<ContractDataArray> contractData) {
        this.contractData = contractData;
    }

    public ArrayList<VaritripGuestNeedIpuntArray> getGuestNeedInputData() {
        return guestNeedInputData;
    }

    public void setGuestNeedInputData(ArrayList<VaritripGuestNeedIpuntArray> guestNeedInputData) {
        this.guestNeedInputData = guestNeedInputData;
    }
}
