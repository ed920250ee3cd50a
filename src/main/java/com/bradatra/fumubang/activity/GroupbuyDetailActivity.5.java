package com.bradatra.fumubang.activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.base.BaseActivity;
import com.bradatra.fumubang.domain.ActivityDetail;
import com.bradatra.fumubang.domain.GroupBuyList;
import com.bradatra.fumubang.domain.ShareCouponData;
import com.bradatra.fumubang.util.ElderlyFontSizeConfig;
import com.bradatra.fumubang.util.StringUtil;
import com.bradatra.fumubang.util.UIHelper;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GroupbuyDetailActivity extends SharedBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	String aidTitle;
	JSONObject info;
	boolean isFinish;
	private boolean isShowPartner;
	boolean isHide;
	ShareCouponData shareCouponData;

	private TextView tv_fav;
	private TextView tv_price;
	private TextView tv_old_price;
	private GridView gv;

	private TextView tv_sales_volume;
	private TextView tv_tip_sales_volume;
	private TextView tv_want_count;
	private View tv_tip;
	private View split;
	TextView tv_saved_money;

	private TextView tv_recommend;

	private TextView tv_purchase;
	private RelativeLayout rl_purchases;
	private RelativeLayout rl_sales_info;
	private ViewStub vs_activity_sales_info;
	private ViewStub vs_purchase;

	private TextView tv_other;

	private TextView tv_rmb_tip;// 钱标签
	private JSONObject json;// 活动详情数据
	private String like;// 是否收藏 0否 1是


	private LayoutInflater inflater;

	private TextView setup1;
	private TextView setup2;
	private TextView setup3;
	private TextView partner_top_tips;

	private Button normal_buy;
	private Button btn_submit;

	private TextView tv_partnerToast;
	private LinearLayout ll_other;

	private LinearLayout ll_get_free_coupon;

	private View devide_ll_get_free_coupon;

	private LinearLayout ll_free_coupon;
	boolean isElderly;
	private LinearLayout ll_partner;
	ImageView iv_wenhui_desc;

	private void initPartner() {

		//活动合伙人相关配置
		String activity_partner_status = info.getString("activity_partner_status");
		// A blank or "0" status hides the partner section and returns early, so isShowPartner is
		// not set.
		if ("0".equals(activity_partner_status) || StringUtil.isblank(activity_partner_status)) {
			ll_partner.setVisibility(View.GONE);
			return;
		} else {
			ll_partner.setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.partner_name)).setText(getString(R.string.txt423));
		}

		JSONObject partner_tips = info.getJSONObject("partner_tips");

		if (partner_tips != null) {
			JSONArray middel_tips = partner_tips.getJSONArray("middel_tips");
			if (middel_tips.size() >= 3) {
				setup1.setText((CharSequence) middel_tips.get(0));
				setup2.setText((CharSequence) middel_tips.get(1));
				setup3.setText((CharSequence) middel_tips.get(2));
			}
			partner_top_tips.setText(partner_tips.getString("top_tips"));
		}

		JSONObject sell_detail = info.getJSONObject("sell_detail");
		if (sell_detail == null) {
			return;
		}

		// For a finished activity the buttons keep their current state and isShowPartner stays
		// unset.
		if (isFinish) {
			return;
		}


		String limit_buy_status = sell_detail.getString("limit_buy_status");
		// A blank limit status is treated as "0", which allows both group and normal purchase. Any
		// other value leaves both buttons untouched.
		if (StringUtil.isblank(limit_buy_status)) {
			limit_buy_status = "0";
		}
		String join_parnter_status = sell_detail.getString("join_parnter_status");
		String btnText = "";
		// The button text has two lines: the partner price, then the current partner count.
		btnText = "¥" + StringUtil.cleanMoney(sell_detail.getString("min_partner_price")) + getString(R.string.txt182) + "\n";
		btnText += sell_detail.getString("partner_num_now") + " " + getString(R.string.txt1380);


		if ("1".equals(limit_buy_status)) {
			//只能拼团购买
			normal_buy.setVisibility(View.GONE);

			if ("0".equals(join_parnter_status)) {
				//可以拼团
				btn_submit.setBackgroundResource(R.drawable.button);
				btn_submit.setText(btnText);
			} else if ("1".equals(join_parnter_status)) {
				//已经参加
				btn_submit.setBackgroundResource(R.drawable.button);
				btn_submit.setText(getString(R.string.txt1411));

				tv_partnerToast.setVisibility(View.VISIBLE);

			} else if ("2".equals(join_parnter_status)) {
				//不能参加
				btn_submit.setBackgroundColor(Color.parseColor("#999999"));
				btn_submit.setText(getString(R.string.txt1766));

				// The button is disabled only in group-only mode. In the mixed-mode "2" branch
				// below it stays enabled.
				btn_submit.setEnabled(false);
			}


		} else if ("0".equals(limit_buy_status)) {
			//既可以拼团购买，也可以普通购买
			normal_buy.setVisibility(View.VISIBLE);
			normal_buy.setBackgroundResource(R.drawable.button_orange);

			String money_type = info.getString("money_type");
			String txtNormal;

			// Money types "2" and "3" show no price on the normal-buy button.
			if ("2".equals(money_type) || "3".equals(money_type)) {
				//不显示价格
				txtNormal = getString(R.string.txt430);
			} else {
				txtNormal = "¥" + StringUtil.cleanMoney(sell_detail.getString("min_goods_price")) + getString(R.string.txt182) + "\n";
				txtNormal += getString(R.string.txt430);
			}

			normal_buy.setText(txtNormal);
			if ("0".equals(join_parnter_status)) {
				//可以拼团
				btn_submit.setBackgroundResource(R.drawable.button);
				btn_submit.setText(btnText);

			} else if ("1".equals(join_parnter_status)) {
				//已经参加
				btn_submit.setBackgroundResource(R.drawable.button);
				btn_submit.setText(getString(R.string.txt1411));
				tv_partnerToast.setVisibility(View.VISIBLE);
			} else if ("2".equals(join_parnter_status)) {
				//不能参加
				btn_submit.setBackgroundColor(Color.parseColor("#999999"));
				btn_submit.setText(getString(R.string.txt432));
			}

		}

		// This is reached whenever sell_detail exists and the activity is not finished, even if no
		// status branch matched.
		isShowPartner = true;

	}


	//免费领取总配置
	private void freeCounponConfig() {
		// The coupon rows are cleared before anything else so that repeated calls do not stack
		// duplicate rows. The early return below therefore leaves the list empty.
		JSONArray coupon_type = json.getJSONArray("coupon_type");
		ll_free_coupon.removeAllViews();
		is_show_wh_coupon = json.getString("is_show_wh_coupon");
		if ("1".equals(is_show_wh_coupon)) {
			iv_wenhui_desc.setVisibility(View.VISIBLE);
			String wh_pic = json.getString("wh_pic");
			// Returning here also skips the coupon list and the elderly font sizing.
			if (BaseActivity.isDestroy(this)) {
				return;
			}
			Glide.with(getApplication()).load_4(wh_pic).into(iv_wenhui_desc);
			iv_wenhui_desc.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					GetWenHuiCouponActivity.start(getThisActivity());
				}
			});

		} else {
			iv_wenhui_desc.setVisibility(View.GONE);
		}


		// The coupon section is hidden only when there are no coupons and the culture-benefit
		// coupon is not shown either.
		if ((coupon_type == null || coupon_type.size() <= 0)
				&& !"1".equals(is_show_wh_coupon)) {
			devide_ll_get_free_coupon.setVisibility(View.GONE);
			ll_get_free_coupon.setVisibility(View.GONE);
		} else {


			int couponSize = 0;

			if (coupon_type != null) {
				couponSize = coupon_type.size();
			}

			ViewGroup linearLayout = (ViewGroup) inflater.inflate(R.layout.item_activity_detail_con_tag_container, null);
			ll_free_coupon.addView(linearLayout);

			// Coupons are laid out two per container. With 3 coupons there are two containers
			// holding 2 and 1 items. With 4 coupons a third, empty container is added, and the
			// culture-benefit coupon item then goes into that new container.
			int added = 0;//每个container ll最多添加2个item,如果添加完了2个，就在添加一个新的container

			for (int i = 0; i < couponSize; i++) {
				View item = inflater.inflate(R.layout.item_free_get_counpon, null);
				TextView t = (TextView) item.findViewById(R.id.tv_coupon_sub);

				if (isElderly) {
					ElderlyFontSizeConfig.adaptElderlyFontSize(t);
				}


				JSONObject jsonObject = coupon_type.getJSONObject(i);
				// Coupon type "4" is a discount coupon and shows its rate text. Every other type
				// shows the minimum amount and the money off.
				if ("4".equals(jsonObject.getString("coupon_type"))) {
					//折扣券
					t.setText(jsonObject.getString("discount_rate_desc"));
				} else {
					t.setText(getString(R.string.txt415, jsonObject.getString("min_amount"), jsonObject.getString("coupon_money")));
				}


				linearLayout.addView(item);
				added++;
				if (added >= 2) {
					linearLayout = (ViewGroup) inflater.inflate(R.layout.item_activity_detail_con_tag_container, null);
					ll_free_coupon.addView(linearLayout);//如果每行item 达到2个，就新加一个容器装item
					added = 0;
				}

			}

			if ("1".equals(is_show_wh_coupon)) {
				//显示文惠券
				View item = inflater.inflate(R.layout.item_free_get_counpon, null);
				TextView t = (TextView) item.findViewById(R.id.tv_coupon_sub);
				t.setText("￥5-￥100文惠券");

				linearLayout.addView(item);
			}

		}

		if (isElderly) {
			List<TextView> eleTv = new ArrayList<>();
			TextView tv_get_coupon = (TextView) findViewById(R.id.tv_get_coupon);
			TextView tv_more_coupon = (TextView) findViewById(R.id.tv_more_coupon);
			eleTv.add(tv_get_coupon);
			eleTv.add(tv_more_coupon);
			ElderlyFontSizeConfig.adaptElderlyFontSizes(eleTv);
		}
	}

	private void initLike() {
		if ("1".equals(like)) {
			Drawable fav = getResources().getDrawable(R.drawable.icon_fav2_checked);
			// setCompoundDrawables draws using the drawable's bounds, so the bounds must be set
			// first or the icon will not size correctly.
			fav.setBounds(0, 0, fav.getMinimumWidth(), fav.getMinimumHeight());
			tv_fav.setCompoundDrawables(null, fav, null, null);
			tv_fav.setText(getString(R.string.txt449));
		} else {
			Drawable fav2 = getResources().getDrawable(R.drawable.icon_fav2);
			fav2.setBounds(0, 0, fav2.getMinimumWidth(), fav2.getMinimumHeight());
			tv_fav.setCompoundDrawables(null, fav2, null, null);
			tv_fav.setText(getString(R.string.txt345));
		}
	}

	boolean is_app_vip_activity;//是否是app vip独享
	boolean is_app_vip_price;// 是否app vip 减免几元
	boolean is_app_sub_money;//是否APP独享立减
	String app_vip_price_max_save_money;//vip 减免的最大金额
	HashMap toOrderMap = new HashMap();

	private void build_app_vip_activity(JSONObject rr, String is_sub_money, String neither_status_state_num, double min_goods_price) {


		// app_activity defaults to 1 when the key is absent. Only 2 and 3 change any flag. This
		// method only ever sets these flags to true, so a flag set by an earlier call stays set.
		int app_activity = 1;


		if (rr.containsKey("app_activity")) {
			app_activity = rr.getInteger("app_activity");
		}

		if (app_activity == 2) {
			//app vip独享
			is_app_vip_activity = true;
			toOrderMap.put("is_app_vip_activity", true);
		} else if (app_activity == 3) {
			//app vip减免几元
			is_app_vip_price = true;
			String a = rr.getString("app_max_sub_money");
			app_vip_price_max_save_money = StringUtil.cleanMoney(a);

		}

		float is_sub_money_count = StringUtil.safeParseFloat(is_sub_money);
		if (is_sub_money_count > 0) {
			//APP独享立减
			is_app_sub_money = true;
		}

		initAppActivity();


		if (!is_app_vip_activity) {
			textview_app_vip_activity.setVisibility(View.GONE);

		} else {
			textview_app_vip_activity.setVisibility(View.VISIBLE);
			toOrderMap.put("is_app_vip_activity", is_app_vip_activity);

		}


		// The price label is always hidden. The saving is shown through tv_saved_money instead.
		textview_app_vip_price_lable.setVisibility(View.GONE);
		if (!is_app_vip_price) {
			tv_saved_money.setVisibility(View.GONE);

		} else {
			tv_saved_money.setVisibility(View.VISIBLE);
			//省下、最高XX元
			tv_saved_money.setText(getString(R.string.txt386, app_vip_price_max_save_money));

		}


		if (!is_app_sub_money) {
			textview_app_sub_money_lable.setVisibility(View.GONE);

		} else {

			textview_app_sub_money_lable.setVisibility(View.VISIBLE);

			String s = StringUtil.formatMoney(is_sub_money_count);
			//此活动APP独享，下单立减XX元
			textview_app_sub_money_lable.setText(getString(R.string.txt1247) + s + getString(R.string.txt1550));

			toOrderMap.put("is_app_sub_money", is_app_sub_money);
			toOrderMap.put("app_sub_money", s);
		}


		//只有状态为2时才显示立减标签
		if (!"2".equals(neither_status_state_num)) {
			// This runs after the label was made visible, so it overrides that. toOrderMap still
			// receives is_app_sub_money and app_sub_money even when the label ends up hidden.
			textview_app_sub_money_lable.setVisibility(View.GONE);
		}

		if (rr.containsKey("is_official")) {
			if (rr.getBoolean("is_official")) {
				//官方推荐
				findViewById(R.id.tv_is_official_lable).setVisibility(View.VISIBLE);
			} else {
				findViewById(R.id.tv_is_official_lable).setVisibility(View.GONE);
			}
		}


	}

	String is_show_wh_coupon;//是否显示文惠券
	private LinearLayout ll_app_activity;
	private ViewStub vs_activity_activity;
	private TextView textview_app_vip_activity;
	private TextView textview_app_vip_price_lable;
	private TextView textview_app_sub_money_lable;

	private void initAppActivity() {
		// A ViewStub can be inflated only once, so the stub is inflated on first use and the found
		// views are reused afterwards.
		if (ll_app_activity == null) {
			ll_app_activity = (LinearLayout) vs_activity_activity.inflate();
			textview_app_vip_activity = (TextView) ll_app_activity.findViewById(R.id.textview_app_vip_activity);
			textview_app_vip_price_lable = (TextView) ll_app_activity.findViewById(R.id.textview_app_vip_price_lable);
			textview_app_sub_money_lable = (TextView) ll_app_activity.findViewById(R.id.textview_app_sub_money_lable);
		}
	}

	RecommendGVAdapter recommendGVAdapter = null;

	private void initRecommendGridView(List<GroupBuyList> data) {
		int len;
		// len is assigned inside the condition. It is used only once data is known to be
		// non-empty.
		if (data == null || (len = data.size()) == 0) {
			splitRecommendView.setVisibility(View.GONE);
			tv_recommend.setVisibility(View.GONE);
			return;
		}

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		float density = dm.density;
		// All items sit on one row, one column per item at 165dp each. For example, 3 items at
		// density 2.0 give a 990px wide grid with 330px columns.
		int gridviewWidth = (int) (len * (165) * density);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
		gv.setLayoutParams(params);
		gv.setColumnWidth((int) (165 * density));
		gv.setStretchMode(GridView.NO_STRETCH);
		gv.setNumColumns(len);
		recommendGVAdapter = new RecommendGVAdapter();
		recommendGVAdapter.data = data;
		gv.setFocusable(false);
		gv.setAdapter(recommendGVAdapter);
	}

	private View splitRecommendView;

	private void buildBuyActivity(ActivityDetail ad) {
		aidTitle = getString(R.string.txt2105);

		// The sales view stub is inflated once, and its child views are cached in fields for later
		// calls.
		if (rl_sales_info == null) {
			rl_sales_info = (RelativeLayout) vs_activity_sales_info.inflate();
			tv_price = (TextView) rl_sales_info.findViewById(R.id.tv_price);
			tv_old_price = (TextView) rl_sales_info.findViewById(R.id.tv_old_price);
			tv_sales_volume = (TextView) rl_sales_info.findViewById(R.id.tv_sales_volume);
			tv_tip_sales_volume = (TextView) rl_sales_info.findViewById(R.id.tv_tip_sales_volume);
			tv_want_count = (TextView) rl_sales_info.findViewById(R.id.tv_want_count);
			tv_tip = rl_sales_info.findViewById(R.id.tv_tip);
			split = rl_sales_info.findViewById(R.id.split);
			tv_rmb_tip = (TextView) rl_sales_info.findViewById(R.id.tv_rmb_tip);
		}
		try {
			double price1 = StringUtil.safeParseFloat(ad.getMin_goods_price());
			double price2 = StringUtil.safeParseFloat(ad.getMin_market_price());
			// This comparison runs before the subsidy price replaces min_goods_price, so the old
			// price is hidden only when the original goods price equals the market price.
			if (price1 == price2) {
				tv_old_price.setVisibility(View.GONE);
				split.setVisibility(View.GONE);
			}
		} catch (Exception e) {

		}

		if (ad.isIs_subvention()) {
			//有补贴时显示补贴价
			ad.setMin_goods_price(ad.getSubvention_price());
		}


		tv_price.setText(StringUtil.cleanMoney(ad.getMin_goods_price()));
		tv_old_price.setText("¥" + StringUtil.cleanMoney(ad.getMin_market_price()));
		tv_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		tv_sales_volume.setText(ad.getSell_num());
		// A zero sales count uses INVISIBLE rather than GONE, so the layout keeps its space.
		if ("0".equals(ad.getSell_num())) {
			tv_tip_sales_volume.setVisibility(View.INVISIBLE);
			tv_sales_volume.setVisibility(View.INVISIBLE);
		}
		// The purchase-notes stub is inflated only once, and elderly font sizing is applied only
		// at that moment.
		if (tv_purchase == null) {
			tv_purchase = (TextView) vs_purchase.inflate();
			UIHelper.showOrHide(tv_purchase, null);
			if (isElderly) {
				List<TextView> list = new ArrayList<>();
				list.add(tv_purchase);
				ElderlyFontSizeConfig.adaptElderlyFontSizes(list);
			}

		}
		// The section is shown first and hidden again below when the summary is blank.
		rl_purchases.setVisibility(View.VISIBLE);

		JSONObject jsonObject = info.getJSONObject("content");
		//购买须知
		String summary = jsonObject.getString("summary");
		if (StringUtil.isblank(summary)) {
			tv_purchase.setText(getString(R.string.txt2106));
			rl_purchases.setVisibility(View.GONE);
		} else {
			tv_purchase.setText(summary);
			isHide = false;
			showBuyInfo();
		}

		//其他须知
		String other_state = jsonObject.getString("other_state");
		if (StringUtil.isnotblank(other_state)) {
			ll_other.setVisibility(View.VISIBLE);
			tv_other.setText(other_state);
			showOtherInfo();
		} else {
			ll_other.setVisibility(View.GONE);
		}

		// A finished activity hides the old price and tip no matter how the prices compare.
		if (isFinish) {
			tv_tip.setVisibility(View.GONE);
			split.setVisibility(View.GONE);
			tv_old_price.setVisibility(View.GONE);
		}

		//优惠券红包
		if (json != null && json.containsKey("share_coupon")) {
			JSONObject share_coupon = json.getJSONObject("share_coupon");
			String distribute_status = share_coupon.getString("distribute_status");

			// Only distribute_status "0" opens the coupon dialog.
			if ("0".equals(distribute_status)) {
				//可以领取
				shareCouponData = json.getObject("share_coupon", ShareCouponData.class);
				shareGetCouponDialog(false);
			}
		}


	}


}
