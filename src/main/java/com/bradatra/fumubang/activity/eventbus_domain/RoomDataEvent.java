/*
 * Plain public-field holder for room selection data: a room list, night counts, error and tip
 * strings, and suite, package and reservation-split identifiers. It has no methods, so every field
 * starts null until it is assigned directly.
 */
package com.bradatra.fumubang.activity.eventbus_domain;

import com.bradatra.fumubang.domain.hoteldetail.HotelCodeQueryInConfirmPage;

import java.util.ArrayList;

public class RoomDataEvent {
    public String errTip;
    public ArrayList<HotelCodeQueryInConfirmPage.DataBean.RoomListBean> roomListBeans;
    public String suiteId;
    public String packageName;
    public ArrayList<String> nightNums;
    public HotelCodeQueryInConfirmPage.DataBean.NightSelectErrorNoteBean nightSelectErrorNote;
    public String topTipReserve;
    public String hotelReserveSplit;
    public String hotelReserveSplitRoomId;

    public String hotelCodeEachNightPayed;


}
