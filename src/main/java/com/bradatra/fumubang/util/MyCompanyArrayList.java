/*
 * An ArrayAdapter of strings whose displayed rows come from mObjets. That list is replaced either
 * by updateData or by the filter's results. updateData stores the search key alongside the full
 * list. The filter then returns that full list only when the typed text exactly equals the stored
 * key, and an empty list otherwise, so the suggestions appear only for the query they were loaded
 * for.
 */
package com.bradatra.fumubang.util;

import android.content.Context;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

public class MyCompanyArrayList extends ArrayAdapter<String> {

	private ArrayList<String> mOriginalObjets;
	private ArrayList<String> mObjets = new ArrayList<String>();
	private CompanyFilter mFilter;
	private String searchKey;
	
	/**
	 * The superclass receives objects, but getItem and getCount read mObjets, which starts empty,
	 * so no rows show until updateData or a filter result fills it.
	 */
	public MyCompanyArrayList(Context context, int textViewResourceId,
			List<String> objects) {
		super(context, textViewResourceId, objects);
		init(objects);
	}

	private void init(List<String> objects) {
		mObjets = new ArrayList<String>();
		mOriginalObjets = new ArrayList<String>();
		if (objects != null) {
			for (int i = 0; i < objects.size(); i++) {
				mOriginalObjets.add(objects.get(i));
			}
		}
		mFilter = new CompanyFilter();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public String getItem(int position) {
		return mObjets.get(position);
	}
	
	@Override
	public void clear() {
		if (null != mObjets) {
			mObjets.clear();
		}
		if (null != mOriginalObjets) {
			mOriginalObjets.clear();
		}
	}
	
	public void updateData(List<String> data,String key) {
		// Locks on the adapter, as performFiltering does on its worker thread, so searchKey and
		// mOriginalObjets are swapped together and a filter pass never sees a new key with an old
		// list.
		synchronized (this) {
			clear();
			searchKey = key;
			mOriginalObjets = new ArrayList<String>(data);
			mObjets = new ArrayList<String>();
	        mObjets.addAll(data);
	        this.notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return mObjets.size();
	}

	@Override
	public int getPosition(String item) {
		return mObjets.indexOf(item);
	}

	@Override
	public Filter getFilter() {
		return mFilter;
	}

	private class CompanyFilter extends Filter {

		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			FilterResults results = new FilterResults();
			ArrayList<String> filtered = new ArrayList<String>();
			Log.d("testSearch", "et-key:"+constraint.toString()+"-sk:"+searchKey);
			synchronized (MyCompanyArrayList.this) {
				// Exact match only: with key "abc" stored, a constraint of "ab" or "abcd" yields
				// an empty list.
				if (constraint.toString().equals(searchKey)) {
					filtered.addAll(mOriginalObjets);
				}
			}
			results.values = filtered;
			results.count = filtered.size();
			return results;
		}

		@SuppressWarnings("unchecked")
		@Override
		protected void publishResults(CharSequence constraint,
				FilterResults results) {
			// The shown list becomes the filter output; an empty result invalidates the data set
			// instead of just notifying a change.
			mObjets = (ArrayList<String>) results.values;
			if (results.count > 0) {
				notifyDataSetChanged();
			} else {
				notifyDataSetInvalidated();
			}	
		}

	}

}
