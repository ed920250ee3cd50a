/*
 * Screen for asking to return an order. It loads the user's saved addresses and a list of return
 * reasons from the server. The user picks a reason, types a description and may choose another
 * address, then the return request is posted. Each network reply arrives as a Message on
 * mainHandler, whose codes 100, 101 and 102 route to the matching after_ method, and each of those
 * runs its body through DoBusinessjob.dojob. The address that gets submitted is held in the
 * address field, and only setAddressinfo assigns it.
 */
package com.bradatra.fumubang.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.bradatra.fumubang.DoBusinessjob;
import com.bradatra.fumubang.FMBConstant;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.base.BaseActivity;
import com.bradatra.fumubang.domain.Address;
import com.bradatra.fumubang.domain.UserOrder;
import com.bradatra.fumubang.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ReturnGoodsActivity extends BaseActivity implements View.OnClickListener {
	View headbar;
	TextView textView_headbartitle;
	ImageView imageView_headback;
	TextView textview_name;
	TextView textview_address;
	TextView textview_phone;
	Spinner spinner_cancelreason;
	EditText editText_cancelreason;
	Button button_sumit;
	/**
	 * Raw response text of the last address list query; after_queryAddresslist assigns it.
	 */
	protected String addresscontent;
	LayoutInflater inflater;
	/**
	 * Taken from the "userorder" extra in onCreate; cancelOrder reads its order number, so this
	 * screen expects that extra to be present.
	 */
	private UserOrder userorder;
	/**
	 * The codes passed to apiPost elsewhere in this class must match these cases, or the reply is
	 * dropped by the default branch.
	 */
	Handler mainHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 100:
				after_queryAddresslist(msg);
				break;
			case 101:
				after_cancelOrder(msg);
				break;
			case 102:
				after_queryCancelReason(msg);
				break;
			default:
				break;
			}
		};
	};
	/**
	 * Backing list for the reason spinner; only after_queryCancelReason fills it, so it is empty
	 * until the reasons reply arrives.
	 */
	private ReasonSpinnerAdapter reasonspinneradapter = new ReasonSpinnerAdapter();
	/**
	 * Stays null until setAddressinfo receives a non-null address, and cancelOrder refuses to
	 * submit while it is null.
	 */
	Address address = null;
	LinearLayout linearLayout1;
	LinearLayout ll_order_useraddressinfo;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.return_goods);
		inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// initView must run before initListener, because initListener attaches listeners and the
		// adapter to the views found here.
		initView();
		initListener();
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey("userorder")) {
				this.userorder = (UserOrder) bundle.get("userorder");
			}
		}
		// Both queries are sent without waiting for each other; their replies may come back in
		// either order, since each one updates separate state.
		queryAddresslist();
		queryCancelReason();
	}
	private void queryCancelReason(){
		HashMap<String, String> params = new HashMap<String, String>();
		apiPost(FMBConstant.API_USER_RETURN_LIST, params, this.mainHandler, 102);
	}
	/**
	 * Reads the "list" array of strings from the reply and puts it in the spinner adapter, then
	 * notifies the spinner so it redraws.
	 */
	private void after_queryCancelReason(Message msg){
		new DoBusinessjob(){
			@Override
			public void doBusinessjob(String responseString,
					JSONObject jobject) {
				JSONArray jsonarray = jobject.getJSONArray("list");
				List<String> list = JSON.parseObject(jsonarray.toJSONString(),new TypeReference<List<String>>() {
				});
				// Clearing before addAll makes a repeated reply replace the reasons rather than
				// append duplicates.
				reasonspinneradapter.adapterlist.clear();
				reasonspinneradapter.adapterlist.addAll(list);
				reasonspinneradapter.notifyDataSetChanged();
			}
		}.dojob(msg, getThisActivity());
	}
	void initView() {
		textview_address = (TextView) findViewById(R.id.textview_address);
		textview_phone = (TextView) findViewById(R.id.textview_phone);
		textview_name = (TextView) findViewById(R.id.textview_name);
		spinner_cancelreason = (Spinner) findViewById(R.id.spinner_cancelreason);
		headbar = findViewById(R.id.headbar);
		textView_headbartitle = (TextView) headbar
				.findViewById(R.id.textView_headbartitle);
		imageView_headback = (ImageView) headbar
				.findViewById(R.id.imageView_headback);
		textView_headbartitle.setText(getString(R.string.txt2144));
		linearLayout1 = (LinearLayout) findViewById(R.id.linearLayout1);
		ll_order_useraddressinfo = (LinearLayout) findViewById(R.id.ll_order_useraddressinfo);
		editText_cancelreason = (EditText) findViewById(R.id.editText_cancelreason);
		button_sumit = (Button) findViewById(R.id.button_sumit);
	}

	void initListener() {
		button_sumit.setOnClickListener(this);
		imageView_headback.setOnClickListener(this);
		ll_order_useraddressinfo.setOnClickListener(this);
		spinner_cancelreason.setAdapter(reasonspinneradapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageView_headback:
			super.onBackPressed();
			break;
		case R.id.button_sumit:
				cancelOrder();
			break;
		case R.id.ll_order_useraddressinfo:
			// The picked address comes back through onActivityResult, which expects result code
			// 201.
			Intent intent = new Intent(getThisActivity(), AddressListActivity.class);
			intent.putExtra("from", "returngoods");
			startActivityForResult(intent, 201);
			break;
		}
	}
	private void cancelOrder(){
		// When no reasons have loaded yet, the position fails this check and submitting silently
		// does nothing.
		int selectposition = spinner_cancelreason.getSelectedItemPosition();
		if(selectposition < 0 || selectposition >= reasonspinneradapter.adapterlist.size()){
			return;
		}
		String selectreason = reasonspinneradapter.adapterlist.get(selectposition);
		// Checks run in order: a valid reason selection, then non-blank text (otherwise a toast),
		// then an address (otherwise a toast). The request is posted with code 101 only when all
		// three pass.
		String reason = editText_cancelreason.getText().toString().trim();
		if(StringUtil.isblank(reason)){
			this.toast(getString(R.string.txt2143));
			return;
		}
		if(null == address){
			toast(getString(R.string.txt1942));
			return;
		}
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("uid", getCurrentUID());
		params.put("order_sn", this.userorder.getOrder_sn());
		params.put("returns_reason", selectreason);
		params.put("reason", reason);
		params.put("mobile", address.getMobile());
		params.put("receiver", address.getReceiver());
		apiPost(FMBConstant.API_ORDER_RETURNS, params, this.mainHandler, 101);
	}
	private void after_cancelOrder(Message msg) {
        
        new DoBusinessjob(){
			@Override
			public void doBusinessjob(String responseString,
					JSONObject jobject) {
				// Only a "success" status shows a toast and closes the screen; any other status
				// leaves the form open.
				if(jobject.containsKey("status")){
					if("success".equals(jobject.getString("status"))){
						toast(getString(R.string.txt2142));
						finish();
					}
				}
			}
		}.dojob(msg, getThisActivity());
	}
	private void queryAddresslist() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("uid", getCurrentUID());
		apiPost(FMBConstant.API_USER_MY_ADDRESS_LIST, params, mainHandler, 100);
	}

	private void after_queryAddresslist(Message msg) {
		new DoBusinessjob() {
			@Override
			public void doBusinessjob(String responseString, JSONObject jobject) {
				addresscontent = responseString;
				JSONArray jsonarray = jobject.getJSONArray("user_address");
				List<Address> alist = JSON.parseObject(jsonarray.toJSONString(),
						new TypeReference<List<Address>>() {
						});
				// No addresses clears the fields; one address is used directly. With several, the
				// first whose is_default is "1" is used, or else the first in the list. Example:
				// with three addresses where the second has is_default "1", the second is shown.
				if (alist.isEmpty()) {

					setAddressinfo(null);
				} else if (1 == alist.size()) {

					setAddressinfo(alist.get(0));
				} else {
					Address defaultaddress = null;
					for (Address add : alist) {
						if ("1".equals(add.getIs_default())) {
							defaultaddress = add;
							break;
						}
					}
					if (null == defaultaddress) {
						setAddressinfo(alist.get(0));
					} else {
						setAddressinfo(defaultaddress);
					}
				}

			}
		}.dojob(msg, getThisActivity());

	}
	/**
	 * A null argument clears the three text views but leaves the address field unchanged, so an
	 * address chosen earlier is still the one submitted.
	 */
	private void setAddressinfo(Address ad) {
		if(null == ad){
			textview_name.setText("");
			textview_address.setText("");
			textview_phone.setText("");
		}else{
			textview_name.setText(ad.getReceiver());
			// The shown address is province, city and street joined with no separator.
			textview_address.setText(ad.getProvince_name()+ad.getCity_name()+ad.getAddress());
			textview_phone.setText(ad.getMobile());
			address = ad;
		}
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The check is on resultCode, not requestCode. The "addresstodefault" extra carries the
		// chosen Address.
		if (resultCode == 201) {
			Bundle extras = data.getExtras();
			Address address = (Address) extras.get("addresstodefault");
			setAddressinfo(address);
			
		}
	}
	/**
	 * Stored as each row's tag so that recycled rows skip findViewById.
	 */
	class ReasonSpinnerHolder {
		TextView textView_searchkey;
		public String data;
	}
	/**
	 * Spinner adapter over plain strings; each item's id is its position.
	 */
	class ReasonSpinnerAdapter extends BaseAdapter {

		public List<String> adapterlist = new ArrayList<String>();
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
		public View getView(int position, View convertView, ViewGroup parent) {
			ReasonSpinnerHolder holder;
			// A new row is inflated from item_search only when there is no recycled view to reuse.
			if (null == convertView) {
				convertView = inflater.inflate(R.layout.item_search, null);
				holder = new ReasonSpinnerHolder();
				holder.textView_searchkey = (TextView) convertView
						.findViewById(R.id.textView_searchkey);
				convertView.setTag(holder);
			} else {
				holder = (ReasonSpinnerHolder) convertView.getTag();
			}
			holder.data = adapterlist.get(position);
			holder.textView_searchkey.setText(holder.data);
			return convertView;
		}
	}
}
