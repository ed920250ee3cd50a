/*
 * Holds one selectable room of a hotel, linked back to its `HotelsBusinessLogic`. `setRoomData`
 * parses the room price and seeds the room count from the entity's `stock_select_good`.
 * `getTotalPrice` multiplies the count by that price whether or not the room is checked.
 */
package com.bradatra.fumubang.activity.longtour;

import com.bradatra.fumubang.activity.longtour.domain.FreeTourPlanData;
import com.bradatra.fumubang.util.StringUtil;

public class RoomBusinessLogic {
    private boolean isCheck;
    private HotelsBusinessLogic hotels;
    private int roomCount;
    private float roomPrice;
    private String priceDifference;
    private FreeTourPlanData.PackHotelArrEntity.RoomsEntity roomData;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    int position;

    public float getRoomPrice() {
        return roomPrice;
    }

    public int getRoomCount() {
        return roomCount;
    }

    public void setRoomCount(int roomCount) {
        this.roomCount = roomCount;
    }

    public FreeTourPlanData.PackHotelArrEntity.RoomsEntity getRoomData() {
        return roomData;
    }

    /**
     * Each call resets `roomCount` from the entity, overwriting any earlier `setRoomCount`.
     */
    public void setRoomData(FreeTourPlanData.PackHotelArrEntity.RoomsEntity roomData) {
        roomPrice = StringUtil.safeParseFloat(roomData.getRoom_price());
        this.roomData = roomData;
        this.roomCount = roomData.getStock_select_good();

    }

    public HotelsBusinessLogic getHotels() {
        return hotels;
    }

    public void setHotels(HotelsBusinessLogic hotels) {
        this.hotels = hotels;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public String getPriceDifference() {
        return priceDifference;
    }

    public void setPriceDifference(String priceDifference) {
        // Stored already passed through `cleanMoney`, so the getter returns the cleaned form, not
        // the raw argument.
        this.priceDifference = StringUtil.cleanMoney(priceDifference);
    }

    /**
     * For example, 2 rooms at 300.0 give 600.0.
     */
    public float getTotalPrice() {
        return roomCount * roomPrice;
    }

}
