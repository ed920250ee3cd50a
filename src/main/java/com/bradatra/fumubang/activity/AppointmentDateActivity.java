/*
 * Draws one calendar per month between the minimum and maximum reservable dates of the
 * ReserveShopDate passed in. Only days present in dateMap can be picked, and each of those days
 * carries a stock label. dateMap is filled in initListener, keyed by each entry's day string, and
 * is the lookup shared by isValidDate, queryDayPrice and dateSelect, so its keys must match
 * StringUtil.formateDate output. Picking a day forwards that day's entry, the store, order and
 * ticket data and the passthrough extras to AppointmentTimeActivity, then closes this screen.
 */
package com.bradatra.fumubang.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.base.BaseActivity;
import com.bradatra.fumubang.domain.ReserveShopDate;
import com.bradatra.fumubang.selfview.datepicker.EggCalendar;
import com.bradatra.fumubang.util.StringUtil;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class AppointmentDateActivity extends BaseActivity implements EggCalendar.DateSelecter, EggCalendar.DateChecker {
    TextView tv_store_name;
    TextView tv_store_address;
    LinearLayout ll_dates;

    /**
     * The LinkedHashMap keeps the server's day order; if a day repeats, its later entry replaces
     * the earlier one.
     */
    HashMap<String, ReserveShopDate.ReserveTicketStoreBean.DataListsBean> dateMap = new LinkedHashMap<String, ReserveShopDate.ReserveTicketStoreBean.DataListsBean>();

    ReserveShopDate reserveShopDate;
    String shopName;
    String shopAddress;
    TextView tv_code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment_date);
        Bundle extras = getIntent().getExtras();
        reserveShopDate = (ReserveShopDate) extras.get("reserveShopDate");
        shopName = extras.getString("shopName");
        shopAddress = extras.getString("shopAddress");
        initView();
    }

    private void initView() {
        initBackTitle("选择日期");
        ll_dates = (LinearLayout) findViewById(R.id.ll_dates);
        tv_store_name = (TextView) findViewById(R.id.tv_store_name);
        tv_store_address = (TextView) findViewById(R.id.tv_store_address);
        tv_store_name.setText(shopName);
        tv_store_address.setText("地址：" + shopAddress);

        tv_code = (TextView) findViewById(R.id.tv_code);
        // The "code" extra is comma-separated and only its first part is shown;
        // AppointmentStoreActivity sends the second part to the server as code_str.
        tv_code.setText("所选次卡:" + getIntent().getExtras().getString("code", null).split(",")[0]);

        initListener();

    }

    Date dates[];

    private void initListener() {
        List<ReserveShopDate.ReserveTicketStoreBean.DataListsBean> dataLists = reserveShopDate.getReserve_ticket_store().getDataLists();

        // Without a day list no calendars are added, so the screen shows only the store header.
        if (dataLists == null) return;
        for (ReserveShopDate.ReserveTicketStoreBean.DataListsBean dataListsBean : dataLists) {
            dateMap.put(dataListsBean.getDay(), dataListsBean);
        }

        Date maxDate = StringUtil.parseDateyyyyMMdd(reserveShopDate.getReserve_ticket_store().getMax_data());
        // 得到字符串的日期
        Date minDate = StringUtil.parseDateyyyyMMdd(reserveShopDate.getReserve_ticket_store().getMin_data());
        // 开始日期和最大日期之间能显示的月数
        int monthAddNum = DatepickActivity.calMaxMonth(maxDate, minDate);
        // 根据最小日期和月数得到每个月的日期
        try {
            dates = StringUtil.getDateSource(minDate, monthAddNum);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Each element of dates produces one inflated calendar plus a "year - month" caption above
        // it.
        for (int i = 0; i < dates.length; i++) {
            View inflate_egg = View.inflate(this, R.layout.appointment_egg_calendar_, null);

            // 日历
            EggCalendar ec = (EggCalendar) inflate_egg.findViewById(R.id.ec);
            // Selection backgrounds and price differences are turned off, so a day cell shows only
            // the text from queryDayPrice.
            ec.isDrawSelectedBg = false;
            // 禁用显示差价
            ec.isShowPrice = false;
            ec.setSelecter(this);
            // The checker is given the first moment of this calendar's month, formatted as a date
            // string followed by " 00:00:00".
            ec.setDateChecker(this, StringUtil.formateDate(dates[i]) + " 00:00:00");//当前月份
            ec.setMaxMonthsub(0);
            ec.setMaxMonthadd(0);
            ll_dates.addView(inflate_egg);
            Calendar instance = Calendar.getInstance();
            instance.setTime(dates[i]);
            TextView tv_date = (TextView) inflate_egg.findViewById(R.id.tv_date);
            // Calendar.MONTH is zero-based, so 1 is added, and single digits are padded, turning
            // month index 2 into "03".
            int month = instance.get(Calendar.MONTH) + 1;
            String monthstring = month + "";
            if (month < 10) {

                monthstring = "0" + monthstring;
            }
            tv_date.setText(instance.get(Calendar.YEAR) + " - " + monthstring);
        }
    }


    /**
     * childrenIDS and adultIDS are not used here; they are carried in the extras and handed on to
     * AppointmentTimeActivity in dateSelect.
     */
    public static void start(Context context, ReserveShopDate reserveShopDate, String shopName, String shopAddress, String
            childrenIDS, String adultIDS, String code) {
        Intent starter = new Intent(context, AppointmentDateActivity.class);
        starter.putExtra("reserveShopDate", reserveShopDate);
        starter.putExtra("shopName", shopName);
        starter.putExtra("shopAddress", shopAddress);
        starter.putExtra("childrenIDS", childrenIDS);
        starter.putExtra("adultIDS", adultIDS);
        starter.putExtra("code", code);
        context.startActivity(starter);
    }

    @Override
    public void dateSelect(Date date) {
        // The tapped date is converted to the same key format that dateMap was filled with, so the
        // matching day entry is passed on.
        String key = StringUtil.formateDate(date);
        AppointmentTimeActivity.start(this, dateMap.get(key), shopName, shopAddress, reserveShopDate.getReserve_ticket_store().getOrder_sn(), reserveShopDate.getReserve_ticket_store().getTicket_id() + "", reserveShopDate.getReserve_ticket_store().getRs_id() + "", getIntent().getExtras().getString("childrenIDS", null), getIntent().getExtras().getString("adultIDS", null), reserveShopDate.getExt_field(), getIntent().getExtras().getString("code", null));
        // Closing here means going back from the time screen skips this date screen.
        finish();
    }

    @Override
    public boolean isValidDate(int type, Date date) {
        // The type argument is ignored; validity depends only on whether the day exists in
        // dateMap.
        return isValidDate(date);
    }

    @Override
    public boolean isValidDate(Date date) {
        //日期
        String key = StringUtil.formateDate(date);
        //只有可预约的日期有效
        if (dateMap.containsKey(key)) {
            return true;
        }
        return false;
    }

    @Override
    public void unavailable() {

    }

    @Override
    public String queryDayPrice(String date) {
        ReserveShopDate.ReserveTicketStoreBean.DataListsBean data = dateMap.get(date);
        if (data != null) {
            // Stock above 5 shows "充足", while a stock of 3 shows "余3"; days not in dateMap get an
            // empty label.
            if (data.getStockAll() > 5) {
                return "充足";
            } else {
                return "余" + data.getStockAll();
            }
        }
        return "";
    }
}
