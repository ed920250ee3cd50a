/*
 * Stand-in for the app's own servers: hotel orders of the older hotel pages (HotelApi): the
 * order a hotel confirm screen submits, the coupons and addresses it offers, and the hotel order
 * page shared by HotelPaymentOrderActivity and MyHotelOrderdetailActivity.
 * A hotel order is a row of "orders" (see OrderApi) with status "0" (unpaid), ticket_id = the
 * room, num = rooms, play_date = check-in, plus "hotel": {nights, check_out, receiver, mobile,
 * bed_require, postscript}; its rooms are taken from stock for each night.
 */
package com.bradatra.fumubang.stubserver;

final class HotelOrderApi {

    private HotelOrderApi() {
    }

    static void register(Routes r) {
    }
}
