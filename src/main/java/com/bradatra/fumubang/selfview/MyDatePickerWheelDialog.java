/*
 * Shows a dialog with three wheels for year, month and day, and hands the chosen date to a
 * callback when the confirm button is pressed. Each wheel works in indices: the year index is the
 * year minus minYear, the month index is 0-11 as in Calendar.MONTH, and the day index is the day
 * minus one. When the year or month wheel changes, the day wheel is rebuilt for that month's
 * length and the date is pulled back into minDay..maxDay. The same bounds check also runs whenever
 * any wheel finishes scrolling. The inflated layout becomes the dialog's content only in myShow,
 * which calls setContentView after show().
 */
package com.bradatra.fumubang.selfview;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradatra.fumubang.R;
import com.bradatra.fumubang.RootApp;
import com.bradatra.fumubang.util.LogUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

/**
 * A date picker dialog built from year, month and day wheels.<br/>
 *
 * <p>转轮式日期选择对话框
 *
 */
public class MyDatePickerWheelDialog extends AlertDialog {
	/**
	 * Only used to format dates for the log lines in isvalidDays.
	 */
	SimpleDateFormat sp = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * Optional lower bound; null turns off the lower-side correction in isvalidDays.
	 */
	private Date minDay;// 最小天
	/**
	 * Optional upper bound; null turns off the upper-side correction in isvalidDays.
	 */
	private Date maxDay;// 最大天
	/**
	 * Year shown at index 0 of the year wheel, used to convert between year indices and years in
	 * both directions.
	 */
	private int minYear;
	/**
	 * Initial day from the caller; every rebuilt day adapter highlights index dayOfMonth-1, not
	 * the day currently selected.
	 */
	private int dayOfMonth;
    /**
     * Inflated dialog layout; the title, buttons and wheels are all looked up inside it.
     */
    private View view;
	/**
	 * The callback used to indicate the user is done filling in the date. 回调
	 */
	public interface OnDateSetListener {

		/**
		 *
		 * @param year
		 *            The year that was set. 设置年
		 * @param monthOfYear
		 *            The month that was set (1-12).
		 * @param dayOfMonth
		 *            Th day of the month that was set.
		 */
		void onDateSet(int year, int monthOfYear, int dayOfMonth);
	}
    private WheelView year, month, day;
    private final OnDateSetListener mCallBack;

	public MyDatePickerWheelDialog(Context context,
								   OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth,int minYear, int maxYear, Date minDay, Date maxDay) {
		// Theme 0 is passed through to AlertDialog.
		this(context, 0, callBack, year, monthOfYear, dayOfMonth,minYear,maxYear, minDay, maxDay);
	}

	public MyDatePickerWheelDialog(Context context, int theme,
								   OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth,int minYear, int maxYear, Date minDay, Date maxDay) {
		super(context, theme);
		this.minYear = minYear;
		this.dayOfMonth=dayOfMonth;
		this.minDay=minDay;
		this.maxDay=maxDay;
		mCallBack = callBack;
		Context initcontext=getContext();  
		LayoutInflater inflater = (LayoutInflater) initcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		view = inflater.inflate(R.layout.dialog_date_wheel_choose, null);
		view.setBackgroundResource(R.color.transparent);
		month = (WheelView) view.findViewById(R.id.month);
		this.year = (WheelView) view.findViewById(R.id.year);
		day = (WheelView) view.findViewById(R.id.day);

		// 年或月变化时刷新天数并校验
		OnWheelChangedListener listener = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Days are rebuilt before validation, so the check reads a day index that fits the
				// new month. Only the month and year wheels get this listener; turning the day
				// wheel alone does not rebuild anything.
				updateDays(MyDatePickerWheelDialog.this.year, month, day);
				isvalidDays(MyDatePickerWheelDialog.this.year, month, day);

			}
		};
		// 滚动结束时校验
		OnWheelScrollListener scrollListener=new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {
				
			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				// Runs for all three wheels, so a day scrolled out of range is corrected once the
				// wheel stops.
				isvalidDays(MyDatePickerWheelDialog.this.year, month, MyDatePickerWheelDialog.this.day);
			}
		};
		// Values 1..12 are shown at indices 0..11, so the monthOfYear passed in is used as a
		// 0-based index: 0 shows 1. The callback reports index+1, which gives 1-12.
		month.setViewAdapter(new DateNumericAdapter(initcontext,
				1, 12, monthOfYear));
		// The current item is set before the change listener is attached, so this first selection
		// does not trigger updateDays or isvalidDays.
		month.setCurrentItem(monthOfYear);
		month.addChangingListener(listener);
		month.addScrollingListener(scrollListener);
		month.setVisibleItems(5);
		month.setCyclic(true);
		// year  
		this.year.setViewAdapter(new DateNumericAdapter(initcontext,minYear,maxYear, year-minYear));
		this.year.setCurrentItem(year-minYear);
		this.year.addChangingListener(listener);
		this.year.setVisibleItems(5);
		this.year.setCyclic(true);
		this.year.addScrollingListener(scrollListener);
		// day
		updateDays(this.year, month, day);
		// A day beyond the month's length is not clamped here, because updateDays already ran with
		// the old index.
		day.setCurrentItem(dayOfMonth - 1);
		day.addScrollingListener(scrollListener);
		day.setCyclic(true);
		day.setVisibleItems(5);

		// Goes through the String overload below, so the text lands in the layout's own title
		// TextView.
		setTitle(RootApp.getRootApp().getString(R.string.txt281));

		setButton();

	}

	/**
	 * show() has to run first so the dialog window exists before the custom view replaces its
	 * content.
	 */
	public void myShow() {  
		show();
		this.setContentView(view);
	}
	
	/**
	 * Overloads AlertDialog's CharSequence version. It only changes the TextView in the custom
	 * layout, so callers must pass a String to reach it.
	 */
	public void setTitle(String title){
        TextView textView_title = (TextView) view.findViewById(R.id.textView_title);
        textView_title.setText(title);
	}

	private void setButton() {
		//确定
		view.findViewById(R.id.button_confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mCallBack != null) {
					// Converts indices back to values. For example, with minYear 1990 and indices
					// 10, 1 and 28, the result is 2000, 2 and 29.
					mCallBack.onDateSet(year.getCurrentItem() + minYear, month.getCurrentItem()+1, day.getCurrentItem()+1);
				}
				// The dialog is dismissed even when no callback was supplied.
				dismiss();
			}
		});

		//取消
        view.findViewById(R.id.button_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
	}

	/**
	 * Adapter for numeric wheels. Highlights the current value.
	 */
	private class DateNumericAdapter extends NumericWheelAdapter {
		// Index of current item
		int currentItem;
		// Index of item to be highlighted
		int currentValue;

		/**
		 * Constructor
		 */
		public DateNumericAdapter(Context context, int minValue, int maxValue,
								  int current) {
			super(context, minValue, maxValue);
			// Index to highlight, fixed at construction; it does not follow later selections.
			this.currentValue = current;
			setTextSize(20);
		}

		@Override
		protected void configureTextView(TextView view) {
			super.configureTextView(view);
			// Relies on getItem having stored the index just before the base class builds that
			// item's TextView.
			if (currentItem == currentValue) {
				view.setTextColor(Color.BLACK);
			}
			view.setTypeface(Typeface.SANS_SERIF);
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			// Stored before delegating so configureTextView can compare it while this item is
			// being built.
			currentItem = index;
			return super.getItem(index, cachedView, parent);
		}
	}

    /**
     * Updates day wheel. Sets max day according to currently selected year and month.
     */
    void updateDays(WheelView year, WheelView month, WheelView day) {
        Calendar calendar = Calendar.getInstance();
        // Day 1 is set first so that setting the month cannot overflow into the next month. For
        // example, a current date of the 31st with the month set to February would otherwise roll
        // into March.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.YEAR, minYear + year.getCurrentItem());
        calendar.set(Calendar.MONTH, month.getCurrentItem());

        // Example: year 2000 (a leap year) with month index 1 gives 29.
        int maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        day.setViewAdapter(new DateNumericAdapter(getContext(), 1, maxDays, this.dayOfMonth-1));
        // Keeps the current day but caps it at the month's length. For example, day index 30 (the
        // 31st) moving to April becomes 30, which is index 29.
        int curDay = Math.min(maxDays, day.getCurrentItem() + 1);//减一是计算误差
        day.setCurrentItem(curDay - 1,true);//为true表示动画显示
    }
    
    //校验日期是否合法,如果不合法,以最小或者最大值来校正
    void isvalidDays(WheelView year, WheelView month, WheelView day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, minYear + year.getCurrentItem());
        calendar.set(Calendar.MONTH, month.getCurrentItem());
        calendar.set(Calendar.DATE,day.getCurrentItem()+1);
        // Clearing the time fields means the comparison uses the date at midnight. A bound with a
        // time later in the same day therefore still counts as after the selection.
        calendar.set(Calendar.HOUR_OF_DAY,0);
        calendar.set(Calendar.MINUTE,0);
        calendar.set(Calendar.SECOND,0);
        calendar.set(Calendar.MILLISECOND,0);
        LogUtil.logi("isvalidDays ","=====ok===="+sp.format(calendar.getTime()));
		if(minDay!=null){
			LogUtil.logi("minDay ",""+sp.format(minDay));
			if(calendar.getTime().before(minDay)){
				Calendar smin = Calendar.getInstance();
				smin.setTime(minDay);
				// The year index is derived as the bound's year minus minYear, so the bound has to
				// fall within the year wheel's range.
				year.setCurrentItem(smin.get(Calendar.YEAR)-minYear);
				month.setCurrentItem(smin.get(Calendar.MONTH));
				day.setCurrentItem(smin.get(Calendar.DATE)-1);
			}
		}
        if(maxDay!=null){
            LogUtil.logi("maxDay ",""+sp.format(maxDay));
            // Compares the same selected date that was built before any correction to minDay.
            if(calendar.getTime().after(maxDay)){
                Calendar smin = Calendar.getInstance();
                smin.setTime(maxDay);
                year.setCurrentItem(smin.get(Calendar.YEAR)-minYear);
                month.setCurrentItem(smin.get(Calendar.MONTH));
                day.setCurrentItem(smin.get(Calendar.DATE)-1);
            }

        }
    }

	/**
	 * 配置年份显示的大小
	 * @param visibleItemCount
	 */
	public void configYearWheelSize(int visibleItemCount){
		// The year wheel was made cyclic in the constructor; this call turns that off as well as
		// changing how many items are visible.
		this.year.setVisibleItems(visibleItemCount);
		this.year.setCyclic(false);
	}

}
