/*
 * Models the hotel-code query response for the order confirm page as a tree of plain holder
 * classes, several of which reuse nested types from ConfirmOrder. The outer bean holds one
 * DataBean, and setting it passes that DataBean's detail error and the outer bean straight to
 * DataUtil.setError. DataBean groups the split-booking strings, two night-selection note groups,
 * the pre-order contact, hotel-code quota numbers, basic suite info and the room list. Of all
 * these classes, only RoomListBean and its nested RoomInfoBean implement Parcelable, so a room
 * entry can be written to a Parcel on its own without the rest of the response.
 */
package com.bradatra.fumubang.domain.hoteldetail;

import android.os.Parcel;
import android.os.Parcelable;

import com.bradatra.fumubang.net.BaseBean;
import com.bradatra.fumubang.net.DataUtil;
import com.bradatra.fumubang.net.ErrorData;

import java.util.ArrayList;
import java.util.List;

/**
 * Top-level response bean; its only state of its own is data, and everything else comes from
 * BaseBean.
 */
public class HotelCodeQueryInConfirmPage extends BaseBean {


    /**
     * Stays null until setData runs; getData hands back the same reference that was set, with no
     * copy.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * data must not be null, because getDetailError is called on it directly and a null argument
     * throws NullPointerException. The field is assigned before DataUtil.setError runs, so data
     * stays set even if that call throws.
     */
    public void setData(DataBean data) {
        this.data = data;
        DataUtil.setError(data.getDetailError(),this);
    }

    /**
     * The response payload. It extends ErrorData, which supplies the getDetailError method that
     * the outer setData reads.
     */
    public static class DataBean extends ErrorData{

        /**
         * Reuses ConfirmOrder.DataBean.ExtInfoBean, so any change to that class also changes what
         * this field can hold.
         */
        private ConfirmOrder.DataBean.ExtInfoBean extInfo;

        /**
         * Both split values are kept as raw Strings; nothing in this class parses or checks them.
         */
        private String hotelReserveSplit;
        private String hotelReserveSplitRoomId;
        public ConfirmOrder.DataBean.ExtInfoBean getExtInfo() {
            return extInfo;
        }

        public void setExtInfo(ConfirmOrder.DataBean.ExtInfoBean extInfo) {
            this.extInfo = extInfo;
        }

        public String getHotelReserveSplit() {
            return hotelReserveSplit;
        }

        public void setHotelReserveSplit(String hotelReserveSplit) {
            this.hotelReserveSplit = hotelReserveSplit;
        }

        public String getHotelReserveSplitRoomId() {
            return hotelReserveSplitRoomId;
        }

        public void setHotelReserveSplitRoomId(String hotelReserveSplitRoomId) {
            this.hotelReserveSplitRoomId = hotelReserveSplitRoomId;
        }

        /**
         * Typed with ConfirmOrder.DataBean.InvoiceBean rather than the InvoiceBean nested in this
         * class, so it has that class's fields.
         */
        private ConfirmOrder.DataBean.InvoiceBean invoice;

        public ConfirmOrder.DataBean.InvoiceBean getInvoice() {
            return invoice;
        }

        public void setInvoice(ConfirmOrder.DataBean.InvoiceBean invoice) {
            this.invoice = invoice;
        }

        /**
         * nightMinCfgErrorNote and nightSelectErrorNote are independent note groups, and each
         * stays null when it is not set.
         */
        private NightMinCfgErrorNoteBean nightMinCfgErrorNote;

        public NightMinCfgErrorNoteBean getNightMinCfgErrorNote() {
            return nightMinCfgErrorNote;
        }

        public void setNightMinCfgErrorNote(NightMinCfgErrorNoteBean nightMinCfgErrorNote) {
            this.nightMinCfgErrorNote = nightMinCfgErrorNote;
        }

        private NightSelectErrorNoteBean nightSelectErrorNote;

        public NightSelectErrorNoteBean getNightSelectErrorNote() {
            return nightSelectErrorNote;
        }

        public void setNightSelectErrorNote(NightSelectErrorNoteBean nightSelectErrorNote) {
            this.nightSelectErrorNote = nightSelectErrorNote;
        }

        private String activityTitle;

        public String getActivityTitle() {
            return activityTitle;
        }

        public void setActivityTitle(String activityTitle) {
            this.activityTitle = activityTitle;
        }

        /**
         * hotelCodeSkuId is a primitive int, so it reads 0 when never set, while the String,
         * object and list fields beside it default to null.
         */
        private int hotelCodeSkuId;
        /**
         * Stored as a String rather than a number, and no arithmetic is done on it here.
         */
        private String hotelCodeEachNightPayed;
        private PreOrderInfoBean preOrderInfo;
        private HotelCodeInfoBean hotelCodeInfo;
        private BasicInfoBean basicInfo;
        /**
         * Each RoomListBean element is Parcelable, but this class gives the list itself no Parcel
         * support.
         */
        private List<RoomListBean> roomList;

        public int getHotelCodeSkuId() {
            return hotelCodeSkuId;
        }

        public void setHotelCodeSkuId(int hotelCodeSkuId) {
            this.hotelCodeSkuId = hotelCodeSkuId;
        }

        public String getHotelCodeEachNightPayed() {
            return hotelCodeEachNightPayed;
        }

        public void setHotelCodeEachNightPayed(String hotelCodeEachNightPayed) {
            this.hotelCodeEachNightPayed = hotelCodeEachNightPayed;
        }

        public PreOrderInfoBean getPreOrderInfo() {
            return preOrderInfo;
        }

        public void setPreOrderInfo(PreOrderInfoBean preOrderInfo) {
            this.preOrderInfo = preOrderInfo;
        }

        public HotelCodeInfoBean getHotelCodeInfo() {
            return hotelCodeInfo;
        }

        public void setHotelCodeInfo(HotelCodeInfoBean hotelCodeInfo) {
            this.hotelCodeInfo = hotelCodeInfo;
        }

        public BasicInfoBean getBasicInfo() {
            return basicInfo;
        }

        public void setBasicInfo(BasicInfoBean basicInfo) {
            this.basicInfo = basicInfo;
        }

        /**
         * Returns the stored list itself, so a caller that edits it edits this bean's state.
         */
        public List<RoomListBean> getRoomList() {
            return roomList;
        }

        public void setRoomList(List<RoomListBean> roomList) {
            this.roomList = roomList;
        }

        /**
         * A text-only group of three Strings with no logic; any of them may be null.
         */
        public static class NightMinCfgErrorNoteBean{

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
        /**
         * Mixes limits and messages: maxNight and canDivide are ints, nightCanUse is a list of
         * Integers, and the rest are display Strings that nothing here checks against the numbers.
         */
        public static class NightSelectErrorNoteBean{

            private int maxNight;
            private int canDivide;
            private String errorButtonTxt;
            private String errorAlertTxt;
            private String errorAlertTxtOverMax;
            private String topTip;
            /**
             * The elements are boxed Integers, so unboxing a null element into an int throws
             * NullPointerException.
             */
            private List<Integer> nightCanUse;

            public int getMaxNight() {
                return maxNight;
            }

            public void setMaxNight(int maxNight) {
                this.maxNight = maxNight;
            }

            public int getCanDivide() {
                return canDivide;
            }

            public void setCanDivide(int canDivide) {
                this.canDivide = canDivide;
            }

            public String getErrorButtonTxt() {
                return errorButtonTxt;
            }

            public void setErrorButtonTxt(String errorButtonTxt) {
                this.errorButtonTxt = errorButtonTxt;
            }

            public String getErrorAlertTxt() {
                return errorAlertTxt;
            }

            public void setErrorAlertTxt(String errorAlertTxt) {
                this.errorAlertTxt = errorAlertTxt;
            }

            public String getErrorAlertTxtOverMax() {
                return errorAlertTxtOverMax;
            }

            public void setErrorAlertTxtOverMax(String errorAlertTxtOverMax) {
                this.errorAlertTxtOverMax = errorAlertTxtOverMax;
            }

            public String getTopTip() {
                return topTip;
            }

            public void setTopTip(String topTip) {
                this.topTip = topTip;
            }

            public List<Integer> getNightCanUse() {
                return nightCanUse;
            }

            public void setNightCanUse(List<Integer> nightCanUse) {
                this.nightCanUse = nightCanUse;
            }
        }
        /**
         * Holds receiver and mobile exactly as set; no format check happens here.
         */
        public static class PreOrderInfoBean {

            private String receiver;
            private String mobile;

            public String getReceiver() {
                return receiver;
            }

            public void setReceiver(String receiver) {
                this.receiver = receiver;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }
        }

        /**
         * Hotel-code quota values. Every count here is a primitive int that defaults to 0, and
         * both lists default to null.
         */
        public static class HotelCodeInfoBean {

            private int eachCodeRoomNight;
            private int nightMin;
            private int canDivide;
            /**
             * totalRemain and nightMin are separate ints, and nothing in this class keeps them
             * consistent with each other or with dateAndRoomNumInfo.
             */
            private int totalRemain;
            private List<DateAndRoomNumInfoBean> dateAndRoomNumInfo;
            private int roomPeopleNum;
            /**
             * Declared as ArrayList rather than List, so setRoomPeopleCfgArray accepts only
             * ArrayList instances.
             */
            private ArrayList<Integer> roomPeopleCfgArray;
            /**
             * oldManSuite, oldManSuiteTip and oldManPeopleNum are stored separately; no method
             * here links or checks them together.
             */
            private int oldManSuite;
            private String oldManSuiteTip;
            private int oldManPeopleNum;


            public int getOldManPeopleNum() {
                return oldManPeopleNum;
            }

            public void setOldManPeopleNum(int oldManPeopleNum) {
                this.oldManPeopleNum = oldManPeopleNum;
            }

            public int getEachCodeRoomNight() {
                return eachCodeRoomNight;
            }

            public void setEachCodeRoomNight(int eachCodeRoomNight) {
                this.eachCodeRoomNight = eachCodeRoomNight;
            }

            public int getRoomPeopleNum() {
                return roomPeopleNum;
            }

            public void setRoomPeopleNum(int roomPeopleNum) {
                this.roomPeopleNum = roomPeopleNum;
            }

            public ArrayList<Integer> getRoomPeopleCfgArray() {
                return roomPeopleCfgArray;
            }

            public void setRoomPeopleCfgArray(ArrayList<Integer> roomPeopleCfgArray) {
                this.roomPeopleCfgArray = roomPeopleCfgArray;
            }

            public int getOldManSuite() {
                return oldManSuite;
            }

            public void setOldManSuite(int oldManSuite) {
                this.oldManSuite = oldManSuite;
            }

            public String getOldManSuiteTip() {
                return oldManSuiteTip;
            }

            public void setOldManSuiteTip(String oldManSuiteTip) {
                this.oldManSuiteTip = oldManSuiteTip;
            }

            public int getCanDivide() {
                return canDivide;
            }

            public void setCanDivide(int canDivide) {
                this.canDivide = canDivide;
            }

            public int getNightMin() {
                return nightMin;
            }

            public void setNightMin(int nightMin) {
                this.nightMin = nightMin;
            }

            public int getTotalRemain() {
                return totalRemain;
            }

            public void setTotalRemain(int totalRemain) {
                this.totalRemain = totalRemain;
            }

            public List<DateAndRoomNumInfoBean> getDateAndRoomNumInfo() {
                return dateAndRoomNumInfo;
            }

            public void setDateAndRoomNumInfo(List<DateAndRoomNumInfoBean> dateAndRoomNumInfo) {
                this.dateAndRoomNumInfo = dateAndRoomNumInfo;
            }

            /**
             * Pairs one nightNum with the list of Integers in roomNumberCanUse. This code neither
             * sorts nor deduplicates the outer list.
             */
            public static class DateAndRoomNumInfoBean {

                private int nightNum;
                private List<Integer> roomNumberCanUse;

                public int getNightNum() {
                    return nightNum;
                }

                public void setNightNum(int nightNum) {
                    this.nightNum = nightNum;
                }

                public List<Integer> getRoomNumberCanUse() {
                    return roomNumberCanUse;
                }

                public void setRoomNumberCanUse(List<Integer> roomNumberCanUse) {
                    this.roomNumberCanUse = roomNumberCanUse;
                }
            }
        }

        /**
         * Holds the order-room texts, the suite record, and two lists that share ConfirmOrder's
         * SuiteContentGroupListBean element type.
         */
        public static class BasicInfoBean {

            private OrderRoomInfoBean orderRoomInfo;
            private SuiteBean suite;
            private List<ConfirmOrder.DataBean.BasicInfoBean.OrderRoomInfoBean.SuiteContentGroupListBean> suiteContentGroupList;
            /**
             * Has the same element type as suiteContentGroupList but is a separate field. Don't
             * confuse it with SuiteBean.suiteContent below, which is a single String.
             */
            private List<ConfirmOrder.DataBean.BasicInfoBean.OrderRoomInfoBean.SuiteContentGroupListBean> suiteContent;

            public List<ConfirmOrder.DataBean.BasicInfoBean.OrderRoomInfoBean.SuiteContentGroupListBean> getSuiteContentGroupList() {
                return suiteContentGroupList;
            }

            public void setSuiteContentGroupList(List<ConfirmOrder.DataBean.BasicInfoBean.OrderRoomInfoBean.SuiteContentGroupListBean> suiteContentGroupList) {
                this.suiteContentGroupList = suiteContentGroupList;
            }

            public OrderRoomInfoBean getOrderRoomInfo() {
                return orderRoomInfo;
            }

            public void setOrderRoomInfo(OrderRoomInfoBean orderRoomInfo) {
                this.orderRoomInfo = orderRoomInfo;
            }

            public SuiteBean getSuite() {
                return suite;
            }

            public void setSuite(SuiteBean suite) {
                this.suite = suite;
            }

            public List<ConfirmOrder.DataBean.BasicInfoBean.OrderRoomInfoBean.SuiteContentGroupListBean> getSuiteContent() {
                return suiteContent;
            }

            public void setSuiteContent(List<ConfirmOrder.DataBean.BasicInfoBean.OrderRoomInfoBean.SuiteContentGroupListBean> suiteContent) {
                this.suiteContent = suiteContent;
            }

            /**
             * Two text fields. SuiteBean has its own riskWarningTip, and nothing keeps the two in
             * step.
             */
            public static class OrderRoomInfoBean {

                private String policy;
                private String riskWarningTip;

                public String getRiskWarningTip() {
                    return riskWarningTip;
                }

                public void setRiskWarningTip(String riskWarningTip) {
                    this.riskWarningTip = riskWarningTip;
                }

                public String getPolicy() {
                    return policy;
                }

                public void setPolicy(String policy) {
                    this.policy = policy;
                }
            }

            /**
             * A flat suite record of ints and Strings. Each int defaults to 0 when unset, and no
             * setter checks ranges.
             */
            public static class SuiteBean {

                private int suiteId;
                private int xaid;
                private String name;
                private String suiteContent;
                private int totalNeight;
                private int nightMin;
                private int flagStandardHotel;
                private int flagHotelReserve;
                private int buyLimit;
                private int preReserveDay;
                /**
                 * preReserveTime and returnValidTime are Strings that sit beside the ints
                 * preReserveDay and returnValidDay; this class does no conversion between them.
                 */
                private String preReserveTime;
                /**
                 * autoCloseOrderSecond and returnValidSecond are plain ints, with no unit
                 * conversion or bound applied.
                 */
                private int autoCloseOrderSecond;
                /**
                 * certFlag is a String while flagStandardHotel, flagHotelReserve and
                 * flagRiskWarning are ints, so tests on certFlag must use String equality and not
                 * ==.
                 */
                private String certFlag;
                private String certTip;
                private int flagRiskWarning;
                private String riskWarningTip;
                private int isReturn;
                private String returnPolicy;
                private int returnValidDay;
                private String returnValidTime;
                private int returnValidSecond;
                private int isInvoice;
                private int versionNum;

                public int getSuiteId() {
                    return suiteId;
                }

                public void setSuiteId(int suiteId) {
                    this.suiteId = suiteId;
                }

                public int getXaid() {
                    return xaid;
                }

                public void setXaid(int xaid) {
                    this.xaid = xaid;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getSuiteContent() {
                    return suiteContent;
                }

                public void setSuiteContent(String suiteContent) {
                    this.suiteContent = suiteContent;
                }

                public int getTotalNeight() {
                    return totalNeight;
                }

                public void setTotalNeight(int totalNeight) {
                    this.totalNeight = totalNeight;
                }

                public int getNightMin() {
                    return nightMin;
                }

                public void setNightMin(int nightMin) {
                    this.nightMin = nightMin;
                }

                public int getFlagStandardHotel() {
                    return flagStandardHotel;
                }

                public void setFlagStandardHotel(int flagStandardHotel) {
                    this.flagStandardHotel = flagStandardHotel;
                }

                public int getFlagHotelReserve() {
                    return flagHotelReserve;
                }

                public void setFlagHotelReserve(int flagHotelReserve) {
                    this.flagHotelReserve = flagHotelReserve;
                }

                public int getBuyLimit() {
                    return buyLimit;
                }

                public void setBuyLimit(int buyLimit) {
                    this.buyLimit = buyLimit;
                }

                public int getPreReserveDay() {
                    return preReserveDay;
                }

                public void setPreReserveDay(int preReserveDay) {
                    this.preReserveDay = preReserveDay;
                }

                public String getPreReserveTime() {
                    return preReserveTime;
                }

                public void setPreReserveTime(String preReserveTime) {
                    this.preReserveTime = preReserveTime;
                }

                public int getAutoCloseOrderSecond() {
                    return autoCloseOrderSecond;
                }

                public void setAutoCloseOrderSecond(int autoCloseOrderSecond) {
                    this.autoCloseOrderSecond = autoCloseOrderSecond;
                }

                public String getCertFlag() {
                    return certFlag;
                }

                public void setCertFlag(String certFlag) {
                    this.certFlag = certFlag;
                }

                public String getCertTip() {
                    return certTip;
                }

                public void setCertTip(String certTip) {
                    this.certTip = certTip;
                }

                public int getFlagRiskWarning() {
                    return flagRiskWarning;
                }

                public void setFlagRiskWarning(int flagRiskWarning) {
                    this.flagRiskWarning = flagRiskWarning;
                }

                public String getRiskWarningTip() {
                    return riskWarningTip;
                }

                public void setRiskWarningTip(String riskWarningTip) {
                    this.riskWarningTip = riskWarningTip;
                }

                public int getIsReturn() {
                    return isReturn;
                }

                public void setIsReturn(int isReturn) {
                    this.isReturn = isReturn;
                }

                public String getReturnPolicy() {
                    return returnPolicy;
                }

                public void setReturnPolicy(String returnPolicy) {
                    this.returnPolicy = returnPolicy;
                }

                public int getReturnValidDay() {
                    return returnValidDay;
                }

                public void setReturnValidDay(int returnValidDay) {
                    this.returnValidDay = returnValidDay;
                }

                public String getReturnValidTime() {
                    return returnValidTime;
                }

                public void setReturnValidTime(String returnValidTime) {
                    this.returnValidTime = returnValidTime;
                }

                public int getReturnValidSecond() {
                    return returnValidSecond;
                }

                public void setReturnValidSecond(int returnValidSecond) {
                    this.returnValidSecond = returnValidSecond;
                }

                public int getIsInvoice() {
                    return isInvoice;
                }

                public void setIsInvoice(int isInvoice) {
                    this.isInvoice = isInvoice;
                }

                public int getVersionNum() {
                    return versionNum;
                }

                public void setVersionNum(int versionNum) {
                    this.versionNum = versionNum;
                }
            }


            /**
             * Four display Strings, countStr among them, kept as text with no parsing or counting.
             */
            public static class SuiteContentBean {

                private String type;
                private String intro;
                private String content;
                private String countStr;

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

                public String getCountStr() {
                    return countStr;
                }

                public void setCountStr(String countStr) {
                    this.countStr = countStr;
                }
            }
        }

        /**
         * bpsId, roomId, skuId, skuName, mediaUrl, roomName and roomInfo all travel through a
         * Parcel.
         */
        public static class RoomListBean implements Parcelable {
            /**
             * Reads fields back in exactly the order writeToParcel writes them. Reordering one
             * side without the other shifts every later read; for example, swapping skuName and
             * roomName in the writer alone would swap their values on read.
             */
            protected RoomListBean(Parcel in) {
                bpsId = in.readInt();
                roomId = in.readInt();
                skuId = in.readInt();
                skuName = in.readString();
                // createStringArrayList returns null when writeStringList was given null, so a
                // null mediaUrl comes back as null after a round trip.
                mediaUrl = in.createStringArrayList();
                roomName = in.readString();
                // Uses RoomInfoBean.CREATOR for each element, so RoomInfoBean's own read and write
                // order must agree as well. The returned ArrayList matches roomInfo's declared
                // type.
                roomInfo = in.createTypedArrayList(RoomInfoBean.CREATOR);
            }

            public String getRoomName() {
                return roomName;
            }

            public void setRoomName(String roomName) {
                this.roomName = roomName;
            }

            /**
             * roomName is declared first but is the sixth item in the Parcel; field order in the
             * source has no effect on the Parcel layout.
             */
            private String roomName;
            private int bpsId;
            private int roomId;
            private int skuId;
            private String skuName;
            private List<String> mediaUrl;
            /**
             * An ArrayList so that the constructor can assign the result of createTypedArrayList
             * directly; as a result setRoomInfo takes an ArrayList while getRoomInfo returns it as
             * a List.
             */
            private ArrayList<RoomInfoBean> roomInfo;

            /**
             * This order sets the Parcel layout the constructor reads: three ints, then a String,
             * then a String list, then a String, then a typed RoomInfoBean list.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(bpsId);
                dest.writeInt(roomId);
                dest.writeInt(skuId);
                dest.writeString(skuName);
                dest.writeStringList(mediaUrl);
                dest.writeString(roomName);
                // writeTypedList writes each RoomInfoBean through that class's own writeToParcel,
                // so the RoomInfoBean layout is nested inside this one.
                dest.writeTypedList(roomInfo);
            }

            /**
             * Returning 0 declares that the flattened data carries no special objects such as file
             * descriptors.
             */
            @Override
            public int describeContents() {
                return 0;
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

            /**
             * Returns the stored list itself, so changes a caller makes to it change what
             * writeToParcel writes next.
             */
            public List<RoomInfoBean> getRoomInfo() {
                return roomInfo;
            }

            public void setRoomInfo(ArrayList<RoomInfoBean> roomInfo) {
                this.roomInfo = roomInfo;
            }

            /**
             * Android's Parcelable support looks up this public static final CREATOR field to
             * rebuild RoomListBean instances from a Parcel.
             */
            public static final Creator<RoomListBean> CREATOR = new Creator<RoomListBean>() {
                @Override
                public RoomListBean createFromParcel(Parcel in) {
                    return new RoomListBean(in);
                }

                @Override
                public RoomListBean[] newArray(int size) {
                    // The array starts with every slot null; the unmarshalling code fills it.
                    return new RoomListBean[size];
                }
            };

            /**
             * An icon and value pair; each room entry's roomInfo list is made of these.
             */
            public static class RoomInfoBean implements Parcelable {
                /**
                 * Reads icon and then value, the same order writeToParcel uses below.
                 */
                protected RoomInfoBean(Parcel in) {
                    icon = in.readString();
                    value = in.readString();
                }

                private String icon;
                private String value;

                /**
                 * RoomListBean's constructor reaches this through createTypedArrayList, so it must
                 * stay in step with writeToParcel.
                 */
                public static final Creator<RoomInfoBean> CREATOR = new Creator<RoomInfoBean>() {
                    @Override
                    public RoomInfoBean createFromParcel(Parcel in) {
                        return new RoomInfoBean(in);
                    }

                    @Override
                    public RoomInfoBean[] newArray(int size) {
                        return new RoomInfoBean[size];
                    }
                };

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

                /**
                 * No file descriptors or other special objects are flattened.
                 */
                @Override
                public int describeContents() {
                    return 0;
                }

                /**
                 * Writing value before icon here without changing the constructor would swap the
                 * two fields on read.
                 */
                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(icon);
                    dest.writeString(value);
                }

            }
        }
        /**
         * Both fields are Strings, so any test of flagInvoice must compare text, not numbers.
         */
        public static class InvoiceBean {
            private String flagInvoice;
            private String invoiceTxt;

            public String getFlagInvoice() {
                return flagInvoice;
            }

            public void setFlagInvoice(String flagInvoice) {
                this.flagInvoice = flagInvoice;
            }
        }
    }
}
