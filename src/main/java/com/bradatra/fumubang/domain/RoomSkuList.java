/*
 * Wraps a slogan and a list of suites under data; each suite has a name and a list of SKUs, and
 * each SKU carries prices, media, a night minimum, a room name, an id, a status and a list of
 * content groups. The tree runs data, then suiteList, then skuList, then suiteContentGroupList, so
 * a full walk takes three nested loops. Every level is Serializable, so the complete list can pass
 * as one serialized object.
 */
package com.bradatra.fumubang.domain;

import com.bradatra.fumubang.net.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 房型sku列表
 */
public class RoomSkuList extends BaseBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * A single text for the whole list, not one per suite.
         */
        private String sloganStr;
        private List<SuiteListBean> suiteList;

        public String getSloganStr() {
            return sloganStr;
        }

        public void setSloganStr(String sloganStr) {
            this.sloganStr = sloganStr;
        }

        public List<SuiteListBean> getSuiteList() {
            return suiteList;
        }

        public void setSuiteList(List<SuiteListBean> suiteList) {
            this.suiteList = suiteList;
        }

        /**
         * Groups SKUs under a shared suiteName; getSkuList returns the stored list, which is null
         * until set.
         */
        public static class SuiteListBean implements Serializable {
            private String suiteName;
            private List<SkuListBean> skuList;

            public String getSuiteName() {
                return suiteName;
            }

            public void setSuiteName(String suiteName) {
                this.suiteName = suiteName;
            }

            public List<SkuListBean> getSkuList() {
                return skuList;
            }

            public void setSkuList(List<SkuListBean> skuList) {
                this.skuList = skuList;
            }

            public static class SkuListBean implements Serializable {
                /**
                 * Content groups of this SKU, each with countStr, intro and type as text, so a
                 * count like "2" must be parsed with Integer.parseInt before arithmetic.
                 */
                private List<SuiteContentGroupListBean> suiteContentGroupList;
                private String discountAndSubsidyInfo;
                /**
                 * goodsPrice and marketPrice are Strings and marketPriceStr is a third text form;
                 * compare prices only after parsing, e.g. Double.parseDouble("388") >
                 * Double.parseDouble("299").
                 */
                private String goodsPrice;
                private String marketPrice;
                private String marketPriceStr;
                /**
                 * mediaCount is an int kept beside a single mediaUrl String, so the count may
                 * exceed the one URL held here; when unset it reads 0.
                 */
                private int mediaCount;
                private String mediaUrl;
                /**
                 * A primitive int that defaults to 0 when unset, the same as nightMin in
                 * RoomSkuDetail.
                 */
                private int nightMin;
                private String roomName;
                /**
                 * An int, so compare it with ==, unlike the String ids elsewhere in these beans.
                 */
                private int skuId;
                /**
                 * A String, so compare it with equals and put the literal first, since calling
                 * equals on a null status throws NullPointerException.
                 */
                private String status; // scheduled:已订满
                /**
                 * subsidyPricePrompt and discountAndSubsidyInfo are display texts with no checks.
                 */
                private String subsidyPricePrompt;

                public List<SuiteContentGroupListBean> getSuiteContentGroupList() {
                    return suiteContentGroupList;
                }

                public void setSuiteContentGroupList(List<SuiteContentGroupListBean> suiteContentGroupList) {
                    this.suiteContentGroupList = suiteContentGroupList;
                }

                public String getDiscountAndSubsidyInfo() {
                    return discountAndSubsidyInfo;
                }

                public void setDiscountAndSubsidyInfo(String discountAndSubsidyInfo) {
                    this.discountAndSubsidyInfo = discountAndSubsidyInfo;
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

                public String getMarketPriceStr() {
                    return marketPriceStr;
                }

                public void setMarketPriceStr(String marketPriceStr) {
                    this.marketPriceStr = marketPriceStr;
                }

                public int getMediaCount() {
                    return mediaCount;
                }

                public void setMediaCount(int mediaCount) {
                    this.mediaCount = mediaCount;
                }

                public String getMediaUrl() {
                    return mediaUrl;
                }

                public void setMediaUrl(String mediaUrl) {
                    this.mediaUrl = mediaUrl;
                }

                public int getNightMin() {
                    return nightMin;
                }

                public void setNightMin(int nightMin) {
                    this.nightMin = nightMin;
                }

                public String getRoomName() {
                    return roomName;
                }

                public void setRoomName(String roomName) {
                    this.roomName = roomName;
                }

                public int getSkuId() {
                    return skuId;
                }

                public void setSkuId(int skuId) {
                    this.skuId = skuId;
                }

                public String getStatus() {
                    return status;
                }

                public void setStatus(String status) {
                    this.status = status;
                }

                public String getSubsidyPricePrompt() {
                    return subsidyPricePrompt;
                }

                public void setSubsidyPricePrompt(String subsidyPricePrompt) {
                    this.subsidyPricePrompt = subsidyPricePrompt;
                }

                /**
                 * Shares type and intro with RoomSkuDetail's SuiteContentListBean but holds
                 * countStr in place of content.
                 */
                public static class SuiteContentGroupListBean implements Serializable {
                    private String countStr;
                    private String intro;
                    private String type;

                    public String getCountStr() {
                        return countStr;
                    }

                    public void setCountStr(String countStr) {
                        this.countStr = countStr;
                    }

                    public String getIntro() {
                        return intro;
                    }

                    public void setIntro(String intro) {
                        this.intro = intro;
                    }

                    public String getType() {
                        return type;
                    }

                    public void setType(String type) {
                        this.type = type;
                    }
                }
            }
        }
    }
}
