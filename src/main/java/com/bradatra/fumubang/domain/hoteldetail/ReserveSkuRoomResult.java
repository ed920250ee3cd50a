/*
 * Describes which rooms can be reserved under a sku and the limits on buying it. One DataBean
 * holds a buy-limit text, the sku id, one RoomListBean per room and a SuiteBean with order-size
 * limits, stock and sale status. Each RoomListBean carries its own price strings, purchase
 * maximum, ids, RoomInfoBean text values and a SuiteSimpleBean with a flag and a people
 * configuration. All classes only store values: limits are carried but never enforced here, so any
 * check on a chosen quantity belongs to the caller. No serialVersionUID is declared, so changing
 * fields stops old serialized instances from deserializing.
 */
package com.bradatra.fumubang.domain.hoteldetail;

import com.bradatra.fumubang.net.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 预约sku房型及日历
 */
public class ReserveSkuRoomResult extends BaseBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * A text form kept apart from SuiteBean's numeric limits; no code here derives one from
         * the other, so the two can disagree.
         */
        private String buyLimitStr;
        private List<RoomListBean> roomList;
        /**
         * A sku id also appears in each RoomListBean and as resSkuId; all are set independently
         * and nothing checks that they match.
         */
        private int skuId;
        private SuiteBean suite;

        public String getBuyLimitStr() {
            return buyLimitStr;
        }

        public void setBuyLimitStr(String buyLimitStr) {
            this.buyLimitStr = buyLimitStr;
        }

        public List<RoomListBean> getRoomList() {
            return roomList;
        }

        public void setRoomList(List<RoomListBean> roomList) {
            this.roomList = roomList;
        }

        public int getSkuId() {
            return skuId;
        }

        public void setSkuId(int skuId) {
            this.skuId = skuId;
        }

        public SuiteBean getSuite() {
            return suite;
        }

        public void setSuite(SuiteBean suite) {
            this.suite = suite;
        }

        /**
         * One reservable room option; distinct from OrderDetailResult's RoomListBean of the same
         * simple name, and the two share only some field names.
         */
        public static class RoomListBean implements Serializable {
            private String roomName;
            /**
             * goodsPrice and goodsPriceUnit are separate strings, so a price followed by its unit
             * has to be joined by the caller, and no arithmetic is possible without parsing.
             */
            private String goodsPrice;
            private String goodsPriceUnit;
            private String hotelReserveSplit;
            /**
             * An int per room that defaults to 0 when unset, which reads the same as a real limit
             * of 0.
             */
            private int maxBuy;
            /**
             * A String while skuId is an int, so comparing them needs a conversion such as
             * String.valueOf(skuId); equals between a String and an Integer is always false.
             */
            private String resSkuId;
            private int roomId;
            /**
             * Each RoomInfoBean wraps only one value string; the list is null until set.
             */
            private List<RoomInfoBean> roomInfo;
            private int skuId;
            private String skuName;
            private String subsidyPricePrompt;
            private SuiteSimpleBean suiteSimple;

            public String getRoomName() {
                return roomName;
            }

            public void setRoomName(String roomName) {
                this.roomName = roomName;
            }

            public String getGoodsPrice() {
                return goodsPrice;
            }

            public void setGoodsPrice(String goodsPrice) {
                this.goodsPrice = goodsPrice;
            }

            public String getGoodsPriceUnit() {
                return goodsPriceUnit;
            }

            public void setGoodsPriceUnit(String goodsPriceUnit) {
                this.goodsPriceUnit = goodsPriceUnit;
            }

            public String getHotelReserveSplit() {
                return hotelReserveSplit;
            }

            public void setHotelReserveSplit(String hotelReserveSplit) {
                this.hotelReserveSplit = hotelReserveSplit;
            }

            public int getMaxBuy() {
                return maxBuy;
            }

            public void setMaxBuy(int maxBuy) {
                this.maxBuy = maxBuy;
            }

            public String getResSkuId() {
                return resSkuId;
            }

            public void setResSkuId(String resSkuId) {
                this.resSkuId = resSkuId;
            }

            public int getRoomId() {
                return roomId;
            }

            public void setRoomId(int roomId) {
                this.roomId = roomId;
            }

            public List<RoomInfoBean> getRoomInfo() {
                return roomInfo;
            }

            public void setRoomInfo(List<RoomInfoBean> roomInfo) {
                this.roomInfo = roomInfo;
            }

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

            public String getSubsidyPricePrompt() {
                return subsidyPricePrompt;
            }

            public void setSubsidyPricePrompt(String subsidyPricePrompt) {
                this.subsidyPricePrompt = subsidyPricePrompt;
            }

            public SuiteSimpleBean getSuiteSimple() {
                return suiteSimple;
            }

            public void setSuiteSimple(SuiteSimpleBean suiteSimple) {
                this.suiteSimple = suiteSimple;
            }

            public static class RoomInfoBean implements Serializable {
                private String value;

                public String getValue() {
                    return value;
                }

                public void setValue(String value) {
                    this.value = value;
                }
            }

            public static class SuiteSimpleBean implements Serializable {
                /**
                 * An int flag whose values are not defined here; an unset flag reads 0.
                 */
                private int flagOldManTravel;
                /**
                 * A list of plain strings with no structure enforced; null until set.
                 */
                private List<String> roomPeopleCfg;

                public int getFlagOldManTravel() {
                    return flagOldManTravel;
                }

                public void setFlagOldManTravel(int flagOldManTravel) {
                    this.flagOldManTravel = flagOldManTravel;
                }

                public List<String> getRoomPeopleCfg() {
                    return roomPeopleCfg;
                }

                public void setRoomPeopleCfg(List<String> roomPeopleCfg) {
                    this.roomPeopleCfg = roomPeopleCfg;
                }
            }
        }

        /**
         * Sale rules and stock for the sku as a whole, as opposed to the per-room values in
         * RoomListBean.
         */
        public static class SuiteBean implements Serializable {
            private String suiteName;
            /**
             * Both bounds are ints stored independently; nothing here ensures eachOrderMinNum <=
             * eachOrderMaxNum, and if neither was set both read 0.
             */
            private int eachOrderMaxNum;
            private int eachOrderMinNum;
            /**
             * flagBuyLimit and maxBuyAllNum are kept separately; no code here makes maxBuyAllNum
             * depend on the flag.
             */
            private int flagBuyLimit;
            private int maxBuyAllNum;
            /**
             * saleStartNoteFlg and sellStatus are strings, so comparisons against expected values
             * need equals rather than ==.
             */
            private String saleStartNoteFlg;
            private String sellStatus;
            /**
             * skuName also exists on each RoomListBean, and the two copies are set independently.
             */
            private String skuName;
            /**
             * stockNum is never compared here with maxBuy, eachOrderMaxNum or maxBuyAllNum.
             */
            private int stockNum;
            private int suiteId;

            public String getSuiteName() {
                return suiteName;
            }

            public void setSuiteName(String suiteName) {
                this.suiteName = suiteName;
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

            public int getFlagBuyLimit() {
                return flagBuyLimit;
            }

            public void setFlagBuyLimit(int flagBuyLimit) {
                this.flagBuyLimit = flagBuyLimit;
            }

            public int getMaxBuyAllNum() {
                return maxBuyAllNum;
            }

            public void setMaxBuyAllNum(int maxBuyAllNum) {
                this.maxBuyAllNum = maxBuyAllNum;
            }

            public String getSaleStartNoteFlg() {
                return saleStartNoteFlg;
            }

            public void setSaleStartNoteFlg(String saleStartNoteFlg) {
                this.saleStartNoteFlg = saleStartNoteFlg;
            }

            public String getSellStatus() {
                return sellStatus;
            }

            public void setSellStatus(String sellStatus) {
                this.sellStatus = sellStatus;
            }

            public String getSkuName() {
                return skuName;
            }

            public void setSkuName(String skuName) {
                this.skuName = skuName;
            }

            public int getStockNum() {
                return stockNum;
            }

            public void setStockNum(int stockNum) {
                this.stockNum = stockNum;
            }

            public int getSuiteId() {
                return suiteId;
            }

            public void setSuiteId(int suiteId) {
                this.suiteId = suiteId;
            }
        }
    }
}
