/*
 * Re-finds xlistview and tv_no_date after every setContentView(int) call. It hands them to
 * XListviewBaseActivity through getXListView and the show and hide no-data hooks, which do nothing
 * when the text view is absent.
 */
package com.bradatra.fumubang.activity.base;

import android.view.View;
import android.widget.TextView;

import com.bradatra.fumubang.R;
import com.telrara.pulltorefresh.widget.XListView;

public abstract class MyXlistViewBase extends XListviewBaseActivity {

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Only this overload rebinds the views, so a layout set through another setContentView
        // overload leaves them null.
        xlistview = (XListView) findViewById(R.id.xlistview);
        tv_msg = (TextView) findViewById(R.id.tv_no_date);
    }




    protected TextView tv_msg;
    @Override
    protected XListView getXListView() {
        return xlistview;
    }

    protected XListView xlistview;

    @Override
    protected void showNoDataInfo() {
        if (tv_msg != null) {
            tv_msg.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void hideNoDataInfo() {
        if (tv_msg != null) {
            tv_msg.setVisibility(View.GONE);
        }
    }
}
