/*
 * Records analytics events in two places: the app's own Statistics singleton, tagged with the
 * current user id, and Umeng's MobclickAgent. Most per-screen helpers build a HashMap of string
 * parameters and pass it to umCountEvent, which sends to both. umCountEventWithCityID and
 * umCountEventUserShareDetail call both sinks directly, while umCountEventNoPar and viewMessage
 * reach Umeng only. The user id is read again on each Statistics event by parsing the cached user
 * JSON from preferences, which also refreshes RootApp's ukey. The second group of helpers only
 * builds cityId/product_type/aid maps from a BaseActivity and sends nothing itself.
 */
package com.bradatra.fumubang.util;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.bradatra.fumubang.RootApp;
import com.bradatra.fumubang.activity.base.BaseActivity;
import com.bradatra.fumubang.domain.UserInfo;
import com.bradatra.fumubang.statistics.Statistics;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class UmEventHelper {

    // 城市主页
    public static final String EVENT_ID_HOME_BANNER_CLICKED = "home_banner_clicked";
    public static final String EVENT_ID_FREE_ACTIVITY = "free_activity";
    public static final String EVENT_ID_ACTIVITY_SIGNUP = "activity_signup";
    public static final String EVENT_ID_HOME_SEARCH = "home_search";

    //搜索页
    public static final String EVENT_ID_SEARCH_APPEAR = "search_appear";

    //活动详情页
    public static final String EVENT_ID_ACTIVITY_DETAIL_APPEAR = "activity_detail_appear";

    //订单确认页
    public static final String  EVENT_ID_ORDER_CONFIRM_SINGLE   = "order_confirm_single";
    public static final String  EVENT_ID_ORDER_CONFIRM_CART     = "order_confirm_cart";
    public static final String  EVENT_ID_ORDER_CONFIRM_HOTEL = "order_confirm_hotel";
    public static final String  EVENT_ID_ORDER_SUBMIT = "order_submit";
    public static final String  EVENT_ID_ORDER_SUBMIT_OK  = "order_submit_ok";

    /**
     * Values written under "product_type" by getBasePar. Each detail, confirm, pay and
     * order-detail builder below picks one of these four by product kind, for example ticket
     * builders use PRODUCT_TYPE_TICKET ("1").
     */
    public static String HOTEL_PRODUCT_TYPE = "4";
    public static String NEW_HOTEL_PRODUCT_TYPE = "6";
    public static String HOTEL_PRICE_CALENDAR_TYPE = "8";
    public static String PRODUCT_TYPE_TICKET = "1";


    //支付事件
    public static final String EVENT_ID_ORDER_PAY_INVOKE        = "order_pay_invoke";
    public static final String EVENT_ID_ORDER_PAY_LOCAL_FAIL   = "order_pay_localfail";

    //我的页
    public static final String EVENT_ID_MINE_USER_INFO_CLICKED          = "mine_userInfo_clicked";
    public static final String EVENT_ID_MINE_COUPON_CLICKED             = "mine_coupon_clicked";
    public static final String EVENT_ID_MINE_NONPAYMENT_ORDER           = "mine_nonpayment_order";
    public static final String EVENT_ID_MINE_PAYMENT_ORDER              = "mine_payment_order";
    public static final String EVENT_ID_MINE_ACTIVITY_APPLY_CLICKED     = "mine_activity_apply_clicked";
    public static final String EVENT_ID_MINE_COLLECTION_CLICKED         = "mine_collection_clicked";
    public static final String EVENT_ID_MINE_EXCHANGE_CODE_CLICKED      = "mine_exchangeCode_clicked";

    //推荐列表页
    public static final String EVENT_ID_RECOMMEND_LIST   = "recommend_list";
    public static final String EVENT_ID_RECOMMEND_DETAIL   ="recommend_detail";
    public static String HOME_REC_POSITION = "home_recommend";





    /**
     * 通过编号，发送 通用 统计
     *
     * @param eventId 编号
     * @param eventArgs 参数
     * @param ctx
     */
    public static void umCountEvent(final String eventId, final HashMap<String, String> eventArgs, Context ctx) {
        // Statistics is called first and always receives the map as given, including null for the
        // no-argument helpers. getCurrentUID re-reads and re-parses preferences on every call.
        Statistics.getInstance().onEventWithPar(eventId,eventArgs,getCurrentUID(ctx));
        // A null map makes Umeng use its id-only overload. Every no-argument helper below relies
        // on this by passing null.
        if(eventArgs != null){
            MobclickAgent.onEvent(ctx, eventId, eventArgs);
        }else {
            MobclickAgent.onEvent(ctx, eventId);
        }
    }


    /**
     * 通过编号，发送 通用 统计
     *
     * @param eventId 编号
     * @param cityID 参数
     * @param ctx
     */
    public static void umCountEventWithCityID(final String eventId,String cityID, Context ctx) {
        // This event carries the city under "cityId", while other helpers use "city_id". The key
        // is chosen per event, so keep each spelling as it is when editing.
        HashMap<String,String> eventArgs = new HashMap<String, String>();
        eventArgs.put("cityId", cityID);
        // Repeats umCountEvent's two sends inline. Because the map is never null here, Umeng
        // always gets the map overload.
        Statistics.getInstance().onEventWithPar(eventId,eventArgs,getCurrentUID(ctx));
        MobclickAgent.onEvent(ctx,eventId,eventArgs);
    }

    /***
     *  用户分享处监听
     */
    public static void umCountEventUserShareDetail(String cityId,String productId, Context ctx){
        HashMap<String,String> eventArgs = new HashMap<String, String>();
        eventArgs.put("city_id",cityId);
        eventArgs.put("productId",productId);
        // The same event id literal is sent to both sinks. A change to one must be copied to the
        // other, or the two reports will disagree.
        Statistics.getInstance().onEventWithPar("v37_productdetail_usershare",eventArgs,getCurrentUID(ctx));
        MobclickAgent.onEvent(ctx,"v37_productdetail_usershare",eventArgs);
    }

    public static UserInfo getUserInfo(Context ctx) {
        // A missing preference yields the default "", which fails the blank check and leaves
        // userInfo null. Callers therefore see null when nobody is logged in.
        String json = PreferenceUtils.getPrefString(ctx, "USERINFOJSONSTRING", "");
        UserInfo userInfo = null;
        //登录的用户
        if (StringUtil.isnotblank(json)) {
            userInfo = JSON.parseObject(json, UserInfo.class);
            // Side effect: each successful read pushes the stored ukey into RootApp. That happens
            // on every Statistics event, through getCurrentUID.
            RootApp.setUkey(userInfo.getUkey());
        }
        return userInfo;
    }

    public static String getCurrentUID(Context ctx) {
        UserInfo userInfo = getUserInfo(ctx);
        // With no stored user the id is the string "0". For example, a logged-out tap on the
        // coupon button is recorded in Statistics with uid "0".
        if (userInfo != null)
            return userInfo.getUid();
        else
            return "0";
    }
    /**
     * 查看消息总量
     *
     * @param ctx  上下文
     * @param cityID 城市ID
     */
    public static void viewMessage(final String cityID, final String type, Context ctx)
    {
        // Sent only to Umeng. Unlike umCountEvent, nothing reaches Statistics for this event.
        HashMap<String, String> eventArgs = new HashMap<String, String>();
        eventArgs.put("city_id", cityID);
        eventArgs.put("type", type);
        MobclickAgent.onEvent(ctx, "v340_view_message", eventArgs);
    }

    /**
     * 通过编号，发送 通用 统计
     *
     * @param eventId 编号
     * @param ctx
     */
    public static void umCountEventNoPar(String eventId, Context ctx) {
        // Umeng only; Statistics never sees events sent this way.
        MobclickAgent.onEvent(ctx, eventId);
    }

    /***
     *  城市主页活动事件点击次数
     */
    public static void umCountEventIndexCategoryClickCount(int cityID, Context ctx){
        HashMap<String, String> eventArgs = new HashMap<String, String>();
        // The int city id is turned into text by concatenation, so 21 becomes "21".
        eventArgs.put("city_id",""+cityID);
        umCountEvent("index_category_click_count",eventArgs,ctx);
    }

    /************************************************** 自由行统计 **************************************************/
    /***
     *  活动详情页
     */
    public static void umCountEventActivityDetailAppear(String aid, Context ctx){
        HashMap<String, String> eventArgs = new HashMap<String, String>();
        eventArgs.put("aid",aid);
        umCountEvent(EVENT_ID_ACTIVITY_DETAIL_APPEAR,eventArgs,ctx);
    }

    /***
     *  酒店详情页
     */
    public static void umCountEventHotelActivityDetailAppear(String aid, Context ctx){
        HashMap<String, String> eventArgs = new HashMap<String, String>();
        eventArgs.put("aid",aid);
        // Same "aid" key as the activity detail event, but the event id is a literal here rather
        // than one of the constants above.
        umCountEvent("v2_hotelDetail_appear",eventArgs,ctx);
    }

    /***
     * 文章类型模块
     *
     * @param cityID
     * @param ctx
     */
    public static void umCountEventArticleCategoryClick(int cityID, Context ctx, String cateName){
        HashMap<String, String> eventArgs = new HashMap<String, String>();
        eventArgs.put("city_id", "" + cityID);
        // The value is the cateName argument alone; the city goes under its own "city_id" key.
        eventArgs.put("cityId_cate_name", cateName);
        umCountEvent("v37_artile_category", eventArgs, ctx);
    }

    /***
     * 各城市文章列表切换次数
     *
     * @param cityID
     * @param ctx
     */
    public static void umCountEventArticleListSwitch(int cityID, Context ctx, String cateName){
        HashMap<String, String> eventArgs = new HashMap<String, String>();

        // Same two keys as umCountEventArticleCategoryClick; only the event id differs.
        eventArgs.put("city_id", "" + cityID);
        eventArgs.put("cityId_cate_name", cateName);
        umCountEvent("v37_article_list", eventArgs, ctx);
    }

    /**
     * 首页搜索
     *
     * @param cityID
     */
    public static void umCountEventHomeSearch(Context ctx, String cityID){
        HashMap<String, String> eventArgs = new HashMap<String, String>();
        // cityID is already a String, so concatenation only matters for null, which becomes the
        // four-character text "null" instead of a null value.
        eventArgs.put("city_id", "" + cityID);
        umCountEvent(EVENT_ID_HOME_SEARCH, eventArgs, ctx);
    }

    /**
     * 活动申请
     *
     * @param aid
     */
    public static void umCountEventActivitySignup(String aid, Context ctx){
        HashMap<String, String> eventArgs = new HashMap<String, String>();
        eventArgs.put("aid",aid);
        // The product id goes under "aid", the same key the detail-appear events use.
        umCountEvent(UmEventHelper.EVENT_ID_ACTIVITY_SIGNUP, eventArgs, ctx);
    }

    /**
     * 免费参加
     *
     * @param cityID
     */
    public static void umCountEventFreeActAivity(int cityID, Context ctx){
        HashMap<String, String> eventArgs = new HashMap<String, String>();
        eventArgs.put("city_id", "" + cityID);
        // Same city_id conversion as the other int-based helpers, for example 3 becomes "3".
        umCountEvent(EVENT_ID_FREE_ACTIVITY, eventArgs, ctx);
    }

    /**
     * 我的页 - 我的活动按钮点击
     *
     * @param
     */
    public static void umCountEventMineActivityApplyClicked(Context ctx){
        // Passes null, so Statistics gets a null map and Umeng gets the id-only call. The same
        // holds for each "mine" click helper below.
        umCountEvent(UmEventHelper.EVENT_ID_MINE_ACTIVITY_APPLY_CLICKED, null, ctx);
    }

    /**
     * 我的页 - 我的收藏按钮点击
     *
     * @param
     */
    public static void umCountEventMineCollectionClicked(Context ctx){
        umCountEvent(UmEventHelper.EVENT_ID_MINE_COLLECTION_CLICKED, null, ctx);
    }

    /**
     * 我的页 - 我的优惠码(优惠券)点击次数
     *
     * @param
     */
    public static void umCountEventMineCouponClicked(Context ctx){
        umCountEvent(UmEventHelper.EVENT_ID_MINE_COUPON_CLICKED, null, ctx);
    }

    /**
     * 我的页 - 兑换码点击次数
     *
     * @param
     */
    public static void umCountEventMineExchangeCodeClicked(Context ctx){
        umCountEvent(UmEventHelper.EVENT_ID_MINE_EXCHANGE_CODE_CLICKED, null, ctx);
    }

    /**
     * 我的页 - 待付款按钮点击次数
     *
     * @param
     */
    public static void umCountEventMineNonpaymentOrder(Context ctx){
        umCountEvent(UmEventHelper.EVENT_ID_MINE_NONPAYMENT_ORDER, null, ctx);
    }

    /**
     * 我的页 - 已付款按钮点击次数
     *
     * @param
     */
    public static void umCountEventMinePaymentOrder(Context ctx){
        umCountEvent(UmEventHelper.EVENT_ID_MINE_PAYMENT_ORDER, null, ctx);
    }

    /**
     * 我的页 - 用户信息点击次数
     *
     * @param
     */
    public static void umCountEventMineUserInfoClicked(Context ctx){
        umCountEvent(UmEventHelper.EVENT_ID_MINE_USER_INFO_CLICKED, null, ctx);
    }

    /**
     * 推荐列表详情点击
     * @param articleId
     * @param cityId
     * @param ctx
     */
    public static void umCountEventRecommendDetail(String articleId, int cityId, Context ctx){
        HashMap<String, String> eventArgs = new HashMap<>();
        // articleId is stored as given and cityId is converted to text, giving two string
        // parameters.
        eventArgs.put("article_id", articleId);
        eventArgs.put("city_id", "" + cityId);
        umCountEvent(UmEventHelper.EVENT_ID_RECOMMEND_DETAIL, eventArgs, ctx);
    }

    /**
     * 推荐列表点击
     * @param cityId
     * @param ctx
     */
    public static void umCountEventRecommendList(int cityId, Context ctx){
        HashMap<String, String> eventArgs = new HashMap<>();
        // Only the city is recorded for list clicks; the detail variant above adds article_id.
        eventArgs.put("city_id", "" + cityId);
        umCountEvent(UmEventHelper.EVENT_ID_RECOMMEND_LIST, eventArgs, ctx);
    }

    /**
     * 搜索页出现频次
     * @param ctx
     */
    public static void umCountEventSearchAppear(Context ctx){
        // No parameters, so this behaves like the mine-page helpers.
        umCountEvent(UmEventHelper.EVENT_ID_SEARCH_APPEAR, null, ctx);
    }

    /**
     * 单一商品订单确认页
     * @param ctx
     */
    public static void umCountEventOrderConfirmSingle(String ticketId, Context ctx){
        HashMap<String, String> eventArgs = new HashMap<>();
        // The id is recorded under "ticket_id", not the "aid" key used by the detail events.
        eventArgs.put("ticket_id", ticketId);
        umCountEvent(UmEventHelper.EVENT_ID_ORDER_CONFIRM_SINGLE, eventArgs, ctx);
    }

    /**
     * 购物车订单确认页
     * @param ctx
     */
    public static void umCountEventOrderConfirmCart(Context ctx){
        // Cart confirmation carries no ticket id, unlike the single and hotel variants.
        umCountEvent(UmEventHelper.EVENT_ID_ORDER_CONFIRM_CART, null, ctx);
    }

    /**
     * Hotel counterpart of umCountEventOrderConfirmSingle: same "ticket_id" key but the hotel
     * confirm event id.
     */
    public static void umCountEventOrderConfirmHotel(String ticketId, Context ctx){
        HashMap<String, String> eventArgs = new HashMap<>();
        eventArgs.put("ticket_id", ticketId);
        umCountEvent(UmEventHelper.EVENT_ID_ORDER_CONFIRM_HOTEL, eventArgs, ctx);
    }

    /**
     * 订单确认页 提交
     * @param ctx
     */
    public static void umCountEventOrderSubmit(Context ctx){
        // Together with umCountEventOrderSubmitOk, this gives a submitted count and a confirmed
        // count for the same order step.
        umCountEvent(UmEventHelper.EVENT_ID_ORDER_SUBMIT, null, ctx);
    }

    /**
     * 订单确认页 提交查询返回成功
     * @param ctx
     */
    public static void umCountEventOrderSubmitOk(Context ctx){
        umCountEvent(UmEventHelper.EVENT_ID_ORDER_SUBMIT_OK, null, ctx);
    }

    /**
     * 支付页直接掉用支付
     * @param ctx
     */
    public static void umCountEventOrderPayInvoke(Context ctx){
        // Counted when payment is invoked; umCountEventOrderPayLocalFail and
        // umCountEventOrderPayRsyOk record the two outcomes.
        umCountEvent(UmEventHelper.EVENT_ID_ORDER_PAY_INVOKE, null, ctx);
    }

    /**
     * 本地支付失败
     * @param ctx
     */
    public static void umCountEventOrderPayLocalFail(Context ctx){
        umCountEvent(UmEventHelper.EVENT_ID_ORDER_PAY_LOCAL_FAIL, null, ctx);
    }

    /**
     * 本地支付后查询成功
     * @param ctx
     */
    public static void umCountEventOrderPayRsyOk(Context ctx){
        // The event id is a literal, not one of the class constants, so a search for the constants
        // will not find it.
        umCountEvent("order_pay_rsy_ok", null, ctx);
    }

    /************************************************** 拼客统计 **************************************************/
    /**
     * 新建一个拼客时被调取
     * @param ctx
     */
    public static void parterListCreate(Context ctx){
        // The v310 events in this group all take no parameters and go through umCountEvent with a
        // null map.
        umCountEvent("v310_parterListCreate", null, ctx);
    }
    /**
     * 点击拼客时被调取
     * @param ctx
     */
    public static void parterTickedClick(Context ctx){
        umCountEvent("v310_parterTickedClick", null, ctx);
    }

    /**
     * 拼客确认页被查看时调取
     * @param ctx
     */
    public static void parterConfirmCreate(Context ctx){
        umCountEvent("v310_parterConfirmCreate", null, ctx);
    }

    /**
     * 点击发送给朋友提交成功时调取
     * @param ctx
     */
    public static void parterConfirmSubmitOK(Context ctx){
        // Like the other v310 events, this sends only the event id and the current uid.
        umCountEvent("v310_parterConfirmSubmitOK", null, ctx);
    }

    /**
     * 任意一个营帐付款成功时调取
     * @param ctx
     */
    public static void parterDetailPayOK(Context ctx){
        umCountEvent("v310_parterDetailPayOK", null, ctx);
    }

    /**
     * 点击邀请好友时
     * @param ctx
     */
    public static void parterInviteClick(Context ctx){
        umCountEvent("v310_parterInviteClick", null, ctx);
    }

    /**
     * 拼客详情页付款未成功时
     * @param ctx
     */
    public static void parterDetailPayNO(Context ctx){
        // Failure counterpart of parterDetailPayOK.
        umCountEvent("v310_parterDetailPayNO", null, ctx);
    }

    /************************************************** 家庭版统计 **************************************************/
    /**
     * 主模块的一级页面的查看全部模块的总点击量
     * @param ctx
     */
    public static void eventV35FamilyMore(Context ctx, int type, int cityID){
        HashMap<String, String> eventArgs = new HashMap<>();
        // Both ints become text, so city 10 and type 2 give {cityId:"10", type:"2"}.
        eventArgs.put("cityId", "" + cityID);
        eventArgs.put("type", "" + type);
        umCountEvent("v35_family_more", eventArgs, ctx);
    }

    /***
     *  周末热门城市
     * @param category  （周末热门城市模块下套餐的名字）
     * @param productID 商品ID
     * @param cityId    (城市ID)
     * @param ctx   context
     */
    public static void eventFamilyWeekendHotCity(String category, String productID, int cityId, Context ctx){
        HashMap<String, String> eventArgs = new HashMap<>();
        eventArgs.put("cityId", "" + cityId);
        // The product id is stored under the "type" key. Concatenation turns a null id into the
        // text "null".
        eventArgs.put("type", "" + productID);
        umCountEvent("v35_family_weekend_hotCity", eventArgs, ctx);
    }

    /**
     * 节假日热门城市
     * @param category 子模块名称
     * @param productID 商品ID
     * @param cityId 城市ID
     * @param ctx   context
     */
    public static void eventFamilyHolidayHotCity(String category, String productID, int cityId, Context ctx){
        HashMap<String, String> eventArgs = new HashMap<>();
        // Same key layout as the weekend hot-city event: cityId plus the product id under "type".
        eventArgs.put("cityId", "" + cityId);
        eventArgs.put("type", "" + productID);
        umCountEvent("v35_family_holiday_hotCity", eventArgs, ctx);
    }

    /**
     * 节假日热门产品
     * @param cityID
     * @param productID
     * @param ctx
     */
    public static void eventHolidayProduct(int cityID, String productID, Context ctx){
        HashMap<String, String> eventArgs = new HashMap<>();
        eventArgs.put("cityId", "" + cityID);
        // Same cityId/type layout as the family hot-city events, under a different event id.
        eventArgs.put("type", "" + productID);
        umCountEvent("v35_holiday_product", eventArgs, ctx);
    }

    /**
     * 周末热门产品
     * @param cityID
     * @param productID
     * @param ctx
     */
    public static void eventWeekendProduct(int cityID, String productID, Context ctx){
        HashMap<String, String> eventArgs = new HashMap<>();
        eventArgs.put("cityId", "" + cityID);
        // Weekend twin of eventHolidayProduct; only the event id differs.
        eventArgs.put("type", "" + productID);
        umCountEvent("v35_weekend_product", eventArgs, ctx);
    }

    /**
     * 各品销售点个
     * @param cityId
     * @param marketId
     * @param ctx
     */
    public static void eventFamilyCategory(int cityId, String marketId, Context ctx){
        HashMap<String, String> eventArgs = new HashMap<>();
        eventArgs.put("cityId", "" + cityId);
        // marketId is recorded under the "name" key.
        eventArgs.put("name", "" + marketId);
        umCountEvent("v35_family_category", eventArgs, ctx);
    }

    /*********** 票务关联统计数据包的封装 ***********/
    public static HashMap<String, String> getParWithCityID(final String cityId){
        // Returns a one-entry map for the caller to send; nothing is reported here.
        HashMap<String, String> dataPar = new HashMap<>();
        dataPar.put("cityId", cityId);
        return dataPar;
    }

    /**
     * Shared builder for every product map below. The city comes from the activity's queryCityID
     * and is turned into text, and the product id goes under "aid". A null activity throws here.
     * For example, activity city 10 and productId "123" with the ticket type give {cityId:"10",
     * product_type:"1", aid:"123"}.
     */
    private static HashMap<String,String> getBasePar(BaseActivity currentActivity, final String productId, final String productType){
        HashMap<String,String> dataPar = new HashMap<>();
        dataPar.put("cityId",""+currentActivity.queryCityID());
        dataPar.put("product_type", productType);
        dataPar.put("aid", productId);
        return dataPar;
    }

    /************************       各品商品详情统计    ********************************/
    /**
     * 票务详情页
     * @param productId
     * @return
     */
    public static HashMap<String,String> ticketDetailEventArgs(BaseActivity currentActivity, final String productId){
        // Ticket detail page: product_type "1".
        return getBasePar(currentActivity,productId,PRODUCT_TYPE_TICKET);
    }

    /**
     * 旧酒店详情页
     * @param productId
     * @return
     */
    public static HashMap<String,String> hotelDetailEventArgs(BaseActivity currentActivity, final String productId){
        // Older hotel detail page: product_type "4".
        return getBasePar(currentActivity,productId,HOTEL_PRODUCT_TYPE);
    }

    /**
     * 带日历酒店
     * @param currentActivity
     * @param productId
     * @return
     */
    public static  HashMap<String,String> hotelPriceCalDetailEventArgs(BaseActivity currentActivity,final String productId){
        // Calendar-priced hotel: product_type "8".
        return getBasePar(currentActivity,productId,HOTEL_PRICE_CALENDAR_TYPE);
    }

    /***
     * 新酒店
     * @param currentActivity
     * @param productId
     * @return
     */
    public static HashMap<String,String> newHotelDetailEventArgs(BaseActivity currentActivity,final String productId){
        // Newer hotel: product_type "6".
        return getBasePar(currentActivity,productId,NEW_HOTEL_PRODUCT_TYPE);
    }


    /************************               end                    ********************************/


    /************************      各品下单统计 页统计      ********************************/
    /**
     * 票务
     * @param productId
     * @return
     */
    public static HashMap<String,String> ticketConfirmOrderEventArgs(BaseActivity currentActivity, final String productId){
        // The confirm-order builders return the same maps as the detail builders for the same
        // product kind. Only the event the caller sends them with tells the two apart.
        return getBasePar(currentActivity,productId,PRODUCT_TYPE_TICKET);
    }

    /**
     * 酒店
     * @param productId
     * @return
     */
    public static HashMap<String,String> hotelConfirmOrderEventArgs(BaseActivity currentActivity, final String productId){
        // Hotel confirm order: product_type "4".
        return getBasePar(currentActivity,productId,HOTEL_PRODUCT_TYPE);
    }

    /**
     * 新酒店
     * @param currentActivity
     * @param productId
     * @return
     */
    public static HashMap<String,String> newHotelConfirmOrderEventArgs(BaseActivity currentActivity, final String productId){
        // New hotel confirm order: product_type "6".
        return getBasePar(currentActivity,productId,NEW_HOTEL_PRODUCT_TYPE);
    }


    /**
     * 带日历
     * @param currentActivity
     * @param productId
     * @return
     */
    public static HashMap<String,String> hotelPriceCalendarConfirmOrderEArgs(BaseActivity currentActivity, final String productId){
        // Calendar hotel confirm order: product_type "8".
        return getBasePar(currentActivity,productId,HOTEL_PRICE_CALENDAR_TYPE);
    }
    /************************               end                   ********************************/

    /******************************  下单 本站支付统计     ***************************/

    /***
     * 票务
     * @param productId
     * @return
     */
    public static HashMap<String,String> ticketPayOrderEventArgs(BaseActivity currentActivity, final String productId){
        // The pay-step builders repeat the same type mapping: ticket "1", old hotel "4", new hotel
        // "6", calendar hotel "8".
        return getBasePar(currentActivity,productId,PRODUCT_TYPE_TICKET);
    }

    /***
     *  旧酒店
     * @param productId
     * @return
     */
    public static HashMap<String,String> hotelPayOrderEventArgs(BaseActivity currentActivity, final String productId){
        // Old hotel pay step: product_type "4".
        return getBasePar(currentActivity,productId,HOTEL_PRODUCT_TYPE);
    }

    /**
     * 新酒店
     * @param currentActivity
     * @param productId
     * @return
     */
    public static HashMap<String,String> newHotelPayOrderEventArgs(BaseActivity currentActivity, final String productId){
        // New hotel pay step: product_type "6".
        return getBasePar(currentActivity,productId,NEW_HOTEL_PRODUCT_TYPE);
    }


    /***
     * 带日历
     * @param currentActivity
     * @param productId
     * @return
     */
    public static HashMap<String,String> hotelPriceCalendarPayOrderEArgs(BaseActivity currentActivity, final String productId){
        // Calendar hotel pay step: product_type "8".
        return getBasePar(currentActivity,productId,HOTEL_PRICE_CALENDAR_TYPE);
    }

    /******************************  end     ***************************/



    /******************************  订单详情统计     ***************************/

    /***
     * 票务订单详情
     * @param currentActivity
     * @param productId
     * @return
     */
    public static HashMap<String,String> ticketOrderDetailEventArgs(BaseActivity currentActivity, final String productId){
        // The order-detail builders cover the ticket, old hotel and new hotel types; none uses the
        // calendar type.
        return getBasePar(currentActivity,productId,PRODUCT_TYPE_TICKET);
    }

    /***
     *  旧酒店订单详情
     * @param currentActivity
     * @param productId
     * @return
     */
    public static HashMap<String,String> hotelOrderDetailEventArgs(BaseActivity currentActivity, final String productId){
        // Old hotel order detail: product_type "4".
        return getBasePar(currentActivity,productId,HOTEL_PRODUCT_TYPE);
    }

    /**
     * New hotel order detail: same map as newHotelDetailEventArgs, product_type "6".
     */
    public static HashMap<String,String> newHotelOrderDetailEventArgs(BaseActivity currentActivity, final String productId){
        return getBasePar(currentActivity,productId,NEW_HOTEL_PRODUCT_TYPE);
    }


    /******************************  end  *************************/
}
