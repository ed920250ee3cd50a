/*
 * Shows a reservation preview for one ticket, received through the intent. It lists the ticket's
 * hotels and each hotel's packages, and a month-paged calendar of per-day stock and surcharge,
 * then hands the chosen quantity on to order creation. onCreate reads the extras and sets up the
 * quantity picker, then load fetches the hotels. Picking a hotel rebuilds the package list, and
 * picking a package fetches that package's calendar, which builds one calendar page per month.
 * Pages for months not yet fetched request their own data when the pager creates them. All
 * calendar lookups read curPackageID and two maps keyed by the package ID joined to a month or day
 * string.
 */
package com.bradatra.fumubang.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.base.MyBaseActivity;
import com.bradatra.fumubang.activity.coupon.CreateOrderStep2Activity;
import com.bradatra.fumubang.activity.hotel.domain.DatePriceStock;
import com.bradatra.fumubang.domain.Ticket1;
import com.bradatra.fumubang.domain.TicketHotelReserveCalendar;
import com.bradatra.fumubang.domain.TicketHotelReserveData;
import com.bradatra.fumubang.domain.TicketSelectInfo;
import com.bradatra.fumubang.net.BaseObserver;
import com.bradatra.fumubang.net.RetrofitUtil;
import com.bradatra.fumubang.net.Transformer;
import com.bradatra.fumubang.selfview.MyNumberChangerView;
import com.bradatra.fumubang.selfview.datepicker.EggCalendar;
import com.bradatra.fumubang.selfview.datepicker.EggCalendarWeekHeadView;
import com.bradatra.fumubang.util.DensityUtils;
import com.bradatra.fumubang.util.StringUtil;
import com.bradatra.fumubang.util.UIHelper;
import com.telrara.pulltorefresh.ui.FlowLayout;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class HotelAppointmentInfoActivity extends MyBaseActivity implements EggCalendar.DateSelecter, EggCalendar.DateChecker, View.OnClickListener {
    ViewPager vp_calendar;
    TabLayout month_title_tabs;
    EggCalendarWeekHeadView ecw;
    RelativeLayout rlTitleBar;
    FlowLayout fl_hotel;
    LinearLayout ll_hotel_package;
    //按钮加减控件
    private MyNumberChangerView number_changer;
    TextView tv_sum_money;
    Button button_submit;
    NestedScrollView nsl;
    ArrayList<String> tabs;
    Group hotel_group;
    /**
     * Map handed in by the caller; submit adds the "tickets" and "allmoney" entries and forwards
     * the whole map to the order screen.
     */
    HashMap toOrderMap;
    /**
     * Package-plus-month keys, added when a calendar response arrives; the pager checks it so a
     * month is not fetched again for the same package.
     */
    ArrayList<String> monthsKeys = new ArrayList<>();
    LayoutInflater inflater;
    /**
     * One EggCalendar per month; initFamilyTravelCalendar replaces this list, and the adapter
     * reads it for page count and views.
     */
    ArrayList<EggCalendar> viewList = new ArrayList<>();

    TicketSelectInfo ticketSelectInfo;
    HotelCalendarAdapter hotelCalendarAdapter;
    /**
     * Day entries keyed by getSaveKey(packageID, day), so data from several packages can sit here
     * together without clashing.
     */
    private HashMap<String, DatePriceStock> calendarData = new HashMap<>();
    String tid;
    /**
     * The highlighted hotel view, kept so the next selection can restore it to the unchecked
     * style.
     */
    TextView curHotelView;
    /**
     * The highlighted package view, kept for the same reason as curHotelView.
     */
    TextView curPackageTextView;

    /**
     * Package whose calendar is shown; isValidDate, queryDayPrice, the adapter and
     * loadCalendarData all build their keys from it.
     */
    String curPackageID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_appointment_info);
        inflater = getLayoutInflater();
        // Must run before initView, because initPro there reads ticketSelectInfo; initView must
        // also run before ImmersionBar, which needs rlTitleBar.
        getIntentData();
        initView();
        ImmersionBar.with(this)
                .titleBarMarginTop(rlTitleBar)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .statusBarColor(R.color.white)
                .init();
        // viewList is still empty here, so the pager shows no pages until the first calendar
        // response arrives.
        initCalendar();
        load();
    }

    private void initView() {
        vp_calendar = findViewById(R.id.vp_calendar);
        month_title_tabs = findViewById(R.id.month_title_tabs);
        ecw = (EggCalendarWeekHeadView) findViewById(R.id.ecw);
        rlTitleBar = findViewById(R.id.rl_title_bar);
        fl_hotel = findViewById(R.id.fl_hotel);
        ll_hotel_package = findViewById(R.id.ll_hotel_package);
        number_changer = findViewById(R.id.number_changer);
        tv_sum_money = findViewById(R.id.tv_sum_money);
        button_submit = findViewById(R.id.button_submit);
        nsl = findViewById(R.id.nsl);
        hotel_group = findViewById(R.id.hotel_group);

        button_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit();
            }
        });

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        initPro();
    }

    private void initCalendar() {
        hotelCalendarAdapter = new HotelCalendarAdapter();
        vp_calendar.setAdapter(hotelCalendarAdapter);
        month_title_tabs.setupWithViewPager(vp_calendar);
    }
    /**
     * Builds one calendar page and one "N月" tab title per month from start to end; days are shown
     * with stock but no price, and date selection draws no highlight.
     */
    private void initFamilyTravelCalendar(String startDate, String endDate) {
        tabs = new ArrayList<>();
        Date[] dates = getDateSource(startDate, endDate);
        viewList = new ArrayList<>();
        for (int i = 0; i < dates.length; i++) {
            EggCalendar eggCalendar = new EggCalendar(this);
            eggCalendar.setSelecter(this);
            eggCalendar.isDrawSelectedBg = false;
            eggCalendar.isShowStock = true;
            eggCalendar.setDateChecker(this, StringUtil.formateDate(dates[i]) + " 00:00:00");
            eggCalendar.setMaxMonthsub(0);
            eggCalendar.setMaxMonthadd(0);
            eggCalendar.isShowPrice = false;
            viewList.add(eggCalendar);
            tabs.add(StringUtil.getMonth(dates[i]) + "月");
        }
        // A fresh adapter is set because viewList and tabs were replaced, and setupWithViewPager
        // relinks the tabs to the new titles.
        initCalendar();
    }

    //加载票种
    private void initPro() {
        TextView tv_ticket_name = (TextView) findViewById(R.id.tv_ticket_name);
        String name = ticketSelectInfo.getTicket1().createTile();
        tv_ticket_name.setText(TextUtils.isEmpty(name) ? getTicketName(ticketSelectInfo.getTicket1()) : name);//设置标题名称

        ((TextView) findViewById(R.id.tv_stock)).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_price_tip)).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_price)).setVisibility(View.GONE);
        //设置数量限制条数
        int min = Integer.parseInt(ticketSelectInfo.getTicket1().getLimit_min());

        int min_limit = Integer.parseInt(ticketSelectInfo.getTicket1().getLimit_max());//最大购买数量由限制购买数量和总数量取地小的那一个

        // The upper bound is the smaller of the purchase limit and the available number; e.g.
        // limit_min 1, limit_max 5, number 3 gives a range of 1 to 3. All three are strings, and
        // parseInt throws if any is not numeric.
        min_limit = Math.min(min_limit, Integer.parseInt(ticketSelectInfo.getTicket1().getNumber()));
        int count = ticketSelectInfo.getCount();
        // A carried-in count below the minimum is raised to it; e.g. count 0 with min 1 becomes 1,
        // and ticketSelectInfo is updated as well as the picker.
        if (count < min) {
            ticketSelectInfo.setCount(min);
            count = min;
        }
        number_changer.setTag(ticketSelectInfo.getTicket1());
        number_changer.disabledEdit(true);//不可输入
        number_changer.setNumberchanger(new MyNumberChangerView.NumberChanger() {

            @Override
            public void reachMax(int i, Object o) {
            }

            @Override
            public void changeto(int newCount, Object tag) {
                ticketSelectInfo.setCount(newCount);
                updatePrice();
            }

            @Override
            public boolean isCanAdd() {
                return true;
            }
        });

        number_changer.initWithPar(min, min_limit, count);//设置最小值、最大值和当前值

        updatePrice();
    }

    //更新总的金额
    private void updatePrice() {
        // The displayed total uses getMoney(true), while submit sends the getMoney(false) figure
        // through getPrice.
        float sum = ticketSelectInfo.getMoney(true);

        tv_sum_money.setText(StringUtil.formatMoney(sum));
    }
    private String getPrice() {
        return StringUtil.formatMoney(ticketSelectInfo.getMoney(false));
    }
    /**
     * Fallback title when createTile is empty, formatted as "￥" + current price + "/" + "￥" +
     * market price.
     */
    private String getTicketName(Ticket1 ticket1) {
        String now_price = "￥" + ticket1.getApp_now_price();

        String market_price = "￥" + ticket1.getMarket_price();
        return now_price + "/" + market_price;
    }

    @Override
    protected void load() {
        // Fetches the hotels and packages for this ticket, with no date filters; the subscription
        // is disposed with the activity lifecycle.
        RetrofitUtil.getFmbApiService().get_ticket_hotel_reserve_data(tid,null,null)
                .compose(Transformer.switchSchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseObserver<TicketHotelReserveData>(this) {
                    @Override
                    public void onError(String msg) {
                        UIHelper.toast(getThisActivity(), msg);
                    }

                    @Override
                    public void onSuccess(TicketHotelReserveData data) {
                        // The content stays hidden until the hotel data has arrived.
                        nsl.setVisibility(View.VISIBLE);
                        initHotelView(data);
                    }

                });
    }

    private void initHotelView(TicketHotelReserveData care) {
        fl_hotel.removeAllViews();
        int dp_8 = DensityUtils.dip2px(getThisActivity(), 8.0F);

        // With exactly one hotel there is nothing to choose between, so the hotel selector group
        // is hidden.
        if (care.getData().getActivity().size() == 1) {
            hotel_group.setVisibility(View.GONE);
        }
        for (int i = 0; i < care.getData().getActivity().size(); i++) {
            TicketHotelReserveData.DataBean.ActivityBean activityBean = care.getData().getActivity().get(i);
            TextView textView = new TextView(this);
            textView.setText(activityBean.getTitle());
            textView.setTag(activityBean);
            textView.setOnClickListener(this);
            textView.setPadding(dp_8, dp_8, dp_8, dp_8);
            //默认是第一个
            if (i == 0) {
                selectedHotelView(textView, activityBean);
            } else {
                unCheckedStyle(textView);
            }
            fl_hotel.addView(textView);
        }
    }

    /**
     * Moves the highlight to the given hotel and rebuilds its package list, which in turn selects
     * the first package and starts its calendar request.
     */
    private void selectedHotelView(TextView hotelView,
                                   TicketHotelReserveData.DataBean.ActivityBean activityBean) {
        if (curHotelView != null) {
            unCheckedStyle(curHotelView);
        }
        checkedStyle(hotelView);
        initHotelPackage(activityBean);
        curHotelView = hotelView;
    }

    /**
     * Replaces the package list with rows for this hotel's tickets; the first row is selected at
     * once and the rest get the unchecked style.
     */
    private void initHotelPackage(TicketHotelReserveData.DataBean.ActivityBean activityBean) {
        ll_hotel_package.removeAllViews();

        for (int i = 0; i < activityBean.getTickets().size(); i++) {

            TicketHotelReserveData.DataBean.ActivityBean.TicketsBean ticketsBean = activityBean.getTickets().get(i);
            View view = inflater.inflate(R.layout.item_package_info, null);
            TextView tvName = view.findViewById(R.id.tv_package_name);
            TextView tvDetails = view.findViewById(R.id.tv_pack_details);

            tvName.setText(activityBean.getTickets().get(i).getTname());
            view.setTag(ticketsBean);
            // Selecting the first package here triggers the calendar fetch for it, so every hotel
            // switch reloads the calendar.
            if (i == 0) {
                selectHotelPackage(tvName,ticketsBean.getTicket_id());
            } else {
                unCheckedStyle(tvName);
            }

            tvDetails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UIHelper.showPackageInfo(getThisActivity(),
                            ticketsBean.getPackage_desc(),
                            ticketsBean.getPackage_brief(),
                            ticketsBean.getTname());
                }
            });
            ll_hotel_package.setOnClickListener(this);
            tvName.setOnClickListener(this);
            // onClick tells a package row from a hotel chip by this tag's type.
            tvName.setTag(ticketsBean);
            ll_hotel_package.addView(view);
        }
    }



    /**
     * The calendar request starts before curPackageID is set. The response is asynchronous, so
     * the request's own ID is passed to saveCalendarData.
     */
    private void selectHotelPackage(TextView textView,
                                   String ticketsID) {
        if (curPackageTextView != null) {
            unCheckedStyle(curPackageTextView);
        }

        checkedStyle(textView);
        initCalendarData(ticketsID);
        setCurPackageID(ticketsID);
        curPackageTextView = textView;
    }

    private void setCurPackageID(String ticketsID) {
        this.curPackageID = ticketsID;
    }

    /**
     * Plain concatenation with no separator, e.g. package "A1" and day string D give "A1" + D; the
     * same form keys both monthsKeys (month strings) and calendarData (day strings).
     */
    private String getSaveKey(String selectedID, String date) {
        return selectedID + date;
    }

    /**
     * Initial calendar request for a package: the empty date argument asks for its first month,
     * and the response also carries the full bookable range used to build the month pages.
     */
    private void initCalendarData(String ticketsID) {

        RetrofitUtil.getFmbApiService().get_ticket_hotel_reserve_calendar(
                ticketsID, "", tid)
                .compose(Transformer.switchSchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseObserver<TicketHotelReserveCalendar>(this) {
                    @Override
                    public void onError(String msg) {
                        UIHelper.toast(getThisActivity(), msg);
                    }

                    @Override
                    public void onSuccess(TicketHotelReserveCalendar care) {
                        // Records the returned month so that the adapter does not fetch it again
                        // when its page is created.
                        monthsKeys.add(getSaveKey(ticketsID,
                                care.getData().getMonth()));
                        saveCalendarData(ticketsID, care.getData().getDate_price());
                        // Rebuilding the pages here also resets the adapter, so each package
                        // switch starts the pager from its first month.
                        initFamilyTravelCalendar(care.getData().getAll_date().getStart_date(),
                                care.getData().getAll_date().getEnd_date());
                    }

                });
    }

    private void loadCalendarData(String date) {
        // Captured before the request so the response is filed under the package it was asked for,
        // even if the user switches package meanwhile.
        final String packageID = curPackageID;
        RetrofitUtil.getFmbApiService().get_ticket_hotel_reserve_calendar(packageID, date, tid)
                .compose(Transformer.switchSchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseObserver<TicketHotelReserveCalendar>() {
                    @Override
                    public void onError(String msg) {
                        UIHelper.toast(getThisActivity(), msg);
                    }

                    @Override
                    public void onSuccess(TicketHotelReserveCalendar care) {
                        monthsKeys.add(getSaveKey(packageID,
                                care.getData().getMonth()));
                        saveCalendarData(packageID, care.getData().getDate_price());
                        //刷新
                        for (int i = 0; i < viewList.size(); i++) {
                            // Only pages whose current month matches the response's month are
                            // redrawn to show the new stock.
                            String formatDateMM = StringUtil.formatDateMM(viewList.get(i).getCurrentMonth());
                            if (formatDateMM.equals(care.getData().getMonth())) {
                                viewList.get(i).invalidate();
                            }
                        }


                    }
                });
    }

    /**
     * Parses "date:price:stock" entries separated by commas; an entry that does not split into
     * exactly three parts is skipped. Days are stored under the given package ID.
     */
    private void saveCalendarData(String packageID, String datePrice) {
        // e.g. "X:120:5,Y:0:0" stores day X with price 120 and stock 5 and day Y with price 0 and
        // stock 0; an entry such as "Z:120" is dropped.
        String[] split = datePrice.split(",");
        for (int i = 0; i < split.length; i++) {
            DatePriceStock datePriceStock = new DatePriceStock();
            String[] split1 = split[i].split(":");
            if (split1.length == 3) {
                datePriceStock.setDate(split1[0]);
                datePriceStock.setStock(split1[2]);
                datePriceStock.setPrice(split1[1]);
                // A repeated day for the same package replaces the earlier entry.
                calendarData.put(getSaveKey(packageID,
                        datePriceStock.getDate()), datePriceStock);
            }
        }

    }

    /**
     * Unselected look, shared by hotel chips and package names.
     */
    private void unCheckedStyle(TextView hotelView) {
        hotelView.setTextColor(getResources().getColor(R.color.c_ff8800));
        hotelView.setBackgroundResource(R.drawable.bac_package_info_unchecked);
    }

    /**
     * Selected look, shared by hotel chips and package names.
     */
    private void checkedStyle(TextView hotelView) {
        hotelView.setTextColor(getResources().getColor(R.color.white));
        hotelView.setBackgroundResource(R.drawable.bac_package_info_checked);
    }

    //日历选择监听
    @Override
    public void dateSelect(Date date) {
        // Dates are view-only here: any tap only shows a toast saying booking opens after
        // purchase, and nothing is stored.
        UIHelper.toast(getThisActivity(), "该日期仅支持查看\n购买后即可预约");
    }

    //日历无法选择的监听
    @Override
    public void unavailable() {
    }

    /**
     * 根据现有的数据判断当前天可不可以选择
     *
     * @param position
     * @param date
     * @return
     */
    @Override
    public boolean isValidDate(int position, Date date) {
        // The position is ignored; validity depends only on the date.
        return isValidDate(date);
    }

    @Override
    public boolean isValidDate(Date date) {
        // A day is selectable only if the current package has an entry for it with stock other
        // than "0"; days with no data count as invalid.
        String str = StringUtil.formateDate(date);
        if (calendarData.containsKey(getSaveKey(curPackageID, str))) {
            return !"0".equals(calendarData.get(getSaveKey(curPackageID, str)).getStock());
        }
        return false;
    }

    @Override
    public String queryDayPrice(String date) {
        // Builds the day label, e.g. price "120" with stock "5" gives "+￥120,余5", stock "15" gives
        // "+￥120,充足", price "0" with stock "15" gives "充足", and an empty price gives "".
        String price = calendarData.get(getSaveKey(curPackageID, date)).getPrice();
        if (TextUtils.isEmpty(price)) {
            return "";
        } else {

            String stock = "";

            // Stock above 10 shows as plentiful, so exactly 10 still shows "余10"; the stock string
            // must parse as an integer.
            if (Integer.parseInt(calendarData.get(getSaveKey(curPackageID, date)).getStock()) > 10) {
                stock =  "充足";
            } else {
                stock =  "余" + calendarData.get(getSaveKey(curPackageID, date)).getStock();
            }

            if (!"0".equals(price)) {
                return   "+" + "￥" + price + ","  + stock ;
            } else {
                return  stock  ;
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the tag type: hotel chips carry an ActivityBean and package names carry a
        // TicketsBean.
        if (view.getTag() instanceof TicketHotelReserveData.DataBean.ActivityBean) {
            selectedHotelView((TextView) view,
                    (TicketHotelReserveData.DataBean.ActivityBean) view.getTag());
        } else if (view.getTag() instanceof TicketHotelReserveData.DataBean.ActivityBean.TicketsBean) {
            TicketHotelReserveData.DataBean.ActivityBean.TicketsBean ticketsBean = (TicketHotelReserveData.DataBean.ActivityBean.TicketsBean) view.getTag();
            // Tapping the package already shown does nothing, which avoids a repeated calendar
            // request.
            if (!curPackageID.equals(ticketsBean.getTicket_id())){
                selectHotelPackage((TextView) view,ticketsBean.getTicket_id());
            }
        }
    }

    /**
     * Pages the month calendars held in viewList, with tab titles from tabs; both lists are
     * replaced together in initFamilyTravelCalendar.
     */
    class HotelCalendarAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return viewList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);

        }

        /**
         * Creates a month page. If that month for the current package is not yet in monthsKeys, it
         * asks the server; otherwise it just relays out the page from calendarData. The key is
         * only added when a response arrives, so a page created again before then requests again.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            //如果不包含，则去服务器查询数据
            if (!monthsKeys.contains(getSaveKey(curPackageID,
                    StringUtil.formatDateMM(viewList.get(position).getCurrentMonth())))) {
                loadCalendarData(StringUtil.formatDateMM(viewList.get(position).getCurrentMonth()));
            } else {
                //通知刷新
                viewList.get(position).requestLayout();
            }

            container.addView(viewList.get(position));
            return viewList.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabs.get(position);
        }
    }


    private void submit() {

        // A count of zero is refused with a toast; initPro normally keeps the count at or above
        // limit_min.
        if ((ticketSelectInfo.getCount()) == 0) {
            toast("请选择商品！");
            return;
        }

        ArrayList<TicketSelectInfo> mTicketSelectInfoList = new ArrayList<>();
        mTicketSelectInfoList.add(ticketSelectInfo);
        Intent intent = new Intent(getThisActivity(), CreateOrderStep2Activity.class);
        toOrderMap.put("tickets", mTicketSelectInfoList);
        // The amount is passed through cleanMoney before being sent on; it comes from
        // getMoney(false), not from the figure shown in tv_sum_money.
        toOrderMap.put("allmoney", cleanMoney(getPrice()));
        intent.putExtra("toOrderMap", toOrderMap);
        startActivity(intent);
        // This screen is closed so that going back from the order screen skips it.
        finish();
    }

    /**
     * 获取从开始日期起到结束日期所在月份为止，每个月对应的日期数组
     *
     * @param startDate
     * @param endDate
     * @return
     */
    private Date[] getDateSource(String startDate, String endDate) {
        // Returns one Date per month from the start month to the end month inclusive, each a month
        // after the previous; e.g. if calMaxMonth gives 2, three dates are returned: start, start
        // + 1 month and start + 2 months.
        Date end = StringUtil.parseDateyyyyMMdd(endDate);
        Date start = StringUtil.parseDateyyyyMMdd(startDate);

        int maxMonths = DatepickActivity.calMaxMonth(end, start);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(start);

        ArrayList<Date> dateSource = new ArrayList();

        // The loop runs maxMonths + 1 times; Calendar.add clamps the day of month, so a start on
        // the 31st can move to an earlier day in shorter months.
        for (int i = 0; i <= maxMonths; i++) {
            dateSource.add(calendar.getTime());
            calendar.add(Calendar.MONTH, 1);
        }
        Date[] array = dateSource.toArray(new Date[dateSource.size()]);

        return array;
    }

    /**
     * Launch helper; its extra keys must match the ones getIntentData reads back.
     */
    public static void start(Context context, HashMap toOrderMap, TicketSelectInfo ticketSelectInfo) {
        Intent starter = new Intent(context, HotelAppointmentInfoActivity.class);
        starter.putExtra("ticketSelectInfo", ticketSelectInfo);
        starter.putExtra("toOrderMap", toOrderMap);
        context.startActivity(starter);
    }

    private void getIntentData() {
        // Both extras are expected; tid is the ticket ID used in the hotel and calendar requests.
        toOrderMap = (HashMap) getIntent().getExtras().get("toOrderMap");
        ticketSelectInfo = (TicketSelectInfo) getIntent().getExtras().get("ticketSelectInfo");
        tid = ticketSelectInfo.getTicket1().getTicket_id();

    }
}
