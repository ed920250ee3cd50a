/*
 * Carries the request for the order confirmation page: the item id, stay dates, balance and coupon
 * choices, and the chosen SKUs as a list of nested ReqGenSkusBean entries. The class only holds
 * values through plain getters and setters, on top of whatever FmbJavaApiParBaseEntity adds.
 * Nothing here checks or links fields, so keeping the top-level dates in line with each SKU's own
 * dates is up to whoever fills the object.
 */
package com.bradatra.fumubang.domain.parameter;

import com.bradatra.fumubang.net.FmbJavaApiParBaseEntity;

import java.util.List;

//确认订单页面入参
public class ConfirmOrderPar extends FmbJavaApiParBaseEntity {
    private String xaid;          //酒店玩乐SkuId保持唯一
    private String playDate;      //入住时间
    private String leaveDate;     //离店时间
    /**
     * This is a primitive int, so it is 0 until set. Under the flag's meaning, 0 is "do not use",
     * which means a fresh object already opts out of the balance.
     */
    private int useBalance;         //是否使用禾币1:使用,0:不使用
    /**
     * Kept as a String rather than an int, so it can stay null when the value is not sent, instead
     * of falling back to 0 like the int flags.
     */
    private String elder;           //老人房 1=可选，0=不可选，可不传
    private String hotelReserveCode;    //酒店预定码
    /**
     * Starts at -1 so that a new object already means "did not opt out of coupons". Without the
     * initializer the int would be 0, which is neither of the two documented values.
     */
    private int userChooseNotUseCoupon = -1;//是否用户选择不用优惠券，用户选择不用时传1，否则传-1
    private String couponSn;        //优惠券序列号
    /**
     * This flag and firstEntry are free-form Strings with no default, so they stay null unless a
     * setter is called.
     */
    private String checkSubvention;//是否检查补贴
    private String firstEntry;//是否首次进入
    /**
     * Not initialized, so getReqGenSkus returns null until setReqGenSkus is called.
     */
    private List<ReqGenSkusBean> reqGenSkus;


    public String getFirstEntry() {
        return firstEntry;
    }

    public void setFirstEntry(String firstEntry) {
        this.firstEntry = firstEntry;
    }

    public String getCheckSubvention() {
        return checkSubvention;
    }

    public void setCheckSubvention(String checkSubvention) {
        this.checkSubvention = checkSubvention;
    }

    public String getElder() {
        return elder;
    }

    public void setElder(String elder) {
        this.elder = elder;
    }

    public int getUseBalance() {
        return useBalance;
    }

    public void setUseBalance(int useBalance) {
        this.useBalance = useBalance;
    }

    public int getUserChooseNotUseCoupon() {
        return userChooseNotUseCoupon;
    }

    public void setUserChooseNotUseCoupon(int userChooseNotUseCoupon) {
        this.userChooseNotUseCoupon = userChooseNotUseCoupon;
    }

    public String getHotelReserveCode() {
        return hotelReserveCode;
    }

    public void setHotelReserveCode(String hotelReserveCode) {
        this.hotelReserveCode = hotelReserveCode;
    }

    public String getCouponSn() {
        return couponSn;
    }

    public void setCouponSn(String couponSn) {
        this.couponSn = couponSn;
    }

    public String getXaid() {
        return xaid;
    }

    public void setXaid(String xaid) {
        this.xaid = xaid;
    }

    public String getPlayDate() {
        return playDate;
    }

    public void setPlayDate(String playDate) {
        this.playDate = playDate;
    }

    public String getLeaveDate() {
        return leaveDate;
    }

    public void setLeaveDate(String leaveDate) {
        this.leaveDate = leaveDate;
    }

    /**
     * Returns the stored list itself, so changes made through the result show up in this request.
     */
    public List<ReqGenSkusBean> getReqGenSkus() {
        return reqGenSkus;
    }

    /**
     * Stores the given reference without copying it, so later changes to the caller's list also
     * change this request.
     */
    public void setReqGenSkus(List<ReqGenSkusBean> reqGenSkus) {
        this.reqGenSkus = reqGenSkus;
    }


    /**
     * A separate nested type from the ReqGenSkusBean classes in CouponListPar and CreateOrderPar.
     * They are not interchangeable, and here peopleNum is an int, not a String.
     */
    public static class ReqGenSkusBean {
        private int skuId;           //数据库主键id
        private int skuNumber;       //下单数量（选了几间房子）
        /**
         * An int, so it defaults to 0 when never set.
         */
        private int peopleNum;         //入住人数
        /**
         * These per-SKU dates are separate fields from the outer playDate and leaveDate; nothing
         * in the class keeps them equal.
         */
        private String checkInDate;   //入住时间
        private String checkOutDate; //离店时间

        public int getPeopleNum() {
            return peopleNum;
        }

        public void setPeopleNum(int peopleNum) {
            this.peopleNum = peopleNum;
        }

        public int getSkuId() {
            return skuId;
        }

        public void setSkuId(int skuId) {
            this.skuId = skuId;
        }

        public int getSkuNumber() {
            return skuNumber;
        }

        public void setSkuNumber(int skuNumber) {
            this.skuNumber = skuNumber;
        }

        public String getCheckInDate() {
            return checkInDate;
        }

        public void setCheckInDate(String checkInDate) {
            this.checkInDate = checkInDate;
        }

        public String getCheckOutDate() {
            return checkOutDate;
        }

        public void setCheckOutDate(String checkOutDate) {
            this.checkOutDate = checkOutDate;
        }
    }
}
