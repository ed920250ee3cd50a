/*
 * Shows the outcome of a saved reservation. onCreate reads the SaveReserveInfo extra that start
 * packed, then fills in the shop, date, time, quantity, used-count and notes text. It draws a QR
 * code when the reservation carries code content, and adds one row per extra name/value field.
 * Both the header back arrow and the system back button go to the reservation record screen for
 * the order and close this one. saveReserveInfo must be set before initView runs, because
 * initView's helpers dereference it without a null check.
 */
package com.bradatra.fumubang.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.base.BaseActivity;
import com.bradatra.fumubang.domain.SaveReserveInfo;
import com.bradatra.fumubang.util.DensityUtils;
import com.bradatra.fumubang.util.QrUtil;
import com.bradatra.fumubang.util.StringUtil;

import java.util.List;

public class AppointmentSuccedActivity extends BaseActivity {

	private TextView tv_store_name;
	private TextView tv_store_address;
	private TextView tv_date;
	private TextView tv_time;
	private TextView tv_count;
	private TextView tv_hint_title;
	private TextView tv_hint;
	private SaveReserveInfo saveReserveInfo;
	private LinearLayout ll_ext_field;
	private TextView tv_code_info;
	private TextView tv_use_count;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_appointment_succed);
		Bundle extras = getIntent().getExtras();
		// The key must match the one written by start; a missing extras bundle or a wrong type
		// fails here.
		this.saveReserveInfo = (SaveReserveInfo) extras.get("SaveReserveInfo");

		initView();
		// Runs after initView because ll_ext_field is only looked up there.
		initExtField(this.saveReserveInfo);

	}

	private void initView() {
		// Besides the shared back title, the header arrow is rebound so that it takes the same
		// route as the system back button.
		initBackTitle(getString(R.string.appointment_title));

		findViewById(R.id.imageView_headback).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				onBackPressed();

			}
		});

		tv_store_name = (TextView) findViewById(R.id.tv_store_name);
		tv_store_address = (TextView) findViewById(R.id.tv_store_address);
		tv_date = (TextView) findViewById(R.id.tv_date);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_count = (TextView) findViewById(R.id.tv_count);
		tv_hint_title = (TextView) findViewById(R.id.tv_hint_title);
		tv_hint = (TextView) findViewById(R.id.tv_hint);
		ll_ext_field = (LinearLayout) findViewById(R.id.ll_ext_field);
		tv_code_info = (TextView) findViewById(R.id.tv_code_info);
		tv_use_count = (TextView) findViewById(R.id.tv_use_count);
		initListener();
		initQR();

	}

	/**
	 * 生成并绘制二维码图形
	 */
	private void initQR() {
		// The QR image is produced only when the code content is non-blank; otherwise the image
		// and its border keep whatever visibility the layout declares.
		if (this.saveReserveInfo != null && !StringUtil.isblank(this.saveReserveInfo.getReserve_info().getCode_content())) {
			ImageView iv_er_code = (ImageView) findViewById(R.id.iv_er_code);
			FrameLayout fl_qr_border = (FrameLayout) findViewById(R.id.fl_qr_border);

			fl_qr_border.setVisibility(View.VISIBLE);
			// 生成二维码bitmap
			int mQrWidth = DensityUtils.dip2px(this, 144);
			int mQrHight = DensityUtils.dip2px(this, 144);
			Bitmap bitmap = QrUtil.createQRCodeBitmap(this.saveReserveInfo.getReserve_info().getCode_content(), mQrWidth, mQrHight, "UTF-8", "H", "2", Color.BLACK, Color.WHITE);
			iv_er_code.setVisibility(View.VISIBLE);
			iv_er_code.setImageBitmap(bitmap);
			fl_qr_border.setVisibility(View.VISIBLE);
		}
	}

	private void initListener() {
		// Despite its name, this method only sets text and registers no listeners.
		tv_store_name.setText(this.saveReserveInfo.getReserve_info().getShop_name());
		tv_store_address.setText("地址：" + this.saveReserveInfo.getReserve_info().getShop_address());
		tv_date.setText("预约日期：" + this.saveReserveInfo.getReserve_info().getTarget_date());
		tv_time.setText("预约时间段：" + this.saveReserveInfo.getReserve_info().getShow_time());
		tv_count.setText("预约数量：" + this.saveReserveInfo.getReserve_info().getReserve_num() + "份");
		tv_use_count.setText("（消耗次数：" + this.saveReserveInfo.getReserve_info().getUsed_count() + "）");
		tv_hint_title.setText(this.saveReserveInfo.getReserve_info().getNotes_title());
		tv_code_info.setText("使用次卡:" + this.saveReserveInfo.getReserve_info().getShow_code_times());
		tv_hint.setText(this.saveReserveInfo.getReserve_info().getNotes());
	}

	private void initExtField(SaveReserveInfo detail) {
		// Clearing first keeps a repeated call from duplicating rows.
		ll_ext_field.removeAllViews();
		List<SaveReserveInfo.ExtFieldBean> list = detail.getReserve_info().getExt_field();
		// A null or empty list hides the whole container instead of leaving an empty block.
		if (list == null || list.size() <= 0) {
			ll_ext_field.setVisibility(View.GONE);
		} else {
			ll_ext_field.setVisibility(View.VISIBLE);
			for (SaveReserveInfo.ExtFieldBean bean : list) {
				View v = View.inflate(this, R.layout.item_ext_field_success, null);
				TextView tv_ext = (TextView) (v.findViewById(R.id.tv_ext));
				// Each row reads "name:value", for example "Child name:Tom".
				tv_ext.setText(bean.getName() + ":" + bean.getValue());
				ll_ext_field.addView(v);
			}
		}
	}


	public static void start(Context context, SaveReserveInfo saveReserveInfo) {
		Intent intent = new Intent(context, AppointmentSuccedActivity.class);
		intent.putExtra("SaveReserveInfo", saveReserveInfo);
		context.startActivity(intent);
	}

	@Override
	public void onBackPressed() {
		// Going to the record screen and then finishing removes this screen from the back stack,
		// so back never returns to it.
		MyVenueReservationRecordActivity.start(getThisActivity(), "2", false, this.saveReserveInfo.getOrder_sn());
		finish();
	}
}
