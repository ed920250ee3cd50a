/*
 * Feeds a ListView with FilterInfo rows held in the public adapterlist, which callers fill
 * directly. getView reuses recycled rows through a ListView_filter2level_0ViewHolder kept in the
 * view tag, then styles each row by its FilterInfo type and its selected and checked flags. Every
 * row gets the same click listener, so that listener has to tell rows apart. oneItemClicked keeps
 * a single selected item in the same list, and querySelIndex finds a row's position by its id.
 */
package com.bradatra.fumubang.activity.activitylist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradatra.fumubang.R;
import com.bradatra.fumubang.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 左侧一级列表
 * item点击加背景色
 */
public class ListView_filter2level_0Adapter extends BaseAdapter {

	/**
	 * Backing list read by every adapter method; as with any BaseAdapter, changes only show on
	 * screen after the owner calls notifyDataSetChanged.
	 */
	public List<FilterInfo> adapterlist=new ArrayList<>();
	LayoutInflater inflater;
	Context context;
	/**
	 * Shared by all rows; when null, rows get no click listener at all.
	 */
	View.OnClickListener clicklistener;//item的点击事件
	
	public ListView_filter2level_0Adapter(LayoutInflater inflater, View.OnClickListener clicklistener, Context context) {
		this.inflater=inflater;
		this.clicklistener=clicklistener;
		this.context=context;
	}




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
		// The id is just the position, so ids shift whenever the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ListView_filter2level_0ViewHolder holder;
		// A row is inflated only when the ListView has none to recycle; the holder caches its two
		// child views so later binds skip findViewById.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_filter2in1_0, null);
			holder=new ListView_filter2level_0ViewHolder();
			holder.textView_filter_2_1=(TextView)convertView.findViewById(R.id.textView_filter_2_1);
			holder.img_filter_reddot=(ImageView)convertView.findViewById(R.id.img_filter_reddot);
			convertView.setTag(holder);
		}
		else{
			holder=(ListView_filter2level_0ViewHolder) convertView.getTag();
		}


		FilterInfo p = adapterlist.get(position);
		// Keeping the FilterInfo in the holder makes it reachable from the row view's tag.
		holder.data=p;

		// First-level show rows: the red dot mirrors the checked flag, and a selected row gets a
		// white background against the transparent default.
		if (p.type==FilterInfo.TYPE_SHOW_LEVEL1){

			if (p.isChecked()){
				holder.img_filter_reddot.setVisibility(View.VISIBLE);
			} else {
				holder.img_filter_reddot.setVisibility(View.GONE);
			}

			if (p.isSelected()){
				convertView.setBackgroundColor(context.getResources().getColor(R.color.white));
			} else{
				convertView.setBackgroundColor(context.getResources().getColor(R.color.transparent));
			}
		}


		// First-level area rows use the same background rule, but the dot is always hidden.
		if (holder.data.type==FilterInfo.TYPE_AREA_LEVEL1){
			holder.img_filter_reddot.setVisibility(View.GONE);

			if (p.isSelected()){
				convertView.setBackgroundColor(context.getResources().getColor(R.color.white));
			} else{
				convertView.setBackgroundColor(context.getResources().getColor(R.color.transparent));
			}

		}


		// Second-level area rows invert when selected: orange background with white text,
		// otherwise white background with gray text.
		if (holder.data.type==FilterInfo.TYPE_AREA_LEVEL2){
			holder.img_filter_reddot.setVisibility(View.GONE);

			if (p.isSelected()){
				convertView.setBackgroundColor(context.getResources().getColor(R.color.text_orange));
				holder.textView_filter_2_1.setTextColor(context.getResources().getColor(R.color.white));
			} else{
				convertView.setBackgroundColor(context.getResources().getColor(R.color.white));
				holder.textView_filter_2_1.setTextColor(context.getResources().getColor(R.color.text_gray2));
			}

		}

		// Age rows use the same inverted styling as second-level area rows, with the dot hidden.
		if (holder.data.type==FilterInfo.TYPE_SHOW_AGE){
			holder.img_filter_reddot.setVisibility(View.GONE);

			if (p.isSelected()){
				convertView.setBackgroundColor(context.getResources().getColor(R.color.text_orange));
				holder.textView_filter_2_1.setTextColor(context.getResources().getColor(R.color.white));
			} else{
				convertView.setBackgroundColor(context.getResources().getColor(R.color.white));
				holder.textView_filter_2_1.setTextColor(context.getResources().getColor(R.color.text_gray2));
			}

		}


		holder.textView_filter_2_1.setText(p.getName());//一级文字


		//设置事件监听，先把所有的item都设置上，然后具体在哪个view上生效，通过不同条件在onclick中区分
		if(clicklistener!=null)convertView.setOnClickListener(clicklistener);



		return convertView;
	}



	/**
	 * 选中某个item，其它的selected被取消
	 * @param oneitemselected
	 */
	public void oneItemClicked(FilterInfo oneitemselected){

		// Clearing every item first keeps at most one selected; if oneitemselected is not in
		// adapterlist it is still marked, leaving no listed item selected.
		for (FilterInfo fi:adapterlist){
			fi.setSelected(false);
		}

		oneitemselected.setSelected(true);//记住自己selected

	}

	// 通过id返回在该数据源中的位置
	public int querySelIndex(String categoryId) {

		// Starts at 0, so a blank id or one not found yields the first row, the same answer as a
		// match at index 0. Example: ids a, b, c with "c" gives 2, with "x" gives 0.
		int index = 0;
		for (int i = 0; i < adapterlist.size(); i++) {
			if(StringUtil.isnotblank(categoryId)&&categoryId.equals(adapterlist.get(i).getId())){
				index = i;
				break;
			}
		}

		return index;
	}



}
