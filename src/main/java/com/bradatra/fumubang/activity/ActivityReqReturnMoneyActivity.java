/*
 * Refund request screen: loads refund data for one order record, lets the user pick which codes to
 * refund and one reason, then submits the request. onCreate reads "rec_id" and posts the load
 * request. The reply arrives through MyHandler as MSG_LOAD_DATA and after_loaddata fills both
 * lists. It also pre-selects the first code and shows the amounts. Row taps come back to onClick,
 * which toggles a code in the codesChecked set or records the reason index. Each change refreshes
 * the amounts from the server-provided table for the first goods item. Submit checks that at least
 * one code and a reason are chosen and posts the request with the button disabled. On a "success"
 * reply it opens the order return screen and finishes.
 */
package com.bradatra.fumubang.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.bradatra.fumubang.DoBusinessjob;
import com.bradatra.fumubang.FMBConstant;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.base.BaseActivity;
import com.bradatra.fumubang.activity.hotel.MyOrderReturnActivity;
import com.bradatra.fumubang.domain.ReturnMoneyMapInfo;
import com.bradatra.fumubang.selfview.ExpandableListView;
import com.bradatra.fumubang.util.StringUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

//申请退款页面
public class ActivityReqReturnMoneyActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * what codes on messages posted back to mainHandler, one per request type.
	 */
	private static final int MSG_LOAD_DATA = 100;
	private static final int MSG_SUBMIT = 101;

	View headbar;
	TextView textView_headbartitle;
	ImageView imageView_headback;

	ExpandableListView lv_return_money_reason;
	ExpandableListView lv_return_ecode;
	EditText editText_return_money_reason;
	TextView tv_returnmoney,tv_return_counpon_money;
	Button button_sumit;
	/**
	 * Receives both API replies; see MyHandler for how it avoids holding the activity strongly.
	 */
	Handler mainHandler = new MyHandler(this);

	private String rec_id;

	LayoutInflater inflater;
	Lv_return_money_reasonAdapter lv_return_money_reasonadapter = new Lv_return_money_reasonAdapter();
	Lv_return_ecodeAdapter lv_return_ecodeadapter = new Lv_return_ecodeAdapter();
	private ReturnMoneyMapInfo returnMoneyMapInfo;
	/**
	 * Refund amount last computed by checkCodeChange; it is sent unchanged as "money" on submit.
	 */
	private String return_money;
	ImageView img_coupon_tip;
	private View ll_coupon_show;
	/**
	 * Index into the reason adapter's list; -1 means no reason chosen yet.
	 */
	private int currentCheckedReasonIndex = -1;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_req_return_money);
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rec_id = getIntent().getExtras().getString("rec_id");
		initView();
		initListener();
		loaddata();

	}

	void initView() {

		tv_returnmoney=(TextView) findViewById(R.id.tv_returnmoney);
		tv_return_counpon_money=(TextView) findViewById(R.id.tv_return_counpon_money);
		headbar = findViewById(R.id.headbar);
		textView_headbartitle = (TextView) headbar
				.findViewById(R.id.textView_headbartitle);
		textView_headbartitle.setText(getString(R.string.txt1240));
		imageView_headback = (ImageView) headbar
				.findViewById(R.id.imageView_headback);
		ll_coupon_show = findViewById(R.id.ll_coupon_show);

		lv_return_money_reason = (ExpandableListView) findViewById(R.id.lv_return_money_reason);
		lv_return_money_reason.setExpanded(true);
		lv_return_ecode = (ExpandableListView) findViewById(R.id.lv_return_ecode);
		lv_return_ecode.setExpanded(true);

		editText_return_money_reason = (EditText) findViewById(R.id.editText_return_money_reason);
		button_sumit = (Button) findViewById(R.id.button_sumit);
		img_coupon_tip = (ImageView) findViewById(R.id.img_coupon_tip);

	}

	void initListener() {
		button_sumit.setOnClickListener(this);
		imageView_headback.setOnClickListener(this);
		img_coupon_tip.setOnClickListener(this);
		lv_return_money_reason.setAdapter(lv_return_money_reasonadapter);
		lv_return_ecode.setAdapter(lv_return_ecodeadapter);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.button_sumit:

			// At least one code must be checked before submitting.
			if(codesChecked.size()==0){
				toast(getString(R.string.txt2033));
				return ;
			}
			if(currentCheckedReasonIndex==-1){
				toast(getString(R.string.txt2034));
				return ;
			}
			String reason = editText_return_money_reason.getText().toString();
			// A blank free-text reason is replaced by a default string resource.
			if (StringUtil.isblank(reason)) {
				reason = getString(R.string.txt1321);
			}
			// The reason type sent is the text of the chosen row, not its index.
			String reason_type = lv_return_money_reasonadapter.adapterlist.get(currentCheckedReasonIndex);
			submit_return(reason_type,reason);

			break;

		case R.id.imageView_headback:

			this.onBackPressed();
			break;
		case R.id.img_coupon_tip:
			showTipDialog();
			break;
		// Rows of the code list set this activity as their click listener; the holder in the tag
		// carries the row's [code, display] pair.
		case R.id.ll_returnmoney_container:
			Lv_return_ecodeViewHolder holder = (Lv_return_ecodeViewHolder) v.getTag();
			// Toggles the code: the set holds each code at most once.
			if(codesChecked.contains(holder.code[0])) codesChecked.remove(holder.code[0]);
			else codesChecked.add(holder.code[0]);
			checkCodeChange();
			lv_return_ecodeadapter.notifyDataSetChanged();
			break;
		// Reason rows work like radio buttons: only one index is kept, and redrawing the list
		// moves the check mark.
		case R.id.ll_returnmoney_reason_container:
			Lv_return_money_reasonViewHolder reasonHolder = (Lv_return_money_reasonViewHolder) v.getTag();
			currentCheckedReasonIndex=reasonHolder.index;
			lv_return_money_reasonadapter.notifyDataSetChanged();
			break;
		}

	}

	/**
	 * Recomputes the refund and coupon amounts for the number of checked codes, or shows zero when
	 * none are checked.
	 */
	private void checkCodeChange() {
		if(codesChecked.size()==0 ) {
			tv_returnmoney.setText("￥0");
			tv_return_counpon_money.setText("￥0");
			return;
		}
		// 获得计算好的退款信息
		ReturnMoneyMapInfo.GoodsItemEntity entity = returnMoneyMapInfo.getGoods_item().get(0);
		// Only the count of checked codes matters, not which ones: for example two checked codes
		// look up the entry for 2. Only the first goods item is used.
		ReturnMoneyMapInfo.GoodsItemEntity.ReturnMoneyEntity salePrices= entity.queryReturnMoneyEntity(codesChecked.size());
		this.return_money= salePrices.getReturn_money();
		tv_returnmoney.setText("￥"+StringUtil.cleanMoney(return_money));
		tv_return_counpon_money.setText("￥"+StringUtil.cleanMoney(salePrices.getCoupon_fentan()));
	}

	/**
	 * Builds the submit request from the current selection and the loaded data; returnMoneyMapInfo
	 * must already be loaded.
	 */
	private void submit_return( String reason_type ,String reason) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("uid", getCurrentUID());
		params.put("rec_id", this.rec_id);
		params.put("username", getUserInfo().getUsername());
		ReturnMoneyMapInfo.GoodsItemEntity entity = returnMoneyMapInfo.getGoods_item().get(0);
		params.put("order_sn", entity.getOrder_sn());
		params.put("reason", reason_type);
		params.put("reason_txt", reason);
		params.put("is_return", entity.getIs_return()+"");
		// goods_num is the number of distinct checked codes.
		params.put("goods_num",codesChecked.size()+"");
		// The codes come from a HashSet, so their order in the JSON array follows set iteration,
		// not list order.
		params.put("return_codes",JSON.toJSONString(codesChecked.toArray(new String[]{})));
		// Submit requires a non-empty selection, so this amount was computed for the same count
		// being sent.
		params.put("money", return_money);
		apiPost(FMBConstant.API_USER_SUBMIT_RETURN, params, mainHandler,
				MSG_SUBMIT);
		// Blocks repeated submits until the reply is handled in after_submit_return.
		button_sumit.setClickable(false);
	}

	protected void after_submit_return(Message msg) {
		new DoBusinessjob() {
			@Override
			public void finaldo() {
				// Re-enables submit through the finaldo hook of DoBusinessjob.
				button_sumit.setClickable(true);
			}

			@Override
			public void doBusinessjob(String jsonstring, JSONObject jsonobj) {
				// Navigates only when the reply's status is exactly "success"; otherwise the user
				// stays on this screen.
				if (jsonobj.containsKey("status")
						&& "success".equals(jsonobj.getString("status"))) {
					toast(jsonobj.getString("msg"));
					// 跳转到退款页
					Intent intent = new Intent(getThisActivity(), MyOrderReturnActivity.class);
					ReturnMoneyMapInfo.GoodsItemEntity entity = returnMoneyMapInfo.getGoods_item().get(0);
					intent.putExtra("order_sn", entity.getOrder_sn());
					intent.putExtra("goods_id", entity.getGoods_id());
					intent.putExtra("order_type", "normal");
					startActivity(intent);
					// Closes this screen so that back does not return to a request that was
					// already submitted.
					finish();

				}
			}
		}.dojob(msg, getThisActivity());
	}

	/**
	 * Loads the reason list, codes and refund table for rec_id; the reply arrives as
	 * MSG_LOAD_DATA.
	 */
	protected void loaddata() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("uid", getCurrentUID());
		params.put("rec_id", rec_id);
		// POST
		apiPost(FMBConstant.API_USER_APPLY_RETURN, params, mainHandler,
				MSG_LOAD_DATA);
	}

	protected void after_loaddata(Message msg) {
		new DoBusinessjob() {
			@Override
			public void doBusinessjob(String jsonstring, JSONObject jsonobj) {
				 // Parses the whole reply string into ReturnMoneyMapInfo, which every later step
				 // reads.
				 returnMoneyMapInfo = JSON.parseObject(jsonstring,new TypeReference<ReturnMoneyMapInfo>(){});
				 // 设置退款原因列表
				 lv_return_money_reasonadapter.adapterlist.addAll(returnMoneyMapInfo.getReason_list());
				 lv_return_money_reasonadapter.notifyDataSetChanged();
				// The coupon row is hidden only when the coupon amount is exactly the string "0".
				if("0".equals(returnMoneyMapInfo.getCoupon_money())){
					ll_coupon_show.setVisibility(View.GONE);
				}
				ReturnMoneyMapInfo.GoodsItemEntity entity = returnMoneyMapInfo.getGoods_item().get(0);
				List<String[]> alst = new ArrayList<String[]>();
				// codes and codes_show are parallel lists: index i pairs a code with its display
				// text, so codes_show must be at least as long as codes.
				for (int i = 0; i < entity.getCodes().size(); i++) {
					alst.add(new String[]{entity.getCodes().get(i),entity.getCodes_show().get(i)});
				}
				// Pre-selects the first code, so at least one code is expected; the amounts are
				// shown before the rows are drawn.
				codesChecked.add(entity.getCodes().get(0));
				checkCodeChange();
				 lv_return_ecodeadapter.adapterlist.addAll(alst);
				 lv_return_ecodeadapter.notifyDataSetChanged();

			}
		}.dojob(msg, getThisActivity());
	}

	/**
	 * Static handler with a weak reference, so pending replies do not keep a closed activity
	 * alive.
	 */
	private static class MyHandler extends Handler {
		private final WeakReference<ActivityReqReturnMoneyActivity> holder;

		public MyHandler(ActivityReqReturnMoneyActivity act) {
			this.holder = new WeakReference<ActivityReqReturnMoneyActivity>(act);
		}

		@Override
		public void handleMessage(Message msg) {
			ActivityReqReturnMoneyActivity oholder = holder.get();
			// A reply that arrives after the activity has been collected is dropped.
			if (null != oholder) {
				switch (msg.what) {
				case MSG_SUBMIT:
					oholder.after_submit_return(msg);
					break;
				case MSG_LOAD_DATA:
					oholder.after_loaddata(msg);
					break;
				default:
					break;
				}
			}
		}
	}

	// ===================列表item区================================
	class Lv_return_money_reasonViewHolder {

		public ImageView img_status;
		public TextView tv_textview;
		/**
		 * Position of the row, refreshed on each bind because views are recycled.
		 */
		int index;
	}

	/**
	 * Checked refund codes; it drives the amounts, the check marks in the code list and the submit
	 * parameters.
	 */
	private HashSet<String> codesChecked = new HashSet<>(10);
	class Lv_return_money_reasonAdapter extends BaseAdapter {
		public ArrayList<String> adapterlist = new ArrayList<String>();

		public int getCount() {
			return adapterlist.size();
		}

		public Object getItem(int arg0) {
			return adapterlist.get(arg0);
		}

		public long getItemId(int arg0) {
			return arg0;
		}

		/**
		 * Reuses the holder stored in the tag of recycled views, then rebinds the text, the check
		 * mark and the index.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			getItemViewType(position);
			Lv_return_money_reasonViewHolder holder = null;
			if (convertView == null) {
				holder = new Lv_return_money_reasonViewHolder();
				convertView = inflater.inflate(
						R.layout.item_return_money_reason, null);
				holder.tv_textview = ((TextView) convertView
						.findViewById(R.id.tv_textview));
				holder.img_status = ((ImageView) convertView
						.findViewById(R.id.img_status));

				convertView.setTag(holder);
			} else {
				holder = (Lv_return_money_reasonViewHolder) convertView
						.getTag();
			}

			holder.tv_textview.setText(adapterlist.get(position));
			// The checked image follows currentCheckedReasonIndex, so notifyDataSetChanged is
			// enough to move the selection.
			if(currentCheckedReasonIndex==position){
				holder.img_status.setImageResource(R.drawable.cancel_checked);
			}else{
				holder.img_status.setImageResource(R.drawable.cancel_unchecked);
			}
			holder.index=position;
			convertView.setOnClickListener(ActivityReqReturnMoneyActivity.this);
			return convertView;
		}
	}

	class Lv_return_ecodeViewHolder {

		public ImageView img_status;
		public TextView tv_textview;
		/**
		 * The [code, display text] pair of the row; reassigned on every bind because views are
		 * recycled.
		 */
		public String [] code;
	}

	class Lv_return_ecodeAdapter extends BaseAdapter {
		public List<String[]> adapterlist = new ArrayList<>();

		@Override
		public int getCount() {
			return adapterlist.size();
		}

		@Override
		public Object getItem(int arg0) {
			return adapterlist.get(arg0);
		}

		public long getItemId(int arg0) {
			return arg0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			getItemViewType(position);
			Lv_return_ecodeViewHolder holder = null;
			if (convertView == null) {
				holder = new Lv_return_ecodeViewHolder();
				convertView = inflater.inflate(
						R.layout.item_return_money, null);
				holder.tv_textview = ((TextView) convertView
						.findViewById(R.id.tv_textview));
				holder.img_status = ((ImageView) convertView
						.findViewById(R.id.img_status));
				convertView.setTag(holder);
			} else {
				holder = (Lv_return_ecodeViewHolder) convertView.getTag();
			}
			String[] aEntity = adapterlist.get(position);
			holder.code=aEntity;
			// The check mark compares the raw code (element 0), while the row shows element 1.
			if(codesChecked.contains(aEntity[0])){
				holder.img_status.setImageResource(R.drawable.returnmoney_checked);
			}else{
				holder.img_status.setImageResource(R.drawable.returnmoney_unchecked);
			}
			holder.tv_textview.setText(aEntity[1]);
			convertView.setOnClickListener(ActivityReqReturnMoneyActivity.this);
			return convertView;
		}
	}


	/**
	 * Shows the coupon tip in a one-button dialog.
	 */
	private void showTipDialog() {
		String message = getThisActivity().getString(R.string.return_coupon_tip);
		final AlertDialog dialog = new AlertDialog.Builder(getThisActivity()).create();

		// show() comes before setContentView, so the custom view replaces the default alert layout
		// that show() installs.
		dialog.show();

		Window window = dialog.getWindow();
		View view = View.inflate(getThisActivity(), R.layout.dialog_confirm_nocancel, null);

		TextView tvMsg = (TextView) view.findViewById(R.id.tv_msg);
		tvMsg.setGravity(Gravity.CENTER);
		tvMsg.setText(message);

		Button btnConfirm = (Button) view.findViewById(R.id.btn_confirm);
		btnConfirm.setText(getString(R.string.txt223));

		window.setContentView(view);

		btnConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				dialog.dismiss();
			}
		});
	}

}
