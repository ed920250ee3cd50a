/*
 * Shows a paged list of articles for one category named in the launching Intent, and opens an
 * article's detail screen when a row is tapped. onCreate reads cate_id and cate_name, wires the
 * views, then starts loading page 1. loaddata posts the page, page size, stored city id and
 * category to the API with request code 100, and mainHandler routes that reply to after_loaddata.
 * The reply is parsed into a CateArticleList, whose items buildViewData puts into the adapter's
 * list, and getListViewData hands that same list to the base class. pageno and pagesize are shared
 * with the base class.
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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bradatra.fumubang.DoBusinessjob;
import com.bradatra.fumubang.FMBConstant;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.base.ApiRes;
import com.bradatra.fumubang.activity.base.ApiResParser;
import com.bradatra.fumubang.activity.base.XListviewBaseActivity;
import com.bradatra.fumubang.domain.CateArticle;
import com.bradatra.fumubang.domain.CateArticleList;
import com.bradatra.fumubang.util.PreferenceUtils;
import com.bradatra.fumubang.util.StringUtil;
import com.telrara.pulltorefresh.widget.XListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BNMArticleListActivity extends XListviewBaseActivity implements View.OnClickListener {
	/* 返回键 */
	ImageView imageView_headback;
	/* 标题栏 */
	View headbar;
	/* 标题 */
	TextView textView_headbartitle;

	/**
	 * cate_id is sent as the cate_id request parameter and cate_name becomes the title; either
	 * stays null if the launching Intent lacks that extra.
	 */
	private String cate_id;
	private String cate_name;

	LayoutInflater inflater;

	DisplayImageOptions options;

	private TextView tv_no_data;

	XListView listView_groupbuy;
	/**
	 * Created with the activity, so its list exists before initListener attaches it and before any
	 * reply arrives.
	 */
	LvArticlesAdapter articlesAdapter = new LvArticlesAdapter();

	Handler mainHandler = new Handler() {
		public void handleMessage(Message msg) {
			// 100 is the request code passed to apiPost in loaddata, so only that request's
			// replies are handled.
			if (msg.what == 100) {
				after_loaddata(msg);
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

		setContentView(R.layout.bnm_article_list);

		options = createImageLoadOption(R.drawable.image_default1);

		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			if (extras.containsKey("cate_id")) {
				this.cate_id = extras.getString("cate_id");
			}
			if (extras.containsKey("cate_name")) {
				this.cate_name = extras.getString("cate_name");
			}
		}

		initView();
		initListener();
		initWithData();
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	void initWithData() {
		initByPar();
	}

	/**
	 * Resets to the first page so that buildViewData clears the old rows when the reply arrives,
	 * then starts the load.
	 */
	private void initByPar() {
		pageno = 1;
		manual_setLoadingStatus();
		loaddata();
	}

	void initView() {
		headbar = findViewById(R.id.head_bar);
		textView_headbartitle = (TextView) headbar.findViewById(R.id.textView_headbartitle);
		imageView_headback = (ImageView) headbar.findViewById(R.id.imageView_headback);
		// cate_name must already be read from the Intent here, which onCreate ensures by calling
		// initView only after reading the extras.
		textView_headbartitle.setText(cate_name);

		listView_groupbuy = (XListView) findViewById(R.id.listView_groupbuy);
		tv_no_data = (TextView) findViewById(R.id.textview_nodata);
	}

	void initListener() {
		imageView_headback.setOnClickListener(this);
		initXlist();

		listView_groupbuy.setAdapter(articlesAdapter);
		AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Rows get a ViewHolder tag in getView; a clicked view without one is ignored, so
				// only article rows open the detail screen with their news_id.
				ViewHolder vh = (ViewHolder) view.getTag();
				if (vh == null) {
					return;
				}
				Intent intent = new Intent(getThisActivity(), ArticleDetailActivity.class);
				intent.putExtra("news_id", vh.data.getNews_id());
				startActivity(intent);
			}
		};
		listView_groupbuy.setHeaderDividersEnabled(false);
		listView_groupbuy.setOnItemClickListener(listener);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.imageView_headback:
			// Behaves like the system back key; this class's own onBackPressed only forwards to
			// the superclass.
			super.onBackPressed();
			break;
		default:
			break;
		}
	}

	class LvArticlesAdapter extends BaseAdapter {
		public List<CateArticle> adapterlist = new ArrayList<CateArticle>();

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
			ViewHolder viewHolder;
			// Views are recycled: a row is inflated only when none is offered, and its holder is
			// stored as the tag, which later calls reuse and the item click listener reads.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_bnm_article_list, null);
				viewHolder = new ViewHolder();
				viewHolder.article_pic = (ImageView) convertView.findViewById(R.id.article_pic);
				viewHolder.article_title = (TextView) convertView.findViewById(R.id.article_title);
				viewHolder.like_count = (TextView) convertView.findViewById(R.id.like_count);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			CateArticle data = adapterlist.get(position);
			// Stored so the click listener can find the article for this row.
			viewHolder.data = data;
			viewHolder.article_title.setText(data.getTitle());
			// The like count is hidden when blank or "0"; otherwise it is shown followed by the
			// txt2057 string, so "12" displays as 12 plus that suffix.
			if (StringUtil.isblank(data.getLike_count()) || "0".equals(data.getLike_count())) {
				viewHolder.like_count.setVisibility(View.GONE);
			} else {
				viewHolder.like_count.setVisibility(View.VISIBLE);
				viewHolder.like_count.setText(data.getLike_count() + getString(R.string.txt2057));
			}
			getThisActivity().loadImage(data.getBanner(), viewHolder.article_pic, options);
			return convertView;
		}
	}

	public class ViewHolder {
		public ImageView article_pic;
		public TextView article_title;
		public TextView like_count;
		public CateArticle data;
	}

	private void buildViewData(CateArticleList domain, String content) {
		// The raw JSON is parsed a second time here to read its page object, whose num and
		// pagesize fields are passed to pagemath.
		JSONObject page = JSON.parseObject(content).getJSONObject("page");
		pagemath(page, "num", "pagesize");

		// Page 1 replaces all rows, as on the first load; any later page is appended, so the list
		// grows page by page.
		if (pageno == 1) {
			getListViewData().clear();
		}
		getListViewData().addAll(domain.getList());
		articlesAdapter.notifyDataSetChanged();
	}

	@Override
	protected XListView getXListView() {
		return listView_groupbuy;
	}

	@Override
	protected List getListViewData() {
		return articlesAdapter.adapterlist;
	}

	@Override
	protected void loaddata() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("page", "" + pageno);
		map.put("pagesize", "" + pagesize);
		// Uses the city id saved under the cityid preference, defaulting to 1 when none is stored.
		map.put("city_id", "" + PreferenceUtils.getPrefInt(getThisActivity(), "cityid", 1));
		map.put("cate_id", cate_id);

		// The reply comes back through mainHandler with what = 100; this parser turns the reply
		// body into a CateArticleList for doBusinessjobUseDomain.
		getThisActivity().apiPost(FMBConstant.API_CHID_SEARCH_ALL, map, mainHandler, 100, new ApiResParser() {
			@Override
			public Object toBusinessDomain(String content) {
				return JSON.parseObject(content, CateArticleList.class);
			}
		});

		// Hidden while loading; finaldo shows the message again if the list is still empty once
		// the reply is handled.
		hideNoDataInfo();
	}

	protected void after_loaddata(Message msg) {
		new DoBusinessjob() {
			@Override
			public void doBusinessjobUseDomain(ApiRes apiRes) {
				buildViewData((CateArticleList) apiRes.getBusinessDomain(), apiRes.getContent());
			}

			@Override
			public void doBusinessjob(String content, JSONObject jb) {

			}

			@Override
			public void finaldo() {
				// When no article is listed after a reply, pulling for more is turned off and the
				// no-data text is shown.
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
		tv_no_data.setVisibility(View.VISIBLE);
		tv_no_data.setText(getString(R.string.txt2065));
	}

	@Override
	protected void hideNoDataInfo() {
		tv_no_data.setVisibility(View.GONE);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
