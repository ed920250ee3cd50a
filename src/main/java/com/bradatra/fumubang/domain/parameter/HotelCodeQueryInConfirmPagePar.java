/*
 * Pairs an item id (xaid) with a hotel reserve code for a confirm-page lookup. Both are plain
 * Strings, null until set, with no checks between them.
 */
package com.bradatra.fumubang.domain.parameter;

import com.bradatra.fumubang.net.FmbJavaApiParBaseEntity;

public class HotelCodeQueryInConfirmPagePar extends FmbJavaApiParBaseEntity {
    private String xaid;
    private String hotelReserveCode;

    public String getXaid() {
        return xaid;
    }

    public void setXaid(String xaid) {
        this.xaid = xaid;
    }

    public String getHotelReserveCode() {
        return hotelReserveCode;
    }

    public void setHotelReserveCode(String hotelReserveCode) {
        this.hotelReserveCode = hotelReserveCode;
    }
}
