/*
 * Holds a reservation SKU detail result whose payload DataBean extends ErrorData and carries a
 * skuId, one SuiteBean and a RoomListBean list. The SuiteBean holds the suite's sale window,
 * price, stock and per-order limits. Each RoomListBean describes one room, with its own price
 * strings, media URLs and a SuiteSimpleBean of occupancy data and room/night pairs. setData stores
 * the payload, then passes its detail error and this result to DataUtil.setError; every other
 * member only stores and returns a value. Two nested lists use element types declared inside
 * RoomSkuDetail, so changes to those types reach this model too.
 */
package com.bradatra.fumubang.domain.hoteldetail;

import com.bradatra.fumubang.domain.RoomSkuDetail;
import com.bradatra.fumubang.net.BaseBean;
import com.bradatra.fumubang.net.DataUtil;
import com.bradatra.fumubang.net.ErrorData;

import java.util.List;

public class ReserveSkuDetailResult extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Requires a non-null payload, because getDetailError is called on it after the assignment;
     * with null, the field is cleared and a NullPointerException follows. The field is written
     * before the DataUtil call, so that call sees this result already holding the new payload.
     */
    public void setData(DataBean data) {
        this.data = data;
        DataUtil.setError(data.getDetailError(),this);
    }

    /**
     * Extends ErrorData, which supplies getDetailError for setData. Some fields here are declared
     * after their accessors, which Java allows, so their position in the source has no effect.
     */
    public static class DataBean extends ErrorData{

        /**
         * Null until set; the list is never created here, so check for null before iterating
         * rooms.
         */
        private List<RoomListBean> roomList;

        public SuiteBean getSuite() {
            return suite;
        }

        public void setSuite(SuiteBean suite) {
            this.suite = suite;
        }

        /**
         * The single suite for the whole payload, as opposed to the per-room suiteSimple objects
         * inside roomList.
         */
        private SuiteBean suite;

        public int getSkuId() {
            return skuId;
        }

        public void setSkuId(int skuId) {
            this.skuId = skuId;
        }

        /**
         * Defaults to 0 when never set. RoomListBean carries its own skuId, and nothing here keeps
         * the two values in step.
         */
        private int skuId;


        public List<RoomListBean> getRoomList() {
            return roomList;
        }

        public void setRoomList(List<RoomListBean> roomList) {
            this.roomList = roomList;
        }

        /**
         * Suite-level sale and purchase data, with values stored exactly as given. Any ordering
         * between eachOrderMinNum, eachOrderMaxNum and maxBuyAllNum, or a non-negative count, must
         * be enforced by callers.
         */
        public static class SuiteBean {

            private int nightMin;
            private String saleStartNoteFlg;
            /**
             * goodsPrice and goodsPriceUnit are separate strings, so pairing a price with its unit
             * for display is left to callers.
             */
            private String goodsPrice;
            private int stockNum;
            /**
             * The sale and reservation-choice window times are raw strings that nothing here
             * parses, so a caller must parse them before comparing or ordering them.
             */
            private String sellEndTime;
            private String hotelReserveSplit;
            private int eachOrderMaxNum;
            private String reserveChooseEndTime;
            private String goodsPriceUnit;
            private String suiteName;
            private int suiteId;
            private String reserveChooseStartTime;
            /**
             * An int flag whose values this class does not interpret; it reads 0 when unset.
             */
            private int flagBuyLimit;
            private String buyNote;
            private String sellStartTime;
            private int eachOrderMinNum;
            private int maxBuyAllNum;
            /**
             * The element type is nested in RoomSkuDetail, so this list holds elements of the type
             * that class declares and follows any change made to it.
             */
            private List<RoomSkuDetail.DataBean.RoomBean.SuiteContentListBean> suiteContentList;

            public String getGoodsPriceUnit() {
                return goodsPriceUnit;
            }

            public void setGoodsPriceUnit(String goodsPriceUnit) {
                this.goodsPriceUnit = goodsPriceUnit;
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

            /**
             * sellStatus is a String, unlike the int showStatus fields in this package's price
             * rows, so compare it with equals rather than ==.
             */
            private String sellStatus;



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

            public String getHotelReserveSplit() {
                return hotelReserveSplit;
            }

            public void setHotelReserveSplit(String hotelReserveSplit) {
                this.hotelReserveSplit = hotelReserveSplit;
            }

            public int getSuiteId() {
                return suiteId;
            }

            public void setSuiteId(int suiteId) {
                this.suiteId = suiteId;
            }

            public String getSuiteName() {
                return suiteName;
            }

            public void setSuiteName(String suiteName) {
                this.suiteName = suiteName;
            }

            public String getBuyNote() {
                return buyNote;
            }

            public void setBuyNote(String buyNote) {
                this.buyNote = buyNote;
            }

            public String getGoodsPrice() {
                return goodsPrice;
            }

            public void setGoodsPrice(String goodsPrice) {
                this.goodsPrice = goodsPrice;
            }

            public int getNightMin() {
                return nightMin;
            }

            public void setNightMin(int nightMin) {
                this.nightMin = nightMin;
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

            public int getStockNum() {
                return stockNum;
            }

            public void setStockNum(int stockNum) {
                this.stockNum = stockNum;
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

            public List<RoomSkuDetail.DataBean.RoomBean.SuiteContentListBean> getSuiteContentList() {
                return suiteContentList;
            }

            public void setSuiteContentList(List<RoomSkuDetail.DataBean.RoomBean.SuiteContentListBean> suiteContentList) {
                this.suiteContentList = suiteContentList;
            }
        }

        /**
         * One room entry in roomList. Its identifiers mix types: bpsId, roomId and skuId are ints,
         * but resSkuId is a String, so compare resSkuId with equals and the others by value.
         */
        public static class RoomListBean {

            private int bpsId;
            private int roomId;
            private int skuId;
            private String skuName;
            private String resSkuId;
            private SuiteSimpleBean suiteSimple;
            /**
             * This room-level goodsPriceUnit is a separate field from the suite's goodsPriceUnit,
             * and nothing here keeps the two in sync.
             */
            private String subsidyPricePrompt;
            private String goodsPriceUnit;
            private String roomName;
            private String goodsPrice;
            private String addBedTypeStr;
            private String roomIntroduce;
            /**
             * Holds URL strings as given; the list is null if never set, and its entries are not
             * checked.
             */
            private List<String> mediaUrl;
            /**
             * The element type is RoomSkuDetail.DataBean.RoomBean.RoomInfoBean, the same type that
             * RoomSkuDetail's model uses.
             */
            private List<RoomSkuDetail.DataBean.RoomBean.RoomInfoBean> roomInfo;



            public String getSubsidyPricePrompt() {
                return subsidyPricePrompt;
            }

            public void setSubsidyPricePrompt(String subsidyPricePrompt) {
                this.subsidyPricePrompt = subsidyPricePrompt;
            }

            public String getGoodsPriceUnit() {
                return goodsPriceUnit;
            }

            public void setGoodsPriceUnit(String goodsPriceUnit) {
                this.goodsPriceUnit = goodsPriceUnit;
            }

            public String getResSkuId() {
                return resSkuId;
            }

            public void setResSkuId(String resSkuId) {
                this.resSkuId = resSkuId;
            }

            public String getGoodsPrice() {
                return goodsPrice;
            }

            public void setGoodsPrice(String goodsPrice) {
                this.goodsPrice = goodsPrice;
            }

            public String getRoomIntroduce() {
                return roomIntroduce;
            }

            public void setRoomIntroduce(String roomIntroduce) {
                this.roomIntroduce = roomIntroduce;
            }

            public String getAddBedTypeStr() {
                return addBedTypeStr;
            }

            public void setAddBedTypeStr(String addBedTypeStr) {
                this.addBedTypeStr = addBedTypeStr;
            }

            public String getRoomName() {
                return roomName;
            }

            public void setRoomName(String roomName) {
                this.roomName = roomName;
            }

            public int getBpsId() {
                return bpsId;
            }

            public void setBpsId(int bpsId) {
                this.bpsId = bpsId;
            }

            public int getRoomId() {
                return roomId;
            }

            public void setRoomId(int roomId) {
                this.roomId = roomId;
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

            public List<String> getMediaUrl() {
                return mediaUrl;
            }

            public void setMediaUrl(List<String> mediaUrl) {
                this.mediaUrl = mediaUrl;
            }

            public List<RoomSkuDetail.DataBean.RoomBean.RoomInfoBean> getRoomInfo() {
                return roomInfo;
            }

            public void setRoomInfo(List<RoomSkuDetail.DataBean.RoomBean.RoomInfoBean> roomInfo) {
                this.roomInfo = roomInfo;
            }

            public SuiteSimpleBean getSuiteSimple() {
                return suiteSimple;
            }

            public void setSuiteSimple(SuiteSimpleBean suiteSimple) {
                this.suiteSimple = suiteSimple;
            }

            /**
             * Per-room occupancy data: a people count, an int flag named flagOldManTravel, a list
             * of room/night pairs and a list of people-config strings, all stored and returned
             * unchanged.
             */
            public static class SuiteSimpleBean {

                /**
                 * Both ints read 0 when unset, so a roomPeopleNum of 0 may mean either no value or
                 * zero people.
                 */
                private int roomPeopleNum;
                private int flagOldManTravel;
                private List<NightMinCfgBean> nightMinCfg;
                private List<String> roomPeopleCfg;

                public int getRoomPeopleNum() {
                    return roomPeopleNum;
                }

                public void setRoomPeopleNum(int roomPeopleNum) {
                    this.roomPeopleNum = roomPeopleNum;
                }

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

                public List<NightMinCfgBean> getNightMinCfg() {
                    return nightMinCfg;
                }

                public void setNightMinCfg(List<NightMinCfgBean> nightMinCfg) {
                    this.nightMinCfg = nightMinCfg;
                }


                /**
                 * Has the same fields as HotelSkuDatePrice.DataBean.NightMinCfgBean but is a
                 * different type. Lists of one cannot be passed where the other is expected, so
                 * converting needs a field-by-field copy.
                 */
                public static class NightMinCfgBean {

                    private int room;
                    private int night;

                    public int getRoom() {
                        return room;
                    }

                    public void setRoom(int room) {
                        this.room = room;
                    }

                    public int getNight() {
                        return night;
                    }

                    public void setNight(int night) {
                        this.night = night;
                    }
                }
            }

        }
    }

}
