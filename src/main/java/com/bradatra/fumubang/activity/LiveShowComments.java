/*
 * Shows the paged comments for one live show, whose id comes from the intent extra "live_show_id",
 * and lets a logged-in user post a new comment. loadData posts a page request tagged 8; MyHandler
 * passes the parsed result to procressResult, which replaces or extends the adapter's list. A post
 * goes through addComment, tagged 12, and afterAddComment replaces the list with the comments the
 * server returns. The screen shares paging state (pageno, pagesize, allcount) with
 * XListviewBaseActivity, and uses adapter.data as the only store of loaded comments.
 */
package com.bradatra.fumubang.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.bradatra.fumubang.AppException;
import com.bradatra.fumubang.DoBusinessjob;
import com.bradatra.fumubang.FMBConstant;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.base.ApiRes;
import com.bradatra.fumubang.activity.base.ApiResParser;
import com.bradatra.fumubang.activity.base.XListviewBaseActivity;
import com.bradatra.fumubang.domain.LiveShowComments.LiveShowCommentsEntity;
import com.bradatra.fumubang.quciklogin.OneKeyLoginActivity;
import com.bradatra.fumubang.util.StringUtil;
import com.telrara.pulltorefresh.widget.XListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LiveShowComments extends XListviewBaseActivity implements View.OnClickListener {
	private XListView lv_sign_up_users;
	private ImageView imageView_headback;
	private TextView textView_headbartitle;
	private EditText edit_comment;
	private Button send;
	private String liveShowID;
	private TextView textview_nodata;
	/**
	 * getListViewData returns this adapter's list, so the base class checks emptiness on the same
	 * data the rows show.
	 */
	private CommentsAdapter adapter=new CommentsAdapter();

	/**
	 * Set once a post response arrives; back() then finishes with result code 132 instead of a
	 * plain back.
	 */
	private boolean isNeedRefresh;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_live_show_comment);
		liveShowID = getIntent().getStringExtra("live_show_id");
		// pagesize is set before loadData because the request reads it; onRefresh resets it to the
		// same 20.
		pagesize=20;
		initView();
		loadData();
		initListener();
		manual_setLoadingStatus();
	}

	private void initListener() {
		lv_sign_up_users.setAdapter(adapter);
		imageView_headback.setOnClickListener(this);
		send.setOnClickListener(this);
		initXlist();
	}

	private void initView() {
		lv_sign_up_users = (XListView) findViewById(R.id.lv_sign_up_users);
		imageView_headback = (ImageView) findViewById(R.id.imageView_headback);
		textView_headbartitle = (TextView) findViewById(R.id.textView_headbartitle);
		textView_headbartitle.setText(getString(R.string.txt1683));
		edit_comment = (EditText) findViewById(R.id.edit_comment);
		textview_nodata = (TextView) findViewById(R.id.textview_nodata);
		send = (Button) findViewById(R.id.send);
		edit_comment.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Only the send button's look follows the text. A click still checks for blank
				// text itself, because the button is never disabled.
				if(StringUtil.isblank(s.toString().trim())){
					send.setBackgroundResource(R.drawable.button_cancel_radio);
					send.setTextColor(getResources().getColor(R.color.c_999999));
				}else{
					send.setBackgroundResource(R.drawable.button_radius);
					send.setTextColor(getResources().getColor(R.color.white));
				}
				
			}
		});
	}

	/**
	 * The tag 8 routes the response to case 8 in MyHandler; the parser turns the JSON body into
	 * the domain object.
	 */
	private void loadData(){
		HashMap<String, String> parameters = new HashMap<String, String>();
		parameters.put("live_id", liveShowID);
		parameters.put("page", pageno + "");
		parameters.put("page_size", pagesize + "");

		apiPost(FMBConstant.API_LIVE_LIVE_SHOW_COMMENT, parameters, handler, 8, new ApiResParser() {
			@Override
			public Object toBusinessDomain(String json) {
				return JSON.parseObject(json, com.bradatra.fumubang.domain.LiveShowComments.class);
			}
		});
	}

	/**
	 * 获取数据后的处理
	 * @param data
	 */
	public void procressResult(final com.bradatra.fumubang.domain.LiveShowComments data){
		// Integer.parseInt throws on a non-numeric page count. pageno is checked only after
		// pagemath has run.
		pagemath(Integer.parseInt(data.getPage().getNum()));

		// On page 1 the list is replaced, and on later pages it is appended to. A pull refresh
		// sets pageno to 1, so it yields a fresh list.
		if(pageno==1){
			adapter.data.clear();
		}

		adapter.data.addAll(data.getLive_show_comments());
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.imageView_headback:
				back();
				break;
			case R.id.send:
				// Without a login, the login screen opens with needContinue set and request code
				// 111, and nothing is sent.
				if(!isUserLogin()){
					toast(getString(R.string.txt2032));
					Intent i=new Intent(getThisActivity(), OneKeyLoginActivity.class);
					i.putExtra("needContinue", true);
					startActivityForResult(i, 111);
					break;
				}
				// The untrimmed text is what addComment measures against the length limit, while
				// the trimmed text is what gets sent.
				String msg=edit_comment.getText().toString();
				if(StringUtil.isblank(msg.trim())){
					toast(getString(R.string.txt1027));
					break;
				}
				addComment(msg, liveShowID, "");
				closeInputMethod();
				// The box is cleared only after the comment has been handed to addComment and not
				// rejected as too long.
				if (msg.length()<=1500) {
					edit_comment.setText("");
				}
				break;
		}
	}

	private void back() {
		// After a post, the caller receives result 132; otherwise the default back behavior
		// applies.
		if(isNeedRefresh){
			setResult(132);
			finish();
		}else{
			super.onBackPressed();
		}
	}

	private void addComment(String comment, String liveId, String toUid){
		// The limit counts characters before trimming. For example, 1501 characters shows a
		// warning, sends no request and, by the same test in onClick, leaves the text in the box.
		if (comment.length()>1500){
			toast(getString(R.string.txt2029));
			return;
		}
		HashMap<String, String> parameters = new HashMap<String, String>();
		parameters.put("uid", getCurrentUID());
		parameters.put("live_id", liveId);

		// to_uid is added only when non-blank; onClick always passes "", so posts from this screen
		// never carry it.
		if(StringUtil.isnotblank(toUid)){
			parameters.put("to_uid", toUid);
		}

		parameters.put("content", comment.trim());
		apiPost(FMBConstant.API_LIVE_SHOW_ADD_LIVE_SHOW_COMMENT, parameters, handler, 12);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Routes the hardware back key through back() so the 132 result also applies there.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			back();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	protected XListView getXListView() {
		return lv_sign_up_users;
	}

	@Override
	protected List<?> getListViewData() {
		return adapter.data;
	}

	@Override
	protected void loaddata() {
		loadData();
	}

	protected void showNoDataInfo() {
		textview_nodata.setVisibility(View.VISIBLE);
		textview_nodata.setText("没有评论 :( ");
	}

	protected void hideNoDataInfo() {
		textview_nodata.setVisibility(View.GONE);
	}

	@Override
	public void onRefresh() {
		pageno=1;
		pagesize=20;
		loaddata();
	}

	/**
	 * 留言完成
	 */
	private void afterAddComment(Message msg){
		new DoBusinessjob() {
			@Override
			public void doBusinessjob(String txt, JSONObject json) {
				isNeedRefresh=true;
				// isNeedRefresh is set before this check, so even a failed post makes back()
				// return 132. On success the list becomes the server's comment array, paging
				// restarts at 1 with allcount raised by one for the new comment, and the view
				// scrolls to the top.
				if(json.getString("status").equals("success")) {
					List<LiveShowCommentsEntity> comments = JSON.parseObject(json.getJSONArray("live_show_comments").toJSONString(),
							new TypeReference<List<LiveShowCommentsEntity>>() {
							});
					String msg=json.getString("show_message");
					if(StringUtil.isnotblank(msg)){
						toast(msg);
					}
					pageno = 1;
					pagemath(allcount+1);
					adapter.data.clear();
					adapter.data.addAll(comments);
					adapter.notifyDataSetChanged();
					getXListView().setSelection(0);
				}else{
					toast(getString(R.string.txt2031));
				}
			}

		}.dojob(msg, getThisActivity());
	}

	private void closeInputMethod() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// isActive() without arguments tells whether the input method is active at all; hiding is
		// requested only then.
		boolean isOpen = imm.isActive();
		//隐藏软键盘

		if (isOpen) {
			imm.hideSoftInputFromWindow(edit_comment.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * MyHandler is static and holds only a weak reference, so queued messages do not keep a closed
	 * activity reachable.
	 */
	private Handler handler = new MyHandler(this);

	static class MyHandler  extends Handler {
		WeakReference<LiveShowComments> mActivity;

		MyHandler(LiveShowComments activity) {
			mActivity = new WeakReference<LiveShowComments>(activity);

		}
		@Override
		public void handleMessage(Message msg) {
			// Messages that arrive after the activity has been collected are dropped.
			if (mActivity.get() == null) {
				return;
			}
			// A -1 message carries an AppException in obj, which is shown as a toast. It then
			// matches no case, so it goes straight to the list cleanup below.
			if (msg.what == -1) {
				AppException e = (AppException) msg.obj;
				e.makeToast(mActivity.get());
			}
			switch (msg.what) {
				case 8:
					new DoBusinessjob() {
						@Override
						public void doBusinessjob(String txt, JSONObject json) {
						}

						@Override
						public void doBusinessjobUseDomain(ApiRes apires) {
							// This is the object built by the ApiResParser given in loadData.
							com.bradatra.fumubang.domain.LiveShowComments result = (com.bradatra.fumubang.domain.LiveShowComments) apires.getBusinessDomain();
							mActivity.get().procressResult(result);
						}


						@Override
						public void finaldo() {
							// After each page load, an empty list turns off load-more and shows
							// the no-data text.
							if (mActivity.get() == null) {
								return;
							}
							mActivity.get().onFinishLoadList(mActivity.get().getXListView());
							if (mActivity.get().getListViewData().isEmpty()) {
								mActivity.get().getXListView().setPullLoadEnable(false);
								mActivity.get().showNoDataInfo();
							}
						}
					}.dojob(msg, mActivity.get());
					break;
				case 12:
					mActivity.get().afterAddComment(msg);
					break;
			}
			// Every message, including errors and unknown tags, ends here: the refresh and
			// load-more indicators stop and the refresh time is stamped.
			XListView listview = mActivity.get().getXListView();
			listview.stopRefresh();
			listview.stopLoadMore();
			listview.setRefreshTime(getTime());
		}
	}

	/**
	 * Circular avatar options shared by every row, with headicon_circle as the placeholder.
	 */
	DisplayImageOptions options = createCircularImageLoadOption(R.drawable.headicon_circle, 80);
	class CommentsAdapter extends BaseAdapter {
		public List<LiveShowCommentsEntity> data=new ArrayList<LiveShowCommentsEntity>();
		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position doubles as the item id, since comments have no id used here.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A new row inflates item_comment and stores a ViewHolder in its tag; a recycled row
			// reuses that holder instead of looking up the views again.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(getThisActivity(), R.layout.item_comment, null);
				holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
				holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
				holder.tv_user_name = (TextView) convertView.findViewById(R.id.tv_user_name);
				holder.photo = (ImageView)convertView.findViewById(R.id.photo);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			LiveShowCommentsEntity comment= data.get(position);
			holder.tv_content.setText(comment.getContent());
			holder.tv_date.setText(comment.getCtime());
			holder.tv_user_name.setText(comment.getUsername());
			loadImage(comment.getFace_image_small(), holder.photo, options);
			return convertView;
		}

	}

	/**
	 * Caches the four child views of one row so getView finds them once per inflated view.
	 */
	private static class ViewHolder {
		public TextView tv_content;
		public TextView tv_date;
		public TextView tv_user_name;
		public ImageView photo;
	}
}
