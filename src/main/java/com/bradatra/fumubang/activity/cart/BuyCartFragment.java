/*
 * Shows the user's shopping cart as a pull-to-refresh list of activities, each drawn with its
 * tickets, and lets the user either pick tickets to order or switch to an edit mode to change
 * quantities and delete tickets. loaddata posts the cart request with message code 100, MyHandler
 * routes the reply to after_loaddata, and initListViewWithCartDomain flattens the parsed CartShop
 * into the adapter list. Deletions and quantity changes go through invoke_update_api with code
 * 101, and after_invoke_update_api clears the rows and reloads. The normal_status flag and the
 * checked flags stored on the Ticket and LTActivity objects are shared by the adapter, the totals
 * and the counting methods. An "UPDATE_CART" broadcast, registered in onAttach and unregistered in
 * onDestroy, triggers a full refresh.
 */
package com.bradatra.fumubang.activity.cart;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.bradatra.fumubang.DoBusinessjob;
import com.bradatra.fumubang.FMBConstant;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.RootApp;
import com.bradatra.fumubang.activity.GroupbuyDetailActivity;
import com.bradatra.fumubang.activity.base.BaseActivity;
import com.bradatra.fumubang.activity.base.XListviewFragment;
import com.bradatra.fumubang.activity.cart.domain.Cart;
import com.bradatra.fumubang.activity.cart.domain.CartShop;
import com.bradatra.fumubang.activity.cart.domain.CartUpdate;
import com.bradatra.fumubang.activity.cart.domain.LTActivity;
import com.bradatra.fumubang.activity.cart.domain.ShopUser;
import com.bradatra.fumubang.activity.cart.domain.Ticket;
import com.bradatra.fumubang.selfview.NumberChangerView;
import com.bradatra.fumubang.util.MetricsUtil;
import com.bradatra.fumubang.util.StringUtil;
import com.bradatra.fumubang.util.UIHelper;
import com.telrara.pulltorefresh.widget.XListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One instance serves as the click, check-change, item-click and number-changer listener for every
 * view it builds, so each callback dispatches on the view id or on the object in the view's tag.
 */
public class BuyCartFragment extends XListviewFragment implements AdapterView.OnItemClickListener, View.OnClickListener,
		CompoundButton.OnCheckedChangeListener, NumberChangerView.NumberChanger {

	/**
	 * Inflated once and reused by every later onCreateView call.
	 */
	private View rootview;
	View headbar;
	Button button_headbar_right;
	TextView textView_headbartitle;
	ImageView imageView_headback;
	LinearLayout ll_bottom_confirm;
	CheckBox checkBox_checkall;
	Button button_submit;
	/**
	 * Last CartShop parsed from the server; edit mode rebuilds the rows from it and the order
	 * screen receives it as an extra.
	 */
	protected CartShop nowcart;
	/**
	 * Read once by loaddata to pick the loading-mask flag for that one request, then reset to
	 * false.
	 */
	boolean isShowLoadding = false;
	private View rl_fragment_cart;
	Listview_cartAdapter listview_cartadapter = new Listview_cartAdapter();
	LayoutInflater inflater;
	/**
	 * True in normal (ordering) mode, false in edit mode; it selects the row layouts, how the sum
	 * is computed and what the submit button does.
	 */
	boolean normal_status = true;
	XListView listview_cart;
	TextView textview_sum;
	TextView textview_nodata;
	View vline;
	BaseActivity baseFragmentActivity;
	private int dp_1;
	/**
	 * 是否在CartActivity中使用
	 */
	boolean cartActivity = false;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be a BaseActivity; any other activity makes this cast throw
		// ClassCastException.
		baseFragmentActivity = (BaseActivity) activity;
		options1 = getThisActivity().createImageLoadOption(R.drawable.image_default1);
		// Any "UPDATE_CART" broadcast sent through the host's context resets this screen to normal
		// mode and reloads the cart.
		rec = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				refreshdata();
			}
		};
		IntentFilter filter = new IntentFilter("UPDATE_CART");

		// Registered on the activity passed in here; onDestroy unregisters it through
		// getActivity().
		activity.registerReceiver(rec, filter);
		dp_1 = MetricsUtil.dip2px(activity, 1.0F);
	}

	protected BaseActivity getThisActivity() {
		return baseFragmentActivity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Later calls return the same view tree, so list state and scroll position survive the
		// view being recreated.
		if (rootview == null) {
			this.inflater = inflater;
			rootview = inflater.inflate(R.layout.buy_cart, null);
		}
		// loaddataflag makes view binding, listener setup and the first load happen once per
		// fragment instance, not on every onCreateView.
		if (loaddataflag == false) {
			loaddataflag = true;
			initView(rootview);
			initListener();
			loaddata();
		}
		// A view can have only one parent, so the cached root is detached from its old container;
		// adding it again while attached would throw IllegalStateException.
		ViewGroup parent = (ViewGroup) rootview.getParent();
		if (parent != null) {
			parent.removeView(rootview);
		}
		return rootview;
	}

	void initView(View view) {
		headbar = view.findViewById(R.id.headbar);
		textView_headbartitle = (TextView) headbar.findViewById(R.id.textView_headbartitle);
		imageView_headback = (ImageView) headbar.findViewById(R.id.imageView_headback);
		if (!cartActivity) {
			imageView_headback.setVisibility(View.GONE);
		}
		else
		{
			imageView_headback.setVisibility(View.VISIBLE);
		}
		button_headbar_right = (Button) headbar.findViewById(R.id.button_headbar_right);
		// The right header button toggles between modes; its label starts with the normal-mode
		// text, and toEditStatus and toNormalView swap it.
		button_headbar_right.setVisibility(View.VISIBLE);
		button_headbar_right.setText(getString(R.string.txt256));
		textView_headbartitle.setText(getString(R.string.txt255));
		ll_bottom_confirm = (LinearLayout) view.findViewById(R.id.ll_bottom_confirm);
		checkBox_checkall = (CheckBox) view.findViewById(R.id.checkBox_checkall);
		button_submit = (Button) view.findViewById(R.id.button_submit);
		listview_cart = (XListView) view.findViewById(R.id.listview_cart);
		textview_sum = (TextView) view.findViewById(R.id.textview_sum);
		textview_nodata = (TextView) view.findViewById(R.id.textview_nodata);
		rl_fragment_cart = view.findViewById(R.id.rl_fragment_cart);
		vline = view.findViewById(R.id.vline);
		DisplayMetrics dm = new DisplayMetrics();
		getThisActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
	}

	void initListener() {
		button_submit.setOnClickListener(this);
		rl_fragment_cart.setOnClickListener(this);
		imageView_headback.setOnClickListener(this);
		button_headbar_right.setOnClickListener(this);
		initXlist();
		listview_cart.setAdapter(listview_cartadapter);
		listview_cart.setOnItemClickListener(this);
		// Load-more stays off because loaddata sends only the uid and the whole cart arrives in
		// one response; only pull-to-refresh is used.
		listview_cart.setPullLoadEnable(false);
		listview_cart.setPullRefreshEnable(true);
		// Other methods detach this listener before setting the box from code, so the change does
		// not cascade into every ticket.
		checkBox_checkall.setOnCheckedChangeListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_headbar_right:
			// Leaving edit mode first posts any changed quantities, then restores the normal
			// labels and totals.
			normal_status = !normal_status;
			if (normal_status) {
				// 有数量变化就提交更新，没有就不更新
				invokeUpdateChartApi();
				toNormalView();
			} else {
				toEditStatus();
			}
			break;
		case R.id.imageView_headback:
			getThisActivity().onBackPressed();
			break;
		case R.id.button_submit:
			// In edit mode the submit button deletes the checked tickets; in normal mode it opens
			// the order screen only if some valid, checked ticket sits in an unfinished activity,
			// otherwise it shows a toast.
			if (normal_status == false) {
				// 可删除
				delTickets();
			} else {

				if (hasChooseOrder()) {
					Intent tointent = new Intent(getThisActivity(), CartCreateOrderStep2Activity.class);
					// HashMap is Serializable, so putExtra stores it as a Serializable extra and
					// the CartShop inside must be serializable too.
					HashMap parMap = new HashMap();

					parMap.put("nowcart", nowcart);

					tointent.putExtra("toOrderMap", parMap);
					startActivity(tointent);
				} else {
					getThisActivity().toast(getString(R.string.txt2175));

				}

			}
			break;
		case R.id.rl_activity_info:
			// The tag is the activity id string set on rl_activity_info in buildItem.
			String aid = (String) v.getTag();
			Intent aintent = new Intent(getThisActivity(), GroupbuyDetailActivity.class);
			aintent.putExtra("aid", aid);
			aintent.putExtra("cps_par", "app.cart");
			startActivity(aintent);
			break;
		case R.id.ll_activity_mask:
			// The mask covers a finished activity; tapping it deletes all of that activity's
			// tickets in one update request.
			LTActivity mask_activity = (LTActivity) v.getTag();
			List<CartUpdate> del_all = new ArrayList<CartUpdate>();
			for (Ticket ticket : mask_activity.getListTicketes()) {
				del_all.add(new CartUpdate(ticket, CartUpdate.OP_DEL));
			}
			invoke_update_api(del_all);
			break;
		case R.id.ll_ticket_mask:
			// The mask covers one invalid ticket in an unfinished activity; tapping it deletes
			// just that ticket.
			Ticket mask_ticket = (Ticket) v.getTag();
			List<CartUpdate> del_one = new ArrayList<CartUpdate>();
			del_one.add(new CartUpdate(mask_ticket, CartUpdate.OP_DEL));
			invoke_update_api(del_one);
			break;
		}
	}

	/**
	 * Sends the uid plus cartinfo, a fastjson string of the form {"listTicketes":[...]}, and the
	 * list may hold delete or update operations; the reply reaches mainHandler as message 101.
	 */
	private void invoke_update_api(List<CartUpdate> del_one) {
		HashMap<String, String> parmap = new HashMap<String, String>();
		parmap.put("uid", getThisActivity().getCurrentUID());
		HashMap cartinfo = new HashMap();
		cartinfo.put("listTicketes", del_one);
		String jsontostring = JSON.toJSONString(cartinfo);
		BaseActivity.log("jsonstring=", jsontostring);
		parmap.put("cartinfo", jsontostring);
		BuyCartFragment.this.getThisActivity().apiPost(FMBConstant.API_CART_UPDATE, parmap, mainHandler, 101);
	}

	/**
	 * On a success status the rows are cleared at once so stale tickets are not shown while the
	 * reload runs; in edit mode the submit button drops its count and becomes unclickable until
	 * tickets are checked again.
	 */
	public void after_invoke_update_api(Message msg) {
		new DoBusinessjob() {

			@Override
			public void doBusinessjob(String infomessage, JSONObject object) {
				if (object.containsKey("status") && "success".equals(object.getString("status"))) {
					listview_cartadapter.adapterlist.clear();
					listview_cartadapter.notifyDataSetChanged();
					if (!normal_status) {
						button_submit.setText(getString(R.string.txt118));
						button_submit.setClickable(false);
						updateButtonUI(false);
					}
				}
			}

			@Override
			public void finaldo() {
				// The broadcast is sent only when hosted in the cart activity, so receivers
				// registered for "UPDATE_CART" can reload their carts.
				if (isCartActivity()) {
					getThisActivity().sendBroadcast(new Intent("UPDATE_CART"));
				} 
				loaddata();
			}

		}.dojob(msg, getThisActivity());
	}

	/**
	 * 删除可用的，选中的Ticket
	 */
	private void delTickets() {
		// If no valid ticket is checked, an empty list is still posted; in edit mode
		// updateEditButtonStatus normally keeps the button unclickable in that state.
		List<CartUpdate> delEntity = new ArrayList<CartUpdate>();
		for (LTActivity ltActivity : listview_cartadapter.adapterlist) {
			/**
			 * 只处理未结束的活动
			 */
			boolean except_cardinal = ltActivity.isNotFinish();
			if (except_cardinal) {
				for (Ticket ticket : ltActivity.getListTicketes()) {
					/**
					 * 删除该有效的ticket并且ticket检查器得被选中
					 * 
					 */
					if (ticket.isValid() && ticket.isChecked()) {
						CartUpdate add = new CartUpdate(ticket, CartUpdate.OP_DEL);
						delEntity.add(add);
					}
				}
			}
		}
		invoke_update_api(delEntity);
	}

	/**
	 * 提交数量有变化的ticket
	 */
	private void invokeUpdateChartApi() {
		// Only tickets whose isNumberChanged reports a change are sent, each as an OP_UPDATE.
		List<CartUpdate> needUpdate = new ArrayList<CartUpdate>();
		for (LTActivity ltActivity : listview_cartadapter.adapterlist) {
			for (Ticket ticket : ltActivity.getListTicketes()) {
				if (ticket.isNumberChanged()) {
					CartUpdate add = new CartUpdate(ticket, CartUpdate.OP_UPDATE);
					needUpdate.add(add);
				}
			}
		}
		if (!needUpdate.isEmpty()) {
			invoke_update_api(needUpdate);
		} else {
			// With nothing to send, the mode switch happens locally and notifyDataSetChanged
			// redraws the rows with the normal-mode layout.
			BaseActivity.log("--cart not needupate", "");
			toNormalView();
			listview_cartadapter.notifyDataSetChanged();
		}// end check need update
	}

	/**
	 * 正常状态
	 */
	private void toNormalView() {
		button_headbar_right.setText(getString(R.string.txt256));
		button_submit.setText(getString(R.string.txt263));
		// A CheckBox fires its listener only on a real change, so if the box was unchecked this
		// re-checks every valid ticket in unfinished activities through onCheckedChanged before
		// the totals are recomputed.
		checkBox_checkall.setChecked(true);
		updateTotalInfo();
	}

	private void toEditStatus() {
		button_headbar_right.setText(getString(R.string.txt1946));
		// Rebuilding with normal_status already false leaves every ticket and activity unchecked,
		// so edit mode starts with nothing selected.
		initListViewWithCartDomain(this.nowcart);
		checkBox_checkall.setChecked(false);
		updateDelButton();// 最开时不显示数量。
	}

	/**
	 * Static with a weak reference, so a pending network reply does not keep a destroyed fragment
	 * alive; replies arriving after collection are dropped.
	 */
	private static class MyHandler extends Handler {
		private final WeakReference<BuyCartFragment> holder;

		public MyHandler(BuyCartFragment activity) {
			holder = new WeakReference<BuyCartFragment>(activity);
		}

		@Override
		public void handleMessage(android.os.Message msg) {
			BuyCartFragment buycartfrag = holder.get();
			if (buycartfrag != null) {
				switch (msg.what) {
				case 100:
					buycartfrag.after_loaddata(msg);
					break;
				case 101:
					buycartfrag.after_invoke_update_api(msg);
					break;
				}
			}
		}
	};
	/**
	 * A no-argument Handler binds to the Looper of the thread that constructs the fragment.
	 */
	Handler mainHandler = new MyHandler(this);
	// 锁定状态
	private boolean loaddataflag = false;

	BroadcastReceiver rec;
	private DisplayImageOptions options1;

	@Override
	public void onDestroy() {
		// Skipped when the fragment is no longer attached, since getActivity() then returns null.
		if (rec != null) {
			if (getActivity() != null) {
				getActivity().unregisterReceiver(rec);
			}
		}
		super.onDestroy();
	}

	/**
	 * In normal mode only checked, valid tickets of unfinished activities count; in edit mode
	 * every valid ticket of an unfinished activity counts. The two conditions exclude each other
	 * through normal_status, so no ticket is added twice. For example, tickets of 12.5 x 2
	 * (checked) and 30 x 1 (unchecked) give 25 in normal mode and 55 in edit mode.
	 */
	private void updateTotalInfo() {
		float sum = 0;
		for (LTActivity ltActivity : listview_cartadapter.adapterlist) {
			for (Ticket ticket : ltActivity.getListTicketes()) {
				if (ticket.isChecked() && ticket.isValid() && normal_status && ltActivity.isNotFinish()) {
					sum += ticket.getCurrent_price() * ticket.getNumber();
				}
				if (ticket.isValid() && !normal_status && ltActivity.isNotFinish()) {
					sum += ticket.getCurrent_price() * ticket.getNumber();
				}
			}
		}
		textview_sum.setText(StringUtil.formatMoney(sum));
		updateNormalButtonStatus(sum);
	}

	/**
	 * 更新正常状态的按钮状态,就在界面价格发生变化的时候，进行一次监测。
	 * 
	 * @param sum
	 */
	private void updateNormalButtonStatus(float sum) {
		// 更新数量。
		if (normal_status) {
			int selectcount = countCheckedTicked();
			if (selectcount > 0) {
				button_submit.setText(getString(R.string.txt263) + "(" + selectcount + ")");
				updateButtonUI(true);
			} else {
				button_submit.setText(getString(R.string.txt263));
				updateButtonUI(false);
			}
			if (sum > 0) {

				if (!button_submit.isClickable()) {
					button_submit.setClickable(true);
					updateButtonUI(true);
				}
			} else {
				if (button_submit.isClickable()) {
					updateButtonUI(false);
					button_submit.setClickable(false);
				}
			}

		} else {

			// In edit mode clickability depends only on whether any valid ticket is checked, not
			// on the sum.
			if (Cart.isNowAllValidTicketIsUnChecked(listview_cartadapter.adapterlist)) {
				if (button_submit.isClickable()) {
					button_submit.setClickable(false);
					updateButtonUI(false);
				}
			} else {
				if (!button_submit.isClickable()) {
					button_submit.setClickable(true);
					updateButtonUI(true);
				}
			}
		}

		/**
		 * 没有可选的ticket时禁用全选。
		 */
		if (countCanCheckedTicked() > 0) {
			checkBox_checkall.setOnCheckedChangeListener(this);
			checkBox_checkall.setClickable(true);
		} else {
			// The listener is removed before unchecking so that clearing the box does not reach
			// onCheckedChanged, and it is not re-attached until selectable tickets appear.
			checkBox_checkall.setOnCheckedChangeListener(null);
			checkBox_checkall.setChecked(false);
			checkBox_checkall.setClickable(false);
		}

	}

	/**
	 * 更新编辑状态的按钮状态
	 */
	private void updateEditButtonStatus() {
		// Does nothing in normal mode; it repeats the edit-mode branch of updateNormalButtonStatus
		// for callers that have no sum.
		if (!normal_status) {
			if (Cart.isNowAllValidTicketIsUnChecked(listview_cartadapter.adapterlist)) {
				if (button_submit.isClickable()) {
					button_submit.setClickable(false);
					updateButtonUI(false);
				}
			} else {
				if (!button_submit.isClickable()) {
					button_submit.setClickable(true);
					updateButtonUI(true);
				}
			}
		}
	}

	/**
	 * Sets only the background: one drawable for enabled normal mode, another for enabled edit
	 * mode, a grey one for disabled; callers set clickability themselves.
	 */
	private void updateButtonUI(boolean is_enable) {
		if (is_enable) {
			if (normal_status) {
				button_submit.setBackgroundDrawable(getResources().getDrawable(R.drawable.back_orange_rectangle));
			} else {
				button_submit.setBackgroundDrawable(getResources().getDrawable(R.drawable.back_red_rectangle));
			}

		} else {
			button_submit.setBackgroundDrawable(getResources().getDrawable(R.drawable.back_cccccc_rectangle));
		}

	}

	@Override
	protected XListView getXListView() {
		return listview_cart;
	}

	/**
	 * Forces normal mode and empties the rows before reloading, so the reply is rebuilt with every
	 * ticket checked.
	 */
	public void refreshdata() {
		normal_status = true;
		pageno = 1;
		listview_cartadapter.adapterlist.clear();
		listview_cartadapter.notifyDataSetChanged();
		toNormalView();
		loaddata();
	}

	@Override
	protected void loaddata() {
		HashMap<String, String> tomap = new HashMap<String, String>();
		tomap.put("uid", getThisActivity().getCurrentUID());
		// maskFlag is switched only around this apiPost and set back to true afterwards, so the
		// choice affects this single request.
		getThisActivity().maskFlag = isShowLoadding ? true : false;
		getThisActivity().apiPost(FMBConstant.API_BUY_CART, tomap, mainHandler, 100);
		getThisActivity().maskFlag = true;
		isShowLoadding = false;
		// The no-data text stays hidden while the request is in flight; finaldo shows it again if
		// the reply is empty.
		hideNoDataInfo();
	}

	protected void after_loaddata(Message msg) {
		new DoBusinessjob() {

			@Override
			public void doBusinessjob(String infomessage, JSONObject object) {
				// The reply object goes through a JSON string round trip to bind it to the
				// CartShop type.
				nowcart = JSON.parseObject(object.toJSONString(), new TypeReference<CartShop>() {
				});
				initListViewWithCartDomain(nowcart);
			}

			@Override
			public void finaldo() {
				onFinishLoadList(getXListView());
				// With an empty cart the bottom bar, divider and edit button are hidden because
				// there is nothing to act on; pull-to-refresh stays on so the user can retry.
				if (getListViewData().isEmpty()) {
					getXListView().setPullLoadEnable(false);
					getXListView().setPullRefreshEnable(true);
					// 没数据不要显示
					showNoDataInfo();
					ll_bottom_confirm.setVisibility(View.GONE);
					vline.setVisibility(View.INVISIBLE);
					button_headbar_right.setVisibility(View.GONE);
				} else {
					ll_bottom_confirm.setVisibility(View.VISIBLE);
					vline.setVisibility(View.VISIBLE);
					button_headbar_right.setVisibility(View.VISIBLE);
				}
			}

		}.dojob(msg, getThisActivity());
	}

	protected void showNoDataInfo() {
		textview_nodata.setVisibility(View.VISIBLE);
		textview_nodata.setText(RootApp.getRootApp().getString(R.string.txt266) + ":(");
	}

	protected void hideNoDataInfo() {
		textview_nodata.setVisibility(View.GONE);
	}

	protected List getListViewData() {
		return listview_cartadapter.adapterlist;
	}

	/**
	 * One row per LTActivity, flattened from every shop user in the cart; each row holds its
	 * ticket views as child views added in code.
	 */
	class Listview_cartAdapter extends BaseAdapter {

		public List<LTActivity> adapterlist = new ArrayList<LTActivity>();
		int type_normal = 1;
		int type_edit = 2;

		@Override
		public int getCount() {
			return adapterlist.size();
		}

		@Override
		public LTActivity getItem(int position) {
			return adapterlist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The holder is kept as the row view's tag; the row content is rebuilt in full on
			// every call because the number of tickets differs between activities.
			Listview_cartViewHolder itemviewholder;
			if (convertView == null) {
				itemviewholder = new Listview_cartViewHolder();
				itemviewholder.cart_normal = inflater.inflate(R.layout.item_cart_normal, null);
				itemviewholder.cart_normal.setTag(itemviewholder);
			} else {
				itemviewholder = (Listview_cartViewHolder) convertView.getTag();
			}
			LTActivity ltactivity = adapterlist.get(position);
			itemviewholder.data = ltactivity;
			buildItem(itemviewholder, itemviewholder.cart_normal, position);
			return itemviewholder.cart_normal;
		}

		private void buildItem(Listview_cartViewHolder itemviewholder, View convertView, int position) {
			LTActivity entity = itemviewholder.data;
			CheckBox checkBox_checkbox_avtivity = (CheckBox) convertView.findViewById(R.id.checkBox_check_activity);
			checkBox_checkbox_avtivity.setClickable(true);
			// The activity check box cannot be tapped for a finished activity or one whose
			// isClicked is false.
			if (entity.isFinish() || !entity.isClicked()) {
				// 活动结束，不可删除。
				checkBox_checkbox_avtivity.setClickable(false);
			}
			ImageView imageView_pic = (ImageView) convertView.findViewById(R.id.imageView_pic);
			TextView textView_app_activity = (TextView) convertView.findViewById(R.id.textView_app_activity);
			LinearLayout ll_activity_mask = (LinearLayout) convertView.findViewById(R.id.ll_activity_mask);
			TextView text_title = (TextView) convertView.findViewById(R.id.text_title);
			TextView text_subtitle = (TextView) convertView.findViewById(R.id.text_subtitle);
			LinearLayout ll_items = (LinearLayout) convertView.findViewById(R.id.ll_items);
			RelativeLayout rl_info = (RelativeLayout) convertView.findViewById(R.id.rl_activity_info);
			TextView text_count = (TextView) convertView.findViewById(R.id.text_count);
			TextView text_activity_money = (TextView) convertView.findViewById(R.id.text_activity_money);
			getThisActivity().loadImage(entity.getBanner(), imageView_pic, options1);
			rl_info.setOnClickListener(BuyCartFragment.this);
			rl_info.setTag(entity.getAid());
			textView_app_activity.setVisibility(View.GONE);
			// A recycled row still holds the previous activity's ticket views, so they are removed
			// before adding new ones.
			ll_items.removeAllViews();
			if (normal_status) {
				addTicketview(ll_items, entity.getListTicketes(), entity);
			} else {
				addTicketviewEdit(ll_items, entity.getListTicketes(), entity);
			}
			text_title.setText(entity.getTitle());
			text_subtitle.setText(entity.getSub_title());
			// The count and money shown depend on mode: checked tickets in normal mode, valid
			// tickets in edit mode.
			if (normal_status) {
				text_count.setText("" + entity.getTicket_count());
			} else {
				text_count.setText("" + entity.getEditTicket_count());
			}

			if (normal_status) {
				text_activity_money.setText(StringUtil.formatMoney(entity.getActivity_moneyByChecked()));
			} else {
				text_activity_money.setText(StringUtil.formatMoney(entity.getActivity_moneyByValid()));
			}
			UIHelper.appTagSet(StringUtil.safeParseInt(entity.getApp_activity()), textView_app_activity);
			// Runs after appTagSet, so an official activity always shows the official-activity
			// label whatever appTagSet set.
			if ("1".equals(entity.getIs_official())) {
				textView_app_activity.setVisibility(View.VISIBLE);
				textView_app_activity.setText("官方活动");
			}
			if (entity.isNotFinish()) {
				ll_activity_mask.setVisibility(View.GONE);
			} else {
				ll_activity_mask.setVisibility(View.VISIBLE);
				ll_activity_mask.setOnClickListener(BuyCartFragment.this);
				// The entity is stored as the tag so onClick can delete all of its tickets.
				ll_activity_mask.setTag(entity);
			}
			checkBox_checkbox_avtivity.setTag(entity);
			// The listener is detached while restoring the saved state; otherwise rebinding a
			// recycled row would fire onCheckedChanged and re-check tickets.
			checkBox_checkbox_avtivity.setOnCheckedChangeListener(null);
			checkBox_checkbox_avtivity.setChecked(entity.isChecked());
			// Only the box is forced off here; the entity's own checked flag is left as it is.
			if (!entity.isClicked()) {
				checkBox_checkbox_avtivity.setChecked(false);
			}
			checkBox_checkbox_avtivity.setOnCheckedChangeListener(BuyCartFragment.this);

			// 底下分割线
			if (position == getListViewData().size() - 1) {
				convertView.findViewById(R.id.ll_devide).setVisibility(View.GONE);
			} else {
				convertView.findViewById(R.id.ll_devide).setVisibility(View.VISIBLE);
			}
		}

		private void addTicketviewEdit(LinearLayout ll_items, List<Ticket> listTicketes, LTActivity activity) {
			for (Ticket ticket : listTicketes) {
				View ticketview = inflater.inflate(R.layout.item_cart_edit_ticket, null);
				CheckBox checkBox_check_ticket = (CheckBox) ticketview.findViewById(R.id.checkBox_check_ticket);
				TextView text_pro1 = (TextView) ticketview.findViewById(R.id.text_pro1);
				TextView text_pro2 = (TextView) ticketview.findViewById(R.id.text_pro2);
				final NumberChangerView numberchangerview = (NumberChangerView) ticketview.findViewById(R.id.numberchangerview);
				LinearLayout ll_ticket_mask = (LinearLayout) ticketview.findViewById(R.id.ll_ticket_mask);
				numberchangerview.setNumberchanger(null);
				// The upper bound is the smaller of the per-ticket limit and stock, so a limit of
				// 5 with 3 in stock allows at most 3.
				numberchangerview.initWithPar(ticket.getLimit_min(), Math.min(ticket.getLimit_max(), ticket.getT_number()), ticket.getNumber());
				// Attached after initWithPar so that setting the starting value does not call
				// changeto; the Ticket tag tells changeto and reachMax which ticket changed.
				numberchangerview.setNumberchanger(BuyCartFragment.this);
				numberchangerview.setTag(ticket);
				numberchangerview.getEdittext_count().setSingleLine();
				numberchangerview.getEdittext_count().setImeOptions(EditorInfo.IME_ACTION_DONE);
				TextView.OnEditorActionListener actionlisten = new TextView.OnEditorActionListener() {
					public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
						// On Done, non-blank text is parsed and pushed through numset; a blank
						// field returns true, which marks the action as handled.
						if (actionId == EditorInfo.IME_ACTION_DONE) {
							String vs = v.getText().toString();
							if (StringUtil.isnotblank(vs)) {
								int changenumber = Integer.parseInt(vs);
								numberchangerview.numset(changenumber);
								return false;
							} else {
								return true;
							}
						}
						return false;
					}
				};
				numberchangerview.getEdittext_count().setOnEditorActionListener(actionlisten);
				text_pro1.setText(ticket.getProperty1());
				text_pro2.setText(ticket.getProperty2());
				// Tickets of finished activities were marked invalid in
				// initListViewWithCartDomain, so the isFinish check keeps them from getting a
				// ticket mask on top of the activity mask.
				if (ticket.isValid() || ticket.getLtActivity().isFinish()) {
					ll_ticket_mask.setVisibility(View.GONE);
				} else {
					ll_ticket_mask.setVisibility(View.VISIBLE);
					ll_ticket_mask.setOnClickListener(BuyCartFragment.this);
					ll_ticket_mask.setTag(ticket);
				}
				ll_items.addView(ticketview);
				checkBox_check_ticket.setTag(ticket);
				checkBox_check_ticket.setOnCheckedChangeListener(null);
				checkBox_check_ticket.setChecked(ticket.isChecked());
				checkBox_check_ticket.setOnCheckedChangeListener(BuyCartFragment.this);
				// In edit mode only valid tickets can be checked for deletion.
				if (ticket.isValid()) {
					checkBox_check_ticket.setClickable(true);
				} else {
					// 无货，不可删除。
					checkBox_check_ticket.setClickable(false);
				}
			}
		}

		/**
		 * 在活动下增加ticket内容。
		 */
		private void addTicketview(LinearLayout ll_items, List<Ticket> listTicketes, LTActivity entity) {
			// Normal-mode ticket rows are read-only: quantity and unit price as text, and a check
			// box that cannot be tapped for invalid tickets.
			for (Ticket ticket : listTicketes) {
				View ticketview = inflater.inflate(R.layout.item_cart_normal_ticket, null);
				CheckBox checkBox_check_ticket = (CheckBox) ticketview.findViewById(R.id.checkBox_check_ticket);
				checkBox_check_ticket.setClickable(true);
				if (ticket.isNotValid()) {
					// 无效，不可选。
					checkBox_check_ticket.setClickable(false);
				}
				TextView text_pro1 = (TextView) ticketview.findViewById(R.id.text_pro1);
				TextView text_pro2 = (TextView) ticketview.findViewById(R.id.text_pro2);
				TextView text_ticketcount = (TextView) ticketview.findViewById(R.id.text_ticketcount);
				TextView text_ticket_money = (TextView) ticketview.findViewById(R.id.text_ticket_money);
				LinearLayout ll_ticket_mask = (LinearLayout) ticketview.findViewById(R.id.ll_ticket_mask);
				text_pro1.setText(ticket.getProperty1());
				text_pro2.setText(ticket.getProperty2());
				text_ticketcount.setText("" + ticket.getNumber());
				text_ticket_money.setText("￥" + StringUtil.formatMoney(ticket.getCurrent_price()));
				if (ticket.isValid() || ticket.getLtActivity().isFinish()) {
					ll_ticket_mask.setVisibility(View.GONE);
				} else {
					ll_ticket_mask.setVisibility(View.VISIBLE);
					ll_ticket_mask.setOnClickListener(BuyCartFragment.this);
					ll_ticket_mask.setTag(ticket);
				}
				ll_items.addView(ticketview);
				checkBox_check_ticket.setTag(ticket);
				checkBox_check_ticket.setOnCheckedChangeListener(null);
				checkBox_check_ticket.setChecked(ticket.isChecked());
				checkBox_check_ticket.setOnCheckedChangeListener(BuyCartFragment.this);
			}
		}

		@Override
		public int getItemViewType(int position) {
			return position;
		}
	}

	class Listview_cartViewHolder {
		public View cart_normal;
		public LTActivity data;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Listview_cartViewHolder holder = (Listview_cartViewHolder) view.getTag();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The check-all box sets every valid ticket of every unfinished activity; an activity box
		// sets all of its tickets without checking validity; a ticket box sets just that ticket.
		// The activity and ticket cases then sync the check-all box.
		switch (buttonView.getId()) {
		case R.id.checkBox_checkall:
			for (LTActivity ltActivity : listview_cartadapter.adapterlist) {
				if (ltActivity.isNotFinish()) {
					for (Ticket ticket : ltActivity.getListTicketes()) {
						if (ticket.isValid()) {
							ticket.setChecked(isChecked);
						}
					}
					ltActivity.setChecked(isChecked);
				}
			}
			break;

		case R.id.checkBox_check_activity:
			LTActivity lt_activity = (LTActivity) buttonView.getTag();
			for (Ticket ticket : lt_activity.getListTicketes()) {
				ticket.setChecked(isChecked);
			}
			lt_activity.setChecked(isChecked);
			updateAllActivityCheckBoxState(isChecked);
			break;
		case R.id.checkBox_check_ticket:
			Ticket ticket = (Ticket) buttonView.getTag();
			ticket.setChecked(isChecked);
			updateAllActivityCheckBoxState(isChecked);
			break;
		}

		// The full redraw is needed because one tap can change the check state of tickets drawn in
		// other rows.
		listview_cartadapter.notifyDataSetChanged();
		if (normal_status) {
			updateTotalInfo();
		} else {
			updateDelButton();
		}
	}

	/**
	 * 检查是否有正确的选择。
	 */
	private boolean hasChooseOrder() {
		for (LTActivity ltActivity : listview_cartadapter.adapterlist) {
			if (ltActivity.isNotFinish()) {
				for (Ticket ticket : ltActivity.getListTicketes()) {
					if (ticket.isValid() && ticket.isChecked()) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/************** 以下是编辑状态的操作 **************/
	private void updateDelButton() {
		// For example, three checked tickets give the delete label followed by "(3)"; zero checked
		// gives the bare label.
		int count = countCheckedTicked();
		if (count != 0) {
			button_submit.setText(getString(R.string.txt118) + "(" + count + ")");
		} else {
			button_submit.setText(getString(R.string.txt118));
		}
		updateEditButtonStatus();
	}

	/**
	 * 返回选中的ticket
	 */
	private int countCheckedTicked() {
		int count = 0;
		for (LTActivity ltActivity : listview_cartadapter.adapterlist) {
			if (ltActivity.isNotFinish()) {
				for (Ticket ticket : ltActivity.getListTicketes()) {
					if (ticket.isValid() && ticket.isChecked()) {
						count++;
					}
				}
			}
		}
		return count;
	}

	/**
	 * 返回可选中的ticket
	 */
	private int countCanCheckedTicked() {
		int count = 0;
		for (LTActivity ltActivity : listview_cartadapter.adapterlist) {
			if (ltActivity.isNotFinish()) {
				for (Ticket ticket : ltActivity.getListTicketes()) {
					if (ticket.isValid()) {
						count++;
					}
				}
			}
		}
		return count;
	}

	/**
	 * 根据单项选中状态同步全选框，同步时不触发监听。
	 */
	private void updateAllActivityCheckBoxState(boolean isChecked) {
		// The listener is detached so that syncing the check-all box does not run the check-all
		// case and overwrite every ticket. It is set on only when every unfinished activity is
		// checked and cleared on any uncheck.
		checkBox_checkall.setOnCheckedChangeListener(null);
		if (isChecked && !checkBox_checkall.isChecked()
				&& Cart.isNowAllNotFinshIsChecked(listview_cartadapter.adapterlist)) {
			checkBox_checkall.setChecked(true);
		}
		if (!isChecked && checkBox_checkall.isChecked()) {
			checkBox_checkall.setChecked(false);
		}
		checkBox_checkall.setOnCheckedChangeListener(this);
	}

	/**
	 * 已结束活动的ticket标为无效并取消选中，其余按当前状态设置选中。
	 */
	private void initListViewWithCartDomain(CartShop shopuser) {
		// A null cart leaves the current rows untouched.
		if (shopuser == null) {
			return;
		}
		getListViewData().clear();
		List<LTActivity> allActivity = new ArrayList<LTActivity>();
		for (ShopUser suser : shopuser.getCart()) {
			allActivity.addAll(suser.getActivity());
		}
		for (LTActivity ltActivity : allActivity) {
			for (Ticket ticket : ltActivity.getListTicketes()) {
				// The back link to the activity is what the ticket-mask logic reads through
				// getLtActivity.
				ticket.setLtActivity(ltActivity);
				if (ltActivity.isFinish()) {
					ticket.setChecked(false);
					ticket.setIs_valid("0");
				} else {
					// Unfinished tickets start checked in normal mode and unchecked in edit mode.
					ticket.setChecked(normal_status);
				}
				ticket.updateStockInfo();
			}
			ltActivity.setChecked(normal_status);
			ltActivity.checkStats();
		}
		listview_cartadapter.adapterlist.addAll(allActivity);
		listview_cartadapter.notifyDataSetChanged();
		// The check-all box is made to mirror the mode without firing its listener, since the
		// tickets already carry the matching flags.
		checkBox_checkall.setOnCheckedChangeListener(null);
		checkBox_checkall.setChecked(normal_status);
		checkBox_checkall.setOnCheckedChangeListener(this);
		updateTotalInfo();
	}

	/**
	 * Called by NumberChangerView; the new quantity is kept only on the ticket and reaches the
	 * server when the user leaves edit mode through invokeUpdateChartApi.
	 */
	@Override
	public void changeto(int changenumber, Object object) {
		if (object != null && object instanceof Ticket) {
			Ticket ticket = (Ticket) object;
			BaseActivity.log("changeto", ticket.toString());
			ticket.changeNumber(changenumber);
			listview_cartadapter.notifyDataSetChanged();
			updateTotalInfo();
		}

	}

	@Override
	public void reachMax(int max, Object object) {
		if (object != null && object instanceof Ticket) {
			Ticket ticket = (Ticket) object;
			int max_min = ticket.getLimit_max();
			int max_stock = ticket.getT_number();
			// Reports whichever bound was hit: the per-ticket limit when it is below stock,
			// otherwise stock. A limit of 5 with 3 in stock shows the stock message with 3; equal
			// values also show the stock message.
			if (max_min < max_stock) {
				getThisActivity().toast(getString(R.string.txt2016) + max_min);
			} else {
				getThisActivity().toast(getString(R.string.txt638) + max_stock);
			}
		}

	}

	@Override
	public void invalid(String message) {
		getThisActivity().toast(message);
	}

	public boolean isCartActivity() {
		return cartActivity;
	}

	/**
	 * Must be called before the view is created for the back-arrow choice in initView to take
	 * effect.
	 */
	public void setCartActivity(boolean cartActivity) {
		this.cartActivity = cartActivity;
	}

}
