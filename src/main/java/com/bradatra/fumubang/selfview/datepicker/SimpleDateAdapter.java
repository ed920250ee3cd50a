/*
 * RecyclerView adapter in which each item is one EggCalendar month view for one entry of dates,
 * limited to its own month. Each item also gets its own sticky header reading "year - MM". A tap
 * in any calendar goes through mSelect to the outer dateSelecter and stores the chosen day in
 * currentTime. Every bound calendar then receives currentTime through setRowCurrentDate. setDates
 * must be given a non-null array before the list asks for its item count.
 */
package com.bradatra.fumubang.selfview.datepicker;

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

/**
 * 简单日期选择适配器
 *
 */
public class SimpleDateAdapter extends RecyclerView.Adapter<SimpleDateAdapter.MyViewHolder> implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {
	public class MyViewHolder extends RecyclerView.ViewHolder {
		public EggCalendar eggCalendar;
		
		public MyViewHolder(View view) {
			super(view);
			eggCalendar = (EggCalendar) view.findViewById(R.id.ec);
			// isShowPrice is copied only when a holder is created, so changing it later affects
			// only holders inflated afterwards.
			eggCalendar.isShowPrice = isShowPrice;
		}
	}
	

	// 日期
	private Date[] dates;
	private String currentTime;

	public String getCurrentTime() {
		return currentTime;
	}

	public void setCurrentTime(String currentTime) {
		this.currentTime = currentTime;
	}

	/**
	 * 设置时间
	 * @param dates date[]
	 */
	public void setDates(Date[] dates) {
		this.dates = dates;
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(
				R.layout.egg_calendar_view, parent, false);
		return new MyViewHolder(view);
	}

	@Override
	public void onBindViewHolder(MyViewHolder holder, int position) {
        Calendar c=Calendar.getInstance();
        c.setTime(dates[position]);
		holder.eggCalendar.setSelecter(mSelect);
		// The checker is passed this item's date as a string with a midnight time appended, so it
		// can test days against that month.
		holder.eggCalendar.setDateChecker(dateChecker,StringUtil.formateDate(dates[position])+" 00:00:00");
		// When no date has been chosen yet, the calendar is left without a current date.
		if(StringUtil.isnotblank(currentTime)){
			holder.eggCalendar.setRowCurrentDate(StringUtil.parseDateyyyyMMdd(currentTime));		
		}
//        仅显示当月
		holder.eggCalendar.setMaxMonthsub(0);
		holder.eggCalendar.setMaxMonthadd(0);

	}

	@Override
	public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.egg_calendar_head, parent, false);
		return new RecyclerView.ViewHolder(view) {
		};
	}

	@Override
	public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
		// Calendar.MONTH counts from 0, so a value of 2 becomes 3 and is padded to "03", giving a
		// header such as "year - 03".
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(dates[position]);
		TextView tv = (TextView) holder.itemView;
		int month = calendar.get(Calendar.MONTH) + 1;
		String mon = month + "";
		if (month < 10) mon = "0" + mon;
		int year = calendar.get(Calendar.YEAR);
		tv.setText(year + " - " + mon);
	}

	@Override
	public int getItemCount() {
		return dates.length;
	}
	
	// 事件
	private EggCalendar.DateSelecter mSelect = new EggCalendar.DateSelecter() {
		
		@Override
		public void dateSelect(Date date) {
			// With no outer listener set, a selection is dropped entirely and currentTime is not
			// updated either.
			if(dateSelecter != null){
				// notifyDataSetChanged only schedules a rebind, so the calendars rebound later
				// read the currentTime assigned just after this call.
				if(isDrawDownBac)
					notifyDataSetChanged();
				currentTime = StringUtil.formateDate(date);
				dateSelecter.dateSelect(date);
			}
		}

		@Override
		public void unavailable() {
			if(dateSelecter != null)
				dateSelecter.unavailable();
		}
		
	};
	
	// 可绘制底部背景
	private boolean isDrawDownBac = false;
	
	public void setIsDrawDownBac(boolean is){
		this.isDrawDownBac = is;
	}
	
	// 监听事件
	private EggCalendar.DateSelecter dateSelecter;
	private EggCalendar.DateChecker dateChecker;
	public boolean isShowPrice = true;
	
	/**
	 * 选中监听处理
	 * @param selecter
	 */
	public void setDateSelecter(EggCalendar.DateSelecter selecter){
		this.dateSelecter = selecter;
	}
	
	/**
	 * 设置日期校验
	 * @param checker
	 */
	public void setDateChecker(EggCalendar.DateChecker checker){
		this.dateChecker = checker;
	}

	// 处理头部分组
	@Override
	public long getHeaderId(int position) {
		// Every position returns a distinct id (0 for 0, n for n), so each month item gets its own
		// header instead of sharing one.
		if(position == 0)
			return 0;
		
		return position; 
	}	
}
