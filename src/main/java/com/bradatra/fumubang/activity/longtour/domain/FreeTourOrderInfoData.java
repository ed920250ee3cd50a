/*
 * Holds the reply of a tour order detail as plain mutable values. The outer object pairs one
 * OrderEntity with one RewardShareData. OrderEntity carries the order's flat fields, lists of
 * hotels, flights, extra items, travellers, progress steps and form entries, and a TourEntity of
 * price lines. There is no logic: each getter returns the field as stored and each setter replaces
 * it, so data goes in through setters or reflective population and comes out through getters. No
 * constructor fills anything, so every reference reads null and every boolean reads false until
 * set.
 */
package com.bradatra.fumubang.activity.longtour.domain;

import com.bradatra.fumubang.domain.CommonOrderSplit;
import com.bradatra.fumubang.domain.GetOrderApplyListData;
import com.bradatra.fumubang.domain.RewardShareData;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of a free / group tour order detail: the order and the share red envelope.
 */
public class FreeTourOrderInfoData implements Serializable {
    /**
     * Null until set. getOrder returns this same instance rather than a copy, so a change made
     * through it is seen by everyone holding this reply. No serialVersionUID is declared, so the
     * JVM derives one from the class shape, and adding or removing members makes older serialized
     * copies fail to deserialize.
     */
    private OrderEntity order;
    /**
     * RewardShareData comes from another package. Under Java serialization, a non-null value here
     * goes through only if that type is serializable too; otherwise writing the whole reply throws
     * NotSerializableException.
     */
    private RewardShareData reward_share;

    public OrderEntity getOrder() {
        return order;
    }

    public void setOrder(OrderEntity order) {
        this.order = order;
    }

    public RewardShareData getReward_share() {
        return reward_share;
    }

    public void setReward_share(RewardShareData reward_share) {
        this.reward_share = reward_share;
    }

    /**
     * Every scalar here is a String except the two booleans. Amounts, counts, times and codes
     * therefore arrive as text, and any arithmetic or comparison needs the caller to parse them
     * and to handle null or non-numeric values. Like the outer class, it declares no
     * serialVersionUID, so changing its fields changes the derived one.
     */
    public static class OrderEntity implements Serializable {
        private String order_sn;
        private String order_name;
        private String order_status;
        /**
         * One of several amount fields, along with money, realpay_money, relpad_total_money and
         * coupon_money. This class computes no relation between them, so a screen shows each as
         * delivered.
         */
        private String sum_money;
        private String play_time;//出发日期
        /**
         * Both counts are text. For "2" and "1", a caller parses them to 2 and 1 before adding
         * them to get 3. Nothing here ties these counts to the size of the indentys list.
         */
        private String adult_num;
        private String child_num;
        private String weixin;
        private String email;
        private String receiver;
        private String mobile;
        /**
         * Because the value is text, a countdown must parse it first: "900" gives 900 seconds, or
         * 15 minutes. Nothing here lowers it as time passes, so it stays the value from when the
         * reply was built.
         */
        private String pay_time_remain;//剩余支付秒数
        private String aid;
        /**
         * CommonOrderSplit comes from another package and has the same serialization caveat as
         * reward_share. It is null until set, so check it before reading into it.
         */
        private CommonOrderSplit split_order;
        /**
         * This and the four lists below can each be null as well as empty. Getters return the
         * stored list itself, so a caller must check for both, and editing the returned list
         * changes this order.
         */
        private List<HotelsEntity> hotels;
        private List<PlanesEntity> planes;//往返航班
        private List<AddtionsEntriy> addtions;//附加项目
        private List<IndentysEntity> indentys;//出行人
        /**
         * The progress steps keep the order of the list they arrive in. This class never sorts or
         * filters them, so the display order is the list order.
         */
        private List<OrderChangeStatusEntity> order_change_status;//订单进度
        private String traffic_tips;
        private String postscript;//备注
        private String sid;//晒单草稿id
        private String order_status_name;
        private String order_status_tishi;
        /**
         * This is a primitive, so when it is never set it reads false rather than null. A missing
         * value looks the same as an explicit false.
         */
        private boolean order_status_pay;
        /**
         * This is compared as text, so a check against the noted codes must use String equality
         * with "50" or "51". A numeric comparison would need parsing first and would also accept
         * forms like "050".
         */
        private String goods_type;//50 跟团游 51 自由行
        /**
         * Like goods_type, this code is text, so a caller matches it with string equality on "1"
         * or "2". Any other value falls through whatever branches the caller has written.
         */
        private String shape_type;//1:电子票 2:实物
        private String activity_title;
        private String create_time;
        private String pay_time;
        private String pay_source;
        private String money;
        private String realpay_money;
        private String relpad_total_money;
        private String use_coupon;
        private String coupon_money;
        /**
         * This flag and user_is_black are Strings rather than booleans. A caller tests them by
         * comparing text, and a null must be handled separately from a present value.
         */
        private String is_share;
        private String user_is_black;
        private String user_black_tishi;
        private String style;
        private String type;
        private String oa_id;
        /**
         * This reuses a nested type from GetOrderApplyListData. Any change to that type also
         * changes the shape of this reply and of its serialized form.
         */
        private List<GetOrderApplyListData.DataEntity.TemplateExtEntity> template_ext;
        /**
         * This is a primitive boolean, so an unset value reads false and the order is treated as
         * not refundable. It is read through getReturn_status, not an is-prefixed getter.
         */
        private boolean return_status;//能否退款
        private String return_h5_url;
        /**
         * This holds the adult, child and difference price lines. It is null until set, so reading
         * a price needs a null check here and again on each line.
         */
        private TourEntity tour;//套餐费用

        public String getOrder_sn() {
            return order_sn;
        }

        public void setOrder_sn(String order_sn) {
            this.order_sn = order_sn;
        }

        public String getOrder_name() {
            return order_name;
        }

        public void setOrder_name(String order_name) {
            this.order_name = order_name;
        }

        public String getOrder_status() {
            return order_status;
        }

        public void setOrder_status(String order_status) {
            this.order_status = order_status;
        }

        public String getSum_money() {
            return sum_money;
        }

        public void setSum_money(String sum_money) {
            this.sum_money = sum_money;
        }

        public String getPlay_time() {
            return play_time;
        }

        public void setPlay_time(String play_time) {
            this.play_time = play_time;
        }

        public String getAdult_num() {
            return adult_num;
        }

        public void setAdult_num(String adult_num) {
            this.adult_num = adult_num;
        }

        public String getChild_num() {
            return child_num;
        }

        public void setChild_num(String child_num) {
            this.child_num = child_num;
        }

        public String getWeixin() {
            return weixin;
        }

        public void setWeixin(String weixin) {
            this.weixin = weixin;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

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

        public String getPay_time_remain() {
            return pay_time_remain;
        }

        public void setPay_time_remain(String pay_time_remain) {
            this.pay_time_remain = pay_time_remain;
        }

        public String getAid() {
            return aid;
        }

        public void setAid(String aid) {
            this.aid = aid;
        }

        public CommonOrderSplit getSplit_order() {
            return split_order;
        }

        public void setSplit_order(CommonOrderSplit split_order) {
            this.split_order = split_order;
        }

        public List<HotelsEntity> getHotels() {
            return hotels;
        }

        public void setHotels(List<HotelsEntity> hotels) {
            this.hotels = hotels;
        }

        public List<PlanesEntity> getPlanes() {
            return planes;
        }

        public void setPlanes(List<PlanesEntity> planes) {
            this.planes = planes;
        }

        public List<AddtionsEntriy> getAddtions() {
            return addtions;
        }

        public void setAddtions(List<AddtionsEntriy> addtions) {
            this.addtions = addtions;
        }

        public List<IndentysEntity> getIndentys() {
            return indentys;
        }

        public void setIndentys(List<IndentysEntity> indentys) {
            this.indentys = indentys;
        }

        public List<OrderChangeStatusEntity> getOrder_change_status() {
            return order_change_status;
        }

        public void setOrder_change_status(List<OrderChangeStatusEntity> order_change_status) {
            this.order_change_status = order_change_status;
        }

        public String getTraffic_tips() {
            return traffic_tips;
        }

        public void setTraffic_tips(String traffic_tips) {
            this.traffic_tips = traffic_tips;
        }

        public String getPostscript() {
            return postscript;
        }

        public void setPostscript(String postscript) {
            this.postscript = postscript;
        }

        public String getSid() {
            return sid;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }

        public String getOrder_status_name() {
            return order_status_name;
        }

        public void setOrder_status_name(String order_status_name) {
            this.order_status_name = order_status_name;
        }

        public String getOrder_status_tishi() {
            return order_status_tishi;
        }

        public void setOrder_status_tishi(String order_status_tishi) {
            this.order_status_tishi = order_status_tishi;
        }

        public boolean isOrder_status_pay() {
            return order_status_pay;
        }

        public void setOrder_status_pay(boolean order_status_pay) {
            this.order_status_pay = order_status_pay;
        }

        public String getGoods_type() {
            return goods_type;
        }

        public void setGoods_type(String goods_type) {
            this.goods_type = goods_type;
        }

        public String getShape_type() {
            return shape_type;
        }

        public void setShape_type(String shape_type) {
            this.shape_type = shape_type;
        }

        public String getActivity_title() {
            return activity_title;
        }

        public void setActivity_title(String activity_title) {
            this.activity_title = activity_title;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getPay_time() {
            return pay_time;
        }

        public void setPay_time(String pay_time) {
            this.pay_time = pay_time;
        }

        public String getPay_source() {
            return pay_source;
        }

        public void setPay_source(String pay_source) {
            this.pay_source = pay_source;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getRealpay_money() {
            return realpay_money;
        }

        public void setRealpay_money(String realpay_money) {
            this.realpay_money = realpay_money;
        }

        public String getRelpad_total_money() {
            return relpad_total_money;
        }

        public void setRelpad_total_money(String relpad_total_money) {
            this.relpad_total_money = relpad_total_money;
        }

        public String getUse_coupon() {
            return use_coupon;
        }

        public void setUse_coupon(String use_coupon) {
            this.use_coupon = use_coupon;
        }

        public String getCoupon_money() {
            return coupon_money;
        }

        public void setCoupon_money(String coupon_money) {
            this.coupon_money = coupon_money;
        }

        public String getIs_share() {
            return is_share;
        }

        public void setIs_share(String is_share) {
            this.is_share = is_share;
        }

        public String getUser_is_black() {
            return user_is_black;
        }

        public void setUser_is_black(String user_is_black) {
            this.user_is_black = user_is_black;
        }

        public String getUser_black_tishi() {
            return user_black_tishi;
        }

        public void setUser_black_tishi(String user_black_tishi) {
            this.user_black_tishi = user_black_tishi;
        }

        public String getStyle() {
            return style;
        }

        public void setStyle(String style) {
            this.style = style;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getOa_id() {
            return oa_id;
        }

        public void setOa_id(String oa_id) {
            this.oa_id = oa_id;
        }

        public List<GetOrderApplyListData.DataEntity.TemplateExtEntity> getTemplate_ext() {
            return template_ext;
        }

        public void setTemplate_ext(List<GetOrderApplyListData.DataEntity.TemplateExtEntity> template_ext) {
            this.template_ext = template_ext;
        }

        /**
         * This returns the primitive directly. It can't be null, and it gives false when nothing
         * was ever set.
         */
        public boolean getReturn_status() {
            return return_status;
        }

        public void setReturn_status(boolean return_status) {
            this.return_status = return_status;
        }

        public String getReturn_h5_url() {
            return return_h5_url;
        }

        public void setReturn_h5_url(String return_h5_url) {
            this.return_h5_url = return_h5_url;
        }

        public TourEntity getTour() {
            return tour;
        }

        public void setTour(TourEntity tour) {
            this.tour = tour;
        }

        /**
         * Tour price lines: adult, child and the single room difference.
         */
        public static class TourEntity implements Serializable {
            /**
             * Each price line is a separate reference that reads null until set. A caller showing
             * the child or differ price checks each one on its own instead of assuming that all
             * three exist together.
             */
            private PriceItem adult;
            private PriceItem child;
            private PriceItem differ;

            public PriceItem getAdult() {
                return adult;
            }

            public void setAdult(PriceItem adult) {
                this.adult = adult;
            }

            public PriceItem getChild() {
                return child;
            }

            public void setChild(PriceItem child) {
                this.child = child;
            }

            public PriceItem getDiffer() {
                return differ;
            }

            public void setDiffer(PriceItem differ) {
                this.differ = differ;
            }

            /**
             * Holds a unit price and a quantity, both as text. Nothing here multiplies them, so a
             * line total such as "1200" times "2" giving 2400 is left to the caller, who parses
             * both and decides what to do when one is null or not numeric.
             */
            public static class PriceItem implements Serializable {
                private String goods_price;
                private String goods_number;

                public String getGoods_price() {
                    return goods_price;
                }

                public void setGoods_price(String goods_price) {
                    this.goods_price = goods_price;
                }

                public String getGoods_number() {
                    return goods_number;
                }

                public void setGoods_number(String goods_number) {
                    this.goods_number = goods_number;
                }
            }
        }

        /**
         * A booked hotel.
         */
        public static class HotelsEntity implements Serializable {
            /**
             * Hotel and room names are stored as given. A booking with several hotels is one
             * HotelsEntity per stay in the hotels list.
             */
            private String hotel_name;
            private String room_name;
            /**
             * The start and end dates are strings with no format enforced here. They are not
             * compared with each other or with play_time, so their order and validity depend on
             * the sender.
             */
            private String start_date;
            private String end_date;
            /**
             * This is stored separately from start_date and end_date and is not derived from them.
             * Dates two days apart and a nights_num of "2" agree only because the sender made them
             * agree; nothing here checks it.
             */
            private String nights_num;
            /**
             * The room count is text, like the other quantities. It is independent of adult_num
             * and child_num on the order, so the rooms per traveller are not checked.
             */
            private String goods_number;

            public String getHotel_name() {
                return hotel_name;
            }

            public void setHotel_name(String hotel_name) {
                this.hotel_name = hotel_name;
            }

            public String getRoom_name() {
                return room_name;
            }

            public void setRoom_name(String room_name) {
                this.room_name = room_name;
            }

            public String getStart_date() {
                return start_date;
            }

            public void setStart_date(String start_date) {
                this.start_date = start_date;
            }

            public String getEnd_date() {
                return end_date;
            }

            public void setEnd_date(String end_date) {
                this.end_date = end_date;
            }

            public String getNights_num() {
                return nights_num;
            }

            public void setNights_num(String nights_num) {
                this.nights_num = nights_num;
            }

            public String getGoods_number() {
                return goods_number;
            }

            public void setGoods_number(String goods_number) {
                this.goods_number = goods_number;
            }
        }

        /**
         * A flight; type "go" is the outbound one.
         */
        public static class PlanesEntity implements Serializable {
            /**
             * Compared as text. Per the class note, "go" marks the outbound leg, so a caller
             * picking that flight matches the exact string, case included. Entries with any other
             * value are left for the caller to classify.
             */
            private String type;
            /**
             * Null until set. Reading any flight detail takes a null check on the entry and then
             * on this object.
             */
            private DataEntity data;

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public DataEntity getData() {
                return data;
            }

            public void setData(DataEntity data) {
                this.data = data;
            }

            public static class DataEntity implements Serializable {
                /**
                 * The date of the flight, kept apart from start_time and end_time. The times carry
                 * no date of their own, so an arrival date has to be worked out from this field
                 * together with end_day.
                 */
                private String play_time_date;
                private String start_city_name;
                private String end_city_name;
                private String start_airport;
                private String end_airport;
                /**
                 * Departure and arrival times are text, and this class does not link them.
                 * Ordering or comparing flights by time needs parsing by the caller.
                 */
                private String start_time;
                private String end_time;
                /**
                 * Text like the other fields. A value of "1" with an end_time of "06:10" reads as
                 * arriving at 06:10 one day after play_time_date, so a caller adds this many days
                 * before showing the arrival date.
                 */
                private String end_day;//到达时跨的天数
                private String company_short_name;
                private String plane_no;
                /**
                 * The duration is split across two strings. With duration_hours "2" and
                 * duration_minute "35", a caller needing one number computes 2 × 60 + 35 = 155
                 * minutes, parsing each part and treating a null as missing.
                 */
                private String duration_hours;
                private String duration_minute;
                /**
                 * Shown as delivered. Nothing here maps it to fare rules or prices.
                 */
                private String classes_name;//舱位

                public String getPlay_time_date() {
                    return play_time_date;
                }

                public void setPlay_time_date(String play_time_date) {
                    this.play_time_date = play_time_date;
                }

                public String getStart_city_name() {
                    return start_city_name;
                }

                public void setStart_city_name(String start_city_name) {
                    this.start_city_name = start_city_name;
                }

                public String getEnd_city_name() {
                    return end_city_name;
                }

                public void setEnd_city_name(String end_city_name) {
                    this.end_city_name = end_city_name;
                }

                public String getStart_airport() {
                    return start_airport;
                }

                public void setStart_airport(String start_airport) {
                    this.start_airport = start_airport;
                }

                public String getEnd_airport() {
                    return end_airport;
                }

                public void setEnd_airport(String end_airport) {
                    this.end_airport = end_airport;
                }

                public String getStart_time() {
                    return start_time;
                }

                public void setStart_time(String start_time) {
                    this.start_time = start_time;
                }

                public String getEnd_time() {
                    return end_time;
                }

                public void setEnd_time(String end_time) {
                    this.end_time = end_time;
                }

                public String getEnd_day() {
                    return end_day;
                }

                public void setEnd_day(String end_day) {
                    this.end_day = end_day;
                }

                public String getCompany_short_name() {
                    return company_short_name;
                }

                public void setCompany_short_name(String company_short_name) {
                    this.company_short_name = company_short_name;
                }

                public String getPlane_no() {
                    return plane_no;
                }

                public void setPlane_no(String plane_no) {
                    this.plane_no = plane_no;
                }

                public String getDuration_hours() {
                    return duration_hours;
                }

                public void setDuration_hours(String duration_hours) {
                    this.duration_hours = duration_hours;
                }

                public String getDuration_minute() {
                    return duration_minute;
                }

                public void setDuration_minute(String duration_minute) {
                    this.duration_minute = duration_minute;
                }

                public String getClasses_name() {
                    return classes_name;
                }

                public void setClasses_name(String classes_name) {
                    this.classes_name = classes_name;
                }
            }
        }

        /**
         * An additional item (insurance, transfer, ...).
         */
        public static class AddtionsEntriy implements Serializable {
            /**
             * The name of the extra item as text. Several extras become several entries in the
             * addtions list, each with its own quantity and date.
             */
            private String product_name;
            /**
             * The quantity is text and is not tied to the traveller counts on the order. A caller
             * displaying or totalling it parses it first.
             */
            private String goods_number;
            /**
             * This date is kept per extra item, separate from the order's play_time. An extra can
             * therefore carry its own day, and nothing here checks it against the tour dates.
             */
            private String play_time;

            public String getProduct_name() {
                return product_name;
            }

            public void setProduct_name(String product_name) {
                this.product_name = product_name;
            }

            public String getGoods_number() {
                return goods_number;
            }

            public void setGoods_number(String goods_number) {
                this.goods_number = goods_number;
            }

            public String getPlay_time() {
                return play_time;
            }

            public void setPlay_time(String play_time) {
                this.play_time = play_time;
            }
        }

        /**
         * A traveller with his certificate.
         */
        public static class IndentysEntity implements Serializable {
            /**
             * One entry per traveller in the indentys list. The list size is not compared with
             * adult_num plus child_num.
             */
            private String name;
            private String identy_name;//证件类型
            /**
             * Because the class is Serializable, this certificate number is written out with any
             * serialized copy of the order, as plain text like every other field.
             */
            private String identy_no;//证件号

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getIdenty_name() {
                return identy_name;
            }

            public void setIdenty_name(String identy_name) {
                this.identy_name = identy_name;
            }

            public String getIdenty_no() {
                return identy_no;
            }

            public void setIdenty_no(String identy_no) {
                this.identy_no = identy_no;
            }
        }

        /**
         * One step of the order progress bar; status "on" marks a reached step.
         */
        public static class OrderChangeStatusEntity implements Serializable {
            /**
             * Compared as text. Per the class note, "on" marks a reached step, so any other value,
             * including null, reads as not yet reached when a caller checks with string equality
             * against "on".
             */
            private String status;
            /**
             * The label shown for the step, stored as delivered. Steps carry no index of their
             * own, so their position comes only from their place in order_change_status.
             */
            private String words;

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getWords() {
                return words;
            }

            public void setWords(String words) {
                this.words = words;
            }
        }
    }
}
