/*
 * Declares the Retrofit interface the app uses to reach its backend. Each method maps one POST
 * path, relative to the Retrofit base URL, onto a typed response. All but one send form-encoded
 * fields; saveUserCertInfo sends a multipart body. Most methods return an RxJava Observable, so
 * the request runs only when it is subscribed. getShops returns a plain Call of the raw body, and
 * getVaritripProductPrice emits the raw body unparsed. Some paths are bound twice:
 * other/start_sale_note, reserve/get_my_reserve_history and share_choice/get_single_share_choice
 * each back two methods with different fields or response types.
 */
package com.bradatra.fumubang.net;

import com.alibaba.fastjson.JSONObject;
import com.bradatra.fumubang.domain.AddShareReplyResult;
import com.bradatra.fumubang.domain.AppointmentListData;
import com.bradatra.fumubang.domain.CategoryActivityResponse;
import com.bradatra.fumubang.domain.CouponCenter;
import com.bradatra.fumubang.domain.CreateOrderData;
import com.bradatra.fumubang.domain.CreateUploadVideoBean;
import com.bradatra.fumubang.domain.CustomerListData;
import com.bradatra.fumubang.domain.DeleteOrderResult;
import com.bradatra.fumubang.domain.DestinaionListData;
import com.bradatra.fumubang.domain.DetailCouponData;
import com.bradatra.fumubang.domain.DetailDistributeCoupon;
import com.bradatra.fumubang.domain.FamilyHotelActivityMoreData;
import com.bradatra.fumubang.domain.FamilyHotelData;
import com.bradatra.fumubang.domain.FloatingBallAd;
import com.bradatra.fumubang.domain.GetLvXingParam;
import com.bradatra.fumubang.domain.GetPlatformSubsidy;
import com.bradatra.fumubang.domain.GetShareCouponResult;
import com.bradatra.fumubang.domain.GetUserBalance;
import com.bradatra.fumubang.domain.GetWenHuiCouponList;
import com.bradatra.fumubang.domain.GoodsReturnInfoData;
import com.bradatra.fumubang.domain.HotelAct;
import com.bradatra.fumubang.domain.HotelDiscountCardDetail;
import com.bradatra.fumubang.domain.HotelDiscountCardSubmitOrder;
import com.bradatra.fumubang.domain.HotelReservationRecordData;
import com.bradatra.fumubang.domain.HotelSearchResult;
import com.bradatra.fumubang.domain.IndexData;
import com.bradatra.fumubang.domain.InternationalCityData;
import com.bradatra.fumubang.domain.InternationalHotelDeatil;
import com.bradatra.fumubang.domain.InternationalHotelListData;
import com.bradatra.fumubang.domain.InternationalHotelOption;
import com.bradatra.fumubang.domain.InternationalHotelRatePlan;
import com.bradatra.fumubang.domain.InternationalSearchCityBean;
import com.bradatra.fumubang.domain.InviteIndex;
import com.bradatra.fumubang.domain.InviteUserSort;
import com.bradatra.fumubang.domain.InvoiceCompanyData;
import com.bradatra.fumubang.domain.InvoiceOrderListData;
import com.bradatra.fumubang.domain.JXListData;
import com.bradatra.fumubang.domain.KFDataResult;
import com.bradatra.fumubang.domain.MyTestNormal;
import com.bradatra.fumubang.domain.OrderData;
import com.bradatra.fumubang.domain.PriceConfirm;
import com.bradatra.fumubang.domain.ReturnMoneyData;
import com.bradatra.fumubang.domain.SearchIndex;
import com.bradatra.fumubang.domain.ShaereMoenyResponse;
import com.bradatra.fumubang.domain.SubmitReturnResult;
import com.bradatra.fumubang.domain.TestListData;
import com.bradatra.fumubang.domain.TicketHotelReserveCalendar;
import com.bradatra.fumubang.domain.TicketHotelReserveData;
import com.bradatra.fumubang.domain.UserAccount;
import com.bradatra.fumubang.domain.UserAddress;
import com.bradatra.fumubang.domain.UserAgreementData;
import com.bradatra.fumubang.domain.UserCenterResponse;
import com.bradatra.fumubang.domain.UserShareDetailData;
import com.bradatra.fumubang.domain.VaritripCityList;
import com.bradatra.fumubang.domain.VaritripProductDetails;
import com.bradatra.fumubang.domain.VaritripProductList;
import com.bradatra.fumubang.domain.VaritripProductOption;
import com.bradatra.fumubang.domain.VaritripSearchCity;
import com.bradatra.fumubang.domain.VaritripSearchWords;
import com.bradatra.fumubang.domain.VenueReservationRecordData;
import com.bradatra.fumubang.domain.VideoPlayAuthBean;
import com.bradatra.fumubang.domain.WHCouponGetResult;
import com.bradatra.fumubang.domain.WenHuiConListData;
import com.bradatra.fumubang.domain.WenHuiRegisterData;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

public interface FmbApiService {

    /**
     * 点赞取消赞
     * @param aid
     * @param uid
     * @param type 1点赞 2取消赞
     * @return
     */
    @FormUrlEncoded
    @POST("activity/like")
    Observable<BaseBeanStatus> activityLike(@Field("aid") String aid,
                                            @Field("uid") String uid,
                                            @Field("type") String type);


    /**
     * 设置开售提醒
     * @param aid
     * @param uid
     * @param type 1设置 2取消设置
     * @return
     */
    @FormUrlEncoded
    @POST("other/start_sale_note")
    Observable<BaseBean> addSellingReminder(@Field("aid") String aid,
                                             @Field("uid") String uid,
                                             @Field("type") String type);




    /**
     * 增加热门分享浏览量
     * @param sid
     * @return
     */
    @FormUrlEncoded
    @POST("share_choice/add_share_clicknum")
    Observable<BaseBean> addShareClicknum(@Field("sid") String sid);




    /**
     * 增加分享回复
     * @param sid
     * @param uid
     * @param to_uid
     * @param pid 回复的评论id
     * @param content 回复内容
     * @return
     */
    @FormUrlEncoded
    @POST("share_choice/add_share_reply")
    Observable<AddShareReplyResult> addShareReply(@Field("content") String content,
                                                  @Field("pid") String pid,
                                                  @Field("sid") String sid,
                                                  @Field("to_uid") String to_uid,
                                                  @Field("uid") String uid);




    /**
     * 删除分享中的图片
     * @param pid
     * @return
     */
    @FormUrlEncoded
    @POST("share_choice/del_share_choice_pic")
    Observable<BaseBeanStatus> delShareChoicePic(@Field("pid") String pid);




    /**
     * 删除热门分享
     * @param sid
     * @param uid
     * @return
     */
    @FormUrlEncoded
    @POST("share_choice/del_share_choice")
    Observable<BaseBean> shareChoiceDelShareChoice(@Field("sid") String sid,
                                                   @Field("uid") String uid);















    /**
     * 取消退货
     * @param uid
     * @param return_id
     * @return
     */
    @FormUrlEncoded
    @POST("user/cancel_return")
    Observable<BaseBean> cancelReturn(@Field("uid") String uid,
                                      @Field("return_id") String return_id);





    /**
     * 优惠券中心
     * @param uid
     * @param city_id
     * @return
     */
    @FormUrlEncoded
    @POST("index/coupon_center")
    Observable<CouponCenter> couponCenter(@Field("uid") String uid,
                                          @Field("city_id") String city_id);





    /**
     * 手机端生成国际酒店订单
     * @param BookingID
     * @param ContactName 联系人姓名
     * @param ContactPhone 联系人电话
     * @param GuestInfo 不同房间的入住信息
     * [{"RoomID":"1","AdultCount":"1","ChildCount":"1","GuestList":[{"RoomIndex":"1","Index":"0","Age":"2","Name":"李四","Nationality":"CN"},{"RoomIndex":"1","Index":"1","Name":"张三","Nationality":"CN"}]},{"RoomID":"2","AdultCount":"1","ChildCount":"1","GuestList":[{"RoomIndex":"2","Index":"0","Age":"2","Name":"李四","Nationality":"CN"},{"RoomIndex":"2","Index":"1","Name":"张三","Nationality":"CN"}]}]
     * @param uid
     * @param ContactEmail 选填
     * @param referer I  英文I表示为国际酒店
     * @param CustomerRequest
     * @return
     */
    @FormUrlEncoded
    @POST("intlhotel/create_order")
    Observable<OrderData> createOrder(@Field("BookingID") String BookingID,
                                      @Field("ContactName") String ContactName,
                                      @Field("ContactPhone") String ContactPhone,
                                      @Field("GuestInfo") String GuestInfo,
                                      @Field("uid") String uid,
                                      @Field("ContactEmail") String ContactEmail,
                                      @Field("referer") String referer,
                                      @Field("CustomerRequest") String CustomerRequest);






    /**
     * 获取点播视频
     * @param file_name
     * @param title
     * @return
     */
    @FormUrlEncoded
    @POST("share_choice/create_upload_video")
    Observable<CreateUploadVideoBean> createUploadVideo(@Field("file_name") String file_name,
                                                     @Field("title") String title);



    /**
     * 删除此条浏览记录
     * @param uid
     * @return
     */
    @FormUrlEncoded
    @POST("activity/del_user_browse_record")
    Observable<BaseBean> delUserBrowseRecord(@Field("uid") String uid);




    /**
     * 删除回复
     * @param uid
     * @param id 回复id
     * @return
     */
    @FormUrlEncoded
    @POST("share_choice/delete_reply")
    Observable<BaseBean> deleteReply(@Field("uid") String uid,
                                     @Field("id") String id);



    /**
     * 删除视频
     * @param pid
     * @param video_id
     * @return
     */
    @FormUrlEncoded
    @POST("share_choice/delete_video")
    Observable<BaseBean> deleteVideo(@Field("pid") String pid,
                                     @Field("video_id") String video_id);




    /**
     * 优惠券详情
     * @param aid 奖券id
     * @param uid 用户id uid
     * @return
     */
    @FormUrlEncoded
    @POST("activity/detail_coupon")
    Observable<DetailCouponData> detailCoupon(@Field("aid") String aid,
                                              @Field("uid") String uid);




    /**
     * 优惠券详情
     * @param aid 奖券id
     * @param uid 用户id uid
     * type:1优惠券领取 2首页领券中心领取
     * @return
     */
    @FormUrlEncoded
    @POST("activity/detail_distribute_coupon")
    Observable<DetailDistributeCoupon> detailDistributeCoupon(@Field("aid") String aid,
                                                              @Field("uid") String uid,
                                                              @Field("type") int type);


    /**
     * 按分类获取推荐活动列表
     * @param city_id
     * @param uid
     * @param id 分类id
     * @param page
     * @param page_size
     * @param longitude
     * @param latitude
     * @return
     */
    @FormUrlEncoded
    @POST("other/get_recomment_activity_list")
    Observable<CategoryActivityResponse> fetchActivitiesByCategory(@Field("city_id") String city_id,
                                                                   @Field("uid") String uid,
                                                                   @Field("id") String id,
                                                                   @Field("page") String page,
                                                                   @Field("page_size") String page_size,
                                                                   @Field("longitude") String longitude,
                                                                   @Field("latitude") String latitude);


    /**
     * 获取活动单页信息
     * @param uid
     * @param aid
     * @return
     */
    @FormUrlEncoded
    @POST("activity/get_single_info")
    Observable<MyTestNormal> getActivityDetail(@Field("uid") String uid,
                                               @Field("aid") String aid);





    /**
     * 获取活动悬浮球广告
     * @param city_id
     * @param aid
     * @return
     */
    @FormUrlEncoded
    @POST("activity/get_activity_suspend_ball")
    Observable<FloatingBallAd> getActivitySuspendBall(@Field("city_id") String city_id,
                                                      @Field("aid") String aid);



    /**
     * 获取付款成功后分享
     * @param city_id
     * @return
     */
    @FormUrlEncoded
    @POST("other/get_comment_coupon_notice")
    Observable<ShaereMoenyResponse> getCommentCouponNotice(@Field("city_id")String city_id);




    /**
     * 按公司名称获取发票关联公司信息
     * @param cname
     * @return
     */
    @FormUrlEncoded
    @POST("user/get_info_by_cname")
    Observable<InvoiceCompanyData> getCouponInfoByCName(@Field("cname") String cname);


    /**
     * 免费领取文惠卡并充值
     * @param aid
     * @param uid
     * @return
     */
    @FormUrlEncoded
    @POST("user/get_cultural_coupons")
    Observable<WHCouponGetResult> getCulturalCoupons(@Field("coupon_id") String aid,
                                                     @Field("uid") String uid);



    /**
     * 生成订单时获取客户信息
     * @param aid
     * @return
     */
    @FormUrlEncoded
    @POST("activity/get_customer_list")
    Observable<CustomerListData> getCustomerList(@Field("aid")String aid);





    /**
     * 获取国际目的地(城市)
     * @param position
     * @return
     */
    @FormUrlEncoded
    @POST("intlhotel/destination_list")
    Observable<InternationalCityData> getDestinationList(@Field("position")String position);




    /**
     * 获取套餐目的地
     * @param city_id
     * @param will_date
     * @return
     */
    @FormUrlEncoded
    @POST("other/get_destination_list")
    Observable<DestinaionListData> getDestinationList(@Field("city_id")String city_id,
                                                      @Field("will_date")String will_date,
                                                      @Field("is_currency")String is_currency);




    /**
     * 酒店优惠卡详情
     * @param city_id
     * @param uid
     * @return
     */
    @FormUrlEncoded
    @POST("activity/get_hotel_right_card")
    Observable<HotelDiscountCardDetail> getHotelDiscountDetail(@Field("city_id")String city_id,
                                                               @Field("uid")String uid);


    /**
     * 国际酒店列表搜索
     * @param fieldMap HotelCode 选填 CheckInDate(checkouttime),CheckOutDate(checkouttime)
     *                  Sorting 选填 CityCode: Star(tagid): KeyWords 都是选填
     * @return
     */
    @FormUrlEncoded
    @POST("intlhotel/hotel_list")
    Observable<InternationalHotelListData> getHotelList(@FieldMap Map<String,String> fieldMap);





    /**
     * 获取国际酒店RatePlan
     * @param hotelID
     * @param checkinDate
     * @param checkoutDate
     * @param adultCount
     * @param roomCount
     * @param childCount
     * @param childAgeList
     * @return
     */
    @FormUrlEncoded
    @POST("intlhotel/get_hotel_price")
    Observable<InternationalHotelRatePlan> getHotelRatePlan(@Field("HotelID")String hotelID,
                                                            @Field("CheckInDate")String checkinDate,
                                                            @Field("CheckOutDate")String checkoutDate,
                                                            @Field("AdultCount")String adultCount,
                                                            @Field("RoomCount")String roomCount,
                                                            @Field("ChildCount")String childCount,
                                                            @Field("ChildAgeList")String childAgeList,
                                                            @Field("ShowDoubleConfirm")String showDoubleConfirm);



    /**
     * 首页大头返回
     * @param apk_channel
     * @param city_id
     * @param uid
     * @return
     */
    @FormUrlEncoded
    @POST("other/index_special_recommend_v32")
    Observable<IndexData> getIndexData(@Field("apk_channel") String apk_channel,
                                       @Field("city_id") String city_id,
                                       @Field("uid") String uid);





    /**
     * 获取酒店详情
     * @param hotel_id
     * @return
     */
    @FormUrlEncoded
    @POST("intlhotel/get_hotel_info")
    Observable<InternationalHotelDeatil> getInternationalHotelDetail(@Field("HotelID") String hotel_id);


    /**
     * 获取发票列表
     * @param uid
     * @return
     */
    @FormUrlEncoded
    @POST("user/get_user_invoice")
    Observable<InvoiceOrderListData> getInvoiceOrderListData(@Field("uid")String uid);




    /**
     * 获取客服聊天窗口链接
     * @param type 1浙江导览 2旧订单码 3新订单码
     * @param aid
     * @param order_sn
     * @param reserve_order_sn
     * @return
     */
    @FormUrlEncoded
    @POST("customer_service/get_kefu_url")
    Observable<KFDataResult> getKeFuUrl(@Field("type") String type,
                                        @Field("aid") String aid,
                                        @Field("order_sn") String order_sn,
                                        @Field("reserve_order_sn") String reserve_order_sn);



    /**
     * 发现里面的聚合页
     * @param cid 分类id 比如游乐场就填写74
     * @param page
     * @param pagesize
     * @param type type = time 按时间排序   如果type = hot 按热度排序 如果不传默认时间排序
     * @param city_id
     * @return
     */
    @FormUrlEncoded
    @POST("group_tickets/get_list_info")
    Observable<TestListData> getListData(@Field("cid")String cid,
                                         @Field("page")String page,
                                         @Field("pagesize")String pagesize,
                                         @Field("type")String type,
                                         @Field("city_id")String city_id);



    /**
     * 国际酒店列表筛选条件
     * @param citycode
     * @return
     */
    @FormUrlEncoded
    @POST("intlhotel/options")
    Observable<InternationalHotelOption> getOptions(@Field("citycode") String citycode);






    /**
     * 获取退货相关信息
     * @param uid
     * @param rec_id
     * @return
     */
    @FormUrlEncoded
    @POST("user/get_order_return_info")
    Observable<GoodsReturnInfoData> getOrderReturnInfo(@Field("uid") String uid,
                                                       @Field("rec_id") String rec_id);




    /**
     * 获取该场活动可用平台补贴
     * @param uid
     * @param aid
     * @param is_partner
     * @return
     */
    @FormUrlEncoded
    @POST("order/get_normal_activity_subvention")
    Observable<GetPlatformSubsidy> getPlatformSubsidy(@Field("uid") String uid,
                                                      @Field("aid") String aid,
                                                      @FieldMap Map<String,String> map,
                                                      @Field("is_partner") String is_partner);









    @FormUrlEncoded
    @POST("other/get_privacy_policy")
    Observable<UserAgreementData> getPrivacyPolicy(@Field("format") String format);




    /**
     * 活动订单退款信息
     * @param aid
     * @param use_sub_money
     * @return
     */
    @FormUrlEncoded
    @POST("order/get_order_back_money")
    Observable<ReturnMoneyData> getReturnMoneyData(@Field("aid") String aid,
                                                   @Field("use_sub_money") String use_sub_money,
                                                   @Field("money") String money);



    /**
     * 酒店搜索页面（城市，热门关键字，热门目的地等）
     * @param city_id
     * @param city
     * @return
     */
    @FormUrlEncoded
    @POST("intlhotel/search_index")
    Observable<SearchIndex> getSearchIndex(@Field("city_id") String city_id,
                                           @Field("city") String city);









    /**
     *  获取线下店铺
     * @param aid
     * @param user_latitude
     * @param user_longitude
     * @return
     */
    @FormUrlEncoded
    @POST("activity/get_activity_shops")
    Call<ResponseBody> getShops(@Field("aid") String aid,
                                @Field("user_latitude") String user_latitude,
                                @Field("user_longitude") String user_longitude);









    /**
     * 获取热门分享详情
     * @param sid
     * @param uid
     * @return
     */
    @FormUrlEncoded
    @POST("share_choice/get_single_share_choice")
    Observable<UserShareDetailData> getSingleShareChoice(@Field("sid")String sid,
                                                         @Field("uid")String uid);



    /**
     * 获取热门分享详情 有type
     * @param sid
     * @param uid
     * @param save_type 值为1 是从之前保留id获取的分享详情
     * @return
     */
    @FormUrlEncoded
    @POST("share_choice/get_single_share_choice")
    Observable<UserShareDetailData> getSingleShareChoiceWithType(@Field("sid")String sid,
                                                         @Field("uid")String uid,
                                                         @Field("save_type")String save_type);







    /**
     * 获取用户/地址
     * @param uid
     * @return
     */
    @FormUrlEncoded
    @POST("user/my_address_list")
    Observable<UserAddress> getUserAddress(@Field("uid") String uid);










    /**
     * 获取用户余额
     * @param uid
     * @param order_money
     * @param chanel_type 1android 2ios
     * @param postage
     * @param use_sub_money
     * @return
     */
    @FormUrlEncoded
    @POST("user/user_cash_money")
    Observable<GetUserBalance> getUserBalance(@Field("uid") String uid,
                                              @Field("order_money") String order_money,
                                              @Field("chanel_type") String chanel_type,
                                              @Field("postage") String postage,
                                              @Field("use_sub_money") String use_sub_money);


    /**
     * 获取个人中心
     * @param city_id
     * @param page
     * @param page_size
     * @return
     */
    @FormUrlEncoded
    @POST("other/get_user_center")
    Observable<UserCenterResponse> getUserCenter(@Field("city_id") String city_id,
                                                 @Field("page") String page,
                                                 @Field("page_size") String page_size,
                                                 @Field("longitude") String longitude,
                                                 @Field("latitude") String latitude,
                                                 @Field("order_city_id") String order_city_id);


    /**
     * 获取热门分享列表
     * @param page
     * @param page_size
     * @param page_type
     * @param uid
     * @param city_id
     * @param user_latitude
     * @param user_longitude
     * @param order
     * @return
     */
    @FormUrlEncoded
    @POST("share_choice/get_share_choice_list")
    Observable<JXListData> getUserShareList(@Field("page") String page,
                                            @Field("page_size") String page_size,
                                            @Field("page_type") String page_type,
                                            @Field("uid") String uid,
                                            @Field("city_id") String city_id,
                                            @Field("user_latitude") String user_latitude,
                                            @Field("user_longitude") String user_longitude,
                                            @Field("order") String order);








    /**
     * 已使用的优惠券列表
     * @param uid
     * @return
     */
    @FormUrlEncoded
    @POST("user/user_wenhui_used_list")
    Observable<WenHuiConListData> getUserWenHuiUsedList(@Field("uid") String uid);


    /**
     * 当地玩乐目的地
     * @param city_id
     * @param position
     * @return
     */
    @FormUrlEncoded
    @POST("varitrip/destination_list")
    Observable<VaritripCityList> getVaritripCityList(@Field("city_id") String city_id,
                                                     @Field("position") String position);





    /**
     * 当地玩乐列表
     * @param fieldMap sellprice 区间 puid 目的地 keywords 不能少 orderby sellprice从低到高Name a-z passengers人数
     * @return
     */
    @FormUrlEncoded
    @POST("varitrip/get_list")
    Observable<VaritripProductList> getVaritripList(@FieldMap Map<String, String> fieldMap);



    /**
     *  获取mngr价格
     * @param format
     * @return
     */
    @FormUrlEncoded
    @POST("varitrip/options")
    Observable<VaritripProductOption> getVaritripOptions(@Field("format") String format);


    /**
     * 获取当地玩乐单页
     *
     * @param product_id
     * @return
     */
    @FormUrlEncoded
    @POST("varitrip/get_single_info")
    Observable<VaritripProductDetails> getVaritripProductDetails(@Field("product_id") String product_id);




    /**
     *  获取日历价格属性表
     * @param date
     * @param product_id
     * @return
     */
    @FormUrlEncoded
    @POST("varitrip/get_product_price")
    Observable<ResponseBody> getVaritripProductPrice(@Field("date") String date,
                                                     @Field("product_id") String product_id);



    /**
     * 艺加艺搜索国际机票城市
     * @param city
     * @return
     */
    @FormUrlEncoded
    @POST("varitrip/search_city")
    Observable<VaritripSearchCity> getVaritripSearchCity(@Field("city") String city);







    /**
     * 获取搜索页关键字
     * @param city_id
     * @return
     */
    @FormUrlEncoded
    @POST("varitrip/hot_keywords")
    Observable<VaritripSearchWords> getVaritripSearchWords(@Field("city_id") String city_id);








    /**
     * 获取点播视频信息
     * @param video_id
     * @param uid
     * @param city_id
     * @return
     */
    @FormUrlEncoded
    @POST("share_choice/get_video_play_auth")
    Observable<VideoPlayAuthBean> getVideoPlayAuth(@Field("video_id") String video_id,
                                                   @Field("uid") String uid,
                                                   @Field("city_id") String city_id);



    /**
     * The form body holds only the time value, sent as given with no uid. This differs from
     * getWenHuiConList, which names the user and the order amount.
     */
    @FormUrlEncoded
    @POST("user/get_entp_couponlist")
    Observable<GetWenHuiCouponList> getWHCoupon(@Field("time") String time);





    /**
     * 获取文惠卡列表
     * @param uid
     * @param order_money
     * @return
     */
    @FormUrlEncoded
    @POST("user/user_wenhui_list")
    Observable<WenHuiConListData> getWenHuiConList(@Field("uid") String uid,
                                                   @Field("order_money") String order_money);








    /**
     * 移动端获取我的酒店预约历史记录
     * @param uid
     * @param order_sn
     * @param page
     * @param type
     * @param page_size
     * @return
     */
    @FormUrlEncoded
    @POST("reserve/get_my_reserve_history")
    Observable<HotelReservationRecordData> get_hotel_my_reserve_history(@Field("uid") String uid,
                                                                        @Field("order_sn") String order_sn,
                                                                        @Field("page") String page,
                                                                        @Field("type") String type,
                                                                        @Field("page_size") String page_size);





    /**
     * 获取旅行活动列表
     * @param city_id
     * @param user_longitude
     * @param user_latitude
     * @param type  1特惠酒店（线上） 2金牌推荐（线下）
     * @param page
     * @param page_size
     * @return
     */
    @FormUrlEncoded
    @POST("activity/get_lvxing_activitys")
    Observable<HotelAct> get_lvxing_activitys( @Field("city_id") String city_id,
                                               @Field("user_longitude") String user_longitude,
                                               @Field("user_latitude") String user_latitude,
                                               @Field("type") String type,
                                               @Field("page") int page,
                                               @Field("page_size") int page_size);









    /**
     * 获取酒店列表数据
     * @param destnation_id
     * @param orderby  1热门 2高价 3低价
     * @param is_currency
     * @param city_id
     * @param page
     * @param leave_time
     * @param play_time
     * @param tagid  国内传"tagid" 国外传"taglabel"
     * @param name
     * @param starid
     * @param userLongitude
     * @param userLatitude
     * @param keyword
     * @return
     */
    @FormUrlEncoded
    @POST("activity/get_lvxing_list")
    Observable<HotelSearchResult> get_lvxing_list(@Field("destnation_id") String destnation_id,
                                                  @Field("orderby") String orderby,
                                                  @Field("is_currency") String is_currency,
                                                  @Field("city_id") String city_id,
                                                  @Field("page") int page,
                                                  @Field("leave_time") String leave_time,
                                                  @Field("play_time") String play_time,
                                                  @Field("tagid") int tagid,
                                                  @Field("tagname") String name,
                                                  @Field("starid") int starid,
                                                  @Field("user_longitude") String userLongitude,
                                                  @Field("user_latitude") String userLatitude,
                                                  @Field("keyword") String keyword);












    /**
     * 旅行搜索列表
     * @param city_id
     * @return
     */
    @FormUrlEncoded
    @POST("activity/get_lvxing_param")
    Observable<GetLvXingParam> get_lvxing_param(@Field("city_id") String city_id);






    /**
     * 获取场馆预约历史记录
     * @param uid
     * @param order_sn
     * @param page
     * @param type
     * @param page_size
     * @return
     */
    @FormUrlEncoded
    @POST("reserve/get_my_reserve_history")
    Observable<VenueReservationRecordData> get_my_reserve_history(@Field("uid") String uid,
                                                                  @Field("order_sn") String order_sn,
                                                                  @Field("page") String page,
                                                                  @Field("type") String type,
                                                                  @Field("page_size") String page_size);




    /**
     * 我的预约
     * @param uid
     * @param page
     * @param pagesize
     * @return
     */
    @FormUrlEncoded
    @POST("reserve/get_my_reserve_list")
    Observable<AppointmentListData> get_my_reserve_list(@Field("uid") String uid,
                                                        @Field("page") String page,
                                                        @Field("pagesize") String pagesize);






    /**
     * 获取日历
     *
     * @param hotel_tid
     * @param month
     * @param tid
     * @return
     */
    @FormUrlEncoded
    @POST("activity/get_ticket_hotel_reserve_calendar")
    Observable<TicketHotelReserveCalendar> get_ticket_hotel_reserve_calendar(@Field("hotel_tid") String hotel_tid,
                                                                             @Field("month") String month,
                                                                             @Field("tid") String tid);


    /**
     * 获取提交预约页面数据
     *
     * @param ticket_id
     * @param hotel_aid
     * @param hotel_tid
     * @return
     */
    @FormUrlEncoded
    @POST("activity/get_ticket_hotel_reserve_data")
    Observable<TicketHotelReserveData> get_ticket_hotel_reserve_data(@Field("ticket_id") String ticket_id,
                                                                     @Field("hotel_aid") String hotel_aid,
                                                                     @Field("hotel_tid") String hotel_tid);




    /**
     * 热门分享点赞收藏
     *
     * @param sid
     * @param uid
     * @param action_type 0为点赞 1为收藏 2取消收藏 3取消点赞
     * @return
     */
    @FormUrlEncoded
    @POST("share_choice/handle_favour")
    Observable<BaseBeanStatus> handleFavour(@Field("sid") String sid,
                                            @Field("uid") String uid,
                                            @Field("action_type") String action_type);





    /**
     *  邀请有礼页面
     * @param uid
     * @param invite_id
     * @return
     */
    @FormUrlEncoded
    @POST("index/invite_index")
    Observable<InviteIndex> inviteIndex(@Field("uid") String uid, @Field("invite_id") String invite_id);



    /**
     *  邀请分享
     * @param uid
     * @param invite_id
     * @return
     */
    @FormUrlEncoded
    @POST("index/invite_share")
    Observable<BaseBean> inviteShare(@Field("uid") String uid, @Field("invite_id") String invite_id);





    /**
     * 邀请排行也
     * @param uid
     * @param invite_id
     * @return
     */
    @FormUrlEncoded
    @POST("index/invite_user_sort")
    Observable<InviteUserSort> inviteUserSort(@Field("uid") String uid, @Field("invite_id") String invite_id);






    /**
     * 转发其他页面或者转发邀请页面登录
     * @param access_token
     * @param loginaid
     * @param loginrefer
     * @param loginevent
     * @param logincps
     * @param loginmycps
     * @param loginplat
     * @param verify_id
     * @return
     */
    @FormUrlEncoded
    @POST("login/login_by_invitation")
    Observable<UserAccount> login_by_invitation(@Field("access_token")String access_token,
                                                @Field("loginaid") String loginaid,
                                                @Field("loginrefer") String loginrefer,
                                                @Field("loginevent") String loginevent,
                                                @Field("logincps") String logincps,
                                                @Field("loginmycps") String loginmycps,
                                                @Field("loginplat") String loginplat,
                                                @Field("verify_id") String verify_id);





    /**
     * 获取周边亲子酒店(玩乐首页下面新列表)
     * @param city_id
     * @param is_currency
     * @return
     */
    @FormUrlEncoded
    @POST("other/lvxing_hotel_new")
    Observable<FamilyHotelData> lvXingHotelNew(@Field("city_id")String city_id,
                                               @Field("is_currency")String is_currency);






    /**
     * 国际酒店支付前预订
     * @param hotelID
     * @param adultCount
     * @param checkInDate
     * @param checkOutDate
     * @param childAgeList
     * @param childCount
     * @param numOfRooms
     * @param ratePlanID
     * @param uid
     * @return
     */
    @FormUrlEncoded
    @POST("intlhotel/price_confirm")
    Observable<PriceConfirm> priceConfirm(@Field("HotelID") String hotelID,
                                          @Field("AdultCount") String adultCount,
                                          @Field("CheckInDate") String checkInDate,
                                          @Field("CheckOutDate") String checkOutDate,
                                          @Field("ChildAgeList") String childAgeList,
                                          @Field("ChildCount") String childCount,
                                          @Field("NumOfRooms") String numOfRooms,
                                          @Field("RatePlanID") String ratePlanID,
                                          @Field("uid") String uid);












    /**
     * 保存退手机货地址信息
     * @param uid
     * @param rec_id
     * @param codes
     * @param reason
     * @param reason_txt
     * @param return_num
     * @param order_service_money
     * @return
     */
    @FormUrlEncoded
    @POST("user/save_good_return")
    Observable<SubmitReturnResult> saveGoodReturn(@Field("uid") String uid,
                                                  @Field("rec_id") String rec_id,
                                                  @Field("codes") String codes,
                                                  @Field("reason") String reason,
                                                  @Field("reason_txt") String reason_txt,
                                                  @Field("return_num") String return_num,
                                                  @Field("order_service_money") String order_service_money);




    /**
     * 保存文惠卡成员信息
     * @param params
     * @return
     */
    @Multipart
    @POST("user/save_user_children?format=image")
    Observable<JSONObject> saveUserCertInfo(@PartMap() Map<String, RequestBody> params,
                                            @Part MultipartBody.Part[] file);





    /**
     * 按条件搜索目的地
     * @param city
     * @return
     */
    @FormUrlEncoded
    @POST("intlhotel/search_city?")
    Observable<InternationalSearchCityBean> searchCity(@Field("city") String city);





    /**
     * 设置提醒
     * @param uid
     * @param aid
     * @param con 通知平台id
     * @param type 0不开启（用户不接受所有通知） 1 体验（当before_start_end_limit填写时，生效）
     *              2活动售票、3预约抢号。
     * @param opversio 版本号
     * @return
     */
    @FormUrlEncoded
    @POST("other/start_sale_note")
    Observable<BaseBean> setReminder(@Field("uid")String uid,
                                     @Field("aid")String aid,
                                     @Field("con")String con,
                                     @Field("type")String type,
                                     @Field("opversio")String opversio);





    /**
     * 进入订单详情页面时调取优惠卷结果
     * @param aid
     * @param uid
     * @param cc_id
     * @return
     */
    @FormUrlEncoded
    @POST("user/share_coupon")
    Observable<GetShareCouponResult> share_coupon(@Field("aid") String aid,
                                                  @Field("uid") String uid,
                                                  @Field("cc_id")String cc_id);




    /**
     * 提交酒店尊享卡记录
     * @param tid
     * @param uid
     * @param num
     * @param mobile
     * @param user_city_id
     * @param appname
     * @param referer
     * @return
     */
    @FormUrlEncoded
    @POST("order/submit")
    Observable<HotelDiscountCardSubmitOrder> submitHotelDiscountCard(@Field("tid") String tid,
                                                                     @Field("uid") String uid,
                                                                     @Field("num") int num,
                                                                     @Field("mobile") String mobile,
                                                                     @Field("user_city_id") String user_city_id,
                                                                     @Field("appname") String appname,
                                                                     @Field("referer") String referer);





    /**
     * 获取旅行活动列表(发现首页下面)
     * @param type  1特惠酒店（线上） 2金牌推荐（线下）
     * @param page
     * @param page_size
     * @param city_id
     * @return
     */
    @FormUrlEncoded
    @POST("other/travel_hotel_activity")
    Observable<FamilyHotelActivityMoreData> travelHotelActivity(@Field("type")String type,
                                                                @Field("page")String page,
                                                                @Field("page_size")String page_size,
                                                                @Field("city_id")String city_id);











    /**
     * 删除订单
     * @param uid
     * @param order_id
     * @return
     */
    @FormUrlEncoded
    @POST("order/user_del_order")
    Observable<DeleteOrderResult> userDelOrder(@Field("uid") String uid,
                                               @Field("order_id") String order_id);



    /**
     * 创建玩乐订单
     * @param contact_info
     * @param date
     * @param departuretime_id
     * @param guest_info
     * @param note
     * @param pricetype_info
     * @param product_id
     * @param referer
     * @param session_id
     * @param uid
     * @param user_city_id
     * @return
     */
    @FormUrlEncoded
    @POST("varitrip/create_order")
    Observable<CreateOrderData> varitripCreateOrderData(@Field("contact_info") String contact_info,
                                                        @Field("date") String date,
                                                        @Field("departuretime_id") String departuretime_id,
                                                        @Field("guest_info") String guest_info,
                                                        @Field("note") String note,
                                                        @Field("pricetype_info") String pricetype_info,
                                                        @Field("product_id") String product_id,
                                                        @Field("referer") String referer,
                                                        @Field("session_id") String session_id,
                                                        @Field("uid") String uid,
                                                        @Field("user_city_id") String user_city_id);





    /**
     * 状元卡 集团系统验证注册(获取文惠卡)
     * @param idcard
     * @param mobile
     * @param name
     * @param password  选填
     * @return
     */
    @FormUrlEncoded
    @POST("user/user_register")
    Observable<WenHuiRegisterData> wxUserRegister(@Field("idcard") String idcard,
                                                  @Field("mobile") String mobile,
                                                  @Field("name") String name,
                                                  @Field("password") String password);

}
