/*
 * Lets the user pick a time slot on one reservation day, choose how many to reserve and fill in
 * extra fields, then posts a save request and opens the success screen. onCreate reads the extras
 * written by start, initView and initListener build one row per slot and preselect the first
 * available one, and initExtField builds a text or choice input for each extra field, recorded in
 * extInput. Slot clicks and quantity changes keep currentUseCount equal to the quantity times the
 * selected slot's used times. Submit runs checkExt, then loadData posts; handler routes the reply
 * to afterLoadData, which launches AppointmentSuccedActivity. Choice fields open
 * AppendFormActivity for a result, and currentInputType marks which field receives it, surviving
 * recreation by its index.
 */
package com.bradatra.fumubang.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bradatra.fumubang.DoBusinessjob;
import com.bradatra.fumubang.FMBConstant;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.base.BaseActivity;
import com.bradatra.fumubang.activity.cart.domain.CarOrderExtendField;
import com.bradatra.fumubang.domain.ReserveShopDate;
import com.bradatra.fumubang.domain.ReserveShopDate.ExtFieldBean;
import com.bradatra.fumubang.domain.ReserveShopDate.ReserveTicketStoreBean.DataListsBean;
import com.bradatra.fumubang.domain.ReserveShopDate.ReserveTicketStoreBean.DataListsBean.ListBean;
import com.bradatra.fumubang.domain.SaveReserveInfo;
import com.bradatra.fumubang.selfview.MyClearableEditText;
import com.bradatra.fumubang.selfview.NumberChangerView;
import com.bradatra.fumubang.util.StringUtil;
import com.bradatra.fumubang.util.UIHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppointmentTimeActivity extends BaseActivity implements NumberChangerView.NumberChanger, View.OnClickListener {

	String shopName;
	String shopAddress;
	TextView tv_store_name;
	TextView tv_code;
	TextView tv_store_address;
	TextView tv_date;
	NumberChangerView numberchangerview;
	LinearLayout ll_times;
	/**
	 * The row of the currently selected slot; its tag is that slot's ListBean. It stays null when
	 * no slot was available.
	 */
	View selectedView;
	Button btn_submit;
	ReserveShopDate.ReserveTicketStoreBean.DataListsBean bean;
	private String order_sn;
	private String rs_id;
	private String ticket_id;
	private TextView tv_use_count;
	/**
	 * Quantity times the selected slot's used times; afterLoadData copies it into the success
	 * data.
	 */
	private int currentUseCount;
	/**
	 * Used both as the message code for apiPost and as the case that handler switches on.
	 */
	private final int SAVE_RESERVE_INFO = 100;
	/**
	 * A comma-separated pair: element 0 is displayed, element 1 is sent as code_str.
	 */
	private String code;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_appointment_time);
		Bundle extras = getIntent().getExtras();
		bean = (DataListsBean) extras.get("bean");
		shopName = extras.getString("shopName");
		shopAddress = extras.getString("shopAddress");
		order_sn = extras.getString("order_sn");
		rs_id = extras.getString("rs_id");
		ticket_id = extras.getString("ticket_id");
		code = extras.getString("code", "");
		childrenIDS = extras.getString("childrenIDS", null);
		adultIDS = extras.getString("adultIDS", null);
		// Absent when start received a null list, which leaves ext_field null and makes
		// initExtField hide the section.
		ext_field = (List) extras.getSerializable("ext_field");

		initView();

		initExtField(ext_field);

		// After recreation, point again at the field that opened the picker.
		if (savedInstanceState != null && extInput != null) {
			// Both the default of -1 and indexOf's -1 for an unmatched field fail the range check,
			// so currentInputType stays null. This works because initExtField rebuilds extInput in
			// the same order from the same extras.
			int index = savedInstanceState.getInt("currentInputIndex", -1);
			if (index >= 0 && index < extInput.size()) {
				currentInputType = extInput.get(index);
			}
		}

	}

	private void initView() {
		initBackTitle("选择时间");
		numberchangerview = (NumberChangerView) findViewById(R.id.numberchangerview);
		ll_times = (LinearLayout) (findViewById(R.id.ll_times));
		btn_submit = (Button) (findViewById(R.id.btn_submit));
		tv_store_name = (TextView) findViewById(R.id.tv_store_name);
		tv_store_address = (TextView) findViewById(R.id.tv_store_address);
		tv_code = (TextView) findViewById(R.id.tv_code);

		tv_store_name.setText(shopName);
		// Only the part before the first comma is shown.
		tv_code.setText("所选次卡:" + code.split(",")[0]);
		tv_store_address.setText("地址：" + shopAddress);
		tv_date = (TextView) findViewById(R.id.tv_date);
		tv_use_count = (TextView) findViewById(R.id.tv_use_count);
		ll_ext_field = (LinearLayout) findViewById(R.id.ll_ext_field);
		initListener();
	}

	private void initListener() {
		tv_date.setText(bean.getDay());
		// Stays 1 when no slot is selectable, so the quantity range is still valid.
		int max = 1;
		boolean mark_first = false;
		for (int i = 0; i < bean.getList().size(); i++) {
			DataListsBean.ListBean listbean = bean.getList().get(i);
			View view = View.inflate(this, R.layout.appointment_item_time, null);
			TextView tv_count = (TextView) view.findViewById(R.id.tv_count);
			tv_count.setText(listbean.getNumber() + "");
			TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
			tv_time.setText(listbean.getShow_times());
			view.setTag(listbean);
			// A slot is greyed out when it has no places left or is_guoqi is "1".
			if (listbean.getNumber() <= 0 || "1".equals(listbean.getIs_guoqi())) {
				// num=0 不可选
				disable(view);
			} else {
				// Only the first enabled slot is preselected, and its maximum and used times drive
				// the initial quantity range and count.
				if (!mark_first) {
					selectedView = view;
					tv_use_count.setText("（消耗次数：" + listbean.getUsed_times() + "）");
					currentUseCount = listbean.getUsed_times();
					checked(view, true);

					max = listbean.getMax_reserve_num();
					mark_first = true;
				}
			}
			ll_times.addView(view);
			// Disabled rows get the listener too; onClick rejects them with a toast.
			view.setOnClickListener(this);
		}
		initMax(max);
		// Typing into the count field is disabled.
		numberchangerview.getEdittext_count().setEnabled(false);
		numberchangerview.setNumberchanger(this);
		btn_submit.setOnClickListener(this);

	}

	private void checked(View view, boolean flag) {

		if (flag) {
			((ImageView) view.findViewById(R.id.check)).setVisibility(View.VISIBLE);
			((ImageView) view.findViewById(R.id.not_check)).setVisibility(View.GONE);
		} else {
			((ImageView) view.findViewById(R.id.check)).setVisibility(View.GONE);
			((ImageView) view.findViewById(R.id.not_check)).setVisibility(View.VISIBLE);
		}

	}

	private void disable(View view) {
		((ImageView) view.findViewById(R.id.check)).setVisibility(View.GONE);
		((ImageView) view.findViewById(R.id.not_check)).setVisibility(View.GONE);
		((ImageView) view.findViewById(R.id.uncheck)).setVisibility(View.VISIBLE);
	}

	private void initMax(int max) {
		// A slot reporting 0 or a negative maximum is treated as 1.
		if (max <= 0) {
			max = 1;
		}
		numberchangerview.initWithPar(1, max, 1);
	}

	private void initExtField(List<ExtFieldBean> list) {
		if (list == null || list.size() == 0) {
			ll_ext_field.setVisibility(View.GONE);
			return;
		}
		ll_ext_field.setVisibility(View.VISIBLE);
		ll_ext_field.removeAllViews();
		// Entries are added in the same order as the incoming list, which the saved index in
		// onSaveInstanceState relies on.
		extInput = new ArrayList<>();
		LayoutInflater inflater = LayoutInflater.from(getThisActivity());
		for (final ExtFieldBean extFieldBean : list) {
			final ExtFieldInput extFieldInput = new ExtFieldInput();
			extFieldInput.setRequire(extFieldBean.getRequire());
			extFieldInput.setExtend_validate(extFieldBean.getExtend_validate());
			extInput.add(extFieldInput);
			extFieldInput.setExt_name(extFieldBean.getExtend_name());
			if (extFieldBean.getType() == 1) {
				// 输入
				extFieldInput.setInputType(1);
				LinearLayout view = (LinearLayout) inflater.inflate(R.layout.item_ticket_rule_userinput1, null);
				TextView tv_tip = (TextView) view.findViewById(R.id.tv_tip);
				if (!TextUtils.isEmpty(extFieldBean.getExtend_tishi())) {
					tv_tip.setVisibility(View.VISIBLE);
					tv_tip.setText(extFieldBean.getExtend_tishi());
				} else {
					tv_tip.setVisibility(View.GONE);
				}
				MyClearableEditText et_value = (MyClearableEditText) view.findViewById(R.id.et_value);
				((TextView) view.findViewById(R.id.tv_name)).setText(extFieldBean.getExtend_name());
				// The hint is a string resource followed by the field name.
				et_value.getEdittext_input().setHint(getString(R.string.txt1924) + extFieldBean.getExtend_name());
				ll_ext_field.addView(view);
				et_value.getEdittext_input().addTextChangedListener(new TextWatcher() {
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					}

					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
					}

					@Override
					public void afterTextChanged(Editable s) {
						// Refreshed on every edit; the value stays null until the user types.
						extFieldInput.setExt_input_value(s.toString());
					}
				});
			} else {
				// 选择
				extFieldInput.setInputType(2);
				LinearLayout view = (LinearLayout) inflater.inflate(R.layout.item_ticket_rule_choose1, null);
				LinearLayout ll_content = (LinearLayout) view.findViewById(R.id.ll_content);
				ll_content.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getThisActivity(), AppendFormActivity.class);
						intent.putExtra("data", extFieldBean.getExtend_option());
						intent.putExtra("title", extFieldBean.getExtend_name());
						// Records which field the result belongs to; request code 1 is checked in
						// onActivityResult.
						currentInputType = extFieldInput;
						startActivityForResult(intent, 1);
					}
				});
				ll_content.setTag(extFieldBean);
				view.setTag(extFieldBean);
				((TextView) view.findViewById(R.id.tv_name)).setText(extFieldBean.getExtend_name());
				TextView tv_choose_value = (TextView) view.findViewById(R.id.tv_choose_value);
				ll_ext_field.addView(view);
				// Kept so onActivityResult can display the chosen option.
				extFieldInput.setTv_value(tv_choose_value);
			}
		}
	}

	@Override
	public void changeto(int count, Object arg) {
		if (selectedView != null) {
			ListBean bean = (ListBean) selectedView.getTag();

			// For example, a quantity of 3 on a slot with used times 2 gives 6.
			int useTime = count * (bean.getUsed_times());
			currentUseCount = useTime;
			tv_use_count.setVisibility(View.VISIBLE);
			tv_use_count.setText("（消耗次数：" + useTime + "）");
		}

	}

	@Override
	public void invalid(String msg) {

	}

	@Override
	public void reachMax(int value, Object parent) {

	}

	public static void start(Context context, DataListsBean bean, String shopName, String shopaddress, String ordersn, String ticket_id, String rs_id, String childrenIDS, String adultIDS, List<ExtFieldBean> ext_field, String code) {
		Intent intent = new Intent(context, AppointmentTimeActivity.class);
		intent.putExtra("bean", bean);
		intent.putExtra("shopName", shopName);
		intent.putExtra("shopAddress", shopaddress);
		intent.putExtra("order_sn", ordersn);
		intent.putExtra("ticket_id", ticket_id);
		intent.putExtra("rs_id", rs_id);
		intent.putExtra("childrenIDS", childrenIDS);
		intent.putExtra("adultIDS", adultIDS);
		intent.putExtra("code", code);
		if (ext_field != null) {
			intent.putExtra("ext_field", (Serializable) ext_field);
		}
		context.startActivity(intent);
	}

	/**
	 * Does the same calculation as changeto, but clears the label when no slot is selected;
	 * onClick ignores the return value.
	 */
	private String setUseCountStr(int count) {
		String useCountStr = "";
		if (selectedView != null) {
			ListBean bean = (ListBean) selectedView.getTag();

			int useTime = count * (bean.getUsed_times());
			currentUseCount = useTime;
			useCountStr = "（消耗次数：" + useTime + "）";

		}
		tv_use_count.setText(useCountStr);
		return useCountStr;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rl_time:

				// Tapping the already selected slot only shows a toast and changes nothing.
				if (selectedView == v) {
					toast("请选择时间段！");
					return;
				}

				DataListsBean.ListBean tag = (DataListsBean.ListBean) v.getTag();
				if ("1".equals(tag.getIs_guoqi())) {
					toast("来晚了，已过期，快去预约其它时段吧");
					return;
				}
				if (tag.getNumber() <= 0) {
					toast("来晚了，该时段已被约满，快去预约其它时段吧");
					return;
				}
				// selectedView is non-null here, because reaching this line needs an enabled slot
				// and initListener preselects the first enabled one.
				checked(selectedView, false);

				selectedView = v;// 选中时段
				checked(selectedView, true);
				initMax(tag.getMax_reserve_num());// 选中时段 改变最大可约数
				// The current quantity is re-applied to the new slot's used times, so the cost
				// label matches the new slot.
				setUseCountStr(numberchangerview.getCount());
				break;
			case R.id.btn_submit:
				// Without a selected slot, submit is ignored silently.
				if (selectedView == null) {
					return;
				}
				if (!checkExt()) {
					return;
				}
				loadData();
				break;
		}
	}


	private boolean checkExt() {
		if (extInput != null && extInput.size() != 0) {
			for (ExtFieldInput extFieldInput : extInput) {
				// Only fields with require equal to 1 are checked; optional fields skip both the
				// blank check and the regex check.
				if (extFieldInput.getRequire() != 1) {
					continue;
				}

				if (StringUtil.isblank(extFieldInput.getExt_input_value())) {
					UIHelper.toast(this, "请输入" + extFieldInput.getExt_name());
					return false;
				}

				// String.matches must match the whole value against the field's pattern, not just
				// part of it.
				if (StringUtil.isnotblank(extFieldInput.getExtend_validate()) && !extFieldInput.getExt_input_value().matches(extFieldInput.getExtend_validate())) {
					UIHelper.toast(getThisActivity(), "请输入正确的" + extFieldInput.getExt_name());
					return false;
				}
			}
		}
		return true;
	}

	private void loadData() {
		ListBean tag = (ListBean) selectedView.getTag();
		HashMap<String, String> map = new HashMap<>();
		map.put("order_sn", order_sn);
		map.put("reserve_num", numberchangerview.getCount() + "");
		map.put("rs_id", rs_id);
		map.put("show_time", tag.getShow_times());
		map.put("ss_id", tag.getSs_id() + "");
		map.put("target_date", bean.getDay());
		map.put("ticket_id", ticket_id);
		map.put("uid", getCurrentUID());
		// Sends the part after the first comma of code.
		map.put("code_str", code.split(",")[1]);
		if (childrenIDS != null) {
			map.put("children_ids", childrenIDS);
		}
		if (adultIDS != null) {
			map.put("adult_ids", adultIDS);
		}
		// Extra fields go as a JSON array of name/value objects in extInput order, with untouched
		// fields carrying a null value.
		if (extInput != null && extInput.size() != 0) {
			List<CarOrderExtendField> list = new ArrayList<>();
			for (ExtFieldInput extFieldInput : extInput) {
				CarOrderExtendField bean1 = new CarOrderExtendField();
				bean1.setName(extFieldInput.getExt_name());
				bean1.setValue(extFieldInput.getExt_input_value());
				list.add(bean1);
			}

			map.put("ext_field", JSON.toJSONString(list));
		}

		// The reply arrives in handler with what set to SAVE_RESERVE_INFO.
		apiPost(FMBConstant.API_RESERVE_RESERVE_SAVE_RESERVE_INFO, map, handler, SAVE_RESERVE_INFO);

	}

	/**
	 * Per-field input state: its rules, its name, the current value and, for choice fields, the
	 * TextView that shows the choice.
	 */
	public static class ExtFieldInput {
		private String extend_validate;
		private int require;// 0 非必选 1 必选
		private int inputType;// 1 输入 2选择
		private TextView tv_value;
		private String ext_name;
		private String ext_input_value;

		public String getExtend_validate() {
			return extend_validate;
		}

		public void setExtend_validate(String extend_validate) {
			this.extend_validate = extend_validate;
		}

		public int getRequire() {
			return require;
		}

		public void setRequire(int require) {
			this.require = require;
		}

		public void setInputType(int inputType) {
			this.inputType = inputType;
		}

		public String getExt_input_value() {
			return ext_input_value;
		}

		public void setExt_input_value(String ext_input_value) {
			this.ext_input_value = ext_input_value;
		}

		public String getExt_name() {
			return ext_name;
		}

		public void setExt_name(String ext_name) {
			this.ext_name = ext_name;
		}

		public void setTv_value(TextView tv_value) {
			this.tv_value = tv_value;
		}


	}

	LinearLayout ll_ext_field;

	ArrayList<ExtFieldInput> extInput;

	ExtFieldInput currentInputType;

	/**
	 * Created during construction with no looper argument, so it is bound to the main thread's
	 * looper and handles replies there.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case SAVE_RESERVE_INFO:

					afterLoadData(msg);
					break;
			}
		}
	};

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (extInput != null) {
			// Saved as an index because views and ExtFieldInput objects are rebuilt on recreation.
			outState.putInt("currentInputIndex", extInput.indexOf(currentInputType));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only results from the choice screen, delivered under "result", are applied.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			String result = data.getStringExtra("result");
			currentInputType.setExt_input_value(result);
			currentInputType.tv_value.setText(result);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void afterLoadData(Message msg) {

		new DoBusinessjob() {

			@Override
			public void doBusinessjob(String nextStr, JSONObject nextJO) {
				// The callback receives the reply text, which is parsed into the same type the
				// success screen takes.
				SaveReserveInfo bean = JSON.parseObject(nextStr, SaveReserveInfo.class);

				// Replaces the server's used count with the locally computed one, which the
				// success screen then shows.
				bean.getReserve_info().setUsed_count(currentUseCount + "");
				bean.setOrder_sn(order_sn);

				AppointmentSuccedActivity.start(AppointmentTimeActivity.this, bean);
				// Finishing here means back on the success screen, which goes to the record
				// screen, never returns to slot selection.
				finish();
			}

		}.dojob(msg, this);
	}

	List<ExtFieldBean> ext_field;
	private String childrenIDS;
	private String adultIDS;
}
