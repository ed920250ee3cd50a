/*
 * Carries the request for the coupon list: the item id, whether to preselect a default coupon, an
 * optional coupon serial string, a subsidy-check flag, and the chosen SKUs as nested
 * ReqGenSkusBean entries. All values pass through plain accessors, and no field depends on
 * another.
 */
package com.bradatra.fumubang.domain.parameter;

import com.bradatra.fumubang.net.FmbJavaApiParBaseEntity;

import java.util.List;

public class CouponListPar extends FmbJavaApiParBaseEntity {
    private String xaid;                //酒店玩乐SkuId(门票skuId)
    /**
     * Being an int, this defaults to 0, so no default coupon is asked for unless the caller sets
     * it to 1.
     */
    private int setDefault;						//是否设置默认优惠券(1是 0否)，取传入列表的第一个
    /**
     * The coupon serial is named couponStr here but couponSn in ConfirmOrderPar and
     * CreateOrderPar. Moving a value between these requests must map the name by hand.
     */
    private String couponStr;                   //优惠券sn，可不传
    private String checkSubvention;//是否检查补贴
    /**
     * Not initialized, so it is null until setReqGenSkus is called. The setter stores the caller's
     * list reference as is.
     */
    private List<ReqGenSkusBean> reqGenSkus;

    public int getSetDefault() {
        return setDefault;
    }

    public void setSetDefault(int setDefault) {
        this.setDefault = setDefault;
    }

    public String getCouponStr() {
        return couponStr;
    }

    public void setCouponStr(String couponStr) {
        this.couponStr = couponStr;
    }

    public String getCheckSubvention() {
        return checkSubvention;
    }

    public void setCheckSubvention(String checkSubvention) {
        this.checkSubvention = checkSubvention;
    }

    public String getXaid() {
        return xaid;
    }

    public void setXaid(String xaid) {
        this.xaid = xaid;
    }

    public List<ReqGenSkusBean> getReqGenSkus() {
        return reqGenSkus;
    }

    public void setReqGenSkus(List<ReqGenSkusBean> reqGenSkus) {
        this.reqGenSkus = reqGenSkus;
    }

    /**
     * A type of its own, distinct from the same-named nested classes in the other order requests,
     * though it has the same five fields as ConfirmOrderPar's.
     */
    public static class ReqGenSkusBean {
        private int skuId;           //数据库主键id
        private int skuNumber;       //下单数量（选了几间房子）
        /**
         * Held as a String here, while ConfirmOrderPar's bean uses an int. Filling both from one
         * source needs a conversion in one direction.
         */
        private String peopleNum;         //入住人数
        private String checkInDate;   //入住时间
        private String checkOutDate; //离店时间

        public String getPeopleNum() {
            return peopleNum;
        }

        public void setPeopleNum(String peopleNum) {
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
