/*
 * Models the per-date prices of one SKU for a date picker. The top level wraps a DataBean, which
 * holds the price and display date bounds, the chosen play and leave dates, a minimum number of
 * nights and the skuId. It also holds a list of RoomPriceBean entries, each giving one date's
 * price and its show and choose states. Every method only gets or sets a field, and no check links
 * the dates or the list to one another.
 */
package com.bradatra.fumubang.domain.hoteldetail;

import com.bradatra.fumubang.net.BaseBean;

import java.util.List;

public class SkuDatePrice extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * All dates are Strings with no parsing here, so comparing priceStartDate/priceEndDate
         * with showStartDate/showEndDate is left to callers.
         */
        private String priceEndDate;
        private String showEndDate;
        private String playDate;
        private String showStartDate;
        /**
         * A primitive int, so it reads 0 when never set rather than null.
         */
        private int nightMin;
        private String leaveDate;
        /**
         * An int, the same type as SkuListBean.skuId, so the two can be compared directly.
         */
        private int skuId;

        public int getNightMin() {
            return nightMin;
        }

        public void setNightMin(int nightMin) {
            this.nightMin = nightMin;
        }

        private String priceStartDate;
        /**
         * No ordering or uniqueness by dateStr is enforced; entries stay in the order they were
         * set.
         */
        private List<RoomPriceBean> roomPrice;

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
         * One calendar day. Each numeric status is paired with a separate text field that is set
         * on its own, not mapped from the number.
         */
        public static class RoomPriceBean {

            private String dateStr;
            private String holiday;
            /**
             * An int, unlike the String prices in ReserveSkuListResult.SkuListBean, so it defaults
             * to 0 when unset.
             */
            private int goodsPrice;
            /**
             * The meaning of each numeric value is not defined here; showStatusStr and
             * chooseStatusStr carry the matching display text.
             */
            private int showStatus;
            private int chooseStatus;
            private String showStatusStr;
            private String chooseStatusStr;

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

            public int getGoodsPrice() {
                return goodsPrice;
            }

            public void setGoodsPrice(int goodsPrice) {
                this.goodsPrice = goodsPrice;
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
