/*
 * Shows a paged list of article search results for the keyword passed in the launching intent's
 * "searchkey" extra. onCreate builds the views, wires the listeners, sets pageno to 1 and calls
 * loaddata. loaddata posts the keyword, city and paging values to the search API with mainHandler
 * as the reply target. The reply arrives as message 100, and after_dosearch merges the parsed
 * CateArticleList into the adapter's list. pageno and pagesize are inherited state that loaddata
 * sends and after_dosearch updates through pagemath. Tapping a row opens ArticleDetailActivity
 * with that row's news_id.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.bradatra.fumubang.util.StringUtil;
import com.telrara.pulltorefresh.widget.XListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BNMSearchResultActivity extends XListviewBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener{
	XListView listview_searchresult;
	LayoutInflater inflater;
	Listview_searchresultAdapter listview_searchresultadapter = new Listview_searchresultAdapter();

	/**
	 * Built once per activity and reused for every banner image that getView loads.
	 */
	DisplayImageOptions options = super.createImageLoadOption(R.drawable.image_default1);
	/**
	 * Created without a Looper argument, so it binds to the thread that constructs the activity.
	 * Only what == 100 is handled, which matches the code passed to apiPost in loaddata, and any
	 * other message is dropped.
	 */
	Handler mainHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 100) {
				after_dosearch(msg);
			}
		}
	};
	LinearLayout headbar;
	EditText edittext_searchkey;
	TextView textView_cancel;

	/**
	 * Stays null when the extra is missing, so the request then carries a null keyword and the
	 * search box shows empty text.
	 */
	String searchkey = null;
	private TextView textview_nodata;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.bnm_search_result);
		inflater =(LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey("searchkey")) {
				searchkey = bundle.getString("searchkey");
			}
		}
		initView();
		initListener();
		// Starting at page 1 makes after_dosearch replace the list contents instead of appending
		// to them.
		pageno = 1;
		manual_setLoadingStatus();
		loaddata();
	}

	/**
	 * The anonymous DoBusinessjob supplies the callbacks that dojob runs for the message.
	 * doBusinessjobUseDomain receives the parsed domain object, and finaldo handles the empty
	 * state.
	 */
	public void after_dosearch(Message msg) {
		new DoBusinessjob() {
			public void doBusinessjobUseDomain(ApiRes apiResDTO) {
				CateArticleList cateArticleList = (CateArticleList)apiResDTO.getBusinessDomain();
				// The raw content is parsed again here because the paging block "page" is not part
				// of CateArticleList. pagemath reads its "num" and "pagesize" keys.
				JSONObject page = JSON.parseObject(apiResDTO.getContent()).getJSONObject("page");
				pagemath(page, "num", "pagesize");
				// Page 1 replaces the list and later pages append to it. For example, if page 1
				// held 10 items and page 2 returns 10, the list grows to 20.
				if (pageno == 1) {
					getListViewData().clear();
				}
				getListViewData().addAll(cateArticleList.getList());
				listview_searchresultadapter.notifyDataSetChanged();
			}
			public void doBusinessjob(String content, JSONObject page) { }
			public void finaldo() { 
				
				onFinishLoadList(getXListView());
				// This runs after the list's loading state ends. An empty list turns off
				// pull-to-load-more and shows the no-data text.
				if(getListViewData().isEmpty())
				{
					getXListView().setPullLoadEnable(false);
					showNoDataInfo();
				}
			}
		}.dojob(msg, this.getThisActivity());
	}

	void initView() {
		headbar = (LinearLayout)findViewById(R.id.headbar);
		listview_searchresult = (XListView) findViewById(R.id.listview_searchresult);
		edittext_searchkey = (EditText) findViewById(R.id.edittext_searchkey);
		textView_cancel = (TextView)findViewById(R.id.textView_cancel);
		textview_nodata=(TextView)this.findViewById(R.id.textview_nodata);
		edittext_searchkey.setText(searchkey);
	}

	void initListener() {
		initXlist();
		listview_searchresult.setAdapter(listview_searchresultadapter);
		textView_cancel.setOnClickListener(this);
		edittext_searchkey.setOnClickListener(this);
		listview_searchresult.setOnItemClickListener(this);
	}
	@Override
	protected XListView getXListView() {
		return listview_searchresult;
	}
	@Override
	protected List<CateArticle> getListViewData() {
		// The base class receives this live list, not a copy, so its changes show up in the
		// adapter.
		return this.listview_searchresultadapter.adapterlist;
	}
	@Override
	protected void loaddata() {
		HashMap<String, String> apiParamMap = new HashMap<String, String>();
		apiParamMap.put("city_id", queryCityID()+"");
		apiParamMap.put("keyword", searchkey);
		apiParamMap.put("page", pageno+"");
		// A cate_id of "0" is always sent, together with the current city and page values.
		apiParamMap.put("cate_id", "0");
		apiParamMap.put("page_size", pagesize+"");
		this.apiPost(FMBConstant.API_CHILD_SEARCH_ALL, apiParamMap, mainHandler, 100, new ApiResParser() {
			public Object toBusinessDomain(String content) {
					return JSON.parseObject(content, CateArticleList.class);
			}
		});
		
		// Clears any earlier no-data message while the new request is in flight.
		this.hideNoDataInfo();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.textView_cancel:
				Intent intent = new Intent(this.getThisActivity(), IndexActivity.class);
				intent.putExtra("tab", "bnm");
				startActivity(intent);
				break;
			// Tapping the search box returns to the previous screen instead of editing the keyword
			// here.
			case R.id.edittext_searchkey:
				super.onBackPressed();
				break;
			default:
				break;
		}
	}
	@Override
	public void onItemClick(AdapterView<?> arg0, final View arg1, int arg2,
			long arg3) {
		// The tag is the ViewHolder that getView set. Its data field holds the item bound most
		// recently to that row view.
		ViewHolder holder = (ViewHolder)arg1.getTag();
		if(holder!=null)
		{
			Intent intent = new Intent(this.getThisActivity(), ArticleDetailActivity.class);
			intent.putExtra("news_id", holder.data.getNews_id());
			startActivity(intent);
		}
	}

	class Listview_searchresultAdapter extends BaseAdapter {
		public List<CateArticle> adapterlist = new ArrayList<CateArticle>();
		public int getCount() {
			return adapterlist.size();
		}
		public Object getItem(int position) {
			return adapterlist.get(position);
		}
		public long getItemId(int position) {
			return position;
		}
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Views are recycled. A new row is inflated only when no convertView is supplied, and
			// otherwise the holder stored in its tag is reused.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_bnm_search_article_list, null);
				holder = new ViewHolder();
				holder.article_pic = (ImageView)convertView.findViewById(R.id.article_pic);
				holder.article_title = (TextView)convertView.findViewById(R.id.article_title);
				holder.like_count = (TextView)convertView.findViewById(R.id.like_count);
				holder.category_tag = (TextView)convertView.findViewById(R.id.category_tag);
				convertView.setTag(holder);
			} else {
				holder=(ViewHolder)convertView.getTag();
			}
			
			CateArticle cateArticle = adapterlist.get(position);
			holder.data = cateArticle;
			
			holder.article_title.setText(cateArticle.getTitle());
			
			// A blank or empty category name hides the tag completely so it takes no space.
			if(StringUtil.isblank(cateArticle.getCate_name()) || "".equals(cateArticle.getCate_name())){
				holder.category_tag.setText("");
				holder.category_tag.setVisibility(View.GONE);
			}else{
				holder.category_tag.setVisibility(View.VISIBLE);
				holder.category_tag.setText(cateArticle.getCate_name());
			}
			
			// A blank like count or a count of "0" hides the count view.
			if(StringUtil.isblank(cateArticle.getLike_count()) || "0".equals(cateArticle.getLike_count())){
				holder.like_count.setVisibility(View.GONE);
				holder.like_count.setText("");
			}else{
				holder.like_count.setVisibility(View.VISIBLE);
				holder.like_count.setText(cateArticle.getLike_count() + getString(R.string.txt2057));
			}

			holder.like_count.setText(cateArticle.getLike_count() + getString(R.string.txt2057));
			getThisActivity().loadImage(cateArticle.getBanner(), holder.article_pic, options);
			return convertView;
		}
	}
	public class ViewHolder {
		public ImageView article_pic;
		public TextView article_title, like_count, category_tag;
		public CateArticle data;
	}
	@Override
	protected void showNoDataInfo()
	{
		textview_nodata.setVisibility(View.VISIBLE);
		textview_nodata.setText(getString(R.string.txt2067));
	}
	@Override
	protected void hideNoDataInfo() {
		textview_nodata.setVisibility(View.GONE);
		
	}
}
