/*
 * Holds the rate-plan response for one hotel and stay: the hotel id and name, check-in and
 * check-out dates, card fields and a list of RatePlanListBean. Each RatePlanListBean groups one
 * room type with names, an image, a MinPrice and a RoomTypeID over a list of RoomListBean entries,
 * one per bookable rate. A RoomListBean carries occupancy, inventory, currency and prices, a
 * cancellation list of FromDate and Deduct pairs, and a price list by stay date. All members are
 * plain fields with getters and setters, and nothing computes or checks values, so agreement
 * between the levels depends on whoever fills them.
 */
package com.bradatra.fumubang.domain;

import com.bradatra.fumubang.net.BaseBean;

import java.util.List;

public class InternationalHotelRatePlan extends BaseBean {

    private String HotelID;
    private String HotelName;
    /**
     * The dates here are stored as given, without the slash conversion that
     * InternationalHotelFilter's setters apply, so their format is whatever the caller set.
     */
    private String CheckOutDate;
    private String CheckInDate;
    private String CardID;
    private String CardType;
    /**
     * The list stays null until set and may be empty, so callers must check it before iterating.
     */
    private List<RatePlanListBean> RatePlanList;

    public String getHotelID() {
        return HotelID;
    }

    public void setHotelID(String HotelID) {
        this.HotelID = HotelID;
    }

    public String getHotelName() {
        return HotelName;
    }

    public void setHotelName(String HotelName) {
        this.HotelName = HotelName;
    }

    public String getCheckOutDate() {
        return CheckOutDate;
    }

    public void setCheckOutDate(String CheckOutDate) {
        this.CheckOutDate = CheckOutDate;
    }

    public String getCheckInDate() {
        return CheckInDate;
    }

    public void setCheckInDate(String CheckInDate) {
        this.CheckInDate = CheckInDate;
    }

    public String getCardID() {
        return CardID;
    }

    public void setCardID(String CardID) {
        this.CardID = CardID;
    }

    public String getCardType() {
        return CardType;
    }

    public void setCardType(String CardType) {
        this.CardType = CardType;
    }

    public List<RatePlanListBean> getRatePlanList() {
        return RatePlanList;
    }

    public void setRatePlanList(List<RatePlanListBean> RatePlanList) {
        this.RatePlanList = RatePlanList;
    }

    public static class RatePlanListBean {
        private String RatePlanName;
        /**
         * MinPrice is set as given and is not derived from the AveragePrice or PriceList values in
         * RoomList, so it can disagree with them.
         */
        private int MinPrice;
        private String Name_CN;
        private String Name;
        private String RoomImageUrl;
        /**
         * RoomTypeID appears both here and on each RoomListBean; they are separate fields and
         * nothing keeps them equal.
         */
        private int RoomTypeID;
        private List<RoomListBean> RoomList;

        public int getRoomTypeID() {
            return RoomTypeID;
        }

        public void setRoomTypeID(int RoomTypeID) {
            this.RoomTypeID = RoomTypeID;
        }

        public String getRatePlanName() {
            return RatePlanName;
        }

        public void setRatePlanName(String RatePlanName) {
            this.RatePlanName = RatePlanName;
        }

        public String getName_CN() {
            return Name_CN;
        }

        public void setName_CN(String Name_CN) {
            this.Name_CN = Name_CN;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getRoomImageUrl() {
            return RoomImageUrl;
        }

        public void setRoomImageUrl(String RoomImageUrl) {
            this.RoomImageUrl = RoomImageUrl;
        }

        public int getMinPrice() {
            return MinPrice;
        }

        public void setMinPrice(int MinPrice) {
            this.MinPrice = MinPrice;
        }

        public List<RoomListBean> getRoomList() {
            return RoomList;
        }

        public void setRoomList(List<RoomListBean> RoomList) {
            this.RoomList = RoomList;
        }

        /**
         * Stands for one bookable rate within the enclosing room type and is identified by
         * RatePlanID, which is text rather than a number.
         */
        public static class RoomListBean {
            private String HanShuiDescri;
            private String RatePlanID;
            /**
             * RoomStatus and BedType are int codes whose meanings are not defined in this class,
             * and the readable bed type is kept separately in BedTypeNameCN and BedTypeName.
             */
            private int RoomStatus;
            private String BreakfastType;
            private String BreakfastTypeName;
            private int BedType;
            private String BedTypeNameCN;//中文床型
            private String BedTypeName;//英文床型
            /**
             * StandardOccupancy and MaxOccupancy are independent ints, and nothing checks that the
             * standard figure stays at or below the maximum.
             */
            private int StandardOccupancy;
            private int MaxOccupancy;
            /**
             * This InventoryCount covers the whole rate, while each PriceListBean has its own
             * InventoryCount for its stay date; the two are not reconciled.
             */
            private int InventoryCount;
            private int ConfirmHours;//预计确认时间，单位: 小时
            private String Currency;
            /**
             * CardID and CardType also exist on the top-level response, and each RoomListBean
             * keeps its own copy.
             */
            private String CardID;
            private String CardType;
            /**
             * TotalPrice is a String while AveragePrice, AverageMarketPrice and YouHuiMoney are
             * ints, so any arithmetic that mixes them must parse TotalPrice first, and a
             * non-numeric value fails at that step.
             */
            private String TotalPrice;
            private int AveragePrice;
            private int AverageMarketPrice;
            private int YouHuiMoney;
            /**
             * IsCancel is text rather than a boolean, so callers test its string value.
             */
            private String IsCancel;
            private String ConfirmName;
            /**
             * breakFastStr and roomTypeStr are filled only through their setters; nothing in this
             * class derives them from BreakfastType, BreakfastTypeName or the bed type fields.
             */
            private String breakFastStr;
            private String roomTypeStr;

            public String getRoomTypeStr() {
                return roomTypeStr;
            }

            public void setRoomTypeStr(String roomTypeStr) {
                this.roomTypeStr = roomTypeStr;
            }

            public String getBreakFastStr() {
                return breakFastStr;
            }

            public void setBreakFastStr(String breakFastStr) {
                this.breakFastStr = breakFastStr;
            }

            /**
             * Both lists are held by reference, so edits made through the returned lists change
             * this entry, and either list is null until set.
             */
            private List<RatePlanCancellationPolicyListBean> RatePlanCancellationPolicyList;
            private List<PriceListBean> PriceList;

            public int getRoomTypeID() {
                return RoomTypeID;
            }

            public void setRoomTypeID(int roomTypeID) {
                RoomTypeID = roomTypeID;
            }

            private int RoomTypeID;

            public String getRatePlanID() {
                return RatePlanID;
            }

            public void setRatePlanID(String ratePlanID) {
                RatePlanID = ratePlanID;
            }

            public int getRoomStatus() {
                return RoomStatus;
            }

            public void setRoomStatus(int roomStatus) {
                RoomStatus = roomStatus;
            }

            public String getBreakfastType() {
                return BreakfastType;
            }

            public void setBreakfastType(String breakfastType) {
                BreakfastType = breakfastType;
            }

            public String getBreakfastTypeName() {
                return BreakfastTypeName;
            }

            public void setBreakfastTypeName(String breakfastTypeName) {
                BreakfastTypeName = breakfastTypeName;
            }

            public int getBedType() {
                return BedType;
            }

            public void setBedType(int bedType) {
                BedType = bedType;
            }

            public String getBedTypeNameCN() {
                return BedTypeNameCN;
            }

            public void setBedTypeNameCN(String bedTypeNameCN) {
                BedTypeNameCN = bedTypeNameCN;
            }

            public String getBedTypeName() {
                return BedTypeName;
            }

            public void setBedTypeName(String bedTypeName) {
                BedTypeName = bedTypeName;
            }

            public int getStandardOccupancy() {
                return StandardOccupancy;
            }

            public void setStandardOccupancy(int standardOccupancy) {
                StandardOccupancy = standardOccupancy;
            }

            public int getMaxOccupancy() {
                return MaxOccupancy;
            }

            public void setMaxOccupancy(int maxOccupancy) {
                MaxOccupancy = maxOccupancy;
            }

            public int getInventoryCount() {
                return InventoryCount;
            }

            public void setInventoryCount(int inventoryCount) {
                InventoryCount = inventoryCount;
            }

            public int getConfirmHours() {
                return ConfirmHours;
            }

            public void setConfirmHours(int confirmHours) {
                ConfirmHours = confirmHours;
            }

            public String getCurrency() {
                return Currency;
            }

            public void setCurrency(String currency) {
                Currency = currency;
            }

            public String getCardID() {
                return CardID;
            }

            public void setCardID(String cardID) {
                CardID = cardID;
            }

            public String getCardType() {
                return CardType;
            }

            public void setCardType(String cardType) {
                CardType = cardType;
            }

            public String getTotalPrice() {
                return TotalPrice;
            }

            public void setTotalPrice(String totalPrice) {
                TotalPrice = totalPrice;
            }

            public int getAveragePrice() {
                return AveragePrice;
            }

            public void setAveragePrice(int averagePrice) {
                AveragePrice = averagePrice;
            }

            public int getAverageMarketPrice() {
                return AverageMarketPrice;
            }

            public void setAverageMarketPrice(int averageMarketPrice) {
                AverageMarketPrice = averageMarketPrice;
            }

            public int getYouHuiMoney() {
                return YouHuiMoney;
            }

            public void setYouHuiMoney(int youHuiMoney) {
                YouHuiMoney = youHuiMoney;
            }

            public String getIsCancel() {
                return IsCancel;
            }

            public void setIsCancel(String isCancel) {
                IsCancel = isCancel;
            }

            public String getConfirmName() {
                return ConfirmName;
            }

            public void setConfirmName(String confirmName) {
                ConfirmName = confirmName;
            }

            public String getHanShuiDescri() {
                return HanShuiDescri;
            }

            public void setHanShuiDescri(String HanShuiDescri) {
                this.HanShuiDescri = HanShuiDescri;
            }

            public List<RatePlanCancellationPolicyListBean> getRatePlanCancellationPolicyList() {
                return RatePlanCancellationPolicyList;
            }

            public void setRatePlanCancellationPolicyList(List<RatePlanCancellationPolicyListBean> RatePlanCancellationPolicyList) {
                this.RatePlanCancellationPolicyList = RatePlanCancellationPolicyList;
            }

            public List<PriceListBean> getPriceList() {
                return PriceList;
            }

            public void setPriceList(List<PriceListBean> PriceList) {
                this.PriceList = PriceList;
            }

            /**
             * Each entry pairs FromDate text with an int Deduct; the class neither orders the
             * entries nor checks that the dates parse.
             */
            public static class RatePlanCancellationPolicyListBean {
                private String FromDate;
                private int Deduct;

                public String getFromDate() {
                    return FromDate;
                }

                public void setFromDate(String FromDate) {
                    this.FromDate = FromDate;
                }

                public int getDeduct() {
                    return Deduct;
                }

                public void setDeduct(int Deduct) {
                    this.Deduct = Deduct;
                }

            }

            /**
             * Holds one StayDate with GoodsPrice, MarketPrice and InventoryCount, all ints
             * defaulting to 0, so an entry whose prices were never set reads as 0 rather than as
             * missing.
             */
            public static class PriceListBean {
                private String StayDate;
                private int GoodsPrice;
                private int MarketPrice;
                private int InventoryCount;

                public int getMarketPrice() {
                    return MarketPrice;
                }

                public void setMarketPrice(int marketPrice) {
                    MarketPrice = marketPrice;
                }

                public int getGoodsPrice() {
                    return GoodsPrice;
                }

                public void setGoodsPrice(int goodsPrice) {
                    GoodsPrice = goodsPrice;
                }

                public String getStayDate() {
                    return StayDate;
                }

                public void setStayDate(String StayDate) {
                    this.StayDate = StayDate;
                }

                public int getInventoryCount() {
                    return InventoryCount;
                }

                public void setInventoryCount(int inventoryCount) {
                    InventoryCount = inventoryCount;
                }
            }
        }
    }
}
