/*
 * Holds a nested coupon-list result: a top-level bean wraps one data object, which holds a single
 * consume summary (titles, room-count range, SKU, item groups and room-number states) and a list
 * of coupons. Most members are plain getters and setters that store and return references as
 * given, with no validation, copying or defaults beyond Java's zero, false and null. Only the
 * coupon bean computes anything. It offers a minimum-spend figure compared against the coupon
 * amount, and two semicolon-joined descriptions built from its text fields. Those methods read
 * only fields, so they give meaningful results only after the relevant fields have been filled in.
 */
package com.bradatra.fumubang.domain.hoteldetail;

import com.bradatra.fumubang.R;
import com.bradatra.fumubang.RootApp;
import com.bradatra.fumubang.net.BaseBean;
import com.bradatra.fumubang.util.StringUtil;

import java.util.List;

/**
 * Its only own state is data; everything else it carries comes from BaseBean.
 */
public class CouponListResult extends BaseBean {

    /**
     * Stays null until setData runs or a value is assigned, so callers must check it before
     * reaching consumeList or couponList.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Groups two independent parts, the consume summary and the coupon list; either may be null on
     * its own.
     */
    public static class DataBean {

        /**
         * A single object despite the List-like name, unlike couponList below.
         */
        private ConsumeListBean consumeList;

        /**
         * The getter hands back the stored list itself, so changes a caller makes to it are seen
         * by every other holder of this DataBean.
         */
        private List<CouponListBean> couponList;

        public ConsumeListBean getConsumeList() {
            return consumeList;
        }

        public void setConsumeList(ConsumeListBean consumeList) {
            this.consumeList = consumeList;
        }

        public List<CouponListBean> getCouponList() {
            return couponList;
        }

        public void setCouponList(List<CouponListBean> couponList) {
            this.couponList = couponList;
        }

        /**
         * Describes one consume option: display titles, an allowed room-count range, a total, the
         * SKU it refers to, and per-group price rows.
         */
        public static class ConsumeListBean {

            private String couponSn;
            private FmbxSkuBean fmbxSku;
            private String mainTitle;
            /**
             * minRoomNum and maxRoomNum are plain ints with no check here, so nothing guarantees
             * min is not above max; both read 0 when unset.
             */
            private int maxRoomNum;
            private int minRoomNum;
            private String subTitle;
            /**
             * Kept as an int, while the coupon amounts in CouponListBean are strings, so the two
             * need conversion before they can be compared.
             */
            private int totalMoney;
            private List<GroupsBean> groups;
            /**
             * Typed room-number states; GroupsBean has a field of the same name whose element type
             * is left open.
             */
            private List<RoomNumStatusBean> roomNumStatus;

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

            public int getTotalMoney() {
                return totalMoney;
            }

            public void setTotalMoney(int totalMoney) {
                this.totalMoney = totalMoney;
            }

            public String getCouponSn() {
                return couponSn;
            }

            public void setCouponSn(String couponSn) {
                this.couponSn = couponSn;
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
             * All identifiers are ints, so an absent value reads as 0 rather than null and cannot
             * be told apart from a real 0.
             */
            public static class FmbxSkuBean {

                private int bpId;
                private int bpsId;
                private int skuId;


                private String skuName;

                private int skuType;



                private int xaid;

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
             * One titled group of priced item rows; groupType is an int with no meaning fixed in
             * this code.
             */
            public static class GroupsBean {

                private int groupType;
                private String title;
                private String skuDesc;
                private List<ItemListBean> itemList;
                /**
                 * Declared as List<?>, so elements come out as Object and must be cast by whoever
                 * reads them.
                 */
                private List<?> roomNumStatus;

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
                 * Each row carries the same figures twice, as text (skuNumber, price) and as ints
                 * (skuNumberN, priceBig, priceBigAll), and nothing here keeps the two forms in
                 * step.
                 */
                public static class ItemListBean {

                    private String leftTitle;
                    private String skuNumber;
                    private int skuNumberN;
                    private String price;
                    private int priceBig;
                    private int priceBigAll;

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

            /**
             * roomNum, status and selected are bare ints; which codes mean what is decided by the
             * code that reads them.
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
        }

        /**
         * A single coupon row. Nearly all amounts and dates are strings, so numeric use goes
         * through parsing, as getClearMinMoney does with minAmount and couponMoney.
         */
        public static class CouponListBean {
            private String useStatus;
            private String couponType;
            private String couponName;

            private int couponId;

            private int platId;
            private String platIdStr;
            private int limitType;
            private String limitDate;
            /**
             * Typed as Object, so its runtime type is whatever was stored; readers must check it
             * before casting.
             */
            private Object limitDateStr;
            private String limitCate;
            private String activityId;
            private String couponSn;
            private int useLimit;
            private String couponMoney;
            private String couponStartTime;
            private String couponEndTime;
            private String orderSn;
            /**
             * Also typed as Object, with the same casting need as limitDateStr.
             */
            private Object useTime;
            private String couponTag;
            private String distributeTime;
            private int stacked;
            /**
             * canUse is a boolean while isUsed, useStatus and couponShowStatus are strings; they
             * are separate fields, and no method here derives one from another.
             */
            private boolean canUse;
            private int number;

            private String isUsed;
            private int discountMoney;
            private String parentCateName;
            private String parentCateId;
            private String activityTitle;
            private String ticketType;
            private String isKgq;
            private String couponShowStatus;
            private String minAmountStr;
            /**
             * An int, not a boolean; which values mark a selection is left to the code that sets
             * it.
             */
            private int selected;
            private String startTime;
            private String endTime;

            private boolean tempUserStatus;

            private String couponTypeCn;
            private String cateName;
            /**
             * Read by getClearMinMoney, which strips display text from it before parsing, and by
             * buildCouponDesc, which shows it verbatim.
             */
            private String minAmount;
            private String discountRate;//折扣率
            private String discountRateStr;//折扣率名称

            private int rank;


            /**
             * An int counterpart to the string minAmount; the two are not synchronised here.
             */
            private int uminAmount;

            /**
             * The accessors follow the boolean property pattern, so accessor-based tools see a
             * property named showCouponDesc, while field-based tools see isShowCouponDesc.
             */
            private boolean isShowCouponDesc;

            /**
             * Package-private, unlike the other fields, so classes in this package can also reach
             * it directly without the accessors.
             */
            String sku_limit;

            public boolean isShowCouponDesc() {
                return isShowCouponDesc;
            }

            public void setShowCouponDesc(boolean showCouponDesc) {
                isShowCouponDesc = showCouponDesc;
            }

            public String getSku_limit() {
                return sku_limit;
            }

            public void setSku_limit(String sku_limit) {
                this.sku_limit = sku_limit;
            }

            public String getDiscountRateStr() {
                return discountRateStr;
            }

            public void setDiscountRateStr(String discountRateStr) {
                this.discountRateStr = discountRateStr;
            }

            public boolean isTempUserStatus() {
                return tempUserStatus;
            }

            public void setTempUserStatus(boolean tempUserStatus) {
                this.tempUserStatus = tempUserStatus;
            }

            public int getRank() {
                return rank;
            }

            public void setRank(int rank) {
                this.rank = rank;
            }

            public String getMinAmount() {
                return minAmount;
            }

            public void setMinAmount(String minAmount) {
                this.minAmount = minAmount;
            }

            public String getDiscountRate() {
                return discountRate;
            }

            public void setDiscountRate(String discountRate) {
                this.discountRate = discountRate;
            }

            public String getUseStatus() {
                return useStatus;
            }

            public void setUseStatus(String useStatus) {
                this.useStatus = useStatus;
            }

            public String getCouponType() {
                return couponType;
            }

            public void setCouponType(String couponType) {
                this.couponType = couponType;
            }

            public String getCouponName() {
                return couponName;
            }

            public void setCouponName(String couponName) {
                this.couponName = couponName;
            }

            public int getCouponId() {
                return couponId;
            }

            public void setCouponId(int couponId) {
                this.couponId = couponId;
            }

            public int getPlatId() {
                return platId;
            }

            public void setPlatId(int platId) {
                this.platId = platId;
            }

            public String getPlatIdStr() {
                return platIdStr;
            }

            public void setPlatIdStr(String platIdStr) {
                this.platIdStr = platIdStr;
            }

            public int getLimitType() {
                return limitType;
            }

            public void setLimitType(int limitType) {
                this.limitType = limitType;
            }

            public String getLimitDate() {
                return limitDate;
            }

            public void setLimitDate(String limitDate) {
                this.limitDate = limitDate;
            }

            public Object getLimitDateStr() {
                return limitDateStr;
            }

            public void setLimitDateStr(Object limitDateStr) {
                this.limitDateStr = limitDateStr;
            }

            public String getLimitCate() {
                return limitCate;
            }

            public void setLimitCate(String limitCate) {
                this.limitCate = limitCate;
            }

            public String getActivityId() {
                return activityId;
            }

            public void setActivityId(String activityId) {
                this.activityId = activityId;
            }

            public String getCouponSn() {
                return couponSn;
            }

            public void setCouponSn(String couponSn) {
                this.couponSn = couponSn;
            }

            public int getUseLimit() {
                return useLimit;
            }

            public void setUseLimit(int useLimit) {
                this.useLimit = useLimit;
            }

            public String getCouponMoney() {
                return couponMoney;
            }

            public void setCouponMoney(String couponMoney) {
                this.couponMoney = couponMoney;
            }

            public String getCouponStartTime() {
                return couponStartTime;
            }

            public void setCouponStartTime(String couponStartTime) {
                this.couponStartTime = couponStartTime;
            }

            public String getCouponEndTime() {
                return couponEndTime;
            }

            public void setCouponEndTime(String couponEndTime) {
                this.couponEndTime = couponEndTime;
            }

            public String getOrderSn() {
                return orderSn;
            }

            public void setOrderSn(String orderSn) {
                this.orderSn = orderSn;
            }

            public Object getUseTime() {
                return useTime;
            }

            public void setUseTime(Object useTime) {
                this.useTime = useTime;
            }

            public String getCouponTag() {
                return couponTag;
            }

            public void setCouponTag(String couponTag) {
                this.couponTag = couponTag;
            }

            public String getDistributeTime() {
                return distributeTime;
            }

            public void setDistributeTime(String distributeTime) {
                this.distributeTime = distributeTime;
            }

            public int getStacked() {
                return stacked;
            }

            public void setStacked(int stacked) {
                this.stacked = stacked;
            }

            public boolean isCanUse() {
                return canUse;
            }

            public void setCanUse(boolean canUse) {
                this.canUse = canUse;
            }

            public int getNumber() {
                return number;
            }

            public void setNumber(int number) {
                this.number = number;
            }

            public String getIsUsed() {
                return isUsed;
            }

            public void setIsUsed(String isUsed) {
                this.isUsed = isUsed;
            }

            public int getDiscountMoney() {
                return discountMoney;
            }

            public void setDiscountMoney(int discountMoney) {
                this.discountMoney = discountMoney;
            }

            public String getParentCateName() {
                return parentCateName;
            }

            public void setParentCateName(String parentCateName) {
                this.parentCateName = parentCateName;
            }

            public String getParentCateId() {
                return parentCateId;
            }

            public void setParentCateId(String parentCateId) {
                this.parentCateId = parentCateId;
            }

            public String getActivityTitle() {
                return activityTitle;
            }

            public void setActivityTitle(String activityTitle) {
                this.activityTitle = activityTitle;
            }

            public String getTicketType() {
                return ticketType;
            }

            public void setTicketType(String ticketType) {
                this.ticketType = ticketType;
            }

            public String getIsKgq() {
                return isKgq;
            }

            public void setIsKgq(String isKgq) {
                this.isKgq = isKgq;
            }

            public String getCouponShowStatus() {
                return couponShowStatus;
            }

            public void setCouponShowStatus(String couponShowStatus) {
                this.couponShowStatus = couponShowStatus;
            }

            public String getMinAmountStr() {
                return minAmountStr;
            }

            public void setMinAmountStr(String minAmountStr) {
                this.minAmountStr = minAmountStr;
            }

            public int getSelected() {
                return selected;
            }

            public void setSelected(int selected) {
                this.selected = selected;
            }

            public String getStartTime() {
                return startTime;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public String getCouponTypeCn() {
                return couponTypeCn;
            }

            public void setCouponTypeCn(String couponTypeCn) {
                this.couponTypeCn = couponTypeCn;
            }

            public String getCateName() {
                return cateName;
            }

            public void setCateName(String cateName) {
                this.cateName = cateName;
            }

            public int getUminAmount() {
                return uminAmount;
            }

            public void setUminAmount(int uminAmount) {
                this.uminAmount = uminAmount;
            }

            /**
             * Returns the larger of the parsed minimum spend and the parsed coupon amount. For
             * example, if minAmount strips down to "100" and couponMoney is "20", the result is
             * 100; with couponMoney "150" it is 150. minAmount must be non-null, because replace
             * is called on it directly.
             */
            public float getClearMinMoney(){
                // Removes the localized resource text and the literal "可用" before parsing, so only
                // the numeric part of a display string like the minimum-spend label is left for
                // safeParseFloat.
                float v=StringUtil.safeParseFloat(minAmount.replace(RootApp.getRootApp().getString(R.string.txt1762),"").replace("可用",""));
                // On a tie the comparison is false, so the method falls through and returns the
                // couponMoney value, which is equal anyway; couponMoney is parsed a second time on
                // that path.
                if (v>StringUtil.safeParseFloat(couponMoney)){
                    return v;
                }
                return StringUtil.safeParseFloat(couponMoney);
            }

            /**
             * Joins minAmount, platIdStr, activityTitle and cateName in that fixed order, skipping
             * blank ones, with ";" between them. For example, "100", "App", blank and "Hotel" give
             * "100;App;Hotel", and all blank gives "".
             */
            public String buildCouponDesc() {

                StringBuffer sb = new StringBuffer();
                // Only the exact text "0.00" is skipped; "0" or "0.0" would still be shown.
                if (StringUtil.isnotblank(minAmount) && !"0.00".equals(minAmount)) {
                    sb.append(minAmount);
                    sb.append(";");
                }
                if (StringUtil.isnotblank(platIdStr)) {
                    sb.append(platIdStr);
                    sb.append(";");
                }
                if (StringUtil.isnotblank(activityTitle)) {
                    sb.append(activityTitle);
                    sb.append(";");
                }
                if (StringUtil.isnotblank(cateName)) {
                    sb.append(cateName);
                    sb.append(";");
                }
                // Each part is appended with a trailing ";", so at most one separator dangles at
                // the end, and a single trim removes it.
                String couponDesc = sb.toString();
                if (couponDesc.endsWith(";")) {
                    couponDesc = couponDesc.substring(0,couponDesc.length()-1);
                }

                return couponDesc;
            }

            /**
             * Same joining scheme as buildCouponDesc, with three differences: it uses minAmountStr
             * instead of minAmount, hides the all-platform value of platIdStr, and may leave out
             * cateName.
             */
            public String buildCouponDesc2() {

                StringBuffer sb = new StringBuffer();
                if (StringUtil.isnotblank(minAmountStr) && !"0.00".equals(minAmountStr)) {
                    sb.append(minAmountStr);
                    sb.append(";");
                }
                // Only the exact text "全平台" is hidden; any other non-blank platform text is shown.
                if (StringUtil.isnotblank(platIdStr) && !"全平台".equals(platIdStr)) {
                    sb.append(platIdStr);
                    sb.append(";");
                }
                if (StringUtil.isnotblank(activityTitle)) {
                    sb.append(activityTitle);
                    sb.append(";");
                }
                if (StringUtil.isnotblank(cateName)) {
                    // A minAmountStr that contains this text is never blank or "0.00", so it has
                    // already been appended first, and the description then ends without the
                    // category.
                    if (StringUtil.isnotblank(minAmountStr) &&minAmountStr.contains("部分商品除外")) {
                        // category is left out when the minimum-amount text already names exclusions
                    }else {
                        sb.append(cateName);
                        sb.append(";");
                    }

                }
                // Built the same way as in buildCouponDesc, so the result is "" when every part is
                // blank or excluded.
                String couponDesc = sb.toString();
                // Each appended part ends with ";", so this single trim removes the one separator
                // left at the end.
                if (couponDesc.endsWith(";")) {
                    couponDesc = couponDesc.substring(0,couponDesc.length()-1);
                }

                return couponDesc;
            }

        }
    }
}
