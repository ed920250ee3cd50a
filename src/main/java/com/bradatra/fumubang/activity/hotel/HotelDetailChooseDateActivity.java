/*
 * Shows a calendar for choosing a hotel start date, then either moves on to an order-confirmation
 * screen or returns the date to the caller. onCreate copies optional extras into fields. initView
 * then picks the months the DayPickerView shows: by default thirteen months from now, replaced by
 * the ticket's min-to-max range when a ticket is present, and replaced again by the span of an
 * explicit date list when one is non-empty. The picker calls isValidDate and queryDayPrice for
 * each day and dateSelect on a tap. With a ticket, dateSelect starts one of three confirm-order
 * screens; without one, it returns the date as a result.
 */
package com.bradatra.fumubang.activity.hotel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.DatepickActivity;
import com.bradatra.fumubang.activity.base.BaseActivity;
import com.bradatra.fumubang.activity.hotel.domain.HotelTicketInfo;
import com.bradatra.fumubang.selfview.datepicker.DayPickerView;
import com.bradatra.fumubang.selfview.datepicker.EggCalendar;
import com.bradatra.fumubang.util.CPSUtils;
import com.bradatra.fumubang.util.DataUtils;
import com.bradatra.fumubang.util.StringUtil;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class HotelDetailChooseDateActivity extends BaseActivity implements View.OnClickListener,
        EggCalendar.DateSelecter, EggCalendar.DateChecker {

    private Date[] dateSource;
    TextView textView_headbartitle;
    View headbar;
    private String hotelName;
    private String aid;
    private boolean appvip;
    private String appsubmoney;
    private String currentChooseDate;
    private ArrayList<String> dates;
    private HotelTicketInfo hotelTicketInfo;
    private String certDesc;
    DayPickerView dateselecter;
    ImageView imageView_headback;
    Handler mainHandler = new MyHandler(this);
    private boolean is_reserve;
    private String booking_tips;
    private TextView tv_booking_tips;
    private String tickets_type;
    String code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_detail_choose_date);
        // Every read sits inside this null check, so missing extras leave every field at its
        // default, and each screen then treats every day as valid.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("ext_dates")) {
                // Each entry must match the output of StringUtil.formateDate, because isValidDate
                // compares with equals.
                dates = (ArrayList<String>) extras.getSerializable("ext_dates");
            }
            if (extras.containsKey("ext_hotel_ticket_info")) {
                hotelTicketInfo = (HotelTicketInfo) extras.getSerializable("ext_hotel_ticket_info");
            }
            if (extras.containsKey("app_sub_money")) {
                appsubmoney = extras.getString("app_sub_money");
            }
            if (extras.containsKey("app_vip")) {
                appvip = extras.getBoolean("app_vip");
            }
            if (extras.containsKey("cert_desc")) {
                certDesc = extras.getString("cert_desc");
            }
            if (extras.containsKey("tickets_type")) {
                // The "" default applies only when the key is present with a null value, since
                // containsKey was checked first.
                tickets_type = extras.getString("tickets_type", "");
            }
            // These are read without containsKey; getString returns null when the key is absent.
            hotelName = extras.getString("hotel_name");
            aid = extras.getString("aid");
            if (extras.containsKey("ext_current_choose_date")) {
                currentChooseDate = extras.getString("ext_current_choose_date");
            }
            // The booking tips and code are read only in reserve mode, and the tips are shown in
            // initView only in that mode.
            is_reserve = extras.getBoolean("is_reserve", false);
            if(is_reserve){
                booking_tips = extras.getString("booking_tips");
                code = extras.getString("code");
            }
        }
        initView();
        initListener();
    }

    void initView() {

        // The tips view is looked up first because reserve mode fills and shows it straight away.
        tv_booking_tips = findViewById(R.id.tv_booking_tips);
        dateselecter = (DayPickerView) findViewById(R.id.dateselecter);
        if(is_reserve){
            dateselecter.setIsShowPrice(false);
            tv_booking_tips.setVisibility(View.VISIBLE);
            tv_booking_tips.setText(booking_tips);
        }
        // The fallback range is thirteen monthly entries starting at the current time, used when
        // neither a ticket nor a date list is given.
        dateSource = getDateSource(12);
        if (hotelTicketInfo != null) {
            Date maxDate = StringUtil.parseDateyyyyMMdd(hotelTicketInfo.getMaxtime());
            Date minDate = StringUtil.parseDateyyyyMMdd(hotelTicketInfo.getMintime());
            int maxdata = DatepickActivity.calMaxMonth(maxDate, minDate);
            try {
                // If this throws, dateSource keeps the thirteen-month fallback, because the
                // assignment never happens.
                dateSource = StringUtil.getDateSource(minDate, maxdata);
            } catch (ParseException e1) {
                e1.printStackTrace();
            }
        }
        // An explicit non-empty date list overrides both earlier ranges; an empty list is ignored
        // here.
        if (dates != null && dates.size() > 0) {
            String minDate = dates.get(0);
            String maxDate = dates.get(0);
            // The list need not be sorted. One pass keeps the earliest and latest entries, reading
            // compareDate's -1 as "first argument earlier" and 1 as "first argument later".
            for (String string : dates) {
                if (StringUtil.compareDate(maxDate, string) == -1)
                    maxDate = string;
                if (StringUtil.compareDate(minDate, string) == 1)
                    minDate = string;
            }
            try {
                dateSource = getDateSource(minDate, maxDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (StringUtil.isnotblank(currentChooseDate)) {
            dateselecter.setCurrentTime(currentChooseDate);
        }
        dateselecter.setDateSelecter(this);
        dateselecter.setDateChecker(this);
        dateselecter.setDates(dateSource);
        dateselecter.refreshAndGoToChosenDate();
        headbar = findViewById(R.id.headbar);
        textView_headbartitle = (TextView) headbar
                .findViewById(R.id.textView_headbartitle);
        imageView_headback = (ImageView) headbar
                .findViewById(R.id.imageView_headback);
        textView_headbartitle.setText(getString(R.string.txt2195));

    }

    /**
     * One entry per month, from the month of minDate to the month of maxDate.
     */
    private Date[] getDateSource(String minDate, String maxDate) throws ParseException {
        // calMaxMonth gives the inclusive last index, so the result has maxMonth + 1 entries, each
        // on minDate's day of month.
        int maxMonth = DatepickActivity.calMaxMonth(StringUtil.parseDateyyyyMMdd(maxDate),StringUtil.parseDateyyyyMMdd(minDate));
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(StringUtil.parseDateyyyyMMdd(minDate));
        ArrayList<Date> p = new ArrayList<Date>();
        for (int i = 0; i <= maxMonth; i++) {
            p.add(calendar.getTime());
            calendar.add(Calendar.MONTH, 1);
        }
        return p.toArray(new Date[p.size()]);
    }


    /**
     * Builds maxMonth + 1 monthly entries starting at the current time; calendartemp only copies
     * the current time into calendar.
     */
    private Date[] getDateSource(int maxMonth) {
        Calendar calendartemp = Calendar.getInstance();
        calendartemp.setTime(new Date());
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(calendartemp.getTime());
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
                // Leaves without setResult, so a waiting caller receives RESULT_CANCELED.
                super.onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void dateSelect(Date date) {
        String pickDate = StringUtil.formateDate(date);
        if (hotelTicketInfo != null) {
            // Extras must exist here, because a non-null ticket could only have come from them.
            boolean is_group_buying = getIntent().getExtras().getBoolean("is_group_buying");
            Intent data_new;

            // A tickets_type of "8" picks the template-2 confirm screen; the group-buying check
            // below then overrides either choice.
            if ("8".equals(tickets_type)) {
                data_new = new Intent(getApplicationContext(), HotelConfirmOrderTemplate2Activity.class);
            } else {
                data_new = new Intent(getApplicationContext(), HotelConfirmOrderActivity.class);
            }

            if (is_group_buying) {
                data_new = new Intent(getApplicationContext(), HotelGroupBuyinglConfirmOrderActivity.class);
            }
            data_new.putExtra("ticket_id", hotelTicketInfo.getTicket_id());
            data_new.putExtra("aid", aid);
            data_new.putExtra("chanel_type", hotelTicketInfo.getChannel_type_package());
            data_new.putExtra("hotel_name", hotelName);
            data_new.putExtra("cert_desc", certDesc);
            // save_money and the group flag are forwarded only for group buying.
            if (is_group_buying) {
                data_new.putExtra("is_group_buying", true);//传递团购的状态
                data_new.putExtra("save_money", getIntent().getExtras().getString("save_money"));
            }
            data_new.putExtra("app_sub_money", appsubmoney);
            data_new.putExtra("app_vip", appvip);
            data_new.putExtra("ext_begin_date", pickDate);
            // The "line_ticket" extra is cast to Parcelable, so whatever the caller stored under
            // that key must be Parcelable.
            if (getIntent().getExtras().containsKey("line_ticket")) {
                data_new.putExtra("line_ticket", (Parcelable) getIntent().getExtras().get("line_ticket"));
            }
            // Share and CPS extras are copied from the incoming intent, so they carry over to the
            // confirm screen.
            DataUtils.copyValueToIntent("share_id", getIntent(), data_new);
            CPSUtils.copyIntentCps(getIntent(), data_new);
            // In reserve mode, the code comes from the ticket object, and the order number is
            // copied from the incoming intent.
            if (is_reserve) {
                data_new.putExtra("code", hotelTicketInfo.getCode());
                data_new.putExtra("is_reserve", true);
                CPSUtils.putOrderSNToIntent(getIntent(), data_new);
            }
            startActivity(data_new);
            // Finishing removes this picker from the back stack, so pressing back on the confirm
            // screen skips it.
            finish();
        } else {
            // Without a ticket, the date is returned to the caller; the class in this intent is
            // never launched, and "8" only changes which class the carrier names.
            Intent data = new Intent(getThisActivity(), HotelConfirmOrderActivity.class);
            if ("8".equals(tickets_type)) {
                data = new Intent(getApplicationContext(), HotelConfirmOrderTemplate2Activity.class);
            }
            data.putExtra("pickdate", pickDate);
            DataUtils.copyValueToIntent("share_id", getIntent(), data);
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    @Override
    public boolean isValidDate(int position, Date date) {
        // The position argument is ignored; validity depends only on the date.
        return isValidDate(date);
    }

    @Override
    public boolean isValidDate(Date date) {
        String pickDate = StringUtil.formateDate(date);
        // A non-null list allows only days that exactly match an entry, so an empty list disables
        // every day. With no list and no ticket, every day is allowed; otherwise the ticket
        // decides.
        if (dates != null) {
            for (String string : dates) {
                if (pickDate.equals(string)) {
                    return true;
                }
            }
            return false;
        } else if (hotelTicketInfo == null) {
            return true;
        } else {
            return hotelTicketInfo.isHotelDate(pickDate);
        }
    }

    @Override
    public String queryDayPrice(String day) {
        // Prices always come from the ticket's map, even when a date list decides which days are
        // valid.
        if (hotelTicketInfo == null) {
            return "";
        } else {
            if (hotelTicketInfo.getDatePriceStocks().containsKey(day)) {
                if (is_reserve) {
                    String price = hotelTicketInfo.getDatePriceStocks().get(day).getPrice();
                    // The price is compared as a string, so only the exact text "0" is hidden. For
                    // example, "50" becomes "补50元", while "0" becomes an empty label.
                    if (!"0".equals(price)) {
                        return "补" + price + "元";
                    }
                    return "";
                } else {
                    return hotelTicketInfo.getDatePriceStocks().get(day).getPrice();
                }
            } else {
                return "";
            }
        }
    }

    /**
     * This handler holds the activity weakly and handles no message codes.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<HotelDetailChooseDateActivity> holder;

        public MyHandler(HotelDetailChooseDateActivity activity) {
            holder = new WeakReference<HotelDetailChooseDateActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            HotelDetailChooseDateActivity activity = holder.get();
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
