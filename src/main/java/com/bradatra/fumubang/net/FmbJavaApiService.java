/*
 * Declares the POST endpoints served under FMBConstant.FMB_JAVA_API_BASE_URL. Every method takes a
 * single @Body object, which the Gson converter from FmbJavaApiRetrofitUtil writes as a JSON body.
 * The response is parsed into the declared type and delivered as an RxJava2 Observable. With the
 * RxJava2 call adapter created by create(), the request runs only when the Observable is
 * subscribed, on the subscribing thread unless the caller sets a scheduler.
 */
package com.bradatra.fumubang.net;

import com.bradatra.fumubang.domain.NewActivityDetail;
import com.bradatra.fumubang.domain.RoomSkuDetail;
import com.bradatra.fumubang.domain.RoomSkuList;
import com.bradatra.fumubang.domain.hoteldetail.ConfirmOrder;
import com.bradatra.fumubang.domain.hoteldetail.CouponListResult;
import com.bradatra.fumubang.domain.hoteldetail.CreateOrderResult;
import com.bradatra.fumubang.domain.hoteldetail.HotelAlbum;
import com.bradatra.fumubang.domain.hoteldetail.HotelCodeQueryInConfirmPage;
import com.bradatra.fumubang.domain.hoteldetail.HotelOrderCodeResult;
import com.bradatra.fumubang.domain.hoteldetail.HotelReserveCodeReturn;
import com.bradatra.fumubang.domain.hoteldetail.HotelReserveCodeReturnSubmitResult;
import com.bradatra.fumubang.domain.hoteldetail.HotelSkuDatePrice;
import com.bradatra.fumubang.domain.hoteldetail.OrderCancelResult;
import com.bradatra.fumubang.domain.hoteldetail.OrderDetailResult;
import com.bradatra.fumubang.domain.hoteldetail.ResSkuDatePriceResult;
import com.bradatra.fumubang.domain.hoteldetail.ReserveSkuDetailResult;
import com.bradatra.fumubang.domain.hoteldetail.ReserveSkuListResult;
import com.bradatra.fumubang.domain.hoteldetail.ReserveSkuRoomResult;
import com.bradatra.fumubang.domain.hoteldetail.RoomNumberCalResult;
import com.bradatra.fumubang.domain.hoteldetail.UpdateFavoriteResult;
import com.bradatra.fumubang.domain.parameter.ActivityDetailPar;
import com.bradatra.fumubang.domain.parameter.ConfirmOrderPar;
import com.bradatra.fumubang.domain.parameter.CouponListPar;
import com.bradatra.fumubang.domain.parameter.CreateOrderPar;
import com.bradatra.fumubang.domain.parameter.HotelAlbumPar;
import com.bradatra.fumubang.domain.parameter.HotelCodeQueryInConfirmPagePar;
import com.bradatra.fumubang.domain.parameter.HotelOrderCodePar;
import com.bradatra.fumubang.domain.parameter.HotelReserveCodeReturnPar;
import com.bradatra.fumubang.domain.parameter.HotelReserveCodeReturnSubmitPar;
import com.bradatra.fumubang.domain.parameter.HotelSkuDatePricePar;
import com.bradatra.fumubang.domain.parameter.OrderCancelPar;
import com.bradatra.fumubang.domain.parameter.OrderDetailPar;
import com.bradatra.fumubang.domain.parameter.ResSkuDatePricePar;
import com.bradatra.fumubang.domain.parameter.ReserveSkuDetailPar;
import com.bradatra.fumubang.domain.parameter.ReserveSkuListPar;
import com.bradatra.fumubang.domain.parameter.ReserveSkuRoomPar;
import com.bradatra.fumubang.domain.parameter.RoomNumberCalPar;
import com.bradatra.fumubang.domain.parameter.RoomSkuDetailPar;
import com.bradatra.fumubang.domain.parameter.RoomSkuListPar;
import com.bradatra.fumubang.domain.parameter.SaveSkuNotePar;
import com.bradatra.fumubang.domain.parameter.SkuDatePricePar;
import com.bradatra.fumubang.domain.parameter.StayPar;
import com.bradatra.fumubang.domain.parameter.UpdateFavoritePar;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface FmbJavaApiService {

    /**
     * Paths without a leading slash are resolved relative to the base URL, so any path segment in
     * the base URL is kept in front of them.
     */
    @POST("fmbx/front/activity/updateFavorite")
    Observable<UpdateFavoriteResult> updateFavorite(@Body UpdateFavoritePar updateFavoritePar);

    /**
     * The response maps into NewActivityDetail, using Gson with the registered number adapters for
     * its numeric fields.
     */
    @POST("fmbx/front/activity/activityDetail")
    Observable<NewActivityDetail> activityDetail(@Body ActivityDetailPar detailPar);

    /**
     * The leading slash makes Retrofit resolve this path from the host root, so a path part in the
     * base URL is dropped here but kept for the relative endpoints.
     */
    @POST("/fmbx/front/activity/saveSkuNote")
    Observable<BaseBean> saveSkuNote(@Body SaveSkuNotePar notePar);

    /**
     * Coupons are queried per SKU; the parameter object carries the SKU selection and the result
     * arrives as CouponListResult.
     */
    @POST("fmbx/front/coupon/getCouponBySku")
    Observable<CouponListResult> getCouponBySku(@Body CouponListPar couponListPar);

    /**
     * Cancel and detail requests each use their own parameter type, so the JSON sent is whatever
     * those classes serialize to through Gson.
     */
    @POST("fmbx/front/order/orderCancel")
    Observable<OrderCancelResult> orderCancel(@Body OrderCancelPar orderCancelPar);

    @POST("fmbx/front/order/orderDetail")
    Observable<OrderDetailResult> orderDetail(@Body OrderDetailPar orderDetailPar);

    /**
     * confirmOrder and createOrder are separate calls with separate parameter and result types;
     * nothing here ties one call's result to the other's input.
     */
    @POST("fmbx/front/order/confirmOrder")
    Observable<ConfirmOrder> confirmOrder(@Body ConfirmOrderPar confirmOrderPar);

    @POST("fmbx/front/order/createOrder")
    Observable<CreateOrderResult> createOrder(@Body CreateOrderPar createOrderPar);

    @POST("fmbx/front/order/roomNumberCal")
    Observable<RoomNumberCalResult> roomNumberCal(@Body RoomNumberCalPar roomNumberCalPar);


    /**
     * The parameter type is the result type's name plus Par, and the method name matches both.
     */
    @POST("fmbx/front/order/hotelCodeQueryInConfirmPage")
    Observable<HotelCodeQueryInConfirmPage> hotelCodeQueryInConfirmPage(@Body HotelCodeQueryInConfirmPagePar hotelCodeQueryInConfirmPage);

    @POST("fmbx/front/order/hotelOrderCode")
    Observable<HotelOrderCodeResult> hotelOrderCode(@Body HotelOrderCodePar hotelOrderCodePar);

    @POST("fmbx/front/hotel/hotelSkuDatePrice")
    Observable<HotelSkuDatePrice> hotelSkuDatePrice(@Body HotelSkuDatePricePar hotelSkuDatePricePar);


    /**
     * Returns the same HotelSkuDatePrice type as hotelSkuDatePrice but posts a SkuDatePricePar to
     * a different path, so one result class parses both responses.
     */
    @POST("fmbx/front/hotel/skuDatePrice")
    Observable<HotelSkuDatePrice> skuDatePrice(@Body SkuDatePricePar hotelSkuDatePricePar);


    @POST("fmbx/front/order/hotelReserveCodeReturn")
    Observable<HotelReserveCodeReturn> hotelReserveCodeReturn(@Body HotelReserveCodeReturnPar hotelReserveCodeReturnPar);

    @POST("fmbx/front/order/hotelReserveCodeReturnSubmit")
    Observable<HotelReserveCodeReturnSubmitResult> hotelReserveCodeReturnSubmit(@Body HotelReserveCodeReturnSubmitPar hotelReserveCodeReturnSubmitPar);


    /**
     * The path lies under activity, yet the response is parsed as HotelAlbum from a HotelAlbumPar
     * body.
     */
    @POST("fmbx/front/activity/bpsMediaDetail")
    Observable<HotelAlbum> bpsMediaDetail(@Body HotelAlbumPar bpsMediaDetailPar);

    /**
     * The reserve-SKU list, detail and date-price endpoints each pair their own Par and Result
     * types under the hotel path.
     */
    @POST("fmbx/front/hotel/reserveSkuList")
    Observable<ReserveSkuListResult> reserveSkuList(@Body ReserveSkuListPar reserveSkuListPar);

    @POST("fmbx/front/hotel/reserveSkuDetail")
    Observable<ReserveSkuDetailResult> reserveSkuDetail(@Body ReserveSkuDetailPar reserveSkuDetailPar);

    @POST("fmbx/front/hotel/resSkuDatePrice")
    Observable<ResSkuDatePriceResult> resSkuDatePrice(@Body ResSkuDatePricePar resSkuDatePricePar);

    /**
     * This method shares the name resSkuDatePrice with the one above; Java overload resolution
     * picks it when given a ReserveSkuRoomPar, posting to reserveSkuRoom and yielding
     * ReserveSkuRoomResult.
     */
    @POST("fmbx/front/hotel/reserveSkuRoom")
    Observable<ReserveSkuRoomResult> resSkuDatePrice(@Body ReserveSkuRoomPar reserveSkuRoomPar);



    /**
     * Room SKU detail parses straight into RoomSkuDetail rather than a Result wrapper type.
     */
    @POST("fmbx/front/hotel/roomSkuDetail")
    Observable<RoomSkuDetail> roomSkuDetail(@Body RoomSkuDetailPar roomSkuDetailPar);


    /**
     * Also rooted at the host because of the leading slash, and like saveSkuNote it returns only
     * BaseBean.
     */
    @POST("/fmbx/front/stay")
    Observable<BaseBean> stay(@Body StayPar notePar);

    /**
     * The request body is a RoomSkuListPar and the response is parsed as RoomSkuList.
     */
    @POST("fmbx/front/hotel/roomSkuList")
    Observable<RoomSkuList> roomSkuList(@Body RoomSkuListPar roomSkuListPar);
}
