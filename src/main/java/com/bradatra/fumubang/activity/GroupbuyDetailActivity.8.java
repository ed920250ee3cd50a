package com.bradatra.fumubang.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.bradatra.fumubang.DoBusinessjob;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.eventbus_domain.RegistrationSourceDataEvent;
import com.bradatra.fumubang.activity.hotel.HotelDiscountCardActivity;
import com.bradatra.fumubang.domain.JoinPartner;
import com.bradatra.fumubang.quciklogin.OneKeyLoginActivity;
import com.bradatra.fumubang.util.CPSUtils;
import com.bradatra.fumubang.util.CountDown;
import com.bradatra.fumubang.util.DataUtils;
import com.bradatra.fumubang.util.StringUtil;
import com.bradatra.fumubang.util.UIHelper;
import com.bradatra.fumubang.util.UmEventHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import de.hdodenhof.circleimageview.CircleImageView;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GroupbuyDetailActivity extends SharedBaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	String bannerURL;
	public boolean isUnlimited;

	Handler mainHandler;

	private int mPid;
	private int mTidCreate;

	/**
	 * 正在倒计时一
	 */
	boolean isFirstCountDownCounting;
	/**
	 * 正在倒计时二
	 */
	boolean isSecondCountDownCounting;
	/**
	 * 获取参团倒计时数据是否为空
	 */
	boolean isCountDownDataEmpty;

	private int firstPid, secondPid;
	private String firstUid, secondUid;
	private String aid;
	private boolean isNext;
	private int firstCountDownPid, secondCountDownPid, firstTidCreate,
			secondTidCreate;

	private String like;

	private CountDown firstCountDown, secondCountDown;

	private View view_splitLine;

	JSONObject info;
	private JSONObject json;

	HashMap toOrderMap = new HashMap();

	boolean is_app_vip_price;
	String is_show_wh_coupon;
	RecommendGVAdapter recommendGVAdapter;

	private RelativeLayout rl_firstGroup;
	private RelativeLayout rl_secondGroup;
	private RelativeLayout rl_startGroup;
	private CircleImageView iv_firstImage;
	private CircleImageView iv_secondImage;
	private TextView tv_firstName;
	private TextView tv_secondName;
	private TextView tv_firstLeftTime;
	private TextView tv_secondLeftTime;
	private TextView tv_firstLeftNum;
	private TextView tv_secondLeftNum;
	private TextView tv_msg;

	boolean lastPartnerSubmitStates;
	private JSONObject lastJoinPartnerJsonData;

	/**
	 * 参团相关信息
	 */

	private TextView tv_partnerToast;

	AlertDialog shareGetCouPonDialog;

	DisplayImageOptions partnerOptions = createImageLoadOption(R.drawable.ic_user_avatar);

	/**
	 * 进入订单页面
	 * 
	 * @param isToPartner
	 *            是否是参团跳转
	 * @param tickets_res
	 *            参团票种数据，可为空
	 */
	private void toOrderPage(boolean isToPartner, JSONObject tickets_res) {
		// The arguments are saved so onActivityResult can repeat this call with the same values
		// once login returns with request code 100.
		lastPartnerSubmitStates = isToPartner;
		lastJoinPartnerJsonData = tickets_res;

		if (isUserLogin()) {
			// Order entry requires a tickets_type and at least one of tickets or tickets_partner;
			// otherwise the call stops here with a toast.
			if (json == null
					|| !(json.containsKey("tickets") || json
							.containsKey("tickets_partner"))
					|| !json.containsKey("tickets_type")) {
				toast(getString(R.string.txt2112));
				return;
			}
			String tickets_type = json.getString("tickets_type");
			// Only ticket types "1", "2" and "3" reach the order page; any other value is shown to
			// the user as a toast.
			if ("1".equals(tickets_type) || "3".equals(tickets_type)
					|| "2".equals(tickets_type)) {
				// Both keys must be present for the join-group path. pid and tid_create are taken
				// from mPid and mTidCreate, not from tickets_res.
				if (tickets_res != null && tickets_res.containsKey("tickets")
						&& tickets_res.containsKey("tid_create")) {
					JSONArray tickets_array = tickets_res
							.getJSONArray("tickets");

					// toOrderMap is a field, so keys written by an earlier call stay in it unless
					// this call overwrites them.
					toOrderMap.put("ticketsjson", tickets_array.toJSONString());
					toOrderMap.put("pid", mPid + "");
					toOrderMap.put("tid_create", mTidCreate + "");
					toOrderMap.put("isJoinPartner", "1");
					toOrderMap.put("isPartner", "1");
					/**
					 * 是否显示参团预约日历
					 */
					if (tickets_res.containsKey("show_partner_calendar")) {
						toOrderMap.put("show_calendar",
								tickets_res.getBoolean("show_partner_calendar"));
					} else {
						toOrderMap.put("show_calendar", false);
					}
				} else {
					if (isToPartner) {
						JSONArray tickets_array = json
								.getJSONArray("tickets_partner");
						// A null or empty tickets_partner array stops the order here, before any
						// partner keys are written.
						if (tickets_array == null || tickets_array.size() == 0) {
							toast("数据异常");
							return;
						}
						/**
						 * 是否显示预约日历
						 */
						if (info.containsKey("show_partner_calendar")) {
							toOrderMap.put("show_calendar",
									info.getBoolean("show_partner_calendar"));
						} else {
							toOrderMap.put("show_calendar", false);
						}

						toOrderMap.put("ticketsjson",
								tickets_array.toJSONString());
						toOrderMap.put("isPartner", "1");

					} else {
						JSONArray tickets_array = json.getJSONArray("tickets");
						toOrderMap.put("ticketsjson",
								tickets_array.toJSONString());
						toOrderMap.put("isPartner", "0");

						if (info.containsKey("show_calendar")) {
							toOrderMap.put("show_calendar",
									info.getBoolean("show_calendar"));
						}
					}
				}

				toOrderMap.put("tickets_type", tickets_type);
				toOrderMap.put("shape_type", json.getString("shape_type"));
				toOrderMap.put("is_cert", json.getString("is_cert"));
				toOrderMap.put("cert_desc", json.getString("cert_desc"));
				toOrderMap.put("isAppVipPrice", is_app_vip_price);
				toOrderMap.put("show_call_user", json.getString("show_call_user"));
				toOrderMap.put("isSupportWenHui", is_show_wh_coupon);


				// When jumb_right_card is "1", the discount card page opens instead, and
				// toOrderMap is not passed on.
				if ("1".equals(info.getString("jumb_right_card"))) {
					startActivity(new Intent(getThisActivity(),
							HotelDiscountCardActivity.class));
				} else {
					Intent intent = new Intent(getThisActivity(),
							CreateOrderStep1Activity.class);
					DataUtils.copyValueToIntent("share_id",
							getIntent(), intent);
					intent.putExtra("toOrderMap", toOrderMap);
					if (StringUtil.isnotblank(info.getString("seat_img"))) {
						intent.putExtra("seat_img", info.getString("seat_img"));
					}
					CPSUtils.copyIntentCps(getIntent(), intent);
					startActivity(intent);
				}

			} else {
				toast(tickets_type);
			}

		} else {
			toast(getString(R.string.txt2032));
			// The 500 ms delay gives the login toast time to show before the login screen opens.
			mainHandler.postDelayed(new Runnable() {

				@Override
				public void run() {

					Intent intent = new Intent(getThisActivity(),
							OneKeyLoginActivity.class);
					// The sticky event records whether login started from a plain buy or a
					// group-join buy, so it is still there after the login screen starts.
					if (!isToPartner) {
						EventBus.getDefault().postSticky(
								new RegistrationSourceDataEvent(aid, "buy",
										CPSUtils.getCPSPar(getIntent()),
										"activity_detail"));
					} else {
						EventBus.getDefault().postSticky(
								new RegistrationSourceDataEvent(aid,
										"join_partner_buy",
										CPSUtils.getCPSPar(getIntent()),
										"activity_detail"));
					}
					intent.putExtra("needContinue", true);
					startActivityForResult(intent, 100);

				}
			}, 500);
		}
	}

	private void toSignupPage(boolean is_credit_exchange) {
		if (isUserLogin()) {
			Intent intent = new Intent(getThisActivity(),
					ActivitySignupActivity.class);
			HashMap signInfo = new HashMap();

			signInfo.put("ageinfo", json.getJSONObject("info")
					.getJSONArray("child_age").toJSONString());
			signInfo.put("city_area", json.getJSONObject("info")
					.getJSONArray("city_area").toJSONString());
			if (json.containsKey("shop_info")) {
				signInfo.put("shop_info", json.getJSONArray("shop_info")
						.toJSONString());
			}
			signInfo.put("banner", bannerURL);
			signInfo.put("ruleInfo", json.getJSONObject("ruleInfo")
					.toJSONString());
			signInfo.put("title", json.getJSONObject("info").getString("title"));
			signInfo.put("aid", aid);
			signInfo.put("sub_title",
					json.getJSONObject("info").getString("sub_title"));
			signInfo.put("shared_url",
					json.getJSONObject("info").getString("share_url"));
			signInfo.put("isUnlimited", isUnlimited);
			signInfo.put("apply_is_cert",
					json.getJSONObject("info").getString("apply_is_cert"));
			signInfo.put("apply_cert_num",
					json.getJSONObject("info").getString("apply_cert_num"));
			if (json.getJSONObject("info").containsKey("apply_tickets")) {
				// If apply_tickets cannot be read as an array, the exception is dropped and the
				// key is left out of signInfo.
				try {
					signInfo.put("apply_tickets", json.getJSONObject("info")
							.getJSONArray("apply_tickets").toJSONString());
				} catch (Exception e) {
				}
			}
			if (is_credit_exchange) {
				intent.putExtra("is_credit_exchange", "1");
			}
			intent.putExtra("signupinfo", signInfo);
			UmEventHelper.umCountEventActivitySignup(aid, getThisActivity());

			startActivity(intent);
			// isNext is set only after the signup page has been started.
			isNext = true;
		} else {
			toast(getString(R.string.txt2032));
			mainHandler.postDelayed(new Runnable() {

				@Override
				public void run() {

					Intent intent = new Intent(getThisActivity(),
							OneKeyLoginActivity.class);

					intent.putExtra("needContinue", true);
					// This uses request code 102, so a successful login reloads the detail data
					// and does not reopen the signup page.
					startActivityForResult(intent, 102);

				}
			}, 500);
		}

	}

	private void toLogin() {

		if (!isUserLogin()) {

			// Nothing happens if the user is already logged in. Unlike the other login paths, no
			// toast is shown before the delay.
			mainHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					Intent intent = new Intent(getThisActivity(),
							OneKeyLoginActivity.class);
					intent.putExtra("needContinue", true);
					startActivityForResult(intent, 102);

				}
			}, 500);

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == 100 && resultCode == 101) {
			// The saved tickets data is cleared after the replay so a later return with code 100
			// does not reuse it.
			toOrderPage(lastPartnerSubmitStates, lastJoinPartnerJsonData);
			lastJoinPartnerJsonData = null;
		}
		if (requestCode == 102 && resultCode == 101) {

			reqTicketidDetailinfo(aid);

		}
		if (requestCode == 103 && resultCode == 101) {

			reqTicketidDetailinfo(aid);

		}

		if (requestCode == 500 && resultCode == 101) {
			// The coupon dialog is dismissed before the reload so it does not stay over the
			// refreshed page.
			if (shareGetCouPonDialog != null) {
				shareGetCouPonDialog.dismiss();
			}
			reqTicketidDetailinfo(aid);

		}

		if (requestCode == 89) {
			// count comes from an int, so it is never blank. A missing extra shows "0".
			String count = "" + data.getIntExtra("count", 0);
			String num;
			if (StringUtil.isblank(count)) {
				num = "0";
			} else {
				num = count;
			}
			tv_msg.setText(num);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// This local aid hides the field of the same name and is the recommended item's id.
		String aid = recommendGVAdapter.data.get(position).getAid();
		UmEventHelper.umCountEvent("act_recommend",
				UmEventHelper.ticketDetailEventArgs(getThisActivity(), aid),
				getThisActivity());
		UIHelper.goToActivityDetail(aid, ""
				+ recommendGVAdapter.data.get(position).getTicket_type(),
				getThisActivity(), "act_recommend");

	}

	/**
	 * 收藏请求成功后执行
	 */
	private void after_favActivity(final Message msg) {

		new DoBusinessjob() {
			@Override
			public void doBusinessjob(String url, JSONObject reqJson) {

				if (reqJson.containsKey("status")
						&& ("1".equals(reqJson.getString("status")))) {
					// The like flag only flips when status is "1". A "1" becomes "0" with txt451,
					// and anything else becomes "1" with txt450.
					if ("1".equals(like)) {
						like = "0";
						toast(getString(R.string.txt451));

					} else {
						toast(getString(R.string.txt450));
						like = "1";
					}

					loadingBarEnable();
					initLike();
				}
			}
		}.dojob(msg, getThisActivity());

	}

	private void afterGetPartnerTickets(Message msg) {
		new DoBusinessjob() {

			@Override
			public boolean useDefaultErrorHanlder() {
				return false;
			}

			@Override
			public void handle_error(JSONObject reqJson) {
				super.handle_error(reqJson);
				UIHelper.toast(getApplicationContext(),
						reqJson.getString("error_msg"));

			}

			@Override
			public void doBusinessjob(String url, JSONObject reqJson) {

				// isToPartner is false here. The response still takes the join-group path in
				// toOrderPage when it carries both tickets and tid_create.
				toOrderPage(false, reqJson);

			}
		}.dojob(msg, getThisActivity());
	}


	/**
	 * 获取拼团信息后，倒计时
	 * @param countDownNum
	 * @param msg
	 */
	private void after_countDownAndUpdate(final int countDownNum, Message msg) {
		// countDownNum picks the slot: 190 fills the first group row and 191 fills the second.
		new DoBusinessjob() {

			@Override
			public boolean useDefaultErrorHanlder() {
				return false;
			}

			@Override
			public void handle_error(JSONObject reqJson) {
				super.handle_error(reqJson);
				if (countDownNum == 190) {
					// 隐藏操作栏和开团栏目
					if (!isSecondCountDownCounting) {
						rl_startGroup.setVisibility(View.GONE);
					}

					// isCountDownDataEmpty is set by whichever slot empties first. When the other
					// slot then also fails or is empty, the whole rl_startGroup is hidden instead
					// of one row.
					if (isCountDownDataEmpty) {
						rl_startGroup.setVisibility(View.GONE);
					} else {
						rl_firstGroup.setVisibility(View.GONE);
						view_splitLine.setVisibility(View.GONE);
					}
					isCountDownDataEmpty = true;
				} else if (countDownNum == 191) {
					// 隐藏操作栏和开团栏目
					if (!isFirstCountDownCounting) {
						rl_startGroup.setVisibility(View.GONE);
					}
					if (isCountDownDataEmpty) {
						rl_startGroup.setVisibility(View.GONE);
					} else {
						rl_secondGroup.setVisibility(View.GONE);
						view_splitLine.setVisibility(View.GONE);
					}
					isCountDownDataEmpty = true;
				}
				// On error code 300002, data is reloaded only while the other slot is not counting
				// down.
				if (countDownNum == 190 && !isSecondCountDownCounting
						&& reqJson.containsValue("300002")) {// 尝试重新加载数据
					loadData();
					tv_partnerToast.setVisibility(View.GONE);
				}

				if (countDownNum == 191 && !isFirstCountDownCounting
						&& reqJson.containsValue("300002")) {// 尝试重新加载数据
					loadData();
					tv_partnerToast.setVisibility(View.GONE);
				}

			}

			@Override
			public void doBusinessjob(String url, JSONObject reqJson) {
				JoinPartner joinPartner = null;

				String jsonstr = reqJson.getJSONArray("data").toJSONString();

				List<JoinPartner> joinPartnerList = JSON.parseObject(jsonstr,
						new TypeReference<List<JoinPartner>>() {
				});
				int mSize = joinPartnerList.size();
				if (countDownNum == 190) {
					// The first group whose pid differs from the other slot's pid is chosen, so
					// both rows never show the same group. For example, with the list [pid 7, pid
					// 9] and secondCountDownPid 7, slot 190 shows pid 9.
					for (int i = 0; i < mSize; i++) {
						if (secondCountDownPid != joinPartnerList.get(i)
								.getPid()) {
							joinPartner = joinPartnerList.get(i);
							break;
						} else {
							// A single entry that matches the other slot's pid leaves nothing to
							// show, so this row is hidden.
							if (mSize == 1) {
								rl_firstGroup.setVisibility(View.GONE);
								view_splitLine.setVisibility(View.GONE);
								isCountDownDataEmpty = true;
								return;
							}
						}
					}
				} else if (countDownNum == 191) {
					for (int i = 0; i < mSize; i++) {
						if (firstCountDownPid != joinPartnerList.get(i)
								.getPid()) {
							joinPartner = joinPartnerList.get(i);
							break;
						} else {
							if (mSize == 1) {
								rl_secondGroup.setVisibility(View.GONE);
								view_splitLine.setVisibility(View.GONE);
								isCountDownDataEmpty = true;
								return;
							}
						}
					}

				}
				// An empty list skips both loops and is handled here.
				if (mSize == 0) {
					if (countDownNum == 190) {
						// 隐藏操作栏和开团栏目
						if (!isSecondCountDownCounting) {
							rl_startGroup.setVisibility(View.GONE);
						}

						if (isCountDownDataEmpty) {
							rl_startGroup.setVisibility(View.GONE);
						} else {
							rl_firstGroup.setVisibility(View.GONE);
							view_splitLine.setVisibility(View.GONE);
						}
						isCountDownDataEmpty = true;
					} else if (countDownNum == 191) {
						// 隐藏操作栏和开团栏目
						if (!isFirstCountDownCounting) {
							rl_startGroup.setVisibility(View.GONE);
						}
						if (isCountDownDataEmpty) {
							rl_startGroup.setVisibility(View.GONE);
						} else {
							rl_secondGroup.setVisibility(View.GONE);
							view_splitLine.setVisibility(View.GONE);
						}
						isCountDownDataEmpty = true;
					}

					return;
				}
				String lastTime = joinPartner.getPartner_end_time();
				long millis = getMillis(lastTime);
				int partner_end_num = joinPartner.getPartner_end_num();
				String name = joinPartner.getUsername();
				String imgURL = joinPartner.getUser_face();

				if (countDownNum == 190) {
					firstPid = joinPartner.getPid();
					firstTidCreate = joinPartner.getTid_create();
					firstUid = joinPartner.getUid();
					firstCountDownPid = joinPartner.getPid();
					// The last CountDown argument pair gives the slot index 0 or 1, matching the
					// row it updates.
					firstCountDown = new CountDown(millis, tv_firstLeftTime,
							mainHandler, 0, true);
					firstCountDown.start();
					isFirstCountDownCounting = true;
					tv_firstLeftNum.setText(getString(R.string.txt1983)
							+ partner_end_num + getString(R.string.txt1984));
					tv_firstName.setText(name);
					loadImage(imgURL, iv_firstImage, partnerOptions);

				} else if (countDownNum == 191) {
					secondPid = joinPartner.getPid();
					secondUid = joinPartner.getUid();
					secondCountDownPid = joinPartner.getPid();
					secondTidCreate = joinPartner.getTid_create();
					secondCountDown = new CountDown(millis, tv_secondLeftTime,
							mainHandler, 1, true);
					secondCountDown.start();
					isSecondCountDownCounting = true;
					tv_secondLeftNum.setText(getString(R.string.txt1983)
							+ partner_end_num + getString(R.string.txt1984));
					tv_secondName.setText(name);
					loadImage(imgURL, iv_secondImage, partnerOptions);
				}

			}
		}.dojob(msg, getThisActivity());
	}

}
