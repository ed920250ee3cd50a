/*
 * Shows the comments and replies for one shared item, identified by the "sid" extra, as a paged
 * XListView, and lets a logged-in user post a comment, reply to a comment or reply to a reply, or
 * delete an entry. Pages are requested through apiPost, and the response comes back through
 * mainHandler into after_loaddata, which fills the adapter list. Posting goes through addReply and
 * deleting through delComment; both patch the adapter list in place once the server answers.
 * commentModel, commentsEntity, repliesBean and dataPosition are shared state: click handlers set
 * them, and the send button reads them later. Leaving via back() returns the count and posts the
 * first few comments on EventBus.
 */
package com.bradatra.fumubang.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bradatra.fumubang.DoBusinessjob;
import com.bradatra.fumubang.FMBConstant;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.base.XListviewBaseActivity;
import com.bradatra.fumubang.domain.ActivityCommentListData;
import com.bradatra.fumubang.domain.AddShareReplyResult;
import com.bradatra.fumubang.domain.CommentInfo;
import com.bradatra.fumubang.domain.SharedDetailsData;
import com.bradatra.fumubang.net.BaseBean;
import com.bradatra.fumubang.net.BaseObserver;
import com.bradatra.fumubang.net.RetrofitUtil;
import com.bradatra.fumubang.net.Transformer;
import com.bradatra.fumubang.quciklogin.OneKeyLoginActivity;
import com.bradatra.fumubang.util.KeyboardChangeListener;
import com.bradatra.fumubang.util.KeyboardChangeListener.KeyBoardListener;
import com.bradatra.fumubang.util.StringUtil;
import com.bradatra.fumubang.util.UIHelper;
import com.telrara.pulltorefresh.widget.XListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ActivityCommentlistActivity extends XListviewBaseActivity implements OnClickListener, KeyBoardListener {

	/**
	 * Item id sent as "sid" with every list, reply and add request; read from the launching intent
	 * in onCreate.
	 */
	String sid;
	/**
	 * Compared as a string with sender and receiver ids so that the author's name gets the author
	 * suffix in both comments and replies.
	 */
	String authorID = "";
	/**
	 * Comment count returned to the caller in back(); copied from allcount after each page load
	 * and raised by one for each new top-level comment.
	 */
	int count;
	XListView listview_userasks;
	LayoutInflater inflater;
	FrameLayout fl_back;
	FrameLayout click_shade;
	TextView textview_nodata;
	CircleImageView user_head;
	Listview_userasksAdapter listview_userasksadapter = new Listview_userasksAdapter();
	private KeyboardChangeListener mKeyboardChangeListener;
	private View shade;
	private EditText edit_comment;
	private Button send;
	/**
	 * Comment status from the last page load; "0" hides the comment box and, through
	 * checkPermisson, the reply actions.
	 */
	private String isBlcak;
	class Listview_userasksViewHolder {
		public CircleImageView p1;
		public TextView tv_user_name;
		public TextView tv_time;
		public TextView tv_content;
		public TextView tv_none;
		public LinearLayout ll_reply_comments;
		public TextView tv_view_more_comment;
		public LinearLayout ll_comment_info;
		public TextView tv_reply;
		/**
		 * The comment this row is currently bound to; reassigned on every getView, so click
		 * handlers must read it through the tag or the holder, not from the position at inflate
		 * time.
		 */
		public SharedDetailsData.CommentsEntity data;
		/**
		 * Pending avatar load for this row, kept so that a recycled row can cancel it before it
		 * starts a new one.
		 */
		public SimpleTarget<Drawable> avatarTarget;

	}

	class Listview_userasksAdapter extends BaseAdapter {

		/**
		 * Backing list shared with XListviewBaseActivity through getListViewData, which clears and
		 * appends pages to this same instance.
		 */
		public List<SharedDetailsData.CommentsEntity> adapterlist = new ArrayList<>();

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
			View v;
			Listview_userasksViewHolder holder = null;

			if (convertView == null) {
				// Reply button visibility is chosen only here, when the row view is first
				// inflated, from checkPermisson at that moment.
				v = inflater.inflate(R.layout.item_shared_details_comments_list, null);
				holder = new Listview_userasksViewHolder();


				holder.p1 = v.findViewById(R.id.p1);
				holder.tv_user_name = v.findViewById(R.id.tv_user_name);
				holder.tv_time = v.findViewById(R.id.tv_time);
				holder.tv_content = v.findViewById(R.id.tv_content);
				holder.tv_none = v.findViewById(R.id.tv_none);

				holder.ll_reply_comments = v.findViewById(R.id.ll_reply_comments);
				holder.tv_view_more_comment = v.findViewById(R.id.tv_view_more_comment);
				holder.tv_reply = v.findViewById(R.id.tv_reply);
				holder.tv_reply.setTag(listview_userasksadapter.adapterlist.get(position));
				holder.tv_reply.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (!startLogin()) return;
						// The tag holds the comment for this row, set again on each bind below, so
						// a reply targets the comment the row currently shows.
						commentsEntity = (SharedDetailsData.CommentsEntity) v.getTag();
						if ("1".equals(commentsEntity.getIs_delete())) {
							delComment(1);
						} else {
							edit_comment.setHint("回复" + commentsEntity.getSender_name());
							commentModel = 2;
							showSoftInput();
						}
					}

				});
				if (!checkPermisson()) {
					holder.tv_reply.setVisibility(View.GONE);
				} else {
					holder.tv_reply.setVisibility(View.VISIBLE);
				}

				holder.ll_comment_info = v.findViewById(R.id.ll_comment_info);
				v.setTag(holder);
			} else {
				v = convertView;
				holder = (Listview_userasksViewHolder) v.getTag();
			}

			final Listview_userasksViewHolder fholder = holder;
			holder.data = adapterlist.get(position);
			// recycled rows must reply to the comment they currently show
			holder.tv_reply.setTag(holder.data);

			// Clearing the previous target stops a slow image for an earlier row from landing in
			// this recycled avatar view.
			if (fholder.avatarTarget != null) {
				Glide.with(getThisActivity()).clear(fholder.avatarTarget);
			}
			fholder.avatarTarget = Glide.with(getThisActivity()).load(holder.data.getSender_avatar()).into(new SimpleTarget<Drawable>() {
				@Override
				public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
					fholder.p1.setImageDrawable(resource);
				}

				@Override
				public void onLoadCleared(Drawable placeholder) {
					fholder.p1.setImageDrawable(placeholder);
				}
			});

			// Sender id is turned into a string before it is compared with authorID.
			if (authorID.equals(holder.data.getSender_id() + "")) {
				holder.tv_user_name.setText(holder.data.getSender_name() + "(作者)");
			} else {
				holder.tv_user_name.setText(holder.data.getSender_name());
			}
			holder.tv_time.setText(holder.data.getDate_msg());
			holder.tv_content.setText(holder.data.getContent());

			holder.tv_none.setVisibility(View.GONE);
			// Footer note only on the last row, and only when the last page is loaded and at least
			// 10 comments exist; for example, with totalpage 3, pageno 3 and count 25, the 25th
			// row shows it.
			if (position == adapterlist.size() - 1) {
				if (totalpage == pageno && count >= 10) {
					holder.tv_none.setVisibility(View.VISIBLE);
				}
			}


			// Rows are recycled, so reply views from the previous binding are removed before this
			// comment's replies are added.
			holder.ll_reply_comments.removeAllViews();
			if (holder.data.getReplies() != null && holder.data.getReplies().size() > 0) {
				holder.ll_comment_info.setVisibility(View.VISIBLE);
				int commentSize = holder.data.getReplies() == null ? 0 : holder.data.getReplies().size();
				// More than two replies adds a toggle; its text shows the total while collapsed
				// and the collapse label while expanded.
				if (commentSize > 2) {
					holder.tv_view_more_comment.setVisibility(View.VISIBLE);
					if (!holder.data.isShowAllComment()) {
						holder.tv_view_more_comment.setText("查看全部" + commentSize + "条评论");
					} else {
						holder.tv_view_more_comment.setText("收起");
					}
					final int finalCommentSize = commentSize;
					final SharedDetailsData.CommentsEntity finalData = holder.data;
					// The expanded flag is kept on the comment entity, not on the row, so it
					// survives recycling; the notify call rebuilds every row with the new reply
					// count.
					holder.tv_view_more_comment.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							if (finalData.isShowAllComment()) {
								fholder.tv_view_more_comment.setText("查看全部" + finalCommentSize + "条评论");
							} else {
								fholder.tv_view_more_comment.setText("收起");
							}
							finalData.setShowAllComment(!finalData.isShowAllComment());
							listview_userasksadapter.notifyDataSetChanged();
						}
					});
				} else {
					holder.tv_view_more_comment.setVisibility(View.GONE);
				}
				int curi = 0;
				// Collapsed rows show at most two replies and expanded rows show all of them; for
				// example, 5 replies gives maxi 2 collapsed and 5 expanded, and 1 reply gives 1
				// either way.
				int maxi = 2 > holder.data.getReplies().size() ? holder.data.getReplies().size() : 2;
				if (holder.data.isShowAllComment() && maxi < holder.data.getReplies().size()) {
					maxi = holder.data.getReplies().size();
				}
				while (curi < maxi) {
					final SharedDetailsData.CommentsEntity.RepliesBean repliesBean = holder.data.getReplies().get(curi);
					View view = View.inflate(getApplicationContext(), R.layout.user_share_detail_comment_reply_recycler_item, null);
					TextView mTvAuthor = (TextView) view.findViewById(R.id.tv_author);
					TextView mTvReplyName = (TextView) view.findViewById(R.id.tv_reply_content);
					TextView mTvTime = (TextView) view.findViewById(R.id.tv_time);
					View line = view.findViewById(R.id.line);
					// The divider is hidden on the last reply shown, which is the second one when
					// collapsed.
					if (curi == maxi - 1) {
						line.setVisibility(View.GONE);
					}
					final int finalPosition = position;
					final int finalCuri = curi;
					final View finalView = view;
					// The tag "row,reply" (for example "3,1") is parsed in deleteOrReply and again
					// on send in mode 3 to find the comment and the reply.
					view.setTag(finalPosition + "," + finalCuri);
					mTvReplyName.setText(repliesBean.getContent());
					mTvTime.setText(repliesBean.getDate_msg());
					// A reply by the author marks the sender; otherwise the receiver is marked
					// when the author is the receiver.
					if (authorID.equals(repliesBean.getSender_id())) {
						mTvAuthor.setText(repliesBean.getSender_name() + "(作者)  回复  " + repliesBean.getReceiver_name());
					} else {
						String receiverName = authorID.equals(repliesBean.getReceiver_id()) ? repliesBean.getReceiver_name() + "(作者)" : repliesBean.getReceiver_name();
						mTvAuthor.setText(repliesBean.getSender_name() + "  回复  " + receiverName);
					}
					view.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// Replies are not clickable while comments are closed; the row
							// position and the row's bottom edge are stored before deleteOrReply
							// runs.
							if (!checkPermisson()) return;
							clickItemPosition = finalPosition;
							replyOffset = finalView.getBottom();
							deleteOrReply(v);
						}
					});
					holder.ll_reply_comments.addView(view);
					curi++;
				}
			} else {
				holder.ll_comment_info.setVisibility(View.GONE);
			}


			return v;
		}
	}

	DisplayImageOptions options;

	/**
	 * Target of a mode 2 reply or a type 1 delete, and the parent whose replies list addReply and
	 * delComment change; set by the click handlers just before use.
	 */
	SharedDetailsData.CommentsEntity commentsEntity;

	/**
	 * Reply chosen in deleteOrReply, or on send in mode 3, for a reply-to-reply or a type 2
	 * delete.
	 */
	SharedDetailsData.CommentsEntity.RepliesBean repliesBean;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment);
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		initView();
		initListener();
		options = createCircularImageLoadOption(R.drawable.headicon_circle, 60);
		Bundle param = this.getIntent().getExtras();
		// Needs an extras bundle holding "sid" and "authorID", which start() provides.
		sid = param.getString("sid");
		authorID = param.getString("authorID");
		mKeyboardChangeListener = new KeyboardChangeListener(ActivityCommentlistActivity.this);
		mKeyboardChangeListener.setKeyBoardListener(this);
		manual_setLoadingStatus();
		// The shade covers the screen while the keyboard is up; tapping it hides the shade and
		// closes the keyboard, which also resets the reply mode if the box is empty.
		shade.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityCommentlistActivity.this.shade.setVisibility(View.GONE);
				closeInputMethod();
			}
		});
		textview_nodata.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				loaddata();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The overlay that asks for login is set again on every resume, after initListener, so a
		// user who logged in meanwhile gets the normal controls.
		if (!isUserLogin()) {
			click_shade.setVisibility(View.VISIBLE);
		} else {
			click_shade.setVisibility(View.GONE);
		}
		// Every resume reloads from the first page, so returning from login or from another screen
		// refreshes the list.
		pageno = 1;
		loaddata();
	}

	Handler mainHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				// 100 is the code loaddata passes to apiPost; 12 routes to afterAddComment.
				case 100:
					after_loaddata(msg);
					break;
				case 12:
					afterAddComment(msg);
					break;
			}

		}

	};

	/**
	 * 1 posts a new top-level comment, 2 replies to commentsEntity, and 3 replies to the reply
	 * addressed by dataPosition; closeInputMethod sets it back to 1 once the input is empty.
	 */
	private int commentModel = 1;
	/**
	 * Set by comment and reply clicks; the value comes from the list position, which is one above
	 * the adapter index for comment rows.
	 */
	private int clickItemPosition = -1;
	private int replyOffset = -1;

	private void afterAddComment(Message msg) {
		new DoBusinessjob() {

			@Override
			public void doBusinessjob(String custom, JSONObject jo2) {
				if (jo2.getString("status").equals("success")) {
					// On success the whole list is replaced with the comments returned by the
					// server, the page count is worked out for one more comment, and the list
					// scrolls to the top.
					List<SharedDetailsData.CommentsEntity> shareDetailCommentBeans = JSON.parseObject(jo2.getJSONArray("share_comments").toJSONString(), new TypeReference<List<SharedDetailsData.CommentsEntity>>() {
					});
					toast(getString(R.string.txt2030));
					pageno = 1;
					pagemath(allcount + 1);
					listview_userasksadapter.adapterlist.clear();
					listview_userasksadapter.adapterlist.addAll(shareDetailCommentBeans);
					listview_userasksadapter.notifyDataSetChanged();
					getXListView().setSelection(0);
					hideNoDataInfo();
				} else {
					toast(getString(R.string.txt2031));
				}
			}

		}.dojob(msg, getThisActivity());
	}

	void initView() {
		shade = findViewById(R.id.shade);
		comment_box = findViewById(R.id.comment_box);
		fl_back = findViewById(R.id.fl_back);
		textview_nodata = findViewById(R.id.textview_nodata);
		listview_userasks = (XListView) findViewById(R.id.listview_userasks);
		edit_comment = findViewById(R.id.edit_comment);
		send = findViewById(R.id.send);
		user_head = findViewById(R.id.p1);
		// The user's own avatar next to the input is loaded only when someone is logged in at
		// creation time.
		if (isUserLogin()) {
			Glide.with(getThisActivity()).load(getUserInfo().getHeadiconurl()).into(new SimpleTarget<Drawable>() {
				@Override
				public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
					user_head.setImageDrawable(resource);

				}
			});
		}
		edit_comment.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// The send button looks disabled while the input holds only whitespace; the send
				// handler checks blank input again on its own.
				if (StringUtil.isblank(s.toString().trim())) {
					send.setBackgroundResource(R.drawable.button_cancel_radio);
					send.setTextColor(getResources().getColor(R.color.c_999999));
				} else {
					send.setBackgroundResource(R.drawable.button_radius);
					send.setTextColor(getResources().getColor(R.color.white));
				}
			}
		});
		comment_box.setVisibility(View.GONE);
		click_shade = findViewById(R.id.click_shade);
		listview_userasks.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position 0 is skipped, and comment rows map to adapter index position - 1, so
				// position 1 is adapterlist[0].
				if (position == 0) {
					return;
				}
				if (!startLogin()) return;
				clickItemPosition = position;
				commentsEntity = listview_userasksadapter.adapterlist.get(position - 1);
				// A comment flagged "1" in is_delete opens the delete dialog instead of the reply
				// input.
				if ("1".equals(commentsEntity.getIs_delete())) {
					delComment(1);
				} else {
					if (!checkPermisson()) return;
					edit_comment.setHint("回复" + commentsEntity.getSender_name());
					commentModel = 2;
					showSoftInput();
				}
			}

		});
	}

	void initListener() {
		initXlist();
		fl_back.setOnClickListener(this);
		listview_userasks.setAdapter(listview_userasksadapter);
		send.setOnClickListener(this);
		click_shade.setOnClickListener(this);
		// Hides the login overlay for logged-out users here, but onResume runs afterwards and
		// makes it visible again for them.
		if (!isUserLogin()) {
			click_shade.setVisibility(View.GONE);
		}
	}
	private void back() {
		Intent intent = new Intent();
		// Result code 88 carries the count back to the screen that started this one.
		intent.putExtra("count", count);
		setResult(88, intent);

		if(listview_userasksadapter.adapterlist.size()>0){
			// Sends at most the first four comments along with the total; for example, 7 comments
			// send indices 0 to 3 and 2 comments send both.
			int length = listview_userasksadapter.adapterlist.size() < 4 ? listview_userasksadapter.adapterlist.size() : 4;
			CommentInfo commentInfo = new CommentInfo();
			commentInfo.count = allcount;
			commentInfo.data = listview_userasksadapter.adapterlist.subList(0, length);
			EventBus.getDefault().post(commentInfo);
		}
		finish();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.fl_back:
				back();
				break;
			case R.id.click_shade:
				if (!isUserLogin()) {
					startLogin();
				}
				break;
			case R.id.send:
				// Sending requires login; if the user is logged out, the login screen opens and
				// nothing is posted.
				if (!startLogin()) return;
				String content = edit_comment.getText().toString();
				if (StringUtil.isblank(content.trim())) {
					toast(getString(R.string.txt1027));
					return;
				} else {
					if (commentModel == 1) {
						addReply(content, "", "", getCurrentUID(), commentModel);
						hideNoDataInfo();
					} else if (commentModel == 2) {
						addReply(content, commentsEntity.getContent_id() + "", commentsEntity.getSender_id() + "", getCurrentUID(), commentModel);
					} else if (commentModel == 3) {
						// Mode 3 resolves its target from the "row,reply" string that
						// deleteOrReply stored.
						String[] split = dataPosition.split(",");
						commentsEntity = listview_userasksadapter.adapterlist.get(Integer.parseInt(split[0]));
						repliesBean = commentsEntity.getReplies().get(Integer.parseInt(split[1]));
						addReply(content, repliesBean.getContent_id() + "", repliesBean.getSender_id() + "", getCurrentUID(), commentModel);
					}
					// The input is cleared before closeInputMethod so that it sees an empty field
					// and resets the mode to a new comment.
					edit_comment.setText("");
					closeInputMethod();
				}
				break;
		}
	}

	private void closeInputMethod() {
		// The mode and hint are reset only when nothing is typed, so a half-written reply keeps
		// its target while the keyboard is hidden.
		if (TextUtils.isEmpty(edit_comment.getText().toString())) {
			commentModel = 1;
			edit_comment.setHint("添加评论");
		}
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive()) {
			imm.hideSoftInputFromWindow(edit_comment.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key goes through back() so that the result and the EventBus summary are sent
		// exactly as with the back button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onKeyboardChange(boolean isShow, int keyboardHeight) {
		if (isShow)
			shade.setVisibility(View.VISIBLE);
		else
			shade.setVisibility(View.GONE);
	}

	/**
	 * cModel is copied when the call is made, so changes to commentModel before the response
	 * arrives do not change how the result is applied.
	 */
	private void addReply(String content, String replyID, String recevierID, String uid, final int cModel) {
		RetrofitUtil.getFmbApiService().addShareReply(content, replyID, sid, recevierID, uid)
				.compose(Transformer.switchSchedulers())
				.as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
				.subscribe(new BaseObserver<AddShareReplyResult>() {
					@Override
					public void onSuccess(final AddShareReplyResult addShareContentResult) {
						// Replies are built from the first returned entity and placed first in
						// commentsEntity's replies, creating the list if it is null;
						// commentsEntity must still point at the target when the response arrives.
						if (cModel == 2 || cModel == 3) {
							SharedDetailsData.CommentsEntity.RepliesBean repliesBean1 = new SharedDetailsData.CommentsEntity.RepliesBean();
							SharedDetailsData.CommentsEntity data = addShareContentResult.getData().get(0);
							repliesBean1.setContent(data.getContent());
							repliesBean1.setContent_id(data.getContent_id());
							repliesBean1.setIs_delete(data.getIs_delete());
							repliesBean1.setReceiver_id(data.getReceiver_id());
							repliesBean1.setReceiver_name(data.getReceiver_name());
							repliesBean1.setSender_avatar(data.getSender_avatar());
							repliesBean1.setSender_id(data.getSender_id() + "");
							repliesBean1.setSender_name(data.getSender_name());
							repliesBean1.setTime(data.getTime());
							repliesBean1.setDate_msg(data.getDate_msg());
							List<SharedDetailsData.CommentsEntity.RepliesBean> replies = commentsEntity.getReplies() == null ? new ArrayList<SharedDetailsData.CommentsEntity.RepliesBean>() : commentsEntity.getReplies();
							replies.add(0, repliesBean1);
							commentsEntity.setReplies(replies);
							listview_userasksadapter.notifyDataSetChanged();
						} else if (cModel == 1) {
							// A new top-level comment goes to the top of the list and raises both
							// the local count and the total.
							listview_userasksadapter.adapterlist.add(0, addShareContentResult.getData().get(0));
							count++;
							allcount++;
							listview_userasksadapter.notifyDataSetChanged();
						}
					}

					@Override
					public void onError(String errorMsg) {
						toast("评论失败");
					}
				});
	}

	private void deleteOrReply(View v) {
		if (!startLogin()) return;

		// The tag comes from the reply view bound in getView, in the form "row,reply".
		dataPosition = (String) v.getTag();
		String[] split = dataPosition.split(",");
		commentsEntity = listview_userasksadapter.adapterlist.get(Integer.parseInt(split[0]));
		repliesBean = commentsEntity.getReplies().get(Integer.parseInt(split[1]));
		edit_comment.setHint("回复" + repliesBean.getSender_name());
		// A reply flagged "0" in is_delete opens the reply input in mode 3; any other value opens
		// the delete dialog for that reply.
		if ("0".equals(repliesBean.getIs_delete())) {
			commentModel = 3;
			showSoftInput();
		} else {
			delComment(2);
		}
	}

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
		// The loading bar is shown only for the first page; later pages rely on the list's own
		// load-more footer.
		if (pageno == 1)
			getThisActivity().loadingBarEnable();
		else
			getThisActivity().disableLoadingBar();
		HashMap map = new HashMap<>();
		map.put("sid", sid);
		map.put("page", "" + pageno);
		map.put("page_size", "" + pagesize);
		// The user id is sent only when logged in, so anonymous users can still read the list.
		if (this.isUserLogin()) {
			map.put("uid", this.getCurrentUID());
		}
		// The response reaches mainHandler with what 100, which calls after_loaddata.
		this.apiPost(FMBConstant.API_SHARE_CHOICE_GET_SHARE_REPLY_LIST, map, mainHandler, 100);
		hideNoDataInfo();
	}

	protected void after_loaddata(Message msg) {
		new DoBusinessjob() {
			@Override
			public boolean useDefaultErrorHanlder() {
				return false;
			}

			@Override
			public void doBusinessjob(String custom, JSONObject jo2) {
				ActivityCommentListData fmbd = JSON.parseObject(custom, ActivityCommentListData.class);
				isError = false;
				JSONObject pager = jo2.getJSONObject("pager");
				pagemath(pager, "total", "page_size");
				count = allcount;
				// Page 1 replaces the list and later pages append; with a page size of 10, page 2
				// adds items 11 to 20.
				if (pageno == 1) {
					getListViewData().clear();
				}

				getListViewData().addAll(fmbd.getData());
				listview_userasksadapter.notifyDataSetChanged();
				// Status "0" hides the input box; the stored status then hides reply actions
				// through checkPermisson.
				if ("0".equals(fmbd.getComemnt_status())) {
					comment_box.setVisibility(View.GONE);
				} else {
					comment_box.setVisibility(View.VISIBLE);
				}
				isBlcak = fmbd.getComemnt_status();

			}

			@Override
			public void handle_error(JSONObject jo2) {
				// Marks the load as failed so that finaldo does not replace the error text with
				// the empty-list message.
				isError = true;
				textview_nodata.setText(getString(R.string.txt1707));
				getXListView().setPullLoadEnable(false);
				showNoDataInfo();
				super.handle_error(jo2);
			}

			@Override
			public void finaldo() {
				onFinishLoadList(getXListView());
				// An empty list after a successful load shows the no-comments message and turns
				// off load-more.
				if (getListViewData().isEmpty())
					if (!isError) {
						isError = false;
						getXListView().setPullLoadEnable(false);
						textview_nodata.setText(getString(R.string.txt1020));
						showNoDataInfo();
					}
			}
		}.dojob(msg, getThisActivity());
	}

	/**
	 * Set on every load result; read by finaldo to tell an error from an empty list.
	 */
	public boolean isError;


	/**
	 * With type == 1 the comment in commentsEntity is deleted, otherwise the reply in repliesBean.
	 * The caller must set the matching field first. The local list changes only after the server
	 * confirms.
	 */
	private void delComment(int type) {
		// The request runs only after the user confirms in the dialog; the cancel button does
		// nothing.
		UIHelper.showCommonDialog("删除", "取消", "是否删除", new OnClickListener() {
									  @Override
									  public void onClick(View v) {
										  String contentId = type == 1 ? commentsEntity.getContent_id() + "" : repliesBean.getContent_id() + "";
										  RetrofitUtil.getFmbApiService().deleteReply(getCurrentUID(), contentId)
												  .compose(Transformer.switchSchedulers())
												  .subscribe(new BaseObserver<BaseBean>() {
													  @Override
													  public void onSuccess(BaseBean baseBean) {
														  toast("删除成功");
														  if (type == 1) {
															  // Removal is by object identity from the list
															  // captured in commentsEntity and repliesBean when
															  // the confirm button is pressed.
															  listview_userasksadapter.adapterlist.remove(commentsEntity);
															  listview_userasksadapter.notifyDataSetChanged();
														  } else {
															  commentsEntity.getReplies().remove(repliesBean);
															  listview_userasksadapter.notifyDataSetChanged();
														  }
													  }

													  @Override
													  public void onError(String errorMsg) {
														  toast("删除失败！");
													  }
												  });
									  }
								  }
				, getThisActivity());
	}

	/**
	 * "row,reply" position of the reply being answered in mode 3; set by deleteOrReply.
	 */
	String dataPosition;
	LinearLayout comment_box;

	private void showSoftInput() {
		// The input must be focusable and focused before showSoftInput, or the keyboard does not
		// attach to it.
		edit_comment.setFocusable(true);
		edit_comment.setFocusableInTouchMode(true);
		edit_comment.requestFocus();
		InputMethodManager i = (InputMethodManager) edit_comment.getContext().getSystemService(INPUT_METHOD_SERVICE);
		i.showSoftInput(edit_comment, 0);
	}

	private boolean startLogin() {
		// Returns false and opens the login screen (request code 111, with "needContinue") when no
		// user is logged in; callers stop their action on false.
		if (!isUserLogin()) {
			toast(getString(R.string.txt2032));
			Intent itent1 = new Intent(getThisActivity(), OneKeyLoginActivity.class);
			itent1.putExtra("needContinue", true);
			startActivityForResult(itent1, 111);
			return false;
		}
		return true;
	}

	@Override
	protected void showNoDataInfo() {
		textview_nodata.setVisibility(View.VISIBLE);
	}

	@Override
	protected void hideNoDataInfo() {
		textview_nodata.setVisibility(View.GONE);
	}

	/**
	 * Builds the intent with the two extras that onCreate reads.
	 */
	public static void start(Context context, String sid, String authorID) {
		Intent intent = new Intent(context, ActivityCommentlistActivity.class);
		intent.putExtra("sid", sid);
		intent.putExtra("authorID", authorID);
		context.startActivity(intent);

	}

	/**
	 * True unless the last loaded comment status is "0"; before any page has loaded the status is
	 * null, so this returns true.
	 */
	private boolean checkPermisson() {
		return !"0".equals(isBlcak);
	}
}
