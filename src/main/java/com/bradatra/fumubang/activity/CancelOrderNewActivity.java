/*
 * Lets the user pick one cancellation reason from a server-supplied grid, add an optional note,
 * and cancel an order. onCreate reads the order_sn extra and requests the reason list through
 * apiPost with what 101. MyHandler routes that reply to after_loadCancelReasonData, which builds
 * the grid adapter. Tapping a grid cell stores its position in currentCheckedIndex and redraws the
 * grid so only that cell shows the checked image. Submitting sends an OrderCancelPar through the
 * Retrofit service; the submit button stays unclickable until the call fails or the result is not
 * 1, and on 1 the activity closes 300 ms later.
 */
package com.bradatra.fumubang.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.bradatra.fumubang.DoBusinessjob;
import com.bradatra.fumubang.FMBConstant;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.base.BaseActivity;
import com.bradatra.fumubang.domain.CancelReasons;
import com.bradatra.fumubang.domain.hoteldetail.OrderCancelResult;
import com.bradatra.fumubang.domain.parameter.OrderCancelPar;
import com.bradatra.fumubang.net.BaseObserver;
import com.bradatra.fumubang.net.FmbJavaApiRetrofitUtil;
import com.bradatra.fumubang.net.Transformer;
import com.bradatra.fumubang.util.StringUtil;
import com.bradatra.fumubang.util.UIHelper;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 取消原因
 */
public class CancelOrderNewActivity extends BaseActivity implements View.OnClickListener {
	View headbar;
	TextView textView_headbartitle;
	ImageView imageView_headback;
	EditText editText_cancelreason;
	Button button_sumit;
	LayoutInflater inflater;
	LinearLayout linearLayout1;
	/**
	 * Created only when the reason list arrives, so it is null until after_loadCancelReasonData
	 * has run.
	 */
	private Gv_cancel_reasonAdapter gv_cancel_reasonAdapter;
	private GridView gv_cancel_reason;
	ArrayList<String> cancel_reason = new ArrayList<String>();

	/**
	 * apiPost replies arrive here keyed by msg.what: 101 for the reason list, 100 for
	 * after_cancelOrder.
	 */
	Handler mainHandler = new MyHandler(this);


	/**
	 * Set as the tag of each grid cell so onClick can read back which position was tapped.
	 */
	static class ViewHolder {
		public CancelReasons data;
		public TextView tv_reason_cancel;
		public ImageView radio_reason_check;
		/**
		 * Stays -1 until getView binds the holder to a position.
		 */
		int index = -1;
	}

	/**
	 * Non-static inner class, so getView can read currentCheckedIndex and register the activity as
	 * each cell's click listener.
	 */
	class Gv_cancel_reasonAdapter extends BaseAdapter {
		public ArrayList<CancelReasons> cancel_reason;

		public Gv_cancel_reasonAdapter() {
			cancel_reason = new ArrayList<>();
		}

		@Override
		public int getCount() {
			return cancel_reason.size();
		}

		@Override
		public Object getItem(int position) {
			return cancel_reason.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Reuses convertView and its tagged ViewHolder when given one, but rebinds data and index
		 * on every call because a recycled cell may have shown another position. Only the cell at
		 * currentCheckedIndex gets the checked image; with index 2 chosen, cells 0, 1 and 3 get
		 * the unchecked one.
		 */
		@Override
		public View getView(int index, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = View.inflate(getApplicationContext(), R.layout.item_cancel_reason, null);
				holder = new ViewHolder();
				holder.radio_reason_check = (ImageView) convertView.findViewById(R.id.img_reason_check);
				holder.tv_reason_cancel = (TextView) convertView.findViewById(R.id.tv_reason_cancel);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.data = cancel_reason.get(index);
			holder.index = index;
			if (currentCheckedIndex == index) {
				holder.radio_reason_check.setImageResource(R.drawable.cancel_checked);
			} else {
				holder.radio_reason_check.setImageResource(R.drawable.cancel_unchecked);
			}
			holder.tv_reason_cancel.setText(holder.data.getName());
			// onClick matches this view by R.id.ll_cancel_container, so the root of
			// item_cancel_reason must carry that id or taps are ignored.
			convertView.setOnClickListener(CancelOrderNewActivity.this);
			return convertView;
		}

	}

	/**
	 * Position of the chosen reason in the adapter list; -1 means none is chosen and blocks
	 * submission in cancelOrder.
	 */
	private int currentCheckedIndex = -1;
	/**
	 * Stays null when the intent carries no order_sn extra.
	 */
	private String order_sn;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cancel_order_new);
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		String[] stringArray = getResources().getStringArray(R.array.cancel_reason);
		for (String string : stringArray) {
			cancel_reason.add(string);
		}

		initView();
		initListener();
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			if (extras.containsKey("order_sn")) {
				order_sn = extras.getString("order_sn");
			}
		}
		// Runs after initView, so gv_cancel_reason exists by the time the reply builds the
		// adapter.
		loadCancelReasonData();
	}

	private void loadCancelReasonData() {
		HashMap<String, String> par = new HashMap<>();
		par.put("timenow", "" + System.currentTimeMillis());
		apiPost(FMBConstant.API_ORDER_CANCEL_REASONS, par, mainHandler, 101);
	}

	/**
	 * Parses the cancel_reasons array into CancelReasons objects and installs a new adapter
	 * holding them.
	 */
	protected void after_loadCancelReasonData(Message msg) {
		new DoBusinessjob() {
			@Override
			public void doBusinessjob(String info, JSONObject jsonobj) {
				List<CancelReasons> reasonses = JSON.parseObject(jsonobj.getJSONArray("cancel_reasons").toJSONString(), new TypeReference<List<CancelReasons>>() {
				});
				gv_cancel_reasonAdapter = new Gv_cancel_reasonAdapter();
				gv_cancel_reasonAdapter.cancel_reason.addAll(reasonses);
				gv_cancel_reason.setAdapter(gv_cancel_reasonAdapter);
				gv_cancel_reasonAdapter.notifyDataSetChanged();
			}
		}.dojob(msg, getThisActivity());
	}

	void initView() {
		headbar = findViewById(R.id.headbar);
		textView_headbartitle = (TextView) headbar.findViewById(R.id.textView_headbartitle);
		imageView_headback = (ImageView) headbar.findViewById(R.id.imageView_headback);
		textView_headbartitle.setText(getString(R.string.txt1207));
		linearLayout1 = (LinearLayout) findViewById(R.id.linearLayout1);
		editText_cancelreason = (EditText) findViewById(R.id.editText_cancelreason);
		button_sumit = (Button) findViewById(R.id.button_sumit);
		gv_cancel_reason = (GridView) findViewById(R.id.gv_cancel_reason);
	}

	void initListener() {
		button_sumit.setOnClickListener(this);
		imageView_headback.setOnClickListener(this);
		//gridview 中的item为ll_cancel_container
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.imageView_headback:// 返回
				super.onBackPressed();
				break;
			// The tapped cell's holder supplies its position; notifyDataSetChanged makes getView
			// redraw every check image against the new index.
			case R.id.ll_cancel_container: {
				ViewHolder tag = (ViewHolder) v.getTag();
				currentCheckedIndex = tag.index;
				gv_cancel_reasonAdapter.notifyDataSetChanged();
			}
			break;
			case R.id.button_sumit:
				cancelOrder();
				break;
		}

	}


	private void cancelOrder() {
		// With no reason chosen, a toast is shown and no request is sent.
		if (currentCheckedIndex == -1) {
			toast(getString(R.string.txt2069));
			return;
		}
		String mess = editText_cancelreason.getText().toString().trim();
		//如果用户没有填写，赋予默认值
		if (StringUtil.isblank(mess)) {
			mess = getString(R.string.txt1321);
		}

		// The id sent as cancelId comes from the server's reason record, not from its grid
		// position.
		CancelReasons data = gv_cancel_reasonAdapter.cancel_reason.get(currentCheckedIndex);
		int id = data.getId();

		// Blocks repeat submissions while the request is in flight; each failure path below makes
		// it clickable again.
		button_sumit.setClickable(false);
		OrderCancelPar param = new OrderCancelPar();
		param.setCancelId((long) id);
		param.setOrderSn(order_sn);
		param.setUid(getCurrentUID());
		param.setMess(mess);

		// AutoDispose ties the subscription to this activity's lifecycle, so the callbacks do not
		// run after the activity is destroyed.
		FmbJavaApiRetrofitUtil.getJavaApiService().orderCancel(param).compose(Transformer.switchSchedulers())
				.as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
				.subscribe(new BaseObserver<OrderCancelResult>() {
					@Override
					public void onError(String error) {
						UIHelper.toast(getThisActivity(), error);
						button_sumit.setClickable(true);
					}

					@Override
					public void onSuccess(OrderCancelResult result) {
						Long aLong = result.getData().getResult();
						// Only a result of exactly 1 counts as success; any other value shows the
						// server message and re-enables the button.
						if (aLong.longValue() == 1L) {
							editText_cancelreason.setText("");
							toast(getString(R.string.txt1282));
							// The note is cleared and a toast is shown first; finish runs 300 ms
							// later on mainHandler.
							mainHandler.postDelayed(new Runnable() {
								@Override
								public void run() {
									finish();
								}
							}, 300);
						} else {
							UIHelper.toast(getThisActivity(), result.getMessage());
							button_sumit.setClickable(true);
						}
					}
				});

	}

	/**
	 * Handles what 100 replies. On status "success" it clears the note and finishes after 300 ms;
	 * a reply without a status key is ignored. finaldo makes the submit button clickable again.
	 */
	private void after_cancelOrder(Message msg) {
		new DoBusinessjob() {
			@Override
			public void doBusinessjob(String info, JSONObject jsonobj) {
				if (!jsonobj.containsKey("status")) {
					return;
				}

				String status = jsonobj.getString("status");
				if ("success".equals(status)) {
					editText_cancelreason.setText("");
					toast(getString(R.string.txt1282));
					mainHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							finish();
						}
					}, 300);

				}

			}

			@Override
			public void finaldo() {
				button_sumit.setClickable(true);
			}
		}.dojob(msg, getThisActivity());
	}

	/**
	 * Holds the activity only through a WeakReference, so queued messages do not keep it alive;
	 * messages that arrive after it has been collected are dropped.
	 */
	private static class MyHandler extends Handler {

		private final WeakReference<CancelOrderNewActivity> holder;

		public MyHandler(CancelOrderNewActivity out) {
			this.holder = new WeakReference<CancelOrderNewActivity>(out);
		}

		@Override
		public void handleMessage(Message msg) {
			CancelOrderNewActivity out = holder.get();
			if (out != null) {
				switch (msg.what) {
					case 100:
						out.after_cancelOrder(msg);
						break;
					case 101:
						out.after_loadCancelReasonData(msg);
						break;
					default:
						break;
				}

			}
		}
	}


}
