/*
 * Holds a SKU date-price result whose payload DataBean extends ErrorData. The payload carries a
 * minimum-night count, a total night count, price and display date strings, a skuId and a per-date
 * RoomPriceBean list. The one step with behavior is setData: it stores the payload and then hands
 * the payload's detail error, together with this result, to DataUtil.setError. Every payload set
 * through setData is therefore passed on to that call. All other members are plain getters and
 * setters.
 */
package com.bradatra.fumubang.domain.hoteldetail;

import com.bradatra.fumubang.net.BaseBean;
import com.bradatra.fumubang.net.DataUtil;
import com.bradatra.fumubang.net.ErrorData;

import java.util.List;

public class ResSkuDatePriceResult extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * The payload must be non-null, because getDetailError is called on it right after the
     * assignment. A null argument throws NullPointerException, with the field already set to null.
     * Because the field is assigned first, DataUtil.setError receives this result already holding
     * the new payload.
     */
    public void setData(DataBean data) {
        this.data = data;
        DataUtil.setError(data.getDetailError(),this);
    }

    /**
     * Extends ErrorData, which supplies the getDetailError used by setData above.
     */
    public static class DataBean extends ErrorData {

        /**
         * nightMin, suiteTotalNeight and skuId default to 0 when never set; the date fields and
         * roomPrice default to null.
         */
        private int nightMin;
        private int suiteTotalNeight;
        private String priceEndDate;
        private String showEndDate;
        private int skuId;
        private String showStartDate;
        private String priceStartDate;
        private List<RoomPriceBean> roomPrice;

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

        public String getShowStartDate() {
            return showStartDate;
        }

        public void setShowStartDate(String showStartDate) {
            this.showStartDate = showStartDate;
        }

        public int getNightMin() {
            return nightMin;
        }

        public void setNightMin(int nightMin) {
            this.nightMin = nightMin;
        }

        public int getSkuId() {
            return skuId;
        }

        public void setSkuId(int skuId) {
            this.skuId = skuId;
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

        /**
         * Per-date price row. Compared with the RoomPriceBean in HotelSkuDatePrice, this type adds
         * goodsPriceStr and chooseStatusStr and keeps chooseStatus private. The two types are
         * unrelated, so rows cannot move between the two lists without a field-by-field copy.
         */
        public static class RoomPriceBean {

            private int stockNum;
            private String dateStr;
            private String holiday;
            /**
             * goodsPrice and goodsPriceStr are independent fields: setting one leaves the other
             * unchanged, so callers must set both if both are read.
             */
            private String goodsPrice;
            private String goodsPriceStr;
            private int showStatus;
            private int chooseStatus;
            private String showStatusStr;
            private String chooseStatusStr;

            public int getStockNum() {
                return stockNum;
            }

            public void setStockNum(int stockNum) {
                this.stockNum = stockNum;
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

            public String getGoodsPriceStr() {
                return goodsPriceStr;
            }

            public void setGoodsPriceStr(String goodsPriceStr) {
                this.goodsPriceStr = goodsPriceStr;
            }

            public int getShowStatus() {
                return showStatus;
            }

            public void setShowStatus(int showStatus) {
                this.showStatus = showStatus;
            }

            public int getChooseStatus() {
                return chooseStatus;
            }

            public void setChooseStatus(int chooseStatus) {
                this.chooseStatus = chooseStatus;
            }

            public String getShowStatusStr() {
                return showStatusStr;
            }

            public void setShowStatusStr(String showStatusStr) {
                this.showStatusStr = showStatusStr;
            }

            public String getChooseStatusStr() {
                return chooseStatusStr;
            }

            public void setChooseStatusStr(String chooseStatusStr) {
                this.chooseStatusStr = chooseStatusStr;
            }
        }
    }
}
