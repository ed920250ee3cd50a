/*
 * Shows the personal-center screen for a user who is not signed in, and sends most taps to the
 * login screen with an integer code saying which entry was tapped. The inflated view is kept in a
 * field and reused across onCreateView calls. View lookup and listener setup therefore run once,
 * guarded by loaddataflag. The customer-service row's visibility follows the app's
 * isCsSwitchMyConfig switch, both at first build and each time the fragment is shown again. Only
 * the config icon and the phone row skip login: one opens the settings screen, the other dials the
 * customer phone.
 */
package com.bradatra.fumubang.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bradatra.fumubang.R;
import com.bradatra.fumubang.RootApp;
import com.bradatra.fumubang.activity.MyConfigActivity;
import com.bradatra.fumubang.activity.UserLoginActivity;
import com.bradatra.fumubang.activity.base.BaseActivity;
import com.bradatra.fumubang.selfview.RowView;
import com.bradatra.fumubang.util.UIHelper;

public class MyHomeNotloginFragment extends Fragment implements
		View.OnClickListener {

	private View rootview;

	private BaseActivity baseFragmentActivity;

	private boolean loaddataflag;
	private View rl_fragment_notlogin;
	LayoutInflater inflater;
	private ImageView imageView_userheadicon;
	ScrollView svmain;
	private RelativeLayout rl_customer_service;
	/** 未支付*/
	RowView not_paid_order;
	/** 已支付*/
	RowView paid_order;

	/** 报名*/
	RowView sign_up;
	/** 邀请好友，分享返点*/
	RowView share;
	/** 优惠劵，抵现金*/
	RowView coupon;
	/** 56咨询*/
	RowView info;
	ImageView imageView_config;
	//个人中心下方咨询电话
	RelativeLayout tellPhone;
	TextView imageView_ecode;
	TextView imageView_myfav;
	TextView tv_msg;
	TextView tv_msg1;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be a BaseActivity or this cast throws; getThisActivity hands out this
		// reference, which initview, onClick and onHiddenChanged rely on.
		baseFragmentActivity = (BaseActivity) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (rootview == null) {
			this.inflater = inflater;
			// Inflated without a parent, so the view is not attached here and no layout params
			// from container are applied.
			rootview = inflater.inflate(R.layout.my_home_notlogin, null);
		}
		// Runs initview and initListener once per fragment instance, matching the cached rootview,
		// so listeners are not registered twice.
		if (!loaddataflag) {
			loaddataflag = true;
			initview(rootview);
			initListener();
		}
		// A cached view may still sit in its old container when the framework asks for the view
		// again; detaching it first avoids the exception for adding a child that already has a
		// parent.
		ViewGroup parent = (ViewGroup) rootview.getParent();
		if (parent != null) {
			parent.removeView(rootview);
		}

		return rootview;
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	void initview(View rootview) {
		paid_order=(RowView) rootview.findViewById(R.id.paid_order);
		not_paid_order= (RowView) rootview.findViewById(R.id.not_paid_order);
		rl_fragment_notlogin=rootview.findViewById(R.id.rl_fragment_notlogin);
		imageView_config=(ImageView) rootview.findViewById(R.id.imageView_config);
		svmain=(ScrollView)rootview.findViewById(R.id.svmain);
		imageView_myfav=(TextView) rootview.findViewById(R.id.imageView_myfav);
		rl_customer_service= (RelativeLayout) rootview.findViewById(R.id.rl_customer_service);
		// Hidden only here at build time; onHiddenChanged later shows or hides it again as the
		// switch changes.
		if (!this.getThisActivity().getApp().isCsSwitchMyConfig()) {
			rl_customer_service.setVisibility(View.GONE);
		}
		imageView_userheadicon= (ImageView) rootview.findViewById(R.id.imageView_userheadicon);
		imageView_ecode= (TextView) rootview.findViewById(R.id.imageView_ecode);
		tv_msg=(TextView) rootview.findViewById(R.id.tv_msg);
		tv_msg.setVisibility(View.GONE);
		tellPhone=(RelativeLayout) rootview.findViewById(R.id.tellPhone);
		sign_up=(RowView) rootview.findViewById(R.id.sign_up);
		share=(RowView) rootview.findViewById(R.id.share);
		coupon=(RowView) rootview.findViewById(R.id.coupon);
		info=(RowView) rootview.findViewById(R.id.info);
		tv_msg1=(TextView) rootview.findViewById(R.id.tv_msg1);
		// Shows the same number that a tap on tellPhone dials.
		tv_msg1.setText(RootApp.CUSTOMER_PHONE);
	}

	void initListener() {
		imageView_config.setOnClickListener(this);
		rl_fragment_notlogin.setOnClickListener(this);
		imageView_myfav.setOnClickListener(this);
		rl_customer_service.setOnClickListener(this);
		imageView_userheadicon.setOnClickListener(this);
		imageView_ecode.setOnClickListener(this);
		tellPhone.setOnClickListener(this);
		paid_order.setOnClickListener(this);
		not_paid_order.setOnClickListener(this);
		info.setOnClickListener(this);
		coupon.setOnClickListener(this);
		sign_up.setOnClickListener(this);
		share.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		// Each login entry sends its own code: head icon 0, ecode 1, favorites 2, unpaid orders 3,
		// paid orders 4, sign-up 5, coupon 6, customer service 7, info 8, share 9; an id with no
		// case falls to default and does nothing.
		switch (v.getId()) {
		    case R.id.imageView_myfav:
			//收藏
			startLogin(2);
			break;

		case R.id.imageView_userheadicon:
			//用户登录
			startLogin(0);
			break;
		case R.id.imageView_ecode:
			startLogin(1);
			break;
		case R.id.imageView_config://配置
			intent = new Intent(getThisActivity(), MyConfigActivity.class);
			intent.putExtra("from", "notlogin");
			startActivity(intent);
			break;
		case R.id.sign_up:
			startLogin(5);
			break;
		case R.id.share:
			startLogin(9);
			break;
		case R.id.paid_order:
			//查看已支付订单
			startLogin(4);
			break;
		case R.id.not_paid_order:
			startLogin(3);
			//点击未支付，跳转到登录界面
			break;
			case R.id.tellPhone:
				UIHelper.call(getThisActivity(), RootApp.CUSTOMER_PHONE);
				break;
		case R.id.rl_customer_service:
			startLogin(7);
			break;
		case R.id.coupon:
			startLogin(6);
			break;
		case R.id.info:
			startLogin(8);
			break;
		default:
			break;
		}
	}

	private void startLogin(int i) {
		Intent intent = new Intent(getThisActivity(), UserLoginActivity.class);
		// The receiving activity must read the code under this same key, or it gets no entry code.
		intent.putExtra("myhomeNoLinFragmentAction", i);
		startActivity(intent);
	}

	protected BaseActivity getThisActivity() {
		return baseFragmentActivity;
	}

	@Override
	public void setMenuVisibility(boolean menuVisible) {
		super.setMenuVisibility(menuVisible);
		// getView is null before onCreateView, so a call made that early only updates the menu
		// flag; once the view exists it is set to GONE whenever the menu is not visible.
		if (this.getView() != null) {
			this.getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
		}
	}
	@Override
	public void onHiddenChanged(boolean hidden) {
		if(!hidden){

			// The null checks cover calls made before initview has run; otherwise the row is shown
			// or hidden to match the current switch.
			if (!this.getThisActivity().getApp().isCsSwitchMyConfig() && rl_customer_service != null) {
				rl_customer_service.setVisibility(View.GONE);
			} else if (this.getThisActivity().getApp().isCsSwitchMyConfig() && rl_customer_service != null) {
				rl_customer_service.setVisibility(View.VISIBLE);
			}
			if (tv_msg1 != null) {
				// Re-reads RootApp.CUSTOMER_PHONE so the label follows any change made while the
				// fragment was hidden.
				tv_msg1.setText(RootApp.CUSTOMER_PHONE);
			}
		}

	}
}
