/*
 * A RecyclerView showing one month per item through SimpleDateAdapter, with sticky month headers.
 * setDates is the entry point. It copies the flags into the adapter, attaches the adapter, and
 * builds a LinearLayoutManager that is vertical in portrait and horizontal otherwise. It also adds
 * the header decoration once, registers an observer that refreshes the headers, and posts a
 * refresh. The remaining methods forward flags and selectors to the adapter, or read the adapter's
 * chosen range back to replay it or scroll to it.
 */
package com.bradatra.fumubang.net.newui.calendar;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import java.util.Calendar;
import java.util.Date;

public class VerticalCalendarRecyclerView extends RecyclerView {

    LinearLayoutManager layoutManager;
    Date[] dateSource;
    public boolean needRmbSymbol = true; //是否需要￥

    public SimpleDateAdapter getSimpleDateAdapter() {
        return simpleDateAdapter;
    }

    /**
     * Created eagerly. A replacement set through setSimpleDateAdapter is only attached by the next
     * setDates.
     */
    private SimpleDateAdapter simpleDateAdapter = new SimpleDateAdapter();
    private Date startDate;
    private Date endDate;
    private Context context;
    StickyRecyclerHeadersDecoration headersDecor;
    private boolean drawPriceOnDepartureDate=true;

    public VerticalCalendarRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    public void setSimpleDateAdapter(SimpleDateAdapter simpleDateAdapter) {
        this.simpleDateAdapter = simpleDateAdapter;
    }

    public VerticalCalendarRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public void init(Context context) {
        int orientation=getLayoutManagerOrientation(getResources().getConfiguration().orientation);
        layoutManager= new LinearLayoutManager(context,orientation,false);
        setLayoutManager(layoutManager);
    }

    public void setDates(Date[] ds) {
        this.dateSource = ds;
        // The flags are copied before setAdapter because holders read needRmbSymbol from the
        // adapter when they are created.
        simpleDateAdapter.setDrawPriceOnDepartureDate(drawPriceOnDepartureDate);
        simpleDateAdapter.needRmbSymbol=needRmbSymbol;
        simpleDateAdapter.setDates(dateSource);
        setAdapter(simpleDateAdapter);
        // Each setDates call installs a new LinearLayoutManager, so the orientation is re-read
        // from the current configuration.
        init(context);
        // The decoration is added only on the first call; later calls reuse headersDecor.
        if (isFirst) {
            headersDecor = new StickyRecyclerHeadersDecoration(simpleDateAdapter);
            addItemDecoration(headersDecor);
            isFirst = false;
        }
        // Cached header views are invalidated on each full data change so month titles are
        // rebound. Each setDates call registers one more observer.
        simpleDateAdapter.registerAdapterDataObserver(new AdapterDataObserver() {
            @Override
            public void onChanged() {
                headersDecor.invalidateHeaders();
            }
        });

        // Deferred to the view's message queue so the refresh runs after the adapter and layout
        // manager set above are in place.
        post(new Runnable() {
            @Override
            public void run() {
                simpleDateAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Guards the one-time header decoration in setDates.
     */
    boolean isFirst = true;

    /**
     * 设置是否需要￥
     * 如果不需要价格为纯数字
     */
    public void setNeedRmbSymbol(boolean needRmbSymbol) {
        // Only stored here; the adapter receives it on the next setDates.
        this.needRmbSymbol = needRmbSymbol;
    }

    public void clearSelected() {
        simpleDateAdapter.clearSelected();
        // After clearing, the null range is replayed, so every month redraws empty and the outer
        // selector receives (null, null).
        refreshSelected();
    }

    /**
     * Takes the range chosen in the adapter into startDate and endDate and replays it through the
     * adapter's selector. That refreshes every month and notifies the outer selector.
     */
    public void refreshSelected() {
        startDate = simpleDateAdapter.dateStart;
        endDate = simpleDateAdapter.dateEnd;
        simpleDateAdapter.getmSelect().dateSelect(startDate, endDate);

    }

    public void setDateSelector(HotelCalendar.DateSelector ds) {
        // Returns early when the adapter is null, leaving the selector unset.
        if (simpleDateAdapter == null) {
            return;
        }
        simpleDateAdapter.setDateSelector(ds);

    }

    public void setDateChecker(HotelCalendar.DateChecker dateChecker) {
        if (simpleDateAdapter == null) {
            return;
        }
        simpleDateAdapter.setDateChecker(dateChecker);
    }

    public void refreshAndGoToChosenDate() {
        simpleDateAdapter.notifyDataSetChanged();
        goToCurrentChooseDatePosition();
    }

    public void refresh() {
        simpleDateAdapter.notifyDataSetChanged();
    }

    /**
     * Scrolls to the first item with the same year and month as the start date chosen in the
     * adapter. Nothing happens if no start date is chosen or no item matches. layoutManager only
     * exists after setDates.
     */
    public void goToCurrentChooseDatePosition() {
        startDate = simpleDateAdapter.dateStart;
        if (startDate == null) {
            return;
        }
        Calendar c = Calendar.getInstance();
        c.setTime(startDate);
        int month = c.get(Calendar.MONTH);
        int year = c.get(Calendar.YEAR);
        int targetPosition = -1;

        Calendar c2 = Calendar.getInstance();
        // Linear scan for the first item with the same month and year. If the start date falls in
        // May, the first item in May of that year wins; the month is compared first so the year is
        // fetched only for matching months.
        for (int i = 0; i < dateSource.length; i++) {
            c2.setTime(dateSource[i]);
            int month2 = c2.get(Calendar.MONTH);
            if (month2 != month) {
                continue;
            }
            int year2 = c2.get(Calendar.YEAR);
            if (year2 == year) {
                targetPosition = i;
                break;
            }
        }

        if (targetPosition != -1) {

            layoutManager.scrollToPosition(targetPosition);
        }
    }

    public void setIsDrawDownBac(Boolean b) {
        if (simpleDateAdapter == null) {
            return;
        }
        simpleDateAdapter.setIsDrawDownBac(b);
    }

    public void setIsShowPrice(boolean isShowPrice) {
        // Reaches only holders created after this call, because each holder copies the flag in its
        // constructor.
        simpleDateAdapter.isShowPrice = isShowPrice;
    }

    public void setDrawPriceOnDepartureDate(boolean drawPriceOnDepartureDate) {
        this.drawPriceOnDepartureDate = drawPriceOnDepartureDate;
        if (simpleDateAdapter!=null){
            simpleDateAdapter.setDrawPriceOnDepartureDate(drawPriceOnDepartureDate);
        }
    }

    /**
     * Any orientation other than portrait, including undefined, gives a horizontal list.
     */
    private int getLayoutManagerOrientation(int ori){
        if (ori== Configuration.ORIENTATION_PORTRAIT){
            return LinearLayoutManager.VERTICAL;
        }else {
            return LinearLayoutManager.HORIZONTAL;
        }
    }

}
