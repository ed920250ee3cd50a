/*
 * Models a hotel order detail reply as one DataBean that gathers many independent sections, each
 * its own nested holder class. The sections cover purchase and money details, hotel contact and
 * location, codes, order status with its buttons, and the booked suite. The key/value shape is
 * shared: KeyValueBean rows appear in BuyInfoBean and in both extension blocks. SuiteInfoBean
 * reuses RoomBean and SuiteContentListBean from RoomSkuDetail, so changes to those classes reach
 * this one. Every getter returns the stored reference and every setter stores what it is given,
 * with no copying or checks.
 */
package com.bradatra.fumubang.domain.hoteldetail;

import com.bradatra.fumubang.domain.InputIdCardInfo;
import com.bradatra.fumubang.domain.RoomSkuDetail;
import com.bradatra.fumubang.net.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 酒店订单详情
 */
public class OrderDetailResult extends BaseBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * No class here declares a serialVersionUID, so the JVM computes one from each class shape;
     * changing fields stops previously serialized orders from being read back.
     */
    public static class DataBean implements Serializable {
        private BuyInfoBean buyInfo;
        /**
         * Serializing a DataBean with a non-empty certsArray also serializes each InputIdCardInfo,
         * which Java only allows if that class is Serializable; otherwise NotSerializableException
         * is thrown.
         */
        private List<InputIdCardInfo> certsArray;
        private ConfirmOrderMoneyInfoBean confirmOrderMoneyInfo;
        private String generalOrderSn;
        /**
         * When hotelBasicInfo is null, name, phone and both coordinates are all unavailable, so
         * guard it before reading any of them.
         */
        private HotelBasicInfoBean hotelBasicInfo;
        /**
         * Holds a list of code entries despite the singular field name; it is null until
         * setHotelCode runs.
         */
        private List<HotelCodeBean> hotelCode;
        private HotelCodePromotionBean hotelCodePromotion;
        /**
         * Both extension blocks share KeyValueInfoBean, so a change to that class reshapes
         * orderExtInfo and orderExtInfo2 at once.
         */
        private KeyValueInfoBean orderExtInfo;
        private KeyValueInfoBean orderExtInfo2;
        private OrderInfoBean orderInfo;
        private String reserveOKTip;
        private ReturnInfoBean returnInfo;
        /**
         * status bundles the state strings with buttonsList, so both come from this one field and
         * are both unreachable when status is null.
         */
        private StatusBean status;
        /**
         * When suiteInfo is null, none of room, roomList, skuId or suite can be read, and
         * getSuiteInfo().getSuite() throws NullPointerException.
         */
        private SuiteInfoBean suiteInfo;

        public BuyInfoBean getBuyInfo() {
            return buyInfo;
        }

        public void setBuyInfo(BuyInfoBean buyInfo) {
            this.buyInfo = buyInfo;
        }

        public List<InputIdCardInfo> getCertsArray() {
            return certsArray;
        }

        public void setCertsArray(List<InputIdCardInfo> certsArray) {
            this.certsArray = certsArray;
        }

        public ConfirmOrderMoneyInfoBean getConfirmOrderMoneyInfo() {
            return confirmOrderMoneyInfo;
        }

        public void setConfirmOrderMoneyInfo(ConfirmOrderMoneyInfoBean confirmOrderMoneyInfo) {
            this.confirmOrderMoneyInfo = confirmOrderMoneyInfo;
        }

        public String getGeneralOrderSn() {
            return generalOrderSn;
        }

        public void setGeneralOrderSn(String generalOrderSn) {
            this.generalOrderSn = generalOrderSn;
        }

        public HotelBasicInfoBean getHotelBasicInfo() {
            return hotelBasicInfo;
        }

        public void setHotelBasicInfo(HotelBasicInfoBean hotelBasicInfo) {
            this.hotelBasicInfo = hotelBasicInfo;
        }

        public List<HotelCodeBean> getHotelCode() {
            return hotelCode;
        }

        public void setHotelCode(List<HotelCodeBean> hotelCode) {
            this.hotelCode = hotelCode;
        }

        public HotelCodePromotionBean getHotelCodePromotion() {
            return hotelCodePromotion;
        }

        public void setHotelCodePromotion(HotelCodePromotionBean hotelCodePromotion) {
            this.hotelCodePromotion = hotelCodePromotion;
        }

        public KeyValueInfoBean getOrderExtInfo() {
            return orderExtInfo;
        }

        public void setOrderExtInfo(KeyValueInfoBean orderExtInfo) {
            this.orderExtInfo = orderExtInfo;
        }

        public KeyValueInfoBean getOrderExtInfo2() {
            return orderExtInfo2;
        }

        public void setOrderExtInfo2(KeyValueInfoBean orderExtInfo2) {
            this.orderExtInfo2 = orderExtInfo2;
        }

        public OrderInfoBean getOrderInfo() {
            return orderInfo;
        }

        public void setOrderInfo(OrderInfoBean orderInfo) {
            this.orderInfo = orderInfo;
        }

        public String getReserveOKTip() {
            return reserveOKTip;
        }

        public void setReserveOKTip(String reserveOKTip) {
            this.reserveOKTip = reserveOKTip;
        }

        public ReturnInfoBean getReturnInfo() {
            return returnInfo;
        }

        public void setReturnInfo(ReturnInfoBean returnInfo) {
            this.returnInfo = returnInfo;
        }

        public StatusBean getStatus() {
            return status;
        }

        public void setStatus(StatusBean status) {
            this.status = status;
        }

        public SuiteInfoBean getSuiteInfo() {
            return suiteInfo;
        }

        public void setSuiteInfo(SuiteInfoBean suiteInfo) {
            this.suiteInfo = suiteInfo;
        }

        /**
         * A titled group of key/value rows; lists is null until set, so callers iterating it need
         * a null check.
         */
        public static class BuyInfoBean implements Serializable {
            private String title;
            private List<KeyValueBean> lists;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public List<KeyValueBean> getLists() {
                return lists;
            }

            public void setLists(List<KeyValueBean> lists) {
                this.lists = lists;
            }
        }

        /**
         * Same rows as BuyInfoBean but without a title; used for both orderExtInfo and
         * orderExtInfo2.
         */
        public static class KeyValueInfoBean implements Serializable {
            private List<KeyValueBean> lists;

            public List<KeyValueBean> getLists() {
                return lists;
            }

            public void setLists(List<KeyValueBean> lists) {
                this.lists = lists;
            }
        }

        /**
         * One key/value row shared by BuyInfoBean and KeyValueInfoBean; both parts are plain
         * strings and no format is enforced here.
         */
        public static class KeyValueBean implements Serializable {
            private String key;
            private String val;

            public String getKey() {
                return key;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public String getVal() {
                return val;
            }

            public void setVal(String val) {
                this.val = val;
            }
        }

        /**
         * A money breakdown in three levels: a subtitle and total, then titled groups, then item
         * rows with a label, price and skuNumber.
         */
        public static class ConfirmOrderMoneyInfoBean implements Serializable {
            private String subTitle;
            /**
             * Kept as a string and never recomputed from the item prices; nothing here checks that
             * the groups add up to it.
             */
            private String totalMoney;
            /**
             * Assigned independently of totalMoney, so groups may be null even when a total is
             * present.
             */
            private List<GroupsBean> groups;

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

            public List<GroupsBean> getGroups() {
                return groups;
            }

            public void setGroups(List<GroupsBean> groups) {
                this.groups = groups;
            }

            public static class GroupsBean implements Serializable {
                private String title;
                /**
                 * The items of one group; itemList may be null or empty regardless of whether the
                 * group has a title.
                 */
                private List<ItemListBean> itemList;

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public List<ItemListBean> getItemList() {
                    return itemList;
                }

                public void setItemList(List<ItemListBean> itemList) {
                    this.itemList = itemList;
                }

                public static class ItemListBean implements Serializable {
                    private String leftTitle;
                    /**
                     * price and skuNumber are text, not numbers, so any arithmetic on them needs
                     * parsing first.
                     */
                    private String price;
                    private String skuNumber;

                    public String getLeftTitle() {
                        return leftTitle;
                    }

                    public void setLeftTitle(String leftTitle) {
                        this.leftTitle = leftTitle;
                    }

                    public String getPrice() {
                        return price;
                    }

                    public void setPrice(String price) {
                        this.price = price;
                    }

                    public String getSkuNumber() {
                        return skuNumber;
                    }

                    public void setSkuNumber(String skuNumber) {
                        this.skuNumber = skuNumber;
                    }
                }
            }
        }

        public static class HotelBasicInfoBean implements Serializable {
            private String name;
            /**
             * address and phone are plain strings with no format check.
             */
            private String address;
            private String phone;
            /**
             * Boxed Double so that a missing coordinate stays null rather than 0.0; unboxing a
             * null value throws NullPointerException, so check both latitude and longitude before
             * use.
             */
            private Double latitude;
            private Double longitude;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public Double getLatitude() {
                return latitude;
            }

            public void setLatitude(Double latitude) {
                this.latitude = latitude;
            }

            public Double getLongitude() {
                return longitude;
            }

            public void setLongitude(Double longitude) {
                this.longitude = longitude;
            }
        }

        /**
         * One code entry; the int fields codeId, number and status read 0 when never set, which
         * cannot be told apart from a real 0.
         */
        public static class HotelCodeBean implements Serializable {
            private String alertStr;
            private String code;
            private String codeDesc;
            private int codeId;
            private int number;
            private int status;

            public String getAlertStr() {
                return alertStr;
            }

            public void setAlertStr(String alertStr) {
                this.alertStr = alertStr;
            }

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getCodeDesc() {
                return codeDesc;
            }

            public void setCodeDesc(String codeDesc) {
                this.codeDesc = codeDesc;
            }

            public int getCodeId() {
                return codeId;
            }

            public void setCodeId(int codeId) {
                this.codeId = codeId;
            }

            public int getNumber() {
                return number;
            }

            public void setNumber(int number) {
                this.number = number;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }
        }

        public static class HotelCodePromotionBean implements Serializable {
            private String title;
            /**
             * line1 and line2 are separate fields rather than a list, so adding a third line means
             * a new field plus its getter and setter.
             */
            private String line1;
            private String line2;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getLine1() {
                return line1;
            }

            public void setLine1(String line1) {
                this.line1 = line1;
            }

            public String getLine2() {
                return line2;
            }

            public void setLine2(String line2) {
                this.line2 = line2;
            }
        }

        /**
         * Core order fields; orderId and orderSn are two separate strings, and nothing here
         * derives one from the other.
         */
        public static class OrderInfoBean implements Serializable {
            /**
             * aid and goodsType are ints, so both read 0 when they were never set.
             */
            private int aid;
            /**
             * Kept as a string; any date handling must parse it, and this class fixes no format.
             */
            private String createTime;
            private int goodsType;
            private String orderId;
            /**
             * orderSn here and generalOrderSn on DataBean are separate strings that nothing in
             * this class ties together.
             */
            private String orderSn;
            /**
             * Null when never set.
             */
            private String postscript;
            /**
             * The paid amount as text; it is not checked against confirmOrderMoneyInfo.totalMoney,
             * which is also text, so both must be parsed before comparing.
             */
            private String realpayMoney;
            private String skipType;

            public int getAid() {
                return aid;
            }

            public void setAid(int aid) {
                this.aid = aid;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public int getGoodsType() {
                return goodsType;
            }

            public void setGoodsType(int goodsType) {
                this.goodsType = goodsType;
            }

            public String getOrderId() {
                return orderId;
            }

            public void setOrderId(String orderId) {
                this.orderId = orderId;
            }

            public String getOrderSn() {
                return orderSn;
            }

            public void setOrderSn(String orderSn) {
                this.orderSn = orderSn;
            }

            public String getPostscript() {
                return postscript;
            }

            public void setPostscript(String postscript) {
                this.postscript = postscript;
            }

            public String getRealpayMoney() {
                return realpayMoney;
            }

            public void setRealpayMoney(String realpayMoney) {
                this.realpayMoney = realpayMoney;
            }

            public String getSkipType() {
                return skipType;
            }

            public void setSkipType(String skipType) {
                this.skipType = skipType;
            }
        }

        /**
         * A single goods_id string; the getter and setter keep the underscore form as getGoods_id
         * and setGoods_id.
         */
        public static class ReturnInfoBean implements Serializable {
            private String goods_id;

            public String getGoods_id() {
                return goods_id;
            }

            public void setGoods_id(String goods_id) {
                this.goods_id = goods_id;
            }
        }

        /**
         * Status text plus the buttons to offer, each pairing a label with an int type whose
         * meaning is not defined in this class.
         */
        public static class StatusBean implements Serializable {
            private List<ButtonsListBean> buttonsList;
            /**
             * A countdown length held as a string that must be parsed, e.g. "90" gives 90 seconds;
             * Integer.parseInt throws NumberFormatException on a null or non-numeric value.
             */
            private String payRemainSeconds;
            private String statusDetail;
            private String statusStr;

            public List<ButtonsListBean> getButtonsList() {
                return buttonsList;
            }

            public void setButtonsList(List<ButtonsListBean> buttonsList) {
                this.buttonsList = buttonsList;
            }

            public String getPayRemainSeconds() {
                return payRemainSeconds;
            }

            public void setPayRemainSeconds(String payRemainSeconds) {
                this.payRemainSeconds = payRemainSeconds;
            }

            public String getStatusDetail() {
                return statusDetail;
            }

            public void setStatusDetail(String statusDetail) {
                this.statusDetail = statusDetail;
            }

            public String getStatusStr() {
                return statusStr;
            }

            public void setStatusStr(String statusStr) {
                this.statusStr = statusStr;
            }

            /**
             * One action button: buttonTxt holds its label and type an int code whose values are
             * not defined in this file.
             */
            public static class ButtonsListBean implements Serializable {
                private String buttonTxt;
                /**
                 * An int, so a button with no type set reads 0.
                 */
                private int type;

                public String getButtonTxt() {
                    return buttonTxt;
                }

                public void setButtonTxt(String buttonTxt) {
                    this.buttonTxt = buttonTxt;
                }

                public int getType() {
                    return type;
                }

                public void setType(int type) {
                    this.type = type;
                }
            }
        }

        /**
         * The booked suite: room reuses RoomSkuDetail's RoomBean, roomList holds this file's own
         * RoomListBean, and suite holds name, note and contents.
         */
        public static class SuiteInfoBean implements Serializable {
            /**
             * Typed as RoomSkuDetail.DataBean.RoomBean, so this bean depends on that class for
             * both compilation and serialization.
             */
            private RoomSkuDetail.DataBean.RoomBean room;
            /**
             * roomList and room are assigned separately, so a list entry need not match room.
             */
            private List<RoomListBean> roomList;
            /**
             * An int sku id alongside suite.suiteId; both read 0 if never set, so 0 cannot serve
             * as a marker that a value is present.
             */
            private int skuId;
            private SuiteBean suite;

            public RoomSkuDetail.DataBean.RoomBean getRoom() {
                return room;
            }

            public void setRoom(RoomSkuDetail.DataBean.RoomBean room) {
                this.room = room;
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
             * Distinct from ReserveSkuRoomResult.DataBean.RoomListBean despite the same simple
             * name; the two are not interchangeable and must be qualified by full path when both
             * are used in one file.
             */
            public static class RoomListBean implements Serializable {
                private String roomName;
                /**
                 * A list of strings per room that may be null or empty, so code taking the first
                 * image should check both; roomId beside it reads 0 when unset.
                 */
                private List<String> mediaUrl;
                private int roomId;
                private String skuName;

                public String getRoomName() {
                    return roomName;
                }

                public void setRoomName(String roomName) {
                    this.roomName = roomName;
                }

                public List<String> getMediaUrl() {
                    return mediaUrl;
                }

                public void setMediaUrl(List<String> mediaUrl) {
                    this.mediaUrl = mediaUrl;
                }

                public int getRoomId() {
                    return roomId;
                }

                public void setRoomId(int roomId) {
                    this.roomId = roomId;
                }

                public String getSkuName() {
                    return skuName;
                }

                public void setSkuName(String skuName) {
                    this.skuName = skuName;
                }
            }

            public static class SuiteBean implements Serializable {
                /**
                 * buyNote is plain text with no structure enforced here.
                 */
                private String buyNote;
                /**
                 * The element type is RoomSkuDetail's SuiteContentListBean, so this list shares
                 * its shape with that class.
                 */
                private List<RoomSkuDetail.DataBean.RoomBean.SuiteContentListBean> suiteContentList;
                private int suiteId;
                private String suiteName;

                public String getBuyNote() {
                    return buyNote;
                }

                public void setBuyNote(String buyNote) {
                    this.buyNote = buyNote;
                }

                public List<RoomSkuDetail.DataBean.RoomBean.SuiteContentListBean> getSuiteContentList() {
                    return suiteContentList;
                }

                public void setSuiteContentList(List<RoomSkuDetail.DataBean.RoomBean.SuiteContentListBean> suiteContentList) {
                    this.suiteContentList = suiteContentList;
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
            }
        }
    }
}
