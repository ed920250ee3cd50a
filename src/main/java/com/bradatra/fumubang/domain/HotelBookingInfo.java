/*
 * Holds one hotel booking's details as Serializable fields: order number, price difference,
 * package, bed type, dates, notes, scenery entries and room count. Fields have no access modifier,
 * so classes in the same package can read and write them without the accessors, which do no
 * checking.
 */
package com.bradatra.fumubang.domain;

import com.bradatra.fumubang.activity.hotel.domain.HotelTicketInfo;

import java.io.Serializable;
import java.util.List;

public class HotelBookingInfo implements Serializable{
    /**
     * Text fields start null; diffPrice, packageCount and usedNum are Strings, so any sum or
     * comparison must parse them first.
     */
    String orderSN;
    String diffPrice;
    String packageType;
    String packageTitle;
    String packageCount;
    String  bedType;
    String usedNum;
    String leaveDate;
    String tips;//订单备注信息
    /**
     * Java serialization of this object succeeds only if the list and each HotelSceneryBean in it
     * are serializable; the getter hands out the stored list itself.
     */
    List<HotelTicketInfo.HotelSceneryBean> hotel_scenery;
    /**
     * Defaults to 0 when never set, which is indistinguishable from an explicit zero.
     */
    int roomCount;

    public String getOrderSN() {
        return orderSN;
    }

    public void setOrderSN(String orderSN) {
        this.orderSN = orderSN;
    }

    public String getDiffPrice() {
        return diffPrice;
    }

    public void setDiffPrice(String diffPrice) {
        this.diffPrice = diffPrice;
    }

    public String getPackageType() {
        return packageType;
    }

    public void setPackageType(String packageType) {
        this.packageType = packageType;
    }

    public String getPackageTitle() {
        return packageTitle;
    }

    public void setPackageTitle(String packageTitle) {
        this.packageTitle = packageTitle;
    }

    public String getPackageCount() {
        return packageCount;
    }

    public void setPackageCount(String packageCount) {
        this.packageCount = packageCount;
    }

    public String getBedType() {
        return bedType;
    }

    public void setBedType(String bedType) {
        this.bedType = bedType;
    }

    public String getUsedNum() {
        return usedNum;
    }

    public void setUsedNum(String usedNum) {
        this.usedNum = usedNum;
    }

    public String getLeaveDate() {
        return leaveDate;
    }

    public void setLeaveDate(String leaveDate) {
        this.leaveDate = leaveDate;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public List<HotelTicketInfo.HotelSceneryBean> getHotel_scenery() {
        return hotel_scenery;
    }

    public void setHotel_scenery(List<HotelTicketInfo.HotelSceneryBean> hotel_scenery) {
        this.hotel_scenery = hotel_scenery;
    }

    public int getRoomCount() {
        return roomCount;
    }

    public void setRoomCount(int roomCount) {
        this.roomCount = roomCount;
    }
}
