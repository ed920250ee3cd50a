/*
 * A vertical layout with a row of weekday names above a RecyclerView of six months starting at the
 * current month; each month is a title plus a grid view drawn by hand. Taps on days go through
 * onDayClicked, which keeps startDate and endDate and refreshes all months. Once a later second
 * day is chosen, it reports both as yyyy-MM-dd strings. Availability is asked of the StateListeren
 * for drawing and for taps; with none set, every day can be picked. The setters parse strings in
 * the same format.
 */
package com.bradatra.fumubang.selfview.calendarlist;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * A scrolling list of months for picking a check-in and a check-out day. The first tap picks the
 * start, a tap on a later day picks the end and reports both ("yyyy-MM-dd") to OnDateSelected.
 * Which days can be picked is asked of a StateListeren. Built entirely in code.
 */
public class CalendarList extends LinearLayout {

    public interface StateListeren {
        /**
         * Whether the day can be picked.
         */
        boolean isAvailable(Date date);

        /**
         * Told about a tap on a day that cannot be picked.
         */
        boolean notAvailableClick(Date date);
    }

    public interface OnDateSelected {
        void selected(String startDate, String endDate);
    }

    /** Months shown, starting with the current one. */
    private static final int MONTH_COUNT = 6;
    private static final int COLOR_TEXT = 0xff333333;
    private static final int COLOR_DISABLED = 0xffcccccc;
    private static final int COLOR_WEEKEND = 0xffff6600;
    private static final int COLOR_SELECTED = 0xffff6600;
    private static final int COLOR_RANGE = 0xffffe8d9;

    /**
     * Used both to parse dates passed in and to format the reported ones, so input and output
     * share the yyyy-MM-dd form.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    private final boolean chinese;
    private RecyclerView recyclerView;
    private MonthAdapter adapter;
    private StateListeren stateListeren;
    private OnDateSelected onDateSelected;
    private Date startDate;
    private Date endDate;
    /**
     * First day of the current month at midnight, the month of adapter position 0; every month
     * position is an offset from it.
     */
    private final Calendar firstMonth;

    public CalendarList(Context context) {
        this(context, null);
    }

    public CalendarList(Context context, AttributeSet attrs) {
        super(context, attrs);
        Locale locale = context.getResources().getConfiguration().locale;
        chinese = locale == null || "zh".equals(locale.getLanguage());
        firstMonth = Calendar.getInstance(Locale.CHINA);
        // Clearing the time makes the dates from dayAt fall at midnight, so they compare equal to
        // dates parsed from yyyy-MM-dd strings.
        clearTime(firstMonth);
        firstMonth.set(Calendar.DAY_OF_MONTH, 1);
        initView(context);
    }

    private int dp(float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    private static void clearTime(Calendar c) {
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
    }

    private void initView(Context context) {
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        LinearLayout week = new LinearLayout(context);
        week.setOrientation(HORIZONTAL);
        String[] names = chinese ? new String[]{"日", "一", "二", "三", "四", "五", "六"}
                : new String[]{"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};
        for (int i = 0; i < 7; i++) {
            TextView tv = new TextView(context);
            tv.setText(names[i]);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(13);
            // Columns 0 and 6 are Sunday and Saturday, matching the grid, whose column 0 is
            // Sunday.
            tv.setTextColor(i == 0 || i == 6 ? COLOR_WEEKEND : COLOR_TEXT);
            week.addView(tv, new LayoutParams(0, dp(36), 1));
        }
        addView(week, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new MonthAdapter();
        recyclerView.setAdapter(adapter);
        // The month list has a fixed height of 420 dp and scrolls within it.
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, dp(420)));
    }

    public void setStateListeren(StateListeren stateListeren) {
        this.stateListeren = stateListeren;
        // Redraws the months so days are greyed out according to the new listener.
        adapter.notifyDataSetChanged();
    }

    public void setOnDateSelected(OnDateSelected onDateSelected) {
        this.onDateSelected = onDateSelected;
    }

    /**
     * Sets (or with nulls clears) both picked days, as "yyyy-MM-dd".
     */
    public void setDate(String start, String end) {
        startDate = parse(start);
        endDate = parse(end);
        adapter.notifyDataSetChanged();
    }

    public void setStartDate(String start) {
        startDate = parse(start);
        adapter.notifyDataSetChanged();
        scrollToMonthOf(startDate);
    }

    public void setEndDate(String end) {
        endDate = parse(end);
        adapter.notifyDataSetChanged();
    }

    private Date parse(String s) {
        // Strings shorter than 8 characters after trimming count as no date. Longer ones are cut
        // to their first 10 characters, so a date followed by a time parses as the day alone, and
        // a string that fails to parse gives null.
        if (s == null || s.trim().length() < 8) {
            return null;
        }
        try {
            String v = s.trim();
            return format.parse(v.length() > 10 ? v.substring(0, 10) : v);
        } catch (ParseException e) {
            return null;
        }
    }

    private void scrollToMonthOf(Date d) {
        if (d == null) {
            return;
        }
        Calendar c = Calendar.getInstance(Locale.CHINA);
        c.setTime(d);
        // Month distance from firstMonth across years. For example, from a firstMonth in November,
        // a date in the following February gives 1*12 + 1 - 10 = 3.
        int index = (c.get(Calendar.YEAR) - firstMonth.get(Calendar.YEAR)) * 12
                + c.get(Calendar.MONTH) - firstMonth.get(Calendar.MONTH);
        // Months outside the six shown are ignored.
        if (index >= 0 && index < MONTH_COUNT) {
            recyclerView.scrollToPosition(index);
        }
    }

    private boolean isAvailable(Date d) {
        // With no listener, every day counts as available.
        return stateListeren == null || stateListeren.isAvailable(d);
    }

    /**
     * Applies a tap on a day.
     */
    void onDayClicked(Date day) {
        if (!isAvailable(day)) {
            // An unavailable day changes no selection; it is only passed on to the listener.
            if (stateListeren != null) {
                stateListeren.notAvailableClick(day);
            }
            return;
        }
        if (startDate == null || endDate != null || !day.after(startDate)) {
            // A first tap, a tap after a finished pick, or a day not after the start: new start.
            startDate = day;
            endDate = null;
            adapter.notifyDataSetChanged();
            return;
        }
        endDate = day;
        adapter.notifyDataSetChanged();
        if (onDateSelected != null) {
            // Reported only once the end is set, so the listener always gets a full pair; a
            // start-only state is never reported.
            onDateSelected.selected(format.format(startDate), format.format(endDate));
        }
    }

    private class MonthAdapter extends RecyclerView.Adapter<MonthHolder> {
        @Override
        public MonthHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LinearLayout item = new LinearLayout(parent.getContext());
            item.setOrientation(VERTICAL);
            item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView title = new TextView(parent.getContext());
            title.setGravity(Gravity.CENTER);
            title.setTextSize(15);
            title.setTextColor(COLOR_TEXT);
            title.setBackgroundColor(0xfff5f5f5);
            item.addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, dp(40)));
            MonthView monthView = new MonthView(parent.getContext());
            item.addView(monthView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            return new MonthHolder(item, title, monthView);
        }

        @Override
        public void onBindViewHolder(MonthHolder holder, int position) {
            // Each position works on a clone of firstMonth so the shared start is never changed.
            // From a firstMonth in November, position 2 is the following January.
            Calendar c = (Calendar) firstMonth.clone();
            c.add(Calendar.MONTH, position);
            holder.title.setText(chinese
                    ? c.get(Calendar.YEAR) + "年" + (c.get(Calendar.MONTH) + 1) + "月"
                    : new SimpleDateFormat("MMM yyyy", Locale.ENGLISH).format(c.getTime()));
            // A recycled holder gets its new month here, which recomputes its grid and height.
            holder.monthView.setMonth(c);
        }

        @Override
        public int getItemCount() {
            return MONTH_COUNT;
        }
    }

    private static class MonthHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final MonthView monthView;

        MonthHolder(View itemView, TextView title, MonthView monthView) {
            super(itemView);
            this.title = title;
            this.monthView = monthView;
        }
    }

    /**
     * The days of one month in a 7-column grid.
     */
    private class MonthView extends View {
        private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF rect = new RectF();
        /**
         * Fixed row height; a month's height is this times its number of grid rows.
         */
        private final int cellHeight = dp(52);
        private Calendar month;
        private int offset;
        private int days;
        private float downX;
        private float downY;

        MonthView(Context context) {
            super(context);
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics()));
            labelPaint.setTextAlign(Paint.Align.CENTER);
            labelPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
            labelPaint.setColor(Color.WHITE);
        }

        void setMonth(Calendar c) {
            month = (Calendar) c.clone();
            // Blank cells before day 1: DAY_OF_WEEK of the first runs from 1 for Sunday to 7 for
            // Saturday, so a month starting on Wednesday gets 3.
            offset = month.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
            days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
            // requestLayout is needed because the row count, and so the height, can differ between
            // months.
            requestLayout();
            invalidate();
        }

        private int rows() {
            // Rows needed, rounded up. For example, 31 days with offset 5 need (5 + 31 + 6) / 7 =
            // 6 rows.
            return month == null ? 0 : (offset + days + 6) / 7;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int w = MeasureSpec.getSize(widthMeasureSpec);
            // Width follows the parent's spec; height ignores it and is the row count times
            // cellHeight.
            setMeasuredDimension(w, rows() * cellHeight);
        }

        private Date dayAt(int day) {
            // month holds the first of the month at midnight, so the returned Date matches those
            // made by parse and works with equals.
            Calendar c = (Calendar) month.clone();
            c.set(Calendar.DAY_OF_MONTH, day);
            return c.getTime();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (month == null) {
                return;
            }
            float cellWidth = getWidth() / 7f;
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            for (int day = 1; day <= days; day++) {
                // Cell index counts from the grid's top left. For example, with offset 3, day 5 is
                // index 7, which is column 0 of row 1.
                int index = offset + day - 1;
                int col = index % 7;
                int row = index / 7;
                float left = col * cellWidth;
                float top = row * cellHeight;
                Date d = dayAt(day);
                boolean isStart = startDate != null && startDate.equals(d);
                boolean isEnd = endDate != null && endDate.equals(d);
                // Days strictly between start and end get the range colour; the two ends get the
                // selected style instead.
                boolean inRange = startDate != null && endDate != null && d.after(startDate) && d.before(endDate);
                rect.set(left + 1, top + 1, left + cellWidth - 1, top + cellHeight - 1);
                if (isStart || isEnd) {
                    bgPaint.setColor(COLOR_SELECTED);
                    canvas.drawRoundRect(rect, dp(3), dp(3), bgPaint);
                } else if (inRange) {
                    bgPaint.setColor(COLOR_RANGE);
                    canvas.drawRect(rect, bgPaint);
                }
                int color;
                // Colour priority: picked ends first, then unavailable days, then weekend columns,
                // then plain text.
                if (isStart || isEnd) {
                    color = Color.WHITE;
                } else if (!isAvailable(d)) {
                    color = COLOR_DISABLED;
                } else if (col == 0 || col == 6) {
                    color = COLOR_WEEKEND;
                } else {
                    color = COLOR_TEXT;
                }
                textPaint.setColor(color);
                float cx = left + cellWidth / 2f;
                // Baseline that centres the number vertically in the cell, using the font's ascent
                // and descent.
                float baseline = top + cellHeight / 2f - (fm.ascent + fm.descent) / 2f;
                if (isStart || isEnd) {
                    // The picked ends lift their number by 7 dp to make room for the check-in or
                    // check-out label near the bottom of the cell.
                    baseline -= dp(7);
                    canvas.drawText(chinese ? (isStart ? "入住" : "离店") : (isStart ? "In" : "Out"),
                            cx, top + cellHeight - dp(8), labelPaint);
                }
                canvas.drawText(String.valueOf(day), cx, baseline, textPaint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Every branch returns true so the view keeps receiving the gesture after the down.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getX();
                    downY = event.getY();
                    return true;
                case MotionEvent.ACTION_UP:
                    // A tap counts only when the up lies within 10 dp of the down on both axes;
                    // larger moves are left as scrolls of the list.
                    if (Math.abs(event.getX() - downX) < dp(10) && Math.abs(event.getY() - downY) < dp(10)) {
                        int col = (int) (event.getX() / (getWidth() / 7f));
                        int row = (int) (event.getY() / cellHeight);
                        // Reverses the grid index. With offset 3, a tap in row 1, column 0 gives 7
                        // - 3 + 1 = day 5. Blank cells give days outside 1 to days and are
                        // ignored.
                        int day = row * 7 + col - offset + 1;
                        if (month != null && day >= 1 && day <= days && col < 7) {
                            // performClick lets the View's click handling and accessibility events
                            // run before the day is applied.
                            performClick();
                            onDayClicked(dayAt(day));
                        }
                    }
                    return true;
                default:
                    return true;
            }
        }

        @Override
        public boolean performClick() {
            return super.performClick();
        }
    }
}
