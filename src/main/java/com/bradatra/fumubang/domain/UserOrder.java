/*
 * Serializable order record whose methods mostly read or write one field each, holding status,
 * money, time and several nested lists typed by other beans. The activity list of UserOrderTicket
 * items drives the derived queries: getFirstAid reads the first item's aid, and three kind checks
 * scan the items' ticket_type for fixed codes. getSum_money returns the stored amount passed
 * through StringUtil.cleanMoney, while the setter keeps the raw text. isCombineOrder always
 * returns false, and isBanner is a public field with no accessor.
 */
package com.bradatra.fumubang.domain;

import com.bradatra.fumubang.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserOrder implements Serializable {
	private String sid;
	private String order_type;
	String order_sn;
	/**
	 * Starts as an empty list, so the kind checks return false and do not throw when no items were
	 * set; after setActivity(null) they throw NullPointerException instead.
	 */
	List<UserOrderTicket> activity = new ArrayList<UserOrderTicket>();

	String order_status; //	0-全款待支付订单；1-订金待支付订单；10-已支付全款；11-已支付订金
	String order_status_name;
	String ticket_id;

	String sum_money;
	// 商品形式区分
	String shape_type;

	/**
	 * Defaults to true until setOrder_status_pay is called.
	 */
	boolean order_status_pay = true;    //	付款还是退款；订单的当前状态；以此来判断是否显示付款界面
	String order_ctime; //	下单时间
	String pay_source;//	支付渠道

	private String user_black_tishi;
	private String user_is_black;
	String comment_top_coupon_note;// 优惠券消息
	String comment_coupon_note;// 优惠券消息

	public String getOa_id() {
		return oa_id;
	}

	public void setOa_id(String oa_id) {
		this.oa_id = oa_id;
	}

	String oa_id;

	public String getPlatform_type() {
		return platform_type;
	}

	public void setPlatform_type(String platform_type) {
		this.platform_type = platform_type;
	}

	String platform_type;

	//历史服务人
	private ArrayList<ChildrenInfo> children_info;

	public ArrayList<ChildrenInfo> getChildren_info() {
		return children_info;
	}

	public void setChildren_info(ArrayList<ChildrenInfo> children_info) {
		this.children_info = children_info;
	}

	String or_id;

	public String getOr_id() {
		return or_id;
	}

	public void setOr_id(String or_id) {
		this.or_id = or_id;
	}

	private String goods_type;

	public String getGoods_type() {
		return goods_type;
	}

	public void setGoods_type(String goods_type) {
		this.goods_type = goods_type;
	}

	public String getSkip_type() {
		return skip_type;
	}

	public void setSkip_type(String skip_type) {
		this.skip_type = skip_type;
	}

	private String skip_type;

	public String getTags() {
		return tags;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	String tags;

	//4 申请单
	private String ord_type;

	public String getOrd_type() {
		return ord_type;
	}

	public void setOrd_type(String ord_type) {
		this.ord_type = ord_type;
	}

	public String getTicket_id() {
		return ticket_id;
	}

	public void setTicket_id(String ticket_id) {
		this.ticket_id = ticket_id;
	}

	/**
	 * This list, like reserve_passport, list and template_ext, starts null, unlike activity, so
	 * callers must handle null before iterating.
	 */
	private List<ReserveData.ReserveListBean.CodesBean> codes;

	public List<ReserveData.ReserveListBean.CodesBean> getCodes() {
		return codes;
	}

	public void setCodes(List<ReserveData.ReserveListBean.CodesBean> codes) {
		this.codes = codes;
	}

	//预定出行人
	private ArrayList<ChildrenInfo> reserve_passport;

	public ArrayList<ChildrenInfo> getReserve_passport() {
		return reserve_passport;
	}

	public void setReserve_passport(ArrayList<ChildrenInfo> reserve_passport) {
		this.reserve_passport = reserve_passport;
	}

	private int history;

	public int getHistory() {
		return history;
	}

	public void setHistory(int history) {
		this.history = history;
	}

	private boolean is_go_reserve;

	public boolean isIs_go_reserve() {
		return is_go_reserve;
	}

	public void setIs_go_reserve(boolean is_go_reserve) {
		this.is_go_reserve = is_go_reserve;
	}

	List<AppointmentListData.ListBean.ListBean1> list;

	public List<AppointmentListData.ListBean.ListBean1> getList() {
		return list;
	}

	public void setList(List<AppointmentListData.ListBean.ListBean1> list) {
		this.list = list;
	}

	boolean is_reserve;

	public boolean isIs_reserve() {
		return is_reserve;
	}

	public void setIs_reserve(boolean is_reserve) {
		this.is_reserve = is_reserve;
	}

	int is_new_system; // 0走原有系统 1走新的系统；增加出游人

	public int getIs_new_system() {
		return is_new_system;
	}

	public void setIs_new_system(int is_new_system) {
		this.is_new_system = is_new_system;
	}

	private RewardShareData reward_share;

	public RewardShareData getReward_share() {
		return reward_share;
	}

	public void setReward_share(RewardShareData reward_share) {
		this.reward_share = reward_share;
	}

	public String getOrder_type() {
		return order_type;
	}

	public void setOrder_type(String order_type) {
		this.order_type = order_type;
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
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

	String is_tripintl_order;

	public String getIs_tripintl_order() {
		return is_tripintl_order;
	}

	public void setIs_tripintl_order(String is_tripintl_order) {
		this.is_tripintl_order = is_tripintl_order;
	}

	String order_shpping_url;

	public String getOrder_shpping_url() {
		return order_shpping_url;
	}

	public void setOrder_shpping_url(String order_shpping_url) {
		this.order_shpping_url = order_shpping_url;
	}

	public String getPay_source() {
		return pay_source;
	}

	public void setPay_source(String pay_source) {
		this.pay_source = pay_source;
	}

	public boolean isOrder_status_pay() {
		return order_status_pay;
	}

	public void setOrder_status_pay(boolean order_status_pay) {
		this.order_status_pay = order_status_pay;
	}

	public String getComment_top_coupon_note() {
		return comment_top_coupon_note;
	}

	public void setComment_top_coupon_note(String comment_top_coupon_note) {
		this.comment_top_coupon_note = comment_top_coupon_note;
	}

	public String getComment_coupon_note() {
		return comment_coupon_note;
	}

	public void setComment_coupon_note(String comment_coupon_note) {
		this.comment_coupon_note = comment_coupon_note;
	}


	int is_partner_order;

	public int getIs_partner_order() {
		return is_partner_order;
	}

	public void setIs_partner_order(int is_partner_order) {
		this.is_partner_order = is_partner_order;
	}

	public String getOrder_sn() {
		return order_sn;
	}

	public void setOrder_sn(String order_sn) {
		this.order_sn = order_sn;
	}

	public List<UserOrderTicket> getActivity() {
		return activity;
	}

	public void setActivity(List<UserOrderTicket> activity) {
		this.activity = activity;
	}

	public String getOrder_status() {
		return order_status;
	}

	public void setOrder_status(String order_status) {
		this.order_status = order_status;
	}

	/**
	 * Only the getter applies StringUtil.cleanMoney; the field keeps the raw text passed to
	 * setSum_money, and serializing the object writes that raw text.
	 */
	public String getSum_money() {
		return StringUtil.cleanMoney(sum_money);
	}

	public void setSum_money(String sum_money) {
		this.sum_money = sum_money;
	}

	public String getShape_type() {
		return shape_type;
	}

	public void setShape_type(String shape_type) {
		this.shape_type = shape_type;
	}

	public String getOrder_status_name() {
		return order_status_name;
	}

	public void setOrder_status_name(String order_status_name) {
		this.order_status_name = order_status_name;
	}

	public String getOrder_ctime() {
		return order_ctime;
	}

	public void setOrder_ctime(String order_ctime) {
		this.order_ctime = order_ctime;
	}


	/**
	 * Requires at least one item: an empty activity list makes get(0) throw
	 * IndexOutOfBoundsException, and a null list or null first item throws NullPointerException.
	 */
	public String getFirstAid() {
		return getActivity().get(0).getAid();
	}

	public boolean isCombineOrder() {
		return false;
	}

	/**
	 * 是否是酒店订单
	 */
	public boolean isHotelOrder() {
		// Returns on the first item whose ticket_type equals "4"; the literal is on the left of
		// equals, so a null ticket_type counts as no match. An order with items of types "1" and
		// "4" is a hotel order.
		for (UserOrderTicket orderTicket : activity) {
			if ("4".equals(orderTicket.getTicket_type())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 是否是跟团游
	 */
	public boolean isGroupTourOrder() {
		// Same scan as isHotelOrder with the code "50"; one order can pass several of these checks
		// if its items carry different codes.
		for (UserOrderTicket orderTicket : activity) {
			if ("50".equals(orderTicket.getTicket_type())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 是否是自由行
	 */
	public boolean isFreeTourOrder() {
		// Same scan with the code "51".
		for (UserOrderTicket orderTicket : activity) {
			if ("51".equals(orderTicket.getTicket_type())) {
				return true;
			}
		}
		return false;
	}

	// 1普通订单 2社群订单
	private int type;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	private int is_share;  // 返回0，则不显示，返回1显示。 废弃字段

	public int getIs_share() {
		return is_share;
	}

	public void setIs_share(int is_share) {
		this.is_share = is_share;
	}

	private String style;// 1-商城 2-玩乐 3-社区  废弃字段

	public String getStyle() {
		return style;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	private List<GetOrderApplyListData.DataEntity.TemplateExtEntity> template_ext;

	public List<GetOrderApplyListData.DataEntity.TemplateExtEntity> getTemplate_ext() {
		return template_ext;
	}

	public void setTemplate_ext(List<GetOrderApplyListData.DataEntity.TemplateExtEntity> template_ext) {
		this.template_ext = template_ext;
	}

	/**
	 * Public mutable flag defaulting to false; no method of this class reads or writes it.
	 */
	public boolean isBanner = false;
}
