/*
 * Holds a hotel SKU date-price response as plain objects. The outer class wraps one DataBean. That
 * DataBean carries a minimum-night count, several date strings bounding the price and display
 * windows, a per-date RoomPriceBean list, a list of room/night NightMinCfgBean pairs and one
 * NightMinCfgErrorNoteBean of text notes. Every member is a field with a getter and setter and no
 * logic, so callers read back exactly what was stored. Unlike the two result classes beside it,
 * setData here passes nothing to DataUtil, so storing the payload has no side effect.
 */
package com.bradatra.fumubang.domain.hoteldetail;

import com.bradatra.fumubang.net.BaseBean;

import java.util.List;

public class HotelSkuDatePrice extends BaseBean {

    /**
     * Stays null until setData is called with a value, so callers of getData must allow for a
     * missing payload.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Only stores the reference, with no validation or error handling; passing null clears the
     * payload.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * These int fields default to 0 when never set, so a 0 from nightMin, suiteTotalNeight or
         * xaid cannot be told apart from an unset value.
         */
        private int nightMin;
        private int suiteTotalNeight;
        /**
         * Dates are kept as raw strings with no parsing or format check in this class, so
         * comparing or ordering them is up to the caller.
         */
        private String priceEndDate;
        private String showEndDate;
        private String playDate;
        private String showStartDate;
        private String leaveDate;
        private int xaid;
        private String priceStartDate;
        /**
         * Both lists start as null rather than empty, so check for null before iterating.
         */
        private List<RoomPriceBean> roomPrice;
        private List<NightMinCfgBean> nightMinCfg;
        private NightMinCfgErrorNoteBean nightMinCfgErrorNote;

        public int getNightMin() {
            return nightMin;
        }

        public void setNightMin(int nightMin) {
            this.nightMin = nightMin;
        }

        public int getSuiteTotalNeight() {
            return suiteTotalNeight;
        }

        public void setSuiteTotalNeight(int suiteTotalNeight) {
            this.suiteTotalNeight = suiteTotalNeight;
        }

        public String getPriceEndDate() {
            return priceEndDate;
        }

        public void setPriceEndDate(String priceEndDate) {
            this.priceEndDate = priceEndDate;
        }

        public String getShowEndDate() {
            return showEndDate;
        }

        public void setShowEndDate(String showEndDate) {
            this.showEndDate = showEndDate;
        }

        public String getPlayDate() {
            return playDate;
        }

        public void setPlayDate(String playDate) {
            this.playDate = playDate;
        }

        public String getShowStartDate() {
            return showStartDate;
        }

        public void setShowStartDate(String showStartDate) {
            this.showStartDate = showStartDate;
        }

        public String getLeaveDate() {
            return leaveDate;
        }

        public void setLeaveDate(String leaveDate) {
            this.leaveDate = leaveDate;
        }

        public int getXaid() {
            return xaid;
        }

        public void setXaid(int xaid) {
            this.xaid = xaid;
        }

        public String getPriceStartDate() {
            return priceStartDate;
        }

        public void setPriceStartDate(String priceStartDate) {
            this.priceStartDate = priceStartDate;
        }

        public List<RoomPriceBean> getRoomPrice() {
            return roomPrice;
        }

        public void setRoomPrice(List<RoomPriceBean> roomPrice) {
            this.roomPrice = roomPrice;
        }

        public List<NightMinCfgBean> getNightMinCfg() {
            return nightMinCfg;
        }

        public void setNightMinCfg(List<NightMinCfgBean> nightMinCfg) {
            this.nightMinCfg = nightMinCfg;
        }

        public NightMinCfgErrorNoteBean getNightMinCfgErrorNote() {
            return nightMinCfgErrorNote;
        }

        public void setNightMinCfgErrorNote(NightMinCfgErrorNoteBean nightMinCfgErrorNote) {
            this.nightMinCfgErrorNote = nightMinCfgErrorNote;
        }

        /**
         * One entry of the roomPrice list, holding a date string with its stock count, holiday
         * text, price string and status values. The price stays a String, so arithmetic needs an
         * explicit parse by the caller.
         */
        public static class RoomPriceBean {
            private int stockNum;
            /**
             * Has package access instead of private, so classes in this package can read or write
             * it directly, skipping getChooseStatus and setChooseStatus.
             */
            int chooseStatus;

            private String dateStr;
            private String holiday;
            private String goodsPrice;
            private int showStatus;
            private String showStatusStr;

            public int getStockNum() {
                return stockNum;
            }

            public void setStockNum(int stockNum) {
                this.stockNum = stockNum;
            }

            public int getChooseStatus() {
                return chooseStatus;
            }

            public void setChooseStatus(int chooseStatus) {
                this.chooseStatus = chooseStatus;
            }

            public String getDateStr() {
                return dateStr;
            }

            public void setDateStr(String dateStr) {
                this.dateStr = dateStr;
            }

            public String getHoliday() {
                return holiday;
            }

            public void setHoliday(String holiday) {
                this.holiday = holiday;
            }

            public String getGoodsPrice() {
                return goodsPrice;
            }

            public void setGoodsPrice(String goodsPrice) {
                this.goodsPrice = goodsPrice;
            }

            public int getShowStatus() {
                return showStatus;
            }

            public void setShowStatus(int showStatus) {
                this.showStatus = showStatus;
            }

            public String getShowStatusStr() {
                return showStatusStr;
            }

            public void setShowStatusStr(String showStatusStr) {
                this.showStatusStr = showStatusStr;
            }
        }

        /**
         * Pairs a room number with a night number. This type is separate from the NightMinCfgBean
         * nested in ReserveSkuDetailResult, so one cannot be put in a list of the other even
         * though the fields match.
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

        /**
         * Groups three strings, errorText, topTipReserve and topTipDate, that are only stored and
         * returned here; each is null if never set.
         */
        public static class NightMinCfgErrorNoteBean {

            private String errorText;
            private String topTipReserve;
            private String topTipDate;

            public String getErrorText() {
                return errorText;
            }

            public void setErrorText(String errorText) {
                this.errorText = errorText;
            }

            public String getTopTipReserve() {
                return topTipReserve;
            }

            public void setTopTipReserve(String topTipReserve) {
                this.topTipReserve = topTipReserve;
            }

            public String getTopTipDate() {
                return topTipDate;
            }

            public void setTopTipDate(String topTipDate) {
                this.topTipDate = topTipDate;
            }
        }
    }
}
