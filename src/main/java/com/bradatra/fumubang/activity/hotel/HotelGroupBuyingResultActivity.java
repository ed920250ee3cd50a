/*
 * Shows the result and progress of one hotel group-buying order: it posts the order id, parses the
 * reply into a HotelOrderResult and fills the page from it. Requests go out through apiPost and
 * come back as Messages to a weakly held handler, which routes them by request code to
 * after_load_data or after_partner_record_invite_code. hotelOrderResult is shared state that
 * initWithData, click handling and the share getters all read, so they depend on a successful load
 * first. A countdown timer, the avatar grid and the expandable participant rows are rebuilt on
 * each load, and back navigation depends on whether the screen was opened after payment.
 */
package com.bradatra.fumubang.activity.hotel;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bradatra.fumubang.DoBusinessjob;
import com.bradatra.fumubang.FMBConstant;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.GroupBuyingActivityListActivity;
import com.bradatra.fumubang.activity.SharedBaseActivity;
import com.bradatra.fumubang.activity.base.ApiRes;
import com.bradatra.fumubang.activity.base.ApiResParser;
import com.bradatra.fumubang.activity.hotel.domain.HotelOrderResult;
import com.bradatra.fumubang.activity.hotel.domain.HotelTestData;
import com.bradatra.fumubang.domain.RecommendContent;
import com.bradatra.fumubang.selfview.MyExpandable;
import com.bradatra.fumubang.util.DensityUtils;
import com.bradatra.fumubang.util.ShareListItem;
import com.bradatra.fumubang.util.StringUtil;
import com.bradatra.fumubang.util.UIHelper;
import com.bradatra.fumubang.util.UmEventHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class HotelGroupBuyingResultActivity extends SharedBaseActivity
		implements View.OnClickListener, MyExpandable.ExpandStatusChangeListener {
	@BindView(R.id.status1)
	LinearLayout status1;
	@BindView(R.id.ll_status2)
	LinearLayout llStatus2;
	@BindView(R.id.ll_status3)
	LinearLayout llStatus3;
	@BindView(R.id.rl_status)
	RelativeLayout rlStatus;
	@BindView(R.id.order_status)
	TextView orderStatus;
	@BindView(R.id.title)
	TextView title;
	@BindView(R.id.status2)
	TextView status2;
	@BindView(R.id.status3)
	TextView status3;
	@BindView(R.id.status3_1)
	TextView status31;
	@BindView(R.id.activity_img)
	ImageView activityImg;
	@BindView(R.id.num)
	TextView tv_num;
	@BindView(R.id.tv_price)
	TextView price;
	@BindView(R.id.line)
	View line;
	@BindView(R.id.tv_old_price)
	TextView tv_old_price;
	@BindView(R.id.n)
	TextView partnerCount;
	@BindView(R.id.imageView_headback)
	ImageView imageViewHeadback;
	@BindView(R.id.textView_headbartitle)
	TextView textViewHeadbartitle;
	@BindView(R.id.button_headbar_right)
	Button buttonHeadbarRight;
	@BindView(R.id.photos)
	LinearLayout photos;
	@BindView(R.id.sign_up_users)
	LinearLayout signUpUsers;
	@BindView(R.id.number)
	TextView number;
	@BindView(R.id.number2)
	TextView number2;
	@BindView(R.id.number3)
	TextView number3;

	@BindView(R.id.tv_reload)
	TextView tv_reload;

	@BindView(R.id.minute)
	TextView minute;
	@BindView(R.id.second)
	TextView second;
	@BindView(R.id.hour)
	TextView hour;
	@BindView(R.id.button)
	Button button;
	@BindView(R.id.scrollView)
	ScrollView scrollView;
	@BindView(R.id.button_cancel)
	Button buttonCancel;
	@BindView(R.id.setup1)
	TextView setup1;
	@BindView(R.id.setup2)
	TextView setup2;
	@BindView(R.id.setup3)
	TextView setup3;

	@BindView(R.id.tip)
	TextView tip;

	@BindView(R.id.activity_detail)
	LinearLayout activityDetail;
	@BindView(R.id.hotel_detail)
	LinearLayout hotelDetail;
	@BindView(R.id.sub_title)
	TextView subTitle;

	@BindView(R.id.tv_notes)
	TextView tvNotes;

	@BindView(R.id.title_recommend)
	TextView title_recommend;

	@BindView(R.id.activity_desc)
	TextView activityDesc;

	@BindView(R.id.ll_timer)
	LinearLayout ll_timer;

	@BindView(R.id.order_status2)
	TextView order_status2;

	/**
	 * Filled only by a successful response in after_load_data; stays null until then, so code that
	 * reads it must run after the first load.
	 */
	HotelOrderResult hotelOrderResult;
	/**
	 * Holds the "order_sn" extra and is sent to the server as "order_id"; stays null if the screen
	 * is started without extras.
	 */
	String order_id;

	HotelTestData testData = new HotelTestData();
	DisplayImageOptions options = createImageLoadOption(R.drawable.icon_loading_activity_detail);
	/**
	 * Passed to every apiPost so replies reach after_load_data (code 1) or
	 * after_partner_record_invite_code (code 201).
	 */
	private MyHandler mainHandler = new MyHandler(this);
	DisplayImageOptions optionsHeadIcon = createImageLoadOption(R.drawable.icon_index_category);
	CountDownTimer countDownTimer;
	/**
	 * Chooses both the top status banner and where back() leads: the home page when true, the
	 * previous screen when false.
	 */
	private boolean isFromPay;
	/**
	 * When false, the tip text is replaced and each participant row also shows a check-in date
	 * line.
	 */
	private boolean isActivityPartner;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hotel_group_buying_result);
		ButterKnife.bind(this);
		// Without extras, order_id stays null and both flags keep their false default.
		if (getIntent().getExtras() != null) {
			order_id = getIntent().getExtras().getString("order_sn");
			this.isFromPay = getIntent().getExtras().getBoolean("isFromPay");
			this.isActivityPartner = getIntent().getExtras().getBoolean("isActivityPartner");
		}
		if (!isFromPay){
			UmEventHelper.parterDetailPayNO(getThisActivity());
		}else{
			UmEventHelper.parterDetailPayOK(getThisActivity());
		}
		// The request is issued before the listeners are attached, but its reply arrives as a
		// handler message, so it is handled only after onCreate returns and the listeners are in
		// place.
		loadData();
		initListener();
	}

	private void initListener() {
		hotelDetail.setOnClickListener(this);
		activityDetail.setOnClickListener(this);
		this.imageViewHeadback.setOnClickListener(this);
		this.button.setOnClickListener(this);
		// Posted so the width-based height is set after the view is attached; e.g. a 1080 px wide
		// screen gives 1080 * 44 / 64 = 742 px in integer math.
		this.activityImg.post(new Runnable() {
			@Override
			public void run() {
				HotelGroupBuyingResultActivity.this.activityImg.getLayoutParams().height =
						getResources().getDisplayMetrics().widthPixels * 44 / 64;
				HotelGroupBuyingResultActivity.this.activityImg.requestLayout();
			}
		});
	}

	// Post 请求数据。
	private void loadData() {
		// Hides the reload prompt from any earlier failure before retrying; showRelead makes it
		// visible again if this attempt fails.
		tv_reload.setVisibility(View.GONE);
		HashMap<String, String> par = new HashMap<>();
		par.put("uid", getCurrentUID());
		par.put("order_id", order_id);
		// The raw reply is parsed into a HotelOrderResult here, and the message comes back with
		// what = 1 for MyHandler to route.
		apiPost(FMBConstant.API_GET_PARTNER_INFO, par, mainHandler, 1, new ApiResParser() {
			@Override
			public Object toBusinessDomain(String res) {
				return JSON.parseObject(res, HotelOrderResult.class);
			}
		});
	}

	// 请求数据后再这里处理数据。
	private void after_load_data(Message res) {
		// The callback that fires depends on the reply: a parsed domain object, a plain JSON
		// result, no data, or an error.
		new DoBusinessjob() {
			@Override
			public void doBusinessjob(String noNetMsg, JSONObject content) {
				// Calls initWithData without assigning hotelOrderResult, so it renders whatever
				// the last successful domain reply left there.
				initWithData();
			}


			@Override
			public void doBusinessjobUseDomain(ApiRes res) {
				// Must be assigned before initWithData, which reads this field throughout.
				hotelOrderResult = (HotelOrderResult) res.getBusinessDomain();
				initWithData();
				// 用户访问拼团活动详情
				HashMap<String, String> infoHashMap = UmEventHelper.getParWithCityID(queryCityID() + "");
				infoHashMap.put("aid", hotelOrderResult.getOrder_info().getAid());
				UmEventHelper.umCountEvent("partner_detail_visit", infoHashMap, getAct());
			}

			@Override
			public void noData() {
				super.noData();
				showRelead();

			}

			@Override
			public void handle_error(JSONObject error_content) {
				super.handle_error(error_content);
				showRelead();
				if (error_content.containsKey("error_msg")) { // 表示包含错误提示
					toast(error_content.getString("error_msg"));
				}
			}

			@Override
			public boolean useDefaultErrorHanlder() {
				// Returning false turns off the shared error handling, so failures reach
				// handle_error below, which shows the reload prompt and toasts the server's
				// error_msg when present.
				return false;
			}

		}.dojob(res, this.getThisActivity());
	}

	private void showRelead() {
		tv_reload.setVisibility(View.VISIBLE);
		// A new listener is set on each failure; a tap retries the same request with the current
		// order_id.
		tv_reload.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				loadData();
			}
		});
	}

	/**
	 * Rebuilds the whole page from hotelOrderResult and may run more than once, on reload from the
	 * banner or the retry prompt, so each part that adds views clears its container first.
	 */
	private void initWithData() {
		scrollView.setVisibility(View.VISIBLE);
		button.setVisibility(View.VISIBLE);

		// 根据是否从支付界面进的展示上边状态提示。
		if (isFromPay) {
			rlStatus.setVisibility(View.VISIBLE);
			// The banner shows only after payment and only for partner status 0, 1 or 2; in every
			// other case it stays hidden.
			if ("0".equals(hotelOrderResult.getOrder_info().getPartner_status()) ||
					"1".equals(hotelOrderResult.getOrder_info().getPartner_status()) ||
					"2".equals(hotelOrderResult.getOrder_info().getPartner_status())
			) {
				if ("0".equals(hotelOrderResult.getOrder_info().getOrder_status())) {
					// With order status "0", top_tips is split at the first newline into two
					// lines, and the banner becomes tappable to reload. Other order statuses show
					// the text on one line with no click.
					String[] split = hotelOrderResult.getTop_tips().split("\n");
					orderStatus.setText(split[0]);
					if (split.length > 1) {
						order_status2.setText(split[1]);
					}
					order_status2.setVisibility(View.VISIBLE);
					rlStatus.setOnClickListener(this);
				} else {
					order_status2.setVisibility(View.GONE);
					orderStatus.setText(hotelOrderResult.getTop_tips());
					rlStatus.setClickable(false);
				}
			} else {
				rlStatus.setVisibility(View.GONE);
			}

		} else {
			rlStatus.setVisibility(View.GONE);
		}

		if (!isActivityPartner) {
			tip.setText(getString(R.string.txt1380));
		}
		LinearLayout linearLayout = findViewById(R.id.ll_activity_detail);
		RecommendContent recommend_content = hotelOrderResult.getRecommend_content();
		// 10 dp is used for right and bottom padding and 2 dp for the left, converted to pixels
		// for the current density.
		int dip2px = DensityUtils.dip2px(getThisActivity(), 10);
		linearLayout.setPadding(DensityUtils.dip2px(getThisActivity(), 2), 0, dip2px, dip2px);
		View root = findViewById(R.id.ll_recommend_root);
		View weekend_rec_title = root.findViewById(R.id.tv_weekend_rec_title);
		weekend_rec_title.setVisibility(View.GONE);
		UIHelper.loadActivityRecommend(root, linearLayout, recommend_content, getThisActivity(), options);

		// The recommendation heading shows only when the content list exists and is non-empty.
		if (recommend_content != null && recommend_content.getContent() != null &&
				recommend_content.getContent().size() > 0) {
			title_recommend.setVisibility(View.VISIBLE);
		} else {
			title_recommend.setVisibility(View.GONE);
		}


		textViewHeadbartitle.setText(getString(R.string.txt1377));
		subTitle.setText(hotelOrderResult.getOrder_info().getActivity_sub_title());

		title.setText(hotelOrderResult.getOrder_info().getActivity_title());

		// The three step labels are filled only when at least three middle tips exist; otherwise
		// the layout's own text stays.
		if (hotelOrderResult.getPartner_tips() != null && hotelOrderResult.getPartner_tips().getMiddel_tips()
				!= null && hotelOrderResult.getPartner_tips().getMiddel_tips().size() >= 3) {
			setup1.setText(hotelOrderResult.getPartner_tips().getMiddel_tips().get(0));
			setup2.setText(hotelOrderResult.getPartner_tips().getMiddel_tips().get(1));
			setup3.setText(hotelOrderResult.getPartner_tips().getMiddel_tips().get(2));
		}


		loadImage(hotelOrderResult.getOrder_info().getActivity_banner(), activityImg, options);

		// Example: a txt1378 label followed by "￥" plus the cleaned money_one value. The whole
		// label gets the orange style, then only the price part gets the larger 18dp style on top.
		String group_price = "￥" + StringUtil.cleanMoney(hotelOrderResult.getOrder_info().getMoney_one());
		String priceLabel = getString(R.string.txt1378) + group_price;
		SpannableString spannableString = new SpannableString(priceLabel);
		spannableString.setSpan(new TextAppearanceSpan(getThisActivity(), R.style.util_orange), 0, priceLabel.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		// indexOf finds the first occurrence of the price text, which is the appended part unless
		// the label itself contains the same text.
		int startIndex = priceLabel.indexOf(group_price);
		spannableString.setSpan(new TextAppearanceSpan(getThisActivity(), R.style.util_font18dp), startIndex,
				(startIndex + group_price.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		price.setText(spannableString, TextView.BufferType.SPANNABLE);

		tv_old_price.setText(getString(R.string.txt1379) + " ￥" + StringUtil.cleanMoney(hotelOrderResult.getOrder_info().getOrigin_pirce()));
		tv_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);


		UIHelper.setPriceInfo(hotelOrderResult.getOrder_info().getMoney_type(), hotelOrderResult.getOrder_info().getDiscount_des(), tv_old_price, tvNotes);

		// 参团多少人
		partnerCount.setText(hotelOrderResult.getOrder_info().getPartner_num());

		String text = hotelOrderResult.getBottom_tips();
		String text2 = hotelOrderResult.getBottom_tips_newuser();
		// With no new-user text, the button shows bottom_tips alone. Otherwise both are joined,
		// with white14 over the first part and white12 over the appended part.
		if (StringUtil.isblank(text2)) {
			button.setText(hotelOrderResult.getBottom_tips());
		} else {
			SpannableString spannableString1 = new SpannableString(text + text2);
			spannableString1.setSpan(new TextAppearanceSpan(getThisActivity(), R.style.util_white14), 0,
					(text.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


			spannableString1.setSpan(new TextAppearanceSpan(getThisActivity(), R.style.util_white12), text.length(),
					(text + text2).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			button.setText(spannableString1);
		}

		// partner_status picks which block is shown: "0" shows the recruiting block with the
		// countdown, "1" to "3" show block 2, negative codes show block 3 split over two lines,
		// and unknown values show block 3 with the full text.
		if ("0".equals(hotelOrderResult.getOrder_info().getPartner_status())) {
			status1.setVisibility(View.VISIBLE);

			String middle_tips = hotelOrderResult.getMiddle_tips();
			tv_num.setText(middle_tips);

			// If the "还差" pattern matches, that slice of middle_tips is coloured orange at 13 and
			// replaces the plain text set just above.
			String sl = StringUtil.regSlice(hotelOrderResult.getMiddle_tips(), "还差(\\d)+");
			if (StringUtil.isnotblank(sl)) {
				StringUtil.setStringColor(getThisActivity(), middle_tips, R.color.c_333333, 13, 0, middle_tips.length());
				int start = middle_tips.indexOf(sl);
				SpannableStringBuilder text1 = StringUtil.setStringColor(getThisActivity(), middle_tips,
						R.color.c_ff6600, 13, start, start + sl.length());
				tv_num.setText(text1);
			}

		} else if ("1".equals(hotelOrderResult.getOrder_info().getPartner_status())) {

			status1.setVisibility(View.GONE);
			llStatus2.setVisibility(View.VISIBLE);

			status2.setText(hotelOrderResult.getMiddle_tips());

		} else if ("2".equals(hotelOrderResult.getOrder_info().getPartner_status())) {
			status1.setVisibility(View.GONE);
			llStatus2.setVisibility(View.VISIBLE);
			ll_timer.setVisibility(View.GONE);
			status2.setText(hotelOrderResult.getMiddle_tips());

		} else if ("3".equals(hotelOrderResult.getOrder_info().getPartner_status())) {
			status1.setVisibility(View.GONE);
			llStatus2.setVisibility(View.VISIBLE);
			ll_timer.setVisibility(View.GONE);
			status2.setText(hotelOrderResult.getMiddle_tips());

		} else if ("-1".equals(hotelOrderResult.getOrder_info().getPartner_status())) {

			status1.setVisibility(View.GONE);
			llStatus3.setVisibility(View.VISIBLE);
			ll_timer.setVisibility(View.GONE);
			// Only the first two lines of middle_tips are used; any further lines are dropped.
			String[] split = hotelOrderResult.getMiddle_tips().split("\n");
			status3.setText(split[0]);
			if (split.length > 1) {
				status31.setText(split[1]);
			}

		} else if ("-2".equals(hotelOrderResult.getOrder_info().getPartner_status()) || "-20".equals(hotelOrderResult.getOrder_info().getPartner_status())) {

			status1.setVisibility(View.GONE);
			llStatus3.setVisibility(View.VISIBLE);
			ll_timer.setVisibility(View.GONE);
			String[] split = hotelOrderResult.getMiddle_tips().split("\n");
			status3.setText(split[0]);
			if (split.length > 1) {
				status31.setText(split[1]);
			}

		} else if ("-3".equals(hotelOrderResult.getOrder_info().getPartner_status()) || "-20".equals(hotelOrderResult.getOrder_info().getPartner_status())) {
			status1.setVisibility(View.GONE);
			llStatus3.setVisibility(View.VISIBLE);
			String[] split = hotelOrderResult.getMiddle_tips().split("\n");
			ll_timer.setVisibility(View.GONE);
			status3.setText(split[0]);
			if (split.length > 1) {
				status31.setText(split[1]);
			}

		} else {
			status1.setVisibility(View.GONE);
			llStatus3.setVisibility(View.VISIBLE);
			status3.setText(hotelOrderResult.getMiddle_tips());
		}

		// Cleared first so a reload does not add a second set of avatar rows.
		photos.removeAllViews();
		photos.post(new Runnable() {
			@Override
			public void run() {
				List<Object> users = new ArrayList<>();
				users.addAll(hotelOrderResult.getPart_users());
				// Pads the list with empty placeholders up to partner_num. Example: partner_num
				// "7" with 3 users gives 4 placeholders, so 7 avatars in rows of five, five in row
				// one and two in row two with a 10 dp top margin.
				int missingCount = Integer.parseInt(hotelOrderResult.getOrder_info().getPartner_num()) - users.size();
				if (missingCount > 0) {
					for (int i = 0; i < missingCount; i++) {
						HotelOrderResult.PartUsersEntity partUsersEntity = new HotelOrderResult.PartUsersEntity();
						partUsersEntity.setEmptyImage(true);
						users.add(partUsersEntity);
					}
				}
				int margin = DensityUtils.dip2px(getThisActivity(), 10);
				int imageSize = DensityUtils.dip2px(getThisActivity(), 40);
				LinearLayout linearLayout = null;
				for (int i = 0; i < users.size(); i++) {
					// 每行5个头像
					if (i % 5 == 0) {
						linearLayout = new LinearLayout(getThisActivity());
						photos.addView(linearLayout);
						LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
								LinearLayout.LayoutParams.WRAP_CONTENT);
						layoutParams.gravity = Gravity.CENTER;
						if (i >= 5) {
							layoutParams.topMargin = margin;
						}
						linearLayout.setGravity(Gravity.CENTER);
						linearLayout.setLayoutParams(layoutParams);
					}
					// Every item is a PartUsersEntity, either a real user or a placeholder added
					// above, so the cast holds.
					HotelOrderResult.PartUsersEntity partUsersEntity = (HotelOrderResult.PartUsersEntity) users.get(i);
					LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(imageSize, imageSize);
					layoutParams1.rightMargin = margin;
					CircleImageView circleImageView = new CircleImageView(getThisActivity());
					circleImageView.setLayoutParams(layoutParams1);
					linearLayout.addView(circleImageView);
					// Placeholders show the fixed empty-seat icon instead of loading an image.
					if (!partUsersEntity.isEmptyImage()) {
						loadImage(partUsersEntity.getHeader_img(), circleImageView, optionsHeadIcon);
					} else {
						circleImageView.setImageResource(R.drawable.icon_parter_empty);
					}
				}
			}
		});


		long hour = 0;

		// The local clock is used only when the server gives no server_time.
		String nowTime = StringUtil.formateDateYYMMDDHHMMSS(new Date());

		// The result is used as milliseconds for the timer below; negative values are clamped to
		// 0, so no timer starts for a deadline already passed.
		hour = StringUtil.hourBetween(StringUtil.isnotblank(hotelOrderResult.getServer_time()) ? hotelOrderResult.getServer_time() : nowTime, hotelOrderResult.getOrder_info().getPartner_end_time());
		if (hour < 0) {
			hour = 0;
		}
		//毫秒
		cancelTimer();
		if (hour > 0) {
			countDownTimer = new CountDownTimer(hour, 1000) {
				@Override
				public void onTick(long millisUntilFinished) {
					// Splits the remaining time into zero-padded parts. Example: 3725000 ms gives
					// 3725 s, 62 min, 1 h, then 2 min and 5 s, shown as 01:02:05.
					long second = millisUntilFinished / 1000;
					long minute = second / 60;
					long hour = minute / 60;
					minute = minute % 60;
					second = second % 60;
					String hour_str = "";
					String minute_str = "";
					String second_str = "";
					if (hour < 10) hour_str = "0" + hour;
					else
						hour_str = "" + hour;
					if (minute < 10) minute_str = "0" + minute;
					else
						minute_str = "" + minute;
					if (second < 10) second_str = "0" + second;
					else
						second_str = "" + second;
					HotelGroupBuyingResultActivity.this.hour.setText("" + hour_str);
					HotelGroupBuyingResultActivity.this.minute.setText("" + minute_str);
					HotelGroupBuyingResultActivity.this.second.setText("" + second_str);

				}

				@Override
				public void onFinish() {
					HotelGroupBuyingResultActivity.this.hour.setText("00");
					HotelGroupBuyingResultActivity.this.minute.setText("00");
					HotelGroupBuyingResultActivity.this.second.setText("00");
					// At zero the clock reads 00:00:00 and then the timer block is hidden.
					ll_timer.setVisibility(View.GONE);
					cancelTimer();
				}
			}.start();
		}
		// Cleared first so a reload does not duplicate participant rows.
		signUpUsers.removeAllViews();
		for (int i = 0; i < hotelOrderResult.getPart_users().size(); i++) {
			HotelOrderResult.PartUsersEntity partUsersEntity = hotelOrderResult.getPart_users().get(i);
			// A participant is left out only when close_use is "1" and order status is "6"
			// together; either condition alone still shows the row.
			if (!"1".equals(partUsersEntity.getClose_use()) || !"6".equals(partUsersEntity.getOrder_status())) {
				MyExpandable expandable = new MyExpandable(getApplicationContext());
				// Each row reports expand changes to onExpand, which tracks the one that is
				// currently open.
				expandable.setExpandStatusChangeListener(this);

				CircleImageView photo = expandable.findViewById(R.id.photo);
				loadImage(partUsersEntity.getHeader_img(), photo, optionsHeadIcon);
				TextView textView = expandable.findViewById(R.id.name);
				textView.setText(partUsersEntity.getUsername());

				TextView date = expandable.findViewById(R.id.date);
				date.setText(partUsersEntity.getCreate_time());

				TextView status = expandable.findViewById(R.id.status);
				status.setText(partUsersEntity.getOrder_status_name());
				// Order statuses 1, 2, 5, 7 and 8 are shown in orange; every other status is shown
				// in dark grey.
				if ("1".equals(partUsersEntity.getOrder_status()) || "2".equals(partUsersEntity.getOrder_status()) ||
						"5".equals(partUsersEntity.getOrder_status()) || "7".equals(partUsersEntity.getOrder_status())
						|| "8".equals(partUsersEntity.getOrder_status())
				) {
					status.setTextColor(getResources().getColor(R.color.c_ff6600));
				} else {
					status.setTextColor(getResources().getColor(R.color.c_333333));
				}

				TextView tv_expiry_date = expandable.findViewById(R.id.tv_expiry_date);
				TextView tv_ticket_name = expandable.findViewById(R.id.tv_ticket_name);
				if (isActivityPartner) {
					tv_expiry_date.setText(partUsersEntity.getTicket_detail().getType1Name() + ":" + partUsersEntity.getTicket_detail()
					.getType1Value());
					tv_ticket_name.setText(partUsersEntity.getTicket_detail().getType2Name() + ":" + partUsersEntity.getTicket_detail()
					.getType2Value());
				} else {
					tv_expiry_date.setText(partUsersEntity.getTicket_detail().getType1Name() + ":" + partUsersEntity.getTicket_detail()
							.getType1Value());
					tv_ticket_name.setText(partUsersEntity.getTicket_detail().getType2Name() + ":" + partUsersEntity.getTicket_detail().getType2Value());

					TextView tv_time = expandable.findViewById(R.id.tv_time);
					tv_time.setVisibility(View.VISIBLE);
					// Builds the stay line from type3 as the check-in value and type4 followed by
					// the txt1134 string.
					tv_time.setText("日期:" + partUsersEntity.getTicket_detail().getType3Value() + "入住，" + partUsersEntity
							.getTicket_detail().getType4Value() + getString(R.string.txt1134));
				}

				signUpUsers.addView(expandable);
			}
		}
		// This description comes from the local HotelTestData instance, not from the server reply.
		activityDesc.setText(testData.getActivityDesc());
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.imageView_headback:
				back();
				break;
			case R.id.activity_detail:
				//活动详情
				UIHelper.goToBrowse(getThisActivity(), getString(R.string.txt1408), hotelOrderResult.getPartner_wf(), true, true, false, "", "");
				break;
			case R.id.hotel_detail:
				UIHelper.goToBrowse(getThisActivity(), getString(R.string.txt1406), hotelOrderResult.getHd_detail_more(), true,
						true, false, "", "");
				break;
			case R.id.button:
				// Ignored until data has loaded, since the action depends on partner_status.
				if (hotelOrderResult != null) {

					// While still recruiting (status "0"), the button logs invite events and
					// shares a mini-program card that carries the order_sn. In any other status it
					// opens the group-buying list.
					if ("0".equals(hotelOrderResult.getOrder_info().getPartner_status())) {
						HashMap<String, String> infoHashMap = UmEventHelper.getParWithCityID("" + queryCityID());
						infoHashMap.put("aid", hotelOrderResult.getOrder_info().getAid());
						UmEventHelper.umCountEvent("partner_detail_invite", infoHashMap, getAct());
						UmEventHelper.parterInviteClick(getThisActivity());
						UIHelper.shareToMiniProgramCard(getThisActivity(), getTitleStr(), hotelOrderResult.getOrder_info().getActivity_banner(), "pages/partner-detail/partner-detail?orderId=" + hotelOrderResult
								.getOrder_info().getOrder_sn());
					} else {
						GroupBuyingActivityListActivity.start(this, hotelOrderResult.getAction_name(), "拼团出游");
					}
				}
				break;
			case R.id.rl_status:
				// Reached only when the banner listener was set, that is after payment with order
				// status "0".
				loadData();
				break;
		}
	}

	@Override
	public void addSharedType(MaterialSimpleListAdapter adapter) {
		String[] stringArray = getResources().getStringArray(R.array.share_dialog_text);
		// Adds one share option, the second entry of share_dialog_text, with the moments icon.
		adapter.add(new ShareListItem.Builder(this).content(stringArray[1]).icon(R.drawable.ssdk_oks_classic_wechatmoments).build());
	}


	// 返回从哪里过来。
	private void back() {

		// After payment, back goes to the home page instead of returning to the payment flow.
		if (isFromPay) {
			UIHelper.toIndexPage(getThisActivity());
		} else {
			HotelGroupBuyingResultActivity.super.onBackPressed();

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always routed through back() and reported as handled; other keys report not
		// handled.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
			return true;
		}
		return false;
	}

	@Override
	protected void beforeShareGo() {
		HashMap<String, String> par = new HashMap<>();
		// Splits invite_url at "?" and each query pair at "=" into a map. Example: "a=1&b=2"
		// becomes a -> 1 and b -> 2; the reply comes back as code 201.
		String[] urlParts = hotelOrderResult.getInvite_url().split("\\?");// 把url和后面的参数分开，方便下面进行各个参数解析。
		String query = urlParts[1];
		String[] pairs = query.split("&");
		for (int j = 0; j < pairs.length; j++) {
			String[] keyValue = pairs[j].split("=");
			par.put(keyValue[0], keyValue[1]);
		}

		apiPost(FMBConstant.API_PARTNER_RECORD_INVITE_CODE, par, mainHandler, 201);
	}

	private void after_partner_record_invite_code(Message res) {
		// The reply is not used, and showNetErrorOrContentError returns false so no error is shown
		// to the user.
		new DoBusinessjob() {
			@Override
			public void doBusinessjob(String noNetMsg, JSONObject content) {

			}

			@Override
			public boolean showNetErrorOrContentError() {
				return false;
			}
		}.dojob(res, getThisActivity(), false);
	}

	@Override
	public String getTitleStr() {
		// This getter and the share getters below read hotelOrderResult, so they need a completed
		// load.
		return hotelOrderResult.getShare_title();
	}

	@Override
	public String getSubTitleStr() {
		return hotelOrderResult.getShare_desc();
	}

	@Override
	public String getSharedUrl() {
		return hotelOrderResult.getInvite_url();
	}

	private MyExpandable curExpandable;

	@Override
	public void onExpand(boolean expanded, MyExpandable expandable) {
		// When a row expands, any other row that was open gets expand(true), and the new row
		// becomes the current one. Collapse events leave curExpandable as it is.
		if (expanded) {
			if (curExpandable != null && curExpandable != expandable) {
				curExpandable.expand(true);
			}
			curExpandable = expandable;
		}
	}

	@Override
	public String getSHaredImgUrl() {
		return this.hotelOrderResult.getOrder_info().getActivity_banner();
	}


	/**
	 * Holds the activity weakly so a reply that arrives after the activity is gone is dropped
	 * instead of keeping it alive.
	 */
	private static class MyHandler extends Handler {
		private final WeakReference<HotelGroupBuyingResultActivity> holder;

		public MyHandler(HotelGroupBuyingResultActivity activity) {
			this.holder = new WeakReference<>(activity);
		}

		@Override
		public void handleMessage(Message res) {
			HotelGroupBuyingResultActivity activity = holder.get();
			if (activity != null) {
				switch (res.what) {
					case 1:
						activity.after_load_data(res);
						break;
					case 201:
						activity.after_partner_record_invite_code(res);
						break;
					default:
				}
			}
		}
	}

	/**
	 * The extra keys used here match those read in onCreate.
	 */
	public static void start(Context context, String order_sn, boolean isFromPay, boolean isActivityPartner) {
		Intent intent = new Intent(context, HotelGroupBuyingResultActivity.class);
		intent.putExtra("isFromPay", isFromPay);
		intent.putExtra("order_sn", order_sn);
		intent.putExtra("isActivityPartner", isActivityPartner);
		context.startActivity(intent);
	}

	private void cancelTimer() {
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
	}

	@Override
	public void sharedSuccess() {
		UmEventHelper.parterConfirmSubmitOK(getThisActivity());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the countdown so it does not keep updating views after the screen is destroyed.
		cancelTimer();
	}
}
