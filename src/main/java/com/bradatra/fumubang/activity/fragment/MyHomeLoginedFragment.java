/*
 * Shows the signed-in user's personal page: a profile header with avatar, a children summary,
 * order-status badges, wallet figures, an eight-item feature grid and a paged two-column waterfall
 * of recommended activities loaded from the user-center API. onCreateView inflates and binds one
 * root view and reuses it on later calls, and loaddataflag keeps lookups and listeners to a single
 * setup. onResume and onHiddenChanged then refresh the profile, request the message and order
 * counts, and restart the waterfall at page 1. Two apiPost requests reply through mainHandler with
 * codes 100 and 102, whose handlers update the header, badges and wallet, while the waterfall uses
 * a Retrofit observable. Most clicks go through onClick(View), which sends logged-out users to the
 * one-key login screen with an action code; a code stored by setAction is replayed by runAction as
 * a click on the matching view.
 */
package com.bradatra.fumubang.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.bradatra.fumubang.DoBusinessjob;
import com.bradatra.fumubang.FMBConstant;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.RootApp;
import com.bradatra.fumubang.activity.FeedBackActivity;
import com.bradatra.fumubang.activity.MyActivitylistActivity;
import com.bradatra.fumubang.activity.MyAppointmentActivity;
import com.bradatra.fumubang.activity.MyConfigActivity;
import com.bradatra.fumubang.activity.MyEcodelistActivity;
import com.bradatra.fumubang.activity.MyFavactivitylistActivity;
import com.bradatra.fumubang.activity.MyHomeUserdetailActivity;
import com.bradatra.fumubang.activity.MyInvoiceManagerActivity;
import com.bradatra.fumubang.activity.MyMessageslistActivity;
import com.bradatra.fumubang.activity.MyOrderlistActivity;
import com.bradatra.fumubang.activity.MyShareActivity;
import com.bradatra.fumubang.activity.MyViewHistoryActivity;
import com.bradatra.fumubang.activity.MyVisalistActivity;
import com.bradatra.fumubang.activity.MyWenHuiListActivity;
import com.bradatra.fumubang.activity.SignInActivity;
import com.bradatra.fumubang.activity.base.BaseActivity;
import com.bradatra.fumubang.activity.coupon.MyCouponActivity;
import com.bradatra.fumubang.activity.eventbus_domain.LoginGiftPackage;
import com.bradatra.fumubang.activity.hotel.HotelDiscountCardActivity;
import com.bradatra.fumubang.activity.longtour.MyUserinfoConfigActivity;
import com.bradatra.fumubang.databinding.MyHomeLoginedBinding;
import com.bradatra.fumubang.domain.CategoryActivityResponse;
import com.bradatra.fumubang.domain.ChildInfo;
import com.bradatra.fumubang.domain.FeatureBean;
import com.bradatra.fumubang.domain.UserCenterResponse;
import com.bradatra.fumubang.domain.UserInfo;
import com.bradatra.fumubang.net.BaseObserver;
import com.bradatra.fumubang.net.RetrofitUtil;
import com.bradatra.fumubang.net.Transformer;
import com.bradatra.fumubang.quciklogin.OneKeyLoginActivity;
import com.bradatra.fumubang.selfview.RowView;
import com.bradatra.fumubang.util.Browser;
import com.bradatra.fumubang.util.PreferenceUtils;
import com.bradatra.fumubang.util.StringUtil;
import com.bradatra.fumubang.util.UIHelper;
import com.bradatra.fumubang.util.UIUtil;
import com.bradatra.fumubang.util.UmEventHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements View.OnClickListener so the bound views, the feature grid and runAction can all share
 * the single onClick dispatcher keyed by view id.
 */
public class MyHomeLoginedFragment extends Fragment implements
		View.OnClickListener {
	/**
	 * Grid of eight fixed feature entries; it is looked up again from rootview on each
	 * onCreateView call and given a fresh FeatureAdapter each time.
	 */
	RecyclerView rvFeature;
	/**
	 * 我的收藏
	*/
	TextView imageView_myfav;
	/**
	* 头像
	*/
	ImageView imageView_userheadicon;
	/**
	* 兑换码
	*/
	TextView imageView_ecode;

	/**
	 * Image options with a transparent placeholder, built once during first setup; the avatar load
	 * in initViewFromBundle builds its own options with the default head drawable instead.
	 */
	DisplayImageOptions options;
	ImageView imageView_config;

	TextView textView_username;
	LinearLayout ll_order_buttons;
	FrameLayout fl_reservation_prompt;
	private TextView tv_msg;
	private TextView tv_msg1;


	RelativeLayout rl_visa;  // 签证
	RelativeLayout rl_myuserinfo; // 常用信息
	RowView invoice;//发票管理
	RelativeLayout tellPhone;
	RelativeLayout rl_business;
	RowView paid_order;
	RowView not_paid_order;
	RowView my_appointment;
	RowView sign_up;
	RowView wenhui;
	RowView share;
	RowView my_message;
	public TextView tv_signin;
	public RowView  fav;

	RelativeLayout rl_all_order;
	/**
	 * Order-status shortcuts; each one checks login and then opens the order list with its own
	 * type code: paid 2, unpaid 1, to be scheduled 6, unshipped 3, not shared 4, refund 5.
	 */
	public TextView tv_paid,tv_unpaid,toBeScheduled,tv_unshipped,tv_not_share,tv_refund;
	public TextView toBeScheduledMsg;
	/**
	 * Count badges over the order shortcuts, filled by afterRefreshOrderMsgInfo with values capped
	 * at 99 and hidden again by logout.
	 */
	private TextView tv_unpaid_msg,tv_unshipped_msg,tv_not_share_msg;
	private TextView tv_visa_red_hot;

	RelativeLayout rl_bar;

	/**
	 * Pending jump code, where zero means nothing is pending; runAction turns it into a click on
	 * the matching view and then resets it to zero, so each stored code fires at most once.
	 */
	private int action = 0;

	/**
	 * Host activity cast in onAttach; every login check, API call, analytics call and screen
	 * launch goes through it, so the host must be a BaseActivity or the cast throws
	 * ClassCastException.
	 */
	private BaseActivity baseFragmentActivity;

	/**
	 * 酒店权益卡
	 */
	private LinearLayout ll_hotel_discount_card;
	private TextView tv_buy;
	private TextView tv_title1;//副标题
	private TextView tv_title2;

	LayoutInflater inflater;

	/**
	 * 我的钱包
	 */
	LinearLayout ll_asset;
	/**
	 * Wallet tiles: balance opens a mini-program path, integral opens a credit web page and coupon
	 * opens the coupon list; logout resets their numbers to a dash and hides the tips.
	 */
	LinearLayout ll_my_balance, ll_coupon, ll_integral;
	TextView tv_balance, tv_coupon, tv_integral;
	TextView tv_balance_tip, tv_coupon_tip, tv_integral_tip;

	/**
	 * Set during the first onCreateView, so the feature-grid child listener, initview and
	 * initListener run once per fragment instance even though onCreateView runs again with the
	 * cached rootview.
	 */
	private boolean loaddataflag;

	/**
	 * Inflated once and reused by every later onCreateView call; it is detached from any old
	 * parent before being returned.
	 */
	private View rootview;

	@Override
	public void onAttach(@NonNull Activity activity) {
		super.onAttach(activity);
		// The cast ties this fragment to BaseActivity hosts; getThisActivity returns this same
		// reference.
		baseFragmentActivity = ((BaseActivity) activity);
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Inflation and binding happen only on the first call; later calls reuse the root view and
		// its binding, so bound view state carries over.
		if (rootview == null) {
			this.inflater = inflater;
			rootview = inflater.inflate(R.layout.my_home_logined, null);
			binding = MyHomeLoginedBinding.bind(rootview);
		}
		// Pull-to-refresh is switched off, leaving load-more as the only gesture that fetches the
		// waterfall.
		binding.smartRefreshLayout.setEnableRefresh(false);
		if (!loaddataflag) {
		// The feature grid's child clicks are matched on the view tag, which FeatureAdapter sets
		// to the feature name; the first four names reuse the same onClick branches as the row
		// views, so they get the same login checks.
		binding.rvFeature.addOnItemTouchListener(new OnItemChildClickListener() {
			@Override
			public void onSimpleItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
				String tag = (String) view.getTag();
				if ("常用信息".equals(tag)) {
					onClick(rl_myuserinfo);
				} else if ("我的发票".equals(tag)) {
					onClick(invoice);
				} else if ("我的分享".equals(tag)) {
					onClick(share);
				} else if ("报名活动".equals(tag)) {
					onClick(sign_up);
				} else if ("关注领福利".equals(tag)) {
					// Both mini-program entries scan the menu list of the last user-center
					// response, so they do nothing until fetchActivitiesByCategory has succeeded
					// once, and every menu whose name contains the keyword is opened in turn.
					if (userData != null) {
						for (UserCenterResponse.DataBean.MenuListBean menuListBean : userData.getData().getMenu_list()) {
							if (menuListBean.getName().contains("关注")) {
								UIHelper.startMiNiProgra(getThisActivity(), menuListBean.getPath());
							}
						}
					}
				} else if ("加福利群".equals(tag)) {
					// The group entry logs its analytics event with the city id before any menu is
					// searched, so the event is counted even when no menu matches.
					UmEventHelper.umCountEvent("mine_group_clicked", UmEventHelper.getParWithCityID(getThisActivity().queryCityID() + ""), getThisActivity());
					if (userData != null) {
						for (UserCenterResponse.DataBean.MenuListBean menuListBean : userData.getData().getMenu_list()) {
							if (menuListBean.getName().contains("群")) {
								UIHelper.startMiNiProgra(getThisActivity(), menuListBean.getPath());
							}
						}
					}
				} else if ("意见反馈".equals(tag)) {
					Intent i = new Intent(getThisActivity(), FeedBackActivity.class);
					startActivity(i);
				} else if ("商务合作".equals(tag)) {
					new Browser.Builder(getThisActivity(), "http://m.portal.example/mobile/child_news/index/41/2.3?is_app=1&from=android")
							.setTitle("商务合作").showBar(true).builder().show();
				}
			}
		});
		}
		// The nav bar forwards to the fav row, so it gets that row's login check and launch.
		binding.llNav1Bar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				fav.callOnClick();
			}
		});

		binding.llSign.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyHomeLoginedFragment.this.onClick(tv_signin);
			}
		});
		//我的客服
		binding.ivMyPageKF.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A customer-service value from the basic-info reply takes priority; the app-wide
				// value fills in only when none has arrived yet.
				if (StringUtil.isnotblank(RootApp.CUSTOMER_SERVICE) && StringUtil.isblank(customer_service)) {
					customer_service = RootApp.CUSTOMER_SERVICE;
				}

				UmEventHelper.umCountEventWithCityID("mine_service",
						"" + getThisActivity().queryCityID(), getThisActivity());
				UIUtil.customerList(getThisActivity(), "3", null, null, customer_service, null);
			}
		});
		//浏览记录
		binding.llVisitHistory.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Code 22 passed to the login screen is the runAction case that clicks this same
				// view.
				if(!baseFragmentActivity.isUserLogin()){//未登录
					startLogin(22);
					return;
				}
				UmEventHelper.umCountEvent("mine_history_clicked", UmEventHelper.getParWithCityID(getThisActivity().queryCityID() + ""), getThisActivity());

				Intent intent = new Intent(getThisActivity(), MyViewHistoryActivity.class);
				getThisActivity().startActivity(intent);
			}
		});

		binding.appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
			@Override
			public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
				// verticalOffset is zero when the bar is expanded and negative as it collapses, so
				// it is made positive first; for example -150 becomes 150, which is past scrollH
				// (100), so the title shows and the toolbar turns white.
				verticalOffset = Math.abs(verticalOffset);
				if (verticalOffset > scrollH) {
					binding.tvMyTitle.setVisibility(View.VISIBLE);
					binding.AppFragmentToolbar.setBackgroundColor(getResources().getColor(R.color.white));
				} else {
					binding.tvMyTitle.setVisibility(View.GONE);
					binding.AppFragmentToolbar.setBackgroundColor(getResources().getColor(R.color.transparent));
				}
			}
		});

		binding.smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
				// Each load-more fetches the current page; page is only advanced inside the
				// success callback, so a failed request repeats the same page next time.
				fetchActivitiesByCategory();
			}
		});

		rvFeature = rootview.findViewById(R.id.rvFeature);
		// Four columns over eight features gives two rows.
		GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
		rvFeature.setLayoutManager(gridLayoutManager);
		List<FeatureBean> features = new ArrayList<>();
		// The index fixes each feature's grid position; the names also act as click tags, so they
		// must stay equal to the strings compared in the grid's item-child listener.
		for (int i = 0; i < 8; i++) {
			FeatureBean featureBean = new FeatureBean();
			features.add(featureBean);
			if (i == 0) {
				featureBean.setName("常用信息");
				featureBean.setDrawableID(R.drawable.ic_my_page_common_info);
			} else if (i == 1) {
				featureBean.setName("我的发票");
				featureBean.setDrawableID(R.drawable.ic_my_page_invoice);
			} else if (i == 2) {
				featureBean.setName("我的分享");
				featureBean.setDrawableID(R.drawable.ic_my_page_my_share);
			} else if (i == 3) {
				featureBean.setName("报名活动");
				featureBean.setDrawableID(R.drawable.ic_my_page_signup_activity);
			} else if (i == 4) {
				featureBean.setName("关注领福利");
				featureBean.setDrawableID(R.drawable.ic_my_page_follow_get_rewards);
			} else if (i == 5) {
				featureBean.setName("加福利群");
				featureBean.setDrawableID(R.drawable.ic_my_page_join_group_get_rewards);
			} else if (i == 6) {
				featureBean.setName("意见反馈");
				featureBean.setDrawableID(R.drawable.ic_my_page_feedback);
			} else if (i == 7) {
				featureBean.setName("商务合作");
				featureBean.setDrawableID(R.drawable.ic_my_page_business_cooperation);
			}
		}
		FeatureAdapter featureAdapter = new FeatureAdapter(features);
		rvFeature.setAdapter(featureAdapter);
		// Recommended activities are laid out in two staggered vertical columns; waterfallAdapter
		// is a field, so its data outlives view re-creation.
		StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
		binding.recyclerView.setLayoutManager(staggeredGridLayoutManager);
		binding.recyclerView.setAdapter(waterfallAdapter);
		waterfallAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
				// The clicked item is read from the adapter's current data, which
				// fetchActivitiesByCategory clears on page 1 and appends to on later pages.
				CategoryActivityResponse.DataBean.ListBean listBean = (CategoryActivityResponse.DataBean.ListBean) adapter.getData().get(position);
				PreferenceUtils.getPrefInt(getThisActivity(), "cityid", 1);
				HashMap<String, String> parametersWithCityID = UmEventHelper.getParWithCityID(getThisActivity().queryCityID() + "");
				parametersWithCityID.put("aid", listBean.getAid());
				UmEventHelper.umCountEvent("mine_act", parametersWithCityID, getThisActivity());

		UIHelper.goToActivityDetail(listBean.getAid(), listBean.getTicket_type() + "", getActivity(), "mine_act");
			}
		});

		// First-time setup has to run after the binding exists and before onResume, because
		// initViewFromBundle and the update methods use the fields that initview assigns.
		if(!loaddataflag){
			loaddataflag = true;
			options = this.getThisActivity().createImageLoadOption(R.color.transparent);
			initview(rootview);
			this.initListener();
		}

		binding.recyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
			@Override
			public void onSimpleItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
			}
		});
		// A cached root view may still be attached to the previous container; removing it lets the
		// framework add it again instead of failing because the child already has a parent.
		ViewGroup parent = (ViewGroup) rootview.getParent();
		if (parent != null) {
			parent.removeView(rootview);
		}
		return rootview;
	}

	/**
	 * Shows the cross-brand banner from the app-wide recommendation; a click logs an analytics
	 * event and passes every field of that recommendation to UIHelper.commonJump, which decides
	 * where to go.
	 */
	private void initAd() {

		if (RootApp.crossband_recommand != null && binding != null && binding.ivAd != null) {

			binding.ivAd.setVisibility(View.VISIBLE);
			getThisActivity().loadImage(RootApp.crossband_recommand.getImage_path(), binding.ivAd);

			binding.ivAd.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					UmEventHelper.umCountEvent("mine_promotion"
							, UmEventHelper.getParWithCityID("" + getThisActivity().queryCityID())
							, getThisActivity());
					UIHelper.commonJump(getThisActivity()
							, RootApp.crossband_recommand.getType()
							, RootApp.crossband_recommand.getPage_url()
							, RootApp.crossband_recommand.getTitle()
							, RootApp.crossband_recommand.getActivity_id()
							, RootApp.crossband_recommand.getTicket_type()
							, RootApp.crossband_recommand.getArticle_id()
							, RootApp.crossband_recommand.getTag_list_title()
							, RootApp.crossband_recommand.getActivity_tag()
							, RootApp.crossband_recommand.getPath()
							, RootApp.crossband_recommand.getAction_name()
							, "mine_promotion");
				}
			});
		} else {
			// Without a recommendation the banner is hidden and the shared value is set to null.
			RootApp.crossband_recommand = null;
			binding.ivAd.setVisibility(View.GONE);
		}
	}

	/**
	 * Waits 500 ms on mainHandler and then, only for a logged-in user, requests the basic user
	 * info (reply code 100) and the order message counts (reply code 102).
	 */
	public void refreshMsg(){
		mainHandler.postDelayed(new Runnable() {
			  @Override
			  public void run() {
					if(baseFragmentActivity.isUserLogin()){
						  refresh_newmessagecount();
						  refreshOrderMsgInfo();
					  }
			  }
		  }
				,500);
	}

	/**
	 * Sets dark status-bar icons and a white navigation bar; it is applied again on every resume
	 * and every time the page is shown.
	 */
	private void initImmersionBar() {
		ImmersionBar.with(this)
				.statusBarColorTransformEnable(false)
				.keyboardEnable(false)
				.statusBarDarkFont(true)
				.navigationBarColor(R.color.white)
				.init();
	}

	/**
	 * Each resume rebinds the header, replays any pending action, schedules the count refresh and
	 * restarts the waterfall at page 1 with load-more enabled again, since reaching the last page
	 * disables it.
	 */
	@Override
	public void onResume() {
		super.onResume();
		initImmersionBar();
		this.initViewFromBundle();
		//执行动作
		if(action != 0) runAction();
		this.refreshMsg();

		page = 1;
		binding.smartRefreshLayout.setEnableLoadMore(true);
		binding.smartRefreshLayout.setEnableAutoLoadMore(true);
		fetchActivitiesByCategory();
		showReservationPrompt();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		// The wenhui row is shown only for city 1 and only after the order-message reply has set
		// isShowWenHui to true.
		if(!hidden) {
			initImmersionBar();
			if(wenhui != null && getThisActivity() != null){
				if (1 == getThisActivity().queryCityID() && isShowWenHui) {
					wenhui.setVisibility(View.VISIBLE);
				} else {
					wenhui.setVisibility(View.GONE);
				}
			}
		}
		// On show the page also rebuilds the children panel, refreshes the banner and resets the
		// service hours text from the app-wide value.
		if (!hidden) {
			initUserProfileDisplay();
			initAd();
			if(tv_msg1 != null) tv_msg1.setText(RootApp.CUSTOMER_SERVICE_TIME);
		}


		// Showing the page repeats the resume refresh: the delayed count requests and a waterfall
		// restart at page 1.
		if(!hidden) {
			refreshMsg();
			page = 1;
			binding.smartRefreshLayout.setEnableLoadMore(true);
			binding.smartRefreshLayout.setEnableAutoLoadMore(true);
			fetchActivitiesByCategory();
			showReservationPrompt();
		}
	}

	 /**
	  * Receives apiPost replies: what 100 is the basic-info reply and 102 the order message reply;
	  * any other code is ignored. The no-argument Handler binds to the looper of the thread that
	  * creates the fragment, so these callbacks run there.
	  */
	 Handler mainHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 100:
					after_refresh_newmessagecount(msg);
					break;
				case 102:
					afterRefreshOrderMsgInfo(msg);
					break;


				}
			}

		};
		/**
		 * Posts uid and city_id to the basic-info API with reply code 100; does nothing when
		 * logged out.
		 */
		public void refresh_newmessagecount(){
			if( this.getThisActivity().isUserLogin()){
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("uid", this.getThisActivity().getCurrentUID());
				params.put("city_id", ""+this.getThisActivity().queryCityID());
				getThisActivity().apiPost(FMBConstant.API_USER_MY_BASIC_INFO,
						params, mainHandler, 100);

			}
		}
		/**
		 * Customer-service value from the basic-info reply; the service buttons fall back to
		 * RootApp.CUSTOMER_SERVICE while it is blank.
		 */
		private String customer_service;

	/**
	 * Set from the order message reply and read by onHiddenChanged when deciding the wenhui row.
	 */
	boolean isShowWenHui;

		/**
		 * Parses the basic-info reply through DoBusinessjob. On status success it builds a
		 * UserInfo, keeps the customer-service value, toggles the hotel card from
		 * show_hotel_right_card.display, saves the user as JSON under USERINFOJSONSTRING, and then
		 * updates the message row, username and children panel. Any exception stops the remaining
		 * steps and is only printed.
		 */
		public void after_refresh_newmessagecount(Message msg) {
			new DoBusinessjob() {
				@Override
				public void doBusinessjob(String key, JSONObject jo) {
					UserInfo userInfo;
					try {
						if(jo.containsKey("status") && "success".equals(jo.getString("status"))){
						JSONObject jsonObject = jo.getJSONObject("user_info");
						userInfo = new UserInfo(jsonObject);
						if (jsonObject.containsKey("customer_service")){
							customer_service = jsonObject.getString("customer_service");
						}
						// The hotel card is hidden both when the key is missing and when display
						// is false; when shown, its two subtitle lines come from card_word_first
						// and card_word_second.
						if (jsonObject != null && jsonObject.containsKey("show_hotel_right_card")) {
							JSONObject jHotel = jsonObject.getJSONObject("show_hotel_right_card");
							boolean display = jHotel.getBoolean("display");
							if (display) {
								ll_hotel_discount_card.setVisibility(View.VISIBLE);
								tv_title1.setText(jHotel.getString("card_word_first"));
								tv_title2.setText(jHotel.getString("card_word_second"));
							} else {
								ll_hotel_discount_card.setVisibility(View.GONE);
							}
						} else {
							ll_hotel_discount_card.setVisibility(View.GONE);
						}
						String json = JSON.toJSONString(userInfo);
						PreferenceUtils.setPrefString(getThisActivity(), "USERINFOJSONSTRING", json);

							// The UI steps run after the preference write, so an exception while
							// parsing leaves both the stored JSON and the screen unchanged.
							updateMessageUI(userInfo.getPms_num());
							textView_username.setText(userInfo.getUsername());
							initUserProfileDisplay();
							UIHelper.loginPackageInforead(userInfo, getThisActivity());
					}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}

				// Returning false here is the override DoBusinessjob consults about network or
				// content errors for this reply.
				@Override
				public boolean showNetErrorOrContentError() {
					return false;
				}

			}.dojob(msg, getThisActivity());

		}


		/**
		 * Posts uid and cityid to the user message API with reply code 102; this request uses the
		 * key cityid where the basic-info request uses city_id.
		 */
		public void refreshOrderMsgInfo(){
			if (baseFragmentActivity.isUserLogin()) {
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("uid", baseFragmentActivity.getCurrentUID());
				params.put("cityid", "" + baseFragmentActivity.queryCityID());
				baseFragmentActivity.apiPost(FMBConstant.API_OTHER_GET_USER_MESSAGE,
						params, mainHandler, 102);
			}
		}

	/**
	 * Applies the message-count reply: the wenhui flag, four order badges capped at 99, and the
	 * three wallet figures.
	 */
	public void afterRefreshOrderMsgInfo(Message msg){

		new DoBusinessjob() {
			@Override
			public void doBusinessjob(String key, JSONObject jo) {

				if (jo.containsKey("message_count")) {
					// The wenhui flag is read only when both message_count and user_info_show are
					// present; otherwise isShowWenHui and the row keep their previous state.
					if (jo.containsKey("user_info_show")) {
						isShowWenHui = jo.getBoolean("show_wenhui");
						if (isShowWenHui == false) {
							wenhui.setVisibility(View.GONE);
						} else {
							wenhui.setVisibility(View.VISIBLE);
						}

					}
				}
				String nopay_count = jo.getString("nopay_count");
				String noshare_order = jo.getString("noshare_order");
				String shipping_count = jo.getString("shipping_count");

				// A badge appears for a non-blank count other than "0" and is capped for display,
				// so "150" shows 99 and "7" shows 7; parseInt needs the count to be a plain
				// integer string.
				if (StringUtil.isnotblank(nopay_count)	&& !"0".equals(nopay_count)) {
					tv_unpaid_msg.setVisibility(View.VISIBLE);
					int userp = Integer.parseInt(nopay_count);
					if (userp > 99) userp = 99;
					tv_unpaid_msg.setText(userp+"");
				} else {
					tv_unpaid_msg.setVisibility(View.INVISIBLE);
				}

				// The reservation badge is hidden first and shown only when my_reser_count_num
				// exists and is not "0".
				toBeScheduledMsg.setVisibility(View.INVISIBLE);
				if(jo.containsKey("my_reser_count_num")){
					String num = jo.getString("my_reser_count_num");
					if(!"0".equals(num)){
						toBeScheduledMsg.setVisibility(View.VISIBLE);
						int userp = Integer.parseInt(num);
						if (userp > 99) userp = 99;
						toBeScheduledMsg.setText(userp+"");
					}
				}

				if (StringUtil.isnotblank(noshare_order) && !"0".equals(noshare_order)) {
					int userp = Integer.parseInt(noshare_order);
					if (userp > 99) userp = 99;
					tv_not_share_msg.setVisibility(View.VISIBLE);
					tv_not_share_msg.setText(userp + "");
				} else {
					tv_not_share_msg.setVisibility(View.INVISIBLE);
				}

				if (StringUtil.isnotblank(shipping_count)	&& !"0".equals(shipping_count)) {
					int userp = Integer.parseInt(shipping_count);
					if (userp > 99) userp = 99;
					tv_unshipped_msg.setVisibility(View.VISIBLE);
					tv_unshipped_msg.setText(userp+"");
				} else {
					tv_unshipped_msg.setVisibility(View.INVISIBLE);
				}

				String user_money = jo.getString("user_money");
				String coupon_count = jo.getString("coupon_count");
				String user_credit = jo.getString("user_credit");
				// A blank balance becomes "0", so after this line the balance tile is filled,
				// while the coupon and credit tiles are only updated when their values are
				// non-blank.
				user_money = StringUtil.isblank(user_money)? "0" : user_money;

				if (StringUtil.isnotblank(user_money)) {
					tv_balance.setText(user_money);
					tv_balance_tip.setVisibility(View.VISIBLE);
				}
				if (StringUtil.isnotblank(coupon_count)) {
					tv_coupon.setText(coupon_count);
					tv_coupon_tip.setVisibility(View.VISIBLE);
				}
				if (StringUtil.isnotblank(user_credit)) {
					tv_integral.setText(user_credit);
					tv_integral_tip.setVisibility(View.VISIBLE);
				}


			}

		}.dojob(msg, baseFragmentActivity);
	}

	/**
	 * Refreshes the header from the stored user: the username, an avatar reloaded past the disk
	 * cache and the message row, and then rebuilds the children panel. A long press on the avatar
	 * runs it again, and the listener is reassigned on every resume.
	 */
	private void initViewFromBundle() {

		imageView_userheadicon.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View arg0) {

				initViewFromBundle();
				return true;
			}
		});
		if(this.getThisActivity().isUserLogin()){
			final UserInfo userInfo = getThisActivity().getUserInfo();
			this.textView_username.setText(userInfo.getUsername());

			DisplayImageOptions options = this.getThisActivity().createImageLoadOption(R.drawable.ic_default_head);

			//清除磁盘缓存，确保加载最新头像
			DiskCacheUtils.removeFromCache(userInfo.getHeadiconurl(), ImageLoader.getInstance().getDiskCache());
			Log.d("debugAdaptationIssue", "头像地址:" + userInfo.getHeadiconurl());
			ImageLoader.getInstance().loadImage(userInfo.getHeadiconurl(), options, new ImageLoadingListener() {
				@Override
				public void onLoadingStarted(String s, View view) {
				}

				@Override
				public void onLoadingFailed(String s, View view, FailReason failReason) {
				}

				@Override
				public void onLoadingComplete(String s, View view, Bitmap bitmap) {
					// The bitmap arrives asynchronously, so it is applied only while the host
					// reference exists and the user is still logged in, which leaves the avatar
					// that logout set if the user signed out during the load.
					if (getThisActivity() != null && getThisActivity().isUserLogin()) {
						imageView_userheadicon.setImageBitmap(bitmap);//加载成功的时候显示图片
					}
				}

				@Override
				public void onLoadingCancelled(String s, View view) {
				}
			});
			// The unread count in the stored user updates the message row before any fresh
			// basic-info reply arrives.
			updateMessageUI(userInfo.getPms_num());
		} else {
			// A logged-out user gets no header refresh here, only a hidden children panel.
			binding.llCompleteProfile.setVisibility(View.GONE);
		}
		initUserProfileDisplay();
	}

	/**
	 * Decides the children panel: logged out hides it; an incomplete profile (blank or "0" status)
	 * shows the complete-profile prompt with the orange arrow; a complete profile lists one row
	 * per child, except that user types 3 and 4, or having no children, hide the panel.
	 */
	private void initUserProfileDisplay() {
		binding.llCompleteProfile.setOnClickListener(this);
		if (this.getThisActivity().isUserLogin()) {
			final UserInfo userInfo = getThisActivity().getUserInfo();
			binding.llCompleteProfile.setVisibility(View.VISIBLE);
			// Old rows are removed before rebuilding, because this runs on every resume, every
			// show and every basic-info reply, and the child rows would otherwise pile up.
			binding.llChildrenInfo.removeAllViews();
			if (StringUtil.isblank(userInfo.getComplete_info_status())
					|| "0".equals(userInfo.getComplete_info_status())) {
				binding.tvCompleteProfile.setVisibility(View.VISIBLE);
				binding.childInfoArrowGrey.setVisibility(View.GONE);
				binding.childInfoArrowOrange.setVisibility(View.VISIBLE);
			} else {
				binding.tvCompleteProfile.setVisibility(View.GONE);
				binding.childInfoArrowGrey.setVisibility(View.VISIBLE);
				binding.childInfoArrowOrange.setVisibility(View.GONE);
				if (userInfo.getChildren() != null && userInfo.getChildren().size() > 0) {
					if (userInfo.getType() == 3 || userInfo.getType() == 4) {
						binding.llCompleteProfile.setVisibility(View.GONE);
					} else {
						for (int i = 0; i < userInfo.getChildren().size(); i++) {
							ChildInfo item = userInfo.getChildren().get(i);
							// Sex "f" in any letter case picks the girl layout; every other value
							// picks the boy layout.
							if ("f".equalsIgnoreCase(item.getSex())) {//孩子性别:m男,f女
								View childView = View.inflate(getThisActivity(), R.layout.item_child_info_girl, null);
								View divider = childView.findViewById(R.id.divider);
								TextView childInfo = childView.findViewById(R.id.childInfo);
								childInfo.setText("公主 " + calculateAge(item.getBirthday()) + "岁");
								// The divider separates rows, so only the first row keeps its
								// divider hidden.
								if (i > 0) {
									divider.setVisibility(View.VISIBLE);
								}
								childInfo.setOnClickListener(this);
								binding.llChildrenInfo.addView(childView);
							} else {
								View childView = View.inflate(getThisActivity(), R.layout.item_child_info_boy, null);
								View divider = childView.findViewById(R.id.divider);
								TextView childInfo = childView.findViewById(R.id.childInfo);
								childInfo.setText("王子 " + calculateAge(item.getBirthday()) + "岁");
								if (i > 0) {
									divider.setVisibility(View.VISIBLE);
								}
								childInfo.setOnClickListener(this);
								binding.llChildrenInfo.addView(childView);
							}
						}
					}
				}
				//已完善但无孩子的场景
				else {
					binding.llCompleteProfile.setVisibility(View.GONE);
				}
			}
		} else {
			binding.llCompleteProfile.setVisibility(View.GONE);
		}
	}

	/**
	 * Returns whole years between a yyyy-MM-dd birthday and today, minus one if this year's
	 * birthday has not come yet: a child born on the 20th of a month is 9 - 1 = 8 on the 19th of
	 * that month nine years later, and 9 on the 20th. An unparsable string returns 0.
	 */
	public int calculateAge(String birthDay) {
		DateFormat df=new SimpleDateFormat("yyyy-MM-dd");
		try {
			Date birthDate=df.parse(birthDay);
			int age=0;
			Calendar born=Calendar.getInstance();
			Calendar now=Calendar.getInstance();
			if(birthDate!=null) {
				now.setTime(new Date());
				born.setTime(birthDate);
				age=now.get(Calendar.YEAR)-born.get(Calendar.YEAR);
				int nowMonth=now.get(Calendar.MONTH);
				int bornMonth=born.get(Calendar.MONTH);
				if(nowMonth<bornMonth) {
					age--;
				}else if(nowMonth==bornMonth){
					int nowDay=now.get(Calendar.DAY_OF_MONTH);
					int bornDay=born.get(Calendar.DAY_OF_MONTH);
					if(nowDay<bornDay) {
						age--;
					}
				}
			}
			return age;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * Opens the one-key login screen with the action code in the myhomeNoLinFragmentAction extra;
	 * every nonzero code passed here is also a case in runAction, and 0 asks for no follow-up.
	 */
	private void startLogin(int myhomeLoginFragmentaction) {
		Intent intent = new Intent(this.getThisActivity(),
				OneKeyLoginActivity.class);
		intent.putExtra("myhomeNoLinFragmentAction", myhomeLoginFragmentaction);
		this.startActivity(intent);

	}
	/**
	 * Shows the message row with the unread count whenever the count string is not "0"; a "0"
	 * count leaves the row as it was.
	 */
	private void updateMessageUI(String pmsnumStr) {

		if (!"0".equals(pmsnumStr)) {
			my_message.setVisibility(View.VISIBLE);
			my_message.setMsg(pmsnumStr);
		}
	}

	/**
	 * Bound once to rootview; every binding access assumes onCreateView has already run.
	 */
	MyHomeLoginedBinding binding;

	 /**
	  * Looks up the views that are managed by hand; initListener, the reply handlers and onClick
	  * all rely on these fields being non-null, and the service-hours text is filled from the
	  * app-wide value here.
	  */
	 void initview(View view) {
		imageView_myfav=(TextView)view.findViewById(R.id.imageView_myfav);
		ll_order_buttons=(LinearLayout)view.findViewById(R.id.ll_order_buttons);
		fl_reservation_prompt=view.findViewById(R.id.fl_reservation_prompt);
		this.imageView_userheadicon=(ImageView)view.findViewById(R.id.imageView_userheadicon);
		this.tv_msg=(TextView)view.findViewById(R.id.tv_msg);

		this.imageView_ecode=(TextView) view.findViewById(R.id.imageView_ecode);

		this.imageView_config=(ImageView) view.findViewById(R.id.imageView_config);
		this.textView_username=(TextView) view.findViewById(R.id.textView_username);
		this.rl_visa=(RelativeLayout) view.findViewById(R.id.rl_visa);// 签证
		this.rl_myuserinfo=(RelativeLayout) view.findViewById(R.id.rl_myuserinfo);// 基本信息
		this.tellPhone=(RelativeLayout) view.findViewById(R.id.tellPhone);
		this.paid_order=(RowView) view.findViewById(R.id.paid_order);// 已支付
		this.not_paid_order=(RowView) view.findViewById(R.id.not_paid_order);// 未支付
		this.sign_up=(RowView) view.findViewById(R.id.sign_up);// 已报名
		this.wenhui=(RowView) view.findViewById(R.id.wenhui);
		this.share=(RowView) view.findViewById(R.id.share);// 已分享
		this.invoice=(RowView) view.findViewById(R.id.invoice);//发票管理
		this.my_message=(RowView) view.findViewById(R.id.my_message);
		this.tv_msg1 = (TextView) view.findViewById(R.id.tv_msg1);
		this.tv_msg1.setText(RootApp.CUSTOMER_SERVICE_TIME);
		this.tv_signin=(TextView) view.findViewById(R.id.tv_signin);
		this.fav=view.findViewById(R.id.fav);
		this.rl_all_order=view.findViewById(R.id.rl_all_order);
		this.tv_paid=view.findViewById(R.id.tv_paid);
		this.tv_unpaid=view.findViewById(R.id.tv_unpaid);
		this.toBeScheduledMsg=view.findViewById(R.id.toBeScheduledMsg);
		this.toBeScheduled=view.findViewById(R.id.toBeScheduled);
		this.tv_unshipped=view.findViewById(R.id.tv_unshipped);
		this.tv_not_share=view.findViewById(R.id.tv_not_share);
		this.tv_refund=view.findViewById(R.id.tv_refund);

		this.rl_bar=view.findViewById(R.id.rl_bar);

		this.tv_unpaid_msg=view.findViewById(R.id.tv_unpaid_msg);
		this.tv_unshipped_msg=view.findViewById(R.id.tv_unshipped_msg);
		this.tv_not_share_msg=view.findViewById(R.id.tv_not_share_msg);
		this.my_appointment=view.findViewById(R.id.my_appointment);

		this.tv_visa_red_hot=view.findViewById(R.id.tv_visa_red_hot);

		//权益卡
		this.ll_hotel_discount_card=view.findViewById(R.id.ll_hotel_discount_card);
		this.tv_buy=view.findViewById(R.id.tv_buy);
		this.tv_title1=view.findViewById(R.id.tv_title1);
		this.tv_title2=view.findViewById(R.id.tv_title2);

		//我的钱包
		this.ll_asset=view.findViewById(R.id.ll_asset);
		this.ll_my_balance=view.findViewById(R.id.ll_my_balance);
		this.ll_coupon=view.findViewById(R.id.ll_coupon);
		this.ll_integral=view.findViewById(R.id.ll_integral);

		this.tv_balance=view.findViewById(R.id.tv_balance);
		this.tv_coupon=view.findViewById(R.id.tv_coupon);
		this.tv_integral=view.findViewById(R.id.tv_integral);

		this.tv_balance_tip=view.findViewById(R.id.tv_balance_tip);
		this.tv_coupon_tip=view.findViewById(R.id.tv_coupon_tip);
		this.tv_integral_tip=view.findViewById(R.id.tv_integral_tip);

		this.rl_business = view.findViewById(R.id.rl_business);//商务合作
	}

	/**
	 * Routes almost every looked-up view to onClick; only the hotel card's buy button has its own
	 * listener.
	 */
	void initListener() {
		this.imageView_config.setOnClickListener(this);
		this.imageView_ecode.setOnClickListener(this);
		this.imageView_myfav.setOnClickListener(this);
		this.imageView_userheadicon.setOnClickListener(this);

		this.rl_visa.setOnClickListener(this);
		this.rl_myuserinfo.setOnClickListener(this);
		tellPhone.setOnClickListener(this);
		rl_business.setOnClickListener(this);

		paid_order.setOnClickListener(this);
		not_paid_order.setOnClickListener(this);
		sign_up.setOnClickListener(this);
		wenhui.setOnClickListener(this);
		my_appointment.setOnClickListener(this);
		share.setOnClickListener(this);
		invoice.setOnClickListener(this);
		fav.setOnClickListener(this);
		my_message.setOnClickListener(this);
		tv_signin.setOnClickListener(this);
		rl_all_order.setOnClickListener(this);
		tv_paid.setOnClickListener(this);
		tv_unpaid.setOnClickListener(this);
		toBeScheduled.setOnClickListener(this);
		tv_unshipped.setOnClickListener(this);
		tv_not_share.setOnClickListener(this);
		tv_refund.setOnClickListener(this);
		textView_username.setOnClickListener(this);

		tv_buy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HotelDiscountCardActivity.start(getThisActivity());
			}
		});

		ll_my_balance.setOnClickListener(this);
		ll_integral.setOnClickListener(this);
		ll_coupon.setOnClickListener(this);
	}

	/**
	 * Dispatches by view id. Most entries check login first and start the login screen with their
	 * own code; paid_order, not_paid_order, imageView_ecode, imageView_myfav, imageView_config,
	 * rl_business, tellPhone and ll_my_balance open without a check. The city id is read once up
	 * front for the analytics events.
	 */
	@Override
	public void onClick(View v) {
		String cityID = this.baseFragmentActivity.queryCityID() +"";
		switch (v.getId()) {
			// Child rows, the avatar and the complete-profile panel all open the user detail
			// screen.
			case R.id.childInfo:
			case R.id.imageView_userheadicon:
			case R.id.llCompleteProfile:
				if(!this.baseFragmentActivity.isUserLogin()){
					this.startLogin(0);
				}else{
					UmEventHelper.umCountEventMineUserInfoClicked(this.getThisActivity());
					Intent intent = new Intent(getThisActivity(),
							MyHomeUserdetailActivity.class);
					startActivity(intent);
				}
				break;
			// Tapping the username only starts login when logged out; a logged-in tap does
			// nothing.
			case R.id.textView_username:
				if(!this.baseFragmentActivity.isUserLogin()){
					this.startLogin(0);
				}
				break;
			case R.id.imageView_ecode:
				UmEventHelper.umCountEventMineExchangeCodeClicked(this
						.getThisActivity());
				Intent intent0 = new Intent(getThisActivity(),
						MyEcodelistActivity.class);
				startActivity(intent0);
				break;
			case R.id.fav://我的收藏
				if(!this.baseFragmentActivity.isUserLogin()){//未登录
					this.startLogin(2);
				}else{
					UmEventHelper.umCountEventMineCollectionClicked(this
							.getThisActivity());
					Intent intent1 = new Intent(getThisActivity(),
							MyFavactivitylistActivity.class);
					startActivity(intent1);
				}
				break;
			case R.id.imageView_myfav://我的收藏
				UmEventHelper.umCountEventMineCollectionClicked(this
						.getThisActivity());
				Intent favIntent = new Intent(getThisActivity(),
						MyFavactivitylistActivity.class);
				startActivity(favIntent);
				break;
			case R.id.rl_myuserinfo:

				if(!this.baseFragmentActivity.isUserLogin()){//未登录
					this.startLogin(8);
				}else{
					Intent userInfoIntent=new Intent(getThisActivity(),
							MyUserinfoConfigActivity.class);
					startActivity(userInfoIntent);
				}
				break;
			case R.id.rl_business:
				new Browser.Builder(getThisActivity(), "http://m.portal.example/mobile/child_news/index/41/2.3?is_app=1&from=android")
						.setTitle("商务合作").showBar(true).builder().show();
			break;
			case R.id.invoice:

				if(!this.baseFragmentActivity.isUserLogin()){//未登录
					this.startLogin(19);
				}else{
					UmEventHelper.umCountEventWithCityID("v37_my_myUserhare",
							"" + this.getThisActivity().queryCityID(), this.getThisActivity());
					MyInvoiceManagerActivity.start(getThisActivity());
				}
				break;
			case R.id.rl_visa:

				if(!this.baseFragmentActivity.isUserLogin()){//未登录
					this.startLogin(18);
				}else{
					MyVisalistActivity.start(getThisActivity());
				}
				break;

			case R.id.my_message:

				if(!this.baseFragmentActivity.isUserLogin()){//未登录
					this.startLogin(14);
				}else{
					Intent myMessageslistActivity=new Intent(getThisActivity(),
							MyMessageslistActivity.class);
					this.startActivity(myMessageslistActivity);
				}
				break;
			case R.id.share:

				if(!this.baseFragmentActivity.isUserLogin()){//未登录
					this.startLogin(9);
				}else{
					UmEventHelper.umCountEventWithCityID("v37_my_myUserhare",
							"" + this.getThisActivity().queryCityID(), this.getThisActivity());
					MyShareActivity.start(getThisActivity(),MyShareActivity.TAB_TYPE_PUBLISHED);
				}
				break;

			case R.id.my_appointment:
				if(!this.baseFragmentActivity.isUserLogin()){//未登录
					this.startLogin(17);
				}else{
					MyAppointmentActivity.start(getThisActivity(), "1", true);//1 未处理
				}
			break;
			case R.id.paid_order:

				 UmEventHelper.umCountEventMineNonpaymentOrder(this.getThisActivity());
				 Intent intent2 = new Intent(getThisActivity(), MyOrderlistActivity.class);
				 // The order list type travels here as an int extra named type, while the tv_*
				 // shortcuts pass the same numbers through MyOrderlistActivity.start.
				 intent2.putExtra("type", 2);
				 startActivity(intent2);
				break;

			case R.id.not_paid_order:
				UmEventHelper.umCountEventMinePaymentOrder(this.getThisActivity());
			Intent intent3 = new Intent(getThisActivity(), MyOrderlistActivity.class);
			intent3.putExtra("type", 1);
			startActivity(intent3);
			break;
			case R.id.sign_up:
				if(!this.baseFragmentActivity.isUserLogin()){//未登录
					this.startLogin(5);
				}else{
					UmEventHelper.umCountEventMineActivityApplyClicked(this
							.getThisActivity());
					Intent intent4 = new Intent(getThisActivity(), MyActivitylistActivity.class);
					startActivity(intent4);
				}
			break;

			case R.id.wenhui:
				if(!this.baseFragmentActivity.isUserLogin()){//未登录
					this.startLogin(20);
				}else{
					MyWenHuiListActivity.start(getContext());
				}
				break;

			case R.id.imageView_config:
				Intent configintent = new Intent(getThisActivity(), MyConfigActivity.class);
			startActivity(configintent);
			break;

			case R.id.rl_all_order:
				if(!this.baseFragmentActivity.isUserLogin()){//未登录
					this.startLogin(10);
				}else{
					HashMap<String, String> parametersWithCityID = UmEventHelper.getParWithCityID(getThisActivity().queryCityID() + "");
					parametersWithCityID.put("type", "0");
					UmEventHelper.umCountEvent("mine_order_clicked",parametersWithCityID , getThisActivity());
					UmEventHelper.umCountEventWithCityID("v37_my_myOrder_allOrder", cityID, getThisActivity());
					MyOrderlistActivity.start(getThisActivity(), 0);

				}
				break;
			case R.id.tellPhone://联系客服
				// Uses the same fallback as the service icon: the app-wide value only when the
				// basic-info reply gave none.
				if (StringUtil.isnotblank(RootApp.CUSTOMER_SERVICE) && StringUtil.isblank(customer_service)) {
					customer_service = RootApp.CUSTOMER_SERVICE;
				}
				UIUtil.customerList(getThisActivity(), "3", null, null, customer_service, null);
				break;
			case R.id.tv_signin://签到
				if(!this.baseFragmentActivity.isUserLogin()){//未登录
					this.startLogin(13);
				}else{
					UmEventHelper.umCountEventWithCityID("v37_my_signin",
							"" + this.getThisActivity().queryCityID(), this.getThisActivity());
					SignInActivity.start(getThisActivity());
				}
				break;

			case R.id.tv_paid:

				if(!this.baseFragmentActivity.isUserLogin()){//未登录
					this.startLogin(4);
				}else{
					UmEventHelper.umCountEventWithCityID("v37_my_Payed", cityID, this.getThisActivity());
					MyOrderlistActivity.start(getThisActivity(), 2);
				}

				break;
			case R.id.tv_unpaid:
				if(!this.baseFragmentActivity.isUserLogin()){//未登录
					this.startLogin(3);
				}else{
					HashMap<String, String> parametersWithCityID = UmEventHelper.getParWithCityID(getThisActivity().queryCityID() + "");
					parametersWithCityID.put("type", "1");
					UmEventHelper.umCountEvent("mine_order_clicked",parametersWithCityID , getThisActivity());
					UmEventHelper.umCountEventWithCityID("v37_my_waitPay", cityID, this.getThisActivity());
					MyOrderlistActivity.start(getThisActivity(), 1);

				}
				break;
			case R.id.toBeScheduled:
				if(!this.baseFragmentActivity.isUserLogin()){//未登录
					this.startLogin(21);
				}else{
					HashMap<String, String> parametersWithCityID = UmEventHelper.getParWithCityID(getThisActivity().queryCityID() + "");
					parametersWithCityID.put("type", "6");
					UmEventHelper.umCountEvent("mine_order_clicked",parametersWithCityID , getThisActivity());
					UmEventHelper.umCountEventWithCityID("v37_my_waitPay", cityID, this.getThisActivity());
					MyOrderlistActivity.start(getThisActivity(), 6);

				}
				break;
			case R.id.tv_unshipped:
				if(!this.baseFragmentActivity.isUserLogin()){//未登录
					this.startLogin(11);
				}else{
					HashMap<String, String> parametersWithCityID = UmEventHelper.getParWithCityID(getThisActivity().queryCityID() + "");
					parametersWithCityID.put("type", "3");
					UmEventHelper.umCountEvent("mine_order_clicked",parametersWithCityID , getThisActivity());
					UmEventHelper.umCountEventWithCityID("v37_my_waitDelivery", cityID, this.getThisActivity());
					MyOrderlistActivity.start(getThisActivity(), 3);

				}
				break;
			case R.id.tv_not_share:
				if(!this.baseFragmentActivity.isUserLogin()){//未登录
					this.startLogin(12);
				}else{
					UmEventHelper.umCountEventWithCityID("v37_my_waitShare",
							"" + this.getThisActivity().queryCityID(), this.getThisActivity());
					MyOrderlistActivity.start(getThisActivity(), 4);

				}
				break;
			case R.id.tv_refund:
				if(!this.baseFragmentActivity.isUserLogin()){//未登录
					this.startLogin(15);
				}else{
					HashMap<String, String> parametersWithCityID = UmEventHelper.getParWithCityID(getThisActivity().queryCityID() + "");
					parametersWithCityID.put("type", "5");
					UmEventHelper.umCountEvent("mine_order_clicked",parametersWithCityID , getThisActivity());
					UmEventHelper.umCountEventWithCityID("v37_my_drawback",
							"" + this.getThisActivity().queryCityID(), this.getThisActivity());
					MyOrderlistActivity.start(getThisActivity(), 5);

				}
				break;
			case R.id.ll_my_balance:
				UmEventHelper.umCountEvent("mine_return_money"
						, UmEventHelper.getParWithCityID("" + getThisActivity().queryCityID())
						, getThisActivity());
				// Opens a fixed mini-program path without a login check.
				UIHelper.startMiNiProgra(getThisActivity(),"/activite/return-money/index/index");
				break;
			case R.id.ll_integral://我的积分
				if(!baseFragmentActivity.isUserLogin()){//未登录
					startLogin(16);
				} else {
					UmEventHelper.umCountEventWithCityID("v37_my_myIntegral",
							"" + this.getThisActivity().queryCityID(), this.getThisActivity());
					String jinBiUrl = baseFragmentActivity.getUserInfo().getCredit_url();
					String jinBiExplainUrl = baseFragmentActivity.getUserInfo().getHelp_url();
					// Blank credit or help URLs fall back to the FMBConstant defaults; the city is
					// then appended with &city_id, so the URL needs an existing query string, e.g.
					// city 3 adds "&city_id=3".
					if (StringUtil.isblank(jinBiExplainUrl)) {//如果返回的积分说明跳转地址为空,赋默认值
						jinBiExplainUrl = FMBConstant.CREDIT_HELPER_URL;
					}
					if (StringUtil.isblank(jinBiUrl)) {//如果返回的积分跳转地址为空,赋默认值
						jinBiUrl = FMBConstant.CREDIT_URL;
					}
					jinBiUrl += "&city_id=" + this.baseFragmentActivity.queryCityID();//将城市ID带参传至web页

					Browser.Builder jiFenUrl = new Browser.Builder(getThisActivity(),jinBiUrl);
					jiFenUrl.setTitle(getString(R.string.txt12));
					jiFenUrl.showRefresh(false);
					jiFenUrl.showShared(false);
					jiFenUrl.showCreditUseHelper(true, jinBiExplainUrl);
					jiFenUrl.showBar(true);
					jiFenUrl.builder().show();
				}

				break;
			case R.id.ll_coupon://我的优惠券
				if(!baseFragmentActivity.isUserLogin()){//未登录
					startLogin(6);
				} else {
					UmEventHelper.umCountEventMineCouponClicked(this.getThisActivity());
					Intent couponActivity = new Intent(getThisActivity(), MyCouponActivity.class);
					// When the HAVE_PACKAGEGIFT preference is true, the coupon screen also gets
					// the clickGiftPackage extra.
					if (PreferenceUtils.getPrefBoolean(getThisActivity(), "HAVE_PACKAGEGIFT", false)) {
						couponActivity.putExtra("clickGiftPackage","clickGiftPackage");
					}
					startActivity(couponActivity);
				}
				break;
			default:
				break;
		}
		
	}

	/**
	 * Mirrors menu visibility onto the root view, hiding the whole page while the host reports it
	 * as not visible.
	 */
	@Override
	public void setMenuVisibility(boolean isVisibleToUser) {
		super.setMenuVisibility(isVisibleToUser);
		if (this.getView() != null) {

			this.getView().setVisibility(isVisibleToUser?View.VISIBLE:View.GONE);//true  显示  false 隐藏
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// A pending action is run, and then cleared, when the fragment is reported as visible
		// to the user.
		if(isVisibleToUser) {
			runAction();
		}
	}

	/**
	 * Returns the host stored in onAttach; it is null before attach.
	 */
	protected BaseActivity getThisActivity() {
		return this.baseFragmentActivity;
	}
	//自动对应跳转
	private void runAction(){
		// Maps each pending code to the view whose click it replays, e.g. 3 clicks not_paid_order
		// and 22 clicks the visit-history entry; 0, 7 and unknown codes click nothing. The code is
		// reset afterwards in every case, so a replay that goes to login again is not retried from
		// here.
		switch (action) {
			case 1:
				this.onClick(imageView_ecode);
				break;
			case 2:
				this.onClick(imageView_myfav);
				break;
			case 3:
				this.onClick(not_paid_order);
				break;
			case 4:
				this.onClick(paid_order);
				break;
			case 5:
				this.onClick(sign_up);
				break;
			case 6:
				this.onClick(ll_coupon);
				break;
			case 8:
				this.onClick(rl_myuserinfo);
				break;
			case 9:
				this.onClick(share);
				break;
			case 10:
				this.onClick(rl_all_order);
				break;
			case 11:
				this.onClick(tv_unshipped);
				break;
			case 12:
				this.onClick(tv_not_share);
				break;
			case 13:
				this.onClick(tv_signin);
				break;
			case 14:
				this.onClick(my_message);
				break;
			case 15:
				this.onClick(tv_refund);
				break;
			case 16:
				this.onClick(ll_integral);
				break;
			case 17:
				this.onClick(my_appointment);
				break;
			case 18:
				this.onClick(rl_visa);
				break;
			case 19:
				this.onClick(invoice);
				break;
			case 20:
				onClick(wenhui);
				break;
			case 21:
				onClick(toBeScheduled);
				break;
			case 22:
				binding.llVisitHistory.callOnClick();
				break;
		}
		action = 0;
	}

	/**
	 * Stores a code for runAction, which consumes it on the next onResume or when
	 * setUserVisibleHint reports the page as visible.
	 */
	public void setAction(int action) {
		this.action = action;
	}

	@Subscribe
	public void onEventMainThread(LoginGiftPackage event) {
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Registration is guarded because onActivityCreated can run again for the same instance,
		// while onDestroy is the only place that unregisters.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * Resets the header, badges and wallet to their logged-out look; each group is null-checked so
	 * it can be called before the views have been bound.
	 */
	public void logout() {
		if (imageView_userheadicon != null && textView_username != null) {
			imageView_userheadicon.setImageResource(R.drawable.ic_mypage_default_avatar);
			textView_username.setText(R.string.txt1);
		}
		if (tv_unpaid_msg != null && tv_unshipped_msg != null && tv_not_share_msg != null) {
			tv_not_share_msg.setVisibility(View.INVISIBLE);
			tv_unpaid_msg.setVisibility(View.INVISIBLE);
			tv_unshipped_msg.setVisibility(View.INVISIBLE);
			if (toBeScheduledMsg != null) {
				toBeScheduledMsg.setVisibility(View.INVISIBLE);
			}

		}
		if (tv_balance != null) {
			tv_balance.setText("-");
			tv_balance_tip.setVisibility(View.GONE);
		}
		if (tv_coupon != null) {
			tv_coupon.setText("-");
			tv_coupon_tip.setVisibility(View.GONE);
		}
		if (tv_integral != null) {
			tv_integral.setText("-");
			tv_integral_tip.setVisibility(View.GONE);
		}
	}

	private void showReservationPrompt() {
	}


	/**
	 * Latest user-center response, replaced on each successful fetch and read by the feature
	 * grid's mini-program entries.
	 */
	UserCenterResponse userData;

	/**
	 * Binds each FeatureBean: Glide loads the icon by resource id, the name fills the label and
	 * becomes the item view's tag, and ll_item is registered as a child click target so the grid's
	 * item-child listener fires.
	 */
	public class FeatureAdapter extends BaseQuickAdapter<FeatureBean, BaseViewHolder> {

		public FeatureAdapter(List<FeatureBean> data) {
			super(R.layout.item_my_page_feature, data);
		}

		@Override
		protected void convert(@NonNull BaseViewHolder holder, FeatureBean featureBean) {
			Glide.with(mContext).load(featureBean.getDrawableID()).into((ImageView) holder.getView(R.id.icon));
			holder.setText(R.id.tvClassification, featureBean.getName());
			holder.itemView.setTag(featureBean.getName());
			holder.addOnClickListener(R.id.ll_item);
		}
	}

	/**
	 * Waterfall adapter shared with the home page's recommended product list type; created with
	 * the fragment, so its items survive view re-creation.
	 */
	HomePage.RecommendedProductWaterfallAdapter waterfallAdapter = new HomePage.RecommendedProductWaterfallAdapter();

	/**
	 * Collapse distance in pixels after which the toolbar shows the title and turns white.
	 */
	int scrollH = 100;
	/**
	 * Page to request next, starting at 1; onResume and onHiddenChanged reset it, and it advances
	 * only after a successful load that was not the last page.
	 */
	int page = 1;

	/**
	 * 调外围列表接口
	 */
	private void fetchActivitiesByCategory() {
		// Requests a page of 10 user-center items for the saved city (default 1) with the current
		// location. On success it keeps the response for the feature grid, clears the list for
		// page 1, and either disables load-more when page equals the reported total or finishes
		// loading and advances page, then appends the items. With a total of 3, pages 1 and 2
		// advance and page 3 disables load-more. An error only ends the load-more animation.
		int cityId = PreferenceUtils.getPrefInt(baseFragmentActivity, "cityid", 1);
		if(baseFragmentActivity.isUserLogin()){
			baseFragmentActivity.getCurrentUID();
		}
		RetrofitUtil.getFmbApiService().getUserCenter(cityId + "", page + "", "10", RootApp.getRootApp().getLocationLongitude(), RootApp.getRootApp().getLocationLat(), "")
				.compose(Transformer.switchSchedulers())
				.subscribe(new BaseObserver<UserCenterResponse>() {

					@Override
					public void onError(String t) {
						binding.smartRefreshLayout.finishLoadMore();
					}

					@Override
					public void onSuccess(UserCenterResponse categoryActivityResponse) {
						userData = categoryActivityResponse;

						// Scrolling is stopped before the data changes, so the staggered layout
						// does not keep scrolling while items are cleared or appended.
						binding.recyclerView.stopScroll();
						// Page 1 clears the old items, so a resume or show replaces the list
						// instead of appending a second copy.
						if (page == 1) {
							waterfallAdapter.getData().clear();
						}
						if (page == categoryActivityResponse.getData().getData().getTotal()) {
							binding.smartRefreshLayout.setEnableLoadMore(false);
						} else {
							binding.smartRefreshLayout.finishLoadMore();
							page++;
						}
						waterfallAdapter.addData(categoryActivityResponse.getData().getData().getList());
					}
				});

	}
	private int height = 300;
}
