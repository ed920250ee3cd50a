/*
 * Lets the user pick a new check-in day for a hotel reservation from a calendar limited to the
 * dates the server sent. onCreate reads the HotelReserveChangeDate list, along with the room
 * count, night count and tips, from the intent. initView indexes that list by date string into
 * dateMap and gives the calendar a range of months from the first to the last listed date. The
 * calendar calls isValidDate to enable days and dateSelect when a day is picked. dateSelect checks
 * stock for every night and, if all nights pass, posts the start date on the default EventBus and
 * closes.
 */
package com.bradatra.fumubang.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.base.BaseActivity;
import com.bradatra.fumubang.domain.HotelReserveChangeDate;
import com.bradatra.fumubang.selfview.datepicker.DayPickerView;
import com.bradatra.fumubang.selfview.datepicker.EggCalendar;
import com.bradatra.fumubang.util.StringUtil;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HotelBookingChangeDatepickActivity extends BaseActivity implements View.OnClickListener, EggCalendar.DateSelecter, EggCalendar.DateChecker {
    DayPickerView dateselecter;
    View headbar;
    TextView textView_headbartitle;
    ImageView imageView_headback;
    HotelReserveChangeDate reserveChangeDate;
    String currentChooseDate;
    int roomCount;
    int nights;
    /**
     * Keyed by the server's date strings, so lookups work only while StringUtil.formateDate
     * produces the same format; LinkedHashMap keeps the server's order.
     */
    HashMap<String, HotelReserveChangeDate.DataBean> dateMap = new LinkedHashMap<>();
    Date[] dateSource;
    private TextView tv_booking_tips;
    private String tips;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null reserveChangeDate or an empty date list ends the activity before any layout is set.
        reserveChangeDate = (HotelReserveChangeDate) getIntent().getExtras().get("reserveChangeDate");
        if (reserveChangeDate == null || reserveChangeDate.getData().isEmpty()) {
            toast("数据异常！");
            finish();
            return;
        }
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            currentChooseDate = bundle.getString("ext_current_choose_date");
            roomCount = bundle.getInt("ext_num");
            nights = bundle.getInt("ext_nights");
            tips = bundle.getString("tips");
        }
        // The layout is set only after the data checks pass, and tv_booking_tips is filled only
        // after initView has found it.
        setContentView(R.layout.activity_hotel_booking_datepick);
        initView();
        initListener();
        tv_booking_tips.setText(tips);
    }

    void initView() {
        for (HotelReserveChangeDate.DataBean dataBean : reserveChangeDate.getData()) {
            dateMap.put(dataBean.getDate(), dataBean);
        }
        dateselecter = (DayPickerView) findViewById(R.id.dateselecter);
        dateselecter.setIsShowPrice(false);

        if (StringUtil.isnotblank(currentChooseDate)) {
            dateselecter.setCurrentTime(currentChooseDate);
        }

        // Takes the last and first entries as the ends of the range, so the list is expected in
        // ascending date order.
        Date endDate = StringUtil.parseDateyyyyMMdd(reserveChangeDate.getData().get(reserveChangeDate.getData().size() - 1).getDate());
        Date startDate = StringUtil.parseDateyyyyMMdd(reserveChangeDate.getData().get(0).getDate());
        int month = DatepickActivity.calMaxMonth(endDate, startDate);
        try {
            dateSource = getDateSource(startDate, month);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        dateselecter.setDateSelecter(this);
        dateselecter.setDateChecker(this);
        dateselecter.setDates(dateSource);
        dateselecter.refreshAndGoToChosenDate();

        headbar = findViewById(R.id.headbar);
        textView_headbartitle = (TextView) headbar.findViewById(R.id.textView_headbartitle);
        imageView_headback = (ImageView) headbar.findViewById(R.id.imageView_headback);
        textView_headbartitle.setText(getString(R.string.txt489));

        tv_booking_tips = (TextView) findViewById(R.id.tv_booking_tips);

    }

    private Date[] getDateSource(Date startDate, int month) throws ParseException {
        Calendar tempDate = Calendar.getInstance();
        tempDate.setTime(startDate);
        List<Date> dateSource = new ArrayList<>();
        // Yields month + 1 dates one month apart, starting at startDate; for example, month 2
        // gives the start month and the two months after it.
        for (int i = 0; i <= month; i++) {
            dateSource.add(tempDate.getTime());
            tempDate.add(Calendar.MONTH, 1);
        }
        return dateSource.toArray(new Date[dateSource.size()]);
    }

    void initListener() {
        imageView_headback.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageView_headback:
                super.onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void dateSelect(Date date) {
        String day_first = StringUtil.formateDate(date);
        String day_last = StringUtil.addDate(day_first, nights);
        String temp = day_first;
        // Checks each night from the chosen day up to, but not including, the checkout day. With
        // nights 2, days D and D+1 are checked but D+2 is not; with nights 0 nothing is checked
        // and the date is posted at once.
        while (!temp.equals(day_last)) {
            // A night fails if it is missing from dateMap or its stock is below roomCount; the
            // first failure shows a toast and keeps the activity open.
            if (dateMap.containsKey(temp)) {
                if (roomCount > dateMap.get(temp).getStock()) {
                    toast(temp + "库存不足！");
                    return;
                }
            } else {
                toast(temp + "没有房间！");
                return;
            }
            temp = StringUtil.addDate(temp, 1);
        }

        // Posts the bare start-date string, which reaches whichever subscriber handles String
        // events.
        EventBus.getDefault().post(day_first);

        finish();
    }

    @Override
    public boolean isValidDate(int position, Date date) {
        return isValidDate(date);
    }

    @Override
    public boolean isValidDate(Date date) {
        String d = StringUtil.formateDate(date);
        return dateMap.containsKey(d);
    }

    @Override
    public String queryDayPrice(String date) {
        // Days in dateMap are labelled as bookable instead of showing a price.
        return dateMap.containsKey(date) ? "可约" : "";
    }

    @Override
    public void unavailable() {
        toast(getString(R.string.txt2193));
    }
}
