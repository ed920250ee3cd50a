/*
 * Lets the user pick a departure date from the dates passed in the launching intent, set adult and
 * child counts, and then checks stock for that choice on the server. onCreate reads the extras
 * into dates and datePriceStockEntities, builds one month entry per calendar page, and hands both
 * this activity and that month range to the DayPickerView. The picker calls back into dateSelect,
 * isValidDate and queryDayPrice, which look dates up in those lists; dateSelect also stores
 * groupSelectPrice, which checkStock needs later. The button posts the request with mainHandler as
 * the target, and MainHandler passes the CHECK_STOCK reply to afterCheckStock, which opens the
 * next screen.
 */
package com.bradatra.fumubang.activity.longtour;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bradatra.fumubang.DoBusinessjob;
import com.bradatra.fumubang.FMBConstant;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.DatepickActivity;
import com.bradatra.fumubang.activity.base.BaseActivity;
import com.bradatra.fumubang.activity.longtour.domain.FreeTourData;
import com.bradatra.fumubang.activity.longtour.domain.FreeTourPlanData;
import com.bradatra.fumubang.activity.longtour.domain.LongTourPlanInfo;
import com.bradatra.fumubang.selfview.AddAndSubView;
import com.bradatra.fumubang.selfview.datepicker.DayPickerView;
import com.bradatra.fumubang.selfview.datepicker.EggCalendar;
import com.bradatra.fumubang.selfview.datepicker.EggCalendarWeekHeadView;
import com.bradatra.fumubang.util.CPSUtils;
import com.bradatra.fumubang.util.DataUtils;
import com.bradatra.fumubang.util.DensityUtils;
import com.bradatra.fumubang.util.StringUtil;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the DayPickerView's selecter and checker, so every date the calendar enables, labels or
 * reports as chosen is decided by the methods below.
 */
public class ChooseStartTimeActivity extends BaseActivity implements EggCalendar.DateSelecter, EggCalendar.DateChecker, View.OnClickListener {

    @BindView(R.id.imageView_headback)
    ImageView imageViewHeadback;
    @BindView(R.id.textView_headbartitle)
    TextView textViewHeadbartitle;
    @BindView(R.id.button_headbar_right)
    Button buttonHeadbarRight;
    @BindView(R.id.date_picker)
    DayPickerView datePicker;
    @BindView(R.id.button_cancel)
    Button buttonCancel;
    @BindView(R.id.ecw)
    EggCalendarWeekHeadView ecw;
    @BindView(R.id.start_time)
    TextView startTime;
    @BindView(R.id.date)
    LinearLayout date;
    @BindView(R.id.addAndSubView_adult_count)
    AddAndSubView addAndSubViewAdultCount;
    @BindView(R.id.adult_price)
    TextView adult_price;
    @BindView(R.id.adult_tip)
    TextView adultTip;
    @BindView(R.id.addAndSubView_children_count)
    AddAndSubView addAndSubViewChildrenCount;
    @BindView(R.id.children_tip)
    TextView childrenTip;
    @BindView(R.id.childern_price)
    TextView childern_price;
    @BindView(R.id.adult_price_unit)
    TextView adult_price_unit;
    @BindView(R.id.childern_price_unit)
    TextView childern_price_unit;
    @BindView(R.id.btn_go)
    Button btn_go;
    @BindView(R.id.rl_child_info)
    RelativeLayout rl_child_info;
    @BindView(R.id.ll_person_info)
    LinearLayout ll_person_info;
    @BindView(R.id.root)
    RelativeLayout root;
    /**
     * One Date per calendar month, from the month of the earliest available date to the latest; it
     * stays null when no dates were passed or parsing failed.
     */
    private Date[] dateSource;

    @BindView(R.id.iv_children_tip)
    ImageView iv_children_tip;
    @BindView(R.id.current_choose)
    TextView currentChoose;

    /**
     * Read from the extras at the end of onCreate; sent as product_id and forwarded to the next
     * screens.
     */
    private String pid;
    String travelType;
    /**
     * Forwarded to the next screen only when it is not blank.
     */
    private String cps_par;
    private String child_age_tips;
    /**
     * Text shown in the popup that opens when the child row is tapped; child_age_tips is the short
     * label set on childrenTip.
     */
    private String child_age_tips_info;

    /**
     * Set by dateSelect for travel type "50" only; checkStock multiplies its adult and child
     * prices by the counts, so a date must be selected first.
     */
    private FreeTourData.DatePriceStockEntity.PriceGroupEntity groupSelectPrice;

    /**
     * Price and stock entries from the "dateStock" extra; each lookup scans it for an entry whose
     * getDate() equals a formatted date string.
     */
    ArrayList<FreeTourData.DatePriceStockEntity> datePriceStockEntities;
    /**
     * Gets the stock-check reply as message CHECK_STOCK; it also runs the delayed picker refresh
     * in toggleDetail.
     */
    private MainHandler mainHandler = new MainHandler(this);
    /**
     * Date strings copied in the same order as datePriceStockEntities; matched by exact string
     * equality against StringUtil.formateDate output, so both must use the same format.
     */
    private ArrayList<String> dates = new ArrayList<>();
    private final int CHECK_STOCK = 100;

    @Override
    protected void onCreate(Bundle savedInstanceStatus) {
        super.onCreate(savedInstanceStatus);
        setContentView(R.layout.activity_choose_start_time);
        ButterKnife.bind(this);

        CPSUtils.putCPSParToIntent(getIntent(), "none");
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("cps_par")) {
                cps_par = bundle.getString("cps_par");
            }
            // Without this extra, dates stays empty, so no date is enabled in the picker and
            // dateSource stays null.
            if (bundle.containsKey("dateStock")) {
                datePriceStockEntities = (ArrayList<FreeTourData.DatePriceStockEntity>) bundle.getSerializable("dateStock");
                for (FreeTourData.DatePriceStockEntity datas : datePriceStockEntities) {
                    dates.add(datas.getDate());
                }
            }
            // Compared here only as "50".equals(travelType), so a missing extra simply takes the
            // default branch.
            travelType = bundle.getString("travel_type");
            child_age_tips_info = bundle.getString("child_age_tips_info");
            child_age_tips = bundle.getString("child_age_tips");
            childrenTip.setText(child_age_tips);
        }

        textViewHeadbartitle.setText(getString(R.string.txt1744));

        // 出行类型为50时显示成人和儿童价格，并更换标题
        if ("50".equals(travelType)) {
            childern_price.setVisibility(View.VISIBLE);
            adult_price.setVisibility(View.VISIBLE);
            adult_price_unit.setVisibility(View.VISIBLE);
            childern_price_unit.setVisibility(View.VISIBLE);
            adult_price.setVisibility(View.VISIBLE);
            textViewHeadbartitle.setText(getString(R.string.txt1114));
        }

        // One pass finds both ends: compareDate returning -1 means the first argument is earlier,
        // and 1 means it is later. Entries spread over March, May and April give minDate in March
        // and maxDate in May.
        if (dates != null && dates.size() > 0) {
            //根据服务端返回的可用数据。得到最大最小日期
            String maxDate = dates.get(0);
            String minDate = dates.get(0);
            for (String date : dates) {//拿到最大日期和最小日期
                if (StringUtil.compareDate(maxDate, date) == -1) {
                    maxDate = date;
                }
                if (StringUtil.compareDate(minDate, date) == 1) {
                    minDate = date;
                }
            }
            // On a ParseException the trace is printed and dateSource stays null, yet
            // initDatePicker still runs below.
            try {
                dateSource = getDateSource(minDate, maxDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        initDatePicker();
        initListener();
        // pid is read after the listeners are set, but still before any click can call checkStock.
        if (bundle != null) {
            pid = bundle.getString("pid");
        }

    }

    /**
     * 根据最大最小日期返回 整个日期的集合
     */
    private Date[] getDateSource(String minDate, String maxDate) throws ParseException {
        // The month count comes from DatepickActivity.calMaxMonth, given the maximum date first
        // and then the minimum.
        int count = DatepickActivity.calMaxMonth(StringUtil.parseDateyyyyMMdd(maxDate), StringUtil.parseDateyyyyMMdd(minDate));
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(StringUtil.parseDateyyyyMMdd(minDate));
        ArrayList<Date> list = new ArrayList<>();
        // Adds count + 1 entries, each one calendar month after the previous, starting on
        // minDate's day of month. For example, a count of 2 gives minDate, minDate plus one month
        // and minDate plus two months. Calendar.add clamps a day such as the 31st to the last day
        // of a shorter month.
        for (int i = 0; i <= count; i++) {
            list.add(calendar.getTime());
            calendar.add(Calendar.MONTH, 1);//月份+1
        }
        if (list.size() > 6) {
            ArrayList<Date> arr = new ArrayList<>();
            for (int i = 0; i < 5; i++) {
                arr.add(list.get(i));
            }
            arr.add(list.get(list.size() - 1));
        }
        // The returned array holds every entry of list, one per month.
        return list.toArray(new Date[list.size()]);
    }

    private void initListener() {
        //成人信息变化后的监听
        addAndSubViewAdultCount.setEditAvailable(false);
        // Any change to the adult count re-checks adults with checkall true, so a child count
        // above twice the new adult count is reset to 0, and then updates the child plus and minus
        // buttons.
        addAndSubViewAdultCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start,
                                          final int count, final int after) {
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start,
                                      final int before, final int count) {
                // 检查成人数目
                checkAdultCount(true);
                // 检查儿童数目
                checkChildCount();
            }

            @Override
            public void afterTextChanged(final Editable e) {
            }
        });
        // The watcher is registered before the preset of 2 adults, so if setValue changes the
        // text, the preset runs through the same checks.
        addAndSubViewAdultCount.setValue(2);//预设成人个数

        //儿童信息变化后的监听
        addAndSubViewChildrenCount.setEditAvailable(false);
        // Child changes check the child buttons first, then call checkAdultCount with checkall
        // false, so a child change never resets the child count through the two-per-adult branch.
        addAndSubViewChildrenCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start,
                                          final int count, final int after) {
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start,
                                      final int before, final int count) {
                // 检查儿童数目
                checkChildCount();
                // 检查成人数目
                checkAdultCount(false);
            }

            @Override
            public void afterTextChanged(final Editable e) {
            }
        });
        // With the preset 2 adults and 1 child, checkChildCount enables both child buttons,
        // because 1 is above 0 and below 2 * 2.
        addAndSubViewChildrenCount.setValue(1);//预设儿童个数
        rl_child_info.setOnClickListener(this);
        btn_go.setOnClickListener(this);
        imageViewHeadback.setOnClickListener(this);
    }

    /**
     * 用于添加成人信息时的监听 ：检查成人数目
     */
    private void checkAdultCount(final boolean checkall) {
        // Keeps the child count tied to the adult count. With one adult or fewer, the adult minus
        // button is turned off and more than 2 children drops to 0. For example, 1 adult and 3
        // children becomes 0 children, while 1 adult and 2 children stays. With more adults and
        // checkall set, children above twice the adults drop to 0, so 3 adults and 7 children
        // gives 0. The middle branch leaves the adult minus button as it was.
        final int adultCount = addAndSubViewAdultCount.getValue();
        final int childCount = addAndSubViewChildrenCount.getValue();
        //检查孩子的数目别比成人的两倍还多
        if (adultCount <= 1) {
            addAndSubViewAdultCount.setSubAvailable(false);
            if (childCount > 2) {
                addAndSubViewChildrenCount.setValue(0);
            }
        } else if (childCount > adultCount * 2 && checkall) {
            addAndSubViewChildrenCount.setValue(0);
        } else {
            addAndSubViewAdultCount.setSubAvailable(true);
        }
    }

    /**
     * 用于添加儿童信息时的监听 ：检查儿童数目
     */
    private void checkChildCount() {
        final int adultCount = addAndSubViewAdultCount.getValue();
        final int childCount = addAndSubViewChildrenCount.getValue();

        // Minus is turned off at zero children, so the count cannot go below 0 through the button.
        if (childCount <= 0) {
            addAndSubViewChildrenCount.setSubAvailable(false);
        } else {
            addAndSubViewChildrenCount.setSubAvailable(true);
        }

        // Plus is turned off once children reach twice the adults. With 2 adults, the fourth child
        // disables it, and it turns back on when an adult is added or a child removed.
        if (childCount >= adultCount * 2) {
            addAndSubViewChildrenCount.setAddAvailable(false);
        } else {
            addAndSubViewChildrenCount.setAddAvailable(true);
        }
    }

    private void initDatePicker() {
        // Callbacks are registered before the refresh, so the first drawing can ask isValidDate
        // and queryDayPrice about every day.
        datePicker.setDates(dateSource);
        datePicker.setIsDrawDownBac(true);
        datePicker.setDateSelecter(this);
        datePicker.setDateChecker(this);
        datePicker.refreshAndGoToChosenDate();
    }


    /**
     * 出行人信息的伸缩
     */
    private void toggleDetail() {
        // Clears any running slide before choosing a direction from the current visibility, so a
        // quick second tap starts from a steady state.
        ll_person_info.clearAnimation();
        if (ll_person_info.getVisibility() == View.GONE) {
            ll_person_info.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(getThisActivity(), R.anim.slide_in_bottom);
            ll_person_info.startAnimation(animation);
            // refreshAndGoToChosenDate() runs again 100 ms after the panel is made visible.
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // This runnable is posted to mainHandler and run directly;
                    // MainHandler.handleMessage is not called for it.
                    datePicker.refreshAndGoToChosenDate();
                }
            }, 100);
        } else {
            // On hiding, visibility becomes GONE only in onAnimationEnd, so the panel stays
            // visible and counts as VISIBLE while the exit animation plays.
            Animation animation = AnimationUtils.loadAnimation(getThisActivity(), R.anim.dialog_exit);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    ll_person_info.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            ll_person_info.startAnimation(animation);
        }
    }

    @Override
    public void dateSelect(Date date) {
        //选中日期查询价格
        String selectDate = StringUtil.formateDate(date);
        // The first date selected opens the traveller panel; later selections leave it open.
        if (ll_person_info.getVisibility() == View.GONE) {
            toggleDetail();
        }
        // The picker keeps the chosen date as a formatted string; btn_go and checkStock read it
        // back through getCurrentTime.
        datePicker.setCurrentTime(StringUtil.formateDate(date));
        if ("50".equals(travelType)) {
            // The loop does not stop at a match, so the last entry for the date sets the labels
            // and groupSelectPrice. If none matches, the earlier groupSelectPrice is kept.
            for (FreeTourData.DatePriceStockEntity dateStock : datePriceStockEntities) {
                if (selectDate.equals(dateStock.getDate())) {
                    adult_price.setText("¥" + StringUtil.cleanMoney(dateStock.getPrice_group().getGoods_price_adult()));
                    childern_price.setText("¥" + StringUtil.cleanMoney(dateStock.getPrice_group().getGoods_price_child()));
                    groupSelectPrice = dateStock.getPrice_group();
                }
            }
        }
        // The label is the formatted date followed by its weekday in parentheses.
        String tip = selectDate + "(" + StringUtil.getWeekOfDate(date) + ")";
        currentChoose.setText(tip);
    }

    @Override
    public void unavailable() {
        toast(getString(R.string.txt1123));
    }

    @Override
    public boolean isValidDate(int id, Date date) {
        // The id argument is ignored; validity depends on the date alone.
        return isValidDate(date);
    }

    @Override
    public boolean isValidDate(Date date) {
        // A linear scan enables a day only if its formatted string equals one of the passed dates,
        // so any date outside the extra is disabled.
        String selectDate = StringUtil.formateDate(date);
        //判断当前日期是否可用
        if (dates != null) {
            for (String mdate : dates) {
                if (selectDate.equals(mdate)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public String queryDayPrice(String d) {
        //传入当前日期。查询当前日期是否有价格
        for (FreeTourData.DatePriceStockEntity dateStock : datePriceStockEntities) {
            if (d.equals(dateStock.getDate())) {
                if ("50".equals(travelType)) {
                    return dateStock.getPrice_group().getGoods_price_min();
                } else {
                    return StringUtil.cleanMoney(dateStock.getPrice()) + getString(R.string.txt182);
                }
            }
        }
        return "";
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageView_headback:
                onBackPressed();
                break;
            case R.id.rl_child_info:
                // The tip layout is inflated with no parent, so its size is known only after the
                // manual measure below.
                View contentView = LayoutInflater.from(this).inflate(R.layout.tip_txt, null);
                TextView tv = (TextView) contentView.findViewById(R.id.tv_childtip);
                tv.setText(child_age_tips_info);

                final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                int[] location = new int[2];
                // Both specs are UNSPECIFIED, so the popup reports its natural height before it is
                // shown, and that height is used to place it above the icon.
                int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                contentView.measure(w, h);
                int windowHeight = contentView.getMeasuredHeight();

                popupWindow.setBackgroundDrawable(new BitmapDrawable());// 设置非焦点状态下点击背景，使其dimiss
                popupWindow.setAnimationStyle(R.style.PopupAnimation);
                popupWindow.setTouchable(true);
                // Any touch dismisses the popup; returning false still passes the event on to the
                // popup.
                popupWindow.setTouchInterceptor(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        popupWindow.dismiss();
                        return false;
                    }
                });
                iv_children_tip.getLocationOnScreen(location);
                // Positions the popup from the icon's screen coordinates: x is the icon's left
                // minus half its width, and y is its top minus the popup height minus 12dp. For
                // example, an icon at 300,800 that is 40px wide, a popup 120px high and 12dp equal
                // to 36px put the popup at 280,644.
                popupWindow.showAtLocation(iv_children_tip, Gravity.NO_GRAVITY, location[0] - iv_children_tip.getWidth() / 2, location[1] - windowHeight - DensityUtils.dip2px(getThisActivity(), 12));
                break;
            case R.id.btn_go:
                // Nothing is sent until a date has been chosen, because checkStock and the next
                // screens rely on getCurrentTime.
                if (StringUtil.isblank(datePicker.getCurrentTime())) {
                    toast(getString(R.string.txt646));
                    return;
                }
                checkStock();
                break;
        }
    }


    /**
     * 点击开始探险。查询当前团期是否还有余票
     */
    private void checkStock() {
        // Every value is sent as a string; the counts are turned into strings by concatenation.
        HashMap paramMap = new HashMap();
        paramMap.put("adult_num", "" + addAndSubViewAdultCount.getValue());
        paramMap.put("child_num", "" + addAndSubViewChildrenCount.getValue());
        paramMap.put("product_id", pid);
        paramMap.put("uid", getCurrentUID());
        paramMap.put("date", datePicker.getCurrentTime());
        String url;
        // For travel type "50", sum_money is the adult price times adults plus the child price
        // times children, the child part only when children are above 0. For example, 1999 and 999
        // with 2 adults and 1 child give 4997 before formatMoney.
        if (travelType.equals("50")) {
            url = FMBConstant.API_LONG_TOUR_CHECK_PACK_GROUP_BYDATE;
            float m = StringUtil.safeParseFloat(groupSelectPrice.getGoods_price_adult()) * addAndSubViewAdultCount.getValue();
            if (addAndSubViewChildrenCount.getValue() > 0) {
                m += (StringUtil.safeParseFloat(groupSelectPrice.getGoods_price_child()) * addAndSubViewChildrenCount.getValue());
            }
            paramMap.put("sum_money", StringUtil.formatMoney(m));
        } else {
            url = FMBConstant.API_LONG_TOUR_GET_PACK_FREE_BYDATE;
        }
        // The reply comes back on mainHandler as message CHECK_STOCK and is handled in
        // afterCheckStock.
        apiPost(url, paramMap, mainHandler, CHECK_STOCK);
    }

    private void afterCheckStock(Message msg) {
        // dojob receives the handler message; the response reaches doBusinessjob both as raw text
        // and as a parsed JSONObject.
        new DoBusinessjob() {
            @Override
            public void doBusinessjob(String resultContent, JSONObject jsondata) {
                if (travelType.equals("50")) {
                    String status = jsondata.getString("status");
                    // Only a "success" status moves on; any other status shows a toast and closes
                    // this screen.
                    if ("success".equals(status)) {

                        // planInfo gathers what the following screens need: the counts, the date,
                        // the product, the titles, the age limits and the raw result.
                        LongTourPlanInfo planInfo = new LongTourPlanInfo();

                        planInfo.setLineTicketEntity((FreeTourData.LineTicketEntity) getIntent().getExtras().get("line_ticket"));
                        planInfo.setResultJson(resultContent);
                        planInfo.setAdult_num(addAndSubViewAdultCount.getValue());
                        planInfo.setChild_num(addAndSubViewChildrenCount.getValue());
                        planInfo.setTravel_start_date(datePicker.getCurrentTime());
                        planInfo.setProduct_id(pid);
                        planInfo.setTitle(getIntent().getExtras().getString("title"));
                        planInfo.setSub_title(getIntent().getExtras().getString("subTitle"));
                        planInfo.setTravel_type(getIntent().getExtras().getString("travel_type"));
                        planInfo.setSupport_passport_info(getIntent().getExtras().getString("support_passport_info"));

                        String selecDate = datePicker.getCurrentTime();
                        // Takes the price group and single-room difference from the stock entry
                        // for the current date, apart from groupSelectPrice; as elsewhere, the
                        // last match wins.
                        for (FreeTourData.DatePriceStockEntity datePriceStockEntity : datePriceStockEntities) {
                            if (selecDate.equals(datePriceStockEntity.getDate())) {
                                planInfo.setSingleRoomPrice(StringUtil.safeParseFloat(StringUtil.cleanMoney(datePriceStockEntity.getPrice_group().getGoods_price_differ())));
                                planInfo.setPrice_group(datePriceStockEntity.getPrice_group());
                            }
                        }

                        //限制儿童年龄选择
                        String min = getIntent().getStringExtra("age_min");
                        String max = getIntent().getStringExtra("age_max");

                        planInfo.setAge_min(min);
                        planInfo.setAge_max(max);

                        // Only an even adult count, such as 2 or 4, can skip the plan screen; an
                        // odd count always goes to ChooseTripPlanActivity.
                        boolean goPerson = addAndSubViewAdultCount.getValue() % 2 == 0;
                        if (goPerson) {
                            // Reads the four package arrays from the reply's data object, turning
                            // each into typed entities.
                            JSONObject dataJson = JSON.parseObject(resultContent).getJSONObject("data");
                            List<FreeTourPlanData.PackInsurArrEntity> packInsurArr = JSON.parseArray(dataJson.getJSONArray("pack_insur_arr").toJSONString(), FreeTourPlanData.PackInsurArrEntity.class);
                            List<FreeTourPlanData.PackScenicEntity> packScenic = JSON.parseArray(dataJson.getJSONArray("pack_scenic").toJSONString(), FreeTourPlanData.PackScenicEntity.class);
                            List<FreeTourPlanData.PackTaxiEntity> packTaxi = JSON.parseArray(dataJson.getJSONArray("pack_taxi").toJSONString(), FreeTourPlanData.PackTaxiEntity.class);
                            List<FreeTourPlanData.PackOtherArrEntity> packOtherArr = JSON.parseArray(dataJson.getJSONArray("pack_other_arr").toJSONString(), FreeTourPlanData.PackOtherArrEntity.class);
                            String adultPrice = planInfo.getPrice_group().getGoods_price_adult();
                            String childPrice = planInfo.getPrice_group().getGoods_price_child();
                            // The plan total uses the same formula as sum_money, adult price times
                            // adults plus child price times children, taken from planInfo's price
                            // group.
                            planInfo.setLongTourPlanMoney(StringUtil.safeParseFloat(adultPrice) * planInfo.getAdult_num() + StringUtil.safeParseFloat(childPrice) * planInfo.getChild_num());

                            // 没有任何可选套餐项时直接去填写出行人信息
                            if (packInsurArr.size() == 0 && packScenic.size() == 0 && packTaxi.size() == 0 && packOtherArr.size() == 0) {
                                Intent intent = new Intent(getThisActivity(), LongtourFillUserInfoActivity.class);
                                CPSUtils.copyIntentCps(getIntent(), intent);
                                intent.putExtra("long_tour_plan_info", planInfo);
                                if (StringUtil.isnotblank(cps_par)) {
                                    intent.putExtra("cps_par", cps_par);
                                }
                                //分享 传入 share_id
                                DataUtils.copyValueToIntent("share_id", getIntent(), intent);
                                // The return skips the ChooseTripPlanActivity launch below, so
                                // only one screen opens.
                                startActivity(intent);
                                return;
                            }
                        }

                        // Reached with an odd adult count, or with an even count when any package
                        // list has entries.
                        Intent intent = new Intent(getThisActivity(), ChooseTripPlanActivity.class);
                        intent.putExtra("pid", pid);
                        intent.putExtra("adult_num", addAndSubViewAdultCount.getValue());
                        intent.putExtra("child_num", addAndSubViewChildrenCount.getValue());
                        intent.putExtra("title", getIntent().getExtras().getString("title"));
                        intent.putExtra("subTitle", getIntent().getExtras().getString("subTitle"));
                        intent.putExtra("date", datePicker.getCurrentTime());
                        intent.putExtra("support_passport_info", getIntent().getExtras().getString("support_passport_info"));
                        intent.putExtra("content", resultContent);
                        intent.putExtra("travel_type", getIntent().getExtras().getString("travel_type"));
                        intent.putExtra("line_ticket", (Serializable) getIntent().getExtras().get("line_ticket"));
                        intent.putExtra("age_min", getIntent().getStringExtra("age_min"));
                        intent.putExtra("age_max", getIntent().getStringExtra("age_max"));
                        intent.putExtra("long_tour_plan_info", planInfo);
                        CPSUtils.copyIntentCps(getIntent(), intent);
                        // A spell_house_status of "0" sets is_required_single_room to "0" on the
                        // same planInfo object already put into the intent.
                        String spellHouseStatus = jsondata.getJSONObject("data").getString("spell_house_status");
                        if (StringUtil.isnotblank(spellHouseStatus) && "0".equals(spellHouseStatus)) {
                            planInfo.is_required_single_room = "0";
                        }
                        if (StringUtil.isnotblank(cps_par)) {
                            intent.putExtra("cps_par", cps_par);
                        }
                        //分享 传入 share_id
                        DataUtils.copyValueToIntent("share_id", getIntent(), intent);
                        startActivity(intent);
                    } else {
                        toast("发生异常");
                        finish();
                    }

                } else {
                    // The default path has no status check: it always opens ChooseTripPlanActivity
                    // with the raw reply and without long_tour_plan_info.
                    Intent intent = new Intent(getThisActivity(), ChooseTripPlanActivity.class);
                    intent.putExtra("pid", pid);
                    intent.putExtra("adult_num", addAndSubViewAdultCount.getValue());
                    intent.putExtra("child_num", addAndSubViewChildrenCount.getValue());
                    intent.putExtra("title", getIntent().getExtras().getString("title"));
                    intent.putExtra("subTitle", getIntent().getExtras().getString("subTitle"));
                    intent.putExtra("date", datePicker.getCurrentTime());
                    intent.putExtra("support_passport_info", getIntent().getExtras().getString("support_passport_info"));
                    intent.putExtra("content", resultContent);
                    intent.putExtra("travel_type", getIntent().getExtras().getString("travel_type"));
                    intent.putExtra("line_ticket", (Serializable) getIntent().getExtras().get("line_ticket"));
                    intent.putExtra("age_min", getIntent().getStringExtra("age_min"));  //选择出来的需要向下一个页面传递
                    intent.putExtra("age_max", getIntent().getStringExtra("age_max"));
                    CPSUtils.copyIntentCps(getIntent(), intent);
                    //分享 传入 share_id
                    DataUtils.copyValueToIntent("share_id", getIntent(), intent);
                    startActivity(intent);
                }
            }

            @Override
            public void finaldo() {

            }
        }.dojob(msg, getThisActivity());
    }


    /**
     * Finds the activity through a weak reference and drops the message if the activity is gone.
     */
    class MainHandler extends Handler {
        WeakReference<ChooseStartTimeActivity> instance;

        public MainHandler(ChooseStartTimeActivity context) {
            instance = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(final Message msg) {
            ChooseStartTimeActivity activity = instance.get();
            if (activity == null) {
                return;
            }
            // Only CHECK_STOCK is handled; any other message is ignored.
            if (msg.what == CHECK_STOCK) {// 余票查询结果
                activity.afterCheckStock(msg);
            }
        }
    }
}
