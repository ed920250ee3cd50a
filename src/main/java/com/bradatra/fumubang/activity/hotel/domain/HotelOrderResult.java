/*
 * Holds one hotel group-order response as a tree of plain data objects, with no logic beyond
 * storing and returning values. The top-level class carries the page-level texts and flags, and it
 * links to nested static types for the order, the package, the room type, the partner tips, the
 * stay dates and the list of participants. Each field has a matching public getter and setter, and
 * nothing here validates, converts or derives a value. Anything that fills or reads this tree must
 * set each nested object before it walks into it, because none is created by default.
 */
package com.bradatra.fumubang.activity.hotel.domain;

import com.bradatra.fumubang.domain.RecommendContent;

import java.util.List;

/**
 * Has no declared constructor, so the implicit no-argument one leaves every reference field null
 * and show_end_time at 0 until a setter runs. Accessor names keep the snake_case of the fields, so
 * under JavaBeans rules the property names are exactly the field names, for example getOrder_info
 * and setOrder_info expose the property order_info.
 */
public class HotelOrderResult {

    /**
     * 合伙的推荐信息
     */
    private RecommendContent recommend_content;
    /***
     * 智能合伙邀请结构
     */
    private String bottom_tips_newuser;

    /**
     * id : 路由中携带的ID
     * server_time : 当前服务器时间
     * order_info : 拼团结构主数据
     * hotel_package : 单据结构主数据
     * house_data : 房型结构主数据
     */

    private String id;
    /**
     * Stored as received text. Nothing in this class checks it against a fixed set of values.
     */
    private String action_name;
    /**
     * Kept as a String with no parsing, so any time arithmetic on it happens outside this class.
     * The format is whatever the setter was given.
     */
    private String server_time;
    /**
     * share_desc and share_title are independent values, and neither falls back to the other or to
     * a default when it is null.
     */
    private String share_desc;
    private String share_title;
    /**
     * This is separate storage from PartnerTipsEntity.top_tips. Setting one does not change the
     * other, so the two can differ.
     */
    private String top_tips;
    private String partner_wf;
    /**
     * Stored exactly as passed in. No URL parsing or encoding is applied here.
     */
    private String invite_url;
    /**
     * 去邀请好友的tip字段
     */
    private String middle_tips;
    /**
     * 规则的字段
     */
    private String bottom_tips;
    /**
     * Stays null until setOrder_info is called. A chain such as getOrder_info().getPid() throws
     * NullPointerException if the response carried no order object.
     */
    private OrderInfoEntity order_info;
    /**
     * hotel_package, house_data and order_hotel_date follow the same rule: each is a separate
     * nested object, and each stays null unless it is set explicitly.
     */
    private HotelPackageEntity hotel_package;
    private HouseDataEntity house_data;
    /**
     * Holds the structured tip object. The plain-string middle_tips and bottom_tips fields on this
     * class are stored apart from it.
     */
    private PartnerTipsEntity partner_tips;
    private OrderHotelDateEntity order_hotel_date;
    /**
     * 几天拼团，写死前端显示
     */
    private String hd_detail_more;
    /**
     * 有时间戳，则不显示距离欧结束时间的规则
     */
    private int show_end_time;
    /**
     * 用于记录参团的人
     */
    private List<PartUsersEntity> part_users;

    /**
     * Returns the stored RecommendContent reference itself. Changes made through it are visible to
     * every holder of this result.
     */
    public RecommendContent getRecommend_content() {
        return recommend_content;
    }

    public void setRecommend_content(RecommendContent recommend_content) {
        this.recommend_content = recommend_content;
    }

    public String getBottom_tips_newuser() {
        return bottom_tips_newuser;
    }

    public void setBottom_tips_newuser(String bottom_tips_newuser) {
        this.bottom_tips_newuser = bottom_tips_newuser;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAction_name() {
        return action_name;
    }

    public void setAction_name(String action_name) {
        this.action_name = action_name;
    }

    public String getServer_time() {
        return server_time;
    }

    public void setServer_time(String server_time) {
        this.server_time = server_time;
    }

    public String getShare_desc() {
        return share_desc;
    }

    public void setShare_desc(String share_desc) {
        this.share_desc = share_desc;
    }

    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public String getTop_tips() {
        return top_tips;
    }

    public void setTop_tips(String top_tips) {
        this.top_tips = top_tips;
    }

    public String getPartner_wf() {
        return partner_wf;
    }

    public void setPartner_wf(String partner_wf) {
        this.partner_wf = partner_wf;
    }

    public OrderInfoEntity getOrder_info() {
        return order_info;
    }

    public void setOrder_info(OrderInfoEntity order_info) {
        this.order_info = order_info;
    }

    public HotelPackageEntity getHotel_package() {
        return hotel_package;
    }

    public void setHotel_package(HotelPackageEntity hotel_package) {
        this.hotel_package = hotel_package;
    }

    public HouseDataEntity getHouse_data() {
        return house_data;
    }

    public void setHouse_data(HouseDataEntity house_data) {
        this.house_data = house_data;
    }

    public PartnerTipsEntity getPartner_tips() {
        return partner_tips;
    }

    public void setPartner_tips(PartnerTipsEntity partner_tips) {
        this.partner_tips = partner_tips;
    }

    public OrderHotelDateEntity getOrder_hotel_date() {
        return order_hotel_date;
    }

    public void setOrder_hotel_date(OrderHotelDateEntity order_hotel_date) {
        this.order_hotel_date = order_hotel_date;
    }

    public String getInvite_url() {
        return invite_url;
    }

    public void setInvite_url(String invite_url) {
        this.invite_url = invite_url;
    }

    public String getMiddle_tips() {
        return middle_tips;
    }

    public void setMiddle_tips(String middle_tips) {
        this.middle_tips = middle_tips;
    }

    public String getBottom_tips() {
        return bottom_tips;
    }

    public void setBottom_tips(String bottom_tips) {
        this.bottom_tips = bottom_tips;
    }

    public String getHd_detail_more() {
        return hd_detail_more;
    }

    public void setHd_detail_more(String hd_detail_more) {
        this.hd_detail_more = hd_detail_more;
    }

    /**
     * Backed by a primitive int, so a result that never had this set reads 0 rather than null.
     * Callers cannot tell "absent" from an explicit 0.
     */
    public int getShow_end_time() {
        return show_end_time;
    }

    public void setShow_end_time(int show_end_time) {
        this.show_end_time = show_end_time;
    }

    /**
     * Returns the list reference held by the field, not a copy. It is null if setPart_users was
     * never called, and an empty list and a null list are different cases for the caller.
     */
    public List<PartUsersEntity> getPart_users() {
        return part_users;
    }

    /**
     * Stores the caller's list as is. Later adds or removes on that list show up here, and a null
     * argument clears the field.
     */
    public void setPart_users(List<PartUsersEntity> part_users) {
        this.part_users = part_users;
    }

    /**
     * Declared static, so it can be created with its implicit no-argument constructor without an
     * enclosing HotelOrderResult instance. Each element of part_users is one of these, and each
     * carries its own order number, status texts and room details.
     */
    public static class PartUsersEntity {


        /**
         * uid : 用户id
         * header_img : 头像
         * order_sn : 解绑，原“主订单ID）”
         * order_status : 单笔订单的状态
         * create_time : 该订单创建的时间（用于显示）
         * username : 用户名
         * pay_status : 支付的类型名字
         * order_status_name : 状态名
         * ticket_detail : 房型信息组
         */

        /**
         * 屏蔽到账
         */
        private String close_use;

        /**
         * Returns the raw text. No check here turns it into a flag.
         */
        public String getClose_use() {
            return close_use;
        }

        public void setClose_use(String close_use) {
            this.close_use = close_use;
        }

        /**
         * Independent of header_img: nothing sets this when the image string is null or empty, so
         * it is false unless setEmptyImage(true) is called. The boolean accessor is named
         * isEmptyImage, which exposes the bean property emptyImage.
         */
        private boolean emptyImage;

        public boolean isEmptyImage() {
            return emptyImage;
        }

        public void setEmptyImage(boolean emptyImage) {
            this.emptyImage = emptyImage;
        }

        /**
         * Kept as a String like every identifier here, so "007" and "7" stay distinct values and
         * are never compared numerically.
         */
        private String uid;
        /**
         * Separate from OrderInfoEntity.order_sn. A participant's order number and the main
         * order's number are stored apart and are not cross-checked.
         */
        private String order_sn;
        /**
         * order_status and order_status_name are set separately. Nothing here derives the name
         * from the status, so the two can disagree.
         */
        private String order_status;
        /**
         * Stored as display text with no date parsing. Sorting participants by this field sorts
         * strings, so ordering depends on the format being fixed-width.
         */
        private String create_time;
        private String username;
        private String pay_status;
        private String order_status_name;
        /**
         * Stored as given. A null or empty value is not replaced with a fallback here, which is
         * why emptyImage exists as a separate flag.
         */
        private String header_img;
        /**
         * Null unless set. Callers reading type fields from it must check it first.
         */
        private TicketDetailBean ticket_detail;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public void setOrder_sn(String order_sn) {
            this.order_sn = order_sn;
        }

        public String getOrder_status() {
            return order_status;
        }

        public void setOrder_status(String order_status) {
            this.order_status = order_status;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getPay_status() {
            return pay_status;
        }

        public void setPay_status(String pay_status) {
            this.pay_status = pay_status;
        }

        public String getOrder_status_name() {
            return order_status_name;
        }

        public void setOrder_status_name(String order_status_name) {
            this.order_status_name = order_status_name;
        }

        public String getHeader_img() {
            return header_img;
        }

        public void setHeader_img(String header_img) {
            this.header_img = header_img;
        }

        public TicketDetailBean getTicket_detail() {
            return ticket_detail;
        }

        public void setTicket_detail(TicketDetailBean ticket_detail) {
            this.ticket_detail = ticket_detail;
        }

        /**
         * Holds up to four label/value pairs as eight flat fields instead of a list. The accessor
         * declaration order (3, 4, 1, 2) has no effect, because each pair is read by name.
         */
        public static class TicketDetailBean {

            /**
             * Each name and its value are separate fields, and nothing forces them to be set
             * together. For example, type1Name can be set while type1Value stays null.
             */
            private String type1Name;
            private String type1Value;
            private String type2Name;
            private String type2Value;
            private String type3Name;
            private String type3Value;
            private String type4Name;
            private String type4Value;

            public String getType3Value() {
                return type3Value;
            }

            public void setType3Value(String type3Value) {
                this.type3Value = type3Value;
            }

            public String getType3Name() {
                return type3Name;
            }

            public void setType3Name(String type3Name) {
                this.type3Name = type3Name;
            }

            public String getType4Name() {
                return type4Name;
            }

            public void setType4Name(String type4Name) {
                this.type4Name = type4Name;
            }

            public String getType4Value() {
                return type4Value;
            }

            public void setType4Value(String type4Value) {
                this.type4Value = type4Value;
            }

            public String getType1Name() {
                return type1Name;
            }

            public void setType1Name(String type1Name) {
                this.type1Name = type1Name;
            }

            public String getType1Value() {
                return type1Value;
            }

            public void setType1Value(String type1Value) {
                this.type1Value = type1Value;
            }

            public String getType2Name() {
                return type2Name;
            }

            public void setType2Name(String type2Name) {
                this.type2Name = type2Name;
            }

            public String getType2Value() {
                return type2Value;
            }

            public void setType2Value(String type2Value) {
                this.type2Value = type2Value;
            }
        }
    }

    /**
     * Field declarations and accessors are interleaved. Declaration order has no effect on
     * behavior, so fields declared lower in the class, such as money_one, belong to the same
     * object as those at the top.
     */
    public static class OrderInfoEntity {
        /**
         * Stored as raw text. Any mapping from this value to a currency or payment mode happens
         * elsewhere.
         */
        private String money_type;

        public String getMoney_type() {
            return money_type;
        }

        public void setMoney_type(String money_type) {
            this.money_type = money_type;
        }

        /**
         * A free-form description string. It is not computed from the price fields below.
         */
        private String discount_des;

        public String getDiscount_des() {
            return discount_des;
        }

        public void setDiscount_des(String discount_des) {
            this.discount_des = discount_des;
        }

        /**
         * 组合的回值大标题
         */
        private String ret_detail;

        public String getRet_detail() {
            return ret_detail;
        }

        public void setRet_detail(String ret_detail) {
            this.ret_detail = ret_detail;
        }

        /**
         * The original price is kept as text, so no number formatting or rounding is applied here.
         * A value such as "199.00" comes back exactly as set.
         */
        private String origin_pirce;

        public String getOrigin_pirce() {
            return origin_pirce;
        }

        public void setOrigin_pirce(String origin_pirce) {
            this.origin_pirce = origin_pirce;
        }

        /**
         * Reads money_one, which is declared further down. Java allows a method body to refer to a
         * field declared later in the same class.
         */
        public String getMoney_one() {
            return money_one;
        }

        public void setMoney_one(String money_one) {
            this.money_one = money_one;
        }

        /**
         * 用于判断这个是什么订单 ww拼团 yy预售   tt期待
         */
        private String pid;
        /***
         * 用于继续支付最终用到的订单号
         */
        private String order_sn;
        /**
         * 达到正常标准数量支付之后，会显示0，是否支付成功，参考二期，部分金额，全款
         */
        private String order_status;
        private String money_one;

        public String getPid() {
            return pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public void setOrder_sn(String order_sn) {
            this.order_sn = order_sn;
        }

        public String getOrder_status() {
            return order_status;
        }

        public void setOrder_status(String order_status) {
            this.order_status = order_status;
        }


        /**
         * 拼团活动信息
         */

        private String uid;
        /**
         * Identifiers are kept as Strings throughout this class. Comparisons must use equals, not
         * ==.
         */
        private String aid;
        /**
         * Counts are held as text, so comparing them as strings misorders them. For example,
         * "10".compareTo("9") is negative, and a caller must parse both before checking
         * current_num against partner_num.
         */
        private String partner_num;
        private String current_num;
        /**
         * An end time stored without parsing. It has no link to show_end_time on the outer class,
         * which is a separate int.
         */
        private String partner_end_time;
        /**
         * Stored independently of current_num and partner_num, so it is never recomputed when
         * those counts change.
         */
        private String partner_status;
        private String activity_title;
        private String activity_sub_title;
        private String activity_banner;
        /**
         * Both minimum prices are text with no numeric check. Nothing here enforces that the sell
         * price is at or below the market price.
         */
        private String activity_sell_min_price;
        private String activity_market_min_price;


        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getAid() {
            return aid;
        }

        public void setAid(String aid) {
            this.aid = aid;
        }

        public String getPartner_num() {
            return partner_num;
        }

        public void setPartner_num(String partner_num) {
            this.partner_num = partner_num;
        }

        public String getCurrent_num() {
            return current_num;
        }

        public void setCurrent_num(String current_num) {
            this.current_num = current_num;
        }

        public String getPartner_end_time() {
            return partner_end_time;
        }

        public void setPartner_end_time(String partner_end_time) {
            this.partner_end_time = partner_end_time;
        }

        public String getPartner_status() {
            return partner_status;
        }

        public void setPartner_status(String partner_status) {
            this.partner_status = partner_status;
        }

        public String getActivity_title() {
            return activity_title;
        }

        public void setActivity_title(String activity_title) {
            this.activity_title = activity_title;
        }

        public String getActivity_sub_title() {
            return activity_sub_title;
        }

        public void setActivity_sub_title(String activity_sub_title) {
            this.activity_sub_title = activity_sub_title;
        }

        public String getActivity_banner() {
            return activity_banner;
        }

        public void setActivity_banner(String activity_banner) {
            this.activity_banner = activity_banner;
        }

        public String getActivity_sell_min_price() {
            return activity_sell_min_price;
        }

        public void setActivity_sell_min_price(String activity_sell_min_price) {
            this.activity_sell_min_price = activity_sell_min_price;
        }

        public String getActivity_market_min_price() {
            return activity_market_min_price;
        }

        public void setActivity_market_min_price(String activity_market_min_price) {
            this.activity_market_min_price = activity_market_min_price;
        }

        /**
         * Follows the same label/value pair pattern as TicketDetailBean, with two pairs. The
         * sibling field ret_detail is typed String, so that field holds plain text rather than an
         * instance of this class.
         */
        public static class ret_detailEntity {

            private String type1Name;
            private String type1Value;
            private String type2Name;
            private String type2Value;

            public String getType2Value() {
                return type2Value;
            }

            public void setType2Value(String type2Value) {
                this.type2Value = type2Value;
            }

            public String getType1Name() {
                return type1Name;
            }

            public void setType1Name(String type1Name) {
                this.type1Name = type1Name;
            }

            public String getType1Value() {
                return type1Value;
            }

            public void setType1Value(String type1Value) {
                this.type1Value = type1Value;
            }

            public String getType2Name() {
                return type2Name;
            }

            public void setType2Name(String type2Name) {
                this.type2Name = type2Name;
            }
        }
    }

    /**
     * Describes the booked package with every attribute as a String, counts and ordering key
     * included. Sorting by sort_package as text puts "10" before "2" unless it is parsed first.
     */
    public static class HotelPackageEntity {
        /**
         * package_id : id
         * ticket_group_id : 预售的id
         * package_name : 民宿名字
         * package_brief : 简单的描述
         * package_desc : 大部分描述
         * package_miaoshu : 民宿图文描述
         * package_have : 保留时间
         * package_night_num : 套餐天数
         * sort_package : 排序
         * channel_type : 渠道
         * admin_uid : 对应的管理员
         */

        private String package_id;
        private String ticket_group_id;
        private String package_name;
        private String package_brief;
        private String package_desc;
        private String package_miaoshu;
        private String package_have;
        /**
         * package_night_num and stay_night_num are separate fields. Neither is filled from the
         * other, and they may hold different values.
         */
        private String package_night_num;
        private String stay_night_num;
        private String sort_package;
        private String channel_type;
        private String admin_uid;
        /**
         * Opaque text passed through unchanged. Any structure inside it is parsed elsewhere, if at
         * all.
         */
        private String extend_field;
        /**
         * Stored as text with no date conversion, like the other time fields in this result.
         */
        private String ctime;

        public String getPackage_id() {
            return package_id;
        }

        public void setPackage_id(String package_id) {
            this.package_id = package_id;
        }

        public String getTicket_group_id() {
            return ticket_group_id;
        }

        public void setTicket_group_id(String ticket_group_id) {
            this.ticket_group_id = ticket_group_id;
        }

        public String getPackage_name() {
            return package_name;
        }

        public void setPackage_name(String package_name) {
            this.package_name = package_name;
        }

        public String getPackage_brief() {
            return package_brief;
        }

        public void setPackage_brief(String package_brief) {
            this.package_brief = package_brief;
        }

        public String getPackage_desc() {
            return package_desc;
        }

        public void setPackage_desc(String package_desc) {
            this.package_desc = package_desc;
        }

        public String getPackage_miaoshu() {
            return package_miaoshu;
        }

        public void setPackage_miaoshu(String package_miaoshu) {
            this.package_miaoshu = package_miaoshu;
        }

        public String getPackage_have() {
            return package_have;
        }

        public void setPackage_have(String package_have) {
            this.package_have = package_have;
        }

        public String getPackage_night_num() {
            return package_night_num;
        }

        public void setPackage_night_num(String package_night_num) {
            this.package_night_num = package_night_num;
        }

        public String getStay_night_num() {
            return stay_night_num;
        }

        public void setStay_night_num(String stay_night_num) {
            this.stay_night_num = stay_night_num;
        }

        public String getSort_package() {
            return sort_package;
        }

        public void setSort_package(String sort_package) {
            this.sort_package = sort_package;
        }

        public String getChannel_type() {
            return channel_type;
        }

        public void setChannel_type(String channel_type) {
            this.channel_type = channel_type;
        }

        public String getAdmin_uid() {
            return admin_uid;
        }

        public void setAdmin_uid(String admin_uid) {
            this.admin_uid = admin_uid;
        }

        public String getExtend_field() {
            return extend_field;
        }

        public void setExtend_field(String extend_field) {
            this.extend_field = extend_field;
        }

        public String getCtime() {
            return ctime;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }
    }

    /**
     * Has a single field. A null house_data and a HouseDataEntity whose name is null are two
     * distinct cases for callers.
     */
    public static class HouseDataEntity {
        /**
         * name : 房型字眼
         */

        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Holds a single top tip and a list of middle tips. The list is a List<String> named
     * middel_tips, so it is a different property from the outer class's middle_tips String.
     */
    public static class PartnerTipsEntity {

        private String top_tips;
        /**
         * The getter returns this exact list reference, and the setter stores the caller's list
         * without copying it.
         */
        private List<String> middel_tips;

        public String getTop_tips() {
            return top_tips;
        }

        public void setTop_tips(String top_tips) {
            this.top_tips = top_tips;
        }

        public List<String> getMiddel_tips() {
            return middel_tips;
        }

        public void setMiddel_tips(List<String> middel_tips) {
            this.middel_tips = middel_tips;
        }
    }

    /**
     * Holds the stay's start and leave dates as plain text. Nothing here checks that leave_date
     * comes after start_date, or that either one parses as a date.
     */
    public static class OrderHotelDateEntity {

        /**
         * Both dates default to null. A caller computing a night count must parse them and handle
         * a missing value itself.
         */
        private String start_date;
        private String leave_date;

        public String getStart_date() {
            return start_date;
        }

        public void setStart_date(String start_date) {
            this.start_date = start_date;
        }

        public String getLeave_date() {
            return leave_date;
        }

        public void setLeave_date(String leave_date) {
            this.leave_date = leave_date;
        }
    }
}
