/*
 * Binds a list of ActivityConpon items to coupon rows, reusing each row through a
 * GetCouponInfoAdapterHolder stored as the view's tag. Callers fill the public adapterlist
 * directly and then notify the adapter, and getView reads it by position. Rows of coupon type
 * "100" get the alternate layout and all other types the standard one. Every row's click goes to
 * the hosting activity.
 */
package com.bradatra.fumubang.activity;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradatra.fumubang.R;
import com.bradatra.fumubang.RootApp;
import com.bradatra.fumubang.activity.base.BaseActivity;
import com.bradatra.fumubang.domain.ActivityConpon;
import com.bradatra.fumubang.selfview.MyLayout;
import com.bradatra.fumubang.util.StringUtil;

import java.util.ArrayList;

public class GetCouponInfoAdapter extends BaseAdapter {
	/**
	 * Filled and owned by the caller; the adapter never copies it, so changes show only after the
	 * caller notifies the adapter.
	 */
	public ArrayList<ActivityConpon> adapterlist = new ArrayList<ActivityConpon>();

	/**
	 * Must implement View.OnClickListener, since getView casts it to one for every row; the
	 * constructor's BaseActivity type does not enforce this.
	 */
	public Activity activity;
	LayoutInflater inflater;

	public GetCouponInfoAdapter(BaseActivity activity, LayoutInflater inflater) {
		this.activity = activity;
		this.inflater = inflater;
	}

	@Override
	public int getCount() {
		return adapterlist.size();
	}

	@Override
	public Object getItem(int position) {
		return adapterlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ActivityConpon data = adapterlist.get(position);
		GetCouponInfoAdapterHolder holder;
		// No recycled row is available, so a new row is inflated and its child views are looked up
		// once and cached in the holder.
		if (convertView == null)
		{
			holder = new GetCouponInfoAdapterHolder();
			convertView = inflater.inflate(R.layout.item_activity_coupon, null);
			holder.tv_coupon_money = (TextView) convertView.findViewById(R.id.tv_coupon_money);
			holder.tv_coupon_1 = (TextView) convertView.findViewById(R.id.tv_coupon_1);
			holder.tv_coupon_2 = (TextView) convertView.findViewById(R.id.tv_coupon_2);
			holder.tv_coupon_3 = (TextView) convertView.findViewById(R.id.tv_coupon_3);
			holder.tv_coupon_get = (TextView) convertView.findViewById(R.id.tv_coupon_get);
			holder.tv_coupon_date = (TextView) convertView.findViewById(R.id.tv_coupon_date);
			holder.rl_wenhui_style= (LinearLayout) convertView.findViewById(R.id.rl_wenhui_style);
			holder.mylayout= (MyLayout) convertView.findViewById(R.id.mylayout);
			convertView.setTag(holder);

		} else
		{
			holder = (GetCouponInfoAdapterHolder) convertView.getTag();
		}

		// Kept on the holder, which is the row's tag, so the click handler that receives the row
		// view can reach the bound coupon.
		holder.data = data;
		// A null coupon type also fails this check and takes the standard branch. Because rows are
		// recycled, each branch resets the visibility of the views that the other branch hides.
		if (!"100".equals(data.getCoupon_type())) {
			holder.tv_coupon_money.setVisibility(View.VISIBLE);
			holder.rl_wenhui_style.setVisibility(View.GONE);
			holder.tv_coupon_2.setVisibility(View.VISIBLE);
			holder.tv_coupon_3.setVisibility(View.VISIBLE);
			holder.mylayout.setVisibility(View.VISIBLE);
			holder.tv_coupon_get.setText("领取");
			holder.tv_coupon_money.setText("￥" + StringUtil.cleanMoney(data.getCoupon_money()));
			holder.tv_coupon_1.setText(RootApp.getRootApp().getString(R.string.txt417, "" + data.getMin_amount()));

			String temp = "";
			if (StringUtil.isnotblank(data.getDesc()))
			{
				temp = data.getDesc().trim();
			} else
			{
				temp = "";
			}
			// Discount coupons show the rate description in place of the money, and a minimum
			// amount of "0" replaces the threshold line.
			if ("4".equals(data.getCoupon_type())) {    //折扣券
				if ("0".equals(data.getMin_amount())) {
					holder.tv_coupon_1.setText("不限金额");
				}
				holder.tv_coupon_money.setText(data.getDiscount_rate_desc());// 展示discount_rate_desc字段
			}


			holder.tv_coupon_2.setText(RootApp.getRootApp().getString(R.string.txt166, temp));
			// Both times need at least 10 characters so substring(0, 10) cannot throw; a
			// yyyy-MM-dd prefix becomes yyyy.MM.dd, the two ends are joined by a dash, and the
			// txt1897 string is appended.
			if (StringUtil.isnotblank(data.getStart_time()) && StringUtil.isnotblank(data.getEnd_time())
					&& data.getStart_time().length() >= 10 && data.getEnd_time().length() >= 10)
			{
				temp = data.getStart_time().substring(0, 10).replace('-', '.') + "-" + data.getEnd_time().substring(0, 10).replace('-', '.') + RootApp.getRootApp().getString(R.string.txt1897);
			} else
			{
				temp = "";
			}
			holder.tv_coupon_3.setText(temp);

			// Only a value of exactly 1 gets the txt422 text in gray; every other value gets the
			// txt420 text in orange.
			if (data.getGet_coupon() == 1)
			{
				holder.tv_coupon_get.setText(RootApp.getRootApp().getString(R.string.txt422));
				holder.tv_coupon_get.setTextColor(activity.getResources().getColor(R.color.text_gray2));
				holder.tv_coupon_get.setBackgroundResource(R.drawable.back_666_border);
			} else
			{
				holder.tv_coupon_get.setText(RootApp.getRootApp().getString(R.string.txt420));
				holder.tv_coupon_get.setTextColor(activity.getResources().getColor(R.color.c_ff6600));
				holder.tv_coupon_get.setBackgroundResource(R.drawable.back_purple_border);
			}
			// Hidden when date_desc is blank, so a recycled row never keeps an older coupon's
			// date.
			if (StringUtil.isnotblank(data.getDate_desc()))
			{
				holder.tv_coupon_date.setVisibility(View.VISIBLE);
				holder.tv_coupon_date.setText(RootApp.getRootApp().getString(R.string.txt1784) + data.getDate_desc() + RootApp.getRootApp().getString(R.string.txt1072));
			} else
			{
				holder.tv_coupon_date.setVisibility(View.GONE);
			}

		} else {   //文惠券样式
			holder.tv_coupon_money.setVisibility(View.GONE);
			holder.rl_wenhui_style.setVisibility(View.VISIBLE);
			holder.tv_coupon_1.setText("文惠券（可与优惠券叠加使用）");
			holder.tv_coupon_2.setVisibility(View.GONE);
			holder.tv_coupon_3.setVisibility(View.GONE);
			holder.tv_coupon_date.setVisibility(View.VISIBLE);
			holder.tv_coupon_date.setText("领取后查看有效期");
			holder.tv_coupon_get.setText("领取方法");
			holder.mylayout.setVisibility(View.GONE);
		}
		convertView.setOnClickListener((android.view.View.OnClickListener) activity);
		return convertView;
	}
}
