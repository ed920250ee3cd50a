/*
 * Wraps one room record under data.room: price and booking texts as Strings, a minimum night
 * count, a list of media URLs, and two lists of nested items for room facts and suite contents.
 * Reading any value needs two null checks, since both data and room stay null until set. All
 * nested classes are Serializable, so the whole record can pass through Java serialization as one
 * object.
 */
package com.bradatra.fumubang.domain;

import com.bradatra.fumubang.net.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 房型sku详情
 */
public class RoomSkuDetail extends BaseBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * Adds one level between data and the room; getData().getRoom() is the path to every room
         * value.
         */
        private RoomBean room;

        public RoomBean getRoom() {
            return room;
        }

        public void setRoom(RoomBean room) {
            this.room = room;
        }

        public static class RoomBean implements Serializable {
            private String addBedTypeStr;
            /**
             * A price held as text, e.g. "299", so parse it before comparing it with other prices.
             */
            private String minGoodsPrice;
            /**
             * A primitive int, so an absent value reads 0 instead of null; a check such as nights
             * >= nightMin would then pass for any stay of 0 nights or more.
             */
            private int nightMin;
            private String roomIntroduce;
            private String subsidyPricePrompt;
            /**
             * skuName and buyNote are display texts with no checks; both are null until set.
             */
            private String skuName;
            private String buyNote;
            /**
             * A list of URL strings, whereas RoomSkuList.DataBean.SuiteListBean.SkuListBean keeps
             * mediaUrl as one String plus a mediaCount.
             */
            private List<String> mediaUrl;
            /**
             * Each RoomInfoBean pairs an icon with a value text; getRoomInfo returns this same
             * list.
             */
            private List<RoomInfoBean> roomInfo;
            /**
             * Items share type and intro with RoomSkuList's SuiteContentGroupListBean but carry
             * content text in place of countStr.
             */
            private List<SuiteContentListBean> suiteContentList;

            public String getAddBedTypeStr() {
                return addBedTypeStr;
            }

            public void setAddBedTypeStr(String addBedTypeStr) {
                this.addBedTypeStr = addBedTypeStr;
            }

            public String getMinGoodsPrice() {
                return minGoodsPrice;
            }

            public void setMinGoodsPrice(String minGoodsPrice) {
                this.minGoodsPrice = minGoodsPrice;
            }

            public int getNightMin() {
                return nightMin;
            }

            public void setNightMin(int nightMin) {
                this.nightMin = nightMin;
            }

            public String getRoomIntroduce() {
                return roomIntroduce;
            }

            public void setRoomIntroduce(String roomIntroduce) {
                this.roomIntroduce = roomIntroduce;
            }

            public String getSubsidyPricePrompt() {
                return subsidyPricePrompt;
            }

            public void setSubsidyPricePrompt(String subsidyPricePrompt) {
                this.subsidyPricePrompt = subsidyPricePrompt;
            }

            public String getSkuName() {
                return skuName;
            }

            public void setSkuName(String skuName) {
                this.skuName = skuName;
            }

            public String getBuyNote() {
                return buyNote;
            }

            public void setBuyNote(String buyNote) {
                this.buyNote = buyNote;
            }

            public List<String> getMediaUrl() {
                return mediaUrl;
            }

            public void setMediaUrl(List<String> mediaUrl) {
                this.mediaUrl = mediaUrl;
            }

            public List<RoomInfoBean> getRoomInfo() {
                return roomInfo;
            }

            public void setRoomInfo(List<RoomInfoBean> roomInfo) {
                this.roomInfo = roomInfo;
            }

            public List<SuiteContentListBean> getSuiteContentList() {
                return suiteContentList;
            }

            public void setSuiteContentList(List<SuiteContentListBean> suiteContentList) {
                this.suiteContentList = suiteContentList;
            }

            public static class RoomInfoBean implements Serializable {
                private String icon;
                private String value;

                public String getIcon() {
                    return icon;
                }

                public void setIcon(String icon) {
                    this.icon = icon;
                }

                public String getValue() {
                    return value;
                }

                public void setValue(String value) {
                    this.value = value;
                }
            }

            /**
             * type, intro and content are all plain text; nothing here restricts which type values
             * appear.
             */
            public static class SuiteContentListBean implements Serializable {
                private String type;
                private String intro;
                private String content;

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
            }
        }
    }
}
