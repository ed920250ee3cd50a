/*
 * Lets the user type a search term or pick a recent one, keeps up to five recent terms, and opens
 * BNMSearchResultActivity with the chosen term. onResume reloads the history from the
 * bnm_searchhistory preference, clears the input and raises the keyboard. The search button and
 * the keyboard's Done action go through doSearch, and a history row click goes straight to
 * saveSearchKey; each then starts the result screen with type 1. The history is stored as a JSON
 * array of strings, newest first, read by loadHisSearch and rewritten by saveSearchKey, while the
 * adapter's list holds what is shown.
 */
package com.bradatra.fumubang.activity;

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
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.base.BaseActivity;
import com.bradatra.fumubang.util.PreferenceUtils;
import com.bradatra.fumubang.util.StringUtil;
import com.bradatra.fumubang.util.UmEventHelper;

import java.util.ArrayList;
import java.util.List;

public class BNMSearchActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	/* 返回键 */
	ImageView imageView_headback;
	LinearLayout ll_search_his, ll_search;
	/* 搜索栏 */
	EditText edittext_searchkey;

	TextView button_search;
	ListView listview_searchhistory;
	/**
	 * Its list is filled by loadHisSearch.
	 */
	Listview_searchhistoryAdapter listview_searchhistoryadapter = new Listview_searchhistoryAdapter();
	LayoutInflater inflater;
	/* 清除搜索记录 */
	TextView textview_clearhis;
	private DisplayMetrics metric;

	/**
	 * Handles no messages; it is used only to run the delayed keyboard and focus tasks on the main
	 * thread.
	 */
	Handler mainHandler = new Handler() {
		public void handleMessage(Message msg) {

		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bnm_search);

		inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		metric = new DisplayMetrics();
		this.getThisActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);

		initView();
		initListener();
	}

	void initView() {
		imageView_headback = (ImageView) findViewById(R.id.imageView_headback);
		ll_search = (LinearLayout) findViewById(R.id.ll_search);
		edittext_searchkey = (EditText) findViewById(R.id.edittext_searchkey);
		button_search = (TextView) findViewById(R.id.button_search);
		ll_search_his = (LinearLayout) findViewById(R.id.ll_search_his);
		listview_searchhistory = (ListView) findViewById(R.id.listview_searchhistory);
		textview_clearhis = (TextView) findViewById(R.id.textview_clearhis);
	}

	@Override
	protected void onResume() {
		super.onResume();
		UmEventHelper.umCountEventSearchAppear(getThisActivity());

		// Each time the screen reappears, the history is refreshed from storage and the field is
		// emptied, so the previous term does not linger.
		loadHisSearch();
		edittext_searchkey.setText("");
		edittext_searchkey.setHint(R.string.bnmsearchhint);

		edittext_searchkey.setSingleLine();
		edittext_searchkey.requestFocus();
		// Shows the keyboard for the field 200 ms after it requests focus.
		mainHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(edittext_searchkey, 0);
			}
		}, 200);
		edittext_searchkey.setSingleLine();
		edittext_searchkey.setImeOptions(EditorInfo.IME_ACTION_DONE);
		TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(final TextView v, int actionId, KeyEvent event) {
				// Done triggers the same search as the button, and focus is cleared 100 ms later;
				// returning false leaves the action unconsumed so the editor's default handling
				// still runs.
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					// 搜索
					doSearch();

					// 清除焦点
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
		edittext_searchkey.setOnEditorActionListener(onEditorActionListener);

	}

	void initListener() {
		textview_clearhis.setOnClickListener(this);
		button_search.setOnClickListener(this);
		imageView_headback.setOnClickListener(this);

		listview_searchhistory.setAdapter(listview_searchhistoryadapter);
		listview_searchhistory.setOnItemClickListener(this);
	}

	private void loadHisSearch() {
		String searchhistory = PreferenceUtils.getPrefString(getThisActivity(), "bnm_searchhistory", "");
		List<String> historylist = new ArrayList<String>();
		// An absent or blank preference means no history; otherwise the stored JSON array is
		// parsed into strings.
		if (!StringUtil.isblank(searchhistory)) {
			historylist = JSON.parseObject(searchhistory, new TypeReference<ArrayList<String>>() {
			});
		}
		// An empty history hides the block with INVISIBLE, which keeps its space in the layout,
		// and leaves the adapter's list as it was; a non-empty history replaces the adapter's
		// rows.
		if (historylist.isEmpty()) {
			ll_search_his.setVisibility(View.INVISIBLE);
		} else {
			ll_search_his.setVisibility(View.VISIBLE);
			listview_searchhistoryadapter.adapterlist.clear();
			listview_searchhistoryadapter.adapterlist.addAll(historylist);
			listview_searchhistoryadapter.notifyDataSetChanged();
		}

	}

	@Override
	public void onClick(View v) {
		int vid = v.getId();
		switch (vid) {
		case R.id.imageView_headback:
			// Back opens IndexActivity with tab set to bnm instead of finishing this screen.
			Intent intent = new Intent(getThisActivity(), IndexActivity.class);
			intent.putExtra("tab", "bnm");
			startActivity(intent);
			break;
		case R.id.textview_clearhis:
			clearhis();
			break;
		case R.id.button_search:
			doSearch();
			break;
		}

	}

	private void clearhis() {
		// Acts only when rows are shown; removing the preference and reloading hides the history
		// block, then a toast confirms it.
		if (!listview_searchhistoryadapter.adapterlist.isEmpty()) {
			PreferenceUtils.removeKey(getThisActivity(), "bnm_searchhistory");
			loadHisSearch();
			toast(getString(R.string.txt2066));
		}
	}

	private void doSearch() {
		// Surrounding spaces are trimmed first, so a term of only spaces becomes empty and shows
		// the txt1863 toast instead of searching.
		String searchkey = edittext_searchkey.getText().toString().trim();
		if (StringUtil.isnotblank(searchkey)) {
			saveSearchKey(searchkey);

			toSearchResultActivity(searchkey, 1);
		} else {
			toast(getString(R.string.txt1863));
		}
	}

	private void toSearchResultActivity(String searchkey, int type) {
		Intent intent = new Intent(getThisActivity(), BNMSearchResultActivity.class);
		intent.putExtra("searchkey", searchkey);
		// type is 1 from both callers in this class.
		intent.putExtra("type", type);
		startActivity(intent);
	}

	private void saveSearchKey(String searchkey) {
		String searchhistory = PreferenceUtils.getPrefString(getThisActivity(), "bnm_searchhistory", "");
		List<String> historylist = new ArrayList<String>();
		if (!StringUtil.isblank(searchhistory)) {
			historylist = JSON.parseObject(searchhistory, new TypeReference<ArrayList<String>>() {
			});
			// Removes the first equal entry, so a repeated term moves to the front instead of
			// appearing twice.
			historylist.remove(searchkey);
		}
		historylist.add(0, searchkey);
		// Keeps the five newest: with [a,b,c,d,e] stored, searching f gives [f,a,b,c,d,e], ll is 1
		// and e is dropped, leaving [f,a,b,c,d]; searching c instead gives [c,a,b,d,e] with
		// nothing dropped.
		if (historylist.size() > 5) {
			int ll = historylist.size() - 5;
			for (int i = 0; i < ll; i++) {
				// Removing at index 5 again and again drops each extra entry, because later
				// entries shift down after every removal.
				historylist.remove(5);
			}
		}
		String jsonstr = JSON.toJSONString(historylist);
		PreferenceUtils.setPrefString(getThisActivity(), "bnm_searchhistory", jsonstr);
	}

	class Listview_searchhistoryAdapter extends BaseAdapter {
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
			Listview_searchhistoryViewHolder viewHolder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_search150525, null);
				viewHolder = new Listview_searchhistoryViewHolder();
				viewHolder.textView_searchkey = (TextView) convertView.findViewById(R.id.textView_searchkey);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (Listview_searchhistoryViewHolder) convertView.getTag();
			}
			String data = adapterlist.get(position);
			// Kept on the holder so onItemClick can read the row's term from the view's tag.
			viewHolder.key = data;
			viewHolder.textView_searchkey.setText(data);

			return convertView;
		}
	}

	class Listview_searchhistoryViewHolder {
		public TextView textView_searchkey;
		String key;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Runs the tapped term as a new search, which also moves it to the front of the stored
		// history.
		Listview_searchhistoryViewHolder hv = (Listview_searchhistoryViewHolder) view.getTag();
		if (hv != null) {
			String searchkey = hv.key;
			saveSearchKey(searchkey);
			toSearchResultActivity(searchkey, 1);
		}
	}

}
