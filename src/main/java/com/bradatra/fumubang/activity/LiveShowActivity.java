/*
 * Shows a paged list of live-show posts under a parallax banner, in two modes: with no aid extra
 * it lists all posts and merges recommended activities in as extra top rows, and with an aid it
 * lists the posts of one activity. Requests go out through apiPost with message ids 10, 11, 12 and
 * 18, and MainHandler routes each reply to its process method. A like changes its row at once and
 * is rolled back if it fails. A comment tap stores its row in currentPAndTop for the send button.
 * Returning from login or the comments screen reloads every page loaded so far.
 */
package com.bradatra.fumubang.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.github.ksoichiro.android.observablescrollview.ScrollUtils;
import com.bradatra.fumubang.DoBusinessjob;
import com.bradatra.fumubang.FMBConstant;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.RootApp;
import com.bradatra.fumubang.activity.base.ApiRes;
import com.bradatra.fumubang.activity.base.ApiResParser;
import com.bradatra.fumubang.activity.base.XListviewBaseActivity;
import com.bradatra.fumubang.domain.AddCommentResult;
import com.bradatra.fumubang.domain.LiveShowListData;
import com.bradatra.fumubang.domain.LiveShowListData.LiveReCommandEntity;
import com.bradatra.fumubang.domain.LiveShowListData.LiveShowsEntity;
import com.bradatra.fumubang.domain.LiveShowListData.LiveShowsEntity.LiveShowCommentEntity;
import com.bradatra.fumubang.domain.RequestResult;
import com.bradatra.fumubang.quciklogin.OneKeyLoginActivity;
import com.bradatra.fumubang.selfview.ExpandableHeightGridView;
import com.bradatra.fumubang.util.DensityUtils;
import com.bradatra.fumubang.util.StringUtil;
import com.bradatra.fumubang.util.UIHelper;
import com.telrara.pulltorefresh.widget.MyXListView;
import com.telrara.pulltorefresh.widget.XListView;
import com.nineoldandroids.view.ViewHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LiveShowActivity extends XListviewBaseActivity implements
		ObservableScrollViewCallbacks, View.OnClickListener, AdapterView.OnItemClickListener,
		View.OnLayoutChangeListener {

	@BindView(R.id.list)
	MyXListView list;
	@BindView(R.id.imageView_image)
	ImageView imageViewImage;
	@BindView(R.id.list_background)
	View listBackground;
	private TextView tv_no_data;
	private View activityRootView;
	private TextView tv_live_show_title;

	/**
	 * Receives every API reply for this screen; it is built during field setup so its weak
	 * reference points at this activity.
	 */
	private MainHandler mainHandler = new MainHandler(this);
	/**
	 * Its live_shows list is the one row store: paging appends to it, refresh clears and refills
	 * it, and like and comment replies edit rows in it by index.
	 */
	private DataAdapter live_shows = new DataAdapter();
	DisplayImageOptions options = createCircularImageLoadOption(
			R.drawable.headicon_circle, 80);
	DisplayImageOptions optionHead = createImageLoadOption(R.drawable.liveshow_head_zhanwei);
	DisplayImageOptions option_index_item = createImageLoadOption(R.drawable.live_shows_loading);

	RelativeLayout headbar;
	private ImageButton button_headbar_right;
	private ImageView imageView_headback;
	private TextView textView_headbartitle;
	private View split;

	/**
	 * Banner height in pixels, set in onCreate from the screen width; it sizes the banner, the
	 * list spacer header and the scroll distance over which the head bar fades in.
	 */
	private int mParallaxImageHeight;
	/**
	 * True until the first list reply is handled, so recommendation rows are merged into the first
	 * page only and not repeated on later pages.
	 */
	private boolean isFirstLoad = true;

	private RelativeLayout rl_top;
	private DisplayMetrics dm;
	private String bannerUrl;
	private String aid;

	EditText edit_comment;
	TextView tv_feedback;
	Button send;
	private String sharedURL;
	private String activity_banner;
	private String sharedTitle;

	private LinearLayout ll_more;
	private LinearLayout ll_comment_box;
	private String type;
	/**
	 * Row picked by the last comment tap; the send button posts to its live show, and the
	 * add-comment request carries it so the reply updates that row.
	 */
	private PositionAndTop currentPAndTop;
	/**
	 * True when no aid was passed: the all-posts mode with recommendation rows, the feedback link,
	 * the list head image and the activity title link on each post.
	 */
	private boolean isShowTitle;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_live_show);
		ButterKnife.bind(this);

		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		list.setAdapter(live_shows);
		aid = getIntent().getStringExtra("aid");

		if (StringUtil.isblank(aid)) {
			// All-posts mode uses a banner of 0.5653333 of the width, so 1080 px gives 610 px; a
			// single activity uses 33/48, so 1080 px gives 742 px.
			mParallaxImageHeight = (int) (dm.widthPixels * 0.5653333f);
		} else {
			mParallaxImageHeight = (int) (dm.widthPixels * (33f / 48f));
		}

		list.setScrollViewCallbacks(this);
		// An empty header of banner height reserves the banner's space at the top of the list, so
		// the first row starts where the banner ends.
		View view = new View(this);
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, mParallaxImageHeight);
		view.setLayoutParams(params);
		view.setClickable(true);
		list.addHeaderView(view);

		// initView must run before the code below, which uses rl_top, button_headbar_right and the
		// title views it looks up.
		initView();
		initListener();

		aid = getIntent().getStringExtra("aid");

		// All-posts mode hides the activity header block, vb and the share button, and later shows
		// the feedback link instead.
		if (StringUtil.isblank(aid)) {
			isShowTitle = true;
			rl_top.setVisibility(View.GONE);
			((View) button_headbar_right.getParent()).setVisibility(View.INVISIBLE);
			findViewById(R.id.vb).setVisibility(View.GONE);
		}

		if (isShowTitle) {
			tv_feedback = (TextView) findViewById(R.id.tv_feedback);
			tv_feedback.setVisibility(View.VISIBLE);
			tv_feedback.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getThisActivity(),
							FeedBackActivity.class);
					startActivity(intent);
				}
			});
		}

		// In activity mode the banner is cleared here; the bannerUrl extra below and then the
		// activity banner from the list reply fill it.
		if (!isShowTitle) {
			imageViewImage.setImageDrawable(null);
		}

		bannerUrl = getIntent().getStringExtra("bannerUrl");
		textView_headbartitle.setText(getString(R.string.txt1864));
		if (StringUtil.isnotblank(aid)) {
			tv_live_show_title.setText(getIntent().getStringExtra("title"));
		}

		// Banner, vb and rl_top all take the same computed height so they line up with the spacer
		// header in the list.
		imageViewImage.getLayoutParams().height = mParallaxImageHeight;
		findViewById(R.id.vb).getLayoutParams().height = mParallaxImageHeight;
		if (StringUtil.isnotblank(bannerUrl)) {
			loadImage(bannerUrl, imageViewImage, option_index_item);
		}

		rl_top.getLayoutParams().height = mParallaxImageHeight;

		list.setOverScrollMode(View.OVER_SCROLL_NEVER);

		// Requests the first page; pageno and pagesize are inherited from XListviewBaseActivity.
		loadLiveShowList();
	}

	private void initView() {
		headbar = (RelativeLayout) findViewById(R.id.headbar);
		// The head bar starts fully transparent; onScrollChanged fades it to white as the list
		// scrolls.
		headbar.setBackgroundColor(ScrollUtils.getColorWithAlpha(0,
				getResources().getColor(R.color.primary)));
		split = headbar.findViewById(R.id.split);
		split.setVisibility(View.GONE);
		textView_headbartitle = (TextView) headbar
				.findViewById(R.id.textView_headbartitle);
		imageView_headback = (ImageView) headbar
				.findViewById(R.id.imageView_headback);
		button_headbar_right = (ImageButton) headbar
				.findViewById(R.id.button_headbar_right);

		edit_comment = (EditText) findViewById(R.id.edit_comment);
		send = (Button) findViewById(R.id.send);

		rl_top = (RelativeLayout) findViewById(R.id.rl_top);

		ll_comment_box = (LinearLayout) findViewById(R.id.ll_comment_box);
		ll_comment_box.setVisibility(View.GONE);

		// 需要监听的布局
		activityRootView = findViewById(R.id.root_layout);
		screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();
		// 弹出高度为1/3屏幕
		keyHeight = screenHeight / 3;

		tv_live_show_title = (TextView) findViewById(R.id.tv_live_show_title);

		// Measures the keyboard on layout: the hidden height is the root view height minus the
		// visible frame minus the status bar height, and it is stored only when over 100 px, after
		// which the check at the top skips further measuring.
		activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {
						if (keyBoardHeight <= 100) {
							Rect r = new Rect();
							activityRootView.getWindowVisibleDisplayFrame(r);
							int screenHeight = activityRootView.getRootView()
									.getHeight();
							int heightDiff = screenHeight - (r.bottom - r.top);
							int resourceId = getResources().getIdentifier(
									"status_bar_height", "dimen", "android");
							if (resourceId > 0) {
								heightDiff = heightDiff
										- getResources()
												.getDimensionPixelSize(
														resourceId);
							}

							// 软件盘弹起后所占高度
							if (heightDiff > 100) {
								keyBoardHeight = heightDiff;
							}
						}

					}
				});
		tv_no_data = (TextView) findViewById(R.id.textview_nodata);
		ll_more = (LinearLayout) findViewById(R.id.ll_more);

	}

	private void initListener() {
		imageView_headback.setOnClickListener(this);
		button_headbar_right.setOnClickListener(this);
		imageViewImage.setOnClickListener(this);
		rl_top.setOnClickListener(this);
		initXlist();
		list.setPullRefreshEnable(false);

		send.setOnClickListener(this);

		list.setOnScrollListener(new XListView.OnXScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.isActive();
				if (keIsVisiable) {
					closeInputMethod();
				}

				if (ll_comment_box.getVisibility() == View.VISIBLE) {
					ll_comment_box.setVisibility(View.GONE);
				}

			}

			@Override
			public void onXScrolling(View view) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}
		});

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

				// Only restyles the send button, grey for blank text and highlighted otherwise;
				// the blank check that blocks sending is in onClick.
				if (StringUtil.isblank(s.toString().trim())) {
					send.setBackgroundResource(R.drawable.button_cancel_radio);
					send.setTextColor(getResources().getColor(R.color.c_999999));
				} else {
					send.setBackgroundResource(R.drawable.button_radius);
					send.setTextColor(getResources().getColor(R.color.white));
				}
			}
		});

	}

	/**
	 * Base-class hooks: this returns the list view, and getListViewData returns the adapter's row
	 * list that finaldo checks for emptiness.
	 */
	protected XListView getXListView() {

		return list;
	}

	@Override
	protected List<?> getListViewData() {

		return live_shows.live_shows;
	}

	/**
	 * 加载主界面的活动数据。
	 */
	protected void loaddata() {
		// Delegates to loadLiveShowList, which asks for whatever page pageno holds.
		loadLiveShowList();
	}

	/**
	 * 加载现场秀列表
	 */
	private void loadLiveShowList() {
		// Only later pages turn the loading bar off; finaldo in the reply handler turns it back
		// on.
		if (pageno != 1) {
			disableLoadingBar();
		}
		HashMap<String, String> mm = new HashMap<String, String>();
		mm.put("city_id", RootApp.currentCity + "");

		if (StringUtil.isnotblank(aid)) {
			mm.put("aid", aid);
		}

		mm.put("page", pageno + "");
		mm.put("pagesize", pagesize + "");
		if (isUserLogin()) {
			mm.put("uid", getCurrentUID());
		}

		// The reply is parsed into LiveShowListData and comes back as message 10 for
		// processLiveShowListData.
		apiPost(FMBConstant.API_LIVE_SHOW_GET_LIVE_SHOW_LIST, mm, mainHandler,
				10, new ApiResParser() {
					@Override
					public Object toBusinessDomain(String data) {
						return JSON.parseObject(data, LiveShowListData.class);
					}
				});
	}

	/**
	 * 加载主界面的活动列表数据
	 * 
	 * @param message
	 */
	private void processLiveShowListData(Message message) {
		new DoBusinessjob() {

			@Override
			public void doBusinessjobUseDomain(ApiRes apiRes) {
				LiveShowListData data = (LiveShowListData) apiRes
						.getBusinessDomain();
				// Share fields from the reply feed the share case in onClick; a blank share URL
				// hides the share button.
				sharedURL = data.getActivity_info().getShare_url();
				type = data.getActivity_info().getTicket_type();
				sharedTitle = data.getActivity_info().getActivity_title();
				activity_banner = data.getActivity_info().getActivity_banner();

				tv_live_show_title.setText(data.getActivity_info()
						.getActivity_title());

				if (!isShowTitle) {
					loadImage(data.getActivity_info().getActivity_banner(),
							imageViewImage, option_index_item);
				}

				if (StringUtil.isblank(sharedURL)) {
					((View) button_headbar_right.getParent()).setVisibility(View.INVISIBLE);
				}
				// All-posts mode replaces the banner with the list head image, loaded with options
				// that cache in memory and on disk and scale exactly to the view.
				if (isShowTitle) {
					DisplayImageOptions options = new DisplayImageOptions.Builder()
							.cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565)
							.imageScaleType(ImageScaleType.EXACTLY)
							.cacheOnDisk(true).considerExifParams(true).build();

					loadImage(data.getLive_head_img(), imageViewImage, options);
				}

				// Recommendations go in only on the first page. Looping from the last one and
				// inserting each at index 0 keeps server order: for A, B, C, C goes in first, then
				// B, then A, giving A, B, C ahead of the posts. Each becomes a type 1 wrapper row
				// whose first and last flags choose its margins in getView.
				if (isShowTitle && isFirstLoad) {
					if (data.getLive_recommand() != null
							&& data.getLive_recommand().size() > 0) {
						List<LiveShowsEntity> live_shows = data.getLive_shows();
						ArrayList<LiveReCommandEntity> live_recommand = data
								.getLive_recommand();
						for (int i = live_recommand.size() - 1; i >= 0; i--) {
							LiveReCommandEntity liveReCommandEntity = live_recommand
									.get(i);
							LiveShowListData.LiveShowsEntity liveShow = new LiveShowListData.LiveShowsEntity();
							liveShow.setType(1);
							if (i == 0) {
								liveReCommandEntity.setFirst(true);
							}
							if (i == live_recommand.size() - 1) {
								liveReCommandEntity.setLast(true);
							}
							liveShow.setLiveReCommandEntity(liveReCommandEntity);

							live_shows.add(0, liveShow);
						}
						data.setLive_shows(live_shows);

					}

				}

				// pagemath gets the server total, parsed as an int, before this page's rows are
				// appended.
				pagemath(Integer.parseInt(data.getTotal()));

				live_shows.live_shows.addAll(data.getLive_shows());
				live_shows.notifyDataSetChanged();

				isFirstLoad = false;

			}

			@Override
			public void handle_error(JSONObject jobject) {

				toast("获取数据失败!");
			}

			/*
			 * （非 Javadoc）
			 * 
			 * @see
			 * com.bradatra.fumubang.DoBusinessjob#doBusinessjob(java.lang.String
			 * , com.alibaba.fastjson.JSONObject)
			 */
			@Override
			public void doBusinessjob(String data, JSONObject jobject) {

			}

			/*
			 * （非 Javadoc）
			 * 
			 * @see com.bradatra.fumubang.DoBusinessjob#finaldo()
			 */
			@Override
			public void finaldo() {
				onFinishLoadList(getXListView());

				// An empty row list after this reply turns off loading more and shows the no-data
				// text.
				List<?> listData = getListViewData();

				if (listData.isEmpty()) {
					getXListView().setPullLoadEnable(false);
					showNoDataInfo();

				}

				// Pairs with the disableLoadingBar call made for later pages in loadLiveShowList.
				loadingBarEnable();
			}

		}.dojob(message, this);
	}

	/**
	 * 刷新现场秀列表
	 */
	private void refreshLiveShows() {
		// Reloads everything loaded so far as one page: with pageno 3 and pagesize 10 it asks for
		// page 1 with 30 rows, so pageno stays as it was while the rows are replaced.
		int page = 1;
		int pagesize0 = pageno * pagesize;

		HashMap<String, String> mm = new HashMap<String, String>();
		mm.put("city_id", RootApp.currentCity + "");
		if (StringUtil.isnotblank(aid)) {
			mm.put("aid", aid);
		}

		mm.put("page", page + "");
		mm.put("page_size", pagesize0 + "");
		if (isUserLogin()) {
			mm.put("uid", getCurrentUID());
		}
		// The reply comes back as message 18 for processRefreshLiveShowListData.
		apiPost(FMBConstant.API_LIVE_SHOW_GET_LIVE_SHOW_LIST, mm, mainHandler,
				18, new ApiResParser() {
					@Override
					public Object toBusinessDomain(String data) {
						return JSON.parseObject(data, LiveShowListData.class);
					}
				});
	}

	/**
	 * 刷新现场秀列表
	 * 
	 * @param message
	 */
	private void processRefreshLiveShowListData(Message message) {

		new DoBusinessjob() {

			@Override
			public void doBusinessjobUseDomain(ApiRes apiRes) {
				LiveShowListData data = (LiveShowListData) apiRes
						.getBusinessDomain();

				// The list is cleared first so the refreshed data replaces the rows instead of
				// appending to them. Recommendations are merged again in list mode.
				live_shows.live_shows.clear();

				// Unlike the first-page merge this ignores isFirstLoad; the same reverse insert at
				// index 0 keeps the server order of the recommendations.
				if (isShowTitle) {
					if (data.getLive_recommand() != null
							&& data.getLive_recommand().size() > 0) {
						List<LiveShowsEntity> live_shows = data.getLive_shows();
						ArrayList<LiveReCommandEntity> live_recommand = data
								.getLive_recommand();
						for (int i = live_recommand.size() - 1; i >= 0; i--) {
							LiveReCommandEntity liveReCommandEntity = live_recommand
									.get(i);
							LiveShowListData.LiveShowsEntity liveShow = new LiveShowListData.LiveShowsEntity();
							liveShow.setType(1);
							if (i == 0) {
								liveReCommandEntity.setFirst(true);
							}
							if (i == live_recommand.size() - 1) {
								liveReCommandEntity.setLast(true);
							}
							liveShow.setLiveReCommandEntity(liveReCommandEntity);

							live_shows.add(0, liveShow);
						}
						data.setLive_shows(live_shows);

					}

				}

				// Clearing isFirstLoad stops a later paging reply from merging recommendations a
				// second time.
				isFirstLoad = false;
				live_shows.live_shows.addAll(data.getLive_shows());

				live_shows.notifyDataSetChanged();
			}

			@Override
			public void handle_error(JSONObject jobject) {

				toast("获取数据失败!");
			}

			/*
			 * （非 Javadoc）
			 * 
			 * @see
			 * com.bradatra.fumubang.DoBusinessjob#doBusinessjob(java.lang.String
			 * , com.alibaba.fastjson.JSONObject)
			 */
			@Override
			public void doBusinessjob(String data, JSONObject jobject) {

			}

			/*
			 * （非 Javadoc）
			 * 
			 * @see com.bradatra.fumubang.DoBusinessjob#finaldo()
			 */
			@Override
			public void finaldo() {

			}

		}.dojob(message, this);
	}

	/**
	 * 点赞
	 * 
	 * @param favourType
	 * @param position
	 */
	private void liveShowFavour(String favourType, String live_id, int position) {
		// A logged-out user is sent to login with request code 111, and onActivityResult reloads
		// the list when it returns result 101.
		if (!isUserLogin()) {
			toast(getString(R.string.txt2032));
			Intent nt = new Intent(getThisActivity(), OneKeyLoginActivity.class);
			nt.putExtra("needContinue", true);
			startActivityForResult(nt, 111);
			return;
		}

		// The like shows at once: the row is marked liked and its count goes up by one, e.g. 5 to
		// 6, before the server answers. The bounds check covers a list that shrank since the tap.
		if (position < live_shows.live_shows.size()) {
			live_shows.live_shows.get(position).setUser_is_favour(true);
			live_shows.live_shows.get(position).setFavour_total(
					live_shows.live_shows.get(position).getFavour_total() + 1);
			live_shows.notifyDataSetChanged();
		}

		disableLoadingBar();
		HashMap<String, String> m = new HashMap<String, String>();
		m.put("uid", getCurrentUID());
		m.put("live_id", live_id);
		m.put("type", favourType);

		// Message 11 carries the row index as its flag so processLiveShowFavour can undo the
		// change on that row.
		apiPost(FMBConstant.API_LIVE_SHOW_FAVOUR, m, mainHandler, 11, position);
	}

	/**
	 * 处理点赞结果，失败时回滚本地数据。
	 * 
	 * @param message
	 */
	private void processLiveShowFavour(Message message) {
		// The message holds a RequestResult; its payload goes back into message.obj for
		// DoBusinessjob, while rr keeps the flag with the row index.
		RequestResult rr = (RequestResult) message.obj;
		message.obj = rr.getObj();
		new DoBusinessjob() {
			@Override
			public void doBusinessjob(String data, JSONObject jobject) {

				// Any status other than success undoes the local like: the row is unmarked and its
				// count drops by one but not below zero, e.g. 6 back to 5, while 0 stays 0.
				if (!jobject.getString("status").equals("success")) {
					int position = (Integer) rr.getFlag();
					if (position < live_shows.live_shows.size()) {
						live_shows.live_shows.get(position).setUser_is_favour(
								false);
						int favour = 0;
						if (live_shows.live_shows.get(position)
								.getFavour_total() != 0) {
							favour = live_shows.live_shows.get(position)
									.getFavour_total() - 1;
						}
						live_shows.live_shows.get(position).setFavour_total(
								favour);
						live_shows.notifyDataSetChanged();
					}
					toast(getString(R.string.txt1860));
				}
			}

			@Override
			public void handle_error(JSONObject jobject) {
				// A failed request undoes the like the same way as a non-success status.
				toast(getString(R.string.txt1860));
				int position = (Integer) rr.getFlag();
				if (position < live_shows.live_shows.size()) {
					live_shows.live_shows.get(position)
							.setUser_is_favour(false);
					int favour = 0;
					if (live_shows.live_shows.get(position).getFavour_total() != 0) {
						favour = live_shows.live_shows.get(position)
								.getFavour_total() - 1;
					}
					live_shows.live_shows.get(position).setFavour_total(favour);
					live_shows.notifyDataSetChanged();
				}
			}

			@Override
			public void finaldo() {
				loadingBarEnable();
			}

			@Override
			public boolean useDefaultErrorHanlder() {
				return false;
			}

		}.dojob(message, this);
	}

	/**
	 * 加入评论
	 * 
	 * @param content
	 * @param live_id
	 */
	private void addComment(String content, String live_id, String to_uid) {

		// Over 1500 characters, counted before trimming, the comment is refused with a toast and
		// nothing is sent.
		if (content.length() > 1500) {
			toast(getString(R.string.txt2029));
			return;
		}

		disableLoadingBar();

		HashMap<String, String> m = new HashMap<String, String>();
		m.put("uid", getCurrentUID());
		m.put("live_id", live_id);
		if (StringUtil.isnotblank(to_uid)) {
			m.put("to_uid", to_uid);
		}
		m.put("pagesize", "4");
		m.put("content", content.trim());

		// Message 12 carries the PositionAndTop object itself, so a later comment tap that
		// reassigns currentPAndTop does not change which row the reply updates.
		apiPost(FMBConstant.API_LIVE_SHOW_ADD_LIVE_SHOW_COMMENT, m, mainHandler,
				12, currentPAndTop);
	}

	@Override
	protected void showNoDataInfo() {
		tv_no_data.setVisibility(View.VISIBLE);
		tv_no_data.setText("没有数据");
	}

	@Override
	protected void hideNoDataInfo() {
		tv_no_data.setVisibility(View.GONE);
	}

	/*
	 * （非 Javadoc）
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View view) {

		// Row views share this listener; each case reads the object the adapter stored in the
		// tapped view's tag.
		switch (view.getId()) {
		case R.id.button_headbar_right:
			// Nothing can be shared until a list reply has given a share URL.
			if (StringUtil.isblank(sharedURL)) {
				return;
			}

			ArrayList shares = new ArrayList();

			UIHelper.share(getThisActivity(), "现场秀:" + sharedTitle,
					"参加这个活动了吗？热乎乎的活动现场照片出炉了，快去围观吧。", sharedURL,
					activity_banner, shares, null);

			break;

		case R.id.tv_activity_title:
		case R.id.ll_go:
			// Opens this screen again for the post's activity, passing its banner, aid and title.
			LiveShowListData.LiveShowsEntity liveShow = (LiveShowListData.LiveShowsEntity) view
					.getTag();
			Intent intent = new Intent(getThisActivity(), LiveShowActivity.class);
			intent.putExtra("bannerUrl", liveShow.getActivity_banner());
			intent.putExtra("aid", liveShow.getAid());
			intent.putExtra("title", liveShow.getActivity_title());
			startActivity(intent);

			break;

		case R.id.iv:
			// A recommendation row opens this screen for the recommended activity with only its
			// aid.
			LiveShowListData.LiveReCommandEntity data2 = (LiveShowListData.LiveReCommandEntity) view
					.getTag();
			Intent intent1 = new Intent(getThisActivity(), LiveShowActivity.class);
			intent1.putExtra("aid", data2.getAid());
			startActivity(intent1);

			break;

		case R.id.ll_comment:
		case R.id.comment:
			if (!isUserLogin()) {
				toast(getString(R.string.txt2032));
				Intent nt = new Intent(getThisActivity(),
						OneKeyLoginActivity.class);
				nt.putExtra("needContinue", true);
				startActivityForResult(nt, 111);
				return;
			}

			// Shows the comment box and asks for the keyboard, then after 300 ms scrolls the
			// tapped row so its bottom sits just above the edit box. The offset is the edit box's
			// screen y minus the head bar's y minus the row height: with the box at 1500, the head
			// bar at 0 and a 600 px row, the row's top goes to 900.
			ll_comment_box.setVisibility(View.VISIBLE);
			edit_comment.requestFocus();
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm != null) {
				imm.showSoftInput(edit_comment, InputMethodManager.SHOW_IMPLICIT);// 显示软键盘

			}

			final PositionAndTop positionAndTop = (PositionAndTop) view
					.getTag();

			mainHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					int[] location = new int[2];
					edit_comment.getLocationOnScreen(location);
					int[] location2 = new int[2];
					headbar.getLocationOnScreen(location2);

					// position + 2 turns the adapter index into a list row index past the header
					// rows, one of which is the spacer added in onCreate.
					list.setSelectionFromTop(
							positionAndTop.position + 2,
							location[1] - location2[1] - positionAndTop.holder.rootView.getMeasuredHeight());

				}
			}, 300);

			// Remembered so the send button knows which post the comment belongs to.
			currentPAndTop = positionAndTop;

			break;

		case R.id.ll_praise:
		case R.id.praise:
			// A row already liked only shows a toast, so a row is liked at most once from here;
			// the position stored by getView picks the row to update.
			LiveShowsEntity data = (LiveShowsEntity) view.getTag();
			if (data.isUser_is_favour()) {
				toast(getString(R.string.txt1870));
				return;
			}

			liveShowFavour("1", data.getLive_id(), data.getPosition());
			break;

		case R.id.posts_more:
			// 跳到评论现场秀界面
			String live_show_id = (String) view.getTag();

			Intent intent2 = new Intent(getThisActivity(),
					LiveShowComments.class);
			intent2.putExtra("live_show_id", live_show_id);
			startActivityForResult(intent2, 131);

			break;

		case R.id.rl_top:
			// The header block links to the activity detail only in activity mode, using the
			// ticket type from the list reply.
			if (StringUtil.isblank(aid)) {
				return;
			}

			UIHelper.goToActivityDetail(aid, type, getThisActivity(), "");
			break;
		case R.id.imageView_headback:
			super.onBackPressed();
			break;

		case R.id.send:
			// Blank or over-long text is refused before anything changes; otherwise the comment
			// goes to the row from the last comment tap and the input is cleared and hidden.
			String comment = edit_comment.getText().toString();
			if (StringUtil.isblank(comment.trim())) {
				toast("请输入评论内容!");
				return;
			}

			if (comment.length() > 1500) {
				toast(getString(R.string.txt2029));
				return;
			}
			addComment(comment, currentPAndTop.data.getLive_id(), "");

			closeInputMethod();
			edit_comment.setText("");
			ll_comment_box.setVisibility(View.GONE);
			break;

		}
	}

	/**
	 * Ties a list row to the data and view holder it was bound with; getView stores a fresh one in
	 * the comment views' tags, and it travels as the flag of the add-comment request.
	 */
	public class PositionAndTop {
		public LiveShowsEntity data;
		public int position;
		public int top;
		public ViewHolder holder;
	}

	/**
	 * 现场秀图片列表
	 */
	public class MyGridAdapter extends BaseAdapter {
		/**
		 * Side of each square cell in pixels; DataAdapter sets it from the screen width and the
		 * column count.
		 */
		public int height;

		private List<LiveShowsEntity.LiveShowImgEntity> live_show_img = new ArrayList<LiveShowsEntity.LiveShowImgEntity>();

		@Override
		public int getCount() {
			return live_show_img.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(getThisActivity(),
						R.layout.item_grid_live_show, null);
			}
			ImageView imageView = (ImageView) convertView;
			// Each cell carries the post's whole image list as its tag, so onItemClick can build
			// the full gallery and open it at the tapped index.
			imageView.setTag(live_show_img);
			AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
					height, height);
			imageView.setLayoutParams(layoutParams);

			String imgUrl = live_show_img.get(position).getImg_url();

			loadImage(imgUrl, imageView, option_index_item);

			return convertView;
		}

	}

	/**
	 * Holds either a post row's views or, for a recommendation row, only iv_top; rootView is set
	 * on bind and its height is used by the comment scroll.
	 */
	public static class ViewHolder {
		ImageView avatar;
		TextView title;

		TextView user_name;
		TextView date;
		ExpandableHeightGridView photo;
		LinearLayout ll_comments;
		TextView posts_more;
		TextView comment;
		TextView praise;
		TextView tv_activity_title;
		LinearLayout ll_go;
		LinearLayout ll_comment;
		LinearLayout ll_praise;
		View rootView;
		ImageView iv_top;

	}

	/**
	 * Rows are LiveShowsEntity items of two kinds: posts drawn with type 0 and recommendation
	 * wrappers with type 1, the latter only in all-posts mode.
	 */
	class DataAdapter extends BaseAdapter {
		List<LiveShowsEntity> live_shows = new ArrayList<LiveShowsEntity>();

		@Override
		public int getViewTypeCount() {
			return 4;
		}

		@Override
		public int getItemViewType(int position) {
			// In activity mode every row uses the post layout, whatever type the entity holds.
			return isShowTitle ? live_shows.get(position).getType() : 0;
		}

		@Override
		public int getCount() {
			return live_shows.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		/*
		 * 
		 * （非 Javadoc）
		 * 
		 * @see android.widget.Adapter#getView(int, android.view.View,
		 * android.view.ViewGroup)
		 */
		@Override
		public View getView(int position, View view, ViewGroup parent) {
			int type = getItemViewType(position);
			ViewHolder viewHolder = null;

			// A recycled view keeps its holder in its tag; the list hands back only views of the
			// same type, so the holder matches the layout.
			if (view != null) {
				viewHolder = (ViewHolder) view.getTag();
			} else {
				if (type == 0) {
					view = View.inflate(getThisActivity(),
							R.layout.item_live_show, null);
					viewHolder = new ViewHolder();
					viewHolder.avatar = (ImageView) view
							.findViewById(R.id.avatar);
					viewHolder.date = (TextView) view.findViewById(R.id.date);
					viewHolder.title = (TextView) view.findViewById(R.id.title);
					viewHolder.user_name = (TextView) view
							.findViewById(R.id.user_name);
					viewHolder.photo = (ExpandableHeightGridView) view
							.findViewById(R.id.photo);
					viewHolder.ll_comments = (LinearLayout) view
							.findViewById(R.id.ll_comments);
					viewHolder.posts_more = (TextView) view
							.findViewById(R.id.posts_more);
					viewHolder.comment = (TextView) view
							.findViewById(R.id.comment);
					viewHolder.praise = (TextView) view
							.findViewById(R.id.praise);
					viewHolder.tv_activity_title = (TextView) view
							.findViewById(R.id.tv_activity_title);
					viewHolder.ll_go = (LinearLayout) view
							.findViewById(R.id.ll_go);

					viewHolder.ll_comment = (LinearLayout) view
							.findViewById(R.id.ll_comment);
					viewHolder.ll_praise = (LinearLayout) view
							.findViewById(R.id.ll_praise);
					viewHolder.photo.setExpanded(true);
				} else {
					viewHolder = new ViewHolder();
					view = View.inflate(getThisActivity(),
							R.layout.item_live_show_top_activity, null);
					viewHolder.iv_top = (ImageView) view.findViewById(R.id.iv);
				}
				view.setTag(viewHolder);
			}

			// 实现数据的展示
			LiveShowsEntity data = live_shows.get(position);
			if (type == 0) {
				loadImage(data.getFace_image_small(), viewHolder.avatar,
						options);
				viewHolder.user_name.setText(data.getUsername());
				viewHolder.date.setText(data.getCtime());
				if (StringUtil.isnotblank(data.getInfo())) {
					viewHolder.title.setVisibility(View.VISIBLE);
					viewHolder.title.setText(data.getInfo());
				} else {
					viewHolder.title.setVisibility(View.GONE);
				}
				viewHolder.tv_activity_title.setText(data.getActivity_title());

				// The activity title and go link appear only in all-posts mode and only when the
				// post has an activity title; both open that activity through onClick.
				if (isShowTitle) {
					viewHolder.tv_activity_title.setVisibility(View.VISIBLE);
					viewHolder.ll_go.setVisibility(View.VISIBLE);

					viewHolder.tv_activity_title.setOnClickListener(LiveShowActivity.this);
					viewHolder.tv_activity_title.setTag(data);
					viewHolder.ll_go.setOnClickListener(LiveShowActivity.this);
					viewHolder.ll_go.setTag(data);

					if (StringUtil.isblank(data.getActivity_title())) {
						viewHolder.tv_activity_title.setVisibility(View.GONE);
						viewHolder.ll_go.setVisibility(View.GONE);
					}
				} else {
					viewHolder.tv_activity_title.setVisibility(View.GONE);
					viewHolder.ll_go.setVisibility(View.GONE);
				}

				int photoLength = data.getLive_show_img().size();
				int realLength = 0;
				int itemWidth = 0;
				// The grid uses up to 3 columns, and each cell is square with side equal to the
				// width minus 10 times PX_DP1 per gap, divided by the columns, with one more gap
				// than columns: at 1080 px and PX_DP1 of 3, 3 columns give (1080 - 120) / 3 = 320
				// px and 2 give (1080 - 90) / 2 = 495 px. With no photos both are 0.
				if (photoLength <= 3) {
					realLength = photoLength;
					viewHolder.photo.setNumColumns(realLength);
				} else {
					realLength = 3;
					viewHolder.photo.setNumColumns(realLength);
				}

				if (realLength == 3) {
					itemWidth = (dm.widthPixels - RootApp.PX_DP1 * 10 * 4) / 3;
				} else if (realLength == 2) {
					itemWidth = (dm.widthPixels - RootApp.PX_DP1 * 10 * 3) / 2;
				} else if (realLength == 1) {
					itemWidth = dm.widthPixels - RootApp.PX_DP1 * 10 * 2;
				}

				// A new grid adapter per bind, so a recycled row does not keep the previous post's
				// photos.
				MyGridAdapter myGridAdapter = new MyGridAdapter();
				myGridAdapter.live_show_img = data.getLive_show_img();
				myGridAdapter.height = itemWidth;
				viewHolder.photo.setAdapter(myGridAdapter);
				viewHolder.photo.setOnItemClickListener(LiveShowActivity.this);

				List<LiveShowsEntity.LiveShowCommentEntity> live_show_comment = data
						.getLive_show_comment();

				if (live_show_comment != null && live_show_comment.size() > 0) {
					viewHolder.ll_comments.setVisibility(View.VISIBLE);
					// The comment views are rebuilt on every bind, showing at most 3. The name and
					// ': ' are coloured c_333333 and the rest c_666666, both at 12 dp: for the
					// name Ann the split is at k = 5.
					viewHolder.ll_comments.removeAllViews();

					for (int i = 0; i < live_show_comment.size() && i < 3; i++) {
						LiveShowsEntity.LiveShowCommentEntity liveShowCommentEntity = live_show_comment
								.get(i);
						LinearLayout ll = (LinearLayout) View.inflate(
								getThisActivity(), R.layout.posts, null);
						TextView posts_content = (TextView) ll
								.findViewById(R.id.posts_content);

						String name = liveShowCommentEntity.getUsername()
								+ ": ";
						int k = name.length();
						String ccc = name
								+ liveShowCommentEntity.getContent();
						SpannableStringBuilder builder = StringUtil.setStringColor(ccc, getResources()
								.getColor(R.color.c_333333), DensityUtils
								.dip2px(getThisActivity(), 12), 0, k);

						posts_content.setText(StringUtil.setStringColor(builder, getResources()
								.getColor(R.color.c_666666), DensityUtils
								.dip2px(getThisActivity(), 12), k,
								builder.length()));

						viewHolder.ll_comments.addView(ll);
					}
				} else {
					viewHolder.ll_comments.setVisibility(View.GONE);

				}

				// The more link appears when the post has over 3 comments in total or more than 3
				// in its list, and carries the live id for the comments screen.
				if (data.getComment_total() <= 3
						&& (live_show_comment == null || live_show_comment
								.size() <= 3)) {
					viewHolder.posts_more.setVisibility(View.GONE);
				} else {
					viewHolder.posts_more.setVisibility(View.VISIBLE);
					viewHolder.posts_more.setTag(data.getLive_id());
					viewHolder.posts_more.setOnClickListener(LiveShowActivity.this);
				}

				// A fresh PositionAndTop per bind, so the comment tap always sees this row's
				// current index, data and holder.
				PositionAndTop positionAndTop = new PositionAndTop();
				positionAndTop.position = position;
				positionAndTop.holder = viewHolder;
				viewHolder.rootView = view;
				positionAndTop.top = (viewHolder.ll_comments != null ? (viewHolder.ll_comments
						.getTop() - viewHolder.ll_comments.getHeight())
						: (viewHolder.comment != null ? (viewHolder.comment
								.getTop() - viewHolder.comment.getHeight())
								: 0));
				positionAndTop.data = data;
				viewHolder.comment.setTag(positionAndTop);

				viewHolder.ll_comment.setTag(positionAndTop);

				viewHolder.comment.setOnClickListener(LiveShowActivity.this);
				viewHolder.ll_comment.setOnClickListener(LiveShowActivity.this);
				viewHolder.ll_praise.setOnClickListener(LiveShowActivity.this);

				viewHolder.praise.setOnClickListener(LiveShowActivity.this);
				// The like label shows the count in brackets capped at 999, and no count at 0. A
				// liked post with a count of 0 or less still shows 1, so the user's own like is
				// not shown as zero.
				String praiseTxt = getString(R.string.txt1868);
				int praiseCount = data.getFavour_total();
				if (data.getFavour_total() > 0) {
					String a = data.getFavour_total() + "";
					if (data.getFavour_total() > 999) {
						a = "999";
					}
					praiseTxt = praiseTxt + "(" + a + ")";
				}
				viewHolder.praise.setText(praiseTxt);
				// Stores the row index on the entity; the like tap reads it back to know which row
				// to update.
				data.setPosition(position);
				if (data.isUser_is_favour()) {
					UIHelper.setLeftDrawable(getThisActivity(),
							R.drawable.icon_praise_avaible, viewHolder.praise);
					if (praiseCount <= 0) {
						viewHolder.praise.setText("赞(1)");
					}
				} else {
					UIHelper.setLeftDrawable(getThisActivity(),
							R.drawable.icon_praise_not_avaible,
							viewHolder.praise);
				}
				viewHolder.praise.setTag(data);
				viewHolder.ll_praise.setTag(data);
			} else {

				loadImage(data.getLiveReCommandEntity().getActivityimg(),
						viewHolder.iv_top, optionHead);

				// Recommendation images fill the width less two side gaps, with height 0.29577464
				// of that width: at 1080 px and PX_DP1 of 3, 1020 by 301. New layout params each
				// bind drop margins left by a recycled view.
				int width = dm.widthPixels - RootApp.PX_DP1 * 10 * 2;
				LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(
						width, (int) (width * 0.29577464f));


				// Margins by place: the first gets 10 dp above, the last 10 dp below, middle ones
				// and a last that is not first get 5 dp above, and a single one gets 10 dp above
				// and below.
				if (data.getLiveReCommandEntity().isFirst()) {
					ll.topMargin = DensityUtils.dip2px(getThisActivity(), 10);
				}
				if (data.getLiveReCommandEntity().isLast()) {
					ll.bottomMargin = DensityUtils.dip2px(getThisActivity(), 10);
				}

				if (!data.getLiveReCommandEntity().isFirst()
						&& !data.getLiveReCommandEntity().isLast()) {
					ll.topMargin = DensityUtils.dip2px(getThisActivity(), 5);
				}

				if (data.getLiveReCommandEntity().isLast()
						&& !data.getLiveReCommandEntity().isFirst()) {
					ll.topMargin = DensityUtils.dip2px(getThisActivity(), 5);
				}

				viewHolder.iv_top.setLayoutParams(ll);
				viewHolder.iv_top.setOnClickListener(LiveShowActivity.this);
				viewHolder.iv_top.setTag(data.getLiveReCommandEntity());

			}

			return view;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The cell's tag is the post's whole image list, so the thumbnail and source lists line up
		// by index and the viewer opens at the tapped position.
		List<LiveShowsEntity.LiveShowImgEntity> im = (List<LiveShowsEntity.LiveShowImgEntity>) view
				.getTag();
		if (im == null) {
			return;
		}

		ArrayList<String> imageUrlList = new ArrayList<String>();
		for (int i = 0; i < im.size(); i++) {
			String imgUrl = im.get(i).getImg_url();
			imageUrlList.add(imgUrl);
		}
		ArrayList<String> bigImageUrlList = new ArrayList<String>();
		for (int i = 0; i < im.size(); i++) {
			String imgUrl = im.get(i).getImg_source_url();
			bigImageUrlList.add(imgUrl);
		}

		UIHelper.viewImageFullScreen(getThisActivity(), bigImageUrlList,
				imageUrlList, position);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Reapplies the scroll-driven header state for the restored scroll position.
		onScrollChanged(list.getCurrentScrollY(), false, false);
	}

	/*
	 * （非 Javadoc）
	 * 
	 * @see com.github.ksoichiro.android.observablescrollview.
	 * ObservableScrollViewCallbacks#onScrollChanged(int, boolean, boolean)
	 */
	@Override
	public void onScrollChanged(int scrollY, boolean firstScroll,
			boolean dragging) {
		// Negative scroll resets the list and is treated as 0, so header colours and offsets stay
		// at their rest state.
		if (scrollY < 0) {
			list.init();
			list.reset();
			scrollY = 0;
		}

		int baseColor = getResources().getColor(R.color.white);
		int baseColor1 = getResources().getColor(R.color.c_ff6600);
		// alpha is the share of the banner scrolled past, capped at 1: with a 610 px banner,
		// scrolling 305 px gives 0.5 for the head bar background and the title colours.
		float alpha = Math.min(1, (float) scrollY / mParallaxImageHeight);

		headbar.setBackgroundColor(ScrollUtils.getColorWithAlpha(alpha,
				baseColor));
		textView_headbartitle.setTextColor(ScrollUtils.getColorWithAlpha(alpha,
				baseColor1));
		if (isShowTitle) {
			tv_feedback.setTextColor(ScrollUtils.getColorWithAlpha(alpha,
					baseColor1));
		}
		// The banner and its overlays move up at half the scroll speed, e.g. scrollY 305 gives
		// -152 by integer division.
		ViewHelper.setTranslationY(imageViewImage, (-scrollY) / 2);
		ViewHelper.setTranslationY(rl_top, (-scrollY) / 2);
		ViewHelper.setTranslationY(ll_more, (-scrollY) / 2);

		ViewHelper.setTranslationY(tv_live_show_title, (-scrollY) / 2);

		// The divider shows at full opacity and hides below 0.9; between the two it keeps its
		// state, which stops it flickering near the threshold.
		if (alpha >= 1 && split.getVisibility() != View.VISIBLE) {
			split.setVisibility(View.VISIBLE);
		} else if (alpha < 0.9 && split.getVisibility() != View.GONE) {
			split.setVisibility(View.GONE);
		}

		// The list background starts at the banner's bottom and rises with the scroll until it
		// reaches the top.
		ViewHelper.setTranslationY(listBackground,
				Math.max(0, -scrollY + mParallaxImageHeight));
	}

	@Override
	public void onDownMotionEvent() {

	}

	@Override
	public void onUpOrCancelMotionEvent(ScrollState scrollState) {

	}

	/**
	 * 处理添加评论的返回结果。
	 * 
	 * @param message
	 */
	private void processAddComment(Message message) {
		// Turned back on first, pairing with the disableLoadingBar call in addComment.
		loadingBarEnable();
		RequestResult rr = (RequestResult) message.obj;
		message.obj = rr.getObj();

		new DoBusinessjob() {

			@Override
			public void doBusinessjob(String data, JSONObject jobject) {

				PositionAndTop pt = (PositionAndTop) rr.getFlag();
				// A reply whose row index is past the end of the list, e.g. after a refresh shrank
				// it, is ignored.
				if (pt.position >= live_shows.live_shows.size()) {
					return;
				}

				LiveShowsEntity liveShowsEntity = live_shows.live_shows
						.get(pt.position);

				// On success the server's message is shown if present, and the row's comment list
				// is replaced by the one in the reply.
				if ("success".equals(jobject.getString("status"))) {
					String show_message = jobject.getString("show_message");
					if (StringUtil.isnotblank(show_message)) {
						toast(show_message);
					}

					AddCommentResult data1 = JSON
							.parseObject(data, AddCommentResult.class);

					List<LiveShowCommentEntity> list = data1
							.getLive_show_comments();
					liveShowsEntity.setLive_show_comment(list);
					live_shows.notifyDataSetChanged();

				}

			}

		}.dojob(message, getThisActivity());
	}

	/**
	 * 主handler
	 */
	static class MainHandler extends Handler {
		/**
		 * A weak reference, so a reply arriving after the activity is gone is dropped instead of
		 * keeping the activity in memory.
		 */
		WeakReference<LiveShowActivity> instance;

		public MainHandler(LiveShowActivity instance) {
			this.instance = new WeakReference<LiveShowActivity>(instance);
		}

		@Override
		public void handleMessage(Message msg) {
			LiveShowActivity theInstance = instance.get();
			if (theInstance == null) {
				return;
			}

			// A what of 9999 wraps a RequestResult; its own message id replaces what so the switch
			// below can route it.
			if (msg.what == 9999) {
				msg.what = ((RequestResult) msg.obj).getMessageID();
			}

			// 10 is the first load and paging, 11 a like, 12 a comment and 18 a refresh.
			switch (msg.what) {
			case 10:
				theInstance.processLiveShowListData(msg);
				break;

			case 11:
				theInstance.processLiveShowFavour(msg);
				break;

			case 12:
				theInstance.processAddComment(msg);
				break;
			case 18:
				theInstance.processRefreshLiveShowListData(msg);
				break;
			default:
				break;
			}
		}
	}

	private void closeInputMethod() {
		InputMethodManager imm = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive()) {
			// Flag 2 is InputMethodManager.HIDE_NOT_ALWAYS.
			imm.hideSoftInputFromWindow(edit_comment.getWindowToken(), 2); // 隐藏键盘

		}
	}

	public void onLayoutChange(View v, int left, int top, int right,
			int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		// Compares the root view's bottom before and after layout: a drop larger than keyHeight
		// means the keyboard opened, so the comment box is shown; a rise that large means it
		// closed. A zero bottom, as on the first layout, is ignored.
		if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > keyHeight) {
			// 说明是当屏幕在 键盘弹起 的一个状态
			ll_comment_box.setVisibility(View.VISIBLE);
			keIsVisiable = true;
		} else if (oldBottom != 0 && bottom != 0
				&& (bottom - oldBottom) > keyHeight) {
			// 说明是当屏幕在 键盘关闭 的一个状态
			keIsVisiable = false;
		}
	}

	/**
	 * Set by onLayoutChange; while true, the scroll listener closes the keyboard.
	 */
	boolean keIsVisiable = false;
	/**
	 * Filled by the global layout listener in initView once a height over 100 px is seen.
	 */
	int keyBoardHeight;// 软键盘大小
	private int screenHeight = 0;// 屏幕高度
	private int keyHeight = 0; // 软件盘弹起后所占高度阀值

	@Override
	protected void onResume() {
		super.onResume();
		// Keyboard tracking through onLayoutChange starts here on the root layout.
		activityRootView.addOnLayoutChangeListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Login success (111 with 101) and a change from the comments screen (131 with 132) both
		// reload every page loaded so far, so like states and comment lists match the server.
		if (requestCode == 111 && resultCode == 101) {
			refreshLiveShows();
			return;
		}
		if (requestCode == 131 && resultCode == 132) {
			refreshLiveShows();
		}
	}
}
