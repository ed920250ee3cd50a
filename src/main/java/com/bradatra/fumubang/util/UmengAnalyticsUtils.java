/*
 * Reports user-interaction events to two analytics sinks: the app's own Statistics singleton and
 * the Umeng MobclickAgent. Most helpers build a HashMap of string parameters, such as city, item
 * or ticket ids, and pass it to umCountEvent. umCountEvent tags the event with the current user id
 * and forwards it to both sinks. The user id comes from a JSON user record kept in preferences,
 * which getUserInfo parses again on every call and which also pushes the stored ukey into RootApp.
 * viewMessage and umCountEventNoPar go to MobclickAgent only, while three helpers build their own
 * map and call both sinks directly.
 */
package com.bradatra.fumubang.util;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.bradatra.fumubang.RootApp;
import com.bradatra.fumubang.domain.UserInfo;
import com.bradatra.fumubang.statistics.Statistics;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class UmengAnalyticsUtils {
	/**
	 * Event ids passed as the eventID argument below. Each value goes unchanged to both Statistics
	 * and MobclickAgent, so editing one changes the name the event is recorded under in both
	 * sinks.
	 */
	public static final String EVENT_ID_ACTIVITY_DETAIL_APPEAR = "activity_detail_appear";
	public static final String EVENT_ID_ACTIVITY_SIGNUP = "activity_signup";
	public static final String EVENT_ID_FREE_ACTIVITY = "free_activity";
	public static final String EVENT_ID_HOME_BANNER_CLICKED = "home_banner_clicked";
	public static final String EVENT_ID_HOME_RECOMMEND = "home_recommend";
	public static final String EVENT_ID_HOME_SEARCH = "home_search";
	public static final String EVENT_ID_HOME_APPEAR = "home_appear";
	public static final String EVENT_ID_INDEX_BANNER = "index_banner";
	public static final String EVENT_ID_MINE_ACTIVITY_APPLY_CLICKED = "mine_activity_apply_clicked";
	public static final String EVENT_ID_MINE_COLLECTION_CLICKED = "mine_collection_clicked";
	public static final String EVENT_ID_MINE_COUPON_CLICKED = "mine_coupon_clicked";
	public static final String EVENT_ID_MINE_EXCHANGE_CODE_CLICKED = "mine_exchangeCode_clicked";
	public static final String EVENT_ID_MINE_NONPAYMENT_ORDER = "mine_nonpayment_order";
	public static final String EVENT_ID_MINE_PAYMENT_ORDER = "mine_payment_order";
	public static final String EVENT_ID_MINE_USER_INFO_CLICKED = "mine_userInfo_clicked";
	public static final String EVENT_ID_ORDER_CONFIRM_CART = "order_confirm_cart";
	public static final String EVENT_ID_ORDER_CONFIRM_HOTEL = "order_confirm_hotel";
	public static final String EVENT_ID_ORDER_CONFIRM_SINGLE = "order_confirm_single";
	public static final String EVENT_ID_ORDER_PAY_INVOKE = "order_pay_invoke";
	public static final String EVENT_ID_ORDER_PAY_LOCAL_FAIL = "order_pay_localfail";
	public static final String EVENT_ID_ORDER_SUBMIT = "order_submit";
	public static final String EVENT_ID_ORDER_SUBMIT_OK = "order_submit_ok";
	public static final String EVENT_ID_RECOMMEND_DETAIL = "recommend_detail";
	public static final String EVENT_ID_RECOMMEND_LIST = "recommend_list";
	public static final String EVENT_ID_SEARCH_APPEAR = "search_appear";


	/**
	 * Central dispatch used by most helpers. The uid is looked up first, which means a preferences
	 * read and a JSON parse for every event. The event then goes to Statistics with the map as
	 * given, even when it is null, and after that to MobclickAgent.
	 */
	public static void umCountEvent(String eventID, HashMap<String, String> map, Context context) {
		Statistics.getInstance().onEventWithPar(eventID, map, getCurrentUID(context));

		// A null map selects the parameterless MobclickAgent overload, which is how the
		// button-click helpers below send bare counts; Statistics still receives the null map
		// together with the uid.
		if (map != null) {
			MobclickAgent.onEvent(context, eventID, map);
		} else {
			MobclickAgent.onEvent(context, eventID);
		}

	}

	/**
	 * Uses the same two sinks as umCountEvent, but the map is always present and holds only
	 * city_id. A null cityID is stored as a null value under that key rather than left out.
	 */
	public static void umCountEventWithCityID(String eventID, String cityID, Context context) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("city_id", cityID);

		Statistics.getInstance().onEventWithPar(eventID, map, getCurrentUID(context));

		MobclickAgent.onEvent(context, eventID, map);
	}
	public static void umCountEventUserShareDetail(String cityId, String productId, Context context) {

		HashMap<String, String> map = new HashMap<String, String>();
		map.put("city_id", cityId);
		map.put("productId", productId);
		// The event id is a literal rather than one of the constants above. The product key is
		// camel-case productId, while the city key stays snake_case city_id.
		String eventID = "v37_productdetail_usershare";
		Statistics.getInstance().onEventWithPar(eventID, map, getCurrentUID(context));
		MobclickAgent.onEvent(context, eventID, map);
	}

	public static void umCountEventBanner(String eventID, String cityID,
										  String type, String id,
										  String ticket_type, String url, String new_id, Context context) {
		// Every key is put even when its argument is null, so both sinks receive all six keys.
		// Unlike eventBanner, the event id is chosen by the caller.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("city_id", cityID);
		map.put("type", type);
		map.put("id", id);//广告点击事件id
		map.put("ticket_type", ticket_type);
		map.put("url", url);
		map.put("new_id", new_id);//小类目id
		Statistics.getInstance().onEventWithPar(eventID, map, getCurrentUID(context));

		MobclickAgent.onEvent(context, eventID, map);
	}

	/**
	 * Returns null unless the stored USERINFOJSONSTRING preference passes StringUtil.isnotblank.
	 * Otherwise fastjson parses it into a new UserInfo on each call, with nothing cached between
	 * calls.
	 */
	public static UserInfo getUserInfo(Context context) {
		UserInfo currentMember = null;
		String json = PreferenceUtils.getPrefString(context,
				"USERINFOJSONSTRING", "");
		if (StringUtil.isnotblank(json)) {
			currentMember = JSON.parseObject(json, UserInfo.class);
			// Every successful read overwrites RootApp's ukey with the stored value, including the
			// read that getCurrentUID does for each tracked event.
			RootApp.setUkey(currentMember.getUkey());
		}
		return currentMember;
	}

	/**
	 * Falls back to the string "0" when getUserInfo returns null, so events sent while no user
	 * record is stored carry uid 0. Otherwise it returns getUid() as it is.
	 */
	public static String getCurrentUID(Context context) {
		UserInfo userInfo = UmengAnalyticsUtils.getUserInfo(context);
		String uid = "0";
		if (userInfo != null) {
			uid = userInfo.getUid();
		}
		return uid;
	}

	/**
	 * 查看消息
	 * @param cityID
	 * @param messageID
	 * @param context
     */
	public static void viewMessage(String cityID, String messageID, Context context) {
		// Reported only to MobclickAgent, so this event never reaches Statistics and carries no
		// uid. The message id travels under the key type.
		String eventID = "v340_view_message";
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("city_id", cityID);
		map.put("type", messageID);
		MobclickAgent.onEvent(context, eventID, map);
	}

	/**
	 * Sends a parameterless count to MobclickAgent only, skipping the uid lookup and Statistics.
	 * umCountEvent with a null map reaches both sinks instead.
	 */
	public static void umCountEventNoPar(String eventID, Context context) {
		MobclickAgent.onEvent(context, eventID);
	}
	/*城市，特色精选入口的点击量（index_category_click_count）- city_id：城市 id*/
	public static void umCountEventIndexCategoryClickCount(int cityid, Context context) {
		HashMap<String, String> map = new HashMap<String, String>();
		// Appending an empty string renders the int in decimal, so a cityid of 310 is sent as
		// "310".
		map.put("city_id", cityid+"");
		umCountEvent("index_category_click_count", map, context);
	}
	/*城市，为你推荐模块的点击量（index_recommend_click_count）- city_id：城市id*/
	public static void umCountEventIndexRecommondClickCount(int cityid, Context context) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("city_id", cityid+"");
		umCountEvent("index_recommend_click_count", map, context);
	}
	/*活动详情页浏览数（activity_detail_appear）- aid：活动 id*/
	public static void umCountEventActivityDetailAppear(String aid, Context context) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("aid", aid);
		umCountEvent(EVENT_ID_ACTIVITY_DETAIL_APPEAR, map, context);
	}
	/*民宿活动详情页*/
	public static void umCountEventHotelActivityDetailAppear(String aid, Context context) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("aid", aid);
		// Hotel detail views use a literal event id but the same aid key as
		// umCountEventActivityDetailAppear, so the two counts stay separate only through their
		// event ids.
		umCountEvent("v2_hotelDetail_appear", map, context);
	}
	/*橱窗内容分类（文章、攻略）点击量（v37_artile_category）-city_id:城市id   cityId_cate_name：小分类名称*/
	public static void umCountEventArticleCategoryClick(int cityid, Context context, String cityId_cate_name) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("city_id", cityid+"");
		// The category name is sent under cityId_cate_name next to city_id. The click event here
		// and the list-view event below use the same key pair and differ only in event id.
		map.put("cityId_cate_name", cityId_cate_name);
		umCountEvent("v37_artile_category", map, context);
	}
	/*橱窗内容分类（文章、攻略）页面浏览次数（v37_article_list）- city_id：城市id   cityId_cate_name：小分类名称*/
	public static void umCountEventArticleListSwitch(int cityid, Context context, String cityId_cate_name) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("city_id", cityid+"");
		map.put("cityId_cate_name", cityId_cate_name);
		umCountEvent("v37_article_list", map, context);
	}

	/*banner 页浏览量（home_banner_clicked）- aid：活动 id*/
	public static void umCountEventHomeBannerClicked(int cityid, String aid, Context context) {
		// Takes the city first and then aid, which is the reverse of the argument order in
		// umCountEventHomeRecommend. Swapping the arguments at a call site would not compile,
		// because cityid is an int and aid a String.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("aid", aid);
		map.put("city_id", cityid+"");
		umCountEvent(EVENT_ID_HOME_BANNER_CLICKED, map, context);
	}
	/** Home screen shown (home_appear) - city_id. */
	public static void umCountEventHomeAppear(int cityid, Context context) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("city_id", cityid+"");
		umCountEvent(EVENT_ID_HOME_APPEAR, map, context);
	}
	/** Banner click reported as one event with its 1-based position (index_banner) - city_id, location. */
	public static void eventBanner(String cityID, Context context, int location) {
		// The event id is fixed to index_banner, and the int location is turned into text, so a
		// location of 2 is sent as "2".
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("city_id", cityID);
		map.put("location", location+"");
		umCountEvent(EVENT_ID_INDEX_BANNER, map, context);
	}
	/*为你推荐活动页浏览量（home_recommend）- aid：活动 id*/
	public static void umCountEventHomeRecommend(String aid, int cityid, Context context) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("aid", aid);
		map.put("city_id", cityid+"");
		umCountEvent(EVENT_ID_HOME_RECOMMEND, map, context);
	}
	/*活动页面搜索点击量（home_search）- city_id：城市 id*/
	public static void umCountEventHomeSearch(Context context, String cityid) {
		HashMap<String, String> map = new HashMap<String, String>();
		// cityid is already a String here, so the concatenation only changes a null argument,
		// which becomes the text "null" instead of a null value.
		map.put("city_id", cityid+"");
		umCountEvent(EVENT_ID_HOME_SEARCH, map, context);
	}

	/*活动报名点击量（activity_signup）- aid：活动 id*/
	public static void umCountEventActivitySignup(String aid, Context context) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("aid", aid);
		umCountEvent(EVENT_ID_ACTIVITY_SIGNUP, map, context);
	}
	/*城市亲子免费活动（free_activity）-city_id：城市 id*/
	public static void umCountEventFreeActAivity(int cityid, Context context) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("city_id", cityid+"");
		umCountEvent(EVENT_ID_FREE_ACTIVITY, map, context);
	}

	/*点击(活动报名申请)按钮数统计(mine_activity_apply_clicked)*/
	public static void umCountEventMineActivityApplyClicked(Context context) {
		// Passing null sends a bare count to MobclickAgent; the uid is still attached on the
		// Statistics side.
		umCountEvent(EVENT_ID_MINE_ACTIVITY_APPLY_CLICKED, null, context);
	}
    /*点击(我的收藏)按钮数统计(mine_collection_clicked)*/
	public static void umCountEventMineCollectionClicked(Context context) {
		umCountEvent(EVENT_ID_MINE_COLLECTION_CLICKED, null, context);
	}
    /*点击(我的优惠券)按钮数统计(mine_coupon_clicked)*/
	public static void umCountEventMineCouponClicked(Context context) {
		umCountEvent(EVENT_ID_MINE_COUPON_CLICKED, null, context);
	}
    /*点击(兑换码)按钮数统计(mine_exchangeCode_clicked)*/
	public static void umCountEventMineExchangeCodeClicked(Context context) {
		umCountEvent(EVENT_ID_MINE_EXCHANGE_CODE_CLICKED, null, context);
	}
    /*点击(全部待支付订单)按钮数统计(mine_nonpayment_order)*/
	public static void umCountEventMineNonpaymentOrder(Context context) {
		umCountEvent(EVENT_ID_MINE_NONPAYMENT_ORDER, null, context);
	}
    /*点击(全部已支付订单)按钮数统计(mine_payment_order)*/
	public static void umCountEventMinePaymentOrder(Context context) {
		umCountEvent(EVENT_ID_MINE_PAYMENT_ORDER, null, context);
	}
    /*点击(用户头像栏)按钮数统计(mine_userInfo_clicked)*/
	public static void umCountEventMineUserInfoClicked(Context context) {
		umCountEvent(EVENT_ID_MINE_USER_INFO_CLICKED, null, context);
	}
    /*推荐详情浏览量统计(recommend_detail)   article_id：推荐id*/
	public static void umCountEventRecommendDetail(String article_id, int cityid, Context context) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("article_id", article_id);
		map.put("city_id", cityid+"");
		umCountEvent(EVENT_ID_RECOMMEND_DETAIL, map, context);
	}
    /*推荐列表浏览量统计(recommend_list)   city_id 城市id*/
	public static void umCountEventRecommendList(int cityid, Context context) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("city_id", cityid+"");
		umCountEvent(EVENT_ID_RECOMMEND_LIST, map, context);
	}
    /*搜索结果页浏览量(search_appear)*/
	public static void umCountEventSearchAppear(Context context) {
		umCountEvent(EVENT_ID_SEARCH_APPEAR, null, context);
	}
    /*单张门票预订页(普通)浏览量(order_confirm_single )*/
	public static void umCountEventOrderConfirmSingle(String tid, Context context) {
		HashMap<String, String> map = new HashMap<String, String>();
		// The ticket id goes under ticket_id, the same key the hotel variant uses, so only the
		// event id tells the normal and hotel booking pages apart.
		map.put("ticket_id", tid);
		umCountEvent(EVENT_ID_ORDER_CONFIRM_SINGLE, map, context);
	}
    /*购物车下单预订页浏览量(order_confirm_cart)*/
	public static void umCountEventOrderConfirmCart(Context context) {
		umCountEvent(EVENT_ID_ORDER_CONFIRM_CART, null, context);
	}
    /*单张门票预订页(民宿)浏览量(order_confirm_hotel)*/
	public static void umCountEventOrderConfirmHotel(String tid, Context context) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("ticket_id", tid);
		umCountEvent(EVENT_ID_ORDER_CONFIRM_HOTEL, map, context);
	}
    /*点击提交订单量(order_submit)*/
	public static void umCountEventOrderSubmit(Context context) {
		umCountEvent(EVENT_ID_ORDER_SUBMIT, null, context);
	}
 /*下单成功量(order_submit_ok)*/
	public static void umCountEventOrderSubmitOk(Context context) {
		umCountEvent(EVENT_ID_ORDER_SUBMIT_OK, null, context);
	}
    /*点击支付量(order_pay_invoke)*/
	public static void umCountEventOrderPayInvoke(Context context) {
		umCountEvent(EVENT_ID_ORDER_PAY_INVOKE, null, context);
	}

    /*本地失败量(order_pay_localfail)*/
	public static void umCountEventOrderPayLocalFail(Context context) {
		umCountEvent(EVENT_ID_ORDER_PAY_LOCAL_FAIL, null, context);
	}
	/*RSY成功量(order_pay_rsy_ok)*/
	public static void umCountEventOrderPayRsyOk(Context context) {
		// This id is a literal with no matching constant, unlike the order events above it.
		umCountEvent("order_pay_rsy_ok", null, context);
	}




	/**
	 * 立即领取优惠券按钮点击量（v310_detailClickGetCoupon）
	 * @param context
	 */
	public static void detailClickGetCoupon(Context context) {
		// Like the partner-purchase helpers that follow, this sends a bare count through
		// umCountEvent using a literal event id.
		umCountEvent("v310_detailClickGetCoupon", null, context);
	}

	/**
	 * 产品详情页，点击领取优惠券，弹出款对话框，点击“立即领取”按钮埋点（v310_detailPopClickGetCoupon）
	 * @param context
	 */
	public static void detailPopClickGetCoupon(Context context) {
		umCountEvent("v310_detailPopClickGetCoupon", null, context);
	}
	/*
	我的同行列表页面进入创建同行购买。用户在我的同行列表页点击“+发起同行”之后，我们记录一次（v310_parterListCreate）
	*/
	public static void parterListCreate(Context context) {
		umCountEvent("v310_parterListCreate", null, context);
	}

	/*
	产品详情页同行购买
	用户在详情页点击同行，记录一次（v310_parterTickedClick）
	*/
	public static void parterTickedClick(Context context) {
		umCountEvent("v310_parterTickedClick", null, context);
	}
//	同行购买确认下单页面进入（v310_parterConfirmCreate）
	public static void parterConfirmCreate(Context context) {
		umCountEvent("v310_parterConfirmCreate", null, context);
	}
//	同行购买确认下单提交成功量
	public static void parterConfirmSubmitOK(Context context) {
		umCountEvent("v310_parterConfirmSubmitOK", null, context);
	}
//	同行购买支付成功量(v310_parterDetailPayOK)
	public static void parterDetailPayOK(Context context) {
		umCountEvent("v310_parterDetailPayOK", null, context);
	}
//	同行列表页邀请好友点击量(v310_parterInviteClick)
	/*同行列表数据中（约伴主页）同行详细数据页面邀请好友点击次数统计*/
	public static void parterInviteClick(Context context) {
		umCountEvent("v310_parterInviteClick", null, context);
	}
	/*同行支付失败量*/
	public static void parterDetailPayNO(Context context) {
		umCountEvent("v310_parterDetailPayNO", null, context);
	}

	//	我的孩子点击更多的次数统计
	public static void eventV35FamilyMore(Context context, int type, int cityId) {
		HashMap<String, String> map = new HashMap<String, String>();
		// The v35 helpers key the city as cityId rather than the city_id used by earlier events,
		// so any report grouped on city_id will not include these events. The int type is sent as
		// text, for example 3 becomes "3".
		map.put("cityId",cityId+"");
		map.put("type",type+"");
		umCountEvent("v35_family_more", map, context);

	}


	//	周末热门城市点击(注意是哪个城市)
	public static void eventFamilyWeekendHotCity(String cityId, String name, int type, Context context) {
		HashMap<String, String> map = new HashMap<String, String>();
		// cityId is already a String, so appending an empty string only turns null into "null".
		// The city name is sent under the key type.
		map.put("cityId",cityId+"");
		map.put("type",name+"");
		umCountEvent("v35_family_weekend_hotCity", map, context);

	}


	//	假期热门城市点击(注意是哪个城市)
	public static void eventFamilyHolidayHotCity(String cityId, String name, int type, Context context) {
		HashMap<String, String> map = new HashMap<String, String>();
		// Same map layout as the weekend variant; only the event id differs, so the two hot-city
		// lists are told apart by their event ids alone.
		map.put("cityId",cityId+"");
		map.put("type",name+"");
		umCountEvent("v35_family_holiday_hotCity", map, context);

	}


	//	亲子－假期产品点击
	public static void eventHolidayProduct(int id, String cityName, Context context) {
		HashMap<String, String> map = new HashMap<String, String>();
		// The int id goes under cityId and the city name under type, the same layout as the
		// hot-city events.
		map.put("cityId",id+"");
		map.put("type",cityName+"");
		umCountEvent("v35_holiday_product", map, context);
	}

	//	亲子－周末产品点击
	public static void eventWeekendProduct(int id, String cityName, Context context) {
		HashMap<String, String> map = new HashMap<String, String>();
		// Mirrors eventHolidayProduct key for key, so weekend and holiday product clicks are
		// separated only by their event ids.
		map.put("cityId",id+"");
		map.put("type",cityName+"");
		umCountEvent("v35_weekend_product", map, context);
	}

	//	统计亲子里面的分类
	public static void eventFamilyCategory(int cityID,String name, Context context) {
		HashMap<String, String> map = new HashMap<String, String>();
		// Here the name has its own name key instead of type, and a null name becomes the text
		// "null" through the concatenation.
		map.put("cityId",cityID+"");
		map.put("name",name+"");
		umCountEvent("v35_family_category", map, context);
	}
}
