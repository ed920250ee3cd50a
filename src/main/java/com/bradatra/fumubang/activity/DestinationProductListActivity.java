/*
 * Shows a paged list of search results for the intent's title, sent as keyword along with the id
 * from queryCityID, plus a sort panel whose options come back in the same reply. onCreate binds
 * the views, wires the listeners and asks for page 1. loaddata posts the search with the page,
 * page size and currentSort, and MyHandler routes a reply with what 100 to after_loaddata. That
 * method replaces the rows on page 1 or appends them on later pages, refreshes both adapters and
 * resizes the panel. Choosing a sort option stores its orderby in currentSort, resets pageno to 1
 * and reloads, so the request and the reply share pageno, currentSort and data.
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
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bradatra.fumubang.AppException;
import com.bradatra.fumubang.DoBusinessjob;
import com.bradatra.fumubang.FMBConstant;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.base.ApiRes;
import com.bradatra.fumubang.activity.base.ApiResParser;
import com.bradatra.fumubang.activity.base.XListviewBaseActivity;
import com.bradatra.fumubang.activity.fragment.MainFragment.ItemViewHolder;
import com.bradatra.fumubang.domain.SearchDestinationData;
import com.bradatra.fumubang.util.CPSUtils;
import com.bradatra.fumubang.util.DensityUtils;
import com.bradatra.fumubang.util.StringUtil;
import com.bradatra.fumubang.util.UIHelper;
import com.telrara.pulltorefresh.widget.XListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DestinationProductListActivity extends   XListviewBaseActivity implements View.OnClickListener {
	View headbar;
	TextView textView_headbartitle;
	ImageView imageView_headback;
	XListView listView_groupbuy;
	private TextView textview_nodata;
	/**
	 * Its adapterlist is also what getListViewData returns, so the base class paging and
	 * after_loaddata both work on this same list.
	 */
	ListAdapter listAdapter = new ListAdapter();
	DisplayImageOptions options;
	// 加载首页头像的options
	DisplayImageOptions options1;

	/**
	 * The handler holds the activity only weakly, so a reply that arrives after the activity is
	 * gone is dropped rather than touching dead views.
	 */
	private MyHandler handler = new MyHandler(this);
	LayoutInflater inflater;
	String title;
	/**
	 * Set by the parser inside loaddata and read by after_loaddata, so the reply handler works on
	 * whichever reply was parsed last.
	 */
	SearchDestinationData data;
	private Button button_headbar_right;
	private RelativeLayout ll_sort;
	private String showName;
	/**
	 * Replaced in initview by the "is_normal" extra. When that extra is blank, loaddata leaves the
	 * parameter out.
	 */
	private String is_normal = "";


	@BindView(R.id.recycler_view_sort)
	RecyclerView recyclerViewSort;

	SortAdapter sortAdapter = new SortAdapter();
	/**
	 * The orderby value sent with every request. SortAdapter compares each option against it to
	 * pick the highlighted one; it starts at 0.
	 */
	int currentSort = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_destination_product_list);
		ButterKnife.bind(this);
		options = createImageLoadOption(R.drawable.icon_loading_banner);
		options1 = createImageLoadOption(R.drawable.liveshow_head_zhanwei);
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Views are looked up before listeners are attached, and the first load runs last so the
		// list already has its adapter when the reply comes back.
		initview();
		initListener();
		initWithData();

	}

	void initview() {
		headbar = findViewById(R.id.headbar);
		textView_headbartitle = (TextView) headbar.findViewById(R.id.textView_headbartitle);
		imageView_headback = (ImageView) headbar.findViewById(R.id.imageView_headback);

		// Assumes the intent carries extras; start always puts all three keys.
		title = getIntent().getExtras().getString("title");
		is_normal = getIntent().getExtras().getString("is_normal");
		showName = getIntent().getExtras().getString("show_name");
		textView_headbartitle.setText(title);
		// A non-blank show_name replaces the head-bar text only; the search keyword stays the
		// title.
		if(StringUtil.isnotblank(showName)){
			textView_headbartitle.setText(showName);
		}

		listView_groupbuy = (XListView) findViewById(R.id.listView_groupbuy);
		textview_nodata = (TextView) findViewById(R.id.textview_nodata);
		button_headbar_right = (Button) findViewById(R.id.button_headbar_right);
		button_headbar_right.setText(getString(R.string.txt925));
		button_headbar_right.setVisibility(View.VISIBLE);
		ll_sort = (RelativeLayout) findViewById(R.id.ll_sort);

	}

	@Override
	public void onResume() {
		super.onResume();
	}



	void initWithData() {
		pageno = 1;
		// Shows the loading state before the first request is sent.
		manual_setLoadingStatus();
		loaddata();

	}





	void initListener() {

		imageView_headback.setOnClickListener(this);


		button_headbar_right.setOnClickListener(this);

		// The sort options are laid out as a vertical list inside ll_sort.
		recyclerViewSort.setLayoutManager(new LinearLayoutManager(getThisActivity()));
		recyclerViewSort.setAdapter(sortAdapter);

		initXlist();
		ll_sort.setOnClickListener(this);
		listView_groupbuy.setAdapter(listAdapter);
		listView_groupbuy.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int clickedPosition, long id) {
				int position = clickedPosition;
				// position 0 is the list header
				if(position == 0) return;
				// Rows are offset by one because of the header. For example, a click at position 3
				// opens adapterlist index 2.
				SearchDestinationData.ResultEntity.DataEntity indexGoodsData = listAdapter.adapterlist.get(position-1);
				UIHelper.goToActivityDetail(indexGoodsData.getAid(), indexGoodsData.getTicket_type()+"", DestinationProductListActivity.this.getThisActivity(),CPSUtils.PAR_PLACE_SORT);
			}
		});
				initTopButton(getXListView(), findViewById(R.id.index_top));
		}
	/**
	 * The back-to-top view shows once the first visible item index reaches 4 and hides below that.
	 * Tapping it jumps the list back to row 0.
	 */
	private void initTopButton(final XListView listView, final View index_top) {
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				if (firstVisibleItem >= 4) {
					index_top.setVisibility(View.VISIBLE);
				} else {
					index_top.setVisibility(View.GONE);
				}
			}
		});
		index_top.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listView.setSelection(0);
			}
		});
	}


	@Override
	public void onClick(View v) {
		int viewID = v.getId();
		switch (viewID) {
			case R.id.imageView_headback:
				super.onBackPressed();
				break;
			// Both the head-bar button and the ll_sort overlay toggle the panel, so an open panel
			// can also be dismissed by tapping the overlay.
			case R.id.button_headbar_right:
				if (ll_sort.getVisibility() == View.VISIBLE) {
					ll_sort.setVisibility(View.GONE);
				}else{
					ll_sort.setVisibility(View.VISIBLE);

				}
				break;
			case R.id.ll_sort:
				if(ll_sort.getVisibility() == View.VISIBLE){
					ll_sort.setVisibility(View.GONE);
				}else{
					ll_sort.setVisibility(View.VISIBLE);
				}
				break;
		}
	}

	@Override
	protected XListView getXListView() {
		return listView_groupbuy;
	}

	@Override
	protected List getListViewData() {
		return this.listAdapter.adapterlist;
	}


	/**
	 * A sort change resets pageno to 1 before calling this. The request sends the current page, page
	 * size and sort. is_normal is added only when it is not blank.
	 */
	@Override
	protected void loaddata(){
		hideNoDataInfo();
		// 拼装参数
		HashMap map = new HashMap();
		// Every parameter is sent as a string, including the numeric page, size and sort.
		map.put("city_id", ""+queryCityID());
		map.put("keyword", title);
		map.put("page", ""+pageno);
		map.put("page_size", ""+pagesize);
		map.put("orderby", ""+currentSort);
		if(StringUtil.isnotblank(is_normal)){
			map.put("is_normal",is_normal);
		}


		// The reply reaches handler with what 100. Parsing stores the parsed object in data as a
		// side effect, which after_loaddata then reads.
		this.apiPost(FMBConstant.API_SEARCH_DESTNATION, map, handler, 100, new ApiResParser() {
			@Override
			public Object toBusinessDomain(String content) {
				data = JSON.parseObject(content, SearchDestinationData.class);
				return data;
			}
		});
	}

	private void after_loaddata(Message msg) {

		new DoBusinessjob() {

			public void doBusinessjob(String type, JSONObject json) {

			}

			public void doBusinessjobUseDomain(ApiRes res) {
				super.doBusinessjobUseDomain(res);
				// The pager totals are read from the raw JSON under result.pager, not from the
				// parsed data object.
				JSONObject jsonResultobj = JSON.parseObject(res.getContent());
				JSONObject json = jsonResultobj.getJSONObject("result");
				json = json.getJSONObject("pager");
				pagemath(json, "total", "page_size");

				// Page 1, which is both the first load and any sort change, replaces the rows;
				// later pages append to them.
				if (pageno == 1) {
					getListViewData().clear();
				}
				getListViewData().addAll(data.getResult().getData());
				// The sort options are replaced on every reply, including replies for later pages.
				sortAdapter.order_list.clear();
				sortAdapter.order_list.addAll(data.getResult().getOrder_list());
				sortAdapter.notifyDataSetChanged();
				listAdapter.notifyDataSetChanged();
				initHeight();
			}

			public void finaldo() {
				// Runs after the business step and stops the list's refresh or load state. An
				// empty list then turns off pull-to-load and shows the no-data text.
				onFinishLoadList(getXListView());
				if (getListViewData().isEmpty()) {
					// 显示空
					getXListView().setPullLoadEnable(false);
					showNoDataInfo();
				} else {
					hideNoDataInfo();
				}
			};
		}.dojob(msg, getThisActivity());
	}



	/**
	 * Reuses MainFragment's ItemViewHolder, so the row layout must contain every view that holder
	 * expects.
	 */
	class ListAdapter extends BaseAdapter {

		public List<SearchDestinationData.ResultEntity.DataEntity> adapterlist = new ArrayList<SearchDestinationData.ResultEntity.DataEntity>();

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
			ItemViewHolder holder = null;

						// A recycled row keeps its holder in its tag, which avoids looking the
						// views up again.
						if (convertView == null) {
							convertView = inflater.inflate(R.layout.item_index_normal_item, null);
							holder = new ItemViewHolder(convertView);
							convertView.setTag(holder);
						} else {
							holder = (ItemViewHolder) convertView.getTag();
						}

			final  SearchDestinationData.ResultEntity.DataEntity indexGoodsData = adapterlist.get(position);

			getThisActivity().loadImage(indexGoodsData.getBanner(), holder.activityImg, options);
			holder.title.setText(indexGoodsData.getTitle());
			UIHelper.showOrHideTxtViewByTxt(holder.subTitle,indexGoodsData.getSub_title());
			// All three tags are hidden first, because a recycled row may still show tags from an
			// earlier item.
			holder.tag1.setVisibility(View.GONE);
			holder.tag2.setVisibility(View.GONE);
			holder.tag3.setVisibility(View.GONE);
			if (indexGoodsData.getTag_list() != null && indexGoodsData.getTag_list().size() > 0) {
				// at most three tags are shown, separated by a bullet
				int listSize = indexGoodsData.getTag_list().size() > 3 ? 3 : indexGoodsData.getTag_list().size();
				for (int i = 0; i < listSize; i++) {
					final SearchDestinationData.ResultEntity.DataEntity.TagList tag = indexGoodsData.getTag_list().get(i);
					if (i == 0) {
						holder.tag1.setVisibility(View.VISIBLE);
						if (listSize > 1)
							holder.tag1.setText(tag.getTag_name() + " \u2022 ");
						else holder.tag1.setText(tag.getTag_name());
					} else if (i == 1) {
						holder.tag2.setVisibility(View.VISIBLE);
						if (listSize > 2)
							holder.tag2.setText(tag.getTag_name() + " \u2022 ");
						else holder.tag2.setText(tag.getTag_name());
					} else if (i == 2) {
						holder.tag3.setVisibility(View.VISIBLE);
						holder.tag3.setText(tag.getTag_name());
					}
				}
			}

			// The sold count is visible by default. It is hidden when the app tag text matches
			// either of two string resources, which also turns the tag background grey.
			holder.amount.setVisibility(View.VISIBLE);
			if(StringUtil.isnotblank(indexGoodsData.getApp_tag_text())){
				holder.tag.setVisibility(View.VISIBLE);
				holder.tag.setText(indexGoodsData.getApp_tag_text());
				if(getString(R.string.txt183).equals(indexGoodsData.getApp_tag_text())||
						getString(R.string.txt1766).equals(indexGoodsData.getApp_tag_text())){
					holder.tag.setBackgroundColor(getResources().getColor(R.color.c_cc999999));
					holder.amount.setVisibility(View.GONE);
				}else{
					holder.tag.setBackgroundColor(getResources().getColor(R.color.c_ccff6600));
				}
			}else{
				holder.tag.setVisibility(View.GONE);
			}

			holder.time.setVisibility(View.GONE);
			holder.ll_goods_attr.setVisibility(View.VISIBLE);
			holder.price.setVisibility(View.VISIBLE);
			String category = indexGoodsData.getDestination_city_names()+indexGoodsData.getShop_name()+indexGoodsData.getCate_name();
			// The category text may use at most 70% of the screen width; on a 1080-pixel screen
			// that is 756 pixels.
			holder.category.setMaxWidth((int)(getResources().getDisplayMetrics().widthPixels*0.7));
			UIHelper.showOrHideTxtViewByTxt(holder.category,category);
			// For aid_type 3, or when is_sell_apply_show is "2", the price is hidden. Types 2, 50
			// and 51 show the price and the sold count. Any other type hides both.
			if("3".equals("" + indexGoodsData.getAid_type()) || "2".equals(indexGoodsData.getIs_sell_apply_show())){
				holder.price.setVisibility(View.GONE);
			}else if("2".equals("" + indexGoodsData.getAid_type())||"50".equals("" + indexGoodsData.getAid_type())||"51".equals("" + indexGoodsData.getAid_type())){
				String priceStr = "\uffe5" + indexGoodsData.getMin_goods_price() + getString(R.string.txt182);
				// The colored span runs from index 1 to length minus 1, leaving the first and last
				// characters of priceStr as they were.
				holder.price.setText(StringUtil.setStringColor(getThisActivity(), priceStr, R.color.c_ff6600, 17, 1, priceStr.length() - 1));
				holder.amount.setText(getString(R.string.txt788)+indexGoodsData.getSell_num());
			}else{
				holder.price.setVisibility(View.GONE);
				holder.amount.setVisibility(View.GONE);
			}

			return convertView;
		}
	}






	/**
	 * Lists the sort options from the latest reply. Each item view stores its option's orderby in
	 * its tag so the shared click handler knows which option was chosen.
	 */
	public class SortAdapter extends RecyclerView.Adapter<SortAdapter.SortViewHolder> implements View.OnClickListener{

		private List<SearchDestinationData.ResultEntity.OrderListEntity> order_list = new ArrayList<>();

		@Override
		public SortViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

			TextView view=(TextView)LayoutInflater.from(parent.getContext()).inflate(R.layout.item_longtour_sort_textview, parent, false);
			SortViewHolder holder = new SortViewHolder(view);
			// The adapter itself is the single click listener for every option view.
			view.setOnClickListener(this);
			return holder;
		}


		@Override
		public void onClick(View view) {
			// the item's tag holds its orderby value
			currentSort = (Integer) view.getTag();
			ll_sort.setVisibility(View.GONE);
			// Rebinding all rows moves the highlight to the new currentSort.
			sortAdapter.notifyDataSetChanged();
			// The list is scrolled to the top and pageno reset before reloading, so the reply
			// replaces the rows instead of appending to them.
			getXListView().setSelection(0);
			pageno = 1;
			manual_setLoadingStatus();
			loaddata();
		}

		@Override
		public void onBindViewHolder(SortViewHolder holder, int position) {
			holder.itemView.setTag(order_list.get(position).getOrderby());
			SearchDestinationData.ResultEntity.OrderListEntity bean = order_list.get(position);
			holder.name.setText(bean.getName());
			// An option is drawn orange when its orderby equals currentSort, and grey otherwise.
			if(currentSort == bean.getOrderby()){
				holder.name.setTextColor(getResources().getColor(R.color.text_orange));
			}else{
				holder.name.setTextColor(getResources().getColor(R.color.c_666666));
			}
			holder.itemView.setTag(bean.getOrderby());
		}

		@Override
		public int getItemCount() {
			return order_list.size();
		}

		public class SortViewHolder extends RecyclerView.ViewHolder {

			TextView name;

			public SortViewHolder(View itemView) {
				super(itemView);
				name=(TextView)itemView;
			}
		}
	}





	@Override
	protected void showNoDataInfo() {
		textview_nodata.setText(getString(R.string.txt1878));
		textview_nodata.setVisibility(View.VISIBLE);
	}

	@Override
	protected void hideNoDataInfo() {
		textview_nodata.setVisibility(View.GONE);
	}

	private void initHeight() {
		// Sizes the panel at 44 dp per option so all options fit. For example, if dip2px returns
		// 132 px, three options give 396 px.
		int height = DensityUtils.dip2px(getThisActivity(), 44);
		recyclerViewSort.getLayoutParams().height = sortAdapter.order_list.size() * height;
		recyclerViewSort.getLayoutParams().height = height * sortAdapter.order_list.size();
	}

	/**
	 * Builds the intent with the three extras that initview reads back.
	 */
	public static void start(Context context, String title, String is_normal, String showName) {
		Intent starter = new Intent(context, DestinationProductListActivity.class);
		starter.putExtra("title", title);
		starter.putExtra("is_normal", is_normal);
		starter.putExtra("show_name", showName);
		context.startActivity(starter);
	}

	private static class MyHandler extends Handler {

		private final WeakReference<DestinationProductListActivity> holder;

		public MyHandler(DestinationProductListActivity activity) {
			holder = new WeakReference<>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			final DestinationProductListActivity act = holder.get();
			if (act == null) return;
			int what = msg.what;
			// A positive what value selects a result handler, and only 100 is handled. A what of
			// -1 carries an AppException in obj, which is shown as a toast; any other value is
			// ignored.
			if (what > 0) {
				switch (what) {
					case 100:
						act.after_loaddata(msg);
						break;
				}
			} else if (what == -1) {
				AppException appException = (AppException) msg.obj;
				appException.makeToast(act.getThisActivity());
			}
		}
	}
}
