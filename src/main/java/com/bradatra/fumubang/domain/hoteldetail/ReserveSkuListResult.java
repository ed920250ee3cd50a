/*
 * Models the SKU list response for the booking page. The top level wraps one DataBean, which holds
 * the title, the slogan, a SKU count and a list of SkuListBean entries. Each SkuListBean carries a
 * suite's prices, its sale start and end fields, media and intro text, plus a nested list of
 * SuiteContentGroupListBean rows. Apart from getReserveDateStr, every method only stores or
 * returns a field. Callers fill the objects through the setters and read them back through the
 * getters.
 */
package com.bradatra.fumubang.domain.hoteldetail;

import com.bradatra.fumubang.net.BaseBean;
import com.bradatra.fumubang.util.StringUtil;

import java.util.List;

/**
 * 预订页sku数据
 */

public class ReserveSkuListResult extends BaseBean {

    /**
     * Holds the whole payload; it stays null until setData is called, and getData returns the
     * stored reference as is.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Page-level block: display strings for the header, plus the SKUs to list.
     */
    public static class DataBean {
        /**
         * Kept apart from skuList; no code here derives one from the other or checks that they
         * agree, so skuCount can differ from skuList.size().
         */
        private int skuCount;
        private List<SkuListBean> skuList;

        /**
         * Ready-made display text, held as given with no formatting applied in this class.
         */
        private String titleStr;
        private String sloganStr;

        public String getTitleStr() {
            return titleStr;
        }

        public void setTitleStr(String titleStr) {
            this.titleStr = titleStr;
        }

        public String getSloganStr() {
            return sloganStr;
        }

        public void setSloganStr(String sloganStr) {
            this.sloganStr = sloganStr;
        }

        public int getSkuCount() {
            return skuCount;
        }

        public void setSkuCount(int skuCount) {
            this.skuCount = skuCount;
        }

        public List<SkuListBean> getSkuList() {
            return skuList;
        }

        public void setSkuList(List<SkuListBean> skuList) {
            this.skuList = skuList;
        }

        /**
         * One bookable SKU. Prices, sale times and flags are mostly plain Strings, so any parsing
         * or number handling falls to the caller.
         */
        public static class SkuListBean {
            private int skuId;
            /**
             * Only stored; nothing here sorts skuList by it, so the list keeps whatever order it
             * was set with.
             */
            private int sortValue;
            private int suiteId;
            private String suiteName;
            /**
             * Prices are Strings here, while SkuDatePrice.RoomPriceBean keeps goodsPrice as an
             * int; code that moves a price between the two has to convert it.
             */
            private String goodsPrice;
            private String marketPrice;
            /**
             * The *Str fields are separate display values, not built from goodsPrice or
             * marketPrice, so changing a raw price leaves its text unchanged.
             */
            private String goodsPriceStr;
            private String marketPriceStr;
            private String goodsPriceUnit;
            /**
             * Kept as raw Strings; no date parsing or range check happens here.
             */
            private String reserveChooseStartTime;
            private String reserveChooseEndTime;
            /**
             * mediaUrl and mediaCount are set independently; nothing ensures the count matches
             * what the URL points to.
             */
            private String mediaUrl;
            private int mediaCount;
            /**
             * Read through getReserveDateStr, which may rewrite this field in place.
             */
            private String reserveDateStr;
            private String resvDateInfoStr;
            private String suiteContentIntro;

            private String discountAndSubsidyInfo;

            public String getDiscountAndSubsidyInfo() {
                return discountAndSubsidyInfo;
            }

            public void setDiscountAndSubsidyInfo(String discountAndSubsidyInfo) {
                this.discountAndSubsidyInfo = discountAndSubsidyInfo;
            }

            /**
             * The sale-start data comes as three separate Strings (sellStartTime,
             * sellStartTimeStr, sellStartTimeInterval), and none of them is computed from another.
             */
            private String sellStartTime;
            /**
             * A String flag, not a boolean, so callers have to compare its text.
             */
            private String saleStartNoteFlg;
            private String hotelReserveSplit;

            public String getSellStartTimeStr() {
                return sellStartTimeStr;
            }

            public void setSellStartTimeStr(String sellStartTimeStr) {
                this.sellStartTimeStr = sellStartTimeStr;
            }

            private String sellStartTimeStr;

            public String getSubsidyPricePrompt() {
                return subsidyPricePrompt;
            }

            public void setSubsidyPricePrompt(String subsidyPricePrompt) {
                this.subsidyPricePrompt = subsidyPricePrompt;
            }

            public String getPlatformSubsidyAmount() {
                return platformSubsidyAmount;
            }

            public void setPlatformSubsidyAmount(String platformSubsidyAmount) {
                this.platformSubsidyAmount = platformSubsidyAmount;
            }

            /**
             * Both are Strings, so the subsidy amount is never treated as a number in this class.
             */
            private String subsidyPricePrompt;
            private String platformSubsidyAmount;

            public String getSellEndTimeInterval() {
                return sellEndTimeInterval;
            }

            public void setSellEndTimeInterval(String sellEndTimeInterval) {
                this.sellEndTimeInterval = sellEndTimeInterval;
            }

            public String getSellEndTime() {
                return sellEndTime;
            }

            public void setSellEndTime(String sellEndTime) {
                this.sellEndTime = sellEndTime;
            }

            public String getSellEndTimeStr() {
                return sellEndTimeStr;
            }

            public void setSellEndTimeStr(String sellEndTimeStr) {
                this.sellEndTimeStr = sellEndTimeStr;
            }

            /**
             * Mirrors the sell-start trio for the end of the sale; the three values are likewise
             * set independently.
             */
            private String sellEndTimeInterval;
            private String sellEndTime;
            private String sellEndTimeStr;

            public String getSellStartTimeInterval() {
                return sellStartTimeInterval;
            }

            public void setSellStartTimeInterval(String sellStartTimeInterval) {
                this.sellStartTimeInterval = sellStartTimeInterval;
            }

            public String getSellStartTime() {
                return sellStartTime;
            }

            public void setSellStartTime(String sellStartTime) {
                this.sellStartTime = sellStartTime;
            }

            private String sellStartTimeInterval;

            public String getSaleStartNoteFlg() {
                return saleStartNoteFlg;
            }

            public void setSaleStartNoteFlg(String saleStartNoteFlg) {
                this.saleStartNoteFlg = saleStartNoteFlg;
            }

            public String getHotelReserveSplit() {
                return hotelReserveSplit;
            }

            public void setHotelReserveSplit(String hotelReserveSplit) {
                this.hotelReserveSplit = hotelReserveSplit;
            }

            public int getSkuId() {
                return skuId;
            }

            public void setSkuId(int skuId) {
                this.skuId = skuId;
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

            public String getGoodsPrice() {
                return goodsPrice;
            }

            public void setGoodsPrice(String goodsPrice) {
                this.goodsPrice = goodsPrice;
            }

            public String getMarketPrice() {
                return marketPrice;
            }

            public void setMarketPrice(String marketPrice) {
                this.marketPrice = marketPrice;
            }

            public String getGoodsPriceStr() {
                return goodsPriceStr;
            }

            public void setGoodsPriceStr(String goodsPriceStr) {
                this.goodsPriceStr = goodsPriceStr;
            }

            public String getMarketPriceStr() {
                return marketPriceStr;
            }

            public void setMarketPriceStr(String marketPriceStr) {
                this.marketPriceStr = marketPriceStr;
            }

            public String getGoodsPriceUnit() {
                return goodsPriceUnit;
            }

            public void setGoodsPriceUnit(String goodsPriceUnit) {
                this.goodsPriceUnit = goodsPriceUnit;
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

            public String getMediaUrl() {
                return mediaUrl;
            }

            public void setMediaUrl(String mediaUrl) {
                this.mediaUrl = mediaUrl;
            }

            public int getMediaCount() {
                return mediaCount;
            }

            public void setMediaCount(int mediaCount) {
                this.mediaCount = mediaCount;
            }

            public int getSortValue() {
                return sortValue;
            }

            public void setSortValue(int sortValue) {
                this.sortValue = sortValue;
            }


            /**
             * Label text held as given; it is not derived from the sale-time fields.
             */
            private String buttonStr;

            public String getButtonStr() {
                return buttonStr;
            }

            public void setButtonStr(String buttonStr) {
                this.buttonStr = buttonStr;
            }

            // 去掉"入住有效期："前缀
            public String getReserveDateStr() {
                // Runs only when the value passes StringUtil.isnotblank and actually contains the
                // prefix; otherwise the field is returned as stored.
                if (StringUtil.isnotblank(reserveDateStr) && reserveDateStr.contains("入住有效期：")){
                    // Writes the result back into the field, so the getter changes state.
                    // String.replace removes every occurrence, not just a leading one: "入住有效期：A至B"
                    // becomes "A至B". Later calls find no prefix and return the stored value
                    // directly.
                    reserveDateStr =reserveDateStr.replace("入住有效期：","");
                }
                return reserveDateStr;
            }

            /**
             * Stores the value unchanged, so a value set with the prefix keeps it until the next
             * getReserveDateStr call.
             */
            public void setReserveDateStr(String reserveDateStr) {
                this.reserveDateStr = reserveDateStr;
            }

            public String getResvDateInfoStr() {
                return resvDateInfoStr;
            }

            public void setResvDateInfoStr(String resvDateInfoStr) {
                this.resvDateInfoStr = resvDateInfoStr;
            }

            public String getSuiteContentIntro() {
                return suiteContentIntro;
            }

            public void setSuiteContentIntro(String suiteContentIntro) {
                this.suiteContentIntro = suiteContentIntro;
            }

            /**
             * One row of suite contents, nested inside a SKU.
             */
            public static class SuiteContentGroupListBean {
                private String type;

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }

                private String intro;
                /**
                 * count and countStr are set separately, so neither is formatted or parsed from
                 * the other.
                 */
                private int count;
                private String countStr;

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

            /**
             * A structured list that sits beside the free-text suiteContentIntro; no code here
             * keeps the two consistent.
             */
            private List<SuiteContentGroupListBean> suiteContentGroupList;


            public List<SuiteContentGroupListBean> getSuiteContentGroupList() {
                return suiteContentGroupList;
            }

            public void setSuiteContentGroupList(List<SuiteContentGroupListBean> suiteContentGroupList) {
                this.suiteContentGroupList = suiteContentGroupList;
            }
        }
    }
}
