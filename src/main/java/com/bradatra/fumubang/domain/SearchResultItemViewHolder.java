/*
 * Looks up the views of one search result row once, in the constructor, and keeps them in public
 * fields so callers can fill the row without searching the layout again.
 */
package com.bradatra.fumubang.domain;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradatra.fumubang.R;

public class SearchResultItemViewHolder {

	/**
	 * Fields are public and non-final, so callers read and may replace them directly.
	 */
	public ImageView activityImg;
	public TextView tag;
	public TextView price;
	public TextView title;
	public TextView soldAmount;
	public HorizontalScrollView hs_tag;
	public LinearLayout ll_tags;
	public LinearLayout ll_location;
	public TextView address;
	public TextView marketPrice;
	public TextView discount;
	public View search_result;
	public  ImageView ivShadow;
    public  TextView tvProductState;
	public TextView tvStart;

	/**
	 * Each findViewById returns null when the id is absent from the given layout, and each cast
	 * throws ClassCastException if the found view has another type; search_result is kept as a
	 * plain View, so no cast applies.
	 */
	public SearchResultItemViewHolder(View layout){
		activityImg = (ImageView)layout.findViewById(R.id.activityImg);
		tag = (TextView) layout.findViewById(R.id.tag);
		price = (TextView)layout.findViewById(R.id.price);
		title = (TextView)layout.findViewById(R.id.title);
		soldAmount = (TextView)layout.findViewById(R.id.soldAmount);
		hs_tag=(HorizontalScrollView) layout.findViewById(R.id.hs_tag);
		ll_tags=(LinearLayout)layout.findViewById(R.id.ll_tags);
		ll_location=(LinearLayout)layout.findViewById(R.id.ll_location) ;
		address=(TextView)layout.findViewById(R.id.address);
		marketPrice=(TextView)layout.findViewById(R.id.marketPrice);
		discount=(TextView)layout.findViewById(R.id.discount);
		search_result=layout.findViewById(R.id.search_result);
		ivShadow=(ImageView)layout.findViewById(R.id.ivShadow);
		tvProductState=(TextView)layout.findViewById(R.id.tvProductState);
		tvStart=(TextView)layout.findViewById(R.id.tvStart) ;
	}




}
