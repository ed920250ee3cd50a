/*
 * Draws one month as a six-by-seven grid of day cells and lets the user tap a check-in day and
 * then a check-out day. calculateDate turns curDate's month into the 42-slot date array through
 * buildMonthG and counts the trailing blank rows in row. onMeasure shrinks the height by those
 * rows, and Surface.calWH derives the cell size from the result. onDraw walks the array, asks the
 * optional DateChecker for each cell's price, scheme, holiday and status, and paints backgrounds,
 * text and tips with Surface's paints. Taps go through a GestureDetector to onSingleTapConfirmed,
 * which maps the point to a day, updates selectedStartDate and selectedEndDate, notifies the
 * DateSelector and redraws.
 */
package com.bradatra.fumubang.net.newui.calendar;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.bradatra.fumubang.RootApp;
import com.bradatra.fumubang.util.DensityUtils;
import com.bradatra.fumubang.util.HolidayUtil;
import com.bradatra.fumubang.util.Lunar;
import com.bradatra.fumubang.util.LunarUtil;
import com.bradatra.fumubang.util.SolarCalendarUtil;
import com.bradatra.fumubang.util.StringUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

/**
 * 用户界面滑动日历
 */
public class HotelCalendar extends View implements View.OnTouchListener {
    /**
     * Host callback. dateSelect receives the current pair, where the end is null while only
     * check-in is chosen; onClick receives the tapped cell's top-left corner in view pixels.
     */
    public interface DateSelector {
        public void dateSelect(Date startDate, Date endDate);

        void onClick(View hotelCalendar, float left, float top);

        void unavailable();
    }

    /**
     * Every key passed in is the string StringUtil.formateDate produces for the cell. drawCellText
     * splits that same string on "-" and parses the first three parts as year, month and day.
     */
    public interface DateChecker {
        public boolean isValidDate(String startTime);

        public boolean canClick(String date);

        public boolean endDateCanClick(String date);

        public String queryDayPrice(String dateKey);

        public String queryScheme(String dateKey);

        public String queryHoliday(String dateKey);

        /**
         * A false result puts the scheme text in parentheses after the check-in label and
         * recolours scheme text. A true result gives an unselected cell's price the event paint.
         */
        public boolean queryDateStatues(String dateKey);
    }

    /**
     * Day of month for each of the 42 cells in row-major order, with 0 for a blank cell; index i
     * sits in column i % 7 and row i / 7.
     */
    private int[] date = new int[42];
    /**
     * Scratch Calendar shared by calculateDate, isSelectedDate and setSelectedDateByCoor; each
     * call overwrites its time, so no value carries over between them.
     */
    private Calendar calendar;
    /**
     * Set once in init and never changed afterwards in this class, so "today" stays the day the
     * view was built.
     */
    private Calendar today;
    DateSelector selector;
    /**
     * Grid index of the last tap, possibly outside 0..41 if the tap landed outside the grid; the
     * tap handler reuses it to place the onClick rectangle.
     */
    private int downIndex;

    private Context mContext;


    private Surface surface;

    private Date downDate;              // 鼠标按下时对应的日期
    /**
     * Only its year and month choose the displayed month; its time of day is carried into every
     * cell Calendar built from it.
     */
    private Date curDate;               // 当前日期（这个日期不能用来确定入住、离店时间）


    private Date selectedStartDate;     // 选中的入住日期
    private Date selectedEndDate;       // 选中的离店日期


    /**
     * onDraw reads only this value's year and month and then replaces the day.
     */
    private Date showFirstDate;
    private Date showLastDate;
    /**
     * Counts rows left fully blank by buildMonthG, from 0 to 2; for example, a 28-day month
     * starting on Sunday fills exactly four rows, so row is 2.
     */
    int row = 0;                        // 用来标记有几个全是空的行
    public boolean isShowPrice = true;  // 是否显示日格子中的房费
    public boolean needRmbSymbol = true;  // 是否显示日格子中的房费 显示人民币符号 默认是显示的

    private GestureDetector singleTapDetector;
    DateChecker dateChecker;
    /**
     * When false, the price is left off the check-out cell.
     */
    private boolean drawPriceOnDepartureDate = true;

    /**
     * Tips for cells in the first grid row, collected during a draw and painted after all 42 cells
     * so that later cells cannot cover them.
     */
    List<TipData> tipDataList = new ArrayList<TipData>();


    public HotelCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // The context must be stored before init, because Surface is built from mContext.
        init();
    }

    public void setSelector(DateSelector selector) {
        this.selector = selector;
    }

    /**
     * Starts on the current month with no selection; calculateDate runs here so that row is known
     * before the first measure pass.
     */
    private void init() {
        curDate = new Date();
        today = Calendar.getInstance();
        today.setTime(curDate);
        calendar = Calendar.getInstance();
        calendar.setTime(curDate);
        calculateDate();
        Resources resources = this.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        float density = dm.density;
        surface = new Surface(mContext, density);

        // 背景颜色
        setBackgroundColor(surface.bgColor);

        // All touches go through onTouch into the detector; the view does not handle touches
        // itself.
        setOnTouchListener(this);
        singleTapDetector = new GestureDetector(getContext(), new GestureListener());
    }

    /**
     * 进行界面绘制时动的方法；
     *
     * @param widthMeasureSpec  宽度
     * @param heightMeasureSpec 高度
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // These defaults of 500dp wide and six rows of 75dp apply only when the parent does not
        // give an exact size.
        surface.width = DensityUtils.dip2px(getContext(), 500);// 此处宽度定义为500dp
        surface.height = DensityUtils.dip2px(getContext(), 75) * 6;// 每行的高度为75dp，一共6行

        /*
     * MeasureSpec类的最高2为性为测量的模式,测量模式分为3种：
     * UNSPECIFIED(值为0<<30):父容器不对View附加任何限制，子View可以得到任意大小； EXACTLY（值为1<<30）：父容器已经确定子View的大小了。
     * 子View最终的大小就是SpecSize的值。 AT_MOST （值为2<<30）：对应WRAP_CONTENT。子View的大小最多是specSize的值。
     */


        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {// 如果对view指定了确定的值，那么系统就会给出EXACTLY
            surface.width = MeasureSpec.getSize(widthMeasureSpec);
            // 类名.getSize()用于获取实际计算后某一维度（宽度或高度）的值
        }

        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            surface.height = MeasureSpec.getSize(heightMeasureSpec);
        }

        // 减少空行，日历会被拉的很长，有需要请自己计算。
        if (row != 0) {
            // Removes the blank rows. For example, a height of 450 with row 1 gives 450 - 450 / 5
            // * 1 = 360, and calWH then splits 360 over five rows.
            surface.height = (int) (surface.height - surface.height / (6.0F - row) * row);
        }

        // Both specs are rebuilt as EXACTLY so that super.onMeasure, which runs last, ends with a
        // measured size equal to surface.width by surface.height.
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(surface.width, MeasureSpec.EXACTLY);
        // 类名.makeSpec()用于测量模式和对应测量的值合并到一个int值中

        // 返回值规则一样
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(surface.height, MeasureSpec.EXACTLY);

        /*
         * setMeasureDimension（int，int）
         * 设置view测量的宽高
         */
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
        // Must follow the final width and height, since the cell size is derived from them and
        // from row.
        surface.calWH();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 自定义View类中，需重写onDaw()方法
     * today代表当前时间，在本例中，该变量始终不变，所以常用来作为动态比较的标准
     *
     * @param canvas
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // 重置绘制后的开始页面时需要清空该集合
        tipDataList.clear();
        int selected;
        // Blank slots are skipped, but the loop still reaches index 41, where the deferred tips
        // are drawn.
        for (int idx = 0; idx < 42; idx++) {
            if (date[idx] != 0) {
                Calendar targetDate = Calendar.getInstance();
                // Uses showFirstDate's year and month and swaps in the cell's day, so every cell
                // lies in the displayed month and keeps curDate's time of day.
                targetDate.setTime(showFirstDate);
                targetDate.set(Calendar.DATE, date[idx]);
                String d = StringUtil.formateDate(targetDate.getTime());

                String txt = date[idx] + "";
                if (isSameDate(today, targetDate)) {
                    txt = "今天";
                }
                // isInMothRange 不包含今天
                // 因此要将今天进行特殊处理
                boolean canClick = isInMothRange(targetDate) || isSameDate(today, targetDate);
                // The checker can only disable a date here; it can never enable a past one.
                if (dateChecker != null && !dateChecker.isValidDate(d)) {
                    canClick = false;
                }
                // Selection codes: 0 is none, 1 is check-in, 2 is check-out and 3 is strictly
                // between them.
                selected = isSelectedDate(targetDate);
                // The background goes first so that the text drawn next sits on top of it.
                drawSelectedCellBg(targetDate, canvas, idx, selected);
                drawCellText(canvas, idx, txt, canClick, selected, d);
            }
            // Tips for the first grid row are drawn last so later cells cannot paint over them.
            if (idx == 41) {  // 绘制完成后  单独绘制提示  提示的优先级大于日历上的星期排版
                if (tipDataList.size() > 0) {
                    for (int i = 0; i < tipDataList.size(); i++) {
                        drawTip(canvas, tipDataList.get(i).x, tipDataList.get(i).y, tipDataList.get(i).getTipText());
                    }
                }
            }
        }
    }

    /**
     * Holds a deferred tip; x and y are the 1-based column and row of the cell, the same values
     * drawTip expects.
     */
    private class TipData {
        int x;
        int y;
        String tipText;

        public TipData(int x, int y, String tipText) {
            super();
            this.x = x;
            this.y = y;
            this.tipText = tipText;
        }

        public String getTipText() {
            return tipText;
        }
    }

    /**
     * 计算日期
     */
    private void calculateDate() {
        // Reset before recounting, because a new month may have a different number of blank rows.
        row = 0;
        int index = 0;// 用于为一个月填充各项日期
        calendar.setTime(curDate);// 使用curDate初始化calendar
        // Calendar.MONTH is 0-based, while buildMonthG expects 1 to 12.
        String[][] monthWeeks = buildMonthG(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
        for (int i = 0; i < monthWeeks.length; i++) {
            for (int j = 0; j < monthWeeks[i].length; j++) {
                // The first grid row always reaches Saturday and days fill the grid without gaps,
                // so a row with a blank first and last cell is a fully blank trailing row.
                if (j == 0 && StringUtil.isblank(monthWeeks[i][j]) && StringUtil.isblank(monthWeeks[i][monthWeeks[i].length - 1])) {
                    row++;
                }
                if (StringUtil.isblank(monthWeeks[i][j])) {
                    date[index] = 0;
                } else {
                    date[index] = Integer.valueOf(monthWeeks[i][j]);
                }
                index++;
            }
        }
        // Both fields take curDate's instant here, since calendar was just set to curDate.
        showFirstDate = calendar.getTime();

        showLastDate = calendar.getTime();
    }

    /**
     * Stacks each cell's content at fixed fractions of its height: holiday near the top, day
     * number at the middle, price a little lower, and the scheme or check-in/out label near the
     * bottom. Text is centred on tx because every paint uses CENTER alignment.
     */
    private void drawCellText(Canvas canvas, int idx, String dayNumber, boolean canClick, int selected, String dateStr) {
        int x = getXByIndex(idx);
        int y = getYByIndex(idx);
        float cellWidth = surface.cellWidth;// 获取每天所在方格的宽度
        float cellHeight = surface.cellHeight;// 获取每天所在方格的高度
        // Grid coordinates start at 1, so subtracting 1 gives the cell's top edge.
        float top = (y - 1) * cellHeight;// 每天数字离上方的距离
        int tx = (int) ((x - 1) * cellWidth + cellWidth / 2); //数字直接确定水平方向的绘制位置
        int dx2 = (int) (cellHeight / 6); // 节日离数字之间的垂直距离(为每个格子高度的1/6)

        // With a cellHeight of 75px the number baseline is top + 37 and the price baseline is top
        // + 37 + 13, since 75 / 5.5 truncates to 13.
        int priceYOffset = (int) (cellHeight / 2); // 价格上下坐标偏移量


        Paint datePaint, holidayTextPaint, priceTextPaint, mySchemeTextPaint;

        // Check-in and check-out cells sit on a filled orange background, so they use the light
        // paints; in-range and unselected cells use the normal ones.
        if (selected == 1 || selected == 2) {
            // 选中日期时的日期画笔集合
            datePaint = surface.datePaintSelected;
            holidayTextPaint = surface.holidayTextPaintSelected;
            priceTextPaint = surface.priceTextPaintSelected;
            mySchemeTextPaint = surface.mySchemeTextPaintSelected;

        } else {
            // 未选中的日期画笔集合
            datePaint = canClick ? surface.datePaint : surface.dateDisabledPaint; // 日期画笔（abledPaint、disabledPaint）
            holidayTextPaint = surface.holidayTextPaint; // 节日画笔（字体小，颜色暗）,正常的亮色画笔
            priceTextPaint = surface.priceTextPaint;// 价格画笔
            mySchemeTextPaint = surface.mySchemeTextPaint; // 用来显示最底部的方案,主要用于促销
        }


        // 绘制日期
        canvas.drawText(dayNumber, tx, top + priceYOffset, datePaint);// 将日期绘制在日历中

        if (canClick) {

            // Without a checker, the scheme, holiday and price all fall back to empty strings and
            // the status stays true.
            String scheme = dateChecker != null ? dateChecker.queryScheme(dateStr) : "";
            // Relies on dateStr having the dash-separated year-month-day form; a different shape
            // makes the parse fail.
            String[] dateBits = dateStr.split("-");
            int year = Integer.parseInt(dateBits[0]);
            int month = Integer.parseInt(dateBits[1]);
            int day = Integer.parseInt(dateBits[2]);
            String calendarHoliday = dateChecker != null ? dateChecker.queryHoliday(dateStr) : "";
            // The built-in lunar and solar holiday lookup is used only when the checker supplies
            // none.
            if (StringUtil.isblank(calendarHoliday)) {
                calendarHoliday = getCalendarHoliday(year, month, day);
            }
            boolean dateStatues = true;
            if (dateChecker != null) {
                dateStatues = dateChecker.queryDateStatues(dateStr);
            }
            // 绘制节假日
            if (StringUtil.isnotblank(calendarHoliday)) {
                canvas.drawText(calendarHoliday, tx, top + dx2 + surface.mPadding + surface.cellHeight / 20, holidayTextPaint);
            }

            // 绘制价格
            String price = dateChecker != null ? dateChecker.queryDayPrice(dateStr) : "";
            // The price is hidden only on the check-out cell, and only when
            // drawPriceOnDepartureDate is false.
            if (StringUtil.isnotblank(price) && !(selected == 2 && !drawPriceOnDepartureDate)) {
                String priceString = price;
                if (needRmbSymbol) {
                    priceString = "￥" + priceString;
                }
                Paint mPriceTextPaint = priceTextPaint;
                // The orange event paint applies only to unselected or in-range cells that have a
                // scheme or a true status; selected cells keep the white paint.
                if (selected != 1 && selected != 2 && (StringUtil.isnotblank(scheme) || dateStatues)) {
                    mPriceTextPaint = surface.priceTextPaintEvent;
                }
                canvas.drawText(priceString, tx, top + priceYOffset + (int) (surface.cellHeight / 5.5), mPriceTextPaint);
            }

            // 选中的入住日期底部有提示
            if (selected == 1) {

                String string = "入住";
                // A false status adds the scheme to the label, for example "入住(" + scheme + ")".
                if (!dateStatues) {
                    string = "入住(" + scheme + ")";
                }
                canvas.drawText(string, tx, top + surface.cellHeight - surface.mPadding
                        - surface.cellHeight / 12, mySchemeTextPaint);
            }

            // 选中的离店日期底部有提示
            if (selected == 2) {
                canvas.drawText("离店", tx, top + surface.cellHeight - surface.mPadding
                        - surface.cellHeight / 12, mySchemeTextPaint);
            }

            // On check-in and check-out cells the bottom slot already holds the label, so the
            // scheme is drawn only on other cells.
            if (StringUtil.isnotblank(scheme)) {
                if (selected != 1 && selected != 2) {
                    //促销时呈现的颜色
                    if (!dateStatues && selected == 3) {
                        mySchemeTextPaint = surface.mySchemeTextPaintRed;
                    } else if (!dateStatues) {
                        mySchemeTextPaint = surface.mySchemeTextPaintBlack;
                    }

                    canvas.drawText(scheme, tx, top + surface.cellHeight - surface.mPadding - surface.cellHeight / 12,
                            mySchemeTextPaint);
                }
            }
        } else {
            // Disabled cells get only the greyed scheme, with no holiday, price or label.
            String scheme = dateChecker != null ? dateChecker.queryScheme(dateStr) : "";
            if (StringUtil.isnotblank(scheme)) {
                canvas.drawText(scheme, tx, top + surface.cellHeight - surface.mPadding
                        - surface.cellHeight / 12, surface.mySchemeTextPaintDisable);
            }
        }

    }

    /**
     * cellBgPaint is shared, so its colour is reset on every call before the check-in/check-out
     * fill and then switched for the in-range fill.
     */
    private void drawSelectedCellBg(Calendar targetDate, Canvas canvas, int idx, int selected) {
        int x = getXByIndex(idx);
        int y = getYByIndex(idx);
        float left = (x - 1) * surface.cellWidth;
        float top = (y - 1) * surface.cellHeight;
        surface.cellBgPaint.setColor(surface.colorFF6600);
        if (selected == 1 || selected == 2) {
            // Inset vertically by mPadding so that adjacent selected rows do not touch.
            canvas.drawRoundRect(
                    new RectF(left, top + surface.mPadding, left + surface.cellWidth, top
                            + surface.cellHeight - surface.mPadding), surface.selectBGCornerSize,
                    surface.selectBGCornerSize, surface.cellBgPaint);
            // Prompts for a check-out day while only check-in is set. In the first grid row there
            // is no space above, so the tip is deferred and later drawn below the cell.
            if (selected == 1 && selectedEndDate == null) {
                if (y == 1) {
                    tipDataList.add(new TipData(x, y, "请选择离店时间"));
                } else {
                    drawTip(canvas, x, y, "请选择离店时间");
                }

            }
        } else if (3 == selected) {
            surface.cellBgPaint.setColor(surface.colorFFF0E6);
            canvas.drawRect(new RectF(left - 2, top + surface.mPadding, left + surface.cellWidth, top + surface.cellHeight
                            - surface.mPadding),
                    surface.cellBgPaint);
        }
    }

    /**
     * Draws a bubble 2.4 cell widths wide, centred on the cell and shifted to stay inside the
     * view. For example, with cellWidth 100 in column 1: len is 120, start is 50, and startX -70
     * becomes 0 while endX 170 becomes 240, so the width is kept.
     */
    private void drawTip(Canvas canvas, int x, int y, String tip) {
        float cellWidth = surface.cellWidth;
        float left = (x - 1) * cellWidth;
        float top = (y - 1) * surface.cellHeight;
        int len = (int) (cellWidth * 1.2);
        int start = (int) (left + cellWidth / 2);
        surface.tipPaint.setAlpha(180);
        int startX = start - len;
        int endX = start + len;
        if (startX < 0) {
            endX += Math.abs(startX);
            startX = (int) left;
        }
        // With a width of 700 in column 7, endX would be 770, so the bubble becomes 460 to 700.
        if (endX > surface.width) {
            startX = surface.width - len * 2;
            endX = surface.width;
        }
        // First-row tips hang below the cell; all others sit above it.
        if (y == 1) {
            canvas.drawRoundRect(new RectF(startX, top + surface.cellHeight + surface.mPadding, endX, top
                    + surface.cellHeight + surface.mPadding + surface.tipHeight), surface.mRadius, surface.mRadius,
                    surface.tipPaint);
            // Centres the text horizontally inside the bubble, whose width is len * 2.
            float tw = (len * 2 - surface.tipTextPaint.measureText(tip)) / 2;
            canvas.drawText(tip, startX + tw, top + surface.cellHeight + surface.mPadding
                    + surface.tipHeight / 1.6F, surface.tipTextPaint);
        } else {
            canvas.drawRoundRect(new RectF(startX, top - surface.mPadding - surface.tipHeight, endX, top
                            - surface.mPadding),
                    surface.mRadius, surface.mRadius, surface.tipPaint);
            float tw = (len * 2 - surface.tipTextPaint.measureText(tip)) / 2;
            canvas.drawText(tip, startX + tw, top - surface.mPadding - surface.tipHeight + surface.tipHeight / 1.6F,
                    surface.tipTextPaint);
        }

    }

    /**
     * 判断选择的日期是入住还是离店；
     *
     * @param cell 日历控件的cell；
     * @return int 类型，初始为0；
     */
    private int isSelectedDate(Calendar cell) {
        if (selectedStartDate == null) {
            return 0;
        }
        // Overwrites the shared calendar, so callers must not expect it to hold anything else
        // afterwards.
        calendar.setTime(selectedStartDate);
        // 单元格与入住日期相同
        if (isSameDate(cell, calendar)) {
            return 1;
        }

        if (selectedEndDate != null) {
            // 单元格与离店日期相同
            calendar.setTime(selectedEndDate);
            if (isSameDate(cell, calendar)) {
                return 2;
            }

            // 单元格在入住和离店之间
            calendar.setTime(selectedStartDate);
            Calendar cal1 = Calendar.getInstance();
            cal1.setTime(selectedEndDate);
            // The range test is strict, but the ends were already matched above, so only days in
            // between return 3.
            if (dateIsInRange(calendar, cal1, cell)) {
                return 3;
            }

        }

        return 0;
    }

    /**
     * need的时间是否在 cal1与cal2之间；
     *
     * @param cal1 起始时间
     * @param cal2 结束时间
     * @param need 待测实现
     * @return boolean
     */
    private boolean dateIsInRange(Calendar cal1, Calendar cal2, Calendar need) {
        // Compares full instants, so the bounds themselves are excluded.
        return need.after(cal1) && need.before(cal2);
    }

    /**
     * 判断指定时间是否大于当前时间；
     *
     * @param cell 时间cell
     * @return boolean
     */
    private boolean isInMothRange(Calendar cell) {
        // A full instant comparison including time of day; a cell on today's date counts only if
        // its clock time is later than today's.
        if (cell.after(today)) {
            return true;
        }
        return false;
    }

    /**
     * 判断两个时间的年，月，日是否完全相同；
     *
     * @param cell1
     * @param cell2
     * @return boolean
     */
    private boolean isSameDate(Calendar cell1, Calendar cell2) {
        // Compares only year, month and day fields, so time of day is ignored.
        boolean sameYear = (cell1.get(Calendar.YEAR) == cell2.get(Calendar.YEAR));
        boolean sameMonth = sameYear && cell1.get(Calendar.MONTH) == cell2.get(Calendar.MONTH);
        return sameMonth && cell1.get(Calendar.DAY_OF_MONTH) == cell2.get(Calendar.DAY_OF_MONTH);
    }

    public Date getSelectedStartDate() {
        return selectedStartDate;
    }

    public Date getSelectedEndDate() {
        return selectedEndDate;
    }

    /**
     * 根据index获取对应的x
     *
     * @param index index
     * @return x
     */
    private int getXByIndex(int index) {
        // Gives columns 1 to 7, with Sunday in column 1 as laid out by buildMonthG.
        return (index % 7) + 1;
    }

    /**
     * 根据 index 获取对应的y
     *
     * @param index 日历中的格子序号
     * @return y
     */
    private int getYByIndex(int index) {
        // 因为日历上面每个格子的x ，y都是从1开始
        return (index / 7) + 1;
    }

    /**
     * 根据指定的X，Y，通过计算，在日历上找到指定的日期；
     *
     * @param x 指定的x坐标
     * @param y 指定的y坐标
     */
    private void setSelectedDateByCoor(float x, float y) {
        // For example, with cellWidth 100 and cellHeight 75, a tap at (250, 160) gives column 3,
        // row 3 and index 16.
        int col = (int) (Math.floor(x / surface.cellWidth) + 1);
        int row = (int) (Math.floor(y / new Float(surface.cellHeight)) + 1);
        downIndex = ((row - 1) * 7 + col) - 1;
        // Taps outside the grid or on a blank cell leave downDate null, and the tap handler then
        // ignores them.
        if (downIndex < 0) {
            downDate = null;
        } else if (downIndex > date.length - 1) {
            downDate = null;
        } else if (date[downIndex] == 0) {
            downDate = null;
        } else {
            // Builds the tapped date from curDate's month, so it keeps curDate's time of day like
            // the drawn cells do.
            calendar.setTime(curDate);
            calendar.set(Calendar.DATE, date[downIndex]);
            downDate = calendar.getTime();
        }
    }

    /**
     * 接口回调 onTouch()
     *
     * @param v     主体surface
     * @param event 事件
     * @return boolean
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns true for every event so that the detector receives the whole gesture, including
        // the down event it needs to recognise a tap.
        singleTapDetector.onTouchEvent(event);
        return true;
    }

    public DateChecker getDateChecker() {
        return dateChecker;
    }

    /**
     * The shown month and selection are replaced only when dateTime matches "yyyy-MM-dd HH:mm:ss";
     * otherwise only the checker changes. The layout is requested in every case because row may
     * change with the month.
     */
    public void setDateChecker(DateChecker dateChecker, String dateTime, Date startTime, Date endTime) {
        this.dateChecker = dateChecker;
        // 是否指定了开始时间
        if (StringUtil.isnotblank(dateTime) && dateTime.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}")) {
            // 解析指定的时间
            Date date = StringUtil.parseDate(dateTime);
            // The parsed time becomes curDate, which selects the month to display.
            Calendar dateTimeCal = Calendar.getInstance();
            dateTimeCal.setTime(date);
            curDate = dateTimeCal.getTime();

            // 指定开始时间 开始日期
            selectedStartDate = startTime;
            selectedEndDate = endTime;
            // Rebuilds the grid and row for the new month before the layout request below.
            calculateDate();
        }

        requestLayout();
        invalidate();
    }


    private class GestureListener extends GestureDetector.SimpleOnGestureListener {


        /**
         * 当点击事件
         */
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // Runs only after the double-tap timeout, so a quick double tap counts as one
            // selection, not two.
            setSelectedDateByCoor(e.getX(), e.getY());
            if (downDate != null) {
                Calendar targetDate = Calendar.getInstance();
                targetDate.setTime(downDate);
                boolean canClick = true;
                // A date the checker refuses is ignored entirely, with no state change and no
                // callback.
                if (dateChecker != null && !dateChecker.canClick(StringUtil.formateDate(targetDate.getTime()))) {
                    return super.onSingleTapConfirmed(e);
                }
                // 设置是否允许点击
                if (isInMothRange(targetDate)) {
                    if (dateChecker != null && !dateChecker.isValidDate(StringUtil.formateDate(targetDate.getTime()))) {
                        canClick = false;
                    }
                } else {
                    if (!isSameDate(targetDate, today)) {
                        canClick = false;
                    }
                }
                // 前提是点击的时间是可用的合法的  接下来 开始判断点击状态
                if (canClick) {
                    // 入住和离店都已选中时，从点击的日期重新开始选择
                    if (selectedEndDate != null && selectedEndDate != null) {
                        // Once both dates are set, any valid tap starts a new stay.
                        Calendar tmpstart = Calendar.getInstance();
                        tmpstart.setTime(selectedStartDate);
                        Calendar tmpend = Calendar.getInstance();
                        tmpend.setTime(selectedEndDate);
                        Calendar tmpdown = Calendar.getInstance();
                        tmpdown.setTime(downDate);
                        selectedStartDate = downDate; //将点击的日期作为入住日期
                        selectedEndDate = null;
                    } else if (selectedStartDate == null) {
                        // The first valid tap sets check-in.
                        selectedStartDate = downDate;
                    } else if (selectedStartDate.after(downDate)) {  // 如果点击的日子早于入住日期
                        // Tapping a day earlier than check-in moves check-in there and clears
                        // check-out.
                        selectedStartDate = downDate;
                        selectedEndDate = null;
                    } else if (selectedStartDate.before(downDate)) {
                        // 如果点击的日子晚于入住日期，作为离店日期
                        if (dateChecker != null && !dateChecker.endDateCanClick(StringUtil.formateDate(targetDate.getTime()))) {
                            // The checker can refuse a day as check-out; the tap is then dropped
                            // without changing the selection.
                            return super.onSingleTapConfirmed(e);
                        }
                        // Tapping the check-in day again matches none of these branches, so the
                        // selection stays the same, but the selector is still notified below.
                        selectedEndDate = downDate;
                    }
                    /*
                       如果监听器不为空
                       调用监听器的dateSelect()方法，获取用户点击的入住时间和离店日期的值
                     */
                    if (selector != null) {
                        selector.dateSelect(selectedStartDate, selectedEndDate);
                        // The tapped cell's top-left corner in pixels, taken from the index
                        // computed in setSelectedDateByCoor.
                        int downX = getXByIndex(downIndex);
                        int downY = getYByIndex(downIndex);
                        float left = (downX - 1) * surface.cellWidth;
                        float top = (downY - 1) * surface.cellHeight;
                        selector.onClick(HotelCalendar.this, left, top);

                    } else if (selector != null) {
                        selector.unavailable();
                    }
                    // Clears the pending tap and redraws to show the new selection.
                    downDate = null;
                    invalidate();
                }
            }

            return super.onSingleTapConfirmed(e);
        }

    }

    /**
     * 判断是否为闰年
     */
    public boolean isLeapYear(int year) {
        // Gregorian rule: 2024 and 2000 are leap years, 1900 is not.
        if ((year % 4 == 0) && year % 100 != 0 || year % 400 == 0) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Scratch Calendar used only by buildMonthG and cleared on each call.
     */
    protected final Calendar c = Calendar.getInstance();

    /**
     * Returns six rows of seven day strings, Sunday first, with "" for cells outside the month;
     * Month is 1 to 12, and any other value gives a 0-day month. For example, a month whose 1st is
     * a Wednesday has DAY_OF_WEEK 4, so startWeek is 3 and the first row reads "", "", "", 1, 2,
     * 3, 4.
     */
    public String[][] buildMonthG(int Year, int Month) {
        c.clear();
        String[][] days = new String[6][7];
        int MonthDate = 0;
        // 设置当前日期
        c.set(Year, Month - 1, 1);
        // 判断当前月份
        if (Month == 1 || Month == 3 || Month == 5 || Month == 7 || Month == 8
                || Month == 10 || Month == 12) {
            MonthDate = 31;
        } else if (Month == 4 || Month == 6 || Month == 9 || Month == 11) {
            MonthDate = 30;
        } else if (Month == 2) {
            MonthDate = isLeapYear(Year) ? 29 : 28;
        }
        // 为当前月份一号设置值
        int n = 1;
        // 计算1号是星期几
        int firstDayWeek = c.get(Calendar.DAY_OF_WEEK);
        // Calendar.SUNDAY is 1, so startWeek is the number of blank cells before day 1.
        int startWeek = firstDayWeek - 1;
        for (int w = 0; w < 6; w++) {
            for (int d = 0; d < 7; d++) {
                days[w][d] = "";
                if (w == 0 && d < startWeek) {
                    days[w][d] = "";
                } else if (w == 0 && d >= startWeek) {
                    // The first row runs from day 1 to Saturday without a bound check, which can
                    // hold at most seven days; later rows stop once n passes the month length.
                    days[w][d] = n++ + "";
                } else if (w > 0 && n <= MonthDate) {
                    days[w][d] = n++ + "";
                }
            }
        }
        return days;
    }

    /**
     * Built-in holidays apply only when RootApp.language is "zh"; a lunar holiday wins over a
     * solar one.
     */
    private String getCalendarHoliday(int year, int month, int day) {
        if (!"zh".equals(RootApp.language)) {
            return "";
        }
        // 阴历节日
        String lunarHoliday = getLunarHoliday(year, month, day);
        // 阳历节假日
        String solarHoliday = SolarCalendarUtil.getHolidayFromSolar(year,
                month, day);

        if (!"".equals(lunarHoliday)) {
            return lunarHoliday;
        }

        if (!"".equals(solarHoliday)) {
            return solarHoliday;
        }

        return "";
    }

    /**
     * Passes the lunar dates of this day and the next to HolidayUtil. plusDays rolls over month
     * and year ends, so the last day of a month still gets a valid next day.
     */
    private String getLunarHoliday(int year, int month, int day) {
        LocalDate localDate = new LocalDate(year, month, day);
        // 当前农历日期
        Lunar l1 = LunarUtil.getLunar(localDate.getYear(), localDate.getMonthOfYear(), localDate.getDayOfMonth());
        // 下一天的农历日期
        LocalDate nextlocalDate = localDate.plusDays(1);
        Lunar l2 = LunarUtil.getLunar(nextlocalDate.getYear(), nextlocalDate.getMonthOfYear(), nextlocalDate.getDayOfMonth());
        return HolidayUtil.getLunarHoliday(l1, l2);
    }


    /**
     * 用来设置是否在离店日显示价格
     *
     * @param drawPriceOnDepartureDate
     */
    public void setDrawPriceOnDepartureDate(boolean drawPriceOnDepartureDate) {
        this.drawPriceOnDepartureDate = drawPriceOnDepartureDate;
    }

    /***************************************************
     * 内部类 Surface （画笔、背景的做成工具做成内部类，需要调用时只要引入该内部类做配置即可）
     ****************************************************/
    private class Surface {
        /**
         * Set in onMeasure; calWH divides it by the number of non-blank rows.
         */
        public int height; // 控件的高度
        public int width; // 控件的宽度
        public float cellWidth; // 每行平分为7格的宽度
        public float cellHeight; // 日历控件每个单元格的高度

        public int bgColor = Color.parseColor("#FFFFFF"); // 使用日历时的最底下背景颜色
        private int borderColor = Color.parseColor("#CCCCCC"); // 方格边框的颜色

        public Paint borderPaint; // 画方格边框的画笔
        public float borderWidth; // 边框框线宽度

        public Paint monthPaint; // 月份画笔

        public Paint cellBgPaint; // 点击背景的画笔
        public int cellSelectedColor = Color.parseColor("#FFFFFF"); // 点击时背景颜色

        public Paint datePaint; // 未选中的日期画笔
        public Paint datePaintSelected; // 选中的日期画笔

        public Paint dateDisabledPaint; // 不能为选中的日期画笔

        public int selectBGCornerSize; // 选中背景角的大小

        public Paint holidayTextPaint; // 节日画笔（字体小，颜色暗）
        public Paint holidayTextPaintSelected; // 选中时的节日画笔

        public Paint priceTextPaint; // 价格画笔
        public Paint priceTextPaintSelected; // 选中时的价格画笔
        public Paint priceTextPaintEvent; // 有活动时的价格画笔（橙色）

        public Paint mySchemeTextPaint; // 用来显示最底部的方案,主要用于促销
        public Paint mySchemeTextPaintSelected; // 选中时最底部的方案画笔
        public Paint mySchemeTextPaintDisable; // 禁用时最底部的方案画笔
        public Paint mySchemeTextPaintBlack; // 黑色的最底部方案画笔
        public Paint mySchemeTextPaintRed; // 促销时呈现的颜色（红色）

        public float density; // 设备的密度

        /**
         * Vertical inset of 4dp used for backgrounds, labels and the gap between a tip and its
         * cell.
         */
        public int mPadding;
        /**
         * Corner radius of the tip bubble, 8dp.
         */
        public int mRadius;

        public Paint tipPaint;

        /**
         * Bubble height of 32dp; tip text sits at 1 / 1.6 of it.
         */
        public int tipHeight;

        public Paint tipTextPaint;

        /**
         * Fill for days strictly between check-in and check-out.
         */
        public int colorFFF0E6;
        /**
         * Fill for the check-in and check-out cells.
         */
        public int colorFF6600;


        Context mContext;

        /**
         * The paints depend only on the context and density, so they are built once here and
         * reused on every draw.
         */
        public Surface(Context c, float dd) {
            this.density = dd;
            this.mContext = c;

            init();
        }

        public void init() {

            colorFFF0E6 = Color.parseColor("#FFF0E6");
            colorFF6600 = Color.parseColor("#FF6600");

            borderPaint = new Paint(); // 画框线的画笔
            borderPaint.setColor(borderColor);
            borderPaint.setStyle(Paint.Style.STROKE);

            borderWidth = DensityUtils.dip2px(mContext, 0.5F);
            // Keeps the stroke at least 1px on low-density screens, where 0.5dp rounds below a
            // pixel.
            borderWidth = borderWidth < 1 ? 1 : borderWidth;
            borderPaint.setStrokeWidth(borderWidth);

            monthPaint = new Paint(); // 显示日历顶部月份的画笔
            monthPaint.setAntiAlias(true);
            monthPaint.setTextSize(cellHeight * 2 / 5);
            monthPaint.setTypeface(Typeface.DEFAULT_BOLD);

            cellBgPaint = new Paint(); // 选中日历方格的画笔
            cellBgPaint.setAntiAlias(true);
            cellBgPaint.setStyle(Paint.Style.FILL);
            cellBgPaint.setColor(cellSelectedColor);

            selectBGCornerSize = DensityUtils.dip2px(mContext, 5);

            // 用来显示tip 的画笔
            tipPaint = new Paint();
            tipPaint.setAntiAlias(true);
            tipPaint.setStyle(Paint.Style.FILL);
            tipPaint.setColor(Color.BLACK);

            tipTextPaint = new Paint();
            tipTextPaint.setAntiAlias(true);
            tipTextPaint.setColor(Color.WHITE);
            tipTextPaint.setTextSize(DensityUtils.dip2px(getContext(), 14));


            mPadding = DensityUtils.dip2px(getContext(), 4);
            mRadius = DensityUtils.dip2px(getContext(), 8);

            tipHeight = DensityUtils.dip2px(getContext(), 32);

            // 普通样式的画笔
            datePaint = new Paint();
            datePaint.setTextSize(DensityUtils.dip2px(mContext, 14));
            datePaint.setColor(Color.parseColor("#151515"));
            datePaint.setAntiAlias(true);
            datePaint.setFakeBoldText(true);
            // CENTER alignment lets drawCellText pass the middle of the cell as the x coordinate.
            datePaint.setTextAlign(Paint.Align.CENTER);

            // 选中的日期画笔
            datePaintSelected = new Paint();
            datePaintSelected.setTextSize(DensityUtils.dip2px(mContext, 14));
            datePaintSelected.setColor(Color.WHITE);
            datePaintSelected.setAntiAlias(true);
            datePaintSelected.setFakeBoldText(true);
            datePaintSelected.setTextAlign(Paint.Align.CENTER);

            // 不可以点击的画笔
            dateDisabledPaint = new Paint();
            dateDisabledPaint.setTextSize(DensityUtils.dip2px(mContext, 14));
            dateDisabledPaint.setColor(Color.parseColor("#cccccc"));
            dateDisabledPaint.setAntiAlias(true);
            dateDisabledPaint.setFakeBoldText(true);
            dateDisabledPaint.setTextAlign(Paint.Align.CENTER);

            holidayTextPaint = new Paint(); // 节日画笔（字体小，颜色淡）
            holidayTextPaint.setTextSize(DensityUtils.dip2px(mContext, 10));
            holidayTextPaint.setColor(Color.parseColor("#666666"));
            holidayTextPaint.setAntiAlias(true);
            holidayTextPaint.setTextAlign(Paint.Align.CENTER);

            holidayTextPaintSelected = new Paint();
            holidayTextPaintSelected.setTextSize(DensityUtils.dip2px(mContext, 10));
            holidayTextPaintSelected.setColor(Color.parseColor("#99ffffff"));
            holidayTextPaintSelected.setAntiAlias(true);
            holidayTextPaintSelected.setTextAlign(Paint.Align.CENTER);

            priceTextPaint = new Paint();// 显示价格
            priceTextPaint.setTextSize(DensityUtils.dip2px(mContext, 10));
            priceTextPaint.setColor(Color.parseColor("#151515"));
            priceTextPaint.setAntiAlias(true);
            priceTextPaint.setTextAlign(Paint.Align.CENTER);

            priceTextPaintSelected = new Paint();// 显示选中时价格
            priceTextPaintSelected.setTextSize(DensityUtils.dip2px(mContext, 10));
            priceTextPaintSelected.setColor(Color.parseColor("#ffffff"));
            priceTextPaintSelected.setAntiAlias(true);
            priceTextPaintSelected.setTextAlign(Paint.Align.CENTER);

            priceTextPaintEvent = new Paint();// 有活动时价格为橙色
            priceTextPaintEvent.setTextSize(DensityUtils.dip2px(mContext, 10));
            priceTextPaintEvent.setColor(Color.parseColor("#ff6600"));
            priceTextPaintEvent.setAntiAlias(true);
            priceTextPaintEvent.setTextAlign(Paint.Align.CENTER);

            mySchemeTextPaint = new Paint(); // 用来显示最底部的气泡字,主要用于促销
            mySchemeTextPaint.setTextSize(DensityUtils.dip2px(mContext, 10));
            mySchemeTextPaint.setColor(Color.parseColor("#ff6600"));
            mySchemeTextPaint.setAntiAlias(true);
            mySchemeTextPaint.setTextAlign(Paint.Align.CENTER);

            mySchemeTextPaintSelected = new Paint();
            mySchemeTextPaintSelected.setTextSize(DensityUtils.dip2px(mContext, 10));
            mySchemeTextPaintSelected.setColor(Color.parseColor("#ffffff"));
            mySchemeTextPaintSelected.setAntiAlias(true);
            mySchemeTextPaintSelected.setTextAlign(Paint.Align.CENTER);


            mySchemeTextPaintDisable = new Paint(); // 不可用的位气泡字
            mySchemeTextPaintDisable.setColor(Color.parseColor("#cccccc"));
            mySchemeTextPaintDisable.setTextSize(DensityUtils.dip2px(mContext, 10));
            mySchemeTextPaintDisable.setAntiAlias(true);
            mySchemeTextPaintDisable.setTextAlign(Paint.Align.CENTER);

            mySchemeTextPaintBlack = new Paint(); // 黑色的气泡字
            mySchemeTextPaintBlack.setColor(Color.parseColor("#151515"));
            mySchemeTextPaintBlack.setTextSize(DensityUtils.dip2px(mContext, 10));
            mySchemeTextPaintBlack.setAntiAlias(true);
            mySchemeTextPaintBlack.setTextAlign(Paint.Align.CENTER);

            mySchemeTextPaintRed = new Paint();
            mySchemeTextPaintRed.setColor(Color.parseColor("#ff2200"));
            mySchemeTextPaintRed.setTextSize(DensityUtils.dip2px(mContext, 10));
            mySchemeTextPaintRed.setAntiAlias(true);
            mySchemeTextPaintRed.setFakeBoldText(true);
            mySchemeTextPaintRed.setTextAlign(Paint.Align.CENTER);


        }

        /**
         * Splits the view into equal cells, for example height 360, width 700 and row 1 give cells
         * 72 high and 100 wide. row is at most 2, so the divisor is at least 4.
         */
        public void calWH() {
            cellHeight = (float) height / (float) (6 - row);
            cellWidth = (float) width / (float) 7;
        }

    }
}
