/*
 * Feeds a RecyclerView one HotelCalendar per Date in dates, and also supplies sticky headers
 * showing each item's year and month. The chosen range (dateStart, dateEnd) lives here and is
 * passed into every calendar when it is bound. Each calendar reports a pick through the shared
 * mSelect. mSelect stores the range, rebinds every item so all months show it, then forwards the
 * pick to the outer dateSelector. setDates must come before the adapter is attached, since
 * getItemCount reads dates.length.
 */
package com.bradatra.fumubang.net.newui.calendar;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bradatra.fumubang.R;
import com.bradatra.fumubang.util.StringUtil;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.Calendar;
import java.util.Date;

public class SimpleDateAdapter extends RecyclerView.Adapter<SimpleDateAdapter.CalendarViewHolder> implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {
    private Date[] dates;
    Date dateStart, dateEnd;
    private HotelCalendar.DateSelector dateSelector;
    private HotelCalendar.DateChecker dateChecker;
    public boolean isShowPrice = true;//是否展示价格
    public boolean needRmbSymbol = true; //是否需要￥符号
    private boolean drawPriceOnDepartureDate=true;

    public void setDrawPriceOnDepartureDate(boolean drawPriceOnDepartureDate) {
        this.drawPriceOnDepartureDate = drawPriceOnDepartureDate;
    }

    //清空所选时间
    public void clearSelected() {
        dateStart = null;
        dateEnd = null;

    }

    //判断开始时间和结束时间是否选择了
    public boolean isSelectedStartAndEnd() {
        if (dateStart != null && dateEnd != null) {
            return true;
        }
        return false;
    }

    public HotelCalendar.DateSelector getmSelect() {
        return mSelect;
    }

    /**
     * One selector instance is handed to every bound HotelCalendar, so a pick made in any month
     * updates the range shared by all months.
     */
    private HotelCalendar.DateSelector mSelect = new HotelCalendar.DateSelector() {
        @Override
        public void dateSelect(Date startDate, Date endDate) {

            dateStart = startDate;
            dateEnd = endDate;
            // Rebinds every month so that months other than the one tapped also redraw the new
            // range.
            SimpleDateAdapter.this.notifyDataSetChanged();
            if (dateSelector != null) {
                if (isDrawDownBac) {
                    SimpleDateAdapter.this.notifyDataSetChanged();
                }
                dateSelector.dateSelect(startDate, endDate);

            }

        }

        @Override
        public void onClick(View v, float x, float y) {
            TextView textView= new TextView(v.getContext());
            textView.setText("请选择离店日期");
            Log.d("testkkk","x:"+x+"-y:"+y);
        }

        // Forwarded only when an outer selector has been set; otherwise the event is dropped.
        @Override
        public void unavailable() {
            if (dateSelector != null) {
                dateSelector.unavailable();
            }
        }


    };


    public void setDates(Date[] ds) {
        dates = ds;
    }

    @Override
    public CalendarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.hotel_calendar_view, parent, false);
        return new CalendarViewHolder(row);
    }

    @Override
    public void onBindViewHolder(CalendarViewHolder holder, int position) {
        Calendar c = Calendar.getInstance();
        c.setTime(dates[position]);
        // The holder is reused, so the selector, flag and range are set again on each bind so the
        // calendar reflects the current adapter state.
        holder.hotelCalendar.setSelector(mSelect);

        holder.hotelCalendar.setDrawPriceOnDepartureDate(drawPriceOnDepartureDate);

        // The calendar receives its month as a formatted date string with " 00:00:00" appended,
        // together with the current checker and range (either end may be null).
        holder.hotelCalendar.setDateChecker(dateChecker, StringUtil.formateDate(dates[position]) + " 00:00:00", dateStart, dateEnd);
    }

    @Override
    public long getHeaderId(int position) {
        // Both branches return the position, so every item gets its own header id. Positions 0 and
        // 5 give ids 0 and 5, one header per month item.
        if (position == 0) {
            return 0;
        } else {
            return position;
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hotel_calendar_head, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

        Calendar c2 = Calendar.getInstance();
        c2.setTime(dates[position]);
        TextView textView = (TextView) holder.itemView;

        // Calendar.MONTH counts from 0, hence the +1. March gives 3, which is padded to "03" to
        // form "yyyy年03月".
        int monthnow = c2.get(Calendar.MONTH) + 1;
        String ystr = "" + monthnow;
        if (monthnow < 10) {
            ystr = "0" + ystr;
        }


        String yearStr = c2.get(Calendar.YEAR) + "年" + ystr + "月";
        textView.setText(yearStr);
    }

    @Override
    public int getItemCount() {
        return dates.length;
    }

    public class CalendarViewHolder extends RecyclerView.ViewHolder {
        public HotelCalendar hotelCalendar;

        /**
         * The price and ¥ flags are copied only when a holder is created. Changing isShowPrice or
         * needRmbSymbol later affects only holders created after the change.
         */
        public CalendarViewHolder(View itemView) {
            super(itemView);

            hotelCalendar = (HotelCalendar) itemView.findViewById(R.id.ec);
            hotelCalendar.isShowPrice = isShowPrice;
            hotelCalendar.needRmbSymbol = needRmbSymbol;

        }

    }

    /**
     * When true and an outer selector is set, a pick triggers a second full refresh before the
     * outer selector is notified.
     */
    private boolean isDrawDownBac = false;

    public void setIsDrawDownBac(boolean isDrawDownBac) {
        this.isDrawDownBac = isDrawDownBac;
    }


    public void setDateSelector(HotelCalendar.DateSelector dateSelector) {
        this.dateSelector = dateSelector;
    }

    public void setDateChecker(HotelCalendar.DateChecker dateChecker) {
        this.dateChecker = dateChecker;
    }

}
