/*
 * Lets the user pick a nationality or region from a list loaded from the server, and returns the
 * choice to the caller. onCreate builds the views, attaches the adapter, reads the current
 * "countryid" extra and starts loaddata. The reply comes back through MyHandler as message 1001,
 * and after_loaddata fills the adapter. getView highlights the row whose id matches countryid.
 * Tapping a name returns that CountryInfo under "country" with RESULT_OK, and tapping back returns
 * RESULT_CANCELED.
 */
package com.bradatra.fumubang.activity.longtour;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.bradatra.fumubang.DoBusinessjob;
import com.bradatra.fumubang.FMBConstant;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.base.BaseActivity;
import com.bradatra.fumubang.activity.longtour.domain.CountryInfo;
import com.bradatra.fumubang.selfview.CustomEditText;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LongtourCountrySelectActivity extends BaseActivity implements View.OnClickListener {
	ListView listView_country;

	Handler mainHandler = new MyHandler(this);

	LayoutInflater inflater;
	LinearLayout ll_search;
	Button button_headbar_right;
	Button button_cancel;
	TextView button_search;
	ImageView imageView_headback;
	View headbar;
	TextView textView_headbartitle;
	CustomEditText edittext_searchkey;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.longtour_country_select);
		inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		initView();
		initListener();
		// Must be set before any row is drawn, since getView compares each item with it; the
		// adapter stays empty until the reply arrives, so reading it here after setAdapter is soon
		// enough.
		countryid = getIntent().getExtras().getString("countryid");
		loaddata();
	}

	void initView() {
		headbar = this.findViewById(R.id.headbar);
		textView_headbartitle = (TextView) headbar.findViewById(R.id.textView_headbartitle);
		imageView_headback =  (ImageView) headbar.findViewById(R.id.imageView_headback);
		button_cancel =  (Button) headbar.findViewById(R.id.button_cancel);
		button_headbar_right =  (Button) headbar.findViewById(R.id.button_headbar_right);
		textView_headbartitle.setText("选择国籍/地区");
		ll_search = (LinearLayout) this.findViewById(R.id.ll_search);
		listView_country = (ListView) this.findViewById(R.id.listView_country);
		edittext_searchkey =  (CustomEditText)this.findViewById(R.id.edittext_searchkey);
		edittext_searchkey.setHint("中文/英文");
		button_search =  (TextView) this.findViewById(R.id.button_search);
		edittext_searchkey.setSingleLine();
		edittext_searchkey.setImeOptions(EditorInfo.IME_ACTION_DONE);
	}
	
	void initListener(){
		button_cancel.setOnClickListener(this);
		imageView_headback.setOnClickListener(this);
		button_headbar_right.setOnClickListener(this);
		button_search.setOnClickListener(this);
		imageView_headback.setOnClickListener(this);
		listView_country.setAdapter(listview_countryadapter);
	}
	
	/**
	 * Created with the activity, so it already exists when initListener attaches it.
	 */
	ListView_countryAdapter listview_countryadapter = new ListView_countryAdapter();

	@Override
	public void onClick(View v) {
		final int viewid = v.getId();
		switch(viewid){
		case R.id.button_search:
			break;
		case R.id.imageView_headback:
			setResult(RESULT_CANCELED);
			finish();
			break;
		case R.id.tv_cname:
			ListView_countryViewHolder holder = (ListView_countryViewHolder) v.getTag();
			CountryInfo country = holder.data;
			Intent intent = new Intent();
			// The chosen country goes back under the key "country" as a Parcelable, and the screen
			// closes.
			intent.putExtra("country",(Parcelable) country);
			setResult(RESULT_OK,intent);
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Keeps the row's text view and the CountryInfo it currently shows; getView updates data on
	 * every call, so a recycled row refers to its new item.
	 */
	class ListView_countryViewHolder {
		public TextView tv_name;
		public CountryInfo data;
	}
	
	class ListView_countryAdapter extends BaseAdapter {
		public List<CountryInfo> adapterlist = new ArrayList<CountryInfo>();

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
			CountryInfo aItem = adapterlist.get(position);
			View view = null;
			ListView_countryViewHolder holder = null;
			// A row is inflated only when there is none to recycle; otherwise the holder comes
			// from the row's tag.
			if (convertView == null) {
				holder = new ListView_countryViewHolder();
				convertView = inflater.inflate(R.layout.item_country, null);
				holder.tv_name = (TextView) convertView.findViewById(R.id.tv_cname);
				convertView.setTag(holder);
			} else {
				holder = (ListView_countryViewHolder) convertView.getTag();
			}
			view = convertView;
			holder.data = aItem;
			// highlight the currently selected country
			if (countryid.equals(aItem.getId())){
				holder.tv_name.setTextColor(getResources().getColor(R.color.text_orange));
			}else{
				holder.tv_name.setTextColor(getResources().getColor(R.color.text_gray1));
			}
			holder.tv_name.setText(aItem.getName());
			// The click listener is on the name text, not the whole row, so onClick receives it
			// under the tv_cname id.
			holder.tv_name.setOnClickListener(LongtourCountrySelectActivity.this);
			return view;
		}
	}

	/**
	 * Sends the current user id, and the reply comes back to mainHandler as message 1001.
	 */
	protected void loaddata() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("uid", getCurrentUID());
		apiPost(FMBConstant.API_USER_GET_NATIONALITYS, params, mainHandler, 1001);
	}
	
	/**
	 * Holds the activity weakly and drops replies after it has been collected; any code other than
	 * 1001 is ignored.
	 */
	private static class MyHandler extends Handler {
		private final WeakReference<LongtourCountrySelectActivity> holder;

		public MyHandler(LongtourCountrySelectActivity fragment) {
			holder = new WeakReference<LongtourCountrySelectActivity>(fragment);
		}

		@Override
		public void handleMessage(Message msg) {
			LongtourCountrySelectActivity activity = holder.get();
			if (activity == null) {
				return;
			}
			switch (msg.what) {
			case 1001:
				activity.after_loaddata(msg);
				break;
			default:
				break;
			}
		}
	}
	private String countryid;
	protected void after_loaddata(Message msg) {
		new DoBusinessjob() {

			@Override
			public void doBusinessjob(String apiid, JSONObject json) {
				// Only a reply whose status is "success" replaces the list with the parsed data
				// array; any other reply leaves the current rows unchanged.
				if (json.containsKey("status") && "success".equals(json.getString("status"))) {
					List<CountryInfo> countrylist = JSON.parseObject(json.getJSONArray("data").toJSONString(),new TypeReference<List<CountryInfo>>(){});
					listview_countryadapter.adapterlist.clear();
					listview_countryadapter.adapterlist.addAll(countrylist);
					listview_countryadapter.notifyDataSetChanged();
				}
			}
		}.dojob(msg, getThisActivity());

	}

}
