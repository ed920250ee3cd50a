/*
 * Runs the first ordering step: it reads the HashMap extra "toOrderMap", parses its "ticketsjson"
 * according to tickets_type, and builds choice buttons and quantity steppers for the parsed
 * tickets. Type "1" lists tickets by time label and can add a month calendar, type "3" groups them
 * by attribute value, and type "2" shows a scenic ticket list with a separate date picker. Every
 * stepper change updates the shared selectedTicketsInfo map, whose keys come from getKey, and then
 * updatePrice refreshes the total. A collapsible RecyclerView lists the selections grouped by
 * their parent label. On submit the selections go back into toOrderMap and
 * CreateOrderStep2Activity starts. onCreate must read tickets_type before initView, and initView
 * must run before initListener, initDetails and initViewWithJson, because these use the bound
 * views.
 */
package com.bradatra.fumubang.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.RootApp;
import com.bradatra.fumubang.activity.base.BaseActivity;
import com.bradatra.fumubang.activity.coupon.CreateOrderStep2Activity;
import com.bradatra.fumubang.domain.ItemDetails;
import com.bradatra.fumubang.domain.Ticket1;
import com.bradatra.fumubang.domain.TicketSelectInfo;
import com.bradatra.fumubang.selfview.MyNumberChangerView;
import com.bradatra.fumubang.selfview.NumberChangerView;
import com.bradatra.fumubang.selfview.datepicker.EggCalendar;
import com.bradatra.fumubang.util.CPSUtils;
import com.bradatra.fumubang.util.DataUtils;
import com.bradatra.fumubang.util.ElderlyFontSizeConfig;
import com.bradatra.fumubang.util.LogUtil;
import com.bradatra.fumubang.util.StringUtil;
import com.bradatra.fumubang.util.UIHelper;
import com.bradatra.fumubang.util.UIUtil;
import com.bradatra.fumubang.util.UmEventHelper;
import com.telrara.pulltorefresh.ui.FlowLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Besides click handling, the activity is itself an EggCalendar.DateChecker (isValidDate,
 * queryDayPrice) and a NumberChangerView.NumberChanger (changeto, reachMax, invalid); the
 * scrollable ticket rows use their own MyNumberChangerView listeners instead.
 */
public class CreateOrderStep1Activity extends BaseActivity implements View.OnClickListener ,NumberChangerView.NumberChanger ,EggCalendar.DateChecker {
	ViewSwitcher viewswitch;
	NumberChangerView numberchangerview;
	TextView textview_allmoney;
	/**
	 * Default first block title; initViewWithJson replaces it for types "1" and "3", and it is
	 * copied into toOrderMap on submit and when opening hotel details.
	 */
	private String blocktitle_1=RootApp.getRootApp().getString(R.string.txt633);
	private String curDate;
	private String curShowDate;
	/**
	 * level1Select holds the chosen calendar date (calendar mode only) and level2Select the chosen
	 * time label or scenic ticket name; getParentSelectResult combines them into the group label
	 * stored with each new selection.
	 */
	private String level1Select;
	private String level2Select;

	LayoutInflater inflater;
	/**
	 * Calendar mode only: each show_date (cut to 10 characters when it ends in 00:00) maps to its
	 * own time-label-to-tickets map; its keys are the only dates isValidDate accepts.
	 */
	private LinkedHashMap<String, HashMap<String, ArrayList<Ticket1>>> showTicketsMap;
	DisplayImageOptions options;
	
	TextView textview_price,
			textView_intro, textView_title, textview_stocknumber;
	private TextView textview_blocktype13name;
	/** 时间分类的容器 **/
	FlowLayout fl_time;
	/**
	 * Time label (type "1") or attribute value (type "3") mapped to the tickets shown under it;
	 * one button per key is drawn into fl_time.
	 */
	private LinkedHashMap<String, ArrayList<Ticket1>> ticketsmap;
	/**
	 * Key of ticketsmap whose button is highlighted; a date pick from the calendar resets it to
	 * null so initShowTicketAndCommonTicket picks a default again.
	 */
	String  currentChooseTime;
	private String blocktitle_2 ;
	TextView textview_typechoose;
	
	/** 景区模式:日历选择器 */
	LinearLayout ll_choosedate;
	
	/** 景区模式:文本框显示日期的选择 **/
	TextView textview_choosedate;
	View headbar; TextView textView_headbartitle; ImageView imageView_headback, imageView_cart;
	private LinearLayout ll_btn_left,ll_btn_right;
	private Button btn_left,btn_right;
	private LinearLayout ll_show_calendar;
	private String allmoney;
	private String shape_type;
	private String tickets_type;  
	/**
	 * Stays false unless toOrderMap holds a non-null "show_calendar"; it chooses between the
	 * calendar and flat parsing paths and also stops the one-time preselect in initPro.
	 */
	private boolean show_calendar=false;
	/**
	 * When the map sets this to false, partnerTicket always enforces single selection.
	 */
	private boolean is_cart=true;
	private String third_part;
	private String is_cert;
	
	/**
	 * Scenic ticket whose price panel and stepper are shown; null only when no scenic ticket is
	 * valid.
	 */
	Ticket1 scenic_current_ticket;
	TextView scenic_textview_price, scenic_textview_stocknumber;
	MyNumberChangerView scenic_numberchangerview;
	ImageView scenic_imageview_app_tehuijia;
   
	LinearLayout ll_price1, ll_price2;
	TextView tv_subsidyPricePrompt1;// 补贴文案1
	Button button_submit;
	String isPartner="";

	ImageView imageview_app_tehuijia;
	/**
	 * Serves as both input and output: onCreate reads order settings and ticket JSON from it, and
	 * submit or hotel details write the selections and titles back before passing it on.
	 */
	private HashMap toOrderMap;
	View fl_discount_info1;
	/**
	 * Lets initPro try its automatic preselection once: the first valid row built outside calendar
	 * mode clears it, whether or not the preselect condition held.
	 */
	public boolean fistInit = true;


	boolean isLineTicket=false;//只有toOrderMap中含有"line_ticket"字段时才为true
	boolean isElderly;

	/**已选择的商品,key见getKey**/
	private Map<String,TicketSelectInfo> selectedTicketsInfo=new LinkedHashMap<>();
	/**当前显示的数量选择控件,key见getKey**/
	private Map<String, MyNumberChangerView> showNumberViews = new HashMap<>();
	TextView open_img;
	private TextView show_img;
	String seat_img;
	@Override
	public boolean isValidDate(int dayOfMonth, Date date) {
		// The day-of-month argument is ignored; validity depends only on the date itself.
		return isValidDate(date);
	}

	/**
	 * 判断date是不是合法的(可点击的)日期
	 *
	 * @param date
	 * @return
	 */
	@Override
	public boolean isValidDate(Date date) {
		// A day is clickable only if its formatted string equals a showTicketsMap key. A null or
		// empty map, as outside calendar mode, makes every day invalid.
		String dateString = StringUtil.formateDate(date);
		if (showTicketsMap != null && showTicketsMap.keySet().size() > 0) {
			for (String key : showTicketsMap.keySet()) {
					if (dateString.equals(key)) {
						return true;
					}
				}
			}
		return false;
	}

	/**
	 * Setup order matters: toOrderMap must be read first, because tickets_type decides which views
	 * initView binds and show_calendar decides which parsing path runs.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.createorderstep1);

		inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		Bundle bundle = getIntent().getExtras();
		// The caller must supply a serializable HashMap under "toOrderMap"; every setting below is
		// read from it.
		toOrderMap = (HashMap) bundle.get("toOrderMap");
		shape_type = (String) toOrderMap.get("shape_type");
		tickets_type = (String
				) toOrderMap.get("tickets_type");
		third_part = (String) toOrderMap.get("third_part");
		// The value is cast to Boolean, so the caller must put a real Boolean here, not a string.
		if (toOrderMap.containsKey("show_calendar") && toOrderMap.get("show_calendar") != null) {
			this.show_calendar = (Boolean) toOrderMap.get("show_calendar");
		}
		if (toOrderMap.get("is_cart") != null) {
			this.is_cart = (Boolean) toOrderMap.get("is_cart");
		}
		options = this.createImageLoadOption(R.drawable.icon_loading_index_right);
		this.is_cert = (String) toOrderMap.get("is_cert");
		// Only the key's presence counts; its value, even false or null, is never read.
		if (toOrderMap.containsKey("line_ticket")) {
			this.isLineTicket = true;
		}

		isPartner=(String)toOrderMap.get("isPartner");
		initView();
		initListener();
		initDetails();
		// Set after the views are bound but before initViewWithJson, because initPro reads it to
		// enlarge fonts for each ticket row.
		isElderly= ElderlyFontSizeConfig.isElderly(toOrderMap.get("aid"));
		initViewWithJson(toOrderMap);
		// The seat image URL is read from the extras directly, not from toOrderMap; open_img and
		// show_img both open it in the image viewer.
		seat_img = bundle.getString("seat_img");
		if (StringUtil.isnotblank(seat_img)) {//如果有照片就显示
			open_img.setVisibility(View.VISIBLE);
			open_img.setOnClickListener(this);
			show_img.setVisibility(View.VISIBLE);
			show_img.setOnClickListener(this);
		} else {
			// Null checks guard layouts that lack these views; the visible branch above assumes
			// both exist.
			if (show_img != null) {
				show_img.setVisibility(View.GONE);
			}
			if (open_img != null) {
				open_img.setVisibility(View.GONE);
			}
		}
		CPSUtils.putCPSParToIntent(getIntent(), "none");
		UmEventHelper.umCountEventNoPar("v2_choosePro_appear",getThisActivity());
	}

	/**
	 * Turns the ticket JSON into the maps and views for the current tickets_type; types "1" and
	 * "3" fill ticketsmap and share initShowTicketAndCommonTicket, while type "2" goes to
	 * initScenicPro.
	 */
	@SuppressWarnings("unchecked")
	private void initViewWithJson(HashMap toOrderMap2) {
		textView_title.setText((String) toOrderMap2.get("title"));
		textView_intro.setText((String) toOrderMap2.get("intro"));
		String ticketsJson = (String) toOrderMap2.get("ticketsjson");

		if ("1".equals(tickets_type)||"3".equals(tickets_type)) {
			if("1".equals(tickets_type)){
				blocktitle_2=getString(R.string.txt259);
				blocktitle_1=getString(R.string.txt260);
				ticketsmap = new LinkedHashMap<String, ArrayList<Ticket1>>();
				JSONArray ticketsbycategories = JSON.parseArray(ticketsJson);
				// Calendar JSON has the shape [{show_date, show_data:[{date, is_show,
				// data:[ticket]}]}]: the outer level becomes showTicketsMap keys, the inner dates
				// become time labels, and data holds the tickets.
				if (show_calendar) {
					ll_show_calendar.setVisibility(View.VISIBLE);
					showTicketsMap=new LinkedHashMap<String, HashMap<String, ArrayList<Ticket1>>>();
					for (int i= 0; i<ticketsbycategories.size() ;i++) {
						JSONObject jo = ticketsbycategories.getJSONObject(i);
						String month = jo.getString("show_date");
						// A value shaped like yyyy-MM-dd HH:mm that ends in 00:00 keeps only its
						// yyyy-MM-dd part, so keys compare equal to the formatted dates used by
						// isValidDate and parseDateyyyyMMdd.
						if (StringUtil.isnotblank(month) && month.endsWith("00:00")) {
							month = month.substring(0, 10);
						}
						// 第一个和最后一个日期决定日历可翻页的范围
						if (i == 0) {
							sDate = month;
						}
						// With a single entry, sDate and eDate are the same month, so
						// checkBtnState disables both arrows.
						if (i == ticketsbycategories.size() - 1) {
							eDate = month;
						}

						JSONArray datas = jo.getJSONArray("show_data");
						LinkedHashMap<String, ArrayList<Ticket1>> day2Ticket = new LinkedHashMap<>();
						for(int j=0;j<datas.size();j++){
							JSONObject monthTicket=datas.getJSONObject(j);
							String day = monthTicket.getString("date");
							// is_show defaults to true when absent; only an explicit false hides
							// the entry.
							Boolean is_show=true;
							if(monthTicket.containsKey("is_show")){
								is_show=monthTicket.getBoolean("is_show");
							}
						//截取天
						if (StringUtil.isnotblank(day) && day.endsWith("00:00")) {
							// When day is shorter than 10 characters the else branch keeps it
							// whole.
							if (10 <= day.length()) {
								day = day.substring(0, 10);
							} else
							day = day.substring(0, day.length());
						}
						// Hidden entries are stored under the label "none": addTimeTextview hides
						// that button and getParentSelectResult leaves "none" out of the group
						// label.
						if(is_show==false){
							day="none";
						}
						// The list goes into the map before it is filled; the map holds the same
						// reference, so the tickets added below show up in it.
						ArrayList<Ticket1> tickets=new ArrayList<>();
						day2Ticket.put(day,tickets);
						JSONArray jsonArray = monthTicket.getJSONArray("data");
						for (int k = 0; k < jsonArray.size(); k++) {
							JSONObject job = jsonArray.getJSONObject(k);
							Ticket1 ticket = JSON.parseObject(
									job.toJSONString(), Ticket1.class);
							if("1".equals(isPartner)){
								ticket.setPartner(true);
							}
							tickets.add(ticket);
						}
						}
						showTicketsMap.put(month, day2Ticket);
						// ticketsmap starts empty, so the first show_date that contains a ticket
						// with ticket_valid "1" becomes the initial date; the labelled break stops
						// at the first valid ticket found.
						if(ticketsmap==null ||ticketsmap.size()==0){
							out:for (String key : day2Ticket.keySet()) {
								ArrayList<Ticket1> tempTickets = day2Ticket
										.get(key);
								for (Ticket1 ticket1 : tempTickets) {
									if ("1"
											.equals(ticket1.getTicket_valid())) {
										this.ticketsmap = day2Ticket;
										this.curDate = month;
										this.level1Select=month;
										this.curShowDate = month;
										break out;
									}
								}
							}
						}
					}
					// If no date has a valid ticket, the first date is chosen anyway, so the
					// calendar always has a starting date when the JSON has at least one entry.
					if (curDate == null && showTicketsMap.size() > 0) {
						curDate = showTicketsMap.keySet().iterator().next();
						level1Select = curDate;
						curShowDate = curDate;
						ticketsmap = (LinkedHashMap<String, ArrayList<Ticket1>>) showTicketsMap.get(curDate);
					}
					// initCalendar must follow parsing because it reads curDate; checkBtnState
					// then greys the arrows if the start month is already at sDate or eDate.
					initCalendar();
					checkBtnState();
				}else{
					  // Without a calendar the JSON is a flat [{date, data:[ticket]}] list, and
					  // each date becomes one time button; is_show is not read here.
					  for (int i = 0; i <ticketsbycategories.size() ; i++) {
						  JSONObject jo = ticketsbycategories.getJSONObject(i);
						  String time = jo.getString("date");
						  if (StringUtil.isnotblank(time) && time.endsWith("00:00")) {
							  if (10 <= time.length())
								  time = time.substring(0, 10);
						  }
						  ArrayList<Ticket1> tickets=new ArrayList<>();
						  ticketsmap.put(time,tickets);
						  JSONArray jsonArray = jo.getJSONArray("data");
						  for (int k = 0; k < jsonArray.size(); k++) {
							  JSONObject job = jsonArray.getJSONObject(k);
							  Ticket1 ticket = JSON.parseObject(
									  job.toJSONString(), Ticket1.class);
							  if("1".equals(isPartner)){
								  ticket.setPartner(true);
							  }
							  tickets.add(ticket);
						  }
					  }
				  }
			}
			// Type "3" JSON has the shape [{attr_name, attr_value, tickets}]: the first attr_name
			// becomes the header and blocktitle_1, and each attr_value becomes a button label.
			if("3".equals(tickets_type)){
				JSONArray ticketsbycategories = JSON.parseArray(ticketsJson);
				ticketsmap = new LinkedHashMap<String, ArrayList<Ticket1>>();
				  for (int i = 0; i <ticketsbycategories.size() ; i++) {
					  JSONObject jo = ticketsbycategories.getJSONObject(i);
					  String headerstring=jo.getString("attr_name");
					  if(i==0){
						  textview_typechoose.setText(headerstring);
						  blocktitle_1=headerstring;
					  }
					  String category = jo.getString("attr_value");
					  ArrayList<Ticket1> tickets=new ArrayList<>() ;
					  ticketsmap.put(category, tickets);
					  JSONArray jsonArray = jo.getJSONArray("tickets");
					  for (int k = 0; k < jsonArray.size(); k++) {
						  JSONObject job = jsonArray.getJSONObject(k);
						  Ticket1 ticket = JSON.parseObject(
								  job.toJSONString(), Ticket1.class);
						  if("1".equals(isPartner)){
							  ticket.setPartner(true);
						  }
						  // Each ticket's extendfield2 needs at least two elements; the second
						  // element's attr_value becomes the ticket's tname, and the first
						  // ticket's attr_name sets blocktitle_2 and its header.
						  String typeA = job.getJSONArray("extendfield2")
								  .getJSONObject(1).getString("attr_value");

						  if (blocktitle_2 == null) {
							  String typeB = job.getJSONArray("extendfield2")
									  .getJSONObject(1).getString("attr_name");
							  blocktitle_2=typeB;
							  textview_blocktype13name.setText(typeB);
						  }
						  ticket.setTname(typeA);
						  tickets.add(ticket);
					  }

				  }
			}

			// Draws the buttons from the freshly built ticketsmap and shows the rows for the
			// default key.
			initShowTicketAndCommonTicket();
		}
		if ("2".equals(tickets_type)) {
			// Type "2" JSON is a plain ticket array; initScenicPro gets a null date, so the first
			// stepper key is "<id>&null" until a date is picked.
			ArrayList<Ticket1> scenicTikets = JSON.parseObject(ticketsJson,
					new TypeReference<ArrayList<Ticket1>>() {
					});
			for (Ticket1 ticket1 : scenicTikets) {
				if("1".equals(isPartner)){
					ticket1.setPartner(true);
				}
			}
			initScenicPro(scenicTikets, null);
			blocktitle_2=getString(R.string.txt259);
		}
	}

	/**
	 * Needs curDate to be set; it shows the year-month header, registers the date listener and
	 * points the calendar at curDate.
	 */
	private void initCalendar(){

		ec.selectStyle = 2;
		// curDate must be in yyyy-MM-dd form, which the trimming in initViewWithJson provides.
		Date startDate = StringUtil.parseDateyyyyMMdd(curDate);

		//这里选中当前日期
		Calendar c = Calendar.getInstance();

		c.setTime(startDate);
		TextView tvDate = (TextView) findViewById(R.id.tv_date);
		tvDate.setText(getDateStr(c));

		// The calendar only lets valid days be tapped, so the date given to dateSelect is a
		// showTicketsMap key and the lookup below finds its map.
		ec.setSelecter(new EggCalendar.DateSelecter() {

			@Override
			public void unavailable() {


			}

			@Override
			public void dateSelect(Date date) {
				curDate = StringUtil.formateDate(date);
				level1Select=curDate;
				ticketsmap = (LinkedHashMap<String, ArrayList<Ticket1>>) showTicketsMap.get(curDate);
				// Clearing the choice lets initShowTicketAndCommonTicket choose the first label
				// with a valid ticket for the new date.
				currentChooseTime=null;
				initShowTicketAndCommonTicket();
				// A diff of 0 redraws the same displayed month so that the highlight moves to the
				// new curDate.
				changeDate(0);
			}
		});
		ec.setDateChecker(this,curDate+" 00:00:00");
	    ec.setRowCurrentDate(StringUtil.parseDateyyyyMMdd(curDate));

		ec.setMaxMonthadd(0);
		ec.setMaxMonthsub(0);

		ec.requestLayout();
	}

	/**
	 * Moves the displayed month by diff from curShowDate and redraws the calendar, header and
	 * arrows. Calendar.add rolls years, so a displayed December plus 1 gives January of the next
	 * year, and day 31 plus 1 month is clamped to the last day of the shorter month.
	 */
	private void changeDate(int diff) {

		Date d =StringUtil.parseDateyyyyMMdd(curShowDate);
		Calendar c = Calendar.getInstance();
		c.setTime(d);

		c.add(Calendar.MONTH,diff);

		ec.setDateChecker(this, StringUtil.formateDate(c.getTime()) + " 00:00:00");
		// The highlight stays on the selected date, which may lie outside the displayed month.
		if(StringUtil.isnotblank(curDate)){
			ec.setRowCurrentDate(StringUtil.parseDateyyyyMMdd(curDate));
		}
		ec.setMaxMonthadd(0);
		ec.setMaxMonthsub(0);

		ec.requestLayout();

		TextView tvDate = (TextView) findViewById(R.id.tv_date);

		Date date = c.getTime();

		String dateStr = StringUtil.formateDate(date);
		tvDate.setText(getDateStr(c));

		// curShowDate is stored as a full date; only its year-month part is compared in
		// checkBtnState.
		curShowDate = dateStr;

		checkBtnState();

	}

	/**
	 * Calendar months are zero-based, so 1 is added: MONTH 8 gives "9", and the header reads the
	 * year, " - ", then the unpadded month number.
	 */
	private String getDateStr(Calendar c) {
		String month;
		if (c.get(Calendar.MONTH) >= 10) {
			month=""+(c.get(Calendar.MONTH) + 1);
		} else {
			month=""+(c.get(Calendar.MONTH) + 1);
		}

		return c.get(Calendar.YEAR) + " - " + month;
	}

	/**
	 * When the displayed month equals eDate's month the forward arrow is greyed and its container
	 * stops taking clicks; sDate does the same for the back arrow. This limits paging to the
	 * months seen in the JSON.
	 */
	private void checkBtnState(){

		if (StringUtil.compareDateYYMM(eDate, curShowDate) == 0) {
			btn_right.setBackgroundResource(R.drawable.btn_date_right_diaable);
			ll_btn_right.setClickable(false);
		} else {
			ll_btn_right.setClickable(true);
			btn_right.setBackgroundResource(R.drawable.btn_date_right_normal);
		}
		if (StringUtil.compareDateYYMM(sDate, curShowDate) == 0) {
			btn_left.setBackgroundResource(R.drawable.btn_date_left_disable);
			ll_btn_left.setClickable(false);
		} else {
			btn_left.setBackgroundResource(R.drawable.btn_date_left_normal);
			ll_btn_left.setClickable(true);
		}

	}

	/**
	 * First and last show_date read in calendar mode; they stay empty otherwise.
	 */
	String sDate = "";
	String eDate = "";

	/***
	 * 初始化时间分类按钮,并显示当前选中分类下的票种
	 *
	 */
	private void initShowTicketAndCommonTicket() {
		// Picks the default key: the first key is taken if none is chosen, but the first key with
		// a ticket_valid "1" ticket replaces it. With keys A (all invalid) and B (one valid) the
		// result is B; if no key is valid, the first key is kept or an earlier choice stays.
		for (String key : ticketsmap.keySet()) {
			if (this.currentChooseTime == null)
				currentChooseTime = key;

			ArrayList<Ticket1> tempTickets = ticketsmap.get(key);
			boolean find = false;
			for (Ticket1 ticket1 : tempTickets) {
				if ("1".equals(ticket1.getTicket_valid())) {
					this.currentChooseTime = key;
					find = true;
					break;
				}
			}
			if (find)
				break;
		}

		// All buttons are removed and rebuilt, so no earlier highlight has to be cleared.
		fl_time.removeAllViews();
		for (String key : ticketsmap.keySet()) {// key为时间分类(二月六日一月七日)
			ArrayList<Ticket1> tickets=ticketsmap.get(key);
			// 只有存在票种且全部不可用时才禁用
			boolean is_valid = true;
			// A label with a null or empty list stays enabled; it is disabled only when tickets
			// exist and none has ticket_valid "1".
			if (tickets != null && tickets.size() > 0) {
				is_valid = false;
				for (Ticket1 ticket : tickets) {
					if ("1".equals(ticket.getTicket_valid())) {
						is_valid = true;
						break;
					}
				}
			}
			boolean none = false;
			if ("none".equals(key)) {
				none = true;
			}
			addTimeTextview(fl_time, key, is_valid,none);

		}
		// The buttons' string tags let findViewWithTag find the default button; time buttons carry
		// plain text, so checkTextView only turns their text white.
		if (this.currentChooseTime != null) {
			level2Select=currentChooseTime;
			initPro(ticketsmap.get(currentChooseTime));
			// 查找一个默认可用的 add 时间
			TextView te = (TextView) fl_time.findViewWithTag(this.currentChooseTime);
			checkTextView(te);
		}
	}

	/***
	 * 禁用textview
	 *
	 * */
	private void disabledTextView(TextView venuebutton) {
		// Type "2" buttons keep taking clicks; the flow_button2 branch of onClick then shows a
		// toast for invalid tickets instead.
		if (venuebutton != null) {
			venuebutton.setBackgroundResource(R.drawable.order_unchecked);
			venuebutton.setTextColor(Color.parseColor("#dddddd"));
			if (!"2".equals(tickets_type)) {
				venuebutton.setClickable(false);
			}
		}
	}

	/***
	 * 取消选中textview
	 *
	 * @param time 时间分类
	 * @param flowlayout 容器
	 *
	 * */
	private void uncheckTextView(String time, FlowLayout flowlayout) {
		// Finds the time button by its string tag and restores the grey style; it does nothing if
		// no button has that tag.
		TextView tv = (TextView) flowlayout.findViewWithTag(time);
		if (tv != null) {
			tv.setBackgroundResource(R.drawable.order_unchecked);
			tv.setTextColor(getResources().getColor(R.color.text_gray3));
		}
	}

	/**
	 * Undoes checkTextView for a scenic ticket button found by its Ticket1 tag, restyling the text
	 * grey in the same layout it was built with.
	 */
	private void uncheckTextView(Ticket1 ticket, FlowLayout flowlayout) {
		TextView tv = (TextView) flowlayout.findViewWithTag(ticket);
		if (tv != null) {
			tv.setBackgroundResource(R.drawable.order_unchecked);
			CharSequence text = tv.getText();
			// Text set from a SpannableStringBuilder is read back as a SpannedString, so this
			// branch covers the styled price or discount labels; plain names only get a new color.
			if (text instanceof SpannedString) {
				if(StringUtil.isblank(ticket.createTile())) {
					tv.setText(useStringBuildSpannableString(text.toString(), R.color.text_gray3));
				}else{
					// The first getTname().length() characters and the remainder are styled in two
					// calls, with 14 and 11 passed as the size argument.
					String priceString=text.toString();
					SpannableStringBuilder spannableStringBuilder = StringUtil.setStringColor(getThisActivity(), priceString, R.color.text_gray3,
							14.0F, 0, ticket.getTname().length());

					SpannableStringBuilder stringBuilder = StringUtil.setStringColor(getThisActivity(),spannableStringBuilder,  R.color.text_gray3, 11,
							ticket.getTname().length(),priceString.length());
					tv.setText(stringBuilder);
				}
			} else {
				tv.setTextColor(getResources().getColor(R.color.text_gray3));
			}
		}
	}

	/**
	 * 选中textview
	 *
	 * @param tv
	 */
	private void checkTextView(TextView tv) {
		// Highlights a button; a spanned label requires a Ticket1 tag, and labels with a blank
		// createTile are re-spanned as a price pair in white.
		tv.setBackgroundResource(R.drawable.order_checked);
		CharSequence text = tv.getText();
		if (text instanceof SpannedString) {
			Ticket1 ticket = (Ticket1) tv.getTag();
			if(StringUtil.isblank(ticket.createTile())) {
				tv.setText(useStringBuildSpannableString(text.toString(), R.color.text_white));
			}else{
				String priceString=text.toString();
				SpannableStringBuilder stringBuilder = StringUtil.setStringColor(getThisActivity(),priceString, R.color.white, 14.0F, 0, ticket.getTname().length());
				SpannableStringBuilder spannableStringBuilder = StringUtil.setStringColor(getThisActivity(),stringBuilder, R.color.white, 11,ticket.getTname().length(),priceString.length());
				tv.setText(spannableStringBuilder);
			}
		} else {
			tv.setTextColor(getResources().getColor(R.color.text_white));
		}
	}

	/**
	 * 整段文字着色,并给'/'之后的部分加删除线
	 */
	private SpannableStringBuilder useStringBuildSpannableString(String text, int colorId) {
		// The text must contain '/': with none, indexOf gives -1 and substring throws. For
		// "￥80/￥100" the whole text is colored and "￥100" is struck through.
		SpannableStringBuilder builder = new SpannableStringBuilder();
		int index = text.indexOf('/');

		String date = text.substring(0, index);
		String price = text.substring(index + 1);

		builder.append(date);
		builder.append("/");
		builder.append(price);

		int color =  getResources().getColor(colorId);
		builder.setSpan(new ForegroundColorSpan(color), 0, builder.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
		builder.setSpan(
				strikethroughSpan,
				date.length() + 1,
				builder.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		return builder;
	}

	/**
	 * Read by the activity's own changeto and reachMax callbacks for the price and limit messages.
	 */
	Ticket1 current_ticket;

	/***
	 * 初始化票种
	 *
	 * @param tickets
	 *
	 */
	private void initPro(ArrayList<Ticket1> tickets) {
		// showNumberViews is reset with the rows, so it only holds steppers currently on screen;
		// partnerTicket and the details adapter can only update those.
		fl_pro.removeAllViews();
		showNumberViews.clear();
		for (Ticket1 ticket : tickets) {

			String tickey = ticket.getTicket_id();

			View view = View.inflate(this, R.layout.item_create_order_step1_price_info, null);
			TextView tvTicketName = (TextView) view.findViewById(R.id.tv_ticket_name);
			View flDiscountInfo = view.findViewById(R.id.fl_discount_info);
			TextView tvPrice = (TextView) view.findViewById(R.id.tv_price);
			TextView tvPriceTip = (TextView) view.findViewById(R.id.tv_price_tip);
			MyNumberChangerView numberChanger = (MyNumberChangerView) view.findViewById(R.id.number_changer);

			if (isElderly) {
				ElderlyFontSizeConfig.setElderlyFontSize(tvTicketName, 15.0F);
				ElderlyFontSizeConfig.setElderlyFontSize(numberChanger.getEdittext_count(), 14.0F);
				ElderlyFontSizeConfig.setElderlyFontSize(tvPrice,14.0F);
			}
			TextView tvStock = (TextView) view.findViewById(R.id.tv_stock);
			ImageView imgVip = (ImageView) view.findViewById(R.id.imageview_app_tehuijia);
			ImageView imgProduct = (ImageView) view.findViewById(R.id.iv_product_img);
			TextView tvNotAvailable = (TextView) view.findViewById(R.id.tv_not_available);
			TextView tvViewDetail= (TextView) view.findViewById(R.id.tv_view_detail);
			tvViewDetail.setTag(ticket);
			// The detail link opens hotel reservation info with the ticket's existing selection,
			// or with a zero-count selection if it is not chosen yet; the lookup by ticket_id
			// matches getKey for types "1" and "3".
			if (ticket.isIs_hotel_reserve_ticket()) {// 只有酒店预约票才显示查看详情
				tvViewDetail.setVisibility(View.VISIBLE);
				tvViewDetail.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Ticket1 ticket = (Ticket1) v.getTag();
						if(selectedTicketsInfo.containsKey(ticket.getTicket_id())){
							toHotelAppointmentInfo(selectedTicketsInfo.get(ticket.getTicket_id()));
						}else{
							toHotelAppointmentInfo(new TicketSelectInfo(ticket, 0,getParentSelectResult()));
						}

					}
				});
			}

			// Tickets without a built title show their price pair "￥now/￥market" as the name.
			String creatTileString = ticket.createTile();
			if(TextUtils.isEmpty(creatTileString)){
				creatTileString = getTicketName(ticket);
			}
			tvTicketName.setText(creatTileString);
			tvPrice.setText(StringUtil.cleanMoney(ticket.getApp_now_price()));
			tvStock.setText("(库存：" + ticket.getNumber() + ")");

			if (ticket.isApp_vip_price()) {
				imgVip.setVisibility(View.VISIBLE);
			} else {
				imgVip.setVisibility(View.GONE);
			}

			// Only a ticket_valid of exactly "0" replaces the stepper with the not-available
			// label; any other value, including absent, gets a stepper.
			if (!"0".equals(ticket.getTicket_valid())){

				// limit_min, limit_max and number must be integer strings, or parseInt throws
				// NumberFormatException.
				int limitMin=Integer.parseInt(ticket.getLimit_min());
				int limitMax = Integer.parseInt(ticket.getLimit_max());
				int number = Integer.parseInt(ticket.getNumber());
				// The upper bound is the smaller of the purchase limit and stock: limit_max 5 with
				// stock 3 allows at most 3.
				int limitMaxN = Math.min(limitMax, number);
				int count=0;
				// Restores a count chosen earlier, so switching time buttons and coming back keeps
				// quantities.
				if(selectedTicketsInfo.containsKey(tickey)){
					count=selectedTicketsInfo.get(tickey).getCount();
				}
				showNumberViews.put(getKey(ticket,null), numberChanger);
				numberChanger.setTag(ticket);
				numberChanger.disabledEdit(true);
				// Zero removes the entry, a positive count updates it or adds a new one (and 0 for
				// an unselected ticket adds nothing). partnerTicket may then clear other
				// selections before the total is recomputed.
				numberChanger.setNumberchanger(new MyNumberChangerView.NumberChanger() {
					@Override
					public void changeto(int number,Object tag) {
						Ticket1 ticket = (Ticket1) tag;
						if(selectedTicketsInfo.containsKey(ticket.getTicket_id())){
							if(number==0){
								selectedTicketsInfo.remove(ticket.getTicket_id());
							}else{
								selectedTicketsInfo.get(ticket.getTicket_id()).setCount(number);
							}
						}else{
							if(number>0){
								selectedTicketsInfo.put(ticket.getTicket_id(),new TicketSelectInfo(ticket,number,getParentSelectResult()));
							}
						}
						partnerTicket(ticket,null);
						updatePrice();
					}

					@Override
					public boolean isCanAdd() {
						return true;
					}

					@Override
					public void reachMax(int number, Object tag) {
					}
				});

				// Bounds and the current count are set after the listener so the stepper starts
				// from the restored value.
				numberChanger.initWithPar(limitMin,limitMaxN,count);
				// Preselects limit_min only on the first row build outside calendar mode, and only
				// when there is a single label with a single ticket whose stock covers the
				// minimum.
				if(fistInit&&!show_calendar){
					fistInit=false;
					if(tickets.size()==1
							&&ticketsmap!=null
							&&ticketsmap.size()==1
							&&limitMin<=number
							){
						numberChanger.numset(limitMin);
					}
				}
			}else{
				numberChanger.setVisibility(View.GONE);
				tvStock.setVisibility(View.GONE);
				tvNotAvailable.setVisibility(View.VISIBLE);
			}
			// Only type "3" tickets with a product image show a tappable thumbnail.
			showProductImg(ticket,imgProduct);

			UIUtil.initDisCountInfo(flDiscountInfo,ticket.getSubvention_name(),StringUtil.cleanMoney(ticket.getSubvention_price())
					,ticket.getMarket_min_price(),ticket.getSubvention_text(),null,tvPrice, tvPriceTip);
			fl_pro.addView(view);
		}
	}

	/**
	 * 初始化景区票种按钮,默认选中第一个可用的票种
	 */
	private void initScenicPro(final ArrayList<Ticket1> traffics, String todayPrice) {
		// Builds one button per scenic ticket and selects the first valid one; if none is valid,
		// scenic_current_ticket stays null and no price panel is set up.
		fl_scenic_pro.removeAllViews();
		Ticket1 selectTicket = null;
		int selectIndex = 0;
		int i = 0;
		for (Ticket1 ticket : traffics) {
			addProTextview(fl_scenic_pro, ticket);
			// Only the chosen ticket gets tickets_type set.
			if ("1".equals(ticket.getTicket_valid()) && selectTicket == null) {
				ticket.setTickets_type(tickets_type);
				selectTicket = ticket;
				selectIndex=i;
			}
			i++;
		}
		scenic_current_ticket = selectTicket;

		if (selectTicket != null){
			level2Select=getTicketFullName(selectTicket);
			// Each child of fl_scenic_pro is the wrapper LinearLayout from addProTextview, and its
			// first child is the button.
			checkTextView((TextView) ((LinearLayout) fl_scenic_pro
					.getChildAt(selectIndex)).getChildAt(0));

			initScenicPriceInfo(selectTicket, todayPrice);
		}
	}

	/***
	 * 初始化景区票种
	 *
	 * @param selectTicket
	 *
	 */
	private void initScenicPriceInfo(final Ticket1 selectTicket,
			final String todayPrice) {
		// 设置市场价跟促销价.
		scenic_textview_price.setText(StringUtil.cleanMoney(selectTicket.getApp_now_price()));
		scenic_textview_stocknumber.setText("(库存：" + selectTicket.getNumber() + ")");
		if (selectTicket.isApp_vip_price()) {
			 scenic_imageview_app_tehuijia.setVisibility(View.VISIBLE);
		} else {
			 scenic_imageview_app_tehuijia.setVisibility(View.GONE);
		}

		UIUtil.initDisCountInfo(fl_discount_info1,"",StringUtil.cleanMoney(selectTicket.getSubvention_price())
				,selectTicket.getMarket_min_price(),selectTicket.getSubvention_text(),null,null, null);

		// Subsidised tickets swap the normal price layout for the second one and show the subsidy
		// name.
		if (selectTicket.isIs_subvention()) {
			ll_price1.setVisibility(View.GONE);
			ll_price2.setVisibility(View.VISIBLE);
			tv_subsidyPricePrompt1.setVisibility(View.VISIBLE);
			tv_subsidyPricePrompt1.setText(selectTicket.getSubvention_name());// 补贴价格
		} else {
			ll_price1.setVisibility(View.VISIBLE);
			ll_price2.setVisibility(View.GONE);
		}

		// Same bounds as in initPro: the maximum is min(limit_max, stock), and the fields must
		// parse as integers.
		int limitMin=Integer.parseInt(selectTicket.getLimit_min());
		int limitMax = Integer.parseInt(selectTicket.getLimit_max());
		int number = Integer.parseInt(selectTicket.getNumber());
		int limitMaxN = Math.min(limitMax, number);
		int count;
		// The scenic key joins ticket id and date, so quantities are kept per date: id "12" before
		// a pick gives "12&null", and after a pick it gives "12&" plus the picked date.
		String key=selectTicket.getTicket_id()+"&"+todayPrice;

		if(selectedTicketsInfo.containsKey(key)){
			count=selectedTicketsInfo.get(key).getCount();
		}else{
			count=0;
		}
		// Only this one stepper is registered, under the same key form that getKey builds for type
		// "2".
		showNumberViews.clear();
		showNumberViews.put(getKey(selectTicket,todayPrice), scenic_numberchangerview);
		scenic_numberchangerview.setTag(selectTicket);
		scenic_numberchangerview.disabledEdit(true);
		scenic_numberchangerview.setNumberchanger(new MyNumberChangerView.NumberChanger() {
			@Override
			public boolean isCanAdd() {
				// Increments are refused with a toast until a date is picked, so no selection is
				// stored under a null date from here.
				if (TextUtils.isEmpty(scenicDate)) {
					UIHelper.toastCenter(getThisActivity(), "请选择日期");
					return false;
				}
				return true;
			}

			@Override
			public void changeto(int number, Object tag) {
				Ticket1 ticket = (Ticket1) tag;
				// The key uses the scenicDate field at call time, not todayPrice; the two are the
				// same after onActivityResult because both get the picked date.
				String key = ticket.getTicket_id() + "&" + scenicDate;
				if (selectedTicketsInfo.containsKey(key)) {
					if (number == 0) {
						selectedTicketsInfo.remove(key);
					} else {
						selectedTicketsInfo.get(key).setCount(number);
					}
				} else {
					if (number > 0) {
						selectedTicketsInfo.put(key, new TicketSelectInfo(ticket, number, scenicDate,getParentSelectResult()));
					}
				}
				partnerTicket(ticket, scenicDate);
				updatePrice();
			}

			@Override
			public void reachMax(int number, Object tag) {
			}
		});
		scenic_numberchangerview.initWithPar(limitMin,limitMaxN,count);
	}
	private MyNumberChangerView.NumberChanger myNumberChanger;

	/**
	 * With level1 "D" and level2 "T" the result is "D T"; with level2 "none" it is "D"; without a
	 * calendar date it is level2 alone. This string becomes the group header in the details list.
	 */
	private String getParentSelectResult(){
		if(!TextUtils.isEmpty(level1Select)&&!"none".equals(level2Select)){
			return level1Select+" "+level2Select;
		}
		if(!TextUtils.isEmpty(level1Select)&&"none".equals(level2Select)){
			return level1Select;
		}
		return level2Select;

	}
	/**
	 * Sums getMoney(true) over every selection, on screen or not, into the bottom total.
	 */
	private void updatePrice(){
		float allPrice=0;
		for (String key : selectedTicketsInfo.keySet()) {
			float money = selectedTicketsInfo.get(key).getMoney(true);
			allPrice+=money;
		}
		tv_sum_money.setText(StringUtil.formatMoney(allPrice));

	}

	/**
	 * Same sum as updatePrice but with getMoney(false); this is the amount sent as "allmoney" and
	 * "allmoneyNotSubMoney".
	 */
	private String getPrice(){
		float allPrice=0;
		for (String key : selectedTicketsInfo.keySet()) {
			float money = selectedTicketsInfo.get(key).getMoney(false);
			allPrice+=money;
		}
		return StringUtil.formatMoney(allPrice);
	}

	/**
	 * The Ticket1 tag and the flow_button2 id send clicks to the scenic branch of onClick.
	 */
	private void addProTextview(FlowLayout p_fl_pro, Ticket1 ticket) {
		String tname = ticket.createTile();
		LinearLayout ll_choose = (LinearLayout) inflater.inflate(
				R.layout.item_button, null);
		TextView venuebutton = (TextView) (ll_choose.getChildAt(0));
		venuebutton.setTag(ticket);
		venuebutton.setId(R.id.flow_button2);
		venuebutton.setOnClickListener(this);
		// For partner tickets with a discount text, the characters after the name get the grey 11
		// styling.
		if (StringUtil.isnotblank(tname)) {
			if(ticket.isPartner()&&StringUtil.isnotblank(ticket.getDiscount_des())){
				SpannableStringBuilder spannableStringBuilder = StringUtil.setStringColor(getThisActivity(), tname, R.color.text_gray3, 11.0F,
						ticket.getTname().length(), tname.length());
				venuebutton.setText(spannableStringBuilder);
			}else {
				venuebutton.setText(tname);
			}
		} else {
			venuebutton.setText(setSpanString(ticket));
		}
		p_fl_pro.addView(ll_choose);

		// Invalid tickets are greyed but stay clickable in type "2", so tapping them gives a
		// toast.
		if ("0".equals(ticket.getTicket_valid())) {
			disabledTextView(venuebutton);
		}
	}

	/**
	 * For now 80 and market 100 it builds "￥80/￥100", colors it all, and strikes from index 4
	 * ("￥80".length() + 1) to the end, so only the market price is struck.
	 */
	private SpannableStringBuilder setSpanString(Ticket1 ticket) {
		SpannableStringBuilder builder = new SpannableStringBuilder();
		String first = "￥" + ticket.getApp_now_price();
		String end = "￥" + ticket.getMarket_price();
		builder.append(first);
		builder.append("/");
		builder.append(end);
		int color = getResources().getColor(R.color.text_gray3);
		builder.setSpan(new ForegroundColorSpan(color), 0, builder.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
		builder.setSpan(
				strikethroughSpan,
				first.length() + 1,
				builder.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return builder;
	}

	/**
	 * 获取商品名称
	 * @param ticket 商品对象
	 * @return
	 */
	private String getTicketName(Ticket1 ticket){
		// Plain-text version of setSpanString, used where no spans are needed.
		String first = "￥" + ticket.getApp_now_price();
		String end = "￥" + ticket.getMarket_price();
		StringBuilder builder = new StringBuilder();
		builder.append(first);
		builder.append("/");
		builder.append(end);
		return builder.toString();
	}

	/**
	 * Returns the built title, or the price pair when the title is empty; used for level2Select
	 * and for detail row names.
	 */
	private String getTicketFullName(Ticket1 ticket){
		String tname = ticket.createTile();
		if(TextUtils.isEmpty(tname)){
			tname = getTicketName(ticket) ;
		}
		return tname;
	}

	/***
	 * 添加时间分类按钮
	 *
	 * @param time
	 *
	 */
	private void addTimeTextview(FlowLayout flowlayout, String time,
			boolean is_valid,boolean is_none) {
		// The label is both tag and text, so onClick and findViewWithTag can map a button back to
		// its ticketsmap key.
		LinearLayout ll_time = (LinearLayout) inflater.inflate(R.layout.item_button, null);
		TextView venuebutton = (TextView) (ll_time.getChildAt(0));
		venuebutton.setTag(time);
		venuebutton.setText(time);
		venuebutton.setId(R.id.flow_button1);
		// Invalid labels get no click listener, so they can never become currentChooseTime through
		// a tap.
		if (!is_valid) {
			disabledTextView(venuebutton);
		} else
			venuebutton.setOnClickListener(this);
		flowlayout.addView(ll_time);
		// The hidden "none" wrapper stays in the layout, so findViewWithTag can still find and
		// highlight it.
		if (is_none) {
			ll_time.setVisibility(View.GONE);
		}

	}

	/**
	 * Binds fl_pro only for types "1" and "3" and fl_scenic_pro with its price views only for type
	 * "2"; code for another type would find these fields null.
	 */
	void initView() {
		viewswitch = (ViewSwitcher) findViewById(R.id.viewswitch);

		if ("1".equals(tickets_type)||"3".equals(tickets_type)) {
			fl_pro = (FlowLayout) findViewById(R.id.fl_pro1);
			viewswitch.setDisplayedChild(0);
		} else if ("2".equals(tickets_type)) {
			fl_scenic_pro = (FlowLayout) findViewById(R.id.fl_pro2);

			viewswitch.setDisplayedChild(1);
			scenic_textview_price = (TextView) findViewById(R.id.scenic_textview_price);
			ll_price1 = (LinearLayout)  findViewById(R.id.ll_price_1);
			ll_price2 = (LinearLayout)  findViewById(R.id.ll_price2);
			tv_subsidyPricePrompt1 =  (TextView) findViewById(R.id.tv_subsidyPricePrompt1);
			scenic_imageview_app_tehuijia = (ImageView) findViewById(R.id.scenic_imageview_app_tehuijia);
			fl_discount_info1 = findViewById(R.id.fl_discount_info);
			scenic_numberchangerview = (MyNumberChangerView) findViewById(R.id.scenic_numberchangerview);
			scenic_textview_stocknumber = (TextView) findViewById(R.id.scenic_textview_stocknumber);

		}

		numberchangerview = (NumberChangerView) findViewById(R.id.numberchangerview);
		textview_allmoney = (TextView) findViewById(R.id.textview_allmoney);
		textview_price = (TextView) findViewById(R.id.textview_price);
		textView_intro = (TextView) findViewById(R.id.textView_intro);
		textView_title = (TextView) findViewById(R.id.textView_title);
		textview_stocknumber = (TextView) findViewById(R.id.textview_stocknumber);
		textview_blocktype13name = (TextView) findViewById(R.id.textview_blocktype13name);
		fl_time = (FlowLayout) findViewById(R.id.fl_time);
		textview_typechoose = (TextView) findViewById(R.id.textview_typechoose);

		ll_choosedate = (LinearLayout) findViewById(R.id.ll_choosedate);
		textview_choosedate = (TextView) findViewById(R.id.textview_choosedate);
		headbar = findViewById(R.id.headbar);
		textView_headbartitle = (TextView) headbar
				.findViewById(R.id.textView_headbartitle);
		imageView_headback = (ImageView) headbar
				.findViewById(R.id.imageView_headback);
		imageView_cart = (ImageView) headbar.findViewById(R.id.imageView_cart);
		imageView_cart.setVisibility(View.GONE);
		textView_headbartitle.setText(getString(R.string.txt632));

		button_submit = (Button) findViewById(R.id.button_submit);
		imageview_app_tehuijia=(ImageView) findViewById(R.id.imageview_app_tehuijia);
		 open_img = (TextView)  findViewById(R.id.open_img);
		 show_img = (TextView)  findViewById(R.id.show_img);
		 ll_info = (LinearLayout) this.findViewById(R.id.ll_info);
		// Calendar widgets exist only for type "1"; initCalendar, changeDate and checkBtnState
		// depend on them.
		if ("1".equals(tickets_type)) {
			ec=(EggCalendar) findViewById(R.id.ec);
			ll_btn_left = (LinearLayout) findViewById(R.id.ll_btn_left);
			ll_btn_right = (LinearLayout) findViewById(R.id.ll_btn_right);
			ll_show_calendar = (LinearLayout) findViewById(R.id.ll_show_calendar);
			btn_left = (Button) findViewById(R.id.btn_left);
			btn_right = (Button) findViewById(R.id.btn_right);
			final ScrollView sv = (ScrollView) findViewById(R.id.sv);
			// Posting the scroll runs it after layout, so the page opens at the top.
			sv.post(new Runnable() {
				@Override
				public void run() {
					sv. scrollTo(0, 0);
				}
			});
		}
		tv_product_price = (TextView) findViewById(R.id.tv_product_price);
		tv_ticket_info = (TextView) findViewById(R.id.tv_ticket_info);
		tv_stock = (TextView) findViewById(R.id.tv_stock);
		tv_sum_money = (TextView) findViewById(R.id.tv_sum_money);
		fl_close=(FrameLayout) findViewById(R.id.fl_close);
		ll_details=(LinearLayout) findViewById(R.id.ll_details);

		ll_bot_details= (LinearLayout) findViewById(R.id.ll_bot_details);
		rv_details=(RecyclerView) findViewById(R.id.rv_details);
	}

	/**
	 * Must run after initView, since every listener goes on a view bound there.
	 */
	void initListener() {
		//提交订单
		button_submit.setOnClickListener(this);
		imageView_headback.setOnClickListener(this);
		imageView_cart.setOnClickListener(this);

		ll_choosedate.setOnClickListener(this);
		textview_choosedate.setOnClickListener(this);
		// The arrows page by one month; checkBtnState turns off their clicks at the sDate and
		// eDate months.
		if ("1".equals(tickets_type)) {
			ll_btn_right.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					changeDate(1);
				}
			});
			ll_btn_left.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					changeDate(-1);
				}
			});
		}

		// Opening the panel rebuilds its list from selectedTicketsInfo, so it shows changes made
		// since it was last open.
		ll_bot_details.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(ll_details.getVisibility()==View.GONE){
					ll_details.setVisibility(View.VISIBLE);
					refreshDetails();
				}else{
					ll_details.setVisibility(View.GONE);
				}

			}
		});

		// myNumberChanger is built to match the tickets_type key scheme: "id&date" for scenic and
		// plain ticket id otherwise.
		if("2".equals(tickets_type)) {
			myNumberChanger = new MyNumberChangerView.NumberChanger() {
				@Override
				public void changeto(int number, Object tag) {
					Ticket1 ticket = (Ticket1) tag;
					String key = ticket.getTicket_id() + "&" + scenicDate;
					if (selectedTicketsInfo.containsKey(key)) {
						if (number == 0) {
							selectedTicketsInfo.remove(key);
						} else {
							selectedTicketsInfo.get(key).setCount(number);
						}
					} else {
						if (number > 0) {
							selectedTicketsInfo.put(key, new TicketSelectInfo(ticket, number, scenicDate,getParentSelectResult()));
						}
					}
					updatePrice();
				}

				@Override
				public boolean isCanAdd() {
					if (TextUtils.isEmpty(scenicDate)) {
						UIHelper.toastCenter(getThisActivity(), "请选择日期");
						return false;
					}
					return true;
				}

				@Override
				public void reachMax(int number, Object tag) {
				}
			};
		} else {
			myNumberChanger = new MyNumberChangerView.NumberChanger() {
				@Override
				public void changeto(int i, Object o) {
						Ticket1 ticket = (Ticket1) o;
						if(selectedTicketsInfo.containsKey(ticket.getTicket_id())){
							if(i==0){
								selectedTicketsInfo.remove(ticket.getTicket_id());
							}else{
								selectedTicketsInfo.get(ticket.getTicket_id()).setCount(i);
							}
						}else{
							if(i>0){
								selectedTicketsInfo.put(ticket.getTicket_id(),new TicketSelectInfo(ticket,i,getParentSelectResult()));
							}
						}

					LogUtil.logi(CreateShared1Activity.class.getName(),"商品框变化"+i);
					updatePrice();
				}

				@Override
				public boolean isCanAdd() {
					return true;
				}

				@Override
				public void reachMax(int i, Object o) {

				}
			};
		}

		// Both the close button and the panel background hide the details panel.
		fl_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ll_details.setVisibility(View.GONE);
			}
		});

		ll_details.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ll_details.setVisibility(View.GONE);
			}
		});

	}
	 /**
	  * Opens the image viewer with the given URL and title lists; the casts require ArrayList
	  * instances, which every caller here passes.
	  */
	 private void viewImage(List<String> img, List<String> imgTitle) {

			Intent intent2 = new Intent(getThisActivity(), ActivityImageView.class);
			intent2.putStringArrayListExtra("imgUrls", (ArrayList<String>) img);
			intent2.putStringArrayListExtra("imgTitle", (ArrayList<String>) imgTitle);
			intent2.putExtra("isShowHint", true);
			startActivity(intent2);
	 }

	/**
	 * Handles submit, time and scenic button taps, the back button, the date picker and the seat
	 * image.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void onClick(final View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.button_submit:
			// Submitting with nothing chosen only shows a toast.
			if(selectedTicketsInfo.size()==0){
				toast("请选择商品！");
				return;
			}else{
				// The LinkedHashMap keeps selection order, so the list sent to step 2 follows the
				// order in which items were first chosen.
				ArrayList<TicketSelectInfo> tickets=new ArrayList<>();
				for (String s : selectedTicketsInfo.keySet()) {
					TicketSelectInfo ticketSelectInfo = selectedTicketsInfo.get(s);
					ticketSelectInfo.getTicket1().setIs_cert(is_cert);
					tickets.add(ticketSelectInfo);
				}
				intent=new Intent(getThisActivity(), CreateOrderStep2Activity.class);
				toOrderMap.put("tickets", tickets);
				toOrderMap.put("blocktitle_1", blocktitle_1);
				toOrderMap.put("blocktitle_2", blocktitle_2);
				// The total sent on is computed with getMoney(false) from getPrice, not the
				// displayed updatePrice figure.
				toOrderMap.put("allmoney",cleanMoney(getPrice()));
				if("1".equals(isPartner)){
					toOrderMap.put("is_partner","1");
					// Partner mode runs partnerTicket after each row change, which trims the
					// selection to the changed ticket, so index 0 is that ticket.
					toOrderMap.put("partner_discount_price",tickets.get(0).getTicket1().getPartner_discount_price());
				}else{
					toOrderMap.put("is_partner","0");
				}
				intent.putExtra("toOrderMap", toOrderMap);
				UmEventHelper.umCountEventWithCityID("choosePro_buy",queryCityID()+"",getAct());
				// share_id and the CPS extras of this screen's intent are copied to the next
				// screen.
				DataUtils.copyValueToIntent("share_id", getIntent(), intent);
				CPSUtils.copyIntentCps(getIntent(), intent);
				startActivity(intent);
			}
			break;
		case R.id.flow_button1:
			// 选择时间 当前选中的时间不响应点击事件
			String time = (String) v.getTag();
			// A tap on the highlighted label is ignored; otherwise the highlight moves and the
			// rows are rebuilt, while earlier counts stay in selectedTicketsInfo.
			if (time != null) {
				if (!time.equals(currentChooseTime)) {
					TextView tv_chkedtime = (TextView) v;
					uncheckTextView(currentChooseTime, fl_time);
					checkTextView(tv_chkedtime);
					currentChooseTime = time;
					level2Select=time;
					// 更新票价
					initPro(ticketsmap.get(time));
				}
			}
			break;
		case R.id.flow_button2:
			// 景区 选择分类
			final Ticket1 selectTicket = (Ticket1) v.getTag();
			// scenic_current_ticket is non-null past this check: it is null only when no ticket is
			// valid, and then every tap returns at this toast.
			if (!"1".equals(selectTicket.getTicket_valid())){
				toast(getString(R.string.txt1785));
				return;
			}
			// isSameTicket is true when the tapped ticket has a different ticket_id, or when both
			// are gewala tickets with different tname. Only then does the selection switch and the
			// date reset, so the stepper rebinds under "<id>&null".
			if (isSameTicket(selectTicket) && "1".equals(selectTicket.getTicket_valid())) {
				checkTextView((TextView) v);
				uncheckTextView(scenic_current_ticket, fl_scenic_pro);
				scenic_current_ticket = selectTicket;
				textview_choosedate.setText(getString(R.string.choosedate));
				scenicDate=null;
				level2Select=getTicketFullName(selectTicket);
				initScenicPriceInfo(selectTicket,scenicDate);
			}
			break;
		case R.id.imageView_headback:
			onBackPressed();
			break;
		// The picker gets the current ticket and any earlier date; its answer comes back through
		// onActivityResult.
		case R.id.ll_choosedate:
		case R.id.textview_choosedate:
			if (this.scenic_current_ticket == null) {
				toast(getString(R.string.txt1785));
				break;
			}
			intent = new Intent(getThisActivity(), DatepickActivity.class);
			intent.putExtra("current_ticket", scenic_current_ticket);
			if (StringUtil.isnotblank(scenicDate))
				intent.putExtra("ext_current_choose_date", scenicDate);
			startActivityForResult(intent, 100);
			break;
		// Both seat-image views open the same single image with an empty title.
		case R.id.open_img:
		case R.id.show_img:
			List<String> img = new ArrayList<String>();
			img.add(seat_img);
			List<String> imgTitle = new ArrayList<String>();
			imgTitle.add("");
			viewImage(img,imgTitle);

			break;
		default:
			break;
		}

	}

	/**
	 * Stores both block titles and the current total in toOrderMap before opening hotel details,
	 * so that screen sees the same data submit would send.
	 */
	private void toHotelAppointmentInfo(TicketSelectInfo ticketSelectInfo) {
		toOrderMap.put("blocktitle_1", blocktitle_1);
		toOrderMap.put("blocktitle_2", blocktitle_2);
		ticketSelectInfo.getTicket1().setIs_cert(is_cert);

		toOrderMap.put("allmoneyNotSubMoney",cleanMoney(getPrice()));
		HotelAppointmentInfoActivity.start(getThisActivity(), toOrderMap,ticketSelectInfo);
	}
	/**
	 * A valid scenic_current_ticket must exist, since its id and tname are read directly.
	 */
	private boolean isSameTicket(Ticket1 selectTicket){
		boolean isNotGewalaSameTicket=selectTicket.isGewala()&&scenic_current_ticket.isGewala()
				&&!selectTicket.getTname().equals(scenic_current_ticket.getTname());
		return !selectTicket.getTicket_id().equals(scenic_current_ticket.getTicket_id())||isNotGewalaSameTicket;
	}

	/**
	 * Activity-level stepper callback: with app_now_price "25.5" and number 2 the total is 51.0,
	 * formatted by formatMoney; it needs current_ticket to be set.
	 */
	@Override
	public void changeto(int number, Object tag) {
		// 改变票数量
		float f = Float.parseFloat(this.current_ticket.getApp_now_price())
				* number;
		this.allmoney = StringUtil.formatMoney(f);
		this.textview_allmoney.setText(allmoney);
	}

	/**
	 * A count equal to limit_max shows the limit message; otherwise a count equal to total stock
	 * shows the stock message.
	 */
	@Override
	public void reachMax(int number, Object tag) {
		// 达到限制件数
		int limit_max = Integer.parseInt(this.current_ticket.getLimit_max());
		int count = Integer.parseInt(this.current_ticket.getNumber());// 一个时间段内总库存数
		if (number == limit_max ) {
			this.toast(getString(R.string.txt2016) + limit_max);
		} else if (number == count) {
			this.toast(getString(R.string.txt638) + count);
		}
	}

	@Override
	public void invalid(String message) {
		this.toast(message);
	}

	/**
	 * Picked scenic date; null until the picker returns and reset when another scenic ticket is
	 * chosen.
	 */
	String scenicDate;

	/**
	 * Branches on resultCode, not requestCode, so the picker must finish with code 100 and a
	 * "pickdate" extra.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		switch (resultCode) {
		case 100:
			Bundle bundle = intent.getExtras();
			String choosedate = bundle.getString("pickdate");
			textview_choosedate.setText(choosedate);
			currentChooseTime = choosedate;
			scenicDate=choosedate;
			// Rebinding with the picked date restores any quantity already stored for
			// "<id>&<date>".
			initScenicPriceInfo(scenic_current_ticket, choosedate);
			break;

		default:
			break;
		}
	}

	/**
	 * In single-select mode, keeps only the ticket just changed: other visible steppers are reset
	 * silently and all other selections are removed.
	 */
	public void partnerTicket(Ticket1 selectTicket,String todayPrice) {
		boolean singleSelect=false;
		// Single selection applies for partner orders, line tickets, gewala_seat, zero goods_price
		// tickets, or when is_cart is false.
		if("1".equals(isPartner)||isLineTicket||"gewala_seat".equals(third_part)||"0".equals(selectTicket.getGoods_price())||!this.is_cart){//0元购不走购物车
			singleSelect=true;
		}else if(selectedTicketsInfo.size()>0){//已选商品中有0元购的商品也不走购物车
			for (String s : selectedTicketsInfo.keySet()) {
				TicketSelectInfo ticketSelectInfo = selectedTicketsInfo.get(s);
				if("0".equals(ticketSelectInfo.getTicket1().getGoods_price())){
					singleSelect=true;
					break;
				}
			}
		}

		if(!singleSelect){
			return;
		}
		// 只保留当前商品,其余清零
		String key=getKey(selectTicket,todayPrice);
		// For example, with selections keyed "5" and "7" and a change to "7", "5" is removed and
		// its stepper, if on screen, is set to 0.
		MyNumberChangerView changerView = showNumberViews.get(key);
		Iterator<String> viewIterator=showNumberViews.keySet().iterator();
		while (viewIterator.hasNext()){
			String next = viewIterator.next();
			MyNumberChangerView value = showNumberViews.get(next);
			if(value!=changerView){
				value.numsetSilent(0);
			}
		}

		// Selections not on screen are removed too. If the changed ticket was set to 0, its key is
		// already gone, so the map ends up empty.
		Iterator<Map.Entry<String, TicketSelectInfo>> ticketsIterator = selectedTicketsInfo.entrySet().iterator();
		while (ticketsIterator.hasNext()){
			Map.Entry<String, TicketSelectInfo> next = ticketsIterator.next();
			if(!key.equals(next.getKey())){
				ticketsIterator.remove();
			}
		}

	}
	/**
	 * These keys must match the ones the listeners use in selectedTicketsInfo, so showNumberViews
	 * lookups find the same items.
	 */
	public String getKey(Ticket1 ticket,String todayPrice){
		if("2".equals(tickets_type)) {
			return ticket.getTicket_id() + "&" + todayPrice;
		}
		return ticket.getTicket_id()+"";
	}


	/**
	 * Thumbnails appear only for type "3"; tapping opens the viewer titled with the ticket's
	 * tname.
	 */
	private void showProductImg(final Ticket1 ticket1,ImageView iv_ticketsmallpic) {
		if ("3".equals(tickets_type) && StringUtil.isnotblank(ticket1.getProduct_image())) {
			iv_ticketsmallpic.setVisibility(View.VISIBLE);
			this.loadImage(ticket1.getProduct_image(), iv_ticketsmallpic, options);

			iv_ticketsmallpic.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					List<String> img = new ArrayList<String>();
					img.add(ticket1.getProduct_image());
					List<String> imgTitle = new ArrayList<String>();
					imgTitle.add(ticket1.getTname());
					Intent intent2 = new Intent(getThisActivity(),ActivityImageView.class);
					intent2.putStringArrayListExtra("imgUrls",(ArrayList<String>) img);
					intent2.putStringArrayListExtra("imgTitle",(ArrayList<String>) imgTitle);
					intent2.putExtra("isShowTitle", true);
					getThisActivity().startActivity(intent2);
				}
			});

		}
	}

	/**
	 * The calendar gets no per-day price text from this screen.
	 */
	@Override
	public String queryDayPrice(String date) {
		return "";
	}

	FlowLayout fl_pro;
	FlowLayout fl_scenic_pro;
	public LinearLayout ll_info ;


	TextView tv_product_price; // 商品单价
	TextView tv_ticket_info;
	TextView tv_stock;
	TextView tv_sum_money;
	FrameLayout fl_close;
	LinearLayout ll_details;
	LinearLayout ll_bot_details;
	RecyclerView rv_details;
	/**
	 * Adapter for the selection details panel, created in initDetails.
	 */
	DetailsAdapter detailsAdapter;

	public EggCalendar ec;
	/**
	 * Must run after initView has bound rv_details.
	 */
	private void initDetails(){
		detailsAdapter=new DetailsAdapter();
		rv_details.setLayoutManager(new LinearLayoutManager(getThisActivity()));
		rv_details.setAdapter(detailsAdapter);
	}

	/**
	 * Replaces the adapter's list and redraws it; called when the panel opens and when a detail
	 * row drops to 0.
	 */
	private void refreshDetails(){
		ArrayList<ItemDetails> itemDetails = buildDetailData();
		detailsAdapter.data.clear();
		detailsAdapter.data.addAll(itemDetails);
		detailsAdapter.notifyDataSetChanged();
	}

	public ArrayList<ItemDetails> buildDetailData(){
		 Set<String> keys = selectedTicketsInfo.keySet();
		// Groups selections by their stored parent label in first-seen order: A("X"), B("Y"),
		// C("X") becomes X header, A, C, then Y header, B.
		Map<String,ArrayList<TicketSelectInfo>> groups=new LinkedHashMap<>();
		for (String    key: keys) {
			TicketSelectInfo ticketSelectInfo = selectedTicketsInfo.get(key);
			String parSelectResult = ticketSelectInfo.getParSelectResult();
			if(!groups.containsKey(parSelectResult)){
				ArrayList<TicketSelectInfo> group=new ArrayList<>();
				group.add(ticketSelectInfo);
				groups.put(parSelectResult,group);
			}else{
				ArrayList<TicketSelectInfo> arrayList = groups.get(parSelectResult);
				arrayList.add(ticketSelectInfo);
			}
		}
		  ArrayList<ItemDetails> result=new ArrayList<>();
		Set<String> groupTitles = groups.keySet();
		for (String groupTitle : groupTitles) {
			ItemDetails itemDetails = new ItemDetails(0,groupTitle);
			result.add(itemDetails);
			ArrayList<TicketSelectInfo> ticketSelectInfos = groups.get(groupTitle);
			for (int i = 0; i < ticketSelectInfos.size(); i++) {
				ItemDetails ticketItem = new ItemDetails(1,ticketSelectInfos.get(i));
				result.add(ticketItem);
				// The last row of each group is flagged so its bottom divider is hidden.
				if(i==ticketSelectInfos.size()-1){
					ticketItem.setLastItem(true);
				}
			}
		}
		return result;
	}




	/**
	 * Shows header items (type 0) and selection rows (type 1) from data, which buildDetailData
	 * fills.
	 */
	public  class DetailsAdapter extends RecyclerView.Adapter<DetailsAdapter.DetailsViewHolder>{

		 public ArrayList<ItemDetails> data=new ArrayList<>();

		/**
		 * Type 0 inflates the header layout and any other type the row layout; one holder class
		 * serves both.
		 */
		@Override
		public DetailsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			DetailsViewHolder extendDataViewHolder;
			if(viewType==0){
				View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_create_order_step1_detail_title, parent, false);
				extendDataViewHolder = new DetailsViewHolder(view);
			}else{
				View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_create_order_step1_detail_info, parent, false);
				extendDataViewHolder = new DetailsViewHolder(view);
			}
			return extendDataViewHolder;
		}

		@Override
		public void onBindViewHolder(DetailsViewHolder holder, int position) {
			ItemDetails itemDetails = data.get(position);
			if(holder.getItemViewType()==0){//标题
				holder.tv_title.setText(itemDetails.getItemTitle());
				// The first header hides its divider, since nothing is above it.
				if(position==0){
					holder.title_split_line.setVisibility(View.INVISIBLE);
				}else{
					holder.title_split_line.setVisibility(View.VISIBLE);
				}
			}else{
				Ticket1 ticket1 = itemDetails.getTicketSelectInfo().getTicket1();
				if(itemDetails.isLastItem()){
					holder.item_split_bottom.setVisibility(View.INVISIBLE);
				}else{
					holder.item_split_bottom.setVisibility(View.VISIBLE);
				}
               // Scenic rows show the use date, since every entry of a scenic ticket has the same
               // name and differs only by date.
               if("2".equals(tickets_type)) {
				   holder.tv_ticket_name.setText("使用时间：" + itemDetails.getTicketSelectInfo().getScenicDate());
			   }else{
				   holder.tv_ticket_name.setText(getTicketFullName(ticket1));
			   }
				holder.tv_price.setText(StringUtil.cleanMoney(ticket1.getApp_now_price()));
				holder.number_changer.disabledEdit(true);
				UIUtil.initDisCountInfo(holder.fl_discount_info,ticket1.getSubvention_name(),StringUtil.cleanMoney(ticket1.getSubvention_price())
						,ticket1.getMarket_min_price(),ticket1.getSubvention_text(),null,holder.tv_price, holder.tv_price_tip);
				// Same integer bounds as the on-page rows: limit_min to min(limit_max, stock).
				int limitMin=Integer.parseInt(ticket1.getLimit_min());
				int limitMax = Integer.parseInt(ticket1.getLimit_max());
				int number = Integer.parseInt(ticket1.getNumber());
				int count = itemDetails.getTicketSelectInfo().getCount();
				int limitMaxN = Math.min(limitMax, number);
				holder.number_changer.setTag(itemDetails);
				holder.number_changer.disabledEdit(true);
				// Row changes update the shared selection and the total, and then reset the
				// matching on-page stepper silently.
				holder.number_changer.setNumberchanger(new MyNumberChangerView.NumberChanger() {
					@Override
					public void changeto(int number,Object tag) {
						ItemDetails itemDetails=(ItemDetails)tag;
						// For non-scenic tickets getKey ignores the date, so the key is the plain
						// ticket id.
						String key=getKey(itemDetails.getTicketSelectInfo().getTicket1(),itemDetails.getTicketSelectInfo().getScenicDate());
						if(selectedTicketsInfo.containsKey(key)){
							if(number==0){
								selectedTicketsInfo.remove(key);
								// At 0 the item leaves the map and the list is rebuilt, which
								// drops its row and an empty group header.
								refreshDetails();
							}else{
								selectedTicketsInfo.get(key).setCount(number);
								itemDetails.getTicketSelectInfo().setCount(number);
							}
						}
						DetailsAdapter.this.notifyDataSetChanged();
						updatePrice();

						// Only steppers for rows now on the page are registered, so selections
						// under other labels or dates are not updated here.
						if(showNumberViews.containsKey(key)){
							showNumberViews.get(key).numsetSilent(number);
						}
					}

					@Override
					public boolean isCanAdd() {
						return true;
					}

					@Override
					public void reachMax(int number, Object tag) {

					}
				});
				holder.number_changer.initWithPar(limitMin,limitMaxN,count);
			}
		}

		/**
		 * Item types come from ItemDetails: 0 for headers and 1 for rows, matching
		 * onCreateViewHolder.
		 */
		@Override
		public int getItemViewType(int position) {
			return data.get(position).getItemType();
		}

		@Override
		public int getItemCount() {
			return data.size();
		}

		/**
		 * Binds views for both layouts; findViewById returns null for views missing from a layout,
		 * and onBindViewHolder only uses the views for its item type.
		 */
		public class DetailsViewHolder extends RecyclerView.ViewHolder{
			private TextView tv_ticket_name;
			private MyNumberChangerView number_changer;
			private TextView tv_price;
			private TextView tv_title;
			private View title_split_line;
			private View item_split_bottom;
			public View fl_discount_info;
			private TextView tv_price_tip;


			public DetailsViewHolder(View itemView) {
				super(itemView);
				tv_ticket_name   = (TextView) itemView.findViewById(R.id.tv_ticket_name);
				number_changer   = (MyNumberChangerView) itemView.findViewById(R.id.number_changer);
				tv_price         = (TextView) itemView.findViewById(R.id.tv_price);
				tv_title         = (TextView) itemView.findViewById(R.id.tv_title);
				title_split_line = itemView.findViewById(R.id.title_split_line);
				item_split_bottom= itemView.findViewById(R.id.item_split_bottom);
				fl_discount_info= itemView.findViewById(R.id.fl_discount_info);
				tv_price_tip=(TextView) itemView.findViewById(R.id.tv_price_tip);
			}
		}
	}
}
