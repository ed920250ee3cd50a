/*
 * Fragment version of the same paging base, sharing pageno, pagesize and totalpage across
 * onRefresh, onLoadMore and pagemath. Here pagemath also returns whether the last page is reached,
 * and total keeps the item count. pagemath2 takes the count and page size directly instead of
 * reading them from JSON.
 */
package com.bradatra.fumubang.activity.base;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.bradatra.fumubang.util.DensityUtils;
import com.bradatra.fumubang.util.StringUtil;
import com.telrara.pulltorefresh.widget.XHeaderView;
import com.telrara.pulltorefresh.widget.XListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public abstract class XListviewFragment extends Fragment implements XListView.IXListViewListener {
	protected int pageno = 1;
	protected int pagesize = 10;
	protected int totalpage = 0;
	public int total;
	
	public static String getTime() {
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date());
    }
	
	protected boolean pagemath(JSONObject js) {
		return pagemath(js, "count", "pagesize");
	}
	
	public boolean pagemath(JSONObject js, String countName, String pagesizeName) {
		int count = 0;
		// count stays 0 when the value is blank or the text "null". Otherwise it is parsed as an
		// int.
		if (!StringUtil.isblank(js.getString(countName)) && !"null".equals(js.getString(countName))) {
			count = Integer.parseInt(js.getString(countName));
		}
		int pagesize = js.getIntValue(pagesizeName);
		total = count;
		// With count 0 the remainder is 0, so totalpage is 0 and the method returns true.
		if (count % pagesize == 0) {
			totalpage = count / pagesize;
		}else {
			totalpage = (count / pagesize) + 1;
		}
		
		// Returns true on or past the last page, for example count 30, page size 10 and pageno 3.
		if (pageno >= totalpage) {
			getXListView().setPullLoadEnable(false); 
			return true;
        } else {
        	getXListView().setPullLoadEnable(true); 
        }
		return false;
	}
	
	/**
	 * When count is 0, totalpage keeps the value from the previous call.
	 */
	public void pagemath2(int count, int pagesize) {
		total = count;
		if (count != 0) {
			if (count % pagesize == 0 && count != 0) {
				totalpage = count / pagesize;
			}else {
				totalpage = (count / pagesize) + 1;
			}
		}
		
		// Only an exact match disables load-more, for example count 30, page size 10 and pageno 3.
		if (pageno == totalpage) {
			getXListView().setPullLoadEnable(false); 
        } else {
        	getXListView().setPullLoadEnable(true); 
        }
	}

    protected void onFinishLoadList(XListView xListView) {
    	getXListView().getmFooterView().setVisibility(View.VISIBLE);
		xListView.stopRefresh();
		xListView.stopLoadMore();
		xListView.setRefreshTime(getTime());
	}
    
    protected abstract XListView getXListView();
    protected abstract void loaddata();

	@Override
	public void onRefresh() {
		pageno = 1;
		pagesize = 10;
		loaddata();
	}

	@Override
	public void onLoadMore() {
		pageno += 1;
		// After the last page, the footer spinner is stopped and load-more is turned off without
		// calling loaddata.
		if (pageno <= totalpage) {
			loaddata();
		}else {
			onFinishLoadList(getXListView());
			getXListView().setPullLoadEnable(false);
		}
	}
	
	protected void initXlist() {
		getXListView().setPullRefreshEnable(true); 
		getXListView().setXListViewListener(this);
		getXListView().setRefreshTime(getTime());
		getXListView().getmFooterView().setVisibility(View.INVISIBLE);
	}
	
	/** 手动改变listViw图标箭头状态 */
	public void manual_setLoadingStatus() {
		// The guard skips the update while the fragment is detached, because getActivity is needed
		// for the dp conversion.
		if (isAdded()) {
			getXListView().setmPullRefreshing(true);
			getXListView().getmHeaderView().setImageToLoadingState();
			getXListView().getmHeaderView().setVisiableHeight(DensityUtils.dip2px(getActivity(), 97.0F));
			getXListView().getmHeaderView().setState(XHeaderView.STATE_REFRESHING);
		}
	}
}
