/*
 * Carries the order submission request: the item and site ids, the contact mobile, the source
 * pair, balance and coupon choices, the reserve code and note. It also holds three lists (coupon
 * strings, extension values and ID documents) and the chosen SKUs, each of which may list guest
 * names. The extension list reuses ConfirmOrder.DataBean.ExtInfoBean.ExtendValueBean, so values
 * read from the confirm-order data type can go straight into this request without conversion.
 */
package com.bradatra.fumubang.domain.parameter;

import com.bradatra.fumubang.domain.InputIdCardInfo;
import com.bradatra.fumubang.domain.hoteldetail.ConfirmOrder;
import com.bradatra.fumubang.net.FmbJavaApiParBaseEntity;

import java.util.ArrayList;
import java.util.List;

public class CreateOrderPar extends FmbJavaApiParBaseEntity {
    private String xaid;         //主键id
    /**
     * A primitive int, so it is 0 when never set.
     */
    private int siteId;           //场馆id
    private String mobile;         //手机号码
    //来源和来源名称
    private String cpssrc;
    private String cpsName;
    /**
     * A String with no default, null until set, and not tied to the per-SKU peopleNum values.
     */
    private String hotelTotalCheckInNumber;
    private int useBalance;         //是否使用禾币1:使用,0:不使用
    private String elder;           //老人房 1=可选，0=不可选，可不传
    private String couponSn;      //优惠券SN
    private String checkSubvention;//是否检查补贴
    private String hotelReserveCode;       //预约码
    private String note;           //备注
    //优惠券信息
    private ArrayList<String> couponInfo = new ArrayList<>();
    //商品扩展信息
    ArrayList<ConfirmOrder.DataBean.ExtInfoBean.ExtendValueBean> extInfo = new ArrayList<>();
    //证件信息
    ArrayList<InputIdCardInfo> certs = new ArrayList<>();
    /**
     * Unlike the three lists above, this one has no initializer and is null until setReqGenSkus is
     * called.
     */
    private List<ReqGenSkusBean> reqGenSkus;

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

    /**
     * Returns the live list, so callers can add extension values to it in place without calling
     * setExtInfo.
     */
    public ArrayList<ConfirmOrder.DataBean.ExtInfoBean.ExtendValueBean> getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(ArrayList<ConfirmOrder.DataBean.ExtInfoBean.ExtendValueBean> extInfo) {
        this.extInfo = extInfo;
    }

    public String getCpssrc() {
        return cpssrc;
    }

    public void setCpssrc(String cpssrc) {
        this.cpssrc = cpssrc;
    }

    public String getCpsName() {
        return cpsName;
    }

    public void setCpsName(String cpsName) {
        this.cpsName = cpsName;
    }

    public String getHotelTotalCheckInNumber() {
        return hotelTotalCheckInNumber;
    }

    public void setHotelTotalCheckInNumber(String hotelTotalCheckInNumber) {
        this.hotelTotalCheckInNumber = hotelTotalCheckInNumber;
    }

    /**
     * Returns the live certs list, which starts empty, so documents can be appended straight to
     * the result.
     */
    public ArrayList<InputIdCardInfo> getCerts() {
        return certs;
    }

    public void setCerts(ArrayList<InputIdCardInfo> certs) {
        this.certs = certs;
    }

    public int getUseBalance() {
        return useBalance;
    }

    public void setUseBalance(int useBalance) {
        this.useBalance = useBalance;
    }

    public String getCouponSn() {
        return couponSn;
    }

    public void setCouponSn(String couponSn) {
        this.couponSn = couponSn;
    }

    public String getHotelReserveCode() {
        return hotelReserveCode;
    }

    public void setHotelReserveCode(String hotelReserveCode) {
        this.hotelReserveCode = hotelReserveCode;
    }

    public ArrayList<String> getCouponInfo() {
        return couponInfo;
    }

    public void setCouponInfo(ArrayList<String> couponInfo) {
        this.couponInfo = couponInfo;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getSiteId() {
        return siteId;
    }

    public void setSiteId(int siteId) {
        this.siteId = siteId;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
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
     * Matches CouponListPar's bean but adds a list of guest names. It is its own nested type, not
     * shared with the other requests.
     */
    public static class ReqGenSkusBean {
        private int skuId;           //数据库主键id
        private int skuNumber;       //下单数量（选了几间房子）
        private String peopleNum;         //入住人数
        /**
         * Null until set. No code here checks that its size matches peopleNum or skuNumber.
         */
        private ArrayList<String> hotelUserName;   //入住人员的姓名列表
        private String checkInDate;   //入住时间
        private String checkOutDate; //离店时间

        public String getPeopleNum() {
            return peopleNum;
        }

        public void setPeopleNum(String peopleNum) {
            this.peopleNum = peopleNum;
        }

        public ArrayList<String> getHotelUserName() {
            return hotelUserName;
        }

        public void setHotelUserName(ArrayList<String> hotelUserName) {
            this.hotelUserName = hotelUserName;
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
