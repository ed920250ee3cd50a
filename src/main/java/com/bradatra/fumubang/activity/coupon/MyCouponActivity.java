/*
 * Lists the user's coupons and either opens the place each coupon applies to or lets an order
 * screen pick up to two coupons and hand them back. `onCreate` reads the intent extras to choose a
 * mode: browse, long-tour selection, or order selection. It then runs `loaddata`, which posts a
 * request whose reply reaches `after_loaddata` through `MyHandler`. The list data, the picked
 * coupons and the order total are shared between the adapter's row binding, the click handler and
 * `setResult`. `setResult` returns the picked serial numbers and their summed amount to the
 * caller.
 */
package com.bradatra.fumubang.activity.coupon;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.bradatra.fumubang.DoBusinessjob;
import com.bradatra.fumubang.FMBConstant;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.RootApp;
import com.bradatra.fumubang.activity.CommonActivityListActivity;
import com.bradatra.fumubang.activity.IndexActivity;
import com.bradatra.fumubang.activity.SearchResultActivity;
import com.bradatra.fumubang.activity.WebviewActivity;
import com.bradatra.fumubang.activity.base.XListviewBaseActivity;
import com.bradatra.fumubang.activity.coupon.domain.Coupon;
import com.bradatra.fumubang.activity.eventbus_domain.LoginGiftPackage;
import com.bradatra.fumubang.newui.activity.HotelListNewActivity;
import com.bradatra.fumubang.selfview.MyClearableEditText;
import com.bradatra.fumubang.util.CPSUtils;
import com.bradatra.fumubang.util.PreferenceUtils;
import com.bradatra.fumubang.util.StringUtil;
import com.bradatra.fumubang.util.UIHelper;
import com.telrara.pulltorefresh.widget.XListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * The base class owns paging (`pageno`, `pagesize`), the pull-to-refresh list and the `apiPost`
 * calls. Each reply comes back through `mainHandler` with a `what` code: 10 for the coupon list,
 * 11 for activating a coupon, 12 for the gift-package record.
 */
public class MyCouponActivity extends XListviewBaseActivity implements
		View.OnClickListener {

	/**
	 * This is static, so it is computed once in `initView` and then reused by every later
	 * instance. Each coupon row gets this height in `configHeight`, and the value 0 means no
	 * height has been computed yet.
	 */
	public static int height;

	/**
	 * These are activity ids passed in from the order screen. `loaddata` sends them joined with
	 * commas, or sends "0" when the list is null or empty.
	 */
	private ArrayList<String> arrayListActivityId;
	ListView_my_couponAdapter listview_my_couponadapter = new ListView_my_couponAdapter();

	View headbar;
	TextView textView_headbartitle, tv_coupon_info;
	ImageView imageView_headback;
	Button button_headbar_right, btn_ok;

	XListView listView_my_coupon;
	TextView textview_nodata;

	Dialog pop;
	LayoutInflater inflater;

	/**
	 * This handler holds the activity only weakly, so a reply that arrives after the activity is
	 * collected is dropped.
	 */
	Handler mainHandler = new MyHandler(MyCouponActivity.this);

	private boolean choose_coupon;// 若是选择优惠券，显示选取按钮
	/**
	 * Any non-null value here puts the screen in long-tour selection mode (see
	 * `isLongtourChooseCoupon`), which loads from a different API that has no paging.
	 */
	private String longtour;
	private String product_id;// 产品id
	/**
	 * This is the order total. `couponIsAvailable` checks every coupon against it, and `loaddata`
	 * sends it as sum_money in long-tour mode.
	 */
	private float f_allmoney;

	/**
	 * `jsoninfo` and `useSubMoney` are set only in order-selection mode. In the other modes they
	 * are still put into the request map, with the value null.
	 */
	private String jsoninfo;
	private String useSubMoney;
	private HashMap<String, String> chooseCouponMap = new HashMap<String, String>();// key为逗号分隔的sn
	/**
	 * These are the serial numbers that were already chosen when the screen opened.
	 * `findSelectedCoupon` turns them into `Coupon` objects on the first non-empty load.
	 */
	private ArrayList<String> currentChooseSN = new ArrayList<String>();
	/**
	 * These are the coupons picked on this screen. Rows are checked and disabled based on this
	 * list, and it is what gets returned to the caller. At most two coupons can be in it, because
	 * `couponIsAvailable` rejects a third.
	 */
	private ArrayList<Coupon> currentChooseCoupon = new ArrayList<Coupon>();
	/**
	 * This is true when the caller passed a non-blank selection. `setResult` uses it to send
	 * result code 99 when that selection has been cleared.
	 */
	private boolean isHaveChooseSN;
	/**
	 * This guard makes sure the passed serial numbers are resolved only once. Without it, later
	 * pages would add the same coupons again.
	 */
	private boolean isInitCurrentChooseCoupon;
	private LinearLayout ll_coupon_info;
	private TextView tv_coupon_money;

	public boolean isLongtourChooseCoupon() {
		return longtour != null;
	}

	/**
	 * Both selection modes set `choose_coupon`. If neither the "longtour" key nor the
	 * "choose_coupon" key is present, the screen stays in browse mode. Only the "choose_coupon"
	 * mode reads the map of excluded serial numbers and the activity ids.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_coupon);

		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// `initView` runs first because it sets the default title, which the selection branches
		// below then overwrite.
		initView();

		Bundle bundle = getIntent().getExtras();

		if (null != bundle && bundle.containsKey("longtour")) {
			choose_coupon = true;
			longtour = bundle.getString("longtour");
			product_id = bundle.getString("product_id");
			f_allmoney = bundle.getFloat("f_allmoney");
			// The extra is a comma-separated list of serial numbers. For example, "A1,B2" adds
			// "A1" and "B2" to `currentChooseSN` and marks that a prior selection exists.
			if (bundle.containsKey("extr_current_choose_sn")) {
				String sns = bundle.getString("extr_current_choose_sn", "");
				if (StringUtil.isnotblank(sns)) {
					String[] sn = sns.split(",");
					for (int i = 0; i < sn.length; i++) {
						currentChooseSN.add(sn[i]);
					}
					isHaveChooseSN = true;
				}
			}
			textView_headbartitle.setText(getString(R.string.txt574));
		}
		if (null != bundle && bundle.containsKey("choose_coupon")) {
			choose_coupon = true;
			chooseCouponMap = (HashMap<String, String>) bundle
					.get("chooseCouponMap");
			f_allmoney = bundle.getFloat("f_allmoney");
			jsoninfo = bundle.getString("jsoninfo");
			// Selection mode asks for up to 100 coupons in one page, because pull-to-load-more is
			// turned off in this mode.
			pagesize = 100;
			useSubMoney = bundle.getString("useSubMoney");
			arrayListActivityId = bundle.getStringArrayList("activity_id_list");

			textView_headbartitle.setText(getString(R.string.txt574));
			if (bundle.containsKey("extr_current_choose_sn")) {
				String sns = bundle.getString("extr_current_choose_sn", "");
				if (StringUtil.isnotblank(sns)) {
					String[] sn = sns.split(",");
					for (int i = 0; i < sn.length; i++) {
						currentChooseSN.add(sn[i]);
					}
					isHaveChooseSN = true;
				}
			}
		}

		// This must run after the extras are read, because it checks `choose_coupon` to turn off
		// pull-to-load-more.
		initListener();
		//清除优惠礼包
		if(null!= bundle && bundle.containsKey("clickGiftPackage")){
			// The request built here reads the gift-package preferences, so it must be sent before
			// `clearLoginGiftPackageUI` removes those keys.
			i_clicked_giftimage();
			clearLoginGiftPackageUI(getThisActivity());
		}
		firstLoad();
	}

	/**
	 * This resets to page 1 and shows the loading state before requesting. `after_loaddata` treats
	 * page 1 as a full replacement of the list.
	 */
	private void firstLoad() {
		pageno = 1;
		manual_setLoadingStatus();
		loaddata();
	}

	void initView() {
		listView_my_coupon = (XListView) findViewById(R.id.listView_my_coupon);
		textview_nodata = (TextView) findViewById(R.id.textview_nodata);

		headbar = findViewById(R.id.headbar);
		textView_headbartitle = (TextView) headbar
				.findViewById(R.id.textView_headbartitle);
		textView_headbartitle.setText(getString(R.string.txt154));
		imageView_headback = (ImageView) headbar
				.findViewById(R.id.imageView_headback);
		button_headbar_right = (Button) headbar
				.findViewById(R.id.button_headbar_right);
		button_headbar_right.setVisibility(View.VISIBLE);
		button_headbar_right.setText(getString(R.string.txt155));
		btn_ok = (Button) findViewById(R.id.btn_ok);
		tv_coupon_info = (TextView) findViewById(R.id.tv_coupon_info);
		ll_coupon_info = (LinearLayout) findViewById(R.id.ll_coupon_info);
		tv_coupon_money = (TextView) findViewById(R.id.tv_coupon_money);
		// The row height is derived from the screen width minus 20 dp, times 0.37666667. For
		// example, a width of 1080 px with `PX_DP1` at 3 gives (1080 - 60) × 0.37666667 ≈ 384 px.
		if (0 == height) {
			DisplayMetrics dm = new DisplayMetrics();
			getThisActivity().getWindowManager().getDefaultDisplay()
					.getMetrics(dm);
			float f = 0.37666667f;
			height = (int) (((float) (dm.widthPixels - 10 * RootApp.PX_DP1 * 2)) * f);
		}
	}

	void initListener() {
		button_headbar_right.setOnClickListener(this);
		imageView_headback.setOnClickListener(this);
		initXlist();
		listView_my_coupon.setAdapter(listview_my_couponadapter);
		// Selection mode shows everything in one page, so loading further pages is disabled.
		if (choose_coupon) {
			getXListView().setPullLoadEnable(false);
		}
		btn_ok.setOnClickListener(this);
	}

	/**
	 * Every row, the intro header's link, the header-bar buttons and the OK button all share this
	 * one listener and are told apart by view id. Closing with the back icon or OK goes through
	 * `setResult`, the same as the hardware back key.
	 */
	@Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageView_headback:
                setResult();
                break;
            case R.id.button_headbar_right:// 激活优惠卷
                activate_coupon();
                break;
            case R.id.btn_ok:
                setResult();
                break;
            case R.id.ll_my_coupon_item:
                // The row's tag is the `Coupon` it shows, set in `getView`.
                Coupon coupon = (Coupon) v.getTag();
                if (choose_coupon) {// 选择优惠券的转态下
                    // The flag checked on the next branch (`isTempUserStatus`) is not stored with
                    // the coupon's data. `getView` writes it from `couponIsAvailable` each time
                    // the row is drawn, so a click is judged by the state at the last redraw.
                    if ("0".equals(coupon.getIs_use_status())) {
                        toast(getString(R.string.txt583));
                    } else if (coupon.isTempUserStatus()) {
                        // 将用户点击的优惠券记录在currentChooseCoupon中，回传至订单界面
                        boolean isRemoveCurrentChooseCoupon = false;
                        // This toggles the coupon by serial number. Clicking a coupon that is
                        // already picked removes it, and clicking any other coupon adds it. The
                        // redraw that follows recomputes which coupons can still be picked.
                        for (int i = 0; i < currentChooseCoupon.size(); i++) {
                            Coupon cu = currentChooseCoupon.get(i);
                            if (coupon.getCoupon_sn().equals(cu.getCoupon_sn())) {
                                currentChooseCoupon.remove(i);
                                //用户重复点击，则移除当前优惠券，
                                isRemoveCurrentChooseCoupon = true;
                                break;
                            }
                        }
                        if (!isRemoveCurrentChooseCoupon) {
                            currentChooseCoupon.add(coupon);
                        }

                        listview_my_couponadapter.notifyDataSetChanged();
                        refreshCouponInfo();

                    } else {
                        // This branch is reached when the coupon is usable but cannot be combined
                        // with the current picks.
                        toast("请先取消已选优惠券,再进行选择");
                    }
                } else {// 普通状态下
                    // In browse mode, a tap leads to where the coupon can be used, but only if
                    // `isCanJump` allows it.
                    jumpToCanUseCouponAim(coupon);
                }
                break;
            case R.id.tvIntro:// 说明
                Intent intent = new Intent(getThisActivity(),
                        WebviewActivity.class);
                intent.putExtra("url", FMBConstant.COUPON_PRIVACYPOLICY);
                intent.putExtra("title", getString(R.string.txt170));
                startActivity(intent);
                break;
        }
    }

	/**
	 * This decides whether a coupon can be picked now. A coupon whose `is_use_status` is "0" never
	 * can. In browse mode, every other coupon passes. In selection mode, an already-picked coupon
	 * always passes, so it can still be removed. Otherwise the rules are: at most two picks; no
	 * two coupons of type 1, 2 or 4 together; no two of type 3 together; the amount must not
	 * exceed the total; the total must reach the coupon's minimum spend; and two picks must not
	 * exceed the total between them.
	 */
	boolean couponIsAvailable(Coupon coupon){
		if ("0".equals(coupon.getIs_use_status())) {
			return false;
		}
		if(choose_coupon){
			boolean canChoosed = false;
			for (int i = 0; i < currentChooseCoupon.size(); i++) {
				Coupon cu = currentChooseCoupon.get(i);
				if (coupon.getCoupon_sn().equals(cu.getCoupon_sn())) {
					canChoosed = true;
					break;
				}
			}
			if (canChoosed) {
				return true;
			}
			// Two coupons are already picked, and this one is not among them.
			if (currentChooseCoupon.size() >= 2) {
				return false;
			}
			if (currentChooseCoupon.size() == 1) {
				Coupon tempCoupon = currentChooseCoupon.get(0);
				if (isCouponType1Or2(coupon)
						&& isCouponType1Or2(currentChooseCoupon.get(0))) {
					return false;
				}
				if (isCouponType3(coupon) && isCouponType3(tempCoupon)) {
					return false;
				}
			}

			// `getCoupon_money` must be a numeric string. `Float.parseFloat` throws on null or
			// non-numeric text.
			float coupon_money = Float.parseFloat(coupon.getCoupon_money());
			if (coupon_money > f_allmoney) {
				return false;
			}
			if (f_allmoney < coupon.getClearMinMoney()) {
				return false;
			}
			//两张优惠券是否可以兑换掉
			if (currentChooseCoupon.size() == 1) {
				// For example, with a total of 100, one picked coupon of 60 and a candidate of 50:
				// 100 - 60 - 50 = -10, so the candidate is rejected. A candidate of 40 would leave
				// 0 and be accepted.
				float chooseCouponMoney = Float.parseFloat(currentChooseCoupon.get(0).getCoupon_money());
				float leftMoney = f_allmoney - chooseCouponMoney
						- coupon_money;
				if (leftMoney < 0) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * This returns true for coupon types "1", "2" and "4". These types form one class that cannot
	 * be combined with itself in `couponIsAvailable`.
	 */
	boolean isCouponType1Or2(Coupon coupon){
		return "1".equals(coupon.getCoupon_type()) ||
				"2".equals(coupon.getCoupon_type()) ||
				"4".equals(coupon.getCoupon_type());
	}

	boolean isCouponType3(Coupon coupon){
		if ("3".equals(coupon.getCoupon_type())) {
			return true;
		}
		return false;
	}

    /**
     * 跳转到能用优惠卷的地方
     *
     * @param canUseCoupon
     */
    private void jumpToCanUseCouponAim(Coupon canUseCoupon) {

        // The destination is chosen by the first rule that matches. A home-travel flag opens the
        // hotel list. The white-tag flag opens search results filtered by this coupon id. A
        // positive activity id opens that activity. The long-line flag opens the parent category
        // list. A non-blank parent category name opens the activity list. Otherwise the app goes
        // back to the home screen.
        if (!isCanJump(canUseCoupon)) {
            return;
        }
        if ("1".equals(canUseCoupon.getIs_home_travel())) {// 跳转到酒店列表
            HotelListNewActivity.start(getThisActivity());
        } else if ("1".equals(canUseCoupon.getWhite_tag())) {// tag="1"的跳转到指定产品
            Intent intent = new Intent(getThisActivity(),
                    SearchResultActivity.class);
            intent.putExtra("from_coupon_list", true);
            intent.putExtra("coupon_id", canUseCoupon.getCoupon_id());
            CPSUtils.putCPSParToIntent(intent, "app.couponlist.whitelist");
            intent.putExtra("type", 1);
            startActivity(intent);
        } else if (StringUtil
                .safeParseInt(canUseCoupon.getActivity_id()) > 0) {//跳转到指定活动
            UIHelper.goToActivityDetail(canUseCoupon.getActivity_id(),
                    canUseCoupon.getTicket_type(), getThisActivity(),"app.couponlist");
        } else if ("1".equals(canUseCoupon.getJump_longline())) {// 是长途优惠券,进入长途
            CommonActivityListActivity.start(getThisActivity(),
                    canUseCoupon.getParent_cate_id(),
                    canUseCoupon.getParent_cate_name(), "");
        } else if (StringUtil.isnotblank(canUseCoupon.getParent_cate_name())) {
            UIHelper.jumptoActivityList(getThisActivity(),
                    canUseCoupon.getParent_cate_name(),
                    canUseCoupon.getChild_cate(),
                    canUseCoupon.getChild_cate_name());
        } else {// 首页优惠券跳转到首页
            // The CLEAR_TOP and SINGLE_TOP flags reuse an existing home screen and close the
            // screens above it. This screen also finishes itself.
            Intent intent = new Intent(this, IndexActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("to_index", true);
            startActivity(intent);
            finish();
        }
    }

    /**
     * 是否可以跳转
     * @param canUseCoupon
     * @return
     */
    private boolean  isCanJump(Coupon canUseCoupon){
        // This allows a jump only in browse mode, for a coupon whose `use_status` is "0" and whose
        // status text is not the expired label. The white-tag test in the first branch produces
        // the same answer as the final return. The same result also decides whether `getView`
        // shows the "use" button.
        if (!choose_coupon && "1".equals(canUseCoupon.getWhite_tag())
                && "0".equals(canUseCoupon.getUse_status())
                && !"已过期".equals(canUseCoupon.getCoupon_status_cn())){
            return true;
        }
        return  !choose_coupon && "0".equals(canUseCoupon.getUse_status())
                && !"已过期".equals(canUseCoupon.getCoupon_status_cn());
    }

    /**
     * 设置返回值
     */
    private void setResult() {
        // For example, picks with serial numbers "A1" (amount 30) and "B2" (amount 20) return sn
        // "A1,B2" and float_coupon_money 50 with RESULT_OK.
        if (choose_coupon) {
            Intent i = new Intent();
            if (null != currentChooseCoupon && currentChooseCoupon.size() > 0) {
                float all_money = 0f;
                String sn = "";
                for (int j = 0; j < currentChooseCoupon.size(); j++) {
                    Coupon coupon = currentChooseCoupon.get(j);
                    all_money += Float.parseFloat(coupon.getCoupon_money());
                    if (j != currentChooseCoupon.size() - 1) {
                        sn += coupon.getCoupon_sn() + ",";
                    } else {
                        sn += coupon.getCoupon_sn();
                    }

                }
                i.putExtra("sn", sn);
                i.putExtra("float_coupon_money", all_money);
                setResult(RESULT_OK, i);
            } else if (isHaveChooseSN && currentChooseCoupon.size() == 0) {
                // If a selection was passed in and has now been fully cleared, result code 99 is
                // sent. If nothing was passed in and nothing was picked, no result is set at all.
                setResult(99);
            }
        }
        // The screen closes in every mode, so in browse mode back or OK just exits.
        finish();
    }

	/**
	 * This builds a fresh dialog each time it is called and keeps it in `pop`, so `closePopWindow`
	 * dismisses only the latest one. Confirm sends the trimmed code unless the code is blank. A
	 * blank code shows the hint as a toast and leaves the dialog open.
	 */
	private void activate_coupon() {
		View popView = inflater.inflate(R.layout.pop_window_activate_coupon, null);
		final MyClearableEditText editText_coupon_code = (MyClearableEditText) popView
				.findViewById(R.id.editText_coupon_code);
		Button button_cancel = (Button) popView.findViewById(R.id.button_cancel);
		Button button_confirm = (Button) popView.findViewById(R.id.button_confirm);
		editText_coupon_code.getEdittext_input().setBackgroundResource(
				R.drawable.edittext_bg_orange_selector);
		editText_coupon_code.getEdittext_input().setHint(
				getString(R.string.txt159));
		button_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				closePopWindow();
			}
		});
		button_confirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String coupon_code = editText_coupon_code.getEdittext_input()
						.getText().toString().trim();
				if (StringUtil.isblank(coupon_code)) {
					// coupon code不可空
					toast(getString(R.string.txt159));
				} else {
					invoke_activate_coupon(coupon_code);
					closePopWindow();
				}
			}
		});
		// The window's layout and background are set after `show()`, and the content view is
		// placed into the window itself.
		pop = new Dialog(this);
		pop.requestWindowFeature(Window.FEATURE_NO_TITLE);
		pop.show();
		pop.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		pop.getWindow().setBackgroundDrawableResource(
				com.bradatra.fumubang.R.color.transparent);
		pop.getWindow().setContentView(popView);
		// This keeps the soft keyboard open so the code can be typed straight away.
		pop.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

	}

	/**
	 * The result arrives in `after_invoke_activate_coupon` through handler code 11.
	 */
	protected void invoke_activate_coupon(String coupon_code) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("uid", getCurrentUID());
		map.put("coupon_sn", coupon_code);
		apiPost(FMBConstant.API_USER_ACTIVATE_COUPON, map, mainHandler, 11);
	}

	/**
	 * Only an integer status of 1 counts as success. On success, the list is emptied and reloaded
	 * from page 1 so the new coupon appears. Any other status leaves the list unchanged.
	 */
	protected void after_invoke_activate_coupon(Message msg) {
		DoBusinessjob job = new DoBusinessjob() {

			@Override
			public void doBusinessjob(String url, JSONObject jo) {
				if (jo.containsKey("status")) {
					if (1 == jo.getIntValue("status")) {
						toast(getString(R.string.txt591));
						getListViewData().clear();
						listview_my_couponadapter.notifyDataSetChanged();
						firstLoad();
					}
				}
			}
		};
		job.dojob(msg, getThisActivity());
	}

	/**
	 * This is safe to call before any dialog has been created, because `pop` starts as null.
	 */
	private void closePopWindow() {
		if (null != pop) {
			pop.dismiss();
		}
	}

	/**
	 * A coupon counts as available unless its status text is the expired label or its `use_status`
	 * is "1", "2" or "3". Row styling uses this test for discount coupons.
	 */
	public boolean isAvailable(String coupon_status_cn, String use_status) {
		return !"已过期".equals(coupon_status_cn) && !"2".equals(use_status)
				&& !"1".equals(use_status) && !"3".equals(use_status);
	}

	/**
	 * This greys out a badge text and shows the grey type-3 icon. It is applied whenever a row is
	 * unavailable or already used.
	 */
	private void disableStyle(TextView tv, ImageView imageView_coupontype) {
		tv.setBackgroundResource(R.color.grey);
		tv.setTextColor(Color.WHITE);
		imageView_coupontype
				.setImageResource(R.drawable.icon_coupontype3_grey);
	}

	private void textDisableStyle(TextView tv) {
		tv.setTextColor(getResources().getColor(R.color.c_cccccc));
	}

	private void textAvailableStyle(TextView tv) {
		tv.setTextColor(getResources().getColor(R.color.c_ff6600));
	}

	@Override
	protected XListView getXListView() {
		return listView_my_coupon;
	}

	@Override
	protected List getListViewData() {
		return listview_my_couponadapter.adapterlist;
	}

	@Override
	protected void loaddata() {
		HashMap<String, String> map = new HashMap<String, String>();

		// Long-tour mode sends the total and the product and gets back every coupon in one reply.
		// The other modes page through the general coupon list. Both modes answer through handler
		// code 10.
		if (isLongtourChooseCoupon()) {
			map.put("uid", getCurrentUID());
			map.put("sum_money", "" + f_allmoney);
			map.put("product_id", product_id);

			apiPost(FMBConstant.API_USER_LONGTOUR_GET_COUPON_LIST_LONG, map,
					mainHandler, 10);
		} else {
			map.put("uid", getCurrentUID());
			map.put("page", "" + pageno);
			// The type "1" parameter is sent only in selection mode.
			if (choose_coupon) {
				map.put("type", "1");
			}
			String activity_id = "0";
			// For example, activity ids ["12", "34"] become "12,34".
			if (arrayListActivityId != null && arrayListActivityId.size() > 0) {
				StringBuilder sb = new StringBuilder();
				for (int i = 0; i < arrayListActivityId.size(); i++) {
					if (i == arrayListActivityId.size() - 1) {
						sb.append(arrayListActivityId.get(i));
					} else {
						sb.append(arrayListActivityId.get(i) + ",");
					}
				}
				activity_id = sb.toString();
			}
			map.put("activity_id", activity_id);

			map.put("filter_info", jsoninfo);
			map.put("use_sub_money", useSubMoney);
			map.put("page_size", "" + pagesize);
			apiPost(FMBConstant.API_USER_MY_COUPON_LIST, map, mainHandler,
					10);
		}
		// The no-data text is hidden while loading. `after_loaddata`'s final step shows it again
		// if only the header row remains.
		hideNoDataInfo();
	}

	/**
	 * This parses the reply into coupons and resolves the passed serial numbers once. It then
	 * removes some entries and, on page 1, replaces the list with a header placeholder followed by
	 * the coupons. In browse mode it also hides the selection bar.
	 */
	protected void after_loaddata(Message msg) {
		DoBusinessjob job = new DoBusinessjob() {

			@Override
			public void doBusinessjob(String url, JSONObject jo) {
				if (isLongtourChooseCoupon()) {
					String liststr = jo.getJSONArray("data").toJSONString();
					List<Coupon> list = JSON.parseObject(liststr,
							new TypeReference<List<Coupon>>() {
							});
					// This is the same one-time step as the general branch. It must run before
					// entries are filtered out, so that picks are still found even if their rows
					// are removed.
					if (choose_coupon && !isInitCurrentChooseCoupon) {// 已选优惠券
						findSelectedCoupon(list);
					}
					// `pageno` is forced to 1, so the page-1 check below always clears the list
					// here. Every long-tour load replaces the whole list.
					pageno = 1;
					List<Coupon> couponToRemove = new ArrayList<Coupon>();
					// Entries with a blank serial number are removed, because every selection
					// lookup matches by serial number.
					for (Coupon item : list) {
						if (StringUtil.isblank(item.getCoupon_sn())) {
							couponToRemove.add(item);
						}
					}
					if (couponToRemove.size() > 0) {
						list.removeAll(couponToRemove);
					}
					// The empty `Coupon` inserted at index 0 is what the adapter draws as the
					// header.
					if (pageno == 1) {
						getListViewData().clear();
						getListViewData().add(new Coupon());// 添加增加头部
					}
					getListViewData().addAll(list);
					listview_my_couponadapter.notifyDataSetChanged();
				} else {
					String liststr = jo.getJSONArray("list").toJSONString();
					List<Coupon> list = JSON.parseObject(liststr,
							new TypeReference<List<Coupon>>() {
							});
					if (choose_coupon && !isInitCurrentChooseCoupon) {// 已选优惠券
						findSelectedCoupon(list);
					}
					JSONObject page = jo.getJSONObject("page");
					// The page object and the names of its count and page-size fields are handed
					// to the base class.
					pagemath(page, "count", "page_size");
					List<Coupon> couponToRemove = new ArrayList<Coupon>();
					// Each map key may hold several comma-separated serial numbers. For example,
					// the key "A1,B2" hides both A1 and B2 from this list.
					if (null != chooseCouponMap && chooseCouponMap.size() > 0) {
						for (Coupon item : list) {
							for (Map.Entry<String, String> entry : chooseCouponMap
									.entrySet()) {
								String el_sn = entry.getKey();
								String[] el_snList = el_sn.split(",");
								for (int i = 0; i < el_snList.length; i++) {
									if (el_snList[i].equals(item
											.getCoupon_sn())) {
										couponToRemove.add(item);
									}
								}
							}
						}
						list.removeAll(couponToRemove);
					}
					// Pages after the first are appended below the existing rows, without a new
					// header.
					if (pageno == 1) {
						getListViewData().clear();
						getListViewData().add(new Coupon());// 添加增加头部
					}
					getListViewData().addAll(list);

					listview_my_couponadapter.notifyDataSetChanged();
				}
				// The OK button appears only in selection mode. The total bar is refreshed from
				// the picks in every mode, and in browse mode it stays hidden.
				if (choose_coupon) {
					btn_ok.setVisibility(View.VISIBLE);
				} else {
					btn_ok.setVisibility(View.GONE);
					ll_coupon_info.setVisibility(View.GONE);
				}
				refreshCouponInfo();
			}

			@Override
			public void finaldo() {
				// `finaldo` also runs after a failed or empty load. Re-adding the header
				// placeholder keeps index 0 valid for the adapter.
				if (getListViewData().isEmpty()) {
					getListViewData().add(new Coupon());// 添加增加头部
					listview_my_couponadapter.notifyDataSetChanged();
				}
				onFinishLoadList(getXListView());

				// A size of 1 means only the header is present, so no coupons were returned.
				if (getListViewData().size() == 1) {
					getXListView().setPullLoadEnable(false);
					showNoDataInfo();
				}
				// Pull-to-load-more stays off in selection mode, even after the list is refreshed.
				if (choose_coupon) {
					getXListView().setPullLoadEnable(false);
				}

			}

		};
		job.dojob(msg, getThisActivity());
	}

	/**
	 * For each coupon in the list, this adds it once for every matching serial number passed in.
	 * An empty or null list leaves the guard unset, so the next reply tries again.
	 */
	private void findSelectedCoupon(List<Coupon> list) {
		if (null != list && list.size() != 0) {
			isInitCurrentChooseCoupon = true;
			for (int k = 0; k < list.size(); k++) {
				Coupon item = list.get(k);
				for (int i = 0; i < currentChooseSN.size(); i++) {
					if (currentChooseSN.get(i).equals(item.getCoupon_sn())) {
						currentChooseCoupon.add(item);// 找到优惠券
					}
				}
			}
		}
	}

	@Override
	protected void showNoDataInfo() {
		textview_nodata.setVisibility(View.VISIBLE);
		textview_nodata.setText(getString(R.string.txt157));
	}

	@Override
	protected void hideNoDataInfo() {
		textview_nodata.setVisibility(View.GONE);
	}

	/**
	 * The request is sent only while the HAVE_PACKAGEGIFT preference is true. If no record id is
	 * stored, it sends "0". The reply comes back through handler code 12.
	 */
	public void i_clicked_giftimage() {
		if (PreferenceUtils.getPrefBoolean(getThisActivity(),
				"HAVE_PACKAGEGIFT", false)) {
			HashMap<String, String> param = new HashMap<String, String>();
			param.put("uid", getThisActivity().getCurrentUID());
			param.put(
					"record_id",
					""
							+ PreferenceUtils
									.getPrefString(getThisActivity(),
											"PACKAGEGIFT_RECODDID", "0"));
			getThisActivity().apiPost(FMBConstant.API_USER_CHANGE_COUPACK_RECORD,
					param, mainHandler, 12);
		}
	}

	/**
	 * Unlike coupon activation, success here is the string status "success". On success, the
	 * gift-package state is cleared again.
	 */
	public void after_i_clicked_giftimage(Message msg) {
		new DoBusinessjob() {
			@Override
			public void doBusinessjob(String url, JSONObject jo) {
				if (jo.containsKey("status")
						&& "success".equals(jo.getString("status"))) {
					clearLoginGiftPackageUI(getThisActivity());
				}
			}
		}.dojob(msg, getThisActivity());
	}

	/**
	 * This tells other screens, through EventBus, to hide the gift package, and removes its three
	 * preference keys. Because it is static, any Context can call it.
	 */
	public static void clearLoginGiftPackageUI(Context context) {
		LoginGiftPackage loginGiftPackage = new LoginGiftPackage();
		loginGiftPackage.setAct(LoginGiftPackage.ACT_UNSHOW);
		EventBus.getDefault().post(loginGiftPackage);

		PreferenceUtils.removeKey(context, "HAVE_PACKAGEGIFT");
		PreferenceUtils.removeKey(
				context,
				FMBConstant.PREFERENCE_KEY_HAVE_PACKAGEGIFT_IMAGE);
		PreferenceUtils.removeKey(context, "PACKAGEGIFT_RECODDID");
	}

	/**
	 * The adapter has two row kinds: position 0 is the intro header and every other position is a
	 * coupon. Each row's look depends on the coupon's status, its type, its count and whether it
	 * can be picked right now.
	 */
	class ListView_my_couponAdapter extends BaseAdapter {
		public List<Coupon> adapterlist = new ArrayList<Coupon>();
		int type_header = 1;
		int type_item = 2;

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
			return position;
		}

		@Override
		public int getItemViewType(int pos) {
			// The kind is decided by position alone, so a recycled view always matches the layout
			// inflated for that kind.
			if (0 == pos) {
				return type_header;
			} else {
				return type_item;
			}
		}

		@Override
		public int getViewTypeCount() {
			return 5;
		}

		/**
		 * Recycled rows keep whatever the last coupon left behind. So each field is reset or set
		 * on every bind, and rows are only styled on top of those defaults.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			int pos = position;
			int type = getItemViewType(pos);
			View v = null;

			ListView_my_couponViewHolder holder = null;

			final Coupon data = adapterlist.get(pos);

			if (convertView == null) {
				holder = new ListView_my_couponViewHolder();
				if (type == type_header) {
					convertView = inflater.inflate(R.layout.item_coupon_intro, null);
					holder.header = convertView;
				} else {
					convertView = inflater.inflate(
							R.layout.item_my_coupon_item_0701, null);
					holder.build(convertView);
				}
				v = convertView;
				v.setTag(holder);
			} else {
				v = convertView;
				holder = (ListView_my_couponViewHolder) v.getTag();
			}
			// Header rows return early. They only wire the intro link, which `onClick` handles
			// through the `tvIntro` id.
			holder.data = data;
			if (type == type_header) {
				View header = holder.header;
				TextView tvIntro = (TextView) header.findViewById(R.id.tvIntro);
				tvIntro.setOnClickListener(MyCouponActivity.this);
				return v;
			}

			// The static height is applied before the row's contents are filled in.
			holder.configHeight();
			holder.ll_my_coupon_item.setOnClickListener(MyCouponActivity.this);
			holder.ll_my_coupon_item.setTag(data);

			holder.textview_money.setText(data.getCoupon_money());
			holder.tv_coupon_name.setText(data.getCoupon_tag());
			if (StringUtil.isnotblank(data.getCoupon_tag())) {
				holder.tv_coupon_name.setVisibility(View.VISIBLE);
			} else {
				holder.tv_coupon_name.setVisibility(View.GONE);
			}
			// The open or closed state of the detail section is stored on the `Coupon` itself. The
			// toggle writes it, and the branch below restores it when the view is reused for
			// another coupon.
			if (StringUtil.isnotblank(data.getSku_limit())) {
				holder.ll_coupon_detail.setVisibility(View.VISIBLE);
				holder.tv_coupon_detail.setText(data.getSku_limit());
				final ListView_my_couponViewHolder finalHolder = holder;
				holder.ll_coupon_detail
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {

								if (finalHolder.tv_coupon_detail.getVisibility() == View.VISIBLE) {
									finalHolder.tv_coupon_detail
											.setVisibility(View.GONE);
									finalHolder.iv_coupon_detail_arrow
											.setImageResource(R.drawable.ic_arrow_down);
									data.setShowCouponDesc(false);
								} else {
									finalHolder.tv_coupon_detail
											.setVisibility(View.VISIBLE);
									finalHolder.iv_coupon_detail_arrow
											.setImageResource(R.drawable.ic_arrow_up);
									data.setShowCouponDesc(true);
								}

							}
						});
				if (!data.isShowCouponDesc()) {
					holder.tv_coupon_detail.setVisibility(View.GONE);
					holder.iv_coupon_detail_arrow
							.setImageResource(R.drawable.ic_arrow_down);
				} else {
					holder.tv_coupon_detail.setVisibility(View.VISIBLE);
					holder.iv_coupon_detail_arrow
							.setImageResource(R.drawable.ic_arrow_up);
				}
			} else {
				holder.ll_coupon_detail.setVisibility(View.GONE);
				holder.tv_coupon_detail.setVisibility(View.GONE);
			}
			holder.tv_coupon_sn.setText(getString(R.string.txt164)
					+ "  " + data.getCoupon_sn());
			holder.tv_coupon_time.setText(getString(R.string.txt580)
					+ "  " + data.getStart_time() + "-" + data.getEnd_time());
			if (StringUtil.isblank(data.buildCouponDesc())) {
				holder.tv_coupon_desc.setVisibility(View.GONE);
			} else {
				holder.tv_coupon_desc.setVisibility(View.VISIBLE);
				holder.tv_coupon_desc.setText(data.buildCouponDesc());
			}

			// The background and the amount colour come first from the expired label, then from
			// `use_status`. Status "0" is available: orange, with an overlay background when the
			// count is above 1. Statuses "2", "1" and "3" are grey variants.
			if ("已过期".equals(data.getCoupon_status_cn())) {
				holder.ll_my_coupon_item
						.setBackgroundResource(R.drawable.back_coupon_outdated);
				holder.tv_currency.setTextColor(getResources().getColor(
						R.color.c_cccccc));
				holder.textview_money.setTextColor(getResources().getColor(
						R.color.c_cccccc));
			} else if ("0".equals(data.getUse_status())) {
				if (data.getNumber() > 1) {
					holder.ll_my_coupon_item
							.setBackgroundResource(R.drawable.back_coupon_available_overlay);
				} else {
					holder.ll_my_coupon_item
							.setBackgroundResource(R.drawable.back_coupon_available_common);
				}
				holder.tv_currency.setTextColor(getResources().getColor(
						R.color.c_ff6600));
				holder.textview_money.setTextColor(getResources().getColor(
						R.color.c_ff6600));

			} else if ("2".equals(data.getUse_status())) {
				holder.ll_my_coupon_item
						.setBackgroundResource(R.drawable.back_coupon_used1);
				holder.tv_currency.setTextColor(getResources().getColor(
						R.color.c_cccccc));
				holder.textview_money.setTextColor(getResources().getColor(
						R.color.c_cccccc));
			} else if ("1".equals(data.getUse_status())) {
				holder.ll_my_coupon_item
						.setBackgroundResource(R.drawable.back_coupon_using);
				holder.tv_currency.setTextColor(getResources().getColor(
						R.color.c_cccccc));
				holder.textview_money.setTextColor(getResources().getColor(
						R.color.c_cccccc));
			} else if ("3".equals(data.getUse_status())) {
				holder.ll_my_coupon_item
						.setBackgroundResource(R.drawable.back_coupon_freeze);
				holder.tv_currency.setTextColor(getResources().getColor(
						R.color.c_cccccc));
				holder.textview_money.setTextColor(getResources().getColor(
						R.color.c_cccccc));
			}

			// Type-specific widgets are reset first. Type "3" then shows its icon, and type "4"
			// swaps the amount for a discount rate with a discount icon.
			holder.iv_coupontype3.setVisibility(View.GONE);
			holder.iv_coupontype_discount.setVisibility(View.GONE);
			holder.tv_coupon_count.setVisibility(View.GONE);
			holder.ll_discount_rate.setVisibility(View.GONE);
			holder.ll_coupon_money.setVisibility(View.VISIBLE);
			if ("3".equals(data.getCoupon_type())) {
				holder.iv_coupontype3.setVisibility(View.VISIBLE);
				holder.iv_coupontype3
						.setImageResource(R.drawable.icon_coupontype3);
			} else if ("4".equals(data.getCoupon_type())) {
				holder.ll_discount_rate.setVisibility(View.VISIBLE);
				holder.ll_coupon_money.setVisibility(View.GONE);
				holder.tv_discount_rate.setText(data.getDiscount_rate());
				textAvailableStyle(holder.tv_discount_rate);
				textAvailableStyle(holder.tv_zhe);
				holder.tv_coupon_count
						.setBackgroundResource(R.drawable.my_coupon_count_bac);
				holder.iv_coupontype_discount.setVisibility(View.VISIBLE);
				holder.iv_coupontype_discount
						.setImageResource(R.drawable.my_coupon_list_coupon_type_discount);
				// The discount row is greyed out when the coupon is not available by the status
				// rule in `isAvailable`.
				if (!isAvailable(data.getCoupon_status_cn(),
						data.getUse_status())) {
					textDisableStyle(holder.tv_discount_rate);
					textDisableStyle(holder.tv_zhe);
					holder.iv_coupontype_discount
							.setImageResource(R.drawable.my_coupon_list_coupon_type_discount_disabled);
				}
			}
			// For example, a count of 3 shows "x3张".
			if (data.getNumber() > 1) {
				holder.tv_coupon_count.setVisibility(View.VISIBLE);
				holder.tv_coupon_count.setText("x" + data.getNumber() + "张");
				textAvailableStyle(holder.tv_coupon_count);
			}
			// Only `is_kdq` values "1" and "3" show the corner label, each with its own text and
			// colour. Any other value hides the label.
			if ("1".equals(data.getIs_kdq())) {
				holder.tv_out_date.setVisibility(View.VISIBLE);
				holder.tv_out_date.setText(getString(R.string.txt582));
				holder.tv_out_date.setBackgroundColor(Color
						.parseColor("#cc9966"));
			} else if ("3".equals(data.getIs_kdq())) {
				holder.tv_out_date.setVisibility(View.VISIBLE);
				holder.tv_out_date.setText("新入帐");
				holder.tv_out_date.setBackgroundColor(Color
						.parseColor("#ff6600"));
			} else {
				holder.tv_out_date.setVisibility(View.GONE);
			}
			// 若是选取，显示选中或为选中的状态
			holder.iv_checked.setVisibility(View.GONE);
			// The check mark is matched by serial number, because the picked objects may come from
			// an earlier load.
			for (int i = 0; i < currentChooseCoupon.size(); i++) {
				Coupon sc = currentChooseCoupon.get(i);
				if (sc.getCoupon_sn().equals(data.getCoupon_sn())) {
					holder.iv_checked.setVisibility(View.VISIBLE);
					break;
				}
			}
			holder.btn_to_use.setVisibility(View.GONE);
			if (isCanJump(data)) {
				holder.btn_to_use.setVisibility(View.VISIBLE);
			}
			// The pickable flag is written here and read by `onClick`, which ties a tap's outcome
			// to this bind. In browse mode `couponIsAvailable` rejects only coupons whose
			// `is_use_status` is "0".
			if( !couponIsAvailable(data)){
				// Greyed styling overrides the earlier colours. Multi-count coupons get the
				// disabled overlay background. Single coupons get the not-available background
				// only in selection mode.
				data.setTempUserStatus(false);
				if (data.getNumber() > 1) {
					holder.ll_my_coupon_item
							.setBackgroundResource(R.drawable.back_coupon_disable_overlay);
					holder.iv_coupontype_discount
							.setImageResource(R.drawable.my_coupon_list_coupon_type_discount_disabled);
				} else if (choose_coupon) {
					holder.ll_my_coupon_item
							.setBackgroundResource(R.drawable.back_coupon_not_available);
				}
				holder.tv_currency.setTextColor(getResources().getColor(
						R.color.c_cccccc));
				holder.textview_money.setTextColor(getResources().getColor(
						R.color.c_cccccc));
				disableStyle(holder.tv_out_date, holder.iv_coupontype3);
				textDisableStyle(holder.tv_discount_rate);
				textDisableStyle(holder.tv_zhe);
				textDisableStyle(holder.tv_coupon_count);
				holder.tv_coupon_count
						.setBackgroundResource(R.drawable.my_coupon_count_bac_disable);
			}else{
                data.setTempUserStatus(true);
            }
			// Coupons with `use_status` "1", "2" or "3" always get the grey badge, even if they
			// pass `couponIsAvailable`.
			if ("1".equals(data.getUse_status())
					|| "2".equals(data.getUse_status())
					|| "3".equals(data.getUse_status())) {
				disableStyle(holder.tv_out_date, holder.iv_coupontype3);
			}

			return v;
		}
	}

	/**
	 * Header rows set only `header`. Coupon rows are filled by `build` and leave `header` null.
	 */
	class ListView_my_couponViewHolder {

		public View header;
		public Coupon data;

		public LinearLayout ll_my_coupon_item;

		public TextView tv_currency;
		public TextView textview_money;

		public TextView tv_coupon_name;
		ImageView iv_coupon_detail_arrow;
		TextView tv_coupon_detail;
		LinearLayout ll_coupon_detail;
		public TextView tv_coupon_sn;
		public TextView tv_coupon_desc;
		public TextView tv_coupon_time;
		public ImageView iv_checked;
		public TextView tv_out_date;
		public ImageView iv_coupontype3;
		public ImageView iv_coupontype_discount;
		public LinearLayout ll_coupon_money;
		public LinearLayout ll_discount_rate;
		public TextView tv_discount_rate;
		public TextView tv_zhe;
		public TextView tv_coupon_count;
		public TextView btn_to_use;

		public void build(View itemView) {

			ll_my_coupon_item = (LinearLayout) itemView
					.findViewById(R.id.ll_my_coupon_item);

			tv_currency = (TextView) itemView.findViewById(R.id.tv_currency);
			textview_money = (TextView) itemView.findViewById(R.id.textview_money);

			tv_coupon_name = (TextView) itemView.findViewById(R.id.tv_coupon_name);

			tv_coupon_sn = (TextView) itemView.findViewById(R.id.tv_coupon_sn);
			tv_coupon_desc = (TextView) itemView.findViewById(R.id.tv_coupon_desc);
			tv_coupon_time = (TextView) itemView.findViewById(R.id.tv_coupon_time);

			iv_checked = (ImageView) itemView.findViewById(R.id.iv_checked);

			tv_out_date = (TextView) itemView.findViewById(R.id.tv_out_date);
			iv_coupontype3 = (ImageView) itemView
					.findViewById(R.id.iv_coupontype3);
			iv_coupontype_discount = (ImageView) itemView
					.findViewById(R.id.iv_coupontype_discount);
			ll_coupon_money = (LinearLayout) itemView
					.findViewById(R.id.ll_coupon_money);
			ll_discount_rate = (LinearLayout) itemView
					.findViewById(R.id.ll_discount_rate);
			tv_discount_rate = (TextView) itemView
					.findViewById(R.id.tv_discount_rate);
			tv_zhe = (TextView) itemView.findViewById(R.id.tv_zhe);
			tv_coupon_count = (TextView) itemView
					.findViewById(R.id.tv_coupon_count);
			btn_to_use = (TextView) itemView.findViewById(R.id.btn_to_use);
			tv_coupon_detail = (TextView) itemView
					.findViewById(R.id.tv_coupon_detail);
			ll_coupon_detail = (LinearLayout) itemView
					.findViewById(R.id.ll_coupon_detail);
			iv_coupon_detail_arrow = (ImageView) itemView
					.findViewById(R.id.iv_coupon_detail_arrow);

		}

		/**
		 * A height of 0 leaves the layout's own height unchanged.
		 */
		public void configHeight() {
			if (null != ll_my_coupon_item) {
				if (0 != height) {
					ll_my_coupon_item.getLayoutParams().height = height;
				}
			}
		}

	}

	/**
	 * The back key goes through `setResult`, so the caller still gets the picks, and the key event
	 * is consumed.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * For example, picks of 30 and 20 show a count of 2 and a total of 50 formatted by
	 * `StringUtil.formatMoney`. The bar stays hidden when nothing is picked or the screen is in
	 * browse mode.
	 */
	private void refreshCouponInfo() {
		if (currentChooseCoupon.size() == 0 || !choose_coupon) {
			ll_coupon_info.setVisibility(View.GONE);
		} else {
			float all_money = 0f;
			for (int i = 0; i < currentChooseCoupon.size(); i++) {
				Coupon sc = currentChooseCoupon.get(i);
				all_money += Float.parseFloat(sc.getCoupon_money());
			}
			tv_coupon_info.setText("已选择" + currentChooseCoupon.size() + "张优惠券，合计抵扣金额");
			tv_coupon_money.setText(StringUtil.formatMoney(all_money) + "元");
			ll_coupon_info.setVisibility(View.VISIBLE);
		}
	}


	// 以弱引用持有Activity，避免Handler造成内存泄露
	private static class MyHandler extends Handler {

	    private final WeakReference<MyCouponActivity> holder;

	    public MyHandler(MyCouponActivity activity) {
	        holder = new WeakReference<MyCouponActivity>(activity);
	    }

	    @Override
	    public void handleMessage(Message msg) {

	    	// If the activity has already been collected, the reply is ignored.
	    	MyCouponActivity activity = holder.get();
	        if(activity != null){
	        	// The codes match the `apiPost` calls: 10 for loading the list, 11 for activating
	        	// a coupon, 12 for the gift-package record. Any other code does nothing.
	        	switch (msg.what) {

				case 10:// 获取优惠券列表
					activity.after_loaddata(msg);
					break;
				case 11:
					activity.after_invoke_activate_coupon(msg);
					break;
                case 12:
                    activity.after_i_clicked_giftimage(msg);
                    break;
				}
	        }
			
	    }
	}
}
