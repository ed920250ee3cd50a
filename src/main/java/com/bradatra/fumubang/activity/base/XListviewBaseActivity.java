/*
 * Base activity for a paged pull-to-refresh list, where subclasses supply the XListView and
 * loaddata. onRefresh and onLoadMore move the shared pageno before calling loaddata. After a
 * response, a pagemath overload sets allcount and totalpage and turns pull-to-load off once pageno
 * reaches the last page. initXlist registers this activity as the list listener, so it must run
 * before any refresh or load-more callback arrives.
 */
package com.bradatra.fumubang.activity.base;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.bradatra.fumubang.util.MetricsUtil;
import com.telrara.pulltorefresh.widget.XHeaderView;
import com.telrara.pulltorefresh.widget.XListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public abstract class XListviewBaseActivity extends BaseActivity implements XListView.IXListViewListener {
	protected int pageno = 1;
	protected int pagesize = 10;
	protected int totalpage = 0;
	protected int allcount = 0;
	/**
	 * Shown as the list's last refresh time, as month-day hour:minute, for example "03-07 14:05".
	 */
	public static String getTime() {
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date());
    }
	
	protected void pagemath(JSONObject js) {
		pagemath(js, "count", "pagesize");
	}
	
	/**
	 * The page count rounds up, so count 25 with page size 10 gives 25 % 10 = 5 and totalpage 3.
	 */
	public void pagemath(JSONObject js, String countName, String pagesizeName) {
		int count = 0;
		try {
			// A missing or non-numeric count is caught and stays 0, which sets totalpage 0 and
			// disables load-more.
			count = Integer.parseInt(js.getString(countName));
		}catch (Exception e) {}
		allcount = count;
		// This local shadows the pagesize field, so the field is not changed by the response.
		int pagesize = js.getIntValue(pagesizeName);
		if (count == 0) {
			totalpage = 0;
		}else if (count % pagesize == 0) {
			totalpage = count / pagesize;
		}else {
			totalpage = (count / pagesize) + 1;
		}
		
		if (pageno >= totalpage) {
			getXListView().setPullLoadEnable(false); 
        } else {
        	getXListView().setPullLoadEnable(true); 
        }
	}
	
	/**
	 * Uses the pagesize field, for example count 20 with page size 10 gives 2 pages.
	 */
	public void pagemath(int count) {
		allcount = count;
		if (count % pagesize == 0) {
			totalpage = count / pagesize;
		}else {
			totalpage = (count / pagesize) + 1;
		}
		
		if (pageno >= totalpage) {
			getXListView().setPullLoadEnable(false); 
        } else {
        	getXListView().setPullLoadEnable(true); 
        }
	}

    protected void onFinishLoadList(XListView xListView) {
    	// The footer is shown again after initXlist hid it, and both the refresh and load-more
    	// animations are stopped.
    	getXListView().getmFooterView().setVisibility(View.VISIBLE);
		xListView.stopRefresh();
		xListView.stopLoadMore();
		xListView.setRefreshTime(getTime());
	}
    
    protected abstract XListView getXListView();
    protected abstract void loaddata();
    protected abstract List<?> getListViewData();
    protected abstract void showNoDataInfo();
	protected abstract void hideNoDataInfo();

	@Override
	public void onRefresh() {
		// Resetting to page 1 before loaddata makes the reload start from the first page.
		pageno = 1;
		pagesize = 10;
		loaddata();
	}

	@Override
	public void onLoadMore() {
		// pageno is raised before the check and stays raised when past the end, for example
		// totalpage 2 and pageno 2 becomes 3, so loading stops.
		pageno += 1;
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
		// The footer stays hidden until the first load finishes.
		getXListView().getmFooterView().setVisibility(View.INVISIBLE);
	}
	
	/** 手动改变listViw图标箭头状态 */
	protected void manual_setLoadingStatus() {
		// The header is put into the refreshing state as if the user had pulled, opened to 97dp
		// converted to pixels.
		getXListView().setmPullRefreshing(true);
		getXListView().getmHeaderView().setImageToLoadingState();
		getXListView().getmHeaderView().setState(XHeaderView.STATE_REFRESHING);
		getXListView().getmHeaderView().setVisiableHeight(MetricsUtil.dip2px(getThisActivity(), 97.0F));
	}
}
