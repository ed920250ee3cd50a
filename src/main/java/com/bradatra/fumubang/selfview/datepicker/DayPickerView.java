/*
 * A scrolling list that shows a caller-supplied array of dates through a SimpleDateAdapter, with
 * sticky headers and dividers, and can jump to the month of a chosen date. setDates must come
 * first: it creates the layout manager and stores the date array that scrolling relies on. The
 * selection callback, check callback, chosen time, price flag and background flag are passed
 * straight to the adapter.
 */
package com.bradatra.fumubang.selfview.datepicker;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradatra.fumubang.util.StringUtil;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.Calendar;
import java.util.Date;

public class DayPickerView extends RecyclerView {
    private Context context;
    LinearLayoutManager layoutManager;
    private SimpleDateAdapter simpleDateAdapter = new SimpleDateAdapter();
    private String currentTime;//用来传递进来的比如默认选中的时间
    Date[] dateSource;

    public DayPickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public DayPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    public void init(Context context) {
        // Portrait gives a vertical list; any other orientation gives a horizontal one.
        int i = getLayoutManagerOrientation(getResources().getConfiguration().orientation);

        layoutManager = new LinearLayoutManager(context, i, false);
        setLayoutManager(layoutManager);

    }

    public void setDates(Date[] dates) {

        dateSource = dates;
        simpleDateAdapter.setDates(dates);
        setAdapter(simpleDateAdapter);
        // Each call to setDates builds a fresh layout manager, so the orientation follows the
        // configuration at the time of that call.
        init(this.context);

        final StickyRecyclerHeadersDecoration headersDecoration = new StickyRecyclerHeadersDecoration(simpleDateAdapter);

        addItemDecoration(headersDecoration);
        addItemDecoration(new DividerDecoration(this.context));

        // Only full-data changes are handled here. They clear the cached sticky headers so that
        // headers built for the old data are not drawn again.
        simpleDateAdapter
                .registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                    public void onChanged() {
                        headersDecoration.invalidateHeaders();
                    }
                });
        // Queues a full refresh on the view's message queue. That refresh fires onChanged above,
        // which then invalidates the headers.
        post(new Runnable() {
            public void run() {

                simpleDateAdapter.notifyDataSetChanged();

            }
        });
    }

    public void setDateSelecter(EggCalendar.DateSelecter selecter) {
        if (simpleDateAdapter == null)
            return;
        simpleDateAdapter.setDateSelecter(selecter);
    }

    public void setDateChecker(EggCalendar.DateChecker checker) {
        if (simpleDateAdapter == null)
            return;
        simpleDateAdapter.setDateChecker(checker);
    }

    public String getCurrentTime() {
        // Reads the value back from the adapter rather than from the field stored in
        // setCurrentTime.
        return simpleDateAdapter.getCurrentTime();
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
        // The value is kept here as well because goToCurrentChooseDatePosition reads this field to
        // choose where to scroll.
        simpleDateAdapter.setCurrentTime(currentTime);
    }

    public void refreshAndGoToChosenDate() {
        simpleDateAdapter.notifyDataSetChanged();
        // Refreshes first, then scrolls to the month of the chosen time.
        goToCurrentChooseDatePosition();
    }

    public void goToCurrentChooseDatePosition() {
        // A blank chosen time means there is nothing to scroll to.
        if (StringUtil.isblank(currentTime))
            return;
        Calendar calendar = Calendar.getInstance();
        Date date = StringUtil.parseDateyyyyMMdd(currentTime);
        calendar.setTime(date);
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);
        // 找到与当前选中日期同年同月的位置
        Calendar selectCalendar = Calendar.getInstance();
        int count = 0;
        int index = -1;
        // The first date in the same year and month wins. For example, if dateSource holds one
        // date per month starting two months before the chosen month, the loop stops with index 2.
        for (Date dateObj : dateSource) {
            selectCalendar.setTime(dateObj);
            int selectMonth = selectCalendar.get(Calendar.MONTH);
            int selectYear = selectCalendar.get(Calendar.YEAR);
            if (selectMonth == month && year == selectYear) {
                index = count;
                break;
            }
            count++;
        }
        // If no month matches, the list stays where it is.
        if (index != -1)
            this.layoutManager.scrollToPosition(index);

    }


    public void setIsDrawDownBac(Boolean isDrawDownBac) {
        if (simpleDateAdapter == null)
            return;
        simpleDateAdapter.setIsDrawDownBac(isDrawDownBac);
    }

    /**
     * 是否显示每一天的价格
     */
    public void setIsShowPrice(boolean isShowPrice) {
        // Sets the adapter field directly without refreshing, so the change appears only when rows
        // are next bound.
        simpleDateAdapter.isShowPrice = isShowPrice;
    }

    private int getLayoutManagerOrientation(int orientation) {
        if (orientation == Configuration.ORIENTATION_PORTRAIT)
            return LinearLayoutManager.VERTICAL;
        return LinearLayoutManager.HORIZONTAL;
    }
}
