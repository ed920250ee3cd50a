/*
 * Groups one shop's cart activities and builds JSON request bodies for choosing coupons.
 * activitysTickets and activitysMoney are parallel lists filled by the add methods and read back
 * by position, so index i refers to the i-th add. All three buildChooseCouponAPIInfo variants put
 * app_sub_money and an activity list of ChooseCouponInfo into a map and serialize it with
 * fastjson. They differ in where the activity ids, money and ticket dates come from.
 */
package com.bradatra.fumubang.activity.cart.domain;

import com.alibaba.fastjson.JSON;
import com.bradatra.fumubang.activity.coupon.domain.TicketInfo;
import com.bradatra.fumubang.domain.ShippingFee;
import com.bradatra.fumubang.domain.TicketSelectInfo;
import com.bradatra.fumubang.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopUser implements Serializable {
	boolean combineOrder;
	String shipping_fee;
	String shop_user_id;
	int total_cert_num;
	private ShippingFee.DataEntity.ShippingTypesEntity shipping_types;
	List<LTActivity> activity = new ArrayList<LTActivity>();
	List<List<TicketInfo>> activitysTickets = new ArrayList<List<TicketInfo>>();
	List<Float> activitysMoney = new ArrayList<Float>();
	
	public boolean isShowTip() {
		return false;
	}
	public ShippingFee.DataEntity.ShippingTypesEntity getShipping_types() {
		return shipping_types;
	}
	public void setShipping_types(ShippingFee.DataEntity.ShippingTypesEntity shipping_types) {
		this.shipping_types = shipping_types;
	}

	public String getShipping_fee() {
		return shipping_fee;
	}
	public void setShipping_fee(String shipping_fee) {
		this.shipping_fee = shipping_fee;
	}
	public int getTotal_cert_num() {
		return total_cert_num;
	}
	public void setTotal_cert_num(int total_cert_num) {
		this.total_cert_num = total_cert_num;
	}
	public boolean isCombineOrder() {
		return combineOrder;
	}
	public void setCombineOrder(boolean combineOrder) {
		this.combineOrder = combineOrder;
	}
	public String getShop_user_id() {
		return shop_user_id;
	}
	public void setShop_user_id(String shop_user_id) {
		this.shop_user_id = shop_user_id;
	}
	public List<LTActivity> getActivity() {
		return activity;
	}
	public void setActivity(List<LTActivity> activity) {
		this.activity = activity;
	}
	public void addActivityTickets(List<TicketInfo> list) {
		this.activitysTickets.add(list);
	}
	public void addActivityMoney(float money) {
		this.activitysMoney.add(Float.valueOf(money));
	}
	/**
	 * Unboxes the stored Float; an index at or past the number of addActivityMoney calls throws
	 * IndexOutOfBoundsException.
	 */
	public float getActivityMoney(int i) {
		return activitysMoney.get(i);
	}
	public List<TicketInfo> getActivityTicketInfo(int i) {
		return activitysTickets.get(i);
	}
	/**
	 * Activities whose is_cert is "0" are skipped; for any other value, null included, the result
	 * is true when getCertNumSum is above zero.
	 */
	public boolean isShowCert() {
		for (LTActivity la : activity) {				
			if ("0".equals(la.getIs_cert())) {
				continue;
			}
			if (getCertNumSum() > 0 ) {
				return true;
			}
		}
		return false;
	}
	/**
	 * Returns the first non-blank cert_desc in activity order, or an empty string when no activity
	 * has one.
	 */
	public String getCert_desc() {
		for (LTActivity la : activity) {
			if (StringUtil.isnotblank(la.getCert_desc()) ) {
				return la.getCert_desc();
			}
		}
		return "";
	}
	
	/**
	 * Returns total_cert_num as set through setTotal_cert_num.
	 */
	public int getCertNumSum() {
		for (int a=0;a<activity.size();a++){
			LTActivity la = activity.get(a);
			List<Ticket> ts = la.getListTicketes();
			for (int b=0;b<ts.size();b++){
				Ticket t = ts.get(b);
				int pnum = t.getPeople_num();
			}
		}
		return total_cert_num;
	}
	/**
	 * Adds one entry per activity, with its aid and the formatted money of its checked tickets.
	 * Every ticket except type "3" is listed, checked or not, with its ticket id and play time.
	 */
	public String buildChooseCouponAPIInfo(String app_sub_money) {
		Map<String, Object> apiInfo = new HashMap<String, Object>();
		apiInfo.put("app_sub_money", app_sub_money);
		ArrayList<ChooseCouponInfo> arrayList = new ArrayList<ChooseCouponInfo>();
		for (LTActivity la : activity) {
			ChooseCouponInfo info = new ChooseCouponInfo();
			info.setAid(la.getAid());
			info.setMoney(StringUtil.formatMoney(la.getActivity_moneyByChecked()));
			List<Ticket> cts = la.getListTicketes();
			for (int b = 0; b < cts.size(); b++) {
				String ticket_type = cts.get(b).getTicket_type();
				if ("3".equals(ticket_type)) {
					continue;
				}
				ChooseCouponInfoTicket t = new ChooseCouponInfoTicket();
				t.setTid(cts.get(b).getTicket_id());
				t.setDate(cts.get(b).getPlay_time());
				info.getTicket().add(t);
			}
			arrayList.add(info);
		}
		apiInfo.put("activity", arrayList);
		return JSON.toJSONString(apiInfo);
	}
	/**
	 * Builds a request for a single activity from the given aid and money, with one ticket entry
	 * per selection, dated from that selection's parSelectResult.
	 */
	public static String buildChooseCouponAPIInfo(String app_sub_money, ArrayList<TicketSelectInfo> tsList,String aid, String money) {
		Map<String, Object> apiInfo = new HashMap<String, Object>();
		apiInfo.put("app_sub_money", app_sub_money);
		ArrayList<ChooseCouponInfo> arrayList = new ArrayList<ChooseCouponInfo>();
			ChooseCouponInfo info = new ChooseCouponInfo();
			info.setAid(aid);
			info.setMoney(money);
			for (TicketSelectInfo tss : tsList) {
				ChooseCouponInfoTicket t = new ChooseCouponInfoTicket();
				t.setTid(tss.getTicket1().getTicket_id());
				String date = tss.getParSelectResult();
				// keep only the leading yyyy-MM-dd part when the selection starts with a date
				if (date.length() >= "xxxx-yy-dd".length()) {
					date = date.substring(0, "xxxx-yy-dd".length());
					if (date.matches("\\d\\d\\d\\d-\\d\\d-\\d\\d")) {
						t.setDate(date);
					}else{
						t.setDate(tss.getParSelectResult());
					}
				}else{
					t.setDate(tss.getParSelectResult());
				}
				info.getTicket().add(t);
			}
		arrayList.add(info);
		apiInfo.put("activity", arrayList);
		return JSON.toJSONString(apiInfo);
	}
	/**
	 * Builds the request for one ticket and uses visitor_time unchanged as its date.
	 */
	public static String buildChooseCouponAPIInfo(String app_sub_money,String aid,String money,String visitor_time,String ticket_id) {
		Map<String, Object> apiInfo = new HashMap<String, Object>();
		apiInfo.put("app_sub_money", app_sub_money);
		ArrayList<ChooseCouponInfo> arrayList = new ArrayList<ChooseCouponInfo>();
			ChooseCouponInfo info = new ChooseCouponInfo();
			info.setAid(aid);
			info.setMoney(money);
			ChooseCouponInfoTicket t = new ChooseCouponInfoTicket();
			t.setTid(ticket_id);
			t.setDate(visitor_time);
			info.getTicket().add(t);
		arrayList.add(info);
		apiInfo.put("activity", arrayList);
		return JSON.toJSONString(apiInfo);
	}

}
