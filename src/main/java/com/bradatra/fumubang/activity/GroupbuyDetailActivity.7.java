package com.bradatra.fumubang.activity;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;
import com.alibaba.fastjson.JSONObject;
import com.bradatra.fumubang.FMBConstant;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.RootApp;
import com.bradatra.fumubang.activity.cart.BuyCartActivity;
import com.bradatra.fumubang.activity.eventbus_domain.RegistrationSourceDataEvent;
import com.bradatra.fumubang.domain.ActivityDetail;
import com.bradatra.fumubang.domain.ShopInfo;
import com.bradatra.fumubang.quciklogin.OneKeyLoginActivity;
import com.bradatra.fumubang.selfview.ExpandableListView;
import com.bradatra.fumubang.selfview.MyScrollView;
import com.bradatra.fumubang.util.AniUtils;
import com.bradatra.fumubang.util.Browser;
import com.bradatra.fumubang.util.CPSUtils;
import com.bradatra.fumubang.util.MD5Util;
import com.bradatra.fumubang.util.StringUtil;
import com.bradatra.fumubang.util.UIHelper;
import com.bradatra.fumubang.util.UIUtil;
import com.bradatra.fumubang.util.UmEventHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/** 团购详细页面 */
public class GroupbuyDetailActivity extends SharedBaseActivity
		implements View.OnClickListener, AdapterView.OnItemClickListener {
	private boolean clientvisited;
	private boolean webloaded;
	// 页面上的控件
	private TextView tv_purchase;
	private TextView tv_other;
	private TextView tv_faq;
	ViewSwitcher vw_detailpage;
	private RelativeLayout rl_purchases, rl_faq, rl_shop, rl_buy_ask, rl_live_show;
	RelativeLayout rl_address;
	private RelativeLayout rl_team_custom_made;
	private LinearLayout ll_other, ll_get_free_coupon;
	private ImageView iv_faq_arrow, iv_purchases_arrow, iv_other_arrow, iv_shop_arrow;
	private LinearLayout ll_partner;
	private ImageView imageView_headback;
	private TextView  textView_headbartitle;
	private LinearLayout ll_sign_up_users;
	private ExpandableListView shopELV;
	private ImageView ivFullPicArrow;
	private LinearLayout llFullPic;
	// 其他页面控件
	WebView webView;
	TextView tv_text_details_more;
	private TextView tv_activity_more;

	private Button normal_buy;
	private Button btn_submit;
	private String aid_type;
	private ViewStub vs_faq, vs_purchase, vs_shop;
	private TextView tv_reload;

	// 菜单及状态保存变量
	private String like;
	private String firstUid;
	private String secondUid;

	private int firstPid;
	private int secondPid;
	private int firstTidCreate;
	private int secondTidCreate;

	private int mPid;
	private int mTidCreate;

	private int top;
	private boolean isShowPartner;
	String customer_service;
	// Data from Server, entities
	private String aid;
	String aidTitle;
	private JSONObject json;
	JSONObject info;
	List<ShopInfo> shops;
	private List<ShopInfo.Panorama> panoramas;
	String subtitle;
	String title;
	String bannerURL ;

	LinearLayout ll_loading;
	private MyScrollView myScrollView;
	ActivityDetail detail;
	private TextView tv_call;
	Handler mainHandler;

	class LvShopListViewHolder {
		public ImageView iv_map_mark;
		public String sid;
		public View splitView;
		public TextView tv_address;
		public TextView tv_shop_name;
	}

	/**团购报名点击事件*/
	@Override
	public void onClick(final View v) {
		disableContinuousClicks(v);
		switch (v.getId()) {
		/** 报名团购 */
		case R.id.ll_sign_up_users:
			Intent toSignUpInt = new Intent(getThisActivity(), ActivitySignUpUsersActivity.class);
			toSignUpInt.putExtra("aid", this.aid);
			startActivity(toSignUpInt);
			break;

		case R.id.pop_coupon:
			UmEventHelper.umCountEvent("act_share_get_coupon", UmEventHelper.ticketDetailEventArgs(getThisActivity(),this.aid), getThisActivity());
			GetCouponInfoAdapterHolder holder = (GetCouponInfoAdapterHolder) v.getTag(); // 获取卡券对应的tag
																							// ->访问当前券
			if ("100".equals(holder.data.getCoupon_type())) {
				// 文惠券直接跳转文惠券页面
				closeDialog();
				GetWenHuiCouponActivity.start(getThisActivity());
			} else {
				// 未领取过的券才发放
				if (holder.data.getGet_coupon() == 0) {
					closeDialog();
					distribute_coupon(holder.data);
				} else {
					closeDialog();
					toast(getString(R.string.txt1760));
				}
			}
			break;
			
		/** 门店地址 */
		case R.id.rl_address:
			onClickAddress();
			break;
			
			
		/** 喜欢按钮 */
		case R.id.tv_fav_details:	
			if (isUserLogin()) {
				final String uid = getCurrentUID();
				HashMap<String, String> reqParms = new HashMap<String, String>();
				reqParms.put("uid", uid);
				reqParms.put("aid", this.aid);
				if ("1".equals(this.like)) {
					reqParms.put("type", "0");
				} else {
					reqParms.put("type", "1");
				}
				UmEventHelper.umCountEvent("act_collect", UmEventHelper.ticketDetailEventArgs(getThisActivity(),this.aid), getThisActivity());
				disableLoadingBar();
				apiPost(FMBConstant.API_ACTIVITY_LIKE, reqParms, mainHandler, 101);
			}else{
				toast(getString(R.string.txt2032));
				mainHandler.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						final Intent intent = new Intent(getThisActivity(), OneKeyLoginActivity.class);
						 EventBus.getDefault().postSticky(new RegistrationSourceDataEvent(GroupbuyDetailActivity.this.aid, "like",CPSUtils.getCPSPar(getIntent()), "activity_detail"));
						intent.putExtra("needContinue",  true);
						GroupbuyDetailActivity.this.startActivityForResult(intent, 103);
					}
				}, 500);
			}
			break;
		
		/** 免费领券 */
		case R.id.ll_get_free_coupon:
			get_activity_coupon();
			UmEventHelper.umCountEvent("act_get_coupon", UmEventHelper.ticketDetailEventArgs(getThisActivity(),this.aid), getThisActivity());
			break;
			
			
		/** 购买咨询 */
		case R.id.rl_buy_ask:
			UmEventHelper.umCountEvent("act_user_consult", UmEventHelper.ticketDetailEventArgs(getThisActivity(),this.aid), getThisActivity());
			Intent toBuNsult = new Intent(getThisActivity(), ActivityAsklistActivity.class);
			toBuNsult.putExtra("aid", this.aid);
			toBuNsult.putExtra("aidTitle", this.aidTitle);
			this.startActivityForResult(toBuNsult, 0x59);
			break;
			
		/** 换一批拼团 */
		case R.id.tv_change_group:
			final HashMap<String, String> reqParms = new HashMap<String, String>();
			reqParms.put("aid", this.aid);
			reqParms.put("show_num", "2");
			reqParms.put("ticket_type", json.getString("tickets_type"));
			Log.e("ticketsssss", "onClick: "+json.getString("tickets_type") );
			apiPost(FMBConstant.API_GET_OPEN_SEA_PARTNERER_LIST, reqParms, mainHandler, 105);
			break;
		/** 参加第一个拼团 */
		case R.id.iv_first_goto_group:
			if (firstUid != null) {
				getPartnerTickets(firstUid, firstPid, firstTidCreate);
				UmEventHelper.umCountEvent("act_join_tema_buy", UmEventHelper.ticketOrderDetailEventArgs(getAct(), aid), getAct());
			}
			break;
			
		/** 参加第二个拼团 */
		case R.id.iv_second_goto_group:
			if (secondUid != null) {
				getPartnerTickets(secondUid, secondPid, secondTidCreate);
				UmEventHelper.umCountEvent("act_join_tema_buy", UmEventHelper.ticketOrderDetailEventArgs(getAct(), aid), getAct());
			}
			break;
			
			
		/** 返回 */
		case R.id.imageView_headback:
			back();
			break;
			
			
		/** 隐藏加载层 */
		case R.id.ll_loading:
			if (ll_loading != null) {
				ll_loading.setVisibility(View.GONE);
			}
			break;
			
		/** 去购买 */
		case R.id.btn_submit:
			if ("2".equals(aid_type)) {
				if (isShowPartner) {
					// 拼团
					String buttonText = btn_submit.getText().toString();
					if (getString(R.string.txt1411).equals(buttonText)) {
						UmEventHelper.umCountEvent("act_join_tema_buy", UmEventHelper.ticketDetailEventArgs(getThisActivity(),aid), getThisActivity());
						myScrollView.smoothScrollTo(0, top);
					} else {
						if (getString(R.string.txt1766).equals(buttonText)) {
							btn_submit.setEnabled(false);
						} else if (getString(R.string.txt432).equals(buttonText)) {
							btn_submit.setEnabled(false);
						} else {
							UmEventHelper.umCountEvent("act_open_team_buy", UmEventHelper.ticketDetailEventArgs(getThisActivity(),aid), getThisActivity());
							toOrderPage(true, null);
						}
					}
				} else {
					// 不拼团
					UmEventHelper.umCountEvent("act_buy", UmEventHelper.ticketDetailEventArgs(getThisActivity(),aid), getThisActivity());
					toOrderPage(false, null);
				}
			} else if ("1".equals(aid_type)) {
				if (!isUserLogin()) {
					toLogin();
				} else {
					if (detail != null && "1".equals(detail.getUse_credit())) {
						if ("1".equals(detail.getAllow_apply_status())) {
							UIHelper.showCommonDialog(getString(R.string.txt223),
									getString(R.string.txt222), "确认积分报名?",
									new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											toSignupPage(false);
										}
									}, this.getThisActivity());
						} else {
							getThisActivity().toast(getString(R.string.txt2109));
						}
					} else {
						toSignupPage(false);
					}

				}

			}
			break;
			
			
		/** 分享按钮 */
		case R.id.button_headbar_right:
			UmEventHelper.umCountEvent("act_share", UmEventHelper.ticketDetailEventArgs(getThisActivity(),this.aid), getThisActivity());
			String shareTitle = info.getString("title");
			subtitle = info.getString("sub_title");
			if (StringUtil.isblank(subtitle))
				subtitle = shareTitle;

			if ("1".equals(aid_type)) {
				UIHelper.share(this.getThisActivity(), shareTitle, subtitle,
						info.getString("share_url"), info.getString("banner"), null, null);
			} else {
				String tickets_type = json.getString("tickets_type");
				UIHelper.shareActivityToMiniProgram(getThisActivity(), aid, tickets_type,
						shareTitle, info.getString("wxapp_share_img"));
			}
			break;
			
			
		case R.id.ll_partner:
			String partner_wf = info.getString("partner_wf");
			 new Browser.Builder(getThisActivity(), partner_wf).setTitle(getString(R.string.txt1915)).showBar(true).showRefresh(true).builder().show();
			break;
		case R.id.tv_call:
			UIUtil.customerList(this.getThisActivity(), "1", this.aid, null, customer_service, null);
			UmEventHelper.umCountEvent("act_service", UmEventHelper.ticketDetailEventArgs(getAct(), aid), getAct());
			break;

		case R.id.rl_team_custom_made:

			/** 团队定制 */
			Intent toTeamCustomMadeInt = new Intent(getThisActivity(), TeamCustomMadeActivity.class);
			toTeamCustomMadeInt.putExtra("aid", this.aid);
			startActivity(toTeamCustomMadeInt);
			break;
			
		case R.id.button_cart:
			UmEventHelper.umCountEventNoPar("v2_product_detail_cart", getThisActivity());
			Intent toCartInt = new Intent(getThisActivity(), BuyCartActivity.class);
			startActivity(toCartInt);
			break;
			
		case R.id.ll_full_pic_parrent:
			if(panoramas.size() ==1){
				Intent intent = new Intent(this, BrowseActivity.class);
				ShopInfo.Panorama panorama = panoramas.get(0);
				final String title = panorama.getPic_title();
				String link = panorama.getPic_link();
				if(link.startsWith("http://") || link.startsWith("https://")){
					intent.putExtra("extra_url", link);
				}else{
					intent.putExtra("extra_url", "http://"+link);
				}
				intent.putExtra("extra_title", title);
				startActivity(intent);
			}else{
				AniUtils.arrowRotate(ivFullPicArrow);
				UIHelper.showOrHide(llFullPic, ivFullPicArrow);
			}
			
			break;		
			
		case R.id.rl_live_show:
			Intent i = new Intent(getThisActivity(),LiveShowActivity.class);
			 i.putExtra("aid", aid);
			 i.putExtra("bannerUrl", bannerURL);
			 i.putExtra("title", title);
			startActivity(i);
			break;
		case R.id.rl_shop:
			/** 门店显示 */
						if (shopELV == null) {
							shopELV = (ExpandableListView) vs_shop.inflate();
							shopELV.setExpanded(true);
							LvShopListAdapter lvadapter = new LvShopListAdapter();
							lvadapter.adapterlist = shops;
							shopELV.setAdapter(lvadapter);
							AniUtils.arrowRotate(iv_shop_arrow);
						} else {
							UIHelper.showOrHide(shopELV, iv_shop_arrow);
						}
						
			break;
		case R.id.rl_faq:
			/** 常见问题 */
						if (tv_faq == null) {
							tv_faq = (TextView) vs_faq.inflate();
							AniUtils.arrowRotate(iv_faq_arrow);
						} else {
							UIHelper.showOrHide(tv_faq, iv_faq_arrow);
						}
						
			break;
		case R.id.rl_shop_detail:
			UIHelper.goToShopDetail(getThisActivity(), ((LvShopListViewHolder) v.getTag()).sid);
			break;

		/** 门店地图 */
		case R.id.iv_map_mark:
			UIHelper.goToShopMap(getThisActivity(), "" + v.getTag());
			break;
			
			/** 查看更多文本 */
		case R.id.tv_text_details_more:
			String url = info.getString("activity_url");
			if (webloaded) {
				clientvisited = false;
			}
			if (!clientvisited) {
				configWebviewClient();
				webView.loadUrl(url);
				clientvisited = true;
			}
			webloaded = true;
			textView_headbartitle.setText(getString(R.string.txt467));
			vw_detailpage.setDisplayedChild(1);
			break;
			
			
		case R.id.ll_other:
			showOtherInfo();
			break;
			
			
		case R.id.tv_activity_more: {
			url = "";
			if (StringUtil.isnotblank(info.getJSONObject("content").getString("img_text_url"))) {
				String img_text_url = info.getJSONObject("content").getString("img_text_url") + "&show_all=1";
				url = img_text_url + "&source=android";
			} else {
				url = info.getString("activity_url");
			}
			
			
			if (isUserLogin()) {// 登录态
				String userinfomation_Md5 = MD5Util.md5(getCurrentUID() + "fmbUserInfoSync");
				try {
					url += "&version=" + RootApp.NOWAPIVERSION
							+ "&uid=" + URLEncoder.encode(getCurrentUID(), "utf-8")
							+ "&sign=" + userinfomation_Md5;
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				
				
			} else {
				url += "&version=" + RootApp.NOWAPIVERSION;
			}
			if (webloaded) {
				clientvisited = false;
			}
			if (!clientvisited) {
				configWebviewClient();
				webView.loadUrl(url);
				clientvisited = true;
			}
			webloaded = true;
			textView_headbartitle.setText(getString(R.string.txt467));
			vw_detailpage.setDisplayedChild(1);
			break;
		}
		case R.id.rl_purchases:
			/** 商品说明 */
						showBuyInfo();
						
						
			break;
		case R.id.tv_all_share:
			UmEventHelper.umCountEvent("act_user_comment", UmEventHelper.ticketDetailEventArgs(getThisActivity(),this.aid), getThisActivity());
			UserShareListActivity.start(this.getThisActivity(), aid);
			break;
		/** 普通购买 */
		case R.id.normal_buy:
			toOrderPage(false, null);
			break;
		/** -> 重新请求网络 */
		case R.id.tv_reload:
			loadData();
			break;
		}
	}

	/** 展开或收起购买须知 */
	private void showBuyInfo() {
		if (tv_purchase == null) {
			tv_purchase = (TextView) vs_purchase.inflate();
			AniUtils.arrowRotate(iv_purchases_arrow);
		} else {
			UIHelper.showOrHide(tv_purchase, iv_purchases_arrow);
		}
	}

	private void showOtherInfo() {
		UIHelper.showOrHide(tv_other, iv_other_arrow);
	}

	/** 请求参团可选的票种 */
	private void getPartnerTickets(String uid, int mPid, int mTidCreate) {
		HashMap<String, String> reqParms = new HashMap<String, String>();
		this.mPid = mPid;
		this.mTidCreate = mTidCreate;
		reqParms.put("aid", aid);
		reqParms.put("pid", "" + mPid);
		reqParms.put("tid_create", "" + mTidCreate);
		reqParms.put("uid", uid);
		apiPost(FMBConstant.API_GET_PARTNER_TICKETS, reqParms, mainHandler, 106);
	}
}
