/*
 * Shows a paged, pull-to-refresh list of the questions asked about one activity, chosen by the
 * "aid" extra, with any replies listed under each question. Each resume resets to page 1 and calls
 * loaddata, which posts the request with code 100. mainHandler routes that code to after_loaddata,
 * which parses the rows into the adapter's list and refreshes the view. The header's right button
 * opens ActivityFeedbackActivity with the same aid, and returning from it resumes this screen, so
 * the list reloads. Both back paths leave through back(), which returns the latest total count to
 * the caller.
 */
package com.bradatra.fumubang.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.bradatra.fumubang.activity.base.XListviewBaseActivity;
import com.bradatra.fumubang.domain.ActivityAsk;
import com.bradatra.fumubang.domain.ActivityAskSysReply;
import com.telrara.pulltorefresh.widget.XListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ActivityAsklistActivity extends XListviewBaseActivity implements View.OnClickListener {

	View headbar;

	TextView textView_headbartitle, textview_nodata;

	ImageView imageView_headback;

	Button button_headbar_right;

	XListView listview_userasks;

	LayoutInflater inflater;

	String aid;
	/**
	 * Total copied from the paging data on each successful load; back() returns it to the caller
	 * as the "count" extra.
	 */
	int count;
	DisplayImageOptions options = createCircularImageLoadOption(R.drawable.headicon_circle, 80);
    private String aidTitle;

	/**
	 * Its adapterlist is also what getListViewData hands to the base class, so clearing or adding
	 * there changes the rows shown after notifyDataSetChanged.
	 */
	Listview_userasksAdapter listview_userasksadapter = new Listview_userasksAdapter();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_asklist);
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		initView();
		initListener();

		// The launching intent must carry extras; aid goes into every page request and is passed
		// on to the feedback screen.
		Bundle extras = getIntent().getExtras();
		aid = extras.getString("aid");
        aidTitle = extras.getString("aidTitle");

		manual_setLoadingStatus();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Restarting at page 1 on every resume makes after_loaddata clear the old rows instead of
		// appending, so a newly submitted question shows up after coming back.
		pageno = 1;
		loaddata();
	}

	void initView() {
		headbar = findViewById(R.id.headbar);
		textView_headbartitle = (TextView) headbar.findViewById(R.id.textView_headbartitle);
		imageView_headback = (ImageView) headbar.findViewById(R.id.imageView_headback);
		button_headbar_right = (Button) headbar.findViewById(R.id.button_headbar_right);

		textView_headbartitle.setText(getString(R.string.txt340));

		button_headbar_right.setVisibility(View.VISIBLE);
		button_headbar_right.setText(getString(R.string.txt439));

		textview_nodata = (TextView) findViewById(R.id.textview_nodata);

		listview_userasks = (XListView) findViewById(R.id.listview_userasks);
	}

	void initListener() {
		initXlist();
		button_headbar_right.setOnClickListener(this);
		imageView_headback.setOnClickListener(this);
		listview_userasks.setAdapter(listview_userasksadapter);
	}

	/**
	 * Result code 88 with the "count" extra is how the caller learns the current number of
	 * questions; every exit from this screen in the shown code goes through here.
	 */
	private void back() {
		Intent data = new Intent();
		data.putExtra("count", count);
		setResult(88, data);
		finish();
	}

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageView_headback:
                back();
                break;
            case R.id.button_headbar_right:
                Intent intent = new Intent(getThisActivity(), ActivityFeedbackActivity.class);
				intent.putExtra("aid",aid);
				startActivity(intent);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
			return true;
        }
        return super.onKeyDown(keyCode, event);
    }


	class Listview_userasksViewHolder {
		public TextView textView_username, textView_ctime, textView_question;
		public ImageView iv_header;
		public LinearLayout ll_sysreplay;
		public ActivityAsk data;
	}

	class Listview_userasksAdapter extends BaseAdapter {

		public List<ActivityAsk> adapterlist = new ArrayList<ActivityAsk>();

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

		/**
		 * Reuses convertView and its tagged holder when the list recycles a row, inflating
		 * item_userask only for a new row.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			Listview_userasksViewHolder viewholder = null;
			if (view == null) {
				view = inflater.inflate(R.layout.item_userask, null);
				viewholder = new Listview_userasksViewHolder();
				viewholder.textView_username = (TextView) view.findViewById(R.id.textView_username);
				viewholder.textView_ctime = (TextView) view.findViewById(R.id.textView_ctime);
				viewholder.textView_question = (TextView) view.findViewById(R.id.textView_question);
				viewholder.ll_sysreplay = (LinearLayout) view.findViewById(R.id.ll_sysreplay);
				viewholder.iv_header = (ImageView) view.findViewById(R.id.iv_header);
				view.setTag(viewholder);
			} else {
				viewholder = (Listview_userasksViewHolder) view.getTag();
			}
			// A recycled row may still show the replies of its previous item, so the reply block
			// is hidden first and only shown again when this item has children.
			viewholder.ll_sysreplay.setVisibility(View.GONE);
			ActivityAsk current = adapterlist.get(position);
            viewholder.data = current;

            viewholder.textView_username.setText(current.getAvatar_name());
			viewholder.textView_ctime.setText(current.getCtime());
			viewholder.textView_question.setText(current.getQuestion());

			loadImage(current.getAvatar(), viewholder.iv_header, options);

			// 如果有子问

			if (!current.getChildren().isEmpty()) {
				viewholder.ll_sysreplay.setVisibility(View.VISIBLE);
				// Clears reply views added when the row last held another item; without this,
				// replies would pile up on each rebind.
				viewholder.ll_sysreplay.removeAllViews();
				List<ActivityAskSysReply> children = current.getChildren();

				for (int j = 0; j < children.size(); j++) {
					ActivityAskSysReply order = children.get(j);
					LinearLayout replaylayout = (LinearLayout) inflater.inflate(R.layout.item_userask_sysreplay, null);
					TextView textView_replay = (TextView) replaylayout.findViewById(R.id.textView_replay);
					//回复
                    String replayStr = getString(R.string.txt2028) + order.getQuestion();
                    SpannableStringBuilder builder = new SpannableStringBuilder(replayStr);
					// Span offsets are fixed per language instead of being taken from the txt2028
					// prefix. The zh branch colours [0,4) orange and [5,end) grey, the other
					// branch [0,8) orange and [8,end) grey, so changing that string's text means
					// changing these numbers too.
					if("zh".equals(RootApp.language)){
						ForegroundColorSpan redSpan = new ForegroundColorSpan(getResources().getColor(R.color.c_ff6600));
						builder.setSpan(redSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
						ForegroundColorSpan blackSpan = new ForegroundColorSpan(getResources().getColor(R.color.c_666666));
						builder.setSpan(blackSpan, 5, replayStr.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					}else{
						ForegroundColorSpan redSpan = new ForegroundColorSpan(getResources().getColor(R.color.c_ff6600));
						builder.setSpan(redSpan, 0, 8, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
						ForegroundColorSpan blackSpan = new ForegroundColorSpan(getResources().getColor(R.color.c_666666));
						builder.setSpan(blackSpan, 8, replayStr.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					}

					textView_replay.setText(builder);
					viewholder.ll_sysreplay.addView(replaylayout);
				}
			}

			return view;
		}

	}

	/**
	 * Runs on the main thread, so after_loaddata can touch views directly; 100 matches the code
	 * passed to apiPost in loaddata.
	 */
	@SuppressLint("HandlerLeak")
	Handler mainHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 100) {
				after_loaddata(msg);
			}
		};
	};

	@Override
	protected XListView getXListView() {
		return listview_userasks;
	}

	@Override
	protected List getListViewData() {
		return listview_userasksadapter.adapterlist;
	}

	@Override
	protected void loaddata() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("aid", aid);
		params.put("page", pageno + "");
		params.put("pagesize", pagesize + "");
		apiPost(FMBConstant.API_ACTIVITY_GET_QUESTION_LIST, params, mainHandler, 100);

		hideNoDataInfo();
	}

	protected void after_loaddata(Message msg) {
		new DoBusinessjob() {
			@Override
			public void doBusinessjob(String code, JSONObject json) {
				@SuppressWarnings("serial")
				List<ActivityAsk> _listdata = JSON.parseObject(json.getJSONArray("list").toJSONString(), new TypeReference<List<ActivityAsk>>() {
				});

				// The "num" and "pagesize" keys are read from the response's "page" object by the
				// base-class pagemath; count takes allcount straight after.
				JSONObject _page = json.getJSONObject("page");
				pagemath(_page, "num", "pagesize");
				count = allcount;
				// Page 1 replaces the rows and later pages append to them, e.g. page 2 with
				// pagesize 10 adds rows 11 to 20 under the first ten.
				if (pageno == 1) {
					getListViewData().clear();
				}
				getListViewData().addAll(_listdata);
				listview_userasksadapter.notifyDataSetChanged();
			}

			@Override
			public void finaldo() {
				onFinishLoadList(getXListView());
				if (getListViewData().isEmpty()) {
					getXListView().setPullLoadEnable(false);
					showNoDataInfo();
				}
			}
		}.dojob(msg, getThisActivity());
	}

	@Override
	protected void showNoDataInfo() {
		textview_nodata.setVisibility(View.VISIBLE);
		textview_nodata.setText(getString(R.string.txt440));
	}

	@Override
	protected void hideNoDataInfo() {
		textview_nodata.setVisibility(View.GONE);
	}

}
