/*
 * Lets the user pick a use date for a ticket passed in the launching intent, and hands that date
 * back to the caller. onCreate reads the ticket and any earlier choice. initView then turns the
 * ticket's validity window into a list of monthly anchor dates for the DayPickerView, and
 * registers this activity as both its selection callback and its validity callback. The picker can
 * ask isValidDate and queryDayPrice about each day. A tap reaches dateSelect, which runs testValid
 * again; on success it sets result code 100 with the formatted date under "pickdate" and finishes.
 */
package com.bradatra.fumubang.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.base.BaseActivity;
import com.bradatra.fumubang.domain.Ticket1;
import com.bradatra.fumubang.selfview.datepicker.DayPickerView;
import com.bradatra.fumubang.selfview.datepicker.EggCalendar;
import com.bradatra.fumubang.util.StringUtil;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DatepickActivity extends BaseActivity implements View.OnClickListener,
        EggCalendar.DateSelecter, EggCalendar.DateChecker {
    TextView textView_headbartitle;
    ImageView imageView_headback;
    View headbar;
    /**
     * One Date per month shown by the picker, starting at the ticket's valid start; built in
     * initView and passed to setDates.
     */
    Date[] dateSource;
    LayoutInflater inflater;
    Handler mainHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {

            }
        }

        ;
    };
    /**
     * Earlier choice passed in by the caller; when nonblank it becomes the picker's current time.
     */
    private String currentChooseDate;

    /**
     * Ticket whose validity window, weekday list, festival days and price drive every check; read
     * from the extras under "current_ticket" before initView uses it.
     */
    private Ticket1 current_ticket;
    DayPickerView dateselecter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.datepick);
        inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Bundle extras = getIntent().getExtras();
        current_ticket = (Ticket1) extras.get("current_ticket");
        if (extras.containsKey("ext_current_choose_date")) {
            currentChooseDate = extras.getString("ext_current_choose_date");
        }

        initView();
        initListener();
    }

    /**
     * The picker's current time, callbacks and month list are all set before
     * refreshAndGoToChosenDate() is called.
     */
    void initView() {
        dateselecter = (DayPickerView) findViewById(R.id.dateselecter);
        if (StringUtil.isnotblank(currentChooseDate)) {
            dateselecter.setCurrentTime(currentChooseDate);
        }
        Date end = parseDate(current_ticket.getValid_end_time());
        Date start = parseDate(current_ticket.getValid_start_time());
        int maxmonth = calMaxMonth(end, start);
        try {
            // With the calMaxMonth example below (start March 10, end May 20), maxmonth is 2, so
            // this yields March 10, April 10 and May 10.
            dateSource = getDateSource(start, maxmonth);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        dateselecter.setDateSelecter(this);
        dateselecter.setDateChecker(this);
        dateselecter.setDates(dateSource);
        dateselecter.refreshAndGoToChosenDate();

        headbar = this.findViewById(R.id.headbar);
        textView_headbartitle = (TextView) headbar
                .findViewById(R.id.textView_headbartitle);
        imageView_headback = (ImageView) headbar
                .findViewById(R.id.imageView_headback);
        textView_headbartitle.setText(getString(R.string.txt489));
    }

    /**
     * Returns maxmonth + 1 dates, each one calendar month after the previous, starting at
     * validstart with its time of day kept. A null start gives an empty array, and a maxmonth of
     * -1 also gives none because the loop never runs.
     */
    private Date[] getDateSource(Date validstart, int maxmonth) throws ParseException {
        if (validstart == null) {
            return new Date[0];
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(validstart);
        List<Date> eachd = new ArrayList<Date>();
        for (int i = 0; i <= maxmonth; i++) {
            eachd.add(cal.getTime());
            cal.add(Calendar.MONTH, 1);
        }
        return eachd.toArray(new Date[eachd.size()]);
    }

    /**
     * 计算 以validstart 开始时间 validend结束时间 所能展开的 月份范围
     */
    public static int calMaxMonth(Date end, Date start) {
        // Counts month starts from start's month until one reaches the last second of end's month,
        // then subtracts one, giving the months after the first. Example: start March 10, end May
        // 20; cs goes to March 1, April 1 and May 1, all before May 31 23:59:59, then June 1 stops
        // the loop, so max is 3 and 2 is returned. Null input returns 0; an end month before
        // start's month returns -1.
        int max = 0;
        if (end == null || start == null) {
            return max;
        }
        Calendar cs = Calendar.getInstance();
        cs.setTime(start);
        cs.set(Calendar.DAY_OF_MONTH, 1);// first day
        cs.set(Calendar.HOUR_OF_DAY, 0);
        cs.set(Calendar.MINUTE, 0);
        cs.set(Calendar.SECOND, 0);
        Calendar ce = Calendar.getInstance();
        ce.setTime(end);
        ce.set(Calendar.DAY_OF_MONTH, 1);// first day
        ce.set(Calendar.HOUR_OF_DAY, 0);
        ce.set(Calendar.MINUTE, 0);
        ce.set(Calendar.SECOND, 0);
        ce.add(Calendar.MONTH, 1);// last day's last second
        ce.add(Calendar.SECOND, -1);// last day's last second
        // The cap of 48 loop passes means the result never exceeds 47.
        while (max < 48) {
            if (!cs.before(ce)) {
                break;
            }
            max++;
            cs.add(Calendar.MONTH, 1);
        }

        return max-1;
    }

    /**
     * Returns null unless the string has the shape yyyy-MM-dd HH:mm:ss and a year of 2014 or
     * later. A null start then gives the picker no months, and a null end gives it one month.
     */
    public Date parseDate(String time) {
        if (!StringUtil.isnotblank(time) || !time.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}") ||
                Integer.parseInt(time.substring(0, 4)) < 2014) {// 在2014以前
            return null;
        }
        return StringUtil.parseDate(time);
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
        }
    }


    @Override
    public void unavailable() {
    }

    @Override
    public void dateSelect(Date date) {
        // Days that fail the check are ignored: no result is set and the activity stays open.
        if (testValid(date, current_ticket)) {
            String sDate = StringUtil.formateDate(date);
            Intent intent = new Intent(this.getThisActivity(), CreateOrderStep1Activity.class);
            intent.putExtra("pickdate", sDate);
            // setResult only delivers this intent as data back to the caller; the class named on
            // it is not started.
            setResult(100, intent);
            finish();
        }
    }

    /**
     * Accepts a day only if it is not before today, lies in the ticket's validity window, the
     * window's end is still in the future and weekDayAndFestivalTest passes. Unlike parseDate, the
     * validity strings here go straight to StringUtil.parseDate with no shape or year filter.
     */
    public static boolean testValid(Date date, Ticket1 ticket1) {
        String sDate = StringUtil.formateDate(date);
        Calendar todayStart = Calendar.getInstance(Locale.CHINA);
        todayStart.set(Calendar.HOUR_OF_DAY, 0);
        todayStart.set(Calendar.MINUTE, 0);
        todayStart.set(Calendar.SECOND, 0);
        todayStart.set(Calendar.MILLISECOND, 0);
        Date vstart = StringUtil.parseDate(ticket1.getValid_start_time());
        Date vend = StringUtil.parseDate(ticket1.getValid_end_time());
        String sstart = StringUtil.formateDate(vstart);
        String send = StringUtil.formateDate(vend);
        Date now = Calendar.getInstance(Locale.CHINA).getTime();
        // The bound is midnight today, so any time today passes while yesterday fails.
        if (date.before(todayStart.getTime())) {
            return false;
        }
        // The range check uses midnight of the chosen day, so with a start at 10:00 the start day
        // itself would fall before vstart. Days whose formatted string matches the start or end
        // instead only need vend not yet passed.
        Calendar dayStart = Calendar.getInstance(Locale.CHINA);
        dayStart.setTime(date);
        dayStart.set(Calendar.HOUR_OF_DAY, 0);
        dayStart.set(Calendar.MINUTE, 0);
        dayStart.set(Calendar.SECOND, 0);
        if (!(sDate.equals(sstart) || sDate.equals(send))) {// 开始日期和结束日期当天不做范围判断
            if (dayStart.getTime().after(vend) || dayStart.getTime().before(vstart)) {
                return false;
            }
        } else {
            if (!now.before(vend)) {
                return false;
            }// 当前时间小于最后时间的話 可以做以下处理
        }
        // Applies to in-range days too, so once the window has ended every date is rejected.
        if (now.before(vend)) {
            return weekDayAndFestivalTest(sDate, date, ticket1);
        }
        return false;
    }

    /**
     * 本方法会判断 以date的日期 是否适用于 ticket 的 ticket_day 属性 ，以及该日期是否在 ticket 的 festival_day 节假日中
     */
    private static boolean weekDayAndFestivalTest(String sDate, Date date, Ticket1 ticket1) {
        Calendar cw = Calendar.getInstance(Locale.CHINA);
        cw.setTime(date);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so Sunday becomes 0 and Wednesday (4) becomes 3.
        // That digit must appear in ticket_day; a blank ticket_day allows every weekday.
        int weekday = cw.get(Calendar.DAY_OF_WEEK) - 1;
        if (StringUtil.isnotblank(ticket1.getTicket_day()) && ticket1.getTicket_day().indexOf(weekday + "") == -1) {
            return false;
        }
        // Festival days are excluded: any occurrence of the formatted date inside festival_day
        // rejects it.
        if (ticket1.getFestival_day().indexOf(sDate) != -1) {
            return false;
        }
        return true;
    }

    @Override
    public boolean isValidDate(int index, Date date) {
        // The month index is ignored; validity depends only on the date.
        return isValidDate(date);
    }

    @Override
    public boolean isValidDate(Date date) {
        return testValid(date, current_ticket);
    }

    @Override
    public String queryDayPrice(String day) {
        // Every day shows the ticket's single current app price; the day argument is unused.
        return current_ticket.getApp_now_price();
    }
}
