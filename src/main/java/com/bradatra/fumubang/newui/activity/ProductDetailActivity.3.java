package com.bradatra.fumubang.newui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.DatepickActivity;
import com.bradatra.fumubang.activity.base.MyBaseActivity;
import com.bradatra.fumubang.domain.NewActivityDetail;
import com.bradatra.fumubang.domain.hoteldetail.HotelSkuDatePrice;
import com.bradatra.fumubang.domain.hoteldetail.RoomNumberCalResult;
import com.bradatra.fumubang.domain.hoteldetail.UpdateFavoriteResult;
import com.bradatra.fumubang.domain.parameter.HotelSkuDatePricePar;
import com.bradatra.fumubang.domain.parameter.RoomNumberCalPar;
import com.bradatra.fumubang.domain.parameter.SkuDatePricePar;
import com.bradatra.fumubang.domain.parameter.UpdateFavoritePar;
import com.bradatra.fumubang.net.BaseObserver;
import com.bradatra.fumubang.net.FmbJavaApiRetrofitUtil;
import com.bradatra.fumubang.net.Transformer;
import com.bradatra.fumubang.net.newui.calendar.HotelCalendar;
import com.bradatra.fumubang.net.newui.calendar.VerticalCalendarRecyclerView;
import com.bradatra.fumubang.newui.base.BaseBottomDialog;
import com.bradatra.fumubang.quciklogin.OneKeyLoginActivity;
import com.bradatra.fumubang.util.StringUtil;
import com.bradatra.fumubang.util.UIHelper;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 产品详情页
 */
public class ProductDetailActivity extends MyBaseActivity implements View.OnClickListener {
    private String xaid;
    private String type = "6";
    private String mintime;
    private String maxtime;
    VerticalCalendarRecyclerView myCalendar;//日历
    private int parNightMin;
    private int parSuiteTotalNeight;
    LinearLayout ll_price_difference;
    TextView tv_nights_stay;
    TextView tv_price_difference;
    TextView tv_difference_tip;
    CountDownTimer countDownTimer;
    Date[] dateSource;
    String startDate;
    String endDate;
    String startDateTemp;
    String endDateTemp;
    String dayCount;
    HotelSkuDatePrice curHotelSkuDatePrice; // 本次开房的SKU数据
    HashMap<String, HotelSkuDatePrice.DataBean.RoomPriceBean> skuDatePriceMap; // 价格日历的单日信息缓存
    NewActivityDetail newActivityDetail;
    MyHolderBanner myHolderBanner;
    RoomNumberCalResult roomNumberCalResult; // 起如日期最少房量
    LinearLayout ll_bar;
    ImageView iv_fav;
    ImageView iv_fav_white;

    private void initCountdown() {
        // Starts a countdown only when the banner holder exists and the interval is set and
        // non-zero. The null check on countDownTimer keeps a second timer from being started while
        // one exists.
        if (myHolderBanner != null && newActivityDetail.getData().getActivityDetail().getTimeInterval() != null
                && newActivityDetail.getData().getActivityDetail().getTimeInterval() != 0 && countDownTimer == null) {
            Long timeInterval = newActivityDetail.getData().getActivityDetail().getTimeInterval();
            if (timeInterval > 0) {
                myHolderBanner.iv_hot.setVisibility(View.GONE);
                // The interval is in seconds: 90 becomes 90000 ms, ticking once per second. Zero
                // or negative values start nothing.
                countDownTimer = new CountDownTimer(timeInterval * 1000, 1000) {
                    public void onTick(long millisUntilFinished) {
                        // The field is read on every tick because the banner holder can change or
                        // become null while the timer runs.
                        MyHolderBanner myHolderBanner = ProductDetailActivity.this.myHolderBanner;
                        if (myHolderBanner != null) {
                            myHolderBanner.tv_ad.setText("距离结束 " + StringUtil.formatMillisecondsToDays(millisUntilFinished));
                        }
                    }

                    // When the countdown ends, the page reloads its data.
                    public void onFinish() {
                        load();
                    }
                };
                countDownTimer.start();
            }
        }
    }

    @Override
    protected void load() {
        super.load();
        loadData();
    }

    private void initFav(boolean isFav){
        if (isFav){
            // The favorited state uses one drawable for both icons. Only the unfavorited state has
            // a separate white variant.
            iv_fav.setImageResource(R.drawable.ic_product_faved);
            iv_fav_white.setImageResource(R.drawable.ic_product_faved);
        }else {
            iv_fav.setImageResource(R.drawable.ic_product_fav);
            iv_fav_white.setImageResource(R.drawable.ic_product_fav_white);
        }
    }
    private boolean checkLogin() {
        if (!isUserLogin()) {
            // The login screen opens after a 500 ms delay with request code 102. Returning false
            // tells the caller to stop.
            ll_bar.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(getThisActivity(), OneKeyLoginActivity.class);
                    intent.putExtra("needContinue", true);
                    startActivityForResult(intent, 102);
                }
            }, 500);
            return false;
        }
        return true;
    }
    private void setFav() {
        if (!isUserLogin()) {
            toast(getString(R.string.txt2032));
            ll_bar.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(getThisActivity(), OneKeyLoginActivity.class);
                    intent.putExtra("needContinue", true);
                    startActivityForResult(intent, 102);
                }
            }, 500);
            return;
        }
        UpdateFavoritePar par = new UpdateFavoritePar();
        par.setUid(getCurrentUID());
        par.setXaid(xaid);
        // type must hold a numeric string, as Long.parseLong throws otherwise; the default is "6".
        par.setType(Long.parseLong(type));
        FmbJavaApiRetrofitUtil.getJavaApiService().updateFavorite(par).compose(Transformer.switchSchedulers())
                .as(AutoDispose.autoDisposable(
                        AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseObserver<UpdateFavoriteResult>() {

                    @Override
                    public void onSuccess(UpdateFavoriteResult updateFavoriteResult) {
                        // The icons follow the favorite state returned by the server rather than a
                        // local toggle. On error they stay unchanged.
                        initFav(updateFavoriteResult.getData().getIsFavorite());
                    }

                    @Override
                    public void onError(String msg) {

                    }
                });
    }
    private void calendar(String skuID, boolean other, int age) {
        // The dialog is shown at once and filled in when the date data arrives. A failed request
        // leaves it empty.
        BaseBottomDialog bottomDialog = new BaseBottomDialog(this, R.layout.dialog_hotel_calendar);
        bottomDialog.show();
        // A blank skuID opens the hotel-wide low-price calendar. Otherwise the calendar is for one
        // room type.
        if (StringUtil.isblank(skuID)) {
            // 酒店
            loadHotelDateInfo(null, null, new BaseObserver<HotelSkuDatePrice>() {
                @Override
                public void onSuccess(HotelSkuDatePrice hotelSkuDatePrice) {
                    showCalendar(hotelSkuDatePrice, skuID, bottomDialog, other, hotelSkuDatePrice.getData().getNightMinCfg());
                }

                @Override
                public void onError(String msg) {

                }
            });

        } else {
            // 房型
            loadSkuDateInfo(null, null, skuID, new BaseObserver<HotelSkuDatePrice>() {
                @Override
                public void onSuccess(HotelSkuDatePrice hotelSkuDatePrice) {
                    // These values are kept for checkDateAvailability, which sends them with every
                    // room-count request.
                    parNightMin = hotelSkuDatePrice.getData().getNightMin();
                    parSuiteTotalNeight = hotelSkuDatePrice.getData().getSuiteTotalNeight();
                    showCalendar(hotelSkuDatePrice, skuID, bottomDialog, other, hotelSkuDatePrice.getData().getNightMinCfg());
                }

                @Override
                public void onError(String msg) {

                }
            });
        }
    }
    /****
     * 获取酒店日历/活动使用
     * @param playDate 入住时间
     * @param leaveDate 离店时间
     **/
    private void loadHotelDateInfo(String playDate, String leaveDate, BaseObserver<HotelSkuDatePrice> userRTResultBaseObserver) {
        HotelSkuDatePricePar par = new HotelSkuDatePricePar();
        par.setXaid(xaid);
        par.setLeaveDate(leaveDate);
        par.setPlayDate(playDate);
        // The uid is sent only for a logged-in user. Null dates request the initial calendar
        // range.
        if (isUserLogin()) {
            par.setUid(getCurrentUID());
        }
        FmbJavaApiRetrofitUtil.getJavaApiService().hotelSkuDatePrice(par).compose(Transformer.switchSchedulers())
                .as(AutoDispose.autoDisposable(
                        AndroidLifecycleScopeProvider.from(this)))
                .subscribe(userRTResultBaseObserver);
    }

    /****
     * 获取房型日历
     * @param playDate 入住时间
     * @param leaveDate 离店时间
     **/
    private void loadSkuDateInfo(String playDate, String leaveDate, String skuId, BaseObserver<HotelSkuDatePrice> userRTResultBaseObserver) {
        SkuDatePricePar par = new SkuDatePricePar();
        par.setXaid(xaid);
        par.setSkuId(skuId);
        par.setLeaveDate(leaveDate);
        par.setPlayDate(playDate);
        if (isUserLogin()) {
            par.setUid(getCurrentUID());
        }
        FmbJavaApiRetrofitUtil.getJavaApiService().skuDatePrice(par).compose(Transformer.switchSchedulers())
                .as(AutoDispose.autoDisposable(
                        AndroidLifecycleScopeProvider.from(this)))
                .subscribe(userRTResultBaseObserver);
    }
    /**
     * 按所选入住、离店日期计算所需房量
     */
    private void checkDateAvailability(String startDate, String endDate, BaseObserver<RoomNumberCalResult> observer, String skuID) {
        RoomNumberCalPar par = new RoomNumberCalPar();
        // nightNum is the day count between the two dates. Check-in and check-out three days apart
        // give 3.
        par.setNightNum((long) StringUtil.daysBetween(startDate, endDate));
        par.setSuiteMinNight((long) parNightMin);
        par.setSuiteNightTotal((long) parSuiteTotalNeight);
        par.setSkuId(skuID);
        FmbJavaApiRetrofitUtil.getJavaApiService().roomNumberCal(par).compose(Transformer.switchSchedulers())
                .as(AutoDispose.autoDisposable(
                        AndroidLifecycleScopeProvider.from(this)))
                .subscribe(observer);
    }

    /**
     * 显示日历
     *
     * @param hotelSkuDatePrice 日历的数据
     * @param skuID             skuID
     * @param bottomDialog      bottomDialog
     * @param other             为true时确认后加载房型列表，false时确认后直接购买
     * @param list              最少晚数配置
     */
    private void showCalendar(HotelSkuDatePrice hotelSkuDatePrice, String skuID, BaseBottomDialog bottomDialog, boolean other, List<HotelSkuDatePrice.DataBean.NightMinCfgBean> list) {
        ArrayList<Integer> nightMins = new ArrayList<>();
        // The null check covers the same list being iterated, since both callers pass
        // getNightMinCfg() of this response.
        if (list != null) {
            for (HotelSkuDatePrice.DataBean.NightMinCfgBean bean : hotelSkuDatePrice.getData().getNightMinCfg()) {
                nightMins.add(bean.getNight());
            }
        }
        // This response backs the error note in initCalendarButton. skuDatePriceMap is recreated
        // empty so no day data from an earlier dialog survives.
        this.curHotelSkuDatePrice = hotelSkuDatePrice;
        skuDatePriceMap = new HashMap<>();
        myCalendar = (VerticalCalendarRecyclerView) bottomDialog.getContentView().findViewById(R.id.myCalendar);
        //日历后台给的可选开始结束时间
        maxtime = hotelSkuDatePrice.getData().getShowEndDate();
        mintime = hotelSkuDatePrice.getData().getShowStartDate();
        Date maxDate = StringUtil.parseDateyyyyMMdd(maxtime);
        Date minDate = StringUtil.parseDateyyyyMMdd(mintime);
        int showMonthMaxCount = DatepickActivity.calMaxMonth(maxDate, minDate);
        TextView tv_date_start = bottomDialog.getContentView().findViewById(R.id.tv_date_start);
        TextView tv_date_leave = bottomDialog.getContentView().findViewById(R.id.tv_date_leave);
        TextView tv_calendar_confirm = bottomDialog.getContentView().findViewById(R.id.tv_calendar_confirm);
        try {
            dateSource = getDateSource(minDate, showMonthMaxCount);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        TextView tv_calendar_tip = bottomDialog.getContentView().findViewById(R.id.tv_calendar_tip);
        TextView tv_title = bottomDialog.getContentView().findViewById(R.id.tv_title);

        ll_price_difference = bottomDialog.getContentView().findViewById(R.id.ll_price_difference);
        tv_nights_stay = bottomDialog.getContentView().findViewById(R.id.tv_nights_stay);
        tv_price_difference = bottomDialog.getContentView().findViewById(R.id.tv_price_difference);
        tv_difference_tip = bottomDialog.getContentView().findViewById(R.id.tv_difference_tip);
        if (StringUtil.isblank(skuID)) {
            ll_price_difference.setVisibility(View.GONE);
            // The tag on ll_price_difference marks the mode: "0" for the hotel-wide calendar, "1"
            // for a room type. Only "1" lets the price-difference row be shown or reset.
            ll_price_difference.setTag("0");
            // 酒店
            tv_calendar_tip.setVisibility(View.VISIBLE);
            tv_calendar_tip.setText("*注：以下价格为单晚入住最低价");
            tv_title.setText("低价日历");
        } else {
            // 房型
            ll_price_difference.setTag("1");
            tv_difference_tip.setVisibility(View.GONE);
            tv_title.setText("选择日期");
        }
        myCalendar.setDrawPriceOnDepartureDate(false);
        myCalendar.setDateSelector(new HotelCalendar.DateSelector() {
            @Override
            public void dateSelect(Date date1, Date date2) {
                String start = "";
                String end = "";
                if (date1 != null) {
                    start = StringUtil.formateDate(date1);
                }
                if (date2 != null) {
                    end = StringUtil.formateDate(date2);
                }
                // A start without an end means a new range has begun. The old room-count result is
                // dropped so queryDateStatues stops filtering days by a stale minimum.
                if (StringUtil.isnotblank(start) && StringUtil.isblank(end)) {
                    roomNumberCalResult = null;
                    resetPriceDifference();
                }
                // The latest selection is kept in fields because the async callbacks below redraw
                // from startDateTemp/endDateTemp. The captured start/end may already be stale when
                // a response arrives.
                startDateTemp = start;
                endDateTemp = end;
                initCalendarButton(tv_calendar_confirm, start, end, tv_date_start, tv_date_leave, nightMins);
                if (date1 != null || date2 != null) {
                    if (StringUtil.isblank(skuID)) {
                        if (!StringUtil.isnotblank(end)) {
                            end = null;
                        }
                        // In hotel mode every tap re-requests prices for the chosen start, with
                        // end null while only the start is set. The response goes through
                        // convertData and the calendar is redrawn.
                        loadHotelDateInfo(start, end, new BaseObserver<HotelSkuDatePrice>() {
                            @Override
                            public void onSuccess(HotelSkuDatePrice hotelSkuDatePrice) {
                                convertData(hotelSkuDatePrice);
                                initCalendarButton(tv_calendar_confirm, startDateTemp, endDateTemp, tv_date_start, tv_date_leave, nightMins);
                                myCalendar.refresh();

                            }

                            @Override
                            public void onError(String msg) {

                            }
                        });
                    } else {
                        if (!StringUtil.isnotblank(end)) {
                            end = null;
                        }
                        // The room count needs both dates, so nothing is requested until the range
                        // is complete.
                        if (!StringUtil.isnotblank(start) || !StringUtil.isnotblank(end)) {
                            return;
                        }
                        checkDateAvailability(start, end, new BaseObserver<RoomNumberCalResult>() {
                            @Override
                            public void onSuccess(RoomNumberCalResult roomNumberCalResult1) {
                                roomNumberCalResult = roomNumberCalResult1;
                                initCalendarButton(tv_calendar_confirm, startDateTemp, endDateTemp, tv_date_start, tv_date_leave, nightMins);
                                myCalendar.refresh();
                            }

                            @Override
                            public void onError(String msg) {

                            }
                        }, skuID);
                    }
                }
            }

            @Override
            public void unavailable() {

            }

            @Override
            public void onClick(View view, float x, float y) {

            }
        });
        tv_calendar_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag is "1" only after initCalendarButton accepted the range. Any other tag
                // shows a toast instead.
                if ("1".equals((String) view.getTag())) {
                    bottomDialog.getBottomSheetDialog().dismiss();
                    startDate = startDateTemp;
                    endDate = endDateTemp;
                    // For the room list, the chosen dates stay in startDate/endDate. For direct
                    // purchase they are cleared after goToBuy, so later flows start without a
                    // range.
                    if (other) {
                        loadRoomSkuList();
                    } else {
                        goToBuy(skuID);
                        startDate = null;
                        endDate = null;
                    }
                } else {
                    UIHelper.toast(getThisActivity(), "日期选择有误，请根据提示检查！");
                }
            }
        });
        convertData(hotelSkuDatePrice);
        myCalendar.setDateChecker(new HotelCalendar.DateChecker() {
            @Override
            public boolean isValidDate(String inputDate) {
                // In the room-list flow every date is valid. Otherwise only dates present in the
                // price cache can be picked.
                return other || skuDatePriceMap.containsKey(inputDate);
            }

            @Override
            public String queryDayPrice(String inputDate) {
                if (skuDatePriceMap.containsKey(inputDate)) {
                    // A price of "0" is treated as no price, so the day shows none.
                    if ("0".equals(skuDatePriceMap.get(inputDate).getGoodsPrice())) {
                        return null;
                    }
                    return skuDatePriceMap.get(inputDate).getGoodsPrice();
                }
                return null;
            }

            @Override
            public String queryScheme(String inputDate) {
                if (skuDatePriceMap.containsKey(inputDate)) {
                    return skuDatePriceMap.get(inputDate).getShowStatusStr();
                }
                return null;
            }

            @Override
            public String queryHoliday(String inputDate) {
                if (skuDatePriceMap.containsKey(inputDate)) {
                    return skuDatePriceMap.get(inputDate).getHoliday();
                }
                return null;
            }

            @Override
            public boolean queryDateStatues(String inputDate) {
                // A day is selectable only when its chooseStatus is exactly 1. Days missing from
                // the map fall through to true.
                if (skuDatePriceMap.containsKey(inputDate)) {
                    if (skuDatePriceMap.get(inputDate).getChooseStatus() != 1) {
                        return false;
                    }
                    if (myCalendar.getSimpleDateAdapter().isSelectedStartAndEnd()) {
                        // 起始结束日期都选了
                        if (roomNumberCalResult != null) {
                            // 此时有客房数计算数据
                            // 判断库存是否能过
                            if (skuDatePriceMap.get(inputDate).getStockNum() < roomNumberCalResult.getData().getRoomNumMin()) {
                                // 库存不足
                                return false;
                            }
                        }
                    }
                }
                return true;
            }

            @Override
            public boolean canClick(String inputDate) {
                return true;
            }

            @Override
            public boolean endDateCanClick(String inputDate) {
                return true;
            }
        });
        myCalendar.setDates(dateSource);
        myCalendar.cc();
    }

    private void initCalendarButton(TextView tv_calendar_confirm, String start, String end, TextView tv_date_start,
                                    TextView tv_date_leave, ArrayList<Integer> nightMins) {
        // The tag is reset to "0" first, so every path except a full pass leaves the confirm
        // button refusing clicks.
        tv_calendar_confirm.setTag("0");
        if (StringUtil.isnotblank(start)) {
            tv_date_start.setText(StringUtil.dateToWeek(start));
            // Chosen dates are drawn dark. The "未选择" placeholder is drawn grey.
            tv_date_start.setTextColor(Color.parseColor("#151515"));
        } else {
            tv_date_start.setTextColor(Color.parseColor("#cecece"));
            tv_date_start.setText("未选择");
        }
        if (StringUtil.isnotblank(end)) {
            tv_date_leave.setText(StringUtil.dateToWeek(end));
            tv_date_leave.setTextColor(Color.parseColor("#151515"));
        } else {
            tv_date_leave.setText("未选择");
            tv_date_leave.setTextColor(Color.parseColor("#cecece"));
        }

        if (StringUtil.isnotblank(start) && StringUtil.isnotblank(end)) {
            int res = StringUtil.daysBetween(start, end);
            String disStr = "";
            if (curHotelSkuDatePrice.getData().getNightMinCfgErrorNote() != null) {
                disStr = curHotelSkuDatePrice.getData().getNightMinCfgErrorNote().getErrorText() + "\n";
            }
            disStr = disStr + "（已选" + res + "晚）";
            // 入住晚数需为某个最少晚数配置的整数倍，无配置时不限制
            boolean noValid = true;
            // Nights must be a whole multiple of at least one minimum-night setting. With settings
            // 2 and 3, 4 or 6 nights pass and 5 nights fails, so the button shows the server's
            // error text followed by "（已选5晚）".
            for (int nightMin : nightMins) {
                if (res % nightMin == 0) {
                    noValid = false;
                    break;
                }
            }
            // With no settings at all, any number of nights is accepted.
            if (nightMins.size() == 0) {
                noValid = false;
            }
            if (!noValid) {
                disStr = "";
            }
            // The minimum-night check takes priority. checkSelectedDate is consulted only when
            // that check produced no message.
            if (StringUtil.isblank(disStr)) {
                disStr = checkSelectedDate(myCalendar, startDateTemp, endDateTemp);
            }
            if (StringUtil.isblank(disStr)) {
                tv_calendar_confirm.setBackgroundResource(R.drawable.bac_product_buy);
                int ni = StringUtil.daysBetween(start, end);
                dayCount = ni + "";
                tv_calendar_confirm.setText("确认" + ni + "晚");
                tv_calendar_confirm.setTag("1");
                // The night count and price difference appear only in room-type mode and only
                // after the dialog's views were bound.
                if (tv_nights_stay != null && tv_price_difference != null && ll_price_difference != null
                        && "1".equals((String) ll_price_difference.getTag())) {
                    ll_price_difference.setVisibility(View.VISIBLE);
                    tv_nights_stay.setText(dayCount + "");
                    tv_price_difference.setText("￥" + priceDifference(startDateTemp, endDateTemp));
                }
            } else {
                tv_calendar_confirm.setBackgroundResource(R.drawable.bac_product_buy_disabled);
                tv_calendar_confirm.setText(disStr);
            }
        } else {
            tv_calendar_confirm.setBackgroundResource(R.drawable.bac_product_buy_disabled);
            tv_calendar_confirm.setText("确定");
        }
    }

    private void resetPriceDifference() {
        // Zeroes the price-difference row in room-type mode only. It does nothing before
        // showCalendar has bound the views.
        if (tv_nights_stay != null && tv_price_difference != null && ll_price_difference != null
                && "1".equals((String) ll_price_difference.getTag())) {
            tv_nights_stay.setText("0");
            tv_price_difference.setText("￥0");
        }
    }

}
