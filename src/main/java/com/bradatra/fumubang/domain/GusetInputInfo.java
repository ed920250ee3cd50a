/*
 * Holds one list of VaritripGuestInputBean entries; the getter returns that same list object and
 * the setter replaces it outright.
 */
package com.bradatra.fumubang.domain;

import java.util.ArrayList;

public class GusetInputInfo {
    /**
     * Starts empty, so the getter returns null only after setGuestInfoInputBeans(null).
     */
    ArrayList<VaritripGuestInputBean> guestInfoInputBeans = new ArrayList<>();

    public GusetInputInfo() {
    }

    public ArrayList<VaritripGuestInputBean> getGuestInfoInputBeans() {
        return guestInfoInputBeans;

    }

    public void setGuestInfoInputBeans(ArrayList<VaritripGuestInputBean> guestInfoInputBeans) {
        this.guestInfoInputBeans = guestInfoInputBeans;
    }
}
