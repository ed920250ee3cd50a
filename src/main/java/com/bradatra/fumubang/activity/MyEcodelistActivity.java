/*
 * Shows the user's exchange codes as a paged pull-to-refresh list and opens an order detail screen
 * when a row is tapped. onCreate finds the views, attaches the adapter and sends the first
 * request. loaddata posts uid, page and pagesize to the server, and the reply reaches mainHandler
 * with code 100. afterLoaddata then parses the "list" array into Ecode rows. The adapter's
 * adapterlist is the list the base class sees through getListViewData, and the paging counters
 * pageno and pagesize come from that base class.
 */
package com.bradatra.fumubang.activity;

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
import com.alibaba.fastjson.TypeReference;
import com.bradatra.fumubang.DoBusinessjob;
import com.bradatra.fumubang.FMBConstant;
import com.bradatra.fumubang.R;
import com.bradatra.fumubang.activity.base.XListviewBaseActivity;
import com.bradatra.fumubang.activity.hotel.MyHotelOrderdetailActivity;
import com.bradatra.fumubang.domain.Ecode;
import com.bradatra.fumubang.util.StringUtil;
import com.telrara.pulltorefresh.widget.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyEcodelistActivity extends XListviewBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	View headbar;
	TextView textView_headbartitle;
	ImageView imageView_headback;
	XListView listView_ecodelist;
	LayoutInflater inflater;
	
	/**
	 * Created at field initialisation, so it already exists when initListener attaches it and when
	 * getListViewData hands its list to the base class.
	 */
	ListView_ecodelistAdapter listview_ecodelistadapter = new ListView_ecodelistAdapter();
	private TextView textview_nodata;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_ecodelist);
		// getView uses this inflater for every new row, so it must be set before the list is first
		// laid out.
		inflater = LayoutInflater.from(getApplicationContext());
		initview();
		initListener();
		manual_setLoadingStatus();
		loaddata();
	}

	void initview() {
		headbar = findViewById(R.id.headbar);
		textView_headbartitle = (TextView) headbar
				.findViewById(R.id.textView_headbartitle);
		imageView_headback = (ImageView) headbar.findViewById(R.id.imageView_headback);
		textView_headbartitle.setText(R.string.my_userhome_mysntitle);
		listView_ecodelist = (XListView) findViewById(R.id.listView_ecodelist);
	}

	void initListener() {
		imageView_headback.setOnClickListener(this);
		initXlist();
		listView_ecodelist.setAdapter(listview_ecodelistadapter);
		listView_ecodelist.setOnItemClickListener(this);
		// loaddata calls hideNoDataInfo, which uses this view, so initListener has to run before
		// loaddata in onCreate.
		textview_nodata = (TextView) findViewById(R.id.textview_nodata);
	}
	
	@Override
	protected void loaddata() {
		HashMap<String,String> par = new HashMap<String, String>();
		par.put("uid", getCurrentUID());
		par.put("page", pageno+"");
		par.put("pagesize", pagesize+"");
		// Request code 100 is the only code mainHandler acts on, and the reply arrives later on
		// mainHandler, not inside this call.
		apiPost(FMBConstant.API_USER_MY_EXCHANGE_CODE,par,mainHandler,100);
		
		// The empty-list text stays hidden while a request is running. finaldo shows it again only
		// if the list is still empty afterwards.
		hideNoDataInfo();
	}
	
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.imageView_headback){
			this.onBackPressed();
		}
	}
	@Override
	protected XListView getXListView() {
		return listView_ecodelist;
	}
	@Override
	protected List getListViewData() {
		return listview_ecodelistadapter.adapterlist;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The holder is the tag set in getView. Views without one are ignored, so only rows bound
		// by the adapter open a detail screen.
		ListView_ecodelistViewHolder  holder = (ListView_ecodelistViewHolder) view.getTag();
		if(null == holder){
			return;
		}
		Ecode ecode = holder.data;
		// Goods type 15 opens the hotel order detail, and every other type opens the general order
		// detail. Both get the order number under the "ordersn" extra.
		if(15 == ecode.getOrder_goods_type()){
			//酒店
			Intent intent = new Intent(getThisActivity(),MyHotelOrderdetailActivity.class);
			intent.putExtra("ordersn", ecode.getOrder_sn());
			startActivity(intent);
		}else {
			Intent intent = new Intent(getThisActivity(),MyOrderdetailActivity.class);
			intent.putExtra("ordersn", ecode.getOrder_sn());
			startActivity(intent);
		}
	}
	
	@Override
	protected void showNoDataInfo() {
		textview_nodata.setVisibility(View.VISIBLE);
		textview_nodata.setText(getString(R.string.txt2124));
	}
	
	@Override
	protected void hideNoDataInfo() {
		textview_nodata.setVisibility(View.GONE);
	}
	
	Handler mainHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if(msg.what == 100){
				afterLoaddata(msg);
			}
		};
	};
	protected void afterLoaddata(Message msg) {
		new DoBusinessjob() {
			@SuppressWarnings({ "unchecked", "serial", "rawtypes" })
			@Override
			public void doBusinessjob(String otherparm, JSONObject jsonobject) {
				List<Ecode> list = JSON.parseObject(jsonobject.getJSONArray("list").toJSONString(), new TypeReference<List<Ecode>>(){});
				JSONObject page = jsonobject.getJSONObject("page");
				pagemath(page);
				// pageno is read after pagemath has processed the page object. On page 1 the old
				// rows are dropped so a refresh replaces the list, and later pages append to it.
				if(pageno == 1){
					getListViewData().clear();
				}
				listview_ecodelistadapter.adapterlist.addAll(list);
				listview_ecodelistadapter.notifyDataSetChanged();
			}
			@Override
			public void finaldo() {
				onFinishLoadList(listView_ecodelist);
				// When no rows remain after the load ends, load-more is switched off so an empty
				// list cannot keep requesting further pages.
				if(getListViewData().isEmpty()){
					getXListView().setPullLoadEnable(false);
					showNoDataInfo();
				}
			}
		}.dojob(msg, getThisActivity());
	}
	class ListView_ecodelistAdapter extends BaseAdapter{
		
		public List<Ecode> adapterlist = new ArrayList<Ecode>();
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
			// The item id is just the position, because Ecode rows carry no id that is used here.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ListView_ecodelistViewHolder holder;
			// A recycled convertView keeps its holder in the tag, so the child views are only
			// looked up when a new row is inflated.
			if(convertView==null){  
	            convertView=inflater.inflate(R.layout.item_my_ecodelist, null); // 通过inflate加载view中定义的外观  
	            holder = new ListView_ecodelistViewHolder();
	            holder.textView_ecode = (TextView) convertView.findViewById(R.id.textView_ecode);
	            holder.textView_ecode_status = (TextView) convertView.findViewById(R.id.textView_ecode_status);
	            holder.textView_ecode_name = (TextView) convertView.findViewById(R.id.textView_ecode_name);
	            holder.textView_product_detail = (TextView) convertView.findViewById(R.id.textView_product_detail);
	            convertView.setTag(holder);// 立刻将该外观和ViewHolder捆绑在一起，然后对外观上的控件进行相应的操作。  
	        }else{  
	            holder = (ListView_ecodelistViewHolder) convertView.getTag();  
	        }
			Ecode ecode = adapterlist.get(position);
            // data is reassigned on every bind, so a recycled row's holder always points at the
            // Ecode it currently shows, which onItemClick depends on.
            holder.data = ecode;
            holder.textView_ecode.setText(ecode.getExchange_code());
            holder.textView_ecode_status.setText(ecode.getStatus_name());
            holder.textView_ecode_name.setText(ecode.getActivity_title());
            // Product detail text goes through StringUtil.replaceBR before it is displayed, unlike
            // the other three fields.
            holder.textView_product_detail.setText(StringUtil.replaceBR(ecode.getProduct_detail()));
			return convertView;
		}
	}
	class ListView_ecodelistViewHolder{
		public Ecode data;
		public TextView textView_ecode;
		public TextView textView_ecode_status;
		public TextView textView_ecode_name;
		public TextView textView_product_detail;
	}
}
