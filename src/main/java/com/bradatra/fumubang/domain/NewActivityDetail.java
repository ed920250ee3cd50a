/*
 * Models activity detail data as a tree of plain beans. NewActivityDetail wraps one DataBean,
 * which holds a detail bean, media, recommendation and coupon lists, a notice, a favourite flag,
 * and an id in both int and string form. The nested types are static classes made only of fields
 * and get/set pairs, with no checks or links between fields. The only behaviour is getError_msg:
 * it reads the detail error from the DataBean through its ErrorData base and passes it, with this
 * wrapper, to DataUtil.getError. For that reason data must be set before that method is called.
 */
package com.bradatra.fumubang.domain;

import com.bradatra.fumubang.net.BaseBean;
import com.bradatra.fumubang.net.DataUtil;
import com.bradatra.fumubang.net.ErrorData;

import java.util.List;

/**
 * Outer wrapper. Apart from the error hook, every value sits in data, so a caller reaches any
 * detail value through getData() first and must handle a null data when nothing was assigned.
 */
public class NewActivityDetail extends BaseBean {

    /**
     * Left null until assigned. Nothing here creates a default DataBean, so both getData() callers
     * and getError_msg depend on it being set.
     */
    private DataBean data;

    /**
     * Returns the stored DataBean reference itself, not a copy, so changes made through it are
     * seen by getError_msg and by any other holder of this wrapper.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Replaces the BaseBean message lookup. It calls getDetailError() on data, a method DataBean
     * does not declare and so inherits from ErrorData. It hands that value plus this wrapper to
     * DataUtil.getError and returns the result unchanged. If data is null, the call on it throws
     * NullPointerException before DataUtil is reached.
     */
    @Override
    public String getError_msg() {
        return DataUtil.getError(data.getDetailError(), this);
    }

    /**
     * Payload bean. Extending ErrorData gives it the detail error that getError_msg reads, while
     * its own fields are plain storage with no defaults beyond Java's and no checks between them.
     */
    public static class DataBean extends ErrorData {

        /**
         * Single nested detail object, null when not supplied, so readers of title, prices or
         * location must guard before dereferencing it.
         */
        private ActivityDetailBean activityDetail;
        /**
         * Id kept as int, defaulting to 0 when never set. xaidStr beside it is a separate field,
         * and nothing here keeps the two in step, so setting one leaves the other as it was.
         */
        private int xaid;
        private String xaidStr;
        /**
         * Each list getter in this class returns the same reference it stores rather than a copy,
         * so edits through it change the bean. Every list field is null, not empty, until
         * assigned.
         */
        private List<MediaUrlBean> mediaUrl;
        private List<String> customer_service;
        /**
         * Uses the same ActivityRecommendBean type as recommendList inside ActivityDetailBean, but
         * the two are separate fields and can hold different contents.
         */
        private List<ActivityRecommendBean> activityRecommend;
        private List<CouponTypeBean> couponType;
        private ActivityNoticeBean activityNotice;
        /**
         * The field is named isFavorite, but its accessors are isFavorite() and setFavorite(),
         * which by JavaBeans naming form a property called favorite. A mapper matching on field
         * names and one matching on accessors therefore use different keys. Defaults to false.
         */
        private boolean isFavorite;

        public boolean isFavorite() {
            return isFavorite;
        }

        public void setFavorite(boolean favorite) {
            isFavorite = favorite;
        }

        public String getXaidStr() {
            return xaidStr;
        }

        public void setXaidStr(String xaidStr) {
            this.xaidStr = xaidStr;
        }

        public ActivityDetailBean getActivityDetail() {
            return activityDetail;
        }

        public void setActivityDetail(ActivityDetailBean activityDetail) {
            this.activityDetail = activityDetail;
        }

        public int getXaid() {
            return xaid;
        }

        public void setXaid(int xaid) {
            this.xaid = xaid;
        }

        public List<MediaUrlBean> getMediaUrl() {
            return mediaUrl;
        }

        public void setMediaUrl(List<MediaUrlBean> mediaUrl) {
            this.mediaUrl = mediaUrl;
        }

        public List<String> getCustomer_service() {
            return customer_service;
        }

        public void setCustomer_service(List<String> customer_service) {
            this.customer_service = customer_service;
        }

        public List<ActivityRecommendBean> getActivityRecommend() {
            return activityRecommend;
        }

        public void setActivityRecommend(List<ActivityRecommendBean> activityRecommend) {
            this.activityRecommend = activityRecommend;
        }

        public List<CouponTypeBean> getCouponType() {
            return couponType;
        }

        public void setCouponType(List<CouponTypeBean> couponType) {
            this.couponType = couponType;
        }


        public ActivityNoticeBean getActivityNotice() {
            return activityNotice;
        }

        public void setActivityNotice(ActivityNoticeBean activityNotice) {
            this.activityNotice = activityNotice;
        }

        /**
         * One media entry with three independent strings. Nothing in this class branches on type
         * or checks which of url and imgUrl is filled.
         */
        public static class MediaUrlBean {

            private String url;
            private String type;
            private String imgUrl;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }
        }

        /**
         * Flat carrier for the detail's display values. Many come in pairs of a raw value and a
         * Str text form, such as goodsPrice and goodsPriceStr, saleNum and saleNumStr, or status
         * and statusStr. Each pair is two unrelated fields with no conversion between them, so
         * updating one leaves the other stale.
         */
        public static class ActivityDetailBean {

            private int bpsId;
            private String title;
            private String shareImg;
            /**
             * Stored as int rather than boolean, so any zero or nonzero test is left to callers;
             * it reads 0 when not set. hasRoomSuite further down follows the same pattern.
             */
            private int hasReserveSuite;
            private String subTitle;
            private String bpsUrl;
            /**
             * Prices are kept as strings, so comparing or summing them needs parsing first, and a
             * blank or non-numeric value would fail at that step rather than here. goodsPriceUnit
             * is a separate string with no link to these.
             */
            private String goodsPrice;
            private String marketPrice;
            private String goodsPriceStr;
            private String marketPriceStr;
            private String goodsPriceUnit;
            private String goodsUpNoteFlg;
            /**
             * A string here, while saleNum below is an int, so the two counts cannot be compared
             * without converting one. wantedNumStr is declared further down, next to other fields
             * placed between methods.
             */
            private String wantedNum;
            /**
             * Start and end durations are strings in both plain and Str forms. Nothing here parses
             * them or checks that the start comes before the end.
             */
            private String startTimeDuration;
            private String endTimeDuration;
            private String startTimeDurationStr;
            private String endTimeDurationStr;
            private int saleNum;
            private String saleNumStr;
            /**
             * status is an int paired with statusStr as text, whereas sellStatus is itself a
             * string paired with sellStatusStr. Code testing status compares numbers, while code
             * testing sellStatus compares strings.
             */
            private int status;
            private String statusStr;
            private String sellStatus;
            private String sellStatusStr;
            /**
             * Nested object that is null unless assigned. A chained read such as
             * getBpsInfo().getOpenTimeInfo() throws NullPointerException in that case.
             */
            private BpsInfoBean bpsInfo;
            private String bpsMoreStr;
            private String aidContentInfoUrl;
            private String address;
            /**
             * Coordinates are primitive doubles, so an unset location reads as 0.0 and 0.0 rather
             * than null. These two fields alone cannot tell an unset position from that real
             * point.
             */
            private double longitude;
            private double latitude;
            private String addrMoreStr;
            private String aidContentInfoStr;
            private String aidContent;
            private String otherNoteInfoStr;
            private String otherNote;
            private int hasRoomSuite;
            /**
             * Boxed Long rather than long, so it is null until set, and setTimeInterval also
             * accepts null. Assigning getTimeInterval() to a long or using it in arithmetic
             * unboxes it and throws NullPointerException when null.
             */
            private Long timeInterval;
            private String bdInfoUrl;
            private String discountAndSubsidyInfo;
            /**
             * recommendDesc is a standalone string and recommendList a list of full
             * ActivityRecommendBean objects; neither is derived from the other.
             */
            private String recommendDesc;
            private String elder;
            private List<ActivityRecommendBean> recommendList;

            /**
             * Only a text form of distance is kept. No numeric distance is stored, and nothing
             * here computes one from longitude and latitude.
             */
            private String distanceStr;

            public String getRecommendDesc() {
                return recommendDesc;
            }

            public void setRecommendDesc(String recommendDesc) {
                this.recommendDesc = recommendDesc;
            }

            public List<ActivityRecommendBean> getRecommendList() {
                return recommendList;
            }

            public void setRecommendList(List<ActivityRecommendBean> recommendList) {
                this.recommendList = recommendList;
            }

            public String getElder() {
                return elder;
            }

            public void setElder(String elder) {
                this.elder = elder;
            }

            /**
             * Declared between method groups. Java field order has no effect on access, so this
             * list behaves like the fields above: null until set and returned by reference.
             */
            private List<String> actvTag;

            public String getDiscountAndSubsidyInfo() {
                return discountAndSubsidyInfo;
            }

            public void setDiscountAndSubsidyInfo(String discountAndSubsidyInfo) {
                this.discountAndSubsidyInfo = discountAndSubsidyInfo;
            }

            /**
             * The field this reads is declared a few lines below. Methods can reach any field of
             * the class regardless of where it is declared, so this compiles and works as usual.
             */
            public String getWantedNumStr() {
                return wantedNumStr;
            }

            public void setWantedNumStr(String wantedNumStr) {
                this.wantedNumStr = wantedNumStr;
            }

            /**
             * Like actvTag, actInfoStr and wantedNumStr sit below methods. Neither has an
             * initialiser, so each is null until its setter runs.
             */
            private String actInfoStr;

            private String wantedNumStr;

            public String getWantedNum() {
                return wantedNum;
            }

            public void setWantedNum(String wantedNum) {
                this.wantedNum = wantedNum;
            }

            public String getGoodsUpNoteFlg() {
                return goodsUpNoteFlg;
            }

            public void setGoodsUpNoteFlg(String goodsUpNoteFlg) {
                this.goodsUpNoteFlg = goodsUpNoteFlg;
            }

            public String getSellStatus() {
                return sellStatus;
            }

            public void setSellStatus(String sellStatus) {
                this.sellStatus = sellStatus;
            }

            public String getSellStatusStr() {
                return sellStatusStr;
            }

            public void setSellStatusStr(String sellStatusStr) {
                this.sellStatusStr = sellStatusStr;
            }

            public String getShareImg() {
                return shareImg;
            }

            public void setShareImg(String shareImg) {
                this.shareImg = shareImg;
            }

            public String getAidContentInfoUrl() {
                return aidContentInfoUrl;
            }

            public void setAidContentInfoUrl(String aidContentInfoUrl) {
                this.aidContentInfoUrl = aidContentInfoUrl;
            }

            public Long getTimeInterval() {
                return timeInterval;
            }

            public void setTimeInterval(Long timeInterval) {
                this.timeInterval = timeInterval;
            }

            public int getBpsId() {
                return bpsId;
            }

            public void setBpsId(int bpsId) {
                this.bpsId = bpsId;
            }

            public String getActInfoStr() {
                return actInfoStr;
            }

            public void setActInfoStr(String actInfoStr) {
                this.actInfoStr = actInfoStr;
            }

            public String getDistanceStr() {
                return distanceStr;
            }

            public void setDistanceStr(String distanceStr) {
                this.distanceStr = distanceStr;
            }

            public String getBdInfoUrl() {
                return bdInfoUrl;
            }

            public void setBdInfoUrl(String bdInfoUrl) {
                this.bdInfoUrl = bdInfoUrl;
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

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getStatusStr() {
                return statusStr;
            }

            public void setStatusStr(String statusStr) {
                this.statusStr = statusStr;
            }

            public String getStartTimeDuration() {
                return startTimeDuration;
            }

            public void setStartTimeDuration(String startTimeDuration) {
                this.startTimeDuration = startTimeDuration;
            }

            public String getEndTimeDuration() {
                return endTimeDuration;
            }

            public void setEndTimeDuration(String endTimeDuration) {
                this.endTimeDuration = endTimeDuration;
            }

            public int getSaleNum() {
                return saleNum;
            }

            public void setSaleNum(int saleNum) {
                this.saleNum = saleNum;
            }

            public String getSaleNumStr() {
                return saleNumStr;
            }

            public void setSaleNumStr(String saleNumStr) {
                this.saleNumStr = saleNumStr;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getSubTitle() {
                return subTitle;
            }

            public void setSubTitle(String subTitle) {
                this.subTitle = subTitle;
            }

            public BpsInfoBean getBpsInfo() {
                return bpsInfo;
            }

            public void setBpsInfo(BpsInfoBean bpsInfo) {
                this.bpsInfo = bpsInfo;
            }

            public String getBpsMoreStr() {
                return bpsMoreStr;
            }

            public void setBpsMoreStr(String bpsMoreStr) {
                this.bpsMoreStr = bpsMoreStr;
            }

            public String getBpsUrl() {
                return bpsUrl;
            }

            public void setBpsUrl(String bpsUrl) {
                this.bpsUrl = bpsUrl;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public double getLongitude() {
                return longitude;
            }

            public void setLongitude(double longitude) {
                this.longitude = longitude;
            }

            public double getLatitude() {
                return latitude;
            }

            public void setLatitude(double latitude) {
                this.latitude = latitude;
            }

            public String getAddrMoreStr() {
                return addrMoreStr;
            }

            public void setAddrMoreStr(String addrMoreStr) {
                this.addrMoreStr = addrMoreStr;
            }

            public String getAidContentInfoStr() {
                return aidContentInfoStr;
            }

            public void setAidContentInfoStr(String aidContentInfoStr) {
                this.aidContentInfoStr = aidContentInfoStr;
            }

            public String getAidContent() {
                return aidContent;
            }

            public void setAidContent(String aidContent) {
                this.aidContent = aidContent;
            }

            public String getOtherNoteInfoStr() {
                return otherNoteInfoStr;
            }

            public void setOtherNoteInfoStr(String otherNoteInfoStr) {
                this.otherNoteInfoStr = otherNoteInfoStr;
            }

            public String getOtherNote() {
                return otherNote;
            }

            public void setOtherNote(String otherNote) {
                this.otherNote = otherNote;
            }

            public int getHasReserveSuite() {
                return hasReserveSuite;
            }

            public void setHasReserveSuite(int hasReserveSuite) {
                this.hasReserveSuite = hasReserveSuite;
            }

            public int getHasRoomSuite() {
                return hasRoomSuite;
            }

            public void setHasRoomSuite(int hasRoomSuite) {
                this.hasRoomSuite = hasRoomSuite;
            }

            public String getStartTimeDurationStr() {
                return startTimeDurationStr;
            }

            public void setStartTimeDurationStr(String startTimeDurationStr) {
                this.startTimeDurationStr = startTimeDurationStr;
            }

            public String getEndTimeDurationStr() {
                return endTimeDurationStr;
            }

            public void setEndTimeDurationStr(String endTimeDurationStr) {
                this.endTimeDurationStr = endTimeDurationStr;
            }

            public List<String> getActvTag() {
                return actvTag;
            }

            public void setActvTag(List<String> actvTag) {
                this.actvTag = actvTag;
            }

            /**
             * Groups two sub-objects, each a title and value pair. Both start null and have no
             * default instances.
             */
            public static class BpsInfoBean {

                private OpenTimeInfoBean openTimeInfo;
                private StartLevelInfoBean startLevelInfo;

                public StartLevelInfoBean getStartLevelInfo() {
                    return startLevelInfo;
                }

                public void setStartLevelInfo(StartLevelInfoBean startLevelInfo) {
                    this.startLevelInfo = startLevelInfo;
                }

                public OpenTimeInfoBean getOpenTimeInfo() {
                    return openTimeInfo;
                }

                public void setOpenTimeInfo(OpenTimeInfoBean openTimeInfo) {
                    this.openTimeInfo = openTimeInfo;
                }

                /**
                 * Title and value pair. StartLevelInfoBean below has the same two string fields
                 * but is a distinct type, so an instance of one cannot be passed where the other
                 * is expected.
                 */
                public static class OpenTimeInfoBean {

                    private String title;
                    private String value;

                    public String getTitle() {
                        return title;
                    }

                    public void setTitle(String title) {
                        this.title = title;
                    }

                    public String getValue() {
                        return value;
                    }

                    public void setValue(String value) {
                        this.value = value;
                    }
                }

                public static class StartLevelInfoBean {

                    private String title;
                    private String value;

                    public String getTitle() {
                        return title;
                    }

                    public void setTitle(String title) {
                        this.title = title;
                    }

                    public String getValue() {
                        return value;
                    }

                    public void setValue(String value) {
                        this.value = value;
                    }
                }
            }
        }

        /**
         * Summary of one recommended item, used for both DataBean.activityRecommend and
         * ActivityDetailBean.recommendList. Every field is a string, including the id and the
         * prices.
         */
        public static class ActivityRecommendBean {

            private String goodsType;
            /**
             * A string here, while DataBean.xaid is an int. For example, a detail whose xaid is 12
             * matches a recommendation holding "12" only after String.valueOf(12) or a parse of
             * this value.
             */
            private String xaid;
            private String title;
            private String intro;
            private String subTitle;
            /**
             * A single URL string, unlike DataBean.mediaUrl, which is a list of MediaUrlBean
             * objects.
             */
            private String mediaUrl;
            private String goodsPrice;
            private String marketPrice;

            private String goodsPriceStr;
            private String marketPriceStr;
            private String goodsPriceUnit;
            /**
             * sellNumStr and sell_min_price_unit follow different naming styles. The accessor
             * names copy each field name exactly, so getSell_min_price_unit keeps the underscore.
             */
            private String sellNumStr;
            private String sell_min_price_unit;

            public String getSell_min_price_unit() {
                return sell_min_price_unit;
            }

            public void setSell_min_price_unit(String sell_min_price_unit) {
                this.sell_min_price_unit = sell_min_price_unit;
            }

            public String getSellNumStr() {
                return sellNumStr;
            }

            public void setSellNumStr(String sellNumStr) {
                this.sellNumStr = sellNumStr;
            }

            public String getGoodsType() {
                return goodsType;
            }

            public void setGoodsType(String goodsType) {
                this.goodsType = goodsType;
            }

            public String getXaid() {
                return xaid;
            }

            public void setXaid(String xaid) {
                this.xaid = xaid;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getIntro() {
                return intro;
            }

            public void setIntro(String intro) {
                this.intro = intro;
            }

            public String getSubTitle() {
                return subTitle;
            }

            public void setSubTitle(String subTitle) {
                this.subTitle = subTitle;
            }

            public String getMediaUrl() {
                return mediaUrl;
            }

            public void setMediaUrl(String mediaUrl) {
                this.mediaUrl = mediaUrl;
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
        }

        /**
         * Notice data where the flag, id and type are ints that read 0 when unset, and the texts
         * and URL are strings that read null when unset. No method here acts on noticeType.
         */
        public static class ActivityNoticeBean {

            private int activityFlag;
            private String message;
            private int noticeActivityId;
            private int noticeActivityType;
            private String noticeTopicTitle;
            private String noticeType;
            private String noticeUrl;

            public int getActivityFlag() {
                return activityFlag;
            }

            public void setActivityFlag(int activityFlag) {
                this.activityFlag = activityFlag;
            }

            public String getMessage() {
                return message;
            }

            public void setMessage(String message) {
                this.message = message;
            }

            public String getNoticeType() {
                return noticeType;
            }

            public void setNoticeType(String noticeType) {
                this.noticeType = noticeType;
            }

            public String getNoticeUrl() {
                return noticeUrl;
            }

            public void setNoticeUrl(String noticeUrl) {
                this.noticeUrl = noticeUrl;
            }

            public int getNoticeActivityId() {
                return noticeActivityId;
            }

            public void setNoticeActivityId(int noticeActivityId) {
                this.noticeActivityId = noticeActivityId;
            }

            public int getNoticeActivityType() {
                return noticeActivityType;
            }

            public void setNoticeActivityType(int noticeActivityType) {
                this.noticeActivityType = noticeActivityType;
            }

            public String getNoticeTopicTitle() {
                return noticeTopicTitle;
            }

            public void setNoticeTopicTitle(String noticeTopicTitle) {
                this.noticeTopicTitle = noticeTopicTitle;
            }
        }

        /**
         * One coupon type with many independent fields. Ids, counts and flags are ints defaulting
         * to 0, while money, rates, amounts and times are strings, so none are range-checked or
         * parsed here.
         */
        public static class CouponTypeBean {

            private int couponId;
            private String couponName;
            private String couponTag;
            private String couponRemark;
            /**
             * A String field named couponType inside CouponTypeBean, while DataBean's couponType
             * is a List of these beans. getCouponType() therefore returns a String on this class
             * but a List on DataBean.
             */
            private String couponType;
            /**
             * Stored as int rather than boolean, defaulting to 0, so any test of it is done
             * numerically by callers.
             */
            private int stacked;
            private String belongType;
            /**
             * couponMoney and discountRate are both strings, and discountRateDesc further down is
             * a separate text. Nothing here derives the description from the rate.
             */
            private String couponMoney;
            private String discountRate;
            /**
             * A 0 from useTimes, useRank or useLimit may be a real zero or an unset field; this
             * class keeps no way to tell the two apart.
             */
            private int useTimes;
            private int useRank;
            private int useLimit;
            /**
             * startTime, endTime, ctime, utime and limitDate are all plain strings. Nothing here
             * parses them or checks that startTime precedes endTime.
             */
            private String startTime;
            private String endTime;
            private String minAmount;
            private int sendNum;
            private int status;
            private int adminUid;
            private String ctime;
            private String limitDate;
            private int activityId;
            private int platId;
            private int limitType;
            private String limitCate;
            private int tagListId;
            private String utime;
            private String discountRateDesc;
            private String cateName;
            private String desc;
            /**
             * Unlike DataBean.isFavorite, this is an int, and its getter is getIsDrawCoupon. The
             * bean property name therefore keeps the is prefix as isDrawCoupon.
             */
            private int isDrawCoupon;

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public String getDiscountRateDesc() {
                return discountRateDesc;
            }

            public void setDiscountRateDesc(String discountRateDesc) {
                this.discountRateDesc = discountRateDesc;
            }

            public int getCouponId() {
                return couponId;
            }

            public void setCouponId(int couponId) {
                this.couponId = couponId;
            }

            public String getCouponName() {
                return couponName;
            }

            public void setCouponName(String couponName) {
                this.couponName = couponName;
            }

            public String getCouponTag() {
                return couponTag;
            }

            public void setCouponTag(String couponTag) {
                this.couponTag = couponTag;
            }

            public String getCouponRemark() {
                return couponRemark;
            }

            public void setCouponRemark(String couponRemark) {
                this.couponRemark = couponRemark;
            }

            public String getCouponType() {
                return couponType;
            }

            public void setCouponType(String couponType) {
                this.couponType = couponType;
            }

            public int getStacked() {
                return stacked;
            }

            public void setStacked(int stacked) {
                this.stacked = stacked;
            }

            public String getBelongType() {
                return belongType;
            }

            public void setBelongType(String belongType) {
                this.belongType = belongType;
            }

            public String getCouponMoney() {
                return couponMoney;
            }

            public void setCouponMoney(String couponMoney) {
                this.couponMoney = couponMoney;
            }

            public String getDiscountRate() {
                return discountRate;
            }

            public void setDiscountRate(String discountRate) {
                this.discountRate = discountRate;
            }

            public int getUseTimes() {
                return useTimes;
            }

            public void setUseTimes(int useTimes) {
                this.useTimes = useTimes;
            }

            public int getUseRank() {
                return useRank;
            }

            public void setUseRank(int useRank) {
                this.useRank = useRank;
            }

            public int getUseLimit() {
                return useLimit;
            }

            public void setUseLimit(int useLimit) {
                this.useLimit = useLimit;
            }

            public String getStartTime() {
                return startTime;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public String getMinAmount() {
                return minAmount;
            }

            public void setMinAmount(String minAmount) {
                this.minAmount = minAmount;
            }

            public int getSendNum() {
                return sendNum;
            }

            public void setSendNum(int sendNum) {
                this.sendNum = sendNum;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getAdminUid() {
                return adminUid;
            }

            public void setAdminUid(int adminUid) {
                this.adminUid = adminUid;
            }

            public String getCtime() {
                return ctime;
            }

            public void setCtime(String ctime) {
                this.ctime = ctime;
            }

            public String getLimitDate() {
                return limitDate;
            }

            public void setLimitDate(String limitDate) {
                this.limitDate = limitDate;
            }

            public int getActivityId() {
                return activityId;
            }

            public void setActivityId(int activityId) {
                this.activityId = activityId;
            }

            public int getPlatId() {
                return platId;
            }

            public void setPlatId(int platId) {
                this.platId = platId;
            }

            public int getLimitType() {
                return limitType;
            }

            public void setLimitType(int limitType) {
                this.limitType = limitType;
            }

            public String getLimitCate() {
                return limitCate;
            }

            public void setLimitCate(String limitCate) {
                this.limitCate = limitCate;
            }

            public int getTagListId() {
                return tagListId;
            }

            public void setTagListId(int tagListId) {
                this.tagListId = tagListId;
            }

            public String getUtime() {
                return utime;
            }

            public void setUtime(String utime) {
                this.utime = utime;
            }

            public String getCateName() {
                return cateName;
            }

            public void setCateName(String cateName) {
                this.cateName = cateName;
            }

            public int getIsDrawCoupon() {
                return isDrawCoupon;
            }

            public void setIsDrawCoupon(int isDrawCoupon) {
                this.isDrawCoupon = isDrawCoupon;
            }
        }
    }
}
