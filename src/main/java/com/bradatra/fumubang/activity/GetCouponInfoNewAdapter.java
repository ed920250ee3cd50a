/*
 * Renders NewActivityDetail coupon-type beans into rows of item_activity_coupon_new, with a
 * GetCouponInfoAdapterNewHolder as each recycled row's tag. The caller fills the public
 * adapterlist and then notifies the adapter. Binding follows the older coupon adapter with three
 * differences: the description is shown without a format string, the claimed state changes only
 * the text and background, and the date line is always hidden in the standard branch.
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
import com.bradatra.fumubang.domain.NewActivityDetail;
import com.bradatra.fumubang.selfview.MyLayout;
import com.bradatra.fumubang.util.StringUtil;

import java.util.ArrayList;

public class GetCouponInfoNewAdapter extends BaseAdapter {
	public ArrayList<NewActivityDetail.DataBean.CouponTypeBean> adapterlist = new ArrayList<NewActivityDetail.DataBean.CouponTypeBean>();

	/**
	 * Cast to View.OnClickListener for every row, so the activity passed in must implement it.
	 */
	public Activity activity;
	LayoutInflater inflater;

	public GetCouponInfoNewAdapter(BaseActivity activity, LayoutInflater inflater) {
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
		final NewActivityDetail.DataBean.CouponTypeBean data = adapterlist.get(position);
		GetCouponInfoAdapterNewHolder holder;
		// No recycled row is available, so one is inflated and its views are cached in a new
		// holder set as its tag.
		if (convertView == null)
		{
			holder = new GetCouponInfoAdapterNewHolder();
			convertView = inflater.inflate(R.layout.item_activity_coupon_new, null);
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
			holder = (GetCouponInfoAdapterNewHolder) convertView.getTag();
		}

		holder.data = data;
		String couponType= holder.data.getCouponType();
		// Concatenating with "" turns a null type into "null", which is not "100", so a missing
		// type gets the standard layout.
		if (!"100".equals(""+couponType)) {
			holder.tv_coupon_money.setVisibility(View.VISIBLE);
			holder.rl_wenhui_style.setVisibility(View.GONE);
			holder.tv_coupon_2.setVisibility(View.VISIBLE);
			holder.tv_coupon_3.setVisibility(View.VISIBLE);
			holder.mylayout.setVisibility(View.VISIBLE);
			holder.tv_coupon_get.setText("领取");
			holder.tv_coupon_money.setText("￥" + StringUtil.cleanMoney(data.getCouponMoney()));
			holder.tv_coupon_1.setText(RootApp.getRootApp().getString(R.string.txt417,""+data.getMinAmount()));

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
			if ("4".equals(data.getCouponType())) {    //折扣券
				if ("0".equals(data.getMinAmount())) {
					holder.tv_coupon_1.setText("不限金额");
				}
				holder.tv_coupon_money.setText(data.getDiscountRateDesc());// 展示discount_rate_desc字段
			}


			// Unlike the older adapter, the trimmed description is shown as is, or empty when it
			// is blank.
			holder.tv_coupon_2.setText(temp);
			// The length is checked before substring(0, 10); each yyyy-MM-dd prefix becomes
			// yyyy.MM.dd.
			if (StringUtil.isnotblank(data.getStartTime()) && StringUtil.isnotblank(data.getEndTime())
					&& data.getStartTime().length() >= 10 && data.getEndTime().length() >= 10)
			{
				temp = data.getStartTime().substring(0, 10).replace('-', '.') + "-" + data.getEndTime().substring(0, 10).replace('-', '.') + RootApp.getRootApp().getString(R.string.txt1897);
			} else
			{
				temp = "";
			}
			holder.tv_coupon_3.setText(temp);

			// Exactly 1 selects the txt422 text with the disabled background; any other value
			// selects txt420 with the normal background.
			if (data.getIsDrawCoupon()==1)
			{
				holder.tv_coupon_get.setText(RootApp.getRootApp().getString(R.string.txt422));
				holder.tv_coupon_get.setBackgroundResource(R.drawable.bac_product_buy_disabled);
			} else
			{
				holder.tv_coupon_get.setText(RootApp.getRootApp().getString(R.string.txt420));
				holder.tv_coupon_get.setBackgroundResource(R.drawable.bac_product_buy);
			}

			// Hidden here and made visible in the other branch, so a recycled row is reset either
			// way.
			holder.tv_coupon_date.setVisibility(View.GONE);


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
