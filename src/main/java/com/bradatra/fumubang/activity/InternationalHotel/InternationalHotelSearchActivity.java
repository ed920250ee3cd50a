/*
 * Search screen for international hotels. It shows hot keywords from the API for the current city
 * and up to nine recent searches stored as a JSON list in preferences, both as tappable chips in
 * flow layouts. A search from the button, the IME Done action or a chip tap goes through
 * setResult. setResult saves the key to history, posts an InternationalHotelEvent carrying the key
 * on the EventBus, and finishes the activity. onResume rebuilds the history, clears the field and
 * raises the keyboard each time the screen returns.
 */
package com.bradatra.fumubang.activity.InternationalHotel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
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
import com.bradatra.fumubang.domain.InternationalHotelEvent;
import com.bradatra.fumubang.domain.InternationalHotelHotKeyData;
import com.bradatra.fumubang.util.MetricsUtil;
import com.bradatra.fumubang.util.PreferenceUtils;
import com.bradatra.fumubang.util.StringUtil;
import com.bradatra.fumubang.util.UmEventHelper;
import com.telrara.pulltorefresh.ui.FlowLayout;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class InternationalHotelSearchActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener{
	LayoutInflater inflater;
	ImageView imageView_headback;
	LinearLayout ll_search;
	EditText edittext_searchkey;
	TextView button_search;
	LinearLayout ll_search_his;
	LinearLayout ll_search_tag;
	FlowLayout fl_searchtag;
	TextView textview_clearhis;
	FlowLayout fl_history;
	private DisplayMetrics metric;
	/**
	 * Pixel size of 1 dp, used to work out chip widths.
	 */
	private int dp1;
	
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.international_hotel_search);
		
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		metric = new DisplayMetrics();
		dp1 = MetricsUtil.dip2px(getThisActivity(), 1.0F);
		// The metrics must be filled before any chip is built, because addProTextview reads
		// widthPixels.
		getThisActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
		
		initView();
		initListener();
	}
	
	void initView() {
		imageView_headback = (ImageView) findViewById(R.id.imageView_headback);
		ll_search = (LinearLayout) findViewById(R.id.ll_search);
		edittext_searchkey = (EditText) findViewById(R.id.edittext_searchkey);
		button_search = (TextView) findViewById(R.id.button_search);
		ll_search_his = (LinearLayout) findViewById(R.id.ll_search_his);
		ll_search_tag = (LinearLayout) findViewById(R.id.ll_search_tag);
		fl_searchtag = (FlowLayout) findViewById(R.id.fl_searchtag);
		textview_clearhis = (TextView) findViewById(R.id.textview_clearhis);
		fl_history = (FlowLayout) findViewById(R.id.fl_history);
		
		// The reply arrives asynchronously on mainHandler under code 20.
		requestHotSearchKeyApi();
	}

	//热门关键词
	private void requestHotSearchKeyApi(){
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("city_id", "" + queryCityID());
		apiPost(FMBConstant.API_INTLHOTEL_HOT_KEYWORDS, map, mainHandler, 20);
	}
	
	private void after_requestHotSearchKeyApi(Message msg){
		new DoBusinessjob(){

			@Override
			public void doBusinessjob(String success, JSONObject jobj) {
				// Parses the whole response text, and each keyword becomes a chip that replaces
				// the earlier chips.
				InternationalHotelHotKeyData hotKeyDatas=JSON.parseObject(success, InternationalHotelHotKeyData.class);
				hotKeyDatas.getKeywords();
				fl_searchtag.removeAllViews();
				for (int i = 0; i < hotKeyDatas.getKeywords().size(); i++) {
					final String hotel = hotKeyDatas.getKeywords().get(i);
					addProTextview(fl_searchtag, hotel, i);
				}
			}
		}.dojob(msg, getThisActivity());
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		UmEventHelper.umCountEventSearchAppear(getThisActivity());
		loadHisSearch();
		edittext_searchkey.setText("");
		edittext_searchkey.setSingleLine();
		edittext_searchkey.requestFocus();
		// The keyboard request is deferred by 200 ms instead of being made immediately.
		mainHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);  
				imm.showSoftInput(edittext_searchkey, 0);
			}
		}, 200);
		edittext_searchkey.setSingleLine();
		edittext_searchkey.setImeOptions(EditorInfo.IME_ACTION_DONE);
		final TextView.OnEditorActionListener l = new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
				// Done runs the search, which finishes the activity; returning false still lets
				// the default IME handling run.
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					v.getText().toString();
					doSearch();
					mainHandler.postDelayed(new Runnable() {
						
						@Override
						public void run() {
							v.clearFocus();
						}
					}, 100);
				}
				return false;
			}
		};
		edittext_searchkey.setOnEditorActionListener(l);
	}
	
	void initListener() {
		textview_clearhis.setOnClickListener(this);
		button_search.setOnClickListener(this);
		imageView_headback.setOnClickListener(this);
	}

	Handler mainHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 20:
                	after_requestHotSearchKeyApi(msg);
                	break;
            }
        };
	};
	
	/**
	 * Hidden with INVISIBLE rather than GONE, so an empty history keeps its space in the layout.
	 */
	private void loadHisSearch(){
		final String hisSearch = PreferenceUtils.getPrefString(getThisActivity(), "hotelsearchhistory", "");
		ArrayList<String> arrayList = new ArrayList<String>();
		if (!StringUtil.isblank(hisSearch)) {
			arrayList = JSON.parseObject(hisSearch, new TypeReference<ArrayList<String>>(){});
		}
		if (arrayList.isEmpty()) {
			ll_search_his.setVisibility(View.INVISIBLE);
		}else {
			ll_search_his.setVisibility(View.VISIBLE);
			
			fl_history.removeAllViews();
			for (int i = 0; i < arrayList.size(); i++) {
				final String hotel = arrayList.get(i);
				addProTextview(fl_history, hotel, i);
			}
		}
	}
	
	
	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.button_search:
			doSearch();
			break;
		case R.id.imageView_headback:
			super.onBackPressed();
			break;
		case R.id.flow_button2:
			// A chip keeps its keyword in its tag, so tapping it searches for exactly that text.
			setResult((String)v.getTag());
			break;

		case R.id.textview_clearhis:
			clearhis();
			break;
		}
	}
	
	private void clearhis() {
		PreferenceUtils.removeKey(getThisActivity(), "hotelsearchhistory");
		// Reloading after removal hides the history section, because the stored list is now empty.
		loadHisSearch();
		toast(getString(R.string.txt2066));
	}
	
	private void doSearch(){
		// A blank entry still posts an event with "" and finishes the activity, but it is not
		// saved to history.
		final String searchword = edittext_searchkey.getText().toString().trim();
		setResult(searchword);
	}
	
	private void setResult(final String searchword) {
		saveSearchKey(searchword);//保存tag
		InternationalHotelEvent event =new InternationalHotelEvent();
		event.setKey(searchword);
		EventBus.getDefault().post(event);
		finish();
	}
	
	
	//历史搜索
	private void saveSearchKey(final String key){
		// Moves a repeated key to the front instead of storing it twice, then keeps the newest
		// nine. For example, nine entries plus a new key gives ten, so index 9 (the oldest) is
		// removed; if the key was already at index 4, removing it leaves eight, and adding it
		// makes nine with nothing trimmed.
		if (StringUtil.isblank(key)) {
			return;
		}
		final String oldhishis = PreferenceUtils.getPrefString(getThisActivity(), "hotelsearchhistory", "");
		ArrayList<String> hishis = new ArrayList<String>();
		if (!StringUtil.isblank(oldhishis)) {
			hishis = JSON.parseObject(oldhishis, new TypeReference<ArrayList<String>>(){});
			hishis.remove(key);
		}
		hishis.add(0, key);
		if (hishis.size() > 9) {
			int count = hishis.size() - 9;
			for (int i = 0; i < count; i++) {
				hishis.remove(9);
			}
		}
		final String jsonString = JSON.toJSONString(hishis);
		PreferenceUtils.setPrefString(getThisActivity(), "hotelsearchhistory", jsonString);
	}
	
	class Listview_searchhistoryViewHolder {
		String key;
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view,
			final int position, final long id) {
		// Only records the key in history; unlike a chip tap it posts no event and does not
		// finish.
		final Listview_searchhistoryViewHolder vh = (Listview_searchhistoryViewHolder) view.getTag();
		if (vh != null) {
			saveSearchKey(vh.key);
		}
	}
	
	private void addProTextview(FlowLayout flowLayout,final String text,int p){
		LinearLayout ll=(LinearLayout)inflater.inflate(R.layout.item_search_hotkey, null);
		final TextView textView=(TextView)ll.getChildAt(0);
		textView.setTag(text);
		textView.setId(R.id.flow_button2);
		textView.setOnClickListener(InternationalHotelSearchActivity.this);
		textView.setText(text);
		// Three chips per row: for 1080 px at 3 px per dp, (1080 − 120 − 5) / 3 = 318 px after
		// integer division.
		int w=(metric.widthPixels-40*dp1-5)/3;
		ViewGroup.LayoutParams param=textView.getLayoutParams();
		param.width=w;
		flowLayout.addView(ll);
	}
	
	/**
	 * Starts the screen without extras; results come back through the EventBus rather than an
	 * activity result.
	 */
	public static void start(Context context) {
		Intent intent = new Intent(context, InternationalHotelSearchActivity.class);
		context.startActivity(intent);
	}
}
