/*
 * Holds one response as a tree of mutable beans. The outer ConfirmOrder wraps a single DataBean,
 * which holds balance texts, an activity title and nested beans for basic order and room data, a
 * price and room-count breakdown, invoice text, extra input fields, subsidy figures and preset
 * contact details. Every nested type is a static class whose getters and setters store and return
 * exactly the reference or number they are given, with no validation, copying or derived value
 * anywhere in the tree. The only behaviour beyond that is in ConfirmOrder.setData, which stores
 * the DataBean and then passes its detail error and this response to DataUtil.setError, so that
 * hand-off sees the payload as it stands at that call and is not repeated by later writes.
 */
package com.bradatra.fumubang.domain.hoteldetail;

import com.bradatra.fumubang.net.BaseBean;
import com.bradatra.fumubang.net.DataUtil;
import com.bradatra.fumubang.net.ErrorData;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds a single payload field to what BaseBean provides. This instance is the second argument
 * handed to DataUtil.setError each time setData runs, so the wrapper and its payload travel
 * together through that call.
 */
public class ConfirmOrder extends BaseBean {

    /**
     * Stays null from construction until setData runs, and nothing else in this class assigns it.
     * A fresh instance therefore returns null from getData, and a chained read such as
     * getData().getBasicInfo() throws NullPointerException until setData has been called.
     */
    private DataBean data;

    /**
     * Returns the stored reference itself, not a copy. Changes made through it to the DataBean or
     * its nested beans are seen by every holder of this response, but they do not rerun the error
     * hand-off done in setData.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * The field is assigned before the error call. With a null argument the field therefore ends
     * up null, and the following data.getDetailError() throws NullPointerException, so pass a
     * non-null DataBean. DataBean inherits getDetailError through ErrorData. The call runs once
     * per setData and reads the payload at that moment, so fill the DataBean's error state before
     * calling this, not after.
     */
    public void setData(DataBean data) {
        this.data = data;
        // carry the detail error of the payload over to this response
        DataUtil.setError(data.getDetailError(), this);
    }

    /**
     * Root of the payload. Every member is independent of the others. An int member reads 0 and an
     * object member reads null when never set, so a 0 from an int getter cannot tell an absent
     * value from a stored zero. Extending ErrorData is what gives this bean the getDetailError
     * that ConfirmOrder.setData reads.
     */
    public static class DataBean extends ErrorData {
        /**
         * All four balance values are Strings, so numeric work needs parsing first. Compared as
         * text, "10" sorts before "9" because '1' precedes '9', while Integer.parseInt gives 10 >
         * 9. Nothing here relates balanceCanUse to balanceHave or balanceShow; each setter stores
         * only its own argument.
         */
        private String balanceTip;
        private String balanceCanUse;
        private String balanceHave;
        private String balanceShow;
        /**
         * These three nested beans, like consumeList, basicInfo and preOrderInfo below, stay null
         * until their setters run. Each getter returns the very object stored, so edits made
         * through it change this payload in place.
         */
        private InvoiceBean invoice;
        private ExtInfoBean extInfo;
        private SubventionInfoBean subventionInfo;
        private String activityTitle;

        public String getBalanceTip() {
            return balanceTip;
        }

        public void setBalanceTip(String balanceTip) {
            this.balanceTip = balanceTip;
        }

        public String getBalanceCanUse() {
            return balanceCanUse;
        }

        public void setBalanceCanUse(String balanceCanUse) {
            this.balanceCanUse = balanceCanUse;
        }

        public String getBalanceHave() {
            return balanceHave;
        }

        public void setBalanceHave(String balanceHave) {
            this.balanceHave = balanceHave;
        }

        public String getBalanceShow() {
            return balanceShow;
        }

        public void setBalanceShow(String balanceShow) {
            this.balanceShow = balanceShow;
        }

        /**
         * Stores the given InvoiceBean by reference. Passing null clears the member, and a later
         * getInvoice then returns null, so readers need a null check.
         */
        public InvoiceBean getInvoice() {
            return invoice;
        }

        public void setInvoice(InvoiceBean invoice) {
            this.invoice = invoice;
        }

        public ExtInfoBean getExtInfo() {
            return extInfo;
        }

        public void setExtInfo(ExtInfoBean extInfo) {
            this.extInfo = extInfo;
        }

        public SubventionInfoBean getSubventionInfo() {
            return subventionInfo;
        }

        public void setSubventionInfo(SubventionInfoBean subventionInfo) {
            this.subventionInfo = subventionInfo;
        }

        public String getActivityTitle() {
            return activityTitle;
        }

        public void setActivityTitle(String activityTitle) {
            this.activityTitle = activityTitle;
        }

        /**
         * Declared between accessor groups. The position of a field in a Java class body has no
         * effect on behaviour, so these members can be regrouped without changing how they are
         * read or written.
         */
        private ConsumeListBean consumeList;

        public ConsumeListBean getConsumeList() {
            return consumeList;
        }

        public void setConsumeList(ConsumeListBean consumeList) {
            this.consumeList = consumeList;
        }

        private BasicInfoBean basicInfo;
        /**
         * Like every object member of this bean, it is null until its setter runs. Reading
         * getPreOrderInfo().getMobile() on a payload that never received this bean throws
         * NullPointerException.
         */
        private PreOrderInfoBean preOrderInfo;

        public BasicInfoBean getBasicInfo() {
            return basicInfo;
        }

        public void setBasicInfo(BasicInfoBean basicInfo) {
            this.basicInfo = basicInfo;
        }

        public PreOrderInfoBean getPreOrderInfo() {
            return preOrderInfo;
        }

        public void setPreOrderInfo(PreOrderInfoBean preOrderInfo) {
            this.preOrderInfo = preOrderInfo;
        }

        /**
         * Holds two free-text Strings with no format rule. setMobile and setReceiver accept any
         * value, including null or an empty string, and store it as given.
         */
        public static class PreOrderInfoBean {
            private String receiver;
            private String mobile;

            public String getReceiver() {
                return receiver;
            }

            public void setReceiver(String receiver) {
                this.receiver = receiver;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }
        }

        /**
         * Groups stay and product data. Text forms (playDateStr, leaveDateStr, chooseDurationStr)
         * sit beside their raw counterparts, but each pair is stored separately and nothing keeps
         * the two forms in agreement.
         */
        public static class BasicInfoBean {
            private String buyLimitStr;
            private String validReserveDateInfo;

            private OrderRoomInfoBean orderRoomInfo;
            /**
             * playDate and leaveDate are Strings with no parsing or ordering check. A leaveDate
             * earlier than playDate is stored without complaint, so compare them only after
             * converting them to a date type.
             */
            private String playDate;
            /**
             * This int is paired by name with chooseDurationStr but not linked to it.
             * setChooseDuration(2) leaves chooseDurationStr at its previous value, or null if it
             * was never set.
             */
            private int chooseDuration;
            private String leaveDate;
            private String playDateStr;
            private String chooseDurationStr;
            private String leaveDateStr;
            private SuiteBean suite;
            private SkuBean sku;
            /**
             * This list of SuiteContentBean objects is unrelated to SuiteBean.suiteContent, which
             * is a single String, and to OrderRoomInfoBean.suiteContentList, which uses another
             * element type. Filling one leaves the others untouched.
             */
            private List<SuiteContentBean> suiteContent;
            /**
             * Typed as ArrayList rather than List, unlike the other collections in this file. This
             * fixes the concrete class that callers of the accessors see and must supply.
             */
            private ArrayList<String> priceUnitInfo;

            public ArrayList<String> getPriceUnitInfo() {
                return priceUnitInfo;
            }

            /**
             * Accepts only an ArrayList, so a List from List.of or Arrays.asList has to be wrapped
             * first, for example with new ArrayList<>(list). The argument is stored by reference,
             * so later changes to that list show through getPriceUnitInfo.
             */
            public void setPriceUnitInfo(ArrayList<String> priceUnitInfo) {
                this.priceUnitInfo = priceUnitInfo;
            }

            public String getBuyLimitStr() {
                return buyLimitStr;
            }

            public void setBuyLimitStr(String buyLimitStr) {
                this.buyLimitStr = buyLimitStr;
            }

            public String getValidReserveDateInfo() {
                return validReserveDateInfo;
            }

            public void setValidReserveDateInfo(String validReserveDateInfo) {
                this.validReserveDateInfo = validReserveDateInfo;
            }

            public OrderRoomInfoBean getOrderRoomInfo() {
                return orderRoomInfo;
            }

            public void setOrderRoomInfo(OrderRoomInfoBean orderRoomInfo) {
                this.orderRoomInfo = orderRoomInfo;
            }

            public String getPlayDate() {
                return playDate;
            }

            public void setPlayDate(String playDate) {
                this.playDate = playDate;
            }

            public int getChooseDuration() {
                return chooseDuration;
            }

            public void setChooseDuration(int chooseDuration) {
                this.chooseDuration = chooseDuration;
            }

            public String getLeaveDate() {
                return leaveDate;
            }

            public void setLeaveDate(String leaveDate) {
                this.leaveDate = leaveDate;
            }

            public String getPlayDateStr() {
                return playDateStr;
            }

            public void setPlayDateStr(String playDateStr) {
                this.playDateStr = playDateStr;
            }

            public String getChooseDurationStr() {
                return chooseDurationStr;
            }

            public void setChooseDurationStr(String chooseDurationStr) {
                this.chooseDurationStr = chooseDurationStr;
            }

            public String getLeaveDateStr() {
                return leaveDateStr;
            }

            public void setLeaveDateStr(String leaveDateStr) {
                this.leaveDateStr = leaveDateStr;
            }

            public SuiteBean getSuite() {
                return suite;
            }

            public void setSuite(SuiteBean suite) {
                this.suite = suite;
            }

            public SkuBean getSku() {
                return sku;
            }

            public void setSku(SkuBean sku) {
                this.sku = sku;
            }

            /**
             * Returns the stored list itself. Adding or removing entries through it changes this
             * bean directly, and the result is null when setSuiteContent was never called.
             */
            public List<SuiteContentBean> getSuiteContent() {
                return suiteContent;
            }

            public void setSuiteContent(List<SuiteContentBean> suiteContent) {
                this.suiteContent = suiteContent;
            }

            /**
             * Holds SKU values as plain members. Several names recur in other beans (skuId in
             * OrderRoomInfoBean and FmbxSkuBean; suiteId, isReturn and versionNum in SuiteBean),
             * but each is a separate field, and setting one never updates another.
             */
            public static class SkuBean {
                private int canDivide;
                private int skuId;
                private String skuName;
                private int suiteId;
                /**
                 * The sell window and the four reserve bounds below are Strings that are never
                 * parsed. A start later than its end is stored as given, and an unset bound reads
                 * null.
                 */
                private String sellStartTime;
                private String sellEndTime;
                /**
                 * The purchase limits are independent ints with no cross-check. Setting
                 * eachOrderMinNum to 5 and eachOrderMaxNum to 2 stores both as given, and a limit
                 * that was never set reads 0. No relation such as min ≤ max ≤ maxBuyAllNum is
                 * applied here.
                 */
                private int flagBuyLimit;
                private int eachOrderMaxNum;
                private int eachOrderMinNum;
                private int maxBuyAllNum;
                /**
                 * The price members mix types: marketPrice and settlePrice are ints while
                 * goodsPrice is a String. Arithmetic across them needs goodsPrice parsed first,
                 * and a null or non-numeric goodsPrice makes that parse throw.
                 */
                private int marketPrice;
                private String goodsPrice;
                private int settlePrice;
                private int stockNum;
                private String reserveChooseStartTime;
                private String reserveChooseEndTime;
                private String reserveValidityStartTime;
                private String reserveValidityEndTime;
                private int isReturn;
                private int flagSell;
                private int status;
                private int versionNum;
                /**
                 * sellNum and stockNum are separate ints. No setter adjusts one when the other
                 * changes, so raising sellNum from 4 to 5 leaves stockNum as it was.
                 */
                private int sellNum;

                public int getSkuId() {
                    return skuId;
                }

                public void setSkuId(int skuId) {
                    this.skuId = skuId;
                }

                public String getSkuName() {
                    return skuName;
                }

                public void setSkuName(String skuName) {
                    this.skuName = skuName;
                }

                public int getSuiteId() {
                    return suiteId;
                }

                public void setSuiteId(int suiteId) {
                    this.suiteId = suiteId;
                }

                public int getCanDivide() {
                    return canDivide;
                }

                public void setCanDivide(int canDivide) {
                    this.canDivide = canDivide;
                }

                public String getSellStartTime() {
                    return sellStartTime;
                }

                public void setSellStartTime(String sellStartTime) {
                    this.sellStartTime = sellStartTime;
                }

                public String getSellEndTime() {
                    return sellEndTime;
                }

                public void setSellEndTime(String sellEndTime) {
                    this.sellEndTime = sellEndTime;
                }

                public int getFlagBuyLimit() {
                    return flagBuyLimit;
                }

                public void setFlagBuyLimit(int flagBuyLimit) {
                    this.flagBuyLimit = flagBuyLimit;
                }

                public int getEachOrderMaxNum() {
                    return eachOrderMaxNum;
                }

                public void setEachOrderMaxNum(int eachOrderMaxNum) {
                    this.eachOrderMaxNum = eachOrderMaxNum;
                }

                public int getEachOrderMinNum() {
                    return eachOrderMinNum;
                }

                public void setEachOrderMinNum(int eachOrderMinNum) {
                    this.eachOrderMinNum = eachOrderMinNum;
                }

                public int getMaxBuyAllNum() {
                    return maxBuyAllNum;
                }

                public void setMaxBuyAllNum(int maxBuyAllNum) {
                    this.maxBuyAllNum = maxBuyAllNum;
                }

                public int getMarketPrice() {
                    return marketPrice;
                }

                public void setMarketPrice(int marketPrice) {
                    this.marketPrice = marketPrice;
                }

                public String getGoodsPrice() {
                    return goodsPrice;
                }

                public void setGoodsPrice(String goodsPrice) {
                    this.goodsPrice = goodsPrice;
                }

                public int getSettlePrice() {
                    return settlePrice;
                }

                public void setSettlePrice(int settlePrice) {
                    this.settlePrice = settlePrice;
                }

                public int getStockNum() {
                    return stockNum;
                }

                public void setStockNum(int stockNum) {
                    this.stockNum = stockNum;
                }

                public String getReserveChooseStartTime() {
                    return reserveChooseStartTime;
                }

                public void setReserveChooseStartTime(String reserveChooseStartTime) {
                    this.reserveChooseStartTime = reserveChooseStartTime;
                }

                public String getReserveChooseEndTime() {
                    return reserveChooseEndTime;
                }

                public void setReserveChooseEndTime(String reserveChooseEndTime) {
                    this.reserveChooseEndTime = reserveChooseEndTime;
                }

                public String getReserveValidityStartTime() {
                    return reserveValidityStartTime;
                }

                public void setReserveValidityStartTime(String reserveValidityStartTime) {
                    this.reserveValidityStartTime = reserveValidityStartTime;
                }

                public String getReserveValidityEndTime() {
                    return reserveValidityEndTime;
                }

                public void setReserveValidityEndTime(String reserveValidityEndTime) {
                    this.reserveValidityEndTime = reserveValidityEndTime;
                }

                public int getIsReturn() {
                    return isReturn;
                }

                public void setIsReturn(int isReturn) {
                    this.isReturn = isReturn;
                }

                public int getFlagSell() {
                    return flagSell;
                }

                public void setFlagSell(int flagSell) {
                    this.flagSell = flagSell;
                }

                public int getStatus() {
                    return status;
                }

                public void setStatus(int status) {
                    this.status = status;
                }

                public int getVersionNum() {
                    return versionNum;
                }

                public void setVersionNum(int versionNum) {
                    this.versionNum = versionNum;
                }

                public int getSellNum() {
                    return sellNum;
                }

                public void setSellNum(int sellNum) {
                    this.sellNum = sellNum;
                }
            }

            /**
             * Holds product-level settings. It mixes int flags (flagHotelReserve,
             * flagStandardHotel, flagRiskWarning, isInvoice, isReturn) with the String certFlag,
             * so certFlag needs equals rather than ==. An unset int flag reads 0, while an unset
             * certFlag reads null.
             */
            public static class SuiteBean {
                private String certTip;
                private int isInvoice;
                private String name;
                /**
                 * Also appears on OrderRoomInfoBean as a separate field. The two may hold
                 * different numbers, and nothing here reconciles them.
                 */
                private int nightMin;
                private int isReturn;
                private String returnPolicy;
                private int flagHotelReserve;
                /**
                 * The return window is held in three separate members: returnValidDay and
                 * returnValidSecond are ints, and returnValidTime is a String. No conversion links
                 * them, so storing 2 in returnValidDay does not set returnValidSecond to 172800;
                 * each must be written on its own.
                 */
                private int returnValidDay;
                private int preReserveDay;
                private String returnValidTime;
                private int autoCloseOrderSecond;
                private int returnValidSecond;
                private int versionNum;
                private String preReserveTime;
                private int suiteId;
                private int flagRiskWarning;
                private String riskWarningTip;
                /**
                 * The member name stands as spelled, and both accessors use the same spelling.
                 * Renaming it means changing the field, getTotalNeight and setTotalNeight
                 * together.
                 */
                private int totalNeight;
                private String certFlag;
                private int flagStandardHotel;
                private int buyLimit;
                /**
                 * A single String, distinct from the List<SuiteContentBean> of the same name on
                 * BasicInfoBean. The two are never synchronised, and either may be set while the
                 * other stays null.
                 */
                private String suiteContent;
                private int xaid;

                public int getSuiteId() {
                    return suiteId;
                }

                public void setSuiteId(int suiteId) {
                    this.suiteId = suiteId;
                }

                public int getXaid() {
                    return xaid;
                }

                public void setXaid(int xaid) {
                    this.xaid = xaid;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getSuiteContent() {
                    return suiteContent;
                }

                public void setSuiteContent(String suiteContent) {
                    this.suiteContent = suiteContent;
                }

                public int getTotalNeight() {
                    return totalNeight;
                }

                public void setTotalNeight(int totalNeight) {
                    this.totalNeight = totalNeight;
                }


                public int getNightMin() {
                    return nightMin;
                }

                public void setNightMin(int nightMin) {
                    this.nightMin = nightMin;
                }

                public int getFlagStandardHotel() {
                    return flagStandardHotel;
                }

                public void setFlagStandardHotel(int flagStandardHotel) {
                    this.flagStandardHotel = flagStandardHotel;
                }

                public int getFlagHotelReserve() {
                    return flagHotelReserve;
                }

                public void setFlagHotelReserve(int flagHotelReserve) {
                    this.flagHotelReserve = flagHotelReserve;
                }

                public int getBuyLimit() {
                    return buyLimit;
                }

                public void setBuyLimit(int buyLimit) {
                    this.buyLimit = buyLimit;
                }

                public int getPreReserveDay() {
                    return preReserveDay;
                }

                public void setPreReserveDay(int preReserveDay) {
                    this.preReserveDay = preReserveDay;
                }

                public String getPreReserveTime() {
                    return preReserveTime;
                }

                public void setPreReserveTime(String preReserveTime) {
                    this.preReserveTime = preReserveTime;
                }

                public int getAutoCloseOrderSecond() {
                    return autoCloseOrderSecond;
                }

                public void setAutoCloseOrderSecond(int autoCloseOrderSecond) {
                    this.autoCloseOrderSecond = autoCloseOrderSecond;
                }

                public String getCertFlag() {
                    return certFlag;
                }

                public void setCertFlag(String certFlag) {
                    this.certFlag = certFlag;
                }

                public String getCertTip() {
                    return certTip;
                }

                public void setCertTip(String certTip) {
                    this.certTip = certTip;
                }

                public int getFlagRiskWarning() {
                    return flagRiskWarning;
                }

                public void setFlagRiskWarning(int flagRiskWarning) {
                    this.flagRiskWarning = flagRiskWarning;
                }

                public String getRiskWarningTip() {
                    return riskWarningTip;
                }

                public void setRiskWarningTip(String riskWarningTip) {
                    this.riskWarningTip = riskWarningTip;
                }

                public int getIsReturn() {
                    return isReturn;
                }

                public void setIsReturn(int isReturn) {
                    this.isReturn = isReturn;
                }

                public String getReturnPolicy() {
                    return returnPolicy;
                }

                public void setReturnPolicy(String returnPolicy) {
                    this.returnPolicy = returnPolicy;
                }

                public int getReturnValidDay() {
                    return returnValidDay;
                }

                public void setReturnValidDay(int returnValidDay) {
                    this.returnValidDay = returnValidDay;
                }

                public String getReturnValidTime() {
                    return returnValidTime;
                }

                public void setReturnValidTime(String returnValidTime) {
                    this.returnValidTime = returnValidTime;
                }

                public int getReturnValidSecond() {
                    return returnValidSecond;
                }

                public void setReturnValidSecond(int returnValidSecond) {
                    this.returnValidSecond = returnValidSecond;
                }

                public int getIsInvoice() {
                    return isInvoice;
                }

                public void setIsInvoice(int isInvoice) {
                    this.isInvoice = isInvoice;
                }

                public int getVersionNum() {
                    return versionNum;
                }

                public void setVersionNum(int versionNum) {
                    this.versionNum = versionNum;
                }
            }

            /**
             * Has the same four String members as SuiteContentListBean, yet the two are distinct
             * types. A List<SuiteContentBean> cannot be assigned to a List<SuiteContentListBean>
             * or the reverse, so moving data between them means copying each member.
             */
            public static class SuiteContentBean {
                private String type;
                private String intro;
                private String content;
                private String countStr;

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public String getIntro() {
                    return intro;
                }

                public void setIntro(String intro) {
                    this.intro = intro;
                }

                public String getContent() {
                    return content;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                public String getCountStr() {
                    return countStr;
                }

                public void setCountStr(String countStr) {
                    this.countStr = countStr;
                }
            }

            /**
             * Holds room-level data. nightMin, skuId, xaid and the risk-warning pair repeat names
             * from SuiteBean and SkuBean, but they are separate fields. When both beans are filled
             * and the values differ, the reader has to pick which one to use.
             */
            public static class OrderRoomInfoBean {
                private String bedTypeStr;
                private String bathtubTypeStr;
                /**
                 * maxPeopleNum is an int while buildArea is a String, so comparing area values
                 * needs parsing while people counts can be compared directly. An unset count reads
                 * 0.
                 */
                private int maxPeopleNum;
                private int roomId;
                private String buildArea;
                private String roomName;
                private int nightMin;
                private int skuId;
                private String policy;
                private String title;
                private int xaid;
                private int flagRiskWarning;
                private String riskWarningTip;
                private String buyNote;
                /**
                 * Null until setUserInfoTxt runs. Reading getUserInfoTxt().getNameDesc() on an
                 * unfilled room bean throws NullPointerException.
                 */
                private UserInfoTxtBean userInfoTxt;
                private String suiteContentIntro;
                /**
                 * These two lists use different element types: suiteContentGroupList carries an
                 * int count per entry, while suiteContentList carries only text. Both are stored
                 * by reference and are null until set, so iterate them only after a null check.
                 */
                private List<SuiteContentGroupListBean> suiteContentGroupList;
                private List<SuiteContentListBean> suiteContentList;

                public int getXaid() {
                    return xaid;
                }

                public void setXaid(int xaid) {
                    this.xaid = xaid;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public int getSkuId() {
                    return skuId;
                }

                public void setSkuId(int skuId) {
                    this.skuId = skuId;
                }

                public int getNightMin() {
                    return nightMin;
                }

                public void setNightMin(int nightMin) {
                    this.nightMin = nightMin;
                }

                public int getRoomId() {
                    return roomId;
                }

                public void setRoomId(int roomId) {
                    this.roomId = roomId;
                }

                public String getRoomName() {
                    return roomName;
                }

                public void setRoomName(String roomName) {
                    this.roomName = roomName;
                }

                public String getBuildArea() {
                    return buildArea;
                }

                public void setBuildArea(String buildArea) {
                    this.buildArea = buildArea;
                }

                public int getMaxPeopleNum() {
                    return maxPeopleNum;
                }

                public void setMaxPeopleNum(int maxPeopleNum) {
                    this.maxPeopleNum = maxPeopleNum;
                }

                public String getBedTypeStr() {
                    return bedTypeStr;
                }

                public void setBedTypeStr(String bedTypeStr) {
                    this.bedTypeStr = bedTypeStr;
                }

                public String getBuyNote() {
                    return buyNote;
                }

                public void setBuyNote(String buyNote) {
                    this.buyNote = buyNote;
                }

                public String getPolicy() {
                    return policy;
                }

                public void setPolicy(String policy) {
                    this.policy = policy;
                }

                public int getFlagRiskWarning() {
                    return flagRiskWarning;
                }

                public void setFlagRiskWarning(int flagRiskWarning) {
                    this.flagRiskWarning = flagRiskWarning;
                }

                public String getRiskWarningTip() {
                    return riskWarningTip;
                }

                public void setRiskWarningTip(String riskWarningTip) {
                    this.riskWarningTip = riskWarningTip;
                }

                public UserInfoTxtBean getUserInfoTxt() {
                    return userInfoTxt;
                }

                public void setUserInfoTxt(UserInfoTxtBean userInfoTxt) {
                    this.userInfoTxt = userInfoTxt;
                }

                public String getBathtubTypeStr() {
                    return bathtubTypeStr;
                }

                public void setBathtubTypeStr(String bathtubTypeStr) {
                    this.bathtubTypeStr = bathtubTypeStr;
                }

                public String getSuiteContentIntro() {
                    return suiteContentIntro;
                }

                public void setSuiteContentIntro(String suiteContentIntro) {
                    this.suiteContentIntro = suiteContentIntro;
                }

                public List<SuiteContentListBean> getSuiteContentList() {
                    return suiteContentList;
                }

                public void setSuiteContentList(List<SuiteContentListBean> suiteContentList) {
                    this.suiteContentList = suiteContentList;
                }

                public List<SuiteContentGroupListBean> getSuiteContentGroupList() {
                    return suiteContentGroupList;
                }

                public void setSuiteContentGroupList(List<SuiteContentGroupListBean> suiteContentGroupList) {
                    this.suiteContentGroupList = suiteContentGroupList;
                }

                /**
                 * nameDesc and nameDescList are stored separately. Setting the list does not join
                 * it into nameDesc, and setting nameDesc does not split it into the list.
                 */
                public static class UserInfoTxtBean {
                    private String nameDesc;
                    private List<String> nameDescList;

                    public String getNameDesc() {
                        return nameDesc;
                    }

                    public void setNameDesc(String nameDesc) {
                        this.nameDesc = nameDesc;
                    }

                    /**
                     * Returns the stored List itself, so adding to it changes this bean. If the
                     * stored list came from List.of, an add through it throws
                     * UnsupportedOperationException instead.
                     */
                    public List<String> getNameDescList() {
                        return nameDescList;
                    }

                    public void setNameDescList(List<String> nameDescList) {
                        this.nameDescList = nameDescList;
                    }
                }

                /**
                 * Element type of OrderRoomInfoBean.suiteContentList. Every member is a String, so
                 * countStr is never checked to be numeric.
                 */
                public static class SuiteContentListBean {
                    private String content;
                    private String countStr;
                    private String intro;
                    private String type;

                    public String getType() {
                        return type;
                    }

                    public void setType(String type) {
                        this.type = type;
                    }

                    public String getIntro() {
                        return intro;
                    }

                    public void setIntro(String intro) {
                        this.intro = intro;
                    }

                    public String getContent() {
                        return content;
                    }

                    public void setContent(String content) {
                        this.content = content;
                    }

                    public String getCountStr() {
                        return countStr;
                    }

                    public void setCountStr(String countStr) {
                        this.countStr = countStr;
                    }
                }

                public static class SuiteContentGroupListBean {
                    private String type;
                    private String intro;
                    /**
                     * count and countStr are independent. setCount(3) leaves countStr null if it
                     * was never set, and setting countStr to "3" leaves count at 0, so display
                     * code and arithmetic code must each read the matching member.
                     */
                    private int count;
                    private String countStr;

                    public String getType() {
                        return type;
                    }

                    public void setType(String type) {
                        this.type = type;
                    }

                    public String getIntro() {
                        return intro;
                    }

                    public void setIntro(String intro) {
                        this.intro = intro;
                    }

                    public int getCount() {
                        return count;
                    }

                    public void setCount(int count) {
                        this.count = count;
                    }

                    public String getCountStr() {
                        return countStr;
                    }

                    public void setCountStr(String countStr) {
                        this.countStr = countStr;
                    }
                }
            }
        }

        /**
         * Holds the price and room-count breakdown. The money values are Strings, while the room
         * bounds and hotelCodeWillUseNum are ints. Nothing here totals the groups or item prices
         * into totalMoney; each is stored exactly as set.
         */
        public static class ConsumeListBean {

            private String couponDiscountMoney;
            /**
             * minRoomNum and maxRoomNum are stored without any range check. A min of 3 and a max
             * of 1 are both accepted, and the roomNumStatus entries are not checked to fall
             * between them.
             */
            private int minRoomNum;
            private int maxRoomNum;
            private String totalMoney;
            private String mainTitle;
            private String subTitle;
            private FmbxSkuBean fmbxSku;
            /**
             * A typed list of RoomNumStatusBean rows, separate from the untyped roomNumStatus on
             * each GroupsBean. Filling one leaves the other null or unchanged.
             */
            private List<RoomNumStatusBean> roomNumStatus;
            private List<GroupsBean> groups;

            /**
             * An int that reads 0 when never set, so a stored zero and an absent value look the
             * same to getHotelCodeWillUseNum.
             */
            private int hotelCodeWillUseNum;

            public int getHotelCodeWillUseNum() {
                return hotelCodeWillUseNum;
            }

            public void setHotelCodeWillUseNum(int hotelCodeWillUseNum) {
                this.hotelCodeWillUseNum = hotelCodeWillUseNum;
            }

            public String getCouponDiscountMoney() {
                return couponDiscountMoney;
            }

            public void setCouponDiscountMoney(String couponDiscountMoney) {
                this.couponDiscountMoney = couponDiscountMoney;
            }

            public int getMinRoomNum() {
                return minRoomNum;
            }

            public void setMinRoomNum(int minRoomNum) {
                this.minRoomNum = minRoomNum;
            }

            public int getMaxRoomNum() {
                return maxRoomNum;
            }

            public void setMaxRoomNum(int maxRoomNum) {
                this.maxRoomNum = maxRoomNum;
            }

            public String getMainTitle() {
                return mainTitle;
            }

            public void setMainTitle(String mainTitle) {
                this.mainTitle = mainTitle;
            }

            public String getSubTitle() {
                return subTitle;
            }

            public void setSubTitle(String subTitle) {
                this.subTitle = subTitle;
            }

            public String getTotalMoney() {
                return totalMoney;
            }

            public void setTotalMoney(String totalMoney) {
                this.totalMoney = totalMoney;
            }

            /**
             * Declared mid-class, which has no effect on behaviour. couponSn and
             * couponDiscountMoney are stored independently, so either can be set while the other
             * stays null.
             */
            private String couponSn;

            public String getCouponSn() {
                return couponSn;
            }

            public void setCouponSn(String couponSn) {
                this.couponSn = couponSn;
            }

            public FmbxSkuBean getFmbxSku() {
                return fmbxSku;
            }

            public void setFmbxSku(FmbxSkuBean fmbxSku) {
                this.fmbxSku = fmbxSku;
            }

            public List<RoomNumStatusBean> getRoomNumStatus() {
                return roomNumStatus;
            }

            public void setRoomNumStatus(List<RoomNumStatusBean> roomNumStatus) {
                this.roomNumStatus = roomNumStatus;
            }

            public List<GroupsBean> getGroups() {
                return groups;
            }

            public void setGroups(List<GroupsBean> groups) {
                this.groups = groups;
            }

            /**
             * Holds six plain members whose names stand as they are. Int members such as bpsId and
             * bpId read 0 when never set, which cannot be told apart from a stored 0.
             */
            public static class FmbxSkuBean {
                private int skuId;
                private String skuName;
                private int xaid;
                private int bpsId;
                private int bpId;
                private int skuType;

                public int getSkuId() {
                    return skuId;
                }

                public void setSkuId(int skuId) {
                    this.skuId = skuId;
                }

                public String getSkuName() {
                    return skuName;
                }

                public void setSkuName(String skuName) {
                    this.skuName = skuName;
                }

                public int getXaid() {
                    return xaid;
                }

                public void setXaid(int xaid) {
                    this.xaid = xaid;
                }

                public int getBpsId() {
                    return bpsId;
                }

                public void setBpsId(int bpsId) {
                    this.bpsId = bpsId;
                }

                public int getBpId() {
                    return bpId;
                }

                public void setBpId(int bpId) {
                    this.bpId = bpId;
                }

                public int getSkuType() {
                    return skuType;
                }

                public void setSkuType(int skuType) {
                    this.skuType = skuType;
                }
            }

            /**
             * One row of roomNumStatus. All three members are ints with no allowed range. Because
             * each row is separate, nothing stops several rows in one list from carrying a
             * non-zero selected at the same time.
             */
            public static class RoomNumStatusBean {
                private int roomNum;
                private int status;
                private int selected;

                public int getRoomNum() {
                    return roomNum;
                }

                public void setRoomNum(int roomNum) {
                    this.roomNum = roomNum;
                }

                public int getStatus() {
                    return status;
                }

                public void setStatus(int status) {
                    this.status = status;
                }

                public int getSelected() {
                    return selected;
                }

                public void setSelected(int selected) {
                    this.selected = selected;
                }
            }

            /**
             * A titled group of price lines. Its roomNumStatus member is not linked to
             * ConsumeListBean.roomNumStatus, and its itemList is null until set.
             */
            public static class GroupsBean {
                private String title;
                private int groupType;
                private String skuDesc;
                /**
                 * Declared as List<?>, so reads give Object and need a cast or an instanceof
                 * check, and the compiler allows only null to be added through this type.
                 * setRoomNumStatus accepts a list of any element type.
                 */
                private List<?> roomNumStatus;
                private List<ItemListBean> itemList;

                public int getGroupType() {
                    return groupType;
                }

                public void setGroupType(int groupType) {
                    this.groupType = groupType;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getSkuDesc() {
                    return skuDesc;
                }

                public void setSkuDesc(String skuDesc) {
                    this.skuDesc = skuDesc;
                }

                public List<ItemListBean> getItemList() {
                    return itemList;
                }

                public void setItemList(List<ItemListBean> itemList) {
                    this.itemList = itemList;
                }

                public List<?> getRoomNumStatus() {
                    return roomNumStatus;
                }

                public void setRoomNumStatus(List<?> roomNumStatus) {
                    this.roomNumStatus = roomNumStatus;
                }

                /**
                 * One price line. String and int forms of the count and the price sit side by
                 * side, and each is stored on its own.
                 */
                public static class ItemListBean {
                    private String leftTitle;
                    private String skuNumber;
                    private String price;
                    private String rightTitle;
                    /**
                     * skuNumberN, priceBig and priceBigAll are independent ints. With priceBig at
                     * 200 and skuNumberN at 3, priceBigAll stays at whatever was last set, 0 if
                     * never, rather than becoming 600. The Strings skuNumber and price likewise
                     * keep their own values.
                     */
                    private int skuNumberN;
                    private int priceBig;
                    private int priceBigAll;

                    public String getRightTitle() {
                        return rightTitle;
                    }

                    public void setRightTitle(String rightTitle) {
                        this.rightTitle = rightTitle;
                    }

                    public String getLeftTitle() {
                        return leftTitle;
                    }

                    public void setLeftTitle(String leftTitle) {
                        this.leftTitle = leftTitle;
                    }

                    public String getSkuNumber() {
                        return skuNumber;
                    }

                    public void setSkuNumber(String skuNumber) {
                        this.skuNumber = skuNumber;
                    }

                    public int getSkuNumberN() {
                        return skuNumberN;
                    }

                    public void setSkuNumberN(int skuNumberN) {
                        this.skuNumberN = skuNumberN;
                    }

                    public String getPrice() {
                        return price;
                    }

                    public void setPrice(String price) {
                        this.price = price;
                    }

                    public int getPriceBig() {
                        return priceBig;
                    }

                    public void setPriceBig(int priceBig) {
                        this.priceBig = priceBig;
                    }

                    public int getPriceBigAll() {
                        return priceBigAll;
                    }

                    public void setPriceBigAll(int priceBigAll) {
                        this.priceBigAll = priceBigAll;
                    }
                }
            }
        }

        /**
         * Holds two Strings. flagInvoice is text rather than the int used by SuiteBean.isInvoice,
         * so the two cannot be compared directly, and an unset flagInvoice reads null.
         */
        public static class InvoiceBean {
            private String invoiceTxt;
            private String flagInvoice;

            public String getFlagInvoice() {
                return flagInvoice;
            }

            public String getInvoiceTxt() {
                return invoiceTxt;
            }

            public void setInvoiceTxt(String invoiceTxt) {
                this.invoiceTxt = invoiceTxt;
            }

            public void setFlagInvoice(String flagInvoice) {
                this.flagInvoice = flagInvoice;
            }
        }

        /**
         * extendFlag is a String, so compare it with equals. extendValue holds ExtendValueBean
         * entries and is null until set, and extendNote is stored apart from both.
         */
        public static class ExtInfoBean {
            private String extendNote;
            private String extendFlag;
            private List<ExtendValueBean> extendValue;

            public String getExtendNote() {
                return extendNote;
            }

            public void setExtendNote(String extendNote) {
                this.extendNote = extendNote;
            }

            public String getExtendFlag() {
                return extendFlag;
            }

            public void setExtendFlag(String extendFlag) {
                this.extendFlag = extendFlag;
            }

            /**
             * Returns the stored list itself. Entries edited through it, for example by filling in
             * a submit value, change this bean in place.
             */
            public List<ExtendValueBean> getExtendValue() {
                return extendValue;
            }

            public void setExtendValue(List<ExtendValueBean> extendValue) {
                this.extendValue = extendValue;
            }

            /**
             * Member names use underscores, and the accessors repeat them letter for letter, as in
             * getExtend_name. max_opts and extend_submit_value are declared further down, yet the
             * accessors written above them can still use them, because field order does not limit
             * access from methods in Java.
             */
            public static class ExtendValueBean {
                private String extend_name;
                private String extend_tishi;
                /**
                 * extend_value and extend_submit_value are separate Strings. Writing one through
                 * its setter leaves the other as it was, null if never set.
                 */
                private String extend_value;
                private String extend_validate;
                /**
                 * An int with no range check that reads 0 when never set. A stored 0 and an absent
                 * value therefore look the same to getRequire.
                 */
                private int require;
                private String type;

                public String getMax_opts() {
                    return max_opts;
                }

                public void setMax_opts(String max_opts) {
                    this.max_opts = max_opts;
                }

                private String max_opts;

                public String getExtend_submit_value() {
                    return extend_submit_value;
                }

                public void setExtend_submit_value(String extend_submit_value) {
                    this.extend_submit_value = extend_submit_value;
                }

                private String extend_submit_value;

                public String getExtend_name() {
                    return extend_name;
                }

                public void setExtend_name(String extend_name) {
                    this.extend_name = extend_name;
                }

                public String getExtend_tishi() {
                    return extend_tishi;
                }

                public void setExtend_tishi(String extend_tishi) {
                    this.extend_tishi = extend_tishi;
                }

                public String getExtend_value() {
                    return extend_value;
                }

                public void setExtend_value(String extend_value) {
                    this.extend_value = extend_value;
                }

                public String getExtend_validate() {
                    return extend_validate;
                }

                public void setExtend_validate(String extend_validate) {
                    this.extend_validate = extend_validate;
                }

                public int getRequire() {
                    return require;
                }

                public void setRequire(int require) {
                    this.require = require;
                }

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }
            }
        }

        /**
         * checkSubvention and showSubvention are independent ints, and subventionMoney is a
         * String. Setting showSubvention to 1 leaves checkSubvention at 0 if it was never set, and
         * labelTxt is likewise stored on its own.
         */
        public static class SubventionInfoBean {
            private String labelTxt;
            private int checkSubvention;
            private String subventionMoney;
            private int showSubvention;

            public int getShowSubvention() {
                return showSubvention;
            }

            public void setShowSubvention(int showSubvention) {
                this.showSubvention = showSubvention;
            }

            public String getLabelTxt() {
                return labelTxt;
            }

            public void setLabelTxt(String labelTxt) {
                this.labelTxt = labelTxt;
            }

            public int getCheckSubvention() {
                return checkSubvention;
            }

            public void setCheckSubvention(int checkSubvention) {
                this.checkSubvention = checkSubvention;
            }

            public String getSubventionMoney() {
                return subventionMoney;
            }

            public void setSubventionMoney(String subventionMoney) {
                this.subventionMoney = subventionMoney;
            }
        }
    }
}
