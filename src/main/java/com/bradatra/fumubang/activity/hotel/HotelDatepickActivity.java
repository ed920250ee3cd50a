/*
 * Shows a calendar for picking one hotel stay date and hands the chosen date back to the calling
 * screen. onCreate reads the ticket extra as one of two ticket classes, chosen by the
 * isGroupBuying flag, and copies out its per-day price map and its min and max dates. initView
 * builds one Date per month across that range and gives it to the DayPickerView, registering this
 * activity as both selecter and checker. The picker then calls isValidDate to enable days,
 * queryDayPrice to label them and dateSelect on a tap; dateSelect returns a "pickdate" extra with
 * RESULT_OK and finishes.
 */
package com.bradatra.fumubang.activity.hotel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.DatepickActivity;
import com.bradatra.fumubang.activity.base.BaseActivity;
import com.bradatra.fumubang.activity.hotel.domain.DatePriceStock;
import com.bradatra.fumubang.activity.hotel.domain.HotelTicketInfo;
import com.bradatra.fumubang.activity.hotel.domain.HotelTicketInfo1;
import com.bradatra.fumubang.selfview.datepicker.DayPickerView;
import com.bradatra.fumubang.selfview.datepicker.EggCalendar;
import com.bradatra.fumubang.util.StringUtil;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class HotelDatepickActivity extends BaseActivity implements View.OnClickListener,
        EggCalendar.DateSelecter, EggCalendar.DateChecker {

    Date[] dateSource;
    TextView textView_headbartitle;
    View headbar;
    String currentChooseDate;
    DayPickerView dateselecter;
    ImageView imageView_headback;
    /**
     * Keyed by day string; queryDayPrice looks up whatever day string the picker passes in.
     * onCreate replaces this empty map with the ticket's own.
     */
    Map<String, DatePriceStock> datePriceStocks = new HashMap<String, DatePriceStock>();
    /**
     * The handler reaches the activity only through a weak reference, so queued messages cannot
     * keep a finished screen alive.
     */
    Handler mainHandler = new MyHandler(this);
    private String mintime;
    private String maxtime;
    private HotelTicketInfo hotelTicketInfo;
    private boolean is_reserve;
    private HotelTicketInfo1 hotelTicketInfo1;
    private boolean isGroupBuying;
    private TextView tv_booking_tips;
    private String tips;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read here without a null check, so the caller must always send a bundle.
        if (getIntent().getExtras().containsKey("isGroupBuying")) {
            isGroupBuying = getIntent().getExtras().getBoolean("isGroupBuying", false);
        }
        // The flag decides which class the "hotelTicketInfo" extra is cast to; if the flag and the
        // actual extra type disagree, the cast throws ClassCastException.
        if (isGroupBuying) {
            hotelTicketInfo1 = (HotelTicketInfo1) getIntent().getExtras().get("hotelTicketInfo");
            datePriceStocks = hotelTicketInfo1.getDatePriceStocks();
            mintime = hotelTicketInfo1.getMintime();
            maxtime = hotelTicketInfo1.getMaxtime();
        } else {
            hotelTicketInfo = (HotelTicketInfo) getIntent().getExtras().get("hotelTicketInfo");
            datePriceStocks = hotelTicketInfo.getDatePriceStocks();
            mintime = hotelTicketInfo.getMintime();
            maxtime = hotelTicketInfo.getMaxtime();
        }
        // finish() only schedules the close, so the rest of onCreate still runs after this toast.
        if(hotelTicketInfo==null&&hotelTicketInfo1==null){
            toast("数据异常！");
            finish();
        }
        // An optional preselected day string, later passed to the picker so it opens on that date.
        if(getIntent().getExtras()!=null&&getIntent().getExtras().containsKey("ext_current_choose_date")){
            currentChooseDate = getIntent().getExtras().getString("ext_current_choose_date");
        }
        if (getIntent().getExtras() != null) {
            // is_reserve changes the display: initView hides prices in the picker, and
            // queryDayPrice switches to supplement labels.
            is_reserve = getIntent().getExtras().getBoolean("is_reserve", false);
            tips = getIntent().getExtras().getString("tips");
        }
        // The layout must be set before initView, because initView looks its views up by id.
        setContentView(R.layout.hotel_datepick);
        initView();
        initListener();
    }

    void initView() {
        dateselecter = (DayPickerView) findViewById(R.id.dateselecter);
        if(is_reserve){
            dateselecter.setIsShowPrice(false);
        }
        if (StringUtil.isnotblank(currentChooseDate)) {
            dateselecter.setCurrentTime(currentChooseDate);
        }
        // Both bounds are parsed as yyyyMMdd strings; calMaxMonth's result becomes the inclusive
        // last index of the month loop in getDateSource.
        Date maxDate = StringUtil.parseDateyyyyMMdd(maxtime);
        Date minDate = StringUtil.parseDateyyyyMMdd(mintime);
        int maxdata = DatepickActivity.calMaxMonth(maxDate, minDate);
        try {
            dateSource = getDateSource(minDate,maxdata);
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        // The callbacks and dates are set before refreshAndGoToChosenDate, so the first draw
        // already uses them.
        dateselecter.setDateSelecter(this);
        dateselecter.setDateChecker(this);
        dateselecter.setDates(dateSource);
        dateselecter.refreshAndGoToChosenDate();
        headbar = findViewById(R.id.headbar);
        textView_headbartitle = (TextView) headbar
                .findViewById(R.id.textView_headbartitle);
        imageView_headback = (ImageView) headbar
                .findViewById(R.id.imageView_headback);
        textView_headbartitle.setText(getString(R.string.txt489));
        tv_booking_tips = findViewById(R.id.tv_booking_tips);
    }

    /**
     * One entry per month, starting at minDate.
     */
    private Date[] getDateSource(Date minDate, int maxMonth) throws ParseException {
        // The loop runs maxMonth + 1 times; for example, maxMonth 2 gives three entries, each on
        // minDate's day of month. Calendar.add clamps the day at the end of a short month and
        // keeps the clamped day afterwards, so a start on the 31st drifts earlier.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(minDate);
        ArrayList<Date> p = new ArrayList<Date>();
        for (int i = 0; i <= maxMonth; i++) {
            p.add(calendar.getTime());
            calendar.add(Calendar.MONTH, 1);
        }
        return p.toArray(new Date[p.size()]);
    }

    void initListener() {
        imageView_headback.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageView_headback:
                // Leaves through normal back handling without calling setResult, so the caller
                // receives RESULT_CANCELED.
                super.onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void dateSelect(Date date) {
        // isValidDate uses the same formatter, so the returned string matches the strings the
        // ticket checks.
        String pickDate = StringUtil.formateDate(date);
        // This activity is never launched with this intent; the intent only carries the "pickdate"
        // extra back through setResult.
        Intent data = new Intent(getThisActivity(), HotelConfirmOrderActivity.class);
        data.putExtra("pickdate", pickDate);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    public boolean isValidDate(int position, Date date) {
        // The position argument is ignored; validity depends only on the date.
        return isValidDate(date);
    }

    @Override
    public boolean isValidDate(Date date) {
        String pickDate = StringUtil.formateDate(date);
        // Delegates to whichever ticket object onCreate loaded, following the same flag.
        if (isGroupBuying) {
            return hotelTicketInfo1.isHotelDate(pickDate);
        } else {
            return hotelTicketInfo.isHotelDate(pickDate);
        }
    }

    @Override
    public String queryDayPrice(String day) {
        // Days missing from the map get an empty label.
        if (datePriceStocks.containsKey(day)) {
           if(!is_reserve){
               return datePriceStocks.get(day).getPrice();
           }else{
               String price = datePriceStocks.get(day).getPrice();
               // The price is compared as a string, so only the exact text "0" is hidden. For
               // example, "30" becomes "补30元", while "0" becomes an empty label.
               if(!"0".equals(price)){
                   return "补"+price+"元";
               }else{
                   return "";
               }
           }
        } else {
            return "";
        }
    }

    /**
     * This handler handles no message codes; every message falls through to the default branch.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<HotelDatepickActivity> holder;

        public MyHandler(HotelDatepickActivity activity) {
            holder = new WeakReference<HotelDatepickActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            HotelDatepickActivity activity = holder.get();
            if (activity != null) {

                switch (msg.what) {

                    default:
                        break;
                }
            }
        }

    }

    @Override
    public void unavailable() {
        // A picker callback that shows a fixed string resource as a toast.
        toast(getString(R.string.txt2193));
    }
}
