/*
 * Holds one order's details as a flat Serializable bean: mostly String fields, five booleans, one
 * double, and lists and objects of other domain types. Three methods derive display state from the
 * raw fields: buidAppInfo turns app_sub_money into app_sub_money_flag, showShippingfee reads
 * shape_type, and needShowShippingInfo reads shape_type and shipping_info_new. The flag is stored,
 * not computed on read, so it matches app_sub_money only after buidAppInfo has run on the current
 * amount, while the two show methods read the fields afresh at each call. The nested
 * InstructionsBean and OrderChangeStatu hold per-item strings for the instructions and
 * order_change_status lists.
 */
package com.bradatra.fumubang.domain;

import com.bradatra.fumubang.activity.cart.domain.CarOrderExtendField;
import com.bradatra.fumubang.activity.identity.IdentityInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情
 */
public class UserOrderDetail implements Serializable {
    private String address;
    private String aid;
    /**
     * Holds UserOrderTicket entries; the list is returned as stored and may be null.
     */
    private List<UserOrderTicket> activity;
    /**
     * The only numeric field; buidAppInfo compares it with 0, so a fractional amount such as 0.01
     * still counts as a discount.
     */
    private double app_sub_money;
    /**
     * Stored rather than computed: it starts false on a new instance and reflects app_sub_money
     * only after buidAppInfo or setApp_sub_money_flag has run.
     */
    private boolean app_sub_money_flag;
    private String banner;
    /**
     * Money amounts such as cash_money, coupon_money, money, sum_money, realpay_money and
     * shipping_fee are Strings, so nothing here adds or compares them; callers must parse them.
     */
    private String cash_money;
    /**
     * cert_info holds IdentityInfo entries from the identity package; like every list here, it is
     * returned without copying.
     */
    private List<IdentityInfo> cert_info;
    /**
     * children_info and order_change_status are declared as ArrayList rather than List, so their
     * setters accept only ArrayList instances.
     */
    private ArrayList<ChildrenInfo> children_info;
    /**
     * combineOrder is the one camelCase boolean; a name-based mapper will only fill it from a key
     * spelled the same way.
     */
    private boolean combineOrder;
    private String comment_coupon_note;
    private String comment_top_coupon_note;
    private String coupon_desc;
    private String coupon_money;
    private String create_time;
    private String cultural_coupon_money;
    private String customer_service;
    private String discount_des;
    private String exchange_code;
    /**
     * ext_info reuses CarOrderExtendField from the cart package, and template_ext reuses a nested
     * type of GetOrderApplyListData, so edits to those classes change this bean's shape too.
     */
    private List<CarOrderExtendField> ext_info;
    private String goods_type;
    private List<InstructionsBean> instructions;
    /**
     * Flag-like values such as is_partner_order, is_share, show_qrcode, show_reserve_btn,
     * use_coupon and user_is_black are Strings, and no method in this class interprets them.
     */
    private String is_partner_order;
    private String is_share;
    private String mobile;
    private String money;
    private String money_type;
    private String oa_id;
    private ArrayList<OrderChangeStatu> order_change_status;
    /**
     * order_id, order_sn, oa_id and sid are separate String identifiers; no method here links them
     * or checks one against another.
     */
    private String order_id;
    private String order_name;
    private String order_qr_code;
    private String order_shpping_url;
    private String order_sn;
    private String order_status;
    private String order_status_name;
    /**
     * order_status_pay is a boolean, unlike the String order_status beside it, so the two are read
     * separately and this class does not keep them consistent.
     */
    private boolean order_status_pay;
    private String order_status_tishi;
    private String origin_partner_order;
    private String partner_discount_price;
    /**
     * pay_crossband_recommand and reward_share hold nested objects of other domain types and may
     * be null.
     */
    private ADRecommand pay_crossband_recommand;
    private String pay_source;
    private String pay_time;
    /**
     * pay_time_remain is kept as text; no countdown or conversion happens here.
     */
    private String pay_time_remain;
    private String platform_type;
    private String postscript;
    /**
     * qr_content, order_qr_code and show_code are carried as text; nothing here builds or renders
     * a code from them.
     */
    private String qr_content;
    private String realpay_money;
    private String receiver;
    private String receiver_email;
    private String relpad_total_money;
    private String reserve_code;
    private RewardShareData reward_share;
    /**
     * Read by showShippingfee and needShowShippingInfo, both of which match only the exact string
     * "2", so values such as "02" or " 2" give false.
     */
    private String shape_type; // 1:电子票 2:实物
    private String shipping_fee;
    /**
     * May be null or empty; needShowShippingInfo treats both as no shipping rows.
     */
    private List<ShippingInfo> shipping_info_new;
    private String show_code;
    private String show_qrcode;
    private String show_reserve_btn;
    /**
     * show_send_msg and split_info are plain booleans that stay false unless set.
     */
    private boolean show_send_msg;
    private String sid;
    private boolean split_info;
    /**
     * split_order may be null; split_info is a separate flag and is not derived from it.
     */
    private CommonOrderSplit split_order;
    private String style;
    private String sum_money;
    private List<GetOrderApplyListData.DataEntity.TemplateExtEntity> template_ext;
    private String third_part;
    /**
     * type, ticket_type, goods_type, style and platform_type are all Strings, and no fixed set of
     * values is enforced here.
     */
    private String ticket_type;
    private String type;
    private String use_coupon;
    private String user_black_tishi;
    private String user_is_black;

    /** Fills the app-side flags after parsing: app_sub_money_flag is set when an app discount exists. */
    public void buidAppInfo() {
        // Example: app_sub_money 3.5 gives true, while 0 or -1 gives false. Running it again after
        // app_sub_money changes is what keeps the flag current.
        app_sub_money_flag = app_sub_money > 0;
    }

    /** Physical goods (shape_type "2") show the shipping fee. */
    public boolean showShippingfee() {
        // The constant goes first, so a null shape_type returns false instead of throwing; "1" and
        // null both give false.
        return "2".equals(shape_type);
    }

    /** Shipping rows are shown for physical goods that have shipping records. */
    public boolean needShowShippingInfo() {
        // The null check must come before size(): && stops at the first false, so a null list
        // never reaches size(). Example: "2" with an empty list gives false, and "2" with one
        // record gives true.
        return "2".equals(shape_type) && shipping_info_new != null && shipping_info_new.size() > 0;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public List<UserOrderTicket> getActivity() {
        return activity;
    }

    public void setActivity(List<UserOrderTicket> activity) {
        this.activity = activity;
    }

    public double getApp_sub_money() {
        return app_sub_money;
    }

    /**
     * Setting the amount does not update app_sub_money_flag; call buidAppInfo afterwards, or the
     * flag keeps its old value.
     */
    public void setApp_sub_money(double app_sub_money) {
        this.app_sub_money = app_sub_money;
    }

    public boolean isApp_sub_money_flag() {
        return app_sub_money_flag;
    }

    /**
     * A value set here lasts only until buidAppInfo runs, which overwrites it from app_sub_money.
     */
    public void setApp_sub_money_flag(boolean app_sub_money_flag) {
        this.app_sub_money_flag = app_sub_money_flag;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getCash_money() {
        return cash_money;
    }

    public void setCash_money(String cash_money) {
        this.cash_money = cash_money;
    }

    public List<IdentityInfo> getCert_info() {
        return cert_info;
    }

    public void setCert_info(List<IdentityInfo> cert_info) {
        this.cert_info = cert_info;
    }

    /**
     * Returns the stored ArrayList itself, so edits by a caller change this order's data.
     */
    public ArrayList<ChildrenInfo> getChildren_info() {
        return children_info;
    }

    public void setChildren_info(ArrayList<ChildrenInfo> children_info) {
        this.children_info = children_info;
    }

    public boolean isCombineOrder() {
        return combineOrder;
    }

    public void setCombineOrder(boolean combineOrder) {
        this.combineOrder = combineOrder;
    }

    public String getComment_coupon_note() {
        return comment_coupon_note;
    }

    public void setComment_coupon_note(String comment_coupon_note) {
        this.comment_coupon_note = comment_coupon_note;
    }

    public String getComment_top_coupon_note() {
        return comment_top_coupon_note;
    }

    public void setComment_top_coupon_note(String comment_top_coupon_note) {
        this.comment_top_coupon_note = comment_top_coupon_note;
    }

    public String getCoupon_desc() {
        return coupon_desc;
    }

    public void setCoupon_desc(String coupon_desc) {
        this.coupon_desc = coupon_desc;
    }

    public String getCoupon_money() {
        return coupon_money;
    }

    public void setCoupon_money(String coupon_money) {
        this.coupon_money = coupon_money;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getCultural_coupon_money() {
        return cultural_coupon_money;
    }

    public void setCultural_coupon_money(String cultural_coupon_money) {
        this.cultural_coupon_money = cultural_coupon_money;
    }

    public String getCustomer_service() {
        return customer_service;
    }

    public void setCustomer_service(String customer_service) {
        this.customer_service = customer_service;
    }

    public String getDiscount_des() {
        return discount_des;
    }

    public void setDiscount_des(String discount_des) {
        this.discount_des = discount_des;
    }

    public String getExchange_code() {
        return exchange_code;
    }

    public void setExchange_code(String exchange_code) {
        this.exchange_code = exchange_code;
    }

    /**
     * Returns the stored list; a null result means no extension fields were set.
     */
    public List<CarOrderExtendField> getExt_info() {
        return ext_info;
    }

    public void setExt_info(List<CarOrderExtendField> ext_info) {
        this.ext_info = ext_info;
    }

    public String getGoods_type() {
        return goods_type;
    }

    public void setGoods_type(String goods_type) {
        this.goods_type = goods_type;
    }

    public List<InstructionsBean> getInstructions() {
        return instructions;
    }

    public void setInstructions(List<InstructionsBean> instructions) {
        this.instructions = instructions;
    }

    public String getIs_partner_order() {
        return is_partner_order;
    }

    public void setIs_partner_order(String is_partner_order) {
        this.is_partner_order = is_partner_order;
    }

    public String getIs_share() {
        return is_share;
    }

    public void setIs_share(String is_share) {
        this.is_share = is_share;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getMoney_type() {
        return money_type;
    }

    public void setMoney_type(String money_type) {
        this.money_type = money_type;
    }

    public String getOa_id() {
        return oa_id;
    }

    public void setOa_id(String oa_id) {
        this.oa_id = oa_id;
    }

    /**
     * Returns the stored ArrayList, which may be null; entries keep the order given to the setter.
     */
    public ArrayList<OrderChangeStatu> getOrder_change_status() {
        return order_change_status;
    }

    public void setOrder_change_status(ArrayList<OrderChangeStatu> order_change_status) {
        this.order_change_status = order_change_status;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getOrder_name() {
        return order_name;
    }

    public void setOrder_name(String order_name) {
        this.order_name = order_name;
    }

    public String getOrder_qr_code() {
        return order_qr_code;
    }

    public void setOrder_qr_code(String order_qr_code) {
        this.order_qr_code = order_qr_code;
    }

    public String getOrder_shpping_url() {
        return order_shpping_url;
    }

    public void setOrder_shpping_url(String order_shpping_url) {
        this.order_shpping_url = order_shpping_url;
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

    public String getOrder_status_name() {
        return order_status_name;
    }

    public void setOrder_status_name(String order_status_name) {
        this.order_status_name = order_status_name;
    }

    public boolean isOrder_status_pay() {
        return order_status_pay;
    }

    /**
     * Setting this flag does not change order_status or order_status_name, and setting those does
     * not change it.
     */
    public void setOrder_status_pay(boolean order_status_pay) {
        this.order_status_pay = order_status_pay;
    }

    public String getOrder_status_tishi() {
        return order_status_tishi;
    }

    public void setOrder_status_tishi(String order_status_tishi) {
        this.order_status_tishi = order_status_tishi;
    }

    public String getOrigin_partner_order() {
        return origin_partner_order;
    }

    public void setOrigin_partner_order(String origin_partner_order) {
        this.origin_partner_order = origin_partner_order;
    }

    public String getPartner_discount_price() {
        return partner_discount_price;
    }

    public void setPartner_discount_price(String partner_discount_price) {
        this.partner_discount_price = partner_discount_price;
    }

    public ADRecommand getPay_crossband_recommand() {
        return pay_crossband_recommand;
    }

    public void setPay_crossband_recommand(ADRecommand pay_crossband_recommand) {
        this.pay_crossband_recommand = pay_crossband_recommand;
    }

    public String getPay_source() {
        return pay_source;
    }

    public void setPay_source(String pay_source) {
        this.pay_source = pay_source;
    }

    public String getPay_time() {
        return pay_time;
    }

    public void setPay_time(String pay_time) {
        this.pay_time = pay_time;
    }

    public String getPay_time_remain() {
        return pay_time_remain;
    }

    public void setPay_time_remain(String pay_time_remain) {
        this.pay_time_remain = pay_time_remain;
    }

    public String getPlatform_type() {
        return platform_type;
    }

    public void setPlatform_type(String platform_type) {
        this.platform_type = platform_type;
    }

    public String getPostscript() {
        return postscript;
    }

    public void setPostscript(String postscript) {
        this.postscript = postscript;
    }

    public String getQr_content() {
        return qr_content;
    }

    public void setQr_content(String qr_content) {
        this.qr_content = qr_content;
    }

    public String getRealpay_money() {
        return realpay_money;
    }

    public void setRealpay_money(String realpay_money) {
        this.realpay_money = realpay_money;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getReceiver_email() {
        return receiver_email;
    }

    public void setReceiver_email(String receiver_email) {
        this.receiver_email = receiver_email;
    }

    public String getRelpad_total_money() {
        return relpad_total_money;
    }

    public void setRelpad_total_money(String relpad_total_money) {
        this.relpad_total_money = relpad_total_money;
    }

    public String getReserve_code() {
        return reserve_code;
    }

    public void setReserve_code(String reserve_code) {
        this.reserve_code = reserve_code;
    }

    public RewardShareData getReward_share() {
        return reward_share;
    }

    public void setReward_share(RewardShareData reward_share) {
        this.reward_share = reward_share;
    }

    public String getShape_type() {
        return shape_type;
    }

    /**
     * Changing shape_type changes the results of showShippingfee and needShowShippingInfo at their
     * next call, since neither caches anything.
     */
    public void setShape_type(String shape_type) {
        this.shape_type = shape_type;
    }

    /**
     * Returned whatever shape_type is; a caller that hides the fee checks showShippingfee first.
     */
    public String getShipping_fee() {
        return shipping_fee;
    }

    public void setShipping_fee(String shipping_fee) {
        this.shipping_fee = shipping_fee;
    }

    public List<ShippingInfo> getShipping_info_new() {
        return shipping_info_new;
    }

    /**
     * The list set here is what needShowShippingInfo checks; passing null or an empty list makes
     * it return false.
     */
    public void setShipping_info_new(List<ShippingInfo> shipping_info_new) {
        this.shipping_info_new = shipping_info_new;
    }

    public String getShow_code() {
        return show_code;
    }

    public void setShow_code(String show_code) {
        this.show_code = show_code;
    }

    public String getShow_qrcode() {
        return show_qrcode;
    }

    public void setShow_qrcode(String show_qrcode) {
        this.show_qrcode = show_qrcode;
    }

    public String getShow_reserve_btn() {
        return show_reserve_btn;
    }

    public void setShow_reserve_btn(String show_reserve_btn) {
        this.show_reserve_btn = show_reserve_btn;
    }

    public boolean isShow_send_msg() {
        return show_send_msg;
    }

    public void setShow_send_msg(boolean show_send_msg) {
        this.show_send_msg = show_send_msg;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public boolean isSplit_info() {
        return split_info;
    }

    public void setSplit_info(boolean split_info) {
        this.split_info = split_info;
    }

    public CommonOrderSplit getSplit_order() {
        return split_order;
    }

    public void setSplit_order(CommonOrderSplit split_order) {
        this.split_order = split_order;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getSum_money() {
        return sum_money;
    }

    public void setSum_money(String sum_money) {
        this.sum_money = sum_money;
    }

    /**
     * Nested type from GetOrderApplyListData; the getter hands back the stored list, which may be
     * null.
     */
    public List<GetOrderApplyListData.DataEntity.TemplateExtEntity> getTemplate_ext() {
        return template_ext;
    }

    public void setTemplate_ext(List<GetOrderApplyListData.DataEntity.TemplateExtEntity> template_ext) {
        this.template_ext = template_ext;
    }

    public String getThird_part() {
        return third_part;
    }

    public void setThird_part(String third_part) {
        this.third_part = third_part;
    }

    public String getTicket_type() {
        return ticket_type;
    }

    public void setTicket_type(String ticket_type) {
        this.ticket_type = ticket_type;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUse_coupon() {
        return use_coupon;
    }

    public void setUse_coupon(String use_coupon) {
        this.use_coupon = use_coupon;
    }

    public String getUser_black_tishi() {
        return user_black_tishi;
    }

    public void setUser_black_tishi(String user_black_tishi) {
        this.user_black_tishi = user_black_tishi;
    }

    public String getUser_is_black() {
        return user_is_black;
    }

    public void setUser_is_black(String user_is_black) {
        this.user_is_black = user_is_black;
    }

    /**
     * One instruction entry: play_time and url are both plain Strings, not parsed into a time or a
     * URL object.
     */
    public static class InstructionsBean implements Serializable {
        private String play_time;
        private String url;

        public String getPlay_time() {
            return play_time;
        }

        public void setPlay_time(String play_time) {
            this.play_time = play_time;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * One entry of order_change_status, pairing a status String with a words String; nothing here
     * sorts or filters the list, so entries keep the order they were set in.
     */
    public static class OrderChangeStatu implements Serializable {
        private String status;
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
