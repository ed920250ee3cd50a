/*
 * Holds the server addresses and endpoint URLs the app calls, plus a few settings other code can
 * change at runtime. Most endpoints are built as a chain: the domain suffix API_HOST_NOW forms
 * API_HOST, which becomes API_BASEHOSTURL, then API_PRE, and each endpoint appends its own path to
 * API_PRE. PRODUCT_MODE picks between production and test values for several fields. Because
 * PRODUCT_MODE is a non-final static, the final fields that read it are fixed once, when the class
 * initializes, while getYinLianPayMode reads it again on every call. The device id is private
 * state reached only through setAppUdid and getAppUdid.
 */
package com.bradatra.fumubang;

/**
 * 常量类
 */
public class FMBConstant {

	/**
	 * 是否正式版本
	 */
	public static boolean PRODUCT_MODE = true;//true正式；false测试
    /**
     * The value is a compile-time constant, so the Java compiler copies it into every class that
     * reads it. After changing it, those classes must be recompiled as well, or they keep the old
     * string.
     */
    public static final String UMENG_USER_GROUP = "fmbProBasic";

	/**
	 * 域名后缀
	 * */
	public static final String API_HOST_NOW = ".example";
	/**
	 * Both this field and API_HOST_NOW are constant expressions, so their values are inlined
	 * wherever they are used. Worked value: "api.tripapp" + ".example" gives
	 * "api.tripapp.example". Changing only the suffix field moves API_HOST, API_BASEHOSTURL, the
	 * payment notify URLs, the upload URLs and the H5, site and image hosts together.
	 */
	public static final String API_HOST = "api.tripapp"+API_HOST_NOW;

    /**
     * H5 环境
     */
    public static final String H5_ACTIVITY_DETAIL_URL= "http://www.tripapp"+API_HOST_NOW+"/h";

	/**
	 * 优惠券政策
	 */
	public static final String COUPON_PRIVACYPOLICY = "https://m.tripapp"+API_HOST_NOW+"/about/coupon_help/?is_app=1";

	/**
	 * 站点地址
	 */
	public static final String URL_BASE = "http://m.tripapp"+API_HOST_NOW+"/";
	/**
	 * Server Base-Url
	 */
	public static final String API_BASEHOSTURL = PRODUCT_MODE ? "https://"+API_HOST : "https://"+API_HOST;
	public static final String API_PRE = API_BASEHOSTURL+"/v2_0";
	public static final String API_BASE_URL = API_BASEHOSTURL+"/v2_0/";

	/**
	 * Invoice Base-Url
	 */
	public static final String INVOICE_API_BASE_URL = PRODUCT_MODE ? "http://kfbj.tripapp.example/" : "http://192.168.30.229:8181/";
	/**
	 * Unlike API_BASEHOSTURL, the two branches here name different hosts, so PRODUCT_MODE really
	 * switches this base URL. The choice is made once, at class load. Setting PRODUCT_MODE later
	 * does not change this field, because it is final and already assigned.
	 */
	public static final String FMB_JAVA_API_BASE_URL = PRODUCT_MODE ? "https://api.tripapp.example/" : "https://api.tripapp-test.example/";

	/**
	 * PHP接收支付宝的通道
	 */
	public static final String ALIPAY_RSYNCURL = "https://"+API_HOST+"/v2_0/payment/alipay_notify";

	/**
	 * PHP接收平板端里的支付宝通道
	 */
	public static final String ALIPAY_CART_RSYNCURL = "https://"+API_HOST+"/v2_0/payment/alipay_return";


	/*
	 * API：根据URL分类
	 */

 	public static final String API_TEST = API_PRE + "/order/get_info";

 	public static final String API_LOGIN_IN = API_PRE + "/login/login_in";

 	/**
 	 * Sits under the same /login path group as the other login, registration and SMS-code
 	 * endpoints in this class. It differs from them only in its action segment, send_messages.
 	 */
 	public static final String API_LOGIN_SEND_MESSAGES = API_PRE + "/login/send_messages";

	/** 获取融云token **/
	public static final String RONG_YUN_TOKEN = API_PRE + "/rongyun/getToken";

	/**
	 * 国内目的地列表
	 */
	public static final String API_OTHER_LVXING_INDEX = API_PRE + "/other/lvxing_index";

	/**
	 * 跟团游目的地列表（newconfig的时候）
	 */
	public static final String API_OTHER_LVXING_LIST_NEW = API_PRE + "/group_tickets/get_lvxing_list_new";

	/**
	 * 跟团游根据分类获取商品列表
	 */
	public static final String API_GROUP_TICKETS_GET_PRODUCT_LIST_BYCATE = API_PRE + "/group_tickets/get_product_list_bycate";

	/**
	 * Shares the /group_tickets prefix with the other group-tour endpoints. The identifier and the
	 * path segment are spelled differently, so search by the path string when matching it against
	 * server routes.
	 */
	public static final String API_GROUP_TICKETS_GET_DESTINATION_KEWWORDS = API_PRE + "/group_tickets/get_destination_keywords";

	/**
	 * App-搜索-目的地配置
	 */
	public static final String API_SEARCH_DESTNATION = API_PRE + "/search/search_destnation";

	/**
	 * 自动注册-获取验证码
	 */
	public static final String API_LOGIN_MOBILE_REG_MESSAGES = API_PRE + "/login/mobile_reg_messages";

	/** 登录-获取验证码 */
	public static final String API_LOGIN_MOBILE_REQ_SMS = API_PRE + "/login/send_invitation";

	/** 登录-使用验证码 */
	public static final String API_LOGIN_MOBILE_WITH_SMS = API_PRE + "/login/login_by_invitation";

	/** 检查验证码 */
	public static final String API_LOGIN_CHECK_INVITATION = API_PRE + "/login/check_invitation";

	/**
	 * 重新设置手机号（不需要密码）
	 */
	public static final String API_USER_MODFIY_MOBILE = API_PRE + "/user/modfiy_mobile";

	/**
	 * 注册
	 * */
	public static final String API_LOGIN_REG_ACCOUNT = API_PRE + "/login/reg_account";

	/**
	 * 使用手机重置密码
	 * */
	public static final String API_LOGIN_PHONE_LOCATE_PASSWORD = API_PRE + "/login/phone_locate_password";

	/**
	 * 使用email重置密码
	 * */
	public static final String API_LOGIN_EMAIL_LOCATE_PASSWORD = API_PRE + "/login/email_locate_password";

	/**
	 * 兑换码列表
	 * */
	public static final String API_USER_MY_EXCHANGE_CODE = API_PRE + "/user/my_exchange_code";



	/**
	 * 我的订单-订单列表
	 */
	public static final String API_USER_MY_ORDER_LIST = API_PRE + "/user/my_order_list";

	/**
	 * 我的订单-订单详情
	 */
	public static final String API_ORDER_GET_SINGLE_INFO = API_PRE + "/order/get_single_info";

	/**
	 * 上传用户设备信息
	 */
	public static final String API_UTIL_ADD_USER_HANDSETS_REOCORD = API_PRE + "/util/add_user_handsets_record";

	/**
	 * 用户分享后统计
	 */
	public static final String API_UTIL_NEWUSER_RECORD = API_PRE + "/util/newuser_record";

	/**
	 * 主题酒店-详情
	 */
	public static final String API_ORDER_GET_ORDER_HOTEL_INFO = API_PRE + "/order/get_order_hotel_info";

	/**
	 * 我的退款单列表
	 */
	public static final String API_USER_MY_RETURNINFO = API_PRE + "/user/my_returninfo";

	//**********************************************



	/** 跟团游获取商品列表 */
	public static final String API_ACTIVITY_GET_LIST_INFO = API_PRE + "/activity/get_list_info";

	/**
	 * Parallel to API_ACTIVITY_GET_LIST_INFO, with the same action name under the /group_tickets
	 * controller instead of /activity. The two differ only by that controller segment.
	 */
	public static final String API_GROUP_TICKETS_GET_LIST_INFO = API_PRE + "/group_tickets/get_list_info";

	/**
	 * The single-item counterpart to the list endpoint above, again under /group_tickets. It
	 * mirrors API_ACTIVITY_GET_SINGLE_INFO, which uses the /activity controller.
	 */
	public static final String API_GROUP_TICKETS_GET_SINGLE_INFO = API_PRE + "/group_tickets/get_single_info";

	/** 跟团游,获取商品详情 **/
	public static final String API_ACTIVITY_GET_SINGLE_INFO = API_PRE + "/activity/get_single_info";

	/** 跟团游，获取对应频道搜索标签 **/
	public static final String API_CHID_SEARCH_ALL = API_PRE + "/child/search_all";

	/** 首页专题精选，获取目的地下的专题标签 **/
	public static final String API_OTHER_INDEX_SPECIAL_RECOMMEND = API_PRE + "/other/index_special_recommend_v32";

	/** 搜索商品 */
	public static final String API_SEARCH_SEARCH_ALL = API_PRE + "/search/search_all";

	/** 获取跟团游商品列表 */
	public static final String API_GROUP_TICKETS_GET_LIST_BYTAG = API_PRE + "/group_tickets/get_list_bytag";

	/** 获取当季主题列表 */
	public static final String API_CHILD_SEARCH_ALL = API_PRE + "/child/search_all";

	/** 1元拼团-提交订单 */
	public static final String API_ORDER_SUBMIT = API_PRE + "/order/submit";

	/** 获取问答列表 */
	public static final String API_ACTIVITY_GET_QUESTION_LIST = API_PRE + "/activity/get_question_list";

	/** 提交，或者回答问题 */
	public static final String API_ACTIVITY_ASK_QUESTION = API_PRE + "/activity/ask_question";

	/** 我的地址-地址列表 */
	public static final String API_USER_MY_ADDRESS_LIST = API_PRE + "/user/my_address_list";

	/** 增加我的默认地址 **/
	public static final String API_USER_ADD_MY_ADDRESS = API_PRE + "/user/add_my_address";

	/** 设置默认地址 */
	public static final String API_USER_SET_MY_ADDRESS = API_PRE + "/user/set_my_address";

	/** 使用QQ账号注册账号 */
	public static final String API_LOGIN_QQ_REG_ACCOUNT = API_PRE + "/login/qq_reg_account";

	/** 获取城市列表（定位城市用） */
	public static final String API_UTIL_GET_CITY_LIST = API_PRE + "/util/get_city_list";

	/** 1元拼团-提交 */
	public static final String API_ACTIVITY_APPLY = API_PRE + "/activity/apply";

	/** 获取我的消息列表 */
	public static final String API_USER_MY_MSG_LIST = API_PRE + "/user/my_msg_list";

	/** 使用第三方登录-绑定手机号 */
	public static final String API_LOGIN_BIND_PHONE_NUM = API_PRE + "/login/bind_mobile";

	/** 我的福币-福币收支详情 */
	public static final String API_USER_MY_ACTIVITY_LIST = API_PRE + "/user/my_activity_list";

	/** 获取用户浏览记录 */
	public static final String API_USER_MY_VIEW_HISTORY = API_PRE +"/activity/get_user_browse_record";

	/** 我的通知，获取新闻动态 */
	public static final String API_USER_MY_NEWS_LIST = API_PRE + "/user/my_news_list";

	/** 获取证件信息 */
	public static final String API_USER_GET_USER_CERT = API_PRE + "/user/get_user_cert";

	/** 添加证件信息 */
	public static final String API_USER_ADD_USER_CERT = API_PRE + "/user/add_user_cert";

	/** 更新证件信息 */
	public static final String API_USER_MODIFY_USER_CERT = API_PRE + "/user/edit_user_cert";

	/**
	 * 登陆后重置密码
	 * */
	public static final String API_LOGIN_MODFIY_PASSWORD = API_PRE + "/login/modfiy_pass";

	/** 收藏 */
	public static final String API_ACTIVITY_LIKE = API_PRE + "/activity/like";

	/** 申请退款 */
	public static final String API_ORDER_RETURNS = API_PRE + "/order/returns";

	/** 我的退款-退款列表 */
	public static final String API_USER_RETURN_LIST = API_PRE + "/user/return_list";

	/** 取消订单 */
	public static final String API_ORDER_CANCLE = API_PRE + "/order/cancel";

	/** 支付信息（验证密码） */
	public static final String API_PAYMENT_PAY_INFO = API_PRE + "/order/pay_info";

	/** 支付信息 */
	public static final String API_ORDER_PAY_INFO_MORE = API_PRE + "/order/pay_info_more";

	/** 重新发送兑换码 */
	public static final String API_ORDER_SEND_EXCHANGE_CODE = API_PRE + "/order/send_exchange_code";

	/** 出行前确认 */
	public static final String API_ORDER_CONFIRM = API_PRE + "/order/confirm";

	/** 删除订单 */
	public static final String API_ORDER_DEL = API_PRE + "/order/user_del_order";

	/** 获取用户基本信息 */
	public static final String API_USER_MY_BASIC_INFO = API_PRE + "/user/my_basic_info";

	/** 保存用户手机号、 邮件地址、 昵称 */
	public static final String API_USER_CHANGE_USER_INFO = API_PRE + "/user/change_user_info";

	/** 获取支付宝安全支付信息 */
	public static final String API_UTIL_GET_RSA_SIGN = API_PRE + "/util/get_rsa_sign";

	/** 支付宝支付 */
	public static final String API_ORDER_ALIPAY_PAY = API_PRE + "/order/alipay_pay";

	/** 银联支付 */
	public static final String API_ORDER_YINLIAN_PAY = API_PRE + "/order/yinlian_pay";

	/** 微信支付 */
	public static final String API_ORDER_WEIXIN_PAY = API_PRE + "/order/weixin_pay";

	/** 上传纪念日图片 */
	public static final String API_UTIL_UPLOAD_ANNIVERSARY_IMAGE = API_PRE + "/util/upload_anniversary_image";

	/** 添加行程随记 */
	public static final String API_SHARE_CHOICE_ADD_SHARE_CHOICE = API_PRE + "/share_choice/add_share_choice";

	/** 删除某一天的行程秀图片 */
	public static final String API_SHARE_DEL_SHARE_CHOICE_PIC = API_PRE + "/share_choice/del_share_choice_pic";

	/** 删除一天的行程 */
	public static final String API_SHARE_DEL_SHARE_CHOICE_DAY = API_PRE + "/share_choice/del_share_choice_day";

	/** 删除一条行程秀 */
	public static final String API_SHARE_DEL_SHARE_CHOICE = API_PRE + "/share_choice/del_share_choice";

	/** 获取出行完成状态的订单申请列表 */
	public static final String API_SHARE_GET_ORDER_APPLY_LIST = API_PRE + "/share_choice/get_order_apply_list";

	/** 获取行程随笔列表 */
	public static final String API_SHARE_GET_SHARE_CHOICE_LIST = API_PRE + "/share_choice/get_share_choice_list";

	/** 获取单条行程日志 */
	public static final String API_SHARE_GET_SINGLE_SHARE_CHOICE = API_PRE + "/share_choice/get_single_share_choice";

	/** 行程秀评论列表 */
	public static final String API_SHARE_SHARE_COMMENT_LIST = API_PRE + "/share_choice/share_comment_list";

	/** 评论回复 */
	public static final String API_SHARE_CHOICE_GET_SHARE_REPLY_LIST = API_PRE + "/share_choice/get_share_reply_list";

	/** 添加评论 */
	public static final String API_SHARE_ADD_COMMENT = API_PRE + "/share_choice/add_comment";

	/** 添加回复 */
	public static final String API_SHARE_CHOICE_ADD_SHARE_REPLY = API_PRE + "/share_choice/add_share_reply";

	/** 点赞/取消赞 */
	public static final String API_SHARE_HANDLE_FAVOUR = API_PRE + "/share_choice/handle_favour";

	/** 检查当前手机号是否被注册过 */
	public static final String API_LOGIN_CHECK_PHONE = API_PRE + "/login/check_phone";

	/** 搜索联想 */
	public static final String API_OTHER_INDEX_HOT_KEYWROD = API_PRE + "/other/index_hot_keywrod";

	/** 新版统计 */
	public static final String API_OTHER_WRITE_TO_LOG = API_PRE + "/other/write_to_log";

	/** 第三方广告 */
	public static final String API_ACTIVITY_FREE_ACTIVITY_LIST = API_PRE + "/activity/free_activity_list";

	/** 根据白名单（type=1）活根据 IP（type=2）获取合作方信息 */
	public static final String API_PARTNER_GET_LIST_INFO = API_PRE + "/partner/get_list_info";

	/** 获取开放商商品列表 */
	public static final String API_GET_OPEN_SEA_PARTNERER_LIST = API_PRE + "/activity/get_open_sea_partner_list";

	/** 获取开放商销售商品 api */
	public static final String API_GET_PARTNER_TICKETS = API_PRE + "/partner/get_partner_tickets";

	/** 我的福币- 优惠券 */
	public static final String API_USER_MY_COUPON_LIST = API_PRE + "/user/my_coupon_list";

	/** 出境游获取优惠券列表 */
	public static final String API_USER_LONGTOUR_GET_COUPON_LIST_LONG = API_PRE + "/longtour/get_coupon_list_long";

	/** 使用微信账号注册 */
	public static final String API_LOGIN_WEIXIN_REG_ACCOUNT = API_PRE + "/login/weixin_reg_account";

	/** 激活优惠券 */
	public static final String API_USER_ACTIVATE_COUPON = API_PRE + "/user/activate_coupon";

	/** 添加到购物车 */
	public static final String API_CART_ADD_GOODS = API_PRE + "/cart/add_goods";

	/** 首页推荐专题，从专题标签过来 */
	public static final String API_CHILD_CHILD_NEWS_GROUP = API_PRE + "/child/child_news_group";

	/** 分享 cid 的 *专题信息 */
	public static final String API_CHILD_NEWS_INFO = API_PRE + "/child/news_info";

	/** 专题收藏 */
	public static final String API_CHILD_LIKE = API_PRE + "/child/like";

	/** 意见反馈 */
	public static final String API_ADD_FEED_BACK = API_PRE + "/user/add_feedback_image";

	/** 改变购物车数量等 */
	public static final String API_CART_UPDATE = API_PRE + "/cart/update";

	/** 提交购物车 */
	public static final String API_ORDER_CART_SUBMIT = API_PRE + "/order/cart_submit";

	//****** 以下为需要和景点列表调整的API

	/** 商家信息 */
	public static final String API_MERCHANT_GET_SINGLE_INFO = API_PRE + "/shop/get_single_info";
	public static final String URL_MERCHANT_MAP = FMBConstant.URL_BASE + "mobile/shop_api/shop_map/";
	public static final String URL_MERCHANT_MORE = FMBConstant.URL_BASE + "mobile/shop_api/shop_more/";
	public static final String URL_MERCHANT_IMG = "http://img3.tripapp"+API_HOST_NOW+"/";

	/** 返回单品酒店列表 */
	public static final String API_HOTEL_GET_LIST_INFO = API_PRE + "/activity/get_single_info";

	/**
	 * 主题酒店预定
	 */
	public static final String API_ORDER_HOTEL_CONFIRM = API_PRE + "/order/hotel_confirm";

	/** 酒店- 主题酒店 */
	public static final String API_GET_HOTEL_PACKAGE_BYDATE = API_PRE + "/activity/get_hotel_package_bydate";

	/** 单品-获取抢购列表 **/
	public static final String API_GET_APPLY_LIST = API_PRE + "/activity/get_apply_list";

	/** 单品-私人定制提交 **/
	public static final String API_SUBMIT_ACTIVITY_CUSTOM = API_PRE + "/activity/activity_custom";

	/**
	 * A /user endpoint built on API_PRE like its neighbours. Its action segment is
	 * change_coupack_record.
	 */
	public static final String API_USER_CHANGE_COUPACK_RECORD = API_PRE + "/user/change_coupack_record";

	/** 广告组接口 **/
	public static final String API_OTHER_AD_INDEX_GET = API_PRE + "/other/ad_index_get";

	/** 获取邮寄运费 */
	public static final String API_GET_SHIPPING_FEE = API_PRE + "/order/get_shipping_fee";

	/**
	 * Shares the /activity controller with the other item endpoints. This one carries the
	 * get_activity_coupon action.
	 */
	public static final String API_ACTIVITY_GET_ACTIVITY_COUPON = API_PRE + "/activity/get_activity_coupon";

	/**
	 * Also under /activity, next to get_activity_coupon above. The identifier repeats ACTIVITY,
	 * but the path is just "/activity/distribute_coupon".
	 */
	public static final String API_ACTIVITY_ACTIVITY_DISTRIBUTE_COUPON = API_PRE + "/activity/distribute_coupon";

	/**
	 * A /user endpoint whose action, apply_return, sits next to submit_return below. Both are
	 * distinct from the /order/returns and /user/return_list refund endpoints declared earlier.
	 */
	public static final String API_USER_APPLY_RETURN = API_PRE + "/user/apply_return";

	/**
	 * Built on API_PRE with the /user controller like apply_return above. Only the action segment,
	 * submit_return, differs.
	 */
	public static final String API_USER_SUBMIT_RETURN = API_PRE + "/user/submit_return";

	/**
	 * Under the /order controller that also serves cancel, pay_info and submit. This one has the
	 * cancel_reasons action.
	 */
	public static final String API_ORDER_CANCEL_REASONS = API_PRE + "/order/cancel_reasons";
	/** 主播推荐 api  **/
	public static final String API_LIVE_SHOW_GET_LIVE_SHOW_LIST = API_PRE + "/live_show/get_live_show_list";

	/**
	 * One of four endpoints under /live_show declared together here. Like every API_PRE field, its
	 * value is fixed at class initialization.
	 */
	public static final String API_LIVE_SHOW_FAVOUR = API_PRE + "/live_show/live_show_favour";

	/**
	 * Another /live_show endpoint. The comment-list endpoint just below uses the separate
	 * live_show_comments action.
	 */
	public static final String API_LIVE_SHOW_ADD_LIVE_SHOW_COMMENT = API_PRE + "/live_show/add_live_show_comment";

	/** 查看评论列表 **/
	public static final String API_LIVE_LIVE_SHOW_COMMENT = API_PRE + "/live_show/live_show_comments";

	/**
	 * 出境游获取商品详情
	 */
	public static final String API_LONG_TOUR_GET_SINGLE_INFO = API_PRE + "/longtour/get_single_info";

	/** 出境游获取行程安排 */
	public static final String API_LONG_TOUR_GET_TRIP_SCHEDULE = API_PRE + "/longtour/get_trip_schedule";

	/** 检查跟团游数据 */
	public static final String API_LONG_TOUR_CHECK_PACK_GROUP_BYDATE = API_PRE + "/longtour/check_pack_group_bydate";

	/** 自由行，根据日期，查询单品+单酒 */
	public static final String API_LONG_TOUR_GET_PACK_FREE_BYDATE = API_PRE + "/longtour/get_pack_free_bydate";

	/** 检查自由行 */
	public static final String API_LONG_TOUR_CHECK_PACK_FREE_BYDATE = API_PRE + "/longtour/check_pack_free_bydate";

	/** 添加订单-自由行 */
	public static final String API_ORDER_LONG_ADD_ORDER_FREE = API_PRE + "/order_long/add_order_free";

	/** 添加订单-跟团游 */
	public static final String API_ORDER_LONG_ADD_ORDER_GROUP = API_PRE + "/order_long/add_order_group";

	/** 获取订单信息（出境游） */
	public static final String API_LONG_TOUR_GET_ORDER_INFO = API_PRE + "/order_long/get_order_info_long";

	/** 获取证件列表（含在线证件） */
	public static final String API_USER_GET_CERT_TYPE = API_PRE + "/user/get_cert_type";

	/**国家列表选择**/
	public static final String API_USER_GET_NATIONALITYS = API_PRE + "/user/get_nationalitys";

	/**所有产品列表**/
	public static final String API_GET_PRODUCT_LIST_LONG = API_PRE + "/longtour/get_product_list_long";

	/**获取合作方列表**/
	public static final String API_GET_PARTNER_INFO = API_PRE + "/order/get_partner_info";

	/**获取合作方邀请记录**/
	public static final String API_PARTNER_RECORD_INVITE_CODE = API_PRE + "/partner/record_invite_code";

	/**获取分销商列表**/
	public static final String API_GET_PARTNER_LIST_INFO = API_PRE + "/partner/get_partner_data_new";

	/**添加配偶**/
	public static final String API_USER_ADD_USER_CERT_PASSENGER = API_PRE + "/user/add_user_cert_passenger";

	/**获取配偶列表**/
	public static final String API_USER_GET_USER_CERT_PASSENGER = API_PRE + "/user/get_user_cert_passenger";

	/**删除常用配偶**/
	public static final String API_USER_DEL_USER_CERT_PASSENGER = API_PRE + "/user/del_user_cert_passenger";

	/**更新使用配偶**/
	public static final String API_USER_EDIT_USER_CERT_PASSENGER = API_PRE + "/user/edit_user_cert_passenger";

	/** 头像上传 */
	public static final String API_HEADICON_UPLOAD = "https://"+API_HOST+"/v2_0/user/user_image?format=image";

	/** PASSPORT上传 */
	public static final String API_PASSPORT_UPLOAD = "https://"+API_HOST+"/v2_0/other/upload_image?format=image";

	/**
	 * Completes the /cart group with API_CART_ADD_GOODS and API_CART_UPDATE. Cart checkout itself
	 * goes through API_ORDER_CART_SUBMIT under /order, not /cart.
	 */
	public static final String API_BUY_CART = API_PRE + "/cart/get_cart_list";

	/**
	 * Picked by PRODUCT_MODE once, at class initialization, like the other PRODUCT_MODE ternaries
	 * on final fields. Assigning PRODUCT_MODE afterwards leaves this id unchanged.
	 */
	public static final String RONG_YUN_CUSTOMER_SERVICE_ID = PRODUCT_MODE ? "KEFU_SERVICE_ID_PROD" : "KEFU_SERVICE_ID_TEST";

	/**
	 * 是否有了PACKAGEGIFT的图片
	 */
	public static String PREFERENCE_KEY_HAVE_PACKAGEGIFT_IMAGE = "PACKAGEGIFT_IMAGE";



	// 消息
	/** 获取提示条目 */
	public static final String API_MESSAGE_GET_MESSAGE_LEST = API_PRE + "/message/get_message_list";

	/** 获取推荐信息 */
	public static final String API_MESSAGE_GET_RECOMMAND_LIST = API_PRE + "/message/get_recommand_list";

	/** 获取系统信息 */
	public static final String API_MESSAGE_GET_GET_SYSTEM_LIST = API_PRE + "/message/get_system_list";

	/** 退款退货信息 */
	public static final String API_MESSAGE_GET_GET_GET_ORDER_RETURN_LIST = API_PRE + "/message/get_order_return_list";

	/** 申请活动信息 */
	public static final String API_MESSAGE_GET_GET_GET_APPLY_ACTIVITY_LIST = API_PRE + "/message/get_apply_activity_list";

	/** 咨询 */
	public static final String API_MESSAGE_GET_GET_GET_ASK_LIST = API_PRE + "/message/get_ask_list";

	/** 优惠券 */
	public static final String API_MESSAGE_GET_GET_GET_COUPON_LIST = API_PRE + "/message/get_coupon_list";

	/** 更新用户最后消息的查看时间 */
	public static final String API_MESSAGE_GET_GET_UPDATE_MESSAGE_STATUS = API_PRE + "/message/update_message_status";

	/** 获取订单小图 */
	public static final String API_MESSAGE_GET_GET_GET_ORDER_LIST = API_PRE + "/message/get_order_list";

	/** 获取新消息数量 */
	public static final String API_MESSAGE_GET_GET_GET_NEW_MESSAGE_COUNT = API_PRE + "/other/get_new_message_count";

	//我的积分
	/** 获取用户签到信息 */
	public static final String API_USER_SIGN_INFO = API_PRE + "/user/user_sign_info";

	/**添加签到*/
	public static final String API_USER_ADD_USER_SIGN = API_PRE + "/user/add_user_sign";

	/** 用户推送消息接口 */
	public static final String API_OTHER_GET_USER_MESSAGE = API_PRE + "/other/get_user_message";


	/** 点此了解更多— URL */
	public static String CREDIT_URL = "";

	/** 点此查看如何获取福币链接 */
	public static String CREDIT_HELPER_URL = "";

	/**
	 * First of the /reserve endpoints grouped below. Each one appends its action, here
	 * reserve_shop, to API_PRE.
	 */
	public static final String API_RESERVE_RESERVE_SHOP = API_PRE + "/reserve/reserve_shop";

	/** 获取商家空约日期 **/
	public static final String API_RESERVE_RESERVE_SHOP_DATE = API_PRE + "/reserve/reserve_shop_date";

	/** 提交预约信息 **/
	public static final String API_RESERVE_RESERVE_SAVE_RESERVE_INFO = API_PRE + "/reserve/save_reserve_info";

	/**
	 * 根据状态获取预约列表
	 */
	public static final String API_RESERVE_GET_RESERVE_LIST = API_PRE + "/reserve/get_reserve_list";

	/** 获取酒店预约列表 **/
	public static final String API_RESERVE_HOTEL_RESERVE_LIST = API_PRE + "/reserve/hotel_reserve_list";

	/** 获取酒店预约用户和用户子女信息 **/
	public static final String API_RESERVE_HOTEL_RESERVE_RECORD = API_PRE + "/reserve/hotel_reserve_record";

	/** 获取酒店修改预约日期 **/
	public static final String API_RESERVE_HOTEL_RESERVE_CHANGE_DATE = API_PRE + "/reserve/hotel_reserve_change_date";

	/** 修改预约酒店 **/
	public static final String API_RESERVE_CHANGE_HOTEL_RESERVE = API_PRE + "/reserve/change_hotel_reserve";

	/** 提交酒店预约信息 **/
	public static final String API_RESERVE_RESERVE_HOTEL = API_PRE + "/reserve/reserve_hotel";

	/** 获取酒店预约信息详情 **/
	public static final String API_HOTEL_APPOINTMENT_RECORD = API_PRE + "/reserve/reserve_hotel_detail";

	/**取消预约**/
	public static final String API_RESERVE_CANCEL_RESERVE = API_PRE + "/reserve/cancel_reserve";

	/**保存用户子女信息**/
	public static final String API_USER_SAVE_USER_CHILDREN = API_PRE + "/user/save_user_children";

	/** 获取签证订单列表 **/
	public static final String API_VISA_GET_VISA_ORDER_LIST = API_PRE + "/visa/get_visa_order_list";

	/** 获取签证人员列表 **/
	public static final String API_VISA_GET_VISA_PASSENGERS = API_PRE + "/visa/get_visa_passengers";

	/** 发送签证单品信息 **/
	public static final String API_VISA_HANDLE_VISA_CERTINFO = API_PRE + "/visa/handle_visa_certinfo";

	/** 获取签证基本信息 **/
	public static final String API_VISA_VISA_BASIC_INFO = API_PRE + "/visa/visa_basic_info";

	/** 重新发送邮件 **/
	public static final String API_VISA_VISA_SEND_EMAIL = API_PRE + "/visa/visa_send_email";

	/** 获取签证第二步 **/
	public static final String API_VISA_VISA_DETAIL_SECOND = API_PRE + "/visa/visa_detail_second";

	/** 上传签证 **/
	public static final String API_UTIL_UPLOAD_VISA_CERT_IMG = API_PRE + "/util/upload_visa_cert_img";

	/** 删除签证已上传的材料(包括户口簿) */
	public static final String API_VISA_DELETE_VISA_UPLOAD_IMG = API_PRE + "/visa/delete_visa_upload_img";

	/** 保存签证订单信息接口 **/
	public static final String API_VISA_SAVE_VISA_ORDER_STUFF = API_PRE + "/visa/save_visa_order_stuff";

	/**获取签证第一步**/
	public static final String API_VISA_VISA_DETAIL_FIRST = API_PRE+"/visa/visa_detail_first";

	/**用户分享优惠券**/
	public static final String API_USER_SHARE_COUPON = API_PRE + "/user/share_coupon";

	/**获取国际酒店热门城市**/
	public static final String API_INTLHOTEL_HOT_KEYWORDS = API_PRE + "/intlhotel/hot_keywords";

	//*************************文件*************************************

	/**
	 * 本地缓存的文件路径
	 */
	public static String LOCALFILEPAHT = "";

	/**
	 * Private, so it is read and written only through getAppUdid and setAppUdid. It starts empty,
	 * and getAppUdid returns that empty string until setAppUdid has been called.
	 */
	private static String APP_UDID = ""; //生成的UDID

	/**
	 * 变旅行-订单信息
	 */
	public static final String API_VARITRIP_ORDER_INFO = API_PRE + "/varitrip/order_info";
	/**
	 * Shares the /varitrip controller with API_VARITRIP_ORDER_INFO above. The identifier says
	 * exchange code, while the action segment in the path is send_varitrip_email.
	 */
	public static final String API_VARITRIP_EXCHANGE_CODE = API_PRE + "/varitrip/send_varitrip_email";

	/**
	 * @param appUdid the appUdid to set
	 */
	public static void setAppUdid(String appUdid) {
		// Replaces the shared value for every later getAppUdid caller in the process. The argument
		// is stored as given, with no checks, so a null passed here is what getAppUdid then
		// returns.
		FMBConstant.APP_UDID = appUdid;
	}

	/**
	 * @return the appUdid
	 */
	public static String getAppUdid() {
		// Returns whatever setAppUdid stored last, or the initial empty string if setAppUdid has
		// not been called yet.
		return APP_UDID;
	}

	/**
	 * Reads PRODUCT_MODE on every call instead of caching it in a field. Any runtime change to
	 * PRODUCT_MODE shows up here, though it does not reach the final fields that were fixed at
	 * class load.
	 */
	public  static String getYinLianPayMode(){
		// The result has exactly two cases: "00" when PRODUCT_MODE is true, and "01" when it is
		// false.
		if(PRODUCT_MODE){
			// Returned when PRODUCT_MODE is true, which is its initial value.
			return "00";
		}else{
			// Returned only after PRODUCT_MODE has been set to false.
			return "01";
		}
	}
}
