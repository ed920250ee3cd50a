/*
 * Draws one month as a 7-column, 6-row grid of day numbers and turns single taps into a selected
 * date. calculateDate fills the 42-slot date array from buildMonthG, using 0 for blank slots, and
 * counts the wholly blank rows into row. onMeasure and Surface.init use that count to shrink the
 * height. onDraw rebuilds the paints from the measured size, highlights rowCurrentDate, and draws
 * each day, asking the DateChecker whether the day is selectable and what price text it has.
 * Touches go through onTouch to a GestureDetector, whose confirmed single tap maps the point to a
 * slot and reports the date to the DateSelecter.
 */
package com.bradatra.fumubang.selfview.datepicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.bradatra.fumubang.R;
import com.bradatra.fumubang.RootApp;
import com.bradatra.fumubang.util.DensityUtils;
import com.bradatra.fumubang.util.HolidayUtil;
import com.bradatra.fumubang.util.Lunar;
import com.bradatra.fumubang.util.LunarUtil;
import com.bradatra.fumubang.util.SolarCalendarUtil;
import com.bradatra.fumubang.util.StringUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.joda.time.LocalDate;

/**
 * 日期布局
 *
 */
public class EggCalendar extends View implements View.OnTouchListener{
	/**
	 * Created in init and sized in onMeasure; the paints and cell sizes are recomputed from width
	 * and height on every onDraw.
	 */
	private Surface surface;
	/**
	 * Day of month for each slot in row-major order (slot = 7 × gridRow + column, both 0-based),
	 * with 0 for slots outside the month; 42 matches the 6×7 grid from buildMonthG.
	 */
	private int[] date = new int[42];
	/**
	 * Date under the last confirmed tap, or null when the tap hit a blank slot or fell outside the
	 * grid; onSingleTapConfirmed clears it after use.
	 */
	private Date downDate;
	private int downIndex;
	/**
	 * Set by calculateDate to curDate's full time, so readers keep its year and month and replace
	 * only the day of month.
	 */
	private Date showFirstDate;
	private Date showLastDate;
	//当前正在显示的月份
	private Date curDate;
	//上一次选中的日期
	private Date rowCurrentDate; 
	/**
	 * Both callbacks may be null, and every use in this class checks for that first.
	 */
	DateSelecter selecter;
	DateChecker dateChecker; 
	/**
	 * Shared by calculateDate and setSelectedDateByCoor; after a tap it holds the tapped day.
	 */
	private Calendar calendar;
	private Date today;
	/**
	 * Computed once in init and compared in drawCellText to label today's cell; setDateChecker and
	 * reInitDate change today but not this string.
	 */
	private String todayStr;
	private Context mContext;
	public boolean isShowPrice = true;//是否显示价格
	public boolean isDrawSelectedBg = true;//是否画背景色
	public boolean isShowStock = false;//是否显示库存
	int maxMonthadd = Integer.MAX_VALUE;//最大显示多少个月
	int maxMonthsub = Integer.MIN_VALUE;
	int monthChangeCount = 0;
	//用户选择的开始日期和结束日期
	private Date selectedStartDate;
	private Date selectedEndDate;
	private GestureDetector singleTapDetector;// 单击手势
	//选中的背景样式， 1:矩形, 2:圆形
	public int selectStyle = 1;
	/**
	 * Set only by calculateDate; each counted row removes one of the six grid rows from the
	 * height.
	 */
	int row = 0;	//首尾皆空的行数


	/**
	 * Receives the outcome of a tap: dateSelect when the checker accepts the day, otherwise
	 * unavailable.
	 */
	public interface DateSelecter{
		public void dateSelect(Date date);
		public void unavailable();
	}

	/**
	 * isValidDate(Date) is used for taps and isValidDate(int, Date), with the slot index, for
	 * drawing; a blank queryDayPrice result means the day shows no price line.
	 */
	public interface DateChecker{
		boolean isValidDate(Date date);
		boolean isValidDate(int index, Date date);
		/**
		 * 返回描述价格字符串
		 * */
		String queryDayPrice(String date);
	}

	/**
	 * 设置选择器
	 * */
	public void setSelecter(DateSelecter selecter){
		this.selecter = selecter;
	}
	public Date getCurrentMonth(){
		return curDate;
	}
	
	public int getMaxMonthadd() {
		return maxMonthadd;
	}
	public void setMaxMonthadd(int maxMonthadd) {
		this.maxMonthadd = maxMonthadd;
	}
	public int getMaxMonthsub() {
		return maxMonthsub;
	}
	public void setMaxMonthsub(int maxMonthsub) {
		this.maxMonthsub = maxMonthsub;
	}
	
	/**
	 * 初始化数据
	 * */
	private void init(){
		today = new Date();
		//设置默认选择的开始和结束时间
		selectedEndDate = today;
		selectedStartDate = today;
		
		curDate = today;
		calendar = Calendar.getInstance();
		calendar.setTime(curDate);

		surface = new Surface();
		surface.density = getResources().getDisplayMetrics().density;
		//计算日期
		calculateDate();
		setBackgroundColor(surface.bgColor);
		this.setOnTouchListener(this);
		// Replaces today with a fresh time after setup; todayStr is taken from this value.
		today = new Date(System.currentTimeMillis());
		todayStr = StringUtil.formateDate(today);
		//注册点击手势
		singleTapDetector = new GestureDetector(getContext(), new GestureListener());
	}

	
	/**
	 * init runs before mContext is assigned, so nothing reached from init may read mContext.
	 */
	public EggCalendar(Context context) {
		super(context);
		init();
		mContext = context;
	}
	public EggCalendar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
		mContext = context;
	}
	
	/**
	 * 手势监听器
	 * */
	private class GestureListener extends GestureDetector.SimpleOnGestureListener{
        /**
         * Called only once the detector has ruled out a double tap. A hit sets the start, end and
         * highlighted dates to the same day. With no checker, a set selecter always gets
         * unavailable.
         */
        public boolean onSingleTapConfirmed(MotionEvent e) {  
            setSelectedDateByCoor(e.getX(), e.getY());
            if(downDate != null ) {
                selectedEndDate = downDate;
                selectedStartDate = downDate;
                rowCurrentDate = downDate;
                if(null != selecter && null != dateChecker && dateChecker.isValidDate(selectedStartDate)) {
                    selecter.dateSelect(selectedStartDate);
                }else if(null != selecter){
                    selecter.unavailable();
                }
                downDate = null;
            }
            return super.onSingleTapConfirmed(e); 
        }
    }
	/**
	 * 设置具体实现类
	 * */
	public void setDateChecker(DateChecker checker, String startDateStr){
		this.dateChecker = checker;
		if(StringUtil.isnotblank(startDateStr) && startDateStr.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}")){
			Date startDate = StringUtil.parseDate(startDateStr);
			Calendar c = Calendar.getInstance();
			c.setTime(startDate);
			selectedEndDate = startDate;
			selectedStartDate = startDate;
			
			curDate = startDate;
			today = startDate;
			calendar.setTime(curDate);
			//计算日期
			calculateDate();
			invalidate();
		}
	}
	public DateChecker getDateChecker(){
		return this.dateChecker;
	}
	/** Back to today's month with today selected, as after construction (callers then invalidate). */
	public void reInitDate(){
		today = new Date();
		selectedEndDate = today;
		selectedStartDate = today;
		curDate = today;
		calendar.setTime(curDate);
		calculateDate();
	}

	public Date getRowCurrentDate() {
		return rowCurrentDate;
	}
	public void setRowCurrentDate(Date rowCurrentDate) {
		this.rowCurrentDate = rowCurrentDate;
	}

	/**
	 * Holds the measured size, derived sizes and paints; init needs width, height and density to
	 * be set first.
	 */
	private class Surface{
	    
		public int bgColor = Color.parseColor("#FFFFFF");
		//控件宽度
		public int width;
		//控件高度
		public int height;
		//密度
		public float density;

		public Paint cellBgPaint;

		//月标题字体高度
		public float monthHeight;
		//月变换标签（上一个月、下一个月）宽度
		public float monthChangeWidth;

		//主要字体颜色
		private int textColor = Color.BLACK;
		//次要字体颜色
		private int textColorUnimportant = Color.parseColor("#666666");
		//主要字体画笔
		public Paint monthPaint;
		//辅助字体画笔
		public Paint weekPaint;


		//日期画笔
		public Paint datePaint;
		//边线颜色
		private int borderColor = Color.parseColor("#CCCCCC");
		private int priceColor = Color.parseColor("#FF6600");
		private int priceColor2 = Color.parseColor("#ff3100");
		public int todayNumberColor = Color.RED;
		public int cellDownColor = Color.parseColor("#ff6600");
		public int cellSelectedColor = Color.parseColor("#FFFFFF");
		//边线画笔
		public Paint borderPaint;
		//边线粗细
		public float borderWidth;
		//星期标题字体高度
		public float weekHeight;
		//行高度
		public float cellHeight;
		//列宽度
		public float cellWidth;

		public void init(){

			// Example: height 700 gives 100 per seventh, × 1.3 = 130, × 0.6 = 78; weekHeight takes
			// the other 0.4, which is 52.
			monthHeight = (float) ((height/7.0f + height/7.0f*0.3f)*0.60);

			monthChangeWidth = (float) (monthHeight*1.5);
			weekHeight = (float) ((height/7.0f + height/7.0f*0.3f)*0.40);
			// Rows share the height left after 12.6%, split over six rows minus the blank ones;
			// height 700 with row 1 gives 611.8 / 5 ≈ 122.4.
			cellHeight = (height - height*0.126f) / (6-row);

			cellWidth  = width/7.0f;

			borderPaint = new Paint();
			borderPaint.setColor(borderColor);
			borderPaint.setStyle(Paint.Style.STROKE);
			// Half a density unit, raised to at least 1 px; density 1.5 gives 0.75, which becomes
			// 1.
			borderWidth = (float) (density*0.5);
			borderWidth = borderWidth < 1?1:borderWidth;
			borderPaint.setStrokeWidth(borderWidth);

			monthPaint = new Paint();
			monthPaint.setColor(textColor);
			monthPaint.setAntiAlias(true);
			monthPaint.setTextSize(cellHeight*0.4f);
			// 粗体字
			monthPaint.setTypeface(Typeface.DEFAULT_BOLD);

			weekPaint = new Paint();
			weekPaint.setColor(textColorUnimportant);
			weekPaint.setAntiAlias(true);
			weekPaint.setTextSize(weekHeight*0.6f);
			weekPaint.setTypeface(Typeface.DEFAULT_BOLD);

			datePaint = new Paint();
			datePaint.setColor(textColor);
			datePaint.setAntiAlias(true);
			datePaint.setTextSize(cellHeight*0.5f);

			cellBgPaint = new Paint();
			cellBgPaint.setAntiAlias(true);
			cellBgPaint.setStyle(Paint.Style.FILL);
			cellBgPaint.setColor(cellSelectedColor);

		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The defaults of 200×325 dp apply only to a dimension that is not EXACTLY. Each blank row
		// removes one (6 − row) share: density 2 gives 650 px, and row 1 gives 650 − 650/5 = 520.
		surface.width = (int) (200 * surface.density);
		surface.height = (int) (325 * surface.density);
		if(row != 0){
			surface.height = (int) (surface.height-surface.height/(6.0f-row)*row);
		}
		if(MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY){
			surface.width = MeasureSpec.getSize(widthMeasureSpec);
		}

		if(MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY){
			surface.height = MeasureSpec.getSize(heightMeasureSpec);
		}
		
		int width = MeasureSpec.makeMeasureSpec(surface.width, MeasureSpec.EXACTLY);
		int height = MeasureSpec.makeMeasureSpec(surface.height, MeasureSpec.EXACTLY);
		setMeasuredDimension(width, height);
		// Passing EXACTLY specs to super keeps the size that was just set.
		super.onMeasure(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		surface.init();
		// This orange serves both as the selection background and as the weekend text colour.
		int priceColor = Color.parseColor("#FF6600");
		for (int i = 0; i < date.length; i++) {
			int textColor = surface.textColor;
			if (date[i] != 0) {
				Calendar c = Calendar.getInstance();
				c.setTime(showFirstDate);
				// Only the day changes; the year, month and time come from showFirstDate.
				c.set(Calendar.DAY_OF_MONTH, date[i]);//设置每一格日期的日期
				Date showDate = c.getTime();
				boolean canSelect = false;
				boolean selected = false;
				//判断是否是选择的日期
				if (rowCurrentDate != null && isDrawSelectedBg) {
					String date1 = StringUtil.formateDate(showDate);
					String date2 = StringUtil.formateDate(rowCurrentDate);
					selected = date1.equals(date2);
					if (selected) {
						// Holiday text on the selected cell is drawn white; surface.priceColor is
						// reset to the orange at the end of each slot.
						surface.priceColor = Color.WHITE;
						drawCellBg(canvas, i, priceColor);
						textColor = Color.WHITE;// 选中的日期为白色
					}
				}
				if(null != dateChecker){
					canSelect = dateChecker.isValidDate(i, c.getTime());
				}
				// An unselected cell is grey when the checker rejects the day or is absent, orange
				// on a selectable weekend, and black otherwise.
				if (!selected) {
					if(!canSelect){
						textColor = surface.borderColor;
					}else{
						if (StringUtil.isWeekEnd(showDate) && canSelect) {
							textColor = priceColor;
						}
					}
				}
				// canSelect chooses between the full layout with holiday and price and the bare
				// day number.
				this.drawCellText(canvas, i, date[i] + "", textColor, canSelect);// 日期
			}
			surface.priceColor = priceColor;
		}
	}
	/**
	 * Example: a 28-day month whose 1st is a Sunday fills rows 0–3 completely; rows 4 and 5 are
	 * blank, so row becomes 2 and the grid draws four rows.
	 */
	private void calculateDate(){
		// The loop variable of the same name shadows this field, so the count goes through
		// this.row.
		row = 0;
		calendar.setTime(curDate);
		String[][] builtMonth = buildMonthG(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);

		int n = 0;
		for (int row = 0; row < builtMonth.length; row++) {
			for (int col = 0; col < builtMonth[row].length; col++) {
				// Checked at column 0 of each row; because buildMonthG fills every row after the
				// first from column 0, only wholly blank trailing rows pass.
				if (col == 0 && StringUtil.isblank(builtMonth[row][col])
						&& StringUtil.isblank(builtMonth[row][builtMonth[row].length - 1])) {
					this.row += 1;
				}
				if (StringUtil.isblank(builtMonth[row][col])) {
					date[n++]=0;
				}else{
					date[n++]=Integer.valueOf(builtMonth[row][col]);
				}
				
			}
		}

		showFirstDate = calendar.getTime();
		showLastDate = calendar.getTime();
	}

	
	/**
	 * target is the slot index, and all is the selectable flag from onDraw.
	 */
	private void drawCellText(Canvas canvas,int target, String date, int textColor, boolean all){

		int currentX = this.getXByIndex(target);
		int currentY = this.getYByIndex(target);

		surface.datePaint.setColor(textColor);
		surface.datePaint.setTextSize(15 * surface.density);
		if (all) {
			String queryDateStringAtIndex = queryDateStringAtIndex(target);
			String[] split = queryDateStringAtIndex.split("-");
			// The formatted date is read back as year, month and day numbers for the holiday
			// lookup.
			String holiday = getCalendarHoliday(Integer.parseInt(split[0]), Integer.parseInt(split[1]), Integer.parseInt(split[2]));
			boolean holidayShow = false;
			String strPrice = "", strStock = "";
			if(null != dateChecker){
				strPrice = dateChecker.queryDayPrice(queryDateStringAtIndex);
			    if(StringUtil.isblank(strPrice)){
			        strPrice = "";
			        strStock = "";
                } else {
                    // A price, or having no checker, sets holidayShow, which raises the main text
                    // so a price line fits below it.
                    holidayShow = true;
                    if (isShowPrice) {
                        strPrice = "￥"+StringUtil.cleanMoney(strPrice);
                    }else{
                        if(isShowStock) {
                            String[] arr = strPrice.split(",");
                            if (arr.length == 1) {
                                strStock = arr[0];
                                strPrice = "";
                            } else {
                                strPrice = arr[0];
                                strStock = arr[1];
                            }
                        }
                    }
                }
			} else {
				holidayShow = true;
			}
			// Example: cellHeight 100 in grid row 2 gives y = 100 + 60 = 160 with holidayShow and
			// 100 + 75 = 175 without it.
			float pricePer = holidayShow ? 5f : 4f;
			float y = (currentY - 1) * surface.cellHeight + surface.cellHeight * 3 / pricePer;
			if ("".equals(holiday)){
				// Centres the text by adding half of the cell width left over after the measured
				// text.
				float cellX = (currentX - 1) * surface.cellWidth + (surface.cellWidth - surface.datePaint.measureText(date))  / 2f;

				// Today's cell shows the R.string.txt490 text in place of the number, shifted 7 dp
				// left from the number's centred position.
				if (StringUtil.compareDate(todayStr, queryDateStringAtIndex) == 0) {
					date = getContext().getString(R.string.txt490);
					cellX -= DensityUtils.dip2px(mContext, 7);
				}
				canvas.drawText(date, cellX, y, surface.datePaint);
			} else {
				if (StringUtil.compareDate(todayStr, queryDateStringAtIndex) == 0) {
					float cellX = (currentX - 1) * surface.cellWidth + (surface.cellWidth - surface.datePaint.measureText(date))  / 2f;
					canvas.drawText(getContext().getString(R.string.txt490), cellX- DensityUtils.dip2px(mContext, 7), y, surface.datePaint);
				} else {
					// A holiday name replaces the day number and is drawn in surface.priceColor,
					// which is white on the selected cell.
					float cellX = (currentX - 1) * surface.cellWidth + (surface.cellWidth - surface.datePaint.measureText(holiday))  / 2f;
					surface.datePaint.setColor(surface.priceColor);
					canvas.drawText(holiday, cellX, y, surface.datePaint);
				}
			}
			if (!holidayShow) {
				return;
			}
			// Stock sits 0.26 of a cell height below the main text in 10 dp type, and the price
			// 0.5 below in 11 dp type and priceColor2.
			if (isShowStock && !TextUtils.isEmpty(strStock)) {
				surface.datePaint.setTextSize(10 * surface.density);
				float v = y + surface.cellHeight * 0.26f;
				float cellX = (currentX - 1) * surface.cellWidth + (surface.cellWidth - surface.datePaint.measureText(strStock))  / 2f;
				canvas.drawText(strStock, cellX, v, surface.datePaint);
				surface.datePaint.setTextSize(11 * surface.density);
				float v2 = y + surface.cellHeight * 0.5f;
				cellX = (currentX - 1) * surface.cellWidth + (surface.cellWidth - surface.datePaint.measureText(strPrice))  / 2f;
				surface.datePaint.setColor(surface.priceColor2);
				canvas.drawText(strPrice, cellX, v2, surface.datePaint);
			} else {
				// Price only, 0.34 of a cell height below the main text; strPrice is "" when there
				// is no checker, so nothing visible is drawn.
				surface.datePaint.setTextSize(11 * surface.density);
				float v = y + surface.cellHeight * 0.34f;
				float cellX = (currentX - 1) * surface.cellWidth + (surface.cellWidth - surface.datePaint.measureText(strPrice))  / 2f;
				if (isShowStock){
					surface.datePaint.setColor(surface.priceColor2);
				}
				canvas.drawText(strPrice, cellX, v, surface.datePaint);
			}

		} else {
			// An unselectable cell shows only its number, at three quarters of the cell height.
			float cellX = (currentX - 1) * surface.cellWidth + (surface.cellWidth - surface.datePaint.measureText(date))  / 2f;
			canvas.drawText(date, cellX, (currentY - 1) * surface.cellHeight + surface.cellHeight * 3 / 4f, surface.datePaint);
		}
	}

    /**
     * Callers pass only slots whose day is non-zero.
     */
    private String queryDateStringAtIndex(int index) {
		Calendar c = Calendar.getInstance(Locale.CHINA);
		c.setTime(showFirstDate);
		c.set(Calendar.DAY_OF_MONTH, date[index]);
		return StringUtil.formateDate(c.getTime());
	}


	/**
	 * Style 2 overrides color with a fixed orange circle of radius (cellHeight − border − 1) /
	 * 2.3; any other style fills the cell rectangle inset by border + 1 px. Both start cellHeight
	 * / 5.5 below the row top.
	 */
	private void drawCellBg(Canvas canvas,int target, int color){
		int currentX = this.getXByIndex(target);
		int currentY = this.getYByIndex(target);
		surface.cellBgPaint.setColor(color);
		float left = surface.cellWidth * (currentX - 1);
		float top = surface.cellHeight * (currentY - 1) + (surface.cellHeight / 5.5f);
		if(selectStyle == 2){
			RectF rectF = new RectF(left, top, left + surface.cellWidth - surface.borderWidth - 1,
					top + surface.cellHeight - surface.borderWidth - 1);
			surface.cellBgPaint.setColor(Color.parseColor("#ff9933"));
			canvas.drawCircle(left + (surface.cellWidth - surface.borderWidth - 1) / 2,
					top + (surface.cellHeight - surface.borderWidth - 1) / 2,
					(surface.cellHeight - surface.borderWidth - 1) / 2.3f, surface.cellBgPaint);
		}else{
			canvas.drawRect(left, top, left + surface.cellWidth - surface.borderWidth - 1,
					top + surface.cellHeight - surface.borderWidth - 1, surface.cellBgPaint);
		}
	}


	/**
	 * 获取用户选择订单开始时刻
	 * @return
	 */
	public Date getSelectedStartDate(){
		return this.selectedStartDate;
	}
	/**
	 * 获取用户选择的订单结束时间
	 * @return
	 */
	public Date getSelectedEndDate(){
		return this.selectedEndDate;
	}


	/**
	 * Columns and rows are 1-based: slot 9 is column 3, row 2.
	 */
	private int getXByIndex(int target){
		return target%7+1;
	}
	private int getYByIndex(int target){
		return target/7+1;
	}
	/**
	 * This reverses getXByIndex and getYByIndex: with 100 px cells, (250, 150) gives column 3 and
	 * row 2, so slot 7 × 1 + 3 − 1 = 9. A negative index, one past 41, or a 0 day leaves downDate
	 * null.
	 */
	private void setSelectedDateByCoor(float xCoor,float yCoor) {
		int col = (int) (Math.floor((double) (xCoor / surface.cellWidth)) + 1D);
		int row = (int) (Math.floor((double) (new Float(yCoor / surface.cellHeight)))+ 1D);
		this.downIndex = 7 * (row - 1) + col - 1;
		if (this.downIndex < 0){
			this.downDate = null;
		}
		else{
			if (this.downIndex > this.date.length - 1){
				this.downDate = null;
				return;
			}
			if (this.date[this.downIndex] == 0){
				this.downDate = null;
			}
			else {
				// Takes the year and month from curDate; field 5 is Calendar.DAY_OF_MONTH.
				this.calendar.setTime(this.curDate);
				this.calendar.set(5, this.date[this.downIndex]);
				this.downDate = this.calendar.getTime();
			}
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Every event goes to the detector and the view claims it, so it keeps receiving the rest
		// of the gesture.
		singleTapDetector.onTouchEvent(event);
		return true;
	}
	public boolean isLeapYear(int year){
		// Gregorian rule: a year divisible by 4 is leap unless it is divisible by 100 and not by
		// 400.
		return  (year % 4 == 0 && year % 100 != 0) || (year % 400 == 0);
	}
	
	/**
	 * Kept separate from calendar; every buildMonthG call clears it and reuses it.
	 */
	protected final Calendar c = Calendar.getInstance();
    /**
     * month is 1-based, and blank cells hold "". Row 0 fills from the first weekday without
     * checking days, which fits any real month because at most seven days land there.
     */
    public String[][] buildMonthG(int year, int month)
    {
        c.clear();
        String[][] weeks = new String[6][7];
        int day = 1;
        c.set(year, month - 1, 1 );
        //获取当月的天数
        int days = 0;
        //月份分为大月和小月
        if (month == 1 || month == 3 || month == 5 || month == 7 || month == 8 || month == 10 || month == 12)
        {
            days = 31;
        }
        else if (month == 4 || month == 6 || month == 9 || month == 11)
        {
            days = 30;
        }
        else if (month == 2)
        {
            if (this.isLeapYear(year))
            {
                days = 29;
            }
            else
            {
                days = 28;
            }
        }
        // DAY_OF_WEEK − 1 puts Sunday at column 0 and Saturday at column 6, so weeks start on
        // Sunday.
        int first = c.get(Calendar.DAY_OF_WEEK) - 1;
        for (int i = 0; i < weeks.length; i++)
        {
            for (int j = 0; j < weeks[i].length; j++)
            {
                weeks[i][j] = "";
                if (i == 0 && j >= first)
                {
                    weeks[i][j] = day + "";
                    day++;
                }
                else if (i > 0 && day <= days)
                {
                    weeks[i][j] = day + "";
                    day++;
                }
            }
        }
        return weeks;
    }


	public int getSelectStyle() {
		return selectStyle;
	}

	/**
	 * 设置背景样式， 1:矩形, 2:圆形
	 * @param selectStyle
	 */
	public void setSelectStyle(int selectStyle) {
		this.selectStyle = selectStyle;
	}

	/**
	 * Returns "" unless RootApp.language is "zh"; a lunar holiday takes precedence over a solar
	 * one.
	 */
	private String getCalendarHoliday(int year, int month, int day){
		if (!"zh".equals(RootApp.language)) {
			return "";
		}
		String lunarHoliday = getLunarHoliday(year, month, day);
		String solarHoliday = SolarCalendarUtil.getHolidayFromSolar(year, month, day);
		return  !"".equals(lunarHoliday) ? lunarHoliday : (!"".equals(solarHoliday) ? solarHoliday : "");
	}
	/**
	 * Passes the lunar dates of this day and the next to HolidayUtil; LocalDate.plusDays handles
	 * month and year rollover.
	 */
	private String getLunarHoliday(int year, int month, int day) {
		LocalDate start = new LocalDate(year, month, day);
		Lunar startLunar = LunarUtil.getLunar(start.getYear(), start.getMonthOfYear(), start.getDayOfMonth());
		LocalDate end = start.plusDays(1);
		Lunar endLunar = LunarUtil.getLunar(end.getYear(), end.getMonthOfYear(), end.getDayOfMonth());
		return HolidayUtil.getLunarHoliday(startLunar, endLunar);
	}
	

}
