/*
 * Shows a paged list of shared posts from the server in a pull-to-refresh list hosted by a
 * BaseActivity. The first view inflation calls loaddata, which posts the page request through the
 * activity. The reply comes back on mainHandler with code 102, and after_loaddata merges it into
 * ListAdapter's backing list: page 1 replaces the list and later pages append to it. Clicking a
 * row in ViewHolder opens a detail screen and sets isOpenShareDetail, so the next visibility
 * change skips the analytics count. baseActivity is assigned only in onAttach(Activity), and
 * loading, row drawing and clicks all go through it.
 */
package com.bradatra.fumubang.activity.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bradatra.fumubang.DoBusinessjob;
import com.bradatra.fumubang.FMBConstant;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.MyChooseSharedOrder;
import com.bradatra.fumubang.activity.SharedDetailsActivity;
import com.bradatra.fumubang.activity.base.ApiRes;
import com.bradatra.fumubang.activity.base.BaseActivity;
import com.bradatra.fumubang.activity.base.XListviewFragment;
import com.bradatra.fumubang.domain.JXListData;
import com.bradatra.fumubang.quciklogin.OneKeyLoginActivity;
import com.bradatra.fumubang.util.StringUtil;
import com.bradatra.fumubang.util.UmEventHelper;
import com.telrara.pulltorefresh.widget.XListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UserJXFragment extends XListviewFragment {
	private String							mParam1;
	private String							mParam2;

	BaseActivity							baseActivity;

	@BindView(R.id.list)
	XListView								list;

	@BindView(R.id.iv_publish)
	ImageView								ivPublish;
	private View							loadView;
	/**
	 * Set on the first inflation so that the initial load and image option setup run once per
	 * fragment instance.
	 */
	private boolean							loaddataflag;
	public ListAdapter						adapter	= new ListAdapter();
	Handler									mainHandler;

	public DisplayImageOptions				options;
	public DisplayImageOptions				optionPhone;

	int										currentCity;
	@BindView(R.id.tv_reload)
	TextView								tvReload;
	View									rootview;
	boolean									isOpenShareDetail;

	public UserJXFragment() {
		// Only code 102, the code loaddata passes to apiPost, is handled; other messages are
		// dropped.
		mainHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 102) {
					after_loaddata(msg);
				}
			}
		};
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			mParam1 = getArguments().getString("param1");
			mParam2 = getArguments().getString("param2");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_jx, container, false);
		rootview = view;
		ButterKnife.bind(this, view);
		// The listener setup runs for every inflated view, and the first load runs only once per
		// fragment instance, even if the view is inflated again.
		if (!loaddataflag) {
			loaddataflag = true;
			initListener();
			manual_setLoadingStatus();//先手工设置一次
			loaddata();
			// These options are built after the request is sent, so rows drawn from the later
			// handler reply find them set.
			options = baseActivity.createImageLoadOption(R.drawable.icon_loading_index_item);
			optionPhone = baseActivity.createImageLoadOption(R.color.c_e9e9e9);
		} else {
			// A re-inflated view reattaches the adapter, which still holds the earlier data, so
			// the loading mask is hidden at once.
			initListener();
			if (loadView != null) {
				loadView.setVisibility(View.GONE);
			}
		}
		return view;
	}

	private void initListener() {
		initXlist();
		// adapter is a field that outlives the view, so the new XListView shows whatever rows were
		// already loaded.
		getXListView().setAdapter(adapter);
		adapter.notifyDataSetChanged();
		if (rootview != null) {
			// The loading mask is looked up in the current root view; loaddata and finaldo toggle
			// it.
			loadView = rootview.findViewById(R.id.ll_mainmaskTest);
			if (loadView != null) {
				loadView.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	protected XListView getXListView() {
		return list;
	}

	protected List getListViewData() {
		return adapter.dataEntities;
	}

	@Override
	protected void loaddata() {
		// currentCity is stored here, but the request below reads the city id from the activity
		// again.
		currentCity = baseActivity.queryCityID();
		// Page 1 shows the full loading bar and mask, while later pages turn the loading bar off.
		if (pageno == 1) {
			baseActivity.loadingBarEnable();
			if (loadView != null) {
				loadView.setVisibility(View.VISIBLE);
			}
		} else {
			baseActivity.disableLoadingBar();
		}
		tvReload.setVisibility(View.GONE);
		HashMap<String, String> map = new HashMap<>();
		// With pageno 2 this sends "page"="2"; the uid is added only for a user whose uid is not
		// blank.
		map.put("page", "" + pageno);
		map.put("page_size", "" + pagesize);
		map.put("page_type", "1");
		if(baseActivity.getUserInfo()!=null &&StringUtil.isnotblank(baseActivity.getUserInfo().getUid())){
			map.put("uid", "" + baseActivity.getUserInfo().getUid());
		}
		map.put("city_id", "" + baseActivity.queryCityID());
		// The reply is delivered to mainHandler as message 102, which routes it to after_loaddata.
		baseActivity.apiPost(FMBConstant.API_SHARE_GET_SHARE_CHOICE_LIST, map, mainHandler, 102);

	}

	/**
	 * handle_error sets this and finaldo clears it; while it is set, showNoDataInfo leaves the
	 * error text alone.
	 */
	boolean	isError	= false;

	/**
	 * Shows the empty-list text on the reload view, but only when the last load did not fail.
	 */
	protected void showNoDataInfo() {
		if (tvReload != null && !isError) {
			tvReload.setVisibility(View.VISIBLE);
		}
		if (!isError) {
			tvReload.setText(getString(R.string.txt1685));
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	/**
	 * A user who is not logged in gets a toast, then after 500 ms the login screen with
	 * needContinue and request code 100; a logged-in user goes to MyChooseSharedOrder.
	 */
	@OnClick(R.id.iv_publish)
	public void onViewClicked() {
		if (!baseActivity.isUserLogin()) {
			baseActivity.toast(getString(R.string.txt2032));
			mainHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					Intent intent = new Intent(baseActivity, OneKeyLoginActivity.class);
					intent.putExtra("needContinue", true);
					startActivityForResult(intent, 100);
				}
			}, 500);
			return;
		}

		MyChooseSharedOrder.start(getActivity());
	}

	@OnClick(R.id.tv_reload)
	public void onTvReloadViewClicked() {
		loaddata();
	}

	/**
	 * This is the only place baseActivity is assigned, and loaddata and getView dereference it.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		baseActivity = (BaseActivity) activity;
	}

	/**
	 * dojob decodes the response message and calls back into the overrides below.
	 */
	protected void after_loaddata(Message msg) {
		new DoBusinessjob() {

			@Override
			public void doBusinessjob(String data, JSONObject fullObj) {
				JSONObject pager = fullObj.getJSONObject("pager");
				JXListData  temp = JSON.parseObject(data, JXListData.class);
				pagemath(pager, "total", "page_size");
				// Page 1 clears the old rows before adding, so a refresh replaces the list; any
				// other page appends to it.
				if (pageno == 1) {
					if (getListViewData().size() > 0) {
						getListViewData().clear();
					}
				}
				getListViewData().addAll(temp.getData());
				adapter.notifyDataSetChanged();
				if (pageno == 1) {
					// Scrolls to the top only for page 1, so appending a later page keeps the
					// scroll position.
					getXListView().setSelection(0);
				}

			}

			@Override
			public void finaldo() {
				// When no rows remain after a load, pull-up loading is turned off and the empty
				// text is shown.
				onFinishLoadList(getXListView());
				if (getListViewData().isEmpty()) {
					getXListView().setPullLoadEnable(false);
					showNoDataInfo();
				}
				isError = false;
				if (loadView != null) {
					loadView.setVisibility(View.GONE);
				}
			}

			@Override
			public void handle_error(JSONObject obj) {
				super.handle_error(obj);
				// The error text and reload view appear; isError stops showNoDataInfo from
				// overwriting them.
				isError = true;
				tvReload.setText(getString(R.string.txt1707));
				tvReload.setVisibility(View.VISIBLE);
			}

			@Override
			public void doBusinessjobUseDomain(ApiRes resjson) {

			}

			@Override
			public boolean useDefaultErrorHanlder() {
				// Returning false turns off the shared default error handling, so handle_error's
				// reload text is the feedback.
				return false;
			}
		}.dojob(msg, baseActivity);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	public class ListAdapter extends BaseAdapter {
		/**
		 * getListViewData returns this list itself, and after_loaddata clears and extends it in
		 * place.
		 */
		private List<JXListData.DataEntity> dataEntities = new ArrayList<JXListData.DataEntity>();

		@Override
		public int getCount() {
			return dataEntities.size();
		}

		@Override
		public Object getItem(int position) {
			// Rows are not looked up through getItem; ViewHolder.onClick indexes dataEntities by
			// position instead.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// A recycled row reuses the holder stored in its tag, and only a new row is inflated.
			if (convertView == null) {
				convertView = View.inflate(getActivity(), R.layout.item_jx, null);
				viewHolder = new ViewHolder(convertView);
				convertView.setTag(viewHolder);
			} else
				viewHolder = (ViewHolder) convertView.getTag();
			// The current position is written on every bind so that a click on a recycled row
			// resolves to the row now shown.
			viewHolder.position = position;
			JXListData.DataEntity entity = dataEntities.get(position);
			viewHolder.tv_title.setText(entity.getTitle());//标题
			baseActivity.loadImage(entity.getBanner(), viewHolder.iv, options);
			baseActivity.loadImage(entity.getUser_face(), viewHolder.userFace, optionPhone);
			viewHolder.tv_user_name.setText(entity.getUsername());
			viewHolder.tv_view.setText(entity.getClicknum());
			// The badge is shown only when is_great is exactly "1".
			if ("1".equals(entity.getIs_great())) {
				viewHolder.iv_youzhi.setVisibility(View.VISIBLE);
			} else {
				viewHolder.iv_youzhi.setVisibility(View.GONE);
			}
			return convertView;
		}

	}

	/**
	 * Holds one row's views and listens for clicks on the whole row.
	 */
	public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		public int			position;
		TextView			tv_title;
		ImageView			iv;
		CircleImageView		userFace;
		TextView			tv_user_name;
		TextView			iv_youzhi;
		TextView			tv_view;

		public ViewHolder(View itemView) {
			super(itemView);
			iv = (ImageView) itemView.findViewById(R.id.iv);
			tv_title = (TextView) itemView.findViewById(R.id.tv_title);
			tv_user_name = (TextView) itemView.findViewById(R.id.tv_user_name);
			tv_view = (TextView) itemView.findViewById(R.id.tv_view);
			userFace = (CircleImageView) itemView.findViewById(R.id.p1);
			iv_youzhi = (TextView) itemView.findViewById(R.id.iv_youzhi);
			itemView.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			// The row view's tag is the holder set in getView, so tag.position is the row's
			// current index.
			ViewHolder tag = (ViewHolder) v.getTag();
			JXListData.DataEntity entity = adapter.dataEntities.get(tag.position);

			SharedDetailsActivity.start(baseActivity, entity.getSid(), entity.getStyle());
			// Marks the detail screen as open so that the next visible event skips the analytics
			// count.
			isOpenShareDetail = true;
		}
	}

	/**
	 * Each time the fragment becomes visible it counts the event with the city id, unless it is
	 * returning from a detail screen. The flag is then cleared for the next time.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);

		// 相应用户可见的变化
		if (isVisibleToUser) {
			if (baseActivity != null) {
				if (!isOpenShareDetail) {
					UmEventHelper.umCountEventWithCityID("v37_greatest_usershare", baseActivity.queryCityID() + "", baseActivity);
				}
			}
			isOpenShareDetail = false;
		}
	}

}
